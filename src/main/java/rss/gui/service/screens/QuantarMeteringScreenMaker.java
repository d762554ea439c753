/*
 * Builds a modal metering dialog and wires it to a device command service through three rule
 * tables that share integer keys. The constructor fills those tables. buildService creates the
 * dialog and screen panel, then links three parts: a CmdHandler over the command rules and the
 * core protocol multiplexer, a GuiListener over the screen, dialog and handler, and a GuiUpdater
 * over the screen and listener, which is set back on the handler. initialize starts the listener's
 * process at most once per instance, so buildService has to run before it.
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
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;

public class QuantarMeteringScreenMaker extends ScreenMaker
               implements DeviceErrorCodes, AsciiCmdsRulesTable,RssConstants{

   private static Logger m_logger = Logger.getLogger(QuantarMeteringScreenMaker.class.getName());

   /**
    * Screen panel created in buildService; the same instance goes to both the listener and the
    * updater, so both act on one set of components.
    */
   private QuantarMeteringScreen m_gui;
   /**
    * Set once the listener has been started, so later initialize calls do nothing further.
    */
   private boolean screen_initialized = false;

   public QuantarMeteringScreenMaker() {
      // Rows are grouped by the name in their first column and pair it with an integer key that
      // the other two tables also use. Some rows add a Boolean and a method name such as
      // isDeviceCompatible, and the two X rows for keys 32 and 34 carry a seventh column. For
      // example, each of the six names ending in Ini lists 21, STOP_SESSION_KEY and
      // START_SESSION_KEY, then its own key from 11 to 16.
      m_guiListenerRulesTable = new Object[][]{
         {"INI", new Integer(1), null, null, null, Boolean.TRUE},
         {"INI", new Integer(2), null, null, null, Boolean.TRUE},
         {"INI", new Integer(3), new Boolean(true), "isDeviceCompatible", null, Boolean.TRUE},
         {"INI", new Integer(35), null, null, null, Boolean.TRUE},
         {"INI", new Integer(START_SESSION_KEY), null, null, null, Boolean.TRUE},
         {"INI", new Integer(4), null, null, null, null},

         {"X", new Integer(32), new Boolean(true), "m_exciterPA.isPaOn", null, Boolean.TRUE,Boolean.TRUE},
         {"X", new Integer(34), new Boolean(true), "m_exciterPA.isPaActive", null, Boolean.TRUE,Boolean.TRUE},
         {"X", new Integer(21), null, null, null, Boolean.TRUE},
         {"X", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
         {"X", new Integer(22), null, null, null, null},

         {"m_exciterPA.m_exitScreen", new Integer(21), null, null, null, Boolean.TRUE},
         {"m_exciterPA.m_exitScreen", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
         {"m_exciterPA.m_exitScreen", new Integer(22), null, null, null, null},

        {"m_exciterPAIni", new Integer(21), null, null, null, Boolean.TRUE},
        {"m_exciterPAIni", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_exciterPAIni", new Integer(START_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_exciterPAIni", new Integer(11), null, null, null, null},

        {"m_receiver1Ini", new Integer(21), null, null, null, Boolean.TRUE},
        {"m_receiver1Ini", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_receiver1Ini", new Integer(START_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_receiver1Ini", new Integer(12), null, null, null, null},

        {"m_receiver2Ini", new Integer(21), null, null, null, Boolean.TRUE},
        {"m_receiver2Ini", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_receiver2Ini", new Integer(START_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_receiver2Ini", new Integer(13), null, null, null, null},

        {"m_powerSupplyIni", new Integer(21), null, null, null, Boolean.TRUE},
        {"m_powerSupplyIni", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_powerSupplyIni", new Integer(START_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_powerSupplyIni", new Integer(14), null, null, null, null},

        {"m_uhsoIni", new Integer(21), null, null, null, Boolean.TRUE},
        {"m_uhsoIni", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_uhsoIni", new Integer(START_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_uhsoIni", new Integer(15), null, null, null, null},

        {"m_stationControlIni", new Integer(21), null, null, null, Boolean.TRUE},
        {"m_stationControlIni", new Integer(STOP_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_stationControlIni", new Integer(START_SESSION_KEY), null, null, null, Boolean.TRUE},
        {"m_stationControlIni", new Integer(16), null, null, null, null},


        {"m_stationAccessDisableBtn", new Integer(5), null, null, null, null},
        {"m_stationAccessEnableBtn", new Integer(6), null, null, null, null},
        {"m_stationResetBtn", new Integer(21), new Boolean(true), "isDeviceReset", null, Boolean.TRUE},
        {"m_stationResetBtn", new Integer(STOP_SESSION_KEY), new Boolean(true), "isResetConfirmed", null, Boolean.TRUE},
        {"m_stationResetBtn", new Integer(7), new Boolean(true), "isResetConfirmed", null, Boolean.TRUE},
        {"m_stationResetBtn", new Integer(22), new Boolean(true), "isResetConfirmed", null, null},

        {"m_exciterPA.m_keyupBtn", new Integer(31), null, null, null, null},
        {"m_exciterPA.m_dekeyBtn", new Integer(32), null, null, null, null},
        {"m_exciterPA.m_paTestOnBtn", new Integer(33), null, null, null, null},
        {"m_exciterPA.m_paTestOffBtn", new Integer(34), null, null, null, null}
      };

      // Each row holds a key, parameter names, parameter types and a command number; rows with
      // null name and type arrays carry no named parameter. Keys 4 and 11 share command number
      // 21552, while keys 12 to 16 each get their own number, so the six Ini keys reach five
      // different commands.
      m_cmdHandlerRulesTable =  new Object[][]{
         {new Integer(1), new String[]{"openport"}, new String[]{"String"}, new Integer(21000) },
         {new Integer(2), new String[]{"hardwarevers"}, new String[]{"String"}, new Integer(21162) },
         {new Integer(3), new String[]{"state"}, new String[]{"String"}, new Integer(21353) },
         {new Integer(START_SESSION_KEY), new String[]{"realTimeDataPipe"}, new String[]{"Object"}, new Integer(21008) },
         {new Integer(4), null, null, new Integer(21552) },
       {new Integer(5), null, null, new Integer(21350) },
       {new Integer(6), null, null, new Integer(21351) },
       {new Integer(7), null, null, new Integer(21352) },
       {new Integer(11), null, null, new Integer(21552) },
       {new Integer(12), null, null, new Integer(21554) },
       {new Integer(13), null, null, new Integer(21563) },
       {new Integer(14), null, null, new Integer(21556) },
       {new Integer(15), null, null, new Integer(21558) },
       {new Integer(16), null, null, new Integer(21550) },
       {new Integer(21), null, null, new Integer(21562) },
       {new Integer(STOP_SESSION_KEY), null, null, new Integer(21009) },
       {new Integer(22), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001) },
       {new Integer(31), null, null, new Integer(21207) },
       {new Integer(32), null, null, new Integer(21206) },
       {new Integer(33), null, null, new Integer(21560) },
       {new Integer(34), null, null, new Integer(21561) },
       {new Integer(35), new String[]{"state"}, new String[]{"String"}, new Integer(21565) }
     };

     // Maps each key to an update method name and an argument list, and some names are dotted,
     // such as m_exciterPA.updatePaTest. Keys 4 and 11 to 16 all end in startMtrSession, and key
     // 22, whose command passes closeport, ends in closeScreen.
     m_guiUpdaterRulesTable = new Object[][]{
       {new Integer(1), "handleStartSession", new String[]{"-2"}},
       {new Integer(2), "updateHardwareVersion", new String[]{"-1"}},
       {new Integer(3), "updateStationStatus", new String[]{"-1"}},
       {new Integer(START_SESSION_KEY), "startRealTimeSession", new String[]{"-2"}},
       {new Integer(4), "startMtrSession", new String[]{"-2"}},
       {new Integer(5), "updateStationDisableSet", new String[]{"-2"}},
       {new Integer(6), "updateStationEnableSet", new String[]{"-2"}},
       {new Integer(7), "updateResetDependencies", new String[]{"-2"}},
       {new Integer(11), "startMtrSession", new String[]{"-2"}},
       {new Integer(12), "startMtrSession", new String[]{"-2"}},
       {new Integer(13), "startMtrSession", new String[]{"-2"}},
       {new Integer(14), "startMtrSession", new String[]{"-2"}},
       {new Integer(15), "startMtrSession", new String[]{"-2"}},
       {new Integer(16), "startMtrSession", new String[]{"-2"}},
       {new Integer(21), "stopMtrSession", new String[]{"-2"}},
       {new Integer(STOP_SESSION_KEY), "stopRealTimeSession", new String[]{"-2"}},
       {new Integer(22), "closeScreen", new String[]{"-2"}},
       {new Integer(31), "m_exciterPA.updateKeyupDependencies", new String[]{"-2"}},
       {new Integer(32), "m_exciterPA.updateDekeyDependencies", new String[]{"-2"}},
       {new Integer(33), "m_exciterPA.updatePaOnDependencies", new String[]{"-2"}},
       {new Integer(34), "m_exciterPA.updatePaOffDependencies", new String[]{"-2"}},
       {new Integer(35), "m_exciterPA.updatePaTest", new String[]{"-1"}}
     };
   }


   /**
    * Starts the listener's process only on the first call. m_guiListener is assigned in
    * buildService, so that method must run first.
    */
   public void initialize(){
      Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter initialize()");

      if (!screen_initialized) {
         m_guiListener.startProcess();
         screen_initialized = true;
      }
      Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit initialize()");
   }

   public void buildService(){
      Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter buildService() arguments: ");

      ProtocolMultiplexer coreProtocolMultiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();

      // Wraps the main window's status bar so the screen built below can report status there.
      RssStatusBarListener listener = new RssStatusBarListener(RssMain.getInstance().getStatusBar());

      // The dialog is modal and owned by the main window, so showing it blocks input to the other
      // windows until it closes.
      m_window = new JDialog(RssMain.getInstance(),"Metering Screen",true);
      m_window.getContentPane().setLayout(new BorderLayout());
      m_window.setModal(true);
      m_window.setResizable(false);

      // centre the dialog on the screen
      int screen_width = Toolkit.getDefaultToolkit().getScreenSize().width;
      int screen_height = Toolkit.getDefaultToolkit().getScreenSize().height;
      // Subtracts half the dialog's current size from the screen centre. For a 1280x1024 screen
      // and a 400x300 dialog, the top-left corner lands at 440,362. The size is read before the
      // screen panel is added to the content pane.
      m_window.setLocation(screen_width/2 - m_window.getSize().width/2, screen_height/2 - m_window.getSize().height/2);

      m_gui = new QuantarMeteringScreen();

      // The screen builds its components with the dialog and the status bar listener before it is
      // placed in the centre of the BorderLayout.
      m_gui.buildScreen(m_window, listener);
      m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

      // The handler sends the commands listed in m_cmdHandlerRulesTable through the core protocol
      // multiplexer under the name Metering.
      CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);
      CmdHandler service_handler = new CmdHandler(rules, "Metering", coreProtocolMultiplexer);

      GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
      m_guiListener = new GuiListener(m_gui, m_window, service_handler,guiListenerRules);

      // The updater takes the listener as an argument, so it is created only after the listener
      // exists. The handler gets its updater last, through setGuiUpdater.
      GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
      service_handler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener));

      Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit buildService()");
   }

}
