/*
 * Builds a preview panel for a codeplug file chooser; its button toggles between an empty panel
 * and a detail panel that shows the selected file's archive attributes and header fields. The
 * button caption is the only on/off state: propertyChange and PreviewButtonAction compare it to
 * decide whether the value labels must be refilled. updateComponent reads the data through the
 * data handler's codeplug controller. previousSelectFileName stops the same path from being read
 * twice in a row. The caller embeds getPanel() in the chooser and registers this object as its
 * property change listener.
 */
package rss.gui.shell;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import rss.bridge.ArchiveAttributes;
import rss.bridge.CodeplugHeaderInformation;
import rss.datahandling.DataHandler;

/**
 * <p>Title: RadioShell</p>
 * <p>Description: Preview component for the codeplug open dialog. A preview
 * button sits at the top right; clicking it toggles a detailed panel showing
 * the archive attributes and codeplug header information of the selected
 * file. The component listens to the file chooser's directory changed and
 * selected file changed properties.</p>
 *
 */

public class CpPreview implements PropertyChangeListener
{
	/**
	 * Shown in every affected value field when the attributes or header read back as null, so a
	 * failed read looks different from the empty text used when nothing is selected.
	 */
	private final String DEFAULT_VALUE = "N/A";
	/**
	 * These captions double as state: TO_PREVIEW_ON means the detail panel is hidden and clicking
	 * will show it, and TO_PREVIEW_OFF means it is shown.
	 */
	private final String TO_PREVIEW_ON = "<< Preview";
	private final String TO_PREVIEW_OFF = "Preview >>";

	private static Logger log = Logger.getLogger(CpPreview.class.getName());
	/**
	 * Outer panel handed out by getPanel: row 0 holds the button and row 1 holds previewPanel.
	 */
	private JPanel pane;
	/**
	 * Replaced on every toggle, by a fresh detail panel when shown and a new empty JPanel when
	 * hidden.
	 */
	private JPanel previewPanel;
	private JButton previewButton;

	/**Archive attributes' items and values*/
	private JLabel fileTypeLabel = new JLabel("File Type: ");
	/**
	 * Value components are fields so updateComponent can fill them. Each call to
	 * getDetailedPreviewPanel adds the same instances again, and Swing moves a component out of
	 * its previous parent when it is added to a new one.
	 */
	private JLabel fileTypeValue = new JLabel();
	private JLabel versionLabel = new JLabel("Version: ");
	private JLabel versionValue = new JLabel();
	private JLabel lastUserLabel = new JLabel("Last User: ");
	private JLabel lastUserValue = new JLabel();
	private JLabel dateLabel = new JLabel("Date: ");
	private JLabel dateValue = new JLabel();
	private JLabel commentsLabel = new JLabel("Comments: ");
	private JTextArea commentsValue = new JTextArea();
	/**
	 * Created anew by each getDetailedPreviewPanel call. updateComponent uses it, which works
	 * because every caller reaches it only after a detail panel has been built.
	 */
	private JScrollPane commentsValueScroller;

	/**Codeplug header information's items and values*/
	private JLabel deviceIDLabel = new JLabel("Device ID: ");
	private JLabel deviceIDValue = new JLabel();
	private JLabel appLabel = new JLabel("APP: ");
	private JLabel appValue = new JLabel();
	private JLabel ipAddressLabel = new JLabel("IP Address: ");
	private JLabel ipAddressValue = new JLabel();
	private JLabel boot1Label = new JLabel("Boot1: ");
	private JLabel boot1Value = new JLabel();
	private JLabel boot2Label = new JLabel("Boot2: ");
	private JLabel boot2Value = new JLabel();
	private JLabel physicalAddressLabel = new JLabel("Physical Address: ");
	private JLabel physicalAddressValue = new JLabel();
	private JLabel wlLabel = new JLabel("WL: ");
	private JLabel wlValue = new JLabel();

	/**FileChooser of cp open dialog which the preview window based on*/
	private JFileChooser fc;

	/**
	 * Absolute path of the last regular file seen in a selection event, recorded even while the
	 * preview is hidden. It is reset to null when the directory changes or the selection is
	 * cleared, so that file is read again next time.
	 */
	private String previousSelectFileName = "";

