package rss.util;

/**
 * This class contains the constants used all over
 * the RSS applications.
 * 
 */
public interface RssConstants
{
	//operation names
	public static final String OPEN_OPERATION = "open";
	/**
	 * These operation names are the same text as the menu identifiers below, except SAVE_AS, which
	 * is "saveAs" rather than "save as".
	 */
	public static final String CLOSE_OPERATION = "close";
	public static final String SAVE_OPERATION = "save";
	public static final String SAVE_AS_OPERATION = "save as";
	public static final String WRITE_OPERATION = "write configuration to device";
	public static final String READ_OPERATION = "read configuration from device";
	public static final String SYSTEM_TYPE_OPERATION = "select system type";
	public static final String MERGE_WILDCARD_DATA_FROM_FILE_OPERATION = "Merge WildCard Data From File";
	public static final String EXIT_OPERATION = "exit";
	public static final String REPORT_OPERATION = "report";
	public static final String PROPERTIES_OPERATION = "properties";
	public static final String CONNECTION_CONFIG_OPERATION = "Connection Configuration";
	public static final String SOFTWARE_DOWNLOAD_OPERATION = "Software Download";
	public static final String MANAGER_NTP_OPERATION = "Manager/NTP Definition";
	public static final String DEVICE_DATE_OPERATION = "Set Device Date And Time";
	public static final String DEVICE_IP_OPERATION = "Set Device IP Address";
	public static final String CHANGE_CODEPLUG_VERSION = "Change Codeplug Version";
	public static final String DSR_CCV_OPERATION = "Change Codeplug Version (DSR)";
	public static final String DSR_READ_OPERATION = "DSR Read";
	public static final String STATION_ENABLE_DISABLE_OPERATION = "Enable/Disable Station";
	public static final String DEVICE_PASSWORD_OPERATION = "Set Device Password";
	public static final String FIND_FIELD_OPERATION = "Find Device Fields";
	
	//service screen names
	public static final String VERSION_SERVICE_SCREEN = "Version Screen";
	public static final String ALIGN_SERVICE_SCREEN = "Alignment Screen";
	public static final String METER_SERVICE_SCREEN = "Metering Screen";
	public static final String STATUS_REPORT_SERVICE_SCREEN = "Status Report Screen";
	public static final String TEST_AND_MEAS_SERVICE_SCREEN = "Test And Measurement Screen";
	public static final String STATUS_PANEL_SERVICE_SCREEN = "Status Panel Screen";
	public static final String DIAGNOSTICS_SERVICE_SCREEN = "Diagnostics Screen";
	
	/**
	 * OK and the -1 codes are separate constants that happen to share values.
	 */
	public static final int OK = 0;
	public static final int NOT_APPLICABLE = -1;
	public static final String SCREEN_ERROR_DISPLAY_STR = "Error!";
	public static final int CP_FIELD_ERROR = -1;
	
	//audit levels, overridable through system properties
	public static final int AUDIT_FATAL_EXCEPTION = Integer.parseInt(System.getProperty("css.audit.fatalException", "3"));
	public static final int AUDIT_UNEXPECTED_CONDITION = Integer.parseInt(System.getProperty("css.audit.unexpectedCondition", "5"));
	public static final int AUDIT_NONFATAL_EXCEPTION = Integer.parseInt(System.getProperty("css.audit.nonFatalException", "7"));
	public static final int AUDIT_COMMAND_PROTOCOL = Integer.parseInt(System.getProperty("css.audit.commandProtocol", "8"));
	public static final int AUDIT_ASCII_PROTOCOL = Integer.parseInt(System.getProperty("css.audit.asciiProtocol", "10"));
	public static final int AUDIT_SNMP_PROTOCOL = Integer.parseInt(System.getProperty("css.audit.snmpProtocol", "11"));
	public static final int AUDIT_FTP_PROTOCOL = Integer.parseInt(System.getProperty("css.audit.ftpProtocol", "12"));
	public static final int AUDIT_BACKEND = Integer.parseInt(System.getProperty("css.audit.backend", "13"));
	public static final int AUDIT_APP_ENTER_METHOD = Integer.parseInt(System.getProperty("css.audit.enterApp", "14"));
	/**
	 * Entry and exit levels default to the same value, so both are enabled or disabled together.
	 */
	public static final int AUDIT_APP_EXIT_METHOD = Integer.parseInt(System.getProperty("css.audit.exitApp", "14"));
	public static final int AUDIT_ENTER_METHOD = Integer.parseInt(System.getProperty("css.audit.enterMethod", "15"));
	public static final int AUDIT_EXIT_METHOD = Integer.parseInt(System.getProperty("css.audit.exitMethod", "15"));
	
