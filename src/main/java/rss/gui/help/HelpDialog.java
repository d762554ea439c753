/*
 * Shows help text in a non-modal dialog titled "RSS Help" owned by the given dialog; the
 * constructor packs, centers and displays it.
 */
package rss.gui.help;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class HelpDialog extends JDialog {

	public HelpDialog(Dialog parent, String helpContent) {
		super(parent, "RSS Help", false);
		init(parent, helpContent);
	}

	private void init(Window parent, String helpContent) {
		
		HelpContentPanel hcp = new HelpContentPanel(this, helpContent);
		getContentPane().add(hcp);
		pack();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		// A null argument centers on the screen, not on the owner.
		setLocationRelativeTo(null);
		setVisible(true);
	}

}
