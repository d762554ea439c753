/*
 * Builds and wires a modal status-panel dialog driven by three rule tables, which the constructor
 * fills into inherited ScreenMaker fields. The tables are tied together by integer index: a
 * listener row names a component and an index, the command-handler row with that index gives
 * parameter names, types and a numeric code, and the updater row with that index names the method
 * to run with its response markers. buildService creates the dialog and the QuantarStatusPanel,
 * then builds the CmdHandler, GuiListener and GuiUpdater from those tables and links them.
 * initialize relies on buildService having run first, because only buildService assigns m_gui and
 * m_guiListener.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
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
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;

/**
 * Supplies the rule tables and wiring for one screen to the generic ScreenMaker machinery; the
 * constants interfaces it implements give names such as START_SESSION_KEY and STOP_SESSION_KEY
 * used as indices below.
 */
public class QuantarStatusPanelMaker extends ScreenMaker implements
        DeviceErrorCodes, AsciiCmdsRulesTable, RssConstants {

    /**
     * The panel shown in the dialog, created in buildService; it stays null until then, so
     * initialize must not be called before buildService.
     */
    private QuantarStatusPanel m_gui;

    /**
     * Logger object for this class
     */
    private static Logger m_logger = Logger
            .getLogger(QuantarStatusPanelMaker.class.getName());

    /**
     * Only fills the three tables and creates no Swing objects, so a maker can be constructed
     * cheaply and built later. In the listener table, column one is a string ("INI", "X", or a
     * field path such as "m_stationStatus.m_intercomOnBtn") and column two the index that links to
     * the other tables. Later columns hold a Boolean condition value, the name of the method it is
     * checked against, an action method name and further Booleans. Rows are not all the same
     * length; some stop after six entries. For example, the "m_resetBtn" row with index 9 pairs
     * with command row 9 (code 21352) and updater row 9, "updateResetDependencies".
     */
    public QuantarStatusPanelMaker() {

        // gui listener rules table
        // index, event, condition, condition method, action method, ready condition, status	 
        m_guiListenerRulesTable = new Object[][] {
                { "INI", new Integer(1), null, null, null,
                        new Boolean(true), new Boolean(true) },
                { "INI", new Integer(3), null, null, "lockWindow",
                        new Boolean(true), new Boolean(true) },
                { "INI", new Integer(4), Boolean.FALSE,
                        "isHardwareCheckFailed", null, new Boolean(true),
                        new Boolean(true) },
                { "INI", new Integer(5), Boolean.FALSE,
                        "isHardwareCheckFailed", null, new Boolean(true),
                        new Boolean(true) },
                { "INI", new Integer(6), Boolean.FALSE,
                        "isHardwareCheckFailed", null, new Boolean(true),
                        new Boolean(true) },
                { "INI", new Integer(24), null, null, null,
                        new Boolean(true), new Boolean(true) },
                { "INI", new Integer(27), Boolean.FALSE,
                        "isHardwareCheckFailed", null, new Boolean(true),
                        new Boolean(true) },
                { "INI", new Integer(7), Boolean.FALSE,
                        "isHardwareCheckFailed", null, null, new Boolean(true) },

                { "X", new Integer(15), null, null, null,
                        new Boolean(true) },
                { "X", new Integer(17), null, null, null,
                        new Boolean(true) },
                { "X", new Integer(STOP_SESSION_KEY), null, null, null,
                        new Boolean(true) },
                { "X", new Integer(16), null, null, null, null },
                { "m_hardwareStatus.m_startRapMode",
                        new Integer(START_SESSION_KEY), Boolean.FALSE,
                        "isHardwareCheckFailed", null, null },
                { "m_startFPMSession", new Integer(2),
                        Boolean.FALSE, "isHardwareCheckFailed", null, null },
                { "m_resetBtn", new Integer(17), Boolean.TRUE,
                        "isDeviceReset", null, new Boolean(true),
                        new Boolean(true) },
                { "m_resetBtn", new Integer(STOP_SESSION_KEY), Boolean.TRUE,
                        "resetChoice", null, new Boolean(true),
                        new Boolean(true) },
                { "m_resetBtn", new Integer(9), Boolean.TRUE,
                        "resetChoice", null, new Boolean(true),
                        new Boolean(true) },
                { "m_resetBtn", new Integer(16), Boolean.TRUE,
                        "resetChoice", null, null }, // channelEnableBtn
                { "m_channelEnableBtn", new Integer(10), null,
                        null, null, null, null },
                { "m_channelDisableBtn", new Integer(11), null,
                        null, null, null },
                { "m_accessDisableBtn", new Integer(12), null, null,
                        null, null, new Boolean(true) },
                { "m_accessEnableBtn", new Integer(13), null, null,
                        null, null },
                { "m_keyUpBtn", new Integer(14), null, null, null,
                        null, new Boolean(true) },
                { "m_dekeyBtn", new Integer(15), null, null, null,
                        null },
                { "m_stationStatus.m_intercomOnBtn",
                        new Integer(18), Boolean.TRUE,
                        "m_stationStatus.disableIntercomOnBtn", null, null },
                { "m_stationStatus.m_intercomOffBtn",
                        new Integer(19), Boolean.TRUE,
                        "m_stationStatus.disableIntercomOffBtn", null, null },
                { "m_stationStatus.m_localSpkrUpBtn",
                        new Integer(20), null, null,
                        "m_stationStatus.spkrVolUp", null },
                { "m_stationStatus.m_localSpkrDnBtn",
                        new Integer(21), null, null,
                        "m_stationStatus.spkrVolDn", null },
                { "m_stationStatus.m_rcvrSquelchBtn",
                        new Integer(22), null, null,
                        "m_stationStatus.rcvrSquelchValue", null },
                // exitScreen
                { "m_exitScreen", new Integer(17), null, null, null,
                        Boolean.TRUE },
                { "m_exitScreen", new Integer(STOP_SESSION_KEY), null, null,
                        null, Boolean.TRUE },
                { "m_exitScreen", new Integer(16), null, null, null,
                        null },
                { "m_nextChanBtn", new Integer(25), null, null,
                        "getNextChnValue", null },
                { "m_prevChanBtn", new Integer(26), null,
                        null, "getPrevChnValue", null }, };

        // Command Handler Rules table
        m_cmdHandlerRulesTable = new Object[][] {
                { new Integer(1),
                        new String[] { "openport" },
                        new String[] { "String" },
                        new Integer(21000) },
                { new Integer(3),
                        new String[] { "hardwareversion" },
                        new String[] { "String" },
                        new Integer(21162) },
                { new Integer(4),
                        new String[] { "firmwareversion" },
                        new String[] { "String" },
                        new Integer(21154) },
                { new Integer(5),
                        new String[] { "frontpanelversion" },
                        new String[] { "String" },
                        new Integer(20210) },
                { new Integer(6),
                        new String[] { "SerialNumber" },
                        new String[] { "String" },
                        new Integer(21152) },
                { new Integer(7),
                        new String[] { "StationName" },
                        new String[] { "String" },
                        new Integer(21151) },
                { new Integer(24),
                        new String[] { "MaxChannels" },
                        new String[] { "String" },
                        new Integer(20218) },
                { new Integer(START_SESSION_KEY),
                        new String[] { "realTimeDataPipe" },
                        new String[] { "Object" },
                        new Integer(21008) },
                { new Integer(2), null, null,
                        new Integer(21200) },
                { new Integer(17), null, null,
                        new Integer(21201) },
                { new Integer(STOP_SESSION_KEY), null, null,
                        new Integer(21009) },
                { new Integer(9), null, null,
                        new Integer(21352) },
                { new Integer(16),
                        new String[] { "closeport" },
                        new String[] { "String" },
                        new Integer(21001) },
                { new Integer(10), null, null,
                        new Integer(21202) }, { new Integer(11), null, null,
                        new Integer(21203) }, { new Integer(12), null, null,
                        new Integer(21204) }, { new Integer(13), null, null,
                        new Integer(21205) }, { new Integer(14), null, null,
                        new Integer(21207) }, { new Integer(15), null, null,
                        new Integer(21206) }, { new Integer(18),
                        new String[] { "IntComStatus" },
                        new String[] { "String" },
                        new Integer(20214) },
                { new Integer(19),
                        new String[] { "IntComStatus" },
                        new String[] { "String" },
                        new Integer(20215) },
                { new Integer(20),
                        new String[] { "SpkrVol" },
                        new String[] { "String" },
                        new Integer(20216) },
                { new Integer(21),
                        new String[] { "SpkrVol" },
                        new String[] { "String" },
                        new Integer(20217) },
                { new Integer(22),
                        new String[] { "SquelchVal" },
                        new String[] { "String" },
                        new Integer(20211) },
                { new Integer(25),
                        new String[] { "Channel" },
                        new String[] { "String" },
                        new Integer(20219) },
                { new Integer(26),
                        new String[] { "Channel" },
                        new String[] { "String" },
                        new Integer(20219) },
                { new Integer(27),
                        new String[] { "status" },
                        new String[] { "String" },
                        new Integer(22250) } };

        // Gui Updater Rules table
        // Index, Actual Methods to be processed, Response Cmds
        m_guiUpdaterRulesTable = new Object[][] {
                { new Integer(1), "handleStartSession",
                        new String[] { "-2" } },
                { new Integer(3), "updateHardwareVersion",
                        new String[] { "-1" } },
                { new Integer(4), "updateFirmwareVersion",
                        new String[] { "-1" } },
                { new Integer(5),
                        "updateFrontPanelVersion", new String[] { "-1" } },
                { new Integer(6),
                        "m_hardwareStatus.updateSerialNumber",
                        new String[] { "-1" } },
                { new Integer(7),
                        "m_hardwareStatus.updateStationName",
                        new String[] { "-1" } },
                { new Integer(9), "updateResetDependencies",
                        new String[] { "-2" } },
                { new Integer(START_SESSION_KEY), "startRealTimeSession",
                        new String[] { "-2" } },
                { new Integer(2), "startFpmSession",
                        new String[] { "-2" } },
                { new Integer(17), "closeScreen",
                        new String[] { "-2" } },
                { new Integer(STOP_SESSION_KEY), "closeScreen",
                        new String[] { "-2" } },
                { new Integer(16), "closeScreen",
                        new String[] { "-2" } },
                { new Integer(10), "updateChannelEnable",
                        new String[] { "-2" } },
                { new Integer(11), "updateChannelDisable",
                        new String[] { "-2" } },
                { new Integer(12), "updateAccessDisable",
                        new String[] { "-2" } },
                { new Integer(13), "updateAccessEnable",
                        new String[] { "-2" } },
                { new Integer(14), "updateKeyUpDependencies",
                        new String[] { "-2" } },
                { new Integer(15), "updateDekeyDependencies",
                        new String[] { "-2" } },
                { new Integer(18),
                        "m_stationStatus.updateIntercomOn",
                        new String[] { "-2" } },
                { new Integer(19),
                        "m_stationStatus.updateIntercomOff",
                        new String[] { "-2" } },
                { new Integer(20),
                        "m_stationStatus.updateSpkrVolUp",
                        new String[] { "-2" } },
                { new Integer(21),
                        "m_stationStatus.updateSpkrVolDn",
                        new String[] { "-2" } },
                { new Integer(22),
                        "m_stationStatus.updateRcvrSquelch",
                        new String[] { "-2" } },
                { new Integer(24), "updateMaxChannel", new String[] { "-1" } }, { new Integer(25), "updateSetChannel", new String[] { "-2" } }, { new Integer(26), "updateSetChannel", new String[] { "-2" } }, { new Integer(27), "updateAccessStatusGet",
                        new String[] { "-1" } } };

    }

    /**
     * Resets the panel and then starts the listener, so the panel is cleared before listener
     * processing begins.
     */
    public void initialize() {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_ENTER_METHOD,
                toString(), "Enter initialize()");

        // Throws NullPointerException if buildService has not yet assigned m_gui.
        m_gui.initialize();
        // m_guiListener is the inherited field set in buildService; starting it is the last step
        // so it runs against an already reset panel.
        m_guiListener.startProcess();

        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit initialize()");
    }

    /**
     * Creates the dialog and panel, then the command, listener and updater objects in the order
     * their constructors need: CmdHandler first, GuiListener with that handler, GuiUpdater with
     * that listener, and finally the updater is handed back to the handler.
     */
    public void buildService() {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_ENTER_METHOD,
                toString(), "Enter buildService() arguments: ");

        // The shared core multiplexer is fetched once and passed only to the CmdHandler built
        // below, which uses it for this screen's commands.
        ProtocolMultiplexer l_pmux = ProtocolMultiplexer
                .getCoreProtocolMultiplexer();
        // The new UIStatusBar instance is not stored or passed on; the status bar used by the
        // panel comes from RssMain just below.
        new UIStatusBar();

        // Wraps the main window's status bar so the panel receives a listener through buildScreen.
        RssStatusBarListener l_statusBarListener = new RssStatusBarListener(
                RssMain.getInstance().getStatusBar());

        /* Create the window */
        m_window = new JDialog(RssMain.getInstance(), "STATUS PANEL DISPLAY",
                true);
        // Zero gaps let the panel added at CENTER fill the whole content pane.
        m_window.getContentPane().setLayout(new BorderLayout(0, 0));
        // The dialog is created modal with RssMain as owner, so while it is shown input to that
        // owner is blocked.
        m_window.setModal(true);
        m_window.setResizable(true);
        // The size must be set before the centering step, because the location is computed from
        // getSize().
        m_window.setSize(650, 500);

        // center the window

        int screenWidth = 0;
        // Both dimensions are read from the default toolkit, which reports the primary screen size
        // in pixels.
        int screenHeight = 0;

        // getting current screen resolution
        screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        // Centering example: on a 1920 by 1080 screen the 650 by 500 dialog is placed at x = 960 -
        // 325 = 635 and y = 540 - 250 = 290. If the screen is smaller than the dialog, the values
        // go negative and the dialog starts off screen.
        screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

        // center the window
        m_window.setLocation(screenWidth / 2 - m_window.getSize().width / 2, screenHeight / 2
                - m_window.getSize().height / 2);

        /* Dynamically create the gui screen */
        m_gui = new QuantarStatusPanel();

        // takes arguments as JDialog and RssStatusBarListener and calls the
        // build method of the screen
        m_gui.buildScreen(m_window, l_statusBarListener);

        // The preferred size matches the dialog size set above, so BorderLayout starts with the
        // panel filling the window.
        m_gui.setPreferredSize(new Dimension(650, 500));
        // The panel must be built before it is added, since buildScreen lays out its components.
        m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

        // creates a CmdHandler to process the commands
        CmdHandlerRules l_cmdHandlerRules = new CmdHandlerRules(
                m_cmdHandlerRulesTable);
        // The handler uses the command table, with the label "Status Panel" and the shared
        // multiplexer. Indices 25 and 26 both map to code 20219 with a "Channel" parameter; they
        // differ only in the listener action methods "getNextChnValue" and "getPrevChnValue".
        CmdHandler l_cmdHandler = new CmdHandler(l_cmdHandlerRules,
                "Status Panel", l_pmux);

        /* Dynamically create the gui listener, which handles view behaviour */
        GuiListenerRules l_GuiListenerRules = new GuiListenerRules(
                m_guiListenerRulesTable);

        // The listener gets the panel, the dialog and the handler, so rows in the listener table
        // can reach panel fields and send commands through the handler.
        m_guiListener = new GuiListener(m_gui, m_window, l_cmdHandler,
                l_GuiListenerRules);

        // In the updater table, indices 17, 16 and STOP_SESSION_KEY all map to "closeScreen", so
        // any of those commands leads to the same update method. Rows use either "-1" or "-2" as
        // their response marker.
        GuiUpdaterRules l_guiUpdaterRules = new GuiUpdaterRules(
                m_guiUpdaterRulesTable);

        // The updater is built after the listener because its constructor takes the listener as an
        // argument.
        GuiUpdater l_guiUpdater = new GuiUpdater(l_guiUpdaterRules, m_gui,
                m_guiListener);

        // The handler and the updater depend on each other, so this setter links them after both
        // exist. Without it, the handler has no updater to pass command results to.
        l_cmdHandler.setGuiUpdater(l_guiUpdater);

        // At this point the window is built but not shown, and the listener has not started;
        // initialize starts it.
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit buildService()");
    }// end of  buildService	
}
