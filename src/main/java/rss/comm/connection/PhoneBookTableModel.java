/*
 * Holds the phone book rows as PhoneData objects in a Vector and exposes them as a two-column,
 * non-editable table model. The constructor loads the vector from phone.dat in the program data
 * directory. savePhoneBook writes it back the same way, using Java object serialization. Load and
 * save failures are logged to Audit and reported by popup, never thrown.
 */
package rss.comm.connection;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import rss.audit.Audit;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

class PhoneBookTableModel extends AbstractTableModel 	
						  implements Serializable,
						  			RssErrorCodes,
						  			RssConstants
{
	private static final	String	FILE						= "PhoneBookTableModel";
	private static final	String	MODEM_PHONEBOOK_FILE		= "phone.dat";
	/**
	 * Static column definitions (title, width 100, left alignment) that PhoneBookTable reads to
	 * build its columns, so their order must match the case numbers in getValueAt.
	 */
	public	static final	ColumnData m_columns[] = 
			{
            	new ColumnData( "Base Station Description",   100, SwingConstants.LEFT ),
            	new ColumnData( "Phone Number",   100, SwingConstants.LEFT )
			};


	
	/**
	 * Shared with PhoneBookTable, which reads, appends, replaces and sorts these elements
	 * directly.
	 */
	protected 				Vector							m_DataVector		= new Vector();
	private					ErrorPopup						m_errorPopup		= new ErrorPopup();
	private					InfoPopup						m_infoPopup			= new InfoPopup();
	
	public PhoneBookTableModel()
	{
		super();
		m_DataVector.removeAllElements();
		// On a failed load the vector stays empty and an error popup is shown. The table still
		// works and starts with no rows.
		if (!unserialize())
		{
			m_errorPopup.display(-515);
		}
	}
	
	public int getRowCount()
	{
		return (m_DataVector == null ? 0 : m_DataVector.size());
	}

	public int getColumnCount()
	{
		return (m_columns.length);
	}

	public String getColumnName(int column)
	{
		return (m_columns[column].m_title);
	}
	
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
	
	public Object getValueAt(int row, int column)
	{
		// A row outside the vector, or an unknown column, gives an empty string instead of an
		// exception.
		if ( row < 0 || row >= getRowCount() )
			return "";
			
		PhoneData phoneEntry = (PhoneData)m_DataVector.elementAt(row);
		switch (column)
		{
			case 0:
				return phoneEntry.m_description;
			case 1:
				return phoneEntry.m_phoneNumber;
			default:
				return "";
		}
	}
	
	/**
	 * Writes the whole vector as one object. A success popup or, on IOException, an audit entry
	 * and an error popup follow; any other failure returns false silently.
	 */
	private boolean serialize()
	{
		try
		{
			FileOutputStream 				fos 			= null;
        	ObjectOutputStream 				out 			= null;
        	try
        	{
         		fos = new FileOutputStream(RssCommonProperties.getProgramDataDir() + java.io.File.separator +
                                       MODEM_PHONEBOOK_FILE);
         		out = new ObjectOutputStream(fos);
         		out.writeObject(m_DataVector);
         		out.flush();
         		out.close();
				m_infoPopup.display(-518);
				return true;
        	}
        	catch  (IOException exception)
        	{
				Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "serialize: " + exception);
        		m_errorPopup.display(-517);
        		return false;
        	}
       	}
       	catch(Throwable throwable)
       	{
       		return false;
       	}
		
	}

	private boolean unserialize()
	{
		try
		{
	    	try
	    	{
	        	FileInputStream in = new FileInputStream(RssCommonProperties.getProgramDataDir() + 
	        							java.io.File.separator + MODEM_PHONEBOOK_FILE);
	        	ObjectInputStream oin = new ObjectInputStream(in);
	        	// Replaces the vector reference itself. Callers must reach the rows through
	        	// m_DataVector each time instead of keeping an older reference.
	        	m_DataVector = (Vector)oin.readObject();
	        	in.close();
	        	return true;
	    	}
	    	catch  (IOException exception)
	    	{
				Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unserialize: " + exception);
	    		return false;
	    	}
	    	catch (ClassNotFoundException exception)
	    	{
				Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unserialize: " + exception);
	    		return false;
	    	}
		}
		catch (Throwable throwable)
		{
			return false;
		}
	}

	public boolean savePhoneBook()
	{
		return serialize();
	}
	
	

	
}
