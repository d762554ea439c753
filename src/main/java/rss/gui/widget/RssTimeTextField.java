package rss.gui.widget;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/**
 * Represents a widget of text field, that accept only time values.
 */
public class RssTimeTextField extends RssTextField {

    /**
     * The separator between the time positions.
     */
    private final String SEPARATOR = ":";
    /**
     * Default error message.
     */
    private final String
            DEFAULT_ERROR_MSG = "The field must be a valid time format [HH:MM:SS].";
    /**
     * Collect useful information about the running
     */
    private static Logger log = Logger.getLogger(
            RssTimeTextField.class.getName());

    /**
     * Constructor that build the time text field.
     * @param attribute the current field attribute.
     * @param fieldInfo the field info object represents the widget.
     */
    public RssTimeTextField(FieldAttribute attribute, FieldInfo fieldInfo) {
        super(attribute, fieldInfo);
    }

    /**
     * Updates the component.
     */
    public void updateComponent() {

        this.setText(this.getFieldInfo().getValue());
        this.setEnabled(this.getFieldInfo().isEnabled());

        // The field's visibility follows the field info on every update.
        if (this.getFieldInfo().isVisible()) {
            WidgetFocusListener.fireComponentRssVisible(this);
        } else {
            WidgetFocusListener.fireComponentRssHidden(this);
        }


    }

    /**
     * Validates the widget value.
     * In case of success sets the changes in the field info object.
     * @return boolean value represents the validation state.
     * @throws WidgetValidationException if the current widget value
     * is not valid, or when the data will be not saved properly in case of
     * problem with the field info object.
     */
    public boolean validateWidget() throws WidgetValidationException {
        // The checks of the parent class run first; a failure there throws before the time format
        // is checked.
        super.validateWidget();
        FieldInfo fieldInfo = null;
        // A new formatter is built on every call because SimpleDateFormat holds mutable state
        // between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setLenient(false);

        try {
            // Non-lenient parsing rejects out-of-range fields such as 25:00:00 or 12:61:00 instead
            // of rolling them over. SimpleDateFormat.parse ignores trailing text, so the parse
            // position must reach the end of the text.
            String text = this.getText();
            ParsePosition pos = new ParsePosition(0);
            if (dateFormat.parse(text, pos) == null || pos.getIndex() != text.length()) {
                throw new ParseException(text, pos.getIndex());
            }
        } catch (ParseException pe) {
            log.error(DEFAULT_ERROR_MSG);
            throw new WidgetValidationException(DEFAULT_ERROR_MSG);
        }

        // The field info is checked only after the text parses, so an invalid time is reported
        // before a missing field info.
        fieldInfo = this.getFieldInfo();
        if (fieldInfo == null) {
            String msg = "The field info is null. The changes" + " will not be saved.";
            log.fatal(msg);
            throw new WidgetValidationException(msg);
        }

        // The value is stored only after both checks pass. Any failure throws, so this method
        // never returns false.
        fieldInfo.setValue(this.getText());
        return true;
    }
}
