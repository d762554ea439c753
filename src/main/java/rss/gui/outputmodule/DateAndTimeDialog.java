/*
 * Collects a new date and time from six separate fields, next to the PC's current time and date
 * supplied by the caller. A caller opens it with show(currentTime, currentDate), which clears the
 * fields and resets the OK flag. When OK is pressed, okPressed checks that every field is full,
 * builds a "yyyy/MM/dd HH:mm:ss" string and parses it strictly; only if that succeeds does it set
 * the flag and dispose the dialog. getValue then returns that string, or null when OK never
 * succeeded. Each field also has a DateTimeVerifier, which keeps focus in the field until it holds
 * as many characters as its mask.
 */
package rss.gui.outputmodule;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import rss.gui.dialogs.RssDialog;
import rss.gui.shell.RssMain;
import rss.gui.widget.fieldValidation.VVMaskDocument;
import rss.gui.widget.fieldValidation.VVMaskFormatter;

/**
 * Dialog used to determine the date and time set to the target.
 */
public class DateAndTimeDialog extends RssDialog {
    //
    //  static fields
    //

    //  Logger instance
    private static Logger log = Logger.getLogger(DateAndTimeDialog.class.getName());
    /**
     * These mask lengths (2 and 4) are the same minimum lengths that okPressed and
     * DateTimeVerifier check, so changing a mask means changing those checks too.
     */
    private final String TWODIGITSMASK = "UU";
    private final String FOURDIGITSMASK = "UUUU";

    //
    // INSTANCE VARIABLES
    //

    //
    //  Gui objects
    //

    // Warning message
    private JLabel m_warningTop = new JLabel("IMPORTANT: MAKE SURE TO ENTER A " +
                                             "\t\t\tDATE AND TIME BEFORE DOWNLOADING CODEPLUG", JLabel.CENTER);

    // Date and Time fields
    private JFormattedTextField m_newDateFieldMonth = new JFormattedTextField();
    private JFormattedTextField m_newDateFieldDay = new JFormattedTextField();
    private JFormattedTextField m_newDateFieldYear = new JFormattedTextField();

    /**
     * Hour is parsed with the HH pattern, so it is 24-hour time and must be 00 to 23.
     */
    private JFormattedTextField m_newTimeFieldHour = new JFormattedTextField();
    private JFormattedTextField m_newTimeFieldMin = new JFormattedTextField();
    private JFormattedTextField m_newTimeFieldSec = new JFormattedTextField();

    private String m_TitleText = "Please enter the desired time and date";

    // Date and Time labels
    private JLabel m_newDateLabel = new JLabel("Date (MM/DD/YYYY) :");
    private JLabel m_newTimeLabel = new JLabel("Time (24 Hour Time) :");

    private JLabel m_currentTimeLabel = new JLabel("Current PC Time:");
    private JLabel m_currentDateLabel = new JLabel("Current PC Date:");

    /**
     * These labels stay empty until show() fills them with the caller's strings.
     */
    private JLabel m_currentTimeValueLabel = new JLabel();
    private JLabel m_currentDateValueLabel = new JLabel();

    /**
     *  Indicates if the ok button has been pressed.
     */
    private boolean m_okPressed = false;

    /**
     * The documents are installed before init(), so the preferred heights read there come from the
     * masked fields. The verifiers are attached after the layout is built.
     */
    public DateAndTimeDialog() {
        super(RssMain.getInstance());

        // Each field gets its own formatter and document. If one mask throws, the fields after it
        // keep their default documents.
        try {
            VVMaskFormatter maskf = new VVMaskFormatter(TWODIGITSMASK);
            VVMaskDocument vvDoc = new VVMaskDocument(maskf, m_newDateFieldMonth);
            m_newDateFieldMonth.setDocument(vvDoc);

            maskf = new VVMaskFormatter(TWODIGITSMASK);
            vvDoc = new VVMaskDocument(maskf, m_newDateFieldDay);
            m_newDateFieldDay.setDocument(vvDoc);

            maskf = new VVMaskFormatter(FOURDIGITSMASK);
            vvDoc = new VVMaskDocument(maskf, m_newDateFieldYear);
            m_newDateFieldYear.setDocument(vvDoc);

            maskf = new VVMaskFormatter(TWODIGITSMASK);
            vvDoc = new VVMaskDocument(maskf, m_newTimeFieldHour);
            m_newTimeFieldHour.setDocument(vvDoc);

            maskf = new VVMaskFormatter(TWODIGITSMASK);
            vvDoc = new VVMaskDocument(maskf, m_newTimeFieldMin);
            m_newTimeFieldMin.setDocument(vvDoc);

            maskf = new VVMaskFormatter(TWODIGITSMASK);
            vvDoc = new VVMaskDocument(maskf, m_newTimeFieldSec);
            m_newTimeFieldSec.setDocument(vvDoc);
        } catch (ParseException e) {
            // The failure is only logged, and construction goes on.
            log.error("Unable to maximize the service internal frame.", e);
        }

        init();

        // Each field gets a separate verifier bound to this dialog, so the verifier can tell the
        // year field apart from the others.
        m_newDateFieldMonth.setInputVerifier(new DateTimeVerifier(this));
        m_newDateFieldDay.setInputVerifier(new DateTimeVerifier(this));
        m_newDateFieldYear.setInputVerifier(new DateTimeVerifier(this));

        m_newTimeFieldHour.setInputVerifier(new DateTimeVerifier(this));
        m_newTimeFieldMin.setInputVerifier(new DateTimeVerifier(this));
        m_newTimeFieldSec.setInputVerifier(new DateTimeVerifier(this));

        // Moving focus to Cancel or Help does not run the focused field's verifier, so the user
        // can leave or get help while a field is half filled.
        cancelButton.setVerifyInputWhenFocusTarget(false);
        helpButton.setVerifyInputWhenFocusTarget(false);
    }

