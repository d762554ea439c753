/*
 * Builds and drives a Swing panel that runs BER and RSSI measurements on a station, shows the
 * reported receiver frequencies and results, and can copy every reported value into a text log
 * file. buildScreen must run before any update method, because it creates the labels, combo boxes
 * and buttons the other methods read and change. Each test's state is kept as the text "START" or
 * "STOP" in a label that is never shown (m_berItemProp, m_rssiItemProp); while a test is START,
 * each successful response calls doClick on a matching hidden button so its listener can send the
 * next command. The response handlers (updateBerDependencies, updateRssiDependencies,
 * sendBerCommand, sendRssiCommand) update the result labels and write to the log through
 * writeToLogFile. The log writer `out`, the static m_testStopped flag and the
 * css.serialASCIITimeout system property are state shared between these paths.
 */
package rss.gui.service.screens;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import rss.bridge.BridgeController;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.controller.RssJFileChooser;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.util.DeviceConstants;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;

/**
 * Panel for one station's BER/RSSI screen; the interfaces it implements supply shared constants,
 * and a caller creates it, calls buildScreen with the hosting dialog, then passes in station
 * responses through the public update and command methods.
 */
public class QuantarAstroBerAndRssiReportPanel extends JPanel implements
                                                                RssConstants,
                                                                DeviceErrorCodes,
                                                                DeviceConstants,
                                                                AsciiCmdsRulesTable,
                                                                RssErrorCodes
{
   private static Logger m_logger =
   Logger.getLogger(QuantarAstroBerAndRssiReportPanel.class.getName());
   private static final String FILE = "QuantarTestMeasurementScreen:" +
   "AstroBerAndRssiReportPanel";
   final String c_titlePatternTypeStr = "Settings";
   final String c_titleResultsStr = "Results";
   final String c_titleRxFreq = "Received Frequency";
   final String c_startRssiBtnLbl = "Start RSSI Measurement";
   final String c_stopRssiBtnLbl = "Stop RSSI Measurement";
   final String c_startBerMeasurementBtnLbl = "Start BER Measurement";
   final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";
   final String c_startLogBtnLbl = "Start Log";
   final String c_stopLogBtnLbl = "Stop Log";
   /**
    * Pattern codes put into the BER command; getSelectedPatternType maps the combo text "V.52" and
    * "Project 25" to these.
    */
   final String PATTERN_V52 = "V52";
   final String PATTERN_PROJECT25 = "APCO";
   /**
    * Fixed command values: one report each time, 5 samples per BER report, 1 per RSSI report, and
    * the "SHORT" display mode.
    */
   final String NUMBER_OF_REPORTS = "1";
   final String SAMPLES_PER_REPORT_BER = "5";
   final String SAMPLES_PER_REPORT_RSSI = "1";
   final String DISPLAY = "SHORT";
   /**
    * Values written into the css.serialASCIITimeout system property for sampling periods of 1, 10
    * and 100 seconds; they are public and static, so changing one affects every instance.
    */
   public static int DEFAULT_WAIT_TIME = 4000;
   public static int TEN_SEC_WAIT_TIME = 16500;
   public static int HUNDRED_SEC_WAIT_TIME = 142500;
   /**
    * Static, so it is shared by every instance: set to false when a command's parameters are built
    * and to true when a test stops or a start response fails; isLogFileClosed reads it.
    */
   public static boolean m_testStopped = false;
   private final String STOP = "STOP";
   private final String START = "START";
   public JLabel m_bitErrorRateValueLbl;
   public JLabel m_receivedSignalValueLbl;
   public JLabel m_receivedFreqValueLbl;
   public JLabel m_receivedFreq2ValueLbl;
   public JButton m_startBerMeasurementBtn;
   public JButton m_startRssiMeasurementBtn;
   public JButton m_saveLogBtn;
   /**
    * Never added to the panel; their only use here is doClick after a response, which fires
    * whatever listeners other code has attached to ask for the next BER or RSSI command.
    */
   public JButton m_berSendCmdBtn = new JButton("m_berSendCmdBtn");
   public JButton m_rssiSendCmdBtn = new JButton("m_rssiSendCmdBtn");
   /**
    * 0 means the next BER command is the first of a run and uses the fixed 0.2 rate; set to 1 once
    * a response arrives while BER is START, so later commands use the selected sampling period.
    */
   public int m_countBer = 0;
   /**
    * Static popups shared by every instance and used for all errors and confirmations on this
    * screen.
    */
   public static ErrorPopup m_errorPopup = new ErrorPopup();
   public static ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
   private JLabel c_bitErrorRateLbl;
   private JLabel c_patternTypeLbl;
   private JLabel c_samplingPeriodLbl;
   private JLabel c_receivedSignalLbl;
   private JComboBox m_patternTypeCbBox;
   private JComboBox m_samplingPeriodCbBox;
   /**
    * Labels used only as state holders: their text is START while the test loops and STOP
    * otherwise, and both begin as STOP.
    */
   private JLabel m_berItemProp = new JLabel(STOP);
   private JLabel m_rssiItemProp = new JLabel(STOP);
   private FileWriter m_fileWriter = null;
   /**
    * Timestamp format for the log's start and stop lines, e.g. 2 seconds past 14:05 on a given day
    * prints as yyyy-MM-dd/14:05:02.
    */
   private SimpleDateFormat m_formatter = new SimpleDateFormat(
      "yyyy-MM-dd/HH:mm:ss");
   private QuantarTestMeasurement m_testMeasurement;
   private JDialog m_window;
   /**
    * Open log file writer, or null when no log is running; writeToLogFile writes nothing while it
    * is null, and closeLogFile sets it back to null.
    */
   private FileWriter out = null;
   /**
    * True once any successful BER or RSSI response has arrived and false after stopBer or
    * stopRssi; read through isAstroBerAndRssiRunning.
    */
   private boolean m_measurementRunning = false;
   /**
    * Remembered so stopBer and stopRssi can call setAstroCapable again and keep the pattern,
    * period and BER controls disabled for a station without that capability.
    */
   private boolean m_isAstroCapable = true;

   /**
    * The log button is created and given its listener here, before buildScreen, which only sets
    * its text and tooltip and places it in the layout.
    */
   public QuantarAstroBerAndRssiReportPanel() {
      ButtonActionEvent buttoEvent = new ButtonActionEvent();
      m_saveLogBtn = new JButton();
      m_saveLogBtn.addActionListener(buttoEvent);
   }

/**
 * buildScreen() builds the initial BER and RSSI panel, containing the buttons,
 * text fields, and labels.
 *
 * @param window - dialog hosting this panel
 * @param ls     - status bar listener the components are registered with
 * @return int - always 1
 */
   public int buildScreen(JDialog window, RssStatusBarListener ls) {
      // Sampling period choices in seconds; getNeededBerMeasurementInfo divides the selected one
      // by 5 and picks a timeout from it.
      String[] str = {
         "1", "10", "100"
      };
      String[] patternType = {
         "V.52", "Project 25"
              };
      JLabel title;
      JLabel title2;
      JPanel mainPanel;
      m_logger.debug("Enter method buildScreen()");
      m_window = window;
      // Rows of the outer grid: 0 for the two frequency readouts, 1 for the Settings box, 2 for
      // the Results box, 3 for the two start buttons and 4 for the log button.
      setLayout(new GridBagLayout());
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      title = new JLabel("Receiver Frequency 1 (MHz)");
      GridBagAdder.add(mainPanel,
                       title,
                       0,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       0,
                       0,
                       30,
                       1,
                       20,
                       0);
      // Frequency and result labels start as "N/A" until the first response fills them in.
      m_receivedFreqValueLbl = new JLabel("N/A");
      GridBagAdder.add(mainPanel,
                       m_receivedFreqValueLbl,
                       1,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       0,
                       0,
                       80,
                       1,
                       20,
                       0);
      title2 = new JLabel("Receiver Frequency 2 (MHz)");
      GridBagAdder.add(mainPanel, title2, 0, 1, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 0, 0, 30, 1, 20, 0);
      m_receivedFreq2ValueLbl = new JLabel("N/A");
      GridBagAdder.add(mainPanel, m_receivedFreq2ValueLbl, 1, 1, 0.0, 0.0, 1,
                       1, GridBagConstraints.WEST, 0, 0, 80, 1, 20, 0);
      GridBagAdder.add(this,
                       mainPanel,
                       0,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       0,
                       15,
                       0,
                       0,
                       10,
                       0);
      mainPanel = new JPanel();
      mainPanel.setBorder(BorderFactory.createTitledBorder(c_titlePatternTypeStr));
      mainPanel.setLayout(new GridBagLayout());
      c_patternTypeLbl = new JLabel("Pattern Type");
      GridBagAdder.add(mainPanel, c_patternTypeLbl, 0, 0, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 0, 0, 25, 1, 20, 0);
      m_patternTypeCbBox = new JComboBox(patternType);
      GridBagAdder.add(mainPanel,
                       m_patternTypeCbBox,
                       1,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       2,
                       0,
                       90,
                       1,
                       30,
                       0);
      c_samplingPeriodLbl = new JLabel("Sampling Period (sec)");
      GridBagAdder.add(mainPanel, c_samplingPeriodLbl, 0, 1, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 0, 0, 25, 1, 20, 0);
      m_samplingPeriodCbBox = new JComboBox(str);
      GridBagAdder.add(mainPanel,
                       m_samplingPeriodCbBox,
                       1,
                       1,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       2,
                       0,
                       90,
                       1,
                       30,
                       0);
      GridBagAdder.add(this, mainPanel, 0, 1, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 0, 5, 0, 1, 10, 0);
      mainPanel = new JPanel();
      mainPanel.setBorder(BorderFactory.createTitledBorder(c_titleResultsStr));
      mainPanel.setLayout(new GridBagLayout());
      c_bitErrorRateLbl = new JLabel("Bit Error Rate (%)");
      GridBagAdder.add(mainPanel,
                       c_bitErrorRateLbl,
                       0,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       0,
                       0,
                       0,
                       1,
                       30,
                       0);
      m_bitErrorRateValueLbl = new JLabel("N/A");
      GridBagAdder.add(mainPanel,
                       m_bitErrorRateValueLbl,
                       1,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       0,
                       0,
                       35,
                       1,
                       60,
                       0);
      c_receivedSignalLbl = new JLabel("Received Signal Strength (dBm)");
      GridBagAdder.add(mainPanel, c_receivedSignalLbl, 0, 1, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 0, 0, 0, 1, 30, 0);
      m_receivedSignalValueLbl = new JLabel("N/A");
      GridBagAdder.add(mainPanel,
                       m_receivedSignalValueLbl,
                       1,
                       1,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       0,
                       0,
                       35,
                       1,
                       60,
                       0);
      GridBagAdder.add(this, mainPanel, 0, 2, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 2, 0, 0, 10, 10, 0);
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      m_startBerMeasurementBtn = new JButton(c_startBerMeasurementBtnLbl);
      GridBagAdder.add(mainPanel,
                       m_startBerMeasurementBtn,
                       0,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       2,
                       3,
                       0,
                       0,
                       0,
                       0);
      // The BER button starts disabled; setStationAccessIsEnabled or stopBer enables it, and only
      // when the station is capable.
      m_startBerMeasurementBtn.setEnabled(false);
      m_startRssiMeasurementBtn = new JButton(c_startRssiBtnLbl);
      GridBagAdder.add(mainPanel,
                       m_startRssiMeasurementBtn,
                       1,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       2,
                       3,
                       20,
                       0,
                       0,
                       0);
      GridBagAdder.add(this, mainPanel, 0, 3, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 2, 0, 10, 10, 20, 0);
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      m_saveLogBtn.setText(c_startLogBtnLbl);
      m_saveLogBtn
         .setToolTipText("Starts/stops logging report to file");
      GridBagAdder.add(mainPanel,
                       m_saveLogBtn,
                       0,
                       0,
                       0.0,
                       0.0,
                       1,
                       1,
                       GridBagConstraints.WEST,
                       0,
                       0,
                       30,
                       10,
                       15,
                       0);
      // The status bar listener shows this text for the component, apart from the tooltip set on
      // it.
      ls.registerComponent(m_saveLogBtn,
                           "Click on button to start/stop saving report to file.");
      GridBagAdder.add(this, mainPanel, 0, 4, 0.0, 0.0, 1, 1,
                       GridBagConstraints.WEST, 2, 0, 0, 0, 20, 0);
      title.setToolTipText("Frequency value for Station Receiver 1");
      title2.setToolTipText("Frequency value for Station Receiver 2");
      ls.registerComponent(m_patternTypeCbBox,
                           "Click and select one of the two pattern types.");
      c_patternTypeLbl.setToolTipText("Pattern types.");
      ls.registerComponent(m_samplingPeriodCbBox,
                           "Click and select length of time between report updates.");
      c_samplingPeriodLbl.setToolTipText("Length of time between report updates.");
      ls.registerComponent(m_startBerMeasurementBtn,
                           "Click the button to start/stop BER reporting");
      m_startBerMeasurementBtn
         .setToolTipText("Initiates or terminates BER measurement");
      ls.registerComponent(m_startRssiMeasurementBtn,
                           "Click the button to start/stop RSSI reporting");
      m_startRssiMeasurementBtn
         .setToolTipText("Starts/stops RSSI reporting");
      c_bitErrorRateLbl.setToolTipText("Measured value of bit error rate");
      c_receivedSignalLbl.setToolTipText(
         "Measured value of received signal strength level");
      title.setToolTipText("Frequency to which the receiver is tuned");
      m_logger.debug("Exit method buildScreen()");
      return (1);
   }

/**
 * updateRx1Freq updates the frequency value in the text field
 * (reported by the station) on screen.
 * Shows "Error!" when the status is not 0 or the value can't be parsed.
 */
   public void updateRx1Freq(int status, String freq) {
      m_logger.debug("Enter updateRx1Freq " + status + freq);
      // Only a zero status is treated as success; any other status shows "Error!" without parsing
      // the value.
      if (status == 0) {
         try {
            // The station reports the frequency in Hz as a whole number; e.g. "851012500" becomes
            // 851.0125 (MHz), while a decimal or empty string throws and shows "Error!".
            double ddd = (double) Long.parseLong(freq);
            ddd /= 1000000.0;
            m_receivedFreqValueLbl.setText(String.valueOf(ddd));
         }
         catch (NumberFormatException e) {
            m_logger.error("Error formatting frequency value");
            m_receivedFreqValueLbl.setText("Error!");
         }
      }
      else {
         m_receivedFreqValueLbl.setText("Error!");
      }
      m_logger.debug("Exit updateRx1Freq");
   }

/**
 * updateRx2Freq updates the frequency value in the text field
 * (reported by the station) on screen.
 * Shows "Error!" when the status is not 0 or the value can't be parsed.
 */
   public void updateRx2Freq(int status, String freq) {
      m_logger.debug("updateRx2Freq " + status + freq);
      if (status == 0) {
         try {
            // Same Hz-to-MHz conversion as updateRx1Freq, e.g. "806000000" shows as 806.0.
            double ddd = (double) Long.parseLong(freq);
            ddd /= 1000000.0;
            m_receivedFreq2ValueLbl.setText(String.valueOf(ddd));
         }
         catch (NumberFormatException e) {
            m_logger.error("Error formatting frequency value");
            m_receivedFreq2ValueLbl.setText("Error!");
         }
      }
      else {
         m_receivedFreq2ValueLbl.setText("Error!");
      }
      unlockWindow();
      m_logger.debug("updateRx2Freq");
   }

/**
 * getSelectedPatternType() returns a string corresponding to the
 * type of the pattern - dependent on the state of the combo box
 * (V.52 or Project 25).
 *
 * @return String - String containing the type of the pattern (either V52 or
 *                  APCO).
 */
   private String getSelectedPatternType() {
      m_logger.debug("Enter getSelectedPatternType");
      String patternType = null;
      Object item = null;
      // The combo holds only "V.52" and "Project 25", so one of the two branches sets patternType
      // before it is copied into the return value.
      String value = (String) m_patternTypeCbBox.getSelectedItem();
      if (value.equalsIgnoreCase("V.52")) {
         patternType = PATTERN_V52;
      }
      else if (value.equalsIgnoreCase("Project 25")) {
         patternType = PATTERN_PROJECT25;
      }
      m_logger.debug("Exit getSelectedPatternType " + patternType);
      return new String(patternType);
   }

/**
 * getNeededBerMeasurementInfo() creates an Object array containing necessary
 * information for this measurement and returns it upon exit.
 *
 * @return Object[] - Object array of length 5 containing necessary information
 *       for this measurement.
 */
   public Object[] getNeededBerMeasurementInfo() {
      m_logger.debug("Enter getNeededBerMeasurementInfo");
      // Index order is the command order: pattern, report count, samples per report, sampling
      // rate, display mode.
      Object[] params = {
         null, null, null, null, null
      };
      int nNumReports = 1;
      int nSamplesPerReport = 5;
      float nSamplingRate = 0.2F;
      String fSamplingRateStr = "0.2";
      // Building parameters marks a test as not stopped, so isLogFileClosed returns true while it
      // runs.
      m_testStopped = false;
      try {
         // The rate is the selected period divided by 5 samples: "1" gives 0.2, "10" gives 2.0 and
         // "100" gives 20.0, formatted by Float.toString.
         float fSamplingRate = ( (float) Integer.parseInt( (String)
            m_samplingPeriodCbBox.getSelectedItem())) /
            (float) Integer.parseInt(SAMPLES_PER_REPORT_BER);
         fSamplingRateStr = Float.toString(fSamplingRate);
         // The first command of a run always uses rate "0.2" and leaves the timeout property as it
         // is, whatever period is selected; later commands use the computed rate.
         if (m_countBer == 0) { // normal start
            params[0] = getSelectedPatternType();
            params[1] = NUMBER_OF_REPORTS;
            params[2] = SAMPLES_PER_REPORT_BER;
            params[3] = "0.2";
            params[4] = DISPLAY;
         }
         else {
            params[0] = getSelectedPatternType();
            params[1] = NUMBER_OF_REPORTS;
            params[2] = SAMPLES_PER_REPORT_BER;
            params[3] = fSamplingRateStr;
            params[4] = DISPLAY;
            // The timeout follows the period: "10" writes 16500, "100" writes 142500 and "1"
            // writes 4000 to css.serialASCIITimeout.
            if ( ( (String) m_samplingPeriodCbBox.getSelectedItem())
                .equalsIgnoreCase("10")) {
               System.getProperties().put("css.serialASCIITimeout",
                             Integer.toString(TEN_SEC_WAIT_TIME));
            }
            else if ( ( (String) m_samplingPeriodCbBox.getSelectedItem())
                     .equalsIgnoreCase("100")) {
               System.getProperties().put("css.serialASCIITimeout",
                             Integer.toString(HUNDRED_SEC_WAIT_TIME));
            }
            else {
               System.getProperties().put("css.serialASCIITimeout",
                             Integer.toString(DEFAULT_WAIT_TIME));
            }
         }
      }
      catch (NumberFormatException e) {
         m_logger.error("Error forming command.");
      }
      m_logger.debug("Exit getNeededBerMeasurementInfo " + params[0] +
                     params[1] + params[2] + params[3] + params[4]);
      return params;
   }

/**
 * getNeededRssiMeasurementInfo() creates an Object array containing necessary
 * information for this measurement and returns it upon exit.
 *
 * @return Object[] - Object array of length 3 containing necessary information
 *       for this measurement.
 */
   public Object[] getNeededRssiMeasurementInfo() {
      m_logger.debug("Enter getNeededRssiMeasurementInfo");
      m_testStopped = false;
      Object[] params = {
         null, null, null
      };
      // RSSI always uses the default timeout, since each RSSI report holds a single sample.
      System.getProperties().put("css.serialASCIITimeout",
                    Integer.toString(DEFAULT_WAIT_TIME));
      params[0] = NUMBER_OF_REPORTS;
      params[1] = SAMPLES_PER_REPORT_RSSI;
      params[2] = DISPLAY;
      m_logger.debug("Exit getNeededRssiMeasurementInfo " + params[0] +
                     params[1] + params[2]);
      return params;
   }

/**
 * sendBerCommand() updates BER and RSSI values since the controller responds
 * with those values.
 *
 * @param status    - response status, 0 on success
 * @param rssiVal   - RSSI value
 * @param BERVal    - BER value
 */
   public void sendBerCommand(int status, String rssiVal, String BERVal) {
      m_logger.debug(
         "Enter QuantarTestMeasurement:sendBerCommand" + status + rssiVal +
         BERVal);
      // The results are shown and logged only when the status is 0; a failed response leaves the
      // previous values on screen.
      if (status == 0) {
         m_measurementRunning = true;
         updateRssiValue(rssiVal);
         updateBerValue(BERVal);
      }
      else {
         m_logger.error("Response error.");
      }
      // While BER is START both success and failure ask for the next command, but only while the
      // screen is visible; only success moves m_countBer to 1 and so to the selected rate.
      if (m_berItemProp.getText().equals(START)) {
         if (status == 0) {
            if (QuantarTestMeasurementScreenMaker.m_Visible) {
               m_berSendCmdBtn.doClick();
            }
            m_countBer = 1;
         }
         else {
            m_logger.error("Response error.");
            if (QuantarTestMeasurementScreenMaker.m_Visible) {
               m_berSendCmdBtn.doClick();
            }
         }
      }
      else {
         stopBer();
      }
      m_logger.debug("Exit sendBerCommand");
   }

/**
 * sendRssiCommand() updates the rssi value since the controller responds with
 * that value.
 *
 * @param status    - response status, 0 on success
 * @param value     - RSSI value to be set to the text field
 */
   public void sendRssiCommand(int status, String value) {
      m_logger.debug("Enter sendRssiCommand" + status + value);
      // Nothing happens for a response once RSSI is STOP; unlike sendBerCommand this does not call
      // stopRssi.
      if (m_rssiItemProp.getText().equalsIgnoreCase(START)) {
         if (status == 0) {
            m_measurementRunning = true;
            if (QuantarTestMeasurementScreenMaker.m_Visible) {
               m_rssiSendCmdBtn.doClick();
               // Unlike sendBerCommand, the value is shown only while the screen is visible, and
               // it is shown on failure too.
               updateRssiValue(value);
            }
         }
         else {
            m_logger.error("Response error.");
            if (QuantarTestMeasurementScreenMaker.m_Visible) {
               m_rssiSendCmdBtn.doClick();
               updateRssiValue(value);
            }
         }
      }
      m_logger.debug("Exit sendRssiCommand");
   }

/**
 * updateRssiValue() updates the value of the rssi on screen and in the log.
 *
 * @param value    - string to be set to the text field
 */
   public void updateRssiValue(String value) {
      m_logger.debug("Enter updateRssiValue" + value);
      // The log gets a line of label text, a tab and the value, e.g. "\nReceived Signal Strength
      // (dBm):\t-85".
      m_receivedSignalValueLbl.setText(value);
      writeToLogFile("\n" + c_receivedSignalLbl.getText() + ":\t" +
                     m_receivedSignalValueLbl.getText());
      m_logger.debug("Exit updateRssiValue");
   }

/**
 * updateBerValue() updates the value of the ber on screen and in the log.
 *
 * @param value    - string to be set to the text field
 */
   public void updateBerValue(String value) {
      m_logger.debug("Enter updateBerValue" + value);
      // Writes a line such as "\nBit Error Rate (%):\t0.5" to the log when one is open.
      m_bitErrorRateValueLbl.setText(value);
      writeToLogFile("\n" + c_bitErrorRateLbl.getText() + ":\t" +
                     m_bitErrorRateValueLbl.getText());
      m_logger.debug("Exit updateBerValue");
   }

/**
 * updateBerDependencies() updates the BER and RSSI values and, if the BER
 * test is not running yet, sets the button to "Stop BER Measurement",
 * disables a couple of other controls and sends the next ber command.
 *
 * @param status      - response status, 0 on success
 * @param rssiValue   - rssi value to be set to the on screen text field
 * @param berValue    - ber value to be set to the on screen text field
 */
   public void updateBerDependencies(int status, String rssiValue,
                                     String berValue) {
      m_logger.debug("Enter updateBerDependencies" + status);
      // Handles the response to the first BER command: it sets the screen to visible so
      // sendBerCommand and sendRssiCommand will go on clicking the hidden buttons.
      if (status == 0) {
         m_measurementRunning = true;
         QuantarTestMeasurementScreenMaker.m_Visible = true;
         updateRssiValue(rssiValue);
         updateBerValue(berValue);
         // Runs only when the state is still STOP: it switches the UI to running, writes the test
         // header if a log is open, then sets START before doClick so the loop in sendBerCommand
         // sees START.
         if (!isBerTestRunning()) {
            m_startBerMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);
            m_samplingPeriodCbBox.setEnabled(false);
            m_patternTypeCbBox.setEnabled(false);
            m_startRssiMeasurementBtn.setEnabled(false);
            if (out != null) {
               writeBerParams();
            }
            m_berItemProp.setText(START);
            m_berSendCmdBtn.doClick();
         }
      }
      else {
         // A failed start marks the test stopped and shows the status in the error popup without
         // changing the buttons.
         m_testStopped = true;
         if (status == -393271) {
            m_errorPopup.display(status);
         }
         else {
            m_errorPopup.display(status);
         }
      }
      m_logger.debug("Exit updateBerDependencies");
   }

