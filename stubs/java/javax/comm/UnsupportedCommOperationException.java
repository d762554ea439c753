/*
 * Replacement for javax.comm.UnsupportedCommOperationException (the javax.comm API is not
 * available here), part of a small javax.comm replacement built on jSerialComm
 * (com.fazecast.jSerialComm).
 */
package javax.comm;

/**
 * Thrown when the device does not accept a setting (line parameters, receive timeout).
 */
public class UnsupportedCommOperationException extends Exception {

  public UnsupportedCommOperationException(String message) {
    super(message);
  }
}
