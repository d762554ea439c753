/*
 * Builds a small Swing panel where the user picks a serial or a modem connection through two radio
 * buttons in one ButtonGroup, with serial selected at start. One shared action listener sends each
 * press to serialConnectionSelected or modemConnectionSelected, and callers may also call these to
 * set the choice from code. getConnectionType reports the choice as the same lower-case strings
 * used as the buttons' action commands. disablePanel and enablePanel lock or unlock both buttons
 * and leave the selection as it is. Entry and exit of most methods are written to the audit log.
 */
package rss.comm.connection;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import rss.audit.Audit;
import rss.util.RssConstants;

/**
 *
 * Method               Called By
 * initComponents       ConnectionTypePanel()
 *
 */

public class ConnectionTypePanel extends JPanel implements RssConstants {
    /**
     * Source tag passed to every Audit.audit call in this panel, so its log lines can be told
     * apart.
     */
    private static final String FILE = "ConnectionTypePanel" ;

    /**
     * Visible label texts; they differ from the lower-case "serial" and "modem" strings that are
     * set as action commands and returned by getConnectionType.
     */
    public static final String SERIAL_CONNECTION_LABEL = "Serial" ;
    public static final String MODEM_CONNECTION_LABEL = "Modem" ;

    /**
     * Public so callers can reach the buttons directly; the constructor creates them through
     * initComponents, so they are set once construction finishes.
     */
    public JRadioButton m_serialConnectionRBtn ;
    public JRadioButton m_modemConnectionRBtn ;
    private JPanel m_connectionTypePanel ;
    private JPanel m_connectionTypePanelInt_1 ;
    GridBagConstraints gridBagConstraints ;
    GridBagConstraints gridBagConstraints_1 ;

