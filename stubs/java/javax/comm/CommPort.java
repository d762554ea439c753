/*
 * Replacement for javax.comm.CommPort (the javax.comm API is not available here), part of a small
 * javax.comm replacement built on jSerialComm (com.fazecast.jSerialComm).
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An open communications port, as returned by CommPortIdentifier.open.
 */
public abstract class CommPort {

  /**
   * Bytes received from the port. read(byte[]) waits until at least one byte has arrived or the
   * receive timeout has passed, and returns 0 when it passed.
   */
  public abstract InputStream getInputStream() throws IOException;

  public abstract OutputStream getOutputStream() throws IOException;

  /**
   * Sets how long a read waits for the first byte, in milliseconds.
   */
  public abstract void enableReceiveTimeout(int timeoutMs) throws UnsupportedCommOperationException;

  /**
   * Closes the port and gives up its ownership.
   */
  public abstract void close();
}
