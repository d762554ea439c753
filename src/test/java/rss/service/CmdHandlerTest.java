package rss.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import rss.comm.protocol.ProtocolMultiplexer;

/** The rules a screen's commands rest on, without a station on the line. */
class CmdHandlerTest {

    /** A screen as GuiUpdater sees it: public methods named in its updater table. */
    public static class Screen extends JPanel {
        final List<Object> answers = new ArrayList<>();
        final BlockingQueue<Object> realTime = new LinkedBlockingQueue<>();

        /**
         * Only three of the four arguments are recorded, so each call adds exactly three entries.
         */
        public void handleVersion(int error, String file, String date, String time) {
            answers.add(error);
            answers.add(file);
            answers.add(date);
        }

        public void realTimeUpdate(Object data) {
            realTime.add(data);
        }
    }

    /**
     * Each row holds a key, argument names, argument types and a code. Key 5 names three String
     * arguments and key 1 names none.
     */
    private static final Object[][] CMDS = {
        {Integer.valueOf(1), null, null, Integer.valueOf(21001)},
        {Integer.valueOf(5), new String[] {"version", "date", "time"},
            new String[] {"String", "String", "String"}, Integer.valueOf(22050)},
    };

    private final Screen screen = new Screen();

    private CmdHandler handler(Object[][] cmds, ProtocolMultiplexer pm) {
        CmdHandler h = new CmdHandler(new CmdHandlerRules(cmds), "CmdHandlerTest", pm);
        // Answers to key 5 go to Screen.handleVersion, found by name, so that method must stay
        // public.
        h.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(new Object[][] {
            {Integer.valueOf(5), "handleVersion", new String[] {"-1"}}}), screen, null));
        return h;
    }

    /**
     * A command sent while the port is closed reaches the screen, with the band-offset error -12,
     * before processRequest returns; one argument for three names fills slot 0 of three.
     */
    @Test
    void commandOnClosedPortIsAnsweredBeforeReturning() {
        CmdHandler h = handler(CMDS, new ProtocolMultiplexer());
        h.processSyncRequest(1); // closeport: no port stays open from elsewhere

        h.processRequest(5, new Object[] {"image.bin"}, -1);

        // The error comes offset: -12 - 131072 = -131084. The second entry is the only argument
        // given, in slot 0.
        assertEquals(List.of(-12 - 131072, "image.bin"), screen.answers.subList(0, 2));
        // There are three entries because the date slot is passed too, although no date was given.
        assertEquals(3, screen.answers.size());
    }

    /** Rows that only drive the GUI have no command row: ignored, or -1 when asked directly. */
    @Test
    void keyWithoutCommandRow() {
        // With no command rows and no multiplexer, key 5 must be settled without reaching either.
        CmdHandler h = handler(new Object[0][], null);

        h.processRequest(5, null, -1);
        DataObject answer = h.processSyncRequest(5);

        // processRequest on a key with no row never calls the screen.
        assertTrue(screen.answers.isEmpty());
        assertEquals(-1, answer.getError());
    }

    /** Stands in for the serial engine: connects the session pipe as CssSerialPort does. */
    static class SessionMultiplexer extends ProtocolMultiplexer {
        ObjectOutputStream session;

        @Override
        public DataObject process(DataObject dO) {
            try {
                if (dO.getKey() == 10001) {
                    // The ObjectOutputStream constructor writes the stream header at once. The
                    // listener's ObjectInputStream waits for that header before it reads.
                    session = new ObjectOutputStream(
                        new PipedOutputStream((PipedInputStream) dO.getParameterValue(0)));
                } else if (dO.getKey() == 10002) {
                    // Closing the pipe ends the listener's reads, and the test expects the thread
                    // to stop then.
                    session.close();
                }
            } catch (IOException e) {
                // -3 marks a pipe that could not be opened or closed.
                dO.setError(-3);
            }
            return dO;
        }
    }

    /** 10001 starts a listener that feeds the session's lines to the screen; 10002 ends it. */
    @Test
    void realTimeSessionStartsAndStopsTheListener() throws Exception {
        Object[][] cmds = {
            {Integer.valueOf(10001), new String[] {"realTimeDataPipe"}, new String[] {"Object"},
                Integer.valueOf(21008)},
            {Integer.valueOf(10002), null, null, Integer.valueOf(21009)},
        };
        SessionMultiplexer pm = new SessionMultiplexer();
        CmdHandler h = handler(cmds, pm);

        List<Thread> before = listeners();
        h.processRequest(10001, null, -1);
        List<Thread> started = listeners();
        // Listeners left alive by other tests are subtracted, leaving only the one this request
        // started.
        started.removeAll(before);
        assertEquals(1, started.size());

        RealTimeDataObject line = new RealTimeDataObject();
        line.insertValue("Data", "String", "RX1_FAIL=OFF");
        pm.session.writeObject(line);
        pm.session.flush();
        // A timeout makes a missing delivery fail the test instead of hanging it.
        Object got = screen.realTime.poll(5, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals("RX1_FAIL=OFF", ((RealTimeDataObject) got).getValue("Data"));

        h.processRequest(10002, null, -1);
        started.get(0).join(5000);
        assertFalse(started.get(0).isAlive());
    }

    private static List<Thread> listeners() {
        List<Thread> found = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof RealTimeListener && t.isAlive()) {
                found.add(t);
            }
        }
        return found;
    }
}
