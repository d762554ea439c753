/*
 * Tests codeplug loading, form editing, saving and table editing through DataHandler and its
 * controllers, with no windows involved. Before all tests, the core's output interface is replaced
 * by PopupRecorder, which records each popup's title and message, so rejected input can be
 * counted. After all tests, the program's OutputModule and BsDevHandler are restored. Each test
 * loads station.cp before editing, and edits follow the order selectConfigWindow, selectField,
 * unselectField, closeConfigWindow.
 */
package rss.datahandling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rss.bridge.DataStoreIf;
import rss.bridge.OutputModuleIf;
import rss.bridge.RangeValues;
import rss.devicehandler.BsDevHandler;
import rss.metadatainfo.FieldInfo;
import rss.metadatainfo.RSSItemInfo;
import rss.util.outputmodule.OutputModule;

/**
 * Codeplug jobs through DataHandler, CpController and FormController, down to the rsscore
 * library (target/native) and its stand-in, with the shipped default codeplugs.
 */
class CodeplugFormTest {

    private static final File STATION = new File("stubs/codeplugs/station.cp");

    /** The core's popups; it answers each with Continue. */
    private static final List<String> popups = new ArrayList<String>();

    private static DataHandler dataHandler;

    @BeforeAll
    static void registerOutputModule() {
        dataHandler = DataHandler.getInstance();
        // No device handler is passed while these tests run.
        dataHandler.setCoreInterface(new PopupRecorder(), null);
    }

    /** Gives the core back the program's output module and device handler (as RssMain sets them). */
    @AfterAll
    static void restoreProgramInterfaces() {
        dataHandler.setCoreInterface(OutputModule.getInstance(), BsDevHandler.getInstance());
    }

    @Test
    void opensShippedCodeplugAndReadsFields() throws Exception {
        // A result of 0 means the load succeeded.
        assertEquals(0, dataHandler.getCpController().loadConfigurationFromFile(STATION));

        RSSItemInfo[] forms = dataHandler.getConfigTreeInfo();
        assertEquals("DSTCG", forms[0].getName());
        assertEquals("DCHAN", forms[1].getName());
        assertEquals("851012500", dataHandler.getCodeplugFieldValue("channel_info.channel_data_array.rx_freq", 1));
        assertEquals("CONVENTIONAL", DataStoreIf.getFormFieldValue("DSTCG", "system_type"));
        assertEquals("20.27", dataHandler.getArchiveAttributes().getDisplayedCodeplugVersion());
    }

    @Test
    void editsFormRejectsInvalidChoiceAndSavesToArchive(@TempDir File dir) throws Exception {
        FormController forms = dataHandler.getFormController();
        assertEquals(0, dataHandler.getCpController().loadConfigurationFromFile(STATION));
        assertTrue(forms.selectConfigWindow("DSTCG"));

        assertTrue(forms.selectField("system_type", -1, -1));
        // Taken just before the rejected value, so exactly one new popup can be attributed to it.
        int before = popups.size();
        // false means the choice was refused and the field keeps its old value.
        assertFalse(forms.unselectField("NO SUCH SYSTEM"));
        assertEquals(before + 1, popups.size());
        assertTrue(forms.unselectField("INTELLIREPEATER 6.0"));
        assertTrue(forms.closeConfigWindow());

        File archive = new File(dir, "edited.cp");
        assertEquals(0, dataHandler.getCpController().saveConfigurationToFile(archive, true));
        // Reloading the shipped file first proves the edit comes from the archive and not from
        // memory: CONVENTIONAL returns, then the archive brings back INTELLIREPEATER 6.0.
        assertEquals(0, dataHandler.getCpController().loadConfigurationFromFile(STATION));
        assertEquals("CONVENTIONAL", DataStoreIf.getFormFieldValue("DSTCG", "system_type"));
        assertEquals(0, dataHandler.getCpController().loadConfigurationFromFile(archive));
        assertEquals("INTELLIREPEATER 6.0", DataStoreIf.getFormFieldValue("DSTCG", "system_type"));
    }

    @Test
    void tableRejectsValueOutOfRangeAndAddsRow() throws Exception {
        FormController forms = dataHandler.getFormController();
        assertEquals(0, dataHandler.getCpController().loadConfigurationFromFile(STATION));
        assertTrue(forms.selectConfigWindow("DCHAN"));

        // The walk a configuration window does: two fields, the table, then its first page of 4 rows
        int walked = 0;
        // The loop counts entries until getNextFieldChanged returns null.
        for (FieldInfo field = dataHandler.getFirstFieldChanged(); field != null; field = dataHandler.getNextFieldChanged()) {
            walked++;
        }
        // 3 + 4 * 2 = 11 entries in all.
        assertEquals(3 + 4 * 2, walked);

        // Selects the cell at row 1, column 1 of the channel_data_array table.
        assertTrue(forms.selectField("channel_data_array", 1, 1));
        // 9000 is refused by the cell's range check, while 2500 passes.
        assertFalse(forms.unselectField("9000"));
        assertTrue(forms.unselectField("2500"));
        // The add action appends a row, which raises numOfEntries to 7 in the checks below.
        forms.performFormAction("add");
        assertTrue(forms.closeConfigWindow());

        assertEquals("2500", dataHandler.getCodeplugFieldValue("channel_info.channel_data_array.rated_deviation", 2));
        assertEquals("7", dataHandler.getCodeplugFieldValue("channel_info.channel_data_array.numOfEntries"));
    }

    private static class PopupRecorder implements OutputModuleIf {
        /**
         * Records the title and message joined by a space, and returns 0 for every popup.
         */
        public int popup(int type, String title, String message, String message1, String message2, int button) {
            popups.add(title + " " + message);
            return 0;
        }

        public void log(int level, String message) {
        }

        /**
         * The remaining callbacks do nothing or return null, except openProgressBar, which returns
         * 1.
         */
        public String getInput(String message, int radix, int length) {
            return null;
        }

        public void writeStatus(String s1, String s2) {
        }

        public int openProgressBar(String message) {
            return 1;
        }

        public void updateProgressBarPercentage(int percentage) {
        }

        public void updateProgressBarMessage(String message) {
        }

        public void closeProgressBar() {
        }

        public void refresh() {
        }

        public RangeValues popupAddRangeValues() {
            return null;
        }

        public RangeValues popupDeleteRangeValues() {
            return null;
        }

        public File popupGetMcsReportFileLocation() {
            return null;
        }

        public String popupDateTime() {
            return null;
        }

        public Integer popupStartupChannelNumber(int radioMin, int radioMax) {
            return null;
        }
    }
}
