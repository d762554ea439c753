/*
 * Runs the menu-level codeplug actions through one lazily created shared instance. These actions
 * open and save archive files, read from and write to a connected device, save and print reports,
 * merge a wildcard table, and show the properties, upgrade, size and about dialogs. Most actions
 * first record the current form name and selected item, close the current window through
 * RssWindowHandler, do their work, and then reopen a configuration window. One file chooser is
 * shared by the archive and report dialogs, so each action swaps its filters and accessory before
 * showing it. Loads and device writes are split between doNonUILogic and doUIUpdateLogic of
 * RssSwingWorker subclasses, and the path of the current archive in cpFileNameAndPath decides
 * whether Save goes straight to a file or through Save As.
 */
package rss.controller;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.comm.cs.ConnectionService;
import rss.datahandling.DataHandler;
import rss.gui.dialogs.AboutDialog;
import rss.gui.dialogs.CpProperties;
import rss.gui.dialogs.CpSize;
import rss.gui.dialogs.CpUpgrade;
import rss.gui.shell.CpPreview;
import rss.gui.shell.RssMain;
import rss.metadatainfo.RSSItemInfo;
import rss.rssexceptions.FormBusyException;
import rss.rssexceptions.NoCodeplugPresentException;
import rss.rssexceptions.RssCoreException;
import rss.util.RSSException;
import rss.util.RssCommonProperties;

/**
 * Singleton handling the codeplug archive, device, report and dialog operations.
 */
public class OpHandler {

    /**
     * Extension used both by the report filter and by saveCPReport, which appends it to a chosen
     * name that has no dot.
     */
    private final String CPREPORT_FILE_EXTENSION = ".txt";
    private final String CPREPORT_FILE_DESCRIPTION = "Report files (*" + CPREPORT_FILE_EXTENSION + ")";

    /**
     * Extension shown by the codeplug filter and appended by doArchiveSaveAs when the chosen path
     * contains no dot at all.
     */
    private final String CP_FILE_EXTENSION = ".cp";
    private final String CP_FILE_DESCRIPTION = "Codeplug files (*" + CP_FILE_EXTENSION + ")";

    /**
     * Message shown by showUpgradeCodeplug when the loaded codeplug is not reported as obsolete,
     * so no upgrade dialog opens.
     */
    private final String CP_IS_UP_TO_DATE = "The Codeplug Loaded Is The Latest Version For This RSS.\nYou Can't Upgrade This Codeplug.";
    private final String CP_UPGRADE_TITLE = "Upgrade Codeplug";

    /**
     * Static and package-visible so the nested static classes, such as OpenCPSwingWorker, can log
     * through the same logger.
     */
    static Logger log = Logger.getLogger(OpHandler.class);

    /**
     * Set on the first call to getInstance; OpenCPSwingWorker reaches the instance through it to
     * store the path of a loaded archive.
     */
    private static OpHandler m_uniqueInstance;

    /**
     * Toggled by contextSensitiveHelp and overwritten by setIsInHelpMode; its value decides
     * whether the context-sensitive cursor is switched on or off.
     */
    private boolean isInHelpMode = false;
    /**
     * Absolute path of the current archive file. It stays null until an archive loads or a Save As
     * target is chosen, and readCPFromDevice resets it to null, so the next Save then falls
     * through to Save As.
     */
    private String cpFileNameAndPath = null;
    /**
     * Single chooser shared by the open, save and report dialogs, so the directory and selection
     * left by one dialog carry over to the next.
     */
    private RssJFileChooser m_fileChooser = null;

