package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.CmdHandler;
import rss.service.DataObject;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * This class contains the Reference Oscillator Settings screen elements
 * and it's operation methods
 * 
 */

public class QuantarRefOscillatorFreq extends JPanel implements Runnable, RssConstants, RssErrorCodes, AsciiCmdsRulesTable, DeviceErrorCodes {

	/**
	 * Name of the file
	 */
	public final static String FILE = "QuantarRefOscillatorFreq.java";

	private final String UNABLE_TO_RETREIVE_CP_REF = "Unable to retreive the codeplug data " +
	"for Frequency Reference for Ref Oscillator alignment";

	private static Logger m_logger =Logger.getLogger(QuantarRefOscillatorFreq.class.getName()); 

	private final static String DOWN_TEN_IMAGE_URL = "/images/down_ten.png";
	private final static String DOWN_ONE_IMAGE_URL = "/images/down_one.png";
	private final static String UP_ONE_IMAGE_URL = "/images/up_one.png";
	private final static String UP_TEN_IMAGE_URL = "/images/up_ten.png";

	/**
	 * Main panel
	 */
	private JPanel m_oscillatorPanel;


	/**
	 * Purpose of the screen
	 */
	private JLabel m_titleLbl;

	/**
	 * RSS screen information
	 */
	private JLabel m_info1Lbl;

	/**
	 * RSS screen information 2
	 */
	private JLabel m_info2Lbl;

	/**
	 * Additional screen information
	 */
	private JLabel m_statusLbl;

	/**
	 * Down by ten button
	 */
	public JButton m_downTenBtn;

	/**
	 * Down by one button
	 */
	public JButton m_downOneBtn;

	/**
	 * Up by one button
	 */
	public JButton m_upByOneBtn;

	/**
	 * Up by ten button
	 */
	public JButton m_upByTenBtn;

	/**
	 * Current station reference value in progress bar format
	 */
	private JProgressBar m_progressBar;

	/**
	 * Transmit Frequency Name
	 */
	private JLabel m_txFreqTextLbl;

	/**
	 * Frequency Megahertz Name
	 */
	private JLabel m_mhzTextLbl;

	/**
	 * Transmit frequency value
	 */
	private JLabel m_txFreqLbl;

	/**
	 * Auto-Net 5 Mhz button
	 */
	public JButton m_autoNet5MHzBtn;

	/**
	 * Auto-Net 10 Mhz button
	 */
	public JButton m_autoNet10MHzBtn;

	/**
	 * Manual Net toggle button
	 */
	public JToggleButton m_manualNetBtn;

	/**
	 * UHSO enable button
	 */
	public JButton m_UHSOEnableBtn;

	/**
	 * Keyup button
	 */
	public JButton m_keyupBtn;

	/**
	 * Save button
	 */
	public JButton m_saveBtn;

	/**
	 * Dekey button
	 */
	public JButton m_dekeyBtn;

	/**
	 * Get station information one and two pend button
	 */
	public JButton m_statusBtn;

	/**
	 * Exit external reference button
	 */
	public JButton m_exitExtRef;

	/**
	 * Get PA button
	 */
	public JButton m_paStatus;

	/**
	 * Status bar listener
	 */
	private RssStatusBarListener m_statusBarListener;

	/**
	 * Station Status
	 */
	private boolean m_stationStatus;

	/**
	 * Error popup
	 */
	private ErrorPopup m_errorPopup = new ErrorPopup();

	/**
	 * Confirmation popup
	 */
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

	/**
	 * Info popup
	 */
	private InfoPopup m_infoPopup = new InfoPopup();

	/**
	 * Window dialog
	 */
	private JDialog m_window;

	/**
	 * True if station is keyed
	 */
	private boolean m_station_is_keyed = false;

	/**
	 * True if station is in auto-net
	 */
	private volatile boolean m_station_in_auto_net = false;

	/**
	 * True if station is in auto-net click
	 */
	private volatile boolean m_auto_net_click = false;

	/**
	 * Thread
	 */
	private volatile Thread m_thread = null;

	/**
	 * Status
	 */
	private boolean m_status = false;

	/**
	 * Return value
	 */
	private boolean m_rtnValue;

	/**
	 * Alignment flag
	 */
	public boolean m_alignmentFlag = false ;

	/**
	 * Station uhso flag
	 */
	private boolean m_uhsoFlag = false;

	/**
	 * Reference type string
	 */
	private String m_refType= null;

	/**
	 * Reference frequency string
	 */
	private String m_refFreq= null;

	/**
	 * External reference string
	 */
	private String m_extRef= null;

	/**
	 * Help Button on the bottom left corner of panel
	 */
	ServiceWindowHelpButton helpBtn = null;

	/**
	 * Changing tab flag
	 */
	private boolean m_isChangingTab=false;

    private Color m_defaultProgressColor;

	/**
	 * Constructor for Quantar Ref Oscillator Frequency screen
	 */
	public QuantarRefOscillatorFreq(){
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
		m_paStatus = new JButton();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
	}

