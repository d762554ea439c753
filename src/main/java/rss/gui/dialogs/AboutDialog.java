/*
 * Shows an about box with a logo, the organisation name from the RSS info, the GUI release string,
 * the codeplug version from the current archive attributes, a part-number label and a three-line
 * legal notice, all placed through the inherited addField. The constructor settles the codeplug
 * version first, because init reads it when it builds the label, and then hides the cancel button
 * and sets the title before calling init. Below the notice is a collapsible panel listing core,
 * GUI, build-date, Xerces, log4j and Java versions. The arrow button toggles that panel and
 * repacks the dialog, and OK just disposes it.
 */
package rss.gui.dialogs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;
import org.apache.xerces.impl.Version;

import rss.bridge.ArchiveAttributes;
import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;

/**
 * Relies on RssDialog for addField, setCancelVisible and the OK hook that okPressed overrides.
 */
public class AboutDialog extends RssDialog{
    //
    // Constant(s)
    //
    private final String TITLE = "About Radio Service Software";
    /**
     * Prefixes for the two version labels. Each is joined directly to its value, so "Version: "
     * with WINRSSVERSION gives "Version: R14.13.00".
     */
    private final String VERSION_STR = "Version: ";
    private final String CP_VERSION = "Codeplug Version: ";
    
    //Copyright text
    private final String WARNING_L1 = "Warning: This computer program is protected by copyright law and international treaties.";
    private final String WARNING_L2 = "Unauthorized reproduction or distribution of this program, or any part of it, may result in";
    private final String WARNING_L3 = "severe civil and criminal penalties, and will be prosecuted to the maximum extend of the law.";
    
    //The RSS GUI version
    private final String GUIVERSION = "20061012_01";
    
    //The build date
    private final String BUILDDATE = "20150603";
    
    //The GUI version to be displayed.
    public static final String WINRSSVERSION = "R14.13.00";
    
    //Logger
    private static Logger log = Logger.getLogger(AboutDialog.class);
    
    //
    // Instance variable(s)
    //
    private JLabel baseStationLogo;
    private JLabel productName;
    private JLabel rssVersion;
    private JLabel cpVersion;
    /**
     * Codeplug version text for the cpVersion label. After the constructor it is never null or
     * empty, because every failure path replaces it with "n/a".
     */
    private String cpVersionValue;
    
    //Version details fields
    private JPanel m_versionDetailsPanel = new JPanel();
    private final String VERSION_DETAILS_STR = "Version Details";
    /**
     * The caption starts with "<<" because the details panel starts hidden. switchVersionDetails
     * swaps it to ">>" while the panel is shown.
     */
    private JButton m_versionButton = new JButton("<< Version Details");
    
    
    
    //
    // Constructor(s)
    //
    /** Construct the dialog. */
    public AboutDialog(){
        // The main window is the owner, and init later centres the dialog on it.
        super(RssMain.getInstance());
        
        //Get the CP version
        ArchiveAttributes archiveAttributes = DataHandler.getInstance().getArchiveAttributes();
        
        // There are three fallbacks to "n/a": no archive attributes, a null displayed version, or
        // an empty string. A real value such as "R05.00" passes through unchanged.
        if(archiveAttributes != null){
            cpVersionValue = archiveAttributes.getDisplayedCodeplugVersion();
            if(log.isDebugEnabled()){
                log.debug("CP version : " + cpVersionValue);
            }
            if(cpVersionValue == null){
                cpVersionValue = "n/a";
                log.error("The codeplug version is null.");
            }
            else{
                // Only reached for a non-null value, so equals cannot be called on null here.
                if(cpVersionValue.equals("")){
                    cpVersionValue = "n/a";
                    log.error("The codeplug version is empty.");
                }
            }
        }
        else{
            // With no archive attributes this case is only logged when debug logging is enabled.
            cpVersionValue = "n/a";
            if(log.isDebugEnabled()){
                log.error("Unable to get the codeplug version.");
            }
        }

        // Don't show the cancel button
        setCancelVisible(false);
        
        // Set the title.
        setTitle(TITLE);
        
        // Must stay after the cpVersionValue block, because init reads that field when it builds
        // the codeplug version label.
        init();
    }
    

