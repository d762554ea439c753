package rss.gui.tools;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rss.audit.Audit;
import rss.bridge.BridgeController;
import rss.comm.connection.ConnectionInfo;
import rss.gui.help.ServiceWindowHelpButton;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Panel for reading and programming a device's date, time and NTP overwrite setting; device
 * replies arrive through the update and handle methods, each of which restores the default cursor.
 */
public class SetDateAndTime extends JPanel implements RssConstants,ActionListener,RssErrorCodes{
	
	final int JANUARY_DAYS = 31;
	final int FEBRUARY_DAYS = 28;
	final int FEBRUARY_DAYS_LEAP_YEAR = 29;
	final int MARCH_DAYS = 31;
	final int APRIL_DAYS = 30;
	final int MAY_DAYS = 31;
	final int JUNE_DAYS = 30;
	final int JULY_DAYS = 31;
	final int AUGUST_DAYS = 31;
	final int SEPTEMBER_DAYS = 30;
	final int OCTOBER_DAYS = 31;
	final int NOVEMBER_DAYS = 30;
	final int DECEMBER_DAYS = 31;
	final int FEBRUARY = 2;
	/**
	 * Values written to and read from the device for the NTP overwrite setting.
	 */
	final int BOX_CHECKED = 1;
	final int BOX_UNCHECKED = 2;

	private JTextField m_dateTFld;
	private JTextField m_timeTFld;
	private JCheckBox m_ntpOverwriteCkBox;

	public JButton m_okBtn;
	public JButton m_applyBtn;
	private JButton m_cancelBtn;
	private ServiceWindowHelpButton m_helpBtn;
	
	private JLabel m_pcDate;
	private JLabel m_pcTime;

	private ErrorPopup m_errorPopup=new ErrorPopup();
	private InfoPopup m_infoPopup=new InfoPopup();

	public boolean m_dateTimeSet=true;
	public boolean m_isDeviceActive=true;

	/**
	 * Indexed by month minus one; February holds the non-leap count, and leap years are handled in
	 * isValidDate.
	 */
	private int m_daysOfMonth[] = {JANUARY_DAYS, FEBRUARY_DAYS, MARCH_DAYS, APRIL_DAYS, MAY_DAYS, JUNE_DAYS, JULY_DAYS, AUGUST_DAYS, SEPTEMBER_DAYS, OCTOBER_DAYS, NOVEMBER_DAYS, DECEMBER_DAYS};		
	private JDialog m_window;

	boolean m_showScreen=true;

	
	private static final String FILE="SetDateAndTimeScreen";

	/*****************************************************
	 SetDateAndTime::SetDateAndTime()
	 ******************************************************/
	public SetDateAndTime(){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime Constructor");
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime Constructor ");
	} //end constructor
	
	/*****************************************************
	 SetDateAndTime::buildScreen()
	 ******************************************************/
	public void buildScreen(JDialog window,UIStatusBar statusBar) {
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD,FILE,
		"Enter buildScreen() arguments: g_window = " + window + ", g_statusBar = "+ statusBar );

		// The dialog is kept so reply handlers can hide the screen and change its cursor;
		// buildScreen must run before any other method that uses it.
		m_window = window;

		// Set an overall layout for all components
		setLayout(new GridBagLayout());

		JPanel pcdateTimePanel = new JPanel();
		pcdateTimePanel.setName("PC Date and Time");
		pcdateTimePanel.setLayout( new GridBagLayout() );
		
		
		// Date
		JLabel dateLabel = new JLabel ( "Date" );
		dateLabel.setToolTipText (new String ("Current date on PC. Use Windows' Control Panel to change."));
		GridBagAdder.add(pcdateTimePanel,dateLabel,0,0,0.5,0.0,1,1,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				10,10,5,90,
				0);
		// The PC date and time are read once here and shown as fixed text; they do not update
		// while the screen stays open.
		Date currentTimeDate = BridgeController.getLocalTime();
		SimpleDateFormat dateFormatter = new SimpleDateFormat( "yyyy-MM-dd" );
		m_pcDate = new JLabel ( dateFormatter.format ( currentTimeDate ) );

