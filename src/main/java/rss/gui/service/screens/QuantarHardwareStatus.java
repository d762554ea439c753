/*
 * Builds and maintains a Swing panel that shows a station's configuration values and the state of
 * its hardware modules as a grid of caption labels beside value labels. A caller constructs the
 * panel and calls buildScreen once to lay out every label and remember the owning dialog. Results
 * then come in through the update and set methods, and initialize puts every value back to "N/A"
 * on white. Module setters take a text and a background color, and the getters read straight back
 * from the labels, so the labels are the only store of the shown values. Name and serial updates
 * carry a result code that decides between showing the value, a placeholder or an error popup, and
 * a successful or tolerated name result clicks the public button.
 */
package rss.gui.service.screens;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.gui.tools.RssStatusBarListener;
import rss.util.DeviceConstants;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Extends JPanel, so buildScreen lays its components out directly on this panel. Each method
 * records an enter and an exit audit entry keyed by this.toString(), so the records name the
 * particular panel instance. Every constant used below is written with its RssConstants qualifier,
 * even though the constant interfaces are also implemented.
 */
public class QuantarHardwareStatus extends JPanel implements RssConstants, DeviceErrorCodes, DeviceConstants {
  private static Logger m_logger = Logger.getLogger(QuantarHardwareStatus.class.getName());

  /**
   * Caption texts for the left-hand label of each row and for the two section headers. They are
   * read only in buildScreen, so changing one of these fields after the screen is built does not
   * change the caption already on screen.
   */
  private String c_serialNumber = "Serial Number";
  private String c_channelNumber = "Channel Number";
  private String c_stationName = "Station Name";
  private String c_rx1Frequency = "Rx 1 Frequency(Hz)";
  private String c_rx2Frequency = "Rx 2 Frequency(Hz)";
  private String c_txFrequency = "Tx Frequency(Hz)";
  private String c_exciter = "Exciter";
  private String c_txSynthesizer = "Tx Synthesizer";
  private String c_powerAmplifier = "Power Amplifier";
  private String c_externalRef = "Reference";
  private String c_control = "Control";
  private String c_receiver1 = "Receiver 1";
  private String c_receiver2 = "Receiver 2";
  private String c_rx1Synthesizer = "Rx 1 Synthesizer";
  private String c_rx2Synthesizer = "Rx 2 Synthesizer";
  private String c_powerSupply = "Power Supply";
  private String c_v24Link = "V.24 Link";
  private String c_stationConfiguration = "Station Configuration";
  private String c_hardwareStatus = "Hardware Status";
  private String c_wireline = "Wireline";
  private String c_highPwrBooster = "High Power Booster";
  
  /**
   * Public button that this class never places in the layout and never gives a listener.
   * updateStationName calls doClick on it, which, if the button is enabled, dispatches its action
   * events at once to whatever ActionListeners other code has registered. It does this even though
   * the button is not shown.
   */
  public JButton m_startRapMode = new JButton();
  
  /**
   * Value labels, one per caption, holding the displayed values. Each starts as "N/A", the same
   * placeholder that buildScreen, initialize and the tolerated name codes write back. Because the
   * getters return these texts directly, a caller reading a field that was never set gets "N/A"
   * rather than null or an empty string.
   */
  private JLabel m_serialNumberLbl = new JLabel("N/A");
  private JLabel m_channelNumberLbl = new JLabel("N/A");
  private JLabel m_stationNameLbl = new JLabel("N/A");
  private JLabel m_rx1FrequencyLbl = new JLabel("N/A");
  private JLabel m_rx2FrequencyLbl = new JLabel("N/A");
  private JLabel m_txFrequencyLbl = new JLabel("N/A");
  private JLabel m_exciterLbl = new JLabel("N/A");
  private JLabel m_txSynthesizerLbl = new JLabel("N/A");
  private JLabel m_powerAmplifierLbl = new JLabel("N/A");
  private JLabel m_externalRefLbl = new JLabel("N/A");
  private JLabel m_controlLbl = new JLabel("N/A");
  private JLabel m_receiver1Lbl = new JLabel("N/A");
  private JLabel m_receiver2Lbl = new JLabel("N/A");
  private JLabel m_rx1SynthesizerLbl = new JLabel("N/A");
  private JLabel m_rx2SynthesizerLbl = new JLabel("N/A");
  private JLabel m_powerSupplyLbl = new JLabel("N/A");
  private JLabel m_v24LinkLbl = new JLabel("N/A");
  private JLabel m_wirelineLbl = new JLabel("N/A");
  private JLabel m_highPwrBoosterLbl = new JLabel("N/A");
  /**
   * Popup used for every error this class reports. updateStationName passes the received code
   * through, while updateSerialNumber passes its own fixed code.
   */
  private ErrorPopup m_errorPopup = new ErrorPopup();
  /**
   * Dialog handed to buildScreen. It stays null until then, so updateSerialNumber with a non-zero
   * code throws NullPointerException if it runs before buildScreen.
   */
  private JDialog m_window;


