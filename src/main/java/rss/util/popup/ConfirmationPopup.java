package rss.util.popup;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.util.RssConstants;

/**
 * Subclass of Popup whose showDialog asks a question; the answer is kept in m_popupStatus and read
 * back through getStatus after the dialog closes.
 */
public class ConfirmationPopup extends Popup {

	/**
	* This denotes the file name of this class which is used for auditing purpose.
	*/
	public static final String FILE = "ConfirmationPopup.java" ;
	
	/**
	 * Flag being set to true if yes option is chosen by user else false.
	 */
	private boolean m_popupStatus = false ;

	
	
  /**
   *   This function displays the specified  confirmation message in a  pop up.
   *   @param  String  message --> message to be displayed
	*/
	public void showDialog(String msg) {
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
				"display confirm message message =" + msg);
	  // The returned option is ignored here; displayMsgAndGetReturnValue has already set
	  // m_popupStatus, true only for OK.
	  displayMsgAndGetReturnValue(msg, JOptionPane.OK_CANCEL_OPTION);
	 
	  Audit.audit(RssConstants.AUDIT_EXIT_METHOD,FILE,
	  						"display confirm message message =" +msg+
			   		      "PopupStatus " +" m_popupStatus = "+m_popupStatus );
	}
	

	public void showYesNoDialog(String msg) {
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
				"display confirm message message =" + msg);
	  int returnValue = 0;	
	  returnValue = displayMsgAndGetReturnValue(msg,JOptionPane.YES_NO_OPTION);
	  // YES_OPTION and OK_OPTION share the same value, so this gives the same result as the flag
	  // set inside displayMsgAndGetReturnValue.
	  if(returnValue == JOptionPane.YES_OPTION){
		  m_popupStatus = true;
	  }
	  else{
		  m_popupStatus = false;
	  }
	  
	  Audit.audit(RssConstants.AUDIT_EXIT_METHOD,FILE,
	  						"display confirm message message =" +msg+
			   		      "PopupStatus " +" m_popupStatus = "+m_popupStatus );
	}		  

	
	/**
	 * The dialog is modal, so this blocks until the user answers. Closing the window returns
	 * CLOSED_OPTION, which counts as a refusal.
	 */
	private int displayMsgAndGetReturnValue(String msg,int type) {
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
				"display confirm message message =" + msg);
	  int returnVal=JOptionPane.showConfirmDialog(RssMain.getInstance(), msg, "RSS Confirmation", type); //returnVal is id value of choosen option button
	  if(returnVal == JOptionPane.OK_OPTION || returnVal == JOptionPane.YES_OPTION){ 
		  m_popupStatus = true;
	  }
	  else{
		  m_popupStatus = false;
	  }
	  
	  Audit.audit(RssConstants.AUDIT_EXIT_METHOD,FILE,
	  						"display confirm message message =" +msg+
			   		      "PopupStatus " +" m_popupStatus = "+m_popupStatus );
	  return returnVal;
	}



  /**
   *  This function takes no argument and returns  whether Yes/No has
   *  been selected  to confirmation dialog.
   *  @param       -none
   *	 @return      m_popupStatus   
   */	
	
  public boolean getStatus(){
	  
	 // Reports the last answer only; it stays false until a dialog has been shown.
	 Audit.audit(RssConstants.AUDIT_EXIT_METHOD,FILE,
	 	   	"PopupStatus" +"m_popupStatus = "+m_popupStatus) ;
	 return m_popupStatus ;
  
  }//getStatus() ends...
}//class ends...