		GridBagAdder.add(pcdateTimePanel,m_pcDate,1,0,0.5,0.0,1,1,
		GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL ,
		10,60,5,70,
		0);
		
		//Time
		JLabel timeLabel = new JLabel ( "Time" );
		timeLabel.setToolTipText ( new String ( "Current time on PC. Use Windows' Control Panel to change." ) );
		GridBagAdder.add(pcdateTimePanel,timeLabel,0,1,0.5,0.0,1,1,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				0,10,5,90,
				0);		
		SimpleDateFormat timeFormatter = new SimpleDateFormat( "HH:mm:ss" );		
		m_pcTime = new JLabel ( timeFormatter.format ( currentTimeDate ) );
		GridBagAdder.add(pcdateTimePanel,m_pcTime,1,1,0.5,0.0,1,1,
		GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL ,
		0,60,5,70,
		0);
		pcdateTimePanel.setBorder(BorderFactory.createTitledBorder("PC Date And Time"));

		GridBagAdder.add(this,pcdateTimePanel,0,0,0.5,0.0,1,1,GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL ,
		0,0,10,0,
		0);
		
		//Device Date and Time Panel
		JPanel deviceDateTimePanel = new JPanel();
		deviceDateTimePanel.setName("Device Date and Time");
		deviceDateTimePanel.setLayout (new GridBagLayout());

		// Date
		JLabel deviceDateLabel = new JLabel ( "Date (YYYY-MM-DD)" );
		deviceDateLabel.setToolTipText( "Displays device date in YYYY-MM-DD" );
		GridBagAdder.add(deviceDateTimePanel,deviceDateLabel,0,0,0.5,0.0,1,1,
		GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL,
		10,10,5,40,
		0);
		m_dateTFld = new JTextField (11);
		// This panel listens to both text fields so Enter triggers validation in actionPerformed.
		m_dateTFld.addActionListener(this);
		m_dateTFld.setPreferredSize(new Dimension(200,20));
		m_dateTFld.setMaximumSize(new Dimension(200,20));
		m_dateTFld.setMinimumSize(new Dimension(200,20));
		GridBagAdder.add(deviceDateTimePanel,m_dateTFld,1,0,0.5,0.0,1,1,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				10,20,5,10,
				0);
		//Time
		JLabel deviceTimeLabel = new JLabel ( "Time (HH:MM:SS)" );
		deviceTimeLabel.setToolTipText ( "Displays device time in HH:MM:SS" );
		GridBagAdder.add(deviceDateTimePanel,deviceTimeLabel,0,1,0.5,0.0,1,1,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				0,10,5,40,
				0);
		m_timeTFld = new JTextField (11);
		m_timeTFld.addActionListener(this);
		m_timeTFld.setPreferredSize(new Dimension(200,20));
		m_timeTFld.setMaximumSize(new Dimension(200,20));
		m_timeTFld.setMinimumSize(new Dimension(200,20));
		GridBagAdder.add(deviceDateTimePanel,m_timeTFld,1,1,0.5,0.0,1,1,
		GridBagConstraints.WEST ,
		GridBagConstraints.HORIZONTAL,
		0,20,5,10,
		0);		

		deviceDateTimePanel.setBorder(BorderFactory.createTitledBorder("Device Date And Time"));

		GridBagAdder.add(this,deviceDateTimePanel,0,1,1.0,0.0,1,1,
		GridBagConstraints.WEST ,
		GridBagConstraints.HORIZONTAL,
		0,0,10,0,
		0);
		
		//buttons panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		
		// OK and Apply get no listener here and are public, so the owning code wires their
		// actions.
		m_okBtn = new JButton("OK");
		m_okBtn.setToolTipText("Close the screen after setting the device date and time");

		GridBagAdder.add(buttonPanel,m_okBtn,0,0,0.0,0.0,1,1,
		GridBagConstraints.WEST ,
		GridBagConstraints.NONE,
		10,15,0,15,
		0);
		m_applyBtn = new JButton("Apply");
		m_applyBtn.setToolTipText("Program the device's internal date and time");

		GridBagAdder.add(buttonPanel,m_applyBtn,1,0,0.0,0.0,1,1,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		10,10,0,15,
		0);

