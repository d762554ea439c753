package rss.comm.protocol.ascii;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import rss.audit.Audit;
import rss.comm.cs.ci.ModemDeviceObject;
import rss.service.DataObject;
import rss.service.RealTimeDataObject;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;

/**
* This class encapsulates the logic of the serial port for the CS/S applications.
* This includes:
* Opening the serial port.<br>
* Closing the serial port.<br>
* Sending data through the serial port.<br>
* Receiving data through the serial port.<br>
* <br>
* And other important actions related to the serial port.<br>
* This class is Thread safe that means that only one thread should 
* have access to the methods withing this class,
* the idea is to use this class as singleton.<br>
* N.B. If this class is going to handle both the Ascii protocol and the
* Real Time protocol then it is responsibility of the caller on how to use
* its API.<br> 
* following is a list of methods that use for Real Time protocol, all other
* methods are used for the Ascii protocol.<br>
*     sendCr() - this method has a different behavior if the system is in Real
*                Time mode, the response is also written to the real time
*                out stream.
*     startSession()
*     stopSession()
*     getRealTimePrompt()
*
*/
public class CssSerialPort
   implements RssConstants, AsciiCmdsRulesTable, RssErrorCodes
{
   static final String FILE  = "CssSerialPort";
   
   /**
    * timeout in milliseconds used when opening the port
    */
   static final int PORT_INI_TIMEOUT = 2000;

   // TODO create an util class which contain this list of constants to be
   // declared once.
   static final byte NULL_BYTE = 0x00;
   static final byte CR_BYTE = 0x0D;
   static final byte LF_BYTE = 0x0A;
   static final byte SPACE_BYTE = 0x20;
   static final byte R = 0x52;
   static final byte A = 0x41;
   static final byte P = 0x50;
   static final byte COLON = 0x3A;

   private SerialPort m_serialPort;
   private InputStream m_inputStream;
   private OutputStream m_outputStream;
   private static Object m_mutex = new Object();
   private boolean m_portIntialize = false;
   private String m_port;
   private String m_baudRate;
   private boolean m_portLocked = false;
   private boolean m_portTempChange = false;

   private ObjectOutputStream m_objOutStream = null;
   private PipedOutputStream m_outStream = null;
   private String m_realTimePrompt = "";

   /**
    * flage, signs if we have multi lines response
    */
   public boolean m_multiLineResponse = false;

   /**
    * default constructor.
    */
   public CssSerialPort() {}

   /**
    * this method is used to open the serial port and intialized it to be used
    * to send data to the device.
    * @return CSS error code
    */
   public int openPort()
   {
      int status = 0;
      CommPortIdentifier portId = null;

      Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter openPort:");

      try
      {
         portId = CommPortIdentifier.getPortIdentifier(m_port);
      }
      catch (NoSuchPortException nspe)
      {
         Audit.audit(AUDIT_FATAL_EXCEPTION, 
              toString(), "openPort: SERIAL_NO_SUCH_PORT_EXIST:-5");
         // Error codes: -5 no such port, -6 in use, -7 streams, -8 unsupported operation, -9 bad
         // baud rate, -10 other, -11 not a serial port, 0 success.
         status = -5;
      }
      // Port setup runs under the static m_mutex, shared by all instances and by closePort(), so
      // opening and closing never overlap.
      synchronized(m_mutex)
      {
         if(status == 0)
         {
            // portId is not null here because status stays 0 only when getPortIdentifier
            // succeeded.
            if(portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
            {
               try
               {
                  m_serialPort = (SerialPort) portId.open(
                     "CSS", PORT_INI_TIMEOUT);
                  m_inputStream =  m_serialPort.getInputStream();
                  m_outputStream =  m_serialPort.getOutputStream();
                  int baudRate = Integer.parseInt(m_baudRate);
                  m_serialPort.setSerialPortParams(baudRate, 
                     SerialPort.DATABITS_8, SerialPort.STOPBITS_1, 
                     SerialPort.PARITY_NONE);
                  // The initial receive timeout is 2500 ms times MOSCAD_MULTIPLIER, e.g.
                  // multiplier 2 gives 5000 ms.
                  m_serialPort.enableReceiveTimeout(2500 *
		     Integer.parseInt(System.getProperty(
		     "MOSCAD_MULTIPLIER", Integer.toString(1))));
                  // Set only after every setup step succeeded; any exception above leaves it false
                  // and returns its negative code.
                  m_portIntialize = true;

               }
               catch (PortInUseException piue)
               {
                  Audit.audit(AUDIT_FATAL_EXCEPTION, 
                     toString(), "openPort: SERIAL_PORT_IN_USE:-6");
                  status = -6;
               }
               catch (IOException ioe)
               {
                  Audit.audit(AUDIT_FATAL_EXCEPTION, 
                     toString(), "openPort: SERIAL_CAN_NOT_OPEN_IO_STREAMS:-7");
                  status = -7;
               }
               catch (UnsupportedCommOperationException ucoe)
               {
                  Audit.audit(AUDIT_FATAL_EXCEPTION, 
                     toString(),
                     "openPort: SERIAL_UNSUPPORTED_COMM_OPERATION:-8");
                  status = -8;
               }
               catch(NumberFormatException nfe)
               {
                  Audit.audit(AUDIT_FATAL_EXCEPTION, 
                     toString(), "openPort: SERIAL_INVALID_PORT_BAUDRATE:-9");
                  status = -9;
               }
               catch(Exception e)
               {
                  Audit.audit(AUDIT_FATAL_EXCEPTION, 
                     toString(), "openPort: SERIAL_FAILED_OPEN_PORT:-10");
                  status = -10;
               }
            }// if port type = serial
            else
            {
               Audit.audit(AUDIT_FATAL_EXCEPTION, 
                  toString(), "openPort: SERIAL_NOT_SERIAL_PORT_TYPE:-11");
               status = -11;
            }
         }      
      }//synchronized
      Audit.audit(AUDIT_EXIT_METHOD, 
         toString(), "Exit openPort status =" + status);
      return status;
   }

   /**
    * This method is used to start a real time session with the device.
    * @param g_dataObj
    * @return css return code
    */
   public int startSession(DataObject g_dataObj)
   {
      int status = 0;

      Audit.audit(AUDIT_ENTER_METHOD, toString(), 
         "Enter startSession() arguments: g_dataObj = " 
         + g_dataObj.toString());
      // The protocol key selects the prompt that the listener strips from each line; any other key
      // fails with -1 and no pipe is created.
      if(g_dataObj.getProtocolKey() == 21008)
      {
         m_realTimePrompt = "RAP:";
      }
      else if(g_dataObj.getProtocolKey() == 25001)
      {
         m_realTimePrompt = "DEBUG>";
      }
      else if(g_dataObj.getProtocolKey() == 21016)
      {
         m_realTimePrompt = "LS:";
      }
      else
      {
         Audit.audit(AUDIT_FATAL_EXCEPTION, 
            toString(), 
            "doOperation: Real Time SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =" 
            + g_dataObj.getProtocolKey());
         status = -1;
      }

      if(status == 0)
      {
         try
         {
            //get the in Stream from the dataObject
            PipedInputStream pInStream = 
               (PipedInputStream)g_dataObj.getParameterValue(0); 
            //create the out Stream
            m_outStream = new PipedOutputStream(pInStream);
            m_objOutStream = new ObjectOutputStream(m_outStream);
            //lock the port..and instantiate the Response Listener
            m_portLocked = true;
            new ResponseListener();
         }
         catch(IOException ioe)
         {
            Audit.audit(AUDIT_FATAL_EXCEPTION, 
               toString(), "PIPE Creation Error");
            status = -3;
         }
      }

      Audit.audit(AUDIT_EXIT_METHOD, toString(), 
         "Exit startSession() and the status =" + status);
      return status;
   }

   /**
    * This method is used to stop the real time session with the device.
    */
   public void stopSession()
   {
      Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter stopSession()");
      
      m_portLocked = false;
      m_realTimePrompt = "";
      
      // Notifications are turned off and the listener removed before the pipe is closed, so no
      // event writes to a closed stream.
      m_serialPort.notifyOnDataAvailable(false);
      m_serialPort.removeEventListener();
      
      try 
      {
         if(m_objOutStream != null)
         {
          // Flushing first pushes any buffered objects to the reader before the pipe closes.
          m_objOutStream.flush();
          m_objOutStream.close();
         }
         m_objOutStream = null;
         if(m_outStream != null)
         {
            m_outStream.close();
         }
         m_outStream = null;
      
      } 
      catch (IOException ioe) 
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION, 
            toString(), "Error closing Out Stream");
      }
      Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit stopSession()");
   }


   /**
    * This method is used to send data to the device and return the response
    * in a String format from the device, the data that will be written to the
    * serial port is modifed first then send.
    * @param g_data
    * @param g_readTimeout
    * @return the device response in a String format
    */
   public synchronized String sendMdmSyncData(String g_data, int g_readTimeout) 
      throws IOException, SerialCmdTimeOutException
   {
      String str = null;

      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter sendMdmSyncData: g_data = "
            + g_data);
      // A CR is appended to the command before sending, e.g. "VER" goes out as "VER\r".
      str = sendMdmSyncData(
         (new StringBuffer().append(g_data).append("\r").toString()).getBytes(),
         g_readTimeout);
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit sendMdmSyncData return =" + str);

      return str;
   }

   /**
    * This method is used to send data to the device and return the response
    * in a String format from the device. No modification to the provided
    * data.
    * @param g_data
    * @param g_readTimeout read timeout in seconds
    * @return the device response in a String format
    */
   public String sendMdmSyncData(byte[] g_data, int g_readTimeout) 
      throws IOException, SerialCmdTimeOutException
   {
      int totCount = 0;
      int count = 0;
      int howMany = -1;
      String temp =null;
      byte[] singleData = null;
      long timer = System.currentTimeMillis();
      long timer1 = timer;
      long timeout = 0;
      
      Audit.audit(AUDIT_ENTER_METHOD, toString(), 
         "Enter sendMdmSyncData: arguments: g_data " + g_data);
      
      try
      {
         // g_readTimeout is in seconds; for example 5 gives 5000 ms, and the port read timeout is
         // set one second longer, 6000 ms.
         timeout = g_readTimeout * 1000;
         m_serialPort.enableReceiveTimeout((int)timeout +1000);
      }
      catch(UnsupportedCommOperationException ucoe)
      {
         //this state is getting acceptabl
	 Audit.audit(AUDIT_UNEXPECTED_CONDITION, toString(), 
           "UnsupportedCommOperationException " + ucoe);
      }
      try
      {
         byte[] byteResponse = new byte[250];
         m_outputStream.write(g_data);
         while(count == 0)
         {
            count = m_inputStream.read(byteResponse); 
            // timer1 only moves forward after a read that returned zero bytes, so the timeout is
            // checked against the time of the previous empty read, not the current one. Each read
            // itself blocks up to timeout + 1000 ms as set above.
            if((count == 0) && ((timer1 - timer) > timeout))
            {
               // If sendCr() had temporarily released a real time lock, the lock is restored
               // before the timeout is thrown, because sendCr() will not reach its own restore
               // step.
               if(m_portTempChange)
               {
                  m_portTempChange = false;
                  m_portLocked = true;
               }
               throw new SerialCmdTimeOutException(
                  "timeout Cmd: " + new String(g_data));
            }
            if(count==0)
            {
               timer1 = System.currentTimeMillis();
               continue;
            }

            try
            {
               // After the first bytes arrive the receive timeout is cut to 100 ms times
               // MOSCAD_MULTIPLIER for single line replies, so the drain loop below ends soon
               // after the device stops sending. The shortened timeout stays in force until the
               // next call sets it again.
               if(!m_multiLineResponse)
               {
                  //we have one line response no need to wait more then 100 milliseconds
		  m_serialPort.enableReceiveTimeout(100 *
		     Integer.parseInt(System.getProperty(
		     "MOSCAD_MULTIPLIER", Integer.toString(1))));
               }
            }
            catch(UnsupportedCommOperationException ucoe)
            {
               //this state is getting acceptable
	       Audit.audit(AUDIT_UNEXPECTED_CONDITION, toString(), 
	         "UnsupportedCommOperationException " + ucoe);
            }
	    
            temp = new String(byteResponse,0,count);
            howMany = -1;
            // Keeps reading until a read returns zero bytes, meaning the receive timeout passed
            // with no new data. A read returning -1 does not end this loop.
            do
            {
               singleData = new byte[250];
               howMany = m_inputStream.read(singleData);
               if(howMany >0)
               {
                  temp = temp + new String(singleData,0,howMany);
                  count = count + howMany;
               }
            }while(howMany!=0);
         }
      }
      catch(IOException ioe)
      {
          throw ioe;
      }

      // Leading and trailing whitespace, including the CR and LF around the reply, is removed
      // before returning.
      temp = temp.trim();
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit sendMdmSyncData status =" + temp);
      return temp;
   }
   /**
    * This method is used to send data to the device and return the response
    * in a String format from the device, the data that will be written to the
    * serial port is modifed first then send.
    * @param g_data
    * @return the device response in a String format
    */
   public String sendSyncData(String g_data) 
      throws IOException, SerialCmdTimeOutException
   {
      String str = null;

      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter sendSyncData: g_data = "
            + g_data);
      str = sendSyncData((new StringBuffer().append(g_data).append("\r").toString()).getBytes());
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit sendSyncData return =" + str);

      return str;
   }

   /**
    * This method is used to send data to the device and return the response
    * in a String format from the device. No modification to the provided
    * data.
    * @param g_data
    * @return the device response in a String format
    */
   public synchronized String sendSyncData(byte[] g_data) 
      throws IOException, SerialCmdTimeOutException
   {
      int totCount = 0;
      int count = 0;
      int howMany = -1;
      String temp =null;
      byte[] singleData = null;
      // extra receive timeout added while a modem connection is active
      int portTimeout = 0;

      Audit.audit(AUDIT_ENTER_METHOD, toString(), 
         "Enter sendSyncData: arguments: g_data " + g_data);
    
      try
      {
   	  	// The receive timeout in ms is css.serialASCIITimeout times MOSCAD_MULTIPLIER, default
   	  	// 2500 * 1 = 2500. A non numeric property value throws NumberFormatException out of this
   	  	// method.
   	  	String timeout = System.getProperty("css.serialASCIITimeout", Integer.toString(2500));
   	  	String multiplier = System.getProperty("MOSCAD_MULTIPLIER", Integer.toString(1));
	  	// portTimeout is always 0 here, so both branches currently set the same timeout.
	  	if (ModemDeviceObject.isModemConnectionActive()) 
		{			
				m_serialPort.enableReceiveTimeout(((Integer.parseInt(timeout) *
            		Integer.parseInt(multiplier)) + portTimeout));				
		}
		else 
		{
      		m_serialPort.enableReceiveTimeout((Integer.parseInt(timeout) * Integer.parseInt(multiplier)));  			
      	}
      }
      catch(UnsupportedCommOperationException ucoe)
      {
         ucoe.printStackTrace();
      }

      try
      {
         byte[] byteResponse = new byte[250];
         int counter = 0;
         // The command is written again each time a read returns nothing, up to three writes in
         // all; after the third empty read a timeout is thrown.
         while ((counter < 3) && (count == 0))
         {
            m_outputStream.write(g_data);
            counter++;
            count = m_inputStream.read(byteResponse); 
            if((count == 0) && (counter == 3))
            {
               // Restores a real time lock that sendCr() released, since the exception skips
               // sendCr()'s own restore.
               if(m_portTempChange)
               {
                  m_portTempChange = false;
                  m_portLocked = true;
               }
               throw new SerialCmdTimeOutException(
                  "timeout Cmd: " + new String(g_data));
            }
            if(count==0)
            {
               continue;
            }

            try
            {
               if(!m_multiLineResponse)
               {
               	  if (ModemDeviceObject.isModemConnectionActive()) 
            	  {
              			//we have one line response no need to wait more then 100 milliseconds + modem extra          	  	
              			m_serialPort.enableReceiveTimeout( portTimeout + (100 *
	        		     	Integer.parseInt(System.getProperty(
	        		     	"MOSCAD_MULTIPLIER", Integer.toString(1)))));
              	  }
            	  else 
            	  {
                  	//we have one line response no need to wait more then 100 milliseconds
		  			m_serialPort.enableReceiveTimeout(100 *
		     		Integer.parseInt(System.getProperty(
		     		"MOSCAD_MULTIPLIER", Integer.toString(1))));
      			  }
               }
            }
            catch(UnsupportedCommOperationException ucoe)
            {
               ucoe.printStackTrace();
            }
            temp = new String(byteResponse,0,count);
            howMany = -1;
            do
            {
               singleData = new byte[250];
               howMany = m_inputStream.read(singleData);
               if(howMany >0)
               {
                  temp = temp + new String(singleData,0,howMany);
                  count = count + howMany;
               }
            }while(howMany!=0);
         }
      }
      catch(IOException ioe)
      {
          throw ioe;
      }

      temp = temp.trim();
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit sendSyncData status =" + temp);
      return temp;
   }
      
   /**
    * this method is ued to send CR for the device response will be returned
    * to the caller, if the system is in Real Time Mode a response will be 
    * sent to the input stream and also returned to the caller.
    * @return if one line of the response is waiting it will returned.
    */ 
   public synchronized String sendCr() 
       throws IOException, SerialCmdTimeOutException
   {
      String rtnStr = null;
      
      Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter sendCr: ");
      // During a real time session the lock is released and m_portTempChange set, so
      // isPortLocked() still reports true while the listener stops consuming input and
      // sendSyncData can read the reply.
      if(m_portLocked == true)
      {
         m_portLocked = false;
         m_portTempChange = true;
         rtnStr = sendSyncData("");
         //wrap the response in a real time object then send to the in
         //stream, for the purpose if it was as regular cr request.
         RealTimeDataObject rtObj = new RealTimeDataObject();
         // The reply is also pushed into the session pipe with " = " appended so the real time
         // consumer sees it like any other data line.
         rtObj.insertValue("Data", 
            "String", rtnStr + " = ");
         try
         {
            m_objOutStream.writeObject(rtObj);
         }
         catch(IOException ioe)
         {
            Audit.audit(AUDIT_FATAL_EXCEPTION, 
                 toString(), "Exception occured while writing the RealTimeObject to the out Stream");
         }
         // The lock is given back only after the reply was forwarded; on a timeout sendSyncData
         // restores it instead.
         m_portTempChange =  false;
         m_portLocked = true;
      }
      else
      {
         rtnStr = sendSyncData("");
      }
      Audit.audit(AUDIT_EXIT_METHOD, toString(), 
         "Exit sendCr rtnStr =" + rtnStr);
      return rtnStr;
   }

   /**
    * return the port that locked by this class.
    * @return string that represent the port name
    */  
   public String getPort()
   {
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter getPort: ");
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit getPort: m_port =" + m_port);

      return m_port;
   }

   /**
    * get whether the port is initlized
    * @return boolean
    */   
   public boolean isPortIntialized()
   {
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter isPortIntialized: ");
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit isPortIntialized: m_portIntialize =" + m_portIntialize);
      
      return m_portIntialize;
   }
   
   /**
    * set Data terminal ready
    * @param dtrFeild set it on/off
    */
   public void setDTR(boolean dtrFeild)
   {
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter setDTR: ");
      m_serialPort.setDTR(dtrFeild);
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit setDTR: ");
   }
   
   /**
    * get the specific port Baud rate
    * @return string that represent the port Baud rate
    */   
   public String getBaudRate()
   {
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter getBaudRate: ");
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit getBaudRate: m_baudRate =" + m_baudRate);
      
      return  m_baudRate;
   }

   /**
    * set the specific port
    * @param g_port to be set in the object.
    */   
   public void setPort( String g_port )
   {
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter setPort: ");
      this.m_port = g_port;
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit setPort: ");
   }
   
   /**
    * set the specific baudRate
    * @param g_baudRate to be set in the object.
    */      
   public void setBaudRate( String g_baudRate )
   {
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter setBaudRate: ");
      this.m_baudRate = g_baudRate;
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit setBaudRate: ");
   }

   
   /**
    * close the the serial port.
    */   
   public void closePort()
   {
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter closePort: ");
      synchronized(m_mutex)
      {
         // m_portIntialize is cleared only when a port object exists; the object itself is kept
         // after close.
         if(m_serialPort != null)
         {
            m_portIntialize = false;
            m_serialPort.close();
         }
      }
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit closePort: ");
   }
   
   /**
    * is port active
    * @return boolean if the port active.
    */   
   public boolean isPortActive()
   {
      boolean rtnStatus = true;
   
      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter isPortActive: ");
      try
      {
         // The port counts as active when an empty command (a lone CR) gets any reply; an IO error
         // or timeout means inactive.
         sendSyncData("");
      }
      catch(IOException ioe)
      {
         rtnStatus = false;
      }
      catch(SerialCmdTimeOutException sctoe)
      {
         rtnStatus = false;
      }
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit isPortActive: return = " + rtnStatus);
         
      return rtnStatus;
   }
   
   /**
    * getDevicePrompt
    * return  A string containing the device prompt
    */
   public String getDevicePrompt()
   {
      String rtnStr = null;
      byte[] buffer = null;

      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter getDevicePrompt: ");
      try
      {
         // The first CR's reply is discarded and the second reply is returned as the prompt; null
         // on any error.
         sendSyncData("");
         rtnStr = sendSyncData("");
      }
      catch(IOException ioe)
      {
         rtnStr = null;
         Audit.audit(AUDIT_UNEXPECTED_CONDITION, "CssSerialPort",
            "getDevicePrompt: IOException " + ioe);
      }
      catch(SerialCmdTimeOutException sctoe)
      {
         rtnStr = null;
         Audit.audit(AUDIT_UNEXPECTED_CONDITION, "CssSerialPort",
            "getDevicePrompt: SerialCmdTimeOutException " + sctoe);
      }
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit getDevicePrompt: return = " + rtnStr);
         
      return rtnStr;
   }
   
   /**
    * Sends the data followed by a CR without waiting for a response.
    * @param g_data the data to send
    * @return css return code
    */
   public int sendAsyncData(String g_data) 
   {
      int status = 0;

      Audit.audit(AUDIT_ENTER_METHOD,
         toString(),
         "Enter sendAsyncData: g_data = "
            + g_data);
      // The data is sent with a trailing CR and no reply is read.
      status = sendAsyncData((new StringBuffer().append(g_data).append("\r").toString()).getBytes());
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit sendAsyncData return =" + status);

      return status;
   }

   /**
    * This method is used to send data to the device without waiting for a
    * response. No modification to the provided data.
    * @param g_data
    * @return css return code
    */
   public int sendAsyncData(byte[] g_data) 
   {
      int status = 0;

      Audit.audit(AUDIT_ENTER_METHOD, toString(), 
         "Enter sendAsyncData: arguments: g_data " + g_data);
         
      try
      {
         m_outputStream.write(g_data);
      }
      catch(IOException ioe)
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION, 
            toString(),  "sendAsyncData: " + ioe);
         // -16 is returned when the write fails; 0 means the bytes were handed to the output
         // stream.
         status = -16;
      }
      
      Audit.audit(AUDIT_EXIT_METHOD,
         toString(),
         "Exit sendASyncData: status = "
            + status);

      return status;
   }
   
   /**
    * Not supported by the serial port.
    * @return css return code
    */
   public int switchToSlipMode() 
   {
      // Always -1, the not supported code.
      return -1;
   }
   
   /**
    * Not supported by the serial port.
    * @return css return code
    */
   public int switchToAsciiMode()
   {
      return -1;
   }
   
   /**
    * True during a real time session and also while sendCr() has briefly released the lock.
    */
   public boolean isPortLocked()
   {
      return (m_portLocked || m_portTempChange);
   }
   
   /**
    * get the prompt of the current real time session.
    * @return the real time prompt
    */
   public String getRealTimePrompt()
   {
      return m_realTimePrompt;
   }

   public String[] getAllLocalPcPorts()
   {
      return null;
   }
   public void addPortListener()
   {
   }

   public void removePortListener()
   {
   }
   
   public boolean isDeviceInSlipMode()
   {
      return false;
   }
   /**
    * Internal Class for listening on the Serial Port for the Real Time Data.
    */
   class ResponseListener
      implements SerialPortEventListener 
   { 
      private String m_oldResponseStr = "";
      /**
       * Constructor. Registers this listener on the serial port and enables
       * data available notifications.
       */
      public ResponseListener()
      { 
         try 
         {
            m_serialPort.addEventListener(this); 
         } 
         catch (TooManyListenersException tmle)
         {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, toString(), 
               "ResponseListener: " + tmle);
         }

         m_serialPort.notifyOnDataAvailable(true);
      } 

      /**
       * Called on serial port events; when data is available it is read
       * and forwarded as real time data.
       */
      public void serialEvent(SerialPortEvent evt) 
      { 
         switch (evt.getEventType()) 
         {
            case SerialPortEvent.DATA_AVAILABLE:
               synchronized(CssSerialPort.this)
               {
                  startReading();
               }
               break;
         }
      } 
        
      /**
       * In this method we read the response of the RealTime Protocols.
       */
      private synchronized void startReading()
      {
         int no_of_bytes_read = 0;
         // Each read takes at most 2048 bytes; larger bursts are handled by looping while
         // available() reports more.
         byte[] byteResponse = new byte[2048];
         String returnedStr = "";
         String remainStr = "";
         
         try 
         {
            // Reading stops as soon as the port is unlocked, so while sendCr() has cleared
            // m_portLocked the synchronous read gets the device reply instead of this listener.
            while (m_inputStream.available() > 0 && m_portLocked) 
            { 
               byteResponse = new byte[2048];
               no_of_bytes_read = m_inputStream.read(byteResponse);
               String tempRet = "";
               returnedStr = new String(byteResponse,0,no_of_bytes_read);
               String str = new String(m_oldResponseStr +returnedStr);
               boolean continu = false;
               // Splits the buffered text into complete lines; a line ends either at CR LF or
               // right after the three characters "]-O", which are kept in the emitted text.
               // Whatever follows the last terminator stays in str and is carried to the next
               // read.
               while(str.indexOf("\r\n") != -1 || str.indexOf("]-O") != -1)
               {
                  if(str.indexOf("\r\n") != -1)
                  {
                     tempRet=str.substring(0,str.indexOf("\r\n"));
                     str= str.substring(str.indexOf("\r\n")+2);
                  }
                  else
                  {
                     tempRet=str.substring(0,str.indexOf("]-O") + 3);
                     str= str.substring(str.indexOf("]-O") + 3);
                  }
                  m_oldResponseStr = "";
                  tempRet = tempRet.trim();
                  // A line that is only the session prompt is dropped; a line starting with the
                  // prompt has it stripped, e.g. "RAP:12 34" is forwarded as "12 34".
                  if(tempRet.equals(m_realTimePrompt))
                  {
                     continue;
                  }
                  else if (tempRet.startsWith(m_realTimePrompt))
                  {
                     tempRet = tempRet.substring(m_realTimePrompt.length());
                  }
                  RealTimeDataObject rtObj = new RealTimeDataObject();
                  rtObj.insertValue("Data", 
                     "String", tempRet);
                  
                  try
                  {
                     m_objOutStream.writeObject(rtObj);
                     m_objOutStream.flush();
                     // reset() clears the stream's table of already written objects; without it
                     // later RealTimeDataObjects could be sent as back references to earlier ones
                     // instead of fresh copies.
                     m_objOutStream.reset();
                  }
                  catch(IOException ioe)
                  {
                     Audit.audit(AUDIT_FATAL_EXCEPTION, 
                         toString(), "Exception occured while writing the RealTimeObject to the out Stream");
                  }
                  tempRet="";
               }
               // keep the incomplete line for the next read
               m_oldResponseStr = str;
            }
         } 
         catch (IOException ioe) 
         {
            Audit.audit(AUDIT_FATAL_EXCEPTION, 
               toString(), "Exception occured while reading the Real Time Data from the in Stream");
         }
      } 
   }
}
