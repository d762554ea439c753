/*
 * Wraps one rules table whose rows hold an Integer protocol key in column 0, followed by the cmd,
 * reply, pre-command prompt mode and prompt mode strings. Callers first turn a key into a row
 * index with getIndex and then pass that index to the column getters; getTotalNumberOfKeys gives
 * the row count that bounds valid indices. Every public call writes enter and exit records to
 * Audit.
 */
package rss.comm.protocol.ascii;

import rss.audit.Audit;
import rss.service.NotFoundException;
import rss.util.RssConstants;

/**
 * An AsciiCmdParsingRules object is created from one AsciiCmdsRulesTable by
 * giving the AsciiCmdsRulesTable to the AsciiCmdParsingRules's constructor
 * as its argument.
 *
 * <p>It can be used for the following purposes:</p>
 *
 * <p> <ul> <li> to convert the protocol keys of the coming requests to
 *               application level to the indices of the corresponding
 *               entries of the aggegated table.
 *          <li> to retrieve cmds, replies, prompt preCmdprompt mode and prompt
 *               mode for a request using the index of the corresponding entry
 *               of the aggegataed table.
 * </ul> </p>
 * @see AsciiCmdsRulesTable
 *
 */

public class AsciiCmdParsingRules implements RssConstants{

    // Aggregated table kept inside AsciiCmdParsingRules
    private Object[][] m_asciiCmdsRulesTable;


    // Column Indices
    final static int KEY_INDEX = 0;
    /**
     * Each row needs all five columns for these indices; a getter reading a shorter row throws
     * ArrayIndexOutOfBoundsException.
     */
    final static int CMD_INDEX = KEY_INDEX + 1;
    final static int REPLY_INDEX = CMD_INDEX + 1;
    final static int PROMPT_PRE_MODE_INDEX = REPLY_INDEX + 1;
    final static int PROMPT_MODE_INDEX = PROMPT_PRE_MODE_INDEX + 1;




    //-------------------------------------------------------------------
    //Constructor

    /**
     * Constructor creates the Parsing rules table given the
     * AsciiCmdsRulesTable.
     *
     * @param asciiCmdsRulesTable AsciiCmdsRulesTable built by application
     *          developers.
     */
    public AsciiCmdParsingRules(Object[][] asciiCmdsRulesTable){

        Audit.audit(AUDIT_ENTER_METHOD, toString(),
                    "Enter AsciiCmdParsingRules: arguments: " +
                    "g_asciiCmdsRulesTable =" +
                    asciiCmdsRulesTable);

        // A null table is only audited, not rejected, and is still stored; later calls that read
        // its length then throw NullPointerException.
        if(asciiCmdsRulesTable==null)
             Audit.audit(AUDIT_FATAL_EXCEPTION, toString(),
                         "AsciiCmdParsingRules: g_asciiCmdsRulesTable =" +
                         asciiCmdsRulesTable);

        // The array reference is stored as given, so later changes the caller makes to the table
        // show through here.
        this.m_asciiCmdsRulesTable = asciiCmdsRulesTable;

        Audit.audit(AUDIT_EXIT_METHOD, toString(),
                    "Exit AsciiCmdParsingRules ");
    }

    //-------------------------------------------------------------------
    //Public Methods


    public int getIndex(int protocolKey)  throws NotFoundException{

        Object keyOfTable;

        Audit.audit(AUDIT_ENTER_METHOD, toString(),
                    "Enter getIndex: arguments: " +
                    "g_protocolKey =" +
                    protocolKey);


        // Linear scan in row order, so with duplicate keys the first row wins; rows with a null
        // key are audited and skipped, and a key that is not an Integer throws ClassCastException.
        // For example, if key 21010 sits in the third row, this returns 2.
        for(int index =0; index < m_asciiCmdsRulesTable.length; index ++){
            keyOfTable =  m_asciiCmdsRulesTable[index][KEY_INDEX];
            if(keyOfTable == null)
                 Audit.audit(AUDIT_FATAL_EXCEPTION, toString(),
                             "getIndex key value = null  in row:" +
                             index);
            else if(((Integer)keyOfTable).intValue() == protocolKey) {
                 Audit.audit(AUDIT_EXIT_METHOD, toString(),
                             "Exit getIndex: return " + index);
            return index;
            }
        }

        // Reached only when no row matches, which includes an empty table.
        throw new NotFoundException("There is no index for g_protocolKey:" +
                                  protocolKey + "in getIndex method");

    }

