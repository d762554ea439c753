package rss.gui.service.screens;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.gui.tools.RssStatusBarListener;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Status panel for a connected station. The upper panel holds general station status and the local
 * controls, and the lower panel holds Intellirepeater status. Each c_ label is a fixed caption,
 * and its m_ partner holds the value that the setters change. buildScreen must run before the
 * panel is shown, because the constructor adds no components.
 */
public class QuantarStationStatus extends JPanel implements RssConstants, DeviceErrorCodes
{
	private static Logger m_logger = Logger.getLogger (QuantarStationStatus.class.getName());

	public GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    public JPanel m_genStatusPnl = new JPanel();
    public GridBagLayout gridBagLayout2 = new GridBagLayout();
    public TitledBorder titledBorder1;
    public JPanel m_intelliStatusPnl = new JPanel();
    public TitledBorder titledBorder2;
    public GridBagLayout gridBagLayout3 = new GridBagLayout();
     
    public FlowLayout flowLayout1 = new FlowLayout();
    public FlowLayout flowLayout3 = new FlowLayout();
    public JPanel intercomPnl = new JPanel();
    public FlowLayout flowLayout2 = new FlowLayout();
    public JPanel rcvrSquelchPnl = new JPanel();
    public JPanel localSkrVolPnl = new JPanel();

	// labels
	public JLabel c_stationOperMode                 = new JLabel();
	public JLabel m_stationOperationModeLbl   		= new JLabel();
	
	public JLabel c_stationUsage	                = new JLabel();
	public JLabel m_stationUsageLbl	    	        = new JLabel();
	
	public JLabel c_transmitter		                = new JLabel();
	public JLabel m_transmitterLbl 		            = new JLabel();
	
	public JLabel c_paTestMode		                = new JLabel();	
	public JLabel m_paTestModeLbl                   = new JLabel();
	
	public JLabel c_ac			                    = new JLabel();
	public JLabel m_acLbl		                    = new JLabel();
	
	public JLabel c_receiver1                       = new JLabel();
	public JLabel m_receiver1Lbl                    = new JLabel();
	
	public JLabel c_receiver2	                    = new JLabel();
	public JLabel m_receiver2Lbl                    = new JLabel();

	public JLabel c_rcvrSquelch	                    = new JLabel();
	public JLabel m_rcvrSquelchLbl                  = new JLabel();
	
	public JLabel c_localSpkrVol	                = new JLabel();
	public JProgressBar m_localSpkrVolProg          = new JProgressBar();
	
	public JLabel c_site			                = new JLabel();
	public JLabel m_siteLbl			                = new JLabel();
	
	public JLabel c_PIB 			                = new JLabel();
	public JLabel m_pibLbl 			                = new JLabel();
	
	public JLabel c_transmit  		                = new JLabel();
	public JLabel m_transmitLbl 	                = new JLabel();
	
	public JLabel c_receive  		                = new JLabel();
	public JLabel m_receiveLbl 		                = new JLabel();
	
	public JLabel c_dlan1  		                    = new JLabel();
	public JLabel m_dlan1Lbl 		                = new JLabel();
	
	public JLabel c_analogLink  	                = new JLabel();
	public JLabel m_analogLinkLbl 	                = new JLabel();
	
	public JLabel c_digitalLink  	                = new JLabel();
	public JLabel m_digitalLinkLbl 	                = new JLabel();	
	
	public JLabel c_channelStatus  	                = new JLabel();
	public JLabel m_channelStatusLbl 	            = new JLabel();	
	
	public JLabel c_intercom  		                = new JLabel();
	public JLabel m_intercomLbl 	                = new JLabel();	
	
    public JToggleButton m_intercomOnBtn            = new JToggleButton();
    public JToggleButton m_intercomOffBtn           = new JToggleButton();
    
    public JButton m_rcvrSquelchBtn                 = new JButton("OFF/CSQ/PL");
    
    public JButton m_localSpkrUpBtn                 = new JButton();
    public JButton m_localSpkrDnBtn                 = new JButton();
	
	public JLabel c_inboundTgId  		            = new JLabel();
	public JLabel m_inboundTgIdLbl 		            = new JLabel();
	
	public JLabel c_outboundTgId  		            = new JLabel();
	public JLabel m_outboundTgIdLbl 	            = new JLabel();
	
	public JLabel c_TgRepeat  	           			= new JLabel();
	public JLabel m_TgRepeatLbl 	               	= new JLabel();

	private static final String FILE = "QuantarStationStatus";
	private JDialog        m_window;
    
    private ButtonGroup    m_intercomBtnGrp;
    private InfoPopup      m_infoPopup = new InfoPopup();
	private ErrorPopup     m_errorPopup = new ErrorPopup();
    private boolean        m_popupIsUp = false;


	/**
	 * The constructor only records audit entries. All components are created by the field
	 * initialisers and placed by buildScreen.
	 */
	public QuantarStationStatus() 
    {
		Audit.audit(AUDIT_APP_ENTER_METHOD, this.toString(),  "Enter constructor method");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit constructor method");
	}

    /**
      *  buildScreen    
      *
      *  This method is responsible for building the top level screen.
      *  It sets up all of the components and lays them out.
      *
      *  @param JDialog    window reference      
      *  @param RssStatusBarListener  statusBar reference 
      *  @return void 	    
     **/
	public void buildScreen(JDialog window, RssStatusBarListener statusBar) 
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter buildScreen method g_window" +window  +"g_statusBarListener"+statusBar);
		// assign parameters & instantiate local references
		m_window = window;
		
