package rss.gui.help;

import java.util.Vector;

import javax.swing.JButton;

import org.apache.log4j.Logger;

/**
 * Title: RSS GUI <br>
 * <br>
 * Description: A help button that shows the help for its keywords when pressed.
 */
public class ServiceWindowHelpButton extends JButton {

	private static Logger log = Logger.getLogger(rss.gui.help.ServiceWindowHelpButton.class.getName());

	private Vector m_keywords = null;

	public ServiceWindowHelpButton(Vector keywords) {
		super();
		setText("Help");
		setToolTipText("Help Button");
		addActionListener(new ServiceWindowHelpListener());
		m_keywords = keywords;
		// Stores the same Vector that ServiceWindowHelpListener reads, so the button needs no
		// other link to the listener.
		putClientProperty("HELP_KEYWORDS", m_keywords);
	}

	/** Returns the current help keywords. */
	Vector getKeywords() {
		return m_keywords;
	}

	/**
	 * updates the keywords, sets what topic should be shown when the help button
	 * is pressed.
	 * 
	 * @param keywords
	 *            A verctor with keywords.
	 */
	public void updateKeywords(Vector keywords) {
		m_keywords = keywords;
		// The client property must be updated as well, because the listener reads the property,
		// not the field.
		putClientProperty("HELP_KEYWORDS", m_keywords);
	}
}
