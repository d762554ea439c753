package rss.gui.widget;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * A widget that keeps its own list of RSS listeners (focus and visibility listeners of
 * rss.gui.widget.evt). Every listener is stored under the EventListener class; readers pick the
 * ones they want from the list by type.
 */
public interface RssWidgetListener
{
    /**
     * Adds an RSS listener to this widget.
     *
     * @param l the listener to add
     */
    void addRssWidgetListener(EventListener l);

    /**
     * @return the list of the RSS listeners of this widget
     */
    EventListenerList getRssListenerList();
}
