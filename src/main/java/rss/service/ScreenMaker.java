package rss.service;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

/**
 * Base of every screen maker. A maker fills the three rules tables in its constructor, builds the
 * window, the screen, the CmdHandler, the GuiListener and the GuiUpdater in buildService(), and
 * starts the "INI" rows in initialize(). haltService() closes the screen: it runs the "X" rows.
 */
public abstract class ScreenMaker {

  /** Window that holds the screen; its content pane is what the main window shows. */
  protected JDialog m_window;

  /** Listener built in buildService(); it runs the rows of the listener table. */
  protected GuiListener m_guiListener;

  /** Rows {component | "INI" | "X", key, expected, condition, args method, WAIT, CONTINUE}. */
  protected Object[][] m_guiListenerRulesTable;

  /** Rows {key, parameter names, parameter types, protocol key}. */
  protected Object[][] m_cmdHandlerRulesTable;

  /** Rows of the GuiUpdater: key, screen method and argument layout. */
  protected Object[][] m_guiUpdaterRulesTable;

  public ScreenMaker() {
  }

  /**
   * Builds the window, the screen and the objects that serve it.
   */
  public abstract void buildService();

  /**
   * Sets up the screen's initial state and starts its "INI" rows.
   */
  public abstract void initialize();

  /**
   * Closes the screen. The window is never shown (its content pane is shown inside the main
   * window), so the closing is delivered here: the screen's own window listeners get
   * windowClosing (they set the flags the "X" row conditions read), then the "X" rows run on the
   * calling thread, as GuiListener's window adapter would run them, so the port is free again
   * when this returns and the next screen opens.
   */
  public void haltService() {
    // One closing event serves every listener, with the screen's own window as its source, as a
    // real close would carry.
    WindowEvent closing = new WindowEvent(m_window, WindowEvent.WINDOW_CLOSING);
    WindowListener[] listeners = m_window.getWindowListeners();
    for (int i = 0; i < listeners.length; i++) {
      // GuiListener's own adapter would start the "X" rows on a worker thread; they run below.
      if (!(listeners[i] instanceof GuiListener.GuiWindowAdapter)) {
        listeners[i].windowClosing(closing);
      }
    }
    // This is null when buildService built no GuiListener. Then only the other window listeners
    // and dispose run.
    if (m_guiListener != null) {
      m_guiListener.exitProcess();
    }
    // The window is disposed last, after the "X" rows have finished, so those rows can still use
    // the screen.
    m_window.dispose();
  }

  public JDialog getWindow() {
    return m_window;
  }
}
