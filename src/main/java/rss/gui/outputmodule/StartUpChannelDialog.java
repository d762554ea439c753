/*
 * Asks for a start-up channel number, bounded by a maximum the caller supplies, through one shared
 * dialog instance. getInstance creates and lays out the dialog on first use and returns the same
 * object afterwards, so show(channel, maxChannel) resets the field, the confirmation flag and the
 * bound on every use. okPressed accepts a non-empty decimal value no greater than the bound and
 * closes the dialog, after which getStartUpChannel returns the parsed number; otherwise it returns
 * null.
 */
package rss.gui.outputmodule;

import java.awt.Dimension;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import rss.gui.dialogs.RssDialog;
import rss.gui.shell.RssMain;
import rss.gui.widget.fieldValidation.VVMaskDocument;
import rss.gui.widget.fieldValidation.VVMaskFormatter;

/**
 *	Class that defines a singleton panel to enter the start up channel.
 */

public class StartUpChannelDialog extends RssDialog
{
	//Logging
	private static Logger	log										= Logger.getLogger( StartUpChannelDialog.class.getName() );

	/**
	 * Created lazily by getInstance and kept for the life of the class.
	 */
	private static StartUpChannelDialog m_instance = null;
	private final String		NEWCHANNELFIELDMASK		= "UU";
	private final Dimension	PREFERRED_SIZE			= new Dimension (120, 20);

	private JFormattedTextField	m_startUpChannelFld	= new JFormattedTextField();

	//Top Info Label
	private String 	m_TitleText 			= "Please enter the Start Up Channel";
	private JLabel 	m_topInfoLabel			= new JLabel("IR STARTUP CHANNEL",JLabel.CENTER);
	private JLabel	m_infoLabel1 			= new JLabel("Enter the Startup Channel for this IntelliRepeater Repeater");
	private JLabel	m_infoLabel2 	    = new JLabel("Press Next when you are ready to reprogram the Codeplug");
	private JLabel	m_infoLabel3      	    = new JLabel("of the Repeater connected to this RSS.");
	private JLabel	m_startUpChannelLbl	= new JLabel("Startup Channel");

	private boolean	m_okPressed				= false;
	/**
	 * The upper bound checked by okPressed; each show call sets it, and it is 0 until the first
	 * one.
	 */
	private int			m_maxChannel			= 0;

	private StartUpChannelDialog()
	{
		super( RssMain.getInstance() );

		try
		{
			VVMaskFormatter formatter = new VVMaskFormatter(NEWCHANNELFIELDMASK);
			VVMaskDocument document = new VVMaskDocument(formatter,m_startUpChannelFld);
			m_startUpChannelFld.setDocument(document);
		}
		catch(ParseException e)
		{
			log.error("Unable to maximize the service internal frame.", e );
		}
		init();
	}

	/**
	 * Construction and layout happen only on the first call; later calls return the same dialog,
	 * with its last field text and flag intact until show resets them.
	 */
	public static StartUpChannelDialog getInstance()
	{
		if(m_instance == null)
		{
			m_instance = new StartUpChannelDialog();
		}
		return m_instance;
	}

	private void init()
	{
		super.setHelpVisible( true );
		super.setHelpKeyword("ir_startup_chn_help");
		// The OK button is relabelled "Next >>", which the info label asks the user to press.
		super.setOkButtonText("Next >>");
		
		m_startUpChannelFld.setPreferredSize(PREFERRED_SIZE);
		
		addHorizontalSpacer();
		
		addField(m_topInfoLabel,getEndOfLineCst());
		addHorizontalSpacer();
		
		addField(m_startUpChannelLbl,getBasicCst());
		addField(m_startUpChannelFld,getEndOfLineCst());
		
		addHorizontalSpacer();
		
		addField(m_infoLabel1,getEndOfLineCst());
		addField(m_infoLabel2,getEndOfLineCst());
		addField(m_infoLabel3,getEndOfLineCst());
		
		// Setting the titleText here
		this.setTitle(m_TitleText);

		pack();
		setLocationRelativeTo(RssMain.getInstance());
	}

	/**
	 * @return 		the value user entered
	 */
	public Integer getStartUpChannel()
	{
		if ( m_okPressed)
		{
			// Only the string is stored, so the trimmed text is parsed again here; okPressed has
			// already confirmed it is non-empty and within the bound.
			return new Integer ( m_startUpChannelFld.getText().trim() );
		}
		else
		{
			return null;
		}
	}

	public void show(int channel, int maxChannel)
	{
		// The field is prefilled with the current channel, so 5 shows as "5" and pressing Next
		// without editing keeps it.
		m_startUpChannelFld.setText(channel + "");
		m_okPressed		= false;
		m_maxChannel	= maxChannel;
		super.show();
	}

	protected void okPressed()
	{
		// Trimming first means a field holding only spaces counts as empty.
		String text	= m_startUpChannelFld.getText().trim();
		if ( text.length() < 1)
		{
			JOptionPane.showMessageDialog(this, "Please enter a value", "Error", JOptionPane.ERROR_MESSAGE);
		}
		else if ( Integer.parseInt( text , 10 ) > m_maxChannel)
		{
			// The bound is inclusive: with maxChannel 16, "16" is accepted and "17" brings up this
			// message.
			JOptionPane.showMessageDialog(this, "Value cannot exceed " + m_maxChannel, "Error", JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			// The flag is set before dispose so getStartUpChannel sees the confirmed value.
			m_okPressed = true;
			dispose();
		}
	}
}
