/*
 * Builds the main menu bar with File, Service, Configuration, Tools and Help menus, tagging each
 * item with an action command string and attaching a controller listener to it. The constructor
 * creates every menu and item, then init() sets mnemonics, accelerators, listeners, separators and
 * item order. The Service and Configuration menus start empty and are filled later by
 * updateServiceMenu and updateConfigMenu from arrays of item info. startupState and
 * setNewCPLoadedState switch items between the state before a codeplug is loaded and the state
 * after one is.
 */
package rss.gui.shell;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.controller.AppMenuHandler;
import rss.controller.ConfigMenuHandler;
import rss.controller.RssApplicationEventHandler;
import rss.controller.ServiceMenuHandler;
import rss.controller.ToolMenuHandler;
import rss.gui.help.ConfigWindowHelpListener;
import rss.gui.widget.RssMenu;
import rss.metadatainfo.RSSItemInfo;

public class RssMenuBar
    extends JMenuBar
{

    // File Menu Stuff
    private final String FILE = "File";
    /**
     * Top-level mnemonics are chars passed to setMnemonic(char), which turns a lowercase letter
     * into its upper-case key code, so 'f' acts as the F key; item mnemonics are given directly as
     * KeyEvent codes.
     */
    private final char FILE_MNEMONIC = 'f';
    private final String FILE_OPEN = "Open";
    private final int OPEN_MNEMONIC = KeyEvent.VK_O;
    /**
     * Accelerators fire without opening the menu; Open, Save, Read and Write use Ctrl plus the
     * same letter as their mnemonic.
     */
    private final KeyStroke OPEN_ACCELERATOR =
        KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK);
    private final String FILE_SAVE = "Save";
    private final int SAVE_MNEMONIC = KeyEvent.VK_S;
    private final KeyStroke SAVE_ACCELERATOR =
        KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
    private final String FILE_SAVE_AS = "Save As";
    private final int SAVE_AS_MNEMONIC = KeyEvent.VK_A;
    private final String FILE_READ_FROM_DEVICE = "Read from Device";
    private final int READ_FROM_DEVICE_MNEMONIC = KeyEvent.VK_R;
    private final KeyStroke READ_FROM_DEVICE_ACCELERATOR =
        KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK);
    private final String FILE_WRITE_TO_DEVICE = "Write to Device";
    private final int WRITE_TO_DEVICE_MNEMONIC = KeyEvent.VK_W;
    private final KeyStroke WRITE_TO_DEVICE_ACCELERATOR =
        KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);
    private final String FILE_PROPERTIES = "Properties";
    private final int PROPERTIES_MNEMONIC = KeyEvent.VK_P;
    private final String FILE_PRINT_REPORT = "Print Codeplug Report";
    private final int PRINT_MNEMONIC = KeyEvent.VK_I;
    private final KeyStroke PRINT_ACCELERATOR =
        KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
    private final String FILE_SAVE_REPORT = "Save Codeplug Report";
    private final int FILE_SAVE_CD_MNEMONIC = KeyEvent.VK_C;
    private final String FILE_SW_DWNLD="Software Download";
    private final int SW_DWNLD_MNEMONIC= KeyEvent.VK_D;
    private final String FILE_MERGE="Merge Wildcard";
    private final int MERGE_MNEMONIC= KeyEvent.VK_M;
    private final String FILE_EXIT = "Exit";
    private final int EXIT_MNEMONIC = KeyEvent.VK_X;
    /**
     * Exit is the one File item whose accelerator uses Alt and a function key, Alt+F4, instead of
     * Ctrl and a letter.
     */
    private final KeyStroke EXIT_ACCELERATOR =
        KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK);
    // Config Menu Stuff
    private final String CONFIG = "Configuration";
    private final char CONFIG_MNEMONIC = 'c';

    // Service Menu Stuff
    private final String SERVICE = "Service";
    private final char SERVICE_MNEMONIC = 's';

    // Tools Menu stuff
    private final String TOOLS = "Tools";
    private final char TOOLS_MNEMONIC = 't';
    /**
     * Tools items get no mnemonic or accelerator, so they are reached with the mouse or arrow keys
     * once the Tools menu is open.
     */
    private final String TOOLS_CONNECTION = "Connection configuration";
    private final String TOOLS_DEVICE_DATE_AND_TIME = "Set device date and time";
    private final String TOOLS_IP_ADDRESS = "Set IP and MAC address";
    private final String TOOLS_DEVICE_PASSWORD = "Set device password";
    private final String TOOLS_CP_SIZE = "Show CodePlug size";
    private final String TOOLS_CP_UPGRADE = "CodePlug upgrade";
    private final String TOOLS_STATION_EN_DIS = "Enable/Disable Station";
    // Help Menu Stuff
    private final String HELP = "Help";
    private final char HELP_MNEMONIC = 'h';
    private final String HELP_SYSTEM = "System Help";
    private final String HELP_ABOUT = "About";

    /**
     * Static and shared by all instances; it is used only to report a null item array in the two
     * update methods.
     */
    private static Logger log = Logger.getLogger(RssMenuBar.class.getName());
    /**
     * Items are kept in fields so the state methods can enable, disable or hide them after
     * construction.
     */
    private RssMenu fileMenu;
    private JMenuItem open;
    private JMenuItem save;
    private JMenuItem saveAs;
    private JMenuItem readFromDevice;
    private JMenuItem writeToDevice;
    private JMenuItem properties;
    private JMenuItem printReport;
    private JMenuItem saveReport;
    private JMenuItem softwareDownload;
    private JMenuItem mergeWildCard;
    private JMenuItem exit;
    private RssMenu   configMenu;
    private RssMenu   serviceMenu;
    private RssMenu   toolsMenu;
    private JMenuItem connectionConfiguration;
    private JMenuItem setDeviceDateTime;
    private JMenuItem setIPAddressBoxNumber;
    private JMenuItem setDevicePassword;
    private JMenuItem showCodePlugSize;
    private JMenuItem codePlugUpgrade;
    private JMenuItem stationEnableDisable;
    private RssMenu helpMenu;
    private JMenuItem systemHelp;
    private JMenuItem about;



    /**
     * RssMenuBar
     *
     */
    public RssMenuBar()
    {
        // Every component is created before init() runs, because init() configures and adds these
        // fields and would fail on any that were still null.
        fileMenu = new RssMenu(FILE);
        open     = new JMenuItem(FILE_OPEN);
        save     = new JMenuItem(FILE_SAVE);
        saveAs   = new JMenuItem(FILE_SAVE_AS);
        readFromDevice  = new JMenuItem(FILE_READ_FROM_DEVICE);
        writeToDevice  = new JMenuItem(FILE_WRITE_TO_DEVICE);
        properties      = new JMenuItem(FILE_PROPERTIES);
        printReport      = new JMenuItem(FILE_PRINT_REPORT);
        saveReport      = new JMenuItem(FILE_SAVE_REPORT);
        softwareDownload =new JMenuItem(FILE_SW_DWNLD);
        mergeWildCard=new JMenuItem(FILE_MERGE);
        exit         = new JMenuItem(FILE_EXIT);

        configMenu            = new RssMenu(CONFIG);
        serviceMenu           = new RssMenu(SERVICE);
        toolsMenu             = new RssMenu(TOOLS);

        connectionConfiguration = new JMenuItem(TOOLS_CONNECTION);
        setDeviceDateTime    = new JMenuItem(TOOLS_DEVICE_DATE_AND_TIME);
        setIPAddressBoxNumber = new JMenuItem(TOOLS_IP_ADDRESS);
        setDevicePassword = new JMenuItem(TOOLS_DEVICE_PASSWORD);
        showCodePlugSize = new JMenuItem(TOOLS_CP_SIZE);
        codePlugUpgrade = new JMenuItem(TOOLS_CP_UPGRADE);
        stationEnableDisable= new JMenuItem(TOOLS_STATION_EN_DIS);

        helpMenu              = new RssMenu(HELP);
        systemHelp            = new JMenuItem(HELP_SYSTEM);
        about                 = new JMenuItem(HELP_ABOUT);

        this.setName("RssMenuBar");

        init();
    }

    /**
     * init
     *
     */
    private void init()
    {
        // Each item gets its own new handler instance and an action command; the ActionEvent the
        // handler receives carries that string through getActionCommand(), so the strings here
        // must match what each handler tests for.
        fileMenu.setMnemonic(FILE_MNEMONIC);
        fileMenu.add(open);
        open.setActionCommand("OPEN_ARCHIVE");
        open.setMnemonic(OPEN_MNEMONIC);
        open.setAccelerator(OPEN_ACCELERATOR);
        open.addActionListener(new AppMenuHandler());
        // Separators split File into groups: open, save, device transfer, properties and reports,
        // download and merge, and exit.
        fileMenu.addSeparator();
        
        save.setActionCommand("SAVE_ARCHIVE");
        save.addActionListener(new AppMenuHandler());        
        save.setMnemonic(SAVE_MNEMONIC);
        save.setAccelerator(SAVE_ACCELERATOR);
        fileMenu.add(save);
        saveAs.setActionCommand("SAVE_ARCHIVE_AS");
        saveAs.addActionListener(new AppMenuHandler());
        saveAs.setMnemonic(SAVE_AS_MNEMONIC);
        fileMenu.add(saveAs);
        fileMenu.addSeparator();
        readFromDevice.setActionCommand("READ_FROM_DEVICE");
        readFromDevice.addActionListener(new AppMenuHandler());
        readFromDevice.setMnemonic(READ_FROM_DEVICE_MNEMONIC);
        readFromDevice.setAccelerator(READ_FROM_DEVICE_ACCELERATOR);
        fileMenu.add(readFromDevice);
        writeToDevice.setActionCommand("WRITE_TO_DEVICE");
        writeToDevice.addActionListener(new AppMenuHandler());
        writeToDevice.setMnemonic(WRITE_TO_DEVICE_MNEMONIC);
        writeToDevice.setAccelerator(WRITE_TO_DEVICE_ACCELERATOR);
        fileMenu.add(writeToDevice);
        fileMenu.addSeparator();
        properties.setActionCommand("OPEN_CODEPLUG_PROPERTIES");
        properties.addActionListener(new AppMenuHandler());
        properties.setMnemonic(PROPERTIES_MNEMONIC);
        fileMenu.add(properties);
        printReport.setActionCommand("PRINT_CP_REPORT");
        printReport.addActionListener(new AppMenuHandler());
        printReport.setMnemonic(PRINT_MNEMONIC);
        printReport.setAccelerator(PRINT_ACCELERATOR);
        fileMenu.add(printReport);
        saveReport.setActionCommand("SAVE_CP_REPORT_AS");
        saveReport.addActionListener(new AppMenuHandler());
        // Save Codeplug Report has a mnemonic but no accelerator.
        saveReport.setMnemonic(FILE_SAVE_CD_MNEMONIC);


        fileMenu.add(saveReport);

        fileMenu.addSeparator();
        softwareDownload.setActionCommand("OPEN_SOFTWARE_DOWNLOAD");
        softwareDownload.addActionListener(new AppMenuHandler());
        softwareDownload.setMnemonic(SW_DWNLD_MNEMONIC);
        fileMenu.add(softwareDownload);

        mergeWildCard.setActionCommand("OPEN_MERGE_WILDCARD");
        mergeWildCard.addActionListener(new AppMenuHandler());
        mergeWildCard.setMnemonic(MERGE_MNEMONIC);
        fileMenu.add(mergeWildCard);

        fileMenu.addSeparator();
        
        // Exit sets no action command, so a JMenuItem falls back to its text and the event carries
        // "Exit" as the command.
        exit.addActionListener(new RssApplicationEventHandler());
        exit.setMnemonic(EXIT_MNEMONIC);
        exit.setAccelerator(EXIT_ACCELERATOR);
        fileMenu.add(exit);

        // Service and Configuration only get mnemonics here; their items are built later by the
        // update methods.
        serviceMenu.setMnemonic(SERVICE_MNEMONIC);

        configMenu.setMnemonic(CONFIG_MNEMONIC);

        toolsMenu.setMnemonic(TOOLS_MNEMONIC);
        // The listener is added before the command is set, which is harmless because the command
        // is read only when the event fires.
        connectionConfiguration.addActionListener(new ToolMenuHandler());
        connectionConfiguration.setActionCommand("OPEN_CONNECTION_CONFIGURATION");
        toolsMenu.add(connectionConfiguration);
        setDeviceDateTime.addActionListener(new ToolMenuHandler());
        setDeviceDateTime.setActionCommand("OPEN_SET_DEVICE_DATE_TIME");
        toolsMenu.add(setDeviceDateTime);
        
        toolsMenu.addSeparator();
        
        setIPAddressBoxNumber.addActionListener(new ToolMenuHandler());
        setIPAddressBoxNumber.setActionCommand("OPEN_SET_DEVICE_IP");
        toolsMenu.add(setIPAddressBoxNumber);
        setDevicePassword.addActionListener(new ToolMenuHandler());
        setDevicePassword.setActionCommand("OPEN_SET_DEVICE_PASSWORD");
        toolsMenu.add(setDevicePassword);

        toolsMenu.addSeparator();
        
        showCodePlugSize.setActionCommand("OPEN_SHOW_CP_SIZE");
        showCodePlugSize.addActionListener(new ToolMenuHandler());
        toolsMenu.add(showCodePlugSize);
        codePlugUpgrade.setActionCommand("OPEN_CP_UPGRADE");
        codePlugUpgrade.addActionListener(new ToolMenuHandler());
        toolsMenu.add(codePlugUpgrade);
        // enable/disable station
        stationEnableDisable.setActionCommand("OPEN_STATION_ENABLE_DISABLE");
        stationEnableDisable.addActionListener(new ToolMenuHandler());
        toolsMenu.add(stationEnableDisable);

        helpMenu.setMnemonic(HELP_MNEMONIC);
        // About sits in Help but is handled by AppMenuHandler with its own command.
        about.setActionCommand("OPEN_ABOUT");
        about.addActionListener(new AppMenuHandler());

        // System Help sets no action command; instead the keyword is stored on the item as a
        // client property, which a listener can read back from the event source.
        systemHelp.putClientProperty("HELP_KEYWORD", "SYSTEM");
        systemHelp.addActionListener(new ConfigWindowHelpListener());
        helpMenu.add(systemHelp);
        helpMenu.addSeparator();
        helpMenu.add(about);

        // The order of these add calls sets the left-to-right order in the bar: File, Service,
        // Configuration, Tools, Help.
        add(fileMenu);

        add(serviceMenu);
        add(configMenu);
        add(toolsMenu);

        add(helpMenu);
    }

    /**
     * updateServiceMenu
     *
     * @param serviceItems
     * @param activeWindow
     */
    public void updateServiceMenu( RSSItemInfo[] serviceItems, RSSItemInfo activeWindow )
    {
        // Rebuilds from scratch: removeAll drops the old items with their listeners, so repeated
        // calls never stack duplicates. Each array element must be non-null, since isVisible() is
        // called on it with no check.
        serviceMenu.removeAll();

        if ( serviceItems != null )
        {
            for ( int i = 0 ; i < serviceItems.length ; i++ )
            {
                if ( serviceItems[ i ].isVisible() )
                {
                    RSSItemInfo service = serviceItems[ i ];
                    JCheckBoxMenuItem item = new JCheckBoxMenuItem( service.getLabel() );
                    // The item info is stored under "RSS_ITEM_INFO" so it can be fetched from the
                    // event source with getClientProperty.
                    item.addActionListener( new ServiceMenuHandler( serviceMenu ) );
                    item.putClientProperty( "RSS_ITEM_INFO", service );
                    item.setEnabled( service.isEnable() );
                    // The match compares label text. With items A and B and an active window
                    // labelled B, only B is checked, and a null active window or label leaves
                    // every item unchecked. Items that share the active label are all checked.
                    if ( ( activeWindow != null )
                        && ( activeWindow.getLabel() != null )
                        && activeWindow.getLabel().equals( item.getText() ) )
                    {
                        item.setState( true );
                    }
                    serviceMenu.add( item );
                }
            }
        }
        else
        {
            // removeAll has already run, so a null array leaves the menu empty instead of keeping
            // stale items.
            log.error( "The list of service windows is null. The service menu will be empty." );
        }

        // Ensure we repaint
        if ( serviceMenu.isPopupMenuVisible() )
        {
            // If the menu is open during the rebuild, hiding and showing the popup makes it lay
            // out and resize to the new items. A closed menu shows them on its next opening.
            JPopupMenu popupMenu = serviceMenu.getPopupMenu();
            popupMenu.setVisible( false );
            popupMenu.setVisible( true );
        }

    }

    /**
     * updateConfigMenu
     *
     * @param configItems
     * @param activeWindow
     */
    public void updateConfigMenu( RSSItemInfo[] configItems, RSSItemInfo activeWindow )
    {
        // Same rebuild as updateServiceMenu, for the Configuration menu with ConfigMenuHandler
        // listeners, including the non-null element rule and the label match for the check mark.
        configMenu.removeAll();

        if ( configItems != null )
        {
            for ( int i = 0 ; i < configItems.length ; i++ )
            {
                if ( configItems[ i ].isVisible() )
                {
                    RSSItemInfo config = configItems[ i ];
                    JCheckBoxMenuItem item = new JCheckBoxMenuItem( config.getLabel() );
                    item.addActionListener( new ConfigMenuHandler( configMenu ) );
                    item.putClientProperty( "RSS_ITEM_INFO", config );
                    item.setEnabled( config.isEnable() );
                    if ( ( activeWindow != null )
                        && ( activeWindow.getLabel() != null )
                        && activeWindow.getLabel().equals( item.getText() ) )
                    {
                        item.setState( true );
                    }
                    configMenu.add( item );
                }
            }
        }
        else
        {
            log.error( "The list of configuration windows is null. The configuration menu will be empty." );
        }

        // Ensure we repaint
        if ( configMenu.isPopupMenuVisible() )
        {
            JPopupMenu popupMenu = configMenu.getPopupMenu();
            popupMenu.setVisible( false );
            popupMenu.setVisible( true );
        }

    }// end updateConfigMenu

    /*
     * State methods
     */
    /**
     * startupState
     *
     */
    public void startupState()
    {
        // State with no codeplug loaded: actions that need loaded data are disabled. Open, Read
        // from Device, Exit, connection configuration and device password are not touched, so they
        // keep their current enabled state.
        serviceMenu.setEnabled( false );
        configMenu.setEnabled( false );
        save.setEnabled( false );
        saveAs.setEnabled( false );
        writeToDevice.setEnabled( false );
        properties.setEnabled( false );
        printReport.setEnabled( false );
        saveReport.setEnabled( false );
        // compareToIgnoreCase returns 0 only on a full match of os.name, so every other OS name
        // keeps Software Download visible. This hides the item instead of disabling it, and
        // neither state method shows it again.
        if(System.getProperty("os.name").compareToIgnoreCase
                ("Windows Server 2008 R2") ==0) {
            softwareDownload.setVisible(false);
        }
        mergeWildCard.setEnabled(false);
        //Tools Menu configuration
        setDeviceDateTime.setEnabled(true);
        setIPAddressBoxNumber.setEnabled(true);
        showCodePlugSize.setEnabled(false);
        codePlugUpgrade.setEnabled(false);
        stationEnableDisable.setEnabled(true);
    }

    /**
     * setNewCPLoadedState
     *
     */
    public void setNewCPLoadedState()
    {
        // Re-enables everything startupState disabled; calling startupState again returns to the
        // unloaded state.
        serviceMenu.setEnabled( true );
        configMenu.setEnabled( true );
        save.setEnabled( true );
        saveAs.setEnabled( true );
        writeToDevice.setEnabled( true );
        properties.setEnabled( true );
        printReport.setEnabled( true );
        saveReport.setEnabled( true );
        mergeWildCard.setEnabled(true);
        //Tools Menu
        setDeviceDateTime.setEnabled(true);
        setIPAddressBoxNumber.setEnabled(true);
        showCodePlugSize.setEnabled(true);
        codePlugUpgrade.setEnabled(true);
        // The comparator flag is read only at this call, so the station item does not follow later
        // changes until this method or startupState runs again.
        if(DataStoreIf.isComparatorCPLoaded()) {
            stationEnableDisable.setEnabled(false);
        }
        else {
            stationEnableDisable.setEnabled(true);
        }
            

    }
}
