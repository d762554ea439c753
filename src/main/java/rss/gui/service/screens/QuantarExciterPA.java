/*
 * Builds and drives a Swing service screen for an exciter and power amplifier: a two-column table
 * of meter readings, plus PA test and key/dekey buttons with a status line. After construction,
 * buildScreen must run to create the labels, the table and the button block, and passStationStatus
 * must hand in the owner's keyed/dekeyed label before keying updates arrive. Live data reaches
 * realTimeUpdate as "name=value" text, which is split and routed either to one setter per reading
 * or to the button and status logic. The update*Dependencies and updatePaTest methods react to
 * command results by toggling buttons, setting status text or showing error popups, and isPaActive
 * and isPaOn read state back from label text rather than from separate flags.
 */
package rss.gui.service.screens;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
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
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/**
 * State lives in Swing components: the m_ labels hold the current readings, the text of
 * m_paStatusLbl doubles as the PA test flag, and the borrowed m_keyStatusLbl doubles as the keyed
 * flag. Changing any of those texts therefore changes what isPaActive and isPaOn report.
 */
public class QuantarExciterPA extends JPanel implements
	RssConstants, RssErrorCodes,DeviceErrorCodes {

	
	private static Logger		m_logger = Logger.getLogger(QuantarExciterPA.class.getName());
	/**
	 * Each of the four button captions is padded to eleven characters, so the buttons come out
	 * about the same width.
	 */
	private final String     c_paTestOnString      = "PA TEST ON ";
	private final String     c_paTestOffString     = "PA TEST OFF";
	private final String     c_keyupString         = "   KEY UP  ";
	private final String     c_dekeyString          = "   DEKEY   ";

	/**
	 * Header for the two table columns; its length must match the second dimension of the data
	 * array built in buildScreen.
	 */
	private String[]                  m_columnNames = 
	    {
            "Item",
            "Meter Value"
		};

	/**
	 * Value cells of the meter table, one per reading; each starts as "N/A" and is overwritten by
	 * its setter. All stay null until buildScreen runs, so a setter called before that throws a
	 * NullPointerException.
	 */
	private  JLabel m_exciterModuleIdLbl;
	private  JLabel m_txReflectedVoltageLbl;
	private  JLabel m_txForwardVoltageLbl;
	private  JLabel m_powerControlVoltageLbl;
	private  JLabel m_vcoSteeringLineVoltageLbl;
	private  JLabel m_102VExciterVoltageLbl;
	private  JLabel m_21MHzReferenceLevelLbl;
	private  JLabel m_txForwardPowerLbl;   
	private  JLabel m_txReflectedPowerLbl;  
	private  JLabel m_vswrLbl;    
	private  JLabel m_extTxForwardPowerLbl;   
	private  JLabel m_extTxReflectedPowerLbl;   
	private  JLabel m_extVswrLbl;    
	private  JLabel m_paModuleIdLbl;    
	private  JLabel m_finalPaSideACurrentLbl;   
	private  JLabel m_finalPaSideBCurrentLbl;   
	private  JLabel m_intermediatePACurrentLbl; 
	private  JLabel m_driverPACurrentLbl;          
	private  JLabel m_ommiControlVoltageLbl;
	private  JLabel m_ThermistorVoltageLbl; 
	private  JLabel m_intermediatePAForwardVoltageLbl;
	private  JLabel m_driverPAForwardVoltageLbl;
	private  JLabel m_finalPAForwardVoltageLbl;
	private  JLabel m_28vPAVoltageLbl;
	private  JLabel m_142vPAVoltageLbl;

	/**
	 * Caption cells for the first table column, paired index by index with the m_ value labels in
	 * buildScreen; despite the c_ prefix they are ordinary fields created at run time.
	 */
	private  JLabel c_exciterModuleIdLbl;
	private  JLabel c_txReflectedVoltageLbl;
	private  JLabel c_txForwardVoltageLbl;
	private  JLabel c_powerControlVoltageLbl;
	private  JLabel c_vcoSteeringLineVoltageLbl;
	private  JLabel c_102VExciterVoltageLbl;
	private  JLabel c_21MHzReferenceLevelLbl;
	private  JLabel c_txForwardPowerLbl;   
	private  JLabel c_txReflectedPowerLbl;  
	private  JLabel c_vswrLbl;    
	private  JLabel c_extTxForwardPowerLbl;   
	private  JLabel c_extTxReflectedPowerLbl;   
	private  JLabel c_extVswrLbl;    
	private  JLabel c_paModuleIdLbl;    
	private  JLabel c_finalPaSideACurrentLbl;   
	private  JLabel c_finalPaSideBCurrentLbl;   
	private  JLabel c_intermediatePACurrentLbl; 
	private  JLabel c_driverPACurrentLbl;          
	private  JLabel c_ommiControlVoltageLbl;
	private  JLabel c_ThermistorVoltageLbl; 
	private  JLabel c_intermediatePAForwardVoltageLbl;
	private  JLabel c_driverPAForwardVoltageLbl;
	private  JLabel c_finalPAForwardVoltageLbl;
	private  JLabel c_28vPAVoltageLbl;
	private  JLabel c_142vPAVoltageLbl;
	/**
	 * Filler used in both cells of the row that separates the two module IDs from the analogue
	 * readings.
	 */
	private  JLabel m_blankLbl;
	/**
	 * Set by buildScreen and used there to attach status-bar text to the four command buttons.
	 */
	private  RssStatusBarListener     m_statusBarListener;
	/**
	 * Shared by popupError and the update methods to display numeric error codes.
	 */
	private  ErrorPopup               m_errorPopup = new ErrorPopup();	
	/**
	 * Tag passed as the source name in every audit entry.
	 */
	private static final String    FILE = " QuantarExciterPA ";
	
	/**
	 * No action listener is attached to these buttons here; code holding these public fields
	 * handles the clicks, and this class only enables and disables them to match the reported
	 * state.
	 */
	public JButton                    m_paTestOnBtn = new JButton(c_paTestOnString);
	public JButton                    m_paTestOffBtn = new JButton(c_paTestOffString);
	public JButton                    m_keyupBtn    = new JButton(c_keyupString);
	public JButton                    m_dekeyBtn     = new JButton(c_dekeyString);
	/**
	 * Text equal to PA_ACTIVE means test mode is on, which is what isPaActive checks; a space or
	 * empty text means off.
	 */
	public JLabel                     m_paStatusLbl     = new JLabel("");
	/**
	 * Never placed in the layout; doClick on it in the update methods fires whatever listeners
	 * have been attached to it elsewhere, and no listener is added to it here.
	 */
	public JButton                    m_exitScreen  = new JButton();
	    
	private final String PA_ACTIVE         = "PA TEST MODE ACTIVE"; 
    private final String STATION_NOT_KEYED = "DeKeyed";
	private final String STATION_KEYED     = "Keyed";
	/**
	 * Owned by the parent window and supplied by passStationStatus. It stays null until then, so a
	 * PA_FULL update arriving earlier throws inside realTimeUpdate and is only audited, while
	 * isPaOn throws outright.
	 */
	private JLabel m_keyStatusLbl;
	/**
	 * Dialog passed to buildScreen; updatePaTest hides it on failure, so that method needs
	 * buildScreen to have run first.
	 */
	JDialog                     m_window = null;
	
	/************************************************************************************
	*
	*	DESCRIPTION: 
	*          constuctor
	************************************************************************************/
	public QuantarExciterPA() 
	{
		// Only audits; every label, the table and the button layout are made in buildScreen, which
		// must run once before any setter or update method.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
    }
    
	/************************************************************************************
	*
	*	DESCRIPTION: 
	*         get screen view 
	************************************************************************************/
    public void buildScreen(JDialog window, RssStatusBarListener statusBarListener)
    {
		// Builds the whole screen in one pass: caption and value labels, the 26-row table, then
		// the help, test and key buttons with their hover texts and focus order. It also stores
		// the dialog and status listener that later methods rely on.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method ");
		// Grab the status bar listener so the buttons can
		// register themselves with it.
		m_statusBarListener = statusBarListener;
		
		//creating labels
		c_exciterModuleIdLbl= new JLabel("Exciter Module ID ");
		// Tooltips are set only on the caption labels; the value labels carry none.
		c_exciterModuleIdLbl.setToolTipText("Frequency Band and Range of The Exciter" );  
		m_exciterModuleIdLbl = new JLabel("N/A");
		c_txReflectedVoltageLbl = new JLabel("Tx Reflected Voltage (Volts)" );  
		c_txReflectedVoltageLbl.setToolTipText("Voltage Read From the Reflected Power");
		m_txReflectedVoltageLbl = new JLabel("N/A");
		c_txForwardVoltageLbl = new JLabel("Tx Forward Voltage (Volts)" );
		c_txForwardVoltageLbl.setToolTipText("Voltage Read From the Forward Power Sensor" );
		m_txForwardVoltageLbl= new JLabel("N/A");
		c_powerControlVoltageLbl = new JLabel("Power Control Voltage (Volts)" );
		c_powerControlVoltageLbl.setToolTipText("Voltage Applied To The Power Control Circuity");	 
		m_powerControlVoltageLbl = new JLabel("N/A" );
		c_vcoSteeringLineVoltageLbl    = new JLabel("VCO Steeering Line Voltage (Volts)" );
		c_vcoSteeringLineVoltageLbl.setToolTipText("VCO steering Line Voltage");
		m_vcoSteeringLineVoltageLbl = new JLabel("N/A");
		c_102VExciterVoltageLbl        = new JLabel("10.2 V Exciter Voltage (Volts)" );
		c_102VExciterVoltageLbl.setToolTipText("Output Level Of The 10 Volt Regulator");  
		m_102VExciterVoltageLbl= new JLabel("N/A");
		c_21MHzReferenceLevelLbl      = new JLabel("2.1 MHz Reference Level (Volts)" );
		c_21MHzReferenceLevelLbl.setToolTipText("Level Of The 2.1 MHz Frequency Reference Signal");  
		m_21MHzReferenceLevelLbl = new JLabel("N/A");
		c_txForwardPowerLbl= new JLabel("Internal Tx Forward Power (Watts)" );
		c_txForwardPowerLbl.setToolTipText("Level Of Transmitted Power");   
		m_txForwardPowerLbl= new JLabel("N/A");
		c_txReflectedPowerLbl= new JLabel("Internal Tx Reflected Power (Watts)" );
		c_txReflectedPowerLbl.setToolTipText("Level Of Reflected Power");    
		m_txReflectedPowerLbl = new JLabel("N/A");
		c_vswrLbl            = new JLabel("Internal VSWR" );
		c_vswrLbl.setToolTipText("Transmitted Voltage Standing Wave Ratio");  
		m_vswrLbl= new JLabel("N/A");
		c_extTxForwardPowerLbl = new JLabel("External Tx Forward Power (Watts)" );
		c_extTxForwardPowerLbl.setToolTipText("Level Of Booster/Ext WM Transmitted Power"); 
		m_extTxForwardPowerLbl = new JLabel("N/A");
		c_extTxReflectedPowerLbl = new JLabel("External Tx Reflected Power (Watts)" );
		c_extTxReflectedPowerLbl.setToolTipText("Level Of Booster/Ext WM Reflected Power");  
		m_extTxReflectedPowerLbl = new JLabel("N/A");
		c_extVswrLbl= new JLabel("External VSWR" );
		c_extVswrLbl.setToolTipText("Booster/Ext WM Transmitted Voltage Standing Wave Ratio");                       
		m_extVswrLbl= new JLabel("N/A");
		c_paModuleIdLbl     = new JLabel("PA Module ID ");  
		c_paModuleIdLbl.setToolTipText("Frequency Band and Range of the Power Amplifier");                   
		m_paModuleIdLbl= new JLabel("N/A");
		c_finalPaSideACurrentLbl = new JLabel("Final PA Side A Current (Amps)" );
		c_finalPaSideACurrentLbl.setToolTipText("Current Through The A Side Of the PA");  
		m_finalPaSideACurrentLbl = new JLabel("N/A");
		c_finalPaSideBCurrentLbl = new JLabel("Final PA Side B Current (Amps)" );
		c_finalPaSideBCurrentLbl.setToolTipText("Current Through the B side Of The PA");	   
		m_finalPaSideBCurrentLbl = new JLabel("N/A");
		c_intermediatePACurrentLbl = new JLabel("Intermediate PA Current (Amps)" );
		c_intermediatePACurrentLbl.setToolTipText("Current Through the Intermediate Power Amplifier"); 
		m_intermediatePACurrentLbl = new JLabel("N/A");
		c_driverPACurrentLbl     = new JLabel("Driver PA Current (Amps)" );
		c_driverPACurrentLbl.setToolTipText("Current Through the Driver Stage");      
		m_driverPACurrentLbl = new JLabel("N/A");
		c_ommiControlVoltageLbl = new JLabel("OMMI Control Voltage (Volts)" );
		c_ommiControlVoltageLbl.setToolTipText("Voltage Applied To The OMNI Control Module");
		m_ommiControlVoltageLbl  = new JLabel("N/A");
		c_ThermistorVoltageLbl  = new JLabel("Thermistor Voltage (Volts)" );
		c_ThermistorVoltageLbl.setToolTipText("Voltage Read From The Thermistor");  
		m_ThermistorVoltageLbl = new JLabel("N/A");
		c_intermediatePAForwardVoltageLbl = new JLabel("Intermediate PA Forward Voltage (Volts)" );
		c_intermediatePAForwardVoltageLbl.setToolTipText("Voltage Applied To the Intermediate PA");
		m_intermediatePAForwardVoltageLbl= new JLabel("N/A");
		c_driverPAForwardVoltageLbl = new JLabel("Driver PA Forward Voltage (Volts)" );
		c_driverPAForwardVoltageLbl.setToolTipText("Voltage Applied To The Driver Module Of the PA");
		m_driverPAForwardVoltageLbl = new JLabel("N/A");
		c_finalPAForwardVoltageLbl = new JLabel("Final PA Forward Voltage (Volts)" );
		c_finalPAForwardVoltageLbl.setToolTipText("Voltage Applied To The Final PA Module");
		m_finalPAForwardVoltageLbl = new JLabel("N/A");
		c_28vPAVoltageLbl        = new JLabel("28 V PA Voltage (Volts) " );
		c_28vPAVoltageLbl.setToolTipText("Level Of the 28 Volts Line");	 
		m_28vPAVoltageLbl = new JLabel("N/A");
		c_142vPAVoltageLbl       = new JLabel("14.2 V PA Voltage (Volts)" );
		c_142vPAVoltageLbl.setToolTipText("Level Of the 14.2 Volts Line");	  
		m_142vPAVoltageLbl= new JLabel("N/A");
		
		// Captions in display order; this order must match columnTwo index by index, because both
		// arrays are copied into the same table rows.
		JLabel[] columnOne = {
            c_exciterModuleIdLbl,
            c_paModuleIdLbl,
            c_txReflectedVoltageLbl,
			c_txForwardVoltageLbl,
			c_powerControlVoltageLbl,
			c_vcoSteeringLineVoltageLbl,
			c_102VExciterVoltageLbl,
			c_21MHzReferenceLevelLbl,
			c_txForwardPowerLbl,
			c_txReflectedPowerLbl,
			c_vswrLbl,
			c_extTxForwardPowerLbl,
			c_extTxReflectedPowerLbl,
			c_extVswrLbl,
			c_finalPaSideACurrentLbl,
			c_finalPaSideBCurrentLbl,
			c_intermediatePACurrentLbl, 
			c_driverPACurrentLbl,
			c_ommiControlVoltageLbl,
			c_ThermistorVoltageLbl, 
			c_intermediatePAForwardVoltageLbl,
			c_driverPAForwardVoltageLbl,
			c_finalPAForwardVoltageLbl,
			c_28vPAVoltageLbl,
			c_142vPAVoltageLbl 
		    };
		
       // Value labels in exactly the same order as columnOne.
       JLabel[] columnTwo = {
       	    m_exciterModuleIdLbl,
       	    m_paModuleIdLbl,
       	    m_txReflectedVoltageLbl,
       	    m_txForwardVoltageLbl,
			m_powerControlVoltageLbl,
			m_vcoSteeringLineVoltageLbl,
			m_102VExciterVoltageLbl,
			m_21MHzReferenceLevelLbl,
			m_txForwardPowerLbl,
			m_txReflectedPowerLbl,
			m_vswrLbl,          
			m_extTxForwardPowerLbl,
			m_extTxReflectedPowerLbl,
			m_extVswrLbl,
			m_finalPaSideACurrentLbl,             
			m_finalPaSideBCurrentLbl,
			m_intermediatePACurrentLbl, 
			m_driverPACurrentLbl,
			m_ommiControlVoltageLbl,
			m_ThermistorVoltageLbl,  
			m_intermediatePAForwardVoltageLbl,
			m_driverPAForwardVoltageLbl,     
			m_finalPAForwardVoltageLbl,
			m_28vPAVoltageLbl,
			m_142vPAVoltageLbl 
		    };
            
          /* Displays a blank row in the table */
        m_blankLbl = new JLabel (" ");
        // Made opaque with the panel's own background, so row 2 is painted as a plain gap in the
        // panel colour rather than in the table's cell colour.
        m_blankLbl.setOpaque(true);
        m_blankLbl.setBackground(getBackground()); 
   
         // 26 rows: the 25 caption/value pairs plus the blank separator. Rows 0 and 1 hold the two
         // module IDs and row 2 holds the blank pair. From index 2 on, columnOne[i] and
         // columnTwo[i] sit in row i+1; for example index 24, the 14.2 V reading, ends up in row
         // 25. Adding a reading means growing this array and extending the shifted mapping.
         Object[][] data = new Object[26][2];

		 	data[0][0] = columnOne[0];
			data[0][1] = columnTwo[0];
			data[1][0] = columnOne[1];
			data[1][1] = columnTwo[1];
			data[2][0] = m_blankLbl;
			data[2][1] = m_blankLbl; 
			data[3][0] = columnOne[2];
			data[3][1] = columnTwo[2];
			data[4][0] = columnOne[3];
			data[4][1] = columnTwo[3];
			data[5][0] = columnOne[4];
			data[5][1] = columnTwo[4];
			data[6][0] = columnOne[5];
			data[6][1] = columnTwo[5];
			data[7][0] = columnOne[6];
			data[7][1] = columnTwo[6];
			data[8][0] = columnOne[7];
			data[8][1] = columnTwo[7]; 
			data[9][0] = columnOne[8];
			data[9][1] = columnTwo[8];
			data[10][0] = columnOne[9];
			data[10][1] = columnTwo[9];
			data[11][0] = columnOne[10];
			data[11][1] = columnTwo[10];
		   data[12][0] = columnOne[11];
		   data[12][1] = columnTwo[11];
		   data[13][0] = columnOne[12];
		   data[13][1] = columnTwo[12];
			data[14][0] = columnOne[13];
			data[14][1] = columnTwo[13];
		   data[15][0] = columnOne[14];
		   data[15][1] = columnTwo[14];
		   data[16][0] = columnOne[15];
		   data[16][1] = columnTwo[15];
		   data[17][0] = columnOne[16];
		   data[17][1] = columnTwo[16];
		   data[18][0] = columnOne[17];
		   data[18][1] =  columnTwo[17];
		   data[19][0] = columnOne[18];
		   data[19][1] = columnTwo[18];
		   data[20][0] = columnOne[19];
		   data[20][1] = columnTwo[19];
		   data[21][0] = columnOne[20];
		   data[21][1] = columnTwo[20];
		   data[22][0] = columnOne[21];
		   data[22][1] = columnTwo[21];
		   data[23][0] = columnOne[22];
		   data[23][1] = columnTwo[22]; 
   		   data[24][0] = columnOne[23];
	       data[24][1] = columnTwo[23]; 
   		   data[25][0] = columnOne[24];
	       data[25][1] = columnTwo[24]; 
   	       
        // The cells hold JLabel components rather than strings, so the renderer registered for
        // Object simply returns each label to be painted.
        JTable table = new JTable(data, m_columnNames);
        ComponentTableCellRenderer ctcr = new ComponentTableCellRenderer();
        table.setDefaultRenderer(Object.class, ctcr);
		// The table is first made with a default model and then switched to this custom model
		// loaded with the same rows. The renderer set before the switch stays in effect because it
		// is registered on the table, not on the model.
		QuantarMeteringTableModel qtc = new QuantarMeteringTableModel();
		// Load the rows into the custom table model
		qtc.setDataVector(data, m_columnNames);
		table.setModel(qtc);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
		JTableHeader th = table.getTableHeader();
		// Header columns cannot be dragged into a new order, and the header itself is disabled.
		th.setReorderingAllowed(false);
		th.setEnabled(false);
        JScrollPane sp = new JScrollPane(table);
        Dimension preferred_dimensions = new Dimension(550,350);
        sp.setPreferredSize(preferred_dimensions);
		m_window = window;
		GridBagAdder.add(this,sp,0,0,
						 1.0,0.0,
						 1,
						 1,
						 GridBagConstraints.SOUTH,
						 GridBagConstraints.HORIZONTAL, 
						 0,0,0,0,0);

				
		// Create and add the Button Panel
		JPanel button_panel = new JPanel();
		JPanel stationStatusPanel = new JPanel();
		// Add the Help Button to the Quantar Exciter Window
		
		Vector topics = new Vector();
		// Two help topics, one for the exciter readings and one for the PA readings, are handed to
		// the help button.
		topics.add("meter_exciter");
		topics.add("meter_pa");
        ServiceWindowHelpButton help_button = 
		  					new ServiceWindowHelpButton(topics);
	    GridBagAdder.add(button_panel, 
						 help_button, 
						 0, 0, 
						 1.0, 1.0, 
						 GridBagConstraints.REMAINDER,
						 GridBagConstraints.REMAINDER,
						 GridBagConstraints.CENTER,
						 GridBagConstraints.NONE, 
						 0,0,0,0,0);
				
        GridBagAdder.add(button_panel,m_paTestOnBtn,1,0,1.0,1.0,
							  GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,
							  GridBagConstraints.CENTER,GridBagConstraints.NONE, 0,0,0,0,0);
        GridBagAdder.add(button_panel,m_paTestOffBtn,2,0,1.0,1.0,
							  GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,
							  GridBagConstraints.CENTER,GridBagConstraints.NONE, 0,0,0,0,0);
        GridBagAdder.add(button_panel,m_keyupBtn,3,0,1.0,1.0,
							  GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,
							  GridBagConstraints.CENTER,GridBagConstraints.NONE, 0,0,0,0,0);
        GridBagAdder.add(button_panel,m_dekeyBtn,4,0,1.0,1.0,
							  GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,
							  GridBagConstraints.CENTER,GridBagConstraints.NONE, 0,0,0,0,0);


        // A single space rather than empty text keeps the label's line height while no test mode
        // is shown.
        m_paStatusLbl.setText(" ");
		m_paStatusLbl.setToolTipText("Indicates the current PA TEST Mode");
		stationStatusPanel.add(m_paStatusLbl);
		GridBagAdder.add(stationStatusPanel,m_paStatusLbl,0,0,1.0,1.0,
							  GridBagConstraints.REMAINDER,GridBagConstraints.REMAINDER,
							  GridBagConstraints.CENTER,GridBagConstraints.NONE, 0,0,0,0,0);

		//Add the button panel and stationStatus panel to another 2 x 1 grid  panel
		JPanel buttonPane= new JPanel();
		// Stacks the button row above the status line in two equal rows.
		buttonPane.setLayout (new GridLayout(2,1));
		buttonPane.add(button_panel);
	    buttonPane.add(stationStatusPanel);
		// Add the screen to the window
        GridBagAdder.add(this,buttonPane,0,1,
						 1.0,0.0,
						 1,
						 1,
						 GridBagConstraints.SOUTH,
						 GridBagConstraints.HORIZONTAL, 
						 0,0,0,0,0);


// Initialize the enabled state of the buttons.
		m_paTestOnBtn.setEnabled(true);
		// Start state before any report arrives: test mode is taken as off, and both key buttons
		// are enabled because the keyed state is not yet known. The first PA_FULL or PA_TEST
		// report, or a command result, sets them properly.
		m_paTestOffBtn.setEnabled(false);
		m_keyupBtn.setEnabled(true);
		m_dekeyBtn.setEnabled(true);

// Add the status bar and ToolTip Text for TestOn,TestOff,KeyUp and Dekey Buttons
		m_statusBarListener.updateComponent(m_paTestOnBtn, 
				"Click the button to turn test mode on");
		m_paTestOnBtn.setToolTipText("Turn Test Mode On");
		m_statusBarListener.updateComponent(m_paTestOffBtn, 
				"Click the button to turn test mode off");
		m_paTestOffBtn.setToolTipText("Turn Test Mode Off");
		m_statusBarListener.registerComponent(m_keyupBtn, 
				"Click the button to KeyUp the Station");
		m_keyupBtn.setToolTipText("Keyup the Station.");
		m_statusBarListener.registerComponent(m_dekeyBtn, 
				"Click this button to Dekey the station");
		m_dekeyBtn.setToolTipText("Dekey the Station.");

//Tab Traversing
		help_button.setNextFocusableComponent(m_paTestOnBtn);
		// Focus cycles from help to test on, test off, key up, dekey and back to help.
		m_paTestOnBtn.setNextFocusableComponent(m_paTestOffBtn);
		m_paTestOffBtn.setNextFocusableComponent(m_keyupBtn);
		m_keyupBtn.setNextFocusableComponent(m_dekeyBtn);
		m_dekeyBtn.setNextFocusableComponent(help_button);
		
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen()");
	}	

	    
	/**************************************************************************************
	 *
	 *	DESCRIPTION: 
	 *          This method is responsible for parsing through the real time data object
	 *			and setting the appropriate field.
	 *
	 **************************************************************************************/
	public void realTimeUpdate(Object mtcData)
	{
		// Parses one reading per call. Value 0 of the RealTimeDataObject is taken as text such as
		// "TX_28V = 27.9", split on '=' into a name and a value, both trimmed, and the name is
		// matched without regard to case, so here set28vPA("27.9") runs. With extra '=' signs only
		// the first two pieces count: "A=B=C" gives name A and value B. Names that match no branch
		// change nothing, but the panel is still repainted.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter realTimeUpdate()");
		
		String result = "";
		final String equal = "=";
		String[] token = new String[12];

		try
		{
			// A non-RealTimeDataObject argument or a non-String value throws ClassCastException
			// here, which the catch below audits and swallows.
			result = (String)((RealTimeDataObject)mtcData).getValue(0);
				
			// StringTokenizer drops empty pieces, so "=5" yields only the single token "5", and
			// "KEY=" yields only "KEY"; either way the value slot stays empty.
			StringTokenizer st = new StringTokenizer(result, equal);
			
			int j = 0;
			// Stops after two tokens; only indexes 0 and 1 of token are ever filled or read.
			while(st.hasMoreTokens() & j < 2)
			{  
				token[j]= st.nextToken();
				j++;
			}
			for(j=0; j < 2; j++)
			{
			}
			// A name without a value, an empty string or text without '=' leaves at least one slot
			// null; the method then returns with nothing changed and no repaint.
			if(token[0] == null || token[1] == null)
			{
				return;
			}
			else
			{
				token[0] = token[0].trim();
				token[1] = token[1].trim();
				
				// Each meter key feeds exactly one setter; the table row that each reading lands
				// in is noted at its setter.
				if(token[0].equalsIgnoreCase("TX_PA_ID_A"))
				{
					setExciterModuleId(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_PA_ID_B"))
				{
					setPAModuleId(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_V_OMNI"))
				{
					setOmmiControl(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_PA_TEMP"))
				{
					setThermistor(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_IPA_VF"))
				{
					setIntermidatePAForward(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_DPA_VF"))
				{
					setDriverPAForward(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_FPA_VF"))
				{
					setFinalPAForward(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_VR"))
				{
					setTXReflected(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_VF"))
				{
					setTXForward(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_PCIC_VCTRL_DIV2"))
				{
					setPowerControl(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_SL_LEVEL_SYNTH"))
				{
					setVCOSteeringLine(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_2PT1_REF_LEVEL"))
				{
					set21MhzReferenceLevel(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_PF"))
				{
					setTxForwardPower(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_PR"))
				{
					setTxReflectedPower(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_VSWR"))
				{
					setVSWR(token[1]);
				}
				else if(token[0].equalsIgnoreCase("EXT_WM_PF"))
				{
					setExtTxForwardPower(token[1]);
				}
				else if(token[0].equalsIgnoreCase("EXT_WM_PR"))
				{
					setExtTxReflectedPower(token[1]);
				}
				else if(token[0].equalsIgnoreCase("EXT_WM_VSWR"))
				{
					setExtVSWR(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_FPA_I2_A"))
				{
					setFinalPASideA(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_FPA_I2_B"))
				{
					setFinalPASideB(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_28V"))
				{
					set28vPA(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_14PT2V"))
				{
					set142vPA(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_10PT2V"))
				{
					set102vExciter(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_IPA_I"))
				{
					setIntermediatePA(token[1]);
				}
				else if(token[0].equalsIgnoreCase("TX_DPA_I"))
				{
					setDriverPA(token[1]);
				}
				else if(token[0].equalsIgnoreCase("PA_FULL"))
				{                                
					// PA_FULL reports the keyed state: OFF means dekeyed, while LOW and FULL both
					// mean keyed, and in each case only one of the two key buttons stays enabled.
					// Any other value is ignored. The text goes into the parent's label, which
					// isPaOn reads back.
					if(token[1].equalsIgnoreCase("OFF"))
					{
						m_keyStatusLbl.setText(STATION_NOT_KEYED);
						m_keyupBtn.setEnabled(true);
		                m_dekeyBtn.setEnabled(false);
					}
					else if(token[1].equalsIgnoreCase("LOW"))
					{
						m_keyStatusLbl.setText(STATION_KEYED);
						m_keyupBtn.setEnabled(false);
		                m_dekeyBtn.setEnabled(true);
					}
					else if(token[1].equalsIgnoreCase("FULL"))
					{  
						m_keyStatusLbl.setText(STATION_KEYED);
						m_keyupBtn.setEnabled(false);
		                m_dekeyBtn.setEnabled(true);
					}
				}
				else if(token[0].equalsIgnoreCase("PA_TEST"))
				{ 
					// PA_TEST sets the buttons and status line exactly as the success path of
					// updatePaTest does, so a device report and a command result leave the screen
					// in the same state; values other than ON and OFF are ignored.
					if(token[1].equalsIgnoreCase("ON"))
					{
					    m_paTestOnBtn.setEnabled(false);
					    m_paTestOffBtn.setEnabled(true);   
						m_paStatusLbl.setText(PA_ACTIVE);
					} 
				    else if(token[1].equalsIgnoreCase("OFF"))
					{  
					    m_paTestOnBtn.setEnabled(true);
					    m_paTestOffBtn.setEnabled(false);   
						m_paStatusLbl.setText(" ");
					}
				}

			} // end else token != null
			// The cells are JLabels painted by the renderer and are not part of the component
			// tree, so new label text only appears once the panel is repainted.
			repaint();

		}//try
		catch(Exception e)
		{
			// Any failure while parsing or updating, such as a null argument or a missing key
			// status label, is recorded in the audit log and otherwise ignored, so one bad reading
			// does not stop later ones.
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Error: " + e);
		}
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit realTimeUpdate() ");
	}//realTimeUpdate	   
	
		public void setExciterModuleId(String exciterModuleId)
		{
			// Fed by key TX_PA_ID_A and shown in table row 0. Like every setter below, it logs the
			// incoming value and writes it to its label unchanged, with no parsing or unit
			// conversion.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setExciterModuleId()g_exciterModuleId"
									+ exciterModuleId);
			m_exciterModuleIdLbl.setText(exciterModuleId);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setsetExciterModuleId()");
		}

		public void setTXReflected(String txReflected)
		{
			// Fed by key TX_VR; shown in table row 3.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setTXReflected()g_txReflected"
									+ txReflected);
			m_txReflectedVoltageLbl.setText(txReflected);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setTXReflected()");
		}

		public void setTXForward(String txForward)
		{
			// Fed by key TX_VF; shown in table row 4.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setTXForward()g_txForward"
									+ txForward);
			m_txForwardVoltageLbl.setText(txForward);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setTXForward()");
		}

		public void setPowerControl(String powerControl)
		{
			// Fed by key TX_PCIC_VCTRL_DIV2; shown in table row 5 exactly as received.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter setPowerControl()g_powerControl"
									+ powerControl);
			m_powerControlVoltageLbl.setText(powerControl);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setPowerControl()");
		}

		public void setVCOSteeringLine(String vcoSteeringLine)
		{
			// Fed by key TX_SL_LEVEL_SYNTH; shown in table row 6.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setVCOSteeringLine()g_vcoSteeringLine"
									+ vcoSteeringLine);	
			m_vcoSteeringLineVoltageLbl.setText(vcoSteeringLine);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setVCOSteeringLine()");
		}

		public void set102vExciter(String lV102vExciter)
		{		
			// Fed by key TX_10PT2V; shown in table row 7.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter set102vExciter()g_102VExciter"
									+ lV102vExciter);
			m_102VExciterVoltageLbl.setText(lV102vExciter);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit set102vExciter()");
		}

		public void set21MhzReferenceLevel(String lV21MhzReferenceLevel)
		{
			// Fed by key TX_2PT1_REF_LEVEL; shown in table row 8.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter set21MhzReferenceLevel()g_21MHzReferenceLevel"
									+ lV21MhzReferenceLevel);	
			m_21MHzReferenceLevelLbl.setText(lV21MhzReferenceLevel);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit set21MhzReferenceLevel()");
		}

		public void setTxForwardPower(String txForwardPower)
		{
			// Fed by key TX_PF; shown in table row 9.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setTxForwardPower()g_txForwardPower"
									+ txForwardPower);
			m_txForwardPowerLbl.setText(txForwardPower);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setTxForwardPower()");
		}

		public void setTxReflectedPower(String txReflectedPower)
		{
			// Fed by key TX_PR; shown in table row 10.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setTxReflectedPower()g_txReflectedPower"
									+ txReflectedPower);
			m_txReflectedPowerLbl.setText(txReflectedPower);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setTxReflectedPower()");
		}

		public void setVSWR(String vswr)
		{
			// Fed by key TX_VSWR and shown in table row 11; the ratio arrives ready-made and is
			// not computed from the forward and reflected power.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setVSWR()g_vswr"
									+ vswr);
			m_vswrLbl.setText(vswr);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setVSWR()");
		}

		public void setExtTxForwardPower(String extTxForwardPower)
		{
			// Fed by key EXT_WM_PF; shown in table row 12.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setExtTxForwardPower()g_extTxForwardPower"
									+ extTxForwardPower);
			m_extTxForwardPowerLbl.setText(extTxForwardPower);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setExtTxForwardPower()");
		}

		public void setExtTxReflectedPower(String extTxReflectedPower)
		{
			// Fed by key EXT_WM_PR; shown in table row 13.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setExtTxReflectedPower()g_extTxReflectedPower"
									+ extTxReflectedPower);
			m_extTxReflectedPowerLbl.setText(extTxReflectedPower);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setExtTxReflectedPower()");
		}

		public void setExtVSWR(String extVswr)
		{
			// Fed by key EXT_WM_VSWR; shown in table row 14.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setExtVSWR()g_extVswr"
									+ extVswr);
			m_extVswrLbl.setText(extVswr);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setExtVSWR()");

		}	

		public void setPAModuleId(String paModuleId)
		{
			// Fed by key TX_PA_ID_B; shown in table row 1, just above the blank separator.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setPAModuleId()g_paModuleId"
									+ paModuleId);
			m_paModuleIdLbl.setText(paModuleId);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setPAModuleId()");
		}

		public void setFinalPASideA(String finalPaSideA)
		{
			// Fed by key TX_FPA_I2_A; shown in table row 15.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setFinalPASideA()g_finalPaSideA"
									+ finalPaSideA);
			m_finalPaSideACurrentLbl.setText(finalPaSideA);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setFinalPASideA()");
		}

		public void setFinalPASideB(String finalPaSideB)
		{
			// Fed by key TX_FPA_I2_B; shown in table row 16.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setFinalPASideB()g_finalPaSideB"
									+ finalPaSideB);
			m_finalPaSideBCurrentLbl.setText(finalPaSideB);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setFinalPASideB()");
		}

		public void setIntermediatePA(String intermediatePA)
		{
			// Fed by key TX_IPA_I; shown in table row 17.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setIntermediatePA()g_intermediatePA"
									+ intermediatePA);
			m_intermediatePACurrentLbl.setText(intermediatePA);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setIntermediatePA()");
		}


		public void setDriverPA(String driverPA)
		{
			// Fed by key TX_DPA_I; shown in table row 18.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setDriverPA()g_driverPA"
									+ driverPA);
			m_driverPACurrentLbl.setText(driverPA);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setDriverPA()");
		}

		public void setOmmiControl(String ommiControl)
		{
			// Fed by key TX_V_OMNI; shown in table row 19.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setOmmiControl()g_ommi"
									+ ommiControl);
			m_ommiControlVoltageLbl.setText(ommiControl);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setOmmiControl()");
		}

		public void setThermistor(String thermistor)
		{
			// Fed by key TX_PA_TEMP and shown in table row 20 as the raw value received, with no
			// conversion.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setThermistor()g_Thermistor"
									+ thermistor);
			m_ThermistorVoltageLbl.setText(thermistor);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setThermistor()");
		}

		public void setIntermidatePAForward(String intermediatePAForward)
		{
			// Fed by key TX_IPA_VF; shown in table row 21.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setIntermidatePAForward()g_intermediatePAForward"
									+ intermediatePAForward);
			m_intermediatePAForwardVoltageLbl.setText(intermediatePAForward);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setIntermidatePAForward()");
		}

		public void setDriverPAForward(String driverPAForward)
		{
			// Fed by key TX_DPA_VF; shown in table row 22.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setDriverPAForward()g_driverPAForward"
									+ driverPAForward);
			m_driverPAForwardVoltageLbl.setText(driverPAForward);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setDriverPAForward()");
		}

		public void setFinalPAForward(String finalPAForward)
		{
			// Fed by key TX_FPA_VF; shown in table row 23.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter setFinalPAForward()g_finalPAForward"
									+ finalPAForward);
			m_finalPAForwardVoltageLbl.setText(finalPAForward);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit setFinalPAForward()");
		}

		public void set28vPA(String lV28vPA)
		{
			// Fed by key TX_28V; shown in table row 24.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter set28vPA()g_28vPA"
									+ lV28vPA);
			m_28vPAVoltageLbl.setText(lV28vPA);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit set28vPA()");
		}

		public void set142vPA(String lV142vPA)
		{
			// Fed by key TX_14PT2V; shown in table row 25, the last row.
			Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter set142vPA()g_142vPA"
									+ lV142vPA);
			m_142vPAVoltageLbl.setText(lV142vPA);
			Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit set142vPA()");
		}

	/**
	 * 	******************************************************************************
	 *	This method will popup the specified error.
	 *	******************************************************************************
	 */

	private void popupError(int error)
	{
		// Used where a fixed code is shown in place of the one reported.
		m_errorPopup.display(error);
	}

	/*********************************************************************************
	 *
	 *	DESCRIPTION: 
	 *         This method updates the keyup button dependencies. 
	 *
	 *********************************************************************************/
	public void updateKeyupDependencies(int g_error)
	{
		// Handles a key-up result. Zero changes nothing here, because the key buttons are switched
		// only by PA_FULL reports in realTimeUpdate. Any nonzero result shows one fixed error code
		// whatever value was reported, and the screen stays open.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateDekeyDependencies() g_error"
								+ g_error);
		
		if(g_error != 0)
		m_errorPopup.display(-610334);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateKeyupDependencies() ");

	}// updateKeyupDependencies
    /*********************************************************************************
	 *
	 *	DESCRIPTION: 
	 *         This method updates the dekey button dependencies. 
	 *
	 *********************************************************************************/
	public void updateDekeyDependencies(int g_error)
	{
		// On zero nothing changes here. A nonzero result shows a popup and then fires
		// m_exitScreen; the single code -131087 is shown as -70 instead, and every other code is
		// shown as reported.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateDekeyDependencies() g_error"
								+ g_error);
		
		if(g_error != 0)
		{

		    if(g_error == -131087)
		    {
		    	popupError(-70);
		    	 m_exitScreen.doClick();
		    }
		    else
		    {
		    	m_errorPopup.display(g_error);
		        m_exitScreen.doClick();
		    }
		}
		
         	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateDekeyDependencies() ");

	}// updateDekeyDependencies

	/********************************************************************************
	 *
	 *	DESCRIPTION: 
	 *         This method will notify the user that the pa has been turned on successfully.
	 *
	 ********************************************************************************/
	public void updatePaOnDependencies(int g_error)
	{
    // Success switches to the test-on state the same way a PA_TEST=ON report does. Failure only
    // audits and shows the reported code, leaving the buttons as they were and the screen open.
    Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
                        "Enter updatePaOnDependencies() g_error" + g_error);
		

		if(g_error == 0)
		{
			m_paTestOnBtn.setEnabled(false);
			m_paTestOffBtn.setEnabled(true);
			m_paStatusLbl.setText(PA_ACTIVE);
		}
		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to Turn PA Test On");
			m_errorPopup.display(g_error);
		}
		
         	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updatePaOnDependencies() ");

	}//updatePaOnDependencies

	/**********************************************************************************
	 *
	 *	DESCRIPTION: 
	 *         This method will notify the user that the pa has been shut off.
	 *
	 *********************************************************************************/
	public void updatePaOffDependencies(int g_error)
	{
		// Success restores the test-off state and clears the status line to empty text; isPaActive
		// then reports false, just as it does with the single space used elsewhere. Failure
		// audits, shows a popup with the same -131087 to -70 substitution as
		// updateDekeyDependencies, and fires m_exitScreen.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updatePaOffDependencies() g_error"
								+ g_error);

	    if(g_error == 0)
		{
		    m_paTestOnBtn.setEnabled(true);
		    m_paTestOffBtn.setEnabled(false);
			m_paStatusLbl.setText("");
		}
		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Unable to Turn PA Test Off");
		    if (g_error == -131087)
			{
				popupError(-70);
				 m_exitScreen.doClick();
			}
			else
			{
				m_errorPopup.display(g_error);
			     m_exitScreen.doClick();
		    }
		}
		
         	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updatePaOffDependencies() ");

	}//updatePaOffDependencies

	/*******************************************************************************
	 *
	 *	DESCRIPTION: 
     *         Updates the controls based on the current pa test state passed.
	 *
	 *******************************************************************************/
	public void updatePaTest(int g_error, String g_state)
	{
 // Applies a queried test state. With zero error and a state of ON or OFF, in any case, the
 // buttons and status line are set; zero error with any other state string changes nothing. A
 // nonzero error or a null state hides m_window after a popup: -131087 becomes -70, and every
 // other case, including a null state with zero error, shows the fixed code -589884 rather than
 // the reported one.
 Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
 						"Enter updatePaTest g_state" + g_state + "g_error" + g_error);


		if((g_error == 0) && (g_state != null))
		{
			if(g_state.equalsIgnoreCase("ON"))
			{
				m_paTestOnBtn.setEnabled(false);
			    m_paTestOffBtn.setEnabled(true);
				m_paStatusLbl.setText(PA_ACTIVE);
			}
			else if(g_state.equalsIgnoreCase("OFF"))
			{
				m_paTestOnBtn.setEnabled(true);
			    m_paTestOffBtn.setEnabled(false);
				m_paStatusLbl.setText(" ");
			}
		}
		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to update PaTest");
			if(g_error == -131087)
			{
		    	popupError(-70);
		    	m_window.setVisible(false);
			}
			else
			{
		    	m_errorPopup.display(-589884);
		    	m_window.setVisible(false);
			}
		}
         	
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updatePaTest ");

	}// updatePaTest

	/******************************************************************************
	 *
	 *	DESCRIPTION: 
	 *         Returns a flag telling if the PA is active or not.
	 *
	 ******************************************************************************/
	public boolean isPaActive()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isPaActive " );
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isPaActive ");
		// Compares the status label's text while ignoring case, so the result is true only after a
		// successful test-on result or an ON report; both audit entries are written before the
		// comparison runs.
		return ((m_paStatusLbl.getText()).equalsIgnoreCase(PA_ACTIVE));
	}//isPaActive

	/******************************************************************************
	 *
	 *	DESCRIPTION: 
	 *         Passes in a handle to the parent class label for "dekeyed" and "keyed" status
	 *
	 ******************************************************************************/
	public void passStationStatus(JLabel keyStatusLbl)
	{
		
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter passStationStatus " );
        // Keeps a reference, not a copy, so later PA_FULL updates write straight into the parent's
        // label and isPaOn reads from that same label.
        m_keyStatusLbl = keyStatusLbl; //The local reference to the 
		// status label held by the parent class is updated
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit passStationStatus ");
	}
	/*******************************************************************************
	 *
	 *	DESCRIPTION: 
	 *         Returns a flag telling if the station is keyed or not.
     *
	 ******************************************************************************/
	public boolean isPaOn()
	{
		
		// True only when the parent's label reads Keyed, in any case; passStationStatus must have
		// been called first, otherwise the label is null and this throws.
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter isPaOn " );
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isPaOn ");
		// Uses the parent class label for "Dekeyed" and "Keyed" condition
		return ((m_keyStatusLbl.getText()).equalsIgnoreCase(STATION_KEYED));
	}// isPaOn


	/**
	 * Every cell value is already a component, so rendering just returns it, and the selection and
	 * focus flags are ignored. A value that is not a Component would throw ClassCastException, and
	 * both cells of the blank row return the same label instance.
	 */
	public class ComponentTableCellRenderer implements TableCellRenderer 
    {
        public Component getTableCellRendererComponent( JTable table,
            Object value,boolean isSelected,boolean hasFocus,int row,int column  ) 
        {
        	return ((Component)value);
        }
    }	}
