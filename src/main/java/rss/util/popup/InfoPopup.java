package rss.util.popup;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.util.RssConstants;

/**
 * Overrides showDialog, so the display methods inherited from Popup show their resolved text as an
 * information dialog.
 */
public class InfoPopup extends Popup {

	/**
	* This denotes the file name of this class which is used for auditing purpose.
	*/
	public static final String FILE = "InfoPopup.java";
		

  /**
   *   This function displays the specified  information message in a pop up.
   *   @param  String  message --> message to be displayed
 	*/		
	public void showDialog(String msg) {
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
		"display information message message =" + msg);	
	 // Modal; the exit audit entry is written only after the user closes the dialog.
	 JOptionPane.showMessageDialog( RssMain.getInstance(), msg,"RSS Information", JOptionPane.INFORMATION_MESSAGE );
	  Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
		"display information message message =" + msg);	
	  
	}//showDialog ends...  
  
}//class ends...
