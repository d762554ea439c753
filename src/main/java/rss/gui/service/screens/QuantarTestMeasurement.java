package rss.gui.service.screens;

import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.GuiListener;
import rss.util.DeviceConstants;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * This is the Test and Measurement panel with two tabs. It tracks the current and the exited tab
 * index so that leaving a tab with a running test first asks for confirmation and then stops that
 * test.
 */
public class QuantarTestMeasurement extends JPanel implements RssConstants, DeviceErrorCodes, AsciiCmdsRulesTable,
        DeviceConstants, RssErrorCodes, ChangeListener {

    //==========
    // constants...
    //==========
    private static final String FILE = "QuantarTestMeasurement";
    private final String MENU_ITEM_NAME = "Test And Measurement Screen";
    private final String STATION_STATUS_ON = "Station is Currently ACCESS ENABLED";
    private final String STATION_STATUS_OFF = "Station is Currently ACCESS DISABLED";
    private final String STATION_STATUS_BTN_ON = "Access Disable";
    private final String STATION_STATUS_BTN_OFF = "Access Enable";
    private final String c_astroTestTabName = "ASTRO Test Pattern";
    private final String c_astroBerRssiTabName = "ASTRO BER & RSSI Report";
    private final String c_noteMessage = "   The Station must be set to Access Disable in order to start any pattern transmission";
    private final String STATION_NOT_KEYED = "Not Keyed";
    private final String STATION_KEYED = "Keyed";
    private final String UNABLE_TO_RETREIVE_CP_ST = "Unable to retreive the Station Type codeplug data";

    public QuantarAstroPattern m_astroTestPanel;
    public QuantarAstroBerAndRssiReportPanel m_astroBerAndRssiReportPanel;
    public JTabbedPane m_testMeasurementTab;
    public String m_stationType;
    public JDialog m_window = null;
    public static InfoPopup infoPopup = new InfoPopup();
    public static ErrorPopup errorPopup = new ErrorPopup();
    public static ConfirmationPopup cPop = new ConfirmationPopup();
    public JLabel m_stationAccessNoteLbl = new JLabel();
    private boolean m_isResetConfirmed = false;
    public JButton m_stationAccessEnableBtn;
    public JButton m_stationAccessDisableBtn;
    public JButton m_stationResetBtn;
    public JLabel m_stationStatusLbl = new JLabel();
    public JLabel m_stationStatusKeyDekeyLbl = new JLabel();
    public JLabel m_stationNoteLbl = new JLabel();
    public int m_currTabIndex = 0;
    public int m_newTabIndex = 0;
    public int m_exitTabIndex = 0;
    public JButton m_astroPanelTestBtn;
    public JButton m_updateStationNoteBtn = new JButton();

    //==========
    // class level data members...
    //==========
    private static Logger m_logger = Logger.getLogger(rss.gui.service.screens.QuantarTestMeasurement.class.getName());

    private boolean m_isClosePort = false;
    private GuiListener m_guiListener;
    private String m_tabTitle;
    private JPanel m_stationAccessPanel;
    private JPanel m_stationStatusPanel;
    private JPanel m_stationNotePanel;
    private JLabel m_noteMessageLbl;
    ServiceWindowHelpButton m_helpBtn = null;
    Vector m_berHelpVect = new Vector();// for the BER and RSSI Report panel
    Vector m_tpHelpVect = new Vector();// for the Test Pattern panel

    //==========
    // class level constructor(s)...
    //==========

    public QuantarTestMeasurement() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter QuantarTestMeasurement:constructor");

        m_astroBerAndRssiReportPanel = new QuantarAstroBerAndRssiReportPanel();
        m_astroTestPanel = new QuantarAstroPattern();
        m_astroPanelTestBtn = new JButton();

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit QuantarTestMeasurement:constructor");
    }

    //==========
    // member function definitions...
    //==========
    public void buildScreen(JDialog g_window, RssStatusBarListener g_statusBarListener) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                "Enter QuantarTestMeasurement:buildScreen "+
                "g_window = "+g_window+
                "g_statusBarListener = "+g_statusBarListener);
        //initialize g_window...
        m_window = g_window;

        //register for g_window events
        m_window.addWindowListener(m_exitWindowListener);

        //set the layout to that defined by java.awt.gridbaglayout
        setLayout(new GridBagLayout());

        //build the Astro Test/Measurement panel
        m_astroTestPanel.buildScreen(m_window, g_statusBarListener);
        m_astroBerAndRssiReportPanel.buildScreen(m_window, g_statusBarListener);

        //create the tab
        m_testMeasurementTab = new JTabbedPane();
        // The order of the tabs matters. Index 0 is BER and RSSI, which is selected at start-up,
        // and index 1 is Test Pattern, which updateHardwareVersion disables by index.
        m_testMeasurementTab.addTab(c_astroBerRssiTabName, m_astroBerAndRssiReportPanel);
        m_testMeasurementTab.addTab(c_astroTestTabName, m_astroTestPanel);

        //add the secondary test/measurement tab panel to the main test/measurement panel
        GridBagAdder.add(this, m_testMeasurementTab, 0, 0, 1.0, 1.0, 1,
                         1, 13, 2, 0, 0, 0, 0, 0);
        //register this instance with the tab pane and select the 0 element one
        m_testMeasurementTab.addChangeListener(this);
        // The change listener is registered before this call. Selecting index 0 here makes no
        // change and fires no switch handling, and both indices start at 0.
        m_testMeasurementTab.setSelectedIndex(0);
        m_currTabIndex = m_testMeasurementTab.getSelectedIndex();
        m_newTabIndex = m_testMeasurementTab.getSelectedIndex();

        m_isClosePort = false;

        //add the note that the station must be disabled to start any astro test/pattern activity
         m_noteMessageLbl = new JLabel();
         m_noteMessageLbl.setText(c_noteMessage);

        //add the note label to the main test/measurement panel
         GridBagAdder.add(this, m_noteMessageLbl, 0, 1, 0.0, 0.0, 1,
                 1, 15, 2, 0, 0, 0, 0, 0);


       //create the Station Access Panel
        JPanel stationAccessPanel = new JPanel();
        m_stationNoteLbl.setText("Station Note: ");
        m_stationNoteLbl.setToolTipText("Indicates the current station access status");
        GridBagAdder.add(stationAccessPanel, m_stationNoteLbl, 1, 1, 0.0, 0.0, 1, 1,
                         10, 0, 0, 0, 50, 0, 0);
        //add the station access text to the panel
        m_stationAccessNoteLbl.setText(" ");        
        GridBagAdder.add(stationAccessPanel, m_stationAccessNoteLbl, 1, 1, 0.0, 0.0, 1, 1,
                         10, 0, 0, 0, 50, 0, 0);
        //add the station note panel to the main test/measurement panel
        GridBagAdder.add(this, stationAccessPanel, 0, 2, 1.0, 0.0, 1,
                         1, 15, 2, 0, 0, 0, 0, 0);

        //add buttons to main panel
        JPanel stationResetPanel = new JPanel();

        // set up the help buttons for the BER and RSSI report tab
        m_berHelpVect.add("do_ber");
        m_tpHelpVect.add("do_test_pat");

		// The help button starts with the BER keywords because the BER tab is the one selected at
		// start-up. stateChanged keeps the keywords in step with the tab afterwards.
		m_helpBtn = new ServiceWindowHelpButton(m_berHelpVect);
        GridBagAdder.add(stationResetPanel, m_helpBtn, 0, 0, 1.0, 1.0, 0, 0,
                         10, 0, 0, 0, 50, 0, 0);
		//enable station access button
        m_stationAccessEnableBtn = new JButton();
        m_stationAccessEnableBtn.setLabel(STATION_STATUS_BTN_OFF);
        GridBagAdder.add(stationResetPanel, m_stationAccessEnableBtn, 0, 0, 1.0, 1.0, 0, 0,
                         10, 0, 0, 0, 50, 0, 0);

        //disable station access button
        m_stationAccessDisableBtn = new JButton();
        m_stationAccessDisableBtn.setLabel(STATION_STATUS_BTN_ON);
        GridBagAdder.add(stationResetPanel, m_stationAccessDisableBtn, 0, 0, 1.0, 1.0, 0, 0,
                         10, 0, 0, 0, 50, 0, 0);

        //Reset station button
        m_stationResetBtn = new JButton();
        m_stationResetBtn.setLabel("Reset");
        GridBagAdder.add(stationResetPanel, m_stationResetBtn, 0, 0, 1.0, 1.0, 0, 0,
                         10, 0, 0, 0, 50, 0, 0);

        //create the Station Status Panel
        m_stationStatusPanel = new JPanel();
        m_stationStatusLbl.setText("Station Status: ");
        m_stationStatusLbl.setToolTipText("Indicates the current station keyup status.");
        GridBagAdder.add(m_stationStatusPanel, m_stationStatusLbl, 1, 1, 0.0, 0.0, 1, 1,
                         10, 0, 0, 0, 50, 0, 0);

        //add the station key/dekeyed status to the panel
        m_stationStatusKeyDekeyLbl.setText(" ");       
        GridBagAdder.add(m_stationStatusPanel, m_stationStatusKeyDekeyLbl, 1, 1, 0.0, 0.0, 1, 1,
                         10, 0, 0, 0, 50, 0, 0);
        //add the station reset panel to the main test/measurement panel
        GridBagAdder.add(this, stationResetPanel, 0, 3, 1.0, 0.0, 1,
                         1, 15, 2, 0, 0, 0, 0, 0);

        //add the status test/measurement panel to the main test/measurement
        GridBagAdder.add(this, m_stationStatusPanel, 0, 4, 1.0, 0.0, 1,
                         1, 15, 2, 0, 0, 0, 0, 0);
        //set up tooltips
        m_stationAccessEnableBtn.setToolTipText("Enable the connected station");
        m_stationAccessDisableBtn.setToolTipText("Disable the connected station");
        m_stationResetBtn.setToolTipText("Resets the station");


        //add the component descriptions to the status bar
        g_statusBarListener.registerComponent(m_stationAccessEnableBtn, "Click to Enable Access to the Station.");
        g_statusBarListener.registerComponent(m_stationAccessDisableBtn, "Click to Disable Access to the Station.");
        g_statusBarListener.registerComponent(m_stationResetBtn, "Reset the Station.");

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit QuantarTestMeasurement:buildScreen");
    }

    /**
     * A null state, a nonzero error, or any state other than ACTIVE or INACTIVE (compared ignoring
     * case) shows the same error popup and leaves the keyed label unchanged. unlockWindow can
     * therefore be called twice on the error paths.
     */
    public void updateStationNote(int g_error, String g_state) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter updateStationNote "+
                    "g_state"+g_state+ "g_error"+g_error);
        //check for errors
        if ((g_error == 0) && (g_state != null)) {

            //case update note for active status
            if (g_state.equalsIgnoreCase("ACTIVE")) {
                m_stationStatusKeyDekeyLbl.setText(STATION_KEYED);
            } //case update note for inactive status
            else if (g_state.equalsIgnoreCase("INACTIVE")) {
                m_stationStatusKeyDekeyLbl.setText(STATION_NOT_KEYED);
            } else {
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
                            "unable to update Station Note");
                unlockWindow();
                popupError(-393273);
            }
        } else {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
                        "unable to update Station Note");
            unlockWindow();
            popupError(-393273);
        }
        unlockWindow();

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit updateStationNote ");
    }

    public void passGuiListener(GuiListener g_guiListener) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter passGuiListener");
        m_guiListener = g_guiListener;

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit passGuiListener");
    }

    //------------------------------------------------------------------------
    // METHOD       : stateChanged
    // PARAMETERS   : g_event - the tab pane generated ChangeEvent
    // RETURN       : none
    // PURPOSE      : This method is called when the selected tab index has changed
    // NOTES        :
    //-----------------------------------------------------------------------
    public void stateChanged(ChangeEvent g_event) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter stateChanged()");

        //retrieve the selected tab index
        m_newTabIndex = m_testMeasurementTab.getSelectedIndex();
        //retrieve the title of the tab being left
        m_tabTitle = m_testMeasurementTab.getTitleAt(m_currTabIndex);
        // A selection that lands back on the current index does nothing. This also covers the
        // setSelectedIndex calls made inside this method, because m_currTabIndex already matches
        // by the time the nested event arrives.
        if (m_newTabIndex != m_currTabIndex) {


            // temp starts as YES so the tab switch goes ahead unless a confirmation dialog is
            // shown and the user answers No.
            int temp = JOptionPane.YES_OPTION;
            if (m_tabTitle.compareTo(c_astroTestTabName) == 0) {
                if (m_astroTestPanel.istestRunning()) {
                    // No abort question is asked while the V52 test runs, so the switch goes ahead
                    // without confirmation in that case.
                    if (!m_astroTestPanel.isV52testRunning()) {
                        temp = JOptionPane.showConfirmDialog(RssMain.getInstance(), "Do you want to abort the Astro Test Pattern?", "Abort Confirmation", JOptionPane.YES_NO_OPTION);
                    }
                }
		    }
            // Both checks test the title of the tab being left, so at most one of the two
            // confirmation dialogs appears for a given switch.
            if (m_astroBerAndRssiReportPanel.isAstroBerAndRssiRunning()){
               	if (m_tabTitle.compareTo(c_astroBerRssiTabName) == 0) {
               		// If an earlier answer was No, the second question is skipped and the No
               		// answer stands.
               		if (temp != JOptionPane.NO_OPTION)
			        	temp = JOptionPane.showConfirmDialog(RssMain.getInstance(), "Do you want to abort the Astro BER and RSSI Measurement?", "Abort Confirmation", JOptionPane.YES_NO_OPTION);
           		}
			}

	        // Any answer other than No, including closing the dialog without choosing, counts as
	        // consent to stop the running activity on the tab being left.
	        if (temp != JOptionPane.NO_OPTION) {
                if (m_tabTitle.compareTo(c_astroTestTabName) == 0) {
                    m_astroTestPanel.setAstroTestRunning(false);
                    // The hidden m_updateStationNoteBtn is clicked programmatically, so whatever
                    // action listeners are registered on it run here. Without it, the keyed status
                    // label is not refreshed after the test stops.
                    m_updateStationNoteBtn.doClick();
                    // The help keywords switch to those of the other tab. This holds only because
                    // there are exactly two tabs: leaving the Test Pattern tab means arriving at
                    // the BER tab.
                    m_helpBtn.updateKeywords(m_berHelpVect);
		        } else if (m_tabTitle.compareTo(c_astroBerRssiTabName) == 0) {
                    m_astroBerAndRssiReportPanel.setAstroBerAndRssiRunning(false);
                    m_astroBerAndRssiReportPanel.stopTestRunning();
                    m_updateStationNoteBtn.doClick();
                    // Leaving the BER tab means arriving at Test Pattern, so the Test Pattern help
                    // keywords are loaded here.
                    m_helpBtn.updateKeywords(m_tpHelpVect);
                }
                //remember the tab being left and exit its process
                m_exitTabIndex = m_currTabIndex;
                // m_guiListener must already have been set through passGuiListener; otherwise this
                // call fails on the first confirmed tab change.
                m_guiListener.exitProcess();

                // then select the new tab
                m_testMeasurementTab.setSelectedIndex(m_newTabIndex);
                //set the current tab index to the new tab index
                m_currTabIndex = m_newTabIndex;
                //retrieve the selected tab's title for later reference
                m_tabTitle = m_testMeasurementTab.getTitleAt(m_currTabIndex);
                // Arriving at the Test Pattern tab fires the hidden m_astroPanelTestBtn so that
                // its listeners start that tab's process. Arriving at the BER tab triggers
                // nothing.
                if (m_tabTitle.compareTo(c_astroTestTabName) == 0) {
                    // click new tab button
                    m_astroPanelTestBtn.doClick();
                } else if (m_tabTitle.compareTo(c_astroBerRssiTabName) == 0) {
                    // do nothing
                }

            } else {
                //reset the selected tab index
                m_testMeasurementTab.setSelectedIndex(m_currTabIndex);
                //keep the current tab index
                m_currTabIndex = m_currTabIndex;
            }
        }
    	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit stateChanged()");
    }
    
    /**
     * Returns -1 when the codeplug read throws RssCoreException or yields null. A value that is
     * not an integer is not caught here; Integer.parseInt throws NumberFormatException to the
     * caller.
     */
    private int getCPFieldIntValue(String g_fieldName) {
    	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter getCPFieldIntValue() ");
    	String cpFieldValue = "";
    	String fieldRValue = null;
    	int fieldValue = -1;
    	
        try {
            fieldRValue = DataHandler.getInstance().getCodeplugFieldValue(g_fieldName);
        } catch (RssCoreException g_rssCoreException) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
                        "RSSCoreException: " + g_rssCoreException);
        }

        if (fieldRValue != null) {
        	fieldValue = Integer.parseInt(fieldRValue);   		
        } 
        
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");
        return fieldValue;
    }
    
    
    //------------------------------------------------------------------------
    // METHOD       : isAstroCapable
    // PARAMETERS   : none
    // RETURN       : boolean - false if this platform station is NOT astro capable
    //              : AND true if this platform station is astro capable
    // NOTES        : no pre-condition or post-condition 
    //------------------------------------------------------------------------
    public boolean isAstroCapable() {
    	final int UNDEFINED = -1;
        boolean bValue = false;
        int stationTypeAstroValue = 0;
        int stationTypeAstroCaiValue = 0;
        
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter isAstroCapable");
        
		// get the codeplug station type fields
		stationTypeAstroValue = getCPFieldIntValue("station_info.station_info_table.station_type.astro");
		stationTypeAstroCaiValue = getCPFieldIntValue("station_info.station_info_table.station_type.cai_astro");
		
		// A missing field is only audited here. Processing continues, and -1 matches neither
		// capable combination, so the method returns false.
		if ((stationTypeAstroValue == UNDEFINED) || (stationTypeAstroCaiValue == UNDEFINED)) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "isAstroCapable(): Could not get codeplug field values");
		}

        // Only two combinations count as capable. With astro=1 and cai_astro=1 the station is CAI
        // capable; with astro=1 and cai_astro=0 it is VSELP capable. Any other pair leaves
        // m_stationType unchanged and returns false.
        if ((stationTypeAstroValue == 1) && (stationTypeAstroCaiValue == 1)) {
            m_stationType = "ASTRO CAI CAPABLE";
		    bValue = true;
		} else if ((stationTypeAstroValue == 1) && (stationTypeAstroCaiValue == 0)) {
		    m_stationType = "ASTRO VSELP CAPABLE";
		    bValue = true;
		}
		
    	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit isAstroCapable " + bValue);
        return bValue;
    }

    private void popupInfo(int g_errorCode) {
        // displays any pop information.
        if (QuantarTestMeasurementScreenMaker.m_Visible) {
            infoPopup.display(g_errorCode);
        }
    }

    private void popupError(int g_errorCode) {
        // displays any pop error using an "oops" window with g_error code

        if (QuantarTestMeasurementScreenMaker.m_Visible) {
            errorPopup.display(g_errorCode);
        }
    }

    //------------------------------------------------------------------------
    // METHOD       : lockWindow
    // PARAMETERS   : none
    // RETURN       : none
    // PURPOSE      :
    // NOTES        : this is a pre-condition and post-condition method
    //------------------------------------------------------------------------
    public void lockWindow() {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter lockWindow()");
        // the window itself is left enabled; only the call is audited
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit lockWindow()");
    }

    //------------------------------------------------------------------------
    // METHOD       : unlockWindow
    // PARAMETERS   : none
    // RETURN       : none
    // PURPOSE      :
    // NOTES        : this is a pre-condition and post-condition method
    //------------------------------------------------------------------------
    public void unlockWindow() {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter unlockWindow()");
        // the window itself is left unchanged; only the call is audited
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit unlockWindow()");
    }

    // This method handles station reset.
    public void handleStationReset(int g_error) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter handleStationReset method ");

        // A successful reset closes the current window. A failure leaves it open and only shows
        // the error.
        if (g_error != 0) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to handle reset. ");
            popupError(g_error);

        } // end if
        else {
            // the station has been reset
            // close the current window
            RssWindowHandler.getInstance().closeCurrentWindow();
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit handleStationReset method ");
    }

    public void closeScreen(int g_error) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter closeScreen method ");

        if (g_error != 0) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to close screen ");
            popupError(g_error);

        } // end if

        // The log file is closed only when the last exited tab was BER and RSSI and no V52 test is
        // running. This relies on m_exitTabIndex, which stateChanged or windowClosing keep up to
        // date.
        if (isAstroRSSIBERMeasurementPanel()) {
            m_astroBerAndRssiReportPanel.closeLogFile();
        }
        // This is cleared after the error popup above, so an error passed into closeScreen is
        // still displayed.
        QuantarTestMeasurementScreenMaker.m_Visible = false;

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit closeScreen method ");
    }

    //------------------------------------------------------------------------
    // METHOD       : isAstroTestPanel
    // PARAMETERS   : none
    // RETURN       : boolean
    // PURPOSE      :
    // NOTES        :
    //------------------------------------------------------------------------
    public boolean isAstroTestPanel() {
        // return true if the current tab panel is the Astro Test panel
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isAstroTestPanel");

        boolean bValue = false;

        //retrieve the selected tab's title for later reference
        m_tabTitle = m_testMeasurementTab.getTitleAt(m_currTabIndex);
        // m_currTabIndex is used, not the selected index, so during a rejected switch this method
        // still reports the tab the user stayed on.
        if ((m_tabTitle.compareTo(c_astroTestTabName) == 0) && (!m_astroTestPanel.isV52testRunning())) {
            bValue = true;
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isAstroTestPanel");
        return bValue;
    }

    //------------------------------------------------------------------------
    // METHOD       : isAstroRSSIBERMeasurementPanel
    // PARAMETERS   : none
    // RETURN       : boolean
    // PURPOSE      :
    // NOTES        :
    //------------------------------------------------------------------------
    public boolean isAstroRSSIBERMeasurementPanel() {
        // return true if the exited tab panel is the Astro BER and RSSI panel
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isAstroMeasurementPanel");

        boolean bValue = false;

        //retrieve the exited tab's title
        m_tabTitle = m_testMeasurementTab.getTitleAt(m_exitTabIndex);
        if ((m_tabTitle.compareTo(c_astroBerRssiTabName) == 0) && (!m_astroTestPanel.isV52testRunning())) {
            bValue = true;
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isAstroMeasurementPanel");
        return bValue;
    }

    /**
     * This method handles the hardware version reported by the station.
     * OMNITAC and ASTROTAC hardware close the screen.
     * @param g_error : RSS error code.
     */
    public void updateHardwareVersion(int g_error, String g_hardwareVers) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE," Enter updateHardwareVersion() "+
                                                        "g_error"+g_error+
                                                        "g_hardwareVers"+g_hardwareVers);

        //check if successful
        if (g_error == 0) {
        	
			// A station that is not astro capable keeps the window open but has tab index 1
			// disabled. Index 1 is the Test Pattern tab because of the order in which buildScreen
			// adds the tabs.
			if (!(this.isAstroCapable())) {
				m_astroBerAndRssiReportPanel.setAstroCapable(false);
				// Index 1 refers to the second tab added in buildScreen, so reordering the addTab
				// calls changes which tab is disabled.
				m_testMeasurementTab.setEnabledAt(1, false);
			}         	
         	
            // Both OMNITAC and ASTROTAC hardware close the service window even when the call
            // succeeded. Matching is case sensitive, and a null g_hardwareVers would throw here.
            if (g_hardwareVers.equals("OMNITAC") || g_hardwareVers.equals("ASTROTAC")) {
                //the dialog is no longer locked " the user can use another service dialog
                //unlock window
                unlockWindow();
                //display error msg
                errorPopup.display(-589824);
                //the QuantarTestMeasurement dialog is no longer visible
                QuantarTestMeasurementScreenMaker.m_Visible = false;

                //close this dialog - send the close service dialog event to the RssWindowHandler
                RssWindowHandler.getInstance().closeServiceWindow();

                m_guiListener.exitProcess();
            }

        } // end if g_error is an astro no message error
        else if ((g_error == -196414) || (g_error == -196417)
                || (g_error == -196412) || (g_error == -196475)) {
            if (!(this.isAstroCapable())) {
                //disable the Astro Test Panels for the platform radio.
                m_astroBerAndRssiReportPanel.setAstroCapable(false);
				m_testMeasurementTab.setEnabledAt(1, false);
            }
        } else {
            //the dialog is no longer locked " the user can use another service dialog
            //unlock window
            unlockWindow();
            //display error msg
            errorPopup.display(g_error);
            //the QuantarTestMeasurement dialog is no longer visible
            QuantarTestMeasurementScreenMaker.m_Visible = false;

            //close this dialog - send the close service dialog event to the RssWindowHandler
            RssWindowHandler.getInstance().closeServiceWindow();

            m_guiListener.exitProcess();
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateHardwareVersion()");

    }

    /**
     *  This method displays any errors reported while starting the service session.
     * @param g_error  : RSS error code.
     */
    public void handleStartSession(int g_error) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter handleStartSession "+
                                                        g_error);
        // Any nonzero error shows one fixed session error, not the code that was passed in.
        if (g_error != 0) {
            errorPopup.display(-589926);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit handleStartSession");

    }

    public boolean isDeviceReset() {

        final String METHOD_NAME = "isDeviceReset()";

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, toString(), "Enter " + METHOD_NAME);

        boolean rtnValue = false;

        // Pop-up confirmation dialog box
        cPop.display("You Have Requested To Reset The Connected Device. " + "Do You Wish To Proceed?");
        rtnValue = cPop.getStatus();
        if (rtnValue) {

            // Change temporarily the serial timeout to 20 seconds
            System.setProperty("css.serialASCIITimeout", Integer.toString(20000));

            // Set the reset confirmed flag to the return value
            m_isResetConfirmed = rtnValue;

        } // end if ( rtnValue ) user confirmed reset

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, toString(), "Exit " + METHOD_NAME + ", arguments: " + "rtnValue = ");

        return (rtnValue);

    } // end isDeviceReset()

    public void updateResetDependencies(int g_error) {

        final String METHOD_NAME = "updateResetDependencies()";

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, toString(), "Enter " + METHOD_NAME + ", arguments: " + "g_error = " + g_error);

        // Restore temporary serial timeout
        System.setProperty("css.serialASCIITimeout", Integer.toString(2500));

        if (g_error != 0) {

            // Unable to reset the device.
            // Pop-up error dialog box warning user of the current error.
            errorPopup.display(g_error);

        } // end if ( g_error != 0 )

        Audit.audit(RssConstants.AUDIT_EXIT_METHOD, toString(), "Exit " + METHOD_NAME);

    } // end updateResetDependencies()

    public boolean isResetConfirmed() {
        return m_isResetConfirmed;
    }

    public void updateStationEnableSet(int g_error) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter updateStationEnabledSet "+ "g_error"+g_error);

        //check for errors
        if (g_error == 0) {

            //lock the window
            lockWindow();
            // now sleep for a bit
            try {
                // The calling thread blocks for 4000 ms before the access state is shown. If this
                // runs on the event dispatch thread, the whole user interface freezes for that
                // time.
                Thread.currentThread().sleep(4000);
            } catch (InterruptedException g_e) {
                //unlock the window
                unlockWindow();
            }
            //unlock window
            unlockWindow();

            //indicate that station access is enabled
            m_stationAccessNoteLbl.setText(STATION_STATUS_ON);
            //inform the involved panels
            m_astroBerAndRssiReportPanel.setStationAccessIsEnabled(true);
            m_astroTestPanel.setStationAccessIsEnabled(true);
        } else {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, this.toString(),
                        "unable to update station status");
            errorPopup.display(g_error);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit updateStationEnabledSet ");
    }

    public void updateStationDisableSet(int g_error) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter updateStationDisabledSet "+ "g_error"+g_error);
        //check for errors
        if (g_error == 0) {
            //lock the window
            lockWindow();

            try {
                // Unlike the enable case, an interruption here still goes on to mark access as
                // disabled, then calls unlockWindow a second time.
                Thread.currentThread().sleep(4000);
            } catch (InterruptedException g_e) {
                //unlock window
                unlockWindow();
            }

            //indicate that station access is disabled
            m_stationAccessNoteLbl.setText(STATION_STATUS_OFF);
            //inform the involved panels
            m_astroBerAndRssiReportPanel.setStationAccessIsEnabled(false);
            // Both panels must be told the new access state. According to the note label, pattern
            // transmission is meant to start only while access is disabled.
            m_astroTestPanel.setStationAccessIsEnabled(false);

            //unlock the window
            unlockWindow();
        } else {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
                        "unable to update station status");
            errorPopup.display(g_error);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit updateStationDisabledSet ");
    }

    public boolean isClosePort() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter isClosePort");

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Exit isClosePort");
        return m_isClosePort;
    }

    public void handleCheckPort(int g_error) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter handleCheckPort");

        if (g_error != 0)
            errorPopup.display(g_error);

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit handleCheckPort");
    }


        /**
         * A static nested class holds an explicit reference to the panel, so that closing the
         * window can set its close-port flag and exit tab index.
         */
        static class GuiWindowAdapter extends WindowAdapter {
            //===========
            // data members inner class...
            //===========
            private final QuantarTestMeasurement outer;


            //===========
            // member functions inner class...
            //===========
            // constructor...
            GuiWindowAdapter(QuantarTestMeasurement g_outer) {
                outer = g_outer;
            }

        public void windowClosing(WindowEvent g_event) {
            // Setting this flag is the only place m_isClosePort becomes true; buildScreen resets
            // it to false, and isClosePort reports it to the caller.
            outer.m_isClosePort = true;
            // Recording the current tab as the exited tab lets isAstroRSSIBERMeasurementPanel,
            // called from closeScreen, decide whether the BER and RSSI log file must be closed
            // when the dialog is closed from its title bar.
            outer.m_exitTabIndex = outer.m_currTabIndex;
        }
    }

    /**
     * This is created during field initialization, before the constructor body runs, and
     * buildScreen attaches it to the dialog.
     */
    private GuiWindowAdapter m_exitWindowListener = new GuiWindowAdapter(this);


//end class definition:
}
