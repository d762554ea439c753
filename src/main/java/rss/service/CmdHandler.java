package rss.service;

import java.io.IOException;

import org.apache.log4j.Logger;

import rss.comm.protocol.ProtocolMultiplexer;
import rss.util.RssConstants;

/**
 * Runs the commands of one screen or handler. A key (column 0 of the CmdHandlerRules table, not
 * the protocol key) is turned into a DataObject carrying the row's protocol key, parameter names
 * and types, and a value array as long as the names, into which the caller's arguments are copied.
 * The object goes through the ProtocolMultiplexer on the caller's thread; processRequest hands
 * the answer to the GuiUpdater before it returns, processSyncRequest returns it.
 * Key 10001 starts a real-time session: a RealTimeListener is created, its pipe reader goes into
 * value slot 0, and the listener is started once the session is up. Key 10002 stops the session
 * and the listener.
 */
public class CmdHandler implements RssConstants {
  private CmdHandlerRules m_rules;
  private String m_name;
  private ProtocolMultiplexer m_pm;
  private GuiUpdater m_guiUpdater;
  /**
   * Set only once a started session's pipe holds data and cleared on stop, so at most one listener
   * is kept.
   */
  private RealTimeListener m_realTimeListener;

  private static Logger m_logger = Logger.getLogger(CmdHandler.class); // logger instance

  public CmdHandler(CmdHandlerRules g_rules, String g_name, ProtocolMultiplexer g_pm) {
    m_rules = g_rules;
    m_name = g_name;
    m_pm = g_pm;
  }

  public void setGuiUpdater(GuiUpdater g_guiUpdater) {
    m_guiUpdater = g_guiUpdater;
  }

  /**
   * Runs the command of the key and passes the answer to the GuiUpdater, which continues the
   * listener rows at g_waitIndex (-1: nothing to continue). A key without a command row (a row
   * that only drives the GUI) is ignored.
   */
  public void processRequest(int g_key, Object[] g_args, int g_waitIndex) {
    m_logger.debug("Enter processRequest key=" + g_key + " waitIndex=" + g_waitIndex);
    DataObject dO;
    try {
      // NotFoundException means the key has no command row; such GUI-only keys are left silently.
      dO = buildDataObject(g_key, g_args, g_waitIndex);
    } catch (NotFoundException e) {
      m_logger.debug("processRequest: no command row for key " + g_key + " in " + m_name);
      return;
    }
    dO = execute(dO);
    // Called on this thread, so setGuiUpdater must have been called before the first request.
    m_guiUpdater.update(dO);
    m_logger.debug("Exit processRequest key=" + g_key + " error=" + dO.getError());
  }

  public DataObject processSyncRequest(int g_key) {
    return processSyncRequest(g_key, null);
  }

  /**
   * Runs the command of the key and returns the answer. A key without a command row gives an
   * object with error -1.
   */
  public DataObject processSyncRequest(int g_key, Object[] g_args) {
    m_logger.debug("Enter processSyncRequest key=" + g_key);
    DataObject dO;
    try {
      dO = buildDataObject(g_key, g_args, -1);
      dO = execute(dO);
    } catch (NotFoundException e) {
      m_logger.error("processSyncRequest: no command row for key " + g_key + " in " + m_name);
      // Built here so callers always get an object back; they should test getError before reading
      // values.
      dO = new DataObject();
      dO.setKey(g_key);
      dO.setWaitIndex(-1);
      dO.setSessionName(m_name);
      dO.setError(-1);
    }
    m_logger.debug("Exit processSyncRequest key=" + g_key + " error=" + dO.getError());
    return dO;
  }

  private DataObject buildDataObject(int g_key, Object[] g_args, int g_waitIndex)
      throws NotFoundException {
    int index = m_rules.getIndex(g_key);
    String[] names = m_rules.getParamNames(index);
    // Without parameter names the caller's array is passed as it is, possibly null.
    Object[] values = g_args;
    if (names != null) {
      // The value slots carry the command's inputs and receive the answer's values, so there is
      // one per name even when fewer arguments are given.
      values = new Object[names.length];
      if (g_args != null) {
        // Extra arguments are dropped and missing ones stay null: 3 names with 1 argument give
        // [arg0, null, null].
        System.arraycopy(g_args, 0, values, 0, Math.min(g_args.length, names.length));
      }
    }
    DataObject dO = new DataObject();
    dO.setKey(g_key);
    dO.setWaitIndex(g_waitIndex);
    dO.setProtocolKey(m_rules.getProtocolKey(index));
    dO.setSessionName(m_name);
    dO.addParameterNameArray(names);
    dO.addParameterTypeArray(m_rules.getParamTypes(index));
    dO.addParameterValueArray(values);
    return dO;
  }

  /**
   * Sends the object through the multiplexer. The multiplexer gives no object back for a protocol
   * key it does not route; the request then carries error -1.
   */
  private DataObject execute(DataObject dO) {
    RealTimeListener listener = null;
    if (dO.getKey() == START_SESSION_KEY) {
      listener = new RealTimeListener(m_guiUpdater);
      // Slot 0 is overwritten with the pipe reader, so the start key's first argument is never
      // sent.
      dO.setParameterValue(0, listener.getPipeReader());
    }
    DataObject reply = null;
    if (m_pm != null) {
      // Without a multiplexer the request comes back with error -1, the same as an unrouted key.
      reply = m_pm.process(dO);
    }
    if (reply == null) {
      m_logger.error("execute: no reply for protocol key " + dO.getProtocolKey() + " in " + m_name);
      dO.setError(-1);
      reply = dO;
    }
    if (listener != null && isPipeConnected(listener)) {
      // The session is up (it can be, even when a step before or after it reported an error), so
      // its lines must be read from the pipe.
      m_realTimeListener = listener;
      m_realTimeListener.start();
    }
    // A stop with no listener running still sends the command; only the listener part is skipped.
    if (dO.getKey() == STOP_SESSION_KEY && m_realTimeListener != null) {
      m_realTimeListener.stopListeningToPipe();
      m_realTimeListener = null;
    }
    return reply;
  }

  /**
   * A started session has connected its writer to the pipe and written the object stream header
   * into it; nothing has read from the pipe yet.
   */
  private boolean isPipeConnected(RealTimeListener listener) {
    try {
      // Data waiting means the session wrote its stream header; an IOException counts as not
      // connected.
      return listener.getPipeReader().available() > 0;
    } catch (IOException e) {
      return false;
    }
  }
}
