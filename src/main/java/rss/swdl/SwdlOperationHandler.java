/*
 * Drives four device operations over Ethernet, a serial cable or a modem: firmware download, flash
 * erase, return to normal mode and saving the status log. Each public do* entry accepts work only
 * while the state is SWDL_IDLE. It records the timestamp and the connection settings, then starts
 * a SwingWorker whose construct() builds one of twelve inner task objects, and each of these does
 * all its work in its constructor. Serial and modem tasks first talk to the device through the
 * ASCII command handler and then over a SLIP link, and every task moves command, firmware and
 * response files through FTP requests. The GUI reads the shared state, progress, status message,
 * error and retry request through synchronized getters and observer notifications. abortDownload
 * drops the state back to SWDL_IDLE, and the long loops poll for that to stop. A download walks
 * the parsed config sections through a numbered state machine, and each section counts for 100
 * progress units.
 */
package rss.swdl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

import rss.audit.Audit;
import rss.comm.connection.ConnectionInfo;
import rss.comm.connection.ModemConfiguration;
import rss.comm.cs.ci.ModemDeviceObject;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.comm.protocol.ftp.FtpSession;
import rss.comm.protocol.slip.SlipOperation;
import rss.gui.swdl.SwdlScreen;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;
import rss.util.Ping;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.component.SwingWorker;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;

/**
 *	class SwdlOperationHandler
 *  
 *   This object is instanced from the SwdlScreen GUI.
 *   
 *   The operations (software download, erase flash, normal mode and save status)
 *   are implemented by task classes for each connection type:
 *   Ethernet, Serial or Modem.
 */

public class SwdlOperationHandler extends Observable implements RssConstants, RssErrorCodes, AsciiCmdsRulesTable {
    /**
     * Tag passed to every Audit call so that log entries can be traced to this class.
     */
    private static final String FILE = "SwdlOperationHandler";

    /**
     * Shared operation state, read by the GUI and by the worker loops. Each do* method starts work
     * only from SWDL_IDLE. setErrorCondition moves it to SWDL_ERROR only from a non-idle state,
     * and abortDownload, a successful finish, or a popup refusal in validateFirmware return it to
     * SWDL_IDLE.
     */
    private int				m_state = SWDL_IDLE;
    public static final int SWDL_IDLE = 0; // no taks running
    public static final int SWDL_DOWNLOAD = 1; // main download process
    public static final int SWDL_ERROR = 2; // task failed, terminate
    public static final int SWDL_OTHER = 3; // erase, normal mode, save status

    /**
     * Set by doDownload to the prefix of m_configFile up to and including the last separator.
     * Firmware, BPID and transfer command files named in the config are read relative to it.
     */
    private String			  m_configDir = null;
    private String			  m_configFile = null;
    
    /**
     * Holds "date HH:MM" as built by buildTimeStamp. It is written into the set-timestamp command
     * file and sent as the second argument of request 22052 when the device is switched into
     * programming mode.
     */
    private String            m_timeStamp = null;
    
    /**
     * For Ethernet this is the address the user typed. For serial and modem links it is replaced
     * by FRONT_PORT_IP or BACK_PORT_IP when SLIP opens, and by the deviceIp parameter of a 22052
     * response.
     */
    private String            m_ipAddress = null;
    private String            m_serialPort = null;
    private String            m_phoneNumber = null;
    /**
     * Parsed from the user's string in setupConnectionParam. It is used for SLIP connects and as
     * the third 22052 argument, and never for the ASCII port setting, which gets
     * BAUD_RATE_DEFAULT_VALUE.
     */
    private int               m_baudrate = 0;

    public static final int ETHERNET_CONNECTION = 0;
    public static final int SERIAL_CONNECTION = 1;
    public static final int MODEM_CONNECTION = 2;
    /**
     * Left package-visible and read inside each SwingWorker's construct() to choose the task
     * class. It also decides whether closeSlipConnection pauses and whether modem phone numbers
     * are backed up and compared.
     */
    int                       m_connectType = ETHERNET_CONNECTION;
    
    /**
     * updateConnectionInfo always writes this rate to ConnectionInfo, and
     * closePortIfSettingsHasChanged compares it against the backed-up rate. A different saved rate
     * therefore counts as a settings change even when the user picked the same rate.
     */
    private static final String BAUD_RATE_DEFAULT_VALUE = "9600"; 

    private static final int COMMON_OPERATION_LENGTH = 20;
    private static final int REPEAT_OPERATION_LENGTH = 90;
    private static final int SINGLE_STEP_LENGTH = 10;
    private static final int ONE_MINUTE_DELAY = 60000;

    // Command and response file names
    private static final String SET_TIMESTAMP_FILE = "swdl";
    /**
     * Built locally under this name but uploaded by socketSetFlashMode to DEV_CMD_PATH plus
     * "flash_mode". Its contents depend on the connection type, which buildCmdFile passes in.
     */
    private static final String PROGRAM_MODE_FILE = "flash_md";
    /**
     * Uploaded to ask the device for its firmware version. The reply is fetched under the name
     * that SwdlConfigData.getVersionOutputFilename returns, not under a fixed constant.
     */
    private static final String GET_VERSION_FILE = "fm_ver";
    private static final String GET_TIMESTAMP_FILE = "fm_ver2";
    /**
     * Fetched from DEV_RAM_PATH after the set-timestamp command has been uploaded. Its last word
     * decides the outcome in parseSetTimestampResponseFile.
     */
    private static final String SET_TIMESTAMP_OUTPUT_FILE = "dl_stat";
    private static final String ERASE_FLASH_FILE = "erase_fl";
    private static final String NORMAL_MODE_FILE = "norm_md";
    private static final String SAVE_STATUS_FILE = "bld_log";
    /**
     * Each BPID chunk is uploaded under this command name. The device's verdict comes back in
     * BPID_OUTPUT_FILE.
     */
    private static final String REQ_BPID_FILE = "bpid";
    private static final String BPID_OUTPUT_FILE = "bpn_stat";
    /**
     * Built by buildCmdFile for every section. socketGetFlashingStatus uploads it and reads back
     * the first line of FLASHING_STATUS_OUTPUT_FILE.
     */
    private static final String FLASHING_STATUS_FILE = "fp_ask";
    private static final String FLASHING_STATUS_OUTPUT_FILE = "fp_stat";

    /**
     * Ends with a separator, so file names can be appended directly. Every generated command file
     * and every downloaded response file lives here and is deleted once it has been used.
     */
    private static final String m_configDirTemp = RssCommonProperties.getProgramDataDir() + java.io.File.separator + "temp" + java.io.File.separator;

    /**
     * Every command file is uploaded under this device directory. Response files are fetched from
     * DEV_RAM_PATH.
     */
    private static final String DEV_CMD_PATH = "/dev/cmd/";
    private static final String DEV_RAM_PATH = "/dev/ram/";

    private static final int RETRIES = 3;

    /**
     * BS_FRONT_PORT selects FRONT_PORT_IP when SLIP opens; any other port selects BACK_PORT_IP.
     */
    private int		m_devicePort = BS_FRONT_PORT;		// device port for serial and modem connections	
    /**
     * QNTR_FAMILY_BR adds the wait for the device to go silent in serialWaitForFirmwareProgramming; ASTROTAC_COMP_BR
     * skips verification after a reset.
     */
    private int		m_deviceFamily = QNTR_FAMILY_BR;		// device family
	
    /**
     * Backups of the global ConnectionInfo taken at task start. restoreConnectionInfo writes back
     * only the non-null ones, so the rest of the application gets its own settings again. Ethernet
     * tasks fill only the IP backup directly.
     */
    private String				m_conInfoIpAddressBkp = null;
    private String              m_conInfoSerialPortBkp = null;
    private String              m_conInfoBaudrateBkp = null;
    private String              m_conInfoPhoneNumBkp = null;
    
    /**
     * Taken from the pcIp parameter of a successful 22052 response.
     */
    private String              m_pcIpAddress = null; // obtained remotely from station
            
    /**
     * m_maxProgressValue is the number of config sections times 100. Within a section,
     * m_progressValue grows in steps of 10, and at each section boundary it is set to the section
     * count reached times 100 plus 30.
     */
    private int  m_maxProgressValue = 0;
    private int  m_progressValue = 0;

    /**
     * Only one of the code and the message carries an error at a time. The String form of
     * setErrorCondition sets the code to 0, and the int form sets the message to null.
     */
    private int         m_errorCode = 0;
    private String      m_statusMsg = null;    
    
    private String      m_errorMsg = null;
    
    /**
     * Filled by serialGetFirmwareTimestamp or socketGetTimestamp. The version is compared to
     * decide whether a [boot2] section can be skipped, and the timestamp is appended to the
     * INVALID_TIMESTAMP error text.
     */
    private String      m_deviceFwTimestamp = "";
    private String      m_deviceFwVersion   = "";
 
    /**
     * The most recently started worker. abortDownload interrupts it whatever the current state.
     */
    private SwingWorker         m_worker = null;
    
    /**
     * parseConfigFile fills this object, and it then holds the parsed config sections for the
     * whole operation. The download states read a section with getConfigData(iterations) and ask
     * it to build and delete the temporary command files.
     */
    private SwdlConfigUtilities m_swdlUtil = new SwdlConfigUtilities();
    
    /**
     * These are the keys of the rows in m_ftpRulesTable and are passed to
     * m_cmdHandler.processSyncRequest. PUT and GET each take a two-element argument array ordered
     * as source, then destination.
     */
    private final int FTP_PUT_REQUEST_KEY = 101;
    private final int FTP_GET_REQUEST_KEY = 102;
    private final int FTP_OPEN_SESSION_KEY = 103;
    private final int FTP_CLOSE_SESSION_KEY = 104;
    
    /**
     * Tracks what the device is believed to be running. In state 13 of the serial and modem
     * downloads it chooses between reading the version over the ASCII port (NORMAL_MODE) and
     * reading it over FTP (FLASH_MODE).
     */
    private final int FLASH_MODE = 1;
    private final int NORMAL_MODE = 2;
    private final int UNKNOWN_MODE = 3;

    private int m_stationMode = UNKNOWN_MODE;

    /**
     * Sent as the mode argument of request 22052 when an erase task finds the device answering
     * with a prompt, which forces it into programming mode before the erase file is sent.
     */
    private final String FORCE_BOOT1 = "FORCE_BOOT1";    
    /**
     * Set when the device answered a prompt, either at task start or after a reset. While it is
     * true, download states 7 to 10 are skipped, because states 3 to 5 have already done the
     * version read, the BPID check and the mode change over the ASCII port.
     */
    private boolean m_stationWasInNormalMode = false;
    
    /**
     * One of these two addresses becomes m_ipAddress, and is copied into ConnectionInfo, whenever
     * a SLIP link opens. The choice follows m_devicePort.
     */
    private final String  FRONT_PORT_IP = "193.0.0.2";
    private final String BACK_PORT_IP  = "193.0.0.1";

    private static final int RETRY_DELAY = 10000; // 10 seconds    
    
    /**
     * These two flags form the retry handshake with the GUI. checkSlipConnectionAfterReset raises
     * m_requestUserForRetry and waits. setUserRetryAnswer stores the reply and lowers the request
     * flag, which releases that wait.
     */
    private boolean m_userRetryAnswer         = false;
    private boolean m_requestUserForRetry     = false;
    
    /**
     * Inclusive ranges for the third version number that validateFirmware accepts without asking,
     * used only when a block radio version's first two numbers are 20 and 14.
     */
    private static final int EPIC5_SC_APP_RANGE1_MIN = 34;
    private static final int EPIC5_SC_APP_RANGE1_MAX = 49;
    private static final int EPIC5_SC_APP_RANGE2_MIN = 60;
    private static final int EPIC5_SC_APP_RANGE2_MAX = 99;
    private static final int EPIC5_IR_APP_MIN        = 519;
    private static final int EPIC5_IR_APP_MAX        = 549;
    private static final int EPIC5_DEBUG_APP_MIN     = 900;
    private static final int EPIC5_DEBUG_APP_MAX     = 999;
    /**
     * Result of classifying the [app] version string in validateFirmware. Unrecognized versions
     * trigger a confirmation popup.
     */
    private static final int SW_VER_UNRECOGNIZED = 0;
    private static final int SW_VER_FOR_BR       = 1;
    private static final int SW_VER_FOR_COMP     = 2; 
    
    /**
     * Request rules for the ASCII command handler. Each row holds a request key, the names and
     * types of the parameters the request carries, and a fourth integer that equals the key in
     * every row here. 21010 returns devicePrompt, 22050 returns version, date and time, 22051
     * carries one argument, and 22052 returns deviceIp and pcIp.
     */
    private Object[][] m_serialAsciiRulesTable = {
        { new Integer(21000),
          null, null, new Integer(21000)
        },
        { new Integer(21005), 
          null, null, new Integer(21005)
        },
        { new Integer(21001),
          null, null, new Integer(21001)
        },
        { new Integer(21012),
          null, null, new Integer(21012)
        },
        { new Integer(21010), 
          new String[] {"devicePrompt"}, new String[] {"String"},
          new Integer(21010)
        },
        { new Integer(22050), 
          new String[] {"version", "date", "time"}, new String[] {"String", "String", "String"},
          new Integer(22050)
        },
        { new Integer(22051), 
          new String[] {"dummy"}, new String[] {"String"},
          new Integer(22051)
        },
        { new Integer(22052), 
          new String[] {"deviceIp", "pcIp", "dummy"}, new String[] {"String", "String", "String"},
          new Integer(22052)
        },
    };    
    
    /**
     * FTP request rules. Each local key from 101 to 104 maps to a session operation constant from
     * the implemented interfaces. The put and get rows carry a source and a destination string.
     */
    private Object m_ftpRulesTable[][] = {
    { new Integer(FTP_PUT_REQUEST_KEY), 
        new String[] {"source", "destination"}, new String[] {"String", "String"},
        new Integer(FTP_PUT_SESSION_OPERATION) },
    { new Integer(FTP_GET_REQUEST_KEY), new String[] {"source", "destination"}, new String[] {"String", "String"}, new Integer(FTP_GET_SESSION_OPERATION) },
    { new Integer(FTP_OPEN_SESSION_KEY), null, null, new Integer(FTP_OPEN_SESSION_OPERATION) },
    { new Integer(FTP_CLOSE_SESSION_KEY), null, null, new Integer(FTP_CLOSE_SESSION_OPERATION) } };

    /**
     * m_cmdHandler sends FTP session requests. m_serialAsciiCmdHandler sends the numbered ASCII
     * requests used for prompt detection, version reads, BPID checks and mode changes.
     */
    private CmdHandler m_cmdHandler = null;
    private CmdHandler m_serialAsciiCmdHandler = null;

    /**
     * One SLIP link shared by every task. The open methods check slipStatus first, so calling them
     * while a link is already up returns success without dialing again.
     */
    private SlipOperation m_slipOperation = new SlipOperation();

    /**
     * Retry bound for the modem connect attempts and for the 21005 request in both prompt checks.
     */
    private final int MAX_RETRY = 5;

    /**
     * Constructor - To intanciate and init member variables
     * Creates the FTP and the serial ASCII command handlers.
     */
    public SwdlOperationHandler() {
        // Both handlers are registered on the same core protocol multiplexer. The strings passed
        // here are only labels.
        CmdHandlerRules rules = new CmdHandlerRules( m_ftpRulesTable );
        m_cmdHandler = new CmdHandler( rules, "Software Download",
                ProtocolMultiplexer.getCoreProtocolMultiplexer() );
        
        CmdHandlerRules serialRules = new CmdHandlerRules( m_serialAsciiRulesTable );
        m_serialAsciiCmdHandler = new CmdHandler( serialRules, "Serial Software Download",
                ProtocolMultiplexer.getCoreProtocolMultiplexer() );
    }

    // ===========================================================================
    /**
     * Get current operation type.
     * 
     * @return general operation type code.
     */
    public synchronized int getState() {
        // notifyAll wakes any thread waiting on this handler's monitor. The other synchronized
        // getters and setters do the same.
        notifyAll();
        return m_state;
    }

//  ===========================================================================
    /**
     * 
     * @return boolean true when abort is called
     */
    public boolean isAbortRequested() {
        // Also true before any operation has started and after a task has finished successfully,
        // since resetState returns the state to SWDL_IDLE in all of these cases.
        boolean aborted = false;
        if( this.getState() == SWDL_IDLE )
            aborted = true;
        return aborted;
    }

    // ===========================================================================
    /**
     * Reset all counter variables
     */
    public synchronized void resetState() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter resetState()");
        // Used both for aborts and for successful finishes. Callers normally follow it with
        // setStatusMessage to report which one happened.
        m_state = SWDL_IDLE;
        m_progressValue = 0;

