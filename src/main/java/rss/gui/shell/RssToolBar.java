package rss.gui.shell;

import java.awt.Cursor;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;

import rss.controller.AppToolBarHandler;
import rss.gui.help.WhatIsCursor;
import rss.gui.widget.RssButton;
import rss.gui.widget.RssHelpButton;

/**
 * This class is the application's toolbar.  It contains shortcuts with the
 * some of the the most common operation available in RSS.
 * 
 */
public class RssToolBar extends JToolBar {

  private static Logger log = Logger.getLogger(RssToolBar.class.getName());

  /*
   * Toolbar icons tooltips.
   */
  private static final String TOOLTIP_OPEN = "Open Codeplug Archive";
  private static final String TOOLTIP_SAVE = "Save Codeplug Archive";
  private static final String TOOLTIP_READ = "Read Configuration From Device";
  private static final String TOOLTIP_WRITE = "Write Configuration To Device";
  private static final String TOOLTIP_PROPERTIES = "Open Codeplug Properties";
  private static final String TOOLTIP_CONNECTION = "Open Connection Screen";
  private static final String TOOLTIP_HELP = "Context Sensitive Help";

  /*
   * Toolbar buttons.
   */
  private RssButton open;
  private RssButton save;
  private RssButton readFromDevice;
  private RssButton writeToDevice;
  private RssButton properties;
  private RssButton connectionConfiguration;
  private RssHelpButton contextSensitiveHelp;

  /**
   * Constructor.
   */
  public RssToolBar()
  {
    super();

    // let's create all the components in the toolbar
    init();
  }

  /*
   * Creates all the components in the toolbar.
   */
  private void init()
  {
    ImageIcon icon;
    URL url;

    // open button
    url = RssToolBar.class.getResource("/images/open.gif");
    // When the icon resource is missing the button shows the tooltip text as its label instead, so
    // the toolbar is still usable; the only trace is the error in the log.
    if (url != null)
    {
      icon = new ImageIcon(url);
      open = new RssButton(icon);
      open.setToolTipText(TOOLTIP_OPEN);
    }
    else
    {
      // log error
      log.error("Unable to find the icon [/images/open.gif]. Tooltip used instead.");
      
      open = new RssButton(TOOLTIP_OPEN);
    }
    
    // The name and the action command share one string, and the command is how the shared handler
    // can tell this button apart; renaming it here without changing the handler leaves the button
    // inert.
    open.setName("OPEN_ARCHIVE");
    open.setActionCommand("OPEN_ARCHIVE");
    
    // Each button gets its own handler instance, so any state the handler keeps is not shared
    // between buttons.
    open.addActionListener(new AppToolBarHandler());

    // save button
    url = RssToolBar.class.getResource("/images/save.gif");
    if (url != null)
    {
      icon = new ImageIcon(url);
      save = new RssButton(icon);
      save.setToolTipText(TOOLTIP_SAVE);
    }
    else
    {
      // log error
      log.error("Unable to find the icon [/images/save.gif]. Tooltip used instead.");

      save = new RssButton(TOOLTIP_SAVE);
    }

    save.setName("SAVE_ARCHIVE");
    save.setActionCommand("SAVE_ARCHIVE");
    
    save.addActionListener(new AppToolBarHandler());
    
    // read from device
    url = RssToolBar.class.getResource("/images/read.gif");
    if (url != null)
    {
      icon = new ImageIcon(url);
      readFromDevice = new RssButton(icon);
      readFromDevice.setToolTipText(TOOLTIP_READ);
    }
    else
    {
      // log error
      log.error("Unable to find the icon [/images/read.gif]. Tooltip used instead.");

      readFromDevice = new RssButton(TOOLTIP_READ);
    }

    readFromDevice.setName("READ_FROM_DEVICE");
    readFromDevice.setActionCommand("READ_FROM_DEVICE");
    
    readFromDevice.addActionListener(new AppToolBarHandler());

    // write to device
    url = RssToolBar.class.getResource("/images/write.gif");
    if (url != null)
    {
      icon = new ImageIcon(url);
      writeToDevice = new RssButton(icon);
      writeToDevice.setToolTipText(TOOLTIP_WRITE);
    }
    else
    {
      // log error
      log.error("Unable to find the icon [/images/write.gif]. Tooltip used instead.");

      writeToDevice = new RssButton(TOOLTIP_WRITE);
    }

    writeToDevice.setName("WRITE_TO_DEVICE");
    writeToDevice.setActionCommand("WRITE_TO_DEVICE");
    
    writeToDevice.addActionListener(new AppToolBarHandler());

    // properties
    url = RssToolBar.class.getResource("/images/properties.gif");
    if (url != null)
    {
      icon = new ImageIcon(url);
      properties = new RssButton(icon);
      properties.setToolTipText(TOOLTIP_PROPERTIES);
    }
    else
    {
      // log error
      log.error("Unable to find the icon [/images/properties.gif]. Tooltip used instead.");

      properties = new RssButton(TOOLTIP_PROPERTIES);
    }

    properties.setName("OPEN_CODEPLUG_PROPERTIES");
    properties.setActionCommand("OPEN_CODEPLUG_PROPERTIES");
    
    properties.addActionListener(new AppToolBarHandler());

    // connection
    url = RssToolBar.class.getResource("/images/connection.gif");
    if (url != null)
    {
      icon = new ImageIcon(url);
      connectionConfiguration = new RssButton(icon);
      connectionConfiguration.setToolTipText(TOOLTIP_CONNECTION);
    }
    else
    {
      // log error
      log.error("Unable to find the icon [/images/connection.gif]. Tooltip used instead.");

      connectionConfiguration = new RssButton(TOOLTIP_CONNECTION);
    }

    connectionConfiguration.setName("OPEN_CONNECTION_CONFIGURATION");
    connectionConfiguration.setActionCommand("OPEN_CONNECTION_CONFIGURATION");
    
    connectionConfiguration.addActionListener(new AppToolBarHandler());

    // context sensitive help
    url = RssToolBar.class.getResource("/images/whatsthis.gif");
    if (url != null)
    {
      icon = new ImageIcon(url);
      contextSensitiveHelp = new RssHelpButton(icon);
      contextSensitiveHelp.setToolTipText(TOOLTIP_HELP);
    }
    else
    {
      // log error
      log.error("Unable to find the icon [/images/whatsthis.gif]. Tooltip used instead.");

      contextSensitiveHelp = new RssHelpButton(TOOLTIP_HELP);
    }

    contextSensitiveHelp.setName("CONTEXT_SENSITIVE_HELP");
    contextSensitiveHelp.setActionCommand("CONTEXT_SENSITIVE_HELP");
    
    contextSensitiveHelp.addActionListener(new AppToolBarHandler());

    // add the components to the toolbar
    add(open);
    add(save);
    addSeparator();

    add(readFromDevice);
    add(writeToDevice);
    addSeparator();

    add(properties);
    addSeparator();

    add(connectionConfiguration);
    addSeparator();

    add(contextSensitiveHelp);

    // we don't want the toolbar to be floatable
    setFloatable(false);
  }

