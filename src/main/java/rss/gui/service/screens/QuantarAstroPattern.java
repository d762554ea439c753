/*
 * A Swing panel for choosing a test pattern for a station to transmit, starting and stopping it,
 * and showing the transmit frequency and the pattern status. buildScreen must run first: it
 * creates the labels, the combo box and both buttons, and it stores the dialog that lockWindow and
 * unlockWindow enable and disable. The get* methods supply values as one-element Object arrays.
 * The update* and handle* methods take an error code, plus a device result where there is one, and
 * refresh the status label and the start/stop button pair. Three flags carry state between these
 * calls: m_testRunning, m_V52TestRunning and the latched m_v52Station.
 */
package rss.gui.service.screens;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rss.audit.Audit;
import rss.datahandling.DataHandler;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.util.DeviceConstants;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

public class QuantarAstroPattern extends JPanel implements RssConstants, DeviceErrorCodes, DeviceConstants {
    
    /**
     * Zero-based position of "C4FM MOD" in the combo box items built in buildScreen ("STD DEV",
     * "LOW DEV", "V.52", "C4FM MOD"), so it must change if that list is reordered.
     */
    private final static int C4FM_PatternIndex = 3;
    
    /**
     * Its item strings must match the literals compared in getAstroTone, updateSetAstroTone and
     * updateAstroTone exactly, or those branches never fire.
     */
    public JComboBox m_selectedTxPatternCbBox;

    /**
     * Status-label texts. The first is the idle text shown at build time and whenever a pattern is
     * reported off.
     */
    private final String ASTRO_TEST_PATTERN = "No Test Patterns Active.";
    private final String ASTRO_TEST_PATTERN_STD_DEV = "Std Dev Is On.";
    private final String ASTRO_TEST_PATTERN_LOW_DEV = "Low Dev Is On.";
    private final String ASTRO_TEST_PATTERN_V52 = "V.52 Test Pattern Is On.";
    private final String ASTRO_TEST_PATTERN_C4FM = "C4FM Test Pattern Is On.";
    private final String V52_ON = "V.52 Is On.";
    private final String V52_OFF = "V.52 Is Off.";
    private final static int V52 = 1;
    private final static int SYMBOL_RATE = 2;
    private final static int TEST_TONE = 3;
    private final static int C4FM = 4;
    private final static int LOW_DEVIATION = 6;

    public JButton m_startPatternTransmissionBtn, m_stopPatternTransmissionBtn;

    private final static String FILE = "QuantarTestMeasurementScreen:AstroTestPanelTab";

    private String c_startPatternTx = "Start Pattern Transmission";
    private String c_stopPatternTx = "Stop Pattern Transmission";

    public JLabel m_transmitFreqValueLbl, c_transmitFreqLbl, m_astroToneStatusLbl;

	public String m_hardwareVers = null;
	
    public JButton m_astroPanelTestBtn2;

    /**
     * Static, so every instance of this panel shares the same three popup objects.
     */
    public static ErrorPopup m_errorPopup = new ErrorPopup();

    public static InfoPopup m_infoPopup = new InfoPopup();

    public static ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

    /**
     * Set by patternStartedUpdate and cleared by patternStopUpdate.
     */
    private boolean m_patternTestState;
    /**
     * Read by istestRunning, and also writable from outside through setAstroTestRunning.
     */
    private boolean m_testRunning;
    private boolean m_V52TestRunning;

    /**
     * Latched to true when a device call returns -196414, -196417 or -196412, and nothing in this
     * class sets it back to false. Once it is true, the success branches of updateSetAstroTone and
     * updateSetAstroToneOff are skipped.
     */
    private boolean m_v52Station;

    /**
     * Null until buildScreen stores the dialog, so lockWindow or unlockWindow called before then
     * throws NullPointerException.
     */
    private JDialog m_window;

