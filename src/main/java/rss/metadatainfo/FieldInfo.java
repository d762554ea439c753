package rss.metadatainfo;

/**
 * The current state of one field of the open form, as the core reports it: value, texts, choices,
 * range and flags. A row and column of -1 mean the field itself (or a whole table); any other pair
 * names one cell of a table, whose field name is then the table's field name.
 */
public class FieldInfo {

    private String m_fieldName;
    /**
     * -1 with -1 marks the field itself; FormMetadata gives table cells rows and columns counted
     * from 0.
     */
    private int m_row;
    private int m_column;
    private String m_value;
    private String m_label;
    private String m_unit;
    private String m_helpTag;
    private String m_toolTip;
    private boolean m_enabled;
    private boolean m_visible;
    private boolean m_protected;
    private String[] m_clist;
    /**
     * Both limits start at 0; with 2 decimals a range of 0.50 to 99.99 is held as 50 and 9999.
     */
    private int m_minValue;
    private int m_maxValue;
    /**
     * Read from a table's own field; FormMetadata uses it to decide how many rows of cells to hand
     * out.
     */
    private int m_rowCount;

    public FieldInfo() {
        this(null, -1, -1);
    }

    /**
     * Texts start empty except the help tag, which stays null, as does the choice list, so both
     * must be tested for null.
     */
    public FieldInfo(String fieldName, int row, int column) {
        m_fieldName = fieldName;
        m_row = row;
        m_column = column;
        m_value = "";
        m_label = "";
        m_unit = "";
        m_helpTag = null;
        m_toolTip = "";
        m_enabled = true;
        m_visible = true;
        m_protected = false;
        m_clist = null;
        m_minValue = 0;
        m_maxValue = 0;
        m_rowCount = 0;
    }

    /**
     * Takes over the whole state of the other field info, its name, row and column included.
     */
    public void update(FieldInfo other) {
        // The choice list array is shared with other, not copied, so changing its entries later
        // changes both.
        m_fieldName = other.m_fieldName;
        m_row = other.m_row;
        m_column = other.m_column;
        m_value = other.m_value;
        m_label = other.m_label;
        m_unit = other.m_unit;
        m_helpTag = other.m_helpTag;
        m_toolTip = other.m_toolTip;
        m_enabled = other.m_enabled;
        m_visible = other.m_visible;
        m_protected = other.m_protected;
        m_clist = other.m_clist;
        m_minValue = other.m_minValue;
        m_maxValue = other.m_maxValue;
        m_rowCount = other.m_rowCount;
    }

    public String getFieldName() {
        return m_fieldName;
    }

    public void setFieldName(String fieldName) {
        m_fieldName = fieldName;
    }

    public int getRow() {
        return m_row;
    }

    public void setRow(int row) {
        m_row = row;
    }

    public int getColumn() {
        return m_column;
    }

    public void setColumn(int column) {
        m_column = column;
    }

    /** A check box value is "true" or "false". */
    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    public String getLabel() {
        return m_label;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public String getUnit() {
        return m_unit;
    }

    public void setUnit(String unit) {
        m_unit = unit;
    }

    public String getHelpTag() {
        return m_helpTag;
    }

    public void setHelpTag(String helpTag) {
        m_helpTag = helpTag;
    }

    public String getToolTip() {
        return m_toolTip;
    }

    public void setToolTip(String toolTip) {
        m_toolTip = toolTip;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    public void setEnabled(boolean enabled) {
        m_enabled = enabled;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    public boolean isProtected() {
        return m_protected;
    }

    public void setProtected(boolean isProtected) {
        m_protected = isProtected;
    }

    /** The choices of a choice list field, null when the field has none. */
    public String[] getClist() {
        return m_clist;
    }

    public void setClist(String[] clist) {
        m_clist = clist;
    }

    /** The lowest value, scaled by 10 to the power of the field's number of decimals. */
    public int getMinValue() {
        return m_minValue;
    }

    public void setMinValue(int minValue) {
        m_minValue = minValue;
    }

    /** The highest value, scaled by 10 to the power of the field's number of decimals. */
    public int getMaxValue() {
        return m_maxValue;
    }

    public void setMaxValue(int maxValue) {
        m_maxValue = maxValue;
    }

    /** The number of rows a table field holds now. */
    public int getRowCount() {
        return m_rowCount;
    }

    public void setRowCount(int rowCount) {
        m_rowCount = rowCount;
    }
}
