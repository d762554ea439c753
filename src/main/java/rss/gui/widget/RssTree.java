package rss.gui.widget;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.controller.RssTreeHandler;
import rss.controller.RssTreeNodeUserObject;
import rss.controller.RssWindowHandler;
import rss.controller.WidgetFocusListener;
import rss.gui.widget.evt.RssTreeWidgetListener;
import rss.metadatainfo.RSSItemInfo;

/**
 * Graphical representation of the Rss Tree for the Docking Tab.
 */
public class RssTree extends JTree implements RssWidgetListener {
    /**
     * Label given to the root node by setConfigTreeInfo when no comparator CP is loaded.
     */
    public static final String ROOT_RSS_NODE_NAME = "Base Radio";
    /**
     * Root label used by the constructor, and by setConfigTreeInfo when a comparator CP is loaded.
     */
    public static final String ROOT_COMPARATOR_NODE_NAME = "AstroTAC Comparator";
    public static final String CONF_NODE_NAME = "Configuration";
    public static final String SERVICE_NODE_NAME = "Service";

    /**
     * Shared by every instance. The log messages name nodes by a 1-based index, so the first child
     * is "#1".
     */
    private static Logger log = Logger.getLogger(RssTree.class.getName());

    /**
     * Every listener is stored under the EventListener class key, so callers must fetch them with
     * that same key.
     */
    private EventListenerList rssWidgetListener = new EventListenerList();

    private RssTreeNodeUserObject rootUserObject;

    /** Reference to the root node of the Rss Tree widget. */
    private DefaultMutableTreeNode rootNode;

    private RssTreeNodeUserObject configurationUserObject;

    /** Reference to the configuration node of the Rss Tree widget. It is a child of the rootNode.*/
    private DefaultMutableTreeNode configuration;

    private RssTreeNodeUserObject serviceUserObject;

    /** Reference to the service node of the Rss Tree widget. It is a child of the rootNode.*/
    private DefaultMutableTreeNode service;

    /**
     * Set to false by the arrow handlers when the target node is disabled, so the matching
     * KEY_RELEASED is swallowed. Nothing shown here sets it back to true, so once it is cleared
     * every later release is swallowed.
     */
    private boolean shallProcessKeyReleased = true;

    /**
     * Only stored and returned here; the tree handler and listeners decide what it means.
     */
    private TreePath oldTreePath = null;

    /**
     * Only stored and returned here; it is not read by this class.
     */
    private TreePath savedTreePath = null;


    /**
     * Holds a selection that was postponed because another RSS widget had keyboard focus. It stays
     * set until setSelectedRSSItemInfo replaces it.
     */
    private RSSItemInfo selectedRSSItemInfo = null;
    
    /**
     * Default Constructor.
     */
    public RssTree() {
        super();

        this.setName("RssTree");

        this.putClientProperty("JTree.lineStyle", "Angled");//$NON-NLS-1$//$NON-NLS-2$

        this.setCellRenderer(new RssTreeNodeRenderer());

        // Starts with the comparator label; setConfigTreeInfo later swaps the root's user object
        // depending on the loaded CP.
        this.rootUserObject =
            new RssTreeNodeUserObject(
                new RSSItemInfo(
                    true,
                    ROOT_COMPARATOR_NODE_NAME,
                    ROOT_COMPARATOR_NODE_NAME),
                0);

        this.rootNode = new DefaultMutableTreeNode(rootUserObject);

        // The level passed is 0 for the root and the two categories, 1 for configuration items and
        // 2 for service items.
        this.configurationUserObject =
            new RssTreeNodeUserObject(
                new RSSItemInfo(true, CONF_NODE_NAME, CONF_NODE_NAME),
                0);
        this.configuration = new DefaultMutableTreeNode(configurationUserObject);

        // setSelectedWindow matches a request against the names of these category objects, so a
        // window with the same name as a category selects the category.
        this.serviceUserObject = new RssTreeNodeUserObject(new RSSItemInfo(true, SERVICE_NODE_NAME, SERVICE_NODE_NAME), 0);
        this.service = new DefaultMutableTreeNode(serviceUserObject);

        //add configuration and service nodes under the root node
        rootNode.add(configuration);
        rootNode.add(service);

        // Single selection is assumed everywhere: getSelectionPath is read as "the" selected node
        // by the key handlers.
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // The model is set after the children are added, so the first layout already shows both
        // categories.
        this.setModel(new DefaultTreeModel(rootNode));

        //Add rss tree handling
        RssTreeHandler treeHandler = new RssTreeHandler();
        // One handler instance receives selection, expansion and will-expand events, so it can
        // share state between them.
        this.addTreeSelectionListener(treeHandler);
        this.addTreeExpansionListener(treeHandler);
        this.addTreeWillExpandListener(treeHandler);

        //Add focus change handling
        WidgetFocusListener wfl = new WidgetFocusListener();
        this.addFocusListener(wfl);
        // The focus listener is registered both as an AWT focus listener and in the widget
        // listener list, so it is reachable through getRssListenerList.
        this.addRssWidgetListener(wfl);
        
        // Listeners are stored in registration order: focus listener first, then the tree widget
        // listener.
        this.addRssWidgetListener(new RssTreeWidgetListener(this));
    }
    
