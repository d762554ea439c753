/*
 * Template base for the focus listeners of the custom widgets. Each of the three public event
 * methods logs a debug banner naming the losing and gaining components. Inside that banner it
 * calls its matching Log hook, and it then always calls its Work hook. Subclasses override only
 * the hooks they need; by default Work does nothing and Log writes "Nothing to do".
 */
package rss.gui.widget.evt;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

public abstract class DefaultRssWidgetListener implements RssWidgetEventListener {

  /**
   * Static, so every subclass instance shares one logger and each constructor replaces it; the
   * listener built last decides where all of them write.
   */
  protected static Logger m_log = null;

  public DefaultRssWidgetListener(Logger log) {
    m_log = log;
  }

  /**
   * The gaining component may be null here and is checked. The losing one is read without a check
   * when debug is on.
   */
  public void finalFocusLostEvent(RssWidgetFocusEvent ev) {
    final JComponent wasLoosing = ev.getLostComponent();
    final JComponent wasGaining = ev.getGainedComponent();

    if (m_log.isDebugEnabled()) {
      m_log.debug("***********************************");
      m_log.debug("Final Focus lost event on a : " + wasLoosing.getClass().getName());
      m_log.debug("Lost component name : " + wasLoosing.getName());

      if (wasGaining == null) {
        m_log.debug("There is no gained component");
      } else {
        m_log.debug("Gained component name : " + wasGaining.getName());
      }

      finalFocusLostEventLog();
      m_log.debug("***********************************");
    }

    finalFocusLostEventWork(ev);
  }

  /**
   * Mirror of the lost case: here the lost component may be null, and the gained one is read
   * unchecked.
   */
  public void finalFocusGainedEvent(RssWidgetFocusEvent ev) {
    final JComponent wasLoosing = ev.getLostComponent();
    final JComponent wasGaining = ev.getGainedComponent();

    if (m_log.isDebugEnabled()) {
      m_log.debug("*************************************");
      m_log.debug("Final Focus gained event for a : " + wasGaining.getClass().getName());

      if (wasLoosing == null) {
        m_log.debug("There is no lost component");
      } else {
        m_log.debug("Lost component name : " + wasLoosing.getName());
      }

      m_log.debug("Gained component name : " + wasGaining.getName());

      finalFocusGainedEventLog();
      m_log.debug("*******************************");
    }

    finalFocusGainedEventWork(ev);
  }

  /**
   * Both components are read unchecked when debug logging is on.
   */
  public void cancelFocusGainedEvent(RssWidgetFocusEvent ev) {
    final JComponent wasLoosing = ev.getLostComponent();
    final JComponent wasGaining = ev.getGainedComponent();

    if (m_log.isDebugEnabled()) {
      m_log.debug("*******************************");
      m_log.debug("Cancel Focus event on a : " + wasGaining.getClass().getName());
      m_log.debug("WasLoosing component name : " + wasLoosing.getName());
      m_log.debug("WasGaining component name : " + wasGaining.getName());

      cancelFocusGainedEventLog();
      m_log.debug("*******************************");
    }

    cancelFocusGainedEventWork(ev);
  }


  protected void finalFocusLostEventWork(RssWidgetFocusEvent ev) {
  }

  protected void finalFocusLostEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Nothing to do");
    }
  }

  protected void finalFocusGainedEventWork(RssWidgetFocusEvent ev) {
  }

  protected void finalFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Nothing to do");
    }
  }

  protected void cancelFocusGainedEventWork(RssWidgetFocusEvent ev) {
  }

  protected void cancelFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Nothing to do");
    }
  }
}
