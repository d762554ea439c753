package rss.gui.widget;

/**
 * The kinds of widget a configuration form can show for a field, e.g. as the widget type of a
 * table column (RssTable.addColumn).
 */
public interface VermontViewType
{
    /**
     * The kinds start at 1 and are all distinct; a new kind takes the next unused number, 11.
     */
    public static final int CHECKBOX_FIELD = 1;
    public static final int CHOICE_LIST_FIELD = 2;
    public static final int DATE_FIELD = 3;
    public static final int DECIMAL_FIELD = 4;
    public static final int INTEGER_FIELD = 5;
    public static final int SCROLLABLE_REGION_FIELD = 6;
    public static final int SHORT_INTEGER = 7;
    public static final int STRING_FIELD = 8;
    public static final int TIME_FIELD = 9;
    public static final int LABEL_FIELD = 10;
}
