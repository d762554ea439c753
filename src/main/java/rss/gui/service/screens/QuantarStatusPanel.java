package rss.gui.service.screens;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.BridgeController;
import rss.bridge.DataStoreIf;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.controller.RssJFileChooser;
import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.RealTimeDataObject;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
The class that holds and controls the display of the status of a Quantar or IntelliRepeater device. 
*/
public class QuantarStatusPanel extends JPanel implements RssConstants, DeviceErrorCodes, AsciiCmdsRulesTable, RssErrorCodes, ActionListener {

	//buttonLabel
	String m_startLogBtnLblStr    = "Start Log";
	String m_stopLogBtnLblStr     = "Stop Log";
	String m_dekeyLblStr          = "Dekey";
	String m_keyUpLblStr          = "KeyUp";
	String m_channelDisableLblStr    = "IR Channel Disable";
	String m_channelEnableLblStr    = "IR Channel Enable";
	String m_accessDisableLblStr = "Access Disable";
	String m_accessEnableLblStr   = "Access Enable";
	String m_resetLblStr          = "Reset";

	//tabName
	String m_hardwareStatusName    = "Hardware Status";
	String m_stationStatusName     = "Station Status";
	String m_statusMessagesName    = "Status Mesages";
	//buttonlbl
	String m_nextChanLblStr       = "Next Channel";
	String m_prevChanLblStr       = "Prev. Channel";


//Hardware Status tab
	static final String OPERATIONAL 		= "OPERATIONAL";
	static final String FIVEMHZ_NET 	= "5MHZ NET";
	static final String FAILED 			= "FAILED";
	static final String WARNING  			= "WARNING";

	//Synthesizer
	static final String LOCKED          = "LOCKED";
	static final String UNLOCKED 		= "UNLOCKED";
	static final String USHO_COLD 		= "USHO COLD";		//external reference
	static final String BOGUS    			= "BOGUS";

	//Station usage
	static final String CONTROL           		= "CONTROL";
	static final String CONTROL_ACTMAST 	= "CONTROL/ACTIVE MASTER";
	static final String FAILSOFT		= "FAILSOFT";
	static final String FAILSOFT_ACTMAST	= "FAILSOFT/ACTIVE MASTER";
	static final String FORCED_SIMUL    = "FORCED SIMULCAST";
	static final String NORMAL_SIMUL    = "NORMAL SIMULCAST";
	static final String VOICE_SCAN 		= "VOICE/SCANNING";
	static final String VOICE_ACTMAST 	= "VOICE/ACTIVE MASTER";
	static final String VOICE        		= "VOICE";
	static final String V_52              	= "V.52";

	//status
	static final String ACTIVE            = "ACTIVE";
	static final String INACTIVE    = "INACTIVE";

	//PA states
	static final String PA_FAIL  			= "PA FAIL";
	static final String PA_FULL   			= "PA FULL";
	static final String PA_INACTIVE 		= "PA INACTIVE";
	static final String PA_LOW    			= "PA LOW";
	static final String PA_TEST    			= "PA TEST";

	static final String ENABLED    			= "ENABLED";
	static final String DISABLED   			= "DISABLED";

	static final String AC_ON              	= "ON";
	static final String AC_OFF             	= "OFF";
	static final String AC_FAILED          	= "FAILED";

	static final String LOCAL                 	= "LOCAL";
	static final String LOCALTRUNKING  		= "LOCAL TRUNKING";
	static final String TEST                   		= "TEST";
	static final String WIDE                   		= "WIDE";
	static final String WIDETRUNKING  		= "WIDE TRUNKING";
	static final String NO_STATE           		= "NO STATE";

	static final String ACCESS_DISABLED       = "ACCESS DISABLED";

	static final String STATION_KEYED      		= "Station is Keyed";
	static final String STATION_DEKEYED    	= "Station is DeKeyed";

	static final String ON                                             	= "ON";
	static final String OFF                                            	= "OFF";
	static final String INSTALLED                                  	= "INSTALLED";
	static final String NOT_INSTALLED                             	= "NOT INSTALLED";

	//station type
	static final int STATION_TYPE_UNKNOWN 		= 0;
	static final int STATION_TYPE_ANALOG_ONLY 	= 1;
	static final int STATION_TYPE_ASTRO_CAPABLE       = 2;
	static final int STATION_TYPE_CAI_CAPABLE     	= 3;
	static final int STATION_TYPE_SEC_XL_CAPABLE    = 4;
	static final int STATION_TYPE_SEC_CFB_CAPABLE  = 5;

	//wireline_interface
	static final int WIRELINE_INTERFACE_UNKNOWN          	= 0;
	static final int WIRELINE_INTERFACE_MODEM          		= 1;
	static final int WIRELINE_INTERFACE_V24_ONLY       		= 2;
	static final int WIRELINE_INTERFACE_V24_HYBRID   		= 3;

	//TRANSMITTER BOARD_ENABLE
	static final int TX_BOARD_DISABLED = 0;
	static final int TX_BOARD_ENABLED  = 1;
	//RSS UI components
	public JTabbedPane m_statusPanelTab;
	public QuantarHardwareStatus m_hardwareStatus;
	public QuantarStationStatus m_stationStatus;
	public QuantarStatusMessages m_statusMessages;

	//RSS UI components
	public JButton m_channelDisableBtn    = new JButton(m_channelDisableLblStr);
	public JButton m_channelEnableBtn    = new JButton(m_channelEnableLblStr);
	public JButton m_accessDisableBtn    = new JButton(m_accessDisableLblStr);
	public JButton m_accessEnableBtn     = new JButton(m_accessEnableLblStr);
	public JButton m_nextChanBtn         = new JButton(m_nextChanLblStr);
	public JButton m_prevChanBtn         = new JButton(m_prevChanLblStr);
	public JButton m_dekeyBtn            = new JButton(m_dekeyLblStr);
	public JButton m_keyUpBtn            = new JButton(m_keyUpLblStr);
	public JButton m_resetBtn            = new JButton(m_resetLblStr);

	//hardware check flags
	public boolean m_HardwareCheckFailed = false;
	public boolean m_resetChoice         = false;

	//buttons to be clicked programatically
	public JButton m_startFPMSession     = new JButton();
	public JButton m_exitScreen          =  new JButton();

	public int m_maxStationChannel;
	private static Logger m_logger                  = Logger.getLogger(QuantarStatusPanel.class.getName());
	private JDialog  m_window;

	private boolean m_IR50                         = false;
	private boolean m_frontPanel01                 = true;

	//Objects for tracking Receiver state
	private ReceiverState m_Rx1 = new ReceiverState() {
		public void showHsSyn(String txt, Color color) 
			{ m_hardwareStatus.setRx1Synthesizer(txt, color); }
		public void showHsRec(String txt, Color color) 
			{ m_hardwareStatus.setReceiver1(txt, color); }
		public void showSsRec(String txt, Color color) 
			{ m_stationStatus.setReceiver1(txt, color); }
	};
	private ReceiverState m_Rx2 = new ReceiverState() {
		public void showHsSyn(String txt, Color color) 
			{ m_hardwareStatus.setRx2Synthesizer(txt, color); }
		public void showHsRec(String txt, Color color) 
			{ m_hardwareStatus.setReceiver2(txt, color); }
		public void showSsRec(String txt, Color color) 
			{ m_stationStatus.setReceiver2(txt, color); }
	};
	private boolean m_IsActMastMode                 = false;
	private boolean m_IsStationKeyed                = false;
	private boolean m_IsAccessEnabled               = false;
	private ErrorPopup   m_errorPopup               = new ErrorPopup();
	private ConfirmationPopup m_confirmPopup        = new ConfirmationPopup();
	private InfoPopup ipPopup                       = null;
	
