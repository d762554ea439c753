/*
 * Builds and updates a Swing panel for aligning a station receiver's squelch. It shows step
 * buttons around a percentage bar, the receiver mode, the current receiver and channel, and both
 * receive frequencies, plus buttons for receiver selection, squelch mode and saving. The class
 * attaches no listeners to its own buttons. Outside code supplies the commands: it reads arguments
 * from the getXxx methods and reports each result back through the update and handle methods,
 * which receive an error code where 0 means success. Channel lookups read the codeplug through
 * DataHandler, and the conventional-system check reads the data store through DataStoreIf.
 * buildScreen must run first, because it stores the dialog that the failure paths hide and it
 * refreshes the conventional flag.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Swing panel that is both the squelch screen and the receiver of command results. It uses the
 * RssConstants audit codes by their qualified names and carries the other implemented interfaces
 * only as types.
 */
public class QuantarSquelchAdjust extends JPanel
                                   implements RssConstants,
                                   RssErrorCodes,
                                   AsciiCmdsRulesTable,
                                   DeviceErrorCodes
{
    /**
     * Upper end of the raw squelch range, used to turn a raw value into a percentage. It is also
     * the top of the 0 - 127 range quoted in the progress bar tooltip.
     */
    private final int SQUELCH_MAX_VALUE = 127;
    /**
     * Source tag passed as the second argument of each Audit call in this class.
     */
    private static final String FILE = "QuantarSquelchAdjust.java";
    private final String UNABLE_TO_RETREIVE_CP_SQUELCH="Unable to retreive the codeplug data for Squelch Adjust";
    /**
     * Icon resource paths for the six step buttons. The leading slash makes Class.getResource
     * resolve them from the classpath root, not from this class's package.
     */
    private static final String MIN_IMAGE_URL = "/images/min.png";
    private static final String DOWN_TEN_IMAGE_URL = "/images/down_ten.png";
    private static final String DOWN_ONE_IMAGE_URL = "/images/down_one.png";
    private static final String UP_ONE_IMAGE_URL = "/images/up_one.png";
    private static final String UP_TEN_IMAGE_URL = "/images/up_ten.png";
    private static final String MAX_IMAGE_URL = "/images/max.png";
    /**
     * Used only to report a missing icon resource in buildScreen, where a text label is used
     * instead.
     */
    private static Logger m_logger =
        Logger.getLogger(QuantarSquelchAdjust.class.getName());

    /**
     * The buttons are public and get no action listeners here, so the code that sends the squelch
     * commands has to attach its own. Their layout positions are fixed in buildScreen.
     */
    public JButton m_squelchFullOpenBtn = new JButton();
    public JButton m_decrement10Btn = new JButton();
    public JButton m_decrementOneBtn = new JButton();
    public JButton m_incrementOneBtn = new JButton();
    public JButton m_increment10Btn = new JButton();
    public JButton m_fullTightBtn = new JButton();
    /**
     * Display-only frequency fields in MHz. buildScreen disables them, and only updateRx1Freq and
     * updateRx2Freq write their text after that.
     */
    public JTextField m_receiverFreq1Tfld   = new JTextField();
    public JTextField m_receiveFreq2Tfld = new JTextField();
    public JButton m_selectRx1Btn = new JButton();
    public JButton m_selectRx2Btn = new JButton();
    public JButton m_selectNormalSqlBtn = new JButton();
    public JButton m_selectCSQSQLBtn = new JButton();
    public JButton m_saveBtn = new JButton();


    /**
     * Goes true after a successful open, tight, up-one or down step, and false after a successful
     * save or a call to setAlignmentFlagFalse. It therefore marks an adjustment made since the
     * last save.
     */
    public boolean m_alignmentFlag = false;
    /**
     * Cached result of the last isConventional call, read by isRx1FoundForConv. It stays false
     * until isConventional has run.
     */
    private boolean m_station_is_conventional = false;
    //to determine if the squch value can now be set
    private boolean m_squelch_cmd_ret_ok = false;
    /**
     * One-based channel indexes found by Rx1ChanFound and Rx2ChanFound. Each stays 0 until its
     * scan finds a channel, and getRx1Chan and getRx2Chan return them as command arguments.
     */
    private int m_current_rx1_channel;
    private int m_current_rx2_channel;
    /**
     * Channel number from the last successful updateRxChan report.
     */
    private int m_current_channel;
    //the status label used
    private JLabel m_statusLbl = new JLabel();
    private JLabel m_receiverChannelLbl = new JLabel();
    /**
     * Left at JProgressBar's default 0 to 100 range, so it holds a percentage, not the raw 0 to
     * 127 squelch value.
     */
    private JProgressBar m_squelshValueProgressBar = new JProgressBar();
    /**
     * Popup helpers shared by every result handler. Error codes and fixed messages both go through
     * m_errorPopup.
     */
    private InfoPopup m_infoPopup = new InfoPopup();
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private JLabel m_receiverModeLbl = new JLabel();
    public JLabel m_receiverModeValLbl;
    /**
     * Dialog that hosts this panel, set by buildScreen. updateSquelchValue, checkCurChannel and
     * updateRxChan hide it on failure, so they need buildScreen to have run.
     */
    private JDialog m_window;
    /**
     * Receive frequency found by the most recent successful Rx1ChanFound or Rx2ChanFound,
     * whichever ran last. getRx1Chan and getRx2Chan test it against zero to choose their label
     * text.
     */
    private long m_receiverValue;
    //to determine whether channels are present
    private boolean m_channelFound = true;
    private boolean m_channel2Found = true;


    /** Creates a new instance of QuantarSquelchAdjust */
    public QuantarSquelchAdjust()
    {
        // The constructor only records entry and exit audits. The widgets are built by field
        // initializers, and layout is left to buildScreen.
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter constructor method");
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit constructor method");
    }

    /**
     * Lays out the whole screen once and keeps the dialog reference. It also calls isConventional,
     * which reads the data store and refreshes m_station_is_conventional before any
     * isRx1FoundForConv call.
     */
    public void buildScreen(JDialog g_window,
                            RssStatusBarListener g_statusBarListener)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter buildScreen method"+
                    "g_window"+g_window+
                    "g_statusBarListener"+g_statusBarListener);
        // Stored before anything else so the failure handlers can hide the dialog later.
        this.m_window = g_window;

        // The outer BorderLayout holds the main GridBag panel at CENTER and the help button row at
        // SOUTH.
        setLayout(new BorderLayout());
        //static labels only
        JLabel rx1FreqLabel = new JLabel();
        JLabel rx1MhzLabel = new JLabel();
        JLabel rx2FreqLabel = new JLabel();
        JLabel rx2MhzLabel = new JLabel();

        // Nesting: mainPanel stacks the rows, squelchButtonPanel holds the step buttons and the
        // bar, freqPanel holds the two frequency rows, and selectionPanel holds rxSelectPanel,
        // sqlModePanel, the Save button and the status line.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        JPanel selectionPanel = new JPanel();
        GridBagLayout selectionLayout = new GridBagLayout();
        selectionPanel.setBorder(BorderFactory.createEtchedBorder());
        selectionPanel.setLayout(selectionLayout);
        JPanel rxSelectPanel = new JPanel();
        GridBagLayout gridLayout = new GridBagLayout();
        rxSelectPanel.setLayout(gridLayout);
        JPanel sqlModePanel = new JPanel();
        sqlModePanel.setLayout(new GridBagLayout());
        JPanel squelchButtonPanel = new JPanel();
        squelchButtonPanel.setLayout(new GridBagLayout());
        JPanel freqPanel = new JPanel();
        GridBagLayout gridLayout2 = new GridBagLayout();
        freqPanel.setLayout(gridLayout);

        //SQUELCH FULL OPEN BUTTON
        m_squelchFullOpenBtn.setToolTipText("Click to set squelch fully open");
        // Preferred, minimum and maximum sizes are all set to 25x25, so GridBagLayout keeps each
        // step button square whether or not its icon loaded.
        m_squelchFullOpenBtn.setPreferredSize(new Dimension(25, 25));
        m_squelchFullOpenBtn.setMinimumSize(new Dimension(25, 25));
        m_squelchFullOpenBtn.setMaximumSize(new Dimension(25, 25));

        // getResource returns null when the image is not on the classpath. That case logs an error
        // and falls back to a short text label, so the button stays usable.
        URL imageURL =
                QuantarSquelchAdjust.class.getResource(MIN_IMAGE_URL);
        if (imageURL != null)
        {
            ImageIcon sqOpenIcon = new ImageIcon(imageURL);
            m_squelchFullOpenBtn.setIcon(sqOpenIcon);
        }
        else
        {
            m_logger.error("Unable to find the icon [" + MIN_IMAGE_URL +
                           "]. Text used instead.");
            // Text fallbacks mirror the icon layout, with "|<" for fully open through ">>" for the
            // tight end.
            m_squelchFullOpenBtn.setText("|<");
        }

        //SQUELCH DOWN TEN BUTTON
        m_decrement10Btn.setToolTipText("Click to open squelch by 10 units");
        m_decrement10Btn.setPreferredSize(new Dimension(25, 25));
        m_decrement10Btn.setMinimumSize(new Dimension(25, 25));
        m_decrement10Btn.setMaximumSize(new Dimension(25, 25));

        imageURL = QuantarSquelchAdjust.class.getResource(DOWN_TEN_IMAGE_URL);
        if (imageURL != null)
        {
            ImageIcon sqDnTenIcon = new ImageIcon(imageURL);
            m_decrement10Btn.setIcon(sqDnTenIcon);
        }
        else
        {
            m_logger.error("Unable to find the icon [" + DOWN_TEN_IMAGE_URL +
                           "]. Text used instead.");
            m_decrement10Btn.setText("<<");
        }
        //SQUELCH DOWN ONE BUTTON
        m_decrementOneBtn.setToolTipText("Click to open squelch by 1 unit");
        m_decrementOneBtn.setPreferredSize(new Dimension(25, 25));
        m_decrementOneBtn.setMinimumSize(new Dimension(25, 25));
        m_decrementOneBtn.setMaximumSize(new Dimension(25, 25));

        imageURL =  QuantarSquelchAdjust.class.getResource(DOWN_ONE_IMAGE_URL);
        if (imageURL != null)
        {
            ImageIcon sqDnOneIcon = new ImageIcon(imageURL);
            m_decrementOneBtn.setIcon(sqDnOneIcon);
        }
        else
        {
            m_logger.error("Unable to find the icon [" + DOWN_ONE_IMAGE_URL +
                           "]. Text used instead.");
            m_decrementOneBtn.setText("<");
        }
        //SQUELCH UP ONE BUTTON
        m_incrementOneBtn.setToolTipText("Click to tighten squelch by 1 unit");
        m_incrementOneBtn.setPreferredSize(new Dimension(25, 25));
        m_incrementOneBtn.setMinimumSize(new Dimension(25, 25));
        m_incrementOneBtn.setMaximumSize(new Dimension(25, 25));

        imageURL =  QuantarSquelchAdjust.class.getResource(UP_ONE_IMAGE_URL);
        if (imageURL != null)
        {
            ImageIcon sqUpOneIcon = new ImageIcon(imageURL);
            m_incrementOneBtn.setIcon(sqUpOneIcon);
        }
        else
        {
            m_logger.error("Unable to find the icon [" + UP_ONE_IMAGE_URL +
                           "]. Text used instead.");
            m_incrementOneBtn.setText(">");
        }
        //SQUELCH UP TEN BUTTON
        m_increment10Btn.setToolTipText(
            "Click to tighten squelch by 10 units");
        m_increment10Btn.setPreferredSize(new Dimension(25, 25));
        m_increment10Btn.setMinimumSize(new Dimension(25, 25));
        m_increment10Btn.setMaximumSize(new Dimension(25, 25));

        imageURL =  QuantarSquelchAdjust.class.getResource(UP_TEN_IMAGE_URL);
        if (imageURL != null)
        {
            ImageIcon sqUpTenIcon = new ImageIcon(imageURL);
            m_increment10Btn.setIcon(sqUpTenIcon);
        }
        else
        {
            m_logger.error("Unable to find the icon [" + UP_TEN_IMAGE_URL +
                           "]. Text used instead.");
            m_increment10Btn.setText(">>");
        }
        //SQUELCH FULL TIGHT BUTTON
        m_fullTightBtn.setToolTipText("Click to set squelch fully tight");
        m_fullTightBtn.setPreferredSize(new Dimension(25, 25));
        m_fullTightBtn.setMinimumSize(new Dimension(25, 25));
        m_fullTightBtn.setMaximumSize(new Dimension(25, 25));

        imageURL =  QuantarSquelchAdjust.class.getResource(MAX_IMAGE_URL);
        if (imageURL != null)
        {
            ImageIcon sqMaxIcon = new ImageIcon(imageURL);
            m_fullTightBtn.setIcon(sqMaxIcon);
        }
        else
        {
            m_logger.error("Unable to find the icon [" + MAX_IMAGE_URL +
                           "]. Text used instead.");
            m_fullTightBtn.setText(">>");
        }

        //RECEIVER CURRENT MODE LABEL
        m_receiverModeLbl.setToolTipText("Current Mode of the Receiver");
        // Base text that updateSQLMode, handleSQLNormal and handleSQLCSQ add the current mode to,
        // or restore on failure.
        m_receiverModeLbl.setText("Receiver Mode in:");
        //RECEIVER CURRENT CHANNEL
        m_receiverChannelLbl.setToolTipText("Current Receiver and Channel");
        // Placeholder until getRx1Chan, getRx2Chan or updateRxChan writes the real receiver and
        // channel.
        m_receiverChannelLbl.setText("On receiver 1 channel 1");
        //SQUELCH VALUE PROGRESS BAR
        m_squelshValueProgressBar.setToolTipText(
            "Displays current squelch value of range (0 - 127) in percentage format.");
        //FREQUENCY LABEL AND TEXT FIELD
        rx1FreqLabel.setToolTipText("Frequency for Receiver 1");
        rx1FreqLabel.setText("Receive Frequency 1:");
        m_receiverFreq1Tfld.setPreferredSize(new Dimension(60, 20));
        m_receiverFreq1Tfld.setMinimumSize(new Dimension(60, 20));
        m_receiverFreq1Tfld.setToolTipText("Frequency for Receiver 1");
        // Disabled so the user cannot type a frequency. The value only comes from the codeplug
        // through the update methods.
        m_receiverFreq1Tfld.setEnabled(false);
        rx1MhzLabel.setText("MHz");
        rx2MhzLabel.setText("MHz");
        m_receiveFreq2Tfld.setPreferredSize(new Dimension(60, 20));
        m_receiveFreq2Tfld.setMinimumSize(new Dimension(60, 20));
        m_receiveFreq2Tfld.setToolTipText("Frequency for Receiver 2");
        m_receiveFreq2Tfld.setEnabled(false);
        rx2FreqLabel.setText("Receive Frequency 2:");
        rx2FreqLabel.setToolTipText("Frequency for Receiver 2");
        //SAVE BUTTON
        m_saveBtn.setToolTipText("Click to save squelch value to station");
        m_saveBtn.setText("Save");
        //SELECT RECEIVE 1 BUTTON
        m_selectRx1Btn.setToolTipText(
            "Click to set current channel to a channel with an active Receiver 1");
        m_selectRx1Btn.setText("Select Receiver 1");
        //SELECT RECEIVE 2 BUTTON
        m_selectRx2Btn.setToolTipText(
            "Click to set current channel to a channel with an active Receiver 2");
        m_selectRx2Btn.setText("Select Receiver 2");
        //SELECT NORMAL SQL BUTTON
        m_selectNormalSqlBtn.setToolTipText(
            "Click to set receiver mode to Normal SQL");
        m_selectNormalSqlBtn.setText("Select Normal SQL");
        //SELECT CSQ SQL BUTTON
        m_selectCSQSQLBtn.setToolTipText(
            "Click to set receiver mode to Carrier Squelch");
        m_selectCSQSQLBtn.setText("Select Carrier Squelch");
        // A single space instead of an empty string keeps the label's height in the layout while
        // no status is shown.
        m_statusLbl.setText(" ");
        m_statusLbl.setHorizontalAlignment(SwingConstants.CENTER);

        // isConventional queries the data store here and caches the answer. On a non-conventional
        // station both receiver-select buttons are disabled and the second frequency field shows
        // "Not Applicable", though a later updateRx2Freq call writes over that text.
        if (isConventional() == false)
        {
            m_selectRx1Btn.setEnabled(false);
            m_selectRx2Btn.setEnabled(false);
            m_receiveFreq2Tfld.setText("Not Applicable");
        }

