/*
 * Dialog that collects a description and a phone number split into country code, area code and
 * number, then adds the entry to the PhoneBookTable it was given. The constructor builds the
 * layout through jbInit and centres the dialog on the screen. The OK button runs
 * m_addbtn_actionPerformed, which checks the fields, builds the number as "country (area) number",
 * shows a coded error popup for a bad combination, and only on success inserts the entry and
 * disposes the dialog, which otherwise stays open.
 */
package rss.comm.connection;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import rss.audit.Audit;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

public class AddPhoneEntry
    extends JDialog implements RssErrorCodes, RssConstants {
    private static final String FILE = "AddPhoneEntry";
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JPanel m_dataPnl = new JPanel();
  private JPanel m_btnPnl = new JPanel();
  private JButton m_addbtn = new JButton();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JPanel m_descPnl = new JPanel();
  private JPanel m_phonePnl = new JPanel();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private JTextField m_descriptionTF = new JTextField();
  private Border border1;
  private TitledBorder titledBorder1;
  private Border border2;
  private TitledBorder titledBorder2;
  private Border border3;
  private Border border4;
  private Border border5;
  private TitledBorder titledBorder3;
  private JTextField m_cntryCodeTF = new JTextField();
  private JLabel m_cntrySignLbl = new JLabel();
  private JLabel m_leftBracetLbl = new JLabel();
  private JLabel m_rightBracetLbl = new JLabel();
  private JTextField m_areaCodeTF = new JTextField();
  private JTextField m_phoneTF = new JTextField();

    /**
     * Receives the new entry; it is used only after the OK check passes.
     */
    private PhoneBookTable m_pbTable = null;
    /**
     * One popup instance is reused for every validation and insertion message.
     */
    private ErrorPopup m_errorPopup = new ErrorPopup();

  public AddPhoneEntry(Dialog dialog, boolean modal, PhoneBookTable pbTable) {
        super(dialog, modal);

      Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter Constructor method");

      // Closing from the window frame disposes the dialog without inserting anything.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      // Any exception from building the layout is logged rather than thrown, so the dialog can
      // still be created only partly built.
      try {
            m_pbTable = pbTable;
            setSize(400, 200);

            // add controls
            jbInit();

            // center the Add Phone Entry on the screen
            int nScreenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            int nScreenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
            // Example: on a 1280x1024 screen the 400x200 dialog is placed at (640-200, 512-100) =
            // (440, 412).
            int nX = (nScreenWidth / 2) - (this.getSize().width / 2);
            int nY = (nScreenHeight / 2) - (this.getSize().height / 2);
            this.setLocation(nX, nY);
        } catch (Exception ex) {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                        FILE + ": " + ex);
        }
      Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit Constructor method");
  }

  /**
   * Builds two content rows: the data panel (description above phone) and the button row. In the
   * phone row, columns 0 to 5 hold "+", country code, "(", area code, ")" and number.
   */
  private void jbInit() throws Exception{
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder1 = new TitledBorder(border1,"Description");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder2 = new TitledBorder(border2,"Description");
    border3 = BorderFactory.createEmptyBorder();
    border4 = BorderFactory.createEmptyBorder();
    border5 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder3 = new TitledBorder(border5,"Phone Number");
    this.getContentPane().setLayout(gridBagLayout1);
    m_addbtn.setText("OK");
    // The OK button delegates to m_addbtn_actionPerformed.
    m_addbtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        m_addbtn_actionPerformed(e);
      }
    });
    m_dataPnl.setLayout(gridBagLayout2);
    this.setTitle("Add Phone Book Entry");
    m_phonePnl.setLayout(gridBagLayout3);
    m_descPnl.setLayout(gridBagLayout4);
    m_descPnl.setBorder(titledBorder2);
    m_phonePnl.setBorder(titledBorder3);
    m_cntryCodeTF.setMaximumSize(new Dimension(63, 21));
    m_cntryCodeTF.setToolTipText("Country Code (optional)");
    m_cntryCodeTF.setColumns(3);
    m_cntrySignLbl.setText("+");
    m_leftBracetLbl.setText("(");
    m_rightBracetLbl.setText(")");
    m_areaCodeTF.setMaximumSize(new Dimension(63, 21));
    m_areaCodeTF.setPreferredSize(new Dimension(33, 21));
    m_areaCodeTF.setToolTipText("Area Code (Optional)");
    m_areaCodeTF.setCaretPosition(0);
    m_areaCodeTF.setColumns(4);
    m_phoneTF.setToolTipText("Phone Number");
    m_phoneTF.setColumns(20);
    // The data row takes weighty 0.5 and the button row 0.0, so all extra height goes to the data
    // panel.
    this.getContentPane().add(m_dataPnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    m_dataPnl.add(m_descPnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    m_descPnl.add(m_descriptionTF, new GridBagConstraints(1, 0, 1, 1, 0.7, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    m_dataPnl.add(m_phonePnl, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    // Components are placed by gridx, not by add order, so the country field sits at column 1
    // between "+" and "(".
    m_phonePnl.add(m_cntryCodeTF, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    m_phonePnl.add(m_cntrySignLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    m_phonePnl.add(m_leftBracetLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    m_phonePnl.add(m_rightBracetLbl, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    m_phonePnl.add(m_areaCodeTF, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    m_phonePnl.add(m_phoneTF, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    this.getContentPane().add(m_btnPnl, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    m_btnPnl.add(m_addbtn, null);
  }

    /**
     * Example: country "44", area "20", number "7946" give "44 (20) 7946". The country code gets a
     * trailing space but no "+"; all inputs are trimmed.
     */
    void m_addbtn_actionPerformed(ActionEvent e) {
        StringBuffer phone = new StringBuffer();
        boolean ok = true;

        // prepare the phone number
        if (m_cntryCodeTF.getText().trim().length() > 0) {
            phone.append(m_cntryCodeTF.getText().trim());
            phone.append(" ");
            // the phone is valid
            ok = true;
        }

        if (m_areaCodeTF.getText().trim().length() > 0) {
            phone.append("(");
            phone.append(m_areaCodeTF.getText().trim());
            phone.append(") ");
            // the phone is valid
            ok = true;
        } else {
            // The buffer can only be non-empty here if a country code was given, so a country code
            // without an area code fails with -507.
            if (phone.length() > 0) {
                ok = false;
                // a valid area code need to be entered if a country code was entered
                m_errorPopup.display(-507);
            }
        }

        // Once ok is false the number is skipped and its popup suppressed, so only the first error
        // is shown.
        if ((m_phoneTF.getText().trim().length() > 0) && ok) {
            phone.append(m_phoneTF.getText().trim());
            ok = true;
        } else {
            // A country or area code without a number fails with -508; if every phone field is
            // blank this branch shows nothing and the next check decides.
            if ((phone.length() > 0) && ok) {
                ok = false;
                // a valid phone number need to be entered
                m_errorPopup.display(-508);
            }
        }

        // Only a fully blank form fails here with -513. A description alone passes with an empty
        // phone string, and a phone number alone passes with an empty description.
        if (((phone.length() <= 0) &&
             (m_descriptionTF.getText().trim().length() <= 0))) {
            // one of the phone/description has to be entered
            ok = false;
            m_errorPopup.display(-513);
        }

        if (ok) {
            // insert the new entry into the table
            // check if the insertion has succeded
            if (m_pbTable.insertEntry(m_descriptionTF.getText().trim(), phone.toString())) {
                // dispose the current dialog
                this.setVisible(false);
                this.dispose();
            } else {
                // A failed insert keeps the dialog open with its fields intact, so the user can
                // change them and press OK again.
                m_errorPopup.display(-510);
                Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                            "m_addbtn_actionPerformed: " + e);
            }
        }
    }
}
