/*
 * Loads the table of numbered messages that Popup.display looks up by the decimal text of a
 * message key. Each constructor call records the new instance in the static c_property and then
 * fills it from the classpath resource /xmlfiles/rsserror.txt, so the most recently built instance
 * is the one that addMessages extends. addMessages therefore needs a prior construction; called
 * before one, it returns -72 and loads nothing.
 */
package rss.util.popup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;

public class PopupProperties extends Properties implements RssConstants,
                                                           RssErrorCodes
{
   /**
    * Class used to locate the bundled resource; it is looked up by name on the first construction
    * and reused afterwards.
    */
   static Class c_popupPropertiesClass;

  /**
    * Handle to the loaded error message properties
   **/
   private static Properties c_property = null;

  /**
   * Constructor which loads the error messages properties file
   **/
   public PopupProperties() {

    // Stored before loading, so addMessages can still reach this instance when the resource is
    // missing or fails to load.
    c_property = this;

    InputStream stream =(c_popupPropertiesClass==null ? (c_popupPropertiesClass= loadClass("rss.util.popup.PopupProperties")) : c_popupPropertiesClass).getResourceAsStream ("/xmlfiles/rsserror.txt");


    if(stream != null) {
      try {
        load (stream);
      } catch (IOException error) {
         Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,this.toString(),
                     "File Not Found " + error.getMessage());
      }
    } else {
      Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,this.toString(),
         "File Not found exception /xmlfiles/rsserror.txt");
	   JOptionPane.showMessageDialog( RssMain.getInstance(), "Unable to display messages /xmlfiles/rsserror.txt", "Rss Error",JOptionPane.ERROR_MESSAGE );
    }
   }

  /**
   * Function to add the message file
   * @param msgFileName
   * @return status of addition of message file
   */
   public static int addMessages(String msgFileName) {

     int status   =  0;
     File mFile   = new File(msgFileName);
      
     if (c_property != null)
     {
        if (mFile.exists())
        {
           try
           {
             FileInputStream stream = new FileInputStream(mFile);
             // Entries from the file are added to the shared table; a key already present takes
             // the file's value.
             c_property.load(stream);
           }
           catch (IOException error)
           {
             // A read failure is only audited, and status stays 0, so callers see success.
             Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"PopupProperties", 
                         "File Not Found " + error.getMessage());
           }
        }
        else
        {
           Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"PopupProperties",
                        "File Not found exception "+msgFileName);
	        // A missing file yields -72, the same status returned when no table exists.
	        status = -72;
        }

     }
     else
     {
         Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,"PopupProperties",
 	       "Handle of property is null ");
         status = -72;
     }	
     return status;
   }//addMessages() ends...
   
  /**
   * Wrapper around "Class.forName()"  
   * @param class name
   */
   static Class loadClass(String className) {
     try {
       return Class.forName(className);
     } catch (ClassNotFoundException ex) {
        // Turns the checked lookup failure into an unchecked error, which propagates out of the
        // constructor.
        throw new NoClassDefFoundError(ex.getMessage());
     }
   }//loadClass() ends...

}//PopupProperties class ends...
