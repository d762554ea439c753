package rss.gui.widget;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import rss.controller.RssTreeNodeUserObject;

/**
 * The tree cell renderer for the Radio Tab Tree.
 */
class RssTreeNodeRenderer extends DefaultTreeCellRenderer {

    /**
     * Default Constructor.
     */
    public RssTreeNodeRenderer() {
        super();
    }

    /**
     * @see DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
     *      java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(final JTree tree,
            final Object value, final boolean selected, final boolean expanded,
            final boolean leaf, final int row, final boolean hasFocus) {

        // The superclass sets the text, icons and selection colours first; the enable state set
        // afterwards overrides only the enabled look.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        // get the node user object
        final Object obj = ((DefaultMutableTreeNode) value).getUserObject();
        // Check if the tree item is enable
        if (obj instanceof RssTreeNodeUserObject) {
            // Throws NullPointerException if the user object has no RSSItemInfo. Nodes without an
            // RssTreeNodeUserObject keep the enabled state from the previous cell, because the
            // renderer instance is reused.
            this.setEnabled(((RssTreeNodeUserObject) obj).getRSSItemInfo().isEnable());

            // keep the same icon when disabled
            this.setDisabledIcon(getIcon());
        }

        return this;
    }
}
