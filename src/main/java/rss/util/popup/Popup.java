package rss.util.popup;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.util.RssConstants;

/**
  *  This class gets the corresponding message for the g_key.    
  * 'display'  function takes the parameter and searches in
  * properties which tells the corresponding message for the g_key.
 */  

public class Popup implements RssConstants, ErrorConstants {

    /**
	 * This denotes the file name of this class which is used for auditing purpose.
	 */
	
	private static final String FILE = "Popup.java";

	/**
    *  This is property holder which holds the error message from 
    *  rsserror.txt
    */
	protected static PopupProperties m_popupPropertiesHndl =null;



	/**
	 * Must be called before any display(int...) overload; those dereference this handle without a
	 * null check.
	 */
	public static void  setPopupProperties(PopupProperties popupPropertiesHandle){
	   m_popupPropertiesHndl = popupPropertiesHandle ;
	}
	
	


  /**
   *   This function gets the corresponding message for the g_key.           
   *  'display'  function takes the parameters and searches in
   *   properties which tells the corresponding message for the g_key. 
   *   The parameter g_value is used to replace the arguments. ex: %s
   *	 @param   int g_key, String g_value[]
   *	 @return  int status
	*/		
	public int display(int g_key, String g_value[]){


	  String g_msg= "";  //to hold the error message
	  String temp="";
	  
	  int count=0;
	  int status =0;
	  int counter=0;
	  int flag = 0 ;
	  Integer j = null ;
	  String msg = null ;
	  String value = null ;
	  Vector message = new Vector();
	  
	   
	  // calls auditing function...
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
			"Display message g_key =" +g_key+" g_value =" +g_value);
	

	  // status is always 0 here, so this block always runs.
	  if (0 == status){

        j = new Integer(g_key);
        value = j.toString();

        // Message keys are the decimal text of the integer code, for example 42 looks up "42".
        msg = m_popupPropertiesHndl.getProperty(value) ;

        if (null == msg) {

           status = 1;
           JOptionPane.showMessageDialog( RssMain.getInstance(),"Error in getting message from Properties: "+value, "Rss Error",JOptionPane.ERROR_MESSAGE );

        }else if (0 == status){
           // parsing and getting the individual keywords needed for replacing the arguments
           StringTokenizer st = new StringTokenizer(msg);

	       while(st.hasMoreTokens()) {

	          temp = st.nextToken();

	          message.addElement(temp);
	      
	       }//while loop ends...

		  try {
	
	        // Placeholders are filled only when there are fewer values than words in the message.
	        // Each "%s" or "%S" token takes the next value in order; standalone tokens only, so
	        // "%s," is not replaced.
	        if(g_value.length<message.size()){
              for(int i =0; i < message.size(); i++){
                 if(message.elementAt(i).toString().equalsIgnoreCase("%S")){
                      flag = 1;
                      message.setElementAt(g_value[count], i);
                      count++;
	              }
                }
	          }
			  
		   // catches various exceptions
		  }catch (Exception e){
			 Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
			"Array out of bound g_value "+g_value);
	  	  }

	    // flag stays 0 when no placeholder was replaced, including when the substitution above was
	    // skipped; the message is then reported as an error instead of shown.
	    if (0 == flag) {
	       status = 2;
		   Audit.error(FILE,"%S not found in message");

		   JOptionPane.showMessageDialog( RssMain.getInstance(),"Error in getting message from Properties: "+msg, "Rss Error",JOptionPane.ERROR_MESSAGE );

		}

       if(0 == status){
  	   	  while(counter < message.size()){
	  	    g_msg = g_msg + message.elementAt(counter).toString()+" ";
		    counter++;
		  }
		  
		  // Subclasses decide how the assembled text is presented; the base showDialog only
		  // audits.
		  showDialog(g_msg);
		 // The g_msg will be displayed thru a pop up window
			
	   }//value of if(0 == status) ends...

	  } //if(null == msg) ends...
   
	  }//value of if (0 == status) ends...
	 

	 //calls auditing function...
	 Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"DISPLAY MESSAGE VALUE message =" +g_msg);
 
	  Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"STATUS OF POPUP status =" +status);
	  // 0 means the message was shown, 1 that the key was missing, and 2 that no placeholder was
	  // replaced.
	  return status;

	}//display() ends
  
  
  /**
   *   This function displays the given message string in a pop up window.
   *	 @param   String g_msg
   */
  public int display(String g_msg){
  
  	
  	int status = 0;
  	  
  	 //calls auditing function...
	 Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
			"Display message g_msg =" +g_msg);

	   
	 if (0 == status){

       // A null message gives status 1 and an error dialog; an empty string is still passed to
       // showDialog.
       if (null == g_msg) {
          status = 1;
          JOptionPane.showMessageDialog( RssMain.getInstance(), "Error in getting message from Properties: "+g_msg, "Rss Error",JOptionPane.ERROR_MESSAGE );
       }else{	
		  showDialog(g_msg);
  	   }	
			
	 } 

     //calls auditing function...
	 Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"DISPLAY MESSAGE VALUE message =" +g_msg);
 
	 Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"STATUS OF POPUP status =" +status);
			
	return status;

  }//display method ends...
  
  
  /**
   *   This function gets the corresponding message for the g_key.           
   *  'display'  searches in properties which tells the corresponding 
   *	message for the g_key. 
   *	 @param   int g_key
   *	 @return  int status
   */		  
  public int display(int g_key){


	  String g_msg="";  //to hold the error message
	  
	  int status = 0;
	  
	  String msg = null ;
	  Integer j =  null ;
	  String value = null ;
	  
	   
	  // calls auditing function...
	  Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE,
			"Display message g_key =" +g_key);
	
	
	  if (0 == status){

        j = new Integer(g_key);
        value = j.toString();

        // Text is shown as stored; any "%s" is not substituted in this overload.
        msg = m_popupPropertiesHndl.getProperty(value) ;

        if (null == msg) {

           status = 1;

           JOptionPane.showMessageDialog( RssMain.getInstance(), "Error in getting message from Properties: "+value, "RSS Error",JOptionPane.ERROR_MESSAGE );

        }
        else {	
		  showDialog(msg);
	    }			
	
	  } 

     //calls auditing function...
	 Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"DISPLAY MESSAGE VALUE message =" +msg);
 
	 Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"STATUS OF POPUP status =" +status);
		

	 return status;

	}//display method ends...	  
  
/**
 * This is a default function to display the information got from overloaded display functions.
 * @param g_msg
 */
public void showDialog(String g_msg){


   Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE,
			"DISPLAY MESSAGE VALUE g_msg    =" +g_msg);
	
}//end of showDialog(String g_msg)

}//class ends...
