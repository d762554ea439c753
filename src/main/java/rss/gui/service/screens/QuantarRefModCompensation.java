package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

import rss.audit.Audit;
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
 * Service screen for the Quantar reference modulation alignment. <br>
 */
public class QuantarRefModCompensation extends JPanel implements RssConstants,
        RssErrorCodes, AsciiCmdsRulesTable, DeviceErrorCodes
{
    /**
     * This string is displayed when the alignment screen is first launched. <br>
     */
    private final String STATION_KEY_DEF_STATUS = "STATION CURRENTLY NOT KEYED";

    /**
     * This string is displayed when the alignment screen has entered
     * reference modulation alignment 1 mode. Also the station is keyed. <br>
     */
    private final String STATION_KEY_REFMOD1_STATUS = "STATION IS KEYED ON REFMOD1";

    /**
     * This string is displayed when the alignment screen has entered
     * reference modulation alignment 2 mode. Also the station is keyed. <br>
     */
    private final String STATION_KEY_REFMOD2_STATUS = "STATION IS KEYED ON REFMOD2";

    /**
     * Variable to hold the number of bars on the progress bar. <br>
     */
    private final int REFM_STEP_SIZE = 256;

    /**
     * This tag identifies the class in audit entries.
     */
    public static final String FILE = "QuantarRefModCompensation";

    private final String UNABLE_TO_RETREIVE_CP_REFMOD = "Unable to retreive the codeplug data for Ref Mod Compensation";

    private static Logger m_logger = Logger.getLogger(QuantarRefModCompensation.class.getName());

    /**
     * Varible to hold the progress bar. <br>
     */
    private JProgressBar m_progressBar;

    //Service window items
    /**
     * Variables to hold the respective buttons. <br>
     */
    public JButton m_incByOneBtn, m_incByTenBtn, m_decByTenBtn, m_decByOneBtn,
            m_refModOneBtn, m_refModTwoBtn, m_saveBtn, m_dekeyBtn,
            m_accessEnableBtn, m_accessDisableBtn;
    //Alignment interaction flags
    /**
     * m_alignmentFlag flag. <br>
     */
    public boolean m_alignmentFlag = false;
    //Initial station key status
    /**
     * m_station_is_keyed flag. <br>
     */
    private boolean m_station_is_keyed = false;
    //Codeplug dependant attributes
    private boolean m_station_is_900 = false;
    private boolean m_station_is_simulcast = false;
    private boolean m_station_is_astro = false;
    private boolean m_station_is_secure = false;
    private boolean m_station_is_mixed_mode = false;
    //Variabel to hold the station status label.  Shows its current state
    private JLabel m_stationStatusLbl;

    /**
     * Variable to hold a popup object. <br>
     */
    public static InfoPopup m_infoPopup = new InfoPopup();

    /**
     * Variable to define panel number one. <br>
     */
    private JPanel m_jPanel1;

    /**
     * Variable to define panel number two. <br>
     */
    private JPanel m_jPanel2;

    /**
     * Variable to define panel number three. <br>
     */
    private JPanel m_jPanel3;

    /**
     * Variable to define panel number four. <br>
     */
    private JPanel m_jPanel4;

    /**
     * Variable to define panel number five. <br>
     */
    private JPanel m_jPanel5;

    /**
     * Variable to define panel number six. <br>
     */
    private JPanel m_jPanel6;

    /**
     * Variable to define panel number seven. <br>
     */
    private JPanel m_jPanel7;

    /**
     * Variable to define Label Number one. <br>
     */
    private JLabel m_feqLabel;

    /**
     * Variable to define Label Value number one. <br>
     */
    private JLabel m_feqLabelValue;

    /**
     * Variable to define Label Number Four. <br>
     */
    private JLabel m_jLabel4;

    /**
     * Variable to define the text area. <br>
     */
    private JTextArea m_textArea;

    /**
     * Error popup utility screen. <br>
     */
    private ErrorPopup m_errorPopup = new ErrorPopup();

    private JDialog m_window;

    /**
     * QuantarRefModCompensation Constructor. <br>
     */
    public QuantarRefModCompensation()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, "QuantarRefModCompensation.java",
                "Enter constructor method");
        Audit.audit(AUDIT_APP_EXIT_METHOD, "QuantarRefModCompensation.java",
                "Exit constructor method");
    }

    //Service window screen drawn
    /**
     * Method to build the screen. <br>
     * @param g_window Reference of the dialog object. <br>
     */
    public void buildScreen(JDialog g_window, RssStatusBarListener
            g_statusBarListener)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method" +
                   "g_window" +   g_window +
                   "g_statusBarListener" + g_statusBarListener
                   );

        this.setLayout(new BorderLayout());

        m_jPanel1 = new JPanel();
        JPanel topPanel = new JPanel();
        topPanel.setPreferredSize(new Dimension(500, 50));
        topPanel.setMinimumSize(new Dimension(500, 50));
        m_jPanel2 = new JPanel();
        m_stationStatusLbl = new JLabel();
        m_jPanel3 = new JPanel();
        m_decByTenBtn = new JButton();
        m_decByOneBtn = new JButton();
        // The bar runs from 0 to 256, REFM_STEP_SIZE. Values from the station are shown against
        // that scale.
        m_progressBar = new JProgressBar(0, REFM_STEP_SIZE);
        m_incByOneBtn = new JButton();
        m_incByTenBtn = new JButton();
        m_jPanel4 = new JPanel();
        m_feqLabel = new JLabel();
        m_feqLabelValue = new JLabel();
        m_jLabel4 = new JLabel();
        m_jPanel5 = new JPanel();
        m_textArea = new JTextArea();
        m_jPanel6 = new JPanel();
        m_refModOneBtn = new JButton();
        m_refModTwoBtn = new JButton();
        m_saveBtn = new JButton();
        m_dekeyBtn = new JButton();
        m_jPanel7 = new JPanel();
        m_accessEnableBtn = new JButton();
        m_accessDisableBtn = new JButton();
        // The dialog is kept so handleStartSession can hide it on failure.
        m_window = g_window;

        //jPanel1
        m_jPanel1.setLayout(new GridBagLayout());
        m_jPanel1.setBorder(new EtchedBorder());

        //jPanel2
        m_jPanel2.setLayout(new FlowLayout(1, 1, 2));
        // The screen starts in the not-keyed state, which matches m_station_is_keyed being false.
        m_stationStatusLbl.setText(STATION_KEY_DEF_STATUS);
        m_stationStatusLbl.setBackground(Color.white);
        m_stationStatusLbl.setOpaque(true);
        m_jPanel2.add(m_stationStatusLbl);
        GridBagConstraints gridBagStationStatus = new GridBagConstraints();
        m_jPanel1.add(m_jPanel2,
                      gridBagStationStatus);

        //jPanel3
        m_jPanel3.setPreferredSize(new Dimension(350, 40));

        //decreaseByTenButton

        m_decByTenBtn.setPreferredSize(new Dimension(30, 30));
        m_decByTenBtn.setMaximumSize(new Dimension(30, 30));
        URL dnTenUrl = QuantarRefModCompensation.class.getResource(
                "/images/down_ten.png");
        // A missing icon resource falls back to text arrows, so the button stays usable. The same
        // pattern is used for all four step buttons.
        if (dnTenUrl != null)
        {
            ImageIcon dnTenImg = new ImageIcon(dnTenUrl);
            m_decByTenBtn.setIcon(dnTenImg);
        }
        else
        {
            m_logger.error("Unable to find the icon [/images/down_ten.png]. " +
                                 "Text used instead.");
            m_decByTenBtn.setText("<<");
        }

        m_decByTenBtn.setMinimumSize(new Dimension(30, 30));

        m_jPanel3.add(m_decByTenBtn);

        //decreaseByOneButton

        m_decByOneBtn.setPreferredSize(new Dimension(30, 30));
        m_decByOneBtn.setMaximumSize(new Dimension(30, 30));

        URL dnOneUrl = QuantarRefModCompensation.class.getResource(
                "/images/down_one.png");
        if (dnOneUrl != null)
        {
            ImageIcon dnOneImg = new ImageIcon(dnOneUrl);
            m_decByOneBtn.setIcon(dnOneImg);
        }
        else
        {
            m_logger.error("Unable to find the icon [/images/down_one.png]. " +
                                 "Text used instead.");
            m_decByOneBtn.setText("<");
        }

        m_decByOneBtn.setMinimumSize(new Dimension(30, 30));

        m_jPanel3.add(m_decByOneBtn);

        //jProgressBar
        m_progressBar.setPreferredSize(new Dimension(200, 25));
        m_progressBar.setMinimumSize(new Dimension(200, 25));
        // This repeats the range given to the constructor, so both places must change together.
        m_progressBar.setMinimum(0);
        m_progressBar.setMaximum(REFM_STEP_SIZE);
        m_jPanel3.add(m_progressBar);

        //incByOne Button

        m_incByOneBtn.setPreferredSize(new Dimension(30, 30));
        m_incByOneBtn.setMaximumSize(new Dimension(30, 30));

        URL upOneUrl = QuantarRefModCompensation.class.getResource(
                "/images/up_one.png");
        if (upOneUrl != null)
        {
            ImageIcon upOneImg = new ImageIcon(upOneUrl);
            m_incByOneBtn.setIcon(upOneImg);
        }
        else
        {
            m_logger.error("Unable to find the icon [/images/up_one.png]. " +
                                 "Text used instead.");
            m_incByOneBtn.setText(">");
        }

        m_incByOneBtn.setMinimumSize(new Dimension(30, 30));

        m_jPanel3.add(m_incByOneBtn);

        //incByTen Button
        m_incByTenBtn.setPreferredSize(new Dimension(30, 30));
        m_incByTenBtn.setMaximumSize(new Dimension(30, 30));
        URL upTenUrl = QuantarRefModCompensation.class.getResource(
                "/images/up_ten.png");
        if (upTenUrl != null)
        {
            ImageIcon upTenImg = new ImageIcon(upTenUrl);
            m_incByTenBtn.setIcon(upTenImg);
        }
        else
        {
            m_logger.error("Unable to find the icon [/images/up_ten.png]. " +
                                 "Text used instead.");
            m_incByTenBtn.setText(">>");
        }

        m_incByTenBtn.setMinimumSize(new Dimension(30, 30));

        m_jPanel3.add(m_incByTenBtn);

        //jPanel3
        GridBagConstraints gridBagRefModBtns = new GridBagConstraints();
        gridBagRefModBtns.gridx = 0;
        gridBagRefModBtns.gridy = 1;
        m_jPanel1.add(m_jPanel3,
                      gridBagRefModBtns);

        //Set some default values for individual values
        m_progressBar.setValue(0);

        //jPanel4
        m_feqLabel.setText("Current Frequency:");
        m_jPanel4.add(m_feqLabel);

        // This placeholder is replaced by the first valid VCO frequency reply.
        m_feqLabelValue.setText("0.000000");
        m_feqLabelValue.setBackground(Color.white);
        m_feqLabelValue.setOpaque(true);
        m_jPanel4.add(m_feqLabelValue);

        m_jLabel4.setText("MHz");
        m_jPanel4.add(m_jLabel4);

        //jPanel4
        GridBagConstraints gridBagPanel4 = new GridBagConstraints();
        gridBagPanel4.gridx = 0;
        gridBagPanel4.gridy = 2;
        m_jPanel1.add(m_jPanel4,
                      gridBagPanel4);

        //Operator instructions
        m_textArea.setText(
                "Keyup the station and observe the recovered audio waveform. " +
                "Use the Right/Left\n" +
                "Arrow Buttons to adjust Reference Modulation until the observed squarewave's\n" +
                "horizontal portions are as near to a straight line as possible. " +
                "A sloped straight\n" +
                "line is OK. When done, press SAVE button after a REF MOD alignment is completed\n" +
                "to save that alignment.\n" +

                "Using ACCESS ENABLE, the technician can continue to ALIGN REF MOD1 while an\n" +
                "external signal connected to the Gen TxDATA port is transmitted. " +
                "Press SAVE when\n" +
                "alignment is completed. " +
                "Pressing ACCESS DISABLED returns the station to\n" +
                "transmitting its own 10 Hz square wave. " +
                "DO NOT USE the external signal to\n" +
                "ALIGN REF MOD2. REF MOD2 aligns ASTRO Simulcast and must use the 10 Hz square wave.\n" +
                "When alignment is completed, return the station mode to Access Disabled by pressing\n" +
                "the ACCESS DISABLE button before exiting the screen.");
        //Match the panel background
        m_textArea.setBackground( (Color)
                                UIManager.getDefaults().get("Panel.background"));
        m_textArea.setEditable(false);

        m_jPanel5.add(m_textArea);

        //jPanel5
        GridBagConstraints gridBagPanel5 = new GridBagConstraints();
        gridBagPanel5.gridx = 0;
        gridBagPanel5.gridy = 3;
        m_jPanel1.add(m_jPanel5,
                      gridBagPanel5);

        //jPanel6
        m_jPanel6.setLayout(new FlowLayout(1, 10, 5));
        m_refModOneBtn.setPreferredSize(new Dimension(125, 30));
        m_refModOneBtn.setMaximumSize(new Dimension(125, 30));
        m_refModOneBtn.setText("ALIGN REF MOD1");
        m_refModOneBtn.setMinimumSize(new Dimension(125, 30));
        m_jPanel6.add(m_refModOneBtn);
        m_refModTwoBtn.setPreferredSize(new Dimension(125, 30));
        m_refModTwoBtn.setMaximumSize(new Dimension(125, 30));
        m_refModTwoBtn.setText("ALIGN REF MOD2");
        m_refModTwoBtn.setMinimumSize(new Dimension(125, 30));
        m_jPanel6.add(m_refModTwoBtn);
        m_saveBtn.setPreferredSize(new Dimension(75, 30));
        m_saveBtn.setMaximumSize(new Dimension(75, 30));
        m_saveBtn.setText("SAVE");
        m_saveBtn.setMinimumSize(new Dimension(75, 30));
        m_jPanel6.add(m_saveBtn);
        m_dekeyBtn.setPreferredSize(new Dimension(75, 30));
        m_dekeyBtn.setMaximumSize(new Dimension(75, 30));
        m_dekeyBtn.setText("DEKEY");
        m_dekeyBtn.setMinimumSize(new Dimension(75, 30));
        // DEKEY stays disabled until a successful VCO1 or VCO2 reply enables it. It is disabled
        // again after a successful dekey.
        m_dekeyBtn.setEnabled(false);
        m_jPanel6.add(m_dekeyBtn);

        //jPanel6
        GridBagConstraints gridBagPanel6 = new GridBagConstraints();
        gridBagPanel6.gridx = 0;
        gridBagPanel6.gridy = 4;
        m_jPanel1.add(m_jPanel6,
                      gridBagPanel6);

        //jPanel7
        m_jPanel7.setLayout(new FlowLayout(1, 10, 3));

        m_accessEnableBtn.setPreferredSize(new Dimension(125, 30));
        m_accessEnableBtn.setMaximumSize(new Dimension(125, 30));
        m_accessEnableBtn.setText("ACCESS ENABLE");
        m_accessEnableBtn.setMinimumSize(new Dimension(125, 30));
        m_jPanel7.add(m_accessEnableBtn);

        m_accessDisableBtn.setPreferredSize(new Dimension(125, 30));
        m_accessDisableBtn.setMaximumSize(new Dimension(125, 30));
        m_accessDisableBtn.setText("ACCESS DISABLE");
        m_accessDisableBtn.setMinimumSize(new Dimension(125, 30));
        m_jPanel7.add(m_accessDisableBtn);

        //jPanel7
        GridBagConstraints gridBagPanel7 = new GridBagConstraints();
        gridBagPanel7.gridx = 0;
        gridBagPanel7.gridy = 5;
        m_jPanel1.add(m_jPanel7,
                      gridBagPanel7);

        this.add(m_jPanel1,
                 BorderLayout.CENTER);

        //Added for help button
        Vector helpTopics = new Vector();
        // This key selects the help topic opened by the help button.
        helpTopics.add("do_refm");
        ServiceWindowHelpButton windowHelpButton =
                new ServiceWindowHelpButton(helpTopics);
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(windowHelpButton, BorderLayout.WEST);
        this.add(southPanel,
                 BorderLayout.SOUTH);

       // Adding the Tooltips and Status Messages :
       m_stationStatusLbl.setToolTipText("Station Key Status");

       m_progressBar.setToolTipText("Current REFMOD Value In The Station");

       // Status messages for the up, down buttons
       String sMsg  = "Click this button To Increment The REFMOD Value By Ten.";
       String sTTip = "Increments The REFMOD Value By Ten";

       // g_statusBarListener must not be null here, because every button is registered with it.
       g_statusBarListener.registerComponent(m_incByTenBtn, sMsg );
       m_incByTenBtn.setToolTipText(sTTip);

       sMsg  = "Click this button To Increment The REFMOD Value By One.";
       sTTip = "Increments The REFMOD Value By One";

       g_statusBarListener.registerComponent(m_incByOneBtn, sMsg );
       m_incByOneBtn.setToolTipText(sTTip);

       sMsg  = "Click this button To Decrement The REFMOD Value By One.";
       sTTip = "Decrements The REFMOD Value By One";

       g_statusBarListener.registerComponent(m_decByOneBtn, sMsg );
       m_decByOneBtn.setToolTipText(sTTip);

       sMsg  = "Click this button To Decrement The REFMOD Value By Ten.";
       sTTip = "Decrements The REFMOD Value By Ten";

       g_statusBarListener.registerComponent(m_decByTenBtn, sMsg );
       m_decByTenBtn.setToolTipText(sTTip);

       // Status messages for the align VCO buttons
       sMsg  = "Click this button To Align VCO1 On The Device.";
       sTTip = "Aligns VCO1 On The Device";

       g_statusBarListener.registerComponent(m_refModOneBtn, sMsg );
       m_refModOneBtn.setToolTipText(sTTip);

       sMsg  = "Click this button To Align VCO2 On The Device.";
       sTTip = "Aligns VCO2 On The Device";

       g_statusBarListener.registerComponent(m_refModTwoBtn, sMsg );
       m_refModTwoBtn.setToolTipText(sTTip);

       // Status messages for dekey & SAVE button
       sMsg  = "Click this button To Save The Adjustment To The Station.";
       sTTip = "Saves The Adjustment To The Station";

       g_statusBarListener.registerComponent(m_saveBtn, sMsg );
       m_saveBtn.setToolTipText(sTTip);

       sMsg  = "Click this button To Dekey The Station.";
       sTTip = "Dekeys The Station";

       g_statusBarListener.registerComponent(m_dekeyBtn, sMsg );
       m_dekeyBtn.setToolTipText(sTTip);

       // Status messages for Access Enabled/Disabled buttons
       sMsg  = "Click this button Set The Station in "
                 + "ACCESS ENABLED mode.";
       sTTip = "Sets Station Access As Enabled";

       g_statusBarListener.registerComponent(m_accessEnableBtn, sMsg);
       m_accessEnableBtn.setToolTipText(sTTip);

       sMsg  = "Click this button Set The Station in "
                 + "ACCESS DISABLED mode.";
       sTTip = "Sets Station Access As Disabled";

       g_statusBarListener.registerComponent(m_accessDisableBtn, sMsg);
       m_accessDisableBtn.setToolTipText(sTTip);

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit buildScreen Method()");
    }

    /**
     * Determines if the station is keyed, if not a popup message is displayed. <br>
     * @return boolean <b>TRUE</b> if the station is keyed <b>FALSE</b> otherwise.
     */
    public boolean isStationKeyed()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isStationKeyed");
        boolean flag = false;

        // Keyed state is tracked only from the VCO, dekey and save replies, not read back from the
        // station.
        if (m_station_is_keyed)
        {
            flag = true;
        }
        else
        {
            m_errorPopup.display("Connected Device Must Be Keyed " +
                              "Before This Procedure Can Be Performed");
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit isStationKeyed" + flag);
        return flag;
    }

    /**
     * Determines if feature is supported by the station. <br>
     * @return boolean True if feature is supported and False otherwise.
     */
    public boolean isFeatureSupported()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter isFeatureSupported");
        boolean isSupported = false;

        // This call has side effects. It refreshes the station flags, may show popups and enables
        // or disables the REF MOD2 and access buttons. The buttons must already exist, so
        // buildScreen has to run before this.
        if (updateCodeplugDependancies() == true)
        {
            isSupported = true;
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                   "Exit isFeatureSupported" + isSupported);

        return isSupported;
    }

    //handles Plugin Interface callbacks to get codeplug settings used

    /**
     * Method to update the dependancies. <br>
     * @return boolean True if successful False otherwise.
     */
    public boolean updateCodeplugDependancies()
    {
        boolean returnStatus = true;

        int devHWVal = 0,
            devHWValSimulcast = 0,
            devHWValAstro = 0,
            devHWValTac = 0,
            devHWValSatellite = 0;

        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter updateCodeplugDependancies");

        //Get Station_900 Field Value
        devHWVal = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.power_amp.freq_band");
        // A failed read is only audited and the method goes on. Because -1 never equals 12, the
        // station is then treated as not 900.
        if (devHWVal == -1)
        {
           Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                "updateCodeplugDependancies(): Could not get codeplug "
                    +"field value");
        }
        // A freq_band value of exactly 12 marks the station as 900. Any other value, including -1,
        // clears the flag.
        if (devHWVal == 12) m_station_is_900 = true;
        else m_station_is_900 = false;

        //Get Station_Simulcast Field Value
        devHWValSimulcast = getCPFieldIntValue("station_info.station_info_table.station_type.simulcast" );
        if (devHWValSimulcast == -1)
        {
           Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                "updateCodeplugDependancies(): Could not get codeplug "
                    +"field value");
        }
        if (devHWValSimulcast == 1) m_station_is_simulcast = true;
        else m_station_is_simulcast = false;

        //Get Station_Astro Field Value
        devHWValAstro = getCPFieldIntValue("station_info.station_info_table.station_type.astro" );
        if (devHWValAstro == -1)
        {
           Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                "updateCodeplugDependancies(): Could not get codeplug "
                    +"field value");
        }
        if (devHWValAstro == 1) m_station_is_astro = true;
        else m_station_is_astro = false;

        //Get Station_Secure Field Value
        int xl = getCPFieldIntValue( "station_info.station_info_table.station_type.secure_xl");
        int cfb = getCPFieldIntValue( "station_info.station_info_table.station_type.secure_cfb");
        // The station counts as secure if either secure field reads 1. The audit entry fires if
        // either read fails.
        if ((xl == -1) || (cfb == -1))
        {
           Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                "updateCodeplugDependancies(): Could not get codeplug "
                    +"field value");
        }
        if ((xl == 1) || (cfb == 1)) m_station_is_secure = true;
        else m_station_is_secure = false;


        //Get Station_mixed_mode field value
        devHWVal = getCPFieldIntValue( "wl_board_info.wl_board_info_table.wl_features.digital_connection");
        if (devHWVal == -1)
        {
           Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                "updateCodeplugDependancies(): Could not get codeplug "
                    +"field value");
        }
        // Mixed mode is true only when digital_connection reads 3.
        if ( devHWVal == 3) m_station_is_mixed_mode = true;
        else m_station_is_mixed_mode = false;

        //Get Astrotac Reciever Enable and power amp board enable field values
        int devHWTacValue = getCPFieldIntValue(
                "station_info.station_info_table.hardware_configuration.receiver_1.astrotac_rcvr");
        int devHWSatValue = getCPFieldIntValue(
                "station_info.station_info_table.hardware_configuration.power_amp.board_enable");
        if ( (devHWTacValue == -1) || (devHWSatValue == -1))
        {
           Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                "updateCodeplugDependancies(): Could not get codeplug "
                    +"field value");
        }

        // The Astro-TAC receiver is checked before the satellite case, so at most one popup
        // appears. If both conditions hold, only the Astro-TAC message is shown. A read failure
        // (-1) matches neither test, so it does not block the alignment.
        if(devHWTacValue == 1)
        {
          returnStatus = false;
          m_errorPopup.display("Alignment Cannot Be "
                          + "Performed Since Hardware Platform\n"
                          + "Is Astro-TAC Receiver On The Hardware Configuration Screen.");
        }
        else if(devHWSatValue == 0)
        {
          returnStatus = false;
          m_errorPopup.display("Alignment Not Allowed Since Hardware Platform\n"
                          + "Is Quantar Satellite Receiver On The Hardware\n"
                          + "Configuration Screen.");
        }

        // REF MOD2 is enabled in three cases: the station is ASTRO, simulcast and mixed mode; or
        // it is neither 900 nor simulcast; or it is simulcast but not ASTRO. The last clause,
        // !(astro || !simulcast), reduces to simulcast && !astro. A failed read leaves its flag
        // false, which can enable or disable the button here.
        if (((m_station_is_astro) && (m_station_is_simulcast) && (m_station_is_mixed_mode)) ||
            (! ((m_station_is_900) || (m_station_is_simulcast)))||
            (! ((m_station_is_astro) || (! (m_station_is_simulcast)))))
        {
                        m_refModTwoBtn.setEnabled(true);
        }
        else
        {
            m_refModTwoBtn.setEnabled(false);
        }

        // Only enable access enable/disable buttons if station is a simulcast
        if (m_station_is_simulcast) {
            m_accessEnableBtn.setEnabled(true);
            m_accessDisableBtn.setEnabled(true);
        } else {
            m_accessEnableBtn.setEnabled(false);
            m_accessDisableBtn.setEnabled(false);
        }


        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                    "Exit updateCodeplugDependancies" + " "
                    + returnStatus);
        return returnStatus;
    }

    /*
    ** The next group of methods supplies the Plugin Framework
    ** with the data and information needed for making commands.
    */

    /**
     * Method to return the value of the reference modulation 1. <br>
     * @return Object[] returns the reference modulation 1 value.
     */
    public Object[] getRefModOneValue()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getRefModOneValue");
        Object[] result =
                {
                null};

        // The string is returned in a one-element Object array, the shape the plugin framework
        // expects for command arguments. "1" is the single-step amount.
        result[0] = "1";

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getRefModOneValue" + result[0]);
        return(result);
    }

    /**
     * Method to return the value of the reference modulation 10. <br>
     * @return Object[] returns the reference modulation 10 value.
     */
    public Object[] getRefModTenValue()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getRefModTenValue");
        Object[] result =
                {
                null};

        // "10" is the step amount used by the ten-step buttons.
        result[0] = "10";

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getRefModTenValue" +  result[0]);
        return(result);
    }

    /**
     * Method to return the value of the TX frequency. <br>
     * @return Object[] returns the value of the TX frequency.
     */
    public Object[] getTXSetFreq()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetFreq");

        Object[] result =
                {
                null};

        // The TX frequency argument is always "0".
        result[0] = "0";

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetFreq" + result[0]);
        return(result);
    }

    /**
     * Method to return the value of the TX power. <br>
     * @return Object[] returns the value of the TX power.
     */
    public Object[] getTXSetPwr()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetPwr");
        Object[] result =
                {
                null};

        // The TX power argument is always "0".
        result[0] = "0";

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetPwr" + result[0]);
        return(result);
    }

    /*
     ** The next group of methods either updates the screen data or issues
     ** popup messages.
     */

    /**
     * Method to set the RefMod timeout value. <br>
     */
    public void setAlRefModTimeout()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "setAlRefModTimeout");
        // This timeout is a JVM-wide system property, so it applies to every later serial ASCII
        // command until another setter changes it. The last writer wins.
        System.setProperty("css.serialASCIITimeout",
                           Integer.toString(10000));
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "setAlRefModTimeout");
    }

    /**
     * Method to set the RefMod read timeout value. <br>
     */
    public void setRefModRdTimeout()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "setRefModRdTimeout");
        // This sets the shorter 5000 value for reads. It overrides any value set earlier through
        // the same property.
        System.setProperty("css.serialASCIITimeout",
                           Integer.toString(5000));
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "setRefModRdTimeout");
    }

    /**
     * Method to start a session. <br>
     * @param g_error Error code.
     */
    public void handleStartSession(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handleStartSession" + g_error);
        // Any nonzero start-session error shows the fixed popup code -70 rather than the error
        // received, and closes the dialog. m_window is set only in buildScreen, so that must have
        // run first.
        if (g_error != 0)
        {
            m_errorPopup.display(-70);
            m_window.hide();
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStartSession");
    }

    /**
     * Method to increment the RefMod 1 value. <br>
     * @param g_error Error code.
     */
    public void handleRefModUp(final int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleRefModUp");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleRefModUp");
    }

    /**
     * Method to decrement the RefMod 1 value. <br>
     * @param g_error Error code.
     */
    public void handleRefModDn(final int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleRefModDn");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleRefModDn");
    }

    /**
     * Method to update the VCO frequency. <br>
     * @param g_error Error code.
     * @param g_VcoOneFreq VCO frequency.
     */
    public void updateVcoOneFreq(final int g_error, final String g_VcoOneFreq)
    {
        double freq = 0;
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter updateVcoOneFreq " +

                    "g_VcoOneFreq" + g_VcoOneFreq +

                    "g_error" + g_error
                    );

        //Station is now keyed
        m_station_is_keyed = true;

        // The keyed flag has already been set above, before the error check, so it stays true even
        // when this reply reports an error. The timeout is then reduced to 2500 for the commands
        // that follow.
        System.setProperty("css.serialASCIITimeout",
                           Integer.toString(2500));

        // The reply is in Hz and is divided by 1,000,000 for display. For example, "851012500"
        // becomes 851.0125 MHz. Only a zero error with a non-null value updates the label, sets
        // the alignment flag and enables DEKEY.
        if ((g_error == 0) && (g_VcoOneFreq != null))
        {
            //Convert the value to Mhz
            freq = Double.parseDouble(g_VcoOneFreq) / 1000000;
            m_feqLabelValue.setText(Double.toString(freq));
            //get the text for the status label;
            String status = STATION_KEY_REFMOD1_STATUS;
            m_stationStatusLbl.setText(status);
            //Set an alignment call (needed for dekey)
            m_alignmentFlag = true;

            m_dekeyBtn.setEnabled(true);
        }
        else
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                        "unable to update VCO1 Frequency");
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateVcoOneFreq ");
    }

    /**
     * Method to update the VCO frequency. <br>
     * @param g_error Error code.
     * @param g_VcoTwoFreq VCO frequency.
     */
    public void updateVcoTwoFreq(final int g_error, final String g_VcoTwoFreq)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter updateVcoTwoFreq " +

                    "g_VcoTwoFreq" + g_VcoTwoFreq +

                    "g_error" + g_error
                    );

        //Station is now keyed
        m_station_is_keyed = true;

        System.setProperty("css.serialASCIITimeout",
                           Integer.toString(2500));

        // This does the same Hz-to-MHz conversion and state change as the VCO1 handler, but shows
        // the REFMOD2 status text.
        if ((g_error == 0) && (g_VcoTwoFreq != null))
        {
            //Convert the value to Mhz
            double freq = Double.parseDouble(g_VcoTwoFreq) / 1000000;
            m_feqLabelValue.setText(Double.toString(freq));
            String status = STATION_KEY_REFMOD2_STATUS;
            m_stationStatusLbl.setText(status);
            //Set an alignment call (needed for dekey)
            m_alignmentFlag = true;

            m_dekeyBtn.setEnabled(true);
        }
        else
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                        "unable to update VCO2 Frequency");
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateVcoTwoFreq ");
    }

    /**
     * Method to update the value of the reference modulation. <br>
     * @param g_error Error code.
     * @param g_refModValue ref Mod value.
     */
    public void updateRefModValue(final int g_error,
                                  final String g_refModValue)
    {
        int refModValue = 0;

        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter updateRefModValue " +

                    "g_refModValue" + g_refModValue +

                    "g_error" + g_error
                    );

        System.setProperty("css.serialASCIITimeout",
                           Integer.toString(2500));

        if ((g_error == 0) && (g_refModValue != null))
        {
            // JProgressBar clamps the bar position to its 0 to REFM_STEP_SIZE range. The painted
            // string shows the raw value as received, so the two can differ for out-of-range
            // replies.
            m_progressBar.setStringPainted(true);
            //Change Color
            m_progressBar.setForeground(Color.BLUE);

            //Get value
            refModValue = Integer.parseInt(g_refModValue);

            //Show value
            m_progressBar.setValue(refModValue);

            //Set text in bar
            m_progressBar.setString(String.valueOf(refModValue));
        }
        else
        {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                        "unable to update RefMod Value");
            // This error code gets its own message telling the operator to key up first. All other
            // codes go to the generic error popup.
            if (g_error == -196409)
            {
                m_errorPopup.display("Host Error Recieved! " +
                                  "You Must First Keyup The Station");
            }
            else
            {
                m_errorPopup.display(g_error);
            }

        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit updateRefModValue ");
    }

    /**
     * Method to respond to the dekeyBtn event. <br>
     * @param  g_error Error code.
     */
    public void handleDekeyBtn(final int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "Enter handleDekeyBtn");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }
        else
        {
            //Station is now not keyed
            m_station_is_keyed = false;

            String status = STATION_KEY_DEF_STATUS;
            m_stationStatusLbl.setText(status);

            //Clear the alignment flag
            m_alignmentFlag = false;
            m_dekeyBtn.setEnabled(false);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit handleDekeyBtn");
    }

    /**
     * Method to handle the TX set frequency command. <br>
     * @param g_error Error code.
     */
    public void handleTXSetFreq(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleTXSetFreq");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleTXSetFreq");
    }

    /**
     * Method to handle the TX set power command. <br>
     * @param g_error Error code.
     */
    public void handleTXSetPwr(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleTXSetPwr");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleTXSetPwr");
    }

    /**
     * Method to turn off the keytone. <br>
     * @param g_error Error code.
     */
    public void handleTestToneOff(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleTestToneOff");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleTestToneOff");
    }

    /**
     * Method to handle the clearing of the EEPROM ref modulation. <br>
     * @param g_error Error code.
     */
    public void handleEepRefModMinusOne(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "handleEepRefModMinusOne");
        if (g_error != 0)
        {
            m_errorPopup.display(g_error);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleEepRefModMinusOne");
    }

    /**
     * Method to handle the RefMod saves. <br>
     * @param g_error Error code.
     */
    public void handleRefModSave(int g_error)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE, "handleRefModSave");
        if (g_error != 0)
        {
            // The same error code is mapped to a key-up reminder here as in updateRefModValue.
            if (g_error == -196409)
            {
                m_errorPopup.display("Host Error Recieved! " +
                                  "You Must First Issue A Keyup Command");
            }
            else
            {
                m_errorPopup.display(g_error);
            }

        }
        else
        {
            //Update the station key status
            m_station_is_keyed = false;
            // A successful save drops both keyed state and alignment state. isStationKeyed then
            // reports false until another VCO reply arrives, so the station must be keyed again
            // before further steps.
            m_alignmentFlag = false;
            //Set text field
            m_stationStatusLbl.setText(STATION_KEY_DEF_STATUS);

            //Display info popup
            m_infoPopup.display("Reference Modulation " +
                              "Alignment Has Been Successfully Saved!");
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "handleRefModSave");
    }

    /**
     * Reads a codeplug field as an int. <br>
     * @return the field value, or -1 if it could not be read.
     */
    private int getCPFieldIntValue(String fieldName)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                "Enter getCPFieldIntValue() ");

        String fieldValue = "";
        int retValue = -1;

        try
        {
           fieldValue = DataHandler.getInstance().
                   getCodeplugFieldValue( fieldName );
        }
        catch (RssCoreException rex)
        {
           Audit.audit(AUDIT_UNEXPECTED_CONDITION, FILE,
                "RSSCoreException: "+ rex);
           // Forcing the value to null makes the exception path return -1 instead of parsing.
           fieldValue = null;
        }

        if (fieldValue != null)
        {
           // The field text must be a plain decimal integer. Integer.parseInt accepts no other
           // form.
           retValue = Integer.parseInt(fieldValue);
        }

        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit getCPFieldIntValue() ");

        return retValue;
    }

}
