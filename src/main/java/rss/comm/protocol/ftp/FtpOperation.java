package rss.comm.protocol.ftp;

import java.util.Hashtable;

import rss.audit.Audit;
import rss.comm.connection.ConnectionInfo;
import rss.service.DataObject;
import rss.service.RealTimeData;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;

/**
 * Class FtpOperation, it provides a mechanism to do operations using
 * the Ftp service. It will create an object of the protocol
 * to do the operation required by the user.
 *
 */

public class FtpOperation implements RssConstants, RssErrorCodes  {

    // Constants
    static final String CSS_LOGIN_PASS = "anonymous";
    static final String CSS_LOGIN_NAME = "anonymous";
    
    // Attributes
    private Hashtable m_SessionsTable;

    // Methods
    /**
     * Dispatches the operation selected by the protocol key of the
     * DataObject.
     *
     * @param p_dObj a DataObject with all the parameters to do the operation.
     * @return a DataObject with the result of the operation, or null if the
     * operation is not defined.
     * @see FtpSession
     * @see RssConstants
     */
    public DataObject doOperation(DataObject p_dObj) {
	// Stays null unless a known protocol key is handled, so an undefined operation returns null
	// and the error is set only on the argument.
	DataObject   l_result = null;
	// Audit input
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doOperation: arguments=" + p_dObj.toString());

	// Keys 1 to 6 need a session opened earlier under the same session name, while keys 7 to 10
	// open and close their own session.
	switch(p_dObj.getProtocolKey()) {
	case FTP_OPEN_SESSION_OPERATION : // open session
	    l_result = openSession(p_dObj);
	    break;
	case FTP_CLOSE_SESSION_OPERATION : // close session
	    l_result = closeSession(p_dObj);
	    break;
	case FTP_GET_SESSION_OPERATION : // get with open session
	    l_result = doFtpGet(p_dObj);
	    break;
	case FTP_GET_TO_BUFF_SESSION_OPERATION : // get to buffer with open session
	    l_result = doFtpGetToBuff(p_dObj);
	    break;
	case FTP_PUT_SESSION_OPERATION : // put with open session
	    l_result = doFtpPut(p_dObj);
	    break;
	case FTP_PUT_FROM_BUFF_SESSION_OPERATION : // put from buffer with open session
	    l_result = doFtpPutFromBuff(p_dObj);
	    break;
	case FTP_GET_OPERATION : // single get
	    l_result = doOneFtpGet(p_dObj);
	    break;
	case FTP_GET_TO_BUFF_OPERATION : // single get to buffer
	    l_result = doOneFtpGetToBuff(p_dObj);
	    break;
	case FTP_PUT_OPERATION : // single put
	    l_result = doOneFtpPut(p_dObj);
	    break;
	case FTP_PUT_FROM_BUFF_OPERATION : // single put from buffer
	    l_result = doOneFtpPutFromBuff(p_dObj);
	    break;
       default:
	    // Audit error message invalid operation
	    Audit.audit(AUDIT_UNEXPECTED_CONDITION, toString(), "doOperation: Error Operation Not defined .." + p_dObj.toString());
	    // Only this branch sets -6, and the caller gets null back, so it must read the error from
	    // the DataObject it passed in.
	    p_dObj.setError(-6);
	    break;
	}
	// Audit output
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doOperation return=" + p_dObj.toString());
	return(l_result);
    }
    /**
     * Returns the IP address of the device.
     *
     * @return a String with the IP address of the device.
     * @see rss.comm.connection.ConnectionInfo
     */
    private String getDeviceIpAddress() {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter getDeviceIpAddress:");
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit getDeviceIpAddress return=" + ConnectionInfo.getDeviceIpAddress());
	// Every session logs in to this single device address, whatever the DataObject holds.
	return(ConnectionInfo.getDeviceIpAddress());
    }
    /**
     * Opens a new session to keep Ftp operations related with the same ftp session.
     * The session is stored under the session name of the DataObject.
     *
     * @param p_dObj a DataObject with all needed information.
     * @return a DataObject with the information to be returned to the framework
     * with the error code if an error has occurred.
     * @see DataObject
     */
    private DataObject openSession(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter openSession: arguments=" + p_dObj.toString());
	// A new session is created and logged in on every call, even if the name is already
	// registered.
	FtpSession l_session = new FtpSession();
	try {
	    l_session.login(getDeviceIpAddress(), CSS_LOGIN_NAME, CSS_LOGIN_PASS);
	    // The table is created lazily on the first successful login, so a null table means no
	    // session was ever opened.
	    if(m_SessionsTable == null) {
		m_SessionsTable = new Hashtable();
	    }
	    // A session stored under an existing name replaces the old entry without logging the old
	    // one off.
	    m_SessionsTable.put(p_dObj.getSessionName(), l_session);
	} catch(FtpErrorException e) {
	    // A failed login is not stored, so later calls with this session name report -2.
	    p_dObj.setError(-1);
	} catch(FtpProtocolErrorException e) {
	    p_dObj.setError(-1);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit openSession return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Closes the session registered under the session name of the DataObject.
     *
     * @param p_dObj a DataObject with all the needed information to do its job.
     * @return a DataObject with the result of the operation and the error code if any
     * error has occurred.
     * @see DataObject
     */
    private DataObject closeSession(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter closeSession() arguments: g_dObj =" + p_dObj.toString());
	FtpSession l_session = null;
	// -2 means no session is registered under this name, either because none was ever opened or
	// because the table does not exist yet.
	if(m_SessionsTable == null) {
	    p_dObj.setError(-2);
	} else {
	    l_session = (FtpSession) m_SessionsTable.get(p_dObj.getSessionName());
	    if(l_session == null) {
		p_dObj.setError(-2);
	    } else {
		try {
		    // The session stays in the table after logoff, so later session-based calls will still
		    // find it under the same name.
		    l_session.logoff();
		} catch(FtpErrorException e) {
		    // A failed logoff is reported as -3, and the session entry is left in the table.
		    p_dObj.setError(-3);
		} catch(FtpProtocolErrorException e) {
		    p_dObj.setError(-3);
		}
	    }
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit closeSession() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do a Ftp get operation using an already
     * created session. The method checks the FtpSession to do the operation
     * and redirects the call to doFtpGet (DataObject, FtpSession) to do
     * the Ftp operation.
     *
     * @param p_dObj a DataObject with all the parameters to do the requested operation
     * @return a DataObject with the result of the operation and the error code if any
     * error has occurred.
     * @see DataObject
     * @see FtpSession
     */
    private DataObject doFtpGet(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpGet(" + ") arguments: g_dObj =" + p_dObj.toString());
	FtpSession l_session = null;
	if(m_SessionsTable == null) {
	    p_dObj.setError(-2);
	} else {
	    l_session = (FtpSession) m_SessionsTable.get(p_dObj.getSessionName());
	    if(l_session == null) {
		p_dObj.setError(-2);
	    } else {
		// The session lookup above is repeated in every session-based operation, and each reports
		// a missing session as -2.
		p_dObj = doFtpGet(p_dObj, l_session);
	    }
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpGet() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to made a file transfer using the Ftp.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @param p_ftp a FtpSession to be used for file transfer.
     * @return a DataObject containing all things the user should know
     * about the file transfer operation.
     * @see DataObject
     */
    private DataObject doFtpGet(DataObject p_dObj, FtpSession p_ftp) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpGet(" + ") arguments: g_dObj =" + p_dObj.toString() + " g_ftp= " + p_ftp);
	try {
	    // The order of the arguments is destination first and then source, which is the reverse of
	    // put.
	    p_ftp.get((String)p_dObj.getParameterValue("destination"),
		      (String)p_dObj.getParameterValue("source"));
	} catch(FtpErrorException e) {
	    // Both exception types map to -4, so the caller cannot tell a local failure from a
	    // protocol error.
	    p_dObj.setError(-4);
	} catch(FtpProtocolErrorException e) {
	    p_dObj.setError(-4);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpGet() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do a Ftp get to buffer operation using an already
     * created session. The method checks the FtpSession to do the operation
     * and redirects the call to doFtpGetToBuff (DataObject, FtpSession) to
     * put the file into a RealTimeData buffer.
     *
     * @param p_dObj a DataObject with all the parameters to do the requested operation
     * @return a DataObject with the result of the operation and the error code if any
     * error has occurred.
     * @see DataObject
     * @see FtpSession
     * @see RealTimeData
     */
    public DataObject doFtpGetToBuff(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpGetToBuf(" + ") arguments: g_dObj =" + p_dObj.toString());
	FtpSession l_session = null;
	if(m_SessionsTable == null) {
	    p_dObj.setError(-2);
	} else {
	    l_session = (FtpSession) m_SessionsTable.get(p_dObj.getSessionName());
	    if(l_session == null) {
		p_dObj.setError(-2);
	    } else {
		p_dObj = doFtpGetToBuff(p_dObj, l_session);
	    }
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpGetToBuf() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to made a file transfer to a buffer using the Ftp.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @param p_ftp a FtpSession to be used for file transfer.
     * @return a DataObject containing all things the user should know
     * about the file transfer operation.
     * @see FtpSession
     * @see DataObject
     * @see RealTimeData
     */
    public DataObject doFtpGetToBuff(DataObject p_dObj, FtpSession p_ftp) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpGetToBuf(" + ") arguments: g_dObj =" + p_dObj.toString() + " g_ftp= " + p_ftp);
	try {
	    byte[]  l_data = p_ftp.getToBuff((String)p_dObj.getParameterValue("source"));
	    RealTimeData  l_retVal = new RealTimeData();
	    l_retVal.setData(l_data);
	    // The result is returned under the "buff" parameter of the same DataObject, and it is not
	    // set when the transfer fails.
	    p_dObj.setParameterValue("buff", l_retVal);
	} catch(FtpErrorException e) {
	    p_dObj.setError(-4);
	} catch(FtpProtocolErrorException e) {
	    p_dObj.setError(-4);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpGetToBuf() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do a Ftp put operation using an already
     * created session. The method checks the FtpSession to do the operation
     * and redirects the call to doFtpPut (DataObject, FtpSession) to
     * transfer the file.
     *
     * @param p_dObj a DataObject with all the parameters to do the requested operation
     * @return a DataObject with the result of the operation and the error code if any
     * error has occurred.
     * @see DataObject
     * @see FtpSession
     */
    public DataObject doFtpPut(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpPut(" + ") arguments: g_dObj =" + p_dObj.toString());
	FtpSession l_session = null;
	if(m_SessionsTable == null) {
	    p_dObj.setError(-2);
	} else {
	    l_session = (FtpSession) m_SessionsTable.get(p_dObj.getSessionName());
	    if(l_session == null) {
		p_dObj.setError(-2);
	    } else {
		p_dObj = doFtpPut(p_dObj, l_session);
	    }
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpPut() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to made a file transfer using the Ftp.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @param p_ftp a FtpSession to be used for file transfer.
     * @return a DataObject containing all things the user should know
     * about the file transfer operation.
     * @see DataObject
     */
    public DataObject doFtpPut(DataObject p_dObj, FtpSession p_ftp) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpPut(" + ") arguments: g_dObj =" + p_dObj.toString() + " g_ftp= " + p_ftp);
	try {
	    // The order of the arguments is source first and then destination, which is the reverse of
	    // get.
	    p_ftp.put((String)p_dObj.getParameterValue("source"),
		      (String)p_dObj.getParameterValue("destination"));
	} catch(FtpErrorException e) {
	    // Put failures use -5, separate from the -4 used for get failures.
	    p_dObj.setError(-5);
	} catch(FtpProtocolErrorException e) {
	    p_dObj.setError(-5);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpPut() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do a Ftp put from buffer operation using an already
     * created session. The method checks the FtpSession to do the operation
     * and redirects the call to doFtpPutFromBuff (DataObject, FtpSession) to
     * put the file from the buffer.
     *
     * @param p_dObj a DataObject with all the parameters to do the requested operation
     * @return a DataObject with the result of the operation and the error code if any
     * error has occurred.
     * @see DataObject
     * @see FtpSession
     * @see RealTimeData
     */
    public DataObject doFtpPutFromBuff(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpPutFromBuf(" + ") arguments: g_dObj =" + p_dObj.toString());
	FtpSession l_session = null;
	if(m_SessionsTable == null) {
	    p_dObj.setError(-2);
	} else {
	    l_session = (FtpSession) m_SessionsTable.get(p_dObj.getSessionName());
	    if(l_session == null) {
		p_dObj.setError(-2);
	    } else {
		p_dObj = doFtpPutFromBuff(p_dObj, l_session);
	    }
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpPutFromBuf() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to made a file transfer from a buffer using
     * the Ftp.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @param p_ftp a FtpSession to be used for file transfer.
     * @return a DataObject containing all things the user should know
     * about the file transfer operation.
     * @see DataObject
     * @see RealTimeData
     */
    public DataObject doFtpPutFromBuff(DataObject p_dObj, FtpSession p_ftp) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doFtpPutFromBuf(" + ") arguments: g_dObj =" + p_dObj.toString() + " g_ftp= " + p_ftp);
	try {
	    // The "buff" parameter must hold a RealTimeData, otherwise the cast throws
	    // ClassCastException, which neither catch handles.
	    byte[] l_data = ((RealTimeData)p_dObj.getParameterValue("buff")).getBinaryData();
	    p_ftp.putFromBuff(l_data, (String)p_dObj.getParameterValue("destination"));
	} catch(FtpErrorException e) {
	    p_dObj.setError(-5);
	} catch(FtpProtocolErrorException e) {
	    p_dObj.setError(-5);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doFtpPutFromBuf() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do an FTP get once file transfer;, the session is opened
     * and closed for this operation. This method is used when application
     * only needs one FTP operation without no cache for the sessions opened
     * to the device.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @return p_dObj a DataObject with all the information that the application may need,
     * error code and for file transfer DataObject status.
     * @see DataObject
     */
    private DataObject doOneFtpGet(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doOneFtpGet() arguments: g_dObj =" + p_dObj.toString());
	try {
	    FtpSession l_session = new FtpSession();
	    l_session.login(getDeviceIpAddress(), CSS_LOGIN_NAME, CSS_LOGIN_PASS);
	    // Errors during the transfer are already turned into -4 inside doFtpGet, so logoff still
	    // runs after them.
	    p_dObj = doFtpGet(p_dObj, l_session);
	    // This line is skipped if login or an unchecked exception fails first, and then the
	    // session is not logged off.
	    l_session.logoff();
	} catch(Exception e) {
	    // Login, logoff and any runtime failure are all reported as -4, which also overwrites a
	    // code set earlier.
	    p_dObj.setError(-4);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doOneFtpGet() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do an FTP put once file transfer, the session is opened
     * and closed for this operation. This method is used when application
     * only needs one FTP operation without no cache for the sessions opened
     * to the device.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @return p_dObj a DataObject with all the information that the application may need,
     * error code and for file transfer DataObject status.
     * @see DataObject
     */
    private DataObject doOneFtpPut(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doOneFtpGet() arguments: g_dObj =" + p_dObj.toString());
	try {
	    FtpSession l_session = new FtpSession();
	    l_session.login(getDeviceIpAddress(), CSS_LOGIN_NAME, CSS_LOGIN_PASS);
	    p_dObj = doFtpPut(p_dObj, l_session);
	    // If login fails, logoff is never called, and the error is reported as -5.
	    l_session.logoff();
	} catch(Exception e) {
	    p_dObj.setError(-5);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doOneFtpGet() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do an FTP put once from buffer operation, the session is opened
     * and closed for this operation. This method is used when application
     * only needs one FTP operation without no cache for the sessions opened
     * to the device.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @return p_dObj a DataObject with all the information that the application may need,
     * error code and for file transfer DataObject status.
     * @see DataObject
     */
    private DataObject doOneFtpPutFromBuff(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doOneFtpPutFromBuff() arguments: g_dObj =" + p_dObj.toString());
	try {
	    FtpSession l_session = new FtpSession();
	    l_session.login(getDeviceIpAddress(), CSS_LOGIN_NAME, CSS_LOGIN_PASS);
	    p_dObj = doFtpPutFromBuff(p_dObj, l_session);
	    // Any failure in doFtpPutFromBuff that is not caught there, such as a missing or wrong
	    // "buff" parameter, is caught below and reported as -5.
	    l_session.logoff();
	} catch(Exception e) {
	    p_dObj.setError(-5);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doOneFtpPutFromBuff() return=" + p_dObj.toString());
	return(p_dObj);
    }
    /**
     * Method to do an FTP get once to buffer operation, the session is opened
     * and closed for this operation. This method is used when application
     * only needs one FTP operation without no cache for the sessions opened
     * to the device.
     *
     * @param p_dObj a DataObject with all Ftp parameters.
     * @return p_dObj a DataObject with all the information that the application may need,
     * error code and for file transfer DataObject status.
     * @see DataObject
     */
    private DataObject doOneFtpGetToBuff(DataObject p_dObj) {
	Audit.audit(AUDIT_ENTER_METHOD, toString(), "Enter doOneFtpGetToBuff() arguments: g_dObj =" + p_dObj.toString());
	try {
	    FtpSession l_session = new FtpSession();
	    l_session.login(getDeviceIpAddress(), CSS_LOGIN_NAME, CSS_LOGIN_PASS);
	    // The "buff" result is set before logoff, so it stays on the DataObject even if logoff
	    // then fails with -4.
	    p_dObj = doFtpGetToBuff(p_dObj, l_session);
	    l_session.logoff();
	} catch(Exception e) {
	    p_dObj.setError(-4);
	}
	Audit.audit(AUDIT_EXIT_METHOD, toString(), "Exit doOneFtpGetToBuff() return=" + p_dObj.toString());
	return(p_dObj);
    }
}
