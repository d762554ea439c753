package rss.comm.cs;

/**
 * Holds one copy of the modem settings (see rss.comm.connection.ModemConfiguration) while the
 * serial ASCII engine initialises, dials or hangs up the modem.
 */
public class ModemConfigObject {
    /** Dial prefix, e.g. "ATDT"; the dial line starts with it */
    private String m_modemPrefixStr;
    /** Modem answer that means the called line is busy */
    private String m_modemBusyStr;
    /** Seconds to wait for the connect answer after dialling */
    private Integer m_modemWaitForConnect;
    /** Modem answer that means the call is connected */
    private String m_modemConnectStr;
    /** First modem answer that means the call failed */
    private String m_modemFailure1Str;
    /** Second modem answer that means the call failed */
    private String m_modemFailure2Str;
    /** Third modem answer that means the call failed */
    private String m_modemFailure3Str;
    /** Fourth modem answer that means the call failed */
    private String m_modemFailure4Str;
    /** True when a digit must be dialled first for an outside line */
    private boolean m_modemOutsideLineFeat;
    /** The digit dialled for an outside line */
    private Integer m_modemOutsideLineVal;
    /** True when call waiting is disabled before dialling */
    private boolean m_modemDisableCallWaitFeat;
    /** The code dialled to disable call waiting, e.g. "*70" */
    private String m_modemDisableCallWaitVal;
    /** The last initialisation command sent to the modem */
    private String m_modemInitStr;
    /** The command that hangs the modem up */
    private String m_modemHangUpStr;
    /** True when DTR is dropped before hanging up */
    private boolean m_modemDropDTR;

    /**
     * Every String and Integer field starts null and every boolean starts false until its setter
     * runs. No setter checks or converts its value.
     */
    public ModemConfigObject() {
    }

    public void setModemPrefixStr(String value) {
        m_modemPrefixStr = value;
    }

    public String getModemPrefixStr() {
        return m_modemPrefixStr;
    }

    public void setModemBusyStr(String value) {
        m_modemBusyStr = value;
    }

    public String getModemBusyStr() {
        return m_modemBusyStr;
    }

    public void setModemWaitForConnect(Integer value) {
        m_modemWaitForConnect = value;
    }

    public Integer getModemWaitForConnect() {
        // Returns null when the wait was never set; unboxing that into an int throws
        // NullPointerException.
        return m_modemWaitForConnect;
    }

    public void setModemConnectStr(String value) {
        m_modemConnectStr = value;
    }

    public String getModemConnectStr() {
        return m_modemConnectStr;
    }

    public void setModemFailure1Str(String value) {
        m_modemFailure1Str = value;
    }

    public String getModemFailure1Str() {
        // Any failure answer left unset stays null, and a comparison against modem replies has to
        // allow for that.
        return m_modemFailure1Str;
    }

    public void setModemFailure2Str(String value) {
        m_modemFailure2Str = value;
    }

    public String getModemFailure2Str() {
        return m_modemFailure2Str;
    }

    public void setModemFailure3Str(String value) {
        m_modemFailure3Str = value;
    }

    public String getModemFailure3Str() {
        return m_modemFailure3Str;
    }

    public void setModemFailure4Str(String value) {
        m_modemFailure4Str = value;
    }

    public String getModemFailure4Str() {
        return m_modemFailure4Str;
    }

    public void setModemOutsideLineFeat(boolean value) {
        m_modemOutsideLineFeat = value;
    }

    public boolean getModemOutsideLineFeat() {
        return m_modemOutsideLineFeat;
    }

    public void setModemOutsideLineVal(Integer value) {
        m_modemOutsideLineVal = value;
    }

    /**
     * May return null, like the connect wait, so check it before unboxing.
     */
    public Integer getModemOutsideLineVal() {
        return m_modemOutsideLineVal;
    }

    public void setModemDisableCallWaitFeat(boolean value) {
        m_modemDisableCallWaitFeat = value;
    }

    public boolean getModemDisableCallWaitFeat() {
        return m_modemDisableCallWaitFeat;
    }

    public void setModemDisableCallWaitVal(String value) {
        m_modemDisableCallWaitVal = value;
    }

    public String getModemDisableCallWaitVal() {
        return m_modemDisableCallWaitVal;
    }

    public void setModemInitStr(String value) {
        m_modemInitStr = value;
    }

    public String getModemInitStr() {
        return m_modemInitStr;
    }

    public void setModemHangUpStr(String value) {
        m_modemHangUpStr = value;
    }

    public String getModemHangUpStr() {
        return m_modemHangUpStr;
    }

    public void setModemDropDTR(boolean value) {
        m_modemDropDTR = value;
    }

    public boolean getModemDropDTR() {
        return m_modemDropDTR;
    }
}