  private InfoPopup m_infoPopup = new InfoPopup();

  /** Creates the Quantar hardware status panel */
  public QuantarHardwareStatus() {
    // The constructor only records entry and exit, and no component is placed here, so the panel
    // stays empty until buildScreen runs. The value labels already exist from their field
    // initializers, which is why the setters and getters work even before the layout is built.
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter constructor method");
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit constructor method");
  }

  /**
   * Method to build the Quantar Status Panel
   * 
   * @param window instance of the dialog window
   * @param statusBar instance of the status bar of the window
   */
  public void buildScreen(JDialog window, RssStatusBarListener statusBar) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter buildScreen()");
    // Kept for updateSerialNumber, which re-enables this window when a serial number read fails.
    this.m_window = window;

    // The layout manager has to be installed before the first GridBagAdder.add call so that the
    // grid-bag placement arguments below apply to this panel.
    setLayout(new GridBagLayout());
    // Bold centered header over the configuration rows. This header and the hardware header pass 4
    // in the eighth argument and EAST as the anchor, where every row caption passes 1 and WEST.
    JLabel stationConfigLbl = new JLabel();
    stationConfigLbl.setHorizontalAlignment(SwingConstants.CENTER);
    stationConfigLbl.setText(c_stationConfiguration);
    stationConfigLbl.setFont(new Font("Dialog", Font.BOLD, 12));
    GridBagAdder.add(this, stationConfigLbl, 0, 1, 0.25, 0, 1, 4, GridBagConstraints.EAST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    // Second header, placed with 6 as its fourth argument. Configuration rows use 2 to 4 and
    // status rows use 8 to 14, and no component here uses 5 or 7 in that position.
    JLabel hardwareStatusLbl = new JLabel();
    hardwareStatusLbl.setText(c_hardwareStatus);
    hardwareStatusLbl.setHorizontalAlignment(SwingConstants.CENTER);
    hardwareStatusLbl.setFont(new Font("Dialog", Font.BOLD, 12));
    GridBagAdder.add(this, hardwareStatusLbl, 0, 6, 0.25, 0, 1, 4, GridBagConstraints.EAST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    // Each caption label carries a tooltip and is placed by its third and fourth arguments. Its
    // value label, added further down, uses the same fourth argument and a third argument one
    // higher. For example, the serial caption at 0, 2 pairs with m_serialNumberLbl at 1, 2.
    JLabel serialNumberLbl = new JLabel();
    serialNumberLbl.setText(c_serialNumber);
    serialNumberLbl.setToolTipText("Serial number of the station");
    GridBagAdder.add(this, serialNumberLbl, 0, 2, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    JLabel stationNameLbl = new JLabel();
    stationNameLbl.setText(c_stationName);
    stationNameLbl.setToolTipText("Name given to the station");
    GridBagAdder.add(this, stationNameLbl, 0, 3, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    JLabel channelNumberLbl = new JLabel();
    channelNumberLbl.setText(c_channelNumber);
    channelNumberLbl.setToolTipText("Channel Number of the station");
    GridBagAdder.add(this, channelNumberLbl, 0, 4, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    // The frequency captions start the second group at 2 in the third argument. They pass 50 where
    // the left-hand captions pass 5, and that is the only other argument that differs between
    // these captions and the left ones.
    JLabel rx1FrequencyLbl = new JLabel();
    rx1FrequencyLbl.setText(c_rx1Frequency);
    rx1FrequencyLbl.setToolTipText("Configured frequency of Receiver 1");
    GridBagAdder.add(this, rx1FrequencyLbl, 2, 2, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    JLabel rx2FrequencyLbl = new JLabel();
    rx2FrequencyLbl.setText(c_rx2Frequency);
    rx2FrequencyLbl.setToolTipText("Configured frequency of Receiver 2");
    GridBagAdder.add(this, rx2FrequencyLbl, 2, 3, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    JLabel txFrequencyLbl = new JLabel();
    txFrequencyLbl.setText(c_txFrequency);
    txFrequencyLbl.setToolTipText("Frequency assigned to the Transmitter of the station");
    GridBagAdder.add(this, txFrequencyLbl, 2, 4, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    // Hardware rows begin here at 8, below the header at 6. The left group fills rows 8 to 14 and
    // the right group rows 8 to 13, so the left side has one more row.
    JLabel exciterLbl = new JLabel();
    exciterLbl.setText(c_exciter);
    exciterLbl.setToolTipText("Current status of the Exciter");
    GridBagAdder.add(this, exciterLbl, 0, 8, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    JLabel txSynthesizerLbl = new JLabel();
    txSynthesizerLbl.setText(c_txSynthesizer);
    txSynthesizerLbl.setToolTipText("Current status of the Tx Synthesizer");
    GridBagAdder.add(this, txSynthesizerLbl, 0, 9, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    JLabel powerAmplifierLbl = new JLabel();
    powerAmplifierLbl.setText(c_powerAmplifier);
    powerAmplifierLbl.setToolTipText("Current status of the Power Amplifier");
    GridBagAdder.add(this, powerAmplifierLbl, 0, 10, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    JLabel externalRefLbl = new JLabel();
    externalRefLbl.setText(c_externalRef);
    externalRefLbl.setToolTipText("Current status of the External Reference");
    GridBagAdder.add(this, externalRefLbl, 0, 11, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    JLabel controlLbl = new JLabel();
    controlLbl.setText(c_control);
    controlLbl.setToolTipText("Current status of the Control module");
    GridBagAdder.add(this, controlLbl, 0, 12, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);
    
    // Wireline and High Power Booster extend the left group to rows 13 and 14. Each has a matching
    // value label and a setter that takes a color, like the other module rows.
    JLabel wirelineLbl = new JLabel();
    wirelineLbl.setText(c_wireline);
    wirelineLbl.setToolTipText("Current status of the Wireline module");
    GridBagAdder.add(this, wirelineLbl, 0, 13, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);
    
    JLabel highPwrBoosterLbl = new JLabel();
    highPwrBoosterLbl.setText(c_highPwrBooster);
    highPwrBoosterLbl.setToolTipText("Current status of the High Power Booster module");
    GridBagAdder.add(this, highPwrBoosterLbl, 0, 14, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    JLabel receiver1Lbl = new JLabel();
    receiver1Lbl.setText(c_receiver1);
    receiver1Lbl.setToolTipText("Current status of Receiver 1");
    GridBagAdder.add(this, receiver1Lbl, 2, 8, 0.25, 0, 1, 2, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    JLabel rx1SynthesizerLbl = new JLabel();
    rx1SynthesizerLbl.setText(c_rx1Synthesizer);
    rx1SynthesizerLbl.setToolTipText("Current status of the Rx 1 Synthesizer");
    GridBagAdder.add(this, rx1SynthesizerLbl, 2, 9, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    JLabel receiver2Lbl = new JLabel();
    receiver2Lbl.setText(c_receiver2);
    receiver2Lbl.setToolTipText("Current status of Receiver 2");
    GridBagAdder.add(this, receiver2Lbl, 2, 10, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    JLabel rx2SynthesizerLbl = new JLabel();
    rx2SynthesizerLbl.setText(c_rx2Synthesizer);
    rx2SynthesizerLbl.setToolTipText("Current status of the Rx 2 Synthesizer");
    GridBagAdder.add(this, rx2SynthesizerLbl, 2, 11, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    JLabel powerSupplyLbl = new JLabel();
    powerSupplyLbl.setText(c_powerSupply);
    powerSupplyLbl.setToolTipText("Current status of the Power Supply");
    GridBagAdder.add(this, powerSupplyLbl, 2, 12, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    JLabel v24LinkLbl = new JLabel();
    v24LinkLbl.setText(c_v24Link);
    v24LinkLbl.setToolTipText("Current status of the V.24 Link");
    GridBagAdder.add(this, v24LinkLbl, 2, 13, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 50, 5, 0, 0);

    // Value labels get a white background and setOpaque(true), because a JLabel is not opaque by
    // default and would otherwise not paint its background color at all. The "N/A" text repeats
    // the field initializer so the built screen starts from the placeholder even if a setter ran
    // before buildScreen.
    m_serialNumberLbl.setText("N/A");
    m_serialNumberLbl.setBackground(Color.white);
    m_serialNumberLbl.setOpaque(true);
    GridBagAdder.add(this, m_serialNumberLbl, 1, 2, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_stationNameLbl.setText("N/A");
    m_stationNameLbl.setBackground(Color.white);
    m_stationNameLbl.setOpaque(true);
    GridBagAdder.add(this, m_stationNameLbl, 1, 3, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_channelNumberLbl.setText("N/A");
    m_channelNumberLbl.setBackground(Color.white);
    m_channelNumberLbl.setOpaque(true);
    GridBagAdder.add(this, m_channelNumberLbl, 1, 4, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_rx1FrequencyLbl.setText("N/A");
    m_rx1FrequencyLbl.setBackground(Color.white);
    m_rx1FrequencyLbl.setOpaque(true);
    // Frequency values sit at 3, beside their captions at 2 on rows 2 to 4.
    GridBagAdder.add(this, m_rx1FrequencyLbl, 3, 2, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_rx2FrequencyLbl.setText("N/A");
    m_rx2FrequencyLbl.setBackground(Color.white);
    m_rx2FrequencyLbl.setOpaque(true);
    GridBagAdder.add(this, m_rx2FrequencyLbl, 3, 3, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_txFrequencyLbl.setText("N/A");
    m_txFrequencyLbl.setBackground(Color.white);
    m_txFrequencyLbl.setOpaque(true);
    GridBagAdder.add(this, m_txFrequencyLbl, 3, 4, 0.25, 0, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_exciterLbl.setText("N/A");
    m_exciterLbl.setBackground(Color.white);
    m_exciterLbl.setOpaque(true);
    // Module status values follow the same pairing: left modules at 1 on rows 8 to 14, right
    // modules at 3 on rows 8 to 13. Their background stays white until a setter replaces it with
    // the caller's color.
    GridBagAdder.add(this, m_exciterLbl, 1, 8, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_txSynthesizerLbl.setText("N/A");
    m_txSynthesizerLbl.setBackground(Color.white);
    m_txSynthesizerLbl.setOpaque(true);
    GridBagAdder.add(this, m_txSynthesizerLbl, 1, 9, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_powerAmplifierLbl.setText("N/A");
    m_powerAmplifierLbl.setBackground(Color.white);
    m_powerAmplifierLbl.setOpaque(true);
    GridBagAdder.add(this, m_powerAmplifierLbl, 1, 10, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_externalRefLbl.setText("N/A");
    m_externalRefLbl.setBackground(Color.white);
    m_externalRefLbl.setOpaque(true);
    GridBagAdder.add(this, m_externalRefLbl, 1, 11, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_controlLbl.setText("N/A");
    m_controlLbl.setBackground(Color.white);
    m_controlLbl.setOpaque(true);
    GridBagAdder.add(this, m_controlLbl, 1, 12, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);
    
    m_wirelineLbl.setText("N/A");
    m_wirelineLbl.setBackground(Color.white);
    m_wirelineLbl.setOpaque(true);
    GridBagAdder.add(this, m_wirelineLbl, 1, 13, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);
    
    m_highPwrBoosterLbl.setText("N/A");
    m_highPwrBoosterLbl.setBackground(Color.white);
    m_highPwrBoosterLbl.setOpaque(true);
    GridBagAdder.add(this, m_highPwrBoosterLbl, 1, 14, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_receiver1Lbl.setText("N/A");
    m_receiver1Lbl.setBackground(Color.white);
    m_receiver1Lbl.setOpaque(true);
    GridBagAdder.add(this, m_receiver1Lbl, 3, 8, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_rx1SynthesizerLbl.setText("N/A");
    m_rx1SynthesizerLbl.setBackground(Color.white);
    m_rx1SynthesizerLbl.setOpaque(true);
    GridBagAdder.add(this, m_rx1SynthesizerLbl, 3, 9, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_receiver2Lbl.setText("N/A");
    m_receiver2Lbl.setBackground(Color.white);
    m_receiver2Lbl.setOpaque(true);
    GridBagAdder.add(this, m_receiver2Lbl, 3, 10, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_rx2SynthesizerLbl.setText("N/A");
    m_rx2SynthesizerLbl.setBackground(Color.white);
    m_rx2SynthesizerLbl.setOpaque(true);
    GridBagAdder.add(this, m_rx2SynthesizerLbl, 3, 11, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_powerSupplyLbl.setText("N/A");
    m_powerSupplyLbl.setBackground(Color.white);
    m_powerSupplyLbl.setOpaque(true);
    GridBagAdder.add(this, m_powerSupplyLbl, 3, 12, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    m_v24LinkLbl.setText("N/A");
    m_v24LinkLbl.setBackground(Color.white);
    m_v24LinkLbl.setOpaque(true);
    GridBagAdder.add(this, m_v24LinkLbl, 3, 13, 0.25, 0, 1, 1,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 0, 0);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit buildScreen()");
  }

  /**
   * Returns all nineteen value labels to "N/A" on a white background, undoing both the texts and
   * the colors left by earlier setters. It does not change opacity, so the white only shows on
   * labels that buildScreen or a color setter has already made opaque. It leaves m_window and the
   * button as they are.
   */
  public void initialize() {
    Audit.audit(RssConstants.AUDIT_ENTER_METHOD, this.toString(), "Enter initialize()");
    m_serialNumberLbl.setText("N/A");
    m_serialNumberLbl.setBackground(Color.white);

    m_stationNameLbl.setText("N/A");
    m_stationNameLbl.setBackground(Color.white);

    m_channelNumberLbl.setText("N/A");
    m_channelNumberLbl.setBackground(Color.white);

    m_rx1FrequencyLbl.setText("N/A");
    m_rx1FrequencyLbl.setBackground(Color.white);

    m_rx2FrequencyLbl.setText("N/A");
    m_rx2FrequencyLbl.setBackground(Color.white);

    m_txFrequencyLbl.setText("N/A");
    m_txFrequencyLbl.setBackground(Color.white);

    m_exciterLbl.setText("N/A");
    m_exciterLbl.setBackground(Color.white);

    m_txSynthesizerLbl.setText("N/A");
    m_txSynthesizerLbl.setBackground(Color.white);

    m_powerAmplifierLbl.setText("N/A");
    m_powerAmplifierLbl.setBackground(Color.white);

    m_externalRefLbl.setText("N/A");
    m_externalRefLbl.setBackground(Color.white);

    m_controlLbl.setText("N/A");
    m_controlLbl.setBackground(Color.white);
    
    m_wirelineLbl.setText("N/A");
    m_wirelineLbl.setBackground(Color.white);
    
    m_highPwrBoosterLbl.setText("N/A");
    m_highPwrBoosterLbl.setBackground(Color.white);

    m_receiver1Lbl.setText("N/A");
    m_receiver1Lbl.setBackground(Color.white);

    m_rx1SynthesizerLbl.setText("N/A");
    m_rx1SynthesizerLbl.setBackground(Color.white);

    m_receiver2Lbl.setText("N/A");
    m_receiver2Lbl.setBackground(Color.white);

    m_rx2SynthesizerLbl.setText("N/A");
    m_rx2SynthesizerLbl.setBackground(Color.white);

    m_powerSupplyLbl.setText("N/A");
    m_powerSupplyLbl.setBackground(Color.white);

    m_v24LinkLbl.setText("N/A");
    m_v24LinkLbl.setBackground(Color.white);

    Audit.audit(RssConstants.AUDIT_EXIT_METHOD, this.toString(), "Exit initialize()");
  }

  /**
   * Applies the result of a station name read. A code of 0 shows the received name, and the three
   * listed codes show "N/A" instead; both paths then click m_startRapMode so its listeners run
   * next. Any other code only opens the error popup with that code, leaving the previous name on
   * screen and the button unclicked. For example, code 0 with "North Hill" shows "North Hill",
   * while code -196414 shows "N/A" whatever name arrives.
   */
  public void updateStationName(int g_error, String g_stationName) {
    // The audit text joins names and values with no separators. For example, code 0 and name
    // "North Hill" give " Enter updateStationName g_error0g_stationNameNorth Hill", and a null
    // name is appended as "null".
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(),
        " Enter updateStationName g_error" + g_error + "g_stationName" + g_stationName);

    switch (g_error) {
      case 0:
        // The text is set before doClick, so any listener that calls getStationName during the
        // click already reads the new name.
        m_stationNameLbl.setText(g_stationName);
        m_startRapMode.doClick();
      break;
      // these errors leave the name unknown but still continue
      case -196414:
      case -196417:
      case -196412:
        // The received name is ignored for these codes, so getStationName afterwards returns
        // "N/A".
        m_stationNameLbl.setText("N/A");
        m_startRapMode.doClick();
      break;
      default:
        // The button is not clicked on this path, so whatever its listeners do is skipped after an
        // unlisted code.
        m_errorPopup.display(g_error);
    }

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit updateStationName()");
  }

  /**
   * Returns the displayed text, which may be the "N/A" placeholder rather than a real name. Both
   * audit calls run before the read.
   */
  public String getStationName() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getStationUsage()");
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getStationName()");
    return m_stationNameLbl.getText();
  }
  
  /**
   * Applies the result of a serial number read. Code 0 shows the value. Any non-zero code leaves
   * the old text in place (by default "N/A"), re-enables m_window and shows the error popup with a
   * fixed code rather than g_error. Positive and negative codes are handled alike, since only
   * equality with 0 is tested.
   */
  public void updateSerialNumber(int g_error, String g_serialNumber) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(),
        " Enter updateSerialNumber() g_error" + g_error + "g_serialNumber" + g_serialNumber);
    if (g_error == 0) {
      m_serialNumberLbl.setText(g_serialNumber);      
    }
    else{
        // The window is enabled before the popup is shown. On success its enabled state is left
        // untouched.
        m_window.setEnabled(true);
        m_errorPopup.display(-589877);
    }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit updateSerialNumber()");
  }

  /**
   * Returns the shown serial text. After a failed read this is the earlier value or "N/A", never
   * an error marker.
   */
  public String getSerialNumber() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getStationUsage()");
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getSerialNumber()");
    return m_serialNumberLbl.getText();
  }

  /**
   * Channel and frequency setters take text only and never change the background, so those cells
   * keep whatever color buildScreen or initialize gave them. The string is shown as given, with no
   * parsing or checking. A null argument clears the label, and the getter then returns null.
   */
  public void setChannelNumber(String g_channelNumber) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setChannelNumber()"
        + "g_chn" + g_channelNumber);
    m_channelNumberLbl.setText(g_channelNumber);
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setStationUsage()");
  }

  /**
   * Returns the label text exactly as last set, so a value passed to setChannelNumber comes back
   * unchanged.
   */
  public String getChannelNumber() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getChannelNumber()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getChannelNumber()");
    return m_channelNumberLbl.getText();
  }

  /**
   * Frequencies are kept as display strings. The captions say Hz, but nothing here converts or
   * checks units, so callers pass text already formatted, for example "851012500".
   */
  public void setRx1Frequency(String g_rxFreq) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setRx1Frequency()"
        + "g_rxFreq" + g_rxFreq);
    m_rx1FrequencyLbl.setText(g_rxFreq);
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setRx1Frequency()");
  }

  /**
   * Same as setRx1Frequency, but writes the Receiver 2 value cell at 3, 3.
   */
  public void setRx2Frequency(String g_rxFreq) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setRx2Frequency()"
        + "g_rxFreq" + g_rxFreq);
    m_rx2FrequencyLbl.setText(g_rxFreq);
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setRx2Frequency()");
  }

  /**
   * Returns the text exactly as shown, so a caller that needs a number must parse it and handle
   * "N/A".
   */
  public String getRx1Frequency() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getRx1Frequency()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getRx1Frequency()");
    return m_rx1FrequencyLbl.getText();
  }

  public String getRx2Frequency() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getRx2Frequency()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getRx2Frequency()");
    return m_rx2FrequencyLbl.getText();
  }

  /**
   * Writes the transmit frequency cell at 3, 4 and, like the receive setters, leaves its
   * background as it is.
   */
  public void setTxFrequency(String g_txFreq) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setTxFrequency()"
        + "g_txFreq" + g_txFreq);
    m_txFrequencyLbl.setText(g_txFreq);
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setTxFrequency()");
    }
  
  public String getTxFrequency() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getTxFrequency()");   
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getTxFrequency()");
    return m_txFrequencyLbl.getText();
  }

  /**
   * Module status setters show a status text and color the cell with the given background.
   * setOpaque(true) is repeated so the color shows even when the setter runs before buildScreen
   * has made the label opaque. A null color makes the label take its parent's background instead
   * of white.
   */
  public void setExciter(String g_exciter, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setExciter()"
        + "g_exciter" + g_exciter);
    m_exciterLbl.setText(g_exciter);
    m_exciterLbl.setOpaque(true);
    m_exciterLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setExciter()");
  }

  /**
   * Returns only the text; the color set alongside it cannot be read back through this class.
   */
  public String getExciter() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getExciter()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getExciter()");
    return m_exciterLbl.getText();
  }

  /**
   * Writes the Receiver 1 cell at 3, 8, in the same way as setExciter.
   */
  public void setReceiver1(String g_receiver, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setReceiver1()"
        + "g_receiver" + g_receiver);
    m_receiver1Lbl.setText(g_receiver);
    m_receiver1Lbl.setOpaque(true);
    m_receiver1Lbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setReceiver1()");
  }

  /**
   * Writes the Receiver 2 cell at 3, 10, in the same way as setReceiver1.
   */
  public void setReceiver2(String g_receiver, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setReceiver2()"
        + "g_receiver" + g_receiver);
    m_receiver2Lbl.setText(g_receiver);
    m_receiver2Lbl.setOpaque(true);
    m_receiver2Lbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setReceiver2()");
  }

  /**
   * Returns the Receiver 1 text only; its background color is not returned.
   */
  public String getReceiver1() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getReceiver1()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getReceiver1()");
    return m_receiver1Lbl.getText();
  }

  public String getReceiver2() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getReceiver2()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getReceiver2()");
    return m_receiver2Lbl.getText();
  }

  /**
   * Writes the Tx Synthesizer cell at 1, 9, directly under the Exciter.
   */
  public void setTxSynthesizer(String g_txSynth, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setTxSynthesizer()"
        + "g_txSynth" + g_txSynth);
    m_txSynthesizerLbl.setText(g_txSynth);
    m_txSynthesizerLbl.setOpaque(true);
    m_txSynthesizerLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setTxSynthesizer()");
  }

  public String getTxSynthesizer() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getTxSynthesizer()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getTxSynthesizer()");
    return m_txSynthesizerLbl.getText();
  }

  /**
   * Writes the Rx 1 Synthesizer cell at 3, 9, directly under Receiver 1.
   */
  public void setRx1Synthesizer(String g_rxSynth, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setRx1Synthesizer()"
        + "g_rxSynth" + g_rxSynth);
    m_rx1SynthesizerLbl.setText(g_rxSynth);
    m_rx1SynthesizerLbl.setOpaque(true);
    m_rx1SynthesizerLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setRx1Synthesizer()");
  }

  public String getRx1Synthesizer() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getRx1Synthesizer()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getRx1Synthesizer()");
    return m_rx1SynthesizerLbl.getText();
  }

  /**
   * Writes the Rx 2 Synthesizer cell at 3, 11, directly under Receiver 2.
   */
  public void setRx2Synthesizer(String g_rxSynth, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setRx2Synthesizer()"
        + "g_rxSynth" + g_rxSynth);
    m_rx2SynthesizerLbl.setText(g_rxSynth);
    m_rx2SynthesizerLbl.setOpaque(true);
    m_rx2SynthesizerLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setRx2Synthesizer()");
  }

  public String getRx2Synthesizer() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getRx2Synthesizer()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getRx2Synthesizer()");
    return m_rx2SynthesizerLbl.getText();
  }

  /**
   * Writes the Power Amplifier cell at 1, 10.
   */
  public void setPowerAmplifier(String g_powAmpli, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setPowerAmplifier()"
        + "g_powAmpli" + g_powAmpli);
    m_powerAmplifierLbl.setText(g_powAmpli);
    m_powerAmplifierLbl.setOpaque(true);
    m_powerAmplifierLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setPowerAmplifier()");
  }

  public String getPowerAmplifier() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getPowerAmplifier()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getPowerAmplifier()");
    return m_powerAmplifierLbl.getText();
  }

  /**
   * Writes the Power Supply cell at 3, 12.
   */
  public void setPowerSupply(String g_powSupp, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setPowerSupply()"
        + "g_powSupp" + g_powSupp);
    m_powerSupplyLbl.setText(g_powSupp);
    m_powerSupplyLbl.setOpaque(true);
    m_powerSupplyLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setPowerSupply()");
  }

  public String getPowerSupply() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getPowerSupply()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getPowerSupply()");
    return m_powerSupplyLbl.getText();
  }

