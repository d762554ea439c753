/*
 * Builds and drives a Swing panel for RSSI calibration. It holds an entry field for the
 * unmodulated RF input level, labels for the two receive frequencies, and RX1/RX2 channel toggle
 * buttons that are hidden unless the station's system type reads as conventional. Rx1ChanFound and
 * Rx2ChanFound scan codeplug channel tables through DataHandler and store the first channel with a
 * usable frequency in shared fields. getRx1Chan and getRx2Chan then return that channel as a
 * one-element array. Methods that take an error code update the labels or show popups, and on
 * failed frequency reads they close the window. rssiCalibrate disables the start button,
 * updateSetRssiCalibration re-enables it, and buildScreen must run before any other method because
 * it creates the components and stores the dialog.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * This is the screen class for the RSSI Calibration Service Window.
 */

public class QuantarRssiCalibration extends JPanel
                                    implements RssConstants, RssErrorCodes,
                                               ActionListener,
                                               DeviceErrorCodes 
{
    /**
     * Tag passed as the source argument to the Audit.audit calls in this class; only the entry
     * audit of updateRxChan passes this.toString() instead.
     */
    public static final String FILE = "QuantarRssiCalibration.java";
    
	// The range of valid RSSI values. This is used to determine if the calibration request is valid.
	private final int MIN_RSSI_VALUE = -50;
	/**
	 * The range checks reject any value above -50 or below -105, so the accepted input range is
	 * -105 to -50 dBm inclusive; the status-bar hint in buildScreen prints this constant first as
	 * the lower end.
	 */
	private final int MAX_RSSI_VALUE = -105;
	
	private final String UNABLE_TO_RETREIVE_CP_RSSI = "Unable to retreive the codeplug data for RSSI Calibration";
    private static Logger m_logger  = Logger.getLogger( QuantarRssiCalibration.class );
    
    /**
     * 1-based entry number of the first Receiver 1 channel found by Rx1ChanFound; getRx1Chan
     * returns it as text, and it stays 0 until a scan succeeds.
     */
    private int m_current_rx1_channel;
    /**
     * 1-based entry number of the first Receiver 2 channel found by Rx2ChanFound; getRx2Chan
     * returns it as text, and it stays 0 until a scan succeeds.
     */
    private int m_current_rx2_channel;
    /**
     * One popup of each kind is kept for the life of the panel and reused for every message.
     */
    private ErrorPopup m_errorPopup     = new ErrorPopup();
    private ConfirmationPopup m_confirmPopup  = new ConfirmationPopup();
    private InfoPopup m_infoPopup       = new InfoPopup();
    /**
     * Public so the code that owns this screen can reach the start button and both channel toggles
     * directly.
     */
    public  JButton m_rssiCalibrationBtn;
    public  JToggleButton m_selectRX1ChnlTBtn;
    public  JToggleButton m_selectRX2ChnlTBtn;
    /**
     * Holds the RF input level in dBm as typed text; it starts at -90 and is reset to -90 whenever
     * entry through the field or isRFSignalInputValid fails to parse.
     */
    private JTextField m_unmodulatedRFTFld;
    /**
     * Shows "Changing Channels, please wait..." while a channel change is pending; handleSelectRx1
     * and handleSelectRx2 blank it again.
     */
    private JLabel m_stationStatusLbl;
    private JLabel m_rf1Lbl;
    private JLabel m_rf2Lbl;
    private JPanel m_rssiBtnPanel;
    /**
     * Assigned only in buildScreen; lockWindow, unlockWindow and the error paths that hide the
     * window all dereference it.
     */
    private JDialog m_window;
    /**
     * Records the channel number last passed to updateRxChan.
     */
    private int m_current_channel;
    private JLabel m_receiverChanLbl;
    /**
     * Frequency read for the channel found by the most recent Rx1ChanFound or Rx2ChanFound call;
     * getRx1Chan and getRx2Chan test whether it is nonzero.
     */
    private long m_receiverValue;
    
    /**
     * Only writes audit entries; no components exist until buildScreen runs, so calling any method
     * that touches a component or the window before that throws NullPointerException.
     */
    public QuantarRssiCalibration()
    {
        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD,
                     FILE,
                     "Enter constructor method" );

        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD,
                     FILE,
                     "Exit constructor method" );
        
    }
        
    /**
     * 
     * @param g_window
     * @param g_statusBarListener
     */
    public void buildScreen( JDialog g_window ,
                             RssStatusBarListener g_statusBarListener )
    {
        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter buildScreen method" + 
                    "g_window"  + g_window +
                    "g_statusBarListener" + g_statusBarListener );
        
        // Kept so later methods can enable, disable or hide the dialog that hosts this panel.
        m_window = g_window;
        JPanel  m_rssiCalibrationPnl  = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        m_receiverChanLbl  = new JLabel();
        JLabel  m_rssiCalibrationLbl = new JLabel();
        m_unmodulatedRFTFld  = new JTextField();
        JLabel  m_rf1TitleLbl  = new JLabel();
        m_rf1Lbl  = new JLabel();
        JLabel  m_rf2TitleLbl  = new JLabel();
        m_rf2Lbl  = new JLabel();
        JPanel  m_currentChnlPnl  = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JPanel  m_statusPanel  = new JPanel();
        m_rssiCalibrationBtn  = new JButton();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        m_selectRX1ChnlTBtn  = new  JToggleButton();
        m_selectRX2ChnlTBtn  = new JToggleButton();
        // The run of spaces gives the label a starting width, so its panel reserves room before
        // any status text is set.
        m_stationStatusLbl  = new JLabel("                                      ");
        JPanel m_statusPnl  = new JPanel();
        JPanel m_rssiBtnPanel  = new JPanel();
        JLabel m_instrLbl  = new JLabel();
        
        // added for the help viewer
        Vector helpKeys = new Vector();
        // The key list is handed to the help button, which uses it to choose the help content for
        // this screen.
        helpKeys.add( "do_rssi" );
        ServiceWindowHelpButton helpBtn = new ServiceWindowHelpButton( helpKeys );
        JPanel helpPnl = new JPanel( new BorderLayout() );
        helpPnl.add( helpBtn, BorderLayout.WEST );     
        // The form goes in the north region and the help button row in the south region.
        this.setLayout( new BorderLayout() );
        this.add( m_rssiCalibrationPnl, BorderLayout.NORTH );
        this.add( helpPnl, BorderLayout.SOUTH );

        // Form rows on the grid: receiver/channel label in row 0, the signal-input row in row 1,
        // frequency rows 2 to 4, the channel box in row 5, the instruction label in row 6 and the
        // start button in row 7.
        m_rssiCalibrationPnl.add( m_rssiBtnPanel, new GridBagConstraints( 0,
                                                                        1, 
                                                                        1, 
                                                                        1, 
                                                                        0.0,
                                                                        0.0,
                                                                        GridBagConstraints.SOUTHEAST,
                                                                        GridBagConstraints.NONE,
                                                                        new Insets( 0, 0, 0, 0),
                                                                        0, 0 ) );
        m_receiverChanLbl.setText( "On Receiver n/a , Channel n/a" );
        m_rssiCalibrationPnl.setLayout( gridBagLayout1 );
        m_rssiCalibrationPnl.setToolTipText( "Current Receiver and Channel" );
        m_rssiCalibrationLbl.setToolTipText( "Point at which RSSI Calibration alignment will be performed" );
        m_rssiCalibrationLbl.setText( "Unmodulated RF Signal Input (dBm):" );
        m_unmodulatedRFTFld.setPreferredSize( new Dimension( 30, 20 ) );
        m_unmodulatedRFTFld.setMinimumSize( new Dimension( 30, 20 ) );
        // Same default that the validation paths write back after rejecting input, so the field
        // always shows a value inside the accepted range.
        m_unmodulatedRFTFld.setText( "-90" );
        // Pressing Enter in the field fires actionPerformed, which range-checks the typed value at
        // once.
        m_unmodulatedRFTFld.addActionListener( this );
        m_rf1TitleLbl.setToolTipText( "Current Receive Frequency of the Station" );
        m_rf1TitleLbl.setText( "Receive Frequency 1 (MHz):" );
        m_rf1Lbl.setText( "N/A" );
        m_rf2TitleLbl.setToolTipText( "Current Receive Frequency of the Station" );
        m_rf2TitleLbl.setText( "Receive Frequency 2 (MHz):" );
        m_rf2Lbl.setText( "N/A" );
        m_currentChnlPnl.setLayout( gridBagLayout2 );
        m_currentChnlPnl.setBorder( new TitledBorder( "Current Channel" ) );
        m_selectRX1ChnlTBtn.setToolTipText( "Calibrate the station using Select RX1 Channel" );
        m_selectRX1ChnlTBtn.setText( "Select RX1 Channel" );
        m_selectRX2ChnlTBtn.setToolTipText( "Calibrate the station using Select RX2 Channel" );
        m_selectRX2ChnlTBtn.setText( " Select RX2 Channel" );

        // Make the toggle buttons form a selection group
        ButtonGroup chnlSelectionGrp = new ButtonGroup();
        // Adding both toggles to one ButtonGroup makes them mutually exclusive, so selecting RX2
        // deselects RX1 and the reverse.
        chnlSelectionGrp.add( m_selectRX1ChnlTBtn );
        chnlSelectionGrp.add( m_selectRX2ChnlTBtn );

        m_rssiCalibrationBtn.setToolTipText( "Perform RSSI calibration" );
        m_rssiCalibrationBtn.setText( "Start RSSI Calibration" );
        // Button clicks also reach actionPerformed, but that method acts only on events from the
        // text field.
        m_rssiCalibrationBtn.addActionListener( this );
        m_statusPanel.setLayout( gridBagLayout3 );
        m_rssiCalibrationPnl.add( m_receiverChanLbl,
                                    new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.NORTH, GridBagConstraints.NONE,
                                                            new Insets( 10, 0, 20, 0), 0, 0 ) );
        m_rssiCalibrationPnl.add( m_rf1TitleLbl, new GridBagConstraints( 0, 2, 1, 2, 0.0, 0.0
                                                            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                           new Insets( 20, 0, 10, 0), 0, 0 ) );

        m_rssiCalibrationPnl.add( m_rf1Lbl, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                           new Insets( 20, 0, 10, 0), 0, 0 ) );
        m_rssiCalibrationPnl.add( m_rf2TitleLbl, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                           new Insets( 0, 0, 0, 0), 0, 0 ) );

        m_rssiCalibrationPnl.add( m_rf2Lbl, new GridBagConstraints( 1, 3, 1, 2, 0.0, 0.0
                                                            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                                                           new Insets( 0, 0, 0, 0), 0, 0 ) );

        // The channel box spans three columns, and its internal padding of 29 by 1 pixels widens
        // it around the toggles.
        m_rssiCalibrationPnl.add( m_currentChnlPnl, new GridBagConstraints( 0, 5, 3, 1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                           new Insets( 20, 0, 20, 0), 29, 1 ) );
        // An internal x padding of 63 on both toggles gives them the same extra width, so they
        // line up in the box.
        m_currentChnlPnl.add( m_selectRX1ChnlTBtn, new GridBagConstraints( 0, 0, 1,1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                           new Insets( 10, 0, 0, 0), 63, 0 ) );
        m_currentChnlPnl.add( m_selectRX2ChnlTBtn, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                           new Insets( 5, 0, 0, 0), 63, 0 ) );
        m_currentChnlPnl.add( m_statusPnl, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                           new Insets( 0, 0, 0, 0), 0, 0 ) );
        m_statusPnl.add( m_stationStatusLbl, null );
        m_rssiCalibrationPnl.add( m_rssiBtnPanel, new GridBagConstraints( 0,
                                                                        1, 
                                                                        1, 
                                                                        1, 
                                                                        0.0,
                                                                        0.0,
                                                                        GridBagConstraints.SOUTHEAST,
                                                                        GridBagConstraints.NONE,
                                                                        new Insets( 0, 0, 0, 0),
                                                                        0, 0 ) );
        m_rssiBtnPanel.add( m_rssiCalibrationLbl, null );
        m_rssiBtnPanel.add( m_unmodulatedRFTFld, null );
        m_rssiCalibrationPnl.add( m_rssiCalibrationBtn, new GridBagConstraints( 0, 7, 1,1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                           new Insets( 0, 30, 0, 0), 0, 0 ) );
        m_rssiCalibrationPnl.add( m_instrLbl, new GridBagConstraints( 0, 6, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                           new Insets( 0, 0, 0, 0), 0, 0 ) );
        // Register tooltips and/or status labels
        g_statusBarListener.registerComponent( m_rssiCalibrationBtn, "Click to perform RSSI calibration." );
        // With the constants as set, the hint reads "Enter a value in the range -105 dBm to -50
        // dBm."
        g_statusBarListener.registerComponent( m_unmodulatedRFTFld, "Enter a value in the range " +
                                                                    MAX_RSSI_VALUE + " dBm to " + MIN_RSSI_VALUE + " dBm." );
        g_statusBarListener.registerComponent( m_selectRX1ChnlTBtn, "Click to perform RSSI calibration." );
        g_statusBarListener.registerComponent( m_selectRX2ChnlTBtn, "Click to perform RSSI calibration." );

        // isConventional reads the system type from the data store. For any other type, the RX
        // channel toggles, channel box, status label, second frequency row and receiver label are
        // hidden, leaving only the first frequency, input field and start button.
        if (!isConventional()) 
        {
            // Non-conventional station - turn off Rx 1 and Rx 2 Channel info.
            m_selectRX1ChnlTBtn.setVisible(false);
            m_selectRX2ChnlTBtn.setVisible(false);
            m_currentChnlPnl.setVisible(false);
            m_stationStatusLbl.setVisible(false);
            m_rf2TitleLbl.setVisible(false);
            m_rf2Lbl.setVisible(false);
            m_receiverChanLbl.setVisible(false);
        }
        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit buildScreen Method()" );

    }

    /**
     * 
     * @param g_error
     * @param g_currentChannel
     */
    public void updateRxChan(   int g_error,
                                Integer g_currentChannel ) 
    {        
            
        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD,
                this.toString(),
                " Enter updateRxChan()" +
                " g_error "     + g_error +
                "g_curChan "    + g_currentChannel );
               
        // An error code of zero means the current channel number arrived; any other value is shown
        // and the window is closed.
        if (g_error == 0) 
        {   
            long rxFreq = - 1;
		// Reads rx_freq at the current channel index; the helper returns -1 when the read throws
		// or yields nothing.
		rxFreq = new Integer(getCPFieldIntValue( "channel_info.channel_data_array.rx_freq", g_currentChannel.intValue())).longValue();
            // A failed read is only audited; the label is still updated below using the -1 value.
            if(rxFreq == -1)
            {
                //error in reading the codeplug field
                Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "updateRxChan(): Could not get codeplug field value");
                
            }//if

            m_current_channel = g_currentChannel.intValue();

            // A nonzero frequency marks the channel as Receiver 1; for example, rx_freq 0 at
            // channel 4 gives "On Receiver 2, Channel 4", while a failed read (-1) counts as
            // nonzero and shows Receiver 1.
            if (rxFreq != 0) 
            {
                    // Channel is on Rx 1
                   m_receiverChanLbl.setText( "On Receiver 1, Channel " + g_currentChannel );
            } 
            else 
            {
                    // Channel is on Rx 2
                   m_receiverChanLbl.setText( "On Receiver 2, Channel " + g_currentChannel );
            }
        } 
        else 
        {
            // Display error message and close the window
            m_errorPopup.display( g_error );
            // The dialog is hidden first and then closed through the window handler's
            // current-window tracking.
            m_window.setVisible(false);
            RssWindowHandler.getInstance().closeCurrentWindow();
        }
        
            Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                            FILE,
                            "Exit updateRxChan()" );

    }
    
    /**
     * 
     * @param g_error
     */
    public void handleSelectRx1( int g_error ) 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "handleSelectRx1" );

        // Blanks the "Changing Channels, please wait..." text that getRx1Chan set, whether or not
        // the switch succeeded.
        m_stationStatusLbl.setText( "                                      " );
        // A failure only shows a popup; unlike the frequency updates, the window stays open.
        if (g_error != 0)
        {
            m_errorPopup.display( g_error );
        }//if

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "handleSelectRx1" );

    }

    /**
     * 
     * @param g_error
     */
    public void handleSelectRx2( int g_error) 
    {

        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "handleSelectRx2" );

        m_stationStatusLbl.setText( "                                      " );
        if (g_error != 0)
        {
            m_errorPopup.display( g_error );
        }//if

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "handleSelectRx2" );

    }

 /**
  * 
  * @return Object[]
  */
    public Object[] getRx1Chan() 
    {

        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter getRx1Chan" );

        // This text stays until handleSelectRx1 or handleSelectRx2 blanks it.
        m_stationStatusLbl.setText( "Changing Channels, please wait..." );
        Object[] returnObject = new Object[1];

        // Returns the channel as a string in a one-element array; it is "0" if Rx1ChanFound has
        // not found a channel yet.
        returnObject[0] = new String( ( new Integer( m_current_rx1_channel ) ).toString() );
        // m_receiverValue comes from whichever scan ran last, Rx1ChanFound or Rx2ChanFound, so
        // calling Rx1ChanFound just before this keeps the label in step.
        if ( m_receiverValue != 0 )
        {
            m_receiverChanLbl.setText( "On Receiver 1, Channel " + returnObject[0] );
        }
        else 
        {
            m_receiverChanLbl.setText( "On Receiver 2, Channel " + returnObject[0] );
        }

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit getRx1Chan" + 
                        returnObject[0] );

        return returnObject;

    }
 

    public Object[] getRx2Chan() 
    {   

        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter getRx2Chan" );

        m_stationStatusLbl.setText( "Changing Channels, please wait..." );
        Object[] returnObject = new Object[1];
        // Same shape as getRx1Chan, but it reads the channel stored by Rx2ChanFound and stays "0"
        // until that scan succeeds.
        returnObject[0] = new String( ( new Integer( m_current_rx2_channel ) ).toString() );

        // Both branches write a Receiver 2 label, so the text here does not depend on
        // m_receiverValue.
        if ( m_receiverValue != 0 )
        {
            m_receiverChanLbl.setText( "On Receiver 2, Channel " + returnObject[0] );
        }
        else 
        {
            m_receiverChanLbl.setText( "On Receiver 2, Channel " + returnObject[0] );
        }

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit getRx2Chan" + 
                        returnObject[0] );

        return returnObject;

    }

    /**
     * 
     * @param g_codeplugField
     * @return int
     */
    private int getCPFieldIntValue( String g_codeplugField) 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter getCPFieldIntValue() " );

        String  cpField = "";
        String  cpFieldValue = null;
        // -1 is the result whenever the lookup throws or returns null, so a field whose stored
        // value really is -1 cannot be told apart from a failure.
        int     cpFieldIntValue = -1;

        try 
        {
            cpField = g_codeplugField;
            // RssCoreException is caught and audited, which leaves cpFieldValue null and the
            // result -1.
            cpFieldValue = DataHandler.getInstance().getCodeplugFieldValue( cpField);

        }//try
        catch ( RssCoreException rssCoreExcp ) 
        {
            Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "RSSCoreException: " + rssCoreExcp );

        }//catch
        if ( cpFieldValue != null ) 
        {
            // Non-numeric text makes parseInt throw NumberFormatException, which is not caught
            // here and propagates to the caller.
            cpFieldIntValue = Integer.parseInt( cpFieldValue );
        }//if

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit getCPFieldIntValue() "  );

        return cpFieldIntValue;

    }
    
    /**
     * Indexed form of the lookup, used for one entry of a channel table; the scans below pass
     * 1-based entry numbers, and updateRxChan passes the current channel number.
     */
    private int getCPFieldIntValue( String g_codeplugField, int index ) 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter getCPFieldIntValue() " );

        String  cpField = "";
        String  cpFieldValue = null;
        int     cpFieldIntValue = -1;

        try 
        {
            cpField = g_codeplugField;
            cpFieldValue = DataHandler.getInstance().getCodeplugFieldValue( cpField, index);

        }//try
        catch ( RssCoreException rssCoreExcp ) 
        {
            Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "RSSCoreException: " + rssCoreExcp );

        }//catch
        if ( cpFieldValue != null ) 
        {
            // As in the plain form, a non-numeric value throws NumberFormatException out of this
            // method, and a failed lookup returns -1.
            cpFieldIntValue = Integer.parseInt( cpFieldValue );
        }

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit getCPFieldIntValue() "  );

        return cpFieldIntValue;

    }

    /**
     * 
     * @return boolean
     */
    public boolean Rx1ChanFound() 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter Rx1ChanFound" );

        boolean returnValue = false;
        int recCnt = 0;
        long   rxFreq = 0;
        //get number of entries
        int numOfEntryRx1 = -1;

        // Entry count of the Receiver 1 channel table; a failed read gives -1, so the loop below
        // is skipped.
        numOfEntryRx1 = getCPFieldIntValue( "channel_info.channel_data_array.numOfEntries" );

        if(numOfEntryRx1 == -1)
        {
            //error in reading the codeplug field
            Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "Rx1ChanFound(): Could not get codeplug field value");
        }


        if ( numOfEntryRx1 > 0 )  
        {
            // Entries are numbered from 1 through numOfEntryRx1 inclusive.
            for ( recCnt = 1; recCnt <= numOfEntryRx1; recCnt++) 
            {
		     
            // Get the channel for Receiver 1
		rxFreq = new Integer(getCPFieldIntValue( "channel_info.channel_data_array.rx_freq", recCnt)).longValue();
            if(rxFreq == -1)
            {
                //error in reading the codeplug field
                Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "Rx1ChanFound(): Could not get codeplug field value");

            }


            // If Rx freq is not zero, the channel is on Rx 1
            if (rxFreq != 0 && rxFreq != -1L)
            {
                // The first entry whose frequency is neither 0 nor the -1 failure value wins. For
                // example, with three entries reading 0, -1 and 451250000, channel 3 is stored and
                // m_receiverValue becomes 451250000.
                m_receiverValue = rxFreq;
                returnValue = true;
                m_current_rx1_channel = recCnt;
                break;
            }//if
            }//for
            
        } // if

        // The popup appears whenever no channel qualified, including when the entry count could
        // not be read or was zero.
        if (!returnValue) 
        {
            // No channels programmed on Receiver 1
            m_errorPopup.display( "No channels are programmed to use this receiver." );
        }//if

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit Rx1ChanFound" +
                        returnValue );

        return returnValue;

    }

    /**
     * 
     * @return boolean
     */
    public boolean Rx2ChanFound() 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter Rx2ChanFound" );

        boolean returnValue = false;
        int recCnt = 0;
        long   rxFreq = 0;

        //get number of entries
        int numOfEntryRx2 = -1;

        // Receiver 2 channels come from a separate extra-channel table, with its own entry count
        // and its rx2_freq field.
        numOfEntryRx2 = getCPFieldIntValue( "extra_channel_info.extra_channel_info_table.numOfEntries" );

        if(numOfEntryRx2 == -1)
        {
            //error in reading the codeplug field
            Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "Rx2ChanFound(): Could not get codeplug field value");

        }

        if ( numOfEntryRx2 > 0 )
        {
            //There is atleast one entry
            for ( recCnt = 1; recCnt <= numOfEntryRx2; recCnt++)
            {

                // Get the channel for Receiver 2
		rxFreq = new Integer(getCPFieldIntValue( "extra_channel_info.extra_channel_info_table.extra_channel_data.rx2_freq", recCnt )).longValue();
                
                //error in reading the codeplug field

                if(rxFreq == -1)
                {
                    // As in the Receiver 1 scan, a failed read is only audited, and the -1 value
                    // is skipped by the checks below.
                    Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION,
                                FILE,
                                "Rx2ChanFound(): Could not get codeplug field value");

                }

                // If Rx freq is not zero, the channel is on Rx 2
                if (rxFreq != 0) 
                {   
                    // Excludes the -1 failure value, so only a real nonzero frequency counts as a
                    // Receiver 2 channel.
                    if (rxFreq != -1L)
                    {
                        // Overwrites any frequency stored by an earlier Rx1ChanFound call, which
                        // changes the label branch taken by getRx1Chan.
                        m_receiverValue = rxFreq;
                        returnValue = true;
                        m_current_rx2_channel = recCnt;
                        break;
                    }//if
                }//if
            }//for
        }//if


        // Shows the same message as the Receiver 1 scan when no usable entry exists.
        if (!returnValue) 
        {
            // No channels programmed on Receiver 2
            m_errorPopup.display( "No channels are programmed to use this receiver." );

        }//if

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit Rx2ChanFound" +
                        returnValue );

        return returnValue;  

    }

    /**
     * 
     * @param g_error
     * @param g_rx1Freq
     */
    public void updateRx1Freq(  int g_error,
                                String g_rx1Freq ) 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter updateRx1Freq " + 
                        "g_rx1Freq" + g_rx1Freq + 
                        "g_error" + g_error );

        // On success the frequency text is converted and shown; on any other code the window is
        // closed.
        if (g_error == 0) 
        {
            try 
            {
                double freq;
                if( g_rx1Freq != null)
                {
                    // Converts hertz to MHz, so "451250000" becomes 451.25 and is shown through
                    // Double.toString.
                    freq = Double.parseDouble(g_rx1Freq)/1000000;
                    String temp = (new Double(freq)).toString();
                    m_rf1Lbl.setText( temp);
                }//if

                else
                {
                    // A null frequency with a success code unlocks the window, shows error -327691
                    // and puts N/A back in the label.
                    Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                                    FILE,
                                    "Array length is 0 " );
                    unlockWindow();
                    popupError( -327691 );
                    m_rf1Lbl.setText( "N/A");
                }

            }//try
            catch ( Exception e ) 
            {
                // Catches the NumberFormatException from parseDouble when the frequency text is
                // not numeric, and handles it like the null case.
                Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                                FILE,
                                "Invalid value of Rx frequency ");

                unlockWindow();
                popupError( -327691 );
                m_rf1Lbl.setText( "N/A");
            }//catch
            // Runs after every success-code path, so the window ends up enabled; an extra call
            // after the error branches just leaves it enabled.
            unlockWindow();
        }//if
        else 
        {
            Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "Unable to get Rx freq ");
            unlockWindow();
            // Code -131087 is shown as -70, and every other failure code is shown unchanged.
            if ( g_error == -131087)
            {
                popupError( -70 );
            }
            else
            {
                popupError( g_error );
            }//else
            // Display error message and close the window
            m_window.setVisible(false);
            // A failed frequency read ends the screen: the dialog is hidden and then closed
            // through the window handler.
            RssWindowHandler.getInstance().closeCurrentWindow();
        }//else

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit updateRx1Freq " );

    }

    /**
     * 
     * @param g_error
     * @param g_rx2Freq
     */
    public void updateRx2Freq(  int g_error,
                                String g_rx2Freq ) 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter updateRx2Freq " + 
                        "g_rx2Freq" + g_rx2Freq + 
                        "g_error" + g_error );

        if (g_error == 0)
        {
            try 
            {
                double freq;
                if( g_rx2Freq != null)
                {
                    // Same hertz-to-MHz conversion as updateRx1Freq, written to the second
                    // frequency label.
                    freq = Double.parseDouble(g_rx2Freq)/1000000;
                    String temp = (new Double(freq)).toString();
                    m_rf2Lbl.setText( temp);
                }//if

                else
                {
                    Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                                    FILE,
                                    "Array length is 0 " );

                    // Null frequency text gets the same handling as in updateRx1Freq, applied to
                    // the second label.
                    unlockWindow();
                    popupError( -327691 );
                    m_rf2Lbl.setText( "N/A");
                }//else
            }
            catch ( Exception e) 
            {
                Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                                FILE,
                                "Invalid value of Rx2 frequency ");

                unlockWindow();
                popupError( -327691 );
                m_rf2Lbl.setText( "N/A");
            }//catch 
            unlockWindow();

        }//if

        else 
        {
            Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "Unable to get Rx2 freq ");


            unlockWindow();
            // Uses the same code remapping and window closing as updateRx1Freq.
            if ( g_error == -131087)
            {
                popupError( -70 );
            }
            else
            {
                popupError( g_error );
            }//else
            // Display error message and close the window
            m_window.setVisible(false);
            RssWindowHandler.getInstance().closeCurrentWindow();
        }//else

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit updateRx2Freq " );

    }

        /**
         * 
         * @param g_error
         */
    public void updateSetRssiCalibration( int g_error ) 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter updateSetRssiCalibration " + 
                        "g_error" + g_error );

        if (g_error == 0) 
        {
            // A zero code reports that calibration finished through an information popup rather
            // than an error popup.
            m_infoPopup.display("Calibration Process Is Complete.");
        }//if
        else 
        {
            // Remaps two codes before display: -70 becomes -590090 and -196437 becomes -327682,
            // and any other code is shown as received.
            if (g_error == -70) 
            {
                popupError( -590090 ) ;
            }//if

            else 
            {
                if (g_error == -196437) 
                {
                    popupError( -327682 );

                }
                else 
                {
                    popupError( g_error);
                }//else
            }//else
        }//else
        // Re-enables the start button that rssiCalibrate disabled, on success and on failure
        // alike.
        m_rssiCalibrationBtn.setEnabled( true );
        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit updateSetRssiCalibration" );
                        
    }

    /**
     * 
     * @return Object[]
     */
    public Object[] rssiCalibrate() 
    {
        // The array is returned even when parsing fails, in which case its only element stays
        // null.
        Object[] returnObject = new Object[1];
        Object temp = null;

        Audit.audit( RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter rssiCalibrate");
        // No complete validation at this point

        String inputValue = m_unmodulatedRFTFld.getText();
        try 
        {
            // Negates the typed level before it is returned: "-90" becomes 90. No range check
            // happens here; isRFSignalInputValid does that.
            int rfSignalInput = (Integer.parseInt(inputValue)) *(-1);
            returnObject[0] = new Integer(rfSignalInput);
            // The button is disabled only after a successful parse, and it stays disabled until
            // updateSetRssiCalibration runs.
            m_rssiCalibrationBtn.setEnabled( false );

        }//try 
        catch (NumberFormatException x) 
        {

            // On bad input the button stays enabled, and the returned array holds null.
            Audit.audit( RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "Invalid format of the unmodulated signal input" );

        }//catch
        
        Audit.audit( RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit rssiCalibrate, " + returnObject[0]);

        return returnObject;

    }

    /**
     * 
     * @param g_unmodulatedRfSignalInput
     * @return boolean
     */
    public boolean validateAlignData( String g_unmodulatedRfSignalInput ) 
    {
        // Starts as valid and is cleared either by a parse failure or by an out-of-range value.
        boolean validData = true;
        
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter validateAlignData(), arguments: " + 
                        "g_unmodulatedRfSignalInput " );

        try 
        {
            // The Integer constructor throws NumberFormatException for non-numeric text, just as
            // parseInt does, so both failures reach the same catch.
            Integer temp = new Integer(g_unmodulatedRfSignalInput);
            int value = temp.parseInt(g_unmodulatedRfSignalInput);
            // Bounds are inclusive: -90, -50 and -105 pass, while -40 (above -50) and -110 (below
            // -105) fail.
            if ( value > MIN_RSSI_VALUE ||
                value < MAX_RSSI_VALUE)
            {
                validData = false;

            }//if

        }//try
        catch (NumberFormatException x) 
        {
            validData = false;
            Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "Invalid format of the unmodulated signal input");

        }//catch
        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit validateAlignData()");

        return validData;

    }

    /**
     * 
     * @return boolean
     */
    public boolean isRFSignalInputValid () 
    {
        // Unlike validateAlignData, this method shows the error popup itself, so callers only need
        // the boolean result.
        boolean validData = true;
        
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter isRFSignalInputValid");

        int rfSignalInput;

        String inputValue;

        try 
        {
            inputValue = m_unmodulatedRFTFld.getText();
            // Parses the field text; empty or non-numeric text throws and lands in the catch
            // below.
            rfSignalInput = ( (new Integer( m_unmodulatedRFTFld.getText() ) ).intValue() ) ;
        }//try
        catch ( Exception e) 
        {
            Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "Unexpected chars in isRFSignalInputValid()" + e );

            // On a parse failure the field is reset to -90, error -327685 is shown, and the method
            // returns early without its exit audit.
            validData = false;
            //have to put a default value
            m_unmodulatedRFTFld.setText( "-90");
            //then popup error
            popupError( -327685 );
            //and return
            return validData;
        }

        // An out-of-range value shows the same error but keeps the typed text, unlike the
        // Enter-key path, which resets it to -90.
        if ( rfSignalInput > MIN_RSSI_VALUE ||
            rfSignalInput < MAX_RSSI_VALUE )
        {
            validData = false;
            popupError( -327685 );
        }//if

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit isRFSignalInputValid");

        return validData;

    }

    /**
     * 
     * @param g_event
     */
    public void actionPerformed(ActionEvent g_event) 
    {
       
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE,
                        "Enter actionPerformed() " +
                        g_event );
 
        // Only Enter in the text field is handled here; start-button events also arrive, but they
        // match no branch and do nothing in this method.
        if ( g_event.getSource() == m_unmodulatedRFTFld )
        {
            String InputValue = m_unmodulatedRFTFld.getText();

            // Rejected input shows error -327685 and then restores the -90 default.
            if (!validateAlignData( InputValue) ) 
            {
                popupError( -327685 );
                m_unmodulatedRFTFld.setText( "-90");
            }//if
           
        }//if

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE,
                        "Exit actionPerformed() " );

    }
    
    /**
     * 
     * @param g_errorNum
     */
    private void popupError( int g_errorNum ) 
    {
        // Single place where numeric error codes are sent to the shared error popup.
        m_errorPopup.display( g_errorNum);

    }

    public void lockWindow() 
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE, 
                        "Enter lockWindow()" );

        // Disabling the dialog blocks user input until unlockWindow enables it again.
        m_window.setEnabled(false);
        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE, 
                        "Exit lockWindow()" );

    }

    public void unlockWindow()
    {
        Audit.audit(    RssConstants.AUDIT_APP_ENTER_METHOD,
                        FILE, 
                        "Enter unlockWindow()" );

        // Each frequency update calls this on every path, so the window is enabled again after any
        // reply.
        m_window.setEnabled(true);

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE, 
                        "Exit unlockWindow()" );

    }

    public boolean isConventional() 
    {
        boolean convStation = false;
        String table_name = null;

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter isConventional() ");
        try 
        {
            // Reads system_type from the DSTCG form; a RssCoreException is audited and leaves
            // table_name null.
            table_name = DataStoreIf.getFormFieldValue("DSTCG", "system_type");
        } 
        catch (RssCoreException e) 
        {
            Audit.audit(    RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE, 
                            "RssCoreException " + e);
        } // end catch
        
        // Matches "CONVENTIONAL" regardless of case; a null value or any other text counts as
        // non-conventional, and buildScreen then hides the RX channel controls.
        if (table_name != null && table_name.compareToIgnoreCase("CONVENTIONAL") == 0) 
        {
		convStation = true;
        }//if 
        else
        {
		convStation = false;
        }//else

        Audit.audit(    RssConstants.AUDIT_APP_EXIT_METHOD,
                        FILE, 
                        "Exit isConventional() ");

    return convStation;
    }

}//end class
