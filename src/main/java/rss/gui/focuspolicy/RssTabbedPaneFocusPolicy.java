package rss.gui.focuspolicy;

import java.awt.Component;
import java.awt.Container;

/**
 * A tabbed pane does not traverse its own list: each tab is its own focus cycle root, so stepping
 * either way inside the pane stays on the pane.
 */
public class RssTabbedPaneFocusPolicy extends AbstractRssFocusPolicy
{
    public Component getComponentAfter(Container aContainer1, Component component1)
    {
        // On a tabbed pane, each tab has a different focus policy
        // Always return the tabbed pane itself
        return aContainer1;
    }

    public Component getComponentBefore(Container aContainer1, Component component1)
    {
        // On a tabbed pane, each tab has a different focus policy
        // Always return the tabbed pane itself
        return aContainer1;
    }
}
