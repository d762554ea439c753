/*
 * Shows and edits codeplug properties. File type, codeplug version and device header values are
 * read-only; last user, date and comments are editable. The constructor copies values from the
 * data handler's archive attributes. While the static m_isNewCP flag is true, it rereads user,
 * date and comments from the codeplug file on disk through the codeplug controller. init then
 * builds four titled panels from those strings and stacks them. okPressed validates the edits,
 * writes them into the same archive attributes object, passes it back to the data handler and
 * clears m_isNewCP, so later dialogs take the in-memory values.
 */
package rss.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

import rss.bridge.ArchiveAttributes;
import rss.bridge.CodeplugHeaderInformation;
import rss.controller.OpHandler;
import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;

/**
 * The codeplug properties' dialog.<br />
 * <br />
 * The displayed information are stored in the archive attributes of the current
 * codeplug. <br />
 */
public class CpProperties extends RssDialog {
    //
    // Constant(s)
    //
    private final String TITLE = "Properties";

    // Panel titles and labels.
    private final String GP_FILE = "File Information";
    /**
     * Captions for the file information panel. The GP_ strings are the titled-border headings of
     * the four panels.
     */
    private final String FILE_TYPE = "File Type";
    private final String VERSION = "Codeplug Version";

    /**
     * Captions for the device panel, whose values come from the codeplug header information.
     */
    private final String GP_DEVICE_ID = "Device ID and SW Versions";
    private final String DEVICE_ID = "Device ID";
    private final String IP_ADDRESS = "IP Address";
    private final String PHYSICAL_ADDRESS = "Physical Address";
    private final String APP = "APP";
    private final String BOOT1 = "Boot1";
    private final String BOOT2 = "Boot2";
    private final String WL = "WL";

    /**
     * Captions for the two editable modification fields checked by okPressed.
     */
    private final String GP_MODIF = "Modification Information";
    private final String DATE = "Date";
    private final String LAST_USER = "Last User";

    private final String GP_FILE_DESC = "File Description and Comments";

    // The maximum characters for the user name.
    private final int MAX_USER_CHAR = 30;

    // The maximum characters for the date.
    private final int MAX_DATE_CHAR = 8;

    // The maximum characters for the comments.
    private final int MAX_COMMENT_CHAR = 599;

    // The maximum number of lines for a comment.
    private final int MAX_COMMENT_LINE = 10;
    
    //
    // Static variable(s)
    //
    /*
     * While true, the last user, date and comments are read from the codeplug file.
     * Set to false once the properties have been validated.
     */
    public static boolean m_isNewCP = true;

    //
    // Instance variable(s)
    //

    // Logger
    private static Logger log = Logger.getLogger(CpProperties.class);

    /**
     * Each property has a caption label, a value component and the string it is built from. Every
     * string starts as "xx" and keeps that value when no archive attributes are available.
     */
    private JLabel fileTypeLabel;
    private JLabel fileTypeValue;
    private String fileTypeString = new String("xx");

    private JLabel versionLabel;
    private JLabel versionValue;
    private String versionString = new String("xx");

    private JLabel deviceIdLabel;
    private JLabel deviceIdValue;
    private String deviceIdString = new String("xx");

    private JLabel ipAddressLabel;
    private JLabel ipAddressValue;
    private String ipAddressString = new String("xx");

    private JLabel physicalAddressLabel;
    private JLabel physicalAddressValue;
    private String physicalAddressString = new String("xx");

    private JLabel appLabel;
    private JLabel appValue;
    private String appString = new String("xx");

    private JLabel boot1Label;
    private JLabel boot1Value;
    private String boot1String = new String("xx");

    private JLabel boot2Label;
    private JLabel boot2Value;
    private String boot2String = new String("xx");

    private JLabel wlLabel;
    private JLabel wlValue;
    private String wlString = new String("xx");

    private JLabel lastUserLabel;
    private JTextField lastUserField;
    private String lastUserString = new String("xx");

    private JLabel dateLabel;
    private JTextField dateField;
    private String dateString = new String("xx");

