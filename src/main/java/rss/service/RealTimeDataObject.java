/*
 * Holds an ordered list of named, typed parameter values plus an integer error code, and is
 * Serializable so it can travel through an object stream. Three Vectors stay index-aligned:
 * insertValue appends to all of them together, index getters read one Vector by position, and name
 * lookups first resolve a position through getIndex.
 */
package rss.service;

import java.io.Serializable;
import java.util.Vector;

import org.apache.log4j.Logger;

import rss.util.RssConstants;
import rss.util.RssErrorCodes;

public class RealTimeDataObject implements RssConstants,RssErrorCodes, Serializable
{
  /**
   * Entry i is m_paramName[i], m_paramValue[i] and m_paramType[i]; only insertValue appends, so
   * the three sizes stay equal.
   */
  private Vector m_paramName = new Vector();
  private Vector m_paramValue = new Vector();
  private Vector m_paramType = new Vector(); // type of each parameter
  
 
  /**
   * Stays 0 until setError is called, and is not tied to any parameter entry.
   */
  private int m_error ;
  private static Logger m_logger = Logger.getLogger(RealTimeDataObject.class ); // logger instance

  public RealTimeDataObject ()
  {

  }
  /**
   * Returns 0 on success or -24 when name or type is null, in which case no Vector changes, so
   * alignment holds; a null value is accepted and duplicate names become separate entries.
   */
  public int insertValue(String g_name, String g_type,Object g_value)
  {
    int rtnValue = 0;
		m_logger.debug("Enter insertValue" );
    if( (g_name == null) || (g_type == null))
		{
			 m_logger.error(" NULL value in name field ");		 	
			 rtnValue = -24;
		}
		else
		{	
				m_paramName.addElement(g_name);
				m_paramType.addElement(g_type);
				m_paramValue.addElement(g_value);
		}
		m_logger.debug("Exit insertValue " + rtnValue );		

    return rtnValue ;
  }

  public int getSize()
  {
		m_logger.debug("Enter getSize" );
    int size = m_paramName.size();

  	m_logger.debug("Exit getSize " + size );
    return size;
  }

  public Object getValue(int g_index) throws NotFoundException
  {
	  m_logger.debug("Enter getValue" );
    // Only the upper bound is tested, so with 3 entries index 3 throws NotFoundException.
    if ( g_index < getSize())
    {
      Object rtnValue = m_paramValue.elementAt(g_index);
			m_logger.debug("Exit getValue " + rtnValue );
      return rtnValue;
    }
		else
		{
				m_logger.error("Index pass is out of range");
				throw new NotFoundException();
		}
  }
  
  public Object getValue(String g_name) throws NotFoundException
  {
	  m_logger.debug("Enter getValue" );
    // Matches ignoring case, picking the last inserted entry among duplicates; -1 (no match)
    // becomes NotFoundException.
    int rtnIndex = getIndex(g_name);

    if(rtnIndex != -1)
    {
      Object rtnValue = m_paramValue.elementAt(rtnIndex);
			m_logger.debug("Exit getValue " + rtnValue );    
			return rtnValue;
    }
		else
		{
			m_logger.error("index  is out of range");
			throw new NotFoundException();
		}
  }

  public String getName(int g_index) throws NotFoundException
  {
	  m_logger.debug("Enter getName" );
    if ( g_index < getSize())
    {
      String rtnValue =(String) m_paramName.elementAt(g_index);
			m_logger.debug("Exit getName " + rtnValue );    
      return rtnValue;
    }
		else
		{
				m_logger.error("Index pass is out of range");
				throw new NotFoundException();
		}
  }
 
  public String getType(int g_index) throws NotFoundException
  {
		String rtnValue = null;
	  m_logger.debug("Enter getType" );
    if ( g_index < getSize())
    {
      rtnValue =(String) m_paramType.elementAt(g_index);
			m_logger.debug("Exit getType " + rtnValue );    
      return rtnValue;
    }
		else
		{
				m_logger.error("Index pass is out of range");
				throw new NotFoundException();
		}
  }
  public String getType(String g_name) throws NotFoundException
  {
	  m_logger.debug("Enter getType" );

    int rtnIndex = getIndex(g_name);

    if(rtnIndex != -1)
    {
      String rtnValue = (String)m_paramType.elementAt(rtnIndex);
			m_logger.debug("Exit getType " + rtnValue );      
			return rtnValue;
    }
		else
		{
			m_logger.error("Index pass is out of range");	
			throw new NotFoundException();
		}
  }
  
  // returns the last index whose name matches ignoring case, or -1
  private int getIndex(String g_name)
  {
    String temp_string = null;
    // The loop never breaks, so each later match overwrites matchFlag; with names Speed and speed,
    // a lookup of SPEED gives 1.
    int matchFlag = -1;
    for(int i=0;i<m_paramName.size();i++)
    {
      temp_string = (String) m_paramName.elementAt(i);
      if(g_name.equalsIgnoreCase(temp_string))
      {
        matchFlag = i;
      }
    }

    return matchFlag;
  }
  /**
	* getError ()
	* 
	* @return the error code
	* 
	*/	
	public int getError()
	{
		return m_error ;
	}
	
	/**
	* setError (int g_errorCode)
	*    m_error = g_errorCode  
	* 
	* @param g_errorCode
	*/	
	public void setError(int g_errorCode)
	{
	    m_error = g_errorCode ;
	
	}
}
