package rss.gui.focuspolicy;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

import rss.gui.widget.RssTabbedPane;
import rss.gui.widget.RssTable;

/**
 * Policy for a top-level window: traversal wraps around at both ends of the list.
 */
public class ConfigWindowFocusPolicy extends AbstractRssFocusPolicy
{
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

        // Components not in this list get null, which ends getFocusableComponent's walk.
        if (currentIndex == -1)
        {
            return null;
        }

        // If we are at the first component, go to the last component
        if ((currentIndex == 0) && (direction == BACKWARD))
        {
            return getLastComponent(aContainer1);
        }

        // If we are at the last component, go to the first component
        else if ((currentIndex == getComponents().size() - 1) && (direction == FORWARD))
        {
            return getFirstComponent(aContainer1);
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