    /**
     * The comments text area is scrolled and validated for both character and line count.
     */
    private JTextArea commentsField;
    private String commentsString = new String("xx");

    // Archive attributes
    private ArchiveAttributes archiveAttributes = null;

    // Data handler
    private DataHandler dataHandler = DataHandler.getInstance();

    //
    // Constructor(s)
    //

    /**
     * Construct the dialog.<br />
     */
    public CpProperties() {
        // The main window is the owner, and init centres the dialog on it.
        super(RssMain.getInstance());

        // Set the attributes.
        archiveAttributes = dataHandler.getArchiveAttributes();

        // Without archive attributes every string keeps its "xx" default, and okPressed later logs
        // rather than saves.
        if (archiveAttributes == null) {
            log.error("Unable to get the codeplug properties."
                    + " All displayed values will be set up to [" + "xx]."); 
        } else {
            // Fill in the data.
            fileTypeString = archiveAttributes.getFileType();
            versionString = archiveAttributes.getDisplayedCodeplugVersion();
            lastUserString = archiveAttributes.getLastUser();
            dateString = archiveAttributes.getDate();
            commentsString = archiveAttributes.getComment();

            // Load the last user, date, comments from the codeplug file.
            String codeplugFileNameAndPath = (OpHandler.getInstance()).getCpFileNameAndPath();
            // Without a saved file path the in-memory user, date and comments are used.
            if (codeplugFileNameAndPath != null) {
                // If it is a new codeplug, we get the archive last user, date, comments.
                if(m_isNewCP){
                    File cpFile = new File(codeplugFileNameAndPath);
                    String codeplugFileName = cpFile.getName();
                    String absolutePath = cpFile.getAbsolutePath();
                    // Cutting the file name off the absolute path leaves the directory with its
                    // trailing separator. For example, "/data/cp/site.cp" gives the name "site.cp"
                    // and the path "/data/cp/".
                    String path = absolutePath.substring(0, absolutePath.length() - codeplugFileName.length());
                    // The file is read again here so the editable values shown match the archive
                    // on disk rather than any in-memory copy.
                    ArchiveAttributes newArchiveAttributes = DataHandler.getInstance().getCpController().readArchiveAttributes(codeplugFileName, path);
                    if (newArchiveAttributes != null) {
                        commentsString = newArchiveAttributes.getComment();    
                        lastUserString = newArchiveAttributes.getLastUser();    
                        dateString = newArchiveAttributes.getDate();    
                    }
                    else {
                        // If the file's attributes cannot be read, the in-memory values are shown
                        // instead and a warning is logged.
                        log.warn("Some properties of the codeplug [" + codeplugFileNameAndPath
                                + "] might not be displayed properly."); 
                        commentsString = archiveAttributes.getComment();
                        lastUserString = archiveAttributes.getLastUser();
                        dateString = archiveAttributes.getDate();
                    }
                }
                else{
                    // After a validated edit the in-memory attributes hold the user's latest
                    // values, so they are preferred over the file.
                    commentsString = archiveAttributes.getComment();
                    lastUserString = archiveAttributes.getLastUser();
                    dateString = archiveAttributes.getDate();
                }
            }
            else{
                log
                .warn("No codeplug file name has been saved. Some properties of the loaded codeplug might not be displayed properly."); 
                commentsString = archiveAttributes.getComment();
                lastUserString = archiveAttributes.getLastUser();
                dateString = archiveAttributes.getDate();
            }

            // Device header values are read only when archive attributes exist. Otherwise they
            // stay "xx".
            CodeplugHeaderInformation cpHeader = archiveAttributes.getCodeplugHeaderInformation();
            deviceIdString = cpHeader.getDeviceId();
            ipAddressString = cpHeader.getIpAddress();
            physicalAddressString = cpHeader.getPhysicalAddress();
            appString = cpHeader.getApplication();
            boot1String = cpHeader.getBoot1();
            boot2String = cpHeader.getBoot2();
            wlString = cpHeader.getWireline();
        }

        // Set the title.
        setTitle(TITLE);

        // init must follow the reading above, because every label and field is built from these
        // strings.
        init();
    }

