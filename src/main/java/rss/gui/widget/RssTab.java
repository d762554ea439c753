package rss.gui.widget;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Collections;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.focuspolicy.RssTabFocusPolicy;
import rss.gui.widget.evt.RssTabWidgetListener;
import rss.gui.widget.evt.RssWidgetVisibilityListener;

/**
 * 
 *	Panel with custom focus policy.
 *
 */
public class RssTab extends JPanel implements RssWidgetListener, RssWidgetVisibilityListener, ContainerListener {
    /**
     * Shared by every tab; it only gates and records debug and error messages.
     */
    private static Logger log4java = Logger.getLogger(RssTab.class.getName());
    private EventListenerList rssWidgetListener = new EventListenerList();
    private WidgetFocusListener focusListener;
    private RssTabFocusPolicy m_focusPolicy;
    private String m_title;
    private Vector m_visibleComponents;
    private RssTabbedPane oldTabbedPane;
    /// Constructor.
    /**
	* @param name
	* @param title Panel's title
	*/
    public RssTab( String name, String title ) {
        // The title is the key used to find this tab in the tabbed pane, so two tabs with equal
        // titles would be confused by indexOfTab.
        this.m_title = title;
        focusListener = new WidgetFocusListener();
        addFocusListener( focusListener );
        // The same WidgetFocusListener receives both AWT focus events and this tab's own widget
        // events.
        addRssWidgetListener( focusListener );
        m_focusPolicy = new RssTabFocusPolicy();
        // Being a focus cycle root with empty traversal key sets means Tab and Shift+Tab no longer
        // move focus by default; RssTabFocusPolicy alone decides the order inside the tab.
        setFocusCycleRoot( true );
        setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.
                EMPTY_SET );
        setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.
                EMPTY_SET );
        setFocusTraversalPolicy( m_focusPolicy );
        setLayout( new GridBagLayout() );
        // Set the panel's name.
        setName( name + "_tab" );
        // Widgets of this tab currently shown; when it empties, the tab is removed from its tabbed
        // pane.
        m_visibleComponents = new Vector();
        // Registered before the filler panel is added, so componentAdded also sees that panel;
        // being a plain empty JPanel, it adds nothing.
        addContainerListener( this );
        // Add a panel which represent invisible panels to keep the order.
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.NORTHWEST;
        // A large row index keeps this filler below any widget placed at a smaller gridy, so it
        // takes up the leftover space and the real widgets stay packed at the top left.
        cons.gridy = 511;
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the filler spans the whole row.
        cons.gridwidth = 0;
        cons.gridheight = GridBagConstraints.REMAINDER;
        cons.weightx = 1.0;
        cons.weighty = 1.0;
        cons.fill = GridBagConstraints.BOTH;
        JPanel invisible = new JPanel();
        invisible.setPreferredSize( new Dimension( 0, 0 ) );
        add( invisible, cons );
        // Add the listener which tracks this tab's widgets.
        addRssWidgetListener( new RssTabWidgetListener( this ) );
    }
    /// Get the tab's title
    /**
	* @return Title
	*/
    public String getTitle() {
        return m_title;
    }
    /// Add an event listener.
    /**
	*	@param listener
	*/
    public void addRssWidgetListener( EventListener listener ) {
        // add an event listener to the widget.
        rssWidgetListener.add( EventListener.class, listener );
    }
    /// Get the EventListenerList of the RssTab.
    /**
	*	@return The list of the event listeners.
	*/
    public EventListenerList getRssListenerList() {
        return rssWidgetListener;
    }
    /// Tells the parent tabbedPane to hide this tab if none of is components are visible.
    /**
	*	@param widget The RssWidget which change his state (hide/display or display to displayed)
	*/
    public void widgetIsRssHidden( JComponent widget ) {
        // A tab that has already been removed has no parent; findParent then falls back to the
        // last known tabbed pane so the tab can still be found again.
        RssTabbedPane tabbedPane = findParent();
        if( tabbedPane == null ) {
            log4java.error( "Unable to hide the RssTab [" + getName()
                    + "], unable to find a tabbedPane to use." );
            return;
        }
        // Remove widget from visible component if it is.
        int pos = m_visibleComponents.indexOf( widget );
        // The widget may never have been recorded; in that case the list is left unchanged.
        if( pos != -1 ) {
            m_visibleComponents.remove( widget );
        }
        // Check if this tab must be hidden.
        if( m_visibleComponents.size() == 0 && tabbedPane.indexOfTab( getTitle() ) != -1 ) {
            // Hide this tab.
            tabbedPane.removeTabAt( tabbedPane.indexOfTab( getTitle() ) );
            if( log4java.isDebugEnabled() ) {
                log4java.debug( "Tab [" + getName() + "] must be invisible." );
            }
            // Fired only when the tab really disappears, not for each widget that hides.
            WidgetFocusListener.fireComponentRssHidden( this );
        }
        // Check if this tab must stay visible, at least one widget is visible.
        else if( m_visibleComponents.size() != 0 && log4java.isDebugEnabled() ) {
            log4java.debug( "[" + m_visibleComponents.size()
                    + "] other components in the tab [" + getName()
                    + "] are still visible." );
        }
    }
    /// Tells the parent tabbedPane to display this tab if it is not visible.
    /**
	*	@param widget The rssTable widget which change his state (hide/display or display to displayed)
	*/
    public void widgetIsRssVisible( JComponent widget ) {
        // Without a known tabbed pane the widget is not recorded as visible either.
        RssTabbedPane tabbedPane = findParent();
        if( tabbedPane == null ) {
            log4java.error( "Unable to make the RssTab [" + getName()
                    + "] visible, unable to find a tabbedPane to use." );
            return;
        }
        // Add component if not present.
        if( m_visibleComponents.indexOf( widget ) == -1 ) {
            m_visibleComponents.add( widget );
        }
        // Check if component exist in tabbedPane.
        if( tabbedPane.indexOfTab( getTitle() ) == -1 ) {
            // Show this tab.
            tabbedPane.addTab( getTitle(), this );
            if( log4java.isDebugEnabled() ) {
                log4java.debug( "Tab [" + getName() + "] must be visible." );
            }
            WidgetFocusListener.fireComponentRssVisible( this );
        }
        else if( log4java.isDebugEnabled() ) {
            log4java.debug( "Tab [" + getName() + "] is already visible." );
        }
    }
    /// Registers the added widgets (or the widgets of an added plain panel) with this tab.
    /**
	*	@param e Event that sets a component added to a container.
	*/
    public void componentAdded( ContainerEvent e ) {
        if( e.getChild() != null ) {
            // Plain panels are only layout wrappers, so their direct JComponent children are
            // registered instead; only one level is searched, so widgets nested deeper are not
            // registered. Group panels and tables are widgets themselves.
            if( e.getChild() instanceof JPanel  && !( e.getChild() instanceof RssGroupPanel )
                    && !( e.getChild() instanceof RssTable ) ) {
                // Add all components of the panel.
                JPanel pan = (JPanel)e.getChild();
                for( int i = 0; i < pan.getComponents().length; i++ ) {
                    if( pan.getComponents()[i] instanceof JComponent ) {
                        addComponent( (JComponent)pan.getComponents()[i] );
                    }
                }
            }
            // RssGroupPanel and RssTable are added as a whole, not browsed.
            else if( e.getChild() instanceof JComponent ) {
                addComponent( (JComponent)e.getChild() );
            }
        }
    }
    /// Called when a component is removed.
    /**
	*	@param e Event sets a component removed from a container's. 
	*/
    public void componentRemoved( ContainerEvent e ) {
        // Remove a component if it's visible in the vector.
        if( e.getChild() != null && e.getChild() instanceof RssWidgetListener
                && e.getChild() instanceof JComponent ) {
            JComponent tempComp = (JComponent)e.getChild();
            if( m_visibleComponents.indexOf( tempComp ) != -1 ) {
                m_visibleComponents.remove( tempComp );
            }
        }
    }
    /// Add the widget to the vector if it implements RssWidgetListener.
    /**
	*	@param widget Add this component if it implements the needed RssWidgetListener.
	*/
    private void addComponent( JComponent widget ) {
        // Check if this component is a widget.
        if( widget instanceof RssWidgetListener ) {
            RssWidgetListener tempWidget = (RssWidgetListener)widget;
            EventListenerList list = tempWidget.getRssListenerList();
            boolean found = false;
            if( list != null ) {
                // Search in listeners list if the listener is already in.
                int i = 0;
                // Any RssTab already listening counts, not only this one, so a widget moved from
                // another tab keeps the old tab as its listener. The raw list alternates class and
                // listener entries, and only the listener entries can be RssTab.
                while( i < list.getListenerList().length && !found ) {
                    if( list.getListenerList()[i] instanceof RssTab ) {
                        found = true;
                    }
                    i++;
                }
            }
            // if the listener is not in the list, add it.
            if( !found ) {
                tempWidget.addRssWidgetListener( this );
            }
            // Add this component to the vector if not present.
            if( m_visibleComponents.indexOf( widget ) == -1 ) {
                m_visibleComponents.add( widget );
            }
        }
    }
    /**
	 *	Returns the tab's parent.
	 *	@return parent tabbedPane
	 */
    private RssTabbedPane findParent() {
        RssTabbedPane tabbedPane = null;
        // Get it's parent.
        if( getParent() == null ) {
            // the tab is not currently inserted in a tabbedPane, use the last known one.
            tabbedPane = oldTabbedPane;
        }
        else if( getParent() instanceof RssTabbedPane ) {
            // Only the first tabbed pane seen is remembered; moving the tab to another pane later
            // does not update this fallback.
            if( oldTabbedPane == null ) {
                oldTabbedPane = (RssTabbedPane)getParent();
            }
            tabbedPane = (RssTabbedPane)getParent();
        }
        // Null when the tab has never been in an RssTabbedPane or its parent is another kind of
        // container.
        return tabbedPane;
    }
}
