package rss.gui.widget;

import javax.swing.text.Document;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.widget.fieldValidation.VVMaskDocument;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/**
 * RSS implementation of a numeric text field.
 */
public class RssNumberTextField extends RssTextField {

    /**
     * logger
     */
    private static Logger log = Logger.getLogger(RssNumberTextField.class.getName());

    /**
     * default constructor.
     *
     * @param attribute the attribute of that field
     * @param info the info of that field
     */
    public RssNumberTextField(FieldAttribute attribute, FieldInfo info) {
        super(attribute, info);
    }

    /**
     * Update the component according to its own field info.<br>
     * Warning, the document must be used exclusively as is, every manipulation made to this document
     * can result to the loss of the RtTextField's informations. It could result in an erroneous
     * behavior of the application.
     */
    public void updateComponent() {

        // here i have to take care of the eventual mask document associated to that field

        Document doc = getDocument();
        // see if that document is a instance of VVMaskDocument ...
        if (doc instanceof VVMaskDocument) {
            // ... if yes i have to inform the document that i am changing its state.
            ((VVMaskDocument) doc).setCurrentlyEditing(false);
        }

        setText(getFieldInfo().getValue());

        if (doc instanceof VVMaskDocument) {
            // ... i have to inform the document that i finished to change its state.
            ((VVMaskDocument) doc).setCurrentlyEditing(true);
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
     * <p>Validate the field value </p>
     *
     * @return A boolean value indicating that the field value is valid or not.*/
    public boolean validateWidget() throws WidgetValidationException {
        // The parent's checks run first; any WidgetValidationException they throw stops validation
        // before the value is parsed.
        super.validateWidget();

        // validate the content
        FieldInfo info = getFieldInfo();
        if (info == null) {
            String msg = "The field m_fieldInfo is null. The changes will not be saved.";
            log.fatal(msg);
            throw new WidgetValidationException(msg);
        }

        FieldAttribute attributes = getFieldAttribute();
        if (attributes == null) {
            String msg = "The field attribute is null. The changes will not be saved.";
            log.fatal(msg);
            throw new WidgetValidationException(msg);
        }

        // a trailing decimal point is completed with a zero
        Double value = null;
        // A trailing point is completed with a zero before parsing, and the field text is changed
        // to match. For example, "12." becomes "12.0".
        if (getText().indexOf('.') != -1 && getText().indexOf('.') == getText().trim().length() - 1) {
            setText(new StringBuffer().append(getText().trim()).append("0").toString());
        }

        String unsignedText = getText();

        try {
            // check that there are no embedded blanks
            if (numOccurence(unsignedText.trim(),' ') > 0) {
                String msg = "Embedded Blanks Not Permitted";
                log.error(msg + " found in [" + unsignedText + "]");
                throw new WidgetValidationException(msg);
            }
            // At most one minus and at most one plus are allowed here; a value with both still
            // reaches Double parsing, which rejects it.
            if (numOccurence(unsignedText,'-') > 1 || numOccurence(unsignedText,'+') > 1) {
                String msg = "Multiple Signs Not Permitted";
                log.error(msg + " found in [" + unsignedText + "]");
                throw new WidgetValidationException(msg);
            }
            // Exponent notation is rejected even though Double would accept it. For example, "1e3"
            // fails here.
            if (numOccurence(unsignedText,'E') > 0 || numOccurence(unsignedText,'e') > 0) {
                String msg = "Exponential Notation Not Allowed";
                log.error(msg + " found in [" + unsignedText + "]");
                throw new WidgetValidationException(msg);
            }
            value = new Double(unsignedText);
        } catch (NumberFormatException e) {
            String msg = "Value \"" + getText() + "\" is not a valid number.";
            log.error(msg);
            throw new WidgetValidationException(msg);
        }

        // check the range.
        if (attributes.isRangeCheckingUsed() && value != null) {
            // The value is scaled to an integer by the number of decimals before comparing with
            // the limits. For example, with 2 decimals, 12.345 becomes 1234; the cast cuts off the
            // fraction, and a result that is too large is clamped to the int range.
            if ( ((int)(value * new Double(Math.pow(10.0, attributes.getNumberOfDecimals()))) ) > info.getMaxValue()) {
                // The maximum is scaled back down for the message. For example, 1234 with 2
                // decimals is shown as 12.34.
                double maxdb = ((double) info.getMaxValue() / new Double(Math.pow(10.0, attributes.getNumberOfDecimals())));
                String msg;
                if (attributes.getNumberOfDecimals() > 0)
                    msg = "Field Value Is Out Of Range. Maximum Value: " + maxdb + ".";
                else
                    msg = "Field Value Is Out Of Range. Maximum Value: " + ((int)maxdb) + ".";
                log.error(msg);
                throw new WidgetValidationException(msg);
            }

            if ( ((int)(value * new Double(Math.pow(10.0, attributes.getNumberOfDecimals()))) ) < info.getMinValue()) {
                String msg = "Field Value Is Out Of Range." +
                        " Minimum Value: " + (info.getMinValue()) + ".";
                log.error(msg);
                throw new WidgetValidationException(msg);
            }
        }

        // set the new value
        info.setValue(getText());

        return true;
    }

    /**
     * The search restarts just after each match, so every occurrence is counted. For example,
     * "a-b-" gives 2 for '-'.
     */
    private int numOccurence(String str,char ch) {
        /* Returns number of occurrences of a particular character.
         * eg. The string "wowowowow" will return 5 for 'w'
         */
        int cnt = 0;
        int i = str.indexOf(ch);
        while (i != -1) {
            ++cnt;
            i = str.indexOf(ch,i+1);
        }
        return cnt;
    }
}
