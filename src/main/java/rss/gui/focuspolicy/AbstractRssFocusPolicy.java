/*
 * Keeps an ordered list of components that defines a focus traversal order, and supplies the
 * shared logic that concrete policies build their next and previous lookups on. First and last
 * lookups read the ends of the list. Focusable lookups then skip disabled or hidden entries by
 * asking each candidate's focus cycle root policy for its neighbour, so a walk can cross into
 * nested tables and tabbed panes. getComponentOffset climbs two chains of focus cycle roots, finds
 * the deepest root whose names match, and compares positions in that root's list to label a move
 * forward, backward or equal. The entering and leaving helpers decide where focus lands at an
 * RssTable or RssTabbedPane, handing off to the first or last entry of the nested policy.
 */
package rss.gui.focuspolicy;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

import rss.gui.widget.RssTab;
import rss.gui.widget.RssTabbedPane;
import rss.gui.widget.RssTable;
import rss.gui.widget.RssValidate;

/**
 * getComponentAfter and getComponentBefore are left to subclasses; the other abstract lookups
 * (first, last, default) are answered from the shared component list.
 */
public abstract class AbstractRssFocusPolicy extends FocusTraversalPolicy
{
    /**
     * Used in the getComponentOffset function
     */
    public static final int FORWARD = 1;
    /**
     * FORWARD and BACKWARD double as index steps: code adds them to a list position, so index 3
     * plus BACKWARD gives 2.
     */
    public static final int BACKWARD = -1;
    /**
     * Returned by getComponentOffset when no direction can be decided; its value differs from both
     * steps and from EQUAL.
     */
    public static final int UNKNOWN_DIRECTION = -2;
    /**
     * Returned when both components map to the same list entry and neither contains the other.
     */
    public static final int EQUAL = 0;

    private static Logger log = Logger.getLogger(AbstractRssFocusPolicy.class.getName());
    /**
     * Position in this vector is the order focus moves in, and lookups match entries by identity,
     * not by equals.
     */
    private Vector components = new Vector();

    /**
     * Returns the field itself, so subclasses index into the same list that traversal uses.
     */
    protected Vector getComponents()
    {
        return components;
    }

    public void addComponent(JComponent comp)
    {
        // Appending at the current size puts the component last in the order.
        addComponent(components.size(), comp);
    }

    public void addComponent(int index, JComponent comp)
    {
        components.add(index, comp);
    }

    public void removeComponent(JComponent comp)
    {
        // Removing an entry shifts every later entry down one, which changes the indices
        // getComponentIndex reports.
        components.remove(comp);
    }

    /**
     * The container argument is passed along, but the result depends only on the list.
     */
    public Component getDefaultComponent(Container aConatiner1)
    {
        // Returns the first component of the policy
        return getFirstComponent(aConatiner1);
    }

    public Component getFirstComponent(Container aConatiner)
    {
        // Both ends ignore the container and read the list directly; an empty list logs an error
        // and gives null.
        if ((getComponents() != null) && (getComponents().size() > 0))
        {
            return (Component)getComponents().get(0);
        }
        else
        {
            log.error("Unable to get the first component in the focus policy, there is no component at all.");
            return null;
        }
    }

    public Component getLastComponent(Container aConatiner)
    {
        if ((getComponents() != null) && (getComponents().size() > 0))
        {
            return (Component)getComponents().get(getComponents().size()-1);
        }
        else
        {
            log.error("Unable to get the last component in the focus policy, there is no component at all.");
            return null;
        }
    }