	public static final int NO_WAIT = -1;
	public static final int ADD_ERROR_ARG = -1;
	public static final String EXIT_SCREEN = "X";
	public static final String INITIALIZE_SCREEN = "INI";
	public static final String PANEL_SEPARATOR = ".";
	/**
	 * Each string flag pairs with the int of the same meaning: -1 means with error argument and -2
	 * means only the error argument.
	 */
	public static final String WITH_ERROR_ARGUMENT_STR = "-1";
	public static final String ONLY_ERROR_ARGUMENT_STR = "-2";
	public static final int WITH_ERROR_ARGUMENT_INT = -1;
	public static final int ONLY_ERROR_ARGUMENT_INT = -2;
	
	//number keys
	/** Unsolicited message Pipe */
	public final static String MESSAGE_PIPE = "realTimeDataPipe";
	
	/** Start session key - prepares unsolicited messages pipe */
	public final static int START_SESSION_KEY = 10001;
	
	/** Stop session key - close unsolicited messages pipe */
	public final static int STOP_SESSION_KEY = 10002;
	
	/** Map for common services initialization */
	public final static String COMMON_SERVICE_INITIALIZATION = "Common Service Initialization";
	
	//connection types and states
	public static final int SERIAL_CONNECTION_TYPE = 0;
	/**
	 * The serial and default connection types share the value 0.
	 */
	public static final int MODEM_CONNECTION_TYPE = 2;
	public static final int DEFAULT_CONNECTION_TYPE = 0;
	public static final int NOT_CONNECTED_STATE = 0;
	public static final int CONNECTION_FAILED_STATE = -1;
	public static final int CONNECTED_STATE = 1;
	public static final int MOSCAD_MULTIPLIER = 1;
	public static final String SERIAL_CONNECTION_STRING = "serial";
	public static final String ETHERNET_CONNECTION_STRING = "ethernet";
	public static final String MODEM_CONNECTION_STRING = "modem";
	
	//FTP arguments and operations
	public static final String FTP_SOURCE_ARG = "source";
	public static final String FTP_DESTINATION_ARG = "destination";
	public static final String FTP_BUFFER_ARG = "buff";
	/**
	 * The session-based FTP operations are 1–6 and the single-call ones are 7–10. Each put/get
	 * pair has a to/from-buffer variant.
	 */
	public static final int FTP_OPEN_SESSION_OPERATION = 1;
	public static final int FTP_CLOSE_SESSION_OPERATION = 2;
	public static final int FTP_GET_SESSION_OPERATION = 3;
	public static final int FTP_GET_TO_BUFF_SESSION_OPERATION = 4;
	public static final int FTP_PUT_SESSION_OPERATION = 5;
	public static final int FTP_PUT_FROM_BUFF_SESSION_OPERATION = 6;
	public static final int FTP_GET_OPERATION = 7;
	public static final int FTP_GET_TO_BUFF_OPERATION = 8;
	public static final int FTP_PUT_OPERATION = 9;
	public static final int FTP_PUT_FROM_BUFF_OPERATION = 10;
	
	public static final String DEVICE_OID_PARAM_NAME = "deviceOidParName";
	
	/**
	 * perform the Get operation
	 */
	public static final int GET_KEY = 1004;
	
	/** 
	 * perform the Set operation
	 */
	public static final int SET_KEY = 1005;	
	
