/*
 * Holds a lazily created singleton that owns one FormController, one CpController and a cached
 * ArchiveAttributes, all kept in static fields. It answers UI queries about form fields, menu and
 * service trees, buttons, codeplug values and version data by reading the static DataStoreIf. It
 * merges those results with the form metadata held by the FormController. The form state lives in
 * the FormController and is exposed here, so DhUtil guards reach it through getInstance. Observers
 * registered on this Observable are notified through alertChange after codeplug changes.
 */
package rss.datahandling;

import java.util.Observable;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import rss.bridge.ArchiveAttributes;
import rss.bridge.BridgeInitializers;
import rss.bridge.ButtonItem;
import rss.bridge.CodeplugHeaderInformation;
import rss.bridge.CodeplugVersionInformation;
import rss.bridge.DataStoreIf;
import rss.bridge.DevHandlerIf;
import rss.bridge.MenuItem;
import rss.bridge.OutputModuleIf;
import rss.bridge.RssInformation;
import rss.metadatainfo.ButtonActionInfo;
import rss.metadatainfo.FieldInfo;
import rss.metadatainfo.RSSItemInfo;
import rss.rssexceptions.NoCodeplugPresentException;
import rss.rssexceptions.NoFormPresentException;
import rss.rssexceptions.RssCoreException;
import rss.util.CodeplugUtilities;

public class DataHandler extends Observable {
    // Logging
    private static Logger log =
            Logger.getLogger(DataHandler.class.getName());

    // Singleton
    private static DataHandler m_instance;
    /**
     * These are created once, on the first getInstance call. Until then they are null, and
     * instance methods that use them would fail.
     */
    private static FormController form_controller;
    private static CpController cp_controller;
    private static ArchiveAttributes archiveAttributes;

    private DataHandler() {
        if (log.isDebugEnabled())
            log.debug("DataHandler");
    }

