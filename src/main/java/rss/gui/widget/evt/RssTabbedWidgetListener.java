package rss.gui.widget.evt;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import rss.gui.widget.RssTabbedPane;

/**
 * RssTabbedWidgetListener.
 * Widget listener for an RSS tabbed pane.
 *
 */
public class RssTabbedWidgetListener extends DefaultRssWidgetListener
{
    /** Attribute <b>m_rssTabbedPane</b>: The RSS tabbed pane to listen to. */
	private RssTabbedPane m_rssTabbedPane;

	public RssTabbedWidgetListener(RssTabbedPane rssTabbedPane)
	{
		// The logger is named after RssTabbedPane rather than this listener, and the class is
		// resolved once and cached in a static field.
		super(Logger.getLogger(rssTabbedPaneClass == null ? (rssTabbedPaneClass = classForName("rss.gui.widget.RssTabbedPane")) : rssTabbedPaneClass));

		m_rssTabbedPane = rssTabbedPane;
	}



	/**
     * Called, if the handling of a final focus gained event is canceled.
     * This method logs a debug message (if debug enabled of the logger).
     */
	protected void cancelFocusGainedEventLog()
	{
		if (m_log.isDebugEnabled()) {
			m_log.debug("Select (later) the selected tab to the previous one.");
		}
	}

	/**
	 * Called, if the handling of a final focus gained event is canceled.
	 * Restores the previously selected tab later on the event queue.
	 * @param evt the event that was fired.
	 */
	protected void cancelFocusGainedEventWork(RssWidgetFocusEvent evt)
	{
		SwingUtilities.invokeLater(
			new Runnable() {

				public void run() {
					// Runs on the event queue after the current focus handling finishes, so the
					// restore is not overwritten by the selection change still in progress.
					m_rssTabbedPane.setSelectedIndex(m_rssTabbedPane.getOldSelectedIndex());
				}
			}
		);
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
			// A missing class is turned into an Error, so a wrong name fails at construction
			// instead of being a checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/** Attribute <b>rssTabbedPaneClass</b>: cached class used to name the logger. */
	static Class rssTabbedPaneClass;

}
