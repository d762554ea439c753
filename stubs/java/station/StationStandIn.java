/*
 * Stand-in for the device on the far end of the serial line: a base station or a comparator
 * (and, in front of it, a dial-up modem). It is not the station's firmware; it answers as the
 * program expects (see the command vocabulary in rss.comm.protocol.ascii.AsciiCmdsRulesTable and
 * the transfer commands in rsscore.CoreStandIn).
 *
 * Start:  java station.StationStandIn <device> <data.properties> [<more.properties> ...]
 *   <device>  the path it reads and writes, one end of a pty pair made by socat
 *   data      plain properties (stubs/station/basestation.properties, comparator.properties); a
 *             later file overrides an earlier one. Keys:
 *     NAME (upper case)       a value, answered to "GET NAME" as "NAME = value"; "NAME.a.b" answers
 *                             "GET NAME a b" (falls back to NAME)
 *     codeplug                the station's codeplug, an rsscore archive (relative to the data file)
 *     password                the station password; empty: none
 *     session.<P>.<n>         the lines streamed once a second in the session P (RAP, LS, DEBUG);
 *                             ${NAME} is replaced by the current value
 *     alerts.<n>              the lines LIST_ALL_ALERTS lists in the DEBUG> session, then DONE; they
 *                             follow its prompt half a second later, as a stream
 *     answer.<VERB>.<n>       the lines a plain command (not GET/SET) answers after its echo
 *     on.<WORD>[_<WORD2>]     what a command changes: "NAME=value;NAME2+=$1;NAME_$1=$2" ($n are the
 *                             command's arguments after the matched words, ${NAME} the current
 *                             value of NAME); a value may hold line breaks (\r\n), streamed as
 *                             several lines
 *     reply.<WORD>[_<WORD2>]  the text a command answers before the prompt instead of its echo;
 *                             ${NAME} is replaced by the current value
 *     error.<WORD>[_<WORD2>]  n: the command is answered "?(n)"
 *     modem.dial              the modem's answer to a dial string (default CONNECT 9600)
 *     swdl.address, file.<f>  the software download side (FTP, echo port, GET_FILE_INFO):
 *                             see SoftwareDownload
 * Values change in memory only. Every reply is written at once, ending with the current prompt. Each
 * line received is printed to standard output.
 */
