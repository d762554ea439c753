/*
 * Part of the stand-in for the native RSS core library "rsscore" (see CoreStandIn): the codeplug
 * it keeps in memory and its own archive format. The archive is plain Java properties text
 * written and read by this class; nothing is encoded or decoded.
 *
 * Entries, as written to an archive and exchanged with the station (CoreStandIn's transfer
 * commands):
 *   codeplug.version                 raw codeplug version, "major.minor.patch" (e.g. 20.27.00)
 *   codeplug.comparator              true for a comparator codeplug, false for a base station
 *   codeplug.wildcard                true when the codeplug is wildcard enabled
 *   header.<name>                    device_id, ip_address, physical_address, application,
 *                                    boot1, boot2, wireline
 *   cp.<path>                        value of a codeplug field, e.g. cp.DSTCG.system_type
 *   array.<path>                     number of rows of an array, e.g. array.channel_info.channel_data_array
 *   cp.<path>[<n>].<field>           value of a field in row n (from 1) of an array
 * Archive files add before these, in a header that ends with the line "#end-of-header":
 *   archive.format                   always "rsscore-standin-1"
 *   archive.file_type, archive.last_user, archive.date (MM/dd/yy), archive.comment
 *   archive.database                 true when the database (the wildcard table) was written
 */
package rsscore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rss.bridge.ArchiveAttributes;
import rss.bridge.CodeplugHeaderInformation;
import rss.util.CodeplugUtilities;

final class Codeplug {

    static final String FORMAT = "rsscore-standin-1";
    static final String END_OF_HEADER = "#end-of-header";
    /** The database of a codeplug: its wildcard table. */
    static final String WILDCARD_ARRAY = "wildcard_info.wildcard_table";
    static final String[] HEADER_NAMES = {
        "device_id", "ip_address", "physical_address", "application", "boot1", "boot2", "wireline"
    };

    private static final Pattern ROW_KEY = Pattern.compile("^cp\\.(.+)\\[(\\d+)\\]\\.(.+)$");

    String version;
    boolean comparator;
    boolean wildcard;
    String fileType;
    String lastUser;
    String date;
    String comment;
    final Map<String, String> header = new LinkedHashMap<String, String>();
    /** Field path to value. */
    final TreeMap<String, String> values = new TreeMap<String, String>();
    /** Array path to its rows; each row maps the field name within the row to its value. */
    final TreeMap<String, List<Map<String, String>>> arrays = new TreeMap<String, List<Map<String, String>>>();

    // ------------------------------------------------------------------ field access

    /**
     * @return the value of a field; "<array>.numOfEntries" gives the rows of an array; null if
     *         the codeplug has no such field
     */
    String get(String path) {
        String value = values.get(path);
        if (value == null && path.endsWith(".numOfEntries")) {
            List<Map<String, String>> rows = arrays.get(path.substring(0, path.length() - ".numOfEntries".length()));
            if (rows != null) {
                value = String.valueOf(rows.size());
            }
        }
        return value;
    }

    /**
     * @param index the row, from 1
     * @return the value of the field of an array row, null if there is none
     */
    String getIndexed(int index, String path) {
        String array = arrayOf(path);
        Map<String, String> row = row(index, array);
        return row == null ? null : row.get(path.substring(array.length() + 1));
    }

    /**
     * @return false if the codeplug has no such array row
     */
    boolean setIndexed(int index, String path, String value) {
        String array = arrayOf(path);
        Map<String, String> row = row(index, array);
        if (row == null || value == null) {
            return false;
        }
        row.put(path.substring(array.length() + 1), value);
        return true;
    }

    /** @param array the array path, or null */
    private Map<String, String> row(int index, String array) {
        if (array == null) {
            return null;
        }
        List<Map<String, String>> rows = arrays.get(array);
        if (index < 1 || index > rows.size()) {
            return null;
        }
        return rows.get(index - 1);
    }

