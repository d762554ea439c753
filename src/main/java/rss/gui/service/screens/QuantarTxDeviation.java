/*
 * Drives a Swing dialog panel for aligning a station's transmit deviation on four frequencies. The
 * text fields hold kHz, while the values exchanged with callers are in Hz. buildScreen must run
 * first: it creates the components and stores the dialog that lockWindow, unlockWindow and
 * getTxDeviationData use. getTxDeviationData fills the fields and stored-value labels from
 * codeplug values, and each updateFreqNTxDeviation handles a key-up result by enabling that
 * frequency's field alone and marking its button green. The validate methods check entries against
 * 1820–10000 Hz, with a 90% rule for frequencies 2 and 4, and sendTxDeviationData turns the fields
 * back into Hz strings. Whether a key button is enabled decides whether its frequency is validated
 * and sent.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import rss.controller.RssWindowHandler;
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
* Screen for setting a Station's transmit deviation parameters
* for all four frequencies.
*/

public class QuantarTxDeviation extends JPanel implements RssConstants, RssErrorCodes, 
								AsciiCmdsRulesTable, DeviceErrorCodes, ActionListener
{
	//******************************************************************
        //								    *
        //		       DATA SECTION 	          		    *
        //								    *
        //******************************************************************
	
	/**
     	 * file name to use in audit messages 
     	 */
    	public static final String FILE = "QuantarTxDeviation.java";
	
	//**************************************************************
	//					Constants section
	//***************************************************************
	
	private double TX_MIN_DEVIATION = 1820.0;
	
	/**
	 * Both bounds are in Hz, while the user types kHz, so every validator multiplies the field
	 * text by 1000 before comparing. For example, "1.82" becomes 1820.0 and "10" becomes 10000.0,
	 * and both bounds are accepted. These are mutable instance fields, not constants, so any code
	 * that changes them changes every range check in this panel.
	 */
	private double TX_MAX_DEVIATION = 10000.0;	
	
	private final String KEYED_ON_FREQ1 = "Station is Keyed on 1st Frequency.";
	private final String KEYED_ON_FREQ2 = "Station is Keyed on 2nd Frequency.";
	private final String KEYED_ON_FREQ3 = "Station is Keyed on 3rd Frequency.";
	private final String KEYED_ON_FREQ4 = "Station is Keyed on 4th Frequency.";

	/**
	 * This text is appended after the rejected text in parse-failure popups. For example, typing
	 * "abc" for frequency 1 shows "Frequency 1 value abc IS NOT A NUMBER!".
	 */
	private final String INCORRECT_NUMBER_INPUT = " IS NOT A NUMBER!";

	//titles for Border's
	private final String c_titleFrequency1Border = "Frequency 1";
	private final String c_titleFrequency2Border = "Frequency 2";
	private final String c_titleFrequency3Border = "Frequency 3";
	private final String c_titleFrequency4Border = "Frequency 4";

	//error popup strings
	private final String UNABLE_TO_RETREIVE_CP_TD = "Unable to retreive the codeplug data" +
								" for Tx Deviation Alignment";
        
	//filename for on icon image
        private static final String ON_LED_URL = "/images/green_light.png" ;

	
	//**************************************************************
	//			     Public variables Section
	//**************************************************************
	
  	/**
	 * Current keyed on frequency status label
	 */
	public JLabel m_keyedOnLbl;
	
	/**
	 * Current transmit frequency label
	 */
	public JLabel c_currentFreqLbl;

	/**
	 * Current transmit frequency label
	 */
	public JLabel m_currentFreqLbl;

	/**
	 * Save button
	 */
	public JButton m_saveBtn;

	/**
	 * Dekey button
	 */
	public JButton m_dekeyBtn;

	/**
	 * TextField for entering deviation values for Frequency 1
	 */
	public JTextField m_freq1DeviationTFld;
	
	/**
	 * TextField for entering deviation values for Frequency 2
	 */
	public JTextField m_freq2DeviationTFld;

	/**
	 * TextField for entering deviation values for Frequency 3
	 */
	public JTextField m_freq3DeviationTFld;

	/**
	 * TextField for entering deviation values for Frequency 4
	 */
	public JTextField m_freq4DeviationTFld;

	/**
	 * Button for Keying on Frequency 1
	 */
	public JButton m_freq1KeyBtn;

	/**
	 * Button for Keying on Frequency 2
	 */
	public JButton m_freq2KeyBtn;

	/**
	 * Button for Keying on Frequency 3
	 */
	public JButton m_freq3KeyBtn;

	/**
	 * Button for Keying on Frequency 4
	 */
	public JButton m_freq4KeyBtn;

	/**
	 * Flag to indicate when alignment is in progress.
	 */
	public boolean m_alignmentFlag = false;


	//**************************************************************
	//			     private variables Section
	//**************************************************************

    	/**
    	 * Instance of logger
    	 */
    	private static Logger m_logger = 
					Logger.getLogger(QuantarTxDeviation.class.getName());


  	/**
	 * Label for keyon status
	 */
	private JLabel m_keyOnStatusLbl;

	/**
	 * Text field label for frequency 1 deviation
	 */
	private JLabel m_frequency1DeviationLbl;
	
	/**
	 * Text field label for frequency 2 deviation
	 */
	private JLabel m_frequency2DeviationLbl;
	
	/**
	 * Text field label for frequency 3 deviation
	 */
	private JLabel m_frequency3DeviationLbl;
	
	/**
	 * Text field label for frequency 4 deviation
	 */
	private JLabel m_frequency4DeviationLbl;
	
	/**
	 * Label to display frequency 1 current deviation 
	 */
	private JLabel m_currentDev1;

	/**
	 * Label to display frequency 2 current deviation
	 */
	private JLabel m_currentDev2;
		
	/**
	 * Label to display frequency 3 current deviation
	 */
	private JLabel m_currentDev3;
		
	/**
	 * Label to display frequency 4 current deviation
	 */
	private JLabel m_currentDev4;

	// Held for repainting
	private ImageIcon m_OnIcon = null;
	/**
	 * This stays null when the image resource cannot be found, which also leaves m_OnIcon null.
	 * Each update method checks the icon for null, so in that case a keyed-up button only turns
	 * green and shows no icon.
	 */
	private URL       m_OnIconURL = null;

	// Error Popup
	private ErrorPopup m_errorPopup = new ErrorPopup();

	// Info Popup
	private InfoPopup  m_infoPopup = new InfoPopup();

	/**
	 * buildScreen assigns this. lockWindow, unlockWindow and the failure branch of
	 * getTxDeviationData dereference it, so they must not run before buildScreen has stored the
	 * dialog.
	 */
	private JDialog m_window;
	//*****************************************************************************
	//				Start methods section
	//*****************************************************************************

	/**
	 * Screen constructor
	 */
	public QuantarTxDeviation()
	{ 
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter constructor method");
		// The leading slash makes the resource name absolute, so the image is looked up from the
		// classpath root through that class's loader rather than relative to its package.
		m_OnIconURL = (QuantarRXWireline.class).getResource(ON_LED_URL);

		// getResource returns null for a missing resource. ImageIcon is built only when the URL
		// exists, so a missing image leaves the key buttons without an icon instead of failing
		// construction.
		if (m_OnIconURL != null)
		{
			m_OnIcon = new ImageIcon(m_OnIconURL);
		}	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
					"Exit constructor method");

	} 

	/**
	 * Sets up all the GUI components for the window.
	 */
	public void buildScreen(JDialog g_window, RssStatusBarListener g_statusBarListener)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter buildScreen method" +
		    "g_window" + g_window + 
		    "g_statusBarListener" + g_statusBarListener);

		// The dialog is kept so that the lock, unlock and close paths can disable, enable or hide
		// the whole window later.
		this.m_window = g_window;
		this.setLayout( new BorderLayout() );
		JPanel paramsPanel = new JPanel();
		GridBagLayout paramsLayout = new GridBagLayout();
		JPanel freq1Panel = new JPanel();
		GridBagLayout freq1Layout = new GridBagLayout();
		// Despite its name, this layout belongs to outerPanel, which wraps paramsPanel inside this
		// panel's BorderLayout centre.
		GridBagLayout panel5Layout = new GridBagLayout();
		m_frequency1DeviationLbl = new JLabel();
		JPanel freq2Panel = new JPanel();
		m_frequency2DeviationLbl = new JLabel();
		GridBagLayout freq2Layout = new GridBagLayout();
		JPanel freq3Panel = new JPanel();
		JLabel storedDev3Lbl = new JLabel();
		GridBagLayout freq3Layout = new GridBagLayout();
		JPanel freq4Panel = new JPanel();
		GridBagLayout freq4Layout = new GridBagLayout();
		m_frequency4DeviationLbl = new JLabel();
		JLabel storedDev1Lbl = new JLabel();
		JLabel storedDev2Lbl = new JLabel();
		m_frequency3DeviationLbl = new JLabel();
		JLabel storedDev4Lbl = new JLabel();
		m_freq1DeviationTFld = new JTextField();
		m_freq2DeviationTFld = new JTextField();
		m_freq3DeviationTFld = new JTextField();
		m_freq4DeviationTFld = new JTextField();
		m_freq1KeyBtn = new JButton();
		// The text sits left of the icon, so when a frequency is keyed up the on-icon appears to
		// the right of the label.
		m_freq1KeyBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		// Every key button gets the same 125x25 preferred size, so the four frequency panels line
		// up and stay the same size when an icon is added.
		m_freq1KeyBtn.setPreferredSize(new Dimension(125,25));
        	m_freq2KeyBtn = new JButton();
        	m_freq2KeyBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		m_freq2KeyBtn.setPreferredSize(new Dimension(125,25));
        	m_freq3KeyBtn = new JButton();
        	m_freq3KeyBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		m_freq3KeyBtn.setPreferredSize(new Dimension(125,25));
        	m_freq4KeyBtn = new JButton();
        	m_freq4KeyBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		m_freq4KeyBtn.setPreferredSize(new Dimension(125,25));
	 	m_currentDev1 = new JLabel();
	 	m_currentDev2 = new JLabel();
	 	m_currentDev3 = new JLabel();
	 	m_currentDev4 = new JLabel();
		JPanel outerPanel = new JPanel();
		JLabel currentFreqTitleLbl = new JLabel();
		m_currentFreqLbl = new JLabel();
		JLabel keyOnStatusTitleLbl = new JLabel();
		m_keyOnStatusLbl = new JLabel();
		m_saveBtn = new JButton();
		m_dekeyBtn = new JButton();

        	// The layouts are attached before components are added, because the GridBagConstraints
        	// passed to add are only honoured by a GridBagLayout container.
        	outerPanel.setLayout(panel5Layout);

		paramsPanel.setLayout(paramsLayout);

		freq1Panel.setLayout(freq1Layout);
		m_frequency1DeviationLbl.setToolTipText("Transmit Frequency Deviation value for Frequency 1");
		m_frequency1DeviationLbl.setText("Deviation (kHz):");
		m_frequency1DeviationLbl.setVerticalAlignment(SwingConstants.TOP);
		m_frequency1DeviationLbl.setVerticalTextPosition(SwingConstants.TOP);

		m_frequency2DeviationLbl.setToolTipText("Transmit Frequency Deviation value for Frequency 2");
		m_frequency2DeviationLbl.setText("Deviation (kHz):");
		freq2Panel.setLayout(freq2Layout);

		storedDev3Lbl.setText("Stored Deviation:");
		freq3Panel.setLayout(freq3Layout);

		freq1Panel.setBorder(
			BorderFactory.createEtchedBorder());
		freq2Panel.setBorder(
			BorderFactory.createEtchedBorder());
		freq3Panel.setBorder(
			BorderFactory.createEtchedBorder());

       		freq4Panel.setLayout(freq4Layout);
		freq4Panel.setBorder(
			BorderFactory.createEtchedBorder());

		m_frequency4DeviationLbl.setToolTipText("Transmit Frequency Deviation value for Frequency 4");
		m_frequency4DeviationLbl.setText("Deviation (kHz):");

		storedDev1Lbl.setText("Stored Deviation:");
		storedDev2Lbl.setText("Stored Deviation:");
		m_frequency3DeviationLbl.setToolTipText("Transmit Frequency Deviation value for Frequency 2");
		m_frequency3DeviationLbl.setText("Deviation (kHz):");

		storedDev4Lbl.setText("Stored Deviation:");

		// Each deviation field is 30x20 at minimum. The ipadx of 20 in its constraints widens it
		// further, so a value such as 10.0 fits without the layout collapsing the field.
		m_freq1DeviationTFld.setPreferredSize(new Dimension(30, 20));
		m_freq1DeviationTFld.setMinimumSize(new Dimension(30, 20));
		// "N/A" is a placeholder until getTxDeviationData writes the codeplug values. If a key
		// button is enabled while its field still reads "N/A", the parse in the validators fails
		// and they report it as not a number.
		m_freq1DeviationTFld.setText( "N/A" );
		// Pressing Enter in this field fires actionPerformed, which presses the matching key
		// button. The other three fields are wired the same way below.
		m_freq1DeviationTFld.addActionListener( this );

		m_freq2DeviationTFld.setPreferredSize(new Dimension(30, 20));
		m_freq2DeviationTFld.setMinimumSize(new Dimension(30, 20));
		m_freq2DeviationTFld.setText( "N/A" );
		m_freq2DeviationTFld.addActionListener( this );

		m_freq3DeviationTFld.setPreferredSize(new Dimension(30, 20));
		m_freq3DeviationTFld.setMinimumSize(new Dimension(30, 20));
		m_freq3DeviationTFld.setText( "N/A" );
		m_freq3DeviationTFld.addActionListener( this );

		m_freq4DeviationTFld.setPreferredSize(new Dimension(30, 20));
		m_freq4DeviationTFld.setMinimumSize(new Dimension(30, 20));
		m_freq4DeviationTFld.setText( "N/A" );
		m_freq4DeviationTFld.addActionListener( this );

		m_freq1KeyBtn.setToolTipText("Keyup the Station using Frequency 1");
		m_freq1KeyBtn.setText("Key On Freq1");

		m_freq2KeyBtn.setToolTipText("Keyup the Station using Frequency 2");
		m_freq2KeyBtn.setText("Key On Freq 2");

		m_freq3KeyBtn.setToolTipText("Keyup the Station using Frequency 3");
		m_freq3KeyBtn.setText("Key On Freq 3");

		m_freq4KeyBtn.setToolTipText("Keyup the Station using Frequency 4");
		m_freq4KeyBtn.setText("Key On Freq 4");

		m_currentDev1.setText("N/A");
		m_currentDev1.setToolTipText("Stored Deviation of Frequency 1");

        	m_currentDev2.setText("N/A");
        	m_currentDev2.setToolTipText("Stored Deviation of Frequency 2");

        	m_currentDev3.setText("N/A");
        	m_currentDev3.setToolTipText("Stored Deviation of Frequency 3");

        	m_currentDev4.setText("N/A");
        	m_currentDev4.setToolTipText("Stored Deviation of Frequency 4");

        	paramsPanel.setBorder(
					BorderFactory.createEtchedBorder());
        	currentFreqTitleLbl.setToolTipText("Current Transmit Frequency");

		currentFreqTitleLbl.setText("Current Frequency (MHz)");
		// This placeholder is replaced with the MHz value when a key-up succeeds, and with "N/A"
		// by updateTxDeviation after a dekey.
		m_currentFreqLbl.setText("0.000000");
		keyOnStatusTitleLbl.setText("Key On Status");
		keyOnStatusTitleLbl.setToolTipText("Keyed On or Dekey Status");
		// A run of spaces, not an empty string, is used so the status label takes up width before
		// any keyed-up text appears. The save and dekey handlers put back the same spaces.
		m_keyOnStatusLbl.setText("                       ");

		m_saveBtn.setToolTipText("Save Transmit Information to the Station");
		m_saveBtn.setText("Save");
		m_dekeyBtn.setToolTipText("Dekey the Station");
		m_dekeyBtn.setText("Dekey");
		
		// outerPanel holds only paramsPanel, at grid column 1 spanning three rows, with 43x11
		// internal padding around the whole parameter block.
		outerPanel.add(paramsPanel, new GridBagConstraints(1,0,1,3,0.0, 0.0, GridBagConstraints.CENTER,
           					           GridBagConstraints.NONE, new Insets(0,0,0,0), 43, 11));

		// The four frequency panels occupy rows 0 to 3 of paramsPanel and span both columns. A
		// 10-pixel bottom inset separates them, and only frequency 4 uses a zero inset.
		paramsPanel.add(freq1Panel, new GridBagConstraints(0,0,2,1,0.0, 0.0, GridBagConstraints.CENTER,
                        		            	   GridBagConstraints.NONE, new Insets(0,0,10,0), 100, 0));
		// Inside each frequency panel, row 0 holds the label, the field and the key button in
		// columns 0 to 2, and row 1 holds the stored-deviation caption and value.
		freq1Panel.add(m_freq1DeviationTFld,    	  new GridBagConstraints(1,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                      	    	new Insets(0,20,0,20), 20, 0));

		freq1Panel.add(m_frequency1DeviationLbl, 	   new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

		freq1Panel.add(storedDev1Lbl,                      new GridBagConstraints(0,1,1,1,0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10,0,5,0), 0, 0));
		freq1Panel.add(m_freq1KeyBtn,   	           new GridBagConstraints(2,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));
		freq1Panel.add(m_currentDev1,      		   new GridBagConstraints(1,1,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,0,5,0), 20, 0));

		paramsPanel.add(freq2Panel,                new GridBagConstraints(0,1,2,1,0.0, 0.0, GridBagConstraints.CENTER,
                           					    GridBagConstraints.NONE, new Insets(0,0,10,0), 100, 0));

		// In this panel the stored caption spans two rows and the stored value is placed in row 2.
		// The other three panels use row 1 for both.
		freq2Panel.add(storedDev2Lbl,                      new GridBagConstraints(0,1,1,2,0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10,0,5,0), 0, 0));

		freq2Panel.add(m_frequency2DeviationLbl, 	   new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

		freq2Panel.add(m_freq2DeviationTFld,   	   new GridBagConstraints(1,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                       		new Insets(0,20,0,20), 20, 0));
		freq2Panel.add(m_freq2KeyBtn,                      new GridBagConstraints(2,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));


		freq2Panel.add(m_currentDev2,                    new GridBagConstraints(1,2,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                             	  new Insets(10,0,5,0), 20, 0));
		paramsPanel.add(freq3Panel,                          new GridBagConstraints(0,2,2,1,0.0, 0.0, GridBagConstraints.CENTER,
                           					    GridBagConstraints.NONE, new Insets(0,0,10,0), 100, 0));

		freq3Panel.add(m_frequency3DeviationLbl, 	   new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

		freq3Panel.add(m_freq3DeviationTFld,    	  new GridBagConstraints(1,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                      	    	new Insets(0,20,0,20), 20, 0));

		freq3Panel.add(storedDev3Lbl,                      new GridBagConstraints(0,1,1,1,0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10,0,5,0), 0, 0));

		freq3Panel.add(m_freq3KeyBtn,                      new GridBagConstraints(2,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));

		freq3Panel.add(m_currentDev3,                       new GridBagConstraints(1,1,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                          	     new Insets(10,0,5,0), 20, 0));

		paramsPanel.add(freq4Panel,                          new GridBagConstraints(0,3,2,1,0.0, 0.0, GridBagConstraints.CENTER,
                           					    GridBagConstraints.NONE, new Insets(0,0,0,0), 100, 0));

		freq4Panel.add(m_frequency4DeviationLbl, 	   new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

		freq4Panel.add(storedDev4Lbl,                      new GridBagConstraints(0,1,1,1,0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(10,0,5,0), 0, 0));

		freq4Panel.add(m_freq4DeviationTFld,   	   new GridBagConstraints(1,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                       		new Insets(0,20,0,20), 20, 0));
		freq4Panel.add(m_freq4KeyBtn,                      new GridBagConstraints(2,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,20,0,0), 0, 0));

		freq4Panel.add(m_currentDev4,                       new GridBagConstraints(1,1,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                          	     new Insets(10,0,5,0), 20, 0));

		// Below the frequency panels, row 4 shows the current frequency, row 5 the key-on status
		// and row 6 the Save and Dekey buttons, with title labels in column 0.
		paramsPanel.add(m_currentFreqLbl,                       new GridBagConstraints(1,4,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          	     new Insets(10,20,0,0), 90, 0));

		paramsPanel.add(currentFreqTitleLbl,      new GridBagConstraints(0,4,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      	    	new Insets(10,50,0,0), 0, 0));

		paramsPanel.add(keyOnStatusTitleLbl,      new GridBagConstraints(0,5,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      	    	new Insets(10,50,10,0), 0, 0));

		paramsPanel.add(m_keyOnStatusLbl,                   new GridBagConstraints(1,5,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          	     new Insets(10,20,10,0), 90, 0));

		paramsPanel.add(m_saveBtn,      	 new GridBagConstraints(0,6,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                      	    	new Insets(10,50,10,0), 50, 0));

        	paramsPanel.add(m_dekeyBtn,      	 new GridBagConstraints(1,6,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                      	    	new Insets(10,0,10,0), 50, 0));

		// The parameter area fills the centre of this BorderLayout panel, and the help button goes
		// in the south strip added below.
		add( outerPanel, BorderLayout.CENTER );

                //help button for this screen
                Vector helpTopics = new Vector();
                // A raw Vector holds the help topic identifier that the help button is built from.
                helpTopics.add("do_txgn");
                ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(helpTopics);

                JPanel helpPanel = new JPanel(new BorderLayout());
                helpPanel.add(helpButton, BorderLayout.WEST);

                add(helpPanel, BorderLayout.SOUTH);

		// All deviation fields start disabled. Each updateFreqNTxDeviation enables exactly one
		// field after a successful key-up, so the user can only edit the frequency currently
		// transmitting.
		m_freq1DeviationTFld.setEnabled( false );
		m_freq2DeviationTFld.setEnabled( false );
                m_freq3DeviationTFld.setEnabled( false );
                m_freq4DeviationTFld.setEnabled( false );

                // This reads the codeplug band through DataHandler, so the data source must be
                // ready before buildScreen is called. Keys 3 and 4 are turned off for a band-12
                // station, and getTxDeviationData repeats the same choice when the data arrives.
                if (isStation900())
                {
                  m_freq3KeyBtn.setEnabled( false );
                  m_freq4KeyBtn.setEnabled( false );
                }

		//register components with status bar      
  		g_statusBarListener.registerComponent( m_freq1KeyBtn, "Click to Keyup the station using Frequency 1." );
		// Each registration ties a component to the hint text the status bar listener shows for
		// it.
		g_statusBarListener.registerComponent( m_freq2KeyBtn, "Click to Keyup the station using Frequency 2." );
		g_statusBarListener.registerComponent( m_freq3KeyBtn, "Click to Keyup the station using Frequency 3." );
		g_statusBarListener.registerComponent( m_freq4KeyBtn, "Click to Keyup the station using Frequency 4." );
		g_statusBarListener.registerComponent( m_saveBtn, "Click to Save Transmit Information to the Station." );
		g_statusBarListener.registerComponent( m_dekeyBtn, "Click to Dekey the Station." );

		// The kHz figures in these hints are TX_MIN_DEVIATION and TX_MAX_DEVIATION divided by
		// 1000. The rule the validators enforce for frequencies 2 and 4 is the larger of 90% of
		// the paired frequency and 1820 Hz.
		g_statusBarListener.registerComponent( m_freq1DeviationTFld, "Enter a value in the range 1.820 kHz to 10.000 kHz." );
		g_statusBarListener.registerComponent( m_freq2DeviationTFld, "Enter a value between (90% of Frequency 1 if < 1.820, " +
									     "else 1.820) and 10.000 kHz." );

		g_statusBarListener.registerComponent( m_freq3DeviationTFld, "Enter a value in the range 1.820 kHz to 10.000 kHz.");

		g_statusBarListener.registerComponent( m_freq4DeviationTFld, "Enter a value between (90% of Frequency 3 if < 1.820," + 
									     " else 1.820) and 10.000 kHz." );


                //setup focus traversal order
                m_freq1DeviationTFld.setNextFocusableComponent( m_freq1KeyBtn );
                // An explicit focus chain is set so that Tab moves from each field to its own key
                // button, then to the next frequency's field, and finally to Save and then Dekey.
                m_freq1KeyBtn.setNextFocusableComponent( m_freq2DeviationTFld );
                m_freq2DeviationTFld.setNextFocusableComponent( m_freq2KeyBtn );
                m_freq2KeyBtn.setNextFocusableComponent( m_freq3DeviationTFld );
                m_freq3DeviationTFld.setNextFocusableComponent( m_freq3KeyBtn );
                m_freq3KeyBtn.setNextFocusableComponent( m_freq4DeviationTFld );
                m_freq4DeviationTFld.setNextFocusableComponent( m_freq4KeyBtn );
                m_freq4KeyBtn.setNextFocusableComponent( m_saveBtn );
                m_saveBtn.setNextFocusableComponent( m_dekeyBtn );

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"Exit buildScreen Method()");

		
	} // end buildScreen

        /**
         * Returns the codeplug field as an int. It returns -1 when the lookup throws
         * RssCoreException or yields null. A non-numeric string is not caught here, so
         * Integer.parseInt's NumberFormatException reaches the caller.
         */
        private int getCPFieldIntValue( String g_CPFieldName )
        {
	  Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter getCPFieldIntValue() ");
          String currCPFieldValue = "";
          String CPFieldValue = null;
          int retval = -1;

          try
          {
            // The exception is only audited. CPFieldValue stays null, so the method falls through
            // to return -1.
            CPFieldValue = DataHandler.getInstance().getCodeplugFieldValue(g_CPFieldName);
          }
          catch (RssCoreException RSSCoreException)
          {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,FILE, 
				"RSSCoreException: " + RSSCoreException);
          }

          if (null != CPFieldValue)
          {
            // This is reached only with a non-null value. A value of "12", for example, returns
            // 12, and that is the case isStation900 tests for.
            retval = Integer.parseInt(CPFieldValue);
           }

	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"Exit getCPFieldIntValue() ");
          return retval;
        }

	/**
	 * Decides whether frequencies 3 and 4 apply. The band starts at 0 and is read from the
	 * codeplug only when isIntellirepeater() is false. Because only a band of exactly 12 gives
	 * true, the unread case (0) and the lookup-failure case (-1) both return false.
	 */
	public boolean isStation900()
	{
          int frequencyBand = 0;
	  boolean iStation900 = true;
          // This is the dotted codeplug path of the power amplifier band, passed to
          // getCPFieldIntValue unchanged.
          String frequencyField = "station_info.station_info_table.hardware_configuration.power_amp.freq_band";

          // the band is only read from the codeplug for non-Intellirepeater stations
          if (!isIntellirepeater())
          {
            frequencyBand = getCPFieldIntValue(frequencyField);
          }

          // -1 is the failure value from getCPFieldIntValue. It is only audited here, then falls
          // through to the band test and yields false.
          if (frequencyBand == -1)
          {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,FILE, 
				"isStation900(): Could not get codeplug field value" );
          }

          // a frequency band of 12 means the station is 900MHz
          if (frequencyBand == 12)
		iStation900 = true;
	  else
		iStation900 = false;

	  // buildScreen and both frequency 3 and frequency 4 handling in getTxDeviationData call this,
	  // so each call reads the codeplug again.
	  return iStation900;

        } // end isStation900()

        /**
         * Returns true only when the DSTCG form's system_type field matches a fixed system-type
         * string, ignoring case. A lookup failure is audited and treated as a non-match.
         */
        public boolean isIntellirepeater()
        {
	  Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter isIntellirepeater() ");
	  boolean isIntellirepeaterType;
          int frequencyBand = 0;
          String systemType = null;

          // case-insensitive compare of the system type to INTELLIREPEATER 6.0
          try
          {
             // If this throws, systemType stays null, and the null test below turns that into
             // false.
             systemType = DataStoreIf.getFormFieldValue ("DSTCG","system_type");
          }
          catch(RssCoreException RSSCoreException)
          {
          	Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,FILE, 
					"RssCoreException " + RSSCoreException);
	  }
          // The null check comes first so that a failed lookup cannot throw from
          // compareToIgnoreCase. A result of 0 means the strings are equal apart from letter case.
          if(systemType != null && systemType.compareToIgnoreCase( "INTELLIREPEATER 6.0" ) == 0)
	  {
		isIntellirepeaterType = true;
	  }
          else
	  {
		isIntellirepeaterType = false;
	  }
	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"Exit isIntellirepeater() ");

          return isIntellirepeaterType;

        } // end isIntellirepeater()


	/**
	 * Sets the css.serialASCIITimeout system property to "10000". The same property is set to
	 * "2500" by each updateFreqNTxDeviation and to "1000" by sendTxDeviationData, so the value
	 * depends on which step ran last.
	 */
	public void setKeyupTimeout()
	{
         	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
			"setKeyupTimeout");
         	System.setProperty ("css.serialASCIITimeout", Integer.toString(10000));
         	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
			"setKeyupTimeout");		

	} // setKeyupTimeout

	/**
	* Processes the response from keying up the station
	* using Frequency 1
	*
	* @param g_error = error code if any from dispatcher. 
	* @param g_frequency = Transmit channel frequency in Hz. 
	* 		used to set the current transmit frequency on screen 
	*/
	public void updateFreq1TxDeviation( int g_error, String g_frequency )
	{
	  Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"Enter updateFreq1TxDeviation " + 
		"g_error" + g_error + 
		"g_frequency" + g_frequency);
		 // The property is reset before the error check, so it returns to "2500" whether the
		 // key-up succeeded or failed.
		 System.setProperty ("css.serialASCIITimeout", Integer.toString(2500));
	  // An error code of 0 means the key-up succeeded. Any other value only shows the error popup
	  // and leaves the fields and buttons as they were.
	  if( g_error == 0 )
	  {
		//allows Deviation value to be entered for Tx Alignment
		m_freq1DeviationTFld.setEnabled( true );	
		// Focus goes to the newly enabled field so the operator can type the deviation straight
		// away, and Enter then presses this frequency's key button again.
		m_freq1DeviationTFld.requestFocus();
		// The other three fields are disabled, so only the frequency currently keyed up can be
		// edited.
		m_freq2DeviationTFld.setEnabled( false );	
		m_freq3DeviationTFld.setEnabled( false );	
		m_freq4DeviationTFld.setEnabled( false );	
		// The alignment flag is set before the frequency is parsed, so it stays true even if the
		// frequency text turns out to be invalid.
		m_alignmentFlag = true;	

		// The frequency arrives in Hz and is divided by 1,000,000 to give MHz. For example,
		// "851012500" is shown as 851.0125. Long.parseLong throws NumberFormatException for null
		// or non-integer text, and the catch below handles that.
		try
                {
                    // display the current frequency
                    double frequency = Long.parseLong( g_frequency ) / 1000000.0;
                    m_currentFreqLbl.setText( String.valueOf( frequency ) );
                    m_keyOnStatusLbl.setText("Keyed Up On Frequency 1");
		    
		    //reset the on buttons
		    m_freq2KeyBtn.setBackground( this.getBackground() );	
		    // The other three buttons go back to the panel background with no icon, so only one
		    // button ever shows the keyed-on state.
		    m_freq2KeyBtn.setIcon(null);
		    m_freq3KeyBtn.setBackground( this.getBackground() );	
		    m_freq3KeyBtn.setIcon(null);
			m_freq4KeyBtn.setBackground( this.getBackground() );	
		    m_freq4KeyBtn.setIcon(null);
		    // Green marks the button of the frequency now transmitting. handleDekey and
		    // updateTxDeviationSave2 clear it again.
		    m_freq1KeyBtn.setBackground( Color.green );
		    if (null != m_OnIcon )
                    {
			m_freq1KeyBtn.setIcon( m_OnIcon );
 		    }

                }
                catch ( NumberFormatException nfe )
                {
                    Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 1 value",FILE);
                    // Only the label shows the failure. The field stays enabled and the alignment
                    // flag stays set from the lines above.
                    m_currentFreqLbl.setText("Error!");
                }
	  }
	  else
	  {
		 // popupError shows the dispatcher's error id through the shared ErrorPopup.
		 popupError(g_error);		
	  }
	
	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"Exit updateFreq1TxDeviation ");
		
	} //end updateFreq1TxDeviation


	/**
	* Processes the response from keying up the station
	* using Frequency 2
	*
	* @param g_error = error code if any from dispatcher.
	* @param g_frequency = Transmit channel frequency in Hz.
	* 		Current frequency set on screen 
	*/

	public void updateFreq2TxDeviation( int g_error, String g_frequency )
	{
	  Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"Enter updateFreq2TxDeviation " + 
		"g_error" + g_error + 
		"g_frequency" + g_frequency);
		 System.setProperty ("css.serialASCIITimeout", Integer.toString(2500));
		// Unlike updateFreq1TxDeviation, this method enables the Dekey button before checking the
		// error, so Dekey is enabled even when the key-up failed.
		m_dekeyBtn.setEnabled( true );
		if( g_error == 0 )
		{
		    //allows Deviation value to be entered for Tx Alignment
		    m_freq2DeviationTFld.setEnabled( true );	
			m_freq2DeviationTFld.requestFocus();
			m_freq1DeviationTFld.setEnabled( false );	
			m_freq3DeviationTFld.setEnabled( false );	
			m_freq4DeviationTFld.setEnabled( false );	
		    	m_alignmentFlag = true;	
			try
        		{
            			// display the current frequency
            			double frequency = Long.parseLong( g_frequency ) / 1000000.0;
            			// The text is converted from Hz to MHz as for frequency 1. For example,
            			// "450000000" is shown as 450.0.
            			m_currentFreqLbl.setText( String.valueOf( frequency ) );
	    			m_keyOnStatusLbl.setText("Keyed Up On Frequency 2");
		    
		    		//reset the on buttons
		    		m_freq1KeyBtn.setBackground( this.getBackground() );	
		    		m_freq1KeyBtn.setIcon(null);
			    
					m_freq3KeyBtn.setBackground( this.getBackground() );	
		    		m_freq3KeyBtn.setIcon(null);

					m_freq4KeyBtn.setBackground( this.getBackground() );	
		    		m_freq4KeyBtn.setIcon(null);
		    
		    		// Button 2 becomes the only green button after the others are reset above.
		    		m_freq2KeyBtn.setBackground( Color.green );
		    		if (null != m_OnIcon )
		    		{
					m_freq2KeyBtn.setIcon( m_OnIcon );
		    		}
        		}
        		catch ( NumberFormatException nfe )
        		{
            			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 2 value", FILE);
            			m_currentFreqLbl.setText("Error!");
        		}
		}
		else
		{
		 	popupError(g_error);		
		}
	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"Exit updateFreq2TxDeviation ");
		
	} //end updateFreq2TxDeviation

        /**
        * Processes the response from keying up the station
        * using Frequency 3
        *
        * @param g_error = error code if any from dispatcher.
        * @param g_frequency = Transmit channel frequency in Hz.
        *               Current frequency set on screen
        */

        public void updateFreq3TxDeviation( int g_error, String g_frequency )
        {
	  Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"Enter updateFreq3TxDeviation " + 
		"g_error" + g_error + 
		"g_frequency" + g_frequency);
		 System.setProperty ("css.serialASCIITimeout", Integer.toString(2500));
		m_dekeyBtn.setEnabled( true );
		if( g_error == 0 )
		{
		    //allows Deviation value to be entered for Tx Alignment
		    m_freq3DeviationTFld.setEnabled( true );	
			m_freq3DeviationTFld.requestFocus();
			m_freq1DeviationTFld.setEnabled( false );	
			m_freq2DeviationTFld.setEnabled( false );	
			m_freq4DeviationTFld.setEnabled( false );	
	    	m_alignmentFlag = true;	
			
   			try
			{
            			// display the current frequency
	            		double frequency = Long.parseLong( g_frequency ) / 1000000.0;
		    		// The current frequency label shows Hz divided by one million. A non-numeric
		    		// value is caught below and shown as "Error!".
		    		m_currentFreqLbl.setText( String.valueOf( frequency ) );
            			m_keyOnStatusLbl.setText("Keyed Up On Frequency 3");

		    		//reset the on buttons
		    		m_freq1KeyBtn.setBackground( this.getBackground() );	
		    		m_freq1KeyBtn.setIcon(null);
			    
		    		m_freq2KeyBtn.setBackground( this.getBackground() );	
		    		m_freq2KeyBtn.setIcon(null);

					m_freq4KeyBtn.setBackground( this.getBackground() );	
		    		m_freq4KeyBtn.setIcon(null);
		    
		    		// Button 3 is marked as the keyed frequency, and the icon is added only when
		    		// it loaded.
		    		m_freq3KeyBtn.setBackground( Color.green );
		    		if (null != m_OnIcon )
		    		{
					m_freq3KeyBtn.setIcon( m_OnIcon );
		    		}
        		}
        		catch ( NumberFormatException nfe )
        		{
            			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 3 value", FILE);
            			m_currentFreqLbl.setText("Error!");
        		}
		}
		else
		{
		 	popupError(g_error);		
		}
			
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"Exit updateFreq3TxDeviation ");
	
	} //end updateFreq3TxDeviation

        /**
        * Processes the response from keying up the station
        * using Frequency 4
        *
        * @param g_error = error code if any from dispatcher.
        * @param g_frequency = Transmit channel frequency in Hz.
        *               Current frequency set on screen
        */

        public void updateFreq4TxDeviation( int g_error, String g_frequency )
        {
          Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
                "Enter updateFreq4TxDeviation " +
                "g_error" + g_error +
                "g_frequency" + g_frequency);

		 System.setProperty ("css.serialASCIITimeout", Integer.toString(2500));
		m_dekeyBtn.setEnabled( true );
                if( g_error == 0 )
                {
		    //allows Deviation value to be entered for Tx Alignment
		    m_freq4DeviationTFld.setEnabled( true );	
			m_freq4DeviationTFld.requestFocus();
			m_freq1DeviationTFld.setEnabled( false );	
			m_freq2DeviationTFld.setEnabled( false );	
			m_freq3DeviationTFld.setEnabled( false );	
		    	m_alignmentFlag = true;	
			
   			try
			{
            			// display the current frequency
	            		double frequency = Long.parseLong( g_frequency ) / 1000000.0;
		    		// The MHz conversion is the same as for the other three frequencies.
		    		m_currentFreqLbl.setText( String.valueOf( frequency ) );
            			m_keyOnStatusLbl.setText("Keyed Up On Frequency 4");

		    		//reset the on buttons
		    		m_freq1KeyBtn.setBackground( this.getBackground() );	
		    		m_freq1KeyBtn.setIcon(null);
			    
		    		m_freq2KeyBtn.setBackground( this.getBackground() );	
		    		m_freq2KeyBtn.setIcon(null);

					m_freq3KeyBtn.setBackground( this.getBackground() );	
		    		m_freq3KeyBtn.setIcon(null);
		    
		    		// Button 4 becomes the only green button after the other three are cleared.
		    		m_freq4KeyBtn.setBackground( Color.green );
		    		if (null != m_OnIcon )
		    		{
					m_freq4KeyBtn.setIcon( m_OnIcon );
		    		}
        		}
        		catch ( NumberFormatException nfe )
        		{
            			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 4 value", FILE);
            			m_currentFreqLbl.setText("Error!");
        		}
                }
                else
                {
                        popupError(g_error);
                }

                Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
                "Exit updateFreq4TxDeviation ");

        } //end updateFreq4TxDeviation

        /**
        * Processes the dekey response; on success the deviation text
	* fields are disabled and the key buttons enabled again.
	*
        * @param g_error = error code if any from dispatcher.
	*/

	public void updateTxDeviation( int g_error )
        {
	  Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"Enter updateTxDeviation " + 
		"g_error" + g_error );	

		// After a successful dekey, all fields are locked and all four key buttons are enabled,
		// including 3 and 4 on a band-12 station. Button colours and the alignment flag are not
		// touched here; handleDekey resets those.
		if ( g_error == 0 )
		{
   			m_freq4DeviationTFld.setEnabled( false );	
			m_freq1DeviationTFld.setEnabled( false );	
			m_freq2DeviationTFld.setEnabled( false );	
			m_freq3DeviationTFld.setEnabled( false );	
			m_freq1KeyBtn.setEnabled( true );	
			m_freq2KeyBtn.setEnabled( true );	
			m_freq3KeyBtn.setEnabled( true );	
			m_freq4KeyBtn.setEnabled( true );	
			// "N/A" replaces the MHz value, because nothing is transmitting after the dekey.
			m_currentFreqLbl.setText( "N/A" );	
			
		}
		else
		{
		    popupError(g_error);	
		}
	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"Exit updateTxDeviation ");
		
	}	// end updateTxDeviation


	/**
	* Validates the text field values if they are in
	* appropriate range before actually keying up. 
	*
	* @return boolean = Text area validation result is success or not
	*/

	public boolean validateTxValues()
	{
	   // Checks frequencies 1 to 4 in order and stops at the first bad one with a popup. If that
	   // frequency's field is disabled, it presses the frequency's key button so the user can
	   // correct it. A frequency is parsed only when its key button is enabled. A skipped
	   // frequency keeps 0.0, which later minimum calculations use.
	   String freq1Text = new String("");
	   String freq2Text = new String("");
           String freq3Text = new String("");
           String freq4Text = new String("");
	   boolean valid = true;
	   boolean freq2Keyed = true;
	   boolean freq4Keyed = true;
	   double freq1Dev = 0.0, freq2Dev = 0.0, minFreq2 = 0.0;
	   double freq3Dev = 0.0, freq4Dev = 0.0, minFreq4 = 0.0;
	
	   Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"Enter validateTxValues ");

	    try
	    {	

		// Frequency 1 is checked only when its key button is enabled. Otherwise freq1Dev stays
		// 0.0, and the frequency 2 minimum then falls back to 1820 Hz.
		if( m_freq1KeyBtn.isEnabled() )
   		{
		    freq1Text = m_freq1DeviationTFld.getText();
		    // The kHz text is converted to Hz, so "2.5" becomes 2500.0. Text such as "N/A" or ""
		    // throws and is handled by the catch below.
		    freq1Dev = Double.parseDouble(freq1Text) * 1000;

		    // The accepted range is 1820 to 10000 Hz inclusive. For example, "0" gives 0 and "12"
		    // gives 12000, and both are rejected with error id -590129.
		    if( freq1Dev < TX_MIN_DEVIATION || (freq1Dev > TX_MAX_DEVIATION && freq1Dev != 0))
		    {
			popupError (-590129);
			// doClick presses the key button programmatically and fires whatever listeners are
			// registered on it. It is done only when the field is not already editable, so a
			// frequency that is keyed up is not keyed again.
			if( !m_freq1DeviationTFld.isEnabled() )
			{
				m_freq1KeyBtn.doClick();
			}
			return false;
		    }
		}

	    }
	    catch( Exception e )
            {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
		// The catch covers any exception from reading or parsing the field. The offending text is
		// echoed back to the user, and the field is enabled before the key button is pressed.
		m_errorPopup.display("Frequency 1 value " + freq1Text + INCORRECT_NUMBER_INPUT);
		if( !m_freq1DeviationTFld.isEnabled() )
		{
			m_freq1DeviationTFld.setEnabled( true );	
			m_freq1KeyBtn.doClick();
		}
		return false;
            }
	
	   try
	   {	
		// Frequency 2 is skipped entirely when its key button is disabled, and freq2Keyed records
		// that.
		if( m_freq2KeyBtn.isEnabled() )
   		{
		    freq2Text = m_freq2DeviationTFld.getText();
		    freq2Dev = Double.parseDouble(freq2Text)* 1000;
		}
		else 
		{   //freq2 key is disabled, nothing to check
		    freq2Keyed = false;	
		}
	    
		if( freq2Keyed )	
		{
		    //minimum freq2 value is 90% of freq1
		    minFreq2 = (freq1Dev * 90)/100; 
		    // The frequency 2 minimum is 90% of frequency 1 with a floor of 1820 Hz. For example,
		    // a frequency 1 of 5000 gives 4500, while 1900 gives 1710, which is raised to 1820.
		    if(minFreq2 < TX_MIN_DEVIATION)
		    {
			//minimum freq2 value must be 1820 Hz
			minFreq2 = TX_MIN_DEVIATION; 
		    }	
		    // The value must lie between the derived minimum and 10000 Hz. Both the too-low and
		    // the too-high cases go into this branch, and the inner test below chooses which
		    // message to show.
		    if( freq2Dev < minFreq2 || (freq2Dev > TX_MAX_DEVIATION && freq2Dev != 0))
		    {
			//check if both freq1 and freq2 are between 1.820 and 10.000 kHz
			//if so ask the user to set the freq1 values the lower first
                                	if ( freq2Dev < minFreq2 && freq2Dev > TX_MIN_DEVIATION && freq2Dev < minFreq2 )
	                                {
       	                        		// This message appears when frequency 2 is below the 90%
       	                        		// minimum but above 1820 Hz. For example, with frequency 1
       	                        		// at 8000 Hz the minimum is 7200, so 5000 gives "The
       	                        		// minimum Freq2 is 7.2KHz". Values of 1820 or less, or
       	                        		// above 10000, show error id -590130 instead.
       	                        		m_errorPopup.display ( "The minimum Freq2 is "+ (minFreq2/1000)+"KHz" +
					", please set Freq1 lower to lower the minimum on Freq2."); 
                                	}
                                	else
					{
						popupError (-590130);
					}

			// As with frequency 1, the key button is pressed only when the field is not already
			// editable.
			if( !m_freq2DeviationTFld.isEnabled() )
			{
				m_freq2KeyBtn.doClick();
			}
			return false;
		    } 
		} 

	    }
	    catch( Exception e )
            {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
		m_errorPopup.display("Frequency 2 value " + freq2Text + INCORRECT_NUMBER_INPUT);
		if( !m_freq2DeviationTFld.isEnabled() )
		{
			m_freq2DeviationTFld.setEnabled( true );	
			m_freq2KeyBtn.doClick();
		}
		return false;
            }

	    try
            {
                // freq3Dev stays 0.0 when key 3 is disabled, for example on a band-12 station. The
                // test below accepts exactly 0, so a disabled frequency 3 passes.
                if( m_freq3KeyBtn.isEnabled() )
                {
                    freq3Text = m_freq3DeviationTFld.getText();
	            freq3Dev = Double.parseDouble(freq3Text) * 1000;
                }
                // This branch accepts exactly 0 or a value from 1820 to 10000 Hz. Any other value,
                // such as 1500 or 10500, falls to the else branch and error id -590131.
                if( ( freq3Dev == 0 && freq3Dev == 0 ) || (freq3Dev >= TX_MIN_DEVIATION && (freq3Dev <= TX_MAX_DEVIATION || freq3Dev == 0)))
                {
                }
                else
                {
                        popupError (-590131);
                	if( !m_freq3DeviationTFld.isEnabled() )
	                {
				m_freq3KeyBtn.doClick();
	                }
			return false;
                }
            }
            catch( Exception e )
            {
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
                // Parse failures on frequency 3 are reported with the text exactly as typed.
                m_errorPopup.display("Frequency 3 value " + freq3Text + INCORRECT_NUMBER_INPUT);
                if( !m_freq3DeviationTFld.isEnabled() )
                {
			m_freq3DeviationTFld.setEnabled( true );
                        m_freq3KeyBtn.doClick();
                }
                return false;
            }

 	   try
	   {	
		// Frequency 4 is checked only when its key button is enabled, so a band-12 station skips
		// it.
		if( m_freq4KeyBtn.isEnabled() )
   		{
		    freq4Text = m_freq4DeviationTFld.getText();
		    freq4Dev = Double.parseDouble(freq4Text)* 1000;
		}
		else 
		{   //freq4 key is disabled, nothing to check
		    freq4Keyed = false;	
		}
	    
		if( freq4Keyed )	
		{
		    //minimum freq4 value is 90% of freq3
		    minFreq4 = (freq3Dev * 90)/100; 
		    // The frequency 4 minimum is 90% of frequency 3 with the same 1820 Hz floor. A
		    // frequency 3 left at 0.0 therefore gives a minimum of 1820.
		    if(minFreq4 < TX_MIN_DEVIATION)
		    {
			//minimum freq4 value must be 1820 Hz
			minFreq4 = TX_MIN_DEVIATION; 
		    }	 
		    // Exactly 0, or a value from the derived minimum to 10000 Hz, is accepted, and the
		    // empty then-branch lets the method continue.
		    if( ( freq4Dev == 0 && freq4Dev == 0 ) || (freq4Dev >= minFreq4 && (freq4Dev <= TX_MAX_DEVIATION || freq4Dev == 0)))
		    {
		    }
		    else
		    {
			//check if both freq3 and freq4 are between 1.820 and 10.000 kHz
			//if so ask the user to set the freq3 values the lower first
                                	if ( freq4Dev < minFreq4 && freq4Dev > TX_MIN_DEVIATION && freq4Dev < TX_MAX_DEVIATION)
	                                {
       	                         		// This message is shown when frequency 4 lies strictly
       	                         		// between 1820 and 10000 but below the minimum. For
       	                         		// example, with frequency 3 at 9000 the minimum is 8100,
       	                         		// so 7000 shows "The minimum Freq4 is 8.1KHz". Other
       	                         		// failures show error id -590132.
       	                         		m_errorPopup.display ( "The minimum Freq4 is "+ (minFreq4/1000)+"KHz"+
                                        	", please set Freq3 lower to lower the minimum on Freq4.");
                                	}
					else
					{
						popupError (-590132);
					}
			if( !m_freq4DeviationTFld.isEnabled() )
			{
				m_freq4KeyBtn.doClick();
			}
			return false;
		    } 
		} 

	    }
	    catch( Exception e )
            {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
		m_errorPopup.display("Frequency 4 value " + freq4Text + INCORRECT_NUMBER_INPUT);
		if( !m_freq4DeviationTFld.isEnabled() )
		{
			m_freq4DeviationTFld.setEnabled( true );	
			m_freq4KeyBtn.doClick();
		}
		return false;
            }
	
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"Exit validateTxValues" + valid);

	    // Reached only when no frequency returned early.
	    return true;

	}


	/**
	* Validates Button click for errors/inappropriate values 
	* of text field values. If it happens return false and
	* process continues, else return true.
	*
	* @return boolean = Text area validation result is success or not
	*/

	public boolean validateTxBtn()
	{
	    // Applies the same range rules as validateTxValues, with two differences. Frequency 1 is
	    // parsed whatever the state of its key button, and a failure only re-enables the offending
	    // field instead of pressing any key button.
	    String freq1Text = new String("");
	    String freq2Text = new String("");
            String freq3Text = new String("");
            String freq4Text = new String("");
	    boolean valid = true;
	    boolean freq2Keyed = true;
	    boolean freq4Keyed = true;
	    double freq1Dev = 0.0, freq2Dev = 0.0, minFreq2 = 0.0;
	    double freq3Dev = 0.0, freq4Dev = 0.0, minFreq4 = 0.0;
	
	    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"Enter validateTxBtn ");

	    try
	    {
		// Field 1 is always read. If it still shows "N/A", the parse throws and the catch reports
		// the text as not a number.
		freq1Text = m_freq1DeviationTFld.getText();
	        freq1Dev = Double.parseDouble(freq1Text) * 1000;
	    
		if( freq1Dev < TX_MIN_DEVIATION || (freq1Dev > TX_MAX_DEVIATION && freq1Dev != 0))
		{
		    	valid = false;
			popupError (-590129);
			// The field is re-enabled so the user can correct it without keying up again.
			m_freq1DeviationTFld.setEnabled(true);
		    	return false;
		}
	    }
	    catch( Exception e )
            {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
		m_errorPopup.display("Frequency 1 value " + freq1Text + INCORRECT_NUMBER_INPUT);
		valid = false;
		m_freq1DeviationTFld.setEnabled(true);
		return false;
            }
	
	   try
	   {	
		if( m_freq2KeyBtn.isEnabled() )
   		{
		    freq2Text = m_freq2DeviationTFld.getText();
		    freq2Dev = Double.parseDouble(freq2Text)* 1000;
		}
		else 
		{   //freq2 key is disabled, nothing to check
		    freq2Keyed = false;	
		}
	    
		if( freq2Keyed )	
		{
		    //minimum freq2 value is 90% of freq1
		    minFreq2 = (freq1Dev * 90)/100; 
		    if(minFreq2 < TX_MIN_DEVIATION)
		    {
			//minimum freq2 value must be 1820 Hz
			minFreq2 = TX_MIN_DEVIATION; 
		    }	
		    if( freq2Dev < minFreq2 || (freq2Dev > TX_MAX_DEVIATION && freq2Dev != 0))
		    {
			valid = false;
			//check if both freq1 and freq2 are between 1.820 and 10.000 kHz
			//if so ask the user to set the freq1 values the lower first
                                	if ( freq2Dev < minFreq2 && freq2Dev > TX_MIN_DEVIATION && freq2Dev < minFreq2 )
	                                {
       	                        		// This is the "set Freq1 lower" case from
       	                        		// validateTxValues. For example, with frequency 1 at 8000
       	                        		// Hz, a frequency 2 of 6000 shows a 7.2 kHz minimum and
       	                        		// returns here.
       	                        		m_errorPopup.display ( "The minimum Freq2 is "+ (minFreq2/1000)+"KHz" +
					", please set Freq1 lower to lower the minimum on Freq2.");
					m_freq2DeviationTFld.setEnabled(true);
                                		return false; 
                                	}
                                	else
					{
						// Out-of-range frequency 2 values show error id -590130, enable the field,
						// and return on the line below.
						popupError (-590130);
						m_freq2DeviationTFld.setEnabled(true);
					}
			return false;	//either between 1.820 - 10.000 or not in the range
		    } 
		} 

	    }
	    catch( Exception e )
            {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
		m_errorPopup.display("Frequency 2 value " + freq2Text + INCORRECT_NUMBER_INPUT);
		valid = false;
		m_freq2DeviationTFld.setEnabled(true);
		return false;
            }

            try
            {
                if( m_freq3KeyBtn.isEnabled() )
                {
                    freq3Text = m_freq3DeviationTFld.getText();
                    freq3Dev = Double.parseDouble(freq3Text) * 1000;

		    // Here the frequency 3 range test runs only inside the enabled check, so a disabled
		    // key 3 never rejects. An enabled one accepts 0 or 1820 to 10000 Hz.
		    if( !((freq3Dev == 0 && freq3Dev == 0) 
			|| ( freq3Dev >= TX_MIN_DEVIATION && (freq3Dev <= TX_MAX_DEVIATION || freq3Dev == 0))))
                    {
		        valid = false;
                        popupError (-590131);
			m_freq3DeviationTFld.setEnabled(true);
                        return false;
		    }
                }
            }
            catch( Exception e )
            {
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
                m_errorPopup.display("Frequency 3 value " + freq3Text + INCORRECT_NUMBER_INPUT);
                valid = false;
		m_freq3DeviationTFld.setEnabled(true);
                return false;
            }

 	   try
	   {	
		if( m_freq4KeyBtn.isEnabled() )
   		{
		    freq4Text = m_freq4DeviationTFld.getText();
		    freq4Dev = Double.parseDouble(freq4Text)* 1000;
		}
		else 
		{   //freq4 key is disabled, nothing to check
		    freq4Keyed = false;	
		}
	    
		if( freq4Keyed )	
		{
		    //minimum freq4 value is 90% of freq3
		    minFreq4 = (freq3Dev * 90)/100; 
		    if(minFreq4 < TX_MIN_DEVIATION)
		    {
			//minimum freq4 value must be 1820 Hz
			minFreq4 = TX_MIN_DEVIATION; 
		    }	 
		    // The rule is the same as in validateTxValues: frequency 4 must be exactly 0, or
		    // between the 90%-of-frequency-3 minimum and 10000 Hz.
		    if( !((freq4Dev == 0 && freq4Dev == 0) 
			  || ( freq4Dev >= minFreq4 && (freq4Dev <= TX_MAX_DEVIATION || freq4Dev == 0))))
		    {
			valid = false;
			//check if both freq3 and freq4 are between 1.820 and 10.000 kHz
			//if so ask the user to set the freq3 values the lower first
                                	if ( freq4Dev < minFreq4 && freq4Dev > TX_MIN_DEVIATION && freq4Dev < TX_MAX_DEVIATION)
	                                {
       	                         		// The in-range-but-below-minimum message is shown, the
       	                         		// field is enabled for correction, and the method returns
       	                         		// false at once.
       	                         		m_errorPopup.display ( "The minimum Freq4 is "+ (minFreq4/1000)+"KHz"+
					", please set Freq3 lower to lower the minimum on Freq4.");
					m_freq4DeviationTFld.setEnabled(true);
                                		return false; 
                                	}
					else
					{
						popupError (-590132);
						m_freq4DeviationTFld.setEnabled(true);
					}
			return false;	//either between 1.820 - 10.000 or not in the range
		    } 
		} 

	    }	
	    catch( Exception e )
            {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, 
				"Unexpected chars in validateTxBtn" + e);
		m_errorPopup.display("Frequency 4 value " + freq4Text + INCORRECT_NUMBER_INPUT);
		valid = false;
		m_freq4DeviationTFld.setEnabled(true);
		return false;
            }

	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"Exit validateTxBtn" + valid);

            // true means every checked frequency passed.
            return true;

	} 	//end validateTxBtn

	/**
	* checks for error, retrieves the codeplug's frequency values 
	* from the returned arguments and sets up the text boxes with this 
	*
	* @param g_error = error code if any from dispatcher.
	* @param g_freq1 = Frequency 1 value in Hz. from codeplug
	* @param g_freq2 = Frequency 2 value in Hz.	  "
	* @param g_freq3 = Frequency 3 value in Hz.
	* @param g_freq4 = Frequency 4 value in Hz.
	*/

	public void getTxDeviationData( int g_error, String g_freq1, String g_freq2, String g_freq3, String g_freq4)
	{
	  boolean validData 	= true;
	  boolean freq3Cmds 	= true;
  	  // Codeplug values arrive as whole Hz and are divided by 1000 to show kHz, so "2500" becomes
  	  // 2.5. Long.parseLong rejects decimal text such as "2500.0", and the catches below handle
  	  // that.
  	  double  scale 	= 1000;	//we need to convert values to kHz from Hz
	  Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"Enter getTxDeviationData() " + 
		"g_error " + g_error + 
		"g_freq1 " + g_freq1 +
		"g_freq2 " + g_freq2 +
		"g_freq3 " + g_freq3 +
		"g_freq4 " + g_freq4 );
	
	 // Success fills all four frequencies and unlocks the window. Any error code instead shows a
	 // popup, hides the dialog and closes it through the window handler.
	 if ( g_error == 0 )
	 {
	    //freq 1 handling
	    try
	    {
		// The same kHz value goes into the editable field and the stored-value label.
		// updateTxDeviationSave2 and handleDekey compare these two texts, so they start equal.
		double sentVal = (Long.parseLong( g_freq1 ) / scale);
		m_freq1DeviationTFld.setText( String.valueOf ( sentVal ) );
		m_currentDev1.setText ( String.valueOf (sentVal) );
		// The key button is enabled only after a successful parse. A bad value leaves the button
		// as it was and the field reading "Error!".
		m_freq1KeyBtn.setEnabled(true);	
	    }
	    catch ( NumberFormatException nfe )
            {
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 1 value", FILE);
                m_freq1DeviationTFld.setText("Error!");
		validData = false;
            }

	    //Freq 2 handling
	    try
	    {
		double sentVal = (Long.parseLong( g_freq2 ) / scale);
		m_freq2DeviationTFld.setText( String.valueOf ( sentVal ) );
		m_currentDev2.setText ( String.valueOf (sentVal) );
		m_freq2KeyBtn.setEnabled(true);	
	    }
	    catch ( NumberFormatException nfe )
            {
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 2 value", FILE);
                m_freq2DeviationTFld.setText("Error!");
		validData = false;
            }

	    //Freq 3 handling	
            try
 	    {		    
		// For a band-12 station, frequencies 3 and 4 show "N/A" and their key buttons are
		// disabled. The validators and sendTxDeviationData then skip them, and sendTxDeviationData
		// sends "0" for each.
		if( !isStation900() )
		{
                    double sentVal = (Long.parseLong( g_freq3 ) / scale);
		    m_freq3DeviationTFld.setText( String.valueOf ( sentVal ) );
		    m_currentDev3.setText ( String.valueOf (sentVal) );
		    m_freq3KeyBtn.setEnabled(true);	
		}
		else //is 900MHz, N/A
		{
                    m_freq3DeviationTFld.setText( "N/A" );
		    m_currentDev3.setText ( "N/A" );
		    m_freq3KeyBtn.setEnabled(false);	
		}
           	}
            catch ( NumberFormatException nfe )
            {
                  Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 3 value", FILE);
                  m_freq3DeviationTFld.setText("Error!");
                  validData = false;
            }

            //Freq 4 handling
            try
            {
		// isStation900 is called again here, so the codeplug band is read a second time for
		// frequency 4.
		if( !isStation900() )
		{
                    double sentVal = (Long.parseLong( g_freq4 ) / scale);
		    m_freq4DeviationTFld.setText( String.valueOf ( sentVal ) );
		    m_currentDev4.setText ( String.valueOf (sentVal) );
		    m_freq4KeyBtn.setEnabled(true);	
		}
		else
		{
		    m_freq4DeviationTFld.setText("N/A");
                    m_currentDev4.setText("N/A");
		    m_freq4KeyBtn.setEnabled(false);	
		}
            }
            catch ( NumberFormatException nfe )
            {
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error formatting frequency 4 value", FILE);
                m_freq4DeviationTFld.setText("Error!");
                validData = false;
            }

	    // The dialog is enabled again even if some frequencies failed to parse, so the user can
	    // still work with the ones that loaded.
	    unlockWindow();

	 }
	 else
	 {
		// The window is unlocked before the popup and the close, so it is not left disabled while
		// the error shows.
		unlockWindow();	
		popupError(g_error);

		// Hiding the dialog does not dispose it. The window handler call below is what clears the
		// record of the open window.
		m_window.setVisible(false);// closes window

                //Clear the pointer to open windows
                RssWindowHandler.getInstance().closeCurrentWindow();

	 }

	 Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"Exit getTxDeviationData()");
	 
		
	}	// end getTxDeviationData


	/**
	* Collects the Tx Deviation parameters for the command executer
	* to save them; values of disabled frequencies are sent as "0".
	*
	* @return Object containing the text field values in Hz
	*/

	public Object[] sendTxDeviationData()	
	{
	
		// Disabled frequencies keep "0". On a band-12 station, for example, the result might be
		// {"2500","2300","0","0"}.
		Object[] response = {"0","0","0","0"};
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"sendTxDeviationData() ");

		String freq1Text, freq2Text, freq3Text, freq4Text;

		//restore the serial ASCII timeout
		System.setProperty("css.serialASCIITimeout", "1000");	
	    // One try block covers all four conversions. If frequency 2 fails to parse, frequency 1's
	    // converted value is kept, while frequencies 2 to 4 stay at "0".
	    try
	    {
		// The key button's enabled state, not the field's, decides which frequencies are sent.
		if (m_freq1KeyBtn.isEnabled())
		{
		    freq1Text = m_freq1DeviationTFld.getText();
		    // kHz is turned into whole Hz by multiplying by 1000 and then truncating with the long
		    // cast. For example, "2.5" gives "2500" and "1.8205" gives "1820".
		    response[0] = String.valueOf((long)(Double.parseDouble(freq1Text) * 1000));
		}
		if (m_freq2KeyBtn.isEnabled())
		{
	    	    freq2Text = m_freq2DeviationTFld.getText();
	    	    response[1] = String.valueOf((long)(Double.parseDouble(freq2Text) * 1000));
		}
		if (m_freq3KeyBtn.isEnabled())
		{
	    	    freq3Text = m_freq3DeviationTFld.getText();
	    	    response[2] = String.valueOf((long)(Double.parseDouble(freq3Text) * 1000));
		}
		if (m_freq4KeyBtn.isEnabled())
		{
	    	    freq4Text = m_freq4DeviationTFld.getText();
	    	    response[3] = String.valueOf((long)(Double.parseDouble(freq4Text) * 1000));
		}
   	    }	
	    catch ( NumberFormatException e )
	    {
		// Only NumberFormatException is caught and audited, and the partly filled array is still
		// returned.
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, "Error forming command.", FILE);
	    }
	
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"Exit sendTxDeviationData(), "+ response[0] + response[1] + response[2] + response[3]);
	
	    return response;	

	} // end SendTxDeviationData

	/**
	* Checks the response of the first save step for an error
	*
	* @param g_error = error code if any from dispatcher.
	*/
	public void updateTxDeviationSave1( int g_error )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"updateTxDeviationSave arguments: " +
			 "g_error" + g_error);

		// A successful first save step needs no screen change. Only the failure path is visible,
		// as an audit entry and a popup.
		if ( g_error == 0)
		{
		}
		else
		{
		        Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,"Unable to save1 tx deviations " );
			popupError (g_error);
		} 

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"updateTxDeviationSave1 ");

	} // end updateTxDeviationSave1

	/**
	* Checks for error, notifies the service technician that values
	* have been saved to the codeplug
	*
	* @param g_error = error code if any from dispatcher.
	*/
	public void updateTxDeviationSave2( int g_error )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"updateTxDeviationSave2 arguments: " +
			 "g_error" + g_error);

		// On the second save step's success, the key status is cleared, the buttons are reset, the
		// fields are copied into the stored labels, the fields are locked, and the alignment flag
		// is cleared.
		if ( g_error == 0)
		{
		    //finished processes, reset all buttons and Alignment flag
	    	    m_keyOnStatusLbl.setText("                       ");
	    	    m_freq1KeyBtn.setBackground( this.getBackground() );	
	    	    m_freq1KeyBtn.setIcon(null);
		    // The texts are compared as strings, so "2.5" and "2.50" differ and the label takes
		    // the field's spelling.
		    if (!m_freq1DeviationTFld.getText().equals(m_currentDev1.getText()))
		    {
			m_currentDev1.setText(m_freq1DeviationTFld.getText());
		    }
	    	    m_freq2KeyBtn.setBackground( this.getBackground() );	
	    	    m_freq2KeyBtn.setIcon(null);
		    if (!m_freq2DeviationTFld.getText().equals(m_currentDev2.getText()))
		    {
			m_currentDev2.setText(m_freq2DeviationTFld.getText());
		    }
	    
		    m_freq3KeyBtn.setBackground( this.getBackground() );
		    m_freq3KeyBtn.setIcon(null);
		    if (!m_freq3DeviationTFld.getText().equals(m_currentDev3.getText()))
		    {
			m_currentDev3.setText(m_freq3DeviationTFld.getText());
		    }

 		    m_freq4KeyBtn.setBackground( this.getBackground() );
		    m_freq4KeyBtn.setIcon(null);
		    if (!m_freq4DeviationTFld.getText().equals(m_currentDev4.getText()))
		    {
			m_currentDev4.setText(m_freq4DeviationTFld.getText());
		    }
		     	
		    // Key buttons stay enabled, so another frequency can be keyed up without reloading the
		    // data.
		    m_freq1DeviationTFld.setEnabled( false );	
		    m_freq2DeviationTFld.setEnabled( false );
		    m_freq3DeviationTFld.setEnabled( false );	
		    m_freq4DeviationTFld.setEnabled( false );
	    	    m_alignmentFlag = false;	
	    	    // The information popup confirms the save only after the screen state has been
	    	    // reset.
	    	    m_infoPopup.display("Tx Deviation Alignment Has Been Successfully Saved!");
		}
		else
		{
		    Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,"Unable to save2 tx deviations " );
		    popupError (g_error);
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"updateTxDeviationSave2 ");

	} // end updateTxDeviationSave2


	/**
	* Validates if user has entered correct value for Freq 1
	* Checks whether value is in range specified
	*
	* @param g_freq1DeviationTFldValue = Deviation value for freq 1
	*
	*/
	public boolean validateFreq1Deviation(String g_freq1DeviationTFldValue)
	{
		// Parses the kHz text, truncates it to whole Hz, checks the 1820 to 10000 Hz range, and
		// writes the normalised value back. For example, "2.5000" becomes 2500 and is shown as
		// "2.5". Any failure shows error id -590134 and refocuses the field.
		long	temp;
		boolean validValue = true;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter validateFreq1Deviation(), " + 
			"arguments: " +
			"freq1DeviationTFldValue " + g_freq1DeviationTFldValue);
	    try
	    {
		temp = (long)(Double.parseDouble(g_freq1DeviationTFldValue) * 1000);
		// The range is checked after truncation, so "1.8199" becomes 1819 and is rejected, while
		// "1.82" becomes 1820 and is accepted.
		if( temp >= (long)TX_MIN_DEVIATION && (temp <= (long)TX_MAX_DEVIATION || temp == 0) )
		{
		     // The field text is replaced by the truncated value in kHz, which drops any digits
		     // below 1 Hz.
		     m_freq1DeviationTFld.setText(String.valueOf(temp/1000.0));	
		     m_freq1DeviationTFld.requestFocus();
		}
		else 
		{
		     validValue = false;
		}
	    }
	    catch ( NumberFormatException nfe )
	    {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
			"received an exception " + nfe );
		validValue = false;
	    }
		
	    // Invalid and non-numeric input share one popup id. Focus goes back to the field so the
	    // user can retype.
	    if(!validValue)
	    {
		popupError (-590134);
		m_freq1DeviationTFld.requestFocus();
	    }

	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
	        "Exit validateFreq1Deviation()" + validValue);
	    return validValue;

	} // end validateFreq1Deviation


	/**
	* Validates if user has entered correct value for Freq 2
	* Checks whether value is in range specified
	*
	* @param g_freq1DeviationTFldValue = Deviation value for freq 1
	* @param g_freq2DeviationTFldValue = Deviation value for freq 2
	*
	*/
	public boolean validateFreq2Deviation(String g_freq1DeviationTFldValue,String g_freq2DeviationTFldValue)
	{
		// Both frequency 1 and frequency 2 are parsed, so a non-numeric frequency 1 also fails
		// this check. Frequency 2 must reach max(90% of frequency 1, 1820) and must not exceed
		// 10000 Hz.
		long	freq1Dev, freq2Dev;
		boolean validValue = true;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter validateFreq2Deviation(), " + 
			"arguments: " +
			"freq1DeviationTFldValue " + g_freq1DeviationTFldValue +
			"freq2DeviationTFldValue" + g_freq2DeviationTFldValue);
	    try
	    {
		freq1Dev = (long)(Double.parseDouble(g_freq1DeviationTFldValue) * 1000);
		freq2Dev = (long)(Double.parseDouble(g_freq2DeviationTFldValue) * 1000);
		//minimum freq2 value is 90% of freq1
		double minFreq2 = (freq1Dev * 90.0)/100; 
	        // For example, a frequency 1 of "4" gives 4000 Hz and a minimum of 3600. A frequency 2
	        // of "3.5" (3500 Hz) is then rejected, while "3.6" is accepted.
	        if(minFreq2 < TX_MIN_DEVIATION)
	    	{
	    	    //minimum freq2 value must be 1820 Hz
	    	    minFreq2 = TX_MIN_DEVIATION; 
		}
		if( freq2Dev >= minFreq2 && (freq2Dev <= TX_MAX_DEVIATION || freq2Dev == 0) )
		{
		     // Only frequency 2's field is rewritten with the truncated kHz value. Frequency 1's
		     // text is left as it was.
		     m_freq2DeviationTFld.setText(String.valueOf(freq2Dev/1000.0));
		     m_freq2DeviationTFld.requestFocus();
		}
		else 
		{
		     validValue = false;
		}
	    }
	    catch ( NumberFormatException nfe )
	    {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
			"received an exception " + nfe );
		validValue = false;
	    }

	    if(!validValue)
	    {
		popupError (-590134);
		m_freq2DeviationTFld.requestFocus();
	    }

	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
	        "Exit validateFreq2Deviation()" + validValue);
	    return validValue;

	} // end validateFreq2Deviation

	/**
	* Validates if user has entered correct value for Freq 3
	* Checks whether value is in range specified
	*
	* @param g_freq3DeviationTFldValue = Deviation value for freq 3
	*
	*/
	public boolean validateFreq3Deviation(String g_freq3DeviationTFldValue)
	{
		// This is the frequency 3 counterpart of validateFreq1Deviation, with the same 1820 to
		// 10000 Hz range after truncating to whole Hz.
		long	temp;
		boolean validValue = true;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter validateFreq3Deviation(), " + 
			"arguments: " +
			"freq3DeviationTFldValue " + g_freq3DeviationTFldValue);
	    try
	    {
		temp = (long)(Double.parseDouble(g_freq3DeviationTFldValue) * 1000);
		if( temp >= (long)TX_MIN_DEVIATION && (temp <= (long)TX_MAX_DEVIATION || temp == 0) )
		{
		     // The normalised value is written back, so "9.0" becomes 9000 and is shown as "9.0",
		     // and "9.00049" becomes 9000 as well.
		     m_freq3DeviationTFld.setText(String.valueOf(temp/1000.0));	
		     m_freq3DeviationTFld.requestFocus();
		}
		else 
		{
		     validValue = false;
		}
	    }
	    catch ( NumberFormatException nfe )
	    {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
			"received an exception " + nfe );
		validValue = false;
	    }

	    if(!validValue)
	    {
		popupError (-590134);
		m_freq3DeviationTFld.requestFocus();
	    }

	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
	        "Exit validateFreq3Deviation()" + validValue);
	    return validValue;

	} // end validateFreq3Deviation

	/**
	* Validates if user has entered correct value for Freq 4
	* Checks whether value is in range specified
	*
	* @param g_freq3DeviationTFldValue = Deviation value for freq 3
	* @param g_freq4DeviationTFldValue = Deviation value for freq 4
	*
	*/
	public boolean validateFreq4Deviation(String g_freq3DeviationTFldValue, String g_freq4DeviationTFldValue)
	{
		// This is the frequency 4 counterpart of validateFreq2Deviation, with the minimum taken
		// from frequency 3 instead of frequency 1.
		long	freq3Dev, freq4Dev;
		boolean validValue = true;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter validateFreq4Deviation(), " + 
			"arguments: " +
			"freq3DeviationTFldValue " + g_freq3DeviationTFldValue +
			"freq4DeviationTFldValue" + g_freq4DeviationTFldValue);
	    try
	    {
		freq3Dev = (long)(Double.parseDouble(g_freq3DeviationTFldValue) * 1000);
		freq4Dev = (long)(Double.parseDouble(g_freq4DeviationTFldValue) * 1000);
		//minimum freq4 value is 90% of freq3
		double minFreq4 = (freq3Dev * 90.0)/100; 
	        // For example, a frequency 3 of 9000 Hz gives a minimum of 8100. A frequency 3 of 2000
	        // gives 1800, which is raised to 1820.
	        if(minFreq4 < TX_MIN_DEVIATION)
	    	{
	    	    //minimum freq4 value must be 1820 Hz
	    	    minFreq4 = TX_MIN_DEVIATION; 
		}
        	// Values from the derived minimum to 10000 Hz pass. Anything else, including exactly
        	// 0, falls to the else branch, because 0 is below the 1820 Hz floor.
        	if( freq4Dev >= minFreq4 && (freq4Dev <= TX_MAX_DEVIATION || freq4Dev == 0) )
		{
		    m_freq4DeviationTFld.setText(String.valueOf(freq4Dev/1000.0));
		    m_freq4DeviationTFld.requestFocus();
		}
		else 
		{
		    validValue = false;
		}
	    }
	    catch ( NumberFormatException nfe )
	    {
		Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
			"received an exception " + nfe );
		validValue = false;
	    }

	    if(!validValue)
	    {
		popupError (-590134);
		m_freq4DeviationTFld.requestFocus();
	    }

	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
	        "Exit validateFreq4Deviation()" + validValue);
	    return validValue;

	} // end validateFreq4Deviation

	/**
	* Clicks the key button of the frequency whose text field
	* received the enter key
	*
	*/
	public void actionPerformed( ActionEvent g_evt )
	{
                int retval = 0;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter actionPerformed() " + 
		    	g_evt );

		// Each text field's Enter key presses its own key button. The source can match only one
		// field, so at most one button is pressed.
		if (g_evt.getSource() == m_freq1DeviationTFld)
		{
			m_freq1KeyBtn.doClick();
		}
		
		if (g_evt.getSource() == m_freq2DeviationTFld)
		{
			m_freq2KeyBtn.doClick();
		}
		
		if (g_evt.getSource() == m_freq3DeviationTFld)
		{
			m_freq3KeyBtn.doClick();
		}
		
		if (g_evt.getSource() == m_freq4DeviationTFld)
		{
			m_freq4KeyBtn.doClick();
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"Exit actionPerformed() ");

	} // end actionPerformed

	/**
	* Gets the transmit power set value for Command Executer
	*
	*/
	public Object[] getTXSetPwr()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
			"Enter getTXSetPwr");

		// This always returns a one-element array holding "0", whatever the screen state.
		Object[] TxSetFreqCmdData = {null};

		TxSetFreqCmdData[0] = "0";		
                        
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
			"Exit getTXSetPwr" + TxSetFreqCmdData[0]);

                return TxSetFreqCmdData;

	} // end getTXSetPwr

	/**
	* Locks the screen/making it unavailable to user 
	* when process is in progress.
	*/
	public void lockWindow()
	{
                Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
			"Enter lockWindow()");

                // The whole dialog is disabled. m_window must already have been set by
                // buildScreen.
                m_window.setEnabled(false);

                Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, 
			"Exit lockWindow()");

	} // end lockWindow

	/**
	* Unlocks the screen/makes available to user 
	* after finishing process
	*/
	public void unlockWindow()
	{
                Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
			"Enter unlockWindow()");

                // This re-enables the dialog that lockWindow disabled. getTxDeviationData calls it
                // on both its success and failure paths.
                m_window.setEnabled(true);

                Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, 
			"Exit unlockWindow()");

	} // end unlockWindow


	/**
	* Generic method to display an Error Popup dialog box
	*/
	private void popupError( int g_errorId )
	{
	    // Display error dialog box
	    m_errorPopup.display(g_errorId);
	} // end popupError

        /**
        * Method to process dekey response
	* @param int g_error
	* @return void
        */
        public void handleDekey( int g_error )
        {
          Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"handleDekey");

		// A failed dekey only reports the error. The keyed-on markers and editable field stay as
		// they were.
		if( g_error != 0 )
		{
			// command not successful
			popupError( g_error );
		}
		else
		{
			// A successful dekey clears every button's keyed-on colour and icon, locks all fields,
			// and blanks the status label.
			m_freq1KeyBtn.setBackground( this.getBackground() );
			m_freq1KeyBtn.setIcon(null);

			m_freq2KeyBtn.setBackground( this.getBackground() );
			m_freq2KeyBtn.setIcon(null);

			m_freq3KeyBtn.setBackground( this.getBackground() );
			m_freq3KeyBtn.setIcon(null);

			m_freq4KeyBtn.setBackground( this.getBackground() );
			m_freq4KeyBtn.setIcon(null);

			m_freq1DeviationTFld.setEnabled( false );
			m_freq2DeviationTFld.setEnabled( false );
			m_freq3DeviationTFld.setEnabled( false );
			m_freq4DeviationTFld.setEnabled( false );
	
			m_keyOnStatusLbl.setText("                       ");

			// The flag is cleared only when all four fields match their stored labels, ignoring
			// case, which means nothing unsaved remains. For example, a field reading "2.6"
			// against a stored "2.5" keeps the flag true.
			if ((m_freq1DeviationTFld.getText()).equalsIgnoreCase(m_currentDev1.getText()) &&
			(m_freq2DeviationTFld.getText()).equalsIgnoreCase(m_currentDev2.getText()) &&
			(m_freq3DeviationTFld.getText()).equalsIgnoreCase(m_currentDev3.getText()) &&
			(m_freq4DeviationTFld.getText()).equalsIgnoreCase(m_currentDev4.getText()))
			{
				m_alignmentFlag = false;
			}
		}

	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"handleDekey");
        }

        /**
        * Method to process Tx Set Frequency response
        * @param int g_error
        * @return void
        */
        public void handleTxSetFreq( int g_error )
        {
          Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"handleTxSetFreq");

                // This result needs no screen update, so only a non-zero error code produces a
                // popup.
                if( g_error != 0 )
                {
                        // command not successful
                        popupError( g_error );
                }

	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"handleTxSetFreq");
        }

        /**
        * Method to process Test Tone Off response
        * @param int g_error
        * @return void
        */
        public void handleTestToneOff( int g_error )
        {
          Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"handleTestToneOff");

                // As with the other command handlers, only failures are shown, through the shared
                // error popup.
                if( g_error != 0 )
                {
                        // command not successful
                        popupError( g_error );
                }

	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"handleTestToneOff");
        }

        /**
        * Method to process Tx Set Pwr response
        * @param int g_error
        * @return void
        */
        public void handleTxSetPwr( int g_error )
        {
          Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"handleTXSetPwr");

                // A successful power-set result changes nothing on this screen, and only errors
                // are reported.
                if( g_error != 0 )
                {
                        // command not successful
                        popupError( g_error );
                }

	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"handleTXSetPwr");
        }

        /**
        * Method to process EEPROM Tx Dev -1 response
        * @param int g_error
        * @return void
        */
        public void handleEepTxDevMinusOne( int g_error )
        {
          Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, 
		"handleEepTxDevMinusOne");

                // This handler reports only non-zero error codes and leaves the fields and buttons
                // unchanged on success.
                if( g_error != 0 )
                {
                        // command not successful
                        popupError( g_error );
                }

	  Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE, 
		"handleEepTxDevMinusOne");
        }

} // end class
