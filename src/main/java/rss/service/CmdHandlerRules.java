/*
 * Maps integer keys to rows of an object table: column 0 holds the Integer key, columns 1 and 2
 * hold parameter name and type arrays, and column 3 holds a protocol key; getIndex finds the row
 * that the getters then read.
 */
package rss.service;

public class CmdHandlerRules {
  private Object[][] m_cmdHandlerRulesTable;

  public CmdHandlerRules(Object[][] cmdHandlerRulesTable) {
    m_cmdHandlerRulesTable = cmdHandlerRulesTable;
  }

  public int getIndex(int key) throws NotFoundException{
    int index = -1;
    // The loop has no break, so with duplicate keys the last matching row wins.
    for (int i = 0; i < m_cmdHandlerRulesTable.length; i++) {
      if (key == ((Integer)m_cmdHandlerRulesTable[i][0]).intValue()) {
        index = i;
      }
    }
    if (index == -1) {
      throw new NotFoundException();
    }
    return index;
  }

  public String[] getParamNames(int index) {
    return((String[])m_cmdHandlerRulesTable[index][1]);
  }

  public String[] getParamTypes(int index) {
    return((String[])m_cmdHandlerRulesTable[index][2]);
  }

  public int getProtocolKey(int index) {
    return(((Integer)m_cmdHandlerRulesTable[index][3]).intValue());
  }
}
