/*
 * Binds a check box to a FieldInfo: its string value "true" or "false" drives the selection, and
 * its enabled and visible flags drive state and painting. updateComponent copies the field into
 * the widget, and validateWidget writes the selection back as the same strings. Focus and key
 * events go to a WidgetFocusListener. An inner listener in the RSS list clears the button model
 * when a focus change is cancelled. While the field is not visible, the box paints only its
 * parent's background and no border, so it keeps its place in the layout but shows nothing.
 */
package rss.gui.widget;

import java.awt.Graphics;
import java.util.EventListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.widget.evt.RssWidgetEventListener;
import rss.gui.widget.evt.RssWidgetFocusEvent;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/**
 * Check box with some extra functionality for Rss.
 */
public class RssCheckBox extends JCheckBox implements RssWidgetListener,RssValidate
{
   private static Logger log = Logger.getLogger(RssCheckBox.class.getName());

   /**
    * Every listener is stored under the EventListener.class key, so readers of this list must look
    * them up with that same key.
    */
   private EventListenerList rssWidgetListener = new EventListenerList();
   
   private FieldAttribute attribute;
   
   private FieldInfo info;
   
   private WidgetFocusListener focusListener;
   
   /**
    * Constructor.
    */
   public RssCheckBox(FieldAttribute attr, FieldInfo data)
   {
      super();
      
      attribute = attr;
      info = data;
      
      focusListener = new WidgetFocusListener();
      addFocusListener(focusListener);
      addKeyListener(focusListener);
      // Only the inner default listener goes into the RSS list here. The focus listener is
      // attached through the standard focus and key hooks.
      addRssWidgetListener(new DefaultRssWidgetListener());
   }

   
   /**
    * Add a RssWidgetListener for events from the widget.
    * 
    * @param l -
    *           Listener to add.
    */
   public void addRssWidgetListener(EventListener l)
   {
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

   /**
    * Accesses the FieldAttribute for this RssCheckBox.
    */
   public FieldAttribute getFieldAttribute()
   {
      return attribute;
   }

   /**
    * Accesses the FieldInfo object for this RssCheckBox.
    */
   public FieldInfo getFieldInfo()
   {
      return info;
   }
   
   /**
    * Sets the field info.
    */
   public void setFieldInfo(FieldInfo info)
   {
      this.info = info;
   }

   /**
    * This method will update the widget.
    */
   public void updateComponent()
   {   
      // Clears any label text so only the check mark itself is shown.
      setText("");
      setEnabled(info.isEnabled());

      // Matching is exact and case sensitive, so "True" or "1" leaves the selection unchanged and
      // logs an error. getValue must not return null, since equals is called on its result.
      if(info.getValue().equals("true"))
      {
         setSelected(true);
      }
      else if(info.getValue().equals("false"))
      {
         setSelected(false);
      }
      else
      {
         log.error("The value [" + info.getValue()
               + "] is not supported for a checkbox. It will not be updated.");
      }

      // Visibility is reported through WidgetFocusListener's static methods rather than
      // setVisible, which matches the paint overrides below.
      if (info.isVisible())
      {
         WidgetFocusListener.fireComponentRssVisible(this);
      }
      else
      {
         WidgetFocusListener.fireComponentRssHidden(this);
      }
   }
   
   /**
    * Stores the selection in the field info (no validation required actually).
    */
   public boolean validateWidget()
      throws WidgetValidationException
   {
      if( info == null)
      {
         String message = "The field info is null. The changes will not be saved.";
         log.fatal(message);
         throw new WidgetValidationException(message);
      }
      
      // Always writes "true" or "false", the two strings updateComponent accepts, so a stored
      // value round-trips.
      info.setValue(new Boolean(isSelected()).toString());
      return true;
   }
   
      /**
    * This method will paint our lowest component but will only paint the
    * component if Rss is wanting it to be visible.
    */
   protected void paintComponent(Graphics g) 
   {
      FieldInfo fieldInfo = getFieldInfo();
      
      // A missing field info is logged, and the box still paints normally so it does not vanish.
      if( fieldInfo == null )
      {
         log.fatal("FieldInfo is null");
         super.paintComponent(g);
      }
      else if ( fieldInfo.isVisible() )
      {
         super.paintComponent(g);
      } 
      else
      {
         // Filling with the parent's background blanks the area while the component keeps its
         // size. A parent must exist whenever this paints.
         g.setColor(getParent().getBackground());
         g.fillRect(0, 0, getWidth(), getHeight());
      }
   }

   /**
    * This method will paint our border only if the component is visible.
    */
   protected void paintBorder(Graphics g)
   {
      FieldInfo fieldInfo = getFieldInfo();
      
      if( fieldInfo == null )
      {
         log.fatal("FieldInfo is null");
         super.paintBorder(g);
      }
      else if ( fieldInfo.isVisible() )
      {
         // With no else branch, a hidden field simply gets no border drawn.
         super.paintBorder(g);
      }
   }

   private class DefaultRssWidgetListener implements RssWidgetEventListener
   {
      /**
       * Debug logging only. The gained component is read without a null check, while the lost one
       * may be null on this event.
       */
      public void finalFocusGainedEvent(RssWidgetFocusEvent fe)
      {
         JComponent lost = fe.getLostComponent();
         JComponent gained = fe.getGainedComponent();
         
         if(log.isDebugEnabled())
         {
            log.debug("***************************************");
            log.debug("Final Focus gained event in RssCheckBox");
            if(lost == null)
            {
               log.debug("There is no lost component");
            }
            else
            {
               log.debug("Lost component name : "+lost.getName());
            }
            log.debug("Gained component name : "+gained.getName());
            log.debug("Nothing to do.");
            log.debug("***************************************");      
         }
      }
      
      /**
       * Mirrors the gained case: the lost component is read directly, while the gained one may be
       * null.
       */
      public void finalFocusLostEvent(RssWidgetFocusEvent fe)
      {
         JComponent lost = fe.getLostComponent();
         JComponent gained = fe.getGainedComponent();
         
         if(log.isDebugEnabled())
         {
            log.debug("*************************************");
            log.debug("Final Focus lost event in RssCheckBox");
            log.debug("Lost component name : "+lost.getName());
            if(gained == null)
            {
               log.debug("There is no gained component");
            }
            else
            {
               log.debug("Gained component name : "+gained.getName());
            }
            log.debug("Nothing to do.");
            log.debug("*************************************");      
         }
      }
      
      public void cancelFocusGainedEvent(RssWidgetFocusEvent fe)
      {
         JComponent lost = fe.getLostComponent();
         JComponent gained = fe.getGainedComponent();

         if(log.isDebugEnabled())
         {
            log.debug("*********************************");
            log.debug("Cancel Focus event in RssCheckBox");
            log.debug("Lost component name : "+lost.getName());
            log.debug("Gained component name : "+gained.getName());
            log.debug("Making the checkbox : "+lost.getName()+" \"disarmed\".");
            log.debug("*********************************");
         }
         
         // Armed is cleared before pressed because a button model that is still armed fires its
         // action when released. This order undoes the press without toggling the box when focus
         // is refused.
         RssCheckBox.this.getModel().setArmed(false);
         RssCheckBox.this.getModel().setPressed(false);
      }
   }
}