		m_cancelBtn = new JButton("Cancel");
		m_cancelBtn.addActionListener(this);
		m_cancelBtn.setToolTipText("Close the screen without setting the device date and time");

		GridBagAdder.add(buttonPanel,m_cancelBtn,2,0,0.0,0.0,1,1,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		10,10,0,20,
		0);

		Vector helpIDs = new Vector();
		
		helpIDs.add("fp_date_help");
		helpIDs.add("fp_time_help");
		
		m_helpBtn = new ServiceWindowHelpButton(helpIDs);
		m_helpBtn.setToolTipText("Provides help for this screen");
		GridBagAdder.add(buttonPanel,m_helpBtn,3,0,0.0,0.0,1,1,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					10,10,0,20,
					0);
		
		GridBagAdder.add(this,buttonPanel,0,2,1.0,0.0,1,1,
		GridBagConstraints.WEST,
		GridBagConstraints.HORIZONTAL,
		10,0,0,0,
		0);
		
		//Status Bar Support
		StatusBarListener statusBarListener = new StatusBarListener(statusBar);
		
		statusBarListener.registerComponent(m_dateTFld, new String ("Enter the device date in YYYY-MM-DD format."));
		statusBarListener.registerComponent(m_timeTFld, new String ("Enter the device time in HH:MM:SS format."));
		statusBarListener.registerComponent(m_okBtn, new String ("Click this button to exit the screen after setting the device date and time."));
		statusBarListener.registerComponent(m_applyBtn, new String ("Click this button to set device date and time."));
		statusBarListener.registerComponent(m_cancelBtn, new String ("Click this button to exit the screen without setting the device date and time."));
		statusBarListener.registerComponent(m_helpBtn,new String ("Click this button to get help on this screen."));
		
