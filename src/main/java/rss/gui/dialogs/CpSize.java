package rss.gui.dialogs;

import java.awt.Dimension;

import javax.swing.JLabel;

import org.apache.log4j.Logger;

import rss.datahandling.DataHandler;
import rss.gui.shell.RssMain;
import rss.rssexceptions.NoCodeplugPresentException;

/**
 * This class implements the <code>JDialog</code> that will be used to display the
 * codeplug size information.
 * <p>
 */
public class CpSize extends RssDialog {

// -- Constants --

	// -- Private constants --

	private final String TITLE = "Codeplug Size Information";
	private final String IN_USE = "Codeplug Bytes In Use";
	private final String BYTES_REMAINING = "Codeplug Bytes Remaining";
	private final String MAXIMUM_SIZE = "Maximum Codeplug Size";

	/**
	 * The same preferred size is shared by every label and value so the two columns line up.
	 */
	private final Dimension PREFERRED_SIZE = new Dimension( 150 , 20 );

// -- Static attributes --

	/** The class used to write information in the log. */
	private static Logger log = Logger.getLogger ( CpSize.class.getName (  ) );


// -- Private attributes --

// -- Codeplug information --

	/** The label displaying the number of bytes currently in use in the codeplug. */
	private JLabel cpBytesInUseLabel;

	/** The value of the bytes currently in use in the codeplug. */
	private JLabel cpBytesInUseValue;

	/** String containing the number of bytes in use in the codeplug. */
	private String cpBytesInUseString = new String ( DEFAULT_VALUE );

	/** The label displaying the number of bytes left in the codeplug. */
	private JLabel cpBytesRemainingLabel;

	/** The value of the bytes left in the codeplug. */
	private JLabel cpBytesRemainingValue;

	/** String containing the number of bytes left in the codeplug. */
	private String cpBytesRemainingString = new String ( DEFAULT_VALUE );

	/** The label displaying the maximum size of the codeplug. */
	private JLabel cpMaximumSizeLabel;

	/** The maximum size of the codeplug. */
	private JLabel cpMaximumSizeValue;

	/** String containing the maximum number of bytes for the codeplug. */
	private String cpMaximumSizeString = new String ( DEFAULT_VALUE );


// -- Constructors --

    /**
     * Constructs the <code>JDialog</code> that displays the codeplug size information.
     * <p>
     */
    public CpSize (  ) {
        // The base constructor builds the buttons and the panel, so the value strings must be
        // filled in before init () creates the labels from them.
        super ( RssMain.getInstance() );

        int bytesInUse = 0;
        
        try
        {
        	bytesInUse = DataHandler.getInstance().getCodeplugSize();
        }
        catch ( NoCodeplugPresentException e )
        {
        	// The failure is only logged; the dialog still opens and shows 0 bytes in use rather
        	// than the "xx" default.
        	log.error ( "Unable to get the codeplug size, no codeplug is present. The empty size will be used." );
        }
        
        // This call sits outside the try, so only the codeplug size lookup can fall back to 0; the
        // maximum is always read.
        int maxCodeplugSize = DataHandler.getInstance().getMaxCodeplugSize(); 
        
        cpBytesInUseString      = new Integer(bytesInUse).toString();
        cpMaximumSizeString     = new Integer(maxCodeplugSize).toString();
        // Remaining is derived as max minus in use, e.g. 65536 - 12000 gives "53536". When no
        // codeplug is present, in use stays 0, so remaining equals the maximum. Nothing clamps the
        // result, so an in-use value above the maximum shows a negative number.
        cpBytesRemainingString  = new Integer(maxCodeplugSize - bytesInUse).toString();
        
        // -- Display only a close button

        setCancelVisible ( false );
        setTitle ( TITLE );
        // init () reads the three strings set above, so it has to run after they are assigned;
        // calling it earlier would show the "xx" defaults.
        init (  );

    } // CpSize (  )


// -- Private methods --

	/**
	 * Initializes the dialog with the codeplug information (size, etc ...)
	 * <p>
	 */
	private void init (  ) {

		// -- Number of bytes in use

		cpBytesInUseLabel = new JLabel( IN_USE );
		cpBytesInUseLabel.setPreferredSize ( PREFERRED_SIZE );
		cpBytesInUseValue = new JLabel ( cpBytesInUseString );
		cpBytesInUseValue.setPreferredSize ( PREFERRED_SIZE );

		// -- Number of bytes remaining

		cpBytesRemainingLabel = new JLabel( BYTES_REMAINING );
		cpBytesRemainingLabel.setPreferredSize ( PREFERRED_SIZE );
		cpBytesRemainingValue = new JLabel ( cpBytesRemainingString );
		cpBytesRemainingValue.setPreferredSize ( PREFERRED_SIZE );

		// -- Max codeplug size

		cpMaximumSizeLabel = new JLabel( MAXIMUM_SIZE );
		cpMaximumSizeLabel.setPreferredSize ( PREFERRED_SIZE );
		cpMaximumSizeValue = new JLabel ( cpMaximumSizeString );
		cpMaximumSizeValue.setPreferredSize ( PREFERRED_SIZE );

		// -- Add them to the panel

		addField ( cpBytesInUseLabel , getBasicCst (  ) );
		// End-of-line constraints close each row, so every label and value pair sits on its own
		// line.
		addField ( cpBytesInUseValue , getEndOfLineCst (  ) );
		addField ( cpBytesRemainingLabel , getBasicCst (  ) );
		addField ( cpBytesRemainingValue , getEndOfLineCst (  ) );
		addField ( cpMaximumSizeLabel , getBasicCst (  ) );
		addField ( cpMaximumSizeValue , getEndOfLineCst (  ) );

        // pack () runs only after every field is added, so the dialog is sized to fit all three
        // rows.
        pack (  );
        setLocationRelativeTo ( RssMain.getInstance (  ) );

	} // init (  )


 	/**
 	 * Closes the dialog when the OK button is pressed.
     * <p>
     */
    public void okPressed (  ) {

    	dispose (  );

    } // okPressed (  )

} // CpSize