/**
 * stopBer() is invoked when the user wishes to stop the BER, and it
 * disables/enables some of the buttons.
 */
   public void stopBer() {
      m_logger.debug("Enter stopBer");
      // Resets m_countBer so the next run starts again with the fixed 0.2 rate.
      m_countBer = 0;
      m_testStopped = true;
      m_measurementRunning = false;
      m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
      m_startBerMeasurementBtn.setEnabled(true);
      m_samplingPeriodCbBox.setEnabled(true);
      m_startRssiMeasurementBtn.setEnabled(true);
      m_saveLogBtn.setEnabled(true);
      m_patternTypeCbBox.setEnabled(true);
      // Runs after the controls are enabled so that, for a station that is not capable,
      // setAstroCapable disables the pattern, period and BER controls again.
      setAstroCapable(m_isAstroCapable);
      m_logger.debug("Exit stopBer");
   }

/**
 * waitForBer() resets the BER button label and disables the BER and log
 * buttons while the running BER measurement finishes.
 *
 */
   public void waitForBer() {
      m_logger.debug("Enter waitForBer");
      // Only resets the BER button label and disables the BER and log buttons; the controls come
      // back when the next response reaches sendBerCommand in the STOP state and it calls stopBer.
      m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
      m_startBerMeasurementBtn.setEnabled(false);
      m_saveLogBtn.setEnabled(false);
      m_logger.debug("Exit waitForBer");
   }

