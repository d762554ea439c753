package rss.gui.help;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * Opens help for the single keyword stored in the source component's "HELP_KEYWORD" client
 * property, anchored to the enclosing dialog or frame. Sources that are not JComponents are
 * ignored without logging.
 */
public class ConfigWindowHelpListener implements ActionListener {
    private static Logger log = Logger.getLogger(rss.gui.help.ConfigWindowHelpListener.class.getName());

    public void actionPerformed(ActionEvent e) {
      if (e.getSource() instanceof JComponent) {
        String keyword = (String) ((JComponent) e.getSource()).getClientProperty("HELP_KEYWORD");
        // look if the source of the help action is a component...
        Object source = e.getSource();
        // Always true once the JComponent check passed, so the error branch below cannot be
        // reached from here.
        if (source instanceof Component) {
           Component comp = (Component) source;
           // if it isn't a dialog or a frame then go up through the hierachy until
           // the first dialog or frame comes up
           while ((comp != null) && !(comp instanceof Dialog) && !(comp instanceof Frame)) {
              // Can end at null when the component is not inside a window; displayHelp then falls
              // back to the main window.
              comp = comp.getParent();
           }
           // then show the help based on the keyword and the dialog or frame for a
           // location setting.
           HelpResource.getInstance().displayHelp(comp, keyword);
        } else {
            log.error("ConfigWindowHelpListener - source is not a Component");
        }
      }
    }
}
