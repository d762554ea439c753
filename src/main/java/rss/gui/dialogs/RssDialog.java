package rss.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import rss.gui.help.HelpResource;

    /**
     * This class is the base class for dialogs used in the application.
     * <p>
     */
public abstract class RssDialog extends JDialog implements ActionListener {

// -- Constants --

	// -- Private constants --

    private final String HELP   = "Help";
    private final String OK     = "Ok";
    private final String CANCEL = "Cancel";

    // -- Protected constants

    protected final String DEFAULT_VALUE = "xx";


// -- Private attributes --

	/** The class used to write information in the log. */
	private static Logger log = Logger.getLogger ( RssDialog.class.getName (  ) );

	/** The Help keyword associated with this dialog. */
	private String m_helpKeyword = "";

	/** The layout used for the panel and the panel itself. */
    private GridBagLayout panelLayout;
    private JPanel panel;

    // -- The buttons used in the dialog

    protected JButton okButton;
    protected JButton cancelButton;
    protected JButton helpButton;


// -- Constructor --

    /**
     * Constructs the base class for dialogs used in the application.
     * <p>
     * @param frame                         The parent of the dialog.
     */
    protected RssDialog ( JFrame frame ) {

        // Dialogs built with this constructor are always modal.
        super ( frame , true );

        // init () runs inside the constructor, so subclasses can call addField () and the button
        // setters straight after super (). This also means subclass fields are not yet set when it
        // runs.
        init ( );

    } // RssDialog ( JFrame frame )

	/**
     * Constructs the base class for dialogs used in the application.
     * <p>
     * @param   frame                       The frame where the dialog will be shown. Can be null.
     * @param   modal                       True if the dialog is modal, false otherwise.
     */
    protected RssDialog ( JFrame frame , boolean modal ) {

        super ( frame , modal );

        init ( );

    } // RssDialog ( JFrame frame , boolean modal )


// -- Protected Methods --

	/**
     * Sets the Help keyword associated with this dialog.
     * <p>
     * @param   helpKeyword                 The Help keyword to set.
     */
    protected void setHelpKeyword ( String helpKeyword ) {

    	m_helpKeyword = helpKeyword;

    } // setHelpKeyword ( helpKeyword )


// -- Private methods --

    /**
     * Initializes the dialog : constructs buttons, sets the layout ...
     * <p>
     */
    private void init ( ) {

        // -- Help button

        helpButton = new JButton ( HELP );
        helpButton.setName ( "HelpButton" );
        helpButton.addActionListener ( this );
        helpButton.setVisible ( false );

        // -- Ok button

        okButton = new JButton ( OK );
        okButton.setName ( "OkButton" );
        okButton.addActionListener ( this );

        // -- Cancel button

        cancelButton = new JButton ( CANCEL );
        cancelButton.setName ( "CancelButton" );
        cancelButton.addActionListener ( this );

        // -- Closing the window is handled by the listener below

        setDefaultCloseOperation ( JFrame.DO_NOTHING_ON_CLOSE );

	    // With the default close operation disabled, closing the window is routed through a
	    // button. It clicks Cancel when Cancel is visible, otherwise Ok, so a dialog with Cancel
	    // hidden runs okPressed () on close, and the subclass must dispose there or the window
	    // stays open.
	    addWindowListener ( new WindowAdapter (  ) {
	        public void windowClosing ( WindowEvent e ) {

	        	if ( cancelButton.isVisible (  ) )
	        		cancelButton.doClick (  );
	        	else
	        		okButton.doClick (  );

	        } // windowClosing ( e )
	    } ); // addWindowListener ( new WindowAdapter (  ) )

        // -- Panel and layout

        panel = new JPanel (  );
		panelLayout = new GridBagLayout (  );
		panel.setLayout ( panelLayout );

		// -- Buttons

        JPanel buttonsPanel = new JPanel (  );
        BoxLayout buttonsLayout = new BoxLayout ( buttonsPanel , BoxLayout.X_AXIS );
        buttonsPanel.setLayout ( buttonsLayout );

        buttonsPanel.add ( Box.createHorizontalGlue (  ) );
		buttonsPanel.add ( helpButton );
		buttonsPanel.add ( Box.createHorizontalStrut ( 10 ) );
        buttonsPanel.add ( okButton );
		buttonsPanel.add ( Box.createHorizontalStrut ( 10 ) );
        buttonsPanel.add ( cancelButton );
		buttonsPanel.add ( Box.createHorizontalGlue (  ) );

        GridBagConstraints buttonsPanelConstraints	= getEndOfLineCst (  );
        // The larger top and bottom insets set the buttons apart from the field rows.
        buttonsPanelConstraints.insets				= new Insets ( 15 , 1 , 15 , 1 );
		// The buttons panel is the first child of the panel, and addField () keeps it last, so
		// every field added later lands above the buttons.
		panelLayout.addLayoutComponent ( buttonsPanel , buttonsPanelConstraints );
		panel.add ( buttonsPanel );

        getContentPane (  ).add ( panel );

        // -- The size of the dialog cannot be changed

        setResizable ( false );

	} // init (  )

	/**
     * Returns the basic <code>GridBagConstraints</code> needed to create components.
     * <p>
     * @return                              The basic <code>GridBagConstraints</code>.
     * @see     GridBagConstraints
     */
	protected GridBagConstraints getBasicCst (  ) {

		GridBagConstraints constraints  = new GridBagConstraints (  );
		constraints.weightx             = 1.0;
		constraints.weighty             = 0.0;
		constraints.fill                = GridBagConstraints.BOTH;
		constraints.gridwidth           = 1;
		constraints.gridheight          = 1;
		constraints.insets              = new Insets ( 2 , 5 , 2 , 5 );
		constraints.anchor              = GridBagConstraints.WEST;

		return constraints;

	} // getBasicCst (  )

