package rss.gui.service.screens;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.service.RealTimeDataObject;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/**
 *  This class displays status and real-time metering information for the Quantar UHSO.
 *
 */
public class QuantarUhso extends JPanel implements RssConstants, RssErrorCodes, DeviceErrorCodes
{

    //
    // Private attributes
    //

 /** Used for logging */

    private static Logger m_logger = Logger.getLogger(QuantarUhso.class.getName());

 /** Pointer to the top level dialog that contains this panel. */
    JDialog m_window = null;

    //labels for items monitored

    //GUI objects

    private JLabel c_valueLbl;
    private JLabel c_rangeLbl;
    private JLabel c_moduleIDLbl;
    private JLabel c_142VoltSupplyInLbl;
    private JLabel c_10VoltRegulatorLbl;
    private JLabel c_5VoltSupplyInLbl;
    private JLabel c_8VoltOscReferenceLbl;
    private JLabel c_oscStrLineLbl;
    private JLabel c_OscFrequencyLbl;
    private JLabel c_vTempRt200Lbl;
    private JLabel c_5MhzReferenceLbl;

    private JLabel m_moduleIDLbl;
    private JLabel m_142VoltSupplyInLbl;
    private JLabel m_10VoltRegulatorLbl;
    private JLabel m_5VoltSupplyInLbl;
    private JLabel m_8VoltOscReferenceLbl;
    private JLabel m_oscStrLineLbl;
    private JLabel m_oscFrequencyLbl;
    private JLabel m_vTempRt200Lbl;
    private JLabel m_5MhzReferenceLbl;

    private JLabel m_142VoltSupplyInRng;
    private JLabel m_10VoltRegulatorRng;
    private JLabel m_5VoltSupplyInRng;
    private JLabel m_8VoltOscReferenceRng;
    private JLabel m_oscStrLineRng;
    private JLabel m_oscFrequencyRng;
    private JLabel m_vTempRt200Rng;

    private JLabel m_emptyLbl;
    private JLabel m_grayLbl;

    //column headings
    private String [] m_columnNames = {"Item","Meter Value","Range"};

    private ErrorPopup m_errorPopup = new ErrorPopup();

 /** Name of the file without the path or extension, used for auditing. */

 private static final String FILE = "QuantarUhso";