        notifyObservers();
        notifyAll();
    }

    // ===========================================================================
    /**
     * get status message
     * 
     * @return status message; null if no message
     */
    public synchronized String getStatusMessage() {
        // Reading the message clears it, so each status line is returned once and later calls get
        // null until a new message is set.
        String ret = m_statusMsg;
        m_statusMsg = null;
        notifyAll();
        return ret;
    };

    // ===========================================================================
    /**
     * set status message and tell observer
     * 
     * @param msg
     *                status message
     */
    private synchronized void setStatusMessage(String msg) {
        // Observers are notified right away. updateGuiStatus and updateGuiStatusNoInc also call
        // setChanged and notify again afterwards.
        m_statusMsg = msg;
        notifyObservers();
        notifyAll();
    }

    // ===========================================================================
    /**
     * Get the error message
     * 
     * @return the error message

     */
    public synchronized String getErrorMessage() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getErrorMessage()");
        notifyAll();
        return m_errorMsg;
    }
    
    // ===========================================================================
    /**
     * Get the error code
     * 
     * @return the error code

     */
    public synchronized int getErrorCode() {
        // Meaningful when the state is SWDL_ERROR. It is 0 when the error was reported as text, in
        // which case getErrorMessage holds it.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getErrorCode()");
        notifyAll();
        return m_errorCode;
    }

    // ===========================================================================
    /**
     * Get the maximum progress value of the current download
     * 
     * @return maximum progress value
     */
    public synchronized int getTaskLength() {
        notifyAll();
        return m_maxProgressValue;
    }

    // ===========================================================================
    /**
     * Set the maximum progress value for a firmware download.
     * 
     * @return [none]
     */
    private synchronized void setTaskLength(int taskLength) {
        // Set once per download from the section count in parseConfigFile. For example, 3 sections
        // give 300.
        notifyAll();
        this.m_maxProgressValue = taskLength;
    }

    // ===========================================================================
    /**
     * Get downloading progress value
     * 
     * @return current progress value
     */
    public synchronized int getProgressValue() {
        notifyAll();
        return m_progressValue;
    }

    // ===========================================================================
    /**
     * Set progress value and notify observers about the change.
     * 
     * @param progValue
     * @return [none]
     */
    private synchronized void setProgressValue(int progValue) {
        // Observable sends notifications only after setChanged has marked a change. Thread.yield
        // gives the GUI and the aborting thread a chance to run.
        m_progressValue = progValue;
        setChanged();
        notifyObservers();
        notifyAll();
        Thread.yield();
    }

    // ===========================================================================
    /**
     * Increase the value of progress by inc
     * 
     * @param inc
     * @return [none]
     */
    private synchronized void incProgressValue(int inc) {
        // Observers are not notified here. The increment becomes visible at the next
        // updateGuiStatus, updateGuiStatusNoInc or setProgressValue call.
        m_progressValue += inc;
        notifyAll();
    }
    
    /**
     * The GUI's reply to a retry request. Lowering m_requestUserForRetry ends the wait in
     * checkSlipConnectionAfterReset, and a false answer stops its retry loop.
     */
    public synchronized void setUserRetryAnswer(boolean userAnswer) {
        m_userRetryAnswer     = userAnswer;
        m_requestUserForRetry = false;
        notifyAll();
    }
    
    /**
     * Polled by the GUI. It stays true while checkSlipConnectionAfterReset is waiting for
     * setUserRetryAnswer.
     */
    public synchronized boolean getRequestForRetry() {
        notifyAll();
        return m_requestUserForRetry;
    }

    /**
     * Back up connection information.
     */
    private void backupConnectionInfo() {
        // Must run before closePortIfSettingsHasChanged, which compares the new settings against
        // these backups, and before updateConnectionInfo overwrites them.
        m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
        m_conInfoSerialPortBkp = ConnectionInfo.getSerialPortName();
        m_conInfoBaudrateBkp = ConnectionInfo.getSerialPortbaudRate();
        if (m_connectType == MODEM_CONNECTION)
            m_conInfoPhoneNumBkp = ConnectionInfo.getPhoneNumber();
    }

    /**
     * Update connection information.
     */
    private void updateConnectionInfo() {
        // The baud rate written here is the fixed default, not m_baudrate. The phone number is
        // written only for modem links.
        ConnectionInfo.setPort(m_serialPort);
        ConnectionInfo.setBaudRate(BAUD_RATE_DEFAULT_VALUE);
        if (m_connectType == MODEM_CONNECTION)
            ConnectionInfo.setPhoneNumber(m_phoneNumber);
    }

    /**
     * Restore connection information.
     */
    private void restoreConnectionInfo() {
        // Null backups are skipped so that absent values do not wipe the current settings. The
        // phone number is restored only for modem links.
        if (m_conInfoIpAddressBkp != null) {
         ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
        }
        if (m_conInfoSerialPortBkp != null) {
         ConnectionInfo.setPort(m_conInfoSerialPortBkp);
        }
        if (m_conInfoBaudrateBkp != null) {
         ConnectionInfo.setBaudRate(m_conInfoBaudrateBkp);
        }
        if (m_connectType == MODEM_CONNECTION && m_conInfoPhoneNumBkp != null) {
         ConnectionInfo.setPhoneNumber(m_conInfoPhoneNumBkp);
        }
    }
    
    /**
     * Example: the backup holds port COM1 and the user chose COM2. Changed becomes true, so a
     * serial link sends request 21001, while a modem link cancels an active modem connection or
     * else sends 21001. The phone number is compared only when port and rate both match, and the
     * response is not examined.
     */
    private void closePortIfSettingsHasChanged(){        
        DataObject response  = null;
        boolean changed      = false;
        if (!m_serialPort.equalsIgnoreCase(m_conInfoSerialPortBkp) ||
            !BAUD_RATE_DEFAULT_VALUE.equalsIgnoreCase(m_conInfoBaudrateBkp)) {
            changed = true;
        } 
        else {
            if (m_connectType == MODEM_CONNECTION) {
                
                if (!m_phoneNumber.equalsIgnoreCase(m_conInfoPhoneNumBkp))
                    changed = true;
            }            
        }
        
        if (true == changed) {
            if (m_connectType == MODEM_CONNECTION) {
                if(ModemDeviceObject.isModemConnectionActive()) {
                    ModemDeviceObject.cancelConnection();
                }
                else {
                    response = m_serialAsciiCmdHandler.processSyncRequest(21001);       
                }
            }
            else {  // connectType is SERIAL_CONNECTION
                response = m_serialAsciiCmdHandler.processSyncRequest(21001);
            }
        }
    }
    
    // =========================================================================
    /**
     * Starts a download thread for the selected connection type; the observer
     * is updated with the current status of the application.
     * 
     * @param swdlFile
     *                configuration data file name, with full path
     * @param date
     *                date of the download time stamp
     * @param time
     *                time of the download time stamp; hours and minutes are
     *                taken from its first two colon separated fields
     * @param connectionType
     *                "Ethernet" or "Serial"; anything else is a modem connection
     * @param ipAddress
     *                destination IP address
     * @param serialPort
     *                destination serial port, such as COM1, COM2, etc.
     * @param phoneNumber
     *                destination phone number for modem
     * @param baudrate
     *                baudrate for serial and modem connections
     * @param devicePort
     *                device port for serial and modem connections
     * @param deviceFamily
     * 				  which family the device belongs to
     * @return [no value]
     */
    public void doDownload(String swdlFile, String date, String time,
                           String connectionType, String ipAddress,
                           String serialPort, String phoneNumber,
                           String baudrate, int devicePort, int deviceFamily) {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,	"Enter doDownload(): swdlFile=" + swdlFile + " date=" + date + " time=" + time
        																	+ " connectionType=" + connectionType + " ipAddress=" + ipAddress
        																	+ " serialPort=" + serialPort + " phoneNumber=" + phoneNumber
        																	+ " baudrate=" + baudrate + " devicePort=" + devicePort
        																	+ " deviceFamily=" + deviceFamily);

        // A call made while another operation is running is ignored without any message.
        if (getState() == SWDL_IDLE) {
            m_state = SWDL_DOWNLOAD;
            m_configFile = swdlFile; // no whitespace check
            // Example: "/data/fw/swdl.cfg" gives "/data/fw/". A name without a separator gives an
            // empty directory, because lastIndexOf returns -1 and substring(0, 0) is empty.
            m_configDir = m_configFile.substring(0, m_configFile
                    .lastIndexOf(System.getProperty("file.separator")) + 1);
            // time must contain at least two colons, otherwise buildTimeStamp throws on this
            // calling thread after the state has already been set.
            m_timeStamp = buildTimeStamp(date, time);

            setupConnectionParam(connectionType, ipAddress, serialPort,
                    phoneNumber, baudrate, devicePort, deviceFamily);

            // Create new task and start it; the task will work in a separate
            // thread.
            m_worker = new SwingWorker() {
                // construct() picks the task from m_connectType as set just above. Creating the
                // task runs its constructor, which performs the whole operation.
                public Object construct() {
                    if (m_connectType == ETHERNET_CONNECTION)
                        return new EthernetDownloadTask();
                    else if (m_connectType == SERIAL_CONNECTION)
                        return new SerialDownloadTask();
                    else
                        return new ModemDownloadTask();
                }
            };
            m_worker.start();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit doDownload()");
    }

    // ===========================================================================
    /**
     * Abort current download operation
     * 
     * @return [no value]
     */
    public void abortDownload() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter abortDownload()");
        if (getState() == SWDL_DOWNLOAD) {
            // Download loops test Thread.interrupted at the top of each pass, and sleeps inside
            // the tasks pass InterruptedException on, so the worker stops at its next check.
            m_worker.interrupt();
            // When no modem connection is active, cancelConnection is still called, and the SLIP
            // link is then closed as well.
            if (ModemDeviceObject.isModemConnectionActive())
        		        ModemDeviceObject.cancelConnection();
            else {
                ModemDeviceObject.cancelConnection();
                closeSlipConnection();
            }
            // Setting SWDL_IDLE makes the worker's polling loops stop. From then on
            // setErrorCondition no longer changes the state or the error, so a failure during the
            // teardown does not replace the aborted status.
            resetState();
            setStatusMessage("Download aborted");
        } else {
        	// Other operations are stopped the same way, without a status message
        	m_worker.interrupt();
            if (ModemDeviceObject.isModemConnectionActive())
			        ModemDeviceObject.cancelConnection();
            else {
                ModemDeviceObject.cancelConnection();
                closeSlipConnection();
            }
            resetState();
        	
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit abortDownload()");
    }

    // ===========================================================================
    /**
     * Erase flash operation entry method
     * 
     * @param date
     *                date of the device time stamp
     * @param time
     *                time of the device time stamp
     * @param connectionType
     *                Ethernet, Serial or Modem connection
     * @param ipAddress
     *                destination IP address
     * @param serialPort
     *                destination serial port
     * @param phoneNumber
     *                destination phone number for modem connection
     * @param baudrate
     *                destination baud rate for serial connections
     * @param devicePort
     *                device port for serial and modem connections
     * @param deviceFamily
     * 				  which family the device belongs to
     * 
     * @return [no value]
     */
    public void doErase(String date, String time, String connectionType,
            String ipAddress, String serialPort, String phoneNumber,
            String baudrate, int devicePort, int deviceFamily) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter doErase(): date="	+ date + " time=" + time + " connectionType=" + connectionType + " ipAddress=" + ipAddress
																		+ " serialPort=" + serialPort + " phoneNumber=" + phoneNumber + " baudrate=" + baudrate
																		+ " devicePort=" + devicePort + " deviceFamily=" + deviceFamily);
		
        // The timestamp built here is sent with request 22052 when an erase first has to force the
        // device out of normal mode.
        if (getState() == SWDL_IDLE) {
            m_state = SWDL_OTHER;
            m_timeStamp = buildTimeStamp(date, time);

            setupConnectionParam(connectionType, ipAddress, serialPort,
                    phoneNumber, baudrate, devicePort, deviceFamily);

            m_worker = new SwingWorker() {
                public Object construct() {
                    if (m_connectType == ETHERNET_CONNECTION)
                        return new EthernetEraseTask();
                    else if (m_connectType == SERIAL_CONNECTION)
                        return new SerialEraseTask();
                    else
                        return new ModemEraseTask();
                }
            };
            m_worker.start();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit doErase()");
    }

    // ===========================================================================
    /**
     * Get Normal Mode operation entry method
     * 
     * @param connectionType
     *                Ethernet, Serial or Modem connection
     * @param ipAddress
     *                destination IP address
     * @param serialPort
     *                destination serial port
     * @param phoneNumber
     *                destination phone number for modem connection
     * @param baudrate
     *                destination baud rate for serial connections
     * @param devicePort
     *                device port for serial and modem connections
     * @param deviceFamily
     * 				  which family the device belongs to
     * 
     * @return [no value]
     */
    public void doNormalMode(String connectionType, String ipAddress,
            String serialPort, String phoneNumber, String baudrate, int devicePort, int deviceFamily) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter doNormalMode(): connectionType="	+ connectionType + " ipAddress=" + ipAddress
				+ " serialPort=" + serialPort + " phoneNumber=" + phoneNumber + " baudrate=" + baudrate
				+ " devicePort=" + devicePort + " deviceFamily=" + deviceFamily);
		
        // No timestamp is built, so m_timeStamp keeps its value from the previous operation.
        if (getState() == SWDL_IDLE) {
            m_state = SWDL_OTHER;

            setupConnectionParam(connectionType, ipAddress, serialPort,
                    phoneNumber, baudrate, devicePort, deviceFamily);

            m_worker = new SwingWorker() {
                public Object construct() {
                    if (m_connectType == ETHERNET_CONNECTION)
                        return new EthernetNormalModeTask();
                    else if (m_connectType == SERIAL_CONNECTION)
                        return new SerialNormalModeTask();
                    else
                        return new ModemNormalModeTask();
                }
            };
            m_worker.start();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit doNormalMode()");
    }

    // ===========================================================================
    /**
     * Save status operation entry method
     * 
     * @param connectionType
     *                Ethernet, Serial or Modem connection
     * @param ipAddress
     *                destination IP address
     * @param serialPort
     *                destination serial port
     * @param phoneNumber
     *                destination phone number for modem connection
     * @param baudrate
     *                destination baud rate for serial connections
     * @param statusFile
     *                status file with full path
     * @param devicePort
     *                device port for serial and modem connections
     * @param deviceFamily
     * 				  which family the device belongs to
     * 
     * @return [no value]
     */
    public void doSaveStatus(String connectionType, String ipAddress,
            String serialPort, String phoneNumber, String baudrate,
            String statusFile, int devicePort, int deviceFamily) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter doSaveStatus(): connectionType=" + connectionType + " ipAddress=" + ipAddress 
				+ " serialPort=" + serialPort + " phoneNumber=" + phoneNumber + " baudrate=" + baudrate + " file=" + statusFile
				+ " devicePort=" + devicePort + " deviceFamily=" + deviceFamily);
		
        // A final copy so that the anonymous SwingWorker can pass the path into the task
        // constructor.
        final String file = statusFile;		
        if (getState() == SWDL_IDLE) {
            m_state = SWDL_OTHER;

            setupConnectionParam(connectionType, ipAddress, serialPort,
                    phoneNumber, baudrate, devicePort, deviceFamily);
            
            m_worker = new SwingWorker() {
                public Object construct() {
                    if (m_connectType == ETHERNET_CONNECTION)
                        return new EthernetSaveStatusTask(file);
                    else if (m_connectType == SERIAL_CONNECTION)
                        return new SerialSaveStatusTask(file);
                    else
                        return new ModemSaveStatusTask(file);
                }
            };
            m_worker.start();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit doSaveStatus()");
    }

    // ===========================================================================
    /**
     * Get device prompt
     * 
     * @return true if get prompt
     *         false if get error or exception happens
     */
    private boolean checkForPrompt() {
        // For Ethernet neither branch runs and the result is false. Ethernet tasks do not call
        // this method.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter checkForPrompt(): ");

        boolean ret = false;

        if(m_connectType == SERIAL_CONNECTION)
            ret = checkForPromptSerial();
        else if(m_connectType == MODEM_CONNECTION)
            ret = checkForPromptModem();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit checkForPrompt() return=" + ret);      
        return ret;
    }
    
//  =================================================================================================
//  =====================================     DEVICE MODE METHODS     ===============================
//  =================================================================================================
    /**
     * Check whether the device is in normal mode or flash mode by asking for shell prompt
     * over the modem connection.
     * If we get a shell prompt, the device must be in normal mode.
     * 
     * @param  [none]
     * @return true if device is in normal mode
     */
    private boolean checkForPromptModem() {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter checkForPromptModem(): ");

      // open communications and ask for prompt
      boolean ret = false;
      int      portOpenCounter      = 0;
      boolean  portOpen = false;
      boolean  persistentPortOpen = false;
      Vector   returnInfo           = null;
      DataObject response           = null;
      String   prompt               = null;
      String   errorCodeName;
      Boolean  modemConnected       = new Boolean(false);
  
      // Up to MAX_RETRY dial attempts. An attempt that fails without an error name or code is
      // retried, while a named or numbered error is recorded and ends the attempts.
      while (portOpenCounter < MAX_RETRY && !portOpen) {

          // The returned vector holds a connected flag, an error name and an error code, in that
          // order. All three are read only while the operation has not been aborted.
          returnInfo = ModemDeviceObject.modemSWDLConnect(SwdlScreen.getReference(), this); 
          
          // After an abort the loop breaks with the port marked closed, so neither the 21005 nor
          // the 21010 request is sent.
          if (getState() != SWDL_IDLE) {
            modemConnected        = (Boolean) returnInfo.elementAt(0);
            errorCodeName         = (String)  returnInfo.elementAt(1);
            Integer errorCodeInt  = (Integer) returnInfo.elementAt(2);

            if ((modemConnected)) {
              portOpen = true;
            } 
            else if(!modemConnected && errorCodeName != null ){
              ret = false;
              setErrorCondition(errorCodeName);
              break;
            }
            else if(!modemConnected && errorCodeInt != null ) {
              ret = false;
              setErrorCondition(errorCodeInt.intValue());
              break; 
            }            
          }
          else {
              if (portOpen)
                ModemDeviceObject.cancelConnection();
              else
                persistentPortOpen = false;
              portOpen = false;
              break;
          }
          portOpenCounter++;
      }
       
      if (portOpen)
        persistentPortOpen = true;
      
      // send enter communication mode
      boolean commMode = false;
      int checkCommCounter = 0;

      // persistentPortOpen is true only when a dial attempt succeeded. Up to MAX_RETRY 21005
      // requests are then sent until one returns error 0.
      if (persistentPortOpen) {
        updateGuiStatusNoInc("Checking Device Communication Mode");
        while (checkCommCounter < MAX_RETRY && commMode == false) {
            if (m_serialAsciiCmdHandler
                .processSyncRequest(21005).getError() == 0) {
              commMode = true;
            }
            checkCommCounter++;
        }
      }
      
      // if we entered communication mode ask for device prompt
      if (commMode == true) {
        updateGuiStatusNoInc("Checking Device prompt");
        // Request 21010 returns the devicePrompt parameter. Any of the four listed prompts counts
        // as the device being in normal mode, and any other text leaves the result false.
        response = m_serialAsciiCmdHandler
            .processSyncRequest(21010);
        if (response.getError() == 0) {
          prompt = (String) response.getParameterValue("devicePrompt");
          if (prompt.equalsIgnoreCase("]-O") || prompt.equalsIgnoreCase("RSS:")
              || prompt.equalsIgnoreCase("RAP:")
              || prompt.equalsIgnoreCase("Password:"))
            ret = true;
        }
      }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit checkForPromptModem() return=" + ret);      

      return ret;
    }

    /**
     * Check whether the device is in normal mode or flash mode by asking for shell prompt
     * over the serial port.
     * If we get a shell prompt, the device must be in normal mode.
     * 
     * @param  [none]
     * @return true if device is in normal mode
     */
    private boolean checkForPromptSerial() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter checkForPromptSerial(): ");

        boolean ret = false;
        DataObject response;
        int numOfTries = 0;

        boolean commMode = false;
        String prompt = null;

        // Request 21000 must succeed first. Its failure is reported as the serial port not
        // opening, unless the operation has been aborted.
        if (m_serialAsciiCmdHandler.processSyncRequest(21000).getError() == 0) {
            // As in the modem check, up to MAX_RETRY 21005 requests are sent, and the prompt is
            // requested only after one of them returns error 0.
            while (numOfTries < MAX_RETRY && commMode == false) {
                response = m_serialAsciiCmdHandler
                        .processSyncRequest(21005);

                if (response.getError() == 0)
                    commMode = true;

                numOfTries++;
            }

            if (commMode == true) {
                response = m_serialAsciiCmdHandler
                        .processSyncRequest(21010);

                if (response.getError() == 0) {
                    prompt = (String) response.getParameterValue("devicePrompt");
                    if (prompt.equalsIgnoreCase("]-O")
                            || prompt.equalsIgnoreCase("RSS:")
                            || prompt.equalsIgnoreCase("RAP:")
                            || prompt.equalsIgnoreCase("Password:"))
                        ret = true;
                }
            }
        } else {
            if (getState() != SWDL_IDLE) {
                setErrorCondition("RSS cannot open the serial port.");
            }
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit checkForPromptSerial() return=" + ret);

        return ret;
    }
    
