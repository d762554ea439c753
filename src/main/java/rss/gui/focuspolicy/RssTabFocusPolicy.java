package rss.gui.focuspolicy;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;

import org.apache.log4j.Logger;

import rss.gui.widget.RssTab;
import rss.gui.widget.RssTabbedPane;
import rss.gui.widget.RssTable;

/**
 * Policy inside one tab: leaving at the start returns to the tabbed pane, leaving at the end
 * continues after the pane in its parent policy.
 */
public class RssTabFocusPolicy extends AbstractRssFocusPolicy
{
    private static Logger log = Logger.getLogger(RssTabFocusPolicy.class.getName());

    public Component getComponentAfter(Container aContainer1, Component component1)
    {
        return getComponent(aContainer1, component1, FORWARD);
    }

    public Component getComponentBefore(Container aContainer1, Component component1)
    {
        return getComponent(aContainer1, component1, BACKWARD);
    }

    private Component getComponent(Container aContainer1, Component component1, int direction)
    {
        // Obtain the current index of this component
        int currentIndex = getComponentIndex(component1);

        if (currentIndex == -1)
        {
            return null;
        }

        // The focus cycle root must be an RssTab sitting directly in an RssTabbedPane; anything
        // else yields null.
        if (!(aContainer1 instanceof RssTab))
        {
            log.error("The focus cycle root is not a RssTab.");
            return null;
        }

        if (!(aContainer1.getParent() instanceof RssTabbedPane))
        {
            log.error("The parent of the RssTab [" + aContainer1.getName() + "] is not a RssTabbedPane.");
            return null;
        }

        RssTabbedPane tabbedPane = (RssTabbedPane)aContainer1.getParent();

        // If we are at the first component and going backward, leave the tab
        if ((currentIndex == 0) && (direction == BACKWARD))
        {
            // We must return the TabbedPane itself
            return tabbedPane;
        }

        // If we are at the last component and going forward, leave the tab
        else if ((currentIndex == getComponents().size()-1) && (direction == FORWARD))
        {
            // We are out of the tab, find the component following the tabbed pane
            // Get the focus policy of the tabbed pane's focus cycle root
            FocusTraversalPolicy parentPolicy =
                tabbedPane.getFocusCycleRootAncestor().getFocusTraversalPolicy();

            // Make the call
            return parentPolicy.getComponentAfter(tabbedPane.getFocusCycleRootAncestor(), tabbedPane);
        }

        // If we are leaving a tabbed pane, return the right element in function of its selected component
        else if ((component1 instanceof RssTabbedPane) &&
                 component1.equals(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()))
        {
            return getComponentWhenLeavingTabbedPane(direction, (RssTabbedPane)component1);
        }

        // Otherwise, ensure that we do not try to move into a table.
        // If it is the case, get the first or last component of it
        else if (getComponents().get(currentIndex + direction) instanceof RssTable)
        {
            return getComponentWhenEnteringTable(direction, (RssTable)getComponents().get(currentIndex + direction));
        }

        // Otherwise, ensure that we do not try to move into a tabbed pane.
        // If it is the case, get the right component in function of the desired
        // traversal direction
        else if (getComponents().get(currentIndex + direction) instanceof RssTabbedPane)
        {
            return getComponentWhenEnteringTabbedPane(direction, (RssTabbedPane)getComponents().get(currentIndex + direction));
        }

        return (Component)getComponents().get(currentIndex + direction);
    }
}
