/*
 * Starts the program through TestProgram and checks the main window: it contains an RssTree, and
 * its menu bar holds File, Service, Configuration, Tools and Help in that order. The second test
 * loads station.cp and then comparator.cp and, for each, builds every named service screen through
 * WinRssServiceOperationHandler without a station connection, checking that each window exists and
 * has content. Both tests reuse the same program instance, so the codeplug left loaded carries
 * over to whatever runs next.
 */
package rss.gui.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

import rss.bridge.DataStoreIf;
import rss.datahandling.DataHandler;
import rss.gui.service.WinRssServiceOperationHandler;
import rss.gui.widget.RssTree;
import rss.service.ScreenMaker;

/**
 * Starts the program as RssMain.main does (TestProgram), answering its splash and warning dialogs
 * as a user would, and opens the service screens on the
 * shipped codeplugs (no station: the screens are built, not initialized).
 */
class ProgramStartTest {

    /**
     * Each name is passed to operationSelected, which returns the screen's maker.
     */
    private static final String[] SERVICE_SCREENS = {"Version Screen", "Alignment Screen", "Metering Screen",
            "Status Report Screen", "Test And Measurement Screen", "Status Panel Screen", "Diagnostics Screen"};

    @Test
    void startsWithTreeAndMenus() throws Exception {
        RssMain frame = TestProgram.start();

        assertNotNull(TestProgram.find(frame, RssTree.class));
        JMenuBar bar = frame.getJMenuBar();
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // Positions holding no menu are skipped, so only real menus enter the list.
            if (bar.getMenu(i) != null) {
                menus.add(bar.getMenu(i).getText());
            }
        }
        assertEquals(Arrays.asList("File", "Service", "Configuration", "Tools", "Help"), menus);
    }

    @Test
    void buildsEveryServiceScreenForBothCodeplugs() throws Exception {
        TestProgram.start();

        for (String codeplug : new String[] {"station.cp", "comparator.cp"}) {
            File file = new File("stubs/codeplugs", codeplug);
            assertEquals(0, DataHandler.getInstance().getCpController().loadConfigurationFromFile(file));
            // The comparator flag must follow the file just loaded: true for comparator.cp, false
            // for station.cp.
            assertEquals(codeplug.startsWith("comparator"), DataStoreIf.isComparatorCPLoaded());

            WinRssServiceOperationHandler operations = new WinRssServiceOperationHandler();
            for (String screen : SERVICE_SCREENS) {
                ScreenMaker maker = operations.operationSelected(screen);
                JDialog window = maker.getWindow();
                assertNotNull(window, codeplug + ": " + screen);
                assertTrue(window.getContentPane().getComponentCount() > 0, codeplug + ": " + screen);
                // Each window is disposed after the check, and the loop ends with comparator.cp
                // loaded.
                window.dispose();
            }
        }
    }
}
