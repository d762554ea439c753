package rss.gui.widget.evt;

import org.apache.log4j.Logger;

/**
 * RssTextFieldWidgetListener.
 * Widget listener for RSS text fields.
 *
 */
public class RssTextFieldWidgetListener extends DefaultRssWidgetListener
{


	/**
	 * Creates a new RssTextFieldWidgetListener.
	 */
	public RssTextFieldWidgetListener()
	{
		// The class is looked up once and cached in a static field; later instances reuse it for
		// the logger name.
		super(Logger.getLogger(rssTextFieldWidgetListenerClass == null ? (rssTextFieldWidgetListenerClass = classForName("rss.gui.widget.evt.RssTextFieldWidgetListener")) : rssTextFieldWidgetListenerClass));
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

	/** Attribute <b>rssTextFieldWidgetListenerClass</b>: cached class used to name the logger. */
	static Class rssTextFieldWidgetListenerClass;

}
