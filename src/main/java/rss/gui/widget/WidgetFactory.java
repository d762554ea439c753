/*
 * Builds the Swing widgets of a form from field metadata (FieldAttribute and FieldInfo) through
 * one shared instance. Each typed field creator constructs its widget and hands it to
 * addAndMakeGenericProperties. That method attaches the label and unit as client properties,
 * derives the component name, and registers the help and focus mouse listeners. Buttons get an
 * icon chosen from their label text, and lists get arrow icons. Every icon is loaded from the
 * classpath by getIcon, which yields null when an image is missing.
 */
package rss.gui.widget;

import java.awt.GridBagLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import rss.controller.FormActionCode;
import rss.controller.WidgetFocusListener;
import rss.gui.help.ConfigWindowHelpListener;
import rss.gui.help.FieldHelpListener;
import rss.gui.shell.RssToolBar;
import rss.metadatainfo.ButtonActionInfo;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;

public class WidgetFactory {

  private static Logger log = Logger.getLogger(WidgetFactory.class.getName());

  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static WidgetFactory uniqueInstance = null;  

  private WidgetFactory() {
  }

  public static WidgetFactory getInstance() {
    if (uniqueInstance == null) {
      uniqueInstance = new WidgetFactory();
    }

    return uniqueInstance;
  }

  /**
   * Picks an icon by the label's first word: the label must equal the word or start with it plus a
   * space, so "Add Row" matches Add while "Address" gets no icon. A label that matches none of the
   * four words, or whose image is missing, leaves the button without an icon.
   */
  public RssFormActionButton createFormActionButton(ButtonActionInfo actionInfo, FormActionCode defaultAction) {
    ImageIcon icon;
    RssFormActionButton button = new RssFormActionButton(actionInfo, defaultAction);
    String buttonLabel = actionInfo.getActionLabel();

    if (buttonLabel.startsWith("Add ") || buttonLabel.equals("Add")) {
      icon  = getAddIcon();

      if (icon != null) {
        button.setIcon(icon);
      }
    } else if (buttonLabel.startsWith("Delete ") || buttonLabel.equals("Delete")) {
      icon  = getDeleteIcon();

      if (icon != null) {
        button.setIcon(icon);
      }
    } else if (buttonLabel.startsWith("Previous ") || buttonLabel.equals("Previous")) {
      icon  = getPreviousIcon();

      if (icon != null) {
        button.setIcon(icon);
      }
    } else if (buttonLabel.startsWith("Next ") || buttonLabel.equals("Next")) {
      icon  = getNextIcon();

      if (icon != null) {
        button.setIcon(icon);
      }

      // Only Next buttons place the text left of the icon, so the image sits after the label.
      button.setHorizontalTextPosition(SwingConstants.LEFT);
    }

    return button;
  }

  /**
   * Label, name, enabled and visible states come straight from the action info. The info and
   * keyword are stored as client properties so the attached listeners can read them back from the
   * button.
   */
  public RssButton createHelpButton(ButtonActionInfo actionInfo, String keyword) {
    RssButton button = new RssButton(actionInfo.getActionLabel());
    button.setName(actionInfo.getActionName());
    button.setEnabled(actionInfo.isActionEnabled());
    button.setVisible(actionInfo.isButtonVisible());
    button.addActionListener(new ConfigWindowHelpListener());
    button.putClientProperty("BUTTON_ACTION_INFO", actionInfo);
    button.putClientProperty("HELP_KEYWORD", keyword);
    button.addMouseListener(new FieldHelpListener());

    return button;
  }

  /**
   * Unlike the form fields, the list gets no naming rule, help keyword or focus listener here;
   * only its label and unit are wired to it.
   */
  public JPanel createListField(RssTextField fieldToList, String listName, String label, JLabel fieldLabel, JLabel fieldUnit) {
    RssList list;
    RssLabel rssLabel;

    // The up and down icons may be null when their images are missing; they are passed on as they
    // are.
    list = new RssList(fieldToList, listName, label, getUpIcon(), getDownIcon());

    // fieldLabel must be an RssLabel, since it is cast without a check; it is renamed after the
    // list and stored under FIELD_LABEL.
    if (fieldLabel != null) {
      rssLabel = (RssLabel) fieldLabel;
      rssLabel.setName(list.getName() + "_label");
      rssLabel.setIsLabel(true);
      
      list.putClientProperty("FIELD_LABEL", rssLabel);
    }

    if (fieldUnit != null) {
      rssLabel = (RssLabel) fieldUnit;
      rssLabel.setName(list.getName() + "_unit");
      rssLabel.setIsUnit(true);

      list.putClientProperty("FIELD_UNIT", rssLabel);
    }

    return list;
  }