	/**
	 * perform the GetNext operation required for looping on a 
	 * Dynamic list of OIDs
	 */
	public static final int GETNEXT_KEY = 1006;
	
	/**
	 * The keys 1001–1014 form one numbering space, so a new key must not reuse any of these
	 * values.
	 */
	public static final int STARTSESSION_KEY = 1007;
	public static final int STOPSESSION_KEY = 1008;

    /**
     * Perform the GetNext operation required for looping on a 
     * static list of OIDs
     */
    public static final int STATIC_GETNEXT_KEY = 1014;
	
	public static final int ADD_DEVICE_OID = 1009;	
	/**
	 * Perform the Set operation
	 */
	public static final int DYNAMIC_SET_KEY = 1010;
	/**
	 * Perform the Get operation
	 */
	public static final int DYNAMIC_GET_KEY = 1011;

	/**
	 * Add LSS OIDs to the Serialized Device file 
	 */
	public static final int ADD_LSS_OIDS = 1001;
    
	/**
	 * Add CM OIDs to the Serialized Device file 
	 */
	public static final int ADD_CM_OIDS = 1002;	
    
	/**
	 * Add SSC OIDs to the Serialized Device file 
	 */
	public static final int ADD_SSC_OIDS = 1003;
    
	/**
	 * Add ISR OIDs to the Serialized Device file 
	 */
	public static final int ADD_ISR_OIDS = 1012;
    
	/**
     * Add ISC OIDs to the Serialized Device file 
     */
    public static final int ADD_ISC_OIDS = 1013;
	
	//suffixes/prefix
	public final static String INSTANCE_ID_STRING = ".instanceId";
	
	//menu types
    /**
     * Method Id that identifies the "Open" menu selection
     */
    public static final String OPEN = "open";
 
    /**
     * Method Id that identifies the "Save" menu selection
     */
    public static final String SAVE = "save";
 
    /**
     * Method Id that identifies the "Save As" menu selection
     */
    public static final String SAVE_AS = "saveAs";
 
    /**
     * Method Id that identifies the "Read Configuration From Device" menu selection
     */
    public static final String READ_CONFIGURATION_FROM_DEVICE = "read configuration from device";
 
    /**
     * Method Id that identifies the "Write Configuration To Device" menu selection
     */
    public static final String WRITE_CONFIGURATION_TO_DEVICE = "write configuration to device";
 
    /**
     * Method Id that identifies the "Report" menu selection
     */
    public static final String REPORT = "report";
 
    /**
     * Method Id that identifies the "Properties" menu selection
     */
    public static final String PROPERTIES_MENU = "properties";	
    
    /**
     * Used for calling the appropriate metadata file when adding devices
     */
    public static final String LSS_METADATA = "lss_metadata.zip";
    /**
     * Each metadata archive name pairs with the device name constant that has the same prefix
     * below.
     */
    public static final String CM_METADATA = "cm_metadata.zip";
    public static final String ISC_METADATA = "isc_metadata.zip";
    public static final String ISR_METADATA = "isr_metadata.zip";
    public static final String SSC_METADATA = "ssc_metadata.zip";
    public static final String CR_METADATA = "cr_metadata.zip";
	
    /**
     * Unknown used in the case one ERROR is thrown
     */
    public static final String UNKNOWN = "UNKNOWN";
    
    /**
     * Device Types names
     */
    public static final String SSC_DEVICE_NAME = "MTC 9600";
    public static final String ISC_DEVICE_NAME = "PSC 9600";
    public static final String ISR_DEVICE_NAME = "ISR";
    public static final String LSS_DEVICE_NAME = "STR 3000 Simulcast Radio";
    public static final String CM_DEVICE_NAME = "ASTRO-TAC 9600";
    /**
     * The IR and CR names hold the same text as NEW_IR_DEVICE_NAME, NEW_IR60_DEVICE_NAME and
     * NEW_CR_DEVICE_NAME, so comparisons cannot tell the old and new constants apart.
     */
    public static final String IR_DEVICE_NAME = "INTELLIREPEATER";
    public static final String IR60_DEVICE_NAME = "INTELLIREPEATER 6.0";
    public static final String CR_DEVICE_NAME = "Conventional Repeater";
    public static final String QUANTAR_HARDWARE = "Quantar Hardware";
    public static final String STR_HARDWARE = "STR Hardware";
	    