    /**
     *  Default Constructor
     */
    public ConnectionTypePanel() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ConnectionTypePanel ");
        initComponents() ;
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ConnectionTypePanel ");
    }


    private void initComponents() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter initComponents ");
        m_serialConnectionRBtn = new javax.swing.JRadioButton() ;
        m_modemConnectionRBtn = new javax.swing.JRadioButton() ;
        m_connectionTypePanel = new javax.swing.JPanel() ;
        m_connectionTypePanelInt_1 = new javax.swing.JPanel() ;

        // With a non-zero row count GridLayout derives the columns from the number of components,
        // so the two buttons split the fixed 300x55 area into two equal cells with a 10-pixel gap.
        m_connectionTypePanelInt_1.setLayout(new java.awt.GridLayout(1, 3, 10, 10)) ;
        m_connectionTypePanelInt_1.setPreferredSize(new java.awt.Dimension(300, 55)) ;
        m_connectionTypePanelInt_1.setMaximumSize(new java.awt.Dimension(300, 55)) ;
        m_connectionTypePanelInt_1.setMinimumSize(new java.awt.Dimension(300, 55)) ;
        gridBagConstraints_1 = new java.awt.GridBagConstraints() ;
        gridBagConstraints_1.gridx = 0 ;
        gridBagConstraints_1.gridy = 0 ;
        gridBagConstraints_1.insets = new java.awt.Insets(15, 10, 25, 0) ;
        gridBagConstraints_1.anchor = java.awt.GridBagConstraints.WEST ;
        add(m_connectionTypePanelInt_1, gridBagConstraints_1) ;

        m_serialConnectionRBtn.setPreferredSize(new java.awt.Dimension(50, 24)) ;
        m_serialConnectionRBtn.setMinimumSize(new java.awt.Dimension(50, 24)) ;
        m_serialConnectionRBtn.setMaximumSize(new java.awt.Dimension(50, 24)) ;
        m_serialConnectionRBtn.setName("m_serialConnectionRBtn") ;
        m_serialConnectionRBtn.setActionCommand("serial") ;
        m_serialConnectionRBtn.setLabel(SERIAL_CONNECTION_LABEL) ;
        // Serial is the initial choice, so getConnectionType returns "serial" until the user or
        // code picks modem.
        m_serialConnectionRBtn.setSelected(true) ;
        m_connectionTypePanelInt_1.add(m_serialConnectionRBtn) ;

        m_modemConnectionRBtn.setPreferredSize(new java.awt.Dimension(50, 24)) ;
        m_modemConnectionRBtn.setMinimumSize(new java.awt.Dimension(50, 24)) ;
        m_modemConnectionRBtn.setMaximumSize(new java.awt.Dimension(50, 24)) ;
        m_modemConnectionRBtn.setName("m_modemConnectionRBtn") ;
        m_modemConnectionRBtn.setActionCommand("modem") ;
        m_modemConnectionRBtn.setLabel(MODEM_CONNECTION_LABEL);
        m_connectionTypePanelInt_1.add(m_modemConnectionRBtn) ;

        // The group lets only one of the two buttons be selected when either is chosen; it is a
        // local variable, but the buttons' models keep a reference to it.
        ButtonGroup connectionGroup = new ButtonGroup() ;
        connectionGroup.add(m_serialConnectionRBtn);
        connectionGroup.add(m_modemConnectionRBtn);

        // A single listener instance serves both buttons and tells them apart by the event source.
        ConnectionTypeRBtnActionEventHandler connectionTypeRBtnActionEventHandler = new ConnectionTypeRBtnActionEventHandler() ;
        m_serialConnectionRBtn.addActionListener(connectionTypeRBtnActionEventHandler);
        m_modemConnectionRBtn.addActionListener(connectionTypeRBtnActionEventHandler);

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit initComponents ");
    }

    /**
     *  Method to take care of Ethernet Radio button getting pressed
     */
    public void ethernetConnectionSelected() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ethernetConnectionSelected ");
        // Calls setSelected(false) on both buttons; the panel holds no ethernet button of its own.
        m_serialConnectionRBtn.setSelected(false) ;
        m_modemConnectionRBtn.setSelected(false) ;
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ethernetConnectionSelected ");
    }

    /**
     *  Method to take care of Serial Radio button getting pressed
     */
    public void serialConnectionSelected() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter serialConnectionSelected ");
        // Both buttons are set explicitly so the pair's state is stated outright;
        // modemConnectionSelected does the same with the roles swapped.
        m_serialConnectionRBtn.setSelected(true) ;
        m_modemConnectionRBtn.setSelected(false) ;
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit serialConnectionSelected ");
    }

    /**
     *  Method to take care of Modem Radio button getting pressed
     */
    public void modemConnectionSelected() {
       Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter modemConnectionSelected ");
       m_modemConnectionRBtn.setSelected(true) ;
       m_serialConnectionRBtn.setSelected(false) ;
       Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit modemConnectionSelected ");
    }


    /**
     *  Returns the selected connection type.
     */
    public String getConnectionType() {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getConnectionType ");
        // Only the serial button is tested, so any state where it is not selected, including one
        // with neither button selected, reports "modem".
        if(m_serialConnectionRBtn.isSelected()) {
            Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getConnectionType return serial");
            return "serial" ;
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getConnectionType return modem");
        return "modem" ;
    }

    /**
     *  Disable the panel
     */
    public void disablePanel() {
        // Only the enabled state changes and no audit entry is written; the selection is kept, so
        // getConnectionType still answers while the panel is disabled.
        m_serialConnectionRBtn.setEnabled(false) ;
        m_modemConnectionRBtn.setEnabled(false) ;
    }

    /**
     *  Enable the panel
     */
    public void enablePanel() {
        m_serialConnectionRBtn.setEnabled(true) ;
        m_modemConnectionRBtn.setEnabled(true) ;
    }


    /**
     *  Class to handle action events on the Connection type radio buttons
     */
    class ConnectionTypeRBtnActionEventHandler implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Identity check against the serial button; because the listener is attached only to the
         // two buttons here, every other source is the modem button. The call repeats the
         // selection the ButtonGroup has already made on a click and adds audit entries.
         if(e.getSource() == m_serialConnectionRBtn) {
             serialConnectionSelected() ;
         } else {
             modemConnectionSelected() ;
         }
      }
    }



}
