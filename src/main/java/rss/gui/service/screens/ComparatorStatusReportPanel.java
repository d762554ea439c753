/*
 * Builds and drives a Swing panel that shows a device status report. The panel has header labels
 * for identity and firmware values, a four-column table of alarm entries, and buttons to save the
 * report or stream alerts to a file. Device callbacks (the update methods, setControlCardIDNumber
 * and updateWirelineVer) fill the labels and shared fields, and handleError routes a failed
 * request to the matching callback by method name with a null value. updateTable parses a
 * newline-separated report into table rows, and writeLogToFile later reads those labels and cells
 * back out. Saving alerts opens a writer, writes a header and shows a modal AlertsPopup;
 * realTimeUpdate then appends incoming lines until one containing DONE clicks the shared cancel
 * button, and stopRealTimeSession closes the file. buildScreen must run first, since it sets
 * m_window, which most callbacks use.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.controller.OpHandler;
import rss.controller.RssWindowHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.service.NotFoundException;
import rss.service.RealTimeDataObject;
import rss.util.CodeplugUtilities;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.RssGridBagConstraints;
import rss.util.outputmodule.OutputModule;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

public class ComparatorStatusReportPanel extends JPanel implements RssConstants,DeviceErrorCodes,RssErrorCodes,ActionListener{

	/**
	 * Label captions; the surrounding spaces pad each caption so the grid columns keep a gap
	 * between caption and value.
	 */
	private final String SOFTWARE_DOWNLOAD_ID = "    Software Download ID    ";
	private final String STATION_NAME = "    AstroTAC Name    ";
	private final String DEVICE_DATE_TIME = "    Device Date/Time    ";
	private final String SERIAL_NUMBER = "    Serial Number    ";
	private final String STATION_CONTROL_FW = "    AstroTAC Control FW    ";
	private final String STATION_WIRELINE_FW = "    AstroTAC Wireline FW    ";
	private final String CODEPLUG_VERSION = "    Codeplug Version    ";
	private final String TYPE_OF_STATUS_REPORT = "    Type Of Status Report    ";
    private final int WIRELINE_NUMBER=1;
    /**
     * Column indices into the table; they must match the order of columnNames, so First Occurrence
     * is 0 and Message is 3.
     */
    private final int REPORT_FIRST_OCCURRENCE_COLUMN = 0;
	private final int REPORT_LAST_OCCURRENCE_COLUMN = 1;
	private final int REPORT_COUNT_COLUMN = 2;
	private final int REPORT_MESSAGE_COLUMN = 3;
	private static final String FILE = "ComparatorStatusReportPanel";

	/**
	 * Dialog that hosts this panel, set by buildScreen; callbacks hide it on fatal errors, so none
	 * of them may run before buildScreen.
	 */
	public JDialog m_window = null;

	/**
	 * Value labels shown next to each caption; buildScreen resets them to "N/A", the update
	 * callbacks overwrite them, and writeLogToFile and writeAlertsToFile read their text back when
	 * saving.
	 */
	public JLabel m_swdlIdLbl = new JLabel("N/A");
	public JLabel m_deviceDateTimeLbl = new JLabel();
	public JLabel m_stationNameLbl = new JLabel();
	public JLabel m_serialNumberLbl = new JLabel();
	public JLabel m_staControlFwLbl = new JLabel();
	public JLabel m_staWirelineFwLbl = new JLabel();
	public JLabel m_codePlugVerLbl = new JLabel();

	public JPanel m_buttonPanel = new JPanel();

	public JLabel m_typeOfStatusReportLbl = new JLabel(TYPE_OF_STATUS_REPORT);
	public JScrollPane m_tablePane = new JScrollPane();
	public JTable m_reportTableTbl = new JTable();
	public JButton m_clearAllBtn = new JButton();
	public JButton m_refreshBtn = new JButton();
	public JButton m_saveReportBtn = new JButton();
	public JButton m_saveAlertsBtn = new JButton();
	/**
	 * writeAlertsToFile clicks this button after writing the alert header; this class adds no
	 * listener to it.
	 */
	public JButton m_doSaveAlertsBtn = new JButton();
	/**
	 * Table model created in buildScreen from data and columnNames; clearTable and updateTable
	 * change its rows in place.
	 */
	public DefaultTableModel m_model = null;

	private static Logger m_logger = Logger.getLogger( ComparatorStatusReportPanel.class.getName() );
    /**
     * Writers for the two save actions; the report writer is opened, used and closed within one
     * save, while the alerts writer stays open across real-time updates until closeAlertFile.
     */
    private FileWriter m_logOutputfile=null;
	private FileWriter m_alertsOutputfile=null;
    /**
     * The constructor only audits entry and exit; all components are wired up later in
     * buildScreen.
     */
    public ComparatorStatusReportPanel()
    {
        Audit.audit (AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
    }

	/**
	 * Set true by updateHardwareVersion when the device name is accepted or the error is one of
	 * the tolerated codes; read through isHardwareVerOK.
	 */
	private boolean m_hardware_version = false;

	/**
	 * Empty initial rows, so the model starts with zero rows and four columns.
	 */
	private Object[][] data = new Object[][]{};


	/**
	 * Wireline firmware versions, one slot per board; updateWirelineVer fills them in call order
	 * and writeAlertsToFile prints all eight, where an unfilled slot prints as "null" through
	 * string concatenation.
	 */
	private String m_wlVer[]=new String[8];
	private String columnNames[] = {"First Occurrence", "Last Occurrence", "Count", "Message"};
	ErrorPopup m_errorPopup = new ErrorPopup();
	ConfirmationPopup m_confirmationPopup = new ConfirmationPopup();
	InfoPopup m_infoPopup = new InfoPopup();
	/**
	 * m_isOlderSystem becomes true after the first failed control-card firmware read; m_ccNumber
	 * and m_isSystemValid are set by setControlCardIDNumber and reset by buildScreen.
	 */
	private boolean m_isOlderSystem = false;
   	private String m_ccNumber = "N/A";
	private boolean m_isSystemValid = false;


	/**
	 * Lays out the panel and wires the buttons; it must be called once before any callback,
	 * because it stores the dialog in m_window and creates m_model.
	 */
	public void buildScreen(
		Object g_window, //dialog for this panel
		rss.gui.tools.RssStatusBarListener g_statusBarListener // statusBar listener
		)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
			"Enter buildScreen Method()" +
			"g_window" + g_window +
			"g_statusBarListener" + g_statusBarListener);

        // The caller has to pass a JDialog; any other type throws ClassCastException here.
        m_window =  (JDialog) g_window;
		m_reportTableTbl = new JTable();

		// Grid layout: captions sit in columns 0 and 3 and values in columns 2 and 4, in rows 0 to
		// 2; the table sits at row 5 and the buttons at row 6, both spanning six columns.
		setLayout(new GridBagLayout());
		//row 0
		JLabel swdlIdLtbl = new JLabel(SOFTWARE_DOWNLOAD_ID);
		swdlIdLtbl.setToolTipText("Unique ID assigned to the Station");
		add(swdlIdLtbl,
			new RssGridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 0), 0, 0));

		JLabel deviceDatetimeLtbl = new JLabel(DEVICE_DATE_TIME);
		deviceDatetimeLtbl.setToolTipText("Date and Time in the device when the user enters the screen");
		add(deviceDatetimeLtbl,
			new RssGridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 0), 0, 0));
		//row 2
		JLabel stationControlFwLtbl = new JLabel(STATION_CONTROL_FW);
		stationControlFwLtbl.setToolTipText("Station Control Module Firmware Version");
		add(stationControlFwLtbl,
			new RssGridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 0), 0, 0));

		m_swdlIdLbl.setText("N/A");
		add(m_swdlIdLbl,
			new RssGridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 30), 0, 0));

		m_deviceDateTimeLbl.setText("N/A");
		add(m_deviceDateTimeLbl,
			new RssGridBagConstraints(2, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 30), 0, 0));

		m_staControlFwLbl.setText("N/A");

        add(m_staControlFwLbl,
			new RssGridBagConstraints(2, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 30), 0, 0));

		JLabel m_serialNumberLtbl = new JLabel(SERIAL_NUMBER);
		m_serialNumberLtbl.setToolTipText("Serial Number of the Station");
		add(m_serialNumberLtbl,
			new RssGridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 10, 0, 0), 0, 0));

		JLabel stationWirelineFwLtbl = new JLabel(STATION_WIRELINE_FW);
		stationWirelineFwLtbl.setToolTipText("Wireline Module Firmware Version");
		add(stationWirelineFwLtbl,
			new RssGridBagConstraints(3, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 10, 0, 0), 0, 0));

		JLabel codePlugVerLtbl = new JLabel(CODEPLUG_VERSION);
		codePlugVerLtbl.setToolTipText("Codeplug Version number of the station");
		add(codePlugVerLtbl,
			new RssGridBagConstraints(3, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 10, 0, 0), 0, 0));

		m_stationNameLbl.setText("N/A");
        m_serialNumberLbl.setText("N/A");
		add(m_serialNumberLbl,
			new RssGridBagConstraints(4, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 30), 0, 0));

		m_staWirelineFwLbl.setText("N/A");

 	    add(m_staWirelineFwLbl,
			new RssGridBagConstraints(4, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 30), 0, 0));
		m_codePlugVerLbl.setText("N/A");
	    add(m_codePlugVerLbl,
			new RssGridBagConstraints(4, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 30), 0, 0));

		// Weights of 1 let the table pane take all spare space, and the 700 by 500 internal
		// padding sets its minimum size.
		add(m_tablePane,
			new RssGridBagConstraints(0, 5, 6, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(15, 0, 0, 0), 700, 500));

		// The model has to exist before buildTable, which builds the table on it.
		m_model = new DefaultTableModel(data, columnNames);

		// buildTable replaces m_reportTableTbl with a new table, so it must run before the table
		// is added to the viewport on the next line; otherwise the viewport would show the empty
		// table made earlier.
		buildTable();
        m_tablePane.getViewport().add(m_reportTableTbl);
		m_buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		// The help button opens the single topic listed here.
		Vector helpTopics = new Vector();
		helpTopics.add("alarm_screen_help");
		ServiceWindowHelpButton helpBtn = new ServiceWindowHelpButton(helpTopics);
		helpBtn.setPreferredSize(new Dimension(120, 30));
		helpBtn.setMinimumSize(new Dimension(120, 30));
		m_buttonPanel.add(helpBtn);
		// Clear All and Refresh get no listener from this class; only the two save buttons and the
		// cancel button are routed to actionPerformed.
		m_clearAllBtn.setText("Clear All");
		m_clearAllBtn.setToolTipText("Clear displayed Report from the station");
		m_clearAllBtn.setPreferredSize(new Dimension(120, 30));
		m_clearAllBtn.setMinimumSize(new Dimension(120, 30));
		m_buttonPanel.add(m_clearAllBtn);

		m_saveReportBtn.setText("Save Report");
		m_saveReportBtn.setToolTipText("Saves the displayed report to the file specified by the user");
		m_saveReportBtn.addActionListener(this);
		m_saveReportBtn.setPreferredSize(new Dimension(120, 30));
		m_saveReportBtn.setMinimumSize(new Dimension(120, 30));
		m_buttonPanel.add(m_saveReportBtn);

		m_saveAlertsBtn.setText("Save Alerts");
		m_saveAlertsBtn.setToolTipText("Saves the alerts to the file specified by the user");
		m_saveAlertsBtn.addActionListener(this);
		m_saveAlertsBtn.setPreferredSize(new Dimension(120, 30));
		m_saveAlertsBtn.setMinimumSize(new Dimension(120, 30));
		m_buttonPanel.add(m_saveAlertsBtn);

		m_refreshBtn.setText("Refresh");
		m_refreshBtn.setToolTipText("Reread the report");

		m_refreshBtn.setPreferredSize(new Dimension(120, 30));
		m_refreshBtn.setMinimumSize(new Dimension(120, 30));
		m_buttonPanel.add(m_refreshBtn);

		add(m_buttonPanel,
			new RssGridBagConstraints(0, 6, 6, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 0, 0, 0), 0, 0));


		// Register components that need to display help in the status bar.
		g_statusBarListener.registerComponent(m_refreshBtn, "Click this button to get the same type of report again");
		g_statusBarListener.registerComponent(m_clearAllBtn,"Click this button to delete Displayed report from the station");
		g_statusBarListener.registerComponent(m_saveReportBtn,"Click this button to save the displayed report to a file");
		g_statusBarListener.registerComponent(m_saveAlertsBtn,"Click this button to save the alerts to a file");
		// Tab order forms a closed loop over the four action buttons; the help button is outside
		// the loop.
		m_clearAllBtn.setNextFocusableComponent(m_refreshBtn);
		m_refreshBtn.setNextFocusableComponent(m_saveReportBtn);
		m_saveReportBtn.setNextFocusableComponent(m_saveAlertsBtn);
		m_saveAlertsBtn.setNextFocusableComponent(m_clearAllBtn);
		// any initialization that needs to be performed before the window is visible.
        m_ccNumber="";
        m_isSystemValid=true;
		m_isOlderSystem=false ;
		 // The cancel button lives on AlertsPopup, but its clicks come here, where actionPerformed
		 // disposes the popup.
		 m_stopAlertBtn.addActionListener(this);
		 Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
			"Exit buildScreen Method()");
	}

	/**
	 * Builds the report table on m_model with a fixed column order and fixed widths; auto-resize
	 * is off, so the 800 pixels of total preferred width (125 + 125 + 50 + 500) can scroll
	 * horizontally inside the pane.
	 */
	private void buildTable( )
	{

		m_reportTableTbl = new JTable(m_model);
		m_reportTableTbl.getTableHeader().setReorderingAllowed( false );
		m_reportTableTbl.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        TableColumnModel cmodel = m_reportTableTbl.getColumnModel();
		cmodel.getColumn(REPORT_FIRST_OCCURRENCE_COLUMN).setPreferredWidth(125);
		cmodel.getColumn(REPORT_LAST_OCCURRENCE_COLUMN).setPreferredWidth(125);
		cmodel.getColumn(REPORT_COUNT_COLUMN).setPreferredWidth(50);
		cmodel.getColumn(REPORT_MESSAGE_COLUMN).setPreferredWidth(500);

		m_reportTableTbl.setShowHorizontalLines(true);
		m_reportTableTbl.setShowVerticalLines(true);

		// Header tooltips apply only when a column has its own DefaultTableCellRenderer; a column
		// without one returns null here, fails the instanceof test and is left as is.
		TableCellRenderer tableCellRenderer =
			m_reportTableTbl.getColumnModel().getColumn(REPORT_FIRST_OCCURRENCE_COLUMN).getHeaderRenderer();
		if (tableCellRenderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) tableCellRenderer).setToolTipText("The First Occurrence Time Of The Event Reported");
		}
		tableCellRenderer =
			m_reportTableTbl.getColumnModel().getColumn(REPORT_LAST_OCCURRENCE_COLUMN).getHeaderRenderer();
		if (tableCellRenderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) tableCellRenderer).setToolTipText("The Last Occurrence Time Of The Event Reported");
		}
		tableCellRenderer =
			m_reportTableTbl.getColumnModel().getColumn(REPORT_COUNT_COLUMN).getHeaderRenderer();
		if (tableCellRenderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) tableCellRenderer).setToolTipText("The Number Of Occurrence Of The Event Reported");
		}
		tableCellRenderer =
			m_reportTableTbl.getColumnModel().getColumn(REPORT_MESSAGE_COLUMN).getHeaderRenderer();
		if (tableCellRenderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) tableCellRenderer).setToolTipText("The Message Of The Event Reported");
		}

		((JTextField)m_reportTableTbl.getCellEditor(0, 0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_FIRST_OCCURRENCE_COLUMN)).setEnabled(false);
        ((JTextField)m_reportTableTbl.getCellEditor(0, 0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_LAST_OCCURRENCE_COLUMN)).setEnabled(false);
        ((JTextField)m_reportTableTbl.getCellEditor(0, 0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_COUNT_COLUMN)).setEnabled(false);
        ((JTextField)m_reportTableTbl.getCellEditor(0, 0).getTableCellEditorComponent(m_reportTableTbl, null, true, 0, REPORT_MESSAGE_COLUMN)).setEnabled(false);


	}

	/**
	 * Returns the control-card number as a one-element argument array; it is "N/A" after a failed
	 * setControlCardIDNumber and empty right after buildScreen.
	 */
	public Object[] getControlCardNb() {
		return new Object[]{m_ccNumber};
	}
	/**
	 * Handles one real-time line while alerts are being saved. The text is upper-cased first, so
	 * "done" also ends the session: it marks the save complete and clicks the cancel button to
	 * dispose the popup. Lines containing "DEBUG>" are dropped. Every other line goes to the
	 * alerts file, and only non-blank lines advance the popup counter. Example: "  " is written
	 * but not counted, while "alarm 1" is written as "ALARM 1" and counted.
	 */
	public void realTimeUpdate(Object values)
	{
           try {
			   // Throws ClassCastException unless values is a RealTimeDataObject whose first value
			   // is a String; a missing value raises NotFoundException, which is only logged.
			   String dump = (String)((RealTimeDataObject)values).getValue(0);

			   dump = dump.toUpperCase();
			   if (dump.indexOf("DONE") >= 0) {

				   m_alertsSavedDone = true;
				   m_stopAlertBtn.doClick();
			   } else if (dump.indexOf("DEBUG>") < 0) {
				   appendAlert(dump);
				   if (dump.trim().length() > 0) {
					   m_alertsPopup.incrementAlert();
				   }
			   }
		   } catch (NotFoundException nfe) {
			   m_logger.error(nfe);
		   }
	}

	/**
	 * Callback after the real-time session start request; zero means success and leaves the screen
	 * as it is.
	 */
	public void startRealTimeSession(
		int g_error // error code
		)
	{

		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE,
		"Enter startRealTimeSession()" +
		"arguments: " +
		"g_error = " + g_error);

  	    if(g_error != 0)
		{

			Audit.audit (AUDIT_UNEXPECTED_CONDITION, FILE,
					"Error in Deregistering with the Device. Closing the Screen anyways");

			// One specific code shows a fixed error and closes the current window; any other
			// nonzero code unlocks and shows a different fixed error, leaving the screen open.
			if(g_error == -131087)
			{
				popupError( -70 );
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeCurrentWindow();
			}
			else
			{
				unlockWindow();
				popupError( -589826 );
			}
		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit startRealTimeSession()");
	}



	/**
	 * Callback when the real-time session ends. An error is shown first, and one code also closes
	 * the current window. closeAlertFile runs in every case, so the alerts file is closed and the
	 * saved or partially saved message appears even after an error.
	 */
	public void stopRealTimeSession(
		int g_error
		)
	{
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE,
		"Enter stopRealTimeSession()" +
		"arguments: " +
		"g_error = " + g_error);

  		if(g_error != 0)
		{
			popupError(g_error);
			unlockWindow();
			if(g_error == -131087)
			{
				popupError( -70 );
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeCurrentWindow();
			}
		}
		closeAlertFile();
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit stopRealTimeSession()");

	}
	  /**
	   * Arguments for a wireline request: the control-card number and the next board number as a
	   * string. Example: after two updateWirelineVer calls m_wlNumberID is 3, so this returns the
	   * card number and "3".
	   */
	  public Object[] getWirelineCardNb() {
        return new Object[] { m_ccNumber,""+m_wlNumberID };
    }
	/**
	 * lockWindow and unlockWindow only audit; callers invoke unlockWindow before error popups, but
	 * it changes no component state here.
	 */
	public void lockWindow(
		)
	{
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE,
		"Enter lockWindow()");

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE,
		"Exit lockWindow()");
	}

	public void unlockWindow(
		)
	{
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE,
		"Enter unlockWindow()");

		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE,
			"Exit unlockWindow()");
	}

	/**
	 * Routes a failed request to its callback by comparing g_methodName case-insensitively. Each
	 * callback gets the error with a null value, so callbacks must not touch the value when
	 * g_error is nonzero.
	 */
	public void handleError(
		int g_error, // error code
		String g_methodName // name of method that encountered the error
		)
	{
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE,
		"Enter handleError Method "+
		"g_error"+g_error +
		"g_methodName"+ g_methodName);

		// Re-enables the dialog before any branch, so even an unmatched method name leaves it
		// usable.
		m_window.setEnabled(true);

        if( g_methodName.equalsIgnoreCase( "updateHardwareVersion" ) )
		{
			    updateHardwareVersion(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateSwdlId" ) )
		{
			    updateSwdlId(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateStationName" ) )
		{
			    updateStationName(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateSerialNumber" ) )
		{
			    updateSerialNumber(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateDeviceDateTime" ) )
		{
			    updateDeviceDateTime(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateSoftwareVersionCCard" ) )
		{
			    updateSoftwareVersionCCard(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateStaWirelineFw" ) )
		{
			    updateStaWirelineFw(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateCodeplugVer" ) )
		{
			    updateCodeplugVer(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "updateTable" ) )
		{
			    updateTable(g_error,null);
        }
		else if( g_methodName.equalsIgnoreCase( "handleStartSession" ) )
		{
			 handleStartSession(g_error);
        }
        else if( g_methodName.equalsIgnoreCase( "closeSession" ) )
		{
			 closeScreen(g_error);
        }


		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE,
			"Exit handleError Method ");
	}

	/**
	 * Hides the dialog only; unlike the error paths, it does not ask the window handler to close
	 * the service window.
	 */
	public void closeScreen( int g_error ) {
		 Audit.audit (AUDIT_APP_ENTER_METHOD, FILE,"Enter closeScreen method ");
		 m_window.setVisible(false);
		 Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit closeScreen method ");
	}


	/**
	 * On error, shows it and closes the service window. On success, disables the four action
	 * buttons, which stay disabled until updateTable re-enables them after a report arrives.
	 */
	public void handleStartSession( int g_error ) {

		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter handleStartSession "+g_error);

		if (g_error != 0)
		{
			popupError( g_error );
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		}
		else
		{
			m_clearAllBtn.setEnabled(false);
			m_saveReportBtn.setEnabled(false);
			m_saveAlertsBtn.setEnabled(false);
			m_refreshBtn.setEnabled(false);

		}
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStartSession");

	}

	/* call back method */
	public void updateHardwareVersion(int g_error, String g_hardwareVers )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
			" Enter updateHardwareVersion g_error" +
			g_error +
			"g_hardwareVers"+ g_hardwareVers);

		if(g_error == 0)
		{
			// Exact, case-sensitive match against the two accepted names; any other name rejects
			// the device and closes the service window.
			if (!(g_hardwareVers.equals("OMNITAC") || g_hardwareVers.equals("ASTROTAC")))
		    {
			    unlockWindow();
			    popupError( -589824 );
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeServiceWindow();

			}
			else // device is either an OMNITAC or ASTROTAC = good device
			{
				 m_hardware_version = true;
 		    }

        }
        else if( ( g_error == -196476 ) ||
				 ( g_error == -131091 ) )
		{
			unlockWindow();
			popupError(g_error);
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		}
		// These errors still leave the hardware version accepted
	    else if(g_error ==  -196414 ||
				(g_error == -196417)  ||
				(g_error == -196412)  ||
				(g_error == -196475)  )
		{

			m_hardware_version = true;

		}
		else
		{
		    unlockWindow();
			popupError( g_error );
			m_window.setVisible(false);
			RssWindowHandler.getInstance().closeServiceWindow();
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateHardwareVersion");

	}

	/**
	 * True only after updateHardwareVersion accepted the device; it is false by default and never
	 * set back to false in this class.
	 */
	public boolean isHardwareVerOK()
	{
		 return (m_hardware_version);
	}

	public boolean isSystemValid(){
        return m_isSystemValid;
    }
	/**
	 * An invalid system always counts as older; otherwise the flag set by
	 * updateSoftwareVersionCCard decides.
	 */
	public boolean isOlderSystem(){
		if(isSystemValid()==false){
		    return true;
		}else{
		    return m_isOlderSystem;
		}


	}


	/* call back method */
	public void updateSwdlId(int g_error, String g_swdlId )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					  " Enter updateSwdlId g_error" +
						g_error +
						"g_swdlId"+ g_swdlId);

		// A failed read keeps the label's previous text ("N/A" after buildScreen) and shows a
		// fixed error code specific to this field; the other label callbacks follow the same
		// pattern with their own codes.
		if(g_error != 0)
		{
		    unlockWindow();
			popupError(-589875);
		}
		else
		{
		   m_swdlIdLbl.setText(g_swdlId);
        }

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateSwdlId");

	}







	/* call back method */
	public void updateStationName(int g_error, String g_stationName )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					  " Enter updateStationName g_error" +
						 g_error +
						"g_stationName"+ g_stationName);

		if(g_error != 0)
		{
		    unlockWindow();
			popupError(-589876);
		}
		else
		{
			m_stationNameLbl.setText(g_stationName);
        }

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateStationName");
	}

	/* call back method */
	public void updateSerialNumber(int g_error, String g_serialNumber )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					  " Enter updateSerialNumber g_error" +
							g_error +
						"g_serialNumber"+ g_serialNumber);

		if(g_error != 0)
		{
		    unlockWindow();
			popupError(-589877 );
		}
		else
		{
			m_serialNumberLbl.setText(g_serialNumber);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateSerialNumber");

	}

	/* call back method */
	public void updateDeviceDateTime(int g_error, String g_time)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					  " Enter updateDeviceDateTime" +
							"g_error"+g_error +
						"g_time"+ g_time);

		if(g_error != 0)
		{
		    unlockWindow();
			popupError( -589878 );
		}
		else
		{
			// Every '.' becomes a space, which writeAlertsToFile relies on to split date from
			// time. Example: "1.2.3" shows as "1 2 3", which writeAlertsToFile later splits into
			// date "1" and time " 2 3".
			String time=g_time.replace('.',' ');
			m_deviceDateTimeLbl.setText(time);
        }


        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateDeviceDateTime");
	}

	/* call back method */
    public void updateSoftwareVersionCCard( int g_error, String g_softwareVers )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					  " Enter updateSoftwareVersionCard1 g_error" +
							g_error +
						"g_softwareVers"+ g_softwareVers);

		// Errors are counted rather than shown: the first failure only marks the system as older,
		// and the label reads "Not available" only from the second failure on. Example: one
		// failure leaves "N/A", and a second sets "Not available".
		if(g_error != 0 )
		{
			 if (m_isOlderSystem == true)
			 {
				 m_staControlFwLbl.setText("Not available");

			 }
			 m_isOlderSystem=true;
		}
		else
		{
			m_staControlFwLbl.setText(g_softwareVers);
	    }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateSoftwareVersionCard1");


	}



	 /**
	  * Stores the control-card number for later requests and returns true on success. On failure
	  * the number becomes "N/A", the dialog is hidden and the system is marked invalid, so
	  * isOlderSystem then reports true; false is returned.
	  */
	 public boolean setControlCardIDNumber( int g_error, String g_ccNum )
    {
        boolean status = false;


        if ((g_error != 0))
        {
            m_ccNumber = "N/A";

            m_errorPopup.display("Feature Not Supported");
            m_window.setVisible(false);
            m_isSystemValid = false;
        }
        else
        {
            status = true;
            m_ccNumber =  g_ccNum;

        }
        return status;
    }


	/* call back method */
	public void updateStaWirelineFw(int g_error, String g_softwareVers )

	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					  " Enter updateStaWirelineFw" +
						"g_error"+g_error +
						"g_staWirelineFw"+ g_softwareVers);

		if(g_error != 0 )

		{
		    unlockWindow();
			popupError(-589880);
        }
		else
		{
        	m_staWirelineFwLbl.setText(g_softwareVers);
		}

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateStaWirelineFw");
	}


	/* call back method */
	public void updateCodeplugVer(int g_error, String g_codePlugVers )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					  " Enter updateCodeplugVer" +
							"g_error"+g_error +
						"g_codePlugVer"+ g_codePlugVers );

		if(g_error != 0 )
		{
		    unlockWindow();
			popupError( -589882 );
		}
		else
		{
			// The raw codeplug string is converted by CodeplugUtilities before display;
			// writeLogToFile and writeAlertsToFile save this converted text.
			String CodeplugVer = CodeplugUtilities.getConvertedCPVer(g_codePlugVers);
			m_codePlugVerLbl.setText(CodeplugVer);

         }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit updateCodeplugVer");

	}


	/**
	 * Fills the table from a device report. The table is cleared first, so on any error it is left
	 * empty. On success each line is filtered, cut to start at "ALARM" and split into cells; the
	 * buttons are re-enabled at the end on both paths.
	 */
	public void updateTable(int g_error, String g_report)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
					" Enter updateTable" +
				    "g_error"+g_error +
					"g_devReport"+ g_report);
		clearTable();
		if( g_error != 0  )
		{
			// Both branches hide the dialog and close the service window; they differ only in the
			// message: the one code compared here is shown through popupError, any other as a
			// fixed connection message.
			if (g_error != 131087)
			{
				unlockWindow();
			  	m_errorPopup.display("Unable To Establish Connection. Report Has Not Been Received");
				m_window.setVisible(false);
				RssWindowHandler.getInstance().closeServiceWindow();
			}
			else
			{
			   unlockWindow();
               popupError(g_error);
			   m_window.setVisible(false);
			   RssWindowHandler.getInstance().closeServiceWindow();
			}
		}
		else
		{
			// nbTokens stays -1 for a null or empty report, so no rows are added.
			int nbTokens = -1;
			StringTokenizer stl = null;
			String m_final[][]   = new String[0][];

			if ((g_report != null) && (g_report.length() > 0))
			{
				stl =  new StringTokenizer( g_report, "\n" );
				nbTokens = stl.countTokens();
			}
			if (nbTokens > 0)
			{
		 		int validAlertNb=0;
				// report is reused in place: validAlertNb is the next free slot, and a rejected
				// line is overwritten by decrementing before the shared increment. Example: lines
				// "x" and "00 ALARM a b c d e" keep one entry at slot 0, and validAlertNb ends at
				// 1.
				String[] report   = new String[nbTokens];
				while (stl.hasMoreTokens())
				{
					report[validAlertNb]=stl.nextToken();
					// Lines whose text from index 13 on is exactly "NOYB" are dropped, as are
					// lines without "ALARM"; kept lines are cut to start at "ALARM", dropping any
					// prefix.
					if ((report[validAlertNb].length()>13) && report[validAlertNb].substring(13).equals("NOYB") )
					{
                		validAlertNb--;
					}
					else if(report[validAlertNb].indexOf( "ALARM" )==-1)
					{
						validAlertNb--;
					}
					else
					{
						report[validAlertNb] = report[validAlertNb].substring(report[validAlertNb].indexOf("ALARM"));
					}
                validAlertNb++;
                }

				// Each added row comes from a zero-length array, which DefaultTableModel pads with
				// nulls to four columns; cells are filled below, so rows from lines with fewer
				// than five tokens stay blank.
				for (int i = 0; i < validAlertNb; i++)
				{
					m_model.addRow(m_final);
				}
                // A whole-table change event lets the view pick up the new row count before
                // setValueAt writes into it.
                m_reportTableTbl.tableChanged(new TableModelEvent(m_model));
                m_reportTableTbl.repaint();
				for (int j = 0; j < validAlertNb; j++)
				{
				   // Example: "ALARM 00 10:00 10:05 3 FAN FAIL\r" gives first 10:00, last 10:05,
				   // count 3 and message " FAN FAIL". The message keeps one leading space per
				   // joined word, and the trailing carriage return left by splitting only on
				   // newline is removed.
				   StringTokenizer tokens = new StringTokenizer(report[j], " ");

					// The check is on tokens, so only a line with at least five space-separated
					// tokens is split into the table cells.
					if (tokens.countTokens()>= 5)
					{
				        tokens.nextToken();  //journal type
						tokens.nextToken();  //reserved
						m_reportTableTbl.setValueAt(tokens.nextToken(),j,REPORT_FIRST_OCCURRENCE_COLUMN);
						m_reportTableTbl.setValueAt(tokens.nextToken(),j,REPORT_LAST_OCCURRENCE_COLUMN);
						m_reportTableTbl.setValueAt(tokens.nextToken(),j,REPORT_COUNT_COLUMN);
						String toSet="";
						while(tokens.hasMoreTokens() == true)
						{
							toSet+=" " + tokens.nextToken();
						}
						if(toSet.length() > 0 && toSet.charAt(toSet.length()-1)=='\r')
						{
							toSet=toSet.substring(0,toSet.length()-1);
						}
						else
						{
							toSet=toSet.substring(0,toSet.length());
						}
				        m_reportTableTbl.setValueAt(toSet,j,REPORT_MESSAGE_COLUMN);
		   			}
                }
				}
            }
	    // Runs on both the error and success paths, undoing the disabling done by
	    // handleStartSession.
	    m_clearAllBtn.setEnabled(true);
		m_saveReportBtn.setEnabled(true);
		m_saveAlertsBtn.setEnabled(true);
		m_refreshBtn.setEnabled(true);

		unlockWindow();
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
		" Exit updateTable" +
 	    "g_error"+ g_error +
		"g_devReport"+  g_report);
	}




	/**
	 * Callback after a clear request; an error shows its code and closes the service window like
	 * the other fatal paths.
	 */
	public void updateTableOnClear(int g_error )
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter updateTableOnClear method ");

		if (g_error != 0 )
		{

		  	  popupError( g_error );
			  m_window.setVisible(false);
			  RssWindowHandler.getInstance().closeServiceWindow();
       }
		else
		{
			m_infoPopup.display("Device Reports Cleared Successfully");

			// Click the refresh button so the screen matches the device data
			m_refreshBtn.doClick();
 		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit updateTableOnClear method ");

	}

	/**
	 * Always returns true; writeLogToFile likewise writes the report type as "Internal".
	 */
	public boolean isReportTypeInternal()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter isReportTypeInternal");

		// For hard-coding internal as report type

		boolean internal=true;

    	Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit isReportTypeInternal(), arguments: return value = " + internal);
		return internal;
	}

	/**
	 * Asks the user to confirm clearing and returns the popup's answer, so false means the user
	 * declined.
	 */
	public boolean isInternalReportNeedToClear()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter isInternalReportNeedToClear");

		boolean status = false;

		m_confirmationPopup.display("All Internal Messages in Device Shall Be Cleared! Are You Sure You Want To Clear Messages?");
		status = m_confirmationPopup.getStatus();
	    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
					"Exit isInternalReportNeedToClear(), arguments: " +
					"return value = " + status);
		return status;
	}

    /**
     * Handles the two save buttons and the shared cancel button; any other source is only audited.
     * b_status starts true, so when the chosen file does not exist the save proceeds without
     * asking.
     */
    public void actionPerformed(ActionEvent g_event )
	{
		boolean b_status=true;
		File fileToWriteTo=null ;
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
		"Enter actionPerformed() " + g_event);


		if( g_event.getSource() == m_saveReportBtn )
		{
			// A null file from the chooser means nothing is written.
			fileToWriteTo=OpHandler.getInstance().saveReport();
            if(fileToWriteTo!=null)
			{
				if ( fileToWriteTo.exists() )
				{
					m_confirmationPopup.display( "A File With That Name Already Exists.\n  Overwrite Existing File?"  );
					b_status = m_confirmationPopup.getStatus();
				}

				if ( b_status )
				{
					try
					{
					 	File fileLocation;
                         // A name without a dot gets ".txt" appended. Example: "report" is written
                         // to "report.txt", while "report.log" is used as is.
                         if(fileToWriteTo.getName().indexOf('.') >-1)
                         {
                           fileLocation = new File (fileToWriteTo.getAbsolutePath());
     					}
						else
						{
 					      fileLocation = new File (fileToWriteTo.getAbsolutePath()+".txt");
					    }

	 					// The writer is opened, filled by writeLogToFile, then closed and cleared
	 					// within this block, so appendLog only runs while it is open.
	 					m_logOutputfile = new FileWriter(fileLocation);
						writeLogToFile();
						m_logOutputfile.close();
						m_logOutputfile = null;
						m_infoPopup.display("Reports Saved Successfully");
                    }
				    catch (IOException ioe)
				    {
					  m_errorPopup.display("Unable to write ("+ioe.getMessage()+")");

					  Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
					   "Unable to create file for writing "+ioe);
				   }

				}
		    }
		}
		else if(g_event.getSource()==m_saveAlertsBtn){
			// The save starts only when this popup returns 0.
			if(OutputModule.getInstance().popup(-271, "", "", "", "", 1)==0){

				fileToWriteTo=OpHandler.getInstance().saveReport();
				if(fileToWriteTo!=null)
				{
					if ( fileToWriteTo.exists() )
					{

						m_confirmationPopup.display( "A File With That Name Already Exists.\n  Overwrite Existing File?"  );
						b_status = m_confirmationPopup.getStatus();
					}

					if ( b_status )
					{
						try
						{

							File fileLocation;
							if(fileToWriteTo.getName().indexOf('.') >-1)
							{
							  fileLocation = new File (fileToWriteTo.getAbsolutePath());
							}
							else
							{
							  fileLocation = new File (fileToWriteTo.getAbsolutePath()+".txt");
						    }

							// Unlike the report writer, this one stays open after the block. The
							// header is written now, the modal popup then shows progress, and
							// realTimeUpdate keeps appending until stopRealTimeSession closes the
							// file.
							m_alertsOutputfile = new FileWriter(fileLocation);
							writeAlertsToFile();
							m_alertsPopup=new AlertsPopup(this);
							m_alertsPopup.show();
						}
						catch (IOException ioe)
						{
						  m_errorPopup.display("Unable to write ("+ioe.getMessage()+")");

						  Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
						   "Unable to create file for writing "+ioe);
					   }

					}
				}
			}
		}
		else if (g_event.getSource()==m_stopAlertBtn){
			// Reached both from the user's Cancel and from the doClick that realTimeUpdate issues
			// on DONE.
			m_alertsPopup.dispose();
		}
		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,FILE,"Unknown event source:"+g_event.getSource());
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,"Exit actionPerformed() " );

	}
	/**
	 * Stores one wireline version per call in board order and advances m_wlNumberID; a failed read
	 * stores "Not available". Example: the first call writes slot 0 and sets the number to 2,
	 * which getWirelineCardNb then sends.
	 */
	public void updateWirelineVer( int g_error,String g_softwareVers )

	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
			" Enter updateWirelineVer g_error" +
			g_error +
			"g_softwareVers"+ g_softwareVers);
		if(g_error != 0 )
		{
			g_softwareVers = "Not available";
		}

        m_wlVer[m_wlNumberID-1]=g_softwareVers;
		m_wlNumberID++;

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE,
			"Exit updateWirelineVer");

	}
	/**
	 * Builds the whole report as one string: header values from the labels, then every table cell
	 * followed by two tabs, with a blank line after each row. It writes the string once through
	 * appendLog.
	 */
	private void writeLogToFile()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,	"Enter writeLogToFile() ");
		String lineSeparator = System.getProperty("line.separator") ;
		String log =  ""+
					  "================================================================="+lineSeparator+lineSeparator;
		log+=("Software Download Id:    "+m_swdlIdLbl.getText())+lineSeparator;
		log+=("Station Name:             "+m_stationNameLbl.getText())+lineSeparator;
		log+=("Serial Number:           "+m_serialNumberLbl.getText())+lineSeparator;
		log+=("Device Date/Time:        "+m_deviceDateTimeLbl.getText())+lineSeparator;
		log+=("Station Control Fw:      "+m_staControlFwLbl.getText())+lineSeparator;
		log+=("Station Wireline Fw:     "+m_staWirelineFwLbl.getText())+lineSeparator;
		log+=("CodePlug Version:        "+m_codePlugVerLbl.getText())+lineSeparator+lineSeparator+lineSeparator;
		log+=("Type of Status Report:   "+"\t");
		log+="Internal"+lineSeparator+lineSeparator;
		log+="============================================================================"+lineSeparator;
		log+=("First Occurrence"+"\t\t")+("Last Occurrence"+"\t\t\t")+("Count"+"\t\t")+("Message"+lineSeparator);
		log+="============================================================================"+lineSeparator;
		// Reads cells in view column order; buildTable disables column reordering, so this matches
		// the model order.
		for(int row=0;row<this.m_reportTableTbl.getRowCount();row++){
			for(int column=0;column<this.m_reportTableTbl.getColumnCount();column++){
				log+=this.m_reportTableTbl.getValueAt(row,column)+"\t\t";
			}
			log+=lineSeparator+lineSeparator;
		}
		appendLog(log);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit writeLogToFile method " );

	}
	/**
	 * Set true only by a DONE line in realTimeUpdate and reset by writeAlertsToFile;
	 * closeAlertFile picks its message from it.
	 */
	private boolean m_alertsSavedDone=false;
	/**
	 * Next wireline board number, starting at 1; its slot in m_wlVer is this value minus one.
	 */
	private int m_wlNumberID=1;
	private AlertsPopup m_alertsPopup;
	 /**
	  * Shared between this panel, which listens to it, and AlertsPopup, which displays it.
	  */
	 public JButton m_stopAlertBtn = new JButton("Cancel");
	/**
	 * Modal progress dialog for an alerts save; its label counts alarms starting at 1, and
	 * incrementAlert raises the count by one per non-blank line.
	 */
	private static class AlertsPopup extends JDialog{
		private int m_nb;
		JLabel m_label ;
		private final ComparatorStatusReportPanel parent;

		public AlertsPopup(ComparatorStatusReportPanel parent){
			// Owned by the main window and modal, so show() blocks input to the rest of the
			// application until dispose.
			super(RssMain.getInstance(),"Saving Alerts",true);
			this.parent=parent;
			this.m_nb=1;
			this.m_label=new JLabel("Saving Alarm #"+this.m_nb);
			final JPanel pane=new JPanel();
			pane.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbc=new GridBagConstraints();
				gbc.anchor=GridBagConstraints.CENTER;
				gbc.gridx=0;
				gbc.weightx=1;
				gbc.weighty=1;
				pane.add(this.m_label,gbc);
			}
			{
				GridBagConstraints gbc=new GridBagConstraints();
				gbc.anchor=GridBagConstraints.CENTER;
				gbc.gridx=0;
				gbc.weightx=1;
				gbc.weighty=1;
				// gridy 10 places the button below the label, whose row is left relative.
				gbc.gridy=10;
				pane.add(this.parent.m_stopAlertBtn,gbc);
			}
			this.getContentPane().add(pane);
			this.setSize(new Dimension(150,100));
			this.setLocationRelativeTo(RssMain.getInstance());
		}

		/**
		 * Called from realTimeUpdate for each non-blank alert line; repaint makes the new count
		 * visible at once.
		 */
		public void incrementAlert(){
			m_nb++;
			m_label.setText("Saving alarm #"+m_nb);
			repaint();
		}

	}
	/**
	 * Writes the alerts file header: title, device date and time, control firmware, eight wireline
	 * board versions and codeplug version, then clicks m_doSaveAlertsBtn. It resets
	 * m_alertsSavedDone first, so only a later DONE line marks the save complete.
	 */
	private void writeAlertsToFile()
	{

		StringBuffer buf=new StringBuffer();
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,	"Enter writeLogToFile() ");
		m_alertsSavedDone=false;
		String lineSeparator = System.getProperty("line.separator") ;
		buf.append(("ASTROTAC 3000 COMPARATOR ALERT REPORT")+lineSeparator);
		buf.append("-------------------------------------"+lineSeparator);
		buf.append(lineSeparator);
		buf.append(lineSeparator);
		// Assumes the date/time label holds a space between date and time; updateDeviceDateTime
		// turns '.' into spaces for this. With no space, or the default text, the whole text is
		// taken as the date and the time is empty.
		String dateTime = this.m_deviceDateTimeLbl.getText();
		int space = dateTime.indexOf(' ');
		if (space < 0)
			space = dateTime.length();
		String date = dateTime.substring( 0, space );
		String time = dateTime.substring( space );

		buf.append("Device Date: "+date+lineSeparator);
		buf.append("Device Time: "+time+lineSeparator);
		buf.append(lineSeparator);
		buf.append(("AC Card 1 FW    :       "+this.m_staControlFwLbl.getText()+lineSeparator));
		// Always writes eight lines, numbered 0 to 7, where board 0 holds the first version that
		// updateWirelineVer stored.
		for(int n=0;n<8;n++){
			buf.append(("AC 1 WL Board "+n+" :       "+this.m_wlVer[n]+lineSeparator));
		}
		buf.append(("CodePlug Version:       "+this.m_codePlugVerLbl.getText()+lineSeparator+lineSeparator+lineSeparator));
		appendAlert(buf.toString());
		m_doSaveAlertsBtn.doClick();

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit writeLogToFile method " );

	}

	/**
	 * Writes and flushes the report. A write error is shown and audited but not rethrown, so
	 * actionPerformed goes on to close the file and show its success message.
	 */
	private void appendLog(String log)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,	"Enter appendString() ");
		try {
		   m_logOutputfile.write(log);
		   m_logOutputfile.flush();
		}catch(IOException ioe)
		{
		  m_errorPopup.display("Unable to write to File"+ioe);

		  Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
			  "Unable to write to File"+ioe);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit appendString method " );
	}
	/**
	 * Appends the text plus the platform line separator, so each real-time line becomes one line
	 * in the file. It does nothing when no alerts file is open, so real-time output arriving
	 * outside a save is discarded.
	 */
	private void appendAlert(String log)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,	"Enter appendString() ");
		if(this.m_alertsOutputfile!=null){
			try {
			   String lineSeparator = System.getProperty("line.separator") ;
				m_alertsOutputfile.write(log+lineSeparator);
			   m_alertsOutputfile.flush();
			}catch(IOException ioe)
			{
			  m_errorPopup.display("Unable to write to File"+ioe);

			  Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
				  "Unable to write to File"+ioe);
			}
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit appendString method " );
	}
	/**
	 * Shows "All alerts were saved" only if a DONE line arrived, and the partial message
	 * otherwise; it then flushes and closes the alerts writer if one was opened.
	 */
	private void closeAlertFile()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,	"Enter appendString() ");
		try {
			if(this.m_alertsSavedDone){
				 JOptionPane.showMessageDialog(RssMain.getInstance(),"All alerts were saved","Alert Saved",JOptionPane.INFORMATION_MESSAGE);
		  	}else{
				 JOptionPane.showMessageDialog(RssMain.getInstance(),"Alerts were partially saved","Alert Partially Saved",JOptionPane.INFORMATION_MESSAGE);
		   	}
			if (m_alertsOutputfile != null) {
				m_alertsOutputfile.flush();
				m_alertsOutputfile.close();
			 }

		}catch(IOException ioe){
		  m_errorPopup.display("Unable to write to File"+ioe);

		  Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
			  "Unable to write to File"+ioe);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit appendString method " );
	}


	/**
	 * Shows the error code through the shared error popup.
	 */
	private void popupError (int g_error)

	{

		m_errorPopup.display(g_error);
	}



	/**
	 * Removes all rows directly from the model's data vector, which fires no event, so the
	 * explicit tableChanged call is what makes the view drop the rows.
	 */
	private synchronized void clearTable() {
 		TableModel tblModel = null;
		DefaultTableModel defaultTblModel = null;
		Audit.audit (AUDIT_APP_ENTER_METHOD, FILE,
		"Enter clearTable method ");

		tblModel = m_reportTableTbl.getModel();
		defaultTblModel = (DefaultTableModel)tblModel;
		defaultTblModel.getDataVector().removeAllElements();
		m_reportTableTbl.tableChanged(new TableModelEvent(m_model));
		m_reportTableTbl.repaint() ;
		Audit.audit (AUDIT_APP_EXIT_METHOD, FILE,
		"Exit clearTable method " );
	}
}
