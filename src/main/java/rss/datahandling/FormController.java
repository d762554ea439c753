package rss.datahandling;

import org.apache.log4j.Logger;

import rss.comm.cs.ConnectionInfoObject;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.comm.protocol.ascii.SerialAsciiOperation;
import rss.devicehandler.BsDevHandler;
import rss.gui.tools.WinRssToolsOperationalHandler;
import rss.metadatainfo.FormMetadata;
import rss.metadatainfo.Forms;
import rss.rssexceptions.FieldHasFocusException;
import rss.rssexceptions.FormBusyException;
import rss.rssexceptions.NoFormPresentException;
import rss.rssexceptions.RssCoreException;
import rss.service.DataObject;
import rss.util.RssConstants;
import rss.util.outputmodule.OutputModule;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;

/**
* This class provides a public interface for the RSS Core functionality.
* It allows controlled access to the RSS Core and contains everything needed to
* allow a calling method to provide data to drive the RSS Core
* either interactively or via the unit test interface.
*/
public class FormController implements AsciiCmdsRulesTable, RssConstants {

    private static Logger log = Logger.getLogger(FormController.class.getName());

    private FmProc rsscore_handler;
    private String form_name;
    private final String TOOLS_NOT_CONNECTED_SERIAL = "Serial connection has not been established.\n Check the connection and communication settings.";
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private Forms formMgr;
    private FormMetadata formInfo;
    private DataHandler dataHandler;

    /**
    * Looks after the Datahandling package
    *
    * @param dataHandler DataHandler object for signalling GUI.
    */
    public FormController(DataHandler dataHandler) {

        if (log.isDebugEnabled()) {
        log.debug("FormController");
        }

        rsscore_handler = new FmProc();
        // set the FmProc in Output Module so output messages can be synchronized with the RSSCore
        OutputModule.getInstance().setFmProc(rsscore_handler);
        formMgr = Forms.getInstance();

        form_name = null;
        formInfo = null;
        this.dataHandler = dataHandler;
    }

    /**
     * Method used to Select a Config Window.
     * @param form_name the name of the form to select.
     * @return a boolean true on success, false on a non-fatal error.
     * @exception NullPointerException if the name of the form is null.
     * @exception RssCoreException is thrown when an internal error has occurred which may cause the RSS Core to no longer
     * function correctly. This exception reflects what may be a fatal error has occurred and may or may not be recoverable.
     * @exception FormBusyException is thrown when any form is currently open, only one form may be open at any one time.
     *  Note that the checks for FormBusyException and NullPointerException are transposable.
     */
    public boolean selectConfigWindow(String form_name) throws NullPointerException, FormBusyException, RssCoreException {

    boolean screenOpenStatus;
    boolean string_success = true;

    if (log.isDebugEnabled()) {
        log.debug("selectConfigWindow");
        }

    // Sanity check, making sure that form name is not null
    DhUtil.checkNameNotNull(form_name);

    // Sanity check, making sure that there is no form currently open
    DhUtil.checkFormFree();

    // Blocks until the core thread answers. formInfo is updated only on success, so after a
    // failure it still refers to the previous form.
    screenOpenStatus= rsscore_handler.doBeginForm(form_name);

    if (screenOpenStatus == false) {
        string_success = false;
    }
    else {

        this.form_name = form_name;

        formInfo = formMgr.getFormByName(this.form_name);

        }

    if (log.isDebugEnabled()) {
        log.debug("Exit selectConfigWindow");
        }

    return string_success;

    }

    /**
     * Method used to Select a Field in the RSSCore Engine.
     * @param field_name the name of the field to select.
     * @return a boolean true on success, false on a non-fatal error.
     * @exception NullPointerException if the name of the field is null.
     * @exception NoFormPresentException when no form is currently open, a form must be open and no fields may be selected
     *  Note that the checks for NoFormPresentException and NullPointerException are transposable.
     */
    public boolean selectField(String field_name, int row, int column) throws NoFormPresentException, NullPointerException {

    boolean screenSelectStatus;
    boolean string_success = true;


    if (log.isDebugEnabled()) {
        log.debug("selectField");
        }

    // Sanity check, making sure that field name is not null
    DhUtil.checkNameNotNull(field_name);

    // Sanity check, making sure that form is currently open
    DhUtil.checkFormPresent();

    screenSelectStatus =rsscore_handler.doBeginField(field_name, row, column);
    if (screenSelectStatus == false)
    {
        string_success = false;
    }
    else
    {
        string_success = true;
        // alertChange runs only on success here, whereas unselectField and closeConfigWindow
        // always call it.
        dataHandler.alertChange();
    }

    if (log.isDebugEnabled()) {
        log.debug("Exit selectField");
        }

    return string_success;

    }

    /**
     * Method used to close the current field with a specified value in the RSSCore Engine.
     * @param field_value the value of the field to set in the field, this value may be null.
     * @return a boolean true on success, false on a non-fatal error.
     */
    public boolean unselectField(String field_value) {

    boolean screenUnselectStatus;
    boolean string_success = true;

    if (log.isDebugEnabled()) {
        log.debug("unselectField");
        }

    screenUnselectStatus= rsscore_handler.doEndField(field_value);
    if (screenUnselectStatus == false)
    {
        string_success = false;
    }
    else
    {
        string_success = true;
    }
    dataHandler.alertChange();
    if (log.isDebugEnabled()) {
        log.debug("Exit unselectField");
        }

    return string_success;

    }

