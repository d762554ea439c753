package rss.service;

import org.apache.log4j.Logger;

import rss.util.RssConstants;
import rss.util.RssErrorCodes;

/**
 * Read-only view over a rules table where each row holds a key (Integer) in column 0, a method
 * name (String) in column 1 and an argument sequence (String[]) in column 2. Accessors return null
 * or -1 for an out-of-range row rather than throwing.
 */
public class GuiUpdaterRules implements RssConstants
,RssErrorCodes
{
	static final int KEY_INDEX = 0;
	static final int METHOD_INDEX = 1;
	static final int ARG_SEQUENCE_INDEX = 2;
	static final int GENERAL_ERROR_KEY = 0;
	/**
	 * Stays -1 when no row has key 0, so callers must check before using it as a row index.
	 */
	private int m_errorIndex = -1;
	private Object[][] m_guiUpdaterRulesTable = null;
	
	private static Logger m_logger = Logger.getLogger(GuiUpdaterRules.class);
	
	/**
		*	 Constructor for the GuiUpdaterRules. Expects a 2 dimensional Object array
		*    to be passed as an argument. For error handling it looks for an entry 
		*    in the table which has KEY = 0. This is the special error key.
		*
		*/
	public GuiUpdaterRules(Object[][] g_guiUpdaterRulesTable )
	{
		m_logger.debug("Enter (constructor) GuiUpdaterRules :"+"g_guiUpdaterRulesTable "+g_guiUpdaterRulesTable);

		if(g_guiUpdaterRulesTable == null)
		{
			m_logger.error("g_guiListenerRulesTable ="+ m_guiUpdaterRulesTable);
		}
		// A null table is still stored; every accessor then fails on the length check, and
		// setTableIndexes below fails the same way.
		m_guiUpdaterRulesTable = g_guiUpdaterRulesTable;
		// get the index where  the error key =0
		this.setTableIndexes();
		m_logger.debug("Exit (constructor) GuiUpdaterRules");

	}


	/**
		* Returns the name of the method to be invoked for the 
		*   row index.  One can use the getIndex(int) method to 
		*   get the row Index based on the key value.
		*   If index out of range null is returned 
		* @param g_index int value representing the row index
		* @return String method name represented by the row index
		* 
		*/
	public String getMethodName(int g_index) 
	{	
		m_logger.debug("Enter getMethodName :"+"g_index "+g_index);
		String method_name = null;
		// A bad index is logged and yields null instead of an exception, so callers must
		// null-check the name.
		if((g_index >=0) && (g_index < m_guiUpdaterRulesTable.length) )
		{
			method_name = (String) m_guiUpdaterRulesTable[g_index][METHOD_INDEX];

		}
		else
			m_logger.error("getMethodName index out of range ="+ g_index);
		m_logger.debug("Exit getMethodName :  " +method_name);
		return method_name;

	}
	/**
		* Returns the argument sequence stored in the given row. 
		*  If index out of range null is returned.
		*/
	public String[] getArgumentSequence(int g_index) 
	{
		m_logger.debug("Enter getArgumentSequence :"+"g_index "+g_index);
		String arg_seq[] = null;
		if((g_index >=0) && (g_index < m_guiUpdaterRulesTable.length) )
		{
			// The cast fails if the row's third cell is anything other than a String array, e.g. a
			// single String.
			arg_seq = (String[]) m_guiUpdaterRulesTable[g_index][ARG_SEQUENCE_INDEX];
		}
		else
			m_logger.error("getMethodName index out of range ="+ g_index);
		m_logger.debug("Exit getArgumentSequence :  " +arg_seq);
		return arg_seq;

	}

	/**
		* returns the total number of keys (rows) in the table.
		*/
	public int getTotalNumberOfKeys()  
	{
		m_logger.debug("Enter getTotalNumberOfKeys :");

		m_logger.debug("Exit getTotalNumberOfKeys :  " +m_guiUpdaterRulesTable.length);
		return m_guiUpdaterRulesTable.length;

	}
   
	/**
		* Returns the key value based on the row index,
		* or -1 if there is no key for that row.
		* 
		*/   
	public int getKey(int g_index)
	{
		m_logger.debug("Enter getKey :"+"g_index "+g_index);
		int keyValue = -1;
		// A null key and an out-of-range row both give -1, so -1 cannot tell them apart, nor from
		// a row whose key really is -1.
		if(getKeyAsInteger(g_index)!=null)
		{
			keyValue = getKeyAsInteger(g_index).intValue();
		}
		m_logger.debug("Exit getKey :  " + keyValue);
		return keyValue;
	}



	/**
		* Returns the key value based on the row index as an Integer.
		* If index out of range null is returned 
		*/
	public Integer getKeyAsInteger(int g_index)
	{
		m_logger.debug("Enter getKeyAsInteger :"+"g_index "+g_index);
		Integer keyValue = null;
		if((g_index >=0) && (g_index < m_guiUpdaterRulesTable.length) )
		{
			keyValue = (Integer) m_guiUpdaterRulesTable[g_index][KEY_INDEX];
			if(keyValue == null)
				m_logger.error("getKey: key=null in row "+ g_index);
		}
		else
			m_logger.error("getKey index out of range ="+ g_index);

		m_logger.debug("Exit getKeyAsInteger :  " +keyValue);
		return  keyValue ;
	}



	/**
		* Returns the row index within the table corresponding 
		* to the passed key. If the key is not found a 
		* NotFoundException is thrown.
		*/
	public int getIndex(int g_Key) throws NotFoundException  
	{


		m_logger.debug("Enter getIndex :"+"g_key "+g_Key);
		Integer temp_int = null;
		// Linear scan that returns the first row with a matching key; with duplicate keys later
		// rows are never found. Rows with a null key are logged and skipped.
		for(int i=0;i<m_guiUpdaterRulesTable.length;i++)
		{
			temp_int = (Integer) m_guiUpdaterRulesTable[i][KEY_INDEX];
			
			if(temp_int==null)
				m_logger.error("getIndex key value = null " +" in row:"+ i);
			else if(temp_int.intValue() == g_Key)
			{
				m_logger.debug("Exit getIndex :  " +i);
				return i;
			}
		}
		throw new NotFoundException("There is no index for Key" + g_Key + "in getIndex method");
	}
	

	/**
		* Sets the row index of the general error
		* message within the 2D table which should be kept where key =0
		* If Key = 0 does not exist the index stays -1
		*/
	  void setTableIndexes()
	{
		m_logger.debug("Enter setTableIndexes : ");	   
		try
		{
			// Key 0 is the general error entry, so its row is located once at construction and
			// cached.
			m_errorIndex = getIndex(GENERAL_ERROR_KEY);
		}
		catch(NotFoundException e)
		{
			// no general error entry; keep -1
		}
		m_logger.debug("Exit setTableIndexes :  ") ;

	}
	
	/**
		* Returns the row index of the general error
		* message within the 2D table which should be kept where key =0
		*/
	public int getTableErrorIndex()
	{
		m_logger.debug("Enter getTableErrorIndex : ");
		m_logger.debug("Exit getTableErrorIndex :  " +m_errorIndex) ;

		return m_errorIndex;
	}
	/**
		* check if the first entry of the argument sequence is a negative number  
		* 	
		* @param g_index index of the row in the Table representing the key    
		* @return m_rtnValue   the negative number if found and 0 if not  
		*/	
	   public int checkForAddErrorArg(int g_index)
	{
		m_logger.debug("Enter checkForAddErrorArg:"+"g_index "+g_index);
		int m_rtnValue = 0; 
		int argIndex = 0;
		String temp[] = getArgumentSequence(g_index);
		if(temp != null)
		{
			try
			{
				// Only the first argument is read. An empty sequence throws
				// ArrayIndexOutOfBoundsException, which is logged as fatal, and the method returns
				// 0. For example, {"-3","1"} gives -3, while {"2"} or {"abc"} gives 0.
				argIndex = Integer.parseInt(temp[0]);
				if(argIndex < 0)
				{
					m_rtnValue = argIndex ;
				}			
			}
			catch(Exception e )
			{
				m_logger.fatal("checkForAddErrorArg: error Integer.parseInt(argIndexArray[0])  argIndexArray[0]= "+ temp[0]+" Excpetion e = "+e.toString());
			}				

		}
		m_logger.debug("Exit checkForAddErrorArg:rtnValue "+m_rtnValue);
		return m_rtnValue;
	}

	
}
