package rss.gui.widget;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/**
 * RSS implementation of a <tt>JTextField</tt>.
 */
public class RssStringTextField extends RssTextField {

    /**
     * logger
     */
    private static Logger log = Logger.getLogger(RssStringTextField.class.getName());

    /**
     * default constructor.
     *
     * @param attribute the attribute of the field
     * @param info the info of the field
     */
    public RssStringTextField(FieldAttribute attribute, FieldInfo info) {
        super(attribute, info);
    }

    /**
     * Update the component according to its own field info
     */
    public void updateComponent() {
        // The caret is saved before the text is replaced, so it can be put back close to where it
        // was.
        int pos = getCaretPosition();

        String fullDisplayText = getFieldInfo().getValue();
        setText(fullDisplayText);  // use the trimmed (no trailing/leading spaces) again
        try {
          String displayText = fullDisplayText.trim();
          // The caret is limited to the trimmed length, because setText below stores the trimmed
          // text. For example, a caret at 9 on "  abc  " ends up at 3.
          if (pos < displayText.length())
            setCaretPosition(pos);  // reset the text pointer to its original position
          else
            setCaretPosition(displayText.length());
        } catch (IllegalArgumentException e) {
          // an invalid caret position is ignored, the caret stays where it is
        }

        // handle enable/disabling of components
        setEnabled(getFieldInfo().isEnabled());

        // send visibility event
        if (getFieldInfo().isVisible()) {
            WidgetFocusListener.fireComponentRssVisible(this);
        }
        else {
            WidgetFocusListener.fireComponentRssHidden(this);
        }
    }

    /**
     * <p>Update the field content. The available spaces in the left and right of the string are removed </p>
     *
     * @param text the text to display */
    public void setText(String text) {
        // Every write drops leading and trailing spaces, including writes from updateComponent. A
        // null text throws here.
        super.setText(text.trim());
    }

    /**
     * <p>Validate the field value </p>
     *
     * @return A boolean value indicating that the field value is valid or not.*/
    public boolean validateWidget() throws WidgetValidationException {
        super.validateWidget();

        FieldInfo info = getFieldInfo();
        if (info == null) {
            String msg = "The field info is null. The changes will not be saved.";
            log.fatal(msg);
            throw new WidgetValidationException(msg);
        }

        // set the new value
        info.setValue(getText());
        return true;
    }
}
