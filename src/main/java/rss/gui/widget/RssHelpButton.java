package rss.gui.widget;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * The toolbar button that switches context sensitive help on and off. It stays selected while
 * help is on. It is not an RssButton, so it keeps its action listeners in help mode and a second
 * press can leave help mode.
 */
public class RssHelpButton extends JToggleButton
{
    /**
     * Both constructors only pass through to JToggleButton, so the button starts unselected.
     */
    public RssHelpButton(Icon icon)
    {
        super(icon);
    }

    public RssHelpButton(String text)
    {
        super(text);
    }
}