//  =================================================================================================
//  =====================================     SLIP CONNECTION     ===================================
//  =================================================================================================

    // ===========================================================================
    private boolean openSlipConnectionSerial() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter openSlipConnectionSerial(): ");

        boolean ret = false;
        int result = -1;
        
        // An existing SLIP link is reused, and the device address is left unchanged.
        if (m_slipOperation.slipStatus() == SLIP_CONNECTED) {
            ret = true;
        }
        else {
            // Request 21001 goes over the ASCII port just before SLIP takes it. Its response is
            // not checked.
            DataObject response = m_serialAsciiCmdHandler.processSyncRequest(21001);       
            result = m_slipOperation.slipConnect(m_serialPort, m_baudrate, m_devicePort);
            if (result == 0) {
                ret = true;
                // Example: m_devicePort equal to BS_FRONT_PORT selects FRONT_PORT_IP, and any
                // other port selects BACK_PORT_IP. The address goes into ConnectionInfo so that
                // later pings, which read it from there, reach the device over SLIP.
                if (BS_FRONT_PORT == m_devicePort)
                    m_ipAddress = FRONT_PORT_IP;
                else
                    m_ipAddress = BACK_PORT_IP;
                
                ConnectionInfo.setDeviceIpAddr(m_ipAddress);
            }
            else {
                // Errors are only reported while the operation was not aborted
                if (result == -404 && getState() != SWDL_IDLE) {
                    setErrorCondition(m_slipOperation.slipGetError());
                    m_slipOperation.slipHangUp();
                }

                else if (result == -402 && getState() != SWDL_IDLE) {
                    setErrorCondition(m_slipOperation.slipGetError());
                    m_slipOperation.slipHangUp();
                }
                else if (getState() != SWDL_IDLE) {
                    m_slipOperation.slipHangUp();
                    setErrorCondition(result); 
                }
                else
                  m_slipOperation.slipHangUp();

            }
            
        }
    
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit openSlipConnectionSerial()  return=" + ret);
        return ret;
    }
    
 // =============================================================================
    private int tryOpenSlipConnectionSerial() {
        // Unlike openSlipConnectionSerial, this records no error. It returns 0 on success, -404
        // when the SLIP layer reports that code, and SLIP_DISCONNECTED otherwise, so that polling
        // loops can keep retrying.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter tryOpenSlipConnectionSerial(): ");
        int result = SLIP_DISCONNECTED;
        
        if (m_slipOperation.slipStatus() == SLIP_CONNECTED) {
          result = 0;
        }
        else {
          DataObject response = 
          m_serialAsciiCmdHandler.processSyncRequest(21001);          
          int connectResult = m_slipOperation.slipConnect(m_serialPort, m_baudrate, m_devicePort);
          
          if (connectResult == 0) {
            if (BS_FRONT_PORT == m_devicePort)
                m_ipAddress = FRONT_PORT_IP;
            else
                m_ipAddress = BACK_PORT_IP;
                
            ConnectionInfo.setDeviceIpAddr(m_ipAddress);
            result = 0;
          }
          else {
            // A -404 result is returned without hanging up. Every other failure hangs up before
            // returning SLIP_DISCONNECTED.
            if (connectResult == -404)
                result = -404;
            else {
                m_slipOperation.slipHangUp();
            }          
          }
        } // end else compound statement
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit tryOpenSlipConnectionSerial()  return=" + result);
        return result;
    }

// =============================================================================
    private boolean openSlipConnectionModem() {
        // Modem variant of openSlipConnectionSerial. It frees the line first, waits a pause, then
        // dials with slipConnectMdm, and reports errors by the same rules.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter openSlipConnectionModem(): ");

        boolean ret = false;
        int result = -1;
        DataObject response = new DataObject();
        Integer pauseBetTime = null;
        
        if (m_slipOperation.slipStatus() == SLIP_CONNECTED) {
            ret = true;
        }
        else {
            // cancel an active modem connection, otherwise close the port
            if(ModemDeviceObject.isModemConnectionActive())
                ModemDeviceObject.cancelConnection();
            else
            {
                DataObject response2 = m_serialAsciiCmdHandler.processSyncRequest(21001);
            }
            
            // Get the pause between calls to configure the waiting interval between the close and the slip connect
            pauseBetTime = ModemConfiguration.getPauseBetCalls(response);
            // The pause is taken from ModemConfiguration.getPauseBetCalls. When the response it
            // fills carries error 0, the wait is 10 seconds plus the pause in seconds, for example
            // 5 gives 15000 ms. Otherwise the wait is 20 seconds.
            if(response.getError()==0)
              pauseOperation(10000 + pauseBetTime.intValue() * 1000);
            else  
              pauseOperation(20000L);
            // The phone number is passed to the SLIP layer, which dials before bringing SLIP up.
            result = m_slipOperation.slipConnectMdm(m_serialPort, m_baudrate, m_phoneNumber, m_devicePort);
            if (result == 0) {
                ret = true;
                if (BS_FRONT_PORT == m_devicePort)
                    m_ipAddress = FRONT_PORT_IP;
                else
                    m_ipAddress = BACK_PORT_IP;
                
                ConnectionInfo.setDeviceIpAddr(m_ipAddress);
            }
            else {
                // Errors are only reported while the operation was not aborted
                if (result == -404 && getState() != SWDL_IDLE) {
                    setErrorCondition(m_slipOperation.slipGetError());
                    m_slipOperation.slipHangUp();
                }
                else if (result == -402 && getState() != SWDL_IDLE) {
                    setErrorCondition(m_slipOperation.slipGetError());
                    m_slipOperation.slipHangUp();
                }
                else if (getState() != SWDL_IDLE) {
                    m_slipOperation.slipHangUp();
                    setErrorCondition(result); 
                }
                else
                  m_slipOperation.slipHangUp();
            }
            
        }
    
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit openSlipConnectionModem()  return=" + ret);
        return ret;
    }

// =============================================================================
    private int tryOpenSlipConnectionModem() {
        // Same as openSlipConnectionModem but without recording errors. Its results are 0, -404 or
        // SLIP_DISCONNECTED, as in the serial variant.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter tryOpenSlipConnectionModem(): ");

        int result = SLIP_DISCONNECTED;
        DataObject response = new DataObject();
        Integer pauseBetTime = null;
        
        if (m_slipOperation.slipStatus() == SLIP_CONNECTED) {
          result = 0;
        }
        else {
            if(ModemDeviceObject.isModemConnectionActive())
                ModemDeviceObject.cancelConnection();
            else
            {
                DataObject response2 = m_serialAsciiCmdHandler.processSyncRequest(21001);
            }
            pauseBetTime = ModemConfiguration.getPauseBetCalls(response);
            if(response.getError()==0)
              pauseOperation(10000 + pauseBetTime.intValue() * 1000);
            else
              pauseOperation(20000L);
            int connectResult = m_slipOperation.slipConnectMdm(m_serialPort, m_baudrate, m_phoneNumber, m_devicePort);
            
            if (connectResult == 0) {
                if (BS_FRONT_PORT == m_devicePort)
                    m_ipAddress = FRONT_PORT_IP;
                else
                    m_ipAddress = BACK_PORT_IP;
                
                ConnectionInfo.setDeviceIpAddr(m_ipAddress);
                result = 0;
            }
            else {
                if (connectResult == -404)
                    result = -404;
                else {
                    m_slipOperation.slipHangUp();
                }
            }
        } // end else compound statement

        // A second pause follows every call, whether the attempt succeeded, failed or found SLIP
        // already up. A call that has to dial therefore waits twice.
        pauseBetTime = ModemConfiguration.getPauseBetCalls(response);
        if(response.getError()==0)
          pauseOperation(10000 + pauseBetTime.intValue() * 1000);
        else
          pauseOperation(20000L);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit tryOpenSlipConnectionModem()  return=" + result);
        return result;
    }
    
// =============================================================================
    private void pauseOperation(long time) {
        // Busy-waits for the whole interval while yielding. The loop does not check the state
        // itself, so the full time passes even after an abort. Example: 20000L keeps the worker
        // here for about 20 seconds.
        long timeNow = System.currentTimeMillis(); 
        
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter pauseOperation(): ");
        while ((System.currentTimeMillis() - timeNow) <= time) { 
          notifyObservers();
          Thread.yield(); // give chance to abort
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit pauseOperation()");
    }  
// =============================================================================
    
    private boolean openSlipConnection() {
        // Only serial and modem links use SLIP, so for Ethernet the result stays false.
        boolean ret = false;
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter openSlipConnection(): ");

        if(m_connectType == SERIAL_CONNECTION)
            ret = openSlipConnectionSerial();
        else if(m_connectType == MODEM_CONNECTION)
            ret = openSlipConnectionModem();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit openSlipConnection()  return=" + ret);
        return ret;
    }

    private int tryOpenSlipConnection() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter tryOpenSlipConnection(): ");
        // For Ethernet the result stays SLIP_DISCONNECTED.
        int ret = SLIP_DISCONNECTED;

        if(m_connectType == SERIAL_CONNECTION)
            ret = tryOpenSlipConnectionSerial();
        else if(m_connectType == MODEM_CONNECTION)
            ret = tryOpenSlipConnectionModem();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit tryOpenSlipConnection()  return=" + ret);
        return ret;
    }

// ============================================================================   
    public void closeSlipConnection() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter closeSlipConnection(): ");

        int result = 0;
        DataObject response = new DataObject();

        Integer pauseBetTime = null;
        
        // The status code is reused as the result. Hanging up an active link overwrites it with
        // the hang-up result, which the exit audit then logs.
        result =  m_slipOperation.slipStatus(); 
        
        // Only a -402 hang-up result on an active link is reported as an error. When the link is
        // not connected, a hang-up is still issued unless the status itself was -402.
        if (result == SLIP_CONNECTED) { 
          result = m_slipOperation.slipHangUp();          
          if (result == -402) {
            setErrorCondition(m_slipOperation.slipGetError());
          }
        }
        else if (result != -402)
          m_slipOperation.slipHangUp();

        // Modem links pause after closing, using the same 10 s plus pause or 20 s rule, so that
        // the line is free before the next dial.
        if(m_connectType==MODEM_CONNECTION)
        {
          pauseBetTime = ModemConfiguration.getPauseBetCalls(response);
          if(response.getError()==0)
            pauseOperation(10000 + pauseBetTime.intValue() * 1000);
          else
            pauseOperation(20000L);
        }
       Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit closeSlipConnection() return=" + result);
    }

