/*
 * Part of the stand-in for the native RSS core library "rsscore" (see CoreStandIn): one open
 * configuration form. It keeps a working copy of the form's fields and table rows, validates the
 * values the program ends a field with, runs the table and list actions, reports the field and
 * button states, and writes the working copy to the codeplug when the form ends.
 */
package rsscore;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rss.bridge.ButtonItem;
import rss.metadatainfo.FieldInfo;
import rsscore.FormCatalogue.Field;
import rsscore.FormCatalogue.Form;
import rsscore.FormCatalogue.Kind;

final class FormSession {

    final Form form;
    private final boolean comparator;
    /** Field name to value as the program shows it (check boxes "true"/"false"). */
    private final Map<String, String> values = new HashMap<String, String>();
    /** The form's table, or null. */
    private final Field table;
    /** The form's list, or null. */
    private final Field list;
    /** Working copy of the table's rows, column name to value. */
    private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    /** First row of the table page shown, from 0. */
    private int top;
    /** The row (from 0) of the table cell selected last on the page shown, -1 if none. */
    private int lastTableRow = -1;
    private Field selected;
    private int selectedRow = -1;
    private int selectedColumn = -1;

    FormSession(Form form, Codeplug codeplug) {
        this.form = form;
        comparator = codeplug.comparator;
        Field tableField = null;
        Field listField = null;
        for (Field field : form.fields) {
            if (field.kind == Kind.TABLE) {
                tableField = field;
            } else if (field.kind == Kind.LIST) {
                listField = field;
            }
        }
        table = tableField;
        list = listField;
        load(codeplug);
    }

    /** Takes the working copy from the codeplug; also what "cancel" does. */
    void load(Codeplug codeplug) {
        values.clear();
        rows = new ArrayList<Map<String, String>>();
        top = 0;
        lastTableRow = -1;
        selected = null;
        for (Field field : form.fields) {
            if (field.kind == Kind.TABLE) {
                List<Map<String, String>> stored = codeplug.arrays.get(field.path);
                if (stored != null) {
                    for (Map<String, String> row : stored) {
                        rows.add(new TreeMap<String, String>(row));
                    }
                }
            } else if (field.path != null) {
                String stored = codeplug.get(field.path);
                values.put(field.name, shown(field, stored == null ? field.defaultValue : stored));
            }
        }
    }

    /** Writes the working copy to the codeplug. */
    void commit(Codeplug codeplug) {
        for (Field field : form.fields) {
            if (field.kind == Kind.TABLE) {
                List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
                for (Map<String, String> row : rows) {
                    copy.add(new TreeMap<String, String>(row));
                }
                codeplug.arrays.put(field.path, copy);
            } else if (field.path != null && field.shownFor(comparator)) {
                codeplug.values.put(field.path, stored(field, values.get(field.name)));
            }
        }
    }

    static String shown(Field field, String stored) {
        if (field.kind == Kind.BOOLEAN) {
            return "1".equals(stored.trim()) ? "true" : "false";
        }
        return stored;
    }

    private static String stored(Field field, String shown) {
        if (field.kind == Kind.BOOLEAN) {
            return "true".equals(shown) ? "1" : "0";
        }
        return shown;
    }

    /** The rows of the page shown that hold a table row. */
    private int pageRows() {
        return Math.max(0, Math.min(FormCatalogue.PAGE_ROWS, rows.size() - top));
    }

    String value(String fieldName) {
        return values.get(fieldName);
    }

    void setValue(String fieldName, String value) {
        values.put(fieldName, value);
    }

    // ------------------------------------------------------------------ field states

