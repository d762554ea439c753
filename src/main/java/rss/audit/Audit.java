/*
 * Maps integer audit levels onto log4j levels and writes messages, prefixed with their component,
 * to one shared logger. setAuditOn sets the logger's threshold and audit picks the logging call,
 * both by the same bands: 1–3 fatal, 4–7 error, 8–13 info, 14–15 debug. Any value outside 1–15
 * falls to debug in both methods.
 */
package rss.audit;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Audit {
    /**
     * The class object is looked up through loadClass on first use and cached in auditClass.
     */
    private static Logger m_logger = Logger.getLogger((Audit.auditClass == null ? (auditClass = loadClass("rss.audit.Audit")) : Audit.auditClass));

    /**
     * Inclusive upper bounds of consecutive bands; each band starts one above the previous bound.
     */
    private static int FATAL_MSG_UPPER_THRESHOLD = 1;        // 1
    private static int FATAL_MSG_LOWER_THRESHOLD = 3;        // 2, 3
    private static int ERROR_MSG_THRESHOLD  = 7;              // 4, 5, 6, 7
    private static int INFO_MSG_THRESHOLD = 13;                // 8, 9, 10, 11, 12, 13
    private static int DEBUG_MSG_THRESHOLD = 15;               // 14, 15

    public static void initAudit(int level, String dir) {
    }

    public static void setAuditOn(int level) {

        // Example: level 5 fails the first test and passes 3 < 5 ≤ 7, so ERROR is set. Levels 0,
        // negative values or 20 reach the final else and set DEBUG.
        if (level >= FATAL_MSG_UPPER_THRESHOLD &&
            level <= FATAL_MSG_LOWER_THRESHOLD) {
            m_logger.setLevel(Level.FATAL);
        } else if (level > FATAL_MSG_LOWER_THRESHOLD &&
                   level <= ERROR_MSG_THRESHOLD) {
            m_logger.setLevel(Level.ERROR);
        } else if (level > ERROR_MSG_THRESHOLD &&
                   level <= INFO_MSG_THRESHOLD) {
            m_logger.setLevel(Level.INFO);
        } else if (level > INFO_MSG_THRESHOLD &&
                   level <= DEBUG_MSG_THRESHOLD) {
            m_logger.setLevel(Level.DEBUG);
        } else
            m_logger.setLevel(Level.DEBUG);
    }

    public static void audit(int level, String component, String info) {

        // Messages take the form "component: info", for example "Dialer: started".
        String fullMsg = (new StringBuffer()).append(component).append(": ").append(info).toString();

        if (level >= FATAL_MSG_UPPER_THRESHOLD &&
            level <= FATAL_MSG_LOWER_THRESHOLD) {
            m_logger.fatal(fullMsg);
        } else if (level > FATAL_MSG_LOWER_THRESHOLD &&
                   level <= ERROR_MSG_THRESHOLD) {
            m_logger.error(fullMsg);
        } else if (level > ERROR_MSG_THRESHOLD &&
                   level <= INFO_MSG_THRESHOLD) {
            m_logger.info(fullMsg);
        } else if (level > INFO_MSG_THRESHOLD &&
                   level <= DEBUG_MSG_THRESHOLD) {
            m_logger.debug(fullMsg);
        } else
            m_logger.debug(fullMsg);
    }

    /**
     * Logs at error regardless of the level bands or any audit number.
     */
    public static void error(String component, String info) {

        String fullMsg = (new StringBuffer()).append(component).append(": ").append(info).toString();
        m_logger.error(fullMsg);
    }
    static Class auditClass;

    /**
     * ClassNotFoundException is checked, so it is rethrown as the unchecked NoClassDefFoundError;
     * the static field initializers that call this then need no handler.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
