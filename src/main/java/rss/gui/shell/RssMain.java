/*
 * Runs the desktop shell as a single main frame: a tree on the left, a desktop pane on the right
 * holding a config frame and a service frame, plus a menu bar, a toolbar and a status bar. main
 * starts a worker thread that runs create, which configures look and feel, logging and XML
 * factories, checks the installed files, wires the core singletons, registers the frame as an
 * observer of DataHandler and RssWindowHandler, and then calls init to build the components. After
 * that, observer notifications drive the frame: a null argument rebuilds the tree and menus and
 * shows the frame for the selected window type, and a Cursor argument switches context-sensitive
 * help mode on or off. init must run before any update reaches the frame, because the tree, menu,
 * toolbar and internal frames are created there.
 */
package rss.gui.shell;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.tree.TreePath;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggingEvent;

import rss.bridge.DataStoreIf;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.controller.RssApplicationEventHandler;
import rss.controller.RssWindowHandler;
import rss.controller.WidgetFocusListener;
import rss.datahandling.DataHandler;
import rss.devicehandler.BsDevHandler;
import rss.gui.help.ContextSensitiveHelpEventConsumer;
import rss.gui.help.HelpResource;
import rss.gui.help.WhatIsCursor;
import rss.gui.widget.RssButton;
import rss.gui.widget.RssTree;
import rss.metadatainfo.RSSItemInfo;
import rss.util.GarbageCollector;
import rss.util.RssCommonProperties;
import rss.util.outputmodule.OutputModule;
import rss.util.popup.Popup;
import rss.util.popup.PopupProperties;

/**
 * Singleton main window reached through getInstance. It observes controllers and reacts to their
 * notifications in update(Observable, Object).
 */
public class RssMain extends JFrame implements Observer
{
    /*
     *********************************************************************************
     *                     Constants                                                 *
     *********************************************************************************
     */

    private final String TITLE = "Radio Service Software";
    /**
     * Title used by updateTitleBar when a CP is loaded and DataStoreIf does not report a
     * comparator CP.
     */
    private final String CP_RSS_LOADED_TITLE = "Radio Service Software - Base Radio";
    /**
     * Title used by updateTitleBar when DataStoreIf.isComparatorCPLoaded() is true.
     */
    private final String CP_COMPARATOR_LOADED_TITLE = "Radio Service Software - AstroTAC Comparator";
    /**
     * Size given to the frame when no saved size is found, before the frame is maximized.
     */
    private final Dimension FRAME_SIZE = new Dimension(800,500);
    private final String ACTION_WHEN_NOT_HELP = "ACTION_WHEN_NOT_HELP";
    /**
     * The class object comes from the lazily filled rssMainClass cache; the first use stores it
     * through loadClass.
     */
    private static Logger log = Logger.getLogger((RssMain.rssMainClass == null ? RssMain.rssMainClass = loadClass("rss.gui.shell.RssMain") : RssMain.rssMainClass).getName());

    /*
     *********************************************************************************
     *                     Class Variables                                           *
     *********************************************************************************
     */

    // Singleton pattern. There is only one instance of this class at runtime.
    // This is a variable to hold the one and only instance of the class.
    private static RssMain instance;
    public static final boolean isSoftwareReleased = true;
    /*
     *********************************************************************************
     *                      Instance Variables                                       *
     *********************************************************************************
     */
    private JScrollPane treeScrollPane;
    private JScrollPane mainWindowScrollPane;
    /**
     * Holds both internal frames. Its preferred and minimum sizes follow whichever frame is shown,
     * so the enclosing scroll pane can scroll when the window is smaller than that frame.
     */
    private JDesktopPane mainWindowDesktopPane;
    /**
     * Divider is at 0 and disabled in the startup state, which hides the tree; it moves to 200
     * once a new CP is loaded.
     */
    private JSplitPane treeAndMainWindowSplit;
    private RssMenuBar appMenu;
    private RssToolBar appToolBar;
    private RssStatusBar statusBar;
    /**
     * Shown for window type 1. It is hidden whenever the service frame is shown.
     */
    private RssConfigWindow configFrame;
    private RssTree rssTree;
    /**
     * Shown for window type 2. Its content pane receives the content of the current service
     * dialog.
     */
    private JInternalFrame serviceFrame;
    /**
     * AWT event listener installed while the help cursor is active; it is created at the end of
     * init.
     */
    private ContextSensitiveHelpEventConsumer eventConsumer;
    /**
     * Maps each component to the cursor it had before help mode was entered. The shown code only
     * adds and reads entries, so the first saved cursor of a component is the one restored on
     * every later exit.
     */
    private Hashtable m_cursorsBank;
    /**
     * Set in init after the desktop pane is given its blue background, so startupState can put
     * that color back after a CP load has replaced it.
     */
    private Color m_initialBackgroundColor;

