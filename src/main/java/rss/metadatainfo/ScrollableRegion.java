package rss.metadatainfo;

/**
 * A table of a form: the table's own field name, one column per field, and the number of grid rows
 * the table takes in the window. Its cells are addressed by the table's field name with a row and
 * column.
 */
public class ScrollableRegion {

    private final String m_fieldName;
    private final FieldInfo[] m_fields;
    private final int m_regionRows;

    /**
     * @param fieldName the table's field name
     * @param columnNames the name of each column's field, in column order
     * @param regionRows the grid rows the table takes in the window
     */
    public ScrollableRegion(String fieldName, String[] columnNames, int regionRows) {
        m_fieldName = fieldName;
        m_fields = new FieldInfo[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            // Column entries use -1 for row and column; they describe columns, while FormMetadata
            // makes the cells.
            m_fields[i] = new FieldInfo(columnNames[i], -1, -1);
        }
        // Grid rows in the window, unrelated to the rows the table holds, which is the table
        // field's row count.
        m_regionRows = regionRows;
    }

    public String getFieldName() {
        return m_fieldName;
    }

    /** One entry per column, in column order, named after the column's field. */
    public FieldInfo[] getFields() {
        return m_fields;
    }

    public int getRegionRows() {
        return m_regionRows;
    }
}
