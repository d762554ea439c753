package rss.util.popup;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.util.RssConstants;

/**
 * Overrides showDialog, so the display methods inherited from Popup show their resolved text as an
 * error dialog.
 */
public class ErrorPopup extends Popup {

	/**
	* This denotes the file name of this class which is used for auditing purpose.
	*/
	public static final String FILE = "ErrorPopup.java";

  /**
   *   This function displays the specified error message in a pop up.
   *   @param   String  message --> message to be displayed
	*/	
	public void showDialog(String msg) {	
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
			"display error message message =" + msg);

	  // Blocks until the user dismisses the dialog, which is parented to the main window.
	  JOptionPane.showMessageDialog(RssMain.getInstance(), msg, "RSS Error", JOptionPane.ERROR_MESSAGE) ;

	  Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"display error message message =" + msg);	  
	  
	  
	}//showDialog ends...  
  
}//class ends...
