package rss.service;

import java.io.Serializable;

/**
 * Holds a block of binary data, e.g. a file read from the device by FTP into memory. It travels as
 * a DataObject parameter value ("buff").
 */
public class RealTimeData implements Serializable {
  /**
   * Stored and returned as the same array, without copying. It is null until setData is called.
   */
  private byte[] m_data;

  public RealTimeData() {
  }

  public void setData(byte[] data) {
    m_data = data;
  }

  public byte[] getBinaryData() {
    return m_data;
  }
}