    /** The longest array path the field path lies in, or null. */
    private String arrayOf(String path) {
        String found = null;
        for (String array : arrays.keySet()) {
            if (path.startsWith(array + ".") && (found == null || array.length() > found.length())) {
                found = array;
            }
        }
        return found;
    }

    ArchiveAttributes attributes() {
        return new ArchiveAttributes(fileType, CodeplugUtilities.getConvertedCPVer(version), version, lastUser, date, comment,
                headerInformation(header));
    }

    private static CodeplugHeaderInformation headerInformation(Map<String, String> header) {
        return new CodeplugHeaderInformation(header.get("device_id"), header.get("ip_address"),
                header.get("physical_address"), header.get("application"), header.get("boot1"),
                header.get("boot2"), header.get("wireline"));
    }

    /** Bytes the codeplug uses: the size of its entries as text. */
    int size() {
        int size = 0;
        for (Map.Entry<String, String> entry : entries(true).entrySet()) {
            size += (entry.getKey() + "=" + entry.getValue() + "\n").getBytes(StandardCharsets.UTF_8).length;
        }
        return size;
    }

    // ------------------------------------------------------------------ entries

    /**
     * @param includeDatabase false leaves the wildcard table out
     * @return the codeplug as entries, in the order they are written
     */
    LinkedHashMap<String, String> entries(boolean includeDatabase) {
        LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();
        entries.put("codeplug.version", version);
        entries.put("codeplug.comparator", String.valueOf(comparator));
        entries.put("codeplug.wildcard", String.valueOf(wildcard));
        for (String name : HEADER_NAMES) {
            entries.put("header." + name, header.containsKey(name) ? header.get(name) : "");
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            entries.put("cp." + entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, List<Map<String, String>>> array : arrays.entrySet()) {
            if (!includeDatabase && array.getKey().equals(WILDCARD_ARRAY)) {
                continue;
            }
            List<Map<String, String>> rows = array.getValue();
            entries.put("array." + array.getKey(), String.valueOf(rows.size()));
            for (int i = 0; i < rows.size(); i++) {
                for (Map.Entry<String, String> field : rows.get(i).entrySet()) {
                    entries.put("cp." + array.getKey() + "[" + (i + 1) + "]." + field.getKey(), field.getValue());
                }
            }
        }
        return entries;
    }

    /**
     * Builds a codeplug from entries (archive archive.* entries are ignored).
     *
     * @throws IllegalArgumentException when codeplug.version is missing
     */
    static Codeplug fromEntries(Map<String, String> entries) {
        if (entries.get("codeplug.version") == null) {
            throw new IllegalArgumentException("no codeplug version");
        }
        Codeplug codeplug = new Codeplug();
        codeplug.version = entries.get("codeplug.version");
        codeplug.comparator = Boolean.parseBoolean(entries.get("codeplug.comparator"));
        codeplug.wildcard = Boolean.parseBoolean(entries.get("codeplug.wildcard"));
        codeplug.fileType = (codeplug.comparator ? "Comparator" : "Base Station") + " Codeplug";
        for (String name : HEADER_NAMES) {
            String value = entries.get("header." + name);
            codeplug.header.put(name, value == null ? "" : value);
        }
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            if (entry.getKey().startsWith("array.")) {
                List<Map<String, String>> rows = codeplug.rows(entry.getKey().substring("array.".length()));
                int count = Integer.parseInt(entry.getValue().trim());
                while (rows.size() < count) {
                    rows.add(new TreeMap<String, String>());
                }
            }
        }
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String key = entry.getKey();
            Matcher row = ROW_KEY.matcher(key);
            if (row.matches()) {
                List<Map<String, String>> rows = codeplug.rows(row.group(1));
                int index = Integer.parseInt(row.group(2));
                if (entries.containsKey("array." + row.group(1)) && index > rows.size()) {
                    continue;
                }
                while (rows.size() < index) {
                    rows.add(new TreeMap<String, String>());
                }
                rows.get(index - 1).put(row.group(3), entry.getValue());
            } else if (key.startsWith("cp.")) {
                codeplug.values.put(key.substring(3), entry.getValue());
            }
        }
        return codeplug;
    }

    private List<Map<String, String>> rows(String array) {
        List<Map<String, String>> rows = arrays.get(array);
        if (rows == null) {
            rows = new ArrayList<Map<String, String>>();
            arrays.put(array, rows);
        }
        return rows;
    }

    // ------------------------------------------------------------------ archive files

    void write(File file, boolean includeDatabase) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            out.write("# Codeplug archive (rsscore stand-in, Java properties text)\n");
            writeEntry(out, "archive.format", FORMAT);
            writeEntry(out, "archive.file_type", fileType);
            writeEntry(out, "archive.last_user", lastUser);
            writeEntry(out, "archive.date", date);
            writeEntry(out, "archive.comment", comment);
            writeEntry(out, "archive.database", String.valueOf(includeDatabase));
            boolean inHeader = true;
            for (Map.Entry<String, String> entry : entries(includeDatabase).entrySet()) {
                if (inHeader && !entry.getKey().startsWith("codeplug.") && !entry.getKey().startsWith("header.")) {
                    out.write(END_OF_HEADER + "\n");
                    inHeader = false;
                }
                writeEntry(out, entry.getKey(), entry.getValue());
            }
        } finally {
            out.close();
        }
    }

    /**
     * @throws IllegalArgumentException when the file is not an archive of this format
     */
    static Codeplug read(File file) throws IOException {
        Properties properties = load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        return fromArchive(asMap(properties));
    }

    /**
     * Reads only the header of an archive.
     *
     * @return its attributes, or null when the file is not an archive of this format
     */
    static ArchiveAttributes readAttributes(File file) throws IOException {
        StringBuilder header = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null && !line.equals(END_OF_HEADER)) {
                header.append(line).append('\n');
            }
        } finally {
            in.close();
        }
        Map<String, String> entries = asMap(load(new StringReader(header.toString())));
        if (entries.get("codeplug.version") == null) {
            return null;
        }
        try {
            return fromArchive(entries).attributes();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * @throws IllegalArgumentException when the entries are not those of an archive of this format
     */
    private static Codeplug fromArchive(Map<String, String> entries) {
        if (!FORMAT.equals(entries.get("archive.format"))) {
            throw new IllegalArgumentException("not a codeplug archive");
        }
        Codeplug codeplug = fromEntries(entries);
        codeplug.fileType = entries.get("archive.file_type");
        codeplug.lastUser = entries.get("archive.last_user");
        codeplug.date = entries.get("archive.date");
        codeplug.comment = entries.get("archive.comment");
        return codeplug;
    }

    private static Properties load(Reader reader) throws IOException {
        Properties properties = new Properties();
        try {
            properties.load(reader);
        } finally {
            reader.close();
        }
        return properties;
    }

    private static Map<String, String> asMap(Properties properties) {
        Map<String, String> map = new TreeMap<String, String>();
        for (String name : properties.stringPropertyNames()) {
            map.put(name, properties.getProperty(name));
        }
        return map;
    }

    private static void writeEntry(Writer out, String key, String value) throws IOException {
        out.write(escape(key, true) + "=" + escape(value == null ? "" : value, false) + "\n");
    }

    /** Escapes text as a properties key or value. */
    private static String escape(String text, boolean key) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    escaped.append("\\\\");
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                case '\t':
                    escaped.append("\\t");
                    break;
                case '\f':
                    escaped.append("\\f");
                    break;
                case ' ':
                case '=':
                case ':':
                case '#':
                case '!':
                    if (key || (i == 0 && c == ' ')) {
                        escaped.append('\\');
                    }
                    escaped.append(c);
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
