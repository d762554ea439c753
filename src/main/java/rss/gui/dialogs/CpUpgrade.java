package rss.gui.dialogs;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import rss.bridge.ArchiveAttributes;
import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;
import rss.rssexceptions.FormBusyException;
import rss.rssexceptions.NoCodeplugPresentException;
import rss.rssexceptions.RssCoreException;

    /**
     * This class is used to upgrade the codeplug to the latest model.
     * <p>
     */
public class CpUpgrade extends RssDialog {


// -- Constants --

	// -- Private constants --

	private final String TITLE = "Upgrade Codeplug Data";
	private final String CURRENT_CP_VERSION = "Current Codeplug Version";
	private final String TARGET_CP_VERSION = "Upgrade To Codeplug Version";

	private final Dimension PREFERRED_SIZE = new Dimension ( 150 , 20 );


// -- Private attributes --

// -- Codeplug information --

    /** The label containing information about the currently loaded codeplug version. */
    private JLabel currentCPVersionLabel;

    /** The value of the current codeplug version. */
    private JLabel currentCPVersionValue;

    /** String containing the current codeplug version. */
    private String currentCPVersionString = new String ( DEFAULT_VALUE );

    /** The label containing information about the target codeplug version. */
    private JLabel targetCPVersionLabel;

    /** The value of the target codeplug version. */
    private JLabel targetCPVersionValue;

    /** String containing the target codeplug version. */
    private String targetCPVersionString = new String ( DEFAULT_VALUE );

	/** The class used to write information in the log. */
	private static Logger log = Logger.getLogger ( CpUpgrade.class.getName (  ) );


// -- Constructors --

    /**
     * Constructs the <code>JDialog</code> that displays the Upgrade information.
     * <p>
     */
    public CpUpgrade (  ) {
        super ( RssMain.getInstance() );


        ArchiveAttributes archiveAttributes = DataHandler.getInstance (  ).getArchiveAttributes (  );

        // With no attributes both version strings keep the "xx" default, and a later
        // isCurrentCpObsolete () call then throws because "xx" does not parse as a number.
        if ( archiveAttributes == null ) {

        	log.error ( "Unable to get the codeplug properties. All displayed values will be set up to [xx]." );

        } // if ( archiveAttributes == null )
        else {

        	currentCPVersionString = archiveAttributes.getDisplayedCodeplugVersion (  );
        	// The target version is read only when archive attributes exist; otherwise it stays
        	// "xx" as well.
        	targetCPVersionString = DataHandler.getInstance (  ).getLatestCodeplugVersion (  );

        } // else if ( archiveAttributes == null )

        setTitle ( TITLE );

		// -- Version from the currently loaded codeplug

		currentCPVersionLabel = new JLabel( CURRENT_CP_VERSION );
		currentCPVersionLabel.setPreferredSize ( PREFERRED_SIZE );
		currentCPVersionValue = new JLabel ( currentCPVersionString );
		currentCPVersionValue.setPreferredSize ( PREFERRED_SIZE );

		// -- Target version

		targetCPVersionLabel = new JLabel( TARGET_CP_VERSION );
		targetCPVersionLabel.setPreferredSize ( PREFERRED_SIZE );
		targetCPVersionValue = new JLabel ( targetCPVersionString );
		targetCPVersionValue.setPreferredSize ( PREFERRED_SIZE );

		addField ( currentCPVersionLabel , getBasicCst (  ) );
		addField ( currentCPVersionValue , getEndOfLineCst (  ) );
		addField ( targetCPVersionLabel , getBasicCst (  ) );
		addField ( targetCPVersionValue , getEndOfLineCst (  ) );

		// Help stays hidden in the base class until it is turned on here together with its
		// keyword.
		setOkButtonText ( "Upgrade" );
		setHelpVisible ( true );
		setHelpKeyword ( "upgrade_codeplug_help" );

		// -- Set the Upgrade button as default

		getRootPane (  ).setDefaultButton ( okButton );

		// -- Gives the focus to the default button once the dialog is displayed

		SwingUtilities.invokeLater ( new Runnable (  ) {
			public void run (  ) {
				JButton defaultButton = getRootPane (  ).getDefaultButton (  );
				// The null check covers a root pane whose default button was cleared before this
				// runnable runs.
				if ( defaultButton != null )
					defaultButton.requestFocusInWindow (  );
			}  // run (  )
		} ); // SwingUtilities.invokeLater

		pack (  );
        setLocationRelativeTo ( RssMain.getInstance (  ) );

    } // CpUpgrade (  )


// -- Public methods --

	public boolean isCurrentCpObsolete (  ) throws Exception {

       Double currentVersion = null;

        try {

            currentVersion = new Double ( currentCPVersionString );

        } // try
        catch ( NumberFormatException e ) {

        	String message = "Unable to get Double version of the loaded codeplug from the value : [" + currentCPVersionString + "].";
			log.fatal ( message );
            throw new Exception ( message );

        } // catch ( NumberFormatException e )

       Double targetVersion = null;

        try {

        	targetVersion = new Double ( targetCPVersionString );

        } // try
        catch ( NumberFormatException e ) {

        	String message = "Unable to get Double version of the target codeplug version from the value [" + targetCPVersionString + "]." ;
			log.fatal ( message );
            throw new Exception ( message );

        } // catch ( NumberFormatException e )

        // The result is false when the versions are equal or when the loaded codeplug is newer
        // than the target.
        return ( currentVersion < targetVersion  );

	} // isCurrentCpObsolete (  )


// -- Inherited abstract methods --

	/**
	 * Upgrades the codeplug to the latest model.
     * <p>
     */
    public void okPressed (  ) {

    	// Every failure is logged and shown to the user; the dialog is disposed below either way.
    	try {
			DataHandler.getInstance (  ).getCpController (  ).upgradeCodeplug (  );
		} catch ( FormBusyException e ) {

			log.error ( "Unable to upgrade the codeplug, the form is busy." , e );
			JOptionPane.showMessageDialog ( this , "Unable to upgrade the codeplug, the form is busy." , TITLE , JOptionPane.ERROR_MESSAGE );
			
		} catch ( NoCodeplugPresentException e ) {
			
			log.error ( "Unable to upgrade the codeplug, no codeplug is loaded." );
			JOptionPane.showMessageDialog ( this , "Unable to upgrade the codeplug, no codeplug is loaded." , TITLE , JOptionPane.ERROR_MESSAGE );
			
 		} catch ( RssCoreException e ) {

			log.error ( "Unable to upgrade the codeplug." , e );
			JOptionPane.showMessageDialog ( this , "Unable to upgrade the codeplug." , TITLE , JOptionPane.ERROR_MESSAGE );
			
		} // catch ( RssCoreException e )


    	// -- Disposes the dialog

        dispose (  );

    } // okPressed (  )

} // CpUpgrade