	/**
	 * This method builds screen
	 *
	 * @param g_window Receives the window dialog
	 * @param g_statusBarListener Receives the status bar listener
	 */
	public void buildScreen (final JDialog g_window,
			RssStatusBarListener g_statusBarListener){
		m_oscillatorPanel = new JPanel();
		JPanel ref_ss_title_pnl = new JPanel(); 
		m_titleLbl = new JLabel();
		JPanel reference_osc_pnl = new JPanel();
		m_info1Lbl = new JLabel();
		JPanel reference_osc_pnl_1 = new JPanel();
		m_info2Lbl = new JLabel();
		JPanel progress_mssg = new JPanel();
		m_statusLbl = new JLabel();
		JPanel progress_pnl = new JPanel();
		m_downTenBtn = new JButton();
		m_downOneBtn = new JButton();
		m_progressBar = new JProgressBar();
		m_upByOneBtn = new JButton();
		m_upByTenBtn = new JButton();
		JPanel transmit_pnl = new JPanel();
		m_txFreqTextLbl = new JLabel();
		m_txFreqLbl = new JLabel();
		m_mhzTextLbl = new JLabel();
		JPanel auto_net_pnl = new JPanel();
		m_autoNet5MHzBtn = new JButton();
		m_autoNet10MHzBtn = new JButton();
		m_manualNetBtn = new JToggleButton();
		m_UHSOEnableBtn = new JButton();
		JPanel ok_pnl = new JPanel();
		m_keyupBtn = new JButton();
		m_saveBtn = new JButton();
		m_dekeyBtn = new JButton();
		m_statusBtn = new JButton();
		m_exitExtRef = new JButton();

		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter buildScreen method" +"g_window" +g_window+ "g_statusBarListener" +g_statusBarListener);

		//gets reference to dialog window
		m_window = g_window;

		setLayout (new BorderLayout ());

		// The listener is attached to the dialog, so keys only work while the dialog itself has
		// keyboard focus.
		m_window.addKeyListener (new KeyAdapter (){
			public void keyPressed (KeyEvent g_keyEvent){
				keyPress (g_keyEvent);
			}
		});


		m_statusBarListener = g_statusBarListener;

		m_oscillatorPanel.setLayout(new GridBagLayout());
		m_oscillatorPanel.setPreferredSize(new Dimension(540,270));
		m_oscillatorPanel.setBorder(new EtchedBorder ());
		GridBagConstraints c;


		//RSS information label
		m_info1Lbl.setText("");
		reference_osc_pnl.add (m_info1Lbl);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 1; // row
		m_oscillatorPanel.add(reference_osc_pnl, c);


		// This is additional line of RSS information which might be used when screen is for the alignment of oscillator. 
		m_info2Lbl.setText("");
		reference_osc_pnl_1.add (m_info2Lbl);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 2; // row
		m_oscillatorPanel.add(reference_osc_pnl_1, c);

		//pending operation status
		m_statusLbl.setText ("");
		m_statusLbl.setForeground(Color.blue);
		progress_mssg.add (m_statusLbl);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 3; // row
		m_oscillatorPanel.add(progress_mssg, c);


		//the title string
		m_titleLbl.setText ("");
		m_titleLbl.setFont(new Font("Dialog", 1, 14));
		ref_ss_title_pnl.add (m_titleLbl);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 4; // row
		m_oscillatorPanel.add(ref_ss_title_pnl, c);

		//down by ten button
		m_downTenBtn.setPreferredSize(new Dimension(25,25)); 
		m_downTenBtn.setMaximumSize(new Dimension(25,25)); 
		URL m_url= QuantarRefOscillatorFreq.class.getResource(DOWN_TEN_IMAGE_URL);
		if (m_url != null) {
			ImageIcon g_imageIcon1 = new ImageIcon(m_url);	
			m_downTenBtn.setIcon(g_imageIcon1);
		} else {
			m_logger.error("Unable to find the icon ["+DOWN_TEN_IMAGE_URL+"]. Text used instead.");
			//set text if we don't have the icon.
			m_downTenBtn.setText("<<");
		} 
        m_downTenBtn.setToolTipText("Decrement by 10");
		g_statusBarListener.registerComponent(m_downTenBtn,"Decremented by 10");
		m_downTenBtn.setMinimumSize(new Dimension(25,25));
		m_downTenBtn.setEnabled(false);
		progress_pnl.add(m_downTenBtn);

		//down by one button
        m_downOneBtn.setPreferredSize(new Dimension(25,25)); 
		m_downOneBtn.setMaximumSize(new Dimension(25,25));
		URL m_url1= QuantarRefOscillatorFreq.class.getResource(DOWN_ONE_IMAGE_URL);
		if (m_url1 != null) {
			ImageIcon g_imageIcon2 = new ImageIcon(m_url1);
			m_downOneBtn.setIcon(g_imageIcon2);
		} else {
			m_logger.error("Unable to find the icon ["+DOWN_ONE_IMAGE_URL+"]. Text used instead.");
			//set text if we don't have the icon.
			m_downOneBtn.setText("<");
		} 
        m_downOneBtn.setToolTipText("Decrement by 1");
		g_statusBarListener.registerComponent(m_downOneBtn,"Decremented by 1");
		m_downOneBtn.setMinimumSize(new Dimension(30,30));
		m_downOneBtn.setEnabled(false);
		progress_pnl.add(m_downOneBtn);

		//progress bar

		m_progressBar.setPreferredSize(new Dimension(370,25));
		m_progressBar.setMinimumSize(new Dimension(370,25));
		m_progressBar.setMinimum(1);
		m_progressBar.setMaximum(100);
		m_progressBar.setToolTipText("Current Station Reference Value");
		progress_pnl.add(m_progressBar);

		//up by one button
		m_upByOneBtn.setPreferredSize(new Dimension(25,25)); 
		m_upByOneBtn.setMaximumSize(new Dimension(25,25));
		URL m_url2= QuantarRefOscillatorFreq.class.getResource(UP_ONE_IMAGE_URL);
		if (m_url2 != null) {
			ImageIcon g_imageIcon3 = new ImageIcon(m_url2);
			m_upByOneBtn.setIcon(g_imageIcon3);
		} else {
			m_logger.error("Unable to find the icon ["+UP_ONE_IMAGE_URL+"]. Text used instead.");
			//set text if we don't have the icon.
			m_upByOneBtn.setText(">");
		} 
		m_upByOneBtn.setToolTipText("Increment by 1"); 
		g_statusBarListener.registerComponent(m_upByOneBtn,"Incremented by 1");
		m_upByOneBtn.setMinimumSize(new Dimension(25,25));
		m_upByOneBtn.setEnabled(false);
		progress_pnl.add(m_upByOneBtn);

		//up by ten button
		m_upByTenBtn.setPreferredSize(new Dimension(25,25));
		m_upByTenBtn.setMaximumSize(new Dimension(25,25));
		URL m_url3= QuantarRefOscillatorFreq.class.getResource(UP_TEN_IMAGE_URL);
		if (m_url3 != null) {
			ImageIcon g_imageIcon4 = new ImageIcon(m_url3);
			m_upByTenBtn.setIcon(g_imageIcon4);
		} else {
			m_logger.error("Unable to find the icon ["+UP_TEN_IMAGE_URL+"]. Text used instead.");
			//set text if we don't have the icon.
			m_upByTenBtn.setText(">>");
		} 
		m_upByTenBtn.setToolTipText("Increment by 10");
		g_statusBarListener.registerComponent(m_upByTenBtn,"Incremented by 10");
		m_upByTenBtn.setMinimumSize(new Dimension(25,25));
		m_upByTenBtn.setEnabled(false);
		progress_pnl.add(m_upByTenBtn);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 5; // row
		m_oscillatorPanel.add(progress_pnl, c);

		//Transmit Frequency

		m_txFreqTextLbl.setText("Transmit Frequency");
		transmit_pnl.add (m_txFreqTextLbl);

		m_txFreqLbl.setText("N/A");
		transmit_pnl.add(m_txFreqLbl);

		m_mhzTextLbl.setText("MHz");

		transmit_pnl.add(m_mhzTextLbl);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 6; // row
		m_oscillatorPanel.add(transmit_pnl, c);

		//auto net button 5 Mhz
		m_autoNet5MHzBtn.setPreferredSize(new Dimension(125,30));
		m_autoNet5MHzBtn.setMaximumSize(new Dimension(125,30));
		m_autoNet5MHzBtn.setText("AUTO-NET 5 MHz");
		m_autoNet5MHzBtn.setToolTipText("AUTO-NET calibration at 5 MHz");
		g_statusBarListener.registerComponent(m_autoNet5MHzBtn,"Click this button to calibrate using an external reference of 5 MHz");
		m_autoNet5MHzBtn.setMinimumSize(new Dimension(125,30));
		auto_net_pnl.add(m_autoNet5MHzBtn); 

		//auto net button 10 Mhz
		m_autoNet10MHzBtn.setPreferredSize(new Dimension(125,30));
		m_autoNet10MHzBtn.setMaximumSize(new Dimension(125,30));
		m_autoNet10MHzBtn.setText("AUTO-NET 10 MHz");
		m_autoNet10MHzBtn.setToolTipText("AUTO-NET calibration at 10 MHz"); 
		g_statusBarListener.registerComponent(m_autoNet10MHzBtn,"Click this button to calibrate using an external reference of 10 MHz");
		m_autoNet10MHzBtn.setMinimumSize(new Dimension(125,30));
		auto_net_pnl.add(m_autoNet10MHzBtn); 

		//Manual Alignment button
		m_manualNetBtn.setPreferredSize(new Dimension(125,30));
		m_manualNetBtn.setMaximumSize(new Dimension(125,30));
		m_manualNetBtn.setText("MANUAL NET");
		m_manualNetBtn.setToolTipText("Internal Oscillator 16.8 MHz Calibration");
		g_statusBarListener.registerComponent(m_manualNetBtn,"Perform manual adjustment");
		m_manualNetBtn.setMinimumSize(new Dimension(125,30));
		auto_net_pnl.add(m_manualNetBtn);

		//enables UHSO 
		m_UHSOEnableBtn.setPreferredSize(new Dimension(125,30));
		m_UHSOEnableBtn.setMaximumSize(new Dimension(125,30));
		m_UHSOEnableBtn.setText("UHSO ENABLE");
		m_UHSOEnableBtn.setToolTipText("Enable UHSO"); 
		g_statusBarListener.registerComponent(m_UHSOEnableBtn,"Click this button to enable UHSO");
		m_UHSOEnableBtn.setMinimumSize(new Dimension(125,30));
		auto_net_pnl.add(m_UHSOEnableBtn);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 7; // row
		m_oscillatorPanel.add(auto_net_pnl, c);

		//ok_pnl : FlowLayout, (JPanel)
		//keyup button
		ok_pnl.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		m_keyupBtn.setPreferredSize(new Dimension (75, 30));
		m_keyupBtn.setMaximumSize(new Dimension (75, 30));
		m_keyupBtn.setText ("KEYUP");
		m_keyupBtn.setToolTipText("Keyup the Station");
		g_statusBarListener.registerComponent (m_keyupBtn,"Click this button to keyup the Station");
		m_keyupBtn.setMinimumSize (new Dimension (75, 30));
		ok_pnl.add (m_keyupBtn);

		//save button
		m_saveBtn.setPreferredSize (new Dimension (75, 30));
		m_saveBtn.setMaximumSize (new Dimension (75, 30));
		m_saveBtn.setText ("SAVE");
		m_saveBtn.setToolTipText("Saves The Adjustment To The Station");
		g_statusBarListener.registerComponent (m_saveBtn,"Click this button to save the adjustment to the Station");
		m_saveBtn.setMinimumSize (new Dimension (75, 30));
		ok_pnl.add (m_saveBtn);

		//dekey button
		m_dekeyBtn.setPreferredSize (new Dimension (75, 30));
		m_dekeyBtn.setMaximumSize (new Dimension (75, 30));
		m_dekeyBtn.setText ("DEKEY");
		m_dekeyBtn.setToolTipText("Dekey the Station");
		g_statusBarListener.registerComponent (m_dekeyBtn,"Click this button to dekey the Station");
		m_dekeyBtn.setMinimumSize (new Dimension (75, 30));
		ok_pnl.add (m_dekeyBtn);

		c = new GridBagConstraints();
		c.gridx = 0; // column
		c.gridy = 8; // row
		m_oscillatorPanel.add(ok_pnl, c);


		//Operation class for either Internal reference frequency or using with an external reference (external alignment)
		if (!matchUHSO()) {
			m_uhsoFlag = false;
			m_titleLbl.setText("Reference Oscillator Frequency");
			m_manualNetBtn.setText("MANUAL NET");
			m_manualNetBtn.setToolTipText("Perform Manual Alignment");
			m_info1Lbl.setText("");
			m_info2Lbl.setText("");
			m_manualNetBtn.setEnabled(false);
			m_UHSOEnableBtn.setEnabled(false);
			m_autoNet5MHzBtn.setEnabled(true);
			m_autoNet10MHzBtn.setEnabled(true);
			Vector v = new Vector();
			v.add("do_station_pend");	
			helpBtn = new ServiceWindowHelpButton(v);

		}

		//Operation class for alignment of UHSO 
		if (matchUHSO()) {
			m_uhsoFlag = true;
			m_titleLbl.setText("Internal UHSO");
			m_info1Lbl.setText("The Station should be powered up for 60 minutes before aligning.");
			m_info2Lbl.setText("Use UHSO ENABLE button to override the 7.5 minutes UHSO warm up timer.");
			m_manualNetBtn.setEnabled(true);
			m_manualNetBtn.setText("MANUAL NET");
			m_manualNetBtn.setToolTipText("Perform Manual Alignment");
			m_UHSOEnableBtn.setEnabled(true);
			m_autoNet5MHzBtn.setEnabled(false);
			m_autoNet10MHzBtn.setEnabled(false);
			Vector v = new Vector();
			v.add("uhso_align_help");	
			helpBtn = new ServiceWindowHelpButton(v);
		}


		add (m_oscillatorPanel, BorderLayout.CENTER);

		// initialize helpBtn and add to panel at BorderLayout.SOUTH
		JPanel bottom_pnl = new JPanel(new BorderLayout ());
		// helpBtn is always set, because exactly one of the two matchUHSO branches runs, provided
		// the codeplug does not change between the calls.
		bottom_pnl.add(helpBtn, BorderLayout.WEST);
		add(bottom_pnl, BorderLayout.SOUTH);
		// The default bar colour is captured after construction so UHSO updates can restore it
		// after a manual update has set blue.
		m_defaultProgressColor = m_progressBar.getForeground();


		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE, "Exit buildScreen");

	}

	/**
	 * @param g_keyEvent Receives the key that is pressed
	 */
	final void keyPress (KeyEvent g_keyEvent){
		// Raw key codes: 33/34 are page up/down, 38/40 are the arrows, and 98/104 are numpad 2/8.
		// The keys act through doClick, so they do nothing while the step buttons are disabled.
		switch (g_keyEvent.getKeyCode ()){
			//page down
			case 34:
				m_downTenBtn.doClick();
				break;
				// page up
			case 33:
				m_upByTenBtn.doClick();
				break;
				//up arrow
			case 38:
				m_upByOneBtn.doClick();
				break;
				//down arrow
			case 40:
				m_downOneBtn.doClick();
				break;
				//numpad 8
			case 104:
				m_upByOneBtn.doClick();
				break;
				//numpad 2
			case 98:
				m_downOneBtn.doClick();
				break;
		}
	}



	/**
	 * Checks whether auto-net is running and, if so, whether it may be stopped.
	 * 
	 * @return true to abort, false if not.
	 */
	public boolean isStationInAutoNet(){
		// if the auto-net flag is set...then 
		// this is a special request
		if (m_station_in_auto_net){
			// if this screen is switching tabs
			// pop up asking the tech if the auto-net can be interrupted.
			if (this.m_isChangingTab){
				// ask if the tech wants to abort auto-net.
				m_confirmPopup.showYesNoDialog("Auto-Net is already running, do you wish to abort Auto-Net?");
				// m_status is kept after this call, so requestToAbort returns the last answer
				// until isStationInAutoNet runs again.
				m_status=m_confirmPopup.getStatus();
				if (m_status){
					// Only the reference is cleared. A sleeping worker notices the cleared flag
					// when it wakes and skips its status request.
					this.m_thread=null;
					this.m_statusLbl.setText(" ");
					this.m_station_in_auto_net=false;
				}
			}else {
				// just pop up the message.
				m_infoPopup.showDialog("Auto-Net is running. It will now be stopped.");
				m_status = true;
				if (m_status){
					this.m_thread=null;
					this.m_statusLbl.setText(" ");
					this.m_station_in_auto_net=false;
				}
			}

		}
		return m_status;
	}

	/**
	 * @return true to abort, false if not.
	 */
	public  boolean requestToAbort() {
		return m_status;
	}

    /**
     * This method helps to get the integer value from the codeplug
     * @param g_fieldName codeplug field name
     * @return integer codeplug field value, -1 if it could not be read
     */
    private int getCPFieldIntValue(String g_fieldName) {
        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter getCPFieldIntValue() ");
        
        String svalue="";
        String cpvalue = null;
        int ivalue = -1;
        
        try {
            // get our codeplug field value.
            cpvalue = DataHandler.getInstance().getCodeplugFieldValue(
                    g_fieldName);
        } catch (RssCoreException e) {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                    "RSSCoreException: " + e);
        }

        // A value that is not numeric throws NumberFormatException here, because only
        // RssCoreException is caught above.
        if (cpvalue!=null){
            ivalue = Integer.parseInt(cpvalue);
        }
        
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");
        return ivalue;
    }

    /**
     * This method helps in matching the station attributes for uhso
     * @return boolean value
     */
	public boolean matchUHSO() {
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter matchUHSO()");
		boolean rtnValue = false;

		// get the value for each field
		// ref type
		// ref freq
		// ext ref
		int refTypeValue  =   getCPFieldIntValue("station_info.station_info_table.hardware_configuration.control_board.reference_type");
		int refFreqValue  =   getCPFieldIntValue("station_info.station_info_table.hardware_configuration.control_board.reference_freq");
		int extRefValue   =   getCPFieldIntValue("station_info.station_info_table.hardware_configuration.control_board.ext_reference");
	
		// format values as string for use with other method(s).
		m_refFreq = Integer.toString(refFreqValue);
		m_extRef  = Integer.toString(extRefValue);
		m_refType = Integer.toString(refTypeValue);
        
        // if any of the fields were -1 then we have a problem.
        if (refTypeValue==-1 || refFreqValue==-1 || extRefValue==-1){
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "matchUHSO: Could not get Codeplug field values");
        }

		try {

			//Returns true if the external reference is used with reference type as UHSO
			if(m_refFreq.equals("0")&&m_extRef.equals("1")&&m_refType.equals("2")) {
				rtnValue= true;
			}	
		} catch(Exception g_Exception) {
			g_Exception.printStackTrace();
			m_errorPopup.display(UNABLE_TO_RETREIVE_CP_REF);
		} 

		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE, "Exit matchUHSO() ");
		return rtnValue;
	}

	/**
	 * This method validates that the reference type is supported or not.
	 * @return boolean value
	 */
	public boolean notInternalStandard () {

		int counter=0;
		boolean rtnValue=false;

		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter notInternalStandard ");
		//false only when external reference, reference type and reference frequency are all 0
		if(!(m_extRef.equals("0") && m_refType.equals("0") && m_refFreq.equals("0"))) { 
			rtnValue= true;
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE, "Exit notInternalStandard ");
		return rtnValue;
	}

	/**
	 * Checks whether auto-net may be started; asks to restart it if it is already running
	 * @return boolean value
	 */

	public boolean isAutoNetOff() {

		boolean rtnValue=false;
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Exit isAutoNetoff()");

		//Shows a message if auto net is already running.
		if(m_station_in_auto_net == true) {
			m_confirmPopup.display("Auto-Net is already running, do you wish to restart Auto-Net?");
			m_rtnValue = m_confirmPopup.getStatus();

			if(m_rtnValue == true) {
				// its ok. set the flag to false so we can re-start it again.
				this.m_station_in_auto_net = false;
				rtnValue=true;
			}
		}else {
			rtnValue=true;

		}

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit isAutoNetoff()");
		return rtnValue;

	}

	/**
	 * This method is used to check UHSO
	 * @return boolean value
	 */
	public boolean isUHSO() {

		boolean rtnValue = false;
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter isUHSO()");

		//Returns true if the external reference is used with reference type as UHSO
		if (matchUHSO()==true){ 
			rtnValue = true;

		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isUHSO() " +rtnValue);
		return rtnValue;

	}

	/**
	 * This method allows to check the stationKeyed status
	 * @return boolean value
	 */	
	public boolean isStationKeyed(){ 
		return  m_station_is_keyed;
	}

	/**
	 * This method allows to check not equal to UHSO
	 * @return boolean value
	 */
	public boolean notMatchUHSO ()  {

		return (!matchUHSO());

	}

	/**
	 * This method checks for the UHSO match
	 * @return boolean value
	 */
	public boolean isUHSOFlag()  {

		boolean rtnValue = false;
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter isUHSOFlag()");
		if (m_uhsoFlag == true) {
			rtnValue = true;
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isUHSOFlag() " +rtnValue);
		return rtnValue;
	}

	/**
	 * This method checks that the UHSO flag is not set
	 * @return boolean value
	 */
	public boolean isNotUHSOFlag() {

		boolean rtnValue = false;
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter isNotUHSOFlag()");
		if (m_uhsoFlag == false) {
			rtnValue = true;
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isNotUHSOFlag() " +rtnValue);
		return rtnValue;
	}

	/**
	 * Toggles the UHSO flag and updates the screen accordingly
	 * @return the new UHSO flag
	 */

	public boolean setUHSOFlag() {
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter setUHSOFlag()");

		if(m_uhsoFlag) {
			m_uhsoFlag = false;
			m_manualNetBtn.setText("UHSO");
			m_statusBarListener.updateComponent(m_manualNetBtn, "Click this toggle button to perform UHSO alignment");
			m_manualNetBtn.setToolTipText("Perform UHSO Alignment");
			m_titleLbl.setText("Reference Oscillator Frequency");
			m_info1Lbl.setText("");
			m_info2Lbl.setText("");
			m_UHSOEnableBtn.setEnabled(false);
			m_autoNet5MHzBtn.setEnabled(true);
			m_autoNet10MHzBtn.setEnabled(true);

			//in other case
		} else {
			m_uhsoFlag = true;
			m_titleLbl.setText("Internal UHSO");
			m_info1Lbl.setText("The Station should be powered up for 60 minutes before aligning.");
			m_info2Lbl.setText("Use UHSO ENABLE button to override the 7.5 minutes UHSO warm up timer.");
			m_manualNetBtn.setText("MANUAL NET");
			m_manualNetBtn.setToolTipText("Perform Manual Alignment");
			m_statusBarListener.updateComponent(m_manualNetBtn,"Click this toggle button to perform manual alignment");
			m_UHSOEnableBtn.setEnabled(true);
			m_autoNet5MHzBtn.setEnabled(false);
			m_autoNet10MHzBtn.setEnabled(false);
		}

		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit setUHSOFlag() " +m_uhsoFlag);
		return m_uhsoFlag;
	}

	/**
	 * Clears the UHSO flag and toggles it, switching the screen to UHSO mode
	 * @return Object[] empty array
	 */
	public Object[] setRefOscillatorUHSO() {

		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter setRefOscillatorUHSO()");

		// The flag is cleared first, so the toggle always lands in UHSO mode whatever the prior
		// state was.
		m_uhsoFlag = false;
		setUHSOFlag();
		m_manualNetBtn.setSelected(false);
		
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE, "Exit setRefOscillatorUHSO() " +m_uhsoFlag);
	   return new Object[0];
    }

	/**
	 * Returns internal reference type
	 * @return object[] reference type
	 */
	public Object[] getRefINT() {
	 Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter geRefINT"); 
	 Object[] data = {null};
	 data[0]= "INT";
	 Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getRefINT"+data[0]); 
	 return data;
	
}

	/**
	 * Returns 5MHZ reference type
	 * @return object[] 5MHZ type
	 */
	public Object[] getRef5MHZ() {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter geRef5MHZ"); 
		Object[] data = {null};
		data[0]= "5MHZ";
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getRef5MHZ"+data[0]); 
		return data;
		}
	
	/**
	 * Returns 10MHZ reference type
	 * @return object[] 10MHZ type
	 */
	public Object[] getRef10MHZ() {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter geRef10MHZ"); 
		Object[] data = {null};
		data[0]= "10MHZ";
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getRef10MHZ"+data[0]); 
		return data;
	}
	
	/**
	 * Returns external reference type
	 * @return object[] external reference type
	 */
	public Object[] getRefEXT() {
	 Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter geRefEXT"); 
	 Object[] data = {null};
	 data[0]= "EXT";
	 Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getRefEXT"+data[0]); 
	 return data;
}

	/**
	 * This method sets the css timeout to 1500
	 */
	public void getStatusTimeOut () {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter getStatusTimeOut");
		// The timeout is set through a JVM-wide system property, in milliseconds as a string. The
		// step getters below reset it to 1500 before each step command.
		System.setProperty ("css.serialASCIITimeout", Integer.toString (1500));
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit getStatusTimeOut");
	}

	
	/**
	 * Returns the step value one
	 * @return object[] value one
	 */
	public Object[] getValueOne()  {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getValueOne"); 
		System.setProperty("css.serialASCIITimeout", Integer.toString(1500));
		Object[] data = {null};
		data[0]= "1";
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getValueOne"+data[0]); 
		return data;
	} 

	/**
	 * Returns the step value ten
	 * @return object[] value ten
	 */
	public Object[] getValueTen()  {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getValueTen"); 
		System.setProperty("css.serialASCIITimeout", Integer.toString(1500));
		Object[] data = {null};
		data[0]= "10";
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getValueTen"+data[0]); 
		return data;
	} 

	/**
	 * Set transmit frequency
	 * @return object[] value zero
	 */
	public Object[] getTXSetFreq()  {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetFreq"); 
		Object[] data = {null};
		// The value "0" is passed as the command argument. It is not a frequency.
		data[0]= "0";
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetFreq"+data[0]); 
		return data;
	} 

	/**
	 * @param g_error Receives the error code
	 * @param g_pendValue Receives the pend value
	 */
	public void updatePendValue (int g_error, String g_pendValue) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter updatePendValue g_pendValue " +g_pendValue +" g_error " +g_error);

		// A null value with a zero error still takes the error path, showing error code 0.
		if (g_error == 0 && g_pendValue != null) {
			m_progressBar.setStringPainted(true);
			m_progressBar.setForeground(Color.BLUE);
			int counter = Integer.parseInt(g_pendValue);
            //in this manual alignment, value 215 is used to represent 0
			counter = 215 - counter;
			String Radio_ref_freq = String.valueOf(counter);
			m_progressBar.setString(Radio_ref_freq);
            // Integer division scales the inverted value to the 1..100 bar range; for example 100
            // * 100 / 215 = 46. A raw value above 215 gives a negative count and percent.
            int percent = counter * 100 / 215;
			m_progressBar.setValue(percent);
		} else {
			Audit.audit (AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update pend Value");
			unlockWindow();
			popupError(g_error);
		}

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit updatePendValue ");
	}


	/**
	 * @param g_error Receives the error code
	 * @param g_pendValue Receives the pend value
	 */
	public void updateUHSOPendValue (int g_error, String g_pendValue) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter updateUHSOPendValue g_pendValue" +g_pendValue +" g_error " +g_error);
    	int bitResolution = 4095;

		if (g_error == 0 && g_pendValue != null) {
			m_progressBar.setStringPainted(true);
            m_progressBar.setForeground(m_defaultProgressColor);
			int REF_value = Integer.parseInt(g_pendValue);
			//here bit resolution as 4095 is used to represent a min value of 0% and max value of 100%
            int percentOperation = REF_value * 100 / bitResolution;
            int percent = 100 - percentOperation;
			String Radio_ref_freq = String.valueOf(percent);
            String pStr = new StringBuffer().append(Radio_ref_freq).append("%").toString();
            m_progressBar.setString(pStr);
			m_progressBar.setValue(percent);
		} else {
			Audit.audit (AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update pend Value");
			unlockWindow();
			popupError(g_error);
		}
  
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit updateUHSOPendValue ");
	}


	/**
	 * @param g_error Receives the error code
	 * @param g_noFreq Receives the no frequency 
	 */
	public void updatePendNoFreq (int g_error, String g_noFreq) {

		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter updateNoFreq NoFreq" + g_noFreq + " g_error " + g_error);
		// Check if no error
		if (g_error == 0 && g_noFreq != null) {
			// The reply is divided down to MHz as a double; for example 851012500 shows as
			// 851.0125.
			double rfFreq = Double.parseDouble(g_noFreq)/1000000;
			m_txFreqLbl.setText(Double.toString(rfFreq));
			// A successful frequency read chains straight into the status request, so the two
			// replies arrive in sequence.
			m_statusBtn.doClick();
		} else {
			Audit.audit (AUDIT_UNEXPECTED_CONDITION, FILE, "unable to updateNoFreq");
			unlockWindow();
			popupError(g_error);
		}
		// The window is unlocked on both paths, so the error branch unlocks it twice, which is
		// harmless.
		unlockWindow();
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit updatePendNoFreq ");
	}

	
	/**
	 * @param g_error Receives the error code
	 * @param g_pendStatus Receives the pend status
	 */
	public void handlePendStatus (int g_error, String g_pendStatus) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendStatus " + "g_error " +g_error + " g_pendStatus " + g_pendStatus);
		
		//Modifies the css timeout to 2500
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));

		if (g_error != 0){
			popupError(g_error);
			if(m_station_in_auto_net){
				m_exitExtRef.doClick();
			}
			m_station_in_auto_net = false;
			m_statusLbl.setText("");
		
		//if auto-net failed
		} else if(g_pendStatus.equals("UNABLE_TO_LOCK")) {
			if(m_station_in_auto_net) {
				m_station_in_auto_net = false;
				// This fixed code is shown when auto-net cannot lock.
				popupError(-590200);
				m_statusLbl.setText("");
				m_exitExtRef.doClick();				
			} 
			
			//system is locked
		} else if ( g_pendStatus.equals("LOCKED")) {
			if (m_station_in_auto_net) {
				m_infoPopup.display("The Auto-Net Procedure Complete Internal Reference Has Been Successfully Aligned");
				m_statusLbl.setText("");
				m_exitExtRef.doClick();
			}
			m_station_in_auto_net = false;
			
			//system is unlocked
		} else if (g_pendStatus.equals("UNLOCKED")){
			m_station_in_auto_net = true;	
			m_statusLbl.setText ("Auto-Net in progress, please wait...");
			// A new thread is started on each pass. The old reference is simply replaced and never
			// joined.
			m_thread = new Thread (this);
			m_thread.start ();
		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendStatus");
	}

	/**
	 * @param g_error Receives the error code
	 */
	public void handleSetRef (int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handleSetRef g_error " + g_error);

		if (g_error != 0){
			popupError (g_error);
		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handleSetRef");
	}
	
	/**
	 * @param g_error Receives the error code
	 */
	public void handlePendDnBtn (int g_error) {
		
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendDnBtn g_error "+g_error);
		
		//Modifies the css timeout to 2500
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));
		if (g_error != 0){
			//station is not keyed
			if(m_stationStatus != true){
				m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
			} else {
				//Returns popup with error code
				popupError (g_error);
			}
			unlockWindow();
		} else if(m_stationStatus != true){
			m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");  
		}

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendDnBtn");
	}

	
	/**
	 * @param g_error Receives the error code
	 */
	public void handlePendUpBtn (int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendUpBtn g_error " +g_error);
		
		//Modifies the css timeout to 2500
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));

		if (g_error != 0){
			//station is not keyed
			if(m_stationStatus != true){
				m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
			} else {
				//Returns popup with error code
				popupError (g_error);
			}
			unlockWindow();
		} else if(m_stationStatus != true){
			m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");   
		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendUpBtn");		
	}
	/**
	 * This method handle when the system is in auto net mode
	 * @param g_error Receives the error code
	 */
	public void handlePendAuto (int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendAuto g_error " + g_error);


		if (g_error != 0){
			popupError (g_error);
			m_statusLbl.setText("");
		} else {
			m_auto_net_click = true;
			// m_auto_net_click makes the first worker pass add the longer initial delay.
			m_station_in_auto_net = true;
			m_statusLbl.setText ("Auto-Net in progress, please wait...");
			m_thread = new Thread (this);
			m_thread.start ();

		}

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendAuto");		
	}

	/**
	 * Handles the keyup response and enables the adjustment buttons
	 * @param g_error Receives the error code
	 */
	public void handleKeyupBtn (int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handleKeyupBtn g_error " +g_error);

		if (g_error != 0){
			popupError(g_error);   
			m_statusLbl.setText("");
		} else {
			//station is keyed, adjustment is possible
			m_station_is_keyed = true;
			m_downTenBtn.setEnabled(true);
			m_downOneBtn.setEnabled(true);
			m_upByOneBtn.setEnabled(true);
			m_upByTenBtn.setEnabled(true);
			m_keyupBtn.setEnabled (false);
			m_alignmentFlag =true; 
		}
		
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handleKeyupBtn");
	}

	/**
	 * Handles the save response
	 * @param g_error Receives the error code
	 */
	public void handleSaveBtn (int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handleSaveBtn g_error " +g_error);	
		
		//Modifies the css timeout to 2500
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));

		//g_error is used to get the error code
		if (g_error != 0){
			popupError(g_error);   
		} else {
			//Keyup is enabled
			m_keyupBtn.setEnabled (true);
			//popup is used for the confirmation that data is saved successfully.
			m_infoPopup.display("Reference Oscillator Alignment has been successfully saved!");

		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handleSaveBtn");
	}

	/**
	 * Handles the UHSO warm response
	 * @param g_error Receives the error code
	 */
	public void handleWarmBtn (int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWarmBtn g_error " +g_error);
		
		//Modifies the css timeout to 2500
		System.setProperty("css.serialASCIITimeout", Integer.toString(2500));
		
		if (g_error != 0){
			popupError(g_error);   
		} else {
			//Popup is provided to get the message that UHSO is warm.
			m_infoPopup.display("UHSO has been set to warm");
		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWarmBtn");
	}


	/**
	 * Dekey the Transmitter
	 * @param g_error Receives the error code
	 */
	public void handleDekeyBtn (int g_error) {

		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handleDekeyBtn g_error " +g_error);
		//Checks for the error codes
		if (g_error != 0){
			popupError(g_error);   
		} else {
			m_statusLbl.setText("");
			//adjustment buttons are disabled
			m_station_is_keyed = false;
			m_downTenBtn.setEnabled(false);
			m_downOneBtn.setEnabled(false);
			m_upByOneBtn.setEnabled(false);
			m_upByTenBtn.setEnabled(false);
			m_keyupBtn.setEnabled(true);
			m_alignmentFlag = false;
		 }

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handleDekeyBtn");
	}

	/**
	 * This method gets the PA Status
	 * @param g_error Receives the error code
	 * @param g_state Receives the state
	 */

	public void getPA_Status (int g_error, String g_state){
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getPA_Status " +"g_state" +g_state +"g_error" +g_error);

		// Any state other than ACTIVE or INACTIVE is treated as a failure. m_stationStatus keeps
		// its prior value in that case.
		if (g_error == 0  && g_state != null ) {
			if (g_state.equalsIgnoreCase ("ACTIVE")){
				m_stationStatus = true;
			} else
				if (g_state.equalsIgnoreCase ("INACTIVE")){
					m_stationStatus = false;
					//Popup with the error message because of the condition the connected device must be ACTIVE to perform this operation.
					m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
					m_statusLbl.setText("");
					m_station_is_keyed = false;
					m_downTenBtn.setEnabled(false);
					m_downOneBtn.setEnabled(false);
					m_upByOneBtn.setEnabled(false);
					m_upByTenBtn.setEnabled(false);
					m_keyupBtn.setEnabled(true);
				} else {//Return error message because of operation failure
					Audit.audit (AUDIT_UNEXPECTED_CONDITION, FILE, "unable to get PA Status");
					unlockWindow();
					popupError(-393273);
				}
		} else {//Window is unlocked because of error code
			Audit.audit (AUDIT_UNEXPECTED_CONDITION, FILE, "unable to get PA Status");
			// This branch enables m_window directly, so it has the same effect as unlockWindow
			// without the audit entries.
			m_window.setEnabled(true);
			popupError(-393273);
		}

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getPA_Status ");		
	}

	/**
	 * Clears the auto-net flag when the station is aborted
	 * @param g_error Receives the error code
	 */
	public void handleStationAbort(int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter handleStationAbort g_error " +g_error);
		//disables the auto net flag
		m_station_in_auto_net = false;
		if (g_error != 0){
			popupError(g_error);
		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStationAbort");		
	}

	/**
	 * handles the TXSetFreq error code 
	 * @param g_error Receives the error code
	 */
	public void handleTXSetFreq(int g_error) {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "handleTXSetFreq g_error "+g_error);
		if (g_error != 0){
			m_errorPopup.display(g_error);
		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "handleTXSetFreq");
	}

	/**
	 * This method disables the window
	 */
	public void lockWindow() {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter lockWindow()");

		m_window.setEnabled(false);

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit lockWindow()");
	}

	/**
	 * This method enables the window
	 */
	public void unlockWindow() {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter unlockWindow()");
		m_window.setEnabled(true);
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit unlockWindow()");
	}

	/**
	 * Pop up an error message
	 * 
	 * @param g_errorCode error code
	 */
	private void popupError(int g_errorCode) {

		m_errorPopup.display(g_errorCode);

	}

	/**
	 * Waits while auto-net runs, then requests the station status
	 */
	public void run()  {

		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter run method");	

		final Thread self = Thread.currentThread();
		try {

			// The flag is checked before and after the sleep, so clearing m_station_in_auto_net
			// from another screen action stops the status request even while this thread is
			// sleeping.
			if(m_station_in_auto_net == true) {

				// The first pass after an auto-net button click waits an extra 8 seconds, 13
				// seconds in total. Later passes started from handlePendStatus wait 5 seconds.
				if (m_auto_net_click == true) {
					m_auto_net_click = false;
					Thread.sleep(8000);				
				}

				Thread.sleep(5000);
				//It will press status automatically after 5 seconds
				if(m_station_in_auto_net == true && m_thread == self) {

					// doClick is invoked on the event dispatch thread, and only while this
					// worker is still the current auto-net thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (m_station_in_auto_net && m_thread == self) {
								m_statusBtn.doClick();
							}
						}
					});
				}				
			}	
		} catch (InterruptedException g_Exception) { 

			// The interrupt is only audited, so an interrupted wait ends the loop without
			// requesting the status.
			Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "run() catch exception" +g_Exception);	
		}

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit run method");	
	}


	/**
	 * Sends the exit external reference command matching the codeplug settings.
	 * 
	 * @return always true
	 */
	
	public boolean exitCmdCalls () {
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter exitCmdCalls method");	

		DataObject dataObject = null;

		// get instance to the command handler.
		CmdHandler g_cmdHandler = QuantarAlignmentScreenMaker.getCmdHandler();

		//Based on external reference type and reference frequency appropriate command is send to the control module
		if (m_extRef.equals("1") && m_refType.equals("1") && m_refFreq.equals("0")) {
			
			dataObject = g_cmdHandler.processSyncRequest(74);
	        // processSyncRequest is assumed to return a non-null object, and only its error code
	        // is checked.
	        if (dataObject.getError() != 0) {
				popupError(dataObject.getError());
	        }

		} else 
			if (m_extRef.equals("1") && m_refType.equals("1") && m_refFreq.equals("1")) {
				
	        dataObject = g_cmdHandler.processSyncRequest(75);
	       if (dataObject.getError() != 0) {
			   popupError(dataObject.getError());
	       }

		} else 
			if(m_extRef.equals("1") && m_refType.equals("2") && (m_refFreq.equals("0") || m_refFreq.equals("1"))) {
				
			dataObject = g_cmdHandler.processSyncRequest(76);
	                   if (dataObject.getError() != 0) {
			   popupError(dataObject.getError());
	                   }
		}


		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit exitCmdCalls method");	
		return true;
}



	
	/**
	 * @param g_isChangingTab   Used to make sure the message is the only displayed when the tech is navigating between the tabs
	 */
	public void setChangingTab(	boolean g_isChangingTab) {
		this.m_isChangingTab = g_isChangingTab;
	}
}
