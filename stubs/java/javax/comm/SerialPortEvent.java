/*
 * Replacement for javax.comm.SerialPortEvent (the javax.comm API is not available here), part of
 * a small javax.comm replacement built on jSerialComm (com.fazecast.jSerialComm).
 */
package javax.comm;

import java.util.EventObject;

/**
 * An event of a SerialPort. Only DATA_AVAILABLE is delivered: received bytes wait to be read.
 */
public class SerialPortEvent extends EventObject {
  public static final int DATA_AVAILABLE = 1;

  private int m_eventType;

  /**
   * javax.comm's constructor is public and also takes old and new values.
   */
  SerialPortEvent(SerialPort source, int eventType) {
    super(source);
    m_eventType = eventType;
  }

  public int getEventType() {
    return m_eventType;
  }
}