    /**
     * @return the state of a field, or of a cell of the table when row and column are not -1;
     *         null when the form has no such field
     */
    FieldInfo fieldInfo(String fieldName, int row, int column) {
        Field field = form.field(fieldName);
        if (field == null) {
            return null;
        }
        FieldInfo info = new FieldInfo(fieldName, row, column);
        if (row == -1 && column == -1) {
            describe(info, field);
            info.setVisible(field.shownFor(comparator));
            info.setEnabled(field.shownFor(comparator));
            switch (field.kind) {
                case GROUP:
                    info.setValue(String.valueOf(rows.size()));
                    break;
                case TABLE:
                    // The table always shows a whole page; rows past the end are hidden.
                    info.setRowCount(FormCatalogue.PAGE_ROWS);
                    break;
                case LIST:
                    info.setValue(values.get(field.name));
                    info.setMaxValue(rows.size());
                    break;
                default:
                    info.setValue(values.get(field.name));
            }
            return info;
        }
        if (field.kind != Kind.TABLE || column < 0 || column >= field.columns.length) {
            return null;
        }
        Field cell = field.columns[column];
        describe(info, cell);
        if (row >= 0 && row < pageRows()) {
            info.setValue(rows.get(top + row).get(cell.name));
        } else {
            // A cell of the page past the last row is shown empty and hidden.
            info.setVisible(false);
            info.setEnabled(false);
        }
        return info;
    }

    private static void describe(FieldInfo info, Field field) {
        info.setLabel(field.label);
        info.setUnit(field.unit);
        info.setHelpTag(field.helpTag);
        info.setToolTip(field.toolTip);
        info.setProtected(field.isProtected);
        info.setClist(field.choices);
        info.setMinValue(field.min);
        info.setMaxValue(field.max);
    }

    ButtonItem[] buttons() {
        ButtonItem[] items = new ButtonItem[form.buttons.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new ButtonItem(form.buttons[i], allowed(form.buttons[i]), true);
        }
        return items;
    }

    /** Whether a table action can be done now; true for any other action. */
    private boolean allowed(String action) {
        if (action.equals("add")) {
            return rows.size() < FormCatalogue.MAX_CHANNELS;
        } else if (action.equals("delete")) {
            return rows.size() > 1;
        } else if (action.equals("previous")) {
            return top > 0;
        } else if (action.equals("next")) {
            return top + FormCatalogue.PAGE_ROWS < rows.size();
        }
        return true;
    }

    // ------------------------------------------------------------------ field editing

    /**
     * @return false when the form has no such field or cell, or it cannot be edited
     */
    boolean beginField(String fieldName, int row, int column) {
        Field field = form.field(fieldName);
        if (field == null || !field.shownFor(comparator) || field.kind == Kind.GROUP) {
            return false;
        }
        if (field.kind == Kind.TABLE) {
            if (row < 0 || row >= pageRows() || column < 0 || column >= field.columns.length) {
                return false;
            }
            lastTableRow = top + row;
        }
        selected = field;
        selectedRow = row;
        selectedColumn = column;
        return true;
    }

    /**
     * Stores the value of the selected field. A null value leaves the field as it is.
     *
     * @return null when stored, otherwise why the value is rejected (the field stays selected)
     */
    String endField(String value) {
        if (selected == null) {
            return null;
        }
        if (value != null) {
            try {
                if (selected.kind == Kind.TABLE) {
                    Field cell = selected.columns[selectedColumn];
                    rows.get(top + selectedRow).put(cell.name, normalize(cell, value, cell.min, cell.max));
                } else if (selected.kind == Kind.LIST) {
                    values.put(selected.name, normalize(selected, value, selected.min, rows.size()));
                } else {
                    values.put(selected.name, normalize(selected, value, selected.min, selected.max));
                }
            } catch (IllegalArgumentException e) {
                return e.getMessage();
            }
        }
        selected = null;
        return null;
    }

    String selectedLabel() {
        if (selected == null) {
            return "";
        }
        return selected.kind == Kind.TABLE ? selected.columns[selectedColumn].label : selected.label;
    }

