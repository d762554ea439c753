package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import rss.audit.Audit;
import rss.controller.RssWindowHandler;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.util.CodeplugUtilities;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/**
 * Screen showing the software versions and part numbers of the comparator's
 * control card and wireline boards.
 * 
 * Rules to follow: 
 *   buildScreenMethod must be called after instantiation
 *
 */
public class ComparatorSoftwareVersion
    extends JPanel
    implements RssConstants, RssErrorCodes, DeviceErrorCodes
{  
  /** Wireline table column indexes */
  private static final int WL_BOOT_VERSION_COLUM_IDX = 1;
  
  private static final int WL_VERSION_COLUM_IDX      = 2;
  
  private static final int WL_BOOT_PART_NB_COLUM_IDX = 3;
  
  private static final int WL_PART_NB_COLUM_IDX      = 4;
  
  /**
   * Number of wireline rows. It must match the wrap limit in getWirelineCardNb and the rows filled
   * in initialize.
   */
  private final int ROW_COUNT = 8;
    
  private JDialog        m_window = null;
  
  private JLabel m_softwareVersionCard1   = new JLabel();
  
  private JLabel m_softwareVersionBoot1   = new JLabel();
  
  private JLabel m_softwareVersionBoot2   = new JLabel();
  
  private JLabel m_softwarePartNbCard1    = new JLabel();
  
  private JLabel m_softwarePartNbBoot1    = new JLabel();
  
  private JLabel m_softwarePartNbBoot2    = new JLabel();
  
  private JLabel m_backPlaneID            = new JLabel();
  
  private JLabel m_cpVersion              = new JLabel(); 
  
  private static final String[] COLUMN_NAMES = {"WL Board",
                                                "Boot SW Version", 
                                                "Wireline SW Version", 
                                                "Boot SW Part Number", 
                                                "Wireline SW Part Number"};
   
  /**
   * The model is created with eight empty rows; initialize fills them, and the update methods
   * write into them by row index.
   */
  private DefaultTableModel m_wlTableModel  = new NotEditableTableModel(this, COLUMN_NAMES, ROW_COUNT);

  private ErrorPopup m_errorPopup = new ErrorPopup(); 
  
  private final static String FILE  = "ComparatorSoftwareVersion";
  
  private int m_wlNumberID = 0;
  
  private String m_ccNumber = "N/A";  
  
  private javax.swing.JLabel m_ccardTitleLabel;
  
  private boolean m_isOlderSystem = false;
  
  private boolean m_isSystemValid = false;
  
   /**
    * Constructor.
    * 
    * Rules to follow: 
    *   - buildScreenMethod must be invoked after instantiation
    */
    public ComparatorSoftwareVersion()
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");        
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");      
    }
    
    /**
     * Builds the GUI.
     *
     * @param p_screenPopupParent The JDialog parent used to display any popup messages.
     * @param p_statusBarListener The status bar listener of the main window.
     */
    public void buildScreen(JDialog p_screenPopupParent, 
                            RssStatusBarListener p_statusBarListener)
    {             
      JPanel ccardPanel = new JPanel();
      
      JLabel ccTitleLabel = new JLabel("Control Card");
      
      JLabel swVersionCcCard        = new JLabel("Software Version");
      JLabel swPartNbCc             = new JLabel("SW Part Number");     
      JLabel backPlaneID            = new JLabel ("BackPlane ID:");
      JLabel cpVersion              = new JLabel ("CP Version:");
      
      ccTitleLabel.setFont(ccTitleLabel.getFont().deriveFont(Font.BOLD));  
      swVersionCcCard.setFont(swVersionCcCard.getFont().deriveFont(Font.BOLD));  
      swPartNbCc.setFont(swPartNbCc.getFont().deriveFont(Font.BOLD));   
      backPlaneID.setFont(backPlaneID.getFont().deriveFont(Font.BOLD)); 
      cpVersion.setFont(cpVersion.getFont().deriveFont(Font.BOLD)); 
            
      m_ccardTitleLabel = new JLabel("AC 1");      
      m_ccardTitleLabel.setToolTipText("Current Control Card number");
      
      JLabel boot1                  = new JLabel("Boot1");
      JLabel boot2                  = new JLabel("Boot2");
            
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                  "Enter buildScreen method" + 
                  "g_window" + p_screenPopupParent +
                  "g_statusBarListener" + p_statusBarListener);
      
      m_window = p_screenPopupParent;
      
      // Structure control card panel
      ccardPanel.setLayout(new GridLayout(7, 3, 10, 10));
      
      ccardPanel.add(ccTitleLabel);
      ccardPanel.add(swVersionCcCard);
      ccardPanel.add(swPartNbCc);      
      
      ccardPanel.add(m_ccardTitleLabel); 
      
      ccardPanel.add(m_softwareVersionCard1);
      ccardPanel.add(m_softwarePartNbCard1);
             
      ccardPanel.add(boot1);
      ccardPanel.add(m_softwareVersionBoot1);
      ccardPanel.add(m_softwarePartNbBoot1);
      
      ccardPanel.add(boot2);      
      ccardPanel.add(m_softwareVersionBoot2);
      ccardPanel.add(m_softwarePartNbBoot2);
      
      // add one row skip:
      ccardPanel.add( new JLabel() );
      ccardPanel.add( new JLabel() );
      ccardPanel.add( new JLabel() );
      
      ccardPanel.add(backPlaneID);
      ccardPanel.add(m_backPlaneID);
      // An empty third cell keeps the next label at the start of its own row.
      ccardPanel.add( new JLabel() );
      
      ccardPanel.add(cpVersion);
      ccardPanel.add(m_cpVersion);
      ccardPanel.add( new JLabel() );      
      
      //Structure the Wireline card panel      
      FontMetrics fm = RssMain.getInstance().getGraphics().getFontMetrics();
           
      JTable table = new JTable(m_wlTableModel);
      
      // now configure table ( by default autoresize mode is set on)
      table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF);
      table.getTableHeader().setReorderingAllowed(false);
      table.setMinimumSize( table.getPreferredSize());

      // update column size: restrict column min size, max size to Column name plus a margin.
      TableColumnModel tmc = table.getColumnModel();      
      for(int colIndex = 0; colIndex < COLUMN_NAMES.length; colIndex++)
      {
        TableColumn aColumn = tmc.getColumn(colIndex);
        // Each column gets min and max equal to the width of its title plus the text "10",
        // measured in the main window font; this fixes every column at a width that fits its
        // header.
        aColumn.setMinWidth(fm.stringWidth(COLUMN_NAMES[colIndex] + "10") );
        aColumn.setMaxWidth(fm.stringWidth(COLUMN_NAMES[colIndex] + "10") );
      }
      
      table.setToolTipText("Displays the Software Version and software Part Number for every wireline board on the comparator");
      
      JScrollPane scrollPane = new JScrollPane( table);
      
      // Both scroll bars are disabled, so the pane size below must be large enough to show all
      // eight rows and every column.
      scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
      scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
 
      // now update scrollPane size:
      Dimension originalDim = table.getPreferredSize();
      // The table's preferred size covers only the rows; the extra 22 pixels leave room for the
      // column header inside the scroll pane.
      originalDim.height += 22;      
      scrollPane.setPreferredSize( originalDim);
      
      JPanel wlCardPanel = new JPanel();
      wlCardPanel.add( scrollPane);
      
      JPanel swVersionPanel = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      swVersionPanel.setLayout(gridbag);
    
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      // The bottom inset separates the control card block from the wireline table.
      gbc.insets = new Insets(0, 0, 15, 0);      
      
      swVersionPanel.add(ccardPanel, gbc);
      
      // move to next row:
      gbc.gridy = 1;
      swVersionPanel.add(wlCardPanel, gbc);
      
      this.add(swVersionPanel, BorderLayout.CENTER);      

      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");      
    }

    /**
     * Initializes UI elements of the screen and IO Data    
     */
    public void initialize()
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter initialize()");      

      // Resets the board counter, so the next getWirelineCardNb call returns board 1.
      m_wlNumberID = 0;
      
      m_softwareVersionCard1.setText("");
      m_softwareVersionCard1.setToolTipText("Control Card Software Version");     
      
      m_softwareVersionBoot1.setText("");
      m_softwareVersionBoot1.setToolTipText("Software Version for Boot 1");
      
      m_softwareVersionBoot2.setText("");
      m_softwareVersionBoot2.setToolTipText("Software Version for Boot 2");
      
      m_softwarePartNbCard1.setText("");
      m_softwarePartNbCard1.setToolTipText("Control Card Part Number");
      
      m_softwarePartNbBoot1.setText("");
      m_softwarePartNbBoot1.setToolTipText("Part Number for Boot 1");
      
      m_softwarePartNbBoot2.setText("");
      m_softwarePartNbBoot2.setToolTipText("Part Number for Boot 2");
      
      m_backPlaneID.setText("");
      m_backPlaneID.setToolTipText("Backplane ID value");
                  
      m_cpVersion.setText("");
      m_cpVersion.setToolTipText("Comparator Codeplug Version");      
      
      // The card number is cleared here, so the title label keeps its previous "AC" text until
      // setControlCardIDNumber runs again.
      m_ccNumber = "";
      
      // The screen starts out valid and not older; updateHardwareVersion and
      // updateSoftwareVersionCCard may change this later.
      m_isSystemValid = true;
      
      m_isOlderSystem = false;
                  
      // Eight rows to match ROW_COUNT and five columns to match COLUMN_NAMES; column 0 holds the
      // board label and the rest are cleared for new reads.
      String [][] cellData = {
                              {"001", "", "", "", ""},
                              {"002", "", "", "", ""},
                              {"003", "", "", "", ""},
                              {"004", "", "", "", ""},
                              {"005", "", "", "", ""},
                              {"006", "", "", "", ""},
                              {"007", "", "", "", ""},
                              {"008", "", "", "", ""}
                            };      
      
      java.lang.Object data;
      
      for(int firstIdx=0; firstIdx < cellData.length; firstIdx++)
      {
        for(int secondIdx=0; secondIdx < cellData[firstIdx].length; secondIdx++)
        {
          data = cellData[firstIdx][secondIdx];
          m_wlTableModel.setValueAt(data, firstIdx, secondIdx);
        }
      }
    
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit initialize()");      
    }    
    
    /**
     * Gets the Control card number.
     * 
     * @return An array of objects containing the target.
     */
    public Object[] getControlCardNb()
    {
      // Returns "" after initialize until setControlCardIDNumber succeeds, or "N/A" before
      // initialize or after that call fails.
      return new Object[] {m_ccNumber};
    }
    
    /**
     * Gets the next Wireline card number, wrapping around after board 8.
     * 
     * @return An array of objects containing the target.
     */
    public Object[] getWirelineCardNb()
    {
      // The counter runs 1 to 8 and then wraps, so the 9th call resets it to 0 and returns "1"
      // again, one number for each of the rows filled in initialize.
      if ( m_wlNumberID >= ROW_COUNT)
      {
        m_wlNumberID = 0;
      }
      
      m_wlNumberID++;
      
      // The first element is the control card number, so setControlCardIDNumber should succeed
      // before wireline boards are requested; otherwise it is "" after initialize, or "N/A" before
      // it.
      return new Object[] {m_ccNumber, "" + m_wlNumberID};
    }
    
    
    /**
     * Updates the GUI hardware Version
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_hardwareVersion String containing hardware version     
     */
    public boolean updateHardwareVersion(int p_error, 
                                         String p_hardwareVersion)
    {
      String errorMsg ="The device you are connected to is incompatible with the"
                      + " codeplug version that is loaded. The screen will close.";
      
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateHardwareVersion " +
                    "g_error" + p_error +
                    "g_hardwareVers" + p_hardwareVersion);
            
      if ( p_error != 0)
      {
        // Only the listed codes are accepted as a valid outcome. Any other code hides the screen
        // and marks the system invalid, so the method returns false.
        switch ( p_error)
        {
          // These errors still leave the system valid
          case -196414:                // Fall-through
          case -196417:                // Fall-through
          case -196412:                // Fall-through
          case -196475:
          {
            m_isSystemValid = true; 
            break;            
          }
          default:
          {
            m_cpVersion.setText("Not available");
            popupError(p_error);
            m_window.setVisible(false);
            m_isSystemValid = false;
            break;    
          }
        }
      }
      else if (( p_hardwareVersion.equals( "OMNITAC")) 
               || ( p_hardwareVersion.equals( "ASTROTAC")))
      {
        m_isSystemValid = true;
      }
      else
      {
        // Inform the user that the codeplug version is wrong.
        m_errorPopup.display(errorMsg);
        
        // Hide this screen.
        m_window.setVisible(false);
        
        // The flag is cleared before the service window is asked to close, so a caller reading
        // isSystemValid afterwards sees false.
        m_isSystemValid = false;
        
        // Now notify RSS to close the service window.
        RssWindowHandler.getInstance().closeServiceWindow();
      }
          
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateHardwareVersion");
      
      return m_isSystemValid;
    }
    
    /**
     * Sets the control card number shown as "AC <n>" and passed on by the card number getters. On
     * any error it falls back to "N/A", hides the screen and marks the system invalid; it returns
     * false in that case.
     */
    public boolean setControlCardIDNumber(int p_error, 
                                          String p_ccNumber)
    {
      // m_window is set only in buildScreen, so this path, like the other hiding paths, needs
      // buildScreen to have run first.
      if ( p_error != 0)
      {
        m_ccNumber = "N/A";
        
        m_errorPopup.display("Feature Not Supported");
        
        // Hide this screen.
        m_window.setVisible(false);
        
        m_isSystemValid = false;        
        
        return false;
      }
      
      m_ccNumber = p_ccNumber;
      
      m_ccardTitleLabel.setText("AC " + m_ccNumber);
      
      return true;
    }
        
    /**
     * This method returns true if software versions of 
     * older generation systems are detected. 
     * 
     * @return true if software versions of older generation systems are detected.
     */
    public boolean isOlderSystem()
    {
      // An invalid system is reported as an older system too, so callers that only check
      // isOlderSystem still skip newer-generation reads.
      if ( isSystemValid() == false)
      {
        return true;
      }
      
      return m_isOlderSystem; 
    }
    
    public boolean isSystemValid()
    {      
      return m_isSystemValid;
    }
    
    
    /**
     * Updates the GUI with Control Card Software version data
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwareVers String containing control card software version
     */
    public void updateSoftwareVersionCCard(int p_error, 
                                             String p_softwareVers)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateSoftwareVersionCard1 " +
                    "g_error" + p_error +
                    "g_softwareVers" + p_softwareVers);
      
      // A failed read does not mark the label at once. The first error only sets m_isOlderSystem,
      // and the text stays empty; "Not available" appears only from the second failed call onward.
      if ( p_error != 0)
      {
        // If we reach here once, it means we are looking at an older generation device.
        if ( m_isOlderSystem == true)
        {
          m_softwareVersionCard1.setText("Not available");
        }
        // Once set, the flag stays true until initialize clears it, and isOlderSystem reports it.
        m_isOlderSystem = true;
      }
      else
      {
        m_softwareVersionCard1.setText(p_softwareVers);      
      }      
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateSoftwareVersionCard1");
    }
    
    
    /**
     * Updates the GUI with Boot part SW version CC
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwareVers String containing software version
     */
    public void updateSoftwareVersionBoot1(int p_error, 
                                           String p_softwareVers)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateSoftwareVersionBoot1 " +
                    "g_error" + p_error +
                    "g_softwareVers" + p_softwareVers);
      
      if ( p_error != 0)
      {
        m_softwareVersionBoot1.setText("Not available");
      }
      else
      {
        m_softwareVersionBoot1.setText(p_softwareVers);
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateSoftwareVersionBoot1");
    }
    
    
    /**
     * Updates the GUI with Boot part SW version CC
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwareVers String containing software version
     */
    public void updateSoftwareVersionBoot2(int p_error, String p_softwareVers)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateSoftwareVersionBoot1 " +
                    "g_error" + p_error +
                    "g_softwareVers" + p_softwareVers);
      
      if ( p_error != 0)
      {
        m_softwareVersionBoot2.setText("Not available");
      }
      else
      {
        m_softwareVersionBoot2.setText(p_softwareVers);
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateSoftwareVersionBoot1");
    }
    
    
  /**
     * Updates the GUI with Control Card software part number data.
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwarePartNumber String containing control card software part number
     */
    public void updateSoftwarePartNumberCCard(int p_error, 
                                              String p_softwarePartNumber)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateSoftwarePartNumberCCard " +
                    "g_error" + p_error +
                    "g_softwarePartNumber" + p_softwarePartNumber);
      
      if ( p_error != 0)
      {
        m_softwarePartNbCard1.setText("Not available");
      }
      else
      {
        m_softwarePartNbCard1.setText(p_softwarePartNumber);
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateSoftwarePartNumberCCard");
    }
    
    
    /**
     * Updates the GUI with Boot part Number data for Boot1
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwarePartNumber String containing Boot1 software part number
     */
    public void updateSoftwarePartNumberBoot1(int p_error, 
                                              String p_softwarePartNumber)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateSoftwarePartNumberBoot1 " +
                    "g_error" + p_error +
                    "g_softwarePartNumber" + p_softwarePartNumber);
      
      if ( p_error != 0)
      {
        m_softwarePartNbBoot1.setText("Not available");
      }
      else
      {
        m_softwarePartNbBoot1.setText(p_softwarePartNumber);
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateSoftwarePartNumberBoot1");
    }
    
    
    /**
     * Updates the GUI with Boot part Number data for Boot2
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwarePartNumber String containing Boot2 software part number
     */
    public void updateSoftwarePartNumberBoot2(int p_error, 
                                              String p_softwarePartNumber)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateSoftwarePartNumberBoot2 " +
                    "g_error" + p_error +
                    "g_softwarePartNumber" + p_softwarePartNumber);
      
      if ( p_error != 0)
      {
        m_softwarePartNbBoot2.setText("Not available");
      }
      else
      {
        m_softwarePartNbBoot2.setText(p_softwarePartNumber);
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateSoftwarePartNumberBoot2");
    }    
    
    
    /**
     * Updates the GUI the BackPlane ID
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_backPlaneID String containing the back plane ID code
     */
    public void updateBackPlaneID(int p_error, 
                                  String p_backPlaneID)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateBackPlaneID " +
                    "g_error" + p_error +
                    "g_backPlaneID" + p_backPlaneID);
      
      if ( p_error != 0)
      {
        m_backPlaneID.setText("Not available");
      }
      else
      {
        m_backPlaneID.setText(p_backPlaneID);
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateBackPlaneID");
    }    
    
    
    /**
     * Updates the GUI with Control Card Codeplug Version
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_cpVersion String containing Code Plug version
     */
    public void updateCPVersion(int p_error, 
                                String p_cpVersion)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateCPVersion " +
                    "g_error" + p_error +
                    "g_cpVersion" + p_cpVersion);
      
      if ( p_error != 0)
      {
        m_cpVersion.setText("Not available");
      }
      else
      {
        // The raw codeplug version is shown after conversion by CodeplugUtilities, not as
        // received.
        m_cpVersion.setText(CodeplugUtilities.getConvertedCPVer(p_cpVersion));
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateCPVersion");
    }
    
    
    /**
     * Updates the GUI with Wireline Boot Version
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwareVers String containing Wireline Boot Version
     */
    public void updateWirelineBootVer(int p_error, 
                                      String p_softwareVers)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateWirelineBootVer " +
                    "g_error" + p_error +
                    "g_softwareVers" + p_softwareVers);
      
      if ( p_error != 0)
      {
        p_softwareVers = "Not available";
      }
      
      // The row comes from the last getWirelineCardNb call, so that call must come before this
      // update; the returned "3" lands in row 2. Right after initialize the id is 0, which would
      // give row -1.
      int row = m_wlNumberID-1;
      m_wlTableModel.setValueAt(p_softwareVers, row, WL_BOOT_VERSION_COLUM_IDX);
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateWirelineBootVer");
    }
    
    
    /**
     * Updates the GUI with Wireline Board Version
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwareVers String containing Wireline board Version
     */
    public void updateWirelineVer(int p_error, 
                                  String p_softwareVers)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateWirelineVer " +
                    "g_error" + p_error +
                    "g_softwareVers" + p_softwareVers);
      
      if ( p_error != 0)
      {
        p_softwareVers = "Not available";
      }
      
      // Same row rule as the boot version: the board number given out by getWirelineCardNb, minus
      // one.
      int row = m_wlNumberID-1;
      m_wlTableModel.setValueAt(p_softwareVers, row, WL_VERSION_COLUM_IDX);
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateWirelineVer");
    }
    
      
    /**
     * Updates the GUI with Wireline Boot Part Number
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwarePartNb String containing Boot part number of the wireline board
     */
    public void updateWirelineBootPartNumber(int p_error, 
                                             String p_softwarePartNb)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateWirelineBootPartNumber " +
                    "g_error" + p_error +
                    "g_softwareVers" + p_softwarePartNb);
      
      if ( p_error != 0)
      {
        p_softwarePartNb = "Not available";
      }
      
      // Same row rule: getWirelineCardNb must have been called since initialize so the row is 0 to
      // 7.
      int row = m_wlNumberID-1;
      m_wlTableModel.setValueAt(p_softwarePartNb, row, WL_BOOT_PART_NB_COLUM_IDX);
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateWirelineBootPartNumber");
    }    
    
    
    /**
     * Updates the GUI with the software part number of the wireline board
     * 
     * @param p_error Error indicating whether call executed successfully
     * @param p_softwarePartNb String containing software part number of the wireline board
     */
    public void updateWirelinePartNumber(int p_error, 
                                         String p_softwarePartNb)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter updateWirelinePartNumber " +
                    "g_error" + p_error +
                    "g_softwareVers" + p_softwarePartNb);
      
      if ( p_error != 0)
      {
        p_softwarePartNb = "Not available";
      }
      
      // Same row rule: the row is the last board number given out minus one, in the range 0 to 7.
      int row = m_wlNumberID-1;
      m_wlTableModel.setValueAt(p_softwarePartNb, row, WL_PART_NB_COLUM_IDX);
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                  "Exit updateWirelinePartNumber");
    }
    
    
    public void handleStartPortSession(int p_error)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handleStartSession" + p_error);
                  
      // If an error occurred
      if ( p_error != 0)
      {
        // A failed port session shows a fixed error code, not the code passed in, and hides the
        // screen.
        popupError(-70);
        
        m_window.hide();
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStartSession");
    }
    
    
    /**
     * Causes the error popup to appear
     * @param p_error the error code
     */
    private void popupError(int p_error)
    {
      m_errorPopup.display(p_error);
    }
    
    /****************************************************************************
     * Method is used to close this screen used.
     * @param p_error error code
     ***************************************************************************/
    public void closeScreen(int p_error)
    {
      Audit.audit(AUDIT_APP_ENTER_METHOD, "FILE", "Enter closeScreen method ");
      
      // The screen is hidden whether or not closing reported an error; an error only adds a popup
      // first.
      if (p_error != 0)
      {
        Audit.audit(AUDIT_UNEXPECTED_CONDITION, "FILE", "Unable to close screen ");
        popupError(-85);
      }

      m_window.setVisible(false);
      
      Audit.audit(AUDIT_APP_EXIT_METHOD, "FILE", "Exit closeScreen method ");
    }    
    
  private static class NotEditableTableModel extends DefaultTableModel
  {
    private final ComparatorSoftwareVersion owner;

    public NotEditableTableModel( ComparatorSoftwareVersion p_owner, Object[] columnNames, int rowCount)
    {
      super(columnNames, rowCount);
      owner = p_owner;
    }

    /**
     * No cell can be edited; values change only through setValueAt calls in this class.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
      return false;
    }

  };

}