		//Turn on the wait cursor
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:buildScreen ");	
	} //end buildScreen()

	/*****************************************************
	 SetDateAndTime::initialize()
	 ******************************************************/
	
	public void initialize() {
		// Each opening assumes an active device until setDeviceState reports otherwise.
		m_isDeviceActive=true;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:initialize");			
		
		// The PC date and time labels are refreshed every time the screen is opened, not only when
		// it is built.
		Date currentTimeDate = BridgeController.getLocalTime();
		SimpleDateFormat dateFormatter = new SimpleDateFormat( "yyyy-MM-dd" );
		m_pcDate.setText (dateFormatter.format ( currentTimeDate ));
		
		SimpleDateFormat timeFormatter = new SimpleDateFormat( "HH:mm:ss" );		
		m_pcTime.setText( timeFormatter.format ( currentTimeDate ) );
	
		// The device fields are cleared so values from a previous session are not shown before the
		// device replies.
		m_dateTFld.setText("");
		m_timeTFld.setText("");

		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:initialize ");			
	} //end initialize()
	
	/**************************************************
	  SetDateAndTime::actionPerformed()
	 **************************************************/
	public void actionPerformed( ActionEvent e){
		
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter actionPerformed Command:" + e.getActionCommand() + " Param:" + e.paramString() );			
			

			// The cancel button closes the screen without sending anything to the device.
			if (e.getSource() == m_cancelBtn) {
				m_showScreen=false;
				m_window.setVisible(m_showScreen);
			} else if (e.getSource() == m_dateTFld) {
				if (!isValidDate()) {
					Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error parsing date",FILE);
				}
			} else if (e.getSource() == m_timeTFld) {
				if (!isValidTime())
					Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error parsing time",FILE);
			}
			// Every action restores the normal cursor, since buildScreen and initialize leave the
			// wait cursor on.
			m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
			"Exit SetDateAndTime:actionPerformed ");			
	} //end actionPerformed()
	
	/**************************************************
	  SetDateAndTime::handleStartSession()
	  **************************************************/
	public void handleStartSession (int error) {
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:handleStartSession " + error );			
			
			// A failed session start cannot be recovered here, so the screen is hidden after
			// showing the error.
			if (error != 0) {
				m_errorPopup.display(-84);
				m_showScreen=false;
				m_window.setVisible(m_showScreen);
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Unable to initialize screen.",FILE);		
			}
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
			"Exit SetDateAndTime:handleStartSession");			
	} //end handleStartSession()
	
	/**************************************************
	  SetDateAndTime::updateHardwareVersion()
	  **************************************************/
	public void updateHardwareVersion(int error,String hardwareVersion) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		" Enter updateHardwareVersion() g_error" + error + "g_hardwareVers" + hardwareVersion);			
		
		if (error == 0) {

			if (!hardwareVersion.equals("OMNITAC") && !(hardwareVersion.equals("ASTROTAC")))
			hardwareVersion = new String ("INTELLIREPEATER");
			if (!(hardwareVersion.equals("INTELLIREPEATER"))) {
				m_errorPopup.display(-176);
				m_showScreen=false;
				m_window.setVisible(m_showScreen);
			}

		} else if (error != -196414 &&
		error != -196417 &&
		error != -196412 &&
		error != -196475) {
			m_errorPopup.display(error);
			m_showScreen=false;
			m_window.setVisible(m_showScreen);
			
		}	//end if else
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit updateHardwareVersion()");	
	} //end updateHardwareVersion()
	
	/**************************************************
	  SetDateAndTime::setDateTimeValue()
	 **************************************************/
	public Object[] setDateTimeValue() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, "Enter SetDateAndTime:setDateTimeValue" );			
			// The date and time fields are joined with one space to match this pattern; a parse
			// failure shows an error and returns an array holding a single null.
			SimpleDateFormat adf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTime = new String(m_dateTFld.getText() + " " +m_timeTFld.getText());
			
			Object data[];
			
			try{
				Date dateObj = adf.parse(dateTime);
				// Milliseconds since 1970 are divided by 1000 to give whole seconds, the unit the
				// device reads back in updateDateTimeGet; for example 1000000000000 ms becomes
				// "1000000000".
				Long date = new Long(dateObj.getTime()/1000);
				// The seconds are narrowed to int, so any value above 2147483647 wraps negative;
				// the year check in isValidDate keeps entries at or below 2034.
				Integer dateInt = date.intValue();
				
				data= new Object[1];
				data[0] = dateInt.toString();
		
			}catch(ParseException p){
				m_errorPopup.display(-63);
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error parsing date and time",FILE);
				// Callers always receive a one-element array; null in it marks a value that could
				// not be parsed.
				data = new Object[]{null};
			}
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit SetDateAndTime:setDateTimeValue data="+data);			

			return data;
	}	//end setDateTimeValue()
	
	/**************************************************
	  SetDateAndTime::setDeviceDate()
	  **************************************************/
	public Object[] setDeviceDate() {
	 	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, "Enter setDeviceDate");			
			
		// The device date is entered as yyyy-MM-dd and sent in yyyy/MM/dd form, for example
		// 2024-03-05 becomes 2024/03/05.
		SimpleDateFormat dateToDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dateToString = new SimpleDateFormat("yyyy/MM/dd");
		
		String dateString=null;
		String date= new String(m_dateTFld.getText());
		
		// The one-element array stays null when parsing fails, so callers can tell a bad date from
		// a good one.
		Object data[] = new Object[]{null};
		
		try{
			Date dateObj = dateToDate.parse(date);
			dateString = dateToString.format(dateObj);
			data[0]=dateString;
		
		}catch(ParseException p){
			m_errorPopup.display(-63);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error parsing date and time",FILE);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit SetDateAndTime:setDeviceDate dateString="+dateString);			

		return data;
	} //end setDeviceDate()

	
	/**************************************************
	  SetDateAndTime::setDeviceTime()
	 **************************************************/	
	public Object[] setDeviceTime() {
	 	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE, "Enter setDeviceTime");			
			
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
		String timeString=null;
		String t= new String(m_timeTFld.getText());
       			
		Object data[]= new Object[]{null};
		
		try{
			// Parsing and reformatting normalises the time to two-digit fields, for example 9:5:7
			// becomes 09:05:07.
			timeString= time.format(time.parse(t));
			data[0]=timeString;
		}catch(ParseException p){
			m_errorPopup.display(-63);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error parsing date and time",FILE);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit SetDateAndTime:setDeviceTime timeString="+timeString);			

		return data;
	} //end setDeviceTime()

	/**************************************************
	  SetDateAndTime::updateDateTimeGet()
	 **************************************************/	
	public void updateDateTimeGet( int error , Integer dateTimeValue ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDateTimeGet g_error"+ error + "g_dateTimeValue1" + dateTimeValue );			
			
		// On error the fields are left as they were and only the popup is shown.
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with getting Date and Time value.","Error="+error);
			m_errorPopup.display(-59);
		}else{
				int val = dateTimeValue.intValue();
			
				// treat the device value as unsigned seconds
				long longVal=0;
				longVal = (long) val;
				// Device time is an unsigned 32-bit count of seconds, so the sign-extended int is
				// masked back to 0..4294967295; an int of -1 becomes 4294967295 seconds rather
				// than one second before 1970.
				longVal &= (0x00000000ffffffffL);

				// Date takes milliseconds, so the seconds are scaled by 1000 in long arithmetic;
				// 4294967295 * 1000 fits a long with no overflow.
				Date date = new Date (longVal * 1000);
				
				SimpleDateFormat dateToString = new SimpleDateFormat("yyyy-MM-dd");
				m_dateTFld.setText (dateToString.format(date));
				
				SimpleDateFormat timeString = new SimpleDateFormat("HH:mm:ss");
				m_timeTFld.setText( (timeString.format(date)));
		}	//end if else	

		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDateTimeGet");			
	} //end updateDateTimeGet()

       		
	/**************************************************
	  SetDateAndTime::updateDateTimeInit()
	  **************************************************/
	public void updateDateTimeInit( int error, String dateTime ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDateTimeInit g_error" + error + "g_dateTime"  + dateTime);			
		
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with getting Date and Time value.","Error="+error);
			m_errorPopup.display(-59);
			
		}else{
			// The device reports date and time in one string such as 2024/03/05.14:30:00, which is
			// split here into the two fields; a string that does not parse leaves the fields
			// unchanged.
			SimpleDateFormat stringToDate = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");
	        
			try{
				Date date = stringToDate.parse (dateTime);
				SimpleDateFormat  dateToString = new SimpleDateFormat("yyyy-MM-dd");
				m_dateTFld.setText(dateToString.format(date));
				
				SimpleDateFormat timeToString = new SimpleDateFormat("HH:mm:ss");
				m_timeTFld.setText( (timeToString.format(date)));
	
			}catch(ParseException p){
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error parsing date and time",FILE );
			} //end try/catch
		}	//end if else
		
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDateTimeInit");			
		
	} //end updateDateTimeInit()
	
	/**************************************************
	  SetDateAndTime::setNtpOverwriteValue()
	  **************************************************/
	public Object[] setNtpOverwriteValue() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:setNtpOverwriteValue ");			

		Object data[];
		
		// The device stores the checkbox as BOX_CHECKED (1) or BOX_UNCHECKED (2), sent as text.
		if (m_ntpOverwriteCkBox.isSelected () == true){
			data = new Object[] {  (new Integer(BOX_CHECKED) ).toString()};
		} else {
			data = new Object[] {  (new Integer(BOX_UNCHECKED) ).toString()};
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
				"Exit SetDateAndTime:setNtpOverwriteValue data="+data);			
			return data;
			
	} //end setNtpOverwriteValue()
	
	/**************************************************
	  SetDateAndTime::updateNtpOverwriteGet()
	  **************************************************/
	public void updateNtpOverwriteGet( int error, Integer value ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateNtpOverwriteGet Value="+value );			

		if (error != 0){
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with getting NTP Overwrite value.","Error="+error);
				m_errorPopup.display(-61);
		} else {
				// Any value other than BOX_CHECKED clears the box, including BOX_UNCHECKED and
				// unexpected values.
				if (value.intValue() ==  BOX_CHECKED){
					m_ntpOverwriteCkBox.setSelected( true );
				} else  {
					m_ntpOverwriteCkBox.setSelected( false );
				}//end if else
		} //end if else
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateNtpOverwriteGet g_value="+value);			
	} //end updateNtpOverwriteGet()
	
	/**************************************************
	  SetDateAndTime::updateDateTimeSet()
	  **************************************************/
	public void updateDateTimeSet( int error ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDateTimeSet : g_error " + error);			
		
		// A failed set keeps the screen open and clears m_dateTimeSet; success closes the screen,
		// as the OK path expects.
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting date and time","Error="+error);
			m_errorPopup.display(-60);
			m_dateTimeSet = false;
		} else {
			m_showScreen=false;
			m_window.setVisible(m_showScreen);
		}	//end if else
		
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDateTimeSet");			
		
	} //end updateDateTimeSet()
	/**************************************************
	  SetDateAndTime::updateDeviceDate()
	  **************************************************/
	public void updateDeviceDate( int error ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDeviceDate : g_error " + error);			
		
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting date","Error="+error);
			m_errorPopup.display(-60);
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDeviceDate");			
		
	} //end updateDeviceDate()
	/**************************************************
	  SetDateAndTime::updateDeviceTime()
	  **************************************************/
	public void updateDeviceTime( int error ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDeviceTime : g_error " + error);			
		
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting time","Error="+error);
			m_errorPopup.display(-60);
		}else{
			m_showScreen=false;
			m_window.setVisible(m_showScreen);
			m_infoPopup.display( "Date and Time set correctly" );
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDeviceTime");			
	} //end updateDeviceTime()
	
	/**************************************************
	  SetDateAndTime::updateDateTimeSetApply()
	  **************************************************/
	public void updateDateTimeSetApply( int error ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDateTimeSet : g_error " + error);			
		
		// The Apply variant keeps the screen open on success so further changes can be made.
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting date and time","Error="+error);
			m_errorPopup.display(-60);
			m_dateTimeSet = false;
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDateTimeSet");			
	} //end updateDateTimeSetApply()
	
	/**************************************************
	  SetDateAndTime::updateDeviceDateApply()
	  **************************************************/
	public void updateDeviceDateApply( int error ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDeviceDate : g_error " + error);			
		
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting date","Error="+error);
			m_errorPopup.display(-60);
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDeviceDate");			
		
	} //end updateDeviceDateApply()
	/**************************************************
	  SetDateAndTime::updateDeviceTimeApply()
	  **************************************************/
	public void updateDeviceTimeApply( int error ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateDeviceTime : g_error " + error);			
		
		// The Apply variant reports success but leaves the screen open.
		if (error != 0) {
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting time","Error="+error);
			m_errorPopup.display(-60);
		}else{
			m_infoPopup.display( "Date and Time set correctly" );
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateDeviceTime");			
	} //end updateDeviceTimeApply()
	
	/**************************************************
	  SetDateAndTime::updateNtpOverwriteSet()
	  **************************************************/
	public void updateNtpOverwriteSet ( int error ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateNtpOverwriteSet g_error"+ error);			
				
		if (error != 0) {
			m_errorPopup.display(-60);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting NTP overwrite","Error="+error);
		} else {
			m_infoPopup.display ( "Date and Time set correctly" );
		}	//end if else
		
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:updateNtpOverwriteSet");			
	} //end updateNtpOverwriteSet()
	
	/**************************************************
	  SetDateAndTime::updateNtpOverwriteSetAfterOk()
	  **************************************************/
	public void updateNtpOverwriteSetAfterOk(int error){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:updateNtpOverwriteSetOk g_error " + error);			

		if (error != 0) {
			m_errorPopup.display(-60);
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"Error with setting NTP overwrite","Error="+error);
		} else {
			// After OK, success closes the screen before showing confirmation.
			m_showScreen=false;
			m_window.setVisible(m_showScreen);
			m_infoPopup.display("Date and Time set correctly" );
		}
		m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
			"Exit SetDateAndTime:updateNtpOverwriteSetOk");			

	} //end updateNtpOverwriteSetAfterOk()
	
	/**
	 * True only when the last validation or set left m_dateTimeSet true and the device is active.
	 */
	public boolean wasDateAndTimeSet(){
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
				"Exit wasDateAndTimeSet");			
		if(m_dateTimeSet==true && m_isDeviceActive==true)
			return true;
		else
			return false;		
	}
	
	/**************************************************
	  SetDateAndTime::isDeviceActive()
	  **************************************************/
	public boolean isDeviceActive(){
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit isDeviceActive");			
		
		return m_isDeviceActive;		
	}
	
	/**************************************************
	  SetDateAndTime::isValidDateAndTime()
	  *************************************************/
	public boolean isValidDateAndTime() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:isValidDateAndTime");			
		
		boolean isValid=true;
		// m_dateTimeSet is reset to true on every check and cleared only when a field fails, so
		// wasDateAndTimeSet reflects the latest validation.
		m_dateTimeSet=true;
				
		// The time is only checked when the date passes, so at most one error popup is shown per
		// call.
		if(!isValidDate() ) {
			isValid=false;
			m_dateTimeSet=false;
		} else if (!isValidTime() ) {
			isValid=false;
			m_dateTimeSet=false;
		} // end if else if
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
			"Exit SetDateAndTime:isValidDateAndTime isValid "+isValid );			
				return (isValid);
	} //end isValidDateAndTime()
	
	/**************************************************
	  SetDateAndTime::setDeviceState()
	 **************************************************/
	public void setDeviceState( int error, Integer state ) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:setDeviceState");			
		try{
			Integer tempState = state;
			int stateValue = tempState.intValue();
			if ( error == 0) {
				// Only state 1 counts as active; any other state or any error disables the NTP
				// overwrite checkbox and marks the device inactive.
				if (stateValue == 1){
					m_isDeviceActive = true;
					m_ntpOverwriteCkBox.setEnabled( true ); 	
				} else{
					m_isDeviceActive = false;
					m_ntpOverwriteCkBox.setEnabled( false ); 				
				}
			}else{
				m_isDeviceActive = false;
				m_ntpOverwriteCkBox.setEnabled( false ); 
			} //end if else	
		}catch ( NumberFormatException e ) {
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"SetDateAndTimeScreen",
		"received an exception " + e);			
					m_isDeviceActive = false;
					m_ntpOverwriteCkBox.setEnabled( false ); 
		}//end try catch
	} //end setDeviceState()
	
	/**************************************************
	  SetDateAndTime::isValidDate()
	  **************************************************/
	public boolean isValidDate() {
		
		final String date= m_dateTFld.getText();
		String d=new String("");
		String s=new String("");
		String m=new String("");

		boolean isValid=true;
		boolean m_isDateFormatError=false;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:isValidDate");			
		
		StringTokenizer st = null;
		// The date must split on "-" into exactly three tokens, read in year, month, day order;
		// empty text gives zero tokens and fails.
		st = new StringTokenizer(date,"-");
		if((st.countTokens()) != 3)
			isValid=false;
		else {
			m = st.nextToken();
			s = st.nextToken();
			d = st.nextToken();
		
			int year=0,month=0,day=0;	
			try{
				year = Integer.parseInt(m);
				month = Integer.parseInt(s);
				day = Integer.parseInt(d);

				// Years are limited to 1970..2034 so the seconds value sent by setDateTimeValue
				// stays non-negative and within int range.
				if (((year >= 1970) && (year <= 2034)) || (
					(ConnectionInfo.getConnectionType() == SERIAL_CONNECTION_TYPE) &&
					(ConnectionInfo.getConnectionType() == MODEM_CONNECTION_TYPE))){
					if(month<1 || month>12)
						isValid=false;
					else
						if(day<1 || day>m_daysOfMonth[month-1]) {
							// Only February may exceed its table entry, and only up to 29 days in
							// a leap year; 2024-02-29 passes, 2023-02-29 fails.
							if(month == FEBRUARY) {
								if(isLeapYear(year)) {
									if (day<1 || day>FEBRUARY_DAYS_LEAP_YEAR)
										isValid=false;
								} else isValid=false;
							} else isValid=false;
						}//end if
				}else isValid=false;
			}catch( NumberFormatException e){
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"SetDateAndTimeScreen",
		"received an exception " + e);			
				m_errorPopup.display(-57);
				// Marking the format error prevents the trailing check below from showing the same
				// popup a second time.
				m_isDateFormatError=true;
				isValid=false;
				m_dateTFld.requestFocus();
			} //end try catch
		} //end if else

			// Range and token-count failures share the popup used for number format failures, and
			// focus returns to the field so the user can correct it.
			if(!m_isDateFormatError && !isValid){ 
			m_errorPopup.display(-57);
			m_dateTFld.requestFocus();
		}	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:isValidDate isValid="+ isValid);	
		
		return (isValid);
	} //end isValidDate()
	
	/**************************************************
	  SetDateAndTime::isValidTime()
	  **************************************************/
	public boolean isValidTime() {
		final String time= m_timeTFld.getText();
		String h=new String("");
		String mn=new String("");
		String s=new String("");

		boolean isValid=true;
		boolean m_isTimeFormatError=false;
	
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
			"Enter SetDateAndTime:isValidTime");			
		StringTokenizer st = null;
		// The time must split on ":" into exactly three tokens, read in hour, minute, second
		// order.
		st = new StringTokenizer(time,":");
		if((st.countTokens()) != 3){
			isValid=false;
		} else {
			h = st.nextToken();
			mn = st.nextToken();
			s = st.nextToken();
		
			int secs=0,mins=0,hours=0;	
			try{
				hours= Integer.parseInt(h);
				mins = Integer.parseInt(mn);
				secs = Integer.parseInt(s);

				// Seconds and minutes must lie in 0..59 and hours in 0..23; the checks stop at the
				// first field out of range.
				if(secs<0 || secs>59) isValid=false;
				else{
						if(mins<0 || mins>59) isValid=false;
						else{
							
							if(hours<0 || hours>23) isValid=false;
										
						}//end if 
				}//end if 
		
		}catch( NumberFormatException e ){
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"SetDateAndTimeScreen",
		"received an exception " + e);			
			m_errorPopup.display(-58);
			// Marking the format error prevents the trailing check below from showing the same
			// popup a second time.
			m_isTimeFormatError=true;
			isValid=false;
			m_timeTFld.requestFocus();
		} //end try catch
            } //end if else

	    // Range and token-count failures share the popup used for number format failures, and
	    // focus returns to the time field.
	    if(!m_isTimeFormatError  && !isValid){ 
		m_errorPopup.display(-58);
		m_timeTFld.requestFocus();
	    }
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
			"Exit SetDateAndTime:isValidTime isValid="+ isValid);				
	    return (isValid);
	} //end isValidTime()
	
	/**************************************************
	 SetDateAndTime::isLeapYear()
	 **************************************************/
	boolean isLeapYear(int g_year) {
		boolean isLeap=false;
		
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
			"Enter SetDateAndTime:isLeapYear g_year=" + g_year);			

		// Gregorian rule: century years are leap only when divisible by 400, so 2000 is leap and
		// 2100 is not; other years are leap when divisible by 4.
		if (g_year % 100 == 0) {
			if (g_year % 400 == 0) isLeap = true;
		} else if (g_year % 4 == 0) {
			isLeap = true;
		}//end if 
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
		"Exit SetDateAndTime:isLeapyear isLeap = " + isLeap);			
		return isLeap;
	} //end isLeapYear()
	
	/**************************************************
 	* SetDateAndTime::isDeviceSC()
 	**************************************************/
	public boolean isDeviceSC() {
		final boolean isSC=false;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
				"Enter SetDateAndTime:isDeviceSC");			
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
					"Exit SetDateAndTime:isDeviceSC isSC = " + isSC);	
		return isSC;
	} //end isDeviceSC()
	
	/********************************************
	 SetDateAndTime::handleEndSession()
	 ********************************************/
	public void handleEndSession( int error ) {
	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,
		"Enter SetDateAndTime:handleEndSession " + error);				
		// The screen is hidden whether or not ending the session failed; the error only adds a
		// popup.
		if( error != 0 ){
			m_errorPopup.display( -85 );
		}
		m_showScreen=false;
		m_window.setVisible(m_showScreen);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,
					"Exit SetDateAndTime:handleEndSession");
		} //end handleEndSession()
	
	} //end class SetDateAndTime
