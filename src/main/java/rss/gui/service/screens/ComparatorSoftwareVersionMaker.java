package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.GuiListener;
import rss.service.GuiListenerRules;
import rss.service.GuiUpdater;
import rss.service.GuiUpdaterRules;
import rss.service.ScreenMaker;
import rss.util.RssConstants;

/**
 * Service Screen: ComparatorSoftwareVersionMaker. Builds the comparator software version screen
 * (control card, boot blocks, backplane, codeplug and the eight wireline boards). The maker is
 * built once and opened again with initialize().
 */
public class ComparatorSoftwareVersionMaker
	extends ScreenMaker
	implements RssConstants, AsciiCmdsRulesTable {

	/**
	 * the logger
	 */
	private static Logger  m_logger= Logger.getLogger(ComparatorSoftwareVersionMaker.class.getName());

	/**
	 * Stays null until buildService() runs, and initialize() uses it without a check, so
	 * buildService() must come first.
	 */
	private ComparatorSoftwareVersion			m_gui;
	/**
	 * Source name given to every Audit call of this class, in place of the instance.
	 */
	private static final String FILE = "ComparatorSoftwareVersionMaker.java";

	// Keys shared by the three tables.
	private final static int OPEN_PORT = 1;
	/**
	 * Each key appears once in the command and updater tables; only the listener table may repeat
	 * a key.
	 */
	private final static int HARDWARE_VERSION = 2;
	private final static int CONTROL_CARD_ID = 3;
	private final static int CC_SW_VERSION = 4;
	/**
	 * The new and the old control card version both end in updateSoftwareVersionCCard, so one
	 * field shows whichever of the two reads ran.
	 */
	private final static int CC_SW_VERSION_OLD = 5;
	private final static int BOOT1_VERSION = 6;
	private final static int BOOT2_VERSION = 7;
	private final static int CC_PART_NUMBER = 8;
	private final static int BOOT1_PART_NUMBER = 9;
	private final static int BOOT2_PART_NUMBER = 10;
	private final static int BACKPLANE_ID = 11;
	private final static int CP_VERSION = 12;
	/**
	 * These four wireline keys each have one command row and one updater row but eight listener
	 * rows; every repeat reuses that command row with the next board number.
	 */
	private final static int WL_BOOT_VERSION = 13;
	private final static int WL_VERSION = 14;
	private final static int WL_BOOT_PART_NUMBER = 15;
	private final static int WL_PART_NUMBER = 16;
	/**
	 * Only the "X" event runs this key; it is not part of the "INI" sequence.
	 */
	private final static int CLOSE_PORT = 17;

	/**
	 * Constructor
	 *
	 */
	public ComparatorSoftwareVersionMaker() {
		// "INI" opens the port, checks the hardware and reads the control card number, which the
		// later reads send (getControlCardNb). A control card that cannot give its software
		// version is of the older generation: its version is then read as the station control
		// firmware and the part numbers, boot versions and wireline boards are not read. Each
		// wireline read is repeated for the eight boards, since getWirelineCardNb hands out
		// boards 1 to 8 in turn. "X" closes the port.
		m_guiListenerRulesTable = new Object[][]{
			{"INI", new Integer(OPEN_PORT), null, null, null, Boolean.TRUE},
			{"INI", new Integer(HARDWARE_VERSION), null, null, null, Boolean.TRUE},
			{"INI", new Integer(CONTROL_CARD_ID), Boolean.TRUE, "isSystemValid", null, Boolean.TRUE},
			{"INI", new Integer(CC_SW_VERSION), Boolean.TRUE, "isSystemValid", "getControlCardNb", null},
			{"INI", new Integer(CC_SW_VERSION_OLD), Boolean.TRUE, "isOlderSystem", null, null},
			{"INI", new Integer(BOOT1_VERSION), Boolean.FALSE, "isOlderSystem", "getControlCardNb", null},
			{"INI", new Integer(BOOT2_VERSION), Boolean.FALSE, "isOlderSystem", "getControlCardNb", null},
			{"INI", new Integer(CC_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getControlCardNb", null},
			{"INI", new Integer(BOOT1_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getControlCardNb", null},
			{"INI", new Integer(BOOT2_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getControlCardNb", null},
			{"INI", new Integer(BACKPLANE_ID), Boolean.TRUE, "isSystemValid", null, null},
			{"INI", new Integer(CP_VERSION), Boolean.TRUE, "isSystemValid", null, null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_VERSION), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_BOOT_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"INI", new Integer(WL_PART_NUMBER), Boolean.FALSE, "isOlderSystem", "getWirelineCardNb", null},
			{"X", new Integer(CLOSE_PORT), null, null, null, null}
		};

		// Row N sends protocol key (last column) for listener key N; the control card number (and
		// board number) go in the first slots and the reply value comes back in slot 0.
		m_cmdHandlerRulesTable = new Object[][]{
			{new Integer(OPEN_PORT), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(HARDWARE_VERSION), new String[]{"hardwareversion"}, new String[]{"String"}, new Integer(21162)},
			{new Integer(CONTROL_CARD_ID), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23500)},
			{new Integer(CC_SW_VERSION), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23501)},
			{new Integer(CC_SW_VERSION_OLD), new String[]{"stationcontrol"}, new String[]{"String"}, new Integer(21154)},
			{new Integer(BOOT1_VERSION), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23502)},
			{new Integer(BOOT2_VERSION), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23503)},
			{new Integer(CC_PART_NUMBER), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23504)},
			{new Integer(BOOT1_PART_NUMBER), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23505)},
			{new Integer(BOOT2_PART_NUMBER), new String[]{"ccNum"}, new String[]{"String"}, new Integer(23506)},
			{new Integer(BACKPLANE_ID), new String[]{"backplaneId"}, new String[]{"String"}, new Integer(23507)},
			{new Integer(CP_VERSION), new String[]{"codeplugversion"}, new String[]{"String"}, new Integer(21157)},
			{new Integer(WL_BOOT_VERSION), new String[]{"ccNum", "wlNum"}, new String[]{"String", "String"}, new Integer(23508)},
			{new Integer(WL_VERSION), new String[]{"ccNum", "wlNum"}, new String[]{"String", "String"}, new Integer(23509)},
			{new Integer(WL_BOOT_PART_NUMBER), new String[]{"ccNum", "wlNum"}, new String[]{"String", "String"}, new Integer(23510)},
			{new Integer(WL_PART_NUMBER), new String[]{"ccNum", "wlNum"}, new String[]{"String", "String"}, new Integer(23511)},
			{new Integer(CLOSE_PORT), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001)}
		};

		// Row N names the method on m_gui called with the reply of key N; "-2" passes the error
		// only, "-1" the error and every value, {"-1", "0"} the error and the value of slot 0.
		m_guiUpdaterRulesTable = new Object[][]{
			{new Integer(OPEN_PORT), "handleStartPortSession", new String[]{"-2"}},
			{new Integer(HARDWARE_VERSION), "updateHardwareVersion", new String[]{"-1"}},
			{new Integer(CONTROL_CARD_ID), "setControlCardIDNumber", new String[]{"-1"}},
			{new Integer(CC_SW_VERSION), "updateSoftwareVersionCCard", new String[]{"-1"}},
			{new Integer(CC_SW_VERSION_OLD), "updateSoftwareVersionCCard", new String[]{"-1"}},
			{new Integer(BOOT1_VERSION), "updateSoftwareVersionBoot1", new String[]{"-1"}},
			{new Integer(BOOT2_VERSION), "updateSoftwareVersionBoot2", new String[]{"-1"}},
			{new Integer(CC_PART_NUMBER), "updateSoftwarePartNumberCCard", new String[]{"-1"}},
			{new Integer(BOOT1_PART_NUMBER), "updateSoftwarePartNumberBoot1", new String[]{"-1"}},
			{new Integer(BOOT2_PART_NUMBER), "updateSoftwarePartNumberBoot2", new String[]{"-1"}},
			{new Integer(BACKPLANE_ID), "updateBackPlaneID", new String[]{"-1"}},
			{new Integer(CP_VERSION), "updateCPVersion", new String[]{"-1"}},
			{new Integer(WL_BOOT_VERSION), "updateWirelineBootVer", new String[]{"-1", "0"}},
			{new Integer(WL_VERSION), "updateWirelineVer", new String[]{"-1", "0"}},
			{new Integer(WL_BOOT_PART_NUMBER), "updateWirelineBootPartNumber", new String[]{"-1", "0"}},
			{new Integer(WL_PART_NUMBER), "updateWirelinePartNumber", new String[]{"-1", "0"}},
			{new Integer(CLOSE_PORT), "closeScreen", new String[]{"-2"}}
		};
	}

	/**
	 * This method is called each time the screen is opened. It clears the screen (and its
	 * wireline board counter) and starts the "INI" rows.
	 */
	public void initialize() {
		// Must run after buildService(), because m_gui and m_guiListener are only created there.
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter initialize()");

		// Clearing comes before startProcess() so the wireline board counter is back at board 1
		// before the first wireline row asks getWirelineCardNb for a board.
		m_gui.initialize();
		// Sends the "INI" rows again on every opening, starting with opening the port.
		m_guiListener.startProcess();

		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit initialize()");
	}

	/**
	 * This method is called when the service screen is initially created.
	 */
	public void buildService() {
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter buildService()");

		//get a handle to the protocol multiplexer
		ProtocolMultiplexer pm = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		// Status messages from the screen go to the main window's status bar rather than the
		// dialog.
		RssStatusBarListener listener = new RssStatusBarListener(
			RssMain.getInstance().getStatusBar());

		int nWidth;
		int nHeight;

		// Modal dialog owned by the main window, so the main window stays blocked while it is
		// open.
		m_window = new JDialog(RssMain.getInstance(), "Software Version", true);
		m_window.getContentPane().setLayout(new BorderLayout(0, 0));
		// Fixed size; the centering below reads this size, so it has to be set first.
		m_window.setSize(600, 450);
		// The constructor above already makes the dialog modal; this call leaves it modal.
		m_window.setModal(true);
		// The layout is sized for 600 x 450 only.
		m_window.setResizable(false);

		// Screen size in pixels; only the centering below uses it.
		nWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		nHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		//set it center of screen
		m_window.setLocation(
			nWidth / 2 - m_window.getSize().width / 2,
			nHeight / 2 - m_window.getSize().height / 2);

		//set the gui
		m_gui = new ComparatorSoftwareVersion();
		// set gui's panelListener
		m_gui.buildScreen(m_window, listener);

		// CENTER takes all the space the help panel in SOUTH leaves.
		m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

		//Tutorial Help Button goes on the south border
		Vector idList = new Vector();
		// Help topic id for this screen; the list holds this one entry only.
		idList.add("dswv01_screen_help");
		ServiceWindowHelpButton help = new ServiceWindowHelpButton(idList);
		JPanel panelSouth = new JPanel(new BorderLayout());
		// In WEST the button keeps its own width at the left instead of stretching across the
		// bottom.
		panelSouth.add(help, BorderLayout.WEST);

		//adds it south of the gui
		m_window.getContentPane().add(panelSouth, BorderLayout.SOUTH);

		//create the CmdHandler
		CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// One command handler per build, on the shared core multiplexer; the string names this
		// screen to the handler.
		CmdHandler cmdHandler = new CmdHandler(cmdRules, "Software Version Screen", pm);

		// set listener
		GuiListenerRules rules = new GuiListenerRules(m_guiListenerRulesTable);
		// The listener needs the finished GUI and dialog, so it is created only after the panel is
		// built.
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, rules);

		// set the CmdHandler's guiUpdater
		GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// Wired last because the updater needs both the panel and the listener, and the listener
		// exists only from the line above.
		cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener));

		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit buildService()");
	}

}
