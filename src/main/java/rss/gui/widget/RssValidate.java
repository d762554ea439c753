package rss.gui.widget;

import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/**
 * A widget that shows one codeplug field: it holds the field's FieldInfo, shows its value and
 * checks the value the user entered.
 */
public interface RssValidate
{
    /**
     * @return the information of the field shown by this widget
     */
    FieldInfo getFieldInfo();

    /**
     * Sets the information of the field shown by this widget.
     *
     * @param info the field information
     */
    void setFieldInfo(FieldInfo info);

    /**
     * Checks the value the user entered and stores it in the field information.
     *
     * @return true if the value is valid
     * @throws WidgetValidationException if the value is not valid; the message tells why
     */
    boolean validateWidget() throws WidgetValidationException;

    /**
     * Shows the value and state of the field information in the widget.
     */
    void updateComponent();
}
