/*
 * Panel of the enable/disable station dialog, showing a warning, Station Enable, Station Disable
 * and Help buttons, and the current station state. buildScreen must run first, because it stores
 * the dialog that every other method uses to set the cursor or hide the window. The other public
 * methods are callbacks that take a command's error code and, for some, its reply text. They
 * update the state label, show error popups and set m_showScreen, which the maker reads when
 * deciding whether to show the dialog. isHardwareValid and the two confirmation methods return
 * booleans named beside the status read and the enable and disable commands in the maker's
 * listener rules.
 */
package rss.gui.tools;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import rss.audit.Audit;
import rss.gui.help.ServiceWindowHelpButton;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

public class StationEnableDisable extends JPanel implements RssConstants, RssErrorCodes
{

	/**
	 * Label texts: the disable-on state reads Disabled, and the disable-off state reads Enabled.
	 */
	private final String STATION_DISABLE_ON = "Disabled";
	private final String STATION_DISABLE_OFF = "Enabled";
	private final String STATION_DISABLE_UNKN = "Unknown";
	
	/**
	 * Public, and named as strings in the maker's listener rules.
	 */
	public JButton m_enableBtn;
	
	public JButton m_disableBtn;								

	public ServiceWindowHelpButton m_helpBtn;
								
	private JDialog g_window;

	private ErrorPopup g_errorPopup = new ErrorPopup();
	private InfoPopup g_infoPopup = new InfoPopup();
	
	private ConfirmationPopup g_confirmPopup = new ConfirmationPopup();	
	private JTextArea g_warningTArea;

	private JLabel g_currentStateLbl;
	private JLabel g_currentState;
	private static final String FILE = "StationEnableDisable";
	
	/**
	 * Becomes true only when the hardware version is accepted or one of the listed errors arrives.
	 * initialize does not reset it, so once set it stays true for this panel.
	 */
	private boolean g_hardwareVers = false;
	/**
	 * Read by the maker right after startProcess to choose whether the dialog is shown; callbacks
	 * that close the screen set it to false.
	 */
	public boolean m_showScreen = true;
	
	public StationEnableDisable()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method ");

		g_warningTArea = new JTextArea();
		g_currentState = new JLabel();
		m_disableBtn = new JButton();
		m_enableBtn = new JButton();