    //
    // Initialisation function(s)
    //

    /**
     * Do the basic initialisation.<br />
     */
    private void init() {
        // Create the titled border.
        Border etched = BorderFactory
                .createEtchedBorder(EtchedBorder.LOWERED);

        // File information
        JPanel fileInformationPanel = new JPanel();
        // Each panel gets its own GridBagLayout and a titled etched border, and all four share one
        // border object.
        GridBagLayout fileInformationLayout = new GridBagLayout();
        fileInformationPanel.setBorder(BorderFactory.createTitledBorder(
                etched, GP_FILE));
        fileInformationPanel.setLayout(fileInformationLayout);

        // File type
        fileTypeLabel = new JLabel(FILE_TYPE);
        // Value labels show the strings as plain text, so the read-only values cannot be edited
        // here.
        fileTypeValue = new JLabel(fileTypeString);

        versionLabel = new JLabel(VERSION);
        versionValue = new JLabel(versionString);

        // Add the components.
        fileInformationLayout.addLayoutComponent(fileTypeLabel,
                getBasicCst());
        // The constraints are registered on the layout before the plain add. add passes no
        // constraints, so the registered ones are kept.
        fileInformationPanel.add(fileTypeLabel);
        fileInformationLayout.addLayoutComponent(fileTypeValue,
                getEndOfLineCst());
        fileInformationPanel.add(fileTypeValue);

        fileInformationLayout.addLayoutComponent(versionLabel, getBasicCst());
        fileInformationPanel.add(versionLabel);
        fileInformationLayout.addLayoutComponent(versionValue,
                getEndOfLineCst());
        fileInformationPanel.add(versionValue);

        // Device information
        JPanel deviceIdentityPanel = new JPanel();
        GridBagLayout deviceIdentityLayout = new GridBagLayout();
        deviceIdentityPanel.setBorder(BorderFactory.createTitledBorder(
                etched, GP_DEVICE_ID));
        deviceIdentityPanel.setLayout(deviceIdentityLayout);

        // Device id
        deviceIdLabel = new JLabel(DEVICE_ID);
        deviceIdValue = new JLabel(deviceIdString);

        ipAddressLabel = new JLabel(IP_ADDRESS);
        ipAddressValue = new JLabel(ipAddressString);

        physicalAddressLabel = new JLabel(PHYSICAL_ADDRESS);
        // With gridheight 2 below, the label and value each span two rows. Top alignment keeps
        // their text at the top of that taller cell instead of centring it.
        physicalAddressLabel.setVerticalAlignment(SwingConstants.TOP);
        physicalAddressValue = new JLabel(physicalAddressString);
        physicalAddressValue.setVerticalAlignment(SwingConstants.TOP);

        appLabel = new JLabel(APP);
        appValue = new JLabel(appString);

        boot1Label = new JLabel(BOOT1);
        boot1Value = new JLabel(boot1String);

        boot2Label = new JLabel(BOOT2);
        boot2Value = new JLabel(boot2String);

        wlLabel = new JLabel(WL);
        wlValue = new JLabel(wlString);

        // Add the components.
        deviceIdentityLayout.addLayoutComponent(deviceIdLabel,
                getBasicCst());
        deviceIdentityPanel.add(deviceIdLabel);
        deviceIdentityLayout.addLayoutComponent(deviceIdValue,
                getBasicCst());
        deviceIdentityPanel.add(deviceIdValue);

        deviceIdentityLayout.addLayoutComponent(appLabel, getBasicCst());
        deviceIdentityPanel.add(appLabel);
        deviceIdentityLayout.addLayoutComponent(appValue,
                getEndOfLineCst());
        deviceIdentityPanel.add(appValue);

        deviceIdentityLayout.addLayoutComponent(ipAddressLabel,
                getBasicCst());
        deviceIdentityPanel.add(ipAddressLabel);
        deviceIdentityLayout.addLayoutComponent(ipAddressValue,
                getBasicCst());
        deviceIdentityPanel.add(ipAddressValue);

        deviceIdentityLayout.addLayoutComponent(boot1Label, getBasicCst());
        deviceIdentityPanel.add(boot1Label);
        deviceIdentityLayout.addLayoutComponent(boot1Value,
                getEndOfLineCst());
        deviceIdentityPanel.add(boot1Value);

        GridBagConstraints cst = getBasicCst();
        // A separate constraints copy is used so the two-row height applies only to the
        // physical-address pair.
        cst.gridheight = 2;
        deviceIdentityLayout.addLayoutComponent(physicalAddressLabel, cst);
        deviceIdentityPanel.add(physicalAddressLabel);
        deviceIdentityLayout.addLayoutComponent(physicalAddressValue, cst);
        deviceIdentityPanel.add(physicalAddressValue);

        deviceIdentityLayout.addLayoutComponent(boot2Label, getBasicCst());
        deviceIdentityPanel.add(boot2Label);
        deviceIdentityLayout.addLayoutComponent(boot2Value,
                getEndOfLineCst());
        deviceIdentityPanel.add(boot2Value);

        deviceIdentityLayout.addLayoutComponent(wlLabel, getBasicCst());
        deviceIdentityPanel.add(wlLabel);
        deviceIdentityLayout.addLayoutComponent(wlValue, getEndOfLineCst());
        deviceIdentityPanel.add(wlValue);

        // Modification information
        JPanel modificationPanel = new JPanel();
        GridBagLayout modificationLayout = new GridBagLayout();
        modificationPanel.setBorder(BorderFactory.createTitledBorder(etched,
                GP_MODIF));
        modificationPanel.setLayout(modificationLayout);

        // The last user
        lastUserLabel = new JLabel(LAST_USER);
        lastUserField = new JTextField(lastUserString);
        // Preferred sizes set the field widths, 100 pixels for the user and 300 for the date. They
        // do not limit how much text can be typed; okPressed enforces the limits.
        lastUserField.setPreferredSize(new Dimension(100, 20));

        // The date
        dateLabel = new JLabel(DATE);
        dateField = new JTextField(dateString);
        dateField.setPreferredSize(new Dimension(300, 20));

        // Add the components.
        modificationLayout.addLayoutComponent(lastUserLabel, getBasicCst());
        modificationPanel.add(lastUserLabel);
        modificationLayout.addLayoutComponent(lastUserField,
                getEndOfLineCst());
        modificationPanel.add(lastUserField);

        modificationLayout.addLayoutComponent(dateLabel, getBasicCst());
        modificationPanel.add(dateLabel);
        modificationLayout.addLayoutComponent(dateField, getEndOfLineCst());
        modificationPanel.add(dateField);

        // The description and comments
        JPanel descriptionAndCommentsPanel = new JPanel();
        GridBagLayout descriptionAndCommentsLayout = new GridBagLayout();
        descriptionAndCommentsPanel.setBorder(BorderFactory
                .createTitledBorder(etched, GP_FILE_DESC));
        descriptionAndCommentsPanel
        .setLayout(descriptionAndCommentsLayout);

        // The area starts with the current comments. Line breaks typed here count towards the
        // ten-line limit.
        commentsField = new JTextArea(commentsString);

        JScrollPane scroll = new JScrollPane(commentsField);
        // The scroll pane is 300 by 100 pixels, so longer comments scroll instead of growing the
        // dialog.
        scroll.setPreferredSize(new Dimension(300, 100));

        descriptionAndCommentsLayout.addLayoutComponent(scroll,
                getEndOfLineCst());
        descriptionAndCommentsPanel.add(scroll);

        // Add the panels to the dialog.
        addField(fileInformationPanel, getEndOfLineCst());
        addField(deviceIdentityPanel, getEndOfLineCst());
        addField(modificationPanel, getEndOfLineCst());
        addField(descriptionAndCommentsPanel, getEndOfLineCst());

        // Pack the dialog.
        pack();

        // Relative to main frame
        setLocationRelativeTo(RssMain.getInstance());
    }

