/*
 * Resets a button's pressed and armed model state when a focus change completes or is cancelled.
 */
package rss.gui.widget.evt;

import org.apache.log4j.Logger;

import rss.gui.widget.RssButton;

public class RssButtonWidgetListener extends DefaultRssWidgetListener {

  private RssButton m_button;

  public RssButtonWidgetListener(RssButton button) {
    super(Logger.getLogger(RssButtonWidgetListener.class));
    m_button = button;
  }

  /**
   * An armed press is left alone, since releasing it would fire the action under Swing's default
   * model; only an unarmed press is cleared.
   */
  protected void finalFocusGainedEventWork(RssWidgetFocusEvent ev) {
    if (!m_button.getModel().isArmed()) {
      m_button.getModel().setPressed(false);
    }
  }

  protected void finalFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Making the button : " + m_button.getName() + " not pressed if it is not armed.");
    }
  }

  /**
   * With Swing's default button model, clearing pressed while still armed fires the action.
   * Disarming first ends the press without triggering the button.
   */
  protected void cancelFocusGainedEventWork(RssWidgetFocusEvent ev) {
    m_button.getModel().setArmed(false);
    m_button.getModel().setPressed(false);
  }

  protected void cancelFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Making the button : " + m_button.getName() + " \"disarmed\".");
    }
  }
}
