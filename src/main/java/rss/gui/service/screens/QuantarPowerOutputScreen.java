/*
 * Builds and drives the Swing panel for a transmitter power output alignment, and reads station
 * codeplug fields through DataHandler. buildScreen must run first: it creates every component and
 * stores the dialog that unlockWindow and handleStartSession use. After each device command,
 * callers pass its result code to a handle method, which updates the button states, the key status
 * label and m_alignmentFlag, or shows an error popup. The get methods wrap command arguments in
 * Object arrays, and some of them also change the JVM-wide "css.serialASCIITimeout" property.
 * passStationStatus must supply the key status label before a successful keyup or dekey response
 * arrives.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
* The QuantarPowerOutputScreen class contains screen UI fields
* and methods that governs the behavior of the Power Output screen.
* 
*/
public class QuantarPowerOutputScreen extends JPanel implements RssConstants, RssErrorCodes, AsciiCmdsRulesTable, DeviceErrorCodes
{
    //  error strings
    private final String INCORRECT_NUMBER_INPUT = " IS NOT A NUMBER IN THE RANGE OF 0.01 to 500!";
    /**
     * The two messages above are appended to the rejected input by isWattmeterInRange: the raw
     * text when parsing fails, the parsed double when it is outside 0.01 to 500.
     */
    private final String NUMBER_OUT_OF_RANGE = " NUMBER IS OUT OF RANGE! Power Read on Wattmeter must be 0.01 to 500.";
    /**
     * Written into the externally supplied key status label by the dekey and keyup handlers on
     * success.
     */
    private final String STATION_NOT_KEYED="Not Keyed";
    private final String STATION_KEYED="Keyed";

    //  culprit and file
    public static final String FILE = "QuantarPowerOutputScreen";

    /**
     * Popup texts: the first is shown from the catch in isValidHardwarePlatform, the second when
     * isBoosterAmp cannot read its field.
     */
    private final String UNABLE_TO_RETREIVE_CP_HW_PLATFORM = "Unable to retreive the Hardware Platform codeplug data for Power Output Screen";
    private final String UNABLE_TO_RETREIVE_CP_BOOSTERAMP = "Unable to retreive the Booster Amp codeplug data for Power Output Screen ";
    /**
     * The tab characters in the note lines rely on the text area's tab size of 6 set in
     * buildScreen to indent the continuation lines.
     */
    private final String POWER_OUTPUT_INSTRUCTION_TEXT =  "1) Press the PA INIT button.\n" +
                                                          "2) KEYUP the Station.\n" +
                                                          "3) Enter power read on the wattmeter.\n" +
                                                          "4) Press the ADJUST button and wait for Station response.\n" +
                                                          "5) If the Station is at desired power, press the SAVE button.\n" +
                                                          "6) If the station is not at desired power, repeat steps 3 and 4.\n" +
                                                          "\t\nNote:\tIf an error occurs during adjustment, press the PA INIT\n"+
                                                          "\tbutton to clear the error and set the PA to an initial\n" +
                                                          "\tvalue.  Restart the alignment process.";
    //  generic
    public JPanel      m_enableResetPanel;

    //  buttons
    public JButton     m_PaInitBtn;
    public JButton     m_keyupBtn;
    public JButton     m_adjustBtn;
    public JButton     m_saveBtn;
    public JButton     m_dekeyBtn;
    /**
     * Set true only by a successful keyup response and false only by a successful dekey response;
     * PA INIT leaves it unchanged.
     */
    public boolean     m_alignmentFlag=false;

    //  cached class object used to name the logger
    static Class screenClass;

    //  logger
    private static Logger m_logger = Logger.getLogger(((screenClass == null) ? (screenClass = classForName("rss.gui.service.screens.QuantarPowerOutputScreen")) : screenClass).getName());

    //  generic
    private JPanel     m_PowerOutputPanel;
    private JPanel     m_topPanel;
    private JLabel     m_RatedPowerLabel1;
    private JLabel     m_desirePower;
    private JLabel  	 m_wattLabel3;
    private JLabel     m_wattMeterlabel4;
    private JTextField m_actualPower;
    private JLabel     m_wattLabel6;
    private JLabel     m_txFreqLabel7;
    private JLabel     m_txFreq;
    private JLabel     m_MHzLabel9;
    private JPanel     m_midPanel;
    private JTextArea  m_instructionText;
    private JPanel     m_BotPanel;

