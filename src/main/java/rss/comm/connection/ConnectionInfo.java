package rss.comm.connection;

/**
 * Static holder of the settings of the current connection, filled from the connection screen and
 * connection.properties through ConnectionInfoObject, and read by the serial, modem and FTP code.
 * Some values are set and read under different names: setPort/getSerialPortName,
 * setBaudRate/getSerialPortbaudRate and setDeviceIpAddr/getDeviceIpAddress.
 */
public class ConnectionInfo
{
	/**
	 * 0 serial, 2 modem (RssConstants SERIAL_CONNECTION_TYPE and MODEM_CONNECTION_TYPE).
	 */
	private static int		m_connectionType		= 0;

	/**
	 * 0 not connected, 1 connected.
	 */
	private static int		m_connectionState		= 0;

	// The strings stay null until set; callers treat null as "not set".
	private static String	m_deviceType			= null;
	/**
	 * Each of these is one static value shared by every caller, so the last setter call wins.
	 */
	private static String	m_serialPortName		= null;
	private static String	m_serialPortBaudRate	= null;
	private static String	m_deviceIpAddress		= null;
	private static String	m_moscadMultiplier		= null;
	private static String	m_phoneNumber			= null;

	/**
	 * Not instantiated: all state is static.
	 */
	private ConnectionInfo()
	{
	}

	public static int getConnectionType()
	{
		return m_connectionType;
	}

	/**
	 * Any int is stored; nothing checks it against the known types.
	 */
	public static void setConnectionType(int connectionType)
	{
		m_connectionType = connectionType;
	}

	public static int getConnectionState()
	{
		return m_connectionState;
	}

	/**
	 * Any int is stored; nothing checks it against 0 or 1.
	 */
	public static void setConnectionState(int connectionState)
	{
		m_connectionState = connectionState;
	}

	public static String getDeviceType()
	{
		return m_deviceType;
	}

	public static void setDeviceType(String deviceType)
	{
		m_deviceType = deviceType;
	}

	/**
	 * The port name, such as "COM1", that the serial line is opened on.
	 */
	public static String getSerialPortName()
	{
		return m_serialPortName;
	}

	/**
	 * Stored as the value that getSerialPortName returns.
	 */
	public static void setPort(String port)
	{
		m_serialPortName = port;
	}

	/**
	 * The baud rate as decimal text, such as "9600".
	 */
	public static String getSerialPortbaudRate()
	{
		return m_serialPortBaudRate;
	}

	/**
	 * Stored as the value that getSerialPortbaudRate returns.
	 */
	public static void setBaudRate(String baudRate)
	{
		m_serialPortBaudRate = baudRate;
	}

	/**
	 * The station's IP address for FTP and ping, set by software download.
	 */
	public static String getDeviceIpAddress()
	{
		return m_deviceIpAddress;
	}

	/**
	 * Stored as the value that getDeviceIpAddress returns.
	 */
	public static void setDeviceIpAddr(String ipAddress)
	{
		m_deviceIpAddress = ipAddress;
	}

	public static String getMoscadMultiplier()
	{
		return m_moscadMultiplier;
	}

	/**
	 * The serial port reads the response time multiplier from the system property
	 * MOSCAD_MULTIPLIER, so the value is published there as well.
	 */
	public static void setMoscadMultiplier(String moscadMultiplier)
	{
		m_moscadMultiplier = moscadMultiplier;
		// System.setProperty throws NullPointerException for a null value. A null multiplier
		// therefore clears the field above and then throws.
		System.setProperty("MOSCAD_MULTIPLIER", moscadMultiplier);
	}

	/**
	 * The number the modem dials, as typed in the connection screen.
	 */
	public static String getPhoneNumber()
	{
		return m_phoneNumber;
	}

	public static void setPhoneNumber(String phoneNumber)
	{
		m_phoneNumber = phoneNumber;
	}
}
