/*
 * Builds a modal "Status Report" dialog for a station and wires it to device commands through
 * three rule tables, all linked by integer task keys. The constructor fills a listener table that
 * maps screen events (the "INI" start-up sequence, the "X" close, and named widgets) to task keys.
 * It also fills a command table that maps each key to a command id and its reply field names, and
 * an updater table that maps each key to a panel method that shows the reply. buildService creates
 * the dialog and panel and links CmdHandler, GuiListener and GuiUpdater through those tables.
 * initialize must follow buildService, because it uses m_guiListener, which buildService assigns.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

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
import rss.util.DeviceConstants;
import rss.util.RssConstants;

/**
 * The three rule tables and m_window and m_guiListener are assigned here without being declared,
 * so they are fields inherited from ScreenMaker, which the GuiListener, CmdHandler and GuiUpdater
 * read.
 */
public class QuantarStatusReportPanelMaker extends ScreenMaker
		implements RssConstants, DeviceConstants, AsciiCmdsRulesTable {

	// DEFINE ALL NECESSARY KEYS FOR THE BUTTONS, COMMANDS,...
	final int SCREEN_GET_SWDL_ID_KEY = 3;
	/**
	 * Task keys must be unique across these constants and the literal keys 1, 2 and 15 used in the
	 * tables, since one key selects one row set in every table.
	 */
	final int SCREEN_GET_STATION_NAME_KEY = 4;
	final int SCREEN_GET_SERIAL_NUMBER_KEY = 5;
	final int SCREEN_GET_DEVICE_DATE_TIME_KEY = 6;
	final int SCREEN_GET_STATION_CONTROL_FW_KEY = 7;
	final int SCREEN_GET_STATION_EXCITER_FW_KEY = 8;
	final int SCREEN_GET_STATION_WIRELINE_FW_KEY = 9;
	final int SCREEN_GET_CODEPLUG_VERSION_KEY = 10;
	final int SCREEN_GET_INTERNAL_STATUS_REPORT_KEY = 11;
	final int SCREEN_GET_EXTERNAL_STATUS_REPORT_KEY = 12;
	final int SCREEN_CLEAR_INTERNAL_STATUS_REPORT_KEY = 13;
	final int SCREEN_CLEAR_EXTERNAL_STATUS_REPORT_KEY = 14;
	/**
	 * Key 16 does not appear in any of the three tables built in the constructor.
	 */
	final int SCREEN_GET_HARDWARE_VERSION_KEY = 16;
	/**
	 * This key is triggered from m_reportTableTbl and, unlike the other widget rows, names
	 * getAlarmReportNb in the fifth column instead of a condition method in the fourth.
	 */
	static final int LEGACY_ALARM_RD = 17;

	/**
	 * The single panel that buildService hands to both GuiListener and GuiUpdater, so the tables'
	 * method names act on the same instance.
	 */
	private QuantarStatusReportPanel m_gui;
	/**
	 * Never reset in this class, so on one instance the start-up sequence runs at most once.
	 */
	private boolean screen_initialized = false;

	private static Logger m_logger = Logger
			.getLogger(QuantarStatusReportPanelMaker.class.getName());

	/**
	 * A worked example of the linkage is key 11. It is fired by INI, by m_typeOfStatusReportCbBox
	 * and by m_refreshBtn, sends command 21158 reading devReport, and ends in updateTable. Key 12
	 * uses command 21159 and reuses updateTable, so both report types share one display path.
	 * Clear keys 13 and 14 have null name and type arrays because they read no reply. Updater rows
	 * that show a reply pass "-1", while session start, clear and close pass "-2".
	 */
	public QuantarStatusReportPanelMaker() {

		// Rows sharing a source differ only by the method name in the fourth column. For example,
		// m_refreshBtn has rows for key 11 with isReportTypeInternal and for key 12 with
		// isReportTypeExternal, so the method names decide which report is read. INI rows 1 and 2
		// carry true in the last column. Rows 3 to 11 instead pair Boolean.TRUE with
		// isHardwareVerOK.
		m_guiListenerRulesTable = new Object[][] { 
			// INITIALIZATION TASKS
			{ "INI", new Integer(1), null,
					null, null, new Boolean(true) },     
			{ "INI", new Integer(2), null,
							null, null, new Boolean(true) }, 
			{ "INI", new Integer(SCREEN_GET_SWDL_ID_KEY),
							Boolean.TRUE, "isHardwareVerOK", null, null }, 
			{ "INI", new Integer(SCREEN_GET_STATION_NAME_KEY),
								Boolean.TRUE, "isHardwareVerOK", null, null }, 			
			{ "INI", new Integer(SCREEN_GET_SERIAL_NUMBER_KEY),
								Boolean.TRUE, "isHardwareVerOK", null, null },  
			{ "INI", new Integer(SCREEN_GET_DEVICE_DATE_TIME_KEY),
								Boolean.TRUE, "isHardwareVerOK", null, null },  
			{ "INI", new Integer(SCREEN_GET_STATION_CONTROL_FW_KEY),
								Boolean.TRUE, "isHardwareVerOK", null, null }, 
			{ "INI", new Integer(SCREEN_GET_CODEPLUG_VERSION_KEY),
								Boolean.TRUE, "isHardwareVerOK", null, null }, 
			{ "INI", new Integer(SCREEN_GET_STATION_EXCITER_FW_KEY),
								Boolean.TRUE, "isHardwareVerOK", null, null }, 
			{ "INI", new Integer(SCREEN_GET_STATION_WIRELINE_FW_KEY),
								Boolean.TRUE, "isHardwareVerOK", null, null }, 						
			{ "INI", new Integer(SCREEN_GET_INTERNAL_STATUS_REPORT_KEY),
									Boolean.TRUE, "isHardwareVerOK", null, null },							
			// CLOSE TASK
			{ "X",
					new Integer(15),
					null, null, null,
					null },			
			{ "m_typeOfStatusReportCbBox",
						new Integer(SCREEN_GET_INTERNAL_STATUS_REPORT_KEY),
						Boolean.TRUE, "isReportTypeInternal", null, null }, 
			{ "m_typeOfStatusReportCbBox",
							new Integer(SCREEN_GET_EXTERNAL_STATUS_REPORT_KEY),
							Boolean.TRUE, "isReportTypeExternal", null, null }, 
			{ "m_clearAllBtn",
							new Integer(SCREEN_CLEAR_INTERNAL_STATUS_REPORT_KEY),
							Boolean.TRUE, "isInternalReportNeedToClear", null, null}, 
			{ "m_clearAllBtn",
							new Integer(SCREEN_CLEAR_EXTERNAL_STATUS_REPORT_KEY),
							Boolean.TRUE, "isExternalReportNeedToClear", null, null}, 

			{ "m_refreshBtn",
							new Integer(SCREEN_GET_INTERNAL_STATUS_REPORT_KEY),
							Boolean.TRUE, "isReportTypeInternal", null, null }, 
			{ "m_refreshBtn",
							new Integer(SCREEN_GET_EXTERNAL_STATUS_REPORT_KEY),
							Boolean.TRUE, "isReportTypeExternal", null, null }, 
			{ "m_reportTableTbl", new Integer(LEGACY_ALARM_RD),
							null, null,
							"getAlarmReportNb", null } 
			};

		/********************* ASCII COMMANDS TABLE *************************************
		 * (Integer) task key
		 * (String[]) command names - (null) for none
		 * (String[]) value types
		 * (Integer) command id
		 ********************************************************************************/
		m_cmdHandlerRulesTable = new Object[][] { 
				{ new Integer(1),
					new String[] { "openport" }, new String[] { "String" },
					new Integer(21000) },

				{ new Integer(2),
					new String[] { "hardwareVersion" }, new String[] { "String" },
					new Integer(21162) },
					
				{ new Integer(SCREEN_GET_SWDL_ID_KEY),
					new String[] { "swdlId" }, new String[] { "String" },
					new Integer(21150) },
					
				{ new Integer(SCREEN_GET_STATION_NAME_KEY),
					new String[] { "stationName" }, new String[] { "String" },
					new Integer(21151) },
					
				{ new Integer(SCREEN_GET_SERIAL_NUMBER_KEY),
					new String[] { "serialNumber" }, new String[] { "String" },
					new Integer(21152) },
					
				{ new Integer(SCREEN_GET_DEVICE_DATE_TIME_KEY),
					new String[] { "time" }, new String[] { "String" },
					new Integer(21153) },
					
				{ new Integer(SCREEN_GET_STATION_CONTROL_FW_KEY),
					new String[] { "staControlFW" }, new String[] { "String" },
					new Integer(21154) },
					
				{ new Integer(SCREEN_GET_CODEPLUG_VERSION_KEY),
					new String[] { "staCodePlugVer" }, new String[] { "String" },
					new Integer(21157) },
					
				{ new Integer(SCREEN_GET_STATION_EXCITER_FW_KEY),
					new String[] { "staExciterFW" }, new String[] { "String" },
					new Integer(21155) },
					
				{ new Integer(SCREEN_GET_STATION_WIRELINE_FW_KEY),
					new String[] { "staWirelineFW" }, new String[] { "String" },
					new Integer(21156) },					
				
				{ new Integer(SCREEN_GET_INTERNAL_STATUS_REPORT_KEY),
					new String[] { "devReport" }, new String[] { "String" },
					new Integer(21158) },				
				{ new Integer(SCREEN_GET_EXTERNAL_STATUS_REPORT_KEY),
					new String[] { "devReport" }, new String[] { "String" },
					new Integer(21159) },				
				{ new Integer(SCREEN_CLEAR_INTERNAL_STATUS_REPORT_KEY),
					null, null,
					new Integer(21160) },
				{ new Integer(SCREEN_CLEAR_EXTERNAL_STATUS_REPORT_KEY),
					null, null,
					new Integer(21161) },
				
				{ new Integer(15),
					new String[] { "closeport" }, new String[] { "String" },
					new Integer(21001) },
					
				{ new Integer(LEGACY_ALARM_RD),
					new String[] { "devReportNb" }, new String[] { "String" },
					new Integer(21163) }
		};

		// IMPORTANT NOT TO PUT SAME KEY FOR DIFFERENT TASKS
		m_guiUpdaterRulesTable = new Object[][] {
				{ new Integer(1), "handleStartSession",
					new String[] {"-2"} },

				{ new Integer(2), 							
						"updateHardwareVersion",
						new String[] {"-1"} },	
				{ new Integer(SCREEN_GET_SWDL_ID_KEY),
						"updateSwdlId",
						new String[] {"-1"} },
				{ new Integer(SCREEN_GET_STATION_NAME_KEY),
							"updateStationName",
							new String[] {"-1"} },		
				{ new Integer(SCREEN_GET_SERIAL_NUMBER_KEY),
							"updateSerialNumber",
							new String[] {"-1"} },	
				{ new Integer(SCREEN_GET_DEVICE_DATE_TIME_KEY),
							"updateDeviceDateTime",
							new String[] {"-1"} },							
				{ new Integer(SCREEN_GET_STATION_CONTROL_FW_KEY),
							"updateStaControlFw",
							new String[] {"-1"} },	
				{ new Integer(SCREEN_GET_CODEPLUG_VERSION_KEY),
							"updateCodeplugVer",
							new String[] {"-1"} },	
				{ new Integer(SCREEN_GET_STATION_EXCITER_FW_KEY),
								"updateStaExciterFw",
								new String[] {"-1"} },	
				{ new Integer(SCREEN_GET_STATION_WIRELINE_FW_KEY),
									"updateStaWirelineFw",
									new String[] {"-1"} },										
				{ new Integer(SCREEN_GET_INTERNAL_STATUS_REPORT_KEY),
						"updateTable",
						new String[] {"-1"} },
				{ new Integer(SCREEN_GET_EXTERNAL_STATUS_REPORT_KEY),
							"updateTable",
							new String[] {"-1"} },	
				{ new Integer(SCREEN_CLEAR_INTERNAL_STATUS_REPORT_KEY),
								"updateTableOnClear",
								new String[] {"-2"} },
				{ new Integer(SCREEN_CLEAR_EXTERNAL_STATUS_REPORT_KEY),
									"updateTableOnClear",
									new String[] {"-2"} },									
				{ new Integer(15),
									"closeScreen",
									new String[] {"-2"} },
				{ new Integer(LEGACY_ALARM_RD),
											"updateTableLegacy",
											new String[] {"-1"} }
		};

	}

	// Starts the initialization sequence only once
	public void initialize() {
		// The guard stops a repeat call from reopening the port and re-reading every field.
		if (!screen_initialized){
			// CALL START PROCESS FOR INITIALIZATION
			m_guiListener.startProcess();
			// The flag is set only after startProcess returns, so if startProcess throws, a later
			// call tries again.
			screen_initialized = true;
		}	
	}

	// Called to build the service
	public void buildService() {
		// Enter and exit are audited in pairs around the whole build.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, toString(),
				"Enter buildService()");
		
		// The command handler below uses the core multiplexer obtained here, not a connection of
		// its own.
		ProtocolMultiplexer coreProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
		// Status messages from the panel go to the main window's status bar.
		RssStatusBarListener listener = new RssStatusBarListener(
				RssMain.getInstance().getStatusBar());

		// CREATE AND SETUP WINDOW
		m_window = new JDialog(RssMain.getInstance(), "Status Report", true);
		// The panel is added at CENTER, so it fills the whole content pane.
		m_window.getContentPane().setLayout(new BorderLayout(0, 0));
		m_window.setModal(true);
		m_window.setResizable(false);
		// The size must be set before centering, because the location below is computed from
		// getSize.
		m_window.setSize(600, 400);

		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		int height = Toolkit.getDefaultToolkit().getScreenSize().height;
		// On a 1920x1080 screen this gives (960 - 300, 540 - 200) = (660, 340), the top-left
		// corner that centers the 600x400 dialog.
		m_window.setLocation(width / 2 - m_window.getSize().width / 2, height
				/ 2 - m_window.getSize().height / 2);

		// CREATE GUI
		m_gui = new QuantarStatusReportPanel();
		// CALL BUILD SCREEN
		m_gui.buildScreen(m_window, listener);
		// The panel is built with the dialog and status bar listener before it is added, so its
		// widgets exist when the listener table refers to them by name.
		m_window.getContentPane().add(m_gui, BorderLayout.CENTER);
		// CREATE CMD HANDLER
		CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// The title string passed here is the same as the dialog title set above.
		CmdHandler handler = new CmdHandler(rules, "Status Report", coreProtocolMultiplexer);

		// CREATE GUI LISTENER
		GuiListenerRules rules1 = new GuiListenerRules(m_guiListenerRulesTable);
		// The listener needs the handler so that a matched event row can send the commands of its
		// task key.
		m_guiListener = new GuiListener(m_gui, m_window, handler, rules1);

		// CREATE GUI UPDATER
		GuiUpdaterRules rules2 = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// The updater needs m_guiListener, which in turn needs the handler, so the updater can
		// only be attached to the handler after both exist.
		handler.setGuiUpdater(new GuiUpdater(rules2, m_gui, m_guiListener));
		// The panel gets the listener last, and only then do its widget events reach the rule
		// tables.
		m_gui.passGuiListener(m_guiListener);

		// This exit record is written only if every step above returns normally.
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, toString(),
				"Exit buildService()");
	}

	
}
