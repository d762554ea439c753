package rss.comm.connection;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rss.audit.Audit;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;

/**
 * Dialog over the saved phone book, opened from the modem settings of the connection screen. It
 * lists the entries and lets the user add, edit, delete, print and save them, and Select copies
 * the chosen entry's number into the modem panel's phone number field. Changes reach phone.dat
 * only through Save.
 */
public class PhoneBook extends JDialog implements RssErrorCodes, RssConstants
{
	private static final	String	FILE			= "PhoneBook";
	private static final	String	TITLE			= "Phone Book";

	/**
	 * Handed to AddPhoneEntry and EditPhoneEntry as their table. Its model must be a
	 * PhoneBookTableModel, because Save and Delete cast to it.
	 */
	PhoneBookTable		m_pbTable		= new PhoneBookTable();
	private JScrollPane	m_tableSP		= new JScrollPane(m_pbTable);
	/**
	 * One column with any number of rows and 5 pixels between buttons, so each button added below
	 * becomes the next row.
	 */
	private JPanel		m_btnPnl		= new JPanel(new GridLayout(0, 1, 0, 5));

	JButton				m_selectBtn		= new JButton("Select");
	JButton				m_addBtn		= new JButton("Add...");
	JButton				m_editBtn		= new JButton("Edit...");
	JButton				m_deleteBtn		= new JButton("Delete");
	JButton				m_printBtn		= new JButton("Print...");
	JButton				m_saveBtn		= new JButton("Save");
	JButton				m_closeBtn		= new JButton("Close");

	private ModemPanel	m_modemPanel	= null;
	private ErrorPopup	m_errorPopup	= new ErrorPopup();

	/**
	 * @param owner			the connection dialog, or null
	 * @param modemPanel	the panel whose phone number field Select fills
	 * @param modal			true to block the owner while the phone book is open
	 */
	public PhoneBook(JDialog owner, ModemPanel modemPanel, boolean modal)
	{
		super(owner, modal);

		Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter Constructor method");

		m_modemPanel = modemPanel;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(TITLE);
		jbInit();
		// The centring below reads getSize, so the size must be set before it.
		setSize(520, 300);

		// centre on the screen, as the entry dialogs do
		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		// On a 1024 x 768 screen the 520 x 300 dialog lands at (252, 234).
		setLocation(screenWidth / 2 - getSize().width / 2, screenHeight / 2 - getSize().height / 2);

		Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit Constructor method");
	}

	private void jbInit()
	{
		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(m_tableSP, BorderLayout.CENTER);

		JPanel east = new JPanel(new BorderLayout());
		// NORTH keeps the buttons at their preferred height at the top instead of stretching them
		// over the dialog's height.
		east.add(m_btnPnl, BorderLayout.NORTH);
		getContentPane().add(east, BorderLayout.EAST);
		((JPanel)getContentPane()).setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		m_btnPnl.add(m_selectBtn);
		m_btnPnl.add(m_addBtn);
		m_btnPnl.add(m_editBtn);
		m_btnPnl.add(m_deleteBtn);
		m_btnPnl.add(m_printBtn);
		m_btnPnl.add(m_saveBtn);
		m_btnPnl.add(m_closeBtn);

		m_selectBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { m_selectBtn_actionPerformed(e); }
		});
		m_addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { m_addBtn_actionPerformed(e); }
		});
		m_editBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { m_editBtn_actionPerformed(e); }
		});
		m_deleteBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { m_deleteBtn_actionPerformed(e); }
		});
		m_printBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { m_pbTable.print(); }
		});
		m_saveBtn.addActionListener(new ActionListener() {
			// Writes the list as it stands, so additions and deletions made since opening take
			// effect only here.
			public void actionPerformed(ActionEvent e) { ((PhoneBookTableModel)m_pbTable.getModel()).savePhoneBook(); }
		});
		m_closeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { dispose(); }
		});
	}

	/**
	 * Puts the selected entry's number into the modem panel and closes the phone book. Numbers are
	 * stored as "country (area) number", but the phone number field accepts only digits, spaces,
	 * commas and W, so the brackets are left out: "44 (20) 5551234" becomes "44 20 5551234".
	 */
	void m_selectBtn_actionPerformed(ActionEvent e)
	{
		int row = m_pbTable.getSelectedRow();
		if (row == -1)
		{
			// no entry selected
			m_errorPopup.display(-509);
			return;
		}

		String phone = m_pbTable.getEntryPhone(row);
		// replace removes every bracket, not only the first pair.
		m_modemPanel.setPhoneNumber(phone.replace("(", "").replace(")", ""));
		dispose();
	}

	void m_addBtn_actionPerformed(ActionEvent e)
	{
		AddPhoneEntry dlg = new AddPhoneEntry(this, true, m_pbTable);
		dlg.setVisible(true);
	}

	/**
	 * EditPhoneEntry shows itself when a row is selected and reports a missing selection itself.
	 */
	void m_editBtn_actionPerformed(ActionEvent e)
	{
		// The reference is not kept; the dialog handles its own showing and closing.
		new EditPhoneEntry(this, true, m_pbTable);
	}

	/**
	 * Removes the selected entry from the list; the file keeps it until the next Save.
	 */
	void m_deleteBtn_actionPerformed(ActionEvent e)
	{
		int row = m_pbTable.getSelectedRow();
		if (row == -1)
		{
			// no entry selected
			m_errorPopup.display(-509);
			return;
		}

		PhoneBookTableModel model = (PhoneBookTableModel)m_pbTable.getModel();
		// The backing vector is changed directly, which the table does not notice, so the deletion
		// event below is what redraws the list.
		model.m_DataVector.removeElementAt(row);
		model.fireTableRowsDeleted(row, row);
		// The next Select or Delete then asks for a new choice instead of acting on the row that
		// moved into this index.
		m_pbTable.clearSelection();
	}
}
