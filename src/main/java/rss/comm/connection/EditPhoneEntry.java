/*
 * Shows a dialog for editing the description and phone number of the row currently selected in a
 * PhoneBookTable. The constructor builds the layout in jbInit, centres the dialog, and fills the
 * fields through populateFields, which splits the stored number on spaces and parentheses into
 * country code, area code and number; the dialog is shown only if that succeeds. Pressing OK
 * rebuilds the text as "cc (area) number", checks that codes are not entered without the parts
 * that follow them, and writes it back with updateEntry. The row index stored in selectedRow links
 * both steps to the same table row, even if the table selection changes meanwhile.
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
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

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

public class EditPhoneEntry extends JDialog implements RssErrorCodes, RssConstants {

  private static final String FILE = "EditPhoneEntry" ;
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JPanel m_dataPnl = new JPanel();
  private JPanel m_btnPnl = new JPanel();
  private JButton m_editbtn = new JButton();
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
  // the selected row
  private int selectedRow = -1;

  private ErrorPopup m_errorPopup = new ErrorPopup();

  // the phone book table
  private PhoneBookTable m_pbTable = null;

  // Construtor
  public EditPhoneEntry(Dialog parent, boolean modal, PhoneBookTable pbTable) {
    super(parent,modal);

    Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter Constructor method");

    /** Dispose the dialog on close
     */
    setDefaultCloseOperation(DISPOSE_ON_CLOSE) ;

    try {
      jbInit();
      // Size must be set before centring because the location uses getSize(): on a 1920x1080
      // screen, 960-200 and 540-100 put the top-left corner at (760, 440).
      setSize(400,200) ;
      int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width ;
      int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height ;
      setLocation(screenWidth/2 - this.getSize().width/2, screenHeight/2 -
                  this.getSize().height/2) ;

      // The table must be stored before populateFields runs, and the OK handler reuses it later.
      m_pbTable = pbTable;
      if(populateFields(m_pbTable)) {
        // For a modal dialog show() blocks until the dialog is hidden, so the constructor returns
        // only after the user is done; when population fails the dialog is never shown.
        show();
      }

    }
    catch(Exception exp) {
      // Any exception from building or placing the dialog is only logged; the dialog object exists
      // but is not shown.
      Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                  "EditPhoneEntry: "+exp);
    }

    Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit Constructor method");
  }

  /**
   *  Builds the dialog layout
   */

  private void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder1 = new TitledBorder(border1,"Description");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder2 = new TitledBorder(border2,"Description");
    border3 = BorderFactory.createEmptyBorder();
    border4 = BorderFactory.createEmptyBorder();
    border5 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    titledBorder3 = new TitledBorder(border5,"Phone Number");
    this.getContentPane().setLayout(gridBagLayout1);
    m_editbtn.setText("OK");
    m_editbtn.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        m_editbtn_actionPerformed(e);
      }
    }
  );
    m_dataPnl.setLayout(gridBagLayout2);
    this.setResizable(false);
    this.setTitle("Edit Phone Book Entry");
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
    // The content pane has two rows: the data panel in row 0, holding all the vertical weight, and
    // the OK button panel in row 1.
    this.getContentPane().add(m_dataPnl,
                            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5
                                                   ,GridBagConstraints.WEST
                                                   , GridBagConstraints.BOTH,
                                                   new Insets(0, 0, 0, 0), 0, 0));
    m_dataPnl.add(m_descPnl,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                         ,GridBagConstraints.WEST
                                         , GridBagConstraints.BOTH, new Insets(0,
        0, 0, 0), 0, 0));
    // GridBagLayout collapses the empty column 0, so the field sits at the left edge; its non-zero
    // weightx lets it take the panel's spare width.
    m_descPnl.add(m_descriptionTF,
                  new GridBagConstraints(1, 0, 1, 1, 0.7, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.BOTH, new Insets(0,
        5, 0, 5), 0, 0));
    m_dataPnl.add(m_phonePnl,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.BOTH, new Insets(5,
        0, 0, 0), 0, 0));
    // Cell order follows gridx, not add order: "+" at 0, country code at 1, "(" at 2, area code at
    // 3, ")" at 4 and number at 5, matching the text the OK handler builds.
    m_phonePnl.add(m_cntryCodeTF,
                   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH, new Insets(0,
        5, 0, 5), 0, 0));
    m_phonePnl.add(m_cntrySignLbl,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH, new Insets(0,
        5, 0, 5), 0, 0));
    m_phonePnl.add(m_leftBracetLbl,
                   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH, new Insets(0,
        5, 0, 5), 0, 0));
    m_phonePnl.add(m_rightBracetLbl,
                   new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH, new Insets(0,
        5, 0, 5), 0, 0));
    m_phonePnl.add(m_areaCodeTF,
                   new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0), 0, 0));
    m_phonePnl.add(m_phoneTF,
                   new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH, new Insets(0,
        5, 0, 5), 0, 0));
    this.getContentPane().add(m_btnPnl,
                            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                   ,GridBagConstraints.WEST
                                                   , GridBagConstraints.BOTH,
                                                   new Insets(0, 0, 0, 0), 0, 0));
    m_btnPnl.add(m_editbtn, null);
  }

  // populate the dialog fields from the selected table row
  private boolean populateFields(PhoneBookTable tbl) {
    // Starts false so every early exit, including the caught exception, reports failure to the
    // constructor.
    boolean status = false;
    StringTokenizer strToken = null;
    String phoneNo = null;


    try {
      // get the selected row index
      selectedRow = tbl.getSelectedRow();
      if ( selectedRow != -1) {
        // get the row values
        phoneNo = tbl.getEntryPhone(selectedRow);
        String desc = tbl.getEntryDescription(selectedRow);

        // A row with neither a number nor a description counts as nothing to edit, so the dialog
        // stays hidden.
        if ((phoneNo == null) && (desc == null)) {
          status = false;
        } else {
          if (phoneNo != null) {
            // get the country code,area code and the phone no.
            strToken = new StringTokenizer(phoneNo," ()");

            // Spaces and both parentheses are delimiters: "44 (20) 5551234" gives three tokens
            // that fill country, area and number; "(20) 5551234" gives two that fill area and
            // number; one token fills the number. Zero tokens, or four or more as in "1 (800) 555
            // 1234", blank the number and leave the codes empty.
            if (strToken.countTokens() == 3) {
              m_cntryCodeTF.setText(strToken.nextToken().trim());
              m_areaCodeTF.setText(strToken.nextToken().trim());
              m_phoneTF.setText(strToken.nextToken().trim());

            } else if (strToken.countTokens() == 2) {
              m_areaCodeTF.setText(strToken.nextToken().trim());
              m_phoneTF.setText(strToken.nextToken().trim());

            } else if (strToken.countTokens() == 1) {
              m_phoneTF.setText(strToken.nextToken().trim());

            } else {
              m_phoneTF.setText("");
            }
          }

          if (desc != null) {
            m_descriptionTF.setText(desc);
          }
          // Success even when only one of number and description exists; the missing one stays
          // empty.
          status = true;
        }
      } else {
        // pop up an error message: no entry selected
        m_errorPopup.display(-509);
        status = false;
      }
    } catch (NoSuchElementException nse) {
      status = false;
    } finally {
      // Returning from finally makes the method return status whatever happens in the try block,
      // so no exception leaves populateFields.
      return status;
    }
  }


  /**
   * Runs when OK is pressed. The number is built from an optional "cc ", an optional "(area) " and
   * the number, so 44, 20 and 5551234 give "44 (20) 5551234", the same form populateFields parses
   * back into three fields.
   */
  void m_editbtn_actionPerformed(ActionEvent e) {
    // get the values from the textfields and update the entry in the
    // phone book table and generate the event
    StringBuffer strBuf = new StringBuffer();
    boolean status = true;

    if (m_cntryCodeTF.getText().trim().length() > 0) {
      strBuf.append(m_cntryCodeTF.getText().trim());
      strBuf.append(" ");
    }

    if (m_areaCodeTF.getText().trim().length() > 0) {
      strBuf.append("(");
      strBuf.append(m_areaCodeTF.getText().trim());
      strBuf.append(") ");
    } else if (strBuf.length() > 0) {
      // country code given without an area code
      status = false;
      m_errorPopup.display(-507);
    }

    // strBuf is non-empty here only if a code was entered, so a blank number is an error only
    // then; a country code alone shows -507 and then -508 in one press. With every field blank no
    // error appears and an empty number is stored.
    if (m_phoneTF.getText().trim().length() > 0) {
      strBuf.append(m_phoneTF.getText().trim());
    } else if (strBuf.length() > 0) {
      // codes given without a phone number
      status = false;
      m_errorPopup.display(-508);
    }

    // Nothing is written unless every check passed; after an error popup the dialog stays open for
    // correction.
    if ((status) && (selectedRow != -1)) {
      // The description is trimmed and may be empty; the dialog closes only when updateEntry
      // returns true, otherwise it stays open with the entered values.
      if(m_pbTable.updateEntry(m_descriptionTF.getText().trim(),
                             strBuf.toString(),selectedRow)) {
      // dispose this dailog
      setVisible(false);
      dispose();
      }
    }
  }

}
