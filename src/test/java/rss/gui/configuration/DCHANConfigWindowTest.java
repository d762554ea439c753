package rss.gui.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;
import rss.gui.shell.TestProgram;
import rss.gui.widget.RssFormActionButton;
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

        // as the mouse does: Next, disabled on the last page, passes the focus on (to Previous or to
        // the table, as the traversal finds them enabled); then channel 5 is selected by a click on
        // its deviation cell
        List<RssFormActionButton> buttons = new ArrayList<RssFormActionButton>();
        TestProgram.collect(window, RssFormActionButton.class, buttons);
        click(buttons.stream().filter(button -> "next".equals(button.getName())).findFirst().get());
        // the first row of the second page is channel 5
        TestProgram.await("second page", () -> "852012500".equals(((RssValidate) table.getField(0, 0)).getFieldInfo().getValue()));
        click(table.getField(0, 1));
        TestProgram.await("channel 5 selected", () -> windows.getCurrentlySelectedField() != null
                && windows.getCurrentlySelectedField().getColumn() == 1);
        TestProgram.click(window, "delete");
        TestProgram.await("one row left on the page", () -> !((RssValidate) table.getField(1, 0)).getFieldInfo().isVisible());
        SwingUtilities.invokeAndWait(() -> windows.closeCurrentWindow());

        assertEquals("5", data.getCodeplugFieldValue("channel_info.channel_data_array.numOfEntries"));
        assertEquals("852037500", data.getCodeplugFieldValue("channel_info.channel_data_array.rx_freq", 5));
    }

    /** A mouse click on the component, as the user gives it. */
    private static void click(Component component) throws Exception {
        Point[] at = new Point[1];
        SwingUtilities.invokeAndWait(() -> {
            at[0] = component.getLocationOnScreen();
            at[0].translate(component.getWidth() / 2, component.getHeight() / 2);
        });
        Robot mouse = new Robot();
        mouse.mouseMove(at[0].x, at[0].y);
        mouse.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        mouse.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        mouse.waitForIdle();
    }
}
