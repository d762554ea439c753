/*
 * Builds a modal dialog that holds the software download screen, with a status bar along the
 * bottom. buildService creates the dialog, centres it, builds a SwdlScreen wired to that status
 * bar, and shows it. initialize re-initializes the same screen and shows the dialog again, so
 * buildService must run first.
 */
package rss.gui.swdl;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.gui.tools.StatusBarListener;
import rss.gui.tools.UIStatusBar;
import rss.service.ScreenMaker;
import rss.util.RssConstants;

public class SwdlScreenMaker extends ScreenMaker implements RssConstants            
{
	// Static Data Members
	private static final String _FILE_ = "SwdlScreenMaker";

	//--- Member Data ---
	private SwdlScreen		m_swdlScreen;		// Software Download Screen
	private JDialog			m_window;						    // g_window handle
 
	// Public Methods:
	public void initialize()					/* screen initialization */
	{
      //--- Open Log ---
	    Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter initialize()");
		
      //--- Initialize Screen ---
		m_swdlScreen.initialize();
		
      //--- Show Screen ---
		m_window.show();

      //--- Close Log ---
	    Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit initialize()");
	}

	/**
	 * Because the dialog is modal, the show call at the end blocks until the dialog is hidden. The
	 * exit audit is therefore written only after the user closes the dialog.
	 */
	public void buildService()			/* service construction */
	{
      //--- Open Log ---
	    Audit.audit(AUDIT_APP_ENTER_METHOD, _FILE_, "Enter buildService()");

      //--- Build Status Bar ---
	    UIStatusBar statusBar = new UIStatusBar();
	    // The listener is handed to the screen so its components can report text to this status
	    // bar.
	    StatusBarListener statusBarListener = new StatusBarListener(statusBar);
					
      //--- Build Window Frame ---
      m_window 
			  = new JDialog(RssMain.getInstance(),
							"Software Download (Legacy Devices)", true);
			m_window.getContentPane().setLayout(new BorderLayout());
			m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
			m_window.setModal(true);
			m_window.setSize(580,640);
			m_window.setResizable(false);

      //--- Center Window ---
      int startX;
      int startY;
      int screenWidth;
      int screenHeight;
      // Centres the dialog on the screen. For example, a 1920x1080 screen with the 580x640 dialog
      // gives startX 960-290=670 and startY 540-320=220.
      screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
      screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
      startX = screenWidth/2 - m_window.getSize().width/2;
      startY = screenHeight/2 - m_window.getSize().height/2;
			m_window.setLocation(startX, startY);
			
		  //--- Build Screen ---
	    m_swdlScreen = new SwdlScreen();
		  m_swdlScreen.buildScreen(m_window, statusBarListener);
			m_window.getContentPane().add(m_swdlScreen, BorderLayout.CENTER);

      //--- Show Screen ---
      m_window.show();
						
      //--- Close Log ---
	    Audit.audit(AUDIT_APP_EXIT_METHOD, _FILE_, "Exit buildService()");
	}

} /* end class */
