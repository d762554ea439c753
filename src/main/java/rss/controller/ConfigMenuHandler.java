package rss.controller;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.gui.service.screens.QuantarAlignmentScreen;
import rss.gui.widget.RssMenu;
import rss.metadatainfo.RSSItemInfo;
import rss.util.popup.ConfirmationPopup;

/**
 * Menu Handler for the menu items for all of the configuration screens.
 */
public class ConfigMenuHandler implements ActionListener
{
  private static Logger log = Logger.getLogger(ConfigMenuHandler.class);
  private RssMenu configMenu;
  private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

  public ConfigMenuHandler(RssMenu menu)
  {
    configMenu = menu;
  }

  public void actionPerformed(ActionEvent ev)
  {
    // The menu item must carry an RSSItemInfo under the RSS_ITEM_INFO client property, or nothing
    // is opened.
    if (!(ev.getSource() instanceof JComponent))
    {
      log.fatal("The source of the event is not a JComponent. Nothing will be done.");
      return;
    }

    JComponent c = (JComponent)ev.getSource();

    Object infoObj = c.getClientProperty("RSS_ITEM_INFO");

    if (infoObj == null)
    {
      log.fatal("The associated window info is null. Nothing will be done.");
      return;
    }

    if (!(infoObj instanceof RSSItemInfo))
    {
      log.fatal("The associated window info is not a RSSItemInfo instance. Nothing will be done.");
      return;
    }

    // If this is the Alignment Screen then you need to see if they want to shut the station off
    RSSItemInfo itemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();

    if (itemInfo != null && itemInfo.getName().equals("Alignment Screen"))
    {
      // This is the alignment screen, we need to make sure that they want to enable the station and leave
      // the Alignment screens
      if (!DataStoreIf.isComparatorCPLoaded())
      {
        m_confirmPopup.showYesNoDialog("To leave the Alignment Screens the RSS will Access Enable the Station and reset it. Do you want to continue ?");

        // On No, every menu item is unselected so the menu does not show the declined screen as
        // chosen.
        if (!m_confirmPopup.getStatus())
        {
          Component menuItems[] = configMenu.getMenuComponents();

          int i;
          for (i = 0; i < menuItems.length; i++)
          {
            if (menuItems[i] instanceof AbstractButton)
            {
              ((AbstractButton)menuItems[i]).setSelected(false);
            }
          }

          return;
        }

        // Tell them that they are leaving the Alignment Screens
        QuantarAlignmentScreen.setIsLeavingAlignmentScreens(true);
      }
    }

    // This is the same value that was already checked above to be a non-null RSSItemInfo.
    RSSItemInfo aInfo = (RSSItemInfo)c.getClientProperty("RSS_ITEM_INFO");

    RssWindowHandler.getInstance().openConfigWindow(aInfo);
  }
}
