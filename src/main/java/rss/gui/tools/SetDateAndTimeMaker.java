package rss.gui.tools;

import java.awt.BorderLayout;

import javax.swing.JDialog;

import rss.audit.Audit;
import rss.comm.cs.ConnectionInfoObject;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.shell.RssMain;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;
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
 * <code>SetDateAndTime</code> tool.
 *
 * This class includes functionality to handle messages passing in
 * RSS software.
 */

public class SetDateAndTimeMaker extends ScreenMaker implements
    RssConstants, RssErrorCodes, AsciiCmdsRulesTable {

      /**
       * Local request IDs used as row keys in all three rule tables of the serial/modem branch;
       * each value must match across those tables.
       */
      final int GET_DATE_TIME = 1;
      final int SET_DEVICE_DATE_OK = 2;
      final int SET_DEVICE_TIME_OK = 3;
      final int SET_DEVICE_DATE_APPLY = 4;
      final int SET_DEVICE_TIME_APPLY = 5;

      private SetDateAndTime m_gui;
      private JDialog m_window;
      private UIStatusBar m_statusBar;
      private boolean prompt = false;
      protected DataObject m_dataObject;
      private ErrorPopup errorPopup = new ErrorPopup();
      /**
       * Static handler shared by all instances, used only to read the device prompt before a
       * screen's own tables are chosen.
       */
      private static CmdHandler m_cmdHndlr;
      protected CmdHandler m_cmdHandler;
  
  private static final String FILE = "SetDateAndTimeMaker";
  //Commands used to read the device prompt
  static Object[][] m_serialOperationTable =
  {
    {new Integer(21000), null, null, new Integer(21000)},
    {new Integer(21010), new String[] {"devicePrompt"}, new String[] {"String"}, new Integer(21010)}
  };
  /**
   * Built once when the class loads, so the core protocol multiplexer must be available by then.
   */
  static
  {
          CmdHandlerRules rules = new CmdHandlerRules(m_serialOperationTable);
           m_cmdHndlr = new CmdHandler(rules, "Set Date And Time Screen", ProtocolMultiplexer.getCoreProtocolMultiplexer());
  
  }
    /**
     * Sends request 21000 and then 21010, reading back devicePrompt; true only when the read
     * reported no error and the prompt is one of the four listed strings, compared without case.
     */
    private boolean checkPrompt()
    {
        DataObject dtoObject = null;
        boolean prompt = false;
        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter checkPrompt Method");
	// The 21000 result is ignored; only the 21010 response is checked.
	m_cmdHndlr.processSyncRequest(21000);
	dtoObject = m_cmdHndlr.processSyncRequest(21010);

	// The value is read before the error code is checked, so a null prompt would fail in the
	// comparison below.
	String strPrompt = (String) dtoObject.getParameterValue("devicePrompt");
	if (dtoObject.getError() == 0 && (strPrompt.equalsIgnoreCase("RSS:") || strPrompt.equalsIgnoreCase("]-O") || strPrompt.equalsIgnoreCase("RAP:") || strPrompt.equalsIgnoreCase("Password:"))) 
	prompt = true;
        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit checkPrompt Method");
	return prompt;
    }



    /**
    * Constructor.
    */
    public SetDateAndTimeMaker() 
    {
      // Shadows the prompt field, which stays false.
      boolean prompt = false;
      prompt = checkPrompt();
      // A recognised prompt plus a serial or modem link selects the ASCII command tables.
      if ((prompt == true) && (ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial") || ConnectionInfoObject.getConnectionType().equalsIgnoreCase("modem"))) 
      {

        /******* Table rows maps input data (command response data) to output data (updated data in UI)
        * data[i][0] = Input Data ID
        * data[i][1] = Input Data CmdName
        * data[i][2] = Input Data CmdType
        * data[i][3] = Output Data ID
        *****************************************************/
        Object[][] tempTable =
        {
            {
                new Integer(10), new String[] {"openport"},
                new String[] {"String"}, new Integer(21000)
            },
            {
                new Integer(101), new String[] {"HWVersion"},
                new String[] {"String"}, new Integer(21162)
            },
            {
                new Integer(GET_DATE_TIME), new String[] {"DeviceDateTime"},
                new String[] {"String"}, new Integer(21300)
            },
            {
                new Integer(SET_DEVICE_DATE_OK), new String[] {"DeviceDate"},
                new String[] {"String"}, new Integer(21301)
            },
            {
                new Integer(SET_DEVICE_TIME_OK), new String[] {"DeviceTime"},
                new String[] {"String"}, new Integer(21302)
            },
           {
                new Integer(SET_DEVICE_DATE_APPLY), new String[] {"DeviceDate"},
                new String[] {"String"}, new Integer(21301)
            },
            {
                new Integer(SET_DEVICE_TIME_APPLY), new String[] {"DeviceTime"},
                new String[] {"String"}, new Integer(21302)
            },
            {
                new Integer(30), new String[]{"closeport"},
                new String[] {"String"}, new Integer(21001)
            },
        };

        // Rows 2 to 5 carry the local IDs above; the OK and Apply pairs send the same output IDs
        // (21301, 21302) but reach different updater methods.
        m_cmdHandlerRulesTable = tempTable;

        /******* Table rows maps GUI events to command requests.
        * data[i][0] = event source
        * data[i][1] = command data ID
        * data[i][2] = flag to request a command
        * data[i][3] = method name to check flag
        * data[i][4] = update request data ID
        *****************************************************/
        Boolean trueObject = Boolean.TRUE;

        // Row order matters: OK and Apply each send date before time, and Apply then re-reads the
        // date and time with GET_DATE_TIME.
        Object[][] tempListnerCmdTable =
        {
            {
            /******* Open Session *******/
                "INI", new Integer(10), null, null, null, trueObject
            },
            {
                "INI", new Integer(101), null, null, null, trueObject
            },
            {
                "INI", new Integer(GET_DATE_TIME), null, null, null, null
            },
	    {
            /****** Close Session *******/
                "X",
                new Integer(30),
                null, null, null, null
            },

            {
            /******  Set Device Date - OK ********/
                "m_okBtn",
                new Integer(SET_DEVICE_DATE_OK),
                trueObject, "isValidDateAndTime", "setDeviceDate", trueObject
            },
            
            {
            /******  Set Device Time - OK********/
                "m_okBtn",
                new Integer(SET_DEVICE_TIME_OK), 
		trueObject, "isValidDateAndTime", "setDeviceTime", null
            },               
            
            {
            /******  Set Device Date - Apply ********/
                "m_applyBtn",
                new Integer(SET_DEVICE_DATE_APPLY),
                trueObject, "isValidDateAndTime", "setDeviceDate", trueObject
            },
            
             {
            /******  Set Device Time - Apply ********/
                "m_applyBtn",
                new Integer(SET_DEVICE_TIME_APPLY), 
		trueObject, "isValidDateAndTime", "setDeviceTime", trueObject
            },              
           {
            	/******* GetDateTime *******/
                "m_applyBtn", new Integer(GET_DATE_TIME), null, null, null, null
            },

        };

        // Each command ID used here must have a row in the handler table and the updater table.
        m_guiListenerRulesTable = tempListnerCmdTable;

        /******* Table rows maps responses to updates on GUI.
        * data[i][0] = response data ID
        * data[i][1] = method name to execute
        * data[i][2] = method args indicating how to obtain method args
        *****************************************************/
        Object[][] tempUpdaterCmdTable =
        {
            {
                new Integer(10), "handleStartSession", new String[] {"-2"}
            },
            {
                new Integer(101),  "updateHardwareVersion", new String [] {"-1"}
            },
            {
                new Integer(GET_DATE_TIME),  "updateDateTimeInit", new String [] {"-1"}
            },
            {
                new Integer(SET_DEVICE_DATE_OK),  "updateDeviceDate", new String [] {"-2"}
            },
            {
                new Integer(SET_DEVICE_TIME_OK), "updateDeviceTime", new String [] {"-2"}
            },
            {
                new Integer(SET_DEVICE_DATE_APPLY),  "updateDeviceDateApply", new String [] {"-2"}
            },
            {
                new Integer(SET_DEVICE_TIME_APPLY), "updateDeviceTimeApply", new String [] {"-2"}
            },                     
            {
                new Integer(30), "handleEndSession", new String[] {"-2"}
            },
        };
        // If no branch matches, none of the three tables is set and buildService passes whatever
        // the superclass holds to the rules objects.
        m_guiUpdaterRulesTable = tempUpdaterCmdTable;
      }
	else if ((!prompt) && (ConnectionInfoObject.getConnectionType().equalsIgnoreCase("ethernet")))
	  {
		/******* Table rows maps input data (command response data) to output data (updated data in UI)
		* data[i][0] = Input Data ID
		* data[i][1] = Input Data CmdName
		* data[i][2] = Input Data CmdType
		* data[i][3] = Output Data ID
		*****************************************************/
            Object[][] tempTable =
            {
	 	{
		  new Integer(0), new String[] {"nmaDateTime"},
		    new String[] {"Integer"}, new Integer(GET_KEY)
		},
		{
		  new Integer(6), new String[] {"nmaDeviceState"},
		    new String[] {"Integer"}, new Integer(GET_KEY)
		},
		{
		  new Integer(1), new String[] {"nmaNtpOverwrite"},
		    new String[] {"Integer"}, new Integer(GET_KEY)
		},
		{
		  new Integer(2), new String[] {"nmaDateTime"},
		    new String[] {"int"}, new Integer(SET_KEY)
		},
		  {
		    new Integer(3), new String[] {"nmaDateTime"},
		    new String[] {"int"}, new Integer(SET_KEY)
		  },
		  {
		    new Integer(4), new String[] {"nmaNtpOverwrite"},
		    new String[] {"int"}, new Integer(SET_KEY)
		  },
		  {
		    new Integer(5), new String[] {"nmaNtpOverwrite"},
		    new String[] {"int"}, new Integer(SET_KEY)
		  }
	      };

	      // IDs 2 and 3 both write date/time and 4 and 5 both write the NTP override with SET_KEY; OK
	      // and Apply are told apart only by their updater methods.
	      m_cmdHandlerRulesTable = tempTable;

	      /******* Table rows maps GUI events to command requests.
	      * data[i][0] = event source
	      * data[i][1] = command data ID
	      * data[i][2] = flag to request a command
	      * data[i][3] = method name to check flag
	      * data[i][4] = update request data ID
	      *****************************************************/
	      Boolean trueObject = new Boolean (true);

	      // The device state (6) and NTP sync (1) reads are gated by isDeviceSC and
	      // isDeviceActive; the NTP writes are gated by wasDateAndTimeSet, so they follow a
	      // successful date/time check.
	      Object[][] tempListnerCmdTable =
	      {
		  {
		   /******* Get DateTime *******/
		    "INI", new Integer (0), null, null, null, null
		  },
		  {
		   /******* GetDeviceState *******/
		    "INI",
		    new Integer(6),
		    trueObject, "isDeviceSC", null, null
		  },
		  {
		    /******* Get NTP Sync *******/
		    "INI",
		    new Integer (1),
		    trueObject, "isDeviceActive", null, null
		  },
		  {
		    /******  SetDateAndTime_OK********/
		    "m_okBtn", new Integer (2),
		      trueObject, "isValidDateAndTime", "setDateTimeValue", trueObject
		  },

		  {
		    /******  SetNTPSync_OK********/
		    "m_okBtn", new Integer (4),
		      trueObject, "wasDateAndTimeSet", "setNtpOverwriteValue", null
		  },

		  {
		  /******* SetDateAndTime_Apply *******/
		    "m_applyBtn", new Integer (3),
		      trueObject, "isValidDateAndTime", "setDateTimeValue", trueObject
		  },
		  {
		  /******* SetNTPSync_Apply *******/
		    "m_applyBtn", new Integer (5),
		      trueObject, "wasDateAndTimeSet", "setNtpOverwriteValue", trueObject
		  },
		  {
		    "m_applyBtn", new Integer (0),
		      null, null, null, null
		  }

	      };

	      // The final Apply row re-reads date/time with ID 0 after the writes.
	      m_guiListenerRulesTable = tempListnerCmdTable;


	      /******* Table rows maps responses to updates on GUI.
	      * data[i][0] = response data ID
	      * data[i][1] = method name to execute
	      * data[i][2] = method args indicating how to obtain method args
	      *****************************************************/
	      Object[][] tempUpdaterCmdTable =
	      {

		   {
		     new Integer (0), "updateDateTimeGet",
		       new String[] {"-1"}
		   },
		   {
		     new Integer(6),  "setDeviceState", new String [] {"-1"}
		   },
		   {
		     new Integer (1), "updateNtpOverwriteGet",
		       new String[] {"-1"}
		   },
		   {
		     new Integer (2), "updateDateTimeSet",
		       new String[] {"-2"}
		   },
		   {
		     new Integer (4), "updateNtpOverwriteSetAfterOk",
		       new String[] {"-2"}
		   },
		   {

		    new Integer (3), "updateDateTimeSetApply",
		      new String[] {"-2"}
		  },

		  {
		    new Integer(5), "updateNtpOverwriteSet", new String[] {"-2"}
		  }

	      };

	      m_guiUpdaterRulesTable = tempUpdaterCmdTable;
	  }
        else if ((!prompt) && (ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial") || ConnectionInfoObject.getConnectionType().equalsIgnoreCase("modem"))) 
        {
        // A serial or modem link without a recognised prompt shows only this popup; no tables are
        // set.
        errorPopup.display("This operation is not supported for the serial connection type.");
       }
  
    }
    public void initialize() {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter initialize()");
            // buildService must already have run, since m_gui, m_window and m_guiListener are
            // created there.
            m_gui.initialize();
            m_guiListener.startProcess();
            // The dialog is modal, so this call blocks until it closes.
            m_window.setVisible(true);
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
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
        m_window = new JDialog(RssMain.getInstance(), "Set Date And Time Screen",
                true);
        m_window.getContentPane().setLayout(new BorderLayout());
        m_window.getContentPane().add(m_statusBar, BorderLayout.SOUTH);
        m_window.setModal(true);
        m_window.setResizable(false);
        m_window.setSize(400, 300);
        m_window.setLocationRelativeTo(RssMain.getInstance());

        m_gui = new SetDateAndTime();
        // The screen is built before the listener and updater that take it.
        m_gui.buildScreen(m_window, m_statusBar);
	m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

        CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
        CmdHandler cmdHandler = new CmdHandler(cmdRules,
            "Set Date And Time Screen", commSysMngr);

        GuiListenerRules listenerRules = new GuiListenerRules(m_guiListenerRulesTable);
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler,
            listenerRules);

        GuiUpdaterRules updaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater guiUpdater = new GuiUpdater(updaterRules, m_gui, m_guiListener);
        // The updater has to be attached before startProcess sends the INI requests, or their
        // responses would have no handler.
        cmdHandler.setGuiUpdater(guiUpdater);

        m_guiListener.startProcess();
        // Visibility depends on the GUI's m_showScreen flag set while the screen was built.
        m_window.setVisible(m_gui.m_showScreen);
        Audit.audit(AUDIT_EXIT_METHOD, FILE,
            "Exit buildService()");
    }

}