/**
 * updateRssiDependencies() updates the RSSI value and, if the RSSI test is
 * not running yet, sets the button to "Stop RSSI Measurement", disables a
 * couple of other controls and sends the next rssi command.
 *
 * @param status      - response status, 0 on success
 * @param value       - value to be set to the on screen text field
 */
   public void updateRssiDependencies(int status, String value) {
      m_logger.debug("Enter updateRssiDependencies" + status);
      if (status == 0) {
         m_measurementRunning = true;
         QuantarTestMeasurementScreenMaker.m_Visible = true;
         updateRssiValue(value);
         // isRssiTestRunning has side effects: if the button already shows the stop label it stops
         // RSSI and this block is skipped; otherwise it resets the sampling period to its first
         // entry, "1".
         if (!isRssiTestRunning()) {
            m_startRssiMeasurementBtn.setText(c_stopRssiBtnLbl);
            m_samplingPeriodCbBox.setEnabled(false);
            // The BER result is cleared and its button disabled, as RSSI and BER do not run
            // together.
            m_bitErrorRateValueLbl.setText("N/A");
            m_startBerMeasurementBtn.setEnabled(false);
            m_patternTypeCbBox.setEnabled(false);
            if (out != null) {
               writeRssiParams();
            }
            // START is set before doClick, so sendRssiCommand goes on looping once the next
            // response arrives.
            m_rssiItemProp.setText(START);
            m_rssiSendCmdBtn.doClick();
         }
      }
      else {
         m_testStopped = true;
         // The status -393271 is shown as reported; any other failure status is replaced by the
         // fixed code -589929 in the popup.
         if (status == -393271) {
            m_errorPopup.display(status);
         }
         else {
            m_errorPopup.display(-589929);
         }
      }
      m_logger.debug("Exit updateRssiDependencies");
   }

