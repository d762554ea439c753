package rss.gui.tools;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JDialog;

import rss.audit.Audit;
import rss.comm.connection.ConnectionInfo;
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
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/**
 * Description:  <code>ScreenMaker</code> for the
 * <code>SetIpAddress</code>.
 *
 * This class includes functionality to handle messages passing in
 * RSS software.
 */
public class SetIpAddressMaker extends ScreenMaker implements RssConstants,
AsciiCmdsRulesTable, RssErrorCodes {

    private final String FILE = "SetIpAddressMaker";
    private SetIpAddress m_gui;
    private JDialog m_window;
    private UIStatusBar m_statusBar;
    private boolean m_rssPrompt = true;

    /**
     * Constructor
     */
    public SetIpAddressMaker(boolean g_rssPrompt) {
         // A false flag selects the first table set; true selects the one with a different output
         // ID per request.
         m_rssPrompt = g_rssPrompt;
      if (!m_rssPrompt) {  
        
        /******* Table rows maps input data (command response data) to output data (updated data in UI)
         * data[i][0] = Input Data ID
         * data[i][1] = Input Data CmdName
         * data[i][2] = Input Data CmdType
         * data[i][3] = Output Data ID
         *****************************************************/
        Object[][] tempTable =
        {
            {
                new Integer(1), new String[] {"openport"},
                new String[] {"String"}, new Integer(21000)
            },
            {
                new Integer(3), new String[] {"ipaddress"},
                new String[] {"String"}, new Integer(21020)
            },
            {
                new Integer(4),
                new String[] {"physicaladdress"},
                new String[] {"String"},
                new Integer(21021)
            },
            {
                new Integer(5), new String[] {"ipaddress"},
                new String[] {"String"}, new Integer(21022)
            },
            {
                new Integer(6),
                new String[] {"physicaladdress"},
                new String[] {"String"},
                new Integer(21023)
            },
            {
                new Integer(7), new String[] {"closeport"},
                new String[] {"String"}, new Integer(21001)
            },
            {
                new Integer(8), null, null,
                new Integer(21352)
            }
        
        };
        // Listener rows 24, 20 and 21 have no row in this table.
        m_cmdHandlerRulesTable = tempTable;

        /******* Table rows maps GUI events to command requests.
         * data[i][0] = event source
         * data[i][1] = command data ID
         * data[i][2] = flag to request a command
         * data[i][3] = method name to check flag
         * data[i][4] = update request data ID
         *****************************************************/
        Object[][] tempListnerCmdTable =
        {
            //Connect & Load
            {
                "INI", new Integer(1), null, null, null, new Boolean(true)
            },
            //Device IP Address
            {
                "INI", new Integer(3), null, null, null, new Boolean(true)
            },
            {
                "INI", new Integer(24), null, null, null, null
            },
            //Ethernet Physical Address
            {
                "INI", new Integer(4), null, null, null, null
            },
            {
                "INI", new Integer(20), null, null, null, null
            },
            {
                "INI", new Integer(21), null, null, null, null
            },
            //Disconnect
            {
                "X", new Integer(7),
                null, null, null, null
            },
            //Set IP Address
            {
                "m_setDeviceIpAddressBtn", new Integer(5),
                new Boolean(true), "isIpValid", "setDeviceIpAddress", null
            },
            //Set Ethernet Physical Address
            {
                "m_setEthernetPhysicalAddressBtn", new Integer(6),
                new Boolean(true), "isEthernetPhysicalAddressValid",
                "setEthernetPhysicalAddress", null
            },
            //Restart
            {
                "m_restartBtn", new Integer(8),
                new Boolean(true), "isDeviceRestart", null, null
            }
        };
        m_guiListenerRulesTable = tempListnerCmdTable;


        /******* Table rows maps responses to updates on GUI.
         * data[i][0] = response data ID
         * data[i][1] = method name to execute
         * data[i][2] = method args indicating how to obtain method args
         *****************************************************/
        Object[][] tempUpdaterCmdTable =
        {
            {
                new Integer(1), "handleStartSession", new String[] {"-2"}
            },
            {
                new Integer(3), "updateDeviceIPAddress",
                new String[] {"-1"}
            },
            {
                new Integer(4), "updateEthernetPhysical",
                new String[] {"-1"}
            },
            {
                new Integer(5), "updateDeviceSetIPAddress",
                new String[] {"-2"}
            },
            {
                new Integer(6), "updateSetEthernetPhysicalAddress",
                new String[] {"-2"}
            },
            {
                new Integer(7), "closeScreen", new String[] {"-2"}
            },
            {
                new Integer(8), "updateResetDependencies",
                new String[] {"-2"}
            },
            {
                new Integer(0), "handleError", null
            }
        };
        // Only this branch maps response 0 to handleError.
        m_guiUpdaterRulesTable = tempUpdaterCmdTable;
      } // END m_rssPrompt == false
    else  {
                /******* Table rows maps input data (command response data) to output data (updated data in UI)
                 * data[i][0] = Input Data ID
                 * data[i][1] = Input Data CmdName
                 * data[i][2] = Input Data CmdType
                 * data[i][3] = Output Data ID
                 *****************************************************/
                Object[][] tempTable =
                {
		    {
			new Integer(3), new String[] {"openport"},
			new String[] {"String"}, new Integer(21000)
		    },
		    {
			new Integer(1),
			new String[] {"ipaddress"},
			new String[] {"String"},
			new Integer(21508)
		    },

		    {
			new Integer(2),
			new String[] {"physicaladdress"},
			new String[] {"String"},
			new Integer(21509)
		    },

		    {
			new Integer(5),
			new String[] {"ipaddress"},
			new String[] {"String"},
			new Integer(21704)
		    },

		    {
			new Integer(6),
			new String[] {"physicaladdress"},
			new String[] {"String"},
			new Integer(21705)
		    },

		    {
			new Integer(9), null, null,
			new Integer(21352)
		    },

		    {
			new Integer(10), new String[] {"closeport"},
			new String[] {"String"}, new Integer(21001)
		    }
                   
                    
                };

		m_cmdHandlerRulesTable = tempTable;

		/******* Table rows maps GUI events to command requests.
		 * data[i][0] = event source
		 * data[i][1] = command data ID
		 * data[i][2] = flag to request a command
		 * data[i][3] = method name to check flag
		 * data[i][4] = update request data ID
		 *****************************************************/
		Object[][] tempListnerCmdTable =
		{
		    //Connect & Load
		    {
			"INI", new Integer(3), null, null, null, new Boolean(true)
		    },
		    //Get Device IP Address and Ethernet Physical Address
		    {
			"INI", new Integer(1), null, null, null, new Boolean(true)
		    },

		    {
			"INI", new Integer(2), null, null, null, null
		    },
		    //Disconnect
		    {
			"X", new Integer(10),
			null, null, null, null
		    },
		    //Set IP Address
		    {
			"m_setDeviceIpAddressBtn", new Integer(5),
			new Boolean(true), "isIpValid", "setDeviceIpAddress", null
		    },
		    //Set Ethernet Physical Address
		    {
			"m_setEthernetPhysicalAddressBtn", new Integer(6),
			new Boolean(true), "isEthernetPhysicalAddressValid",
			"setEthernetPhysicalAddress", null
		    },
		    //Restart
		    {
			"m_restartBtn", new Integer(9),
			new Boolean(true), "isDeviceRestart", null, null
		    }
		};
		m_guiListenerRulesTable = tempListnerCmdTable;


		/******* Table rows maps responses to updates on GUI.
		 * data[i][0] = response data ID
		 * data[i][1] = method name to execute
		 * data[i][2] = method args indicating how to obtain method args
		 *****************************************************/
		Object[][] tempUpdaterCmdTable =
		{
		    {
			new Integer(3), "handleStartSession", new String[] {"-2"}
		    },
		    {
			new Integer(1), "updateDeviceIPAddress",
			new String[] {"-1"}
		    },
		    {
			new Integer(2), "updateEthernetPhysical",
			new String[] {"-1"}
		    },
                    
		    {
			new Integer(5), "updateDeviceSetIPAddress",
			new String[] {"-2"}
		    },
		    {
			new Integer(6), "updateSetEthernetPhysicalAddress",
			new String[] {"-2"}
		    },
                    
		    {
			new Integer(9), "updateResetDependencies",
			new String[] {"-2"}
		    },
                    
		    {
			new Integer(10), "closeScreen", new String[] {"-2"}
		    }
		};
                
		m_guiUpdaterRulesTable = tempUpdaterCmdTable;
	    } //END m_RssPrompt == true 
    
    }

    public void initialize() {
        Audit.audit(AUDIT_ENTER_METHOD, FILE,
            "Enter initialize()");
            
            // Nothing is shown and no requests go out unless the connection check passes; a failed
            // check already shows an error popup.
            if (isConnectedSerial())
            {
                m_gui.initialize();
                m_guiListener.startProcess();
                // Modal, so this call blocks until the dialog closes.
                m_window.show();
            }
        Audit.audit(AUDIT_EXIT_METHOD, FILE,
            "Exit initialize()");
        }

    /**
     * This function sets up the graphic components, the command handler,
     * the GUI listener and UI updater.
     */
    public void buildService() {
        Audit.audit(AUDIT_ENTER_METHOD, FILE,
            "Enter buildService()");

        ProtocolMultiplexer commSysMngr = ProtocolMultiplexer.getCoreProtocolMultiplexer();

        m_statusBar = new UIStatusBar();
        m_window = new JDialog(RssMain.getInstance(), "Set IP and MAC Address",
                true);
        m_window.getContentPane().setLayout(new BorderLayout());
        m_window.getContentPane().add(m_statusBar, BorderLayout.SOUTH);
        m_window.setModal(true);
        m_window.setResizable(false);
        m_window.setSize(550, 250);
        m_window.setLocationRelativeTo(RssMain.getInstance());

        m_gui = new SetIpAddress();
        // The wait cursor is set before the screen is built and again before loading; nothing here
        // restores it.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));        
        m_gui.buildScreen(m_window, m_statusBar, m_rssPrompt);
        m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

        CmdHandlerRules cmdRules =
            new CmdHandlerRules(m_cmdHandlerRulesTable);
        
        CmdHandler cmdHandler = new CmdHandler(cmdRules,
            "Set IP Address Screen", commSysMngr);

        GuiListenerRules listenerRules =
            new GuiListenerRules(m_guiListenerRulesTable);
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler,
            listenerRules);

        GuiUpdaterRules updaterRules =
            new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater guiUpdater = new GuiUpdater(updaterRules, m_gui,
            m_guiListener);
        // Attach the updater before startProcess so INI responses are dispatched.
        cmdHandler.setGuiUpdater(guiUpdater);
        
        // Load and show the screen only when the connection check passes
        if (isConnectedSerial())
        {
            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));             
            m_guiListener.startProcess();
            m_window.show();
        }
        Audit.audit(AUDIT_EXIT_METHOD, FILE,
            "Exit buildService()");
    }

    /**
     * Check whether you are connected with RSS device through serial line.
     * Display an error dialog, if you are not.
     * @return true when you are connected, false otherwise.
     */
    private boolean isConnectedSerial()
    {
        boolean connected = true;

        if ((ConnectionInfo.getConnectionState() != CONNECTED_STATE) ||
                ((ConnectionInfo.getConnectionType() != SERIAL_CONNECTION_TYPE) &&
                 (ConnectionInfo.getConnectionType() != MODEM_CONNECTION_TYPE)))
        {
            // Shows error code -40; buildService and initialize each run this check, so both can
            // show the popup.
            new ErrorPopup().display(-40);
            connected = false;
        }

        return connected;
    }
}
