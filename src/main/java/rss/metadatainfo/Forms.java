package rss.metadatainfo;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Knows the FormMetadata of every configuration form the program ships, by form name. The form
 * names are those the core gives as menu items; each has a
 * <code>rss.gui.configuration.&lt;name&gt;ConfigWindow</code>.
 * <p>A form is added by one private method that builds its FormMetadata, called once from the
 * constructor through <code>addForm</code>. This class does not touch the core, since it is made
 * before the core library is loaded.</p>
 */
public class Forms {

    private static Logger log = Logger.getLogger(Forms.class.getName());

    /**
     * Made lazily by getInstance, which is synchronized so two threads never build two instances.
     */
    private static Forms m_instance;

    /** Form name to FormMetadata. */
    private final Hashtable<String, FormMetadata> m_forms = new Hashtable<String, FormMetadata>();

    private Forms() {
        if (log.isDebugEnabled())
            log.debug("Forms");
        // One line per shipped form: addForm(createXxxForm());
        addForm(createDstcgForm());
        addForm(createDchanForm());
    }

    public static synchronized Forms getInstance() {
        if (m_instance == null) {
            m_instance = new Forms();
        }
        return m_instance;
    }

    /**
     * @return the form of that name, the same object on every call, or null if it is unknown
     */
    public FormMetadata getFormByName(String formName) {
        // Hashtable.get throws on a null key, so formName must not be null.
        FormMetadata form = m_forms.get(formName);
        if (form == null) {
            log.error("Unknown form [" + formName + "]");
        }
        return form;
    }

    /**
     * Station Configuration: the system fields and the accounting start, with the buttons that
     * validate the hardware configuration against the station and clear its accounting.
     */
    private FormMetadata createDstcgForm() {
        // No tables, so the cell walk of this form gives no cells.
        return new FormMetadata("DSTCG",
                new String[] { "system_type", "wireline", "station_name", "astro", "accounting_date",
                        "accounting_time" },
                new ScrollableRegion[0],
                new ButtonActionInfo[] {
                        new ButtonActionInfo("validate_config", "Validate Configuration", true, true),
                        new ButtonActionInfo("clear_accounting", "Clear Accounting", true, true) });
    }

    /**
     * Channel Information: the channel count (a group title), the startup channel list and the
     * table of the channels (channel_info.channel_data_array) with its page buttons.
     */
    private FormMetadata createDchanForm() {
        // One table of two columns taking 4 grid rows; its field channel_data_array must not be
        // among the plain names.
        return new FormMetadata("DCHAN",
                new String[] { "channel_count", "startup_channel" },
                new ScrollableRegion[] {
                        new ScrollableRegion("channel_data_array", new String[] { "rx_freq", "rated_deviation" }, 4) },
                new ButtonActionInfo[] {
                        new ButtonActionInfo("add", "Add Channel", true, true),
                        new ButtonActionInfo("delete", "Delete Channel", true, true),
                        new ButtonActionInfo("previous", "Previous", true, true),
                        new ButtonActionInfo("next", "Next", true, true) });
    }

    private void addForm(FormMetadata form) {
        // put overwrites, so a second form of the same name replaces the first.
        m_forms.put(form.getFormName(), form);
    }
}
