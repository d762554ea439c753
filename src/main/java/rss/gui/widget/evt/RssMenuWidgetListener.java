/*
 * Closes any open menu when a focus gain is cancelled, by clearing the selection path of Swing's
 * shared MenuSelectionManager; the other events use the default no-op hooks.
 */
package rss.gui.widget.evt;

import javax.swing.MenuSelectionManager;

import org.apache.log4j.Logger;

public class RssMenuWidgetListener extends DefaultRssWidgetListener {

  public RssMenuWidgetListener() {
    super(Logger.getLogger(RssMenuWidgetListener.class));
  }

  protected void cancelFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Clear selected path in the MenuSelectionManager");
    }
  }


  protected void cancelFocusGainedEventWork(RssWidgetFocusEvent ev) {
    MenuSelectionManager.defaultManager().clearSelectedPath();
  }
}
