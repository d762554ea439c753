package rss.bridge;

/**
 * One configuration form offered by the core: its name (the form name), label and state.
 */
public class MenuItem {

    private String m_name;
    private String m_label;
    private boolean m_enable;
    private boolean m_visible;

    /**
     * The name is what BridgeController.beginForm takes as the form name; the label is the text
     * shown to the user.
     */
    public MenuItem(String name, String label, boolean enable, boolean visible) {
        m_name = name;
        m_label = label;
        m_enable = enable;
        m_visible = visible;
    }

    public String getName() {
        return m_name;
    }

    public String getLabel() {
        return m_label;
    }

    public boolean isEnable() {
        return m_enable;
    }

    public boolean isVisible() {
        return m_visible;
    }
}
