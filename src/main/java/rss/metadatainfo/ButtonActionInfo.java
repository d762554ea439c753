package rss.metadatainfo;

/**
 * A form action button: the action name sent to the core, the button text, and the enabled and
 * visible states the core reports for it.
 */
public class ButtonActionInfo {

    /**
     * Name and label are fixed at construction; only the enabled and visible states change, as the
     * core reports them.
     */
    private final String m_actionName;
    private final String m_actionLabel;
    private boolean m_actionEnabled;
    private boolean m_buttonVisible;

    public ButtonActionInfo(String actionName, String actionLabel,
            boolean actionEnabled, boolean buttonVisible) {
        m_actionName = actionName;
        m_actionLabel = actionLabel;
        m_actionEnabled = actionEnabled;
        m_buttonVisible = buttonVisible;
    }

    /**
     * The name, not the label, is the key FormMetadata.getButtonByName searches by.
     */
    public String getActionName() {
        return m_actionName;
    }

    public String getActionLabel() {
        return m_actionLabel;
    }

    public boolean isActionEnabled() {
        return m_actionEnabled;
    }

    public void setActionEnabled(boolean actionEnabled) {
        m_actionEnabled = actionEnabled;
    }

    public boolean isButtonVisible() {
        return m_buttonVisible;
    }

    public void setButtonVisible(boolean buttonVisible) {
        m_buttonVisible = buttonVisible;
    }
}
