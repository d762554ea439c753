package rss.bridge;

/**
 * Attributes of a codeplug archive: its type, codeplug version, the user, date ("MM/dd/yy") and
 * comment of the last save, and the header of the codeplug. The core reads the user, date and
 * comment back when the archive is saved.
 */
public class ArchiveAttributes {

    /**
     * The last user, date and comment are the only fields with setters; the other fields stay as
     * they were given to the constructor.
     */
    private String m_fileType;
    private String m_displayedCodeplugVersion;
    private String m_rawCodeplugVersion;
    private String m_lastUser;
    private String m_date;
    private String m_comment;
    private CodeplugHeaderInformation m_codeplugHeaderInformation;

    /**
     * Values are stored as given; nothing here checks the date format or that the header is
     * present.
     */
    public ArchiveAttributes(String fileType, String displayedCodeplugVersion,
            String rawCodeplugVersion, String lastUser, String date, String comment,
            CodeplugHeaderInformation codeplugHeaderInformation) {
        m_fileType = fileType;
        m_displayedCodeplugVersion = displayedCodeplugVersion;
        m_rawCodeplugVersion = rawCodeplugVersion;
        m_lastUser = lastUser;
        m_date = date;
        m_comment = comment;
        m_codeplugHeaderInformation = codeplugHeaderInformation;
    }

    public String getFileType() {
        return m_fileType;
    }

    public String getDisplayedCodeplugVersion() {
        return m_displayedCodeplugVersion;
    }

    public String getRawCodeplugVersion() {
        return m_rawCodeplugVersion;
    }

    public String getLastUser() {
        return m_lastUser;
    }

    public void setLastUser(String lastUser) {
        m_lastUser = lastUser;
    }

    public String getDate() {
        return m_date;
    }

    /**
     * The date is text in the form MM/dd/yy, and this setter does not check it.
     */
    public void setDate(String date) {
        m_date = date;
    }

    public String getComment() {
        return m_comment;
    }

    /**
     * The core reads the comment back from this object when the archive is saved.
     */
    public void setComment(String comment) {
        m_comment = comment;
    }

    public CodeplugHeaderInformation getCodeplugHeaderInformation() {
        return m_codeplugHeaderInformation;
    }
}
