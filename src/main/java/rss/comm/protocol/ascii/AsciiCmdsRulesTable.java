package rss.comm.protocol.ascii;

/**
 * The station's ASCII command vocabulary, read by SerialAsciiOperation through
 * AsciiCmdParsingRules.
 *
 * <p><b>ASCII_CMDS_RULES_TABLE</b> has one row per protocol key that reaches the table lookup of
 * SerialAsciiOperation.doOperation:</p>
 * <pre>
 *   { Integer protocolKey, String command, String replyPattern, String prePrompt, String prompt }
 * </pre>
 * <ul>
 * <li><i>command</i>: sent followed by a CR. Each "[%s]" token is replaced, in order, by the
 *     DataObject's parameter values 0, 1, ... (the values the caller passes).</li>
 * <li><i>replyPattern</i>: tokens searched in order in the reply; each "[%s]" takes the reply
 *     token after the last literal found into parameter slot 0, 1, ... A pattern that is just
 *     "[%s]" takes the whole reply up to the prompt into slot 0 (multi-line reports). null: the
 *     station answers with the command's echo, or nothing, before the prompt.</li>
 * <li><i>prePrompt</i>: the prompt the device is switched to (SESSION_TABLE) before sending. While a
 *     real-time session runs, only commands whose prePrompt is the session prompt are sent.</li>
 * <li><i>prompt</i>: the prompt that ends the reply.</li>
 * </ul>
 * <p>Reads are "GET NAME", answered "NAME = value ...\r\nRSS:" (one value token per "[%s]"); writes
 * are "SET NAME [%s] ..."; actions are plain verbs. The rows are ordered by protocol key; a key
 * appears once (the first row with a key wins).</p>
 *
 * <p><b>SESSION_TABLE</b> has one row per prompt named above, { String prompt, String
 * switchCommand }: the command sent at the main prompt "]-O" to reach that prompt.</p>
 */
public interface AsciiCmdsRulesTable {

