package rss.gui.service.screens;

import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.GuiListener;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * This is the main view of the Quantar Alignment
 * It contains a tabbedpane, where each tab represents an alignment item.
 * Each jpanel in for each respective tab is built thru its own alignment class
 *
 */

public class QuantarAlignmentScreen extends JPanel implements RssConstants, DeviceErrorCodes, RssErrorCodes, AsciiCmdsRulesTable, ChangeListener {

	// station status constants
	private final String STATION_STATUS_ON = "Station is Currently ACCESS ENABLED";
	private final String STATION_STATUS_OFF = "Station is Currently ACCESS DISABLED";
	private final static String FILE = "QuantarAlignmentScreen";
	// station note constants

	private final String STATION_NOT_KEYED = "Not Keyed";
	private final String STATION_KEYED = "Keyed";
	//Tab DisableTool Tips
	private final String ASTRO_SIMULCAST_TOOLTIPTAB = "Astro Simulcast Test Pattern is enabled if station type is ASTRO CAPABLE or ASTRO CAI CAPABLE";
	private final String ASTRO_SIMULCAST_QTRSAT_TOOLTIPTAB = "Hardware Platform is Quantar Satellite Receiver: Alignment Cannot be performed";
	private final String ASTRO_SIMULCAST_TACRCVR_TOOLTIPTAB = "Hardware Platform is Astro-TAC Receiver: Alignment Cannot be performed ";
	private final String TX_WIRELINE_TOOLTIPTAB = "Tx Wireline is enabled if Automatic Level Control is DISABLED And Wireline Squelch is ENABLED";
	private final String TDATA_TOOLTIPTAB = "TDATA Calibration is available only for non simulcast Trunking System and The Hardware Platform can not be Astro-TAC Receiver or Quantar Satellite Receiver";
	private final String RX_WIRELINE_IR_TOOLTIPTAB = "RX Wireline alignment is not applicable for IR 5.0/6.0 Stations";
	private final String TX_WIRELINE_IR_TOOLTIPTAB = "TX Wireline alignment is not applicable for IR 5.0/6.0 Stations";
	private final String SQUELCH_IR_TOOLTIPTAB = "Squelch Adjust is not applicable for IR 5.0/6.0 Stations";
	private final String TDATA_IR_TOOLTIPTAB = "Tdata Calibration is not applicable for IR 5.0/6.0 Stations";
	private final String RX_WIRELINE_4_TOOLTIPTAB = "RX Wireline (line 4) alignment is not applicable for 2-4 wire station";

	private final String UNABLE_TO_RETREIVE_CP_HP = "Unable to retreive the Hardware Platform codeplug data";
	private final String UNABLE_TO_RETREIVE_CP_ST = "Unable to retreive the Station Type codeplug data";
	private final String UNABLE_TO_RETREIVE_CP_SIM = "Unable to retreive the Simulcast Operation codeplug data";

	//-------------------------------------------------------------
	// Tab titles, also used to find the exiting tab
	private final String POWER_OUTPUT_TAB = "Power Output";
	/**
	 * These titles must stay distinct: disableTab() finds a tab with indexOfTab(), which returns
	 * the first match, and stateChanged() and isExitingTab() pick the alignment by exact title.
	 */
	private final String REF_OSCILLATOR_TAB = "Reference Oscillator";
	private final String REF_MOD_TAB = "Reference Modulation Compensation";
	private final String RX_WIRELINE_2_TAB = "RX Wireline (line 2)";
	private final String RX_WIRELINE_4_TAB = "RX Wireline (line 4)";
	private final String BATTERY_TAB = "Battery Equalization";
	private final String TDATA_TAB = "TDATA Calibration";
	private final String TX_WIRELINE_TAB = "TX Wireline";
	private final String TX_DEVIATION_TAB = "TX Deviation";
	private final String RSSI_TAB = "RSSI Calibration";
	private final String SQUELCH_TAB = "Squelch Adjust";
	private final String ASTRO_SIMULCAST_TAB = "Astro Simulcast Test Pattern";

	//-------------------------------------------------------------
	// Constants for Station Type
	private final String INTELLIREPEATER = "INTELLIREPEATER";
	/**
	 * isTrunking6809() compares the whole station type with these two, ignoring case, while
	 * INTELLIREPEATER is only searched for inside the upper-cased type.
	 */
	private final String TRUNKING_6809_SMARTZONE = "TRUNKING (6809 SMARTZONE)";
	private final String TRUNKING_6809_SMARTNET = "TRUNKING (6809 SMARTNET)";

	//-------------------------------------------------------------
	// Constants for Station Access States
	private final String ACTIVE ="ACTIVE";
	/**
	 * Compared ignoring case in updateStationNote(); any other state shows an error popup.
	 */
	private final String INACTIVE = "INACTIVE";

	//-------------------------------------------------------------
	// Constants for Hardware Version
	private final String OMNITAC = "OMNITAC";
	/**
	 * Compared with equals(), so case matters: "omnitac" in lower case is accepted as a Quantar
	 * station.
	 */
	private final String ASTROTAC = "ASTROTAC";

	/**
	 * Set by the handlers that leave the alignment screens (tree, menus, tool bar, exit); the
	 * closing rows then access enable and reset the station. Cleared when the screen is opened.
	 */
	private static boolean m_isLeavingAlignmentScreens = false;

