/*
 * Opens the base station alignment screen once for the whole class on station-8wire.cp, against a
 * TestStation started as "basestation", and drives one tab per test. Each test selects its tab
 * with show, presses buttons or types through click and enter (both wait through act), checks the
 * messages TestProgram recorded in answered, and often ends with reread, which blanks a field,
 * leaves the tab and returns, so the value must come back from the station. The static screen and
 * station are shared by all tests, so values saved by one test stay in the station for the others.
 * Only leavingEnablesAccessAndResets carries @Order(Integer.MAX_VALUE), so it runs after the
 * others and leaves the screen. The package-visible helpers act, busy, field, text and serviceItem
 * are reused by ComparatorAlignmentScreenTest.
 */
package rss.gui.service.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import rss.TestStation;
import rss.comm.cs.ConnectionService;
import rss.controller.RssWindowHandler;
import rss.controller.ServiceMenuHandler;
import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;
import rss.gui.shell.TestProgram;
import rss.gui.widget.RssMenu;
import rss.metadatainfo.RSSItemInfo;

/**
 * The base station alignment screen as the program opens it (Service > Alignment Screen: prompt
 * change, Access Disable confirmation, QuantarAlignmentScreenMaker), with the codeplug whose
 * hardware shows every tab, against the station stand-in. Each tab test saves a value and reads
 * it back by leaving the tab and coming back; the last test leaves the screen.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class QuantarAlignmentScreenTest {

    /**
     * Shared by every test in the class; opened in openAlignmentScreen and closed in
     * leaveProgramAsFound.
     */
    private static TestStation station;
    private static QuantarAlignmentScreen screen;

    @BeforeAll
    static void openAlignmentScreen() throws Exception {
        TestProgram.start();
        station = TestStation.start("basestation");
        // This codeplug's hardware shows every tab the tests select; each tab is found by its
        // title in show.
        assertEquals(0, DataHandler.getInstance().getCpController()
                .loadConfigurationFromFile(new File("stubs/codeplugs/station-8wire.cp")));
        // Adds "Yes" to the buttons TestProgram clicks, so the Access Disable confirmation is
        // accepted while the screen opens.
        TestProgram.answers.add("Yes");
        act(() -> RssWindowHandler.getInstance().openServiceWindow(serviceItem("Alignment Screen")));
        // The screen is looked up in the main window's component tree once, and every test works
        // on this instance.
        screen = TestProgram.find(RssMain.getInstance(), QuantarAlignmentScreen.class);
    }

    @AfterAll
    static void leaveProgramAsFound() throws Exception {
        // The window is closed first, while the connection exists; "Yes" is then removed so later
        // classes do not accept such prompts, and the default codeplug is reloaded last.
        act(() -> RssWindowHandler.getInstance().closeCurrentWindow());
        TestProgram.answers.remove("Yes");
        ConnectionService.disconnect();
        station.close();
        DataHandler.getInstance().getCpController().loadConfigurationFromFile(new File("stubs/codeplugs/station.cp"));
    }

    @Test
    void entryDisablesAccess() {
        // TestProgram records each answered dialog as "title: message -> button", so this confirms
        // that the Access Disable prompt appeared and was answered.
        assertTrue(answered("The station will automatically be put into Access Disable mode."));
        assertEquals("Station is Currently ACCESS DISABLED", screen.m_stationAccessNoteLbl.getText());
        assertEquals("Not Keyed", screen.m_stationStatusKeyDekeyLbl.getText());
        // The TX frequency is read from the station on entry; the same value is expected again in
        // later re-reads.
        assertEquals("851.0125", text(screen.m_powerOutput, "m_txFreq"));
    }

    @Test
    void powerOutputSaves() throws Exception {
        QuantarPowerOutputScreen tab = screen.m_powerOutput;
        show("Power Output");
        click(tab.m_PaInitBtn);
        // Keying the station is what changes the shared status label from "Not Keyed" to "Keyed".
        click(tab.m_keyupBtn);
        assertEquals("Keyed", screen.m_stationStatusKeyDekeyLbl.getText());
        // The actual power field is reached by name through field() and typed into directly before
        // Adjust.
        act(() -> ((JTextComponent) field(tab, "m_actualPower")).setText("95.5"));
        click(tab.m_adjustBtn);
        click(tab.m_saveBtn);
        assertTrue(answered("Power Output Alignment has been successfully saved!"));
        // The re-read checks the TX frequency; the typed power value itself is not checked again.
        reread("Power Output", tab, "m_txFreq", "851.0125");
    }

    @Test
    void referenceOscillatorSaves() throws Exception {
        QuantarRefOscillatorFreq tab = screen.m_refOscillator;
        show("Reference Oscillator");
        assertEquals("50%", text(tab, "m_progressBar"));
        click(tab.m_keyupBtn);
        click(tab.m_upByTenBtn);
        // One click of the up-by-ten button moves the bar's text from 50% to 51%; the saved 51% is
        // expected back after the tab is re-read.
        assertEquals("51%", text(tab, "m_progressBar"));
        click(tab.m_saveBtn);
        assertTrue(answered("Reference Oscillator Alignment has been successfully saved!"));
        click(tab.m_dekeyBtn);
        reread("Reference Oscillator", tab, "m_progressBar", "51%");
    }

    @Test
    void referenceModulationSaves() throws Exception {
        QuantarRefModCompensation tab = screen.m_refModCompensation;
        show("Reference Modulation Compensation");
        click(tab.m_refModOneBtn);
        click(tab.m_incByTenBtn);
        assertEquals("74", text(tab, "m_progressBar"));
        click(tab.m_saveBtn);
        assertTrue(answered("Reference Modulation Alignment Has Been Successfully Saved!"));
        // An empty expected value makes reread skip its check: the bar shows the stored 74 only
        // after the reference modulation button is pressed again.
        reread("Reference Modulation Compensation", tab, "m_progressBar", "");
        click(tab.m_refModOneBtn);
        assertEquals("74", text(tab, "m_progressBar"));
    }

    @Test
    void rxWirelineLine2Saves() throws Exception {
        rxWirelineSaves("RX Wireline (line 2)", screen.m_rxWireline2);
    }

    @Test
    void rxWirelineLine4Saves() throws Exception {
        rxWirelineSaves("RX Wireline (line 4)", screen.m_rxWireline4);
    }

    private static void rxWirelineSaves(String title, QuantarRXWireline tab) throws Exception {
        show(title);
        click(tab.m_rxWirelineToneOnBtn);
        enter(tab.m_currentRxWireline, "-5");
        // The peak audio level the tab shows after -5 is entered is -0.6.
        assertEquals("-0.6", text(tab, "m_currentPeakAudioLevel"));
        click(tab.m_saveBtn);
        // The stored level comes back with one decimal, so the entered -5 reads back as "-5.0".
        reread(title, tab, "m_storedRxWireline", "-5.0");
    }

    @Test
    void txWirelineCalibrationSaves() throws Exception {
        QuantarTXWireline tab = screen.m_txWireline;
        show("TX Wireline");
        assertEquals("-10", tab.m_txWirelineStoredTfld.getText());
        act(() -> tab.m_txWireline1CurrentTfld.setText("-15"));
        click(tab.m_txWireline1CalBtn);
        assertTrue(answered("TX Wireline Alignment Has Been Successfully Saved"));
        reread("TX Wireline", tab, "m_txWirelineStoredTfld", "-15");
    }

    @Test
    void txWirelineRefusesLevelOutOfRangeWithoutCalibrating() throws Exception {
        QuantarTXWireline tab = screen.m_txWireline;
        show("TX Wireline");
        act(() -> tab.m_txWireline3CurrentTfld.setText("-40"));
        click(tab.m_txWireline3CalBtn);
        // Only the newest answered dialog is checked, so the refusal must be the message shown for
        // this click.
        String last = TestProgram.answered.get(TestProgram.answered.size() - 1);
        // -40 lies below the allowed range of -35 to 0 dBm.
        assertTrue(last.contains("Invalid TX wireline level. Enter a value from -35 to 0 dBm."), last);
    }

    @Test
    void txDeviationSaves() throws Exception {
        QuantarTxDeviation tab = screen.m_txDeviation;
        show("TX Deviation");
        act(() -> tab.m_freq1DeviationTFld.setText("2.6"));
        click(tab.m_saveBtn);
        assertTrue(answered("Tx Deviation Alignment Has Been Successfully Saved!"));
        reread("TX Deviation", tab, "m_currentDev1", "2.6");
    }

    @Test
    void rssiCalibrationSelectsReceiver2() throws Exception {
        QuantarRssiCalibration tab = screen.m_rssiCalibration;
        show("RSSI Calibration");
        click(tab.m_selectRX2ChnlTBtn);
        assertEquals("On Receiver 2, Channel 4", text(tab, "m_receiverChanLbl"));
        click(tab.m_rssiCalibrationBtn);
        assertTrue(answered("Calibration Process Is Complete."));
        reread("RSSI Calibration", tab, "m_receiverChanLbl", "On Receiver 2, Channel 4");
    }

    @Test
    void squelchSaves() throws Exception {
        QuantarSquelchAdjust tab = screen.m_squelchAdjust;
        show("Squelch Adjust");
        assertEquals("50%", text(tab, "m_squelshValueProgressBar"));
        click(tab.m_increment10Btn);
        // One increment-by-ten click moves the squelch bar's text from 50% to 58%.
        assertEquals("58%", text(tab, "m_squelshValueProgressBar"));
        click(tab.m_saveBtn);
        assertTrue(answered("Squelch Alignment Has Been Successfully Saved!"));
        reread("Squelch Adjust", tab, "m_squelshValueProgressBar", "58%");
    }

    @Test
    void batteryEqualizationTurnsOn() throws Exception {
        QuantarBatteryEqualization tab = screen.m_batteryEqualization;
        show("Battery Equalization");
        assertEquals("Equalization is OFF.", text(tab, "m_equalStatusLbl"));
        click(tab.m_batteryOnBtn);
        reread("Battery Equalization", tab, "m_equalStatusLbl", "Equalization is ON.");
    }

    @Test
    void tdataCalibrationSaves() throws Exception {
        QuantarTdata tab = screen.m_tdata;
        show("TDATA Calibration");
        click(tab.m_keyupBtn);
        click(tab.m_tdataBtn);
        assertTrue(answered("TDATA Calibration has been successfully saved"));
        click(tab.m_dekeyBtn);
        reread("TDATA Calibration", tab, "m_txFreq", "851.0125");
    }

    @Test
    void astroSimulcastLaunchTimeOffsetSaves() throws Exception {
        QuantarAstroSimulcastTestPattern tab = screen.m_astroSimulcast;
        show("Astro Simulcast Test Pattern");
        enter(tab.m_desiredAstroLaunchTimeTfld, "150");
        // Pressing Enter in the desired field fills the current offset at once, as "150"; after
        // the save the re-read shows it as "150.0".
        assertEquals("150", tab.m_currentAstroLaunchTimeOffsetTfld.getText());
        click(tab.m_saveBtn);
        reread("Astro Simulcast Test Pattern", tab, "m_currentAstroLaunchTimeOffsetTfld", "150.0");
    }

    @Test
    void astroSimulcastRefusesOffsetOutOfRange() throws Exception {
        show("Astro Simulcast Test Pattern");
        enter(screen.m_astroSimulcast.m_desiredAstroLaunchTimeTfld, "2000");
        // 2000 is above the allowed maximum of 975.2, so the refusal message must have been
        // answered; the full record is the failure message.
        assertTrue(answered("Invalid launch time offset. Enter a value from 0 to 975.2."), TestProgram.answered.toString());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void leavingEnablesAccessAndResets() throws Exception {
        // A bare menu item carries the Version Screen entry under the "RSS_ITEM_INFO" client
        // property; the handler built on menu 1 receives it as a menu choice, and opening another
        // screen from there is what makes the alignment screen leave.
        JMenuItem versionScreen = new JMenuItem();
        versionScreen.putClientProperty("RSS_ITEM_INFO", serviceItem("Version Screen"));
        act(() -> new ServiceMenuHandler((RssMenu) RssMain.getInstance().getJMenuBar().getMenu(1))
                .actionPerformed(new ActionEvent(versionScreen, ActionEvent.ACTION_PERFORMED, "")));
        assertTrue(answered("To leave the Alignment Screens the RSS will Access Enable the Station and reset it."));
        assertEquals("Station is Currently ACCESS ENABLED", screen.m_stationAccessNoteLbl.getText());
        // No answered dialog may contain "did not match".
        assertFalse(answered("did not match"), TestProgram.answered.toString());
    }

    /**
     * Looks up a service tree entry by exact name; a missing name fails with an AssertionError
     * carrying that name.
     */
    static RSSItemInfo serviceItem(String name) {
        for (RSSItemInfo item : DataHandler.getInstance().getServiceTreeInfo()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    /** Selects the tab as the user does: the old tab's exit rows run, then the new tab's reads. */
    private static void show(String title) throws Exception {
        act(() -> screen.m_alignmentScreenTab.setSelectedIndex(screen.m_alignmentScreenTab.indexOfTab(title)));
    }

    /** Clears the field, leaves the tab and comes back: the tab's reads show the value again. */
    private static void reread(String title, Object tab, String name, String value) throws Exception {
        // The component is fetched on the test thread; only its change runs on the event thread.
        Object component = field(tab, name);
        act(() -> {
            // Each component kind is blanked its own way (progress bar string and value, label
            // text, text component text), so any value seen afterwards comes from the tab's reads.
            if (component instanceof JProgressBar) {
                ((JProgressBar) component).setString(null);
                ((JProgressBar) component).setValue(0);
            } else if (component instanceof JLabel) {
                ((JLabel) component).setText("");
            } else {
                ((JTextComponent) component).setText("");
            }
        });
        // Some other tab is selected first: Battery Equalization, or Power Output when Battery
        // Equalization is the tab being re-read.
        show(title.equals("Battery Equalization") ? "Power Output" : "Battery Equalization");
        show(title);
        // An empty expected value blanks and reloads the tab but checks nothing.
        if (!value.isEmpty()) {
            assertEquals(value, text(tab, name));
        }
    }

    private static void click(AbstractButton button) throws Exception {
        act(button::doClick);
    }

    /** Types the value and presses Enter. */
    private static void enter(JTextField field, String value) throws Exception {
        act(() -> {
            field.setText(value);
            // postActionEvent fires the field's action listeners, as pressing Enter would.
            field.postActionEvent();
        });
    }

    /**
     * Runs the action on the event thread and waits until what it started is over: the program's
     * workers (its unnamed threads) have ended and no dialog is open.
     */
    static void act(Runnable action) throws Exception {
        // Threads already alive are recorded first, so only threads the action starts count as its
        // work.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // invokeAndWait runs the action on the event thread and returns once it has finished.
        SwingUtilities.invokeAndWait(action);
        // The wait is bounded to 60 seconds; past that the test fails with the dialogs answered so
        // far.
        long deadline = System.currentTimeMillis() + 60000;
        do {
            while (busy(before)) {
                assertTrue(System.currentTimeMillis() < deadline, "still working; answered: " + TestProgram.answered);
                Thread.sleep(100);
            }
            // The empty event-thread task lets events queued by finished workers run; the outer
            // loop repeats if they started new threads or dialogs.
            SwingUtilities.invokeAndWait(() -> { });
        } while (busy(before));
    }

    static boolean busy(Set<Thread> before) {
        // Busy means a thread with a "Thread-" name that is not in the snapshot, or any showing
        // Dialog; dialogs stop counting once TestProgram's timer answers them.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Thread-") && !before.contains(t))
                || Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof Dialog && w.isShowing());
    }

    static boolean answered(String message) {
        // The match is a substring of the whole recorded list's text, so it can fall inside any
        // entry.
        return TestProgram.answered.toString().contains(message);
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, so a field declared in a
            // superclass fails with an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives a progress bar's string, a label's text or a text component's text; any other
     * component type fails on the cast.
     */
    static String text(Object owner, String name) {
        Object component = field(owner, name);
        if (component instanceof JProgressBar) {
            return ((JProgressBar) component).getString();
        }
        return component instanceof JLabel ? ((JLabel) component).getText() : ((JTextComponent) component).getText();
    }
}
