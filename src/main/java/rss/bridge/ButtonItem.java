package rss.bridge;

/**
 * State of one form action button as the core reports it; the key action is the action name.
 */
public class ButtonItem {

    private String m_keyAction;
    private boolean m_state;
    private boolean m_visibility;

    /**
     * Enabled state and visibility are kept apart, so a button can be shown but disabled.
     */
    public ButtonItem(String keyAction, boolean state, boolean visibility) {
        m_keyAction = keyAction;
        m_state = state;
        m_visibility = visibility;
    }

    public String getKeyAction() {
        return m_keyAction;
    }

    /**
     * @return true when the button is enabled
     */
    public boolean getState() {
        return m_state;
    }

    public boolean getVisibility() {
        return m_visibility;
    }
}