//  =================================================================================================
//  =====================================     COMMON METHODS     ======================================
//  =================================================================================================
    /**
     * Set up connection parameters according to user's input
     * 
     * @param connectionType
     * @param ipAddress
     * @param serialPort
     * @param phoneNumber
     * @param baudrate
     * @param devicePort
     * @param deviceFamily
     * @return [no value]
     */
    private void setupConnectionParam(String connectionType,
            String ipAddress, String serialPort, String phoneNumber,
            String baudrate, int devicePort, int deviceFamily) {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setupConnectionParam(): connectionType=" + connectionType
																		+ " ipAddress=" + ipAddress 
																		+ " serialPort=" + serialPort 
																		+ " baudrate=" + baudrate 
																		+ " phoneNumber=" + phoneNumber
																		+ " devicePort=" + devicePort
																		+ " deviceFamily=" + deviceFamily);    	
        // Names are compared without regard to case. Any name other than Ethernet or Serial
        // selects a modem link.
        if (connectionType.equalsIgnoreCase("Ethernet")) {
            m_connectType = ETHERNET_CONNECTION;
            m_ipAddress = ipAddress;
            m_serialPort = null;
            m_baudrate = 0;
            // Ethernet tasks never read the device port. For Ethernet and serial links the earlier
            // phone number is left in place.
            m_devicePort = -1; //no effect
            m_deviceFamily = deviceFamily;
        } else if (connectionType.equalsIgnoreCase("Serial")) {
            m_connectType = SERIAL_CONNECTION;
            m_ipAddress = null;
            m_serialPort = serialPort;
            // baudrate must be a decimal integer for serial and modem links, or parseInt throws
            // NumberFormatException.
            m_baudrate = Integer.parseInt(baudrate);
            m_devicePort = devicePort;
            m_deviceFamily = deviceFamily;
        } else {
            m_connectType = MODEM_CONNECTION;
            m_ipAddress = null;
            m_serialPort = serialPort;
            m_baudrate = Integer.parseInt(baudrate);
            m_devicePort = devicePort;
            m_deviceFamily = deviceFamily;
            m_phoneNumber = phoneNumber;
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setupConnectionParam()");
    }

    /**
     * Build time stamp string using date and time user entered
     * @param date
     * @param time hours and minutes are taken from its first two colon separated fields
     * @return time stamp string
     */
    private String buildTimeStamp(String date, String time) {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter buildTimeStamp(): date=" + date + " time=" + time);

        int i;
        String hour = "", minute = "";

        // Example: time "14:05:30" gives hour "14" and minute "05", and the result is the date, a
        // space, then "14:05". A time with fewer than two colons makes substring throw
        // StringIndexOutOfBoundsException.
        i = time.indexOf(":");
        hour = time.substring(0, i);
        minute = time.substring(i + 1, time.indexOf(":", i + 1));

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildTimeStamp()");
        return date + " " + hour + ":" + minute;
    }

    /**
     * Changes object's state to SWDL_ERROR and sets error message
     * @param errorMsg
     * @return [no value]
     */
    private synchronized void setErrorCondition(String errorMsg) {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setErrorCondition(): errorMsg=" + errorMsg);

      // Progress is cleared even after an abort. The state and the error are changed only while an
      // operation is running, so errors raised during an abort's teardown are dropped.
      m_progressValue = 0;
      if (m_state != SWDL_IDLE) {
        m_state = SWDL_ERROR;
        
        m_errorCode = 0;
        m_errorMsg  = errorMsg;
      }
      notifyAll();
      
      Audit.audit(AUDIT_APP_EXIT_METHOD,     FILE, "Exit setErrorCondition()");
    }

    /**
     * Changes object's state to SWDL_ERROR and sets error code
     * @param errCode
     * @return [no value]
     */
    private synchronized void setErrorCondition(int errCode) {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setErrorCondition(): errCode=" + errCode);

    	// Same rule as the String form. Here the code is stored and any earlier message is
    	// cleared, so the GUI has to fall back on the code.
    	m_progressValue = 0;
    	if(m_state != SWDL_IDLE) {
    		m_state = SWDL_ERROR;
    		m_errorCode = errCode;
    		m_errorMsg  = null;
    	}
    	notifyAll();
    	
    	Audit.audit(AUDIT_APP_EXIT_METHOD,     FILE, "Exit setErrorCondition()");
    }

    /**
     * Change GUI status on user interface and increment the progress value.
     * 
     * @param msg
     * @return [no value]
     */
    public void updateGuiStatus(String msg) {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateGuiStatus(): msg=" + msg);

        setStatusMessage(msg);
        // Every call adds 10 progress units. Within a section, callers that must not move the bar
        // use updateGuiStatusNoInc instead.
        incProgressValue(10);
        setChanged();
        notifyObservers();
        Thread.yield();


        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateGuiStatus()");
    }

    /**
     * Change GUI status on user interface without incrementing the progress bar.
     * 
     * @param msg
     * @return [no value]
     */
    public void updateGuiStatusNoInc(String msg) {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateGuiStatusNoInc(): msg=" + msg);

        setStatusMessage(msg);

        setChanged();
        notifyObservers();
        Thread.yield();


        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateGuiStatusNoInc()");
    }

    /**
     * Parse download config file. If error occurs, return false, otherwise
     * parsing result will be stored in SwdlConfigUtilities object and return
     * true.
     * 
     * @return parsing result
     */
    private boolean parseConfigFile() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter parseConfigFile()");

        boolean stat = false;

        setStatusMessage("Parsing " + m_configFile);
        stat = m_swdlUtil.parseConfigFile(m_configFile);
        if (!stat) {
            // A parse failure becomes error -200, unless the operation has been aborted.
            if (getState() != SWDL_IDLE) setErrorCondition(-200);
        } else {
            // Example: a config with 4 sections gives a task length of 400, and observers are told
            // so that the bar can be rescaled.
            setTaskLength(m_swdlUtil.getDownloadIteration() * 100);
            setChanged();
            notifyObservers();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit parseConfigFile()");

        return stat;
    }

    /**
     * Validate directory user specified
     */
    private boolean validateConfigDir() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter validateConfigDir()");

        boolean stat = false;

        updateGuiStatusNoInc("Validating required files in selected directory");
        // A missing file becomes error -201, unless the operation has been aborted.
        stat = m_swdlUtil.validateDirectory(m_configDir);
        if (!stat) {
            if (getState() != SWDL_IDLE) setErrorCondition(-201);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit validateConfigFile()");

        return stat;
    }

    /**
     * Build command files( sending to device)
     * @param data -- config data of the current download iteration
     */
    private boolean buildCmdFile(SwdlConfigData data) {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter buildCmdFile()");

        boolean stat = false;

        updateGuiStatusNoInc("Building command files");
        // Generate command files according to config data
        stat = m_swdlUtil.createCmdFile(1,
                m_configDirTemp + SET_TIMESTAMP_FILE, data, m_timeStamp);
        if (stat) {
            stat = m_swdlUtil.createCmdFile(2,
                    m_configDirTemp + PROGRAM_MODE_FILE, data,
                    new Integer(m_connectType));
        }

        if (stat) {
            stat = m_swdlUtil.createCmdFile(3,
                    m_configDirTemp + GET_VERSION_FILE, data, null);
        }
        if (stat) {
            stat = m_swdlUtil.createCmdFile(
                    4, m_configDirTemp
                            + GET_TIMESTAMP_FILE, data, null);
        }
        if (stat) {
            stat = m_swdlUtil.createCmdFile(8,
                    m_configDirTemp + FLASHING_STATUS_FILE, data, null);
        }
        if (!stat) {
            if (getState() != SWDL_IDLE) setErrorCondition(-202);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildCmdFile()");

        return stat;
    }

    /**
     * Use ping server to check connection
     */
    private boolean socketCheckConnection() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketCheckConnection()");

        boolean stat = false;

        // The device address is read from ConnectionInfo, which the Ethernet tasks have just set
        // from m_ipAddress. This call also adds 10 progress units.
        updateGuiStatus("Checking connection to " + ConnectionInfo.getDeviceIpAddress());
        Ping pingObj = new Ping();
        stat = pingObj.ping(ConnectionInfo.getDeviceIpAddress(), 3);
        if (!stat) {
            if (getState() != SWDL_IDLE) setErrorCondition(-203);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit socketCheckConnection()");
        return stat;
    }

    /**
     * Open an FTP connection to device
     */
    private void openFtpConnection() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter openFtpConnection()");
        // The open response is not checked. A failed session shows up as an error on the next put
        // or get.
        DataObject response = m_cmdHandler.processSyncRequest(FTP_OPEN_SESSION_KEY);
        // Every session starts with transfer type 1. downloadFirmware switches to type 0 for the
        // firmware files only.
        FtpSession.setTransferType(1);
        
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit openFtpConnection()");
    }

    /**
     * Close FTP connection to device
     */
    private void closeFtpConnection() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter closeFtpConnection()");
        DataObject response = m_cmdHandler.processSyncRequest(FTP_CLOSE_SESSION_KEY);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit closeFtpConnection()");
    }

    /**
     * Get firmware timestamp in device using serial cable.
     * 
     * @param data
     *                config data of the current download iteration
     */
    private boolean serialGetFirmwareTimestamp(SwdlConfigData data) {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter serialGetFirmwareTimestamp()");

        boolean stat = false;
        int stage = 0;
        DataObject response = null;

        updateGuiStatusNoInc("Retrieving device's firmware timestamp information");

        stage = 0;
        Object[] args = { null };
        // The only argument of request 22050 is the station file name string of the current
        // section.
        args[stage] = data.getStationFilenameString();
        
        response = m_serialAsciiCmdHandler.processSyncRequest(22050, args);
        
        if (response.getError() == 0)
            stat = true;
        
        if(stat) {
            m_deviceFwVersion   = (String)response.getParameterValue("version");
            m_deviceFwTimestamp = (String)response.getParameterValue("date");
            // Date and time are joined without a separator, for example "abc" and "def" give
            // "abcdef". The version is kept on its own.
            m_deviceFwTimestamp = m_deviceFwTimestamp.concat((String)response.getParameterValue("time"));
        }
        
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit serialGetFirmwareTimestamp() return=" + stat);
        return stat;
    }
    

    /**
     * Waits for the device to come back over SLIP after a reset and returns 0 once a SLIP link
     * opens and the device answers ping. It returns -404 when the SLIP layer reports that code,
     * and SLIP_DISCONNECTED when the user declines a retry or the operation is aborted. Each round lasts up to
     * ONE_MINUTE_DELAY. After a failed round the GUI is asked whether to retry, and the loop
     * repeats only while m_userRetryAnswer stays true.
     */
    private int checkSlipConnectionAfterReset() throws InterruptedException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter checkSlipConnectionAfterReset()");
        long    startTime    = 0;
        long    currentTime  = 0;
        boolean connected    = false;
        Ping    ping         = null;
        int result_SlipConn  = 0;
        int     slipstatus   = SLIP_DISCONNECTED; 
        
        try {
          ping        = new Ping();
          connected   = false;
          // Starting true lets the first round run. After that, the outer loop repeats only if the
          // GUI answers yes.
          m_userRetryAnswer   = true;
    
          while(m_userRetryAnswer && result_SlipConn != -404) {
            startTime = System.currentTimeMillis();
            currentTime = startTime;
            // loop until device is pingable or one minute passed
            while (((currentTime - startTime) <= ONE_MINUTE_DELAY)&& (result_SlipConn != -404)) {
                // An abort drops the state to SWDL_IDLE; leaving with SLIP_DISCONNECTED lets the caller tell
                // an abort from a ping failure.
                if (getState() == SWDL_IDLE) {
                    // Leaving with SLIP_DISCONNECTED and a false retry flag ends both loops at
                    // once, so no retry question is asked after an abort.
                    connected = false;
                    slipstatus = SLIP_DISCONNECTED;
                    m_userRetryAnswer = false;
                    break;
                }
                
                // Each pass tries to open SLIP without recording errors. On success the device
                // must also answer ping, otherwise the link is closed and the next pass tries
                // again.
                result_SlipConn = tryOpenSlipConnection();
                if (result_SlipConn == 0) {
                    if (ping.ping(ConnectionInfo.getDeviceIpAddress(), 3)) {
                      m_userRetryAnswer = false;
                      connected = true;
                      slipstatus = 0;
                      // The link is closed even on success. Callers that need SLIP afterwards open
                      // it again, as socketSetFlashMode does.
                      closeSlipConnection();
                      break;
                    }
                    // Close the old connection
                    closeSlipConnection();
                }
                else if (result_SlipConn == -404) {
                    // A -404 result ends the inner loop through its condition and the outer loop
                    // through slipstatus, without asking the user.
                    slipstatus = result_SlipConn;
                }
                
                currentTime = System.currentTimeMillis();
                
                Thread.yield(); // give chance to abort
            }
    
            // we reach here when device is pingable or one minute is up or
            // because of an error; ask the user whether to retry
            if( !connected && (getState() != SWDL_IDLE)  && (slipstatus != -404))  {
                // Observers see the raised flag, and the GUI is expected to call
                // setUserRetryAnswer. Until it does, this thread sleeps in one-second steps, and
                // an interrupt during a sleep propagates.
                m_requestUserForRetry = true;
                notifyObservers();
                while(m_requestUserForRetry) {
                    Thread.yield();
                    Thread.sleep(1000);
                }
            }
            
        }
        
      } catch (InterruptedException e) {
          throw e; // the operation was aborted
      }
    

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit checkSlipConnectionAfterReset() return=" + slipstatus);
      return slipstatus;
    }
    
    /**
     * Switches a device that answered in normal mode into programming mode through request 22052,
     * then waits for it to come back over SLIP.
     */
    private boolean serialSetFlashMode(SwdlConfigData data) throws InterruptedException
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter serialSetFlashMode()");

        updateGuiStatus("Changing device into firmware programming mode");
        
        boolean ret = false;
        int     result_SlipConn = 0;
        
        int stage = 0;
        DataObject response = null;
        Object[] args = { null, null, null };
        
        // The three arguments of request 22052 are the section's SWDL mode, the timestamp, and the
        // baud rate as a string.
        args[stage] = data.getSwdlMode(true);

        stage++;
        args[stage] = m_timeStamp;
        
        stage++;
        args[stage] = Integer.toString(m_baudrate);

        response = m_serialAsciiCmdHandler.processSyncRequest(22052, args);

        if (response.getError() == 0) {
            // The device reports its own address and the PC's in the response. m_ipAddress takes
            // the device's address until SLIP opening sets a port address.
            m_ipAddress = (String)(response.getParameterValue("deviceIp"));
            m_pcIpAddress = (String)(response.getParameterValue("pcIp"));

            try {
              // A result of 0 means the device came back over SLIP and answered ping. -404 reports
              // the SLIP layer's error, and any other result, including a refused retry, gives
              // error -203.
              result_SlipConn = checkSlipConnectionAfterReset();
              if(result_SlipConn == 0)
                ret = true;
              else if (result_SlipConn == -404) 
                setErrorCondition(m_slipOperation.slipGetError());
              else
                setErrorCondition(-203);
            } catch (InterruptedException e) {
                throw e; // the operation was aborted
            }
        } 
        else {
            if (getState() != SWDL_IDLE) setErrorCondition(response.getError());
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit serialSetFlashMode() return=" + ret);
        return ret;
    }
    
    /**
     * Same sequence with an explicit mode string. The erase tasks pass FORCE_BOOT1 here.
     */
    private boolean serialSetFlashMode(String g_mode) throws InterruptedException
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter serialSetFlashMode() g_mode=" + g_mode);

        updateGuiStatus("Changing device into firmware programming mode");
        
        boolean ret = false;
        int     result_SlipConn = 0;
        
        int stage = 0;
        DataObject response = null;
        Object[] args = { null, null, null };
        
        args[stage] = g_mode;

        stage++;
        args[stage] = m_timeStamp;
        
        stage++;
        args[stage] = Integer.toString(m_baudrate);

        response = m_serialAsciiCmdHandler.processSyncRequest(22052, args);

        if (response.getError() == 0) {
            m_ipAddress = (String)(response.getParameterValue("deviceIp"));
            m_pcIpAddress = (String)(response.getParameterValue("pcIp"));

            try {
              result_SlipConn = checkSlipConnectionAfterReset();
              if(result_SlipConn == 0)
                ret = true;
              else if (result_SlipConn == -404) 
                setErrorCondition(m_slipOperation.slipGetError());
              else
                setErrorCondition(-203);
            } catch (InterruptedException e) {
                throw e; // the operation was aborted
            }
        } 
        else {
            if (getState() != SWDL_IDLE) setErrorCondition(response.getError());
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit serialSetFlashMode() return=" + ret);
        return ret;
    }

    /**
     * Waits for the device to finish programming and restart. For family QNTR_FAMILY_BR it first pings
     * until the device stops answering. It then polls, alternating a prompt check on the ASCII
     * port with a ping over SLIP, until either one succeeds. Finally it needs two successes in a
     * row from the same method. It returns true with m_stationMode set to NORMAL_MODE if the
     * prompt answers at the end, or to FLASH_MODE if SLIP opens instead.
     */
    private boolean serialWaitForFirmwareProgramming() throws InterruptedException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter serialWaitForFirmwareProgramming()");

        updateGuiStatus("Waiting for device to be programmed and reset");

