/*
 * Holds the device identity values of a codeplug header, which ArchiveAttributes hands out through
 * getCodeplugHeaderInformation; the constructor fixes every value, because the class has no
 * setters.
 */
package rss.bridge;

/**
 * Identity of the device a codeplug belongs to, as kept in the codeplug header.
 */
public class CodeplugHeaderInformation {

    /**
     * The fields follow the constructor's parameter order, and each getter returns its field
     * unchanged.
     */
    private String m_deviceId;
    private String m_ipAddress;
    private String m_physicalAddress;
    private String m_application;
    private String m_boot1;
    private String m_boot2;
    private String m_wireline;

    /**
     * Stores each argument as given, without checks, so any value may be null and its getter then
     * returns null.
     */
    public CodeplugHeaderInformation(String deviceId, String ipAddress, String physicalAddress,
            String application, String boot1, String boot2, String wireline) {
        m_deviceId = deviceId;
        m_ipAddress = ipAddress;
        m_physicalAddress = physicalAddress;
        m_application = application;
        m_boot1 = boot1;
        m_boot2 = boot2;
        m_wireline = wireline;
    }

    public String getDeviceId() {
        return m_deviceId;
    }

    public String getIpAddress() {
        return m_ipAddress;
    }

    public String getPhysicalAddress() {
        return m_physicalAddress;
    }

    public String getApplication() {
        return m_application;
    }

    public String getBoot1() {
        return m_boot1;
    }

    public String getBoot2() {
        return m_boot2;
    }

    public String getWireline() {
        return m_wireline;
    }
}
