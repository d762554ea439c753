package rss.gui.widget.evt;

import org.apache.log4j.Logger;

import rss.gui.widget.RssTree;

/**
 * RssTreeWidgetListener.
 * Widget listener for an RSS tree.
 *
 */
public class RssTreeWidgetListener extends DefaultRssWidgetListener
{

	private RssTree m_rssTree;
	/**
	 * Creates a new RssTreeWidgetListener.
	 */
	public RssTreeWidgetListener(RssTree rssTree)
	{
		super(Logger.getLogger(rssTreeWidgetListenerClass == null ? (rssTreeWidgetListenerClass = classForName("rss.gui.widget.evt.RssTreeWidgetListener")) : rssTreeWidgetListenerClass));
		m_rssTree = rssTree;
	}


	/**
     * Called, if the handling of a final focus gained event is NOT canceled.
     * This method logs a debug message (if debug enabled of the logger).
     */
	protected void finalFocusGainedEventLog()
	{
		// Falls back to the inherited message when no tree selection is pending.
		if (m_rssTree.getSelectedRSSItemInfo() != null) {
			if (m_log.isDebugEnabled()) {
				m_log.debug("Set selection in tree to window : "+m_rssTree.getSelectedRSSItemInfo().getName());
			}
		} else {
			super.finalFocusGainedEventLog();
		}

	}

	/**
	 * Called to handle final focus gained events.<br>
	 * Selects the window of the pending tree selection, if any, and clears the pending selection.
	 * @param evt the final FocusGained event.
	 */
	protected void finalFocusGainedEventWork(RssWidgetFocusEvent evt)
	{
		// The pending selection is applied only if one exists, and it is cleared either way, so it
		// never outlives a focus gain.
		if (m_rssTree.getSelectedRSSItemInfo() != null) {
			//Overwrite internal selection
			m_rssTree.setSelectedWindow(m_rssTree.getSelectedRSSItemInfo());
		}
		
		m_rssTree.setSelectedRSSItemInfo(null);

	}
	
	/**
	 * Dropping the pending selection on focus loss keeps a stale item from being applied on the
	 * next focus gain.
	 */
	protected void finalFocusLostEventWork(RssWidgetFocusEvent evt)
	{
		//Clear the pending selection
		m_rssTree.setSelectedRSSItemInfo(null);
	}
	
	/**
     * Called, if the handling of a final focus gained event is canceled.
     */
	protected void cancelFocusGainedEventWork(RssWidgetFocusEvent evt)
	{
		//The focus jump is canceled, so the pending selection is reset
		m_rssTree.setSelectedRSSItemInfo(null);
	}
	

    /**
     * Forces loading of class with name given by calling <b>Class.forName</b> method.
     * @param arg0 the name of the class to load.
     * @return the loaded class.
     */
    static Class classForName(String arg0)
    {
	    try {
	        return Class.forName(arg0);
	    } catch (ClassNotFoundException ex) {
	        // A missing class is turned into an Error, so a wrong name fails at construction time.
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
    }

    /** Attribute <b>rssTreeWidgetListenerClass</b>: cached class used to name the logger. */
    static Class rssTreeWidgetListenerClass;

}
