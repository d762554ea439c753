package rss.controller;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.comm.cs.ConnectionService;
import rss.datahandling.DataHandler;
import rss.devicehandler.BsDevHandler;
import rss.gui.help.WhatIsCursor;
import rss.gui.service.WinRssServiceOperationHandler;
import rss.gui.shell.RssMain;
import rss.gui.widget.RssTree;
import rss.gui.widget.RssValidate;
import rss.metadatainfo.FieldInfo;
import rss.metadatainfo.RSSItemInfo;
import rss.rssexceptions.FormBusyException;
import rss.rssexceptions.NoFormPresentException;
import rss.rssexceptions.RssCoreException;
import rss.rssexceptions.WidgetValidationException;
import rss.service.ScreenMaker;
import rss.util.RSSException;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;

/**
 * This class contains the logic for managing the windows in RSS. It's purpose
 * is to open and close the correct windows required by the user. It delegates the
 * corresponding work to the callers proper handlers.
 * This class is a Singleton, any methods within the class are accessed in the
 * Singleton <code>RssWindowHandler rssWinHandler = RssWindowHandler.getInstance();</code>
 * paradigm.
 */
public class RssWindowHandler extends Observable
{
	/** A log manager for analysis and debugging. */
	private static Logger log = Logger.getLogger(RssWindowHandler.class);
	/** A single instance of the RssWindowHandler. */
	private static RssWindowHandler uniqueInstance;
	/**
     * Currently selected RSSItemInfo.
     */
	RSSItemInfo selectedWindow;
	/**
     * The screen maker of the currently opened service window.
     */
	ScreenMaker currentServiceWindow;
	/**
     * The field that is currently selected.
     */
	private FieldInfo currentlySelectedField;
	/**
	 * Indicates whether a new codeplug has been loaded.
	 */
	private boolean newCPLoaded;
	/**
	 * Indicates whether the data has been read from the connected device.
	 */
	private boolean hasReadFromDevice = false;
	/**
     * Window type: 0 = no window, 1 = configuration window, 2 = service window.
     */
	int selectedWindowType;
	/**
	 * This allows RSS to open the service windows
	 */
	private WinRssServiceOperationHandler serviceOpHandler = null;
	/**
	 * Indicates whether a codeplug has been loaded.
	 */
	private boolean cpLoaded;
	/**
	 * Indicates whether the service screens should be enabled.
	 */
	private static boolean shouldEnableServiceScreens = false;

	/**
	 * Reused for every confirmation and error prompt; the answer is read back through getStatus()
	 * after showYesNoDialog returns.
	 */
	ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
	ErrorPopup m_errorPopup = new ErrorPopup();
	/**
	 * Snapshot taken in openServiceWindow before the current window is closed, so a cancelled
	 * alignment prompt or openPreviouslyOpenedWindow can restore it.
	 */
	RSSItemInfo previouslySelectedWindow;
	int previouslySelectedWindowType;

	/**
    * private constructor
    * initializes the instance variable
    */
	private RssWindowHandler() 
	{
		this.currentServiceWindow = null;
		this.selectedWindow = null;
		currentlySelectedField = null;
		this.newCPLoaded = false;
		this.selectedWindowType = 0;
		// The handler is built once here and reused for every service window request.
		serviceOpHandler = new WinRssServiceOperationHandler();
	}	
		
    
	/**
    * This method acts as a static gateway and returns a singular instance of RssWindowHandler.
    */
	public static RssWindowHandler getInstance()
	{		
		// Lazy creation with no synchronization; callers are expected to reach this from a single
		// thread.
		if (uniqueInstance==null)
		{
		    uniqueInstance = new RssWindowHandler();
		}
		return uniqueInstance;
	}	

