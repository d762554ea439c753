package rss.bridge;

import org.apache.log4j.Logger;

import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.RssCoreException;

/**
 * The data store of the native rsscore library: the loaded codeplug, its forms and attributes.
 * Every member is native; the library is loaded through BridgeInitializers before the first one
 * runs.
 */
public class DataStoreIf {
    private static Logger log = Logger.getLogger(DataStoreIf.class.getName());

    static {
        // BridgeController runs the same init from its own static block, so whichever of the two
        // classes is used first runs it.
        try {
            BridgeInitializers.init();
        } catch (RssCoreException e) {
            // A load failure is only logged, so the class still initialises. After that, a native
            // call throws UnsatisfiedLinkError instead of returning a value.
            log.fatal("rsscore could not be loaded: " + e.getMessage());
        }
    }

    /**
     * Not instantiated: every member is static.
     */
    private DataStoreIf() {
    }

    /**
     * @return the configuration forms of the loaded codeplug, null when there is none
     */
    public static native MenuItem[] getMenuItems();

    /**
     * @return true when the loaded codeplug is a comparator codeplug, false when none is loaded
     */
    public static native boolean isComparatorCPLoaded();

    /**
     * @param row the table row, -1 for a field outside a table
     * @param column the table column, -1 for a field outside a table
     * @return the current state of the field of the open form
     */
    public static native FieldInfo getConfigurationField(String fieldName, int row, int column);

    /**
     * @return the value of the codeplug field, null on failure
     */
    public static native String getCodeplugFieldValue(String fieldName);

    /**
     * @param rowIndex the row of the array, counted from 1
     * @return the value of the field in that row, null on failure
     */
    public static native String getIndexedCodeplugFieldValue(int rowIndex, String fieldName);

    /**
     * @param rowIndex the entry of the array, counted from 0
     * @return true when the value was stored
     */
    public static native boolean setIndexedCodeplugFieldValue(int rowIndex, String fieldName, String value);

    /**
     * @return the value of a field of a form as stored in the codeplug
     * @throws RssCoreException when the form or field is unknown or no codeplug is loaded
     */
    public static native String getFormFieldValue(String formName, String fieldName) throws RssCoreException;

    /**
     * @return the state of the action buttons of the form, null when the form is unknown
     */
    public static native ButtonItem[] getButtonItems(String formName);

    /**
     * Gives the loaded codeplug's version together with the latest version the core can upgrade it
     * to.
     */
    public static native CodeplugVersionInformation getVersionInfo();

    /**
     * @return the product information, never null
     */
    public static native RssInformation getRssInformation();

    /**
     * @return the attributes of the loaded codeplug, null when no codeplug is loaded
     */
    public static native ArchiveAttributes getCodeplugAttributes();

    /**
     * @return the bytes the loaded codeplug uses
     */
    public static native int getCodeplugSize();

    /**
     * Paired with getCodeplugSize, which counts the bytes the loaded codeplug uses.
     */
    public static native int getMaxCodeplugSize();

    /**
     * @return the raw latest codeplug version
     */
    public static native String getLatestCodeplugVersion();
}