  /**
   * This method sets the toolbar in its startup state.
   */
  public void startupState()
  {
    // options that need a loaded codeplug are disabled at startup
    save.setEnabled(false);
    // Open, read and connection stay enabled so that a codeplug can be obtained; these four are
    // the buttons setNewCPLoadedState turns back on.
    writeToDevice.setEnabled(false);
    properties.setEnabled(false);
    contextSensitiveHelp.setEnabled(false);
  }

  /**
   * This method sets the toolbar in the proper state after an archive has been loaded.
   */
  public void setNewCPLoadedState() {

    // This is the exact reverse of startupState and must cover the same four buttons.
    save.setEnabled(true);
    writeToDevice.setEnabled(true);
    properties.setEnabled(true);
    contextSensitiveHelp.setEnabled(true);
  }

  /**
   * This method disables the context sensitive help button
   */
  public void disableContextSensitiveHelp(){
    contextSensitiveHelp.setEnabled(false);
  }

  /**
   * This method enables the context sensitive help button
   */
  public void enableContextSensitiveHelp(){
    contextSensitiveHelp.setEnabled(true);
  }

  /**
   * This method updates the cursor used on the context sensitive help button.
   * 
   * @param cursor new cursor value
   */
  public void updateHelpButtonCursor(Cursor cursor)
  {
    contextSensitiveHelp.setCursor(cursor);
    // The button is kept focusable and selected only while the what-is cursor is in use. Any other
    // cursor means help mode has ended, so the button is unselected and made non-focusable. The
    // comparison is by reference, so it relies on getCursor returning the same instance each time.
    if (cursor != WhatIsCursor.getCursor()){
      contextSensitiveHelp.setFocusable(false);
      contextSensitiveHelp.setSelected(false);
    }
  }

}
