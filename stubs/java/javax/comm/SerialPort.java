/*
 * Replacement for javax.comm.SerialPort (the javax.comm API is not available here), part of a
 * small javax.comm replacement built on jSerialComm (com.fazecast.jSerialComm): the reads, writes,
 * line settings and DTR are handed to a jSerialComm SerialPort. Port names are mapped to devices
 * as CommPortIdentifier describes (-Drss.port.COM1=/dev/pts/5).
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

/**
 * An open serial port, as returned by CommPortIdentifier.open.
 */
public class SerialPort {
  /**
   * javax.comm also defines the other data bits, stop bits and parity values; only these three
   * exist in this stub.
   */
  public static final int DATABITS_8 = 8;
  public static final int STOPBITS_1 = 1;
  public static final int PARITY_NONE = 0;

  /** How often the event thread looks for received bytes, in milliseconds. */
  private static final int EVENT_POLL_MS = 10;

  private String m_name;
  private com.fazecast.jSerialComm.SerialPort m_port;
  private InputStream m_inputStream = new PortInputStream();
  private OutputStream m_outputStream = new PortOutputStream();
  private volatile boolean m_open = true;
  private volatile SerialPortEventListener m_listener;
  private volatile boolean m_notifyOnDataAvailable;
  private Thread m_eventThread;

  SerialPort(String name, com.fazecast.jSerialComm.SerialPort port) {
    m_name = name;
    m_port = port;
    // Until the caller sets a receive timeout, a read waits for its first byte without limit.
    m_port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING
        | com.fazecast.jSerialComm.SerialPort.TIMEOUT_WRITE_BLOCKING, 0, 0);
  }

  /**
   * Bytes received from the port. read(byte[]) waits until at least one byte has arrived or the
   * receive timeout has passed, and returns 0 when it passed.
   */
  public InputStream getInputStream() throws IOException {
    return m_inputStream;
  }

  public OutputStream getOutputStream() throws IOException {
    return m_outputStream;
  }

  /**
   * DATABITS_8, STOPBITS_1 and PARITY_NONE have the same values in jSerialComm.
   */
  public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
      throws UnsupportedCommOperationException {
    if (!m_port.setComPortParameters(baudRate, dataBits, stopBits, parity)) {
      throw new UnsupportedCommOperationException(m_name + ": " + baudRate + " baud, " + dataBits
          + " data bits, stop bits " + stopBits + ", parity " + parity + " not accepted");
    }
  }

  public void enableReceiveTimeout(int timeoutMs) throws UnsupportedCommOperationException {
    if (!m_port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING
        | com.fazecast.jSerialComm.SerialPort.TIMEOUT_WRITE_BLOCKING, timeoutMs, 0)) {
      throw new UnsupportedCommOperationException(m_name + ": receive timeout " + timeoutMs
          + " ms not accepted");
    }
  }

  /**
   * A device without modem lines (a pty) ignores this.
   */
  public void setDTR(boolean dtr) {
    if (dtr) {
      m_port.setDTR();
    } else {
      m_port.clearDTR();
    }
  }

  /**
   * One listener per port; a second one is refused until removeEventListener.
   */
  public synchronized void addEventListener(SerialPortEventListener listener)
      throws TooManyListenersException {
    if (m_listener != null) {
      throw new TooManyListenersException(m_name + " already has a listener");
    }
    m_listener = listener;
    if (m_eventThread == null) {
      m_eventThread = new Thread(new Runnable() {
        public void run() {
          deliverEvents();
        }
      }, "SerialPortEvent " + m_name);
      m_eventThread.setDaemon(true);
      m_eventThread.start();
    }
  }

  public synchronized void removeEventListener() {
    m_listener = null;
  }

  public void notifyOnDataAvailable(boolean enable) {
    m_notifyOnDataAvailable = enable;
  }

  public void close() {
    m_open = false;
    m_listener = null;
    m_port.closePort();
    CommPortIdentifier.release(m_name);
  }

  /**
   * Runs on the port's event thread while the port is open: tells the listener, when it wants
   * DATA_AVAILABLE, that received bytes are waiting. The listener reads them on this thread.
   */
  private void deliverEvents() {
    while (m_open) {
      SerialPortEventListener listener = m_listener;
      if (listener != null && m_notifyOnDataAvailable && m_port.bytesAvailable() > 0) {
        try {
          listener.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
        } catch (RuntimeException e) {
          // A failing listener must not end the port's events.
          e.printStackTrace();
        }
      }
      try {
        Thread.sleep(EVENT_POLL_MS);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /**
   * read returns what has arrived, after waiting for the first byte up to the receive timeout;
   * 0 when the timeout passed without a byte.
   */
  private class PortInputStream extends InputStream {

    public int read(byte[] buffer, int offset, int length) throws IOException {
      if (length == 0) {
        return 0;
      }
      int count = m_port.readBytes(buffer, length, offset);
      if (count < 0) {
        throw new IOException(m_name + ": read failed, error " + m_port.getLastErrorCode());
      }
      return count;
    }

    /**
     * One byte, or -1 when the receive timeout passed without one.
     */
    public int read() throws IOException {
      byte[] one = new byte[1];
      return read(one, 0, 1) == 1 ? (one[0] & 0xff) : -1;
    }

    public int available() throws IOException {
      int count = m_port.bytesAvailable();
      if (count < 0) {
        throw new IOException(m_name + ": port not readable, error " + m_port.getLastErrorCode());
      }
      return count;
    }
  }

  private class PortOutputStream extends OutputStream {

    public void write(byte[] buffer, int offset, int length) throws IOException {
      while (length > 0) {
        int count = m_port.writeBytes(buffer, length, offset);
        if (count < 0) {
          throw new IOException(m_name + ": write failed, error " + m_port.getLastErrorCode());
        }
        offset += count;
        length -= count;
      }
    }

    public void write(int b) throws IOException {
      write(new byte[] {(byte) b}, 0, 1);
    }
  }
}
