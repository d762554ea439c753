package rss.gui.service.screens;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of the 16 ports of the chassis shown in the comparator local status screen. The
 * screen writes the cells straight into data and then calls fireTableDataChanged.
 */
public class LocStatTableModel extends AbstractTableModel
{
    /**
     * Rows are fixed at one chassis of 16 ports. getRowCount() reports data.length, so a
     * differently sized array put into data changes the rows shown.
     */
    private static final int NUM_OF_ROWS = 16;

    private static final String[] COLUMN_NAMES =
        {"Port", "Alias", "State", "HDLC Address", "Link Delay (ms)", "Voted", "Forced Vote"};

    /**
     * One row per port of the shown chassis. Columns: 0 port number within the chassis ("1" to
     * "16", a String), 1 alias, 2 state, 3 HDLC address, 4 link delay, 5 voted (Boolean), 6 forced
     * vote (Boolean).
     */
    public Object[][] data = new Object[NUM_OF_ROWS][COLUMN_NAMES.length];

    public LocStatTableModel()
    {
        for (int row = 0; row < NUM_OF_ROWS; row++)
        {
            // Text, not a number, like every column except 5 and 6.
            data[row][0] = String.valueOf(row + 1);
            data[row][1] = "";
            data[row][2] = "";
            data[row][3] = "";
            data[row][4] = "";
            // Columns 5 and 6 must hold Boolean values, the class getColumnClass() declares for
            // them.
            data[row][5] = Boolean.FALSE;
            data[row][6] = Boolean.FALSE;
        }
    }

    public int getRowCount()
    {
        return data.length;
    }

    public int getColumnCount()
    {
        return COLUMN_NAMES.length;
    }

    public String getColumnName(int column)
    {
        return COLUMN_NAMES[column];
    }

    /**
     * The voted and forced vote columns are Boolean, so the table shows them as check boxes.
     */
    public Class getColumnClass(int column)
    {
        return (column == 5 || column == 6) ? Boolean.class : String.class;
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    public Object getValueAt(int row, int column)
    {
        return data[row][column];
    }
}
