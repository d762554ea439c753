package rss.gui.widget;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.Collections;
import java.util.EventListener;

import javax.swing.JTabbedPane;
import javax.swing.event.EventListenerList;

import rss.controller.WidgetFocusListener;
import rss.gui.focuspolicy.RssTabbedPaneFocusPolicy;
import rss.gui.help.WhatIsCursor;
import rss.gui.widget.evt.RssTabbedWidgetListener;

/**
 * 
 *	tabbedPane component which implements RssTabWidget to be able to track focus.
 *
 */
public class RssTabbedPane extends JTabbedPane implements RssWidgetListener {
    // value indication of the previously selected tab, it is set in the setSelectedIndex.
    private int oldSelectedIndex = -1;
    private EventListenerList rssWidgetListener = new EventListenerList();
    private WidgetFocusListener focusListener;
    private RssTabbedPaneFocusPolicy m_focusPolicy;
    /**
	* Constructor.
	* @param name
	* @param tabs Array of tabs represented by JPanel with title
	*/
    public RssTabbedPane( String name, RssTab[] tabs ) {
        // Set name.
        this.setName( name + "_tabbedPane" );
        // Add all the given tabs.
        if( tabs != null ) {
            for( int i = 0; i < tabs.length; i++ ) {
                RssTab page = tabs[i];
                // Each tab is added under its own title, which RssTab later uses to find and
                // remove itself.
                addTab( page.getTitle(), page );
            }
        }
        // Use the exclusive focus policy.
        m_focusPolicy = new RssTabbedPaneFocusPolicy();
        // Traversal keys are emptied so that only RssTabbedPaneFocusPolicy and the key listener
        // move focus between tabs.
        setFocusCycleRoot( true );
        setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.
                EMPTY_SET );
        setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.
                EMPTY_SET );
        setFocusTraversalPolicy( m_focusPolicy );
        focusListener = new WidgetFocusListener();
        addFocusListener( focusListener );
        addKeyListener( focusListener );
        addRssWidgetListener( focusListener );
        // Registered after the focus listener, so EventListenerList holds it after the focus
        // listener.
        addRssWidgetListener( new RssTabbedWidgetListener( this ) );
    }
    /// add an event listener to the widget.
    /**
	*	@param listener 
	*/
    public void addRssWidgetListener( EventListener listener ) {
        // add an event listener to the widget.
        rssWidgetListener.add( EventListener.class, listener );
    }
    /// Get the EventListenerList of the RssTabbedPane.
    /**
	*	@return The list of the event listeners. 
	*/
    public EventListenerList getRssListenerList() {
        return rssWidgetListener;
    }
    /// Get the old Selected index
    /**
	*	@return Old selected index.
	*	@see oldSelectedIndex
	*/
    public int getOldSelectedIndex() {
        return oldSelectedIndex;
    }
    /// Sets the tab selected.
    /**
	*	@param selectedIndex.
	*/
    public void setSelectedIndex( int selectedIndex ) {
        // If the what-is cursor is active, don't allow to change tabs.
        if( getCursor().getName() == WhatIsCursor.getName() ) {
            return;
        }
        // Remember the currently selected index.
        int oldSelectedIndexTemp = getSelectedIndex();
        super.setSelectedIndex( selectedIndex );
        // Check whether the focus is inside a tab.
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // If focus sat inside a tab, the previous index is kept so the focus logic can tell which
        // tab lost focus; otherwise the new index is stored. Example: switching from tab 0 to tab
        // 2 with focus inside tab 0 stores 0; with focus elsewhere it stores 2.
        if( owner != null && owner.getFocusCycleRootAncestor() != null
                && owner.getFocusCycleRootAncestor() instanceof RssTab ) {
            oldSelectedIndex = oldSelectedIndexTemp;
        }
        else {
            oldSelectedIndex = selectedIndex;
        }
    }
}
