/*
 * Routes DataObject requests by protocol key to an FTP or serial ASCII engine, each created on
 * first use and held in a static field shared by all instances, and moves engine errors into a
 * separate negative band per engine. Two helpers send a raw core command through the ASCII engine
 * under key 21015 and reduce the result to a few error codes. A registered core instance is kept
 * statically so other classes can fetch it.
 */
package rss.comm.protocol;

import rss.audit.Audit;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.comm.protocol.ascii.SerialAsciiOperation;
import rss.comm.protocol.ftp.FtpOperation;
import rss.service.DataObject;
import rss.util.RssConstants;
import rss.util.RssCoreErrorCodes;
import rss.util.RssErrorCodes;

public class ProtocolMultiplexer implements RssErrorCodes,
                                            RssConstants,
                                            AsciiCmdsRulesTable,
                                            RssCoreErrorCodes{

  public static  boolean m_available = true;
  private static ProtocolMultiplexer m_coreProtocolMultiplexer;

  // key Max range
  public static final long FTP_MAX_RANGE = 999;
  public static final long CMD_PROTOCAL_MAX_RANGE = 19999;
  public final static long ASCII_MAX_RANGE = 29999;

  // Protocol Engine

  public static FtpOperation  m_ftp;
  public static SerialAsciiOperation  m_ascii;


  public int  coreChangePromptCmd(String coreCmd, String expectedResponse){
    int errorCode = 0;
    DataObject dO = new DataObject();
    Object v[] = null;
    dO.setProtocolKey(21015);
    dO.setCoreCmd(coreCmd);
    if(m_ascii == null) {
        m_ascii = new SerialAsciiOperation();
    }
    dO = m_ascii.doOperation(dO);

    int errorReceived =  dO.getError();
    String coreResponse = dO.getCoreReply();
    // map the reply and the received error to a prompt result code
    if(coreResponse!= null && coreResponse.length()==0){
      errorCode = -23;
    } else if(errorReceived == 0  &&
              coreResponse != null){
      int index = coreResponse.lastIndexOf(expectedResponse) ;
      if(index < 0) {
      errorCode = -21;
      }
    } else if(errorReceived == -19){
      errorCode = -19;
    } else if(errorReceived == -575){
      errorCode = -575;
    } else if(errorReceived == -220){
      errorCode = -220;
    }else {
      errorCode = -20;
    }

    return errorCode;
  }




  public DataObject  processCoreCmd(String coreCmd) {
    int errorCode = 0;
    DataObject dO = new DataObject();
    dO.setProtocolKey(21015);
    dO.setCoreCmd(coreCmd);
    if(m_ascii == null) {
        m_ascii = new SerialAsciiOperation();
    }
    dO = m_ascii.doOperation(dO);
    errorCode = dO.getError();
    // Only success and -19 survive; every other engine error is collapsed to -20.
    if(errorCode != -19 &&
       errorCode != 0) {
      dO.setError(-20);
    }

    return dO;
  }



  /**
   * DataObject process(DataObject) routes the request to the FTP or
   * serial ASCII protocol engine according to its protocol key and
   * offsets any error returned by the engine.
   *
   */

  public DataObject process(DataObject dO) {
    DataObject dObj = null;
    // Keys below 999 go to FTP and keys 20000 to 29998 to ASCII; key 999, keys 1000 to 19999 and
    // keys from 29999 up are only logged and leave dObj null.
    if(dO.getProtocolKey() < FTP_MAX_RANGE) {
      if(m_ftp == null) {
        m_ftp = new FtpOperation();
      }
      dObj = m_ftp.doOperation(dO);
      if(dObj.getError() != 0) {
        if(dObj.getError() > 0) {
          // Either sign ends below -65536: an FTP error of 5 or of -5 both become -65541.
          dObj.setError((-1 *  dObj.getError()) - 65536);
        } else {
          dObj.setError(dObj.getError() - 65536);
        }
      }

    } else if (dO.getProtocolKey() < ASCII_MAX_RANGE &&
               dO.getProtocolKey() > CMD_PROTOCAL_MAX_RANGE){

      if (m_ascii == null) {
        m_ascii = new SerialAsciiOperation();
      }
      dObj = m_ascii.doOperation(dO);
      if(dObj.getError() != 0) {
        if(dObj.getError() >0) {
          // Same scheme with a 131072 offset, so an ASCII error of 5 or -5 becomes -131077.
          dObj.setError((-1 *  dObj.getError()) - 131072);
        } else {
          dObj.setError(dObj.getError() - 131072);
        }
      }

   }
    else{
    Audit.error(toString(),"process: undefined protocal key " +
                dO.getProtocolKey());
    }
    // Null for an undefined key, so callers must check the result before use.
    return dObj;
  }

  public static void setCoreProtocolMultiplexer(ProtocolMultiplexer core) {
    m_coreProtocolMultiplexer = core;
  }

  public static ProtocolMultiplexer getCoreProtocolMultiplexer() {
    return m_coreProtocolMultiplexer;
  }


}
