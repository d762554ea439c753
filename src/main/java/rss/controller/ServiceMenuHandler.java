/*
 * Handles a choice in the Service menu by reading the RSSItemInfo stored on the clicked component
 * and passing it to the RssWindowHandler singleton, which opens it as a service window. One case
 * needs a guard: the selected window is the "Alignment Screen" and DataStoreIf reports no
 * comparator codeplug. Then the user must first confirm leaving the alignment screens. If they
 * decline, the menu buttons are reset so only the Alignment Screen entry stays selected. If they
 * accept, QuantarAlignmentScreen is flagged as leaving and the current window is closed, but the
 * chosen window is not opened.
 */
package rss.controller;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.gui.service.screens.QuantarAlignmentScreen;
import rss.gui.widget.RssMenu;
import rss.metadatainfo.RSSItemInfo;
import rss.util.popup.ConfirmationPopup;

/**
 * This class is repsonsible for managing all the logic and operation within 'Service' Menu.
 */
public class ServiceMenuHandler implements ActionListener
{
    /** A log manager for analysis and debugging. */
    private static Logger log = Logger.getLogger(ServiceMenuHandler.class.getName());
    
    /** The service menu. */
    private RssMenu serviceMenu;
    
    /**
     * Popup used to confirm leaving the alignment screens.
     */
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

    
    /**
     * Constructor.
     * @param rssMenu The Service menu.
     */
    public ServiceMenuHandler(RssMenu rssMenu)
    {
        this.serviceMenu = rssMenu;
    }

    
    /**
     * Callback invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Retrieve the event source
        if (!(e.getSource() instanceof JComponent))
        {
            // The item info is kept as a client property, so only JComponent sources can carry it;
            // other sources are ignored.
            log.fatal("The source of the event is not a JComponent. Nothing will be done.");
            return;
        }
        JComponent comp = (JComponent)e.getSource();
        // The menu item must have been given this key when the menu was built; a missing or
        // wrong-typed value stops the action below.
        Object rssItemObject = comp.getClientProperty("RSS_ITEM_INFO");
        if (rssItemObject == null)
        {
            log.fatal("The associated window info is null. Nothing will be done.");
            return;
        }
        if (!(rssItemObject instanceof RSSItemInfo))
        {
            log.fatal("The associated window info is not a RSSItemInfo instance. Nothing will be done.");
            return;
        }
        if (log.isDebugEnabled())
        {
            log.debug("ServiceMenuHandler");
        }
        //Notify controller that the new window needs to be opened. The previous one
        //will need to be closed.
        RSSItemInfo selectedRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
        // getSelectedRSSItemInfo returns null when no window is open, or when a configuration
        // window's name no longer matches the current form, so the alignment guard is skipped in
        // those cases.
        if(selectedRSSItemInfo != null)
        {
            if( (selectedRSSItemInfo.getName()).equals("Alignment Screen") )
            {
                if( !(DataStoreIf.isComparatorCPLoaded()) )
                {
                    m_confirmPopup.showYesNoDialog("To leave the Alignment Screens the RSS will Access Enable " +
                       "the Station and reset it. Do you want to continue ?");
                    // A false status means the user declined, so the current screen stays open.
                    if(m_confirmPopup.getStatus() == false)
                    {
                        // The click has already changed button selection, so every button in the
                        // menu is reset by its text, putting the selection back on "Alignment
                        // Screen".
                        Component[] menuComps = serviceMenu.getMenuComponents();
                        //Keep only the Alignment Screen button selected.
                        for(int i = 0 ; i < menuComps.length ; i++)
                        {
                            if(menuComps[i] instanceof AbstractButton)
                            {
                                AbstractButton tmpBut = ((AbstractButton)(menuComps[i]));
                                if(tmpBut.getText().equals("Alignment Screen"))
                                {
                                    tmpBut.setSelected(true);
                                }
                                else
                                {
                                    tmpBut.setSelected(false);
                                }
                            }
                        }
                        return;
                    }
                    else
                    {
                        // The flag is set before the close, and the method returns, so the
                        // requested service window is not opened in this pass.
                        QuantarAlignmentScreen.setIsLeavingAlignmentScreens(true);
                        RssWindowHandler.getInstance().closeCurrentWindow();
                        return;
                    }
                }                        
            }
        }            
        // Already checked above to be a non-null RSSItemInfo, so this cast cannot fail.
        RSSItemInfo serviceWindowInfo = (RSSItemInfo) comp.getClientProperty("RSS_ITEM_INFO");        
        RssWindowHandler.getInstance().openServiceWindow(serviceWindowInfo);
    }
    
}  // End of ServiceMenuHandler.java
