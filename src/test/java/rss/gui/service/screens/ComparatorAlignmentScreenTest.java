/*
 * Loads the comparator codeplug against a TestStation started as "comparator", opens the alignment
 * screen through the window handler, and checks two things: battery equalization switched on is
 * shown again after its tab is left and revisited, and the reference oscillator panel holds its
 * five buttons. Every UI step goes through act from QuantarAlignmentScreenTest, which runs it on
 * the event thread and waits for the program's workers and dialogs. The nested finally blocks
 * close the window and disconnect, let try-with-resources close the station, and then reload
 * station.cp for later tests.
 */
package rss.gui.service.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rss.gui.service.screens.QuantarAlignmentScreenTest.act;
import static rss.gui.service.screens.QuantarAlignmentScreenTest.field;
import static rss.gui.service.screens.QuantarAlignmentScreenTest.serviceItem;
import static rss.gui.service.screens.QuantarAlignmentScreenTest.text;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rss.TestStation;
import rss.comm.cs.ConnectionService;
import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;
import rss.gui.shell.TestProgram;

/**
 * The comparator alignment screen as the program opens it with comparator.cp
 * (ComparatorAlignmentScreenMaker), against the station stand-in as a comparator: battery
 * equalization turned on is read back on the next visit of its tab, and the reference oscillator's
 * buttons are on the screen.
 */
class ComparatorAlignmentScreenTest {

    @Test
    void batteryEqualizationTurnsOn() throws Exception {
        TestProgram.start();
        try (TestStation station = TestStation.start("comparator")) {
            // The load must return 0; otherwise the test fails here, before any window exists that
            // would need closing.
            assertEquals(0, DataHandler.getInstance().getCpController()
                    .loadConfigurationFromFile(new File("stubs/codeplugs/comparator.cp")));
            act(() -> RssWindowHandler.getInstance().openServiceWindow(serviceItem("Alignment Screen")));
            try {
                ComparatorAlignmentScreen screen = TestProgram.find(RssMain.getInstance(), ComparatorAlignmentScreen.class);
                JTabbedPane tabs = screen.m_alignmentScreenTab;
                ComparatorBatteryEqualization tab = screen.m_batteryEqualization;

                // The assertion after this expects index 1 to be the battery equalization tab,
                // whose status is read when it is selected.
                act(() -> tabs.setSelectedIndex(1));
                assertEquals("Equalization is OFF.", text(tab, "m_equalStatusLbl"));
                act(tab.m_batteryOnBtn::doClick);
                // Blanking the label means a later "ON" can only come from the tab reading the
                // state again, not from the click's own update.
                act(() -> ((JLabel) field(tab, "m_equalStatusLbl")).setText(""));
                // Leaving for tab 0 and coming back makes the tab run its reads again.
                act(() -> tabs.setSelectedIndex(0));
                act(() -> tabs.setSelectedIndex(1));
                assertEquals("Equalization is ON.", text(tab, "m_equalStatusLbl"));
                ComparatorRefOscillatorFreq oscillator = screen.m_refOscillator;
                for (JComponent button : new JComponent[] {oscillator.m_keyupBtn, oscillator.m_saveBtn,
                    oscillator.m_dekeyBtn, oscillator.m_upByTenBtn, oscillator.m_downOneBtn}) {
                    // The button's name serves as the failure message, so a missing button is
                    // named in the report.
                    assertTrue(SwingUtilities.isDescendingFrom(button, oscillator), button.getName());
                }
            } finally {
                // The window is closed while still connected, and the connection is dropped after;
                // both run even when an assertion above failed.
                act(() -> RssWindowHandler.getInstance().closeCurrentWindow());
                ConnectionService.disconnect();
            }
        } finally {
            // This runs after the station has been closed; the return value is not checked,
            // because the point is only to put the default codeplug back.
            DataHandler.getInstance().getCpController().loadConfigurationFromFile(new File("stubs/codeplugs/station.cp"));
        }
    }
}
