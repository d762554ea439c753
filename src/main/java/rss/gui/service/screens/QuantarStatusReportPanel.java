/*
 * Shows a station status report in a dialog: a header of station identity and firmware labels, and
 * a four-column table of alarm entries parsed from report text. Callers run buildScreen once,
 * which creates the table model, and passGuiListener before any legacy read. Results then arrive
 * through the update methods as an error code plus a value, and handleError routes a failure by
 * method name to those same methods. updateTable fills the table, and for one error code it loops
 * on the GuiListener while updateTableLegacy appends rows to a shared buffer and raises the flag
 * that ends the loop. The Save Report button writes the header and table to a text file.
 */
package rss.gui.service.screens;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.controller.RssSwingWorker;
import rss.controller.RssWindowHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.GuiListener;
import rss.util.CodeplugUtilities;
import rss.util.DeviceErrorCodes;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.RssGridBagConstraints;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Implementing the constant interfaces makes their constants usable unqualified. The panel is its
 * own ActionListener, but only the Save Report button is registered with it, so Clear All and
 * Refresh get no listener in this class.
 */
public class QuantarStatusReportPanel extends JPanel implements RssConstants, DeviceErrorCodes, RssErrorCodes,ActionListener{

	/**
	 * Title label texts, padded with spaces on both sides, which widens their grid cells.
	 */
	private final String SOFTWARE_DOWNLOAD_ID = "    Software Download ID    ";
	private final String STATION_NAME = "    Station Name    ";
	private final String DEVICE_DATE_TIME = "    Device Date/Time    ";
	private final String SERIAL_NUMBER = "    Serial Number    ";
	private final String STATION_CONTROL_FW = "    Station Control FW    ";
	private final String STATION_EXCITER_FW = "    Station Exciter FW    ";
	private final String STATION_WIRELINE_FW = "    Station Wireline FW    ";
	private final String CODEPLUG_VERSION = "    Codeplug Version    ";
	private final String TYPE_OF_STATUS_REPORT = "    Type Of Status Report    ";
	/**
	 * Combo entries: index 0 is Internal and index 1 is External, and the isReportType,
	 * isReportNeedToClear and writeLogToFile methods test those indexes rather than the text.
	 */
	private final String INTERNAL="Internal";
	private final String EXTERNAL="External";
	
	/**
	 * Column indexes into the table; they must follow the order of columnNames, or the widths and
	 * parsed values land in the wrong column.
	 */
	private final int REPORT_FIRST_OCCURRENCE_COLUMN = 0;
	private final int REPORT_LAST_OCCURRENCE_COLUMN = 1;
	private final int REPORT_COUNT_COLUMN = 2;
	private final int REPORT_MESSAGE_COLUMN = 3;
	
	/**
	 * Class tag passed to every Audit call.
	 */
	private static final String FILE = "QuantarStatusReportPanel";
	public String[] m_reportsNames = {INTERNAL,EXTERNAL};
	public JDialog m_window = null;
	public JLabel m_swdlIdLbl = new JLabel("N/A");
	public JLabel m_deviceDateTimeLbl = new JLabel();
	public JLabel m_stationNameLbl = new JLabel();
	public JLabel m_serialNumberLbl = new JLabel();
	public JLabel m_staControlFwLbl = new JLabel();
	public JLabel m_staExciterFwLbl = new JLabel();
	public JLabel m_staWirelineFwLbl = new JLabel();
	public JLabel m_codePlugVerLbl = new JLabel();
	public JPanel m_buttonPanel = new JPanel();
	public JLabel m_typeOfStatusReportLbl = new JLabel(TYPE_OF_STATUS_REPORT);
	/**
	 * Field initializers run in textual order, so m_reportsNames is already set when this combo is
	 * built. With two items and no explicit selection it starts at index 0 (Internal).
	 */
	public JComboBox m_typeOfStatusReportCbBox =new JComboBox(m_reportsNames);
	public JScrollPane m_tablePane = new JScrollPane();
	/**
	 * Replaced in buildScreen and again in buildTable; only the instance that buildTable creates
	 * is placed in the scroll pane.
	 */
	public JTable m_reportTableTbl = new JTable();
	public JButton m_clearAllBtn = new JButton();
	public JButton m_refreshBtn = new JButton();
	public JButton m_saveReportBtn = new JButton();
	/**
	 * Null until buildScreen runs, and clearTable and parseAndStoreAlarm depend on it, so
	 * buildScreen must come before any update call.
	 */
	public DefaultTableModel m_model = null;
	
