/*
 * Builds and drives a dialog panel that shows a station's metering pages as tabs, with station
 * access enable, disable and reset buttons, a station note and a keyup status below them. The
 * constructor creates the page panels, and adds the second receiver only when the stored system
 * type is conventional. buildScreen must run next, because it attaches the panel to the dialog and
 * creates the tabs, buttons and labels that the other methods use. Most of the remaining public
 * methods take a device error code, where zero is treated as success; they update labels, show
 * error popups, and lock, unlock or close the window. Tab changes click a hidden per-page init
 * button, and realTimeUpdate forwards monitor data to the page of the current tab.
 */
package rss.gui.service.screens;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.controller.RssWindowHandler;
import rss.gui.tools.RssStatusBarListener;
import rss.gui.tools.StatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;

/**
 * The AUDIT_* constants used throughout come from the implemented interfaces. ChangeListener lets
 * the panel receive selection changes from its own tabbed pane through stateChanged.
 */
public class QuantarMeteringScreen extends JPanel
    implements RssConstants,
               DeviceErrorCodes,
               AsciiCmdsRulesTable,
               RssErrorCodes,
			   ChangeListener
{

	/**
	 * These texts are written into the station note label after a successful access enable or
	 * disable.
	 */
	private final String STATION_STATUS_ON        = "ACCESS ENABLED";
	private final String STATION_STATUS_OFF	  	  = "ACCESS DISABLED";
	private final String STATION_STATUS_BTN_ON    = "Access Disable";
	private final String STATION_STATUS_BTN_OFF   = "Access Enable";
	private static final String FILE              = "QuantarMeteringScreen";
	/**
	 * These texts go into the keyup status label. unlockWindow compares the label against
	 * STATION_KEYED to choose whether the key-up or the dekey button is re-enabled.
	 */
	private final String STATION_NOT_KEYED 		  = "DeKeyed";
    private final String STATION_KEYED 		      = "Keyed";
    /**
     * The adapter is created with the instance. buildScreen registers it on the dialog so that
     * closing the dialog sets m_isCloseScreen and disables the window.
     */
    private GuiWindowAdapter m_exitWindowListener = new GuiWindowAdapter(this);

    public JTabbedPane       m_meteringScreenTab;
    public QuantarExciterPA        m_exciterPA;
    public QuantarReceiverPanel    m_receiver1;
    public QuantarReceiverPanel    m_receiver2;
    public QuantarPowerSupply      m_powerSupply;
    public QuantarUhso             m_uhso;
    public QuantarStationControl   m_stationControl;
	public JButton           m_stationAccessEnableBtn;
	public JButton           m_stationAccessDisableBtn;
	public JButton           m_stationResetBtn;
	public JLabel            m_stationStatusLbl;
	public JLabel            m_stationStatus;
	public JLabel            m_stationNoteLbl;
	public JLabel            m_stationNote;

	/**
	 * These buttons are never placed in the layout. stateChanged calls doClick on the one that
	 * matches the newly selected tab, which runs whatever action listeners are attached to it as
	 * that page's init.
	 */
	public JButton           m_exciterPAIni;
    public JButton           m_receiver1Ini;
    public JButton           m_receiver2Ini;
    public JButton           m_powerSupplyIni;
    public JButton           m_uhsoIni;
    public JButton           m_stationControlIni;
	
    private QuantarMeteringScreenMaker m_meteringMaker;
    private String m_tabTitle;
	/**
	 * The window adapter sets this flag while the dialog is closing. While it is true,
	 * stateChanged stops firing the per-tab init buttons. buildScreen resets it to false.
	 */
	private boolean m_isCloseScreen    = false;
 	/**
 	 * Holds the answer to the last reset confirmation prompt; isResetConfirmed returns it.
 	 */
 	private boolean m_stationReset     = false;
 	/**
 	 * Fixed once in the constructor. It decides whether the Receiver2 panel is created, built and
 	 * given a tab.
 	 */
 	private boolean m_isConventional   = false;
 	/**
 	 * Starts true and is set back to true at the start of each updateHardwareVersion call. It is
 	 * cleared only when the device reports an unsupported hardware version.
 	 */
 	private boolean m_isDeviceCompatible = true;

 	private StatusBarListener m_statusBarListener;
	private JDialog m_window;
	private ErrorPopup         m_errorPopup   = new ErrorPopup();
	private ConfirmationPopup  m_confirmPopup = new ConfirmationPopup();
	private JPanel m_stationButtonPanel;
	private JPanel m_stationStatusPanel;
	private JPanel m_stationNotePanel;
	/**
	 * The index of the tab last accepted by stateChanged. realTimeUpdate uses its title to pick
	 * the page that receives updates.
	 */
	public int m_currTabIndex=0;
	public int m_newTabIndex =0;


    /**
     * Creates the page panels but no Swing layout. m_receiver2 stays null unless the system type
     * is conventional, while init buttons are created for all six pages, Receiver2 included.
     */
    public QuantarMeteringScreen()
	{
        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter constructor method");
		m_exciterPA        = new QuantarExciterPA();
		m_receiver1        = new QuantarReceiverPanel();

		// Read once here. If the data store lookup fails or returns another value, the screen runs
		// without a second receiver for its whole life.
		m_isConventional   = isConventional();
		if(m_isConventional)
			{ m_receiver2  = new QuantarReceiverPanel();}

		m_powerSupply      = new QuantarPowerSupply();
		m_uhso             = new QuantarUhso();
		m_stationControl   = new QuantarStationControl();

		m_exciterPAIni         = new JButton();
    	m_receiver1Ini         = new JButton();
    	m_receiver2Ini         = new JButton();
    	m_powerSupplyIni       = new JButton();
    	m_uhsoIni              = new JButton();
    	m_stationControlIni    = new JButton();
        Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit constructor method");

    }

    /**
     * Builds the tabbed metering screen together with the station note,
     * the station access / reset buttons and the station keyup status.
    */
	public void buildScreen(JDialog window, RssStatusBarListener statusBarListener)
	{
        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter buildScreen method g_window"+window+"g_statusBarListener = "+statusBarListener);

		// Every later method that enables, hides or closes the dialog uses this reference, so
		// buildScreen must be called before any of them.
		m_window = window;
		m_window.addWindowListener(m_exitWindowListener);
		m_window.setSize(new Dimension(600,600));
		m_window.getContentPane().add(this);

        setLayout(new GridBagLayout());

        // Each page builds its own content against the same dialog and status bar listener before
        // it is added as a tab.
        m_exciterPA.buildScreen(m_window,statusBarListener);
		m_receiver1.buildScreen(m_window,statusBarListener);

		if(m_isConventional)
			{ m_receiver2.buildScreen(m_window,statusBarListener); }

		m_powerSupply.buildScreen(m_window,statusBarListener);
		m_uhso.buildScreen(m_window,statusBarListener);
		m_stationControl.buildScreen(m_window,statusBarListener);


		// stateChanged and realTimeUpdate match pages by these tab titles, so renaming a tab here
		// means changing their string comparisons too.
		m_meteringScreenTab   = new JTabbedPane();

		m_meteringScreenTab.addTab("Exciter/PA",m_exciterPA);

		m_meteringScreenTab.addTab("Receiver1",m_receiver1);

		if(m_isConventional)
			{ m_meteringScreenTab.addTab("Receiver2",m_receiver2); }

		m_meteringScreenTab.addTab("Power Supply",m_powerSupply);
		m_meteringScreenTab.addTab("UHSO",m_uhso);
		m_meteringScreenTab.addTab("Station Control / Wireline",m_stationControl);

		GridBagAdder.add(this,m_meteringScreenTab,0,0,1.0,1.0,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,0,10,0,0,0);

		// Both indexes start at 0 and the first added tab is already selected. So this selection
		// does not run a page init through stateChanged.
		m_meteringScreenTab.addChangeListener(this);
        m_meteringScreenTab.setSelectedIndex(0);
		m_currTabIndex = m_meteringScreenTab.getSelectedIndex();
		m_newTabIndex = m_meteringScreenTab.getSelectedIndex();

        JPanel stationNotePanel           = new JPanel();
        m_stationNote                     = new JLabel();
        m_stationNote.setText("Station Note: ");
        GridBagAdder.add(stationNotePanel,m_stationNote,1,1,0,0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,50,0,0);
		m_stationNoteLbl                  = new JLabel();
        m_stationNoteLbl.setText(" ");
        m_stationNoteLbl.setToolTipText("Indicates the current station access status");			
        GridBagAdder.add(stationNotePanel, m_stationNoteLbl,1,1,0,0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,50,0,0);
	    GridBagAdder.add(this,stationNotePanel,0,1,1.0,0.0,1,1,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,0,0,0,0,0);

		JPanel stationButtonPanel         = new JPanel();
		m_stationAccessEnableBtn          = new JButton();
		m_stationAccessEnableBtn.setLabel("Access Enable");
		m_stationAccessEnableBtn.setToolTipText("Enable the connected station");
		statusBarListener.registerComponent(m_stationAccessEnableBtn,"Click the button to Enable the connected station");
		GridBagAdder.add(stationButtonPanel,m_stationAccessEnableBtn,0,0,1.0,1.0,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,50,0,0);

		m_stationAccessDisableBtn         = new JButton();
		m_stationAccessDisableBtn.setLabel("Access Disable");
		m_stationAccessDisableBtn.setToolTipText("Disable the connected station");
		statusBarListener.registerComponent(m_stationAccessDisableBtn,"Click the button to Disable the connected station");
		GridBagAdder.add(stationButtonPanel,m_stationAccessDisableBtn,0,0,1.0,1.0,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,50,0,0);
		m_stationResetBtn          = new JButton();
		m_stationResetBtn.setLabel("Reset");
		m_stationResetBtn.setToolTipText("Resets the station");
		statusBarListener.registerComponent(m_stationResetBtn,"Click the button to Reset the station");
		GridBagAdder.add(stationButtonPanel,m_stationResetBtn,0,0,1.0,1.0,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,50,0,0);

        JPanel stationStatusPanel         = new JPanel();
		m_stationStatus                   = new JLabel();
        m_stationStatus.setText("Station Status: ");
        GridBagAdder.add(stationStatusPanel,m_stationStatus,1,1,0,0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,50,0,0);
        m_stationStatusLbl             = new JLabel();
        m_stationStatusLbl.setText(" ");
		m_stationStatusLbl.setToolTipText("Indicates the current station keyup status");
		// The exciter page also receives the keyup status label. In this class,
		// updateStationStatus writes the label and unlockWindow reads it.
		m_exciterPA.passStationStatus(m_stationStatusLbl);			
		GridBagAdder.add(stationStatusPanel, m_stationStatusLbl,1,1,0,0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,50,0,0);
		GridBagAdder.add(this,stationButtonPanel,0,2,1.0,0.0,1,1,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,0,0,0,0,0);
		GridBagAdder.add(this,stationStatusPanel,0,3,1.0,0.0,1,1,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL,0,0,0,0,0);
		// The controls, and the dialog itself, stay disabled until a later call to unlockWindow,
		// for example from startMtrSession.
		lockWindow();
		m_isCloseScreen = false;

		setSize(600,550);
		setPreferredSize(new Dimension(600,550));
		setBorder(BorderFactory.createEtchedBorder());
        Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit buildScreen() method");
	}
 	/**
 	 * Asks the user to confirm a reset. On yes, it raises the css.serialASCIITimeout system
 	 * property to 20000 and disables the dialog; updateResetDependencies later sets the property
 	 * back to 2500. The answer is stored for isResetConfirmed either way.
 	 */
 	public boolean isDeviceReset()
	{
		int counter =0;
  		Audit.audit(AUDIT_APP_ENTER_METHOD,toString(),"Enter isDeviceReset()");
   		m_confirmPopup.display("You Have Requested To Reset The Connected Device. Do You Wish To Proceed?");
		boolean rtnValue = m_confirmPopup.getStatus();

		if(rtnValue)
		{
	 	    System.setProperty("css.serialASCIITimeout",Integer.toString(20000));
	 	    m_window.setEnabled(false);
	    }

		m_stationReset = rtnValue;
		Audit.audit(AUDIT_APP_EXIT_METHOD,toString(),"Exit isDeviceReset(), arguments: rtnValue = "+rtnValue);
		return(rtnValue);
    }
	/**
	 * Returns the answer from the last isDeviceReset prompt, or false if no prompt has been shown
	 * yet.
	 */
	public boolean isResetConfirmed()
	{
  		Audit.audit(AUDIT_APP_ENTER_METHOD,toString(),"Enter isResetConfirmed()");
		Audit.audit(AUDIT_APP_EXIT_METHOD, toString(),"Exit isResetConfirmed(), arguments: m_stationReset = "+m_stationReset);
		return(m_stationReset);
    }
	/**
	 * Finishes a reset. It restores the timeout property to 2500 and shows a popup for any
	 * non-zero code. Then, whether the reset succeeded or failed, it hides the dialog and closes
	 * the current window.
	 */
	public void updateResetDependencies(int g_error)
	{
  		Audit.audit(AUDIT_APP_ENTER_METHOD,toString(),"Enter updateResetDependencies(), arguments: g_error = "+g_error);
    	System.setProperty("css.serialASCIITimeout",Integer.toString(2500));

		if(g_error != 0)
			{ popupError(g_error); }

		m_window.setVisible(false);
		RssWindowHandler.getInstance().closeCurrentWindow();
   		Audit.audit(AUDIT_EXIT_METHOD,toString(),"Exit updateResetDependencies()");
    }

	/**
	 * On success, it writes ACCESS ENABLED into the note label, locks the controls, re-enables the
	 * dialog, blocks the calling thread for 4000 ms, and then unlocks. If the sleep is
	 * interrupted, unlockWindow runs twice, which just re-enables the same controls again.
	 */
	public void updateStationEnableSet(int g_error)
	{
        Audit.audit(AUDIT_APP_ENTER_METHOD,toString(),"Enter updateStationEnabledSet g_error"+g_error);

		if(g_error == 0)
		{
			 m_stationNoteLbl.setText(STATION_STATUS_ON);
			 lockWindow();
			 m_window.setEnabled(true);

			 try {
				Thread.currentThread().sleep(4000);}
			 catch (InterruptedException iex) {
				unlockWindow();}
			 unlockWindow();
 		 }
		else
		{
			Audit.audit(AUDIT_UNEXPECTED_CONDITION,toString(),"unable to update station status");
			// Error -131087 is shown as popup -70, and every other failure shows its own code; for
			// example, -5 shows popup -5. On failure the lock state is left as it was.
			if(g_error == -131087)
				popupError(-70);
			else
				popupError(g_error);
		}
   		Audit.audit(AUDIT_APP_EXIT_METHOD,toString(),"Exit updateStationEnabledSet ");
	}

	/**
	 * Follows the same sequence and error mapping as updateStationEnableSet, but writes ACCESS
	 * DISABLED into the note label on success.
	 */
	public void updateStationDisableSet(int g_error)
	{
        Audit.audit(AUDIT_APP_ENTER_METHOD,toString(),"Enter updateStationDisabledSet g_error"+g_error);

		if(g_error == 0)
		{
			 m_stationNoteLbl.setText(STATION_STATUS_OFF);
			 lockWindow();
			 m_window.setEnabled(true);

			 try {
				Thread.currentThread().sleep(4000);}
			 catch (InterruptedException iex) {
				unlockWindow();}
			 unlockWindow();
 		 }
		else
		{
			Audit.audit(AUDIT_UNEXPECTED_CONDITION,toString(),"unable to update station status");
			if(g_error == -131087)
				popupError(-70);
			else
				popupError(g_error);
		}
   		Audit.audit(AUDIT_APP_EXIT_METHOD,toString(),"Exit updateStationDisabledSet ");
	}
/* The method is used to for handling static error conditions such as
 * station access set enable and it acts as a hub for sorting and processing
 * of such errors.
*/
	public void handleError(int g_error, String g_methodName)
	{

        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
                "Enter handleError"+g_error+"g_methodName"+g_methodName);

		// The method name is matched case-insensitively. Any other name only writes audit records,
		// and a null name throws NullPointerException.
		if(g_methodName.equalsIgnoreCase("updateStationEnableSet"))
		{
			updateStationEnableSet(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("updateStationDisableSet"))
		{
			updateStationDisableSet(g_error);
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit handleError");
	}

/**
 * Checks the hardware version reported by the device and closes the screen
 * when the device is not supported or the request failed.
*/
	public void updateHardwareVersion(int g_error, String g_hardwareVers)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE," Enter updateHardwareVersion g_error"+g_error+"g_hardwareVers"+g_hardwareVers);

        // Reset on every call so that an earlier unsupported result does not carry over.
        m_isDeviceCompatible = true;

        if(g_error != 0){

            // These four error codes are ignored completely: the window stays locked and no popup
            // is shown. Any other error unlocks the window, shows a popup and closes the current
            // window. For -131087 the popup is -70 and the dialog is also hidden first.
            if(g_error != -196414 &&
               g_error != -196417 &&
                   	  g_error != -196412 &&
                   	  g_error != -196475){

		  		unlockWindow();

		  		if(g_error == -131087)
				  		{
					  		popupError(-70);
							m_window.setVisible(false);
							RssWindowHandler.getInstance().closeCurrentWindow();
				  		}
		  		else
				  		{
					  		popupError(g_error);
							RssWindowHandler.getInstance().closeCurrentWindow();
                            }
            }
       }
       else{

            // On success, two specific hardware version strings mark the device as unsupported:
            // the flag is cleared, popup -589824 is shown and the screen is closed. A null version
            // string with a zero error code throws here.
            if(g_hardwareVers.equals("OMNITAC") || g_hardwareVers.equals("ASTROTAC")){

              m_isDeviceCompatible = false;
              unlockWindow();
              popupError(-589824);
              m_window.setVisible(false);
              RssWindowHandler.getInstance().closeCurrentWindow();
            }
        }
       Audit.audit(AUDIT_APP_EXIT_METHOD,FILE," Exit updateHardwareVersion ");
	}
