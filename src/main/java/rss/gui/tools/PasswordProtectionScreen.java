/*
 * Panel for changing a device password, with fields for the current, new and confirmed password
 * plus OK, Cancel and help buttons, placed in a dialog handed to buildScreen. buildScreen must run
 * first, because every other method uses the fields or m_window it creates. isPasswordValid checks
 * the new-password entries. setPasswords then collects the values in upper case, with NONE
 * standing for an empty entry, and shows a wait cursor. The remaining public methods take a reply
 * error code and, on failure or completion, show a popup and hide the dialog, recording that in
 * m_showScreen.
 */
package rss.gui.tools;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import rss.audit.Audit;
import rss.gui.help.ServiceWindowHelpButton;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * The button fields are public, and their names match the strings "m_okBtn" and "m_cancelBtn" in
 * PasswordProtectionScreenMaker's listener rules table.
 */
public class PasswordProtectionScreen extends JPanel implements RssConstants, RssErrorCodes
{
    /**
     * Compared case-insensitively with the password state reply, so "enabled" also counts.
     */
    private static final String ENABLED = "ENABLED";	
    /**
     * Both bounds are inclusive: a new password of 5 to 8 characters passes, while 4 or 9
     * characters is rejected.
     */
    private static final int MIN_PASS_LEN = 5;
    private static final int MAX_PASS_LEN = 8;
    /**
     * Stands for an empty entry in setPasswords, and handlePaswdSet checks for it to pick its
     * popup.
     */
    private static final String NONE = "NONE";
    private static final String _FILE_ = "PasswordProtectionScreen";

    //Graphics tools
    private JLabel m_currPaswdLbl;
    private JPasswordField m_currPaswdFld;
    private JLabel m_newPaswdLbl;
    private JPasswordField m_newPaswdFld;
    private JLabel m_conNewPaswdLbl;
    private JPasswordField m_conNewPaswdFld;
    public JButton m_okBtn;
    public JButton m_cancelBtn;
    private ServiceWindowHelpButton m_helpBtn;
	

    //Import tools
    private ErrorPopup m_errorPopup = new ErrorPopup ();
    private InfoPopup m_infoPopup = new InfoPopup (); 
    /**
     * Set only by buildScreen; it stays null until then.
     */
    private JDialog m_window; 						//window handle

    //Local Variables for opening the screen
    private String m_currentPassword;
    /**
     * Null until setPasswords fills it. handlePaswdSet calls equals on it in its success path, so
     * that path needs setPasswords to have run first.
     */
    private String m_newPassword;
	/**
	 * Set by updatePaswdState from the device reply; any state other than ENABLED gives false.
	 */
	public boolean m_paswdEnabled = false;
	/**
	 * Cleared whenever a reply hides the dialog. PasswordProtectionScreenMaker.buildService reads
	 * it so that a dialog already closed during startup is not shown again.
	 */
	boolean m_showScreen = true;


	//Public methods

    //Constructor method
    public PasswordProtectionScreen()
    {
		Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter constructor method");
		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit constructor method");
	}

