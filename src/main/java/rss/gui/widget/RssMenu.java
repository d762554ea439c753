package rss.gui.widget;

import java.util.EventListener;

import javax.swing.JMenu;
import javax.swing.event.EventListenerList;

import rss.controller.WidgetFocusListener;
import rss.gui.widget.evt.RssMenuWidgetListener;

/**
 * Standard menu for the RSS architecture
 */
public class RssMenu extends JMenu implements RssWidgetListener {

    /**
     * list of listener
     */
    private EventListenerList rssWidgetListener = new EventListenerList();

    /**
     * Pointer to the WidgetFocusListener.
     */
    private WidgetFocusListener focusListener = null;

    public RssMenu(String label) {
        super(label);
        // The component name is set to the label text, so two menus with the same label share a
        // name.
        setName(label);
        setFocusable(true); //tab
        // focus listener
        focusListener = new WidgetFocusListener();
        addFocusListener(focusListener);
        addKeyListener(focusListener);
        addRssWidgetListener(focusListener);

        // RssMenuWidgetListener is added after the focus listener, so it comes second in the
        // listener list.
        addRssWidgetListener(new RssMenuWidgetListener());
    }

    /***************** Interface Implementation **********************************/
    /**
     * Add a listener on this component
     * @param l the listener to add.
     */
    public void addRssWidgetListener(EventListener l) {
        rssWidgetListener.add(EventListener.class, l);
    }

    /**
     * Get the elements' listener list associated to this element.<br>
     * If no listener is declared, an empty EventListenerList object is
     * returned
     */
    public EventListenerList getRssListenerList() {
        return rssWidgetListener;
    }
    /***************** Interface Implementation **********************************/

}
