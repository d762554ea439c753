package rss.gui.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import rss.controller.FormActionCode;
import rss.controller.RssActionEventController;
import rss.metadatainfo.ButtonActionInfo;

/**
 * A button that performs a form action of the core. It keeps its ButtonActionInfo in the client
 * property "BUTTON_ACTION_INFO" and the code to run around the action in "FORM_ACTION_CODE", where
 * the action listener reads them. Text, name, state and visibility come from the ButtonActionInfo.
 * As an RssButton it takes part in the focus handling of the fields: Tab moves on from it, and when
 * the field losing the focus to it is refused, the focus goes back to that field and it is disarmed.
 */
public class RssFormActionButton extends RssButton
{
    /**
     * Creates a button whose action is performed by an RssActionEventController.
     *
     * @param info the button's action
     * @param code the code run before and after the action, may be null
     */
    public RssFormActionButton(ButtonActionInfo info, FormActionCode code)
    {
        // Each button gets its own controller.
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
        // info must not be null. It is read here before anything else, so null throws a
        // NullPointerException.
        super(info.getActionLabel());
        setName(info.getActionName());
        setEnabled(info.isActionEnabled());
        setVisible(info.isButtonVisible());
        // These names must match those the action listener reads. A null code leaves
        // "FORM_ACTION_CODE" unset.
        putClientProperty("BUTTON_ACTION_INFO", info);
        putClientProperty("FORM_ACTION_CODE", code);
        addActionListener(listener);
    }

    /**
     * Runs the action after the events already queued. The press that gives this button the focus
     * posts the focus events behind a release that may already be queued, and the field losing
     * the focus must be ended (focusLost, endField) before the form action runs.
     */
    protected void fireActionPerformed(final ActionEvent event)
    {
        // event is final so the deferred run passes the same event to the listeners.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Calls the inherited method, which notifies the listeners now. Calling this
                // class's own method would post the event again without end.
                RssFormActionButton.super.fireActionPerformed(event);
            }
        });
    }
}
