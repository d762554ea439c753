package rss.devicehandler;

import org.apache.log4j.Logger;

import rss.bridge.DevHandlerIf;
import rss.comm.cs.ConnectionService;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.service.DataObject;
import rss.util.RSSException;

public class BsDevHandler implements DevHandlerIf {
  private int COMMAND_ERROR = 0;
  private int CORE_REPLY    = 1;
  private static Logger log = Logger.getLogger(BsDevHandler.class.getName());
  private static BsDevHandler m_instance = null;

  private BsDevHandler() {
    super();
  }

  /**
   * get the instance of this devicehandler
   *
   * @return the instance of the devicehandler
   */
  public static BsDevHandler getInstance() {
    // The instance is created lazily without synchronization, so only one thread may make the
    // first call.
    if (m_instance == null) {
      m_instance = new BsDevHandler();
    }// if

    return m_instance;
  }

  /**
   *  send command to core baseclass
   */
  public Object[] sendCommand(int type, String command) {
    if (log.isDebugEnabled()) {
      log.debug("begin sendCommand(int, String)");
    }
    Object[] ret = null;
    // The type argument is ignored; every command goes through the single-argument variant.
    ret = sendCommand(command);

    if (log.isDebugEnabled()) {
      log.debug("end sendCommand(int, String)");
    }
    return ret;
  }

  /**
   * change prompt command to core baseclass
   *
   * @param prompt String
   * @param command String
   * @return int
   */

  public int changePrompt(String prompt, String command) {
    Object[] ret = null;
    int error = 0;
    String next = command;

    // The split is on runs of whitespace and only the last token is passed on as the terminator,
    // so "cd /a /b" sends "/b"; a blank command splits to an empty array and is passed unchanged.
    String[] splitPath = command.split("\\s+");
    if (splitPath.length == 0) {
      next = command;
    }
    else {
      next = splitPath[splitPath.length-1];
    }

    log.debug("changePrompt prompt="+prompt+" term="
              +next);
    error = ProtocolMultiplexer.
        getCoreProtocolMultiplexer().
        coreChangePromptCmd(prompt, next);
    if (log.isDebugEnabled()) {
      log.debug("end changePrompt(String, String)");
    }

    return error;
  }// changePrompt

  /**
   * send command to core baseclass
   *
   * @param command String
   * @return Object[] the error code and the core reply
   */
  public Object[] sendCommand(String command) {
    Object[] ret = null;
    DataObject data = null;
    ret = new Object[2];

    if (log.isDebugEnabled()) {
      log.debug("sendCommand command="+command);
    }
    data = ProtocolMultiplexer.
             getCoreProtocolMultiplexer().
             processCoreCmd(command);

    // Slot COMMAND_ERROR holds the error code boxed as an Integer and slot CORE_REPLY the reply,
    // so callers index the array with these two positions.
    ret[COMMAND_ERROR] = new Integer(data.getError());
    ret[CORE_REPLY]    = data.getCoreReply();

    if (log.isDebugEnabled()) {
      log.debug("end sendCommand(String)");
    }

    return ret;
  }

  /**
   * connect to core baseclass
   *
   * @return boolean
   */
  public boolean connect() {
    boolean b = true;
    try {
      if (!ConnectionService.connect()) {
        b = false;
      }
    }
    catch (RSSException e) {
      b = false;
      log.error("Unable to open a connection.", e);
    }
    catch (Throwable e) {
      b = false;
      log.error("Unable to open a connection.", e);
    }
    return b;
  }// connect

}