  public RssStringTextField createStringField(FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel, JLabel fieldUnit) {
    RssStringTextField stringField = new RssStringTextField(field, fieldInfo);

    addAndMakeGenericProperties(stringField, field, fieldInfo, fieldLabel, fieldUnit);

    return stringField;
  }

  public RssDateTextField createDateField(FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel) {
    RssDateTextField dateField = new RssDateTextField(field, fieldInfo);

    addAndMakeGenericProperties(dateField, field, fieldInfo, fieldLabel, null);

    return dateField;
  }

  public RssTimeTextField createTimeField(FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel) {
    RssTimeTextField timeField = new RssTimeTextField(field, fieldInfo);

    addAndMakeGenericProperties(timeField, field, fieldInfo, fieldLabel, null);

    return timeField;
  }

  public RssNumberTextField createNumberField(FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel, JLabel fieldUnit) {
    RssNumberTextField numberField = new RssNumberTextField(field, fieldInfo);

    addAndMakeGenericProperties(numberField, field, fieldInfo, fieldLabel, fieldUnit);

    return numberField;
  }

  public RssCheckBox createCheckBox(FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel) {
    RssCheckBox checkBoxField = new RssCheckBox(field, fieldInfo);

    addAndMakeGenericProperties(checkBoxField, field, fieldInfo, fieldLabel, null);

    return checkBoxField;
  }

  public RssComboBox createComboBox(FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel, JLabel fieldUnit) {
    RssComboBox comboBoxField = new RssComboBox(field, fieldInfo);

    addAndMakeGenericProperties(comboBoxField, field, fieldInfo, fieldLabel, fieldUnit);

    return comboBoxField;
  }

  /**
   * Tables skip the generic properties: they are named by the field name alone, with no row or
   * column suffix. fieldInfo must be non-null because its help tag is read directly.
   */
  public RssTable createFieldTable(FieldAttribute field, FieldInfo fieldInfo) {
    RssTable table = new RssTable(field, fieldInfo);

    table.setName(field.getFieldName());
    table.putClientProperty("HELP_KEYWORD", fieldInfo.getHelpTag());

    return table;
  }

  /**
   * Fills the initial text with one X per unit of field length, so a length of 4 gives "XXXX" and
   * a length of 0 gives an empty string.
   */
  public RssLabelField createLabelField(FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel, JLabel fieldUnit) {
    int i;
    String initVal;
    StringBuffer strBuff = new StringBuffer(field.getLength());

    for (i = 0; i < field.getLength(); i++) {
      strBuff.append('X');
    }

    initVal = strBuff.toString();

    RssLabelField labelField = new RssLabelField(initVal, field, fieldInfo);

    addAndMakeGenericProperties(labelField, field, fieldInfo, fieldLabel, fieldUnit);

    return labelField;
  }

  public RssTabbedPane createTabbedPane(String tabbedPaneName, RssTab[] tabs) {
    return new RssTabbedPane(tabbedPaneName, tabs);
  }

  public RssLabel createLabel(String name) {
    return new RssLabel(name, false);
  }

  public RssLabel createLabel(String name, boolean isGroupName) {
    return new RssLabel(name, isGroupName);
  }

  /**
   * Both group variants replace the panel's layout with a GridBagLayout before returning it.
   */
  public RssGroupPanel createGroup(String name) {
    RssGroupPanel rssGroupPanel = new RssGroupPanel(name);
    rssGroupPanel.setLayout(new GridBagLayout());

    return rssGroupPanel;
  }

  public RssGroupPanel createGroup(String name, FieldAttribute fieldAttr, FieldInfo fInfo) {
    RssGroupPanel rssGroupPanel = new RssGroupPanel(name, fieldAttr, fInfo);
    rssGroupPanel.setLayout(new GridBagLayout());

    return rssGroupPanel;
  }


