/*
 * Stand-in for the native RSS core library "rsscore": the codeplug data store, the form engine and
 * the codeplug transfer that the program reaches through rss.bridge.BridgeInitializers,
 * rss.bridge.DataStoreIf and rss.bridge.BridgeController.
 *
 * stubs/native/rsscore.c implements every native method of those three classes by calling the
 * static method of the same name and signature here. This class keeps one codeplug in memory
 * (Codeplug), the form catalogue (FormCatalogue), the open form (FormSession) and the registered
 * OutputModuleIf and DevHandlerIf. Archives are its own plain properties text (see Codeplug).
 * beginForm calls fmProc.fm_proc() on the calling thread and returns once the form has ended.
 * Default codeplugs to open ship as stubs/codeplugs/station.cp and stubs/codeplugs/comparator.cp.
 *
 * Transfer commands sent to the station through DevHandlerIf.sendCommand, after connect() and
 * changePrompt("DORSS", "RSS:") (the station then shows the prompt "RSS:"); for the form actions
 * the program has connected already, and for validate_config changed the prompt too:
 *   CP_READ                  the station answers with its whole codeplug, one line
 *                            "<key> = <value>" per entry (keys as described in Codeplug:
 *                            codeplug.*, header.*, array.*, cp.*), then its prompt
 *   CP_ERASE                 the station drops its codeplug entries; it echoes the command
 *   CP_WRITE <key> <value>   the station stores the value (the rest of the line, may be empty or
 *                            hold spaces) under the key; it echoes the command
 *   CLEAR_ACCOUNTING         the station clears its accounting; it echoes the command
 * A reply holding "?(n)" is the station's error n (DevHandlerIf passes such a reply on with no
 * error of its own).
 * Reading from the station is CP_READ; writing is CP_ERASE, then one CP_WRITE per entry; the
 * form action validate_config uses CP_READ, clear_accounting uses CLEAR_ACCOUNTING.
 */
package rsscore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rss.bridge.ArchiveAttributes;
import rss.bridge.ButtonItem;
import rss.bridge.CodeplugVersionInformation;
import rss.bridge.DevHandlerIf;
import rss.bridge.FmProcIf;
import rss.bridge.MenuItem;
import rss.bridge.OutputModuleIf;
import rss.bridge.RssInformation;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.RssCoreException;
import rsscore.FormCatalogue.Field;
import rsscore.FormCatalogue.Form;
import rsscore.FormCatalogue.Kind;

public final class CoreStandIn {

    static final String LATEST_CODEPLUG_VERSION = "20.28.00";
    static final int MAX_CODEPLUG_SIZE = 65536;
    private static final String HARDWARE_PREFIX = "station_info.station_info_table.hardware_configuration.";
    private static final Pattern STATION_ERROR = Pattern.compile("\\?\\((\\d+)\\)");

    /** Guards the state below; never held while calling out to the program. */
    private static final Object LOCK = new Object();
    private static OutputModuleIf outputModule;
    private static DevHandlerIf devHandler;
    private static Codeplug codeplug;
    private static FormSession session;

    private CoreStandIn() {
    }

    // ================================================================== BridgeInitializers

    public static void setOutputModule(OutputModuleIf module) {
        synchronized (LOCK) {
            outputModule = module;
        }
    }

    public static void setDeviceHandler(DevHandlerIf handler) {
        synchronized (LOCK) {
            devHandler = handler;
        }
    }

    // ================================================================== DataStoreIf

    public static MenuItem[] getMenuItems() {
        synchronized (LOCK) {
            if (codeplug == null) {
                return null;
            }
            List<MenuItem> items = new ArrayList<MenuItem>();
            for (Form form : FormCatalogue.FORMS) {
                if (form.offeredFor(codeplug.comparator)) {
                    items.add(new MenuItem(form.name, form.label, true, true));
                }
            }
            return items.toArray(new MenuItem[items.size()]);
        }
    }

    public static boolean isComparatorCPLoaded() {
        synchronized (LOCK) {
            return codeplug != null && codeplug.comparator;
        }
    }

    public static FieldInfo getConfigurationField(String fieldName, int row, int column) {
        synchronized (LOCK) {
            return session == null ? null : session.fieldInfo(fieldName, row, column);
        }
    }

    public static String getCodeplugFieldValue(String fieldName) {
        synchronized (LOCK) {
            return codeplug == null ? null : codeplug.get(fieldName);
        }
    }