		g_currentStateLbl = new JLabel();
				
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");	
	}

	public void buildScreen(JDialog window, StatusBarListener statusBarListener)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, 
			"Enter buildScreen g_window " + window + "g_statusBarListener " + statusBarListener);
		JPanel buttonPanel = new JPanel();
		
		g_window = window;
		setLayout(new GridBagLayout());

		
		g_warningTArea.setPreferredSize(new Dimension(400, 200));
		g_warningTArea.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		g_warningTArea.setText(
			"This screen will allow you to permanently enable or permanently disable the station.\n\n" +
			"The Station Enable and Station Disable commands will reset the station. " +
			"Remember that if the station resets 10 times within 10 minutes, the station will go into RSS only mode.  " +
			"To recover from this, send another Station Enable command.");
		// The background is copied from the panel and editing is turned off, so the area reads
		// like a label, and word wrap keeps the long text within its 400 by 200 size.
		g_warningTArea.setBackground(getBackground());
		g_warningTArea.setEditable(false);
		g_warningTArea.setLineWrap(true);
		g_warningTArea.setWrapStyleWord(true);
		GridBagAdder.add(this,  g_warningTArea, 0, 0, 0, 0, 1, 1, 
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0, 0, 0, 0, 0);

		buttonPanel.setLayout(new GridBagLayout());
		GridBagAdder.add(this, buttonPanel, 0, 1, 0, 0, 1, 1,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 0, 5, 0, 0, 0);

		m_enableBtn.setToolTipText("Enable the station.");
		m_enableBtn.setText("Station Enable");
		GridBagAdder.add(buttonPanel, m_enableBtn, 0, 0, 0, 0, 1, 1,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 10, 0, 0);

		m_disableBtn.setToolTipText("Disable the station.");
		m_disableBtn.setText("Station Disable");
		GridBagAdder.add(buttonPanel, m_disableBtn, 1, 0, 0, 0, 1, 1, 
		GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 10, 0, 0);


		Vector tempVector = new Vector();
		tempVector.add("station_enadis_help");
		m_helpBtn = new ServiceWindowHelpButton(tempVector);
		m_helpBtn.setToolTipText("Provides screen help.");
		m_helpBtn.setText("Help");
		GridBagAdder.add(buttonPanel, m_helpBtn, 2, 0, 0, 0, 1, 1, 
		GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 0, 0, 0);
		
		
		g_currentStateLbl.setToolTipText("Indicates the current station state.");
		g_currentStateLbl.setHorizontalAlignment(SwingConstants.RIGHT);
		g_currentStateLbl.setText("Station Status:");
		GridBagAdder.add(buttonPanel, g_currentStateLbl, 0, 1, 0, 0, 1, 1, 
		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0, 0, 0, 10, 10, 0);

		g_currentState.setToolTipText("Indicates the current station state.");
		g_currentState.setHorizontalAlignment(SwingConstants.LEFT);
		g_currentState.setText(" ");
		GridBagAdder.add(buttonPanel, g_currentState, 1, 1, 0, 0, 1, 2, 
		GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0, 0);


		// Only the two action buttons get status bar messages: focusing either one shows its text,
		// and losing focus clears the bar.
		statusBarListener.registerComponent(m_enableBtn, new String("Click the button to enable the station."));
		statusBarListener.registerComponent(m_disableBtn, new String("Click the button to disable the station."));
				
		// The wait cursor stays until a reply callback restores the default cursor.
		g_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen");
	}

	public void initialize()
	{

		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter initialize ");

		// Clears the previous state, so a reopened dialog does not show a stale value before the
		// new status arrives.
		g_currentState.setText(" ");
		
		m_showScreen = true;


		g_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit initialize");
	}
	
	public void handleStartSession(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, 
		FILE,  "Enter handleStartSession g_error " + g_error);

		// Any nonzero error shows popup -70 instead of the returned code, then hides the dialog.
		if (g_error != 0 )
		{
			g_errorPopup.display(-70);
			g_window.hide();
		}
		
		Audit.audit(AUDIT_APP_EXIT_METHOD, 
		 FILE, "Exit handleStartSession");
	}
	
	public void updateHardwareVersion(int g_error, String g_hardwareVersion)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateHardwareVersion g_error " + g_error +
			"g_hardwareVers "+g_hardwareVersion);
		// OMNITAC and ASTROTAC are refused with popup -181 and the dialog is closed; any other
		// version marks the hardware as valid.
		if (g_error == 0)
		{
			if((g_hardwareVersion.equals("OMNITAC"))||(g_hardwareVersion.equals("ASTROTAC")))
			{
				g_errorPopup.display(-181);
				m_showScreen = false;	
				g_window.setVisible(m_showScreen);
			}
			else
			{
				g_hardwareVers = true;
			}
		}
		else
		{
			// These errors still let the station status be read
			if( g_error == -196414 || g_error == -196417 ||
					  g_error == -196412 || g_error == -196475)
			{
				g_hardwareVers =true;	
			}
			else
			{
				// Any other error is shown with its own code and closes the dialog.
				g_errorPopup.display(g_error);
				m_showScreen = false;	
				g_window.setVisible(m_showScreen);
			}
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD, 
	 		FILE, "Exit updateHardwareVersion");
	}
	public void closeScreen(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter closeScreen g_error " + g_error);
		m_showScreen = false;	
		g_window.setVisible(m_showScreen);
		g_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(AUDIT_APP_EXIT_METHOD, 
	 		FILE, "Exit closeScreen");
	}

	public void updateStationStatusGet(int g_error, String g_value)
	{
		String stationStatus;
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateStationStatusGet g_error " +g_error +
			"g_value " + g_value);

		if (g_error == 0)
		{
			// Index 17 must exist. A shorter reply throws StringIndexOutOfBoundsException, which
			// is an IndexOutOfBoundsException, and shows Unknown. Digits 8 to B (high bit set,
			// next bit clear) show Enabled, C to F (both bits set) show Disabled, and 0 to 7 or
			// any non-hex character show Unknown. For example, a reply whose eighteenth character
			// is 'c' is upper-cased to 'C' and shows Disabled.
			try
			{
				// The hex digit at index 17 of the status reply holds the enable/disable state
				switch(g_value.toUpperCase().charAt(17))
				{
					case '8' : case '9' : case 'A' : case 'B' :
						stationStatus = STATION_DISABLE_OFF;
						g_currentState.setText(stationStatus);
						break;
					case 'C' : case 'D' : case 'E' : case 'F' :
						stationStatus = STATION_DISABLE_ON;
						g_currentState.setText(stationStatus);
						break;
					default :
						stationStatus = STATION_DISABLE_UNKN;
						g_currentState.setText(stationStatus);
						break;
				}
			}
			catch (IndexOutOfBoundsException ibe)
			{
					stationStatus = STATION_DISABLE_UNKN;
					g_currentState.setText(stationStatus);
			}
		}
		else
		{
			// A failed status read closes the screen.
			g_errorPopup.display(g_error);
			m_showScreen = false;	
			g_window.setVisible(m_showScreen);
		}
		
		// The default cursor is restored whether or not the read worked, ending the wait set in
		// buildScreen or initialize.
		g_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR ));
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit updateStationStatusGet");		
	}

	public void updateStationEnableSet(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateStationEnableSet g_error " +
			 g_error);
		if (g_error == 0)
		{
			
			// A successful enable sets the label directly, without reading the status again.
			g_currentState.setText(STATION_DISABLE_OFF);	
		}
		else
		{
			// On failure the label keeps its earlier text and the dialog stays open.
			g_errorPopup.display(g_error);
		}
		g_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR ));
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  " Exit updateStationEnableSet");		
	}

	public void updateStationDisableSet(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateStationDisableSet g_error " +
			g_error);
		if (g_error == 0)
		{
			g_currentState.setText(STATION_DISABLE_ON);
		}
		else
		{
			g_errorPopup.display(g_error);
		}
		g_window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR ));
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit updateStationDisableSet");		
	}


	/**
	 * Blocks on the confirmation popup and returns the popup's status after it closes; the message
	 * warns that the station will reset.
	 */
	public boolean isEnableConfirmed()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isEnableConfirmed ");
		g_confirmPopup.display("You Have Chosen to Enable The Station. " +
			"This Will Reset The Station. Do you want to continue?" );
		boolean enableStation = g_confirmPopup.getStatus();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isEnableConfirmed enableStation " + enableStation);
		return enableStation;
	}

	
	public boolean isDisableConfirmed()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isDisableConfirmed ");
		g_confirmPopup.display( "You Have Chosen to Disable The Station. " +
			"This Will Reset The Station. Do you want to continue?" );
		boolean disableStation = g_confirmPopup.getStatus();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit isDisableConfirmed disableStation " + disableStation);
		return disableStation;
	}

	/**
	 * Named with the status read in the maker's listener rules; see g_hardwareVers for when it
	 * turns true.
	 */
	public boolean isHardwareValid()
	{
		return g_hardwareVers;
	}
}
