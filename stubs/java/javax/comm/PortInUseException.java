/*
 * Replacement for javax.comm.PortInUseException (the javax.comm API is not available here),
 * part of a small javax.comm replacement built on jSerialComm (com.fazecast.jSerialComm).
 */
package javax.comm;

/**
 * Thrown when a port cannot be opened because it is owned by someone else or the device refuses
 * to open.
 */
public class PortInUseException extends Exception {

  /**
   * Unlike javax.comm, this stub has no currentOwner field.
   */
  public PortInUseException(String message) {
    super(message);
  }
}
