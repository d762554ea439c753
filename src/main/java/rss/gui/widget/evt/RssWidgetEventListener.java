package rss.gui.widget.evt;

import java.util.EventListener;

/**
 * Listener of the final focus changes of an RSS widget: the focus changes that remain once the
 * field validation has accepted or refused them.
 */
public interface RssWidgetEventListener extends EventListener
{
    /**
     * The widget has finally lost the focus.
     */
    void finalFocusLostEvent(RssWidgetFocusEvent ev);

    /**
     * The widget has finally gained the focus.
     */
    void finalFocusGainedEvent(RssWidgetFocusEvent ev);

    /**
     * The focus the widget was gaining has been taken back.
     */
    void cancelFocusGainedEvent(RssWidgetFocusEvent ev);
}
