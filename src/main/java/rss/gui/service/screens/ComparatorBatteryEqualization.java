/*
 * Builds a service panel that explains battery equalization, lets the user turn it ON or OFF, and
 * then shows device replies as they arrive. buildScreen must run first: it creates the text area,
 * status label and buttons and stores the dialog that unlockWindow re-enables, so an update method
 * called earlier fails on null fields. Each update method takes an error code from a reply. It
 * then either sets which button is enabled and the label text, keeping m_alignmentFlag in step, or
 * shows an error popup. isQuantro reads three codeplug hardware fields through getCPFieldIntValue
 * and decides both the extra note text and whether the buttons start disabled.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/***=====================================================================

  GUI Battery Equalization Class
     
 =======================================================================*/
public class ComparatorBatteryEqualization extends JPanel implements
																		RssConstants, RssErrorCodes,
																		DeviceErrorCodes{
	// GUI message names
	private final String BATEQ_LABEL_ON = "Equalization is ON.";
	private final String BATEQ_LABEL_OFF = "Equalization is OFF.";
	private final String BATEQ_BTN_ON = "Turn Equalization ON";
	private final String BATEQ_BTN_OFF = "Turn Equalization OFF";
	/**
	 * Tag passed to every Audit call in this class to mark where the entry came from.
	 */
	private static final String FILE = "ComparatorBatteryEqualization";
	/**
	 * Shown only from the catch block in isQuantro, through the text form of the error popup.
	 */
	private final String UNABLE_TO_RETREIVE_CP_HW_PLATFORM = "Unable to retreive the Hardware Platform codeplug data for Battery Equalization";
	/**
	 * Notes 2 to 14 are appended in order into the read-only text area by buildScreen; each ends
	 * with its own newline, and notes 12 to 14 are added only for a Quantro.
	 */
	private final String c_batteryEqualizationNote2 ="In order to maintain proper charge and capacity, some batteries\n";
	private final String c_batteryEqualizationNote3 ="require periodic equalization.\n";
	private final String c_batteryEqualizationNote4 ="When equalization is turned ON, the connected device will equalize\n";
	private final String c_batteryEqualizationNote5 ="for a period of time and then it will turn equalization OFF. The user is\n";
	private final String c_batteryEqualizationNote6 ="given the capacity to turn OFF equalization overriding the timer\n";
	private final String c_batteryEqualizationNote7 ="established in the connected device.  The timer is dependent on\n";
	private final String c_batteryEqualizationNote8 ="the type of battery selected\n";	
	/**
	 * The leading spaces and padded names line up the battery-type table that follows note 8.
	 */
	private final String c_batteryEqualizationNote9 ="         Lead Acid Non-Linear : Not Equalized\n";
	private final String c_batteryEqualizationNote10 ="         Lead Acid Linear    : 72 Hours\n";
	private final String c_batteryEqualizationNote11 ="         NICAD               : 48 Hours \n";
	private final String c_batteryEqualizationNote12 ="For Quantro Stations, equalize batteries by flipping FLOAT/EQUALIZE\n";
	private final String c_batteryEqualizationNote13 ="switch on station power supply to EQUALIZE and manually time\n";
	private final String c_batteryEqualizationNote14 ="equalization process.\n";
		
	// Equalization buttons
	public 	JButton         m_batteryOnBtn;
	/**
	 * Both buttons are created in buildScreen and stay null until then.
	 */
	public 	JButton         m_batteryOffBtn;
	// Battery Equalization screen variables 
	public boolean m_alignmentFlag  = false;
	
	// GUI components
	private ErrorPopup	     m_errorPopup = new ErrorPopup();
	/**
	 * Filled once in buildScreen and given this panel's background so it reads as static text.
	 */
	private JTextArea 	     m_batteryEquValueTArea;
	/**
	 * Opaque white label that shows the ON or OFF text, or the message that no battery is
	 * configured.
	 */
	private JLabel           m_equalStatusLbl;
	/**
	 * Dialog passed to buildScreen; unlockWindow re-enables it after state and type replies, so it
	 * must be set before those replies arrive.
	 */
	private JDialog	         m_window;


	/***=====================================================================
	 *
	 * Constructor for GUI Battery equalization
	 ===================================================================*/
	public ComparatorBatteryEqualization() {
		// Only audits; every component is created later in buildScreen.
		Audit
				.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
		Audit
				.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
	}

	
	/***=====================================================================
	 *
	 * Method to build Battery equalization screen
	 ===================================================================*/
	public void buildScreen(JDialog g_window,
                          RssStatusBarListener g_statusBarListener) {

		// The text area, label, buttons and help panel are added to this panel with GridBagAdder,
		// and both buttons are registered with the status bar listener for hover hints.
		Audit
				.audit(AUDIT_APP_ENTER_METHOD, FILE, 
							 new StringBuffer()
									 .append("Enter buildScreen method").append("g_window")
									 .append(g_window).append("g_statusBarListener")
									 .append(g_statusBarListener).toString());
		// set the pointer to the main window
		m_window = g_window;
	
		// set tabbed subpanel specifics
		setLayout(new GridBagLayout());


		// Create the text areas/ labels for equalization
		m_batteryEquValueTArea = new JTextArea();

		// Blank lines split the notes into a general part, the battery table and the Quantro part.
		m_batteryEquValueTArea.append(c_batteryEqualizationNote2);
    m_batteryEquValueTArea.append(c_batteryEqualizationNote3);
    m_batteryEquValueTArea.append("\n");
    m_batteryEquValueTArea.append(c_batteryEqualizationNote4);
    m_batteryEquValueTArea.append(c_batteryEqualizationNote5);
    m_batteryEquValueTArea.append(c_batteryEqualizationNote6);
    m_batteryEquValueTArea.append(c_batteryEqualizationNote7);
    m_batteryEquValueTArea.append(c_batteryEqualizationNote8);
    m_batteryEquValueTArea.append("\n");
    m_batteryEquValueTArea.append(c_batteryEqualizationNote9);
    m_batteryEquValueTArea.append(c_batteryEqualizationNote10);
    m_batteryEquValueTArea.append(c_batteryEqualizationNote11);
    m_batteryEquValueTArea.append("\n");
    // determine if this is Quantro.  If so, then add additional informatio 
    if (isQuantro()) {
    	m_batteryEquValueTArea.append(c_batteryEqualizationNote12);
    	m_batteryEquValueTArea.append(c_batteryEqualizationNote13);
    	m_batteryEquValueTArea.append(c_batteryEqualizationNote14);
    }
    else {
     // these statements are to compensate for the addtional info not needed
     m_batteryEquValueTArea.append("\n");
     m_batteryEquValueTArea.append("\n");
     m_batteryEquValueTArea.append("\n");    	
    }
		// Read-only, with the panel's background, so the notes look like fixed text and not an
		// input field.
		m_batteryEquValueTArea.setEditable(false);
		m_batteryEquValueTArea.setBackground(this.getBackground());
		GridBagAdder.add(this,m_batteryEquValueTArea, 0, 0,0.0,0.0,1, 2, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);	

		m_equalStatusLbl = new JLabel();
    m_equalStatusLbl.setBackground(Color.white);
		m_equalStatusLbl.setOpaque(true);
		// Starts as OFF before any device reply, which matches the initial false value of
		// m_alignmentFlag.
		m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
		GridBagAdder.add(this,m_equalStatusLbl,0, 1,0.0,0.0,1, 2, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 0, 0);	
		
		// Create buttons for Battery Equalization applet
		// But for Quantro set the buttons to disabled
		m_batteryOnBtn = new JButton();
		// Both buttons get a fixed 200 by 25 size through maximum, current and preferred size.
		m_batteryOnBtn.setLabel(BATEQ_BTN_ON);
		m_batteryOnBtn.setToolTipText("Turn the Battery Equalizer ON");
	  m_batteryOnBtn.setMaximumSize(new java.awt.Dimension(200, 25));
		m_batteryOnBtn.setSize(new java.awt.Dimension(200, 25));
		m_batteryOnBtn.setPreferredSize(new java.awt.Dimension(200, 25));
        
		m_batteryOffBtn = new JButton();
		m_batteryOffBtn.setLabel(BATEQ_BTN_OFF);
		m_batteryOffBtn.setToolTipText("Turn the Battery Equalizer OFF");
	  m_batteryOffBtn.setMaximumSize(new java.awt.Dimension(200, 25));
		m_batteryOffBtn.setSize(new java.awt.Dimension(200, 25));
		m_batteryOffBtn.setPreferredSize(new java.awt.Dimension(200, 25));

		// A second isQuantro call, which reads the three codeplug fields again. Both buttons stay
		// disabled for a Quantro, but the update methods do not check isQuantro, so a later
		// successful reply enables one of them.
		if (isQuantro()) {
		// disable the buttons for Quantro
		  m_batteryOnBtn.setEnabled(false);
		  m_batteryOffBtn.setEnabled(false);			
		}
        
		GridBagAdder.add(this,m_batteryOnBtn,0, 2,0.5,0.0,1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 0, 10, 0, 0);
		GridBagAdder.add(this,m_batteryOffBtn,1, 2,0.5,0.0,1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 0, 10, 0, 0);
        // add the help button to the panel
		Vector help_topic = new Vector();
		// The only help topic key given to the help button.
		help_topic.add("otac_bateq_help");  
		ServiceWindowHelpButton serviceHelpWindowButton = new ServiceWindowHelpButton(help_topic);

		JPanel helpPanel = new JPanel(new BorderLayout());
		helpPanel.add(serviceHelpWindowButton,
				BorderLayout.WEST); 
		GridBagAdder.add(this, helpPanel, 0, 3, 0.0, 0.0, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0, 0, 0, 0);
		
		// Register the components with the status bar
		g_statusBarListener.registerComponent(m_batteryOnBtn, "Click to turn Equalization ON");
		g_statusBarListener.registerComponent(m_batteryOffBtn, "Click to turn Equalization OFF");
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");
		return;
	}	

	/***=====================================================================
	 *
	 * Method to take action on EQUALIZATION STATE
	 ===================================================================*/
	public void updateBatteryEqualization(int g_error, String g_state) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, 
						new StringBuffer()
							.append("Enter updateBatteryEqualization ").append("g_state").append(g_state)
							.append("g_error").append(g_error).toString());
		// Succeeds only with error 0 and a non-null state equal to ON or OFF in any letter case.
		// For example, "on" disables the ON button, enables the OFF button and sets the flag true.
		// Any other state, a null state or a non-zero error shows the fixed popup code -393272
		// instead of g_error, and leaves the buttons and label unchanged.
		if (g_error == 0 && g_state != null) {
			if(g_state.equalsIgnoreCase("ON")) {
				m_batteryOnBtn.setEnabled(false);
				m_batteryOffBtn.setEnabled(true);
				m_equalStatusLbl.setText(BATEQ_LABEL_ON);
				m_alignmentFlag = true;				
			}else if(g_state.equalsIgnoreCase("OFF")) {
				m_batteryOnBtn.setEnabled(true);
				m_batteryOffBtn.setEnabled(false);
				m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
				m_alignmentFlag = false;				
			}
			else {
				Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,"unable to update battery equalization");
				// The dialog is re-enabled before the popup is shown; the unlockWindow after this
				// block then sets enabled to true a second time.
				unlockWindow(); 
				popupError(-393272);
			}
		}
		else {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,"unable to update battery equalization");
			unlockWindow(); 
			popupError(-393272);
		}
		// Runs on every path, so the dialog is re-enabled after each state reply, whether it
		// succeeds or fails.
		unlockWindow();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit updateBatteryEqualization "); 
	}


	/***=====================================================================
	 *
	 * Method to take action on the BATTERY TYPE
	 ===================================================================*/
	public void updateBatteryType( int g_error, String g_batteryType) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, 
						new StringBuffer()
							.append("Enter updateBatteryType ").append("g_batteryType").append(g_batteryType)
							.append("g_error").append(g_error).toString());
		// With error 0, only the type NONE changes anything: both buttons are disabled and the
		// label reports no battery; any other type leaves the screen as it is. A non-zero error
		// goes to the popup unchanged.
		if (g_error == 0) {
			if(g_batteryType.equalsIgnoreCase("NONE")) {	
				// battery equalization is not applicable.. no battery configured		
				m_batteryOnBtn.setEnabled(false);
				m_batteryOffBtn.setEnabled(false);
				m_equalStatusLbl.setText("NO Battery Configured");				
			}
		}
		else { 
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,"unable to update Battery Type");
			unlockWindow();  
			popupError(g_error);
		}
		// Runs on every path, the same as in updateBatteryEqualization.
		unlockWindow();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit updateBatteryType "); 
	}	

	/***=====================================================================
	 *
	 * Method to take action on SETBatteryEQUOn Operstion
	 ===================================================================*/
	public void updateBatteryEqualizationSetOn(int g_error) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, 
						new StringBuffer()
							.append("Enter updateBatteryEqualizationSetOn ").append("g_error").append(g_error).toString());
		// Unlike the state and type replies, neither SetOn nor SetOff calls unlockWindow.
		if (g_error == 0) {
			m_batteryOnBtn.setEnabled(false);
			m_batteryOffBtn.setEnabled(true);
			m_equalStatusLbl.setText(BATEQ_LABEL_ON);
			m_alignmentFlag = true;				
		}else {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,"unable to update battery equalization");
			// Code -131087 is shown as popup code -70; every other non-zero code is shown as
			// received.
			if(g_error == -131087) {
				popupError(-70);
			}else {
				popupError(g_error);
			}
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit updateBatteryEqualizationSetOn "); 
	}


	/***=====================================================================
	 *
	 * Method to take action on SETBatteryEQUOff Operstion
	 ===================================================================*/
	public void updateBatteryEqualizationSetOff(int g_error) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, 
						new StringBuffer()
							.append("Enter updateBatteryEqualizationSetOff ").append("g_error").append(g_error).toString());
        // Mirrors updateBatteryEqualizationSetOn with the button states, label and flag reversed,
        // and the same error mapping.
        if (g_error == 0) {
		m_batteryOnBtn.setEnabled(true);
		m_batteryOffBtn.setEnabled(false);
		m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
		m_alignmentFlag = false;				
		}else {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,"unable to update battery equalization");
			if(g_error == -131087) {
				popupError(-70);
			}else {
				popupError(g_error);
			}
		}		
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit updateBatteryEqualizationSetOff "); 
	}


	/***=====================================================================
	 *
	 * Method to take see if Battery Equalization  is ON
	 ===================================================================*/
	public boolean isBatteryEqualizationOn() {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, 
						"Enter isBatteryEqualizationOn "); 
		// Returns m_alignmentFlag, which changes only in the ON and OFF branches of the update
		// methods and is false before any reply.
		boolean equON = true;
		if(!m_alignmentFlag) {
			equON = false;
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit isBatteryEqualizationOn "); 
		return equON;
	}

	
	/**===============================
	 * Method: unlockWindow(); set ALIGNMENT WINDOW to enable   
	 ===============================*/
	public void unlockWindow() {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, 
						"Enter unlockWindow()"); 
		// Uses the dialog stored by buildScreen, so it needs buildScreen to have run.
		m_window.setEnabled(true);	
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit unlockWindow()"); 
		return;
	}
	
	/**===============================
	 * Method: popupError(); setup the ERROR POPUP window code  
	 ===============================*/
	private void popupError(int g_error) {
		// Shows the numeric code through the shared ErrorPopup; isQuantro uses the same popup with
		// a text message.
		m_errorPopup.display(g_error);		
		return;
	}

	
	/**===============================
	 * Method: isConventional(); Returns true if current system is conventional, false if not
	 ===============================*/
	public boolean isConventional() {
		String systemType = null;
		String systemTypeKey = "system_type";
		String systemTypeForm = "DSTCG";
		boolean conventional = false;
		
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isConventional() ");
		try {
			// Reads field system_type of form DSTCG. A failed read is only audited and leaves
			// systemType null before the comparison.
			systemType = DataStoreIf.getFormFieldValue(systemTypeForm, systemTypeKey);
		} catch (RssCoreException e) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, new StringBuffer().append("RssCoreException ")
					.append(e).toString());
		}
		// Case-insensitive, so both "Conventional" and "CONVENTIONAL" return true.
		if(systemType.compareToIgnoreCase("CONVENTIONAL") == 0 ) {
			conventional = true;
		}
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit isConventional() "); 
			
			return conventional;
	}
		
		
	/**===============================
	 * Method: isIntellirepeater(); Returns true if current system is an Intellirepeater 6.0, false if not
	 ===============================*/
	public boolean isIntellirepeater() {
		String systemType = null;
		String systemTypeKey = "system_type";
		String systemTypeForm = "DSTCG";
		boolean intellirepeater = false;
		
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isIntellirepeater() ");
		try {
			systemType = DataStoreIf.getFormFieldValue(systemTypeForm, systemTypeKey);
		} catch (RssCoreException e) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, new StringBuffer().append("RssCoreException ")
					.append(e).toString());
		}
		// Needs the whole text, including the space and version, to match in any letter case.
		if(systemType.compareToIgnoreCase("INTELLIREPEATER 6.0") == 0 ) {
			intellirepeater = true;
		}
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit isIntellirepeater() "); 
			
			return intellirepeater;
	}
	
	/**===============================
	 * Method: getCPFieldIntValue(); gets the int value of a CP field 
     * Returns -1 if fails to get value
	 ===============================*/
	private int getCPFieldIntValue(String path) {

		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getCPFieldIntValue() ");
		// -1 is also the failure value: a read exception, a null value or text that does not parse
		// all give -1, and so does a stored "-1". For example, "1" gives 1 and "abc" gives -1.
		int intValue = -1;
		String strValue = null;

		try {
			strValue = DataHandler.getInstance().getCodeplugFieldValue(path);
		} catch (RssCoreException e) {
			//			 couldnt get field value
			Audit
					.audit(AUDIT_UNEXPECTED_CONDITION, FILE, new StringBuffer()
							.append("RSSCoreException: ").append(e).toString());
		}
		if(strValue != null) {
			try {
        	intValue = Integer.parseInt(strValue);
			}catch(NumberFormatException e) {
				intValue = -1;
			}
		}

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, 
						"Exit getCPFieldIntValue() "); 
			return intValue;
		}

	/**===============================
	 * Method: isQuantro(); Returns true if current system is a Quantro, false if not
	 ===============================*/
	public boolean isQuantro() {

		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isQuantro()");
		String astrotacStr = "";
		String pwrAmpStr = "";
		String paTypeStr = "";
		boolean quantro = false;
		// A Quantro only when astrotac is 0 and both board_enable and pa_type are 1; a failed read
		// gives -1, which rules a Quantro out.
		int astrotac = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.receiver_1.astrotac_rcvr");
		int pwrAmp = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.power_amp.board_enable");
		int paType = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.power_amp.pa_type");
		
    //  Log if any of the above values could not be read (-1)
    if ( ( astrotac == -1 )
         || ( pwrAmp == -1 )
         || ( paType == -1 ) )
    {
        // Only logged; a value of -1 simply fails the match below.
        Audit.audit( AUDIT_UNEXPECTED_CONDITION, FILE, "isQuantro(): Could not get codeplug field values" );
    }
    
		// The values are turned back into text and compared with "0" and "1". For example, 0, 1, 1
		// gives "0", "1", "1" and sets quantro true, while a pwrAmp of -1 becomes "-1" and does
		// not match.
		astrotacStr = Integer.toString(astrotac);
		pwrAmpStr = Integer.toString(pwrAmp);
		paTypeStr = Integer.toString(paType);
    String errorToDisplay = UNABLE_TO_RETREIVE_CP_HW_PLATFORM;
		try {
			if (astrotacStr.equals("0") && pwrAmpStr.equals("1") && 
					paTypeStr.equals("1") ) { // Quantro
				quantro = true;
			}			
		} catch (Exception  e) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, e.getMessage());
			// Shows the fixed text message and not a numeric code; quantro stays false.
			m_errorPopup.display(errorToDisplay);
		}

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isQuantro() "); 
		return quantro;
	}


}
