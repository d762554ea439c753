package rss.gui.tools;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import rss.audit.Audit;
import rss.gui.shell.RssStatusBar;
import rss.util.RssConstants;

/**
 * Description:  This class implements a FocusListener.
 * It shows the status message registered for a component
 * in the status bar when that component gains focus, and
 * clears the status bar when focus is lost.
 *
 * This class includes functionality to handle messages
 * passing in RSS software.
 */
public class RssStatusBarListener implements FocusListener, RssConstants {
    /**
     * Status bar every registered component writes to; focusLost clears it whatever the source
     * was.
     */
    private RssStatusBar m_statusBar;
    /**
     * Two parallel vectors: index 0 holds components and index 1 holds their messages, so the same
     * position in both always belongs to one registration.
     */
    private Vector[] m_statusMessages;
    /**
    * Constructor
    * @param      g_bar Status Bar.
    */
    public RssStatusBarListener(RssStatusBar g_bar) {
        m_statusBar = g_bar;
        m_statusMessages = new Vector[2];
        m_statusMessages[0] = new Vector();
        m_statusMessages[1] = new Vector();
    }

    /**
     * This method registers a component related to this listener.
     * @param   g_component The component to register.
     * @param   g_msg The status tool-tip message.
     */
    public void registerComponent(Component g_component, String g_msg) {
        // Registering the same component twice attaches this listener twice and stores a second
        // pair; focusGained then writes both messages, and the last one stays.
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),
            "Enter registerComponent() arguments: " +
            "g_component = " + g_component + ", g_msg = " + g_msg);

        g_component.addFocusListener(this);

        // Both vectors must grow together, or the index pairing used by updateComponent and
        // focusGained breaks.
        m_statusMessages[0].addElement(g_component);
        m_statusMessages[1].addElement(g_msg);
        Audit.audit(AUDIT_EXIT_METHOD, this.toString(),
            "Exit registerComponent()");
    }

    /**
    * Updates an already registered component.
    * @param   g_component  The component's address.
    * @param   g_msg  The component's registered status tool-tip message.
    */
    public void updateComponent(Component g_component, String g_msg) {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),
            "Enter updateComponent() arguments: " +
            "g_component = " + g_component + ", g_msg = " + g_msg);

        //Search for component in vector
        boolean state = false;

        // Matching is by identity (==), not equals, so only the very same component instance is
        // found.
        for (int i = 0; i < m_statusMessages[0].size(); i++) {
            if (g_component == m_statusMessages[0].elementAt(i)) {
                m_statusMessages[1].set(i, g_msg);
                state = true;

                // Only the first matching entry is replaced; a duplicate registration keeps its
                // old message.
                break;
            }
        }

        // An unknown component is registered instead, so after this call the component always has
        // a message.
        if (!state) { // component is not registered
            registerComponent(g_component, g_msg);
        }

        Audit.audit(AUDIT_EXIT_METHOD, this.toString(),
            "Exit updateComponent()");

        // Builds a synthetic focus-gained event (id 1) so the new message shows at once, even if
        // the component does not hold focus.
        focusGained(new FocusEvent(g_component, 1));
    }

    /**
    * This method is called when a component gains keyboard focus.
    * @param      g_event the event object.
    */
    public void focusGained(FocusEvent g_event) {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),
            "Enter focusGained() arguments: " +
            "g_event = " + g_event);

        // Scans every entry with no break, so with duplicates the last matching message wins; an
        // unregistered source leaves the bar unchanged.
        for (int i = 0; i < m_statusMessages[0].size(); i++) {
            if (g_event.getSource() == m_statusMessages[0].elementAt(i)) {
                m_statusBar.updateLabel((String) (m_statusMessages[1]
                                                   .elementAt(i)));
            }
        }

        Audit.audit(AUDIT_EXIT_METHOD, this.toString(),
            "Exit focusGained()");
    }

    /**
    * This method is called when a component lost keyboard focus.
    * @param      g_event the event object.
    */
    public void focusLost(FocusEvent g_event) {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),
            "Enter focusLost() arguments: " +
            "g_event = " + g_event);

        // Clears unconditionally, even for sources never registered here.
        m_statusBar.updateLabel("");
        Audit.audit(AUDIT_EXIT_METHOD, this.toString(),
            "Exit focusLost()");
    }
}
