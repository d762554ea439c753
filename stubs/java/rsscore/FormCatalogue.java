/*
 * Part of the stand-in for the native RSS core library "rsscore" (see CoreStandIn): the catalogue
 * of the configuration forms the core offers, with the rules of their fields (labels, units, help
 * tags, tooltips, choices, ranges, protection) and their action buttons. The program's side of
 * the same forms is rss.metadatainfo.Forms and rss.gui.configuration.<name>ConfigWindow.
 *
 * DSTCG  Station Configuration (base station and comparator codeplugs)
 *        system_type (choice), wireline (display only), station_name (text), astro (check box,
 *        base station only), accounting_date (date), accounting_time (time);
 *        buttons validate_config, clear_accounting
 * DCHAN  Channel Information (base station codeplugs)
 *        channel_count (group title, the number of channels), startup_channel (list, actions up
 *        and down), channel_data_array (table of channel_info.channel_data_array, columns rx_freq
 *        and rated_deviation, 4 rows a page); buttons add, delete, previous, next
 */
package rsscore;

final class FormCatalogue {

    enum Kind {
        CHOICE, TEXT, NUMBER, BOOLEAN, DATE, TIME, LABEL, GROUP, LIST, TABLE
    }

    static final class Field {
        final String name;
        final Kind kind;
        /** The codeplug field (the array, for a table); null for a value the core derives. */
        final String path;
        final String label;
        final String unit;
        final String helpTag;
        final String toolTip;
        final String defaultValue;
        String[] choices;
        int min;
        int max;
        int maxLength;
        boolean isProtected;
        boolean stationOnly;
        Field[] columns;

        Field(String name, Kind kind, String path, String label, String unit, String helpTag,
                String toolTip, String defaultValue) {
            this.name = name;
            this.kind = kind;
            this.path = path;
            this.label = label;
            this.unit = unit;
            this.helpTag = helpTag;
            this.toolTip = toolTip;
            this.defaultValue = defaultValue;
        }

        /** Whether a codeplug of that kind shows the field. */
        boolean shownFor(boolean comparator) {
            return !(stationOnly && comparator);
        }
    }

    static final class Form {
        final String name;
        final String label;
        final boolean forComparator;
        final Field[] fields;
        final String[] buttons;

        Form(String name, String label, boolean forComparator, Field[] fields, String[] buttons) {
            this.name = name;
            this.label = label;
            this.forComparator = forComparator;
            this.fields = fields;
            this.buttons = buttons;
        }

        /** Whether the catalogue offers the form for a codeplug of that kind. */
        boolean offeredFor(boolean comparator) {
            return forComparator || !comparator;
        }

        Field field(String fieldName) {
            for (Field field : fields) {
                if (field.name.equals(fieldName)) {
                    return field;
                }
            }
            return null;
        }
    }

    static final String[] SYSTEM_TYPES = {
        "CONVENTIONAL", "INTELLIREPEATER 6.0", "INTELLIREPEATER 3.0/3.5", "INTELLIREPEATER 2.0.3/2.7E",
        "LOCAL TRUNKING", "WIDE TRUNKING", "TRUNKING (6809 SMARTNET)", "TRUNKING (6809 SMARTZONE)"
    };
    static final int MAX_CHANNELS = 16;
    static final int PAGE_ROWS = 4;

    static final Form[] FORMS = { stationConfiguration(), channelInformation() };

    private FormCatalogue() {
    }

    /**
     * @return the form, or null if the catalogue has none such for that kind of codeplug
     */
    static Form get(String formName, boolean comparator) {
        for (Form form : FORMS) {
            if (form.name.equals(formName) && form.offeredFor(comparator)) {
                return form;
            }
        }
        return null;
    }

    private static Form stationConfiguration() {
        String help = "dstcg_help";
        Field systemType = new Field("system_type", Kind.CHOICE, "DSTCG.system_type", "System Type", "", help,
                "The kind of system the station works in.", "CONVENTIONAL");
        systemType.choices = SYSTEM_TYPES;
        Field wireline = new Field("wireline", Kind.LABEL, "DSTCG.wireline", "Wireline", "", help,
                "The wireline interface of the station hardware.\nIt is read from the station by Validate Configuration.",
                "4-WIRE");
        wireline.isProtected = true;
        Field stationName = new Field("station_name", Kind.TEXT, "station_info.station_info_table.station_name",
                "Station Name", "", help, "The name of the station, up to 16 characters.", "STATION");
        stationName.maxLength = 16;
        Field astro = new Field("astro", Kind.BOOLEAN, "station_info.station_info_table.station_type.astro",
                "ASTRO Capable", "", help, "Whether the station carries ASTRO (digital) traffic.", "0");
        astro.stationOnly = true;
        Field accountingDate = new Field("accounting_date", Kind.DATE, "DSTCG.accounting_date",
                "Accounting Start Date", "", help, "The date the accounting period started (MM/DD/YYYY).", "01/01/2000");
        Field accountingTime = new Field("accounting_time", Kind.TIME, "DSTCG.accounting_time",
                "Accounting Start Time", "", help, "The time the accounting period started (HH:MM:SS).", "00:00:00");
        return new Form("DSTCG", "Station Configuration", true,
                new Field[] { systemType, wireline, stationName, astro, accountingDate, accountingTime },
                new String[] { "validate_config", "clear_accounting" });
    }

    private static Form channelInformation() {
        String help = "dchan_help";
        Field channelCount = new Field("channel_count", Kind.GROUP, null, "Channels: ", "", help,
                "The number of channels of the station.", null);
        Field startupChannel = new Field("startup_channel", Kind.LIST, "channel_info.startup_channel",
                "Startup Channel", "", help, "The channel the station starts on.", "1");
        startupChannel.min = 1;
        Field rxFreq = new Field("rx_freq", Kind.NUMBER, null, "Rx Frequency", "Hz", help,
                "The receive frequency of the channel, 0 when the channel does not use receiver 1.", "0");
        rxFreq.min = 0;
        rxFreq.max = 999999999;
        Field ratedDeviation = new Field("rated_deviation", Kind.NUMBER, null, "Rated Deviation", "Hz", help,
                "The rated deviation of the channel.", "5000");
        ratedDeviation.min = 1000;
        ratedDeviation.max = 5000;
        Field table = new Field("channel_data_array", Kind.TABLE, "channel_info.channel_data_array", "Channel",
                "", help, "The channels of the station, four to a page.", null);
        table.columns = new Field[] { rxFreq, ratedDeviation };
        return new Form("DCHAN", "Channel Information", false,
                new Field[] { channelCount, startupChannel, table },
                new String[] { "add", "delete", "previous", "next" });
    }
}
