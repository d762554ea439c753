package rss.swdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rss.TestStation;
import rss.comm.connection.ConnectionInfo;
import rss.comm.cs.ConnectionService;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.gui.shell.TestProgram;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;

/**
 * The software download jobs over Ethernet, as SwdlScreen starts them on its handler, against the
 * station stand-in's FTP server and echo port on 127.0.0.1.
 */
class SwdlOperationHandlerTest {

    /**
     * The folder of download inputs, swdl.ini among them, given to doDownload as an absolute path.
     */
    private static final String DIR = new File("src/test/resources/swdl").getAbsolutePath();
    private static TestStation station;
    private static File root;

    @BeforeAll
    static void start() throws Exception {
        TestProgram.start();
        new File(TestProgram.install, "data/temp").mkdirs();
        root = Files.createTempDirectory("station-ftp").toFile();
        List<String> data = new ArrayList<String>(Files.readAllLines(Path.of("stubs/station/swdl.properties")));
        data.add("swdl.root=" + root);
        station = TestStation.start("basestation", data.toArray(new String[0]));
        // Tests start only after port 21 accepts a connection; the message names the station log
        // for when the wait runs out.
        TestProgram.await("the stand-in's FTP server on 127.0.0.1:21 (see station.log in " + station.dir + ")",
                SwdlOperationHandlerTest::ftpAnswers);
    }