	/**
	 * Set by passGuiListener and used only by the legacy loop in updateTable.
	 */
	private GuiListener m_guiListener;
	/**
	 * Number of row requests made in the current legacy loop, exposed as text by getAlarmReportNb.
	 */
	private int m_alarmReportNb = 0 ;
	private static Logger m_logger=Logger.getLogger(QuantarStatusReportPanel.class.getName());
	/**
	 * Gate for dumpString: it is set true just before a confirmed save and false on any other
	 * action event.
	 */
	private boolean m_storeHistory = false;
	/**
	 * Set true by updateHardwareVersion for accepted results; no shown code sets it back to false.
	 */
	private boolean m_hardware_version = false;
	private Object[][] data = new Object[][] { };
	private String[] columnNames = { "First Occurrence", "Last Occurrence",
			"Count", "Message" };
	/**
	 * Collects row text appended by updateTableLegacy during one legacy read.
	 */
	private StringBuffer m_alarmLegacyBuffer = new StringBuffer();
	/**
	 * Exit flag for the legacy loop in updateTable, raised by updateTableLegacy when a row request
	 * fails.
	 */
	private boolean m_legacyAlarmNbMaxReached = false;
	ErrorPopup		m_errorPopup = new ErrorPopup();
	ConfirmationPopup m_confirmationPopup = new ConfirmationPopup();
	InfoPopup		m_infoPopup = new InfoPopup();
	
