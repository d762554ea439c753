/*
 * Swing panel that shows a station's control, wireline, exciter, boot2 and boot1 firmware
 * versions, their timestamps and the codeplug version, filled in as device replies arrive.
 * buildScreen must run first, because it creates every label and stores the dialog, and the other
 * methods dereference them. Each update method takes a reply's error code and values: a zero code
 * writes the values into the labels, and any other code either leaves them as they are, resets
 * them, or shows an error popup. updateHardwareVersion can reject the device, hide and close the
 * window, and clear the flag that isHardwareValid and isStationControlValid report.
 */
package rss.gui.service.screens;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.controller.RssWindowHandler;
import rss.gui.tools.RssStatusBarListener;
import rss.util.CodeplugUtilities;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/**
 * Panel that displays the station firmware, boot and codeplug versions.
 */
public class QuantarSoftwareVersion extends JPanel implements RssConstants, RssErrorCodes, DeviceErrorCodes {

	/**
	 * class Variables
	 */
	private boolean m_hardware_vers = true;
    
    /** Log4J Logger instance */
    private static Logger m_logger = Logger.getLogger(QuantarSoftwareVersion.class.getName());
    
    /**
     * Dialog hosting this panel, null until buildScreen stores it; updateHardwareVersion,
     * handleStartPortSession and closeScreen hide it.
     */
    JDialog m_window = null;

    /**
     * Screen group box
     */
    private javax.swing.JPanel SoftwareVersionPanel;
    
    
    /**
     * Fixed caption labels, one per row; their text is set only in buildScreen.
     */
    private javax.swing.JLabel c_stationControlFirmwareLbl;
    private javax.swing.JLabel c_stationWirelineFirmwareLbl;
    private javax.swing.JLabel c_stationExciterFirmwareLbl;
    private javax.swing.JLabel c_stationBoot2FirmwareLbl;
    private javax.swing.JLabel c_stationBoot1FirmwareLbl;
    private javax.swing.JLabel c_codeplugLbl;
    
    /**
     * Value labels that the reply handlers overwrite; buildScreen and initialize set each of them
     * to "N/A".
     */
    private javax.swing.JLabel m_stationControlFirmwareLbl;
    private javax.swing.JLabel m_stationWirelineFirmwareLbl;
    private javax.swing.JLabel m_stationExciterFirmwareLbl;
    private javax.swing.JLabel m_stationBoot2FirmwareLbl;
    private javax.swing.JLabel m_stationBoot1FirmwareLbl;
    private javax.swing.JLabel m_codeplugLbl;
    /**
     * Timestamp labels exist only for the control, wireline, boot2 and boot1 rows; the exciter and
     * codeplug rows have none.
     */
    private javax.swing.JLabel m_scTimestampLbl;
    private javax.swing.JLabel m_swTimestampLbl;
    private javax.swing.JLabel m_sb2TimestampLbl;
    private javax.swing.JLabel m_sb1TimestmpLbl;
    
    
	/*
	 * Error popup instance
	 */
	private ErrorPopup m_errorPopup = new ErrorPopup();
	
	/**
	 * Reset to true by initialize and combined with the hardware flag in isStationControlValid.
	 */
	private boolean m_stationOk = true;
	
    /** Maintains the application class name. Used as part of audit trails */
    private static final String FILE = "QuantarSoftwareVersion";
    
