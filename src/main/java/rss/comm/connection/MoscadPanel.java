/*
 * Shows one labelled text field holding a response time multiplier and checks that it holds a
 * whole number from 1 to 30. The field starts with the text "1". The label, a blank spacer label
 * and the field each sit in their own fixed-size sub-panel, added in that order. A focus listener
 * validates the field whenever it permanently loses focus with text in it, and callers can read or
 * set the text and enable or disable the field.
 */
package rss.comm.connection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rss.audit.Audit;
import rss.gui.shell.RssMain;
import rss.util.RssConstants;

public class MoscadPanel extends JPanel implements RssConstants{

	private final static String FILE = "MoscadPanel";

	private final String MOSCAD_MULTIPLIER_LABEL_STRING = "Moscad Response Time Multiplier";

    private final String MOSCAD_DEFAULT = "1";

	private JLabel 			m_moscadLbl;
	public JTextField 		m_moscadTFld;

	private JLabel			m_nullLbl1;

	private Window 			m_window = null;

	private JPanel			m_moscadPanelInt_1;
	private JPanel			m_moscadPanelInt_2;
	private JPanel			m_moscadPanelInt_3;

	GridBagConstraints      gridBagConstraints_1;
    GridBagConstraints      gridBagConstraints_2;
    GridBagConstraints      gridBagConstraints_3;

