/*
 * Read-only table model that takes each column's type from its first-row value.
 */
package rss.gui.service.screens;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class QuantarMeteringTableModel extends DefaultTableModel {
  private static Logger m_logger = Logger.getLogger(QuantarMeteringTableModel.class.getName());

  /**
   * An empty model or a null first-row cell makes this throw.
   */
  public Class getColumnClass(int c) {
    return getValueAt(0, c).getClass();
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

}
