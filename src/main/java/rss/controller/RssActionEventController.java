package rss.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.apache.log4j.Logger;

import rss.datahandling.DataHandler;
import rss.metadatainfo.ButtonActionInfo;
import rss.rssexceptions.FieldHasFocusException;
import rss.rssexceptions.RssCoreException;

/**
 * Class that handles the performing of the form actions that are generated when the buttons are clicked.
 */
public class RssActionEventController implements ActionListener
{
  private static Logger log = Logger.getLogger(RssActionEventController.class);

  public void actionPerformed(ActionEvent ev)
  {
    if (!(ev.getSource() instanceof JButton))
    {
      log.error("Unable to perform the action, the associated component is not a JButton.");
      return;
    }

    JButton aButton = (JButton)ev.getSource();

    // Check to see if the button has a pre perform method, this method needs to run
    // before we try to run
    FormActionCode preFormAction = (FormActionCode)aButton.getClientProperty("FORM_ACTION_CODE");

    // Get the button action info out of the button so we have the action name
    ButtonActionInfo buttonActionInfo = (ButtonActionInfo)aButton.getClientProperty("BUTTON_ACTION_INFO");

    if (buttonActionInfo == null)
    {
      log.error("Unable to perform the action, the associated ButtonActionInfo is null.");
      return;
    }

    // Run the perForm pre action
    if (preFormAction != null && !preFormAction.prePerformFormAction())
    {
      log.error("The prePerform action failed, stopping the action process from here.");

      return;
    }

    // Perform the action
    try
    {
      DataHandler.getInstance().getFormController().performFormAction(buttonActionInfo.getActionName());
    }
    catch (FieldHasFocusException fhfe)
    {
      log.error("Unable to perform action, the field has the focus.");
    }
    catch (RssCoreException rce)
    {
      log.error("Unable to perform action.", rce);
    }

    // The post step runs whether the action succeeded or failed, but not when the pre step failed.
    if (preFormAction != null)
    {
      preFormAction.postPerformFormAction();
    }
  }
}
