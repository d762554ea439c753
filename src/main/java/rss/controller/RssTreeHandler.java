package rss.controller;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.gui.service.screens.QuantarAlignmentScreen;
import rss.gui.widget.RssTree;
import rss.gui.widget.evt.RssWidgetEventListener;
import rss.gui.widget.evt.RssWidgetFocusEvent;
import rss.metadatainfo.RSSItemInfo;
import rss.util.popup.ConfirmationPopup;

/**
 * A representation of the handler for TreeEvents.
 */
public class RssTreeHandler 
    implements TreeSelectionListener, TreeExpansionListener, TreeWillExpandListener, RssWidgetEventListener
{
    /** log4j Logger */
    private static Logger log = Logger.getLogger(RssTreeHandler.class);

    /**
     * The last leaf shown by displayFrame. treeWillExpand uses it to put the selection back.
     */
    private TreePath selectedLeaf;
    
    private ConfirmationPopup m_confirmPopup =
        new ConfirmationPopup();

    /**
     * The Constructor
     *
     */
    public RssTreeHandler() 
    {
        selectedLeaf = null;
    }
 
    /**
     * <pre>
     *  Description
     *      With the TreeSelectionEvent we catch information about the path of
     *      the clicked node and the respective node and change the display
     *      area accordingly. Leaving the alignment screen has to be
     *      confirmed by the user first.
     *  Input Parameters
     *      TreeSelectionEvent e: 
     *  Return Value
     *      void
     * </pre>
     */
    public void valueChanged (TreeSelectionEvent e) 
    {
        if (e.getSource() instanceof RssTree)
        {
            RssTree source = (RssTree)e.getSource();
            TreePath oldTreeSelectionPath = e.getOldLeadSelectionPath();
            TreePath treeSelectionPath = e.getNewLeadSelectionPath();
            // The new path is recorded for finalFocusGainedEvent before any confirmation. It is
            // not reverted if the user declines.
            source.setOldTreePath(treeSelectionPath);

            // Navigation happens only when both paths exist. The first selection, with no old
            // path, and a cleared selection both do nothing here.
            if (oldTreeSelectionPath != null && treeSelectionPath != null)
            {
            		DefaultMutableTreeNode olPathComp =
                        (DefaultMutableTreeNode)oldTreeSelectionPath.getLastPathComponent();
            	    
            	    RssTreeNodeUserObject oldUserObject =
            	        (RssTreeNodeUserObject)olPathComp.getUserObject();
            	    RSSItemInfo oldItemInfo =
            	        oldUserObject.getRSSItemInfo();
            		
            		if (oldItemInfo.getName().equals("Alignment Screen"))
            		{
            			// check if the service window is open
            			if ((RssWindowHandler.getInstance().getSelectedWindowType() == 2) &&
            			        (!QuantarAlignmentScreen.getIsLeavingAlignmentScreens()))
            			{
            				if (!DataStoreIf.isComparatorCPLoaded()){
            				 String textToShow = "To leave the Alignment Screens the RSS will Access Enable the Station and reset it. "+
                                           "Do you want to continue ?";
            				// show popup
            				this.m_confirmPopup.showYesNoDialog(textToShow);

            				// refresh the screen, whatever the answer
            				RssWindowHandler.getInstance().updateGUI();

            				// if a false is return do nothing
            				if(!this.m_confirmPopup.getStatus())
            				{
            					// need to put focus back on old tree node
            					source.setSelectionPath(oldTreeSelectionPath);
                                return;
            				}
                            else
                            {
                                QuantarAlignmentScreen.setIsLeavingAlignmentScreens(true);
                                // Nodes that are not leaves only close the alignment window, since
                                // displayFrame would ignore them anyway.
                                if(!((DefaultMutableTreeNode)treeSelectionPath.getLastPathComponent()).isLeaf())// if this is a level node just close
                                {
                                    RssWindowHandler.getInstance().closeCurrentWindow();
                                    return;
                                }
                                // a leaf directly under the service level closes the window too
                                TreePath parentTreePath = treeSelectionPath.getParentPath();
                                if (parentTreePath != null)
                                {
                                    DefaultMutableTreeNode parentTreeNode =
                                        (DefaultMutableTreeNode)parentTreePath.getLastPathComponent();
                                    RssTreeNodeUserObject parentUserObject =
                                        (RssTreeNodeUserObject)parentTreeNode.getUserObject();
                                    RSSItemInfo parentRSSItemInfo =
                                        parentUserObject.getRSSItemInfo();                                    
                                    // A leaf directly under "Service" also just closes the window
                                    // and is not displayed.
                                    if(parentRSSItemInfo.getName().equals("Service"))
                                    {
                                        RssWindowHandler.getInstance().closeCurrentWindow();
                                        return;
                                    }
                                }
                            	
                            }
            				}
            			}
            		}
            		
                // Saves the previous path before displaying, so the caller can go back to it.
                source.setSavedTreePath(oldTreeSelectionPath);
                displayFrame(treeSelectionPath);
            }
    	}
        else
        {
           log.error("The value changed event occured on a source "+
                "that was not a RssTree. Nothing will be done.");
        }
    } // end valueChanged()

    /**
     * Does nothing in this implementation.
     * 
     * @param e
     */
    public void treeExpanded(TreeExpansionEvent e) 
    {
    	
    }

    /**
     * Does nothing in this implementation.
     * 
     * @param e
     */
    public void treeCollapsed(TreeExpansionEvent e) 
    {
    	
    }
    
    public void treeWillExpand(TreeExpansionEvent e)
    {
        // disallow expansion under selected leaf
        TreePath path = e.getPath();

        if (this.selectedLeaf != null)
        {
            // Expanding a path that is an ancestor of the shown leaf puts the selection back on
            // that leaf.
            if (path.isDescendant(this.selectedLeaf))
            {
                ((JTree)e.getSource()).setSelectionPath(this.selectedLeaf);
            }
        }
    }
    
    public void treeWillCollapse(TreeExpansionEvent e)
    {
        // nothing in here
    }
    
    /*
     * The component that should have focus has it; display the frame
     * of the last selected tree path.
     */
    public void finalFocusGainedEvent(RssWidgetFocusEvent e)
    {
        if (e.getGainedComponent() instanceof RssTree)
        {
            displayFrame(((RssTree)e.getGainedComponent()).getOldTreePath());
        }
        else
        {
           log.error("A final gained component event has been fired, "+
                "though the gained component is not a RssTree. Nothing will be done.");
        }
    }  

    public void finalFocusLostEvent(RssWidgetFocusEvent e)
    {
        // nothing in here
    }

    public void cancelFocusGainedEvent(RssWidgetFocusEvent e)
    { 
        // nothing in here
    }
    
    /**
     * <pre>
     *  Description
     *      Opens the configuration or service window for the selected leaf,
     *      unless it is already displayed.
     *  Input Parameters
     *      TreePath treeSelectionPath: 
     *  Return Value
     *      void
     *  Calling Functions
     *      public void valueChanged(TreeSelectionEvent e)
     *      public void finalFocusGainedEvent(RssWidgetFocusEvent e)
     * </pre>
     */
    private void displayFrame(TreePath treeSelectionPath) 
    {
        // Get clicked object: in this case an RssTreeNodeUserObject
        if (treeSelectionPath == null)
        {
            return;
        }

        DefaultMutableTreeNode pathComp =
            (DefaultMutableTreeNode)treeSelectionPath.getLastPathComponent();
        // Only leaves open windows; level nodes are ignored.
        if (!pathComp.isLeaf())
        {
            return;
        }
        
        if (pathComp.getUserObject() == null)
        {
            log.error("No user object on selected node");
            return;
        }
        
        if (!(pathComp.getUserObject() instanceof RssTreeNodeUserObject))
        {
            log.error("User object on selected node is not a RssTreeNodeUserObject");
            return;
        }
        
        this.selectedLeaf = treeSelectionPath;
        
        RssTreeNodeUserObject userObject =
            (RssTreeNodeUserObject)pathComp.getUserObject();
        
        RSSItemInfo itemInfo = 
            userObject.getRSSItemInfo();
        
        // 1 opens a configuration window and 2 a service window. A window is opened only when its
        // name differs from the one already shown, or none is shown.
        switch (userObject.getWindowType()) 
        {
        case 0: 
            log.fatal("No window selected");
            break;
        case 1:
            
            String selectedWindowName = RssWindowHandler.getInstance().getSelectedWindowName();
            if (selectedWindowName != null)
            {
                if (!itemInfo.getName().equals(selectedWindowName))
                {
                    RssWindowHandler.getInstance().openConfigWindow(itemInfo);
                }
            }
            else
            {
                RssWindowHandler.getInstance().openConfigWindow(itemInfo);
            }
            break;
        case 2:
            
            selectedWindowName =
                RssWindowHandler.getInstance().getSelectedWindowName();
            if (selectedWindowName != null)
            {
                if (!itemInfo.getName().equals(selectedWindowName))
                {
                    RssWindowHandler.getInstance().openServiceWindow(itemInfo);
                }
            }
            else
            {
                RssWindowHandler.getInstance().openServiceWindow(itemInfo);
            }
            break;
        default:
            log.fatal("SelectedWindowType is of type unknown");
            break;
        } // end switch
    } // end displayFrame()  
    
} // end class RssTreeHandler.java
