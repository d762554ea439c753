/*
 * A Swing panel for calibrating the transmit wireline input level of one or two lines and showing
 * the related squelch, hysteresis and transmit frequency values. The constructor only reads
 * feature and hardware flags from the codeplug and the DSTCG form, and it skips that read for one
 * system type. buildScreen must run next: it creates every widget, keeps the hosting dialog, and
 * picks the 2/4-wire or 6/8-wire layout from those flags. passGuiListener must follow buildScreen,
 * because it attaches a key listener to the text fields that buildScreen creates. After that, the
 * caller locks the dialog around each device request and reports results through the update and
 * handle callbacks, which fill fields, show popups and re-enable the dialog.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.GuiListener;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Quantar TX Wireline Service Window: This window allows user to calibrate and set Quantar Tx Wireline settings
 */
public class QuantarTXWireline extends JPanel implements RssConstants, RssErrorCodes, DeviceErrorCodes {

  /**
   * Heading texts for the title label. buildScreen uses WIRELINE6_8 only when the DSTCG wireline
   * value is exactly "8-WIRE", and WIRELINE2_4 in every other case, including a failed read.
   */
  private final String WIRELINE2_4 = "2 OR 4-WIRE TX WIRELINE INPUT CALIBRATION";
  private final String WIRELINE6_8 = "6 OR 8-WIRE TX WIRELINE INPUT CALIBRATION";
  /**
   * Inclusive bounds checked by validateTXWirelineValid. For example "-10" and "0" pass, while
   * "-36" and "0.5" fail.
   */
  private final int MIN_VALUE = -35;
  private final int MAX_VALUE = 0;
  private final String UNABLE_TO_RETREIVE_CP_TXWL = "Unable to retreive the codeplug data for TX Wireline alignment";
  /**
   * Procedure text for the single-line layout, placed in the read-only procedure area when
   * m_isHWWireline8 is false.
   */
  private final String c_procedureCal1 = "In a 4 wire configuration, input a 1 KHz Tone to Line 1.\nIn a 2 wire configuration input a 1KHz Tone to Line 2.\nThe input level, 0 to -35 dBm, is selected by the installer.\nAfter calibration, this input level will result in 60% of TX Rated Deviation.\nTo perform and store the calibration, press the \"Tx Wireline Calibration\" button.";
  private final String c_procedureCal2 = "To align Line 1, input a 1 KHz Tone to Line 1.\nTo align Line 3, input a 1 KHz Tone to Line 3.\nThe input level, 0 to -35 dBm, is selected by the installer.\nAfter calibration, this input level will result in 60% of TX Rated Deviation\nTX Wireline 1 Calibration\" button for Line 1 and the \"TX Wireline 3 \nCalibration\" button for Line 3, in order to perform and save the calibration \nfor the corresponding line.\nNOTE: Both lines 1 and 3 have to be aligned and must be \nsaved separately";

  /**
   * The only user-editable level inputs are this field and m_txWireline3CurrentTfld.
   * updateLevelLine1 fills it, the validators and getLevelVal1 read it, and passGuiListener
   * attaches the Tab/Enter key listener to it.
   */
  public JTextField m_txWireline1CurrentTfld;
  /**
   * A read-only copy of the last value read from the station. validateWirelineLine1 compares the
   * current field against it to decide whether the user changed anything.
   */
  public JTextField m_txWirelineStoredTfld;// Tx Wireline Stored value for line 1
  public JTextField m_txWireline3CurrentTfld;
  public JTextField m_txWireline3StoredTfld;// Tx Wireline Stored value for line 3
  /**
   * Read-only field. It shows m_squelshThresholdValue only when wireline squelch is enabled and is
   * blanked otherwise.
   */
  public JTextField m_currentThresholdTfld;
  public JTextField m_hysteresisTfld;
  /**
   * Read-only field showing the transmit frequency in MHz, as converted by updateTxFreq.
   */
  public JTextField m_transmitTfld;
  public JButton m_keyUpBtn;
  public JButton m_dekeyBtn;
  public JButton m_txWireline1CalBtn;
  public JButton m_txWireline3CalBtn;
  public JLabel m_wirelineTitle;