  /**
   * Writes the cell at 1, 11, which is captioned "Reference".
   */
  public void setExternalRef(String g_externalRef, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setExternalRef()"
        + "g_externalRef" + g_externalRef);
    m_externalRefLbl.setText(g_externalRef);
    m_externalRefLbl.setOpaque(true);
    m_externalRefLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setExternalRef()");
  }

  public String getExternalRef() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getExternalRef()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getExternalRef()");
    return m_externalRefLbl.getText();
  }

  /**
   * Writes the V.24 Link cell at 3, 13, the last row of the right group.
   */
  public void setV24Link(String g_v24Link, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setV24Link()"
        + "g_v24Link" + g_v24Link);
    m_v24LinkLbl.setText(g_v24Link);
    m_v24LinkLbl.setOpaque(true);
    m_v24LinkLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setV24Link()");
  }

  public String getV24Link() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getV24Link()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getV24Link()");
    return m_v24LinkLbl.getText();
  }

  /**
   * Writes the Control cell at 1, 12.
   */
  public void setControl(String g_control, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setControl()"
        + "g_control" + g_control);
    m_controlLbl.setText(g_control);
    m_controlLbl.setOpaque(true);
    m_controlLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setControl()");
  }

  public String getControl() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getControl()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getControl()");
    return m_controlLbl.getText();
  }
  
  /**
   * Writes the Wireline cell at 1, 13.
   */
  public void setWireline(String g_wireline, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter setWireline()"
        + "g_wireline" + g_wireline);
    m_wirelineLbl.setText(g_wireline);
    m_wirelineLbl.setOpaque(true);
    m_wirelineLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit setWireline()");
  }

  public String getWireline() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter getWireline()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit getWireline()");
    return m_wirelineLbl.getText();
  }
  
   /**
    * Writes the High Power Booster cell at 1, 14, the last row of the left group, coloring it as
    * the other module setters do.
    */
   public void sethighPwrBooster(String g_highPwrBooster, Color g_color) {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter sethighPwrBooster()"
        + "g_highPwrBooster" + g_highPwrBooster);
    m_highPwrBoosterLbl.setText(g_highPwrBooster);
    m_highPwrBoosterLbl.setOpaque(true);
    m_highPwrBoosterLbl.setBackground(g_color);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit sethighPwrBooster()");
  }

  /**
   * Returns the High Power Booster text, with the same "N/A" placeholder rule as the other
   * getters.
   */
  public String gethighPwrBooster() {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, this.toString(), "Enter gethighPwrBooster()");

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, this.toString(), "Exit gethighPwrBooster()");
    return m_highPwrBoosterLbl.getText();
  }
}
