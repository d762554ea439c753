/*
 * Static facade between connection settings and ConnectionInfo: each getter re-reads a value from
 * ConnectionInfo, stores it in the matching public static field and returns it, and each setter
 * stores its argument in that field and then forwards it to ConnectionInfo. The fields therefore
 * only mirror the last get or set, while ConnectionInfo holds the value that later reads return.
 * Connection type is translated between the strings "serial"/"modem" and the
 * SERIAL_CONNECTION_TYPE/MODEM_CONNECTION_TYPE codes, and setting the connection state also
 * updates the main window's status bar.
 */
package rss.comm.cs;

import rss.audit.Audit;
import rss.comm.connection.ConnectionInfo;
import rss.util.RssConstants;

public class ConnectionInfoObject implements RssConstants{

    private final static String FILE = "ConnectionInfoObject";

	/**
	 * These fields are public, non-final and shared by all callers; assigning one directly changes
	 * only this cache and not ConnectionInfo, and the next getter call overwrites it. The strings
	 * start null and m_connectionState starts at 0 until the first get or set.
	 */
	public static String m_connectionType = null;
	public static String m_deviceType = null;
	public static String m_port = null;
	public static String m_baudRate = null;
	public static String m_ipAddress = null;
    public static String m_moscadMultiplier = null;
    public static String m_phoneNumber = null;
    public static int m_connectionState = 0;

  /**
   * All members are static, so an instance carries no state; constructing one only writes the two
   * audit entries.
   */
  public ConnectionInfoObject()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ConnectionInfoObject ");
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ConnectionInfoObject ");
	}


	/**
	 * Unlike the other accessors this one writes no audit entries; it copies ConnectionInfo's
	 * state into m_connectionState and returns it.
	 */
	public static int getConnectionState (){

		m_connectionState=ConnectionInfo.getConnectionState();
		return m_connectionState;
	}

    public static String getConnectionType (){

    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getConnectionType ");
	      // Only SERIAL_CONNECTION_TYPE maps to "serial"; any other code, including
	      // MODEM_CONNECTION_TYPE, is reported as "modem".
	      if (ConnectionInfo.getConnectionType() == SERIAL_CONNECTION_TYPE)
             m_connectionType =  "serial";
        else
             m_connectionType =  "modem";
		// The returned string is always lowercase "serial" or "modem", whatever casing
		// setConnectionType was given.
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getConnectionType m_connectionType "+m_connectionType);
		return m_connectionType;
    }

    public static String getDeviceType (){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getDeviceType ");
    	m_deviceType = ConnectionInfo.getDeviceType ();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getDeviceType m_deviceType "+m_deviceType);
      return m_deviceType;
    }

    public static String getPort (){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getPort ");
    	m_port = ConnectionInfo.getSerialPortName ();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getPort m_port "+m_port);
      return m_port;
    }

    public static String getBaudRate (){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getBaudRate ");
    	m_baudRate = ConnectionInfo.getSerialPortbaudRate();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getBaudRate m_baudRate "+m_baudRate);
      return m_baudRate;
    }

    public static String getIpAddress() {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getIpAddress ");
    	m_ipAddress = ConnectionInfo.getDeviceIpAddress();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getIpAddress m_ipAddress "+m_ipAddress);
      return m_ipAddress;
    }

    public static String getMoscadMultiplier (){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter m_moscadMultiplier ");
    	m_moscadMultiplier = ConnectionInfo.getMoscadMultiplier();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit m_moscadMultiplier m_moscadMultiplier "+m_moscadMultiplier);
      return m_moscadMultiplier;
    }

    public static String getPhoneNumber (){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getPhoneNumber() ");
    	m_phoneNumber = ConnectionInfo.getPhoneNumber();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getPhoneNumber() m_phoneNumber "+m_phoneNumber);
      return m_phoneNumber;
    }

    public static void setConnectionType (String g_connectionType){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setConnectionType g_connectionType "+g_connectionType);
      // The caller's raw string is cached, so after setConnectionType("SERIAL") m_connectionType
      // holds "SERIAL" until getConnectionType overwrites it with "serial". Because the field is
      // assigned first, a null argument is cached and then throws NullPointerException before
      // ConnectionInfo is touched.
      m_connectionType = g_connectionType;
      // The match ignores case and any string other than "serial" selects the modem type, so a misspelled
      // type silently becomes a modem connection.
      if (m_connectionType.equalsIgnoreCase("serial"))
          ConnectionInfo.setConnectionType (SERIAL_CONNECTION_TYPE);
      else
          ConnectionInfo.setConnectionType (MODEM_CONNECTION_TYPE);
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setConnectionType ");
    }

    public static void setDeviceType (String g_deviceType){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setDeviceType g_deviceType "+g_deviceType);
    	// Like the other string setters, the value is passed to ConnectionInfo unchanged with no
    	// validation here, so a null is cached and forwarded as is.
    	m_deviceType = g_deviceType;
    	ConnectionInfo.setDeviceType (m_deviceType);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setDeviceType ");
    }

    public static void setPort (String g_port){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setPort g_port "+g_port);
    	m_port = g_port;
    	ConnectionInfo.setPort (m_port);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setPort ");
    }

    public static void setBaudRate (String g_baudRate){
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setBaudRate g_baudRate "+g_baudRate);
      // The baud rate stays a String on both sides, so a value such as "9600" is neither parsed
      // nor range-checked here.
      m_baudRate= g_baudRate;
   	ConnectionInfo.setBaudRate (m_baudRate);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setBaudRate ");
    }

    public static void setIpAddress (String g_ipAddress) {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setIpAddress g_ipAddress "+g_ipAddress);
    	m_ipAddress = g_ipAddress;
      ConnectionInfo.setDeviceIpAddr (m_ipAddress);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setIpAddress ");
    }

    public static void setMoscadMultiplier(String g_moscadMultiplier) {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setMoscadMultiplier g_moscadMultiplier "+g_moscadMultiplier);
      // The multiplier is likewise stored and forwarded as text without parsing.
      m_moscadMultiplier = g_moscadMultiplier;
      ConnectionInfo.setMoscadMultiplier(m_moscadMultiplier);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setMoscadMultiplier ");
    }

    public static void setPhoneNumber(String g_phoneNumber) {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setPhoneNumber() g_phoneNumber "+g_phoneNumber);
      m_phoneNumber = g_phoneNumber;
      ConnectionInfo.setPhoneNumber(m_phoneNumber);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setPhoneNumber() ");
    }
    
    /**
     * Writes the state straight through to ConnectionInfo with no audit entries or range check, and
     * shows it in the main window's status bar.
     */
    public static void setConnectionState (int g_connectionState)
  	{
  		m_connectionState = g_connectionState;
  		ConnectionInfo.setConnectionState(m_connectionState);
  		// ConnectionInfo is updated first; the status bar then gets true only for CONNECTED_STATE,
  		// and every other state value shows as not connected.
  		rss.gui.shell.RssMain.getInstance().getStatusBar().setConnected(m_connectionState == CONNECTED_STATE);
  	}

}