    public static String getIndexedCodeplugFieldValue(int rowIndex, String fieldName) {
        synchronized (LOCK) {
            return codeplug == null ? null : codeplug.getIndexed(rowIndex, fieldName);
        }
    }

    /**
     * Unlike the getter, whose callers walk the rows from 1, the row here counts from 0: its
     * caller stores port n of the comparator (from 1) in entry n - 1.
     */
    public static boolean setIndexedCodeplugFieldValue(int rowIndex, String fieldName, String value) {
        synchronized (LOCK) {
            return codeplug != null && codeplug.setIndexed(rowIndex + 1, fieldName, value);
        }
    }

    public static String getFormFieldValue(String formName, String fieldName) throws RssCoreException {
        synchronized (LOCK) {
            if (codeplug == null) {
                throw new RssCoreException("No codeplug is loaded");
            }
            Form form = FormCatalogue.get(formName, codeplug.comparator);
            Field field = form == null ? null : form.field(fieldName);
            String value = (field == null || field.path == null) ? null : codeplug.get(field.path);
            if (value == null) {
                throw new RssCoreException("No field " + formName + "/" + fieldName + " in the codeplug");
            }
            return FormSession.shown(field, value);
        }
    }

    public static ButtonItem[] getButtonItems(String formName) {
        synchronized (LOCK) {
            if (session != null && session.form.name.equals(formName)) {
                return session.buttons();
            }
            Form form = codeplug == null ? null : FormCatalogue.get(formName, codeplug.comparator);
            if (form == null) {
                return null;
            }
            ButtonItem[] items = new ButtonItem[form.buttons.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = new ButtonItem(form.buttons[i], true, true);
            }
            return items;
        }
    }

    public static CodeplugVersionInformation getVersionInfo() {
        synchronized (LOCK) {
            return new CodeplugVersionInformation(codeplug == null ? null : codeplug.version, LATEST_CODEPLUG_VERSION);
        }
    }

    public static RssInformation getRssInformation() {
        return new RssInformation("Radio Service Software", "rsscore stand-in 1.0");
    }

    public static ArchiveAttributes getCodeplugAttributes() {
        synchronized (LOCK) {
            return codeplug == null ? null : codeplug.attributes();
        }
    }

    public static int getCodeplugSize() {
        synchronized (LOCK) {
            return codeplug == null ? 0 : codeplug.size();
        }
    }

    public static int getMaxCodeplugSize() {
        return MAX_CODEPLUG_SIZE;
    }

    public static String getLatestCodeplugVersion() {
        return LATEST_CODEPLUG_VERSION;
    }

    // ================================================================== BridgeController: files

    public static int loadConfigurationFromFile(String fileName, String dirPath) {
        File file = new File(dirPath, fileName);
        Codeplug loaded;
        try {
            loaded = Codeplug.read(file);
        } catch (IOException | RuntimeException e) {
            boolean kept;
            synchronized (LOCK) {
                kept = codeplug != null;
            }
            popup("Unable to open the codeplug archive " + file.getName() + ".", e.getMessage());
            return kept ? -8 : -1;
        }
        synchronized (LOCK) {
            codeplug = loaded;
        }
        return 0;
    }

