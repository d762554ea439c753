package rss.comm.protocol.slip;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.comm.protocol.ascii.CssSerialPort;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;

/**
 * RAS control through SLIP
 *
 */
public class SlipOperation implements RssConstants, RssErrorCodes
{
  private static final String FILE = "SlipOperation";

  /**
   * The two full SLIP frames are kept but never used; only the shorter ras variants below are
   * decoded and sent.
   */
  private static final String m_pingFrontPort = "C04500003C2CD6000080018BE3C1000005C10000020800445C050004006162636465666768696A6B6C6D6E6F7071727374757677616263646566676869C0";
  private static final String m_pingBackPort = "C04500003C059100008001B32AC1000004C10000010800415C030009006162636465666768696A6B6C6D6E6F7071727374757677616263646566676869C0";
  /**
   * The ras variants have no closing framing byte, so each decodes to a packet of half its hex
   * length.
   */
  private static final String m_rasPingFrontPort = "C04500003C2CD6000080018BE3C1000005C10000020800445C050004006162636465666768696A6B6C6D6E6F70717273747576776162636465666768";
  private static final String m_rasPingBackPort = "C04500003C059100008001B32AC1000004C10000010800415C030009006162636465666768696A6B6C6D6E6F70717273747576776162636465666768";

  /**
   * Sized from the front-port string, so both ras strings must keep the same even hex length or
   * decoding overruns or leaves stale bytes.
   */
  private static byte[] m_pingPacket = new byte[m_rasPingFrontPort.length()/2];
  private String m_osName = new String(System.getProperty("os.name"));
  private String m_osVersion = new String(System.getProperty("os.version"));
  /**
   * Shared by all instances and rewritten by every verifyPcOs() call; -401 marks an unrecognized
   * OS.
   */
  private static int m_PcOs = -401;