    /**
     * Gives the first entry if it can take focus now. A tabbed pane is resolved to the first
     * focusable component of its selected tab. A disabled or hidden first entry is replaced by the
     * next focusable one going forward.
     */
    public Component getFirstFocusableComponent(Container aConatiner)
    {
        // Obtain the raw first component
        Component firstComponent = getFirstComponent(aConatiner);

        if (firstComponent != null)
        {
            // If the field is not editable or not visible, find the next field
            if (firstComponent.isEnabled() && isComponentVisible(firstComponent))
            {
                // If the field is a tabbed pane, get its selected component
                if (firstComponent instanceof RssTabbedPane)
                {
                    // The selected tab must be an RssTab whose policy is an
                    // AbstractRssFocusPolicy, since both casts below assume it; the recursion then
                    // applies the same rules inside the tab.
                    RssTabbedPane tabbedPane = (RssTabbedPane)firstComponent;

                    // Get the selected component
                    RssTab subContainer = (RssTab)tabbedPane.getComponentAt(tabbedPane.getSelectedIndex());


                    // Get the policy of the sub container
                    FocusTraversalPolicy subPolicy = subContainer.getFocusTraversalPolicy();

                    // Returns the first element in this child
                    firstComponent = ((AbstractRssFocusPolicy)subPolicy).getFirstFocusableComponent(subContainer.getFocusCycleRootAncestor());
                }

                // Otherwise, we have the right control
                return firstComponent;
            }
            else
            {
                // Otherwise, begin starting from this component
                return getFocusableComponent(firstComponent, FORWARD);
            }
        }
        else
        {
            log.error("Unable to get the first focusable component in the focus policy.");
            return null;
        }
    }

    /**
     * Walks from startComponent in one direction until it reaches an enabled, visible component,
     * and returns null when a neighbour lookup gives null.
     */
    public Component getFocusableComponent(Component startComponent, int offset)
    {
        // Only the two step values are accepted, since the loop branches on them.
        if ((offset != BACKWARD) && (offset != FORWARD))
        {
            log.error("Unable to get the next focusable component in the policy, " +
                      "the offset has to be either [BACKWARD] or [FORWARD].");
            return null;
        }

        if (startComponent == null)
        {
            log.fatal("Unable to get the next focusable component in the policy, the current component is null.");
            return null;
        }

        if (startComponent.getFocusCycleRootAncestor() == null)
        {
            log.fatal("Unable to get the next focusable component in the policy, the current component has no FocusCycleRoot.");
            return null;
        }

        if (startComponent.getFocusCycleRootAncestor().getFocusTraversalPolicy() == null)
        {
            log.fatal("Unable to get the next focusable component in the policy, unable to find a focus policy.");
            return null;
        }

        // Each step asks the focus cycle root of the current candidate, not of the start, so once
        // the walk enters a table or tab, the nested policy answers the next step.
        Component component = startComponent;
        do
        {
            // Obtain the next candidate component
            if (offset == FORWARD)
            {
                // Next component
                component = component.getFocusCycleRootAncestor().getFocusTraversalPolicy().
                                          getComponentAfter(component.getFocusCycleRootAncestor(), component);
            }
            else
            {
                // Previous component
                component = component.getFocusCycleRootAncestor().getFocusTraversalPolicy().
                                          getComponentBefore(component.getFocusCycleRootAncestor(), component);
            }
        }
        // The start component itself is never tested: the do-while always moves at least once,
        // then stops on the first enabled and visible candidate or on null.
        while ((component != null) &&
               ( !component.isEnabled() || !isComponentVisible(component)));

        if (component == null)
        {
            log.warn("Unable to find the next focusable component. [null] will be returned.");
        }
        return component;
    }

