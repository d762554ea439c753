/*
 * Runs an active-mode FTP client session. login opens the control connection on port 21, reads the
 * welcome reply and sends USER and PASS, and every later command reuses that socket and its reader
 * and writer. Each transfer, whether to or from a local file or a byte array, first opens a
 * listening socket on a free local port and announces it with PORT. It then sends TYPE and RETR or
 * STOR, accepts the server's data connection, streams the bytes and reads the closing reply.
 * Failures found on this side are negative status codes, server replies keep their three-digit
 * codes, and the sign picks the exception type thrown. login must run before any transfer or
 * logoff, logoff closes the control socket, and the transfer type is static, so all sessions share
 * it.
 */
package rss.comm.protocol.ftp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import rss.audit.Audit;
import rss.util.RssConstants;

/**
 * The synchronized helpers serialize single reads and writes on the control connection, while a
 * whole command-and-reply exchange is a sequence of such calls made by login, logoff, get and put.
 */
public class FtpSession
    implements RssConstants     
{
    /**
     * Source name passed as the second argument to every Audit.audit call in this class.
     */
    private final String FILE = "FtpSession";
          
    /**
     * Negative codes mark failures found on this side: connection, login, logoff or an unparsable
     * reply. login and logoff throw FtpErrorException for zero or negative codes and
     * FtpProtocolErrorException for positive server codes.
     */
    static final int CONNECTION_FAILED                  = -30;
    static final int LOGIN_FAILED                       = -31;
    static final int LOGOFF_FAILED                      = -32;
    static final int FTP_INVALID_RESPOND_FORMAT         = -40;

    /**
     * Server reply codes compared against getResponse results; after a data transfer only 226 or
     * 250 is accepted as the final reply.
     */
    static final int FTP_NOT_READY_YET                  = 120;
    static final int FTP_SERVICE_READY                  = 220;
    static final int FTP_NEED_PASSWORD                  = 331;
    static final int FTP_LOGIN_OK                       = 230;
    static final int FTP_LOGOFF_OK                      = 221;    
    static final int FTP_COMMAND_OK                     = 200;
    static final int FTP_REQUESTED_FILE_SUCCESSFUL      = 226;
    static final int FTP_REQUESTED_FILE_COMPLETED       = 250;    
    
    static final int POSITIVE_COMPLETION_REPLY          = 200;
    static final int GENERAL_FAILURE                    = -1;

    /**
     * Command prefixes; the trailing space separates the argument the caller appends, while QUIT
     * is sent bare.
     */
    static final String USER_CMD                        = "USER ";
    static final String PASS_CMD                        = "PASS ";
    static final String LOGOFF_CMD                      = "QUIT";
    static final String PORT_CMD                        = "PORT ";
    static final String TYPE_CMD                        = "TYPE ";
    static final String GET_CMD                         = "RETR ";
    static final String PUT_CMD                         = "STOR ";


    /**
     * Arguments for the TYPE command: image (binary) or ASCII.
     */
    static final String BINARY                          = "I";
    static final String ASCII                           = "A";
    
    /**
     * Remote port the control socket connects to; data connections instead come from the server to
     * a local port chosen in startUpLocalServer.
     */
    static final int CONTROL_PORT                       = 21;
    static final int DATA_PORT                          = 20;

   /**
    * Static, so setTransferType and the constructor change the type for every FtpSession; each
    * transfer reads it when it sends TYPE.
    */
   private static String m_type                         = BINARY;   
   /**
    * Control connection state, set by openFtpConnection during login and used by every command
    * after it; all three are null until login runs.
    */
   private BufferedReader m_inputStream;
   private PrintWriter    m_outputStream;
   private Socket         m_socketDescriptor;
   

   /**
    * Host given to the last login, read by openFtpConnection.
    */
   private String m_host;

    /**
     * log in to the remote FTP server
     * @param g_ip: String ip adress
     * @param g_user: String username
     * @param g_password: password
     * @throws <code>FtpProtocolErrorException</code>, and <code>FtpErrorException</code>
     *  
     */
    public void login( String g_ip, String g_user, String g_password)
            throws FtpProtocolErrorException,FtpErrorException
    {
        // The password is masked in the audit log, while host and user are logged in clear.
        Audit.audit(AUDIT_ENTER_METHOD,FILE,"login: arguments= " +
                    "g_ip =" + g_ip + " g_user =" + g_user +
                    " g_password =" + (g_password == null ? null : "****"));

        // Starts as a failure so null arguments never reach the success path; afterwards it holds
        // 0 or a negative local code until a server reply replaces it.
        int status = GENERAL_FAILURE;   
        if ((g_ip != null) && (g_user != null) && (g_password != null )) 
        {
            m_host = g_ip;
            // Returns 0 on success or CONNECTION_FAILED, and only 0 lets the welcome reply be
            // read.
            status = openFtpConnection();

            // read welcome message
            if (status == 0)
            {
                // getResponse consumes a multi-line welcome whole, so the next line read is the
                // reply to USER.
                status = getResponse();
            }

            // Only 220 moves on to USER; a 120 welcome, for example, skips the login steps and
            // ends in FtpProtocolErrorException(120).
            if(status == FTP_SERVICE_READY)
            {
                try     
                {      
                     sendFtpCommand(FtpSession.USER_CMD+ g_user);                    
                     status = getResponse();

                     // A server that accepts USER alone answers 230, which skips PASS and still
                     // counts as a successful login.
                     if(status == FTP_NEED_PASSWORD)
                     {                       
                         sendFtpCommand(FtpSession.PASS_CMD+ g_password);                        
                         status = getResponse();                     
                     }
                }
                catch (Exception e)
                {
                    // Reached for instance when the user name or password contains a line break,
                    // which sendFtpCommand rejects.
                    status = LOGIN_FAILED;              
                    Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"login:" + " status=" + status + " " + e);          
                }
            }

            // Any status other than 230 closes the control socket before throwing. For example,
            // -30 from a failed connect gives FtpErrorException(-30), with closeQuietly ignoring
            // the null socket, and 530 from PASS gives FtpProtocolErrorException(530).
            if(status != FTP_LOGIN_OK)
            {
                closeQuietly(m_socketDescriptor);
                if(status > 0)
                {
                    throw new FtpProtocolErrorException(status);
                }
                else
                {
                   throw new FtpErrorException (status);    
                }
            }
            
            else
            {
                Audit.audit(AUDIT_EXIT_METHOD,FILE, "login: return=" + status);
            }
        } 
        else
        {          
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "login: passing" + 
                        " null g_ip =" + g_ip + " g_user =" + g_user +
                        " g_password =" + (g_password == null ? null : "****"));        
            // Null arguments are refused before any network activity.
            throw new FtpErrorException("passing null arguments" ,GENERAL_FAILURE);
        }
    }


    /*
     * open connection to remote FTP server
     */
    private int openFtpConnection()
    {
        // 0 means the socket and both streams were created; CONNECTION_FAILED is returned rather
        // than thrown so login can turn it into FtpErrorException.
        int status = 0;    
        Audit.audit(AUDIT_ENTER_METHOD,FILE,"openFtpConnection:");

        try 
        {        
            m_socketDescriptor = new Socket(m_host, CONTROL_PORT);
            m_inputStream = new BufferedReader(new InputStreamReader(m_socketDescriptor.getInputStream()));
            // The writer is built with autoflush, so each println in sendFtpCommand goes out at
            // once.
            m_outputStream = new PrintWriter(m_socketDescriptor.getOutputStream(), true);
            
        } catch (UnknownHostException e) 
        {
            status = CONNECTION_FAILED;
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "openFtpConnection: " + "m_host=" + m_host + " " + e);        
        } 
        catch (IOException e) 
        {
            status = CONNECTION_FAILED;
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "openFtpConnection: " + "m_host=" + m_host + " " + e);        
        }
        
        Audit.audit(AUDIT_EXIT_METHOD, FILE,"openFtpConnection: " + "status=" + status);

        return status;    
    }      

    /*
     * get the last valid response of the execution of an ftp command
     */
    private synchronized int getLastResponse()
    {

        int status = 0;
        Audit.audit(AUDIT_ENTER_METHOD,FILE,"getLastResponse:");
        
        // Skips preliminary replies, so a 150 opening reply queued before a transfer's 226 is read
        // and dropped. The loop stops at the first code of 200 or more, or at a zero or negative
        // local failure code.
        do
        {
            status = getResponse();
            
        } while (status < FtpSession.FTP_COMMAND_OK
               && status > 0);
        Audit.audit(AUDIT_EXIT_METHOD,FILE, "getLastResponse: " + 
            "return=" + status);                              
        return status;    
    }    

    /*
     * get the response from the ftp server via control port
     */
    private synchronized int getResponse()
    {
        int status = 0;
        String response = null;
        Audit.audit(AUDIT_ENTER_METHOD,FILE,"getResponse:");
        try 
        {
            // Blocks until the server sends a line; no read timeout is set on the control socket.
            response = m_inputStream.readLine(); 

            // A multi-line reply (e.g. "230-") is read up to its last line, which starts with the
            // same code followed by a space. A line shorter than four characters throws
            // from substring and falls into the generic catch below as CONNECTION_FAILED.
            String code = response.substring(0,4);
            while (code.endsWith("-") && !response.startsWith(code.substring(0,3) + " "))
            {               
                response = m_inputStream.readLine();
            }    
            // The first three characters become the status, so "226 Transfer complete" gives 226,
            // while a non-numeric start such as "abc " gives FTP_INVALID_RESPOND_FORMAT.
            status = Integer.parseInt(response.substring(0, 3));         
        } 
        catch (NumberFormatException e)
        {            
            status = FTP_INVALID_RESPOND_FORMAT;
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "getResponse: " + 
                        "response=" + response + " " + e);            
        }
        catch (NullPointerException e)
        {            
            // readLine returns null when the server closes the connection, either on the first
            // read or inside the multi-line loop, and the call made on that null lands here.
            status = FTP_INVALID_RESPOND_FORMAT;
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "getResponse: " + 
                        "response=" + response + " " + e);                    
        }   
        catch (IOException e) 
        {
            status = CONNECTION_FAILED;
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "getResponse: " + 
                        "response=" + response + " " + e);                    
        }
        catch (Exception e) 
        {
            // Catches the StringIndexOutOfBoundsException raised by lines shorter than four
            // characters and any other runtime failure.
            status = CONNECTION_FAILED;
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "getResponse: " + 
                        "response=" + response + " " + e);                    
        }            
        Audit.audit(AUDIT_EXIT_METHOD,FILE, "getResponse: " + "return=" + status);                                  
        return status;        
    }

    /*
     * send command to the remote ftp server
     */
    private synchronized void sendFtpCommand(String g_command) 
    {      
        // a command is a single line on the control connection
        if (g_command.indexOf('\r') >= 0 || g_command.indexOf('\n') >= 0)
        {
            // Keeps a value from adding a second command line. login maps this to LOGIN_FAILED,
            // logoff to LOGOFF_FAILED, and get and put wrap it as FtpErrorException.
            throw new IllegalArgumentException("FTP command argument must not contain line breaks");
        }
        // never write the password to the audit log
        Audit.audit(AUDIT_ENTER_METHOD,FILE, "sendFTPCommand: " + 
                    "arguments= " + (g_command.startsWith(PASS_CMD) ? PASS_CMD + "****" : g_command));                          
        // Only the password argument is masked in the audit entry above; every other command is
        // logged as sent.
        m_outputStream.println(g_command);        
        Audit.audit(AUDIT_EXIT_METHOD,FILE, "sendFTPCommand: " + "return= void");                          
    }

    /*
     * close a stream or socket, ignoring a failure to close
     */
    private void closeQuietly(Closeable g_resource)
    {
        // Null is ignored, so callers may pass a socket or stream that was never opened.
        if (g_resource != null)
        {
            try
            {
                g_resource.close();
            }
            catch (IOException e)
            {
                // Close failures are only audited, so cleanup in catch and finally blocks never
                // replaces the error already being thrown.
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"closeQuietly: " + e);
            }
        }
    }

    /**
     * This function handles ftp logoff
     */
    public void logoff() 
                    throws FtpProtocolErrorException,FtpErrorException
    {                                        
        int status = 0;
        Audit.audit(AUDIT_ENTER_METHOD,FILE,"logoff: arguments= N/A");
                
        try     
        {    
            // Any exception while sending or reading is mapped to LOGOFF_FAILED, including the
            // null writer of a session that never logged in.
            sendFtpCommand(LOGOFF_CMD);  
            status = getResponse();
        }
        catch (Exception e)
        {
            status = LOGOFF_FAILED;                 
        }
                    
        // The socket is closed whether or not QUIT succeeded. 221 returns normally, other positive
        // codes give FtpProtocolErrorException, and local codes give FtpErrorException.
        closeQuietly(m_socketDescriptor);
        if (status != FTP_LOGOFF_OK) 
        {
            if (status > 0) 
            {
                throw new FtpProtocolErrorException(status);
            } 
            else 
            {
                throw new FtpErrorException(status);
            }                        
        }                
        else 
        {                          
            Audit.audit(AUDIT_EXIT_METHOD,FILE, "logoff: " +
                        "status=" + status );  
        }                        
    }    

    /**
     * Constructor for the object
     */
    public FtpSession() 
    {
        // Assigns the static field, so creating any session resets the transfer type of all
        // sessions to binary.
        m_type              = BINARY;              
    }    
 

    /*
     * Utilty function for starting up a temporary local server to wait
     * for response from the ftp server on the data port
     */
     private ServerSocket startUpLocalServer() 
                            throws FtpErrorException
     {
         ServerSocket temp = null;
         Audit.audit(AUDIT_ENTER_METHOD,FILE,"startUpLocalServer: arguments=N/A ");
 
         try
         {        
             // initiate a server socket and bind any free port to it

             try 
             {
                 // Port 0 lets the system pick any free port, which is read back below for the
                 // PORT command.
                 temp = new ServerSocket(0);
             } 
             catch (IOException e) 
             {
               Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,
                           "startUpLocalServer:Could not initiate server port for listening:" 
                           + e);    
                
               // cannot start listening, abort ...
               throw new FtpErrorException("Could not initiate server port for listening:  "+ 
                          temp.getLocalPort() + ", " + e); 
             }
             
             int localPort = temp.getLocalPort();
             Socket connectionSocket = null;
             
             // tell ftp server to connect to our local server,   
             // constructing PORT command

             byte b[] = m_socketDescriptor.getLocalAddress().getAddress();
           
             // Java bytes are signed, so each address byte is widened and shifted into 0..255; the
             // byte -64, for example, becomes 192.
             short ipaddr[] = new short[4];
             
             for (int i = 0; i <= 3; i++)
              {
               ipaddr[i] = b[i];
           
               if (ipaddr[i] < 0) 
               {
                 ipaddr[i] = (short) (ipaddr[i] + 256);
               }
            }

             // PORT gives the local address of the control socket and the listening port split
             // into high and low bytes. Port 50000 (0xC350) is sent as 195,80, since 195*256+80 =
             // 50000. The reply to PORT is not read here; get and put read it next.
             sendFtpCommand(PORT_CMD 
                             + ipaddr[0] + ","
                             + ipaddr[1] + ","
                             + ipaddr[2] + ","
                             + ipaddr[3] + ","
                             + ((localPort & 0xFF00) >> 8) + ","
                             + (localPort & 0x00FF));
            
         } 
         catch (Exception e) 
         {                      
             
             Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"startUpLocalServer:Exception:" + e);                                   
             // Closing the listener on any failure releases the bound port before the wrapped
             // exception leaves.
             closeQuietly(temp);
             throw new FtpErrorException(e.toString());         
         }
         
         Audit.audit(AUDIT_EXIT_METHOD,FILE,"startUpLocalServer: return=" +temp);                
         // The caller owns the returned listener and must close it on every path.
         return temp;         
     }

    /*
     * get a remote file from the ftp server and put that in a local file
     */
     public void get(String g_fileName,String g_destination)
         throws FtpErrorException,FtpProtocolErrorException
     {
         get(g_fileName, g_destination, false);
     }    
 
    /*
     * put a local file to the remote ftp server
     */
     public void put(String g_fileName,String g_destination )
         throws FtpErrorException,FtpProtocolErrorException
     {
         // Uploads the local file g_fileName to the remote path g_destination.
         put(g_fileName, g_destination, false, null);    
     }    
     
    /*
     * get a remote file from the ftp server into a byte array
     */
    public byte[] getToBuff(String g_destination )         
        throws FtpErrorException,FtpProtocolErrorException     
    {
        byte[] buff;
        Audit.audit(AUDIT_ENTER_METHOD,FILE,"getToBuff: arguments= " + "g_destination" + g_destination);                                  
      
        // A null local file name is passed because buffer mode never opens a file.
        buff = get(null, g_destination, true);
        // Logs the whole received content, decoded with the platform default charset.
        Audit.audit(AUDIT_EXIT_METHOD,FILE,"getToBuff: " + "buf=" + new String(buff));                
        return buff;
    }         

    /** 
     * put data from a byte array to a ftp server.
     * 
     * @param g_buf to put
     * @param g_destination is the fully pathed out file.
     */
    public void putFromBuff(byte[] g_buf ,String g_destination )
        throws FtpErrorException,FtpProtocolErrorException
    {
        Audit.audit(AUDIT_ENTER_METHOD,FILE,"putFromBuf: arguments= " + 
                    "g_buf: " + g_buf);       
        // A null buffer or destination is refused before any command is sent.
        if ((g_buf != null) && (g_destination != null)) 
        {                
            put(null,  g_destination ,true, g_buf);                
            Audit.audit(AUDIT_EXIT_METHOD,FILE,"putFromBuf:return void");                
        } 
        else 
        {                                
            FtpErrorException e = new FtpErrorException("putFromBuf: passing " 
                    + "null " + " g_buf =" + g_buf
                    + " g_destination =" + g_destination); ;                                
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,e.toString());                
            throw e;
        }    
    }
    
    /*
     * get remote file from the ftp server
     */

     private byte[] get(String g_fileName,String g_destination,boolean toBuff )
                         throws FtpErrorException   
     {
         int status = 0;
         ServerSocket temp = null;
         byte buf[] = null;
         Audit.audit(AUDIT_ENTER_METHOD,FILE,"get: arguments= " + "g_filename:"+ 
                                    g_fileName + " g_destination" + g_destination);        
         
         // get port into place
         try
          {
            
            // PORT must precede RETR so the server knows where to connect when the transfer
            // starts.
            temp = startUpLocalServer();
                 
            status = getResponse();
            // The PORT reply must be exactly 200; anything else aborts with the PORT command named
            // in the exception.
            if (status != FTP_COMMAND_OK)
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:FTP command failed PORT  error:" + status);               
                throw new FtpProtocolErrorException(PORT_CMD, status);
            }     
    
            sendFtpCommand(TYPE_CMD + m_type);
                 
            status = getResponse();
            if (status != FTP_COMMAND_OK)
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:FTP command failed TYPE  error:" + status);               
                throw new FtpProtocolErrorException(TYPE_CMD, status);
            }

            // get file from ftp
            sendFtpCommand(GET_CMD + g_destination);

            status = getResponse();
            // Accepts 1xx and 2xx replies; 150 is the usual one, and the final reply is read after
            // the data arrives. Codes of 300 and above, such as 550, abort.
            if (status > 299)
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:FTP command failed RETR  error:" + status);            
                throw new FtpProtocolErrorException(GET_CMD, status);
            }
            
         }       
         catch(FtpErrorException e)
         {
           // Closes the listener before rethrowing so the local port is released.
           closeQuietly(temp);
           throw e;
         }
         catch(Exception e)
         {       
           closeQuietly(temp);
           Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:Exception:in initiate GET_CMD " +   e );           
           throw new FtpErrorException(e.toString()); 
         }
                 
         byte[] buffer = null;    
         Socket connectionSocket = null;

         OutputStream ouStream = null;
         // a client socket for reading data
         try 
         {
           // Waits at most 3000 ms for the server to connect; the timeout surfaces as
           // SocketTimeoutException, a subclass of InterruptedIOException.
           temp.setSoTimeout(3000);
           connectionSocket = temp.accept();

         } 
         catch (InterruptedIOException e) 
         {

           FtpErrorException error = new FtpErrorException("localServer connection was timed out:" + status + " " + e.toString());
           closeQuietly(temp);
           Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:" + error);        
           throw error;
     
         } 
         catch (IOException e) 
         {
     
           FtpErrorException error = new FtpErrorException("Server socket failed to accept: " + e.toString());
           closeQuietly(temp);
           Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:" + error);        
           throw error;
         }          
         
         // get data
         try 
         {
         InputStream dataStream = connectionSocket.getInputStream();
         // Copies in chunks of up to 1024 bytes until read returns -1, meaning the server closed
         // the data connection at end of file.
         buffer = new byte[1024];
         int bytesRead;
             
         ByteArrayOutputStream byteArrayStream = null;
         DataOutputStream dataOutputStream = null;       
         if (toBuff)
         {
             // Buffer mode collects the bytes in memory, while file mode writes them to
             // g_fileName, creating or truncating it.
             byteArrayStream = new ByteArrayOutputStream();                 
             dataOutputStream = new DataOutputStream(byteArrayStream);                                                   
         }
         else
         {
             ouStream = new FileOutputStream(g_fileName);  
         }     
         while ((bytesRead = dataStream.read(buffer)) != -1)
         {  
             if (toBuff)
             {                    
                 dataOutputStream.write(buffer, 0, bytesRead);                     
             }
             else
             {               
                 ouStream.write(buffer, 0, bytesRead);
             }     
         } 
         if (toBuff)
         {
             buf = byteArrayStream.toByteArray();              
         }  
         else
         {
             ouStream.close();
         }             
         // The data is fully drained and the sockets closed before the final reply is read;
         // getLastResponse then skips any preliminary replies still queued.
         dataStream.close();
         connectionSocket.close();
         temp.close();
         status = getLastResponse();
             
         // Only 226 or 250 counts as a completed retrieval.
         if ((status != FTP_REQUESTED_FILE_COMPLETED) &&
             (status != FTP_REQUESTED_FILE_SUCCESSFUL)) 
         {
             FtpProtocolErrorException error = new FtpProtocolErrorException(GET_CMD, status);
             Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:" + error);        
             throw error;        
         }
         } 
         catch(IOException e) 
         {	
             FtpErrorException error =  new FtpErrorException("Server Socket failed to get data:" + 
                         temp.getLocalPort() + " " + e.toString());                 
             Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:" + error);                             
             throw error;
         }
         catch (Exception e) 
         {
             Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"get:" + e);        
             throw new FtpErrorException(e.toString());
         }
         finally
         {
             // Repeats the closes so every exit path releases the file and sockets; closing again
             // after a normal close has no effect.
             closeQuietly(ouStream);
             closeQuietly(connectionSocket);
             closeQuietly(temp);
         }
          Audit.audit(AUDIT_EXIT_METHOD,FILE,"get: status=" + status);                 
              
          // Null in file mode, the received bytes in buffer mode.
          return buf;
     }
     
    /*
     * put file to ftp server
     */     
     private void put(String g_fileName,String g_destination,boolean fromBuf, byte[] buff)
                         throws FtpErrorException      
     {
         // Mirrors get step for step, with STOR instead of RETR and data flowing out over the
         // accepted socket.
         int status = GENERAL_FAILURE;
         ServerSocket temp = null;
         FileInputStream inFile = null;
         Audit.audit(AUDIT_ENTER_METHOD,FILE,"put: arguments= " + "g_filename: "+ 
                     g_fileName + " g_destination: " + g_destination);    
         
         
         // get port into place
         try
         {
                 
            temp = startUpLocalServer();
      
            status = getResponse();
            if (status != FTP_COMMAND_OK)
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:FTP command failed PORT  error:" + status);               
                throw new FtpProtocolErrorException(PORT_CMD, status);
            }   
    
            sendFtpCommand(TYPE_CMD + m_type);
                
            
            status = getResponse();
            if (status != FTP_COMMAND_OK)
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:FTP command failed TYPE  error:" + status);               
                throw new FtpProtocolErrorException(TYPE_CMD, status);
            }  

            // STOR names the remote file; a 1xx reply means the server is ready to receive.
            sendFtpCommand(PUT_CMD + g_destination);
                
            status = getResponse();
            if (status > 299)
            {
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:FTP command failed STOR  error:" + status);                    
                throw new FtpProtocolErrorException(PUT_CMD, status);
            }
         }
         catch(FtpErrorException e)
         {                                
           closeQuietly(temp);
           throw e;
         }
         catch(Exception e)
         {
           closeQuietly(temp);
           Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:Exception:in initiate PUT_CMD " + e);    
           throw new FtpErrorException(e.toString());
         }
                                  
         Socket connectionSocket = null;           
         try 
         {
           // Same 3000 ms limit as get for the server to open the data connection.
           temp.setSoTimeout(3000);
           connectionSocket = temp.accept();
            
         } catch (InterruptedIOException e) 
         {
             FtpErrorException error = new FtpErrorException("localServer connection was timed out:" + status + " " + e.toString());
             closeQuietly(temp);
             Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:" + error);        
             throw error;
         } 
         catch (IOException e) 
         {
             FtpErrorException error = new FtpErrorException("Server socket failed to accept: " + e.toString());
             closeQuietly(temp);
             Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:" + error);        
             throw error;
         }                          
                    
        try 
        {
            OutputStream dataStream = connectionSocket.getOutputStream();
            ByteArrayInputStream inBuff = null;
            int bytesRead = 0;
            byte[] buf = null;

            // Sends the local file or the given array in chunks of up to 2048 bytes.
            buf = new byte[2048];

            if (!fromBuf) 
            {
                inFile = new FileInputStream(g_fileName);

                while ((bytesRead = inFile.read(buf)) != -1) 
                {
                    dataStream.write(buf, 0, bytesRead);
                }

                inFile.close();
            } 
            else 
            {
                inBuff = new ByteArrayInputStream(buff);

                while ((bytesRead = inBuff.read(buf)) != -1) 
                {
                    dataStream.write(buf, 0, bytesRead);
                }

                inBuff.close();
            }

            // Closing the data stream is what marks the end of the upload, so it must come before
            // getLastResponse waits for 226 or 250.
            dataStream.close();
            connectionSocket.close();
            temp.close();
            status = getLastResponse();

            if ((status != FTP_REQUESTED_FILE_COMPLETED) 
                && (status != FTP_REQUESTED_FILE_SUCCESSFUL)) 
            {
                FtpProtocolErrorException error = new FtpProtocolErrorException(GET_CMD, status);
                Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:" + error);        
                throw error;
            }
        } 
        catch (IOException e) 
        {
        FtpErrorException error =  new FtpErrorException("Server Socket failed to put data:" + 
                    temp.getLocalPort() + " " + e.toString());                         
        Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:" + error);                             
        throw error;
        } 
        catch (Exception e) 
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"put:" + e);        
            throw new FtpErrorException(e.toString());
        }              
        finally
        {
            // inFile is the only input released here; the array stream holds no system resource.
            closeQuietly(inFile);
            closeQuietly(connectionSocket);
            closeQuietly(temp);
        }
                 
        Audit.audit(AUDIT_EXIT_METHOD,FILE,"put: status=" + status);                         
    }   


    /**
    * Sets the transfer type: 0 for binary, anything else for ascii
    * 
    * @param g_type of transfer
    */
   public static void setTransferType(int g_type) 
   {
       // 0 selects binary and any other value, for example 1 or -1, selects ASCII; the change
       // applies to every session from its next transfer.
       if (g_type == 0) 
       {
         m_type = BINARY;
       } else 
       {
         m_type = ASCII;
       }
   }    

}
