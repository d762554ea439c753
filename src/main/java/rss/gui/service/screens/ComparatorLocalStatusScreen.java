package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.controller.RssWindowHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.service.RealTimeDataObject;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.outputmodule.OutputModule;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

public class ComparatorLocalStatusScreen extends JPanel implements
                                                       RssConstants,
                                                       RssErrorCodes,
                                                       DeviceErrorCodes,
                                                       ActionListener
{
    //Maximum number of ports per for all comparators
    final static int MAX_IO_PORTS = 80;
    //This is the number of ports per chassis.
    final static int NUM_OF_PORTS = 16;
    final static int EXPANDED_ERROR = -295;

    //The logger object
    private static Logger m_logger = Logger.getLogger(ComparatorLocalStatusScreen.class.getName());

    private JDialog m_window;  //the actual parent window
    private boolean m_expandedChassis = false;

    //Control Mode Labels
    private JLabel m_CurrChassisLbl = new JLabel("Current Chassis Number: ");
    private JLabel m_CurrChassisVal = new JLabel("PRIMARY");
    private JLabel m_VotedPortLbl = new JLabel("Voted Port: ");
    private JLabel m_VotedPortVal = new JLabel("");
    private JLabel m_ChassisLbl = new JLabel("Chassis: ");
    private JLabel m_ChassisVal = new JLabel("");
    private JLabel m_ControlModeLbl= new JLabel("Local Control Mode: ");
    private JLabel m_ControlModeVal = new JLabel("UNKNOWN");
    private JLabel m_InboundTgIdLbl = new JLabel("Receive TG ID: ");
    private JLabel m_InboundTgIdVal = new JLabel("");
    private JLabel m_OutboundTgIdLbl = new JLabel("Transmit TG ID: ");
    private JLabel m_OutboundTgIdVal = new JLabel("");
    private JLabel m_TgRepeatLbl = new JLabel("Repeater State: ");
    private JLabel m_TgRepeatVal = new JLabel("");
    //Control Mode Buttons
    public JButton  m_getLinkDelays = new JButton ("Get Link Delays");
    private JButton  m_prevComp = new JButton("Previous Comparator");
    private JButton  m_nextComp = new JButton("Next Comparator");
    private JButton  m_localCntrl = new JButton("Local Control");
    // Non placed
    public JButton  m_lcm_on = new JButton("Turns LCM ON");
    public JButton  m_lcm_off = new JButton("Turns LCM OFF");

    private JButton  m_saveLinkDelays = new JButton("Save Link Delays");
    private JButton  m_toggleVtDisable = new JButton("Toggle Vote Disable");
    // Non placed
    public JButton m_do_vtdisable_on = new JButton("Vote Disable helper button");
    public JButton m_do_vtdisable_off = new JButton("Vote Disable helper button");

    private JButton  m_toggleFVT = new JButton("Toggle Force Vote");
    // Non placed
    public JButton m_do_forceVote_on = new JButton("Force Vote helper button");
    public JButton m_do_forceVote_off = new JButton("Force Vote helper button");

    private LocStatTableModel m_model = new LocStatTableModel();
    private JTable m_statTbl = new JTable( m_model );
    private JScrollPane m_sp = new JScrollPane( m_statTbl );
    private GridBagLayout m_gbLayout = new GridBagLayout ();
    private JPanel southPanel = new JPanel( m_gbLayout );

    //Pop-ups
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    private InfoPopup m_infoPopup = new InfoPopup();

    //Misc
    private static final String FILE =" ComparatorLocalStatusScreen";
    //The vector of portInfo objects.
    private Vector m_portVector = new Vector(MAX_IO_PORTS);
    /**
     * The index is the chassis number minus one. updateTable, translatePort and the next/previous
     * navigation all walk this order.
     */
    private String[] m_chassisLookUp = {"PRIMARY","SECONDARY1","SECONDARY2", "SECONDARY3", "SECONDARY4"};
    /**
     * The position of each entry must match the STATE_ constants below, because ports store the
     * text and it is compared back by index. For example, index 5 is "Failed".
     */
    private String[] m_stateLookUp = {"No Change","Idle","Analog Voice","Digital Voice", "Digital Data", "Failed", "Disabled", "Voted Disabled",
       "Data 12", "Data 18",  "Data Control", "Local Vote Disabled"};

    private static final int STATE_NO_CHANGE = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_ANALOG_VOICE = 2;
    private static final int STATE_DIGITAL_VOICE = 3;
    private static final int STATE_DIGITAL_DATA = 4;
    private static final int STATE_FAILED = 5;
    private static final int STATE_DISABLED = 6;
    private static final int STATE_VOTED_DISABLED = 7;
    private static final int STATE_DATA_12 = 8;
    private static final int STATE_DATA_18 = 9;
    private static final int STATE_DATA_CONTROL = 10;
    private static final int STATE_LOCAL_VOTE_DISABLED = 11;
    private static final int LINK_DELAY_COL = 4;

    private boolean m_controlModeState = false;
    private boolean m_hardwareValid = true;
    private static final int INPUT_DELAY_RANGE=100;

    /**
     * Every recognised real-time message restarts this timer. If 90000 ms (1.5 minutes) pass with
     * no message, actionPerformed closes the window as a lost connection.
     */
    private final int REAL_TIME_SESSION_TIMEOUT = 90000; //one minute 30 sec time out
    private Timer realTimeSessionTimer = new Timer(REAL_TIME_SESSION_TIMEOUT, this);

    /**
     * The constructor of the Comparator Local Status Screen.
     */
    public ComparatorLocalStatusScreen()
    {
        //Audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method" );
    }

    public void initialize(){
        //Audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter initialize()");
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit initialize()" );
    }//end initialize()

    public void buildScreen(JDialog p_win, RssStatusBarListener m_rssSBListener
    ){
        //Audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method ");

        //save the parent object.
        m_window = p_win;

        //Set-up the porVector
        for(int loop=0; loop< MAX_IO_PORTS; loop++)
        {
            // Ports are looked up by index 0..79 on every message, so this fill must happen before
            // any real-time update arrives. Until then the vector is empty and elementAt throws.
            m_portVector.add(new PortInfo());
        }

        //set layout
        setLayout( new BorderLayout() );

        //add the action listeners
        m_localCntrl.addActionListener( this );
        m_prevComp.addActionListener( this );
        m_nextComp.addActionListener( this );
        m_toggleVtDisable.addActionListener( this );
        m_toggleFVT.addActionListener( this );
        m_saveLinkDelays.addActionListener( this );

        //Add tool tips
        m_ControlModeLbl.setToolTipText("Control Mode Status");
        m_getLinkDelays.setToolTipText("Press to retrieve the port link delays from the comparator.");
        m_InboundTgIdLbl.setToolTipText("Receive Talkgroup ID");
        m_OutboundTgIdLbl.setToolTipText("Transmit Talkgroup ID");
        m_TgRepeatLbl.setToolTipText("Repeater State");
        m_CurrChassisLbl.setToolTipText("Current Chassis");
        m_VotedPortLbl.setToolTipText("Voted Port");
        m_ChassisLbl.setToolTipText("Voted Port Chassis");
        m_toggleFVT.setToolTipText("Press to toggle the Force Vote status for the selected port");
        m_toggleVtDisable.setToolTipText("Press to toggle the Vote Disable status for the selected port");
        m_getLinkDelays.setToolTipText("Press to get the Link Delays from the Comparator.");
        m_prevComp.setToolTipText("Press to retrieve previous comparator status.");
        m_nextComp.setToolTipText("Press to retrieve next comparator status.");
        m_localCntrl.setToolTipText("Press to toggle the local control mode");
        m_saveLinkDelays.setToolTipText("Press to save Link Delays to codeplug.");


        // adjust the text labels for standard alignments
        m_CurrChassisLbl.setHorizontalAlignment( SwingConstants.LEFT );
        m_CurrChassisLbl.setFont( m_CurrChassisLbl.getFont().deriveFont( Font.BOLD) );
        m_CurrChassisVal.setHorizontalAlignment( SwingConstants.LEFT );
        m_ControlModeLbl.setHorizontalAlignment( SwingConstants.CENTER );
        m_ControlModeLbl.setFont( m_ControlModeLbl.getFont().deriveFont( Font.BOLD) );
        m_ControlModeVal.setHorizontalAlignment( SwingConstants.CENTER );
        m_InboundTgIdLbl.setHorizontalAlignment( SwingConstants.CENTER );
        m_InboundTgIdLbl.setFont( m_InboundTgIdLbl.getFont().deriveFont( Font.BOLD) );
        m_InboundTgIdVal.setHorizontalAlignment( SwingConstants.CENTER );
        m_OutboundTgIdLbl.setHorizontalAlignment( SwingConstants.CENTER );
        m_OutboundTgIdLbl.setFont( m_OutboundTgIdLbl.getFont().deriveFont( Font.BOLD) );
        m_OutboundTgIdVal.setHorizontalAlignment( SwingConstants.CENTER );
        m_TgRepeatLbl.setHorizontalAlignment( SwingConstants.CENTER );
        m_TgRepeatLbl.setFont( m_TgRepeatLbl.getFont().deriveFont( Font.BOLD) );
        m_TgRepeatVal.setHorizontalAlignment( SwingConstants.CENTER );
        m_VotedPortLbl.setHorizontalAlignment( SwingConstants.CENTER );
        m_VotedPortLbl.setFont( m_VotedPortLbl.getFont().deriveFont( Font.BOLD) );
        m_VotedPortVal.setHorizontalAlignment( SwingConstants.CENTER );
        m_ChassisLbl.setHorizontalAlignment( SwingConstants.CENTER );
        m_ChassisLbl.setFont( m_ChassisLbl.getFont().deriveFont( Font.BOLD) );
        m_ChassisVal.setHorizontalAlignment( SwingConstants.CENTER );

        // Tell the table not to reorder or resize any of its columns.
        m_statTbl.getTableHeader().setReorderingAllowed(false);
        m_statTbl.getTableHeader().setResizingAllowed(false);

        // Tell the table only one row can be selected at a time.
        m_statTbl.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        // Set up scroll pane dimensions
        m_sp.setSize( 700,290 );
        m_sp.setMinimumSize( new Dimension( 700, 290 ) );
        m_sp.setPreferredSize( new Dimension( 700, 290 ) );

        //Create top section of screen.
        JPanel topPanel = new JPanel();
        topPanel.setLayout( new FlowLayout() );
        topPanel.add( m_CurrChassisLbl );
        topPanel.add( m_CurrChassisVal );

        add( topPanel, BorderLayout.NORTH);
        add( m_sp, BorderLayout.CENTER );
        add( southPanel, BorderLayout.SOUTH);

        JPanel portPanel = new JPanel();
        portPanel.setLayout(new GridLayout(2,4));
        portPanel.add(m_VotedPortLbl);
        portPanel.add(m_VotedPortVal);
        portPanel.add(m_ChassisLbl);
        portPanel.add(m_ChassisVal);
        portPanel.add(m_InboundTgIdLbl);
        portPanel.add(m_InboundTgIdVal);
        portPanel.add(m_OutboundTgIdLbl);
        portPanel.add(m_OutboundTgIdVal);

        JPanel controlModePanel = new JPanel();
        controlModePanel.setLayout(new GridLayout(2,2));
        controlModePanel.add(m_ControlModeLbl);
        controlModePanel.add(m_ControlModeVal);
        controlModePanel.add(m_TgRepeatLbl);
        controlModePanel.add(m_TgRepeatVal);

        GridBagConstraints c = new GridBagConstraints(0,0,2,1, 0.0, 0.0,   //upper left cell
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10,0,10,0),0,0);
        southPanel.add(portPanel,c);
        c = new GridBagConstraints(2,0,2,1, 0.0, 0.0,   //upper right cell
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10,0,10,0),0,0);
        southPanel.add(controlModePanel,c);

        // Chassis navigation stays disabled unless handleGetCompMode reports an expanded
        // comparator.
        m_prevComp.setEnabled(false);
        c = new GridBagConstraints(0, 1,1,1, 0.0, 0.0,   //bottom row
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5),5,5);
        southPanel.add(m_prevComp, c);

        {
            m_nextComp.setEnabled(false);
            c = new GridBagConstraints(1, 1,1,1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5,5,5,5),5,5);
            southPanel.add(m_nextComp, c);
        }

        //add the button
        c = new GridBagConstraints(2, 1,1,1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5),5,5);
        southPanel.add(m_getLinkDelays, c);

        //add the button
        c = new GridBagConstraints(3, 1,1,1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5),5,5);
        southPanel.add(m_saveLinkDelays, c);

        //add the help button
        c = new GridBagConstraints(0, 2,1,1, 0.0, 0.0,
               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
               new Insets(5,5,5,5),5,5);
        Vector keys = new Vector();
        keys.add( "local_status_screen_help" );
        ServiceWindowHelpButton m_help = new ServiceWindowHelpButton(keys);
        southPanel.add(m_help,c);

        //add the button
        c = new GridBagConstraints(1, 2,1,1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5),5,5);
        southPanel.add(m_localCntrl, c);

        //add the toggle force vote button
        c = new GridBagConstraints(2, 2,1,1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5),5,5);
        southPanel.add(m_toggleFVT, c);

        //add the toggle Vote Disable
        c = new GridBagConstraints(3, 2,1,1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,5,5),5,5);
        southPanel.add(m_toggleVtDisable, c);

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen()" );
    }

    /**
     *   startRealTimeSession()
     *   Starts a real time session on the comparator.
     *   @param g_error          The error of starting the session if any
     */
    public void startRealTimeSession(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter startRealTimeSession()" + "arguments: g_error = " + g_error);

        // The timeout begins only after a successful start. Until then, silence from the
        // comparator is not treated as a lost connection.
        if( g_error == 0 )
        {
            realTimeSessionTimer.start();
        }
        else
        {
            m_errorPopup.display(-589826);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit startRealTimeSession()");
    }

    /**
     *   stopRealTimeSession()
     *   Stops a real time session on the comparator.
     *   @param g_error          The error of stopping the session if any
     */
    public void stopRealTimeSession(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter stopRealTimeSession()" + "arguments: g_error = " + g_error);

        //Stop the timer
        realTimeSessionTimer.stop();

        //display and error it it exists
        if(g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit stopRealTimeSession()");
    }

    /**
     *   realTimeUpdate()
     *   Recieves the realtime data from the backend and updates the screen.
     *   @param o      The real time data being sent to the screen
     */
    public synchronized void realTimeUpdate( Object o )
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter realTimeUpdate()");
        String command = "";
        String alias;

        try
        {
            // The first value is the raw command line. Tokens are split on runs of spaces, so "AL
            // 3   x" gives "AL", "3", "x".
            command = ((String)((RealTimeDataObject) o).getValue(0)).trim();

            String[] parsedCmd=command.split(" +");//+ counts all spaces as one
            if(parsedCmd == null)
                parsedCmd[0] = " ";
            else
            {
                for(int i=0; i<parsedCmd.length; i++)
                {
                   parsedCmd[i] = parsedCmd[i].trim();
                }
            }


            //If repeater state command
            if(parsedCmd[0].indexOf("RS") != -1)
            {
                //reset the real time session timer.
                realTimeSessionTimer.restart();

                //get value
                String value = "";
                if( parsedCmd.length > 1 )
                {
                    //get the value based on the hex value of the object.
                    if( parsedCmd[1].equals("01") )
                    {
                        value = "Disabled";
                    }
                    else if( parsedCmd[1].equals("02") )
                    {
                        value = "Set Up";
                    }
                    else if( parsedCmd[1].equals("03") )
                    {
                        value = "Knockdown";
                    }
                    else if( parsedCmd[1].equals("04") )
                    {
                        value = "Fallback Repeat";
                    }
                    else if( parsedCmd[1].equals("05") )
                    {
                        value = "TG Repeat Disabled";
                    }
                    else
                    {
                        value = "NA";
                    }
                }
                else
                {
                    value = "NA";
                }

                m_TgRepeatVal.setText( value );
            }

            else if(parsedCmd[0].indexOf("TG") != -1)
            {
                //reset the real time session timer.
                realTimeSessionTimer.restart();

                //set to null
                String v = "";
                String inboundTgId = "";
                String outboundTgId = "";

                if(parsedCmd.length > 2)
                {
                    //inboundtg
                    //try and parse the int value
                    v = parsedCmd[1];
                    // The IDs arrive as hex, so "0A" becomes 10. Values of 65536 or more leave the
                    // field blank. A non-hex token throws, and the catch below skips the table
                    // refresh.
                    int tg = Integer.parseInt(v, 16);
                    if( tg < 65536 )
                    {
                        inboundTgId = String.valueOf(tg);
                    }

                    //outboundtg
                    //try and parse the int value
                    v = parsedCmd[2];
                    tg = Integer.parseInt(v,16);
                    if( tg < 65536 )
                    {
                        outboundTgId = String.valueOf(tg);
                    }
                }

                m_InboundTgIdVal.setText(inboundTgId);
                m_OutboundTgIdVal.setText(outboundTgId);
            }

            //if the class is local status
            //this handels the alias changes
            else if(parsedCmd[0].indexOf("AL") != -1)
            {
                //reset the real time session timer.
                realTimeSessionTimer.restart();

                //get the port info object from the port vector
                PortInfo portInfo = null;
                // Port numbers in messages are 1-based across all 80 ports. Port 17 is index 16,
                // which is port 1 on SECONDARY1.
                portInfo = (PortInfo)m_portVector.elementAt( Integer.parseInt(parsedCmd[1]) - 1 );

                if(parsedCmd[2] != null)
                {
                    alias = "";

                    // The alias is rebuilt from every token after the port number. Runs of spaces
                    // inside it collapse to one space.
                    for(int i=2; i< parsedCmd.length; i++)
                    {
                        alias = alias + parsedCmd[i].toString() + " ";
                    }

                    portInfo.setAlias(alias.trim());
                }
                else
                {
                    portInfo.setAlias(" ");
                }

                //reset the object into the array.
                m_portVector.setElementAt(portInfo, Integer.parseInt(parsedCmd[1]) - 1 );
            }

            //if the class is local status
            //this handels the HDLC address changes
            else if(parsedCmd[0].indexOf("HA") != -1)
            {
                //reset the real time session timer.
                realTimeSessionTimer.restart();

                //get the port info object from the port vector
                PortInfo portInfo = null;
                portInfo = (PortInfo)m_portVector.elementAt( Integer.parseInt(parsedCmd[1]) - 1 );

                if(parsedCmd[2] != null)
                {
                    // do not display HDLC address if state is "Disabled", "Failed" or "Voted Disabled"
                    if( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_DISABLED]) ||
                        portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_FAILED]) ||
                        portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_VOTED_DISABLED]))
                    {
                        portInfo.setHdlcAddress(" ");
                        m_portVector.setElementAt(portInfo, Integer.parseInt(parsedCmd[1]) - 1 );
                    }
                    else
                    {
                        portInfo.setHdlcAddress(parsedCmd[2].toString());
                        m_portVector.setElementAt(portInfo, Integer.parseInt(parsedCmd[1]) - 1 );
                    }
                }
            }

            //If force vote command
            else if(parsedCmd[0].indexOf("FV") != -1)
            {
                //reset the real time session timer.
                realTimeSessionTimer.restart();
                // 0 means "Remove All Forced Votes"
                setForceVote( Integer.parseInt(parsedCmd[1]) );
            }

            else if(parsedCmd[0].indexOf("VV") != -1)
            {
                //reset the real time session timer.
                realTimeSessionTimer.restart();
                // 0 means "Remove All Voter Disables"
                setVoteDisable( Integer.parseInt(parsedCmd[1]) );
            }

            //If port states command
            else if(parsedCmd[0].indexOf("S") != -1)
            {
                //reset the real time session timer.
                realTimeSessionTimer.restart();

                // The chassis is the single character after the command letter. "S2" selects
                // chassis 2, ports 16..31.
                String chassis = parsedCmd[0].substring(1,2);
                String states = parsedCmd[1].toString();
                setPortStates(chassis,states);
            }
            else if( parsedCmd[0].indexOf("LCM") != -1 )
            {
                //reset the realtime session timer.
                realTimeSessionTimer.restart();
                //set the value of the local control mode label.
                setLocalControlMode(parsedCmd[1].toString());
            }

            //If link delay command
            else if(parsedCmd[0].indexOf("LD") != -1)
            {
                //reset the realtime session timer.
                realTimeSessionTimer.restart();
                    //get the port info object from the port vector
                    PortInfo portInfo = null;
                    portInfo = (PortInfo)m_portVector.elementAt( Integer.parseInt(parsedCmd[1]) - 1 );

                    if(parsedCmd[2] != null)
                    {
                        portInfo.setLinkDelay(parsedCmd[2].toString());
                        m_portVector.setElementAt(portInfo, Integer.parseInt(parsedCmd[1]) - 1 );

                    }

            }
            else if(parsedCmd[0].indexOf("]-O") != -1)
            {
                // This is another way of detecting a reset of the local status screen.
                // There is a 1.5 minute fall back for detecting communication failure.
                // This is an instant detection if comparator resets.
                if(realTimeSessionTimer.isRunning())
                {
                    // Stop real-time session timer.
                    realTimeSessionTimer.stop();
                    // Display comparator reset message.
                    m_errorPopup.display("Comparator reset occured.");
                    // Close window.
                    m_window.setVisible( false );
                    RssWindowHandler.getInstance().closeCurrentWindow();
                }
            }
            else
            {
                //Audit
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Error: command not recognized "+parsedCmd[0]);
            }

            //table refresh for changes.
            updateTable();
        }
        catch(Exception e)
        {
            //Audit
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "Error: "+e);
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit realTimeUpdate() ");
    }

    //- handleStartSession() - this method is invoked in response to RSS start session.
    public void handleStartSession(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleStartSession " + g_error);
        // Any start-session error closes the whole service window, not just this screen.
        if( g_error != 0 )
        {
            m_errorPopup.display(-589828);
            m_window.setVisible( false );
            RssWindowHandler.getInstance().closeServiceWindow();
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStartSession");
    }

    public void handleGetHardwareVersion ( int g_error, String g_hardwareVers )
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleGetHardwareVersion " +
                    "g_error" + g_error +
                    "g_hardwareVers" + g_hardwareVers);

        //make sure the g_error is zero.
        if( g_error != 0 )
        {
            // These codes leave the window open and skip the platform check.
            if ( g_error == -196414 ||
                 g_error == -196417 ||
                 g_error == -196412 ||
                 g_error == -196475)
            {
                //dont do anything for some special cases
            }
            else
            {
                //otherwise pop-up the error and bail out
                m_errorPopup.display( g_error );
                m_window.setVisible( false );
                RssWindowHandler.getInstance().closeServiceWindow();
            }
        }
        else if( !g_hardwareVers.equals( "OMNITAC" )
            && !g_hardwareVers.equals( "ASTROTAC" ))
        {
            //display platform not correct popup and bail out.
            m_errorPopup.display( -589824 );
            m_window.setVisible( false );
            RssWindowHandler.getInstance().closeServiceWindow();
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleGetHardwareVersion");
    }

    /**
      * This method uses the state value to match the states to the
      * state table.
      */
    private void setPortStates(String chassis, String states)
    {
        int index;
        int end;
        try
        {
            // With 16 ports per chassis, chassis 1 covers 0..15 and chassis 5 covers 64..79. A
            // non-numeric chassis ignores the whole message.
            index = 0 + NUM_OF_PORTS* (Integer.parseInt(chassis) - 1 );
        }
        catch(NumberFormatException nfe)
        {
            return;
        }

        end = NUM_OF_PORTS* (Integer.parseInt(chassis) );
        PortInfo portInfo;
        int count = 0;
        int state = 0;

        // The states string needs one character per port, so at least 16. A shorter string throws
        // part-way through, after the earlier ports are already updated.
        for(int i=index; i<end;i++)
        {
            portInfo = (PortInfo)m_portVector.elementAt( i );

            // Letters A and B stand for the states numbered 10 and 11, which a single decimal
            // digit cannot carry.
            if((states.charAt(count) == 'A') || (states.charAt(count) == 'a'))
            {
                portInfo.setState(m_stateLookUp[STATE_DATA_CONTROL]);
            }
            else if((states.charAt(count) == 'B') || (states.charAt(count) == 'b'))
            {
                // A port that is locally vote-disabled loses its voted and forced flags, and the
                // summary labels are recomputed.
                portInfo.setState(m_stateLookUp[STATE_LOCAL_VOTE_DISABLED]);
                portInfo.setVotedPort( false );
                portInfo.setForceVote( false );
                updateVotedPortandChassis();
            }

            else
            {
                // Digits 1..9 index m_stateLookUp directly. 0 means "No Change" and keeps the
                // previous state. The value must stay within the table's 12 entries.
                state = Character.getNumericValue(states.charAt(count));

                if(state != 0)
                {
                     portInfo.setState(m_stateLookUp[state]);
                }
                // reset voted port and voted disable
                if( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_FAILED]) ||
                    portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_DISABLED]) )
                {
                    portInfo.setVotedPort( false );
                    portInfo.setForceVote( false );
                    portInfo.setHdlcAddress(" ");
                    updateVotedPortandChassis();
                }
                if( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_VOTED_DISABLED]) )
                {
                    // Reset HDLC address for voted disabled state.
                    portInfo.setHdlcAddress(" ");
                }
            }
            //set the portInfo into the vector!
            m_portVector.setElementAt(portInfo, i);
            count++;
        }//end for
    }

    public boolean isExpandedChassis() {
        return m_expandedChassis;
    }

    public boolean isLCMAbort() {
        boolean abort = false;
        try
        {
            Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE, " Enter isLCMAbort ");

            // Caution message if still in local control mode
            if ( m_ControlModeVal.getText().equalsIgnoreCase("ENABLED") )
            {
                m_confirmPopup.showYesNoDialog( "WARNING: You Have Left The Comparator\n" +
                                                "In Local Control Mode.\n" +
                                                "This Disables Remote Control Commands.\n" +
                                                "Do You Want To Turn OFF Local Control Mode?\n" );
                // The user's answer decides whether the caller aborts. If local control mode is
                // not shown as ENABLED, abort stays false.
                abort = m_confirmPopup.getStatus();
            }

            Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isLCMAbort" );
        }
        catch (RuntimeException er)
        {
            m_logger.error(er);
        }
        return ( abort );
    }

    private void setExpandedChassis(boolean m_expandedChassis) {
        this.m_expandedChassis = m_expandedChassis;
    }

    /**
     * Sets the Force Vote Status.  When p_portnum is greater than zero
     * the force vote is set for that port, otherwise all force votes
     * are cleared.
     * @param p_portnum The port number.
     */

    private void setForceVote(int p_portnum)
    {

        PortInfo portInfo = null;
        // Ports that are failed, disabled, voted disabled or locally vote disabled ignore the
        // request, and the flags stay as they were.
        if( p_portnum > 0)
        {
            portInfo = (PortInfo)m_portVector.elementAt( p_portnum - 1);

            if ( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_FAILED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_DISABLED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_VOTED_DISABLED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_LOCAL_VOTE_DISABLED]) )
            {
            }
            else
            {
                // There is only one voted port per comparator, so
                // clear out the voted port flags of ALL ports in
                // all comparators.
                clearPortForceVotes();

                // Display only one voted port field.
                portInfo.setForceVote( true );
                m_portVector.setElementAt( portInfo, p_portnum - 1 );
                updateVotedPortandChassis();
            }
        }
        // Check message and force table to clear the voted port and voted chassis.
        else
        {
            clearPortForceVotes();
            updateVotedPortandChassis();
        }

        //if they are set send the fact to update table
        updateTable();

    }//end setForceVote()

    /**
     * This is driven by the VV message. It marks one port as the voted port, or clears all voted
     * flags when the port is 0 or less.
     */
    private void setVoteDisable(int p_portnum)
    {
        PortInfo portInfo = null;
        if( p_portnum > 0)
        {
            portInfo = (PortInfo)m_portVector.elementAt( p_portnum - 1);

            if ( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_FAILED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_DISABLED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_VOTED_DISABLED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_LOCAL_VOTE_DISABLED]) )
            {
                // do nothing
            }
            else
            {
                // There is only one voted port per comparator, so
                // clear out the voted port flag of all ports.
                clearPortVotes();

                // Display only one voted port field.
                portInfo.setVotedPort( true );
                m_portVector.setElementAt( portInfo, p_portnum - 1 );
                updateVotedPortandChassis();
            }
        }
        else
        {
            clearPortVotes();
            updateVotedPortandChassis();
        }

        //update table
        updateTable();
    }

    /**
     * Removes all port votes for all comparators.
     */
    private int clearPortVotes()
    {
        PortInfo portInfo = null;
        int votedPortNum = -1;
        for(int i=0; i<m_portVector.size(); i++)
        {
            portInfo = (PortInfo)m_portVector.elementAt( i );
            if( portInfo != null )
            {
                if( portInfo.getVotedPort())
                {
                    votedPortNum = i;
                }
                portInfo.setVotedPort( false );
            }
        }

        return(votedPortNum);
    }//end clearPortVotes()

    /**
     * This returns the 0-based index of the first voted port, or -1 if there is none.
     */
    private int getVotedPort()
    {
        PortInfo portInfo = null;
        int votedPortNum = -1;
        for(int i=0; i<m_portVector.size(); i++)
        {
            portInfo = (PortInfo)m_portVector.elementAt( i );
            if( portInfo != null )
            {
                if( portInfo.getVotedPort())
                {
                    votedPortNum = i;
                    break;
                }
            }
        }

        return(votedPortNum);
    }//end getVotedPort()

    /**
     * Removes all port force votes for all comparators.
     */
    private int clearPortForceVotes()
    {
        PortInfo portInfo = null;
        int forcePortNum = -1;
        for(int i=0; i<m_portVector.size(); i++)
        {
            portInfo = (PortInfo)m_portVector.elementAt( i );
            if( portInfo != null )
            {
                if( portInfo.getForceVote())
                {
                    forcePortNum = i;
                }
                portInfo.setForceVote( false );
            }
        }

        return(forcePortNum);
    }//end clearPortForceVotes()

    /**
     * This returns the 0-based index of the first force-voted port, or -1 if there is none.
     */
    private int getForceVotedPort()
    {
        PortInfo portInfo = null;
        int votedPortNum = -1;
        for(int i=0; i<m_portVector.size(); i++)
        {
            portInfo = (PortInfo)m_portVector.elementAt( i );
            if( portInfo != null )
            {
                if( portInfo.getForceVote())
                {
                    votedPortNum = i;
                    break;
                }
            }
        }

        return(votedPortNum);
    }//end getForceVotedPort()

    //Convenience method
    private void updateVotedPortandChassis()
    {
        int votedPort;
        votedPort = getVotedPort();

        if(votedPort != -1)
        {
            m_ChassisVal.setText(getPortChassis(votedPort));
            // A global index is shown as a chassis plus a 1-based port. Index 20 gives SECONDARY1,
            // port 5, because 20/16 = 1 and 20%16 + 1 = 5.
            m_VotedPortVal.setText(String.valueOf((votedPort%NUM_OF_PORTS)+1));
        }
        else
        {
            m_ChassisVal.setText("");
            m_VotedPortVal.setText("");
        }
    }//end updateVotedPortandChassis

    //**********************************************************
    //1 – those ports are numbered 1 – 16
    //2 – 17 – 32   (1 – 16)
    //3 – 33 – 48   (1 – 16)
    //4 – 49 – 64   (1 – 16)
    //5 – 65 – 80   (1 – 16)
    //*****ABOVE EXAMPLE FOR EXPANDED COMPARATOR FOR 4 SECONDARIES*******

    private String getPortChassis(int p_portnum)
    {
         int chassis = 0;

         // Indices 0..79 map to chassis 0..4. Index 80 or more would fall outside m_chassisLookUp.
         chassis = p_portnum/NUM_OF_PORTS;
         return (m_chassisLookUp[chassis]);
    }

    //---- LOCAL CONTROL ----
    /**
     * Sets the Label for the controlmode.(ON/OFF)
     */
    private void setLocalControlMode(String p_controlMode)
    {
        // Only "ON", in any case, enables the mode. Every other value shows DISABLED.
        if(p_controlMode.equalsIgnoreCase("ON"))
        {
           m_ControlModeVal.setText("ENABLED");
           m_controlModeState = true;
        }
        else
        {
           m_ControlModeVal.setText("DISABLED");
           m_controlModeState = false;
        }
    }

    /**
     *   updateTable()
     *   Method performs table updates to display port changes.
     */
    private void updateTable()
    {
        // find out which row is selected.
           int selectedRow = m_statTbl.getSelectedRow();
        int startIndex = 0;
        // If the chassis label matches none of the names below, the primary range 0..15 is shown.
        int endIndex = 16;
        int tableIndex = 0;

        //if it is on the primary the array of ports is 0->15
        if(m_CurrChassisVal.getText().equalsIgnoreCase("PRIMARY"))
        {
            startIndex = 0;
            endIndex = 16;
        }
        else if(m_CurrChassisVal.getText().equalsIgnoreCase("SECONDARY1"))
        {
            startIndex = 16;
            endIndex = 32;
        }
        else if(m_CurrChassisVal.getText().equalsIgnoreCase("SECONDARY2"))
        {
            startIndex = 32;
            endIndex = 48;
        }
        else if(m_CurrChassisVal.getText().equalsIgnoreCase("SECONDARY3"))
        {
            startIndex = 48;
            endIndex = 64;
        }
        else if(m_CurrChassisVal.getText().equalsIgnoreCase("SECONDARY4"))
        {
            startIndex = 64;
            endIndex = 80;
        }

        PortInfo portInfo;
        //update the table againts the STRUCTURE
        for(int index = startIndex; index<endIndex; index++)
        {
            portInfo = (PortInfo)m_portVector.elementAt( index );

            // Column 0 holds the 1-based port within the shown chassis. translatePort converts it
            // back to a global port number.
            m_model.data[tableIndex][0] = String.valueOf(tableIndex + 1);
            m_model.data[tableIndex][1] = portInfo.getAlias();
            m_model.data[tableIndex][2] = portInfo.getState();
            m_model.data[tableIndex][3] = portInfo.getHdlcAddres();
            m_model.data[tableIndex][LINK_DELAY_COL] = portInfo.getLinkDelay();
            m_model.data[tableIndex][5] = new Boolean(portInfo.getVotedPort());
            m_model.data[tableIndex][6] = new Boolean(portInfo.getForceVote());
            tableIndex++;
        }

        //notify the table of the change
        m_model.fireTableDataChanged();
        // The row selected before the refresh is selected again, so the toggle buttons keep acting
        // on the same row.
        m_statTbl.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);

        return;
    }

    public void handleGetCompMode (int g_error, String g_compMode)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleGetCompMode " +
                    "g_error" + g_error +
                    "g_compMode" + g_compMode);

        if(g_error == 0){
            // Only an expanded comparator enables next/previous navigation. Any other mode, or an
            // error, leaves both buttons disabled.
            if(g_compMode.equalsIgnoreCase("EXPANDED")){
                m_expandedChassis = true;
                m_nextComp.setEnabled(true);
                m_prevComp.setEnabled(true);
            }
         }
        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleGetCompMode");
    }

    public void handleGetCompNum (int g_error, String g_compNum)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleGetCompNum " +
                    "g_error" + g_error +
                    "g_compNum" + g_compNum);

        if(g_error == 0)
        {
            // A non-primary unit marks the hardware invalid and closes the window. Callers can
            // check this with isHardwareValid.
            if(g_compNum.equalsIgnoreCase("PRIMARY")){
                m_ChassisVal.setText(g_compNum);}
            else
            {
                // Only the primary comparator is supported; report the error and close.
                OutputModule.getInstance().popup( EXPANDED_ERROR, "", "", "", "", 0);
                m_hardwareValid = false;

                m_window.setVisible( false );
                RssWindowHandler.getInstance().closeServiceWindow();
           }
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleGetCompNum");

    }

    public boolean isHardwareValid() {
        return m_hardwareValid;
    }

    //---- MISC ----
    /**
     * Peforms the actionPerformed method for the buttons.
     */
    public void actionPerformed(ActionEvent e){

        //If real time session timeout.
        if(e.getSource().getClass().isInstance(realTimeSessionTimer))
        {
            //Stop the real time session timer
            synchronized(this)
            {
                // The timer may already have been stopped by a stop request or a reset message. In
                // that case the timeout does nothing.
                if(realTimeSessionTimer.isRunning())
                {
                    realTimeSessionTimer.stop();
                    m_errorPopup.display("Connection with the comparator has been lost.");
                    m_window.setVisible( false );
                    RssWindowHandler.getInstance().closeCurrentWindow();
                }
            }
        }
        else
        {
            // Get the source button
            JButton button = (JButton) e.getSource();

            if ( button == m_localCntrl )
            {
               // The unplaced m_lcm_on and m_lcm_off buttons carry the listeners that send the
               // command. The label changes only when the LCM message comes back.
               if ( m_controlModeState )
                  m_lcm_off.doClick();
               else
                  m_lcm_on.doClick();
            }

            else if ( button == m_prevComp )
            {
                gotoPrevComp();
            }

            else if ( button == m_nextComp )
            {
                gotoNextComp();
            }

            else if ( button == m_toggleVtDisable )
            {
                doVoteDisable();
            }

            else if ( button == m_toggleFVT )
            {
                doForceVote();

            }
            else if ( button == m_saveLinkDelays )
            {
                doSaveDelays();

            }


        }
    }

    // The following port correction routine is needed because, for the expanded
    // comparator, the addressable ports listed at the comparator's 1st chassis
    // view are the same.  So port 1 at secondary 1 chassis is really comparator
    // port 17.
    public Object[] getSelectedPort()
    {
        // find out which row is selected.
        int row = m_statTbl.getSelectedRow();

        // No port selected.
        Object[] port = {null};

        // With nothing selected, the result is a one-element array holding null.
        if ( row != -1 )
        {
            port[0] =
                Integer.toString( translatePort( Integer.parseInt( (String) m_statTbl.getModel().getValueAt( row, 0 ))));
        }

        return ( port );
    }

    private void doSaveDelays()
    {
        /////////////////////////////////////////////////////
        //Check delays for range tolerance(100 msec) before
        //saving the values to the codeplug image.
        /////////////////////////////////////////////////////

        PortInfo portInfo;
        String linkDelay = "";
        int lowPort = 0;
        int hiPort = 0;
        // These start values mean the first entered delay sets both extremes. Delays of 20 ms and
        // 130 ms give a range of 110, which is over 100, so nothing is saved.
        int lowDelay = 999;
        int hiDelay = 0;
        int delay = -1;
        boolean delaysExist = false;

        // The check covers all 80 ports, not just the shown chassis. Ports in the Disabled state
        // and ports with an empty delay are left out.
        for(int index = 0; index < MAX_IO_PORTS; index++)
        {
            portInfo = (PortInfo)m_portVector.elementAt( index );

            //skip ports whose state is "Disabled"
            if( !portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_DISABLED]) )
            {
                linkDelay = portInfo.getLinkDelay();
                delay = -1;

                // A non-empty delay must be a decimal number. Any other text makes the Integer
                // constructor throw here.
                if (linkDelay.trim().length() > 0)
                    delay = (new Integer(linkDelay)).intValue();

                // Only ports with an entered delay are checked.
                if (delay > -1)
                {
                    delaysExist = true;
                    if (delay < lowDelay)
                    {
                        lowDelay = delay;
                        lowPort = index + 1;
                    }

                    if (delay > hiDelay)
                    {
                        hiDelay = delay;
                        hiPort = index + 1;
                    }
                }
            }
        }

        // If any programmed port has a range greater than 100msec
        // display error, and don't save values till resolved.
        if ( (delaysExist == true) && (hiDelay - lowDelay > INPUT_DELAY_RANGE) )
        {
            //display and error it it exists
            m_errorPopup.display(
                 "Warning: The Range Of Digital Input\n" +
                 "Delays For Ports Exceeds 100 msec.\n" +
                 "Lowest-#" + lowPort +
                 ": " + lowDelay + " ms; " +
                 "Highest-#" + hiPort + ": " + hiDelay +  " ms");
        }
        else
        {
            /////////////////////////////////////////////////////
            // Proceed to save delay information to codeplug.
            /////////////////////////////////////////////////////

            for(int index = 0; index < MAX_IO_PORTS; index++)
            {
                portInfo = (PortInfo)m_portVector.elementAt( index );
                linkDelay = portInfo.getLinkDelay();

                //save the link delays into the codeplug
                if( linkDelay.trim().length() > 0)
                {
                    // The codeplug entry index is the 0-based global port index. Port 17 is entry
                    // 16.
                    DataStoreIf.setIndexedCodeplugFieldValue(
                        index,
                        "port_params_info.port_params_entry.digital_input_delay",
                        linkDelay);
                }
            }
            // Only the PC codeplug image changes here. The comparator is updated only when that
            // codeplug is saved to it.
            m_infoPopup.display("Link Delays Have Been Saved To\n" +
                                "The PC Codeplug Image. To Update\n" +
                                "Link Delay Values On Comparator,\n" +
                                "Save The Codeplug To The Comparator.\n");
        }
    }

    private void doVoteDisable()
    {
        // find out which row is selected.
        int row = m_statTbl.getSelectedRow();

        //If a port is selected
        if(row != -1)
        {
            //get the selected port string value
            String selectedPort = null;
            selectedPort=(String)m_statTbl.getModel().getValueAt(row, 0);
            PortInfo portInfo = null;
            // The table row number is converted to a global port before the 0-based lookup.
            portInfo = (PortInfo)m_portVector.elementAt(translatePort(Integer.parseInt(selectedPort)) - 1 );

            if ( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_FAILED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_DISABLED]) )
            {
                m_errorPopup.display("This port cannot receive the command because of its state");
            }
            else
            {
                // The command sent depends on the shown state. A port in Local Vote Disabled gets
                // the "off" helper, and every other port gets "on".
                if ( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_LOCAL_VOTE_DISABLED]) )
                    m_do_vtdisable_off.doClick();
                else
                    m_do_vtdisable_on.doClick();
            }
        }
        else
        {
           m_errorPopup.display("Please select a port to issue the command.");
        }
    }
    // The following port correction routine is needed because, for the expanded
    // comparator, the addressable ports listed at the comparator's 1st chassis
    // view are the same.  So port 1 at secondary 1 chassis is really comparator
    // port 17.
    private int translatePort( int p_portnum )
    {
        // An unrecognised chassis label returns -1, which callers then pass on, minus one, as an
        // index.
        int port = -1;

        if ( m_CurrChassisVal.getText().equalsIgnoreCase(m_chassisLookUp[0]) )
            port = p_portnum;
        else if ( m_CurrChassisVal.getText().equalsIgnoreCase(m_chassisLookUp[1]) )
            port = p_portnum + NUM_OF_PORTS;
        else if ( m_CurrChassisVal.getText().equalsIgnoreCase(m_chassisLookUp[2]) )
            port = p_portnum + ( 2 * NUM_OF_PORTS );
        else if ( m_CurrChassisVal.getText().equalsIgnoreCase(m_chassisLookUp[3]) )
            port = p_portnum + ( 3 * NUM_OF_PORTS );
        else if ( m_CurrChassisVal.getText().equalsIgnoreCase(m_chassisLookUp[4]) )
            port = p_portnum + ( 4 * NUM_OF_PORTS );

        return( port );
    }

    private void doForceVote()
    {
        // find out which row is selected.
        int row = m_statTbl.getSelectedRow();

        //If a port is selected
        if(row != -1)
        {
            //get the selected port string value
            String selectedPort = null;
            selectedPort=(String)m_statTbl.getModel().getValueAt(row, 0);
            PortInfo portInfo = null;
            portInfo = (PortInfo)m_portVector.elementAt(translatePort(Integer.parseInt(selectedPort)) - 1 );

            if ( portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_FAILED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_DISABLED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_VOTED_DISABLED]) ||
                 portInfo.getState().equalsIgnoreCase(m_stateLookUp[STATE_LOCAL_VOTE_DISABLED]) )
            {
                m_errorPopup.display("This port cannot receive the command because of its state");
            }
            else
            {
                // The command sent depends on the port's current force vote flag.
                if( portInfo.getForceVote() )
                    m_do_forceVote_off.doClick();
                else
                    m_do_forceVote_on.doClick();
            }
        }
        else
        {
           m_errorPopup.display("Please select a port to issue the command.");
        }

    }

    /**
    * gotoNextComp() - this method will display status information for the next comparator.
    */
    private void gotoNextComp()
    {
         String currentComp = m_CurrChassisVal.getText();
         int nextCompIndex = 0;
         // This wraps from SECONDARY4 to PRIMARY. An unrecognised label also moves to PRIMARY,
         // because the index stays 0.
         for(int index =0; index<m_chassisLookUp.length; index++)
         {
             if(currentComp.equalsIgnoreCase(m_chassisLookUp[index]))
             {
                 nextCompIndex = (index + 1)%m_chassisLookUp.length;
                 break;
             }
         }

        //reset chassis values
        m_CurrChassisVal.setText(m_chassisLookUp[nextCompIndex]);

        //update display with selected unit.
        updateTable();
    }
    /**
    * gotoPrevComp() - this method will display status information for the Previous comparator.
    */
    private void gotoPrevComp()
    {
         String currentComp = m_CurrChassisVal.getText();
         int prevCompIndex = 0;
         for(int index =m_chassisLookUp.length-1; index>=0; index--)
         {
             if(!currentComp.equalsIgnoreCase(m_chassisLookUp[index]))
                continue;

             else
             {
                 // This wraps from PRIMARY to SECONDARY4. An unrecognised label moves to PRIMARY.
                 if(index==0)
                    prevCompIndex = m_chassisLookUp.length-1;
                 else
                    prevCompIndex = (index - 1)%m_chassisLookUp.length;
                 break;
             }
         }

        //reset chassis values
        m_CurrChassisVal.setText(m_chassisLookUp[prevCompIndex]);

        //update display with selected unit.
        updateTable();
    }

    public void handleLCMOn(int g_error)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleLCMOn " +
                    "g_error" + g_error);

        if(g_error != 0)
        {
            //display and error it it exists
            m_errorPopup.display(g_error);
        }

     //Audit
    Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleLCMOn");

    }//end handleLCMOn()

    public void handleLCMOff(int g_error)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleLCMOff " +
                    "g_error" + g_error);

        if(g_error != 0)
        {
            //display and error it it exists
            m_errorPopup.display(g_error);
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleLCMOff");

    }//end handleLCMOff()

    public void handleGetLinkDelays(int g_error)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleGetLinkDelays " +
                    "g_error" + g_error);

        if(g_error != 0)
        {
            //display and error it it exists
            m_errorPopup.display(g_error);
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleGetLinkDelays");

    }//end handleGetLinkDelays()

    public void handleVoteDisableOff(int g_error)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleVoteDisableOff " +
                    "g_error" + g_error);

        if(g_error != 0)
        {
            //display and error it it exists
            m_errorPopup.display(g_error);
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleVoteDisableOff");

    }//end handleVoteDisableOff()

    public void handleVoteDisableOn(int g_error)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleVoteDisableOn " +
                    "g_error" + g_error);

        if(g_error != 0)
        {
            //display and error it it exists
            m_errorPopup.display(g_error);
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleVoteDisableOn");

    }//end handleVoteDisableOn()

    public void handleForceVoteOff(int g_error)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleForceVoteOff " +
                    "g_error" + g_error);

        if(g_error != 0)
        {
            //display and error it it exists
            m_errorPopup.display(g_error);
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleForceVoteOff");

    }//end handleForceVoteOff()

    public void handleForceVoteOn(int g_error)
    {
        //audit
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,
                    " Enter handleForceVoteOn " +
                    "g_error" + g_error);

        if(g_error != 0)
        {
            //display and error it it exists
            m_errorPopup.display(g_error);
        }

        //Audit
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleForceVoteOn");

    }//end handleForceVoteOn()

    /**
     *   closeScreen()
     *   Called when the local status screen is closed.
     */
    public void closeScreen(int g_error)
    {

        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD, FILE,"Enter closeScreen()");

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit closeScreen()");
    }//end closeScreen()
}
