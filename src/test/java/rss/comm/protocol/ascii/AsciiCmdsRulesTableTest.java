package rss.comm.protocol.ascii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import rss.service.DataObject;

/**
 * The command vocabulary: its rows are well formed, every station answer written in its scheme
 * parses through SerialAsciiOperation, and every protocol key the program routes to the table has
 * a row that fits the caller's parameters.
 */
class AsciiCmdsRulesTableTest implements AsciiCmdsRulesTable {

    /** Keys SerialAsciiOperation.doOperation handles in code, without a table row. */
    private static final Set<Integer> IN_CODE =
        Set.of(21000, 21001, 21005, 21008, 21010, 21011, 21012, 21013, 21014, 21015, 21016, 25001);

    private static int holes(String text) {
        return text == null ? 0 : (int) Arrays.stream(text.trim().split("\\s+")).filter("[%s]"::equals).count();
    }

    private static Object[] row(int key) {
        for (Object[] r : ASCII_CMDS_RULES_TABLE) {
            if (((Integer) r[0]).intValue() == key) {
                return r;
            }
        }
        return null;
    }

    @Test
    void rowsAreWellFormedAndEveryPromptHasASwitch() {
        Set<Object> prompts = new HashSet<>();
        for (Object[] s : SESSION_TABLE) {
            assertTrue(s.length == 2 && s[0] instanceof String && s[1] instanceof String, Arrays.toString(s));
            prompts.add(s[0]);
        }
        assertTrue(prompts.containsAll(Set.of("RAP:", "LS:", "DEBUG>")), "session prompts reached in code");
        Set<Object> keys = new HashSet<>();
        for (Object[] r : ASCII_CMDS_RULES_TABLE) {
            String id = Arrays.toString(r);
            assertEquals(5, r.length, id);
            int key = (Integer) r[0];
            assertTrue(keys.add(key) && key > 19999 && key < 29999 && !IN_CODE.contains(key), "once, routed: " + id);
            assertTrue(((String) r[1]).matches("[A-Z_0-9]+( -?[A-Z_0-9]+)*( \\[%s\\])*"), "command: " + id);
            assertTrue(r[2] == null || ((String) r[2]).matches("\\[%s\\]|[A-Z_0-9]+ =( \\[%s\\])+"), "reply: " + id);
            assertTrue(prompts.contains(r[3]) && prompts.contains(r[4]), "prompts: " + id);
        }
    }

    /** Serial port that answers like the station: prompt switches, and one scripted answer. */
    static class StationPort extends CssSerialPort {
        String prompt = "]-O";
        String answer;
        String after;

        public boolean isPortIntialized() {
            return true;
        }

        public String sendSyncData(String data) {
            String cmd = data.trim();
            for (Object[] s : SESSION_TABLE) {
                if (cmd.equals(s[1])) {
                    prompt = (String) s[0];
                    return prompt;
                }
            }
            if (cmd.isEmpty() || cmd.startsWith("PCTL")) {
                return prompt;
            }
            prompt = after;
            return answer;
        }
    }

    /** An engine that talks to the port. */
    private static SerialAsciiOperation engineOn(StationPort port) throws Exception {
        SerialAsciiOperation engine = new SerialAsciiOperation();
        Field f = SerialAsciiOperation.class.getDeclaredField("m_serialPort");
        f.setAccessible(true);
        f.set(engine, port);
        return engine;
    }

    @Test
    void everyRowParsesTheStationsAnswer() throws Exception {
        StationPort port = new StationPort();
        SerialAsciiOperation engine = engineOn(port);
        for (Object[] r : ASCII_CMDS_RULES_TABLE) {
            String cmd = (String) r[1];
            String reply = (String) r[2];
            String prompt = (String) r[4];
            int args = holes(cmd);
            Object[] values = new Object[Math.max(1, Math.max(args, holes(reply)))];
            for (int i = 0; i < args; i++) {
                values[i] = "a" + i;
            }
            StringBuilder sent = new StringBuilder(cmd);
            for (int i = 0; i < args; i++) {
                sent.replace(sent.indexOf("[%s]"), sent.indexOf("[%s]") + 4, "a" + i);
            }
            String text = "ALARM 1 t1 t2 3 Fan fail\r\n";
            if (reply == null) {
                port.answer = sent + "\r\n" + prompt;
            } else if (reply.equals("[%s]")) {
                port.answer = text + prompt;
            } else {
                StringBuilder a = new StringBuilder(reply.substring(0, reply.indexOf('=') + 1));
                for (int i = 0; i < holes(reply); i++) {
                    a.append(" v").append(i);
                }
                port.answer = a + "\r\n" + prompt;
            }
            port.after = prompt;
            DataObject d = new DataObject();
            d.setKey(1);
            d.setProtocolKey((Integer) r[0]);
            d.addParameterValueArray(values);
            d = engine.doOperation(d);
            assertEquals(0, d.getError(), Arrays.toString(r));
            for (int i = 0; reply != null && i < holes(reply); i++) {
                assertEquals(reply.equals("[%s]") ? text : "v" + i, d.getParameterValue(i), Arrays.toString(r));
            }
        }
    }

