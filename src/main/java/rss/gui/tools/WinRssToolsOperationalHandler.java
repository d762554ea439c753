/*
 * Routes a Tools menu operation name to the screen maker that serves it, after closing whichever
 * window is selected and before reopening that same window for its item. Most device operations
 * first read ConnectionInfoObject's state. When not connected, a confirmation popup offers the
 * connection screen, and the state is read again afterward, so a tool screen opens only if
 * connecting succeeded. The Set IP, software download and station enable/disable makers live in
 * static fields and are reused through initialize on later selections. The password and date/time
 * makers are built anew each time. One lazily created instance owns the shared popup.
 */
package rss.gui.tools;

import org.apache.log4j.Logger;

import rss.comm.cs.ConnectionInfoObject;
import rss.comm.cs.ConnectionService;
import rss.controller.RssWindowHandler;
import rss.gui.swdl.SwdlScreenMaker;
import rss.metadatainfo.RSSItemInfo;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;

/**
 * This class is the handler for the Tools menu operational requests sent by
 * data handler.
 */
public class WinRssToolsOperationalHandler implements RssConstants,
      RssErrorCodes
{
   /**
    * Singleton instance.
    */   
   private static WinRssToolsOperationalHandler m_instance = null;
   
   /**
    * Instance of the password protection screen maker.
    */
   private static PasswordProtectionScreenMaker m_passwordProtectionScreenMaker = null;
   
   /**
    * Instance of the Set Date and Time screen maker.
    */
   private static SetDateAndTimeMaker           m_setDateAndTimeMaker = null;   
   
   /**
    * Instance of the Set IP screen maker.
    */
   private static SetIpScreenMaker m_setIpScreenMaker = null;
   
   private static SwdlScreenMaker m_swdlScreenMaker;

   private static StationEnableDisableMaker m_stationEnDisMaker;
   
   private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
   
   /**
    * System wide logger.
    */
   private static Logger m_logger = Logger
         .getLogger(WinRssToolsOperationalHandler.class);
   
   private final String TOOLS_NOT_CONNECTED_SERIAL = 
      "Serial connection has not been established.\n Check the connection and communication settings.";
   
   private final String TOOLS_CONNECTION_REQUIRED = "Please connect to the device to perform this operation.";
   
   /**
    * Constructor.
    * Marked private to enforce singleton.
    */
   private WinRssToolsOperationalHandler()
   {
   }

   /**
    * Returns the single instance of the handler.
    * Creates the instance if not already created.
    * @return Instance of the WinRssToolsOperationalHandler.
    */
   public static WinRssToolsOperationalHandler getInstance()
   {
      // Created on the first call. Later calls return the same object, so every request shares one
      // confirmation popup.
      if (m_instance == null)
      {
         m_instance = new WinRssToolsOperationalHandler();
      }
      return m_instance;
   }
   
   /**
    * Method called to direct the operation requested from the Tools menu.
    * @param operationName - The operation name to be handled.
    */
   public void operationSelected(String operationName)
   {
      // Both values are captured before the window is closed, so the same kind of window can be
      // reopened on the same item at the end of this method.
      int windowType = RssWindowHandler.getInstance().getSelectedWindowType();
      RSSItemInfo workingItem = RssWindowHandler.getInstance()
            .getSelectedRSSItemInfo();

      // A false result ends the whole request: no tool screen is opened and nothing is reopened.
      if (!RssWindowHandler.getInstance().closeCurrentWindow())
      {
         // This is to handle the case where the user tried to close the window
         // that had
         // been modified.
         m_logger.error("Unable to close the current window. The codeplug archive will NOT be loaded."); //$NON-NLS-1$
         return;
      }

      // Names are matched ignoring case. A name matching no branch only produces a debug message,
      // yet the closed window is still reopened below.
      if (operationName.equalsIgnoreCase("OPEN_CONNECTION_CONFIGURATION"))
      {
         handleConnectionScreen();
      }
      else if (operationName.equalsIgnoreCase("OPEN_SET_DEVICE_PASSWORD"))
      {
         if(ConnectionInfoObject.getConnectionState()!= CONNECTED_STATE){
            m_confirmPopup.display(TOOLS_NOT_CONNECTED_SERIAL);
            if (m_confirmPopup.getStatus())
            {
               handleConnectionScreen();
            }
         }
         
         // The state is checked again instead of using an else branch, because
         // handleConnectionScreen may have just connected. If the user declined or connecting
         // failed, no screen opens.
         if(ConnectionInfoObject.getConnectionState() == CONNECTED_STATE){
            m_passwordProtectionScreenMaker = new PasswordProtectionScreenMaker();
            m_passwordProtectionScreenMaker.buildService();
         }
         
      }
      else if (operationName.equalsIgnoreCase("OPEN_SET_DEVICE_IP"))
      {
         // An ethernet connection is treated like no connection here, so the serial prompt appears
         // even while connected. Only serial or modem connections reach the screen below.
         if(ConnectionInfoObject.getConnectionState() != CONNECTED_STATE || ConnectionInfoObject.getConnectionType().equalsIgnoreCase("ethernet")){
            m_confirmPopup.display(TOOLS_NOT_CONNECTED_SERIAL);
            if (m_confirmPopup.getStatus())
            {
               handleConnectionScreen();
            }
         }
         
         if (ConnectionInfoObject.getConnectionState() == CONNECTED_STATE 
               && (ConnectionInfoObject.getConnectionType().equalsIgnoreCase("serial") 
                     || ConnectionInfoObject.getConnectionType().equalsIgnoreCase("modem"))){
            // On first use the maker is built with its screen. On later uses it is reinitialized.
            // In both cases menuSelected receives the operation name before the screen is built or
            // refreshed.
            if(m_setIpScreenMaker == null){
               m_setIpScreenMaker = new SetIpScreenMaker();
               m_setIpScreenMaker.menuSelected(operationName);
               m_setIpScreenMaker.buildService();
            }
            else{
               m_setIpScreenMaker.menuSelected(operationName);
               m_setIpScreenMaker.initialize();
            }
         }
      }
      else if (operationName.equalsIgnoreCase("OPEN_SET_DEVICE_DATE_TIME"))
      {   
         if (ConnectionInfoObject.getConnectionState() != CONNECTED_STATE)
         {
            m_confirmPopup.display(TOOLS_CONNECTION_REQUIRED);
            if (m_confirmPopup.getStatus())
            {
               handleConnectionScreen();
            }
         }
         
         if(ConnectionInfoObject.getConnectionState() == CONNECTED_STATE){
            m_setDateAndTimeMaker = new SetDateAndTimeMaker();
            m_setDateAndTimeMaker.buildService();
         }
      }
      else if(operationName.equalsIgnoreCase("OPEN_SOFTWARE_DOWNLOAD"))
      {
         // Software download needs no connection check. Its maker is created once and only
         // reinitialized on later selections.
         if(m_swdlScreenMaker == null){
            m_swdlScreenMaker = new SwdlScreenMaker();
            m_swdlScreenMaker.buildService();
         }
         else
         {
            m_swdlScreenMaker.initialize();
         }
      }
      else if(operationName.equalsIgnoreCase("OPEN_STATION_ENABLE_DISABLE"))
      {  
         if (ConnectionInfoObject.getConnectionState() != CONNECTED_STATE){
            m_confirmPopup.display(TOOLS_CONNECTION_REQUIRED);
            if (m_confirmPopup.getStatus())
            {
               
               handleConnectionScreen();
            }
         }
         
         if(ConnectionInfoObject.getConnectionState() == CONNECTED_STATE){
            if(m_stationEnDisMaker == null){
               m_stationEnDisMaker = new StationEnableDisableMaker();
               m_stationEnDisMaker.buildService();
            }
            else
            {
               m_stationEnDisMaker.initialize();
            }
         }
      }
      else
      {
         // The guard avoids building the concatenated message when debug output is off.
         if (m_logger.isDebugEnabled())
         {
            m_logger.debug("No such operation name exists: " + operationName); //$NON-NLS-1$
         }
      }

      // Since we closed the current window, we need to reconstruct it.
      if (workingItem != null)
      {
         // 1 is a configuration window, 2 a service window.
         if (windowType == 1)
         {
            RssWindowHandler.getInstance().openConfigWindow(workingItem);
         }
         else
         {
            if (windowType == 2)
            {
               RssWindowHandler.getInstance().openServiceWindow(workingItem);
            }
            else
            {
               // Any other window type is only logged. The selected tool screen has already been
               // shown by this point.
               m_logger
                     .fatal("Unable to reopen the window that had to be closed. I was neither a configuration window or a service window.");
               return;
            }

         }
      }
   }
   
   /**
    * Pop up the connection screen.
    */
   public static void handleConnectionScreen()
   {
      m_logger.debug("Enter ToolsOperationalHandler:handleConnectionScreen");
      
      try
      {
         // Any exception while changing the connection is logged and swallowed. Callers therefore
         // learn the outcome by reading the connection state afterward.
         ConnectionService.changeConnection();
      }
      catch (Exception e)
      {
         m_logger.error("Problem Writing To Device" + e.getMessage(), e);
      }
      m_logger.debug("Exit ToolsOperationalHandler:handleConnectionScreen");
   }
}
