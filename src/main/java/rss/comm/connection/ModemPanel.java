/*
 * Builds a small form with a Phone Book button, a Modem Configuration button and an editable phone
 * number field, laid out as a two-by-two grid. Each button opens a new dialog whose owner is the
 * dialog given to setParent. Callers read and write the number through getPhoneNumber and
 * setPhoneNumber and check it with validatePhoneNumber. The enable and disable methods switch all
 * three controls on or off together.
 */
package rss.comm.connection;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rss.audit.Audit;
import rss.util.RssConstants;
import rss.util.popup.ErrorPopup;

public class ModemPanel extends JPanel implements RssConstants{

    private final static String FILE = "ModemPanel";

    private static ModemPanel instance = null;

	public final String PHONE_BOOK_STRING = "Phone Book";
	public final String MODEM_CONFIG_STRING = "Modem Configuration";
	public final String PHONE_NUMBER_STRING = "Phone Number";

	public JButton m_phoneBookBtn;
	public JButton m_modemConfigBtn;
	public JTextField m_phoneNumberFld = new JTextField();

	private JLabel m_phoneNumberLbl;

	/**
	 * Shared by every instance, so all panels report validation errors through the same popup.
	 */
	private static ErrorPopup m_errorPopup = new ErrorPopup();

			
	/**
	 * Owner passed to the dialogs the buttons open; it stays null until setParent is called, so
	 * dialogs opened before then get a null owner.
	 */
	private JDialog m_Screen = null;

	public ModemPanel() 
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter ModemPanel ");

		initComponents();
		// The panel starts with every control usable and editable.
		setModemPanelEnable();

