package rss.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.gui.tools.UIStatusBar;

/**
 * Modal dialog that prompts for the station password.
 */
public class PasswordPromptScreen extends JDialog implements RssConstants, RssErrorCodes
{
    public static final String FILE = "PasswordPromptScreen.java" ;

    /** Utility Panel */
    public PasswordPrompt m_passwordPrompt;

    /** status bar */
    private UIStatusBar m_statusBar;

    /**
     * Constructor
     */
    public PasswordPromptScreen()
    {
        // Modal on the main window: setVisible(true) at the end of this constructor blocks until
        // the dialog is hidden or disposed, so callers read the result as soon as construction
        // returns.
        super(RssMain.getInstance(), true );

        Audit.audit(AUDIT_ENTER_METHOD, FILE, "Initialize the Dialog For the Password Prompt" );

        this.setTitle("Station Password Prompt");

        m_statusBar = new UIStatusBar();
        m_passwordPrompt = new PasswordPrompt() ;
        // buildScreen must run before the dialog is shown because it needs this dialog as the
        // window to hide.
        m_passwordPrompt.buildScreen( m_statusBar, this ) ;

        // Add a window listener to handle when someone presses
        // the Windows Close button
        addWindowListener( new PasswordPromptWindowHandler( this ) ) ;

        JScrollPane l_scrollPane = new JScrollPane( m_passwordPrompt ) ;
        getContentPane().add( l_scrollPane, BorderLayout.CENTER) ;
        getContentPane().add( m_statusBar, BorderLayout.SOUTH) ;

        // set size and show the screen
        setSize(new Dimension(330, 190)) ;
        setResizable( false ) ;
        setLocationRelativeTo( RssMain.getInstance() ) ;
        setVisible(true);

        Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit the constructor of Date And Time Screen class " );
    }

	static class PasswordPromptWindowHandler extends WindowAdapter
	{
		private final PasswordPromptScreen screen;

		PasswordPromptWindowHandler(PasswordPromptScreen p_screen)
		{
			screen = p_screen;
		}

		/** Popup handler for the Window Close button */
		public void windowClosing( WindowEvent evt )
		{
			// Close this dialog
			screen.m_passwordPrompt.m_CancelPressed = true;
			((JDialog)( evt.getSource() )).dispose();
		}
	}

}
