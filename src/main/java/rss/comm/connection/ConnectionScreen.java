/*
 * Builds the connection settings panel: a connection-type selector, serial, modem and moscad
 * settings panels and a Connect/Cancel button row, stacked into a dialog, with the enabled panels
 * kept in step with the chosen connection type. displayConnectionScreen must run after
 * construction and before use, because it stores the dialog that the window listener, key handler,
 * Cancel path and closeScreen rely on. Saved settings come in through setConnectionInfoOnGUI and
 * go back out through getConnectionInfoFromGUI as a seven-slot Object array. The inner listeners
 * turn radio clicks, arrow keys, Escape and button presses into panel state changes and calls on
 * ConnectionService, and the status bar shows progress.
 */
package rss.comm.connection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import rss.audit.Audit;
import rss.comm.cs.ConnectionService;
import rss.comm.cs.ci.ModemDeviceObject;
import rss.comm.cs.ci.SerialDeviceObject;
import rss.gui.tools.UIStatusBar;
import rss.util.RssConstants;

/**
 * Implements RssConstants so the AUDIT_* constants in the Audit calls can be named unqualified.
 */
public class ConnectionScreen extends JPanel implements RssConstants
{

    /**
     * ********** Variable Declaration *************
     */
    private static final String FILE = "ConnectionScreen";

    private static final String CONNECTION_TYPE_PANEL_TITLE = "Connection Type";
    private static final String DEVICE_TYPE_PANEL_TITLE = "Device Type";
    private static final String SERIAL_PANEL_TITLE = "Serial Settings";
    private static final String MODEM_PANEL_TITLE = "Modem Settings";
    /**
     * Length of the array exchanged by setConnectionInfoOnGUI and getConnectionInfoFromGUI: slot 0
     * connection type, 2 baud rate, 3 COM port, 4 IP address, 5 moscad multiplier, 6 phone number;
     * slot 1 is written only on the way out, holding the type again.
     */
    private static final int CONNECTION_INFO_SIZE = 7;

    /**
     * Dialog hosting this panel; null until displayConnectionScreen assigns it, and read by the
     * window listener, the handlers and closeScreen.
     */
    public JDialog m_window;

    /**
     * Public so other code can post messages; it is added to the dialog's south edge, not to this
     * panel.
     */
    public UIStatusBar m_statusBar = null;

    private ConnectionBtnPanel m_connectionBtnPanel;
    private ConnectionTypePanel m_connectionTypePanel;
    private SerialPanel m_serialPanel;
    private ModemPanel m_modemPanel;
    private MoscadPanel m_moscadPanel;

    /**
     * Last values loaded by setConnectionInfoOnGUI; getConnectionInfoFromGUI reads the panels
     * directly instead of these fields.
     */
    private String m_connectionType = null;
    private String m_baudRate = null;
    private String m_comPort = null;
    private String m_phoneNumber = null;
    private String m_ipAddress = null;
    private String m_moscadMultiplier = null;

    private static JPanel connectionPanel;
    /**
     * Scratch constraints for the layout; each component gets a fresh instance so settings from
     * one add do not carry into the next.
     */
    GridBagConstraints gridBagConstraints;

    /**
     * ********** Constructor *************
     */
    public ConnectionScreen()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ConnectionScreen()");

        // Create various panel on Connection Screen
        m_connectionBtnPanel = new ConnectionBtnPanel();
        m_connectionTypePanel = new ConnectionTypePanel();
        m_serialPanel = new SerialPanel();
        m_modemPanel = new ModemPanel();
        m_moscadPanel = new MoscadPanel(this.m_window);
        m_statusBar = new UIStatusBar();

        // Create Button Event Handler object	
        ConnectButtonActionEventHandler b = new ConnectButtonActionEventHandler();

        // Register Button Event Handler on Connect and Cancel Button
        m_connectionBtnPanel.m_connectBtn.addActionListener(b);
        m_connectionBtnPanel.m_cancelBtn.addActionListener(b);

        // Create Connection Type Event Handler object			
        ConnectionTypeRBtnActionEventHandler crb = new ConnectionTypeRBtnActionEventHandler();
        // The key handler gives both radio buttons arrow-key switching and Escape-to-cancel,
        // alongside the click handling.
        ConnectionTypeRBtnKeyHandler keypress = new ConnectionTypeRBtnKeyHandler();