    Object[][] ASCII_CMDS_RULES_TABLE = {
        // ---- front panel (status panel, during the RAP: session) ----
        {new Integer(20210), "GET FRONT_PANEL_VERSION", "FRONT_PANEL_VERSION = [%s]", "RSS:", "RSS:"},
        {new Integer(20211), "SET SQUELCH [%s]", null, "RAP:", "RAP:"},
        {new Integer(20214), "INTERCOM_ON", null, "RAP:", "RAP:"},
        {new Integer(20215), "INTERCOM_OFF", null, "RAP:", "RAP:"},
        {new Integer(20216), "SET SPEAKER_VOLUME [%s]", null, "RAP:", "RAP:"},
        {new Integer(20217), "SET SPEAKER_VOLUME [%s]", null, "RAP:", "RAP:"},
        {new Integer(20218), "GET MAX_CHANNELS", "MAX_CHANNELS = [%s]", "RSS:", "RSS:"},
        {new Integer(20219), "SET CHANNEL [%s]", null, "RAP:", "RAP:"},

        // ---- end of the real-time sessions (data key 10002) ----
        {new Integer(21009), "STOP", null, "RAP:", "RAP:"},
        {new Integer(21017), "STOP", null, "LS:", "LS:"},

        // ---- IP and physical address, device without the RSS: shell ----
        {new Integer(21020), "GET IP_ADDRESS", "IP_ADDRESS = [%s]", "CSS:", "CSS:"},
        {new Integer(21021), "GET PHYSICAL_ADDRESS", "PHYSICAL_ADDRESS = [%s]", "CSS:", "CSS:"},
        {new Integer(21022), "SET IP_ADDRESS [%s]", null, "CSS:", "CSS:"},
        {new Integer(21023), "SET PHYSICAL_ADDRESS [%s]", null, "CSS:", "CSS:"},

        {new Integer(21033), "GET DEVICE_TYPE", "DEVICE_TYPE = [%s]", "RSS:", "RSS:"},

        // ---- station identity, versions and status reports ----
        {new Integer(21150), "GET SWDL_ID", "SWDL_ID = [%s]", "RSS:", "RSS:"},
        {new Integer(21151), "GET STATION_NAME", "STATION_NAME = [%s]", "RSS:", "RSS:"},
        {new Integer(21152), "GET SERIAL_NUMBER", "SERIAL_NUMBER = [%s]", "RSS:", "RSS:"},
        {new Integer(21153), "GET DATE_TIME", "DATE_TIME = [%s]", "RSS:", "RSS:"},
        {new Integer(21154), "GET STATION_CONTROL_FW", "STATION_CONTROL_FW = [%s]", "RSS:", "RSS:"},
        {new Integer(21155), "GET STATION_EXCITER_FW", "STATION_EXCITER_FW = [%s]", "RSS:", "RSS:"},
        {new Integer(21156), "GET STATION_WIRELINE_FW", "STATION_WIRELINE_FW = [%s]", "RSS:", "RSS:"},
        {new Integer(21157), "GET CODEPLUG_VERSION", "CODEPLUG_VERSION = [%s]", "RSS:", "RSS:"},
        // multi-line reports: the whole reply (lines "ALARM n first last count message") is the value
        {new Integer(21158), "GET INTERNAL_STATUS_REPORT", "[%s]", "RSS:", "RSS:"},
        {new Integer(21159), "GET EXTERNAL_STATUS_REPORT", "[%s]", "RSS:", "RSS:"},
        {new Integer(21160), "CLEAR_INTERNAL_STATUS_REPORT", null, "RSS:", "RSS:"},
        {new Integer(21161), "CLEAR_EXTERNAL_STATUS_REPORT", null, "RSS:", "RSS:"},
        {new Integer(21162), "GET HARDWARE_VERSION", "HARDWARE_VERSION = [%s]", "RSS:", "RSS:"},
        // one report line per call, by line number, on stations that answer 21158 with ?(28)
        {new Integer(21163), "GET LEGACY_STATUS_REPORT [%s]", "[%s]", "RSS:", "RSS:"},

        // ---- station control (status panel and metering, during the RAP: session) ----
        {new Integer(21200), "START_FPM", null, "RAP:", "RAP:"},
        {new Integer(21201), "STOP_FPM", null, "RAP:", "RAP:"},
        {new Integer(21202), "ENABLE_CHANNEL", null, "RAP:", "RAP:"},
        {new Integer(21203), "DISABLE_CHANNEL", null, "RAP:", "RAP:"},
        {new Integer(21204), "DISABLE_ACCESS", null, "RAP:", "RAP:"},
        {new Integer(21205), "ENABLE_ACCESS", null, "RAP:", "RAP:"},
        {new Integer(21206), "DEKEY", null, "RAP:", "RAP:"},
        {new Integer(21207), "KEYUP", null, "RAP:", "RAP:"},

        // ---- date and time (value yyyy/MM/dd.HH:mm:ss; set with yyyy/MM/dd and HH:mm:ss) ----
        {new Integer(21300), "GET DATE_TIME", "DATE_TIME = [%s]", "RSS:", "RSS:"},
        {new Integer(21301), "SET DATE [%s]", null, "RSS:", "RSS:"},
        {new Integer(21302), "SET TIME [%s]", null, "RSS:", "RSS:"},

        // metering's access disable and enable, the same station action as 21204 and 21205
        {new Integer(21350), "DISABLE_ACCESS", null, "RAP:", "RAP:"},
        {new Integer(21351), "ENABLE_ACCESS", null, "RAP:", "RAP:"},
        // the station answers after it has restarted, at its main prompt
        {new Integer(21352), "RESET", null, "RSS:", "]-O"},
        // ACTIVE (keyed) or INACTIVE
        {new Integer(21353), "GET TX_STATE", "TX_STATE = [%s]", "RSS:", "RSS:"},

        // ---- firmware version, date and time ----
        {new Integer(21505), "GET STATION_BOOT", "STATION_BOOT = [%s] [%s] [%s]", "RSS:", "RSS:"},
        {new Integer(21506), "GET STATION_BOOT2", "STATION_BOOT2 = [%s] [%s] [%s]", "RSS:", "RSS:"},

        // ---- IP and physical address, RSS: shell ----
        {new Integer(21508), "GET IP_ADDRESS", "IP_ADDRESS = [%s]", "RSS:", "RSS:"},
        {new Integer(21509), "GET PHYSICAL_ADDRESS", "PHYSICAL_ADDRESS = [%s]", "RSS:", "RSS:"},

        // ---- metering modules (during the RAP: session; readings come as session lines) ----
        {new Integer(21550), "METER_STATION_CONTROL", null, "RAP:", "RAP:"},
        {new Integer(21552), "METER_EXCITER_PA", null, "RAP:", "RAP:"},
        {new Integer(21554), "METER_RECEIVER1", null, "RAP:", "RAP:"},
        {new Integer(21556), "METER_POWER_SUPPLY", null, "RAP:", "RAP:"},
        {new Integer(21558), "METER_UHSO", null, "RAP:", "RAP:"},
        {new Integer(21560), "PA_TEST_ON", null, "RAP:", "RAP:"},
        {new Integer(21561), "PA_TEST_OFF", null, "RAP:", "RAP:"},
        {new Integer(21562), "STOP_METERING", null, "RAP:", "RAP:"},
        {new Integer(21563), "METER_RECEIVER2", null, "RAP:", "RAP:"},
        // ON or OFF
        {new Integer(21565), "GET PA_TEST", "PA_TEST = [%s]", "RSS:", "RSS:"},

        {new Integer(21704), "SET IP_ADDRESS [%s]", null, "RSS:", "RSS:"},
        {new Integer(21705), "SET PHYSICAL_ADDRESS [%s]", null, "RSS:", "RSS:"},

        // the firmware versions of 21154 and 21156 with their date and time
        {new Integer(21902), "GET STATION_CONTROL_FW", "STATION_CONTROL_FW = [%s] [%s] [%s]", "RSS:", "RSS:"},
        {new Integer(21903), "GET STATION_WIRELINE_FW", "STATION_WIRELINE_FW = [%s] [%s] [%s]", "RSS:", "RSS:"},

        // ---- station password: ENABLED or DISABLED; set with current, new, confirmed new ----
        {new Integer(21950), "GET PASSWORD_STATE", "PASSWORD_STATE = [%s]", "RSS:", "RSS:"},
        {new Integer(21951), "SET PASSWORD [%s] [%s] [%s]", null, "RSS:", "RSS:"},

        // ---- software download: file info (version date time), bpid token, flash mode ----
        {new Integer(22050), "GET_FILE_INFO [%s]", "FILE_INFO = [%s] [%s] [%s]", "RSS:", "RSS:"},
        {new Integer(22051), "DECRYPT [%s]", null, "RSS:", "RSS:"},
        // mode, timestamp, baud rate; answered with the device's and the PC's SLIP address
        {new Integer(22052), "SWDL [%s] [%s] [%s]", "SWDL = [%s] [%s] [%s]", "RSS:", "RSS:"},

        // ---- station enable/disable tool; status is a hex word ----
        {new Integer(22250), "GET STATION_STATUS", "STATION_STATUS = [%s]", "RSS:", "RSS:"},
        {new Integer(22251), "ENABLE_STATION", null, "RSS:", "RSS:"},
        {new Integer(22252), "DISABLE_STATION", null, "RSS:", "RSS:"},

        // ---- comparator fan test: success is an empty answer, so the whole reply is the value ----
        {new Integer(22300), "FAN_ON", "[%s]", "RSS:", "RSS:"},
        {new Integer(22301), "FAN_AUTO", "[%s]", "RSS:", "RSS:"},

        // ---- comparator local status: mode EXPANDED/..., chassis PRIMARY/...; the rest during
        //      the LS: session, with results as session lines ----
        {new Integer(22450), "GET COMPARATOR_MODE", "COMPARATOR_MODE = [%s]", "RSS:", "RSS:"},
        {new Integer(22451), "GET CHASSIS_NUMBER", "CHASSIS_NUMBER = [%s]", "RSS:", "RSS:"},
        {new Integer(22452), "LINK_DELAYS", null, "LS:", "LS:"},
        {new Integer(22453), "LCM_ON", null, "LS:", "LS:"},
        {new Integer(22454), "LCM_OFF", null, "LS:", "LS:"},
        {new Integer(22455), "FORCE_VOTE_ON [%s]", null, "LS:", "LS:"},
        {new Integer(22456), "FORCE_VOTE_OFF [%s]", null, "LS:", "LS:"},
        {new Integer(22457), "VOTE_DISABLE_ON [%s]", null, "LS:", "LS:"},
        {new Integer(22458), "VOTE_DISABLE_OFF [%s]", null, "LS:", "LS:"},

        // ---- shared by the alignment tabs and the ASTRO test pattern ----
        {new Integer(23000), "GET TX_FREQUENCY", "TX_FREQUENCY = [%s]", "RSS:", "RSS:"},
        {new Integer(23001), "SET TX_FREQUENCY [%s]", null, "RSS:", "RSS:"},
        {new Integer(23002), "SET TX_POWER [%s]", null, "RSS:", "RSS:"},
        {new Integer(23003), "KEYUP", null, "RSS:", "RSS:"},
        {new Integer(23004), "DEKEY", null, "RSS:", "RSS:"},
        {new Integer(23005), "TEST_TONE_OFF", null, "RSS:", "RSS:"},
        // ---- reference oscillator; 23021-23023 are the "exit external reference" requests 74, 75, 76 ----
        {new Integer(23010), "SET REFERENCE [%s]", null, "RSS:", "RSS:"},
        {new Integer(23011), "GET PEND_VALUE", "PEND_VALUE = [%s]", "RSS:", "RSS:"},
        {new Integer(23012), "GET UHSO_PEND_VALUE", "UHSO_PEND_VALUE = [%s]", "RSS:", "RSS:"},
        {new Integer(23013), "GET PEND_STATUS", "PEND_STATUS = [%s]", "RSS:", "RSS:"},
        {new Integer(23014), "PEND_DOWN [%s]", null, "RSS:", "RSS:"},
        {new Integer(23015), "PEND_UP [%s]", null, "RSS:", "RSS:"},
        {new Integer(23016), "PEND_AUTO", null, "RSS:", "RSS:"},
        {new Integer(23017), "SAVE_REFERENCE", null, "RSS:", "RSS:"},
        {new Integer(23018), "UHSO_WARM", null, "RSS:", "RSS:"},
        {new Integer(23020), "ABORT_AUTO_NET", null, "RSS:", "RSS:"},
        {new Integer(23021), "EXIT_EXT_REFERENCE 5MHZ", null, "RSS:", "RSS:"},
        {new Integer(23022), "EXIT_EXT_REFERENCE 10MHZ", null, "RSS:", "RSS:"},
        {new Integer(23023), "EXIT_EXT_REFERENCE UHSO", null, "RSS:", "RSS:"},
        // ---- battery equalization: ON or OFF; battery type NONE, ... ----
        {new Integer(23030), "GET BATTERY_EQUALIZATION", "BATTERY_EQUALIZATION = [%s]", "RSS:", "RSS:"},
        {new Integer(23031), "GET BATTERY_TYPE", "BATTERY_TYPE = [%s]", "RSS:", "RSS:"},
        {new Integer(23032), "SET BATTERY_EQUALIZATION ON", null, "RSS:", "RSS:"},
        {new Integer(23033), "SET BATTERY_EQUALIZATION OFF", null, "RSS:", "RSS:"},
        // ---- power output ----
        {new Integer(23040), "PA_INIT", null, "RSS:", "RSS:"},
        {new Integer(23041), "ADJUST_POWER [%s] [%s]", null, "RSS:", "RSS:"},
        {new Integer(23042), "SAVE_POWER [%s]", null, "RSS:", "RSS:"},
        // ---- reference modulation compensation ----
        {new Integer(23050), "GET REFMOD_VCO1_FREQUENCY", "REFMOD_VCO1_FREQUENCY = [%s]", "RSS:", "RSS:"},
        {new Integer(23051), "GET REFMOD_VCO2_FREQUENCY", "REFMOD_VCO2_FREQUENCY = [%s]", "RSS:", "RSS:"},
        {new Integer(23052), "GET REFMOD_VALUE", "REFMOD_VALUE = [%s]", "RSS:", "RSS:"},
        {new Integer(23053), "REFMOD_UP [%s]", null, "RSS:", "RSS:"},
        {new Integer(23054), "REFMOD_DOWN [%s]", null, "RSS:", "RSS:"},
        {new Integer(23055), "SAVE_REFMOD", null, "RSS:", "RSS:"},
        {new Integer(23056), "EEP_REFMOD -1", null, "RSS:", "RSS:"},
        // ---- RX wireline, line 2 ----
        {new Integer(23060), "GET RX_WIRELINE2_LEVEL", "RX_WIRELINE2_LEVEL = [%s]", "RSS:", "RSS:"},
        {new Integer(23061), "GET RX_WIRELINE2_LOW_BOOST", "RX_WIRELINE2_LOW_BOOST = [%s]", "RSS:", "RSS:"},
        {new Integer(23062), "GET RX_WIRELINE2_HIGH_BOOST", "RX_WIRELINE2_HIGH_BOOST = [%s]", "RSS:", "RSS:"},
        {new Integer(23063), "GET RX_WIRELINE2_HIGH_BOOST_FREQ", "RX_WIRELINE2_HIGH_BOOST_FREQ = [%s]", "RSS:", "RSS:"},
        {new Integer(23064), "GET RX_WIRELINE2_STATUS_TONE", "RX_WIRELINE2_STATUS_TONE = [%s]", "RSS:", "RSS:"},
        {new Integer(23065), "GET RX_WIRELINE2_ALERT_TONE", "RX_WIRELINE2_ALERT_TONE = [%s]", "RSS:", "RSS:"},
        {new Integer(23066), "SET RX_WIRELINE2_LEVEL [%s]", null, "RSS:", "RSS:"},
        {new Integer(23067), "SET RX_WIRELINE2_LOW_BOOST [%s]", null, "RSS:", "RSS:"},
        {new Integer(23068), "SET RX_WIRELINE2_HIGH_BOOST [%s]", null, "RSS:", "RSS:"},
        {new Integer(23069), "SET RX_WIRELINE2_HIGH_BOOST_FREQ [%s]", null, "RSS:", "RSS:"},
        {new Integer(23070), "SET RX_WIRELINE2_STATUS_TONE [%s]", null, "RSS:", "RSS:"},
        {new Integer(23071), "SET RX_WIRELINE2_ALERT_TONE [%s]", null, "RSS:", "RSS:"},
        {new Integer(23072), "RX_WIRELINE2_TONE 1KHZ", null, "RSS:", "RSS:"},
        {new Integer(23073), "RX_WIRELINE2_TONE LOW_BOOST", null, "RSS:", "RSS:"},
        {new Integer(23074), "RX_WIRELINE2_TONE HIGH_BOOST", null, "RSS:", "RSS:"},
        {new Integer(23075), "RX_WIRELINE2_TONE STATUS", null, "RSS:", "RSS:"},
        {new Integer(23076), "RX_WIRELINE2_TONE_FREQUENCY [%s]", null, "RSS:", "RSS:"},
        {new Integer(23077), "RX_WIRELINE2_TONE OFF", null, "RSS:", "RSS:"},
        {new Integer(23078), "SAVE_RX_WIRELINE2", null, "RSS:", "RSS:"},
        // ---- RX wireline, line 4 ----
        {new Integer(23080), "GET RX_WIRELINE4_LEVEL", "RX_WIRELINE4_LEVEL = [%s]", "RSS:", "RSS:"},
        {new Integer(23081), "GET RX_WIRELINE4_LOW_BOOST", "RX_WIRELINE4_LOW_BOOST = [%s]", "RSS:", "RSS:"},
        {new Integer(23082), "GET RX_WIRELINE4_HIGH_BOOST", "RX_WIRELINE4_HIGH_BOOST = [%s]", "RSS:", "RSS:"},
        {new Integer(23083), "GET RX_WIRELINE4_HIGH_BOOST_FREQ", "RX_WIRELINE4_HIGH_BOOST_FREQ = [%s]", "RSS:", "RSS:"},
        {new Integer(23084), "GET RX_WIRELINE4_STATUS_TONE", "RX_WIRELINE4_STATUS_TONE = [%s]", "RSS:", "RSS:"},
        {new Integer(23085), "GET RX_WIRELINE4_ALERT_TONE", "RX_WIRELINE4_ALERT_TONE = [%s]", "RSS:", "RSS:"},
        {new Integer(23086), "SET RX_WIRELINE4_LEVEL [%s]", null, "RSS:", "RSS:"},
        {new Integer(23087), "SET RX_WIRELINE4_LOW_BOOST [%s]", null, "RSS:", "RSS:"},
        {new Integer(23088), "SET RX_WIRELINE4_HIGH_BOOST [%s]", null, "RSS:", "RSS:"},
        {new Integer(23089), "SET RX_WIRELINE4_HIGH_BOOST_FREQ [%s]", null, "RSS:", "RSS:"},
        {new Integer(23090), "SET RX_WIRELINE4_STATUS_TONE [%s]", null, "RSS:", "RSS:"},
        {new Integer(23091), "SET RX_WIRELINE4_ALERT_TONE [%s]", null, "RSS:", "RSS:"},
        {new Integer(23092), "RX_WIRELINE4_TONE 1KHZ", null, "RSS:", "RSS:"},
        {new Integer(23093), "RX_WIRELINE4_TONE LOW_BOOST", null, "RSS:", "RSS:"},
        {new Integer(23094), "RX_WIRELINE4_TONE HIGH_BOOST", null, "RSS:", "RSS:"},
        {new Integer(23095), "RX_WIRELINE4_TONE STATUS", null, "RSS:", "RSS:"},
        {new Integer(23096), "RX_WIRELINE4_TONE_FREQUENCY [%s]", null, "RSS:", "RSS:"},
        {new Integer(23097), "RX_WIRELINE4_TONE OFF", null, "RSS:", "RSS:"},
        {new Integer(23098), "SAVE_RX_WIRELINE4", null, "RSS:", "RSS:"},
        // ---- TX wireline ----
        {new Integer(23100), "GET TX_WIRELINE_LEVEL_LINE1", "TX_WIRELINE_LEVEL_LINE1 = [%s]", "RSS:", "RSS:"},
        {new Integer(23101), "GET TX_WIRELINE_LEVEL_LINE3", "TX_WIRELINE_LEVEL_LINE3 = [%s]", "RSS:", "RSS:"},
        {new Integer(23102), "SET TX_WIRELINE_LEVEL_LINE1 [%s]", null, "RSS:", "RSS:"},
        {new Integer(23103), "SET TX_WIRELINE_LEVEL_LINE3 [%s]", null, "RSS:", "RSS:"},
        {new Integer(23104), "CALIBRATE_TX_WIRELINE LINE1", null, "RSS:", "RSS:"},
        {new Integer(23105), "CALIBRATE_TX_WIRELINE LINE3", null, "RSS:", "RSS:"},
        // ---- TX deviation: four deviations in Hz; a KEYUP_FREQn read keys the station on frequency n and answers its frequency ----
        {new Integer(23110), "GET TX_DEVIATION", "TX_DEVIATION = [%s] [%s] [%s] [%s]", "RSS:", "RSS:"},
        {new Integer(23111), "SET TX_DEVIATION [%s] [%s] [%s] [%s]", null, "RSS:", "RSS:"},
        {new Integer(23112), "SAVE_TX_DEVIATION", null, "RSS:", "RSS:"},
        {new Integer(23113), "GET KEYUP_FREQ1", "KEYUP_FREQ1 = [%s]", "RSS:", "RSS:"},
        {new Integer(23114), "GET KEYUP_FREQ2", "KEYUP_FREQ2 = [%s]", "RSS:", "RSS:"},
        {new Integer(23115), "GET KEYUP_FREQ3", "KEYUP_FREQ3 = [%s]", "RSS:", "RSS:"},
        {new Integer(23116), "GET KEYUP_FREQ4", "KEYUP_FREQ4 = [%s]", "RSS:", "RSS:"},
        {new Integer(23117), "EEP_TX_DEVIATION -1", null, "RSS:", "RSS:"},
        // ---- RSSI calibration and squelch: channel, receive frequencies in Hz ----
        {new Integer(23120), "GET CURRENT_CHANNEL", "CURRENT_CHANNEL = [%s]", "RSS:", "RSS:"},
        {new Integer(23121), "GET RX1_FREQUENCY", "RX1_FREQUENCY = [%s]", "RSS:", "RSS:"},
        {new Integer(23122), "GET RX2_FREQUENCY", "RX2_FREQUENCY = [%s]", "RSS:", "RSS:"},
        {new Integer(23123), "SET CHANNEL [%s]", null, "RSS:", "RSS:"},
        {new Integer(23124), "RSSI_CALIBRATE [%s]", null, "RSS:", "RSS:"},
        // ---- squelch adjust: mode NORMAL or CSQ, level 0-127 ----
        {new Integer(23130), "GET SQUELCH_MODE", "SQUELCH_MODE = [%s]", "RSS:", "RSS:"},
        {new Integer(23131), "GET SQUELCH_LEVEL", "SQUELCH_LEVEL = [%s]", "RSS:", "RSS:"},
        {new Integer(23132), "SET SQUELCH_MODE NORMAL", null, "RSS:", "RSS:"},
        {new Integer(23133), "SET SQUELCH_MODE CSQ", null, "RSS:", "RSS:"},
        {new Integer(23134), "SQUELCH_OPEN", null, "RSS:", "RSS:"},
        {new Integer(23135), "SQUELCH_TIGHT", null, "RSS:", "RSS:"},
        {new Integer(23136), "SQUELCH_UP [%s]", null, "RSS:", "RSS:"},
        {new Integer(23137), "SQUELCH_DOWN [%s]", null, "RSS:", "RSS:"},
        {new Integer(23138), "SAVE_SQUELCH", null, "RSS:", "RSS:"},
        // ---- TDATA calibration ----
        {new Integer(23140), "TDATA", null, "RSS:", "RSS:"},
        {new Integer(23141), "TDATA_CALIBRATE", null, "RSS:", "RSS:"},
        // ---- ASTRO simulcast test pattern: launch time offset ----
        {new Integer(23150), "GET LAUNCH_TIME_OFFSET", "LAUNCH_TIME_OFFSET = [%s]", "RSS:", "RSS:"},
        {new Integer(23151), "SET LAUNCH_TIME_OFFSET [%s]", null, "RSS:", "RSS:"},
        {new Integer(23152), "SAVE_LAUNCH_TIME_OFFSET", null, "RSS:", "RSS:"},
        {new Integer(23153), "SIMULCAST_TEST_PATTERN START", null, "RSS:", "RSS:"},
        {new Integer(23154), "SIMULCAST_TEST_PATTERN STOP", null, "RSS:", "RSS:"},
        {new Integer(23155), "RESET_LAUNCH_TIME_OFFSET", null, "RSS:", "RSS:"},
        // ---- test and measurement: a BER request answers RSSI then BER; tones STD_DEV, LOW_DEV, V52, C4FM, OFF ----
        {new Integer(23400), "GET BER [%s] [%s] [%s] [%s] [%s]", "BER = [%s] [%s]", "RSS:", "RSS:"},
        {new Integer(23401), "GET RSSI [%s] [%s] [%s]", "RSSI = [%s]", "RSS:", "RSS:"},
        {new Integer(23402), "GET ASTRO_TONE", "ASTRO_TONE = [%s]", "RSS:", "RSS:"},
        {new Integer(23403), "SET ASTRO_TONE [%s]", null, "RSS:", "RSS:"},
        {new Integer(23404), "SET ASTRO_TONE OFF", null, "RSS:", "RSS:"},
        {new Integer(23405), "GET V52", "V52 = [%s]", "RSS:", "RSS:"},
        {new Integer(23406), "SET V52 ON", null, "RSS:", "RSS:"},
        {new Integer(23407), "SET V52 OFF", null, "RSS:", "RSS:"},
        // ---- comparator software version: control card number, then per card (and wireline board 1-8) ----
        {new Integer(23500), "GET CONTROL_CARD_ID", "CONTROL_CARD_ID = [%s]", "RSS:", "RSS:"},
        {new Integer(23501), "GET CC_SW_VERSION [%s]", "CC_SW_VERSION = [%s]", "RSS:", "RSS:"},
        {new Integer(23502), "GET BOOT1_VERSION [%s]", "BOOT1_VERSION = [%s]", "RSS:", "RSS:"},
        {new Integer(23503), "GET BOOT2_VERSION [%s]", "BOOT2_VERSION = [%s]", "RSS:", "RSS:"},
        {new Integer(23504), "GET CC_PART_NUMBER [%s]", "CC_PART_NUMBER = [%s]", "RSS:", "RSS:"},
        {new Integer(23505), "GET BOOT1_PART_NUMBER [%s]", "BOOT1_PART_NUMBER = [%s]", "RSS:", "RSS:"},
        {new Integer(23506), "GET BOOT2_PART_NUMBER [%s]", "BOOT2_PART_NUMBER = [%s]", "RSS:", "RSS:"},
        {new Integer(23507), "GET BACKPLANE_ID", "BACKPLANE_ID = [%s]", "RSS:", "RSS:"},
        {new Integer(23508), "GET WL_BOOT_VERSION [%s] [%s]", "WL_BOOT_VERSION = [%s]", "RSS:", "RSS:"},
        {new Integer(23509), "GET WL_VERSION [%s] [%s]", "WL_VERSION = [%s]", "RSS:", "RSS:"},
        {new Integer(23510), "GET WL_BOOT_PART_NUMBER [%s] [%s]", "WL_BOOT_PART_NUMBER = [%s]", "RSS:", "RSS:"},
        {new Integer(23511), "GET WL_PART_NUMBER [%s] [%s]", "WL_PART_NUMBER = [%s]", "RSS:", "RSS:"},

        // ---- end of the DEBUG> session (data key 10002) ----
        {new Integer(25002), "STOP", null, "DEBUG>", "DEBUG>"},
    };

    /**
     * Every prompt used in the prePrompt or prompt column above needs a row here. A command is
     * sent only after the device has been switched to its prePrompt, and a prompt missing here has
     * no switch command. These strings are the same ones the rows above use, so a prompt renamed
     * in one table must be renamed in the other. The switch commands are sent at ]-O, so going
     * from one session prompt to another passes through the main prompt.
     */
    Object[][] SESSION_TABLE = {
        {"]-O", "EXIT"},
        {"RSS:", "DORSS"},
        {"RAP:", "RAP"},
        {"LS:", "LS"},
        {"DEBUG>", "DEBUG"},
        {"CSS:", "CSS"},
    };
}