	private JButton m_startLogBtn             = new JButton(m_startLogBtnLblStr);
	private JLabel  m_keyStatusLbl            = new JLabel("Station is Keyed");
	private boolean m_storeHistory            = false;
	private FileWriter m_out                  = null;
	SimpleDateFormat m_formatter              = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
	private static final String FILE          = "QuantarStatusPanel";
	private JPanel stationButtonPanel1        = new JPanel();
	private JPanel stationButtonPanel2        = new JPanel();
	private ServiceWindowHelpButton helpBtn   = null;
	private String applicationType            = null;
	private final int REAL_TIME_SESSION_TIMEOUT = 40000;
	/**
	 * This panel listens to the timer, and actionPerformed tells it apart from the log button by
	 * its source. The timer runs only between startRealTimeSession and closeScreen, a reset notice
	 * or a timeout.
	 */
	private javax.swing.Timer realTimeSessionTimer = new javax.swing.Timer(REAL_TIME_SESSION_TIMEOUT, this);

 
 /**
  * QuantarStatusPanel default constructor
  * Constructs the sub components needed for this class
  */
	public QuantarStatusPanel() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter QuantarStatusPanel()");
		//constuct the necessary class attributes
		m_hardwareStatus = new QuantarHardwareStatus();
		m_stationStatus = new QuantarStationStatus();
		m_statusMessages = new QuantarStatusMessages();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit QuantarStatusPanel()");

	}//end of QuantarStatusPanel() constructor

  /**
   * This method builds the screen for the quantar status panel. The quantar status panel has three tabs that display important operational status
   * messages. The tabs are named hardware status,station status, and satus messages.
   * each tab contains attributes that can change in the course of device opreation. All the attribute buttons that can change must be registered
   * with the 'g_statusBarListener' attributes so that when the button is moused over status information will be displayed in the status bar.
   *p
   *param g_window : the dialog that holds this panel.
   *p
   *param g_statusBarListener
   *used for displaying tooltips to the gui.
   */
  public void buildScreen(JDialog g_window,RssStatusBarListener g_statusBarListener ) {

	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method g_window"+ g_window + "g_statusBarListener" + g_statusBarListener);
	//insert the help button
	checkApplicationType();
	//keep the parent window
	m_window = g_window;
	//the layout
	setLayout(new GridBagLayout());
	m_hardwareStatus.buildScreen(m_window,g_statusBarListener);
	m_stationStatus.buildScreen(m_window, g_statusBarListener );
	m_statusMessages.buildScreen(m_window,g_statusBarListener );

	//status panel tab
	m_statusPanelTab = new JTabbedPane();
	m_statusPanelTab.addTab(m_hardwareStatusName, m_hardwareStatus);
	m_statusPanelTab.addTab(m_stationStatusName, m_stationStatus);
	m_statusPanelTab.addTab("Status Messages", m_statusMessages);

	//panel for the station buttons
	stationButtonPanel1.setLayout(new GridBagLayout());
	stationButtonPanel2.setLayout(new GridBagLayout());
	m_keyStatusLbl.setHorizontalAlignment(SwingConstants.CENTER);

	//key status label
	GridBagAdder.add(stationButtonPanel1, m_keyStatusLbl,      0, 0, 0.0, 0.0, 1, 6, 10, 2, 0, 0, 10, 0, 0);

	//add the channel and access buttons
	m_channelEnableBtn.setToolTipText("Enable the IR Channel");
	GridBagAdder.add(stationButtonPanel1, m_channelEnableBtn, 0, 1, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 10, 0, 0);
	m_channelDisableBtn.setToolTipText("Disable the IR Channel");
	GridBagAdder.add(stationButtonPanel1, m_channelDisableBtn, 1, 1, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 10, 0, 0);
	m_accessEnableBtn.setToolTipText("Enable Channel Access");
	GridBagAdder.add(stationButtonPanel1, m_accessEnableBtn, 2, 1,  0.0, 0.0, 1, 1, 10, 2, 0, 0, 10, 0, 0);
	m_accessDisableBtn.setToolTipText("Disable Channel Access");
	GridBagAdder.add(stationButtonPanel1, m_accessDisableBtn, 3, 1, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 10, 0, 0);
	m_prevChanBtn.setToolTipText("Change to previous channel");
	GridBagAdder.add(stationButtonPanel1, m_prevChanBtn,      4, 1, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 10, 0, 0);
	m_nextChanBtn.setToolTipText("Change to next channel");
	GridBagAdder.add(stationButtonPanel1, m_nextChanBtn,      5, 1, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 10, 0, 0);

	//add the buttonPanel2
	GridBagAdder.add(stationButtonPanel2, helpBtn,         0, 0, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);
	m_keyUpBtn.setToolTipText("Turn on Station Transmitter");
	GridBagAdder.add(stationButtonPanel2, m_keyUpBtn,         1, 0, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);
	m_dekeyBtn.setToolTipText("Turn off Station Transmitter");
	GridBagAdder.add(stationButtonPanel2, m_dekeyBtn,         2, 0, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);
	m_resetBtn.setToolTipText("Resets the station");
	GridBagAdder.add(stationButtonPanel2, m_resetBtn,         3, 0, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);
	m_startLogBtn.setToolTipText("Starts/Stops the storing of event logs");
	m_startLogBtn.addActionListener(this);
	GridBagAdder.add(stationButtonPanel2, m_startLogBtn,      4, 0, 0.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);

	//add the tab pane and the button panels
	GridBagAdder.add(this, m_statusPanelTab  ,        0, 0, 1.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);
	GridBagAdder.add(this, stationButtonPanel1 ,        0, 1, 1.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);
	GridBagAdder.add(this, stationButtonPanel2 ,        0, 2, 1.0, 0.0, 1, 1, 10, 2, 0, 0, 0, 0, 0);

	//register all the components with the statusbar listener
	g_statusBarListener.registerComponent(m_channelDisableBtn,     "Click the button to Disable the IR channel");
	g_statusBarListener.registerComponent(m_channelEnableBtn,     "Click the button to Enable the IR channel");
	g_statusBarListener.registerComponent(m_accessDisableBtn,     "Click the button to Disable Channel Access");
	g_statusBarListener.registerComponent(m_accessEnableBtn,     "Click the button to Enable Channel Access");
	g_statusBarListener.registerComponent(m_prevChanBtn,     "Click the button to go to the previous Channel");
	g_statusBarListener.registerComponent(m_nextChanBtn,     "Click the button to go to the next Channel");
	g_statusBarListener.registerComponent(m_dekeyBtn,        "Click the button to change the Station Transmitter");
	g_statusBarListener.registerComponent(m_keyUpBtn,        "Click the button to change the Station Transmitter");
	g_statusBarListener.registerComponent(m_resetBtn,        "Click this button to reset the station");
	g_statusBarListener.registerComponent(m_startLogBtn,     "Click this button to start/stop the storing of event logs");

	//setup the focus order of the buttons
	m_channelEnableBtn.setNextFocusableComponent(m_channelDisableBtn);
	m_channelDisableBtn.setNextFocusableComponent(m_accessDisableBtn);
	m_accessDisableBtn.setNextFocusableComponent(m_prevChanBtn);
	m_prevChanBtn.setNextFocusableComponent(m_nextChanBtn);
	m_nextChanBtn.setNextFocusableComponent(m_keyUpBtn);
	m_keyUpBtn.setNextFocusableComponent(m_dekeyBtn);
	m_dekeyBtn.setNextFocusableComponent(m_resetBtn);
	m_resetBtn.setNextFocusableComponent(m_startLogBtn);
	m_startLogBtn.setNextFocusableComponent(m_channelEnableBtn);

	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen() ");

  }//end of buildScreen method

	/**
	*Checks the applicationType and enables the buttons and help that fit it.
	*/
	private void checkApplicationType()
	{
		try
		{
			applicationType = DataStoreIf.getFormFieldValue("DSTCG","system_type");
		} //end of try
		catch(RssCoreException e)
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "RssCoreException "+ e);
			if(applicationType == null)
				applicationType = "";
		}      //end of catch
		if(applicationType.equalsIgnoreCase("INTELLIREPEATER 6.0"))
		{
			m_IR50 = true;
			m_stationStatus.m_intercomOffBtn.setEnabled(false);
			m_stationStatus.m_intercomOnBtn.setEnabled(false);
			m_stationStatus.m_rcvrSquelchBtn.setEnabled(false);
			m_stationStatus.m_localSpkrDnBtn.setEnabled(false);
			m_stationStatus.m_localSpkrUpBtn.setEnabled(false);
		} //end of if
		// Only these two IntelliRepeater types get the IR channel buttons and the dfp02 help.
		// Every other type, including "INTELLIREPEATER 6.0", gets dfp01 help with those buttons
		// disabled.
		if(applicationType.equalsIgnoreCase("INTELLIREPEATER 3.0/3.5") || applicationType.equalsIgnoreCase("INTELLIREPEATER 2.0.3/2.7E"))
		{
			m_channelDisableBtn.setEnabled(true);
			m_channelEnableBtn.setEnabled(true);
			Vector helpList = new Vector();
			helpList.add("dfp02_help");
			helpBtn  = new ServiceWindowHelpButton(helpList);

		} //end of if
		else
		{
			m_channelDisableBtn.setEnabled(false);
			m_channelEnableBtn.setEnabled(false);
			Vector helpList = new Vector();
			helpList.add("dfp01_help");
			helpBtn  = new ServiceWindowHelpButton(helpList);
		} //end of else

		//channel changes only for conventional systems
		if(!applicationType.equalsIgnoreCase("CONVENTIONAL"))
		{
			m_nextChanBtn.setEnabled(false);
			m_prevChanBtn.setEnabled(false);
		} //end of if
		else
		{
			m_nextChanBtn.setEnabled(true);
			m_prevChanBtn.setEnabled(true);
		} //end of else
	} //end of method
  /**
   *This method is used to initialize the Quantar Status panel to default values
   * Calls initialize for member class hardware status, station status, and status messages.
  */
	public void initialize() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter initialize()");
		// The application type is read again, so button states follow the current codeplug each
		// time the panel is initialised.
		checkApplicationType();
		m_statusPanelTab.setSelectedIndex(0);
		m_hardwareStatus.initialize();
		m_stationStatus.initialize();
		m_statusMessages.initialize();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit initialize()");
	} //end of initialize method
 /**
 Method that updates the gui panel representing the quantar hardware version.
 *p
 *param  g_error
 *This is the error code which relays the status of the request to the device i.e. success or failure
 *p
 *param  g_hardwareVers
 *The String object that holds the hardware version.
 */

	public void updateHardwareVersion(int g_error,String g_hardwareVers)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE, " Enter updateHardwareVersion g_error"+ g_error +
                    "g_hardwareVers" + g_hardwareVers);
		m_HardwareCheckFailed = false;
		// A zero code means the hardware answered. Only the named hardware types are then rejected
		// and the window closed. The version string is only read in this branch, which is why
		// handleError can pass null.
		if(g_error == 0)
		{
			//reject OMNITAC and ASTROTAC hardware
			if(g_hardwareVers.equals("OMNITAC") || g_hardwareVers.equals("ASTROTAC"))
			{
				unlockWindow();
				m_HardwareCheckFailed = true;
				m_errorPopup.display(-589824);				
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeServiceWindow();

			} //end of if
		} //end of if
		else if(g_error == -196414 || g_error == -196417 || g_error == -196412 
				|| g_error == -196475)
		{}
		else
		{
			m_HardwareCheckFailed = true;
			unlockWindow();
			m_errorPopup.display(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		} //end of else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateHardwareVersion");

	}//end of method


	/**
	 * Method that updates the gui panel representing the firmware version of the quantar or tranquar.
	 *p
	 * param  g_error
	 * This is the error code which relays the status of the request to the device i.e. success or failure
	 *p
	 * param  g_firmwareVers
	 * The String object that holds the firmware version
	 */

	public void updateFirmwareVersion(int g_error,String g_firmwareVers) {
		String versionStr = null;
		StringTokenizer st = null;
		int majorVers = 0;
		int minorVers = 0;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE, " Enter updateFirmwareVersion g_error"+ g_error +
                    "g_firmwareVers" + g_firmwareVers);
		if(g_error == 0) {
			st = new StringTokenizer(g_firmwareVers, ".");
			try {
				if(st != null) {
					st.nextToken();
					majorVers = Integer.parseInt(st.nextToken());
					minorVers = Integer.parseInt(st.nextToken());
					// The first dotted field is skipped, and the next two are read as major and
					// minor. For example "x.3.10" gives major 3 and minor 10, so the squelch label
					// is set with true, while "x.3.11" or "x.4.0" sets it with false. A malformed
					// version is ignored and leaves the label as it was.
					if(majorVers < 4 && minorVers < 11) {
						m_stationStatus.setSquelchLabel(true);
					} else {
						m_stationStatus.setSquelchLabel(false);
					}
				}
			} catch(Exception e){}
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateFirmwareVersion");		
	}
  /**
   *this method disables the window. i.e. no actions can be performed until the window is unlocked. 
   *Used for preventing the user from changing the settings of the quantar until they all have been written to the device.
   */
	public void lockWindow() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE, "Enter lockWindow()"
				   );
		m_window.setEnabled(false);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE, "Exit lockWindow()"
				   );
	}           	//end of method lockWindow

 	/**
	*this method enables the window again so actions can be performed. 
	*/
	public void unlockWindow() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE, "Enter lockWindow()"
				   );
		m_window.setEnabled(true);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE, "Exit lockWindow()"
				   );

	} //end of method unlockWindow

 /**
  * Method that updates the panel with the front panel version of the device.
  *p
  * param  g_error
  * This is the error code which relays the status of the request to the device i.e. success or failure
  *p
  * param  g_frontPanelVer
  * The String object that holds the front panel version
  */

	public void updateFrontPanelVersion(int g_error,String g_frontPanelVer)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE, " Enter updateFrontPanelVersion() g_error" + g_error +
                    "g_frontPanelVer" + g_frontPanelVer);
		if(g_error == 0)
		{
			//first check it it is ir gui control panel 3.0
			if(g_frontPanelVer.equals("3"))
			{
				unlockWindow();
				m_frontPanel01 = false;
			}  //end of if
			else
			{
				unlockWindow();
				m_frontPanel01 = true;
			} //end of else
		} //end of if
		else if(g_error == -196414 || g_error == -196417 || g_error == -196412)
		{
			unlockWindow();
			m_frontPanel01 = true;
		} //end of else if
		else
		{
			//error
			unlockWindow();
			m_errorPopup.display(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		} //end of else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateFrontPanelVersion");
	} //end of method updateFrontPanelVersion()

  /**
   *Displays a confirmation popup asking the user if they wish to reset the connected device.
   *p
   * return 
   * true if the user choose "YES"
   * false if the user chose "NO"
   * @see m_confirmPopup
   */
	public boolean isDeviceReset(){
		boolean rtnValue    = false;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isDeviceReset()"  );
		m_confirmPopup.display("You Have Requested To Reset The Connected Device. Do You Wish To Proceed?");
		rtnValue =  m_confirmPopup.getStatus();
		m_resetChoice = rtnValue;
		if(rtnValue)
		{
			// The serial ASCII timeout is raised to 20000 ms while a reset is pending.
			// updateResetDependencies sets it back to 2500 ms whatever the outcome.
			System.setProperty("css.serialASCIITimeout",Integer.toString(20000));
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isDeviceReset(), arguments: rtnValue = " + rtnValue);
		return rtnValue ;
	} //end of method isDeviceReset()

  /**
   * the choice the user made on the reset confirmation
   *p
   * return 
   * m_resetChoice 
   */
	public boolean resetChoice(){
		return m_resetChoice;
	} //end of resetChoice method

 /**
  * Method that updates the panel after device reset.
  * if a device is successfully reset, the window will close, and RssWindowHandler.closeServiceWindow() will be called.
  * otherwise an error popup is displayed.
  *p
  * param   g_error
  * This is the error code which relays the status of the request to the device i.e. success or failure
  */
	public void updateResetDependencies(int g_error){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateResetDependencies(), arguments: g_error = " + g_error);
		System.setProperty("css.serialASCIITimeout",Integer.toString(2500));
		if(g_error != 0)
		{
			m_errorPopup.display(-589830);

		} //end of if
		else
		{
			// A successful reset ends the session, so the service window is closed instead of
			// being updated.
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		}         //end of else
		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit updateResetDependencies()"  );

	} //end of method updateResetDependencies(int)

 /**
  * Method that updates the panel after device IR channel is disabled.
  * if a IR channel is successfully disabled, after a short wait the enable button is enabled and the disable button disabled.
  * if there was an error writing to the IR Channel an error popup will be displayed.
  *p
  * param   g_error
  * This is the error code which relays the status of the request to the device i.e. success or failure
  */
	public void updateChannelDisable(int g_error){
		Long myAfterLong  = System.currentTimeMillis();
		Long afterTime    = (long)0;
		Long waitMillis   = (long)2000;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateChannelDisable() g_error"+g_error  );
		if(g_error ==0){
			// afterTime starts at 0, so the loop always runs. It spins the calling thread until
			// just over 4000 ms (2 x 2000) have passed since entry, and only then swaps the enable
			// and disable buttons.
			while((afterTime - myAfterLong) <= (waitMillis+waitMillis)){
				afterTime =System.currentTimeMillis();
			}
			m_channelDisableBtn.setEnabled(false);
			m_channelEnableBtn.setEnabled(true);
		}     //end if
		else {
			m_errorPopup.display(g_error);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update channel");
		}     //end else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateChannelDisable()");
	} //end of updateChannelDisable

  /**
  * Method that updates the panel after device IR channel is enabled.
  * if a IR channel is successfully enabled, after a short wait the disable button is enabled and the enable button disabled.
  * if there was an error writing to the IR Channel an error popup will be displayed.
  *p
  * param   g_error : 
  * This is the error code which relays the status of the request to the device i.e. success or failure
  */
	public void updateChannelEnable(int g_error){
		Long myAfterLong  = System.currentTimeMillis();
		Long afterTime    = (long)0;
		Long waitMillis   = (long)2000;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateChannelEnable() g_error"+g_error  );
		if(g_error ==0) {
			// This is the same busy wait as the disable case: just over 4000 ms on the calling
			// thread before the buttons swap.
			while((afterTime - myAfterLong) <= (waitMillis+waitMillis)) {
				afterTime =System.currentTimeMillis();
			}
			m_channelDisableBtn.setEnabled(true);
			m_channelEnableBtn.setEnabled(false);
		}     //end if
		else {
			m_errorPopup.display(g_error);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update channel");
		}    //end else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateChannelEnable()");
	} //end of updateChannelEnable


	/**
	*determines wether the IR channel is disabled.
	*p
	* return boolean : true if the text associated with m_channelDisableBtn is not "IR Channel Disable"
	* false if the text associated with m_channelDisableBtn is "IR Channel Disable"
	*/
	public boolean isChannelDisable() {
		boolean rtnValue = true;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isChannelDisable() ");
		if(m_channelDisableBtn.getLabel().equalsIgnoreCase(m_channelDisableLblStr))
			rtnValue = false;
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isChannelDisable() ");
		return rtnValue;
	} //end of isChannelDisable


 /** method that updates set channel on the display panel.
  * if the set channel works then this method waits a short time and re-enables the next/prev channel buttons.
  * if the set channel command failed then this method will present an error popup 
  * and re-enable next/prev station channel buttons.
  *p
  * param   g_error
  * This is the error code from an attempted channel set on the quantar/tranquar device.
  */
	public void updateSetChannel(int g_error){
		Long myAfterLong   = System.currentTimeMillis();
		Long afterTime     = (long)0;
		Long waitMillis    = (long)1000;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateSetChannel() g_error"+g_error);
		if (g_error == 0){
			// This busy-waits just over 1000 ms on success. The next and prev buttons are
			// re-enabled afterwards on both paths, since the get methods disabled them.
			while((afterTime - myAfterLong) <= (waitMillis)){
				afterTime =System.currentTimeMillis();
			}
		} //end of if
		else {
			m_errorPopup.display(g_error);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to change channel");
		} //end else
		m_nextChanBtn.setEnabled(true);
		m_prevChanBtn.setEnabled(true);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateSetChannel()");
	} //end of updateSetChannel


 /**
  * Method that updates the panel after device access is disabled.
  * if the access is successfully disabled, after a short wait the access enable button is enabled.
  * if there was an error writing to the channel status the access disable button will be enabled
  * and an error popup will be displayed.
  *p
  * param   g_error : 
  * This is the error code which relays the status of the request to the device i.e. success or failure
  */
	public void updateAccessDisable(int g_error){
		Long myAfterLong  = System.currentTimeMillis();
		Long afterTime    = (long)0;
		Long waitMillis   = (long)1000;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateAccessDisable() g_error"+g_error  );
		// Both access buttons stay disabled during the wait, so a second request cannot be made
		// until the result is shown.
		m_accessDisableBtn.setEnabled(false);
		m_accessEnableBtn.setEnabled(false);
		if(g_error ==0) {
			while((afterTime - myAfterLong) <= (waitMillis)) {
				afterTime =System.currentTimeMillis();
			}
			m_accessDisableBtn.setEnabled(false);
			m_accessEnableBtn.setEnabled(true);
		} //end if
		else {
			//allow the disable button to be enabled again
			m_accessDisableBtn.setEnabled(true);
			m_accessEnableBtn.setEnabled(false);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update Channel Status");
			m_errorPopup.display(g_error);
		} //end else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateAccessDisable() "  );
	} //end of updateAccessDisable


	/**
	* Method that updates the panel after device Access is enabled.
	* if the Access is successfully enabled, after a short wait the access disable button is enabled.
	* if there was an error writing to the Access channel the enable button will be enabled and an error popup will be displayed.
	*p
	* param   g_error
	* This is the error code which relays the status of the request to the device i.e. success or failure
	*/
	public void updateAccessEnable(int g_error){
		Long myAfterLong  = System.currentTimeMillis();
		Long afterTime    = (long)0;
		Long waitMillis   = (long)1000;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateAccessEnable() g_error"+g_error  );
		// Both buttons are disabled during the wait, as in updateAccessDisable.
		m_accessDisableBtn.setEnabled(false);
		m_accessEnableBtn.setEnabled(false);
		if(g_error ==0) {
			while((afterTime - myAfterLong) <= (waitMillis)) {
				afterTime =System.currentTimeMillis();
			}
			m_accessDisableBtn.setEnabled(true);
			m_accessEnableBtn.setEnabled(false);
		} //end if
		else {
			//allow the enable button to be enabled again
			m_accessDisableBtn.setEnabled(false);
			m_accessEnableBtn.setEnabled(true);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update Channel Status");
			m_errorPopup.display(g_error);	
		} //end else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateAccessEnable() "  );
	} //end of updateAccessEnable




	/**
	*determines whether the access channel is disabled.
	*p
	* return true if the text associated m_accessDisableBtn  is not "Access Disable"
	* false if the text associated m_accessDisableBtn  is "Access Disable"
	*/
	public boolean isAccessDisable() {
		boolean rtnValue = true;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isAccessDisable() ");
		if(m_accessDisableBtn.getLabel().equalsIgnoreCase(m_accessDisableLblStr))
			rtnValue = false;
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isAccessDisable() ");

		return rtnValue;
	} //end of isAccessDisable



	/**
	 * updates the display panel after a "dekey" i.e. update the key status and the buttons.
	 *p
	 * param   g_error : 
	 * This is the error code which relays the status of the request to the device i.e. success or failure
	 */
	public void updateDekeyDependencies(int g_error){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateDekeyDependencies() g_error"+g_error  );
		if (g_error == 0){
			m_IsStationKeyed = false;
			m_dekeyBtn.setEnabled(false);
			m_keyUpBtn.setEnabled(true);

			m_keyStatusLbl.setText(STATION_DEKEYED);
		} //end of if
		else {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update station status");
			m_errorPopup.display(g_error);
			m_exitScreen.doClick();
		} //end else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateDekeyDependencies() ");
	} //end of updateDekeyDependencies


	/**
	* updates the display panel after a "keyup" i.e. update the buttons.
	*p
	* param   g_error : 
	* This is the error code which relays the status of the request to the device i.e. success or failure
	*/
	public void updateKeyUpDependencies(int g_error){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateKeyUpDependencies() g_error"+g_error  );
		if (g_error == 0){
			m_dekeyBtn.setEnabled(true);
			m_keyUpBtn.setEnabled(false);
		} //end of if
		else {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update station status");
			m_errorPopup.display(g_error);
			m_exitScreen.doClick();
		} //end else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateKeyUpDependencies() ");
	} //end of updateKeyUpDependencies


 /**
  * stores the maximum station channel in the atribue m_maxStationChannel for setting the channels
  *p
  *param   g_error : 
  * This is the error code which relays the status of the request to the device i.e. success or failure
  */
	public void updateMaxChannel(int g_error, String g_value){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateMaxChannel() g_error"+g_error  );
		// The value bounds the channel wraparound in getNextChnValue and getPrevChnValue. A station
		// that does not know the command answers with an error and no value.
		if(g_error == 0)
			m_maxStationChannel = Integer.parseInt(g_value);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateMaxChannel() ");
	} // end of updateMaxChannel

	/**
	 *is the hardware checked failed
	 *p
	 *return m_HardwareCheckFailed 
	 */
	public boolean isHardwareCheckFailed(){
		return m_HardwareCheckFailed;
	} //end of method isHardwareCheckFailed


	/**
	 * This Method determines wether the station is "dekeyed" or not.
	 *p
	 * return: 
	 * returns true if the dekey button label is not "Dekey"
	 * returns false if the dekey button label is "Dekey"
	 */
	public boolean isStationDekey(){
		boolean rtnVal;
		rtnVal = true;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isStationDekey() ");
		if(m_dekeyBtn.getLabel().equalsIgnoreCase(m_dekeyLblStr)){
			rtnVal = false;
		} //end of if
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isStationDekey() ");
		return rtnVal;
	} //end of isStationDekey


	/***************************************************************************************
	 * Passes an error code on to the handler of the named method.
	 ***************************************************************************************/
	public void handleError(int g_error, String g_methodName){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleError()"+ g_error + "g_methodName" + g_methodName);
		//call the updateHardwareVersion()
		if(g_methodName.equalsIgnoreCase("updateHardwareVersion")){
			updateHardwareVersion(g_error,null);
		} //end of if
		//call the updateFrontPanelVersion()
		else if (g_methodName.equalsIgnoreCase("updateFrontPanelVersion"))
		{
			updateFrontPanelVersion(g_error,null);
		} //end of else if
		//call the handleStartSession()
		else if (g_methodName.equalsIgnoreCase("handleStartSession"))
		{
			handleStartSession(g_error);
		} //end of else if
		//call the closeScreen()
		else if (g_methodName.equalsIgnoreCase("closeSession"))
		{
			closeScreen(g_error);
		} //end of else if
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleError()");
	} //end of method handleError



	/**
	*Method closes the Screen
	*p
	*param g_error
	*/

	public void closeScreen(int g_error) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter closeScreen()");
		// The log is only closed and the button reset when the session closed without error. On
		// error the log stays open.
		if(g_error == 0){
			// Stopping the timer first keeps a late timeout from raising a lost connection popup
			// while the screen closes.
			realTimeSessionTimer.stop();
			m_storeHistory = false;
			try {
				Date timeStamp = BridgeController.getLocalTime();
				String currTime = m_formatter.format(timeStamp);
				if(m_out != null)	{
					m_out.write("=================================================================================\n");
					m_out.write("  STOP LOG TIME  : "+currTime+"\n");
					m_out.flush();
					m_out.close();
				}
			} //end of try
			catch(IOException e) {
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to close file for writing"+e); 
			} //end of catch
			m_startLogBtn.setText(m_startLogBtnLblStr);
		} //end of if
		else {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to close screen ");
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit closeScreen() ");
	} //end of closeScreen

	/**
	*Method startFpmSession handles the result of starting the FPM session
	*p
	*param g_error
	*/
	public void startFpmSession(int g_error){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter startFpmSession()"+"arguments: g_error = " + g_error);
		unlockWindow();
		// The window is unlocked before any error handling, so a failed start never leaves the
		// dialog disabled.
		if(g_error != 0) {
			//error
			m_errorPopup.display(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		} //end of if
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit startFpmSession()");
	}

	//updates v24 link based on station and main board
	private void updateV24LinkState() {
		// V.24 is shown as installed only for a CAI-capable station with a V.24-only or hybrid
		// wireline interface. A missing codeplug value reads as -1, which shows "N/A".
		int station_type = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.station_type");
		int digital_connection = getCPFieldIntValue("wl_board_info.wl_board_info_table.wl_features.digital_connection");
		if(station_type == STATION_TYPE_CAI_CAPABLE && (digital_connection == WIRELINE_INTERFACE_V24_ONLY || digital_connection == WIRELINE_INTERFACE_V24_HYBRID)) {
			m_hardwareStatus.setV24Link(INSTALLED,Color.green);
		} else m_hardwareStatus.setV24Link("N/A",Color.white);
	}
	
	//retrieves an integer field value from the codeplug
	private int getCPFieldIntValue(String location){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getCPFieldIntValue() ");
		String value = null;
		// -1 is returned when the codeplug lookup fails or yields null. None of the station type,
		// wireline or board enable constants compared against it is -1.
		int intValue = -1;
		try {
			value = DataHandler.getInstance().getCodeplugFieldValue(location);
		} catch(RssCoreException e) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,FILE,"RSSCoreException: "+ e);
		}
		if(value != null) {
			intValue = Integer.parseInt(value);
		} //end of if
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");
		return intValue;
	} //end of method getCPFieldIntValue

  /**
   * This method starts the real time commands sent over by the device to the gui and is then parsed by the realTimeUpdate() for display.
   *p
   * param g_error
   * the error state prvided by the real Time Session
   */
	public void startRealTimeSession(int g_error) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter startRealTimeSession()"+ "arguments: g_error = " + g_error);
		// On error, the popup is shown but the session still starts. The receiver trackers are
		// cleared and the timer started.
		if(g_error != 0){
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,"Error in Deregistering with the Device. Closing the Screen anyways");
			unlockWindow();
			m_errorPopup.display(-589826);
		}
		
		// The receiver trackers are reset so the first lock report of the new session counts as
		// the first and redraws every receiver row.
		m_Rx1.clear();
		m_Rx2.clear();
		//start the FPM session
		m_startFPMSession.doClick();
				//update the power supply line
		m_hardwareStatus.setPowerSupply(INSTALLED, Color.green);
		updateV24LinkState();		
		// The timer is started last, so the timeout only counts from when the session is ready to
		// receive updates.
		realTimeSessionTimer.start();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit startRealTimeSession()");
	}//end of method 

  /**
   *This method updates all the different tables on the display panel based on the data given from the event received from the real time update class .
   *         The data is parsed and the text are slipt at the equal sign.
   *         Changes are also appended to the log file when logging is on.
   */
	synchronized public void realTimeUpdate(Object aEvent){
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter realTimeUpdate()");
		String realTime            = "";
		Object rtnString           = null;

		try {
			RealTimeDataObject eventData = (RealTimeDataObject)aEvent;
			// Messages have the form "NAME=value", for example "CHN=5", which gives ["CHN","5"]. A
			// message with no '=' leaves only parts[0]. Any branch that reads parts[1] then
			// throws, and the catch at the end only audits the error.
			String[] parts = ((String)(eventData.getValue(0))).split("=");
			if(parts == null){
				parts[0] = " ";
			} else {
				for(int i=0;i<parts.length;i++){
					parts[i]=parts[i].trim();
				}//end of for
			} //end of else
			if(parts[0].equalsIgnoreCase("CHN")) {
				// Each recognised message restarts the 40 second session timer. If no message
				// arrives within that window, the timer fires actionPerformed, which closes the
				// window as a lost connection.
				realTimeSessionTimer.restart();
				m_hardwareStatus.setChannelNumber(parts[1]);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Channel Number:          "+m_hardwareStatus.getChannelNumber()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("RPTR RX FREQ")) {
				realTimeSessionTimer.restart();
				m_hardwareStatus.setRx1Frequency(parts[1]);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Rx 1 Frequency:            "+m_hardwareStatus.getRx1Frequency()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("RPTR RX2 FREQ")) {
				realTimeSessionTimer.restart();
				m_hardwareStatus.setRx2Frequency(parts[1]);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Rx 2 Frequency:            "+m_hardwareStatus.getRx2Frequency()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("RPTR TX FREQ")) {
				realTimeSessionTimer.restart();
				m_hardwareStatus.setTxFrequency(parts[1]);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Tx Frequency:            "+m_hardwareStatus.getTxFrequency()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("RX1_FAIL") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				m_Rx1.parseFail(parts[1]);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Receiver 1:              "+m_hardwareStatus.getReceiver1()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("RX2_FAIL") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				m_Rx2.parseFail(parts[1]);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Receiver 2:              "+m_hardwareStatus.getReceiver2()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("TX_LOCK") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				boolean exciterFault = true;
				if (parts[1].equalsIgnoreCase(ON)){
					m_hardwareStatus.setTxSynthesizer(LOCKED, Color.green);
					exciterFault = false;
				} else if (parts[1].equalsIgnoreCase(OFF)) {
					m_hardwareStatus.setTxSynthesizer(UNLOCKED, Color.red);
				} 	else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_hardwareStatus.setTxSynthesizer(NO_STATE, Color.lightGray);
				} 	else {
					m_hardwareStatus.setTxSynthesizer(parts[1], Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Tx Synthesizer:          "+m_hardwareStatus.getTxSynthesizer()+"\n";	
				appendString(realTime);
				realTime ="";
				// The exciter is reported as failed unless the synthesizer reported ON in this
				// same message.
				if (exciterFault) {
					m_hardwareStatus.setExciter(FAILED , Color.red);
				} else {
					m_hardwareStatus.setExciter(OPERATIONAL , Color.green);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Exciter:                 "+m_hardwareStatus.getExciter()+
						"\n";
				appendString(realTime);
				realTime ="";
			} else if (parts[0].equalsIgnoreCase("TX_LOCK") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				boolean exciterFault = true;
				// The codeplug value is read on every TX_LOCK. If the board is not enabled, the
				// synthesizer and exciter both show NOT INSTALLED, whatever the reported lock
				// value.
				int tx_board_enable = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.transmitter.board_enable");
				if (tx_board_enable == TX_BOARD_ENABLED) {
					if (parts[1].equalsIgnoreCase(ON)){
						m_hardwareStatus.setTxSynthesizer(LOCKED, Color.green);
						exciterFault = false;
					} else if (parts[1].equalsIgnoreCase(OFF)) {
						m_hardwareStatus.setTxSynthesizer(UNLOCKED, Color.red);
					} 	else {
						m_hardwareStatus.setTxSynthesizer(DISABLED, Color.white);
					}
				} else {
					m_hardwareStatus.setTxSynthesizer(NOT_INSTALLED,Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				// The synthesizer result is logged before the exciter is updated, so the two log
				// lines reflect the same message.
				realTime = "Tx Synthesizer:          "+m_hardwareStatus.getTxSynthesizer()+"\n";	
				appendString(realTime);
				realTime ="";
				if(tx_board_enable == TX_BOARD_ENABLED){
					if (exciterFault) {
						m_hardwareStatus.setExciter(FAILED , Color.red);
					} else {
						m_hardwareStatus.setExciter(OPERATIONAL, Color.green);
					}
				} else {
					m_hardwareStatus.setExciter(NOT_INSTALLED,Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Exciter:                 "+m_hardwareStatus.getExciter()+
						"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("RX_LOCK")) {
				realTimeSessionTimer.restart();
				m_Rx1.parseLock(parts[1], m_frontPanel01);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Rx 1 Synthesizer:          "+m_hardwareStatus.getRx1Synthesizer()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("RX2_LOCK")) {
				realTimeSessionTimer.restart();
				m_Rx2.parseLock(parts[1], m_frontPanel01);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Rx 2 Synthesizer:          "+m_hardwareStatus.getRx2Synthesizer()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("PA STATUS") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ENABLED)) {
					m_hardwareStatus.setPowerAmplifier(OPERATIONAL,Color.green);
				} else if(parts[1].equalsIgnoreCase("CRITICAL") || parts[1].equalsIgnoreCase("MAJOR")){
					m_hardwareStatus.setPowerAmplifier(FAILED,Color.red);
				} else if(parts[1].equalsIgnoreCase("MINOR") || parts[1].equalsIgnoreCase("WARNING") || parts[1].equalsIgnoreCase("INDETERMINATE")){
					m_hardwareStatus.setPowerAmplifier(WARNING,Color.yellow);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_hardwareStatus.setPowerAmplifier(NO_STATE, Color.lightGray);
				} else {
					m_hardwareStatus.setPowerAmplifier(parts[1], Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Power Amplifier:         "+m_hardwareStatus.getPowerAmplifier()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("PA_FAIL") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)){
					m_hardwareStatus.setPowerAmplifier(FAILED,Color.red);
				} else if(parts[1].equalsIgnoreCase(OFF) && (!m_hardwareStatus.getPowerAmplifier().equalsIgnoreCase("FULL"))) {	
					m_hardwareStatus.setPowerAmplifier(INACTIVE,Color.white);
				} 
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Power Amplifier:         "+m_hardwareStatus.getPowerAmplifier()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("PA_FULL") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				// The current PA text is checked so that an OFF report does not hide a FAILED
				// state set by PA_FAIL. In both OFF cases the station is taken as dekeyed.
				if(parts[1].equalsIgnoreCase(OFF) && (!m_hardwareStatus.getPowerAmplifier().equalsIgnoreCase("FAILED"))) {
					m_IsStationKeyed = false;		
					m_hardwareStatus.setPowerAmplifier(INACTIVE,Color.white);
				} else if (parts[1].equalsIgnoreCase(OFF) && (m_hardwareStatus.getPowerAmplifier().equalsIgnoreCase("FAILED"))) {
					m_IsStationKeyed = false;
				} else if (parts[1].equalsIgnoreCase("LOW")){
					m_IsStationKeyed = true;		
					m_hardwareStatus.setPowerAmplifier("LOW",Color.yellow);
				} else if (parts[1].equalsIgnoreCase("FULL")) {
					m_IsStationKeyed = true;
					m_hardwareStatus.setPowerAmplifier("FULL",Color.green);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Power Amplifier:         "+m_hardwareStatus.getPowerAmplifier()+"\n";
				appendString(realTime);
				realTime ="";
			} else if(parts[0].equalsIgnoreCase("STN REF STATUS") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ACTIVE)) {
					m_hardwareStatus.setExternalRef(OPERATIONAL,Color.green);
				} else if(parts[1].equalsIgnoreCase(INACTIVE)){
					m_hardwareStatus.setExternalRef(FAILED,Color.red);
				} else if(parts[1].equalsIgnoreCase("COLD")){
					m_hardwareStatus.setExternalRef(USHO_COLD,Color.yellow);			
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_hardwareStatus.setExternalRef(NO_STATE, Color.lightGray);
				} else {
					m_hardwareStatus.setExternalRef(parts[1], Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "External Ref:            "+m_hardwareStatus.getExternalRef()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("STN REF STATUS") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ACTIVE)) {
					m_hardwareStatus.setExternalRef(OPERATIONAL,Color.green);
				} else if(parts[1].equalsIgnoreCase(INACTIVE)){
					m_hardwareStatus.setExternalRef(FAILED,Color.red);
				} else if(parts[1].equalsIgnoreCase("COLD")){
					m_hardwareStatus.setExternalRef(USHO_COLD,Color.yellow);			
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "External Ref:            "+m_hardwareStatus.getExternalRef()+"\n";
				appendString(realTime);
				realTime ="";			

			} else if(parts[0].equalsIgnoreCase("SC STATUS") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ENABLED)) {
					m_hardwareStatus.setControl(OPERATIONAL,Color.green);
				} else if(parts[1].equalsIgnoreCase("CRITICAL") || parts[1].equalsIgnoreCase("MAJOR") || parts[1].equalsIgnoreCase("MINOR")
						|| parts[1].equalsIgnoreCase("WARNING") || parts[1].equalsIgnoreCase("INDETERMINATE")){
					m_hardwareStatus.setControl(WARNING,Color.yellow);			
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_hardwareStatus.setControl(NO_STATE, Color.lightGray);
				} else {
					m_hardwareStatus.setControl(parts[1], Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Control:                 "+m_hardwareStatus.getControl()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("CTRL_ON") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_hardwareStatus.setControl(OPERATIONAL,Color.green);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Control:                 "+m_hardwareStatus.getControl()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("CTRL_FAIL") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_hardwareStatus.setControl(FAILED,Color.red);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Control:                 "+m_hardwareStatus.getControl()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("5MHZ_NET") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_hardwareStatus.setControl(FIVEMHZ_NET,Color.green);
				} else {
					m_hardwareStatus.setControl(" ", Color.white);
				} 
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Control:                 "+m_hardwareStatus.getControl()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR MODE") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setStationUsage(BOGUS);
				} else if(parts[1].equalsIgnoreCase(CONTROL)){
					m_stationStatus.setStationUsage(CONTROL);
				} else if(parts[1].equalsIgnoreCase(FAILSOFT)){
					m_stationStatus.setStationUsage(FAILSOFT);
				} else if(parts[1].equalsIgnoreCase(VOICE)){
					m_stationStatus.setStationUsage(VOICE);
				} else if(parts[1].equalsIgnoreCase(V_52)){
					m_stationStatus.setStationUsage(V_52);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setStationUsage(NO_STATE);
				} else {
					m_stationStatus.setStationUsage(BOGUS);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "StationUsage:            "+m_stationStatus.getStationUsage()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR MODE") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					//station usage is left unchanged
				} else if(parts[1].equalsIgnoreCase(CONTROL)){
					// The RPTR ACT MAST message only sets m_IsActMastMode. The mode shows up in
					// the usage text on the next RPTR MODE message.
					if (m_IsActMastMode){
						m_stationStatus.setStationUsage(CONTROL_ACTMAST);
					} else {
						m_stationStatus.setStationUsage(CONTROL);
					}
				} else if(parts[1].equalsIgnoreCase(FAILSOFT)){
					if (m_IsActMastMode){
						m_stationStatus.setStationUsage(FAILSOFT_ACTMAST);
					} else {
						m_stationStatus.setStationUsage(FAILSOFT);
					}
				} else if(parts[1].equalsIgnoreCase("FORCED_SIMULCAST")){
					m_stationStatus.setStationUsage(FORCED_SIMUL);
				} else if(parts[1].equalsIgnoreCase("NORMAL_SIMULCAST")){
					m_stationStatus.setStationUsage(NORMAL_SIMUL);
				} else if(parts[1].equalsIgnoreCase("SCAN")){
					m_stationStatus.setStationUsage(VOICE_SCAN);
				} else if(parts[1].equalsIgnoreCase(VOICE)){
					if (m_IsActMastMode){
						m_stationStatus.setStationUsage(VOICE_ACTMAST);
					} else {
						m_stationStatus.setStationUsage(VOICE);
					}
				} else if(parts[1].equalsIgnoreCase(V_52)){
					m_stationStatus.setStationUsage(V_52);
				} 
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Station Usage:           "+m_stationStatus.getStationUsage()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR ACT MAST")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase("NO")) {
					m_IsActMastMode = false;
				} else {
					m_IsActMastMode = true;
				}
			} else if(parts[0].equalsIgnoreCase("RX1_ACTIVE")) {
				realTimeSessionTimer.restart();
				m_Rx1.parseActive(parts[1], m_frontPanel01);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Receiver 1:              "+m_stationStatus.getReceiver1()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RX2_ACTIVE") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				m_Rx2.parseActive(parts[1], m_frontPanel01);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Receiver 2:              "+m_stationStatus.getReceiver2()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("PA_FAIL") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_stationStatus.setTransmitter(PA_FAIL, Color.red);
				} else if(parts[1].equalsIgnoreCase(OFF)) {
					if(m_stationStatus.getTransmitter() != PA_FULL)
						m_stationStatus.setTransmitter(PA_INACTIVE, Color.white);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setTransmitter(NO_STATE, Color.lightGray);
				} else {
					m_stationStatus.setTransmitter(parts[1], Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Transmitter:             "+m_stationStatus.getTransmitter()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("PA_FULL") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(OFF)) {
					if(m_stationStatus.getTransmitter() != PA_FAIL)
						m_stationStatus.setTransmitter(PA_INACTIVE, Color.white);
					m_IsStationKeyed = false;
				}
				else if(parts[1].equalsIgnoreCase("FULL")) {
					m_stationStatus.setTransmitter(PA_FULL, Color.green);
					m_IsStationKeyed = true;
				} else if(parts[1].equalsIgnoreCase("LOW")){
					m_stationStatus.setTransmitter(PA_LOW, Color.yellow);
					m_IsStationKeyed = true;
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setTransmitter(NO_STATE, Color.lightGray);
				} else {
					m_stationStatus.setTransmitter(parts[1], Color.lightGray);
				}

				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Transmitter:             "+m_stationStatus.getTransmitter()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("PA_TEST") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_stationStatus.setTransmitter(PA_TEST, Color.yellow);
				} else {
					m_stationStatus.setTransmitter("", Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Transmitter:             "+m_stationStatus.getTransmitter()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("TX_INHIBIT") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				int tx_board_enable = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.transmitter.board_enable");
				if (tx_board_enable == TX_BOARD_ENABLED) {
					if(parts[1].equalsIgnoreCase(ON)) {
						m_stationStatus.setTransmitter("INHIBITED", Color.white);
					} else {
						m_stationStatus.setTransmitter(ENABLED, Color.white);
					}
				} else {
					m_stationStatus.setTransmitter(NOT_INSTALLED,Color.white);
				}

			} else if(parts[0].equalsIgnoreCase("RPTR SITE STATUS") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setSite(BOGUS);
				} else if(parts[1].equalsIgnoreCase(DISABLED)) {
					m_stationStatus.setSite(DISABLED);
				} else if(parts[1].equalsIgnoreCase(FAILSOFT)) {
					m_stationStatus.setSite(FAILSOFT);
				} else if (parts[1].equalsIgnoreCase(LOCAL)) {
					m_stationStatus.setSite(LOCAL);
				} else if (parts[1].equalsIgnoreCase(TEST)) {
					m_stationStatus.setSite(TEST);
				} else if (parts[1].equalsIgnoreCase(WIDE)) {
					m_stationStatus.setSite(WIDE);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setSite(NO_STATE);
				} else {
					m_stationStatus.setSite(parts[1]);
				}

				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Site:                    "+m_stationStatus.getSite()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR SITE STATUS") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setSite(BOGUS);
				} else if(parts[1].equalsIgnoreCase(DISABLED)) {
					m_stationStatus.setSite(DISABLED);
				} else if(parts[1].equalsIgnoreCase(FAILSOFT)) {
					m_stationStatus.setSite(FAILSOFT);
				} else if (parts[1].equalsIgnoreCase(LOCAL)) {
					m_stationStatus.setSite(LOCALTRUNKING);
				} else if (parts[1].equalsIgnoreCase(TEST)) {
					m_stationStatus.setSite(TEST);
				} else if (parts[1].equalsIgnoreCase(WIDE)) {
					m_stationStatus.setSite(WIDETRUNKING);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Site:                    "+m_stationStatus.getSite()+"\n";
				appendString(realTime);
				realTime ="";	
			
			} else if(parts[0].equalsIgnoreCase("AC_ON") && !m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_stationStatus.setAc(AC_ON, Color.green);
				} else if(parts[1].equalsIgnoreCase(OFF)){
					m_stationStatus.setAc(AC_OFF, Color.red);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setAc(NO_STATE, Color.lightGray);
				} else {
					m_stationStatus.setAc(parts[1], Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "AC:                      "+m_stationStatus.getAc()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("AC_ON") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_stationStatus.setAc(AC_ON, Color.green);
				} else if(parts[1].equalsIgnoreCase(OFF)){
					m_stationStatus.setAc(AC_OFF, Color.red);
				} 
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "AC:                      "+m_stationStatus.getAc()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("AC_FAIL") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_stationStatus.setAc(AC_FAILED, Color.red);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "AC:                      "+m_stationStatus.getAc()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("PA_TEST") && m_frontPanel01) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_stationStatus.setPATestMode(ON, Color.yellow);
				} else {
					m_stationStatus.setPATestMode(OFF, Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "PA Test Mode:            "+m_stationStatus.getPATestMode()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("CHN STATUS")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ENABLED)) {
					m_stationStatus.setChannelStatus(ENABLED, Color.green);
					m_channelDisableBtn.setEnabled(true);
					m_channelEnableBtn.setEnabled(false);
				} else if(parts[1].equalsIgnoreCase(DISABLED)){
					m_stationStatus.setChannelStatus(DISABLED, Color.red);
					m_channelDisableBtn.setEnabled(false);
					m_channelEnableBtn.setEnabled(true);
				} else if(parts[1].equalsIgnoreCase("ACC_DIS")){
					m_stationStatus.setChannelStatus(ACCESS_DISABLED, Color.red);
					m_accessDisableBtn.setEnabled(false);
					m_accessEnableBtn.setEnabled(true);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setChannelStatus(NO_STATE, Color.white);
				} else {
					m_stationStatus.setChannelStatus(parts[1], Color.lightGray);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Channel:                 "+m_stationStatus.getChannelStatus()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("TIME")) {
				realTimeSessionTimer.restart();
				// The value is "date.time", split on the first '.' into date and time. These
				// values are then used in the timestamp line of later log entries.
				StringTokenizer st = new StringTokenizer(parts[1],".");
				String date = st.nextToken();
				String time = st.nextToken();
				m_statusMessages.setStationDate(date);
				m_statusMessages.setStationTime(time);
			} else if(parts[0].equalsIgnoreCase("WL_ON") || parts[0].equalsIgnoreCase("WL_FAIL")) {
				realTimeSessionTimer.restart();
				if(parts[0].equalsIgnoreCase("WL_ON")) {
					if(parts[1].equalsIgnoreCase(ON)) {
						m_hardwareStatus.setWireline(ON, Color.green);
					} else if(parts[1].equalsIgnoreCase(OFF)) {
						m_hardwareStatus.setWireline(OFF, Color.white);
					}
				} else if (parts[0].equalsIgnoreCase("WL_FAIL")) {
					if(parts[1].equalsIgnoreCase(ON)) {
						m_hardwareStatus.setWireline(FAILED, Color.red);
					}
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Wireline:                 "+m_hardwareStatus.getWireline()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("BOOSTER_FAIL")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(ON)) {
					m_hardwareStatus.sethighPwrBooster(FAILED, Color.red);
				} else if(parts[1].equalsIgnoreCase(OFF)){
					m_hardwareStatus.sethighPwrBooster(OPERATIONAL, Color.green);
				} else {
					m_hardwareStatus.sethighPwrBooster(NOT_INSTALLED,Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "High Power Booster:      "+m_hardwareStatus.gethighPwrBooster()+"\n";
				appendString(realTime);					
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR PIB STATUS")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setPIB(BOGUS, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE")){
					m_stationStatus.setPIB(DISABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE_DIAG")){
					m_stationStatus.setPIB("DIAG DISABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE")){
					m_stationStatus.setPIB(ENABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE_DIAG")){
					m_stationStatus.setPIB("DIAG ENABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("MALFUNCTION")){
					m_stationStatus.setPIB("MALFUNCTION", Color.red);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setPIB(NO_STATE, Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "PIB:      "+m_stationStatus.getPIB()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR DLAN1 STATUS")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase("UP")) {
					m_stationStatus.setDLAN1("UP", Color.green);
				} else if(parts[1].equalsIgnoreCase("DOWN")){
					m_stationStatus.setDLAN1("DOWN", Color.red);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "DLAN1:                   "+m_stationStatus.getDLAN1()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR WL STATUS")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setAnalogLink(BOGUS, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE")){
					m_stationStatus.setAnalogLink(DISABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE_DIAG")){
					m_stationStatus.setAnalogLink("DIAG DISABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE")){
					m_stationStatus.setAnalogLink(ENABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE_DIAG")){
					m_stationStatus.setAnalogLink("DIAG ENABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("MALFUNCTION")){
					m_stationStatus.setAnalogLink("MALFUNCTION", Color.red);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setAnalogLink(NO_STATE, Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Analog Link:             "+m_stationStatus.getAnalogLink()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR TX STATUS")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setTransmit(BOGUS, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE")){
					m_stationStatus.setTransmit(DISABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE_DIAG")){
					m_stationStatus.setTransmit("DIAG DISABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE")){
					m_stationStatus.setTransmit(ENABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE_DIAG")){
					m_stationStatus.setTransmit("DIAG ENABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("MALFUNCTION")){
					m_stationStatus.setTransmit("MALFUNCTION", Color.red);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setTransmit(NO_STATE, Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Transmit:                 "+m_stationStatus.getTransmit()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR DLM STATUS")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setDigitalLink(BOGUS, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE")){
					m_stationStatus.setDigitalLink(DISABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE_DIAG")){
					m_stationStatus.setDigitalLink("DIAG DISABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE")){
					m_stationStatus.setDigitalLink(ENABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE_DIAG")){
					m_stationStatus.setDigitalLink("DIAG ENABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("MALFUNCTION")){
					m_stationStatus.setDigitalLink("MALFUNCTION", Color.red);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setDigitalLink(NO_STATE, Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Digital Link:            "+m_stationStatus.getDigitalLink()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("RPTR RX STATUS")) {
				realTimeSessionTimer.restart();
				if(parts[1].equalsIgnoreCase(BOGUS)) {
					m_stationStatus.setReceive(BOGUS, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE")){
					m_stationStatus.setReceive(DISABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("DISABLE_DIAG")){
					m_stationStatus.setReceive("DIAG DISABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE")){
					m_stationStatus.setReceive(ENABLED, Color.white);
				} else if(parts[1].equalsIgnoreCase("ENABLE_DIAG")){
					m_stationStatus.setReceive("DIAG ENABLED", Color.white);
				} else if(parts[1].equalsIgnoreCase("MALFUNCTION")){
					m_stationStatus.setReceive("MALFUNCTION", Color.red);
				} else if (parts[1].equalsIgnoreCase("NO_STATE")) {
					m_stationStatus.setReceive(NO_STATE, Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Receive:                 "+m_stationStatus.getReceive()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("SQ")) {
				realTimeSessionTimer.restart();
				if (parts[1].equalsIgnoreCase(OFF)) {
					m_stationStatus.setRcvrSquelch("UNSQUELCHED", Color.white);
				} else if(parts[1].equalsIgnoreCase("INH")) {
					m_stationStatus.setRcvrSquelch("INHIBITED", Color.white);
				} else if(parts[1].equalsIgnoreCase("PL")) {
					m_stationStatus.setRcvrSquelch("PL", Color.white);
				} else if(parts[1].equalsIgnoreCase("CSQ")) {
					m_stationStatus.setRcvrSquelch("CSQ", Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Rcvr Squelch:            "+m_stationStatus.getRcvrSquelch()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("INTCOM") && !m_IR50) {
				realTimeSessionTimer.restart();
				if (parts[1].equalsIgnoreCase(ON)) {
					m_stationStatus.setIntercom(ON, Color.yellow);
					m_stationStatus.m_intercomOnBtn.setSelected(true);
					m_stationStatus.m_intercomOnBtn.setEnabled(false);
					m_stationStatus.m_intercomOffBtn.setEnabled(true);
				} else if(parts[1].equalsIgnoreCase(OFF)) {
					m_stationStatus.setIntercom(OFF, Color.white);
					m_stationStatus.m_intercomOffBtn.setSelected(true);
					m_stationStatus.m_intercomOnBtn.setEnabled(true);
					m_stationStatus.m_intercomOffBtn.setEnabled(false);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Intercom:                "+m_stationStatus.getIntercom()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("SPKRVOL")) {
				realTimeSessionTimer.restart();
				// A non-numeric volume throws here and is only audited by the catch below.
				m_stationStatus.setSpkrVol(new Integer(parts[1].toString()));
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Spkr. Vol.:                "+m_stationStatus.getSpkrVol()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("ALARM")) {
				realTimeSessionTimer.restart();
				m_statusMessages.updateTable(parts[1]);
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);					
				realTime = m_statusMessages.getStationMessage() + "\n";					
				appendString(realTime);										
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("INBOUND_TG_ID")) {
				realTimeSessionTimer.restart();
				if (parts[1].equalsIgnoreCase("UNKNOWN")) {
					m_stationStatus.setInboundTgIdLbl("", Color.white);
				} else {
					m_stationStatus.setInboundTgIdLbl(parts[1], Color.white);
				}	
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Receive TG ID:            "+m_stationStatus.getInboundTgIdLbl()+"\n";
				appendString(realTime);	
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("OUTBOUND_TG_ID")) {
				realTimeSessionTimer.restart();
				if (parts[1].equalsIgnoreCase("UNKNOWN")) {
					m_stationStatus.setOutboundTgIdLbl("",Color.white);
				} else {
					m_stationStatus.setOutboundTgIdLbl(parts[1], Color.white);
				}
				realTime = "Station Time/Date        "+m_statusMessages.getStationTime()+"\t" +
						m_statusMessages.getStationDate()+"\n";
				appendString(realTime);
				realTime = "Transmit TG ID:          "+m_stationStatus.getOutboundTgIdLbl()+"\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].equalsIgnoreCase("REPEATER_STATE")) {
				String dispStr = "N/A";
				Color dispColor = Color.yellow;
				realTimeSessionTimer.restart();
				if(DISABLED.equals(parts[1])){
					dispStr = DISABLED;
				} else if("SETUP".equals(parts[1])) {
					dispStr = "SETUP";
					dispColor = Color.green; 
				} else if("KNOCKDOWN".equals(parts[1])) {
					dispStr = "KNOCKDOWN";	
				} else if("TG_REPEAT_DISABLED".equals(parts[1])) {
					dispStr = "TG_REPEAT_DISABLED";
				} else if("FALLBACK".equals(parts[1])) {
					dispStr = "FALLBACK";					
				} else {
					dispColor = Color.white;
				}
				m_stationStatus.setTgRepeatLbl(dispStr, dispColor);
				realTime = "Station Time/Date        " + m_statusMessages.getStationTime() + "\t" +
						m_statusMessages.getStationDate() + "\n";
				appendString(realTime);
				realTime = "Repeater State:          " + m_stationStatus.getTgRepeatLbl() + "\n";
				appendString(realTime);
				realTime ="";			
			} else if(parts[0].indexOf("]-O") != -1) {
				//only handle the reset while the session is still running
				if(realTimeSessionTimer.isRunning()) {
					realTimeSessionTimer.stop();
					m_errorPopup.display("Station reset occured.");
					m_window.setVisible(false);
					RssWindowHandler.getInstance().closeCurrentWindow();
				}
			} else {
				m_stationStatus.setOperationalMode("NORMAL");
			}
			// This runs after every message, recognised or not, so the key label and the
			// KeyUp/Dekey buttons always follow m_IsStationKeyed. Only the PA_FULL branches change
			// that flag.
			if (m_IsStationKeyed) {
				m_keyStatusLbl.setText(STATION_KEYED);
				m_dekeyBtn.setEnabled(true);
				m_keyUpBtn.setEnabled(false);
			}
			else {
				m_keyStatusLbl.setText(STATION_DEKEYED);
				m_dekeyBtn.setEnabled(false);
				m_keyUpBtn.setEnabled(true);
			}
		} //end of try
		catch(Exception e) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,"Error: " + e );
		} //end of catch
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit realTimeUpdate() ");


	} //end of method realTimeUpdate

	/**
	*Method handleStartSession
	*param g_error
	*/
	public void handleStartSession(int g_error) {
		// Any error while starting the session closes the service window.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleStartSession "+g_error);

		if(g_error != 0) {
			//error popup
			m_errorPopup.display(-589828);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		} //end of if

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStartSession");

	} //end of method

 /**
 *returns the value that will be sent out to the device to signify the next channel command.
 *p
 *returns Object[] holds the next channel number String
 */
	public Object[] getNextChnValue(){
		Object[] nextChn = {null};
		int currentChannel=1;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getNextChnValue");
		//disable the next channel button
		m_nextChanBtn.setEnabled(false);
		// The channel wraps forward: at m_maxStationChannel the next channel is 1. For example,
		// with a maximum of 16, "16" becomes "1" and "5" becomes "6". The button is disabled until
		// updateSetChannel re-enables it.
		if( m_hardwareStatus.getChannelNumber().equalsIgnoreCase(String.valueOf(m_maxStationChannel))){
			currentChannel = 1;
		}     //end if
		else {
			currentChannel = Integer.parseInt(m_hardwareStatus.getChannelNumber()) + 1;
		}     //en else
		nextChn[0] = String.valueOf(currentChannel);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getNextChnValue");
		return nextChn;
	} //end of getNextChnValue

 /**
   *returns the value that will be sent out to the device to signify the previous channel command.
   *p
   *returns Object[] holds the previous channel number String.
   */
	public Object[] getPrevChnValue() {
		Object[] prevChn = {null};
		int currentChannel=1;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getPrevChnValue");
		//disable the prev channel button
		m_prevChanBtn.setEnabled(false);
		// The channel wraps backward: channel "1" goes to m_maxStationChannel, so with a maximum
		// of 16, "1" becomes "16". Any other value is parsed and decremented.
		if( m_hardwareStatus.getChannelNumber().equalsIgnoreCase("1")){
			currentChannel = m_maxStationChannel;
		} //end if
		else {
			currentChannel = Integer.parseInt(m_hardwareStatus.getChannelNumber()) - 1;
		} //end else
		prevChn[0] = String.valueOf(currentChannel);	


		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getPrevChnValue");
		return prevChn;
	} //end of getPrevChnValue

 /**
   *Handles the session timeout timer and the start/stop log button.
   *p
   *param event
   *Object which holds the event (i.e. button or timer)
   */

	public void actionPerformed(ActionEvent event) {
		RssJFileChooser logFileSelect = null;
		File selectedFile   = null;
		File logFile   = null;
		Date timeStamp = null;
		String currTime = null;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter actionPerformed() " + event );
		// The timer and the log button share this listener. Only the Timer's own class accepts the
		// timer as an instance, so a button source always falls through to the log branches.
		if(event.getSource().getClass().isInstance(realTimeSessionTimer)) {
			// This takes the same lock as realTimeUpdate, so a timeout cannot run while a message,
			// such as a reset notice, is being applied.
			synchronized(this) {
				if(realTimeSessionTimer.isRunning()) {
					realTimeSessionTimer.stop();
					m_errorPopup.display("Connection with the station has been lost.");
					m_window.setVisible(false);
					RssWindowHandler.getInstance().closeCurrentWindow();
				}
			}
		} //end of if
		else if (m_startLogBtn.getText() == m_startLogBtnLblStr)
		{
			logFileSelect = new RssJFileChooser(RssCommonProperties.getUserDataDir());
			if ((logFileSelect.showSaveDialog(m_window)) == JFileChooser.APPROVE_OPTION) {
				selectedFile = logFileSelect.getSelectedFile();
				// A name without an extension gets ".txt". For example "events" becomes
				// "events.txt", while "events.log" is kept as it is.
				if(selectedFile.getName().indexOf('.') > -1) {
					logFile = new File(selectedFile.getAbsolutePath());
				}
				else {
					logFile = new File(selectedFile.getAbsolutePath()+".txt");
				} //end of if else
				try {
					if(logFile.exists())	{
						//check for read only or hidden files
						if(!logFile.canWrite()) {
							m_errorPopup.display(-262185);
						} else if(logFile.isHidden()) {
		 					m_errorPopup.display(-262186);
						} else {
							m_storeHistory = true;
							// FileWriter truncates an existing file, so choosing an existing log
							// overwrites it.
							m_out = new FileWriter(logFile);
							timeStamp = BridgeController.getLocalTime();
							currTime = m_formatter.format(timeStamp);
							m_out.write("  START LOG TIME  : "+currTime+"\n");
							m_out.flush();
							// The snapshot is written after m_out is open and m_storeHistory is
							// set. appendString writes only while m_storeHistory is true.
							startWriteToFile();
							m_startLogBtn.setText(m_stopLogBtnLblStr);
						}
					} else {
						m_storeHistory = true;
						m_out = new FileWriter(logFile);
						timeStamp = BridgeController.getLocalTime();
						currTime = m_formatter.format(timeStamp);
						m_out.write("  START LOG TIME  : "+currTime+"\n");
						m_out.flush();
						startWriteToFile();
						m_startLogBtn.setText(m_stopLogBtnLblStr);
					} 
				} 
				catch(IOException ioException) {
					Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to create file for writing"+ioException); 
				} //end of catch
			} //end of if
		}//end of if 
		else {
			m_storeHistory = false;
			try	{
				timeStamp = BridgeController.getLocalTime();
				currTime = m_formatter.format(timeStamp);
				m_out.write("=================================================================================\n");
				m_out.write("  STOP LOG TIME  : "+currTime+"\n");
				m_out.flush();
				m_out.close();
			} catch(IOException ioException) {
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to close file for writing"+ioException); 
			} //end of catch
			m_startLogBtn.setText(m_startLogBtnLblStr);
		} 
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit actionPerformed() ");
	} //end of actionPerformed

  /**
   *This method writes the current configuration, hardware status, station status and status messages of the device
   * to the log file before the real time updates are logged.
   */
	public void startWriteToFile() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter startWriteToFile()"  );
		String realTime     = "=================================================================================\n" +
				"            STATION CONFIGURATION :       "+"\n";
		realTime = realTime +
				"=================================================================================" +
				"\n";
		realTime = realTime + "Serial Number:           "+m_hardwareStatus.getSerialNumber()+"\n";
		realTime = realTime + "StationName:             "+m_hardwareStatus.getStationName()+"\n";	
		realTime = realTime + "Channel Number:          "+m_hardwareStatus.getChannelNumber()+"\n";
		realTime = realTime + "Rx 1 Frequency:          "+m_hardwareStatus.getRx1Frequency()+"\n";	
		realTime = realTime + "Rx 2 Frequency:          "+m_hardwareStatus.getRx2Frequency()+"\n";	
		realTime = realTime + "Tx Frequency:            "+m_hardwareStatus.getTxFrequency()+"\n";
		realTime = realTime + "\n";
		realTime = realTime +
				"=================================================================================" +
				"\n";
		realTime = realTime + "            INITIAL HARDWARE STATUS AT LOG TIME :    "+"\n";
		realTime = realTime +
				"=================================================================================" +
				"\n";
		realTime = realTime + "Exciter:                 "+m_hardwareStatus.getExciter()+"\n";
		realTime = realTime + "Receiver 1:              "+m_hardwareStatus.getReceiver1()+"\n";
		realTime = realTime + "Tx Synthesizer:          "+m_hardwareStatus.getTxSynthesizer()+"\n";
		realTime = realTime + "Rx 1 Synthesizer:        "+m_hardwareStatus.getRx1Synthesizer()+"\n";	
		realTime = realTime + "Power Amplifier:         "+m_hardwareStatus.getPowerAmplifier()+"\n";
		realTime = realTime + "Receiver 2:              "+m_hardwareStatus.getReceiver2()+"\n";
		realTime = realTime + "External Ref:            "+m_hardwareStatus.getExternalRef()+"\n";
		realTime = realTime + "Rx 2 Synthesizer:        "+m_hardwareStatus.getRx2Synthesizer()+"\n";
		realTime = realTime + "Control:                 "+m_hardwareStatus.getControl()+"\n";
		realTime = realTime + "Power Supply:            "+m_hardwareStatus.getPowerSupply()+"\n";
		realTime = realTime + "Wireline:                "+m_hardwareStatus.getWireline()+"\n";
		realTime = realTime + "V.24:                    "+m_hardwareStatus.getV24Link()+"\n";
		realTime = realTime + "High Power Booster:      "+m_hardwareStatus.gethighPwrBooster()+"\n";
		realTime = realTime + "\n\n";
		realTime = realTime +
				"=================================================================================" +
				"\n";
		realTime = realTime + "            INITIAL STATION STATUS AT LOG TIME :    " +"\n";
		realTime = realTime +
				"=================================================================================" +
				"\n";
		realTime = realTime + "Station Operational Mode: NORMAL" + "\n";
		realTime = realTime + "StationUsage:            "+m_stationStatus.getStationUsage()+"\n";
		realTime = realTime + "Transmitter:             "+m_stationStatus.getTransmitter()+"\n";
		realTime = realTime + "Receiver 1:              "+m_stationStatus.getReceiver1()+"\n";
		realTime = realTime + "PA Test Mode:            "+m_stationStatus.getPATestMode()+"\n";
		realTime = realTime + "Receiver 2:              "+m_stationStatus.getReceiver2()+"\n";
		realTime = realTime + "AC:                      "+m_stationStatus.getAc()+"\n\n";
		realTime = realTime + "Rcvr Squelch:            "+m_stationStatus.getRcvrSquelch()+"\n\n";
		realTime = realTime + "Intercom:                "+m_stationStatus.getIntercom()+"\n\n";
		realTime = realTime + "Local Spkr. Vol:         "+m_stationStatus.getSpkrVol()+"\n\n";
		realTime = realTime + "Site:                    "+m_stationStatus.getSite()+"\n";
		realTime = realTime + "DLAN1:                   "+m_stationStatus.getDLAN1()+"\n";
		realTime = realTime + "PIB:                     "+m_stationStatus.getPIB()+"\n";
		realTime = realTime + "Analog Link:             "+m_stationStatus.getAnalogLink()+"\n";
		realTime = realTime + "Transmit:                "+m_stationStatus.getTransmit()+"\n";	
		realTime = realTime + "Digital Link:            "+m_stationStatus.getDigitalLink()+"\n";
		realTime = realTime + "Receive:                 "+m_stationStatus.getReceive()+"\n";
		realTime = realTime + "Channel:                 "+m_stationStatus.getChannelStatus()+"\n";
		realTime = realTime + "\n\n";
		realTime = realTime + "Status Message:   " + "\n\n";
		realTime = realTime +
				"============================================================================" +
				"\n";
		realTime = realTime + "First Occurrence"+"\t\t"+"Last Occurrence"+"\t\t\t"+"Count"+"\t\t"+"Message"+ "\n";
		realTime = realTime +
				"============================================================================" +
				"\n";
		// Each table row is written as its cells separated by two tabs, followed by three blank
		// lines.
		for(int rows=0;rows<m_statusMessages.m_statusTable.getRowCount();rows++){
			for(int cols=0;cols<m_statusMessages.m_statusTable.getColumnCount();cols++){
				realTime = realTime + m_statusMessages.m_statusTable.getValueAt(rows,cols)+"\t\t";
			}
			realTime = realTime + "\n\n\n";
		}


		realTime = realTime +
				"=================================================================================" +
				"\n";
		realTime = realTime + "             REAL TIME UPDATE :    " +"\n";
		realTime = realTime +
				"=================================================================================" +
				"\n\n";
		appendString(realTime); 
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Exit startWriteToFile()" );
	} //end of metod

	 /**
	 * Log the milestone into a file.
	 *p
	 *param milestone
	 */
	 public void appendString(String milestone) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter appendString()");
		// Nothing is written unless logging was started from the log button. Real-time entries are
		// dropped otherwise.
		if(m_storeHistory){
			try {
				m_out.write(milestone);
				m_out.flush();
			} //end of try
			catch(IOException e)
			{
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to write to File"+ e); 
			} //end of catch

		} //end of if
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Exit appendString()" );
	}


	/**
	*updates the access status
	*param g_error
	*p
	*param g_value
	*/
	public void updateAccessStatusGet(int g_error, String g_value) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateAccessStatusGet g_error "+ g_error + "g_value " + g_value);
		if(g_value != null) {
			// The access state is carried by the 16th character of the value, read as a hex digit,
			// so the value needs at least 16 characters. An even digit (low bit 0) means access is
			// enabled, so only Disable is offered. An odd digit means access is disabled, so only
			// Enable is offered. For example 'A' (1010) counts as enabled and 'B' (1011) as
			// disabled. Any non-hex character is treated like an odd digit.
			switch(g_value.toUpperCase().charAt(15)) {
				case '0':
				case '2':
				case '4':
				case '6':
				case '8':
				case 'A':
				case 'C':
				case 'E':
					m_accessDisableBtn.setEnabled(true);
					m_accessEnableBtn.setEnabled(false);
					break;
				case '1':
				case '3':
				case '5':
				case '7':
				case '9':
				case 'B':
				case 'D':
				case 'F':
					m_accessDisableBtn.setEnabled(false);
					m_accessEnableBtn.setEnabled(true);
					break;
				default:
					m_accessDisableBtn.setEnabled(false);
					m_accessEnableBtn.setEnabled(true);
					break;

			} //end of switch
		} //end of if
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateAccessStatusGet");
	} //end of method

 /**
 * Tracks the lock, fail and active state of one receiver and shows the merged
 * state on the hardware status and station status tabs.
 */
	private abstract class ReceiverState {
		static final String OPERATIONAL = "OPERATIONAL";
		static final String FAILED 		= "FAILED";
		static final String WARNING 	= "WARNING";
		static final String LOCKED 		= "LOCKED";
		static final String UNLOCKED 	= "UNLOCKED";
		static final String NO_STATE 	= "NO STATE";
		static final String NOT_INSTALLED 	= "NOT INSTALLED";
		static final String ACTIVE 		= "ACTIVE";
		static final String INACTIVE 	= "INACTIVE";

		// generic definitions used below
		static final int UNKNOWN  		= 0;
		static final int BL_FALSE 		= 1;
		static final int BL_TRUE  		= 2;

		// RxN Lock
		static final int LOCK_ON   		= 1;
		static final int LOCK_OFF  		= 2;
		static final int LOCK_NO_STATE 	= 3;
		static final int LOCK_NOT_INST 	= 4;
		static final int LOCK_EXT 		= 5;
		private int  m_Lock     		= UNKNOWN;
		private String m_LockExt;

		/**
		 * Records whether the stored lock came from the front panel 01 format: BL_TRUE for that
		 * format, BL_FALSE for the other, UNKNOWN before any report.
		 */
		private int  m_LookFp01 		= UNKNOWN;

		// RxN Fail
		static final int FAIL_ON = BL_FALSE;
		static final int FAIL_OFF = BL_TRUE;
		private int  m_Fail = UNKNOWN;

		// RxN Active
		static final int ACTIVE_ON   = BL_FALSE;
		static final int ACTIVE_OFF  = BL_TRUE;
		static final int ACTIVE_NO_STATE 	= 3;
		static final int ACTIVE_EXT 		= 4;
		private int m_Active    		= UNKNOWN;
		private String m_ActiveExt;

		private int m_ActiveFp01 	= UNKNOWN;

		public abstract void showHsSyn(String text, Color color);

		public abstract void showHsRec(String text, Color color);

		public abstract void showSsRec(String text, Color color);

		public void clear() {
			m_Lock     = UNKNOWN;
			m_LockExt   = null;
			m_LookFp01  = UNKNOWN;

			m_Fail     = UNKNOWN;

			m_Active   = UNKNOWN;
			m_ActiveExt = null;
			m_ActiveFp01= UNKNOWN;
		}


		/**
		 * Parses a lock value; front_control tells whether the front panel 01 format is in use.
		 */
		public void parseLock(String data, boolean front_control) {
			// The format flag is stored with the value, because the same lock code is displayed
			// differently in each format.
			int look_from = front_control ? BL_TRUE : BL_FALSE;

			if(data.equalsIgnoreCase("ON")) {
				setLockState(LOCK_ON, look_from, "");
			} else if(data.equalsIgnoreCase("OFF")) {
				setLockState(LOCK_OFF, look_from, "");
			} else if (data.equalsIgnoreCase("NO_STATE")) {
				setLockState(LOCK_NO_STATE, look_from, "");
			} else if (data.equalsIgnoreCase("NOT_INST")) {
				setLockState(LOCK_NOT_INST, look_from, "");
			} else {
				setLockState(LOCK_EXT, look_from, data);
			}
		}

		/**
		 * Parses a fail value, "ON" means failed.
		 */

		public void parseFail(String data) {
			if(data.equalsIgnoreCase("ON")) {
				setFailState(FAIL_ON);
			} else {
				setFailState(FAIL_OFF);
			}
		}

		/**
		 * Parses an active value; front_control tells whether the front panel 01 format is in use.
		 */
		public void parseActive(String data, boolean front_control) {
			int look_from = front_control ? BL_TRUE : BL_FALSE;

			if(data.equalsIgnoreCase("ON")) {
				setActiveState(ACTIVE_ON, look_from, "");
			} else if(data.equalsIgnoreCase("OFF")) {
				setActiveState(ACTIVE_OFF, look_from, "");
			} else if (data.equalsIgnoreCase("NO_STATE")) {
				setActiveState(ACTIVE_NO_STATE, look_from, "");
			} else {
				setActiveState(ACTIVE_EXT, look_from, data);
			}
		}


		private void setLockState(int lock, int look_from, String lock_value) {
			boolean refresh_ss = false;

			// After clear() m_Lock is UNKNOWN (0), and every lock code passed in is 1 to 5. So the
			// first comparison fails and compareTo is never reached while m_LockExt is still null.
			if(lock == m_Lock && look_from == m_LookFp01 && lock_value.compareTo(m_LockExt) == 0) return;

			// refresh on the first lock state or when the install status changed
			if(m_Lock == UNKNOWN || ((m_Lock == LOCK_NOT_INST ? true : false) ^ (lock == LOCK_NOT_INST ? true : false))) {
				refresh_ss = true;
			}

			m_Lock = lock;
			m_LookFp01 = look_from;
			m_LockExt = lock_value;

			displayHsSec();

			if(refresh_ss) {
				displayHsRec();
				displaySsRec();
			}
		}

		private void setFailState(int fail_state) {
			if(fail_state == m_Fail) return;

			m_Fail = fail_state;

			// Fail and active reports are only shown once a lock report has established that the
			// receiver is present. Before that, the values are only stored.
			if(isPresent()) {
				displayHsRec();
				displaySsRec();
			}
		}

		private void setActiveState(int active, int look_from, String active_value) {
			// As with the lock state, after clear() m_Active is UNKNOWN (0) and the codes passed
			// in are 1 to 4. That keeps compareTo from seeing a null m_ActiveExt on the first
			// report.
			if(active == m_Active && look_from == m_ActiveFp01 && active_value.compareTo(m_ActiveExt) == 0) return;

			m_Active = active;
			m_ActiveFp01 = look_from;
			m_ActiveExt = active_value;

			if(isPresent()) {
				displaySsRec();
			}
		}


		private void displayHsRec() {
			if(isAbsent()) {
				showHsRec(NOT_INSTALLED, Color.white);
				return;
			}

			switch(m_Fail) {
				case UNKNOWN :
					showHsRec("N/A", Color.white);
					break;
				case FAIL_ON :
					showHsRec(FAILED, Color.red);
					break;
				case FAIL_OFF :
					showHsRec(OPERATIONAL, Color.green);
					break;
				default:
					showHsRec("???", Color.red);
			}
		}

		private void displayHsSec() {
			if(m_LookFp01 == BL_FALSE) {
				switch(m_Lock) {
					case UNKNOWN :
						showHsSyn("N/A", Color.white);
						break;
					case LOCK_ON :
						showHsSyn( LOCKED, Color.green);
						break;
					case LOCK_OFF :
						showHsSyn( UNLOCKED, Color.red);
						break;
					case LOCK_NO_STATE :
						showHsSyn(NO_STATE, Color.lightGray);
						break;
					case LOCK_NOT_INST :
						showHsSyn(NOT_INSTALLED, Color.white);
						break;
					case LOCK_EXT :
						showHsSyn( m_LockExt, Color.lightGray);
						break;
					default:
						showHsSyn("???", Color.red);
				}
			} else {
				// With the front panel 01 format, codes other than ON, OFF and unknown all display
				// as NOT INSTALLED, which matches isAbsent.
				switch(m_Lock) {
					case UNKNOWN :
						showHsSyn("N/A", Color.white);
						break;
					case LOCK_ON :
						showHsSyn( LOCKED, Color.green);
						break;
					case LOCK_OFF :
						showHsSyn( UNLOCKED, Color.red);
						break;
					case LOCK_NOT_INST :
						showHsSyn( NOT_INSTALLED, Color.white);
						break;
					default:
						showHsSyn( NOT_INSTALLED, Color.white);
				}
			}
		}

		private void displaySsRec() {

			if(isAbsent()) {
				showSsRec(NOT_INSTALLED, Color.white);
				return;
			}

			// A failed receiver overrides whatever active state was reported.
			if(m_Fail == FAIL_ON) {
				showSsRec(FAILED, Color.red);
				return;
			}

			if(m_ActiveFp01 == BL_FALSE) {
				switch(m_Active) {
					case UNKNOWN :
						showSsRec("N/A", Color.white);
						break;
					case ACTIVE_ON :
						showSsRec( ACTIVE, Color.green);
						break;
					case ACTIVE_OFF :
						showSsRec( INACTIVE, Color.white);
						break;
					case ACTIVE_NO_STATE :
						showSsRec( NO_STATE, Color.lightGray);
						break;
					case ACTIVE_EXT :
						showSsRec( m_ActiveExt, Color.lightGray);
						break;
					default:
						showSsRec( "???", Color.red);
				}

			} else {
				// With the front panel 01 format, only ON and OFF change the row. Any other active
				// code leaves the current text as it is.
				switch(m_Active) {
					case UNKNOWN :
						showSsRec( "N/A", Color.white);
						break;
					case ACTIVE_ON :
						showSsRec( ACTIVE, Color.green);
						break;
					case ACTIVE_OFF :
						showSsRec( INACTIVE, Color.white);
						break;
				}
			}
		}

		/**
		 * With the front panel 01 format, any known lock state other than ON or OFF means the
		 * receiver is treated as not installed. With the other format, only an explicit NOT_INST
		 * does. Until the first lock report nothing counts as absent.
		 */
		private boolean isAbsent() {
			if(m_LookFp01 == BL_TRUE) return m_Lock != UNKNOWN && (m_Lock != LOCK_ON && m_Lock != LOCK_OFF);
			if(m_LookFp01 == BL_FALSE) return m_Lock == LOCK_NOT_INST;
			return false;
		}

		private boolean isPresent() {
			return m_Lock != UNKNOWN && !isAbsent();
		}
	}
}//end of QuantarStatusPanel
