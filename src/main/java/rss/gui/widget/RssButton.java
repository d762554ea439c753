package rss.gui.widget;

import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.EventListenerList;

import rss.controller.WidgetFocusListener;
import rss.gui.widget.evt.RssButtonWidgetListener;

/**
 * RSS implementation of javax.swing.JButton.
 */
public class RssButton extends JButton implements RssWidgetListener
{
   /** 
    * List of listeners.
    */
   private EventListenerList rssWidgetListener = new EventListenerList();

   /** 
    * Widget focus listener.
    */
   private WidgetFocusListener focusListener;
   
   /**
    * The listener that will get the events when the button is pushed.
    */
   private RssButtonWidgetListener m_buttonRssWidgetListener = new RssButtonWidgetListener(this);   

   /**
    * Constructor.
    * 
    * @param icon -
    *           Image to use as the button icon.
    */
   public RssButton(Icon icon)
   {
      super(icon);

      // Both constructors share init so every button gets the same listeners whatever its content.
      init();
   }

   /**
    * Constructor.
    * 
    * @param text -
    *           Text to display.
    */
   public RssButton(String text)
   {
      super(text);

      init();
   }

   private void init()
   {
      // One listener serves focus, key, mouse and widget events, so a single object keeps them all
      // in step.
      focusListener = new WidgetFocusListener();

      addFocusListener(focusListener);
      addKeyListener(focusListener);
      addMouseListener(focusListener);
      addRssWidgetListener(focusListener);
      // The button listener is registered after the focus listener, so listeners added here come
      // before any added later.
      addRssWidgetListener(m_buttonRssWidgetListener);
   }

   /**
    * Add a RssWidgetListener for events from the widget.
    * 
    * @param l -
    *           Listener to add.
    */
   public void addRssWidgetListener(EventListener l)
   {
      // All listeners are stored under EventListener.class, so readers of the list must check each
      // entry's real type.
      rssWidgetListener.add(EventListener.class, l);
   }

   /**
    * Returns the list of listeners.
    * 
    * @return The list of listeners.
    */
   public EventListenerList getRssListenerList()
   {
      return rssWidgetListener;
   }

}