	//-------------------------------------------------------------
	// Java Swing Variables
	public boolean m_hardwareVers = false;
	/**
	 * Null until buildScreen(); setTabsEnabled(), disableTab(), stateChanged() and isExitingTab()
	 * all use it.
	 */
	public JTabbedPane m_alignmentScreenTab;
	public QuantarPowerOutputScreen m_powerOutput;
	public QuantarRefOscillatorFreq m_refOscillator;
	public QuantarRefModCompensation m_refModCompensation;
	public QuantarRXWireline m_rxWireline2;
	public QuantarRXWireline m_rxWireline4;
	public QuantarBatteryEqualization m_batteryEqualization;
	public QuantarTdata m_tdata;
	public QuantarTXWireline m_txWireline;
	public QuantarTxDeviation m_txDeviation;
	public QuantarRssiCalibration m_rssiCalibration;
	public QuantarSquelchAdjust m_squelchAdjust;
	public QuantarAstroSimulcastTestPattern m_astroSimulcast;
	public JButton m_stationAccessEnableBtn;				// access enable to the station
	public JButton m_stationAccessDisableBtn;				// access disable to the station
	public JButton m_stationResetBtn;						// reset the station
	public JLabel m_stationStatusLbl;						// label for the status key/dekey
	public JLabel m_stationStatusKeyDekeyLbl;					// if the station is currently keyed or not
	public JLabel m_disableStationLbl;						// reminder that the station is access disabled while aligning
	public JLabel m_stationNoteLbl;							// station note label
	public JLabel m_stationAccessNoteLbl;						// label for the status enable/disable
	public  int m_currTabIndex = 0;					// current tab index of the tabbed pane
	public  int m_newTabIndex = 0;						// currently selected tab index of the tabbed pane
	/**
	 * m_currTabIndex is the tab whose alignment is running and m_newTabIndex the one just
	 * selected. m_exitTabIndex is what the isXxx() checks read: the old tab while exitProcess()
	 * runs, the new one after it, and the open tab once the close box is used.
	 */
	public  int m_exitTabIndex = 0;
	// Equipment Connect Invoked Buttons
	public JButton m_txWirelineInit;
	/**
	 * Never shown on screen. stateChanged() clicks these with doClick(), so whatever action
	 * listeners they hold start the alignment of the tab just selected.
	 */
	public JButton m_txDeviationInit;
	public JButton m_rssiCalInit;
	public JButton m_squAdjustInit;
	public JButton m_astroSimulInit;
	public JButton m_battEquaInit;
	public JButton m_powerOutInit;
	public JButton m_refOscInit;
	public JButton m_rxWireline2Init;
	public JButton m_rxWireline4Init;
	public JButton m_tdataInit;

	//-------------------------------------------------------------
	// Java Logger Classes and Variables
	// Get the class name
	private static Logger m_logger = Logger.getLogger(QuantarAlignmentScreen.class.getName());

	private String m_tabTitle;
	/**
	 * Set by closeScreen() and by the close box. While it is true, a successful reset leaves the
	 * window to the closing code instead of hiding and closing it.
	 */
	private boolean m_isClosePort = false;
	// passed in JDialog window
	private JDialog m_window;
	// Popups
	private ErrorPopup m_errorPopup = new rss.util.popup.ErrorPopup();
	private ConfirmationPopup m_confirmPopup = new rss.util.popup.ConfirmationPopup();
	private InfoPopup m_infoPopup = new rss.util.popup.InfoPopup();

	private GuiListener m_guiListener;
	private GuiWindowAdapter m_exitWindowListener = new GuiWindowAdapter(this);

	/**
	 * Default true; stateChanged() clears it only for its own run, so a port check during a tab
	 * switch is not taken as leaving the screen.
	 */
	boolean m_exitingScreen = true;

	/**
	 * Constructor. Creates the alignment panels and the hidden buttons that start each tab.
	 */
	public QuantarAlignmentScreen(){
		m_logger.debug("Enter constructor method");
		// Panels and init buttons exist from construction, so passGuiListener() can be called
		// before buildScreen().
		m_powerOutput = new QuantarPowerOutputScreen();
		m_refOscillator = new QuantarRefOscillatorFreq();
		m_refModCompensation = new QuantarRefModCompensation();
		m_rxWireline2 = new QuantarRXWireline(false);
		m_rxWireline4 = new QuantarRXWireline(true);
		m_batteryEqualization = new QuantarBatteryEqualization();
		m_tdata = new QuantarTdata();
		m_txWireline = new QuantarTXWireline();
		m_txDeviation = new QuantarTxDeviation();
		m_rssiCalibration = new QuantarRssiCalibration();
		m_squelchAdjust = new QuantarSquelchAdjust();
		m_astroSimulcast = new QuantarAstroSimulcastTestPattern();
		m_txWirelineInit = new JButton();
		m_txDeviationInit = new JButton();
		m_rssiCalInit = new JButton();
		m_squAdjustInit = new JButton();
		m_astroSimulInit = new JButton();
		m_battEquaInit = new JButton();
		m_powerOutInit = new JButton();
		m_refOscInit = new JButton();
		m_rxWireline2Init = new JButton();
		m_rxWireline4Init = new JButton();
		m_tdataInit = new JButton();
		m_logger.debug("Exit constructor method");
	}

	/**
	 * Tells whether the user chose to leave the alignment screens.
	 * @return true once a leaving handler has set it, until the screen is opened again
	 */
	public static boolean getIsLeavingAlignmentScreens() {
		return m_isLeavingAlignmentScreens;
	}

	/**
	 * Called by the handlers that leave the alignment screens, before they close the window.
	 * @param g_isLeaving true when the alignment screens are left
	 */
	public static void setIsLeavingAlignmentScreens(boolean g_isLeaving) {
		m_isLeavingAlignmentScreens = g_isLeaving;
	}