  /**
   * These flags default to false and are set to true by readCodePlug only when the matching
   * codeplug field reads 1. A failed read, or a skipped read, therefore leaves the feature
   * switched off.
   */
  public boolean m_WirelineSquelchEnabled = false;
  public boolean m_AutomaticLevelControlEnabled = false;
  public boolean m_isWireline4 = false;
  public boolean m_isWireline6 = false;
  public boolean m_isWireline8 = false;
  /**
   * Comes from the DSTCG form rather than the codeplug, and on its own decides which layout
   * buildScreen builds.
   */
  public boolean m_isHWWireline8 = false;
  public boolean m_isFullDuplex = false;
  /**
   * Set to true after a successful key-up and cleared after a successful dekey. It is left
   * unchanged when either request fails.
   */
  public boolean m_alignmentFlag = false;
  public boolean m_txWireline3CurrentDisabled = false;

  private static Logger m_logger = Logger.getLogger(QuantarTXWireline.class.getName());

  // last accepted level values
  private String m_levelVal1 = "0";
  private String m_levelVal2 = "0";

  private GuiListener m_guiListener;
  /**
   * Each popup is created once with the panel and reused for every message.
   */
  private ErrorPopup m_errorPopup = new ErrorPopup();
  private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
  private InfoPopup m_infoPopup = new InfoPopup();

  private static final String FILE = "QuantarTXWireline";
  /**
   * Dialog hosting this window; disabled while a request to the device is pending.
   */
  private JDialog m_window;
  /**
   * Raw codeplug integers that are -1 when the read failed. buildScreen prints them whenever
   * squelch is enabled, so -1 can appear on screen.
   */
  private int m_squelshThresholdValue;
  private int m_hysteresisValue;
  /**
   * Set by either level callback when it receives -196414 or -196412, and exposed through
   * is_prerelease7.
   */
  private boolean m_prerelease7 = false;
  private JTextArea m_calProcedureTextArea1;