    /**
     * Labels a move of focus from startComponent to offsetComponent as FORWARD, BACKWARD or EQUAL,
     * using the list of the deepest focus cycle root the two share; UNKNOWN_DIRECTION comes back
     * when a name, index, ancestor or policy lookup fails.
     */
    public int getComponentOffset(Component startComponent, Component offsetComponent)
    {
        int offsetDirection = UNKNOWN_DIRECTION;
        if (startComponent == null)
        {
            log.error("Unable to get a navigation direction, the start component is null.");
        }
        else if (offsetComponent == null)
        {
            log.error("Unable to get a navigation direction, the offset component is null.");
        }
        else
        {
            // 1. Search the common ancestor
            Container[] startAncestors = getComponentAncestors(startComponent);
            // Both arrays run from the outermost focus cycle root down to the component's own
            // root, so equal indices mean equal depth.
            Container[] offsetAncestors = getComponentAncestors(offsetComponent);

            int i;
            // Roots are matched by name, not identity, so two distinct roots with the same name
            // count as shared.
            for (i = 0; (i < startAncestors.length) && (i < offsetAncestors.length); i++)
            {
                if (!startAncestors[i].getName().equals(offsetAncestors[i].getName()))
                    break;
            }
            // After the loop, i is one past the last matching level, or the length of the shorter
            // array; stepping back leaves it on the deepest shared root. Example: [Window, TabA]
            // against [Window, TabB] breaks at 1, so i becomes 0, the Window.
            i--;

            // Ensures the there is a common ancestor
            if (startAncestors[i].getName().equals(offsetAncestors[i].getName()))
            {
                // 2. Get the policy of the common ancestor to know what component follows which
                AbstractRssFocusPolicy focusPolicy = (AbstractRssFocusPolicy)startAncestors[i].getFocusTraversalPolicy();
                // The entries compared below all come from this shared root's list, so both
                // indices are positions in the same order.
                if (focusPolicy != null)
                {
                    // Initialisation of the component indexes
                    int startIndex = -1;
                    // When a component lies deeper than the shared root, its position is that of
                    // its next-deeper ancestor, the nested root holding it in the shared list.
                    // When the shared root is its own root, the component itself is looked up. An
                    // index of -1 (absent or unnamed) leaves the result UNKNOWN_DIRECTION.
                    int offsetIndex = -1;

                    // 3. Find the start component index
                    if (i < startAncestors.length - 1)
                    {
                        // Get the index of the next ancestor
                        startIndex = focusPolicy.getComponentIndex(startAncestors[i+1]);
                    }
                    else if (i == startAncestors.length - 1)
                    {
                        // Get the index of the start component
                        startIndex = focusPolicy.getComponentIndex(startComponent);
                    }
                    else
                    {
                        log.error("Unable to find the offset between [" + startComponent.getName() +
                                  "] and [" + offsetComponent.getName() +
                                  "], unable to find a correct ancestor for the start component.");
                        return UNKNOWN_DIRECTION;
                    }

                    // Ensures the there is a correct start index
                    if (startIndex != -1)
                    {
                        // 4. Find the offset component index
                        if (i < offsetAncestors.length - 1)
                        {
                            // Get the index of the next ancestor
                            offsetIndex = focusPolicy.getComponentIndex(offsetAncestors[i+1]);
                        }
                        else if (i == offsetAncestors.length - 1)
                        {
                            // Get the index of the offset component
                            offsetIndex = focusPolicy.getComponentIndex(offsetComponent);
                        }
                        else
                        {
                            log.error("Unable to find the offset between [" + startComponent.getName() +
                                      "] and [" + offsetComponent.getName() +
                                      "], unable to find a correct ancestor for the offset component.");
                            return UNKNOWN_DIRECTION;
                        }

                        // Ensures the there is a correct offset index
                        if (offsetIndex == -1)
                        {
                            log.error("Unable to find the offset component [" +
                                offsetComponent.getName() +
                            "].");
                        }
                        else
                        {

                            // 5. We must now consider the cases where we intend to leave the
                            // current container. This is only possible when our current
                            // index is either equals to the last or first component of the container
                            if ((startIndex == focusPolicy.getComponents().size() - 1) && (offsetIndex == 0))
                            {
                                // Wrap-around is checked first: with five entries, going from
                                // index 4 to index 0 is FORWARD, not BACKWARD. With a single entry
                                // both indices are 0, so this branch yields FORWARD before the
                                // containment checks are reached.
                                offsetDirection = FORWARD;
                            }
                            else if ((startIndex == 0) && (offsetIndex == focusPolicy.getComponents().size() - 1))
                            {
                                // The mirror case: index 0 to the last index is a backward wrap,
                                // so with five entries 0 to 4 is BACKWARD.
                                offsetDirection = BACKWARD;
                            }

                            // Otherwise...
                            else if (startIndex < offsetIndex)
                            {
                                // Without wrap, a higher target index is forward, e.g. 1 to 3.
                                offsetDirection = FORWARD;
                            }
                            else if (startIndex == offsetIndex)
                            {
                                // This part is a bit more difficult as it can fall in any position within the policy.
                                // First we must determine if there is a container
                                if (startComponent instanceof Container)
                                {
                                    // Equal indices mean both sit under the same entry; if the
                                    // start is a container holding the target, focus is entering
                                    // it, which counts as forward.
                                    Container startContainer = (Container)startComponent;

                                    // If our offset component is a descendant of the
                                    // start container, we are moving forward
                                    if (startContainer.isAncestorOf(offsetComponent))
                                    {
                                        offsetDirection = FORWARD;
                                    }
                                    else
                                    {
                                        // Otherwise, we stay at the same indexed position
                                        offsetDirection = EQUAL;
                                    }
                                }
                                else if (offsetComponent instanceof Container)
                                {
                                    // The reverse: the start lies inside the target container, so
                                    // focus is moving outward, which counts as backward.
                                    Container offsetContainer = (Container)offsetComponent;

                                    // If the start component is a descendant of the offset container,
                                    // we are moving backward
                                    if (offsetContainer.isAncestorOf(startComponent))
                                    {
                                        offsetDirection = BACKWARD;
                                    }
                                    else
                                    {
                                        // Otherwise, we stay at the same indexed position
                                        offsetDirection = EQUAL;
                                    }
                                }
                                else
                                {
                                    // Neither component contains the other
                                    offsetDirection = EQUAL;
                                }
                            }
                            else if (startIndex > offsetIndex)
                            {
                                    // Without wrap, a lower target index is backward, e.g. 3 to 1.
                                    offsetDirection = BACKWARD;
                            }
                            else
                            {
                                log.error("Unable to find the offset between [" + startComponent.getName() +
                                                                            "] and [" + offsetComponent.getName() + "].");
                            }
                        }
                    }
                    else
                    {
                        log.error("Unable to find the start component [" +
                                  startComponent.getName() +
                        "].");
                    }
                }
                else
                {
                    log.error("Unable to find the offset between [" + startComponent.getName() +
                              "] and [" + offsetComponent.getName() +
                              "], unable to synchronize the focus policy roots.");
                }
            }
            else
            {
                log.error("Unable to find the offset between [" + startComponent.getName() +
                          "] and [" + offsetComponent.getName() +
                          "], unable to find a common ancestor.");
            }
        }

        // Stays UNKNOWN_DIRECTION on every path that only logs an error.
        return offsetDirection;
    }

