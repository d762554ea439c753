/*
 * Builds the DSTCG form as a two-tab pane above a row of buttons, placed with GridBag constraints
 * at rows 0 and 1. The widget factory makes each field from a FieldAttribute and a FieldInfo
 * carrying its name. addMultipleFields then places the field beside its label, and addComponent
 * registers it under that same name. The form metadata supplies the two action buttons by name,
 * while the help button is built here.
 */
package rss.gui.configuration;

import java.awt.GridBagLayout;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

import rss.controller.McsClearAccounting;
import rss.controller.ValidateHwConfiguration;
import rss.gui.widget.RssButton;
import rss.gui.widget.RssCheckBox;
import rss.gui.widget.RssComboBox;
import rss.gui.widget.RssDateTextField;
import rss.gui.widget.RssFormActionButton;
import rss.gui.widget.RssGroupPanel;
import rss.gui.widget.RssLabel;
import rss.gui.widget.RssLabelField;
import rss.gui.widget.RssStringTextField;
import rss.gui.widget.RssTab;
import rss.gui.widget.RssTabbedPane;
import rss.gui.widget.RssTimeTextField;
import rss.gui.widget.WidgetFactory;
import rss.metadatainfo.ButtonActionInfo;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.metadatainfo.FormMetadata;
import rss.metadatainfo.Forms;

/**
 * The Station Configuration form (DSTCG). Tab "System": the system type, the wireline (display
 * only), the station name and the ASTRO flag; tab "Accounting": the accounting start date and
 * time. Its buttons validate the hardware configuration against the station and clear the
 * station's accounting. Values, labels and states come from the core through modelChanged.
 */
public class DSTCGConfigWindow extends ConfigWindow {

    private static Logger log = Logger.getLogger(DSTCGConfigWindow.class.getName());

    private static final String FORM_NAME = "DSTCG";
    private static final String HELP_KEYWORD = "dstcg_help";

    /**
     * Builds the whole window at once; the widgets are not kept in fields, only registered with
     * the base class.
     */
    public DSTCGConfigWindow() {
        super();
        if (log.isDebugEnabled())
            log.debug("DSTCGConfigWindow");
        setName(FORM_NAME);
        setLayout(new GridBagLayout());

        WidgetFactory factory = WidgetFactory.getInstance();
        FormMetadata form = Forms.getInstance().getFormByName(FORM_NAME);

        // Tab names are prefixed with the form name, giving DSTCG_system and DSTCG_accounting.
        RssTab systemTab = new RssTab(FORM_NAME + "_system", "System");
        RssTab accountingTab = new RssTab(FORM_NAME + "_accounting", "Accounting");
        RssTabbedPane tabbedPane = factory.createTabbedPane(FORM_NAME, new RssTab[] { systemTab, accountingTab });
        add(tabbedPane, getDefaultGroupConstraints(0, 0, 1, 1));
        addComponent(tabbedPane.getName(), tabbedPane, false, true);

        // System tab: one group of the station's system fields
        RssGroupPanel systemGroup = factory.createGroup("Station");
        systemTab.add(systemGroup, getDefaultGroupConstraints(0, 0, 1, 1));
        // The current grid row, held in a one-element array so the method it is passed to can
        // change it and the change is seen here; both tabs share this array.
        Integer[] gridy = { new Integer(0) };

        RssLabel systemTypeLabel = factory.createLabel("System Type");
        RssComboBox systemType = factory.createComboBox(
                new FieldAttribute("system_type", null, 26, 0, false, false),
                new FieldInfo("system_type", -1, -1), systemTypeLabel, null);
        // Swing sizes the combo box from this text instead of from its items, so the width does
        // not depend on which entries are loaded.
        systemType.setPrototypeDisplayValue("TRUNKING (6809 SMARTZONE)");
        addMultipleFields(systemGroup, gridy, systemTypeLabel, new JComponent[] { systemType }, 0);
        addComponent("system_type", systemType);

        RssLabel wirelineLabel = factory.createLabel("Wireline");
        RssLabelField wireline = factory.createLabelField(
                new FieldAttribute("wireline", null, 8, 0, false, false),
                new FieldInfo("wireline", -1, -1), wirelineLabel, null);
        addMultipleFields(systemGroup, gridy, wirelineLabel, new JComponent[] { wireline }, 0);
        addComponent("wireline", wireline);

        RssLabel stationNameLabel = factory.createLabel("Station Name");
        // The mask has sixteen characters, matching the length argument of 16.
        RssStringTextField stationName = factory.createStringField(
                new FieldAttribute("station_name", "XXXXXXXXXXXXXXXX", 16, 0, false, false),
                new FieldInfo("station_name", -1, -1), stationNameLabel, null);
        addMultipleFields(systemGroup, gridy, stationNameLabel, new JComponent[] { stationName }, 0);
        addComponent("station_name", stationName);

        RssLabel astroLabel = factory.createLabel("ASTRO Capable");
        RssCheckBox astro = factory.createCheckBox(
                new FieldAttribute("astro", null, 0, 0, false, false),
                new FieldInfo("astro", -1, -1), astroLabel);
        addMultipleFields(systemGroup, gridy, astroLabel, new JComponent[] { astro }, 0);
        addComponent("astro", astro);

        // Accounting tab: the start of the accounting period
        gridy[0] = new Integer(0);
        RssLabel accountingDateLabel = factory.createLabel("Accounting Start Date");
        // The date mask is ten characters, matching its length of 10; the time field below has
        // eight for length 8.
        RssDateTextField accountingDate = factory.createDateField(
                new FieldAttribute("accounting_date", "UU/UU/UUUU", 10, 0, false, false),
                new FieldInfo("accounting_date", -1, -1), accountingDateLabel);
        addMultipleFields(accountingTab, gridy, accountingDateLabel, new JComponent[] { accountingDate }, 0);
        addComponent("accounting_date", accountingDate);

        RssLabel accountingTimeLabel = factory.createLabel("Accounting Start Time");
        RssTimeTextField accountingTime = factory.createTimeField(
                new FieldAttribute("accounting_time", "UU:UU:UU", 8, 0, false, false),
                new FieldInfo("accounting_time", -1, -1), accountingTimeLabel);
        addMultipleFields(accountingTab, gridy, accountingTimeLabel, new JComponent[] { accountingTime }, 0);
        addComponent("accounting_time", accountingTime);

        // Form buttons
        ButtonActionInfo validateInfo = form.getButtonByName("validate_config");
        // ValidateHwConfiguration is joined to the validate button here, and McsClearAccounting to
        // the clear button below; each button is also registered under its action name.
        RssFormActionButton validateButton = factory.createFormActionButton(validateInfo, new ValidateHwConfiguration());
        addButtonInPanel(validateButton);
        addButton(validateInfo.getActionName(), validateButton);

        ButtonActionInfo clearInfo = form.getButtonByName("clear_accounting");
        RssFormActionButton clearButton = factory.createFormActionButton(clearInfo, new McsClearAccounting());
        addButtonInPanel(clearButton);
        addButton(clearInfo.getActionName(), clearButton);

        // The help button goes into the panel but is not registered with addButton, unlike the two
        // form buttons.
        RssButton helpButton = factory.createHelpButton(new ButtonActionInfo("help", "Help", true, true), HELP_KEYWORD);
        addButtonInPanel(helpButton);

        // Row 1, under the tabbed pane at row 0.
        add(buttonPanel, getDefaultButtonPanelConstraints(0, 1));

        // Focus starts on System Type, the first field of the first tab.
        setFirstFocusableComponent(systemType);
    }
}