    public QuantarAstroPattern() {
        // Created here rather than in buildScreen, and never added to a layout, so that
        // updateAstroTone can call doClick on it whether or not the screen has been built.
        m_astroPanelTestBtn2 = new JButton();

        m_patternTestState = false;
        m_testRunning = false;
        m_V52TestRunning = false;
	}

    /**
     * Builds three stacked rows: frequency and pattern chooser in row 0, status label in row 1,
     * and the start/stop buttons in row 2. It always returns 1. The start button is left disabled,
     * so another caller must enable it later, through setStationAccessIsEnabled(false) or
     * patternStopUpdate.
     */
    public int buildScreen(JDialog window, RssStatusBarListener statusBar) {
        String[] patterns = { "STD DEV", "LOW DEV", "V.52", "C4FM MOD"};
		
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter QuantarAstroPattern:buildScreen"+statusBar);
        m_window = window;
        setLayout(new GridBagLayout());
		
        JPanel innerAstroTonePanel = new JPanel();
        innerAstroTonePanel.setLayout(new GridBagLayout());
		
        c_transmitFreqLbl = new JLabel("Transmit Frequency (MHz)");
        GridBagAdder.add(innerAstroTonePanel, c_transmitFreqLbl, 0, 0,0.0,0.0, 1, 1, GridBagConstraints.WEST, 0, 10, 3, 1, 3, 0);
		
        m_transmitFreqValueLbl = new JLabel("N/A");
        GridBagAdder.add(innerAstroTonePanel, m_transmitFreqValueLbl, 1, 0,50.0,0.0,1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 50, 1, 10, 0);
		
        JLabel selectedTxPatternLbl = new JLabel("Select Pattern to Transmit");
        GridBagAdder.add(innerAstroTonePanel, selectedTxPatternLbl, 0, 1,0.0,0.0, 1, 1, GridBagConstraints.WEST, 0, 10, 3, 1, 3, 0);
		
        m_selectedTxPatternCbBox = new JComboBox(patterns);
        GridBagAdder.add(innerAstroTonePanel, m_selectedTxPatternCbBox, 1, 1,50.0,0.0,1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 50, 1, 10, 0);
		
        GridBagAdder.add(this, innerAstroTonePanel, 0, 0,0.0,0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 3, 1, 10, 0);

        JPanel innerAstroToneTonePanel1 = new JPanel();
				
        m_astroToneStatusLbl = new JLabel();
        m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN);

        GridBagAdder.add(innerAstroToneTonePanel1, m_astroToneStatusLbl, 0, 0,0.0,0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 10, 50, 1, 10, 0);
				
        GridBagAdder.add(this, innerAstroToneTonePanel1, 0, 1,0.0,0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 10, 3, 1, 10, 0);

        JPanel middleButtonPanel = new JPanel();
        middleButtonPanel.setLayout(new GridBagLayout());

        // Start pattern Tx Button
        m_startPatternTransmissionBtn = new JButton(c_startPatternTx);		
        GridBagAdder.add(middleButtonPanel, m_startPatternTransmissionBtn, 0, 0,0.0,0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 20, 0, 20, 0, 0);
		
        // Stop pattern Tx Button
        m_stopPatternTransmissionBtn = new JButton(c_stopPatternTx);		
        // Placed in the same cell as the start button. Only one of the two is visible at any time,
        // so the pair behaves like one toggling button.
        GridBagAdder.add(middleButtonPanel, m_stopPatternTransmissionBtn, 0, 0,0.0,0.0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 20, 0, 20, 0, 0);
		
        GridBagAdder.add(this, middleButtonPanel, 0, 2,0.0,0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 3, 1, 3, 0);

        m_stopPatternTransmissionBtn.setEnabled(false);
        m_stopPatternTransmissionBtn.setVisible(false);

        c_transmitFreqLbl.setToolTipText("Current Transmit Frequency of the Station");
        statusBar.registerComponent(m_selectedTxPatternCbBox, "Choose one of the patterns from the given choices");
        selectedTxPatternLbl.setToolTipText("Identifies the type of pattern to generate");
		