/**
 * Closes the metering screen. On error the screen stays open, unless the
 * error indicates that access was denied.
*/
	public void closeScreen(int g_error)
	{
        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter closeScreen method ");
		// On error, only -131087 closes the screen, after showing popup -70. Any other error shows
		// popup -85 and leaves the screen open and unlocked. On success the dialog is hidden
		// without calling closeCurrentWindow.
		if(g_error != 0)
		{
			if(g_error == -131087)
				{
					popupError(-70);
					m_window.setVisible(false);
					RssWindowHandler.getInstance().closeCurrentWindow();
				}
			else
				{
					Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "Unable to close screen ");
					popupError(-85);
					unlockWindow();
				}
		}
		else
			{ m_window.setVisible(false); }
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE, "Exit closeScreen method ");
	}


	public void handleStartSession(int g_error)
	{

        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
                "Enter handleStartSession"+g_error);

		// Every non-zero code, whatever its value, is shown as popup -70 and closes the screen. On
		// success the controls stay locked until a later unlock.
		if(g_error != 0)
		{
					popupError(-70);
					m_window.setVisible(false);
					RssWindowHandler.getInstance().closeCurrentWindow();
		}
		else
		{
			lockWindow();
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE, "Exit handleStartSession");
	}
 /*updating the station keyup status based on responses from device.*/
	public void updateStationStatus(int g_error, String g_state)
	{
        Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
                "Enter updateStationStatus g_state"+g_state+"g_error"+g_error);
		// The state is compared case-insensitively. ACTIVE shows Keyed with only dekey enabled,
		// and INACTIVE shows DeKeyed with only key-up enabled. Neither of these unlocks the rest
		// of the window. Any other state shows popup -393273 and unlocks, but keeps the screen
		// open.
		if(g_error == 0 && g_state != null)
		{
        	if(g_state.equalsIgnoreCase("ACTIVE"))
			{
				m_stationStatusLbl.setText(STATION_KEYED);
				m_exciterPA.m_keyupBtn.setEnabled(false);
				m_exciterPA.m_dekeyBtn.setEnabled(true);

			}
        	else if(g_state.equalsIgnoreCase("INACTIVE"))
			{
				m_stationStatusLbl.setText(STATION_NOT_KEYED);

				m_exciterPA.m_keyupBtn.setEnabled(true);
				m_exciterPA.m_dekeyBtn.setEnabled(false);
			}
			else
			{
				Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "unable to update Station Note");
				popupError(-393273);
				unlockWindow();
			}
		}
		else
		{
			// A non-zero code or a null state always closes the screen. Code -131087 shows popup
			// -70; every other case shows popup -393273.
			unlockWindow();
			if(g_error == -131087)
				{
					popupError(-70);
					m_window.setVisible(false);
					RssWindowHandler.getInstance().closeCurrentWindow();
				}
			else
				{
					Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "unable to update Station Note");
					popupError(-393273);
					m_window.setVisible(false);
					RssWindowHandler.getInstance().closeCurrentWindow();
				}
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit updateStationStatus ");
	}
	/**
	 * Disables the tabs, the three station buttons, the exciter page's key-up, dekey and PA test
	 * buttons, and the dialog itself. The tab and station button fields are created in
	 * buildScreen, so calling this earlier throws NullPointerException.
	 */
	public void lockWindow()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter lockWindow()");
		m_meteringScreenTab.setEnabled(false);
		m_stationAccessDisableBtn.setEnabled(false);
		m_stationAccessEnableBtn.setEnabled(false);
		m_stationResetBtn.setEnabled(false);
		m_exciterPA.m_dekeyBtn.setEnabled(false);
		m_exciterPA.m_keyupBtn.setEnabled(false);
		m_exciterPA.m_paTestOnBtn.setEnabled(false);
		m_window.setEnabled(false);
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit lockWindow()");
	}
	/**
	 * Re-enables what lockWindow disables, except that only one of key-up and dekey is turned on.
	 * The keyup label text decides which one: Keyed enables dekey, and anything else, including
	 * the initial blank, enables key-up. The other button of the pair keeps its current state.
	 */
	public void unlockWindow()
	{

		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter unlockWindow()");
		m_meteringScreenTab.setEnabled(true);
		m_stationAccessDisableBtn.setEnabled(true);
		m_stationAccessEnableBtn.setEnabled(true);
		m_stationResetBtn.setEnabled(true);
		if(m_stationStatusLbl.getText().equalsIgnoreCase(STATION_KEYED))
		{
			m_exciterPA.m_dekeyBtn.setEnabled(true);
		}
		else
		{
			m_exciterPA.m_keyupBtn.setEnabled(true);
		 }
		m_exciterPA.m_paTestOnBtn.setEnabled(true);
		m_window.setEnabled(true);
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit unlockWindow()");
    }

 	private void popupError(int g_error)
    {
    	m_errorPopup.display(g_error);
    }

	/**
	 * Handles the change in the selected tab
	 */

	public void stateChanged(ChangeEvent event)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
                "Enter stateChanged()");
		// Only a real change of tab, made while the dialog is not closing, is handled; in that
		// case the new index becomes current and the matching page's init button is clicked.
		// Selecting the same index again fires no further change, because the selection model
		// notifies listeners only when the index actually changes.
		m_newTabIndex = m_meteringScreenTab.getSelectedIndex();
		if((m_newTabIndex != m_currTabIndex) & (!m_isCloseScreen))
		{
				m_meteringScreenTab.setSelectedIndex(m_newTabIndex);
				m_currTabIndex = m_newTabIndex;
				// Titles are compared instead of indexes because Receiver2 is optional. For
				// example, Power Supply is at index 2 without Receiver2 and at index 3 with it,
				// and the title finds m_powerSupplyIni in both cases.
				m_tabTitle = m_meteringScreenTab.getTitleAt(m_currTabIndex);
		if(m_tabTitle.compareTo("Exciter/PA")==0  )
		 {
				 	m_exciterPAIni.doClick();
		 }

		if(m_tabTitle.compareTo("Receiver1")==0  )
		 {
					m_receiver1Ini.doClick();
		 }

	  	if(m_tabTitle.compareTo("Receiver2")==0  )
		 {
					m_receiver2Ini.doClick();
		  }

	  	if(m_tabTitle.compareTo("Power Supply")==0  )
		  {
				 m_powerSupplyIni.doClick();
		  }

		if(m_tabTitle.compareTo("UHSO")==0  )
		{
				 m_uhsoIni.doClick();
		 }

		if(m_tabTitle.compareTo("Station Control / Wireline")==0  )
		   {
				 m_stationControlIni.doClick();
		   }
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE, "Exit stateChanged()");
	 }

	/**
	* Handles the de-registration with the service classes after going offline
	*/
	public void startRealTimeSession(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter startRealTimeSession()"+
												 "arguments: g_error = "+g_error);
		// Reacts only to errors. Code -131087 closes the screen with popup -70; any other error
		// unlocks the controls and shows popup -589826. On success nothing changes here.
		if(g_error != 0)
		{
			Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "Error in Deregistering with the Device. Closing the Screen anyways");
			if(g_error == -131087)
			{
				popupError(-70);
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeCurrentWindow();
            }
            else
            {
				unlockWindow();
				popupError(-589826);
            }
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit startRealTimeSession()");
	}
	/**
	 * Handles the result of stopping the real time monitor session;
	 * on error the controls are enabled again.
	 *
	 */
	public void stopRealTimeSession(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
					"Enter stopRealTimeSession()"+
					"arguments: g_error = "+g_error);
		// Any error first shows its own code and unlocks the controls. For -131087 a second popup,
		// -70, follows, and then the screen closes.
		if(g_error != 0)
		{
			popupError(g_error);
			unlockWindow();
			if(g_error == -131087)
			{
				popupError(-70);
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeCurrentWindow();
			}

		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit stopRealTimeSession()");
	}
	/**
	 * The real time monitor session returns the monitor items at every monitor
	 * update period to each metering page and hence is dispatched the same by this method
	 *
	 */

	public void realTimeUpdate(Object update)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter realTimeUpdate()");
        // Only the page of the tab last accepted by stateChanged receives the update; the other
        // pages get nothing until they are selected. The Receiver2 branch can only match when that
        // tab exists, which is also the only case where m_receiver2 is created.
        m_tabTitle = m_meteringScreenTab.getTitleAt(m_currTabIndex);
		if(m_tabTitle.compareTo("Exciter/PA")==0)
        {
			m_exciterPA.realTimeUpdate(update);
		}
        else if(m_tabTitle.compareTo("Receiver1")==0)
        {
			m_receiver1.realTimeUpdate(update);
        }
        else if(m_tabTitle.compareTo("Receiver2")==0)
        {
			m_receiver2.realTimeUpdate(update);
        }
        else if(m_tabTitle.compareTo("Power Supply")==0)
        {
			m_powerSupply.realTimeUpdate(update);
		}
        else if(m_tabTitle.compareTo("UHSO")==0)
        {
            m_uhso.realTimeUpdate(update);
        }
        else if(m_tabTitle.compareTo("Station Control / Wireline")==0)
		{
			m_stationControl.realTimeUpdate(update);
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit realTimeUpdate()");

	}
	/**
	 * Method that checks whether the configured system type is conventional.
	 *
	 */
	public boolean isConventional()
	{
		String systemType = null;
		boolean rtnStatus;
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter isConventional() ");
		// Reads system_type from the DSTCG form. A lookup failure is audited and treated like a
		// missing value, so the result is false; otherwise the match is case-insensitive.
		try {systemType = DataStoreIf.getFormFieldValue("DSTCG","system_type");}
		catch(RssCoreException rex) {
		Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"RssCoreException "+rex);}
		if(systemType != null && (systemType.compareToIgnoreCase("CONVENTIONAL") == 0)){ rtnStatus=true;}
		else { rtnStatus = false;}

		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isConventional() ");
		return(rtnStatus);
	}

	/** Handles the result of starting the Mtr session and
	  * enables the controls in the Metering screen.
	  *
	 */

	public void startMtrSession(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
					"Enter startMtrSession()"+
					"arguments: g_error = "+g_error);
		// Unlocks on both success and failure; a non-zero code only adds a popup first.
		if(g_error != 0)
		{
			popupError(g_error);
		}

		unlockWindow();
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit startMtrSession()");
	}

 	/** Indicates whether the connected device is supported by this screen.
 	*/

 	public boolean isDeviceCompatible()
 	{
		// Reflects the last updateHardwareVersion check, and is true if no check has run yet.
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter isDeviceCompatible()");

		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isDeviceCompatible()");

	 	return m_isDeviceCompatible;
	}


	/** Handles the result of stopping the Mtr session. On success the controls
	  * in the Metering screen are disabled; on error they are enabled again.
	  *
	 */

	public void stopMtrSession(int g_error)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
					"Enter stopMtrSession()"+
					"arguments: g_error = "+g_error);
		// Code -131087 hides and closes the screen without any popup. Other errors show their code
		// and unlock, while success locks the controls.
		if(g_error != 0)
		      {
		        if(g_error == -131087)
		          {
		            m_window.setVisible(false);
					RssWindowHandler.getInstance().closeCurrentWindow();
		          }
		        else
		          {

					popupError(g_error);
					unlockWindow();
		          }
		      }
		else
		{
			lockWindow();
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit stopMtrSession()");
	}



    /**
     * Static nested adapter that holds a reference to the screen and reaches its private fields
     * directly.
     */
    static class GuiWindowAdapter extends WindowAdapter {
        private final QuantarMeteringScreen screen;

        GuiWindowAdapter(QuantarMeteringScreen screen) {
            this.screen = screen;
        }

        public void windowClosing(WindowEvent ex) {
            // Marking the screen as closing stops tab changes from firing page inits while the
            // window shuts down. The dialog is also disabled so it takes no further input.
            screen.m_isCloseScreen = true;
            screen.m_window.setEnabled(false);
        }
    }


}