		setSize(300,400);

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit ModemPanel ");

	}

	private void initComponents() 
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter initComponents ");
	
		GridBagConstraints gridBagConstraints;

		m_modemConfigBtn = new JButton(MODEM_CONFIG_STRING);
		m_modemConfigBtn.addActionListener( new ActionListener() {
				public void actionPerformed (ActionEvent event)
				{
					m_modemConfigBtn_actionPerformed(event);
				}
			});

		m_phoneBookBtn = new JButton(PHONE_BOOK_STRING);
		m_phoneBookBtn.addActionListener( new ActionListener() {
				public void actionPerformed (ActionEvent event)
				{
					m_phoneBookBtn_actionPerformed(event);
				}
			});

		m_phoneNumberLbl = new JLabel(PHONE_NUMBER_STRING);
		
		setLayout(new GridBagLayout());
		
		// Each cell gets weight 0.5 in both directions and fills it, so the four cells share extra
		// space evenly; row 0 holds the two buttons and row 1 the label and field.
		gridBagConstraints = new GridBagConstraints(
			0,0,1,1,0.5,0.5,GridBagConstraints.WEST,
			GridBagConstraints.BOTH,new Insets(0,5,5,5),0,0
		);
		add(m_phoneBookBtn, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints(
			1,0,1,1,0.5,0.5,GridBagConstraints.WEST,
			GridBagConstraints.BOTH,new Insets(0,5,5,5),0,0
		);
		add(m_modemConfigBtn, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints(
			0,1,1,1,0.5,0.5,GridBagConstraints.WEST,
			GridBagConstraints.BOTH,new Insets(0,5,5,5),0,0
		);
		add(m_phoneNumberLbl, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints(
			1,1,1,1,0.5,0.5,GridBagConstraints.WEST,
			GridBagConstraints.BOTH,new Insets(0,5,5,5),0,0
		);
		add(m_phoneNumberFld, gridBagConstraints);

				
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit initComponents ");
	}
	
		
	/**
	 * Has the same effect on the controls as enablePanel, but also writes enter and exit audit
	 * records.
	 */
	public void setModemPanelEnable ()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setModemPanelEnable ");
		m_modemConfigBtn.setEnabled(true);
		m_phoneBookBtn.setEnabled(true);
		m_phoneNumberFld.setEditable(true);
		m_phoneNumberFld.setEnabled(true);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setModemPanelEnable ");
	}


	public void setModemPanelDisable ()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setModemPanelDisable ");
		m_modemConfigBtn.setEnabled(false);
		m_phoneBookBtn.setEnabled(false);
		m_phoneNumberFld.setEditable(false);
		m_phoneNumberFld.setEnabled(false);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setModemPanelDisable ");
	}

	/**
	 * Same effect as setModemPanelDisable without audit records; the field is made both
	 * non-editable and disabled.
	 */
	public void disablePanel ()
	{
		m_modemConfigBtn.setEnabled(false);
		m_phoneBookBtn.setEnabled(false);
		m_phoneNumberFld.setEditable(false);
		m_phoneNumberFld.setEnabled(false);
	}

	public void enablePanel ()
	{
		m_modemConfigBtn.setEnabled(true);
		m_phoneBookBtn.setEnabled(true);
		m_phoneNumberFld.setEditable(true);
		m_phoneNumberFld.setEnabled(true);
	}

	public String getPhoneNumber()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getPhoneNumber ");

		String phoneNumber =null;
		// Surrounding whitespace is dropped, so a field holding only spaces yields an empty
		// string.
		phoneNumber = (m_phoneNumberFld.getText().trim());

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getPhoneNumber phoneNumber"+phoneNumber);
		return phoneNumber;
    }

	/**
	 * Trims the value before storing it; a null argument clears the field.
	 */
	public void setPhoneNumber(String g_phoneNumber)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setPhoneNumber ");

		m_phoneNumberFld.setText(g_phoneNumber == null ? "" : g_phoneNumber.trim());

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setPhoneNumber phoneNumber"+g_phoneNumber);
    }

	/**
	 * Returns true only when the trimmed argument is 1 to 19 characters long and every character
	 * is a digit, a space character, a comma or the letter w in either case. The argument must not
	 * be null, since it is trimmed without a check. It checks the argument rather than the field,
	 * but each failure that shows a popup also focuses the field and selects its text.
	 */
	public boolean validatePhoneNumber(String g_phoneNumber)
	{	
		boolean validationResult = true;
		int i;

		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter validatePhoneNumber ");

		String phoneNumber =null;
		phoneNumber = g_phoneNumber.trim();

		if(phoneNumber.length() < 1) 
		{
			validationResult = false;
			
			m_phoneNumberFld.grabFocus();

			m_phoneNumberFld.selectAll();

			m_errorPopup.display("Please enter a valid Phone Number in the Phone Number field");
		}		
		// Length 20 or more fails, so 19 characters is the longest number accepted.
		if(phoneNumber.length() >= 20) 
		{
			validationResult = false;

			m_phoneNumberFld.grabFocus();

			m_phoneNumberFld.selectAll();

			m_errorPopup.display("The Phone Number can only have a maximum length of 20.");
		}
	    // The loop runs only while validationResult is true, so it is skipped after a failed
	    // length check and stops at the first rejected character.
	    for(i=0; i< phoneNumber.length() && (validationResult == true); i++)
		{
			// A character that is not a digit, letter, space character or comma fails with no
			// popup and no focus change; for example "555-1234" fails quietly at the '-'.
			if(	(Character.isDigit(phoneNumber.charAt(i)) == false) &&
				(Character.isLetter(phoneNumber.charAt(i)) == false) &&
				(Character.isSpaceChar(phoneNumber.charAt(i)) == false) &&
				!(phoneNumber.substring(i,i+1).equalsIgnoreCase(",")))
			{
				validationResult = false;
				break;
			}
			else
			{
				validationResult = true;
			}		
			
			// Letters and commas get a second check in which only comma, W and w pass, so
			// "555,w12" is accepted while "555a" fails at 'a' and shows the popup.
			if(	(Character.isLetter(phoneNumber.charAt(i)) == true) ||
				(phoneNumber.substring(i,i+1).equalsIgnoreCase(","))
			)
			{
				switch(phoneNumber.charAt(i))
				{
					case ',':
					case 'W':
					case 'w':
						validationResult = true;
						break;

					default:
						validationResult = false;

						m_phoneNumberFld.grabFocus();
			
						m_phoneNumberFld.selectAll();

						m_errorPopup.display("The only characters allowed are the, ',' to pause, and 'w' to wait for a dialtone");
						break;
				}
			}
		}

	    Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit validatePhoneNumber validationResult"+validationResult);

		return validationResult;
	}

	/**
	 * Builds a new ModemConfiguration dialog on each click rather than reusing one.
	 */
	void m_modemConfigBtn_actionPerformed(ActionEvent event) 
	{ 
		ModemConfiguration m_modemConfigurationDlg = null;
		m_modemConfigurationDlg = new ModemConfiguration(m_Screen, true);
		m_modemConfigurationDlg.setVisible(true);	
	}

	void m_phoneBookBtn_actionPerformed(ActionEvent event) 
	{ 
		PhoneBook dlg = null; 
		dlg = new PhoneBook (m_Screen,this,true); 
		dlg.setVisible(true); 
	}

	/**
	 * Must be called before either button is clicked for the opened dialogs to get this owner.
	 */
	public void setParent(JDialog parentScreen)	
	{
		m_Screen = parentScreen;	
	}

	/**
	 * Shows the panel alone in a frame; calling pack after showing the frame resizes it to the
	 * panel's preferred size.
	 */
	public static void main( String[] args )
	{
		ModemPanel panel = new ModemPanel();
		JFrame frame = new JFrame();
		frame.getContentPane().add (panel);
		panel.setModemPanelEnable ();
		panel.setSize(300,300);
		panel.setVisible (true);
		frame.setVisible (true);
		frame.pack();
	}
}