	/**
	 * Constructor
	 */
	public QuantarSoftwareVersion() {
        // No components are created here, so buildScreen must be called before any other method.
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
    }
	/**
	 * Creates a new set of labels and row panels on each call and adds the grid to this panel, so
	 * a second call adds a second grid beside the first.
	 */
	public void buildScreen(JDialog window, RssStatusBarListener statusBarListener) {
        SoftwareVersionPanel 		 = new javax.swing.JPanel();
    	javax.swing.JPanel station_control_panel = new javax.swing.JPanel();
    	javax.swing.JPanel wirline_panel = new javax.swing.JPanel();
    	javax.swing.JPanel exciter_panel  = new javax.swing.JPanel();
    	javax.swing.JPanel boot2_panel  = new javax.swing.JPanel();
    	javax.swing.JPanel boot1_panel  = new javax.swing.JPanel();
    	javax.swing.JPanel codeplug_panel  = new javax.swing.JPanel();
    	
        c_stationControlFirmwareLbl  = new javax.swing.JLabel();
        c_stationWirelineFirmwareLbl  = new javax.swing.JLabel();
        c_stationExciterFirmwareLbl  = new javax.swing.JLabel();
        c_stationBoot2FirmwareLbl  = new javax.swing.JLabel();
        c_stationBoot1FirmwareLbl  = new javax.swing.JLabel();
        c_codeplugLbl  = new javax.swing.JLabel();
        
        m_stationControlFirmwareLbl  = new javax.swing.JLabel();
        m_stationWirelineFirmwareLbl  = new javax.swing.JLabel();
        m_stationExciterFirmwareLbl  = new javax.swing.JLabel();
        m_stationBoot2FirmwareLbl  = new javax.swing.JLabel();
        m_stationBoot1FirmwareLbl  = new javax.swing.JLabel();
        m_codeplugLbl  = new javax.swing.JLabel();
        
        m_scTimestampLbl = new javax.swing.JLabel();
        m_swTimestampLbl = new javax.swing.JLabel();
        m_sb2TimestampLbl = new javax.swing.JLabel();
        m_sb1TimestmpLbl = new javax.swing.JLabel();
        
        // The listener argument is only written into this audit text; the dialog is the only
        // argument the screen keeps.
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
        			FILE, 
					"Enter buildScreen method" +
					"g_window" + window + "g_statusBarListener" + statusBarListener);
        
        m_window = window;
		
        // Six rows by one column, with 2-pixel gaps. GridLayout keeps the row count fixed, so
        // adding a seventh row panel would split the grid into two columns unless this count is
        // raised.
        SoftwareVersionPanel.setLayout(new GridLayout(6, 1, 2, 2));
        
        station_control_panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        c_stationControlFirmwareLbl.setText("Station Control Firmware ");
        c_stationControlFirmwareLbl.setToolTipText("Station Control Firmware Version");
        // Captions are 150 wide, values 100 and timestamps 150, so the left-aligned FlowLayout
        // rows line up as columns.
        c_stationControlFirmwareLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        station_control_panel.add(c_stationControlFirmwareLbl);
        
        m_stationControlFirmwareLbl.setText("N/A");
        m_stationControlFirmwareLbl.setToolTipText("Station Control Firmware Version");
        m_stationControlFirmwareLbl.setPreferredSize(new java.awt.Dimension(100, 20));
        station_control_panel.add(m_stationControlFirmwareLbl);
        
        m_scTimestampLbl.setText("N/A");
        m_scTimestampLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        station_control_panel.add(m_scTimestampLbl);
        
        SoftwareVersionPanel.add(station_control_panel);
        
        wirline_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        c_stationWirelineFirmwareLbl.setText("Station Wireline Firmware ");
        c_stationWirelineFirmwareLbl.setToolTipText("Wireline Board Firmware Version");
        c_stationWirelineFirmwareLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        wirline_panel.add(c_stationWirelineFirmwareLbl);
        
        m_stationWirelineFirmwareLbl.setText("N/A");
        m_stationWirelineFirmwareLbl.setToolTipText("Wireline Board Firmware Version");
        m_stationWirelineFirmwareLbl.setPreferredSize(new java.awt.Dimension(100, 20));
        wirline_panel.add(m_stationWirelineFirmwareLbl);
        
        m_swTimestampLbl.setText("N/A");
        m_swTimestampLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        wirline_panel.add(m_swTimestampLbl);
        
        SoftwareVersionPanel.add(wirline_panel);
        
        // The exciter row holds only a caption and a value, because no exciter timestamp label
        // exists.
        exciter_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        c_stationExciterFirmwareLbl.setText("Station Exciter Firmware ");
        c_stationExciterFirmwareLbl.setToolTipText("Exciter Module Firmware Version");
        c_stationExciterFirmwareLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        exciter_panel.add(c_stationExciterFirmwareLbl);
        
