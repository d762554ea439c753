package rss.gui.configuration;

import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import rss.gui.widget.RssButton;
import rss.gui.widget.RssFormActionButton;
import rss.gui.widget.RssGroupPanel;
import rss.gui.widget.RssLabel;
import rss.gui.widget.RssNumberTextField;
import rss.gui.widget.RssTable;
import rss.gui.widget.VermontViewType;
import rss.gui.widget.WidgetFactory;
import rss.metadatainfo.ButtonActionInfo;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.metadatainfo.FormMetadata;
import rss.metadatainfo.Forms;
import rss.metadatainfo.ScrollableRegion;

/**
 * The Channel Information form (DCHAN): a group titled with the number of channels, holding the
 * table of the channels (channel_info.channel_data_array: receive frequency and rated deviation,
 * a page of rows at a time) and the startup channel, a list stepped with its up and down
 * buttons. The form buttons add and delete a channel and page through the table.
 */
public class DCHANConfigWindow extends ConfigWindow {

    private static Logger log = Logger.getLogger(DCHANConfigWindow.class.getName());

    /**
     * This name both looks up the form metadata and names the window, so the two must match.
     */
    private static final String FORM_NAME = "DCHAN";
    private static final String HELP_KEYWORD = "dchan_help";
    private static final String TABLE_NAME = "channel_data_array";
    /** Narrow button margins keep the five buttons within the default window width. */
    private static final Insets BUTTON_MARGIN = new Insets(2, 6, 2, 6);

    public DCHANConfigWindow() {
        super();
        if (log.isDebugEnabled())
            log.debug("DCHANConfigWindow");
        setName(FORM_NAME);
        setLayout(new GridBagLayout());

        WidgetFactory factory = WidgetFactory.getInstance();
        // The form metadata must hold the scrollable region of channel_data_array and the buttons;
        // both are used without a null check.
        FormMetadata form = Forms.getInstance().getFormByName(FORM_NAME);

        // The group's title ends with the number of channels, the value of its field
        RssGroupPanel channelGroup = factory.createGroup("Channels: ",
                new FieldAttribute("channel_count", null, 0, 0, false, false),
                new FieldInfo("channel_count", -1, -1));
        add(channelGroup, getDefaultGroupConstraints(0, 0, 1, 1));
        // The group itself is registered under channel_count, so that field's value reaches the
        // group's title.
        addComponent("channel_count", channelGroup, false);

        RssTable table = factory.createFieldTable(new FieldAttribute(TABLE_NAME, null, 0, 0, false, false),
                new FieldInfo(TABLE_NAME, -1, -1));
        FieldInfo rxFreqColumn = new FieldInfo("rx_freq", -1, -1);
        rxFreqColumn.setLabel("Rx Frequency (Hz)");
        table.addColumn(new FieldAttribute("rx_freq", "UUUUUUUUU", 9, 0, false, true), rxFreqColumn,
                VermontViewType.INTEGER_FIELD);
        FieldInfo ratedDeviationColumn = new FieldInfo("rated_deviation", -1, -1);
        ratedDeviationColumn.setLabel("Rated Deviation (Hz)");
        table.addColumn(new FieldAttribute("rated_deviation", "UUUU", 4, 0, false, true), ratedDeviationColumn,
                VermontViewType.INTEGER_FIELD);
        // The region sizes the table, and its row count places the startup channel below it.
        ScrollableRegion region = form.getScrollableRegion(TABLE_NAME);
        channelGroup.add(table, getDefaultFieldTableConstraints(region, 0, 0));
        addComponent(TABLE_NAME, table);

        // The startup channel: a number field in a list whose buttons perform "up" and "down"
        Integer[] gridy = { new Integer(region.getRegionRows()) };
        RssLabel startupChannelLabel = factory.createLabel("Startup Channel");
        RssNumberTextField startupChannel = factory.createNumberField(
                new FieldAttribute("startup_channel", "UU", 2, 0, false, true),
                new FieldInfo("startup_channel", -1, -1), null, null);
        JPanel startupChannelList = factory.createListField(startupChannel, "up", "down", startupChannelLabel, null);
        addMultipleFields(channelGroup, gridy, startupChannelLabel, new JComponent[] { startupChannelList }, 0);
        addComponent("startup_channel", startupChannelList, true, false);
        addComponent("startup_channel", startupChannel, false, true);

        // Form buttons
        ButtonActionInfo[] buttons = form.getButtons();
        for (int i = 0; i < buttons.length; i++) {
            ButtonActionInfo info = buttons[i];
            // The second argument is null, so no code object is joined to these buttons.
            RssFormActionButton button = factory.createFormActionButton(info, null);
            button.setMargin(BUTTON_MARGIN);
            addButtonInPanel(button);
            addButton(info.getActionName(), button);
        }
        // The help button goes in the panel but, unlike the form buttons, is not registered by
        // action name.
        RssButton helpButton = factory.createHelpButton(new ButtonActionInfo("help", "Help", true, true), HELP_KEYWORD);
        helpButton.setMargin(BUTTON_MARGIN);
        addButtonInPanel(helpButton);

        add(buttonPanel, getDefaultButtonPanelConstraints(0, 1));

        setFirstFocusableComponent(table);
    }
}
