package rss.gui.help;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * Title: RSS GUI <br>
 * <br>
 * Description: Listens on the service windows reporting help to the appropiate
 * window.
 */
public class ServiceWindowHelpListener implements ActionListener {
    private static Logger log = Logger.getLogger(rss.gui.help.ServiceWindowHelpListener.class.getName());

    /**
     * Opens help that combines every keyword in the source's "HELP_KEYWORDS" Vector, anchored to
     * the enclosing dialog or frame.
     */
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() instanceof JComponent) {
        // The Vector may be null if the property was never set; displayHelp then shows the generic
        // message.
        Vector keywords = (Vector) ((JComponent) e.getSource()).getClientProperty("HELP_KEYWORDS");
        // look if the source of the help action is a component...
        Object source = e.getSource();
        // Always true after the JComponent check above, so the error branch cannot be reached from
        // here.
        if (source instanceof Component) {
           Component comp = (Component) source;
           // if it isn't a dialog or a frame then go up through the hierachy until
           // the first dialog or frame comes up
           while ((comp != null) && !(comp instanceof Dialog) && !(comp instanceof Frame)) {
              // Can end at null outside any window; displayHelp then falls back to the main
              // window.
              comp = comp.getParent();
           }
           // then show the help based on the keyword and the dialog or frame for a
           // location setting.
           HelpResource.getInstance().displayHelp(comp, keywords);
        } else {
            log.error("ServiceWindowHelpListener - source is not a Component");
        }
      }
    }
}
