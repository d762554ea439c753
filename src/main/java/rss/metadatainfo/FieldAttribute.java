package rss.metadatainfo;

/**
 * The fixed layout data of one field, as a configuration window builds its widget from it.
 */
public class FieldAttribute {

    /**
     * All fields are final and there are no setters, so one instance can be shared by every widget
     * built from it.
     */
    private final String m_fieldName;
    private final String m_fieldPicture;
    private final int m_length;
    private final int m_numberOfDecimals;
    private final boolean m_fillable;
    private final boolean m_rangeCheckingUsed;

    /**
     * @param fieldName the field's name, as the core knows it
     * @param fieldPicture the input mask of a text field, or null for none
     * @param length the width of the field in characters
     * @param numberOfDecimals the decimals of a number field
     * @param fillable whether a masked field is shown filled to its full picture
     * @param rangeCheckingUsed whether a number field checks the field's minimum and maximum
     */
    public FieldAttribute(String fieldName, String fieldPicture, int length,
            int numberOfDecimals, boolean fillable, boolean rangeCheckingUsed) {
        m_fieldName = fieldName;
        m_fieldPicture = fieldPicture;
        m_length = length;
        // FieldInfo's minimum and maximum are scaled by this: with 2 decimals a limit of 12.34 is
        // held as 1234.
        m_numberOfDecimals = numberOfDecimals;
        m_fillable = fillable;
        m_rangeCheckingUsed = rangeCheckingUsed;
    }

    public String getFieldName() {
        return m_fieldName;
    }

    public String getFieldPicture() {
        return m_fieldPicture;
    }

    public int getLength() {
        return m_length;
    }

    public int getNumberOfDecimals() {
        return m_numberOfDecimals;
    }

    public boolean isFillable() {
        return m_fillable;
    }

    public boolean isRangeCheckingUsed() {
        return m_rangeCheckingUsed;
    }
}
