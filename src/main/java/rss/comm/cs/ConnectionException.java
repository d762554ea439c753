/*
 * Exception that carries a message plus a fatal flag, so code that catches it can use isFatal to
 * tell fatal connection failures from others; every constructor and the accessor write entry and
 * exit audit records.
 */
package rss.comm.cs;

import rss.audit.Audit;
import rss.util.RssConstants;

public class ConnectionException  extends Exception implements RssConstants {

	public static final String FILE = "ConnectionException.java";
	
	private boolean m_isFatal ;
	
	public ConnectionException(String message) {
		// The one-argument form marks the failure fatal; because the delegating call must come
		// first, the two-argument constructor's audit pair is written before this constructor's
		// own pair.
		this(true, message);
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ConnectionException g_message"+message);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ConnectionException ");
	}
	
	public ConnectionException (boolean isFatal, String message) {
		super(message);
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ConnectionException g_isFatal"+isFatal+"g_message"+message);
		m_isFatal = isFatal;
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ConnectionException ");
	}
	
	public boolean isFatal () {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isFatal ");
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit isFatal m_isFatal "+m_isFatal);
		return m_isFatal;
	}
}
