/*
 * Opens the comparator's service screens against a TestStation started as comparator, with
 * comparator.cp loaded once for the class. The check helper connects, has
 * WinRssServiceOperationHandler make the named screen, initializes it and runs the test's
 * assertions. It then halts the service in a finally block and returns the maker, so a test can
 * inspect the window after halting. The labels and button helpers search the screen's content pane
 * with TestProgram.collect. The station and the connection are shared by all tests and released
 * after all of them.
 */
package rss.gui.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rss.TestStation;
import rss.comm.cs.ConnectionService;
import rss.datahandling.DataHandler;
import rss.gui.shell.TestProgram;
import rss.service.ScreenMaker;

/**
 * The comparator's service screens as the program opens them (connect, the maker from
 * WinRssServiceOperationHandler, initialize) with comparator.cp open, against the station
 * stand-in as a comparator; each shows values of stubs/station/comparator.properties.
 */
class ComparatorScreensTest {

    private static TestStation station;

    @BeforeAll
    static void openComparator() throws Exception {
        // The program is started before the station and the codeplug, the order this setup uses.
        TestProgram.start();
        station = TestStation.start("comparator");
        assertEquals(0, DataHandler.getInstance().getCpController()
                .loadConfigurationFromFile(new File("stubs/codeplugs/comparator.cp")));
    }

    @AfterAll
    static void disconnect() throws Exception {
        ConnectionService.disconnect();
        // The connection is dropped first, then the station it was attached to is closed.
        station.close();
    }

    /** What a test checks on an open screen. */
    private interface Check {
        void on(ScreenMaker maker) throws Exception;
    }

    /** Opens the screen as the program does, runs the check and closes the screen. */
    private static ScreenMaker check(String screen, Check check) throws Exception {
        // Connect is asserted on every check, while the connection is only dropped after all
        // tests.
        assertTrue(ConnectionService.connect());
        ScreenMaker maker = new WinRssServiceOperationHandler().operationSelected(screen);
        maker.initialize();
        try {
            check.on(maker);
        } finally {
            // Runs even when the check throws, so no screen service keeps running into the next
            // test.
            maker.haltService();
        }
        // Returned after halting, so a caller sees the window as the stopped service left it.
        return maker;
    }


    private static List<String> labels(ScreenMaker maker) {
        List<JLabel> labels = new ArrayList<JLabel>();
        TestProgram.collect(maker.getWindow().getContentPane(), JLabel.class, labels);
        List<String> texts = new ArrayList<String>();
        for (JLabel label : labels) {
            texts.add(label.getText());
        }
        return texts;
    }

    private static AbstractButton button(ScreenMaker maker, String text) {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        TestProgram.collect(maker.getWindow().getContentPane(), AbstractButton.class, buttons);
        for (AbstractButton button : buttons) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        // Throwing instead of returning null makes a missing button fail the test with its label.
        throw new AssertionError("no button " + text);
    }

    @Test
    void versionScreenShowsControlCardAndEightWirelineBoards() throws Exception {
        check("Version Screen", maker -> {
            JTable boards = TestProgram.find(maker.getWindow().getContentPane(), JTable.class);
            // The label list is the failure message, so a miss shows what the screen did show.
            assertTrue(labels(maker).contains("CLN1234A"), labels(maker).toString());
            // Rows 0 and 7 are the first and eighth entries of the board table, read in columns 2
            // and 4.
            assertEquals("R04.05.00", boards.getValueAt(0, 2));
            assertEquals("R04.06.00", boards.getValueAt(7, 2));
            assertEquals("CLN2001A", boards.getValueAt(7, 4));
        });
    }

    @Test
    void statusReportShowsIdentityAndInternalReport() throws Exception {
        check("Status Report Screen", maker -> {
            List<String> labels = labels(maker);
            assertTrue(labels.contains("478CFB0456") && labels.contains("R04.05.00"), labels.toString());
            JTable report = TestProgram.find(maker.getWindow().getContentPane(), JTable.class);
            assertEquals(" PORT 3 LINK LOST", report.getValueAt(0, 3));
        });
    }

    @Test
    void statusPanelFollowsLocalStatusAndSavesLinkDelays() throws Exception {
        check("Status Panel Screen", maker -> {
            JTable ports = TestProgram.find(maker.getWindow().getContentPane(), JTable.class);
            // Polled because the port table fills after the screen opens.
            TestProgram.await("alias of port 1", () -> "NORTH SITE".equals(ports.getValueAt(0, 1)));
            assertEquals("Failed", ports.getValueAt(2, 2));

            button(maker, "Get Link Delays").doClick();
            TestProgram.await("link delay of port 2", () -> "35".equals(ports.getValueAt(1, 4)));
            button(maker, "Save Link Delays").doClick();
            // Table row 1 and codeplug entry index 2 both refer to port 2, whose delay was read as
            // 35.
            assertEquals("35", DataHandler.getInstance()
                    .getCodeplugFieldValue("port_params_info.port_params_entry.digital_input_delay", 2));
        });
    }

    @Test
    void diagnosticsTurnsFanOnAndBackToAutoWhenLeft() throws Exception {
        // The maker is kept so that the screen can be checked after check has halted the service.
        ScreenMaker maker = check("Diagnostics Screen", screen -> {
            button(screen, "Fan On").doClick();
            TestProgram.await("fan on", () -> labels(screen).contains("Fan Status: ON"));
        });
        // After halting, the exact text Fan Status: is expected, no longer followed by ON.
        assertTrue(labels(maker).contains("Fan Status:"), labels(maker).toString());
    }
}
