package rss.gui.widget.evt;

import org.apache.log4j.Logger;

/**
 * RssTableWidgetListener.
 * Widget listener for RSS tables.
 *
 */
public class RssTableWidgetListener extends DefaultRssWidgetListener
{

	/**
	 * Creates a new RssTableWidgetListener.
	 */
	public RssTableWidgetListener()
	{
		// The class is looked up once and cached in a static field; later instances reuse it for
		// the logger name.
		super(Logger.getLogger(rssTableWidgetListenerClass == null ? (rssTableWidgetListenerClass = classForName("rss.gui.widget.evt.RssTableWidgetListener")) : rssTableWidgetListenerClass));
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

    /** Attribute <b>rssTableWidgetListenerClass</b>: cached class used to name the logger. */
    static Class rssTableWidgetListenerClass;

}
