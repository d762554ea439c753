/*
 * Runs codeplug-level operations (loading and saving to the device or a file, reports, upgrade,
 * wildcard check and merge, archive attribute reads) on behalf of the DataHandler it is given.
 * Each operation first runs DhUtil guards, which read the form state through the DataHandler
 * singleton and throw before any bridge call is made. It then delegates to the static
 * BridgeController and, on success, updates the shared DataHandler state: it invalidates or
 * restores the cached archive attributes, resets the form state to -1, or notifies observers
 * through alertChange.
 */
package rss.datahandling;

import java.io.File;

import org.apache.log4j.Logger;

import rss.bridge.ArchiveAttributes;
import rss.bridge.BridgeController;
import rss.rssexceptions.FormBusyException;
import rss.rssexceptions.NoCodeplugPresentException;
import rss.rssexceptions.RssCoreException;

public class CpController {
    // Logging
    private static Logger log = Logger.getLogger(CpController.class.getName());

    /**
     * The DataHandler passed in by the constructor. Every state change made after a bridge call
     * goes through it, so it must not be null.
     */
    private DataHandler dataHandler = null;

    public CpController(DataHandler dataHandle) {
        if (log.isDebugEnabled())
            log.debug("CpController");

        dataHandler = dataHandle;
    }

    /**
     * Returns the bridge result unchanged. Success is judged by whether archive attributes can be
     * read afterwards, not by the returned code.
     */
    public int loadConfigurationFromDevice() throws FormBusyException {
        if (log.isDebugEnabled())
            log.debug("loadConfigurationFromDevice");
        
        // check the form is in the proper state
        DhUtil.checkCpLoadable();
        
        // Clearing the cache makes the next getArchiveAttributes call re-read attributes from the
        // data store. Without it, the check after the load would see the previous codeplug's
        // attributes.
        dataHandler.setArchiveAttributes(null);
        int result = BridgeController.loadConfigurationFromDevice();
        // This call itself re-fetches and caches the attributes. A non-null result means a
        // codeplug is now loaded, so the form state moves to -1, which passes checkCpReady and
        // checkFormFree.
        if (dataHandler.getArchiveAttributes() != null) {
			dataHandler.setFormState(-1);
		}
        if (log.isDebugEnabled())
            log.debug("Exit loadConfigurationFromDevice");
        return result;
    }
    
    public int saveConfigurationToDevice() throws NoCodeplugPresentException,
            FormBusyException {
        if (log.isDebugEnabled())
            log.debug("saveConfigurationToDevice");
        
        // check cp present
        DhUtil.checkCpReady();

        // check no form open
        DhUtil.checkFormFree();

        int result = BridgeController.saveConfigurationToDevice();
        
        if (log.isDebugEnabled())
            log.debug("Exit saveConfigurationToDevice");
        return result;
    }

    public int loadConfigurationFromFile( final File file) throws FormBusyException {
        if (log.isDebugEnabled())
            log.debug("loadConfigurationFromFile");
        
        // check the form is in the proper state
        DhUtil.checkCpLoadable();
        
        // The bridge takes the name and directory separately. For a file /a/b/c.cp this gives
        // "c.cp" and "/a/b".
        String filename = file.getName();
        String filepath = file.getParent();
        dataHandler.setArchiveAttributes(null);
        int result = BridgeController.loadConfigurationFromFile(filename, filepath);
        // Unlike the device load, success here is a result code of 0. Any other code leaves the
        // form state as it was.
        if (result == 0) {
			dataHandler.setFormState(-1);
		}
        if (log.isDebugEnabled())
            log.debug("Exit loadConfigurationFromFile");
        return result;
    }

