/*
 * Moves focus to a tab's first focusable component when a focus gain completes after the tab
 * selection changed. The tab's parent must be an RssTabbedPane, whose old selected index is
 * compared with the current one. The tab must also carry an RssTabFocusPolicy. Each missing piece
 * is logged and ends the work without moving focus.
 */
package rss.gui.widget.evt;

import java.awt.Component;

import org.apache.log4j.Logger;

import rss.gui.focuspolicy.RssTabFocusPolicy;
import rss.gui.widget.RssTab;
import rss.gui.widget.RssTabbedPane;

public class RssTabWidgetListener  extends DefaultRssWidgetListener {

  private RssTab m_rssTab;

  public RssTabWidgetListener(RssTab rssTab) {
    super(Logger.getLogger(RssTabWidgetListener.class));
    m_rssTab = rssTab ;
  }

  protected void finalFocusGainedEventLog() {
    if (m_log.isDebugEnabled()) {
      m_log.debug("Selected default component (if any) of the new selected tab (if any).");
    }

  }

  protected void finalFocusGainedEventWork(RssWidgetFocusEvent ev) {


    if (! (m_rssTab.getParent() instanceof RssTabbedPane)) {
      m_log.error("The parent of the tab ["+ m_rssTab.getTitle()
        + "] is not an RssTabbedPane. No focus can be made." );
      return ;
    }

    RssTabbedPane tabPane = (RssTabbedPane)m_rssTab.getParent() ;
    int selectedIndex = tabPane.getSelectedIndex() ;
    // -1 means no tab is selected, so there is nothing to focus.
    if (selectedIndex == -1) {
      return ;
    }

    // Reselecting the same tab keeps focus where it is; only a change of index, e.g. from 0 to 2,
    // moves it.
    if (tabPane.getOldSelectedIndex() != selectedIndex) {
      if (m_rssTab.getFocusTraversalPolicy() ==null) {
        m_log.error("There is no focus policy on the selected tab. No focus can be made." );
        return ;
      }

      if (!(m_rssTab.getFocusTraversalPolicy() instanceof RssTabFocusPolicy)) {
        m_log.error("The focus policy on the selected tab is not an"
           + " [RssTabFocusPolicy]. No focus can be made." );
        return ;
      }

      RssTabFocusPolicy policy = (RssTabFocusPolicy)m_rssTab.getFocusTraversalPolicy() ;
      Component fc = policy.getFirstFocusableComponent(m_rssTab) ;
      if (fc == null) {
        m_log.error("There is no focusable component on the selected tab. No focus can be made." );
        return ;
      }

      // requestFocusInWindow only moves focus within the window that already holds it.
      fc.requestFocusInWindow() ;
    }
  }
}
