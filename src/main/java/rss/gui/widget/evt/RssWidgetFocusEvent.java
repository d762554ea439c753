package rss.gui.widget.evt;

import javax.swing.JComponent;

/**
 * A final focus change between two widgets. Either component may be null, e.g. when the focus
 * comes from outside the program or leaves it, so this is not an EventObject (which needs a
 * source).
 */
public class RssWidgetFocusEvent
{
    /**
     * Both components are set only by the constructor, so an event never changes once made; either
     * may be null.
     */
    private JComponent m_lostComponent;
    private JComponent m_gainedComponent;

    /**
     * @param lost the component losing the focus, may be null
     * @param gained the component gaining the focus, may be null
     */
    public RssWidgetFocusEvent(JComponent lost, JComponent gained)
    {
        m_lostComponent = lost;
        m_gainedComponent = gained;
    }

    public JComponent getLostComponent()
    {
        return m_lostComponent;
    }

    public JComponent getGainedComponent()
    {
        return m_gainedComponent;
    }
}
