package rss.swdl;

import java.util.ArrayList;

/**
 * The class containing the data contained in the config files for smart
 * download
 */
public class SwdlConfigData
{
    /** The string representing the section name */
    private String m_sectionName = null;

    /** The name of the station certificate file */
    private String m_stnFilenameString = null;

    /** The names of the station files */
    private ArrayList m_stnFilename = new ArrayList();

    /** The firmware filenames */
    private ArrayList m_firmwareList = new ArrayList();

    /** The firmware version */
    private String m_version = null;

    /** The BPID file to send to the target */
    private String m_bpidFilename = null;

    /** The name of the file containing FTP transfer commands to the target */
    private String m_transferCmdFilename = null;

    /** Temp SWDL mode to set the target in (before downloading firmware) */
    private String m_serialSwdlMode = null;

    /** Flash SWDL mode to set the target in (before downloading firmware) */
    private String m_etherSwdlMode = null;

    /** The name of the output from a version request */
    private String m_versionOutputFilename = null;

    /** Indicates if the target resets automatically */
    private boolean m_waitForReset = true;

    /** Indicates if the target address is auto-configured */
    private boolean m_autoIp = true;

    /**
     * @return The section name
     */
    public String getSectionName()
    {
	return m_sectionName;
    }

    /**
     * Sets the section name contained in the config file
     *
     * @param sectionName The section name
     */
    public void setSectionName(String sectionName)
    {
	m_sectionName = sectionName;
    }

    /**
     * @return The station filename string
     */
    public String getStationFilenameString()
    {
	return m_stnFilenameString;
    }

    /**
     * Sets the station filename string needed for the download
     *
     * @param stnFilenameStr The string representing the station filename
     */
    public void setStationFilenameString(String stnFilenameStr)
    {
	m_stnFilenameString = stnFilenameStr;
    }

    /**
     * @return The station filenames
     */
    public String[] getStationFilename()
    {
	// Returns a new array on each call, so changing the result does not change the stored list;
	// with no station files added it is empty, never null.
	int size = m_stnFilename.size();
	String[] stnFilenames = new String[size];
	for (int i = 0; i < size; i++)
	    stnFilenames[i] = (String)m_stnFilename.get(i);
	return stnFilenames;
    }

    /**
     * Adds a station filename needed for the download
     *
     * @param stnFilename The station filename
     */
    public void setStationFilename(String stnFilename)
    {
	// Despite the setter name, this appends, so calling it again adds another entry and nothing is
	// replaced. The entry at index i pairs with firmware entry i, because the FTP command parser
	// adds both together.
	m_stnFilename.add(stnFilename);
    }

    /**
     * @return The firmware filenames
     */
    public String[] getFirmwareFilename()
    {
	// Returns a fresh array in the order the files were added; it is empty when no firmware file
	// has been added.
	int size = m_firmwareList.size();
	String[] firmwareFilenames = new String[size];
	for (int i = 0; i < size; i++)
	    firmwareFilenames[i] = (String)m_firmwareList.get(i);
	return firmwareFilenames;
    }

    /**
     * Adds a firmware file needed for the download
     *
     * @param firmwareFilename The file path containing the firmware image to
     * be downloaded to the target
     */
    public void setFirmwareFilename(String firmwareFilename)
    {
	// Appends rather than replaces, and duplicates are kept. Add the matching station filename
	// next so that the two lists stay aligned by index.
	m_firmwareList.add(firmwareFilename);
    }

    /**
     * @return The firmware version of the image
     */
    public String getFirmwareVersion()
    {
	return m_version;
    }

    /**
     * Sets the firmware version of the image being downloaded
     *
     * @param version The version string from smart download
     */
    public void setFirmwareVersion(String version)
    {
	m_version = version;
    }

    /**
     * @param isSerial true for the serial SWDL mode, false for the ethernet one
     * @return The SWDL mode
     */
    public String getSwdlMode(boolean isSerial)
    {
	// No default applies here, so the result is null if the chosen mode was never set.
	if (isSerial)
	    return m_serialSwdlMode;
	else
	    return m_etherSwdlMode;
    }