	/**
	 * Build the screen
	 * @param m_window -  - Dialog Parent Window
	 * @param statusBar - Reference to the Status Bar
	 */
	public void buildScreen(JDialog m_window, RssStatusBarListener statusBar){

		m_logger.debug("Enter buildScreen method g_window" + m_window + "g_statusBarListener = " + statusBar);

		// The screen is being opened: a leave requested for an earlier alignment screen is over.
		setIsLeavingAlignmentScreens(false);

		// The parameter has the same name as the field, so the field must be written through this;
		// in the rest of this method, m_window alone means the parameter.
		this.m_window = m_window;

		//Add a window listener to this parent dialog window
		this.m_window.addWindowListener(m_exitWindowListener);

		this.setLayout(new GridBagLayout());
		// The panels are built before they become tabs, and before setTabsEnabled() queries
		// m_txWireline for its wireline settings.
		m_powerOutput.buildScreen(this.m_window, statusBar);
		m_refOscillator.buildScreen(this.m_window, statusBar);
		m_refModCompensation.buildScreen(this.m_window, statusBar);
		m_rxWireline2.buildScreen(this.m_window, statusBar);
		m_rxWireline4.buildScreen(this.m_window, statusBar);
		m_batteryEqualization.buildScreen(this.m_window, statusBar);
		m_tdata.buildScreen(this.m_window, statusBar);
		m_txWireline.buildScreen(this.m_window, statusBar);
		m_txDeviation.buildScreen(this.m_window, statusBar);
		m_rssiCalibration.buildScreen(this.m_window, statusBar);
		m_squelchAdjust.buildScreen(this.m_window, statusBar);
		m_astroSimulcast.buildScreen(this.m_window, statusBar);

		// Step One: Create the tabbed pane and add the tabs and their respective panels
		m_alignmentScreenTab = new JTabbedPane();
		// Adding the first tab selects it, so Power Output is already selected when the listener
		// is added. The later setSelectedIndex(0) then fires no change event: stateChanged() does
		// not run and no init button is clicked for the opening tab.
		m_alignmentScreenTab.addTab(POWER_OUTPUT_TAB, m_powerOutput);
		m_alignmentScreenTab.addTab(REF_OSCILLATOR_TAB, m_refOscillator);
		m_alignmentScreenTab.addTab(REF_MOD_TAB, m_refModCompensation);
		m_alignmentScreenTab.addTab(RX_WIRELINE_2_TAB, m_rxWireline2);
		m_alignmentScreenTab.addTab(RX_WIRELINE_4_TAB, m_rxWireline4);
		m_alignmentScreenTab.addTab(BATTERY_TAB, m_batteryEqualization);
		m_alignmentScreenTab.addTab(TDATA_TAB, m_tdata);
		m_alignmentScreenTab.addTab(TX_WIRELINE_TAB, m_txWireline);
		m_alignmentScreenTab.addTab(TX_DEVIATION_TAB, m_txDeviation);
		m_alignmentScreenTab.addTab(RSSI_TAB, m_rssiCalibration);
		m_alignmentScreenTab.addTab(SQUELCH_TAB, m_squelchAdjust);
		m_alignmentScreenTab.addTab(ASTRO_SIMULCAST_TAB, m_astroSimulcast);

		// Tabs that the codeplug rules out are disabled, with the reason as their tool tip
		setTabsEnabled();

		// Step Two: Add the tabbed pane to the overall panel
		GridBagAdder.add(this, m_alignmentScreenTab, 0, 0, 1.0, 1.0, 1, 1, 17, 1, 0, 0, 0, 0, 0);

		// Step Three: Add the state changed method
		m_alignmentScreenTab.addChangeListener(this);

		// Step Four: Set the default tab - the first one
		m_alignmentScreenTab.setSelectedIndex(0);

		// Step Five: Set the current index
		m_currTabIndex = m_alignmentScreenTab.getSelectedIndex();
		m_newTabIndex = m_alignmentScreenTab.getSelectedIndex();
		m_exitTabIndex = m_currTabIndex;
		m_tabTitle = m_alignmentScreenTab.getTitleAt(m_currTabIndex);

		// Cleared on every build so that a close marked during an earlier showing does not stop a
		// later successful reset from closing the window.
		m_isClosePort = false;

		////////// station note panel /////////////
		JPanel stationNotePanel = new JPanel();
		m_stationNoteLbl = new JLabel();
		m_stationNoteLbl.setText("Station Note: ");
		m_stationNoteLbl.setToolTipText("Indicates the current station access status");
		GridBagAdder.add(stationNotePanel, m_stationNoteLbl, 1, 1, 0.0, 0.0, 1, 1, 10, 0, 0, 0, 50, 0, 0);
		m_stationAccessNoteLbl = new JLabel();
		m_stationAccessNoteLbl.setText(" ");
		m_stationAccessNoteLbl.setToolTipText("Indicates the current station access status");
		GridBagAdder.add(stationNotePanel, m_stationAccessNoteLbl, 2, 1, 0.0, 0.0, 1, 1, 10, 0, 0, 0, 50, 0, 0);
		GridBagAdder.add(this, stationNotePanel, 0, 1, 1.0, 0.0, 1, 1, 17, 2, 0, 0, 0, 0, 0);

		///////// station access panel /////////////
		JPanel stationAccessPanel = new JPanel();
		// create a button to enable access to the station
		m_stationAccessEnableBtn = new JButton();
		m_stationAccessEnableBtn.setLabel("Access Enable");
		m_stationAccessEnableBtn.setToolTipText("Enable the connected station");
		// create a button to disable access to the station
		m_stationAccessDisableBtn = new JButton();
		m_stationAccessDisableBtn.setLabel("Access Disable");
		m_stationAccessDisableBtn.setToolTipText("Disable the connected station");
		// create a button to reset the station
		m_stationResetBtn = new JButton();
		m_stationResetBtn.setLabel("Reset");
		m_stationResetBtn.setToolTipText("Reset the station");
		GridBagAdder.add(stationAccessPanel, m_stationAccessEnableBtn, 0, 0, 1.0, 1.0, 1, 1, 10, 0, 0, 0, 50, 0, 0);
		GridBagAdder.add(stationAccessPanel, m_stationAccessDisableBtn, 1, 0, 1.0, 1.0, 1, 1, 10, 0, 0, 0, 50, 0, 0);
		GridBagAdder.add(stationAccessPanel, m_stationResetBtn, 2, 0, 1.0, 1.0, 1, 1, 10, 0, 0, 0, 50, 0, 0);
		// Add the panel to the overall panel
		GridBagAdder.add(this, stationAccessPanel, 0, 3, 1.0, 0.0, 1, 1, 15, 2, 0, 0, 0, 0, 0);


		///////// station status panel /////////////
		JPanel stationStatusPanel = new JPanel();
		// create a label to indicate the status of the station
		m_stationStatusLbl = new JLabel();
		m_stationStatusLbl.setText("Station Status: ");
		m_stationStatusLbl.setToolTipText("Indicates the current station keyup status");
		GridBagAdder.add(stationStatusPanel, m_stationStatusLbl, 1, 1, 0.0, 0.0, 1, 1, 10, 0, 0, 0, 50, 0, 0);
		// label the keyup status of the station
		m_stationStatusKeyDekeyLbl = new JLabel();
		m_stationStatusKeyDekeyLbl.setText(" ");
		GridBagAdder.add(stationStatusPanel, m_stationStatusKeyDekeyLbl, 2, 1, 0.0, 0.0, 1, 1, 10, 0, 0, 0, 50, 0, 0);
		GridBagAdder.add(this, stationStatusPanel, 0, 2, 1.0, 0.0, 1, 1, 17, 2, 0, 0, 0, 0, 0);

		// The panels that key the station show the key status in the shared label
		m_powerOutput.passStationStatus(m_stationStatusKeyDekeyLbl);
		m_tdata.passStationStatus(m_stationStatusKeyDekeyLbl);

		/////////////// reminder label /////////////
		// the station is put into access disable when the alignment screens are opened
		m_disableStationLbl = new JLabel();
		m_disableStationLbl.setText("The station stays ACCESS DISABLED until the alignment screens are left");

		// Register Components with Status Bar
		statusBar.registerComponent(m_stationAccessEnableBtn, "Click to Enable Access to the Station.");
		statusBar.registerComponent(m_stationAccessDisableBtn, "Click to Disable Access to the Station.");
		statusBar.registerComponent(m_stationResetBtn, "Reset the Station.");

		m_logger.debug("Exit buildScreen() method");
	}

