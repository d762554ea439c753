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
 * This panel displays the metering values of the Quantar receiver in a table.
 */
public class QuantarReceiverPanel extends JPanel implements RssConstants, RssErrorCodes, DeviceErrorCodes
{

    private static Logger m_logger = Logger.getLogger(QuantarReceiverPanel.class.getName());


    //This class shows error popup window
    private ErrorPopup m_errorPopup = new ErrorPopup();

    // Defines the class name for auditing purposes.
    private static final String FILE = "QuantarReceiverPanel";

    // This is the main system application window.
    JDialog m_window = null;
    private JLabel m_moduleIdLbl;
    private JLabel m_mainPowerSupplyVoltageLbl;
    private JLabel m_regulted10vSupplyLbl;
    private JLabel m_analog5vSupplyLbl;
    private JLabel m_steeringLineLevelofOSC1Lbl;
    private JLabel m_steeringLineLevelofOSC2Lbl;
    private JLabel m_21MHzReferenceLevelLbl;
    private JLabel m_oscillator1LockIndicatorLbl;
    private JLabel m_injectionLevelLbl;
    private JLabel m_preampBiasLbl;
    private JLabel m_adSelfCheckLbl;
    private JLabel c_moduleIdString;
    private JLabel c_mainPowerSuppplyVoltageString;
    private JLabel c_regulated10VSuppplyString;
    private JLabel c_analog5VSuppplyString;
    private JLabel c_steeringLineLevelOSC1String;
    private JLabel c_steeringLineLevelOSC2String;
    private JLabel c_21MHzReferenceLevelString;
    private JLabel c_oscillator1LockIndicatorString;
    private JLabel c_injectionLevelString;
    private JLabel c_preampBiasString;
    private JLabel c_adSelfCheckString;
    private JLabel m_jLabelBlank;
    private String[] m_columnNames = {"Item", "Meter Value"};

