/*
 * Tests run against the program started by TestProgram.start(), with a station started for each
 * test. stopStation disconnects, drops the scripted "Yes" answer, stops the station and copies the
 * shipped connection.properties back, so every test begins with the shipped settings. The
 * connection screen is modal, so openScreen shows it from a daemon thread and returns the dialog
 * found by its title. Progress is checked by polling with TestProgram.await on
 * ConnectionInfo.getConnectionState(): 1 after a connect, 0 after a disconnect, and on
 * ModemDeviceObject's link flag for the modem path.
 */
package rss.comm.cs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rss.TestStation;
import rss.comm.connection.ConnectionBtnPanel;
import rss.comm.connection.ConnectionInfo;
import rss.comm.connection.ConnectionTypePanel;
import rss.comm.connection.ModemPanel;
import rss.comm.cs.ci.ModemDeviceObject;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.gui.shell.RssMain;
import rss.gui.shell.RssStatusBar;
import rss.gui.shell.TestProgram;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.DataObject;
import rss.util.RSSException;

/**
 * Connecting to the station stand-in through the connection screen (Tools > Connection
 * configuration), serially and through its modem, and a station error reaching a caller.
 */
class ConnectionTest {

    private TestStation station;

    /** Disconnects, stops the station and puts the shipped settings (serial, COM1) back. */
    @AfterEach
    void stopStation() throws Exception {
        ConnectionService.disconnect();
        // The modem test queues "Yes". Removing it here keeps that answer from being used by a
        // popup in a later test.
        TestProgram.answers.remove("Yes");
        station.close();
        // Overwrites the install's settings file, which the tests rewrite or delete, with the copy
        // from src/main/dist.
        Files.copy(new File("src/main/dist/connection.properties").toPath(),
                new File(TestProgram.install, "data/connection.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    void serialConnectSavesTheSettingsAndDisconnectEndsIt() throws Exception {
        TestProgram.start();
        station = TestStation.start("basestation");
        File settings = new File(TestProgram.install, "data/connection.properties");
        // Setting the time stamp to 0 lets the later lastModified() > 0 check prove that
        // connecting rewrote the file.
        assertTrue(settings.setLastModified(0));

        JDialog screen = openScreen();
        press(TestProgram.find(screen, ConnectionBtnPanel.class).m_connectBtn);
        // Waits for both the connected state and the screen having closed, because the screen only
        // goes away after the connect finishes.
        TestProgram.await("connected", () -> ConnectionInfo.getConnectionState() == 1 && !screen.isShowing());
        assertTrue(TestProgram.answered.stream().anyMatch(a -> a.contains("RSS successfully connected to this device.")),
                TestProgram.answered.toString());
        assertTrue(statusBarShows("Connected"));
        assertTrue(settings.lastModified() > 0 && Files.readString(settings.toPath()).contains("connectionType=serial"));

        // Opens the screen again while connected and presses its cancel button, which ends the
        // connection. changeConnection then throws RSSException, which openScreen swallows.
        press(TestProgram.find(openScreen(), ConnectionBtnPanel.class).m_cancelBtn);
        TestProgram.await("disconnected", () -> ConnectionInfo.getConnectionState() == 0);
        assertTrue(statusBarShows("Disconnected"));
    }

    @Test
    void withoutTheSettingsFileTheDefaultsConnect() throws Exception {
        TestProgram.start();
        station = TestStation.start("basestation");
        // With the settings file deleted, connect() must fall back to built-in defaults. This is
        // first done directly and then again through the screen.
        assertTrue(new File(TestProgram.install, "data/connection.properties").delete());
        assertTrue(ConnectionService.connect());
        ConnectionService.disconnect();

        JDialog screen = openScreen();
        press(TestProgram.find(screen, ConnectionBtnPanel.class).m_connectBtn);
        TestProgram.await("connected", () -> ConnectionInfo.getConnectionState() == 1 && !screen.isShowing());
    }

    @Test
    void modemDialsThroughTheStationsModemAndHangsUp() throws Exception {
        TestProgram.start();
        station = TestStation.start("basestation");
        TestProgram.answers.add("Yes");

        JDialog screen = openScreen();
        // The radio button and the phone field are set on the event thread and awaited, so both
        // are in place before Connect is pressed.
        SwingUtilities.invokeAndWait(() -> {
            TestProgram.find(screen, ConnectionTypePanel.class).m_modemConnectionRBtn.doClick();
            TestProgram.find(screen, ModemPanel.class).m_phoneNumberFld.setText("5551234");
        });
        press(TestProgram.find(screen, ConnectionBtnPanel.class).m_connectBtn);
        TestProgram.await("modem link up", () -> ModemDeviceObject.isModemConnectionActive() && !screen.isShowing());
        assertEquals(1, ConnectionInfo.getConnectionState());

        press(TestProgram.find(openScreen(), ConnectionBtnPanel.class).m_cancelBtn);
        TestProgram.await("modem hung up", () -> !ModemDeviceObject.isModemConnectionActive());
        // station.log records what the station received, with each line prefixed by "> ". It must
        // contain the dial command with the number, ATDT5551234, and the hang-up, ATH0.
        String received = Files.readString(new File(station.dir, "station.log").toPath());
        assertTrue(received.contains("> ATDT5551234") && received.contains("> ATH0"), received);
    }

    @Test
    void stationErrorReachesTheCallerAsTheProgramsCode() throws Exception {
        TestProgram.start();
        // The extra data line makes the station answer GET_STATION_NAME with error 17.
        station = TestStation.start("basestation", "error.GET_STATION_NAME=17");
        assertTrue(ConnectionService.connect());

        // Row 1 maps to protocol key 21000 and takes no parameters. Row 2 maps to 21151 and takes
        // one String, stationName. Row 1 is processed before row 2.
        CmdHandler handler = new CmdHandler(new CmdHandlerRules(new Object[][] {
            {Integer.valueOf(1), null, null, Integer.valueOf(21000)},
            {Integer.valueOf(2), new String[] {"stationName"}, new String[] {"String"}, Integer.valueOf(21151)},
        }), "ConnectionTest", ProtocolMultiplexer.getCoreProtocolMultiplexer());
        handler.processSyncRequest(1);
        DataObject answer = handler.processSyncRequest(2);

        // Worked value: -(65328 + 17) - 131072 = -65345 - 131072 = -196417.
        assertEquals(-(65328 + 17) - 131072, answer.getError());
    }

    /** Tools > Connection configuration: the modal screen, shown from a thread of its own. */
    private static JDialog openScreen() throws Exception {
        // changeConnection blocks while the modal screen is open, so it needs its own thread.
        // Making it a daemon keeps a screen left open from holding the JVM.
        Thread opener = new Thread(() -> {
            try {
                ConnectionService.changeConnection();
            } catch (RSSException closedWithoutConnecting) {
                // the screen was closed with Disconnect
            }
        });
        opener.setDaemon(true);
        opener.start();
        return TestProgram.dialog("Connection Screen");
    }

    /** The screen acts on the button that has the focus, as a click gives it. */
    private static void press(JButton button) throws Exception {
        // Focus arrives asynchronously, so focus is requested repeatedly on the event thread until
        // the button reports it has focus. Only then is the click run on the event thread and
        // awaited.
        TestProgram.await("focus on " + button.getText(), () -> {
            SwingUtilities.invokeLater(button::requestFocusInWindow);
            return button.hasFocus();
        });
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /**
     * Gathers every JLabel under the main window's status bar and matches the text exactly.
     */
    private static boolean statusBarShows(String text) {
        List<JLabel> labels = new ArrayList<JLabel>();
        TestProgram.collect(TestProgram.find(RssMain.getInstance().getContentPane(), RssStatusBar.class),
                JLabel.class, labels);
        return labels.stream().anyMatch(label -> text.equals(label.getText()));
    }
}
