package rss.comm.connection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rss.audit.Audit;
import rss.service.DataObject;
import rss.util.RssCommonProperties;
import rss.util.RssConstants;
import rss.util.popup.ErrorPopup;

/**
 * Modem settings dialog, opened from the modem settings of the connection screen, and the static
 * accessors through which the modem dialler reads the settings. The settings live in
 * modem.properties in the program data directory, beside connection.properties; a setting the
 * file does not hold has its default, so the modem can be used before the dialog was ever saved.
 * Each accessor reports a file it cannot read, or a stored value the dialler cannot use, by a
 * nonzero error in its status argument.
 */
public class ModemConfiguration extends JDialog implements RssConstants
{
	private static final	String	FILE					= "ModemConfiguration";
	private static final	String	MODEM_CONFIG_FILE		= "modem.properties";
	private static final	String	TITLE					= "Modem Configuration";

	/**
	 * Error set in the status argument of an accessor when its setting cannot be read.
	 */
	private static final	int		CONFIG_READ_ERROR		= -501;

	/**
	 * These keys name the entries in modem.properties. If one is renamed, a value stored under the
	 * old key is no longer read, and the setting falls back to its default.
	 */
	private static final	String	INIT_KEY				= "modem.initString";
	private static final	String	DIAL_PREFIX_KEY			= "modem.dialPrefix";
	private static final	String	HANG_UP_KEY				= "modem.hangUpString";
	private static final	String	CONTROL_KEY				= "modem.controlString";
	private static final	String	CONNECT_KEY				= "modem.connectString";
	private static final	String	BUSY_KEY				= "modem.busyString";
	private static final	String	FAILURE1_KEY			= "modem.failure1String";
	private static final	String	FAILURE2_KEY			= "modem.failure2String";
	private static final	String	FAILURE3_KEY			= "modem.failure3String";
	private static final	String	FAILURE4_KEY			= "modem.failure4String";
	private static final	String	WAIT_FOR_CONNECT_KEY	= "modem.waitForConnect";
	private static final	String	PAUSE_BET_CALLS_KEY		= "modem.pauseBetweenCalls";
	private static final	String	OUTSIDE_LINE_KEY		= "modem.outsideLine";
	private static final	String	OUTSIDE_LINE_VAL_KEY	= "modem.outsideLineDigit";
	private static final	String	CALL_WAIT_KEY			= "modem.disableCallWaiting";
	private static final	String	CALL_WAIT_VAL_KEY		= "modem.callWaitingCode";
	private static final	String	DROP_DTR_KEY			= "modem.dropDTR";

	/**
	 * Commands sent to the modem: key, label, default. The dial prefix starts the dial line, which
	 * the dialler does not otherwise begin with ATD.
	 */
	private static final	String[][]	COMMAND_SETTINGS	=
	{
		{ INIT_KEY,				"Initialization String",	"ATX4" },
		{ DIAL_PREFIX_KEY,		"Dial Prefix",				"ATDT" },
		{ HANG_UP_KEY,			"Hang Up String",			"ATH0" },
		{ CONTROL_KEY,			"Control String",			"AT" }
	};

	/**
	 * Texts looked for in the modem's reply to the dial line: key, label, default. The failures
	 * are looked for first, then busy (which redials), then connect.
	 */
	private static final	String[][]	RESPONSE_SETTINGS	=
	{
		{ CONNECT_KEY,			"Connect",					"CONNECT" },
		{ BUSY_KEY,				"Busy",						"BUSY" },
		{ FAILURE1_KEY,			"Failure 1",				"NO CARRIER" },
		{ FAILURE2_KEY,			"Failure 2",				"NO DIALTONE" },
		{ FAILURE3_KEY,			"Failure 3",				"NO ANSWER" },
		{ FAILURE4_KEY,			"Failure 4",				"ERROR" }
	};

	/**
	 * Dialing values: key, label, default. The outside line digit and the call waiting code are
	 * dialled, each followed by a pause, only when their check box is set.
	 */
	private static final	String[][]	DIALING_SETTINGS	=
	{
		{ WAIT_FOR_CONNECT_KEY,	"Wait for Connect (seconds)",		"60" },
		{ PAUSE_BET_CALLS_KEY,	"Pause Between Calls (seconds)",	"30" },
		{ OUTSIDE_LINE_VAL_KEY,	"Outside Line Digit",				"9" },
		{ CALL_WAIT_VAL_KEY,	"Disable Call Waiting Code",		"*70" }
	};

