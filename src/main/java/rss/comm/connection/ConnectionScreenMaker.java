/*
 * Assembles the connection dialog around a given ConnectionScreen and wires it into the
 * rule-driven command handler, GUI listener and GUI updater. The constructor only fills three rule
 * tables. buildService creates and centres the dialog, lets the screen lay itself out, builds the
 * handler, listener and updater from those tables, links the updater back to the handler, then
 * starts the listener and shows the window. initialize repeats the start-and-show step and needs
 * buildService to have run first.
 */
package rss.comm.connection;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import rss.audit.Audit;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.GuiListener;
import rss.service.GuiListenerRules;
import rss.service.GuiUpdater;
import rss.service.GuiUpdaterRules;
import rss.service.ScreenMaker;
import rss.util.RssConstants;

public class ConnectionScreenMaker extends ScreenMaker implements RssConstants
{

    /**
     * ******************************************************************************* Variable Declaration ***
     */
    public static final String FILE = "ConnectionScreenMaker";
    /**
     * The screen lays out its own panels and is also passed to GuiListener and GuiUpdater.
     */
    private ConnectionScreen m_gui;

    /**
     * Created in buildService; null before that.
     */
    private JDialog m_window;

    public ConnectionScreenMaker(ConnectionScreen gui)
    {
        m_gui = gui;

        // No rules for the command handler: empty Object array
        m_cmdHandlerRulesTable = new Object[][]
        {
        };

        // Rules for the GUI listener
        m_guiListenerRulesTable = new Object[][]
        {
            { "m_connectionTypePanel.m_ethernetConnectionRBtn", new Integer(1),
                    null, null, "m_ethernetPanel.setEthernetPanelEnable",
                    null },
            { "m_connectionTypePanel.m_ethernetConnectionRBtn", new Integer(2),
                    null, null, "m_serialPanel.setSerialPanelDisable", null },
            { "m_connectionTypePanel.m_ethernetConnectionRBtn", new Integer(3),
                    null, null, "m_modemPanel.setModemPanelDisable", null },
            { "m_connectionTypePanel.m_serialConnectionRBtn", new Integer(4),
                    null, null, "m_serialPanel.setSerialPanelEnable", null },
            { "m_connectionTypePanel.m_serialConnectionRBtn", new Integer(5),
                    null, null, "m_ethernetPanel.setEthernetPanelDisable",
                    null },
            { "m_connectionTypePanel.m_serialConnectionRBtn", new Integer(6),
                    null, null, "m_modemPanel.setModemPanelDisable", null },
            { "m_connectionTypePanel.m_modemConnectionRBtn", new Integer(7),
                    null, null, "m_modemPanel.setModemPanelEnable", null },
            { "m_connectionTypePanel.m_modemConnectionRBtn", new Integer(8),
                    null, null, "m_ethernetPanel.setEthernetPanelDisable",
                    null },
            { "m_connectionTypePanel.m_modemConnectionRBtn", new Integer(9),
                    null, null, "m_serialPanel.setSerialPanelEnable", null },
            { "m_connectionBtnPanel.m_connectBtn", new Integer(10), null, null,
                    "connectBtnActionPerformed", null },
            { "m_connectionBtnPanel.m_cancelBtn", new Integer(11), null, null,
                    "cancelBtnActionPerformed", null }
        };

        // Rules for the GUI updater
        // Note : Action is a name of the method to be called
        m_guiUpdaterRulesTable = new Object[][]
        {
            { new Integer(1), "m_ethernetPanel.setEthernetPanelEnable", null },
            { new Integer(2), "m_serialPanel.setSerialPanelDisable", null },
            { new Integer(3), "m_modemPanel.setModemPanelDisable", null },
            { new Integer(4), "m_serialPanel.setSerialPanelEnable", null },
            { new Integer(5), "m_ethernetPanel.setEthernetPanelDisable", null },
            { new Integer(6), "m_modemPanel.setModemPanelDisable", null },
            { new Integer(7), "m_modemPanel.setModemPanelEnable", null },
            { new Integer(8), "m_ethernetPanel.setEthernetPanelDisable", null },
            { new Integer(9), "m_serialPanel.setSerialPanelEnable", null },
            { new Integer(11), "connectBtnActionPerformed", null },
            { new Integer(12), "cancelBtnActionPerformed", null }
        };

    }//end of Constructor

    /**
     * Start the GUI listener and show the Connection Screen window
     */
    public void initialize()
    {
        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter initialize()");
        // Assumes buildService has already run, since m_window is created only there.
        m_guiListener.startProcess();
        m_window.show();
        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit initialize()");
    }//end of intialize()

    /**
     * Build the Connection Screen window and its handlers
     */
    public void buildService()
    {
        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter buildService()");
        m_window = new JDialog();
        // Packing the still-empty dialog is followed by setSize, so the final size is the fixed
        // 455x800.
        m_window.pack();
        m_window.setSize(455, 800);

        // Layout the Connection Screen on Center of the Screen
        int w = Toolkit.getDefaultToolkit().getScreenSize().width;
        int h = Toolkit.getDefaultToolkit().getScreenSize().height;
        m_window.setLocation((w / 2) - (m_window.getSize().width / 2), (h / 2) - (m_window.getSize().height / 2));

        // pass on the parent container to ConnectionScreen
        m_gui.displayConnectionScreen(m_window, m_gui);
        m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

        // The handler is built first and gets its updater afterwards via setGuiUpdater, because
        // the updater needs the listener, which in turn needs the handler.
        CmdHandlerRules r1 = new CmdHandlerRules(m_cmdHandlerRulesTable);
        CmdHandler h1 = new CmdHandler(r1, "Connection Screen", null);

        GuiListenerRules r2 = new GuiListenerRules(m_guiListenerRulesTable);
        m_guiListener = new GuiListener(m_gui, m_window, h1, r2);

        GuiUpdaterRules r3 = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater h2 = new GuiUpdater(r3, m_gui, m_guiListener);
        h1.setGuiUpdater(h2);
        // The listener is started and the dialog shown here as well, so the screen appears once
        // buildService returns.
        m_guiListener.startProcess();

        m_window.show();
        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit buildService()");
    }//end of BuildService

}// end of class Connection Screen Maker