    public int saveConfigurationToFile(final File file, final boolean includeDatabase)
            throws NoCodeplugPresentException, FormBusyException {
        if (log.isDebugEnabled())
            log.debug("saveConfigurationToFile");
        
        // check cp present
        DhUtil.checkCpReady();
        
        // check no form open
        DhUtil.checkFormFree();

        String filename = file.getName();
        String filepath = file.getParent();
        // Passes the cached attributes, loading them lazily if none are cached, so a comment set
        // on them is written into the file.
        ArchiveAttributes archiveAttributesTmp =
                dataHandler.getArchiveAttributes();
        // The bridge takes the flag as an int: true becomes 1 and false becomes 0.
        int includeDatabaseInt = 0;
        if (includeDatabase)
            includeDatabaseInt = 1;
        int result =
                BridgeController.saveConfigurationToFile(filename, filepath,
                        archiveAttributesTmp, includeDatabaseInt);

        if (log.isDebugEnabled())
            log.debug("Exit saveConfigurationToFile");
        return result;
    }
    
    public boolean saveCodeplugReport( final String fileName,
            final String fileExtension,           
            final boolean includeBasicInformation)
            throws NoCodeplugPresentException, FormBusyException,
            RssCoreException {
        if (log.isDebugEnabled())
            log.debug("saveCodeplugReport");

        // check cp present
        DhUtil.checkCpReady();
        
        // check no form open
        DhUtil.checkFormFree();
        
        boolean result =
            BridgeController.saveCodeplugReport( fileName, fileExtension, includeBasicInformation);
        // A false bridge result becomes an exception, so a normal return always yields true.
        if (!result) {
            throw new RssCoreException();
        } else if (log.isDebugEnabled())
            log.debug("Exit saveCodeplugReport");
        
        return result;
    }

    public void upgradeCodeplug() throws NoCodeplugPresentException,
            FormBusyException, RssCoreException {
        if (log.isDebugEnabled())
            log.debug("upgradeCodeplug");

        // check cp present
        DhUtil.checkCpReady();

        // check no form open
        DhUtil.checkFormFree();

        // The comment is saved before the cache is cleared. That makes getArchiveAttributes load
        // the attributes if they are not cached, and this throws NullPointerException if the store
        // returns none.
        String comment = dataHandler.getArchiveAttributes().getComment();
        // Clearing the cache forces the line after the upgrade to read the upgraded codeplug's
        // attributes, so the saved comment is carried onto them rather than onto the old object.
        dataHandler.setArchiveAttributes(null);
        if (!BridgeController.upgradeCodeplug()) {
            throw new RssCoreException();
        }
        dataHandler.getArchiveAttributes().setComment(comment);
        dataHandler.alertChange();

        if (log.isDebugEnabled())
            log.debug("Exit upgradeCodeplug");
    }

    public boolean checkWildcard() throws NoCodeplugPresentException {
        if (log.isDebugEnabled())
            log.debug("checkWildcard");
        
        // check cp present
        DhUtil.checkCpReady();
        boolean result = BridgeController.checkWildcard();

        if (log.isDebugEnabled())
            log.debug("Exit checkWildcard");
        return result;
    }
    
    public void mergeWildcard(final File file) throws NoCodeplugPresentException,
            FormBusyException, RssCoreException {
        if (log.isDebugEnabled())
            log.debug("mergeWildcard");

        // check cp present
        DhUtil.checkCpReady();

        // check no form open
        DhUtil.checkFormFree();

        String filename = file.getName();
        String filepath = file.getParent();

        boolean mergeSuccess = BridgeController.mergeWildcard(filename, filepath);

        if (!mergeSuccess) {
            throw new RssCoreException();
        }

        // Notifies observers only after a successful merge, because a failed merge throws before
        // this point.
        dataHandler.alertChange();

        if (log.isDebugEnabled())
            log.debug("Exit mergeWildcard");
    }
    
    /**
     * Runs no state guard, so it can be called in any form state.
     */
    public ArchiveAttributes readArchiveAttributes( final String fileName, final String filePath) {
        if (log.isDebugEnabled())
            log.debug("readArchiveAttributes. Filename: " + fileName +", Filepath: " + filePath);
        
        return BridgeController.readArchiveAttributes(fileName, filePath);
    }
}