        m_stationExciterFirmwareLbl.setText("N/A");
        m_stationExciterFirmwareLbl.setToolTipText("Exciter Module Firmware Version");
        m_stationExciterFirmwareLbl.setPreferredSize(new java.awt.Dimension(100, 20));
        exciter_panel.add(m_stationExciterFirmwareLbl);
        
        SoftwareVersionPanel.add(exciter_panel);
        
        boot2_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        c_stationBoot2FirmwareLbl.setText("Station Boot2 Firmware ");
        c_stationBoot2FirmwareLbl.setToolTipText("Boot2 Firmware Version");
        c_stationBoot2FirmwareLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        boot2_panel.add(c_stationBoot2FirmwareLbl);
        
        m_stationBoot2FirmwareLbl.setText("N/A");
        m_stationBoot2FirmwareLbl.setToolTipText("Boot2 Firmware Version");
        m_stationBoot2FirmwareLbl.setPreferredSize(new java.awt.Dimension(100, 20));
        boot2_panel.add(m_stationBoot2FirmwareLbl);
        
        m_sb2TimestampLbl.setText("N/A");
        m_sb2TimestampLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        boot2_panel.add(m_sb2TimestampLbl);
        
        SoftwareVersionPanel.add(boot2_panel);
        
        boot1_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        c_stationBoot1FirmwareLbl.setText("Station Boot1 Firmware ");
        c_stationBoot1FirmwareLbl.setToolTipText("Boot1 Firmware Version");
        c_stationBoot1FirmwareLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        boot1_panel.add(c_stationBoot1FirmwareLbl);
        
        m_stationBoot1FirmwareLbl.setText("N/A");
        m_stationBoot1FirmwareLbl.setToolTipText("Boot1 Firmware Version");
        m_stationBoot1FirmwareLbl.setPreferredSize(new java.awt.Dimension(100, 20));
        boot1_panel.add(m_stationBoot1FirmwareLbl);
        
        m_sb1TimestmpLbl.setText("N/A");
        m_sb1TimestmpLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        boot1_panel.add(m_sb1TimestmpLbl);
        SoftwareVersionPanel.add(boot1_panel);
        
        codeplug_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        c_codeplugLbl.setText("Codeplug Version ");
        c_codeplugLbl.setToolTipText("Station Codeplug Version");
        c_codeplugLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        codeplug_panel.add(c_codeplugLbl);
        
        m_codeplugLbl.setText("N/A");
        m_codeplugLbl.setToolTipText("Station Codeplug Version");
        // The codeplug value is 150 wide rather than the 100 used by the other value labels,
        // leaving room for the text that getConvertedCPVer returns.
        m_codeplugLbl.setPreferredSize(new java.awt.Dimension(150, 20));
        codeplug_panel.add(m_codeplugLbl);
        
        SoftwareVersionPanel.add(codeplug_panel);
        