    /**
     * Stays null until passStationStatus stores a label; the keyup and dekey success paths call
     * setText on it.
     */
    private JLabel     m_keyStatusLbl;

    //  create a pop-up window for displaying errors and information
    private ErrorPopup m_errorPopup = new ErrorPopup();
    /**
     * Both popups are created once per screen and reused for every message.
     */
    private InfoPopup  m_infoPopup = new InfoPopup();

    //  save the service mode dialog screen
    private JDialog m_window;

    /**
     * QuantarPowerOutputScreen Constructor
     */
    public QuantarPowerOutputScreen()
    {
        // Builds no UI; every component field stays null until buildScreen is called.
        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter constructor method");

        Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit constructor method");
    }

    /**
     * Builds the entire power output screen UI and sets up the listeners
     * for screen components.
     *
     * @param    g_window          -the parent window
     * @param    g_statusBarListener     -the bottom panel status field.
     */
    public void buildScreen(JDialog g_window, RssStatusBarListener g_statusBarListener)
    {
        //  instantiate the UI components
        m_enableResetPanel = new JPanel();

        // Each call creates fresh components, so references taken from an earlier build no longer
        // match what is displayed.
        m_PowerOutputPanel = new JPanel();
        m_topPanel = new JPanel();
        m_RatedPowerLabel1 = new JLabel();
        m_desirePower = new JLabel();
        m_wattLabel3 = new JLabel();
        m_wattMeterlabel4 = new JLabel();
        m_actualPower = new JTextField();
        m_wattLabel6 = new JLabel();
        m_txFreqLabel7 = new JLabel();
        m_txFreq = new JLabel();
        m_MHzLabel9 = new JLabel();

        m_midPanel = new JPanel();
        m_instructionText = new JTextArea();

        m_BotPanel = new JPanel();
        m_PaInitBtn = new JButton();
        m_keyupBtn = new JButton();
        m_adjustBtn = new JButton();
        m_saveBtn = new JButton();
        m_dekeyBtn = new JButton();

        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter buildScreen method" +
                        "g_window" + g_window +
                        "g_statusBarListener" + g_statusBarListener
                   );
        // Kept so later responses can re-enable or hide the dialog.
        m_window = g_window;

        //    This is the main sub panel for the screen
        setLayout(new BorderLayout());
        m_PowerOutputPanel.setLayout(new GridBagLayout());
        // Equal preferred and minimum sizes keep the bordered panel at 500 by 300 when the dialog
        // shrinks.
        m_PowerOutputPanel.setPreferredSize(new Dimension(500, 300));
        m_PowerOutputPanel.setBorder(new TitledBorder(new EtchedBorder(),""));
        m_PowerOutputPanel.setMinimumSize(new Dimension(500, 300));

        //    Set up the rigid panel for instructional text
        JPanel rigidPanel = new JPanel();
        rigidPanel.setPreferredSize(new Dimension(500, 50));
        rigidPanel.setMinimumSize(new Dimension(500, 50));

        //    Second panel, Rated Power Out
        m_topPanel.setLayout(new GridBagLayout());

        //     Rated Power out - static label
        m_RatedPowerLabel1.setMinimumSize(new Dimension(83, 16));
        m_RatedPowerLabel1.setText("Rated Power Out");
        m_RatedPowerLabel1.setToolTipText("Desired Power Output");
        // The first three components use the default RELATIVE grid position, so they line up on
        // row 0 in columns 0 to 2. Later rows set gridx and gridy explicitly.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(0,3,0,3);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        m_topPanel.add(m_RatedPowerLabel1, gridBagConstraints1);

        //    desire power output - numeric variable field
        m_desirePower.setText("0");
        m_desirePower.setToolTipText("Desired Power Output");
        m_desirePower.setBackground(java.awt.Color.white);
        m_desirePower.setOpaque(true);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(0,5,0,5);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        m_topPanel.add(m_desirePower, gridBagConstraints1);

