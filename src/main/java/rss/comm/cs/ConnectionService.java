/*
 * Keeps the settings used to reach a device and runs connection attempts: it loads and saves them
 * in connection.properties, copies them into ConnectionInfoObject, and shows them on a modal
 * ConnectionScreen dialog. connect() reads the file first; a serial link is checked at once on the
 * calling thread, while an inactive modem link opens the dialog instead. In the dialog, the
 * connect button copies the GUI fields into ConnectionInfoObject, picks a serial or modem device
 * object and starts a Connector thread; that thread either marks the state connected and saves the
 * file, or restores the snapshot taken when the dialog opened. All of this state is static, and
 * m_semaphore guards the updates to ConnectionInfoObject.
 */
package rss.comm.cs;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.comm.connection.ConnectionInfo;
import rss.comm.connection.ConnectionScreen;
import rss.comm.cs.ci.ConnectionInterface;
import rss.comm.cs.ci.ModemDeviceObject;
import rss.comm.cs.ci.SerialDeviceObject;
import rss.gui.shell.RssMain;
import rss.util.RSSException;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;

public class ConnectionService implements RssConstants, RssErrorCodes
{
  /**
   * Source name passed to every Audit.audit call in this class.
   */
  private static final String FILE = "ConnectionService";

  // Connection info array layout: 0 connection type, 1 device type, 2 baud rate, 3 port,
  // 4 IP address, 5 MOSCAD multiplier, 6 phone number
  private static final int CONNECTION_INFO_SIZE = 7;

  //Default Connection Settings
  private static final String CONNECTION_TYPE_DEFAULT_VALUE = "serial";
  private static final String DEVICE_TYPE_DEFAULT_VALUE = "ASTRO-TAC 9600";
  private static final String BAUD_RATE_DEFAULT_VALUE = "9600";
  private static final String PORT_DEFAULT_VALUE = "COM1";
  /**
   * IP address and phone number default to null, so slots 4 and 6 of a default array are null.
   */
  private static final String IP_ADDRESS_DEFAULT_VALUE = null;
  private static final String MOSCAD_MULTIPLIER_DEFAULT_VALUE = "1";
  private static final String PHONE_NUMBER_DEFAULT_VALUE = null;

  //----- Connection Screen itself which giving the user different options to chose from -----
  public static ConnectionScreen m_connectionScreen = new ConnectionScreen();
  
  //----- File on the System where the connection settings have been saved -----
  static File file = new File( RssCommonProperties.getProgramDataDir() + File.separator + "connection.properties");
  
  //----- A Table with Key = ConnectionType and Value = DeviceTypeList 
  static Hashtable m_devicesByConnection = new Hashtable();
  
  //----- Available Connection Types (Raw Data Format)
  public static String m_connectionType = null;

  //----- Available Device Types (Raw Data Format) 
  public static String m_deviceType = null;

  //----- Serial Baud Rate (Raw Data Format)
  public static String m_serialBaudRate = null;

  //----- Serial Port (Raw Data Format)
  public static String m_serialPort = null;

  //----- IP Address (Raw Data Format)
  public static String m_ipAddress = null;

  //----- Moscad Multiplier (Raw Data Format) 
  public static String m_moscadMultiplier = null;

  //----- Phone Number ( Raw Data Format) 
  public static String m_phoneNumber = null;

  /**
   * Device object for the current link; connect() and the connect button replace it, and
   * disconnect() and cancel use it.
   */
  private static ConnectionInterface m_connectionIfc;
  /**
   * Modal dialog that holds the connection screen; displayConnectionScreen creates it once and
   * reuses it afterwards.
   */
  private static JDialog m_window;
  /**
   * One Properties instance is shared by the file reader and writer, so keys loaded earlier stay
   * in it and are stored again by the next save.
   */
  private static final Properties c_connectionProperty = new Properties();
  /**
   * Settings read from the file each time the dialog opens; cancel and a failed attempt copy them
   * back into ConnectionInfoObject.
   */
  private static Object[] m_lastSuccessfulConnectionInfo = null;
  /**
   * Lock held while ConnectionInfoObject is changed from the Swing thread and from the Connector
   * thread.
   */
  private static Object m_semaphore = new Object();

  /**
   * Latest Connector started by the connect button; nothing in this class sets it back to null.
   */
  private static Connector m_connector = null;

