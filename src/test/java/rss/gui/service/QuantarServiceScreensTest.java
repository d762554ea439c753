package rss.gui.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import rss.TestStation;
import rss.comm.cs.ConnectionService;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.service.screens.QuantarAstroBerAndRssiReportPanel;
import rss.gui.service.screens.QuantarMeteringScreen;
import rss.gui.service.screens.QuantarStatusPanel;
import rss.gui.service.screens.QuantarStatusReportPanel;
import rss.gui.shell.TestProgram;
import rss.service.ScreenMaker;

/**
 * The base station's service screens, each made as the Service tree makes it, on station.cp,
 * connected to the station stand-in; each shows values from the stand-in's data.
 */
class QuantarServiceScreensTest {

    @BeforeAll
    static void program() throws Exception {
        TestProgram.start();
        DataHandler.getInstance().getCpController().loadConfigurationFromFile(new File("stubs/codeplugs/station.cp"));
    }

    /** Opens the screen on a station with the extra data, runs the check, leaves the screen. */
    private static void onScreen(String name, Check check, String... stationData) throws Exception {
        try (TestStation station = TestStation.start("basestation", stationData)) {
            ConnectionService.connect();
            ScreenMaker maker = new WinRssServiceOperationHandler().operationSelected(name);
            try {
                maker.initialize();
                check.on(maker.getWindow().getContentPane());
            } finally {
                maker.haltService();
                ConnectionService.disconnect();
            }
        }
    }

    private interface Check {
        void on(Container screen) throws Exception;
    }

    /** Waits, bounded, until the screen shows the text in a label or a table cell. */
    private static void shows(Container screen, String text) throws InterruptedException {
        TestProgram.await(text + " on the screen", () -> texts(screen).contains(text));
    }

    /** Whether a dialog with the text has been answered. */
    private static BooleanSupplier answered(String text) {
        return () -> TestProgram.answered.stream().anyMatch(answer -> answer.contains(text));
    }

    private static List<String> texts(Container screen) {
        List<String> texts = new ArrayList<String>();
        List<JLabel> labels = new ArrayList<JLabel>();
        TestProgram.collect(screen, JLabel.class, labels);
        labels.forEach(label -> texts.add(label.getText().trim()));
        List<JTable> tables = new ArrayList<JTable>();
        TestProgram.collect(screen, JTable.class, tables);
        for (JTable table : tables) {
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Object value = table.getValueAt(row, column);
                    texts.add(value instanceof JLabel ? ((JLabel) value).getText().trim() : String.valueOf(value).trim());
                }
            }
        }
        return texts;
    }

    @Test
    void versionScreenShowsFirmwareAndTimeStamps() throws Exception {
        onScreen("Version Screen", screen -> {
            shows(screen, "R03.10.00");
            shows(screen, "2023/06/01 08:05:00");
        });
    }

    @Test
    void statusReportShowsIdentityAndReportAndClearsIt() throws Exception {
        onScreen("Status Report Screen", screen -> {
            shows(screen, "478CFA0123");
            shows(screen, "EXCITER POWER LOW");
            QuantarStatusReportPanel panel = TestProgram.find(screen, QuantarStatusReportPanel.class);
            panel.m_clearAllBtn.doClick();
            TestProgram.await("cleared", answered("Cleared"));
            TestProgram.await("empty report after Clear All", () -> panel.m_reportTableTbl.getRowCount() == 0);
            Thread.sleep(2000);
            assertEquals(0, panel.m_reportTableTbl.getRowCount(), "the report read again after Clear All");
        });
    }

    @Test
    void statusPanelShowsStreamAndKeysUp() throws Exception {
        onScreen("Status Panel Screen", screen -> {
            QuantarStatusPanel panel = TestProgram.find(screen, QuantarStatusPanel.class);
            shows(screen, "851012500");
            shows(screen, "RECEIVER 1 SYNTHESIZER OUT OF LOCK");
            panel.m_keyUpBtn.doClick();
            TestProgram.await("PA FULL after key-up", () -> panel.m_hardwareStatus.getPowerAmplifier().equals("FULL"));
            panel.m_resetBtn.doClick();
            TestProgram.await("reset question", answered("Reset The Connected"));
            Thread.sleep(3000);
            assertFalse(answered("Unable to reset").getAsBoolean());
        });
    }

    /** A station that lacks MAX_CHANNELS and has front panel 3: the panel starts, and a PA failure stays shown. */
    @Test
    void statusPanelStartsOnAnOlderStationAndKeepsAPaFailure() throws Exception {
        onScreen("Status Panel Screen", screen -> {
            shows(screen, "851012500");
            QuantarStatusPanel panel = TestProgram.find(screen, QuantarStatusPanel.class);
            Thread.sleep(2500);
            assertEquals("PA FAIL", panel.m_stationStatus.getTransmitter());
        }, "error.GET_MAX_CHANNELS=17", "FRONT_PANEL_VERSION=3", "session.RAP.11=PA_FAIL=ON", "session.RAP.13=AC_ON=ON");
    }

    @Test
    void meteringShowsTheStartedModulesReadings() throws Exception {
        onScreen("Metering Screen", screen -> {
            shows(screen, "110.2");
            QuantarMeteringScreen metering = TestProgram.find(screen, QuantarMeteringScreen.class);
            metering.m_meteringScreenTab.setSelectedIndex(1);
            shows(screen, "CLD1264A");
            // on a tab larger than it needs, the table grows and the help button stays below it
            for (JPanel tab : new JPanel[] {metering.m_receiver1, metering.m_powerSupply, metering.m_uhso}) {
                SwingUtilities.invokeAndWait(() -> {
                    tab.setSize(700, 600);
                    tab.doLayout();
                });
                JScrollPane table = TestProgram.find(tab, JScrollPane.class);
                ServiceWindowHelpButton help = TestProgram.find(tab, ServiceWindowHelpButton.class);
                assertTrue(table.getHeight() > 350 && help.getY() >= table.getY() + table.getHeight(), tab.getClass().getName());
            }
        });
    }

    @Test
    void testAndMeasurementRunsTheRssiReport() throws Exception {
        onScreen("Test And Measurement Screen", screen -> {
            shows(screen, "806.0125");
            QuantarAstroBerAndRssiReportPanel report = TestProgram.find(screen, QuantarAstroBerAndRssiReportPanel.class);
            report.m_startRssiMeasurementBtn.doClick();
            shows(screen, "-95");
            report.m_startRssiMeasurementBtn.doClick();
        });
    }

    @Test
    void stationErrorOnAReadShowsTheProgramsMessage() throws Exception {
        onScreen("Status Report Screen", screen -> TestProgram.await("error message",
                answered("Unable to read the serial number from the device.")), "error.GET_SERIAL_NUMBER=5");
    }
}
