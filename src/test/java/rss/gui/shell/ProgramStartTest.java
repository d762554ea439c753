package rss.gui.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rss.bridge.DataStoreIf;
import rss.datahandling.DataHandler;
import rss.gui.service.WinRssServiceOperationHandler;
import rss.gui.widget.RssTree;
import rss.service.ScreenMaker;

/**
 * Starts the program as RssMain.main does, on an installation laid out in a temporary directory,
 * answers its splash and warning dialogs as a user would, and opens the service screens on the
 * shipped codeplugs (no station: the screens are built, not initialized).
 */
class ProgramStartTest {

    private static final String[] SERVICE_SCREENS = {"Version Screen", "Alignment Screen", "Metering Screen",
            "Status Report Screen", "Test And Measurement Screen", "Status Panel Screen", "Diagnostics Screen"};

    @TempDir
    static File install;

    /** Clicks OK / Continue on every other window that shows one, as the user would. */
    private static Timer answerer;

    private static final List<String> answered = Collections.synchronizedList(new ArrayList<String>());

    @Test
    void startsWithTreeAndMenus() throws Exception {
        RssMain frame = startProgram();

        assertNotNull(find(frame, RssTree.class));
        JMenuBar bar = frame.getJMenuBar();
        List<String> menus = new ArrayList<String>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i) != null) {
                menus.add(bar.getMenu(i).getText());
            }
        }
        assertEquals(Arrays.asList("File", "Service", "Configuration", "Tools", "Help"), menus);
    }

    @Test
    void buildsEveryServiceScreenForBothCodeplugs() throws Exception {
        startProgram();

        for (String codeplug : new String[] {"station.cp", "comparator.cp"}) {
            File file = new File("stubs/codeplugs", codeplug);
            assertEquals(0, DataHandler.getInstance().getCpController().loadConfigurationFromFile(file));
            assertEquals(codeplug.startsWith("comparator"), DataStoreIf.isComparatorCPLoaded());

            WinRssServiceOperationHandler operations = new WinRssServiceOperationHandler();
            for (String screen : SERVICE_SCREENS) {
                ScreenMaker maker = operations.operationSelected(screen);
                JDialog window = maker.getWindow();
                assertNotNull(window, codeplug + ": " + screen);
                assertTrue(window.getContentPane().getComponentCount() > 0, codeplug + ": " + screen);
                window.dispose();
            }
        }
    }

    /** Stops answering and hides the main window (disposing it would exit the JVM). */
    @AfterAll
    static void stopAnswering() throws Exception {
        if (answerer != null) {
            answerer.stop();
            SwingUtilities.invokeAndWait(() -> RssMain.getInstance().setVisible(false));
        }
    }

    /**
     * Lays out the installation once (install dir = user.dir, data dir with the shipped
     * connection.properties, user dir with archive/), runs RssMain.main there and waits, bounded,
     * for the main window to show.
     */
    private static synchronized RssMain startProgram() throws Exception {
        if (answerer == null) {
            File data = new File(install, "data");
            File user = new File(install, "user");
            assertTrue(data.mkdirs() && new File(user, "archive").mkdirs());
            Files.copy(new File("src/main/dist/connection.properties").toPath(),
                    new File(data, "connection.properties").toPath());
            Files.write(new File(install, "common.properties").toPath(), Arrays.asList(
                    "rss.install_dir=" + install.getAbsolutePath(),
                    "rss.data_dir=" + data.getAbsolutePath(),
                    "rss.user_dir=" + user.getAbsolutePath(),
                    "os.version=" + System.getProperty("os.version")));

            answerer = new Timer(200, e -> answerDialogs());
            answerer.start();
            String workingDir = System.getProperty("user.dir");
            System.setProperty("user.dir", install.getAbsolutePath());
            try {
                RssMain.main(new String[0]);
            } finally {
                System.setProperty("user.dir", workingDir);
            }
        }
        long deadline = System.currentTimeMillis() + 60000;
        RssMain frame = shownMainWindow();
        while (frame == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            frame = shownMainWindow();
        }
        assertNotNull(frame, "main window not shown; answered: " + answered);
        assertSame(RssMain.getInstance(), frame);
        return frame;
    }

    /** Found among the windows, so the test thread never races the worker in getInstance(). */
    private static RssMain shownMainWindow() {
        for (Window window : Window.getWindows()) {
            if (window instanceof RssMain && window.isShowing()) {
                return (RssMain) window;
            }
        }
        return null;
    }

    private static void answerDialogs() {
        for (Window window : Window.getWindows()) {
            if (window instanceof RssMain || !window.isShowing()) {
                continue;
            }
            List<AbstractButton> buttons = new ArrayList<AbstractButton>();
            collect(window, AbstractButton.class, buttons);
            for (AbstractButton button : buttons) {
                String text = button.getText();
                if (button.isShowing() && button.isEnabled() && ("OK".equals(text) || "Continue".equals(text))) {
                    answered.add((window instanceof Dialog ? ((Dialog) window).getTitle() : ((Frame) window).getTitle())
                            + " -> " + text);
                    button.doClick();
                    break;
                }
            }
        }
    }

    private static <T> T find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(container, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> void collect(Container container, Class<T> type, List<T> found) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                collect((Container) child, type, found);
            }
        }
    }
}