    //Method to create the actual data input window
    public void buildScreen(StatusBarListener statusBarListener, Object window)
    {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter " + _FILE_ +":buildScreen g_window " + window + "g_statusBarListener " + statusBarListener);
		// The argument must be a JDialog, or this cast throws ClassCastException.
		m_window = (JDialog)window;
		// Four rows, one column and 5-pixel gaps. The rows follow the order in which the four
		// panels are added further down.
		setLayout(new GridLayout (4,1,5,5));

		//Current password entry panel
		JPanel currPaswdPanel = new JPanel();
		currPaswdPanel.setLayout(new FlowLayout (FlowLayout.LEFT ));
		m_currPaswdLbl = new JLabel ("Enter Current Password");
		m_currPaswdLbl.setPreferredSize (new Dimension(140,25));
		currPaswdPanel.add (m_currPaswdLbl);
		m_currPaswdFld = new JPasswordField ();
		m_currPaswdFld.setToolTipText ("Enter The Current Station Password");
		m_currPaswdFld.setNextFocusableComponent (m_newPaswdFld);
		m_currPaswdFld.setPreferredSize (new Dimension(100,25));
		currPaswdPanel.add (m_currPaswdFld);
		
		//New password entry panel
		JPanel newPaswdPanel = new JPanel();
		newPaswdPanel.setLayout(new FlowLayout (FlowLayout.LEFT ));
		m_newPaswdLbl = new JLabel ("Enter New Password");
		m_newPaswdLbl.setPreferredSize (new Dimension(140,25));
		newPaswdPanel.add (m_newPaswdLbl);
		m_newPaswdFld = new JPasswordField ();
		m_newPaswdFld.setToolTipText ("Enter The New Station Password");
		m_newPaswdFld.setNextFocusableComponent (m_conNewPaswdFld);
		m_newPaswdFld.setPreferredSize (new Dimension(100,25));
		newPaswdPanel.add (m_newPaswdFld);

		//Confirm password entry panel
		JPanel conNewPanel = new JPanel();
		conNewPanel.setLayout(new FlowLayout (FlowLayout.LEFT ));
		m_conNewPaswdLbl = new JLabel ("Confirm New Password");
		m_conNewPaswdLbl.setPreferredSize (new Dimension(140,25));
		conNewPanel.add (m_conNewPaswdLbl);
		m_conNewPaswdFld = new JPasswordField ();
		m_conNewPaswdFld.setToolTipText ("Confirm The New Station Password");
		m_conNewPaswdFld.setNextFocusableComponent (m_okBtn);
		m_conNewPaswdFld.setPreferredSize (new Dimension(100,25));
		conNewPanel.add (m_conNewPaswdFld);

		//Buttons panel	
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout( new FlowLayout(FlowLayout.CENTER ));
		m_okBtn = new JButton ("OK");
		m_okBtn.setNextFocusableComponent (m_cancelBtn);
		m_okBtn.setToolTipText ("Click To Send The Password To The Device");
		btnPanel.add (m_okBtn);
		JLabel tmpLabel1 = new JLabel (" ");
		tmpLabel1.setPreferredSize (new Dimension(30,30));
		btnPanel.add (tmpLabel1);
		m_cancelBtn = new JButton ("Cancel");
		m_cancelBtn.setToolTipText ("Close The Screen");
		btnPanel.add (m_cancelBtn);
		JLabel tmpLabel2 = new JLabel (" ");
		tmpLabel2.setPreferredSize (new Dimension(30,30));
		btnPanel.add (tmpLabel2);
		Vector helpTopics = new Vector();
		helpTopics.add ("change_pswd_help");
		m_helpBtn = new ServiceWindowHelpButton (helpTopics);
		m_helpBtn.setToolTipText ("Provides help for this screen");
		btnPanel.add(m_helpBtn);
		

        add (currPaswdPanel);
		add (newPaswdPanel);
		add (conNewPanel);
		add (btnPanel);


    	    //Initialize the gui
	     this.initialize();

		    //Register Components with the listener
	   	statusBarListener.registerComponent (m_currPaswdFld, "Enter The Current Password If Any");
		statusBarListener.registerComponent (m_newPaswdFld, "Enter The New Station Password");
		statusBarListener.registerComponent (m_conNewPaswdFld, "Confirm The New Station Password");
		statusBarListener.registerComponent (m_okBtn, "Click To Set The New Password");
		statusBarListener.registerComponent (m_cancelBtn, "Click To Exit The Screen");
		statusBarListener.registerComponent (m_helpBtn, "Click to get help on screen.");

		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit " + _FILE_ + ":buildScreen ");
    }

