package rss.util;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import rss.audit.Audit;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.StatusBarListener;
import rss.gui.tools.UIStatusBar;
import rss.util.popup.ErrorPopup;

/**
 *
 *  Password Prompt Screen
 *  This handles prompting the user for their service type password.
 *  Once password is entered/provided screen closes so that
 *  screen that initiated the password prompt can retrieve the
 *  user input  and handle it.  If cancel pressed,
 *  value of CancelPressed is set so that originating screen can check
 *  value and act accordingly.  Since this is being used as a prompt
 *  not all of the screen functions are really needed.  For instance
 *  checking for a switch change is not done since prompt is
 *  only for the station type password.
 */

public class PasswordPrompt extends JPanel implements RssConstants, ActionListener, RssErrorCodes
{
    public static final String FILE = "PasswordPrompt.java" ;

    private JLabel  m_passwordLbl;
    private JLabel  m_stationPasswordLbl;
    public JPasswordField m_passwordFld;
    private JButton m_okBtn;
    private JButton m_cancelBtn;
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private ServiceWindowHelpButton m_helpBtn;

    /** represents the parent window */
    private JDialog m_window;

    /**
     * variable to store if the cancel button has been pressed
     */
    public boolean m_CancelPressed  = false;

    /**
     * Constructor
     */
    public PasswordPrompt()
    {
        super();
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method" );
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method" );
    }

    /**
     * This method builds the screen and registers the states of the
     * components with the status bar.
     *
     * @param p_statusBar - status bar
     * @param p_window - parent window
     */
    public void buildScreen(UIStatusBar p_statusBar, Object p_window )
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter PasswordPrompt:buildScreen g_window " +
                    p_window + "g_statusBar " + p_statusBar );

        // p_window must be a JDialog; any other type throws ClassCastException here, and m_window
        // is needed by actionPerformed.
        m_window = (JDialog) p_window ;

        setLayout(new GridLayout(3,1,5,5));

        JPanel l_topPnl = new JPanel();
        // The three rows go into a 3x1 GridLayout, so each row gets equal height regardless of
        // content.
        l_topPnl.setLayout(new FlowLayout(FlowLayout.CENTER));
        m_passwordLbl = new JLabel("Device Is Password Protected");
        l_topPnl.add(m_passwordLbl);

        JPanel  l_passwordPnl = new JPanel();
        l_passwordPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
        m_stationPasswordLbl = new JLabel("Enter Station Password");
        l_passwordPnl.add(m_stationPasswordLbl);
        m_passwordFld = new JPasswordField();
        m_passwordFld.setToolTipText("Enter The Station Password");
        m_passwordFld.setPreferredSize(new Dimension(100, 25));
        l_passwordPnl.add(m_passwordFld);
        
        JPanel  l_btnPnl = new JPanel();
        l_btnPnl.setLayout(new FlowLayout(FlowLayout.CENTER));

        // help button
        Vector l_v = new Vector();
        // The string key is passed to the help button to select its help topic.
        l_v.add("password_field");
        m_helpBtn = new ServiceWindowHelpButton(l_v);
        m_helpBtn.setPreferredSize(new Dimension(75, 30));
        m_helpBtn.setMinimumSize(new Dimension(75, 30));
        l_btnPnl.add(m_helpBtn);
        // ok and cancel buttons
        JLabel l_spacerLbl = new JLabel("    ");
        l_spacerLbl.setPreferredSize(new Dimension(30, 30));
        l_btnPnl.add(l_spacerLbl);
        m_okBtn = new JButton("OK");
        m_okBtn.addActionListener(this);
        m_okBtn.setPreferredSize(new Dimension(75, 30));
        m_okBtn.setMinimumSize(new Dimension(75, 30));
        m_okBtn.setToolTipText("Sends The Password To The Device");
        l_btnPnl.add(m_okBtn);
        l_spacerLbl = new JLabel("    ");
        l_spacerLbl.setPreferredSize(new Dimension(30, 30));
        l_btnPnl.add(l_spacerLbl);

        m_cancelBtn = new JButton("Cancel");
        m_cancelBtn.addActionListener(this);
        m_cancelBtn.setToolTipText("Close The Screen");
        m_cancelBtn.setPreferredSize(new Dimension(75, 30));
        m_cancelBtn.setMinimumSize(new Dimension(75, 30));
        l_btnPnl.add(m_cancelBtn);

        // Add components to the base panel
        add(l_topPnl);
        add(l_passwordPnl);
        add(l_btnPnl);

        // register the components of the screen to the status bar
        StatusBarListener l_statuslistener = new StatusBarListener( p_statusBar );
        l_statuslistener.registerComponent( m_passwordFld, new String("Enter the Station Password") ) ;
        l_statuslistener.registerComponent( m_okBtn, new String("Click to send the Device Password") ) ;
        l_statuslistener.registerComponent( m_cancelBtn, new String("Click to exit the Password Prompt") ) ;
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit PasswordPrompt:buildScreen " );
    }

    /**
     * This method handles the action events for the screen.
     *
     * @param p_event - this is an action event
     */
    public void actionPerformed(ActionEvent p_event)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter actionPerformed Command:" +
                    p_event.getActionCommand() + " Param:" + p_event.paramString());

        // The enclosing dialog is only hidden, not disposed, so the caller can still read
        // m_passwordFld and m_CancelPressed after the modal call returns.
        if ( p_event.getSource() == m_cancelBtn )
        {
            m_CancelPressed = true;
            m_window.setVisible( false ) ; 
        }
        else if ( p_event.getSource() == m_okBtn )
        {
            // An empty password keeps the dialog open and shows error -170; m_CancelPressed is
            // left unchanged.
            if ( isPasswordEmpty() )
            {
                m_errorPopup.display(-170);
            }
            else
            {
                // Reset here because a prompt reused after a cancel would otherwise still report
                // cancel.
                m_CancelPressed = false;
                m_window.setVisible( false ) ;
            }
        }
        // Runs for every event, including the empty-password case where the window stays visible.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit PasswordPrompt:actionPerformed ");
    }

    /**
     * This method checks to see if password field is empty.
     *
     * @return boolean if password empty
     */
    public boolean isPasswordEmpty()
    {
        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter isPasswordEmpty" );

        boolean l_return = false ;

        // getText on a password field returns the contents as a String; only the empty string
        // counts as empty, so spaces pass.
        if( m_passwordFld.getText().equals("") )
        {
            l_return = true;
        }
        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Exit isPasswordEmpty " + l_return );
        return l_return;
    }
}
