/*
 * Builds and drives a Swing panel for a TDATA input calibration screen. buildScreen lays out a
 * title, a transmit-frequency readout, a computed low-speed deviation readout, step instructions
 * and three buttons inside a host dialog. The other public methods are callbacks that take a
 * result code, with zero treated as success, and then update labels, toggle buttons, show popups
 * or re-enable the dialog. updateTxFreq shows the station frequency in MHz and then calls
 * getDeviation, which reads two codeplug fields through the DataHandler singleton. buildScreen
 * must run before any method that touches widgets or the dialog, and passStationStatus must supply
 * the key-status label before the keyup or dekey handlers run.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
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

//Class Declaration
//  ****************************************************************************
//  CLASS: QuantarTdata
//  ****************************************************************************
//
public class QuantarTdata extends JPanel
		implements RssConstants, RssErrorCodes, AsciiCmdsRulesTable,
		DeviceErrorCodes {

	/**
	 * Texts written into the shared key-status label by handleDekeyBtn and handleKeyupBtn.
	 */
	private final String STATION_NOT_KEYED = "Not Keyed";
	private final String STATION_KEYED = "Keyed";

	public static final String FILE = "QuantarTdata";

	/**
	 * Error popup texts for values that fail to parse as numbers in getDeviation and updateTxFreq.
	 */
	private final String INCORRECT_RATED_DEVIATION = "Incorrect Rated Deviation Value in Codeplug";
	private final String INCORRECT_LOW_SPEED_DEVIATION = "Incorrect Low Speed Deviation Level in Codeplug";
	private final String INCORRECT_TX_FREQ = "Incorrect TX Frequency returned from the station";
	// Class Variables
	// ********************************************************************
	//
	public boolean m_alignmentFlag = false;
	/**
	 * Exposed as public fields; this class sets their enabled state but attaches no action
	 * listeners to them.
	 */
	public JButton m_tdataBtn;
	public JButton m_keyupBtn;
	public JButton m_dekeyBtn;
	private static Logger m_logger = Logger.getLogger(QuantarTdata.class
			.getName());
	private JPanel m_tdataPanel;
	private JPanel m_topPanel;
	private JLabel m_tdataLabel;
	private JLabel m_txFreqLabel;
	private JLabel m_deviationLabel;
	private JLabel m_mhzLabel;
	private JLabel m_hzLabel;
	private JLabel m_txFreq;
	private JLabel m_deviation;
	private JPanel m_midPanel;
	private JTextArea m_textStep;
	private JPanel m_BotPanel;
	/**
	 * Not created in buildScreen; it is the label handed in through passStationStatus and stays
	 * null until then.
	 */
	private JLabel m_keyStatusLbl;
	
	private ErrorPopup m_errorPopup = new ErrorPopup();
	private InfoPopup m_infoPopup = new InfoPopup();
	/**
	 * Host dialog from buildScreen; unlockWindow re-enables it, so unlockWindow fails with a
	 * NullPointerException if buildScreen has not run.
	 */
	private JDialog m_window;

	// Constructor
	// ********************************************************************
	//
	public QuantarTdata() {
		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter constructor method");
		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit constructor method");

	} // Constructor Ends Here

	/**
	 * Creates every widget afresh, so a second call replaces the earlier components held in the
	 * fields. The panel stacks three rows (labels, instructions, buttons) in a grid bag. Each
	 * button's hover text is registered with the status bar listener, so that listener must be
	 * non-null.
	 */
	public void buildScreen(JDialog the_window,
			RssStatusBarListener g_statusBarListener) {
		
		/**********************************
		 * CONSTRUCTORS
		 *********************************/
		m_tdataPanel = new JPanel();
		m_topPanel = new JPanel();
		m_midPanel = new JPanel();
		m_BotPanel = new JPanel();

		m_tdataLabel = new JLabel();
		m_txFreqLabel = new JLabel();
		m_deviationLabel = new JLabel();
		m_mhzLabel = new JLabel();
		m_hzLabel = new JLabel();
		m_txFreq = new JLabel();
		m_deviation = new JLabel();
		m_textStep = new JTextArea();

		m_tdataBtn = new JButton();
		m_keyupBtn = new JButton();
		m_dekeyBtn = new JButton();

		// Runs after the widgets exist and before m_window is stored, so an exception here leaves
		// m_window unset.
		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata",
				"Enter buildScreen method" +
				"g_window" + the_window + 
				"g_statusBarListener" + g_statusBarListener );

		m_window = the_window;

		// Building screen
		setLayout(new BorderLayout());

		m_tdataPanel.setLayout(new GridBagLayout());
		m_tdataPanel.setPreferredSize(new Dimension(500, 300));
		m_tdataPanel.setBorder(new TitledBorder(new EtchedBorder(), ""));
		m_tdataPanel.setMinimumSize( new Dimension(500,300));
		JPanel dazzlerSpacerPanel = new JPanel();
		dazzlerSpacerPanel.setPreferredSize(new Dimension(500, 50));
		dazzlerSpacerPanel.setMinimumSize( new Dimension(500,50));
		
		// Top Panel - contains the title, frequency and deviation labels.
		m_topPanel.setLayout(new GridBagLayout());

		m_tdataLabel.setMinimumSize(new Dimension(83, 16));
		m_tdataLabel.setText("TDATA INPUT CALIBRATION");
		// With gridx and gridy left at their defaults, this first component lands in cell (0,0).
		// The frequency and deviation rows below set explicit cells in rows 1 and 2 across three
		// columns: caption, value, unit.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(2, 3, 2, 3);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		m_topPanel.add(m_tdataLabel, gridBagConstraints);

		m_txFreqLabel.setText("TRANSMIT FREQUENCY:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 3, 2, 3);
		m_topPanel.add(m_txFreqLabel, gridBagConstraints);

		// Placeholder until updateTxFreq writes the real value; opaque with a white background so
		// it reads as a value box.
		m_txFreq.setText("0.000000");
		m_txFreq.setBackground(Color.white);
		m_txFreq.setOpaque(true);
		m_txFreq.setMinimumSize(new Dimension(65, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 3, 2, 3);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		m_topPanel.add(m_txFreq, gridBagConstraints);

		m_mhzLabel.setText("MHz");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 3, 2, 3);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		m_topPanel.add(m_mhzLabel, gridBagConstraints);

		m_deviationLabel
				.setText("This Calibration will result in a low speed deviation of ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 3, 2, 3);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		m_topPanel.add(m_deviationLabel, gridBagConstraints);

		// Placeholder until getDeviation writes the integer result.
		m_deviation.setText("0");
		m_deviation.setBackground(Color.white);
		m_deviation.setOpaque(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 3, 2, 3);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		m_topPanel.add(m_deviation, gridBagConstraints);

		m_hzLabel.setText("Hz");
		m_hzLabel.setHorizontalAlignment(SwingConstants.LEFT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 3, 2, 3);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		m_topPanel.add(m_hzLabel, gridBagConstraints);

		// Default constraints put the top panel in cell (0,0) of the outer grid. The middle and
		// bottom panels use rows 1 and 2 in the same column.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		m_tdataPanel.add(m_topPanel, gridBagConstraints);

		m_textStep.setEditable(false);
		m_textStep.setTabSize(6);
		m_textStep
				.setText("1. Connect the 6809 Central to the Base Station."
						+ "\n2. Ensure that the station is in Access Disable mode."
						+ "\n3. Press TDATA CAL button to calibrate and to save the calibration."
						+ "\n\n\nOptionally, Keyup the station and monitor the recovered TDATA,"
						+ "\nlow speed signalling, on a communication analyzer to verify "
						+ "\nthat the 6809 central is providing TDATA to the station.");
		// Matches the panel background so the read-only text area looks like a plain label.
		m_textStep.setBackground(this.getBackground());
		m_midPanel.add(m_textStep);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		m_tdataPanel.add(m_midPanel, gridBagConstraints);

		m_tdataBtn.setPreferredSize(new Dimension(70, 30));
		m_tdataBtn
				.setToolTipText("Calibrate the Voice Channel TDATA Transmit Input Level");
		g_statusBarListener
				.registerComponent(
						m_tdataBtn,
						"Click the button to Calibrate the Voice Channel TDATA Transmit Input Level");
		m_tdataBtn.setMaximumSize(new Dimension(100, 30));
		m_tdataBtn.setText("TDATA CAL");
		m_tdataBtn.setMinimumSize(new Dimension(100, 30));
		// The preferred size is set twice for this button; this later 100x30 value is the one
		// kept.
		m_tdataBtn.setPreferredSize(new Dimension(100, 30));
		m_BotPanel.add(m_tdataBtn);
		m_keyupBtn.setPreferredSize(new Dimension(70, 30));
		m_keyupBtn.setToolTipText("Turn TDATA On and Keyup the Station");
		g_statusBarListener.registerComponent(m_keyupBtn,
				"Click the button to Turn TDATA On and Keyup the Station");
		m_keyupBtn.setMaximumSize(new Dimension(70, 30));
		m_keyupBtn.setText("KEYUP");
		m_keyupBtn.setMinimumSize(new Dimension(70, 30));
		m_BotPanel.add(m_keyupBtn);
		m_dekeyBtn.setPreferredSize(new Dimension(70, 30));
		m_dekeyBtn.setToolTipText("Turn TDATA Off and Dekey the Station");
		g_statusBarListener.registerComponent(m_dekeyBtn,
				"Click this button to Turn TDATA Off and Dekey the Station");
		m_dekeyBtn.setMaximumSize(new Dimension(70, 30));
		m_dekeyBtn.setText("DEKEY");
		m_dekeyBtn.setMinimumSize(new Dimension(70, 30));
		m_BotPanel.add(m_dekeyBtn);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		m_tdataPanel.add(m_BotPanel, gridBagConstraints);
		add(m_tdataPanel, BorderLayout.CENTER);

		// Help Panel
		// ****************************************************************************
		//
		Vector alHelp = new Vector();
		// A single help key is passed to the help button, which sits at the bottom-left of the
		// panel.
		alHelp.add("tdata_deviation_help");
		ServiceWindowHelpButton s_helpButton = new ServiceWindowHelpButton(
				alHelp);
		JPanel helpPanel = new JPanel(new BorderLayout());
		helpPanel.add(s_helpButton, BorderLayout.WEST);
		add(helpPanel, BorderLayout.SOUTH);

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata",
				"Exit buildScreen Method()");
	}

	// Interface functions
	public void getDeviation() {
		// A failed codeplug read is only audited below and leaves these texts at their initial
		// value. The parse step is what reports a bad value and stops the method.
		String ratedDeviationText = "";
		String lowSpeedDeviationText = "";

		double lowSpeedDeviationLevel, ratedDeviation;
		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter getDeviation");

		try {
			// The rated deviation is read with index 1 into the channel data array. The low-speed
			// level is read without an index.
			ratedDeviationText = DataHandler.getInstance()
					.getCodeplugFieldValue("channel_info.channel_data_array.rated_deviation", 1);
		} catch (RssCoreException ex) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, "QuantarTdata",
					"RSSCoreException: " + ex);
		}
		try {
			lowSpeedDeviationText = DataHandler.getInstance()
					.getCodeplugFieldValue("station_info.station_info_table.low_speed_data_dev");
		} catch (RssCoreException ex) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, "QuantarTdata",
					"RSSCoreException: " + ex);
		}

		// On a parse failure the dialog is re-enabled before the popup and the method returns. The
		// deviation label then keeps its previous text.
		try {
			ratedDeviation = Double.parseDouble(ratedDeviationText);
		} catch (Exception e) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, "QuantarTdata",
					"Unexpected chars in rated deviation codeplug field" + e);
			unlockWindow();
			m_errorPopup
					.display(INCORRECT_RATED_DEVIATION);
			return;
		}

		try {
			lowSpeedDeviationLevel = Double.parseDouble(lowSpeedDeviationText);
		} catch (Exception e) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION,
					"QuantarTdata",
					"Unexpected chars in low Speed Deviation Level codeplug field"
							+ e);
			unlockWindow();
			m_errorPopup
					.display(INCORRECT_LOW_SPEED_DEVIATION);
			return;
		}
		// Shows low-speed level times rated deviation divided by 1000, truncated toward zero by
		// the int cast. For example, a level of 700 and a rating of 5000 give 3,500,000 / 1000 =
		// 3500. A result of 1234.9 would show as 1234.
		m_deviation.setText(Integer.toString((int) ((lowSpeedDeviationLevel * ratedDeviation) / 1000)));

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit getDeviation");
	}

	// update transmit frequency value
	//
	public void updateTxFreq(int g_error, String g_txFreq) {
		double dFreq;

		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata",
				"Enter updateTxFreq g_txFreq" + g_txFreq + "g_error" + g_error);

		// A null frequency with a zero error takes the failure branch but shows no popup.
		if ((0 == g_error) && (g_txFreq != null)) {
			try {

				dFreq = Double.parseDouble(g_txFreq);

			} catch (Exception e) {
				Audit.audit(AUDIT_UNEXPECTED_CONDITION, "QuantarTdata",
						"Unexpected chars in returned TX Freq from the station" + e);
				unlockWindow();
				m_errorPopup
						.display(INCORRECT_TX_FREQ);
				return;
			}

			// station reports Hz, display MHz
			m_txFreq.setText(Double.toString(dFreq / 1000000));

		} else {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, "QuantarTdata",
					"unable to update Tx Frequency");
			unlockWindow();
			// Only this one error code produces a popup in this branch; any other nonzero code is
			// only audited.
			if (g_error == -196495) {
				m_errorPopup.display(g_error);

			}
		}

		// On the failure branch this is a second call; both only set the dialog enabled, so
		// repeating it has no further effect.
		unlockWindow();

		getDeviation();

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit updateTxFreq ");
	} // Ends Method updateTxFreq

	// handle keyup - prepare for tdata calibration
	// setup up response timeout for from CSS
	//
	public void handleKeyupBtn(int g_error) {

		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter handleKeyupBtn");

		// put response timeout back to 2.5 seconds
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));

		if (g_error == 0) {
			m_keyupBtn.setEnabled(false);
			m_dekeyBtn.setEnabled(true);
			m_keyStatusLbl.setText(STATION_KEYED);
			m_alignmentFlag = true;
		} else {
			m_errorPopup.display(g_error);
		}

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit handleKeyupBtn");
	}

	// handle TDATA response; only audited
	//
	public void handleTdata(int g_error) {

		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter handleTdata");

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit handleTdata ");

	} // handle TDATA ends here

	/**
	 * Also restores the 2500 ms timeout whatever the outcome. It then shows the error for a
	 * nonzero code or a success message for zero.
	 */
	public void handleTdataCalBtn(int g_error) {

		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter handleTdataCalBtn");

		// put response timeout back to 2.5 seconds
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));

		if (g_error != 0)
			m_errorPopup.display(g_error);
		else {
			m_infoPopup.display("TDATA Calibration has been successfully saved");
		}

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit handleTdataCalBtn");
	}

	// handle Dekey button pressed.
	//
	public void handleDekeyBtn(int g_error) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter handleDekeyBtn");
		if (g_error == 0) {
			m_keyupBtn.setEnabled(true);
			m_dekeyBtn.setEnabled(false);
			m_keyStatusLbl.setText(STATION_NOT_KEYED);
			m_alignmentFlag = false;
		} else {
			m_errorPopup.display(g_error);
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit handleDekeyBtn");
	} // handleDekeyBtn ends Here

	// popup error on screen
	//
	public void handleTXSetFreq(int g_error) {

		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "handleTXSetFreq");

		if (g_error != 0) {
			m_errorPopup.display(g_error);
		}

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "handleTXSetFreq");

	} // handleTXSetFreq ends here

	// return tx Frequency
	//
	public Object[] getTXSetFreq() {

		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter getTXSetFreq");

		Object[] result = new Object[1];

		result[0] = "0";

		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit getTXSetFreq"
				+ result[0]);

		return (result);

	} // getTXSetFreq ends here

	// set response timeout to higher value, from the CSS
	//
	public void setResponseTimeOut10() {
		
		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata",
				"Enter setResponseTimeOut10");
		// set response timeout to 10 seconds
		System.setProperty("css.serialASCIITimeout", Integer.toString(10000));
		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata",
				"Exit setResponseTimeOut10");
	}

	// set response timeout to 3 seconds, from the CSS
	//
	public void setResponseTimeOut3() {
		
		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata",
				"Enter setResponseTimeOut3");
		// set response timeout to 3 seconds
		System.setProperty("css.serialASCIITimeout", Integer.toString(3000));
		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata",
				"Exit setResponseTimeOut3");
	}

	// unlock this window
	//
	public void unlockWindow() {

		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata", "Enter unlockWindow()");

		m_window.setEnabled(true);
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata", "Exit unlockWindow()");
	} // unlockWindow ends here

	// popup error on screen
	//
	private void popupError(int g_error) {
		m_errorPopup.display(g_error);
	}

	/**
	 * Stores the caller's label by reference, so later key state changes appear wherever that
	 * label is displayed.
	 */
	public void passStationStatus(JLabel the_Label) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarTdata","Enter passStationStatus ");
		m_keyStatusLbl = the_Label;
		Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarTdata","Exit passStationStatus ");
	}

	// ****************************************************************************


} // Ends Class
