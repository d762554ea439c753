package rss.gui.shell;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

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
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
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

    /**
     * Synchronized lists because the timer reads them on the event thread while tests change and
     * read them on the test thread.
     */
    public static final List<String> answers = Collections.synchronizedList(new ArrayList<String>(Arrays.asList("OK", "Continue")));
    public static final List<String> answered = Collections.synchronizedList(new ArrayList<String>());
    public static File install;
    private static Timer answerer;

    private TestProgram() {
    }

    /**
     * Starts the program the first time, waits, bounded, for its main window, points the
     * program's directories at the installation again (a test may have moved them) and focuses the
     * main window.
     */
    public static synchronized RssMain start() throws Exception {
        // A null answerer marks the first call. The program itself is started only once per test
        // run.
        if (answerer == null) {
            install = Files.createTempDirectory("install").toFile();
            File data = new File(install, "data");
            File user = new File(install, "user");
            // Both mkdirs calls must create their directory, which holds because the temporary
            // directory is new.
            assertTrue(data.mkdirs() && new File(user, "archive").mkdirs());
            Files.copy(new File("src/main/dist/connection.properties").toPath(),
                    new File(data, "connection.properties").toPath());
            // Points the program's install, data and user directories into the temporary
            // installation. os.version is copied from the running JVM.
            Files.write(new File(install, "common.properties").toPath(), Arrays.asList(
                    "rss.install_dir=" + install.getAbsolutePath(),
                    "rss.data_dir=" + data.getAbsolutePath(),
                    "rss.user_dir=" + user.getAbsolutePath(),
                    "os.version=" + System.getProperty("os.version")));
            // Started before main, so the splash and warning dialogs shown during startup are
            // answered. It ticks every 200 ms on the event thread.
            answerer = new Timer(200, e -> answerDialogs());
            answerer.start();
            // main runs with user.dir set to the installation, so it reads the common.properties
            // written above.
            inInstall(() -> RssMain.main(new String[0]));
        } else {
            // On later calls the properties are read again from the installation, restoring
            // directories a test may have changed.
            inInstall(() -> RssCommonProperties.initialize());
        }
        long deadline = System.currentTimeMillis() + 60000;
        RssMain frame = shownMainWindow();
        while (frame == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            frame = shownMainWindow();
        }
        assertNotNull(frame, "main window not shown; answered: " + answered);
        // getInstance must give the same frame that is showing.
        assertSame(RssMain.getInstance(), frame);
        // as a user's click into it would, the main window gets the focus back from closed dialogs
        RssMain shown = frame;
        SwingUtilities.invokeAndWait(() -> {
            shown.toFront();
            shown.requestFocus();
        });
        await("main window focused", shown::isFocused);
        return frame;
    }

    private static void inInstall(Runnable run) {
        String workingDir = System.getProperty("user.dir");
        // Restored in finally so the stubs/... paths used by tests keep resolving against the
        // working directory.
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

    /** The windows showing at the last tick: a window is answered from its second tick on, as a user would. */
    private static List<Window> sighted = new ArrayList<Window>();

    private static void answerDialogs() {
        List<Window> showing = new ArrayList<Window>();
        for (Window window : Window.getWindows()) {
            // ArrayList.add always returns true, so that clause only records the window. A window
            // not seen at the previous tick is recorded but not answered yet.
            if (window instanceof RssMain || !window.isShowing() || !showing.add(window) || !sighted.contains(window)) {
                continue;
            }
            List<AbstractButton> buttons = new ArrayList<AbstractButton>();
            collect(window, AbstractButton.class, buttons);
            for (AbstractButton button : buttons) {
                String text = button.getText();
                // Buttons are tried in component order, not in the order of answers. The first
                // showing, enabled match is clicked.
                if (button.isShowing() && button.isEnabled() && answers.contains(text)) {
                    JOptionPane pane = find(window, JOptionPane.class);
                    // Recorded before the click as "title: message -> button". The message is
                    // empty when the window holds no JOptionPane.
                    answered.add((window instanceof Dialog ? ((Dialog) window).getTitle() : ((Frame) window).getTitle())
                            + ": " + (pane == null ? "" : pane.getMessage()) + " -> " + text);
                    button.doClick();
                    // At most one button is clicked per window per tick.
                    break;
                }
            }
        }
        // Only read and written on the event thread by the timer.
        sighted = showing;
    }

    /** Waits, at most a minute, until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what + "; answered: " + answered);
            }
            Thread.sleep(100);
        }
    }

    /** The showing dialog with that title, waited for. */
    public static JDialog dialog(String title) throws InterruptedException {
        // An array so the lambda can set it. If several dialogs share the title, the last in
        // window order is returned.
        JDialog[] found = new JDialog[1];
        await(title, () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    found[0] = (JDialog) window;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Clicks, as the mouse does (focus first), on the event thread and without waiting for what it
     * opens, the button with that text or name.
     */
    public static void click(Container container, String text) throws Exception {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        SwingUtilities.invokeAndWait(() -> collect(container, AbstractButton.class, buttons));
        for (AbstractButton button : buttons) {
            // String.valueOf turns a null text into "null" before trimming, so a button without
            // text can still match by name.
            if (text.equals(String.valueOf(button.getText()).trim()) || text.equals(button.getName())) {
                // invokeLater so a modal dialog opened by the click does not block the test
                // thread.
                SwingUtilities.invokeLater(() -> {
                    button.requestFocusInWindow();
                    button.doClick();
                });
                return;
            }
        }
        fail("no button " + text);
    }

    /**
     * Waits for a message dialog showing a button with that text, clicks it and gives the message.
     * The click comes at the second sighting of the dialog: a JOptionPane resets its value when
     * its dialog has been shown, and a click before that is lost.
     */
    public static String answer(String button) throws Exception {
        Object[] message = new Object[1];
        List<AbstractButton> seen = new ArrayList<AbstractButton>();
        await("a message with " + button, () -> {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window instanceof JDialog ? find(window, JOptionPane.class) : null;
                List<AbstractButton> buttons = new ArrayList<AbstractButton>();
                if (message[0] == null && pane != null && window.isShowing()) {
                    collect(pane, AbstractButton.class, buttons);
                }
                for (AbstractButton each : buttons) {
                    // The first sighting only adds the button to seen. A later pass clicks it
                    // once, because message[0] is set at the same time.
                    if (message[0] == null && button.equals(each.getText()) && seen.contains(each)) {
                        message[0] = pane.getMessage();
                        // Queued on the event thread; await polls from the test thread.
                        SwingUtilities.invokeLater(each::doClick);
                    } else if (button.equals(each.getText())) {
                        seen.add(each);
                    }
                }
            }
            return message[0] != null;
        });
        return String.valueOf(message[0]);
    }

    public static <T> T find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(container, type, found);
        // The first match in depth-first order, parents before children. Null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The container itself is not tested, only its descendants, however deeply nested.
     */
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