    /**
     * Collects the chain of focus cycle roots above the component. The component itself is not
     * added, and a component with no root gives an empty array.
     */
    private Container[] getComponentAncestors(Component component)
    {
        // Obtain an ordered array of the ancestors of the input component
        Container currentNode = component.getFocusCycleRootAncestor();
        Vector ancestors = new Vector();
        while (currentNode != null)
        {
            // Inserting at the front reverses the upward walk, so index 0 ends as the outermost
            // root.
            ancestors.add(0, currentNode);
            currentNode = currentNode.getFocusCycleRootAncestor();
        }

        Container[] componentAncestors = new Container[ancestors.size()];
        for (int i = 0; i < ancestors.size(); i++)
        {
            componentAncestors[i] = (Container)ancestors.get(i);
        }
        return componentAncestors;
    }

    /**
     * Returns the position of comp in the list, matched by identity, or -1 when it is absent, the
     * list is empty or comp has no name.
     */
    public int getComponentIndex(Component comp)
    {
        // A null or empty name gives -1 before the search, even when the component is in the list.
        if ((comp.getName() == null) || (comp.getName().equals("")))
        {
            log.error("Unable to get the component [" + comp.toString() + "] index, it has no name.");
            return -1;
        }

        String componentId = comp.getName();

        if ((components != null) && (components.size() != 0))
        {
            int index = 0;
            boolean compFound = false;
            // The loop stops on the first match, so a component added twice reports its earlier
            // position.
            for (int i = 0; (i < components.size()) && !compFound; i++)
            {
                if (components.get(i) == comp)
                {
                    // we found it
                    compFound = true;
                    index = i;
                }
            }

            if (!compFound)
            {
                log.error("Unable to find the component [" + componentId + "] index.");
                return -1;
            }
            else
            {
                return index;
            }
        }
        else
        {
            log.error("Unable to get the component [" + componentId + "] index, there is no component at all.");
            return -1;
        }
    }

