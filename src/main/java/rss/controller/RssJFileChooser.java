/*
 * Restricts a Swing file chooser so that a selection whose base name is a reserved Windows device
 * name cannot be approved. The base name is the text before the first dot, upper-cased, and is
 * looked up in a set; a match shows an error and leaves the dialog open. All constructors only
 * delegate to JFileChooser.
 */
package rss.controller;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

import rss.gui.shell.RssMain;

public class RssJFileChooser extends JFileChooser {

	private final String[] invalidFilenames = {
		"COM1",
		"COM2",
		"COM3",
		"COM4",
		"COM5",
		"COM6",
		"COM7",
		"COM8",
		"COM9",
		"LPT1",
		"LPT2",
		"LPT3",
		"LPT4",
		"LPT5",
		"LPT6",
		"LPT7",
		"LPT8",
		"LPT9",
		"CON",
		"PRN",
		"AUX",
		"NUL"
	};
	/**
	 * Built once per chooser so that each approval is a single set lookup.
	 */
	private HashSet invalidFilenamesHashSet = new HashSet(Arrays.asList(invalidFilenames));
    
	public RssJFileChooser()
	{
		super();
	}

	public RssJFileChooser(File currentDirectory)
	{
		super(currentDirectory);
	}

	public RssJFileChooser(String currentDirectoryPath)
	{
		super(currentDirectoryPath);
	}

	public RssJFileChooser(FileSystemView fsv)
	{
		super(fsv);
	}

	public RssJFileChooser(File currentDirectory, FileSystemView fsv)
	{
		super(currentDirectory, fsv);
	}

	public RssJFileChooser(String currentDirectoryPath, FileSystemView fsv)
	{
		super(currentDirectoryPath, fsv);
	}

	private boolean isInvalidFilename(String selectedFilename)
	{
		String filename;
		try {
			// Takes the text before the first dot, e.g. "com1.txt" gives "COM1" and "con.a.b"
			// gives "CON". With no dot, indexOf returns -1 and substring throws, so the whole name
			// is used, e.g. "nul" gives "NUL".
			filename = selectedFilename.substring(0, selectedFilename.indexOf('.')).toUpperCase();
		} catch (IndexOutOfBoundsException e) {
			filename = selectedFilename.toUpperCase();
		}
		return(invalidFilenamesHashSet.contains(filename));
	} // end isInvalidFilename()

	public void approveSelection()
	{
		// On a match super.approveSelection is not called, so the chooser stays open for another
		// name.
		if (isInvalidFilename(this.getSelectedFile().getName())) {
			JOptionPane.showMessageDialog(
	            RssMain.getInstance(),
				"This filename is registered Windows name and can't be used. Please choose different filename.",
				"Error", JOptionPane.ERROR_MESSAGE);
		} else {
			super.approveSelection();
		}
	}
} // RssJFileChooser
