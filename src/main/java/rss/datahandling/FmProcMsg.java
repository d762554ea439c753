package rss.datahandling;

/**
 * One request passed from the GUI side to the core thread of FmProc: its type (begin form, begin
 * field, end field, form action, end form) and the name, value or action it carries, with the row
 * and column of a table cell for a begin field.
 */
class FmProcMsg {

    private final Integer m_msgType;
    private final String m_msgInfo;
    private final int m_row;
    private final int m_column;

    /**
     * No info: getMsgInfo returns null, and row and column are -1.
     */
    public FmProcMsg(Integer msgType) {
        this(msgType, null);
    }

    public FmProcMsg(Integer msgType, String msgInfo) {
        m_msgType = msgType;
        m_msgInfo = msgInfo;
        // Without a cell, row and column are -1.
        m_row = -1;
        m_column = -1;
    }

    /**
     * row and column are unboxed, so a null for either throws NullPointerException.
     */
    public FmProcMsg(Integer msgType, String msgInfo, Integer row, Integer column) {
        m_msgType = msgType;
        m_msgInfo = msgInfo;
        m_row = row.intValue();
        m_column = column.intValue();
    }

    public Integer getMsgType() {
        return m_msgType;
    }

    public String getMsgInfo() {
        return m_msgInfo;
    }

    public int getRow() {
        return m_row;
    }

    public int getColumn() {
        return m_column;
    }
}