    /*
     *********************************************************************************
     *                     Constructors                                              *
     *********************************************************************************
     */

    /**
     * Private constructor. Sets the default locale.
     */

    private RssMain()
    {
        super();  // Construct a default frame.
        m_cursorsBank = new Hashtable();
        m_initialBackgroundColor = null;
        // Locale is forced to US here and again in main, so it holds whichever entry point runs
        // first.
        Locale.setDefault(Locale.US);
    }
    /**
     * Public access point to this class
     *
     * @return Private instance of RssMain
     */
    public static RssMain getInstance()
    {
        // Created lazily on first call. When files are missing, checkIfFileExist makes this call
        // for its dialog parent before create asks for the instance.
        if(instance == null)
        {
            instance = new RssMain();
        }

        return instance;
    }

    /**
     * Public access point to get the instance of RssTree
     *
     * @return Private instance of RssTree
     */
    public RssTree getRssTreeInstance()
    {
        return rssTree;
    }

    /*
     *******************************************************************************
     *                     Methods                                                 *
     *******************************************************************************
     */

    /**
     * The main method for the class.
     *
     * @param args array of command line arguments
     */
    public static void main(String[] args)
    {
        Locale.setDefault(Locale.US);
        // initialize reports success as a boolean. On success, all startup work runs in create on
        // the worker thread; on failure, only an error dialog is shown and no frame is built.
        if (RssCommonProperties.initialize())
        {
            // The worker thread is placed in its own RssThreadGroup, as its constructor shows.
            RssWorkerThread wrk = new RssWorkerThread("Worker Thread");
            wrk.start();
        }
        else
        {
            try
            {
                // Look-and-feel errors are ignored in this branch, so on failure the error dialog
                // simply uses the default look and feel.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                UIManager.getDefaults().put("MenuItemUI", "rss.gui.shell.WorkaroundMenuItemUI");
            }
            catch(ClassNotFoundException ex)
            {}
            catch(InstantiationException ex)
            {}
            catch(IllegalAccessException ex)
            {}
            catch(UnsupportedLookAndFeelException ex)
            {}

            // Throwaway owner for the modal dialog. showMessageDialog blocks until the dialog is
            // closed, and the owner is then disposed.
            JFrame dummyParent = new JFrame();
            JOptionPane.showMessageDialog(dummyParent, "RSS cannot read the Common Properties file.\nException: " + RssCommonProperties.getLastError() + "\nPlease check the software installation.", "RSS Fatal Error", JOptionPane.ERROR_MESSAGE);
            dummyParent.dispose();
        }
    }

    /**
     * Startup sequence run on the worker thread. Splash progress runs from 10 to 100 as the stages
     * finish, and the splash may only be closed after init has run.
     */
    public static void create()
    {

        // Set the Look and feel to the one defined by the system the code will be running on
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // Registers WorkaroundMenuItemUI as the UI class name for menu items, so menu items
            // created afterwards use it.
            UIManager.getDefaults().put("MenuItemUI", "rss.gui.shell.WorkaroundMenuItemUI");
        }
        catch(ClassNotFoundException ex)
        {
            log.error("Unable to set the Look and feel to the system one.", ex);
        }
        catch(InstantiationException ex)
        {
            log.error("Unable to set the Look and feel to the system one.", ex);
        }
        catch(IllegalAccessException ex)
        {
            log.error("Unable to set the Look and feel to the system one.", ex);
        }
        catch(UnsupportedLookAndFeelException ex)
        {
            log.error("Unable to set the Look and feel to the system one.", ex);
        }

