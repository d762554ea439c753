/*
 * Shows a message for each registered component in a UIStatusBar while that component has keyboard
 * focus, and clears the bar when focus is lost. Components and messages are kept in two parallel
 * Vectors matched by index, and components are compared by identity. updateComponent changes or
 * adds a message and shows it at once by calling focusGained itself.
 */
package rss.gui.tools;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import rss.audit.Audit;
import rss.util.RssConstants;


public class StatusBarListener implements FocusListener, RssConstants
{
	private UIStatusBar g_statusBar;
	
	// [0] holds the registered components, [1] the matching status messages
	private Vector[] g_statusMessages;
	
	public StatusBarListener(UIStatusBar g_statusBar)
	{
		this.g_statusBar = g_statusBar;

		g_statusMessages = new Vector[2];
		g_statusMessages[0] = new Vector();
		g_statusMessages[1] = new Vector();
	}
	
	public void registerComponent(Component g_component, String g_msg)
	{
		Audit.audit(
 		 AUDIT_ENTER_METHOD, 
 		 toString(),
 		 "Enter registerComponent() arguments: g_component = " + g_component + ", g_msg = " + g_msg);
 		 
        // Registering the same component twice adds it twice and attaches this listener twice.
        // focusGained then updates the bar once for each match, so the later message ends up
        // shown.
        g_component.addFocusListener(this);
        g_statusMessages[0].addElement(g_component);
        g_statusMessages[1].addElement(g_msg);
        
		Audit.audit(
 		 AUDIT_EXIT_METHOD, 
 		 toString(),
 		 "Exit registerComponent()");
	}
	
	public void updateComponent(Component g_component, String g_msg)
	{
		Audit.audit(
 		 AUDIT_ENTER_METHOD, 
 		 toString(),
 		 "Enter updateComponent() arguments: g_component = " + g_component + ", g_msg = " + g_msg);
 		 
        boolean isNewComponent = true;
        
        for(int i = 0; i < g_statusMessages[0].size(); i++)
        {
			// Only the first matching entry is changed, using a reference comparison.
			if(g_component == g_statusMessages[0].elementAt(i))
			{ 
        		g_statusMessages[1].set(i, g_msg);
        		isNewComponent = false;
        		break;
        	}
        }
        
        if(isNewComponent == true)
        {
        	registerComponent(g_component, g_msg);
        }
        
        Audit.audit(
 		 AUDIT_EXIT_METHOD, 
 		 toString(),
 		 "Exit updateComponent()");
 		 
        // Calls focusGained directly with an event whose source is the component, so the new text
        // shows even if the component lacks focus.
        focusGained(new FocusEvent(g_component, 1));		
	}
	
	public void focusGained(FocusEvent g_event)
	{
		Audit.audit(
 		 AUDIT_ENTER_METHOD, 
 		 toString(),
 		 "Enter focusGained() arguments: g_event = " + g_event);
 		 
		for(int i = 0; i < g_statusMessages[0].size(); i++)
		{
			if(g_event.getSource() == g_statusMessages[0].elementAt(i))
				g_statusBar.update((String)g_statusMessages[1].elementAt(i));
		}
		
		Audit.audit(
 		 AUDIT_EXIT_METHOD, 
 		 toString(),
 		 "Exit focusGained()");

	}

	public void focusLost(FocusEvent g_event)
	{
		Audit.audit(
 		 AUDIT_ENTER_METHOD, 
 		 toString(),
 		 "Enter focusLost() arguments: g_event = " + g_event);
 		 
		// Clears the bar when any registered component loses focus; the next focusGained fills it
		// again.
		g_statusBar.update("");
		
		Audit.audit(
 		 AUDIT_EXIT_METHOD, 
 		 toString(),
 		 "Exit focusLost()");
	}
	
}