	/**
	 * Will use the selected window as an indication of which config window to open.
	 * If the data handler fails to select it, no window will be selected.
	 * @param info the window info
	 */	
	public void openConfigWindow(RSSItemInfo info)
	{
	    Component activeWindow = null;
	    
	    try
        {
            // Null checks below cover the case where the main shell does not exist yet.
            activeWindow = RssMain.getInstance();
            if (activeWindow != null && activeWindow.isShowing())
            {
                activeWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            boolean selected = false;
            //First close the currently opened window and update the GUI. In every case the GUI is updated.
            if (closeCurrentWindow() == true)
            {
                try
                {
                    // Without a loaded codeplug, selected stays false and the window state is
                    // reset to "no window".
                    if (cpLoaded == true)
                    {
                        selected = DataHandler.getInstance().getFormController().selectConfigWindow(info.getName());
                    }
                }
                catch (RssCoreException e)
                {
                    log.error("Unable to open the configuration window.", e);
                }
                catch (FormBusyException e)
                {
                    log.error("Unable to open the configuration window.", e);
                }
                if (selected == false)
                {
                    selectedWindowType = 0;
                    selectedWindow = null;
                }
                else
                {
                    selectedWindow = info;
                    selectedWindowType = 1;
                    log.info("The configuration window [" + info.getName() + "] was opened.");
                }
            }
            else
            {
                log.error("The currently opened window could not be closed.");
            } 
            // Observers are notified on success and on every failure path alike, so the GUI always
            // reflects the reset state.
            updateGUI();
        }
	    catch (RuntimeException e)
	    {	        
	        // Rethrown unchanged; the catch exists only so the finally block restores the cursor.
	        throw e;
	    }
	    finally
	    {
	        // Must change cursor to default in any case even if an exception is thrown
	        if (activeWindow != null)
            {
                activeWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }	         
	    }
	}//end openConfigWindow
	
	/**
     * This method is called by the RSS controller to open a serviceWindow.
     * Its aims is to call the close of the current window
     * in order to change it with the one that is being opened.
     * @param info the requested window info
     */
    public void openServiceWindow(final RSSItemInfo info)
    {
        // Closing the old window and connecting run off the event thread in doNonUILogic; dialogs
        // and tree changes run in doUIUpdateLogic.
        new RssSwingWorker(RssMain.getInstance()) 
        {
            private boolean close_result;
            protected void doNonUILogic() throws RuntimeException 
            {
                // Saved before prepareServiceWindow clears selectedWindow, otherwise there would
                // be nothing to restore after a refusal.
                previouslySelectedWindow = selectedWindow;
                previouslySelectedWindowType = selectedWindowType;
                this.close_result = prepareServiceWindow(info);
            }
            
            protected void doUIUpdateLogic() throws RuntimeException 
            {
                if(close_result)
                {
                    //1)This changes the GUI
                    updateGUI();
                    //2)This runs the logic
                    boolean doAccDis = false;
                    // Only the alignment screen needs a device prompt and confirmation, and only
                    // when no comparator codeplug is loaded.
                    if(info.getName().equals("Alignment Screen"))
                    {   
                        if( !(DataStoreIf.isComparatorCPLoaded()) )
                        {
                            int i = 0;
                            TreePath path = RssMain.getInstance().getRssTreeInstance().getSavedTreePath();
                            int val = BsDevHandler.getInstance().changePrompt("DORSS", "RSS:");
                            // Values 0 and -21 both let the flow continue to the confirmation; any
                            // other value aborts and clears the service window state.
                            if(val != 0 && val != -21) //ok and general bad entry errors can occur
                            {
                                if(val == -575) //password does not match device password
                                {
                                    m_errorPopup.display("The Password You Have Entered Does Not Match The Connected Device Password.");
                                }
                                if(val == -220) //password protected invalid password
                                {
                                    m_errorPopup.display("The Connected Device Is Password Protected. You Must Enter A Valid Password Before You Can Access The Device.");
                                } 
                                selectedWindowType = 0;
                                selectedWindow = null;
                                currentServiceWindow = null;
                                // Reselect the previously selected tree path.
                                if(path != null)
                                {
                                    TreePath parentPath = path.getParentPath();
                                    if (parentPath != null)
                                    {
                                        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
                                        RssTreeNodeUserObject innerObj = (RssTreeNodeUserObject)parent.getUserObject();
                                        RSSItemInfo itemInfo = innerObj.getRSSItemInfo();
                                        // When the saved path sits directly under "Service", it is
                                        // not reselected, presumably to avoid reopening the
                                        // refused service window.
                                        if( ((itemInfo.getName()).equals("Service")) )
                                        {
                                            updateGUI();
                                            return;
                                        }
                                    }    
                                    RssMain.getInstance().getRssTreeInstance().setSelectionPath(path);
                                }
                                updateGUI();
                                return;
                            }
                            //ask the user to confirm that it should continue.
                            m_confirmPopup.showYesNoDialog("The station will automatically be put into Access Disable mode. " +
                                "A station reset will be required to return the station to " +
                                "Access Enabled. Do you want to continue ?"); 
                            updateGUI();
                            // Only a "yes" sets doAccDis; "no" closes the just-opened service
                            // window and restores whatever was open before.
                            if(m_confirmPopup.getStatus() == true)
                            {
                                doAccDis = true;
                            }
                            else
                            {
                                closeServiceWindow();
                                // Re-open the previously opened window if any were previously selected.
                                if(previouslySelectedWindow != null)
                                {
                                    if(previouslySelectedWindowType == 2)
                                    {
                                        // Reopening another service window starts a fresh worker;
                                        // this return ends the current one.
                                        openServiceWindow(previouslySelectedWindow);
                                    }
                                    else if(previouslySelectedWindowType == 1)
                                    {
                                        openConfigWindow(previouslySelectedWindow);
                                    }
                                }
                                // Reselect the previously selected tree path.
                                else
                                {
                                    if(path != null)
                                    {
                                        RssMain.getInstance().getRssTreeInstance().setSelectionPath(path);
                                    }   
                                }   
                                return;
                            }
                        }
                    }                    
                    // The same condition as the alignment branch, inverted: every non-alignment
                    // screen, a comparator codeplug, or a confirmed alignment initializes the
                    // window.
                    if(doAccDis == true || !info.getName().equals("Alignment Screen") || DataStoreIf.isComparatorCPLoaded())
                    {
                        // Initialize the service window in a separate worker.
                        new RssSwingWorker(RssMain.getInstance()) 
                        {
                            protected void doNonUILogic() throws RuntimeException 
                            {
                                initServiceWindow(info);
                            }
                            protected void doUIUpdateLogic() throws RuntimeException 
                            {  
                                //3)This updates the GUI again. In some cases the init said to change GUI before the init was done.
                                updateGUI(); 
                            }
                            
                        }.start();
                    }
                }
                else
                {
                    // Reached when closing, connecting or finding a ScreenMaker failed in
                    // prepareServiceWindow.
                    JOptionPane.showMessageDialog(RssMain.getInstance(), 
                            "Connection to the Base Station failed.\r\n"+
                            "Check connection screen settings.","RSS Error", JOptionPane.ERROR_MESSAGE);
                    updateGUI(); 
                }
            }

        }.start();
    }
   
    
    /**
     * This method is called by the worker started in openServiceWindow.
     * Its aims is to call the close of the current window
     * in order to change it with the one that is being opened.
     * @param info The service window info.
     */
    final boolean prepareServiceWindow(RSSItemInfo info)
    {
        // Returns true only if the old window closed, the connection succeeded and a ScreenMaker
        // exists for the name; any other outcome leaves selectedWindow unset.
        boolean result = true;
        result = closeCurrentWindow();
        if (result)
        {
            try
            {
                if (ConnectionService.connect())
                {
                    // A null result means no ScreenMaker is registered for this window name.
                    currentServiceWindow = serviceOpHandler.operationSelected(info.getName());
                    if (currentServiceWindow != null)
                    {
                        selectedWindow = info;
                        selectedWindowType = 2;
                        log.info("The Service Window [" + selectedWindow.getName() + "] was opened.");
                    }
                    else
                    {
                        result = false;
                        log.fatal("Cannot open service screen [" + info.getName() +
                        		"], associated ScreenMaker not found");
                    }
                }
                else
                {
                    result = false;
                    log.error("Cannot open service screen [" + info.getName() +
                            "], connection to base station failed");
                }
            }
            catch (RSSException e)
            {
                result = false;
                log.error("Unable to open a connection.", e);
            }
        }
        else
        {
            result = false;
        }
        return result;
    }
	

	/**
     * This method initializes the ServiceWindow
     * @param info The service window info
     */
    final void initServiceWindow(RSSItemInfo info)
    {
        // Does nothing but log when prepareServiceWindow failed to set a screen maker.
        if (currentServiceWindow != null)
        {
            currentServiceWindow.initialize();          
            if (selectedWindow != null)
            {
                log.info("The Service Window [" + selectedWindow.getName() + "] was initialized.");
            }
        }
        else
        {
            log.fatal("Cannot initialize service screen [" + info.getName() + "]");
        }
    }
	

	/**
     * This method closes the previously opened window.
     */
	public boolean closeServiceWindow()
	{
	    if(currentServiceWindow!=null)
	    {
	        // The log line below reads selectedWindow.getName(); it relies on selectedWindow being
	        // set whenever currentServiceWindow is.
	        currentServiceWindow.haltService();
	        log.info("The Service Window [" + selectedWindow.getName() + "] was closed.");
	    }
	    // State is reset and observers are notified even when no service window was open, so this
	    // always returns true.
	    selectedWindowType = 0;
	    selectedWindow = null;
        currentServiceWindow = null;
        updateGUI();
		return true;
	}


	/**
     * Closes the previously opened/selected window if it is of type config.
     * @return boolean indicating whether the operation completed with success.
     */
    private boolean closeConfigWindow()
    {    
	    boolean closed = false;
	    
	    try
        {
            // Both the selected window and the field are cleared only when the form controller
            // reports a successful close.
            closed = DataHandler.getInstance().getFormController().closeConfigWindow();
        }
        catch (NoFormPresentException e)
        {
            log.error("Unable to close the config window.", e);
        }
	    
	    if (closed == true)
	    {
	        // Read before the reset below; selectedWindow must still be non-null here.
	        log.info("The Configuration Window [" + selectedWindow.getName() + "] was closed.");
	        selectedWindowType = 0;
	        selectedWindow = null;
	        currentlySelectedField = null;
	    }
	    return closed;
    }
    
	
	/**
     * This method will clear the currently opened window.
     * @return boolean indicating whether the operation completed with success.
     */
	public boolean closeCurrentWindow()
	{
		boolean result=false;
		// 0 closes trivially, 1 needs the focused field unselected first so pending edits are
		// validated, 2 halts the service.
		switch (selectedWindowType)
		{
		    case 0:
                result = true;
                break;
			case 1:
			    // When the field cannot be unselected (validation refused), the config window
			    // stays open and false is returned.
			    if (this.getInstance().unselectField() == true)
			    {
			        result = closeConfigWindow();
			    }
				break;
			case 2:
				result = closeServiceWindow();
				break;
            default:
                // An unknown type leaves result false, so callers treat it as a failed close.
                log.fatal("SelectedWindowType is of type unknown");			    
		}	
		return result;
	}
	
	/**
     * This method retrieves the type of the selected Window. If there is no selected
     * window it will return 0.
     * @return 1 (configuration), 2 (service) or 0 (no window)
     */
	public int getSelectedWindowType()
	{
	    // A service window is not tied to a form, so only the config type is checked against the
	    // form controller.
	    if (selectedWindowType == 2)
	    {
	        return selectedWindowType;
	    }
		else if (DataHandler.getInstance().getCurrentFormName()==null)
		{
			return 0;
		}
		return selectedWindowType;
	}

	/**
	 * This method has some overhead since it still checks the state of the 
	 * association between the codeplug and the form loaded. Its use is only advised
	 * if the selectedWindowName is needed for a non-logic related task, such as the 
	 * title of the window.
	 * If its purpose is for any logic related task, such as initializing the window,
	 * the getSelectedWindowType is advised.
	 * @return selectedWindowText
	 */
	public String getSelectedWindowName()
	{
		if(selectedWindowType == 2)
		{
		    // Service windows bypass the form-name check; selectedWindow is non-null whenever the
		    // type is 2.
		    return selectedWindow.getName();
		}
		String currentFormName = DataHandler.getInstance().getCurrentFormName();
		// For config windows the name is returned only if it still matches the loaded form; a
		// mismatch yields null.
		if (currentFormName!=null && selectedWindow != null)
		{
		    if(currentFormName.equals(selectedWindow.getName()))
            {
                return selectedWindow.getName();
            }
            else
            {
                log.error("Unable to get the selected window name. There is a selected window, " +
                "but it's name doesn't match the current format name. [null] will be returned.");
            }	    			
		}
		return null;
	}
	
	/**
	 * This method returns the reference to the current service window.
	 * @return JDialog
	 */
	public JDialog getCurrentServiceWindow()
	{
	    if(currentServiceWindow!=null)
	    {
	        return currentServiceWindow.getWindow();
	    }
	    else
	        return null; 
	}
	
	/**
     * This method will return the currently selected window information.
     * @return RSSItemInfo, null if currently there is no window selected.
     */
	public RSSItemInfo getSelectedRSSItemInfo()
	{
	    if (this.selectedWindowType == 2)
	    {
	        return selectedWindow;
	    }
		String currentFormName = DataHandler.getInstance().getCurrentFormName();
		// Same consistency rule as getSelectedWindowName: a config window counts only while its
		// name matches the current form.
		if (currentFormName!=null && selectedWindow != null)
		{
		    if(currentFormName.equals(selectedWindow.getName()))
            {
                return selectedWindow;
            }
            else
            {
                log.error("Unable to get the selected window info. There is a selected window, " +
                "but it's name doesn't match the current format name. [null] will be returned.");
            }	    			
		}
		return null;
	}
	
	/**
     * @return Returns the currentField.
     */
    public FieldInfo getCurrentlySelectedField()
    {
        if (log.isDebugEnabled())
        {
            log.debug("Last Selected field [" + currentlySelectedField + "]");        
        }
        return currentlySelectedField;
    }


    /**
     * @param p_currentField The currentField to set.
     */
    public void setCurrentlySelectedField(FieldInfo p_currentField)
    {
        currentlySelectedField = p_currentField;
    }


	/**
	 * Notifies the controller that a new Codeplug Data File has been loaded.
	 */
	public void notifyNewCPLoaded() 
	{
		newCPLoaded=true;
	}
	
	/**
	 * Indicates if the codeplug has been loaded.
	 */
	public void cpLoaded(boolean p_cpLoaded) 
	{
		cpLoaded=p_cpLoaded;
	}
	
	public boolean isCpLoaded()
	{
	    return cpLoaded;
	}
    
    /**
     * @return boolean
     */
    public boolean isHasReadFromDevice()
    {
        return hasReadFromDevice;
    }

    /**
     * @param bln
     */
    public void setHasReadFromDevice(boolean bln)
    {
        hasReadFromDevice = bln;
    }

    /**
	 * Will return true if a new codeplug has been loaded.
	 * @return boolean indicating if a new codeplug has been loaded.
	 */
	public boolean isNewCPLoaded() 
	{
		// Read-once flag: the first call after notifyNewCPLoaded returns true and clears it, and
		// later calls return false until the next notification.
		if(newCPLoaded)
		{
			newCPLoaded=false;
			return true;
		}
		return false;
	}

	/**
	 * This method will return the flag that states if the service screens should
	 * be enabled or not.
	 * @return boolean stating if the service screens should be enabled or not.
	 */
	public boolean isShouldEnableServiceScreens()
	{
	    return shouldEnableServiceScreens;
	}

	/**
	 * This method is used to notify the GUI that the help mode has changed.
	 * The GUI can response graphically to that change.
	 * @param helpMode boolean indicating the help mode (true if active, false otherwise).
	 */
	public void setContextSensitiveCursor(boolean helpMode)
	{
        // The help mode is set before observers receive the new cursor, so they see the updated
        // mode.
        OpHandler.getInstance().setIsInHelpMode(helpMode);
	    if(helpMode)
		{
            // setChanged is required each time; without it notifyObservers delivers nothing.
            setChanged();
		    notifyObservers(WhatIsCursor.getCursor());
		}
		else
		{
            setChanged();
		    notifyObservers(Cursor.getDefaultCursor());
		}
	}

	/**
	 * This method will notify the GUI observers.
	 */
	public void updateGUI()
	{
	    setChanged();
        notifyObservers();
	}

    /**
     * Unselects the field currently owning the keyboard focus and clears the focus.
     * @return boolean value indicating whether or not the field was unselected.
     */
    public boolean unselectField()
    {
        return unselectField(true);
    }
    
    /**
     * It will unselect the field currently responsible to the focus of the keyboard
     * and it's displayed value. Special validation restrictions are applied.
     * @param clearFocus boolean indicating if the focus should be cleared (true = clearFocus).
     * @return boolean value indicating whether or not the field was unselected.
     */
    public boolean unselectField(boolean clearFocus)
    {
        boolean result=false;
        JComponent focusOwner = null;
        // translate the focus to a JComponent for ease or use
        if(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof JComponent)
        {   
            focusOwner = (JComponent) KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        }
        // try to validate the widget
        if(focusOwner != null && focusOwner instanceof RssValidate)
        {
            try
            {
                result = ((RssValidate)focusOwner).validateWidget();           
            }
            catch (WidgetValidationException e)
            {
                // the error should be reported with an option to change the value of the field or to respond to NO
                int answer = JOptionPane.showOptionDialog(RssMain.getInstance(),
                        e.getMessage()+"\r\nDo you want to fix the value? Press \"No\" to put back the original value.",
                        "Validation Error",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.ERROR_MESSAGE, null, null, null);
                // "No" discards the entry and lets the unselect go ahead; "Yes" or closing the
                // dialog keeps the field selected so it can be corrected.
                if(answer == JOptionPane.NO_OPTION)
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            if(result)
            {//update the field info with the new value
                FieldInfo field = ((RssValidate)focusOwner).getFieldInfo();
                if(currentlySelectedField != null && field!= null)
                {
                    // The validated FieldInfo replaces the stored one only when both refer to the
                    // same field name.
                    if(currentlySelectedField.getFieldName().equals(field.getFieldName()))
                    {
                        currentlySelectedField = field;
                    }
                }
            }
        }
        // this is for cases where the field clicks on a tab after using a text field
        else if(!(focusOwner instanceof RssValidate))
        {
            result = true;
        }
        
        if (result && currentlySelectedField != null)
        {
            // The form controller has the final say; a false here keeps currentlySelectedField for
            // another try.
            result = DataHandler.getInstance().getFormController().unselectField(currentlySelectedField.getValue());
            if(clearFocus)
            {
                WidgetFocusListener.clearRssFocus();
            }
        }
        // The field is cleared only on success, so a failed unselect can be retried on the same
        // field.
        if (result)
        {
            currentlySelectedField = null;
        }
        else if (currentlySelectedField != null)
        {
            log.error("Could not unselect field [" + currentlySelectedField.getFieldName() + "]");
        }
        else
        {
            log.error("Could not unselect field [" + currentlySelectedField + "]");
        }
        return result;
    }//end unselectField


   /**
    * This method will open the previously opened window
    */
   public void openPreviouslyOpenedWindow()
   {
       // Always closes the service window first; previouslySelectedWindow comes from the last
       // openServiceWindow call.
       closeServiceWindow();
       if(previouslySelectedWindow != null)
       {
           if(previouslySelectedWindowType == 2)
           {
               openServiceWindow(previouslySelectedWindow);
           }
           else if(previouslySelectedWindowType == 1)
           {
               openConfigWindow(previouslySelectedWindow);
           }
       }
       else
       {
           RssTree tree = RssMain.getInstance().getRssTreeInstance();
           if(tree != null)
           {
               // With nothing to restore and nothing selected in the tree, the first row is
               // selected so the tree is never left empty.
               if(tree.getSelectionCount() == 0)
               {
                   tree.setSelectionRow(0);
               }
           }
       }
   }      
}
