package rss.gui.tools;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JDialog;

import rss.audit.Audit;
import rss.comm.cs.ConnectionInfoObject;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.shell.RssMain;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;
import rss.service.GuiListener;
import rss.service.GuiListenerRules;
import rss.service.GuiUpdater;
import rss.service.GuiUpdaterRules;
import rss.service.ScreenMaker;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

public class PasswordProtectionScreenMaker extends ScreenMaker implements RssConstants, AsciiCmdsRulesTable, RssErrorCodes 		 
{
    public final static String FILE = "PasswordProtectionScreenMaker.java";
    private PasswordProtectionScreen m_passwordProtectionScreen;
    private JDialog          m_window;                        // g_window handle
    private boolean m_prompt = false;
    protected DataObject m_dataObject;
    private ErrorPopup errorPopup = new ErrorPopup(); 
    
    //Command Handler Operation Table for determining if we are in the RSS prompt or the L1 prompt
    static Object[][] m_serialOperationTable =
    {
   	    {
	    	new Integer(21000),
	        null,
	        null,
	        new Integer(21000)            
	    },
		{
	    	new Integer(21010),
	        new String[] { "devicePrompt" },
	        new String[] { "String" },
	        new Integer(21010)
            
	    }
	};
	
		//Static Instantiation of a Command Handler for determining if we are in the RSS prompt or the L1 prompt
    static
    {
		// One shared handler for the prompt check is built once when the class loads, before any
		// instance can call checkPrompt.
		CmdHandlerRules cmdHndlrRulesTable = new CmdHandlerRules(m_serialOperationTable);
		m_cmdHndlr = new CmdHandler(cmdHndlrRulesTable, "Set Device Password", ProtocolMultiplexer.getCoreProtocolMultiplexer());
    }
	
    private static CmdHandler m_cmdHndlr;
    protected CmdHandler m_cmdHandler;
    
    //This checks to see if we are in RSS or l1, it returns the correct boolean value
    private boolean checkPrompt()
    {

        Object[] cmdParams = null;
    	DataObject replyVals;
    	boolean m_retVal = false;
    	Audit.audit (AUDIT_ENTER_METHOD, FILE, "Enter checkPrompt Method");
	    // Request 21000 comes before the prompt query 21010; its reply is not checked.
	    m_cmdHndlr.processSyncRequest(21000);       
    	replyVals =  m_cmdHndlr.processSyncRequest(21010);
    	// The prompt is read before the error is checked, so a failed reply still has to supply
    	// this value without failing.
    	String tmpStr = (String)replyVals.getParameterValue("devicePrompt");
    	
    	// Only these four prompts allow password setting; the match ignores case.
    	if ((replyVals.getError() == 0) && (
    	    (tmpStr.equalsIgnoreCase("RSS:")) ||
		    (tmpStr.equalsIgnoreCase("]-O")) ||
		    (tmpStr.equalsIgnoreCase("RAP:")) ||
		    (tmpStr.equalsIgnoreCase("Password:"))))
    	{
    		m_retVal = true;
    	}
    	
    	Audit.audit (AUDIT_EXIT_METHOD, FILE, "Exit checkPrompt Method");
    	return m_retVal;
    }

