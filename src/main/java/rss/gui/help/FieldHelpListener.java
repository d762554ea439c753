package rss.gui.help;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.apache.log4j.Logger;

import rss.controller.RssWindowHandler;
import rss.gui.shell.RssMain;
import rss.gui.widget.RssButton;
import rss.gui.widget.RssCheckBox;
import rss.gui.widget.RssComboBox;
import rss.gui.widget.RssValidate;

/**
 * Title: RSS GUI <br>
 * <br>
 * Description: This class is a listener for the help. If the cursor of the
 * object component is the "what is"-cursor and the user clicks on this
 * component then the help based on the client property "HELP_KEYWORD" will be
 * displayed. <br>
 * <br>
 * This listener is only used for mouse clicked events.
 */
public class FieldHelpListener extends MouseAdapter {
   private static Logger log = Logger.getLogger(rss.gui.help.FieldHelpListener.class.getName());

   /**
    * Shows help only while the "what is" cursor is active, then switches context-sensitive mode
    * off so one click gives one help window.
    */
   public void mouseClicked(MouseEvent e) {
      JComponent comp = null;

      if (e.getSource() instanceof JComponent) {
         comp = (JComponent) e.getSource();
      } else {
         log.error("The source is not a JComponent");
         return;
      }

      // if the cursor is not "what is" then abort while showing no help
      if (comp.getCursor() != WhatIsCursor.getCursor()) {
         if (log.isDebugEnabled()) {
            log.debug("No help, the cursor is not the help one.");
         }
         return;
      }

      // Validated fields whose field info is marked invisible give no help even when the Swing
      // component itself is shown.
      if (comp instanceof RssValidate) {
         if (!((RssValidate) comp).getFieldInfo().isVisible()) {
            if (log.isDebugEnabled()) {
               log.debug("No help, the component is invisible");
            }
            return; // nothing to do if the component is invisible
         }
      }

      String keyword = (String) comp.getClientProperty("HELP_KEYWORD");
      // Help from a field is always parented to the main window, not to the dialog that holds the
      // field.
      HelpResource.getInstance().displayHelp(RssMain.getInstance(), keyword);

      // Runs after the help window is created, so the cursor mode is cleared only when help was
      // actually shown.
      RssWindowHandler.getInstance().setContextSensitiveCursor(false);
      if (e.getComponent() instanceof RssComboBox) {
         ((RssComboBox) e.getComponent()).hidePopup();
      }
      // A combo box's arrow button is a JButton child of the combo, so the popup opened by the
      // click is closed through the parent.
      if (e.getComponent() instanceof JButton && e.getComponent().getParent() instanceof RssComboBox) {
         ((RssComboBox) e.getComponent().getParent()).hidePopup();
      } else if (e.getComponent() instanceof RssButton) {
         // do nothing
      } else if (e.getComponent() instanceof RssCheckBox) {
         // Toggles the box once more, apparently to undo the state change made by the same click,
         // so asking for help leaves the value unchanged.
         RssCheckBox checkBox = (RssCheckBox) e.getComponent();
         checkBox.setSelected(!checkBox.isSelected());
      }
   }

}