//main panel
        mainPanel.add(m_receiverModeLbl,
                      new GridBagConstraints(0, 0,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.NORTH,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 0, 0, 0),
                                             0, 20));

        // Step buttons sit in columns 0 to 2 and 5 to 7 around the bar in columns 3 and 4, giving
        // the order open, -10, -1, bar, +1, +10, tight.
        squelchButtonPanel.add(m_squelchFullOpenBtn,
                      new GridBagConstraints(0, 0,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 5, 0, 5),
                                             5, 0));
        squelchButtonPanel.add(m_decrement10Btn,
                      new GridBagConstraints(1, 0,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 5, 0, 5),
                                             5, 0));
        squelchButtonPanel.add(m_decrementOneBtn,
                      new GridBagConstraints(2, 0,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 5, 0, 5),
                                             5, 0));
        // The bar spans two columns and fills BOTH, so it takes whatever width the row has beyond
        // the fixed 25-pixel buttons.
        squelchButtonPanel.add(m_squelshValueProgressBar,
                      new GridBagConstraints(3, 0,
                                             2, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 5, 0, 5),
                                             5, 0));
        squelchButtonPanel.add(m_incrementOneBtn,
                      new GridBagConstraints(5, 0, //5,0
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 5, 0, 5),
                                             5, 0));
        squelchButtonPanel.add(m_increment10Btn,
                      new GridBagConstraints(6, 0, //6,0
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 5, 0, 5),
                                             5, 0));
        squelchButtonPanel.add(m_fullTightBtn,
                      new GridBagConstraints(7, 0, //7,0
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 5, 0, 5),
                                             5, 0));
        mainPanel.add(squelchButtonPanel,
                      new GridBagConstraints(0, 1,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 0, 0, 0),
                                             0, 20));

        mainPanel.add(m_receiverChannelLbl,
                      new GridBagConstraints(0, 2,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new java.awt.
                                             Insets(0, 0, 0, 0),
                                             0, 20));
        freqPanel.add(rx1FreqLabel,
                      new GridBagConstraints(0, 0,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 0, 0, 0),
                                             5, 5));


        // A weightx of 0.5 lets the frequency fields take the extra horizontal space. The labels
        // have weight 0, and the field spans columns 1 to 5 between its label and the MHz suffix.
        freqPanel.add(m_receiverFreq1Tfld,
                      new GridBagConstraints(1, 0,
                                             5, 1,
                                             0.5d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new java.awt.Insets(0, 0, 0, 0),
                                             5, 5));
        freqPanel.add(rx1MhzLabel,
                      new GridBagConstraints(6, 0,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.EAST,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 5, 0, 0),
                                             5, 5));

        freqPanel.add(rx2FreqLabel,
                      new GridBagConstraints(0, 1,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 0, 0, 0),
                                             5, 5));
        // The top inset of 5 separates the second frequency row from the first.
        freqPanel.add(m_receiveFreq2Tfld,
                      new GridBagConstraints(1, 1,
                                             5, 1,
                                             0.5d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(5, 0, 0, 0),
                                             5, 5));
        freqPanel.add(rx2MhzLabel,
                      new GridBagConstraints(6, 1,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.EAST,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 5, 0, 0),
                                             5, 5));

        mainPanel.add(freqPanel,
                      new GridBagConstraints(0, 3,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 0, 0, 0),
                                             0, 20));
        mainPanel.add(selectionPanel,
                      new GridBagConstraints(0, 4,
                                             1, 1,
                                             0.0d, 0.0d,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new java.awt.
                                             Insets(0, 0, 0, 0),
                                             0, 20));

        // The two squelch-mode buttons stack in one column inside sqlModePanel, just as the
        // receiver buttons do inside rxSelectPanel.
        sqlModePanel.add(m_selectNormalSqlBtn,
                         new GridBagConstraints(0, 0, //group0,0
                                                1, 1,
                                                0.0d, 0.0d,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new java.awt.
                                                Insets(0, 0, 0, 0),
                                                5, 5));
        sqlModePanel.add(m_selectCSQSQLBtn,
                         new GridBagConstraints(0, 1, //group0,1
                                                1, 1,
                                                0.0d, 0.0d,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new java.awt.
                                                Insets(0, 0, 0, 0),
                                                5, 5));

        rxSelectPanel.add(m_selectRx1Btn,
                          new GridBagConstraints(0, 0, //group 0,0
                                                 1, 1,
                                                 0.0d, 0.0d,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new java.awt.
                                                 Insets(0, 0, 0, 0),
                                                 5, 5));
        rxSelectPanel.add(m_selectRx2Btn,
                          new GridBagConstraints(0, 1, //group 0,1
                                                 1, 1,
                                                 0.0d, 0.0d,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE,
                                                 new java.awt.
                                                 Insets(0, 0, 0, 0),
                                                 5, 5));


        // selectionPanel row 0 holds receiver selection (west), mode selection (centre) and Save
        // (east).
        selectionPanel.add(rxSelectPanel,
                           new GridBagConstraints(0, 0, //0,0
                                                  1, 1,
                                                  0.0d, 0.0d,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.BOTH,
                                                  new java.awt.
                                                  Insets(0, 0, 0, 0),
                                                  5, 5));
        selectionPanel.add(sqlModePanel,
                           new GridBagConstraints(1, 0, //1,0
                                                  1, 1,
                                                  0.0d, 0.0d,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new java.awt.
                                                  Insets(0, 0, 0, 0),
                                                  5, 5));
        selectionPanel.add(m_saveBtn,
                           new GridBagConstraints(2, 0, //2,0
                                                  1, 1,
                                                  0.0d, 0.0d,
                                                  GridBagConstraints.EAST,
                                                  GridBagConstraints.NONE,
                                                  new java.awt.
                                                  Insets(0, 0, 0, 0),
                                                  5, 5));
        // The status line goes in row 2 and spans all three columns. Row 1 is empty, and
        // GridBagLayout gives it no height.
        selectionPanel.add(m_statusLbl,
                           new GridBagConstraints(0, 2,
                                                  3, 1,
                                                  0.0d, 0.0d,
                                                  GridBagConstraints.SOUTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new java.awt.
                                                  Insets(0, 0, 0, 0),
                                                  5, 5));
        this.add(mainPanel, BorderLayout.CENTER);



        // Topic list handed to the help button. The single ID selects the squelch dialog's help
        // page.
        Vector helpTopicIDs = new Vector();
        helpTopicIDs.add("do_sque"); //Squelch Dialog help
        ServiceWindowHelpButton helpButton =
            new ServiceWindowHelpButton(helpTopicIDs);
        //add the help button to the dialog
        JPanel helpBtnPnl = new JPanel(new BorderLayout());
        helpBtnPnl.add(helpButton, BorderLayout.WEST);
        this.add(helpBtnPnl, BorderLayout.SOUTH);

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit buildScreen");
    }

    /**
     * Shows the mode reported by the station. On success the mode text is placed between "Receiver
     * Mode in: " and " SQL", for example "Normal" gives "Receiver Mode in: Normal SQL".
     */
    public void updateSQLMode(int g_error, String g_sqlMode)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    " Enter updateSQLMode() "+
                    "g_error"+g_error+
                    "g_sqlMode"+g_sqlMode);

        if (g_error == 0)
        {
            m_receiverModeLbl.setText("Receiver Mode in: " + g_sqlMode +" SQL");

        }
        else
        {
            //these codes only clear the mode, without an error popup
            if(g_error == -196414 || g_error == -196417 || g_error == -196412)
            {
                m_receiverModeLbl.setText("Receiver Mode in:");
            }
            else
            {
                // Any nonzero code outside the three listed above is shown to the user before the
                // label is reset to its base text.
                m_errorPopup.display(g_error);
                m_receiverModeLbl.setText("Receiver Mode in:");
            }
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit updateSQLMode()");
    }

    /**
     * Result of a squelch read. Success redraws the bar, while any error shows a popup and then
     * hides the whole dialog through m_window.
     */
    public void updateSquelchValue(int g_error, Integer g_squelchValue)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    " Enter updateSquelchValue() "+
                    "g_error"+g_error+
                    "g_squelchValue"+g_squelchValue);
        if (g_error == 0)
        {
            setSquelchValue(g_squelchValue);
        }
        else
        {
            m_errorPopup.display(g_error);
            m_window.setVisible(false);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit updateSquelchValue()");
    }

    /**
     * Returns the command argument for selecting receiver 1 as a one-element array holding the
     * channel number as a string, for example channel 3 gives {"3"}. It also sets the status text
     * that handleSelectRx1 clears. The channel is 0 unless Rx1ChanFound has found one.
     */
    public Object[] getRx1Chan()
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter getRx1Chan");
        m_statusLbl.setText("Changing Channels, please wait...");
        java.lang.Object[] toReturn =
        { null };
        Integer intValue;
        String stringValue;
        // Round-trips the int through a string and an Integer just to get its decimal text, the
        // same text String.valueOf would give.
        intValue = new Integer("" + m_current_rx1_channel);
        stringValue = intValue.toString();
        toReturn[0] = new String(stringValue);
        // m_receiverValue is nonzero whenever either scan has found a channel. It is left at 0
        // when no scan has succeeded.
        if (m_receiverValue != 0)
        {
            m_receiverChannelLbl.setText("On Receiver 1, Channel " +
                toReturn[0]);
        }
        else
        {
            m_receiverChannelLbl.setText("On Receiver 2, Channel " +
                toReturn[0]);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit getRx1Chan"+toReturn[0]);
        return (toReturn);
    }



    /**
     * Counterpart of getRx1Chan for receiver 2, returning m_current_rx2_channel (set by
     * Rx2ChanFound) as the single string argument.
     */
    public Object[] getRx2Chan()
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter getRx2Chan");
        m_statusLbl.setText("Changing Channels, please wait...");
        java.lang.Object[] toReturn =
        { null };
        Integer intValue;
        String stringValue;
        intValue = new Integer("" + m_current_rx2_channel);
        stringValue = intValue.toString();
        toReturn[0] = new String(stringValue);



        if (m_receiverValue != 0)
        {
            m_receiverChannelLbl.setText("On Receiver 2, Channel " +
                toReturn[0]);
        }
        else
        {
            m_receiverChannelLbl.setText("On Receiver 2, Channel " +
                toReturn[0]);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit getRx2Chan"+toReturn[0]);
        return (toReturn);
    }

    /**
     * Fixed step argument {"10"} for the ten-unit squelch commands. It does not depend on the
     * panel's state.
     */
    public Object[] getSquelchTenVal()
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter getSquelchTenVal");
        java.lang.Object[] toReturn =
        { null };
        toReturn[0] = "" + 10;
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit getSquelchTenVal"+toReturn[0]);
        return (toReturn);
    }

    /**
     * Fixed step argument {"1"} for the one-unit squelch commands.
     */
    public Object[] getSquelchOneVal()
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter getSquelchOneVal");
        java.lang.Object[] toReturn =
        { null };
        toReturn[0] = "" + 1;
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit getSquelchOneVal"+toReturn[0]);
        return (toReturn);
    }

    /**
     * Converts a raw squelch value to a percentage with integer arithmetic, truncating. For
     * example, 64 gives 6400 / 127 = 50, 127 gives 100 and 0 gives 0. JProgressBar's model clamps
     * the result to 0 to 100.
     */
    private void setSquelchValue(Integer gsquelchValue)
    {
        //the progress bar percentage.
        m_squelshValueProgressBar.setStringPainted(true);
        m_squelshValueProgressBar.setForeground(Color.BLUE);
        int percentValue = gsquelchValue.intValue() *100 / SQUELCH_MAX_VALUE;
        m_squelshValueProgressBar.setValue(percentValue);
    }

    /**
     * Shows receiver 1's frequency, which arrives in Hz, as MHz. For example, 851012500.0 / 1E06
     * gives 851.0125, displayed with Double.toString.
     */
    public void updateRx1Freq(int g_error, Double g_rx1FreqValue)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    " Enter updateRx1Freq() "+
                    "g_error"+g_error+
                    "g_rx1FreqValue"+g_rx1FreqValue);
        //MHz
        if (g_error == 0)
        {
            Double freqInMhz = new Double(g_rx1FreqValue.doubleValue() /
                                          1E06);
            m_receiverFreq1Tfld.setText(freqInMhz.toString());
        }
        else
        {
            // These three codes show a zero frequency without a popup. Any other error shows a
            // popup and leaves the field text as it was.
            if(g_error == -196414 || g_error == -196417 || g_error == -196412)
            {
               m_receiverFreq1Tfld.setText("0.000000");
            }
            else
            {
                m_errorPopup.display(g_error);
            }

        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit updateRx1Freq()");
    }

    /**
     * Same conversion and error handling as updateRx1Freq, but for the second frequency field.
     */
    public void updateRx2Freq(int g_error, Double g_rx2FreqValue)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    " Enter updateRx2Freq() "+
                    "g_error"+g_error+
                    "g_rx2FreqValue"+g_rx2FreqValue);
        if (g_error == 0)
        {
            Double freqInMhz = new Double(g_rx2FreqValue.doubleValue() /
                                          1E06);
            m_receiveFreq2Tfld.setText(freqInMhz.toString());
        }
        else
        {
            if(g_error == -196414 || g_error == -196417 || g_error == -196412)
            {
               m_receiveFreq2Tfld.setText("0.000000");
            }
            else
            {
                m_errorPopup.display(g_error);
            }

        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit updateRx2Freq()");

    }

    /*
     * Method that returns a boolean value indicating whether any channels
     * are programmed to use this receiver.  Also displays a pop-up window
     * if no channels are found.
     * @param none
     * @return boolean
     */
    public boolean Rx1ChanFound()
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter Rx1ChanFound");
        // Scans the main channel table for the first channel with a nonzero receive frequency. It
        // records that channel and its frequency for getRx1Chan.
        boolean channelFound = false;
        int i = 0;
        long value = 0L;

        // A failed read returns -1, which is audited. The count test below then skips the scan, so
        // a failed read ends the same way as an empty table.
        int numOfChannels =
            getCPFieldIntValue("channel_info.channel_data_array." +
                               "numOfEntries");
        if (numOfChannels == -1)
        {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "Rx1ChanFound(): Could not get codeplug field " +
                        "value");
        }

        if (numOfChannels > 0)
        {
            // Codeplug channel indexes are one-based. For example, with 3 entries whose rx_freq
            // values are 0, 0 and 851012500, the loop stops at i = 3 and records channel 3.
            for (i = 1; i <= numOfChannels; i++)
            {
                // The helper returns an int, which is widened to long. -1 is its failure marker,
                // so it is audited and skipped like a zero frequency.
                value = new Integer(getCPFieldIntValue(
                    "channel_info.channel_data_array.rx_freq",
                    i)).longValue();
                if (value == -1)
                {
                    Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                                FILE,
                                "Rx1ChanFound(): Could not get codeplug " +
                                "field value");
                }
                if (value != 0 && value != -1)
                {
                    // m_receiverValue is shared with Rx2ChanFound. Whichever scan finds a channel
                    // last decides it.
                    m_receiverValue = value;
                    channelFound = true;
                    m_current_rx1_channel = i;
                    break;
                }
            }
        }

        // Only a failed scan changes m_channelFound. A successful scan leaves it as it was, and it
        // starts true.
        if (channelFound == false)
        {
            m_errorPopup.display(
                "No channels are programmed to use this receiver.");
            m_channelFound = channelFound;
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit Rx1ChanFound"+channelFound);
        return channelFound;
    } //End method Rx1ChanFound()

    /*
     * Method that returns a boolean value indicating whether any channels
     * are programmed to use this receiver.  Also displays a pop-up window
     * if no channels are found.
     * @param none
     * @return boolean
     */
    public boolean Rx2ChanFound()
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter Rx2ChanFound");
        boolean channelFound = false;
        int i = 0;
        long value = 0L;

        // Receiver 2 channels come from the extra channel info table, not the main channel array,
        // and are scanned the same way with one-based indexes.
        int numOfChannels =
            getCPFieldIntValue(
                "extra_channel_info.extra_channel_info_table." +
                "numOfEntries");

        if (numOfChannels == -1)
        {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "Rx2ChanFound(): Could not get codeplug field " +
                        "value");
        }

        if (numOfChannels > 0)
        {
            for (i = 1; i <= numOfChannels; i++)
            {
                // Reads rx2_freq for entry i and treats 0 and -1 alike as "no receiver 2 on this
                // channel".
                value = new Integer(getCPFieldIntValue(
                    "extra_channel_info.extra_channel_info_table." +
                    "extra_channel_data." +
                    "rx2_freq", i)).longValue();
                if (value == -1)
                {
                    Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                                FILE,
                                "Rx2ChanFound(): Could not get codeplug " +
                                "field value");
                }
                if (value != 0 && value != -1)
                {
                    // Records the frequency and index of the first channel with receiver 2 and
                    // stops the scan.
                    m_receiverValue = value;
                    channelFound = true;
                    m_current_rx2_channel = i;
                    break;
                }
            }
        }

        // Shows the same message as Rx1ChanFound, and clears only the receiver 2 flag.
        if (channelFound == false)
        {
            m_errorPopup.display(
                "No channels are programmed to use this receiver.");
            m_channel2Found = channelFound;
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit Rx2ChanFound"+channelFound);
        return channelFound;
    } //End method Rx2ChanFound()


    /*
     * Returns true when the station is conventional and a receiver 1
     * channel has been found.
     * @param none
     * @return boolean
     */
    public boolean isRx1FoundForConv()
    {
        // Uses the cached conventional flag. buildScreen refreshes it through isConventional, so
        // the answer stays false until that has run.
        return (m_station_is_conventional == true) && (m_channelFound == true);
    }

    public boolean isRX1Found()
    {

        // True until Rx1ChanFound fails once, including when no scan has been done yet.
        return m_channelFound;
    }

    public boolean isChannel2Found()

    {
        // True until Rx2ChanFound fails once.
        return m_channel2Found;
    }

    public void checkCurChannel(int g_error, Integer g_curChan)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    " Enter checkCurChannel() "+
                    "g_error"+g_error+
                    "g_curChan"+g_curChan);
        // Acts only on failure: any nonzero code shows the error and hides the dialog. The
        // reported channel is not used.
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
            m_window.setVisible(false);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit checkCurChannel()");
    }

    /**
     * On success, looks up the reported channel in the main channel table. A nonzero receive
     * frequency there labels it Receiver 1, and a zero labels it Receiver 2.
     */
    public void updateRxChan(int g_error, Integer g_curChan)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    " Enter updateRxChan() "+
                    "g_error"+g_error+
                    "g_curChan"+g_curChan);
        if (g_error == 0)
        {
            long freq = new Integer(getCPFieldIntValue(
                "channel_info.channel_data_array.rx_freq",
                g_curChan.intValue())).longValue();
            if (freq == -1)
            {
                Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                            FILE,
                            "updateRxChan(): Could not get codeplug field " +
                            "value");
            }
            // Kept as the last confirmed channel number.
            m_current_channel = g_curChan.intValue();
            if (freq != 0)
            {
                m_receiverChannelLbl.setText(
                    "On Receiver 1, Channel " + g_curChan);
            }
            else
            {
                m_receiverChannelLbl.setText(
                    "On Receiver 2, Channel " + g_curChan);
            }


        }
        else
        {
            // Any error closes the screen by hiding the dialog after the popup.
            m_errorPopup.display(g_error);
            m_window.setVisible(false);

        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit updateRxChan()");

    }

    /**
     *return the squelch command return code.
     */

    public boolean SqCmdRetOK()
    {
        // Gives the outcome of the most recent handleSQOpen, handleSQDn or handleSQUp call, or the
        // latest successful handleSQTight. It starts false.
        return m_squelch_cmd_ret_ok;
    }

    /**
     * Result of the fully-open command. Success empties the bar and marks an unsaved adjustment,
     * and failure clears m_squelch_cmd_ret_ok and shows the error.
     */
    public void handleSQOpen(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSQOpen");
        if (g_error != 0)
        {
            m_squelch_cmd_ret_ok = false;
            m_errorPopup.display(g_error);

        }
        else
        {
            m_squelch_cmd_ret_ok = true;
            m_alignmentFlag = true;
            // Fully open corresponds to 0 percent on the bar.
            m_squelshValueProgressBar.setValue(0);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSQOpen");
    }

    /**
     * Result of the fully-tight command. Success fills the bar to 100 percent and marks an unsaved
     * adjustment.
     */
    public void handleSQTight(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSQTight");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        else
        {
            int percentValue = 100 ;
            m_squelshValueProgressBar.setValue(percentValue);
            m_alignmentFlag = true;
            m_squelch_cmd_ret_ok = true;
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSQTight");

    }

    /**
     * Success sets the mode label directly. It does not wait for a new updateSQLMode report.
     */
    public void handleSQLNormal(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSQLNormal");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        else
        {
            m_receiverModeLbl.setText("Receiver Mode in: Normal SQL");
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSQLNormal");
    }

    /**
     * Same as handleSQLNormal, but labels the mode as CSQ.
     */
    public void handleSQLCSQ(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSQLCSQ");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        else
        {
            m_receiverModeLbl.setText("Receiver Mode in: CSQ SQL");
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSQLCSQ");
    }

    public void handleSelectRx1(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSelectRx1");
        // Clears the "Changing Channels" text set by getRx1Chan whether the selection worked or
        // not.
        m_statusLbl.setText(" ");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSelectRx1");

    }

    public void handleSelectRx2(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSelectRx2");
        // Clears the "Changing Channels" text set by getRx2Chan whatever the outcome.
        m_statusLbl.setText(" ");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSelectRx2");

    }

    /**
     * Result of saving the squelch alignment. Success confirms with an info popup and clears
     * m_alignmentFlag, and failure leaves the flag set.
     */
    public void handleSquelchSave(int g_error)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSquelchSave");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        else
        {
            m_infoPopup.display("Squelch Alignment Has Been Successfully Saved!");
            //set the state for the alignment success
            m_alignmentFlag = false;
        }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSquelchSave");
    }

    /**
     * Result of a downward step. It updates only the command flags, and the bar changes only
     * through updateSquelchValue, handleSQOpen or handleSQTight.
     */
    public void handleSQDn(int g_error){
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSQDn");
        if (g_error != 0){
            m_squelch_cmd_ret_ok = false;
            m_errorPopup.display(g_error);

        }else{
            m_squelch_cmd_ret_ok = true;
            m_alignmentFlag = true;
         }

        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSQDn");

    }

    /**
     * Result of an upward step, handled like handleSQDn with the same flag updates and no change
     * to the bar.
     */
    public void handleSQUp(int g_error){
         Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "handleSQUp");
        if (g_error != 0){
            m_squelch_cmd_ret_ok = false;
            m_errorPopup.display(g_error);
        }else{
            m_squelch_cmd_ret_ok = true;
            m_alignmentFlag = true;
       }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "handleSQUp");

   }

    /*
 * Return an integer value from the codeplug based on the field name
 * passed in.
 * @param String fieldName - Name of data to retrieve from codeplug
 * @return int - Integer data based on the string passed in
 */
    private int getCPFieldIntValue(String fieldName)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter getCPFieldIntValue() ");
        String tempString = "";
        String temp = null;
        // Returns -1 when DataHandler throws RssCoreException (which is audited) or returns null.
        // Otherwise it expects decimal integer text, and Integer.parseInt throws
        // NumberFormatException, not caught here, for anything else.
        int toReturn = -1;
        try {
            temp = DataHandler.getInstance().
                getCodeplugFieldValue(fieldName);
        }
        catch (RssCoreException e) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "RSSCoreException: " + e);
        }

        if (temp != null)
        {
            toReturn = Integer.parseInt(temp);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit getCPFieldIntValue() ");
        return toReturn;
    }

    /*
     * Return an integer value from the codeplug based on the field name
     * passed in.
     * @param String fieldName - Name of data to retrieve from codeplug
     * @return int - Integer data based on the string passed in
     */
    private int getCPFieldIntValue(String fieldName, int index)
    {
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter getCPFieldIntValue() ");
        String tempString = "";
        String temp = null;
        // Indexed form of the lookup, used for table fields. Callers pass one-based entry indexes,
        // and it has the same -1 and parsing rules as the single-field version.
        int toReturn = -1;
        try {
            temp = DataHandler.getInstance().
                getCodeplugFieldValue(fieldName, index);
        }
        catch (RssCoreException e) {
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "RSSCoreException: " + e);
        }

        if (temp != null)
        {
            toReturn = Integer.parseInt(temp);
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit getCPFieldIntValue() ");
        return toReturn;
    }

    public boolean isConventional()
    {
        // Queries the data store on every call and stores the answer in m_station_is_conventional
        // as well as returning it.
        String system_type_answer = null;
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter isConventional() ");
        try{
            system_type_answer = DataStoreIf.getFormFieldValue( "DSTCG",
                                                          "system_type" );
        }catch ( RssCoreException e){
            Audit.audit(RssConstants.AUDIT_UNEXPECTED_CONDITION,
                        FILE,
                        "RssCoreException "+e);
        }
        // The null check comes first, so a failed data store read counts as not conventional. The
        // comparison ignores case, so "Conventional" also matches.
        if ( system_type_answer != null && system_type_answer.compareToIgnoreCase( "CONVENTIONAL" ) == 0 ){
            m_station_is_conventional = true;
        } else {
            m_station_is_conventional = false;
        }
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit isConventional() ");
        return m_station_is_conventional;
    }

    /**
     * set the alignment flag.
     */

    public void setAlignmentFlagFalse()
    {
        // Clears the unsaved-adjustment flag the same way a successful save does, but shows no
        // popup.
        Audit.audit(RssConstants.AUDIT_APP_ENTER_METHOD,
                    FILE,
                    "Enter setAlignmentFlagFalse() ");
        m_alignmentFlag = false;
        Audit.audit(RssConstants.AUDIT_APP_EXIT_METHOD,
                    FILE,
                    "Exit setAlignmentFlagFalse() ");
    }

}