    //
    // Initialisation function(s)
    //
    /** Do the basic initialisation. */
    private void init() {

        //Set the logo icon
        URL ICON_URL = AboutDialog.class.getResource("/images/winrss_logo_32x32.png");
        
        //Add the RSS logo icon
        if(ICON_URL != null){
            ImageIcon icon = new ImageIcon(ICON_URL);
            // The logo label is the first field, and it spans the five text rows to its right.
            baseStationLogo = new JLabel(icon);
        }
        else{
            // An empty label still takes the logo's grid cell, so the text columns stay in the
            // same place when the image resource is missing.
            baseStationLogo = new JLabel("");
            log.error("Unable to find the logo [/images/winrss_logo_32x32.png].");
        }

        // The product title shows the organisation name from the RSS info rather than a fixed
        // string.
        productName = new JLabel(DataHandler.getInstance().getRssInfo().getRssOrganization());
        // deriveFont(style, size) keeps the label's font family and only makes it bold at 20
        // points. The version labels below use 15 points.
        Font addingFont = productName.getFont().deriveFont(Font.BOLD, 20.0f);
        productName.setFont(addingFont);

        // RSS version
        rssVersion = new JLabel(VERSION_STR+WINRSSVERSION);
        Font addingMoreFont = rssVersion.getFont().deriveFont(Font.BOLD, 15.0f);
        rssVersion.setFont(addingMoreFont);        
        
        //CP version
        cpVersion = new JLabel();
        cpVersion.setText(CP_VERSION+cpVersionValue);        
        Font addingEvenMoreFont = cpVersion.getFont().deriveFont(Font.BOLD, 15.0f);
        cpVersion.setFont(addingEvenMoreFont);        

        // Add the legal warning
        JLabel warningLine1 = new JLabel(WARNING_L1);
        JLabel warningLine2 = new JLabel(WARNING_L2);
        JLabel warningLine3 = new JLabel(WARNING_L3);
        // Warning subpanel
        JPanel warningSubPanel = new JPanel();
        // The notice lines sit in column 0, rows 0 to 2, anchored west. Only the first line gets
        // top padding and only the last gets bottom padding, so the three read as one block inside
        // the border.
        warningSubPanel.setLayout(new GridBagLayout());
        GridBagConstraints subGbc = new GridBagConstraints();
        subGbc.gridx = 0;
        subGbc.gridy = 0;
        subGbc.anchor = GridBagConstraints.WEST;
        subGbc.insets = new Insets(5,5,0,5);
        warningSubPanel.add(warningLine1, subGbc);
        subGbc.gridy++;
        subGbc.insets = new Insets(0,5,0,5);
        warningSubPanel.add(warningLine2, subGbc);
        subGbc.gridy++;
        subGbc.insets = new Insets(0,5,5,5);
        warningSubPanel.add(warningLine3, subGbc);
        // Add a border to the panel
        Border etched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        warningSubPanel.setBorder(etched);

        // Create the constraints for the fields added on the dialog.
        GridBagConstraints fieldPanelGbc = new GridBagConstraints();
        fieldPanelGbc.weightx = 0.0;
        fieldPanelGbc.weighty = 0.0;
        fieldPanelGbc.fill = GridBagConstraints.NONE;
        fieldPanelGbc.gridwidth = 1;
        // gridheight 5 lets the logo span the rows filled by the name, the version pair, the part
        // number, the notice and the details area.
        fieldPanelGbc.gridheight = 5;
        fieldPanelGbc.insets = new Insets(5,5,5,5);
        fieldPanelGbc.anchor = GridBagConstraints.NORTH;

        // Add the logo to the dialog
        addField( baseStationLogo, fieldPanelGbc );

        // Add the labels
        fieldPanelGbc.gridwidth = GridBagConstraints.REMAINDER;
        fieldPanelGbc.gridheight = 1;
        fieldPanelGbc.anchor = GridBagConstraints.WEST;
        addField( productName, fieldPanelGbc );
        fieldPanelGbc.gridwidth = 1;
        // The 50 pixel right inset separates the GUI version from the codeplug version that shares
        // its row. The inset is reset to 5 right after, so later fields are not affected.
        fieldPanelGbc.insets = new Insets(5,5,5,50);
        addField( rssVersion, fieldPanelGbc );
        fieldPanelGbc.gridwidth = GridBagConstraints.REMAINDER;
        fieldPanelGbc.insets = new Insets(5,5,5,5);
        addField( cpVersion, fieldPanelGbc);
        
        // Reuses the 15 point bold font derived for the codeplug version. Its constraints are
        // still REMAINDER, so it gets a row of its own.
        JLabel partN = new JLabel("Part Number: RVN5002");
        partN.setFont(addingEvenMoreFont);
        addField( partN, fieldPanelGbc);

        // The same mutated constraints object is passed again, so the notice also takes a full row
        // with 5 pixel insets.
        addField( warningSubPanel, fieldPanelGbc );

        //Version button
        m_versionButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
                // Every click flips the details panel, so a second click restores the hidden
                // state.
                switchVersionDetails();    
            }
        });
        
        //Version details subpanel
        JPanel versionDetailsButtonPanel = new JPanel();
        
        // Only the last field gets weightx 1 and fill BOTH, so the details area absorbs extra
        // dialog width while the fields above keep their preferred sizes.
        fieldPanelGbc.weightx = 1;
        fieldPanelGbc.fill = GridBagConstraints.BOTH;
        addField( versionDetailsButtonPanel, fieldPanelGbc);
        versionDetailsButtonPanel.setLayout(new GridBagLayout());
        
        // Get the values to display
        String coreVersion = DataHandler.getInstance().getRssInfo().getRssVersion();
        // The Xerces version comes from the library's own Version class, and the Java version
        // comes from the java.version system property.
        String xercesVersion = Version.getVersion();
        // Falls back to "N/A" when the log4j jar or its version attribute cannot be found.
        String log4jVersion = getLog4JVersion();
        String javaVersion = System.getProperty("java.version");
        
        // Fill the version details panel
        m_versionDetailsPanel.setLayout(new GridBagLayout());
        m_versionDetailsPanel.setBorder(etched);
        
        // gridy starts at GridBagConstraints.RELATIVE (-1), so the first increment gives row 0 and
        // the six labels land in rows 0 to 5 of one column.
        GridBagConstraints gridBagCon = new GridBagConstraints();
        gridBagCon.weightx = 1;
        gridBagCon.anchor = GridBagConstraints.WEST;
        gridBagCon.insets = new Insets(2,5,2,5);
        
        // Core version
        gridBagCon.gridy++;
        m_versionDetailsPanel.add(new JLabel("Core: " + coreVersion), gridBagCon);
        
        // GUI version
        gridBagCon.gridy++;
        m_versionDetailsPanel.add(new JLabel("GUI: " + GUIVERSION), gridBagCon);
        
        // Build date
        gridBagCon.gridy++;
        m_versionDetailsPanel.add(new JLabel("Build date: " + BUILDDATE), gridBagCon);
        
        // Xerces version
        gridBagCon.gridy++;
        m_versionDetailsPanel.add(new JLabel("Xerces library: " + xercesVersion), gridBagCon);
        
        // log4j version
        gridBagCon.gridy++;
        m_versionDetailsPanel.add(new JLabel("log4j library: " + log4jVersion), gridBagCon);
        
        // JAVA version
        gridBagCon.gridy++;
        m_versionDetailsPanel.add(new JLabel("Java version: " + javaVersion), gridBagCon);

        // Add the version details panel
        gridBagCon = new GridBagConstraints();
        gridBagCon.insets = new Insets(0,0,0,5);
        gridBagCon.gridheight = 1;
        gridBagCon.gridwidth = 1;
        // weightx 99 against the button's 1.0 gives the details panel almost all spare width,
        // about 99 of every 100 extra pixels.
        gridBagCon.weightx = 99.0;
        gridBagCon.weighty = 1;
        gridBagCon.fill = GridBagConstraints.BOTH;
        gridBagCon.anchor = GridBagConstraints.CENTER;
        versionDetailsButtonPanel.add(m_versionDetailsPanel, gridBagCon);
        // Hidden at start to match the "<<" caption. The grid cell is still reserved for when it
        // is shown.
        m_versionDetailsPanel.setVisible(false);
        
        GridBagConstraints gridBagConC = new GridBagConstraints();
        gridBagConC.anchor = GridBagConstraints.NORTHEAST;
        gridBagConC.weightx = 1.0;
        gridBagConC.weighty = 1.0;
        // Column 1 keeps the button to the right of the details panel, and NORTHEAST pins it to
        // the top corner when the panel grows taller.
        gridBagConC.gridx = 1;
        versionDetailsButtonPanel.add(m_versionButton, gridBagConC);

        // Pack the dialog
        pack();

        // Relative to main frame
        setLocationRelativeTo(RssMain.getInstance());
    }
    
    /**
     * Caption switcher
     *
     */
    private void switchVersionDetails(){
        // Visibility is the only state. The caption is derived from it, so the two always agree.
        if(this.m_versionDetailsPanel.isVisible()){
            this.m_versionDetailsPanel.setVisible(false);
            this.m_versionButton.setText("<< " + VERSION_DETAILS_STR);
        }
        else{
            this.m_versionDetailsPanel.setVisible(true);
            this.m_versionButton.setText(">> " + VERSION_DETAILS_STR);
        }
        
        // Repacking resizes the dialog to grow when the details appear and shrink when they hide.
        pack();
    }
    
    
    
    /**
     * Walks the class path for the first entry with "log4j" in its name and reads the version from
     * that jar's manifest. The result is "N/A" if no such entry is found or the jar cannot be
     * read.
     */
    private String getLog4JVersion(){
        String result = "N/A";
        
        try{
            // The class path is split on semicolons, so each token is one jar or directory path.
            final String fs = ";";
            String path = System.getProperty("java.class.path");
            String log4j = null;
            
            StringTokenizer st = new StringTokenizer(path, fs);
            String elt;
            while (st.hasMoreTokens()) {
                elt = st.nextToken();
                // The index must be greater than 0, so a path that begins with "log4j" does not
                // match.
                if (elt.indexOf("log4j")>0) {
                    log4j = elt;
                    break;
                }
            }
            
            if(log4j != null){
                JarFile jarfile = new JarFile(log4j);
                Manifest manifest = jarfile.getManifest();
                // getEntries returns the named per-entry sections of the manifest, not its main
                // attributes.
                Map<String, Attributes> entries = manifest.getEntries();
                Set<String> keys = entries.keySet();
                Iterator<String> keyIterator = keys.iterator();
                while(keyIterator.hasNext()){
                    String key = keyIterator.next();
                    Attributes attributesMap = entries.get(key);
                    // Attributes.keySet is typed as Set<Object>. Casting through the raw Set lets
                    // the keys be iterated as Attributes.Name.
                    Set<Attributes.Name> attKeys = (Set<Attributes.Name>) (Set) attributesMap.keySet();
                    Iterator<Attributes.Name> attIterator = attKeys.iterator();

                    while(attIterator.hasNext()){
                        Attributes.Name name = attIterator.next();
                        String nameStr = name.toString();
                        // Matches names such as "Implementation-Version", where "Version" appears
                        // after index 0.
                        if(nameStr.indexOf("Version")>0){
                            String attValue = attributesMap.getValue(name);                        
                            result = attValue;
                            // This break leaves only the attribute loop. The outer loop continues,
                            // so a later section that also has a version attribute replaces the
                            // result.
                            break;
                        }
                    }
                }
            }
            
        }
        catch(IOException ioe){
            // An unreadable jar is only logged at debug level, and "N/A" or any value found so far
            // is returned.
            log.debug("error when searching log4j version", ioe);
        }
        
        return result;   
    }

    
    
    //
    // User button pressed process
    //
    public void okPressed() {
        // No input to apply, so OK just closes the dialog.
        dispose();
    }
}