  //------------------------------------------------------------------------------------------------------------------------------------------/
  //------------------------------------------------------------------------------------------------------------------------------------------/
  //  -----------------------------------   Get methods for retrieving the different properties for each connection--------------------

  public static String getConnectionType()
  {
    // These getters read ConnectionInfoObject, not the raw m_* fields, which are only set when the
    // file is loaded or defaults are applied.
    return ConnectionInfoObject.getConnectionType();
  }

  public static String getDeviceType()
  {
    return ConnectionInfoObject.getDeviceType();
  }

  public static String getSerialBaudRate()
  {
    return ConnectionInfoObject.getBaudRate();
  }

  public static String getSerialPort()
  {
    return ConnectionInfoObject.getPort();
  }

  public static String getPhoneNumber()
  {
    return ConnectionInfoObject.getPhoneNumber();
  }

  public static String getIPAddress()
  {
    return ConnectionInfoObject.getIpAddress();
  }

  public static String getMoscadMultiplier()
  {
    return ConnectionInfoObject.getMoscadMultiplier();
  }

  //------------------------------------------------------------------------------------------------------------------------------------------/
  //-----------------------------------------------------PRIVATE CONSTRUCTOR-----------------------------------------------------------------/
  //------------------------------------------------------------------------------------------------------------------------------------------/

  private ConnectionService(String connectionType, String deviceType, String ipAddress)throws Exception{
    // Sets only three of the raw fields; the rest keep their values.
    m_connectionType = connectionType;
    m_deviceType = deviceType;
    m_ipAddress = ipAddress;
  }
  
  
  
  public static boolean disconnect() throws RSSException
  {
    ConnectionInfo connectionInfo = null;  
    boolean recycleConnection = false;
    // Returns true when nothing is connected, the device object's result after a disconnect, and
    // false when connected but no device object exists.
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter disconnect()");
    // Any state other than CONNECTED_STATE returns true at once with nothing to disconnect.
    if (ConnectionInfoObject.getConnectionState() != CONNECTED_STATE )
      recycleConnection = true;
    else
      if (m_connectionIfc != null)
      {
        // After the device object answers, the state is set to NOT_CONNECTED whatever it returned.
        recycleConnection = m_connectionIfc.disconnect();
        updateConnectionInfo(false);
      }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit disconnect()");  
    return recycleConnection;  
  }