  /**
   * A failed library load only shows a dialog, so any later native call in this class throws
   * UnsatisfiedLinkError.
   */
  static
  {
    try
    {
      System.loadLibrary("SlipDriver"); //load the DLL that drives RAS from Java
    }
    catch (UnsatisfiedLinkError e)
    {
      JOptionPane.showMessageDialog(null, "Error loading the communication library. Please check the system installation", "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Native methods to comunicate through RAS remote access.
   * Return: 0 - SUCCESS
   *        !0 - if an error occurs.
   */
  private static native int rasConnect(int comPort, int serialPortOption, int baudRate, int pcOs);
  private static native int rasConnectMdm(int comPort, int serialPortOption, int baudRate, String mdmNumber, int pcOs);
  private static native int rasHangUp(int pcOs);
  private static native int rasStatus(int pcOs);
  private static native String rasGetError(int pcOs);

  /*
  *Sub: This method establishs a connection using a modem.
  *Parmeters: String Comport, int baudrate, String modem number and int serialPortOption
  *Returns: a status code.
  */
  public int slipConnectMdm(
                            String Comport,
                            int baudrate,
                            String mdmNumber,
                            int serialPortOption)
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter slipConnectMdm()");
    int status = 0;
    // The OS check must run first because it sets m_PcOs, which the native call takes as its last
    // argument.
    if (verifyPcOs() != 0)
    {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "slipConnectMdm: SLIP_UNRECOGNIZED_OS");
      status =  -401;
    }
    else
    {
      status = rasConnectMdm(getComPortInt(Comport), serialPortOption, baudrate, mdmNumber, m_PcOs);
    }

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit slipConnectMdm()");
    return status;
    }

  /*
   *Sub: This method establishs a connection.
   *Parmeters: String Comport, int baudrate and int serialPortOption
   *Returns: a status code.
   */
  public int slipConnect(String Comport,
                          int baudrate,
                          int serialPortOption)
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter slipConnect()");
    int status = 0;
    if (verifyPcOs() != 0)
    {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "slipConnect: SLIP_UNRECOGNIZED_OS");
      status =  -401;
    }
    else
    {
      // A ping on the serial port comes first, and RAS is dialed only if opening the port and
      // sending it both return 0.
      status = sendPing(Comport, baudrate, serialPortOption);
      if (status == 0)
      {
        status = rasConnect(getComPortInt(Comport), serialPortOption, baudrate, m_PcOs);
      }
    }

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit slipConnect()");
    return status;
    }

  /*
   *Sub: This method destroys a session that was previousaly opened.
   *     Entry Point Function
   *Parameters: none.
   *Return: status
   */
  public int slipHangUp()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter slipHangUp()");
    int status = 0;
    if (verifyPcOs() != 0)
    {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "slipConnect: SLIP_UNRECOGNIZED_OS");
      status =  -401;
    }
    else
    {
      status = rasHangUp(m_PcOs);
    }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit slipHangUp()");
    return status;
  }

  /*
  *Sub: This method is used to establish status of the connection.  Exit point.
  *Parmeters: none.
  *Returns: a status code.
  */
  public int slipStatus()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter slipStatus()");
    int status = 0;
    if (verifyPcOs() != 0)
    {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "slipConnect: SLIP_UNRECOGNIZED_OS");
      status =  -401;
    }
    else
    {
      status = rasStatus(m_PcOs);
    }
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit slipStatus()");
    return status;
  }

  /*
  *Sub: This method retrieves errors generated from remote acess.
  *Parmeters: none.
  *Returns: String containing the error message.
  */
  public String slipGetError()
  {
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter slipGetError()");
    String status = "OK";
    // No OS check is done here, so m_PcOs still holds whatever the last verifyPcOs() set, -401
    // before any call.
    status  = new String(rasGetError(m_PcOs));
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit slipGetError()");
    return status;
  }

 /*
  * Sub: This method creates fixed SLIP packet to send over serial port.
  * @return Any send/receive error will bubble up to calling application
  */
  private int sendPing(String COMport, int baudrate, int serialPortOption)
  {
    int status = 0;
    CssSerialPort port = new CssSerialPort();

    // The port is opened here and always closed below, so RAS can take the same COM port
    // afterwards.
    port.setPort(COMport);
    port.setBaudRate(String.valueOf(baudrate));
    status = port.openPort();

    if (status == 0)
    {
      // create ping pachet
      decodePingPacket(serialPortOption);

      status = port.sendAsyncData(m_pingPacket);
    }

    // Closed even when opening failed, and the open or send status is returned unchanged.
    port.closePort();

    return status;
  } // End sendPing()

 /*
  * Sub: This method converts the hex SLIP string into a byte array
  * @param serialPortOption - BS_FRONT_PORT selects the front port, anything else the back port
  * @pre should only be called from sendPing()
  * @return the hex SLIP packet will be decoded and stored in the byte array m_pingPacket[]
  */
  private void decodePingPacket(int serialPortOption)
  {
    int k = 0;
    String decodePingStr = null;

    // assume RAS front port is selected
    decodePingStr = m_rasPingFrontPort;

    // Only the value BS_FRONT_PORT selects the front-port packet; any other option sends the back-port
    // one.
    if (serialPortOption != RssConstants.BS_FRONT_PORT)
    {
      decodePingStr = m_rasPingBackPort;
    }

    // Each pair of hex characters becomes one byte, for example "C0" gives 12*16+0 = 192, stored
    // as byte -64.
    for(int i=0 ; i<decodePingStr.length() ; i+=2)
    {
      m_pingPacket[k] = (byte)((Character.digit(decodePingStr.charAt(i), 16) * 16) + Character.digit(decodePingStr.charAt(i+1), 16));
      k++;
    }

  } // End decodePingPacket()

   /*
  * Sub: This method will determine the Windows version and set the matching RAS OS code.
  * @return 0    if the OS is recognized
  *         -401 otherwise
  */
   private int verifyPcOs()
  {
    // check OS version and set it to RAS
    int status = 0;

    // Check for os version
    if (m_osVersion.compareToIgnoreCase("6.3") == 0)
    {
      // Windows 8.1
      m_PcOs = RssConstants.SLIP_WINDOWS_8_1;
    }
    else if (m_osVersion.compareToIgnoreCase("6.2") == 0)
    {
      // Windows 8
      m_PcOs = RssConstants.SLIP_WINDOWS_8;
    }
    else if (m_osName.compareToIgnoreCase("Windows 7") == 0)
    {
        m_PcOs = RssConstants.SLIP_WINDOWS_7;  // Windows 7
    }
    else if (m_osName.compareToIgnoreCase("Windows Vista") == 0)
    {
        m_PcOs = RssConstants.SLIP_WINDOWS_VISTA;                  // Windows Vista
    }
    else if (m_osName.compareToIgnoreCase("Windows XP") == 0)
    {
      m_PcOs = RssConstants.SLIP_WINDOWS_XP;  // Windows XP
    }
    else if (m_osName.compareToIgnoreCase("Windows 2000") == 0)
    {
       m_PcOs = RssConstants.SLIP_WINDOWS_2K;
    }
    else if (m_osName.compareToIgnoreCase("Windows NT") == 0)
    {
           m_PcOs = RssConstants.SLIP_WINDOWS_NT;                    // Windows NT
    }
    else if (m_osName.compareToIgnoreCase("Windows 98") == 0)
    { // Windows 98
        m_PcOs = RssConstants.SLIP_WINDOWS_98;
    }
    else if (m_osName.compareToIgnoreCase("Windows ME") == 0)
    { // Windows ME
        m_PcOs = RssConstants.SLIP_WINDOWS_ME;
    }
    else
    {
          m_PcOs = -401;    // Unrecognized OS
          status = -401;
    }
    return status;
  } // End verifyPcOs()

   /*
  * Sub: This method will convert an alpha-numeric string into a integer.
  *      It's assume that a string is "COMx"
  * @param    COMport  -  string
  * @return   value of x in the string "COMx" if found
  *           or 0 otherwise
  */
  private int getComPortInt(String COMport)
  {
    int status = 0;

    try
    {
        // Everything after the first three characters is parsed, for example "COM4" gives 4; a
        // short, null or non-numeric string gives 0.
        status = Integer.parseInt(COMport.substring(3));
    }
    catch(NumberFormatException exc)
    {
        status = 0;
    }
    catch(Exception exc)
    {
        status = 0;
    }
    return status;
  } // End getComPortInt()

  public static void main(String[] args) {
    new SlipOperation();
  }


}
