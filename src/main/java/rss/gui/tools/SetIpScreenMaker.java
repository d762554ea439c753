/*
 * Decides which of two forms of the Set Device IP Address screen to build, by talking to the
 * device synchronously through a CmdHandler made from the constructor's rules table. buildService
 * creates that handler and then runs initialize. initialize opens the port, reads the device
 * prompt and, when needed, the hardware version, and from these sets g_rssPrompt. The resulting
 * SetIpAddressMaker is kept in a static field and reused on later calls while the mode matches the
 * one it was built with.
 */
package rss.gui.tools;

import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JFrame;

import rss.audit.Audit;
import rss.comm.io.AsciiReadWriteCmdsRulesTable;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.shell.RssMain;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;
import rss.service.ScreenMaker;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;


public class SetIpScreenMaker extends ScreenMaker implements RssConstants, AsciiCmdsRulesTable, RssErrorCodes, AsciiReadWriteCmdsRulesTable
{
    private final String FILE = "SetIpScreenMaker";

    /**
     * Keys into the rules table that processSyncRequest is called with; 21010 is used both as a
     * key and as its own command number.
     */
    final int OPEN_PORT_KEY = 1;
    final int HW_VER_KEY = 2 ;

    /**
     * Shared by every instance of this class; it is rebuilt only when none exists yet or the
     * prompt mode has changed.
     */
    private static SetIpAddressMaker 		c_setIpAddressMaker;
    private static String DEVICE_IP_OPERATION ="Set Device IP Address";

    private JDialog g_window;
    private JFrame g_mainFrameHandle;
    private UIStatusBar g_statusBar;





    /**
     * Mode chosen by initialize. It is not reset at the start of a call, so when opening the port
     * or reading the prompt fails, the previous value decides which screen is built.
     */
    private boolean 			g_rssPrompt= true;
	/**
	 * Mode the cached maker was last built with; initialize compares g_rssPrompt against it to
	 * decide on reuse.
	 */
	private boolean 			g_rssPrompt1=true;
	/**
	 * Set only by the login-failure branch; it stops the screen from being built for this call.
	 */
	private boolean 			g_paswdError=false;

    private DataObject 		m_dataObject;

	protected CmdHandler cmdHandler;

	/**
	 * Must be set through menuSelected before initialize runs, because initialize calls
	 * equalsIgnoreCase on it.
	 */
	private String g_toolsMenuSelection = null;

	ErrorPopup errPopup = new ErrorPopup();

    public SetIpScreenMaker()
	{
		// Each row gives a key, the reply parameter names, their types and the command number
		// sent.
		m_cmdHandlerRulesTable = new Object[][]
		{
			{new Integer(OPEN_PORT_KEY), new String[] {"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(HW_VER_KEY), new String[] {"hardwareVersion"}, new String[]{"String"}, new Integer(21162)},
				{new Integer(21010), new String[] {"devicePrompt"}, new String[]{"String"}, new Integer(21010)}
		};
    }
    	
    public void menuSelected(String g_toolsMenuSelection){
    	this.g_toolsMenuSelection = g_toolsMenuSelection;
    }
    public void initialize()
    {
    	Audit.audit(
    	AUDIT_ENTER_METHOD, 
        FILE,
        "Exit initialize()"); 
        g_mainFrameHandle = RssMain.getInstance();
            
   		g_mainFrameHandle.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Cleared on each call, so a login failure from an earlier run does not block this one.
		g_paswdError=false;
        m_dataObject = cmdHandler.processSyncRequest(OPEN_PORT_KEY);
       

		if (m_dataObject.getError() == 0)  {
				m_dataObject = cmdHandler.processSyncRequest(21010);
      
				String gPrompt =(String) m_dataObject.getParameterValue("devicePrompt");
				
				
				if(m_dataObject.getError() == 0) {
	 			// A "CSS:" prompt, in any case, selects the non-RSS mode without asking for the
	 			// hardware version.
	 			if( gPrompt.equalsIgnoreCase("CSS:"))
	 			{
	 				g_rssPrompt=false;
	 			}
				else {
						m_dataObject = cmdHandler.processSyncRequest(HW_VER_KEY);
						if (m_dataObject.getError() == 0) 
						{
							m_dataObject.convertAllTypeToDefault();
							String hwVersion = (String)m_dataObject.getParameterValue(0);
							// Example: "ASTROTAC" gives false, and any other version string gives
							// true.
							if((hwVersion.equals("OMNITAC"))||hwVersion.equals("ASTROTAC"))
								g_rssPrompt = false;
							else
								g_rssPrompt = true;
						}
						// Login failures abort the screen; any other error falls back to the non-RSS prompt
						else if ((m_dataObject.getError() == -196476) || (m_dataObject.getError() == -131091))
						{
							g_paswdError=true;
							errPopup.display(m_dataObject.getError());
						}
						else
							g_rssPrompt = false;
						}
				}
			else {
					Audit.audit(
    	AUDIT_ASCII_PROTOCOL, 
        "SetIpScreenMaker",
        "Check Prompt Failed");
			}
				
		}
		else {
					Audit.audit(
    	AUDIT_ASCII_PROTOCOL, 
        "SetIpScreenMaker",
        "Open port failed");
    }
    		
		 
   		g_mainFrameHandle.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	   	if( g_toolsMenuSelection.equalsIgnoreCase("OPEN_SET_DEVICE_IP")) {
		   if (g_paswdError==false )
		  {
			    
					   
			// Example: a maker built with true is reused while the device still gives true. If the
			// device now gives false, a new maker is built and g_rssPrompt1 becomes false.
			if ( c_setIpAddressMaker != null && g_rssPrompt==g_rssPrompt1)
			{
				c_setIpAddressMaker.initialize();
			}
			else
			{	
				c_setIpAddressMaker = new SetIpAddressMaker(g_rssPrompt);
				c_setIpAddressMaker.buildService();
				g_rssPrompt1=g_rssPrompt;
			}
		 }
	   }
	   
	   
		Audit.audit(
	    AUDIT_EXIT_METHOD, 
		FILE,
		"Exit initialize()"); 
		}




    public void buildService()
    {
		Audit.audit(
		AUDIT_ENTER_METHOD, 
		FILE,
		"Enter buildService()"); 
		
        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        cmdHandler = new CmdHandler(cmdHandlerRules,"Set IP Address Screen", ProtocolMultiplexer.getCoreProtocolMultiplexer());

        // initialize sends requests through cmdHandler, so the handler has to be created before
        // this call.
        initialize();
        
		Audit.audit(
	    AUDIT_EXIT_METHOD, 
		FILE,
		"Exit buildService()"); 
	}
}