		// Each top-level panel has weights 100 by 50, so the general and Intellirepeater panels
		// split the vertical space equally.
		this.setLayout(new GridBagLayout());
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"General Status");
        titledBorder1.setTitleFont(new java.awt.Font("Dialog", 1, 12));
        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),"Intellirepeater Status");
        titledBorder2.setTitleFont(new java.awt.Font("Dialog", 1, 12));
        
        m_genStatusPnl.setLayout(gridBagLayout2);
        m_genStatusPnl.setBorder(titledBorder1);
        m_intelliStatusPnl.setBorder(titledBorder2);
        m_intelliStatusPnl.setLayout(gridBagLayout3);
        
		c_stationOperMode.setForeground(Color.black);
		c_stationOperMode.setText("Station Operation Mode");
		c_stationOperMode.setToolTipText("Operational Mode of the Station");
		
		c_stationUsage.setForeground(Color.black);
		c_stationUsage.setText("Station Usage");
		c_stationUsage.setToolTipText("Current status of the usage of the station");
		
		m_stationUsageLbl.setForeground(Color.black);		
		
		c_transmitter.setForeground(Color.black);
		c_transmitter.setText("Transmitter");
		c_transmitter.setToolTipText("Indicates the current state of the transmitter");
		
		m_transmitterLbl.setForeground(Color.black);
		
		m_stationOperationModeLbl.setForeground(Color.black);
		
		c_paTestMode.setText("PA Test Mode");
		c_paTestMode.setToolTipText("Current status of the Power Amplifier");
		c_paTestMode.setForeground(Color.black);
		
		c_ac.setForeground(Color.black);
		c_ac.setText("AC");
		c_ac.setToolTipText("Current status of the Power Supply");
		
		c_receiver1.setForeground(Color.black);
		c_receiver1.setText("Receiver 1");
		c_receiver1.setToolTipText("Indicates the current state of receiver 1");
		
		c_receiver2.setText("Receiver 2");
		c_receiver2.setForeground(Color.black);
		c_receiver2.setToolTipText("Indicates the current state of receiver 2");
		
		m_paTestModeLbl.setForeground(Color.black);
		
		m_acLbl.setForeground(Color.black);
		
		m_intercomLbl.setForeground(Color.black);
		
		m_receiver1Lbl.setForeground(Color.black);
		
		m_receiver2Lbl.setForeground(Color.black);
		
		m_rcvrSquelchLbl.setForeground(Color.black);
		
		intercomPnl.setLayout(flowLayout1);
		
		m_intercomOnBtn.setText("ON");
		m_intercomOnBtn.setMargin(new Insets(2, 1, 2, 1));
		m_intercomOnBtn.setFont(new java.awt.Font("Dialog", 1, 10));
		m_intercomOnBtn.setToolTipText("Click to turn ON the Intercom");
		statusBar.registerComponent(m_intercomOnBtn, "Click to turn ON the Intercom");
		
		m_intercomOffBtn.setText("OFF");
		m_intercomOffBtn.setMargin(new Insets(2, 1, 2, 1));
		m_intercomOffBtn.setFont(new java.awt.Font("Dialog", 1, 10));
		m_intercomOffBtn.setToolTipText("Click to turn OFF the Intercom");	
		statusBar.registerComponent(m_intercomOffBtn, "Click to turn OFF the Intercom");
		
		// The ButtonGroup keeps at most one of ON and OFF selected, so pressing one clears the
		// other.
		m_intercomBtnGrp = new ButtonGroup();
		m_intercomBtnGrp.add(m_intercomOnBtn);
		m_intercomBtnGrp.add(m_intercomOffBtn);	
		
		c_intercom.setText("Intercom");
		c_intercom.setToolTipText("Current status of the Intercom");
		c_intercom.setForeground(Color.black);
        c_intercom.setHorizontalTextPosition(SwingConstants.LEFT);
		
		flowLayout1.setAlignment(FlowLayout.LEFT);
		
		rcvrSquelchPnl.setLayout(flowLayout2);
		
		m_rcvrSquelchBtn.setText("OFF/CSQ/PL");
		m_rcvrSquelchBtn.setMargin(new Insets(2, 1, 2, 1));
		m_rcvrSquelchBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		m_rcvrSquelchBtn.setToolTipText("Click to change toggle receiver squelch mode");
		statusBar.registerComponent(m_rcvrSquelchBtn, "Click to toggle receiver squelch to mode");
		m_rcvrSquelchBtn.setFont(new java.awt.Font("Dialog", 1, 10));	
		
		c_rcvrSquelch.setForeground(Color.black);
		c_rcvrSquelch.setToolTipText("Current status of the Receiver Squelch");;
		c_rcvrSquelch.setHorizontalTextPosition(SwingConstants.LEFT);
		c_rcvrSquelch.setText("Rcvr. Squelch");
		
		flowLayout2.setAlignment(FlowLayout.LEFT);
		
		m_localSpkrUpBtn.setFont(new java.awt.Font("Dialog", 1, 12));
		m_localSpkrUpBtn.setText(">");
		m_localSpkrUpBtn.setToolTipText("Click to increase the speaker volume");
		statusBar.registerComponent(m_localSpkrUpBtn, "Click to increase the speaker volume");
		m_localSpkrUpBtn.setMargin(new Insets(2, 1, 2, 1));
		
		m_localSpkrDnBtn.setFont(new java.awt.Font("Dialog", 1, 12));
		m_localSpkrDnBtn.setText("<");
		m_localSpkrDnBtn.setMargin(new Insets(2, 1, 2, 1));
		m_localSpkrDnBtn.setToolTipText("Click to decrease the speaker volume");		
		statusBar.registerComponent(m_localSpkrDnBtn, "Click to decrease the speaker volume");
		
		c_localSpkrVol.setForeground(Color.black);
		c_localSpkrVol.setHorizontalTextPosition(SwingConstants.LEFT);
		c_localSpkrVol.setToolTipText("Current level of the local speaker volume");
		c_localSpkrVol.setText("Local Speaker Vol.");
		
		localSkrVolPnl.setLayout(flowLayout3);
		
		flowLayout3.setAlignment(FlowLayout.LEFT);
		
		c_site.setForeground(Color.black);
		c_site.setText("Site");
		c_site.setToolTipText("Site name assigned to the connected station");
		
		m_siteLbl.setForeground(Color.black);
		
		c_PIB.setForeground(Color.black);
		c_PIB.setText("PIB");
		c_PIB.setToolTipText("PIB status of the connected station");
		
		c_transmit.setForeground(Color.black);
		c_transmit.setText("Transmit");
		c_transmit.setToolTipText("Transmitter status of the connected station");
		
		c_receive.setForeground(Color.black);
		c_receive.setText("Receive");
		c_receive.setToolTipText("Receiver status of the connected station");
		
		c_dlan1.setForeground(Color.black);
		c_dlan1.setText("DLAN1");
		c_dlan1.setToolTipText("DLAN1 status of the connected station");
		
		c_analogLink.setForeground(Color.black);
		c_analogLink.setText("Analog Link");
		c_analogLink.setToolTipText("Analog Link status of the connected station");
		
		c_digitalLink.setForeground(Color.black);
		c_digitalLink.setText("Digital Link");
		c_digitalLink.setToolTipText("Digital Link status of the connected station");
		
		c_channelStatus.setForeground(Color.black);
		c_channelStatus.setText("Channel");
		c_channelStatus.setToolTipText("Status of the active channel");		
		
		m_pibLbl.setForeground(Color.black);
		
		m_transmitLbl.setForeground(Color.black);
		
		m_receiveLbl.setForeground(Color.black);
		
		m_dlan1Lbl.setForeground(Color.black);
		
		m_analogLinkLbl.setForeground(Color.black);
		
		m_digitalLinkLbl.setForeground(Color.black);
		
		m_channelStatusLbl.setForeground(Color.black);
		
		c_inboundTgId.setForeground(Color.black);
		c_inboundTgId.setText("Receive TG ID");
		c_inboundTgId.setToolTipText("Current receive talkgroup ID");
        c_inboundTgId.setHorizontalTextPosition(SwingConstants.LEFT);
		
		m_inboundTgIdLbl.setForeground(Color.black);
		
		c_outboundTgId.setForeground(Color.black);
		c_outboundTgId.setText("Transmit TG ID");
		c_outboundTgId.setToolTipText("Current transmit talkgroup ID");
        c_outboundTgId.setHorizontalTextPosition(SwingConstants.LEFT);
		
		m_outboundTgIdLbl.setForeground(Color.black);
		
		c_TgRepeat.setForeground(Color.black);
		c_TgRepeat.setText("Repeater State");
		c_TgRepeat.setToolTipText("Repeater state");
        c_TgRepeat.setHorizontalTextPosition(SwingConstants.LEFT);
		
		m_TgRepeatLbl.setForeground(Color.black);		
		
		// initialize screen labels
		initialize();
        
        titledBorder1.setTitleColor(Color.black);
        titledBorder2.setTitleColor(Color.black);
        
		// general status panel
		this.add(m_genStatusPnl,               new GridBagConstraints(0, 0, 1, 1, 100.0, 50.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The general panel is a four-column grid of caption/value pairs. Columns 0 and 1 hold the
		// left pair, and columns 2 and 3 hold the right pair. The right captions get a 50 pixel
		// left inset to separate the pairs.
		m_genStatusPnl.add(c_stationOperMode,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_transmitterLbl,             new GridBagConstraints(1, 1, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_stationUsageLbl,                 new GridBagConstraints(3, 0, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		m_genStatusPnl.add(c_paTestMode,                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(c_ac,		                     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(c_receiver1,                  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		m_genStatusPnl.add(c_receiver2,                  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		m_genStatusPnl.add(m_paTestModeLbl,                    new GridBagConstraints(1, 2, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_acLbl,              	         new GridBagConstraints(1, 3, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_intercomLbl,                  new GridBagConstraints(1, 4, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_receiver1Lbl,                     new GridBagConstraints(3, 1, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		m_genStatusPnl.add(m_receiver2Lbl,                   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		m_genStatusPnl.add(m_rcvrSquelchLbl,                     new GridBagConstraints(3, 3, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		m_genStatusPnl.add(m_localSpkrVolProg,                 new GridBagConstraints(3, 4, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		m_genStatusPnl.add(c_stationUsage,                       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 50, 0, 0), 0, 0));
		m_genStatusPnl.add(c_transmitter,                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_stationOperationModeLbl,        new GridBagConstraints(1, 0, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
        // intercom
        m_genStatusPnl.add(intercomPnl,                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		// inbound talkgroup ID
		m_genStatusPnl.add(c_inboundTgId,                 new GridBagConstraints(0, 5, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_inboundTgIdLbl,             new GridBagConstraints(1, 5, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
		// outbound talkgroup ID
		m_genStatusPnl.add(c_outboundTgId,                 new GridBagConstraints(0, 6, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_genStatusPnl.add(m_outboundTgIdLbl,             new GridBagConstraints(1, 6, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
        // repeater state
		m_genStatusPnl.add(c_TgRepeat,                 new GridBagConstraints(2, 5, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		m_genStatusPnl.add(m_TgRepeatLbl,                 new GridBagConstraints(3, 5, 1, 1, 0.4, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
        intercomPnl.add(c_intercom, null);
		intercomPnl.add(m_intercomOnBtn, null);
		intercomPnl.add(m_intercomOffBtn, null);	
		
        // The squelch and speaker flow panels use a 45 pixel inset instead of 50, because
        // FlowLayout adds its own gap before the first child.
        m_genStatusPnl.add(rcvrSquelchPnl,                 new GridBagConstraints(2, 3, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 45, 0, 0), 0, 0));
        rcvrSquelchPnl.add(c_rcvrSquelch, null);
		rcvrSquelchPnl.add(m_rcvrSquelchBtn, null);
		
        m_genStatusPnl.add(localSkrVolPnl,                 new GridBagConstraints(2, 4, 1, 1, 0.0, 0.2,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 45, 0, 0), 0, 0));
        localSkrVolPnl.add(c_localSpkrVol, null);
		localSkrVolPnl.add(m_localSpkrDnBtn, null);
		localSkrVolPnl.add(m_localSpkrUpBtn, null);	
		
		// intellirepeater status panel
		this.add(m_intelliStatusPnl,               new GridBagConstraints(0, 1, 1, 1, 100.0, 50.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The Intellirepeater panel uses the same four-column scheme. Here the left value column
		// has a 50 pixel right inset instead of the right captions having a left inset. The site
		// caption is anchored EAST, while the other captions are anchored WEST.
		m_intelliStatusPnl.add(m_siteLbl,                    new GridBagConstraints(1, 0, 1, 1, 0.25, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 50), 0, 0));
		m_intelliStatusPnl.add(c_PIB,                     new GridBagConstraints(0, 1, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_intelliStatusPnl.add(c_transmit,                  new GridBagConstraints(0, 2, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_intelliStatusPnl.add(c_receive,                 new GridBagConstraints(0, 3, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_intelliStatusPnl.add(c_dlan1,                   new GridBagConstraints(2, 0, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		m_intelliStatusPnl.add(c_analogLink,              new GridBagConstraints(2, 1, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		m_intelliStatusPnl.add(c_digitalLink,             new GridBagConstraints(2, 2, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		m_intelliStatusPnl.add(c_channelStatus,           new GridBagConstraints(2, 3, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 0, 0), 0, 0));
		m_intelliStatusPnl.add(m_pibLbl,                       new GridBagConstraints(1, 1, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 50), 0, 0));
		m_intelliStatusPnl.add(m_transmitLbl,                    new GridBagConstraints(1, 2, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 50), 0, 0));
		m_intelliStatusPnl.add(m_receiveLbl,                   new GridBagConstraints(1, 3, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 50), 0, 0));
		m_intelliStatusPnl.add(m_dlan1Lbl,                     new GridBagConstraints(3, 0, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_intelliStatusPnl.add(m_analogLinkLbl,                new GridBagConstraints(3, 1, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_intelliStatusPnl.add(m_digitalLinkLbl,               new GridBagConstraints(3, 2, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_intelliStatusPnl.add(m_channelStatusLbl,             new GridBagConstraints(3, 3, 1, 1, 0.25, 0.25,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		m_intelliStatusPnl.add(c_site,                       new GridBagConstraints(0, 0, 1, 1, 0.25, 0.25,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit buildScreen() ");
	}

    /**
      *  initialize    
      *
      *  This method is responsible for resetting the status labels on the
      *  screen to their default text and a white background.
      *
      *  @param void 	    
      *  @return void 	    
     **/
	public void initialize() 
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, this.toString(),  "Enter initialize()");
		m_stationOperationModeLbl.setText("N/A"); 		
        m_stationOperationModeLbl.setOpaque(true);
        m_stationOperationModeLbl.setBackground(Color.white);
		
		m_transmitterLbl.setText("N/A");
		
		m_transmitterLbl.setOpaque(true);
		m_transmitterLbl.setBackground(Color.white);
		
		m_paTestModeLbl.setText("N/A");	
		m_paTestModeLbl.setOpaque(true);
		m_paTestModeLbl.setBackground(Color.white);		
		
		m_acLbl.setText("N/A");	
		m_acLbl.setOpaque(true);
		m_acLbl.setBackground(Color.white);		
		
		m_intercomLbl.setText("N/A");	
		m_intercomLbl.setOpaque(true);
		m_intercomLbl.setBackground(Color.white);		
		
		m_stationUsageLbl.setText("N/A");	
		m_stationUsageLbl.setOpaque(true);
		m_stationUsageLbl.setBackground(Color.white);		
		
		m_receiver1Lbl.setText("N/A");	
		m_receiver1Lbl.setOpaque(true);
		m_receiver1Lbl.setBackground(Color.white);
		
		m_receiver2Lbl.setText("N/A");	
		m_receiver2Lbl.setOpaque(true);
		m_receiver2Lbl.setBackground(Color.white);
		
		m_rcvrSquelchLbl.setText("N/A");	
		m_rcvrSquelchLbl.setOpaque(true);
		m_rcvrSquelchLbl.setBackground(Color.white);
		
		m_siteLbl.setText("N/A");	
		m_siteLbl.setOpaque(true);
		m_siteLbl.setBackground(Color.white);
		
		m_pibLbl.setText("N/A");	
		m_pibLbl.setOpaque(true);
		m_pibLbl.setBackground(Color.white);
		
		m_transmitLbl.setText("N/A");	
		m_transmitLbl.setOpaque(true);
		m_transmitLbl.setBackground(Color.white);
		
		m_receiveLbl.setText("N/A");	
		m_receiveLbl.setOpaque(true);
		m_receiveLbl.setBackground(Color.white);
		
		m_dlan1Lbl.setText("N/A");	
		m_dlan1Lbl.setOpaque(true);
		m_dlan1Lbl.setBackground(Color.white);
		
		m_analogLinkLbl.setText("N/A");	
		m_analogLinkLbl.setOpaque(true);
		m_analogLinkLbl.setBackground(Color.white);
		
		m_digitalLinkLbl.setText("N/A");	
		m_digitalLinkLbl.setOpaque(true);
		m_digitalLinkLbl.setBackground(Color.white);
		
		m_channelStatusLbl.setText("N/A");	
		m_channelStatusLbl.setOpaque(true);
		m_channelStatusLbl.setBackground(Color.white);
		
		// The talkgroup ID labels start empty rather than showing "N/A".
		m_inboundTgIdLbl.setText("");			
		m_inboundTgIdLbl.setOpaque(true);
		m_inboundTgIdLbl.setBackground(Color.white);
		
		m_outboundTgIdLbl.setText("");		
		m_outboundTgIdLbl.setOpaque(true);
		m_outboundTgIdLbl.setBackground(Color.white);
		
        m_TgRepeatLbl.setText("N/A");		
		m_TgRepeatLbl.setOpaque(true);
		m_TgRepeatLbl.setBackground(Color.white);		
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit initialize()");
	}

    /**
      *  setOperationalMode    
      *
      *  This method is responsible for updating the operational mode status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setOperationalMode(String g_staMode) 
    {        
        Audit.audit(AUDIT_APP_ENTER_METHOD, this.toString(),  "Enter setOperationalMode()g_staMode" + g_staMode);
		m_stationOperationModeLbl.setText(g_staMode);
		Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setOperationalMode()");
	}

    /**
      *  getStationMode    
      *
      *  This method is responsible for retrieving the operational mode status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getStationMode() 
    {    
        Audit.audit(AUDIT_APP_ENTER_METHOD, this.toString(),  "Enter getStationMode()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getStationMode()");
		return m_stationOperationModeLbl.getText();
	}

    /**
      *  setStationUsage    
      *
      *  This method is responsible for updatign the station usage status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setStationUsage(String g_staUsage) 
    {        
        Audit.audit(AUDIT_APP_ENTER_METHOD, this.toString(),  "Enter setStationUsage()g_staUsage" + g_staUsage);
		m_stationUsageLbl.setText(g_staUsage);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setStationUsage()");
	}

    /**
      *  getStationUsage    
      *
      *  This method is responsible for retrieving the station usage status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getStationUsage() 
    {        
        Audit.audit(AUDIT_APP_ENTER_METHOD, this.toString(),  "Enter getStationUsage()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getStationUsage()");
		return m_stationUsageLbl.getText();
	}

    /**
      *  setReceiver1    
      *
      *  This method is responsible for updating the receiver 1 status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setReceiver1(String g_receiver, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setReceiver1()g_receiver"+ g_receiver);
		m_receiver1Lbl.setText(g_receiver);
		m_receiver1Lbl.setOpaque(true);
        m_receiver1Lbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setReceiver1()");
	}

    /**
      *  setReceiver2    
      *
      *  This method is responsible for updating the receiver 2 status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setReceiver2(String g_receiver, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setReceiver2()g_receiver" + g_receiver);
		m_receiver2Lbl.setText(g_receiver);
		m_receiver2Lbl.setOpaque(true);
        m_receiver2Lbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setReceiver2()");
	}

    /**
      *  getReceiver1    
      *
      *  This method is responsible for retrieving the receiver 1 status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getReceiver1() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getReceiver1()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getReceiver1()");
		return m_receiver1Lbl.getText();
	}

    /**
      *  getReceiver2    
      *
      *  This method is responsible for retrieving the receiver 2 status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getReceiver2() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getReceiver2()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getReceiver2()");
		return m_receiver2Lbl.getText();
	}

    /**
      *  setTransmitter    
      *
      *  This method is responsible for updating the transmitter status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setTransmitter(String g_transmitter, Color g_color) 
    {
        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setTransmitter()g_transmitter" + g_transmitter);
		m_transmitterLbl.setText(g_transmitter);
		m_transmitterLbl.setOpaque(true);
        m_transmitterLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setTransmitter()");
	}

    /**
      *  getTransmitter    
      *
      *  This method is responsible for retrieving the transmitter status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getTransmitter() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getTransmitter()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getTransmitter()");
		return m_transmitterLbl.getText();
	}

    /**
      *  setSite    
      *
      *  This method is responsible for updating the site ID
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setSite(String g_site) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setSite()");
		m_siteLbl.setText(g_site);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setSite()g_site"+ g_site);
	}

    /**
      *  getSite    
      *
      *  This method is responsible for retrieving the site ID
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getSite() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getSite()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getSite()");
		return m_siteLbl.getText();
	}

    /**
      *  setAc    
      *
      *  This method is responsible for updating the Power Supply (A.C.) status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setAc(String g_ac, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setAc()g_ac" + g_ac);
		m_acLbl.setText(g_ac);
		m_acLbl.setOpaque(true);
        m_acLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setAc()");
	}

    /**
      *  getAc    
      *
      *  This method is responsible for retrieving the Power Supply (A.C.) 
	  *	 status on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getAc() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getAc()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getAc()");
		return m_acLbl.getText();
	}

    /**
      *  setPIB    
      *
      *  This method is responsible for updating the PIB status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setPIB(String g_pib, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setPIB()g_pib" + g_pib);
		m_pibLbl.setText(g_pib);
		m_pibLbl.setOpaque(true);
        m_pibLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setPIB()");
	}

    /**
      *  getPIB    
      *
      *  This method is responsible for retrieving the PIB status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getPIB() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getPIB()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getPIB()");
		return m_pibLbl.getText();
	}

    /**
      *  setDLAN1     
      *
      *  This method is responsible for updating the DLAN1 status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setDLAN1(String g_dlan1, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setDLAN1()g_dlan1" + g_dlan1);
		m_dlan1Lbl.setText(g_dlan1);	
		m_dlan1Lbl.setOpaque(true);
        m_dlan1Lbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setDLAN1()");
	}

    /**
      *  getDLAN1    
      *
      *  This method is responsible for retrieving the DLAN1 status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getDLAN1() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getDLAN1()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getDLAN1()");
		return m_dlan1Lbl.getText();
	}

    /**
      *  setAnalogLink    
      *
      *  This method is responsible for updating the Analog Link status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setAnalogLink(String g_analogLink, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setAnalogLink()g_AnalogLink" + g_analogLink);
		m_analogLinkLbl.setText(g_analogLink);	
		m_analogLinkLbl.setOpaque(true);
        m_analogLinkLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setAnalogLink()");
	}

    /**
      *  getAnalogLink    
      *
      *  This method is responsible for retrieving the Analog Link status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getAnalogLink() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getAnalogLink()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getAnalogLink()");
		return m_analogLinkLbl.getText();
	}

    /**
      *  setTransmit     
      *
      *  This method is responsible for updating the Transmit status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setTransmit(String g_transmit, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setTransmit()g_Transmit" + g_transmit);
		m_transmitLbl.setText(g_transmit);	
		m_transmitLbl.setOpaque(true);
        m_transmitLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setTransmit()");
	}

    /**
      *  getTransmit    
      *
      *  This method is responsible for retrieving the Transmit status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getTransmit() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getTransmit()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getTransmit()");
		return m_transmitLbl.getText();
	}

    /**
      *  setDigitalLink     
      *
      *  This method is responsible for updating the Digital Link status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setDigitalLink(String g_digitalLink, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setDigitalLink()g_DigitalLink" + g_digitalLink);
		m_digitalLinkLbl.setText(g_digitalLink);	
		m_digitalLinkLbl.setOpaque(true);
        m_digitalLinkLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setDigitalLink()");
	}

    /**
      *  getDigitalLink     
      *
      *  This method is responsible for retrieving the Digital Link status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getDigitalLink() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getDigitalLink()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getDigitalLink()");
		return m_digitalLinkLbl.getText();
	}

    /**
      *  setChannelStatus      
      *
      *  This method is responsible for updating the Channel status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setChannelStatus(String g_ChannelStatus, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setChannelStatus()g_ChannelStatus" + g_ChannelStatus);
		m_channelStatusLbl.setText(g_ChannelStatus);	
		m_channelStatusLbl.setOpaque(true);
        m_channelStatusLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setChannelStatus()");
	}

    /**
      *  getChannelStatus      
      *
      *  This method is responsible for retrieving the Channel status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getChannelStatus() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getChannelStatus()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getChannelStatus()");
		return m_channelStatusLbl.getText();
	}

    /**
      *  setReceive       
      *
      *  This method is responsible for updating the Receiver status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setReceive(String g_Receive, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setReceive()g_Receive" + g_Receive);
		m_receiveLbl.setText(g_Receive);	
		m_receiveLbl.setOpaque(true);
        m_receiveLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setReceive()");
	}

    /**
      *  getReceive      
      *
      *  This method is responsible for retrieving the Receiver status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getReceive() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getReceive()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getReceive()");
		return m_receiveLbl.getText();
	}

    /**
      *  setPATestMode       
      *
      *  This method is responsible for updating the Power Amplifier Test Mode
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setPATestMode(String g_paTestMode, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setPATestMode()g_paTestMode" + g_paTestMode);
		m_paTestModeLbl.setText(g_paTestMode);	
		m_paTestModeLbl.setOpaque(true);
        m_paTestModeLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setPATestMode()");
	}

    /**
      *  getPATestMode       
      *
      *  This method is responsible for retrieving the Power Amplifier Test Mode
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getPATestMode() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getPATestMode()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getPATestMode()");
		return m_paTestModeLbl.getText();
	}
	
	/**
      *  setInboundTgIdLbl       
      *
      *  This method is responsible for updating the inbound Talkgroup ID
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setInboundTgIdLbl(String g_inboundTgIdLbl,Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setInboundTgIdLbl() g_inboundTgIdLbl: " + g_inboundTgIdLbl);
		m_inboundTgIdLbl.setText(g_inboundTgIdLbl);	
		m_inboundTgIdLbl.setOpaque(true);
        m_inboundTgIdLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setInboundTgIdLbl()");
	}

    /**
      *  getInboundTgIdLbl       
      *
      *  This method is responsible for retrieving the inbound Talkgroup ID
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getInboundTgIdLbl() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getInboundTgIdLbl()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getInboundTgIdLbl()");
		return m_inboundTgIdLbl.getText();
	}

	/**
      *  setOutboundTgIdLbl      
      *
      *  This method is responsible for updating the outbound Talkgroup ID
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setOutboundTgIdLbl(String g_outboundTgIdLbl,Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setOutboundTgIdLbl() g_outboundTgIdLbl: " + g_outboundTgIdLbl);
		m_outboundTgIdLbl.setText(g_outboundTgIdLbl);	
		m_outboundTgIdLbl.setOpaque(true);
        m_outboundTgIdLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setOutboundTgIdLbl()");
	}

    /**
      *  getOutboundTgIdLbl      
      *
      *  This method is responsible for retrieving the outbound Talkgroup ID
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getOutboundTgIdLbl() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getOutboundTgIdLbl()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getOutboundTgIdLbl()");
		return m_outboundTgIdLbl.getText();
	}

    /**
      *  setTgRepeatLbl       
      *
      *  This method is responsible for updating the repeater state
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setTgRepeatLbl(String g_TgRepeatLbl, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setTgRepeatLbl() g_TgRepeatLbl: " + g_TgRepeatLbl);
		m_TgRepeatLbl.setText(g_TgRepeatLbl);	
		m_TgRepeatLbl.setOpaque(true);
        m_TgRepeatLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setTgRepeatLbl()");
	}

    /**
      *  getTgRepeatLbl       
      *
      *  This method is responsible for retrieving the repeater state
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getTgRepeatLbl() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getTgRepeatLbl()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getTgRepeatLbl()");
		return m_TgRepeatLbl.getText();
	}

    /**
      *  setRcvrSquelch       
      *
      *  This method is responsible for updating the receiver squelch status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setRcvrSquelch(String g_RcvrSquelch, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setRcvrSquelch()g_RcvrSquelch" + g_RcvrSquelch);
		m_rcvrSquelchLbl.setText(g_RcvrSquelch);	
		m_rcvrSquelchLbl.setOpaque(true);
        m_rcvrSquelchLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setRcvrSquelch()");
	}	

    /**
      *  getRcvrSquelch       
      *
      *  This method is responsible for retrieving the receiver squelch status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getRcvrSquelch() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getRcvrSquelch()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getRcvrSquelch()");
		return m_rcvrSquelchLbl.getText();
	}

    /**
      *  setIntercom     
      *
      *  This method is responsible for updating the intercom status
      *  on the screen.
      *
      *  @param String 	    
      *  @return void 	    
     **/
	public void setIntercom(String g_intercom, Color g_color) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setIntercom()g_intercom" + g_intercom);
		m_intercomLbl.setText(g_intercom);	
		m_intercomLbl.setOpaque(true);
        m_intercomLbl.setBackground(g_color);
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setIntercom()");
	}

    /**
      *  getIntercom     
      *
      *  This method is responsible for retrieving the intercom status
      *  on the screen.
      *
      *  @param void 	    
      *  @return String 	    
     **/
	public String getIntercom() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getIntercom()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getIntercom()");
		return m_intercomLbl.getText();
	}

    /**
      *  setSpkrVol      
      *
      *  This method is responsible for updating the speaker volume 
      *  on the screen.
      *
      *  @param Integer	    
      *  @return void 	    
     **/
	public void setSpkrVol(Integer g_SpkrVol) 
    {        
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter setSpkrVol()g_SpkrVol" + g_SpkrVol.toString());
		m_localSpkrVolProg.setValue(g_SpkrVol);
		Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit setSpkrVol()");
	}

    /**
      *  getSpkrVol      
      *
      *  This method is responsible for retrieving the speaker volume 
      *  from the screen.
      *
      *  @param void	    
      *  @return String 	    
     **/
	public String getSpkrVol() 
    {
        Audit.audit(AUDIT_ENTER_METHOD, this.toString(),  "Enter getSpkrVol()");
        Audit.audit(AUDIT_APP_EXIT_METHOD, this.toString(),  "Exit getSpkrVol()");
		return m_localSpkrVolProg.getString();
	}

    /**
      *  spkrVolUp      
      *
      *  This method disables the volume up button and returns the
	  *	 raised speaker volume to be requested.
      *
      *  @param void	    
      *  @return Object[] 	    
     **/
	public Object[] spkrVolUp() 
    {        
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter spkrVolUp");
		m_localSpkrUpBtn.setEnabled(false);		
		
		Object[] g_objList = new Object[1];
		g_objList[0] = null;		
		
		// increase the volume by 5 unless that passes the top (100), then
		// return 100.
		g_objList[0] = Integer.toString(((m_localSpkrVolProg.getValue()+5 > 100) ? 100 : (m_localSpkrVolProg.getValue()+5)));
		
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit spkrVolUp"+g_objList[0]);
		return g_objList;		
	}

    /**
      *  spkrVolDn      
      *
      *  This method disables the volume down button and returns the
	  *	 lowered speaker volume to be requested.
      *
      *  @param void	    
      *  @return Object[] 	    
     **/
	public Object[] spkrVolDn() 
    {        
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter spkrVolDn");
		m_localSpkrDnBtn.setEnabled(false);
		
		Object[] g_objList = new Object[1];
		g_objList[0] = null;
		
		// decrease the volume by 5, not below 0.
		g_objList[0] = Integer.toString(((m_localSpkrVolProg.getValue()-5 < 0) ? 0 : (m_localSpkrVolProg.getValue()-5)));

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit spkrVolDn"+g_objList[0]);
		return g_objList;		
	}

    /**
      *  updateSpkrVolUp      
      *
      *  This method is responsible for handling the result of raising the
      *  local speaker volume upon the station. An error is shown if the
      *  request was rejected; the button is enabled again in either case.
      *
      *  @param int	    
      *  @return void 	    
     **/
	public void updateSpkrVolUp(int g_error) 
    {        
        long g_startTime = System.currentTimeMillis();
        long g_currentTime = 0;		
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateSpkrVolUp() g_error"+ g_error);
		// wait about a second before handling the result.
		while ((g_currentTime-g_startTime) <= 1000L) {
			g_currentTime = System.currentTimeMillis();
		}
	
		// if g_error is non-zero then an error occured during
		// update.  output appropriate message.
		if (g_error != 0) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unable to increase speaker volume");			
			m_errorPopup.display(g_error);
		}
		m_localSpkrUpBtn.setEnabled(true);	
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit updateSpkrVolUp()");
	}

    /**
      *  updateSpkrVolDn      
      *
      *  This method is responsible for handling the result of lowering the
      *  local speaker volume upon the station. An error is shown if the
      *  request was rejected; the button is enabled again in either case.
      *
      *  @param int	    
      *  @return void 	    
     **/
	public void updateSpkrVolDn(int g_error) 
    {        
        long g_startTime = System.currentTimeMillis();
        long g_currentTime = 0;		
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateSpkrVolDn() g_error"+ g_error);
		// wait about a second before handling the result.
		while ((g_currentTime-g_startTime) <= 1000L) {
			g_currentTime = System.currentTimeMillis();
		}
	
		// if g_error is non-zero then an error occured during
		// update.  output appropriate message.
		if (g_error != 0) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unable to decrease speaker volume");
			m_errorPopup.display(g_error);
		}
		m_localSpkrDnBtn.setEnabled(true);	
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit updateSpkrVolDn()");
	}

    /**
      *  updateIntercomOn      
      *
      *  This method is responsible for confirming whether turning the
      *  Intercom ON has been accepted or rejected.
      *
      *  @param int	    
      *  @return void 	    
     **/
	public void updateIntercomOn(int g_error) 
    {        
        long g_startTime = System.currentTimeMillis();
        long g_currentTime = 0;		
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateIntercomOn() g_error"+ g_error);
		// wait about a second before handling the result.
		while ((g_currentTime-g_startTime) <= 1000L) {
			g_currentTime = System.currentTimeMillis();
		}
	
		// if g_error is non-zero then an error occured during
		// update.  output appropriate message.
		if (g_error != 0) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unable turn intercom ON");
			m_errorPopup.display(g_error);
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit updateIntercomOn()");
	}

    /**
      *  updateIntercomOff      
      *
      *  This method is responsible for confirming whether turning the
      *  Intercom OFF has been accepted or rejected.
      *
      *  @param int	    
      *  @return void 	    
     **/
	public void updateIntercomOff(int g_error) 
    {        
        long g_startTime = System.currentTimeMillis();
        long g_currentTime = 0;		
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateIntercomOff() g_error"+ g_error);
		// wait about a second before handling the result.
		while ((g_currentTime-g_startTime) <= 1000L) {
			g_currentTime = System.currentTimeMillis();
		}
	
		// if g_error is non-zero then an error occured during
		// update.  output appropriate message.
		if (g_error != 0) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unable turn intercom OFF");
			m_errorPopup.display(g_error);
		}
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit updateIntercomOff()");
	}
    
    /**
      *  updateRcvrSquelch      
      *
      *  This method is responsible for confirming whether toggling the
      *  receive squelch value has been accepted or rejected.
      *
      *  @param int	    
      *  @return void 	    
     **/
	public void updateRcvrSquelch(int g_error) 
    {        
        long g_startTime = System.currentTimeMillis();
        long g_currentTime = 0;		
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter updateRcvrSquelch() g_error"+ g_error);
		// wait about a second before handling the result.
		while ((g_currentTime-g_startTime) <= 1000L) {
			g_currentTime = System.currentTimeMillis();
		}
	
		// if g_error is non-zero then an error occured during
		// update.  output appropriate message.
		if (g_error != 0) {
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "unable to change squelch value");
			m_errorPopup.display(g_error);
		}
          
        m_rcvrSquelchBtn.setEnabled(true);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit updateRcvrSquelch()");
	}
    
    /**
      *  setSquelchLabel      
      *
      *  This method sets the squelch caption to the speaker squelch
      *  text when g_toggle is true, otherwise to the receiver squelch text.
      *
      *  @param boolean	    
      *  @return void 	    
     **/
    public void setSquelchLabel(boolean g_toggle)   {
        
        if (g_toggle)   {
            
            c_rcvrSquelch.setText("Spkr. Squelch");
        }
        else    {
            
            c_rcvrSquelch.setText("Rcvr. Squelch");
        }
    }

    /**
      *  disableIntercomOnBtn      
      *
      *  This method is responsible for disabling the intercom ON button.
      *
      *  @param void	    
      *  @return boolean 	    
     **/
	public boolean disableIntercomOnBtn() 
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter disableIntercomOnBtn");
		m_intercomOnBtn.setEnabled(false);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit disableIntercomOnBtn");
		return true;
	}

    /**
      *  disableIntercomOffBtn      
      *
      *  This method is responsible for disabling the intercom OFF button.
      *
      *  @param void	    
      *  @return boolean 	    
     **/
	public boolean disableIntercomOffBtn() 
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter disableIntercomOffBtn");
		m_intercomOffBtn.setEnabled(false);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit disableIntercomOffBtn");
		return true;
	}

    /**
      *  rcvrSquelchValue      
      *
      *  This method is responsible for determining which receive squelch
      *  value the receive squelch is currently set to and returning the
      *  next value: UNSQUELCHED->CSQ, CSQ->PL, anything else->OFF.
      *
      *  @param void	    
      *  @return Object[] 	    
     **/
	public Object[] rcvrSquelchValue() 
    {        
		Object[] g_squelch = {null};
		String   g_currSquelch = null;	
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,  "Enter rcvrSquelchValue");

		// if the current squelch setting is UNSQUELCHED then the next
		// value is CSQ.
		if (m_rcvrSquelchLbl.getText().equalsIgnoreCase("UNSQUELCHED")) {
				g_currSquelch = "CSQ";			
		}
		else {
			// CSQ moves on to PL, anything else to OFF.
			if (m_rcvrSquelchLbl.getText().equalsIgnoreCase("CSQ")) {
				g_currSquelch = "PL";
			}
			else {
				g_currSquelch = "OFF";	
			}
		}
		
		// disable the button until response has been received.
		m_rcvrSquelchBtn.setEnabled(false);
		       
		// return value.
		g_squelch[0] = g_currSquelch;	
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,  "Exit rcvrSquelchValue");	
		return g_squelch;
	}
}