    //
    // INSTANCE METHODS
    //

    /**
     * Initiates the GUI.
     */
    private void init() {
        super.setHelpVisible(true);
        super.setHelpKeyword("crossload_screen_help");
        super.setOkButtonText("Next >>");

        this.addHorizontalSpacer();

        addField(m_warningTop, getEndOfLineCst());
        this.addHorizontalSpacer();

        addField(m_currentTimeLabel, getBasicCst());

        // With fill NONE and weightx 100, the value label keeps its natural width while its cell
        // takes the spare horizontal space.
        GridBagConstraints cst = getEndOfLineCst();
        cst.fill = GridBagConstraints.NONE;
        cst.weightx = 100.0;

        addField(m_currentTimeValueLabel, cst);

        addField(m_currentDateLabel, getBasicCst());

        cst = getEndOfLineCst();
        cst.fill = GridBagConstraints.NONE;
        cst.weightx = 100.0;

        addField(m_currentDateValueLabel, getEndOfLineCst());

        this.addHorizontalSpacer();

        addField(m_newTimeLabel, getBasicCst());

        JPanel timePane = new JPanel();

        cst = getEndOfLineCst();
        cst.fill = GridBagConstraints.NONE;
        cst.weightx = 100.0;

        // Two-character fields are 25 pixels wide and the year field is 50, each keeping its own
        // preferred height.
        m_newTimeFieldHour.setPreferredSize(new Dimension(25, (int)m_newTimeFieldHour.getPreferredSize().getHeight()));
        m_newTimeFieldMin.setPreferredSize(new Dimension(25, (int)m_newTimeFieldMin.getPreferredSize().getHeight()));
        m_newTimeFieldSec.setPreferredSize(new Dimension(25, (int)m_newTimeFieldSec.getPreferredSize().getHeight()));

        timePane.add(m_newTimeFieldHour);
        timePane.add(new JLabel(":"));

        timePane.add(m_newTimeFieldMin);
        timePane.add(new JLabel(":"));

        timePane.add(m_newTimeFieldSec);

        addField(timePane, cst);
        
        addField(m_newDateLabel, getBasicCst());

        JPanel datePane = new JPanel();

        cst = getEndOfLineCst();
        cst.fill = GridBagConstraints.NONE;
        cst.weightx = 100.0;

        m_newDateFieldMonth.setPreferredSize(new Dimension(25, (int)m_newDateFieldMonth.getPreferredSize().getHeight()));
        m_newDateFieldDay.setPreferredSize(new Dimension(25, (int)m_newDateFieldDay.getPreferredSize().getHeight()));
        m_newDateFieldYear.setPreferredSize(new Dimension(50, (int)m_newDateFieldYear.getPreferredSize().getHeight()));

        // The fields are shown as month/day/year, while getDateAndTimeStr joins them as
        // year/month/day to match the parse pattern.
        datePane.add(m_newDateFieldMonth);
        datePane.add(new JLabel("/"));

        datePane.add(m_newDateFieldDay);
        datePane.add(new JLabel("/"));

        datePane.add(m_newDateFieldYear);

        addField(datePane, cst);

        setTitle(m_TitleText);

        // The dialog is packed to fit its rows and then centred on the main window.
        pack();
        setLocationRelativeTo(RssMain.getInstance());
    }

    /**
     * Retrieves the value selected by the dialog.
     *
     * @return The value selected by the user.
     */
    public String getValue() {
        // m_okPressed is set only after a successful parse in okPressed and is cleared in show(),
        // so the result from an earlier use is never returned.
        if (m_okPressed) {
            return getDateAndTimeStr();
        } else {
            return null;
        }
    }

