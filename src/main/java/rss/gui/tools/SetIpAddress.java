/*
 * Drives a Swing dialog for reading and changing a device's IP address and Ethernet physical
 * address, then resetting the device so the stored values take effect. buildScreen must run first,
 * since it builds every field and button that the other methods use, and initialize returns the
 * dialog to its "Not Applicable" state. The update callbacks fill the Stored and Set columns from
 * read results. The two set methods hand back the typed text and show a glass pane, which the
 * matching updateSet callback hides again. A successful set raises m_changeFlag, so closing the
 * dialog clicks Reset. isDeviceRestart and updateResetDependencies bracket the reset by raising
 * and restoring a serial timeout system property.
 */
package rss.gui.tools;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import rss.audit.Audit;
import rss.comm.connection.SerialPanel;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.shell.GlassPane;
import rss.util.IpAddressValidater;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**  
 * This class is the Designer for the SetIpAddress Screen.
 * Implements ActionListener for attaching handlers to action events.
 */


public class SetIpAddress extends JPanel
implements ActionListener, RssConstants, RssErrorCodes, AsciiCmdsRulesTable
{

  /**
   * Tag passed to every Audit.audit call so that log entries can be traced back to this screen.
   */
  private final String FILE = "SetIpAddress";
  private final String c_deviceIpAddress = "Device IP Address";
  private final String c_ethernetPhysicalAddress = "Physical Address ";                
  private JPanel m_ipAddrPanel;
  private JPanel m_buttonPanel;
  private JPanel m_infoPanel;
  private JPanel m_resetPanel;
  
  private JTextField m_deviceIpAddressTFld;
  private JTextField m_ethernetPhysicalAddressTFld;
  private JLabel m_emptyLbl;
  private JLabel m_storedLbl;
  private JLabel m_setLbl;
  private JLabel m_storedDeviceIpAddressLbl;
  private JLabel m_storedEthernetPhysicalAddressLbl;
  private JLabel m_infoLbl;
  
  /**
   * Public fields, reachable from outside the class. In buildScreen only Close and the two Set
   * buttons get this panel as their listener; Reset and Help get none here, and m_connectBtn is
   * never created in this class.
   */
  public JButton m_setDeviceIpAddressBtn;
  public JButton m_setEthernetPhysicalAddressBtn;
  public JButton m_restartBtn;
  public JButton m_cancelBtn;
  public ServiceWindowHelpButton m_helpBtn;
  public JButton m_connectBtn;  
  private SerialPanel m_serialPanel;
  private GridBagConstraints gridBagConstraints;
  
  private JDialog m_window;
   
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private ErrorPopup m_errorPopup = new ErrorPopup();
	
	private GridBagConstraints c;
	private String m_physicalAddress = "";
	private InfoPopup ipPopup = new InfoPopup();
	/**
	 * Created only in updateEthernetPhysical's success branch and set back to null by initialize,
	 * so updateSetEthernetPhysicalAddress can show its success popup only after a successful
	 * physical address read since the last initialize.
	 */
	private InfoPopup etherPopup = null;
	private String m_hardwareVersion;
	private boolean m_rssPrompt = true;
    /**
     * Set true when either address is stored successfully. Close and the window-closing handler
     * read it to decide whether to click Reset. It is cleared then, or when a reset succeeds.
     */
    private boolean m_changeFlag = false;
   
  //-----------------------------------------------------------------------------------------
 // SetIpWindowHandler
 //-----------------------------------------------------------------------------------------
  /**
   * Handles WindowEvent.
   */
  static class SetIpWindowHandler extends WindowAdapter
  {
    /**
     * The screen whose change flag and Reset button the close handler uses.
     */
    private final SetIpAddress outer;

    SetIpWindowHandler(SetIpAddress g_outer)
    {
      outer = g_outer;
    }
    public void windowClosing(WindowEvent g_e)
    {
	  // Pending changes mean the device has not yet been reset. The flag is cleared before the
	  // click, so a later close does not fire Reset a second time.
	  if (outer.m_changeFlag)
      {
        outer.m_changeFlag = false;
        // doClick runs whatever listeners the Reset button has; this class attaches none to it.
        outer.m_restartBtn.doClick();

      }
      Object object = g_e.getSource();
      JDialog window = (JDialog) object;
      // Hides the dialog that raised the event rather than disposing it, so the same panel can be
      // shown again after initialize.
      window.hide();

    }

  }  
  
  //-----------------------------------------------------------------------------------------
  // CONSTRUCTOR
  //-----------------------------------------------------------------------------------------
  
  public SetIpAddress()
  {
     Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
	 Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
	}

  
  //-----------------------------------------------------------------------------------------
  // buildScreen
  //-----------------------------------------------------------------------------------------
  /**
   * builds the GUI for the SetIpAddress screen.
   * 
   * @param g_window - the JDialog that is associated with the Set Ip Address Screen.
   * @param g_statusBar - The screen's statusbar.
   * @param g_rssPrompt - the RSS prompt flag.
   */
   public void buildScreen(JDialog g_window,
                           UIStatusBar g_statusBar,
                           boolean g_rssPrompt)
  {
     Audit.audit(AUDIT_ENTER_METHOD,
                FILE,
                "Enter buildScreen() arguments: g_window = " + g_window +
                ", g_statusBar = " + g_statusBar);
    
   	 // Kept for the later callbacks, which all set the cursor, glass pane or visibility on this
   	 // dialog.
   	 m_window = g_window;
   	 m_rssPrompt = g_rssPrompt;
      
    // The listener shows each registered component's hint text in the status bar; the
    // registrations come at the end of this method.
    StatusBarListener g_statusBarListener = new StatusBarListener(g_statusBar);
    SetIpWindowHandler l_windowAdapter = new SetIpWindowHandler(this);
    m_window.addWindowListener(l_windowAdapter);
   	
   	JPanel l_ipAddrPanel = new JPanel();
   	// Three rows: the column headings, the IP address row and the physical address row.
   	l_ipAddrPanel.setLayout(new GridLayout(3,1,1,1));
   	l_ipAddrPanel.setBorder( new TitledBorder(new EtchedBorder(),
															"IP and MAC Address Settings")
																										);
	JPanel l_labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	// The widths line the headings up with the rows below: the blank label at 130 matches the row
	// name labels, "Stored" at 95 matches the stored-value labels, and "Set" at 100 matches the
	// text fields.
	JLabel bogLabel = new JLabel("                 ");
	bogLabel.setPreferredSize(new Dimension(130,15));
	l_labelPanel.add(bogLabel);

	JLabel l_storedValueLbl = new JLabel(" Stored  ");
	l_storedValueLbl.setHorizontalAlignment(SwingConstants.CENTER);
	l_storedValueLbl.setPreferredSize(new Dimension(95,15));
	l_labelPanel.add(l_storedValueLbl);
	
	JLabel l_setValueLbl = new JLabel(" Set ");
	l_setValueLbl.setHorizontalAlignment(SwingConstants.CENTER);
	l_setValueLbl.setPreferredSize(new Dimension(100,15));
	l_labelPanel.add(l_setValueLbl);
	
	l_ipAddrPanel.add(l_labelPanel);
	
	
	JPanel l_deviceIpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel l_deviceEthernetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
	JLabel l_deviceIpLbl = new JLabel();
	l_deviceIpLbl.setPreferredSize( new Dimension(130, 25) );
	l_deviceIpLbl.setToolTipText("Shows the IP Address of the Device");
	l_deviceIpLbl.setText(c_deviceIpAddress);
	l_deviceIpPanel.add(l_deviceIpLbl);
	
	m_storedDeviceIpAddressLbl = new JLabel();
	m_storedDeviceIpAddressLbl.setPreferredSize( new Dimension(95, 25) );
	m_storedDeviceIpAddressLbl.setHorizontalAlignment(SwingConstants.CENTER);
	m_storedDeviceIpAddressLbl.setText("Not Applicable");
	l_deviceIpPanel.add(m_storedDeviceIpAddressLbl);

	m_deviceIpAddressTFld = new JTextField();
	m_deviceIpAddressTFld.setPreferredSize( new Dimension(100, 25) );
	// The field and its Set button start disabled and showing "Not Applicable". They are enabled
	// only when updateDeviceIPAddress receives a usable address.
	m_deviceIpAddressTFld.setEnabled(false);          
	m_deviceIpAddressTFld.setHorizontalAlignment(SwingConstants.CENTER);
	m_deviceIpAddressTFld.setText("Not Applicable");
	// Pressing Enter in the field fires actionPerformed, which validates the text just as the Set
	// button does.
	m_deviceIpAddressTFld.addActionListener(this);	
	l_deviceIpPanel.add(m_deviceIpAddressTFld);	
	

	m_setDeviceIpAddressBtn = new JButton();
	m_setDeviceIpAddressBtn.setText(" Set IP Address ");
	m_setDeviceIpAddressBtn.setToolTipText("Set IP Address in the Device");
	m_setDeviceIpAddressBtn.setPreferredSize( new Dimension(150, 25) );
	m_setDeviceIpAddressBtn.setEnabled(false);          
	m_setDeviceIpAddressBtn.addActionListener(this);
	l_deviceIpPanel.add(m_setDeviceIpAddressBtn);
	
	l_ipAddrPanel.add(l_deviceIpPanel);
    
    JLabel l_ethernetPhysicalLbl = new JLabel();
 	l_ethernetPhysicalLbl.setPreferredSize( new Dimension(130, 12) );
 	l_ethernetPhysicalLbl.setToolTipText("Shows the Physical Address of the Device");
 	l_ethernetPhysicalLbl.setText(c_ethernetPhysicalAddress);
 	l_deviceEthernetPanel.add(l_ethernetPhysicalLbl);
    
    
	m_storedEthernetPhysicalAddressLbl = new JLabel();
    m_storedEthernetPhysicalAddressLbl.setPreferredSize( new Dimension(95, 25) );
    m_storedEthernetPhysicalAddressLbl.setHorizontalAlignment(SwingConstants.CENTER);
    m_storedEthernetPhysicalAddressLbl.setText("Not Applicable");
    l_deviceEthernetPanel.add(m_storedEthernetPhysicalAddressLbl);

    m_ethernetPhysicalAddressTFld = new JTextField();
 	m_ethernetPhysicalAddressTFld.setEnabled(false);   
 	m_ethernetPhysicalAddressTFld.setPreferredSize( new Dimension(100, 25) );
 	m_ethernetPhysicalAddressTFld.setHorizontalAlignment(SwingConstants.CENTER);
 	m_ethernetPhysicalAddressTFld.setText("Not Applicable");
	m_ethernetPhysicalAddressTFld.addActionListener(this); 
 	l_deviceEthernetPanel.add(m_ethernetPhysicalAddressTFld); 	
 	

 	m_setEthernetPhysicalAddressBtn = new JButton();
 	m_setEthernetPhysicalAddressBtn.setText("Set Physical Address");
 	m_setEthernetPhysicalAddressBtn.setPreferredSize( new Dimension(150, 25) );
 	m_setEthernetPhysicalAddressBtn.setToolTipText("Set Ethernet Physical Address in the Device");
 	m_setEthernetPhysicalAddressBtn.setEnabled(false);          
 	m_setEthernetPhysicalAddressBtn.addActionListener(this);
 	l_deviceEthernetPanel.add(m_setEthernetPhysicalAddressBtn);
 	
 	l_ipAddrPanel.add(l_deviceEthernetPanel);
	add(l_ipAddrPanel,BorderLayout.NORTH);
	
	JPanel l_resetPanel = new JPanel();
	l_resetPanel.setLayout(new GridBagLayout());
	
	
	JLabel resetLabel = new JLabel();
	resetLabel.setText("Please reset the device for the stored value to take effect.");
	// The reset hint sits at gridy 1, and the button panel below it at gridy 2 spans the remaining
	// columns.
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
	l_resetPanel.add(resetLabel, gridBagConstraints);
	
	
	JPanel g_buttonPanel = new JPanel();
	g_buttonPanel.setLayout(new GridBagLayout());


	// Reset gets no action listener here, although both Close and window closing click it when
	// changes are pending.
	m_restartBtn = new JButton();
    m_restartBtn.setPreferredSize(new Dimension(100,25));
    m_restartBtn.setText("Reset");
	m_restartBtn.setToolTipText("This Operation Resets the Device");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.insets = new Insets(5,5,10,5);
	g_buttonPanel.add( m_restartBtn,gridBagConstraints);
	
	m_cancelBtn = new JButton();
	m_cancelBtn.setPreferredSize(new Dimension(100,25));
	m_cancelBtn.setText("Close");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.insets = new Insets(5,5,10,5);
	m_cancelBtn.setToolTipText("Click this Button to close the Screen");
	m_cancelBtn.addActionListener(this);	
	g_buttonPanel.add(m_cancelBtn,gridBagConstraints);
	
	// Topic keys handed to the help button.
	Vector     helpItems = new Vector(); 
    helpItems.addElement("ethernet_params_help"); 
    helpItems.addElement("ip_addr_help");
    helpItems.addElement("physical_addr_help"); 
  
    m_helpBtn = new ServiceWindowHelpButton(helpItems);
    m_helpBtn.setPreferredSize(new Dimension(100,25));
    m_helpBtn.setText("Help");
    m_helpBtn.setToolTipText("Provides help for this screen");
  
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.insets  = new Insets(5,5,10,5);
	m_helpBtn.setToolTipText("Click this Button to get help.");
	g_buttonPanel.add(m_helpBtn,gridBagConstraints);
	
	
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	l_resetPanel.add(g_buttonPanel,gridBagConstraints);
	
	add(l_resetPanel,BorderLayout.SOUTH);
	
	// Each string is the status bar hint for its component.
	g_statusBarListener.registerComponent(m_cancelBtn,"Click this Button to close the Screen");
	g_statusBarListener.registerComponent(m_deviceIpAddressTFld,
					"Enter each Component of the IP Address, from 0 to 255. No leading zeros required");
	g_statusBarListener.registerComponent(m_setDeviceIpAddressBtn,"Click this button to set the IP Address in the device");
	g_statusBarListener.registerComponent(m_ethernetPhysicalAddressTFld,"Enter the Ethernet Physical Address of the device");
    g_statusBarListener.registerComponent(m_setEthernetPhysicalAddressBtn,"Click this button to set Ethernet Physical address in the device");	  
    g_statusBarListener.registerComponent(m_restartBtn,"Click this button to reset the Device");
    g_statusBarListener.registerComponent(m_helpBtn,"Click this button to get help.");
    
    // Close gets the initial focus, and tabbing from the Set IP Address button moves to the
    // physical address field.
    m_cancelBtn.requestDefaultFocus();
    m_setDeviceIpAddressBtn.setNextFocusableComponent(m_ethernetPhysicalAddressTFld);
    
    Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit buildScreen()" );
  }
  
  //-----------------------------------------------------------------------------------------
  
  public void initialize()
  {
  	Audit.audit(AUDIT_ENTER_METHOD, FILE,"Enter initialize()" );
    // Dropping the popup means a physical address has to be read again before a successful set can
    // be reported.
    etherPopup=null;
    m_setDeviceIpAddressBtn.setEnabled(false);
    m_storedDeviceIpAddressLbl.setText("Not Applicable");
    m_deviceIpAddressTFld.setText("Not Applicable");
    m_deviceIpAddressTFld.setEnabled(false);
    m_setEthernetPhysicalAddressBtn.setEnabled(false);
    m_storedEthernetPhysicalAddressLbl.setText("Not Applicable");
    m_ethernetPhysicalAddressTFld.setText("Not Applicable");  
    m_ethernetPhysicalAddressTFld.setEnabled(false);			
    m_cancelBtn.requestFocus();	
	Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit initialize()");
  }  
  
  
  //------------------------------------------------
     
  public void updateHardwareVersion(int g_error, String g_hwVersion)
  {
	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateHardwareVersiong_error"+g_error +"g_hwVersion"+g_hwVersion );
	// Switches the dialog to the wait cursor; the update callbacks below set the default cursor
	// again.
	m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	m_hardwareVersion= g_hwVersion;
	   
    Audit.audit(AUDIT_EXIT_METHOD, FILE,"Exit updateHardwareVersion()" );
  }
     
       
  //-----------------------------------------------------------------------------------------
    
  public String[] setDeviceIpAddress()
  {
    Audit.audit(AUDIT_ENTER_METHOD,FILE,"Enter getIPAddress()" );
    
    // Installs the glass pane from GlassPane.mount and shows it. It stays visible until
    // updateDeviceSetIPAddress hides it, so that callback has to follow this call.
    m_window.getRootPane().setGlassPane(GlassPane.mount(m_window,true));
    m_window.getRootPane().getGlassPane().setVisible(true);
    
    // Returns the field text as it stands in a one-element array; the text is not validated here.
    String returnValue[] = new String[1];
    returnValue[0] = m_deviceIpAddressTFld.getText();
      
    Audit.audit(AUDIT_EXIT_METHOD, FILE,"Exit getIPAddress()," +
                " arguments: returnValue = " + returnValue );

   
    return returnValue;
  }
  
  
  //-----------------------------------------------------------------------------------------
  
  
  public String[] setEthernetPhysicalAddress()
  {
	Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter getEthernetPhysicalAddress()");
	
	// Same glass pane handling as setDeviceIpAddress; updateSetEthernetPhysicalAddress is the
	// callback that hides it.
	m_window.getRootPane().setGlassPane(GlassPane.mount(m_window,true));
	m_window.getRootPane().getGlassPane().setVisible(true);
	
	String returnValue[] = new String[1];
	returnValue[0] = m_ethernetPhysicalAddressTFld.getText();
	 	
	Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit getEthernetPhysicalAddress()," +
				" arguments: returnValue = " + returnValue);
				
	return returnValue;
  }
  
  
  //-----------------------------------------------------------------------------------------
  
  public void updateDeviceIPAddress(int g_error, String g_ipaddress)
  {
    Audit.audit(AUDIT_ENTER_METHOD,FILE, 
                "Enter updateDeviceIPAddress(), arguments: g_ipaddress = "
                 + g_ipaddress + " g_error " + g_error );
    	
	// Restores the cursor whatever the outcome, undoing the wait cursor set in
	// updateHardwareVersion.
	m_window.setCursor(Cursor.getDefaultCursor());
	
	if(g_error == 0 && g_ipaddress != null)
	{
      // The address read from the device is checked again before it is shown.
      int l_result=IpAddressValidater.validate(g_ipaddress);
      // Only code -44 is rejected, and it leaves the fields as they were. Any other result, -45
      // included, falls through to the branch that fills and enables the fields.
      if (l_result == -44)
        m_errorPopup.display(-44); 
      else
      {
    	// Both the Stored label and the editable field start with the device value, so the user
    	// edits from the current address.
    	m_deviceIpAddressTFld.setEnabled(true);
    	m_setDeviceIpAddressBtn.setEnabled(true);
	    m_deviceIpAddressTFld.setText(g_ipaddress);
	    m_storedDeviceIpAddressLbl.setText(g_ipaddress);
	    m_window.setCursor(Cursor.getDefaultCursor());
	  }
	}
	else
	{
	  // A failed read or a null address shows g_error and disables editing. The code passed to the
	  // popup is g_error as given, even when the failure came from the null check.
	  m_errorPopup.display(g_error);
      m_deviceIpAddressTFld.setText("Not Applicable");
      m_storedDeviceIpAddressLbl.setText("Not Applicable"); 
      m_deviceIpAddressTFld.setEnabled(false);
      m_setDeviceIpAddressBtn.setEnabled(false);
	}
		
    Audit.audit(AUDIT_EXIT_METHOD, FILE,  "Exit updateDeviceIPAddress()" );
   
   }

 	

  //-----------------------------------------------------------------------------------------
  
  public void updateEthernetPhysical(int g_error,String g_physicalAddress)
  {
  	Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter updateEthernetPhysical(), arguments: " +
  				"g_physicalAddress = "+ g_physicalAddress + 
  				"g_error"+ g_error);
    
    m_window.setCursor(Cursor.getDefaultCursor());  				
  				
    // Accepts only a 12-character value, for example "00A0C914C829". A 17-character form such as
    // "00:A0:C9:14:C8:29" fails the length test and goes to the else branch.
    if(g_error == 0 && g_physicalAddress!= null && g_physicalAddress.length()==12)
	{
	  // Lazily created here, so success popups after a set depend on this branch having run.
	  if(etherPopup == null)
	    etherPopup = new InfoPopup();
	  m_physicalAddress = g_physicalAddress;
	  m_ethernetPhysicalAddressTFld.setEnabled(true);
	  m_setEthernetPhysicalAddressBtn.setEnabled(true);
	  m_ethernetPhysicalAddressTFld.setText(g_physicalAddress);
	  m_storedEthernetPhysicalAddressLbl.setText(g_physicalAddress);
	  m_window.setCursor(Cursor.getDefaultCursor());    
	}
	else
	{
	  m_errorPopup.display(g_error); 
	  m_storedEthernetPhysicalAddressLbl.setText("Not Applicable");
	  m_ethernetPhysicalAddressTFld.setText("Not Applicable");  
      m_ethernetPhysicalAddressTFld.setEnabled(false);
	  m_setEthernetPhysicalAddressBtn.setEnabled(false);
	 }
	 	
    Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit updateEthernetPhysical()" );
  
  }


  //-----------------------------------------------------------------------------------------
  

  public void updateSetEthernetPhysicalAddress(int g_error)
  {
    Audit.audit(AUDIT_ENTER_METHOD,FILE, "Enter updateSetEthernetPhysicalAddress(), arguments: " +
       			 "g_error"+ g_error);
       
    
    // Hides the glass pane that setEthernetPhysicalAddress showed, whether or not the set
    // succeeded.
    m_window.getRootPane().getGlassPane().setVisible(false);     
    
    if(g_error == 0)
	{
      // Marks a pending change so that closing the dialog will click Reset.
      m_changeFlag = true;
      // The Stored label takes the field's text as it is when this callback runs.
      m_storedEthernetPhysicalAddressLbl.setText(m_ethernetPhysicalAddressTFld.getText());
	  etherPopup.display("Ethernet physical address is successfully set. "+
	                     "Click the reset button to put it in effect.");
	  
	}
	else
	{
	  // Any non-zero result is reported as the fixed code -154; g_error is not shown.
	  m_errorPopup.display(-154); 
	}        
        m_window.setCursor(Cursor.getDefaultCursor());
        Audit.audit(AUDIT_EXIT_METHOD, FILE,  "Exit updateSetEthernetPhysicalAddress()" );

  }
  
  //-----------------------------------------------------------------------------------------
  

  public void updateDeviceSetIPAddress(int g_error)
  {
    Audit.audit(AUDIT_ENTER_METHOD,FILE,"Enter updateDeviceSetIPAddress()," +
                                        " arguments: g_error" + g_error);
    
   
    // Hides the glass pane shown by setDeviceIpAddress before the result is reported.
    m_window.getRootPane().getGlassPane().setVisible(false);
    
    if(g_error == 0)
	{
      m_changeFlag = true;
      // As with the physical address, the Stored label copies the field's current text.
      m_storedDeviceIpAddressLbl.setText(m_deviceIpAddressTFld.getText());
	  ipPopup.display("IP address is successfully set. Click the reset button" +
	                  " to put it in effect.");
	}
	else if( g_error == -131092)
	{
	  // Code -131092 gets its own message about network, broadcast and gateway addresses. Every
	  // other non-zero code is shown as -153.
	  m_errorPopup.display("Unable to set IP address because IP address cannot"+
	                       "\nbe a Network, Broadcast or DefGateway address.");	
	}else    
	  m_errorPopup.display(-153); 
      
    m_window.setCursor(Cursor.getDefaultCursor());
    Audit.audit(AUDIT_EXIT_METHOD,FILE, "Exit updateDeviceSetIPAddress()"); 
  }


  //-----------------------------------------------------------------------------------------
  
  /**
   * is the device is to be restarted
   *
   * @return boolean True if device is to be restarted else false
   */
  public boolean isDeviceRestart()
  {
    Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter isDeviceRestart()" );

	boolean rtnValue=false;
	
	// Asks for confirmation; getStatus is read right after, so the answer is taken once the dialog
	// has closed.
	m_confirmPopup.showYesNoDialog("You have requested changes or reset."+ 
                                   " Do you want to reset the device for"+
                                   " the stored changes to take effect?");

	rtnValue=m_confirmPopup.getStatus();
    
    
    if (rtnValue)
    {
      // Raises the serial ASCII timeout property from 2500 to 20000 for the reset.
      // updateResetDependencies sets it back to 2500 whatever the result.
      System.setProperty("css.serialASCIITimeout", Integer.toString(20000)); 
      m_window.getRootPane().setGlassPane(GlassPane.mount(m_window,true)); 
      // The glass pane stays up until updateResetDependencies hides it.
      m_window.getRootPane().getGlassPane().setVisible(true);
    }  
	Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,"Exit isDeviceRestart()," + 
                                            "arguments: rtnValue = " + rtnValue );

	return rtnValue;
 }


  //-----------------------------------------------------------------------------------------
  
  

  
  public void updateResetDependencies(int g_error)
  {
    Audit.audit(AUDIT_APP_ENTER_METHOD,FILE, "Enter updateResetDependencies()," +
                                            " arguments: g_error = " + g_error);
    
    // Restores the timeout that isDeviceRestart raised. This happens before the error check, so it
    // is restored on failure too.
    System.setProperty("css.serialASCIITimeout", Integer.toString(2500));
    m_window.getRootPane().getGlassPane().setVisible(false); 
            
    // On failure m_changeFlag stays set, so the next Close or window close clicks Reset again.
    if(g_error != 0)
	{
	ErrorPopup errorPopup = new ErrorPopup();
	errorPopup.display(g_error);
	
	}
	else
	{
	     
	   // A successful reset clears the pending change and hides the dialog without asking again.
	   m_changeFlag = false;
	   m_window.setVisible(false);
	  
	}
      Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit updateResetDependencies()");
    
  }

  
  //-----------------------------------------------------------------------------------------
  
   
   /**
    * This method validates the IPaddress entered in the textfield.
    * 
    *
    * @return boolean result of validation
    *
    */
  public boolean isIpValid()
  {
    Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter isIpValid()");
  
    boolean result = false;
  	// Only a validator result of 0 counts as valid; every non-zero code gives false.
  	if( IpAddressValidater.validate( m_deviceIpAddressTFld.getText() ) == 0 )
  	  result = true;
  	  
   	Audit.audit(AUDIT_EXIT_METHOD, FILE,  "Exit isIpValid(), " + 
                                          "arguments: rtnValue = " + result );
  	return result;
  }
  
  //-----------------------------------------------------------------------------------------
  
     /**
    * This method validates the Ethernet physical address entered in the textfield.
    * 
    *
    * @return boolean result of validation
    *
    */
  public boolean isEthernetPhysicalAddressValid()
  {
    boolean result = false;
 	Audit.audit(AUDIT_ENTER_METHOD, FILE,  "Enter isPhysicalAddressValid()");
 	
 	
    // Collapses the error code from validatePhysicalAddress into a boolean.
    if(validatePhysicalAddress() == 0)
   	  result = true;
   	  
   	Audit.audit(AUDIT_EXIT_METHOD, FILE,  "Exit isPhysicalAddressValid(), " + 
                                          "arguments: result = " + result);
   	
	return result;
  }
  
 //-----------------------------------------------------------------------------------------
  
     /**
    * This method validates the physical address entered in the textfield.
    * 
    *
    * @return currentError result of validation
    *
    */

  public int validatePhysicalAddress()
  {
  	Audit.audit(AUDIT_ENTER_METHOD, FILE,  "Enter validatePhysicalAddress()");
  	int currentError=0;
    String ip = m_ethernetPhysicalAddressTFld.getText();
    
    // The length check does not return early. For "00a0-c914-c829" (14 characters) the loop below
    // overwrites -150 with -151 when it reaches '-'. "00A0C914C82" (11 hex digits) returns -150,
    // and "00A0C914C829" returns 0.
    if(ip.length() != 12)
   	  currentError=-150;
   	   
   		 	
   	// Every character must be a decimal digit or a hex letter in either case; any other character
   	// sets -151.
   	for(int m = 0; m < ip.length(); m++)
   	{
      char x = ip.charAt(m);   	  
   	  if(!(Character.isDigit(x) ||  (x == 'a' || x == 'b' ||  x == 'c' ||  x == 'd' || x == 'e' ||  x == 'f' ||
   	  x == 'A' ||  x == 'B' || x == 'C' ||  x == 'D' || x == 'E' ||  x == 'F' )))
   	  {
   	     currentError=-151; 
   	      
   	  }
   	} 
   	
    Audit.audit(AUDIT_EXIT_METHOD, FILE,  "Exit validatePhysicalAddress(), " + 
                                          "arguments: returnValue = " + currentError );
	
	return currentError;
  
  }

  //----------------------------------------------------------------------------

  /**
   * Handles the button click for 'Set IP address', 'Set physical address' 
   * and 'Close' button
   * 
   * 
   * @param g_event - action event
   *
   *
   */
  public void actionPerformed(ActionEvent g_event)
  {
    
    Audit.audit(AUDIT_ENTER_METHOD, FILE,"Enter actionPerformed()," +
                                          " arguments: g_event = " + g_event );

    // Both Enter in the IP field and the Set IP Address button only validate and report here; this
    // handler does not call setDeviceIpAddress.
    if(g_event.getSource() == m_deviceIpAddressTFld || 
    g_event.getSource() == m_setDeviceIpAddressBtn)
    {
    
      int result;
      ErrorPopup error = new ErrorPopup();
      
      
         
      result = IpAddressValidater.validate( m_deviceIpAddressTFld.getText() );
      
      // Only the codes -45 and -44 produce a popup; any other non-zero validator result passes
      // silently.
      if(result == -45)
        error.display(-45);
        
      else if (result == -44)
        error.display(-44);
    }
    
    else if(g_event.getSource() == m_ethernetPhysicalAddressTFld || 
    	  	g_event.getSource() == m_setEthernetPhysicalAddressBtn )
    	  	{
    	  	  // A non-zero code from validatePhysicalAddress is shown as it stands, either -150 or
    	  	  // -151.
    	  	  int physicalError = 0;
    	  	  physicalError = validatePhysicalAddress();
    	  	  if(physicalError != 0 )
    	  	  {
    	  	    ErrorPopup error = new ErrorPopup();
    	  	    error.display(physicalError);
    	  	  }
    	  	  
    	  	}
    	 
    else if (g_event.getSource() == m_cancelBtn)
    {
      // Same pending-change handling as the window-closing handler: clear the flag, click Reset,
      // then hide.
      if (m_changeFlag)
      {
       
       m_changeFlag = false;
       m_restartBtn.doClick();
       
      }  
      m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      m_window.hide();
    }
  }

  //----------------------------------------------------------------------------
  

  public void handleError(int g_error,String g_methodName)
  {
    Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter handle Error Method" + 
                                            " g_error" + g_error +
                                            "g_methodName"+ g_methodName);
    
    // Dispatches on the failing method's name without regard to case; any other name is ignored,
    // and the call only writes audit entries.
    if(g_methodName.equalsIgnoreCase("handleStartSession"))
       handleStartSession(g_error);
    else if(g_methodName.equalsIgnoreCase("closeSession"))
    	closeScreen(g_error);
    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit handle Error Method ");

  }
  
  //-----------------------------------------------------------------------------------------
  
  
  public void handleStartSession(int g_error)
  {
    Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter handleStartSession"+
    							g_error);
    							    							
   // A zero result does nothing. A non-zero result shows the fixed code -70 and hides the dialog.
   if (g_error != 0)
   {
   m_errorPopup.display(-70);
   m_window.hide();

   }
   Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit handleStartSession");
  }
  
  /*-----------------------------------------------------------------------------------------*/
  
  public void closeScreen(int g_error)
  {
    Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
                "Enter closeScreen method ");
		    
    // A non-zero result is audited and shown as -70. In both cases the dialog stays as it is, and
    // only the cursor is reset.
    if(g_error != 0)
    {
      Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,
                  "Unable to close screen ");
      m_errorPopup.display(-70);
    }
    m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit closeScreen method ");
  }
  
  }
