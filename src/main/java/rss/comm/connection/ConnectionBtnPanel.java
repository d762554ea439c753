/*
 * Panel holding two fixed-text buttons, "Connect/Dial" and "Disconnect/Hang Up", inside an inner
 * grid panel. No listeners are attached here; the buttons are public and carry the action commands
 * "connect" and "cancel", so the owner can register handlers and tell the two apart. The
 * constructor only calls initComponents, wrapped in audit entry and exit messages.
 */
package rss.comm.connection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import rss.audit.Audit;
import rss.util.RssConstants;

public class ConnectionBtnPanel extends javax.swing.JPanel implements RssConstants {

  public static final String FILE = "ConnectionBtnPanel";

    public static final String CONNECT_BUTTON_STRING = "Connect/Dial";
    public static final String CANCEL_BUTTON_STRING = "Disconnect/Hang Up";

    public JButton      m_connectBtn;
    public JButton      m_cancelBtn;

    private JPanel m_connectionBtnPanelInt_1;
    GridBagConstraints gridBagConstraints_1;

    public ConnectionBtnPanel(){

    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter ConnectionBtnPanel ");

    initComponents ();

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit ConnectionBtnPanel ");

    }

    private void initComponents(){

    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter initComponents ");

    m_connectBtn = new JButton();
    m_cancelBtn = new JButton();
    m_connectionBtnPanelInt_1 = new JPanel();

    // With rows set to 1, GridLayout ignores the column count of 3 and makes one column per
    // component, so the two buttons get two equal cells with a 70-pixel gap between them.
    m_connectionBtnPanelInt_1.setLayout(new GridLayout(1,3,70, 30));
    // At this 400x27 size, each cell is (400 - 70) / 2 = 165 pixels wide.
    m_connectionBtnPanelInt_1.setPreferredSize(new Dimension(400, 27));
    m_connectionBtnPanelInt_1.setMinimumSize(new Dimension(400, 27));

    gridBagConstraints_1 = new GridBagConstraints();
    gridBagConstraints_1.gridx = 0;
    gridBagConstraints_1.gridy = 0;
    gridBagConstraints_1.anchor = GridBagConstraints.SOUTH;

    this.add(m_connectionBtnPanelInt_1,gridBagConstraints_1);

    // GridLayout stretches each child to fill its cell, so these 100x27 sizes do not fix the width
    // the button is drawn at.
    m_connectBtn.setPreferredSize(new Dimension(100, 27));
    m_connectBtn.setMaximumSize(new Dimension(100, 27));
    // The action command lets a shared listener tell this button from the cancel button, which
    // uses "cancel".
    m_connectBtn.setActionCommand("connect");
    m_connectBtn.setText(CONNECT_BUTTON_STRING);
    m_connectBtn.setMinimumSize(new Dimension(100, 27));
    m_connectionBtnPanelInt_1.add(m_connectBtn);

    m_cancelBtn.setPreferredSize(new Dimension(100, 27));
    m_cancelBtn.setMaximumSize(new Dimension(100, 27));
    m_cancelBtn.setActionCommand("cancel");
    m_cancelBtn.setText(CANCEL_BUTTON_STRING);
    m_cancelBtn.setMinimumSize(new Dimension(100, 27));
    m_connectionBtnPanelInt_1.add(m_cancelBtn);

    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,FILE,"Exit initComponents ");

    }
}
