package rss.bridge;

/**
 * Product information of the core: the product name and the core version.
 */
public class RssInformation {

    private String m_rssOrganization;
    private String m_rssVersion;

    /**
     * Both values are kept as the core gives them, and there are no setters.
     */
    public RssInformation(String rssOrganization, String rssVersion) {
        m_rssOrganization = rssOrganization;
        m_rssVersion = rssVersion;
    }

    public String getRssOrganization() {
        return m_rssOrganization;
    }

    public String getRssVersion() {
        return m_rssVersion;
    }
}
