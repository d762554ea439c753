/*
 * Builds a FormMetadata with fields a and b, a scrollable region t with columns x and y, and one
 * button. It checks the field cursor and the cell cursor over that region, and that getFirstField
 * resets both cursors. It also checks the button lookup by action name.
 */
package rss.metadatainfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class FormMetadataTest {

    private final ButtonActionInfo add = new ButtonActionInfo("add_row", "Add", true, true);

    private final FormMetadata form = new FormMetadata("F",
            new String[] {"a", "b"},
            new ScrollableRegion[] {new ScrollableRegion("t", new String[] {"x", "y"}, 3)},
            new ButtonActionInfo[] {add});

    /** The walk DataHandler does: fields, then the table's cells for the rows its field reports. */
    @Test
    void walksFieldsThenCellsAndRestarts() {
        FieldInfo first = form.getFirstField();
        assertEquals("a", first.getFieldName());
        assertEquals("b", form.getNextField().getFieldName());
        FieldInfo table = form.getNextField();
        assertEquals("t", table.getFieldName());
        // Before any row count is set, the region's field reports row -1.
        assertEquals(-1, table.getRow());
        // After the last field, getNextField returns null.
        assertNull(form.getNextField());

        FieldInfo fresh = new FieldInfo("t", -1, -1);
        fresh.setRowCount(2);
        // A row count of 2 with the two columns gives four cells, walked row by row: row 0 columns
        // 0 and 1, then row 1.
        table.update(fresh);

        StringBuilder cells = new StringBuilder();
        FieldInfo firstCell = form.getNextScrollRegionField();
        for (FieldInfo cell = firstCell; cell != null; cell = form.getNextScrollRegionField()) {
            cells.append(cell.getFieldName()).append(cell.getRow()).append(cell.getColumn()).append(' ');
        }
        assertEquals("t00 t01 t10 t11 ", cells.toString());
        // Once the cells are used up, the cursor keeps returning null.
        assertNull(form.getNextScrollRegionField());

        // getFirstField restarts both cursors and hands out the same objects again
        assertSame(first, form.getFirstField());
        // The cell cursor restarts too, and returns the same cell object it returned first.
        assertSame(firstCell, form.getNextScrollRegionField());
    }

    @Test
    void findsButtonsByActionName() {
        assertSame(add, form.getButtonByName("add_row"));
        // A name that no button has gives null.
        assertNull(form.getButtonByName("cancel"));
    }
}