    private static boolean ftpAnswers() {
        // A connection that is accepted is enough; try-with-resources closes it at once.
        try (Socket socket = new Socket("127.0.0.1", 21)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @AfterAll
    static void stop() throws Exception {
        station.close();
    }

    /** Polls the handler as the screen's timer does, to the end; the status messages shown. */
    private static List<String> follow(SwdlOperationHandler handler, String until) throws InterruptedException {
        List<String> messages = new ArrayList<String>();
        long end = System.currentTimeMillis() + 180000;
        // Stops after 180 seconds, once the until message has been seen, or once the state is
        // neither SWDL_DOWNLOAD nor SWDL_OTHER. With until null, contains never matches because
        // nulls are never added, so only the state or the time ends the loop.
        while (System.currentTimeMillis() < end && !messages.contains(until)
                && (handler.getState() == SwdlOperationHandler.SWDL_DOWNLOAD
                    || handler.getState() == SwdlOperationHandler.SWDL_OTHER)) {
            Thread.sleep(100);
            String message = handler.getStatusMessage();
            if (message != null) {
                messages.add(message);
            }
        }
        // A last read after a short pause picks up a message posted together with the final state.
        Thread.sleep(300);
        String message = handler.getStatusMessage();
        if (message != null) {
            messages.add(message);
        }
        return messages;
    }

    @Test
    void downloadLeavesTheNewVersionOnTheStation() throws Exception {
        SwdlOperationHandler handler = new SwdlOperationHandler();
        handler.doDownload(DIR + "/swdl.ini", "2025/01/02", "10:20:30", "Ethernet", "127.0.0.1",
                null, null, null, 30000, 30010);

        List<String> messages = follow(handler, null);

        // The whole message list is the failure text, so a failed run shows every step it reached.
        assertEquals("Download completed", messages.get(messages.size() - 1), messages.toString());
        assertTrue(messages.contains("Waiting to finish flashing procedure in station"), messages.toString());
        assertTrue(ConnectionService.connect());
        // A one-row command table for key 1 reads the version, date and time of app.bin from the
        // station after the download.
        DataObject info = new CmdHandler(new CmdHandlerRules(new Object[][] {{1, new String[] {"version", "date", "time"},
            new String[] {"String", "String", "String"}, 22050}}), "SwdlOperationHandlerTest",
            ProtocolMultiplexer.getCoreProtocolMultiplexer()).processSyncRequest(1, new Object[] {"app.bin"});
        ConnectionService.disconnect();
        // The expected time has seconds 00, although 10:20:30 was passed to doDownload.
        assertEquals("R020.30.045 2025/01/02 10:20:00", info.getParameterValue("version") + " "
                + info.getParameterValue("date") + " " + info.getParameterValue("time"));
    }

    @Test
    void aFailedUploadStopsTheDownloadBeforeTheTransferCommand() throws Exception {
        Path dir = Files.createTempDirectory("swdl");
        for (File f : new File(DIR).listFiles()) {
            Files.copy(f.toPath(), dir.resolve(f.getName()));
        }
        // Copies the inputs and replaces ftp_cmd.txt so that the first put targets /dev/nodir;
        // that upload is expected to fail, and the later puts and prog_app must not finish the
        // download.
        Files.write(dir.resolve("ftp_cmd.txt"),
                List.of("put app.bin /dev/nodir/app.bin", "put app.bin /dev/flash/app.bin", "put prog_app"));
        SwdlOperationHandler handler = new SwdlOperationHandler();
        handler.doDownload(dir + "/swdl.ini", "2025/01/02", "10:20:30", "Ethernet", "127.0.0.1",
                null, null, null, 30000, 30010);

        List<String> messages = follow(handler, null);

        assertEquals(SwdlOperationHandler.SWDL_ERROR, handler.getState(), messages.toString());
        assertFalse(messages.contains("Download completed"), messages.toString());
    }

    @Test
    void eraseSendsTheEraseCommandFile() throws Exception {
        SwdlOperationHandler handler = new SwdlOperationHandler();
        handler.doErase("2025/01/02", "10:20:30", "Ethernet", "127.0.0.1", null, null, null, 30000, 30010);

        assertTrue(follow(handler, "Erase firmware command sent").contains("Erase firmware command sent"));
        // The erase job leaves dev/cmd/erase_fl under the FTP root, with an ERASE_FLASH line in
        // it.
        assertTrue(Files.readAllLines(new File(root, "dev/cmd/erase_fl").toPath()).contains("ERASE_FLASH"));
    }

    @Test
    void saveStatusWritesTheErrorLog() throws Exception {
        File log = new File(TestProgram.install, "user/status.log");
        SwdlOperationHandler handler = new SwdlOperationHandler();
        handler.doSaveStatus("Ethernet", "127.0.0.1", null, null, null, log.getPath(), 30000, 30010);

        // The message text, "is save as", is matched exactly as the handler reports it.
        assertTrue(follow(handler, "Status file is save as " + log).contains("Status file is save as " + log));
        assertEquals("2024/01/15 10:20:30 BOOT OK", Files.readAllLines(log.toPath()).get(0));
    }

    @Test
    void abortStopsTheDownload() throws Exception {
        // Removes any app.bin an earlier download left, so the check at the end shows the abort
        // came before the image reached the flash folder.
        new File(root, "dev/flash/app.bin").delete();
        // A snapshot of the threads running now, so that only SwingWorker threads the download
        // starts are joined below.
        Set<Thread> others = Thread.getAllStackTraces().keySet();
        SwdlOperationHandler handler = new SwdlOperationHandler();
        handler.doDownload(DIR + "/swdl.ini", "2025/01/02", "10:20:30", "Ethernet", "127.0.0.1",
                null, null, null, 30000, 30010);
        // Waits until the download has reached backplane validation, so the abort lands in a
        // running job.
        List<String> before = follow(handler, "Validating backplane ID in the device");
        assertTrue(before.contains("Validating backplane ID in the device"), before.toString());

        handler.abortDownload();

        // The state and message are checked straight after abortDownload returns.
        assertEquals(SwdlOperationHandler.SWDL_IDLE, handler.getState());
        assertEquals("Download aborted", handler.getStatusMessage());
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (worker.getName().equals("SwingWorker") && !others.contains(worker)) {
                // Each new worker has 10 seconds to end after the abort.
                worker.join(10000);
                assertFalse(worker.isAlive());
            }
        }
        assertFalse(new File(root, "dev/flash/app.bin").exists());
    }

    /** Serial, before any connection was made: the station answers its prompt, so it is in normal mode. */
    @Test
    void serialNormalModeFindsTheStationInNormalMode() throws Exception {
        String port = ConnectionInfo.getSerialPortName();
        String baud = ConnectionInfo.getSerialPortbaudRate();
        // Clearing the saved port and baud rate gives the state of a program that has made no
        // connection yet; the values are set back at the end.
        ConnectionInfo.setPort(null);
        ConnectionInfo.setBaudRate(null);
        SwdlOperationHandler handler = new SwdlOperationHandler();
        handler.doNormalMode("Serial", null, "COM1", "", "9600", 30000, 30010);

        follow(handler, null);

        assertEquals("Device is Already in Normal Mode", handler.getErrorMessage());
        ConnectionInfo.setPort(port);
        ConnectionInfo.setBaudRate(baud);
    }

    @Test
    void badConfigFileIsRefused() throws Exception {
        Path dir = Files.createTempDirectory("swdl");
        // An ini with only an [app] section and IMAGE_VER is refused, ending in SWDL_ERROR with
        // code -200.
        Files.write(dir.resolve("swdl.ini"), List.of("[app]", "IMAGE_VER=R020.30.045"));
        SwdlOperationHandler handler = new SwdlOperationHandler();
        handler.doDownload(dir + "/swdl.ini", "2025/01/02", "10:20:30", "Ethernet", "127.0.0.1",
                null, null, null, 30000, 30010);

        follow(handler, null);

        assertEquals(SwdlOperationHandler.SWDL_ERROR, handler.getState());
        assertEquals(-200, handler.getErrorCode());
    }
}