	/**
	 * Constructer
	 * @param fc JFileChooser the JFileChooser of cp open dialog which the preview component based on
	 */
	public CpPreview(JFileChooser fc)
	{
		// The constructor does not register this object with the chooser, so propertyChange runs
		// only if the caller adds it as a listener.
		this.fc = fc;

		pane = new JPanel();
		pane.setLayout(new GridBagLayout());

		previewButton = new JButton(TO_PREVIEW_ON);
		previewPanel = new JPanel();

		previewButton.addActionListener(new PreviewButtonAction());

		GridBagConstraints gbc = new GridBagConstraints();
		// Weight 1 with a NORTHEAST anchor and no fill keeps the button at its own size in the top
		// right corner, however wide the pane grows.
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.insets = new Insets(0, 5, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		pane.add(previewButton, gbc);

		// The same constraints are reused, so weightx and anchor carry over. BOTH fill with
		// weighty 1 lets row 1 take all the spare height.
		gbc.insets = new Insets(2, 5, 5, 5);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1;
		gbc.gridy = 1;
		pane.add(previewPanel, gbc);
	}

	public JPanel getPanel()
	{
		return pane;
	}

	/**
	 * Builds a new detail panel on each call from one shared constraints object that is changed
	 * step by step. gridwidth and weighty carry over between grids, so each grid resets them
	 * before its first row.
	 */
	private JPanel getDetailedPreviewPanel()
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		JPanel archiveAttributes;

		JPanel borderPanel, detailedPreviewPanel;

		// A fixed 100 by 20 preferred size keeps the grid from reflowing when a value is empty or
		// long.
		Dimension valueDimension = new Dimension(100, 20);

		//Archive attributes' items and values
		archiveAttributes = new JPanel();
		fileTypeLabel.setFont(fileTypeLabel.getFont().deriveFont(Font.BOLD));
		fileTypeValue.setPreferredSize(valueDimension);
		versionLabel.setFont(versionLabel.getFont().deriveFont(Font.BOLD));
		versionValue.setPreferredSize(valueDimension);
		lastUserLabel.setFont(lastUserLabel.getFont().deriveFont(Font.BOLD));
		lastUserValue.setPreferredSize(valueDimension);
		dateLabel.setFont(dateLabel.getFont().deriveFont(Font.BOLD));
		dateValue.setPreferredSize(valueDimension);
		commentsLabel.setFont(commentsLabel.getFont().deriveFont(Font.BOLD));
		commentsValue.setEditable(false);

		// The title font is taken from the label after it was made bold above, so the bolding must
		// come first.
		archiveAttributes.setBorder(
			BorderFactory.createTitledBorder(
				null,
				"Archive Attributes",
				TitledBorder.LEADING,
				TitledBorder.TOP,
				fileTypeLabel.getFont()));
		archiveAttributes.setLayout(new GridBagLayout());
		gbc.gridy = 0;
		gbc.gridx = 0;
		archiveAttributes.add(fileTypeLabel, gbc);
		gbc.gridx = 1;
		archiveAttributes.add(fileTypeValue, gbc);
		gbc.gridx = 2;
		archiveAttributes.add(versionLabel, gbc);
		gbc.gridx = 3;
		archiveAttributes.add(versionValue, gbc);
		gbc.gridy = 1;
		gbc.gridx = 0;
		archiveAttributes.add(lastUserLabel, gbc);
		gbc.gridx = 1;
		archiveAttributes.add(lastUserValue, gbc);
		gbc.gridx = 2;
		archiveAttributes.add(dateLabel, gbc);
		gbc.gridx = 3;
		archiveAttributes.add(dateValue, gbc);
		gbc.gridy = 2;
		gbc.gridx = 0;
		archiveAttributes.add(commentsLabel, gbc);
		gbc.gridx = 1;
		// Comments span columns 1 to 3 and take vertical weight, so the text area grows with the
		// panel while the label rows keep their height.
		gbc.gridwidth = 3;
		gbc.weighty = 1;
		commentsValueScroller = new JScrollPane(commentsValue);
		archiveAttributes.add(commentsValueScroller, gbc);

		//Codeplug header information's items and values
		borderPanel = new JPanel();
		deviceIDLabel.setFont(deviceIDLabel.getFont().deriveFont(Font.BOLD));
		deviceIDValue.setPreferredSize(valueDimension);
		appLabel.setFont(appLabel.getFont().deriveFont(Font.BOLD));
		appValue.setPreferredSize(valueDimension);
		ipAddressLabel.setFont(ipAddressLabel.getFont().deriveFont(Font.BOLD));
		ipAddressValue.setPreferredSize(valueDimension);
		boot1Label.setFont(boot1Label.getFont().deriveFont(Font.BOLD));
		boot1Value.setPreferredSize(valueDimension);
		boot2Label.setFont(boot2Label.getFont().deriveFont(Font.BOLD));
		boot2Value.setPreferredSize(valueDimension);
		physicalAddressLabel.setFont(physicalAddressLabel.getFont().deriveFont(Font.BOLD));
		physicalAddressValue.setPreferredSize(valueDimension);
		wlLabel.setFont(wlLabel.getFont().deriveFont(Font.BOLD));
		wlValue.setPreferredSize(valueDimension);

		borderPanel.setBorder(
			BorderFactory.createTitledBorder(
				null,
				"Codeplug Header Information",
				TitledBorder.LEADING,
				TitledBorder.TOP,
				deviceIDLabel.getFont()));
		borderPanel.setLayout(new GridBagLayout());
		// Resets the width of 3 and weight of 1 left by the comments row; otherwise the first
		// header row would span three columns.
		gbc.gridwidth = 1;
		gbc.weighty = 0;
		gbc.gridy = 0;
		gbc.gridx = 0;
		borderPanel.add(deviceIDLabel, gbc);
		gbc.gridx = 1;
		borderPanel.add(deviceIDValue, gbc);
		gbc.gridx = 2;
		borderPanel.add(appLabel, gbc);
		gbc.gridx = 3;
		borderPanel.add(appValue, gbc);
		gbc.gridy = 1;
		gbc.gridx = 0;
		borderPanel.add(ipAddressLabel, gbc);
		gbc.gridx = 1;
		borderPanel.add(ipAddressValue, gbc);
		gbc.gridx = 2;
		borderPanel.add(physicalAddressLabel, gbc);
		gbc.gridx = 3;
		borderPanel.add(physicalAddressValue, gbc);
		gbc.gridy = 2;
		gbc.gridx = 0;
		borderPanel.add(boot1Label, gbc);
		gbc.gridx = 1;
		borderPanel.add(boot1Value, gbc);
		gbc.gridx = 2;
		borderPanel.add(boot2Label, gbc);
		gbc.gridx = 3;
		borderPanel.add(boot2Value, gbc);
		gbc.gridy = 3;
		gbc.gridx = 0;
		borderPanel.add(wlLabel, gbc);
		gbc.gridx = 1;
		// The last row has a single pair, so the value spans the three remaining columns.
		gbc.gridwidth = 3;
		borderPanel.add(wlValue, gbc);

		//Detailed preview window panel
		detailedPreviewPanel = new JPanel();
		detailedPreviewPanel.setName("Detailed Prewiew Panel");
		detailedPreviewPanel.setLayout(new GridBagLayout());
		// Width is reset from the WL row. The archive section gets weighty 1 to absorb height, and
		// the header section keeps its natural height.
		gbc.gridwidth = 1;
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.weighty = 1;
		detailedPreviewPanel.add(archiveAttributes, gbc);
		gbc.gridy = 1;
		gbc.weighty = 0;
		detailedPreviewPanel.add(borderPanel, gbc);

		return detailedPreviewPanel;
	}

