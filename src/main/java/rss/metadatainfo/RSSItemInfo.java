package rss.metadatainfo;

/**
 * One entry of the configuration or service tree and menus: the name identifies the window (for a
 * configuration item it is the form name), the label is the text shown to the user.
 */
public class RSSItemInfo {

    private boolean m_enable;
    private boolean m_visible;
    private String m_name;
    private String m_label;

    /**
     * Enabled, with null name and label until setName and setLabel are called.
     */
    public RSSItemInfo() {
        this(true, null, null);
    }

    /**
     * The item starts visible.
     */
    public RSSItemInfo(boolean enable, String name, String label) {
        m_enable = enable;
        // Visibility is not a constructor argument; hiding an item takes a later
        // setVisible(false).
        m_visible = true;
        m_name = name;
        m_label = label;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getLabel() {
        return m_label;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public boolean isEnable() {
        return m_enable;
    }

    public void setEnable(boolean enable) {
        m_enable = enable;
    }

    public boolean isVisible() {
        return m_visible;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }
}
