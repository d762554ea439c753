/*
 * Checks the Clear Accounting button end to end. The test starts the program, opens a TestStation
 * as basestation, loads station.cp and opens the tree's first configuration window. After the
 * click it waits for the window's date field to show today's date, then asks the device handler
 * for the key-up counter and expects zero. The finally block removes the queued Yes, closes the
 * window and disconnects, so a failed assertion leaves nothing open for later tests.
 */
package rss.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rss.TestStation;
import rss.comm.cs.ConnectionService;
import rss.datahandling.DataHandler;
import rss.devicehandler.BsDevHandler;
import rss.gui.configuration.DSTCGConfigWindow;
import rss.gui.shell.RssMain;
import rss.gui.shell.TestProgram;
import rss.gui.widget.RssDateTextField;

/** The Clear Accounting button of the Station Configuration window, with the station stand-in attached. */
class McsClearAccountingTest {

    @Test
    void clearsStationAccountingAfterConfirmation() throws Exception {
        RssMain frame = TestProgram.start();
        // Queued before the station starts and removed in finally, so this Yes cannot answer a
        // later test's dialog.
        TestProgram.answers.add("Yes");
        try (TestStation station = TestStation.start("basestation")) {
            // A result of 0 is the success value, and the window opened below is the first entry
            // of the tree this load builds.
            assertEquals(0, DataHandler.getInstance().getCpController().loadConfigurationFromFile(new File("stubs/codeplugs/station.cp")));
            RssWindowHandler.getInstance().cpLoaded(true);
            // This waits only until the open call returns on the event thread; the window itself
            // is found by the polling that follows.
            SwingUtilities.invokeAndWait(() -> RssWindowHandler.getInstance().openConfigWindow(DataHandler.getInstance().getConfigTreeInfo()[0]));
            TestProgram.await("window", () -> TestProgram.find(frame, DSTCGConfigWindow.class) != null);
            DSTCGConfigWindow window = TestProgram.find(frame, DSTCGConfigWindow.class);
            // The click waits until a field is selected, which means the window has finished its
            // first selection.
            TestProgram.await("first field selected", () -> RssWindowHandler.getInstance().getCurrentlySelectedField() != null);

            TestProgram.click(window, "clear_accounting");
            // Month first with zero padding, the form the date field's text is compared in.
            String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
            TestProgram.await("accounting restarted", () -> today.equals(TestProgram.find(window, RssDateTextField.class).getText()));
            // sendCommand returns an array whose second element is the reply text, and the check
            // only needs that text to contain the zeroed counter.
            assertTrue(((String) BsDevHandler.getInstance().sendCommand("GET ACCOUNTING_KEYUPS")[1]).contains("ACCOUNTING_KEYUPS = 0"));
        } finally {
            TestProgram.answers.remove("Yes");
            // Runs even when an assertion fails, so no configuration window stays open.
            SwingUtilities.invokeAndWait(() -> RssWindowHandler.getInstance().closeCurrentWindow());
            ConnectionService.disconnect();
        }
    }
}