//  =====================================     Wait for station to reset     ===========================================
        boolean ret       = false;
        boolean firstPing = false;
        boolean terminate = false;
        int     result_SlipConn = 0;
        
        Ping ping = new Ping();
        String devIp = ConnectionInfo.getDeviceIpAddress(); 
        
        // For this device family, ping until the device stops answering
        if( m_deviceFamily == QNTR_FAMILY_BR ) {
            // The loop ends after the first ping that fails. pingCount starts at 1, so a single
            // missed reply is taken as the reset having started.
            int pingCount = 1; 
            while ((pingCount > 0) && (terminate == false)) {
                if (!ping.ping(devIp, 1))
                    pingCount--;

                Thread.yield(); // give chance to abort
                if (getState() == SWDL_IDLE) {
                    terminate = true;
                }
            }
        }
        
        // Prompt checks on the ASCII port follow, so any SLIP link left from the download is
        // dropped first.
        closeSlipConnection();
        
        try {
//	=====================================     Wait for prompt or ping   ================================================
            while ((firstPing == false) && (terminate == false) && (result_SlipConn != -404)) {
            	// Send enter communication mode till get prompt
            	firstPing = checkForPrompt();
                
            	// Each pass asks for the prompt, waits 3 seconds, and only if there was no prompt
            	// tries SLIP with a 3-count ping, closing the link again. A -404 from the SLIP
            	// attempt ends the loop.
            	updateGuiStatusNoInc("Waiting for device to be programmed and reset");
                Thread.sleep(3000); // sleep 3 seconds before next ping
                if( firstPing == false && (result_SlipConn = tryOpenSlipConnection()) == 0) {
	                firstPing = ping.ping(devIp, 3);
	                closeSlipConnection();
                }
                
                Thread.yield(); // give chance to abort
                if (getState() == SWDL_IDLE) {
                    terminate = true;
                }
            }
            
            if((firstPing==true) && (terminate==false) && (result_SlipConn != -404)) {
            	// Example: the prompt answers twice in a row, which ends the loop with 2 prompt
            	// successes. Alternatively, two passes without a prompt but with SLIP and ping
            	// both succeeding give 2 ping successes. A success of one kind resets the other
            	// kind's count to 0.
            	int firstPingMaxSuccesses = 2;
            	int secondPingMaxSuccesses = 2;
            	int firstPingSuccesses = 0;
            	int secondPingSuccesses = 0;
            	
            	// Wait until the prompt or the ping answers twice in a row
            	while (firstPingSuccesses < firstPingMaxSuccesses && secondPingSuccesses < secondPingMaxSuccesses && terminate == false ) {
            		Thread.sleep(1000);
            		if(checkForPrompt() == true ){
            			secondPingSuccesses++;
            			firstPingSuccesses = 0;
            		} else {
            			secondPingSuccesses = 0;
            			Thread.sleep(3000); // sleep 3 seconds before next ping
            			result_SlipConn = tryOpenSlipConnection();
		                // A pass where SLIP does not open leaves firstPingSuccesses unchanged.
		                // Only a failed ping over an open link resets it.
		                if (result_SlipConn == 0) {
			                if (ping.ping(devIp, 5) == true) {
			                    firstPingSuccesses++;
			                }
			                else firstPingSuccesses = 0;
			                closeSlipConnection();
		                }
		              
		              	Thread.sleep(1000);
            		}
            		
            		Thread.yield();
            		if (getState() == SWDL_IDLE) {
                   		terminate = true;
                   	}
            	}
            	
            	if((firstPingSuccesses >= firstPingMaxSuccesses || secondPingSuccesses >= secondPingMaxSuccesses)&& (terminate==false)) {
            		// The mode is decided by one more check. A prompt means NORMAL_MODE. Otherwise
            		// the SLIP link opened here is left open, so FLASH_MODE verification can use
            		// FTP at once.
            		if(checkForPrompt() == true){
		            	m_stationMode = NORMAL_MODE;
		            	m_stationWasInNormalMode = true;
		            	ret = true;
		            }
		            else {
		            	Thread.sleep(3000); // sleep 3 seconds before next ping
		                if (tryOpenSlipConnection() == 0) {
	            	  		m_stationMode = FLASH_MODE;
	            	  		m_stationWasInNormalMode = false;
	            	  		ret = true;
		                }
		            } 	
		        }
         	} else if (result_SlipConn == -404) {
            	// A -404 from any SLIP attempt is reported with the SLIP layer's text. Reaching
            	// the else branch means no response was seen before an abort or failure, which
            	// gives -203.
            	setErrorCondition(m_slipOperation.slipGetError());
         	} else {
//          >>If ping is not successfull, set the error
            	if (getState() != SWDL_IDLE)
            		setErrorCondition(-203);
        	}
		} catch (InterruptedException e) {
		    throw e; // the operation was aborted
		}


        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit serialWaitForFirmwareProgramming() return=" + ret);

        return ret;
    }

    /**
     * Get firmware version and timestamp in device using socket.
     * 
     * @param data
     *                config data of the current download iteration
     */
    private boolean socketGetTimestamp(SwdlConfigData data) throws InterruptedException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketGetTimestamp()");

        boolean stat = true;
        String v;

        updateGuiStatusNoInc("Retrieving device's firmware timestamp information");

        // The version is read first and then the timestamp. Each read opens and closes its own FTP
        // session, and a missing value is stored as an empty string.
        v = socketGetFirmwareTimestamp(data, true);
        if (v != null) {
            m_deviceFwVersion = v;
        } else {
            m_deviceFwVersion = ""; // init to empty string 
        }
        
        v = socketGetFirmwareTimestamp(data, false);
        if (v != null) {
            m_deviceFwTimestamp = v;
        } else {
            m_deviceFwTimestamp = ""; // init to empty string
        }

        // Only a missing timestamp makes the result false. The download tasks then set flash mode
        // before sending the timestamp and skip checking the device's reply.
        if (v == null && getState() != SWDL_IDLE) {
            stat = false;
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit socketGetTimestamp()");

        return stat;
    }

    /**
     * Get firmware version or timestamp in device using socket.
     * 
     * @param data
     *                config data of the current download iteration
     * @param getFwVersion
     *                true for the version, false for the timestamp
     */
    private String socketGetFirmwareTimestamp(SwdlConfigData data, boolean getFwVersion) throws InterruptedException 
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketGetFirmwareTimestamp()");

        String ret = null;
        String[] timestamp;
        int stage = 0;
        DataObject response = null;
        Object[] args = { null, null };

        // getFwVersion chooses which local command file is uploaded. The reply is read from the
        // section's version output file in both cases.
        if (getFwVersion) {
            stage = 0;
            args[stage] = m_configDirTemp + GET_VERSION_FILE;

            stage++;
            args[stage] = DEV_CMD_PATH + GET_VERSION_FILE;
        }
        else {
            stage = 0;
            args[stage] = m_configDirTemp + GET_TIMESTAMP_FILE;

            stage++;
            args[stage] = DEV_CMD_PATH + GET_VERSION_FILE;
        }
        
        openFtpConnection();

        try {
            // The device needs about a second after the upload before its reply file in
            // DEV_RAM_PATH can be fetched.
            response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
            if (response.getError() == 0) {
                Thread.sleep(1000);

                stage = 0;
                args[stage] = DEV_RAM_PATH + data.getVersionOutputFilename();

                stage++;
                args[stage] = m_configDirTemp + data.getVersionOutputFilename();
                response = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, args);

                if (response.getError() == 0) {
                    // The parsed array has two entries, either of which may be null, so ret stays
                    // null when the needed field is absent or any step failed.
                    timestamp = parseGetTimestampResponseFile(m_configDirTemp
                            + data.getVersionOutputFilename());
                    //return first element for the version and second for the timestamp
                    if(getFwVersion) {
                        if (timestamp.length >= 2) {
                            ret = timestamp[0];
                        } 
                    }
                    else {
                        if (timestamp.length >= 2) {
                            ret = timestamp[1];
                        }                         
                    }
                }
            }
        } catch (InterruptedException e) {
            // InterruptedException from the sleep is passed on so that the task ends. Other
            // failures are only logged and leave the result null.
            throw e; // the operation was aborted
        }
        catch (Exception e) {
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
                    "socketGetFirmwareTimestamp: " + e.toString());
        }

        // The local reply copy is deleted whatever the outcome, so a later read cannot pick up a
        // stale file.
        m_swdlUtil.deleteFile(m_configDirTemp + data.getVersionOutputFilename());

        closeFtpConnection();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit socketGetFirmwareTimestamp()");

        return ret;
    }

    /**
     * Get flashing status from board.
     * 
     * @return first line of the flashing status file, null if error occurs
     * @throws IOException 
     * @throws InterruptedException 
     */
    private String socketGetFlashingStatus(SwdlConfigData data) throws InterruptedException, IOException {
        // Same upload, wait and fetch pattern as socketGetFirmwareTimestamp, but for the
        // flashing-status command. It returns the first line of the device's reply, or null.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketGetFlashingStatus()");

        String ret = null;

        int stage = 0;
        DataObject response = null;
        Object[] args = { null, null };
        stage = 0;
        args[stage] = m_configDirTemp + FLASHING_STATUS_FILE;

        stage++;
        args[stage] = DEV_CMD_PATH + FLASHING_STATUS_FILE;

        openFtpConnection();

        try {
            response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
            if (response.getError() == 0) {
                Thread.sleep(1000);

                stage = 0;
                args[stage] = DEV_RAM_PATH + FLASHING_STATUS_OUTPUT_FILE;

                stage++;
                args[stage] = m_configDirTemp + FLASHING_STATUS_OUTPUT_FILE;
                response = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, args);

                if (response.getError() == 0) {
                    FileInputStream inputFile;
                    BufferedReader br;
                    
                    inputFile = new FileInputStream(m_configDirTemp + FLASHING_STATUS_OUTPUT_FILE);
                    br = new BufferedReader(new InputStreamReader(inputFile));
                    try {
                        ret = br.readLine();
                    }
                    finally {
                        inputFile.close();
                        br.close();
                    }
                }
            }
        } catch (InterruptedException e) {
            throw e; // the operation was aborted
        }
        catch (Exception e) {
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
                    "socketGetFlashingStatus: " + e.toString());
        }

        m_swdlUtil.deleteFile(m_configDirTemp + FLASHING_STATUS_OUTPUT_FILE);

        closeFtpConnection();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit socketGetFlashingStatus()");

        return ret;
    }

    /**
     * Get version and timestamp from response file. Used by
     * socketGetFirmwareTimestamp().
     * 
     * @return version and timestamp; an entry is null if not found
     * @throws IOException 
     */
    private String[] parseGetTimestampResponseFile(String file) throws IOException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter parseGetTimestampResponseFile()");

        String[] ret= new String[2];
        String line;
        FileInputStream inputFile;
        BufferedReader br;
        
        inputFile = new FileInputStream(file);
        br = new BufferedReader(new InputStreamReader(inputFile));
        ret[1] = null;
        ret[0] = null;

        try {
            line = br.readLine();

            // Example line "ver= ABC x ts= 123": the first '=' is at index 3, so the token starts
            // two characters later and runs to the next space, giving "ABC". The last '=' gives
            // "123". A line with one '=' leaves the second entry null, and a line without '=' or
            // with '=' at index 0 leaves both null.
            int equalPosOne = line.indexOf("=");
            if (equalPosOne > 0) {
                // The first value must be followed by a space, or indexOf returns -1 and substring
                // throws. An empty file makes readLine return null, which also throws.
                String token = line
                        .substring(equalPosOne + 2, line.indexOf(" ", equalPosOne + 2));
                ret[0] = token;
                
                if(equalPosOne != line.lastIndexOf("=")){
                    token = line.substring(line.lastIndexOf("=") + 2);
                    ret[1] = token;
                }
            }
        }
        finally {
            inputFile.close();
            br.close();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit parseGetTimestampResponseFile()");
        
        return ret;
    }

    /**
     * Validate the backplane ID in the station using serial cable
     * 
     * @return true if the downloading process can continue, false if BPID error
     *         or exception occurs
     * @throws Exception
     * @throws IOException
     */
    private boolean serialValidateBpid(String bpidFile) throws IOException, Exception {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter serialValidateBpid()");

        updateGuiStatus("Validating backplane ID in the device");

        boolean stat = false;
        DataObject response = null;
        int stage = 0;

        FileInputStream inputFile = null;
        BufferedReader br = null;

        try {
        	// The BPID file is read from the config directory, not the temp directory. Its lines
        	// are joined with spaces, so tokens may be spread over several lines.
        	inputFile = new FileInputStream(m_configDir + bpidFile);
            br = new BufferedReader(new InputStreamReader(inputFile));

            Object[] args = { null };
            // Cards are separated with space
            StringBuffer strBuffer = new StringBuffer(100);
            String newLine;
            while ((newLine = br.readLine()) != null)
                strBuffer.append(newLine + " ");

            StringTokenizer st = new StringTokenizer(strBuffer.toString());

            // An encrypted bpid is sent for decryption token by token until one is accepted
            if ((st.hasMoreTokens()) && (st.nextToken().equalsIgnoreCase("DECRYPT"))) { 
                while (st.hasMoreTokens()) {
                    args[stage] = st.nextToken();
                    response = m_serialAsciiCmdHandler.processSyncRequest(22051, args);
                    if (response.getError() == 0) {
                        stat = true;
                        break; // break only when it is ok
                    }
                }
            }

                br.close();
                inputFile.close();
        } catch (Exception e) {
            // A missing or unreadable BPID file is only logged here. Since stat stays false, it
            // then becomes error -204.
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "serialValidateBpid: " + e.toString());
        }

        if (!stat) {
            if (getState() != SWDL_IDLE) setErrorCondition(-204);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit serialValidateBpid() return=" + stat);
        return stat;
    }

    /**
     * Validate the backplane ID in the station using socket.
     * 
     * @return true if the downloading process can continue, false if BPID error
     *         or exception occurs
     */
    private boolean socketValidateBpid(String bpidFile) throws InterruptedException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketValidateBpid()");

        ErrorPopup   errorBox   = new ErrorPopup();
        
        updateGuiStatusNoInc("Validating backplane ID in the device");
        
        boolean stat = false;
        int stage = 0;
        boolean terminate = false;
        String line;
        String cards = "";
        DataObject response = null;
        FileInputStream inputFile = null;
        BufferedReader br = null;
        
        // Delete previous response file if exist
        m_swdlUtil.deleteFile(m_configDirTemp + BPID_OUTPUT_FILE);
        
        Object[] args = { null, null };
        // Each chunk produced by splitBpidFile is written to this temp file and uploaded under
        // REQ_BPID_FILE. The loop goes on while splitBpidFile returns true and the operation has
        // not been aborted.
        String stationFile = m_configDirTemp + "tmp_" + bpidFile;
        
        openFtpConnection();
        
        try {
            inputFile = new FileInputStream(m_configDir + bpidFile);
            br = new BufferedReader(new InputStreamReader(inputFile));
            // Cards are separated with space
            while ((line = br.readLine()) != null)
                cards = cards + line + " ";

            StringTokenizer st = new StringTokenizer(cards);

            while (m_swdlUtil.splitBpidFile(st, stationFile) && (getState() != SWDL_IDLE)) {
                stage = 0;
                args[stage] = stationFile;

                stage++;
                args[stage] = DEV_CMD_PATH + REQ_BPID_FILE;

                response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
                // An FTP failure records its own code and sets terminate, so the finally block
                // does not replace it with -204.
                if (response.getError() != 0) {
                    setErrorCondition(response.getError());
                    terminate = true;
                    break;
                }
                // The device gets 3 seconds to evaluate the chunk before its verdict file is
                // fetched.
                Thread.sleep(3000);

                stage = 0;
                args[stage] = DEV_RAM_PATH + BPID_OUTPUT_FILE;

                stage++;
                args[stage] = m_configDirTemp + BPID_OUTPUT_FILE;
                response = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, args);
                if (response.getError() != 0) {
                    setErrorCondition(response.getError());
                    terminate = true;
                    break;
                }
                // The first chunk accepted with OK ends the loop. A rejected chunk's reply file is
                // deleted so that the next chunk cannot read a stale verdict.
                stat = parseBpidResponseFile(m_configDirTemp + BPID_OUTPUT_FILE);
                
                if(stat == true)
                  break;                                        
                m_swdlUtil.deleteFile(m_configDirTemp + BPID_OUTPUT_FILE);                
            }
            inputFile.close();
            br.close();
        } catch (InterruptedException e) {
            throw e; // the operation was aborted
        }
        catch (Exception e) {
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
                    "socketValidateBpid: " + e.toString());
        } finally {
          // Exhausting all chunks, or any other non-interrupt exception, gives error -204 unless
          // the operation was aborted. The temp files and the FTP session are always cleaned up,
          // even when an interrupt propagates.
          if ((terminate == false) && !stat && (getState() != SWDL_IDLE)) 
              setErrorCondition(-204);  
 
          m_swdlUtil.deleteFile(m_configDirTemp + "tmp_" + bpidFile);
          m_swdlUtil.deleteFile(m_configDirTemp + BPID_OUTPUT_FILE);
          
          closeFtpConnection();
          
          Audit.audit(AUDIT_APP_EXIT_METHOD,     FILE, "Exit socketValidateBpid()");
        }

        return stat;
    }

    /**
     * Parse the backplane ID response file. Used by socketValidateBpid()
     * 
     * @return true if BPID is valid, false if error or exception occurs
     * @throws IOException 
     * @throws Exception 
     */
    private boolean parseBpidResponseFile(String file) throws IOException, Exception {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter parseBpidResponseFile()");

        String line;
        boolean ret = false;
    
        FileInputStream inputFile = new FileInputStream(file);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputFile));
        try {
            // Example: "bp 12 OK" gives true. A line without a space, or with any other last word,
            // gives false. An empty file makes readLine return null, which throws to the caller.
            line = br.readLine().trim(); // Get rid of the line terminator chars
            int index = line.lastIndexOf(" ");
            if (index != -1) {
                if (line.substring(index + 1).equalsIgnoreCase("OK"))
                    ret = true;
            } 
        }
        finally {
            inputFile.close();
            br.close();
        }
    
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit parseBpidResponseFile()");
    
        return ret;
    }

    /**
     * Set timestamp in device
     * 
     * @param useTimestamp
     *                true to retrieve and check the response of the device
     */
    private boolean socketSetTimestamp(boolean useTimestamp) throws InterruptedException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketSetTimestamp()");

        boolean stat = false;
        int stage = 0;
        DataObject response = null;

        updateGuiStatusNoInc("Setting new firmware timestamp in the device");

        openFtpConnection();

        try {
            stage = 0;
            Object[] args = { null, null };
            args[stage] = m_configDirTemp + SET_TIMESTAMP_FILE;

            stage++;
            args[stage] = DEV_CMD_PATH + SET_TIMESTAMP_FILE;

            response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
            // With useTimestamp false only the upload happens and the result stays false. The
            // download tasks call it that way and ignore the result.
            if (response.getError() == 0 && useTimestamp == true) {
                Thread.sleep(1000);

                stage = 0;
                args[stage] = DEV_RAM_PATH + SET_TIMESTAMP_OUTPUT_FILE;

                stage++;
                args[stage] = m_configDirTemp + SET_TIMESTAMP_OUTPUT_FILE;
                response = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, args);
                if (response.getError() == 0) {
                    stat = parseSetTimestampResponseFile(m_configDirTemp + SET_TIMESTAMP_OUTPUT_FILE);
                }
            }
        } catch (InterruptedException e) {
            throw e; // the operation was aborted
        }
        catch (Exception e) {
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
                    "socketSetTimestamp: " + e.toString());
                // A non-interrupt exception is turned into error -196489 only during a download.
                if( getState() == SWDL_DOWNLOAD )
                  setErrorCondition(-196489);
        }

        m_swdlUtil.deleteFile(m_configDirTemp + SET_TIMESTAMP_OUTPUT_FILE);

        closeFtpConnection();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit socketSetTimestamp()");

        return stat;
    }

    /**
     * Parse the set timestamp response file. Used by socketSetTimestamp()
     * 
     * @return true if the timestamp was accepted, false otherwise
     * @throws IOException 
     * @throws Exception 
     */
    private boolean parseSetTimestampResponseFile(String file) throws IOException, Exception {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter parseSetTimestampResponseFile()");

        String line;
        boolean ret = false;
        FileInputStream inputFile = new FileInputStream(file);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputFile));
        
        try {
            line = br.readLine().trim(); // Get rid of the line terminator chars
            int index = line.lastIndexOf(" ");
            // Example: "x OK" and a line without any space both give true. "x INVALID_TIMESTAMP"
            // reports the device's current timestamp in a text error, and any other last word
            // gives error -196489.
            if (index != -1 && !line.substring(index + 1).equalsIgnoreCase("OK")) {
                if (line.substring(index + 1).equalsIgnoreCase("INVALID_TIMESTAMP")) {
                    setErrorCondition("Host Error Received: Requested Timestamp is Equal or Older than Device's Timestamp.\n" 
                                      + m_deviceFwTimestamp);
                }
                else {
                    setErrorCondition(-196489);
                }
            } else {
                ret = true;
            }
        }
        finally {
            inputFile.close();
            br.close();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit parseSetTimestampResponseFile()");

        return ret;
    }

    /**
     * Set flash mode.
     */
    private boolean socketSetFlashMode() throws InterruptedException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketSetFlashMode()");

        updateGuiStatusNoInc("Changing device into firmware programming mode");

        boolean stat = false;
        int result_SlipConn = 0;
        
        openFtpConnection();
        
        try {
            int stage = 0;
            Object[] args = { null, null };
            args[stage] = m_configDirTemp + PROGRAM_MODE_FILE;

            stage++;
            // The local PROGRAM_MODE_FILE is stored on the device under the name "flash_mode".
            args[stage] = DEV_CMD_PATH + "flash_mode";

            DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);

            // The session is closed before waiting, because the device resets into programming
            // mode after this upload.
            closeFtpConnection();
            
            if(response.getError() != 0 && getState() != SWDL_IDLE) {
                setErrorCondition(response.getError());              
            }
            else {
              // Ethernet waits 5 seconds and then needs a 3-count ping to succeed. There is no
              // retry question on this path.
              if (m_connectType == ETHERNET_CONNECTION) {
                  // we wait some time first
                  Thread.sleep(5000);
                  
                  Ping ping = new Ping();
                  stat = ping.ping(ConnectionInfo.getDeviceIpAddress(), 3);
              }
              else if (m_connectType == SERIAL_CONNECTION || m_connectType == MODEM_CONNECTION){
            	// Serial and modem links wait with checkSlipConnectionAfterReset, which closes
            	// SLIP after a successful ping. The link is then reopened here so that the
            	// firmware upload can use it.
            	result_SlipConn = checkSlipConnectionAfterReset();
            	if(result_SlipConn == 0) {
            	  result_SlipConn = tryOpenSlipConnection();
            	  if(result_SlipConn == 0) {
            	    stat = true;
            	  }
            	  else
            	    stat = false;
            	}
              }
              
              // A -404 from either SLIP step reports the SLIP layer's error. Any other failure
              // while the operation is running gives -203.
              if (result_SlipConn == -404) 
                setErrorCondition(m_slipOperation.slipGetError());
              else if (!stat && getState() != SWDL_IDLE)
                setErrorCondition(-203);
            }
        } catch (InterruptedException e) {
            throw e; // the operation was aborted
        }
        catch (Exception e) {
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
                    "socketSetFlashMode: " + e.toString());
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit socketSetFlashMode()");

        return stat;
    }

    /**
     * Download all firmware files of the given config data and then the
     * transfer command file.
     */
    private boolean downloadFirmware(SwdlConfigData data) throws InterruptedException {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter downloadFirmware()");

        updateGuiStatusNoInc("Downloading firmware to device");
        boolean stat = false;
        DataObject response = null;

        openFtpConnection();
        // Firmware images are sent with transfer type 0, and the command file later goes back to
        // type 1.
        FtpSession.setTransferType(0);

        try {
            Object[] args = { null, null };
            
            String[] firmwareFiles = data.getFirmwareFilename();
            String[] stationFiles = data.getStationFilename();

            // Firmware file i goes to station path i, so the two arrays must match in length. The
            // first failed put stops the loop. With no firmware files the response stays null, and
            // the resulting exception is logged with false returned.
            for (int i = 0; i < firmwareFiles.length; i++) {
                args[0] = m_configDir + firmwareFiles[i];
                args[1] = stationFiles[i];
                response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
                if (response.getError() != 0)
                    break;
            }
            if (response.getError() == 0) {
                // The device gets 2 seconds to settle before the transfer command file is uploaded
                // to DEV_CMD_PATH.
                Thread.sleep(2000);

                String cmdFile = m_configDir + data.getTransferCmdFilename();
                String destPath = DEV_CMD_PATH + data.getTransferCmdFilename();

                FtpSession.setTransferType(1);
                args[0] = cmdFile;
                args[1] = destPath;
                response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
            }

            // Any put failure records its code and returns false. After an abort the result is
            // true instead, and the task loop stops at its next check.
            if (response.getError() != 0 && getState() != SWDL_IDLE) {
                setErrorCondition(response.getError());
            } else {
                stat = true;
            }
        } catch (InterruptedException e) {
            throw e; // the operation was aborted
        }
        catch (Exception e) {
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "downloadFirmware: " + e.toString());
        }

        closeFtpConnection();

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit downloadFirmware() return=" + stat);
        
        return stat;
    }

    /**
     * Wait for station to reset
     */
    private boolean socketWaitForFirmwareProgramming() throws InterruptedException {
        boolean ret = false;
        boolean firstPing = false;
        boolean terminate = false;
        int pingSuccesses = 0;

        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter socketWaitForFirmwareProgramming()");

        updateGuiStatus("Waiting for device to be programmed and reset");

        Ping ping = new Ping();
        String devIp = ConnectionInfo.getDeviceIpAddress(); 
       
        // Ping until the device stops answering
        int pingCount = 1; 
        // As in the serial wait, the first missed ping is taken as the reset having started. An
        // abort returns false without recording an error.
        while (pingCount > 0) {
            if (!ping.ping(devIp, 1))
                pingCount--;
            Thread.yield(); // give chance to abort
            if (getState() == SWDL_IDLE)
                return false;
        }

        // Wait until the device answers again
        while ((firstPing == false) && (terminate == false)) {
            try {
                Thread.sleep(2000); // sleep 2 seconds before next ping
            } catch (InterruptedException e) {
                throw e; // the operation was aborted
            }
            // Polls every 2 seconds with a 3-count ping until the device first answers again. This
            // phase has no time limit.
            ret = ping.ping(devIp, 3);
            Thread.yield(); // give chance to abort
            if (getState() == SWDL_IDLE) {
                return false;
            }
            if (ret)
                firstPing = true;
        }

        // Wait for 4 successful pings in a row, for at most one minute
        long initialTime = System.currentTimeMillis();
        // Needs 4 successful pings in a row, spaced 2 seconds apart, and any miss resets the
        // count. When a minute passes first, ret is forced false, which gives error -203.
        while (pingSuccesses < 4 && terminate == false) {
            try {
                Thread.sleep(2000); // sleep 2 seconds before next ping
            } catch (InterruptedException e) {
                throw e; // the operation was aborted
            }
            ret = ping.ping(devIp, 1);
          		  
            if(ret == false)
                pingSuccesses = 0;
            else 
                pingSuccesses++;
          		  
            Thread.yield();
            if (getState() == SWDL_IDLE)
                return false;
              
            if((System.currentTimeMillis() - initialTime) >= ONE_MINUTE_DELAY) {
                ret = false;
                break;
            }
        } 
    
        if (!ret && getState() != SWDL_IDLE)
            setErrorCondition(-203);
        
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit socketWaitForFirmwareProgramming()");

        return ret;
    }

    /**
     * Elapsed time between two time values, allowing for a wrap around
     */
    private long calculateTimeout(long startTime, long endTime) {
    	// Example: a start of 10 and an end of 5 give Long.MAX_VALUE minus 5. An end at or after
    	// the start gives the plain difference.
    	if( endTime < startTime) {
    		return (Long.MAX_VALUE - startTime + endTime);
    	}
    	else
    		return (endTime - startTime);
    }
    
    /**
     * Wait until the device stops answering to ping for at least quietTime and
     * answers again, for at most timeout.
     * 
     * @return true if this happened within timeout
     */
    private boolean waitUntilTimeout(long quietTime, long timeout){
    	// Example with quietTime 10000: the device misses pings for 12 seconds and then answers,
    	// so the result is true. A shorter outage clears pingFailed, and a later outage is
    	// measured again from its own start.
    	long 	downTimeStart 		= 0;
    	long 	downTimeEnd			= 0;
    	boolean	pingFailed			= false;
        Ping ping = new Ping();
        String devIp = ConnectionInfo.getDeviceIpAddress();
        long    startTime = System.currentTimeMillis();
    		
    	do {
    		boolean pingOk = ping.ping(devIp, 1);
    		if (!pingOk && !pingFailed) {
    			downTimeStart = System.currentTimeMillis();
    			pingFailed = true;
    		} else if (pingOk && pingFailed){
    			downTimeEnd = System.currentTimeMillis();
    			pingFailed = false;
    			// An outage still open when the timeout expires does not count, so the method
    			// returns false.
    			if (calculateTimeout(downTimeStart,downTimeEnd) >= quietTime){
    				return true;
    			}
    		}
    	} while (calculateTimeout(startTime,System.currentTimeMillis()) < timeout);
    	
    	return false;			
    }
    
    private boolean validateFirmware(){
    	String version = null;
    	int index = 0;
    	int[] versionNum = {0,0,0};
    	int appType = SW_VER_UNRECOGNIZED;	
    	boolean isValid = false;
    	
    	// Take the version of the application section
    	for( index = 0; index < m_swdlUtil.getDownloadIteration(); index++){
    		// The loop runs over every section and keeps the version of the last [app] section.
    		// Without one, version stays null and the parse below throws. The exception is logged,
    		// and the version counts as unrecognized.
    		if (m_swdlUtil.getConfigData(index).getSectionName().compareToIgnoreCase("[app]") == 0)
    			version = m_swdlUtil.getConfigData(index).getFirmwareVersion();
    	}  
    	
    	try {
    		if (version.substring(0,1).compareTo("R") == 0){  // type is block radio    	
    			// Example: "R020.14.034" gives 20, 14 and 34, with index 4 and index 7 skipped as
    			// separators. Shorter or non-numeric strings throw and are treated as
    			// unrecognized.
    			versionNum[0] = new Integer(version.substring(1,4));
    			versionNum[1] = new Integer(version.substring(5,7));
    			versionNum[2] = new Integer(version.substring(8,11));
    			appType = SW_VER_FOR_BR;
    		}
    		else if (version.substring(0,2).compareTo("XR") == 0){  // type is Comp Radio
    			// Example: "XR20.14.600" gives 20, 14 and 600. Versions of this type are accepted
    			// without further checks.
    			versionNum[0] = new Integer(version.substring(2,4));
    			versionNum[1] = new Integer(version.substring(5,7));
    			versionNum[2] = new Integer(version.substring(8,11));
    			appType = SW_VER_FOR_COMP;                	
    		}
    	} catch (Exception e) {
    		Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "ValidateFirmware: " + e.toString());
    	}
    	
    	if (appType == SW_VER_FOR_BR){
    		// Block radio rule: a first number above 20 passes. With 20, a second number above 14
    		// passes. With 20 and 14, the third number must fall in one of the four inclusive
    		// ranges. Example: 20.14.050 fails.
    		if (versionNum[0] == 20){
    			if (versionNum[1] == 14){
    				if (((versionNum[2] >= EPIC5_SC_APP_RANGE1_MIN) && (versionNum[2] <= EPIC5_SC_APP_RANGE1_MAX)) ||
                            ((versionNum[2] >= EPIC5_SC_APP_RANGE2_MIN) && (versionNum[2] <= EPIC5_SC_APP_RANGE2_MAX)) ||
                            ((versionNum[2] >= EPIC5_IR_APP_MIN) && (versionNum[2] <= EPIC5_IR_APP_MAX)) ||
                            ((versionNum[2] >= EPIC5_DEBUG_APP_MIN) && (versionNum[2] <= EPIC5_DEBUG_APP_MAX))){
    					isValid = true;
    				}    
    				else{
    					isValid = false;
    				}
    			}
    			else if (versionNum[1] > 14){
    				isValid = true;
    			}
    			else{
    				isValid = false;
    			}
    		}
    		else if (versionNum[0] > 20){
    			isValid = true;
    		}
    		else{
    			isValid = false;
    		}
    		
    		if (isValid == false){
    			// A failed check is not final. The user's Yes in the confirmation dialog lets the
    			// download go ahead, and No makes the task report "Download aborted".
    			ConfirmationPopup confirmDialog = new ConfirmationPopup();
    	        confirmDialog.showYesNoDialog("This version of software can only be loaded to EPIC II control boards, e.g. CLN6961.\n" +
    	                                "Do you wish to proceed?");        			
            	isValid = confirmDialog.getStatus();
    		}
    	}
    	else if (appType == SW_VER_FOR_COMP){
    		isValid = true;
    	}
    	else{    // appType == SW_VER_UNRECOGNIZED    		
    		// Unrecognized versions also ask the user, so a missing [app] section can still be
    		// downloaded after a Yes.
    		ConfirmationPopup confirmDialog = new ConfirmationPopup();
	        confirmDialog.showYesNoDialog("The version of software you are trying to download is not supported.\n" +
	                                "Do you wish to proceed SWDL anyway?");        			
        	isValid = confirmDialog.getStatus();
    	}
    	
    	return isValid;
    }
    
    
