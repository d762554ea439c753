/*
 * Shows help text in a top-level frame titled "RSS Help", using the help icon when it can be
 * found. The constructor packs the frame, centers it on the screen and displays it.
 */
package rss.gui.help;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class HelpFrame extends JFrame {
	/**
	 * Loaded once when the class loads; it stays null if the image resource is missing, and the
	 * frame then keeps the default icon.
	 */
	private static ImageIcon helpIcon = null;

	static {
		URL helpIconURL = HelpDialog.class.getResource("/images/helpicon.png");
		if (helpIconURL != null) {
			helpIcon = new ImageIcon(helpIconURL);
		}
	}

	public HelpFrame(Frame parent, String helpContent) {
		super("RSS Help");
		init(parent, helpContent);
	}

	private void init(Window parent, String helpContent) {
		if (helpIcon != null) {
			setIconImage(helpIcon.getImage());
		}
		HelpContentPanel hcp = new HelpContentPanel(this, helpContent);
		getContentPane().add(hcp);
		pack();

		addWindowListener(new WindowAdapter() {
			// Closing from the title bar disposes the frame, the same as the Close button does.
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		setLocationRelativeTo(null);
		setVisible(true);
	}

}