        // Register Connection Type Event Hnadler on Connection Type Radio buttons		
        m_connectionTypePanel.m_serialConnectionRBtn.addActionListener(crb);
        m_connectionTypePanel.m_modemConnectionRBtn.addActionListener(crb);

        m_connectionTypePanel.m_serialConnectionRBtn.addKeyListener(keypress);
        m_connectionTypePanel.m_modemConnectionRBtn.addKeyListener(keypress);

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ConnectionScreen()");
    }

    /* Building of User Interface screen 
     */
    public void displayConnectionScreen(JDialog contentPane, JPanel gui)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter displayConnectionScreen()" + "g_contentPane" + contentPane + "g_gui" + gui);
        // Stored first because the modem panel parent, the window listener and the status bar
        // placement all use this dialog.
        this.m_window = contentPane;

        // Set the parent window on the modem Panel
        m_modemPanel.setParent(this.m_window);

        // Add Window Listener on Connection Screen
        // This will clear the status bar when user click on x button to 
        // close the Connection Screen
        m_window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing with the title-bar button skips the Cancel path, so the status text is
                // cleared here instead of being left on screen.
                m_statusBar.update("");
            }
        });

        // Layout the user interface on Connection Screen
        gui.setLayout(new GridBagLayout());

        m_connectionTypePanel.setLayout(new GridBagLayout());
        // Preferred, minimum and maximum are pinned to the same 400x80; GridBagLayout falls back
        // to minimum sizes when the dialog is too small, so the minimum keeps the box from
        // shrinking.
        m_connectionTypePanel.setPreferredSize(new Dimension(400, 80));
        m_connectionTypePanel.setMaximumSize(new Dimension(400, 80));
        m_connectionTypePanel.setMinimumSize(new Dimension(400, 80));
        m_connectionTypePanel.setBorder(new TitledBorder(CONNECTION_TYPE_PANEL_TITLE));
        m_connectionTypePanel.setName("m_connectionTypePanel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gui.add(m_connectionTypePanel, gridBagConstraints);

        m_serialPanel.setLayout(new GridBagLayout());
        m_serialPanel.setPreferredSize(new Dimension(400, 90));
        m_serialPanel.setMaximumSize(new Dimension(400, 90));
        m_serialPanel.setMinimumSize(new Dimension(400, 90));
        m_serialPanel.setBorder(new TitledBorder(SERIAL_PANEL_TITLE));
        m_serialPanel.setName("m_serialPanel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gui.add(m_serialPanel, gridBagConstraints);

        m_modemPanel.setPreferredSize(new Dimension(400, 90));
        m_modemPanel.setMaximumSize(new Dimension(400, 90));
        m_modemPanel.setMinimumSize(new Dimension(400, 90));
        m_modemPanel.setBorder(new TitledBorder(MODEM_PANEL_TITLE));
        m_modemPanel.setName("m_modemPanel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The modem panel keeps whatever layout it already has; only its size, border and name are
        // set here.
        gui.add(m_modemPanel, gridBagConstraints);

        m_moscadPanel.setLayout(new GridBagLayout());
        m_moscadPanel.setPreferredSize(new Dimension(400, 40));
        m_moscadPanel.setMaximumSize(new Dimension(400, 40));
        m_moscadPanel.setMinimumSize(new Dimension(400, 40));
        m_moscadPanel.setName("m_moscadPanel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(10, 0, 3, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gui.add(m_moscadPanel, gridBagConstraints);

        m_connectionBtnPanel.setLayout(new GridBagLayout());
        m_connectionBtnPanel.setPreferredSize(new Dimension(400, 30));
        m_connectionBtnPanel.setName("m_connectBtnPanel");
        m_connectionBtnPanel.setMinimumSize(new Dimension(400, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        // Only the button row gets a 10-pixel bottom inset and a SOUTH anchor, leaving a margin at
        // the foot of the column.
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gui.add(m_connectionBtnPanel, gridBagConstraints);

        // Explicit Tab order: serial port, baud rate, phone book, modem config, phone number,
        // moscad field, Connect, Cancel, then back to the serial radio button. The key handler
        // rewrites the Cancel link so the loop returns to whichever radio button was last chosen.
        m_serialPanel.m_serialPortCBox.setNextFocusableComponent(m_serialPanel.m_baudRateCBox);
        m_serialPanel.m_baudRateCBox.setNextFocusableComponent(m_modemPanel.m_phoneBookBtn);
        m_modemPanel.m_phoneBookBtn.setNextFocusableComponent(m_modemPanel.m_modemConfigBtn);
        m_modemPanel.m_modemConfigBtn.setNextFocusableComponent(m_modemPanel.m_phoneNumberFld);
        m_modemPanel.m_phoneNumberFld.setNextFocusableComponent(m_moscadPanel.m_moscadTFld);
        m_moscadPanel.m_moscadTFld.setNextFocusableComponent(m_connectionBtnPanel.m_connectBtn);
        m_connectionBtnPanel.m_connectBtn.setNextFocusableComponent(m_connectionBtnPanel.m_cancelBtn);
        m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_serialConnectionRBtn);

        // The status bar goes on the dialog's content pane rather than on this panel, so it spans
        // the bottom of the whole dialog; buildService then adds this panel at CENTER.
        m_window.getContentPane().add(m_statusBar, BorderLayout.SOUTH);

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit displayConnectionScreen()");
    }

    /* Get the setting of connection info from connectionInfo Object
     * for last connection and set the values on user interface panel 
     */
    public void setConnectionInfoOnGUI(Object[] connectionInfoObj)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setConnectionInfoOnGUI()" + "g_connectionInfoObj" + connectionInfoObj);
        // Slots are read by fixed position; a non-String in any read slot throws
        // ClassCastException, a null type makes the equalsIgnoreCase call below throw
        // NullPointerException, and slot 1 is not read.
        m_connectionType = (String) connectionInfoObj[0];
        m_baudRate = (String) connectionInfoObj[2];
        m_comPort = (String) connectionInfoObj[3];
        m_ipAddress = (String) connectionInfoObj[4];
        m_moscadMultiplier = (String) connectionInfoObj[5];
        m_phoneNumber = (String) connectionInfoObj[6];

        // Any type other than "serial", in any letter case, is treated as modem. The serial panel
        // is enabled in both branches because the modem branch also offers port and baud choices,
        // with its own list of rates.
        if (m_connectionType.equalsIgnoreCase("serial"))
        {
            m_connectionTypePanel.serialConnectionSelected();
            m_serialPanel.setSerialPanelEnable();
            m_serialPanel.setSerialBaudRates();
            m_modemPanel.setModemPanelDisable();
        } else
        {
            m_connectionTypePanel.modemConnectionSelected();
            m_serialPanel.setSerialPanelEnable();
            m_serialPanel.setModemBaudRates();
            m_modemPanel.setModemPanelEnable();
        }//end of if..else ...if
        // Runs after the branch so the saved port and baud rate are applied once the matching rate
        // list has been loaded.
        m_serialPanel.setSerialPanelValues(m_baudRate, m_comPort);
        m_modemPanel.setPhoneNumber(m_phoneNumber);
        m_moscadPanel.setMoscadMultiplier(m_moscadMultiplier);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setConnectionInfoOnGUI()");
    }

    /* Get the setting of connection info from User Interface panel of
     * Connection Screen and set the values in ConnectionInfoObj
     */
    public Object[] getConnectionInfoFromGUI()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getConnectionInfoFromGUI()");
        // Slot 1 repeats the type from slot 0 and slot 4 is never filled, so it stays null; the
        // other slots follow the layout setConnectionInfoOnGUI reads.
        Object[] connectionInfoObj = new Object[CONNECTION_INFO_SIZE];
        connectionInfoObj[0] = m_connectionTypePanel.getConnectionType();
        connectionInfoObj[1] = m_connectionTypePanel.getConnectionType();

        connectionInfoObj[2] = m_serialPanel.getBaudRate();
        connectionInfoObj[3] = m_serialPanel.getPort();
        connectionInfoObj[5] = m_moscadPanel.getMoscadMultiplier();
        connectionInfoObj[6] = m_modemPanel.getPhoneNumber();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getConnectionInfoFromGUI()" + "connectionInfoObj" + connectionInfoObj);
        return connectionInfoObj;
    }

    //
    // ACTION HANDLERS
    //
    /* Update the user interface panel of Ethernet connection type is selected 
     */
    private void ethernetRBtnActionPerformed()
    {
        m_connectionTypePanel.ethernetConnectionSelected();
        m_serialPanel.setSerialPanelDisable();
        m_modemPanel.setModemPanelDisable();
    }

    /* Update the user interface panel of Serial connection type is selected 
     */
    private void serialRBtnActionPerformed()
    {
        // Serial mode: serial panel on with the serial rate list, modem panel off, the same state
        // as the serial branch of setConnectionInfoOnGUI.
        m_connectionTypePanel.serialConnectionSelected();
        m_serialPanel.setSerialPanelEnable();
        m_serialPanel.setSerialBaudRates();
        m_modemPanel.setModemPanelDisable();
    }

    /* Update the user interface panel of Modem connection type is selected 
     */
    private void modemRBtnActionPerformed()
    {
        // Modem mode leaves the serial panel enabled too but swaps in the modem rate list,
        // matching the non-serial branch of setConnectionInfoOnGUI.
        m_connectionTypePanel.modemConnectionSelected();
        m_modemPanel.setModemPanelEnable();
        m_serialPanel.setSerialPanelEnable();
        m_serialPanel.setModemBaudRates();
    }

    /* Close the Connection Screen on user request 
     */
    public void closeScreen()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter closeScreen()");
        // Focus is moved to the serial radio button before hiding, so the dialog's last focus
        // owner is a known control rather than whichever field was last used.
        m_connectionTypePanel.m_serialConnectionRBtn.requestFocus();
        m_window.setVisible(false);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit closeScreen()");
    }

    /* Reset the Connection Screen on user request 
     */
    public void resetScreenComponents()
    {
        // Undoes disableScreenComponents and the partial disabling done by the Connect handler.
        m_statusBar.update("");
        m_connectionTypePanel.enablePanel();
        m_moscadPanel.enablePanel();

        // The serial panel comes back in both modes and the modem panel only when serial is not
        // selected, mirroring the enable rules of the two radio handlers.
        if (m_connectionTypePanel.m_serialConnectionRBtn.isSelected())
        {
            m_serialPanel.enablePanel();
        } else
        {
            m_serialPanel.enablePanel();
            m_modemPanel.enablePanel();
        }
        m_connectionBtnPanel.m_connectBtn.setEnabled(true);
        m_connectionBtnPanel.m_cancelBtn.setEnabled(true);
    }

    /* Disable the Connection Screen on user request 
     */
    public void disableScreenComponents()
    {
        // Disables every input including Cancel, unlike the Connect handler, which leaves Cancel
        // enabled while connecting.
        m_connectionTypePanel.disablePanel();
        m_moscadPanel.disablePanel();
        m_serialPanel.disablePanel();
        m_modemPanel.disablePanel();
        m_connectionBtnPanel.m_connectBtn.setEnabled(false);
        m_connectionBtnPanel.m_cancelBtn.setEnabled(false);
    }

    // 
    // EVENT HANDLERS
    //
    /* Inner class to perform operations related to actions perform on Connection Screen
     * Button (Connect/Cancel) of Connection Screen
     */
    class ConnectButtonActionEventHandler implements ActionListener
    {
        /* Update the user interfact component according to the operation performed by user
         */
        public void actionPerformed(ActionEvent evt)
        {
            Object ob = evt.getSource();

            // An event from the Connect button is routed by focus: if Connect holds focus it
            // connects, if Cancel holds focus it cancels, and if neither does, nothing happens.
            if (ob == m_connectionBtnPanel.m_connectBtn)
            {
                if (m_connectionBtnPanel.m_connectBtn.hasFocus())
                {
                    // A failed moscad multiplier check ends the handling here; this method posts
                    // no status message for it.
                    if (m_moscadPanel.validateMoscadMult())
                    {
                        if (m_connectionTypePanel.m_serialConnectionRBtn.isSelected())
                        {
                            // Disconnect the modem connection if active
                            if (ModemDeviceObject.isModemConnectionActive())
                            {
                                // An open modem link is dropped, and the connection info updated
                                // with false, before the serial attempt starts, so only one device
                                // type is in use.
                                ModemDeviceObject.cancelConnection();
                                ConnectionService.updateConnectionInfoInternal(false);
                            }
                            // The modem panel is not disabled here because serial mode already
                            // disabled it; Cancel stays enabled so the attempt can still be
                            // cancelled.
                            m_connectionTypePanel.disablePanel();
                            m_moscadPanel.disablePanel();
                            m_serialPanel.disablePanel();
                            m_connectionBtnPanel.m_connectBtn.setEnabled(false);
                            m_statusBar.update("Connecting...");
                            ConnectionService.connectBtnActionPerformed();
                        } else
                        {
                            // Disconnect the serial connection if active
                            if (SerialDeviceObject.isSerialConnectionActive())
                            {
                                // The serial link is dropped before the phone number is checked,
                                // so it is closed even when validation then fails and no dial
                                // happens.
                                SerialDeviceObject.cancelConnection();
                                ConnectionService.updateConnectionInfoInternal(false);
                            }
                            if (m_modemPanel.validatePhoneNumber(m_modemPanel.getPhoneNumber()))
                            {
                                m_connectionTypePanel.disablePanel();
                                m_moscadPanel.disablePanel();
                                m_serialPanel.disablePanel();
                                m_modemPanel.disablePanel();
                                m_connectionBtnPanel.m_connectBtn.setEnabled(false);
                                m_statusBar.update("Dialing...");
                                ConnectionService.connectBtnActionPerformed();
                            } else
                            {
                                // On a bad number every control stays enabled, so the number can
                                // be corrected and Connect pressed again.
                                m_statusBar.update("Phone Number validation failed.");
                            }
                        }
                    }
                } else if (m_connectionBtnPanel.m_cancelBtn.hasFocus())
                {
                    m_statusBar.update("");
                    ConnectionService.cancelBtnActionPerformed(m_window);
                }
            } else if (ob == m_connectionBtnPanel.m_cancelBtn)
            {
                m_statusBar.update("");
                // Cancel clears the status text and passes the dialog to ConnectionService to
                // handle.
                ConnectionService.cancelBtnActionPerformed(m_window);
            }
        }
    }

    /* Inner class to perform operations related to actions perform on Connection Screen
     * Radio Button(Serial/Modem) of Connection Type Panel
     */
    class ConnectionTypeRBtnActionEventHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            Object ob = evt.getSource();

            // Only the serial and modem buttons are registered with this handler; any other source
            // is ignored.
            if (ob == m_connectionTypePanel.m_serialConnectionRBtn)
                serialRBtnActionPerformed();
            else if (ob == m_connectionTypePanel.m_modemConnectionRBtn)
                modemRBtnActionPerformed();
        }
    }

    /* Inner class to perform operations related to Key stroke perform on Connection 
     * Type Panel Radio buttons.
     */
    class ConnectionTypeRBtnKeyHandler implements KeyListener
    {
        public void keyPressed(KeyEvent e)
        {
            Object ob = e.getSource();
            // With just two radio buttons, Down and Up both move to the other one, so either key
            // toggles the mode. For example, Up on serial focuses modem and applies modem mode.
            if (e.getKeyCode() == KeyEvent.VK_DOWN)
            {
                if (ob == m_connectionTypePanel.m_serialConnectionRBtn)
                {
                    // Cancel's Tab successor is pointed at the newly chosen button so Tab from
                    // Cancel lands on the selected type; the mode is applied directly because
                    // requestFocus alone fires no action event.
                    m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_modemConnectionRBtn);
                    m_connectionTypePanel.m_modemConnectionRBtn.requestFocus();
                    modemRBtnActionPerformed();
                    // Repaints the dialog after panels were enabled or disabled and the rate list
                    // swapped.
                    m_window.repaint();
                } else if (ob == m_connectionTypePanel.m_modemConnectionRBtn)
                {
                    m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_serialConnectionRBtn);
                    m_connectionTypePanel.m_serialConnectionRBtn.requestFocus();
                    serialRBtnActionPerformed();
                    m_window.repaint();
                }
            } else if (e.getKeyCode() == KeyEvent.VK_UP)
            {
                if (ob == m_connectionTypePanel.m_serialConnectionRBtn)
                {
                    m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_modemConnectionRBtn);
                    m_connectionTypePanel.m_modemConnectionRBtn.requestFocus();
                    modemRBtnActionPerformed();
                    m_window.repaint();
                } else if (ob == m_connectionTypePanel.m_modemConnectionRBtn)
                {
                    m_connectionBtnPanel.m_cancelBtn.setNextFocusableComponent(m_connectionTypePanel.m_serialConnectionRBtn);
                    m_connectionTypePanel.m_serialConnectionRBtn.requestFocus();
                    serialRBtnActionPerformed();
                    m_window.repaint();
                }

            }
            // Escape on either radio button behaves like the Cancel button.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                m_statusBar.update("");
                ConnectionService.cancelBtnActionPerformed(m_window);
            }
        }

        /**
         * Required by KeyListener; only key presses are handled.
         */
        public void keyReleased(KeyEvent e)
        {
        }

        public void keyTyped(KeyEvent e)
        {
        }
    }
}