/*============================
 * Inner Class Declarations
 ==============================*/ 
 
// =============================================================================
// ========================  SerialNormalModeTask  =============================
// =============================================================================
  /**
   * Task for getting normal mode in device for Serial Cable communication
   */
  class SerialNormalModeTask 
  {
    /**
     * Returns a serial-connected device to normal mode by opening SLIP, then uploading the
     * normal-mode command file by FTP. A device that already answers with a prompt is reported as
     * being in normal mode.
     */
    SerialNormalModeTask() {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter SerialNormalModeTask()");

      // Order matters: the backup must come before the settings comparison, and both must come
      // before ConnectionInfo is overwritten with the user's port.
      backupConnectionInfo();
      closePortIfSettingsHasChanged();
      updateConnectionInfo();

      // A prompt means the device is already in normal mode. The settings are restored and a text
      // error is set without opening SLIP.
      if (checkForPrompt()) {
        restoreConnectionInfo();
        setErrorCondition("Device is Already in Normal Mode");
        return;
      }

      try {
        if (openSlipConnection()) {
          updateGuiStatus("Sending Normal Mode command file to device ");

          // Generate normal mode command file
          String tmpConfigPath = m_configDirTemp;
          if (!tmpConfigPath.endsWith(System.getProperty("file.separator")))
            tmpConfigPath += System.getProperty("file.separator");

          // Command file kind 5 needs no config data or argument, so it can be built without
          // parsing a config file.
          boolean stat = m_swdlUtil.createCmdFile(
              5, tmpConfigPath
                  + NORMAL_MODE_FILE, null, null);
          if (!stat) {
            setErrorCondition(-202);
          } else {
            openFtpConnection();
            Object[] args = { null, null };
            args[0] = tmpConfigPath + NORMAL_MODE_FILE;
            args[1] = DEV_CMD_PATH + NORMAL_MODE_FILE;
            DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);

            if (response.getError() != 0) {
              setErrorCondition(response.getError());
            } else {
              // Success returns to SWDL_IDLE before the message is set, so the GUI sees an idle
              // state together with the confirmation.
              resetState();
              setStatusMessage("Normal Mode command sent");
            }

            closeFtpConnection();

            // The 3-second wait before the cleanup in finally gives the device time before SLIP is
            // closed.
            Thread.sleep(3000);
            m_swdlUtil.deleteFile(tmpConfigPath + NORMAL_MODE_FILE);
          } // end else stat
        } // end if (openSlipConnection())
      } // end try
      catch (Exception e) {
        Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
            "SerialNormalModeTask: " + e.toString());
      } finally {
        // The finally block closes SLIP and restores the connection settings on every path past
        // the prompt check, including exceptions.
        closeSlipConnection();
        restoreConnectionInfo();
      }

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit SerialNormalModeTask()");
    }
  }

// =============================================================================
// ========================  SerialSaveStatusTask  =============================
// =============================================================================
    
  /**
   * Save status file task for Serial Cable communication
   */    
    class SerialSaveStatusTask 
    {       
      /**
       * Fetches the device's error log over SLIP, only when the device does not answer with a
       * prompt. It uploads the save-status command, waits, then downloads the log from
       * DEV_RAM_PATH into statusFile.
       */
      SerialSaveStatusTask(String statusFile) {
          Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,   "Enter SerialSaveStatusTask()");
          
          backupConnectionInfo();
          closePortIfSettingsHasChanged();
          updateConnectionInfo();

          if (checkForPrompt()) {
            restoreConnectionInfo();
            setErrorCondition("Device is Already in Normal Mode. Please use the Status Report screen to view the status log.");
            return;
          }
          
          try {
              if (openSlipConnection() == true) {
                  updateGuiStatus("Sending save status command file to device ");
                  
                  // statusFile must contain a separator, or substring throws and the task ends
                  // with the exception only logged.
                  String tmpConfigPath = statusFile.substring(0, statusFile.lastIndexOf(System.getProperty("file.separator")));
                  
                  // Generate save status command file
                  boolean stat = m_swdlUtil.createCmdFile(7, m_configDirTemp
                                                          + SAVE_STATUS_FILE, null, null);
                  if (!stat) {
                      setErrorCondition(-202);
                  }
                  else {
                      openFtpConnection();
                      Object[] args = {null, null};
                      args[0] = m_configDirTemp + SAVE_STATUS_FILE;
                      args[1] = DEV_CMD_PATH + SAVE_STATUS_FILE;
                      DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
                      if (response.getError() == 0 ) {
                          // Now will retrieve status log
                          updateGuiStatus("Retrieving status file from device ");
                          Thread.sleep(3000);

                          // Request status log from device
                          args[0] = DEV_RAM_PATH + "error_log";
                          // The log is written straight to the user's chosen path. resetState and
                          // the confirmation happen only after both FTP steps succeed.
                          args[1] = statusFile;
                          
                          response = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, args);
                          if (response.getError() == 0 ) {
                              resetState();
                              setStatusMessage("Status file is save as " + statusFile);                            
                          }
                      }
                      closeFtpConnection();
                      Thread.sleep(3000);
                      m_swdlUtil.deleteFile(m_configDirTemp + SAVE_STATUS_FILE);
                      
                      // A failure in either FTP step is recorded after the cleanup. After a
                      // success the response error is 0, so the idle state stays as it is.
                      if(response.getError()!=0)
                          setErrorCondition(response.getError());  
                  }        
              }
          } catch (Exception e) {
              Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "SerialSaveStatusTask: " + e.toString());                
          }
          finally {
              closeSlipConnection(); 
              restoreConnectionInfo();
          }
          
          Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit SerialSaveStatusTask()");
      }
  }


// =============================================================================
// ========================  SerialEraseTask  ==================================
// =============================================================================
  /**
   * Erase flash task for Serial Cable communication
   */
  class SerialEraseTask 
  {
    /**
     * Erases the device flash over SLIP. A device that answers with a prompt is first forced into
     * programming mode with FORCE_BOOT1, and the task stops quietly when that fails.
     */
    SerialEraseTask() {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter SerialEraseTask()");

      backupConnectionInfo();
      closePortIfSettingsHasChanged();
      updateConnectionInfo();

      try {
          if(checkForPrompt())
          {
              if(!serialSetFlashMode(FORCE_BOOT1))
              {
                  restoreConnectionInfo();
                  return;                  
              }
        }
        // For a device already in programming mode this is the first SLIP connect. After a forced
        // mode change, SLIP is opened afresh here, since the reset wait closed it.
        if (openSlipConnection()) {
          updateGuiStatus("Sending erase flash command file to device ");

          // Generate erase flash command file
          String tmpConfigPath = m_configDirTemp;
          if (!tmpConfigPath.endsWith(System.getProperty("file.separator")))
            tmpConfigPath += System.getProperty("file.separator");

          boolean stat = m_swdlUtil.createCmdFile(
              6, tmpConfigPath
                  + ERASE_FLASH_FILE, null, null);
          if (!stat) {
            setErrorCondition(-202);
          } else {
            openFtpConnection();
            Object[] args = { null, null };
            args[0] = tmpConfigPath + ERASE_FLASH_FILE;
            args[1] = DEV_CMD_PATH + ERASE_FLASH_FILE;
            DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);

            if (response.getError() != 0) {
              setErrorCondition(response.getError());
            } 
            else {              
              resetState();
              setStatusMessage("Erase firmware command sent");              
            }
            
            closeFtpConnection();
            m_swdlUtil.deleteFile(tmpConfigPath + ERASE_FLASH_FILE);            
          } // end else stat
        } // end if (openSlipConnection()) 
      } // end try
      catch (Exception e) {
        Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "SerialEraseTask: " + e.toString());        
      } finally {
          closeSlipConnection();
          restoreConnectionInfo();
      }

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit SerialEraseTask()");
    }
  }

// =============================================================================
// ========================  SerialDownloadTask  ===============================
// =============================================================================
    /**
     * Download task for Serial Cable communication
     */
    class SerialDownloadTask
    {
        /**
         * Serial download state machine. States 0 to 2 parse, validate and build files. States 3
         * to 5 work over the ASCII port when the device is in normal mode, and states 6 to 10 work
         * over SLIP and FTP. State 11 uploads firmware, and states 12 and 13 wait for the reset
         * and verify.
         */
        SerialDownloadTask()
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter SerialDownloadTask()");

            boolean commMode = false;

            boolean stat = false;
            
            boolean useTimestamp = true;
            
            int  iterations = 0;

            SwdlConfigData data = null;

            backupConnectionInfo();
            closePortIfSettingsHasChanged();
            updateConnectionInfo();
            
            // Determine station state - if in Normal Mode, 
            // stay in Normal Mode
            
            commMode = checkForPrompt();
            // The initial prompt check decides the whole route. Normal mode uses states 3 to 5 and
            // skips 7 to 10, while an unknown mode does the reverse.
            if (commMode) {
              m_stationMode = NORMAL_MODE;
              m_stationWasInNormalMode = true;  
            }
            else {
              m_stationMode = UNKNOWN_MODE;
              m_stationWasInNormalMode = false;
            }
            
            incProgressValue(10);
        
        try{
            int state = 0;
            
            while (true) {
                // Thread.interrupted clears the interrupt flag as it reports it. An abort between
                // states therefore ends the loop here, and the finally block cleans up.
                if(Thread.interrupted()){
                    break;
                }
                
                if(state == -1) {
                	break;
                }
                
                switch(state) {
// =====================================      FILE PROCESSING      =================================================
// >>State 0: Parses config info from user selected file					
                    case 0:
						incProgressValue(10);
						if (parseConfigFile() != true){
							state = -1;
							break;
						}
						
						// A version the user declines ends the task as an abort, with the state
						// returned to idle and "Download aborted" shown.
						if (validateFirmware() != true)
						{
							state = -1;
							resetState();
							setStatusMessage("Download aborted");
							break;
						}

						state++;
						break;

// >>State 1: Validates that the directory contains all config files
					case 1:
						incProgressValue(10);
						if (validateConfigDir() != true){
							state = -1;
							break;
						}
						
						state++;

						break;

// >>State 2: Creates the commnd files from the config information
					case 2:
						incProgressValue(10);
						// iterations indexes the current config section. Each return to state 2
						// rebuilds the command files for the next section.
						data = m_swdlUtil.getConfigData(iterations);

						if (buildCmdFile(data) != true){
							state = -1;
							break;
						}

						state++;

						break;
						
// =====================================      FRONT PORT PROCESS       =================================================
// >>State 3: Retrieve firmware timestamp over the serial port
					case 3:
						if(m_stationMode==NORMAL_MODE)
						{
							incProgressValue(10);

							// get firmware time 
							stat = serialGetFirmwareTimestamp(data);
							
							state++;
						
							// A [boot2] section for which compareVersion returns true for the
							// device version and the file version is skipped. Example: with 3
							// sections, skipping the first sets progress to 130 and goes back to
							// state 2 for section 1. A failed read downloads the section anyway.
							if( data.getSectionName().equalsIgnoreCase("[boot2]") &&  (stat) ) {
											
								if(!m_swdlUtil.compareVersion(m_deviceFwVersion, data.getFirmwareVersion())) {
									break;
								}
							
								 iterations ++;
								 state = 2;
								 setProgressValue(iterations * 100 + 30);
							}
						}
						else
							state++;
							
						break;

// >>State 4: Perform backplane ID validation						
					case 4:       
						if(m_stationMode==NORMAL_MODE)
						{
							// A rejected or unreadable BPID ends the download with error -204 from
							// serialValidateBpid.
							if (serialValidateBpid(data.getBpidFilename()) != true){
								state = -1;
								break;
							}

							state++;
						}
						else 
							state++;
						
						break;
		
// >>State 5: Sets flash mode; and turns SLIP on						
					case 5:
						if(m_stationMode==NORMAL_MODE)
						{
							// After this step the device has reset into programming mode, and SLIP
							// has been checked and closed again, so state 6 reconnects.
							if (serialSetFlashMode(data) != true){
								state = -1;
								break;
							}
							state++;
						}
						else 
							state++;
						
						break;								
							
// =====================================     BACK PORT PROCESS      =================================================
// >>State 6: Opens the SLIP connection								
					case 6:
						// The station is treated as being in flash mode from here, which makes
						// state 13 verify over FTP unless the reset wait finds a prompt.
						if (openSlipConnection() != true) {
							state = -1;
							break;
						}
						
						state++;
						m_stationMode = FLASH_MODE; 
						break;

// >>State 7: Retrive firmware timestamp
					case 7: 
						// These states run only when the device was not in normal mode at the
						// start. The same version, BPID and mode steps are then done over FTP.
						if (m_stationWasInNormalMode != true) {
							incProgressValue(10);
			
							 //get firmware time 
							 useTimestamp = socketGetTimestamp(data);
							 state++;
							
							// Unlike state 3, a [boot2] section is compared even when the
							// timestamp read failed. The version may then be empty.
							if( data.getSectionName().equalsIgnoreCase("[boot2]") ) {
								if(!m_swdlUtil.compareVersion(m_deviceFwVersion, data.getFirmwareVersion())) {
									break;
								}
								
								iterations ++;
								state = 2;
								setProgressValue(iterations * 100 + 30);
							}

						}
						else
							state++;
						
						break;

// >>State 8: Perform backplane ID validation														
					case 8:
						if (m_stationWasInNormalMode != true) {
							incProgressValue(10);
							
							if (socketValidateBpid(data.getBpidFilename()) != true) {
								state = -1;
								break;
							}
							
							state++;
						}
						else 
							state++;  
						
						break;

// >>State 9: Sets timestamp or flash moe depending on station														
					case 9:
						if (m_stationWasInNormalMode != true) {
							incProgressValue(10);
							// A readable device timestamp is updated first and the reply checked,
							// then flash mode is set in state 10. Otherwise flash mode comes
							// first.
							if (useTimestamp == true) {
								if (socketSetTimestamp(useTimestamp) != true) {
									state = -1;
									break;
								}
							  
								state++;
							}
							else {
								if (socketSetFlashMode() != true) {
									state = -1;
									break;
								}
								  
								state++;
							}
						}
						else 
							state++; 
						
						break;
						
// >>State 10: Sets flash mode or the timestamp, whichever was not done in state 9						
					case 10:
						if (m_stationWasInNormalMode != true) {
							if (useTimestamp != true) {
								// After the forced flash mode change, the timestamp file is only
								// uploaded after 2 seconds. Its reply is not read and the result
								// is ignored.
								Thread.sleep(2000);
								socketSetTimestamp(useTimestamp);
								state++;
							}
							else {
								if (socketSetFlashMode() != true) {
									state = -1;
									break;
								}
								  
								state++;
							}
						}
						else  
							state++;
						  
						break;
						
// =======================     FILE TRANSMISSION TO FRONT AND BACK PORTS   =================================================
// >>State 11: Download firmware components to stations
					case 11:
						// Allow station to enter flash mode before sending data
						Thread.sleep(2000);
						
						// A section that does not wait for a reset counts as done right after the
						// upload. Example with 2 sections: after the first, progress is 130. After
						// the second it is 200, and the completion check ends the task.
						incProgressValue(10);
						if (downloadFirmware(data) != true){
							state = -1;
							break;
						}
						else {
							if (data.waitForReset() != true) {
								iterations++;
								if (iterations >= m_swdlUtil.getDownloadIteration()) {
									setProgressValue(iterations * 100);
								}
								else {
									setProgressValue(iterations * 100 + 30);
								}
								state = 2;
							} else {
								state++;
							}
						}   
						
						break;            
				
// =====================================     SECONDARY PROCESSES      =================================================
// >>State 12: Waits for station to reset											
					case 12:  
						// For a section that resets the device, this waits until it answers again
						// and records whether it came back in normal or flash mode.
						if (serialWaitForFirmwareProgramming() != true){
							state = -1;
							break;
						}
						
						state++;
						
						break;
						
// >>State 13: Verify version in station is same as file downloaded					
					case 13:                 
						// Family ASTROTAC_COMP_BR is not verified after the reset; the next section starts at
						// once.
						if(ASTROTAC_COMP_BR == m_deviceFamily) {
							iterations++;
							
							if (iterations >= m_swdlUtil.getDownloadIteration())
								setProgressValue(iterations * 100);
							else
								setProgressValue(iterations * 100 + 30);
								
							state = 2;    
							 
							break;
						}
						
						// The section is counted before verification. When this was the last
						// section, a successful check lets the completion test below end the task,
						// while a failed check leaves SWDL_ERROR and no completion message.
						iterations++;
						
						if (iterations >= m_swdlUtil.getDownloadIteration())
							setProgressValue(iterations * 100);
						else
							setProgressValue(iterations * 100 + 30);
							
						updateGuiStatusNoInc("Validating firmware in device ");
						
						String fwVersion = null;
						// The version is read over the route the reset wait found: over the ASCII
						// port for NORMAL_MODE, or over FTP through the SLIP link left open for
						// FLASH_MODE.
						if (m_stationMode == NORMAL_MODE) {
							if(serialGetFirmwareTimestamp(data)){
								fwVersion = m_deviceFwVersion;
							} 
						} else if (m_stationMode == FLASH_MODE) {
							fwVersion = socketGetFirmwareTimestamp(data, true);
						}							
							
						// Firmware must be successfully verified.
						if ((fwVersion == null) ||
							!m_swdlUtil.compareVersion(fwVersion,
															data.getFirmwareVersion())) {
							state = -1;
							setErrorCondition("Firmware Verification Failed! Firmware Version In Device Is " + fwVersion);
							break;
						}
							
						state = 2; 
					
						break;         
						                                                
				}
				
				Thread.yield(); // give chance to abort
				// Runs after every state. The task is complete once all sections are counted, as
				// long as the state is still SWDL_DOWNLOAD, meaning there has been no error or
				// abort.
				if (iterations >= m_swdlUtil.getDownloadIteration() && getState() == SWDL_DOWNLOAD) {
				   state = -1;
				   resetState();
				   setStatusMessage("Download completed");
				}    				
			}
        } catch (Exception e) {
            Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "SerialDownloadTask: " + e.toString());        
        }
         finally {
            // Runs on every exit, including aborts and exceptions: SLIP is closed, the connection
            // settings are restored, and four of the temp command files are deleted.
            closeSlipConnection();
            restoreConnectionInfo();
            
            m_swdlUtil.deleteFile(m_configDirTemp + GET_VERSION_FILE);
            m_swdlUtil.deleteFile(m_configDirTemp + GET_TIMESTAMP_FILE); 
            m_swdlUtil.deleteFile(m_configDirTemp + SET_TIMESTAMP_FILE);
            m_swdlUtil.deleteFile(m_configDirTemp + PROGRAM_MODE_FILE);
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit SerialDownloadTask()");
      }
  }
        
