/*
 * Opens, checks and closes a serial link by sending fixed op codes through one class-wide command
 * handler: 21000 opens the port, 21005 follows a successful open, and 21001 closes it. A static
 * flag shared by instances and static methods records whether an open succeeded. The handler is
 * built when the class loads, from whatever core multiplexer is registered at that moment, so that
 * multiplexer must be set before this class is first used.
 */
package rss.comm.cs.ci;

import rss.audit.Audit;
import rss.comm.connection.ConnectionScreen;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;
import rss.util.RssConstants;

/**
 * This class implements the serial link physical connection to the
 * RSS Engine/Device.
 *
 */
public class SerialDeviceObject implements ConnectionInterface,
                                           RssConstants,
                                           AsciiCmdsRulesTable{
   private static final String FILE = "SerialDeviceObject";
  protected DataObject m_dataObject;
  protected CmdHandler m_cmdHandler;
  private static CmdHandler m_cmdHndlr;


  /**
   * Rows 21000, 21005 and 21001 have no command strings or parsing rules; 21010 and 21033 each
   * parse one String field, devicePrompt and deviceType respectively.
   */
  static Object[][] m_serialOperationTable =
        {
            // protocol to application
            // op code  key   HndlrClass IOClass

            { new Integer(21000), null, null,
                     new Integer(21000) },
            { new Integer(21005), null, null,
                         new Integer(21005) },
            { new Integer(21001), null, null,
                         new Integer(21001) },
            {
                    // cmd   cmd string           parsing rules
                    // key
              new Integer(21010), new String[]{"devicePrompt"}, new String[]{"String"},
                            new Integer(21010)
            },
            {
              new Integer(21033), new String[]{"deviceType"}, new String[]{"String"},
                            new Integer(21033)
            }

     };


  /**
   * Set only after a successful 21000 and cleared only by cancelConnection; disconnect leaves it
   * true.
   */
  private static boolean m_portOpen = false;

  static {
    // Runs once per class load, so every instance and static method uses the same handler and
    // table.
    CmdHandlerRules m_cmdHandlerRules;
    m_cmdHandlerRules = new CmdHandlerRules(m_serialOperationTable);
    m_cmdHndlr = new CmdHandler(m_cmdHandlerRules,
                                "Connection Interface",
                                ProtocolMultiplexer.getCoreProtocolMultiplexer());
  }


  public boolean disconnect(){
    boolean successful = true;
    DataObject dO = null;
    if(m_portOpen) {
      dO = m_cmdHndlr.processSyncRequest(21001);
    } else {
      // With no open port there is nothing to close, so this counts as success without sending
      // anything.
      return successful;
    }

    if(dO.getError() != 0) {
      successful = false;
    }
    return successful;


  }

  public boolean checkPhysicalConnection(ConnectionScreen conScreen) {
    final String SUBROUTINE = "checkPhysicalConnection";
    Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter " + SUBROUTINE);

    boolean isSerialConnection = true;
    DataObject dO = null;

    // If another connection is running then close it
    if(m_portOpen) {
      // The reply to this close is ignored; the open below runs whatever it returned.
      m_cmdHndlr.processSyncRequest(21001);
    }

    dO = m_cmdHndlr.processSyncRequest(21000);
    if(dO.getError() == 0){
      // The flag is set before 21005 is sent, so a failing 21005 still leaves the port marked
      // open.
      m_portOpen = true;
      dO = m_cmdHndlr.processSyncRequest(21005);
    }

    // dO holds either the failed open reply or the 21005 reply, so a failure in either step gives
    // false.
    if(dO.getError() != 0) {
      isSerialConnection = false;
    }

    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit " + SUBROUTINE + " " + isSerialConnection);
    return isSerialConnection;

  }

  public static boolean isSerialConnectionActive() {
    return m_portOpen;
  }

  public static void cancelConnection() {
    if(m_portOpen) {
      m_cmdHndlr.processSyncRequest(21001);
    }

    // Cleared even when the close request reports an error.
    m_portOpen =false;
  }

}
