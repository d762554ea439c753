/*
 * Builds and drives the modal Enable/Disable Station dialog by linking the StationEnableDisable
 * panel to a CmdHandler through three rule tables that share the integer keys 1 to 6. A listener
 * row names a trigger and a key, the command row for that key gives the command number sent, and
 * the updater row for the key names the panel method that receives the reply. buildService creates
 * every object once and opens the dialog, and initialize reopens it with the same objects.
 */
package rss.gui.tools;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JDialog;

import rss.audit.Audit;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.shell.RssMain;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.GuiListener;
import rss.service.GuiListenerRules;
import rss.service.GuiUpdater;
import rss.service.GuiUpdaterRules;
import rss.service.ScreenMaker;
import rss.util.RssConstants;


public class StationEnableDisableMaker extends ScreenMaker implements RssConstants, AsciiCmdsRulesTable
{
	private static final String FILE = "StationEnableDisableMaker";
	private StationEnableDisable g_gui;
	private JDialog g_window;
	public StationEnableDisableMaker()
	{
		// Each row gives a key, the reply parameter names, their types and the command number;
		// keys 5 and 6 carry no reply parameters.
		m_cmdHandlerRulesTable = new Object[][]
		{
			{new Integer(1), new String[] {"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(2), new String[] {"hardwareversion"}, new String[]{"String"}, new Integer(21162)},
				{new Integer(3), new String[] {"status"}, new String[]{"String"}, new Integer(22250)},
			{new Integer(4), new String[] {"closeport"}, new String[]{"String"}, new Integer(21001)},
			{new Integer(5), null, null, new Integer(22251)},
			{new Integer(6), null, null, new Integer(22252)}
		};

		// Three rows fire on "INI" and one on "X", while the button rows name the panel's public
		// button fields. Key 3 is paired with isHardwareValid, and keys 5 and 6 with the
		// confirmation methods.
		m_guiListenerRulesTable = new Object[][]
		{
			{"INI", new Integer(1), null, null, null, new Boolean(true)},
			{"INI", new Integer(2), null, null, null, new Boolean(true)},
			{"INI", new Integer(3), new Boolean(true), "isHardwareValid", null, null},
			{"X", new Integer(4), null, null, null, null},
			{"m_enableBtn", new Integer(5), new Boolean(true), "isEnableConfirmed", null, null},
			{"m_disableBtn",	new Integer(6), new Boolean(true), "isDisableConfirmed", null, null}
		};

		// Methods listed with "-2" take only the error code, and those listed with "-1" also take
		// the reply String, matching the panel's method signatures.
		m_guiUpdaterRulesTable = new Object[][]
		{
			{new Integer(1), "handleStartSession", new String[] {"-2"}},
			{new Integer(2), "updateHardwareVersion", new String[] {"-1"}},
			{new Integer(3), "updateStationStatusGet", new String[] {"-1"}},
			{new Integer(4), "closeScreen", new String[] {"-2"}},
			{new Integer(5), "updateStationEnableSet", new String[] {"-2"}},
			{new Integer(6), "updateStationDisableSet", new String[] {"-2"}}
		};

	}
	
	public void initialize()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter initialize()");
		// The panel is reset first, so the label is cleared and m_showScreen is true again before
		// the session restarts.
		g_gui.initialize();
		// A callback fired by this may set m_showScreen to false before the next line reads it.
		m_guiListener.startProcess();
		
		g_window.setVisible(g_gui.m_showScreen);
		g_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit initialize()");
	}
	
	public void buildService()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter buildService()");
		ProtocolMultiplexer multiplexer = ProtocolMultiplexer.getCoreProtocolMultiplexer();
		
		UIStatusBar statusBar = new UIStatusBar();
		StatusBarListener listener = new StatusBarListener(statusBar);
		
		g_window = new JDialog(RssMain.getInstance(), "Enable/Disable Station", true);
		g_window.getContentPane().setLayout(new BorderLayout());
		g_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
		g_window.setSize(500, 320);
      g_window.setModal(true);
		g_window.setResizable(false);
		g_window.setLocationRelativeTo(RssMain.getInstance());
		
		g_gui = new StationEnableDisable();
		g_gui.buildScreen(g_window, listener);
		g_window.getContentPane().add(g_gui, BorderLayout.CENTER);
		
		CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		CmdHandler cmdHandler = new CmdHandler(cmdHandlerRules,"Enable Disable Station", multiplexer);
		
		GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
		// The listener needs the panel and the window, and the updater needs the listener, so
		// objects are built in the order panel, handler, listener, updater.
		m_guiListener = new GuiListener(g_gui, g_window, cmdHandler, guiListenerRules);
		
     	GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
     	cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, g_gui, m_guiListener));
         
		
		g_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Called before setVisible, because setVisible on a modal dialog blocks until the dialog
		// is hidden.
		m_guiListener.startProcess();
		g_window.setVisible(g_gui.m_showScreen);
   
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildService()");		
	}
}
