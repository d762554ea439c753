package rss.gui.help;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;


import org.apache.log4j.Logger;

import rss.gui.widget.RssHelpButton;

/**
 * Title: RSS GUI <br>
 * <br>
 * Description: While context sensitive help is on, RssMain registers this listener for the mouse
 * and key events of the whole application. It consumes the events that would make a widget act
 * (key strokes, mouse presses and releases) on every component that shows the "what is" cursor,
 * so typing, key bindings, caret moves and list, table or tree selections do nothing. Mouse
 * clicks go through, so FieldHelpListener can show the help of the clicked field, and so do all
 * events of the help button, so pressing it again leaves help mode.
 */
public class ContextSensitiveHelpEventConsumer implements AWTEventListener {
   private static Logger log = Logger.getLogger(rss.gui.help.ContextSensitiveHelpEventConsumer.class.getName());

   public void eventDispatched(AWTEvent event) {
      // Other AWT events, and input events whose source is no Component, pass untouched.
      if (!(event instanceof InputEvent) || !(event.getSource() instanceof Component)) {
         return;
      }

      // The cursor is compared by reference, so a component is in help mode only if it holds the
      // very object WhatIsCursor.getCursor() returns.
      Component source = (Component) event.getSource();

      // Components without the help cursor (e.g. an open help window) are not in help mode.
      if (source.getCursor() != WhatIsCursor.getCursor()) {
         return;
      }

      // The help button leaves help mode, so it keeps working.
      if (source instanceof RssHelpButton) {
         return;
      }

      // Only presses and releases act; the click is what asks for help.
      if ((event instanceof MouseEvent) && (event.getID() != MouseEvent.MOUSE_PRESSED) && (event.getID() != MouseEvent.MOUSE_RELEASED)) {
         return;
      }

      // Every key event reaches this point and is consumed, as are mouse presses and releases.
      if (log.isDebugEnabled()) {
         log.debug("Help mode: event consumed on " + source.getName() + " : " + event.paramString());
      }
      ((InputEvent) event).consume();
   }
}