    public static final String IR30_DEVICE_NAME = "INTELLIREPEATER 3.0/3.5";
    public static final String IR203_DEVICE_NAME = "INTELLIREPEATER 2.0.3/2.7E";
    public static final String TRKSN_DEVICE_NAME = "TRUNKING (6809 SMARTNET)";
    public static final String TRKSZ_DEVICE_NAME = "TRUNKING (6809 SMARTZONE)";
	public final static String DSSIII_DEVICE_NAME = "DSSIII";
    public final static String CONV_DEVICE_NAME = "CONVENTIONAL";
    public final static String QDBS_DEVICE_NAME = "QUANTAR DATA BASE STATION";
    
    //New device typenames for CSS	
    public final static String NEW_ISR_DEVICE_NAME = "ASTRO\u00AE25 Repeater Site Base Radio";
    public final static String NEW_LSS_DEVICE_NAME = "ASTRO\u00AE25 Multisite Base Radio";
    public final static String NEW_SSC_DEVICE_NAME =  "ASTRO\u00AE25 Multisite Controller";
    public final static String NEW_ISC_DEVICE_NAME = "ASTRO\u00AE25 Repeater Site Controller";
    public final static String NEW_CM_DEVICE_NAME = "ASTRO\u00AE25 Comparator";
	
    public final static String NEW_IR_DEVICE_NAME = "INTELLIREPEATER";
    public final static String NEW_IR60_DEVICE_NAME = "INTELLIREPEATER 6.0";
    public final static String NEW_CR_DEVICE_NAME = "Conventional Repeater";
    /*
     * String used to check redundancy
     */
    public static final String ACTIVE = "Active";
    public static final String STANDBY = "Standby";
    public static final String NON_REDUNDANT = "Non Redundant"; 

    /*
     * This constant is used in determination of error type, whether the error number
     * received from app is NAK number or UndefinedEntity thrown from generic engine.
     */
    public static final int UNDEFINED_ENTITY_ERR = -100;
	
    /** 
     * Common Constants for slipDlg
     */    
        public static final int BS_FRONT_PORT = 30000;
    /**
     * Port and SLIP codes run in order from 30000 to 30015. A new code must take the next free
     * value so it does not collide.
     */
    public static final int BS_BACK_PORT = 30001;
	    
    public static final int SLIP_WINDOWS_95 = 30002;
    public static final int SLIP_WINDOWS_98 = 30003;
    public static final int SLIP_WINDOWS_ME = 30004;
    public static final int SLIP_WINDOWS_NT = 30005;
    public static final int SLIP_WINDOWS_2K = 30006;
    public static final int SLIP_WINDOWS_XP = 30007;
    public static final int SLIP_CONNECTED = 30008;
    public static final int SLIP_DISCONNECTED = 30009;
    public static final int QNTR_FAMILY_BR = 30010;
    public static final int ASTROTAC_COMP_BR = 30011;
    public static final int SLIP_WINDOWS_VISTA = 30012;
    public static final int SLIP_WINDOWS_7 = 30013;
    public static final int SLIP_WINDOWS_8 = 30014;
    public static final int SLIP_WINDOWS_8_1 = 30015;
    
    //user prompts
    public static final String ENTERING_ALIGNMENT_SCREEN = "The station will automatically be put into Access Disable mode. A station reset will be required to return the station to Access Enabled. Do you want to continue ?";
    public static final String LEAVING_ALIGNMENT_SCREEN = "To leave the Alignment Screens the RSS will Access Enable the Station and reset it. Do you want to continue ?";
    public static final String PASSWORD_INCORRECT_PROMPT = "The Password You Have Entered Does Not Match The Connected Device Password.";
    public static final String MUST_ENTER_PASSWORD_PROMPT = "The Connected Device Is Password Protected. You Must Enter A Valid Password Before You Can Access The Device.";
}
