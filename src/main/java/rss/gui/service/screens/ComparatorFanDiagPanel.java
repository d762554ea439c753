/*
 * Lays out the fan diagnostics panel and shows the results of the fan commands. buildScreen places
 * three numbered instructions, a status label and a row of help, "Fan On" and "Fan Auto" buttons.
 * It also sets tooltips, status-bar text and a focus cycle across the buttons. The two update
 * methods and exitScreen take (int status, String data), set the shared status label and, for the
 * update methods, show an info or error popup. buildScreen must be called before the panel is
 * shown, since the constructor adds no components.
 */
package rss.gui.service.screens;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rss.audit.Audit;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Fan Diagnostics panel.
 * <p>
 * ComparatorFanDiagPanel builds the Fan Diagnostics screen, which is
 * used to diagnose the operation of the Comparator Fan. 
 * 
 */
public class ComparatorFanDiagPanel extends JPanel implements RssConstants,RssErrorCodes,DeviceErrorCodes{

	private final String c_fanOnString   			= "Fan On";
	private final String c_fanAutoString   			= "Fan Auto";
	
	private final JLabel m_instruction1= new JLabel("1. Turn the Fan on - press \"Fan On\"");
	private final JLabel m_instruction2= new JLabel("2. Verify that the fan is operating properly");
	private final JLabel m_instruction3= new JLabel("3. Set the Fan back to Auto mode - press \"Fan Auto\"");

	/**
	 * This label is public and shared by all three result methods. exitScreen restores its initial
	 * text.
	 */
	public JLabel m_fanStatusLabel = new JLabel("Fan Status:");
	// set up popups
	private ErrorPopup m_errorPopup = new ErrorPopup();
	private InfoPopup  m_infoPopup  = new InfoPopup();

	private static final String FILE =" ComparatorFanDiag ";
	
	/**
	 * Both buttons are public fields. The screen maker's listener table refers to them by the
	 * names m_fanOnBtn and m_fanAutoBtn, so renaming them would break that link.
	 */
	public JButton  m_fanOnBtn    			= new JButton(c_fanOnString);
	public JButton  m_fanAutoBtn    		= new JButton(c_fanAutoString);
	
	public ComparatorFanDiagPanel()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
	}

	public void buildScreen(JDialog frame, RssStatusBarListener statusBarListener)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method ");
		// set to GridBagLayout
		setLayout( new GridBagLayout());
		GridBagAdder.add(this, m_instruction1, 0, 0, 1.0, 0.0, 1, 1, 
					 	GridBagConstraints.NORTHWEST, 
					 	GridBagConstraints.HORIZONTAL, 5, 15, 5, 0, 0 );

		GridBagAdder.add(this, m_instruction2, 0, 1, 1.0, 0.0, 1, 1, 
				 	GridBagConstraints.NORTHWEST, 
				 	GridBagConstraints.HORIZONTAL, 5, 15, 5, 0, 0 );
		GridBagAdder.add(this, m_instruction3, 0, 2, 1.0, 0.0, 1, 1, 
				 	GridBagConstraints.NORTHWEST, 
				 	GridBagConstraints.HORIZONTAL, 5, 15, 5, 0, 0 );
	
				
		// status labels - field label
		GridBagAdder.add(this, m_fanStatusLabel, 0, 3, 1.0, 0.0, 1, 1, 
					 	GridBagConstraints.CENTER, 
					 	GridBagConstraints.NONE, 15, 15, 10, 0, 0 );

		// button row: help, fan on, fan auto
		JPanel buttonPanel = new JPanel();
		// The help button receives a Vector holding a single help topic name.
		Vector helpFiles = new Vector();
		helpFiles.add("otac_fan_diag_hlp");
	    ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton( helpFiles );
		
		GridBagAdder.add(buttonPanel, helpButton,    0, 0, 1.0, 1.0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 0, 0);
		GridBagAdder.add(buttonPanel, m_fanOnBtn,    1, 0, 1.0, 1.0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 0, 0);
		GridBagAdder.add(buttonPanel, m_fanAutoBtn,  2, 0, 1.0, 1.0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, 0, 0, 0, 0, 0);
		
		
		JPanel subPanel = new JPanel();
		subPanel.setLayout(new GridLayout(2,1));
		subPanel.add(buttonPanel);
		
		// The sub-panel holding the button row goes in grid row 4, below the instructions (rows 0
		// to 2) and the status label (row 3).
		GridBagAdder.add(this, subPanel , 0, 4, 1.0, 1.0, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);
				
		// Add all tool tips for the buttons
		statusBarListener.updateComponent(m_fanOnBtn, 
										  "Press to start the fan test");
		m_fanOnBtn.setToolTipText("Press to start the fan test");
		
		statusBarListener.updateComponent(m_fanAutoBtn, 
										  "Press to put fan in Auto mode");
		m_fanAutoBtn.setToolTipText("Press to put fan in Auto mode");
		
		
		// Keyboard focus cycles help, Fan On, Fan Auto, then back to help.
		helpButton.setNextFocusableComponent(m_fanOnBtn);
		m_fanOnBtn.setNextFocusableComponent(m_fanAutoBtn);
		m_fanAutoBtn.setNextFocusableComponent(helpButton);
		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen()");
	}


	/**
	 * Shows the result of the "fan on" command.
	 *
	 */  	 
	   public void updateFanONStatusLabel(int status,String data){
	
	   	// Success needs both a zero status and empty data. For example, status 0 with data ""
	   	// shows ON, while status 0 with data "x" or status 1 shows ERROR. A null data throws
	   	// NullPointerException here.
	   	if ( status == 0 && data.length() == 0 )
	   	{
	    	m_fanStatusLabel.setText("Fan Status: ON");
    		m_infoPopup.display("The fan is ON");
		}
		else
		{
			m_fanStatusLabel.setText("Fan Status: ERROR");
			m_errorPopup.display("An error occured. Could not start the fan test");
		}
	}//end_method
	
	/**
	 * Shows the result of the "fan auto" command.
	 *
	 */  	 
	   public void updateFanAutoStatusLabel(int status,String data){
	
	   	// The same success rule applies as for Fan On: status 0 and empty data give Auto, and
	   	// anything else gives ERROR with an error popup.
	   	if ( status == 0 && data.length() == 0 )
	   	{
	    	m_fanStatusLabel.setText("Fan Status: Auto");
    		m_infoPopup.display("Fan is in Auto Mode");
		}
		else
		{
			m_fanStatusLabel.setText("Fan Status: ERROR");
			m_errorPopup.display("An error occured. Could not put fan in auto mode");
		}
	}//end_method


	public void exitScreen(int status, String data)
	{
		// Only the label is reset, back to its initial text; no popup is shown.
		m_fanStatusLabel.setText("Fan Status:");
	}	
  
}