    @Test
    void aRetryThatSucceedsIsReportedAsSuccess() throws Exception {
        List<String> sent = new ArrayList<>();
        StationPort port = new StationPort() {
            public String sendSyncData(String data) {
                String reply = super.sendSyncData(data);
                if (data.trim().startsWith("SET PASSWORD")) {
                    sent.add(data.trim());
                    return sent.size() == 1 ? "NOISE" : reply;
                }
                return reply;
            }
        };
        port.answer = "SET PASSWORD a b c\r\nRSS:";
        port.after = "RSS:";
        SerialAsciiOperation engine = engineOn(port);
        DataObject d = new DataObject();
        d.setKey(1);
        d.setProtocolKey(21951);
        d.addParameterValueArray(new Object[] {"a", "b", "c"});
        assertEquals(0, engine.doOperation(d).getError());
        assertEquals(2, sent.size(), sent.toString());
    }

    /** Only an empty value after "=" is read as N/A; a one-character value right before the prompt is kept. */
    @Test
    void anEmptyValueIsReadAsNotAvailable() throws Exception {
        StationPort port = new StationPort();
        port.after = "RSS:";
        SerialAsciiOperation engine = engineOn(port);
        String[][] cases = {
            {"21162", "HARDWARE_VERSION = \r\nRSS:", "N/A"},
            {"21158", "ALARM 1 t1 t2 3 VSWR=2\r\nRSS:", "ALARM 1 t1 t2 3 VSWR=2\r\n"}};
        for (String[] c : cases) {
            port.answer = c[1];
            DataObject d = new DataObject();
            d.setKey(1);
            d.setProtocolKey(Integer.parseInt(c[0]));
            d.addParameterValueArray(new Object[1]);
            d = engine.doOperation(d);
            assertEquals(0, d.getError(), c[1]);
            assertEquals(c[2], d.getParameterValue(0), c[1]);
        }
    }

    /** A rules row of a caller: its op code, parameter count, protocol key and what fills it. */
    private record Use(String where, int op, int names, int key, Object[][] listener, Object[][] updater,
                       Class<?> screen) {
        public String toString() {
            return where + " op " + op + " key " + key;
        }
    }