    public static int saveConfigurationToFile(String fileName, String dirPath, ArchiveAttributes attributes,
            int includeDatabase) {
        Codeplug current;
        synchronized (LOCK) {
            current = codeplug;
            if (current == null) {
                return -1;
            }
            if (attributes != null) {
                current.lastUser = attributes.getLastUser();
                current.date = attributes.getDate();
                current.comment = attributes.getComment();
            }
            if (current.date == null) {
                current.date = new SimpleDateFormat("MM/dd/yy").format(new Date());
            }
            try {
                current.write(new File(dirPath, fileName), includeDatabase == 1);
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }
    }

    public static boolean saveCodeplugReport(String fileName, String dirPath, boolean includeBasicInformation) {
        synchronized (LOCK) {
            if (codeplug == null) {
                return false;
            }
            try {
                PrintWriter out = new PrintWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(dirPath, fileName)), StandardCharsets.UTF_8));
                try {
                    writeReport(out, includeBasicInformation);
                } finally {
                    out.close();
                }
                return !out.checkError();
            } catch (IOException e) {
                return false;
            }
        }
    }

    private static void writeReport(PrintWriter out, boolean includeBasicInformation) {
        out.println("CODEPLUG REPORT");
        out.println();
        if (includeBasicInformation) {
            ArchiveAttributes attributes = codeplug.attributes();
            out.println("Codeplug Type:     " + attributes.getFileType());
            out.println("Codeplug Version:  " + attributes.getDisplayedCodeplugVersion());
            out.println("Last User:         " + attributes.getLastUser());
            out.println("Date:              " + attributes.getDate());
            out.println("Comment:           " + attributes.getComment());
            for (String name : Codeplug.HEADER_NAMES) {
                out.println(String.format("%-19s%s", name + ":", codeplug.header.get(name)));
            }
            out.println();
        }
        for (Form form : FormCatalogue.FORMS) {
            if (!form.offeredFor(codeplug.comparator)) {
                continue;
            }
            out.println(form.label.toUpperCase());
            FormSession view = new FormSession(form, codeplug);
            for (Field field : form.fields) {
                if (field.kind == Kind.TABLE) {
                    List<Map<String, String>> rows = codeplug.arrays.get(field.path);
                    for (int i = 0; rows != null && i < rows.size(); i++) {
                        StringBuilder line = new StringBuilder("  " + field.label + " " + (i + 1) + ":");
                        for (Field column : field.columns) {
                            line.append("  ").append(column.label).append(" ").append(rows.get(i).get(column.name))
                                    .append(" ").append(column.unit);
                        }
                        out.println(line);
                    }
                } else if (field.path != null && field.shownFor(codeplug.comparator)) {
                    out.println(String.format("  %-24s%s %s", field.label + ":", view.value(field.name), field.unit).replaceAll("\\s+$", ""));
                }
            }
            out.println();
        }
    }

    public static boolean upgradeCodeplug() {
        synchronized (LOCK) {
            if (codeplug == null) {
                return false;
            }
            // The latest layout holds every field of the catalogue; missing ones get their defaults.
            for (Form form : FormCatalogue.FORMS) {
                if (!form.offeredFor(codeplug.comparator)) {
                    continue;
                }
                for (Field field : form.fields) {
                    if (field.kind != Kind.TABLE && field.path != null && field.defaultValue != null
                            && field.shownFor(codeplug.comparator) && codeplug.get(field.path) == null) {
                        codeplug.values.put(field.path, field.defaultValue);
                    }
                }
            }
            codeplug.version = LATEST_CODEPLUG_VERSION;
            return true;
        }
    }

    public static boolean checkWildcard() {
        synchronized (LOCK) {
            return codeplug != null && codeplug.wildcard;
        }
    }

    public static boolean mergeWildcard(String fileName, String dirPath) {
        Codeplug other;
        try {
            other = Codeplug.read(new File(dirPath, fileName));
        } catch (IOException | RuntimeException e) {
            popup("Unable to open the codeplug archive " + fileName + ".", e.getMessage());
            return false;
        }
        List<Map<String, String>> entries = other.arrays.get(Codeplug.WILDCARD_ARRAY);
        if (entries == null) {
            popup("The archive " + fileName + " holds no wildcard table.", "");
            return false;
        }
        synchronized (LOCK) {
            if (codeplug == null) {
                return false;
            }
            List<Map<String, String>> own = codeplug.arrays.get(Codeplug.WILDCARD_ARRAY);
            if (own == null) {
                own = new ArrayList<Map<String, String>>();
                codeplug.arrays.put(Codeplug.WILDCARD_ARRAY, own);
            }
            // An entry whose id the codeplug has already replaces it; the others are added.
            for (Map<String, String> entry : entries) {
                boolean replaced = false;
                for (int i = 0; i < own.size() && !replaced; i++) {
                    if (own.get(i).get("wildcard_id") != null && own.get(i).get("wildcard_id").equals(entry.get("wildcard_id"))) {
                        own.set(i, entry);
                        replaced = true;
                    }
                }
                if (!replaced) {
                    own.add(entry);
                }
            }
            return true;
        }
    }

    public static ArchiveAttributes readArchiveAttributes(String fileName, String dirPath) {
        try {
            return Codeplug.readAttributes(new File(dirPath, fileName));
        } catch (IOException e) {
            return null;
        }
    }

    // ================================================================== BridgeController: device

    public static int loadConfigurationFromDevice() {
        DevHandlerIf device = device();
        int result = enterServiceMode(device);
        if (result != 0) {
            return result;
        }
        progress("Reading the codeplug from the station", 10);
        Object[] reply = device.sendCommand("CP_READ");
        progress(null, 80);
        Codeplug read = null;
        String failure = null;
        if (error(reply) != 0) {
            failure = "The station did not send its codeplug (error " + error(reply) + ").";
        } else {
            try {
                read = Codeplug.fromEntries(parseEntries((String) reply[1]));
            } catch (RuntimeException e) {
                failure = "The station sent no valid codeplug.";
            }
        }
        closeProgress();
        if (failure != null) {
            popup(failure, "");
            return -1;
        }
        read.lastUser = System.getProperty("user.name");
        read.date = new SimpleDateFormat("MM/dd/yy").format(new Date());
        read.comment = "";
        synchronized (LOCK) {
            codeplug = read;
        }
        return 0;
    }

    public static int saveConfigurationToDevice() {
        LinkedHashMap<String, String> entries;
        synchronized (LOCK) {
            if (codeplug == null) {
                return -1;
            }
            entries = codeplug.entries(true);
        }
        DevHandlerIf device = device();
        int result = enterServiceMode(device);
        if (result != 0) {
            return result;
        }
        progress("Writing the codeplug to the station", 0);
        int error = error(device.sendCommand("CP_ERASE"));
        int sent = 0;
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            if (error != 0) {
                break;
            }
            error = error(device.sendCommand("CP_WRITE " + entry.getKey() + " " + entry.getValue()));
            sent++;
            progress(null, sent * 100 / entries.size());
        }
        closeProgress();
        if (error != 0) {
            popup("Writing the codeplug to the station failed (error " + error + ").", "");
            return error;
        }
        return 0;
    }

    /** Connects and brings the station to its service prompt "RSS:". */
    private static int enterServiceMode(DevHandlerIf device) {
        if (device == null || !device.connect()) {
            popup("Unable to connect to the station.", "");
            return -1;
        }
        return servicePrompt(device);
    }

    /** Brings the connected station to its service prompt "RSS:". */
    private static int servicePrompt(DevHandlerIf device) {
        int result = device.changePrompt("DORSS", "RSS:");
        // -21 (the prompt text was not seen) is accepted, as the program does.
        if (result == 0 || result == -21) {
            return 0;
        }
        if (result == -575) {
            popup("The password you have entered does not match the station password.", "");
        } else if (result == -220) {
            popup("The station is password protected. You must enter a valid password to access it.", "");
        } else {
            popup("The station did not enter its service mode (error " + result + ").", "");
        }
        return result;
    }

    /** The error of the device handler, else the station's error n of a "?(n)" reply, else 0. */
    private static int error(Object[] reply) {
        if (reply == null || !(reply[0] instanceof Integer)) {
            return -20;
        }
        Matcher stationError = STATION_ERROR.matcher(reply[1] == null ? "" : (String) reply[1]);
        int error = ((Integer) reply[0]).intValue();
        return error == 0 && stationError.find() ? Integer.parseInt(stationError.group(1)) : error;
    }

    /** The "<key> = <value>" lines of a CP_READ reply; other lines (the prompt) are skipped. */
    private static Map<String, String> parseEntries(String reply) {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        for (String line : reply.split("\r?\n|\r")) {
            int separator = line.indexOf(" = ");
            if (separator > 0) {
                entries.put(line.substring(0, separator).trim(), line.substring(separator + 3).trim());
            }
        }
        return entries;
    }

    // ================================================================== BridgeController: forms

    public static boolean beginForm(String formName, FmProcIf fmProc) {
        synchronized (LOCK) {
            Form form = codeplug == null ? null : FormCatalogue.get(formName, codeplug.comparator);
            if (form == null || session != null) {
                return false;
            }
            session = new FormSession(form, codeplug);
        }
        try {
            fmProc.fm_proc();
        } finally {
            synchronized (LOCK) {
                session = null;
            }
        }
        return true;
    }

    public static boolean beginField(String fieldName, int row, int column) {
        synchronized (LOCK) {
            return session != null && session.beginField(fieldName, row, column);
        }
    }

    public static boolean endField(String value) {
        String rejected;
        String label;
        synchronized (LOCK) {
            if (session == null) {
                return false;
            }
            label = session.selectedLabel();
            rejected = session.endField(value);
        }
        if (rejected != null) {
            popup("Invalid value for " + label + ".", rejected);
            return false;
        }
        return true;
    }

    public static boolean performFormAction(String action) {
        FormSession current;
        synchronized (LOCK) {
            current = session;
            if (current == null) {
                return false;
            }
            if (action.equals("cancel")) {
                current.load(codeplug);
                return true;
            }
            if (!action.equals("validate_config") && !action.equals("clear_accounting")) {
                return current.tableOrListAction(action);
            }
            if (!Arrays.asList(current.form.buttons).contains(action)) {
                return false;
            }
        }
        return action.equals("validate_config") ? validateConfiguration(current) : clearAccounting(current);
    }

    /**
     * Reads the station's codeplug and takes its hardware configuration and wireline into the
     * loaded codeplug and the form; the program has brought the station to "RSS:" already.
     */
    private static boolean validateConfiguration(FormSession current) {
        DevHandlerIf device = device();
        if (device == null) {
            return false;
        }
        Object[] reply = device.sendCommand("CP_READ");
        Codeplug station;
        try {
            if (error(reply) != 0) {
                throw new IllegalArgumentException("error " + error(reply));
            }
            station = Codeplug.fromEntries(parseEntries((String) reply[1]));
        } catch (RuntimeException e) {
            popup("Unable to read the hardware configuration of the station.", e.getMessage());
            return false;
        }
        List<String> changed = new ArrayList<String>();
        synchronized (LOCK) {
            for (Map.Entry<String, String> entry : station.values.entrySet()) {
                if (entry.getKey().startsWith(HARDWARE_PREFIX)
                        && !entry.getValue().equals(codeplug.values.get(entry.getKey()))) {
                    codeplug.values.put(entry.getKey(), entry.getValue());
                    changed.add(entry.getKey().substring(HARDWARE_PREFIX.length()) + " = " + entry.getValue());
                }
            }
            String wireline = station.values.get("DSTCG.wireline");
            if (wireline != null && !wireline.equals(current.value("wireline"))) {
                current.setValue("wireline", wireline);
                changed.add("wireline = " + wireline);
            }
        }
        if (changed.isEmpty()) {
            popup("The codeplug matches the hardware configuration of the station.", "");
        } else {
            popup("The codeplug was updated to the hardware configuration of the station (" + changed.size()
                    + " values):", String.join(", ", changed));
        }
        return true;
    }

    /** The program has connected to the station already. */
    private static boolean clearAccounting(FormSession current) {
        if (popup(1, "Clear Accounting", "Do you want to clear the accounting of the station?") != 0) {
            return true;
        }
        DevHandlerIf device = device();
        if (device == null || servicePrompt(device) != 0) {
            return false;
        }
        int error = error(device.sendCommand("CLEAR_ACCOUNTING"));
        if (error != 0) {
            popup("The station did not clear its accounting (error " + error + ").", "");
            return false;
        }
        Date now = new Date();
        synchronized (LOCK) {
            current.setValue("accounting_date", new SimpleDateFormat("MM/dd/yyyy").format(now));
            current.setValue("accounting_time", new SimpleDateFormat("HH:mm:ss").format(now));
        }
        return true;
    }

    public static boolean endForm() {
        synchronized (LOCK) {
            if (session == null) {
                return false;
            }
            session.commit(codeplug);
            return true;
        }
    }

    public static Date getLocalTime() {
        return new Date();
    }

    // ================================================================== output

    private static DevHandlerIf device() {
        synchronized (LOCK) {
            return devHandler;
        }
    }

    private static OutputModuleIf output() {
        synchronized (LOCK) {
            return outputModule;
        }
    }

    /** Shows a message with a Continue button. */
    private static void popup(String message, String detail) {
        popup(0, message, detail);
    }

    /**
     * @param button 0 Continue, 1 Yes/No
     * @return the button chosen (0 Continue or Yes), -1 without an output module
     */
    private static int popup(int button, String message, String detail) {
        OutputModuleIf output = output();
        return output == null ? -1 : output.popup(0, message, detail == null ? "" : detail, "", "", button);
    }

    private static void progress(String message, int percentage) {
        OutputModuleIf output = output();
        if (output == null) {
            return;
        }
        if (message != null) {
            output.openProgressBar(message);
        }
        output.updateProgressBarPercentage(percentage);
    }

    private static void closeProgress() {
        OutputModuleIf output = output();
        if (output != null) {
            output.closeProgressBar();
        }
    }
}
