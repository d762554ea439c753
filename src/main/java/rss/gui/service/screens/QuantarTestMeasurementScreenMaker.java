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
 * Service Screen: QuantarTestMeasurementScreenMaker. Builds the Test and Measurement screen, whose
 * tabs are the ASTRO BER and RSSI report (QuantarAstroBerAndRssiReportPanel) and the ASTRO test
 * pattern (QuantarAstroPattern). The maker is built again each time the screen is opened.
 */
public class QuantarTestMeasurementScreenMaker
	extends ScreenMaker
	implements RssConstants, AsciiCmdsRulesTable, DeviceErrorCodes {

	/**
	 * True while the Test and Measurement screen is open. The panels show their error popups and
	 * keep their measurement loops going only while it is set; closeScreen() clears it.
	 */
	public static boolean m_Visible = false;

	/**
	 * the logger
	 */
	private static Logger  m_logger= Logger.getLogger(QuantarTestMeasurementScreenMaker.class.getName());

	/**
	 * Set only by buildService(), which builds this panel and hands it to both the listener and
	 * the updater.
	 */
	private QuantarTestMeasurement			m_gui;
	/**
	 * Source name passed with every audit entry of this class.
	 */
	private static final String FILE = "QuantarTestMeasurementScreenMaker.java";

	// Keys shared by the three tables.
	private final static int OPEN_PORT = 1;
	/**
	 * Each key is the first column of a command row and of an updater row. A listener row sends
	 * the command with that key, and the reply goes to the updater row with the same key.
	 */
	private final static int HARDWARE_VERSION = 2;
	private final static int ACCESS_DISABLE = 3;
	private final static int ACCESS_ENABLE = 4;
	private final static int STATION_STATE = 5;
	private final static int RESET = 6;
	private final static int CHECK_PORT = 7;
	private final static int CLOSE_PORT = 8;
	/**
	 * Sends the same protocol key as CHECK_PORT (21005). Its own key routes the reply to
	 * handleStationReset instead of handleCheckPort.
	 */
	private final static int RESET_DONE = 9;
	private final static int BER_RX1 = 10;
	private final static int BER_RX2 = 11;
	private final static int BER_START = 12;
	/**
	 * BER_START and BER_NEXT send the same request with the same fields. Only the reply method
	 * differs: updateBerDependencies after the button press, sendBerCommand for each following
	 * round.
	 */
	private final static int BER_NEXT = 13;
	private final static int RSSI_START = 14;
	/**
	 * Same pairing as BER: one request, with updateRssiDependencies for the first reply and
	 * sendRssiCommand for the rest.
	 */
	private final static int RSSI_NEXT = 15;
	/**
	 * Test pattern keys start at 20; no row uses 16 to 19.
	 */
	private final static int AP_TX_FREQ = 20;
	private final static int AP_TONE = 21;
	private final static int AP_SET_TONE = 22;
	private final static int AP_TONE_OFF = 23;
	private final static int AP_V52 = 24;
	private final static int AP_V52_ON = 25;
	private final static int AP_V52_OFF = 26;
	/**
	 * Starting transmission on a device that is not V52 sends TX frequency, TX power and tone, in
	 * that row order. A V52 device gets only AP_V52_ON.
	 */
	private final static int AP_TX_SET_FREQ = 27;
	private final static int AP_TX_SET_PWR = 28;

	/**
	 * Constructor
	 *
	 */
	public QuantarTestMeasurementScreenMaker() {
		// "INI" opens the port, checks the hardware (a platform that is not ASTRO capable loses the
		// test pattern tab), shows the station note and reads the receive frequencies. "X" runs
		// when a tab is left and when the screen closes: a running test pattern is stopped, the
		// port is checked and, on close, closed. The BER and RSSI buttons send the first request;
		// the hidden m_berSendCmdBtn and m_rssiSendCmdBtn send the next one from each reply until
		// the measurement is stopped.
		m_guiListenerRulesTable = new Object[][]{
			{"INI", new Integer(OPEN_PORT), null, null, null, Boolean.TRUE},
			{"INI", new Integer(HARDWARE_VERSION), null, null, "lockWindow", Boolean.TRUE},
			{"INI", new Integer(STATION_STATE), null, null, null, null},
			{"INI", new Integer(BER_RX1), null, null, null, null},
			{"INI", new Integer(BER_RX2), null, null, null, null},
			{"X", new Integer(AP_TONE_OFF), Boolean.TRUE, "isAstroTestPanel", null, null},
			{"X", new Integer(AP_V52_OFF), Boolean.TRUE, "m_astroTestPanel.isV52testRunning", null, null},
			{"X", new Integer(CHECK_PORT), null, null, null, null},
			{"X", new Integer(CLOSE_PORT), Boolean.TRUE, "isClosePort", "m_astroBerAndRssiReportPanel.stopTestRunning", null},
			{"m_stationAccessEnableBtn", new Integer(ACCESS_ENABLE), null, null, null, null},
			{"m_stationAccessDisableBtn", new Integer(ACCESS_DISABLE), null, null, null, null},
			{"m_stationResetBtn", new Integer(RESET), Boolean.TRUE, "isDeviceReset", null, Boolean.TRUE},
			{"m_stationResetBtn", new Integer(RESET_DONE), Boolean.TRUE, "isResetConfirmed", null, null},
			{"m_updateStationNoteBtn", new Integer(STATION_STATE), null, null, null, null},
			{"m_astroPanelTestBtn", new Integer(AP_TX_FREQ), Boolean.TRUE, "m_astroTestPanel.verifyHardwareConfig", null, Boolean.TRUE},
			{"m_astroPanelTestBtn", new Integer(AP_TONE), null, null, null, null},
			{"m_astroTestPanel.m_astroPanelTestBtn2", new Integer(AP_V52), null, null, null, null},
			{"m_astroTestPanel.m_selectedTxPatternCbBox", new Integer(AP_SET_TONE), Boolean.TRUE, "m_astroTestPanel.istestRunning", "m_astroTestPanel.getAstroTone", null},
			{"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(AP_TX_SET_FREQ), Boolean.FALSE, "m_astroTestPanel.isDeviceV52", "m_astroTestPanel.getTXSetFreq", null},
			{"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(AP_TX_SET_PWR), Boolean.FALSE, "m_astroTestPanel.isDeviceV52", "m_astroTestPanel.getTXSetPwr", null},
			{"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(AP_SET_TONE), Boolean.FALSE, "m_astroTestPanel.isDeviceV52", "m_astroTestPanel.getAstroTone", null},
			{"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(AP_V52_ON), Boolean.TRUE, "m_astroTestPanel.isDeviceV52", null, null},
			{"m_astroTestPanel.m_stopPatternTransmissionBtn", new Integer(AP_TONE_OFF), Boolean.FALSE, "m_astroTestPanel.isDeviceV52", null, null},
			{"m_astroTestPanel.m_stopPatternTransmissionBtn", new Integer(AP_V52_OFF), Boolean.TRUE, "m_astroTestPanel.isDeviceV52", null, null},
			{"m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn", new Integer(BER_START), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isBerTestRunningOnClick", "m_astroBerAndRssiReportPanel.getNeededBerMeasurementInfo", null},
			{"m_astroBerAndRssiReportPanel.m_berSendCmdBtn", new Integer(BER_NEXT), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isDoBerClick", "m_astroBerAndRssiReportPanel.getNeededBerMeasurementInfo", null},
			{"m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(RSSI_START), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", "m_astroBerAndRssiReportPanel.getNeededRssiMeasurementInfo", null},
			{"m_astroBerAndRssiReportPanel.m_rssiSendCmdBtn", new Integer(RSSI_NEXT), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isDoRssiClick", "m_astroBerAndRssiReportPanel.getNeededRssiMeasurementInfo", null}
		};

		// Row N sends protocol key (last column) for listener key N. The BER and RSSI requests
		// carry the measurement settings; their reply values (RSSI, then BER) come back in the
		// first value slots.
		m_cmdHandlerRulesTable = new Object[][]{
			{new Integer(OPEN_PORT), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(HARDWARE_VERSION), new String[]{"hardwareversion"}, new String[]{"String"}, new Integer(21162)},
			{new Integer(ACCESS_DISABLE), null, null, new Integer(22252)},
			{new Integer(ACCESS_ENABLE), null, null, new Integer(22251)},
			{new Integer(STATION_STATE), new String[]{"state"}, new String[]{"String"}, new Integer(21353)},
			{new Integer(RESET), null, null, new Integer(21352)},
			{new Integer(CHECK_PORT), null, null, new Integer(21005)},
			{new Integer(CLOSE_PORT), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001)},
			{new Integer(RESET_DONE), null, null, new Integer(21005)},
			{new Integer(BER_RX1), new String[]{"rx1Frequency"}, new String[]{"String"}, new Integer(23121)},
			{new Integer(BER_RX2), new String[]{"rx2Frequency"}, new String[]{"String"}, new Integer(23122)},
			{new Integer(BER_START), new String[]{"pattern", "reports", "samples", "rate", "display"}, new String[]{"String", "String", "String", "String", "String"}, new Integer(23400)},
			{new Integer(BER_NEXT), new String[]{"pattern", "reports", "samples", "rate", "display"}, new String[]{"String", "String", "String", "String", "String"}, new Integer(23400)},
			{new Integer(RSSI_START), new String[]{"reports", "samples", "display"}, new String[]{"String", "String", "String"}, new Integer(23401)},
			{new Integer(RSSI_NEXT), new String[]{"reports", "samples", "display"}, new String[]{"String", "String", "String"}, new Integer(23401)},
			{new Integer(AP_TX_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23000)},
			{new Integer(AP_TONE), new String[]{"astroTone"}, new String[]{"String"}, new Integer(23402)},
			{new Integer(AP_SET_TONE), new String[]{"astroTone"}, new String[]{"String"}, new Integer(23403)},
			{new Integer(AP_TONE_OFF), null, null, new Integer(23404)},
			{new Integer(AP_V52), new String[]{"v52"}, new String[]{"String"}, new Integer(23405)},
			{new Integer(AP_V52_ON), null, null, new Integer(23406)},
			{new Integer(AP_V52_OFF), null, null, new Integer(23407)},
			{new Integer(AP_TX_SET_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23001)},
			{new Integer(AP_TX_SET_PWR), new String[]{"txPower"}, new String[]{"String"}, new Integer(23002)}
		};

		// Row N names the method on m_gui (a dotted path reaches a tab panel) called with the
		// reply of key N; "-2" passes the error only, "-1" the error and every value, and
		// {"-1", "0", "1"} the error and the values of slots 0 and 1. The TX set rows of the
		// test pattern have no screen method.
		m_guiUpdaterRulesTable = new Object[][]{
			{new Integer(OPEN_PORT), "handleStartSession", new String[]{"-2"}},
			{new Integer(HARDWARE_VERSION), "updateHardwareVersion", new String[]{"-1"}},
			{new Integer(ACCESS_DISABLE), "updateStationDisableSet", new String[]{"-2"}},
			{new Integer(ACCESS_ENABLE), "updateStationEnableSet", new String[]{"-2"}},
			{new Integer(STATION_STATE), "updateStationNote", new String[]{"-1"}},
			{new Integer(RESET), "updateResetDependencies", new String[]{"-2"}},
			{new Integer(CHECK_PORT), "handleCheckPort", new String[]{"-2"}},
			{new Integer(CLOSE_PORT), "closeScreen", new String[]{"-2"}},
			{new Integer(RESET_DONE), "handleStationReset", new String[]{"-2"}},
			{new Integer(BER_RX1), "m_astroBerAndRssiReportPanel.updateRx1Freq", new String[]{"-1"}},
			{new Integer(BER_RX2), "m_astroBerAndRssiReportPanel.updateRx2Freq", new String[]{"-1"}},
			{new Integer(BER_START), "m_astroBerAndRssiReportPanel.updateBerDependencies", new String[]{"-1", "0", "1"}},
			{new Integer(BER_NEXT), "m_astroBerAndRssiReportPanel.sendBerCommand", new String[]{"-1", "0", "1"}},
			{new Integer(RSSI_START), "m_astroBerAndRssiReportPanel.updateRssiDependencies", new String[]{"-1", "0"}},
			{new Integer(RSSI_NEXT), "m_astroBerAndRssiReportPanel.sendRssiCommand", new String[]{"-1", "0"}},
			{new Integer(AP_TX_FREQ), "m_astroTestPanel.updateTxFreq", new String[]{"-1"}},
			{new Integer(AP_TONE), "m_astroTestPanel.updateAstroTone", new String[]{"-1"}},
			{new Integer(AP_SET_TONE), "m_astroTestPanel.updateSetAstroTone", new String[]{"-2"}},
			{new Integer(AP_TONE_OFF), "m_astroTestPanel.updateSetAstroToneOff", new String[]{"-2"}},
			{new Integer(AP_V52), "m_astroTestPanel.updateGetV52", new String[]{"-1"}},
			{new Integer(AP_V52_ON), "m_astroTestPanel.handleSetV52On", new String[]{"-2"}},
			{new Integer(AP_V52_OFF), "m_astroTestPanel.handleSetV52Off", new String[]{"-2"}}
		};
	}

	/**
	 * This method is called after the gui is constructed. It marks the screen open and starts the
	 * "INI" rows.
	 */
	public void initialize() {
		// Must run after buildService(), because m_guiListener is only created there.
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter initialize()");

		// The screen is open: the panels may show their errors and run their loops.
		m_Visible = true;
		// m_Visible is set before this, so the panels may show errors from the first replies.
		// startProcess() runs the "INI" rows, beginning with the port open.
		m_guiListener.startProcess();

		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit initialize()");
	}

	/**
	 * This method is called when the service screen is created.
	 */
	public void buildService() {
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter buildService()");

		//get a handle to the protocol multiplexer
		ProtocolMultiplexer pm = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		// Status messages from the screen go to the main window's status bar rather than the
		// dialog.
		RssStatusBarListener listener = new RssStatusBarListener(
			RssMain.getInstance().getStatusBar());

		// Screen size in pixels, read only for centering.
		int nWidth;
		int nHeight;

		// Owned by the main window, so it stays above it; true makes it modal.
		m_window = new JDialog(RssMain.getInstance(), "Test And Measurement", true);
		m_window.getContentPane().setLayout(new BorderLayout(0, 0));
		// Fixed size; the centering below reads this size, so it has to be set first.
		m_window.setSize(600, 500);
		m_window.setModal(true);
		// Not resizable, so the panel always lays out at 600 by 500.
		m_window.setResizable(false);

		// On a 1920 by 1080 screen the 600 by 500 dialog is placed at 960 - 300 = 660 and 540 -
		// 250 = 290.
		nWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		nHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		//set it center of screen
		m_window.setLocation(
			nWidth / 2 - m_window.getSize().width / 2,
			nHeight / 2 - m_window.getSize().height / 2);

		//set the gui
		m_gui = new QuantarTestMeasurement();
		// set gui's panelListener
		m_gui.buildScreen(m_window, listener);

		// Center of a BorderLayout, so the panel fills the whole content pane.
		m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

		//create the CmdHandler
		CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		CmdHandler cmdHandler = new CmdHandler(cmdRules, "Test And Measurement Screen", pm);

		// set listener
		GuiListenerRules rules = new GuiListenerRules(m_guiListenerRulesTable);
		// The listener resolves the components by name, so it is created after the screen is
		// built.
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, rules);

		// set the CmdHandler's guiUpdater
		GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// The updater is attached before initialize() sends the first "INI" request, so every
		// reply has somewhere to go. It takes the listener, so it is made after it.
		cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener));

		// stateChanged() and updateHardwareVersion() run the "X" rows through the listener.
		m_gui.passGuiListener(m_guiListener);

		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit buildService()");
	}

}