    /**
     * @return Returns the savedTreePath.
     */
    public TreePath getSavedTreePath() {
        return savedTreePath;
    }

    /**
     * @param savedTreePath The savedTreePath to set.
     */
    public void setSavedTreePath(final TreePath savedTreePath) {
        this.savedTreePath = savedTreePath;
    }

    /**
     * @return Returns the oldTreePath.
     */
    public TreePath getOldTreePath() {
        return oldTreePath;
    }

    /**
     * @param treePath The oldTreePath to set.
     */
    public void setOldTreePath(final TreePath treePath) {
        this.oldTreePath = treePath;
    }

    /**
     * Registers the input listener for the RSS Application widgets.
     *
     * @param l the listener to register
     */
    public void addRssWidgetListener(final java.util.EventListener l) {
        // Registering the same listener twice stores it twice.
        this.rssWidgetListener.add(EventListener.class, l);
    }

    /**
     * Returns the Listener List for the Radio Category Tree widget.
     *
     * @return the list of the listeners registered for the RSS Radio Category
     *         widget.
     */
    public EventListenerList getRssListenerList() {
        return this.rssWidgetListener;
    }

    /**
     * Build the configuration tree using the Configuration Data obtained from
     * the Radio Information File (i.e. RIF).
     *
     * @param configTreeInfo - The contents of the Configuration Information Item
     *            from the RIF.
     */
    public void setConfigTreeInfo(final RSSItemInfo[] configTreeInfo) {
        // Only a new root user object is created; the configuration and service user objects are
        // kept, so name lookups for those categories stay stable.
        if (DataStoreIf.isComparatorCPLoaded()) {
            this.rootUserObject = new RssTreeNodeUserObject(new RSSItemInfo(true, ROOT_COMPARATOR_NODE_NAME, ROOT_COMPARATOR_NODE_NAME), 0);
        } else {
            this.rootUserObject = new RssTreeNodeUserObject(new RSSItemInfo(true, ROOT_RSS_NODE_NAME, ROOT_RSS_NODE_NAME), 0);
        }
        // Replacing the user object does not fire a model event by itself; the root label repaints
        // on the next reload or repaint.
        rootNode.setUserObject(rootUserObject);

        RSSItemInfo rssItemInfo;
        //Clear the existing configuration of the tree

        final DefaultMutableTreeNode configuration1 = this.configuration;
        final DefaultTreeModel model = (DefaultTreeModel)this.getModel();
        // Children are dropped before the null check, so a null array leaves the configuration
        // category empty.
        configuration1.removeAllChildren();

        /**
         * Insert all new windows coming from the CP
         */
        if (configTreeInfo != null) {
            for (int i = 0; i < configTreeInfo.length; i++) {
                rssItemInfo = configTreeInfo[i];
                // Invisible items are skipped entirely, so they cannot be found by
                // setSelectedWindow or reached by the arrow keys.
                if (rssItemInfo.isVisible()) {
                    final RssTreeNodeUserObject node =
                        new RssTreeNodeUserObject(rssItemInfo, 1);
                    final DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(node);
                    configuration1.add(newNode);

                }

            }
            // Reload is needed because children were changed directly on the node, bypassing the
            // model's notifications. On null input no reload happens, so the view may still show
            // stale rows.
            model.reload(configuration1);
        } else {
            //The list of configuration windows is null.
            log.error("The list of configuration windows is null." //$NON-NLS-1$
                + " The configuration tree node will be empty."); //$NON-NLS-1$
        }

    }

