/*
 * Builds and wires a modal Diagnostics dialog for the comparator fan. Three rule tables, keyed by
 * the same three IDs, are turned into GuiListenerRules, CmdHandlerRules and GuiUpdaterRules in
 * buildService. A CmdHandler, a GuiListener and a GuiUpdater are created from them and linked
 * together. buildService must run before initialize, because initialize starts the listener that
 * buildService creates.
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
 * Each of DIAGNOSTICS, FAN_ON and FAN_AUTO keys exactly one row in each of the three tables, so a
 * new action needs matching rows in all three.
 */
public class ComparatorDiagnosticsScreenMaker extends ScreenMaker 
						   implements DeviceErrorCodes, AsciiCmdsRulesTable, RssConstants 
{

private ComparatorDiagnosticsScreen m_gui;

//[GuiListenerRules]
private final static int DIAGNOSTICS = 1;
/**
 * FAN_ON and FAN_AUTO belong to the two panel buttons that the listener table names by field path.
 */
private final static int FAN_ON = 2;
private final static int FAN_AUTO = 3;

/**
 *  Constructor
 *
 */
public ComparatorDiagnosticsScreenMaker()
{
	// In the listener table, the "X" screen row is keyed by DIAGNOSTICS, and its updater row calls
	// exitScreen on the panel. That command row carries the same "fanauto" entry and number 22301
	// as FAN_AUTO. The updater method names match the public methods of ComparatorFanDiagPanel,
	// which take (int status, String data).
	super();

	// GUI Listener Rules Table
	m_guiListenerRulesTable = new Object [][] {
		// SCREEN,                     LISTENER,  ENABLED, FIELDS,  MSG_PREFIX, IGNORE_COND
		{ "X",                                    new Integer(DIAGNOSTICS), null,       null, null, null},
		{ "m_comparatorFanDiagPanel.m_fanOnBtn",  new Integer(FAN_ON), null,       null, null, null},
		{ "m_comparatorFanDiagPanel.m_fanAutoBtn",new Integer(FAN_AUTO), null,       null, null, null},
		};

	//[CmdHandlerRules]
	// Command Handler Rules Table
	m_cmdHandlerRulesTable = new Object [][]
	{
		{DIAGNOSTICS, new String[] {"fanauto"}, new String[] {"String"}, new Integer(22301)},
		{FAN_ON,      new String[] {"fanon"},   new String[] {"String"}, new Integer(22300)},
		{FAN_AUTO,    new String[] {"fanauto"}, new String[] {"String"}, new Integer(22301)},
	 
	};

	//[GuiUpdaterRules]
	// Gui Updater Rules Table
	m_guiUpdaterRulesTable = new Object [][]
	{
		{new Integer(DIAGNOSTICS), 
			 "m_comparatorFanDiagPanel.exitScreen", new String[] {"-1"}},
		{new Integer(FAN_ON),"m_comparatorFanDiagPanel.updateFanONStatusLabel", new String[] {"-1"}},

		{new Integer(FAN_AUTO),"m_comparatorFanDiagPanel.updateFanAutoStatusLabel", new String[] {"-1"}},
	};
}

/**
 * Makes sure startProcess runs at most once per maker instance, however often initialize is
 * called.
 */
private boolean screen_initialized = false;

public void initialize()
{
	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter initialize()");
	
	if (!screen_initialized)
	{
		// m_guiListener is only assigned in buildService, so buildService must already have run
		// here.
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
	m_window = new JDialog (RssMain.getInstance(), "Diagnostics Screen", true);
	m_window.getContentPane().setLayout(new BorderLayout());
	m_window.setModal(true);
	m_window.setResizable(false);
	int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
	int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
	// The dialog's current size is used, so centring reflects whatever size the window has at this
	// point.
	int windowWidth = m_window.getSize().width;
	int windowHeight = m_window.getSize().height;
	m_window.setLocation(screenWidth/2 - (windowWidth/2) , screenHeight/2 - (windowHeight/2)  );
		
	
	// build the screen on the window
	m_gui = new ComparatorDiagnosticsScreen();
	// The screen is built before the GuiListener and GuiUpdater are created, because both are
	// given m_gui.
	m_gui.buildScreen( m_window ,statusBarListener);
	m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

	// Initialize CmdHandler
	CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);

	// The CmdHandler is created before the GuiListener, which needs it as a constructor argument.
	CmdHandler 	cmdHandler     = new rss.service.CmdHandler(cmdHandlerRules, "Diagnostics", coreProtocolMultiplexer );
	
	// Initialize GuiListener
	GuiListenerRules rules = new GuiListenerRules(m_guiListenerRulesTable);
	m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, rules);

	// Initialize GuiUpdater
	GuiUpdaterRules guiRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
	// The GuiUpdater needs the listener, so it is built only after m_guiListener is assigned.
	GuiUpdater guiUpdater = new GuiUpdater(guiRules, m_gui, m_guiListener);
	// Attaching the updater completes the chain, so command results from the handler can reach the
	// panel methods named in the updater table.
	cmdHandler.setGuiUpdater(guiUpdater);
	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit buildService()");
}
}
