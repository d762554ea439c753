package rss.gui.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import rss.TestStation;
import rss.comm.cs.ConnectionService;
import rss.controller.ToolMenuHandler;
import rss.gui.shell.RssMain;
import rss.gui.shell.TestProgram;

/**
 * The station tools from the Tools menu, each set on the station stand-in and read back by opening
 * the tool again. The test answers the dialogs itself.
 */
class WinRssToolsOperationalHandlerTest {

    private final List<String> answers = new ArrayList<String>();
    private RssMain frame;

    @BeforeEach
    void start() throws Exception {
        frame = TestProgram.start();
        answers.addAll(TestProgram.answers);
        TestProgram.answers.clear();
    }

    @AfterEach
    void restore() throws Exception {
        ConnectionService.disconnect();
        TestProgram.answers.addAll(answers);
    }

    @Test
    void setsPasswordThatTheStationThenAsksFor() throws Exception {
        try (TestStation station = TestStation.start("basestation")) {
            JDialog tool = open("OPEN_SET_DEVICE_PASSWORD", "Set Device Password");
            List<JPasswordField> fields = fields(tool, JPasswordField.class);
            type(fields.get(1), "abc123");
            type(fields.get(2), "abc123");
            TestProgram.click(tool, "OK");
            assertEquals("The device password has been changed.", TestProgram.answer("OK"));

            SwingUtilities.invokeLater(() -> new ToolMenuHandler().actionPerformed(event("OPEN_SET_DEVICE_PASSWORD")));
            JDialog prompt = TestProgram.dialog("Station Password Prompt");
            type(fields(prompt, JPasswordField.class).get(0), "abc123");
            TestProgram.click(prompt, "OK");
            JDialog again = TestProgram.dialog("Set Device Password");
            TestProgram.await("password state", () -> TestProgram.find(again, PasswordProtectionScreen.class).m_paswdEnabled);
            type(fields(again, JPasswordField.class).get(0), "abc123");
            TestProgram.click(again, "OK");
            assertEquals("The device password has been removed.", TestProgram.answer("OK"));
            TestProgram.await("closed", () -> !again.isShowing());
        }
    }

    @Test
    void setsDeviceDateAndTime() throws Exception {
        try (TestStation station = TestStation.start("basestation")) {
            JDialog tool = open("OPEN_SET_DEVICE_DATE_TIME", "Set Date And Time Screen");
            List<JTextField> fields = fields(tool, JTextField.class);
            TestProgram.await("device date", () -> !fields.get(0).getText().isEmpty());
            type(fields.get(0), "2025-03-04");
            type(fields.get(1), "10:20:30");
            TestProgram.click(tool, "OK");
            assertEquals("Date and Time set correctly", TestProgram.answer("OK"));
            TestProgram.await("closed", () -> !tool.isShowing());

            JDialog again = open("OPEN_SET_DEVICE_DATE_TIME", "Set Date And Time Screen");
            List<JTextField> read = fields(again, JTextField.class);
            TestProgram.await("device date", () -> "2025-03-04".equals(read.get(0).getText()));
            assertTrue(read.get(1).getText().startsWith("10:2"), read.get(1).getText());
            TestProgram.click(again, "Cancel");
            TestProgram.await("closed", () -> !again.isShowing());
        }
    }

    @Test
    void refusesDateAndTimeOnAComparator() throws Exception {
        try (TestStation station = TestStation.start("comparator")) {
            assertTrue(ConnectionService.connect());
            SwingUtilities.invokeLater(() -> new ToolMenuHandler().actionPerformed(event("OPEN_SET_DEVICE_DATE_TIME")));
            assertEquals("The connected device does not support setting the date and time.", TestProgram.answer("OK"));
            JDialog tool = (JDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && "Set Date And Time Screen".equals(((JDialog) w).getTitle()))
                .reduce((first, last) -> last).get();
            // the screen stays hidden while it reads the device's date and time to the end
            List<JTextField> fields = fields(tool, JTextField.class);
            TestProgram.await("device date", () -> !fields.get(0).getText().isEmpty());
            assertFalse(tool.isShowing());
        }
    }

    /** A base station is set in its RSS mode, a comparator (hardware OMNITAC) in the other one. */
    @ParameterizedTest
    @CsvSource({ "basestation, 192.168.1.20", "comparator, 192.168.1.30" })
    void setsIpAndMacAddress(String kind, String ip) throws Exception {
        try (TestStation station = TestStation.start(kind)) {
            JDialog tool = open("OPEN_SET_DEVICE_IP", "Set IP and MAC Address");
            List<JTextField> fields = fields(tool, JTextField.class);
            TestProgram.await("addresses", () -> ip.equals(fields.get(0).getText()));
            type(fields.get(0), "192.168.1.21");
            TestProgram.click(tool, "Set IP Address");
            assertTrue(TestProgram.answer("OK").startsWith("IP address is successfully set."));
            type(fields.get(1), "00005E0053AA");
            TestProgram.click(tool, "Set Physical Address");
            assertTrue(TestProgram.answer("OK").startsWith("Ethernet physical address is successfully set."));
            TestProgram.click(tool, "Reset");
            TestProgram.answer("Yes");
            TestProgram.await("reset", () -> !tool.isShowing());

            JDialog again = open("OPEN_SET_DEVICE_IP", "Set IP and MAC Address");
            List<JTextField> read = fields(again, JTextField.class);
            TestProgram.await("addresses", () -> "192.168.1.21".equals(read.get(0).getText()));
            assertEquals("00005E0053AA", read.get(1).getText());
            TestProgram.click(again, "Close");
            TestProgram.await("closed", () -> !again.isShowing());
        }
    }

    @Test
    void disablesAndEnablesStation() throws Exception {
        try (TestStation station = TestStation.start("basestation")) {
            switchStation("Enabled", "Station Disable", "Disabled");
            // opened again, the tool reads the state from the station's status
            switchStation("Disabled", "Station Enable", "Enabled");
        }
    }

    /** Opens Enable/Disable Station showing the state, presses the button and closes the tool showing the new state. */
    private void switchStation(String state, String button, String newState) throws Exception {
        JDialog tool = open("OPEN_STATION_ENABLE_DISABLE", "Enable/Disable Station");
        TestProgram.await(state, () -> shows(tool, state));
        TestProgram.click(tool, button);
        TestProgram.answer("OK");
        TestProgram.await(newState, () -> shows(tool, newState));
        SwingUtilities.invokeLater(() -> tool.dispatchEvent(new WindowEvent(tool, WindowEvent.WINDOW_CLOSING)));
        TestProgram.await("closed", () -> !tool.isShowing());
    }

    private JDialog open(String operation, String title) throws Exception {
        assertTrue(ConnectionService.connect());
        SwingUtilities.invokeLater(() -> new ToolMenuHandler().actionPerformed(event(operation)));
        return TestProgram.dialog(title);
    }

    private ActionEvent event(String command) {
        return new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command);
    }

    private static <T> List<T> fields(JDialog dialog, Class<T> type) {
        List<T> found = new ArrayList<T>();
        TestProgram.collect(dialog, type, found);
        return found;
    }

    private static void type(JTextField field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    private static boolean shows(JDialog dialog, String text) {
        for (JLabel label : fields(dialog, JLabel.class)) {
            if (text.equals(label.getText())) {
                return true;
            }
        }
        return false;
    }
}