/**
 * stopRssi() is invoked when the user wishes to stop the RSSI, and it
 * disables/enables some of the buttons.
 */
   public void stopRssi() {
      m_logger.debug("Enter stopRssi");
      // The RSSI state label is not changed here; callers set it to STOP first, as
      // isRssiTestRunning and stopTestRunning do.
      m_testStopped = true;
      m_measurementRunning = false;
      m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
      m_samplingPeriodCbBox.setEnabled(true);
      m_saveLogBtn.setEnabled(true);
      m_patternTypeCbBox.setEnabled(true);
      setAstroCapable(m_isAstroCapable);
      m_logger.debug("Exit stopRssi");
   }

/**
 * isBerTestRunning() checks the status of the BER test whether running or not.
 *
 * @return boolean   - true if the status is Start, otherwise false
 */
   public boolean isBerTestRunning() {
      int n = 0;
      m_logger.debug("Enter isBerTestRunning");
      boolean isOn = false;
      // Reads only the BER state label, with no side effects.
      if (m_berItemProp.getText().equals(START)) {
         isOn = true;
      }
      m_logger.debug("Exit isBerTestRunning false");
      return isOn;
   }

/**
 * isBerTestRunningOnClick() stops a running BER test, or asks for
 * confirmation when a 100 sec sampling period is selected.
 *
 * @return boolean  - true if the BER test was running or the user declined
 *                    the confirmation, otherwise false
 */
   public boolean isBerTestRunningOnClick() {
      m_logger.debug("Enter isBerTestRunningOnClick");
      String str = "STOP";
      int n = 0;
      boolean isOn = false;
      // Always resets m_countBer, so a run started after this call uses the fixed 0.2 rate for its
      // first command.
      m_countBer = 0;
      // With BER running, a click sets STOP and greys out the controls; the next response then
      // reaches stopBer through sendBerCommand.
      if (m_berItemProp.getText().equals(START)) {
         m_berItemProp.setText(str);
         waitForBer();
         isOn = true;
      }
      else if ( ( (String) m_samplingPeriodCbBox.getSelectedItem())
               .equalsIgnoreCase("100")) {
         m_confirmPopup.display(
            "Running this test will lock the screen for at least\n100 secs before you can abort. Do you wish to continue?");
         if (m_confirmPopup.getStatus()) {
            isOn = false;
         }
         else {
            isOn = true;
         }
      }
      else {
         isOn = false;
      }
      m_logger.debug("Exit isBerTestRunningOnClick");
      return isOn;
   }

