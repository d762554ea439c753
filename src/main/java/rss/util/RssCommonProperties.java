package rss.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class is used to hold data from Common Properties File
 * 
 */

public class RssCommonProperties {
	
	private static boolean initialized = false;
	private static String errorMsg = null;
	private static final String COMMON_PROPERTIES_FILE = "common.properties";
	private static String PROGRAM_FILES_DIR = null ;
	private static String PROGRAM_DATA_DIR = null ;
	private static String USER_DATA_DIR = null ;
	private static String OS_VERSION = null;
	private static final int COMMON_PROPERTIES_OBJ_SIZE = 4;
	private static final Properties c_commonProperties = new Properties();
	
	private RssCommonProperties(){}
	
	/**
	 * This method will do initialization of the Common Properties Data.
	 * 
	 * @return true, if initialization is successfully, otherwise returns false.
	 */
	public static boolean initialize() {
		// The file is looked up in the working directory, joined with the platform's file separator.
		File file = new File(System.getProperty("user.dir") + File.separator + COMMON_PROPERTIES_FILE);
		Object[] commonPropertiesObjs = new Object[COMMON_PROPERTIES_OBJ_SIZE];
		
		// The flag starts true, and each failure below clears it and sets errorMsg. errorMsg keeps
		// the last message set.
		initialized = true;
		
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				// Loading into the shared static Properties adds to and overwrites keys from
				// earlier calls. Keys are never cleared.
				c_commonProperties.load(fis);
				commonPropertiesObjs[0] = c_commonProperties.getProperty("rss.install_dir");
				commonPropertiesObjs[1] = c_commonProperties.getProperty("rss.data_dir");
				commonPropertiesObjs[2] = c_commonProperties.getProperty("rss.user_dir");
				commonPropertiesObjs[3] = c_commonProperties.getProperty("os.version");
				
				PROGRAM_FILES_DIR = (String)commonPropertiesObjs[0];
				PROGRAM_DATA_DIR = (String)commonPropertiesObjs[1];
				USER_DATA_DIR = (String)commonPropertiesObjs[2];
				OS_VERSION = (String)commonPropertiesObjs[3];
				
				// Every one of the four keys must be present. A missing key marks the file as
				// corrupted.
				for (int i = 0; i < COMMON_PROPERTIES_OBJ_SIZE; i++) {
					if(commonPropertiesObjs[i] == null) {
						initialized = false;
						errorMsg = "Common Properties file corrupted.";
					}
				}
				
				// If rss.install_dir is missing, this call throws NullPointerException. The
				// generic catch then replaces errorMsg. Otherwise the install directory must equal
				// the working directory, ignoring case.
				if (PROGRAM_FILES_DIR.compareToIgnoreCase(System.getProperty("user.dir")) != 0) {
					initialized = false;
					errorMsg = "Common Properties file corrupted.";				
				}
								
			} catch(IOException ie) {
				initialized = false;
				errorMsg = "(IOE)" + ie.getMessage();
			} catch(Exception e) {
				initialized = false;
				errorMsg = "(E) " + e.getMessage();
			}
		}
		else {
			initialized = false;
			errorMsg = "Common Properties file does not exist.";
		} 
		
		return initialized;
	}
		
	/**
	 * This returns null until initialize has recorded a failure.
	 */
	public static String getLastError() {
		return RssCommonProperties.errorMsg;
	}
	
	/** 
	 * This method returns the installed directory of RSS (Program Files Directory)
	 * 
	 * @return Program Files Directory as a string.
	 */
	public static String getProgramFilesDir() {
		return RssCommonProperties.PROGRAM_FILES_DIR;
	}
	
	/** 
	 * This method returns the Program Data Directory of RSS
	 * 
	 * @return Program Data Directory as a string.
	 */
	public static String getProgramDataDir() {
		return RssCommonProperties.PROGRAM_DATA_DIR;
	}

	/** 
	 * This method returns the User Data Directory of RSS
	 * 
	 * @return User Data Directory as a string.
	 */
	public static String getUserDataDir() {
		return RssCommonProperties.USER_DATA_DIR;
	}
	
	/**
	 * This method returns the Operating System version as a string.
	 * 
	 * @return Operating System version
	 */
	public static String getOsVersion() {
		return RssCommonProperties.OS_VERSION;
	}
}