    /**
     * Method used to perform action on the current form, for example "Cancel", "Close", "Validate_Config",
     * any action name defined in the form description file.
     * @param action the action to perform on the current form
     * @exception FieldHasFocusException when a field is currently open, all fields must be closed before any form actions may be performed.
     *  Note that the checks for FieldHasFocusException and RssCoreException are transposable.
     */
    public void performFormAction(String action) throws FieldHasFocusException, RssCoreException  {


    DataObject rssdat;
    int retval;
    boolean screenActionStatus;

    if (log.isDebugEnabled()) {
        log.debug("performFormAction");
        }

    // Sanity check, making sure that field is currently closed
    // Only exception is if "cancel" is pressed

    if (!action.equals("cancel")) {
        DhUtil.checkFieldFree();
        }
    else {
        setFormState(FmProc.FORM_TRAPPED);
        }

   /*Check for connectivity first */
            if(action.equals("validate_config"))
        {
                rssdat = new DataObject();

                if(ConnectionInfoObject.getConnectionState() != CONNECTED_STATE)
                {
                               m_confirmPopup.display(TOOLS_NOT_CONNECTED_SERIAL);
                               if(m_confirmPopup.getStatus())
                                 WinRssToolsOperationalHandler.handleConnectionScreen(); 
                                else
                                     return;                                
                        
                               if(ConnectionInfoObject.getConnectionState() != CONNECTED_STATE)
                               return; 
                        }
            ProtocolMultiplexer.getCoreProtocolMultiplexer();
            if(null == ProtocolMultiplexer.m_ascii)
                ProtocolMultiplexer.m_ascii = new SerialAsciiOperation();
     
            // rssdat is created only inside this branch; every other action skips the protocol
            // steps.
            rssdat.setProtocolKey(21000);
            ProtocolMultiplexer.m_ascii.doOperation(rssdat);

            retval = BsDevHandler.getInstance().changePrompt("DORSS","RSS:");
            // 0 and -21 allow the action to go ahead. Any other value returns without performing
            // the action; only -575 and -220 show a message.
            if (retval != 0  && retval != -21)
            {
                if(retval == -575)
                    {
                        m_errorPopup.display("The Password You Have Entered Does Not Match The Connected Device Password.");             
                 }
                if(retval == -220)
                    {
                        m_errorPopup.display("The Connected Device Is Password Protected. You Must Enter A Valid Password Before You Can Access The Device.");
                    }
                
                return;
                
            }
        }

        screenActionStatus = rsscore_handler.doFormAction(action);
    if (screenActionStatus)
    {
            dataHandler.alertChange();
    }
        else if (!screenActionStatus)
    {
       // If doFormAction fails, the engine is forced back to previous state
       dataHandler.alertChange();
            // alertChange is called before the throw, so the GUI refreshes even when the action
            // fails.
            throw new RssCoreException();
    }


    if (log.isDebugEnabled()) {
        log.debug("Exit performFormAction");
        }

    return; // no value returned at this time

    }

    /**
     * Method used to close the currently open window.
     * @return a boolean true on success, false on a non-fatal error.
     * @exception NoFormPresentException when no form is currently open, the field may still be selected and in a trapped state.
     */
    public boolean closeConfigWindow() throws NoFormPresentException {

    boolean screenCloseStatus;

    if(log.isDebugEnabled()) {
        log.debug("closeConfigWindow");
        }

    // Sanity check, making sure that form is currently open
    DhUtil.checkFormPresent();

    screenCloseStatus = rsscore_handler.doEndForm();
    if (screenCloseStatus) {
        // form_name is cleared only on success; formInfo keeps the closed form's metadata.
        form_name = null;
    }

    dataHandler.alertChange();

    if (log.isDebugEnabled()) {
        log.debug("Exit closeConfigWindow");
        }

    return screenCloseStatus;

    }

    /**
     * Method used to get the name of the currently open form.
     * @return the name of the open form or NULL if there is no form currently open.
     */
    public String getFormName()  {

    return form_name;

    }

    /**
     * Method used to get the state that the RSSCore is in.
     * @return one of the specified known states that the RSS Core may be in.
     */
    public int getFormState() {

    return rsscore_handler.getFormState();

    }

    /**
     * Method used to get a reference to the current open form meta-data reference.
     * The only way to move from one form to the next is to first close the
     * currently open form.
     * @return a reference to the current open form's meta-data reference.
     */
    public FormMetadata getFormInfo() {

    return formInfo;

    }

    /**
     * This method is used for setting the state of the RSS Core.
     * @param state The state to be set, which should match one of the defined states.
     */
    public void setFormState(int state) {

    // Writes the static form_state, which the core thread also sets, so a later engine message can
    // overwrite it.
    rsscore_handler.setFormState(state);

    }

}
