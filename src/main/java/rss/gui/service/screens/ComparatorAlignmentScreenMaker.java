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
 * Service Screen: ComparatorAlignmentScreenMaker. Builds the tabbed comparator alignment view
 * (Reference Oscillator, Battery Equalization); each tab panel is a field of
 * ComparatorAlignmentScreen, so its rows name it by a dotted path. The maker is built again each
 * time the alignment screen is opened.
 */
public class ComparatorAlignmentScreenMaker
	extends ScreenMaker
	implements RssConstants, AsciiCmdsRulesTable, DeviceErrorCodes {

	/**
	 * the logger
	 */
	private static Logger  m_logger= Logger.getLogger(ComparatorAlignmentScreenMaker.class.getName());

	/**
	 * Built anew in buildService. The rule tables name its methods and tab panel fields as
	 * strings, so renaming one of them breaks its table row without any compile error.
	 */
	private ComparatorAlignmentScreen			m_gui;
	/**
	 * Source name written into the audit records of initialize and buildService.
	 */
	private static final String FILE = "ComparatorAlignmentScreenMaker.java";

	/**
	 * Command handler of the alignment screen built last. ComparatorRefOscillatorFreq sends the
	 * "exit external reference" requests (keys 74, 75 and 76) through it.
	 */
	private static CmdHandler m_cmdHandler = null;

	// Keys shared by the three tables. 0 is the general error row of the updater table; 74, 75 and
	// 76 are the synchronous "exit external reference" requests. The numbers are those of the
	// same rows in QuantarAlignmentScreenMaker.
	private final static int OPEN_PORT = 1;
	/**
	 * A key links a listener row, the command handler row it sends and the updater row that gets
	 * the reply, so it must stay unique and the same in all three tables.
	 */
	private final static int HARDWARE_VERSION = 2;
	/**
	 * Enable and disable are sent from their buttons with no condition, and only the error of the
	 * reply reaches m_gui.
	 */
	private final static int ACCESS_DISABLE = 3;
	private final static int ACCESS_ENABLE = 4;
	/**
	 * Sent on start only when isHardwareValid holds, with lockWindow as its input method.
	 */
	private final static int STATION_STATE = 5;
	/**
	 * The reset button sends this only when isDeviceReset holds.
	 */
	private final static int RESET = 6;
	/**
	 * Sent on every X, with no condition, before any close.
	 */
	private final static int CHECK_PORT = 7;
	/**
	 * X also runs on every tab change, so the port is closed only when isClosePort holds; the
	 * reply then closes the screen through closeScreen.
	 */
	private final static int CLOSE_PORT = 8;
	private final static int RO_TX_FREQ = 20;
	/**
	 * The reference sent comes from the row's method: getRefEXT on start when notInternalStandard
	 * holds, getRef5MHZ or getRef10MHZ for Auto-Net only while isAutoNetOff holds, and getRefINT
	 * for manual net.
	 */
	private final static int RO_SET_REF = 21;
	private final static int RO_PEND = 22;
	/**
	 * Pend buttons follow their command with a pair of rows on the same condition, matchUHSO,
	 * expecting TRUE for RO_UHSO_PEND and FALSE for RO_PEND, so just one of them reads the pend
	 * value.
	 */
	private final static int RO_UHSO_PEND = 23;
	private final static int RO_PEND_STATUS = 24;
	/**
	 * Down and up steps are sent only while m_refOscillator.isStationKeyed holds; the ten buttons
	 * take their step from getValueTen, the one buttons from getValueOne.
	 */
	private final static int RO_PEND_DOWN = 25;
	private final static int RO_PEND_UP = 26;
	private final static int RO_PEND_AUTO = 27;
	/**
	 * Key-up is followed by the same matchUHSO pair as the pend buttons.
	 */
	private final static int RO_KEYUP = 28;
	private final static int RO_SAVE = 29;
	private final static int RO_WARM = 30;
	private final static int RO_DEKEY = 31;
	/**
	 * Same protocol key, 21353, as STATION_STATE; its own key sends the reply to getPA_Status
	 * rather than updateStationNote, and each pend button sends it first.
	 */
	private final static int RO_PA_STATUS = 32;
	private final static int RO_ABORT = 33;
	/**
	 * Sent from INI when the m_gui method notMatchUHSO holds, and from X when isRefOscFreq holds,
	 * both with getTXSetFreq as input.
	 */
	private final static int RO_TX_SET_FREQ = 34;
	/**
	 * Both read by the hidden m_battEquaInit button, state before type, since the tab starts from
	 * it.
	 */
	private final static int BE_STATE = 55;
	private final static int BE_TYPE = 56;
	private final static int BE_ON = 57;
	private final static int BE_OFF = 58;
	/**
	 * These three have command rows only; with no updater row, no m_gui method is named for their
	 * replies.
	 */
	private final static int EXIT_EXT_REF_5MHZ = 74;
	private final static int EXIT_EXT_REF_10MHZ = 75;
	private final static int EXIT_EXT_REF_UHSO = 76;

	/**
	 * Constructor
	 *
	 */
	public ComparatorAlignmentScreenMaker() {
		// "INI" opens the port, checks the hardware, shows the station note and starts the first
		// tab (Reference Oscillator). "X" runs when a tab is left (stateChanged) and when the
		// screen closes: the reference oscillator is taken out of Auto-Net and its external
		// reference, the port is checked and, on close, closed. The Battery Equalization tab
		// starts from its hidden init button. The transmit frequency is read once Auto-Net has
		// started, since its reply asks for the lock status, and a LOCKED status ends Auto-Net.
		m_guiListenerRulesTable = new Object[][]{
			{"INI", new Integer(OPEN_PORT), null, null, null, Boolean.TRUE},
			{"INI", new Integer(HARDWARE_VERSION), null, null, null, Boolean.TRUE},
			{"INI", new Integer(STATION_STATE), Boolean.TRUE, "isHardwareValid", "lockWindow", Boolean.TRUE},
			{"INI", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", null, null},
			{"INI", new Integer(RO_SET_REF), Boolean.TRUE, "m_refOscillator.notInternalStandard", "m_refOscillator.getRefEXT", Boolean.TRUE, Boolean.TRUE},
			{"INI", new Integer(RO_TX_SET_FREQ), Boolean.TRUE, "notMatchUHSO", "m_refOscillator.getTXSetFreq", null},
			{"X", new Integer(RO_ABORT), Boolean.TRUE, "isRefOscFreqAbortAlign", null, null},
			{"X", new Integer(RO_DEKEY), Boolean.TRUE, "m_refOscillator.isStationKeyed", null, null},
			{"X", new Integer(RO_TX_SET_FREQ), Boolean.TRUE, "isRefOscFreq", "m_refOscillator.getTXSetFreq", null},
			{"X", new Integer(CHECK_PORT), null, null, null, null},
			{"X", new Integer(CLOSE_PORT), Boolean.TRUE, "isClosePort", null, null},
			{"m_stationAccessEnableBtn", new Integer(ACCESS_ENABLE), null, null, null, null},
			{"m_stationAccessDisableBtn", new Integer(ACCESS_DISABLE), null, null, null, null},
			{"m_stationResetBtn", new Integer(RESET), Boolean.TRUE, "isDeviceReset", null, null},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_PEND_DOWN), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueTen", Boolean.TRUE},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_PEND), Boolean.FALSE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_PEND_DOWN), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueOne", Boolean.TRUE},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_PEND), Boolean.FALSE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_PEND_UP), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueOne", Boolean.TRUE},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_PEND), Boolean.FALSE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_PEND_UP), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueTen", Boolean.TRUE},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_PEND), Boolean.FALSE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_autoNet5MHzBtn", new Integer(RO_SET_REF), Boolean.TRUE, "m_refOscillator.isAutoNetOff", "m_refOscillator.getRef5MHZ", Boolean.TRUE},
			{"m_refOscillator.m_autoNet5MHzBtn", new Integer(RO_PEND_AUTO), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_autoNet5MHzBtn", new Integer(RO_TX_FREQ), null, null, "m_refOscillator.lockWindow", null},
			{"m_refOscillator.m_autoNet10MHzBtn", new Integer(RO_SET_REF), Boolean.TRUE, "m_refOscillator.isAutoNetOff", "m_refOscillator.getRef10MHZ", Boolean.TRUE},
			{"m_refOscillator.m_autoNet10MHzBtn", new Integer(RO_PEND_AUTO), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_autoNet10MHzBtn", new Integer(RO_TX_FREQ), null, null, "m_refOscillator.lockWindow", null},
			{"m_refOscillator.m_manualNetBtn", new Integer(RO_SET_REF), null, null, "m_refOscillator.getRefINT", Boolean.TRUE},
			{"m_refOscillator.m_manualNetBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_manualNetBtn", new Integer(RO_PEND), Boolean.FALSE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_UHSOEnableBtn", new Integer(RO_WARM), null, null, null, null},
			{"m_refOscillator.m_keyupBtn", new Integer(RO_KEYUP), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_keyupBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_keyupBtn", new Integer(RO_PEND), Boolean.FALSE, "m_refOscillator.matchUHSO", null, null},
			{"m_refOscillator.m_saveBtn", new Integer(RO_SAVE), null, null, null, null},
			{"m_refOscillator.m_dekeyBtn", new Integer(RO_DEKEY), null, null, null, null},
			{"m_refOscillator.m_statusBtn", new Integer(RO_PEND_STATUS), null, null, "m_refOscillator.getStatusTimeOut", null},
			{"m_refOscillator.m_paStatus", new Integer(RO_PA_STATUS), null, null, null, null},
			{"m_battEquaInit", new Integer(BE_STATE), null, null, null, null},
			{"m_battEquaInit", new Integer(BE_TYPE), null, null, null, null},
			{"m_batteryEqualization.m_batteryOnBtn", new Integer(BE_ON), null, null, null, null},
			{"m_batteryEqualization.m_batteryOffBtn", new Integer(BE_OFF), null, null, null, null}
		};

		// Row N sends protocol key (last column) for listener key N; the value slots carry the
		// inputs and receive the reply values. Keys 74, 75 and 76 have no listener row: they are
		// sent with processSyncRequest.
		m_cmdHandlerRulesTable = new Object[][]{
			{new Integer(OPEN_PORT), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(HARDWARE_VERSION), new String[]{"hardwareversion"}, new String[]{"String"}, new Integer(21162)},
			{new Integer(ACCESS_DISABLE), null, null, new Integer(22252)},
			{new Integer(ACCESS_ENABLE), null, null, new Integer(22251)},
			{new Integer(STATION_STATE), new String[]{"state"}, new String[]{"String"}, new Integer(21353)},
			{new Integer(RESET), null, null, new Integer(21352)},
			{new Integer(CHECK_PORT), null, null, new Integer(21005)},
			{new Integer(CLOSE_PORT), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001)},
			{new Integer(RO_TX_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23000)},
			{new Integer(RO_SET_REF), new String[]{"reference"}, new String[]{"String"}, new Integer(23010)},
			{new Integer(RO_PEND), new String[]{"pendValue"}, new String[]{"String"}, new Integer(23011)},
			{new Integer(RO_UHSO_PEND), new String[]{"uhsoPendValue"}, new String[]{"String"}, new Integer(23012)},
			{new Integer(RO_PEND_STATUS), new String[]{"pendStatus"}, new String[]{"String"}, new Integer(23013)},
			{new Integer(RO_PEND_DOWN), new String[]{"step"}, new String[]{"String"}, new Integer(23014)},
			{new Integer(RO_PEND_UP), new String[]{"step"}, new String[]{"String"}, new Integer(23015)},
			{new Integer(RO_PEND_AUTO), null, null, new Integer(23016)},
			{new Integer(RO_KEYUP), null, null, new Integer(23003)},
			{new Integer(RO_SAVE), null, null, new Integer(23017)},
			{new Integer(RO_WARM), null, null, new Integer(23018)},
			{new Integer(RO_DEKEY), null, null, new Integer(23004)},
			{new Integer(RO_PA_STATUS), new String[]{"state"}, new String[]{"String"}, new Integer(21353)},
			{new Integer(RO_ABORT), null, null, new Integer(23020)},
			{new Integer(RO_TX_SET_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23001)},
			{new Integer(BE_STATE), new String[]{"batteryEqualization"}, new String[]{"String"}, new Integer(23030)},
			{new Integer(BE_TYPE), new String[]{"batteryType"}, new String[]{"String"}, new Integer(23031)},
			{new Integer(BE_ON), null, null, new Integer(23032)},
			{new Integer(BE_OFF), null, null, new Integer(23033)},
			{new Integer(EXIT_EXT_REF_5MHZ), null, null, new Integer(23021)},
			{new Integer(EXIT_EXT_REF_10MHZ), null, null, new Integer(23022)},
			{new Integer(EXIT_EXT_REF_UHSO), null, null, new Integer(23023)}
		};

		// Row N names the method on m_gui (a dotted path reaches a tab panel) called with the
		// reply of key N; "-2" passes the error only, "-1" the error and every value. Key 0 is
		// called when one of these methods fails.
		m_guiUpdaterRulesTable = new Object[][]{
			{new Integer(0), "handleError", null},
			{new Integer(OPEN_PORT), "handleStartSession", new String[]{"-2"}},
			{new Integer(HARDWARE_VERSION), "updateHardwareVersion", new String[]{"-1"}},
			{new Integer(ACCESS_DISABLE), "updateStationDisableSet", new String[]{"-2"}},
			{new Integer(ACCESS_ENABLE), "updateStationEnableSet", new String[]{"-2"}},
			{new Integer(STATION_STATE), "updateStationNote", new String[]{"-1"}},
			{new Integer(RESET), "updateResetDependencies", new String[]{"-2"}},
			{new Integer(CHECK_PORT), "handleCheckPort", new String[]{"-2"}},
			{new Integer(CLOSE_PORT), "closeScreen", new String[]{"-2"}},
			{new Integer(RO_TX_FREQ), "m_refOscillator.updatePendNoFreq", new String[]{"-1"}},
			{new Integer(RO_SET_REF), "m_refOscillator.handleSetRef", new String[]{"-2"}},
			{new Integer(RO_PEND), "m_refOscillator.updatePendValue", new String[]{"-1"}},
			{new Integer(RO_UHSO_PEND), "m_refOscillator.updateUHSOPendValue", new String[]{"-1"}},
			{new Integer(RO_PEND_STATUS), "m_refOscillator.handlePendStatus", new String[]{"-1"}},
			{new Integer(RO_PEND_DOWN), "m_refOscillator.handlePendDnBtn", new String[]{"-2"}},
			{new Integer(RO_PEND_UP), "m_refOscillator.handlePendUpBtn", new String[]{"-2"}},
			{new Integer(RO_PEND_AUTO), "m_refOscillator.handlePendAuto", new String[]{"-2"}},
			{new Integer(RO_KEYUP), "m_refOscillator.handleKeyupBtn", new String[]{"-2"}},
			{new Integer(RO_SAVE), "m_refOscillator.handleSaveBtn", new String[]{"-2"}},
			{new Integer(RO_WARM), "m_refOscillator.handleWarmBtn", new String[]{"-2"}},
			{new Integer(RO_DEKEY), "m_refOscillator.handleDekeyBtn", new String[]{"-2"}},
			{new Integer(RO_PA_STATUS), "m_refOscillator.getPA_Status", new String[]{"-1"}},
			{new Integer(RO_ABORT), "m_refOscillator.handleStationAbort", new String[]{"-2"}},
			{new Integer(RO_TX_SET_FREQ), "m_refOscillator.handleTXSetFreq", new String[]{"-2"}},
			{new Integer(BE_STATE), "m_batteryEqualization.updateBatteryEqualization", new String[]{"-1"}},
			{new Integer(BE_TYPE), "m_batteryEqualization.updateBatteryType", new String[]{"-1"}},
			{new Integer(BE_ON), "m_batteryEqualization.updateBatteryEqualizationSetOn", new String[]{"-2"}},
			{new Integer(BE_OFF), "m_batteryEqualization.updateBatteryEqualizationSetOff", new String[]{"-2"}}
		};
	}

	/**
	 * Returns the command handler of the alignment screen built last.
	 * @return the handler, null before the first buildService()
	 */
	public static CmdHandler getCmdHandler() {
		// Only buildService sets it, so after the screen closes it still returns that screen's
		// handler until the next one is built.
		return m_cmdHandler;
	}

	/**
	 * This method is called after the gui is constructed. It starts the "INI" rows.
	 */
	public void initialize() {
		// Must run after buildService(), because m_guiListener is only created there.
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter initialize()");

		m_guiListener.startProcess();

		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit initialize()");
	}

	/**
	 * This method is called when the service screen is created.
	 */
	public void buildService() {
		// Order matters: the screen before the listener that finds its components by name, the
		// handler before the listener that sends through it, and the listener before the updater
		// and the screen that take it.
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter buildService()");

		//get a handle to the protocol multiplexer
		ProtocolMultiplexer pm = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		// Status messages from the screen go to the main window's status bar rather than the
		// dialog.
		RssStatusBarListener listener = new RssStatusBarListener(
			RssMain.getInstance().getStatusBar());

		int nWidth;
		int nHeight;

		// Modal and owned by the main window, so the main window takes no input while the
		// alignment screen is open.
		m_window = new JDialog(RssMain.getInstance(), "Alignment", true);
		m_window.getContentPane().setLayout(new BorderLayout(0, 0));
		// Fixed size; the centering below reads this size, so it has to be set first.
		m_window.setSize(600, 500);
		m_window.setModal(true);
		m_window.setResizable(false);

		nWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		// Centering example: on a 1280 x 1024 screen the 600 x 500 dialog is placed at (340, 262).
		nHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		//set it center of screen
		m_window.setLocation(
			nWidth / 2 - m_window.getSize().width / 2,
			nHeight / 2 - m_window.getSize().height / 2);

		//set the gui
		m_gui = new ComparatorAlignmentScreen();
		// set gui's panelListener
		m_gui.buildScreen(m_window, listener);

		m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

		//create the CmdHandler
		CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// Each opening makes a new handler on the core protocol multiplexer.
		CmdHandler cmdHandler = new CmdHandler(cmdRules, "Alignment Screen", pm);
		// A new maker is built on every opening; the static handler must be the one of this
		// screen.
		m_cmdHandler = cmdHandler;

		// set listener
		GuiListenerRules rules = new GuiListenerRules(m_guiListenerRulesTable);
		// The listener resolves the components by name, so it is created after the screen is
		// built.
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, rules);

		// set the CmdHandler's guiUpdater
		GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// The updater is handed m_guiListener, so the listener has to be created first.
		cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener));

		// stateChanged() exits the old tab through the listener.
		m_gui.passGuiListener(m_guiListener);

		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit buildService()");
	}

}