        add(SoftwareVersionPanel, java.awt.BorderLayout.CENTER);
        
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");
        
	}
	
	/**
	 * Clears every value and timestamp label back to "N/A" and sets m_stationOk back to true. It
	 * leaves m_hardware_vers untouched, so a rejection by updateHardwareVersion survives a reset.
	 * Calling it before buildScreen throws NullPointerException.
	 */
	public void initialize() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				FILE, 
				"Enter initialize()");
		
		m_stationControlFirmwareLbl.setText("N/A");
		m_stationWirelineFirmwareLbl.setText("N/A");
		m_stationExciterFirmwareLbl.setText("N/A");
		m_stationBoot2FirmwareLbl.setText("N/A");
		m_stationBoot1FirmwareLbl.setText("N/A");
		m_scTimestampLbl.setText("N/A");
		m_swTimestampLbl.setText("N/A");
		m_codeplugLbl.setText("N/A");
		m_sb2TimestampLbl.setText("N/A");
		m_sb1TimestmpLbl.setText("N/A");
		m_stationOk = true;
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
				FILE, 
				"Exit initialize()");
	}

	/**
	 * Handles the hardware version reply
	 * 
	 * @param errorCode result code of the request
	 * @param hardwareVersion reported hardware version
	 */
	public void updateHardwareVersion(int errorCode, String hardwareVersion) {
				
		// The null checks below depend on hardwareVersion: on a zero code it is compared with
		// equals, so a null version throws NullPointerException.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				FILE,
				" Enter updateHardwareVersion "+
				"g_error" + errorCode + "g_hardwareVers" + hardwareVersion);

		/*
		 * Desktop Tac has been detected so return an appropriate errorMessage
		 * and close the window.
		 */
		switch(errorCode) {
				        
        // A successful reply is rejected only when the hardware text exactly matches one of the
        // two listed names. In that case the popup shows first, then the dialog is hidden, the
        // hardware flag is cleared and the current window is closed through RssWindowHandler. Any
        // other name falls through with nothing changed.
        case 0:
        	if (hardwareVersion.equals("OMNITAC") || hardwareVersion.equals("ASTROTAC") ){
        		popupError(-589824);
        		m_window.setVisible(false);
        		m_hardware_vers = false;
                RssWindowHandler.getInstance().closeCurrentWindow();
        	}
        	break;
        // these errors leave the window open
        case -196414:
       // These four codes leave both the labels and m_hardware_vers as they were.
       case -196417:
       case -196412:
       case -196475: 
            break;
        // Any other failure shows its own code in a popup and closes the window.
        default:
    		// The popup receives the caller's own code, unlike the zero case, which uses a fixed
    		// code.
    		popupError(errorCode);
            RssWindowHandler.getInstance().closeCurrentWindow();
    		m_window.setVisible(false);
    		m_hardware_vers = false;
            break;
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
				FILE, 
				"Exit updateHardwareVersion");
	}
	
	/**
	 * Starts true and turns false only in updateHardwareVersion; nothing shown sets it back.
	 */
	public boolean isHardwareValid() {
		return m_hardware_vers;
	}
	
	public boolean isStationControlValid() {
		// True only when both the station flag and the hardware flag are still true.
		return m_stationOk && m_hardware_vers;
	}
	
	public void updateStaControlFw( int errorCode, String staControlFw ) {		
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				FILE,
				" Enter updateStaControlFw"+
				"g_error" + errorCode + "g_staControlFw" + staControlFw);

		// On failure the label keeps its previous text and no popup appears.
		// updateStationControlTimestamp also writes this label, so whichever successful reply
		// arrives last decides what is shown.
		if (errorCode == 0)
			m_stationControlFirmwareLbl.setText(staControlFw);
			
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
			FILE, 
			"Exit updateStaControlFw");
	}
	
	public void updateStaExciterFw(int errorCode, String staExciterFw) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				FILE,
				" Enter updateStaExciterFw"+
				"g_error" + errorCode + "g_staExciterFw" + staExciterFw);

		// The exciter reply never raises a popup; a failure puts "N/A" back into the label.
		if (errorCode != 0) {
			m_stationExciterFirmwareLbl.setText("N/A");
		}
		else
			m_stationExciterFirmwareLbl.setText(staExciterFw);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
				FILE, 
				"Exit updateStaExciterFw");
	}
	
	public void updateStaWirelineFw(int errorCode, String staWirelineFw) {
		

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				FILE,
				" Enter updateStaWirelineFw"+
				"g_error" + errorCode + "g_staWirelineFw" + staWirelineFw);

		// A failure shows a fixed error popup and leaves the label unchanged; the reply's own code
		// is only audited.
		if (errorCode != 0) {
					popupError(-589880);
		}
		else
			m_stationWirelineFirmwareLbl.setText(staWirelineFw);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
				FILE, 
				"Exit updateStaWirelineFw");
		
	}
	
	/**
	 * Failure shows a fixed popup and keeps the old label text.
	 */
	public void updateCodeplugVer(int errorCodeplugVer, String codePlugVer) {
		
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				FILE,
				" Enter updateCodeplugVer"+
				"g_error" + errorCodeplugVer + "g_codePlugVer" + codePlugVer);

		// On success the raw version is passed through CodeplugUtilities.getConvertedCPVer and
		// only the converted text is displayed.
		if (errorCodeplugVer != 0) {
			popupError(-589882);
		}
		else
			m_codeplugLbl.setText(CodeplugUtilities.getConvertedCPVer(codePlugVer));
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
				FILE, 
				"Exit updateCodeplugVer");
		
	}
	
    public void updateStationControlTimestamp(int errorCode, String staControl,
    				 String date, String time) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
                FILE,
                " Enter updateStationControlTimestamp"+
                "g_error" + errorCode + "g_staControl" + staControl);
        
        // On failure only the timestamp is blanked, with a single space, and the firmware label is
        // kept. On success both are written, the timestamp as date and time joined by one space,
        // so "D" and "T" show as "D T".
        if (errorCode != 0) {
            m_scTimestampLbl.setText(" ");
            
        } else {
        	m_stationControlFirmwareLbl.setText(staControl);
            m_scTimestampLbl.setText((date + " " + time));
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
                FILE, 
                "Exit updateStationControlTimestamp");
    }
    
    public void updateStationWirelineTimestamp(int errorCode, String staWireline,
    				String date, String time) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
                FILE,
                " Enter updateStationWirelineTimestamp"+
                "g_error" + errorCode + "g_staWireline" + staWireline);
        
        // On failure the timestamp becomes a single space; the staWireline argument is only
        // audited and never displayed.
        if (errorCode != 0) {
            m_swTimestampLbl.setText(" ");
        } else {
        	// The timestamp is skipped when the wireline value label reads DISABLED in any letter
        	// case. That text can only come from updateStaWirelineFw, so that reply must be
        	// handled before this one for the check to see it.
        	if (!m_stationWirelineFirmwareLbl.getText().equalsIgnoreCase("DISABLED")) {
        		m_swTimestampLbl.setText((date + " " + time));
        	}
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
                FILE, 
                "Exit updateStationWirelineTimestamp");
    }
    
    public void updateStationboot2(int errorCode, String staBoot2,
    			String date, String time) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
                FILE,
                " Enter updateStationboot2"+
                "g_error" + errorCode + "g_staBoot2" + staBoot2);
        
        // The boot rows reset the timestamp to "N/A" on failure rather than a blank, and they keep
        // the firmware label as it was.
        if (errorCode != 0) {
        	m_sb2TimestampLbl.setText("N/A");
        } else {
        	m_stationBoot2FirmwareLbl.setText(staBoot2);
            m_sb2TimestampLbl.setText((date + " " + time));
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
                FILE, 
                "Exit updateStationboot2");
    }
    
    public void updateStationboot(int errorCode, String staBoot,
    					String date, String time) {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
                FILE,
                " Enter updateStationboot"+
                "g_error" + errorCode + "g_staBoot" + staBoot);
        
        // Same pattern as the boot2 handler: a failure resets only the timestamp to "N/A", while
        // success writes the version and the "date time" text.
        if (errorCode != 0) {
        	m_sb1TimestmpLbl.setText("N/A");
        } else {
        	m_stationBoot1FirmwareLbl.setText(staBoot);
            m_sb1TimestmpLbl.setText((date + " " + time));
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
                FILE, 
                "Exit updateStationboot");
    }
    
    public void handleStartPortSession(int errorCode) {
    	
    	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				FILE,
				"Enter handleStartSession" + 
			    errorCode);
    	// A failed session start shows a fixed popup and hides the dialog with the deprecated
    	// hide. It does not go through RssWindowHandler, and it does not change either validity
    	// flag.
    	if (errorCode != 0) {
    		popupError(-70);
    		m_window.hide();
    	}
    	
   		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
   				FILE, 
   				"Exit handleStartSession");
    }
    /**
     * This method pops up the message for the given error code
     */
    private void popupError(int errorCode) {
    	// Every popup in this screen goes through the one ErrorPopup instance created with the
    	// panel.
    	m_errorPopup.display(errorCode);
	}

	/**
	 * This method hides the screen, reporting an error if closing failed.
	 */
	public void closeScreen(int errorCode) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, 
				"FILE", 
				"Enter closeScreen " + 
				"method ");
		
		// A nonzero code is audited as an unexpected condition and shows a fixed popup, but
		// closing continues anyway.
		if ( errorCode != 0 ) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, 
					"FILE", 
					"Unable to close screen " );
			popupError(-85);
			
		}
		
		// The dialog is hidden on both paths, whatever the error code.
		m_window.setVisible(false);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, 
				"FILE", 
				"Exit closeScreen " + 
				"method " );
				
	}

}