    /**
     * Build the service tree. A service item is enabled only if the data have
     * been read from the device.
     *
     * @param serviceTreeInfo - The service items to display.
     */
    public void setServiceTreeInfo( final RSSItemInfo[] serviceTreeInfo) {   
        RSSItemInfo rssItemInfo;
        //Clear the existing services of the tree


        final DefaultMutableTreeNode serviceNode = this.service;
        final DefaultTreeModel model = (DefaultTreeModel)this.getModel();
        // Cleared before the null check, so a null array empties the service category.
        serviceNode.removeAllChildren();

        /**
         * Insert all new windows coming from the CP
         */
        if (serviceTreeInfo != null) {
            for (int i = 0; i < serviceTreeInfo.length; i++) {
                rssItemInfo = serviceTreeInfo[i];
                if (rssItemInfo.isVisible()) {
                    // The caller's RSSItemInfo object is modified in place. An item stays enabled
                    // only if it was enabled and the device has been read; a later read does not
                    // re-enable it here.
                    rssItemInfo.setEnable(rssItemInfo.isEnable()
                            && RssWindowHandler.getInstance()
                                .isHasReadFromDevice());
                    final RssTreeNodeUserObject node =
                        new RssTreeNodeUserObject(rssItemInfo, 2);
                    final DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(node);
                    serviceNode.add(newNode);

                }

            }
            // Reload from the service node only, so the configuration branch keeps its expansion
            // state.
            model.reload(serviceNode);
        } else {
            //The list of services is null.
            log.error("The list of configuration windows is null." //$NON-NLS-1$
                + " The service tree node will be empty."); //$NON-NLS-1$
        }

    }

    /**
     * Remove all service nodes and configuration nodes in the tree.
     */
    public void startupState() {
        // The model is reloaded afterwards, so the displayed rows follow the emptied categories.
        this.configuration.removeAllChildren();

        this.service.removeAllChildren();

        ((DefaultTreeModel) this.getModel()).reload();

    }

    /**
     * Make the CP appropriate items enabled.
     */
    public void setNewCPLoadedState() {

        // Unlike setServiceTreeInfo, this ignores each item's own enable flag and sets every
        // service item to the device-read state.
        if (this.service != null) {
            for (int i = 0; i < this.service.getChildCount(); i++) {
                // flag to know if the node status can be updated
                boolean updatable = true;
                if (!(this.service.getChildAt(i) instanceof DefaultMutableTreeNode)) {
                    log.warn("The node #" + (i + 1) + " of the service node " //$NON-NLS-1$ //$NON-NLS-2$
                        + "is not of an expected type. Cannot update its " //$NON-NLS-1$
                        + "status according to the [readFromDevice] flag value."); //$NON-NLS-1$
                    updatable = false;
                }
                // The cast runs even when updatable is false, so a child that is not a
                // DefaultMutableTreeNode throws ClassCastException after the warning.
                final DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.service.getChildAt(i);
                if (updatable && !(node.getUserObject() instanceof RssTreeNodeUserObject)) {
                    log.warn("The node #" + (i + 1) + " of the service node " //$NON-NLS-1$ //$NON-NLS-2$
                        + "has an unknown user object. Cannot update its " //$NON-NLS-1$
                        + "status according to the [readFromDevice] flag value."); //$NON-NLS-1$
                    updatable = false;
                }
                // Runs before the updatable check, so a foreign user object throws
                // ClassCastException here.
                final RssTreeNodeUserObject userObject = (RssTreeNodeUserObject) node.getUserObject();
                if (updatable) {
                    final RSSItemInfo rssItemInfo = userObject.getRSSItemInfo();
                    if (rssItemInfo == null) {
                        log.warn("The node #" + (i + 1) + " of the service node " //$NON-NLS-1$ //$NON-NLS-2$
                            + "has no info info attached to it. Cannot update its " //$NON-NLS-1$
                            + "status according to the [readFromDevice] flag value."); //$NON-NLS-1$
                    } else {
                        // Only the data changes; the renderer picks up the new enable state on the
                        // next repaint.
                        rssItemInfo.setEnable(RssWindowHandler.getInstance().isHasReadFromDevice());
                    }
                }
            }
        }

        // Row 0 is the root, so expanding it shows the configuration and service categories.
        this.expandRow(0);
    }