    //
    // User button pressed process
    //

    /**
     * Method called when user has pressed the OK button.<br />
     */
    public void okPressed() {

        // Reused below as the count of newline characters in the comment.
        int nbChar;
        // Check for the user name.
        if (lastUserField.getText().length() > MAX_USER_CHAR) {
            // If the user name is too long.
            String message = "The Last user name cannot exceed " + MAX_USER_CHAR
            + " characters. Please modify it.";

            // Display the error message.
            JOptionPane.showMessageDialog(RssMain.getInstance(), message,
                    "Validation error", JOptionPane.ERROR_MESSAGE);

            // Set the default focus.
            lastUserField.requestFocusInWindow();

            return;
        }

        // Check for the date.
        boolean validDate = false;
        String dateStr = dateField.getText();
        // Only exactly 8 characters can pass, which matches the length of the MM/dd/yy pattern,
        // such as "06/03/15".
        if (dateStr.length() == MAX_DATE_CHAR) {
            // Create a date format.
            try {
                // SimpleDateFormat is lenient by default, so the parsed date is formatted again
                // and compared. "13/01/20" parses as January 2021 and formats as "01/01/21", so it
                // fails the comparison.
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy");

                // A parse failure returns null. Formatting null throws, and the catch below leaves
                // validDate false.
                String test = df.format(df.parse(dateStr, new ParsePosition(0)));

                // If it is the same.
                if (test.equals(dateStr)) {
                    validDate = true;
                }
            } catch (RuntimeException e) {
            }
        }

        // If it is not a valid date.
        if (!validDate) {
            // Covers wrong length, unparsable text and round-trip mismatches. Unlike the other
            // checks, it does not move focus.
            String message = dateField.getText()
            + " is not valid as a date.\n"
            + "The date must be in the format MM/DD/YY. "
            + "Please modify it.";

            // Display the error message.
            JOptionPane.showMessageDialog(RssMain.getInstance(), message,
                    "Validation error", JOptionPane.ERROR_MESSAGE);

            return;
        }

        // More than 599 characters is rejected, and focus returns to the comments.
        if (commentsField.getText().length() > MAX_COMMENT_CHAR) {
            // If the comment is too long.
            String message = "The comment cannot exceed "
                + MAX_COMMENT_CHAR
                + " characters. Please modify it.";

            // Display the error message.
            JOptionPane.showMessageDialog(RssMain.getInstance(), message,
                    "Validation error", JOptionPane.ERROR_MESSAGE);

            // Set the default focus.
            commentsField.requestFocusInWindow();
            return;
        }

        // Count the number of lines for the comment.
        nbChar = 0;
        // Only '\n' characters are counted. Ten line breaks, which make eleven lines of text,
        // pass; eleven breaks fail.
        for (int i = 0; i < commentsField.getText().length(); i++) {
            // If it is the end of the line.
            if (commentsField.getText().charAt(i) == '\n') {
                nbChar++;
            }
        }

        if (nbChar > MAX_COMMENT_LINE) {
            // If there are too many lines in the comment.
            String message = "The comment cannot have more than "
                + MAX_COMMENT_LINE
                + " lines. Please modify it.";

            // Display the error message.
            JOptionPane.showMessageDialog(RssMain.getInstance(), message,
                    "Validation error", JOptionPane.ERROR_MESSAGE);

            // Every failed check returns before anything is saved, so the dialog stays open and
            // the archive attributes are unchanged.
            return;
        }

        // Reset to false because the properties were modified
        m_isNewCP = false;
        
        // Everything appears to be fine.
        if (archiveAttributes != null) {
            // Reached only after every check passes. The flag has just been cleared, so the next
            // dialog shows these edited values instead of rereading the file.
            archiveAttributes.setLastUser(lastUserField.getText());
            archiveAttributes.setDate(dateField.getText());
            archiveAttributes.setComment(commentsField.getText());
            
            // The edited attributes object is passed back to the data handler.
            dataHandler.setArchiveAttributes(archiveAttributes);
            
        } else {
            // The flag is still cleared and the dialog still closes, but the edits are not stored.
            log.error("Unable to set the codeplug properties.");
        }

        // Closes the dialog only after validation has passed.
        dispose();
    }
}