	/**
     * Returns the basic <code>GridBagConstraints</code> needed to add a component at the end of the
     * line.
     * <p>
     * @return                              <code>GridBagConstraints</code> to use when ending a line.
     * @see     GridBagConstraints
     */
	protected GridBagConstraints getEndOfLineCst (  ) {

		GridBagConstraints constraints  = new GridBagConstraints (  );
        constraints.weightx             = 1.0;
        constraints.weighty             = 0.0;
        constraints.fill                = GridBagConstraints.BOTH;
        // REMAINDER makes this the last cell in its row, so the next component added starts a new
        // row.
        constraints.gridwidth           = GridBagConstraints.REMAINDER;
        constraints.gridheight          = 1;
        constraints.insets              = new Insets ( 2 , 5 , 2 , 5 );
        constraints.anchor              = GridBagConstraints.WEST;

		return constraints;

	} // getEndOfLineCst (  )

    /**
     * Adds the component <tt>component</tt> using the constraints <tt>cst</tt>.
     * <p>
     * @param   component       			The component to add.
     * @param   cst         				The <code>GridBagConstraints</code> to use.
     * @see     GridBagConstraints
     */
	protected void addField ( JComponent component , GridBagConstraints cst ) {

    	int componentCount = panel.getComponentCount (  );

        // -- Insert the component before the buttons panel, which stays last

    	panel.add ( component , cst , componentCount - 1 );

	} // addField ( JComponent component , GridBagConstraints cst  )

	/**
	 * Adds an empty line to the panel : the next field added using the method
     * <code>addField (  )</code> will appear on the next line.
     * <p>
     */
	protected void addHorizontalSpacer (  ) {

		GridBagConstraints spacerCst = getBasicCst (  );

		JPanel spacerPanel = new JPanel (  );

		// The spacer spans the whole row from column 0, so the next field starts at the left edge
		// of a new line.
		spacerCst.gridx		= 0;
		spacerCst.gridwidth	= GridBagConstraints.REMAINDER;
		spacerCst.insets	= new Insets ( 5 , 0 , 0 , 0 );

		addField ( spacerPanel , spacerCst );

	} // addHorizontalSpacer (  )


	/**
     * Sets the text the Ok Button will be displaying.
     * <p>
     * @param   text                        The text to display.
     */
    protected void setOkButtonText ( String text ) {

    	okButton.setText ( text );

    } // setOkButtonText ( text )

// -- Abstract methods --

	/**
	 * Called when the Ok button is pressed. Implementations are responsible for
	 * discarding the dialog.
     * <p>
     */
    protected abstract void okPressed (  );


// -- Button handlers --

	/**
	 * Cancels the operation in progress by discarding the dialog.
     * <p>
     */
    public void cancelPressed (  ) {

    	if ( log.isDebugEnabled (  ) )
    		log.debug ( "Default cancel action. Only dispose the dialog" );

    	dispose (  );

    } // cancelPressed (  )

	/**
     * Call the Help interface when the Help button is pressed.
     * <p>
     */
    public void helpPressed (  ) {
    	// The keyword is "" until setHelpKeyword () is called.
    	HelpResource.getInstance (  ).displayHelp ( this , m_helpKeyword );

    } // helpPressed (  )


// -- Public methods --

	/**
	 * Dispatches a button action to the matching handler.
     * <p>
     * @param   e                           The <code>ActionEvent</code> captured by the button.
     */
    public void actionPerformed ( ActionEvent e ) {

        // -- Called when the help button is pressed

        if ( e.getSource (  ) == helpButton ) {

        	if ( log.isDebugEnabled (  ) )
            	log.debug ( "Help button has been pressed.");

            helpPressed (  );

        } // if ( e.getSource (  ) == helpButton )

        // -- Called when the ok button is pressed

        else if ( e.getSource (  ) == okButton ) {

        	if ( log.isDebugEnabled (  ) )
            	log.debug ( "Ok button has been pressed.");

            okPressed (  );

        } // if ( e.getSource (  ) == okButton )

        // -- Called when the cancel button is pressed

        else if ( e.getSource (  ) == cancelButton ) {

        	if ( log.isDebugEnabled (  ) )
            	log.debug ( "Cancel button has been pressed.");

            cancelPressed (  );

        } // if ( e.getSource (  ) == cancelButton )

        // -- Should never occur !

        else {

        	// Only the three buttons registered in init () use this listener, so reaching this
        	// branch means some other source was registered.
        	log.fatal ( "Unknown button pressed" );

        } // else

    } // actionPerformed ( e )

    /**
     * Sets the visibility of the Ok button .
     * <p>
     * @param   visible                     True if the button should be visible.
     */
	public void setOkVisible ( boolean visible ) {

		okButton.setVisible ( visible );

	} // setOkVisible ( visible )

    /**
     * Sets the visibility of the Cancel button .
     * <p>
     * @param   visible                     True if the button should be visible.
     */
    public void setCancelVisible ( boolean visible ) {

        cancelButton.setVisible ( visible );

    } // setCancelVisible ( visible )

    /**
     * Sets the visibility of the Help button .
     * <p>
     * @param   visible                     True if the button should be visible.
     */
    public void setHelpVisible ( boolean visible ) {

        helpButton.setVisible ( visible );

    } // setHelpVisible ( visible )

} // RssDialog
