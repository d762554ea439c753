/*
 * Builds and drives a Swing panel for station operations. The panel collects a timestamp, station
 * type, connection settings and a firmware directory, then starts a software download, flash
 * erase, normal-mode switch or status-log save through an SwdlOperationHandler. buildScreen must
 * be called once with the host dialog before anything else: it allocates every component, the 500
 * ms poll timer and the handler, and registers this panel as the handler's Observer.
 * SwdlFieldListener validates fields and turns button clicks into handler calls, each followed by
 * starting the timer. checkOperationStatus, reached from timer ticks and observer updates, reads
 * the handler state to show progress, messages and popups and to return the screen to idle. A
 * download swaps the operation buttons for an Abort button and progress bar, while the other
 * operations show the dialog's glass pane until they end.
 */
package rss.gui.swdl;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

import rss.audit.Audit;
import rss.bridge.BridgeController;
import rss.comm.connection.ModemPanel;
import rss.controller.RssJFileChooser;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.StatusBarListener;
import rss.swdl.SwdlOperationHandler;
import rss.util.DateAndTimeValidater;
import rss.util.IpAddressValidater;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * This class allows user to download the new software directory to the specific
 * station
 * 
 */
public class SwdlScreen extends JPanel implements RssConstants, RssErrorCodes,
        Observer {
    /**
     * Tag passed to every Audit.audit call in this class, so this screen's enter and exit records
     * can be told apart from others.
     */
    private static final String FILE = "SwdlScreen";

    /**
     * Config file name that programButtonHandler appends to the chosen firmware directory before
     * passing the full path to doDownload.
     */
    private static final String CFGFILE = "swdl.ini";

    /**
     * These three strings are both the radio button labels and the connection type that
     * getConnectionType returns and the handler receives. The listener compares against ETHERNET
     * case-insensitively to decide whether the IP address must be validated.
     */
    private static final String ETHERNET = "Ethernet";

    private static final String SERIAL = "Serial";

    private static final String MODEM = "Modem";

    // Define constants for operation state
    private static final int IDLE = 0;

    /**
     * Values for m_operationType. DOWNLOAD swaps in the Abort button and progress bar. OTHER
     * covers erase, normal mode and save status, which use the glass pane instead. IDLE means
     * nothing this screen started is pending.
     */
    private static final int DOWNLOAD = 1;

    private static final int OTHER = 2;

    /**
     * Host dialog given to buildScreen. It is the parent of both file choosers and of the modem
     * panel, and owns the glass pane shown during non-download operations.
     */
    private JDialog m_window;

    /**
     * Set by every constructor call, so getReference returns the most recently constructed
     * SwdlScreen, or null before any exists. The listener handlers repaint through it.
     */
    private static SwdlScreen m_mainPanel = null;

    // Define UI components
    private JButton m_programButton;

    /**
     * Never added in buildScreen. It takes the Program Firmware button's spot only while a
     * download runs, through setAbortButtonSetting and setNormalButtonSetting.
     */
    private JButton m_abortButton;

    private JButton m_eraseFlashButton;

    private JButton m_normalModeButton;

    private JButton m_saveStatusButton;

    private JButton m_browseButton;

    private JLabel m_warningLabel;

    private JSeparator m_separator;

    /**
     * Starts with a 0..100 range, but checkOperationStatus resets the maximum to the handler's
     * task length during a download. It is part of the panel only while a download runs.
     */
    private JProgressBar m_progressBar;

    /**
     * Read-only status area. During an operation checkOperationStatus writes the handler's status
     * message on the first line and a row of progress stars below it.
     */
    private JTextPane m_msgPane;

    private JLabel m_firmwareDirLabel;

    private JTextField m_firmwareDirTextField;

    // Panel for Timestamp
    private JPanel m_timestampPanel;

    private JLabel m_dateLabel;

    private JTextField m_dateTextField;

    private JLabel m_timeLabel;

    private JTextField m_timeTextField;

    // Panel for Connection
    private JPanel m_connectionPanel;

    private JLabel m_connectTypeLabel;

    // Panel for Station Type
    private JPanel m_stationTypePanel;

    /**
     * Phone number entry for modem connections. It is enabled only while Modem is selected, and
     * its phone number is passed to all four handler operations.
     */
    private ModemPanel m_modemPanel;

    /**
     * Baud rates offered for a serial connection. The first one is selected at start and after
     * each switch to Serial, because the combo model is rebuilt each time.
     */
    public static String[] m_baudRates = { "9600", "38400" };

    /**
     * Only rate offered when Modem is selected; setModemConnectionType swaps it in as the combo
     * box model.
     */
    private static final String[] m_modemBaudrates = { "9600" };

    private JRadioButton m_qntrFamilyBr;

    private JRadioButton m_astroTacCompBr;

    private ButtonGroup m_stationTypeGroup;

    /**
     * Station type constant passed to every handler operation. It starts as QNTR_FAMILY_BR to
     * match the radio button selected at start, and changes only through StationTypeHandler.
     */
    private int m_stationType = QNTR_FAMILY_BR;

    /**
     * Recomputed from the station port combo box just before each operation starts, so this
     * initial value only matters until the first one.
     */
    private int m_stationPort = BS_FRONT_PORT;

    private JRadioButton m_connectTypeSerial;

    private JRadioButton m_connectTypeEthernet;

    private JRadioButton m_connectTypeModem;

    private ButtonGroup m_connectTypeGroup;

    private JLabel m_serialPortLabel;

    private JLabel m_ipAddressLabel;

    private JTextField m_ipAddressTextField;

    private JComboBox m_serialPortComboBox;

    private JLabel m_baudrateLabel;

    private JComboBox m_baudrateComboBox;

    private JLabel m_stationPortLabel;

    private JComboBox m_stationPortComboBox;

    private ErrorPopup m_errorPopup = new ErrorPopup();

    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

    private InfoPopup m_infoPopup = new InfoPopup();

    /**
     * Runs the operations and reports their state, progress and messages. It is created in
     * buildScreen, which also registers this screen as its observer.
     */
    SwdlOperationHandler m_swdlHandler = null;

    /**
     * Fires every 500 ms while an operation runs, calling checkOperationStatus. Each operation
     * handler starts it after setting a 50 ms initial delay, and checkOperationStatus stops it on
     * error or completion.
     */
    private Timer m_timer = null;

    /**
     * Starts IDLE. The listener sets it right after starting an operation, and
     * checkOperationStatus sets it back to IDLE after an error or completion.
     */
    private int m_operationType = IDLE;

    /**
     * Cursor the dialog had when buildScreen ran.
     */
    private Cursor m_normalCursor = null;

    /**
     * Directory the Save Status chooser opens in. It starts as the user data directory, and after
     * each approved save it becomes the folder of the chosen file.
     */
    private String m_statusLogDir = RssCommonProperties.getUserDataDir();

    /**
     * Only records this instance for getReference; no component exists until buildScreen is
     * called.
     */
    public SwdlScreen() {
        m_mainPanel = this;
    }

    /*
     * Method to build UI elements of SwdlScreen.
     */
    public void buildScreen(JDialog window, StatusBarListener statListener) {
        // The window is dereferenced at once and statListener is used for every registration, so
        // both must be non-null. Since this method allocates every component, no other method of
        // the screen may run before it.
        m_window = window;
        m_normalCursor = m_window.getCursor();
        // Create listeners for UI components
        SwdlFieldListener fieldListener = new SwdlFieldListener(this);
        // Closing is handled by the window listener below.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Set the listener for the window exit button
        m_window.addWindowListener(new SwdlWindowHandler(this));

        // Allocate timer for refresh UI
        m_timer = new Timer(500, new TimerListener());

        // Allocate Swdl handler and observe its state changes.
        m_swdlHandler = new SwdlOperationHandler();
        // Registering as observer makes each handler notification run checkOperationStatus through
        // update, in addition to the timer ticks.
        m_swdlHandler.addObserver(this);

        // Allocate UI components
        m_firmwareDirLabel = new JLabel();
        m_firmwareDirTextField = new JTextField();
        m_progressBar = new JProgressBar();
        m_programButton = new JButton();
        m_abortButton = new JButton();
        m_eraseFlashButton = new JButton();
        m_normalModeButton = new JButton();
        m_saveStatusButton = new JButton();
        m_browseButton = new JButton();
        m_timestampPanel = new JPanel();
        m_dateLabel = new JLabel();
        m_dateTextField = new JTextField();
        m_timeLabel = new JLabel();
        m_timeTextField = new JTextField();
        m_connectionPanel = new JPanel();
        m_connectTypeLabel = new JLabel();
        m_stationTypePanel = new JPanel();
        m_modemPanel = new ModemPanel();
        // Gives the modem panel its parent dialog; initialize sets it again.
        m_modemPanel.setParent(m_window);

        // Create Station Type radio buttons
        m_qntrFamilyBr = new JRadioButton("Quantar/Quantro BR Family", true);
        m_astroTacCompBr = new JRadioButton("AstroTAC 3000 Comparator", false);
        m_stationTypeGroup = new ButtonGroup();
        m_stationTypeGroup.add(m_qntrFamilyBr);
        m_stationTypeGroup.add(m_astroTacCompBr);

        // Create Connction Type radio buttons
        m_connectTypeSerial = new JRadioButton(SERIAL, false);
        // Ethernet starts selected. That is why the serial port, baud rate and station port boxes
        // below start disabled, the IP field starts enabled and the modem panel starts disabled.
        m_connectTypeEthernet = new JRadioButton(ETHERNET, true);
        m_connectTypeModem = new JRadioButton(MODEM, false);
        m_connectTypeGroup = new ButtonGroup();
        m_connectTypeGroup.add(m_connectTypeSerial);
        m_connectTypeGroup.add(m_connectTypeEthernet);
        m_connectTypeGroup.add(m_connectTypeModem);

        // Allocate UI components
        m_ipAddressLabel = new JLabel();
        m_ipAddressTextField = new JTextField();
        m_stationPortLabel = new JLabel();
        m_serialPortLabel = new JLabel();
        m_serialPortComboBox = new JComboBox();
        m_baudrateLabel = new JLabel();
        m_baudrateComboBox = new JComboBox();
        m_stationPortComboBox = new JComboBox();
        m_warningLabel = new JLabel();
        m_separator = new JSeparator();

        // Create serial port combo box
        createSerialPortList(m_serialPortComboBox);

        // Create baudrate combo box
        m_baudrateComboBox.setModel(new DefaultComboBoxModel(m_baudRates));
        // Selects the first serial rate; the combo box stays disabled until Serial or Modem is
        // chosen.
        m_baudrateComboBox.setSelectedIndex(0);

        // Create station port combo box
        m_stationPortComboBox.addItem(new String("Front Port"));
        m_stationPortComboBox.addItem(new String("Back Port"));
        // Index 0, Front Port, matches the initial BS_FRONT_PORT value of m_stationPort.
        m_stationPortComboBox.setSelectedIndex(0);

        // Set the layout
        setLayout(null);
        // With a null layout every child is placed by setBounds or setLocation and setSize. Moving
        // or resizing a control means editing its coordinates by hand, and the sub-panels use null
        // layouts too.
        setPreferredSize(new Dimension(520, 360));
        setBorder(new CompoundBorder(new MatteBorder(1, 1, 1, 1, Color.black),
                new SoftBevelBorder(SoftBevelBorder.RAISED)));
        setMinimumSize(new Dimension(520, 360));
        setAlignmentY(0.2F);
        setMaximumSize(new Dimension(505, 360));

        m_warningLabel.setText("Note: Functionality is supported for Quantar/Quantro and AstroTAC 3000 Comparator stations only");
        m_warningLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        add(m_warningLabel);
        m_warningLabel.setLocation(10, 10);
        m_warningLabel.setSize(m_warningLabel.getPreferredSize());

        /******************************************************************/
        /** Layout definition for UI components inside Timestamp Panel (Start) */
        /******************************************************************/
        m_timestampPanel.setLayout(null);
        m_timestampPanel.setBorder(new TitledBorder(new EtchedBorder(),
                "Timestamp", TitledBorder.LEFT, TitledBorder.TOP,
                new Font("Dialog", Font.BOLD, 12), Color.black));
        m_timestampPanel.setAlignmentY(0.1F);
        m_timestampPanel.setAlignmentX(0.1F);

        // Layout date parameters
        m_dateLabel.setText("Date (yyyy/mm/dd):");
        m_dateLabel.setForeground(Color.black);
        m_timestampPanel.add(m_dateLabel);
        m_dateLabel.setLocation(30, 20);
        m_dateLabel.setSize(m_dateLabel.getPreferredSize());
        m_dateLabel.setToolTipText("Current Date at which the Software is "
                + "Downloaded to the Station");

        m_timestampPanel.add(m_dateTextField);
        // Focus loss and Enter on this field both go to the shared SwdlFieldListener, which
        // validates the text.
        m_dateTextField.setBounds(200, 20, 110, 20);
        m_dateTextField.setRequestFocusEnabled(true);
        m_dateTextField.addFocusListener(fieldListener);
        m_dateTextField.addActionListener(fieldListener);
        // setNextFocusableComponent chains the Tab order through the whole screen. It runs date,
        // time, station types, connection types, serial port, baud rate, station port, IP address,
        // firmware directory, Browse and the operation buttons, then wraps back to the date field.
        m_dateTextField.setNextFocusableComponent(m_timeTextField);
        statListener.registerComponent(m_dateTextField,
                "Enter today's date in yyyy/mm/dd format");

        // Layout time parameters
        m_timeLabel.setText("Time (HH:MM:SS):");
        m_timeLabel.setForeground(Color.black);
        m_timestampPanel.add(m_timeLabel);
        m_timeLabel.setLocation(30, 50);
        m_timeLabel.setSize(m_timeLabel.getPreferredSize());
        m_timeLabel.setToolTipText("Current Time at which the Software is "
                + "Downloaded into the Station");

        m_timestampPanel.add(m_timeTextField);
        m_timeTextField.setBounds(200, 50, 110, 20);
        m_timeTextField.setRequestFocusEnabled(true);
        m_timeTextField.addFocusListener(fieldListener);
        m_timeTextField.addActionListener(fieldListener);
        m_timeTextField.setNextFocusableComponent(m_qntrFamilyBr);
        statListener.registerComponent(m_timeTextField,
                "Enter the current time in HH:MM:SS format");

        add(m_timestampPanel);
        m_timestampPanel.setBounds(10, 30, 340, 80);

        /*****************************************************************/
        /** Layout definition for UI components inside Timestamp Panel (End) */
        /*****************************************************************/

        /**************************************************************************/
        /** Layout definition for UI components inside Station Type Panel (Begin) */
        /**************************************************************************/
        m_stationTypePanel.setLayout(null);
        m_stationTypePanel.setBorder(new TitledBorder(new EtchedBorder(),
                "Station Settings", TitledBorder.LEFT, TitledBorder.TOP,
                new Font("Dialog", Font.BOLD, 12), Color.black));
        m_stationTypePanel.add(m_qntrFamilyBr);
        m_stationTypePanel.add(m_astroTacCompBr);

        m_stationTypePanel.setBounds(10, 120, 340, 80);
        m_qntrFamilyBr.setBounds(30, 20, 200, 20);
        m_astroTacCompBr.setBounds(30, 50, 200, 20);

        m_qntrFamilyBr.addActionListener(new StationTypeHandler());
        m_qntrFamilyBr.setNextFocusableComponent(m_astroTacCompBr);
        statListener.registerComponent(m_qntrFamilyBr,
                "Select Quantar/Quantro BR Family.");

        m_astroTacCompBr.addActionListener(new StationTypeHandler());
        m_astroTacCompBr.setNextFocusableComponent(m_connectTypeEthernet);
        statListener.registerComponent(m_astroTacCompBr,
                "Select AstroTAC Comparator.");

        /**************************************************************************/
        /** Layout definition for UI components inside Station Type Panel (End) */
        /**************************************************************************/

        /******************************************************************/
        /** Layout definition for UI components inside Connection Panel */
        /** (Begin) */
        /******************************************************************/
        m_stationPortLabel.setText("Station Port");
        m_stationPortLabel.setForeground(Color.black);
        m_connectionPanel.add(m_stationPortLabel);
        // Station Port sits at y=110, below Baud Rate, although it is added to the connection
        // panel before the other rows.
        m_stationPortLabel.setBounds(30, 110, 100, 20);
        m_stationPortLabel.setToolTipText("Select the Station Port - Front Port or Back Port");
        m_stationPortComboBox.setEditable(false);
        // Disabled at start for the default Ethernet type; setSerialConnectionType and
        // setModemConnectionType enable it.
        m_stationPortComboBox.setEnabled(false);
        m_connectionPanel.add(m_stationPortComboBox);
        m_stationPortComboBox.setBounds(200, 110, 110, 20);
        m_stationPortComboBox.setNextFocusableComponent(m_ipAddressTextField);
        statListener.registerComponent(m_stationPortComboBox,
                "Select the station port from the drop down combo box");
        m_connectionPanel.setLayout(null);
        m_connectionPanel.setBorder(new TitledBorder(new EtchedBorder(),
                "Connection Settings", TitledBorder.LEFT, TitledBorder.TOP,
                new Font("Dialog", Font.BOLD, 12), Color.black));

        m_connectTypeLabel.setText("Connection Type");
        m_connectTypeLabel.setForeground(Color.black);
        m_connectionPanel.add(m_connectTypeLabel);
        m_connectTypeLabel.setBounds(30, 20, 120, 20);
        m_connectTypeLabel.setToolTipText("Type of Connection to Device");

        m_connectionPanel.add(m_connectTypeEthernet);
        m_connectionPanel.add(m_connectTypeSerial);
        m_connectionPanel.add(m_connectTypeModem);
        m_connectTypeEthernet.setBounds(140, 20, 80, 20);
        m_connectTypeSerial.setBounds(230, 20, 80, 20);
        m_connectTypeModem.setBounds(310, 20, 70, 20);

        m_connectTypeEthernet.addActionListener(new ConnectTypeHandler());
        m_connectTypeEthernet.setNextFocusableComponent(m_connectTypeSerial);
        statListener.registerComponent(m_connectTypeEthernet,
                "Select Ethernet connection type.");

        m_connectTypeSerial.addActionListener(new ConnectTypeHandler());
        m_connectTypeSerial.setNextFocusableComponent(m_connectTypeModem);
        statListener.registerComponent(m_connectTypeSerial,
                "Select Serial connection type.");

        m_connectTypeModem.addActionListener(new ConnectTypeHandler());
        m_connectTypeModem.setNextFocusableComponent(m_serialPortComboBox);
        statListener.registerComponent(m_connectTypeModem,
                "Select Modem connection type.");

        m_serialPortLabel.setText("Serial Port");
        m_serialPortLabel.setForeground(Color.black);
        m_connectionPanel.add(m_serialPortLabel);
        m_serialPortLabel.setBounds(30, 50, 110, 20);
        m_serialPortLabel.setToolTipText("Serial Port through which the device is connected");

        m_serialPortComboBox.setEditable(false);
        // Disabled together with the baud rate box until Serial or Modem is selected.
        m_serialPortComboBox.setEnabled(false);
        m_connectionPanel.add(m_serialPortComboBox);
        m_serialPortComboBox.setBounds(200, 50, 110, 20);
        m_serialPortComboBox.setNextFocusableComponent(m_baudrateComboBox);
        statListener.registerComponent(m_serialPortComboBox,
                "Select the port number from the drop down combo box");

        m_baudrateLabel.setText("Baud Rate");
        m_baudrateLabel.setForeground(Color.black);
        m_connectionPanel.add(m_baudrateLabel);
        m_baudrateLabel.setBounds(30, 80, 100, 20);
        m_baudrateLabel.setToolTipText("Select the Serial Connection Transfer Rate");

        m_baudrateComboBox.setEditable(false);
        m_baudrateComboBox.setEnabled(false);
        m_connectionPanel.add(m_baudrateComboBox);
        m_baudrateComboBox.setBounds(200, 80, 110, 20);
        m_baudrateComboBox.setNextFocusableComponent(m_stationPortComboBox);
        statListener.registerComponent(m_baudrateComboBox,
                "Select the baud rate from the drop down combo box");

        m_ipAddressLabel.setText("Device IP Address");
        m_ipAddressLabel.setForeground(Color.black);
        m_connectionPanel.add(m_ipAddressLabel);
        m_ipAddressLabel.setBounds(30, 140, 110, 20);
        m_ipAddressLabel.setToolTipText("Ethernet IP address for the Connected Device");

        m_ipAddressTextField.setRequestFocusEnabled(true);
        m_ipAddressTextField.addFocusListener(fieldListener);
        m_ipAddressTextField.addActionListener(fieldListener);
        m_ipAddressTextField.setNextFocusableComponent(m_firmwareDirTextField);
        statListener.registerComponent(m_ipAddressTextField,
                "Each IP component must be from 0 to 255. No leading zeroes required");
        m_connectionPanel.add(m_ipAddressTextField);
        // Left enabled because Ethernet starts selected; the Serial and Modem handlers disable it.
        m_ipAddressTextField.setBounds(200, 140, 110, 20);

        add(m_stationTypePanel);
        add(m_connectionPanel);
        m_connectionPanel.setBounds(10, 210, 400, 170);
        /*****************************************************************/
        /** Layout definition for UI components inside Connection Panel (End) */
        /*****************************************************************/
        /*****************************************************************/
        /** Layout definition for UI components inside Modem Panel Start */
        /*****************************************************************/

        add(m_modemPanel);
        // Placed below the connection panel at y=380 and disabled at start to match the default
        // Ethernet selection.
        m_modemPanel.setBounds(10, 380, 340, 100);
        m_modemPanel.setBorder(new TitledBorder(new EtchedBorder(),
                "Modem Properties", TitledBorder.LEFT, TitledBorder.TOP,
                new Font("Dialog", Font.BOLD, 12), Color.black));
        m_modemPanel.setModemPanelDisable();
        // The shared listener checks the phone number through ModemPanel.validatePhoneNumber on
        // non-temporary focus loss and on Enter.
        m_modemPanel.m_phoneNumberFld.addFocusListener(fieldListener);
        m_modemPanel.m_phoneNumberFld.addActionListener(fieldListener);
        /**************************************************************************/
        /** Layout definition for UI components inside Modem Panel End */
        /**************************************************************************/
        /**************************************************************************/
        /** Layout definition for Firmware Directory Name (Begin) */
        /**************************************************************************/
        m_firmwareDirLabel.setAlignmentX(0.5F);
        m_firmwareDirLabel.setText("Firmware Directory:");
        m_firmwareDirLabel.setForeground(Color.black);
        add(m_firmwareDirLabel);
        m_firmwareDirLabel.setLocation(15, 495);
        m_firmwareDirLabel.setSize(m_firmwareDirLabel.getPreferredSize());
        m_firmwareDirLabel.setToolTipText("Directory Of The New Software To "
                + "Be Downloaded To The Station");

        add(m_firmwareDirTextField);
        // The directory text is checked with File.isDirectory when focus leaves the field, on
        // Enter, and again before a download starts.
        m_firmwareDirTextField.setBounds(120, 490, 200, 25);
        m_firmwareDirTextField.setRequestFocusEnabled(true);
        m_firmwareDirTextField.addFocusListener(fieldListener);
        m_firmwareDirTextField.addActionListener(fieldListener);
        m_firmwareDirTextField.setNextFocusableComponent(m_browseButton);
        statListener.registerComponent(m_firmwareDirTextField,
                "Enter complete firmware directory path and name");

        m_browseButton.setText("Browse");
        add(m_browseButton);
        m_browseButton.setBounds(325, 490, 75, 25);
        m_browseButton.addActionListener(fieldListener);
        m_browseButton.setNextFocusableComponent(m_programButton);
        m_browseButton.setToolTipText("Browse for Firmware Directory");
        statListener.registerComponent(m_browseButton,
                "Click to select a directory");

        /**************************************************************************/
        /** Layout definition for operation buttons (Begin) */
        /**************************************************************************/
        m_programButton.setText("Program Firmware");
        // In the panel at start. setAbortButtonSetting removes it, together with the other three
        // operation buttons, while a download runs.
        add(m_programButton);
        m_programButton.setBounds(410, 40, 130, 30);
        m_programButton.addActionListener(fieldListener);
        m_programButton.setNextFocusableComponent(m_eraseFlashButton);
        m_programButton.setToolTipText("Download Software To Device");
        statListener.registerComponent(m_programButton,
                "Click to perform software download");

        m_abortButton.setText("Abort");
        m_abortButton.setBounds(410, 40, 130, 30);
        m_abortButton.addActionListener(fieldListener);
        // Tab from Abort goes to the date field, because the buttons that normally follow Browse
        // are out of the panel while Abort is shown.
        m_abortButton.setNextFocusableComponent(m_dateTextField);
        m_abortButton.setToolTipText("Abort the Firmware Download Process");
        statListener.registerComponent(m_abortButton,
                "Click to interrupt and stop the firmware download process");

        m_eraseFlashButton.setText("Erase Flash");
        add(m_eraseFlashButton);
        // Disabled whenever the AstroTAC 3000 Comparator station type is selected.
        m_eraseFlashButton.setBounds(410, 80, 130, 30);
        m_eraseFlashButton.addActionListener(fieldListener);
        m_eraseFlashButton.setNextFocusableComponent(m_normalModeButton);
        m_eraseFlashButton.setToolTipText("Erases the Current Firmware in the Device");
        statListener.registerComponent(m_eraseFlashButton,
                "Click to erase the current firmware in the device");

        m_normalModeButton.setText("Normal Mode");
        add(m_normalModeButton);
        m_normalModeButton.setBounds(410, 120, 130, 30);
        m_normalModeButton.addActionListener(fieldListener);
        m_normalModeButton.setNextFocusableComponent(m_saveStatusButton);
        m_normalModeButton.setToolTipText("Changes the Device to Operate in Normal Mode");
        statListener.registerComponent(m_normalModeButton,
                "Click to set the device to operate in Normal Mode");

        m_saveStatusButton.setText("Save Status");
        add(m_saveStatusButton);
        m_saveStatusButton.setBounds(410, 160, 130, 30);
        m_saveStatusButton.addActionListener(fieldListener);
        // Last stop in the Tab chain, which wraps back to the date field.
        m_saveStatusButton.setNextFocusableComponent(m_dateTextField);
        m_saveStatusButton.setToolTipText("Retrieves the Log File from the Device");
        statListener.registerComponent(m_saveStatusButton,
                "Click to retrieve the status log file from the device and save it locally");

        // create the helpButton
        Vector tabHelpKeys = new Vector();
        // Help keys handed to ServiceWindowHelpButton for this screen, in the order added.
        tabHelpKeys.add("flash_screen_help");
        tabHelpKeys.add("flash_time_help");
        tabHelpKeys.add("flash_date_help");
        tabHelpKeys.add("port_type_help");
        tabHelpKeys.add("protocol_help");
        tabHelpKeys.add("baud_rate_help");
        tabHelpKeys.add("ip_addr_help");
        tabHelpKeys.add("fw_dir_name_help");
        ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(tabHelpKeys);
        add(helpButton);
        helpButton.setBounds(410, 200, 130, 30);

        m_progressBar.setBorder(new LineBorder(Color.black));
        // Configured here but added to the panel only by setAbortButtonSetting, under the buttons
        // at y=520.
        m_progressBar.setBounds(10, 520, 555, 14);
        m_progressBar.setMinimum(0);
        m_progressBar.setToolTipText("Current Progress Of The Firmware Download");
        m_progressBar.setMaximum(100);

        // create the message pane
        createMsgPane();

        // create the separator
        add(m_separator);
        m_separator.setBounds(0, 535, 600, 20);

        // Must come last, since it writes to the date, time and message pane components created
        // above.
        initialize();
    }

    /*
     * Method for operation initialization.
     */
    public void initialize() {
        // Resets the date and time fields to the current local time and clears the status pane,
        // creating the pane first if it does not exist. It relies on buildScreen having run,
        // because it uses the text fields and the modem panel.
        updateCurrentDateTime();

        if (m_msgPane == null) {
            createMsgPane();
        }
        m_msgPane.setText("");
        m_msgPane.setToolTipText("Current State Of The Firmware Download");

        // Re-applies the modem panel's parent dialog, which buildScreen also set.
        m_modemPanel.setParent(m_window);
    }

    /*
     * Method to create a message panel to display status or error messages.
     */
    private void createMsgPane() {
        // Enter and exit audit records bracket this method, tagged with FILE.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter createMsgPane()");

        // Create the read-only text pane
        m_msgPane = new JTextPane();
        m_msgPane.setBorder(new LineBorder(Color.black));
        m_msgPane.setBackground(Color.lightGray);
        // disable() is the older form of setEnabled(false). It keeps the user from typing into the
        // pane, so only code writes status text.
        m_msgPane.disable();

        add(m_msgPane);
        // Sits at the bottom of the screen, just below the progress bar, 40 pixels tall.
        m_msgPane.setBounds(10, 539, 555, 40);

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit createMsgPane()");
    }

    /*
     * Method for SwdlScreen to implement Observer.
     */
    public void update(Observable o, Object arg) {
        // Handler notifications take the same path as timer ticks, so one status check serves
        // both; the Observable and its argument are not read.
        checkOperationStatus();
    }

    /*
     * Method to update information in status pane.
     */
    public void updateMsgPane(String text) {
        // Replaces the whole pane text; checkOperationStatus later appends progress stars to
        // whatever text is there.
        m_msgPane.setText(text);
    }

    /*
     * Method for Swdl UI to get reference to the parent dialog.
     */
    public JDialog getDialog() {
        return m_window;
    }

    /*
     * Method for Swdl UI to get reference to itself.
     */
    public static SwdlScreen getReference() {
        // Returns the most recently constructed screen, whether or not its buildScreen has run.
        return m_mainPanel;
    }

    /*
     * This is a timer listener.
     */
    class TimerListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Each tick polls the handler. Only the listener and checkOperationStatus start and
            // stop the timer.
            checkOperationStatus();
        }
    }

    /*
     * This class is a listener for a variety of events for SwdlScreen
     */
    static class SwdlFieldListener extends FocusAdapter implements ActionListener {
        /**
         * A static nested class, so it reaches the screen's private fields and popups only through
         * this reference.
         */
        final SwdlScreen screen;

        /*
         * Constructor
         */
        SwdlFieldListener(SwdlScreen screen) {
            this.screen = screen;
        }

        /*
         * Implementation of interface methods of FocusAdapter
         */
        public void focusLost(FocusEvent event) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter SwdlFieldListener::focusLost()");
            // Temporary focus losses, such as to another window, are ignored, so an error popup
            // taking focus does not set off another round of validation.
            if (!event.isTemporary()) {
                Object source = event.getSource();

                // Empty fields are skipped on focus loss, so the user can Tab past blank fields.
                // The date, time and directory are still checked when Enter is pressed or an
                // operation starts.
                if (source == screen.m_dateTextField) {
                    if (screen.m_dateTextField.getText() != null
                            && screen.m_dateTextField.getText().length() > 0) {
                        validateDateField((JTextField) source);
                    }
                } else if (source == screen.m_timeTextField) {
                    if (screen.m_timeTextField.getText() != null
                            && screen.m_timeTextField.getText().length() > 0) {
                        validateTimeField((JTextField) source);
                    }
                } else if (source == screen.m_ipAddressTextField) {
                    if (screen.m_ipAddressTextField.getText() != null
                            && screen.m_ipAddressTextField.getText().length() > 0) {
                        validateIpAddrField((JTextField) source);
                    }
                } else if (source == screen.m_firmwareDirTextField) {
                    if (screen.m_firmwareDirTextField.getText() != null
                            && screen.m_firmwareDirTextField.getText().length() > 0) {
                        validateDirField((JTextField) source);
                    }
                } else if (source == screen.m_modemPanel.m_phoneNumberFld) {
                    if (screen.m_modemPanel.m_phoneNumberFld.getText() != null
                            && screen.m_modemPanel.m_phoneNumberFld.getText().length() > 0)
                        screen.m_modemPanel.validatePhoneNumber(
                                screen.m_modemPanel.m_phoneNumberFld.getText());
                }
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit SwdlFieldListener::focusLost()");
        }

        /*
         * Implementation of interface methods of ActionListener
         */
        public void actionPerformed(ActionEvent event) {
            // One dispatch, by object identity, for every text field and button registered with
            // this listener. Enter in a field validates it with no empty-text check, and each
            // button maps to its handler.
            Object source = event.getSource();

            if (source == screen.m_dateTextField) {
                validateDateField((JTextField) source);
            } else if (source == screen.m_timeTextField) {
                validateTimeField((JTextField) source);
            } else if (source == screen.m_ipAddressTextField) {
                validateIpAddrField((JTextField) source);
            } else if (source == screen.m_firmwareDirTextField) {
                validateDirField((JTextField) source);
            } else if (source == screen.m_browseButton) {
                browseButtonHandler();
            } else if (source == screen.m_programButton) {
                programButtonHandler();
            } else if (source == screen.m_abortButton) {
                abortButtonHandler();
            } else if (source == screen.m_eraseFlashButton) {
                eraseButtonHandler();
            } else if (source == screen.m_normalModeButton) {
                normalModeButtonHandler();
            } else if (source == screen.m_saveStatusButton) {
                saveStatusButtonHandler();
            } else if (source == screen.m_modemPanel.m_phoneNumberFld) {
                screen.m_modemPanel.validatePhoneNumber(
                        screen.m_modemPanel.m_phoneNumberFld.getText());
            }
        }

        /*
         * Method to validate date field
         */
        private boolean validateDateField(JTextField sourceField) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::validateDateField()");
            boolean status = true;
            // The validator is given '/' as the separator, matching the field's yyyy/mm/dd format.
            // Any non-zero result gets the same fixed error code in the popup.
            int validateStatus = DateAndTimeValidater.isValidDate(sourceField.getText(), "/");
            if (validateStatus != 0) {
                // Focus is sent back to the failing field before the error popup shows. The false
                // result lets programButtonHandler and eraseButtonHandler stop their validation
                // chains.
                screen.m_dateTextField.requestFocus();
                screen.m_errorPopup.display(-205);
                status = false;
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::validateDateField()");
            return status;
        }

        /*
         * Method to validate time field
         */
        private boolean validateTimeField(JTextField sourceField) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::validateTimeField()");
            boolean status = true;
            int validateStatus = DateAndTimeValidater.isValidTime(sourceField.getText());
            if (validateStatus != 0) {
                screen.m_timeTextField.requestFocus();
                screen.m_errorPopup.display(-206);
                status = false;
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::validateTimeField()");
            return status;
        }

        /*
         * Method to validate ip address field
         */
        private boolean validateIpAddrField(JTextField sourceField) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::validateIpAddrField()");
            boolean status = true;
            int validateStatus = IpAddressValidater.validate(sourceField.getText());
            if (validateStatus != 0) {
                screen.m_ipAddressTextField.requestFocus();
                // Unlike the date and time checks, the popup shows whichever non-zero code the IP
                // validator returns.
                screen.m_errorPopup.display(validateStatus);
                status = false;
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::validateIpAddrField()");
            return status;
        }

        /*
         * Method to validate directory field
         */
        private boolean validateDirField(JTextField sourceField) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::validateDirField()");
            // Passes only when the path names an existing directory; a plain file or a missing
            // path fails.
            boolean status = new File(sourceField.getText()).isDirectory();
            if (!status) {
                screen.m_firmwareDirTextField.requestFocus();
                screen.m_errorPopup.display(-210);
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::validateDirField()");
            return status;
        }

        /*
         * This method is to browse firmware directory
         */
        private void browseButtonHandler() {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::browseButtonHandler()");
            String sep = System.getProperty("file.separator");
            String startDir = screen.m_firmwareDirTextField.getText();
            if (startDir == null || startDir.length() == 0) {
                // With nothing typed, the chooser starts from a fixed mrss/quantar folder under
                // the file system root, such as /mrss/quantar with a '/' separator. If that is not
                // a directory, the chooser opens at the root instead.
                startDir = new StringBuffer().append(sep).append("mrss").append(sep)
                        .append("quantar").toString();
            }
            File dir = new File(startDir);

            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (dir.isDirectory()) {
                chooser.setCurrentDirectory(dir);
            } else {
                chooser.setCurrentDirectory(new File(sep));
            }

            // The chooser is modal over the dialog. Cancel leaves the field unchanged; approval
            // writes the absolute path, which is not checked until focus leaves the field or an
            // operation starts.
            int choice = chooser.showOpenDialog(screen.m_window);
            if (choice == JFileChooser.APPROVE_OPTION) {
                String choiceDir = chooser.getSelectedFile()
                        .getAbsolutePath();
                screen.m_firmwareDirTextField.setText(choiceDir);
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::browseButtonHandler()");
        }

        /*
         * This method is to program device with firmware
         */
        private void programButtonHandler() {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::programButtonHandler()");
            boolean status = true;
            // The checks run date, time, IP address (Ethernet only), then directory. The chain
            // stops at the first failure, which has already shown its popup and moved focus to
            // that field.
            status = validateDateField(screen.m_dateTextField);
            if (status) {
                status = validateTimeField(screen.m_timeTextField);
            }

            String connectType = new String(screen.getConnectionType());
            if (connectType.equalsIgnoreCase(ETHERNET) && status) {
                status = validateIpAddrField(screen.m_ipAddressTextField);
            }

            if (status) {
                status = validateDirField(screen.m_firmwareDirTextField);
            }

            if (status) {
                // For the directory /mrss/quantar and a '/' separator, this yields
                // /mrss/quantar/swdl.ini, which is passed to the handler as built.
                String cfgPath = new StringBuffer()
                        .append(screen.m_firmwareDirTextField.getText())
                        .append(System.getProperty("file.separator")).append(CFGFILE)
                        .toString();
                String date = screen.m_dateTextField.getText();
                String time = screen.m_timeTextField.getText();
                // All connection values are read whatever the connection type, so fields that are
                // disabled still supply their current contents.
                String ipAddress = screen.m_ipAddressTextField.getText();
                String portName = (String) screen.m_serialPortComboBox.getSelectedItem();
                String baudRateStr = (String) screen.m_baudrateComboBox.getSelectedItem();
                // Front Port (index 0) maps to BS_FRONT_PORT. Any other selection maps to BS_BACK_PORT.
                screen.m_stationPort = (screen.m_stationPortComboBox.getSelectedIndex() == 0)
                        ?
                        BS_FRONT_PORT : BS_BACK_PORT;

                // The buttons are swapped before doDownload, so the Abort button and progress bar
                // are in place when the first status check runs.
                screen.setAbortButtonSetting();
                screen.m_msgPane.setText("");
                // A 50 ms first delay gives a quick first status check after the start; later
                // ticks follow the 500 ms interval set in buildScreen.
                screen.m_timer.setInitialDelay(50);
                screen.m_swdlHandler.doDownload(cfgPath, date, time, connectType,
                        ipAddress, portName, screen.m_modemPanel.getPhoneNumber(), baudRateStr,
                        screen.m_stationPort, screen.m_stationType);
                screen.m_timer.start();
                // Set after the timer starts. Its first tick runs on the event thread only after
                // this handler returns, so that check sees DOWNLOAD and feeds the progress bar.
                screen.m_operationType = DOWNLOAD;
                m_mainPanel.repaint();
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::programButtonHandler()");
        }

        /*
         * Current download process can be aborted
         */
        private void abortButtonHandler() {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::abortButtonHandler()");
            // Ask confirmation if a download is in progress
            if (screen.m_swdlHandler.getState() == SwdlOperationHandler.SWDL_DOWNLOAD) {
                // Only a download in progress is acted on; in any other state the Abort click does
                // nothing.
                screen.m_confirmPopup.display(-207);
                if (screen.m_confirmPopup.getStatus()) {
                    // Update GUI first
                    screen.setNormalButtonSetting();
                    screen.m_msgPane.setText("");
                    // The screen returns to its idle buttons before the abort runs. The abort is
                    // posted to run after the current event, still on the event thread, so the
                    // repaint requested here can be processed first.
                    m_mainPanel.repaint();

                    // Queue up to end of event queue; non-blocking
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Do the long operation
                            screen.m_swdlHandler.abortDownload();
                        }
                    });
                }
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::abortButtonHandler()");
        }

        /*
         * This method is to erase the flash of the device
         */
        private void eraseButtonHandler() {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::eraseButtonHandler()");
            boolean status = true;
            // Erase validates the date, the time and, for Ethernet, the IP address, but not the
            // firmware directory, which doErase does not receive.
            status = validateDateField(screen.m_dateTextField);
            if (status) {
                status = validateTimeField(screen.m_timeTextField);
            }

            String connectType = new String(screen.getConnectionType());
            if (status && connectType.equalsIgnoreCase(ETHERNET)) {
                status = validateIpAddrField(screen.m_ipAddressTextField);
            }

            if (status) {
                // An information popup comes first and a confirmation second; only a confirmed
                // answer starts the erase.
                new InfoPopup().display(-208);
                screen.m_confirmPopup.display(-209);
                if (screen.m_confirmPopup.getStatus()) {
                    String date = screen.m_dateTextField.getText();
                    String time = screen.m_timeTextField.getText();
                    String ipAddress = screen.m_ipAddressTextField.getText();
                    String portName = (String) screen.m_serialPortComboBox.getSelectedItem();
                    String baudRateStr = (String) screen.m_baudrateComboBox.getSelectedItem();
                    screen.m_stationPort = (screen.m_stationPortComboBox.getSelectedIndex() == 0)
                            ?
                            BS_FRONT_PORT : BS_BACK_PORT;
                    screen.m_msgPane.setText("");
                    screen.m_timer.setInitialDelay(50);
                    screen.m_swdlHandler.doErase(date, time, connectType, ipAddress,
                            portName, screen.m_modemPanel.getPhoneNumber(),
                            baudRateStr, screen.m_stationPort, screen.m_stationType);
                    screen.m_timer.start();
                    screen.m_operationType = OTHER;
                    // Non-download operations leave the buttons in place and show the dialog's
                    // glass pane instead; checkOperationStatus hides it when the operation ends or
                    // fails.
                    screen.m_window.getGlassPane().setVisible(true);
                }
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::eraseButtonHandler()");
        }

        /*
         * This method is to reset device to normal mode
         */
        private void normalModeButtonHandler() {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::normalModeButtonHandler()");
            boolean status = true;
            // Normal mode needs only connection settings, so only the IP address is validated, and
            // only for Ethernet; no date or time is sent.
            String connectType = new String(screen.getConnectionType());
            if (connectType.equalsIgnoreCase(ETHERNET)) {
                status = validateIpAddrField(screen.m_ipAddressTextField);
            }

            if (status) {
                String ipAddress = screen.m_ipAddressTextField.getText();
                String portName = (String) screen.m_serialPortComboBox.getSelectedItem();
                String baudRateStr = (String) screen.m_baudrateComboBox.getSelectedItem();
                screen.m_stationPort = (screen.m_stationPortComboBox.getSelectedIndex() == 0)
                        ?
                        BS_FRONT_PORT : BS_BACK_PORT;
                screen.m_msgPane.setText("");
                screen.m_timer.setInitialDelay(50);
                screen.m_swdlHandler.doNormalMode(connectType, ipAddress,
                        portName, screen.m_modemPanel.getPhoneNumber(), baudRateStr, screen.m_stationPort,
                        screen.m_stationType);
                screen.m_timer.start();
                screen.m_operationType = OTHER;
                screen.m_window.getGlassPane().setVisible(true);
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::normalModeButtonHandler()");
        }

        /*
         * This method is to save log file from device
         */
        private void saveStatusButtonHandler() {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlFieldListener::saveStatusButtonHandler()");
            boolean status = true;
            String connectType = new String(screen.getConnectionType());
            if (connectType.equalsIgnoreCase(ETHERNET)) {
                status = validateIpAddrField(screen.m_ipAddressTextField);
            }

            if (status) {
                // Find previous directory path
                String startDir = screen.m_statusLogDir;
                // Falls back to the firmware directory text only when the remembered log directory
                // is null. A path that is not a directory makes the chooser open at the root.
                if (startDir == null) startDir = screen.m_firmwareDirTextField.getText();
                File dir = new File(startDir);

                // Pop up for select directory
                RssJFileChooser chooser = new RssJFileChooser();
                // Both files and directories can be picked. The approve button is relabelled Save
                // As, though the chooser is still opened with showOpenDialog.
                chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                chooser.setApproveButtonText("Save As");
                if (dir.isDirectory()) {
                    chooser.setCurrentDirectory(dir);
                } else {
                    chooser.setCurrentDirectory(new File(System.getProperty("file.separator")));
                }

                int choice = chooser.showOpenDialog(screen.m_window);
                if (choice == JFileChooser.APPROVE_OPTION) {
                    String fullName = chooser.getSelectedFile().getAbsolutePath();
                    // Remembers the folder part of the chosen path for the next save; for example,
                    // /data/logs/status.txt leaves /data/logs.
                    screen.m_statusLogDir = fullName.substring(0, fullName.lastIndexOf(
                            System.getProperty("file.separator")));
                    String ipAddress = screen.m_ipAddressTextField.getText();
                    String portName = (String) screen.m_serialPortComboBox.getSelectedItem();
                    String baudRateStr = (String) screen.m_baudrateComboBox.getSelectedItem();
                    screen.m_stationPort = (screen.m_stationPortComboBox.getSelectedIndex() == 0)
                            ?
                            BS_FRONT_PORT : BS_BACK_PORT;
                    screen.m_msgPane.setText("");
                    screen.m_timer.setInitialDelay(50);
                    // The full chosen path, not just its folder, goes to the handler as the
                    // destination for the device's status log.
                    screen.m_swdlHandler.doSaveStatus(connectType, ipAddress,
                            portName, screen.m_modemPanel.getPhoneNumber(), baudRateStr, fullName,
                            screen.m_stationPort, screen.m_stationType);
                    screen.m_timer.start();
                    screen.m_operationType = OTHER;
                    screen.m_window.getGlassPane().setVisible(true);
                }
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlFieldListener::saveStatusButtonHandler()");
        }
    }

    /*
     * This class is a listener for Window events for SwdlScreen
     */
    static class SwdlWindowHandler extends WindowAdapter {
        /**
         * Gives this static handler access to the screen's operation handler, popups and buttons.
         */
        private final SwdlScreen screen;

        /*
         * Constructor
         */
        SwdlWindowHandler(SwdlScreen screen) {
            this.screen = screen;
        }

        /*
         * This method is for SwdlScreen to catch window closing event.
         */
        public void windowClosing(WindowEvent event) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter SwdlWindowHandler::windowClosing()");
            boolean status = true;
            // SWDL_DOWNLOAD asks the user to confirm the abort. Declining leaves the dialog open.
            // SWDL_OTHER is aborted without asking. This handler only works because the dialog's default
            // close operation is DO_NOTHING_ON_CLOSE.
            if (screen.m_swdlHandler.getState() == SwdlOperationHandler.SWDL_DOWNLOAD) {
                screen.m_confirmPopup.display(-207);
                if (screen.m_confirmPopup.getStatus()) {
                    // Here the abort runs directly, unlike the Abort button, which defers it. The
                    // buttons return to idle before the dialog is hidden.
                    screen.m_swdlHandler.abortDownload();
                    screen.setNormalButtonSetting();
                } else {
                    status = false;
                }
            } else if (screen.m_swdlHandler.getState() == SwdlOperationHandler.SWDL_OTHER) {
                // Erase, normal mode and save status never swap the buttons, so this path does not
                // reset them.
                screen.m_swdlHandler.abortDownload();
            }
            // The dialog is hidden rather than disposed, so it can be shown again with the same
            // screen, handler and listeners.
            if (status == true) {
                ((JDialog) event.getSource()).setVisible(false);
            }
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit SwdlWindowHandler::windowClosing()");
        }
    }

    /*
     * This class handles station type selection
     */
    class StationTypeHandler implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter StationTypeHandler::actionPerformed()");
            // Only the two station radio buttons register this handler, each with its own
            // instance, so the source is one of them.
            JRadioButton radio = (JRadioButton) event.getSource();
            if (radio == m_qntrFamilyBr) {
                setQntrFamilyBrType();
            } else if (radio == m_astroTacCompBr) {
                setAstroTacCompBrType();
            }
            m_stationTypePanel.repaint();
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit StationTypeHandler::actionPerformed()");
        }
    }

    /*
     * This class handles connection type selection
     */
    class ConnectTypeHandler implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter ConnectTypeHandler::actionPerformed()");
            JRadioButton radio = (JRadioButton) event.getSource();
            // Each connection radio button has its own handler instance; the source decides which
            // of the three control layouts is applied.
            if (radio == m_connectTypeEthernet) {
                setEthernetConnectionType();
            } else if (radio == m_connectTypeSerial) {
                setSerialConnectionType();
            } else if (radio == m_connectTypeModem) {
                setModemConnectionType();
            }
            m_connectionPanel.repaint();
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit ConnectTypeHandler::actionPerformed()");
        }
    }

    /*
     * Method to get connection type
     */
    private String getConnectionType() {
        // The three radio buttons share a ButtonGroup and Ethernet starts selected, so one of the
        // three names is returned while any of them is selected; otherwise the result is null.
        String connectType = null;
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getConnectionType()");
        if (m_connectTypeSerial.isSelected()) {
            connectType = SERIAL;
        } else if (m_connectTypeEthernet.isSelected()) {
            connectType = ETHERNET;
        } else if (m_connectTypeModem.isSelected()) {
            connectType = MODEM;
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getConnectionType()");
        return connectType;
    }

    /*
     * Method to reset date and time to current time.
     */
    private void updateCurrentDateTime() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateCurrentDateTime()");
        // The current time comes from BridgeController.getLocalTime. The two formats match the
        // field hints and the '/' separator the date check expects.
        Date date = BridgeController.getLocalTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat time_formatter = new SimpleDateFormat("HH:mm:ss");
        m_dateTextField.setText(formatter.format(date));
        m_timeTextField.setText(time_formatter.format(date));
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateCurrentDateTime()");
    }

    /*
     * Method to create serial port list combo box.
     */
    private void createSerialPortList(JComboBox serialPortComboBox) {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter createSerialPortList()");
        // add the name of every serial port found
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
            // Only serial ports are listed; other port types reported by javax.comm are skipped.
            // If none are found, the box stays empty and getSelectedItem gives the handlers null
            // as the port name.
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                serialPortComboBox.addItem(portId.getName());
            }
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit createSerialPortList()");
    }

    /*
     * Method to configure screen for Quantar/Quantro family BR station.
     */
    private void setQntrFamilyBrType() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setQntrFamilyBrType()");
        // Re-enables Erase Flash, which the AstroTAC selection disables, and records the station
        // type for the next operation.
        m_eraseFlashButton.setEnabled(true);
        m_stationType = QNTR_FAMILY_BR;
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setQntrFamilyBrType()");
    }

    /*
     * Method to configure screen for AstroTAC 3000 Comparator station.
     */
    private void setAstroTacCompBrType() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setAstroTacCompBrType()");
        // Erase Flash stays disabled for this station type, even when setNormalButtonSetting
        // re-adds the button after a download.
        m_eraseFlashButton.setEnabled(false);
        m_stationType = ASTROTAC_COMP_BR;
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setAstroTacCompBrType()");
    }

    /*
     * Method to configure screen for Ethernet connection.
     */
    private void setEthernetConnectionType() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setEthernetConnectionType()");
        // Ethernet uses only the IP address, so the serial port, baud rate and station port boxes
        // and the modem panel are disabled.
        m_serialPortComboBox.setEnabled(false);
        m_baudrateComboBox.setEnabled(false);
        m_stationPortComboBox.setEnabled(false);
        m_ipAddressTextField.setEditable(true);
        m_ipAddressTextField.setEnabled(true);
        m_modemPanel.setModemPanelDisable();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setEthernetConnectionType()");
    }

    /*
     * Method to configure screen for serial connection.
     */
    private void setSerialConnectionType() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setSerialConnectionType()");
        // Serial uses the port, baud rate and station port boxes; the IP field is made both
        // non-editable and disabled.
        m_ipAddressTextField.setEditable(false);
        m_ipAddressTextField.setEnabled(false);
        m_serialPortComboBox.setEnabled(true);
        m_baudrateComboBox.setEnabled(true);
        // Rebuilding the model selects the first rate, 9600, and replaces the modem-only list if
        // Modem was chosen before.
        m_baudrateComboBox.setModel(new DefaultComboBoxModel(m_baudRates));
        m_stationPortComboBox.setEnabled(true);
        m_modemPanel.setModemPanelDisable();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setSerialConnectionType()");
    }

    /*
     * Method to configure screen for modem connection.
     */
    private void setModemConnectionType() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setModemConnectionType()");
        m_ipAddressTextField.setEditable(false);
        m_ipAddressTextField.setEnabled(false);
        m_serialPortComboBox.setEnabled(true);
        m_baudrateComboBox.setEnabled(true);
        // Modem offers a single rate, and the model is rebuilt each time Modem is selected.
        m_baudrateComboBox.setModel(new DefaultComboBoxModel(m_modemBaudrates));
        m_stationPortComboBox.setEnabled(true);
        // Modem also uses the serial port and station port boxes, plus the phone number in the
        // modem panel.
        m_modemPanel.setModemPanelEnable();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setModemConnectionType()");
    }

    /*
     * Method for updating main panel with idle mode buttons.
     */
    private void setNormalButtonSetting() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setNormalButtonSetting()");
        // Clears the progress bar before removing it, so the next download starts from the
        // minimum.
        m_progressBar.setValue(m_progressBar.getMinimum());

        // Reverses setAbortButtonSetting: Abort and the progress bar leave the panel, and the four
        // operation buttons return at the bounds set in buildScreen.
        remove(m_abortButton);
        remove(m_progressBar);
        add(m_programButton);
        add(m_eraseFlashButton);
        add(m_normalModeButton);
        add(m_saveStatusButton);

        // Set default button shift-focus switch
        m_browseButton.setNextFocusableComponent(m_programButton);
        // Focus lands on Program Firmware, and Tab from Browse leads back to it.
        m_programButton.requestFocus();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setNormalButtonSetting()");
    }

    /*
     * Method for updating main panel with abort button.
     */
    private void setAbortButtonSetting() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setAbortButtonSetting()");
        // Removes the four operation buttons so no other operation can be started during a
        // download. Abort goes into the Program Firmware button's place, with the progress bar
        // near the bottom.
        remove(m_programButton);
        remove(m_eraseFlashButton);
        remove(m_normalModeButton);
        remove(m_saveStatusButton);
        add(m_abortButton);
        add(m_progressBar);
        // Progress shows 0 until the first status check applies the handler's value and maximum.
        m_progressBar.setValue(0);

        // Set default button shift-focus switch
        m_browseButton.setNextFocusableComponent(m_abortButton);
        // Tab from Browse now goes to Abort, which also takes focus.
        m_abortButton.requestFocus();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setAbortButtonSetting()");
    }

    /*
     * Method to check operation results and update operation status onto UI
     */
    private void checkOperationStatus() {
        // Branches on the handler state. SWDL_ERROR reports the failure and returns to idle, and
        // SWDL_DOWNLOAD or SWDL_OTHER means still running. Any other state counts as finished, so
        // the timer stops and the screen is restored.
        String statusMessage = null, errorMessage = null;

        // Recreates the pane if it is missing, so the updates below always have somewhere to
        // write.
        if (m_msgPane == null) {
            createMsgPane();
        }

        if (m_swdlHandler.getState() == SwdlOperationHandler.SWDL_ERROR) {
            // Update GUI error message
            m_timer.stop();
            // The timer stops first so later ticks do not repeat the error popups. Any status
            // message is left in the pane.
            statusMessage = m_swdlHandler.getStatusMessage();
            if (statusMessage != null) {
                m_msgPane.setText(statusMessage);
            } else {
                m_msgPane.setText("");
            }

            // Prefers the handler's error text, falling back to its error code when there is none.
            errorMessage = m_swdlHandler.getErrorMessage();
            if (errorMessage != null) {
                m_errorPopup.display(errorMessage);
            } else {
                m_errorPopup.display(m_swdlHandler.getErrorCode());
            }
            // Update GUI
            m_swdlHandler.resetState();
            // resetState runs before the screen is restored, so later checks no longer see
            // SWDL_ERROR. A download gets its buttons back; other operations just hide the glass
            // pane.
            if (m_operationType == DOWNLOAD) {
                setNormalButtonSetting();
                m_mainPanel.repaint();
            } else {
                m_window.getGlassPane().setVisible(false);
            }
            m_operationType = IDLE;
        } else if ((m_swdlHandler.getState() != SwdlOperationHandler.SWDL_OTHER)
                && (m_swdlHandler.getState() != SwdlOperationHandler.SWDL_DOWNLOAD)) {
            // No operation in progress any more
            m_timer.stop();

            // On completion, the final status, if any, is shown both in the pane and in an
            // information popup.
            statusMessage = m_swdlHandler.getStatusMessage();
            if (statusMessage == null) {
                m_msgPane.setText("");
            } else {
                m_msgPane.setText(statusMessage);
                m_infoPopup.display(statusMessage);
            }

            // Whether Abort is on screen, not m_operationType, decides the restore: a visible
            // Abort means a download whose idle buttons come back, otherwise the glass pane is
            // hidden.
            if (m_abortButton.isShowing()) {
                setNormalButtonSetting();
                m_mainPanel.repaint();
            } else {
                m_window.getGlassPane().setVisible(false);
            }
            m_operationType = IDLE;
        } else {
            // Still running. Only downloads feed the progress bar and may ask about a retry; every
            // running operation gets the status text and star update below.
            if (m_operationType == DOWNLOAD) {
                // The handler's task length becomes the bar's maximum; with a task length of 250
                // and a progress value of 125, the bar shows half.
                int maxLength = m_swdlHandler.getTaskLength();
                if (maxLength != m_progressBar.getMaximum()) {
                    m_progressBar.setMaximum(maxLength);
                }
                m_progressBar.setValue(m_swdlHandler.getProgressValue());
                if (m_swdlHandler.getRequestForRetry()) {
                    // The timer stops while the modal retry question is open, since modal dialogs
                    // keep dispatching events and another tick would ask again. The answer goes
                    // back to the handler before polling resumes.
                    m_timer.stop();
                    m_confirmPopup.display(-213);
                    if (m_confirmPopup.getStatus()) {
                        m_swdlHandler.setUserRetryAnswer(true);
                    } else {
                        m_swdlHandler.setUserRetryAnswer(false);
                    }
                    m_timer.start();
                }
            }

            // Update GUI information message
            statusMessage = m_swdlHandler.getStatusMessage();
            // With no new status message, each check adds one star under the first line as a sign
            // of activity.
            if (statusMessage == null) {
                String displayMsg = m_msgPane.getText();
                if (displayMsg != null) {
                    // Find the first line break
                    int lineBreakPos = displayMsg.indexOf(System.getProperty("line.separator"));
                    // If the pane has no line separator, one is added to this copy only to find a
                    // position. The star is then appended to the pane's own text, on the same
                    // line.
                    if (lineBreakPos == -1) {
                        // Manually adding a line separator
                        displayMsg = new StringBuffer().append(displayMsg).append(
                                System.getProperty("line.separator")).toString();
                        lineBreakPos =
                                displayMsg.indexOf(System.getProperty("line.separator"));
                    }

                    // Measures from the first separator. With a one-character separator the tail
                    // is 1 plus the star count, so after 79 stars it reaches 80 and the second
                    // line restarts at one star under the kept first line.
                    if ((displayMsg.substring(lineBreakPos).length() % 80) == 0) {
                        String track = displayMsg.substring(0, lineBreakPos);
                        m_msgPane.setText(new StringBuffer().append(track).append(
                                System.getProperty("line.separator")).append("*").toString());
                    } else {
                        // Otherwise one more star goes on the end of the existing text.
                        m_msgPane.setText(
                                new StringBuffer().append(m_msgPane.getText()).append("*")
                                        .toString());
                    }
                }
            } else {
                // A new status message replaces everything, dropping earlier stars, and ends with
                // a line separator so the next stars start on the second line.
                m_msgPane.setText(new StringBuffer().append(statusMessage).append(
                        System.getProperty("line.separator")).toString());
            }
        }
    }
}
