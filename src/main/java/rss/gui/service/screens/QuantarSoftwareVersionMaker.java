/*
 * Builds the modal Software Version dialog and connects it to the command machinery through three
 * rule tables that the constructor fills. Each table uses the step numbers 1 to 11, and each step
 * number appears once in every table. buildService creates the dialog and the
 * QuantarSoftwareVersion panel, then wraps the tables in their rule objects. It joins a
 * CmdHandler, a GuiListener and a GuiUpdater around that panel. initialize must come after
 * buildService, since it calls into the panel and listener that buildService creates.
 */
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
import rss.gui.tools.UIStatusBar;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.GuiListener;
import rss.service.GuiListenerRules;
import rss.service.GuiUpdater;
import rss.service.GuiUpdaterRules;
import rss.service.ScreenMaker;
import rss.util.RssConstants;

/**
 * Service Screen: QuantarSoftwareVersionMaker
 */
public class QuantarSoftwareVersionMaker
	extends ScreenMaker
	implements RssConstants, AsciiCmdsRulesTable {

	/**
	 * the logger
	 */
	private static Logger  m_logger= Logger.getLogger(QuantarSoftwareVersionMaker.class.getName());

	/**
	 * Panel shown in the dialog's center. It is null until buildService creates it, and both the
	 * GuiListener and the GuiUpdater are given this same panel.
	 */
	private QuantarSoftwareVersion			m_gui;
	/**
	 * Source name passed to every Audit call in this class to tag its entry and exit records.
	 */
	private static final String FILE = "QuantarSoftwareVersionMaker.java";
	private UIStatusBar	          m_statusBar;

	/**
	 * Constructor
	 *
	 */
	public QuantarSoftwareVersionMaker() {
		// Rows run in step order 1 to 11, tagged "INI" until the final "X" row. Steps 3 to 10 name
		// a method string in the fourth column, while steps 1, 2 and 11 leave it null.
		m_guiListenerRulesTable = new Object[][]{{"INI", new Integer(1), null, null, null, Boolean.TRUE},
				{"INI", new Integer(2), null, null, null, Boolean.TRUE},
				{"INI", new Integer(3), Boolean.TRUE, "isHardwareValid", null, Boolean.TRUE},
				{"INI", new Integer(4), Boolean.TRUE, "isStationControlValid", null, null},
				{"INI", new Integer(5), Boolean.TRUE, "isStationControlValid", null, null},
				{"INI", new Integer(6), Boolean.TRUE, "isStationControlValid", null, null},
				{"INI", new Integer(7), Boolean.TRUE, "isStationControlValid", null, null},
				{"INI", new Integer(8), Boolean.TRUE, "isStationControlValid", null, null},
				{"INI", new Integer(9), Boolean.TRUE, "isStationControlValid", null, null},
				{"INI", new Integer(10), Boolean.TRUE, "isStationControlValid", null, null},
				{"X", new Integer(11), null, null, null, null}};

		// Each row holds a step number, an array of command words, a type array of the same length
		// and an integer code. Steps 6, 7, 9 and 10 send three words; for example, step 9 sends
		// "stationcontrol", "TIME", "stamp" with three "String" types.
		m_cmdHandlerRulesTable = new Object[][]{{new Integer(1), new String[]{"openport"}, new String[]{"String"},
				new Integer(21000)},
				{new Integer(2), new String[]{"hardwareversion"}, new String[]{"String"}, new Integer(21162)},
				{new Integer(3), new String[]{"stationcontrol"}, new String[]{"String"}, new Integer(21154)},
				{new Integer(4), new String[]{"stationwireline"}, new String[]{"String"}, new Integer(21156)},
				{new Integer(5), new String[]{"stationexciter"}, new String[]{"String"}, new Integer(21155)},
				{new Integer(6), new String[]{"stationboot2", "TIME", "stamp"},
				new String[]{"String", "String", "String"}, new Integer(21506)},
				{new Integer(7), new String[]{"stationboot", "TIME", "stamp"},
				new String[]{"String", "String", "String"}, new Integer(21505)},
				{new Integer(8), new String[]{"codeplugversion"}, new String[]{"String"}, new Integer(21157)},
				{new Integer(9), new String[]{"stationcontrol", "TIME", "stamp"},
				new String[]{"String", "String", "String"}, new Integer(21902)},
				{new Integer(10), new String[]{"stationwireline", "TIME", "stamp"},
				new String[]{"String", "String", "String"}, new Integer(21903)},
				{new Integer(11), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001)}};

		// Maps each step number to a method name, given as a string, plus one argument string.
		// Steps 1 and 11 are the openport and closeport steps of the command table, and they use
		// "-2"; all other steps use "-1".
		m_guiUpdaterRulesTable = new Object[][]{{new Integer(1), "handleStartPortSession", new String[]{"-2"}},
				{new Integer(2), "updateHardwareVersion", new String[]{"-1"}},
				{new Integer(3), "updateStaControlFw", new String[]{"-1"}},
				{new Integer(4), "updateStaWirelineFw", new String[]{"-1"}},
				{new Integer(5), "updateStaExciterFw", new String[]{"-1"}},
				{new Integer(6), "updateStationboot2", new String[]{"-1"}},
				{new Integer(7), "updateStationboot", new String[]{"-1"}},
				{new Integer(8), "updateCodeplugVer", new String[]{"-1"}},
				{new Integer(9), "updateStationControlTimestamp", new String[]{"-1"}},
				{new Integer(10), "updateStationWirelineTimestamp", new String[]{"-1"}},
				{new Integer(11), "closeScreen", new String[]{"-2"}}};
	}

	/**
	 * This method is called after the gui is constructed.  It should setup the
	 * initial state of the screen, gather any needed info for the screen, and
	 * start any needed threads.
	 */
	public void initialize() {
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter initialize()");

		// Both calls depend on buildService having run first, because m_gui stays null until then.
		m_gui.initialize();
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

		RssStatusBarListener listener = new RssStatusBarListener(
			RssMain.getInstance().getStatusBar());

		int nWidth;
		int nHeight;

		// The dialog is owned by the main frame and built modal, with a fixed, non-resizable 450
		// by 250 size.
		m_window = new JDialog(RssMain.getInstance(), "Software Version", true);
		m_window.getContentPane().setLayout(new BorderLayout(0, 0));
		m_window.setSize(450, 250);
		m_window.setModal(true);
		m_window.setResizable(false);

		// Centering example: on a 1920 by 1080 screen, the 450 by 250 dialog is placed at x = 960
		// - 225 = 735 and y = 540 - 125 = 415.
		nWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		nHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		//set it center of screen
		m_window.setLocation(
			nWidth / 2 - m_window.getSize().width / 2,
			nHeight / 2 - m_window.getSize().height / 2);

				//set the gui
				m_gui = new QuantarSoftwareVersion();
				// set gui's panelListener
				m_gui.buildScreen(m_window, listener);

				// buildScreen has already received the dialog and the status bar listener, so the
				// panel is complete before it goes into the center region.
				m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

				//Tutorial Help Button goes on the south border
				Vector idList = new Vector();
				// Help topic id that the dialog's help button is built with.
				idList.add("dswv01_screen_help");
				ServiceWindowHelpButton help = new ServiceWindowHelpButton(idList);
				JPanel panelSouth = new JPanel(new BorderLayout());
				panelSouth.add(help, BorderLayout.WEST);

				//adds it south of the gui
				m_window.getContentPane().add(panelSouth, BorderLayout.SOUTH);

		//create the CmdHandler
		CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// The handler gets the rules built from the command table and the core multiplexer fetched
		// at the top of this method.
		CmdHandler cmdHandler = new CmdHandler(cmdRules, "Software Version Screen", pm);
		
		// set listener
		GuiListenerRules rules = new GuiListenerRules(m_guiListenerRulesTable);
		// This listener is created only after m_gui and the handler exist, because both are passed
		// in; initialize later starts it.
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, rules);
		
		// set the CmdHandler's guiUpdater
		GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// The updater is attached last because it needs the listener created just above, which
		// links handler, panel and listener together.
		cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui,m_guiListener));

		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit buildService()");
	}

}
