/*
 * Checks what typing leaves in a field whose document is a VVMaskDocument over a VVMaskFormatter
 * for a given picture. The type helper inserts the keys one at a time at the end of the document
 * and returns the resulting text.
 */
package rss.gui.widget.fieldValidation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JFormattedTextField;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

/** Typing into a field whose document is masked by a picture, as RssTextField sets it up. */
class VVMaskFormatterTest {

    private static String type(String picture, String keys) throws Exception {
        JFormattedTextField field = new JFormattedTextField();
        field.setDocument(new VVMaskDocument(new VVMaskFormatter(picture), field));
        Document doc = field.getDocument();
        for (char c : keys.toCharArray()) {
            doc.insertString(doc.getLength(), String.valueOf(c), null);
        }
        return field.getText();
    }

    @Test
    void numericMasksKeepOnlyTheirCharacters() throws Exception {
        // With "UUUUU", the letter a and the minus are dropped, while digits and the space are
        // kept; with "99999", x and the dot are dropped, while signs and digits are kept.
        assertEquals("12 3", type("UUUUU", "1a2 -3"));
        assertEquals("-1+2", type("99999", "-1x+2."));
    }

    @Test
    void alphaMaskKeepsLettersAndSpace() throws Exception {
        assertEquals("aB c", type("AAAAA", "a1B c"));
    }

    @Test
    void uppercaseMaskMapsLowerCaseAndRejectsOtherLetters() throws Exception {
        // Lower-case a and b come out as A and B, and é is dropped, while the minus and the digit
        // are kept.
        assertEquals("AB-1", type("!!!!!", "ab\u00e9-1"));
    }

    @Test
    void textLongerThanTheMaskIsRejected() throws Exception {
        // A picture of two characters takes only the first two keys.
        assertEquals("12", type("UU", "123"));
    }
}