package station;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StationStandIn {

    static final String MAIN_PROMPT = "]-O";
    private static final String DATE_TIME_FORMAT = "yyyy/MM/dd.HH:mm:ss";
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}");
    private static final Pattern EFFECT = Pattern.compile("\\s*([A-Z0-9_.]+)\\s*([+-]?)=(.*)", Pattern.DOTALL);

    final Properties data = new Properties();
    final Map<String, String> codeplug = new TreeMap<String, String>();
    private final OutputStream out;
    private String prompt = MAIN_PROMPT;
    /** Prompt of the running session whose lines are streamed, or null. */
    private String streaming;
    private boolean loggedIn;
    private boolean awaitingPassword;
    private String pending;
    private String pendingReply;
    /** Station clock minus the PC clock, in ms. */
    private long clockOffset;

    StationStandIn(OutputStream out, List<File> dataFiles) throws IOException {
        this.out = out;
        File archive = null;
        for (File file : dataFiles) {
            String before = data.getProperty("codeplug");
            load(data, file);
            if (data.getProperty("codeplug") != null && !data.getProperty("codeplug").equals(before)) {
                archive = new File(file.getAbsoluteFile().getParentFile(), data.getProperty("codeplug"));
            }
        }
        if (archive != null) {
            loadCodeplug(archive);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: StationStandIn <device> <data.properties> [<more.properties> ...]");
            System.exit(2);
        }
        List<File> files = new ArrayList<File>();
        for (int i = 1; i < args.length; i++) {
            files.add(new File(args[i]));
        }
        StationStandIn station = new StationStandIn(new FileOutputStream(args[0]), files);
        SoftwareDownload.start(station);
        new Thread(station::stream, "session").start();
        station.serve(new FileInputStream(args[0]));
    }

    private static void load(Properties into, File file) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            into.load(in);
        }
    }

    private void loadCodeplug(File archive) throws IOException {
        Properties entries = new Properties();
        load(entries, archive);
        codeplug.clear();
        for (String key : entries.stringPropertyNames()) {
            if (!key.startsWith("archive.")) {
                codeplug.put(key, entries.getProperty(key));
            }
        }
    }

    /** Writes text half a second from now, from a thread of its own. */
    private void writeLater(String text) {
        new Thread(() -> {
            try {
                Thread.sleep(500);
                write(text);
            } catch (InterruptedException | IOException e) {
                // the text is not written
            }
        }).start();
    }

    /** Reads lines ended by CR and answers each; a line feed alone is kept as part of its line. */
    void serve(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) >= 0) {
            for (int i = 0; i < count; i++) {
                char c = (char) (buffer[i] & 0xff);
                if (c == '\r') {
                    System.out.println("> " + line.toString().trim());
                    String reply = answer(line.toString());
                    line.setLength(0);
                    if (reply != null) {
                        write(reply);
                    }
                } else if (c != 0) {
                    line.append(c);
                }
            }
        }
    }

    synchronized void write(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /** Streams the lines of the running session, once a second. */
    private void stream() {
        while (true) {
            try {
                Thread.sleep(Long.parseLong(data.getProperty("session.period", "1000")));
                String lines;
                synchronized (this) {
                    lines = streaming == null ? null : join(list("session." + streaming.replaceAll("[:>]", "")));
                }
                if (lines != null && !lines.isEmpty()) {
                    write(lines + "\r\n");
                }
            } catch (InterruptedException | IOException e) {
                return;
            }
        }
    }

    /** The reply to one line, or null for none. */
    synchronized String answer(String line) {
        String command = line.trim();
        if (awaitingPassword) {
            awaitingPassword = false;
            if (!command.equalsIgnoreCase(data.getProperty("password", ""))) {
                pending = null;
                return reply("?(76)");
            }
            loggedIn = true;
            pendingReply = pending == null ? null : answer(pending);
            pending = null;
            return reply("");
        }
        if (command.isEmpty()) {
            // the program sends a line feed after a password: it gets the reply of the command
            // that asked for the password
            if (line.indexOf('\n') >= 0 && pendingReply != null) {
                return pendingReply;
            }
            return reply("");
        }
        pendingReply = null;
        String[] words = command.split("\\s+");
        String verb = words[0].toUpperCase();
        if (verb.startsWith("AT")) {
            return modem(verb);
        }
        String error = ruleKey("error.", words);
        if (error != null) {
            return reply("?(" + data.getProperty(error).trim() + ")");
        }
        String session = sessionPrompt(verb);
        if (session != null) {
            prompt = session;
            streaming = session.equals("RAP:") || session.equals("LS:") ? session : null;
            return reply("");
        }
        if (verb.equals("EXIT")) {
            toMainPrompt();
            return reply("");
        }
        if (verb.equals("STOP")) {
            streaming = null;
            return reply(command);
        }
        if (verb.equals("PCTL")) {
            return reply("");
        }
        if (prompt.equals("RSS:") && !loggedIn && !data.getProperty("password", "").isEmpty()) {
            awaitingPassword = true;
            pending = command;
            return "\r\nPassword:";
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        String fixed = ruleKey("reply.", words);
        String text = fixed != null ? expand(data.getProperty(fixed)) : command(verb, args, command);
        if (text == null) {
            return reply("?(" + data.getProperty("error.unknown", "2") + ")");
        }
        apply(words);
        if (verb.equals("RESET")) {
            toMainPrompt();
            return reply(command);
        }
        return reply(text);
    }

    /** The text of the answer before the prompt, or null for an unknown name. */
    private String command(String verb, String[] args, String command) {
        String download = SoftwareDownload.answer(data, verb, args);
        if (download != null) {
            return download;
        }
        if (verb.equals("GET") && args.length > 0) {
            String name = args[0].toUpperCase();
            String value = value(name, Arrays.copyOfRange(args, 1, args.length));
            return value == null ? null : name + " = " + value;
        }
        if (verb.equals("SET") && args.length > 0) {
            String name = args[0].toUpperCase();
            String value = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
            if (name.equals("DATE") || name.equals("TIME")) {
                return setClock(name, value) ? command : null;
            }
            if (name.equals("PASSWORD")) {
                return setPassword(args) ? command : "?(76)";
            }
            data.setProperty(name, value);
            return command;
        }
        if (verb.equals("LIST_ALL_ALERTS")) {
            List<String> lines = list("alerts");
            lines.add("DONE");
            writeLater(join(lines) + "\r\n");
            return "";
        }
        if (verb.equals("CP_READ")) {
            List<String> lines = new ArrayList<String>();
            for (Map.Entry<String, String> entry : codeplug.entrySet()) {
                lines.add(entry.getKey() + " = " + entry.getValue());
            }
            return join(lines);
        }
        if (verb.equals("CP_ERASE")) {
            codeplug.clear();
        } else if (verb.equals("CP_WRITE") && args.length > 0) {
            int start = command.indexOf(args[0]) + args[0].length();
            codeplug.put(args[0], command.substring(start).trim());
        }
        List<String> lines = new ArrayList<String>(Arrays.asList(command));
        lines.addAll(list("answer." + verb));
        return join(lines);
    }

    /** The current value of a name with its arguments, or null. */
    String value(String name, String[] args) {
        if (name.equals("DATE_TIME")) {
            return new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date(System.currentTimeMillis() + clockOffset));
        }
        if (name.equals("PASSWORD_STATE")) {
            return data.getProperty("password", "").isEmpty() ? "DISABLED" : "ENABLED";
        }
        for (int n = args.length; n >= 0; n--) {
            StringBuilder key = new StringBuilder(name);
            for (int i = 0; i < n; i++) {
                key.append('.').append(args[i]);
            }
            String value = data.getProperty(key.toString());
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private boolean setClock(String which, String value) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
        format.setLenient(false);
        String now = format.format(new Date(System.currentTimeMillis() + clockOffset));
        String[] parts = now.split("\\.");
        String changed = which.equals("DATE") ? value + "." + parts[1] : parts[0] + "." + value;
        try {
            clockOffset = format.parse(changed).getTime() - System.currentTimeMillis();
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * SET PASSWORD current new confirm: the current one must match; an empty new one or NONE (the
     * program's word for no password) clears it.
     */
    private boolean setPassword(String[] args) {
        String current = data.getProperty("password", "");
        String given = args.length > 1 ? args[1] : "";
        String newPassword = args.length > 2 && !args[2].equalsIgnoreCase("NONE") ? args[2] : "";
        String confirm = args.length > 3 && !args[3].equalsIgnoreCase("NONE") ? args[3] : "";
        if (!current.isEmpty() && !current.equalsIgnoreCase(given) || !newPassword.equalsIgnoreCase(confirm)) {
            return false;
        }
        data.setProperty("password", newPassword.toUpperCase());
        loggedIn = newPassword.isEmpty();
        return true;
    }

    /** Applies the on.* rule of the command, if any. */
    private void apply(String[] words) {
        String key = ruleKey("on.", words);
        if (key == null) {
            return;
        }
        int used = key.equals("on." + words[0].toUpperCase()) ? 1 : 2;
        for (String effect : data.getProperty(key).split(";")) {
            for (int i = words.length - used; i >= 1; i--) {
                effect = effect.replace("$" + i, words[used + i - 1]);
            }
            Matcher m = EFFECT.matcher(effect);
            if (!m.matches()) {
                continue;
            }
            String value = expand(m.group(3).trim());
            if (!m.group(2).isEmpty()) {
                long now = Long.parseLong(data.getProperty(m.group(1), "0").trim());
                long by = Long.parseLong(value);
                value = String.valueOf(m.group(2).equals("+") ? now + by : now - by);
            }
            data.setProperty(m.group(1), value);
        }
    }

    /** The key of the prefix rule for the command's first two words, or its first word, or null. */
    private String ruleKey(String prefix, String[] words) {
        String first = prefix + words[0].toUpperCase();
        if (words.length > 1 && data.containsKey(first + "_" + words[1].toUpperCase())) {
            return first + "_" + words[1].toUpperCase();
        }
        return data.containsKey(first) ? first : null;
    }

    private static String sessionPrompt(String verb) {
        switch (verb) {
            case "DORSS": return "RSS:";
            case "RAP": return "RAP:";
            case "LS": return "LS:";
            case "DEBUG": return "DEBUG>";
            case "CSS": return "CSS:";
            default: return null;
        }
    }

    /** The modem in front of the station: OK to every setting, the connect text to a dial string. */
    private String modem(String command) {
        if (command.startsWith("ATD")) {
            return "\r\n" + data.getProperty("modem.dial", "CONNECT 9600") + "\r\n";
        }
        if (command.startsWith("ATH")) {
            toMainPrompt();
        }
        return "\r\nOK\r\n";
    }

    /** Back at the top level: no session, no login. */
    private void toMainPrompt() {
        streaming = null;
        loggedIn = false;
        prompt = MAIN_PROMPT;
    }

    private String reply(String text) {
        return text + "\r\n" + prompt;
    }

    /** The values of prefix.1, prefix.2, ... with ${NAME} replaced. */
    List<String> list(String prefix) {
        List<String> lines = new ArrayList<String>();
        for (int i = 1; data.containsKey(prefix + "." + i); i++) {
            lines.add(expand(data.getProperty(prefix + "." + i)));
        }
        return lines;
    }

    /** The text with each ${NAME} replaced by the current value of NAME. */
    private String expand(String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer expanded = new StringBuffer();
        while (m.find()) {
            String value = value(m.group(1), new String[0]);
            m.appendReplacement(expanded, Matcher.quoteReplacement(value == null ? "" : value));
        }
        m.appendTail(expanded);
        return expanded.toString();
    }

    private static String join(List<String> lines) {
        return String.join("\r\n", lines);
    }
}
