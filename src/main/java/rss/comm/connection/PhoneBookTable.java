/*
 * Shows the modem phone book as a single-selection, read-only table of base station descriptions
 * and phone numbers, and lets callers read, append, replace, sort and print its entries. The
 * constructor builds a PhoneBookTableModel, which loads the stored entries, and adds one column
 * per entry of that model's m_columns. The table then works directly on the model's m_DataVector.
 * Clicks on the header reach ColumnListener, which updates the shared m_sortCol and m_sortAsc,
 * sorts the vector in place with PhoneEntryComparator and refreshes the view.
 */
package rss.comm.connection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

public class PhoneBookTable extends JTable
	implements RssErrorCodes,
				RssConstants
{
	private static final	String	FILE						= "PhoneBookTable";
	private static final	String	MODEM_PHONEBOOK_FILE		= "phone.dat";


	private					ErrorPopup						m_errorPopup				= new ErrorPopup();

    /**
     * Sort state shared with ColumnListener and read by getColumnName to mark the sorted column;
     * it starts as column 0, ascending.
     */
    protected 				int        						m_sortCol 					= 0;
    protected 				boolean    						m_sortAsc 					= true;

    private					PhoneBookTableModel				m_pbModel;

	public PhoneBookTable() 
	{
		super();
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_pbModel = new PhoneBookTableModel();
        // Turned off before setModel so the model does not add default columns; the loop below
        // supplies the only columns, each with its width and alignment from m_columns.
        setAutoCreateColumnsFromModel(false);
        setModel(m_pbModel);

        for (int k = 0; k < m_pbModel.m_columns.length; k++) 
        {
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(m_pbModel.m_columns[k].m_alignment);
            TableColumn column = new TableColumn(k, m_pbModel.m_columns[k].m_width, renderer, null);
            addColumn(column);
        }

        JTableHeader header = getTableHeader();
        header.setReorderingAllowed(false);
        header.setUpdateTableInRealTime(true);
        // The same table is passed as both arguments, so ColumnListener's two fields refer to one
        // object.
        header.addMouseListener(new ColumnListener(this, this));
	}
	
	/**
	 * Returns false after showing an error when the table has no rows or printing throws. It
	 * returns true otherwise, including when the user cancels a dialog.
	 */
	public boolean print()
	{
		try
		{
			Vector              v       = m_pbModel.m_DataVector;
	        if (m_pbModel == null || m_pbModel.getRowCount() < 1) 
	        {
	        	m_errorPopup.display(-519);
	            return false;
	        }
	
	        PrinterJob pj        = PrinterJob.getPrinterJob();
	        PageFormat defPg     = pj.defaultPage();
	        PageFormat pf        = pj.pageDialog(defPg);
	        // Printing goes ahead only when the page dialog hands back a format not equal to the
	        // default one; a cancelled dialog returns the default object itself.
	        if (!pf.equals(defPg))
	        {
	            pj.setPrintable(new PhoneBookPrintable(m_pbModel), pf);
	            if (pj.printDialog())
	                pj.print();
	        }
		}
		catch (Exception exception)
		{
			m_errorPopup.display(-520);
			exception.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * An entry index outside the vector, or any other failure, gives null instead of an exception;
	 * getEntryPhone below follows the same rule.
	 */
	public String getEntryDescription(int entry)
	{
		try
		{
			PhoneData	phoneData			= (PhoneData)m_pbModel.m_DataVector.elementAt(entry);
			return phoneData.m_description;
		}
		catch (ArrayIndexOutOfBoundsException exception)
		{
			return null;
		}
		catch (Throwable throwable)
		{
			return null;
		}
	}
	
	public String getEntryPhone(int entry)
	{
		try
		{
			PhoneData	phoneData			= (PhoneData)m_pbModel.m_DataVector.elementAt(entry);
			return phoneData.m_phoneNumber;
		}
		catch (ArrayIndexOutOfBoundsException exception)
		{
			return null;
		}
		catch (Throwable throwable)
		{
			return null;
		}
	}
	
	/**
	 * Always appends at the end of the vector, whatever the current sort order. It returns false
	 * instead of throwing on failure.
	 */
	public boolean insertEntry(String description, String phoneNumber)
	{
		try
		{
			m_pbModel.m_DataVector.insertElementAt(new PhoneData(description, phoneNumber),
													m_pbModel.m_DataVector.size());
			// Rows 0 to the new size are reported as inserted so the view refreshes everything;
			// the selection is cleared because row positions may no longer match.
			tableChanged(new TableModelEvent(m_pbModel, 	0,
                                                     		m_pbModel.m_DataVector.size(),
                                                     		TableModelEvent.ALL_COLUMNS,
                                                     		TableModelEvent.INSERT));
			clearSelection();
			repaint();
			return true;
		}
		catch (ArrayIndexOutOfBoundsException exception)
		{
			return false;
		}
		catch (Throwable throwable)
		{
			return false;
		}
	}
	
	/**
	 * Replaces the entry at the given index with a new PhoneData. An index outside the vector
	 * makes setElementAt throw, which is caught and gives false.
	 */
	public boolean updateEntry(String description, String phoneNumber, int entry)
	{
		try
		{
			m_pbModel.m_DataVector.setElementAt(new PhoneData(description, phoneNumber), entry);
			tableChanged(new TableModelEvent(m_pbModel, 	0,
                                                     		m_pbModel.m_DataVector.size(),
                                                     		TableModelEvent.ALL_COLUMNS,
                                                     		TableModelEvent.UPDATE));
			clearSelection();
			repaint();
			return true;
		}
		catch (ArrayIndexOutOfBoundsException exception)
		{
			return false;
		}
		catch (Throwable throwable)
		{
			return false;
		}
	}
	
	
    /**
     * Adds the sort direction to the sorted column's title. For example, with m_sortCol 0 and
     * m_sortAsc true, column 0 reads "Base Station Description  (a > z)".
     */
    public String getColumnName(int column) 
    {
        String title            = m_pbModel.getColumnName(column);
        if (column == m_sortCol)
            title += (m_sortAsc ? "  (a > z)" : "  (z > a)");
        return title;
    }

    /**
     * Orders PhoneData entries by description for sort column 0. For any other column, or when
     * either object is not a PhoneData, it returns 0, so those elements keep their relative order.
     */
    class PhoneEntryComparator implements Comparator 
    {
        protected	int     m_sortCol;
        protected	boolean m_sortAsc;

        public PhoneEntryComparator(int sortCol, boolean sortAsc) 
        {
            m_sortCol = sortCol;
            m_sortAsc = sortAsc;
        }

        public int compare(Object one, Object two) 
        {
        	int				result				= 0;
        	
            if (one instanceof PhoneData && two instanceof PhoneData) 
            {
            	PhoneData	phoneEntryOne		= (PhoneData)one;
            	PhoneData	phoneEntryTwo		= (PhoneData)two;
                switch (m_sortCol) 
                {
                	case 0 : 	result = phoneEntryOne.m_description.compareTo(phoneEntryTwo.m_description);
                        		break;
                }
                // Descending order is produced by negating the ascending result; a result of 0
                // stays 0.
                if(!m_sortAsc)
                    result = -result;
            }
            
            return result;
        }
        
        /**
         * Two comparators are equal when they have the same column and the same direction.
         */
        public boolean equals(Object obj) 
        {
            if (obj instanceof PhoneEntryComparator) 
            {
                PhoneEntryComparator   	compObj 		= (PhoneEntryComparator)obj;
                return 	(compObj.m_sortCol == m_sortCol) &&
						(compObj.m_sortAsc == m_sortAsc);
            }
            return false;
        }
    }

    /**
     * Sorts on a header click. Clicking the column already sorted flips the direction. Clicking
     * another sortable column makes it the sort column and keeps the current direction.
     */
    static class ColumnListener extends MouseAdapter 
    {
        protected       	PhoneBookTable	m_table;
        private final		PhoneBookTable	pbTable;

        public ColumnListener(PhoneBookTable pbTable, PhoneBookTable table) 
        {
            this.pbTable = pbTable;
            m_table = table;
        }

        public void mouseClicked(MouseEvent mouseEvent) 
        {
            TableColumnModel 		columnModel 	= m_table.getColumnModel();
            int              		viewColumn  	= columnModel.getColumnIndexAtX(mouseEvent.getX());
            // The view position is turned into the model index, so the checks below go by the data
            // column, not the on-screen order.
            int              		column      	= columnModel.getColumn(viewColumn).getModelIndex();

            // the phone number column is not sortable
            if ((column < 0) || (column == 1))
                return;
            if (pbTable.m_sortCol == column)
                pbTable.m_sortAsc = !pbTable.m_sortAsc;
            else 
                pbTable.m_sortCol = column;

            // Each header is given the title from getColumnName again, so only the sorted column
            // shows the direction marker.
            for (int i = 0; i < pbTable.m_pbModel.m_columns.length; i++) 
            {
                TableColumn tableColumn = columnModel.getColumn(i);
                tableColumn.setHeaderValue(pbTable.getColumnName(tableColumn.getModelIndex()));
            }
            
            m_table.getTableHeader().repaint();

            // The model's vector is sorted in place. A full-table change event follows so every
            // row is redrawn in the new order.
            Collections.sort(pbTable.m_pbModel.m_DataVector,
                pbTable.new PhoneEntryComparator(column, pbTable.m_sortAsc));
            m_table.tableChanged(new TableModelEvent(pbTable.m_pbModel));
            m_table.repaint();
        }
    }

	/**
	 * Only constructs a table, which loads the phone book file; nothing is displayed.
	 */
	public static void main(String[] args)
	{
		new PhoneBookTable();
	}
}
