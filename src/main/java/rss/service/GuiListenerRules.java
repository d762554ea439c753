package rss.service;

import org.apache.log4j.Logger;

import rss.util.RssConstants;

//===============================================================================
/**
 * Title:        RSS
 * Description:
 * GuiListenerRules - generic class which hold rules how
 * GuiListener should decide which components has method To exacute.
 */
public class GuiListenerRules implements RssConstants {
  //-----------  Private Attributes -----------------------------------------------
  static final int COMPONENT_INDEX = 0;
  static final int KEY_INDEX = 1;
  static final int COND_INDEX = 2;
  static final int COND_METHOD_INDEX = 3;
  static final int METHOD_INDEX = 4;
  static final int WAIT_INDEX = 5;
  static final int CONTINUE_INDEX = 6;

  /**
   * This is northing else but INI Row.  if = -1 GuiListener shlnot
   * start need of initiating new component
   */
  private int m_TableIniIndex = -1;

  /**
   *This is northing else but EXIT Row.  if = -1 GuiListener shlnot
   * listen for Exiting of Application
   */
  private int m_TableExitIndex = -1;

  /**
   * This is northing else but index  on which starts components Rows, the first
   * Row which is neither INI nor Exit Row
   */
  private int m_tableComponentsIndex = -1;


  /**
   * Rules table which contains information about rules.  How
   * g_guiListener has to react on some conditon.
   * Table format:
   * Component  -Key         - condition -conditional method - Method - Wait_Needed
   * button1    -int number1 - true      - boolean f() - int f()      - boolean
   */
  private Object[][] m_guiListenerRulesTable = null;

  static Class guiListenerRulesClass; //g_class
  private static Logger m_logger = Logger.getLogger(guiListenerRulesClass == null ? (guiListenerRulesClass = classForName("rss.service.GuiListenerRules")) : guiListenerRulesClass);

//-------------------- Public Methods------------------------------------------

