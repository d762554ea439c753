package rss.metadatainfo;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * What the program knows of one configuration form: its fields, its tables (scrollable regions)
 * and its action buttons.
 * <p>The fields are walked with a cursor: getFirstField, then getNextField until it gives null,
 * then getNextScrollRegionField until it gives null for the cells of the tables. The objects
 * handed out are kept and handed out again on the next walk; the caller refreshes them with
 * <code>update</code>. A table's own field is one of the plain fields and comes before the cells,
 * so its refreshed row count decides how many rows of cells the walk gives.</p>
 */
public class FormMetadata {

    private static Logger log = Logger.getLogger(FormMetadata.class.getName());

    private final String m_formName;
    /** The plain fields, in order: the named fields, then one per scrollable region. */
    private final FieldInfo[] m_fields;
    private final ScrollableRegion[] m_scrollableRegions;
    /** The plain field of each scrollable region, same index. */
    private final FieldInfo[] m_regionFields;
    /** The cells handed out so far, per region: a Vector of rows, each a FieldInfo per column. */
    private final ArrayList<Vector<FieldInfo[]>> m_regionCells;
    private final ButtonActionInfo[] m_buttons;

    private int m_fieldCursor;
    private int m_regionCursor;
    private int m_cellRowCursor;
    private int m_cellColumnCursor;

    /**
     * @param formName the form's name, as the core and the configuration menu know it
     * @param fieldNames the plain (non table) fields of the form, in update order
     * @param scrollableRegions the tables of the form; each table's own field is added after the
     *        plain fields, so it must not be among fieldNames
     * @param buttons the form's action buttons
     */
    public FormMetadata(String formName, String[] fieldNames,
            ScrollableRegion[] scrollableRegions, ButtonActionInfo[] buttons) {
        m_formName = formName;
        m_scrollableRegions = scrollableRegions;
        m_buttons = buttons;

        // One slot per named field plus one per table; the table slots are filled below, from
        // index fieldNames.length on.
        m_fields = new FieldInfo[fieldNames.length + scrollableRegions.length];
        for (int i = 0; i < fieldNames.length; i++) {
            m_fields[i] = new FieldInfo(fieldNames[i], -1, -1);
        }
        m_regionFields = new FieldInfo[scrollableRegions.length];
        m_regionCells = new ArrayList<Vector<FieldInfo[]>>();
        for (int i = 0; i < scrollableRegions.length; i++) {
            m_regionFields[i] = new FieldInfo(scrollableRegions[i].getFieldName(), -1, -1);
            // The same object sits in both arrays, so refreshing it during the plain walk sets the
            // row count the cell walk reads.
            m_fields[fieldNames.length + i] = m_regionFields[i];
            m_regionCells.add(new Vector<FieldInfo[]>());
        }
        resetCursors();
    }

    public String getFormName() {
        return m_formName;
    }

    /**
     * Starts a new walk over the fields: both the field cursor and the cell cursor go back to the
     * start.
     *
     * @return the first plain field, or null if the form has none
     */
    public FieldInfo getFirstField() {
        resetCursors();
        return getNextField();
    }

    /**
     * @return the next plain field, or null when all have been given
     */
    public FieldInfo getNextField() {
        // The cell cursor is left alone, so getNextScrollRegionField can follow once this returns
        // null.
        if (m_fieldCursor < m_fields.length) {
            return m_fields[m_fieldCursor++];
        }
        return null;
    }

    /**
     * Gives the cells of the tables, row by row, for as many rows as each table's field reports.
     *
     * @return the next table cell, or null when all have been given
     */
    public FieldInfo getNextScrollRegionField() {
        while (m_regionCursor < m_scrollableRegions.length) {
            // Read on every call, so a table's row count must be refreshed before the cell walk
            // reaches it; a table with 0 rows or no columns gives no cells.
            int rows = m_regionFields[m_regionCursor].getRowCount();
            int columns = m_scrollableRegions[m_regionCursor].getFields().length;
            if (m_cellRowCursor < rows && columns > 0) {
                FieldInfo cell = getCell(m_regionCursor, m_cellRowCursor, m_cellColumnCursor);
                // Columns run fastest: with 2 columns and 3 rows the cells come as (0,0), (0,1),
                // (1,0) up to (2,1), six in all.
                m_cellColumnCursor++;
                if (m_cellColumnCursor >= columns) {
                    m_cellColumnCursor = 0;
                    m_cellRowCursor++;
                }
                return cell;
            }
            // This table is done; the walk goes on at the first cell of the next one.
            m_regionCursor++;
            m_cellRowCursor = 0;
            m_cellColumnCursor = 0;
        }
        return null;
    }

    public ButtonActionInfo[] getButtons() {
        return m_buttons;
    }

    /**
     * @return the button whose action name is given, or null if the form has none such
     */
    public ButtonActionInfo getButtonByName(String actionName) {
        for (int i = 0; i < m_buttons.length; i++) {
            // Exact, case-sensitive match; the first button of that name wins and a null name
            // matches nothing.
            if (m_buttons[i].getActionName().equals(actionName)) {
                return m_buttons[i];
            }
        }
        if (log.isDebugEnabled())
            log.debug("No button [" + actionName + "] in form " + m_formName);
        return null;
    }

    /**
     * @return the scrollable region of the table field given, or null if the form has none such
     */
    public ScrollableRegion getScrollableRegion(String fieldName) {
        for (int i = 0; i < m_scrollableRegions.length; i++) {
            if (m_scrollableRegions[i].getFieldName().equals(fieldName)) {
                return m_scrollableRegions[i];
            }
        }
        return null;
    }

    private void resetCursors() {
        m_fieldCursor = 0;
        m_regionCursor = 0;
        m_cellRowCursor = 0;
        m_cellColumnCursor = 0;
    }

    /**
     * The cell kept for this place of the table, made on first use: the table's field name with the
     * row and column.
     */
    private FieldInfo getCell(int region, int row, int column) {
        Vector<FieldInfo[]> rows = m_regionCells.get(region);
        // Rows are made up to the one asked for and kept, so a later walk returns the same
        // objects; rows beyond a smaller row count stay kept but are not walked.
        while (rows.size() <= row) {
            FieldInfo[] cells = new FieldInfo[m_scrollableRegions[region].getFields().length];
            for (int i = 0; i < cells.length; i++) {
                // rows.size() is the index of the row being built.
                cells[i] = new FieldInfo(m_scrollableRegions[region].getFieldName(), rows.size(), i);
            }
            rows.add(cells);
        }
        return rows.get(row)[column];
    }
}