  /**
   * Constructor
   */
  public QuantarTXWireline() {
    // No widgets exist yet at this point. The constructor only gathers flags, and buildScreen must
    // be called before any method that touches a field or the dialog.
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");

    // When the system-type check matches, readCodePlug is skipped. All flags stay false, so
    // buildScreen shows the 2/4-wire layout with the squelch fields blank.
    if (!isIntellirepeater()) {
      // read fields from codeplug
      readCodePlug();
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
  }

  /**
   * Build and render the window.
   */
  public void buildScreen(JDialog g_window, RssStatusBarListener g_statusBarListener) {

    JPanel mainScreen = new JPanel();
    GridBagLayout mainScreenLayout = new GridBagLayout();
    JPanel levelT = new JPanel();
    GridBagLayout levelTLayout = new GridBagLayout();
    JLabel levelLbl = new JLabel();
    JLabel squelchThresholdLbl = new JLabel();
    JLabel levelLbl3 = new JLabel();
    JLabel storedLbl = new JLabel();
    JLabel currentLbl = new JLabel();
    m_wirelineTitle = new JLabel();
    m_txWireline1CurrentTfld = new JTextField();
    m_txWireline1CurrentTfld.setFocusTraversalKeysEnabled(false);
    m_txWirelineStoredTfld = new JTextField();
    m_txWireline3CurrentTfld = new JTextField();
    m_txWireline3CurrentTfld.setFocusTraversalKeysEnabled(false);
    m_txWireline3StoredTfld = new JTextField();
    m_currentThresholdTfld = new JTextField();
    m_hysteresisTfld = new JTextField();
    JLabel dBmLbl = new JLabel();
    JLabel dBmLbl3 = new JLabel();
    JLabel dBmLbl4 = new JLabel();
    JLabel dBmLbl5 = new JLabel();
    JLabel dBmLbl6 = new JLabel();
    JLabel hystLbl = new JLabel();
    JLabel dBmLbl7 = new JLabel();
    JPanel transmitT = new JPanel();
    GridBagLayout transmitTLayout = new GridBagLayout();
    JPanel calProcedureP = new JPanel();
    GridBagLayout calProcedurePLayout = new GridBagLayout();
    JLabel transmitLbl = new JLabel();
    m_transmitTfld = new JTextField();
    JLabel transmitFreqLabel = new JLabel();
    JLabel transmitLabel = new JLabel();
    JLabel approxModDeviationLabel = new JLabel();
    JLabel approxModDevDataLabel = new JLabel();
    JLabel maximumModDev = new JLabel();
    JLabel maximumModDevData = new JLabel();
    m_keyUpBtn = new JButton();
    m_dekeyBtn = new JButton();
    m_txWireline1CalBtn = new JButton();
    m_txWireline3CalBtn = new JButton();
    m_calProcedureTextArea1 = new JTextArea();

    // m_window is assigned here, and lockWindow and unlockWindow dereference it. Any callback that
    // locks or unlocks must therefore come after this method.
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method" +
        "g_window" + g_window + "g_statusBarListener" + g_statusBarListener);

    // assign global parameter
    m_window = g_window;

    this.setLayout(new BorderLayout());
    add(mainScreen, BorderLayout.CENTER);

    // add the contextual Help button and place it at the bottom of window.
    Vector v = new Vector();
    // Help topic identifiers handed to the contextual help button, in the order they are added.
    v.add("do_txwi");
    v.add("ref_level_hlp");

    //create the help button
    ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(v);
    JPanel helpPanel = new JPanel(new BorderLayout());
    helpPanel.add(helpButton, BorderLayout.WEST);
    add(helpPanel, BorderLayout.SOUTH);

    // set the preferred size of the JTExtFiled components
    Dimension preferredSize = new Dimension(23, 21);
    m_txWireline1CurrentTfld.setPreferredSize(preferredSize);
    m_txWirelineStoredTfld.setPreferredSize(preferredSize);
    m_txWireline3CurrentTfld.setPreferredSize(preferredSize);
    m_txWireline3StoredTfld.setPreferredSize(preferredSize);
    m_hysteresisTfld.setPreferredSize(preferredSize);
    m_currentThresholdTfld.setPreferredSize(preferredSize);
    m_transmitTfld.setPreferredSize(preferredSize);

    //Add the Components to the Panel
    mainScreen.setLayout(mainScreenLayout);
    levelT.setLayout(levelTLayout);
    currentLbl.setText("Current");
    storedLbl.setText("Stored");
    levelLbl3.setText("Tx Wireline Level Line 3 (1KHz)");
    squelchThresholdLbl.setText("Current Tx Wireline Squelch Threshold:");
    levelLbl.setText("Tx Wireline Level Line 1 (1KHz)");
    levelT.setLayout(levelTLayout);
    m_txWireline1CurrentTfld.setToolTipText("TX Wireline Level Line 1");
    m_txWireline1CurrentTfld.setText("  ");
    m_txWirelineStoredTfld.setToolTipText("Stored TX Wireline Level Line 1");
    m_txWirelineStoredTfld.setText("  ");
    m_txWireline3CurrentTfld.setToolTipText("TX Wireline Level Line 3");
    m_txWireline3CurrentTfld.setText("  ");
    m_txWireline3StoredTfld.setToolTipText("Stored TX Wireline Level Line 3");
    m_txWireline3StoredTfld.setText("  ");
    m_currentThresholdTfld.setToolTipText("TX Wireline Squelch Threshold value");
    m_currentThresholdTfld.setText("  ");
    m_hysteresisTfld.setToolTipText("Hysteresis Value");
    m_hysteresisTfld.setText("  ");
    dBmLbl.setText("dBm");
    dBmLbl3.setText("dBm");
    dBmLbl4.setText("dBm");
    dBmLbl5.setText("dBm");
    dBmLbl6.setText("dBm");
    hystLbl.setText("Hysteresis:");
    // The stored, threshold, hysteresis and frequency fields are display-only, leaving the two
    // current-level fields as the only inputs.
    m_hysteresisTfld.setEnabled(false);
    m_currentThresholdTfld.setEnabled(false);
    m_txWirelineStoredTfld.setEnabled(false);
    m_txWireline3StoredTfld.setEnabled(false);
    dBmLbl7.setText("dBm");
    transmitT.setLayout(transmitTLayout);
    calProcedureP.setLayout(calProcedurePLayout);
    transmitT.setBorder(BorderFactory.createEtchedBorder());
    calProcedureP.setBorder(new TitledBorder("Calibration Procedure"));
    transmitLbl.setText("Transmit Frequency (MHz):");
    transmitLbl.setToolTipText("Transmit Frequency Value");
    m_transmitTfld.setText("  ");
    m_calProcedureTextArea1.setToolTipText("Calibration Procedure steps");
    m_calProcedureTextArea1.setBackground(SystemColor.text);
    m_keyUpBtn.setToolTipText("Press to KeyUp the station");
    m_keyUpBtn.setText("KeyUp");
    m_dekeyBtn.setToolTipText("Press to DeKey the station");
    m_dekeyBtn.setText("Dekey");
    m_txWireline1CalBtn.setToolTipText("Press to save calibration values to the station");
    m_txWireline1CalBtn.setText("Tx Wireline 1 Calibration");
    m_txWireline3CalBtn.setToolTipText("Press to save calibration values to the station");
    m_txWireline3CalBtn.setText("Tx Wireline 3 Calibration");

    m_transmitTfld.setEnabled(false);
    m_calProcedureTextArea1.setEditable(false);
    m_calProcedureTextArea1.setFocusable(false);

    // mainScreen
    mainScreen.add(levelT, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // levelT
    levelT.add(storedLbl, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    levelT.add(currentLbl, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    levelT.add(m_txWireline1CurrentTfld, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 20, 10, 10), 18, 0));
    levelT.add(m_txWirelineStoredTfld, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 50, 10, 0), 18, 0));
    levelT.add(m_txWireline3CurrentTfld, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 20, 10, 10), 18, 0));
    levelT.add(m_txWireline3StoredTfld, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 50, 10, 0), 18, 0));
    levelT.add(m_currentThresholdTfld, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 20, 10, 10), 18, 0));
    levelT.add(dBmLbl, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
    levelT.add(dBmLbl3, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
    levelT.add(levelLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 0, 0));
    levelT.add(dBmLbl4, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
    levelT.add(dBmLbl5, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 0), 0, 0));
    levelT.add(dBmLbl6, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 0), 0, 0));
    levelT.add(squelchThresholdLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 0, 0));
    levelT.add(levelLbl3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 10), 0, 0));
    levelT.add(dBmLbl7, new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 10, 0), 0, 0));
    levelT.add(hystLbl, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 50, 10, 0), 0, 0));
    levelT.add(m_hysteresisTfld, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 19, 0));
    // mainScreen
    mainScreen.add(transmitT, new GridBagConstraints(0, 2, 6, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 251, 0));
    // TransmitT
    transmitT.add(transmitLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
    transmitT.add(m_transmitTfld, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 25, 10, 25), 79, 0));
    // mainScreen
    mainScreen.add(calProcedureP, new GridBagConstraints(0, 3, 6, 1, 0.0, 0.0
        , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 2, 0));
    // calProcedureP
    calProcedureP.add(m_calProcedureTextArea1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // mainScreen
    mainScreen.add(m_keyUpBtn, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    mainScreen.add(m_txWireline3CalBtn, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    mainScreen.add(m_dekeyBtn, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 15, 0, 15), 0, 0));
    mainScreen.add(m_txWireline1CalBtn, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 15, 0, 15), 0, 0));
    mainScreen.add(m_wirelineTitle, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 15, 0), 0, 0));

    if (!m_isHWWireline8) {        // its a 2 or 4 wire system
      m_wirelineTitle.setText(WIRELINE2_4);
      m_calProcedureTextArea1.setText(c_procedureCal1);
      m_txWireline3CurrentTfld.setEnabled(false);
      m_txWireline3CurrentDisabled = true;
      m_txWireline3CalBtn.setEnabled(false);
    } else { //its a 6 or 8 wire system
      m_wirelineTitle.setText(WIRELINE6_8);
      m_calProcedureTextArea1.setText(c_procedureCal2);
    }

    // If squelch is disabled, both squelch fields are blanked and greyed out. Otherwise the raw
    // codeplug integers from readCodePlug are shown.
    if (!m_WirelineSquelchEnabled) {
      m_currentThresholdTfld.setText(" ");
      m_currentThresholdTfld.setEnabled(false);
      m_hysteresisTfld.setText(" ");
      m_hysteresisTfld.setEnabled(false);
    } else {
      m_currentThresholdTfld.setText(String.valueOf(m_squelshThresholdValue));
      m_hysteresisTfld.setText(String.valueOf(m_hysteresisValue));
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");
  }

  /**
   * Handles the reply to a frequency query. The value arrives in Hz and is divided by 1,000,000,
   * so "851012500" is shown as 851.0125. On an error code or a null value, the dialog is unlocked
   * before the popup so the user can dismiss it. It is unlocked again at the end on every path.
   */
  public void updateTxFreq(int g_error, String g_txFreq) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateTxFreq " +
        "g_txFreq" + g_txFreq + "g_error" + g_error);
    if ((g_error == 0) && (g_txFreq != null)) {
      double freq;
      try {
        // Text that cannot be parsed is only audited, and the field keeps its previous contents.
        freq = Double.parseDouble(g_txFreq) / 1000000.0;
        m_transmitTfld.setText(Double.toString(freq));
      }
      catch (NumberFormatException e) {
        Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Invalid format of the TX frequency");
      }
    } else {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update Tx Frequency");
      unlockWindow();
      m_errorPopup.display(g_error);
    }
    unlockWindow();
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateTxFreq ");
  }

  public void updateLevelLine1(int g_error, String g_wire24data) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateLevelLine1 " +
        "g_wire24data" + g_wire24data + " g_error" + g_error);

    if (g_error != 0) {
      // The codes -196414 and -196412 take their own path: every level input is disabled, the
      // squelch fields are blanked and m_prerelease7 is set. Popup -590223 appears only if ALC is
      // enabled and neither the 6-wire nor the 8-wire codeplug flag is set. Any other nonzero code
      // is shown as is.
      if ((g_error == -196414) || (g_error == -196412)) {
        m_prerelease7 = true;
        m_txWireline3CurrentDisabled = true;
        m_txWireline1CurrentTfld.setEnabled(false);
        m_txWirelineStoredTfld.setEnabled(false);
        m_txWireline3CurrentTfld.setEnabled(false);
        m_txWireline3StoredTfld.setEnabled(false);

        m_currentThresholdTfld.setText(" ");
        m_currentThresholdTfld.setEnabled(false);
        m_hysteresisTfld.setText(" ");
        m_hysteresisTfld.setEnabled(false);

        //Don't display any error if the station supports 6/8 wire
        if (!m_isWireline6 && !m_isWireline8 && m_AutomaticLevelControlEnabled) {
          m_errorPopup.display(-590223);
        }
      } else {
        m_errorPopup.display(g_error);
      }
    } else {
      m_txWireline1CurrentTfld.setText(g_wire24data);
      m_txWirelineStoredTfld.setText(g_wire24data);
    }
    // Runs on success and on every error branch, ending the lock taken for the request.
    unlockWindow();
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateLevelLine1");
  }

  public void updateLevelLine3(int g_error, String g_wire68data) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateLevelLine3 " + "g_wire68data" + g_wire68data + " g_error" + g_error);

    if (g_error != 0) {
      if ((g_error == -196414) || (g_error == -196412)) {
        m_prerelease7 = true;
        m_txWireline3CurrentDisabled = true;
        m_txWireline1CurrentTfld.setEnabled(false);
        m_txWirelineStoredTfld.setEnabled(false);
        m_txWireline3CurrentTfld.setEnabled(false);
        m_txWireline3StoredTfld.setEnabled(false);

        m_currentThresholdTfld.setText(" ");
        m_currentThresholdTfld.setEnabled(false);
        m_hysteresisTfld.setText(" ");
        m_hysteresisTfld.setEnabled(false);

        if (!m_isWireline6 && !m_isWireline8 && m_AutomaticLevelControlEnabled) { //Don't display any error if the station supports 6/8 wire
          m_errorPopup.display(-590223);
        }
      } else {
        m_errorPopup.display(g_error);
      }
    } else {
      m_txWireline3CurrentTfld.setText(g_wire68data);
      m_txWireline3StoredTfld.setText(g_wire68data);
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateLevelLine3");
  }

  /**
   * Read by the owner to learn whether a level read returned one of the two special error codes.
   */
  public boolean is_prerelease7() {
    return this.m_prerelease7;
  }

  public boolean is_wirelineSquelchEnabled() {
    return this.m_WirelineSquelchEnabled;
  }

  public boolean is_AutomaticLevelControlEnabled() {
    return m_AutomaticLevelControlEnabled;
  }

  public Object[] getLevelVal1() {
    Object[] showStatus = {null};
    String retStr = null;
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "getLevelVal1()");
    String fieldValue = m_txWireline1CurrentTfld.getText();
    try {
      double m_levelRes = Double.parseDouble(fieldValue);
      int dValue = (int) (m_levelRes);
      String degree = Integer.toString(dValue);
      showStatus[0] = degree;
    }
    catch (NumberFormatException e) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Invalid format of the level Value");
      m_txWireline1CurrentTfld.requestFocus();
    }
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "getLevelVal1()");
    return showStatus;
  }

  public Object[] getLevelVal2() {
    Object[] showStatus = {null};
    String retStr = null;
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "getLevelVal2()");
    String fieldValue = m_txWireline3CurrentTfld.getText();
    try {
      double m_levelRes3 = Double.parseDouble(fieldValue);
      int val3 = (int) (m_levelRes3);
      String degree3 = Integer.toString(val3);
      showStatus[0] = degree3;
    }
    catch (NumberFormatException e) {
      m_txWireline3CurrentTfld.requestFocus();
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Invalid format of the level Value");
    }
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "getLevelVal2()");
    return showStatus;
  }

  /**
   * Returns false when the text is not a number (for example "" or "abc") or lies outside -35..0
   * inclusive. Any number in range, with or without decimals, returns true.
   */
  public boolean validateTXWirelineValid(String g_refVal1) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter validateTXWireline1Valid " +
        "g_refVal1 " + g_refVal1);
    boolean v_val = true;
    try {
      double m_levelRes = Double.parseDouble(g_refVal1);
      if ((m_levelRes < MIN_VALUE) || (m_levelRes > MAX_VALUE)) {
        v_val = false;
      }
    }
    catch (NumberFormatException e) {
      v_val = false;
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit validateTXWireline1Valid= " + v_val);
    }
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit validateTXWireline1Valid");
    return v_val;
  }

  public boolean isCurrentTXWireline1Valid() {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isCurrentTXWireline1Valid");
    boolean v_val = true;
    v_val = validateTXWirelineValid(m_txWireline1CurrentTfld.getText());
    if (v_val == false) {
      m_txWireline1CurrentTfld.requestFocus();
      m_errorPopup.display(-590224);
    } else {
      m_levelVal1 = m_txWireline1CurrentTfld.getText();
    }
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isCurrentTXWireline1Valid");
    return v_val;
  }

  public boolean isCurrentTXWireline3Valid() {

    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isCurrentTXWireline3Valid");

    boolean v_val3 = true;
    v_val3 = validateTXWirelineValid(m_txWireline3CurrentTfld.getText());

    if (v_val3 == false) {
      m_txWireline3CurrentTfld.requestFocus();
      m_errorPopup.display(-590224);
    } else {
      if (m_levelVal2.equalsIgnoreCase(m_txWireline3CurrentTfld.getText())) {
        v_val3 = false;
      } else {
        m_levelVal2 = m_txWireline3CurrentTfld.getText();
      }
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isCurrentTXWireline3Valid");

    return v_val3;
  }

  public void updateCurrentTXWire1(int g_error) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateCurrentTXWire1 " + "g_error " + g_error);

    if (g_error != 0) {
      m_txWireline1CurrentTfld.requestFocus();
      popupError(g_error);
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateCurrentTXWire1");
  }

  public void updateCurrentTXWire3(int g_error) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Exit updateCurrentTXWire3 " + "g_error " + g_error);

    if (g_error != 0) {
      m_txWireline3CurrentTfld.requestFocus();
      popupError(g_error);
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateCurrentTXWire3");
  }

  /**
   * Handles the dekey result. An error unlocks the dialog and shows a popup, except that -196412
   * is passed over silently. Success clears m_alignmentFlag without unlocking.
   */
  public void handleDekey(int g_error) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleDekey " + "g_error " + g_error);

    if (g_error != 0) {
      unlockWindow();
      if (g_error != -196412) {
        popupError(g_error);
      }
    } else {
      m_alignmentFlag = false;
    }
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleDekey");
  }

  /**
   * Handles the key-up result. Success marks alignment as in progress, and an error only shows a
   * popup. The lock is not changed on either path.
   */
  public void handleKeyup(int g_error) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleKeyup " + "g_error " + g_error);

    if (g_error != 0) {
      popupError(g_error);
    } else {
      m_alignmentFlag = true;
    }
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleKeyup");
  }

  public void handleTxWirelineCalibration1(int g_error) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleTxWirelineCalibration1 " + "g_error " + g_error);

    if (g_error != 0) {
      popupError(g_error);
    } else {
      m_infoPopup.display("TX Wireline Alignment Has Been Successfully Saved");
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleTxWirelineCalibration1");
  }

  public void handleTxWirelineCalibration3(int g_error) {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleTxWirelineCalibration3 " + "g_error " + g_error);

    if (g_error != 0) {
      popupError(g_error);
    } else {
      m_infoPopup.display("TX Wireline Alignment Has Been Successfully Saved");
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleTxWirelineCalibration3");
  }

  /**
   * retrieve int value of a cpfield based on Name
   */
  private int getCPFieldIntValue(String g_cpFieldName) {
    // Returns -1 when the data handler throws or yields null. A stored value of -1 is therefore
    // indistinguishable from a failed read.
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getCPFieldIntValue() ");

    String val = "";
    String cpFieldValue = null;
    int result = -1;

    try {

      cpFieldValue = DataHandler.getInstance().getCodeplugFieldValue(g_cpFieldName);

    } catch (RssCoreException e) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "RSSCoreException: " + e);
    }

    if (cpFieldValue != null) {
      result = Integer.parseInt(cpFieldValue);
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");

    return result;
  }

  /**
   * True only when the 6-wire or 8-wire flag, the full-duplex flag and the four_wire flag are all
   * set. For example, 8-wire and full duplex without four_wire gives false. All of these come from
   * readCodePlug, so the result is false when the read was skipped.
   */
  public boolean is6_8Wireline() {
    //Determine whether this window should be displayed or not depending on whether the system is a 6 or 8 wire
    //and a full duplex
    if ((m_isWireline6 || m_isWireline8) && m_isFullDuplex && m_isWireline4) {
      return true;
    }
    return false;

  }

  public boolean isHWWireline8() {
    return m_isHWWireline8;
  }

  /**
   * read station code plug to set display fields.
   */
  private void readCodePlug() {

    // retVal is reused for every flag. A failed read returns -1, which never equals 1, so the flag
    // stays false and only an audit entry records the failure.
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter readCodePlug");
    int retVal = -1;

    if ((retVal = getCPFieldIntValue("wl_board_info.wl_board_info_table.wl_features.wl_tx_alc")) == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    if (retVal == 1) {
      m_AutomaticLevelControlEnabled = true;
    }

    if ((retVal = getCPFieldIntValue("wl_board_info.wl_board_info_table.wl_features_2.wl_sq_enabled")) == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    if (retVal == 1) {
      m_WirelineSquelchEnabled = true;
    }

    if ((retVal = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.wireline_1.four_wire")) == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    if (retVal == 1) {
      m_isWireline4 = true;
    }

    if ((retVal = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.wireline_1.six_wire")) == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    if (retVal == 1) {
      m_isWireline6 = true;
    }

    if ((retVal = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.wireline_1.eight_wire")) == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    if (retVal == 1) {
      m_isWireline8 = true;
    }

    String isWireline8 = null;

    try {
      // The hardware wireline type comes from the DSTCG form, and the case-sensitive equals below
      // means only the exact text "8-WIRE" selects the 6/8-wire layout.
      isWireline8 = DataStoreIf.getFormFieldValue("DSTCG", "wireline");
    }
    catch (RssCoreException e) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "RssCoreException " + e);
    }

    if (isWireline8 != null) {
      if (isWireline8.equals("8-WIRE")) {
        m_isHWWireline8 = true;
      }
    }

    if ((retVal = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.wireline_1.full_duplex")) == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    if (retVal == 1) {
      m_isFullDuplex = true;
    }

    // Threshold and hysteresis are kept as raw integers for display. Unlike the flags above, -1 is
    // stored as is when the read fails.
    m_squelshThresholdValue = getCPFieldIntValue("wl_board_info.wl_board_info_table.wl_sq_threshold");
    if (m_squelshThresholdValue == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    m_hysteresisValue = getCPFieldIntValue("wl_board_info.wl_board_info_table.wl_sq_hysteresis");
    if (m_hysteresisValue == -1) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "updateCodeplugDependancies(): Could not get codeplug field value");
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit readCodePlug ");

  }

  /**
   * Lock window while query is pending.
   */
  public void lockWindow() {
    // Disables the whole hosting dialog while a device request is outstanding. The matching unlock
    // comes from the reply callbacks that call unlockWindow.
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter lockWindow()");
    m_window.setEnabled(false);
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit lockWindow()");
  }

  /**
   * Unlock window if query has been responded to.
   */
  public void unlockWindow() {
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter unlockWindow()");
    // Safe to call repeatedly. updateTxFreq calls it twice on its error path with no other effect.
    m_window.setEnabled(true);
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit unlockWindow()");
  }

  /**
   * Call the error popup window with the passed error messages
   */
  private void popupError(int g_error) {
    // A single point through which the callbacks show device error codes with the shared popup.
    m_errorPopup.display(g_error);
  }

  /**
   * check if the system is intellirepeater using DsTCG
   */
  public boolean isIntellirepeater() {

    // Returns true only when the DSTCG system_type value equals one fixed string, ignoring case.
    // An exception or a null value gives false, so the constructor then reads the codeplug.
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isIntellirepeater() ");

    boolean result = false;
    String systemType = null;
    try {
      systemType = DataStoreIf.getFormFieldValue("DSTCG", "system_type");
    } catch (RssCoreException e) {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "RssCoreException " + e);
    }
    if (systemType != null && systemType.compareToIgnoreCase("INTELLIREPEATER 6.0") == 0) {
      result = true;
    } else {
      result = false;
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isIntellirepeater() ");

    return (result);
  }

  public void passGuiListener(GuiListener g_GuiListener) {

    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter passGuiListener");

    //Set the guiListener with current obj and store the g_GuiListener reference.
    TxWirelineKeyListener keyListenerObj = new TxWirelineKeyListener(QuantarTXWireline.this);

    // Assign the passed gui listener to a local variable such that it will be used to
    // process events occurring on all controls within this class.
    m_guiListener = g_GuiListener;

    // Add the keyListener to the TX Wireline Current textfield objects.
    m_txWireline1CurrentTfld.addKeyListener(keyListenerObj);
    m_txWireline3CurrentTfld.addKeyListener(keyListenerObj);

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit passGuiListener");
  }

  public boolean validateWirelineLine3() {
    boolean retVal = false;

    // If contents of line 3 textfields is different from stored value
    if (!(m_txWireline3CurrentTfld.getText().equals(m_txWireline3StoredTfld.getText()))) {
      retVal = isCurrentTXWireline3Valid();
    }
    return retVal;
  }

  public boolean validateWirelineLine1() {
    boolean retVal = false;

    // If contents of line 1 textfields is different from stored value
    if (!(m_txWireline1CurrentTfld.getText().equals(m_txWirelineStoredTfld.getText()))) {
      retVal = isCurrentTXWireline1Valid();
    }
    return retVal;
  }

  /**
   * KeyListener for TX Wireline textfields.
   */
  static class TxWirelineKeyListener extends KeyAdapter {

    private final QuantarTXWireline owner;

    /**
     * Assign the parent object.
     * @param m : object of the QuantarTXWireline instance.
     */
    TxWirelineKeyListener(QuantarTXWireline m) {
      //Assign the parent object to a local variable to access its methods.
      owner = m;
    }

    // handle keyPressed event.
    public void keyPressed(KeyEvent e) {

      // Handles only key presses. Shift+Tab and Tab/Enter are treated separately, and the Shift
      // check keeps the two branches from both running.
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter TxWirelineKeyListener::keyPressed()");

      int keyCode = e.getKeyCode();

      // If the tab key is pressed along with the shift key, move back to the previous field.
      if ((keyCode == KeyEvent.VK_TAB) && (e.isShiftDown())) {
        // Shift+Tab moves focus backward using the focus cycle root's traversal policy. No request
        // is sent and the event is not consumed.
        JTextField originatingTxt = (JTextField) e.getSource();
        Container parent1 = originatingTxt.getFocusCycleRootAncestor();
        parent1.getFocusTraversalPolicy().getComponentBefore(parent1, originatingTxt).requestFocusInWindow();
      }

      // Tab or Enter without Shift moves focus forward and then asks the GUI listener to process
      // the row mapped to the source field.
      if ((keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_ENTER) && (!e.isShiftDown())) {

        // Retrieve the source of the action to move the focus to the next text field.
        JTextField originatingTxt = (JTextField) e.getSource();
        Container parent2 = originatingTxt.getFocusCycleRootAncestor();
        parent2.getFocusTraversalPolicy().getComponentAfter(parent2, originatingTxt).requestFocusInWindow();

        //Shift the focus to the other one after confirming that there is an Object
        //at the sourc of the event.
        Integer value = (Integer) owner.m_guiListener.getHashTable().get(e.getSource());
        if (value != null) {
          // Retrieve the value from the hashTable, process it and return the result.
          owner.m_guiListener.processRequestForTableRow(value);
        }

        // Consume the event so that no further actions get triggered.
        e.consume();
      }

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit TxWirelineKeyListener::keyPressed()");
    }
  }
}