    /**
     * Default Constructor.
     */
    public QuantarReceiverPanel()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter constructor method");

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit constructor method");
    }

    public void buildScreen(JDialog window, final RssStatusBarListener listener)
    {
        // All labels are created here rather than at construction, so the setters below must not
        // be called before buildScreen. Calling buildScreen again replaces the labels and adds
        // another table and help button to the panel.
        m_moduleIdLbl = new JLabel();
        m_mainPowerSupplyVoltageLbl = new JLabel();
        m_regulted10vSupplyLbl = new JLabel();
        m_analog5vSupplyLbl = new JLabel();
        m_steeringLineLevelofOSC1Lbl = new JLabel();
        m_steeringLineLevelofOSC2Lbl = new JLabel();
        m_21MHzReferenceLevelLbl = new JLabel();
        m_oscillator1LockIndicatorLbl = new JLabel();
        m_injectionLevelLbl = new JLabel();
        m_preampBiasLbl = new JLabel();
        m_adSelfCheckLbl = new JLabel();
        c_moduleIdString = new JLabel();
        c_mainPowerSuppplyVoltageString = new JLabel();
        c_regulated10VSuppplyString = new JLabel();
        c_analog5VSuppplyString = new JLabel();
        c_steeringLineLevelOSC1String = new JLabel();
        c_steeringLineLevelOSC2String = new JLabel();
        c_21MHzReferenceLevelString = new JLabel();
        c_oscillator1LockIndicatorString = new JLabel();
        c_injectionLevelString = new JLabel();
        c_preampBiasString = new JLabel();
        c_adSelfCheckString = new JLabel();
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen()");
        // The single space gives the spacer row some height, and matching the panel background
        // makes that row look empty.
        m_jLabelBlank = new JLabel(" ");
        m_jLabelBlank.setOpaque(true);
        m_jLabelBlank.setBackground(getBackground());


        // The dialog is kept for later use by this panel. It is not used for the layout below.
        m_window = window;

        // Initialize the labels with default messages.
        m_mainPowerSupplyVoltageLbl.setText("N/A");
        m_regulted10vSupplyLbl.setText("N/A");
        m_analog5vSupplyLbl.setText("N/A");
        m_analog5vSupplyLbl.setToolTipText("N/A");
        m_steeringLineLevelofOSC1Lbl.setText("N/A");
        m_steeringLineLevelofOSC2Lbl.setText("N/A");
        m_21MHzReferenceLevelLbl.setText("N/A");
        m_oscillator1LockIndicatorLbl.setText("N/A");
        m_injectionLevelLbl.setText("N/A");
        m_preampBiasLbl.setText("N/A");
        m_adSelfCheckLbl.setText("N/A");
        c_moduleIdString.setText("Module ID");
        c_moduleIdString.setToolTipText("Frequency Band and Range of The Receiver");
        c_mainPowerSuppplyVoltageString.setText("Main Power Supply Voltage");
        c_mainPowerSuppplyVoltageString.setToolTipText("Value of The 14 Volt Power Supply");
        c_regulated10VSuppplyString.setText("Regulated 10 V Supply");
        c_regulated10VSuppplyString.setToolTipText("Level of The 10 Volt Regulator");
        c_analog5VSuppplyString.setText("Analog 5 V Supply");
        c_analog5VSuppplyString.setToolTipText("Level of The 5 Volt Regulator");
        c_steeringLineLevelOSC1String.setText("Steering Line Level Of OSC1");
        c_steeringLineLevelOSC1String.setToolTipText("Level of The Steering Line of The Receiver VCO");
        c_steeringLineLevelOSC2String.setText("Steering Line Level Of OSC2");
        c_steeringLineLevelOSC2String.setToolTipText("Level of The Steering Line of The Abacus Local Oscillator");
        c_21MHzReferenceLevelString.setText("2.1 MHz Reference Level");
        c_21MHzReferenceLevelString.setToolTipText("Level Of The 2.1 MHz Reference Signal");
        c_oscillator1LockIndicatorString.setText("Oscillator 1 Lock Indicator");
        c_oscillator1LockIndicatorString.setToolTipText("Lock Indication For The Receiver VCO");
        c_injectionLevelString.setText("Injection Level");
        c_injectionLevelString.setToolTipText("Injection Level To The Mixer");
        c_preampBiasString.setText("Preamp Bias");
        c_preampBiasString.setToolTipText("Bias Level Of The Receiver Preamplifier");
        c_adSelfCheckString.setText("A/D Self Check");
        c_adSelfCheckString.setToolTipText("Nominal Value of 2.5 Volts");

        // The module ID value also starts as "N/A", so every value cell reads "N/A" until its
        // first real-time update arrives.
        m_moduleIdLbl.setText("N/A");
        JLabel[] cStringArray =
                {c_moduleIdString, c_mainPowerSuppplyVoltageString,
                        c_regulated10VSuppplyString, c_analog5VSuppplyString,
                        c_steeringLineLevelOSC1String, c_steeringLineLevelOSC2String,
                        c_21MHzReferenceLevelString, c_oscillator1LockIndicatorString,
                        c_injectionLevelString, c_preampBiasString,
                        c_adSelfCheckString};
        JLabel[] labelArray =
                {m_moduleIdLbl, m_mainPowerSupplyVoltageLbl, m_regulted10vSupplyLbl, m_analog5vSupplyLbl,
                        m_steeringLineLevelofOSC1Lbl, m_steeringLineLevelofOSC2Lbl,
                        m_21MHzReferenceLevelLbl, m_oscillator1LockIndicatorLbl,
                        m_injectionLevelLbl, m_preampBiasLbl,
                        m_adSelfCheckLbl};

        // Each row pairs a caption label with its value label in the same order as the two arrays
        // above. Row 1 is a spacer that uses the same blank label in both columns, so the table
        // has 12 rows for 11 items.
        JLabel[][] q = {{cStringArray[0], labelArray[0]}, {m_jLabelBlank, m_jLabelBlank},
                {cStringArray[1], labelArray[1]}, {cStringArray[2], labelArray[2]},
                {cStringArray[3], labelArray[3]}, {cStringArray[4], labelArray[4]}, {cStringArray[5], labelArray[5]},
                {cStringArray[6], labelArray[6]}, {cStringArray[7], labelArray[7]}, {cStringArray[8], labelArray[8]},
                {cStringArray[9], labelArray[9]}, {cStringArray[10], labelArray[10]}};

        // Cell values are JLabel components, not strings. This only displays correctly with the
        // component renderer set on the next lines.
        JTable table = new JTable(q, m_columnNames);
        ComponentTableCellRenderer componentTableCellRenderer =
                new ComponentTableCellRenderer();
        // Registering for Object.class makes every cell render through ComponentTableCellRenderer,
        // which needs each cell value to be a Component.
        table.setDefaultRenderer(Object.class, componentTableCellRenderer);

        QuantarMeteringTableModel quantarMeteringTableModel =
                new QuantarMeteringTableModel();
        // The custom model is filled with the same label grid and column names and then replaces
        // the table's default model. The renderer set above stays in effect on the table.
        quantarMeteringTableModel.setDataVector(q, m_columnNames);
        table.setModel(quantarMeteringTableModel);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);

        // Let's turn off rearranging by a user
        final JTableHeader header = table.getTableHeader();
        // Fixing column order and disabling the header keeps the Item column first and the meter
        // values beside their captions.
        header.setReorderingAllowed(false);
        header.setEnabled(false);


        JScrollPane jsp = new JScrollPane(table);

        // This sets the preferred size of the table area. The weights below let it grow with the
        // dialog.
        jsp.setPreferredSize(new Dimension(550, 350));

        // table scroll pane constraints.
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 0;
        constraints1.gridy = 0;
        constraints1.anchor = GridBagConstraints.CENTER;
        constraints1.fill = GridBagConstraints.BOTH;
        constraints1.insets = new Insets(10, 5, 10, 5);
        constraints1.weightx = 1.0;
        constraints1.weighty = 1.0;

        // The scroll pane takes grid row 0 and the help button takes row 1, one above the other in
        // a single column.
        this.add(jsp, constraints1);
        // Both help topic IDs are passed to the help button.
        Vector helpID = new Vector();
        helpID.add("meter_receiver");
        helpID.add("meter_receiver2");
        ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(helpID);
        final int ROW2 = 1;
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = ROW2;
        constraints2.anchor = GridBagConstraints.CENTER;
        constraints2.fill = GridBagConstraints.BOTH;
        constraints2.insets = new Insets(10, 5, 10, 5);
        constraints2.weightx = 1.0;
        constraints2.weighty = 1.0;

        this.add(helpButton, constraints2);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");
    }

    /**
     * This receives data from the real time data object and invokes methods to set the values to the JLabels
     *
     * @param obj Real-time data object
     */
    public void realTimeUpdate(Object obj)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter realTimeUpdate()");
        // Only the first two "="-separated tokens are read, so "RX_10V = 9.98" gives key "RX_10V"
        // and value "9.98", and anything after a second "=" is dropped.
        final int MAX_TOKEN = 2;
        String key = "";
        String keyValue[] = new String[12];

        try
        {
            // The update is expected to carry one "KEY=VALUE" string at index 0. Any other object
            // type makes a cast fail, which the catch below audits before repainting.
            String str = (String) ((RealTimeDataObject) obj).getValue(0);
            StringTokenizer token = new StringTokenizer(str, "=");
            int counter = 0;
            while (token.hasMoreTokens() & counter < MAX_TOKEN)
            {
                keyValue[counter] = token.nextToken();
                counter++;
            }

            for ( int i = 0; i < MAX_TOKEN ; i++ )
            {
            }

            // A string with no "=", or with nothing after it, leaves one slot null. The method
            // then returns without repainting and without the exit audit.
            if (keyValue[0] != null && keyValue[1] != null)
            {
                //remove the spaces
                keyValue[0] = keyValue[0].trim();
                // Trimming both parts lets keys and values padded with spaces around "=" still
                // match and display cleanly.
                keyValue[1] = keyValue[1].trim();
                // RX_ and RX2_ keys update the same label, so this panel shows either receiver's
                // values in one table. The match ignores case. A key not listed here changes
                // nothing but still triggers the repaint below.
                if (keyValue[0].equalsIgnoreCase("RX_ID") || keyValue[0].equalsIgnoreCase("RX2_ID"))
                {

                    setReceiverModuleId(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_APLUS") || keyValue[0].equalsIgnoreCase("RX2_APLUS"))
                {
                    setPowerSupply(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_10V") || keyValue[0].equalsIgnoreCase("RX2_10V"))
                {
                    setRegulated10vSupply(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_5V") || keyValue[0].equalsIgnoreCase("RX2_5V"))
                {
                    setAnalog5vSupply(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_SL_LO1") || keyValue[0].equalsIgnoreCase("RX2_SL_LO1"))
                {
                    setSteeringLineLevel1(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_SL_LO2") || keyValue[0].equalsIgnoreCase("RX2_SL_LO2"))
                {
                    setSteeringLineLevel2(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_REF_LEVEL") || keyValue[0].equalsIgnoreCase("RX2_REF_LEVEL"))
                {
                    set21MHzReferenceLevel(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_LO1_LOCK") || keyValue[0].equalsIgnoreCase("RX2_LO1_LOCK"))
                {
                    setOscillatorLock(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_INJ_LEVEL") || keyValue[0].equalsIgnoreCase("RX2_INJ_LEVEL"))
                {
                    setInjectionLevel(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_PRE_BIAS") || keyValue[0].equalsIgnoreCase("RX2_PRE_BIAS"))
                {
                    setPreampBias(keyValue[1]);
                }
                else if (keyValue[0].equalsIgnoreCase("RX_AD_CHK") || keyValue[0].equalsIgnoreCase("RX2_AD_CHK"))
                {
                    setAdSelfCheck(keyValue[1]);
                }
            }
            else
            {
                // incomplete key/value pair: leave without repainting
                return;
            }
        }
        catch (Exception ex)
        {
            // Any failure during parsing or a setter is only audited. The panel still repaints and
            // keeps whatever label texts were already set.
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "Error: " + ex);
        }

        // The table cells are the JLabels themselves, so the repaint is what makes the new label
        // texts show in the table.
        repaint();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit realTimeUpdate() ");
    }            // end realTimeUpdate

    /**
     * Displays g_recModuleId
     *
     * @param g_recModuleId The value of the Receiver Module ID
     */
    public void setReceiverModuleId(String g_recModuleId)
    {
        // The received value is logged as part of the enter audit.
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setReceiverModuleId()" + "g_recModuleId" + g_recModuleId);
        // The value is shown exactly as received, with no unit or formatting added. Called from
        // realTimeUpdate for RX_ID and RX2_ID.
        m_moduleIdLbl.setText(g_recModuleId);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setReceiverModuleId()");
    }

    /**
     * Displays g_mainPowerSuppply
     *
     * @param g_mainPowerSuppply Main power supply
     */
    public void setPowerSupply(String g_mainPowerSuppply)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setPowerSupply()" + "g_mainPowerSuppply" + g_mainPowerSuppply);
        // The value is shown as received. Called for RX_APLUS and RX2_APLUS.
        m_mainPowerSupplyVoltageLbl.setText(g_mainPowerSuppply);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setPowerSupply()");
    }

    /**
     * Displays g_regulated10V
     *
     * @param g_regulated10V The value of the regulated 10V supply metering value
     */
    public void setRegulated10vSupply(String g_regulated10V)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setRegulated10vSupply()" + "g_regulated10V" + g_regulated10V);
        // The value is shown as received. Called for RX_10V and RX2_10V.
        m_regulted10vSupplyLbl.setText(g_regulated10V);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setRegulated10vSupply()");
    }

    /**
     * Displays g_analog5V
     *
     * @param g_analog5V Analog 5V metering value
     */
    public void setAnalog5vSupply(String g_analog5V)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setAnalog5vSupply()" + "g_analog5V" + g_analog5V);
        // The value is shown as received. Called for RX_5V and RX2_5V.
        m_analog5vSupplyLbl.setText(g_analog5V);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setAnalog5vSupply()");
    }

    /**
     * Displays g_steeringLineOSC1
     *
     * @param g_steeringLineOSC1 Steering line OSC 1 metering value
     */
    public void setSteeringLineLevel1(String g_steeringLineOSC1)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setSteeringLineLevel1()" + "g_steeringLineOSC1" + g_steeringLineOSC1);
        // The value is shown as received. Called for RX_SL_LO1 and RX2_SL_LO1.
        m_steeringLineLevelofOSC1Lbl.setText(g_steeringLineOSC1);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setSteeringLineLevel1()");
    }

    /**
     * Displays g_steeringLineOSC2
     *
     * @param g_steeringLineOSC2 Steering line OSC 2 metering value
     */
    public void setSteeringLineLevel2(String g_steeringLineOSC2)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setSteeringLineLevel2()" + "g_steeringLineOSC2" + g_steeringLineOSC2);
        // The value is shown as received. Called for RX_SL_LO2 and RX2_SL_LO2.
        m_steeringLineLevelofOSC2Lbl.setText(g_steeringLineOSC2);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setSteeringLineLevel2()");
    }

    /**
     * Displays g_21MHzReferenceLevel
     *
     * @param g_21MHzReferenceLevel The level of the 2.1 MHz reference signal
     */
    public void set21MHzReferenceLevel(String g_21MHzReferenceLevel)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter set21MHzReferenceLevel()" + "g_21MHzReferenceLevel" + g_21MHzReferenceLevel);
        // The value is shown as received. Called for RX_REF_LEVEL and RX2_REF_LEVEL.
        m_21MHzReferenceLevelLbl.setText(g_21MHzReferenceLevel);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit set21MHzReferenceLevel()");
    }

    /**
     * Displays g_oscillator1LockIndicator
     *
     * @param g_oscillator1LockIndicator The oscillator 1 lock value
     */
    public void setOscillatorLock(String g_oscillator1LockIndicator)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setOscillatorLock()" + "g_oscillator1LockIndicator" + g_oscillator1LockIndicator);
        // The value is shown as received. Called for RX_LO1_LOCK and RX2_LO1_LOCK.
        m_oscillator1LockIndicatorLbl.setText(g_oscillator1LockIndicator);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setOscillatorLock()");
    }

    /**
     * Displays g_injectionLevel
     *
     * @param g_injectionLevel Injection Level metering value
     */
    public void setInjectionLevel(String g_injectionLevel)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setInjectionLevel()" + "g_injectionLevel" + g_injectionLevel);
        // The value is shown as received. Called for RX_INJ_LEVEL and RX2_INJ_LEVEL.
        m_injectionLevelLbl.setText(g_injectionLevel);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setInjectionLevel()");
    }

    /**
     * Displays g_preampBias
     *
     * @param g_preampBias The bias level
     */
    public void setPreampBias(String g_preampBias)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setPreampBias()" + "g_preampBias" + g_preampBias);
        // The value is shown as received. Called for RX_PRE_BIAS and RX2_PRE_BIAS.
        m_preampBiasLbl.setText(g_preampBias);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setPreampBias()");
    }

    /**
     * Displays g_adSelfCheck
     *
     * @param g_adSelfCheck A/D self check metering value
     */
    public void setAdSelfCheck(String g_adSelfCheck)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setAdSelfCheck()" + "g_adSelfCheck" + g_adSelfCheck);
        // The value is shown as received. Called for RX_AD_CHK and RX2_AD_CHK.
        m_adSelfCheckLbl.setText(g_adSelfCheck);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setAdSelfCheck()");
    }

    /**
     * Method to display an error message.
     *
     * @param errorCode code of the error to display
     */
    private void popupError(int errorCode)
    {
        // The shown code hands the error code to the shared popup instance for display.
        m_errorPopup.display(errorCode);
    }

    /**
     * Renders each cell by returning the cell value itself, so selection and focus have no visual
     * effect and every value must be a Component.
     */
    public class ComponentTableCellRenderer implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(final JTable jTableQuantarMeterTable,
                                                       final Object value, final boolean isSelected, final boolean hasFocus,
                                                       final int row, final int column)
        {
            // A cell value that is not a Component throws a ClassCastException here during
            // painting.
            return (Component) value;
        }
    }
}       //end class QuantarReceiverPanel