/**
 * isDoBerClick() checks whether the BER status is Start.
 *
 * @return boolean  - true if the status is Start, otherwise false
 */
   public boolean isDoBerClick() {
      int n = 0;
      m_logger.debug("Enter isDoBerClick");
      boolean isOn = false;
      // Besides answering the question, sets m_countBer to 1 when BER is START, so the next
      // command uses the selected sampling rate.
      if (m_berItemProp.getText().equals(START)) {
         m_countBer = 1;
         isOn = true;
      }
      m_logger.debug("Exit isDoBerClick");
      return isOn;
   }

/**
 * stopTestRunning() stops the RSSI and/or BER test if its button shows
 * the stop label.
 *
 */
   public void stopTestRunning() {
      // The decision uses the button labels, not the state labels; each state is set to STOP
      // before its stop method runs, and both tests are checked in turn.
      if (m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl)) {
         m_rssiItemProp.setText(STOP);
         stopRssi();
      }
      if (m_startBerMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl)) {
         m_berItemProp.setText(STOP);
         stopBer();
      }
   }

/**
 * isRssiTestRunning() checks the button status and if is "Stop RSSI
 * Measurement" the button will be set to "Start RSSI Measurement".
 *
 * @return boolean   - true if the button status is Stop RSSI Measurement,
 *                     otherwise false
 */
   public boolean isRssiTestRunning() {
      int n = 0;
      m_logger.debug("Enter isRssiTestRunning");
      boolean isOn = false;
      // Side effects both ways: a running test is stopped, and a test that is not running gets its
      // sampling period reset to index 0 ("1").
      if (m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl)) {
         m_rssiItemProp.setText(STOP);
         stopRssi();
         isOn = true;
      }
      else {
         m_samplingPeriodCbBox.setSelectedIndex(0);
      }
      m_logger.debug("Exit isRssiTestRunning");
      return isOn;
   }