    /**
     * Registers the callbacks with the bridge. A link failure is reported in a dialog and logged
     * instead of being thrown, so the caller continues without the bridge.
     */
    public void setCoreInterface(final OutputModuleIf outputModuleIf,
            final DevHandlerIf devHandlIf) {
        // Inits the relation with C code
        try {
            // this throws an UnsatisfiedLinkError if the native library cannot be linked
            BridgeInitializers.setOutputModule(outputModuleIf);
            // this throws an UnsatisfiedLinkError if the native library cannot be linked
            BridgeInitializers.setDeviceHandler(devHandlIf);
        } catch (UnsatisfiedLinkError e) {
            JOptionPane.showMessageDialog(null,
                    "Error loading the library. Please check the system installation",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            log.error("Error initializing bridge: " + e.getMessage(), e);
        }
    }
    
    public static DataHandler getInstance() {
        if (log.isDebugEnabled())
            log.debug("getInstance");
        // The controllers receive the new instance before BridgeInitializers.init runs. A failed
        // init shows a dialog, but the singleton is still returned and cached, and init is not
        // retried.
        if (m_instance == null) {
            m_instance = new DataHandler();
            form_controller = new FormController(m_instance);
            cp_controller = new CpController(m_instance);
            archiveAttributes = null;

            try {
                BridgeInitializers.init();
                log.debug("Bridge initialized");
            } catch (RssCoreException e) {
                // Force user to install correct dll's
                JOptionPane.showMessageDialog(null,
                        "Error loading the library. Please check the system installation",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                log.error("Error initializing bridge: " + e.getMessage(), e);
            }

        }
        if (log.isDebugEnabled())
            log.debug("Exit getInstance");
        return m_instance;
    }

    public FieldInfo getFieldInfo( final String fieldName,
                                   final int row, final int column) throws NoFormPresentException {
        if (log.isDebugEnabled())
            log.debug("getFieldInfo, Field Name: " + fieldName);
        
        DhUtil.checkNameNotNull(fieldName);
        DhUtil.checkFormPresent();
        
        return rss.bridge.DataStoreIf.getConfigurationField(fieldName, row, column);
    }

    /**
     * Returns null when the form has no first field and no scroll region field. Otherwise the
     * returned value is fetched from the store for that field's name, row and column.
     */
    public FieldInfo getFirstFieldChanged() throws NoFormPresentException {
        if (log.isDebugEnabled())
            log.debug("getFirstFieldChanged");
        FieldInfo tmpFieldInfo = form_controller.getFormInfo().getFirstField();
        FieldInfo fieldInfo = null;
        if (tmpFieldInfo == null) {
            tmpFieldInfo = getNextScrollRegionField();
        }
        if (tmpFieldInfo != null) {
            fieldInfo =
                    getFieldInfo(tmpFieldInfo.getFieldName(), tmpFieldInfo
                            .getRow(), tmpFieldInfo.getColumn());
            // Copies the freshly read values into the form's own FieldInfo, so the form metadata
            // stays in step with the data store.
            tmpFieldInfo.update(fieldInfo);
        }
        return fieldInfo;
    }

    public FieldInfo getNextFieldChanged() throws NoFormPresentException, RssCoreException {
        if (log.isDebugEnabled())
            log.debug("getNextFieldChanged");
        
        // Follows the same lookup-and-refresh path as getFirstFieldChanged, starting from the
        // form's next field instead of its first.
        FieldInfo tmpFieldInfo = form_controller.getFormInfo().getNextField();
        FieldInfo fieldInfo = null;
        // no next field, fall back to the next scroll region field
        if (tmpFieldInfo == null) {
            tmpFieldInfo = getNextScrollRegionField();
        }
        if (tmpFieldInfo != null) {
            fieldInfo =
                    getFieldInfo(tmpFieldInfo.getFieldName(), tmpFieldInfo
                            .getRow(), tmpFieldInfo.getColumn());
            tmpFieldInfo.update(fieldInfo);
        }

        return fieldInfo;
    }
    
    private FieldInfo getNextScrollRegionField() {
        return form_controller.getFormInfo().getNextScrollRegionField();
    }

    /**
     * Gets the <code>MenuItem</code> objects storing the information
     * about the Configuration description and states for each item, and creates a <code>RSSItemInfo</code> instance
     * for each one.
     * 
     * @return The list of the information objects, or null if there are no menu items
     */
    public RSSItemInfo[] getConfigTreeInfo() {
        if (log.isDebugEnabled())
            log.debug("getConfigTreeInfo");
        
        RSSItemInfo[] rssItemInfoList = null;
        MenuItem[] configItemList = DataStoreIf.getMenuItems();
        
        // If the store returns null the method returns null. An empty array gives an empty result.
        if (configItemList != null) {
            rssItemInfoList = new RSSItemInfo[configItemList.length];
            for (int i = 0; i < rssItemInfoList.length; i++) {
                rssItemInfoList[i] =
                    new RSSItemInfo(configItemList[i].isEnable(),
                    configItemList[i].getName(),
                    configItemList[i].getLabel());
                rssItemInfoList[i].setVisible(configItemList[i].isVisible());
            }
        }
        return rssItemInfoList;
    }

    public RSSItemInfo[] getServiceTreeInfo() {
        RSSItemInfo[] treeInfo;

        // The list depends on whether a comparator codeplug is loaded. With one loaded there are 5
        // entries without Metering or Test And Measurement but with Diagnostics; otherwise there
        // are 6 entries.
        if (DataStoreIf.isComparatorCPLoaded()) {
            treeInfo = new RSSItemInfo[5];
            treeInfo[0] = createServiceRSSItemInfo("Version Screen");
            treeInfo[1] = createServiceRSSItemInfo("Alignment Screen");
            treeInfo[2] = createServiceRSSItemInfo("Status Report Screen");
            treeInfo[3] = createServiceRSSItemInfo("Status Panel Screen");
            treeInfo[4] = createServiceRSSItemInfo("Diagnostics Screen");
        } else {
            treeInfo = new RSSItemInfo[6];
            treeInfo[0] = createServiceRSSItemInfo("Version Screen");
            treeInfo[1] = createServiceRSSItemInfo("Alignment Screen");
            treeInfo[2] = createServiceRSSItemInfo("Metering Screen");
            treeInfo[3] = createServiceRSSItemInfo("Status Report Screen");
            treeInfo[4] = createServiceRSSItemInfo("Test And Measurement Screen");
            treeInfo[5] = createServiceRSSItemInfo("Status Panel Screen");

        }

        return treeInfo;
    }

    public String getCurrentFormName() {
        if (log.isDebugEnabled())
            log.debug("getCurrentFormName");

        return form_controller.getFormName();
    }

    public String getCodeplugFieldValue(String fieldName)
            throws RssCoreException {
        if (log.isDebugEnabled())
            log.debug("getCodeplugFieldValue");

        String value = DataStoreIf.getCodeplugFieldValue(fieldName);
        // The store signals failure with null, which is turned into an exception so callers never
        // receive null.
        if (value == null) {
            throw new RssCoreException();
        }

        return value;
    }

    public String getCodeplugFieldValue(String fieldName, int rowIndex)
            throws RssCoreException {
        if (log.isDebugEnabled())
            log.debug("getCodeplugFieldValue with row index");

        // The store call takes the row index first, the reverse of this method's parameter order.
        String value =
                DataStoreIf.getIndexedCodeplugFieldValue(rowIndex, fieldName);
        if (value == null) {
            throw new RssCoreException();
        }

        return value;
    }

    /**
     * Gets the <code>ButtonItem</code> objects storing the information
     * about the Buttons states. This information is updated to the
     * <code>ButtonActionInfo</code> objects which hold the actions of
     * buttons in the current form.
     * 
     * @return The list of the information object already consolidated
     */
    public ButtonActionInfo[] getButtonActionInfo() {
        if (log.isDebugEnabled())
            log.debug("getButtonActionInfo");
        
        ButtonItem[] formButtonsInfoList;
        formButtonsInfoList = DataStoreIf.getButtonItems(form_controller.getFormName());
        ButtonActionInfo tmpButtonActionInfo;
        if (formButtonsInfoList != null) {
            for (int i = 0; i < formButtonsInfoList.length; i++) {
                // Buttons are matched by key action. Each match gets its enabled state and
                // visibility from the store.
                tmpButtonActionInfo =
                        form_controller
                                .getFormInfo()
                                .getButtonByName(formButtonsInfoList[i]
                                        .getKeyAction());
                if (tmpButtonActionInfo != null) {
                    tmpButtonActionInfo.setActionEnabled(formButtonsInfoList[i]
                            .getState());
                    tmpButtonActionInfo
                            .setButtonVisible(formButtonsInfoList[i]
                                    .getVisibility());
                } else {
                    // A button reported by the store but missing from the form is only logged, and
                    // the loop continues.
                    log
                            .fatal("Button name received from rsscore not found in DH: " + formButtonsInfoList[i].getKeyAction());
                }
            }
        }
        // Returns all of the form's buttons, including any the store did not report, which keep
        // their earlier state.
        return form_controller.getFormInfo().getButtons();
    }
    
    public CodeplugVersionInformation getVersionInfo(){
        if (log.isDebugEnabled())
            log.debug("getVersionInfo");
        
        return DataStoreIf.getVersionInfo();
    }

    public RssInformation getRssInfo(){
        if (log.isDebugEnabled())
            log.debug("getVersionInfo");

        return DataStoreIf.getRssInformation();
    }
    
    public CodeplugHeaderInformation getCodeplugHeader(){
        if (log.isDebugEnabled())
            log.debug("getCodeplugHeader");
        // Reads the header from fresh attributes each time, bypassing the archiveAttributes cache.
        return DataStoreIf.getCodeplugAttributes().getCodeplugHeaderInformation();
    }
    
    public int getCodeplugSize() throws NoCodeplugPresentException {
        if (log.isDebugEnabled())
            log.debug("getCodeplugSize");
        
        DhUtil.checkCpReady();

        return DataStoreIf.getCodeplugSize();
    }
    
    public String getLatestCodeplugVersion() {
        if (log.isDebugEnabled())
            log.debug("getLatestCodeplugVersion");
        
        return CodeplugUtilities.getConvertedCPVer(DataStoreIf.getLatestCodeplugVersion());
    }

    public ArchiveAttributes getArchiveAttributes(){
        if (log.isDebugEnabled())
            log.debug("getArchiveAttributes");

        // Lazy cache: the store is read only when nothing is cached. If the store returns null,
        // the next call reads it again.
        if (archiveAttributes == null) {
            archiveAttributes = DataStoreIf.getCodeplugAttributes();
		}

        return archiveAttributes;
    }
    
    
    /**
     * Passing null invalidates the cache, which CpController does before loads and upgrades.
     */
    public void setArchiveAttributes(final ArchiveAttributes archiveAttributesToSet){
        archiveAttributes = archiveAttributesToSet;
    }
    
    public int getMaxCodeplugSize(){
        if (log.isDebugEnabled())
            log.debug("getMaxCodeplugSize");
        
        return DataStoreIf.getMaxCodeplugSize();
    }
    
    public FormController getFormController() {
        return form_controller;
    }
    public CpController getCpController() {
        return cp_controller;
    }
    public int getFormState() {
        return form_controller.getFormState();
    }
    public void setFormState( final int stateToSet) {
         form_controller.setFormState(stateToSet);
    }
    
    public void alertChange(){
        if (log.isDebugEnabled())
            log.debug("alertChange");

        // Observable only notifies after setChanged has been called, so without it observers would
        // receive nothing.
        setChanged();
        notifyObservers();
        
        if (log.isDebugEnabled())
            log.debug("Exit alertChange");
    }
    
    /**
     * Service entries are always enabled and visible, with the same text as both name and label.
     */
    private RSSItemInfo createServiceRSSItemInfo( final String itemName){
        RSSItemInfo itemInfo = new RSSItemInfo();
        
        itemInfo.setEnable(true);
        itemInfo.setVisible(true);
        itemInfo.setName(itemName);
        itemInfo.setLabel(itemName);
        
        return itemInfo;
    }
    
}