    /**
     * The current-time labels are set, the six fields are cleared and the flag is reset before the
     * dialog is shown, so each use starts from blank input.
     */
    public void show(String currentTime, String currentDate) {
        m_currentTimeValueLabel.setText(currentTime);
        m_currentDateValueLabel.setText(currentDate);

        m_newDateFieldYear.setText("");
        m_newDateFieldMonth.setText("");
        m_newDateFieldDay.setText("");

        m_newTimeFieldHour.setText("");
        m_newTimeFieldMin.setText("");
        m_newTimeFieldSec.setText("");

        m_okPressed = false;
        super.show();
    }

    /**
     * Validates the entered date and time and closes the dialog if they are valid.
     */
    public void okPressed() {
        // The length check runs before parsing. For example, a month of "1" fails here and shows
        // the "complete value" message, not the parse error.
        if ((m_newDateFieldMonth.getText().length() >= 2) && (m_newDateFieldDay.getText().length() >= 2) && (m_newDateFieldYear.getText().length() >= 4) &&
            (m_newTimeFieldHour.getText().length() >= 2) && (m_newTimeFieldMin.getText().length() >= 2) && (m_newTimeFieldSec.getText().length() >= 2)) {
            // This pattern must keep the same field order and separators as getDateAndTimeStr.
            String inputDateFormat = "yyyy/MM/dd HH:mm:ss";
            try {
                // Parsing is not lenient, so out-of-range values such as month 13 or 02/30 are
                // rejected instead of rolling over. The parsed Date is not kept; the call only
                // validates. SimpleDateFormat.parse ignores trailing text, so the parse position
                // must reach the end of the text.
                SimpleDateFormat sdf = new SimpleDateFormat(inputDateFormat);
                sdf.setLenient(false);
                String text = getDateAndTimeStr();
                ParsePosition pos = new ParsePosition(0);
                // A null result means parsing failed. An index short of the text length means only
                // a prefix matched. Either case becomes a ParseException, so both reach the same
                // error message.
                if (sdf.parse(text, pos) == null || pos.getIndex() != text.length()) {
                    throw new ParseException(text, pos.getIndex());
                }

                // The flag is set before dispose so that getValue, called afterwards, returns the
                // string.
                m_okPressed = true;

                this.dispose();
            } catch (ParseException e) {
                JOptionPane.showMessageDialog(this, "Invalid date or time", "Error", JOptionPane.ERROR_MESSAGE);
            } catch(IllegalArgumentException e) {
    	        JOptionPane.showMessageDialog(this, "Invalid date or time", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // The dialog stays open here, and the OK flag stays false.
            JOptionPane.showMessageDialog(this, "Please enter a complete value in all fields", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Joins the texts exactly as typed, with no trimming or padding, in the order of the
     * "yyyy/MM/dd HH:mm:ss" pattern.
     */
    private String getDateAndTimeStr() {
    	StringBuffer sb = new StringBuffer();
        sb.append(m_newDateFieldYear.getText());         
        sb.append("/");
        sb.append(m_newDateFieldMonth.getText());
        sb.append("/");
        sb.append(m_newDateFieldDay.getText());
        sb.append(" ");
        sb.append(m_newTimeFieldHour.getText());
        sb.append(":");
        sb.append(m_newTimeFieldMin.getText());
        sb.append(":");
        sb.append(m_newTimeFieldSec.getText());
        return sb.toString();        
    }
    
    /**
     * Verifies that all number format fields have been filled.
     */
    static class DateTimeVerifier extends InputVerifier {
        /**
         * This reference is used only to recognise the year field.
         */
        private final DateAndTimeDialog dialog;

        DateTimeVerifier(DateAndTimeDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Returning false keeps focus in the field. A field that is empty, as every field is right
         * after show(), therefore cannot be left until it is filled, except to Cancel or Help.
         * Components that are not text fields always pass.
         */
        public boolean verify(JComponent component) {
            if (component instanceof JTextField) {
                int minLength;

                // The year needs four characters and every other field needs two.
                if (component == dialog.m_newDateFieldYear) {
                    minLength = 4;
                } else {
                    minLength = 2;
                }

                if (((JTextField)component).getText().length() < minLength) {
                    // The message is shown later on the event thread. The verifier is removed
                    // while it is up, because the focus change caused by the message box would
                    // otherwise run this check again. It is restored afterwards.
                    SwingUtilities.invokeLater(new Runnable()
                                               {
                                                   public void run() {
                                                       InputVerifier verifier = component.getInputVerifier();
                                                       component.setInputVerifier(null);

                                                       // With a null parent, the message box is not tied to
                                                       // this dialog.
                                                       JOptionPane.showMessageDialog(null, "This Entry Must " +
                                                                                     "Completely Fill Field", "Error", JOptionPane.ERROR_MESSAGE);

                                                       component.setInputVerifier(verifier);
                                                   }
                                               });

                    return false;
                }
            }

            // Reached when the text is long enough or the component is not a JTextField.
            return true;
        }
    }
}
