package rss.gui.outputmodule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class PopUpDialogTest {

    /**
     * ERRMSG.xml is parsed when PopUpDialog loads: text before the first error_item ends in a
     * NullPointerException, and text between items is appended to the previous message.
     */
    @Test
    void codedPopupShowsExactlyItsErrmsgText() {
        PopUpDialog dialog = new PopUpDialog((Frame) null, -295, "", "", "", "", 0);
        assertEquals("Only the primary comparator is supported. The service window is closed.",
                ((JOptionPane) dialog.getContentPane()).getMessage());
        dialog.dispose();
    }
}