    /**
     * Sets the serial SWDL mode
     *
     * @param swdlMode The SWDL mode
     */
    public void setSerialSwdlMode(String swdlMode)
    {
	m_serialSwdlMode = swdlMode;
    }

    /**
     * Sets the ethernet SWDL mode
     *
     * @param swdlMode The SWDL mode
     */
    public void setEthernetSwdlMode(String swdlMode)
    {
	m_etherSwdlMode = swdlMode;
    }

    /**
     * @return If a reset string is expected back from the target
     */
    public boolean waitForReset()
    {
	// This is true until set otherwise, so a section without a RESET entry still waits for a
	// reset.
	return m_waitForReset;
    }

    /**
     * @param resetResponse indicate a reset response is expected
     */
    public void setResetResponse(boolean resetResponse)
    {
	m_waitForReset = resetResponse;
    }

    /**
     * @return The BPID filename
     */
    public String getBpidFilename()
    {
	return m_bpidFilename;
    }

    /**
     * Sets the filename of the BPID file
     *
     * @param bpidFilename The BPID filename
     */
    public void setBpidFilename(String bpidFilename)
    {
	m_bpidFilename = bpidFilename;
    }

    /**
     * @return If the target address is auto-configured
     */
    public boolean autoConfigureIp()
    {
	// This is true until set otherwise.
	return m_autoIp;
    }

    /**
     * Sets whether the target address is auto-configured
     *
     * @param autoIp true to auto-configure the address
     */
    public void setAutoConfigureIp(boolean autoIp)
    {
	m_autoIp = autoIp;
    }

    /**
     * @return The name of the FTP command filename
     */
    public String getTransferCmdFilename()
    {
	return m_transferCmdFilename;
    }

    /**
     * Sets the name of the FTP command filename
     *
     * @param filename The name of the FTP command filename
     */
    public void setTransferCmdFilename(String filename)
    {
	m_transferCmdFilename = filename;
    }

    /**
     * @return The name of the output filename for version
     */
    public String getVersionOutputFilename()
    {
	return m_versionOutputFilename;
    }

    /**
     * Sets the output version filename
     *
     * @param filename The name of the output version filename
     */
    public void setVersionOutputFilename(String filename)
    {
	m_versionOutputFilename = filename;
    }

    /**
     * @return The names of the files that will be downloaded to the target:
     * the firmware files, then the BPID file and the transfer command file
     */
    public String[] getFileList()
    {
	// The array always has two more slots than there are firmware files. With 3 firmware files the
	// length is 5: indexes 0 to 2 hold firmware, 3 holds BPID and 4 holds the transfer command
	// file.
	int size = m_firmwareList.size();
	String[] files = new String[size+2];
	for (int i = 0; i < size; i++)
	    files[i] = (String)m_firmwareList.get(i);
	// This slot and the next one may be null if the matching value was never set.
	files[size] = getBpidFilename();
	files[size+1] = getTransferCmdFilename();
	return files;
    }

    /**
     * Dumps the contents to stdout
     */
    public void dump()
    {
	System.out.println("m_sectionName = " + m_sectionName);
	System.out.println("m_stnFilenameString = " + m_stnFilenameString);
	System.out.println("m_version = " + m_version);
	System.out.println("m_bpidFilename = " + m_bpidFilename);
	System.out.println("m_transferCmdFilename = " +
			    m_transferCmdFilename);
	System.out.println("m_serialSwdlMode = " + m_serialSwdlMode);
	System.out.println("m_etherSwdlMode = " + m_etherSwdlMode);
	System.out.println("m_versionOutputFilename = " + m_versionOutputFilename);
	System.out.println("m_waitForReset = " + m_waitForReset);
	System.out.println("m_autoIp = " + m_autoIp);
	System.out.println("Firmware list contains " + m_firmwareList.size() +
			   " entries");
	// The loop reads the station list with the firmware index, so it relies on both lists having
	// the same length.
	for (int i = 0; i < m_firmwareList.size(); i++)
	{
	    String tmpString = (String)m_firmwareList.get(i);
	    String tmpString1 = (String)m_stnFilename.get(i);
	    System.out.println("Firmware filenames = " + tmpString);
	    System.out.println("Station filename = " + tmpString1);
	}
    }
}