        statusBar.registerComponent(m_startPatternTransmissionBtn, "Click to start/stop generating the chosen pattern.");
        m_startPatternTransmissionBtn.setToolTipText("Start/Stop generating the chosen pattern");
		
        m_startPatternTransmissionBtn.setEnabled(false);
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, "Exit QuantarAstroPattern:buildScreen");
		
        return 1;
    }
    
    /**
     * Returns -1 when the codeplug field is null or the lookup throws RssCoreException; that
     * exception is logged and swallowed. A value that is not numeric makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    private int getCPFieldIntValue(String fieldName) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getCPFieldIntValue() ");
        String val = null;
        int value = -1;
        try {
            val = DataHandler.getInstance().getCodeplugFieldValue(fieldName);
        } catch (RssCoreException rce) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "RSSCoreException: " + rce);
        }
        if (val != null)
            value = Integer.parseInt(val);
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");
        return value;
    }

    /**
     * True only when the receiver's astrotac field is 1 and the power-amp board field is 0. A
     * missing field reads as -1, which matches neither test, so unreadable data yields false
     * rather than an error. For example, (pa=0, astro=1) gives true, and (pa=-1, astro=1) gives
     * false.
     */
    public boolean isAstroTAC_Rcvr() {
        boolean isAstroTACRcvr = false;
        int powerAmpBoardEnabled = 0;
        int astroTACRcvrEnabled = 0;

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isAstroTAC_Receiver");

        powerAmpBoardEnabled = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.power_amp.board_enable");
        astroTACRcvrEnabled = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.receiver_1.astrotac_rcvr");
        if (powerAmpBoardEnabled == -1 || astroTACRcvrEnabled == -1) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
                    "isAstroTAC_Rcvr(): Could not get codeplug field value");
        }

        // The -1 check above only logs, so this test still runs on whatever values came back.
        if ((astroTACRcvrEnabled == 1) && (powerAmpBoardEnabled == 0))
            isAstroTACRcvr = true;

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isAstroTAC_Receiver "
                + isAstroTACRcvr);
        return (isAstroTACRcvr);
    }

    /**
     * Reads the same two fields as isAstroTAC_Rcvr but needs astro=0 and pa=0. Because the astro
     * field cannot be both 0 and 1, at most one of the two checks can be true for the same data.
     */
    public boolean isQuantarSatelliteRcvr() {
        boolean isSatelliteRcvr = false;
        int powerAmpBoardEnabled = 0;
        int astroTACRcvrEnabled = 0;

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                "Enter isQuantarSatelliteRcvr");

        powerAmpBoardEnabled = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.power_amp.board_enable");
        astroTACRcvrEnabled = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.receiver_1.astrotac_rcvr");

        if (powerAmpBoardEnabled == -1 || astroTACRcvrEnabled == -1) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
                    "isQuantarSatelliteRcvr(): Could not get codeplug field value");
        }

        if ((astroTACRcvrEnabled == 0) && (powerAmpBoardEnabled == 0)) {
            isSatelliteRcvr = true;
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
                "Exit isQuantarSatelliteRcvr " + isSatelliteRcvr);
        return (isSatelliteRcvr);
    }
    
	/**
	 * Returns false, disables the start button and shows an error popup when either receiver check
	 * matches. Because the two checks exclude each other, at most one popup appears per call; with
	 * (pa=1, any astro), neither matches and the result stays true.
	 */
	public boolean verifyHardwareConfig()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, "Enter method verifyHardwareConfig()");
		boolean validConfiguration = true;

		if (isQuantarSatelliteRcvr()) {
			validConfiguration = false;
			m_startPatternTransmissionBtn.setEnabled(false);
			popupError(-589932);
		}
		
		if (isAstroTAC_Rcvr()) {
			validConfiguration = false;
			m_startPatternTransmissionBtn.setEnabled(false);
			popupError(-589931);
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, "Exit method verifyHardwareConfig()");
		return validConfiguration;
 	}

    /**
     * Returns the latched m_v52Station flag. It also re-enables the dialog as a side effect, so
     * calling it releases any lock taken by lockWindow.
     */
    public boolean isDeviceV52() {
        boolean v52Device = true;

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isDeviceV52");
        if (m_v52Station) {
            v52Device = true;
        } else {
            v52Device = false;
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isDeviceV52"
                + v52Device);
		
        unlockWindow();
        return (v52Device);
    }

    /**
     * Locks the dialog while it updates the labels and unlocks it afterward on both paths. The
     * device frequency is divided by 1,000,000 to show MHz; for example, "851012500" is displayed
     * as 851.0125. A non-numeric string makes parseDouble throw before unlockWindow runs.
     */
    public void updateTxFreq(int error, String txFreq) {
        double convertedFreq = 0;

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                "Enter updateTxFreq g_error" + error + "g_txFreq" + txFreq);
        lockWindow();
        if (error == 0 && txFreq != null) {
            convertedFreq = Double.parseDouble(txFreq) / 1000000;
            m_transmitFreqValueLbl.setText(Double.toString(convertedFreq));
        } else {
            // On failure, the frequency row is hidden rather than left showing "N/A". Unlike
            // popupError, this popup shows without checking whether the screen is visible.
            m_transmitFreqValueLbl.setVisible(false);
            c_transmitFreqLbl.setVisible(false);
            m_errorPopup.display(error);
        }

        unlockWindow();
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateTxFreq ");
    }

    /**
     * Mirrors a tone read back from the device into the status label and the combo box, and
     * switches the buttons to the running state. "OFF" only resets the label; it does not call
     * patternStopUpdate or clear m_V52TestRunning. An unrecognised tone string changes nothing.
     */
    public void updateAstroTone(int error, String astroTone) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                "Enter updateAstroTone g_error" + error + "g_astroTone"
                        + astroTone);
        if (error == 0 && astroTone != null) {
            if (astroTone.equalsIgnoreCase("STD_DEV")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_STD_DEV);
                // setSelectedItem on this non-editable combo box ignores any value not in its
                // list, so this literal must match the patterns array exactly.
                m_selectedTxPatternCbBox.setSelectedItem("STD DEV");			// SelectedItem should also be set
                patternStartedUpdate();					
            } else if (astroTone.equalsIgnoreCase("LOW_DEV")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_LOW_DEV);
                m_selectedTxPatternCbBox.setSelectedItem("LOW DEV");					// SelectedItem should also be set
                patternStartedUpdate();
            } else if (astroTone.equalsIgnoreCase("V52")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_V52);
                m_selectedTxPatternCbBox.setSelectedItem("V.52");				// SelectedItem should also be set
                m_V52TestRunning = true;
                patternStartedUpdate();
            } else if (astroTone.equalsIgnoreCase("C4FM")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_C4FM);
                m_selectedTxPatternCbBox.setSelectedItem("C4FM MOD");	// SelectedItem should also be set
                patternStartedUpdate();
            } else if (astroTone.equalsIgnoreCase("OFF")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN);
            }
        } else if (error == -196414
                || error == -196417
                || error == -196412) {
            // For these three codes, the station is latched as V.52 and the hidden button is
            // clicked programmatically, which fires the action listeners attached to it on the
            // calling thread.
            m_v52Station = true;
            m_astroPanelTestBtn2.doClick();
        } else {
            unlockWindow();
            popupError(error);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateAstroTone ");
    }

    /**
     * Translates the combo box label into the device spelling: "STD DEV" becomes STD_DEV, "V.52"
     * becomes V52, "C4FM MOD" becomes C4FM. The single element stays null when nothing is
     * selected, after an info popup, or when the label is unknown.
     */
    public Object[] getAstroTone() {
        Object[] result = { null };
        result[0] = null;
        String pattern = null;

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getAstroTone ");
        pattern = (String) m_selectedTxPatternCbBox.getSelectedItem();
        if (pattern != null) {
            if (pattern.equalsIgnoreCase("STD DEV")) {
                result[0] = "STD_DEV";
            } else if (pattern.equalsIgnoreCase("LOW DEV")) {
                result[0] = "LOW_DEV";
            } else if (pattern.equalsIgnoreCase("V.52")) {
                result[0] = "V52";
            } else if (pattern.equalsIgnoreCase("C4FM MOD")) {
                result[0] = "C4FM";
            }
        } else {
            m_infoPopup
                    .display("Please Select a Test Pattern to Generate.");
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getAstroTone "
                + result[0]);
        return result;
    }

    /**
     * Handles the reply to starting a pattern, and uses the current combo box selection rather
     * than a value echoed by the device. m_testRunning becomes true on every call, failures
     * included, and stays true until patternStopUpdate, handleSetV52Off or setAstroTestRunning
     * clears it.
     */
    public void updateSetAstroTone(int error) {
        String pattern = null;

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                "Enter updateSetAstroTone g_error" + error);

        pattern = (String) m_selectedTxPatternCbBox.getSelectedItem();
		
        m_testRunning = true;
	
        if (error == 0 && pattern != null && (!m_v52Station)) {
            if (pattern.equalsIgnoreCase("STD DEV")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_STD_DEV);
                patternStartedUpdate();
            } else if (pattern.equalsIgnoreCase("LOW DEV")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_LOW_DEV);
                patternStartedUpdate();
            } else if (pattern.equalsIgnoreCase("V.52")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_V52);
                m_V52TestRunning = true;
                patternStartedUpdate();
            } else if (pattern.equalsIgnoreCase("C4FM MOD")) {
                m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN_C4FM);
                patternStartedUpdate();
            }
        } else {
            // This branch also runs with error 0 when the station is already latched as V.52, or
            // when nothing is selected; in that case none of the three codes match, so popupError
            // receives 0.
            if ((error == -196414)
                    || (error == -196417)
                    || (error == -196412)) {
                m_v52Station = true;
            } else {
                popupError(error);
            }
        }

 		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateSetAstroTone ");
	}

    /**
     * Handles the reply to stopping a pattern. On success it resets the label, clears the V.52
     * flag, and swaps the buttons back through patternStopUpdate, which also clears m_testRunning.
     */
    public void updateSetAstroToneOff(int error) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                "Enter updateSetAstroToneOff g_error" + error);

        if (error == 0 && (!m_v52Station)) {
        m_astroToneStatusLbl.setText(ASTRO_TEST_PATTERN);
        m_V52TestRunning=false;
        patternStopUpdate();	
        } else if ((error == -196414)
				|| (error == -196417)
				|| (error == -196412)) {
				m_v52Station = true;
		} else {
            popupError(error);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateSetAstroToneOff ");
	}

    /**
     * The three special codes are treated as V.52 off, without a popup. The dialog is unlocked at
     * the end on every path, so the error path unlocks it twice.
     */
    public void updateGetV52(int error, String v52Status) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "updateGetV52 g_error"
                + error + "g_v52Status" + v52Status);

        if (error == 0 && v52Status != null) {
            if (v52Status.equalsIgnoreCase("ON")) {
                m_astroToneStatusLbl.setText(V52_ON);
            } else {
                m_astroToneStatusLbl.setText(V52_OFF);
            }
        } else if ((error == -196414)
				|| (error == -196417)
				|| (error == -196412)) {
			m_astroToneStatusLbl.setText(V52_OFF);
		} else {
            unlockWindow();
            popupError(error);
        }
        unlockWindow();
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateGetV52  ");
    }

    /**
     * On success, marks a test as running and shows the stop button. It does not set
     * m_V52TestRunning or change the status label.
     */
    public void handleSetV52On(int error) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "handleSetV52On");

        if (error != 0) {
            popupError(error);
        } else {
            m_testRunning = true;
            patternStartedUpdate();
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "handleSetV52On");
    }

    /**
     * On success, patternStopUpdate already clears m_testRunning, so the assignment after it only
     * repeats that.
     */
    public void handleSetV52Off(int error) {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "handleSetV52Off");

        if (error != 0) {
            popupError(error);
        } else {
            patternStopUpdate();
            m_testRunning = false;
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "handleSetV52Off");
    }

    /**
     * The logic is inverted: when station access is enabled, the start button is disabled, and
     * when access is disabled, the button is enabled.
     */
    public void setStationAccessIsEnabled(boolean isEnabled) {
        if (isEnabled) {
            m_startPatternTransmissionBtn.setEnabled(false);
        } else {
            m_startPatternTransmissionBtn.setEnabled(true);
        }
    }

    /**
     * Always returns the string "0" in a one-element array, whatever the panel state.
     */
    public Object[] getTXSetPwr() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetPwr");
        Object[] result = { null };
        result[0] = "0";

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetPwr"
                + result[0]);
        return result;
    }

    /**
     * Always returns the string "0" in a one-element array, like getTXSetPwr.
     */
    public Object[] getTXSetFreq() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetFreq");
        Object[] result = { null };
        result[0] = "0";

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetFreq"
                + result[0]);
        return result;
    }

    /**
     * Does not set m_testRunning; callers that need it set it themselves, as updateSetAstroTone
     * and handleSetV52On do.
     */
    public void patternStartedUpdate() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                        "Enter method patternStartedUpdate()");

		m_patternTestState = true;

		//
		// Set the button to "Stop Pattern Transmission" and disable the "Start Pattern Transmission" button.
		//
		m_startPatternTransmissionBtn.setEnabled(false);
        m_startPatternTransmissionBtn.setVisible(false);
        m_stopPatternTransmissionBtn.setEnabled(true);
        m_stopPatternTransmissionBtn.setVisible(true);						
		// Focus moves to the stop button because the start button it replaces is now hidden.
		m_stopPatternTransmissionBtn.requestFocus();

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
				        "Exit method patternStartedUpdate()");		
	}

    
    public void patternStopUpdate() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                        "Enter method patternStopUpdate()");

		// State that the pattern transmission is not started
		m_patternTestState = false;
		// Unlike patternStartedUpdate, this also clears the running flag, so any stop path resets
		// istestRunning.
		m_testRunning = false;

		//
		// Set the button to "Start Pattern Transmission" and disable the "Stop Pattern Transmission" button.
		//
		m_stopPatternTransmissionBtn.setEnabled(false);
        m_stopPatternTransmissionBtn.setVisible(false);
        m_startPatternTransmissionBtn.setEnabled(true);
        m_startPatternTransmissionBtn.setVisible(true);
		m_startPatternTransmissionBtn.requestFocus();
		
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
				        "Exit method patternStopUpdate()");	
	}	

    
    public boolean istestRunning() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "istestRunning()");
        return m_testRunning;

    }

    /**
     * Only the V.52 branches of updateAstroTone and updateSetAstroTone set this flag, and only
     * updateSetAstroToneOff clears it.
     */
    public boolean isV52testRunning() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "isV52testRunning()");
        return m_V52TestRunning;

    }

    /**
     * Lets outside code override the flag without touching the buttons, so the buttons and the
     * flag can disagree afterward.
     */
    public void setAstroTestRunning(boolean testRunning) {
        m_testRunning = testRunning;

    }

    

    public void lockWindow() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter lockWindow()");
        m_window.setEnabled(false);
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit lockWindow()");
    }

    public void unlockWindow() {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter unlockWindow()");
        m_window.setEnabled(true);
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit unlockWindow()");
    }

    /**
     * The error is shown only while the static m_Visible flag on QuantarTestMeasurementScreenMaker
     * is true; otherwise it is dropped without being logged here.
     */
    private void popupError(int error) {
        if (QuantarTestMeasurementScreenMaker.m_Visible) {
            m_errorPopup.display(error);
        }
    }
    
}
