package rss.gui.focuspolicy;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

import org.apache.log4j.Logger;

import rss.gui.widget.RssTabbedPane;
import rss.gui.widget.RssTable;

/**
 * Policy inside a table: stepping past either end hands over to the policy of the table's
 * enclosing focus cycle root, so traversal leaves the table in the same direction.
 */
public class RssTableFocusPolicy extends AbstractRssFocusPolicy
{
    private static Logger log = Logger.getLogger(RssTableFocusPolicy.class.getName());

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

        // The focus cycle root must be the RssTable this policy belongs to.
        if (!(aContainer1 instanceof RssTable))
        {
            log.error("The focus cycle root is not an RssTable.");
            return null;
        }

        // If we are at the first component and going backward, leave the table
        if ((currentIndex == 0) && (direction == BACKWARD))
        {
            // Obtain the focus policy of the component parent
            Container parent = aContainer1.getFocusCycleRootAncestor();
            if (parent == null)
            {
                log.error("Unable to find the component before [" + component1.getName() + "] in the focus policy, " +
                        "the focus cycle root of the rsstable is null.");
                return null;
            }

            if (parent.getFocusTraversalPolicy() == null)
            {
                log.error("Unable to find the component before [" + component1.getName() + "] in the focus policy, " +
                        "the focus cycle root [" + aContainer1.getName() + "] has a null focus policy.");
                return null;
            }

            // Obtain the component before the table in the parent's focus policy
            return parent.getFocusTraversalPolicy().getComponentBefore(parent, aContainer1);
        }

        // If we are at the last component and going forward, leave the table
        else if ((currentIndex == getComponents().size() - 1) && (direction == FORWARD))
        {
            // Obtain the focus policy of the component parent
            Container parent = aContainer1.getFocusCycleRootAncestor();
            if (parent == null)
            {
                log.error("Unable to find the component after [" + component1.getName() + "] in the focus policy, " +
                        "the focus cycle root of the rsstable is null.");
                return null;
            }

            if (parent.getFocusTraversalPolicy() == null)
            {
                log.error("Unable to find the component after [" + component1.getName() + "] in the focus policy, " +
                        "the focus cycle root [" + aContainer1.getName() + "] has a null focus policy.");
                return null;
            }

            // Obtain the component after the table in the parent's focus policy
            return parent.getFocusTraversalPolicy().getComponentAfter(parent, aContainer1);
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