    /**
     *  Public constructor
     */
    public QuantarUhso()
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso",
  "Enter constructor method");

 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso",
  "Exit constructor method");
    }

    /**
     * The labels are created here rather than in the constructor. The setters and realTimeUpdate
     * throw NullPointerException if they are called before this method. Calling it again adds a
     * second table and help button to the panel.
     */
    public void buildScreen(JDialog window, RssStatusBarListener statusBar)
    {
 c_valueLbl = new JLabel();
 c_rangeLbl = new JLabel();
 c_moduleIDLbl = new JLabel();
 c_142VoltSupplyInLbl = new JLabel();
 c_10VoltRegulatorLbl = new JLabel();
 c_5VoltSupplyInLbl = new JLabel();
 c_8VoltOscReferenceLbl = new JLabel();
 c_oscStrLineLbl = new JLabel();
 c_OscFrequencyLbl = new JLabel();
 c_vTempRt200Lbl = new JLabel();
 c_5MhzReferenceLbl = new JLabel();

 m_moduleIDLbl = new JLabel();
 m_142VoltSupplyInLbl = new JLabel();
 m_10VoltRegulatorLbl = new JLabel();
 m_5VoltSupplyInLbl = new JLabel();
 m_8VoltOscReferenceLbl = new JLabel();
 m_oscStrLineLbl = new JLabel();
 m_oscFrequencyLbl = new JLabel();
 m_vTempRt200Lbl = new JLabel();
 m_5MhzReferenceLbl = new JLabel();

 m_142VoltSupplyInRng = new JLabel();
 m_10VoltRegulatorRng = new JLabel();
 m_5VoltSupplyInRng = new JLabel();
 m_8VoltOscReferenceRng = new JLabel();
 m_oscStrLineRng = new JLabel();
 m_oscFrequencyRng = new JLabel();
 m_vTempRt200Rng = new JLabel();

 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso",
  "Enter buildScreen method");

 // The same blank label fills the Range cell of both the Module ID row and the 5 MHz Reference
 // row, which have no range. Sharing one instance is fine here because the renderer only paints
 // it.
 m_emptyLbl = new JLabel(" ");

 // This label is opaque with the panel background so that row 1 reads as a gray separator between
 // the module ID and the meter rows. The one instance is used for all three cells of that row.
 m_grayLbl = new JLabel(" ");
 m_grayLbl.setOpaque(true);
 m_grayLbl.setBackground(this.getBackground());


 //label items
 //column 0
 c_moduleIDLbl.setText("Module ID");
 c_moduleIDLbl.setToolTipText("Level of Uhso Module");

 c_142VoltSupplyInLbl.setText("14.2 Volt Supply In");
 c_142VoltSupplyInLbl.setToolTipText("Currently Measured Voltage of the A+ Signal");

 c_10VoltRegulatorLbl.setText("10 Volt Regulator");
 c_10VoltRegulatorLbl.setToolTipText("Currently Measured Voltage of the 10 V Regulator");

 c_5VoltSupplyInLbl.setText("5 Volt Supply In");
 c_5VoltSupplyInLbl.setToolTipText("Currently Measured Voltage of the 5 Volt");

 c_8VoltOscReferenceLbl.setText("8 Volt OSC Reference");
 c_8VoltOscReferenceLbl.setToolTipText("Measured Value of Internal 8 Volt Regulator");

 c_oscStrLineLbl.setText("OSC Str Line (0-8V)");
 c_oscStrLineLbl.setToolTipText("Steering Line Voltage Input");

 c_OscFrequencyLbl.setText("OSC Frequency");
 c_OscFrequencyLbl.setToolTipText("5MHz Signal Generated");

 c_vTempRt200Lbl.setText("VTemp RT200");
 c_vTempRt200Lbl.setToolTipText("Temperature in the UHSO");

 c_5MhzReferenceLbl.setText("5 MHz Reference");
 c_5MhzReferenceLbl.setToolTipText("5 MHz Signal Received");

 //column 1

 m_moduleIDLbl.setText("N/A");
 m_142VoltSupplyInLbl.setText("N/A");
 m_10VoltRegulatorLbl.setText("N/A");
 m_5VoltSupplyInLbl.setText("N/A");
 m_8VoltOscReferenceLbl.setText("N/A");
 m_oscStrLineLbl.setText("N/A");
 m_oscFrequencyLbl.setText("N/A");
 m_vTempRt200Lbl.setText("N/A");
 m_5MhzReferenceLbl.setText("N/A");

 //column 2

 m_142VoltSupplyInRng.setText("11.3   to   17.0   Volts");
 m_10VoltRegulatorRng.setText(" 8.0   to   12.0    Volts");
 m_5VoltSupplyInRng.setText(" 4.0   to    6.0     Volts");
 m_8VoltOscReferenceRng.setText(" 6.4   to    9.6     Volts");
 m_oscStrLineRng.setText(" 0.0   to    9.6     Volts");
 m_oscFrequencyRng.setText(" 1.0   to   10.0    Volts");
 m_vTempRt200Rng.setText(" -30   to    +70   degrees C");

 //Create an Object Array for each row of the table...
 JLabel [] line0Labels = new JLabel[3];
 line0Labels[0] = c_moduleIDLbl;
 line0Labels[1] = m_moduleIDLbl;
 line0Labels[2] = m_emptyLbl;

 JLabel [] line1Labels = new JLabel[3];
 line1Labels[0] = m_grayLbl;
 line1Labels[1] = m_grayLbl;
 line1Labels[2] = m_grayLbl;

 JLabel [] line2Labels = new JLabel[3];
 line2Labels[0] = c_142VoltSupplyInLbl;
 line2Labels[1] = m_142VoltSupplyInLbl;
 line2Labels[2] = m_142VoltSupplyInRng;

 JLabel [] line3Labels = new JLabel[3];
 line3Labels[0] = c_10VoltRegulatorLbl;
 line3Labels[1] = m_10VoltRegulatorLbl;
 line3Labels[2] = m_10VoltRegulatorRng;

 JLabel [] line4Labels = new JLabel[3];
 line4Labels[0] = c_5VoltSupplyInLbl;
 line4Labels[1] = m_5VoltSupplyInLbl;
 line4Labels[2] = m_5VoltSupplyInRng;

 JLabel [] line5Labels = new JLabel[3];
 line5Labels[0] = c_8VoltOscReferenceLbl;
 line5Labels[1] = m_8VoltOscReferenceLbl;
 line5Labels[2] = m_8VoltOscReferenceRng;

 JLabel [] line6Labels = new JLabel[3];
 line6Labels[0] = c_oscStrLineLbl;
 line6Labels[1] = m_oscStrLineLbl;
 line6Labels[2] = m_oscStrLineRng;

 JLabel [] line7Labels = new JLabel[3];
 line7Labels[0] = c_OscFrequencyLbl;
 line7Labels[1] = m_oscFrequencyLbl;
 line7Labels[2] = m_oscFrequencyRng;

 JLabel [] line8Labels = new JLabel[3];
 line8Labels[0] = c_vTempRt200Lbl;
 line8Labels[1] = m_vTempRt200Lbl;
 line8Labels[2] = m_vTempRt200Rng;

 JLabel [] line9Labels = new JLabel[3];
 line9Labels[0] = c_5MhzReferenceLbl;
 line9Labels[1] = m_5MhzReferenceLbl;
 line9Labels[2] = m_emptyLbl;

 // Row order here decides the on-screen order. Row 1 is the separator, and the setters reach their
 // cells only through the label references, not by row index.
 JLabel [][] data = new JLabel[10][3];
 data[0] = line0Labels;
 data[1] = line1Labels;
 data[2] = line2Labels;
 data[3] = line3Labels;
 data[4] = line4Labels;
 data[5] = line5Labels;
 data[6] = line6Labels;
 data[7] = line7Labels;
 data[8] = line8Labels;
 data[9] = line9Labels;

 // This model is replaced below by QuantarMeteringTableModel holding the same data, so the
 // constructor mainly supplies the data for that step. The renderer is registered for
 // Object.class, so it applies to every column that reports an Object class.
 JTable table = new JTable(data, m_columnNames);
 ComponentTableCellRenderer compCTCR = new ComponentTableCellRenderer();

 table.setDefaultRenderer(Object.class, compCTCR);
 QuantarMeteringTableModel tempTM = new QuantarMeteringTableModel();
 tempTM.setDataVector(data,m_columnNames);
 table.setModel(tempTM);

 table.setShowHorizontalLines(true);
 table.setShowVerticalLines(true);
 JTableHeader head = table.getTableHeader();
 head.setReorderingAllowed(false);
 // The header is disabled and its columns cannot be reordered, so the Item, Meter Value and Range
 // columns stay in the order built above.
 head.setEnabled(false);

 JScrollPane scrollPane = new JScrollPane(table);
 scrollPane.setPreferredSize(new Dimension(550,350));

 setLayout(new GridBagLayout());
 GridBagConstraints gbc;

 gbc = new GridBagConstraints();
 gbc.gridx = 0;
 gbc.gridy = 0;
 gbc.anchor = GridBagConstraints.CENTER;
 gbc.fill = GridBagConstraints.BOTH;
 gbc.insets = new Insets(10,5,10,5);
 gbc.weightx = 1.0;
 gbc.weighty = 1.0;
 // The dialog is stored but the status bar argument is never kept.
 m_window=window;
 add(scrollPane,gbc);

 // The help button is given a topic list with a single entry.
 Vector helpArray = new Vector();
 helpArray.add("meter_uhso");
 ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(helpArray);

 gbc = new GridBagConstraints();
 gbc.gridx = 0;
 gbc.gridy = 1;
 gbc.anchor = GridBagConstraints.CENTER;
 gbc.fill = GridBagConstraints.BOTH;
 gbc.insets = new Insets(10,5,10,5);
 gbc.weightx = 1.0;
 gbc.weighty = 1.0;
 add(helpButton,gbc);

 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso",
  "Exit buildScreen Method()");
    }

    /**
     * Keeps track of data received from the Quantar UHSO and updates it.
     *
     * @param realTime Object this pointer points to RealTimeDataObject
     *
     */
    public void realTimeUpdate(Object realTime)
    {
 String param = "";
 String msg = "";
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso",
  "Enter realTimeUpdate()");
 String [] keyVal = new String[12];

 try
 {
     // realTime must be a RealTimeDataObject whose first value is a String. Any other type throws
     // ClassCastException, which the catch below only audits.
     msg = (String)((RealTimeDataObject)realTime).getValue(0);
      StringTokenizer toks = new StringTokenizer(msg, "=");

      int ii = 0;
      // Only the first two tokens are read, so "KEY=VAL=EXTRA" keeps just KEY and VAL. Because
      // StringTokenizer skips empty tokens, "=5" yields a single token "5" and no value. The
      // non-short-circuit & still evaluates both sides, but both are free of side effects.
      while(toks.hasMoreTokens() & ii<2)
      {
       keyVal[ii] = toks.nextToken();
       ii++;
      }
      for(int i = 0; i < 2; i++)
      {
      }

      // A message with no '=' or with nothing on one side gives fewer than two tokens. It is
      // dropped here with no audit exit entry and no repaint.
      if((keyVal[0] == null)|| (keyVal[1] == null))
      {
          return;
      }
      keyVal[0] = keyVal[0].trim();
      keyVal[1] = keyVal[1].trim();

         // Keys are compared without regard to case after trimming, so " uhso_5v = 5.1 " updates
         // the 5 Volt row with "5.1". Unknown keys fall through silently, and the screen is still
         // repainted.
         if(keyVal[0].equalsIgnoreCase("UHSO_MOD_ID"))
         {
             setModuleID(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_14PT2"))
         {
             set14VSupplyIn(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_10V"))
         {
             set10VRegulator(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_5V"))
         {
             set5VSupplyIn(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_8V"))
         {
             set8VOscReference(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_OSC_STR"))
         {
             setOscStrLine(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_OSC_FREQ"))
         {
             setOscFrequency(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_VTEMP1"))
         {
            setVTempRt200(keyVal[1]);
         }
         else if(keyVal[0].equalsIgnoreCase("UHSO_5MHZ_ACT"))
         {
            set5MHzReference(keyVal[1]);
         }

 }
 catch (Exception e)
 {
     Audit.audit(AUDIT_UNEXPECTED_CONDITION, "QuantarUhso",
  "Error: " + e);
 }

 // Labels live inside the table as renderer components rather than as children of this panel.
 // Changing their text alone does not redraw the cells, so the whole panel is repainted after each
 // update.
 repaint();
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso",
  "Exit realTimeUpdate() ");
    }


    /**
     * Method to set the modulID for the Quantar UHSO.
     *
     * @param moduleID value to be displayed in the Module ID field
     */
    public void setModuleID(String moduleID)
    {
 // The setters write directly to Swing labels and do no thread handoff of their own, so the caller
 // decides which thread they run on.
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter setModuleID()g_moduleID" + moduleID);
 m_moduleIDLbl.setText(moduleID);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit setModuleID()");
    }
    /**
     * Method to set the 14.2 Volt Supply In for the Quantar UHSO.
     *
     * @param supplyIn value to be displayed in the 14.2 Volt Supply In field
     */
    public void set14VSupplyIn(String supplyIn)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter set14VSupplyIn()g_14VSupply" + supplyIn);
 m_142VoltSupplyInLbl.setText(supplyIn);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit set14VSupplyIn()");
    }
    /**
     * Method to set the 10 Volt Regulator for the Quantar UHSO.
     *
     * @param regulator value to be displayed in the 10 Volt Regulator field
     */
    public void set10VRegulator(String regulator)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter set1VRegulator()g_10VReg" + regulator);
 m_10VoltRegulatorLbl.setText(regulator);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit set1VRegulator()");
    }

    /**
     * Method to set the 5 Volt Supply In for the Quantar UHSO.
     *
     * @param supplyIn value to be displayed in the 5 Volt Supply In field
     */
    public void set5VSupplyIn(String supplyIn)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter set5VSupplyIn()g_5VSupply" + supplyIn);
 m_5VoltSupplyInLbl.setText(supplyIn);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit set5VSupplyIn()");
    }

    /**
     * Method to set the 8 Volt Osc Reference for the Quantar UHSO.
     *
     * @param oscRef value to be displayed in the 8 Volt Osc Reference field
     */
    public void set8VOscReference(String oscRef)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter set8VOscReference()g_8VOscRef" + oscRef);
 m_8VoltOscReferenceLbl.setText(oscRef);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit set8VOscReference()");
    }

    /**
     * Method to set the Osc Str Line for the Quantar UHSO.
     *
     * @param oscStr value to be displayed in the Osc Str Line field
     */
    public void setOscStrLine(String oscStr)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter setOscStrLine()g_oscStr" + oscStr);
 m_oscStrLineLbl.setText(oscStr);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit setOscStrLine()");
    }

    /**
     * Method to set the Osc Frequency for the Quantar UHSO.
     *
     * @param oscFreq value to be displayed in the Osc Frequency field
     */
    public void setOscFrequency(String oscFreq)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter setOscFrequency()g_oscFreq" + oscFreq);
 m_oscFrequencyLbl.setText(oscFreq);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit setOscFrequency()");
    }

    /**
     * Method to set the VTemp(RT200) for the Quantar UHSO.
     *
     * @param temp value to be displayed in the VTemp(RT200) field
     */
    public void setVTempRt200(String temp)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter setVTempRt200()g_vTemp" + temp);
 m_vTempRt200Lbl.setText(temp);
 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit setVTempRt200()");
    }

    /**
     * Method to set the 5 MHz Reference for the Quantar UHSO.
     *
     * @param ref value to be displayed in the 5 MHz Reference field
     */
    public void set5MHzReference(String ref)
    {
 Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarUhso" , "Enter set5MHzReference()g_5Ref" + ref);
        // A value that is not an integer, null or empty makes parseInt throw NumberFormatException
        // before any text is set. When called from realTimeUpdate, that exception is caught and
        // audited, and the label keeps its previous text. Any integer other than 1, including 0
        // and negative values, shows INACTIVE.
        if(Integer.parseInt(ref) == 1)
        {
     m_5MhzReferenceLbl.setText("ACTIVE");
        }
        else
        {
     m_5MhzReferenceLbl.setText("INACTIVE");
        }

 Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarUhso" , "Exit set5MHzReference()");
    }

    public class ComponentTableCellRenderer implements TableCellRenderer
    {
 public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column)
        {
     // Each table cell holds a ready-made JLabel, so the renderer hands back that label itself
     // instead of configuring a shared one. Any value that is not a Component causes a
     // ClassCastException, so rows added to the model must contain only labels.
     return (Component)value;
        }
    }
}
