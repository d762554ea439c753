/*
 * Provides static guard checks that read the current form state through the DataHandler singleton
 * and throw a specific exception when an operation is not allowed. For example, state -1 passes
 * checkCpLoadable, checkCpReady and checkFormFree but fails checkFormPresent. State 0 fails both
 * checkCpLoadable and checkFormFree.
 */
package rss.datahandling;

import org.apache.log4j.Logger;

import rss.rssexceptions.FieldHasFocusException;
import rss.rssexceptions.FormBusyException;
import rss.rssexceptions.NoCodeplugPresentException;
import rss.rssexceptions.NoFormPresentException;

/**
 * Utils for DH.
 * Categorize all the common error functions.
 */
public class DhUtil {
    // Logging
    private static Logger log =
            Logger.getLogger(DhUtil.class.getName());

    public static void checkCpLoadable() throws FormBusyException{
        if (log.isDebugEnabled())
            log.debug("checkCpLoadable");

        // Only states of -1 or lower pass; any value from 0 upward throws.
        if( DataHandler.getInstance().getFormState() > -1){
            throw new FormBusyException();
        }
        if (log.isDebugEnabled())
            log.debug("Exit checkCpLoadable");
    }
    
    public static void checkCpReady() throws NoCodeplugPresentException {
        if (log.isDebugEnabled())
            log.debug("checkCpReady");
        
        // Only -2 is rejected here. Values such as -3 or 5 pass.
        if( DataHandler.getInstance().getFormState() == -2){
            throw new NoCodeplugPresentException();
        }
        if (log.isDebugEnabled())
            log.debug("Exit checkCpReady");
    }

    public static void checkFormFree() throws FormBusyException {
        if (log.isDebugEnabled())
            log.debug("checkFormFree");

        DataHandler dh = DataHandler.getInstance();
        // Exactly two states pass: -1 and 3. State 3 also passes checkFormPresent.
        if (dh.getFormState() != -1 
                && dh.getFormState() != 3) {
            throw new FormBusyException();
        }

        if (log.isDebugEnabled())
            log.debug("Exit checkFormFree");
    }
    
    public static void checkFieldFree() throws FieldHasFocusException {
        if (log.isDebugEnabled())
            log.debug("checkFieldFree");

        // Only state 2 throws; every other value, including negative ones, passes.
        if (DataHandler.getInstance().getFormState() == 2) {
            throw new FieldHasFocusException();
        }

        if (log.isDebugEnabled())
            log.debug("Exit checkFieldFree");
    }
    
    public static void checkNameNotNull( final String name ) throws NullPointerException {
        if (log.isDebugEnabled())
            log.debug("checkNameNotNull");

        if (name == null) {
            throw new NullPointerException();
        }

        if (log.isDebugEnabled())
            log.debug("Exit checkNameNotNull");
    }
    
    public static void checkFormPresent() throws NoFormPresentException{
        if (log.isDebugEnabled())
            log.debug("checkFormPresent");
        
        // Any state of 0 or more passes, so -1 and -2 both throw.
        if( DataHandler.getInstance().getFormState() <= -1){
            throw new NoFormPresentException();
        }
        if (log.isDebugEnabled())
            log.debug("Exit checkFormPresent");
    }
}
