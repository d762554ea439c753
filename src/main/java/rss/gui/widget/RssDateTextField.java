package rss.gui.widget;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/** A JTextField with added functionalities required by the RSS and validation.*/
public class RssDateTextField extends RssTextField{

  /**
   * The format is checked strictly in validateWidget, so out-of-range values such as 13/40/2020
   * are rejected.
   */
  private final String ERROR_MSG = "The field must be a valid date format [MM/DD/YYYY].";

  private static Logger log = Logger.getLogger (RssDateTextField.class.getName());

  /** Constructs a RssDateTextField
    * @param fieldAttribute the attributes of the field represented by the text field
    * @param fieldInfo the object updated by the field
    */
  public RssDateTextField(FieldAttribute fieldAttribute, FieldInfo fieldInfo){
    super(fieldAttribute, fieldInfo);
  }

  /** Hook for the inserted rss widget listener */
  public void updateComponent() {
    setText(getFieldInfo().getValue());
    setEnabled(getFieldInfo().isEnabled());
    if(getFieldInfo().isVisible()){
      WidgetFocusListener.fireComponentRssVisible(this);
    } else {
      WidgetFocusListener.fireComponentRssHidden(this);
    }
  }

  /** @see RssValidate#validateWidget() */
  public boolean validateWidget() throws WidgetValidationException {
    // The superclass validation runs first; its exception stops this method before the date check.
    super.validateWidget();
    SimpleDateFormat dF = new SimpleDateFormat("MM/dd/yyyy");
    // Without strict checking, 02/30/2020 would roll over to a date in March and be accepted.
    dF.setLenient(false);
    try {
      // parse reads only a leading date, so the parse position must also reach the end of the text.
      String text = getText();
      ParsePosition pos = new ParsePosition(0);
      if (dF.parse(text, pos) == null || pos.getIndex() != text.length()) {
        throw new ParseException(text, pos.getIndex());
      }
    } catch(ParseException e) {
      log.error(ERROR_MSG);
      throw new WidgetValidationException(ERROR_MSG);
    }

    FieldInfo m_fieldInfo = getFieldInfo();
    if(m_fieldInfo == null){
      String errMsg = "The field info is null. The changes will not be saved.";
      log.fatal(errMsg);
      throw new WidgetValidationException(errMsg);
    }
    // The text is saved unchanged, not reformatted from the parsed date.
    m_fieldInfo.setValue(getText());
    return true;
  }

}