	/**
	 * Disables the tabs whose alignment does not apply to the station in the codeplug; the tool
	 * tip of a disabled tab gives the reason.
	 */
	private void setTabsEnabled() {
		// Each of these reads shows its own popup when the codeplug cannot be read. The two
		// receiver checks read the same two fields, so one failed read shows the hardware platform
		// popup twice, and isSimulcast() and isAstroCapable() below can add more.
		boolean intellirepeater = isIntellirepeater();
		boolean satelliteRcvr = isQuantarSatelliteRcvr();
		boolean astroTACRcvr = isAstroTAC_Rcvr();

		if (intellirepeater) {
			disableTab(RX_WIRELINE_2_TAB, RX_WIRELINE_IR_TOOLTIPTAB);
			disableTab(RX_WIRELINE_4_TAB, RX_WIRELINE_IR_TOOLTIPTAB);
		} else if (!m_txWireline.isHWWireline8()) {
			disableTab(RX_WIRELINE_4_TAB, RX_WIRELINE_4_TOOLTIPTAB);
		}

		if (intellirepeater) {
			disableTab(TX_WIRELINE_TAB, TX_WIRELINE_IR_TOOLTIPTAB);
		} else if (m_txWireline.is_AutomaticLevelControlEnabled() || !m_txWireline.is_wirelineSquelchEnabled()) {
			// Enabled only with automatic level control off and wireline squelch on; failing
			// either one disables the tab.
			disableTab(TX_WIRELINE_TAB, TX_WIRELINE_TOOLTIPTAB);
		}

		if (intellirepeater) {
			disableTab(SQUELCH_TAB, SQUELCH_IR_TOOLTIPTAB);
		}

		if (intellirepeater) {
			disableTab(TDATA_TAB, TDATA_IR_TOOLTIPTAB);
		} else if (!isTrunking6809() || isSimulcast() || satelliteRcvr || astroTACRcvr) {
			disableTab(TDATA_TAB, TDATA_TOOLTIPTAB);
		}

		// The satellite and Astro-TAC checks cannot both be true, as one needs astrotac_rcvr 0 and
		// the other 1. The Astro check applies only to a station that is neither; it returns true
		// on a failed read, leaving this tab enabled.
		if (satelliteRcvr) {
			disableTab(ASTRO_SIMULCAST_TAB, ASTRO_SIMULCAST_QTRSAT_TOOLTIPTAB);
		} else if (astroTACRcvr) {
			disableTab(ASTRO_SIMULCAST_TAB, ASTRO_SIMULCAST_TACRCVR_TOOLTIPTAB);
		} else if (!isAstroCapable()) {
			disableTab(ASTRO_SIMULCAST_TAB, ASTRO_SIMULCAST_TOOLTIPTAB);
		}
	}

	/**
	 * Disables the tab with the given title and shows the reason as its tool tip.
	 */
	private void disableTab(String g_title, String g_toolTip) {
		// indexOfTab() returns -1 for a title that was never added, and setEnabledAt(-1) throws
		// IndexOutOfBoundsException, so only titles added in buildScreen() may be passed.
		int index = m_alignmentScreenTab.indexOfTab(g_title);
		m_alignmentScreenTab.setEnabledAt(index, false);
		m_alignmentScreenTab.setToolTipTextAt(index, g_toolTip);
	}

	/**
	 * Halt all processing in this window, the user pressed the stop button.
	 * @return Always false, other than a call to halt process, take no action at this time.
	 */
	public boolean haltProcess(){
		// nothing to halt, return false to indicate not cancelled.
		return false;
	}


	/**
	 * Label = Reset popup
	 * Once user confirms current station will be reset
	 * @return boolean status = true or false to change tabs
	 */
	public boolean isDeviceReset() {

		m_logger.debug("Enter isDeviceReset()");

		// boolean to see if the station is reset
		boolean rtnValue;
		m_confirmPopup.display("You Have Requested To Reset The Connected Device. Do You Wish To Proceed?");
		rtnValue = m_confirmPopup.getStatus();

		// Only a confirmed reset raises the serial timeout from 2500 to 20000 and disables the
		// dialog; a declined one changes neither.
		if (rtnValue == true)
		{
			// increase the serial ASCII time out while the device resets
			System.setProperty("css.serialASCIITimeout", Integer.toString(20000));

			// The dialog stays disabled until updateResetDependencies() re-enables it.
			m_window.setEnabled(false);
		}
		m_logger.debug("Exit isDeviceReset(), arguments: rtnValue = " + rtnValue);
		return rtnValue;
	}