        //startup message
        final SplashScreen splash = new SplashScreen();
        // The splash is shown on the event dispatch thread, while create keeps running on the
        // worker thread.
        javax.swing.SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                splash.show();
            }
        });

        // Setup the debugging log
        // Use the file found in the Rss installation directory, if any
        String logFile = RssCommonProperties.getProgramFilesDir() + File.separator + "log4j.properties";
        // A log4j.properties file in the install directory takes precedence over the built-in
        // RssLogProperties.
        if ((new File(logFile)).exists())
            PropertyConfigurator.configure(logFile);
        else
            PropertyConfigurator.configure(new RssLogProperties());

        // Use the Xerces JAXP implementations
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
        // These system properties make JAXP factory lookups return the Xerces implementations for
        // any parser created later.
        System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");

        // Pos. 10
        splash.setProgress(10);

        // Pos. 15
        splash.setProgress(15);

        // May show a modal warning that holds up the rest of startup until it is closed. It also
        // creates the singleton frame, to use as the dialog parent.
        checkIfFileExist();

        // Pos. 20
        splash.setProgress(20);

        // Initialize core interface to the data handler
        DataHandler.getInstance().setCoreInterface(OutputModule.getInstance(), BsDevHandler.getInstance());

        // Pos. 25
        splash.setProgress(25);

        // Start Garbage Collector
        GarbageCollector.getInstance().start();

        // Initialize the Protocol MultiPlexer
        ProtocolMultiplexer.setCoreProtocolMultiplexer(new ProtocolMultiplexer());

        // Initialize the Popup properties
        Popup.setPopupProperties(new PopupProperties());

        // Pos 50
        splash.setProgress(50);

        // Create the GUI
        RssMain rssMain = getInstance();

        // Register the GUI as an observer of the different controllers;
        DataHandler.getInstance().addObserver(rssMain);
        // Both controllers notify this frame from now on, so their notifications reach
        // update(Observable, Object).
        RssWindowHandler.getInstance().addObserver(rssMain);

        // Load the help resources in a separate thread
        Thread t = new Thread("HelpResourceLoader")
        {
            public void run()
            {
                // Help resources are loaded by triggering the HelpResource singleton, away from
                // the startup thread.
                HelpResource.getInstance();
            }
        };

        //Give the RSS screen more priority than help loader
        t.setPriority(Thread.MIN_PRIORITY);
        // Minimum priority lets the frame build ahead of the help loader.
        t.start();

        // Pos 80
        splash.setProgress(80);

        // Create the UI components and layout
        rssMain.init();

        // Pos. 100
        splash.setProgress(100);

        //ready to close the splash screen
        splash.enableClose();

    }

    /**
     * Method to check if necessary file exist before to start RSS
     * Show message when files are missing
     */
    private static void checkIfFileExist()
    {
        // Relative names are looked up under the program files directory. Names with a leading
        // slash are also valid classpath resource paths for the fallback below.
        Vector files = new Vector();
        files.add("rsscore.dll");
        files.add("ENC_DEC.DAT");
        files.add("SWAPFILE.RSC");
        files.add("/xmlfiles/help.xml");
        files.add("/xmlfiles/rsserror.txt");
        files.add("/xmlfiles/ERRMSG.xml");
        files.add("connection.properties");

        Vector missingFiles = new Vector();

        for(int i = 0; i < files.size(); i++)
        {
            String filename = (String)files.get(i);
            String installPath = RssCommonProperties.getProgramFilesDir() + File.separator + filename;

            // connection.properties is the only entry looked up in the program data directory.
            if(files.get(i).toString().compareTo("connection.properties") == 0) //special case
            {
                installPath = RssCommonProperties.getProgramDataDir() + File.separator + filename;
            }
            File file = new File(installPath);

            if(!file.exists())
            {
                // Falls back to the classpath. With Class.getResource, names starting with a slash
                // resolve from the classpath root and the others resolve relative to the
                // rss/gui/shell package.
                URL url = (rssMainClass == null ? rssMainClass = loadClass("rss.gui.shell.RssMain") : rssMainClass).getResource(filename);

                // A file counts as missing only if it is neither on disk nor available as a
                // resource.
                if(url == null)
                {
                    missingFiles.add(filename);
                }
            }
        }

        if(missingFiles.size() > 0)
        {
            String message = "";

            // With one missing file, the message names its directory. For example, a missing
            // ENC_DEC.DAT produces "The following file:", the file line, and "Was not found in the
            // directory [<program files dir>]", followed by the closing advice.
            if(missingFiles.size() == 1)
            {
                message += "The following file:\n";
                message += "        - " + missingFiles.get(0) + "\n";

                // connection.properties reports the program data directory, because that is where
                // it was looked up.
                if(missingFiles.get(0).toString().compareTo("connection.properties") == 0) //tweak for special file
                    message += "\nWas not found in the directory [" + RssCommonProperties.getProgramDataDir() + "]\n\n";
                else
                    message += "\n" + "Was not found in the directory [" + RssCommonProperties.getProgramFilesDir() + "]\n\n";
            }
            else
            {
                message += "The following files:\n";

                for(int i = 0; i < missingFiles.size(); i++)
                {
                    message += "        - " + missingFiles.get(i) + "\n";
                }

                // With several missing files, the directories can differ, so the message stays
                // generic.
                message += "\nWere not found in the proper application directories\n\n";
            }
            message += "Please check the software installation.";
            // Warning only: startup continues after the dialog is dismissed.
            JOptionPane.showMessageDialog(RssMain.getInstance(), message, "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Initialization code for the class
     */
    public void init()
    {
        // Define the UI components and add them to the frame.
        getRootPane().addFocusListener(new WidgetFocusListener());
        // Name given to the root pane, which also gets a WidgetFocusListener.
        getRootPane().setName("RssRootPane");

        URL IconURL = (rssMainClass == null ? rssMainClass = loadClass("rss.gui.shell.RssMain") : rssMainClass).getResource("/images/winrss_logo_32x32.png");

        // If the icon resource is absent, the frame keeps the default icon.
        if(IconURL != null)
            setIconImage(new ImageIcon(IconURL).getImage());

        rssTree = new RssTree();

        configFrame = new RssConfigWindow();
        // The title bar of this frame is removed through its BasicInternalFrameUI on the next
        // line, so it appears as a plain panel.
        configFrame.setBorder(BorderFactory.createEmptyBorder());

        ((javax.swing.plaf.basic.BasicInternalFrameUI)configFrame.getUI()).setNorthPane(null);

        // Not resizable, closable, maximizable or iconifiable; GridBagLayout lets updateService
        // pin the dialog content to the top-left.
        serviceFrame = new JInternalFrame("ServiceFrame", false, false, false, false);
        serviceFrame.getContentPane().setLayout(new GridBagLayout());
        serviceFrame.setBorder(BorderFactory.createEmptyBorder());

        ((javax.swing.plaf.basic.BasicInternalFrameUI)serviceFrame.getUI()).setNorthPane(null);

        appMenu = new RssMenuBar();
        statusBar = new RssStatusBar();
        mainWindowDesktopPane = new JDesktopPane();
        mainWindowDesktopPane.add(configFrame);
        mainWindowDesktopPane.add(serviceFrame);
        mainWindowDesktopPane.setBackground(new Color(0,0,128)); // Marine Blue
        // Captured after the blue background is set, so this is the color that startupState
        // restores.
        m_initialBackgroundColor = mainWindowDesktopPane.getBackground();
        treeScrollPane = new JScrollPane(rssTree);
        treeScrollPane.setBorder(null);
        mainWindowScrollPane = new JScrollPane(mainWindowDesktopPane);
        mainWindowScrollPane.setBorder(null);
        treeAndMainWindowSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        treeAndMainWindowSplit.setOneTouchExpandable(false);
        treeAndMainWindowSplit.setLeftComponent(treeScrollPane);
        treeAndMainWindowSplit.setRightComponent(mainWindowScrollPane);
        // Needs the split pane and the desktop pane built above. It sets the title and collapses
        // the tree until a CP is loaded.
        startupState();

        appMenu.startupState();
        setJMenuBar(appMenu);
        appToolBar = new RssToolBar();
        appToolBar.startupState();
        getContentPane().add(appToolBar, BorderLayout.NORTH);
        getContentPane().add(treeAndMainWindowSplit, BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        pack();
        // Closing the window does nothing by itself; RssApplicationEventHandler receives the
        // window, window-state and component events instead.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        RssApplicationEventHandler applicationEventHandler = new RssApplicationEventHandler();
        addWindowListener(applicationEventHandler);
        addWindowStateListener(applicationEventHandler);
        addComponentListener(applicationEventHandler);

        try
        {
            String width = null;
            String height = null;
            String maximized = null;

            try
            {
                // Reads the saved size and state from the system preferences root. Read failures
                // are logged and leave the values null.
                Preferences conf = Preferences.systemRoot();

                width = conf.get("RSSMAIN_WIDTH", null);
                height = conf.get("RSSMAIN_HEIGHT", null);
                maximized = conf.get("RSSMAIN_MAXIMIZED", null);
            }
            catch(Exception e)
            {
                log.error(e);
            }

            // If any of the three keys is absent, the frame is maximized over the default 800x500
            // size.
            if(maximized == null || width == null || height == null)
            {
                getInstance().setSize(FRAME_SIZE);
                getInstance().setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
            else
            {
                // Values are parsed as decimal integers. For example, width "1024", height "768"
                // and maximized "false" give a 1024x768 window that is not maximized. A
                // non-numeric value throws and is handled by the outer catch, which maximizes the
                // frame.
                int ID_WIDTH = new Integer(width).intValue();
                int ID_HEIGHT = new Integer(height).intValue();
                Dimension d = new Dimension(ID_WIDTH, ID_HEIGHT);

                getInstance().setSize(d);

                // Boolean parsing ignores case, so "TRUE" maximizes the frame, and any value other
                // than "true" leaves it at the saved size.
                if(new Boolean(maximized).booleanValue())
                    getInstance().setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
        }
        catch(Exception e)
        {
            getInstance().setExtendedState(JFrame.MAXIMIZED_BOTH);
        }

        // A null argument centers the frame on the screen.
        setLocationRelativeTo(null);

        eventConsumer = new ContextSensitiveHelpEventConsumer();
    }

    /**
     * Disposing the main frame ends the process. Exceptions thrown during disposal are swallowed,
     * so System.exit is still reached.
     */
    public void dispose()
    {
        try
        {
            super.dispose();
        }
        catch(Exception x)
        {}
        System.exit(0);
    }

    /**
     * Convenience for a full GUI refresh: a null argument routes to updateGui.
     */
    public void update()
    {
        update(null, null);
    }

    private void updateService()
    {
        // Context-sensitive help is offered only while the config frame is shown.
        appToolBar.disableContextSensitiveHelp();

        JDialog currentServiceDialog = RssWindowHandler.getInstance().getCurrentServiceWindow();

        if(currentServiceDialog != null)
        {
            // Adding the dialog's content pane here moves it out of the dialog, because a Swing
            // component has a single parent.
            serviceFrame.getContentPane().removeAll();
            // One cell, anchored north-west with no fill and zero weight effect on size, so the
            // content keeps its own size in the top-left corner.
            serviceFrame.getContentPane().add(currentServiceDialog.getContentPane(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            serviceFrame.pack();
            serviceFrame.setSize(currentServiceDialog.getSize());
            // The desktop pane takes the service frame's size, so the scroll pane shows scroll
            // bars when the window is smaller.
            mainWindowDesktopPane.setPreferredSize(serviceFrame.getSize());
            mainWindowDesktopPane.setMinimumSize(serviceFrame.getSize());
        }
        else
        {
            // Even with no dialog, the steps below still hide the config frame and show the
            // service frame with its previous content.
            log.fatal("Unable to update the current opened service window, the service dialog is null.");
        }

        try
        {
            configFrame.modelChanged();
            configFrame.setSelected(false);
            configFrame.setVisible(false);
            // A vetoed property change skips every remaining step of this block; the exception is
            // only logged.
            serviceFrame.setMaximum(true);
            serviceFrame.setSelected(true);
            serviceFrame.setVisible(true);
        }
        catch(java.beans.PropertyVetoException pve)
        {
            log.error("Unable to maximize the service internal frame.", pve);
        }
    }

    private void updateConfig()
    {
        appToolBar.enableContextSensitiveHelp();
        configFrame.modelChanged();
        // The config frame's preferred size drives the desktop pane, so the scroll pane can scroll
        // it.
        mainWindowDesktopPane.setPreferredSize(configFrame.getPreferredSize());
        mainWindowDesktopPane.setMinimumSize(configFrame.getPreferredSize());

        try
        {
            serviceFrame.setSelected(false);
            serviceFrame.setVisible(false);
            configFrame.setMaximum(true);
            // The frame is selected only if it is not selected already.
            if (!configFrame.isSelected()) configFrame.setSelected(true);
            configFrame.setVisible(true);
        }
        catch(java.beans.PropertyVetoException pve)
        {
            log.error("Unable to maximize the config internal frame.", pve);
        }
    }

    private void updateTitleBar()
    {
        if(DataStoreIf.isComparatorCPLoaded())
            setTitle(CP_COMPARATOR_LOADED_TITLE);
        else
        {
            // This title is used for any loaded CP that is not a comparator CP.
            setTitle(CP_RSS_LOADED_TITLE);
        }
    }

    private void setNewCPLoadedState()
    {
        treeAndMainWindowSplit.setEnabled(true);
        // The tree gets 200 pixels, and the desktop pane drops its startup blue in favor of the
        // frame's background.
        treeAndMainWindowSplit.setDividerLocation(200);
        mainWindowDesktopPane.setBackground(getBackground());
    }

    /**
     * Dispatches on the argument type: null refreshes the whole GUI, a Cursor enters or leaves
     * help mode, and any other type is logged with its class name and ignored.
     */
    public void update(Observable subject, Object argument)
    {
        if(argument == null)
        {
            updateGui();
        }
        else if(argument instanceof Cursor)
        {
            // The focus owner is read before the cursor sweep, which changes component
            // focusability, and focus is requested back afterwards.
            Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            Cursor newCursor = (Cursor)argument;
            updateCursor(newCursor);

            if(focusedComponent != null)
                focusedComponent.requestFocusInWindow();
        }
        else
        {
            log.error(new StringBuffer().append("An update requested in RssMain was made with an unhandled argument type [").append(argument.getClass().getName()).append("].").toString());
        }
    }

    public RssStatusBar getStatusBar()
    {
        return statusBar;
    }

    private void updateGui()
    {
        // The shown item and the tree selection are read before the trees are rebuilt, because
        // rebuilding can clear the selection; the end of this method puts it back.
        RSSItemInfo windowShown = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
        TreePath activeOldPath = rssTree.getSelectionPath();

        RSSItemInfo[] newConfigTreeInfo = DataHandler.getInstance().getConfigTreeInfo();

        // A null array leaves that tree and its menu as they were.
        if(newConfigTreeInfo != null)
        {
            rssTree.setConfigTreeInfo(newConfigTreeInfo);
            appMenu.updateConfigMenu(newConfigTreeInfo, windowShown);
        }

        RSSItemInfo[] newServiceTreeInfo = DataHandler.getInstance().getServiceTreeInfo();

        if(newServiceTreeInfo != null)
        {
            rssTree.setServiceTreeInfo(newServiceTreeInfo);
            appMenu.updateServiceMenu(newServiceTreeInfo, windowShown);
        }

        if(windowShown != null)
        {
            rssTree.setSelectedWindow(windowShown);
        }

        // With no CP loaded, the frame, tree, menu and toolbar all return to their startup states.
        // Otherwise those states change only when a new CP was just loaded.
        if(!RssWindowHandler.getInstance().isCpLoaded())
        {
            startupState();
            rssTree.startupState();
            appMenu.startupState();
            appToolBar.startupState();
        }
        else
        {
            if(RssWindowHandler.getInstance().isNewCPLoaded())
            {
                setNewCPLoadedState();
                rssTree.setNewCPLoadedState();
                appMenu.setNewCPLoadedState();
                appToolBar.setNewCPLoadedState();
                updateTitleBar();

                // After a new CP load, the first row is selected if nothing is selected yet.
                if(rssTree.getSelectionCount() == 0)
                    rssTree.setSelectionRow(0);
            }
        }

        // 0: no window, 1: config window, 2: service window
        switch(RssWindowHandler.getInstance().getSelectedWindowType())
        {
            case 0:
            {
                // The null checks let this case run even if the internal frames do not exist yet.
                if(serviceFrame != null)
                    serviceFrame.setVisible(false);
                if(configFrame != null)
                {
                    configFrame.modelChanged();
                    configFrame.setVisible(false);
                }
                appToolBar.disableContextSensitiveHelp();
                break;
            }
            case 1:
            {
                updateConfig();
                break;
            }
            case 2:
            {
                updateService();
                break;
            }
            default:
            {
                // An unknown type leaves the frames as they are.
                log.fatal("Unknown selectedWindowType");
            }
        }
        
        // if rssTree has no selected path and the saved selection exists then restore the saved selection path
        // This check prevents losing the selection because of an update
        if(rssTree.getSelectionCount() == 0 && activeOldPath != null)
        {
            rssTree.setSelectionPath(activeOldPath);
        }
    }

    private void startupState()
    {
        setTitle(TITLE);
        // A divider at 0 hides the tree, and disabling the split pane keeps the user from dragging
        // it open.
        treeAndMainWindowSplit.setDividerLocation(0);
        treeAndMainWindowSplit.setEnabled(false);
        mainWindowDesktopPane.setBackground(m_initialBackgroundColor);
    }

    private void updateCursor(Cursor newCursor)
    {
        updateCursor(this, newCursor);
        appToolBar.updateHelpButtonCursor(newCursor);

        // Compared by identity with the help cursor. Any other cursor leaves help mode and removes
        // the event consumer.
        if(newCursor == WhatIsCursor.getCursor())
            lockAppForContextSensitiveHelp();
        else
        {
            unlockAppForContextSensitiveHelp();
        }
    }

    /**
     * @param aComponent
     * This is a recursive method that changes the current Cursor of aComponent
     * by something more appropriated for context sensitive help GUI
     */
    private void updateCursor(Component aComponent, Cursor newCursor)
    {
        // Entering help is recognized by cursor name. The original cursor is banked only once per
        // component, and never when it is already the help cursor, so repeated entries keep the
        // true original.
        if(newCursor.getName().equals(WhatIsCursor.getName()))
        {
            if(m_cursorsBank.get(aComponent) == null)
            {
                Cursor oldCursor = aComponent.getCursor();

                if(!oldCursor.getName().equals(WhatIsCursor.getName()))
                    m_cursorsBank.put(aComponent, oldCursor);
            }

            aComponent.setCursor(newCursor);
        }
        else
        {
            // Restores the banked cursor. A component with no banked cursor gets null, which in
            // AWT means it inherits its parent's cursor.
            aComponent.setCursor((Cursor)m_cursorsBank.get(aComponent));
        }

        // Focus and listener handling uses identity with the help cursor, unlike the name check
        // above.
        if(newCursor == WhatIsCursor.getCursor())
        {
            // In help mode only the current focus owner stays focusable, so keyboard focus cannot
            // move to other components.
            if(!aComponent.equals(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()))
                aComponent.setFocusable(false);
            else
            {
                aComponent.setFocusable(true);
            }

            // Disable certain widgets update "Action" when not in help.
            if(aComponent instanceof RssButton && !(aComponent.getParent() instanceof JComboBox))
            {
                RssButton jb = (RssButton)aComponent;
                ActionListener[] listeners = jb.getActionListeners();
                // The removed listeners are parked on the button under ACTION_WHEN_NOT_HELP so
                // they can be re-added on exit. An empty listener array does not replace the
                // parked one.
                if(listeners.length > 0)
                    jb.putClientProperty(ACTION_WHEN_NOT_HELP, listeners);

                // With its listeners removed, a click in help mode cannot trigger the button's
                // action.
                for(int i = 0; i < listeners.length; i++)
                    jb.removeActionListener(listeners[i]);
            }
        }
        else
        {
            // On leaving help mode, every visited component is made focusable.
            aComponent.setFocusable(true);

            // Re-enable certain widgets update "Action" when leaving help mode.
            if(aComponent instanceof RssButton && !(aComponent.getParent() instanceof JComboBox))
            {
                RssButton jb = (RssButton)aComponent;
                // Re-adds the listeners parked on entry. The client property is not cleared here.
                ActionListener[] aryAct = (ActionListener[])jb.getClientProperty(ACTION_WHEN_NOT_HELP);

                if(aryAct != null)
                {
                    for(int i = 0; i < aryAct.length; i++)
                        jb.addActionListener(aryAct[i]);
                }
            }
        }

        // Recursion goes only into visible containers, so hidden subtrees keep their cursors,
        // focusability and listeners. For example, a hidden panel is skipped both on entry and on
        // exit.
        if(aComponent instanceof Container && aComponent.isVisible())
        {
            Container aContainer = (Container)aComponent;

            for(int i = 0; i < aContainer.getComponentCount(); i++)
            {
                updateCursor(aContainer.getComponent(i), newCursor);
            }
        }
    }

    private void lockAppForContextSensitiveHelp()
    {
        //Consume all events that would cause an action
        Toolkit.getDefaultToolkit().addAWTEventListener(eventConsumer, AWTEvent.MOUSE_EVENT_MASK);
        // Mouse and key events go to the consumer while the help cursor is active.
        Toolkit.getDefaultToolkit().addAWTEventListener(eventConsumer, AWTEvent.KEY_EVENT_MASK);
    }

    private void unlockAppForContextSensitiveHelp()
    {
        // Removes the consumer that lockAppForContextSensitiveHelp registered.
        Toolkit.getDefaultToolkit().removeAWTEventListener(eventConsumer);
    }
    /*
     ****************************************************************************
     *                        Worker Thread Class                               *
     ****************************************************************************
     */

    private static final class RssWorkerThread extends Thread
    {
        public RssWorkerThread(String name)
        {
            // Make sure that we have a new thread group instance so
            // messages are not dropped.
            super(new RssThreadGroup("Worker Threads"), name);
        }

        /**
         * All of create runs on this thread; only the splash display is posted to the event
         * dispatch thread.
         */
        public void run()
        {
            RssMain.create();
        }
    } // End of Class RssWorkerThread

    /**
     * log4j appender that shows ERROR and FATAL events in a text area. The area sits in its own
     * frame, which is opened on the first such event.
     */
    private static final class RssAppender implements Appender
    {
        private JTextArea m_errorFrame = null;

        public void doAppend(LoggingEvent lEvent)
        {

            // Events below ERROR are dropped.
            if(lEvent != null && lEvent.getLevel().isGreaterOrEqual(Level.ERROR))
            {
                if(m_errorFrame == null)
                    showErrorFrame();

                // Concatenating with an empty string turns a null message into the text "null"
                // instead of failing.
                m_errorFrame.append("" + lEvent.getMessage() + "\n");
                // Each line of the attached throwable's stack trace is appended after the message.
                String[] strChain = lEvent.getThrowableStrRep();

                if(strChain != null)
                {
                    for(int i=0; i<strChain.length; i++)
                    {
                        m_errorFrame.append(strChain[i] + "\n");
                    }
                }
            }
        }

        private void showErrorFrame()
        {
            JFrame frame = new JFrame();
            // The frame opens at the top-left corner of the screen, 800 by 400 pixels.
            frame.setSize(800,400);
            frame.setLocation(0,0);

            m_errorFrame = new JTextArea();
            m_errorFrame.setLineWrap(true);

            JScrollPane sp = new JScrollPane(m_errorFrame);
            sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            frame.getContentPane().add(sp);
            frame.show();
        }

        /**
         * Filters, error handlers, layouts and names are accepted and ignored, and the getters
         * return null.
         */
        public void addFilter(org.apache.log4j.spi.Filter newFilter)
        {}

        public org.apache.log4j.spi.Filter getFilter()
        {
            return null;
        }

        public void clearFilters()
        {}

        public void close()
        {}

        public String getName()
        {
            return null;
        }

        public void setErrorHandler(org.apache.log4j.spi.ErrorHandler errorHandler)
        {}

        public org.apache.log4j.spi.ErrorHandler getErrorHandler()
        {
            return null;
        }

        public void setLayout(org.apache.log4j.Layout layout)
        {}

        public org.apache.log4j.Layout getLayout()
        {
            return null;
        }

        public void setName(String name)
        {}

        /**
         * Returning false tells log4j that this appender needs no layout.
         */
        public boolean requiresLayout()
        {
            return false;
        }

        public void error(Object o)
        {
            // Prints the given object to standard output.
            System.out.println(o);
        }
    }
    /**
     * Class object cache shared by the logger setup, checkIfFileExist and init; it is filled on
     * first use through loadClass.
     */
    static Class rssMainClass;
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so field
     * initializers and expressions can call this method without a try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}// End of Class RssMain
