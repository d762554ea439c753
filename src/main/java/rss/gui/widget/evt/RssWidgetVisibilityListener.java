package rss.gui.widget.evt;

import java.util.EventListener;

import javax.swing.JComponent;

/**
 * Listener told when an RSS widget becomes visible or hidden as its field information says.
 */
public interface RssWidgetVisibilityListener extends EventListener
{
    /**
     * The argument is the widget that became visible or hidden.
     */
    void widgetIsRssVisible(JComponent c);

    void widgetIsRssHidden(JComponent c);
}
