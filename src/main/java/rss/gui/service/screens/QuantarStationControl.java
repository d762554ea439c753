/*
 * Builds a panel that shows Station Control and Wireline readings in a three-column table whose
 * cells are JLabel objects, and updates those labels from real-time data. buildScreen creates the
 * labels and arranges them into seven rows, including two bold section rows. It installs a
 * renderer that draws each cell's label directly and places the table above a help button.
 * realTimeUpdate splits one NAME=VALUE string, trims both parts and sends the value to one of five
 * setters by a case-insensitive key match. The setters change the text of the label objects held
 * in the table, and the repaint shows the new values.
 */
package rss.gui.service.screens;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import rss.util.popup.ErrorPopup;

public class QuantarStationControl extends JPanel
                    implements  RssConstants,
                                DeviceErrorCodes {

	/**
	 * Shared caption used for both the Station Control row and the Wireline module ID row.
	 */
	private final String c_moduleIdString = "Module ID";
        private final String c_stationIdString = "Station ID";
	/**
	 * the logger
	 */
	private static Logger  m_logger= Logger.getLogger(QuantarStationControl.class.getName());
	private ErrorPopup m_errorPopup = new ErrorPopup();
	/**
	 * Tag passed to every Audit call in this class.
	 */
	private static final String FILE = "QuantarStatusControlMaker";
	/**
	 * Dialog that holds this panel; buildScreen sets it by casting its parent argument.
	 */
	JDialog 	m_window = null;
	/**
	 * Value labels start as "N/A" and keep that text until realTimeUpdate receives a matching key.
	 */
	private JLabel   m_SCModuleIDVal;
        private JLabel   m_SCStationIDVal;
        private JLabel   m_WLModuleIDVal;
        private JLabel   m_WLPowerSupplyVal;
        private JLabel   m_WLNegPowerSupplyVal;
        /**
         * A single m_emptyLbl fills the Range cell of the three rows without a range. A single
         * m_grayLbl fills both blank cells of each section header row.
         */
        private JLabel   m_emptyLbl;
        private JLabel	 m_grayLbl;

	/**
	 * Column captions; their order matches the name, value and range order of every row in the
	 * table.
	 */
	private String[] m_columnNames = {"Item", "Meter Value","Range"};



	/**
	 * Constructor
	 */
	public QuantarStationControl() {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
	}

	/**
	 * Must run before realTimeUpdate or any setter, because the value labels are null until this
	 * creates them. Called directly, a setter would throw; through realTimeUpdate, the exception
	 * is caught and audited.
	 */
	public void buildScreen(Object parent, RssStatusBarListener panelListener) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen()");

                //Set up Station Control
                this.setLayout(new GridBagLayout());
                //Name of field
                JLabel m_SCModuleID = new JLabel(c_moduleIdString);
                //Tool tip text
                m_SCModuleID.setToolTipText("Station Control Module ID");
                //Set up Value
                m_SCModuleIDVal = new JLabel("N/A");

                JLabel m_SCStationID = new JLabel(c_stationIdString);
                m_SCStationID.setToolTipText("Unique Backplane Serial Number assigned to this station");
                m_SCStationIDVal = new JLabel("N/A");

                //Set up Wireline
                JLabel m_WLModuleID = new JLabel(c_moduleIdString);
                //Tool tip text
                m_WLModuleID.setToolTipText(" Wireline Module ID");
                //Set up Value
                m_WLModuleIDVal = new JLabel("N/A");

                JLabel m_WLPowerSupply = new JLabel("9.6V Power Supply");
                //Tool tip text
                m_WLPowerSupply.setToolTipText("Wireline 9.6V Power Supply Value");
                //Set up Value
                m_WLPowerSupplyVal = new JLabel("N/A");

                // The range texts are fixed captions only; nothing here compares a received
                // voltage against them.
                JLabel m_WLPowerSupplyRange = new JLabel("9.1 to 10.1 Volts");

                JLabel m_WLNegPowerSupply = new JLabel("-9.6V Power Supply");
                //Tool tip text
                m_WLNegPowerSupply.setToolTipText("Wireline -9.6V Power Supply");
                //Set up Value
                m_WLNegPowerSupplyVal = new JLabel("N/A");

                JLabel m_WLNegPowerSupplyRange = new JLabel("-10.1 to -9.1 Volts");

                m_emptyLbl = new JLabel("");

                // The names, number and range arrays are aligned by index, so index i of each
                // array forms one data row.
                JLabel[] names = {
                             m_SCModuleID, m_SCStationID,
                             m_WLModuleID,
                             m_WLPowerSupply,m_WLNegPowerSupply
                };

                JLabel[] number = { m_SCModuleIDVal,m_SCStationIDVal,
                                    m_WLModuleIDVal,
                                    m_WLPowerSupplyVal, m_WLNegPowerSupplyVal
                };

                JLabel[] range = {m_emptyLbl, m_emptyLbl,
                                  m_emptyLbl,
                                  m_WLPowerSupplyRange,m_WLNegPowerSupplyRange
                };
         	// The label is made opaque with the panel's background so the blank header cells blend
         	// with the panel.
         	m_grayLbl = new JLabel(" ");
        	m_grayLbl.setOpaque(true);
        	m_grayLbl.setBackground(this.getBackground());

		// Bold section header for the Station Control group, painted opaque in the panel's colors.
		JLabel GpsLbl = new JLabel("Station Control");
		GpsLbl.setFont(GpsLbl.getFont().deriveFont(Font.BOLD));
                GpsLbl.setOpaque(true);
		GpsLbl.setBackground(this.getBackground());
		GpsLbl.setForeground(this.getForeground());

                // Bold section header for the Wireline group.
                JLabel WLLbl = new JLabel("Wireline");
		WLLbl.setFont(WLLbl.getFont().deriveFont(Font.BOLD));
                WLLbl.setOpaque(true);
		WLLbl.setBackground(this.getBackground());
		GpsLbl.setForeground(this.getForeground());




                // Seven rows: a section row, two Station Control rows, a section row and three
                // Wireline rows. Every cell is a JLabel, which the renderer below requires.
                JLabel[][] metrics = new JLabel[][] {
			{GpsLbl,m_grayLbl,m_grayLbl},
			{names[0], number[0], range[0]},
			{names[1], number[1], range[1]},
                        {WLLbl,m_grayLbl,m_grayLbl},
			{names[2], number[2], range[2]},
			{names[3], number[3], range[3]},
                        {names[4], number[4], range[4]},
		};



               //Create a table and populate it with the metering data
                JTable table = new JTable(metrics, m_columnNames);
		//set the default cell renderer to the one we wrote
		ComponentTableCellRenderer rend = new ComponentTableCellRenderer();
		//this (Object.class)is where the default cell renderer is kept
		table.setDefaultRenderer(Object.class, rend);

		// This model replaces the one the JTable constructor built from metrics. The renderer
		// registered for Object.class still applies to the new model.
		QuantarMeteringTableModel tme = new QuantarMeteringTableModel();
		tme.setDataVector(metrics,m_columnNames);
		table.setModel(tme);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		JTableHeader tableHeader = table.getTableHeader();
		// Columns cannot be dragged, so they stay in Item, Meter Value, Range order.
		tableHeader.setReorderingAllowed(false);
		tableHeader.setEnabled(false);

                JScrollPane jsp = new JScrollPane(table);

                // Preferred size of the scrolled table.
                jsp.setPreferredSize(new Dimension(550,350));

                GridBagConstraints gridbagconstraints = new GridBagConstraints();
                gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.anchor = GridBagConstraints.CENTER;
		// The scroll pane sits in row 0 and takes the spare space in both directions.
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.insets = new Insets(10, 5, 10, 5);
		gridbagconstraints.weightx = 1;
		gridbagconstraints.weighty = 1;

                // Throws ClassCastException if the caller passes anything other than a JDialog.
                m_window = (JDialog)parent;

		this.add(jsp, gridbagconstraints);
                //Tutorial Help Button will be center South
		Vector idList = new Vector();
		// Help topic id used for this panel's help button.
		idList.add("meter_wireline");
		ServiceWindowHelpButton help = new ServiceWindowHelpButton(idList);

                GridBagConstraints gridbagconstraintstut = new GridBagConstraints();
                gridbagconstraintstut.gridx = 0;
		gridbagconstraintstut.gridy = 1;
		gridbagconstraintstut.anchor = GridBagConstraints.CENTER;
		// The help button keeps its natural size, centered in row 1 under the table.
		gridbagconstraintstut.fill = GridBagConstraints.NONE;
		gridbagconstraintstut.insets = new Insets(10, 5, 10, 5);
		gridbagconstraintstut.weightx = 1;
		gridbagconstraintstut.weighty = 1;
		this.add(help,gridbagconstraintstut);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen()");
        }

        public void realTimeUpdate(Object data) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter realTimeUpdate()");
                String strData = "";
                // Only slots 0 and 1 of this array are filled and read.
                String[] StringTokenizerData = new String[12];
                try {
                        // Only the first value of the data object is read. A
                        // non-RealTimeDataObject argument, or a value that is not a String, throws
                        // and is handled by the catch below.
                        strData = (String)((RealTimeDataObject)data).getValue(0);

                        // data arrives as "NAME=VALUE"
                        StringTokenizer st = new StringTokenizer(strData, "=");

                        // Reads at most two tokens. "WL_ID=123" gives "WL_ID" and "123", and for
                        // "A=B=C" the third token is dropped. A string with no '=' leaves the
                        // second slot null.
                        for ( int i = 0;st.hasMoreTokens() & i < 2; i++)
                                StringTokenizerData[i] = st.nextToken();

                        for(int i=0;i < 2;i++){

                         }

    		// This return happens inside the try, so a string without a name and a value skips
    		// both the repaint and the exit audit.
    		if(StringTokenizerData[0] == null || StringTokenizerData[1] == null )
    			 return;

                StringTokenizerData[0] = StringTokenizerData[0].trim();
                StringTokenizerData[1] = StringTokenizerData[1].trim();

                // Keys are matched case-insensitively after trimming, so " wl_9pt6v = 9.7 " sets
                // the 9.6V supply label to "9.7". An unknown key changes no label but still
                // reaches the repaint.
                if (StringTokenizerData[0].equalsIgnoreCase("SC_ID"))
                  setStationCntrlModuleId(StringTokenizerData[1]);

                if (StringTokenizerData[0].equalsIgnoreCase("BPN_ID"))
                  setStationCntrlStationId(StringTokenizerData[1]);

                if (StringTokenizerData[0].equalsIgnoreCase("WL_ID"))
                  setWirelineModuleId(StringTokenizerData[1]);

                if (StringTokenizerData[0].equalsIgnoreCase("WL_9PT6V"))
                  setWirelinePwrSupply(StringTokenizerData[1]);

                if (StringTokenizerData[0].equalsIgnoreCase("WL_NEG_9PT6V"))
                  setWirelineNegPwrSupply(StringTokenizerData[1]);

                } catch (Exception e)
                {
                        // Any exception is only audited, and execution continues to the repaint
                        // below.
                        Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Error: " + e);
                }
                // Redraws the panel so the table picks up the new label text.
                repaint();
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit realTimeUpdate() ");
        }

	/**
	 * Sets the Meter Value cell of the Station Control Module ID row. The label exists only after
	 * buildScreen.
	 */
	public void setStationCntrlModuleId(String g_moduleID) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setStationCntrlModuleId()g_moduleId" + g_moduleID);
		m_SCModuleIDVal.setText(g_moduleID);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setStationCntrlModuleId()");
	}

        /**
         * Sets the Meter Value cell of the Station ID row; realTimeUpdate routes the BPN_ID key
         * here.
         */
        public void setStationCntrlStationId(String g_stationID) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setStationCntrlStationId()g_stationId" + g_stationID);
		m_SCStationIDVal.setText(g_stationID);
                Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setStationCntrlStationId()");
        }


         /**
          * Sets the Meter Value cell of the Wireline Module ID row; realTimeUpdate routes the
          * WL_ID key here.
          */
         public void setWirelineModuleId(String g_moduleID) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setWirelineModuleId()g_moduleId" + g_moduleID);
		m_WLModuleIDVal.setText(g_moduleID);
                Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setWirelineModuleId()");
        }
	/**
	 * Sets the value shown beside the 9.1 to 10.1 Volts range; realTimeUpdate routes the WL_9PT6V
	 * key here.
	 */
	public void setWirelinePwrSupply(String g_pwrSupplyVal) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setWirelinePwrSupply()g_pwrSupplyVal" + g_pwrSupplyVal);
		m_WLPowerSupplyVal.setText(g_pwrSupplyVal);
                Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setWirelinePwrSupply()");
        }

	/**
	 * Sets the value shown beside the -10.1 to -9.1 Volts range; realTimeUpdate routes the
	 * WL_NEG_9PT6V key here.
	 */
	public void setWirelineNegPwrSupply(String g_negPwrSupplyVal) {
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setWirelineNegPwrSupply()g_negPwrSupplyVal" + g_negPwrSupplyVal);
		m_WLNegPowerSupplyVal.setText(g_negPwrSupplyVal);
                Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setWirelineNegPwrSupply()");
        }

	//cell renderer
	public class ComponentTableCellRenderer implements TableCellRenderer {

		/**
		 * Returns the cell value itself as the painting component and ignores selection and focus.
		 * A cell that holds anything other than a Component throws ClassCastException.
		 */
		public Component getTableCellRendererComponent(JTable table,
			Object obj, boolean isSelected, boolean hasFocus,
			int row, int column) {
			//the value object passed in is the component used as the cell renderer.
			//by default the object is cast to component and returned here
			Component c = (Component) obj;
			return c;
		}
	}
}
