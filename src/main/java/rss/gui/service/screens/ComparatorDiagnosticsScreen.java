/*
 * Hosts the comparator fan test in a dialog. The constructor creates the fan panel. buildScreen
 * sizes the dialog to 400 by 300, adds this panel to its content pane and builds the fan panel
 * with the same dialog and status bar listener. It then places the fan panel as the only tab of a
 * tabbed pane that fills this panel.
 */
package rss.gui.service.screens;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rss.audit.Audit;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.tools.RssStatusBarListener;
import rss.util.DeviceErrorCodes;
import rss.util.GridBagAdder;
import rss.util.RssConstants;

/***
 * 
 * Comparator diagnostics screen holding the Fan Test tab
 * 
 */
public class ComparatorDiagnosticsScreen extends JPanel implements 
				RssConstants,DeviceErrorCodes,AsciiCmdsRulesTable {		

	private static final String FILE = "ComparatorDiagnosticsScreen";

	public JTabbedPane          m_diagScreenTab;
	public ComparatorFanDiagPanel m_comparatorFanDiagPanel;
	
	private JDialog m_window;

	/***
	 * constructor for the comparator diagnostics screen
	 *  
	 */
	public ComparatorDiagnosticsScreen() {
		Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
		// Exists from construction, but its components are built only when buildScreen calls its
		// buildScreen.
		m_comparatorFanDiagPanel = new ComparatorFanDiagPanel();				
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit constructor method");
	}
	
	/***=====================================================================
	 *
	 * Build the window for the Fan Test
	 ===================================================================*/
	public void buildScreen(JDialog g_window, RssStatusBarListener g_statusBarListener) {
		Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,
									 new StringBuffer()
									     .append("Enter buildScreen method ")
									 		 .append("g_window").append(g_window)
									     .append("g_statusBarListener = ")
									     .append(g_statusBarListener).toString());
		m_window = g_window;
		m_window.setSize(new Dimension(400,300));
		m_window.getContentPane().add(this);

		setLayout(new GridBagLayout());

		// Built before it is added as a tab; it gets the dialog itself and not this panel.
		m_comparatorFanDiagPanel.buildScreen(m_window, g_statusBarListener);

		m_diagScreenTab = new JTabbedPane();
		m_diagScreenTab.addTab("Fan Test",m_comparatorFanDiagPanel);
		GridBagAdder.add(this,m_diagScreenTab,0,0,1.0,1.0,1,1,
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH,
								0,10,0,0,0);
		// Index 0 is the Fan Test tab, the only tab added.
		m_diagScreenTab.setSelectedIndex(0);
		
		setSize(400,300);
		setPreferredSize(new Dimension(400,300));
		setBorder(BorderFactory.createEtchedBorder());
		Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit buildScreen() method");
	}


} // end of class ComparatorDiagnosticsScreen
