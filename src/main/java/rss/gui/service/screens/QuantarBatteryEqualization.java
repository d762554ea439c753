package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;

/**
 * Service screen panel for turning battery equalization on and off on the
 * connected device.
 */
public class QuantarBatteryEqualization extends JPanel implements RssConstants,
		RssErrorCodes, DeviceErrorCodes
{

	// --------------------------------------------------
	// Class Variables
	// --------------------------------------------------
	private static Logger m_logger =
			Logger.getLogger(QuantarBatteryEqualization.class.getName());

	// --------------------------------------------------
	// Class constants
	// --------------------------------------------------

	/**
	 * Status label text when equalization is on
	 */
	private final String BATEQ_LABEL_ON = "Equalization is ON.";

	/**
	 * Status label text when equalization is off
	 */
	private final String BATEQ_LABEL_OFF = "Equalization is OFF.";

	/**
	 * On button label
	 */
	private final String BATEQ_BTN_ON = "Turn Equalization ON";

	/**
	 * Off button label
	 */
	private final String BATEQ_BTN_OFF = "Turn Equalization OFF";

	/**
	 * Filename for audit logs.
	 */
	private static final String FILE = "QuantarBatteryEqualization";

	private final String UNABLE_TO_RETREIVE_CP_HW_PLATFORM =
			"Unable to retreive the Hardware Platform codeplug data for Battery Equalization";

	private final String c_batteryEqualizationNote2 =
			"In order to maintain proper charge and capacity, some batteries\n";

	private final String c_batteryEqualizationNote3 =
			"require periodic equalization.\n";

	private final String c_batteryEqualizationNote4 =
			"When equalization is turned ON, the connected device will equalize\n";

	private final String c_batteryEqualizationNote5 =
			"for a period of time and then it will turn equalization OFF. The user is\n";

	private final String c_batteryEqualizationNote6 =
			"given the capacity to turn OFF equalization overriding the timer\n";

	private final String c_batteryEqualizationNote7 =
			"established in the connected device.  The timer is dependent on\n";

	private final String c_batteryEqualizationNote8 =
			"the type of battery selected\n";

	private final String c_batteryEqualizationNote9 =
			"         Lead Acid Non-Linear : Not Equalized\n";

	private final String c_batteryEqualizationNote10 =
			"         Lead Acid Linear    : 72 Hours\n";

	private final String c_batteryEqualizationNote11 =
			"         NICAD               : 48 Hours \n";

	private final String c_batteryEqualizationNote12 =
			"For Quantro Stations, equalize batteries by flipping FLOAT/EQUALIZE\n";

	private final String c_batteryEqualizationNote13 =
			"switch on station power supply to EQUALIZE and manually time\n";

	private final String c_batteryEqualizationNote14 =
			"equalization process.\n";

	// --------------------------------------------------
	// Instance varialbes
	// --------------------------------------------------

	/** Battery Equalization On Button */
	public JButton m_batteryOnBtn;

	/** Battery Equalization Off Button */
	public JButton m_batteryOffBtn;

	/** True while equalization is on */
	public boolean m_alignmentFlag = false;

	/** ErrorPopup */
	private ErrorPopup m_errorPopup = new ErrorPopup();

	/** ConfirmationPopup */
	private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

	/** JTextArea */
	private JTextArea m_batteryEquValueTArea;

	/** JLabel */
	private JLabel m_equalStatusLbl;

	/**
	 * Ref to parent JDialog for locking purposes
	 */
	private JDialog m_window;

	/**
	 * Constructor
	 */
	public QuantarBatteryEqualization()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
				QuantarBatteryEqualization.FILE, "Enter constructor method");

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit constructor method");
	}

	/**
	 * Builds the Battery Equalization container
	 * @param g_window
	 * @param g_statusBarListener
	 */
	public void buildScreen(JDialog g_window, RssStatusBarListener g_statusBarListener)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter buildScreen method" + "g_window" + g_window
						+ "g_statusBarListener" + g_statusBarListener);

		// keep a reference to the parent JDialog
		m_window = g_window;

		setLayout(new GridBagLayout());

		// Add instruction line to screen

		m_batteryEquValueTArea = new JTextArea();

		m_batteryEquValueTArea.append(c_batteryEqualizationNote2);
		m_batteryEquValueTArea.append(c_batteryEqualizationNote3);
		m_batteryEquValueTArea.append("\n");
		m_batteryEquValueTArea.append(c_batteryEqualizationNote4);
		m_batteryEquValueTArea.append(c_batteryEqualizationNote5);
		m_batteryEquValueTArea.append(c_batteryEqualizationNote6);
		m_batteryEquValueTArea.append(c_batteryEqualizationNote7);
		m_batteryEquValueTArea.append(c_batteryEqualizationNote8);
		m_batteryEquValueTArea.append("\n");
		m_batteryEquValueTArea.append(c_batteryEqualizationNote9);
		m_batteryEquValueTArea.append(c_batteryEqualizationNote10);
		m_batteryEquValueTArea.append(c_batteryEqualizationNote11);
		m_batteryEquValueTArea.append("\n");

		// isQuantro reads the codeplug each time it is called, and buildScreen calls it twice;
		// both calls read the same fields, so the text and the button state agree.
		if (isQuantro())
		{
			m_batteryEquValueTArea.append(c_batteryEqualizationNote12);
			m_batteryEquValueTArea.append(c_batteryEqualizationNote13);
			m_batteryEquValueTArea.append(c_batteryEqualizationNote14);
		}
		else
		{
			// Three blank lines take the place of the three Quantro lines, so the text area is the
			// same height for both kinds of station.
			m_batteryEquValueTArea.append("\n");
			m_batteryEquValueTArea.append("\n");
			m_batteryEquValueTArea.append("\n");
		}

		m_batteryEquValueTArea.setEditable(false);
		// Gives the read-only text area the panel's background so it looks like plain instruction
		// text rather than an input box.
		m_batteryEquValueTArea.setBackground(this.getBackground());

		GridBagAdder.add(this, m_batteryEquValueTArea, 0, 0, 0.0, 0.0, 1, 2, 10, 2,
				0, 0, 0, 0, 0);

		// add Battery equalization status
		m_equalStatusLbl = new JLabel();
		m_equalStatusLbl.setBackground(Color.white);
		m_equalStatusLbl.setOpaque(true);
		// Starts as OFF until the device reports its state through updateBatteryEqualization.
		m_equalStatusLbl.setText(BATEQ_LABEL_OFF);

		GridBagAdder.add(this, m_equalStatusLbl, 0, 1, 0.0, 0.0, 1, 2, 10, 0,
				0, 0, 0, 0, 0);

		// add battery equalization on button
		m_batteryOnBtn = new JButton();
		m_batteryOnBtn.setLabel(BATEQ_BTN_ON);
		m_batteryOnBtn.setToolTipText("Turn the Battery Equalizer ON");
		// The size is set before setPreferredSize copies it, so each button asks the GridBag
		// layout for 200 x 25.
		m_batteryOnBtn.setMaximumSize(new Dimension(200, 25));
		m_batteryOnBtn.setSize(new Dimension(200, 25));
		m_batteryOnBtn.setPreferredSize(m_batteryOnBtn.getSize());

		// add battery equalization off button
		m_batteryOffBtn = new JButton();
		m_batteryOffBtn.setLabel(BATEQ_BTN_OFF);
		m_batteryOffBtn.setToolTipText("Turn the Battery Equalizer OFF");
		m_batteryOffBtn.setMaximumSize(new Dimension(200, 25));
		m_batteryOffBtn.setSize(new Dimension(200, 25));
		m_batteryOffBtn.setPreferredSize(m_batteryOffBtn.getSize());

		// disable on and off buttons if it is Quantro
		if (isQuantro())
		{
			// Quantro stations are equalized by hand at the power supply, as the note above says,
			// so both buttons stay disabled. A later updateBatteryEqualization call can still turn
			// one of them back on.
			m_batteryOnBtn.setEnabled(false);
			m_batteryOffBtn.setEnabled(false);
		}

		GridBagAdder.add(this, m_batteryOnBtn, 0, 2, 0.5, 0.0, 1, 1, 10, 0,
				10, 0, 10, 0, 0);

		GridBagAdder.add(this, m_batteryOffBtn, 1, 2, 0.5, 0.0, 1, 1, 10, 0,
				10, 0, 10, 0, 0);

		/*
		 * Javahelp Link
		 */
		Vector helpKeys = new Vector();
		helpKeys.add("battery_equ_help");
		ServiceWindowHelpButton helpButton = new ServiceWindowHelpButton(helpKeys);

		// place help button on invisible 'west' panel for better alignment
		JPanel westPanel = new JPanel(new BorderLayout());
		westPanel.add(helpButton, BorderLayout.WEST);
		// GridBagAdder's argument meanings are not shown here; the help panel goes in row 3, below
		// the two buttons in row 2.
		GridBagAdder.add(this, westPanel, 0, 3, 0.0, 0.0, 1, 1, 17, 0,
				0, 0, 0, 0, 0);

		/*
		 * Add to listener
		 */
		g_statusBarListener.registerComponent(m_batteryOnBtn,
				"Click to turn Equalization ON");

		g_statusBarListener.registerComponent(m_batteryOffBtn,
				"Click to turn Equalization OFF");

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit buildScreen Method()");
	}

	/**
	 * Updates the Battery Equalization container with information from
	 * the connected device
	 * @param i_errorCode
	 * @param g_state
	 */
	public void updateBatteryEqualization(int i_errorCode, String g_state)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter updateBatteryEqualization " + "g_state" + g_state + "g_error"
						+ i_errorCode);

		// A nonzero error code or a null state is treated the same as an unrecognised state
		// string: a fixed error code is shown rather than i_errorCode, and the buttons and label
		// keep their previous state.
		if (i_errorCode == 0 && g_state != null)
		{
			if (g_state.equalsIgnoreCase("ON"))
			{
				m_batteryOnBtn.setEnabled(false);
				m_batteryOffBtn.setEnabled(true);
				m_equalStatusLbl.setText(BATEQ_LABEL_ON);
				m_alignmentFlag = true;
			}
			else if (g_state.equalsIgnoreCase("OFF"))
			{
				m_batteryOnBtn.setEnabled(true);
				m_batteryOffBtn.setEnabled(false);
				m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
				m_alignmentFlag = false;
			}
			else
			{
				Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
						QuantarBatteryEqualization.FILE,
						"unable to update battery equalization");
				// Unlocks before the popup so the parent dialog is usable again when the error is
				// shown.
				unlockWindow();
				popupError(-393272);
			}
		}
		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
					QuantarBatteryEqualization.FILE,
					"unable to update battery equalization");
			unlockWindow();
			popupError(-393272);
		}

		// The window is unlocked on every path, so on the error paths unlockWindow runs twice; it
		// only sets the dialog enabled, so repeating it has no further effect.
		unlockWindow();

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit updateBatteryEqualization ");
	}

	/**
	 * Updates the Battery Equalization container with battery type
	 * parameter
	 * @param g_batteryType
	 * @param i_errorCode
	 */
	public void updateBatteryType(int i_errorCode, String g_batteryType)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter updateBatteryType " + "g_batteryType" + g_batteryType
						+ "g_error" + i_errorCode);

		if (i_errorCode == 0)
		{
			// Throws NullPointerException when the error code is 0 but g_batteryType is null. Any
			// type other than "NONE" leaves the buttons and label as they are.
			if (g_batteryType.equalsIgnoreCase("NONE"))
			{
				m_batteryOnBtn.setEnabled(false);
				m_batteryOffBtn.setEnabled(false);
				m_equalStatusLbl.setText("NO Battery Configured");
			}
		}

		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
					QuantarBatteryEqualization.FILE, "unable to update Battery Type");
			unlockWindow();
			popupError(i_errorCode);
		}

		unlockWindow();

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit updateBatteryType ");
	}

	/**
	 * Updates the Battery Equalization container after the battery
	 * equalization is engaged
	 * @param i_errorCode
	 */
	public void updateBatteryEqualizationSetOn(int i_errorCode)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter updateBatteryEqualizationSetOn " + "g_error" + i_errorCode);

		// These set callbacks never call unlockWindow, so whatever locked the parent dialog for
		// the request has to re-enable it some other way.
		if (i_errorCode == 0)
		{
			m_batteryOnBtn.setEnabled(false);
			m_batteryOffBtn.setEnabled(true);
			m_equalStatusLbl.setText(BATEQ_LABEL_ON);
			m_alignmentFlag = true;
		}
		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, QuantarBatteryEqualization.FILE,
					"unable to update battery equalization");
			// This device error code is shown to the user as a different code; every other nonzero
			// code is passed through unchanged.
			if (i_errorCode == -131087)
				popupError(-70);
			else
				popupError(i_errorCode);
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit updateBatteryEqualizationSetOn ");
	}

	/**
	 * Updates the Battery Equalization container after the battery
	 * equalization is stopped
	 * @param i_errorCode
	 */
	public void updateBatteryEqualizationSetOff(int i_errorCode)
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter updateBatteryEqualizationSetOff " + "g_error" + i_errorCode);

		if (i_errorCode == 0)
		{
			m_batteryOnBtn.setEnabled(true);
			m_batteryOffBtn.setEnabled(false);
			m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
			m_alignmentFlag = false;
		}
		else
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, QuantarBatteryEqualization.FILE,
					"unable to update battery equalization");
			if (i_errorCode == -131087)
				popupError(-70);
			else
				popupError(i_errorCode);
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit updateBatteryEqualizationSetOff ");
	}

	/**
	 * Return true if the device last reported equalization as on
	 * @return boolean
	 */
	public boolean isBatteryEqualizationOn()
	{
		boolean isOn = true;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter isBatteryEqualizationOn ");

		// m_alignmentFlag is the field that follows the device state.
		if (!m_alignmentFlag)
		{
			isOn = false;
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit isBatteryEqualizationOn ");

		return isOn;
	}

	/**
	 * Re-enables the parent dialog
	 */
	public void unlockWindow()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter unlockWindow()");

		// Throws NullPointerException if buildScreen has not run yet, since m_window is only set
		// there.
		m_window.setEnabled(true);

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit unlockWindow()");
	}

	/**
	 * @param i_errorCode
	 */
	private void popupError(int i_errorCode)
	{
		m_errorPopup.display(i_errorCode);
	}

	/**
	 * Returns true if the system type is Conventional
	 * @return boolean
	 */
	public boolean isConventional()
	{
		String SYSTEM_TYPE = null;
		boolean isConv = false;

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter isConventional() ");

		//Get the values from the input form.
		try
		{
			SYSTEM_TYPE = DataStoreIf.getFormFieldValue("DSTCG", "system_type");
		}
		catch (RssCoreException rce)
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
					QuantarBatteryEqualization.FILE, "RssCoreException " + rce);
		}

		// A failed read leaves SYSTEM_TYPE null, which counts as not conventional. The match
		// ignores case and needs the whole string to be equal.
		if (SYSTEM_TYPE != null && SYSTEM_TYPE.compareToIgnoreCase("CONVENTIONAL") == 0)
		{
			isConv = true;
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit isConventional() ");

		return isConv;
	}

	/**
	 * Returns true if the system type is IntelliRepeater 6.0
	 * @return boolean
	 */
	public boolean isIntellirepeater()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter isIntellirepeater() ");

		String SYSTEM_TYPE = null;
		boolean isIntelliRepeater = false;

		try
		{
			SYSTEM_TYPE = DataStoreIf.getFormFieldValue("DSTCG", "system_type");
		}
		catch (RssCoreException rce)
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
					QuantarBatteryEqualization.FILE, "RssCoreException " + rce);
		}

		// The whole string must match, ignoring case; any other version text gives false.
		if (SYSTEM_TYPE != null
				&& SYSTEM_TYPE.compareToIgnoreCase("INTELLIREPEATER 6.0") == 0)
		{
			isIntelliRepeater = true;
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit isIntellirepeater() ");

		return isIntelliRepeater;
	}

	/**
	 * Returns the integer value of the codeplug field value by using its
	 * path
	 * @param i_cpFieldPath codeplug field path
	 * @return the codeplug field value in integer format. If the value
	 *         could not be read, return -1;
	 */
	private int getCPFieldIntValue(String i_cpFieldPath)
	{

		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter getCPFieldIntValue() ");

		/*
		 * The string value read from the codeplug
		 */
		String cpFieldStrValue = null;
		int cpFieldIntValue = -1;

		/*
		 * Receive the value of the field from the codeplug data. The fields is
		 * a String value 
		 */
		try
		{
			cpFieldStrValue = DataHandler.getInstance().getCodeplugFieldValue(
					i_cpFieldPath);
		}
		catch (RssCoreException rce)
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
					QuantarBatteryEqualization.FILE, "RSSCoreException: " + rce);
		}

		/*
		 * convert the string value to an integer value
		 */
		if (cpFieldStrValue != null)
			cpFieldIntValue = (Integer.parseInt(cpFieldStrValue));

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit getCPFieldIntValue() ");

		return cpFieldIntValue;
	}

	/**
	 * Returns true if the codeplug hardware configuration is a Quantro
	 * station.
	 * @return boolean
	 */
	public boolean isQuantro()
	{
		Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, QuantarBatteryEqualization.FILE,
				"Enter isQuantro()");

		boolean isQuantro = false;

		/*
		 * The hardware configuration path prefix
		 */
		String hardwarePlatformString = "station_info.station_info_table.hardware_configuration.";

		// A field that cannot be read comes back as -1, which then fails the checks below, so an
		// unreadable codeplug gives "not Quantro" and only an audit entry. A value that is not a
		// number makes parseInt throw NumberFormatException from getCPFieldIntValue, outside the
		// try block below.
		int RCVR_1Int = getCPFieldIntValue(hardwarePlatformString
				+ "receiver_1.astrotac_rcvr");
		int BOARDENABLEInt = getCPFieldIntValue(hardwarePlatformString
				+ "power_amp.board_enable");
		int PATYPEInt = getCPFieldIntValue(hardwarePlatformString
				+ "power_amp.pa_type");

		if (RCVR_1Int == -1 || BOARDENABLEInt == -1 || PATYPEInt == -1)
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
					QuantarBatteryEqualization.FILE,
					"isQuantro(): Could not get codeplug field values");

		// Integer.toString cannot throw here, so the catch below can never be reached from these
		// comparisons and its popup never appears.
		String RCVR_1 = Integer.toString(RCVR_1Int);
		String BOARD_ENABLE = Integer.toString(BOARDENABLEInt);
		String PA_TYPE = Integer.toString(PATYPEInt);

		try
		{
			/*
			 * Quantro: receiver 1 AstroTAC flag 0, PA board enabled and
			 * PA type 1
			 */
			if ((RCVR_1.equals("0")) && (BOARD_ENABLE.equals("1"))
					&& (PA_TYPE.equals("1")))
			{
				isQuantro = true;
			}
		}
		catch (Exception e)
		{
			Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
					QuantarBatteryEqualization.FILE, e.getMessage());

			m_errorPopup.display(UNABLE_TO_RETREIVE_CP_HW_PLATFORM);
		}

		Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, QuantarBatteryEqualization.FILE,
				"Exit isQuantro() ");

		return isQuantro;
	}

}