    /**
     * Select or remove selection of the tree item in the Radio Category Tree.
     *
     * For widget within the service or the configuration category, the method simply
     * selects it in the tree. However, the selection of the service and/or configuration
     * categories themselves involve to search in their respective item list if the
     * input window is present.
     *
     * A selection could also be removed from the Radio Category Tree.
     *
     * Note: The tree node is selectable only if it matches the item list for the configuration
     * and service categories.
     *
     * @param p - The RSSItemInfo containing the name of the window to select or the
     *          selection to remove.
     */
    public void setSelectedWindow(final RSSItemInfo p) {

        // Does the method have to remove a selection ?
        if (p == null) {

            // Yes
            this.removeSelectionPath(this.getSelectionPath());
            // A null selection path is passed straight to removeSelectionPath when nothing is
            // selected.
            log.info("Tree Selection Removed"); //$NON-NLS-1$

            // Unselect the Radio Category Tree and returns
            return;
        }

        //The returned window name.
        String name;

        // flag to know if found
        boolean b_found = false;
        // Lookup order is root, configuration, service, then configuration children, then service
        // children. The first name match wins, so duplicate names resolve to the earliest one.
        TreePath treePath = null;
        // get the name of the window
        name = p.getName();
        // Names are compared with equals on the requested name, so a null name must be rejected
        // before any comparison.
        if (name == null) {
            log.error("Trying to search for a node name set up to [null]." //$NON-NLS-1$
                + " Nothing will be done."); //$NON-NLS-1$
            return;
        }

        // Is it root node?
        if (name.equals(this.rootUserObject.getRSSItemInfo().getName())) {
            b_found = true;
            treePath = new TreePath(rootNode.getPath());
        }
        // Is it the configuration node?
        else if (name.equals(this.configurationUserObject.getRSSItemInfo()
                .getName())) {
            b_found = true;
            treePath = new TreePath(configuration.getPath());
        }
        // Is it the service node?
        else if (name.equals(this.serviceUserObject.getRSSItemInfo().getName())) {
            b_found = true;
            treePath = new TreePath(service.getPath());
        }

        // Browse the list of all configuration to find the input window
        for (int index = 0; (index < this.configuration.getChildCount())
            && !b_found; index++) {
            final DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) this.configuration.getChildAt(
                    index);
            // Assumes every configuration child holds an RssTreeNodeUserObject with a non-null
            // RSSItemInfo; otherwise this throws.
            if (name.equals(((RssTreeNodeUserObject) node.getUserObject())
                    .getRSSItemInfo().getName())) {
                b_found = true;
                treePath = new TreePath(node.getPath());
            }
        }

        // Browse the list of all services to find the input window
        for (int index1 = 0; (index1 < this.service.getChildCount())
            && !b_found; index1++) {
            final DefaultMutableTreeNode node1 =
                (DefaultMutableTreeNode) this.service.getChildAt(index1);
            if (name.equals(((RssTreeNodeUserObject) node1.getUserObject())
                    .getRSSItemInfo().getName())) {
                b_found = true;
                treePath = new TreePath(node1.getPath());
            }
        }

        // Unable to find the provided item in the tree
        if (!b_found) {
            // This error is logged for items that exist but were filtered out as invisible.
            log.error("Unable to find the item [" + name  //$NON-NLS-1$
                + "]."); //$NON-NLS-1$
            return;
        }

        // Select it if the item corresponds to a config or a service widgets.
        if (treePath == null) {
            log.error("Unable to select the item [" + name //$NON-NLS-1$
                + "], the found path is null."); //$NON-NLS-1$
            return;
        }

        //The node to select.
        final DefaultMutableTreeNode nodeToSelect =
            (DefaultMutableTreeNode) treePath.getLastPathComponent();

