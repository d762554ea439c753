/*
 * Drives a combo box's popup from focus events through the combo's show-popup flag and its UI
 * button. Gaining focus checks the current value against the choice list, then shows, hides or
 * prepares the popup. Losing focus or a cancelled gain clears the flag and disarms the UI button.
 */
package rss.gui.widget.evt;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

import rss.gui.widget.RssComboBox;
import rss.gui.widget.RssComboUI;
import rss.metadatainfo.FieldInfo;

public class RssComboBoxWidgetListener extends DefaultRssWidgetListener {

  /**
   * Separate from the shared m_log; this logger reports the value mismatch below.
   */
  private static Logger log = Logger.getLogger(RssComboBoxWidgetListener.class.getName());

  private RssComboBox m_rssComboBox;

  public RssComboBoxWidgetListener(RssComboBox rssComboBox) {
    super(Logger.getLogger(RssComboBoxWidgetListener.class));
    m_rssComboBox = rssComboBox;
  }

  protected void finalFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Popup the combo if needed, prepare to otherwise.");
    }
  }

  protected void finalFocusGainedEventWork(RssWidgetFocusEvent ev) {
    boolean currentValueInCList = false;
    FieldInfo fInfo = m_rssComboBox.getFieldInfo();
    // Matching is trimmed and case-insensitive, so " yes" matches "YES". An empty choice list
    // always reports a mismatch, which is only logged and changes nothing.
    String value = fInfo.getValue().trim();
    String[] clist = fInfo.getClist();

    for (int i = 0; i < clist.length; i++) {
      if (value.equalsIgnoreCase(clist[i])) {
        currentValueInCList = true;
        break;
      }
    }

    if (!currentValueInCList) {
      log.error("[" + fInfo.getFieldName() + "] Currently selected value ["
          + value + "] is not in the CList");
    }

    // Branches in order. Show the popup if the flag is set and the metadata says enabled and
    // visible. Otherwise hide it if the widget itself is disabled. Otherwise, when focus returned
    // to the same component, set the flag so this method opens the popup on the next gain.
    if (m_rssComboBox.shouldShowPopup() && m_rssComboBox.getFieldInfo().isEnabled()
        && m_rssComboBox.getFieldInfo().isVisible()) {
      m_rssComboBox.showPopup();
    }
    else if (!m_rssComboBox.isEnabled()) {
      m_rssComboBox.hidePopup();
    }
    else if (ev.getLostComponent() == ev.getGainedComponent()) {
      m_rssComboBox.setShowPopup(true);
    }
  }

  protected void finalFocusLostEventWork(RssWidgetFocusEvent ev) {
    m_rssComboBox.setShowPopup(false);
    disarmePopup();
  }

  protected void finalFocusLostEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Set combo not ready to popup (disarmed).");
    }
  }

  protected void cancelFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Set combo not ready to popup (disarmed).");
    }
  }

  protected void cancelFocusGainedEventWork(RssWidgetFocusEvent ev) {
    final JComponent wasLoosing = ev.getLostComponent();
    final JComponent wasGaining = ev.getGainedComponent();

    // The flag survives only when the cancelled change stays on one component; disarming happens
    // in every case.
    if ((wasLoosing == null) || (wasGaining == null) || !wasLoosing.equals(wasGaining)) {
      m_rssComboBox.setShowPopup(false);
    }

    disarmePopup();
  }

  /**
   * Only an RssComboUI is told to disarm its button; any other UI is left untouched.
   */
  private void disarmePopup() {
    if (m_rssComboBox.getUI() instanceof RssComboUI) {
      ((RssComboUI) m_rssComboBox.getUI()).armedButton(false);
    }
  }
}