	/**
	 * Upon DeviceReset .
	 * Either close the window or show error message popup
	 * @param g_error
	 */
	public void updateResetDependencies(int g_error){

		m_logger.debug("Enter updateResetDependencies(), arguments: g_error = " + g_error);

		// restore the serial ASCII time out
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));
		// Re-enable the dialog before any popup, so the error can be dismissed.
		m_window.setEnabled(true);

		// A failed reset leaves the window open after the popup. A successful one hides and closes
		// it, unless the port was already marked for closing.
		if (g_error != 0)
		{
			m_errorPopup.display(g_error);
		} else if (!m_isClosePort)
		{
			// The reset asked for by the user ends the alignment screens. The reset sent while the
			// screen is closing leaves the window handling to the closing code.
			m_window.setVisible(false);

			RssWindowHandler.getInstance().closeCurrentWindow();
		}

		m_logger.debug("Exit updateResetDependencies()");
	}



	/**
	 * This routine is used to update the access status of the connected station
	 * after station enable is set.
	 *
	 * @param g_error -
	 */

	public void updateStationEnableSet(int g_error){

		m_logger.debug("Enter updateStationEnabledSet g_error" + g_error);

		// The wait is 4 * 1000 ms, that is 4 s, with the dialog disabled, and it blocks the
		// calling thread for that time. An interrupt ends it early; unlockWindow() then runs
		// twice, and the note is still set.
		if (g_error == 0) {
			// station has been enabled
			lockWindow();
			try {
				//Current Thread sleeps for a short time before the
				//message "Station is Currently ACCESS ENABLED" is shown.
				Thread.sleep((long)(4 * 1000));
			}
			catch (InterruptedException ie){
				unlockWindow();
			}
			unlockWindow();

			// show the access enabled note
			m_stationAccessNoteLbl.setText(STATION_STATUS_ON);

		} else  {
			// error trying to set the Access Enable
			m_logger.error("unable to update station status");
			m_errorPopup.display(g_error);
		}
		m_logger.debug("Exit updateStationEnabledSet");

	}

	/**
	 * This routine is used to update the access status of the connected station
	 * after station disable is set. There is a delay before the status is shown.
	 * @param g_error -
	 */

	public void updateStationDisableSet(int g_error){

		m_logger.debug("Enter updateStationDisabledSet g_error" + g_error);
		// Same 4 s wait and unlocking as updateStationEnableSet().
		if (g_error == 0) {
			// station has been disabled
			lockWindow();
			try {
				//Current Thread sleeps for a short time before the
				//message "Station is Currently ACCESS DISABLED" is shown.
				Thread.sleep((long)(4 * 1000));
			}
			catch (InterruptedException ie){
				unlockWindow();
			}

			unlockWindow();

			// show the access disabled note
			m_stationAccessNoteLbl.setText(STATION_STATUS_OFF);
		} else  {
			// error trying to set the Access Disable
			m_logger.error("unable to update station status");

			m_errorPopup.display(g_error);
		}
		m_logger.debug("Exit updateStationDisabledSet");
	}


	/**
	* Dispatches an error code to the update routine named by g_methodName.
	*
	* @param g_errorCode
	* @param g_methodName
	*/
	public void handleError(int g_errorCode, String g_methodName) {
		  	// g_methodName must not be null, since equalsIgnoreCase() is called on it.
		  	m_logger.debug("Enter handleError" + g_errorCode + "g_methodName" + g_methodName);

		  	// Matched case-insensitively. Any other method name is ignored without notice.
		  	if (g_methodName.equalsIgnoreCase("updateStationEnableSet")) {
		  		updateStationEnableSet(g_errorCode);
		  	}else if (g_methodName.equalsIgnoreCase("updateStationDisableSet")) {
		  		updateStationDisableSet(g_errorCode);
		  	}
		  	m_logger.debug("Exit handleError");
	  }

	/** This routine is for updating the hardware
	 * Determine if the connected hardware supports the selected Alignment
	 * @param g_error
	 */
	public void updateHardwareVersion(int g_error, String g_hardwareVers) {

		m_logger.debug(" Enter updateHardwareVersion g_error"+g_error+"g_hardwareVers"+g_hardwareVers);

		// g_hardwareVers is read only when g_error is 0 and must then be non-null. Four listed
		// error codes accept the hardware without reading the version; any other error shows its
		// popup and closes the window without setting m_hardwareVers.
		if (g_error == 0)
		{
			// a desktop TAC (omni or astro) is not a Quantar station
			if (g_hardwareVers.equals(OMNITAC) || g_hardwareVers.equals(ASTROTAC))
			{
					//a) Pop up an error message
					//b) Close the open dialog
				m_errorPopup.display(-589824);
			    m_window.setVisible(false);

			    RssWindowHandler.getInstance().closeCurrentWindow();

			} else {
				// we have the correct version
				m_hardwareVers = true;
			}
		} else if (g_error == -196414 || g_error == -196417 ||
				g_error == -196412  || g_error == -196475) {
			// these errors still indicate a valid hardware base
			m_hardwareVers = true;
		} else {
			// error trying to retrieve the hardware version
        	m_errorPopup.display(g_error);

        	m_window.setVisible(false);

        	RssWindowHandler.getInstance().closeCurrentWindow();
		}
	}

	/**
	 *
	 * Determines whether the hardware platform was accepted as a Quantar station
	 * @return
	 */
	public boolean isHardwareValid() {
		// Nothing in this class sets it back to false; once accepted, the hardware stays valid for
		// this instance.
		return m_hardwareVers;
	}


	/**
	 * Called when the port has been closed at the end of the screen.
	 */
	public void closeScreen(int g_paramRss) {

		m_logger.debug("Enter closeScreen()");
		// Only sets the flag that isClosePort() reports. The argument is not used.
		m_isClosePort = true;
		m_logger.debug("Exit closeScreen()");
	}


	/**
	 * This routine is used in order to indicate if the Send Start Session was unsuccessful and unable to
	 * start. Once encountered, show a comm initialize failure error message
	 */
	public void handleStartSession(int g_error) {

		m_logger.debug("Enter handleStartSession"+ g_error);
		// On any start-session failure the same comm-initialize code (-70) is shown, whatever the
		// actual error, and the dialog is hidden.
		if (g_error != 0){

			m_errorPopup.display(-70);
			// Only the dialog is hidden here; unlike the other failure paths, closeCurrentWindow()
			// is not called.
			m_window.hide();

		}
		m_logger.debug("Exit handleStartSession");
	}

	/**
	 * Handles the check of the port made whenever a tab or the screen is left. Shows an error
	 * popup if the port is not usable.
	 * @param g_error - the check result
	 */
	public void handleCheckPort(int g_error){
		m_logger.debug("Enter handleCheckPort");

		// check to see if the comm port is still fine or not
		if(g_error != 0){
			// port is not fine, warn user
			m_errorPopup.display(g_error);
		}

		// Battery Equalization remains on when leaving the screen
		if ((m_exitingScreen)&&(m_tabTitle.compareTo(BATTERY_TAB) == 0)){
			// m_tabTitle is whatever was stored last, by buildScreen(), stateChanged() or
			// isExitingTab(), which sets it to the exiting tab. The popup shows only while the
			// battery alignment flag is set.
			if (m_batteryEqualization.m_alignmentFlag == true){
				m_infoPopup.display("Battery Equalization Will Remain On.");
			}
		}
		// Reset to the default so that the next check with no tab change counts as leaving the
		// screen.
		m_exitingScreen = true;
		m_logger.debug("Exit handleCheckPort" );
	}

	/**
	 * This routine shows whether the station is keyed depending on the given state
	 */
	public void updateStationNote(int g_error, String g_state){

		m_logger.debug("Enter updateStationNote g_state" + g_state + "g_error"+ g_error);

		// Every branch ends in unlockWindow(), so a window locked by lockWindow() before the
		// station state request is always re-enabled.
		if (g_error == 0 && g_state != null ) {
			// For an unknown state the window is re-enabled before the popup and again after it;
			// setEnabled(true) on an enabled window changes nothing.
			if (g_state.equalsIgnoreCase(ACTIVE)) {
				m_stationStatusKeyDekeyLbl.setText(STATION_KEYED);
			} else if (g_state.equalsIgnoreCase(INACTIVE)){
				m_stationStatusKeyDekeyLbl.setText(STATION_NOT_KEYED);
			} else {
				m_logger.error("unable to update Station Note");
				unlockWindow();
				popupError(-393273);
			}
		} else  {
			// error trying to get the station state
			m_logger.error("unable to update Station Note");
			unlockWindow();
			popupError(-393273);
		}
		unlockWindow();
		m_logger.debug("Exit updateStationNote ");
	}

	/**
	 * This method locks the window (disable the window)
	 */
	public void lockWindow(){
		m_logger.debug("Enter lockWindow()");
		// m_window is set only by buildScreen(); locking or unlocking before that throws
		// NullPointerException.
		m_window.setEnabled(false);
		m_logger.debug("Exit lockWindow()");
	}


	/**
	 * This method unlocks the window (enable the window)
	 */
	public void unlockWindow(){
		m_logger.debug("Enter unlockWindow()");
		m_window.setEnabled(true);
		m_logger.debug("Exit unlockWindow()");
	}

	/**
	 * Method for popping up any error message.
	 * @param g_error - the error to display to the user
	 **/
	private void popupError(int g_error){
		m_errorPopup.display(g_error);
	}


	/**
	 * Listener for the tab changing. Exits the process of the old tab and initializes the new one.
	 * @param g_event - the event to test
	 */
	public void stateChanged(ChangeEvent g_event){
		// notify that a tab is being changed
		m_refOscillator.setChangingTab(true);
		// Clear the flag so that handleCheckPort(), when it runs after a tab switch, skips the
		// "Battery Equalization Will Remain On" popup this method already showed.
		m_exitingScreen = false;

		m_logger.debug("Enter stateChanged()");
		//Determine the tab the user wants to select
		m_newTabIndex = m_alignmentScreenTab.getSelectedIndex();
		//Determine the current tab selected
		m_tabTitle = m_alignmentScreenTab.getTitleAt(m_currTabIndex);

		// if the currently exiting screen is Battery Equalization then keep it 'On'
		if ( m_newTabIndex != m_currTabIndex){
			if (m_tabTitle.compareTo(BATTERY_TAB) == 0){
				if (m_batteryEqualization.m_alignmentFlag == true){
					m_infoPopup.display("Battery Equalization Will Remain On.");
				}
			}

			//The m_currTabIndex references the old tab, exit its process first
			m_exitTabIndex = m_currTabIndex;
			// m_guiListener must have been passed in with passGuiListener() before the first tab
			// change. This call comes while m_exitTabIndex still names the old tab, the index the
			// isXxx() checks read.
			m_guiListener.exitProcess();

			//at this time, the new tab is selected
			m_exitTabIndex = m_newTabIndex;
			// Selecting the index that is already selected fires no further change event, so
			// this call does not re-enter stateChanged().
			m_alignmentScreenTab.setSelectedIndex(m_newTabIndex);
			//	now that the other process ran set it to this screen;
			m_currTabIndex = m_newTabIndex;
			m_tabTitle = m_alignmentScreenTab.getTitleAt(m_currTabIndex);

			// Each tab starts its alignment by clicking its hidden init button, matched by
			// exact tab title.
			if (m_tabTitle.compareTo(POWER_OUTPUT_TAB) == 0){
				m_powerOutInit.doClick();
			}else if(m_tabTitle.compareTo(REF_OSCILLATOR_TAB) == 0){
				m_refOscInit.doClick();
			}else if(m_tabTitle.compareTo(REF_MOD_TAB) == 0){
				//doesn't have initialize button
			}else if(m_tabTitle.compareTo(RX_WIRELINE_2_TAB) == 0){
				m_rxWireline2Init.doClick();
			}else if(m_tabTitle.compareTo(RX_WIRELINE_4_TAB) == 0){
				m_rxWireline4Init.doClick();
			}else if(m_tabTitle.compareTo(BATTERY_TAB) == 0){
				m_battEquaInit.doClick();
			}else if(m_tabTitle.compareTo(TDATA_TAB) == 0){
				m_tdataInit.doClick();
			}else if(m_tabTitle.compareTo(TX_WIRELINE_TAB) == 0){
				m_txWirelineInit.doClick();
			}else if (m_tabTitle.compareTo(TX_DEVIATION_TAB) == 0){
				m_txDeviationInit.doClick();
			}else if (m_tabTitle.compareTo(RSSI_TAB) == 0){
				m_rssiCalInit.doClick();
			}else if (m_tabTitle.compareTo(SQUELCH_TAB) == 0){
				m_squAdjustInit.doClick();
			}else if (m_tabTitle.compareTo(ASTRO_SIMULCAST_TAB) == 0){
				m_astroSimulInit.doClick();
			}
	    }
		// The tab switch is over; a later check of the port belongs to leaving the screen.
		m_exitingScreen = true;

		m_logger.debug("Exit stateChanged()");
		// Paired with setChangingTab(true) at the top, so the reference oscillator panel sees the
		// flag set through exitProcess() and the init click.
		m_refOscillator.setChangingTab(false);
	}

	/**
	 * The GuiListener needs to be passed to this class and to the panels whose fields send their
	 * values themselves.
	 * @param g_guiListener the listener
	 */
	public void passGuiListener(GuiListener g_guiListener){
		m_logger.debug("Enter passGuiListener");
		m_guiListener = g_guiListener;
		m_rxWireline2.passGuiListener(g_guiListener);
		m_rxWireline4.passGuiListener(g_guiListener);
		m_txWireline.passGuiListener(g_guiListener);
		m_astroSimulcast.passGuiListener(g_guiListener);
		m_logger.debug("Exit passGuiListener");
	}

	/**
	 * This is the Codeplug method. It will retrieve the codeplug information hiding exceptions.
	 * @param g_fieldName - The name of the codeplug field to retrieve
	 * @return - The int value of the field value. -1 for an error (retrieval failure occurred)
	 */
	private int getCPFieldIntValue(String g_fieldName){
		m_logger.debug("Enter getCPFieldIntValue() ");
		String i_tempString = null;
		int i_tempInt = -1;
		try
		{
			// get the codeplug value as a string
			i_tempString = DataHandler.getInstance().getCodeplugFieldValue(g_fieldName);
		}
		catch(RssCoreException g_rssException)
		{
			m_logger.error("RSSCoreException: ", g_rssException);
		}


		if (i_tempString != null) {
			// Integer.parseInt() throws NumberFormatException for text that is not a decimal int,
			// the empty string included; only RssCoreException is caught above. A field that
			// really holds -1 looks the same as a failed read.
			i_tempInt = Integer.parseInt(i_tempString);
		}

		m_logger.debug("Exit getCPFieldIntValue()");

		return i_tempInt;

	}

	/**
	 * This routine checks to see if station is IR 5.0 or 6.0
	 * @return true if the system type is an intellirepeater
	 */
	public boolean isIntellirepeater() {

		m_logger.debug("Enter isIntellirepeater() ");
		boolean g_flag = false;
		String g_stationType = null;

		try {
			// The form field is fetched on every call: setTabsEnabled() reads it in
			// isIntellirepeater() and, for a station that is not an intellirepeater, again in
			// isTrunking6809() when TDATA is checked.
			g_stationType = DataStoreIf.getFormFieldValue("DSTCG", "system_type");
		}catch(RssCoreException g_rssException)
		{
			m_logger.error("RssCoreException ",g_rssException);
		}

		// Matches every intellirepeater release, ignoring case.
		if (g_stationType != null && g_stationType.toUpperCase().indexOf(INTELLIREPEATER) != -1) {
			g_flag = true;
		}

		m_logger.debug("Exit isIntellirepeater() " + g_flag);
		return g_flag;
	}


	/**
	 * This routine is used to determine if the connected station is
	 * Astro Capable or CAI Astro
	 * @return
	 */
	public boolean isAstroCapable() {
		m_logger.debug("Enter isAstroCapable");

		//Type Definitions
		boolean m_flag=true;        //Value Returned
		// m_simulcast holds the astro field read below, not the simulcast one.
		int m_simulcast=0;     //Astro
		String m_tempAstro = null; //Hold String for Astro
		int m_CaiAstro=0;      //CAI_ASTRO


		// Astro Station Type
		m_tempAstro = "station_info.station_info_table.station_type.astro";
		 m_simulcast = getCPFieldIntValue(m_tempAstro);

		// CAI_ASTRO  Station Type
		m_tempAstro = "station_info.station_info_table.station_type.cai_astro";
		m_CaiAstro = getCPFieldIntValue(m_tempAstro);

		// A read failure shows a popup but leaves the flag true, so callers treat an unreadable
		// codeplug as Astro capable.
		if ((m_simulcast == -1) || (m_CaiAstro == -1))
		{
			m_errorPopup.display(UNABLE_TO_RETREIVE_CP_ST);
		}
		else if (m_simulcast != 1)
		{
			m_flag = false;
		}
		else if (m_CaiAstro != 1 && m_CaiAstro != 0)
		{
			m_flag = false;
		}

		m_logger.debug("Exit isAstroCapable "+m_flag);
		// Results: astro 1 with cai_astro 0 or 1 gives true; astro 1 with cai_astro 2 gives false;
		// astro 0 gives false; -1 from either read gives true.
		return m_flag;
	}


	/**
	 * Determines if we have an Astro TAC receiver in combination with the power amp board not enabled.
	 * @return - true if the station is an Astro TAC receiver
	 */
	public boolean isAstroTAC_Rcvr() {

		boolean m_flag=false;    // Value Returned
		int m_astroTACrcvr = 0;  // Astro TAC receiver
		int m_boardEnabled=0;    // Power amp board enabled
		String m_tempAstroTAC=null;

		m_logger.debug("Enter isAstroTAC_Receiver");

		// Read Board Enabled
		m_tempAstroTAC = "station_info.station_info_table.hardware_configuration.power_amp.board_enable";
		m_boardEnabled = getCPFieldIntValue(m_tempAstroTAC);

		// Read Astro TAC RCVR
		m_tempAstroTAC = "station_info.station_info_table.hardware_configuration.receiver_1.astrotac_rcvr";
		m_astroTACrcvr = getCPFieldIntValue(m_tempAstroTAC);

		// On a read failure the result stays false. Only astrotac_rcvr=1 with board_enable=0
		// returns true.
		if ((m_boardEnabled == -1) || (m_astroTACrcvr == -1)){
			m_errorPopup.display(UNABLE_TO_RETREIVE_CP_HP);
		}else{
			if( (m_astroTACrcvr == 1 ) && (m_boardEnabled == 0) ){
				// Exclusive with isQuantarSatelliteRcvr(), which needs astrotac_rcvr 0; both read
				// the fields afresh on each call.
				m_flag = true;
			}
		}
		m_logger.debug("Exit isAstroTAC_Receiver "+m_flag);
		return m_flag;
	}



	/**
	 * True if neither the power amp board nor the Astro TAC receiver is enabled.
	 * @return
	 */
	public boolean isQuantarSatelliteRcvr() {
		boolean m_flag=false; //Value Returned
		int m_astroTACrcvr = 0;  // Astro TAC receiver
		int m_boardEnabled=0;  // Power amp board enabled
		String m_tempAstroTAC=null;

		m_logger.debug("Enter isQuantarSatelliteRcvr");

		// Read Board Enabled
		m_tempAstroTAC = "station_info.station_info_table.hardware_configuration.power_amp.board_enable";
		m_boardEnabled = getCPFieldIntValue(m_tempAstroTAC);

		// Read Astro TAC RCVR
		m_tempAstroTAC = "station_info.station_info_table.hardware_configuration.receiver_1.astrotac_rcvr";
		m_astroTACrcvr = getCPFieldIntValue(m_tempAstroTAC);

		// A failed read returns false. Only board_enable=0 with astrotac_rcvr=0 returns true.
		if ((m_boardEnabled == -1) || (m_astroTACrcvr == -1)){
			m_errorPopup.display(UNABLE_TO_RETREIVE_CP_HP);
		}else{
			if( (m_boardEnabled == 0 ) && (m_astroTACrcvr == 0) ){
				m_flag = true;
			}
		}

		m_logger.debug("Exit isQuantarSatelliteRcvr "+m_flag);
		return m_flag;
	}

	/**
	 * Checks whether the title of the exiting tab is the given one.
	 */
	private boolean isExitingTab(String g_title){
		//Get the title of the current screen
		m_tabTitle = m_alignmentScreenTab.getTitleAt(m_exitTabIndex);
		// check if it is the correct title
		return (m_tabTitle.compareTo(g_title) == 0);
	}

	/**
	 * This routine is used to check if Reference Modulation Compensation
	 * is the exiting tab.
	 * @return boolean value
	 */
	public boolean isRefModCompensation(){
		m_logger.debug("Enter isRefModCompensation");
		// isExitingTab() also stores the exiting tab's title in m_tabTitle, which
		// handleCheckPort() later compares with the battery tab.
		boolean m_flag = isExitingTab(REF_MOD_TAB);
		m_logger.debug("Exit isRefModCompensation");
		return m_flag;
	}

	/**
	 * This routine is used to check if Power Output is the exiting tab.
	 * @return boolean value
	 */
	public boolean isPowerOutput(){
		m_logger.debug("Enter isPowerOutput");
		boolean m_flag = isExitingTab(POWER_OUTPUT_TAB);
		m_logger.debug("Exit isPowerOutput");
		return m_flag;
	}

	/**
	 * This routine is used to check if TxDeviation is the exiting tab.
	 * @return boolean value
	 */
	public boolean isTxDeviation(){
		m_logger.debug("Enter isTxDeviation");
		boolean m_flag = isExitingTab(TX_DEVIATION_TAB);
		m_logger.debug("Exit isTxDeviation");
		return m_flag;
	}

	/**
	 * This routine is used to check if RefOsc is the exiting tab.
	 * @return boolean value
	 */
	public boolean isRefOscFreq(){
		m_logger.debug("Enter isRefOscFreq");
		boolean m_flag = isExitingTab(REF_OSCILLATOR_TAB);
		m_logger.debug("Exit isRefOscFreq");
		return m_flag;
	}


	/**
	 * Returns whether the station is in AutoNet and exits the reference oscillator commands.
	 * @return boolean value
	 */
	public boolean isRefOscFreqAbortAlign(){

		boolean m_flag=false; //Value Returned
		try{
		m_logger.debug("Enter isRefOscFreqAbortAlign");
		//Get the title of the current screen
		m_tabTitle = m_alignmentScreenTab.getTitleAt(m_exitTabIndex);
		// check if the station is in AutoNet
		m_flag = m_refOscillator.isStationInAutoNet();
		// The oscillator commands are exited whether or not the station is in AutoNet. A
		// RuntimeException from either call is logged and the flag gathered so far is returned.
		m_refOscillator.exitCmdCalls();
		m_logger.debug("Exit isRefOscFreqAbortAlign");
		}catch(RuntimeException e){
			m_logger.error(e);
		}
		return m_flag;
	}

	/**
	 * This routine is used to check if AstroSimulcast is the exiting tab.
	 * @return boolean value
	 */
	public boolean isAstroSimulcast(){
		m_logger.debug("Enter isAstroSimulcast");
		boolean m_flag = isExitingTab(ASTRO_SIMULCAST_TAB);
		m_logger.debug("Exit isAstroSimulcast");
		return m_flag;
	}

	/**
	 * This routine is used to check if TxWireline is the exiting tab.
	 * @return boolean value
	 */
	public boolean isTxWireline(){
		m_logger.debug("Enter isTxWireline");
		boolean m_flag = isExitingTab(TX_WIRELINE_TAB);
		m_logger.debug("Exit isTxWireline");
		return m_flag;
	}


	/**
	 * This routine is used to check if Tdata is the exiting tab.
	 * @return boolean value
	 */
	public boolean isTdata(){
		m_logger.debug("Enter isTdata");
		boolean m_flag = isExitingTab(TDATA_TAB);
		m_logger.debug("Exit isTdata");
		return m_flag;
	}

	/**
	 * This routine is used to check if RxWireline2 is the exiting tab.
	 * @return boolean value
	 */
	public boolean isRxWireline2(){
		m_logger.debug("Enter isRxWireline2");
		boolean m_flag = isExitingTab(RX_WIRELINE_2_TAB);
		m_logger.debug("Exit isRxWireline2");
		return m_flag;
	}

	/**
	 * This routine is used to check if RxWireline4 is the exiting tab.
	 * @return boolean value
	 */
	public boolean isRxWireline4(){
		m_logger.debug("Enter isRxWireline4");
		boolean m_flag = isExitingTab(RX_WIRELINE_4_TAB);
		m_logger.debug("Exit isRxWireline4");
		return m_flag;
	}


	/**
	 * This routine is used to verify if the station type is TRUNKING (6809 SMARTZONE) or TRUNKING (6809 SMARTNET)
	 * @return
	 */
	public boolean isTrunking6809() {
		m_logger.debug("Enter isTrunking6809() ");
		boolean g_flag = false;
		String g_stationType = null;

		try {

			// A retrieval failure or missing value leaves the type null, which counts as not
			// trunking. The comparison ignores case.
			g_stationType = DataStoreIf.getFormFieldValue("DSTCG", "system_type");

		}catch(RssCoreException g_rssException)
		{
			m_logger.error("RssCoreException ",g_rssException);
		}

		if (g_stationType != null &&
				((g_stationType.compareToIgnoreCase(TRUNKING_6809_SMARTZONE) == 0) ||
				(g_stationType.compareToIgnoreCase(TRUNKING_6809_SMARTNET) == 0))) {
			// Examples: "trunking (6809 smartnet)" matches; "TRUNKING (6809 SMARTZONE) " with a
			// trailing space does not, nor does "TRUNKING".
			g_flag = true;
		}

		m_logger.debug("Exit isTrunking6809() ");
		return g_flag;
	}




	/**
	 * Check whether Simulcast Operation codeplug is
	 * enabled or not in order to determine it is possible
	 * to perform some alignment on the connected device or not.
	 * @return boolean
	 */
	public boolean isSimulcast() {

		boolean m_flag=true;
		int m_simulcast=0;
		String m_tempSimulcast=null;

		m_logger.debug("Enter isSimulcast");

		// Simulcast Information
		m_tempSimulcast = "station_info.station_info_table.station_type.simulcast";
		m_simulcast = getCPFieldIntValue(m_tempSimulcast);


		// As with isAstroCapable(), a read failure shows a popup and still returns true.
		if (m_simulcast == -1)
		{
			m_errorPopup.display(UNABLE_TO_RETREIVE_CP_SIM);
		}
		else if (m_simulcast != 1)
		{
			// simulcast 1 gives true, 0 or 2 gives false, and -1 gives true after the popup.
			m_flag = false;
		}

		m_logger.debug("Exit isSimulcast"+m_flag);
		return m_flag;

	}

	/**
	 * True after closeScreen() or after the dialog's close box is used. buildScreen() resets it to
	 * false.
	 */
	public boolean isClosePort(){
		m_logger.debug("Enter isClosePort");
		m_logger.debug("Exit isClosePort");
		return m_isClosePort;
	}
	/**
	 * Window listener for the parent dialog. Closing the dialog marks the port for closing and
	 * records the tab that was showing, so the isXxx() checks that read m_exitTabIndex name the
	 * tab that was open at close.
	 */
	static class GuiWindowAdapter extends WindowAdapter {

	    /** The owner. */
	    private final QuantarAlignmentScreen owner;

	    /**
	     * Constructor.
	     *
	     * @param refWindow                The reference window.
	     */
	    GuiWindowAdapter(QuantarAlignmentScreen refWindow) {
	        owner = refWindow;
	    }

	    /* (non-Javadoc)
	     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	     */
	    public void windowClosing(WindowEvent g_event) {
	    	// windowClosing() runs only when the user asks the window system to close the dialog,
	    	// not for the setVisible(false) or hide() calls in this class, so those paths leave
	    	// m_isClosePort unchanged.
	    	owner.m_isClosePort = true;
	    	// Copy the current tab into the exit index, so the closing rows exit the tab that was
	    	// open.
	    	owner.m_exitTabIndex = owner.m_currTabIndex;
	    }

	}
}