// =============================================================================
// ========================  EthernetSaveStatusTask  ===========================
// =============================================================================
    
    /**
     * Save status file task for Ethernet communication
     */   
    
    class EthernetSaveStatusTask 
    {       
      /**
       * Ethernet version of save status. It points ConnectionInfo at the user's address, checks
       * reachability by ping, then uploads the command and fetches the log, with no SLIP and no
       * prompt check.
       */
      EthernetSaveStatusTask(String statusFile) {
          Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,   "Enter EthernetSaveStatusTask()");
          
          // Only the device address is backed up and restored here. Ethernet does not change the
          // port, baud rate or phone number.
          m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();          
          ConnectionInfo.setDeviceIpAddr(m_ipAddress);
          
          try {
              if (socketCheckConnection() == true) {
                  updateGuiStatus("Sending save status command file to device ");
                  
                  String tmpConfigPath = statusFile.substring(0, statusFile.lastIndexOf(System.getProperty("file.separator")));

                  // Generate save status command file
                  boolean stat = m_swdlUtil.createCmdFile(7, m_configDirTemp
                                                          + SAVE_STATUS_FILE, null, null);
                  if (!stat) {
                      setErrorCondition(-202);
                  } else {
                      openFtpConnection();
                      Object[] args = {null, null};
                      args[0] = m_configDirTemp + SAVE_STATUS_FILE;
                      args[1] = DEV_CMD_PATH + SAVE_STATUS_FILE;

                      DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
                      
                      if (response.getError() == 0 ) {
                          // Wait a little before retrieving the file
                          updateGuiStatus("Retrieving status file from device ");
                          Thread.sleep(3000);

                          // Request status log from device
                          args[0] = DEV_RAM_PATH + "error_log";
                          args[1] = statusFile;
                          
                          response = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, args);
                          if (response.getError() == 0 ) {
                              resetState();
                              setStatusMessage("Status file is save as " + statusFile);
                          }
                      }
                      
                      closeFtpConnection();
                      m_swdlUtil.deleteFile(m_configDirTemp + SAVE_STATUS_FILE);
                    
                      if(response.getError()!=0)
                          setErrorCondition(response.getError());  
                  }        
              }
          } catch (Exception e) {
              Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "EthernetSaveStatusTask: " + e.toString());                
          }
          
          // The address is restored after the try block rather than in a finally block, so an
          // InterruptedException from the sleep is caught above and the restore still runs.
          if (null != m_conInfoIpAddressBkp) {
              ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
          }
                   
          Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit EthernetSaveStatusTask()");
      }
  }

// =============================================================================
// ========================  EthernetNormalModeTask  ===========================
// =============================================================================
  /**
   * Task for getting normal mode in station for ethernet communication
   */
  class EthernetNormalModeTask 
  {
    /**
     * Ethernet version of the normal-mode task. It pings first and then uploads the normal-mode
     * command, with no prompt check, so a device already in normal mode still gets the file.
     */
    EthernetNormalModeTask() {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter EthernetNormalModeTask()");

      m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
      ConnectionInfo.setDeviceIpAddr(m_ipAddress);

      try {
        if (socketCheckConnection() == true) {
          updateGuiStatus("Sending Normal Mode command file to device ");

          String tmpConfigPath = m_configDirTemp;
          if (!tmpConfigPath.endsWith(System.getProperty("file.separator")))
            tmpConfigPath += System.getProperty("file.separator");

          // Generate normal mode command file
          boolean stat = m_swdlUtil.createCmdFile(
              5, tmpConfigPath
                  + NORMAL_MODE_FILE, null, null);
          if (!stat) {
            setErrorCondition(-202);
          } else {
            openFtpConnection();
            Object[] args = { null, null };
            args[0] = tmpConfigPath + NORMAL_MODE_FILE;
            args[1] = DEV_CMD_PATH + NORMAL_MODE_FILE;
            DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);

            if (response.getError() != 0) {
              setErrorCondition(response.getError());
            } else {
              resetState();
              setStatusMessage("Normal Mode command sent");
            }

            closeFtpConnection();
            m_swdlUtil.deleteFile(tmpConfigPath + NORMAL_MODE_FILE);
          }
        }
      } catch (Exception e) {
        Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
            "EthernetNormalModeTask: " + e.toString());
      }

      if (null != m_conInfoIpAddressBkp) {
        ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
      }

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit EthernetNormalModeTask()");
    }
  }

// =============================================================================
// ========================  EthernetEraseTask  ================================
// =============================================================================
  /**
   * Erase flash task for Ethernet communication
   */
  class EthernetEraseTask 
  {
    /**
     * Ethernet version of the erase task. The erase command goes out directly after a successful
     * ping, with no forced programming mode step.
     */
    EthernetEraseTask() {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter EthernetEraseTask()");

      m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
      ConnectionInfo.setDeviceIpAddr(m_ipAddress);

      try {
        if (socketCheckConnection() == true) {
          updateGuiStatus("Sending erase flash command file to device ");

          // Generate erase flash command file
          String tmpConfigPath = m_configDirTemp;
          if (!tmpConfigPath.endsWith(System.getProperty("file.separator")))
            tmpConfigPath += System.getProperty("file.separator");

          boolean stat = m_swdlUtil.createCmdFile(
              6, tmpConfigPath
                  + ERASE_FLASH_FILE, null, null);
          if (!stat) {
            setErrorCondition(-202);
          } else {
            openFtpConnection();
            Object[] args = { null, null };
            args[0] = tmpConfigPath + ERASE_FLASH_FILE;
            args[1] = DEV_CMD_PATH + ERASE_FLASH_FILE;
            DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);

            if (response.getError() != 0) {
              setErrorCondition(response.getError());
            } 
            else {              
              resetState();
              setStatusMessage("Erase firmware command sent");              
            }
            
            closeFtpConnection();
            m_swdlUtil.deleteFile(tmpConfigPath + ERASE_FLASH_FILE);
          }
        }
      } catch (Exception e) {
          Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "EthernetEraseTask: " + e.toString());        
      }      
      
      if (null != m_conInfoIpAddressBkp) {
          ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
      }

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit EthernetEraseTask()");
    }
  }

// =============================================================================
// ========================  EthernetDownloadTask  =============================
// =============================================================================
    /**
     * Download task for Ethernet communication
     */
    class EthernetDownloadTask
    {
        /**
         * Ethernet download state machine. States 0 to 2 are shared with the serial task, state 3
         * pings, and states 4 to 7 read versions, check the BPID and set timestamp and flash mode
         * over FTP. State 8 uploads, state 9 waits for the reset, and state 10 verifies.
         */
        EthernetDownloadTask()
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter EthernetDownloadTask()");

            boolean useTimestamp = true;
            
            int  iterations = 0;

            // Every FTP and ping call in this task reaches the device through ConnectionInfo, so
            // the user's address is installed there for the task's duration.
            m_conInfoIpAddressBkp = ConnectionInfo.getDeviceIpAddress();
            ConnectionInfo.setDeviceIpAddr(m_ipAddress);
            
            SwdlConfigData data = null;

            incProgressValue(10);
            
            try{
                int state = 0;
                
                while (true) {
                    if(Thread.interrupted()){
                        break;
                    }
                    
                    if(state == -1) {
                    	break;
                    }
                
                switch(state) {
// =====================================      FILE PROCESSING      =================================================
// >>State 0: Parses config info from user selected file					
						case 0:
							incProgressValue(10);
							if (parseConfigFile() != true){
								state = -1;
								break;
							}
							if (validateFirmware() != true)
							{
								state = -1;
								resetState();
								setStatusMessage("Download aborted");
								break;
							}

							state++;
							break;

// >>State 1: Validates that the directory contains all config files
						case 1:
							incProgressValue(10);
							if (validateConfigDir() != true){
								state = -1;
								break;
							}
							
							state++;

							break;

// >>State 2: Creates the commnd files from the config information
						case 2:
							incProgressValue(10);
							data = m_swdlUtil.getConfigData(iterations);

							if (buildCmdFile(data) != true){
								state = -1;
								break;
							}

							state++;

							break;

// =====================================     ETHERNET PORT   =================================================						
// >>State 3: Checks the connection to the device
						case 3:
							if (socketCheckConnection() != true) { 
								state = -1;
								break;
							}
							
							state++;
							break;

// >>State 4: Retrive firmware timestamp  
						case 4:
							
							//get firmware time 
							useTimestamp = socketGetTimestamp(data); 
							// As in the serial task, a [boot2] section whose version
							// compareVersion accepts is skipped and progress jumps to the next
							// section's base plus 30.
							state++;
							
							if( data.getSectionName().equalsIgnoreCase("[boot2]") ) {
								if(!m_swdlUtil.compareVersion(m_deviceFwVersion, data.getFirmwareVersion())) {
									break;
								}
								
								iterations ++;
								state = 2;
								setProgressValue(iterations * 100 + 30);
							}							
							
							break;

// >>State 5: Perform backplane ID validation														
						case 5:
							incProgressValue(10);
							
							if (socketValidateBpid(data.getBpidFilename()) != true){
								state = -1;
								break;
							}
							
							state++;  
						
							break;

// >>State 6: Sets timestamp or flash moe depending on station														
						case 6:
							incProgressValue(10);
							// A readable timestamp is set and checked first, and flash mode
							// follows in state 7. Otherwise flash mode comes first and the
							// timestamp is sent without checking the reply.
							if (useTimestamp == true) {
								if (socketSetTimestamp(useTimestamp) != true){
									state = -1;
									break;
								}
								  
								state++;
							}
							else {
								if (socketSetFlashMode() != true) {
									state = -1;
									break;
								  }
								  
								state++;
							}
							
							break;

// >>State 7: Sets flash mode or the timestamp, whichever was not done in state 6						
						case 7:
							if (useTimestamp != true) {
								Thread.sleep(2000);
								socketSetTimestamp(useTimestamp);
								state++;
							}
							else {
								if (socketSetFlashMode() != true) {
									state = -1;
									break;
								  }
								  
								  state++;
							}
							
							break;
						
// =======================     FILE TRANSMISSION  =================================================
// >>State 8: Download firmware components to stations
						case 8:
							// Allow station to enter flash mode before sending data
							Thread.sleep(2000);
							
							incProgressValue(10);
							if (downloadFirmware(data) != true){
								state = -1;
								break;
							}
							else {
								// A section without a reset goes straight back to state 2.
								// Otherwise state 9 waits for the device to answer pings again.
								if (data.waitForReset() != true) {
									iterations++;
									if (iterations >= m_swdlUtil.getDownloadIteration()) {
										setProgressValue(iterations * 100);
									}
									else {
										setProgressValue(iterations * 100 + 30);
									}
									state = 2;
								} else {
                                    state++;
								}
							}   
							
							break;            				

// =====================================     NEXT STEPS   =================================================
// >>State 9: Waits for station to reset											
						case 9:  
							// Waits for ping to stop and return, then for 4 steady replies within
							// a minute. A failure records -203 and ends the download.
							if (socketWaitForFirmwareProgramming() != true){
								state = -1;
								break;
							}
							
							state++;
							
							break;
							
// >>State 10: Verify version in station is same as file downloaded						
						case 10:                 
							// Sections of family ASTROTAC_COMP_BR are counted as done without
							// verification. This happens in the same way as in state 13 of the
							// serial task.
							if(ASTROTAC_COMP_BR == m_deviceFamily) {
							
								iterations++;
								
								if (iterations >= m_swdlUtil.getDownloadIteration())
									setProgressValue(iterations * 100);
								else
									setProgressValue(iterations * 100 + 30);
									
								state = 2;    
								 
								break;
							}
							
							iterations++;
							
							if (iterations >= m_swdlUtil.getDownloadIteration())
								setProgressValue(iterations * 100);
							else
								setProgressValue(iterations * 100 + 30);
								
							updateGuiStatusNoInc("Validating firmware in device ");
							
							String fwVersion = null;  
							
							// The [app] section ends the loop after this pass, since state is set
							// to -1 first. The version is polled once a second for up to
							// ONE_MINUTE_DELAY, because the device may still be starting.
							if(data.getSectionName().equalsIgnoreCase("[app]")){
								long startTime = System.currentTimeMillis();
								long   currentTime = startTime;
								long    appTimeout = ONE_MINUTE_DELAY;
								boolean versionFound = false;
								
								// the download loop ends after the application section
								state = -1;
								
	  							do {
	  							    fwVersion = socketGetFirmwareTimestamp(data, true);
	  							    if ((fwVersion != null) &&
	  								   m_swdlUtil.compareVersion(fwVersion,
	  													  data.getFirmwareVersion())){
										versionFound = true;
										break;
									}
									Thread.sleep(1000);
	  								currentTime = System.currentTimeMillis();
	  							}while(calculateTimeout(startTime, currentTime) < appTimeout);
	  							
	  							if (!versionFound){
	  								setErrorCondition("Firmware Verification Failed! Firmware Version In Device Is " + fwVersion);
                                    break;
	  							}
	  							
	  							updateGuiStatusNoInc("Waiting to finish flashing procedure in station");
								// After the version matches, the device must then go quiet for at
								// least 10 seconds and answer again, all within 6 minutes.
								// Otherwise a text error replaces the completion message.
								if(!waitUntilTimeout(10000, 360000)) {  // 10 secs without ping and a max of 6 minutes 
	  						       setErrorCondition("The flashing procedure exceeded timeout or station did not respond!");
	  							}  							   
								
								break;
							} else{
								// Other sections are verified with a single version read, and a
								// mismatch or missing version is reported with whatever the device
								// returned.
								fwVersion = socketGetFirmwareTimestamp(data, true);
								if ((fwVersion == null) ||
									!m_swdlUtil.compareVersion(fwVersion,
																	data.getFirmwareVersion())) {
									state = -1;
									setErrorCondition("Firmware Verification Failed! Firmware Version In Device Is " + fwVersion);
									break;
								}	
							}
				
							state = 2; 
							
							break;		
                                                        
                }

                Thread.yield(); // give chance to abort
                if (iterations >= m_swdlUtil.getDownloadIteration() && getState() == SWDL_DOWNLOAD) {
				   state = -1;
				   resetState();
				   setStatusMessage("Download completed");
				}    				
			}
            } catch (Exception e) {
                Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "EthernetDownloadTask: " + e.toString());        
            }
            
            // Restored after the try block, which catches every exception. A final check then
            // deletes five temp command files, including FLASHING_STATUS_FILE.
            if (null != m_conInfoIpAddressBkp) {
                ConnectionInfo.setDeviceIpAddr(m_conInfoIpAddressBkp);
            }

            m_swdlUtil.deleteFile(m_configDirTemp + GET_VERSION_FILE);
            m_swdlUtil.deleteFile(m_configDirTemp + GET_TIMESTAMP_FILE); 
            m_swdlUtil.deleteFile(m_configDirTemp + SET_TIMESTAMP_FILE);
            m_swdlUtil.deleteFile(m_configDirTemp + PROGRAM_MODE_FILE);
            m_swdlUtil.deleteFile(m_configDirTemp + FLASHING_STATUS_FILE);
                        
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit EthernetDownloadTask()");
        }
    }

