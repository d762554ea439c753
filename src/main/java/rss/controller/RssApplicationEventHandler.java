/*
 * Handles exit requests and remembers the main window's size. Window-close and action events both
 * go through closingRss, which may first confirm leaving the alignment screen, then asks for exit
 * confirmation, disconnects and disposes the main window. windowStateChanged and componentResized
 * write size and maximized values into system-root preferences as strings. componentResized reads
 * back the maximized flag that windowStateChanged writes, so sizes are only stored while the
 * window is not maximized.
 */
package rss.controller;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.comm.cs.ConnectionService;
import rss.gui.service.screens.QuantarAlignmentScreen;
import rss.gui.shell.RssMain;
import rss.metadatainfo.RSSItemInfo;
import rss.util.RSSException;
import rss.util.popup.ConfirmationPopup;

/**
 * Handle events from actions on stand alone components.
 * Event Handlers for exiting the RSS
 * 
 */
public class RssApplicationEventHandler extends WindowAdapter implements
        ActionListener, ComponentListener {
	/**
	 * Stays null if the system root cannot be obtained; later put/get calls then fail inside their
	 * try blocks and are only logged.
	 */
	private Preferences m_pref = null;
	public static final String RSSMAIN_WIDTH = "RSSMAIN_WIDTH";
	public static final String RSSMAIN_HEIGHT = "RSSMAIN_HEIGHT";
	public static final String RSSMAIN_MAXIMIZED = "RSSMAIN_MAXIMIZED";
    
	/**
	 * One popup is reused, so getStatus reflects the answer to the most recent showYesNoDialog
	 * call.
	 */
	private ConfirmationPopup m_confirmPopup =
	    new ConfirmationPopup();
    /**
     * The Constructor
     *
     */
    public RssApplicationEventHandler() 
    {
    	try {
    		// The system root node is shared by all users of the machine, not kept per user.
    		this.m_pref = Preferences.systemRoot();
		} catch (Exception e) {
			log.error(e);
		}
    }
    /**
     * Although declared after the constructor, this static field is set when the class is
     * initialised, so the constructor's catch can already use it.
     */
    private static Logger log = Logger.getLogger(RssApplicationEventHandler.class.getName());
    private void closingRss(){
       // exit rss
    

    	// check if the treeSelection is in alignment screen or in service screen
    	RSSItemInfo rssItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
    	
        
    	// With nothing selected in the tree, the alignment check is skipped and only the exit
    	// confirmation is shown.
    	if (rssItemInfo != null)
    	{
    		if (rssItemInfo.getName().equals("Alignment Screen"))
    		{
    			
    			// The extra prompt appears only when no comparator codeplug is loaded; otherwise
    			// control falls through to the exit dialog.
    			if (!DataStoreIf.isComparatorCPLoaded()){
        		 String textToShow = "To leave the Alignment Screens the RSS will Access Enable the Station and reset it. "+
        		        "Do you want to continue ?";
    			  // show popup
    			this.m_confirmPopup.showYesNoDialog(textToShow);
    		
    			// if a false is return do nothing
    			if(!this.m_confirmPopup.getStatus())
    				return;
    			// else the value has been true so close the window
    			else	
    			{
    				// The flag is set before closing, and RssTreeHandler.valueChanged skips its
    				// own alignment prompt while it is set.
    				QuantarAlignmentScreen.setIsLeavingAlignmentScreens(true);
                    RssWindowHandler.getInstance().closeCurrentWindow();
    			}
    			}
    		}
    	}
    	
       // Even after the alignment window was closed above, answering No here keeps the application
       // running.
       if (JOptionPane.showConfirmDialog(RssMain.getInstance(),
                "Please make sure to save the codeplug before exiting.\nDo you really want to exit ?", 
                "Exit", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) 
       
       {
            
            try 
            {
            	// disconnect
                boolean disconnectResult = true;
                try
                {
                // Disconnect can fail by returning false or by throwing; both cases are logged and
                // exiting still goes on.
                disconnectResult = ConnectionService.disconnect();
                }
                catch(RSSException e)
                {
                	log.error("Problem to disconnect before exiting Rss.", e );
                }
                if (disconnectResult == false)
    			{
    				log.error("Problem to disconnect before exiting Rss.");
    			}
            
            // Dispose runs whatever the disconnect result; any exception in this block is silently
            // dropped.
            RssMain.getInstance().dispose();
          } // end try
            catch(Exception e)
            {
                // Do nothing
            }
            
            
        }// end if
    }
    
    public void windowClosing(WindowEvent e) 
    {
    	// Closing the window and the exit action share one path.
    	this.closingRss();
    }
    
	public void windowStateChanged(WindowEvent e) {
		int changed = e.getNewState();
		
		try {
			// Either maximize bit counts, e.g. MAXIMIZED_BOTH sets both bits and MAXIMIZED_HORIZ
			// alone also matches.
			if ((changed & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT)) != 0) {
	            // window maximized
				this.m_pref.put(RSSMAIN_MAXIMIZED, new Boolean(true).toString());
	        }
	        else {
	            // window from maximized to normal
	            // save current dimensions
	        	Component eventComponent = e.getComponent();
	        	// On return to normal state the current size is stored and the flag reset, so
	        	// componentResized will record sizes again.
	        	if (eventComponent != null)
	        	{
	        		this.m_pref.put(RSSMAIN_WIDTH, new Integer(eventComponent.getWidth()).toString());
	        		this.m_pref.put(RSSMAIN_HEIGHT, new Integer(eventComponent.getHeight()).toString());
	        		this.m_pref.put(RSSMAIN_MAXIMIZED, new Boolean(false).toString());
	        	}
	        }
		} catch (Exception e1) {
			log.error(e1);
		}
	}
    
    public void actionPerformed(ActionEvent actionEvent) 
    {
        this.closingRss();
    }
    
    public void componentHidden(ComponentEvent e) 
    {
        // nothing to do
    }
    
    public void componentMoved(ComponentEvent e) 
    {
        // nothing to do
    }
    
    public void componentResized(ComponentEvent e) 
    {
    	try {
    		
    		// A missing value gives null, and new Boolean(null) is false, so sizes are stored
    		// until a maximize has been recorded.
    		String maximized = this.m_pref.get(RSSMAIN_MAXIMIZED, null);
    		if (new Boolean(maximized).booleanValue() == false)
    		{
    			Component eventComponent = e.getComponent();
    			if (eventComponent != null)
    			{
    				this.m_pref.put(RSSMAIN_WIDTH, new Integer(eventComponent.getWidth()).toString());
    				this.m_pref.put(RSSMAIN_HEIGHT, new Integer(eventComponent.getHeight()).toString());
    			}		
    		}
		} catch (Exception e1) {
			log.error(e1);
		}
    }
    
    public void componentShown(ComponentEvent e) 
    {
        // nothing to do
    }
    
 
}
