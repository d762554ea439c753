/*
 * Shows a centred message line above a progress bar in a window that has no OK or Cancel button
 * and ignores the close box. Callers update it through setPercentage and setMessage; setMessage
 * enlarges and re-centres the window when a new message needs more width than it has. reset clears
 * the message and bar and returns the window to its default size, so it can be reused after an
 * earlier message widened it.
 */
package rss.gui.outputmodule;

import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import rss.gui.dialogs.RssDialog;
import rss.gui.shell.RssMain;

/**
 * This class should only be manipulated from the EDT!
 */
public class ProgressBarDialog extends RssDialog {
    //  Logger instance
    private static Logger log = Logger.getLogger(RssDialog.class.getName());
    private JProgressBar m_progressbar = new JProgressBar();
    private JLabel m_messageLabel = new JLabel("", JLabel.CENTER);
    /**
     * This 300 by 150 size is set in init and again in reset.
     */
    private Dimension DEFAULT_SIZE = new Dimension(300, 150);

    public ProgressBarDialog() {
        super(RssMain.getInstance(), false);
        init();

        if (log.isDebugEnabled()) {
            log.debug("Done creating the ProgressBarDialog");
        }
    }

    /**
     * Reapplies the current look and feel to the whole component tree before clearing the message
     * and bar.
     */
    public void reset() {
        SwingUtilities.updateComponentTreeUI(this);
        m_messageLabel.setText("");
        // JProgressBar's default range is 0 to 100, so the percent values map straight onto it.
        m_progressbar.setValue(0);
        setSize(DEFAULT_SIZE);
    }

    private void init() {
        this.setSize(DEFAULT_SIZE);

        setTitle("RSS");
        this.addHorizontalSpacer();
        this.addField(m_messageLabel, this.getEndOfLineCst());
        this.addHorizontalSpacer();
        this.addField(m_progressbar, this.getEndOfLineCst());
        this.setOkVisible(false);
        this.setCancelVisible(false);
        // Together with the empty windowClosing, this means the window cannot be closed from its
        // title bar.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setLocationRelativeTo(RssMain.getInstance());
    }

    /**
     * This method must be called from the EDT
     * @param percent the value to set it to
     */
    public void setPercentage(int percent) {
        if (log.isDebugEnabled()) {
            log.debug("set value" + percent);
        }

        // The progress model keeps the value inside its range, so 150 shows as 100.
        m_progressbar.setValue(percent);
    }

    public void windowClosing(WindowEvent e) {
        // Intentional no-op
    }

    /**
     * This method must be called from the EDT
     * @param message the new text
     */
    public void setMessage(String message) {
        if (log.isDebugEnabled()) {
            log.debug("setting message:" + message);
        }

        m_messageLabel.setText(message);

        // The window only grows. For example, if it is 300 wide and the new text needs 420, it is
        // packed and re-centred; shorter messages leave the size unchanged.
        double currentWidth = this.getSize().getWidth();

        if (this.getPreferredSize().getWidth() > currentWidth) {
            pack();
            this.setLocationRelativeTo(RssMain.getInstance());
        }
    }

    /**
     * Empty because the OK button is hidden in init.
     */
    protected void okPressed() {
        // NO-OP
    }
}