	//Initializes the data input window
    public void initialize()
    {
		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Enter " + _FILE_ +":initialize ");
	
		// Clearing the fields and the stored passwords keeps an earlier entry from carrying over
		// when the dialog is reopened.
		m_currPaswdFld.setText ("");
		m_newPaswdFld.setText ("");
		m_conNewPaswdFld.setText ("");
	    m_currentPassword = null;
		m_newPassword = null;

		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit " + _FILE_ + ":initialize ");
    }
	
	//Locks the window
	public void lockWindow()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter lockWindow()");
		
		//--- Lock Screen ---
		m_window.setEnabled(false);

		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit lockWindow()");
	}
	
    //Checks to see if the password field is empty
    private boolean isPasswordEmpty(JPasswordField passField)
	{
		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Enter isPasswordEmpty ");

		boolean retVal = false;
        // An empty field gives "" and so counts as empty; any character, including a space, makes
        // it non-empty.
        if (passField.getText().equals(""))  //the get text method is deprecated
            retVal = true;
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit isPasswordEmpty ");
        return retVal;
    }
	//checks to see that the password entered is alpha-numeric
	 private boolean isAlphanumeric (char[] src)
	{
		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Enter isAlphanumeric ");
		
		// The string length equals the array length, so the loop covers every character. An empty
		// array returns true, and the first non-letter, non-digit character returns false; for
		// example, "abc-1" fails at index 3.
		String tmp = String.valueOf(src);
        int m_len = tmp.length();

		for (int i=0; i< m_len ;i++)
        {
			if (!Character.isLetterOrDigit(src[i]))
  	        {
				return false; 
            }
        }
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit isAlphanumeric ");
		return true;
	}


	//Checks to see if the input is valid - called when ok button is pressed
    public boolean isPasswordValid()
    {
        Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Enter isPasswordValid ");
		boolean retVal = false;
		char[] passwd = null;
		char[] conPasswd = null;
		String tmpPasswd = m_newPaswdFld.getText();
		String tmpConPasswd = m_conNewPaswdFld.getText();
		passwd = m_newPaswdFld.getPassword();
		conPasswd = m_conNewPaswdFld.getPassword();

    	// When both new fields are empty, no checks run and the result is true. setPasswords then
    	// sends NONE as the new password. If only one field is empty, the mismatch branch rejects
    	// the input.
    	if (isPasswordEmpty(m_newPaswdFld) && isPasswordEmpty(m_conNewPaswdFld))
		{
			// Nothing to validate when no new password is given
		}
		else if (!tmpPasswd.equalsIgnoreCase(tmpConPasswd))
        {
			m_errorPopup.display(-172);
            m_newPaswdFld.setText ("");
			m_conNewPaswdFld.setText ("");
			return false;
		}
        else if ((tmpPasswd.length() > MAX_PASS_LEN)|| (tmpPasswd.length() < MIN_PASS_LEN))
        {
			m_errorPopup.display(-173);
            m_newPaswdFld.setText ("");
			m_conNewPaswdFld.setText ("");
			return false;
		}
		else if (isAlphanumeric(passwd) != true)
		{
			m_errorPopup.display(-175);
            m_newPaswdFld.setText ("");
			m_conNewPaswdFld.setText ("");
			return false;
        }
    			    
       
        Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit isPasswordValid ");
		return true;
    }


 //Called when the handleStartSession g_guiUpdater command is arrived
    public void handleStartSession(int error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter handleStartSession" + error);
        
		// Any non-zero error hides the dialog after the popup, ending the session.
		if (error != 0)
		{
			m_errorPopup.display(-70);
			m_showScreen = false;
			m_window.setVisible(m_showScreen);
		}
       
        Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit handleStartSession");    
	}


    //Called when the updateHardware g_guiUpdater command has arrived
    public void updateHardwareVersion(int error, String hardwareVers)
    { 
        Audit.audit (AUDIT_APP_ENTER_METHOD, toString(), " Enter updateHardwareVersion()"+
			" g_error" + error + "g_hardwareVers" + hardwareVers);

        // These codes are treated like zero: no popup is shown and the screen stays open. Every
        // other code is displayed and hides the dialog.
        if (error == 0
        || error == -196414
        || error == -196417
        || error == -196412
        || error == -196475)
        {
		   // Accepted codes, keep the screen open
        }
		else
		{
			m_errorPopup.display(error);
			m_showScreen = false;
			m_window.setVisible(m_showScreen);
		}
        
        Audit.audit(AUDIT_APP_EXIT_METHOD, toString(), "Exit updateHardwareVersion()");
    }

    //Called when the updatePaswdState g_guiUpdater command is arrived
    public void updatePaswdState(int error, String passState)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter updatePaswdState: g_passState = " +
            passState + "g_error = " + error);
        
        // A zero error accepts the reported state. Otherwise the error is displayed and the dialog
        // is hidden.
        if (error == 0)
		{
		
		    if (passState.equalsIgnoreCase(ENABLED))
            {
	           m_paswdEnabled = true;
            }
		    else
		    {
			    m_paswdEnabled = false;
		    }
        }
		else
		{
			m_errorPopup.display(error);
			m_showScreen = false;
			m_window.setVisible(m_showScreen);
		}

		// Runs in both branches, undoing the lockWindow disable and any wait cursor.
		m_window.setEnabled(true); 
		m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR)); 

		Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit updatePaswdState");		     
    }
    

    //Called when the password set reply has arrived
    public void handlePaswdSet(int error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter handlePaswdSet" + error);
     
		
		// All three branches hide the dialog; they differ only in the popup. A non-zero error
		// shows the error, and a NONE new password shows one info message. Any other new password
		// shows another.
		if (error != 0)
		{
			m_errorPopup.display(error);
			
			m_showScreen = false;
			m_window.setVisible(m_showScreen);
		}
		else if (m_newPassword.equals(NONE))
		{
			m_infoPopup.display(-177);

			m_showScreen = false;
			m_window.setVisible(m_showScreen);
		}
		else
		{
			m_infoPopup.display(-178);

		    m_showScreen = false;
		    m_window.setVisible(m_showScreen);
		}
		
		m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));

			Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit handlePaswdSet");     
		    
	}


	//Return the actual password strings in a string array
    public Object[] setPasswords()
    {
        // Holds three slots: current, new and confirm. The new password fills both of the last
        // two, since isPasswordValid has already matched them.
        Object[] retVal = {null, null, null};
		
        Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter setPasswords");
		
		// The wait cursor stays until handlePaswdSet or closeScreen restores the default.
		m_window.setCursor (new Cursor (Cursor.WAIT_CURSOR));
       

        if (isPasswordEmpty(m_currPaswdFld))
        {
            m_currentPassword = NONE;
        }
        else
        {
            // The entry is upper-cased before sending; for example, "abc12" becomes "ABC12".
            m_currentPassword = m_currPaswdFld.getText().toUpperCase(); //the getText method is bing deprecated
        }

		// Mirrors isPasswordValid: NONE only when both new fields are empty; otherwise the new
		// field's text is used.
		if (isPasswordEmpty(m_newPaswdFld)&& isPasswordEmpty(m_conNewPaswdFld))
        {
            m_newPassword = NONE;
        }
        else
        {
            m_newPassword = m_newPaswdFld.getText().toUpperCase(); //the getText method is bing deprecated
        }

        retVal[0] = m_currentPassword;
		retVal[1] = m_newPassword;
		retVal[2] = m_newPassword;

        Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Enter setPasswords ");
		return retVal;
    }

	
 	//Closes the screen, reporting an error when the close request failed
	public void closeScreen(int errorCode)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter closeScreen method ");
		
		// A non-zero code only adds a popup; the dialog is hidden either way.
		if (errorCode != 0)
		{
			Audit.audit(AUDIT_UNEXPECTED_CONDITION,_FILE_,"Unable to close screen ");
			m_errorPopup.display(-85);
		}


		m_showScreen = false;
		m_window.setVisible(m_showScreen);
		m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));

        Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit closeScreen method ");
	}

}
