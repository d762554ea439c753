package rss.gui.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;
import rss.gui.shell.TestProgram;
import rss.gui.widget.RssTable;
import rss.gui.widget.RssValidate;

/** The Channel Information window as the tree opens it, on the shipped station codeplug (6 channels). */
class DCHANConfigWindowTest {

    @Test
    void deleteChannelOnSecondPageRemovesSelectedRow() throws Exception {
        RssMain frame = TestProgram.start();
        DataHandler data = DataHandler.getInstance();
        assertEquals(0, data.getCpController().loadConfigurationFromFile(new File("stubs/codeplugs/station.cp")));
        RssWindowHandler windows = RssWindowHandler.getInstance();
        windows.cpLoaded(true);
        SwingUtilities.invokeAndWait(() -> windows.openConfigWindow(data.getConfigTreeInfo()[1]));
        TestProgram.await("first cell selected", () -> windows.getCurrentlySelectedField() != null);
        DCHANConfigWindow window = TestProgram.find(frame, DCHANConfigWindow.class);
        RssTable table = TestProgram.find(window, RssTable.class);

        TestProgram.click(window, "next");
        // the first row of the second page is channel 5
        TestProgram.await("second page", () -> "852012500".equals(((RssValidate) table.getField(0, 0)).getFieldInfo().getValue()));
        SwingUtilities.invokeAndWait(() -> table.getField(0, 0).requestFocusInWindow());
        TestProgram.await("channel 5 selected", () -> windows.getCurrentlySelectedField() != null);
        TestProgram.click(window, "delete");
        TestProgram.await("one row left on the page", () -> !((RssValidate) table.getField(1, 0)).getFieldInfo().isVisible());
        SwingUtilities.invokeAndWait(() -> windows.closeCurrentWindow());

        assertEquals("5", data.getCodeplugFieldValue("channel_info.channel_data_array.numOfEntries"));
        assertEquals("852037500", data.getCodeplugFieldValue("channel_info.channel_data_array.rx_freq", 5));
    }
}