  /**
   * Shared tail of the field creators. Label and unit are wired first, before any check. Their
   * names use widget.getName() as it stands at that moment, because the widget is only renamed
   * further down. Each failed check logs at fatal level and returns, leaving the widget without a
   * name, help keyword or listeners.
   */
  private void addAndMakeGenericProperties(JComponent widget, FieldAttribute field, FieldInfo fieldInfo, JLabel fieldLabel, JLabel fieldUnit) {
    RssLabel rssLabel;
    WidgetFocusListener focusListener;


    if (fieldLabel != null) {
      rssLabel = (RssLabel) fieldLabel;
      rssLabel.setName(widget.getName() + "_label");
      rssLabel.setIsLabel(true);

      widget.putClientProperty("FIELD_LABEL", rssLabel);
    }

    if (fieldUnit != null) {
      rssLabel = (RssLabel) fieldUnit;
      rssLabel.setName(widget.getName() + "_unit");
      rssLabel.setIsUnit(true);

      widget.putClientProperty("FIELD_UNIT", rssLabel);
    }

    if (field == null) {
      log.fatal("Unable to create the component properly, a FieldAttribute is needed.");

      return;
    }

    if (field.getFieldName() == null) {
      log.fatal("Unable to create the component properly, a field name is needed.");

      return;
    }

    if ((fieldLabel != null) && !(fieldLabel instanceof RssLabel)) {
      log.fatal("The component [" + widget.getName() + "] label must be a RssLabel");

      return;
    }

    if ((fieldUnit != null) && !(fieldUnit instanceof RssLabel)) {
      log.fatal("The component [" + widget.getName() + "] unit must be a RssLabel");

      return;
    }

    // A row or column gives a suffixed name: field "rate" at row 2, column 3 becomes "rate_2_3",
    // and row 2 with column -1 becomes "rate_2_-1". With -1 in both, the widget is plainly "rate".
    if ((fieldInfo != null) && ((fieldInfo.getRow() != -1) || (fieldInfo.getColumn() != -1))) {

      widget.setName(field.getFieldName() + "_" + fieldInfo.getRow() + "_" + fieldInfo.getColumn());
    } else {
      widget.setName(field.getFieldName());
    }


    // Every widget that passed the checks gets the help listener, even when no help keyword is
    // stored.
    widget.addMouseListener(new FieldHelpListener());

    // A missing FieldInfo is only logged; the widget still gets its focus listener and is
    // returned.
    if (fieldInfo != null) {
      if (fieldInfo.getHelpTag() != null) {
        widget.putClientProperty("HELP_KEYWORD", fieldInfo.getHelpTag());
      }
    } else {
      log.error("No FieldInfo has been provided for the field [" + field.getFieldName() + "].");
    }


    // One listener instance serves both roles: it receives RssWidgetListener focus events when the
    // widget supports them, and it receives mouse events in every case.
    focusListener = new WidgetFocusListener();

    if (widget instanceof RssWidgetListener) {
      ((RssWidgetListener) widget).addRssWidgetListener(focusListener);
    }

    widget.addMouseListener(focusListener);
  }


  protected ImageIcon getUpIcon() {
    return getIcon("/images/up.png");
  }

  protected ImageIcon getDownIcon() {
    return getIcon("/images/down.png");
  }

  protected ImageIcon getAddIcon() {
    return getIcon("/images/add.png");
  }

  protected ImageIcon getDeleteIcon() {
    return getIcon("/images/delete.png");
  }

  protected ImageIcon getPreviousIcon() {
    return getIcon("/images/prev.png");
  }

  protected ImageIcon getNextIcon() {
    return getIcon("/images/next.png");
  }

  /**
   * The leading slash makes each path absolute on the classpath. A missing resource is logged and
   * null is returned, so callers must allow for null.
   */
  private ImageIcon getIcon(String iconName) {
    URL imgURL = RssToolBar.class.getResource(iconName);
    ImageIcon icon;

    if (imgURL != null) {
      icon = new ImageIcon(imgURL);
    } else {
      icon = null;
      log.error("Unable to find the icon [" + iconName + "].");
    }

    return icon;
  }
}
