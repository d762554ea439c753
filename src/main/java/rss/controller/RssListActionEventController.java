/*
 * Action controller bound to one text field and its field name. If the field already has focus,
 * the event goes to the superclass. Otherwise any WidgetFocusListener on the field may veto moving
 * focus from the current owner. If none vetoes, focus is requested, and a background thread polls
 * the window handler until the field is reported as selected, then re-dispatches the same event on
 * the event thread.
 */
package rss.controller;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import rss.metadatainfo.FieldInfo;

public class RssListActionEventController extends RssActionEventController
{

    private JTextField m_textField;
    /**
     * Compared with the field name of the window handler's currently selected FieldInfo.
     */
    String m_fieldName;

    private Object m_mutex = new Object();

    public RssListActionEventController(JTextField textField, String fieldName)
    {
    	m_textField = textField;
    	m_fieldName = fieldName;
    }

    public void actionPerformed(final ActionEvent event)
    {
    	if (m_textField.hasFocus())
    		super.actionPerformed(event);
    	else
    	{
	    	Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

			boolean focusAllowed = true;
			// A null or non-JComponent owner skips verification, leaving focus allowed.
			if (focusOwner instanceof JComponent)
			{
				JComponent component = (JComponent)focusOwner;
				FocusListener[] focusListeners = m_textField.getFocusListeners();
				for (int index = 0; index < focusListeners.length; index++)
				{
					FocusListener focusListener = focusListeners[index];
					if (focusListener instanceof WidgetFocusListener)
						if (!((WidgetFocusListener)focusListener).verify(component, m_textField))
						{
							// One veto is enough; the event is then dropped without any retry.
							focusAllowed = false;
							break;
						}
				}
			}

			if (focusAllowed)
			{
		    	m_textField.requestFocusInWindow();
		    	//Give the GUI a moment to focus on the new field
		    	new Thread()
		    	{
		    		public void run()
		    		{
						//an arbitrary wait loop of about 5 seconds at most
						boolean result = false;
						// Counts 10 ms sleeps; after 501 failed polls (about 5 s) the loop stops
						// with k at 501.
						int k = 0;
						while (!result)
						{
							//"wait" for focus
							FieldInfo focusField =
								RssWindowHandler.getInstance().getCurrentlySelectedField();
							if (focusField != null
								&& focusField.getFieldName().equals(m_fieldName))
							{
								result = true;
							}
							else if (k > 500)
							{
								result = true;
							}
							else
							{
								k++;
								try
								{
									// An interrupt is ignored and polling continues.
									Thread.sleep(10);
								}
								catch (InterruptedException e) {}
							}
						}
						// k stays at 500 or below only when the field was reported selected, so a
						// timeout never re-dispatches.
						if (k <= 500)
						{
					        //Poke the GUI (again) to update 
					        SwingUtilities.invokeLater(new Runnable()
					        {
					            public void run()
					            {
					            	// Re-enters this method; if the field still lacks focus, the
					            	// whole verify-and-wait sequence runs again.
					            	RssListActionEventController.this.actionPerformed(event);
					            }
					        });
						}
		    		}
		    	}.start();
			}
    	}

    }

}