	/**
	 * Check boxes: key, label, default.
	 */
	private static final	String[][]	FEATURE_SETTINGS	=
	{
		{ OUTSIDE_LINE_KEY,		"Dial outside line digit",			"false" },
		{ CALL_WAIT_KEY,		"Disable call waiting",				"false" },
		{ DROP_DTR_KEY,			"Drop DTR to hang up",				"true" }
	};

	/**
	 * Settings that must not be empty. The dialler looks for each result text in the reply with
	 * lastIndexOf, which finds an empty text in any reply, so an empty failure text would fail
	 * every call and an empty connect text would accept any reply.
	 */
	private static final	String[]	REQUIRED_KEYS		=
	{
		INIT_KEY, DIAL_PREFIX_KEY, HANG_UP_KEY,
		CONNECT_KEY, BUSY_KEY, FAILURE1_KEY, FAILURE2_KEY, FAILURE3_KEY, FAILURE4_KEY
	};

	/**
	 * Backs every Properties object that loadSettings builds, so a key missing from the file still
	 * reads as its default.
	 */
	private static final	Properties	DEFAULTS			= new Properties();

	static
	{
		// In every group, column 0 is the key and column 2 the default. A row added to any group
		// gets its default here.
		String[][][] groups = { COMMAND_SETTINGS, RESPONSE_SETTINGS, DIALING_SETTINGS, FEATURE_SETTINGS };
		for (int g = 0; g < groups.length; g++)
			for (int i = 0; i < groups[g].length; i++)
				DEFAULTS.setProperty(groups[g][i][0], groups[g][i][2]);
	}

	/**
	 * Insertion order is the order in which jbInit adds the fields: commands, responses, then
	 * dialing. Validation on OK therefore reports the first bad field in that order.
	 */
	private					Map				m_textFields		= new LinkedHashMap();
	private					Map				m_checkBoxes		= new LinkedHashMap();
	private					JButton			m_okBtn				= new JButton("OK");
	private					JButton			m_cancelBtn			= new JButton("Cancel");
	private					ErrorPopup		m_errorPopup		= new ErrorPopup();

	/**
	 * Builds the dialog filled with the stored settings; the caller shows it.
	 *
	 * @param owner	the connection dialog, or null
	 * @param modal	true to block the owner while the dialog is open
	 */
	public ModemConfiguration(JDialog owner, boolean modal)
	{
		super(owner, modal);

		Audit.audit(AUDIT_ENTER_METHOD, FILE, "Enter Constructor method");

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(TITLE);
		// jbInit fills m_textFields and m_checkBoxes, and loadFields then walks them, so jbInit
		// must run first.
		jbInit();
		loadFields();
		// pack must come before the centring, which uses the packed size.
		pack();
		setResizable(false);

		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Centres the dialog on the screen: a 600x400 dialog on a 1920x1080 screen is placed at
		// (660, 340).
		setLocation(screenWidth / 2 - getSize().width / 2, screenHeight / 2 - getSize().height / 2);

		Audit.audit(AUDIT_EXIT_METHOD, FILE, "Exit Constructor method");
	}