        //    watts - static field
        m_wattLabel3.setText("WATTS");
        m_wattLabel3.setToolTipText("Desired Power Output");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(0,5,0,5);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        m_topPanel.add(m_wattLabel3, gridBagConstraints1);

        //     Power read on wattmeter - static label
        m_wattMeterlabel4.setText("Power Read on Wattmeter");
        m_wattMeterlabel4.setToolTipText("Actual Power Output");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(0,3,0,3);
        m_topPanel.add(m_wattMeterlabel4, gridBagConstraints1);

        //    wattmeter input - editable field
        m_actualPower.setPreferredSize(new Dimension(65, 20));
        m_actualPower.setToolTipText("Actual Power Output");
        // Starts at 0.01, the lowest accepted reading, so the untouched field already passes
        // isWattmeterInRange.
        m_actualPower.setText("0.01");
        m_actualPower.setHorizontalAlignment(SwingConstants.RIGHT);
        m_actualPower.setMinimumSize(new Dimension(65, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(0,5,0,5);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        // Validation runs when the field loses focus, not on each keystroke.
        PowerReadFieldListener listener = new PowerReadFieldListener();
        m_actualPower.addFocusListener(listener);
        m_topPanel.add(m_actualPower, gridBagConstraints1);

        //    watts - static field
        m_wattLabel6.setText("WATTS");
        m_wattLabel6.setToolTipText("Actual Power Output");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(0,5,0,5);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        m_topPanel.add(m_wattLabel6, gridBagConstraints1);

        //     Tx Frequency - static label
        m_txFreqLabel7.setText("Transmit Frequency");
        m_txFreqLabel7.setToolTipText("The device transmit frequency");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.insets = new Insets(0,3,0,3);
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        m_topPanel.add(m_txFreqLabel7, gridBagConstraints2);

        //    Tx Freqency output - numeric variable field
        m_txFreq.setText("0");
        m_txFreq.setToolTipText("The device transmit frequency");
        m_txFreq.setBackground(java.awt.Color.white);
        m_txFreq.setOpaque(true);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.insets = new Insets(0,5,0,5);
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        m_topPanel.add(m_txFreq, gridBagConstraints2);

        //    MHZ - static field
        m_MHzLabel9.setText("MHz");
        m_MHzLabel9.setToolTipText("The device transmit frequency");
        m_MHzLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.insets = new Insets(0,5,0,5);
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        m_topPanel.add(m_MHzLabel9, gridBagConstraints2);

        //    Add gridbag panel to main panel
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(5,0,5,0);
        m_PowerOutputPanel.add(m_topPanel, gridBagConstraints1);

        //    Set up panel for instructional text
        m_instructionText.setEditable(false);
        m_instructionText.setTabSize(6);
        m_instructionText.setText(POWER_OUTPUT_INSTRUCTION_TEXT);
        // Matching the panel background makes the read-only text area look like plain label text.
        m_instructionText.setBackground(getBackground());

        m_midPanel.add(m_instructionText);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(5,0,5,0);
        m_PowerOutputPanel.add(m_midPanel, gridBagConstraints1);

        //    Set up buttons panel
        //     button - PA_INIT
        m_PaInitBtn.setPreferredSize(new Dimension(70, 30));
        m_PaInitBtn.setToolTipText("Reset Power Alignment to Default");
        m_PaInitBtn.setMaximumSize(new Dimension(70, 30));
        m_PaInitBtn.setText("PA INIT");
        m_PaInitBtn.setMinimumSize(new Dimension(70, 30));
        m_BotPanel.add(m_PaInitBtn);

        //     button - KEYUP
        m_keyupBtn.setPreferredSize(new Dimension(70, 30));
        m_keyupBtn.setToolTipText("Keyup the Station");

        // Hover hint shown through the shared status bar listener. The dekey button and the
        // wattmeter field get the same treatment further down.
        g_statusBarListener.registerComponent(m_keyupBtn, "Click the button to Keyup the Station");
        
        m_keyupBtn.setMaximumSize(new Dimension(70, 30));
        m_keyupBtn.setText("KEYUP");
        m_keyupBtn.setMinimumSize(new Dimension(70, 30));
        m_BotPanel.add(m_keyupBtn);

        //     button - ADJUST
        m_adjustBtn.setPreferredSize(new Dimension(90, 30));
        m_adjustBtn.setToolTipText("Set the actual power to the desire rated power out");
        m_adjustBtn.setMaximumSize(new Dimension(90, 30));
        m_adjustBtn.setText("ADJUST");
        m_adjustBtn.setMinimumSize(new Dimension(90, 30));
        m_BotPanel.add(m_adjustBtn);

        //     button - SAVE
        m_saveBtn.setPreferredSize(new Dimension(70, 30));
        m_saveBtn.setToolTipText("Save power output changes to the device");
        m_saveBtn.setMaximumSize(new Dimension(70, 30));
        m_saveBtn.setText("SAVE");
        m_saveBtn.setMinimumSize(new Dimension(70, 30));
        m_BotPanel.add(m_saveBtn);

        //     button - DEKEY
        m_dekeyBtn.setPreferredSize(new Dimension(70, 30));
        m_dekeyBtn.setToolTipText("Dekey the Station");
        
        g_statusBarListener.registerComponent(m_dekeyBtn, "Click this button to Dekey The Station");
        
        m_dekeyBtn.setMaximumSize(new Dimension(70, 30));
        m_dekeyBtn.setText("DEKEY");
        m_dekeyBtn.setMinimumSize(new Dimension(70, 30));
        m_BotPanel.add(m_dekeyBtn);

        //    Add buttons panel to main panel
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new Insets(5,0,5,0);
        m_PowerOutputPanel.add(m_BotPanel, gridBagConstraints1);

        //  add the main panel to the desired card panel
        add(m_PowerOutputPanel, BorderLayout.CENTER);

        //    add help button to the panel
        Vector ContextHelp = new Vector();
        // A single context key is handed to the help button, which is docked in the south region
        // below the main panel.
        ContextHelp.add("do_pwr3");
        ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(ContextHelp);
        JPanel helpPanel = new JPanel(new BorderLayout());
        helpPanel.add(helpButton, BorderLayout.WEST);
        add(helpPanel, BorderLayout.SOUTH);

        // The hint states the same 0.01 to 500 range that isWattmeterInRange enforces.
        g_statusBarListener.registerComponent(m_actualPower, "Power watt reading is range from 0.01 to 500");
                
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");
    } //endbuildScreen method

    /**
    *  Retrieve Codeplug field value
    *
    *  @param  fieldName     the codeplug field name
    *  @return the field value as an integer, or -1 if it could not be read
    */
    private int getCPFieldIntValue(String fieldName)
    {
        // Callers treat -1 as "could not read", so a field whose stored value is -1 cannot be told
        // apart from a failed read.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getCPFieldIntValue() ");
        String cpValue = "";
        String fieldValue = null;
        int retVal = -1;

        try
        {
            // A lookup exception is audited and swallowed. fieldValue then stays null and the
            // method returns -1.
            fieldValue = DataHandler.getInstance().getCodeplugFieldValue(fieldName);
        }
        catch (RssCoreException e)
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "RSSCoreException: " + e);
        }

