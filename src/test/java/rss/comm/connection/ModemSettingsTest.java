package rss.comm.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rss.service.DataObject;
import rss.util.RssCommonProperties;
import rss.util.popup.Popup;
import rss.util.popup.PopupProperties;

/**
 * The modem settings of the connection screen: phone book and modem configuration, kept in the
 * program data directory (needs an X display: the phone book shows message popups).
 */
class ModemSettingsTest {

    @TempDir
    Path dataDir;

    /** Message popups are modal; this closes each one soon after it opens. */
    private final Timer popupCloser = new Timer(200, e -> {
        // The timer runs on the event thread every 200 ms. It disposes only showing JDialogs whose
        // first content component is a JOptionPane, so other windows stay open.
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing()
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                w.dispose();
    });

    @BeforeEach
    void useTempDataDir() throws IOException {
        // The install, data and user directories all point at the temporary directory, so the
        // phone book and modem files land there and each test starts without them.
        Files.writeString(dataDir.resolve("common.properties"), "rss.install_dir=" + dataDir
                + "\nrss.data_dir=" + dataDir + "\nrss.user_dir=" + dataDir + "\nos.version=test\n");
        String userDir = System.getProperty("user.dir");
        // initialize runs with user.dir set to the temporary directory, where common.properties
        // was just written. The finally block restores user.dir even when the assertion fails.
        System.setProperty("user.dir", dataDir.toString());
        try {
            assertTrue(RssCommonProperties.initialize(), RssCommonProperties.getLastError());
        } finally {
            System.setProperty("user.dir", userDir);
        }
        Popup.setPopupProperties(new PopupProperties());
        // stopClosingPopups stops the timer again after each test.
        popupCloser.start();
    }

    @AfterEach
    void stopClosingPopups() {
        popupCloser.stop();
    }

    /** Add and save an entry, open the phone book again and select it into the phone field. */
    @Test
    void savedEntryLoadsBackAndSelectPutsADiallableNumberInThePhoneField() {
        PhoneBookTable table = new PhoneBookTable();
        assertTrue(table.insertEntry("North Hill", "44 (20) 5551234"));
        assertTrue(((PhoneBookTableModel) table.getModel()).savePhoneBook());
        assertTrue(Files.exists(dataDir.resolve("phone.dat")));

        ModemPanel panel = new ModemPanel();
        // Opens the phone book file saved above, which has one row: the entry just added.
        PhoneBook book = new PhoneBook(null, panel, true);
        assertEquals(1, book.m_pbTable.getRowCount());
        assertEquals("North Hill", book.m_pbTable.getEntryDescription(0));

        book.m_pbTable.setRowSelectionInterval(0, 0);
        book.m_selectBtn.doClick();
        // The brackets are dropped on select, so "44 (20) 5551234" comes back as "44 20 5551234".
        assertEquals("44 20 5551234", panel.getPhoneNumber());
        assertTrue(panel.validatePhoneNumber(panel.getPhoneNumber()));
    }

    /**
     * The dialler finds an empty result text in every modem reply and needs a number of seconds to
     * wait, so such stored values are reported (the dialler then stops with -501); with no file
     * yet, the defaults dial.
     */
    @Test
    void storedSettingTheDiallerCannotUseIsReported() throws IOException {
        DataObject status = new DataObject();
        // With no modem.properties yet, the default prefix is returned without an error.
        assertEquals("ATDT", ModemConfiguration.getDialPrefixString(status));
        assertEquals(0, status.getError());

        Files.writeString(dataDir.resolve("modem.properties"),
                "modem.failure1String=\nmodem.waitForConnect=soon\nmodem.dialPrefix=ATDP\n");
        // A fresh status object for each check, so an error from one call is not read as the next
        // call's.
        status = new DataObject();
        // The file is read at this call: the stored ATDP replaces the default. A readable value
        // sets no error even though other values in the file are bad.
        assertEquals("ATDP", ModemConfiguration.getDialPrefixString(status));
        assertEquals(0, status.getError());
        ModemConfiguration.getFailure1String(status);
        // An empty failure text is reported as -501.
        assertEquals(-501, status.getError());

        status = new DataObject();
        // A non-numeric wait such as "soon" gives null and -501.
        assertNull(ModemConfiguration.getWaitForConnect(status));
        assertEquals(-501, status.getError());
    }
}