  public GuiListenerRules(Object[][] GuiListenerRulesTable) {
    // A null table is only logged. setTableIndexes and every getter will then throw
    // NullPointerException.
    if (GuiListenerRulesTable == null) {
      m_logger.error("g_guiListenerRulesTable =" + GuiListenerRulesTable);
    }
    m_guiListenerRulesTable = GuiListenerRulesTable;
    setTableIndexes();
  }

//-----------------------------------------------------------------------------
  public int getIndex(String componentName) throws NotFoundException {
    for (int row = 0; row < m_guiListenerRulesTable.length; row++) {
      // The first row with this component name is returned. A row whose name is null throws
      // NullPointerException here.
      if ( ( (String) m_guiListenerRulesTable[row][COMPONENT_INDEX]).equals(
        componentName)) {
        return row;
      }
    }
    throw new NotFoundException(
      "There is no index for component name " + componentName +
      "in getIndex method");
  }
//-----------------------------------------------------------------------------
  public int getTotalNumberOfComponents() {
    return (m_guiListenerRulesTable.length);
  }
//-----------------------------------------------------------------------------
  public String getComponentName(int crntTableIndex) {
    String rc = null;
    if (crntTableIndex >= 0 && crntTableIndex < m_guiListenerRulesTable.length) {
      rc = (String) m_guiListenerRulesTable[crntTableIndex][COMPONENT_INDEX];
      if (rc == null)
        m_logger.error("getComponentName: ComponentName=null in row " +
                      crntTableIndex);
    } else
      m_logger.error("getComponentName index out of range =" +
                    crntTableIndex);
    return rc;
  }
//-----------------------------------------------------------------------------
  public String getConditionalMethod(int crntTableIndex) {
    String rc = null;
    if (crntTableIndex >= 0 && crntTableIndex < m_guiListenerRulesTable.length) {
      rc = (String) m_guiListenerRulesTable[crntTableIndex][COND_METHOD_INDEX];
    } else
      m_logger.error("getConditionalMethod index out of range =" +
                     crntTableIndex);
    return rc;
  }
//-----------------------------------------------------------------------------
  public String getGuiMethod(int crntTableIndex) {
    String rc = null;
    if (crntTableIndex >= 0 && crntTableIndex < m_guiListenerRulesTable.length) {
      rc = (String) m_guiListenerRulesTable[crntTableIndex][METHOD_INDEX];
    } else
      m_logger.error("getGuiMethod index out of range =" + crntTableIndex);
    return rc;
  }
//-----------------------------------------------------------------------------
  /**
  * If the object is defined, then it returns the object,
  * else it returns the value -1
  */
  public int getKey(int crntTableIndex) {
    // A missing key maps to -1. The key is read twice, so a null key logs its error twice.
    int key=-1;
    if (getKeyAsInteger(crntTableIndex)!=null)
     key = getKeyAsInteger(crntTableIndex).intValue();
    return key;
  }
//-----------------------------------------------------------------------------
  /**
  * Return the key as Integer object
  * If the key is not defined, then it returns null,
  * else it returns an Integer object that contains the value
  */
  public Integer getKeyAsInteger(int crntTableIndex) {
    Integer key = null;
    if (crntTableIndex >= 0 && crntTableIndex < m_guiListenerRulesTable.length) {
      // The column must hold an Integer or null. Any other type throws ClassCastException.
      key = (Integer) m_guiListenerRulesTable[crntTableIndex][KEY_INDEX];
      if (key == null)
        m_logger.error("getKey: key=null in row " + crntTableIndex);
    } else
      m_logger.error("getKey index out of range =" + crntTableIndex);
    return key;
  }
//-----------------------------------------------------------------------------
  /**
   * Returns Boolean value of condition
   * @param crntTableIndex int
   * @return boolean  It returns null if value was not set up
   */
  public Boolean getCondition(int crntTableIndex)
  {
    Boolean conditon = null;
    if (crntTableIndex >= 0 && crntTableIndex < m_guiListenerRulesTable.length)
      conditon = (Boolean) m_guiListenerRulesTable[crntTableIndex][COND_INDEX];
    else
      m_logger.error("getCondition index out of range =" + crntTableIndex);
    return (conditon);
  }
//-----------------------------------------------------------------------------
  /**
   * check whether wait is requered for this marker.
   * @param crntTableIndex int
   * @return boolean if WAIT marker present.
   */
  public boolean isWaitRequired(int crntTableIndex)
  {
    boolean isWait=false;
    if (crntTableIndex >= 0 && crntTableIndex < m_guiListenerRulesTable.length)
    {
      if ((m_guiListenerRulesTable[crntTableIndex][WAIT_INDEX] != null))
        isWait = ((Boolean) m_guiListenerRulesTable[crntTableIndex][WAIT_INDEX]).booleanValue();
    }
    else
      m_logger.error("isWaitRequired index out of range =" + crntTableIndex);
    return isWait;
  }
//-----------------------------------------------------------------------------
  private void setTableIndexes()
  {
    boolean iniOK=false;
    boolean exitOK=false;
    for (int i=0; i<m_guiListenerRulesTable.length; i++)
    {
      String name = (String)m_guiListenerRulesTable[i][0];
      if (name != null)
      {
        if (name.equals("INI") && !iniOK)
        {
          m_TableIniIndex = i;
          iniOK= true;
        }
        else if ((name.equals("X")) && (!exitOK))
        {
          m_TableExitIndex = i;
          exitOK = true;
        }
        else if (!name.equals("X") && !name.equals("INI"))
        {
          m_tableComponentsIndex = i;
          break;
        }
      }
    }
  }
//-----------------------------------------------------------------------------
  int getTableIniIndex()
  {
    return m_TableIniIndex;
  }
//-----------------------------------------------------------------------------
  int getTableExitIndex()
  {
    return m_TableExitIndex;
  }
//-----------------------------------------------------------------------------
  int getTableComponentsIndex()
  {
    return m_tableComponentsIndex;
  }

//-----------------------------------------------------------------------------
  /**
   * check whether continue is set for this marker.
   * @param crntTableIndex int
   * @return boolean if CONTINUE marker present.
   */
  public boolean isContinue(int crntTableIndex) {
    boolean isContinue = false;
    if (crntTableIndex >= 0 && crntTableIndex < m_guiListenerRulesTable.length) {
      // This is the only optional column. Rows shorter than 7 entries read as not continue.
      if ( (m_guiListenerRulesTable[crntTableIndex].length > CONTINUE_INDEX) &&
          (m_guiListenerRulesTable[crntTableIndex][CONTINUE_INDEX] != null))
      {
        isContinue = ( (Boolean) m_guiListenerRulesTable[crntTableIndex][
          CONTINUE_INDEX]).booleanValue();
      }
    } else
      m_logger.error("isWaitRequired index out of range =" + crntTableIndex);
    return isContinue;
  }

//END public Methods ----------------------------------------------------------
  static Class classForName(String cls) {
    try {
      return Class.forName(cls);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
