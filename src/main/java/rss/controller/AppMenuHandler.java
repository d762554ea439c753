/*
 * Dispatches main-menu action commands to the operation handlers, but first guards against leaving
 * the alignment screen. When the selected item is named "Alignment Screen" and no comparator
 * codeplug is loaded, every action except OPEN_ABOUT asks for yes/no confirmation. A "no" cancels
 * the action; a "yes" marks the alignment screens as being left and closes the current window.
 * Read, write and station enable/disable then stop there, while every other command falls through
 * to the dispatch below.
 */
package rss.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.gui.service.screens.QuantarAlignmentScreen;
import rss.gui.tools.WinRssToolsOperationalHandler;
import rss.metadatainfo.RSSItemInfo;
import rss.util.popup.ConfirmationPopup;

/**
 * This class is the menu handler for the main application menu.
 */
public class AppMenuHandler implements ActionListener
{
  private static Logger log = Logger.getLogger(AppMenuHandler.class);

  private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

  public void actionPerformed(ActionEvent aEv)
  {
    String action = aEv.getActionCommand();

    // The selected item is read before dispatch so the guard can decide whether confirmation is
    // needed; a null item skips the guard entirely.
    RSSItemInfo aItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();

    if (aItemInfo != null && aItemInfo.getName().equals("Alignment Screen"))
    {
      // This is the alignment screen, we need to make sure that they want to enable the station and leave
      // the Alignment screens
      if (!"OPEN_ABOUT".equals(action))
      {
        if (!DataStoreIf.isComparatorCPLoaded())
        {
          m_confirmPopup.showYesNoDialog("To leave the Alignment Screens the RSS will Access Enable the Station and reset it. Do you want to continue ?");

          // Declining returns before the window is closed or any action runs, so the user stays on
          // the alignment screen.
          if (!m_confirmPopup.getStatus())
          {
            return;
          }

          // Tell them that they are leaving the Alignment Screens
          QuantarAlignmentScreen.setIsLeavingAlignmentScreens(true);

          // The window is closed before dispatch, so the remaining actions run with the alignment
          // window already gone.
          RssWindowHandler.getInstance().closeCurrentWindow();

          if (action == null)
          {
            log.error("The action is null. Nothing will be done.");
          }

          // For these three commands, closing the alignment window is their whole effect here;
          // they are not dispatched.
          if ("READ_FROM_DEVICE".equals(action) || "WRITE_TO_DEVICE".equals(action) || "OPEN_STATION_ENABLE_DISABLE".equals(action))
          {
            return;
          }
        }
      }
    }

    if (action == null)
    {
      log.error("The action is null. Nothing will be done.");
    }
    else if ("OPEN_ARCHIVE".equals(action))
    {
      OpHandler.getInstance().doArchiveOpen();
    }
    else if ("SAVE_ARCHIVE".equals(action))
    {
      OpHandler.getInstance().doArchiveSave();
    }
    else if ("SAVE_ARCHIVE_AS".equals(action))
    {
      OpHandler.getInstance().doArchiveSaveAs();
    }
    else if ("READ_FROM_DEVICE".equals(action))
    {
      OpHandler.getInstance().readCPFromDevice();
    }
    else if ("WRITE_TO_DEVICE".equals(action))
    {
      OpHandler.getInstance().writeCPToDevice();
    }
    else if ("OPEN_CODEPLUG_PROPERTIES".equals(action))
    {
      OpHandler.getInstance().showProperties();
    }
    else if ("PRINT_CP_REPORT".equals(action))
    {
      OpHandler.getInstance().printCPReport();
    }
    else if ("SAVE_CP_REPORT_AS".equals(action))
    {
      OpHandler.getInstance().saveCPReport();
    }
    else if ("OPEN_SOFTWARE_DOWNLOAD".equals(action))
    {
      // Software download is passed to the tools handler as the raw command string rather than
      // routed through OpHandler.
      WinRssToolsOperationalHandler.getInstance().operationSelected(action);
    }
    else if ("OPEN_STATION_ENABLE_DISABLE".equals(action))
    {
      WinRssToolsOperationalHandler.getInstance().operationSelected(action);
    }
    else if ("OPEN_MERGE_WILDCARD".equals(action))
    {
      OpHandler.getInstance().mergeWildcard();
    }
    else if ("OPEN_ABOUT".equals(action))
    {
      OpHandler.getInstance().showAbout();
    }
    else
    {
      // Unrecognised commands are only logged and have no other effect.
      log.error("The action [" + action + "] is unknown. Nothing will be done.");
    }
  }
}
