package rss.util.popup;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.util.RssConstants;

/**
 * Overrides showDialog, so the display methods inherited from Popup show their resolved text as a
 * warning dialog.
 */
public class WarningPopup extends Popup {

	
	/**
	*This denotes the file name of this class which is used for auditing purpose.
	*/
	public static final String FILE = "WarningPopup.java";
	

  /**
   *   This function displays the specified  warning message in a pop up.
   *   @param   String  message --> message to be displayed
	*/	
	
	public void showDialog(String msg) {
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
		"display warning message message =" + msg);	
	  // Modal and parented to the main window, so the caller waits until the user dismisses it.
	  JOptionPane.showMessageDialog( RssMain.getInstance(), msg,"RSS Warning", JOptionPane.WARNING_MESSAGE );
	  Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
		"display warning message message =" + msg);	  
	}//showDialog ends...  
   
}//class ends...