  public static boolean connect() throws RSSException
  {
    ConnectionInfo connectionInfo = null;  
    boolean recycleConnection = false;
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter connect()");
    // Loads the file into ConnectionInfoObject first; if the file is missing or unreadable, the
    // user sees an error dialog and the defaults are used.
    setConnectionInfoToInfoObj(getConnectionInfoFromFile());
    
    if(ConnectionInfo.getConnectionType() == SERIAL_CONNECTION_TYPE)
    {
      // An existing SerialDeviceObject is reused; a modem object or null is replaced by a new
      // SerialDeviceObject.
      if (m_connectionIfc != null && !(m_connectionIfc instanceof SerialDeviceObject))
        m_connectionIfc = new SerialDeviceObject();
      else
      if (m_connectionIfc == null)
        m_connectionIfc = new SerialDeviceObject();
      // A null screen is passed because no dialog is open on this path.
      recycleConnection = m_connectionIfc.checkPhysicalConnection(null); 
      if (recycleConnection)
      {
        // Marks the state connected and saves the settings, with no success message and without
        // closing the screen.
        updateConnectionInfoInternal(true);
      }  
    }
    else 
    if(ConnectionInfo.getConnectionType() == MODEM_CONNECTION_TYPE)
    {
      // An inactive modem opens the dialog, which blocks and throws RSSException if the user
      // leaves without a started, uncancelled attempt.
      if (!ModemDeviceObject.isModemConnectionActive())
      {
        changeConnection();
      }
      
      // True if either kind of link is active after the dialog; a connection type that is neither
      // serial nor modem returns false.
      recycleConnection = (SerialDeviceObject.isSerialConnectionActive() || ModemDeviceObject.isModemConnectionActive()); 
    }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit connect()");  
    return recycleConnection;  
  }
  
  
  /**
   * Display the connection screen to allow user to adjust the
   * connection settings for connecting to a device
   */
  public static void changeConnection() throws RSSException
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter changeConnection()");  
    // The dialog starts from the saved file, not from whatever ConnectionInfoObject currently
    // holds.
    displayConnectionScreen(getConnectionInfoFromFile());
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit changeConnection()");  
  }
  
  public static void connect(String g_connectionType, String g_deviceType,
                             String g_port, String g_baudRate,
                             String g_ipAddress, String g_phoneNumber)             throws RSSException
  {
      
    String debugString = "Enter connect():" + "g_connectionType" + 
      g_connectionType + "g_deviceType" + g_deviceType + 
      "g_port" + g_port + "g_baudRate" + g_baudRate + 
      "g_ipAddress" + g_ipAddress + "g_phoneNumber" + g_phoneNumber;
    // Only stores the settings; it does not try to connect.
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, debugString);  
      
    // For example, ("modem", "X", "COM2", "19200", ip, "555") gives slots
    // {"modem","X","19200","COM2",ip,"1","555"}; the multiplier is always the default "1".
    Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];
    connectionInfo[0] = g_connectionType;
    connectionInfo[1] = g_deviceType;
    connectionInfo[2] = g_baudRate;
    connectionInfo[3] = g_port;
    connectionInfo[4] = g_ipAddress;
    connectionInfo[5] = MOSCAD_MULTIPLIER_DEFAULT_VALUE;
    connectionInfo[6] = g_phoneNumber;
    // The IP address in slot 4 is dropped here, because setConnectionInfoToInfoObj does not read
    // it.
    setConnectionInfoToInfoObj(connectionInfo);
  }

  /**
   * The array must hold at least 7 entries, and slots 0-3 and 5 must not be null, or toString()
   * throws NullPointerException. A null phone number in slot 6 is stored as an empty string.
   * Slot 4, the IP address, is not used.
   */
  public static  void setConnectionInfoToInfoObj(Object[] connectionInfo)
   {
    String debugString = "Enter setConnectionInfoToInfoObj():" + connectionInfo;
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, debugString);  
    ConnectionInfoObject.setConnectionType(connectionInfo[0].toString());
    ConnectionInfoObject.setDeviceType(connectionInfo[1].toString());
    ConnectionInfoObject.setBaudRate(connectionInfo[2].toString());
    ConnectionInfoObject.setPort(connectionInfo[3].toString());
    ConnectionInfoObject.setMoscadMultiplier(connectionInfo[5].toString());
    ConnectionInfoObject.setPhoneNumber(connectionInfo[6] == null ? "" : connectionInfo[6].toString());
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setConnectionInfoToInfoObj()");  
  }

  /**
   * The caller passes the settings to show; the snapshot used for a later restore is read from the
   * file again, so a missing file shows its error dialog a second time.
   */
  private static void displayConnectionScreen(Object[] info)
      throws RSSException
  {
    String debugString = "Enter displayConnectionScreen():" + info;
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, debugString);  
    m_connectionScreen.setConnectionInfoOnGUI(info);
    m_lastSuccessfulConnectionInfo = getConnectionInfoFromFile();

    if (m_window == null)
    {
      // Owned by the main window and modal, so show() below blocks the caller until the dialog is
      // hidden or disposed.
      m_window = new JDialog(RssMain.getInstance(), "Connection Screen",true);
      m_window.pack();
      m_window.setSize(430,450);
      m_window.setResizable(false);
    }

    m_window.setLocationRelativeTo(RssMain.getInstance());
    m_connectionScreen.displayConnectionScreen(m_window,m_connectionScreen);
    // The screen is added to the content pane each time the dialog is shown.
    m_window.getContentPane().add(m_connectionScreen, BorderLayout.CENTER);
    // A connector left from an earlier dialog is marked cancelled so it cannot count as a success
    // for this one.
    if (m_connector != null)
    m_connector.m_isCancel = true;
    m_window.show();  // block until m_window gets disposed
    
    // Returns normally only if the connect button started a new Connector during this dialog and
    // nothing cancelled it; otherwise the caller gets an aborting RSSException.
    if (m_connector == null || m_connector.m_isCancel)
    {
      throw new RSSException(true, false, "write_operation_aborted");
    }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit displayConnectionScreen()");  
  }

  /**
   * Unlike the file reader, this snapshot includes the IP address in slot 4.
   */
  private static Object[] getConnectionInfoFromInfoObj()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getConnectionInfoFromInfoObj()");  
    Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];
    connectionInfo[0]  = ConnectionInfoObject.getConnectionType();
    connectionInfo[1] = ConnectionInfoObject.getDeviceType();
    connectionInfo[2] = ConnectionInfoObject.getBaudRate();
    connectionInfo[3] = ConnectionInfoObject.getPort();
    connectionInfo[4] = ConnectionInfoObject.getIpAddress();
    connectionInfo[5] = ConnectionInfoObject.getMoscadMultiplier();
    connectionInfo[6] = ConnectionInfoObject.getPhoneNumber();
    String debugString = "Exit displayConnectionScreen():"+ connectionInfo;
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, debugString);
    return connectionInfo;
  }

  /**
   * Reads six keys; slot 4 is never loaded and stays null, and a key that is missing from the file
   * gives a null slot.
   */
  private static Object[] getConnectionInfoFromFile()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getConnectionInfoFromInfoObj()");  
    Object[] info = new Object[CONNECTION_INFO_SIZE];
    if (file.exists())
    {
      FileInputStream in;
      try
      {
        in = new FileInputStream(file);
        // Load failures of any kind land in the catch blocks below, which show an error dialog and
        // return defaults.
        c_connectionProperty.load(in);
        info[0]  = c_connectionProperty.getProperty("connectionType");
        info[1]      = c_connectionProperty.getProperty("deviceType");
        info[2]        = c_connectionProperty.getProperty("serial.baudRate");
        info[3]             = c_connectionProperty.getProperty("serial.port");
        info[5] = c_connectionProperty.getProperty("moscad.multiplier");
        info[6]     = c_connectionProperty.getProperty("modem.phoneNumber");
        // Mirrors the loaded values into the public raw fields; m_ipAddress always becomes null
        // here.
        m_connectionType                = (String)info[0];
        m_deviceType                    = (String)info[1];
        m_serialBaudRate                = (String)info[2];
        m_serialPort                    = (String)info[3];
        m_ipAddress                     = (String)info[4];
        m_moscadMultiplier              = (String)info[5];
        m_phoneNumber                   = (String)info[6];
      }
      catch (IOException e)
      {
        Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "getConnectionInfoFromFile():" + e.toString());
        JOptionPane.showMessageDialog(m_window,"RSS cannot read the Properties file for this device.","RSS Information",JOptionPane.ERROR_MESSAGE);
        // Since we can't read the File, we should set the fields to the defaults..
        info = setConnectionInfoToDefault();
      } catch (Exception e){
        Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "getConnectionInfoFromFile():" + e.toString());
        JOptionPane.showMessageDialog(m_window,"RSS cannot read the Properties file for this device.","RSS Information",JOptionPane.ERROR_MESSAGE);
        // Since we can't read the File, we should set the fields to the defaults..
        info = setConnectionInfoToDefault();
      }     
    }
    else
    {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "getConnectionSettingFromFile():" + "connection.properties");
      JOptionPane.showMessageDialog(m_window,"RSS cannot find the Properties file for this device.","RSS Information",JOptionPane.ERROR_MESSAGE);
      // Since we can't Find the File, we should set the fields to the defaults..
      info = setConnectionInfoToDefault();
    }  
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getConnectionSettingFromFile():"+ info);  
    return info;
  }  

  /**
   * Writes every slot except the IP address; a null in slots 0-3, 5 or 6 throws inside the try, so
   * an error dialog is shown and the file is left unchanged.
   */
  private static void setConnectionInfoToFile(Object[] info)
  {
    String debugString = "Enter setConnectionInfoToFile():" + info;
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, debugString);  
    Object[] destInfo = new Object[CONNECTION_INFO_SIZE];
    Object[] srcInfo = info;

    try
    {
      c_connectionProperty.setProperty("connectionType",srcInfo[0].toString());
      c_connectionProperty.setProperty("deviceType",srcInfo[1].toString());
      c_connectionProperty.setProperty("serial.baudRate",srcInfo[2].toString());
      c_connectionProperty.setProperty("serial.port",srcInfo[3].toString());
      c_connectionProperty.setProperty("moscad.multiplier",srcInfo[5].toString());
      c_connectionProperty.setProperty("modem.phoneNumber",srcInfo[6].toString());

      FileOutputStream out = new FileOutputStream(file);
      // Rewrites the whole file, including any other keys loaded earlier into the shared
      // Properties.
      c_connectionProperty.store(out, "Connection Screen Info");
    }
    catch (IOException e)
    {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "setConnectionInfoToFile():" + e.toString());
      JOptionPane.showMessageDialog(m_window, "RSS cannot save your information to the Properties file.",
                                      "RSS Information", JOptionPane.ERROR_MESSAGE);
    }
    catch (Exception e)
    {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "setConnectionInfoToFile():" + e.toString());
      JOptionPane.showMessageDialog(m_window, "RSS cannot save your information to the Properties file.",
                                      "RSS Information", JOptionPane.ERROR_MESSAGE);
    }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getConnectionSettingFromFile()");
  }
  


  public static boolean verifyDeviceType(String G_deviceType, String deviceTypeOnDevice)
  {
    boolean status = false;
    String deviceTypeWithMultipier = null;
  
    // Always returns false; neither argument is read.
    return status;
  }


  public static void connectBtnActionPerformed()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter connectBtnActionPerformed()");  
    Thread runner = null;
    try
    {
      // The lock keeps a Connector or cancel from changing ConnectionInfoObject while the GUI
      // values are copied in.
      synchronized (m_semaphore)
      {
        m_window.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        java.awt.Toolkit.getDefaultToolkit();
        javax.swing.ImageIcon imageIcon = new javax.swing.ImageIcon();
      
        // The user's choices from the screen become the current settings before the device object
        // is chosen.
        setConnectionInfoToInfoObj(m_connectionScreen.getConnectionInfoFromGUI());
        //Do connection here and update status bar message
        if (ConnectionInfo.getConnectionType() == SERIAL_CONNECTION_TYPE)
          m_connectionIfc = new SerialDeviceObject();
        else
          if (ConnectionInfo.getConnectionType() == MODEM_CONNECTION_TYPE)
            m_connectionIfc = new ModemDeviceObject();
        // A fresh Connector is started for each click, and displayConnectionScreen later checks
        // the latest one.
        m_connector = new Connector();
        runner = new Thread(m_connector);
        // The thread runs the physical check, so this method returns at once while the dialog
        // stays open.
        runner.start();
      }  
    }
    catch (Exception e)
    {
      Audit.audit(RssConstants.AUDIT_NONFATAL_EXCEPTION, FILE, e.toString() + " while trying to perform connection");
      // On an error, m_connector may still be the Connector from an earlier click if the failure
      // came before the new one was assigned.
      if (m_connector != null)
        m_connector.cancel();
      JOptionPane.showMessageDialog(m_window, "RSS is unable to establish a connection with this device.", "RSS Error", JOptionPane.ERROR_MESSAGE);
      m_connectionScreen.resetScreenComponents();
    }  
    finally
    {
      // The wait cursor covers only the setup; Connector.run resets the cursor again when the
      // attempt ends.
      m_window.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }  
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit connectBtnActionPerformed()");  
  }




  /**
   * Different type gives true; same type (ignoring case) with equal IP gives false. Any exception,
   * such as a null type or IP, gives true, so two arrays read from the file, whose slot 4 is
   * always null, count as changed.
   */
  public static boolean checkIfConnectionChanged(Object[] connectionInfo1,
                                                 Object[] connectionInfo2)
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter checkIfConnectionChanged():");
    boolean status = true;
    String connectionType = null;
    String IPaddress      = null;

    String connectionType2 = null;
    String IPaddress2      = null;
    try
    {
      connectionType = (String)connectionInfo1[0];
      connectionType2 = (String)connectionInfo2[0];
      IPaddress      = (String)connectionInfo1[4];
      IPaddress2 = (String)connectionInfo2[4];

      if (!connectionType.equalsIgnoreCase(connectionType2))
      return true;
      else
      if (IPaddress.equalsIgnoreCase(IPaddress2))
      return false;
      else
      return true;
    } catch (Exception e) {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE , "checkIfConnectionChanged():"+ e.toString());
      Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE , "Exit checkIfConnectionChanged() status = " +  status);
      return status;
    }
  }

  /**
   * Hides the dialog in every case, which ends the blocking show() in displayConnectionScreen.
   */
  public static void cancelBtnActionPerformed(JDialog window)
  {
    boolean close = true; 
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE , "Enter cancelBtnActionPerformed():" + window);

    // Because m_connector is never reset, this branch is taken once any connect attempt has
    // started, and the second branch only before that.
    if (m_connector != null)
    {
      // Only a No answer keeps the link; closing the confirm box also hangs up.
      if (ModemDeviceObject.isModemConnectionActive())
        close = (JOptionPane.showConfirmDialog(RssMain.getInstance(), "Hanging Up will disconnect the remote modem. Do you wish to continue?", "HangUp Current Connection?", JOptionPane.YES_NO_OPTION) != JOptionPane.NO_OPTION);

      if (close)
      {
        // Cancelling sets the Connector's flag, so displayConnectionScreen throws after the dialog
        // closes and the running thread skips its success or failure handling.
        m_connector.cancel();
        m_window.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        synchronized (m_semaphore)
        {
          // Restores the settings read when the dialog opened, so the abandoned GUI values are not
          // kept.
          setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);
        }
        m_connectionScreen.resetScreenComponents();
      }
    }
    else
      if (m_connectionIfc!= null)
    {
      if (m_connectionIfc instanceof SerialDeviceObject)
        SerialDeviceObject.cancelConnection();
      else
        ModemDeviceObject.cancelConnection();
      // Marks the state not connected without saving the file.
      updateConnectionInfoInternal(false);
    }
    // When the user answers No, the dialog is still hidden, but the connector is not cancelled, so
    // displayConnectionScreen returns normally.
    window.setVisible(false);
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE , "Exit cancelBtnActionPerformed()");
  }


  public static String[] deviceTableToDeviceList(String connectionType)
  {
    String debugString = "Enter deviceTableToDeviceList():" + connectionType;
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, debugString);  
    // A connection type with no entry gives a null Vector, and size() then throws
    // NullPointerException; each element must be a String.
    Vector devices = (Vector)m_devicesByConnection.get(connectionType);
    int size = devices.size();
    String[]  deviceTypeList = new String[size];
 
    for (int i=0; i < size; i++)
    {
      deviceTypeList[i]= (String)devices.elementAt(i);
     }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit deviceTableToDeviceList():deviceTypeList" );  
    return deviceTypeList;
  }


  /**
   * Also overwrites all the raw m_* fields with the defaults, so IP address and phone number
   * become null.
   */
  public static Object[] setConnectionInfoToDefault()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setConnectionInfoToDefault():" );  
    Object[] connectionInfo = new Object[CONNECTION_INFO_SIZE];
    connectionInfo[0]  = CONNECTION_TYPE_DEFAULT_VALUE;
    connectionInfo[1]      = DEVICE_TYPE_DEFAULT_VALUE;
    connectionInfo[2]        = BAUD_RATE_DEFAULT_VALUE;
    connectionInfo[3]             = PORT_DEFAULT_VALUE;
    connectionInfo[4]      = IP_ADDRESS_DEFAULT_VALUE;
    connectionInfo[5] = MOSCAD_MULTIPLIER_DEFAULT_VALUE;
    connectionInfo[6]     = PHONE_NUMBER_DEFAULT_VALUE;

    
    m_connectionType              = (String)connectionInfo[0];
    m_deviceType                  = (String)connectionInfo[1];
    m_serialBaudRate              = (String)connectionInfo[2];
    m_serialPort                  = (String)connectionInfo[3];
    m_ipAddress                   = (String)connectionInfo[4];
    m_moscadMultiplier            = (String)connectionInfo[5];
    m_phoneNumber                 = (String)connectionInfo[6];
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setConnectionInfoToDefault():" + connectionInfo);  
    return connectionInfo;
  }

  private static void changeConnectionTypeToSerial()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter changeConnectionTypeToSerial()" );
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit changeConnectionTypeToSerial()" );
  }

  private static void updateConnectionInfo(boolean status)
  {
    // Runs while holding m_semaphore, so the success message blocks other locked updates until the
    // user dismisses it.
    synchronized (m_semaphore){
    if (status)
     {
        ConnectionInfoObject.setConnectionState(CONNECTED_STATE);
        String deviceType = ConnectionInfoObject.getDeviceType();
        // Saves what is now in ConnectionInfoObject, so the settings that connected become the
        // file contents and the next restore point.
        setConnectionInfoToFile(getConnectionInfoFromInfoObj());
        JOptionPane.showMessageDialog(m_window, "RSS successfully connected to this device.", "RSS Information", JOptionPane.INFORMATION_MESSAGE);
        m_connectionScreen.resetScreenComponents();
        m_connectionScreen.closeScreen();
      } else
        if (!status)
      {
        ConnectionInfoObject.setConnectionState(NOT_CONNECTED_STATE);
      }
    }  
  }

  /**
   * Same as updateConnectionInfo but shows no message and leaves the screen open; used by
   * connect() and by the cancel button.
   */
  public static void updateConnectionInfoInternal(boolean status)
  {
    synchronized (m_semaphore){
    if (status)
     {
        ConnectionInfoObject.setConnectionState(CONNECTED_STATE);
        String deviceType = ConnectionInfoObject.getDeviceType();
        setConnectionInfoToFile(getConnectionInfoFromInfoObj());
        m_connectionScreen.resetScreenComponents();
      }
      else
        if (!status)
      {
        ConnectionInfoObject.setConnectionState(NOT_CONNECTED_STATE);
      }
    }  
  }

  private static void connectionFailed()
  {
    synchronized (m_semaphore){
    // Puts back the settings from when the dialog opened; the message and screen reset run after
    // the lock is released.
    setConnectionInfoToInfoObj(m_lastSuccessfulConnectionInfo);
    }
    JOptionPane.showMessageDialog(m_window, "RSS cannot establish a physical connection with this device.", "RSS Error", JOptionPane.ERROR_MESSAGE);
    m_connectionScreen.resetScreenComponents();
  }


  /**
   * Helper class to allow us to 1. Run Connect button into a separate thread.
   * 2. Run Connect button from a thread different than the "Swing" on 3.
   *  Make the mouse cursor change with while the program is processing.
   */
  static class Connector implements Runnable
  {

    /**
     * Set by cancel() or by displayConnectionScreen; run() checks it before applying its result.
     */
    private boolean m_isCancel = false;

    /**
     * Constructor
     */
    public Connector()
    {
      super();
      m_isCancel = false;
    }

    /**
     * Cancel connection
     */
    public void cancel()
    {
      // Set first, so a run() that finishes during the hang-up sees the flag and applies no
      // result.
      m_isCancel = true;
      if (  m_connectionIfc instanceof ModemDeviceObject)
      {
        m_connectionScreen.m_statusBar.update("Attempting to hangup");
        ModemDeviceObject dev = (ModemDeviceObject)m_connectionIfc;
        dev.cancelConnection();
        m_connectionScreen.m_statusBar.update(" ");
      }
      else
        if (  m_connectionIfc instanceof SerialDeviceObject)
      {
        m_connectionScreen.m_statusBar.update("Attempting to disconnect");
        SerialDeviceObject dev = (SerialDeviceObject)m_connectionIfc;
        dev.cancelConnection();
        m_connectionScreen.m_statusBar.update(" ");
      }
      // Every cancel ends with the state set to NOT_CONNECTED.
      updateConnectionInfo(false);
    }

    /**
     * Runner
     */
    public void run()
    {
      boolean status = true;
      try 
      {
        // Blocks this worker thread, not the Swing thread, while the device is checked with the
        // screen passed for status updates.
        status = m_connectionIfc.checkPhysicalConnection(m_connectionScreen);
        if (status)
        {
          // Yields and checks the flag twice so that a cancel arriving around the end of the check
          // still stops the success update.
          Thread.yield();
          if (!m_isCancel)
          {
            Thread.yield();
            if (!m_isCancel)
              updateConnectionInfo(true);
          }
        }
        else
        {
          // A failed check restores the previous settings unless the user has already cancelled,
          // in which case cancel has already restored them.
          Thread.yield();
          if (!m_isCancel)
            connectionFailed();
        }  

      } catch (Exception e) {
        Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE ,"updateConnectionInfo(): " + e.toString());
        // Exceptions from the check end with an error message; the state and the settings are left
        // as they were.
        JOptionPane.showMessageDialog(m_window, "RSS is unable to establish a connection with this device.", "RSS Error", JOptionPane.ERROR_MESSAGE);
      }

      // Reached after success, failure or a caught exception, so the wait cursor does not stay
      // after the attempt.
      m_window.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
  }
}
