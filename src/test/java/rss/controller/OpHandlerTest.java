/*
 * Runs File menu jobs by handing ActionEvents with action command strings to a new AppMenuHandler
 * on the event thread, then polling for their effects. The round-trip test reads from the device,
 * edits station_name through FormController, writes, then reads again and expects the edited value
 * back. Progress of a job is seen as the frame's glass pane showing and then hiding. The print
 * test loads station.cp and waits until print-*.ps files in the installation's user directory hold
 * the report heading and the end marker. Each report line is matched in the hex-string form the
 * PostScript uses.
 */
package rss.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HexFormat;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rss.TestStation;
import rss.bridge.DataStoreIf;
import rss.comm.cs.ConnectionService;
import rss.datahandling.DataHandler;
import rss.datahandling.FormController;
import rss.gui.shell.RssMain;
import rss.gui.shell.TestProgram;

/** File menu jobs through the menu's handler (AppMenuHandler), with the station stand-in attached. */
class OpHandlerTest {

    /**
     * Loaded before each read, so that the comparator flag turning off shows the read has replaced
     * it.
     */
    private static final File COMPARATOR = new File("stubs/codeplugs/comparator.cp");

    @Test
    void readsBackTheCodeplugItWroteAfterAChange() throws Exception {
        RssMain frame = TestProgram.start();
        TestProgram.answers.add("Yes");
        try (TestStation station = TestStation.start("basestation")) {
            readFromDevice(frame);
            assertEquals("MAIN SITE", DataStoreIf.getFormFieldValue("DSTCG", "station_name"));

            FormController forms = DataHandler.getInstance().getFormController();
            assertTrue(forms.selectConfigWindow("DSTCG"));
            assertTrue(forms.selectField("station_name", -1, -1));
            // unselectField commits the text to the selected field, and true means the value was
            // accepted.
            assertTrue(forms.unselectField("RELAY SITE"));
            assertTrue(forms.closeConfigWindow());
            menu(frame, "WRITE_TO_DEVICE");
            // Both waits are needed: without the first, a pane that has not yet appeared would
            // pass the "written" wait at once.
            TestProgram.await("writing", () -> frame.getGlassPane().isVisible());
            TestProgram.await("written", () -> !frame.getGlassPane().isVisible());

            readFromDevice(frame);
            assertEquals("RELAY SITE", DataStoreIf.getFormFieldValue("DSTCG", "station_name"));
        } finally {
            TestProgram.answers.remove("Yes");
            ConnectionService.disconnect();
        }
    }

    @Test
    void printsCodeplugReportToPostScriptFile() throws Exception {
        RssMain frame = TestProgram.start();
        assertEquals(0, DataHandler.getInstance().getCpController().loadConfigurationFromFile(new File("stubs/codeplugs/station.cp")));
        File user = new File(TestProgram.install, "user");
        TestProgram.answers.add("Print");
        try {
            menu(frame, "PRINT_CP_REPORT");
            // The %%EOF check keeps the content assertion below from running on a file that is
            // still being written.
            TestProgram.await("printed", () -> printed(user).contains(hex("CODEPLUG REPORT")) && printed(user).contains("%%EOF"));
            assertTrue(printed(user).contains(hex("  Station Name:           MAIN SITE")));
        } finally {
            TestProgram.answers.remove("Print");
        }
    }

    /** Read from Device over a comparator codeplug opened before, so the read can be told. */
    private static void readFromDevice(RssMain frame) throws Exception {
        assertEquals(0, DataHandler.getInstance().getCpController().loadConfigurationFromFile(COMPARATOR));
        menu(frame, "READ_FROM_DEVICE");
        // The comparator flag turns false once the device's codeplug is in memory, and the glass
        // pane wait then lets the read's display finish.
        TestProgram.await("read", () -> !DataStoreIf.isComparatorCPLoaded());
        TestProgram.await("read shown", () -> !frame.getGlassPane().isVisible());
    }

    private static void menu(RssMain frame, String action) {
        // invokeLater rather than invokeAndWait, so a modal dialog opened by the job does not
        // block the test thread; results are polled instead.
        SwingUtilities.invokeLater(() -> new AppMenuHandler().actionPerformed(
                new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, action)));
    }

    /** The PostScript printed to the installation's user directory so far. */
    private static String printed(File user) {
        StringBuilder text = new StringBuilder();
        // Appends every matching file in the order listFiles returns them.
        for (File file : user.listFiles((dir, name) -> name.startsWith("print-") && name.endsWith(".ps"))) {
            try {
                // ISO-8859-1 maps each byte to one char, so the hex markers compare byte for byte.
                text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                // A read failure gives an empty result, which the polling treats as not printed
                // yet.
                return "";
            }
        }
        return text.toString();
    }

    /** A line as the PostScript shows it: a string of hex digits. */
    private static String hex(String line) {
        // For example, "AB" becomes the bytes 0x41 and 0x42 and then "<4142>", with HexFormat's
        // default lower-case digits.
        return "<" + HexFormat.of().formatHex(line.getBytes(StandardCharsets.ISO_8859_1)) + ">";
    }
}