	/**
	 * Does nothing beyond auditing; all components are laid out later by buildScreen.
	 */
	public QuantarStatusReportPanel() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");	
	}

	/**
	 * Lays out the grid: titles in column 0, values in column 2, more titles in column 3, their
	 * values in column 4, the report-type row at row 4, the table at row 5 and the buttons at row
	 * 6. g_window must be a JDialog, or the cast throws ClassCastException. Every value label is
	 * reset to N/A, so a rebuilt screen shows no earlier data.
	 */
	public void buildScreen(Object g_window, RssStatusBarListener g_statusBarListener) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen Method()" + "g_window"+g_window+"g_statusBarListener"+g_statusBarListener);	
		m_window = (JDialog) g_window;
		m_reportTableTbl = new JTable();
		setLayout(new GridBagLayout());
		JLabel	SWDLIdTitleLbl = new JLabel(SOFTWARE_DOWNLOAD_ID);
		SWDLIdTitleLbl.setToolTipText("Unique ID assigned to the Station");
		add(SWDLIdTitleLbl, new RssGridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,0),0,0));
		JLabel	deviceDateTimeTitleLbl = new JLabel(DEVICE_DATE_TIME);
		deviceDateTimeTitleLbl.setToolTipText("Date and Time in the device when the user enters the screen");
		add(deviceDateTimeTitleLbl, new RssGridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,0),0,0));
		JLabel	staControlFwTitleLbl = new JLabel(STATION_CONTROL_FW);
		staControlFwTitleLbl.setToolTipText("Station Control Module Firmware Version");
		add(staControlFwTitleLbl, new RssGridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,0),0,0));
		JLabel	staExciterFwTitleLbl = new JLabel(STATION_EXCITER_FW);
		staExciterFwTitleLbl.setToolTipText("Station Exciter Module Firmware Version.");
		add(staExciterFwTitleLbl, new RssGridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,0),0,0));
		// The report-type row is added only when isIntellirepeater is true. Otherwise the combo is
		// never shown but stays at index 0, so isReportTypeInternal returns true and saved files
		// say Internal.
		if(isIntellirepeater()){
			m_typeOfStatusReportLbl.setToolTipText("Type of Status Report to be displayed");
			add(m_typeOfStatusReportLbl, new RssGridBagConstraints(0,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,0),0,0));
			m_typeOfStatusReportCbBox.setToolTipText("Type of Status Report to be displayed");
			add(m_typeOfStatusReportCbBox, new RssGridBagConstraints(2,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(20,20,0,0),0,0));
			
		}
		m_swdlIdLbl.setText("N/A");
		add(m_swdlIdLbl, new RssGridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		m_deviceDateTimeLbl.setText("N/A");
		add(m_deviceDateTimeLbl, new RssGridBagConstraints(2,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		m_staControlFwLbl.setText("N/A");
		add(m_staControlFwLbl, new RssGridBagConstraints(2,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		m_staExciterFwLbl.setText("N/A");
		add(m_staExciterFwLbl, new RssGridBagConstraints(2,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		JLabel stationNameTitleLbl = new JLabel(STATION_NAME);
		stationNameTitleLbl.setToolTipText("Name given to the Station");
		add(stationNameTitleLbl, new RssGridBagConstraints(3,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,10,0,0),0,0));
		JLabel serialNumberTitleLbl = new JLabel(SERIAL_NUMBER);
		serialNumberTitleLbl.setToolTipText("Serial Number of the Station");
		add(serialNumberTitleLbl, new RssGridBagConstraints(3,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,10,0,0),0,0));
		JLabel	staWirelineFwTitleLbl = new JLabel(STATION_WIRELINE_FW);
		staWirelineFwTitleLbl.setToolTipText("Wireline Module Firmware Version");
		add(staWirelineFwTitleLbl, new RssGridBagConstraints(3,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,10,0,0),0,0));
		JLabel 	codePlugVerTitleLbl = new JLabel(CODEPLUG_VERSION );
		codePlugVerTitleLbl.setToolTipText("Codeplug Version number of the station");
		add(codePlugVerTitleLbl, new RssGridBagConstraints(3,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,10,0,0),0,0));
		m_stationNameLbl.setText("N/A");
		add(m_stationNameLbl, new RssGridBagConstraints(4,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		m_serialNumberLbl.setText("N/A");
		add(m_serialNumberLbl, new RssGridBagConstraints(4,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		m_staWirelineFwLbl.setText("N/A");
		add(m_staWirelineFwLbl, new RssGridBagConstraints(4,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		m_codePlugVerLbl.setText("N/A");
		add(m_codePlugVerLbl, new RssGridBagConstraints(4,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(15,0,0,30),0,0));
		// The table row spans six columns and is the only row given weight, so it takes up any
		// extra space in the dialog.
		add(m_tablePane, new RssGridBagConstraints(0,5,6,1,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(15,0,0,0),700,500)); 
		// The model has to exist before buildTable, which wraps it in a new JTable.
		m_model = new DefaultTableModel(data, columnNames);
		buildTable();
		// Puts the JTable that buildTable created into the scroll pane's viewport.
		m_tablePane.getViewport().add(m_reportTableTbl);
		m_buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// The help button receives a list holding a single help identifier.
		Vector<String> bookID = new Vector<String>();  
		bookID.add("alarm_screen_help");  
		ServiceWindowHelpButton btnHelp = new ServiceWindowHelpButton(bookID);
		btnHelp.setPreferredSize(new Dimension(120,30));
		btnHelp.setMinimumSize(new Dimension(120,30));
		m_buttonPanel.add(btnHelp); 
		JLabel	fillerLbl1 = new JLabel("    ");
		fillerLbl1.setPreferredSize(new Dimension(30,30));
		m_buttonPanel.add(fillerLbl1); 
		m_clearAllBtn.setText("Clear All");
		m_clearAllBtn.setToolTipText("Clear displayed Report from the station");
		m_clearAllBtn.setPreferredSize(new Dimension(120,30));
		m_clearAllBtn.setMinimumSize(new Dimension(120,30));
		m_buttonPanel.add(m_clearAllBtn);
		JLabel	fillerLbl2 = new JLabel("    ");
		fillerLbl2.setPreferredSize(new Dimension(30,30));
		m_buttonPanel.add(fillerLbl2); 
		m_saveReportBtn.setText("Save Report");
		m_saveReportBtn.setToolTipText("Saves the displayed report to the file specified by the user");
		// Only this button routes clicks to actionPerformed.
		m_saveReportBtn.addActionListener(this);
		m_saveReportBtn.setPreferredSize(new Dimension(120,30));
		m_saveReportBtn.setMinimumSize(new Dimension(120,30));
		m_buttonPanel.add(m_saveReportBtn);
		JLabel	fillerLbl3 = new JLabel("    ");
		fillerLbl3.setPreferredSize(new Dimension(30,30));
		m_buttonPanel.add(fillerLbl3); 
		m_refreshBtn.setText("Refresh");
		m_refreshBtn.setToolTipText("Reread the report");
		m_refreshBtn.setPreferredSize(new Dimension(120,30));
		m_refreshBtn.setMinimumSize(new Dimension(120,30));
		m_buttonPanel.add(m_refreshBtn);
		add(m_buttonPanel, new RssGridBagConstraints(0,6,6,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(15,0,0,0),0,0));
		// Hover hints shown in the status bar for the three action buttons.
		g_statusBarListener.registerComponent(m_refreshBtn, "Click this button to get the same type of report again");
		g_statusBarListener.registerComponent(m_clearAllBtn, "Click this button to delete Displayed report from the station");
		g_statusBarListener.registerComponent(m_saveReportBtn, "Click this button to save the displayed report to a file");
		// Sets the keyboard focus cycle to Clear All, then Refresh, then Save Report, then back to
		// Clear All.
		m_clearAllBtn.setNextFocusableComponent(m_refreshBtn);
		m_refreshBtn.setNextFocusableComponent(m_saveReportBtn);
		m_saveReportBtn.setNextFocusableComponent(m_clearAllBtn); 
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");
	}

	/**
	 * Must be called before updateTable receives the legacy error code, because the legacy loop
	 * calls m_guiListener and would throw NullPointerException if it were unset.
	 */
	public void passGuiListener(GuiListener g_guiListener) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter passGuiListener");
		m_guiListener = g_guiListener;
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit passGuiListener");
	}

	/**
	 * Creates the table over m_model with fixed widths of 125, 125, 50 and 500 pixels. Auto-resize
	 * is off, so the columns keep these widths and the scroll pane scrolls sideways when the view
	 * is narrower than 800 pixels.
	 */
	private void buildTable()
	{
		m_reportTableTbl = new JTable(m_model);
		m_reportTableTbl.getTableHeader().setReorderingAllowed(false);
		m_reportTableTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnModel tcm = m_reportTableTbl.getColumnModel();
        tcm.getColumn(REPORT_FIRST_OCCURRENCE_COLUMN).setPreferredWidth(125);
        tcm.getColumn(REPORT_LAST_OCCURRENCE_COLUMN).setPreferredWidth(125);
        tcm.getColumn(REPORT_COUNT_COLUMN).setPreferredWidth(50);
        tcm.getColumn(REPORT_MESSAGE_COLUMN).setPreferredWidth(500);
        m_reportTableTbl.setShowHorizontalLines(true);
		m_reportTableTbl.setShowVerticalLines(true);
		JTable.createScrollPaneForTable(m_reportTableTbl);
		TableCellRenderer myCellRenderer = null ;
        // A header tooltip is set only when the column's own header renderer is a
        // DefaultTableCellRenderer.
        myCellRenderer = m_reportTableTbl.getColumnModel().getColumn(REPORT_FIRST_OCCURRENCE_COLUMN).getHeaderRenderer();
		if ( myCellRenderer instanceof DefaultTableCellRenderer ){
				((DefaultTableCellRenderer)myCellRenderer).setToolTipText("The First Occurrence Time Of The Event Reported");
		}
        myCellRenderer = m_reportTableTbl.getColumnModel().getColumn(REPORT_LAST_OCCURRENCE_COLUMN).getHeaderRenderer();
		if ( myCellRenderer instanceof DefaultTableCellRenderer ){
				((DefaultTableCellRenderer)myCellRenderer).setToolTipText("The Last Occurrence Time Of The Event Reported");
		}
        myCellRenderer = m_reportTableTbl.getColumnModel().getColumn(REPORT_COUNT_COLUMN).getHeaderRenderer();
		if ( myCellRenderer instanceof DefaultTableCellRenderer ){
				((DefaultTableCellRenderer)myCellRenderer).setToolTipText("The Number Of Occurrence Of The Event Reported");
		}
        myCellRenderer = m_reportTableTbl.getColumnModel().getColumn(REPORT_MESSAGE_COLUMN).getHeaderRenderer();
		if ( myCellRenderer instanceof DefaultTableCellRenderer ){
				((DefaultTableCellRenderer)myCellRenderer).setToolTipText("The Message Of The Event Reported");
		}
		
		((JTextField)m_reportTableTbl.getCellEditor(0,0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_FIRST_OCCURRENCE_COLUMN)).setEnabled(false);
		((JTextField)m_reportTableTbl.getCellEditor(0,0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_LAST_OCCURRENCE_COLUMN)).setEnabled(false);
		((JTextField)m_reportTableTbl.getCellEditor(0,0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_COUNT_COLUMN)).setEnabled(false);
		((JTextField)m_reportTableTbl.getCellEditor(0,0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_MESSAGE_COLUMN)).setEnabled(false);
		
	}
	
	
	/**
	 * lockWindow and unlockWindow only write audit entries, so the unlockWindow calls in the
	 * update methods change nothing on screen.
	 */
	public void lockWindow(){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter lockWindow()" );
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit lockWindow()");
	}
	
	public void unlockWindow(){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter unlockWindow()");
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit unlockWindow()");
	}
	
	/** 
	 * Passes an error reported for the named update method on to that method's handler.
	 */
	public void handleError(int g_error, String g_methodName){
		// Names are matched ignoring case. Each handler receives a null value because handlers
		// read the value only on their zero-error branch. A name that matches nothing leaves only
		// the re-enabled dialog as an effect.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleError Method " + "g_error" + g_error + "g_methodName" + g_methodName);
		
		// The dialog is enabled first, whichever branch follows, including when no name matches.
		m_window.setEnabled(true);
		if(g_methodName.equalsIgnoreCase("updateHardwareVersion")){
			updateHardwareVersion(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateSwdlId")){
			updateSwdlId(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateStationName")){
			updateStationName(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateSerialNumber")){
			updateSerialNumber(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateDeviceDateTime")){
			updateDeviceDateTime(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateStaControlFw")){
			updateStaControlFw(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateStaExciterFw")){
			updateStaExciterFw(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateStaWirelineFw")){
			updateStaWirelineFw(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateCodeplugVer")){
			updateCodeplugVer(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("updateTable")){
			updateTable(g_error, null);
		}
		else if(g_methodName.equalsIgnoreCase("handleStartSession")){
			handleStartSession(g_error);
		}
		else if(g_methodName.equalsIgnoreCase("closeSession")){
			// The closeSession name maps to closeScreen, which only hides the dialog.
			closeScreen(g_error);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleError Method ");
	}
	
	/**
	 * Ignores g_error and only hides the dialog; it does not call closeServiceWindow, unlike the
	 * failure paths.
	 */
	public void closeScreen(int g_error){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter closeScreen method ");
		m_window.setVisible(false);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit closeScreen method ");
	}
	
	/**
	 * A zero code disables the three action buttons until updateTable turns them back on at its
	 * end. A nonzero code shows the error, hides the dialog and closes the service window.
	 */
	public void handleStartSession(int g_error){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleStartSession " + g_error );
		if (g_error != 0) {
			popupError(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();

		} 
		else{
			m_clearAllBtn.setEnabled(false);
			m_saveReportBtn.setEnabled(false);
			m_refreshBtn.setEnabled(false);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStartSession");
	}
	
	/**
	 * A zero code accepts any hardware version except the two named strings; those show a fixed
	 * error code and close the window. Two error codes close the window with that code, and four
	 * others are still accepted: for example, g_error -196414 sets m_hardware_version and shows
	 * nothing. Any other code closes the window. With a zero code, g_hardwareVers must not be
	 * null, because equals is called on it.
	 */
	public void updateHardwareVersion(int g_error, String g_hardwareVers){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateHardwareVersion " + "g_error" + g_error + "g_hardwareVers" + g_hardwareVers);
		if (g_error == 0) {
			if(g_hardwareVers.equals("OMNITAC") || g_hardwareVers.equals("ASTROTAC")){
				unlockWindow();
				popupError(-589824);
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeServiceWindow();
			}
			else
				m_hardware_version=true;

		} 

		else if(g_error == -196476 || g_error == -131091){
			unlockWindow();
			popupError(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		}
		else if(g_error == -196414 || g_error == -196417 || g_error == -196412 || g_error == -196475){
			m_hardware_version=true;

		}
		else{
			unlockWindow();
			popupError(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateHardwareVersion");
	}
	
	/**
	 * Reports whether updateHardwareVersion has accepted the hardware at least once.
	 */
	public boolean isHardwareVerOK(){
		return m_hardware_version;
	}
	
	
	/**
	 * On failure a fixed code specific to this field is shown instead of g_error, and the label
	 * keeps its previous text, which is N/A after buildScreen. The same pattern applies to the
	 * station name, serial number, date/time, wireline and codeplug handlers.
	 */
	public void updateSwdlId(int g_error, String g_swdlId){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateSwdlId " + "g_error" + g_error+"g_swdlId" + g_swdlId );
		if (g_error != 0) {
			unlockWindow();
			popupError(-589875);
		}
		else
			m_swdlIdLbl.setText(g_swdlId);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateSwdlId");
	}
	
	public void updateStationName(int g_error, String g_stationName){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateStationName " + "g_error" + g_error+"g_stationName" + g_stationName );
		if (g_error != 0) {
			unlockWindow();
			popupError(-589876);
		}
		else
			m_stationNameLbl.setText(g_stationName);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateStationName");
	}
	
	public void updateSerialNumber(int g_error, String g_serialNumber){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateSerialNumber " + "g_error" + g_error+"g_serialNumber" + g_serialNumber );
		if (g_error != 0) {
			unlockWindow();
			popupError(-589877);
		}
		else
			m_serialNumberLbl.setText(g_serialNumber);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateSerialNumber");
	}
	
	public void updateDeviceDateTime(int g_error, String g_time){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateDeviceDateTime" + "g_error" + g_error+"g_time" + g_time );
		if (g_error != 0) {
			unlockWindow();
			popupError(-589878);
		}
		else
			m_deviceDateTimeLbl.setText( g_time);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateDeviceDateTime");
	}
	
	/**
	 * Failures here are silent: no popup, and the label keeps whatever text it had.
	 */
	public void updateStaControlFw(int g_error, String g_staControlFw){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateStaControlFw" + "g_error" + g_error+"g_staControlFw" + g_staControlFw );
		if (g_error == 0)
			m_staControlFwLbl.setText(g_staControlFw);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateStaControlFw");
	}
	
	/**
	 * Failures show no popup but reset the label to N/A.
	 */
	public void updateStaExciterFw(int g_error, String g_staExciterFw){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateStaExciterFw" + "g_error" + g_error+"g_staExciterFw" + g_staExciterFw );
		if (g_error != 0) {
			m_staExciterFwLbl.setText("N/A");
		}
		else
			m_staExciterFwLbl.setText(g_staExciterFw);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateStaControlFw");
	}
	
	public void updateStaWirelineFw(int g_error, String g_staWirelineFw){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateStaWirelineFw" + "g_error" + g_error+"g_staWirelineFw" + g_staWirelineFw );
		if (g_error != 0) {
			unlockWindow();
			popupError(-589880);
		}
		else
			m_staWirelineFwLbl.setText(g_staWirelineFw);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateStaWirelineFw");
	}
	
	/**
	 * The raw codeplug version is converted by CodeplugUtilities.getConvertedCPVer before it is
	 * displayed.
	 */
	public void updateCodeplugVer(int g_error, String g_codePlugVer){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateCodeplugVer" + "g_error" + g_error+"g_codePlugVer" + g_codePlugVer );
		if (g_error != 0) {
			unlockWindow();
			popupError(-589882);
		}
		else
			m_codePlugVerLbl.setText(CodeplugUtilities.getConvertedCPVer(g_codePlugVer));
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateCodeplugVer");
	}
	
	

	/**
	 * The table is cleared first, so every call, failed ones included, starts from an empty table.
	 * A zero code parses g_devReport directly. Code -196428 reads rows through the legacy loop.
	 * Any other nonzero code closes the window: 131087 shows its own code, and every other code
	 * shows a generic connection message. The buttons are re-enabled afterwards on every path,
	 * including paths that have just closed the window.
	 */
	public void updateTable(int g_error, String g_devReport){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateTable" + "g_error" + g_error+"g_devReport" + g_devReport );
		clearTable();

		if(g_error != 0)  {
			if (g_error == -196428) {
				// Legacy stations: request table rows until updateTableLegacy reports the end
				int tableRow = 18;
				m_legacyAlarmNbMaxReached = false;
				m_alarmReportNb = 0;
				m_alarmLegacyBuffer.setLength(0);
				// The loop ends only when updateTableLegacy sets the flag. Each request must
				// therefore produce an updateTableLegacy call before the flag is checked again,
				// and a nonzero error there is what stops the loop.
				while (! m_legacyAlarmNbMaxReached){
					// Incremented before each request, so a listener reading getAlarmReportNb
					// during a request sees 1 on the first. With three good rows followed by one
					// failure, the count ends at 4.
					++m_alarmReportNb;
					m_guiListener.processRequestForTableRow(tableRow);
				}
				// The rows appended by updateTableLegacy are parsed as a single report.
				// m_alarmLegacyBuffer is emptied before the loop, so only rows from this legacy
				// read are in it.
				g_devReport = m_alarmLegacyBuffer.toString();
				// Legacy rows go through the same filter as a normal report, so rows without ALARM
				// are dropped.
				parseAndStoreAlarm(g_devReport);
			}
			
			else if(g_error != 131087){
				unlockWindow();
				m_errorPopup.display("Unable To Establish Connection. Report Has Not Been Received");
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeServiceWindow();
			}
			else{
				unlockWindow();
				popupError(g_error);
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeServiceWindow();
			}
		}
		else{
			parseAndStoreAlarm(g_devReport);
		}
			m_clearAllBtn.setEnabled(true);
			m_saveReportBtn.setEnabled(true);
			m_refreshBtn.setEnabled(true);
			unlockWindow();
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Exit updateTable" + "g_error" + g_error+"g_devReport" + g_devReport );

		
	}

	/**
	 * A success appends the text as is, with no separator added, so each row must carry its own
	 * newline for parseAndStoreAlarm to split the rows. A failure discards its text and raises the
	 * stop flag.
	 */
	public void updateTableLegacy(int g_error, String g_devReport){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter updateTableLegacy" + "g_error" + g_error+"g_devReport" + g_devReport );
		if (g_error == 0) {
			m_alarmLegacyBuffer.append(g_devReport);
		}
		else{
			m_legacyAlarmNbMaxReached = true;
		}
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Exit updateTableLegacy" + "g_error" + g_error+"g_devReport" + g_devReport );
	}
	
	/**
	 * Wraps the current request count as a String in a one-element array, for example {"4"} after
	 * the loop traced in updateTable.
	 */
	public Object[] getAlarmReportNb(){
		m_logger.debug("Enter getAlarmReportNb");
		Object[] result =  new Object[1];
		result[0] = new String("" + m_alarmReportNb);
		m_logger.debug("Exit getAlarmReportNb");
		return result;
	}

	/**
	 * Splits on newlines and strips one trailing carriage return per line. A line is dropped when
	 * its text from index 13, or from index 8, equals exactly NOYB, or when it has no ALARM. Kept
	 * lines are cut to start at ALARM and packed to the front of report: decrementing currIndex
	 * lets the next line overwrite a dropped slot. Null or empty input leaves nbOfRows at -1, so
	 * nothing is added.
	 */
	private void parseAndStoreAlarm(String g_statusReportMessage)	{
			StringTokenizer st = null;
		int nbOfRows = -1;
		String[][] nullData = new String[][] { };
		if ((g_statusReportMessage != null) && (g_statusReportMessage.length() > 0)) {
			st = new StringTokenizer(g_statusReportMessage, "\n");
			nbOfRows = st.countTokens();
		}
		if (nbOfRows > 0) 
		{
			String[] report = new String[nbOfRows];
			int currIndex = 0;
			while (st.hasMoreTokens()) 
			{
				report[currIndex] = st.nextToken();
				if (report[currIndex].endsWith("\r")) {
					report[currIndex] = report[currIndex].substring(0, report[currIndex].length() - 1);
				}
				// Example: a 12-character line whose last four characters are NOYB matches at
				// index 8. A 17-character line ending in NOYB matches at index 13.
				if (((report[currIndex].length() > 13) && (report[currIndex].substring(13).equals("NOYB")))||((report[currIndex].length() > 8)&&(report[currIndex].substring(8).equals("NOYB")))) {
					currIndex--;
				}
				else {
					if (report[currIndex].indexOf("ALARM") != -1) {
						report[currIndex] = report[currIndex].substring(report[currIndex].indexOf("ALARM"));
					} else {
						currIndex--;
					} 
				} 
				++currIndex;
			}  
			// Each added row is built from an empty array and padded to four null cells. Any cell
			// that is not filled below stays null.
			for (int i=0; i < currIndex; i++) 
			{
				m_model.addRow(nullData);
			} 
			// A whole-table change event and a repaint show the new blank rows before their values
			// are filled in.
			m_reportTableTbl.tableChanged(new TableModelEvent(m_model));
			m_reportTableTbl.repaint();
			for (int i=0; i < currIndex; i++) 
			{
				// Example: "x ALARM 7 T1 T2 3 Low power" was cut to "ALARM 7 T1 T2 3 Low power".
				// The first two tokens are skipped, T1, T2 and 3 fill the first three columns, and
				// the rest is joined as " Low power", with a leading space.
				StringTokenizer sToken = new StringTokenizer(report[i], " ");	
				
				// Every kept line starts with ALARM, so its length is always at least 5.
				if (report[i].length() >= 5) {
										if (sToken.hasMoreTokens()) 
										{
													sToken.nextToken(); // Alarm token
										}
												if (sToken.hasMoreTokens()) 
												{ 
													sToken.nextToken(); // Alarm Number token
												} 
												if (sToken.hasMoreTokens()) 
												{  
													m_reportTableTbl.setValueAt(sToken.nextToken(), i, REPORT_FIRST_OCCURRENCE_COLUMN);
												}
												if (sToken.hasMoreTokens()) 
												{ 
													m_reportTableTbl.setValueAt(sToken.nextToken(), i, REPORT_LAST_OCCURRENCE_COLUMN);
												}
												if (sToken.hasMoreTokens()) 
												{  
													m_reportTableTbl.setValueAt(sToken.nextToken(), i, REPORT_COUNT_COLUMN);
												}  
												String MessageTmp ="";
												while (sToken.hasMoreTokens()) 
												{
													MessageTmp = MessageTmp + " " + sToken.nextToken();
												} 
												m_reportTableTbl.setValueAt(MessageTmp, i, REPORT_MESSAGE_COLUMN);
										
				} 
			} 
		} 
}
		
	/**
	 * This method is used to get refresh the window with the changed values in
	 * the device.
	 */
	public void updateTableOnClear(int g_error){
		// On success an info popup appears, then a worker's doUIUpdateLogic calls doClick on
		// Refresh. This fires Refresh's listeners just as a user click would, so the report is
		// read again. A failure shows the code and closes the window.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter updateTableOnClear method ");
		if (g_error != 0) {
			popupError(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();			
		}
		else{
			m_infoPopup.display("Device Reports Cleared Successfully");
			new RssSwingWorker(RssMain.getInstance())
			{	
				protected void doNonUILogic() throws RuntimeException
				{
				}
				protected void doUIUpdateLogic() throws RuntimeException
				{
					m_refreshBtn.doClick();
				}
			}.start();
		}
	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateTableOnClear method ");
	}
	
	
	/**
	 * Index 0 means Internal. This holds even when the combo was never shown, because it stays at
	 * index 0.
	 */
	public boolean isReportTypeInternal(){
	boolean result=false;
	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter isReportTypeInternal");

	if (m_typeOfStatusReportCbBox.getSelectedIndex()==0)
		result = true ;
	else
		result = false ;
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit isReportTypeInternal(), arguments: return value = "+result);
		
		return result;
	}
	
	public boolean isReportTypeExternal(){
	boolean result=false;
	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter isReportTypeExternal");

	if (m_typeOfStatusReportCbBox.getSelectedIndex()==1)
		result = true ;
	else
		result = false ;
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit isReportTypeExternal(), arguments: return value = "+result);
		
		return result;
	}
	
	/**
	 * Asks for confirmation only when Internal is selected and returns the popup's answer. With
	 * External selected it returns false without asking, so for a given selection at most one of
	 * the two clear checks shows a popup.
	 */
	public boolean isInternalReportNeedToClear(){
		boolean result=false;
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter isInternalReportNeedToClear");
		if(m_typeOfStatusReportCbBox.getSelectedIndex()==0){
			 m_confirmationPopup.display("All Internal Messages in Device Shall Be Cleared! Are You Sure You Want To Clear Messages?");
			result =  m_confirmationPopup.getStatus();
		}
		else
			result = false ;
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit isInternalReportNeedToClear(), arguments: return value = "+result);
		
		return result;

	}
	
	public boolean isExternalReportNeedToClear(){
	boolean result=false;
	Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter isExternalReportNeedToClear");

	if(m_typeOfStatusReportCbBox.getSelectedIndex()==1){
		m_confirmationPopup.display("All External Messages in Device Shall Be Cleared! Are You Sure You Want To Clear Messages?");
       result =  m_confirmationPopup.getStatus();
	}
	else
		result = false ;
		
	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit isExternalReportNeedToClear(), arguments: return value = "+result);
		
	return result;
	
	}
	
	
	
	/*
	 * @ActionListener interface
	 */
	public void actionPerformed(ActionEvent e)
	{
		// result starts true, so a new file is written without asking, while an existing file
		// needs confirmation first. A name without a dot gets ".txt" appended: "report" becomes
		// "report.txt", while "report.log" is kept as is. The existence check runs on the name as
		// chosen, before the suffix is added.
		boolean result = true;
		File file = null;
		String stringTobeStore = null;
		
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter actionPerformed() " +e);

		if (e.getSource() == m_saveReportBtn) {
			JFileChooser fc = new JFileChooser(RssCommonProperties.getUserDataDir());
			int returnVal = fc.showSaveDialog(m_window);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				file = fc.getSelectedFile();
				if (file.exists()) {
					m_confirmationPopup.display("A File With That Name Already Exists.\n  Overwrite Existing File?");
					result=m_confirmationPopup.getStatus();
				} 
				if (result) {
					m_storeHistory = true;
					if(file.getName().indexOf('.')>-1)
					{
						// The file is rebuilt from its absolute path, so the write goes to an
						// absolute location.
						File selectedFileTmp = new File(file.getAbsolutePath());
						file = selectedFileTmp;
					}
					else{
						stringTobeStore = file.getAbsolutePath()+".txt";
						File selectedFileTmp = new File(stringTobeStore);
						file = selectedFileTmp;
					}
					
					writeLogToFile(file);  				// Saves the report in file

				}
			}
		} else { 
			m_storeHistory = false;	
		}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit actionPerformed() ");


	}
	

	private void writeLogToFile(File g_selectedFile){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter writeLogToFile() ");
		// Builds the whole file in memory with the platform line separator: the header labels, the
		// report type chosen by combo index, the column headings, then one entry per row with each
		// cell followed by two tabs and a blank line after each row. Null cells are written as the
		// text "null".
		String machineString = System.getProperty("line.separator");
		int rowCount = m_reportTableTbl.getRowCount();
		Object reportMessage = null; 
		String tempString = "=================================================================" + machineString + machineString +
		"Software Download Id:    " + m_swdlIdLbl.getText() + machineString +
		"StationName:             " + m_stationNameLbl.getText() + machineString +
		"Serial Number:           " + m_serialNumberLbl.getText() + machineString +
		"Device Date/Time:        " + m_deviceDateTimeLbl.getText() + machineString +
		"Station Control Fw:      " + m_staControlFwLbl.getText() + machineString +
		"Station Exciter Fw:      " + m_staExciterFwLbl.getText() + machineString +
		"Station Wireline Fw:     " + m_staWirelineFwLbl.getText() + machineString +
		"CodePlug Version:        " + m_codePlugVerLbl.getText() + machineString + machineString;
		tempString = tempString + machineString + "Type of Status Report:   "+ "\t";
		if(m_typeOfStatusReportCbBox.getSelectedIndex()==0)
			tempString = tempString + INTERNAL+ machineString + machineString;
		else
			tempString = tempString + EXTERNAL+ machineString + machineString;
		
		tempString = tempString +"============================================================================" + machineString;
		tempString = tempString + "First Occurrence" + "\t\t" +
								  "Last Occurrence" + "\t\t\t" +
								  "Count" + "\t\t" +
								  "Message" + machineString;
		tempString = tempString +"============================================================================" + machineString;
		for (int row = 0; row < rowCount; row++) {
			for (int column=0; column<m_reportTableTbl.getColumnCount(); column++){
				reportMessage = m_reportTableTbl.getValueAt(row, column);
				tempString = tempString + reportMessage + "\t\t";
			}
			tempString = tempString + machineString + machineString;
		}
		dumpString(g_selectedFile,tempString);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit writeLogToFile method ");

	}
	

	/**
	 * Writes only when m_storeHistory is set. FileWriter without the append flag replaces any
	 * existing content and uses the platform default charset. On IOException the user sees an
	 * error popup and an unexpected-condition audit entry is recorded.
	 */
	private void dumpString(File g_file, String g_string){

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter appendString() ");
		FileWriter out;
		if(m_storeHistory) {
			try {
				out = new FileWriter(g_file);    // For appending filewriter takes one additional argument 'true'
						out.write(g_string);	
					out.flush();
					out.close();
					m_infoPopup.display("Reports Saved Successfully");
				}
				catch (IOException ie) {
					m_errorPopup.display("Unable to write to File "+ie);
					Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,FILE,"Unable to write to File" + ie);
				}
			}
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit appendString method ");

	}
	
	/**
	 * Passes the numeric code to ErrorPopup, which shows the message for that code.
	 */
	private void popupError(int g_error) {
		m_errorPopup.display(g_error);
	}
	
	/**
	 * Rows are removed straight from the model's data vector, which sends no model event. The
	 * explicit whole-table change event and repaint are therefore what make the view drop the old
	 * rows. The cast holds because the table's model is the DefaultTableModel created in
	 * buildScreen.
	 */
	private synchronized void clearTable(){
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter clearTable method ");
		   ((DefaultTableModel)m_reportTableTbl.getModel()).getDataVector().removeAllElements();   //  Removes all rows in the Vector
		   
		   m_reportTableTbl.tableChanged( new TableModelEvent(m_model));
		   m_reportTableTbl.repaint();
		   
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit clearTable method ");
	}
	
	
	   /**
	    * Reads the system type field from the data store and compares it, ignoring case, with a
	    * fixed system-type string. If the read throws RssCoreException, it is audited and the
	    * result stays false, so the report-type row is left out of buildScreen.
	    */
	   public boolean isIntellirepeater()
	   {      boolean result=false;
		   String systemType = null;
				Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,FILE,"Enter isIntellirepeater() " );
			   try {
					systemType = DataStoreIf.getFormFieldValue("DSTCG", "system_type");
				} catch (RssCoreException e) {
					Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,FILE,"RssCoreException "+ e);
				}
					 if(systemType != null && systemType.compareToIgnoreCase("INTELLIREPEATER 6.0")==0)
					 	  result=true;
				Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Enter isIntellirepeater() ");
	          return result;
	}
}
