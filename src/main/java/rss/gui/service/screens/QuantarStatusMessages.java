package rss.gui.service.screens;

import java.awt.GridBagLayout;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

import rss.gui.tools.RssStatusBarListener;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Swing panel with station time and date labels above a read-only four-column table of status
 * messages. buildScreen must run before any other method, since every label, the table and the
 * model are created there.
 */
public class QuantarStatusMessages extends JPanel implements RssConstants,
        DeviceErrorCodes {
    /**
     * Column indexes match the order of the columnNames array in buildScreen; changing one without
     * the other puts values under the wrong header.
     */
    final private int REPORT_FIRST_OCCURRENCE_COLUMN = 0;

    final private int REPORT_LAST_OCCURRENCE_COLUMN = 1;

    final private int REPORT_COUNT_COLUMN = 2;

    final private int REPORT_MESSAGE_COLUMN = 3;

    private static final String FILE = "QuantarStatusMessages";

    // Label texts shown above the station values
    private String c_stationTime = "Station Time";

    private String c_stationDate = "Station Date";

    // Label text shown above the table
    private String c_statusMessage = "Status Messages";

    /**
     * Logger object for this class
     */
    private static Logger m_logger = Logger
            .getLogger(QuantarStatusMessages.class.getName());

    // Model holding the status message rows
    public DefaultTableModel m_model;

    // Index of the next table row to fill
    public static int x = 0;

    private JDialog m_window;

    private JLabel m_stationTimeLbl; // displays the station Time

    private JLabel m_stationDateLbl; // displays the station Date

    protected JTable m_statusTable; //table to add more rows and set their values

    private InfoPopup m_infoPopup = new InfoPopup(); //Popup window 

    private ErrorPopup m_errorPopup = new ErrorPopup();

    private boolean m_popupIsUp = false;

    //constructor
    public QuantarStatusMessages() {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_ENTER_METHOD,
                toString(), "Enter constructor method");
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit constructor method");
    }

    //Builds the screen and places values in the components of the panel
    //initially showing "N/A" and an empty table
    public void buildScreen(JDialog g_window,
            RssStatusBarListener g_statusBarListener) {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_ENTER_METHOD,
                "QuantarStatusMessages",
                "Enter buildScreen method g_window" + g_window
                        + "g_statusBarListener" + g_statusBarListener);

        m_window = g_window;

        //1st Row in the panel		
        //Sets the layout of the component of this container, using GridBagAdder class 	
        this.setLayout(new GridBagLayout());

        /* Setup STATION TIME */
        //Station Time label 
        JLabel tempLabel1 = new JLabel();
        tempLabel1.setText(c_stationTime);
        tempLabel1.setToolTipText("Time stored in the station");
        //Adds this label to container(linked with setLayout) identified with position 1 along x-axis, 5 along y-axis
        GridBagAdder.add(this, /* container */
        tempLabel1, /* component */
        1, /* xPos */
        5, /* yPos */
        0.0, /* weightx */
        0.0, /* weighty */
        1, /* span */
        2, /* rowSpan */
        17, /* anchor */
        2, /* fill */
        10, /* inset */
        150, /* ioffser */
        0, /* iextrax */
        0, /* iextray */
        0); /* ipadx */

        /* Setup STATION DATE*/

        //Station Date label
        JLabel tempLabel4 = new JLabel();
        tempLabel4.setText(c_stationDate);
        tempLabel4.setToolTipText("Date stored in the station");
        //Adds this label to container identified with position 4 along x-axis, 5 along y-axis
        GridBagAdder.add(this, /* container */
        tempLabel4, /* component */
        4, /* xPos */
        5, /* yPos */
        0.0, /* weightx */
        0.0, /* weighty */
        1, /* span */
        2, /* rowSpan */
        17, /* anchor */
        2, /* fill */
        10, /* inset */
        40, /* ioffser */
        0, /* iextrax */
        3, /* iextray */
        0); /* ipadx */

        /* Status Message */
        //Status Message label 
        JLabel tempLabel6 = new JLabel();
        tempLabel6.setText(c_statusMessage);
        tempLabel6.setToolTipText("Status Messages");
        //Adds this label to container identified with position 1 along x-axis, 5 along y-axis
        GridBagAdder.add(this, /* container */
        tempLabel6, /* component */
        1, /* xPos */
        5, /* yPos */
        0.0, /* weightx */
        0.0, /* weighty */
        1, /* span */
        2, /* rowSpan */
        17, /* anchor */
        2, /* fill */
        10, /* inset */
        3, /* ioffser */
        0, /* iextrax */
        3, /* iextray */
        0); /* ipadx */

        //Label to display the values of station time

        m_stationTimeLbl = new JLabel("N/A");
        //Adds this label to container identified with position 3 along x-axis, 5 along y-axis
        GridBagAdder.add(this, /* container */
        m_stationTimeLbl, /* component */
        3, /* xPos */
        5, /* yPos */
        0.0, /* weightx */
        0.0, /* weighty */
        1, /* span */
        1, /* rowSpan */
        17, /* anchor */
        2, /* fill */
        10, /* inset */
        20, /* ioffser */
        0, /* iextrax */
        0, /* iextray */
        0); /* ipadx */

        //Label to display the values of station date
        m_stationDateLbl = new JLabel("N/A");
        //Adds this label to container identified with position 6 along x-axis, 5 along y-axis
        GridBagAdder.add(this, /* container */
        m_stationDateLbl, /* component */
        6, /* xPos */
        5, /* yPos */
        0.0, /* weightx */
        0.0, /* weighty */
        1, /* span */
        1, /* rowSpan */
        17, /* anchor */
        2, /* fill */
        10, /* inset */
        20, /* ioffser */
        0, /* iextrax */
        70, /* iextray */
        0); /* ipadx */

        //2nd Row in the form
        //Table to display the values of the status message		
        // Object in the rows of table model
        Object[][] data = {};

        // Names of column in table model
        String[] columnNames = { "First Occurrence", "Last Occurrence",
                "Count", "Message" };
        // Table model created	
        m_model = new DefaultTableModel(data, columnNames);

        //Table created
        m_statusTable = new JTable(m_model);
        JTableHeader header = m_statusTable.getTableHeader();
        header.setReorderingAllowed(false);

        // Turn off auto resizing so the table scrolls horizontally
        m_statusTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableColumnModel tcm = m_statusTable.getColumnModel();
        tcm.getColumn(REPORT_FIRST_OCCURRENCE_COLUMN).setPreferredWidth(125);
        tcm.getColumn(REPORT_LAST_OCCURRENCE_COLUMN).setPreferredWidth(125);
        tcm.getColumn(REPORT_COUNT_COLUMN).setPreferredWidth(50);
        tcm.getColumn(REPORT_MESSAGE_COLUMN).setPreferredWidth(550);

        m_statusTable.setShowHorizontalLines(true);
        m_statusTable.setShowVerticalLines(true);

        // The table sits in a scroll pane because auto resize is off: the preferred widths add up
        // to 125+125+50+550 = 850 pixels, which is wider than the 650-pixel window, so the table
        // scrolls sideways.
        JScrollPane scroller = JTable.createScrollPaneForTable(m_statusTable);
        TableCellEditor editor = null;
        // A header renderer is found only when one was set on the column. When it is null, the
        // instanceof test fails and no tooltip is set, so these blocks are skipped rather than
        // throwing.
        TableCellRenderer r = m_statusTable.getColumnModel().getColumn(REPORT_FIRST_OCCURRENCE_COLUMN)
                .getHeaderRenderer();
        if (r instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) r).setToolTipText("The First Occurrence Time Of The Event Reported");
        }
        r = m_statusTable.getColumnModel().getColumn(REPORT_LAST_OCCURRENCE_COLUMN)
                .getHeaderRenderer();
        if (r instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) r).setToolTipText("The Last Occurrence Time Of The Event Reported");
        }
        r = m_statusTable.getColumnModel().getColumn(REPORT_COUNT_COLUMN)
                .getHeaderRenderer();
        if (r instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) r).setToolTipText("The Number Of Occurrence Of The Event Reported");
        }

        r = m_statusTable.getColumnModel().getColumn(REPORT_MESSAGE_COLUMN)
                .getHeaderRenderer();
        if (r instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) r).setToolTipText("The Message Of The Event Reported");
        }

        // Disable editing of table 
        JTextField c;
        // This asks the table for the editor at row 0. It runs while the model still has no rows,
        // and the editor is the table's default one, shared by all columns of the same class. Each
        // getTableCellEditorComponent call hands back that same text field, so disabling it makes
        // every column read-only.
        editor = m_statusTable.getCellEditor(0, 0);
        // The cast holds only while the default editor's component is a JTextField. A custom
        // editor installed here would fail with ClassCastException.
        c = (JTextField) editor.getTableCellEditorComponent(m_statusTable, null, true, 0, REPORT_FIRST_OCCURRENCE_COLUMN);
        c.setEnabled(false);

        editor = m_statusTable.getCellEditor(0, 0);
        c = (JTextField) editor.getTableCellEditorComponent(m_statusTable, null, true, 0, REPORT_LAST_OCCURRENCE_COLUMN);
        c.setEnabled(false);

        editor = m_statusTable.getCellEditor(0, 0);
        c = (JTextField) editor.getTableCellEditorComponent(m_statusTable, null, true, 0, REPORT_COUNT_COLUMN);
        c.setEnabled(false);

        editor = m_statusTable.getCellEditor(0, 0);
        c = (JTextField) editor.getTableCellEditorComponent(m_statusTable, null, true, 0, REPORT_MESSAGE_COLUMN);
        c.setEnabled(false);

        //Adding table to container(linked with setLayout) identified with position 1 along x-axis, 6 along y-axis,
        //spanning 6 columns and 6 rows; weightx and weighty let it take up the extra space
        GridBagAdder.add(this, /* container */
        scroller, /* component */
        1, /* xPos */
        6, /* yPos */
        4.0, /* weightx */
        2.0, /* weighty */
        6, /* span(columns) */
        6, /* rowSpan */
        17, /* anchor */
        1, /* fill */
        10, /* inset */
        0, /* insert */
        0, /* extrax */
        0, /* extray */
        0); /* padx */

        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                "QuantarStatusMessages", "Exit buildScreen() ");
    } //end of build screen

    /**
     * Initialize the screen for use
     */

    // This method is used to initialize the screen arguments, clear all the table
    //set all the Labels to "N/A"
    public void initialize() {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_ENTER_METHOD,
                toString(), "Enter initialize()");

        // Rows are removed before the labels are reset, so the next updateTable starts writing at
        // row 0 again.
        clearTable();
        m_stationTimeLbl.setText("N/A");
        m_stationDateLbl.setText("N/A");

        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit initialize()");
    }

    //Methods to display the station Date 
    // and set the text of station date in the label
    public void setStationDate(String g_date) {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD,
                toString(), "Enter setStationDate()g_date" + g_date);
        m_stationDateLbl.setText(g_date);
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit setStationDate()");
    }

    //Returns the text of station date from the label	
    public String getStationDate() {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD,
                toString(), "Enter getStationDate()");
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit getStationDate()");

        return m_stationDateLbl.getText();
    }

    //Methods to display the station Time
    //and set the text of station time in the label
    public void setStationTime(String g_time) {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD,
                toString(), "Enter setStationTime()g_time" + g_time);
        m_stationTimeLbl.setText(g_time);
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit setStationTime");
    }

    //Returns the text of station time from the label	
    public String getStationTime() {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD,
                toString(), "Enter getStationTime()");
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit getStationTime()");
        return m_stationTimeLbl.getText();
    }

    /**
     * Updates the status messages table with values received as a String
     * @param g_str Contains the tokens of status message
     */
    public void updateTable(String g_str) {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD,
                toString(), "Enter updateTable()g_str" + g_str);

        // Expects at least four space-separated tokens: first occurrence, last occurrence, count,
        // then message words. With fewer than three tokens, nextToken throws
        // NoSuchElementException before any row is added.
        StringTokenizer token = new StringTokenizer(g_str, " ");
        String firstToken = token.nextToken();
        String lastToken = token.nextToken();
        String countToken = token.nextToken();
        //creates a blank row to be filled with the tokens 		
        String[][] rows = { { " ", " ", " ", " " } };

        // The 2-D array is passed to addRow(Object[]), so the new row's first cell holds the inner
        // array and the rest are null. All four cells are overwritten just below.
        m_model.addRow(rows);

        // Writes go through the table with row index x, which assumes x equals the index of the
        // row just added. That holds only while rows are added and cleared solely through this
        // class.
        m_statusTable.setValueAt(firstToken, x,
                REPORT_FIRST_OCCURRENCE_COLUMN);
        m_statusTable
                .setValueAt(lastToken, x, REPORT_LAST_OCCURRENCE_COLUMN);
        m_statusTable.setValueAt(countToken, x, REPORT_COUNT_COLUMN);

        String tempStr = "";
        // The message keeps a leading space. For example, "a b 3 Link down" gives " Link down".
        while (token.hasMoreTokens()) {
            tempStr = tempStr + " " + token.nextToken();
        }

        m_statusTable.setValueAt(tempStr, x, REPORT_MESSAGE_COLUMN);

        x++;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit UpdateTable()");
    }

    /**
     * getStationMessage() returns the status messages as a string
     * @return String
     */

    //	The label header is set in the first rows, 
    // and then all the values of the table are added as a String after separating
    // them using \t as separator 
    public String getStationMessage() {

        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD,
                toString(), "Enter getStationMessage()");

        String messages = "";
        //add header for status messages
        messages += "Status Message:" + "   " + "\n";
        // The header block is the same on every call. Only the row loop below reflects the table's
        // contents.
        messages += "============================================================================"
                + "\n";
        messages += "First Occurrence" + "\t\t" + "Last Occurrence" + "\t\t\t"
                + "Count" + "\t\t" + "Message" + "\n";
        messages += "============================================================================"
                + "\n";
        for (int row = 0; row < m_statusTable.getRowCount(); row++)
        {
            // Cells are read in view order. Column reordering is disabled in buildScreen, so this
            // matches the model order.
            for (int column = 0; column < m_statusTable.getColumnCount(); column++) {
                messages += m_statusTable.getValueAt(row, column) + "\t\t";
            }
            // Each row ends with three newlines, which leaves two blank lines between entries.
            messages += "\n\n";
            messages += "\n";
        }

        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit getStationMessage()");

        return messages;
    }

    /**
       * Clear all entries in the table of the statusTable
       */
    private void clearTable() {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_ENTER_METHOD,
                toString(), "Enter clearTable method ");

        // The count is taken first and row 0 is removed each time. This is because the row count
        // shrinks as rows are deleted, so counting up against it would stop early.
        int rowCount = m_statusTable.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            //delete rows
            m_model.removeRow(0);
        }
        //set the row number for next activity
        x = 0;

        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_APP_EXIT_METHOD,
                toString(), "Exit clearTable method ");
    }

}//end of class ends
