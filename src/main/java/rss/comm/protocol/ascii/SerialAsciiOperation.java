package rss.comm.protocol.ascii;

import java.io.IOException;
import java.util.StringTokenizer;

import rss.comm.cs.ModemConfigObject;
import rss.service.DataObject;
import rss.service.NotFoundException;
import rss.util.PasswordPromptScreen;

/**
 * Runs ASCII commands on a device over one shared serial port. It opens and closes the port for
 * callers, moves the device between prompts, runs table-driven commands, and dials, initialises,
 * controls and hangs up a modem. Results and errors go back in the DataObject the caller passed
 * in, never by exception.
 */
public class SerialAsciiOperation
    implements rss.util.RssConstants, rss.comm.protocol.ascii.AsciiCmdsRulesTable,
    rss.util.RssErrorCodes, rss.util.RssCoreErrorCodes
{

    private final String FILE = "SerialAsciiOperation";
    private rss.comm.protocol.ascii.AsciiCmdParsingRules m_rules;
    private rss.comm.protocol.ascii.CssSerialPort m_serialPort;
    /**
     * Each row is a prompt in column 0 and, in column 1, the command that switches the device to
     * that prompt (see setPrompt).
     */
    private Object m_promptRules[][] = (Object[][]) null;
    private String m_currentPrompt;
    private boolean m_promptChanged;
    private rss.util.PasswordPromptScreen m_passwordPromptScreen;
    /**
     * Table index of the command doCmd is running. checkForReplyError reads it, so doCmd must set
     * it before any reply is checked.
     */
    private int m_index;
    /**
     * Counts open requests against the shared port. openPort adds one and closePort takes one off,
     * and the port is closed only when the count is still zero or more after that.
     */
    private int m_TotalSessionOpen;
    private static final int MODEM_INIT_TIMEOUT = 10;
    private static final int MODEM_HANGUP_TIMEOUT = 3;
    private static final int MODEM_CNTRL_TIMEOUT = 3;
    private static final char MODEM_PAUSE_STRING = 44;

    public SerialAsciiOperation()
    {
        m_serialPort = null;
        m_currentPrompt = null;
        m_promptChanged = true;
        m_passwordPromptScreen = null;
        m_index = 0;
        m_TotalSessionOpen = 0;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", "Enter SerialAsciiOperation:");
        m_rules = new AsciiCmdParsingRules(rss.comm.protocol.ascii.AsciiCmdsRulesTable.ASCII_CMDS_RULES_TABLE);
        m_serialPort = new CssSerialPort();
        m_promptRules = rss.comm.protocol.ascii.AsciiCmdsRulesTable.SESSION_TABLE;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", "Exit SerialAsciiOperation ");
    }

    /**
     * Entry point. Protocol keys 21000 to 21015 are handled first, whatever the data key is. After
     * that, data key 10001 starts a real-time session, data key 10002 sends a command inside a
     * running session, and any other data key runs a table command with retries. The same object
     * is returned, or the replacement object the handler produced, with its error field set on
     * failure.
     */
    public rss.service.DataObject doOperation(rss.service.DataObject dataObject)
    {
        int status = 0;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter doOperation: arguments=")).append(dataObject.toString()).toString());
        if(dataObject.getProtocolKey() == 21000)
            dataObject = openPort(dataObject);
        else
        if(dataObject.getProtocolKey() == 21001)
            dataObject = closePort(dataObject);
        else
        if(dataObject.getProtocolKey() == 21005)
            dataObject = checkSerialConnection(dataObject);
        else
        if(dataObject.getProtocolKey() == 21010)
            dataObject = checkDevicePrompt(dataObject);
        else
        if(dataObject.getProtocolKey() == 21011)
            dataObject = dialModem(dataObject);
        else
        if(dataObject.getProtocolKey() == 21012)
            dataObject = hangupModem(dataObject);
        else
        if(dataObject.getProtocolKey() == 21013)
            dataObject = initModem(dataObject);
        else
        if(dataObject.getProtocolKey() == 21014)
        {
            dataObject = cntrlModem(dataObject);
        } else
        {
            if(dataObject.getProtocolKey() == 21015)
            {
                dataObject = doCoreCmd(dataObject);
            } else
            {
                // Each session start first returns the device to its main prompt, then switches it
                // to the session prompt, then starts the session on the port. A timeout or I/O
                // error from the first step sets the error but does not stop the next steps. A
                // later nonzero status overwrites that error.
                if(dataObject.getKey() == 10001)
                {
                    if(dataObject.getProtocolKey() == 21008)
                    {
                        try
                        {
                            setDeviceToMainPrompt();
                        }
                        catch(rss.comm.protocol.ascii.SerialCmdTimeOutException timeoutException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("setDeviceToMainPrompt: ")).append(timeoutException).toString());
                            dataObject.setError(-15);
                        }
                        catch(IOException ioException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("setDeviceToMainPrompt: ")).append(ioException).toString());
                            dataObject.setError(-16);
                        }
                        status = changePrompt("RAP:");
                        if(status != 0)
                        {
                            dataObject.setError(status);
                        } else
                        {
                            // Starts a session only after the prompt change returned 0, so the
                            // session never begins at the wrong prompt.
                            status = m_serialPort.startSession(dataObject);
                            if(status != 0)
                                dataObject.setError(status);
                        }
                    } else
                    if(dataObject.getProtocolKey() == 25001)
                    {
                        try
                        {
                            setDeviceToMainPrompt();
                        }
                        catch(rss.comm.protocol.ascii.SerialCmdTimeOutException timeoutException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("setDeviceToMainPrompt: ")).append(timeoutException).toString());
                            dataObject.setError(-15);
                        }
                        catch(IOException ioException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("setDeviceToMainPrompt: ")).append(ioException).toString());
                            dataObject.setError(-16);
                        }
                        status = changePrompt("DEBUG>");
                        if(status != 0)
                        {
                            dataObject.setError(status);
                        } else
                        {
                            status = m_serialPort.startSession(dataObject);
                            if(status != 0)
                            {
                                dataObject.setError(status);
                            } else
                            {
                                // This session lists every alert once it has started. A failure
                                // here is reported even though the session is already running.
                                status = listAllAlerts();
                                if(status != 0)
                                    dataObject.setError(status);
                            }
                        }
                    } else
                    if(dataObject.getProtocolKey() == 21016)
                    {
                        try
                        {
                            setDeviceToMainPrompt();
                        }
                        catch(rss.comm.protocol.ascii.SerialCmdTimeOutException timeoutException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("setDeviceToMainPrompt: ")).append(timeoutException).toString());
                            dataObject.setError(-15);
                        }
                        catch(IOException ioException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("setDeviceToMainPrompt: ")).append(ioException).toString());
                            dataObject.setError(-16);
                        }
                        status = changePrompt("LS:");
                        if(status != 0)
                        {
                            dataObject.setError(status);
                        } else
                        {
                            status = m_serialPort.startSession(dataObject);
                            if(status != 0)
                                dataObject.setError(status);
                        }
                    } else
                    {
                        // The data key asked for a session, but the protocol key is not one of the
                        // three session keys.
                        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: Real Time ")).append("SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =").append(dataObject.getProtocolKey()).toString());
                        dataObject.setError(-1);
                    }
                } else
                if(dataObject.getKey() == 10002)
                {
                    if(dataObject.getProtocolKey() == 21009)
                    {
                        try
                        {
                            if(m_serialPort.isPortIntialized())
                            {
                                // Runs inside a session. stopSession is called after each of these
                                // commands, including when the command failed or the port was not
                                // open.
                                dataObject = doCmd(dataObject, m_rules.getIndex(dataObject.getProtocolKey()));
                            } else
                            {
                                rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", "doOperation: SERIAL_PORT_NOT_OPEN:-12");
                                dataObject.setError(-12);
                            }
                        }
                        catch(NotFoundException notFoundException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: ")).append("SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =").append(dataObject.getProtocolKey()).toString());
                            dataObject.setError(-1);
                        }
                        m_serialPort.stopSession();
                    }
                    if(dataObject.getProtocolKey() == 25002)
                    {
                        try
                        {
                            if(m_serialPort.isPortIntialized())
                            {
                                dataObject = doCmd(dataObject, m_rules.getIndex(dataObject.getProtocolKey()));
                            } else
                            {
                                rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", "doOperation: SERIAL_PORT_NOT_OPEN:-12");
                                dataObject.setError(-12);
                            }
                        }
                        catch(NotFoundException notFoundException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: ")).append("SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =").append(dataObject.getProtocolKey()).toString());
                            dataObject.setError(-1);
                        }
                        m_serialPort.stopSession();
                    }
                    if(dataObject.getProtocolKey() == 21017)
                    {
                        try
                        {
                            if(m_serialPort.isPortIntialized())
                            {
                                dataObject = doCmd(dataObject, m_rules.getIndex(dataObject.getProtocolKey()));
                            } else
                            {
                                rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", "doOperation: SERIAL_PORT_NOT_OPEN:-12");
                                dataObject.setError(-12);
                            }
                        }
                        catch(NotFoundException notFoundException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: ")).append("SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =").append(dataObject.getProtocolKey()).toString());
                            dataObject.setError(-1);
                        }
                        m_serialPort.stopSession();
                    } else
                    {
                        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: Real Time ")).append("SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =").append(dataObject.getProtocolKey()).toString());
                    }
                } else
                {
                    try
                    {
                        if(m_serialPort.isPortIntialized())
                        {
                            // A command that fails with -13 is sent up to three times in all: the
                            // first try plus two retries.
                            int retries = 0;
                            int index = m_rules.getIndex(dataObject.getProtocolKey());
                            Object savedValues[] = null;
                            // Keeps a copy of the input parameters, because doCmd writes reply
                            // values back into the same slots. Each retry would otherwise send
                            // values parsed from the failed reply.
                            if(dataObject.getParameterValuesArray() != null)
                            {
                                savedValues = new Object[dataObject.getParameterValuesArray().length];
                                for(int p = 0; p < savedValues.length; p++)
                                    savedValues[p] = dataObject.getParameterValue(p);

                            }
                            // doCmd returns the object it was given. The loop below keeps updating
                            // that same object.
                            dataObject = doCmd(dataObject, index);
                            // a failed command is retried up to two more times with the original parameters
                            for(; retries < 2 && dataObject.getError() == -13; dataObject = doCmd(dataObject, index))
                            {
                                retries++;
                                dataObject.setError(0);
                                if(savedValues != null)
                                {
                                    for(int p = 0; p < savedValues.length; p++)
                                        dataObject.setParameterValue(p, savedValues[p]);

                                }
                            }

                        } else
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", "doOperation: SERIAL_PORT_NOT_OPEN:-12");
                            dataObject.setError(-12);
                        }
                    }
                    catch(NotFoundException notFoundException)
                    {
                        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: ")).append("SERIAL_CMD_OPERATION_NOT_SUPPORTED for ProtocolKey =").append(dataObject.getProtocolKey()).toString());
                        dataObject.setError(-1);
                    }
                    catch(Exception exception)
                    {
                        // Any other exception is reported as -13, the same code that triggers a
                        // retry. The retry loop has already exited by this point, so the command
                        // is not sent again.
                        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: General Exception =")).append(exception).append(" ").append(dataObject.getProtocolKey()).toString());
                        dataObject.setError(-13);
                    }
                }
            }
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit doOperation return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Adds one to the open count on success. If the port is already open, it adds one without
     * touching the port. If opening fails, the count is left as it was and the error goes into the
     * object.
     */
    private rss.service.DataObject openPort(rss.service.DataObject dataObject)
    {
        int result = 0;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter openPort: arguments=")).append(dataObject.toString()).toString());
        if(!m_serialPort.isPortIntialized())
        {
            result = initiatePort();
            if(result == 0)
                m_TotalSessionOpen++;
            else
            {
                rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("doOperation: ")).append("SERIAL_FAIL_TO_OPEN_SERIAL_PORT:").append(result).toString());
                dataObject.setError(result);
            }
        } else
        {
            m_TotalSessionOpen++;
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit openPort return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Reports -18 only when the port is open but no longer active. A port that was never opened is
     * not an error here.
     */
    private rss.service.DataObject checkSerialConnection(rss.service.DataObject dataObject)
    {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter checkSerialConnection: arguments=")).append(dataObject.toString()).toString());
        if(m_serialPort.isPortIntialized() && !m_serialPort.isPortActive())
            dataObject.setError(-18);
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit checkSerialConnection return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Puts the last line of the device prompt into parameter 0. For example, "x\r\nRSS:" gives
     * "RSS:".
     */
    private rss.service.DataObject checkDevicePrompt(rss.service.DataObject dataObject)
    {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter checkDevicePrompt: arguments=")).append(dataObject.toString()).toString());
        try
        {
            String devicePrompt = m_serialPort.getDevicePrompt();
            if(devicePrompt == null)
            {
                dataObject.setError(-1);
            } else
            {
                // String.split drops empty strings at the end. A prompt that ends in "\r\n"
                // therefore still yields its last line that has text, unless the whole prompt is
                // empty.
                String lines[] = devicePrompt.split("\r\n");
                dataObject.setParameterValue(0, lines[lines.length - 1]);
            }
        }
        catch(Exception exception)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_FATAL_EXCEPTION, "SerialAsciiOperation", (new StringBuffer("checkDevicePrompt: General Exception =")).append(exception).append(" ").append(dataObject.getProtocolKey()).toString());
            dataObject.setError(-1);
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit checkDevicePrompt return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Takes one off the open count. The port is closed only when the count stays at zero or above
     * and no modem connection is active. A dialled link keeps the port open even after the last
     * close.
     */
    private rss.service.DataObject closePort(rss.service.DataObject dataObject)
    {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter closePort: arguments=")).append(dataObject.toString()).toString());
        // The count is below zero only when there were more closes than opens. The call is logged
        // and nothing else changes.
        if(m_TotalSessionOpen < 0)
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("closePort: closing port that is not open :m_TotalSessionOpen")).append(m_TotalSessionOpen).toString());
        else
        if(m_serialPort.isPortIntialized())
        {
            m_TotalSessionOpen--;
            if(m_TotalSessionOpen >= 0 && !rss.comm.cs.ci.ModemDeviceObject.isModemConnectionActive())
                m_serialPort.closePort();
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit closePort return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Sends a raw command from the caller without any prompt change or reply parsing. The reply
     * text is returned whole through setCoreReply.
     */
    private rss.service.DataObject doCoreCmd(rss.service.DataObject dataObject)
    {
        int status = 0;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter doCoreCmd: arguments=")).append(dataObject.toString()).toString());
        try
        {
            String coreCmd = dataObject.getCoreCmd();
            // Clears any error left over from an earlier call, so only this command's outcome is
            // reported.
            dataObject.setError(status);
            // A locked port belongs to a running real-time session, so raw commands are refused
            // with -19.
            if(m_serialPort.isPortLocked())
                dataObject.setError(-19);
            else
            {
                // Raw commands are read as single-line replies. The flag is reset after the send
                // as well, so the next command does not inherit it.
                m_serialPort.m_multiLineResponse = false;
                String reply = m_serialPort.sendSyncData(coreCmd);
                // If the device asks for a password, the user is prompted. After a successful
                // entry, a newline is sent and its reply replaces the first reply.
                if(reply.indexOf("Password:") != -1)
                {
                    status = showPasswordPromptCore();
                    if(status == 0)
                        reply = m_serialPort.sendSyncData("\n");
                }
                m_serialPort.m_multiLineResponse = false;
                dataObject.setCoreReply(reply);
                if(status != 0 && status != -19)
                    dataObject.setError(status);
                // a cancelled password prompt is reported with its own code
                if(status != 0 && status == -19)
                    dataObject.setError(-220);
            }
        }
        catch(NotFoundException notFoundException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("changePrompt: ")).append(notFoundException).toString());
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: ")).append(ioException).toString());
            dataObject.setError(-16);
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: SERIAL_CMD_RESPONSE_TIMEOUT ")).append(timeoutException).toString());
            dataObject.setError(-15);
        }
        catch(SerialCmdFailedException failedException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: ")).append(failedException).toString());
            dataObject.setError(-13);
        }
        catch(Throwable throwable)
        {
            // any other failure leaves the object as it is
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit doCoreCmd return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Runs table command number index. The steps are: build the command text from the parameters,
     * go to the prompt the command needs, send it, check the reply for errors, then parse the
     * values back into the parameters. Errors are set on the object and are not thrown.
     */
    private rss.service.DataObject doCmd(rss.service.DataObject dataObject, int index)
    {
        int status = 0;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter doCmd: arguments=")).append(dataObject.toString()).toString());
        // checkForReplyError reads the command's rules through this field. It must be set before
        // anything is sent.
        m_index = index;
        try
        {
            String cmd = buildCmd(m_rules.getCmd(index), dataObject);
            if(m_serialPort.isPortLocked())
            {
                // a running real-time session owns the port; only commands for its prompt are sent asynchronously
                if(m_rules.getPreCmdPromptMode(index).equals(m_serialPort.getRealTimePrompt()))
                {
                    // STOP and EXIT go out without the carriage return that first wakes the
                    // prompt. Other commands get a CR first, and a failed CR stops the send.
                    if(!cmd.equalsIgnoreCase("STOP") && !cmd.equalsIgnoreCase("EXIT"))
                    {
                        try
                        {
                            m_serialPort.sendCr();
                        }
                        catch(IOException ioException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: ")).append(ioException).toString());
                            status = -16;
                        }
                        catch(SerialCmdTimeOutException timeoutException)
                        {
                            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: ")).append(timeoutException).toString());
                            status = -15;
                        }
                    }
                    if(status == 0)
                        status = m_serialPort.sendAsyncData(cmd);
                    if(status != 0)
                        dataObject.setError(status);
                } else
                {
                    rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("The command requested can't be sent in ")).append(m_serialPort.getRealTimePrompt()).append(" Mode: ").toString());
                    // A command whose prompt differs from the running session's prompt cannot be
                    // sent while the port is locked.
                    dataObject.setError(-1);
                }
            } else
            {
                // Outside a session, the device is moved to the command's prompt first. A failure
                // here skips the send and sets the status from changePrompt.
                status = changePrompt(m_rules.getPreCmdPromptMode(index));
                if(status == 0)
                {
                    // Only these two protocol keys expect a reply that spans several lines.
                    if(dataObject.getProtocolKey() == 21158 || dataObject.getProtocolKey() == 21159)
                        m_serialPort.m_multiLineResponse = true;
                    else
                        m_serialPort.m_multiLineResponse = false;
                    String reply = m_serialPort.sendSyncData(cmd);
                    if(reply.indexOf("Password:") != -1)
                    {
                        status = showPasswordPrompt();
                        if(status == 0)
                            reply = m_serialPort.sendSyncData("\n");
                    }
                    m_serialPort.m_multiLineResponse = false;
                    // A rejected or cancelled password skips the reply check. Its status is
                    // reported instead.
                    if(status == 0)
                        status = checkForReplyError(reply);
                    if(status == 0)
                    {
                        // Fills an empty value before parsing. Without it, the parser would take
                        // the next token, such as the prompt, as the value.
                        String filledReply = handleEmptyString(reply);
                        String promptMode = m_rules.getCmdPromptMode(index);
                        dataObject = updateDataObjFromReply(filledReply, buildReplyValidationStr(m_rules.getReply(index), m_rules.getCmdPromptMode(index)), dataObject, promptMode);
                    }
                }
                if(status != 0)
                    dataObject.setError(status);
            }
        }
        catch(NotFoundException notFoundException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: ")).append(notFoundException).toString());
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: ")).append(ioException).toString());
            dataObject.setError(-16);
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: SERIAL_CMD_RESPONSE_TIMEOUT ")).append(timeoutException).toString());
            dataObject.setError(-15);
        }
        catch(SerialCmdFailedException failedException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("doCmd: ")).append(failedException).toString());
            dataObject.setError(-13);
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit doCmd return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Returns 0 when the reply is acceptable. A device error such as "?(n)" maps to -n - 65328.
     * For example, "?(5)" gives -5 - 65328 = -65333. A code that cannot be parsed gives -14. A
     * reply that does not echo the command gives -13.
     */
    private int checkForReplyError(String reply)
    {
        int result = 0;
        String promptMode = m_rules.getCmdPromptMode(m_index);
        String expectedReply = m_rules.getReply(m_index);
        String cmd = m_rules.getCmd(m_index);
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter checkForReplyError: arguments g_reply =")).append(reply).toString());
        StringTokenizer replyTokens = new StringTokenizer(reply);
        StringTokenizer cmdTokens = new StringTokenizer(cmd);
        if(reply.indexOf("?(") != -1)
            try
            {
                // the device reports errors as "?(n)"; n is mapped to a negative error code
                String code = reply.substring(reply.indexOf("?(") + 2, reply.indexOf(")"));
                result = -Integer.parseInt(code);
                result -= 65328;
            }
            catch(NumberFormatException numberFormatException)
            {
                rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", numberFormatException.toString());
                result = -14;
            }
            catch(Exception exception)
            {
                rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", exception.toString());
                result = -14;
            }
        else
        if(reply.indexOf("RSS:") == -1 && replyTokens.hasMoreTokens() && expectedReply == null)
        {
            // the reply has to echo the command, placeholders match any token
label0:
            {
                String replyToken;
                String cmdToken;
                do
                {
                    // The reply is accepted when it runs out of tokens, or when its last token is
                    // the prompt. It fails when the command runs out of tokens first, or when a
                    // token differs and the command token is not "[%s]". For example, command "SET
                    // [%s]" and reply "SET 7 RSS>" with prompt "RSS>" passes.
                    if(!replyTokens.hasMoreTokens())
                        break label0;
                    replyToken = replyTokens.nextToken();
                    if(replyToken.equals(promptMode) && !replyTokens.hasMoreTokens())
                        break label0;
                    if(!cmdTokens.hasMoreTokens())
                    {
                        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ASCII_PROTOCOL, "SerialAsciiOperation", "ERROR: not getting the expected reply");
                        result = -13;
                        break label0;
                    }
                    cmdToken = cmdTokens.nextToken();
                } while(replyToken.equals(cmdToken) || cmdToken.equalsIgnoreCase("[%s]"));
                rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ASCII_PROTOCOL, "SerialAsciiOperation", "ERROR: not getting the expected reply");
                result = -13;
            }
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit checkForReplyError return=")).append(result).toString());
        return result;
    }

    /**
     * Fills an empty value in a "name=value" reply with "N/A". This happens only when "=" and
     * "RSS:" appear after position 0, the prompt starts after "=" and at most 4 characters on, and
     * only blanks and line breaks stand between them. The text from 3 characters before the
     * prompt is kept as the tail.
     */
    private String handleEmptyString(String reply)
    {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", "Enter handleEmptyString:");
        int equalsPos = reply.indexOf("=");
        int promptPos = reply.indexOf("RSS:");
        if(equalsPos > 0 && promptPos > equalsPos && promptPos - equalsPos <= 4
            && reply.substring(equalsPos + 1, promptPos).trim().length() == 0)
        {
            // an empty value between "=" and the prompt is filled with N/A
            String head = reply.substring(0, equalsPos + 2);
            String tail = reply.substring(promptPos - 3);
            int gap = promptPos - equalsPos;
            String filled;
            // A gap of exactly 4 already leaves a space after the kept text, so "N/A" is added
            // without a leading space.
            if(gap == 4)
                filled = (new StringBuffer(String.valueOf(head))).append("N/A").toString();
            else
                filled = (new StringBuffer(String.valueOf(head))).append(" N/A").toString();
            reply = (new StringBuffer(String.valueOf(filled))).append(tail).toString();
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit handleEmptyString g_reply = ")).append(reply).toString());
        return reply;
    }

    /**
     * Replaces each "[%s]" token with the next parameter's text, in order. The result is rebuilt
     * from tokens joined by single spaces, with a trailing space. Commands with no placeholder are
     * returned unchanged.
     */
    private String buildCmd(String cmd, rss.service.DataObject dataObject)
        throws rss.comm.protocol.ascii.SerialCmdFailedException
    {
        String result = cmd;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter buildCmd: arguments g_cmd =")).append(cmd).append(" g_dObj:").append(dataObject.toString()).toString());
        if(isDataRequierdForCmd(cmd))
        {
            StringTokenizer tokenizer = new StringTokenizer(cmd);
            StringBuffer buffer = new StringBuffer();
            int paramIndex = -1;
            while(tokenizer.hasMoreTokens()) 
            {
                String token = tokenizer.nextToken();
                if(token.equals("[%s]"))
                {
                    paramIndex++;
                    try
                    {
                        token = dataObject.getParameterValue(paramIndex).toString();
                    }
                    catch(Exception exception)
                    {
                        // A missing or null parameter sets -3 and aborts the command before
                        // anything is sent.
                        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", exception.toString());
                        dataObject.setError(-3);
                        throw new SerialCmdFailedException((new StringBuffer("Failed to prepare Cmd:")).append(cmd).append(" For Sending. Exception :").append(exception).toString());
                    }
                    
                }
                buffer.append((new StringBuffer(String.valueOf(token))).append(" ").toString());
            }
            result = buffer.toString();
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit buildCmd return=")).append(result).toString());
        return result;
    }

    /**
     * The pattern used to parse the reply is the expected reply followed by the prompt. If no
     * expected reply is defined, the pattern is just the prompt.
     */
    private String buildReplyValidationStr(String expectedReply, String expectedPrompt)
    {
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter buildReplyValidationStr: arguments g_expectedReply =")).append(expectedReply).append(" g_expectedPrompt:").append(expectedPrompt).toString());
        String result = null;
        if(expectedReply == null)
            result = expectedPrompt;
        else
            result = (new StringBuffer(String.valueOf(expectedReply))).append(" ").append(expectedPrompt).toString();
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit buildReplyValidationStr return=")).append(result).toString());
        return result;
    }

    /**
     * Walks the pattern. It skips forward in the reply to each literal token, and puts the reply
     * token at each "[%s]" into the next parameter slot. A missing literal sets -3 and throws. A
     * pattern of only one or two tokens that starts with "[%s]" instead stores the whole reply, up
     * to the last prompt, as parameter 0.
     */
    private rss.service.DataObject updateDataObjFromReply(String reply, String expectedReply, rss.service.DataObject dataObject, String prompt)
        throws rss.comm.protocol.ascii.SerialCmdFailedException
    {
        int paramIndex = -1;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter updateDataObjFromReply: arguments g_reply =")).append(reply).append(" g_expectedReply =").append(expectedReply).append(" g_dObj =").append(dataObject.toString()).toString());
        StringTokenizer expectedTokens = new StringTokenizer(expectedReply);
        StringTokenizer replyTokens = new StringTokenizer(reply);
        // nextToken throws when the pattern is empty. That cannot happen here, because the pattern
        // always contains the prompt.
        if(expectedTokens.countTokens() >= 3 || !expectedTokens.nextToken().equals("[%s]"))
        {
            StringTokenizer patternTokens = new StringTokenizer(expectedReply);
            while(patternTokens.hasMoreTokens())
            {
                String patternToken = patternTokens.nextToken();
                if(!patternToken.equals("[%s]"))
                {
                    // skip forward in the reply to the expected literal token
                    boolean found = false;
                    while(replyTokens.hasMoreTokens())
                        if(patternToken.equals(replyTokens.nextToken()))
                        {
                            found = true;
                            break;
                        }

                    if(!found)
                    {
                        dataObject.setError(-3);
                        throw new SerialCmdFailedException(reply);
                    }
                } else
                {
                    paramIndex++;
                    // Reads the token after the last literal that matched. If the reply has no
                    // tokens left, nextToken throws NoSuchElementException.
                    dataObject.setParameterValue(paramIndex, replyTokens.nextToken());
                }
            }

        } else
        {
            // the whole reply up to the prompt is the single value
            paramIndex++;
            int promptPos = reply.lastIndexOf(prompt);
            if(promptPos < 0)
                dataObject.setParameterValue(paramIndex, reply);
            else
                dataObject.setParameterValue(paramIndex, reply.substring(0, promptPos));
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit updateDataObjFromReply return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    boolean isDataRequierdForCmd(String cmd)
    {
        boolean required = false;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter isDataRequierdForCmd: arguments g_cmd =")).append(cmd).toString());
        if(cmd != null)
            required = cmd.indexOf("[%s]") >= 0;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit isDataRequierdForCmd return=")).append(required).toString());
        return required;
    }

    /**
     * Opens the port only for connection types 0 and 2, using the configured port name and baud
     * rate. Any other type returns -10 without touching the port.
     */
    int initiatePort()
    {
        int result = 0;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", "Enter intiatePort:");
        if(rss.comm.connection.ConnectionInfo.getConnectionType() == SERIAL_CONNECTION_TYPE || rss.comm.connection.ConnectionInfo.getConnectionType() == MODEM_CONNECTION_TYPE)
        {
            m_serialPort.setPort(rss.comm.connection.ConnectionInfo.getSerialPortName());
            m_serialPort.setBaudRate(rss.comm.connection.ConnectionInfo.getSerialPortbaudRate());
            result = m_serialPort.openPort();
        } else
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", "Connection type is not set to serial in System.property  ");
            result = -10;
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit initiatePort return=")).append(result).toString());
        return result;
    }

    /**
     * Sends a CR, then up to three EXITs, until the reply contains "]-O". Returns the last reply
     * whether or not that text appeared, so callers cannot rely on it being the main prompt.
     */
    private String setDeviceToMainPrompt()
        throws IOException, rss.comm.protocol.ascii.SerialCmdTimeOutException
    {
        String reply = m_serialPort.sendCr();
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", "Enter setDeviceToMainPrompt:");
        // leave sub prompts with EXIT until the main prompt shows, at most three times
        for(int attempt = 0; reply.indexOf("]-O") == -1 & attempt < 3; attempt++)
            reply = m_serialPort.sendSyncData("EXIT");

        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit setDeviceToMainPrompt return=")).append(reply).toString());
        return reply;
    }

    /**
     * Looks up the prompt in the session table and sends that row's switch command. Throws
     * NotFoundException if the prompt is not in the table, and SerialCmdFailedException if the
     * reply does not show the new prompt.
     */
    private void setPrompt(String prompt)
        throws NotFoundException, rss.comm.protocol.ascii.SerialCmdFailedException, IOException, rss.comm.protocol.ascii.SerialCmdTimeOutException
    {
        int ruleIndex = -1;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter setPrompt: arguments: g_prompt =")).append(prompt).toString());
        for(int r = 0; r < m_promptRules.length; r++)
            if(prompt.equals(m_promptRules[r][0]))
            {
                ruleIndex = r;
                break;
            }

        if(ruleIndex == -1)
            throw new NotFoundException((new StringBuffer("set ")).append(prompt).append(" prompt not defined").toString());
        String reply = m_serialPort.sendSyncData((String)m_promptRules[ruleIndex][1]);
        if(reply.indexOf(prompt) == -1)
            throw new SerialCmdFailedException((new StringBuffer("can't set device prompt to")).append(prompt).toString());
        else
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", "Exit setPrompt ");
    }

    /**
     * Returns 0 if the device is already at the prompt, or once it reaches it. Otherwise returns
     * -1 for an unknown prompt, -15 for a timeout, -16 for an I/O error, and -17 when the switch
     * fails or anything else goes wrong. A cancelled password prompt returns -19 and no switch is
     * attempted.
     */
    int changePrompt(String prompt)
    {
        int result = 0;
        try
        {
            String reply = m_serialPort.sendCr();
            if(reply.indexOf("Password:") != -1)
                result = showPasswordPrompt();
            if(result == 0 & reply.indexOf(prompt) == -1)
            {
                String mainPrompt = setDeviceToMainPrompt();
                // Echo is turned off after returning to the main prompt. Reply parsing compares
                // tokens and expects no echoed input.
                m_serialPort.sendSyncData("PCTL -ECHO OFF");
                // setPrompt is skipped only when the wanted prompt text contains the whole reply
                // from the main-prompt step.
                if(prompt.indexOf(mainPrompt) == -1)
                    setPrompt(prompt);
            }
        }
        catch(NotFoundException notFoundException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("changePrompt: ")).append(notFoundException).toString());
            result = -1;
        }
        catch(SerialCmdFailedException failedException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("changePrompt: ")).append(failedException).toString());
            result = -17;
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("changePrompt: ")).append(ioException).toString());
            result = -16;
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("changePrompt: ")).append(timeoutException).toString());
            result = -15;
        }
        catch(Exception exception)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("changePrompt: ")).append(exception).toString());
            result = -17;
        }
        return result;
    }

    /**
     * Returns 0 after the alert list command is sent. The reply is not checked.
     */
    int listAllAlerts()
    {
        int result = 0;
        try
        {
            m_serialPort.sendSyncData("LIST_ALL_ALERTS");
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("listAllAlertsPrompt: ")).append(ioException).toString());
            result = -16;
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("listAllAlertsPrompt: ")).append(timeoutException).toString());
            result = -15;
        }
        catch(Exception exception)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("listAllAlertsPrompt: ")).append(exception).toString());
            result = -17;
        }
        return result;
    }

    /**
     * Asks the user for the password and sends it in upper case. Cancel returns -19 and nothing is
     * sent. The reply is checked with the rules of the current command (m_index).
     */
    private int showPasswordPrompt()
        throws NotFoundException, rss.comm.protocol.ascii.SerialCmdFailedException, IOException, rss.comm.protocol.ascii.SerialCmdTimeOutException
    {
        int result = 0;
        String password = null;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", "Enter showPasswordPrompt");
        m_passwordPromptScreen = new PasswordPromptScreen();
        if(m_passwordPromptScreen.m_passwordPrompt.m_CancelPressed)
            result = -19;
        else
        {
            password = m_passwordPromptScreen.m_passwordPrompt.m_passwordFld.getText().toUpperCase();
            String reply = m_serialPort.sendSyncData(password);
            result = checkForReplyError(reply);
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", "Exit showPasswordPrompt");
        return result;
    }

    /**
     * Same as showPasswordPrompt, except a newline follows the password. If the reply asks for the
     * password again, the result is -575.
     */
    private int showPasswordPromptCore()
        throws NotFoundException, rss.comm.protocol.ascii.SerialCmdFailedException, IOException, rss.comm.protocol.ascii.SerialCmdTimeOutException
    {
        int result = 0;
        String password = null;
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", "Enter showPasswordPrompt");
        m_passwordPromptScreen = new PasswordPromptScreen();
        if(m_passwordPromptScreen.m_passwordPrompt.m_CancelPressed)
            result = -19;
        else
        {
            password = m_passwordPromptScreen.m_passwordPrompt.m_passwordFld.getText().toUpperCase();
            String reply = m_serialPort.sendSyncData(password);
            reply = m_serialPort.sendSyncData("\n");
            // asked for the password again: it was rejected
            if(reply.indexOf("Password") != -1)
                result = -575;
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", "Exit showPasswordPrompt");
        return result;
    }

    /**
     * Loads every modem setting, stopping at the first one that fails. It then opens the port,
     * builds the dial string as prefix, [call-wait value,] [outside-line digit,] phone number,
     * sets S7 to the connect wait, and dials with that same wait as the timeout. Failure strings
     * are checked before busy, and busy before connect. Any result other than connect closes the
     * port.
     */
    private rss.service.DataObject dialModem(rss.service.DataObject dataObject)
    {
        rss.comm.cs.ModemConfigObject modemConfig = new ModemConfigObject();
        DataObject configStatus = new DataObject();
        String reply = null;
        StringBuffer dialString = new StringBuffer();
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter dialModem: arguments=")).append(dataObject.toString()).toString());
        modemConfig.setModemPrefixStr(rss.comm.connection.ModemConfiguration.getDialPrefixString(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemBusyStr(rss.comm.connection.ModemConfiguration.getBusytString(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemWaitForConnect(rss.comm.connection.ModemConfiguration.getWaitForConnect(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemConnectStr(rss.comm.connection.ModemConfiguration.getConnectString(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemFailure1Str(rss.comm.connection.ModemConfiguration.getFailure1String(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemFailure2Str(rss.comm.connection.ModemConfiguration.getFailure2String(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemFailure3Str(rss.comm.connection.ModemConfiguration.getFailure3String(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemFailure4Str(rss.comm.connection.ModemConfiguration.getFailure4String(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemOutsideLineFeat(rss.comm.connection.ModemConfiguration.getOutsideLineFeat(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemOutsideLineVal(rss.comm.connection.ModemConfiguration.getOutsideLineFeatVal(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemDisableCallWaitFeat(rss.comm.connection.ModemConfiguration.getCallWaitFeat(configStatus));
        if(configStatus.getError() == 0)
            modemConfig.setModemDisableCallWaitVal(rss.comm.connection.ModemConfiguration.getCallWaitFeatVal(configStatus));
        dataObject.setError(configStatus.getError());
        try
        {
            if(dataObject.getError() == 0)
            {
                dataObject = openPort(dataObject);
                if(dataObject.getError() == 0)
                {
                    dialString.append(modemConfig.getModemPrefixStr());
                    if(modemConfig.getModemDisableCallWaitFeat())
                    {
                        dialString.append(modemConfig.getModemDisableCallWaitVal());
                        // The pause character separates each feature code from the digits that follow.
                        dialString.append(MODEM_PAUSE_STRING);
                    }
                    if(modemConfig.getModemOutsideLineFeat())
                    {
                        dialString.append(modemConfig.getModemOutsideLineVal().intValue());
                        dialString.append(MODEM_PAUSE_STRING);
                    }
                    dialString.append(rss.comm.connection.ConnectionInfo.getPhoneNumber());
                    m_serialPort.sendMdmSyncData((new StringBuffer("ATS7=")).append(modemConfig.getModemWaitForConnect().intValue()).toString(), 10);
                    reply = m_serialPort.sendMdmSyncData(dialString.toString(), modemConfig.getModemWaitForConnect().intValue());
                    if(reply.lastIndexOf(modemConfig.getModemFailure1Str()) != -1)
                    {
                        closePort(dataObject);
                        dataObject.setError(-23);
                    } else
                    {
                        if(reply.lastIndexOf(modemConfig.getModemFailure2Str()) != -1)
                        {
                            closePort(dataObject);
                            dataObject.setError(-24);
                        } else
                        {
                            if(reply.lastIndexOf(modemConfig.getModemFailure3Str()) != -1)
                            {
                                closePort(dataObject);
                                dataObject.setError(-25);
                            } else
                            {
                                if(reply.lastIndexOf(modemConfig.getModemFailure4Str()) != -1)
                                {
                                    closePort(dataObject);
                                    dataObject.setError(-26);
                                } else
                                {
                                    if(reply.lastIndexOf(modemConfig.getModemBusyStr()) != -1)
                                    {
                                        closePort(dataObject);
                                        dataObject.setError(-22);
                                    } else
                                    if(reply.lastIndexOf(modemConfig.getModemConnectStr()) != -1)
                                        dataObject.setError(0);
                                    else
                                    {
                                        closePort(dataObject);
                                        dataObject.setError(-1);
                                    }
                                }
                            }
                        }
                    }
                }
            } else
            {
                // A configuration error closes the port without opening it first, so the open
                // count goes down by one.
                closePort(dataObject);
                dataObject.setError(-501);
            }
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("dialModem: ")).append("SERIAL_CMD_RESPONSE_TIMEOUT ").append(timeoutException).toString());
            closePort(dataObject);
            dataObject.setError(-15);
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("dialModem: ")).append(ioException).toString());
            closePort(dataObject);
            dataObject.setError(-16);
        }
        catch(Throwable throwable)
        {
            // any other failure leaves the object as it is
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit dialModem return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Loads the init string, then opens the port. It sends reset, echo off, verbose results and
     * DTR mode 2 before the user's init string. Only the reply to the init string is checked for
     * OK. A missing OK or a timeout closes the port and gives -21.
     */
    private rss.service.DataObject initModem(rss.service.DataObject dataObject)
    {
        rss.comm.cs.ModemConfigObject modemConfig = new ModemConfigObject();
        DataObject configStatus = new DataObject();
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter initModem: arguments=")).append(dataObject.toString()).toString());
        try
        {
            modemConfig.setModemInitStr(rss.comm.connection.ModemConfiguration.getInitString(configStatus));
            dataObject.setError(configStatus.getError());
            if(dataObject.getError() == 0)
            {
                dataObject = openPort(dataObject);
                if(dataObject.getError() == 0)
                {
                    m_serialPort.sendMdmSyncData("ATZ", MODEM_INIT_TIMEOUT);
                    m_serialPort.sendMdmSyncData("ATE0", MODEM_INIT_TIMEOUT);
                    m_serialPort.sendMdmSyncData("ATV1", MODEM_INIT_TIMEOUT);
                    m_serialPort.sendMdmSyncData("AT&D2", MODEM_INIT_TIMEOUT);
                    String reply = m_serialPort.sendMdmSyncData(modemConfig.getModemInitStr(), MODEM_INIT_TIMEOUT);
                    if(reply.lastIndexOf("OK") == -1)
                    {
                        closePort(dataObject);
                        dataObject.setError(-21);
                    } else
                    {
                        dataObject.setError(0);
                    }
                }
            } else
            {
                // Unlike dialModem, a configuration error here does not close the port.
                dataObject.setError(-501);
            }
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("initModem: ")).append(timeoutException).toString());
            closePort(dataObject);
            dataObject.setError(-21);
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("initModem: ")).append(ioException).toString());
            closePort(dataObject);
            dataObject.setError(-16);
        }
        catch(Throwable throwable)
        {
            // any other failure leaves the object as it is
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit initModem return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Works only while a modem connection is active; otherwise it returns -28. DTR is dropped
     * first when the settings ask for it, and it is always raised again after the control string
     * is sent, which has a 3 second timeout.
     */
    private rss.service.DataObject cntrlModem(rss.service.DataObject dataObject)
    {
        rss.comm.cs.ModemConfigObject modemConfig = new ModemConfigObject();
        DataObject configStatus = new DataObject();
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter cntrlModem: arguments=")).append(dataObject.toString()).toString());
        try
        {
            modemConfig.setModemDropDTR(rss.comm.connection.ModemConfiguration.getDropDTR(configStatus));
            dataObject.setError(configStatus.getError());
            if(dataObject.getError() == 0)
            {
                if(rss.comm.cs.ci.ModemDeviceObject.isModemConnectionActive())
                {
                    if(modemConfig.getModemDropDTR())
                        m_serialPort.setDTR(false);
                    String controlString = rss.comm.connection.ModemConfiguration.getControlString();
                    m_serialPort.sendMdmSyncData(controlString, MODEM_CNTRL_TIMEOUT);
                    m_serialPort.setDTR(true);
                } else
                {
                    dataObject.setError(-28);
                }
            } else
            {
                dataObject.setError(-501);
            }
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("cntrlModem: ")).append(timeoutException).toString());
            dataObject.setError(-15);
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("cntrlModem: ")).append(ioException).toString());
            dataObject.setError(-16);
        }
        catch(Throwable throwable)
        {
            // any other failure leaves the object as it is
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit cntrlModem return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    /**
     * Sends the hang-up string, dropping DTR first when the settings ask for it, then raises DTR
     * and calls closePort. If the port is not open, nothing is sent and no error is set. closePort
     * still keeps the port open while a modem connection is reported active.
     */
    private rss.service.DataObject hangupModem(rss.service.DataObject dataObject)
    {
        DataObject configStatus = new DataObject();
        ModemConfigObject modemConfig = new ModemConfigObject();
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_ENTER_METHOD, "SerialAsciiOperation", (new StringBuffer("Enter hangupModem: arguments=")).append(dataObject.toString()).toString());
        try
        {
            modemConfig.setModemHangUpStr(rss.comm.connection.ModemConfiguration.getHangUpString(configStatus));
            if(configStatus.getError() == 0)
                modemConfig.setModemDropDTR(rss.comm.connection.ModemConfiguration.getDropDTR(configStatus));
            if(configStatus.getError() == 0)
            {
                if(m_serialPort.isPortIntialized())
                {
                    if(modemConfig.getModemDropDTR())
                        m_serialPort.setDTR(false);
                    m_serialPort.sendMdmSyncData(modemConfig.getModemHangUpStr(), MODEM_HANGUP_TIMEOUT);
                    m_serialPort.setDTR(true);
                    dataObject = closePort(dataObject);
                }
            } else
            {
                dataObject.setError(-501);
            }
        }
        catch(SerialCmdTimeOutException timeoutException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("hangupModem: ")).append(timeoutException).toString());
            dataObject.setError(-21);
        }
        catch(IOException ioException)
        {
            rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_UNEXPECTED_CONDITION, "SerialAsciiOperation", (new StringBuffer("hangupModem: ")).append(ioException).toString());
            dataObject.setError(-16);
        }
        catch(Throwable throwable)
        {
            // any other failure leaves the object as it is
        }
        rss.audit.Audit.audit(rss.util.RssConstants.AUDIT_EXIT_METHOD, "SerialAsciiOperation", (new StringBuffer("Exit hangupModem return=")).append(dataObject.toString()).toString());
        return dataObject;
    }

    public static void main(String args[])
    {
        DataObject dataObject = new DataObject();
        SerialAsciiOperation operation = new SerialAsciiOperation();
        dataObject.setProtocolKey(21000);
        operation.doOperation(dataObject);
        dataObject.setProtocolKey(21022);
        dataObject.addParameterValueArray(new Object[2]);
        dataObject.setParameterValue(0, "203.0.113.59");
        operation.doOperation(dataObject);
        dataObject.setProtocolKey(21001);
        operation.doOperation(dataObject);
    }
}
