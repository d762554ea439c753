package rss.gui.widget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rss.datahandling.DataHandler;
import rss.datahandling.FormController;
import rss.metadatainfo.ButtonActionInfo;

/**
 * A form button through RssActionEventController and FormController, down to the rsscore library
 * (target/native) and its stand-in, with the shipped station codeplug.
 */
class RssFormActionButtonTest {

    @Test
    void actionRunsAfterTheFieldLosingTheFocusIsEnded() throws Exception {
        DataHandler dataHandler = DataHandler.getInstance();
        final FormController forms = dataHandler.getFormController();
        // 0 means the codeplug loaded.
        assertEquals(0, dataHandler.getCpController().loadConfigurationFromFile(new File("stubs/codeplugs/station.cp")));
        assertTrue(forms.selectConfigWindow("DCHAN"));
        assertTrue(forms.selectField("channel_data_array", 0, 0));
        final RssFormActionButton next = new RssFormActionButton(new ButtonActionInfo("next", "Next", true, true), null);

        // A quick click is released before the focus events its press posted are handled, so the
        // field is ended by an event queued before the click's action.
        SwingUtilities.invokeAndWait(() -> {
            // This is queued while the event thread runs this block, so it runs after the block
            // but ahead of anything doClick queues.
            SwingUtilities.invokeLater(() -> forms.unselectField("851012500"));
            // A zero-millisecond press gives the quick click described above.
            next.doClick(0);
        });
        // An empty round trip drains everything queued so far, so the button's action has run
        // before "previous" is tried.
        SwingUtilities.invokeAndWait(() -> { });

        // "previous" fails unless "next" has moved to the second page
        forms.performFormAction("previous");
        assertTrue(forms.closeConfigWindow());
    }
}
