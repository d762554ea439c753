package rss.gui.widget;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import rss.controller.FormActionCode;
import rss.controller.RssActionEventController;
import rss.metadatainfo.ButtonActionInfo;

/**
 * A button that performs a form action of the core. It keeps its ButtonActionInfo in the client
 * property "BUTTON_ACTION_INFO" and the code to run around the action in "FORM_ACTION_CODE", where
 * the action listener reads them. Text, name, state and visibility come from the ButtonActionInfo.
 */
public class RssFormActionButton extends JButton
{
    /**
     * Creates a button whose action is performed by an RssActionEventController.
     *
     * @param info the button's action
     * @param code the code run before and after the action, may be null
     */
    public RssFormActionButton(ButtonActionInfo info, FormActionCode code)
    {
        this(info, code, new RssActionEventController());
    }

    /**
     * Creates a button whose action is performed by the given listener.
     *
     * @param info the button's action
     * @param code the code run before and after the action, may be null
     * @param listener the listener that performs the action
     */
    public RssFormActionButton(ButtonActionInfo info, FormActionCode code, ActionListener listener)
    {
        super(info.getActionLabel());
        setName(info.getActionName());
        setEnabled(info.isActionEnabled());
        setVisible(info.isButtonVisible());
        putClientProperty("BUTTON_ACTION_INFO", info);
        putClientProperty("FORM_ACTION_CODE", code);
        addActionListener(listener);
    }
}