    private static Object[][] table(Object owner, Class<?> c, String name) throws Exception {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (Object[][]) f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void addRows(List<Use> uses, String where, Object[][] cmds, Object[][] listener, Object[][] updater,
                                Class<?> screen) {
        for (Object[] c : cmds) {
            uses.add(new Use(where, (Integer) c[0], c[1] == null ? 0 : ((String[]) c[1]).length, (Integer) c[3],
                listener, updater, screen));
        }
    }

    /** Whether the screen method a listener row names ("a.b.m": field a, its field b, method m) returns values. */
    private static boolean givesValues(Class<?> screen, String method) throws Exception {
        String[] path = method.split("\\.");
        Class<?> c = screen;
        for (int i = 0; i < path.length - 1; i++) {
            c = c.getField(path[i]).getType();
        }
        return c.getMethod(path[path.length - 1]).getReturnType() != void.class;
    }

    private static List<Use> usesInTheCode() throws Exception {
        List<Use> uses = new ArrayList<>();
        String screens = "rss.gui.service.screens.";
        List<Object> makers = new ArrayList<>();
        for (String m : new String[] {"QuantarStatusPanelMaker", "QuantarMeteringScreenMaker",
            "QuantarSoftwareVersionMaker", "QuantarStatusReportPanelMaker", "ComparatorDiagnosticsScreenMaker",
            "ComparatorLocalStatusScreenMaker", "QuantarAlignmentScreenMaker",
            "ComparatorAlignmentScreenMaker", "QuantarTestMeasurementScreenMaker", "ComparatorSoftwareVersionMaker",
            "ComparatorStatusReportPanelMaker"}) {
            makers.add(Class.forName(screens + m).getDeclaredConstructor().newInstance());
        }
        makers.add(Class.forName("rss.gui.tools.StationEnableDisableMaker").getDeclaredConstructor().newInstance());
        makers.add(Class.forName("rss.gui.tools.SetIpScreenMaker").getDeclaredConstructor().newInstance());
        for (boolean rssPrompt : new boolean[] {true, false}) {
            makers.add(Class.forName("rss.gui.tools.SetIpAddressMaker").getDeclaredConstructor(boolean.class)
                .newInstance(rssPrompt));
        }
        for (Object m : makers) {
            Class<?> screen = null;
            for (Field f : m.getClass().getDeclaredFields()) {
                screen = f.getName().matches("[mg]_gui") ? f.getType() : screen;
            }
            addRows(uses, m.getClass().getSimpleName(), table(m, m.getClass(), "m_cmdHandlerRulesTable"),
                table(m, m.getClass(), "m_guiListenerRulesTable"), table(m, m.getClass(), "m_guiUpdaterRulesTable"),
                screen);
        }
        addRows(uses, "SerialDeviceObject", table(null, Class.forName("rss.comm.cs.ci.SerialDeviceObject"),
            "m_serialOperationTable"), null, null, null);
        addRows(uses, "ModemDeviceObject", table(null, Class.forName("rss.comm.cs.ci.ModemDeviceObject"),
            "m_modemOperationTable"), null, null, null);
        // These build their tables only after asking the station for its prompt, or load the SLIP
        // driver: their rows are read from their sources.
        Pattern rule = Pattern.compile(
            "(?:new String\\s*\\[\\]\\s*\\{([^}]*)\\}|null)\\s*,\\s*(?:new String\\s*\\[\\]\\s*\\{[^}]*\\}|null)\\s*,"
            + "\\s*new Integer\\s*\\(\\s*(\\d+)\\s*\\)\\s*\\}");
        for (String src : new String[] {"rss/gui/tools/PasswordProtectionScreenMaker.java",
            "rss/gui/tools/SetDateAndTimeMaker.java", "rss/swdl/SwdlOperationHandler.java"}) {
            Matcher m = rule.matcher(Files.readString(Path.of("src/main/java", src)));
            while (m.find()) {
                int names = m.group(1) == null ? 0 : m.group(1).split(",").length;
                uses.add(new Use(src, -1, names, Integer.parseInt(m.group(2)), null, null, null));
            }
        }
        return uses;
    }

    @Test
    void everyKeyTheCodeRoutesToTheTableHasARowThatFitsItsCaller() throws Exception {
        List<Use> uses = usesInTheCode();
        Set<Integer> keys = new HashSet<>();
        for (Use u : uses) {
            if (u.key() < 20000 || u.key() > 29998 || IN_CODE.contains(u.key())) {
                continue;
            }
            keys.add(u.key());
            Object[] r = row(u.key());
            assertNotNull(r, "no row for " + u);
            int args = holes((String) r[1]);
            int answers = holes((String) r[2]);
            assertTrue(args <= u.names() && answers <= u.names(), "more values than parameters: " + u);
            boolean argsGiven = false;
            boolean listened = false;
            for (Object[] l : u.listener() == null ? new Object[0][] : u.listener()) {
                if (((Integer) l[1]).intValue() == u.op()) {
                    listened = true;
                    argsGiven |= l.length > 4 && l[4] != null && givesValues(u.screen(), (String) l[4]);
                }
            }
            assertTrue(!listened || argsGiven || args == 0, "command gets the values it places: " + u);
            for (Object[] g : u.updater() == null ? new Object[0][] : u.updater()) {
                if (((Integer) g[0]).intValue() == u.op() && g[2] != null
                    && Arrays.equals((String[]) g[2], new String[] {"-1"})) {
                    assertEquals(u.names(), answers, "updater reads every parameter: " + u);
                }
            }
        }
        assertTrue(keys.containsAll(Set.of(21009, 21017, 21162, 21951, 22050, 22052, 21300)), keys.toString());
    }
}