	/**
	 * With on true, reads the selected file. If nothing is selected or the selection is not a
	 * regular file, such as a directory, on flips to false and the clear branch below blanks all
	 * twelve fields. Null attributes set all twelve to N/A, and a null header sets only the seven
	 * header fields to N/A.
	 */
	private void updateComponent(boolean on)
	{
		if (on)
		{
			File chosenCodeplug = fc.getSelectedFile();
			if ((chosenCodeplug != null) && chosenCodeplug.isFile())
			{
				String chosenCodeplugString = chosenCodeplug.getName();
				// The file name and its parent directory are passed separately to the controller.
				String chosenDirectoryString = chosenCodeplug.getParent();
				ArchiveAttributes archiveAttributes =
					DataHandler.getInstance().getCpController().readArchiveAttributes(
						chosenCodeplugString,
						chosenDirectoryString);

				if (archiveAttributes != null)
				{
					fileTypeValue.setText(archiveAttributes.getFileType());
					versionValue.setText(archiveAttributes.getDisplayedCodeplugVersion());
					lastUserValue.setText(archiveAttributes.getLastUser());
					dateValue.setText(archiveAttributes.getDate());
					commentsValue.setText(archiveAttributes.getComment());
					CodeplugHeaderInformation cpHeaderInfo =
						archiveAttributes.getCodeplugHeaderInformation();
					if (cpHeaderInfo != null)
					{
						deviceIDValue.setText(cpHeaderInfo.getDeviceId());
						appValue.setText(cpHeaderInfo.getApplication());
						ipAddressValue.setText(cpHeaderInfo.getIpAddress());
						boot1Value.setText(cpHeaderInfo.getBoot1());
						boot2Value.setText(cpHeaderInfo.getBoot2());
						physicalAddressValue.setText(cpHeaderInfo.getPhysicalAddress());
						wlValue.setText(cpHeaderInfo.getWireline());
					}
					else
					{
						log.error("The codeplug header information of the selected codeplug is null.");
						deviceIDValue.setText(DEFAULT_VALUE);
						appValue.setText(DEFAULT_VALUE);
						ipAddressValue.setText(DEFAULT_VALUE);
						boot1Value.setText(DEFAULT_VALUE);
						boot2Value.setText(DEFAULT_VALUE);
						physicalAddressValue.setText(DEFAULT_VALUE);
						wlValue.setText(DEFAULT_VALUE);
					}
				}
				else
				{
					log.error("The archive attribute of the selected codeplug is null.");
					fileTypeValue.setText(DEFAULT_VALUE);
					versionValue.setText(DEFAULT_VALUE);
					lastUserValue.setText(DEFAULT_VALUE);
					dateValue.setText(DEFAULT_VALUE);
					commentsValue.setText(DEFAULT_VALUE);
					deviceIDValue.setText(DEFAULT_VALUE);
					appValue.setText(DEFAULT_VALUE);
					ipAddressValue.setText(DEFAULT_VALUE);
					boot1Value.setText(DEFAULT_VALUE);
					boot2Value.setText(DEFAULT_VALUE);
					physicalAddressValue.setText(DEFAULT_VALUE);
					wlValue.setText(DEFAULT_VALUE);
				}
			}
			else
				on = false;
		}

		if (!on)
		{
			fileTypeValue.setText("");
			versionValue.setText("");
			lastUserValue.setText("");
			dateValue.setText("");
			commentsValue.setText("");
			deviceIDValue.setText("");
			appValue.setText("");
			ipAddressValue.setText("");
			boot1Value.setText("");
			boot2Value.setText("");
			physicalAddressValue.setText("");
			wlValue.setText("");
		}

		// The scroll reset is queued on the event thread so it runs after events already pending
		// from the new text. The comments then start at the top.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				commentsValueScroller.getVerticalScrollBar().getModel().setValue(
					commentsValueScroller.getVerticalScrollBar().getModel().getMinimum());
			}
		});
	}

	/**
	 * Reacts to two chooser properties only, and touches the labels only while the detail panel is
	 * shown.
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		String propertyName = e.getPropertyName();

		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(propertyName))
		{
			if (previewButton.getText().equals(TO_PREVIEW_OFF))
				updateComponent(false);
			// Reset even while hidden, so the same path chosen after a directory change counts as
			// new.
			previousSelectFileName = null;
		}
		else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(propertyName))
		{
			if (fc.getSelectedFile() != null)
			{
				if (fc.getSelectedFile().isFile())
				{
					// Skips the reread when the same path is reported again. The path is recorded
					// before the shown check, so a selection made while hidden is not reread on
					// the next event.
					if (!fc.getSelectedFile().getAbsolutePath().equals(previousSelectFileName))
					{
						previousSelectFileName = fc.getSelectedFile().getAbsolutePath();
						if (previewButton.getText().equals(TO_PREVIEW_OFF))
							updateComponent(true);
					}
				}
				else
				{
					if (previewButton.getText().equals(TO_PREVIEW_OFF))
						updateComponent(false);
				}
			}
			else
			{
				previousSelectFileName = null;
				if (previewButton.getText().equals(TO_PREVIEW_OFF))
					updateComponent(false);
			}
		}
	}

	private class PreviewButtonAction implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			// The current panel is removed first because row 1 must hold only the panel that
			// replaces it.
			pane.remove(previewPanel);

			if (previewButton.getText().equals(TO_PREVIEW_ON))
			{
				previewButton.setText(TO_PREVIEW_OFF);
				previewPanel = getDetailedPreviewPanel();
				// Fills the new panel right after it is built, which also makes sure
				// commentsValueScroller exists before updateComponent uses it.
				updateComponent(true);
			}
			else
			{
				previewButton.setText(TO_PREVIEW_ON);
				// Hiding drops the detail panel. The value labels stay inside it until the next
				// build moves them.
				previewPanel = new JPanel();
			}

			// The constructor's constraints were local, so row 1 is rebuilt here, with a top inset
			// of 5 where the constructor used 2.
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1;
			gbc.anchor = GridBagConstraints.NORTHEAST;
			gbc.insets = new Insets(5, 5, 0, 5);
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weighty = 1;
			gbc.gridy = 1;
			pane.add(previewPanel, gbc);
			// The pane is laid out again and repainted so the new panel appears at once.
			pane.revalidate();
			pane.repaint();
		}
	}
}
