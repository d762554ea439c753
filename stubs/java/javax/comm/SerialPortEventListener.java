/*
 * Replacement for javax.comm.SerialPortEventListener (the javax.comm API is not available here),
 * part of a small javax.comm replacement built on jSerialComm (com.fazecast.jSerialComm).
 */
package javax.comm;

import java.util.EventListener;

/**
 * Receives the events of a SerialPort (see SerialPort.addEventListener).
 */
public interface SerialPortEventListener extends EventListener {

  void serialEvent(SerialPortEvent event);
}