    /**
     * Picks where focus lands when a walk moves into a table: the first entry of the table's
     * policy going forward, its last entry going backward.
     */
    protected Component getComponentWhenEnteringTable(int direction, RssTable table)
    {
        if ((direction != BACKWARD) && (direction != FORWARD))
        {
            log.error("Unable to get the component when entering an RssTable, " +
                      "the direction has to be either [BACKWARD] or [FORWARD].");
            // On bad input the table itself is returned rather than null, so the caller still gets
            // a target.
            return table;
        }

        if (table.getFocusTraversalPolicy() == null)
        {
            log.error("Unable to get the component when entering an RssTable, its focus policy is null");
            return table;
        }

        FocusTraversalPolicy focusPolicy = table.getFocusTraversalPolicy();

        if (direction == FORWARD)
            return focusPolicy.getFirstComponent(table);
        else
            return focusPolicy.getLastComponent(table);
    }

    /**
     * Going forward from a tabbed pane descends into the first entry of its selected tab. Going
     * backward skips the tabs and returns the entry before the pane in this list.
     */
    protected Component getComponentWhenLeavingTabbedPane(int direction, RssTabbedPane tabbedPane)
    {
        if ((direction != BACKWARD) && (direction != FORWARD))
        {
            log.error("Unable to get the component when leaving an RssTabbedPane, " +
                      "the direction has to be either [BACKWARD] or [FORWARD].");
            return null;
        }

        if (direction == FORWARD)
        {
            // Forward needs the selected tab to be an RssTab with its own policy; otherwise null
            // is returned.
            if (!(tabbedPane.getSelectedComponent() instanceof RssTab))
            {
                log.error("Unable to get the component when leaving the TabbedPane [" + tabbedPane.getName()  +
                          "], its selected component is not an RssTab.");
                return null;
            }
            else
            {
                RssTab selectedComponent = (RssTab)tabbedPane.getSelectedComponent();
                if (selectedComponent.getFocusTraversalPolicy() == null)
                {
                    log.error("Unable to get the component when leaving the TabbedPane [" + tabbedPane.getName()  +
                            "], its selected component tab has a null focus policy.");
                    return null;
                }

                return selectedComponent.getFocusTraversalPolicy().getFirstComponent(selectedComponent);
            }
        }
        else
        {
            // Obtain the current index of this component
            int index = getComponentIndex(tabbedPane);

            if (index == -1)
            {
                log.error("Unable to get the component when leaving the TabbedPane [" + tabbedPane.getName()  +
                          "], it is not found in it's parent focus cycle root.");
                return null;
            }
            else
            {
                // Here direction is BACKWARD, so adding it to the pane's position picks the entry
                // before it: a pane at index 3 gives entry 2.
                Component component = (Component)getComponents().get(index + direction);
                return component;
            }
        }
    }

    /**
     * Entering forward stops on the pane itself, and the next forward step reaches its tab through
     * getComponentWhenLeavingTabbedPane. Entering backward goes straight to the last entry of the
     * selected tab.
     */
    protected Component getComponentWhenEnteringTabbedPane(int direction, RssTabbedPane tabbedPane)
    {
        if ((direction != BACKWARD) && (direction != FORWARD))
        {
            log.error("Unable to get the component when entering an RssTabbedPane, " +
                      "the direction has to be either [BACKWARD] or [FORWARD].");
            return null;
        }

        if (direction == FORWARD)
        {
            return tabbedPane;
        }
        else
        {
            if (!(tabbedPane.getSelectedComponent() instanceof RssTab))
            {
                log.error("Unable to get the component when leaving the TabbedPane [" + tabbedPane.getName()  +
                          "], its selected component is not an RssTab.");
                return null;
            }
            else
            {
                RssTab selectedComponent = (RssTab)tabbedPane.getSelectedComponent();
                if (selectedComponent.getFocusTraversalPolicy() == null)
                {
                    log.error("Unable to find a focus policy in the selected tab, nothing will be done.");
                    return null;
                }

                return selectedComponent.getFocusTraversalPolicy().getLastComponent(selectedComponent);
            }
        }
    }

    /**
     * Visibility test used by both focusable lookups here; an RssValidate answers from its field
     * info instead of its own Swing visibility.
     */
    protected boolean isComponentVisible(Component comp)
    {
        if (comp instanceof RssValidate)
        {
            // Validated fields take their visibility from their field info
            return ((RssValidate)comp).getFieldInfo().isVisible();
        }

        return comp.isVisible();
    }
}
