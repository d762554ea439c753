/*
 * Builds and wires the modal "Local Status" dialog for the comparator. Three rule tables share
 * fifteen action IDs and are turned into rules objects in buildService. Those objects feed a
 * CmdHandler, a GuiListener and a GuiUpdater that operate on a ComparatorLocalStatusScreen.
 * Listener rows tagged "INI" cover startup actions, "X" rows cover exit actions, and the remaining
 * rows name screen buttons. buildService must run before initialize, which starts the listener
 * only once.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import rss.audit.Audit;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.GuiListener;
import rss.service.GuiListenerRules;
import rss.service.GuiUpdater;
import rss.service.GuiUpdaterRules;
import rss.service.ScreenMaker;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;

/**
 * Each of the fifteen ID constants keys exactly one row in each of the listener, command and
 * updater tables. Adding an action therefore needs a new distinct ID and three matching rows.
 */
public class ComparatorLocalStatusScreenMaker extends ScreenMaker 
						   implements DeviceErrorCodes, AsciiCmdsRulesTable, RssConstants 
{

private ComparatorLocalStatusScreen m_gui;

//[GuiListenerRules]
private final static int START_SCREEN 			    = 1;
private final static int GET_COMP_MODE 				= 2;
private final static int CHASSIS 					= 3;
private final static int HARDWARE_VERSION 			= 4;
/**
 * EXIT_SCREEN is 10, so the button IDs continue from 11 to keep every ID distinct.
 */
private final static int EXIT_SCREEN 				= 10;

private final static int LCM_ON                      = 11;  	 	// m_lcm_on
private final static int LCM_OFF                     = 12;  	 	// m_lcm_off
private final static int GET_LINK_DELAYS             = 13;  	 	// m_getLinkDelays

private final static int VOTE_DISABLE_OFF            = 14; 	 	// m_do_vtdisable_off
private final static int VOTE_DISABLE_ON             = 15; 	 	// m_do_vtdisable_on
private final static int FORCE_VOTE_OFF              = 16; 	 	// m_do_forceVote_off
private final static int FORCE_VOTE_ON               = 17; 		// m_do_forceVote_on

/**
 * The real-time IDs sit far above the others, and each is used only in the tables of this class.
 */
private final static int RT_DATA_ON 				= 10001; 
private final static int RT_DATA_OFF 				= 10002; 

/**
 * LCM_ABORT shares command number 22454 and the handleLCMOff updater with LCM_OFF. Its listener
 * row is an "X" exit row that is enabled only through the "isLCMAbort" field.
 */
private final static int LCM_ABORT                   = 77;

/**
 *  Constructor
 *
 */
public ComparatorLocalStatusScreenMaker()
{

	// The listener table holds two kinds of row. Startup and exit rows fill the seventh WATCH_COND
	// column; button rows stop at IGNORE_COND. The four vote rows all name getSelectedPort as
	// MSG_PREFIX, and each of their command rows has a single "selectedport" String entry.
	// RT_DATA_ON is the only command row typed "Object". RT_DATA_OFF, LCM_ON, LCM_OFF,
	// GET_LINK_DELAYS and LCM_ABORT carry null name and type arrays. In the updater table,
	// GET_COMP_MODE, CHASSIS and HARDWARE_VERSION pass "-1", and every other row passes "-2".
	super();

	// GUI Listener Rules Table
	m_guiListenerRulesTable = new Object [][] {
		// SCREEN,          LISTENER,         ENABLED, FIELDS,         MSG_PREFIX, IGNORE_COND, WATCH_COND
		{ "INI",        new Integer(START_SCREEN  ), null, null, null, new Boolean(true), new Boolean(true)},
		{ "INI",        new Integer(GET_COMP_MODE   ), null, null, null,  null, null   },

		{ "INI",        new Integer(CHASSIS),       Boolean.TRUE, "isExpandedChassis",  null,  null, null},
		{ "INI",        new Integer(HARDWARE_VERSION),    Boolean.TRUE, "isHardwareValid",  null, new Boolean(true), new Boolean(false)},

		{ "INI",        new Integer(RT_DATA_ON),   null, null, null, null, new Boolean(true)},
		{ "X",          new Integer(LCM_ABORT),        new Boolean(true), "isLCMAbort", null, new Boolean(true), new Boolean(true)},

		{ "X",          new Integer(RT_DATA_OFF),    Boolean.TRUE, "isHardwareValid", null, new Boolean(true), new Boolean(true)},
		{ "X",          new Integer(EXIT_SCREEN ), null, null, null, null, null },

		{ "m_lcm_on",             new Integer(LCM_ON)      ,   null, null, null, null},
		{ "m_lcm_off",            new Integer(LCM_OFF)     ,   null, null, null, null},
		{ "m_getLinkDelays",      new Integer(GET_LINK_DELAYS),null, null, null, null},

		{ "m_do_vtdisable_off" ,	new Integer(VOTE_DISABLE_OFF), null, null, "getSelectedPort",null},
		{ "m_do_vtdisable_on" ,	new Integer(VOTE_DISABLE_ON) ,   null, null, "getSelectedPort",null},
		{ "m_do_forceVote_off" ,	new Integer(FORCE_VOTE_OFF) ,    null, null, "getSelectedPort",null},
		{ "m_do_forceVote_on" ,	new Integer(FORCE_VOTE_ON) ,     null, null, "getSelectedPort",null},

	};

	//[CmdHandlerRules]
	// Command Handler Rules Table
	m_cmdHandlerRulesTable = new Object [][]
	{
		{new Integer(START_SCREEN),       new String[] {"openport"},         new String[] {"String"},  new Integer(21000)},
	 	{new Integer(GET_COMP_MODE),        new String[] {"comp_mode"},        new String[] {"String"},  new Integer(22450)},
	 	{new Integer(CHASSIS),            new String[] {"chassis_num"},  	  new String[] {"String"},  new Integer(22451)},
	 	{new Integer(HARDWARE_VERSION),   new String[] {"hardwareversion"}, new String[] {"String"},  new Integer(21162)},

	 	{new Integer(RT_DATA_ON), 		 new String[] {"realTimeDataPipe"},  new String[] {"Object"},  new Integer(21016)},

	 	{new Integer(RT_DATA_OFF),		   null,				  	null,  				  new Integer(21017)},
	 	{new Integer(EXIT_SCREEN),   new String[] {"closeport"},       new String[] {"String"},  new Integer(21001)},

	 	{new Integer(LCM_ON),  			 null, null, new Integer(22453)},
	 	{new Integer(LCM_OFF),   		 null, null, new Integer(22454)},
	 	{new Integer(GET_LINK_DELAYS), null, null, new Integer(22452)},

	 	{new Integer(VOTE_DISABLE_OFF) ,   new String[] {"selectedport"}, new String[] {"String"}, new Integer(22458)},
	 	{new Integer(VOTE_DISABLE_ON),       new String[] {"selectedport"},  new String[] {"String"}, new Integer(22457)},
	 	{new Integer(FORCE_VOTE_OFF),   new String[] {"selectedport"},   new String[] {"String"}, new Integer(22456)},
	 	{new Integer(FORCE_VOTE_ON),     new String[] {"selectedport"}, new String[] {"String"}, new Integer(22455)},
	 	{new Integer(LCM_ABORT),  null, null, new Integer(22454)},	
	};

	//[GuiUpdaterRules]
	// Gui Updater Rules Table
	m_guiUpdaterRulesTable = new Object [][]
	{

		{new Integer(START_SCREEN), 
							 "handleStartSession",         new String[] {"-2"}},

		{new Integer(GET_COMP_MODE),                  
							 "handleGetCompMode", new String[] {"-1"}},
		{new Integer(CHASSIS),                  
							 "handleGetCompNum", new String[] {"-1"}},
		
		{new Integer(HARDWARE_VERSION), 
							 "handleGetHardwareVersion", new String[] {"-1"}},
		
	 	{new Integer(RT_DATA_ON),   "startRealTimeSession",      new String[] {"-2"}},
	 	{new Integer(RT_DATA_OFF),  "stopRealTimeSession",      new String[] {"-2"}},
	 	{new Integer(EXIT_SCREEN),  "closeScreen",       new String[] {"-2"}},
	 	{new Integer(LCM_ON),    "handleLCMOn",   				new String[] {"-2"}},
	 	{new Integer(LCM_OFF),     "handleLCMOff",  				new String[] {"-2"}},

	 	{new Integer(GET_LINK_DELAYS),    "handleGetLinkDelays",   				new String[] {"-2"}},

	 	{new Integer(VOTE_DISABLE_OFF) ,  "handleVoteDisableOff",   new String[] {"-2"}},
	 	{new Integer(VOTE_DISABLE_ON),   "handleVoteDisableOn", new String[] {"-2"}},
	 	{new Integer(FORCE_VOTE_OFF),  "handleForceVoteOff",   			 new String[] {"-2"}},
	 	{new Integer(FORCE_VOTE_ON),   "handleForceVoteOn", new String[] {"-2"}},

	 	{new Integer(LCM_ABORT),     "handleLCMOff",  				new String[] {"-2"}},

	};
}

/**
 * Guards against a repeated initialize call restarting the listener for the same maker instance.
 */
private boolean screen_initialized = false;

public void initialize()
{
	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter initialize()");
	
	if (!screen_initialized)
	{
		// This would fail if buildService had not yet assigned m_guiListener.
		m_guiListener.startProcess();
		screen_initialized = true;
	}
	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit initialize()");
}


public void buildService()
{
	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter buildService() arguments: " );	
	ProtocolMultiplexer coreProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
	RssStatusBarListener statusBarListener = new RssStatusBarListener(RssMain.getInstance().getStatusBar());
	
	// create the window
	m_window = new JDialog (RssMain.getInstance(), "Local Status", true);
	m_window.getContentPane().setLayout(new BorderLayout());
	// The size is set before the centring step below reads it back.
	m_window.setSize(450,250);
	m_window.setModal(true);
	m_window.setResizable(false);
	int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
	int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
	int windowWidth = m_window.getSize().width;
	int windowHeight = m_window.getSize().height;
	// With a 1920x1080 screen and the 450x250 window, the top-left corner lands at (960-225,
	// 540-125) = (735, 415).
	m_window.setLocation(screenWidth/2 - (windowWidth/2) , screenHeight/2 - (windowHeight/2)  );
		
	// build the screen on the window
	m_gui = new rss.gui.service.screens.ComparatorLocalStatusScreen();
	// The screen is built before the listener and updater are created, since both receive m_gui.
	m_gui.buildScreen( m_window ,statusBarListener);
	m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

	// Initialize CmdHandler
	CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);

	// The name "Local Status" is passed to the handler alongside the shared core protocol
	// multiplexer.
	CmdHandler 	cmdHandler     = new rss.service.CmdHandler(cmdHandlerRules, "Local Status", coreProtocolMultiplexer );
	
	// Initialize GuiListener
	GuiListenerRules rules = new GuiListenerRules(m_guiListenerRulesTable);
	// The GuiListener takes the handler just built, so the handler has to exist first.
	m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, rules);

	// Initialize GuiUpdater
	GuiUpdaterRules guiRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
	// The updater needs the listener, so it is created after m_guiListener is assigned.
	GuiUpdater guiUpdater = new GuiUpdater(guiRules, m_gui, m_guiListener);
	// Attaching the updater lets command results reach the screen methods named in the updater
	// table, such as closeScreen for EXIT_SCREEN.
	cmdHandler.setGuiUpdater(guiUpdater);
	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit buildService()");
}
}
