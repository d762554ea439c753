package rss.gui.shell;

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
import javax.swing.JOptionPane;
import javax.swing.Timer;

import rss.util.RssCommonProperties;

/**
 * The program as RssMain.main starts it, once per test run, on an installation laid out in a
 * temporary directory (install dir = user.dir, data dir with the shipped connection.properties,
 * user dir with archive/). Dialogs are answered as a user would: the first button whose text is
 * in {@link #answers} is clicked (OK and Continue unless a test changes the list); each answer is
 * recorded in {@link #answered} as "title: message -> button".
 */
public final class TestProgram {

    public static final List<String> answers = Collections.synchronizedList(new ArrayList<String>(Arrays.asList("OK", "Continue")));
    public static final List<String> answered = Collections.synchronizedList(new ArrayList<String>());
    public static File install;
    private static Timer answerer;

    private TestProgram() {
    }

    /**
     * Starts the program the first time, waits, bounded, for its main window, and points the
     * program's directories at the installation again (a test may have moved them).
     */
    public static synchronized RssMain start() throws Exception {
        if (answerer == null) {
            install = Files.createTempDirectory("install").toFile();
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
            inInstall(() -> RssMain.main(new String[0]));
        } else {
            inInstall(() -> RssCommonProperties.initialize());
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

    private static void inInstall(Runnable run) {
        String workingDir = System.getProperty("user.dir");
        System.setProperty("user.dir", install.getAbsolutePath());
        try {
            run.run();
        } finally {
            System.setProperty("user.dir", workingDir);
        }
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
                if (button.isShowing() && button.isEnabled() && answers.contains(text)) {
                    JOptionPane pane = find(window, JOptionPane.class);
                    answered.add((window instanceof Dialog ? ((Dialog) window).getTitle() : ((Frame) window).getTitle())
                            + ": " + (pane == null ? "" : pane.getMessage()) + " -> " + text);
                    button.doClick();
                    break;
                }
            }
        }
    }

    public static <T> T find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(container, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T> void collect(Container container, Class<T> type, List<T> found) {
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