        // Check if the user is "enable" to select this node.
        if (nodeToSelect.getUserObject() instanceof RssTreeNodeUserObject) {
            //The RSSItemInfo of the node to select.
            final RSSItemInfo rssItemInfo = ((RssTreeNodeUserObject) nodeToSelect.getUserObject()).getRSSItemInfo();

            // A node with no RSSItemInfo is still selected. Only a node whose info is disabled is
            // refused.
            if (rssItemInfo != null) {
                if (rssItemInfo.isEnable()) {
                    this.expandPath(treePath);
                    // Goes straight to JTree's setter to skip the override below, which would call
                    // back into this method.
                    this.superSetSelectionPath(treePath);
                } else {
                    if (log.isDebugEnabled()) {
                        log.debug("The node to select is disabled"); //$NON-NLS-1$
                    }
                }
            } else {
                this.expandPath(treePath);
                this.superSetSelectionPath(treePath);
            }
        } else {
            this.expandPath(treePath);
            this.superSetSelectionPath(treePath);
        }
    }

    /**
     * Super{@link JTree#setSelectionPath(TreePath)}}.
     *
     * @param treePath The tree path to select
     */
    private void superSetSelectionPath(final TreePath treePath) {
        // Bypasses the enable and focus checks in setSelectionPath.
        super.setSelectionPath(treePath);
    }

    /**
     * @see javax.swing.JTree#setSelectionPath(javax.swing.tree.TreePath)
     */
    public void setSelectionPath(final TreePath treePath) {
        // Check if the tree path is null.
        if (treePath == null) {
            // A null path is still forwarded, so JTree clears the selection.
            this.log.fatal("The selected path is null"); //$NON-NLS-1$
            this.superSetSelectionPath(treePath);
            return;
        }

        // Check if the node is a default mutable tree node
        if (!(treePath.getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            this.log.error("The node is not a DefaultMutableTreeNode," //$NON-NLS-1$
              + " it will be selectable"); //$NON-NLS-1$
            this.superSetSelectionPath(treePath);
            return;
        }
        //The node to select.
        final DefaultMutableTreeNode nodeToSelect = (DefaultMutableTreeNode) treePath.getLastPathComponent();

        // Check if the node user object is a RssTreeNodeUserObject
        if (!(nodeToSelect.getUserObject() instanceof RssTreeNodeUserObject)) {
            this.log.error("The node object is not a RssTreeNodeUserObject," //$NON-NLS-1$
              + " it will be selectable"); //$NON-NLS-1$
            this.superSetSelectionPath(treePath);
            return;
        }
        //The RSS item information
        final RSSItemInfo rssItemInfo = ((RssTreeNodeUserObject) nodeToSelect.getUserObject()).getRSSItemInfo();
        // Check if the RSS item information is not null
        if (rssItemInfo == null) {
            this.log.error("The node RSSItemInfo is null, it will be selectable"); //$NON-NLS-1$
            this.superSetSelectionPath(treePath);
            return;
        }

        // Get the focus owner component.
        final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

        // if the focus owner is null, set selection
        if (focusOwner == null) {
            // Routing through setSelectedWindow means the path is looked up again by name, and
            // disabled nodes are not selected.
            this.setSelectedWindow(rssItemInfo);
            // If the focus owner is not the JTree root, check if it is an RssWidgetListener
        } else if ((focusOwner == this)
          || !(focusOwner instanceof RssWidgetListener)) {
            // Applied at once when the tree itself has focus or the focus owner is not an RSS
            // widget.
            this.setSelectedWindow(rssItemInfo);
        } else {
            // if the focus owner is an RssWidgetListener, do not select the RssWindow
            // as soon as requested, but memorize it.
            this.selectedRSSItemInfo = rssItemInfo;
        }
    }
    /**
     * @return The RSSItemInfo to select if it is enabled
     */
    public RSSItemInfo getSelectedRSSItemInfo() {
        return this.selectedRSSItemInfo;
    }

    /**
     * Set the selected RSSItemInfo to select the requested window when the focus Owner has been changed again.
     * @param selectedRSSItemInfo The selectedRSSItemInfo to set.
     */
    public void setSelectedRSSItemInfo(final RSSItemInfo selectedRSSItemInfo) {
        this.selectedRSSItemInfo = selectedRSSItemInfo;
    }

    /**
     * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
     */
    protected void processKeyEvent(final KeyEvent keyEvent) {

        // Only KEY_PRESSED for the four arrow keys is intercepted. Every other key and event type
        // goes to JTree unchanged.
        if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            if (keyEvent.getKeyCode() == KeyEvent.VK_UP) {
                this.keyUpEvent(keyEvent);
            } else if (keyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
                this.keyDownEvent(keyEvent);
            } else if (keyEvent.getKeyCode() == KeyEvent.VK_RIGHT) {
                this.keyRightEvent(keyEvent);
            } else if (keyEvent.getKeyCode() == KeyEvent.VK_LEFT) {
                this.keyLeftEvent(keyEvent);
            } else {
                super.processKeyEvent(keyEvent);
            }
        } else if (keyEvent.getID() == KeyEvent.KEY_RELEASED) {
            // When cleared by an arrow handler, the release never reaches JTree's key listeners.
            if (this.shallProcessKeyReleased) {
                super.processKeyEvent(keyEvent);
            }
        } else {
            super.processKeyEvent(keyEvent);
        }

    }

    /**
     * Manages key left event.
     *
     * @param keyEvent The key event
     */
    private void keyLeftEvent(final KeyEvent keyEvent) {

        // Is there a selection ?
        if (this.getSelectionPath() == null) {

            this.log.error("There is no selection." //$NON-NLS-1$
              + " Default key handler will be used."); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        // Check if the node is a default mutable tree node
        if (!(this.getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            this.log.error("The node is not a DefaultMutableTreeNode," //$NON-NLS-1$
              + " it will be selectable with the keyboard"); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        //The parent node.
        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();

        // Is this node open or does this node haves no children?
        if ((parent.getChildCount() > 0) && (this.isExpanded(new TreePath(parent.getPath())))) {
            super.processKeyEvent(keyEvent);
            return;
        }

        this.keyUpEvent(keyEvent);
    }

    /**
     * Manages key right event.
     *
     * @param keyEvent The key event
     */
    private void keyRightEvent(final KeyEvent keyEvent) {

        // Is there a selection ?
        if (this.getSelectionPath() == null) {

            this.log.error("There is no selection." //$NON-NLS-1$
              + " Default key handler will be used."); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        // Check if the node is a default mutable tree node
        if (!(this.getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            this.log.error("The node is not a DefaultMutableTreeNode," //$NON-NLS-1$
              + " it will be selectable with the keyboard"); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        //The parent node.
        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();

        // Is this node closed and does this node have children?
        if ((parent.getChildCount() > 0) && !(this.isExpanded(new TreePath(parent.getPath())))) {
            super.processKeyEvent(keyEvent);
            return;
        }

        this.keyDownEvent(keyEvent);
    }

    /**
     * Manage key up event.
     *
     * @param keyEvent The key event
     */
    private void keyUpEvent(final KeyEvent keyEvent) {

        // Is there a selection ?
        if (this.getSelectionPath() == null) {

            this.log.error("There is no selection." //$NON-NLS-1$
              + " Default key handler will be used."); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        // Check if the node is a default mutable tree node
        if (!(this.getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            this.log.error("The node is not a DefaultMutableTreeNode," //$NON-NLS-1$
              + " it will be selectable with the keyboard"); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        //The child node.
        final DefaultMutableTreeNode child = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();

        // if child is root or if not root and parent is not default mutable tree node.
        if (child.equals(this.getModel().getRoot())) {
            super.processKeyEvent(keyEvent);
            return;
        } else if (!(child.getParent() instanceof DefaultMutableTreeNode)) {
            this.log.error("The node's parent is not a DefaultMutableTreeNode," //$NON-NLS-1$
              + " it will be selectable with the keyboard"); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }
        //The parent node.
        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) child.getParent();

        //the node's previous sibling.
        final DefaultMutableTreeNode prevSibling = child.getPreviousSibling();

        //   Is this child the first node of the parent?
        if (prevSibling != null) {
            //The node to select.
            DefaultMutableTreeNode nodeToSelect;
            //The object of the node to select.
            RssTreeNodeUserObject rssTreeNodeUserObject;
            // Is previous Sibling haves child and is it opened?
            if ((prevSibling.getChildCount() > 0)
                    && isExpanded(new TreePath(prevSibling.getPath()))) {

                // Check if last prev sibling child is a default mutable tree node
                if (!(prevSibling.getChildAt(prevSibling.getChildCount() - 1)
                        instanceof DefaultMutableTreeNode)) {
                    this.log.error("The node's previous sibling last child is not a DefaultMutableTreeNode," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                // Find last child of prev Sibling
                nodeToSelect = (DefaultMutableTreeNode) prevSibling
                        .getChildAt(prevSibling.getChildCount() - 1);

                // Check if the node user object is a RssTreeNodeUserObject
                if (!(nodeToSelect.getUserObject() instanceof RssTreeNodeUserObject)) {
                    this.log.error("The node to select user object is not a RssTreeNodeUserObject," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                rssTreeNodeUserObject = (RssTreeNodeUserObject) nodeToSelect
                        .getUserObject();

                // get node rss item informations
                final RSSItemInfo rssItemInfo = rssTreeNodeUserObject.getRSSItemInfo();

                if (rssItemInfo == null) {
                    this.log.error("The node to select RSSItemInfo is null," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                //    Check if the tree item is enable
                if (rssItemInfo.isEnable()) {
                    // The target row is enabled, so JTree performs the move.
                    super.processKeyEvent(keyEvent);
                    return;
                }

                // The press is consumed without moving the selection, so the cursor stays put on a
                // disabled row.
                this.shallProcessKeyReleased = false;
            } else {
                // Check if the node user object is a RssTreeNodeUserObject
                if (!(prevSibling.getUserObject() instanceof RssTreeNodeUserObject)) {
                    this.log.error("The node to select user object is not a RssTreeNodeUserObject," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                rssTreeNodeUserObject = (RssTreeNodeUserObject) prevSibling.getUserObject();

                // get node rss item informations
                final RSSItemInfo rssItemInfo = rssTreeNodeUserObject.getRSSItemInfo();

                if (rssItemInfo == null) {
                    this.log.error("The node to select RSSItemInfo is null," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                //    Check if the tree item is enable
                if (rssItemInfo.isEnable()) {
                    super.processKeyEvent(keyEvent);
                    return;
                }

                this.shallProcessKeyReleased = false;
            }
        } else {
            // The child is the first node of the parent: use the parent
            // Check if the node user object is a RssTreeNodeUserObject
            if (!(parent.getUserObject() instanceof RssTreeNodeUserObject)) {
                this.log.error("The node to select user object is not a RssTreeNodeUserObject," //$NON-NLS-1$
                  + " it will be selectable with the keyboard"); //$NON-NLS-1$
                super.processKeyEvent(keyEvent);
                return;
            }
            // get node rss item informations
            //Use parent object
            final RSSItemInfo rssItemInfo = ((RssTreeNodeUserObject) parent.getUserObject()).getRSSItemInfo();

            if (rssItemInfo == null) {
                this.log.error("The node to select RSSItemInfo is null," //$NON-NLS-1$
                  + " it will be selectable with the keyboard"); //$NON-NLS-1$
                super.processKeyEvent(keyEvent);
                return;
            }

            //    Check if the tree item is enable
            if (rssItemInfo.isEnable()) {
                super.processKeyEvent(keyEvent);
                return;
            }

            this.shallProcessKeyReleased = false;
        }
    }

    /**
     * Manages key down event.
     *
     * @param keyEvent The key event
     */
    private void keyDownEvent(final KeyEvent keyEvent) {

        // Is there a selection ?
        if (this.getSelectionPath() == null) {

            this.log.error("There is no selection." //$NON-NLS-1$
              + " Default key handler will be used."); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        // Check if the node is a default mutable tree node
        if (!(this.getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)) {
            this.log.error("The node is not a DefaultMutableTreeNode," //$NON-NLS-1$
              + " it will be selectable with the keyboard"); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        //The child node.
        final DefaultMutableTreeNode child = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();

        // if child is not root and parent is not default mutable tree node.
        if (!child.equals(this.getModel().getRoot())
                && !(child.getParent() instanceof DefaultMutableTreeNode)) {
            this.log.error("The node's parent is not a DefaultMutableTreeNode," //$NON-NLS-1$
              + " it will be selectable with the keyboard"); //$NON-NLS-1$
            super.processKeyEvent(keyEvent);
            return;
        }

        //The parent node.
        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) child.getParent();

        // if child has childs and is opened, look for the first child
        if ((child.getChildCount() > 0) && this.isExpanded(this.getSelectionPath())) {
            //The node to select.
            DefaultMutableTreeNode nodeToSelect;
            //The object of the node to select.
            RssTreeNodeUserObject rssTreeNodeUserObject;
            if (!(child.getChildAt(0) instanceof DefaultMutableTreeNode)) {
                this.log.error("The node's first child is not a DefaultMutableTreeNode," //$NON-NLS-1$
                  + " it will be selectable with the keyboard"); //$NON-NLS-1$
                super.processKeyEvent(keyEvent);
                return;
            }

            nodeToSelect = (DefaultMutableTreeNode) child.getChildAt(0);

            // Check if the node user object is a RssTreeNodeUserObject
            if (!(nodeToSelect.getUserObject() instanceof RssTreeNodeUserObject)) {
                this.log.error("The node to select user object is not a RssTreeNodeUserObject," //$NON-NLS-1$
                  + " it will be selectable with the keyboard"); //$NON-NLS-1$
                super.processKeyEvent(keyEvent);
                return;
            }

            rssTreeNodeUserObject = (RssTreeNodeUserObject) nodeToSelect
                    .getUserObject();

            // get node rss item informations
            final RSSItemInfo rssItemInfo = rssTreeNodeUserObject.getRSSItemInfo();

            if (rssItemInfo == null) {
                this.log.error("The node to select RSSItemInfo is null," //$NON-NLS-1$
                  + " it will be selectable with the keyboard"); //$NON-NLS-1$
                super.processKeyEvent(keyEvent);
                return;
            }

            //    Check if the tree item is enable
            if (rssItemInfo.isEnable()) {
                super.processKeyEvent(keyEvent);
                return;
            }

            this.shallProcessKeyReleased = false;
        } else {
            //if child nodes not visible, look after its sibling
            final DefaultMutableTreeNode nextSibling = child.getNextSibling();

            if (nextSibling != null) {
                // Check if the node user object is a RssTreeNodeUserObject
                if (!(nextSibling.getUserObject() instanceof RssTreeNodeUserObject)) {
                    this.log.error("The node to select user object is not a RssTreeNodeUserObject," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                // get node rss item informations
                final RSSItemInfo rssItemInfo = ((RssTreeNodeUserObject) nextSibling.getUserObject()).getRSSItemInfo();

                if (rssItemInfo == null) {
                    this.log.error("The node to select RSSItemInfo is null," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                //    Check if the tree item is enable
                if (rssItemInfo.isEnable()) {
                    super.processKeyEvent(keyEvent);
                    return;
                }

                this.shallProcessKeyReleased = false;
            } else {
                /**
                 * Last node of its parent:
                 * Find next sibling of parents
                 */

                DefaultMutableTreeNode actualParent = parent;
                // The root has no parent, so there is no next sibling to look for.
                if (parent == null) {
                    super.processKeyEvent(keyEvent);
                    return;
                }
                DefaultMutableTreeNode parentNextSibling = parent.getNextSibling();

                //search parents for next sibling
                while ((actualParent == null) && (parentNextSibling == null)) {
                    if (!(actualParent.getParent() instanceof DefaultMutableTreeNode)) {
                        this.log.error("A parent is not a DefaultMutableTreeNode," //$NON-NLS-1$
                          + " it will be selectable with the keyboard"); //$NON-NLS-1$
                        super.processKeyEvent(keyEvent);
                        return;
                    }

                    actualParent = (DefaultMutableTreeNode) actualParent.getParent();
                    parentNextSibling = actualParent.getNextSibling();

                }

                // if no next, use the default key handler
                if (parentNextSibling == null) {
                    // If no next node is found, JTree's default handling applies; on the last row
                    // it does nothing.
                    super.processKeyEvent(keyEvent);
                    return;
                }

                // Check if the node user object is a RssTreeNodeUserObject
                if (!(parentNextSibling.getUserObject() instanceof RssTreeNodeUserObject)) {
                    this.log.error("The node to select user object is not a RssTreeNodeUserObject," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                // get node rss item informations
                final RSSItemInfo rssItemInfo = ((RssTreeNodeUserObject) parentNextSibling
                        .getUserObject())
                        .getRSSItemInfo();

                if (rssItemInfo == null) {
                    this.log.error("The node to select RSSItemInfo is null," //$NON-NLS-1$
                      + " it will be selectable with the keyboard"); //$NON-NLS-1$
                    super.processKeyEvent(keyEvent);
                    return;
                }

                //    Check if the tree item is enable
                if (rssItemInfo.isEnable()) {
                    super.processKeyEvent(keyEvent);
                    return;
                }

                // Swallows the press and the later release so the selection stays off the disabled
                // node.
                this.shallProcessKeyReleased = false;
            }
        }
    }

}
