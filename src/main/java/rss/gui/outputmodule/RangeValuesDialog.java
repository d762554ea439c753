/*
 * Collects a hexadecimal low/high ID range from the user in a dialog that serves either an add or
 * a delete action. The constructor gives both text fields masked documents and then lays out
 * labels and fields, taking the title and heading from the add flag. Callers call show, which
 * clears the fields and the confirmation flag, and then read getValues. Only okPressed sets that
 * flag, and only after both entries parse as hex and low does not exceed high, so getValues yields
 * null for any dialog closed without a successful OK.
 */
package rss.gui.outputmodule;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import rss.bridge.RangeValues;
import rss.gui.dialogs.RssDialog;
import rss.gui.shell.RssMain;
import rss.gui.widget.fieldValidation.VVMaskDocument;
import rss.gui.widget.fieldValidation.VVMaskFormatter;

public class RangeValuesDialog extends RssDialog
{
	/**
	 * Both fields use the same four-character mask, handed to VVMaskFormatter in the constructor,
	 * so changing it alters what each field accepts.
	 */
	private final String LOWFIELDMASK = "!!!!";		
	private final String HIGHFIELDMASK = "!!!!";	
	
		
	private JFormattedTextField	m_lowRangeFld = new JFormattedTextField();
	private JFormattedTextField	m_highRangeFld = new JFormattedTextField();
	
	//Top Info Label
	private String 	m_AddRangeTitleText 	= "Enter the range value to add";
	private String 	m_DelRangeTitleText 	= "Enter the range value to delete";
	private JLabel 	m_topInfoLabel			= new JLabel("",JLabel.CENTER);
	private JLabel	m_lowRangeLbl				= new JLabel("Low ID (Must end in 0) :");
	private JLabel	m_highRangeLbl 			= new JLabel("High ID (Must end in F) :");
	private JLabel  m_RangeNote           = new JLabel("NOTE: The ID is the Hexadecimal equivalent of the individual ID - 700000.",JLabel.CENTER);
			

	//Logging
	private static Logger	log			= Logger.getLogger( StartUpChannelDialog.class.getName() );

	/**
	 * Set only by okPressed after validation passes and reset by show, so it gates what getValues
	 * returns.
	 */
	private boolean				m_okPressed = false;
	
	public RangeValuesDialog( boolean add )
	{
		super( RssMain.getInstance() );
		
		// A ParseException from either formatter is only logged and layout still runs, so any
		// field not yet given its masked document keeps its default one.
		try
		{
			VVMaskFormatter lowFormatter = new VVMaskFormatter(LOWFIELDMASK);
			VVMaskDocument lowDocument = new VVMaskDocument(lowFormatter,m_lowRangeFld);
			m_lowRangeFld.setDocument(lowDocument);
			
			VVMaskFormatter highFormatter = new VVMaskFormatter(HIGHFIELDMASK);
			VVMaskDocument highDocument = new VVMaskDocument(highFormatter,m_highRangeFld);
			m_highRangeFld.setDocument(highDocument);
		}
		catch(ParseException e)
		{
			log.error("Unable to maximize the service internal frame.", e );
		}
		
		init( add );
		
	}
	
	private void init( boolean  add )
	{
		super.setHelpVisible( true );
		super.setHelpKeyword("add_new_range");
		
		addHorizontalSpacer();
		
		// To determine if the window title should be for Add or Del.
		if ( add )
		{
			// The add flag picks both the window title and the heading text, and it is fixed at
			// construction, so one instance serves only one of the two actions.
			this.setTitle(m_AddRangeTitleText);
			m_topInfoLabel.setText("ADD NEW RANGE");
		}
		else
		{
			this.setTitle(m_DelRangeTitleText);
			m_topInfoLabel.setText("DELETE RANGE");
		}
		
		addField(m_topInfoLabel,getEndOfLineCst());
		addHorizontalSpacer();
		
		// Low Range Field Layout
		addField(m_lowRangeLbl,getBasicCst());
		// NONE fill keeps the field at the 50-pixel width set below instead of stretching across
		// the row, while the large weightx gives spare horizontal space to this column.
		GridBagConstraints lowConstraints = getEndOfLineCst();
		lowConstraints.fill = GridBagConstraints.NONE;
		lowConstraints.weightx = 100;
		// Only the width is overridden; the height comes from the field's current preferred height
		// so the text still fits.
		m_lowRangeFld.setPreferredSize(new Dimension(50, (int)m_lowRangeFld.getPreferredSize().getHeight()));
		addField(m_lowRangeFld,lowConstraints);
				
		// High Range Field Layout
		addField(m_highRangeLbl,getBasicCst());
		GridBagConstraints highConstraints = getEndOfLineCst();
		highConstraints.fill = GridBagConstraints.NONE;
		highConstraints.weightx = 100;
		m_highRangeFld.setPreferredSize(new Dimension(50, (int)m_highRangeFld.getPreferredSize().getHeight()));
		addField(m_highRangeFld,highConstraints);
		
		addHorizontalSpacer();
		addField(m_RangeNote,getEndOfLineCst());
		
		// pack sizes the dialog to the laid-out components before it is centred over the main
		// window.
		pack();
		setLocationRelativeTo(RssMain.getInstance());
	}

	/**
	 * @return 		the low and high Range Values.
	 */
	public RangeValues getValues()
	{
		// Returns the raw text of both fields, not the parsed numbers, so a caller receives "0A10"
		// and "0A1F" exactly as entered.
		if ( m_okPressed)
		{
			return new RangeValues( m_lowRangeFld.getText(), m_highRangeFld.getText());
		}
		else
			{
			return null;
			}
	}

	public void show()
	{
		// Clearing both fields and the flag means a reused dialog never shows or returns the
		// previous range.
		m_lowRangeFld.setText("");
		m_highRangeFld.setText("");
		
		m_okPressed = false;
		
		super.show();
	}
	
	protected void okPressed()
	{
		// Both fields must contain text; otherwise the user is told to fill all fields and the
		// dialog stays open.
		if ( m_lowRangeFld.getText().length() >= 1 && m_highRangeFld.getText().length() >= 1)
			{
			try
			{
				// Parsed with radix 16, so "0A10" gives 2576 and "0A1F" gives 2591; a non-hex
				// character throws NumberFormatException, which the catch below reports.
				Integer low = Integer.valueOf(m_lowRangeFld.getText(), 16);
				Integer high = Integer.valueOf(m_highRangeFld.getText(), 16);
				
				// Equal values are accepted; only a low greater than the high is rejected, and the
				// dialog stays open.
				if(low.intValue() > high.intValue())
				{
					JOptionPane.showMessageDialog(this, "Low ID must be less than the high ID", "Error", JOptionPane.ERROR_MESSAGE);
				}
				else
				{	
					// The flag is set before dispose so getValues can still return the range after
					// the dialog closes.
					m_okPressed = true;
					dispose();
				}
			}
			catch(NumberFormatException ef)
			{
				JOptionPane.showMessageDialog(this, "Invalid Hexadecimal Digit Entered.", "Error", JOptionPane.ERROR_MESSAGE);
			}
			}
		else
			{	
			JOptionPane.showMessageDialog(this, "Please enter a value in all fields", "Error", JOptionPane.ERROR_MESSAGE);
			}
	}
}