    public String getCmd(int index){
        Audit.audit(AUDIT_ENTER_METHOD, toString(),
                    "Enter getCmd: arguments: " +
                    "g_index =" +
                    index);

        String cmd = null;
        // An out-of-range index is audited and yields null, which looks the same to the caller as
        // a null cell; a cell that is not a String throws ClassCastException.
        if(index >= 0 && index < m_asciiCmdsRulesTable.length)
           cmd =  (String)m_asciiCmdsRulesTable[index][CMD_INDEX];
        else
           Audit.audit(AUDIT_FATAL_EXCEPTION, toString(),
                       "getCmd: index out of range =" +
                        index);
        Audit.audit(AUDIT_EXIT_METHOD, toString(),
                    "Exit getCmd: return " + cmd);

        return cmd;


    }

    public String getReply(int index){

        Audit.audit(AUDIT_ENTER_METHOD, toString(),
                    "Enter getReply: arguments: " +
                    "g_index =" +
                    index);
        String reply = null;

        // Same bounds rule as getCmd: an index out of range gives null after an audit record.
        if(index >= 0 && index < m_asciiCmdsRulesTable.length)
           reply = (String)m_asciiCmdsRulesTable[index][REPLY_INDEX];
        else
           Audit.audit(AUDIT_FATAL_EXCEPTION, toString(),
                       "getReply: index out of range =" +
                        index);

        Audit.audit(AUDIT_EXIT_METHOD, toString(),
                    "Exit getReply: return " + reply);
        return reply;
    }


    /**
     * Reads column 3, the prompt mode that applies before the command, under the same bounds and
     * null rule as getCmd.
     */
    public String getPreCmdPromptMode(int index){

        Audit.audit(AUDIT_ENTER_METHOD, toString(),
                    "Enter getPreCmdPromptMode: arguments: " +
                    "g_index =" +
                    index);

        String promptMode = null;

        if(index >= 0 && index < m_asciiCmdsRulesTable.length)
           promptMode = (String)
                        m_asciiCmdsRulesTable[index][PROMPT_PRE_MODE_INDEX];
        else
           Audit.audit(AUDIT_FATAL_EXCEPTION, toString(),
                       "getPreCmdPromptMode: index out of range =" +
                        index);
        Audit.audit(AUDIT_EXIT_METHOD, toString(),
                    "Exit getPreCmdPromptMode: return " + promptMode);

        return promptMode;
    }

    /**
     * Reads column 4, the prompt mode for the command itself, under the same bounds rule.
     */
    public String getCmdPromptMode(int index){

        Audit.audit(AUDIT_ENTER_METHOD, toString(),
                    "Enter getCmdPromptMode: arguments: " +
                    "g_index =" +
                    index);

        String promptMode = null;
        if(index >= 0 && index < m_asciiCmdsRulesTable.length)
           promptMode =  (String)m_asciiCmdsRulesTable[index][PROMPT_MODE_INDEX];
        else
           Audit.audit(AUDIT_FATAL_EXCEPTION, toString(),
                       "getCmdPromptMode: index out of range =" +
                        index);

        Audit.audit(AUDIT_EXIT_METHOD, toString(),
                    "Exit getCmdPromptMode: return " + promptMode);

        return promptMode;
    }

    /**
     * Counts every row, including rows whose key is null, so valid indices run from 0 to this
     * value minus one.
     */
    public int getTotalNumberOfKeys() {
        Audit.audit(AUDIT_ENTER_METHOD, toString(),
                    "Enter getTotalNumberOfKeys:");

       Audit.audit(AUDIT_EXIT_METHOD, toString(),
                    "Exit getTotalNumberOfKeys: return " +
                     m_asciiCmdsRulesTable.length);
        return m_asciiCmdsRulesTable.length;
    }



}