	public MoscadPanel(Window g_window) 
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter MoscadPanel g_window"+g_window);
		m_window = g_window;
		initComponents();
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit MoscadPanel ");
	}

	private void initComponents() 
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter initComponents ");

		m_moscadLbl = new JLabel();
		m_nullLbl1 = new JLabel();
		m_moscadTFld = new JTextField();

		m_moscadPanelInt_1 = new JPanel ();
		m_moscadPanelInt_2 = new JPanel ();
		m_moscadPanelInt_3 = new JPanel ();
		
		// Label sub-panel: a one-row, two-column grid whose size is pinned at 225 by 24 by equal
		// preferred, minimum and maximum sizes.
		m_moscadPanelInt_1.setLayout( new GridLayout(1,2,10,5) ) ;
		m_moscadPanelInt_1.setPreferredSize( new Dimension(225,24) ) ;
		m_moscadPanelInt_1.setMaximumSize(new Dimension(225,24));
		m_moscadPanelInt_1.setMinimumSize(new Dimension(225,24));
		
		gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 0;
		gridBagConstraints_1.insets = new Insets(25,15,25,25);
		gridBagConstraints_1.anchor = GridBagConstraints.WEST;
		add(m_moscadPanelInt_1, gridBagConstraints_1);
		
		m_moscadLbl.setText(MOSCAD_MULTIPLIER_LABEL_STRING);
		m_moscadLbl.setPreferredSize( new Dimension(15,20) ) ;
		m_moscadLbl.setMaximumSize(new Dimension(15,20));
		m_moscadLbl.setMinimumSize(new Dimension(15,20));
		m_moscadPanelInt_1.add(m_moscadLbl);

		// Spacer sub-panel holding a single blank label.
		m_moscadPanelInt_2.setLayout( new GridLayout(1,1,0,0) ) ;
		m_moscadPanelInt_2.setPreferredSize( new Dimension(20,27) ) ;
		m_moscadPanelInt_2.setMaximumSize(new Dimension(20,27));
		m_moscadPanelInt_2.setMinimumSize(new Dimension(20,27));
		
		gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 1;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.insets = new Insets(25,0,25,25);
		gridBagConstraints_2.anchor = GridBagConstraints.EAST;
		add(m_moscadPanelInt_2, gridBagConstraints_2);
		
		m_nullLbl1.setText(" ");
		m_nullLbl1.setPreferredSize(new Dimension(5,27));
		m_nullLbl1.setMaximumSize(new Dimension(5,27));
		m_nullLbl1.setMinimumSize(new Dimension(5,27));
		m_moscadPanelInt_2.add(m_nullLbl1);

		// Field sub-panel, pinned at 110 by 24, holding only the multiplier text field.
		m_moscadPanelInt_3.setLayout( new GridLayout(1,1,0,0) ) ;
		m_moscadPanelInt_3.setPreferredSize( new Dimension(110,24) ) ;
		m_moscadPanelInt_3.setMaximumSize(new Dimension(110,24));
		m_moscadPanelInt_3.setMinimumSize(new Dimension(110,24));
		
		gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.gridx = 2;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.insets = new Insets(25,0,25,0);
		gridBagConstraints_3.anchor = GridBagConstraints.EAST;
		add(m_moscadPanelInt_3, gridBagConstraints_3);

		//	Text Field for MOSCAD Multiplier
		m_moscadTFld.setText(MOSCAD_DEFAULT);
		m_moscadTFld.setPreferredSize(new Dimension(40,24));
		m_moscadTFld.setMaximumSize(new Dimension(40,24));
		m_moscadTFld.setMinimumSize(new Dimension(40,24));
		m_moscadPanelInt_3.add(m_moscadTFld);

		// Validation runs when the field loses focus; MoscadListener decides when it is skipped.
		MoscadListener lMoscadListener = new MoscadListener(this);
        m_moscadTFld.addFocusListener(lMoscadListener);

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit initComponents ");
	}

	/**
	 * Stores the text exactly as given without checking it; validateMoscadMult has to be called to
	 * check it.
	 */
	public void setMoscadMultiplier (String g_moscadMultiplier)
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter setMoscadPanelValues g_moscadMultiplier "+g_moscadMultiplier);
		m_moscadTFld.setText (g_moscadMultiplier);
		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setMoscadPanelValues ");
	}

	/**
	 * Returns the raw text, neither trimmed nor checked.
	 */
	public String getMoscadMultiplier()
	{
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getMoscadMultiplier ");

		String moscad =null;
		moscad = m_moscadTFld.getText();

		Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getMoscadMultiplier moscad "+moscad);
		return moscad;
	}

    /**
     * Parses the field text as a base-ten integer and accepts 1 to 30 inclusive: "30" passes,
     * while "31" and "0" fail, and "", "abc" or " 5" fail because parseInt rejects them. Any
     * failure shows an information dialog over the main window before returning false.
     */
    public boolean validateMoscadMult()
	{
		boolean lPass = false;

		try
		{
			int moscadValue = Integer.parseInt(m_moscadTFld.getText());
	

			if(moscadValue >=1 && moscadValue <=30 )
			{
				lPass = true;
			}
		}
		catch(NumberFormatException nfe)
		{
			// Unparsable text is logged as an unexpected condition and counted as a failed check
			// instead of being thrown on.
			Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"number format exception - " +
			"incorrect value in moscad field "+nfe);
			lPass = false;
		}
		if(!lPass)
		{	
            JOptionPane.showMessageDialog(RssMain.getInstance(),"The MOSCAD value is not valid.", "Rss Information", JOptionPane.INFORMATION_MESSAGE);
		}

		return lPass;
	}

	public void disablePanel ()
	{
		m_moscadTFld.setEnabled(false);
	}

	public void enablePanel()
	{
		m_moscadTFld.setEnabled(true);
	}

	/**
	 * Static nested listener that holds its panel explicitly; it calls validateMoscadMult only for
	 * its dialog and ignores the returned result.
	 */
	static class MoscadListener extends FocusAdapter
	{
		private final MoscadPanel moscadPanel;

		MoscadListener(MoscadPanel g_moscadPanel)
		{
			moscadPanel = g_moscadPanel;
		}

		public void focusLost(FocusEvent g_event)
		{	    
			Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter focusLost()");

			// A temporary focus loss, such as switching to another window, does not trigger
			// validation.
			if (!g_event.isTemporary())
			{
				Object lSource = g_event.getSource();

				// An empty field is skipped here, so leaving it blank shows no message, although a
				// direct validateMoscadMult call would still reject it.
				if (lSource == moscadPanel.m_moscadTFld	&& 
					moscadPanel.m_moscadTFld.getText() != null &&
					moscadPanel.m_moscadTFld.getText().length () > 0) 
				{			  		
					moscadPanel.validateMoscadMult();		
				}
			}

			Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit focusLost()");
		}
	}
}