    /**
     * @return the value to store
     * @throws IllegalArgumentException with the reason when the value is not valid for the field
     */
    private String normalize(Field field, String value, int min, int max) {
        String text = value.trim();
        switch (field.kind) {
            case CHOICE:
                for (String choice : field.choices) {
                    if (choice.equalsIgnoreCase(text)) {
                        return choice;
                    }
                }
                throw new IllegalArgumentException("\"" + text + "\" is not one of the choices of this field.");
            case BOOLEAN:
                if (text.equals("true") || text.equals("false")) {
                    return text;
                }
                throw new IllegalArgumentException("The value must be true or false.");
            case TEXT:
                if (text.length() > field.maxLength) {
                    throw new IllegalArgumentException("The value must not be longer than " + field.maxLength
                            + " characters.");
                }
                return text;
            case DATE:
                checkFormat(text, "MM/dd/yyyy", "The value must be a date (MM/DD/YYYY).");
                return text;
            case TIME:
                checkFormat(text, "HH:mm:ss", "The value must be a time (HH:MM:SS).");
                return text;
            case NUMBER:
            case LIST:
                BigDecimal number;
                try {
                    number = new BigDecimal(text);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("\"" + text + "\" is not a number.");
                }
                if (number.scale() > 0) {
                    number = number.stripTrailingZeros();
                }
                if (number.scale() > 0) {
                    throw new IllegalArgumentException("The value must not have more than 0 decimals.");
                }
                if (number.compareTo(BigDecimal.valueOf(min)) < 0 || number.compareTo(BigDecimal.valueOf(max)) > 0) {
                    throw new IllegalArgumentException("Field value is out of range. Minimum value: " + min
                            + ", maximum value: " + max + ".");
                }
                return number.setScale(0).toPlainString();
            default:
                // A display-only field keeps its value.
                if (field.isProtected && !text.equals(values.get(field.name))) {
                    throw new IllegalArgumentException("This field cannot be changed.");
                }
                return values.get(field.name);
        }
    }

    private static void checkFormat(String text, String pattern, String message) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        if (format.parse(text, position) == null || position.getIndex() != text.length()) {
            throw new IllegalArgumentException(message);
        }
    }

    // ------------------------------------------------------------------ actions

    /**
     * Runs an action of the table (add a row at the end, delete the row selected last on the page
     * or else the last row, show the previous or next page) or of the list (up, down: the next or
     * previous channel).
     *
     * @return false when the form has no such action or it cannot be done now
     */
    boolean tableOrListAction(String action) {
        if (table != null && action.equals("add") && allowed(action)) {
            Map<String, String> row = new TreeMap<String, String>();
            for (Field column : table.columns) {
                row.put(column.name, column.defaultValue);
            }
            rows.add(row);
            top = ((rows.size() - 1) / FormCatalogue.PAGE_ROWS) * FormCatalogue.PAGE_ROWS;
            lastTableRow = -1;
            return true;
        }
        if (table != null && action.equals("delete") && allowed(action)) {
            rows.remove(lastTableRow >= 0 && lastTableRow < rows.size() ? lastTableRow : rows.size() - 1);
            lastTableRow = -1;
            if (top >= rows.size()) {
                top = Math.max(0, top - FormCatalogue.PAGE_ROWS);
            }
            if (list != null && Integer.parseInt(values.get(list.name)) > rows.size()) {
                values.put(list.name, String.valueOf(rows.size()));
            }
            return true;
        }
        if (table != null && action.equals("previous") && allowed(action)) {
            top -= FormCatalogue.PAGE_ROWS;
            lastTableRow = -1;
            return true;
        }
        if (table != null && action.equals("next") && allowed(action)) {
            top += FormCatalogue.PAGE_ROWS;
            lastTableRow = -1;
            return true;
        }
        if (list != null && (action.equals("up") || action.equals("down"))) {
            int value = Integer.parseInt(values.get(list.name)) + (action.equals("up") ? 1 : -1);
            if (value < list.min || value > rows.size()) {
                return false;
            }
            values.put(list.name, String.valueOf(value));
            return true;
        }
        return false;
    }
}
