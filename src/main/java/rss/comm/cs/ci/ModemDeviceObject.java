package rss.comm.cs.ci;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.comm.connection.ConnectionScreen;
import rss.comm.connection.ModemConfiguration;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.swdl.SwdlScreen;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;
import rss.swdl.SwdlOperationHandler;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/**
 * ModemDeviceObject - initializes and dials a modem, tracks whether the
 * modem connection is open and hangs it up again.
 */
public class ModemDeviceObject implements ConnectionInterface,
                                          RssConstants,
                                          RssErrorCodes,
                                          AsciiCmdsRulesTable
{
    /**
     * The popup is per instance, but the dial state, worker references and port flag below are
     * static and shared by every instance.
     */
    private ErrorPopup m_errorPopup = new ErrorPopup();
    // Constants to represent modem dial sequence
    private final static int MODEM_INITIALIZATION = 0;
    private final static int MODEM_DIAL_STRING    = 1;
    private final static int MODEM_DIAL_NUMBER    = 2;
    private final static int MODEM_ABORT_CONNECTION = 3;
    private final static int MODEM_WAIT_REDIAL    = 4;
    private final static int MODEM_END_SEQUENCE   = 5;
    private final static int MODEM_IDLE_STATE     = 6;

    /**
     * The dial state is static and starts at MODEM_ABORT_CONNECTION. The dial loops run only after
     * a successful configuration read sets it to MODEM_INITIALIZATION. Every loop run ends in
     * MODEM_ABORT_CONNECTION or MODEM_END_SEQUENCE, so a later call whose configuration read fails
     * skips the loop.
     */
    private static int m_dialSequence            = MODEM_ABORT_CONNECTION;


    /** Source name used in the audit records */
    private final static String FILE = "ModemDeviceObject";

    /** Data object that will be used by all communicating objects. It is declared
        as protected because it needs to be accessed in the child-classes */
    protected DataObject m_dataObject;

    /** The command handler */
    protected CmdHandler m_cmdHandler;

    // Modem specific command handler
    private static CmdHandler m_cmdHndlr ;

    // The static references to be used by the threads
    private static StatusBarWorker m_sbUpdater = null;
    /**
     * Only one connect attempt's worker can be referenced at a time. cancelConnection signals
     * whichever of these two is not null.
     */
    private static SwdlMsgPaneWorker m_mpUpdater = null;
    /**
     * This holds the most recently started worker thread, from either connect path.
     * cancelConnection joins it.
     */
    private static Thread m_statusThrd = null;

    // Modem operation command table
    static Object[][] m_modemOperationTable =
            {
                    {new Integer(21013), null, null, new Integer(21013)},
                    {new Integer(21011), null, null, new Integer(21011)},
                    {new Integer(21012), null, null, new Integer(21012)},
                    {new Integer(21005), null, null, new Integer(21005)},
                    {new Integer(21001), null, null, new Integer(21001)},
                    {new Integer(21010), new String[]{"devicePrompt"}, new String[]{"String"}, new Integer(21010)},
                    {new Integer(21033), new String[]{"deviceType"}, new String[]{"String"}, new Integer(21033)}
            };

    /** A static flag to keep track of whether the connection is already open */
    private static boolean m_portOpen = false;

    // Static block to instantiate the command handler with the table
    static
    {
        // The shared command handler is built once, when the class loads. All instances and both
        // static paths use it.
        CmdHandlerRules rules = new CmdHandlerRules(m_modemOperationTable);

        // Create the message handler
        m_cmdHndlr = new CmdHandler(rules, "Connection Interface",
                                    ProtocolMultiplexer.getCoreProtocolMultiplexer());
    }


    /**
     * disconnect - Implemented from Base class ConnectionInterface
     *
     * Issues the commands to disconnect from the modem and returns a state of success/failure
     */
    public boolean disconnect()
    {
        // If the port is not open, no command is sent and the method returns true.
        boolean retVal = true;
        DataObject iterRetVal = null;

        // Check if the port is currently open
        if(m_portOpen)
        {
            // Yes, disconnect application from modem
            // issue the hangup command to disconnect and collect the response
            m_portOpen = false;
            // The flag is cleared before the hangup command. The port counts as closed even if the
            // hangup fails.
            iterRetVal = m_cmdHndlr.processSyncRequest(21012);
        }

        // Check the operation status
        if(iterRetVal != null && iterRetVal.getError() != 0)
        {
            // Error in disconnecting. Return failure
            retVal = false;
        }

        return retVal;
    }

    /**
     * checkPhysicalConnection - initializes a modem to the correct settings and dials a number.
     * the connection is then interrogated to see if it can be established and indicates the
     * success of achieving a physical connection
     *
     * @param      connScr  the ConnectionScreen to write error messages back to as
     *                      status updates to the status line.
     *
     * Returns a state of success/failure for establishing a connection
     */
    public boolean checkPhysicalConnection(ConnectionScreen connScr)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
            "Enter checkPhysicalConnection");
        boolean retVal = true;
        int module = -1;
        int waitForConnectTimeout = 0, pauseBetCallsTimeout = 0, reDialCD = 0;

        DataObject iterRetVal = new DataObject();
        DataObject rspData = new DataObject();
        // The worker clears the status bar when it is constructed, before any dialing starts.
        m_sbUpdater = new StatusBarWorker(connScr);
        long lastClock = System.currentTimeMillis();
        long curClock = lastClock;

        // Initialize the response code variable
        iterRetVal.setError(0);

        // Check if a connection is already open
        if(m_portOpen)
        {
            // Hangup prompt if replacing a connection
            int userResponse = JOptionPane.showConfirmDialog(connScr.m_window,
                                                             "The RSS is currently online with a remote modem.\n" +
                                                             "Do you wish to hangup the current connection?", "HangUp Current Connection?",
                                                             JOptionPane.YES_NO_OPTION);

            // If the user declines, the port stays open and the dial sequence is skipped. The
            // error code is still 0, so 21005 is sent on the existing connection.
            if(userResponse == JOptionPane.YES_OPTION)
            {
                // Hang up the current connection first
                iterRetVal = m_cmdHndlr.processSyncRequest(21012);
                m_portOpen = false;
            }
        }

        // Start the sequence flow if the port is NOT open
        if(!m_portOpen)
        {
            Integer waitForConnect = ModemConfiguration.getWaitForConnect(iterRetVal);
            if (iterRetVal.getError() == 0)
            {
                waitForConnectTimeout = waitForConnect.intValue();
            }

            Integer pauseBetCalls = ModemConfiguration.getPauseBetCalls(iterRetVal);
            if (iterRetVal.getError() == 0)
            {
                pauseBetCallsTimeout = pauseBetCalls.intValue();
            }

            // Start the process if the configuration retrieval is a success
            if( iterRetVal.getError() == 0 )
            {
                // A daemon thread does not keep the JVM alive if the application exits while
                // dialing.
                m_statusThrd = new Thread(m_sbUpdater);
                m_statusThrd.setDaemon(true);
                m_statusThrd.start();
                m_dialSequence = MODEM_INITIALIZATION;
            }
            else
            {
                // A failure to read either timeout is reported as -501. The dial loop is not
                // entered in this case.
                iterRetVal.setError(-501);
                m_errorPopup.display(iterRetVal.getError());
            }

            while( !(m_dialSequence == MODEM_ABORT_CONNECTION || m_dialSequence == MODEM_END_SEQUENCE ) )
            {
                switch( m_dialSequence )
                {
                    case MODEM_INITIALIZATION:
                        m_sbUpdater.setStatus("Initializing Modem...");
                        iterRetVal = m_cmdHndlr.processSyncRequest(21013);
                        if( iterRetVal.getError() == 0 )
                        {
                            m_dialSequence = MODEM_DIAL_NUMBER;
                        }
                        else
                        {
                            m_sbUpdater.stopUpdater();
                            m_errorPopup.display(iterRetVal.getError());
                            m_dialSequence = MODEM_END_SEQUENCE;
                        }

                        // A hang-up requested during initialization overrides the next state, even
                        // MODEM_END_SEQUENCE after an error.
                        if( m_sbUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                        }
                        break;

                    case MODEM_DIAL_NUMBER:
                        if( m_sbUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                            break;
                        }
                        // The worker counts down the connect timeout on the status bar while the
                        // dial command blocks this thread.
                        m_sbUpdater.enterConnectCD(waitForConnectTimeout);
                        iterRetVal = m_cmdHndlr.processSyncRequest(21011);
                        // Break out of the loop on failure
                        m_dialSequence = MODEM_END_SEQUENCE;

                        // Check the response
                        if(iterRetVal.getError() != 0)
                        {
                            // Errors here are acceptable, they may need to be passed to
                            // the upper layer. So do not send errors to the status bar
                            if( iterRetVal.getError() == -131094 )
                            {
                                // Busy is the only result that redials. The countdown starts at
                                // the configured pause between calls and drops by one about once
                                // per second. Dialing resumes once it goes below zero, so a pause
                                // of 3 takes four decrements (3, 2, 1, 0, then -1).
                                reDialCD = pauseBetCallsTimeout;
                                m_sbUpdater.enterReDialCD(reDialCD);
                                // Retry only if the modem was busy
                                m_dialSequence = MODEM_WAIT_REDIAL;
                            }
                            else if( iterRetVal.getError() == -131095 )
                            {
                                m_sbUpdater.stopUpdater();
                                m_errorPopup.display("The modem returned " + ModemConfiguration.getFailure1String(rspData));
                            }
                            else if( iterRetVal.getError() == -131096 )
                            {
                                m_sbUpdater.stopUpdater();
                                m_errorPopup.display("The modem returned " + ModemConfiguration.getFailure2String(rspData));
                            }
                            else if( iterRetVal.getError() == -131097 )
                            {
                                m_sbUpdater.stopUpdater();
                                m_errorPopup.display("The modem returned " + ModemConfiguration.getFailure3String(rspData));
                            }
                            else if( iterRetVal.getError() == -131098 )
                            {
                                m_sbUpdater.stopUpdater();
                                m_errorPopup.display("The modem returned " + ModemConfiguration.getFailure4String(rspData));
                            }
                            else
                            {
                                m_sbUpdater.stopUpdater();
                                m_errorPopup.display(iterRetVal.getError());
                            }
                        }

                        // A hang-up request made while the dial command was running wins over its
                        // result. Even a successful dial then ends the loop with a false return.
                        if( m_sbUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                        }
                        break;

                    case MODEM_WAIT_REDIAL:
                        if( m_sbUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                            break;
                        }
                        // Give time for the other threads to run
                        // before trying to dial again.
                        Thread.yield();
                        // Check if the requested timeout has elapsed
                        if(reDialCD >= 0)
                        {
                            // lastClock is only advanced when a second is counted, so each
                            // decrement needs at least 1000 ms since the previous one.
                            if((curClock - lastClock) >= 1000)
                            {
                                lastClock = curClock;
                                reDialCD --;
                            }
                        }

                        if(reDialCD < 0)
                        {
                            m_dialSequence = MODEM_DIAL_NUMBER;
                        }
                        break;

                    // Nothing in this method enters this state. It ends the loop either way, with
                    // a false return only when a hang-up was requested.
                    case MODEM_IDLE_STATE:
                        if( m_sbUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                            break;
                        }
                        else
                        {
                            // If operation is complete then set the state to be stopped
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                        }
                        break;

                    // Any unexpected state ends the loop.
                    default:
                        m_dialSequence = MODEM_ABORT_CONNECTION;
                        break;
                }
                // Update the last clock time
                curClock = System.currentTimeMillis();
            }

            // stopUpdater ends the worker's run loop. It is called here only if the thread is
            // still running, because a failure branch may already have stopped it.
            if( m_statusThrd != null )
            {
                if( m_statusThrd.isAlive() )
                {
                    m_sbUpdater.stopUpdater();
                }
            }

            // Clear the local static references
            m_sbUpdater = null;
        }

        // On success mark the port open and send the follow-up request
        if(iterRetVal.getError() == 0)
        {
            m_portOpen = true;
            // The port is marked open before 21005 is sent. The error from 21005 then decides the
            // return value, so a failed 21005 returns false while m_portOpen stays true.
            if(retVal)
                iterRetVal = m_cmdHndlr.processSyncRequest(21005);
        }

        if((iterRetVal.getError() != 0))
        {
            retVal = false;
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
            "Exit checkPhysicalConnection " + retVal);

        return retVal;
    }

    /**
     * modemSWDLConnect - initializes a modem to the correct settings and dials a number.
     * the connection is then interrogated to see if it can be established and indicates the
     * success of achieving a physical connection
     *
     * @param      swdlScr  the SwdlScreen to write error messages back to as
     *                          status updates to the status line.
     *
     * Returns a state of success/failure for establishing a connection
     */
    public static Vector modemSWDLConnect(SwdlScreen swdlScr, SwdlOperationHandler swdlOper)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
            "Enter modemSWDLConnect");
        boolean retVal = true;
        int module = -1;
        int waitForConnectTimeout = 0, pauseBetCallsTimeout = 0, reDialCD = 0;

        DataObject iterRetVal = new DataObject();
        DataObject rspData = new DataObject();
        // The constructor clears the SWDL status line through swdlOper, so swdlOper must not be
        // null.
        m_mpUpdater = new SwdlMsgPaneWorker(swdlScr,swdlOper);
        long lastClock = System.currentTimeMillis();
        long curClock = lastClock;

        // Initialize the response code variable
        iterRetVal.setError(0);

        // Create a placeholder for return information from the modem dial-sequence
        String modemReturnInformation = null;
        Integer modemErrorNumber = null;
        Vector retVector = new Vector();

        // Start the sequence flow if the port is NOT open
        if(!m_portOpen)
        {
            Integer waitForConnect = ModemConfiguration.getWaitForConnect(iterRetVal);
            if (iterRetVal.getError() == 0)
            {
                waitForConnectTimeout = waitForConnect.intValue();
            }

            Integer pauseBetCalls = ModemConfiguration.getPauseBetCalls(iterRetVal);
            if (iterRetVal.getError() == 0)
            {
                pauseBetCallsTimeout = pauseBetCalls.intValue();
            }

            // Start the process if the configuration retrieval is a success
            if( iterRetVal.getError() == 0 )
            {
                m_statusThrd = new Thread(m_mpUpdater);
                m_statusThrd.setDaemon(true);
                m_statusThrd.start();
                m_dialSequence = MODEM_INITIALIZATION;
            }
            else
            {
                iterRetVal.setError(-501);
                // On a configuration failure, the SWDL path reports -501 through the returned
                // vector instead of a popup.
                modemErrorNumber = new Integer(iterRetVal.getError());
            }

            while( !(m_dialSequence == MODEM_ABORT_CONNECTION || m_dialSequence == MODEM_END_SEQUENCE ) )
            {
                switch( m_dialSequence )
                {
                    case MODEM_INITIALIZATION:
                        m_mpUpdater.setStatus("Initializing Modem...");
                        iterRetVal = m_cmdHndlr.processSyncRequest(21013);
                        if( iterRetVal.getError() == 0 )
                        {
                            m_dialSequence = MODEM_DIAL_NUMBER;
                        }
                        else
                        {
                            m_mpUpdater.stopUpdater();
                            modemErrorNumber = new Integer(iterRetVal.getError());
                            m_dialSequence = MODEM_END_SEQUENCE;
                        }

                        if( m_mpUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                        }
                        break;

                    case MODEM_DIAL_NUMBER:
                        if( m_mpUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                            break;
                        }
                        m_mpUpdater.enterConnectCD(waitForConnectTimeout);
                        iterRetVal = m_cmdHndlr.processSyncRequest(21011);
                        // Break out of the loop on failure
                        m_dialSequence = MODEM_END_SEQUENCE;

                        // Check the response
                        if(iterRetVal.getError() != 0)
                        {
                            // Errors here are acceptable, they may need to be passed to
                            // the upper layer. So do not send errors to the status bar
                            if( iterRetVal.getError() == -131094 )
                            {
                                reDialCD = pauseBetCallsTimeout;
                                m_mpUpdater.enterReDialCD(reDialCD);
                                // Retry only if the modem was busy
                                m_dialSequence = MODEM_WAIT_REDIAL;
                            }
                            else if( iterRetVal.getError() == -131095 )
                            {
                                m_mpUpdater.stopUpdater();
                                modemReturnInformation = "The modem returned " + ModemConfiguration.getFailure1String(rspData);
                            }
                            else if( iterRetVal.getError() == -131096 )
                            {
                                m_mpUpdater.stopUpdater();
                                modemReturnInformation = "The modem returned " + ModemConfiguration.getFailure2String(rspData);
                            }
                            else if( iterRetVal.getError() == -131097 )
                            {
                                m_mpUpdater.stopUpdater();
                                modemReturnInformation = "The modem returned " + ModemConfiguration.getFailure3String(rspData);
                            }
                            else if( iterRetVal.getError() == -131098 )
                            {
                                m_mpUpdater.stopUpdater();
                                modemReturnInformation = "The modem returned " + ModemConfiguration.getFailure4String(rspData);
                            }
                            else
                            {
                                m_mpUpdater.stopUpdater();
                                modemErrorNumber = new Integer(iterRetVal.getError());
                            }
                        }

                        if( m_mpUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                        }
                        break;

                    case MODEM_WAIT_REDIAL:
                        if( m_mpUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                            break;
                        }
                        // Give time for the other threads to run
                        // before trying to dial again.
                        Thread.yield();
                        // Check if the requested timeout has elapsed
                        if(reDialCD >= 0)
                        {
                            if((curClock - lastClock) >= 1000)
                            {
                                lastClock = curClock;
                                reDialCD --;
                            }
                        }

                        if(reDialCD < 0)
                        {
                            m_dialSequence = MODEM_DIAL_NUMBER;
                        }
                        break;

                    case MODEM_IDLE_STATE:
                        if( m_mpUpdater.hangUpRequested() )
                        {
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                            retVal = false;
                            break;
                        }
                        else
                        {
                            // If operation is complete then set the state to be stopped
                            m_dialSequence = MODEM_ABORT_CONNECTION;
                        }
                        break;

                    default:
                        m_dialSequence = MODEM_ABORT_CONNECTION;
                        break;
                }
                // Update the last clock time
                curClock = System.currentTimeMillis();
            }

            if( m_statusThrd != null )
            {
                if( m_statusThrd.isAlive() )
                {
                    m_mpUpdater.stopUpdater();
                }
            }

            // Clear the local static references
            m_mpUpdater = null;

            // Check whether the connection attempt was a success or not
            if( iterRetVal.getError() == 0 )
            {
                // Open port and send return information to the gui.
                m_portOpen = true;
                // The port is marked open only when the last command in the loop succeeded, also
                // after a hang-up request, so that cancelConnection hangs it up; retVal then stays
                // false. No follow-up command is sent on this path.
            }
            else
            {
                retVal = false;
            }
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
            "Exit modemSWDLConnect " + retVal);

        // Index 0 holds the Boolean result. Index 1 holds the modem's failure text, or null. Index
        // 2 holds a numeric error code, or null. When the port is already open, no dialing is done
        // and the vector holds true, null, null.
        retVector.add(0, new Boolean(retVal));
        retVector.add(1, modemReturnInformation);
        retVector.add(2, modemErrorNumber);
        return retVector;
    }

    /**
     * getDeviceType - extracts the device type reference string from from the modem
     *
     * It will parse the information contained in the device description returned from
     * the modem and return the last token of it as the device type
     *
     * Returns a string with the device type, or null on failure
     */
    public String getDeviceType()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
            "Enter getDeviceType");
        String retType = null;
        StringTokenizer strToken;

        DataObject iterRetVal = m_cmdHndlr.processSyncRequest(21033);
        retType = (String)iterRetVal.getParameterValue("deviceType");

        // Check if the operation went through without a problem
        if( iterRetVal.getError() == 0 )
        {
            // Parse out the type from the model number
            if(retType != null)
            {
                // The reply is split on '=' and space, and the last token is kept. For example,
                // "Model = X1" gives "X1". A null value stays null. A value made only of
                // delimiters has no tokens, so it is returned unchanged.
                strToken = new StringTokenizer(retType, "= ");
                while(strToken.hasMoreTokens())
                {
                    retType = strToken.nextToken();
                }
            }
        }
        else
        {
            // Any error from 21033 gives null, even if a parameter value came back.
            retType = null;
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
            "Exit getDeviceType");
        return(retType);
    }

    /**
     * isModemConnectionActive - check if a connection is already established to
     * the modem
     *
     * Returns whether the modem connection is open.
     */
    public static boolean isModemConnectionActive()
    {
        return(m_portOpen);
    }

    /**
     * Cancel an in-process connection
     */
    public static void cancelConnection()
    {
        // These workers exist only during a connect attempt and are set to null when it ends. A
        // cancel outside an attempt only hangs up an open port.
        if(m_sbUpdater != null)
        {
            m_sbUpdater.requestHangUp();
        }
        if(m_mpUpdater != null)
        {
            m_mpUpdater.requestHangUp();
        }

        if(m_statusThrd != null)
        {
            try
            {
                // Wait at most 4000 ms for the worker thread to see the hang-up and finish, so
                // this call cannot block indefinitely.
                m_statusThrd.join(4000);
            }
            catch(InterruptedException e)
            {
                Audit.audit( AUDIT_UNEXPECTED_CONDITION, FILE, e.getMessage());
                // Ignore
            }
        }

        // The flag is cleared before sending the hangup, as in disconnect.
        if (m_portOpen)
        {
            // Hang up the open connection
            m_portOpen = false;
            m_cmdHndlr.processSyncRequest(21012);
        }
    }

    /**
     * SwdlMsgPaneWorker
     *
     * A runnable interface to update the SwdlMessagePane.
     */
    static class SwdlMsgPaneWorker implements Runnable
    {
        // The reference to the active swdl screen and swdl operation handler
        private SwdlScreen m_swdlScr = null;
        private SwdlOperationHandler m_swdlOper = null;

        // Run status constants definition
        private final static int THREAD_IDLE    = 0;
        private final static int THREAD_CONNECT_CD   = 1;
        private final static int THREAD_REDIAL_CD    = 2;
        private final static int THREAD_STOP         = 3;
        private final static int THREAD_UPDATE       = 4;
        private final static int THREAD_HANGUP       = 5;

        // Default status is IDLE
        private int m_runStatus = THREAD_IDLE;

        // Countdown timeout in seconds
        private int m_timeout   = 0;
        private String m_updateString = null;
        boolean m_hangUpRequested = false;

        /**
         * Display requests are plain field writes. The run loop picks them up on its next 50 ms
         * pass.
         */
        public void setStatus(String updateString)
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter setStatus");
            m_updateString = updateString;
            m_runStatus = THREAD_UPDATE;
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit setStatus");
        }
        public void enterIdle()
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter enterIdle");
            m_runStatus = THREAD_IDLE;
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit enterIdle");
        }
        public void enterConnectCD(int timeout)
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter enterConnectCD");
            m_timeout   = timeout;
            m_runStatus = THREAD_CONNECT_CD;
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit enterConnectCD");
        }
        public void enterReDialCD(int timeout)
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter enterReDialCD");
            m_timeout   = timeout;
            m_runStatus = THREAD_REDIAL_CD;
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit enterReDialCD");
        }
        /**
         * Clearing the text here makes the run loop's final status-bar write blank the bar. The
         * SWDL worker has no such final write.
         */
        public void stopUpdater()
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter stopUpdater");
            m_runStatus = THREAD_STOP;
            m_updateString = "";
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit stopUpdater");
        }
        /**
         * The dial loop polls this flag between steps. It does not interrupt a command already in
         * progress.
         */
        public void requestHangUp()
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter requestHangUp");
            m_hangUpRequested = true;
            m_runStatus = THREAD_HANGUP;
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit requestHangUp");
        }
        public boolean hangUpRequested()
        {
            return(m_hangUpRequested);
        }
        public SwdlMsgPaneWorker(SwdlScreen swdlScr, SwdlOperationHandler swdlOper)
        {
            Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter SwdlMsgPaneWorker");
            // SwdlMsgPaneWorker needs a reference to the swdl screen and the swdlOper.
            m_swdlScr = swdlScr;
            m_swdlOper = swdlOper;
            m_swdlOper.updateGuiStatusNoInc("");
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit SwdlMsgPaneWorker");
        }
        public void run()
        {
            long lastClock = System.currentTimeMillis();
            long curClock = lastClock;

            // The loop exits only on THREAD_STOP. The 50 ms sleep sets how often new requests are
            // seen.
            while(m_runStatus != THREAD_STOP)
            {
                switch(m_runStatus)
                {
                    case THREAD_IDLE:
                        break;
                    case THREAD_CONNECT_CD:
                        // Check if the requested timeout has elapsed
                        if(m_timeout >= 0)
                        {
                            if((curClock - lastClock) >= 1000)
                            {
                                m_swdlOper.updateGuiStatusNoInc("Attempting to connect. Timeout in: "+m_timeout+" seconds");
                                lastClock = curClock;
                                m_timeout --;
                            }
                        }
                        break;
                    // In this worker, hang-up mode rewrites its message on every pass until
                    // stopped. The status-bar worker shows nothing in this mode.
                    case THREAD_HANGUP:
                        m_swdlOper.updateGuiStatusNoInc("Attempting to hangup the connection...");
                        break;
                    // The redial countdown returns the worker to idle after it passes zero. The
                    // connect countdown stays in its mode until another request arrives.
                    case THREAD_REDIAL_CD:
                        // Check if the requested timeout has elapsed
                        if(m_timeout >= 0)
                        {
                            if((curClock - lastClock) >= 1000)
                            {
                                m_swdlOper.updateGuiStatusNoInc("Remote modem is Busy. Waiting to re-dial in: "+m_timeout+" seconds");
                                lastClock = curClock;
                                m_timeout --;
                            }
                        }

                        if(m_timeout < 0)
                        {
                            m_runStatus = THREAD_IDLE;
                        }
                        break;
                    // The text is shown once, and then the worker goes idle.
                    case THREAD_UPDATE:
                        m_swdlOper.updateGuiStatusNoInc(m_updateString);
                        m_runStatus = THREAD_IDLE;
                        break;
                    default:
                        m_runStatus = THREAD_IDLE;
                        break;
                }

                // Give up the CPU for other threads
                try
                {
                    Thread.sleep(50);
                    Thread.yield();
                }
                catch(InterruptedException e)
                {
                    Audit.audit( AUDIT_FATAL_EXCEPTION, FILE,
                                 "StatusBarWorker.run: " + e.toString());
                }

                // Update the last clock time
                curClock = System.currentTimeMillis();
            }
        }
    }


    /**
     * StatusBarWorker
     *
     * A runnable interface to update the StatusBar.
     */
    static class StatusBarWorker implements Runnable
    {
        // The reference to the active connection screen
        private ConnectionScreen m_connScr = null;

        // Run status constants definition
        private final static int THREAD_IDLE    = 0;
        private final static int THREAD_CONNECT_CD   = 1;
        private final static int THREAD_REDIAL_CD    = 2;
        private final static int THREAD_STOP         = 3;
        private final static int THREAD_UPDATE       = 4;
        private final static int THREAD_HANGUP       = 5;

        // Default status is IDLE
        private int m_runStatus = THREAD_IDLE;

        // Countdown timeout in seconds
        private int m_timeout   = 0;
        private String m_updateString = null;
        boolean m_hangUpRequested = false;

        public void setStatus(String updateString)
        {
            m_updateString = updateString;
            m_runStatus = THREAD_UPDATE;
        }
        public void enterIdle()
        {
            m_runStatus = THREAD_IDLE;
        }
        public void enterConnectCD(int timeout)
        {
            m_timeout   = timeout;
            m_runStatus = THREAD_CONNECT_CD;
        }
        public void enterReDialCD(int timeout)
        {
            m_timeout   = timeout;
            m_runStatus = THREAD_REDIAL_CD;
        }
        public void stopUpdater()
        {
            m_runStatus = THREAD_STOP;
            m_updateString = "";
        }
        public void requestHangUp()
        {
            m_hangUpRequested = true;
            m_runStatus = THREAD_HANGUP;
        }
        public boolean hangUpRequested()
        {
            return(m_hangUpRequested);
        }
        /**
         * The constructor clears the status bar, so connScr and its status bar must not be null.
         */
        public StatusBarWorker(ConnectionScreen connScr)
        {
            // StatusBarWorker needs a reference to the statusBar.
            m_connScr = connScr;
            m_connScr.m_statusBar.update("");
        }
        public void run()
        {
            long lastClock = System.currentTimeMillis();
            long curClock = lastClock;

            while(m_runStatus != THREAD_STOP)
            {
                switch(m_runStatus)
                {
                    // Hang-up mode does not update the status bar in this worker.
                    case THREAD_IDLE:
                    case THREAD_HANGUP:
                        break;
                    case THREAD_CONNECT_CD:
                        // Check if the requested timeout has elapsed
                        if(m_timeout >= 0)
                        {
                            if((curClock - lastClock) >= 1000)
                            {
                                m_connScr.m_statusBar.update("Attempting to connect. Timeout in: "+m_timeout+" seconds");
                                lastClock = curClock;
                                m_timeout --;
                            }
                        }
                        break;
                    case THREAD_REDIAL_CD:
                        // Check if the requested timeout has elapsed
                        if(m_timeout >= 0)
                        {
                            if((curClock - lastClock) >= 1000)
                            {
                                m_connScr.m_statusBar.update("Remote modem is Busy. Waiting to re-dial in: "+m_timeout+" seconds");
                                lastClock = curClock;
                                m_timeout --;
                            }
                        }

                        if(m_timeout < 0)
                        {
                            m_runStatus = THREAD_IDLE;
                        }
                        break;
                    case THREAD_UPDATE:
                        m_connScr.m_statusBar.update(m_updateString);
                        m_runStatus = THREAD_IDLE;
                        break;
                    default:
                        m_runStatus = THREAD_IDLE;
                        break;
                }

                // Give up the CPU for other threads
                try
                {
                    Thread.sleep(50);
                    Thread.yield();
                }
                catch(InterruptedException e)
                {
                    Audit.audit( AUDIT_FATAL_EXCEPTION, FILE,
                                 "StatusBarWorker.run: " + e.toString());
                }

                // Update the last clock time
                curClock = System.currentTimeMillis();
            }
            // After stopping, this write shows the last text, which stopUpdater sets to empty.
            m_connScr.m_statusBar.update(m_updateString);
        }
    }
}