        if (fieldValue != null)
        {
            // Decimal parse, for example "1" gives 1 and "100" gives 100.
            retVal = Integer.parseInt(fieldValue);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");
        return retVal;
    }

    /**
     * Retrieves the rated power from codeplug and displays it in the UI
     */
    public void getRatedPower()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter getRatedPower");
        // On success the ordered power value is shown as an integer string, for example 100
        // becomes "100". On failure the label keeps its previous text, which is "0" after
        // buildScreen.
        int fieldValue = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.power_amp.ordered_power");

        if (fieldValue == -1)
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "getRatedPower(): Could not get codeplug field value");
        }

        if (fieldValue != -1)
        {
            m_desirePower.setText(Integer.toString(fieldValue));
        }
        else
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "getRatedPower: Could not get Codeplug field value");
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,"Exit getRatedPower");
    }

    /**
    *  Displays the transmit frequency in MHz, then the rated power, and unlocks the window.
    */
    public void updateTxFreq(int g_error, String g_txFreq)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateTxFreq " + "g_txFreq" + g_txFreq + "g_error" + g_error);

        //  convert the frequency value to MHz
        if (g_error == 0 && g_txFreq != null)
        {
            // The device reports hertz, so dividing by one million gives MHz. For example
            // "851012500" becomes 851.0125, displayed via Double.toString as "851.0125".
            double value = Double.parseDouble(g_txFreq) / 1000000;

            m_txFreq.setText(Double.toString(value));
        }
        else
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update Tx Frequency");
            // The window is unlocked and the rated power read on both paths. On the error path
            // unlockWindow therefore runs twice: once before the popup and again after
            // getRatedPower.
            unlockWindow();

            popupError(g_error);
        }

        //  retrieve rated power from codeplug and display it
        getRatedPower();
        unlockWindow();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateTxFreq ");
    }

    /**
     *  Handles the response to the PA INIT button.
     */
    public void handlePaInitBtn(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePaInitBtn");

        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        else
        {
            // Success returns the buttons to the unkeyed state (keyup on, dekey off) but leaves
            // the status label and m_alignmentFlag untouched.
            m_keyupBtn.setEnabled(true);
            m_dekeyBtn.setEnabled(false);
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePaInitBtn");
    }

    /**
     *  Handles the response to the KEYUP button.
     *
     */
    public void handleKeyupBtn(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handleKeyupBtn");

        if (g_error == 0)
        {
            m_keyupBtn.setEnabled(false);
            m_dekeyBtn.setEnabled(true);
            // Requires passStationStatus to have stored the label first.
            m_keyStatusLbl.setText(STATION_KEYED);
            m_alignmentFlag=true;
        }
        else
        {
            // Shows a fixed code instead of g_error, so every keyup failure produces the same
            // popup.
            m_errorPopup.display(-610334);
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handleKeyupBtn");
    }

    /**
    *  Handles the response to the ADJUST button.
    */
    public void handleAdjustBtn(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handleAdjustBtn");

        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handleAdjustBtn ");
    }

    /**
    *  Handles the response to the SAVE button.
    */
    public void handleSaveBtn(int g_error)
    {
        // The timeout property is set to 2500 before the error check, so it changes on both
        // outcomes. This replaces the 10000 that getDesiredActualPower set for the adjust step.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handleSaveBtn");

		//  set the alignment response timeout to two and one half seconds
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));

        //  check for error
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        else
        {
            m_infoPopup.display("Power Output Alignment has been successfully saved!");
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handleSaveBtn");
    }

    /**
    *  Handles the response to the DEKEY button.
    */
    public void handleDekeyBtn(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handleDekeyBtn");

        if (g_error == 0)
        {
            // Mirrors the keyup handler: the buttons return to the unkeyed state, the label reads
            // "Not Keyed" and the alignment flag is cleared. The label must already be set through
            // passStationStatus.
            m_keyupBtn.setEnabled(true);
            m_dekeyBtn.setEnabled(false);
            m_keyStatusLbl.setText(STATION_NOT_KEYED);
            m_alignmentFlag=false;
        }
        else
        {
            m_errorPopup.display(g_error);
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handleDekeyBtn");
    }

    /**
    *  Handles the response to the TX set frequency command.
    */
    public void handleTXSetFreq(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleTXSetFreq");

        // Success produces no visible change; only a nonzero code shows a popup.
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleTXSetFreq");
    }

    /**
    *  Handles the response to the TX set power command.
    */
    public void handleTXSetPwr(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleTXSetPwr");

        // Same pattern as handleTXSetFreq: only a nonzero code is reported.
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleTXSetPwr");
    }

    /**
    *  Validates the wattmeter reading when its field loses focus.
    */
    class PowerReadFieldListener extends java.awt.event.FocusAdapter
    {
        /**
         * Temporary focus losses, such as another window being activated, are ignored, so the
         * check runs only when focus moves to another component.
         */
        public void focusLost(java.awt.event.FocusEvent event)
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter PowerReadFieldListener::focusLost()");
            if (!event.isTemporary())
            {
                isWattmeterInRange();
                Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit PowerReadFieldListener::focusLost()");
            }
        }
    }

    /**
     *  Checks that the wattmeter reading is a number from 0.01 to 500;
     *  otherwise shows an error and resets the field to 0.01.
     */
    public boolean isWattmeterInRange()
    {
        // Both bounds are inclusive: "0.01" and "500" pass. "abc" fails parsing and shows "abc IS
        // NOT A NUMBER...". "600" parses to 600.0 and shows "600.0 NUMBER IS OUT OF RANGE...".
        // Each failure resets the field to 0.01 and returns false; the focus listener ignores the
        // result.
        boolean result = true;
        double value = 0;
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isWattmeterInRange()");

        try
        {
            //  check for number error
            value = Double.parseDouble(m_actualPower.getText());
        }
        catch (Exception e)
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Unexpected chars in isWattmeterRange()" + e);
            m_errorPopup.display(m_actualPower.getText() + INCORRECT_NUMBER_INPUT);
            m_actualPower.setText("0.01");

            return false;
        }
        //  check for range error
        if ((value > 500) || (value < 0.01))
        {
            // The double is concatenated, so an entry such as "600" appears as "600.0" in the
            // message.
            m_errorPopup.display(value + NUMBER_OUT_OF_RANGE);
            m_actualPower.setText("0.01");

            result = false;
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isWattmeterInRange()");
        return result;
    }

    /**
    *  getDesiredPower:
    *
    *  @return  call-back passes an object array that contains the
    *           desired power level
    */
    public Object[] getDesiredPower()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getDesiredPower");
        Object[] desirePower = new Object[1];

        // Parsed as a double and truncated toward zero, so "12.7" would become "12". Text set by
        // getRatedPower is already an integer, which it passes through unchanged.
        desirePower[0] = Integer.toString((int)Double.parseDouble(m_desirePower.getText()));

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Enter getDesiredPower" + desirePower[0]);
        return desirePower;
    }

    /**
    *  getDesiredActualPower
    *
    *  @return call-back passes an object array that contains the
    *          desired and the actual power level, each times 100
    */
    public Object[] getDesiredActualPower()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getDesiredActualPower");
        Object[] desiredActualPower = new Object[2];

        // Both values are scaled by 100 and truncated. For example, desired "100" becomes "10000"
        // and a wattmeter reading of "25.5" becomes "2550". The wattmeter text is parsed again
        // here, so it is expected to be numeric.
        desiredActualPower[0] = Integer.toString((int) (Double.parseDouble(m_desirePower.getText()) * 100));
        desiredActualPower[1] = Integer.toString((int) (Double.parseDouble(m_actualPower.getText()) * 100));
    
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getDesiredActualPower" + desiredActualPower[0]);
        // Calling this getter has a side effect: it raises the JVM-wide serial timeout to 10000
        // before returning. handleSaveBtn later sets it to 2500.
        setResponseTimeOut10();
        return desiredActualPower;
    }

    /**
    *  getTXSetFreq:
    *
    *  @return an object array holding the TX set frequency argument "0"
    */
    public Object[] getTXSetFreq()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetFreq");
        Object[] txSetFreq = new Object[1];

        // Always the constant argument "0"; getTXSetPwr below does the same.
        txSetFreq[0] = "0";

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetFreq" + txSetFreq[0]);
        return txSetFreq;
    }

    /**
    *  getTXSetPwr:
    *
    *  @return an object array holding the TX set power argument "0"
    */
    public Object[] getTXSetPwr()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetPwr");
        Object[] txPower = new Object[1];

        txPower[0] = "0";

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetPwr" + txPower[0]);
        return txPower;
    }

	/**
	*  Sets the serial response timeout to 20000.
	*/
	public void setResponseTimeOut()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setResponseTimeOut");
                                         
        // System properties are shared by the whole JVM, so any code reading this key sees the
        // value. This class writes 20000, 10000 (setResponseTimeOut10) and 2500 (handleSaveBtn).
        System.setProperty("css.serialASCIITimeout", Integer.toString(20000));

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setResponseTimeOut");
	}

	/**
	*  Sets the serial response timeout to 10000.
	*/
	public void setResponseTimeOut10()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setResponseTimeOut10");
                                          
        System.setProperty("css.serialASCIITimeout", Integer.toString(10000));

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setResponseTimeOut10");
	}

    /**
    *  Handles the start of the session; on error shows a popup and hides the window.
    */
    public void handleStartSession(int g_error)
    {
        // The audit source here is toString() rather than FILE, unlike the other methods.
        Audit.audit(AUDIT_APP_ENTER_METHOD, toString(), "Enter handleStartSession" + g_error);

        if (g_error != 0)
        {
            // A fixed code is shown whatever g_error was, then the dialog stored by buildScreen is
            // hidden.
            m_errorPopup.display(-70);
            m_window.hide();
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, toString(), "Exit handleStartSession");
    }

    /**
    *  unlockWindow method
    */
    public void unlockWindow()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter unlockWindow()");
        // Only enables the dialog; nothing in this class disables it.
        m_window.setEnabled(true);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit unlockWindow()");
    }

    /**
    * Shows an error popup for the given error code.
    */
    private void popupError(int g_error)
    {
        // Used by updateTxFreq's error path; same as calling the error popup directly.
        m_errorPopup.display(g_error);
    }

    /**
    *  Checks the codeplug for a supported hardware platform
    *  (no astrotac receiver and the power amp board enabled).
    */
    public boolean isValidHardwarePlatform()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isValidHardwarePlatform()");

        boolean isValidPlatform= false;
        String astrotac_rcvr="";
        String board_enable="";

		// Valid only when astrotac_rcvr reads 0 and board_enable reads 1. For example 0 and 1 give
		// true, while 1 and 1 give false. If either read fails the result is false with only an
		// audit entry and no popup.
		int ival_astrotac_rcvr=getCPFieldIntValue("station_info.station_info_table.hardware_configuration.receiver_1.astrotac_rcvr");

		int ival_board_enable=getCPFieldIntValue("station_info.station_info_table.hardware_configuration.power_amp.board_enable");

        if ( (ival_astrotac_rcvr==-1) || (ival_board_enable==-1) ) {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "getRatedPower(): Could not get codeplug field value");
        }
        if ( (ival_astrotac_rcvr!=-1) &&  (ival_board_enable!=-1) ) {
			astrotac_rcvr=Integer.toString(ival_astrotac_rcvr);
			board_enable=Integer.toString(ival_board_enable);

			try {
                if ( (astrotac_rcvr.equals("0")) && (board_enable.equals("1")) ) {
                    isValidPlatform=true;
                }
            } catch(Exception e){
				e.printStackTrace();
                m_errorPopup.display(UNABLE_TO_RETREIVE_CP_HW_PLATFORM);
            }
        }
        else
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "isValidHardwarePlatform: Could not get Codeplug field value");
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isValidHardwarePlatform");

        return isValidPlatform;
    }

    /**
    *  Checks the codeplug for a booster amp station type.
    */
    public boolean isBoosterAmp()
    {
        boolean returnStatus=false;

        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isBoosterAmp");

		// Returns true only when the field reads 1. A value of 0 gives false silently; a failed
		// read (-1) shows a popup and also returns false, so the return value alone does not
		// reveal a read failure.
		int ival_boosteramp=getCPFieldIntValue("station_info.station_info_table.station_type.booster_amp");
                
        if (ival_boosteramp==-1) {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "isBoosterAmp: Could not get Codeplug field value");
            m_errorPopup.display(UNABLE_TO_RETREIVE_CP_BOOSTERAMP);
        }
        else {

            if (ival_boosteramp==1) {
                returnStatus=true;
            }
		}
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isBoosterAmp");

        return returnStatus;
    }

    /**
    * Stores the label that shows the station key status.
    */
     public void passStationStatus(JLabel _keyStatus)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter passStationStatus ");
        // Stores the reference, not a copy; the keyup and dekey handlers write into this same
        // label.
        m_keyStatusLbl=_keyStatus;
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit passStationStatus ");
    }

    // 
    // Class mapping
    //
    static Class classForName(String g_className)
    {
        try 
        {
            // Wrapping the checked ClassNotFoundException in an unchecked error lets this helper
            // be called inside the static field initializer that names the logger.
            return Class.forName(g_className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
