/*
 * Carries out Tools menu actions chosen by their action command string. It saves the selected
 * window's type and info before closing that window, then hands the command to OpHandler or
 * WinRssToolsOperationalHandler. Afterwards it reopens a configuration window that was open
 * before, but not a service window. Leaving the "Alignment Screen" without a comparator codeplug
 * first needs user confirmation. After confirming, four commands only close the window and return
 * without running.
 */
package rss.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.gui.service.screens.QuantarAlignmentScreen;
import rss.gui.tools.WinRssToolsOperationalHandler;
import rss.metadatainfo.RSSItemInfo;
import rss.util.popup.ConfirmationPopup;

/**
 * This class handle tools widget actions.
 */
public class ToolMenuHandler implements ActionListener
{
    /** A log manager for analysis and debugging. */
    private static Logger log = Logger.getLogger(ToolMenuHandler.class.getName());
    /**
     * Popup used to confirm leaving the alignment screens.
     */
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    /**
     * Callback fired when an action occurs in the menu component.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Read before any close, because closeCurrentWindow resets the handler's selected window
        // and type to null and 0, and both are needed later to reopen the window.
        int selectedWinType = RssWindowHandler.getInstance().getSelectedWindowType();
        RSSItemInfo selectedRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
        String action = e.getActionCommand();        
        // Leaving the alignment screen requires a confirmation
        if(selectedRSSItemInfo != null)
        {
            if( (selectedRSSItemInfo.getName()).equals("Alignment Screen") )
            {
                if( !(DataStoreIf.isComparatorCPLoaded()) )
                {
                    m_confirmPopup.showYesNoDialog("To leave the Alignment Screens the RSS will Access Enable " +
                    		"the Station and reset it. Do you want to continue ?");
                    if(m_confirmPopup.getStatus() == false)
                    {
                        return;
                    }
                    
                    // After confirmation the flag is set whatever the command is; commands not
                    // listed below fall through and are run after the general close.
                    QuantarAlignmentScreen.setIsLeavingAlignmentScreens(true);

                    if (action == null)
                    {
                        log.error("The action is null. Nothing will be done.");
                    }
                    else if ("OPEN_SET_DEVICE_IP".equals(action) || 
                            "OPEN_SET_DEVICE_DATE_TIME".equals(action) || 
                            "OPEN_STATION_ENABLE_DISABLE".equals(action) ||
                            "OPEN_SET_DEVICE_PASSWORD".equals(action))
                    {
                        // These four commands end here after closing the alignment window, so
                        // their tool is not opened.
                        RssWindowHandler.getInstance().closeCurrentWindow();
                        return;
                    }
                }                        
            }
        }
        // Closing a configuration window first requires the focused field to validate and
        // unselect, so a rejected value makes this false and cancels the action.
        if (RssWindowHandler.getInstance().closeCurrentWindow() == true)
        {
            if (action == null)
            {
                log.error("The action is null. Nothing will be done.");
            }
            else if("OPEN_CP_UPGRADE".equals(action))
            {
                OpHandler.getInstance().showUpgradeCodeplug();
            }
            else if("OPEN_SHOW_CP_SIZE".equals(action))
            {
                OpHandler.getInstance().showCodeplugSize();
            }
            else if(action.equals("OPEN_CONNECTION_CONFIGURATION"))
            {
                // This command goes to the same handler as any other unmatched command in the else
                // branch.
                WinRssToolsOperationalHandler.getInstance().operationSelected(action);
            }
            else
            {
                WinRssToolsOperationalHandler.getInstance().operationSelected(action);
            }
        }
        else
        {
            log.error("Unable to close the current window. The codeplug archive will NOT be loaded.");
            return;
        }
        // Reopen the same window type
        if(selectedRSSItemInfo != null)
        {
            // Service windows are left closed; only configuration windows (type 1) are reopened.
            if (selectedWinType == 2)
            {
                // Service windows are not reopened.
            }
            else if (selectedWinType == 1)
            {
                // The info saved before the close lets the same configuration window reopen once
                // the tool action is done.
                RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
            }
            else
            {
                log.fatal("Unable to reopen the window that had to be closed." +
                		" I was neither a configuration window or a service window.");
            }
        }
    }
} // End of class ToolMenuHandler
