package rss.bridge;

/**
 * Version information of the loaded codeplug, as the core reports it: the version of the
 * codeplug and the latest version the core can upgrade it to.
 */
public class CodeplugVersionInformation {

    private String m_codeplugVersion;
    private String m_latestCodeplugVersion;

    /**
     * Both versions are kept as the text the core gives; nothing here compares them.
     */
    public CodeplugVersionInformation(String codeplugVersion, String latestCodeplugVersion) {
        m_codeplugVersion = codeplugVersion;
        m_latestCodeplugVersion = latestCodeplugVersion;
    }
}