	private void jbInit()
	{
		JPanel commandPnl = new JPanel(new GridBagLayout());
		commandPnl.setBorder(BorderFactory.createTitledBorder("Modem Commands"));
		for (int i = 0; i < COMMAND_SETTINGS.length; i++)
			addRow(commandPnl, i, new JLabel(COMMAND_SETTINGS[i][1]), addTextField(COMMAND_SETTINGS[i][0], 14));

		JPanel responsePnl = new JPanel(new GridBagLayout());
		responsePnl.setBorder(BorderFactory.createTitledBorder("Modem Responses"));
		for (int i = 0; i < RESPONSE_SETTINGS.length; i++)
			addRow(responsePnl, i, new JLabel(RESPONSE_SETTINGS[i][1]), addTextField(RESPONSE_SETTINGS[i][0], 14));
		// keeps the rows at the top of this panel, which is as tall as the two panels beside it
		responsePnl.add(Box.createGlue(), new GridBagConstraints(0, RESPONSE_SETTINGS.length, 2, 1, 0.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// The two dialling features sit beside the value they dial; Drop DTR has a row of its own.
		JPanel dialingPnl = new JPanel(new GridBagLayout());
		dialingPnl.setBorder(BorderFactory.createTitledBorder("Dialing"));
		// Labels are taken from DIALING_SETTINGS and FEATURE_SETTINGS by index, so reordering
		// those arrays changes the labels here.
		addRow(dialingPnl, 0, new JLabel(DIALING_SETTINGS[0][1]), addTextField(WAIT_FOR_CONNECT_KEY, 4));
		addRow(dialingPnl, 1, new JLabel(DIALING_SETTINGS[1][1]), addTextField(PAUSE_BET_CALLS_KEY, 4));
		addRow(dialingPnl, 2, addCheckBox(OUTSIDE_LINE_KEY, FEATURE_SETTINGS[0][1]), addTextField(OUTSIDE_LINE_VAL_KEY, 4));
		addRow(dialingPnl, 3, addCheckBox(CALL_WAIT_KEY, FEATURE_SETTINGS[1][1]), addTextField(CALL_WAIT_VAL_KEY, 4));
		// The empty label fills the field column, so the check box stays in the label column like
		// the others.
		addRow(dialingPnl, 4, addCheckBox(DROP_DTR_KEY, FEATURE_SETTINGS[2][1]), new JLabel(""));

		JPanel settingsPnl = new JPanel(new GridBagLayout());
		settingsPnl.add(commandPnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		// A grid height of 2 puts the responses beside both the command panel and the dialing
		// panel.
		settingsPnl.add(responsePnl, new GridBagConstraints(1, 0, 1, 2, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));
		settingsPnl.add(dialingPnl, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));

		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.CENTER));
		btnPnl.add(m_okBtn);
		btnPnl.add(m_cancelBtn);
		m_okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { m_okBtn_actionPerformed(e); }
		});
		m_cancelBtn.addActionListener(new ActionListener() {
			// Cancel stores nothing.
			public void actionPerformed(ActionEvent e) { dispose(); }
		});

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(settingsPnl, BorderLayout.CENTER);
		getContentPane().add(btnPnl, BorderLayout.SOUTH);
		// Enter presses OK, which validates before storing anything.
		getRootPane().setDefaultButton(m_okBtn);
	}

	private JTextField addTextField(String key, int columns)
	{
		JTextField field = new JTextField(columns);
		// Registering under the key is what lets loadFields and the OK handler find this field.
		m_textFields.put(key, field);
		return field;
	}

	private JCheckBox addCheckBox(String key, String label)
	{
		JCheckBox box = new JCheckBox(label);
		// Registering under the key is what lets loadFields and the OK handler find this box.
		m_checkBoxes.put(key, box);
		return box;
	}

	private void addRow(JPanel panel, int row, JComponent label, JComponent field)
	{
		panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 5), 0, 0));
	}

	/**
	 * Fills the fields from the stored settings; an unreadable file is reported and the defaults
	 * are shown.
	 */
	private void loadFields()
	{
		DataObject	status		= new DataObject();
		Properties	settings	= loadSettings(status);

		// The popup is shown, but the dialog still opens, filled with the defaults.
		if (status.getError() != 0)
			m_errorPopup.display(CONFIG_READ_ERROR);

		for (Iterator keys = m_textFields.keySet().iterator(); keys.hasNext(); )
		{
			String key = (String)keys.next();
			((JTextField)m_textFields.get(key)).setText(settings.getProperty(key));
		}
		for (Iterator keys = m_checkBoxes.keySet().iterator(); keys.hasNext(); )
		{
			// Any text other than "true", ignoring case, leaves the box clear.
			String key = (String)keys.next();
			((JCheckBox)m_checkBoxes.get(key)).setSelected(Boolean.valueOf(settings.getProperty(key)).booleanValue());
		}
	}

	/**
	 * Stores the entered settings and closes the dialog; a value the dialler could not use is
	 * reported, its field is focused and nothing is stored.
	 */
	void m_okBtn_actionPerformed(ActionEvent e)
	{
		// This set has no defaults behind it, so every field and box is written out, not only the
		// changed ones.
		Properties settings = new Properties();

		for (Iterator keys = m_textFields.keySet().iterator(); keys.hasNext(); )
		{
			String		key			= (String)keys.next();
			JTextField	field		= (JTextField)m_textFields.get(key);
			// Trimmed before checking and storing, so surrounding spaces never reach the file.
			String		value		= field.getText().trim();
			String		problem		= checkSetting(key, value);

			if (problem != null)
			{
				m_errorPopup.display(problem);
				// Focus and selection put the cursor on the value that needs correcting.
				field.requestFocusInWindow();
				field.selectAll();
				// Returns before anything is written, and the dialog stays open.
				return;
			}
			settings.setProperty(key, value);
		}
		for (Iterator keys = m_checkBoxes.keySet().iterator(); keys.hasNext(); )
		{
			String key = (String)keys.next();
			// Stored as "true" or "false", the text that readBoolean reads back.
			settings.setProperty(key, String.valueOf(((JCheckBox)m_checkBoxes.get(key)).isSelected()));
		}

		try
		{
			// Replaces the whole file.
			FileOutputStream out = new FileOutputStream(getSettingsFile());
			try
			{
				settings.store(out, "Modem Configuration");
			}
			finally
			{
				// Closed even when store fails; the IOException still reaches the catch below.
				out.close();
			}
			// The dialog closes only after the file is written. On an error it stays open for
			// another try.
			dispose();
		}
		catch (IOException exception)
		{
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "m_okBtn_actionPerformed: " + exception);
			m_errorPopup.display("RSS cannot save the modem configuration to " + getSettingsFile() + ".");
		}
	}

	private static File getSettingsFile()
	{
		// The same path is used for reading and writing, so what OK stores is what the accessors
		// read.
		return new File(RssCommonProperties.getProgramDataDir() + File.separator + MODEM_CONFIG_FILE);
	}

	/**
	 * The stored settings over the defaults. A file that exists but cannot be read sets the error
	 * in status and leaves only the defaults.
	 */
	private static Properties loadSettings(DataObject status)
	{
		// getProperty falls back to DEFAULTS for keys the file leaves out.
		Properties	settings	= new Properties(DEFAULTS);
		File		file		= getSettingsFile();

		// A missing file is not an error: the defaults are used and status is left unchanged.
		if (file.exists())
		{
			try
			{
				FileInputStream in = new FileInputStream(file);
				try
				{
					settings.load(in);
				}
				finally
				{
					in.close();
				}
			}
			catch (IOException exception)
			{
				Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "loadSettings: " + exception);
				status.setError(CONFIG_READ_ERROR);
				// A load that failed partway may already have set some keys. Those are dropped so
				// that only the defaults remain.
				settings = new Properties(DEFAULTS);
			}
		}
		return settings;
	}

	/**
	 * Why a value cannot be used for the setting, or null when it can: the texts in REQUIRED_KEYS
	 * must not be empty, the wait for connect (the modem's S7 register) must be 1 to 255 seconds,
	 * the pause between calls 0 to 255 seconds and the outside line digit 0 to 9.
	 */
	static String checkSetting(String key, String value)
	{
		// The range keys return here; none of them is also in REQUIRED_KEYS.
		if (WAIT_FOR_CONNECT_KEY.equals(key))
			return checkRange(value, 1, 255, DIALING_SETTINGS[0][1]);
		if (PAUSE_BET_CALLS_KEY.equals(key))
			return checkRange(value, 0, 255, DIALING_SETTINGS[1][1]);
		if (OUTSIDE_LINE_VAL_KEY.equals(key))
			return checkRange(value, 0, 9, DIALING_SETTINGS[2][1]);

		// Keys in no list, such as the control string and the call waiting code, may be empty.
		for (int i = 0; i < REQUIRED_KEYS.length; i++)
		{
			if (REQUIRED_KEYS[i].equals(key) && value.trim().length() == 0)
				return labelOf(key) + " must not be empty.";
		}
		return null;
	}

	private static String checkRange(String value, int min, int max, String label)
	{
		// The message is built first, so an out-of-range number and unparsable text give the same
		// text.
		String problem = label + " must be a whole number from " + min + " to " + max + ".";
		try
		{
			// For wait for connect, " 60" passes, while "0", "256" and "abc" fail.
			int number = Integer.parseInt(value.trim());
			return (number < min || number > max) ? problem : null;
		}
		catch (NumberFormatException exception)
		{
			return problem;
		}
	}

	private static String labelOf(String key)
	{
		// Only the command and response groups are searched, and every key in REQUIRED_KEYS is in
		// one of them. An unknown key is shown as the key itself.
		String[][][] groups = { COMMAND_SETTINGS, RESPONSE_SETTINGS };
		for (int g = 0; g < groups.length; g++)
			for (int i = 0; i < groups[g].length; i++)
				if (groups[g][i][0].equals(key))
					return groups[g][i][1];
		return key;
	}

	/**
	 * The stored value of one setting, or null with the error set in status when the file cannot
	 * be read or the value cannot be used.
	 */
	private static String readSetting(String key, DataObject status)
	{
		// Uses a fresh status, so an error already set in the caller's status does not turn this
		// read into a failure.
		DataObject	readStatus	= new DataObject();
		// The file is read on every call, so a setting saved in the dialog is seen by the next
		// accessor call without a restart.
		String		value		= loadSettings(readStatus).getProperty(key);
		// Checked with the dialog's own rules, so an out-of-range value edited into the file by
		// hand is refused here as well.
		String		problem		= (readStatus.getError() != 0) ? "file unreadable" : checkSetting(key, value);

		if (problem != null)
		{
			Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE, "readSetting " + key + ": " + problem);
			// The caller sees only CONFIG_READ_ERROR; the reason goes to the audit log.
			status.setError(CONFIG_READ_ERROR);
			return null;
		}
		return value;
	}

	private static Integer readInteger(String key, DataObject status)
	{
		String value = readSetting(key, status);
		// Cannot throw NumberFormatException: the integer keys passed checkRange inside
		// readSetting, so any non-null value parses.
		return (value == null) ? null : Integer.valueOf(value.trim());
	}

	private static boolean readBoolean(String key, DataObject status)
	{
		// A null from a failed read gives false, with the error set in status.
		return Boolean.valueOf(readSetting(key, status)).booleanValue();
	}

	public static String getInitString(DataObject status)
	{
		return readSetting(INIT_KEY, status);
	}

	/**
	 * The start of the dial line, such as "ATDT".
	 */
	public static String getDialPrefixString(DataObject status)
	{
		return readSetting(DIAL_PREFIX_KEY, status);
	}

	public static String getBusytString(DataObject status)
	{
		return readSetting(BUSY_KEY, status);
	}

	/**
	 * Seconds the modem waits for the carrier after dialling.
	 */
	public static Integer getWaitForConnect(DataObject status)
	{
		return readInteger(WAIT_FOR_CONNECT_KEY, status);
	}

	public static String getConnectString(DataObject status)
	{
		return readSetting(CONNECT_KEY, status);
	}

	public static String getFailure1String(DataObject status)
	{
		return readSetting(FAILURE1_KEY, status);
	}

	public static String getFailure2String(DataObject status)
	{
		return readSetting(FAILURE2_KEY, status);
	}

	public static String getFailure3String(DataObject status)
	{
		return readSetting(FAILURE3_KEY, status);
	}

	public static String getFailure4String(DataObject status)
	{
		return readSetting(FAILURE4_KEY, status);
	}

	public static boolean getOutsideLineFeat(DataObject status)
	{
		return readBoolean(OUTSIDE_LINE_KEY, status);
	}

	public static Integer getOutsideLineFeatVal(DataObject status)
	{
		return readInteger(OUTSIDE_LINE_VAL_KEY, status);
	}

	public static boolean getCallWaitFeat(DataObject status)
	{
		return readBoolean(CALL_WAIT_KEY, status);
	}

	public static String getCallWaitFeatVal(DataObject status)
	{
		return readSetting(CALL_WAIT_VAL_KEY, status);
	}

	public static boolean getDropDTR(DataObject status)
	{
		return readBoolean(DROP_DTR_KEY, status);
	}

	public static String getHangUpString(DataObject status)
	{
		return readSetting(HANG_UP_KEY, status);
	}

	/**
	 * Has no status argument, so a setting that cannot be read gives null.
	 */
	public static String getControlString()
	{
		// The status is discarded, so a failure shows only as null and in the audit log.
		return readSetting(CONTROL_KEY, new DataObject());
	}

	/**
	 * Seconds to wait before redialling a busy number.
	 */
	public static Integer getPauseBetCalls(DataObject status)
	{
		return readInteger(PAUSE_BET_CALLS_KEY, status);
	}
}
