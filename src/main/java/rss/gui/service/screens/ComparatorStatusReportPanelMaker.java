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
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;

/**
 * Screen maker for the comparator status report dialog: three rule tables, joined by integer task
 * key, wire GUI events to ASCII commands and command replies to panel update methods. The maker is
 * built again each time the screen is opened.
 */
public class ComparatorStatusReportPanelMaker extends ScreenMaker
		implements RssConstants, DeviceErrorCodes, AsciiCmdsRulesTable {

	/**
	 * One logger shared by all instances of this maker.
	 */
	private static Logger m_logger = Logger
			.getLogger(ComparatorStatusReportPanelMaker.class.getName());

	private ComparatorStatusReportPanel m_gui;
	/**
	 * The maker is built again for each opening, so this flag only keeps a second initialize() on
	 * the same instance from running the "INI" sequence again.
	 */
	private boolean screen_initialized = false;

	// Keys shared by the three tables; 10001 and 10002 start and stop the DEBUG> session that
	// lists all alerts.
	private final static int OPEN_PORT = 1;
	private final static int HARDWARE_VERSION = 2;
	private final static int SWDL_ID = 3;
	private final static int STATION_NAME = 4;
	private final static int SERIAL_NUMBER = 5;
	private final static int DEVICE_DATE_TIME = 6;
	private final static int CONTROL_CARD_ID = 7;
	private final static int CC_SW_VERSION = 8;
	/**
	 * Shares updateSoftwareVersionCCard with CC_SW_VERSION, so one field shows either the older or
	 * the newer reading.
	 */
	private final static int CC_SW_VERSION_OLD = 9;
	private final static int STATION_WIRELINE_FW = 10;
	private final static int CODEPLUG_VERSION = 11;
	/**
	 * One command and updater row, eight listener rows: each repeat reads the next wireline board
	 * of the newer control card.
	 */
	private final static int WL_VERSION = 12;
	/**
	 * Used by both "INI" and m_refreshBtn, so a refresh sends the same command and calls the same
	 * updateTable as the first load.
	 */
	private final static int INTERNAL_REPORT = 13;
	/**
	 * Its command row has no names or types, so nothing is sent with the command, and the updater
	 * passes the error only ("-2").
	 */
	private final static int CLEAR_INTERNAL_REPORT = 14;
	private final static int CLOSE_PORT = 15;
	/**
	 * Its reply value is typed "Object" (the data pipe), not "String" like the other keys.
	 */
	private final static int RT_DATA_ON = 10001;
	/**
	 * Like the clear command, sent with no values; the updater passes only the error.
	 */
	private final static int RT_DATA_OFF = 10002;

	/**
	 * Only fills the three tables; nothing can run until buildService() creates the window, panel
	 * and listener.
	 */
	public ComparatorStatusReportPanelMaker() {

		// "INI" opens the port, checks the hardware, reads the station identity, the control card
		// number (which the later reads send) and the versions, then the internal report. An older
		// control card shows the station control firmware; a newer one its software version, and
		// the versions of its eight wireline boards go to the alerts file. The wireline firmware is
		// read for both. The hidden m_doSaveAlertsBtn starts the DEBUG> session, whose alert lines
		// go to the alerts file, and m_stopAlertBtn (Cancel, or "DONE" from the station) stops it.
		m_guiListenerRulesTable = new Object[][] {
			{"INI", new Integer(OPEN_PORT), null, null, null, Boolean.TRUE},
			{"INI", new Integer(HARDWARE_VERSION), null, null, "lockWindow", Boolean.TRUE},
			{"INI", new Integer(SWDL_ID), Boolean.TRUE, "isHardwareVerOK", null, null},
			{"INI", new Integer(STATION_NAME), Boolean.TRUE, "isHardwareVerOK", null, null},
			{"INI", new Integer(SERIAL_NUMBER), Boolean.TRUE, "isHardwareVerOK", null, null},
			{"INI", new Integer(DEVICE_DATE_TIME), Boolean.TRUE, "isHardwareVerOK", null, null},
			{"INI", new Integer(CONTROL_CARD_ID), Boolean.TRUE, "isHardwareVerOK", null, Boolean.TRUE},
			{"INI", new Integer(CC_SW_VERSION), Boolean.TRUE, "isSystemValid", "getControlCardNb", null},
			{"INI", new Integer(CC_SW_VERSION_OLD), Boolean.TRUE, "isOlderSystem", null, null},
			{"INI", new Integer(STATION_WIRELINE_FW), Boolean.TRUE, "isHardwareVerOK", null, null},
			{"INI", new Integer(CODEPLUG_VERSION), Boolean.TRUE, "isHardwareVerOK", null, null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(INTERNAL_REPORT), Boolean.TRUE, "isReportTypeInternal", null, null},
			{"X", new Integer(CLOSE_PORT), null, null, null, null},
			{"m_refreshBtn", new Integer(INTERNAL_REPORT), Boolean.TRUE, "isReportTypeInternal", null, null},
			{"m_clearAllBtn", new Integer(CLEAR_INTERNAL_REPORT), Boolean.TRUE, "isInternalReportNeedToClear", null, null},
			{"m_doSaveAlertsBtn", new Integer(RT_DATA_ON), null, null, null, null},
			{"m_stopAlertBtn", new Integer(RT_DATA_OFF), null, null, null, null}
		};

		/********************* ASCII COMMANDS TABLE *************************************
		 * (Integer) task key
		 * (String[]) command names - (null) for none
		 * (String[]) value types
		 * (Integer) command id
		 ********************************************************************************/
		m_cmdHandlerRulesTable = new Object[][] {
			{new Integer(OPEN_PORT), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(HARDWARE_VERSION), new String[]{"hardwareversion"}, new String[]{"String"}, new Integer(21162)},
			{new Integer(SWDL_ID), new String[]{"swdlId"}, new String[]{"String"}, new Integer(21150)},
			{new Integer(STATION_NAME), new String[]{"stationName"}, new String[]{"String"}, new Integer(21151)},
			{new Integer(SERIAL_NUMBER), new String[]{"serialNumber"}, new String[]{"String"}, new Integer(21152)},
			{new Integer(DEVICE_DATE_TIME), new String[]{"time"}, new String[]{"String"}, new Integer(21153)},
			{new Integer(CONTROL_CARD_ID), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23500)},
			{new Integer(CC_SW_VERSION), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23501)},
			{new Integer(CC_SW_VERSION_OLD), new String[]{"stationcontrol"}, new String[]{"String"}, new Integer(21154)},
			{new Integer(STATION_WIRELINE_FW), new String[]{"stationwireline"}, new String[]{"String"}, new Integer(21156)},
			{new Integer(CODEPLUG_VERSION), new String[]{"codeplugversion"}, new String[]{"String"}, new Integer(21157)},
			{new Integer(WL_VERSION), new String[]{"ccNum", "wlNum"}, new String[]{"String", "String"}, new Integer(23509)},
			{new Integer(INTERNAL_REPORT), new String[]{"devReport"}, new String[]{"String"}, new Integer(21158)},
			{new Integer(CLEAR_INTERNAL_REPORT), null, null, new Integer(21160)},
			{new Integer(CLOSE_PORT), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001)},
			{new Integer(RT_DATA_ON), new String[]{"realTimeDataPipe"}, new String[]{"Object"}, new Integer(25001)},
			{new Integer(RT_DATA_OFF), null, null, new Integer(25002)}
		};

		// Key 0 is called when one of the other methods fails.
		m_guiUpdaterRulesTable = new Object[][] {
			{ new Integer(0), "handleError", null },
			{new Integer(OPEN_PORT), "handleStartSession", new String[]{"-2"}},
			{new Integer(HARDWARE_VERSION), "updateHardwareVersion", new String[]{"-1"}},
			{new Integer(SWDL_ID), "updateSwdlId", new String[]{"-1"}},
			{new Integer(STATION_NAME), "updateStationName", new String[]{"-1"}},
			{new Integer(SERIAL_NUMBER), "updateSerialNumber", new String[]{"-1"}},
			{new Integer(DEVICE_DATE_TIME), "updateDeviceDateTime", new String[]{"-1"}},
			{new Integer(CONTROL_CARD_ID), "setControlCardIDNumber", new String[]{"-1"}},
			{new Integer(CC_SW_VERSION), "updateSoftwareVersionCCard", new String[]{"-1"}},
			{new Integer(CC_SW_VERSION_OLD), "updateSoftwareVersionCCard", new String[]{"-1"}},
			{new Integer(STATION_WIRELINE_FW), "updateStaWirelineFw", new String[]{"-1"}},
			{new Integer(CODEPLUG_VERSION), "updateCodeplugVer", new String[]{"-1"}},
			{new Integer(WL_VERSION), "updateWirelineVer", new String[]{"-1", "0"}},
			{new Integer(INTERNAL_REPORT), "updateTable", new String[]{"-1"}},
			{new Integer(CLEAR_INTERNAL_REPORT), "updateTableOnClear", new String[]{"-2"}},
			{new Integer(CLOSE_PORT), "closeScreen", new String[]{"-2"}},
			{new Integer(RT_DATA_ON), "startRealTimeSession", new String[]{"-2"}},
			{new Integer(RT_DATA_OFF), "stopRealTimeSession", new String[]{"-2"}}
		};

	}

	// Starts the initialization sequence only once
	public void initialize() {
		// buildService() must have run first, as it creates m_guiListener.
		if (!screen_initialized){
			// CALL START PROCESS FOR INITIALIZATION
			m_guiListener.startProcess();
			screen_initialized = true;
		}
	}

	// Called to build the service
	public void buildService() {
		// The audit source here is this maker's toString(), not a fixed file name.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, toString(),
				"Enter buildService()");

		ProtocolMultiplexer coreProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
		RssStatusBarListener listener = new RssStatusBarListener(
				RssMain.getInstance().getStatusBar());

		// CREATE AND SETUP WINDOW
		m_window = new JDialog(RssMain.getInstance(), "Status Report", true);
		m_window.getContentPane().setLayout(new BorderLayout(0, 0));
		m_window.setModal(true);
		m_window.setResizable(false);
		// The centering below reads this size, so it has to be set before setLocation.
		m_window.setSize(600, 400);

		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		int height = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Integer division; on a 1024 x 768 screen the 600 x 400 dialog goes to (512 - 300, 384 -
		// 200) = (212, 184). A screen smaller than the dialog gives a negative position.
		m_window.setLocation(width / 2 - m_window.getSize().width / 2, height
				/ 2 - m_window.getSize().height / 2);

		// CREATE GUI
		m_gui = new ComparatorStatusReportPanel();
		// CALL BUILD SCREEN
		m_gui.buildScreen(m_window, listener);
		// CENTER fills the whole dialog, as nothing else is added to it.
		m_window.getContentPane().add(m_gui, BorderLayout.CENTER);
		// CREATE CMD HANDLER
		CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// The string names this screen to the handler; the multiplexer is the shared core one.
		CmdHandler handler = new CmdHandler(rules, "Status Report", coreProtocolMultiplexer);

		// CREATE GUI LISTENER
		GuiListenerRules rules1 = new GuiListenerRules(m_guiListenerRulesTable);
		// The listener resolves the components by name, so the panel must be built first.
		m_guiListener = new GuiListener(m_gui, m_window, handler, rules1);

		// CREATE GUI UPDATER
		GuiUpdaterRules rules2 = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// Set last because the updater needs the listener, which exists only from the line above.
		handler.setGuiUpdater(new GuiUpdater(rules2, m_gui, m_guiListener));

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, toString(),
				"Exit buildService()");
	}


}