// =============================================================================
// ========================  ModemNormalModeTask  ===========================
// =============================================================================
  /**
   * Task for getting normal mode in station for modem communication
   */
  class ModemNormalModeTask 
  {
    /**
     * Modem version of the normal-mode task. It follows the serial sequence, and on every exit it
     * cancels an active modem connection, or closes SLIP when no modem connection is active.
     */
    ModemNormalModeTask() {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ModemNormalModeTask()");

      backupConnectionInfo();
      closePortIfSettingsHasChanged();
      updateConnectionInfo();

      if (checkForPrompt()) {
        restoreConnectionInfo();
        // The prompt check may have left a modem connection up, so it is cancelled before the
        // error is reported.
        if(ModemDeviceObject.isModemConnectionActive())
		    ModemDeviceObject.cancelConnection();
        setErrorCondition("Device is Already in Normal Mode");
        return;
      }

      try {
        if (openSlipConnection()) {
          updateGuiStatus("Sending Normal Mode command file to device ");

          // Generate normal mode command file
          String tmpConfigPath = m_configDirTemp;
          if (!tmpConfigPath.endsWith(System.getProperty("file.separator")))
            tmpConfigPath += System.getProperty("file.separator");

          boolean stat = m_swdlUtil.createCmdFile(
              5, tmpConfigPath
                  + NORMAL_MODE_FILE, null, null);
          if (!stat) {
            setErrorCondition(-202);
          } else {
            openFtpConnection();
            Object[] args = { null, null };
            args[0] = tmpConfigPath + NORMAL_MODE_FILE;
            args[1] = DEV_CMD_PATH + NORMAL_MODE_FILE;
            DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);

            if (response.getError() != 0) {
              setErrorCondition(response.getError());
            } else {
              resetState();
              setStatusMessage("Normal Mode command sent");
            }

            closeFtpConnection();
            Thread.sleep(3000);
            m_swdlUtil.deleteFile(tmpConfigPath + NORMAL_MODE_FILE);
          }
        }
      } catch (Exception e) {
        Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE,
            "ModemNormalModeTask: " + e.toString());
      } finally {
          // cancel an active modem connection, otherwise close the SLIP connection
          if(ModemDeviceObject.isModemConnectionActive())
              ModemDeviceObject.cancelConnection();
          else
              closeSlipConnection();
        restoreConnectionInfo();
      }

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ModemNormalModeTask()");
    }
  }

// =============================================================================
// ========================  ModemEraseTask  ================================
// =============================================================================
  /**
   * Erase flash task for modem communication
   */
  class ModemEraseTask 
  {
    /**
     * Modem version of the erase task. A prompt forces programming mode first, and when that fails
     * the modem connection is cancelled before returning.
     */
    ModemEraseTask() {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ModemEraseTask()");

      backupConnectionInfo();
      closePortIfSettingsHasChanged();
      updateConnectionInfo();

      try {  
          if(checkForPrompt())
          {
              if(!serialSetFlashMode(FORCE_BOOT1))
              {
                  restoreConnectionInfo();
                  if(ModemDeviceObject.isModemConnectionActive())
			          ModemDeviceObject.cancelConnection();
                  return;                  
              }
          }
        if (openSlipConnection()) {
          updateGuiStatus("Sending erase flash command file to device ");

          // Generate erase flash command file
          String tmpConfigPath = m_configDirTemp;
          if (!tmpConfigPath.endsWith(System.getProperty("file.separator")))
            tmpConfigPath += System.getProperty("file.separator");

          boolean stat = m_swdlUtil.createCmdFile(
              6, tmpConfigPath
                  + ERASE_FLASH_FILE, null, null);
          if (!stat) {
            setErrorCondition(-202);
          } else {
            openFtpConnection();
            Object[] args = { null, null };
            args[0] = tmpConfigPath + ERASE_FLASH_FILE;
            args[1] = DEV_CMD_PATH + ERASE_FLASH_FILE;
            DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);

            if (response.getError() != 0) {
              setErrorCondition(response.getError());
            } 
            else {              
              resetState();
              setStatusMessage("Erase firmware command sent");
            }
            
            closeFtpConnection();
            m_swdlUtil.deleteFile(tmpConfigPath + ERASE_FLASH_FILE);            
          }
        }
      } catch (Exception e) {
          Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "ModemEraseTask: " + e.toString());        
      } finally {
          // cancel an active modem connection, otherwise close the SLIP connection
          if(ModemDeviceObject.isModemConnectionActive())
              ModemDeviceObject.cancelConnection();
          else
              closeSlipConnection();
          restoreConnectionInfo();
      }

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ModemEraseTask()");
    }
  }

// =============================================================================
// ========================  ModemDownloadTask  =============================
// =============================================================================
    /**
     * Download task for modem communication
     */
    class ModemDownloadTask
    {
        /**
         * Modem download state machine. It runs the same states as the serial task over the dialed
         * link, and also stops when isAbortRequested sees the idle state at the top of a pass.
         */
        ModemDownloadTask()
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ModemDownloadTask()");

            boolean commMode = false;
        
            boolean stat = false;
            
            boolean useTimestamp = true;
            
            int  iterations = 0;

            SwdlConfigData data = null;

            backupConnectionInfo();
            closePortIfSettingsHasChanged();
            updateConnectionInfo();
        
            // Determine station state - if in Normal Mode, 
            // stay in Normal Mode
            
            commMode = checkForPrompt();
            if (commMode) {
              m_stationMode = NORMAL_MODE;
              m_stationWasInNormalMode = true;  
            }
            else {
              m_stationMode = UNKNOWN_MODE;
              m_stationWasInNormalMode = false;
            }
            
            incProgressValue(10);
            
            try{
                int state = 0;
                
                while (true) {
                    if(Thread.interrupted()){
                        break;
                    }
                    
                    if(state == -1) {
                    	break;
                    }
                    
                    // Besides interruption, an abort that only reset the state also ends the loop
                    // here, without waiting for the next blocking call to fail.
                    if(isAbortRequested()) {
                    	break;
                    }
                    
                    switch(state) {
// =====================================      FILE PROCESSING      =================================================
//  >>State 0: Parses config info from user selected file					
						case 0:
							incProgressValue(10);
							if (parseConfigFile() != true) {
								state = -1;
								break;
							}
							
							if (validateFirmware() != true)
							{
								state = -1;
								resetState();
								setStatusMessage("Download aborted");
								break;
							}

							state++;
							break;

// >>State 1: Validates that the directory contains all config files
						case 1:
							incProgressValue(10);
							if (validateConfigDir() != true) {
								state = -1;
								break;
							}
							
							state++;

							break;

// >>State 2: Creates the commnd files from the config information
						case 2:
							incProgressValue(10);
							data = m_swdlUtil.getConfigData(iterations);

							if (buildCmdFile(data) != true) {
								state = -1;
								break;
							}

							state++;

							break;
						
// =====================================      FRONT PORT PROCESS       =================================================
// >>State 3: Retrieve firmware timestamp over the serial link
						case 3:
							// States 3 to 5 use the ASCII handler over the dialed link while the
							// device answers with a prompt, just as over the serial cable.
							if(m_stationMode==NORMAL_MODE)
							{
								incProgressValue(10);

								// get firmware time 
								stat = serialGetFirmwareTimestamp(data);
								
								state++;
							
								if( data.getSectionName().equalsIgnoreCase("[boot2]") &&  (stat) ) {
									if(!m_swdlUtil.compareVersion(m_deviceFwVersion, data.getFirmwareVersion())) {
										break;
									}
								 
									iterations ++;
									 state = 2;
									 setProgressValue(iterations * 100 + 30);
								}
							}
							else
								state++;
								
							break;

// >>State 4: Perform backplane ID validation						
						case 4:       
							if(m_stationMode==NORMAL_MODE)
							{
								if (serialValidateBpid(data.getBpidFilename()) != true) {
									state = -1;
									break;
								}

								state++;
							}
							else 
								state++;
							
							break;
		
// >>State 5: Sets flash mode; and turns SLIP on						
						case 5:
							if(m_stationMode==NORMAL_MODE)
							{
								if (serialSetFlashMode(data) != true) {
									state = -1;
									break;
								}
								state++;
							}
							else 
								state++;
							
							break;								
							
// =====================================     BACK PORT PROCESS      =================================================
// >>State 6: Opens the SLIP connection								
						case 6:
							// The SLIP connect here dials again after the reset. Each connect or
							// close involves pauses of at least 10 seconds, so these states take
							// noticeably longer than over a cable.
							if (openSlipConnection() != true) {
								state = -1;
								break;
							}
							
							state++;
							m_stationMode = FLASH_MODE; 
							break;

// >>State 7: Retrive firmware timestamp
						case 7: 
							if (m_stationWasInNormalMode != true) {
								incProgressValue(10);
			
								 //get firmware time 
								 useTimestamp = socketGetTimestamp(data);
								 state++;
								
								if( data.getSectionName().equalsIgnoreCase("[boot2]") ) {
									if(!m_swdlUtil.compareVersion(m_deviceFwVersion, data.getFirmwareVersion())) {
										break;
									}
									
									iterations ++;
									state = 2;
									setProgressValue(iterations * 100 + 30);
								}
							}
							else
								state++;
							
							break;

// >>State 8: Perform backplane ID validation														
						case 8:
							if (m_stationWasInNormalMode != true) {
								incProgressValue(10);
								
								if (socketValidateBpid(data.getBpidFilename()) != true) {
									state = -1;
									break;
								}
								
								state++;
							}
							else 
								state++;  
							
							break;

// >>State 9: Sets timestamp or flash moe depending on station														
						case 9:
							if (m_stationWasInNormalMode != true) {
								incProgressValue(10);
								if (useTimestamp == true) {
									if (socketSetTimestamp(useTimestamp) != true) {
										state = -1;
										break;
									}
									  
									state++;
								}
								else {
									if (socketSetFlashMode() != true) {
										state = -1;
										break;
									}
									  
									state++;
								}
							}
							else 
								state++; 
							
							break;
							
// >>State 10: Sets flash mode or the timestamp, whichever was not done in state 9						
						case 10:
							if (m_stationWasInNormalMode != true) {
								if (useTimestamp != true) {
									Thread.sleep(2000);
									socketSetTimestamp(useTimestamp);
									state++;
								}
								else {
									if (socketSetFlashMode() != true) {
										state = -1;
										break;
									}
									  
									state++;
								}
							}
							else  
								state++;
							  
							break;
							
// =======================     FILE TRANSMISSION TO FRONT AND BACK PORTS   =================================================
// >>State 11: Download firmware components to stations
						case 11:
							// Allow station to enter flash mode before sending data
							Thread.sleep(2000);
							
							incProgressValue(10);
							if (downloadFirmware(data) != true){
								state = -1;
								break;
							}
							else {
								if (data.waitForReset() != true) {
									iterations++;
									if (iterations >= m_swdlUtil.getDownloadIteration()) {
										setProgressValue(iterations * 100);
									}
									else {
										setProgressValue(iterations * 100 + 30);
									}
									state = 2;
								} else {
									state++;
								}
							}   
							
							break;            
					
// =====================================     SECONDARY PROCESSES      =================================================
// >>State 12: Waits for station to reset											
						case 12:  
							// The reset wait alternates prompt checks with SLIP attempts. Over a
							// modem each SLIP attempt pauses twice, which stretches every polling
							// pass.
							if (serialWaitForFirmwareProgramming() != true) {
								state = -1;
								break;
							}
							
							state++;
							
							break;
							
// >>State 13: Verify version in station is same as file downloaded					
						case 13:                 
							if(ASTROTAC_COMP_BR == m_deviceFamily) {
							
								iterations++;
								
								if (iterations >= m_swdlUtil.getDownloadIteration())
									setProgressValue(iterations * 100);
								else
									setProgressValue(iterations * 100 + 30);
									
								state = 2;    
								 
								break;
							}
							
							iterations++;
							
							if (iterations >= m_swdlUtil.getDownloadIteration())
								setProgressValue(iterations * 100);
							else
								setProgressValue(iterations * 100 + 30);
								
							updateGuiStatusNoInc("Validating firmware in device ");
							
							String fwVersion = null;
							if (m_stationMode == NORMAL_MODE) {
								if(serialGetFirmwareTimestamp(data)){
									fwVersion = m_deviceFwVersion;
								} 
							} else if (m_stationMode == FLASH_MODE) {
								fwVersion = socketGetFirmwareTimestamp(data, true);
							}							
								
							// Firmware must be successfully verified.
							if ((fwVersion == null) ||
								!m_swdlUtil.compareVersion(fwVersion,
																data.getFirmwareVersion())) {
								state = -1;
								setErrorCondition("Firmware Verification Failed! Firmware Version In Device Is " + fwVersion);
								break;
							}
								
							state = 2; 
						
							break;         
							                                                
					}
					
					Thread.yield(); // give chance to abort
					// Same completion rule as the serial task. Only an unfailed, unaborted run
					// that has counted every section reports "Download completed".
					if (iterations >= m_swdlUtil.getDownloadIteration() && getState() == SWDL_DOWNLOAD) {
					   state = -1;
					   resetState();
					   setStatusMessage("Download completed");
					}
                }
            } catch (Exception e) {
                Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "ModemDownloadTask: " + e.toString());        
            } finally {
                // cancel an active modem connection, otherwise close the SLIP connection
                if(ModemDeviceObject.isModemConnectionActive())
                    ModemDeviceObject.cancelConnection();
                else
                {
                    closeSlipConnection();
                }
                
            // The settings are restored and the temp command files deleted after the modem
            // connection or SLIP link is taken down, on every exit path.
            restoreConnectionInfo();

            m_swdlUtil.deleteFile(m_configDirTemp + GET_VERSION_FILE);
            m_swdlUtil.deleteFile(m_configDirTemp + GET_TIMESTAMP_FILE); 
            m_swdlUtil.deleteFile(m_configDirTemp + SET_TIMESTAMP_FILE);
            m_swdlUtil.deleteFile(m_configDirTemp + PROGRAM_MODE_FILE);
            }

            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ModemDownloadTask()");
        }
    }

// =============================================================================
// ========================  ModemSaveStatusTask  ===============================
// =============================================================================    
   /**
   * Save status file task for modem communication
   */    
    class ModemSaveStatusTask 
    {       
      /**
       * Modem version of save status. A device answering with a prompt gets its modem connection
       * cancelled and a message pointing to the status report screen, and otherwise the log is
       * fetched over SLIP as in the serial task.
       */
      ModemSaveStatusTask(String statusFile) {
          Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,   "Enter ModemSaveStatusTask()");
          
          backupConnectionInfo();
          closePortIfSettingsHasChanged();
          updateConnectionInfo();

          if (checkForPrompt()) {
            restoreConnectionInfo();
            if(ModemDeviceObject.isModemConnectionActive())
			        ModemDeviceObject.cancelConnection();
            setErrorCondition("Device is Already in Normal Mode. Please use the Status Report screen to view the status log.");
            return;
          }
          
          try {
              if (openSlipConnection() == true) {
                  updateGuiStatus("Sending save status command file to device ");
                  
                  // As in the serial task, statusFile must contain a separator, or substring
                  // throws and the exception is only logged.
                  String tmpConfigPath = statusFile.substring(0, statusFile.lastIndexOf(System.getProperty("file.separator")));
                  
                  // Generate save status command file
                  boolean stat = m_swdlUtil.createCmdFile(7, m_configDirTemp
                                                          + SAVE_STATUS_FILE, null, null);
                  if (!stat) {
                      setErrorCondition(-202);
                  }
                  else {
                      openFtpConnection();
                      Object[] args = {null, null};
                      args[0] = m_configDirTemp + SAVE_STATUS_FILE;
                      args[1] = DEV_CMD_PATH + SAVE_STATUS_FILE;
                      DataObject response = m_cmdHandler.processSyncRequest(FTP_PUT_REQUEST_KEY, args);
                      if (response.getError() == 0 ) {
                          // Now will retrieve status log
                          updateGuiStatus("Retrieving status file from device ");
                          Thread.sleep(3000);

                          // Request status log from device
                          args[0] = DEV_RAM_PATH + "error_log";
                          args[1] = statusFile;
                          
                          response = m_cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, args);
                          if (response.getError() == 0 ) {
                              resetState();
                              setStatusMessage("Status file is save as " + statusFile);                            
                          }
                      }
                      closeFtpConnection();
                      Thread.sleep(3000);
                      // The 3-second wait comes before the temp file is deleted and before the
                      // modem connection or SLIP link is taken down in finally.
                      m_swdlUtil.deleteFile(m_configDirTemp + SAVE_STATUS_FILE);
                      
                      if(response.getError()!=0)
                          setErrorCondition(response.getError());  
                  }        
              }
          } catch (Exception e) {
              Audit.audit(AUDIT_NONFATAL_EXCEPTION, FILE, "ModemSaveStatusTask: " + e.toString());                
          }
          finally {
            // cancel an active modem connection, otherwise close the SLIP connection
          if(ModemDeviceObject.isModemConnectionActive())
			        ModemDeviceObject.cancelConnection();
          else
              closeSlipConnection(); 
          restoreConnectionInfo();
          }
          
          Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ModemSaveStatusTask()");
      }
  }
}
