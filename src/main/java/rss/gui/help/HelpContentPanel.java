/*
 * Builds the shared body of a help window: a read-only plain-text pane inside a scroll pane, above
 * a small panel holding a Close button. The window passed in is the one the Close button disposes,
 * and if it is a JFrame or JDialog, Close also becomes its default button. Focus is moved to that
 * button only after pending events have run.
 */
package rss.gui.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class HelpContentPanel extends JPanel {
	/**
	 * Used as both preferred and minimum size of the scroll pane, so the packed window is at least
	 * 650 by 300.
	 */
	private final Dimension DEFAULT_DIM = new Dimension(650, 300);

	private final int BUTTON_PANEL_HEIGHT = 25;

	private static final Logger log = Logger.getLogger(rss.gui.help.HelpContentPanel.class.getName());

	private JEditorPane helpTxt = null;

	public HelpContentPanel(Window parent, String helpContent) {
		super();
		init(parent, helpContent);
	}

	private void init(Window parent, String helpContent) {

		helpTxt = new JEditorPane();
		// Plain text shows the help string as written, with no HTML rendering; the monospaced font
		// keeps any column layout in the text lined up.
		helpTxt.setContentType("text/plain");
		helpTxt.setFont(new Font("courier", Font.PLAIN, 12));
		helpTxt.setEditable(false);
		helpTxt.setFocusable(false);
		helpTxt.setText(helpContent);
		// Resets the caret after setText so the scroll pane opens at the top of the text.
		helpTxt.setCaretPosition(0);
		// Height subtracts the button strip, e.g. 300 - 25 = 275, so the text fits above the Close
		// button.
		helpTxt.setSize(new Dimension(DEFAULT_DIM.width, DEFAULT_DIM.height - BUTTON_PANEL_HEIGHT));

		// ------------------------------------------------------------
		// make the help text scolling if the message is too long
		// ------------------------------------------------------------
		JScrollPane scolledPane = new JScrollPane(helpTxt);
		scolledPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scolledPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scolledPane.setPreferredSize(DEFAULT_DIM);
		scolledPane.setMinimumSize(DEFAULT_DIM);

		// ------------------------------------------------------------
		// make the buttonpanel
		// ------------------------------------------------------------
		final JButton finalCloseButton = new JButton("Close");
		finalCloseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposes the whole enclosing window, not just this panel.
				parent.dispose();
			}
		});

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(finalCloseButton, BorderLayout.CENTER);

		// ------------------------------------------------------------
		// put everything together
		// ------------------------------------------------------------
		setLayout(new BorderLayout());
		add(scolledPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

		// With Close as the root pane's default button, pressing Enter anywhere in the window
		// closes it.
		if (parent instanceof JFrame) {
			((JFrame) parent).getRootPane().setDefaultButton(finalCloseButton);
		} else if (parent instanceof JDialog) {
			((JDialog) parent).getRootPane().setDefaultButton(finalCloseButton);
		} else {
			log.warn("The parent is unknown and the close button "
					+ "could not have been set up as the default one.");
		}
		// Deferred because the window is usually not yet shown while this panel is built, and
		// focus can only be requested once it is.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				finalCloseButton.requestFocusInWindow();
			}
		});
	}

}
