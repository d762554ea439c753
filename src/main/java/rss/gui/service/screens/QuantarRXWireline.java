/*
 * Builds a Swing screen for aligning receive wireline audio: 1 kHz wireline level with derived
 * peak audio, low and high boost with boost frequency, and status and alert tone levels. The
 * constructor only sets flags and loads an icon; buildScreen must run next to lay out panels, read
 * codeplug bits and enable controls, then passGuiListener routes focus loss on each current field
 * to the GuiListener. Station replies arrive through update* callbacks, which fill current and
 * stored fields and re-enable the dialog, and handle* callbacks, which report errors and light the
 * active tone button. Getters and is*InRange validators parse the current fields.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.GuiListener;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;

/**
 *
 * Class (JPanel)that defines the content of the QUANTAR RX WIRELINE Screen.
 */

public class QuantarRXWireline extends JPanel
	implements RssConstants, RssErrorCodes, AsciiCmdsRulesTable, DeviceErrorCodes{

    
    // Popup Messages

    private final String INCORRECT_RXWIRELINE_LEVEL = " IS NOT A NUMBER IN THE RANGE OF -20.0 TO 0.0"; 
    /**
     * Each range message is shown with the offending text or parsed value put in front of it, e.g.
     * "-25 IS NOT A NUMBER IN THE RANGE OF -20 TO 0"; this whole-number form is used when the
     * codeplug minor version is 26 or lower.
     */
    private final String INCORRECT_RXWIRELINE_LEVEL_INT = " IS NOT A NUMBER IN THE RANGE OF -20 TO 0";
    /**
     * The boost, frequency and tone messages state the same inclusive bounds that the matching
     * is*InRange method tests, so a bound changed in one place must be changed in the other.
     */
    private final String INCORRECT_LOWBOOST_LEVEL = " IS NOT A NUMBER IN THE RANGE OF 0.0 TO 6.0"; 
    private final String INCORRECT_HIGHBOOST_LEVEL = " IS NOT A NUMBER IN THE RANGE OF 0.0 TO 9.0"; 
    private final String INCORRECT_HIGHBOOSTFREQ_LEVEL = " IS NOT A NUMBER IN THE RANGE OF 2000 TO 3000";
    private final String INCORRECT_STATUSTONE_LEVEL = " IS NOT A NUMBER IN THE RANGE OF -30.0 TO 6.0";
    private final String INCORRECT_ALERTTONE_LEVEL = " IS NOT A NUMBER IN THE RANGE OF -45.0 TO 0.0";
    /**
     * Shown by every update callback when the station's reply text cannot be parsed as the number
     * type that callback expects.
     */
    private final String INCORRECT_LEVEL = " THE LEVEL RETURNED BY THE STATION IS NOT A NUMBER";
    private final String UNABLE_TO_RETREIVE_CP_RXWL = "Unable to retreive the codeplug data for RX Wireline alignment";


    /** URL for tone on icon */
    private static final String TONE_ON_LIGHT_URL = "/images/green_light.png";
    /**	RX Wireline tone on button */
    public JButton      m_rxWirelineToneOnBtn;
    /**	Low Boost tone on button */
    public JButton	    m_lBToneOnBtn;
    /**	High Boost tone on button */
    public JButton	    m_hBToneOnBtn;
    /**	Set frequency button */
    public JButton	    m_setFreqBtn;
    /**	Status tone on button */
    public JButton      m_statusToneOnBtn;
    /**	Current Low Boost level */
    public JTextField   m_currentLowBoost;
    /**	Current High Boost level */
    public JTextField   m_currentHighBoost;
    /**	Current High Boost frequency level */
    public JTextField   m_currentHighBoostFreq;
    /**	Current RX Wireline level */
    public JTextField   m_currentRxWireline;
    /**	Current Status tone level */
    public JTextField   m_currentStatusTone;
    /**	Current Alert tone level */
    public JTextField   m_currentAlertTone;
    /**	Stored Alert tone level */
    public JTextField   m_storedAlertTone;
    /**	Tone off button */
    public JButton	    m_toneOffBtn;
    /**	Save button */
    public JButton	    m_saveBtn;
    /** flag for tone on button set */
    public boolean      m_alignmentFlag = false;
    /** ATSupported flag true or false default to true */
    public boolean      m_ATSupported = true;
    /** log4j logger */
    private static Logger   m_logger = Logger.getLogger(QuantarRXWireline.class.getName());

    /** popup error window */
    private ErrorPopup  m_errorPopup = new ErrorPopup();

    /** confirmation popup window */
    private ConfirmationPopup  m_confirmPopup = new ConfirmationPopup();

    /** handle to our main window */
    private JDialog	m_window;
    /** the name of this file */
    private static final String FILE = "QuantarRXWireline";

    // GUI components
    /** Is this the quantar line 4 screen flag */
    private boolean     m_isLine4 = false;  
    /** JPanel for RX Wireline level */
    private JPanel	    m_rxWirelinePanel;
    /** JPanel for 3 boost alignment parameters */
    private JPanel	    m_equalizationPanel;
    /** JPanel for Status Tone alignment parameters */
    private JPanel	    m_statusTonePanel;
    /** JPanel for the tone off and save buttons */
    private JPanel	    m_toneOffSavePanel;
    /**
     * Header label pairs for each panel: the plain pair heads the RX Wireline panel, the 2 pair
     * the equalization panel and the 3 pair the status tone panel; each Current label is 370 wide
     * and each Stored label 125, which fills the first FlowLayout row.
     */
    private JLabel  	m_currentLbl;
    private JLabel  	m_storedLbl;
    private JLabel  	m_current2Lbl;
    private JLabel  	m_stored2Lbl;
    private JLabel  	m_current3Lbl;
    private JLabel  	m_stored3Lbl;
    /**
     * Units for the RX Wireline and peak audio values: m_dbmLbl and m_dbm3Lbl (80 wide) follow
     * current values, m_dbm2Lbl (30 wide) follows the stored value.
     */
    private JLabel	    m_dbmLbl;
    private JLabel	    m_dbm2Lbl;
    private JLabel	    m_dbm3Lbl;
    /**
     * dB units in pairs: odd-numbered labels (80 wide) follow a current field and even-numbered
     * ones (30 wide) follow a stored field; 1 to 4 sit in the equalization panel and 5 to 8 in the
     * status tone panel.
     */
    private JLabel	    m_dbLbl;
    private JLabel	    m_db2Lbl;
    private JLabel	    m_db3Lbl;
    private JLabel	    m_db4Lbl;
    private JLabel	    m_db5Lbl;
    private JLabel	    m_db6Lbl;
    private JLabel	    m_db7Lbl;
    private JLabel	    m_db8Lbl;
    /**
     * Hz units for the HI Boost frequency row, current then stored, sized like the dB pairs.
     */
    private JLabel	    m_hzLbl;
    private JLabel	    m_hz2Lbl;
    private JLabel	    m_rxWirelineLbl;

    /**
     * Peak audio is display-only: its field is read-only and its value is recomputed from the
     * current RX Wireline text instead of being read from the station.
     */
    private JLabel      m_peakAudioLevelLbl;
    private JTextField  m_currentPeakAudioLevel;
    /**
     * Stored fields receive the same reply value as their current field in the update callbacks
     * and are made read-only at the end of buildScreen, so they keep the last value the station
     * reported while the current field is edited.
     */
    private JTextField  m_storedRxWireline;
    private JLabel      m_lowBoostLbl;
    private JLabel      m_highBoostLbl;
    private JLabel      m_highBoostFreqLbl;
    /**
     * Stored equalization values; disabled with the rest of the equalization panel when neither
     * the comparator nor the equalizer bit reads as 1.
     */
    private JTextField  m_storedLowBoost;
    private JTextField  m_storedHighBoost;
    private JTextField  m_storedHighBoostFreq;
    private JLabel      m_statusToneLbl;
    private JLabel      m_statusAlertToneLbl;
    private JTextField  m_storedStatusTone;
    /** Is this station an astro type flag */
    private boolean     m_astroStation;
    /** Is this station an intellirepeater type flag */
    private boolean     m_intellirepeaterStation;
    /** This this station a comparator flag */
    private boolean     m_comparatorStation;
    /** Is the wireline status tone enabled flag */
    private boolean     m_wirelineStatusToneEnabled;
    /** Is wireline equalization enabled flag */
    private boolean     m_wirelineEqualizationEnabled;
    /** handle to listener for the sharing the status bar */
    private RssStatusBarListener   m_statusBarListener;
    /** a reference to the GuiListener */
    private GuiListener    m_guiListener;
    /** flag for high boost */
    private boolean     m_isHbfreqInRange;
    /** URL for tone on icon */
    private URL m_toneOnIconURL = null;
    /** ImageIcon for tone on button */
    private ImageIcon m_toneOnIcon = null;
    
    /**
     * constructor
     * @param isLine4 true if the tab to be displayed is for a LINE4 card.
     */
	public QuantarRXWireline(boolean isLine4) {
	    super();
	    // Fixed for the life of the screen; buildScreen uses it to pick the shorter help list and
	    // to disable the equalization and status tone controls.
	    m_isLine4 = isLine4;
	    //	--	Initialize flags.
	    m_astroStation = false;
	    // These flags start false and the codeplug reads in buildScreen set them true only when a
	    // field reads exactly 1, so a failed read leaves the feature off.
	    m_intellirepeaterStation = false;
	    m_comparatorStation = false;
	    m_wirelineStatusToneEnabled = false;
	    m_wirelineEqualizationEnabled = false;

        // If the image resource is missing, getResource returns null and m_toneOnIcon stays null;
        // each tone handler checks for null and then shows only the green background.
        m_toneOnIconURL = QuantarRXWireline.class.getResource(TONE_ON_LIGHT_URL);
        if (m_toneOnIconURL != null) {
            m_toneOnIcon = new ImageIcon(m_toneOnIconURL);
        }
        // Enter and exit are audited back to back because no layout or station work happens here;
        // that all waits for buildScreen.
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
	}

	/**
	 * Must run before any other screen method: it stores the dialog that lockWindow and
	 * unlockWindow use and the status bar listener the tone handlers use, and creates every field
	 * the getters, validators and passGuiListener touch. It then reads codeplug bits and enables
	 * controls from them.
	 */
	public void buildScreen(JDialog window,
	                        RssStatusBarListener statusBarListener) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
	                new StringBuffer().append("Enter buildScreen method")
	                .append("g_window").append(window)
	                .append("g_statusBarListener").append(statusBarListener)
	                .toString());

	    m_window = window;
	    m_statusBarListener = statusBarListener;

	    this.setLayout(new GridBagLayout());

	    //  -- Construct the Panel for RX Wireline level field
	    m_rxWirelinePanel = new JPanel();
	    
	    // An empty-title border only frames the panel; all three value panels share the 595 width
	    // so their columns line up in the outer grid.
	    m_rxWirelinePanel.setBorder(BorderFactory.createTitledBorder(""));
	    m_rxWirelinePanel.setPreferredSize(new Dimension(595,100));
	    m_rxWirelinePanel.setMinimumSize(new Dimension(595,100));
	    	    
	    // FlowLayout with 4-pixel horizontal gaps wraps components into rows; the fixed widths set
	    // below, not grid cells, decide where each row breaks.
	    m_rxWirelinePanel.setLayout(new FlowLayout(FlowLayout.CENTER,4,7));
	    
	    //Create the Panel for LO Boost Adjust Level,
	    //HI Boost Adjust Level & HI Boost Frequency fields

	    m_equalizationPanel = new JPanel();

	    m_equalizationPanel.setBorder(BorderFactory.createTitledBorder("RX Wireline Equalization - Spectra/Digi/ASTRO-TAC"));
	    m_equalizationPanel.setPreferredSize(new Dimension(595,147));
	    m_equalizationPanel.setMinimumSize(new Dimension(595,147));

	    m_equalizationPanel.setLayout(new FlowLayout(FlowLayout.CENTER,4,7));
	    
	    //--Create the Panel for Status Tone field
	    m_statusTonePanel =  new JPanel();

	    m_statusTonePanel.setBorder(BorderFactory.createTitledBorder(""));  
	    m_statusTonePanel.setPreferredSize(new Dimension(595,100));
	    m_statusTonePanel.setMinimumSize(new Dimension(595,100));
		    
	    m_statusTonePanel.setLayout(new FlowLayout(FlowLayout.CENTER,4,7));
		
		// -- Create the panel for Save Button 
		//--------------------------------------------------------------------
		m_toneOffSavePanel = new JPanel();
		m_toneOffSavePanel.setPreferredSize(new Dimension(595,40));
	    m_toneOffSavePanel.setMinimumSize(new Dimension(595,40));
	    
		// Wider gaps (7 horizontal, 10 vertical) than the value panels space out the two buttons
		// and give the row some height within its 40 pixels.
		m_toneOffSavePanel.setLayout(new FlowLayout(FlowLayout.CENTER,7,10));
		//--------------------------------------------------------------------
		
		// Create Current / Stored level lables
        // Current RX Wireline level above label
        m_currentLbl = new JLabel("Current",JLabel.RIGHT);
        // With 4-pixel gaps the 370 Current and 125 Stored headers take 507 pixels of the 595-wide
        // panel, so the 100-wide Tone On button added after them cannot fit and starts the second
        // row.
        m_currentLbl.setPreferredSize(new Dimension(370,20));
        m_currentLbl.setMinimumSize(new Dimension(370,20));
        m_currentLbl.setFont(m_currentLbl.getFont().deriveFont(Font.BOLD));
        // Stored RX Wireline level above label
        m_storedLbl = new JLabel("Stored",JLabel.RIGHT);
        m_storedLbl.setPreferredSize(new Dimension(125,20));
        m_storedLbl.setMinimumSize(new Dimension(125,20));
        m_storedLbl.setFont(m_storedLbl.getFont().deriveFont(Font.BOLD));
        // Units label current RX Wireline level
        m_dbmLbl = new JLabel("dBm",JLabel.LEFT);
		m_dbmLbl.setPreferredSize(new Dimension(80,20));
        m_dbmLbl.setMinimumSize(new Dimension(80,20));
        // Units label stored RX Wireline level
        m_dbm2Lbl = new JLabel("dBm",JLabel.LEFT);
		m_dbm2Lbl.setPreferredSize(new Dimension(30,20));	
        m_dbm2Lbl.setMinimumSize(new Dimension(30,20));
        m_dbm3Lbl = new JLabel("dBm",JLabel.LEFT);
        m_dbm3Lbl.setPreferredSize(new Dimension(80,20));
        m_dbm3Lbl.setMinimumSize(new Dimension(80,20));
        m_dbLbl = new JLabel("dB",JLabel.LEFT);
		m_dbLbl.setPreferredSize(new Dimension(80,20));
        m_dbLbl.setMinimumSize(new Dimension(80,20));
        m_db2Lbl = new JLabel("dB",JLabel.LEFT);
        m_db2Lbl.setPreferredSize(new Dimension(30,20));	
        m_db2Lbl.setMinimumSize(new Dimension(30,20));
        m_db3Lbl = new JLabel("dB",JLabel.LEFT);
        m_db3Lbl.setPreferredSize(new Dimension(80,20));
        m_db3Lbl.setMinimumSize(new Dimension(80,20));
        m_db4Lbl = new JLabel("dB",JLabel.LEFT);
        m_db4Lbl.setPreferredSize(new Dimension(30,20));	
        m_db4Lbl.setMinimumSize(new Dimension(30,20));
        m_db5Lbl = new JLabel("dB",JLabel.LEFT);
        m_db5Lbl.setPreferredSize(new Dimension(80,20));
        m_db5Lbl.setMinimumSize(new Dimension(80,20));
        m_db6Lbl = new JLabel("dB",JLabel.LEFT);
        m_db6Lbl.setPreferredSize(new Dimension(30,20));	
        m_db6Lbl.setMinimumSize(new Dimension(30,20));
        m_db7Lbl = new JLabel("dB",JLabel.LEFT);
        m_db7Lbl.setPreferredSize(new Dimension(80,20));
        m_db7Lbl.setMinimumSize(new Dimension(80,20));
        m_db8Lbl = new JLabel("dB",JLabel.LEFT);
        m_db8Lbl.setPreferredSize(new Dimension(30,20));	
        m_db8Lbl.setMinimumSize(new Dimension(30,20));
        m_hzLbl = new JLabel("Hz",JLabel.LEFT);
		m_hzLbl.setPreferredSize(new Dimension(80,20));
        m_hzLbl.setMinimumSize(new Dimension(80,20));
        m_hz2Lbl = new JLabel("Hz",JLabel.LEFT);
        m_hz2Lbl.setPreferredSize(new Dimension(30,20));	
        m_hz2Lbl.setMinimumSize(new Dimension(30,20));
		//--------------------------------------------------------------------

	    //  -- Construct the buttons
		m_rxWirelineToneOnBtn = new JButton("Tone On");
		// Text sits left of the icon, so when a tone handler sets the green-light icon it appears
		// to the right of "Tone On".
		m_rxWirelineToneOnBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		m_rxWirelineToneOnBtn.setToolTipText("Press to turn on the 1 KHz tone");
		m_rxWirelineToneOnBtn.setPreferredSize(new Dimension(100,20));
        m_rxWirelineToneOnBtn.setMinimumSize(new Dimension(100,20));	
		
		// Current Rx Wireline level
		m_rxWirelineLbl = new JLabel("RX Wireline Level (1 KHz)          ",JLabel.RIGHT);
		m_rxWirelineLbl.setPreferredSize(new Dimension(245,20));
        m_rxWirelineLbl.setMinimumSize(new Dimension(245,20));
        m_rxWirelineLbl.setFont(m_rxWirelineLbl.getFont().deriveFont(Font.BOLD));
        // Current peak audio level
        m_peakAudioLevelLbl = new JLabel("Peak Audio Level          ",JLabel.RIGHT);
		// Preferred width 265 with minimum 250; with no button in front of it, this wider label
		// fills the start of the third row so the peak value lines up under the Current column.
		m_peakAudioLevelLbl.setPreferredSize(new Dimension(265,20));
        m_peakAudioLevelLbl.setMinimumSize(new Dimension(250,20));
        m_peakAudioLevelLbl.setFont(m_peakAudioLevelLbl.getFont().deriveFont(Font.BOLD));
        // TextFild to show Current Rx Wireline level
		m_currentRxWireline = new JTextField("N/A");
        m_currentRxWireline.setToolTipText("RX Wireline Alignment 1 KHz tone");
        m_currentRxWireline.setPreferredSize(new Dimension(45,20));
        m_currentRxWireline.setMinimumSize(new Dimension(45,20));
        // Current peak audio level
        m_currentPeakAudioLevel = new JTextField("N/A");
		// Read-only because the value is derived; updateRxWireline and handleWriteRxWireline both
		// recompute it from the RX Wireline field.
		m_currentPeakAudioLevel.setEditable(false);
        m_currentPeakAudioLevel.setToolTipText("Peak Audio Level");
        m_currentPeakAudioLevel.setPreferredSize(new Dimension(45,20));
        m_currentPeakAudioLevel.setMinimumSize(new Dimension(45,20));
        // Stored Rx Wireline level
        m_storedRxWireline = new JTextField("N/A");
        m_storedRxWireline.setToolTipText("Stored RX Wireline Alignment 1 KHz tone");
        m_storedRxWireline.setPreferredSize(new Dimension(45,20));
        m_storedRxWireline.setMinimumSize(new Dimension(45,20));

        //--------------------------------------------------------------------
        //  Add Components for the RX Wireline level
        m_rxWirelinePanel.add(m_currentLbl);
        m_rxWirelinePanel.add(m_storedLbl);
		m_rxWirelinePanel.add(m_rxWirelineToneOnBtn);
		m_rxWirelinePanel.add(m_rxWirelineLbl);
		m_rxWirelinePanel.add(m_currentRxWireline);
		m_rxWirelinePanel.add(m_dbmLbl);
		m_rxWirelinePanel.add(m_storedRxWireline);
		m_rxWirelinePanel.add(m_dbm2Lbl);
		m_rxWirelinePanel.add(m_peakAudioLevelLbl);
		m_rxWirelinePanel.add(m_currentPeakAudioLevel);
		m_rxWirelinePanel.add(m_dbm3Lbl);

	    // The RX Wireline panel goes in at the first grid position; the equalization, status tone,
	    // button and help panels follow with the same arguments except the second coordinate,
	    // which counts up by one each time.
	    GridBagAdder.add(this,
					 m_rxWirelinePanel,
					 0,0,
					 0,0,
					 1,1,
					 GridBagConstraints.EAST,
					 0,0,0,0,
					 0,0);
		
		//-------------------------------------------------------------
        // Add the Buttons & Labels for the Boost Level
 		//-------------------------------------------------------------
		// Labels for current & stored
        m_current2Lbl = new JLabel("Current",JLabel.RIGHT);
        m_current2Lbl.setPreferredSize(new Dimension(370,20));
        m_current2Lbl.setMinimumSize(new Dimension(370,20));
        m_current2Lbl.setFont(m_current2Lbl.getFont().deriveFont(Font.BOLD));
        m_stored2Lbl = new JLabel("Stored",JLabel.RIGHT);
        m_stored2Lbl.setPreferredSize(new Dimension(125,20));
        m_stored2Lbl.setMinimumSize(new Dimension(125,20));
        m_stored2Lbl.setFont(m_stored2Lbl.getFont().deriveFont(Font.BOLD));
        		
	    // The boost buttons copy the RX Wireline button's size and text position so each boost row
	    // lines up under the same Current and Stored headers.
	    m_lBToneOnBtn = new JButton("Tone On");
        m_lBToneOnBtn.setToolTipText("Press to turn on the LO Boost tone");
        m_lBToneOnBtn.setPreferredSize(new Dimension(100,20));
        m_lBToneOnBtn.setMinimumSize(new Dimension(100,20));
        m_lBToneOnBtn.setHorizontalTextPosition(SwingConstants.LEFT);
        		
	    m_hBToneOnBtn = new JButton("Tone On");
        m_hBToneOnBtn.setToolTipText("Press to turn on the HI Boost tone");
        m_hBToneOnBtn.setPreferredSize(new Dimension(100,20));
        m_hBToneOnBtn.setMinimumSize(new Dimension(100,20));
        m_hBToneOnBtn.setHorizontalTextPosition(SwingConstants.LEFT);
        		
        // Set Freq takes the place of a Tone On button on the frequency row, keeping the same
        // 100-pixel slot so the row stays aligned.
        m_setFreqBtn = new JButton("Set Freq");
        m_setFreqBtn.setToolTipText("Press to set the HI Boost tone Frequency");
        m_setFreqBtn.setPreferredSize(new Dimension(100,20));
        m_setFreqBtn.setMinimumSize(new Dimension(100,20));
        m_setFreqBtn.setHorizontalTextPosition(SwingConstants.LEFT);
        
        // LABELS
        m_lowBoostLbl = new JLabel("LO Boost Adjust Level @400 Hz          ",JLabel.RIGHT);
        m_lowBoostLbl.setFont(m_lowBoostLbl.getFont().deriveFont(Font.BOLD));
		m_lowBoostLbl.setPreferredSize(new Dimension(245,20));
        m_lowBoostLbl.setMinimumSize(new Dimension(245,20));
        
        m_highBoostLbl = new JLabel("HI Boost Adjust Level @ 2500 Hz          ",JLabel.RIGHT);
        m_highBoostLbl.setFont(m_highBoostLbl.getFont().deriveFont(Font.BOLD));
		m_highBoostLbl.setPreferredSize(new Dimension(245,20));
        m_highBoostLbl.setMinimumSize(new Dimension(245,20));
        
        m_highBoostFreqLbl = new JLabel("HI Boost Frequency          ",JLabel.RIGHT);
        m_highBoostFreqLbl.setFont(m_highBoostFreqLbl.getFont().deriveFont(Font.BOLD));
		m_highBoostFreqLbl.setPreferredSize(new Dimension(245,20));
        m_highBoostFreqLbl.setMinimumSize(new Dimension(245,20));
 
        // TEXTBOXES
        m_currentLowBoost = new JTextField("N/A");
        m_currentLowBoost.setToolTipText("LO Boost Adjust Level");
        m_currentLowBoost.setPreferredSize(new Dimension(45,20));
        m_currentLowBoost.setMinimumSize(new Dimension(45,20));

        m_currentHighBoost = new JTextField("N/A");
        m_currentHighBoost.setToolTipText("HI Boost Adjust Level");
        m_currentHighBoost.setPreferredSize(new Dimension(45,20));
        m_currentHighBoost.setMinimumSize(new Dimension(45,20));

        m_currentHighBoostFreq = new JTextField("N/A");
        m_currentHighBoostFreq.setToolTipText("HI Boost Frequency Level");
        m_currentHighBoostFreq.setPreferredSize(new Dimension(45,20));
        m_currentHighBoostFreq.setMinimumSize(new Dimension(45,20));
        //  The Stored values

        m_storedLowBoost = new JTextField("N/A");
        m_storedLowBoost.setToolTipText("Stored LO Boost Adjust Level");
        m_storedLowBoost.setPreferredSize(new Dimension(45,20));
        m_storedLowBoost.setMinimumSize(new Dimension(45,20));

        m_storedHighBoost = new JTextField("N/A");
        m_storedHighBoost.setToolTipText("Stored HI Boost Adjust Level");
        m_storedHighBoost.setPreferredSize(new Dimension(45,20));
        m_storedHighBoost.setMinimumSize(new Dimension(45,20));

        m_storedHighBoostFreq = new JTextField("N/A");
        m_storedHighBoostFreq.setToolTipText("Stored HI Boost Frequency Level");
        m_storedHighBoostFreq.setPreferredSize(new Dimension(45,20));
        m_storedHighBoostFreq.setMinimumSize(new Dimension(45,20));

        //--------------------------------------------------------------------
        //  Add Components  Boost Level
        //Current
        m_equalizationPanel.add(m_current2Lbl);
        m_equalizationPanel.add(m_stored2Lbl);
		
		m_equalizationPanel.add(m_lBToneOnBtn);
		
		m_equalizationPanel.add(m_lowBoostLbl);
		m_equalizationPanel.add(m_currentLowBoost);
		m_equalizationPanel.add(m_dbLbl);
		//Stored
		m_equalizationPanel.add(m_storedLowBoost);
		m_equalizationPanel.add(m_db2Lbl);

		//-----------------------
		m_equalizationPanel.add(m_hBToneOnBtn);
		
		m_equalizationPanel.add(m_highBoostLbl);
		m_equalizationPanel.add(m_currentHighBoost);
		m_equalizationPanel.add(m_db3Lbl);
		//Stored
		m_equalizationPanel.add(m_storedHighBoost);
		m_equalizationPanel.add(m_db4Lbl);

		//-----------------------
		m_equalizationPanel.add(m_setFreqBtn);
		
		m_equalizationPanel.add(m_highBoostFreqLbl);
		m_equalizationPanel.add(m_currentHighBoostFreq);
		m_equalizationPanel.add(m_hzLbl);
		//Stored
		m_equalizationPanel.add(m_storedHighBoostFreq);
		m_equalizationPanel.add(m_hz2Lbl);

		//-----------------------
        // Add boost panel
	    GridBagAdder.add(this,
					 m_equalizationPanel,
					 0,1,
					 0,0,
					 1,1,
					 GridBagConstraints.EAST,
					 0,0,0,0,
					 0,0);
    	//--------------------------------------------------------------------

		// Add the Components Status Tone
		//....................................................................

		// Labels for current & stored
        m_current3Lbl = new JLabel("Current",JLabel.RIGHT);
        m_current3Lbl.setPreferredSize(new Dimension(370,20));
        m_current3Lbl.setMinimumSize(new Dimension(370,20));
        m_current3Lbl.setFont(m_current3Lbl.getFont().deriveFont(Font.BOLD));
        m_stored3Lbl = new JLabel("Stored",JLabel.RIGHT);
        m_stored3Lbl.setPreferredSize(new Dimension(125,20));
        m_stored3Lbl.setMinimumSize(new Dimension(125,20));
        m_stored3Lbl.setFont(m_stored3Lbl.getFont().deriveFont(Font.BOLD));
        		
        m_statusToneOnBtn = new JButton("Tone On");
        m_statusToneOnBtn.setToolTipText("Press to turn on the Status Tone");
        m_statusToneOnBtn.setPreferredSize(new Dimension(100,20));
        m_statusToneOnBtn.setMinimumSize(new Dimension(100,20));
        m_statusToneOnBtn.setHorizontalTextPosition(SwingConstants.LEFT);

		m_statusToneLbl = new JLabel("Status Tone Level Below Peak Audio         ",JLabel.RIGHT);
		m_statusToneLbl.setFont(m_statusToneLbl.getFont().deriveFont(Font.BOLD));
		m_statusToneLbl.setPreferredSize(new Dimension(245,20));
        m_statusToneLbl.setMinimumSize(new Dimension(245,20));
		
		m_currentStatusTone  = new JTextField("N/A");
        m_currentStatusTone.setToolTipText("Status Tone Level");
        m_currentStatusTone.setPreferredSize(new Dimension(45,20));
        m_currentStatusTone.setMinimumSize(new Dimension(45,20));
        
        m_storedStatusTone = new JTextField("N/A");
        m_storedStatusTone.setToolTipText("Stored Status Tone Level");
        m_storedStatusTone.setPreferredSize(new Dimension(45,20));
        m_storedStatusTone.setMinimumSize(new Dimension(45,20));
        
        //Alert Tone
		m_statusAlertToneLbl = new JLabel("Alert Tone Level Below Peak Audio          ",JLabel.RIGHT);
		m_statusAlertToneLbl.setFont(m_statusToneLbl.getFont().deriveFont(Font.BOLD));
		m_statusAlertToneLbl.setPreferredSize(new Dimension(350,20));
        m_statusAlertToneLbl.setMinimumSize(new Dimension(340,20));
		
		
		m_currentAlertTone  = new JTextField("N/A");
        m_currentAlertTone.setToolTipText("Alert Tone Level");
        m_currentAlertTone.setPreferredSize(new Dimension(45,20));
        m_currentAlertTone.setMinimumSize(new Dimension(45,20));
        
        m_storedAlertTone = new JTextField("N/A");
        m_storedAlertTone.setToolTipText("Stored Alert Tone Level");
        m_storedAlertTone.setPreferredSize(new Dimension(45,20));
        m_storedAlertTone.setMinimumSize(new Dimension(45,20));

        //--------------------------------------------------------------------
        //  Add Components  Status Panel
        //Current
        m_statusTonePanel.add(m_current3Lbl);
        m_statusTonePanel.add(m_stored3Lbl);
		
		m_statusTonePanel.add(m_statusToneOnBtn);
		
		m_statusTonePanel.add(m_statusToneLbl);
		m_statusTonePanel.add(m_currentStatusTone);
		m_statusTonePanel.add(m_db5Lbl);
		//Stored
		m_statusTonePanel.add(m_storedStatusTone);
		m_statusTonePanel.add(m_db6Lbl);

		//-----------------------
		m_statusTonePanel.add(m_statusAlertToneLbl);
		m_statusTonePanel.add(m_currentAlertTone);
		m_statusTonePanel.add(m_db7Lbl);
		
	
		m_statusTonePanel.add(m_storedAlertTone);
		m_statusTonePanel.add(m_db8Lbl);
		
		//--------------------------------------------------------------------

	    GridBagAdder.add(this,
					 m_statusTonePanel,
					 0,2,
					 0,0,
					 1,1,
					 GridBagConstraints.EAST,
					 0,0,0,0,
					 0,0);
	    
	    // Add the tone off and save buttons.
		m_toneOffBtn = new JButton("Tone Off");
		m_toneOffBtn.setToolTipText("Press to turn current tone off");
        m_toneOffBtn.setPreferredSize(new Dimension(85,20));
        m_toneOffBtn.setMinimumSize(new Dimension(85,20));
        m_saveBtn = new JButton("Save");
        m_saveBtn.setToolTipText("Press to save current values");
        m_saveBtn.setPreferredSize(new Dimension(85,20));
        m_saveBtn.setMinimumSize(new Dimension(85,20));
        
        // Blank 383-wide spacer: with 7-pixel gaps it and the two 85-wide buttons total 581
        // pixels, pushing Tone Off and Save toward the right edge of the 595-wide row.
        JLabel label = new JLabel("",JLabel.LEFT);
        label.setPreferredSize(new Dimension(383,20));
        label.setMinimumSize(new Dimension(383,20));
        m_toneOffSavePanel.add(label);
        
        m_toneOffSavePanel.add(m_toneOffBtn);
        m_toneOffSavePanel.add(m_saveBtn);

		GridBagAdder.add(this,
				m_toneOffSavePanel,
				0,3,
				0,0,
				1,1,
				GridBagConstraints.EAST,
				0,0,0,0,
				0,0);				

	    
		// Help topic keys for ServiceWindowHelpButton; line-4 screens get only the two RX wireline
		// topics, matching the controls left usable for them below.
		Vector helpList = new Vector();

		// Build List of help files that apply to this screen
		if (!m_isLine4) {
			helpList.add("rxwi_adjust_help");	    
			helpList.add("rxwi_1khz_tone_help");
			helpList.add("lo_boost_level_help");
			helpList.add("hi_boost_level_help");
			helpList.add("hi_boost_freq_help");
			helpList.add("align_status_tone_help");
			helpList.add("rxwi_tone_level_help");	    
		} else {
			helpList.add("rxwi4_adjust_help");
			helpList.add("rxwi_1khz_tone_help");
        }

		ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(helpList);

		// Wrapping the help button in a BorderLayout panel at WEST keeps it at its preferred size
		// at the left of the last grid row.
		JPanel helpPanel = new JPanel(new BorderLayout());

		helpPanel.add(helpButton, BorderLayout.WEST);

		GridBagAdder.add(this,
				 helpPanel,
				 0,4,
				 0,0,
				 1,1,
				 GridBagConstraints.WEST,
				 0,0,0,0,
				 0,0);
		// Intellirepeater stations skip the astro and status-tone codeplug reads and only learn
		// the comparator and equalizer bits, and are marked as intellirepeaters here. Every other
		// flag therefore starts as set in the constructor and stays false unless its read returns 1.
		if (!isIntellirepeater()) {			
			readCodePlug();
		} else {
			m_intellirepeaterStation = true;
			readCodePlugComparator();
			readCodePlugEqualization();
		}
		// Equalization controls are usable when the station is a comparator or the equalizer bit
		// is set; e.g. comparator 1 with equalizer 0 still gives enable = true. Status and alert
		// tone controls are not touched by this test.
		boolean enable = m_comparatorStation || m_wirelineEqualizationEnabled;
		m_equalizationPanel.setEnabled(enable);
		m_currentLowBoost.setEditable(enable);
		m_currentHighBoost.setEditable(enable);
		m_currentHighBoostFreq.setEditable(enable);
		
		m_currentLowBoost.setEnabled(enable);
		m_currentHighBoost.setEnabled(enable);
		m_currentHighBoostFreq.setEnabled(enable);
		m_storedLowBoost.setEnabled(enable);
		m_storedHighBoost.setEnabled(enable);
		m_storedHighBoostFreq.setEnabled(enable);
		m_lBToneOnBtn.setEnabled(enable);
		m_hBToneOnBtn.setEnabled(enable);
		m_setFreqBtn.setEnabled(enable);
		m_lowBoostLbl.setEnabled(enable);
		m_highBoostLbl.setEnabled(enable);
		m_highBoostFreqLbl.setEnabled(enable);
		m_current2Lbl.setEnabled(enable);
		m_stored2Lbl.setEnabled(enable);
		m_dbLbl.setEnabled(enable);
		m_db2Lbl.setEnabled(enable);
		m_db3Lbl.setEnabled(enable);
		m_db4Lbl.setEnabled(enable);
		m_hzLbl.setEnabled(enable);
		m_hz2Lbl.setEnabled(enable);

        if( m_isLine4 ) {
    	    m_lBToneOnBtn.setEnabled(false);
        	m_hBToneOnBtn.setEnabled(false);
        	m_setFreqBtn.setEnabled(false);
        	m_currentLowBoost.setEnabled(false);
        	m_currentHighBoost.setEnabled(false);
        	m_currentHighBoostFreq.setEnabled(false);
        	m_storedLowBoost.setEnabled(false);
        	m_storedHighBoost.setEnabled(false);
        	m_storedHighBoostFreq.setEnabled(false);
            m_statusToneOnBtn.setEnabled(false);
            m_currentStatusTone.setEnabled(false);
            m_storedStatusTone.setEditable(false);
            m_currentAlertTone.setEnabled(false);
            m_storedAlertTone.setEnabled(false);
        }
		
		// Stored fields only display station replies, so all six are made read-only regardless of
		// station type or line.
		m_storedRxWireline.setEditable(false);		
		m_storedLowBoost.setEditable(false);		
		m_storedHighBoost.setEditable(false);		
		m_storedHighBoostFreq.setEditable(false);		
		m_storedStatusTone.setEditable(false);		
		m_storedAlertTone.setEditable(false);
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");

	}

	/**
     * Disables the dialog window.
	 */
	public void lockWindow() {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter lockWindow()");
	    // Uses the dialog saved by buildScreen; called before that, m_window is null and this
	    // throws NullPointerException. The update callbacks re-enable the dialog when a reply
	    // comes back.
	    m_window.setEnabled(false);
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit lockWindow()");

	}

	/**
	 * Re-enables the dialog window.
	 */
	public void unlockWindow() {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter unlockWindow()");
	    // Each update callback calls this on every return path, so a dialog locked for a request
	    // becomes usable again after the reply, whether it succeeded or failed.
	    m_window.setEnabled(true);
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit unlockWindow()");
	}

	/**
	 * Displays the error popup for the given error code.
	 * @param error int error value  
	 */

	private void popupError(int error) {
		// Shows a numeric error code; range and parse messages instead call the String form of
		// display on m_errorPopup directly.
		m_errorPopup.display(error);  
	}

	public boolean isLine4()
	{
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
			FILE, "Enter isLine4");

	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
			FILE, "Exit isLine4");

	    return m_isLine4;
	}


	/**
	 * Get the Current RX Wireline level
	 */
	public Object[] getRxWireline() {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getRxWireline");
	    // A one-element Object array, the same return shape every getter here uses.
	    Object[] rtnValue = {null};
	    double rxWirelineValue;
	    String fw_version = "";
		String fw_version_minor = "";
		DataHandler dh;
	    
		// call the function in DataHandler
		dh = DataHandler.getInstance();
		// The codeplug version decides the number format: the minor part, e.g. 27 from a version
		// written 1.27, picks decimal or whole-number parsing. With minor 27 and text "-10" this
		// returns "-10.0"; with minor 26 it returns "-10", and "-10.5" throws
		// NumberFormatException out of the method.
		fw_version = dh.getArchiveAttributes().getRawCodeplugVersion();
        // \\Q.\\E quotes the dot so split treats it as a literal instead of the regex
        // any-character; element 1 is the text after the first dot, so the version must contain at
        // least one dot.
        fw_version_minor   = fw_version.split("\\Q.\\E")[1];

	    // The two tests cover every int, so exactly one branch runs whenever the minor part
	    // parses.
	    if ( Integer.parseInt(fw_version_minor) >= 27 ) {
	    	rxWirelineValue = Double.parseDouble(m_currentRxWireline.getText());
	    	rtnValue[0] = String.valueOf(rxWirelineValue); 
	    } else if ( Integer.parseInt(fw_version_minor) <= 26) {
	        int rxWirelineInt = Integer.parseInt(m_currentRxWireline.getText());
	        rtnValue[0] = String.valueOf(rxWirelineInt);
	    }
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getRxWireline" + rtnValue[0]);
	    return rtnValue;
	}
	
	/**
	 * Get the Current LO Boost Adjust Level.
	 */
	public Object[] getLowBoost() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getLowBoost");
		Object[] rtnValue = {null};
		// No parsing here; isLowBoostInRange is the check that parses and bounds this same text.
		rtnValue[0] = m_currentLowBoost.getText();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getLowBoost" + rtnValue[0]);
		return rtnValue;
	}
	
	/**
	 * Get the Current HI Boost Adjust Level.
	 */
	public Object[] getHighBoost() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getHighBoost");
		Object[] rtnValue = {null};
		// Raw text as typed, like getLowBoost; isHighBoostInRange holds the numeric check.
		rtnValue[0] = m_currentHighBoost.getText();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getHighBoost" + rtnValue[0]);
		return rtnValue;
	}
	
	/**
	 * Get the Current HI Boost Adjust Frequency Level.
	 */
	public Object[] getHighBoostFreq() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getHighBoostFreq");
		Object[] rtnValue = {null};
		// Parsed as a double and then cast to int, which drops the fraction: "2500.7" becomes
		// "2500" and "2500" stays "2500"; non-numeric text throws NumberFormatException.
		rtnValue[0] = Integer.toString((int)Double.parseDouble(m_currentHighBoostFreq.getText()));
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getHighBoostFreq" + rtnValue[0]);
		return rtnValue;
	}
	
	/**
	 * Get the Status Tone Produced value
	 */
	public Object[] getStatusTone() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getStatusTone");
		Object[] rtnValue = {null};
		// Going through Double normalizes the text, so "-12" is returned as "-12.0"; non-numeric
		// text throws.
		rtnValue[0] = Double.toString(Double.parseDouble(m_currentStatusTone.getText()));
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getStatusTone" + rtnValue[0]);
		return rtnValue;
	}

	/**
	 * Get the Alert Tone Produced value
	 */
	public Object[] getAlertTone() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getAlertTone");
		Object[] rtnValue = {null};
		// Same normalization as getStatusTone: "-20" comes back as "-20.0".
		rtnValue[0] = Double.toString(Double.parseDouble(m_currentAlertTone.getText()));
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getAlertTone" + rtnValue[0]);
		return rtnValue;
	}

    /**
     * Get the RX wireline level
     * @param error integer value for station errors
     * @param rxWirelineValue rxWirelineValue
     */
	public void updateRxWireline(int error,String rxWirelineValue) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
					"Enter updateRxWireline "+
					"g_rxWireline" +rxWirelineValue +
					"g_error" +error);

	    // A nonzero station error or a missing value ends here; a null value with error 0 also
	    // calls popupError with 0. The window is unlocked both before and after the popup so it
	    // ends up enabled either way.
	    if (error != 0 || rxWirelineValue == null) {
			Audit.audit( 
	    	    RssConstants.AUDIT_UNEXPECTED_CONDITION, 
		    FILE,
		    "unable to update Rx Wireline Level(1khz)");
		    
			unlockWindow();
			popupError(error);
			unlockWindow();
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateRxWireline");
			return;
	    }
        
		double peakAudioLevel;
		String fw_version = "";
		String fw_version_minor = "";
		DataHandler dh;
		try {
			// call the function in DataHandler
			dh = DataHandler.getInstance();
			// Any exception in this block, from a malformed version string or from reply text that
			// does not fit the chosen number type, lands in the catch below and leaves both fields
			// with their old text.
			fw_version = dh.getArchiveAttributes().getRawCodeplugVersion();
	        fw_version_minor   = fw_version.split("\\Q.\\E")[1];
	        
			if (Integer.parseInt(fw_version_minor) >= 27) {
				// Minor 27 and up shows decimals, so "-10" appears as "-10.0"; up to 26 only whole
				// numbers are accepted, so "-10.5" throws and shows INCORRECT_LEVEL. Current and
				// stored fields always get the same value.
				m_currentRxWireline.setText(new Double(rxWirelineValue).toString());
			    m_storedRxWireline.setText(new Double(rxWirelineValue).toString());			    	
			} else if ( Integer.parseInt(fw_version_minor) <= 26) {
				m_currentRxWireline.setText(new Integer(rxWirelineValue).toString());
			    m_storedRxWireline.setText(new Integer(rxWirelineValue).toString());
			}
		} catch (Exception x) {
			Audit.audit(
						RssConstants.AUDIT_UNEXPECTED_CONDITION,
						FILE,
						new StringBuffer().append("Unexpected chars returned by the station")
						.append(x).toString());
			unlockWindow();
			m_errorPopup.display(INCORRECT_LEVEL);
			return;
		} 
        // Compute and populate the Current Peak Audio Level
       	peakAudioLevel = ( (Double.parseDouble(m_currentRxWireline.getText())*10) + 44 )/10;
	    m_currentPeakAudioLevel.setText( Double.toString(peakAudioLevel) );
	    m_currentPeakAudioLevel.repaint();
	    unlockWindow();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateRxWireline");
     }


    /**
     * updateLowBoost gets the low boost level 
     * @param error error integer value
     * @param lowBoostValue lowBoost value
     */
    public void updateLowBoost(int error,String lowBoostValue){
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
					"Enter updateLowBoost "+
					"g_lowBoost" +lowBoostValue +
					"g_error" +error);

        double lowBoost;
		// Error or null pops the code and unlocks; text that does not parse shows INCORRECT_LEVEL;
		// otherwise the value goes to both fields in double form, e.g. "3" shows as "3.0".
		if (error != 0  || lowBoostValue == null) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, 
	    		FILE,
	    		"unable to update LO Boost Adjust Level");

			unlockWindow();
			popupError(error);
			unlockWindow();
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateLowBoost");
			return;
		}
		
		try {
			lowBoost= java.lang.Double.parseDouble(lowBoostValue);
		} catch (Exception x) {
			Audit.audit(
						RssConstants.AUDIT_UNEXPECTED_CONDITION,
						FILE,
						new StringBuffer().append("Unexpected chars returned by the station")
						.append(x).toString());
			unlockWindow();
			m_errorPopup.display(INCORRECT_LEVEL);
			return;
		} 
		
    	// Writing the stored field too means the stored column mirrors the last value the station
    	// reported.
    	m_currentLowBoost.setText(Double.toString(lowBoost));
    	m_storedLowBoost.setText(Double.toString(lowBoost));
	    unlockWindow();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateLowBoost");
	}

    /**
     * updateHighBoost gets the HI boost level
     * @param error error integer value
     * @param g_highBoostValue the high boost value
     */
    public void updateHighBoost(int error,String g_highBoostValue){
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
					"Enter updateHighBoost "+
					"g_highBoost" +g_highBoostValue +
					"g_error" +error);

        double highBoost;
		// Same three outcomes as updateLowBoost; a reply such as "4.5" is accepted because it is
		// parsed as a double.
		if (error != 0  || g_highBoostValue == null) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, 
	    		FILE,
	    		"unable to update HI Boost Adjust Level");

			unlockWindow();
			popupError(error);
			unlockWindow();
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateHighBoost");
			return;
		}
		try {
			 	highBoost= java.lang.Double.parseDouble(g_highBoostValue);
			} catch (Exception x) {
				Audit.audit(
							RssConstants.AUDIT_UNEXPECTED_CONDITION,
							FILE,
							new StringBuffer().append("Unexpected chars returned by the station")
							.append(x).toString());
				unlockWindow();
				m_errorPopup.display(INCORRECT_LEVEL);
				return;
			} 
		
    	m_currentHighBoost.setText(Double.toString(highBoost));
    	m_storedHighBoost.setText(Double.toString(highBoost));
	    unlockWindow();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateHighBoost");
	}

    /**
     * updateHighBoostFreq gets the HI Boost Frequency
     * @param error integer value for station errors
     * @param g_highBoostFreqValue highBoostFreqValue
     */
    public void updateHighBoostFreq(int error, String g_highBoostFreqValue){
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
					"Enter updateHighBoostFreq "+
					"g_highBoostFreq" +g_highBoostFreqValue +
					"g_error" +error);

        long highBoostFreq;
		if (error != 0  || g_highBoostFreqValue == null) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, 
	    		FILE,
	    		"unable to update HI Boost Frequency");

			unlockWindow();
			popupError(error);
			unlockWindow();
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateHighBoostFreq");
			return;
		}
		try {
			 	// Frequency is parsed as a long, so a decimal reply such as "2500.0" fails and
			 	// shows INCORRECT_LEVEL, even though getHighBoostFreq accepts decimals when
			 	// reading the field back.
			 	highBoostFreq= java.lang.Long.parseLong(g_highBoostFreqValue);
			} catch (Exception x) {
				Audit.audit(
							RssConstants.AUDIT_UNEXPECTED_CONDITION,
							FILE,
							new StringBuffer().append("Unexpected chars returned by the station")
							.append(x).toString());
				unlockWindow();
				m_errorPopup.display(INCORRECT_LEVEL);
				return;
			} 
		
    	m_currentHighBoostFreq.setText(Long.toString(highBoostFreq));
    	m_storedHighBoostFreq.setText(Long.toString(highBoostFreq));
	    unlockWindow();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateHighBoostFreq");
	}

    /**
     * updateStatusTone the status tone attribute
     * @param error integer value of station errors
     * @param g_statusToneValue statusToneValue
     */
    public void updateStatusTone(int error, String g_statusToneValue) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
					"Enter updateStatusTone "+
					"g_statusTone" +g_statusToneValue +
					"g_error" +error);

	    double statusTone;
		// Same pattern as the boost callbacks: error or null pops the code, unparsable text shows
		// INCORRECT_LEVEL, and a good reply fills current and stored fields as a double.
		if (error != 0  || g_statusToneValue == null) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, 
	    		FILE,
	    		"unable to update Status Tone");

			unlockWindow();
			popupError(error);
			unlockWindow();
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateStatusTone");
			return;
		}
		try {
			 	statusTone= java.lang.Double.parseDouble(g_statusToneValue);
			} catch (Exception x) {
				Audit.audit(
							RssConstants.AUDIT_UNEXPECTED_CONDITION,
							FILE,
							new StringBuffer().append("Unexpected chars returned by the station")
							.append(x).toString());
				unlockWindow();
				m_errorPopup.display(INCORRECT_LEVEL);
				return;
			} 
		
    	m_currentStatusTone.setText(Double.toString(statusTone));
    	m_storedStatusTone.setText(Double.toString(statusTone));
	    unlockWindow();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateStatusTone");

	}

    /**
     * updateAlertTone the Alert Tone attribute
     * @param error integer value for station errors
     * @param g_alertToneValue g_alertTone value
     */
    public void updateAlertTone(int error, String g_alertToneValue) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
					"Enter updateAlertTone "+
					"g_alertTone" +g_alertToneValue +
					"g_error" +error);

	    double alertTone;

		if (error != 0  || g_alertToneValue == null) {

			// These three codes take a quiet path: the alert field is locked, with no popup and no
			// unexpected-condition audit; any other error code pops up as usual.
			if  (error == -196414 || error == -196417 || error == -196412 ) {
				
				// The alert tone is not available on this station
				m_currentAlertTone.setEditable(false);
				m_currentAlertTone.setEnabled(false);
				
			}else { 
			

			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, 
	    		FILE,
				"unable to update Alert Tone");

			unlockWindow();
			popupError(error);
			
			}
			// Reached on both error paths, so the window is re-enabled whether or not a popup was
			// shown.
			unlockWindow();
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateAlertTone");
			return;
		}


		try {
			 	// A successful parse writes the double form to both alert fields, e.g. "-20" shows
			 	// as "-20.0".
			 	alertTone= java.lang.Double.parseDouble(g_alertToneValue);
			} catch (Exception x) {
				Audit.audit(
							RssConstants.AUDIT_UNEXPECTED_CONDITION,
							FILE,
							new StringBuffer().append("Unexpected chars returned by the station")
							.append(x).toString());
				unlockWindow();
				m_errorPopup.display(INCORRECT_LEVEL);
				return;
			} 
		
    	m_currentAlertTone.setText(Double.toString(alertTone));
    	m_storedAlertTone.setText(Double.toString(alertTone));
	    unlockWindow();

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateAlertTone");
	}

    /**
     * handleTestToneOff handles turning off tones
     * @param error integer value of station errors
     */
    public void handleTestToneOff(int error) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleTestToneOff");
		
		// On failure only the popup is shown; tone indicators, hints and m_alignmentFlag keep
		// their current state.
		if (error != 0) {
			popupError(error);
		} else {
			// Resetting each button to the panel's own background and removing its icon clears
			// whichever tone button was lit.
			m_rxWirelineToneOnBtn.setBackground(this.getBackground());
			m_rxWirelineToneOnBtn.setIcon(null);
			m_lBToneOnBtn.setBackground(this.getBackground());
			m_lBToneOnBtn.setIcon(null);
			m_hBToneOnBtn.setBackground(this.getBackground());
			m_hBToneOnBtn.setIcon(null);
			m_statusToneOnBtn.setBackground(this.getBackground());
			m_statusToneOnBtn.setIcon(null);
			
			// Empty strings clear the per-field status bar hints set by the tone-on handlers;
			// m_currentAlertTone never receives a hint and so is not cleared.
			m_statusBarListener.updateComponent(m_currentRxWireline,
								"");
			m_statusBarListener.updateComponent(m_currentLowBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoostFreq,
		    						"");
			m_statusBarListener.updateComponent(m_currentStatusTone,
		    						"");

			// Moving focus to Save makes the field that had focus lose it permanently, so if
			// passGuiListener attached the field listener, that field's table row is processed.
			m_saveBtn.requestFocus();
			m_alignmentFlag = false;
			
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleTestToneOff ");
    }

    /**
     * handleTestToneRxWireline sets the RX Wireline tone
     * @param error integer value for station errors
     */
    public void handleTestToneRxWireline(int error) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleTestToneRxWireline");
		
		// Lights only this button, with a green background plus the icon when it loaded, and
		// resets the other three, so at most one tone button looks active.
		if (error != 0) {
			popupError(error);
		} else {
			m_rxWirelineToneOnBtn.setBackground(Color.green);
			if (m_toneOnIcon != null) {
			    m_rxWirelineToneOnBtn.setIcon(m_toneOnIcon);
			}
			m_lBToneOnBtn.setBackground(this.getBackground());
			m_lBToneOnBtn.setIcon(null);
			m_hBToneOnBtn.setBackground(this.getBackground());
			m_hBToneOnBtn.setIcon(null);
			m_statusToneOnBtn.setBackground(this.getBackground());
			m_statusToneOnBtn.setIcon(null);
			
			// Only the active field gets the press-enter hint; the other fields are blanked so a
			// hint left by an earlier tone does not stay.
			m_statusBarListener.updateComponent(m_currentRxWireline,
								"Press enter to send value to station. 1KHz Tone Active.");
			m_statusBarListener.updateComponent(m_currentLowBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoostFreq,
		    						"");
			m_statusBarListener.updateComponent(m_currentStatusTone,
		    						"");

			// Focus moves to the field being aligned, ready for a value to be typed;
			// m_alignmentFlag stays true until handleTestToneOff clears it.
			m_currentRxWireline.requestFocus();
			m_alignmentFlag = true;

		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleTestToneRxWireline ");

    }

    /**
     * handleTestToneLowBoost handles the low boost tone
     * @param testToneResult integer value for station errors
     */
    public void handleTestToneLowBoost(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleTestToneLowBoost");
		
		// Same steps as handleTestToneRxWireline with the LO Boost button, hint and field as the
		// active ones.
		if (testToneResult != 0) {
			popupError(testToneResult);
		} else {
			m_rxWirelineToneOnBtn.setBackground(this.getBackground());
			m_rxWirelineToneOnBtn.setIcon(null);
			m_lBToneOnBtn.setBackground(Color.green);
			if (m_toneOnIcon != null) {
			    m_lBToneOnBtn.setIcon(m_toneOnIcon);
			}
			m_hBToneOnBtn.setBackground(this.getBackground());
			m_hBToneOnBtn.setIcon(null);
			m_statusToneOnBtn.setBackground(this.getBackground());
			m_statusToneOnBtn.setIcon(null);
			
			m_statusBarListener.updateComponent(m_currentRxWireline,
								"");
			m_statusBarListener.updateComponent(m_currentLowBoost,
		    						"Press enter to send value to station. LO Boost Tone Active.");
			m_statusBarListener.updateComponent(m_currentHighBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoostFreq,
		    						"");
			m_statusBarListener.updateComponent(m_currentStatusTone,
		    						"");
			m_currentLowBoost.requestFocus();
			m_alignmentFlag = true;
			
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleTestToneLowBoost ");

    }

    /**
     * handleTestToneHighBoost handles the high boost tone
     * @param testToneResult integer value for station errors
     */
    public void handleTestToneHighBoost(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleTestToneHighBoost");
		
		// Same steps with the HI Boost button, hint and field as the active ones.
		if (testToneResult != 0) {
			popupError(testToneResult);
		} else {
			m_rxWirelineToneOnBtn.setBackground(this.getBackground());
			m_rxWirelineToneOnBtn.setIcon(null);
			m_lBToneOnBtn.setBackground(this.getBackground());
			m_lBToneOnBtn.setIcon(null);
			m_hBToneOnBtn.setBackground(Color.green);
			if (m_toneOnIcon != null) {
			    m_hBToneOnBtn.setIcon(m_toneOnIcon);
			}
			m_statusToneOnBtn.setBackground(this.getBackground());
			m_statusToneOnBtn.setIcon(null);
			
			m_statusBarListener.updateComponent(m_currentRxWireline,
								"");
			m_statusBarListener.updateComponent(m_currentLowBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoost,
		    						"Press enter to send value to station. HI Boost Tone Active.");
			m_statusBarListener.updateComponent(m_currentHighBoostFreq,
		    						"");
			m_statusBarListener.updateComponent(m_currentStatusTone,
		    						"");
			m_currentHighBoost.requestFocus();
			m_alignmentFlag = true;
			
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleTestToneHighBoost ");

    }

    /**
     * handleFreqTestTone handles the frequency tone
     * @param error integer value for station errors
     */
    public void handleFreqTestTone(int error) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleFreqTestTone");
		
		// Only failures are reported; unlike the tone-on handlers it changes no button, hint,
		// focus or flag.
		if (error != 0) {
			popupError(error);
		}
			
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleFreqTestTone ");

    }

     /**
     * handleSetFreq handles the set frequency tone
     * @param testToneResult integer value for station errors
     */  
    public void handleSetFreq(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleSetFreq");
	    // Lights the HI Boost button as handleTestToneHighBoost does, but puts the hint and focus
	    // on the frequency field and leaves m_alignmentFlag unchanged.
	    if (testToneResult != 0) {
	    	popupError(testToneResult);
	    } else {
			m_rxWirelineToneOnBtn.setBackground(this.getBackground());
			m_rxWirelineToneOnBtn.setIcon(null);
			m_lBToneOnBtn.setBackground(this.getBackground());
			m_lBToneOnBtn.setIcon(null);
			m_hBToneOnBtn.setBackground(Color.green);
			if (m_toneOnIcon != null) {
			    m_hBToneOnBtn.setIcon(m_toneOnIcon);
			}
			m_statusToneOnBtn.setBackground(this.getBackground());
			m_statusToneOnBtn.setIcon(null);
			
			m_statusBarListener.updateComponent(m_currentRxWireline,
								"");
			m_statusBarListener.updateComponent(m_currentLowBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoostFreq,
		    						"Press enter to send value to station. HI Boost Tone Active.");
			m_statusBarListener.updateComponent(m_currentStatusTone,
		    						"");
			m_currentHighBoostFreq.requestFocus();
		}

	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleSetFreq ");
	}

    /**
     * handleTestToneStatusTone handles the test tone status
     * @param error integer value for station errors
     */
    public void handleTestToneStatusTone(int error) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleTestToneStatusTone");
		
		// Same steps as the other tone-on handlers with the status tone button, hint and field
		// active; the alert tone field gets no hint.
		if (error != 0) {
			popupError(error);
		} else {
			m_rxWirelineToneOnBtn.setBackground(this.getBackground());
			m_rxWirelineToneOnBtn.setIcon(null);
			m_lBToneOnBtn.setBackground(this.getBackground());
			m_lBToneOnBtn.setIcon(null);
			m_hBToneOnBtn.setBackground(this.getBackground());
			m_hBToneOnBtn.setIcon(null);
			m_statusToneOnBtn.setBackground(Color.green);
			if (m_toneOnIcon != null) {
			    m_statusToneOnBtn.setIcon(m_toneOnIcon);
			}
			
			m_statusBarListener.updateComponent(m_currentRxWireline,
								"");
			m_statusBarListener.updateComponent(m_currentLowBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoost,
		    						"");
			m_statusBarListener.updateComponent(m_currentHighBoostFreq,
		    						"");
			m_statusBarListener.updateComponent(m_currentStatusTone,
		    						"Press enter to send value to station. Status Tone Active.");
			m_currentStatusTone.requestFocus();
			m_alignmentFlag = true;
			
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleTestToneStatusTone ");

    }

    /**
     * handleWriteRxWireline writes tone RxWireline
     * @param testToneResult integer value for station errors
     */
    public void handleWriteRxWireline(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWriteRxWireline");
	    // After a successful write the peak audio level is recomputed with the same plus-4.4 rule
	    // as updateRxWireline, e.g. -15 gives (-150 + 44)/10 = -10.6; the stored field is not
	    // changed here.
	    if (testToneResult != 0) {
	    	popupError(testToneResult);
	    } else {
	    	// Compute and populate the Current Peak Audio Level
        	double peakAudioLevel = ( (Double.parseDouble(m_currentRxWireline.getText())*10) + 44 )/10;
		    m_currentPeakAudioLevel.setText( Double.toString(peakAudioLevel) );
		}
    	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWriteRxWireline ");
    }

    /**
     * handleWriteLowBoost writes the low boost level
     * @param testToneResult integer value for station errors
     */
    public void handleWriteLowBoost(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWriteLowBoost");
	    // Only errors are reported; on success no field, indicator or flag changes.
	    if (testToneResult != 0) {
	    	popupError(testToneResult);
	    }
    	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWriteLowBoost ");
    }
    
    /**
     * handleWriteHighBoost writes high boost tone
     * @param testToneResult integer value for station errors
     */
    public void handleWriteHighBoost(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWriteHighBoost");
	    if (testToneResult != 0) {
	    	popupError(testToneResult);
	    }
    	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWriteHighBoost ");
    }

    /**
     * handleWriteHighBoostFreq writes the high boost frequency
     * @param testToneResult integer value for station errors
     */
    public void handleWriteHighBoostFreq(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWriteHighBoostFreq");
	    if (testToneResult != 0) {
	    	popupError(testToneResult);
	    }
    	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWriteHighBoostFreq ");
    }

    /**
     * handleWriteStatusTone writes the status tone
     * @param testToneResult integer value for station errors
     */
    public void handleWriteStatusTone(int testToneResult) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWriteStatusTone");
	    if (testToneResult != 0) {
	    	popupError(testToneResult);
	    }
	    
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWriteStatusTone ");
    }
    
    /**
     * handleWriteAlertTone writes the alert tone
     * @param error integer value for station errors
     */
    public void handleWriteAlertTone(int error) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWriteStatusTone");
	    if (error != 0) {
	    	popupError(error);
	    }
	    
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWriteStatusTone ");
    }

    /**
     * handleSave handles saving
     * @param error integer value of station errors
     */
    public void handleSave(int error) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleSave");
	    // Success leaves the screen as it is; stored fields change only through the update
	    // callbacks.
	    if (error != 0) {
	    	popupError(error);
	    } 
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleSave ");
    }

    /**
	 * isStatusToneBitEnabled 
	 */
    public boolean isStatusToneBitEnabled() {
		boolean isEnabled = false;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isStatusToneBitEnabled");
		// Astro and intellirepeater stations count as enabled whatever the status tone bit says;
		// otherwise the bit read by readCodePlug decides. A false result has already shown the
		// error popup before it is returned.
		if (m_astroStation || m_intellirepeaterStation || m_wirelineStatusToneEnabled) {
			isEnabled = true;
		}
		
		if (!isEnabled) {
			popupError(-590201);
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isStatusToneBitEnabled");
		return isEnabled;
    }

    /**
	 * isEqualizationEnabled 
	 */
    public boolean isEqualizationEnabled() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isEqualizationEnabled");
		// Only the equalizer bit counts here; the comparator flag, which also enables the
		// equalization panel in buildScreen, is not consulted. A false result pops an error before
		// returning.
		if (!m_wirelineEqualizationEnabled) {
			popupError(-590202);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isEqualizationEnabled");
		return m_wirelineEqualizationEnabled;
    }

    /**
     * 	Method used to read the code plug for comparator status.
     */
	private void readCodePlugComparator() {
		int CP_value = 0;
		String thisField = null;
		
		// Resetting first makes the result depend only on this read, so a repeated call cannot
		// keep a stale true.
		m_comparatorStation = false;

		thisField = 
		"station_info.station_info_table.station_type.comparator";

	    CP_value = getCPFieldIntValue(thisField);
	    
	    // -1 is the value getCPFieldIntValue returns when the field could not be read; it is only
	    // logged, and the flag stays false.
	    if (CP_value == -1) {
			// We couldn't get the field most likely, so log an error
			Audit.audit(
	    	    RssConstants.AUDIT_UNEXPECTED_CONDITION, 
		    	FILE,
		    	"readCodePlug(): Could not get codeplug field value");
		       
		}
	    
	    // Only exactly 1 counts; 0, -1 or any other value leaves the flag false.
	    if (CP_value == 1) {
			m_comparatorStation = true;
	    }
	
	}

    /**
     * readCodePlugEqualization
     */
	private void readCodePlugEqualization() {
		int CP_value = 0;
		String thisField = null;
		
		// Reset first, then set only when the equalizer field reads exactly 1, the same rule as
		// the comparator read.
		m_wirelineEqualizationEnabled = false;

		thisField = 
		"wl_board_info.wl_board_info_table.wl_features.wl_rx_equalizer";
	    
		CP_value = getCPFieldIntValue(thisField);

		if (CP_value == -1) {
			// We couldn't get the field most likely, so log an error
			Audit.audit(
				RssConstants.AUDIT_UNEXPECTED_CONDITION, 
				FILE,
				"readCodePlug(): Could not get codeplug field value");
		       
		}
					
		if (CP_value == 1) {
			m_wirelineEqualizationEnabled = true;
			}
	}

    /**
     * 	Method used to read the code plug for the required bits
     */
	private void readCodePlug() {
		int CP_value = 0;
		String thisField = null;
		 
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter readCodePlug");

		// Reads in order: astro bit, intellirepeater system type, comparator bit, status tone bit,
		// equalizer bit. Unlike the two helpers, the astro and status tone flags are not reset
		// first, so they can only move from false to true.
		thisField = "station_info.station_info_table.station_type.astro";

	    CP_value = getCPFieldIntValue(thisField);

	    
	    if (CP_value == -1) {
			// We couldn't get the field most likely, so log an error
			Audit.audit(
				RssConstants.AUDIT_UNEXPECTED_CONDITION, 
				FILE,
		    	"readCodePlug(): Could not get codeplug field value");
		       
		}

	    if (CP_value == 1) {
			m_astroStation = true;
	    }
	    
	    // buildScreen calls readCodePlug only after isIntellirepeater returned false, but this
	    // reads the data store again each time.
	    if (isIntellirepeater()) {
			m_intellirepeaterStation = true;
	    }
		 	 		
		readCodePlugComparator();

		thisField = 
		"wl_board_info.wl_board_info_table.wl_features.status_tone_enabled";
	    
		CP_value = getCPFieldIntValue(thisField);

		if (CP_value == -1) {
			// We couldn't get the field most likely, so log an error
			Audit.audit(
				RssConstants.AUDIT_UNEXPECTED_CONDITION, 
				FILE,
				"readCodePlug(): Could not get codeplug field value");
		       
		}
					
		if (CP_value == 1) {
			m_wirelineStatusToneEnabled = true;
		}

		readCodePlugEqualization();
	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit readCodePlug ");
	}
	
	/**
	 * 	Reads a codeplug field as an int, or -1 if it could not be read.
	 */
	private int getCPFieldIntValue(String fieldName) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getCPFieldIntValue() ");
		String returnStr = "";
		String gCpResult = null;
		// Starts at -1 so a thrown RssCoreException and a null result both return -1; a field that
		// really holds -1 cannot be told apart from a failure.
		int CP_value = -1;

		try {
		 	gCpResult = DataHandler.getInstance().
		 		getCodeplugFieldValue(fieldName);
		}  catch (RssCoreException y) {
			Audit.audit (
			AUDIT_UNEXPECTED_CONDITION,
			FILE,
			new StringBuffer().append("RSSCoreException: ")
				.append(y).toString());
		}
 
		if (gCpResult != null) {  // Field found
			// Integer.parseInt is outside the try, so a non-numeric field value throws
			// NumberFormatException to the caller instead of returning -1.
			CP_value = Integer.parseInt(gCpResult);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");
		return CP_value;
	}

    /**
     * passGuiListener : Called once during the GUI initialization.
     * Stores the GUI listener and adds a focus listener to each
     * current value field.
     */
	public void passGuiListener(GuiListener listener) {
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter passGuiListener");

		// One listener is shared by all six current fields; it reads m_guiListener through its
		// back-reference when focus is lost, so assigning the field after creating the listener
		// works.
		RxWirelineFieldListener l = new RxWirelineFieldListener(this);

	    m_guiListener = listener;

	    // These fields exist only after buildScreen, so this must run after it; calling it twice
	    // would add a second listener to each field and process every focus loss twice.
	    m_currentRxWireline.addFocusListener(l);
	    m_currentLowBoost.addFocusListener(l);
	    m_currentHighBoost.addFocusListener(l);
	    m_currentHighBoostFreq.addFocusListener(l);
	    m_currentStatusTone.addFocusListener(l);
	    m_currentAlertTone.addFocusListener(l);


	    
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit passGuiListener");
	}



    /**
     *  isRxWirelineInRange check to see if the Rx Wireline
     *  field is a number in the valid range.
     *  @return rtnValue boolean if rxWirelineValue is in range
     */
	public boolean isRxWirelineInRange() {
		boolean rtnValue = false;
	    double rxWirelineValue;
	    int intRxWirelineValue;
	    String fw_version = "";
		String fw_version_minor = "";
		DataHandler dh;
		
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isRxWirelineInRange()");
		
		// call the function in DataHandler
		dh = DataHandler.getInstance();
		// Version parsing sits outside both try blocks, so a version without a dot or with a
		// non-numeric minor part throws out of the method instead of returning false.
		fw_version = dh.getArchiveAttributes().getRawCodeplugVersion();
        fw_version_minor   = fw_version.split("\\Q.\\E")[1];
    
		if ( Integer.parseInt(fw_version_minor) >= 27 ) {
			try { 
				rxWirelineValue = Double.parseDouble(m_currentRxWireline.getText());	
				// Inclusive range -20.0 to 0.0: -20.0 passes, while -20.5 shows "-20.5 IS NOT A
				// NUMBER IN THE RANGE OF -20.0 TO 0.0" and the method returns false.
				if ( (rxWirelineValue > 0.0) || (rxWirelineValue < -20.0) ) {
					m_errorPopup.display(rxWirelineValue + INCORRECT_RXWIRELINE_LEVEL);
				} else {
					rtnValue = true;
				}
		    } catch ( Exception x ) {
		    	Audit.audit(
						RssConstants.AUDIT_UNEXPECTED_CONDITION,
						FILE,
						new StringBuffer().append("Unexpected chars in isRxWirelineInRange()")
						.append(x).toString());
				// On a parse failure the raw text is shown, e.g. "N/A" followed by the range
				// message, and the method returns early without its exit audit.
				m_errorPopup.display(m_currentRxWireline.getText() + INCORRECT_RXWIRELINE_LEVEL);
				return false;
			}
		
		} else if ( Integer.parseInt(fw_version_minor) <= 26) {
			
			try {
		    	// Minor 26 and below accept whole numbers only, so "-10.5" fails parseInt and is
		    	// reported with the whole-number range message.
		    	intRxWirelineValue = Integer.parseInt(m_currentRxWireline.getText());
		    	if ( (intRxWirelineValue > 0) || (intRxWirelineValue < -20) ) {
		    		m_errorPopup.display(intRxWirelineValue + INCORRECT_RXWIRELINE_LEVEL_INT);
		    	} else {
		    		rtnValue = true;
		    	}
		    } catch ( Exception x ) {
		    	Audit.audit(
						RssConstants.AUDIT_UNEXPECTED_CONDITION,
						FILE,
						new StringBuffer().append("Unexpected chars in isRxWirelineInRange()")
						.append(x).toString());
				m_errorPopup.display(m_currentRxWireline.getText() + INCORRECT_RXWIRELINE_LEVEL_INT);
				return false;
			}		    
		}
		
		
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					new StringBuffer().append("Exit isRxWirelineInRange()")
                    .append(", arguments: rtnValue = ").append(rtnValue).toString());
		return rtnValue;
	}

    /**
     *  isHighBoostInRange check to see if the HI Boost
     *  field is a number in the valid range.
     *  @return rtnValue boolean if rtnValue is in range
     */
	public boolean isHighBoostInRange() {
		boolean rtnValue = false;
	    double hbValue;
	    
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isHighBoostInRange()");
		
		try { 
			hbValue = Double.parseDouble(m_currentHighBoost.getText());	
			// Inclusive 0.0 to 9.0: 9 passes, while 9.5 shows "9.5 IS NOT A NUMBER IN THE RANGE OF
			// 0.0 TO 9.0" and returns false.
			if ( (hbValue > 9.0) || (hbValue < 0.0) ) {
				m_errorPopup.display(hbValue + INCORRECT_HIGHBOOST_LEVEL);
			} else {
				rtnValue = true;
			}
	    } catch ( Exception x ) {
	    	Audit.audit(
					RssConstants.AUDIT_UNEXPECTED_CONDITION,
					FILE,
					new StringBuffer().append("Unexpected chars in isHighBoostInRange()")
					.append(x).toString());
			m_errorPopup.display(m_currentHighBoost.getText() + INCORRECT_HIGHBOOST_LEVEL);
			return false;
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					new StringBuffer().append("Exit isHighBoostInRange()")
                    .append(", arguments: rtnValue = ").append(rtnValue).toString());
		return rtnValue;
	}

    /**
     *  isHighBoostFreqInRange check to see if the HI Boost frequency
     *  field is a number in the valid range.
     *  @return rtnValue boolean if hbfValue is in range
     */
	public boolean isHighBoostFreqInRange() {
		boolean rtnValue = false;
	    double hbfValue;
	    
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isHighBoostFreqInRange()");
		// Cleared first so a parse failure, which returns early, leaves the cached result false
		// for isHighBoostFreqInRange1.
		m_isHbfreqInRange = false;
		try { 
			hbfValue = Double.parseDouble(m_currentHighBoostFreq.getText());	
			// Parsed as a double, so 2500.5 passes here even though updateHighBoostFreq only
			// accepts whole-number replies; 2000 and 3000 both pass.
			if ( (hbfValue > 3000) || (hbfValue < 2000) ) {
				m_errorPopup.display(hbfValue + INCORRECT_HIGHBOOSTFREQ_LEVEL);
			} else {
				rtnValue = true;
			}
	    } catch ( Exception x ) {
	    	Audit.audit(
					RssConstants.AUDIT_UNEXPECTED_CONDITION,
					FILE,
					new StringBuffer().append("Unexpected chars in isHighBoostFreqInRange()")
					.append(x).toString());
			m_errorPopup.display(m_currentHighBoostFreq.getText() + INCORRECT_HIGHBOOSTFREQ_LEVEL);
			return false;
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					new StringBuffer().append("Exit isHighBoostFreqInRange()")
                    .append(", arguments: rtnValue = ").append(rtnValue).toString());
		
		// Cached only on the normal path, so it always equals what this call returns.
		m_isHbfreqInRange = rtnValue;
		
		return rtnValue;
	}
	
	/**
     *  isHighBoostFreqInRange1 returns the result of the last
     *  isHighBoostFreqInRange() check.
     *  @return true if the last checked HI Boost frequency was in range
     */
	public boolean isHighBoostFreqInRange1() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isHighBoostFreqInRange1()");
		
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isHighBoostFreqInRange1()");
		
		// No new check: returns whatever the last isHighBoostFreqInRange call cached, or false if
		// that method has never run.
		return m_isHbfreqInRange;
	}
	

    /**
     *  isStatusToneInRange check to see if the Status Tone
     *  field is a number in the valid range.
     *  @return rtnValue boolean if st is in range
     */
	public boolean isStatusToneInRange() {
		boolean rtnValue = false;
	    double st;
	    
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isStatusToneInRange()");
		
		try { 
			st = Double.parseDouble(m_currentStatusTone.getText());	
			// Inclusive -30.0 to 6.0; the upper bound is positive, unlike the alert tone check.
			if ( (st > 6.0) || (st < -30.0) ) {
				m_errorPopup.display(st + INCORRECT_STATUSTONE_LEVEL);
			} else {
				rtnValue = true;
			}
	    } catch ( Exception x ) {
	    	Audit.audit(
					RssConstants.AUDIT_UNEXPECTED_CONDITION,
					FILE,
					new StringBuffer().append("Unexpected chars in isStatusToneInRange()")
					.append(x).toString());
			m_errorPopup.display(m_currentStatusTone.getText() + INCORRECT_STATUSTONE_LEVEL);
			return false;
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					new StringBuffer().append("Exit isStatusToneInRange()")
                    .append(", arguments: rtnValue = ").append(rtnValue).toString());
		return rtnValue;
	}

    /**
     *  isAlertToneInRange check to see if the Alert Tone
     *  field is a number in the valid range.
     *  @return rtnValue boolean if at is in range
     */
	public boolean isAlertToneInRange() {
		boolean rtnValue = false;
	    double at;
	    
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isAlertToneInRange()");
		
		try { 
			at = Double.parseDouble(m_currentAlertTone.getText());	
			// Inclusive -45.0 to 0.0: -45 passes, while 0.5 fails with the range popup.
			if ( (at > 0.0) || (at < -45.0) ) {
				m_errorPopup.display(at + INCORRECT_ALERTTONE_LEVEL);
			} else {
				rtnValue = true;
			}
	    } catch ( Exception x ) {
	    	Audit.audit(
					RssConstants.AUDIT_UNEXPECTED_CONDITION,
					FILE,
					new StringBuffer().append("Unexpected chars in isAlertToneInRange()")
					.append(x).toString());
	    	m_errorPopup.display(m_currentAlertTone.getText() + INCORRECT_ALERTTONE_LEVEL);
			return false;
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					new StringBuffer().append("Exit isAlertToneInRange()")
                    .append(", arguments: rtnValue = ").append(rtnValue).toString());
		return rtnValue;
	}


	
	/**
     *  isLowBoostInRange check to see if the LO Boost
     *  field is a number in the valid range.
     *  @return rtnValue boolean if lbValue is in range
     */
	public boolean isLowBoostInRange() {
		boolean rtnValue = false;
	    double lbValue;
	    
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isLowBoostInRange()");

		try { 
			lbValue = Double.parseDouble(m_currentLowBoost.getText());	
			// Inclusive 0.0 to 6.0: 6 passes, while -0.5 fails with the range popup.
			if ( (lbValue > 6.0) || (lbValue < 0.0) ) {
				m_errorPopup.display(lbValue + INCORRECT_LOWBOOST_LEVEL);
			} else {
				rtnValue = true;
			}
	    } catch ( Exception x ) {
	    	Audit.audit(
					RssConstants.AUDIT_UNEXPECTED_CONDITION,
					FILE,
					new StringBuffer().append("Unexpected chars in isLowBoostInRange()")
					.append(x).toString());
			m_errorPopup.display(m_currentLowBoost.getText() + INCORRECT_LOWBOOST_LEVEL);
			return false;
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					new StringBuffer().append("Exit isLowBoostInRange()")
                    .append(", arguments: rtnValue = ").append(rtnValue).toString());
		return rtnValue;
	}
	/**
	 * 
	 * @return true if intellirepeater type station, false otherwise
	 */
	public boolean isIntellirepeater() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isIntellirepeater() ");
		String systemType = null;
		boolean rtnValue = false;
	
		try {

			// Reads the system type form field from the data store; an RssCoreException is logged
			// and leaves systemType null, which gives false.
			systemType = DataStoreIf.getFormFieldValue("DSTCG",
					"system_type");
		} catch (RssCoreException g) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
					new StringBuffer().append("RssCoreException ")
							.append(g).toString());

		}
		
		// Letter case is ignored but the rest must match exactly; any other text, even with extra
		// spaces, gives false.
		if (systemType != null && systemType.compareToIgnoreCase("INTELLIREPEATER 6.0") == 0) {
			rtnValue = true;
		} else {
			rtnValue = false;
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isIntellirepeater() ");

		return rtnValue;
	}


    /**
     * RxWirelineFieldListener
     */
	static class RxWirelineFieldListener 
		extends FocusAdapter {
		/**
		 * As a static nested class it reaches the screen only through this reference, reading the
		 * screen's m_guiListener at each focus loss.
		 */
		private final QuantarRXWireline q;

		RxWirelineFieldListener(QuantarRXWireline q) {
		    this.q = q;
		}

		/**
		 * focusLost
		 * @param e the focus event
		 */
		public void focusLost(FocusEvent e) {
		    Object source = null;
    	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
				FILE, "Enter RxWirelineFieldListener::focusLost()");

		    // Temporary focus losses, such as focus moving to another window, are ignored, so only
		    // a permanent move to another component triggers a request.
		    if (!e.isTemporary()) {

			source = e.getSource();
			// The GuiListener's table maps each field component to an Integer row; q.m_guiListener
			// must have been set by passGuiListener, and a field with no mapping is skipped.
			Integer targetRow = 
			    (Integer) 
			    q.m_guiListener.getHashTable().get(source);

			if (targetRow != null) {

			    // Process the request for the table row mapped to this field
			    q.m_guiListener.processRequestForTableRow(targetRow);
			}

		    // The exit audit sits inside the non-temporary branch, so a temporary focus loss logs
		    // only the enter record.
		    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit RxWirelineFieldListener::focusLost()");

		    }
		}

	}

}