    /**
     * Built once in the constructor and added to or removed from the shared chooser before each
     * dialog, so only the filter for the current action is offered.
     */
    private FileFilter m_cpFilter = null;
    private FileFilter m_cpReportFilter = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private OpHandler() {
        // The archive directory is built with the platform's file separator. When it does not exist, the
        // chooser opens in its default directory.
        String archiveSubDir = RssCommonProperties.getUserDataDir() + File.separator + "archive";
        File archiveDir = new File(archiveSubDir);

        // initialize the file chooser with the Contents of archive sub directory.
        if (archiveDir.exists()) {
            // When the archive folder exists, the chooser starts in it; otherwise the fallback
            // below uses the chooser's own default directory.
            m_fileChooser = new RssJFileChooser(archiveSubDir);
        }
        // Covers the case where the archive folder is missing, so m_fileChooser is never null
        // after construction.
        if (m_fileChooser == null) {
            m_fileChooser = new RssJFileChooser();
        }
        // Only one file is selected, which matches the getSelectedFile calls used by every dialog
        // in this class.
        m_fileChooser.setMultiSelectionEnabled(false);
        // The all-files filter stays available next to the codeplug and report filters, so names
        // without the expected extension can still be picked.
        m_fileChooser.setAcceptAllFileFilterUsed(true);
        
        m_cpFilter = new RssFileFilter(CP_FILE_EXTENSION, CP_FILE_DESCRIPTION);
        m_cpReportFilter = new RssFileFilter(CPREPORT_FILE_EXTENSION, CPREPORT_FILE_DESCRIPTION);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OpHandler getInstance() {
        if (m_uniqueInstance == null) {
            m_uniqueInstance = new OpHandler();
        }
        return m_uniqueInstance;
    }

    /**
     * Lets the user pick a codeplug archive and loads it in a worker. The form name and selected
     * item are captured before the window closes, so they can be reopened on cancel or by the
     * worker when the load does not succeed.
     */
    public void doArchiveOpen() {
        if (log.isDebugEnabled()) {
            log.debug("begin doA_rchiveOpen");
        }
        // Close the config window
        String formName = DataHandler.getInstance().getFormController().getFormName();
        RSSItemInfo selectedRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
        // If the current window refuses to close, nothing is opened and no window state changes.
        if (!RssWindowHandler.getInstance().closeCurrentWindow()) {
            log.error("Unable to close the current window. The codeplug archive will NOT be loaded.");
            return;
        }

        //Create the preview component
        CpPreview preview = new CpPreview(m_fileChooser);
        // Switches the shared chooser to codeplug mode: the report filter left by a report dialog
        // is removed and the codeplug filter is added.
        m_fileChooser.removeChoosableFileFilter(m_cpReportFilter);
        m_fileChooser.addChoosableFileFilter(m_cpFilter);
        // The preview panel is installed as the accessory and registered as a property change
        // listener, so it can follow the file the user highlights.
        m_fileChooser.setAccessory(preview.getPanel());
        m_fileChooser.addPropertyChangeListener(preview);
        // Only an approved choice starts a load; a cancel takes the else branch and reopens the
        // previously open configuration window.
        if (m_fileChooser.showOpenDialog(RssMain.getInstance()) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = m_fileChooser.getSelectedFile();
            if (selectedFile == null) {
                log.error("Unable to get the selected Codeplug archive file.");
                return;
            }
            if (log.isDebugEnabled()) {
                log.debug("selected codeplug : " + selectedFile.getAbsolutePath());
            }

            if (selectedFile == null) {
                log.error("Unable to get a datahandler instance.");
                return;
            }
            // The load runs in OpenCPSwingWorker, whose doUIUpdateLogic decides from the load
            // result whether the captured configuration window is reopened, so it is not reopened
            // here.
            new OpenCPSwingWorker(formName, selectedRSSItemInfo, selectedFile).start();
        } else {
            // Reopen the config window if any
            if (formName != null) {
                // On cancel the configuration window that was closed above is restored, but only
                // when a form was open.
                RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("end doArchiveOpen");
        }
    }

    /**
     * Saves the current codeplug. With no archive path yet, such as after a device read or at
     * start-up, it goes through Save As; otherwise it writes to the remembered path with
     * askForProperties set to true.
     */
    public void doArchiveSave() {
        if (log.isDebugEnabled()) {
            log.debug("begin doArchiveSave");
        }
        // If no CP was loaded, open just the Save As dialog.
        if (cpFileNameAndPath == null) {
            if (log.isDebugEnabled()) {
                log.debug("No CP was loaded, calling [doArchiveSaveAs].");
            }
            doArchiveSaveAs();
        } else {
            doArchiveSave(true);
        }
        if (log.isDebugEnabled()) {
            log.debug("end doArchiveSave");
        }
    }

    /**
     * Writes the codeplug to cpFileNameAndPath, which must be non-null here. The flag is passed
     * unchanged to saveConfigurationToFile; Save passes true and Save As passes false.
     */
    private void doArchiveSave(boolean askForProperties) {
        File file = new File(cpFileNameAndPath);
        // Close the config window
        String formName = DataHandler.getInstance().getFormController().getFormName();
        RSSItemInfo selectedRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
        // The configuration window must close before saving; if it does not, the save is skipped
        // and only an error is logged.
        if (RssWindowHandler.getInstance().closeCurrentWindow()) {
            // Show the cp properties dialog.
            if (JOptionPane.showConfirmDialog(RssMain.getInstance(), "Do You Wish To Enter Comments?", "Confirmation",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                showProperties();
            }
            try {
                // Only results other than 0 and -8 count as failure and show the error dialog. For
                // example, a result of -8 returns silently, just like 0.
                int result = DataHandler.getInstance().getCpController().saveConfigurationToFile(file, askForProperties);
                if (result != 0 &&
                    result != -8) {
                    JOptionPane.showMessageDialog(RssMain.getInstance(),
                                                  "File was not saved",
                                                  "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                }
            } catch (FormBusyException e) {
                log.error("Unable to save the archive to the file [" + cpFileNameAndPath + "].", e);
            } catch (NoCodeplugPresentException e) {
                log.error("Unable to save the archive to the file [" + cpFileNameAndPath + "]. No codeplug is present.");
            }
            // Reopen the config window if any
            if (formName != null) {
                RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
            }
        } else {
            // This branch is reached when closeCurrentWindow returns false; nothing is written.
            log.error("Unable to close [" + formName + "] before codeplug save");
        }
    }

    /**
     * Asks for a target file and saves there, and the chosen path becomes the archive path used by
     * later Save calls.
     */
    public void doArchiveSaveAs() {
        if (log.isDebugEnabled()) {
            log.debug("begin doArchiveSaveAs");
        }
        // Show FileDialog.
        m_fileChooser.removeChoosableFileFilter(m_cpReportFilter);
        m_fileChooser.addChoosableFileFilter(m_cpFilter);
        // Clears any preview panel left by doArchiveOpen, since a save dialog has nothing to
        // preview.
        m_fileChooser.setAccessory(null);
        if (m_fileChooser.showSaveDialog(RssMain.getInstance()) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = m_fileChooser.getSelectedFile();
            if (selectedFile == null) {
                log.error("Unable to get the selected file to save the codeplug to.");
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("selected codeplug : " + selectedFile.getAbsolutePath());
                }
                // The path is stored before the save runs, so it is kept even when
                // saveConfigurationToFile later reports a failure.
                cpFileNameAndPath = selectedFile.getAbsolutePath();
                // The dot test covers the whole absolute path, not only the file name. For
                // example, "C:\cp\radio" becomes "C:\cp\radio.cp", while "C:\cp\radio.old" is left
                // as it is.
                if (cpFileNameAndPath.indexOf(".") == -1) {
                    cpFileNameAndPath = cpFileNameAndPath + CP_FILE_EXTENSION;
                }
                // Passes false, so saveConfigurationToFile receives the opposite flag from the one
                // a plain Save sends.
                doArchiveSave(false);
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("end doArchiveSaveAs");
        }
    }

    /**
     * Connects to the device and loads its codeplug in a worker. The captured form and item are
     * reopened when the connection fails or the load fails.
     */
    public void readCPFromDevice() {
        if (log.isDebugEnabled()) {
            log.debug("begin readCPFromDevice");
        }
        String formName = DataHandler.getInstance().getFormController().getFormName();
        RSSItemInfo selectedRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
        // When the current window will not close, nothing is read and no dialog is shown.
        if (RssWindowHandler.getInstance().closeCurrentWindow()) {
            boolean connected = false;
            try {
                // Connection failure can come either as an RSSException or as a false result. Both
                // paths reopen the configuration window, refresh the GUI and return.
                connected = ConnectionService.connect();
            } catch (RSSException e) {
                log.error("Unable to connect to the device.", e);
                // Reopen the config window if any
                if (formName != null) {
                    RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
                }
                RssWindowHandler.getInstance().updateGUI();
                return;
            }
            if (!connected) {
                JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                                "Unable to connect to the device.",
                                                "Error",
                                                JOptionPane.ERROR_MESSAGE);
                // Reopen the config window if any
                if (formName != null) {
                    RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
                }
                RssWindowHandler.getInstance().updateGUI();
                return;
            }
            // A codeplug read from the device has no archive file, so the path is cleared and the
            // next Save goes through Save As.
            cpFileNameAndPath = null;
            RssSwingWorker worker = new RssSwingWorker(RssMain.getInstance()) {
                // Set by doNonUILogic and read by doUIUpdateLogic; only a value of 0 counts as a
                // successful read.
                int loadResult;

                protected void doNonUILogic() {
                    try {
                        loadResult = DataHandler.getInstance().getCpController().loadConfigurationFromDevice();
                        // On success the window handler is told that a new codeplug is loaded and
                        // that it came from the device. writeCPToDevice later reads this device
                        // flag.
                        if (loadResult == 0) {
                            RssWindowHandler.getInstance().notifyNewCPLoaded();
                            RssWindowHandler.getInstance().cpLoaded(true);
                            RssWindowHandler.getInstance().setHasReadFromDevice(true);
                        } else {
                            log.error("Unable to read the codeplug from the device.");
                            // After a failed read, the loaded flag is cleared only when the data
                            // store holds no codeplug attributes, so a codeplug loaded earlier
                            // stays marked as loaded.
                            if (DataStoreIf.getCodeplugAttributes() == null) {
                                RssWindowHandler.getInstance().cpLoaded(false);
                            }
                        }
                    } catch (FormBusyException e) {
                        log.error("Unable to read the codeplug from the device.", e);
                        RssWindowHandler.getInstance().cpLoaded(false);
                    }
                }

                protected void doUIUpdateLogic() {
                    // Reopen the config window if any
                    if (loadResult != 0) {
                        if (formName != null) {
                            RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
                        }
                    }
                    // Runs after every read attempt so the menus and screens reflect the loaded
                    // state.
                    RssWindowHandler.getInstance().updateGUI();
                }
            };
            worker.start();
        }
        if (log.isDebugEnabled()) {
            log.debug("end readCPFromDevice");
        }
    }

    /**
     * Writes the loaded codeplug to the device after a connection check and a user confirmation,
     * then restores the window that was closed.
     */
    public void writeCPToDevice() {
        if (log.isDebugEnabled()) {
            log.debug("begin writeCPToDevice");
        }
        // Refuses early, with a dialog, when no codeplug is loaded, before any window is closed.
        if (!isCPLoaded()) {
            String msg = "Unable to save the codeplug to the device. No codeplug is loaded.";
            log.error(msg);
            JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                            msg,
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Remember the current window type and if any the current in memory object.
        final int selectedWindowType = RssWindowHandler.getInstance().getSelectedWindowType();
        final RSSItemInfo selectedRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
        // If the current window cannot be closed, the method skips the write and goes straight to
        // the end log.
        if (RssWindowHandler.getInstance().closeCurrentWindow()) {
            boolean connected = false;
            try {
                connected = ConnectionService.connect();
            } catch (RSSException e) {
                log.error("Unable to connect to the device.", e);
                return;
            }
            if (!connected) {
                JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                                "Unable to connect to the device.",
                                                "Error",
                                                JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The user confirms only after the connection has succeeded; answering no takes the
            // else branch, which restores the window without writing.
            if (JOptionPane.showConfirmDialog(RssMain.getInstance(),
                                             "Do you really want to save the current codeplug to the connected device ?",
                                             "Confirmation",
                                             JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                RssSwingWorker worker = new RssSwingWorker(RssMain.getInstance()) {
                    // Starts at -1 and is set to 0 only when saveConfigurationToDevice returns 0,
                    // so exceptions and non-zero results both leave it at -1.
                    int writeResult = -1;

                    protected void doNonUILogic() {
                        try {
                            int result = DataHandler.getInstance().getCpController().saveConfigurationToDevice();
                            if (result == 0) {
                                writeResult = result;
                            } else {
                                log.error("Unable to save the codeplug to the device.");
                            }
                        } catch (FormBusyException e) {
                            log.error("Unable to save the codeplug to the device.", e);
                        } catch (NoCodeplugPresentException e) {
                            log.error("Unable to save the codeplug to the device. No codeplug is present.");
                        }
                    }

                    protected void doUIUpdateLogic() {
                        // Update the GUI in the case when we /writeFile the first time
                        // after loading an archive file.
                        if (RssWindowHandler.getInstance().isShouldEnableServiceScreens()
                                && writeResult == 0
                                && !RssWindowHandler.getInstance().isHasReadFromDevice()) {
                            RssWindowHandler.getInstance().setHasReadFromDevice(true);
                            RssWindowHandler.getInstance().updateGUI();
                            // Reset final variable
                            writeResult = -1;
                        }
                        // After a write, type 1 reopens the configuration window; type 2 is
                        // neither reopened nor logged, and any other type is logged as fatal.
                        if (selectedRSSItemInfo != null) {
                            if (selectedWindowType == 1) {
                                RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
                            } else if (selectedWindowType != 2) {
                                log.fatal("Unable to reopen the window that had to be closed. " +
                                        "I was neither a configuration window or a service window.");
                            }
                        }
                    }
                };
                worker.start();
            } else {
                // After a declined write, both window types are reopened, because nothing changed
                // on the device.
                if (selectedRSSItemInfo != null) {
                    if (selectedWindowType == 1) {
                        RssWindowHandler.getInstance().openConfigWindow(selectedRSSItemInfo);
                    } else if (selectedWindowType == 2) {
                        RssWindowHandler.getInstance().openServiceWindow(selectedRSSItemInfo);
                    } else {
                        log.fatal("Unable to reopen the window that had to be closed. " +
                                "I was neither a configuration window or a service window.");
                    }
                }
                return;
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("end writeCPToDevice");
        }
    }

    /**
     * Shows the report save dialog and returns the chosen file, or null on cancel. It appends no
     * extension and writes nothing; the caller writes the report.
     */
    public File saveReport() {
        if (log.isDebugEnabled()) {
            log.debug("begin saveStationReport");
        }
        // Show FileDialog.
        File selectedFile = null;
        m_fileChooser.removeChoosableFileFilter(m_cpFilter);
        m_fileChooser.addChoosableFileFilter(m_cpReportFilter);
        m_fileChooser.setAccessory(null);
        // An empty File clears any selection left from an earlier dialog, so the name field starts
        // blank.
        m_fileChooser.setSelectedFile(new File(""));
        if (m_fileChooser.showSaveDialog(RssMain.getInstance()) == JFileChooser.APPROVE_OPTION) {
            selectedFile = m_fileChooser.getSelectedFile();
            if (selectedFile == null) {
                log.error("Unable to get the selected file to save the report to.");
            } else if (log.isDebugEnabled()) {
                log.debug("selected report : " + selectedFile.getAbsolutePath());
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("end saveCPReport");
        }
        return selectedFile;
    }

    /**
     * Saves a text report of the loaded codeplug to a user-chosen file, closing the current
     * configuration window first and reopening it afterwards.
     */
    public void saveCPReport() {
        if (log.isDebugEnabled()) {
            log.debug("begin saveCPReport");
        }
        RSSItemInfo reopenRSSItemInfo = null;
        // The window is closed and remembered only when a form is current; otherwise there is
        // nothing to reopen.
        if (DataHandler.getInstance().getCurrentFormName() != null) {
            reopenRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
            //  Close the current form.
            if (!RssWindowHandler.getInstance().closeCurrentWindow()) {
                log.error("Unable to close the current configuration window.");
                return;
            }
        }
        // The loaded check comes after the window has closed, and this path returns with only the
        // error dialog.
        if (!isCPLoaded()) {
            String msg = "Unable to save the codeplug report. No codeplug is loaded.";
            log.error(msg);
            JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                            msg,
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Show FileDialog.
        m_fileChooser.removeChoosableFileFilter(m_cpFilter);
        m_fileChooser.addChoosableFileFilter(m_cpReportFilter);
        m_fileChooser.setAccessory(null);
        File file = new File("");
        m_fileChooser.setSelectedFile(file);
        if (m_fileChooser.showSaveDialog(RssMain.getInstance()) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = m_fileChooser.getSelectedFile();
            // The name and the parent directory are split because saveCodeplugReport takes them as
            // separate arguments.
            String filename = selectedFile.getName();
            String path = selectedFile.getParent();
            // Only the file name is tested here, unlike the whole-path test in doArchiveSaveAs.
            // For example, "report" becomes "report.txt", while "report.v2" is left as it is.
            if (filename.indexOf('.') < 0) {
                filename = filename + CPREPORT_FILE_EXTENSION;
            }
            if (selectedFile == null) {
                log.error("Unable to get the selected file to save the codeplug report to.");
                return;
            }
            if (log.isDebugEnabled()) {
                log.debug("selected codeplug report : " + selectedFile.getAbsolutePath());
            }
            boolean isReportCreated = false;
            try {
                // Called with false here; printCPReport passes true when it writes to a temporary
                // file.
                isReportCreated = DataHandler.getInstance().getCpController().saveCodeplugReport(  filename, 
                                                                        path, 
                                                                        false);
            } catch (FormBusyException e) {
                log.error("Unable to save the codeplug report.", e);
            } catch (RssCoreException e) {
                log.error("Unable to save the codeplug report.", e);
            } catch (NoCodeplugPresentException e) {
                log.error("Unable to save the codeplug report. No codeplug is present.");
            }
            // The success message appears only when the controller returns true; a false result or
            // an exception leaves only log entries.
            if (isReportCreated) {
                JOptionPane.showMessageDialog(  RssMain.getInstance(),
                        "The Codeplug report has been successfully saved",
                        "Infomation",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
        // The remembered window is reopened whether the dialog was approved or cancelled.
        if (reopenRSSItemInfo != null) {
            RssWindowHandler.getInstance().openConfigWindow(reopenRSSItemInfo);
        }
        if (log.isDebugEnabled()) {
            log.debug("end saveCPReport");
        }
    }

    /**
     * Writes the report into a temporary file, prints it through a PrinterJob on a new thread,
     * then deletes the file and reopens the window from that thread.
     */
    public void printCPReport() {
        if (log.isDebugEnabled()) {
            log.debug("begin printCPReport");
        }
        RSSItemInfo reopenRSSItemInfo = null;
        if (DataHandler.getInstance().getCurrentFormName() != null) {
            reopenRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
            //  Close the current form.
            if (!RssWindowHandler.getInstance().closeCurrentWindow()) {
                log.error("Unable to close the current configuration window.");
                return;
            }
        }
        File file = null;
        try {
            // File.createTempFile with a null suffix uses ".tmp" in the default temporary
            // directory; the report is then written into it through its name and parent.
            file = File.createTempFile("cpReport", null);
        } catch (java.io.IOException e) {
            String msg = "Unable to create a codeplug report.";
            log.error(msg, e);
            JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                            msg,
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
            return;
        }
        log.info("A temporary CP report will be created : " + file.getAbsolutePath());
        boolean isReportCreated = false;
        try {
            isReportCreated = DataHandler.getInstance().getCpController().saveCodeplugReport( file.getName(),
                                                                    file.getParent(),
                                                                    true);
        } catch (FormBusyException e) {
            log.error("Unable to create a codeplug report.", e);
            file.delete();
            return;
        } catch (RssCoreException e) {
            log.error("Unable to create a codeplug report.", e);
            file.delete();
            return;
        } catch (NoCodeplugPresentException e) {
            log.error("Unable to create a codeplug report. No codeplug is present.", e);
            file.delete();
            return;
        }
        PrinterJob printJob = null;
        if (isReportCreated) {
            // A printer job is set up only when the report exists; otherwise printJob stays null
            // and the thread below only deletes the file and reopens the window.
            printJob = PrinterJob.getPrinterJob();
            TextFilePrintable textFilePrintable = null;
            try {
                // The printable reads the finished temporary file, so a missing or unreadable file
                // ends here, after deleting it.
                textFilePrintable = new TextFilePrintable(file);
            } catch (FileNotFoundException e) {
                String msg = "Unable to create a text file from the temporary file [" + file.getAbsolutePath() + "].";
                log.error(msg, e);
                JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                            msg,
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
                file.delete();
                return;
            } catch (IOException e) {
                String msg = "Unable to create a text file from the temporary file [" + file.getAbsolutePath() + "].";
                log.error(msg, e);
                JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                            msg,
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
                file.delete();
                return;
            }
            printJob.setPrintable(textFilePrintable);
        }
        // Final copies are needed because the anonymous thread below can only capture final
        // locals.
        final PrinterJob finalPrintJob = printJob;
        final RSSItemInfo finalRSSItemInfo = reopenRSSItemInfo;
        final File finalFile = file;
        // Printing, cleanup and window reopening all happen on this thread, so printCPReport
        // returns before printing ends, and the end debug line is logged from the thread.
        Thread printThread =  new Thread() {
            public void run() {
                if (finalPrintJob != null) {
                    // A false result from printDialog means the user cancelled, so nothing prints
                    // but the cleanup still runs.
                    if (finalPrintJob.printDialog()) {
                        try {
                            finalPrintJob.print();
                        } catch (PrinterException e) {
                            String msg = "Unable to print the codeplug report [" + finalFile.getAbsolutePath() + "].";
                            log.error(msg);
                            JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                                        msg,
                                                            "Error",
                                                            JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
                // Delete the file.
                if (!finalFile.delete()) {
                    log.error("Unable to remove temporary CP report file [" + finalFile.getAbsolutePath() + "].");
                }
                // Reopen the previously open window if any.
                if (finalRSSItemInfo != null) {
                    RssWindowHandler.getInstance().openConfigWindow(finalRSSItemInfo);
                }
                if (log.isDebugEnabled()) {
                    log.debug("end printCPReport");
                }
            }
        };
        printThread.start();
    }

    /**
     * Merges a wildcard table from a chosen codeplug file into the loaded one. This needs a loaded
     * codeplug that checkWildcard reports as wildcard enabled.
     */
    public void mergeWildcard() {
        if (log.isDebugEnabled()) {
            log.debug("begin mergeWildcard");
        }
        if (!isCPLoaded()) {
            String msg = "Unable to merge the wildcard table. No codeplug is loaded.";
            log.error(msg);
            JOptionPane.showMessageDialog(  RssMain.getInstance(),
                                            msg,
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
            return;
        }
        boolean isWildcardEnabled = false;
        try {
            // A NoCodeplugPresentException leaves isWildcardEnabled false, so the method ends at
            // the check below.
            isWildcardEnabled = DataHandler.getInstance().getCpController().checkWildcard();
        } catch (NoCodeplugPresentException e) {
            log.error("Unable to merge wildcard table.", e);
        }
        // This return comes before any window is closed and shows no dialog, only a log entry.
        if (!isWildcardEnabled) {
            log.error("The current codeplug is not wildcard enabled, unable to merge with anything.");
            return;
        }
        RSSItemInfo reopenRSSItemInfo = null;
        if (DataHandler.getInstance().getCurrentFormName() != null) {
            reopenRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
            //  Close the current form.
            if (!RssWindowHandler.getInstance().closeCurrentWindow()) {
                log.error("Unable to close the current configuration window.");
                return;
            }
        }

        // A fresh chooser is used instead of the shared one, so its filters and preview do not
        // change m_fileChooser; it opens in the chooser's default directory.
        RssJFileChooser chooser = new RssJFileChooser();
        // Add a preview panel to the open file dialog.
        CpPreview preview = new CpPreview(chooser);
        chooser.setAccessory(preview.getPanel());
        // Add a Property change listener to the open file dialog to preview the selected file.
        chooser.addPropertyChangeListener(preview);

        if(chooser.showOpenDialog(RssMain.getInstance()) == JFileChooser.APPROVE_OPTION) {
            String filenameAndPath = chooser.getSelectedFile().getAbsolutePath();
            log.info("Merging wildcard table with file : " + filenameAndPath);
            try {
                // The chosen file goes straight to the controller; every failure is only logged,
                // and the window is still reopened afterwards.
                DataHandler.getInstance().getCpController().mergeWildcard(chooser.getSelectedFile());
            } catch (FormBusyException e) {
                log.error("Unable to merge wildcard table.", e);
            } catch (RssCoreException e) {
                log.error("Unable to merge wildcard table.", e);
            } catch (NoCodeplugPresentException e) {
                log.error("Unable to merge wildcard table. No codeplug is present.");
            }
        }
        if (reopenRSSItemInfo != null) {
            RssWindowHandler.getInstance().openConfigWindow(reopenRSSItemInfo);
        }

        if (log.isDebugEnabled()) {
            log.debug("end mergeWildcard");
        }
    }

    /**
     * Shows the codeplug properties dialog between closing and reopening the current configuration
     * window. doArchiveSave calls it to let the user enter comments.
     */
    public void showProperties() {
        if (log.isDebugEnabled()) {
            log.debug("begin showProperties");
        }
        RSSItemInfo reopenRSSItemInfo = null;
        if (DataHandler.getInstance().getCurrentFormName() != null) {
            reopenRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
            //  Close the current form.
            if (!RssWindowHandler.getInstance().closeCurrentWindow()) {
                log.error("Unable to close the current configuration window.");
                return;
            }
        }
        // Show dialog window.
        new CpProperties().show();
        // Reopen the previously open window if any.
        if (reopenRSSItemInfo != null) {
            RssWindowHandler.getInstance().openConfigWindow(reopenRSSItemInfo);
        }
        if (log.isDebugEnabled()) {
            log.debug("end showProperties");
        }
    }

    /**
     * Offers the upgrade dialog only when the loaded codeplug is reported as obsolete; otherwise
     * it shows the up-to-date message.
     */
    public void showUpgradeCodeplug() {
        if (log.isDebugEnabled()) {
            log.debug("begin showUpgradeCodeplug");
        }
        RSSItemInfo reopenRSSItemInfo = null;
        if (DataHandler.getInstance().getCurrentFormName() != null) {
            reopenRSSItemInfo = RssWindowHandler.getInstance().getSelectedRSSItemInfo();
            //  Close the current form.
            if (!RssWindowHandler.getInstance().closeCurrentWindow()) {
                log.error("Unable to close the current configuration window.");
                return;
            }
        }
        // Show dialog window.
        CpUpgrade cpUpgrade = new CpUpgrade();

        // Display dialog only if loaded codeplug needs to be upgraded
        try
        {
            // isCurrentCpObsolete decides between the upgrade dialog and the information message.
            if (cpUpgrade.isCurrentCpObsolete())
            {
                cpUpgrade.show();
            }
            else
            {
                JOptionPane.showMessageDialog(  RssMain.getInstance(),
                        CP_IS_UP_TO_DATE,
                        CP_UPGRADE_TITLE,
                        JOptionPane.INFORMATION_MESSAGE);
            }

        }
        catch (Exception e)
        {
            // Any exception from the check or the dialog is turned into this generic error dialog,
            // and the window is still reopened below.
            JOptionPane.showMessageDialog( RssMain.getInstance(),
                    "An error occured while checking if the loaded codeplug can be upgraded.\nSee logs for more details",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
        
        // Reopen the previously open window if any.
        if (reopenRSSItemInfo != null) {
            RssWindowHandler.getInstance().openConfigWindow(reopenRSSItemInfo);
        }
        if (log.isDebugEnabled()) {
            log.debug("end showUpgradeCodeplug");
        }
    }

    /**
     * Shows the size dialog without closing or reopening any window, unlike the properties and
     * upgrade actions.
     */
    public void showCodeplugSize() {
        if (log.isDebugEnabled()) {
            log.debug("begin showCodeplugSize");
        }
        new CpSize().show();
        if (log.isDebugEnabled()) {
            log.debug("end showCodeplugSize");
        }
    }

    /**
     * Shows the about dialog; no codeplug or window state is involved.
     */
    public void showAbout() {
        if (log.isDebugEnabled()) {
            log.debug("begin showAbout");
        }
        new AboutDialog().show();
        if (log.isDebugEnabled()) {
            log.debug("end showAbout");
        }
    }

    /**
     * Each call flips the help mode and passes the new value to the window handler's cursor. For
     * example, false becomes true and the context-sensitive cursor switches on, and the next call
     * switches it off.
     */
    public void contextSensitiveHelp() {
        if (log.isDebugEnabled()) {
            log.debug("begin contextSensitiveHelp");
        }
        isInHelpMode = !isInHelpMode;
        RssWindowHandler.getInstance().setContextSensitiveCursor(isInHelpMode);
        if (log.isDebugEnabled()) {
            log.debug("end contextSensitiveHelp");
        }
    }

    private boolean isCPLoaded() {
        // Loaded state lives in RssWindowHandler; this class only reads it.
        return RssWindowHandler.getInstance().isCpLoaded();
    }

    public void setIsInHelpMode(boolean isInHelpMode) {
        // Sets the flag without changing the cursor, so the next contextSensitiveHelp call toggles
        // from this value.
        this.isInHelpMode = isInHelpMode;
    }

    public String getCpFileNameAndPath() {
        // Returns null when there is no archive path, for example after a device read or before
        // any open or save.
        return cpFileNameAndPath;
    }

    /**
     * Inner class that extends FileFilter for defining the allowed file types in a
     * file opening, saving dialog.
     */
    private static class RssFileFilter extends FileFilter {

        /**
         * The extension includes its leading dot and is matched case-insensitively against the end
         * of the file name.
         */
        private String fileExtension = null;
        private String fileDescription = null;

        /**
         * Public constructor
         * @param extension -> The extension of the allowed file types.
         * @param description -> The description of the allowed file types.
         */
        public RssFileFilter(String extension, String description) {
            this.fileExtension = extension;
            this.fileDescription = description;
        }

        /**
         * accepts or discards a certain type of file
         */
        public boolean accept(File file) {
            // Accept all directories
            if (file.isDirectory()) {
                // Directories are always accepted so the user can browse into them.
                return true;
            }
            // So filesnames that are longer...
            int extLength = fileExtension.length();
            // The name must be strictly longer than the extension, so a file named exactly ".cp"
            // is rejected. For example, "radio.CP" has 8 characters, more than 3, and its tail
            // ".CP" matches ".cp" ignoring case.
            if (file.getName().length() > extLength) {
                String tail = file.getName().substring(file.getName().length() - extLength);
                // you see if it has the same extension
                if (tail != null) {
                    if (tail.equalsIgnoreCase(fileExtension)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Public getter for getting the fileDescription
         */
        public String getDescription() {
            // This text is what the chooser lists for the filter.
            return fileDescription;
        }
    }
    
    /**
     * Open the selected codeplug in a swing worker thread and reopen the previously opened form if any when done.
     */
    private static class OpenCPSwingWorker extends RssSwingWorker {
        
        /**
         * Form name captured before the window closed; it is only tested for null to decide
         * whether the configuration window is reopened.
         */
        private String openedConfigWindow;
        private RSSItemInfo openedConfigWindowInfo;
        private File selectedFile;
        /**
         * Written by doNonUILogic and read by doUIUpdateLogic to pick what is restored.
         */
        private int loadResult;

        public OpenCPSwingWorker(   String openedConfigWindow, 
                                    RSSItemInfo openedConfigWindowInfo,
                                    File selectedFile) {

            // The main window is passed to the RssSwingWorker base constructor.
            super(RssMain.getInstance());

            this.openedConfigWindow = openedConfigWindow;
            this.openedConfigWindowInfo = openedConfigWindowInfo;
            this.selectedFile = selectedFile;
        }

        protected void doNonUILogic() {
            try {
                // A result of 0 is success; any other value leaves the archive path and the flags
                // below unchanged.
                loadResult = DataHandler.getInstance().getCpController().loadConfigurationFromFile(selectedFile);
                if (loadResult == 0) {
                    RssWindowHandler.getInstance().notifyNewCPLoaded();
                    RssWindowHandler.getInstance().cpLoaded(true);
                    // The path is stored on the shared instance only after a successful load, so a
                    // later Save writes back to this archive. CpProperties.m_isNewCP is also set
                    // to true.
                    OpHandler.getInstance().cpFileNameAndPath = selectedFile.getAbsolutePath();
                    CpProperties.m_isNewCP = true;
                }
            } catch (FormBusyException e) {
                log.error("Unable to load configuration from the selected file [" + selectedFile.getAbsolutePath() + "].", e);
                RssWindowHandler.getInstance().cpLoaded(false);
            }
        }

        protected void doUIUpdateLogic() {
            // A successful load came from a file, not the device, so the device flag is cleared
            // and the configuration window stays closed.
            if (loadResult == 0) {
                RssWindowHandler.getInstance().setHasReadFromDevice(false);
            } else if (loadResult == -8) {
                RssWindowHandler.getInstance().cpLoaded(true);
                if (openedConfigWindow != null) {
                    RssWindowHandler.getInstance().openConfigWindow(openedConfigWindowInfo);
                }
            } else if (DataStoreIf.getCodeplugAttributes() != null) {
                RssWindowHandler.getInstance().cpLoaded(true);
                if (openedConfigWindow != null) {
                    RssWindowHandler.getInstance().openConfigWindow(openedConfigWindowInfo);
                }
            } else {
                RssWindowHandler.getInstance().cpLoaded(false);
            }
            // Runs for every outcome so the GUI matches the loaded state.
            RssWindowHandler.getInstance().updateGUI();
        }
    }
}