	//----- Rules Tables -----
    // Builds the rules tables when the device prompt and connection type allow it
    public PasswordProtectionScreenMaker()
    {
    	// Open Log
    	Audit.audit (AUDIT_ENTER_METHOD, toString(), "Enter Constructor Method");
    	
		// Check to see if the prompt is OK
    	m_prompt = checkPrompt();
    	
    	//If we are over serial then we want to only enable the option of making a change
	    if ((m_prompt == true) && 
	        ((ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial")) || 
		    (ConnectionInfoObject.getConnectionType().equalsIgnoreCase("modem"))))
	    {	
		//---- Command Handler Rules Table --------------------------------------------------------
        //---- Cmd Id -- Cmd Parameters ---- Parameter Types --- Async Reply Response Event Id ----
        m_cmdHandlerRulesTable = new Object[][]	
              {					                                   
                {new Integer(1),new String[]{"openport"},	     new String[]{"String"},    new Integer (21000)},      		//--- PORT ---
                {new Integer(2),new String[]{"HWVersion"},	     new String[]{"String"},    new Integer (21162)},   	// --- HARDWARE VERSION INFO ----
                {new Integer(3),new String[]{"PaswdState"},	     new String[]{"String"},    new Integer (21950)},      //--- PASSWORD STATE INFO ----	
                {new Integer(4),new String[]{"CurrentPaswd","NewPaswd","ConfirmNewPaswd"},	new String[]{"String","String","String"},	new Integer (21951)},    //--- CHANGE PASSWORD INFO ----
		        {new Integer(5),new String[]{"closeport"},	      new String[]{"String"},     new Integer (21001)},      //--- PORT ---
              };
		//---- Listener Rules Table ---------------------------------------------------------------
        //---- Component -- Command -- Command Enabled -- Validation -- Pre-Processing Method -----
        m_guiListenerRulesTable = new Object[][]
    	      {		  
                {"INI", new Integer(1),     null,		  null,		                            null,						new Boolean(true)},       //--- OPEN COMMUNICATIONS PORT ---
                {"INI", new Integer(2),     null,         null,		                            "lockWindow",                 Boolean.TRUE},       //--- REQUEST HW VERSION ---
	            {"INI", new Integer(3),     null,         null,		                            null,						null},     //--- REQUEST PASWD STATE ---
                {"X",   new Integer(5),     null,						null,				    null,						null},     // --- CLOSE COMMUNICATIONS PORT ---  
                {"m_cancelBtn",  new Integer(5),          null,         null,             null,            null},                // --- CANCEL BUTTON	
                {"m_okBtn", new Integer(4),    Boolean.TRUE,		"isPasswordValid",	   "setPasswords",     null},       //--- OK BUTTON ---	    
    	      };

        //---- GUI Updater Rules Table--------------------------------------------------------------
      
	    m_guiUpdaterRulesTable = new Object[][]
                { 
		         {new Integer(1),   "handleStartSession",      new String[]{ "-2" }},
                 {new Integer(2),   "updateHardwareVersion",   new String[]{ "-1" }},
                 {new Integer(3),   "updatePaswdState",        new String[]{ "-1" }},
		         {new Integer(4),    "handlePaswdSet",         new String[] {"-2"}},
		         {new Integer(5),   "closeScreen",              new String[] {"-2"}}		       
                };
		}
		else
		{
			errorPopup.display ("RSS does not support password protection for this hardware version");
		}
		Audit.audit (AUDIT_EXIT_METHOD, toString(), "Exit Constructor method");
    }

	  // Reset (Re-Initialize) Method
    public void initialize()
    { 
    	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter initialize()");
		
		// Show Wait Cursor
	    m_window.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
		
	    //Initialize Password Protection Screen
		m_passwordProtectionScreen.initialize();
		
		//Reset the GUI listener
		m_guiListener.startProcess();

		// Show Screen
		m_window.setVisible (true);
		
		// Set Default Cursor
		m_window.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));	
		
	    Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit initialize()");
    } 


	  // Build Service Method
    public void buildService()
    {

	    Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter buildService()");
		    
	    // Obtain Multiplexer 
	    ProtocolMultiplexer multiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer(); 

	    // Build Status Bar
        UIStatusBar statusBar = new UIStatusBar();
        StatusBarListener statusBarListener = new StatusBarListener (statusBar);
        
        // Build Dialog
        m_window = new JDialog(RssMain.getInstance(), "Set Device Password", true);
		m_window.getContentPane().setLayout(new BorderLayout());
		m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
		m_window.setModal(true);
		m_window.setSize(275,240);
		m_window.setResizable(false);
		m_window.setLocationRelativeTo (RssMain.getInstance());
	   
        // Build Password Protection Screen
	    m_passwordProtectionScreen = new PasswordProtectionScreen();
      m_passwordProtectionScreen.buildScreen(statusBarListener, m_window);
		m_window.getContentPane().add(m_passwordProtectionScreen, BorderLayout.CENTER);
	    
	    // Build Command Handler
	    CmdHandlerRules cmdHndlrRulesTable = new CmdHandlerRules(m_cmdHandlerRulesTable);
	    CmdHandler cmdHndlr = new CmdHandler(cmdHndlrRulesTable,"Set Device Password", multiplexer);

	    // Build GUI Listener
	    GuiListenerRules guiRulesTable = new GuiListenerRules(m_guiListenerRulesTable);
	    // The listener needs the screen and the window so it can call the method names given in
	    // the listener rules.
	    m_guiListener = 
	    new GuiListener(m_passwordProtectionScreen,
	                    m_window,
	                    cmdHndlr,
	                    guiRulesTable);
	
	    // Build GUI Updater
	    GuiUpdaterRules updaterRulesTable = new GuiUpdaterRules(m_guiUpdaterRulesTable);
	    GuiUpdater guiUpdater = 
	    new GuiUpdater(updaterRulesTable,
	                   m_passwordProtectionScreen,
	                   m_guiListener);
	    // Replies reach the screen only after the updater is attached here, before the listener
	    // process starts.
	    cmdHndlr.setGuiUpdater(guiUpdater);
	
	    // Start Listener Process
	    m_guiListener.startProcess();

	    // Show screen unless it has already been closed
            m_window.setVisible(m_passwordProtectionScreen.m_showScreen);
		    
	    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildService()");
    }
	
}
