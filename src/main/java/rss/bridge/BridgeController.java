package rss.bridge;

import java.util.Date;

import org.apache.log4j.Logger;

import rss.rssexceptions.RssCoreException;

/**
 * The operations of the native rsscore library: codeplug transfer to and from files and the
 * device, reports, upgrade, wildcard merge and form sessions. Every member is native; the library
 * is loaded through BridgeInitializers before the first one runs.
 */
public class BridgeController {
    private static Logger log = Logger.getLogger(BridgeController.class.getName());

    static {
        // DataStoreIf runs the same init from its own static block, so whichever of the two
        // classes is used first runs it.
        try {
            BridgeInitializers.init();
        } catch (RssCoreException e) {
            // A load failure is only logged, so the class still initialises. After that, a native
            // call throws UnsatisfiedLinkError instead of returning a code.
            log.fatal("rsscore could not be loaded: " + e.getMessage());
        }
    }

    /**
     * Not instantiated: every member is static.
     */
    private BridgeController() {
    }

    /**
     * @return 0 when the codeplug was read from the device
     */
    public static native int loadConfigurationFromDevice();

    /**
     * @return 0 when the codeplug was written to the device
     */
    public static native int saveConfigurationToDevice();

    /**
     * @param dirPath the directory of the file, may be null
     * @return 0 when loaded; -8 when the file was not loaded and the previous codeplug is kept
     */
    public static native int loadConfigurationFromFile(String fileName, String dirPath);

    /**
     * @param attributes the last user, date and comment to store
     * @param includeDatabase 1 to include the database, 0 to leave it out
     * @return 0 (or -8) when saved
     */
    public static native int saveConfigurationToFile(String fileName, String dirPath,
            ArchiveAttributes attributes, int includeDatabase);

    public static native boolean saveCodeplugReport(String fileName, String dirPath,
            boolean includeBasicInformation);

    public static native boolean upgradeCodeplug();

    /**
     * @return true when the loaded codeplug is wildcard enabled
     */
    public static native boolean checkWildcard();

    public static native boolean mergeWildcard(String fileName, String dirPath);

    /**
     * @return the attributes in the header of the archive, null when it is not a readable archive
     */
    public static native ArchiveAttributes readArchiveAttributes(String fileName, String dirPath);

    /**
     * Opens a form and calls fmProc.fm_proc() on the calling thread; returns after the form ended.
     *
     * @return true when the form ran and ended, false when it could not be opened
     */
    public static native boolean beginForm(String formName, FmProcIf fmProc);

    /**
     * Selects a field of the open form. endField then gives that field its new value.
     */
    public static native boolean beginField(String fieldName, int row, int column);

    /**
     * @param value the new value of the selected field, may be null
     * @return false when the value is rejected
     */
    public static native boolean endField(String value);

    /**
     * Action names are the key actions reported in ButtonItem.
     */
    public static native boolean performFormAction(String action);

    /**
     * @return true when the form was committed and closed
     */
    public static native boolean endForm();

    public static native Date getLocalTime();
}