/**
 * isRssiRunning() checks the button status.
 *
 * @return boolean - true if the button status is Stop RSSI Measurement,
 *                   otherwise false
 */
   public boolean isRssiRunning() {
      int n = 0;
      m_logger.debug("Enter isRssiRunning");
      boolean isOn = false;
      // Unlike isRssiTestRunning, only reads the button label and changes nothing.
      if (m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl)) {
         isOn = true;
      }
      m_logger.debug("Exit isRssiRunning");
      return isOn;
   }

/**
 * isDoRssiClick() checks the RSSI status.
 *
 * @return boolean - true if the status is START, otherwise false
 */
   public boolean isDoRssiClick() {
      m_logger.debug("Enter isDoRssiClick");
      int n = 0;
      boolean isOn = false;
      // Compares ignoring case, while the BER checks use equals.
      if (m_rssiItemProp.getText().equalsIgnoreCase(START)) {
         isOn = true;
      }
      m_logger.debug("Exit isDoRssiClick");
      return isOn;
   }

   /**
    * Writes the BER header block to the log: start banner, pattern code (V52 or APCO), selected
    * period and data banner; writeToLogFile skips all of it when no log is open.
    */
   public void writeBerParams() {
      m_logger.debug("Enter writeBerParams");
      writeToLogFile("\n----------  BER Test Started -----------\n");
      if (getSelectedPatternType().compareTo(PATTERN_V52) == 0) {
         writeToLogFile("\n Pattern Type:" + getSelectedPatternType());
      }
      else if (getSelectedPatternType().compareTo(PATTERN_PROJECT25) == 0) {
         writeToLogFile("\n Pattern Type:" + getSelectedPatternType());
      }
      writeToLogFile("\n Sampling Period Selection:" +
                     (m_samplingPeriodCbBox.getSelectedItem()));
      writeToLogFile("\n\n-------------  BER Data ----------------\n");
      m_logger.debug("Exit writeBerParams");
   }

   /**
    * Enables or disables the pattern and period combos and records the flag; the BER button is
    * only ever disabled here, and enabled by stopBer or setStationAccessIsEnabled.
    */
   public void setAstroCapable(boolean sw) {
      if (sw) {
         m_patternTypeCbBox.setEnabled(true);
         m_samplingPeriodCbBox.setEnabled(true);
         m_isAstroCapable = true;
      }
      else {
         m_patternTypeCbBox.setEnabled(false);
         m_samplingPeriodCbBox.setEnabled(false);
         m_startBerMeasurementBtn.setEnabled(false);
         m_isAstroCapable = false;
      }
   }

   /**
    * When access is locked the BER button is disabled; when unlocked it is enabled only for a
    * capable station, e.g. capable false with locked false leaves the button as it was.
    */
   public void setStationAccessIsEnabled(boolean locked) {
      if (locked) {
         m_startBerMeasurementBtn.setEnabled(false);
      }
      else if (m_isAstroCapable) {
         m_startBerMeasurementBtn.setEnabled(true);
      }
   }

   /**
    * Writes the RSSI header block; unlike the BER block it has no pattern line, as RSSI commands
    * carry no pattern.
    */
   public void writeRssiParams() {
      m_logger.debug("Enter writeRssiParams");
      writeToLogFile("\n----------  RSSI Test Started -----------\n");
      writeToLogFile("\n Sampling Period Selection:" +
                     (m_samplingPeriodCbBox.getSelectedItem()));
      writeToLogFile("\n-------------  RSSI Data ----------------\n");
      m_logger.debug("Exit writeRssiParams");
   }

   /**
    * Toggles logging from the log button: the branch is chosen by comparing the button text with
    * c_startLogBtnLbl, and the label changes only after its open or close step succeeds.
    */
   private void logToFile() {
      int result = 0;
      RssJFileChooser chooser = null;
      String fileName = null;
      Object item = null;
      File file = null;
      m_logger.debug("Enter logToFile()");
      if (m_saveLogBtn.getText() == c_startLogBtnLbl) {
         // The save dialog opens in the user data directory and is parented to the main window;
         // cancelling leaves everything unchanged.
         chooser = new RssJFileChooser(RssCommonProperties.getUserDataDir());
         result = chooser.showSaveDialog(RssMain.getInstance());

         if (result == JFileChooser.APPROVE_OPTION) {
            File inpFile = chooser.getSelectedFile();

            // Only the file name part is checked for a dot: "report" becomes "report.txt", while
            // "report.log" is kept as it is.
            if (inpFile.getName().indexOf('.') > -1) {
               file = new File(inpFile.getAbsolutePath());
            }
            else {
               file = new File(inpFile.getAbsolutePath() + ".txt");
            }
            try {
               // FileWriter with one argument truncates an existing file of that name.
               out = new FileWriter(file);
               Date date = BridgeController.getLocalTime();
               String currStr = m_formatter.format(date);
               // The start line is flushed at once, so it is on disk even before later writes.
               out.write("START LOG TIME : " + currStr + "\n");
               out.flush();
               // If a test is already running, its header is written now, so values logged from
               // then on follow a matching header.
               startWriteToFile();
               m_saveLogBtn.setText(c_stopLogBtnLbl);
            }
            catch (IOException e) {
               m_errorPopup.display("Unable to create log file! " +
                                    e);
               m_logger.error("Unable to create log file.", e);
            }
         }
      }
      else {
         try {
            Date date = BridgeController.getLocalTime();
            String currStr = m_formatter.format(date);
            // The footer is written only if a writer is open; closeLogFile is called either way.
            if (out != null) {
               out.write("\n=======================================================\n");
               out.write("STOP LOG TIME :  " + currStr + "\n");
            }
            closeLogFile();
            m_saveLogBtn.setText(c_startLogBtnLbl);
         }
         catch (IOException e) {
            m_errorPopup.display("Unable to close log file! " +
                                 e);
            m_logger.error("Unable to close log file.", e);
         }
      }
      m_logger.debug("Exit logToFile()");
   }

   /**
    * Writes the log title and then the header of the running test; BER is checked first, so only
    * one header is written.
    */
   private void startWriteToFile() {
      m_logger.debug("Enter startWriteToFile");
      writeToLogFile("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
      writeToLogFile("-----------------------------------------------------\n");
      if (m_berItemProp.getText().equals(START)) {
         writeBerParams();
      }
      else if (m_rssiItemProp.getText().equals(START)) {
         writeRssiParams();
      }
      m_logger.debug("Exit writeInitialDataToLog");
   }

   private void writeToLogFile(String data) {
      m_logger.debug("Enter writeToLogFile" + data);
      // Writes nothing when no log is open, so the update methods can call this on every value; a
      // failed write shows a popup for each call and leaves the writer open.
      if (out != null) {
         try {
            out.write(data);
         }
         catch (IOException e) {
            m_errorPopup.display("Could not write to file! " +
                                 e);
            m_logger.error("Could not write to file.", e);
         }
      }
      m_logger.debug("Exit writeToLogFile");
   }

   /**
    * Returns false only when a test has stopped and a log is still open, e.g. m_testStopped true
    * with out null gives true; while a test runs it always returns true.
    */
   public boolean isLogFileClosed() {
      int n = 0;
      m_logger.debug("Enter isLogFileClosed");
      boolean isOn = false;
      if (m_testStopped) {
         if (out == null) {
            isOn = true;
         }
         else {
            isOn = false;
         }
      }
      else {
         isOn = true;
      }
      m_logger.debug("Exit isLogFileClosed");
      return isOn;
   }

   public void closeLogFile() {
      m_logger.debug("Enter closeLogFile");
      // The timeout property goes back to 2500 each time, whether or not a log was open.
      System.getProperties().put("css.serialASCIITimeout",
                    Integer.toString(2500));
      try {
         if (out != null) {
            out.close();
            // Clearing the reference makes writeToLogFile a no-op and lets isLogFileClosed report
            // the log as closed.
            out = null;
         }
      }
      catch (IOException e) {
         m_errorPopup.display("Could not close file! " +
                              e);
         m_logger.error("Could not close file.", e);
      }
      m_logger.debug("Exit closeLogFile");
   }

   /**
    * Package-private reader of the flag set by the response handlers and cleared by the stop
    * methods or setAstroBerAndRssiRunning.
    */
   boolean isAstroBerAndRssiRunning() {
      m_logger.debug("Enter isAstroBerAndRssiRunning");
      return (m_measurementRunning);
   }

   public void setAstroBerAndRssiRunning(boolean sw) {
      m_measurementRunning = sw;
   }


   /**
    * Only logs its entry and exit.
    */
   public void lockWindow() {
      m_logger.debug("Enter lockWindow()");
      m_logger.debug("Exit lockWindow()");
   }

/**
 * unlockWindow() only logs entry and exit; called after the second receiver
 * frequency has been reported.
 */
   public void unlockWindow() {
      m_logger.debug("Enter unlockWindow()");
      m_logger.debug("Exit unlockWindow()");
   }

   private void popupError(int em) {
      if (QuantarTestMeasurementScreenMaker.m_Visible) {
         popupError(em);
      }
   }

   /**
    * Listener shared by the panel's buttons; of those it only acts on the log button, which the
    * constructor registers it on.
    */
   class ButtonActionEvent
      implements ActionListener {

      public void actionPerformed(ActionEvent e) {
         if (e.getSource() == m_saveLogBtn) {
            logToFile();
         }
      }
   }

}
