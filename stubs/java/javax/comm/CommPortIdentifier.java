/*
 * Replacement for javax.comm.CommPortIdentifier (the javax.comm API is not available here), part
 * of a small javax.comm replacement built on jSerialComm (com.fazecast.jSerialComm).
 *
 * Port names and devices:
 *   - A port named NAME (COM1, COM2, ...) is mapped to a device path by the system property
 *     rss.port.NAME, e.g.  -Drss.port.COM1=/dev/pts/5  (a pty made by socat, or /dev/ttyUSB0).
 *   - Every serial port that jSerialComm lists is offered as well, under jSerialComm's system
 *     port name (COM3 on Windows, ttyUSB0 on Linux), unless a property already uses that name.
 * A property is read each time a port is looked up, so it can be set while the program runs.
 */
package javax.comm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Names one port and opens it.
 */
public class CommPortIdentifier {
  public static final int PORT_SERIAL = 1;

  /** Prefix of the system properties that map a port name to a device path. */
  static final String PORT_PROPERTY_PREFIX = "rss.port.";

  /** Names of the ports currently opened through this API; guards the open/close handshake. */
  private static final Set<String> s_ownedPorts = new HashSet<String>();

  private String m_name;
  private String m_path;

  private CommPortIdentifier(String name, String path) {
    m_name = name;
    m_path = path;
  }

  /**
   * The mapped ports, COM2 before COM10, then the ports jSerialComm lists.
   */
  public static Enumeration getPortIdentifiers() {
    Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
    List<String> names = new ArrayList<String>();
    for (String key : System.getProperties().stringPropertyNames()) {
      if (key.startsWith(PORT_PROPERTY_PREFIX) && key.length() > PORT_PROPERTY_PREFIX.length()) {
        names.add(key.substring(PORT_PROPERTY_PREFIX.length()));
      }
    }
    Collections.sort(names, new Comparator<String>() {
      public int compare(String a, String b) {
        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
      }
    });
    for (String name : names) {
      ports.add(new CommPortIdentifier(name, System.getProperty(PORT_PROPERTY_PREFIX + name)));
    }
    for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
      if (!names.contains(port.getSystemPortName())) {
        ports.add(new CommPortIdentifier(port.getSystemPortName(), port.getSystemPortPath()));
      }
    }
    return ports.elements();
  }

  public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
    String path = System.getProperty(PORT_PROPERTY_PREFIX + name);
    if (path != null) {
      if (!new File(path).exists()) {
        throw new NoSuchPortException(name + " is mapped to " + path + ", which does not exist");
      }
      return new CommPortIdentifier(name, path);
    }
    for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
      if (port.getSystemPortName().equalsIgnoreCase(name)) {
        return new CommPortIdentifier(port.getSystemPortName(), port.getSystemPortPath());
      }
    }
    throw new NoSuchPortException("no serial port " + name + " (map it with -D"
        + PORT_PROPERTY_PREFIX + name + "=<device path>)");
  }

  public String getName() {
    return m_name;
  }

  /**
   * This always gives PORT_SERIAL, unlike javax.comm, which also reports PORT_PARALLEL.
   */
  public int getPortType() {
    return PORT_SERIAL;
  }

  /**
   * Opens the port for appName, waiting up to timeoutMs for another owner in this program to
   * close it. Until the caller sets its own, the port runs at jSerialComm's 9600 8N1 and a read
   * waits for its first byte without limit.
   */
  public SerialPort open(String appName, int timeoutMs) throws PortInUseException {
    synchronized (s_ownedPorts) {
      long end = System.currentTimeMillis() + timeoutMs;
      long left = timeoutMs;
      // The owner is only waited for. Unlike javax.comm, the current owner is never asked to give
      // the port up.
      while (s_ownedPorts.contains(m_name) && left > 0) {
        try {
          s_ownedPorts.wait(left);
        } catch (InterruptedException e) {
          break;
        }
        left = end - System.currentTimeMillis();
      }
      if (s_ownedPorts.contains(m_name)) {
        throw new PortInUseException(m_name + " is in use");
      }
      com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(m_path);
      if (!port.openPort()) {
        throw new PortInUseException(m_name + " (" + m_path + ") cannot be opened, error "
            + port.getLastErrorCode());
      }
      s_ownedPorts.add(m_name);
      return new SerialPort(m_name, port);
    }
  }

  /**
   * Gives up the ownership taken by open.
   */
  static void release(String name) {
    synchronized (s_ownedPorts) {
      s_ownedPorts.remove(name);
      s_ownedPorts.notifyAll();
    }
  }
}
