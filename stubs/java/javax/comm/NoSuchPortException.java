/*
 * Replacement for javax.comm.NoSuchPortException (the javax.comm API is not available here),
 * part of a small javax.comm replacement built on jSerialComm (com.fazecast.jSerialComm).
 */
package javax.comm;

/**
 * Thrown when no port of the given name is known.
 */
public class NoSuchPortException extends Exception {

  public NoSuchPortException(String message) {
    super(message);
  }
}
