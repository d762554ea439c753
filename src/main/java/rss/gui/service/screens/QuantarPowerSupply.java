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
 * Service panel listing the power supply meter items in a three-column table of item, current
 * value and fixed range, updated from real-time "key=value" strings.
 */
public class QuantarPowerSupply 
	extends JPanel
	implements RssConstants, RssErrorCodes, DeviceErrorCodes
{
	private static Logger m_logger = Logger.getLogger(QuantarPowerSupply.class.getName());
	/** JDialog. */
	JDialog m_window = null;

	/** PowerSupplyPanel */
	private JPanel PowerSupplyPanel;
	private JLabel c_valueLbl;
	private JLabel c_rangeLbl;

	private JLabel c_moduleIDLbl;	
	private JLabel c_28VPowerSupplyLbl;
	private JLabel c_14VPowerSupplyLbl;
	private JLabel c_5VPowerSupplyLbl;
	private JLabel c_batteryChargerLbl;
	private JLabel c_batteryTemperatureLbl;
	private JLabel c_heatsinkTemperatureLbl;

	private JLabel m_moduleIDLbl;	
	private JLabel m_28VPowerSupplyLbl;
	private JLabel m_14VPowerSupplyLbl;
	private JLabel m_5VPowerSupplyLbl;
	private JLabel m_batteryChargerLbl;
	private JLabel m_batteryTemperatureLbl;
	private JLabel m_heatsinkTemperatureLbl;

	private JLabel m_28VPowerSupplyRng;
	private JLabel m_14VPowerSupplyRng;
	private JLabel m_5VPowerSupplyRng;
	private JLabel m_batteryChargerRng;
	private JLabel m_batteryTemperatureRng;
	private JLabel m_heatsinkTemperatureRng;

	private JLabel m_emptyLbl;
	private JLabel m_grayLbl;
		
	// column names
	private String[] m_columnNames = new String[] {"Item", "Meter Value", "Range"};
	private ErrorPopup m_errorPopup = new ErrorPopup();

	private static final String FILE = "QuantarPowerSupply.java";	

	/** 
	  The default constructor.
	*/
	public QuantarPowerSupply() 
	{
		// Trace
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");		
	}

	/**
	 * Builds all labels and the table. It must run before realTimeUpdate or any setter, because
	 * until then the value labels are null. A direct setter call before this throws a
	 * NullPointerException.
	 */
	public void buildScreen(JDialog window, RssStatusBarListener statusBarListener)
	{

		// Set up labels
		c_moduleIDLbl = new JLabel();
		c_28VPowerSupplyLbl = new JLabel();
		c_14VPowerSupplyLbl = new JLabel();
		c_5VPowerSupplyLbl = new JLabel();
		c_batteryChargerLbl = new JLabel();
		c_batteryTemperatureLbl = new JLabel();
		c_heatsinkTemperatureLbl = new JLabel();
								
		m_moduleIDLbl = new JLabel();
		m_28VPowerSupplyLbl = new JLabel();
		m_14VPowerSupplyLbl = new JLabel();
		m_5VPowerSupplyLbl = new JLabel();
		m_batteryChargerLbl = new JLabel();
		m_batteryTemperatureLbl = new JLabel();
		m_heatsinkTemperatureLbl = new JLabel();
	
		m_28VPowerSupplyRng =  new JLabel();
		m_14VPowerSupplyRng =  new JLabel();
		m_5VPowerSupplyRng =  new JLabel();
		m_batteryChargerRng =  new JLabel();
		m_batteryTemperatureRng =  new JLabel();
		m_heatsinkTemperatureRng =  new JLabel();
								 
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method");

		// Empty  for spacing
		m_emptyLbl = new JLabel(" ");
		
		// Gray  for spacing
		m_grayLbl = new JLabel(" ");
		// Opaque with the panel's own background, so the separator row shows as a solid band
		// rather than the table's cell colour.
		m_grayLbl.setOpaque(true);
		m_grayLbl.setBackground(getBackground());
		
		// item names and their tooltips
		c_moduleIDLbl.setText("Module ID");
		c_moduleIDLbl.setToolTipText("Power Supply does not have a Module ID");
		c_28VPowerSupplyLbl.setText("28 V Power Supply");
		c_28VPowerSupplyLbl.setToolTipText("Level of the 28 Volt Regulator");
		c_14VPowerSupplyLbl.setText("14 V Power Supply");
		c_14VPowerSupplyLbl.setToolTipText("Level of the 14 Volt Regulator");
		c_5VPowerSupplyLbl.setText("5 V Power Supply");
		c_5VPowerSupplyLbl.setToolTipText("Level of the 5 Volt Regulator");
		c_batteryChargerLbl.setText("Battery Charger Voltage - AC Only");
		c_batteryChargerLbl.setToolTipText("Voltage to charge battery");
		c_batteryTemperatureLbl.setText("Battery Temperature");
		c_batteryTemperatureLbl.setToolTipText("Temperature measured by the sensor");
		c_heatsinkTemperatureLbl.setText("Heatsink Temperature");
		c_heatsinkTemperatureLbl.setToolTipText("Temperature on the heat sink");		
		
		// "N/A" stays shown until a matching key arrives in realTimeUpdate.
		m_moduleIDLbl.setText("N/A");
		m_28VPowerSupplyLbl.setText("N/A");
		m_14VPowerSupplyLbl.setText("N/A");
		m_5VPowerSupplyLbl.setText("N/A");
		m_batteryChargerLbl.setText("N/A");
		m_batteryTemperatureLbl.setText("N/A");
		m_heatsinkTemperatureLbl.setText("N/A");
									
		// The ranges are fixed display text only. Incoming values are never checked against them.
		m_28VPowerSupplyRng.setText("27.0  to 30.0  Volts");
		m_14VPowerSupplyRng.setText("13.4  to 14.9  Volts");
		m_5VPowerSupplyRng.setText("  4.8  to   5.3   Volts");
		m_batteryChargerRng.setText("  0.0  to  35.2  Volts");
		m_batteryTemperatureRng.setText("  -40  to + 66   degress C");
		m_heatsinkTemperatureRng.setText("  -40  to +100  degress C");							

		// array of names to be displayed
		JLabel[] paramNames =
			{c_moduleIDLbl, c_28VPowerSupplyLbl, c_14VPowerSupplyLbl, c_5VPowerSupplyLbl,
			 c_batteryChargerLbl, c_batteryTemperatureLbl, c_heatsinkTemperatureLbl };	 
		// array of values to be displayed
		JLabel[] paramValues =
			{m_moduleIDLbl, m_28VPowerSupplyLbl, m_14VPowerSupplyLbl, m_5VPowerSupplyLbl,
			 m_batteryChargerLbl, m_batteryTemperatureLbl, m_heatsinkTemperatureLbl };	 
		// array of ranges to be displayed
		JLabel[] paramRanges =
			{m_emptyLbl, m_28VPowerSupplyRng, m_14VPowerSupplyRng, m_5VPowerSupplyRng,
			 m_batteryChargerRng, m_batteryTemperatureRng, m_heatsinkTemperatureRng };	 

		// Table rows: module ID, a gray separator row, then the metered items
		JLabel[][] dataLabels =
		{
			{paramNames[0], paramValues[0], paramRanges[0]},
			{m_grayLbl, m_grayLbl, m_grayLbl},
			
			{paramNames[1], paramValues[1], paramRanges[1]},
			{paramNames[2], paramValues[2], paramRanges[2]},
			{paramNames[3], paramValues[3], paramRanges[3]},
			{paramNames[4], paramValues[4], paramRanges[4]},
			{paramNames[5], paramValues[5], paramRanges[5]},
			{paramNames[6], paramValues[6], paramRanges[6]}
		};
															 
		// The same gray label fills all three cells of the separator row. Because the renderer
		// returns the cell's object as is, one shared instance is enough.
		JTable jt_ParamList = new JTable(dataLabels, m_columnNames);
		ComponentTableCellRenderer renderer = new ComponentTableCellRenderer();
		jt_ParamList.setDefaultRenderer(Object.class,renderer);
			
		// Set table model
		QuantarMeteringTableModel tableModel = new QuantarMeteringTableModel();
		// The table is rebuilt on a new model, so the same rows and column names are loaded into
		// it. The renderer set just above belongs to the table and survives the model change.
		tableModel.setDataVector(dataLabels, m_columnNames);	
		jt_ParamList.setModel(tableModel);
		jt_ParamList.setShowHorizontalLines(true);
		jt_ParamList.setShowVerticalLines(true);

		// to disable moving of column header
		JTableHeader JTH = jt_ParamList.getTableHeader();
		// Columns can't be dragged or clicked. The row and column layout of dataLabels is relied
		// on, since the value labels are updated in place.
		JTH.setReorderingAllowed(false);
		JTH.setEnabled(false);
          
		JScrollPane scrollPane = new JScrollPane(jt_ParamList);
		// This gives the table a starting size. The weights of 1.0 let it grow with the dialog.
		scrollPane.setPreferredSize(new Dimension(550, 350));

		// Put scroll pane in this panel
		setLayout(new GridBagLayout());
		GridBagConstraints tabgbc = new GridBagConstraints();
		tabgbc.gridx = 0;
		tabgbc.gridy = 0;
		tabgbc.anchor = GridBagConstraints.CENTER;
		tabgbc.fill  = GridBagConstraints.BOTH;
		tabgbc.insets = new Insets (10, 5, 10, 5);
		tabgbc.weightx = 1.0;
		tabgbc.weighty = 1.0;

		// The dialog is kept so later code can reach the window that hosts this panel.
		m_window = window;
		add(scrollPane, tabgbc);	
		Vector m_helpVector = new Vector();
		// Help topic key passed to the help button for this screen.
		m_helpVector.add("meter_power_supply"); 
		ServiceWindowHelpButton hb = new ServiceWindowHelpButton(m_helpVector);

		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridx = 0;
		gbc2.gridy = 1;
		gbc2.anchor = GridBagConstraints.CENTER;
		gbc2.fill  = GridBagConstraints.BOTH;
		gbc2.insets = new Insets (10, 5, 10, 5);
		gbc2.weightx = 1.0;
		gbc2.weighty = 1.0;
		// The help button goes in the row below the table, at gridy 1.
		add(hb, gbc2);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen Method()");
	}	

	public void realTimeUpdate(Object data)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter realTimeUpdate()");

		String rawData = "";
		String parts[] = new String[12];
		int i = 0;

		try
		{
			// A payload that is not a RealTimeDataObject, or whose first value is not a String,
			// throws here. The catch below logs it and the panel is still repainted.
			rawData = (String) ((RealTimeDataObject) data).getValue(0);

			// Split the "key=value" pair
			StringTokenizer st = new StringTokenizer(rawData, "=");

			// Keeps at most the first two tokens. "A=B=C" gives key "A" and value "B", and "C" is
			// dropped. Both sides of the condition are evaluated each pass, but the i < 2 bound
			// stops the loop at two tokens.
			for (i = 0; st.hasMoreTokens() & i < 2; i++)
			{
				parts[i] = st.nextToken();
			}

			// Now I have the individual parts, extract the important stuff
			for (i = 0; i < 2; i ++);

			// A string with no '=' or with an empty side leaves parts[1] null. The method then
			// returns here, skipping the repaint and the exit audit.
			if (parts[0] == null || parts[1] == null)
			{
				return;
			}
			else
			{
				// Trimming lets " ps_28v = 27.5 " match PS_28V, since keys are also compared
				// without regard to case.
				parts[0] = parts[0].trim();
				parts[1] = parts[1].trim();
			}

			// Unknown keys fall through with no change, and the panel is still repainted.
			if (parts[0].equalsIgnoreCase("PS_MOD_ID"))
			{
				setModuleID(parts[1]);
			}
			else if (parts[0].equalsIgnoreCase("PS_28V"))
			{
				set28VPowerSupply(parts[1]);
			}
			else if (parts[0].equalsIgnoreCase("PS_14V"))
			{
				set14VPowerSupply(parts[1]);
			}
			else if (parts[0].equalsIgnoreCase("PS_5V"))
			{
				set5VPowerSupply(parts[1]);
			}
			else if (parts[0].equalsIgnoreCase("PS_BAT_TEMP"))
			{
				setBatteryTemperature(parts[1]);
			}
			else if (parts[0].equalsIgnoreCase("PS_HS_TEMP"))
			{
				setHeatsinkTemperature(parts[1]);
			}
			else if (parts[0].equalsIgnoreCase("PS_BAT_CHR_VOLT"))
			{
				setBatteryCharger(parts[1]);
			}

		}
		catch(Exception e)
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Error: " + e);
		}
		repaint();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit realTimeUpdate() ");
	}

	public void setModuleID(String data)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setModuleID()"+"g_moduleID" + data);

		// The value is shown exactly as received, with no parsing or unit added. The same holds
		// for every setter below.
		m_moduleIDLbl.setText(data);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setModuleID()");
	}

	public void set28VPowerSupply(String data)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter set28VPowerSupply()"+"g_28V" + data);

		m_28VPowerSupplyLbl.setText(data);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit set28VPowerSupply()");
	}

	public void set14VPowerSupply(String data)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setChannelNumber()"+"g_14V" + data);

		m_14VPowerSupplyLbl.setText(data);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setStationUsage()");
	}

	public void set5VPowerSupply(String data)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter set5VPowerSupply()"+"g_5V" + data);

		m_5VPowerSupplyLbl.setText(data);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit set5VPowerSupply()");
	}

	public void setBatteryCharger(String data)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setBatteryCharger()"+"g_batteryCharger" + data);

		m_batteryChargerLbl.setText(data);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setBatteryCharger()");
	}

	public void setBatteryTemperature(String data)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setBatteryTemperature()"+"g_batteryTemp" + data);

		m_batteryTemperatureLbl.setText(data);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setBatteryTemperature()");
	}

	public void setHeatsinkTemperature(String data)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setHeatsinkTemperature()"+"g_heatsinkTemp" + data);

		m_heatsinkTemperatureLbl.setText(data);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setHeatsinkTemperature()");
	}

	// Renders the JLabel held in each cell directly
	public class ComponentTableCellRenderer
		implements TableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object obj,
			   boolean isSelected, boolean hasFocus, int row,
			   int column)
		{ 
			// Every cell holds a JLabel, so the label itself is returned as the rendered
			// component. Selection and focus are ignored, so rows never highlight.
			return (Component) obj;
		}
	}
}
