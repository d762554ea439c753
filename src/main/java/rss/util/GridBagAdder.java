package rss.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds a component to a container laid out with a GridBagLayout, building the constraints from
 * the given values in one call. The cell height (rows) comes before the cell width (columns).
 */
public class GridBagAdder
{
    /**
     * Adds the component with the same internal padding in both directions.
     */
    public static void add(Container container, Component component, int gridx, int gridy,
                           double weightx, double weighty, int gridheight, int gridwidth,
                           int anchor, int fill, int top, int left, int bottom, int right,
                           int ipad)
    {
        // The single ipad value becomes both ipadx and ipady.
        add(container, component, gridx, gridy, weightx, weighty, gridheight, gridwidth,
            anchor, fill, top, left, bottom, right, ipad, ipad);
    }

    /**
     * Adds the component; top, left, bottom and right are the insets.
     */
    public static void add(Container container, Component component, int gridx, int gridy,
                           double weightx, double weighty, int gridheight, int gridwidth,
                           int anchor, int fill, int top, int left, int bottom, int right,
                           int ipadx, int ipady)
    {
        // GridBagConstraints takes the width before the height, so the two spans swap places here.
        // For example, add(p, c, 0, 0, 1.0, 0.0, 1, 3, ...) spans one row and three columns.
        container.add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight,
                                                        weightx, weighty, anchor, fill,
                                                        new Insets(top, left, bottom, right),
                                                        ipadx, ipady));
    }
}
