/*
 * Builds one tab of a comparator alignment dialog for trimming a station's reference oscillator,
 * and turns the station's replies into screen state. buildScreen must run first. It creates every
 * component except m_paStatus, reads three codeplug reference fields through matchUHSO into
 * strings that notInternalStandard and exitCmdCalls later compare, and picks which net buttons
 * start enabled. The handle*, update* and getPA_Status methods each take a reply's error code,
 * show a popup on failure, and on success update the bar, labels, keyed flags and button states;
 * several of them also set the JVM-wide css.serialASCIITimeout system property. Auto-Net is
 * tracked by the volatile m_station_in_auto_net flag, which is shared with workers started on run;
 * each worker waits and then clicks the status button on the event thread, and each UNLOCKED
 * status reply starts a new worker, so polling goes on until the flag is cleared.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.datahandling.DataHandler;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.CmdHandler;
import rss.service.DataObject;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * This class is one of the tab panels of the comparator alignment screen.
 * The reference can be internal or external depending on what has been set in the codeplug station info.
 */
public class ComparatorRefOscillatorFreq extends JPanel implements Runnable, RssConstants, RssErrorCodes, 
AsciiCmdsRulesTable, DeviceErrorCodes
{
  /** Defines the code file name for Audit Logs      */
  public static final String FILE = "ComparatorRefOscillatorFreq.java";
  
  /**
   * Message shown by matchUHSO when comparing the stored codeplug strings throws.
   */
  private final String UNABLE_TO_RETREIVE_CP_REF = "Unable to retreive the codeplug data for Frequency Reference for Ref Oscillator alignment";
  
  /** Defines DOWN_TEN_IMAGE_URL      */
  private static final String DOWN_TEN_IMAGE_URL = "/images/down_ten.png";

  /** Defines DOWN_ONE_IMAGE_URL      */
  private static final String DOWN_ONE_IMAGE_URL = "/images/down_one.png";
  
  /** Defines UP_ONE_IMAGE_URL      */
  private static final String UP_ONE_IMAGE_URL = "/images/up_one.png";

  /** Defines UP_TEN_IMAGE_URL      */
  private static final String UP_TEN_IMAGE_URL = "/images/up_ten.png";
  
  /** Defines the log4j logger, m_logger      */
  private static Logger m_logger = Logger.getLogger (ComparatorRefOscillatorFreq.class.getName ());

  public JPanel enableResetPanel;

  /** Defines the m_downTenBtn      */    
  public JButton m_downTenBtn;
  
  /** Defines the m_downOneBtn      */    
  public JButton m_downOneBtn;
    
  /** Defines the m_upByOneBtn      */    
  public JButton m_upByOneBtn;
  
  /** Defines the m_upByTenBtn      */  
  public JButton m_upByTenBtn;
  
    
  /** Defines the m_autoNet5MHzBtn      */
  public JButton m_autoNet5MHzBtn;
  
  /** Defines the m_autoNet10MHzBtn      */
  public JButton m_autoNet10MHzBtn;

  /** Defines the m_manualNetBtn      */
  public JToggleButton m_manualNetBtn;
  
  /** Defines the m_UHSOEnableBtn      */
  public JButton m_UHSOEnableBtn;
  
  /** Defines the m_keyupBtn      */
  public JButton m_keyupBtn;
  
  /** Defines the m_saveBtn      */
  public JButton m_saveBtn;

  /** Defines the m_dekeyBtn      */
  public JButton m_dekeyBtn;
  
  /** Defines the m_statusBtn to get the status for Auto net with 5Mhz and 10 MHz     */
  public JButton m_statusBtn;
  
  /** Defines the m_paStatus to get the current Status     */
  public JButton m_paStatus;
  
  /** Defines the m_alignmentFlag     */
  public boolean m_alignmentFlag = false;

  /** Defines the m_oscillatorPanel     */
  private JPanel m_oscillatorPanel;

  /** Defines the m_statusLbl     */
  private JLabel m_statusLbl; 
  
  /** Defines the m_titleLbl     */
  private JLabel m_titleLbl;

  /** Defines the m_info1Lbl     */
  private JLabel m_info1Lbl;
  
  private JLabel m_info2Lbl;

 
  /**
   * Shows the station reference value on a 1..100 scale set in buildScreen, so both pend update
   * methods map readings to a percentage, and Swing's range model holds anything below 1 at 1.
   */
  private JProgressBar m_progressBar;

  private JLabel m_txFreqTextLbl;
  
  /**
   * Filled by updatePendNoFreq with the transmit frequency converted to MHz; it reads N/A until
   * then.
   */
  private JLabel m_txFreqLbl;
  
  private JLabel m_mhzTextLbl;
  
  /** Defines the m_stationStatus     */
  private boolean m_stationStatus;

  /** Defines the m_errorPopup     */
  private ErrorPopup m_errorPopup = new ErrorPopup();
  
  /** Defines the m_confirmPopup     */
  private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
  
  /** Defines the m_infoPopup     */
  private InfoPopup m_infoPopup = new InfoPopup();

  /** Defines the m_window     */
  private JDialog m_window;

  /** Defines the m_station_is_keyed      */
  private boolean m_station_is_keyed = false;

  /** Defines the m_station_in_auto_net      */
  private volatile boolean m_station_in_auto_net = false;

  /** Defines the m_auto_net_click      */
  private volatile boolean m_auto_net_click = false;

  /** Defines the m_thread      */
  private volatile Thread m_thread = null;

  /** Defines the m_status      */
  private boolean m_status = false;

  /** Defines the m_rtnValue      */
  private boolean m_rtnValue;
  
  /**
   * Codeplug reference type, frequency and external flag as decimal strings, set by matchUHSO,
   * with "-1" marking a field that could not be read. notInternalStandard and exitCmdCalls call
   * equals on them, so matchUHSO (run from buildScreen) must have run first.
   */
  private String m_refType = null;
  
  private String m_refFreq = null;
 
  private String m_extRef = null;
  
  /**
   * Help button built in buildScreen with the single key do_otac_pend and placed at the bottom
   * left.
   */
  ServiceWindowHelpButton helpBtn = null;
  
  /**
   * Set through setChangingTab; it decides whether isStationInAutoNet asks the user yes or no or
   * only announces that Auto-Net is being stopped.
   */
  private boolean m_isChangingTab = false;
  
  /**
   * Creates the panel; the components are built in buildScreen.
   */
  public ComparatorRefOscillatorFreq ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter constructor method");
    
    // Only this button is created here; every other component, and m_window, is set in
    // buildScreen, which must run before any handler or update method is used.
    m_paStatus       = new JButton ();

    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit constructor method");
  }
  
  /**
   * Place the component on a window.
   *
   * @param g_window the parent window of the component
   * @param g_statusBarListener the status bar listener
   */
  public void buildScreen (JDialog g_window, RssStatusBarListener g_statusBarListener)
  {
    m_oscillatorPanel = new JPanel ();
    JPanel titlePanel = new JPanel ();
    m_titleLbl = new JLabel ();
    JPanel title1Panel = new JPanel ();
    m_info1Lbl = new JLabel ();
    JPanel title2Panel = new JPanel ();
    m_info2Lbl = new JLabel ();
    JPanel statusPanel = new JPanel ();
    m_statusLbl = new JLabel ();
    JPanel progressPanel = new JPanel ();
    m_downTenBtn = new JButton ();
    m_downOneBtn = new JButton ();
    m_progressBar = new JProgressBar ();
    m_upByOneBtn = new JButton (); 
    m_upByTenBtn = new JButton (); 
    JPanel RXPanel = new JPanel ();
    m_txFreqTextLbl = new JLabel ();
    m_txFreqLbl = new JLabel ();
    m_mhzTextLbl = new JLabel ();
    JPanel autoNetPanel = new JPanel();
    m_autoNet5MHzBtn = new JButton();
    m_autoNet10MHzBtn = new JButton();
    m_manualNetBtn = new JToggleButton();
    m_UHSOEnableBtn = new JButton();
    JPanel buttonPanel = new JPanel();
    m_keyupBtn = new JButton();
    m_saveBtn = new JButton();
    m_dekeyBtn = new JButton(); 
    m_statusBtn = new JButton();

    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter buildScreen method"
        + "g_window" + g_window + "g_statusBarListener" + g_statusBarListener);
    // The dialog is kept because lockWindow, unlockWindow and getPA_Status enable or disable it to
    // block input while a request is pending.
    m_window = g_window;
    this.setLayout (new BorderLayout ());
    // Keys are caught on the dialog, not on this panel, and forwarded to keyPress, which clicks
    // the step buttons.
    m_window.addKeyListener(
        new KeyAdapter ()
        {
          public void keyPressed (KeyEvent e)
          {
            keyPress(e);
          } //keyPressed
        } //KeyAdapter
    ); //addKeyListener

    // Each row below is its own FlowLayout panel placed in column 0 at a rising gridy, so the rows
    // stack in gridy order: two info lines, the status text, the title, the step bar, the
    // frequency, the net buttons, then KEYUP, SAVE and DEKEY.
    m_oscillatorPanel.setLayout (new GridBagLayout ());
    m_oscillatorPanel.setPreferredSize (new Dimension (540, 270));
    m_oscillatorPanel.setBorder (new EtchedBorder ());

    //----1st row    
    m_info1Lbl.setText ("");
    title1Panel.add (m_info1Lbl);
    GridBagConstraints c1 = new GridBagConstraints ();
    c1.gridx = 0;
    c1.gridy = 1;
    m_oscillatorPanel.add (title1Panel, c1);

    //----2nd row
    m_info2Lbl.setText ("");        
    title2Panel.add (m_info2Lbl);
    GridBagConstraints c2 = new GridBagConstraints ();
    c2.gridx = 0;
    c2.gridy = 2;
    m_oscillatorPanel.add (title2Panel, c2);

    //----3rd row
    m_statusLbl.setText ("");
    m_statusLbl.setForeground(Color.blue);
    statusPanel.add (m_statusLbl);
    GridBagConstraints c3 = new GridBagConstraints ();
    c3.gridx = 0;
    c3.gridy = 3;
    m_oscillatorPanel.add (statusPanel, c3);
    
    //----4th row (Title)
    m_titleLbl.setText ("");
    m_titleLbl.setFont (new Font ("Dialog", Font.BOLD, 14));
    titlePanel.add (m_titleLbl);
    GridBagConstraints c4 = new GridBagConstraints ();
    c4.gridx = 0;
    c4.gridy = 4;
    m_oscillatorPanel.add (titlePanel, c4);

    //----5th row
    m_downTenBtn.setPreferredSize (new Dimension (25, 25));
    m_downTenBtn.setMaximumSize (new Dimension (25, 25));
    // When the icon resource is missing, the button falls back to a text arrow so the screen still
    // builds; the same pattern repeats for the other three step buttons.
    URL url1 = ComparatorRefOscillatorFreq.class.getResource (DOWN_TEN_IMAGE_URL);
    if (url1 != null)
    {      
      ImageIcon icon = new ImageIcon (url1);
      m_downTenBtn.setIcon (icon);
    }
    else
    {
      m_logger.error ("Unable to find the icon [" + DOWN_TEN_IMAGE_URL + "]. Text used instead.");
      m_downTenBtn.setText ("<<");
    }
    m_downTenBtn.setToolTipText ("Decrement by 10");        
    g_statusBarListener.registerComponent (m_downTenBtn, "Decremented by 10");
    m_downTenBtn.setMinimumSize(new Dimension(25,25));
    progressPanel.add (m_downTenBtn);
    // The four step buttons start disabled and are enabled only by handleKeyupBtn after a
    // successful keyup.
    m_downTenBtn.setEnabled (false);
    
    m_downOneBtn.setPreferredSize (new Dimension (25, 25));
    m_downOneBtn.setMaximumSize (new Dimension (25, 25));
    URL url2 = ComparatorRefOscillatorFreq.class.getResource (DOWN_ONE_IMAGE_URL);
    if (url2 != null)
    {      
      ImageIcon icon = new ImageIcon (url2);
      m_downOneBtn.setIcon (icon);
    }
    else
    {
      m_logger.error ("Unable to find the icon [" + DOWN_ONE_IMAGE_URL + "]. Text used instead.");
      m_downOneBtn.setText ("<");
    }
    m_downOneBtn.setToolTipText ("Decrement by 1");        
    g_statusBarListener.registerComponent (m_downOneBtn, "Decremented by 1");
    m_downOneBtn.setMinimumSize(new Dimension(30,30));
    progressPanel.add (m_downOneBtn);
    m_downOneBtn.setEnabled (false);
    
    m_progressBar.setPreferredSize (new Dimension(370, 25));
    m_progressBar.setMinimumSize(new Dimension(370,25));
    // Range 1..100: the update methods pass a percentage, and a computed 0 or negative value is
    // clamped up to 1 by the model.
    m_progressBar.setMinimum(1);
    m_progressBar.setMaximum(100);
    m_progressBar.setToolTipText ("Current Station Reference Value");
    progressPanel.add(m_progressBar);
    
    m_upByOneBtn.setPreferredSize (new Dimension (25, 25));
    m_upByOneBtn.setMaximumSize (new Dimension (25, 25));
    URL url3 = ComparatorRefOscillatorFreq.class.getResource (UP_ONE_IMAGE_URL);
    if (url3 != null)
    {      
      ImageIcon icon = new ImageIcon (url3);
      m_upByOneBtn.setIcon (icon);
    }
    else
    {
      m_logger.error ("Unable to find the icon [" + UP_ONE_IMAGE_URL + "]. Text used instead.");
      m_upByOneBtn.setText (">");
    }
    m_upByOneBtn.setToolTipText ("Increment by 1");        
    g_statusBarListener.registerComponent (m_upByOneBtn, "Incremented by 1");
    m_upByOneBtn.setMinimumSize(new Dimension(25,25));
    progressPanel.add (m_upByOneBtn);
    m_upByOneBtn.setEnabled (false);

    m_upByTenBtn.setPreferredSize (new Dimension (25, 25));
    m_upByTenBtn.setMaximumSize (new Dimension (25, 25));
    URL url4 = ComparatorRefOscillatorFreq.class.getResource (UP_TEN_IMAGE_URL);
    if (url4 != null)
    {      
      ImageIcon icon = new ImageIcon (url4);
      m_upByTenBtn.setIcon (icon);
    }
    else
    {
      m_logger.error ("Unable to find the icon [" + UP_TEN_IMAGE_URL + "]. Text used instead.");
      m_upByTenBtn.setText (">>");
    }
    m_upByTenBtn.setToolTipText ("Increment by 10");        
    g_statusBarListener.registerComponent (m_upByTenBtn, "Incremented by 10");
    m_upByTenBtn.setMinimumSize(new Dimension(25,25));
    progressPanel.add (m_upByTenBtn);
    m_upByTenBtn.setEnabled (false);

    GridBagConstraints c5 = new GridBagConstraints ();
    c5.gridx = 0;
    c5.gridy = 5;
    m_oscillatorPanel.add (progressPanel, c5);

    //----6th row
    m_txFreqTextLbl.setText ("Transmit Frequency");
    // N/A stays until updatePendNoFreq receives a frequency.
    m_txFreqLbl.setText ("N/A");
    m_mhzTextLbl.setText ("MHz");

    RXPanel.add (m_txFreqTextLbl);
    RXPanel.add (m_txFreqLbl);
    RXPanel.add (m_mhzTextLbl);

    GridBagConstraints c6 = new GridBagConstraints ();
    c6.gridx = 0;
    c6.gridy = 6;
    m_oscillatorPanel.add (RXPanel, c6);
    
    //----7th row
    m_autoNet5MHzBtn.setPreferredSize (new Dimension (125, 30));
    m_autoNet5MHzBtn.setMaximumSize (new Dimension (125, 30));
    m_autoNet5MHzBtn.setText ("AUTO-NET 5 MHz");
    m_autoNet5MHzBtn.setToolTipText ("AUTO-NET calibration at 5 MHz");
    g_statusBarListener.registerComponent (m_autoNet5MHzBtn, "Click this button to calibrate using an external reference of 5 MHz");
    m_autoNet5MHzBtn.setMinimumSize(new Dimension(125,30));
    autoNetPanel.add (m_autoNet5MHzBtn);

    m_autoNet10MHzBtn.setPreferredSize (new Dimension (125, 30));
    m_autoNet10MHzBtn.setMaximumSize (new Dimension (125, 30));
    m_autoNet10MHzBtn.setText ("AUTO-NET 10 MHz");
    m_autoNet10MHzBtn.setToolTipText ("AUTO-NET calibration at 10 MHz");
    g_statusBarListener.registerComponent (m_autoNet10MHzBtn, "Click this button to calibrate using an external reference of 10 MHz");
    m_autoNet10MHzBtn.setMinimumSize(new Dimension(125,30));
    autoNetPanel.add (m_autoNet10MHzBtn);

    m_manualNetBtn.setPreferredSize (new Dimension (125, 30));
    m_manualNetBtn.setMaximumSize (new Dimension (125, 30));
    m_manualNetBtn.setText("MANUAL NET");
    m_manualNetBtn.setToolTipText ("Internal Oscillator 16.8 MHz Calibration");
    g_statusBarListener.registerComponent (m_manualNetBtn, "Perform manual adjustment");
    m_manualNetBtn.setMinimumSize(new Dimension(125,30));
    autoNetPanel.add (m_manualNetBtn);

    m_UHSOEnableBtn.setPreferredSize (new Dimension (125, 30));
    m_UHSOEnableBtn.setMaximumSize (new Dimension (125, 30));
    m_UHSOEnableBtn.setText("UHSO ENABLE");
    m_UHSOEnableBtn.setToolTipText ("Enable UHSO");
    g_statusBarListener.registerComponent (m_UHSOEnableBtn, "Click this button to enable UHSO");
    m_UHSOEnableBtn.setMinimumSize(new Dimension(125,30));
    autoNetPanel.add (m_UHSOEnableBtn);

    GridBagConstraints c7 = new GridBagConstraints ();
    c7.gridx = 0;
    c7.gridy = 7;
    m_oscillatorPanel.add (autoNetPanel, c7);

    //----8th row
    buttonPanel.setLayout(new FlowLayout (FlowLayout.CENTER,10,5));
    m_keyupBtn.setPreferredSize (new Dimension (75, 30));
    m_keyupBtn.setMaximumSize (new Dimension (75, 30));
    m_keyupBtn.setText("KEYUP");
    m_keyupBtn.setToolTipText ("Keyup the Station");
    g_statusBarListener.registerComponent (m_keyupBtn, "Click this button to keyup the Station");
    m_keyupBtn.setMinimumSize(new Dimension(75,30));
    buttonPanel.add (m_keyupBtn);

    m_saveBtn.setPreferredSize (new Dimension (75, 30));
    m_saveBtn.setMaximumSize (new Dimension (75, 30));
    m_saveBtn.setText("SAVE");
    m_saveBtn.setToolTipText ("Saves The Adjustment To The Station");
    g_statusBarListener.registerComponent (m_saveBtn, "Click this button to save the adjustment to the Station");
    m_saveBtn.setMinimumSize(new Dimension(75,30));
    buttonPanel.add (m_saveBtn);

    m_dekeyBtn.setPreferredSize (new Dimension (75, 30));
    m_dekeyBtn.setMaximumSize (new Dimension (75, 30));
    m_dekeyBtn.setText("DEKEY");
    m_dekeyBtn.setToolTipText ("Dekey the Station");
    g_statusBarListener.registerComponent (m_dekeyBtn, "Click this button to dekey the Station");
    m_dekeyBtn.setMinimumSize(new Dimension(75,30));
    buttonPanel.add (m_dekeyBtn);

    GridBagConstraints c8 = new GridBagConstraints ();
    c8.gridx = 0;
    c8.gridy = 8;
    m_oscillatorPanel.add (buttonPanel, c8);
    
    // matchUHSO reads the codeplug here. When reference_freq, ext_reference and reference_type are
    // not 0, 1 and 2, the screen is set up for Auto-Net: MANUAL NET and UHSO ENABLE are disabled
    // and both AUTO-NET buttons are enabled. On a match this block is skipped, so the title stays
    // empty and all four net buttons keep Swing's default enabled state.
    if (!matchUHSO()) 
    {
      m_titleLbl.setText("Reference Oscillator Frequency");
      m_manualNetBtn.setText("MANUAL NET");
      m_manualNetBtn.setToolTipText("Perform Manual Alignment");
      m_info1Lbl.setText("");
      m_info2Lbl.setText("");
      m_manualNetBtn.setEnabled(false);
      m_UHSOEnableBtn.setEnabled(false);
      m_autoNet5MHzBtn.setEnabled(true);
      m_autoNet10MHzBtn.setEnabled(true);
    }
    
    // A raw Vector of help keys is handed to the help button, here with a single key.
    Vector helpKeys = new Vector();
    helpKeys.add("do_otac_pend");
    helpBtn = new ServiceWindowHelpButton(helpKeys);
    // The oscillator grid fills the centre, and the help button sits at the bottom left below it.
    this.add(m_oscillatorPanel, BorderLayout.CENTER);
    JPanel helpPanel = new JPanel(new BorderLayout());
    helpPanel.add(helpBtn, BorderLayout.WEST);
    this.add(helpPanel, BorderLayout.SOUTH);

    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit buildScreen");
  } //buildScreen

  /**
   * Responsible for processing key presses on the window.
   * @param e the key event
   */
  final void keyPress(KeyEvent e)
  {           
    // Page Down and Page Up step by ten; the arrow keys and keypad 8 and 2 step by one, each by
    // clicking the matching button. Those buttons stay disabled until a keyup succeeds, and a
    // disabled button's model ignores the press, so the keys do nothing before then.
    switch (e.getKeyCode ())  {
    case KeyEvent.VK_PAGE_DOWN:
      m_downTenBtn.doClick();
      break;
    case KeyEvent.VK_PAGE_UP:
      m_upByTenBtn.doClick();
      break;
    case KeyEvent.VK_UP:
      m_upByOneBtn.doClick();
      break;
    case KeyEvent.VK_DOWN:
      m_downOneBtn.doClick();
      break;
    case KeyEvent.VK_NUMPAD8:
      m_upByOneBtn.doClick();
      break;
    case KeyEvent.VK_NUMPAD2:
      m_downOneBtn.doClick();
      break;
    default:
      break;
    }
  }
  
  /**
   * Asks whether a running Auto-Net may be stopped and, if so, stops tracking it locally. During a
   * tab change the user answers yes or no; otherwise the user is only told, and the answer is
   * taken as yes. Clearing m_thread makes a sleeping worker in run see that it is no longer
   * current, so it sends no status click. When Auto-Net is not running nothing changes, and the
   * last m_status is returned, which is false until a first answer.
   */
  public boolean isStationInAutoNet()
  {
   
    if (m_station_in_auto_net)
    {
      if (m_isChangingTab)
      {
        m_confirmPopup.showYesNoDialog ("Auto-Net is already running, do you wish to abort Auto-Net?");
        m_status = m_confirmPopup.getStatus();
      }  
      else 
      {
        m_infoPopup.showDialog("Auto-Net is running. It will now be stopped.");
        m_status = true;
      }
      if (m_status)
      {
        m_thread = null;
        m_statusLbl.setText(" ");
        m_station_in_auto_net = false;
      } //if
      
    } //if  
      
    return m_status;
  }
  
  /**
   * Returns the answer recorded by the last isStationInAutoNet prompt without asking again.
   */
  public boolean requestToAbort()
  {
    return m_status;
  }

  /**
   * Get an integer field value from the Codeplug.
   * Returns -1 if the field could not be read or is not a number.
   *  @param fieldName The field name to retrieve.
   */
  private int getCPFieldIntValue(String fieldName)
  {
   // A read failure is only audited and leaves the string null, so both a failure and a
   // non-numeric value end as -1: "2" gives 2 and "abc" gives -1. A codeplug field that really
   // holds -1 cannot be told apart from a failure.
   Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getCPFieldIntValue() ");
    String fieldValStr = null; //Field value string.
    int fieldVal = -1; //Field interger value.
    
    try
    {
      //Call the codeplug function to get the field value.
      fieldValStr = DataHandler.getInstance().getCodeplugFieldValue(fieldName);
    }
    catch (RssCoreException ex)
    {
      Audit.audit (RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "RSSCoreException: " + ex);
    }
    
    //Must first parse the field value as a String to determine if it is null.
    //If it is ok then parse it as a int.
    if (fieldValStr!=null)
    {
      try
      {
        fieldVal = Integer.parseInt(fieldValStr);
      }
      catch (NumberFormatException nfe)
      {
        fieldVal = -1;
      }
    }
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getCPFieldIntValue() ");
    return fieldVal;
  }
  
  /**
   * Checks to see whether codeplug should match one of the UHSO settings 
   */
  public boolean matchUHSO()
  {
    // All three fields are read even when one fails. Each int is then stored as a string, so a
    // failed read becomes "-1" and can never match. Example: reference_freq 0, ext_reference 1 and
    // reference_type 2 give true, while reference_type 1 with the same other two values gives
    // false.
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter matchUHSO()");
    int refType = -1;
    int refFreq = -1;
    int extRef = -1;
    boolean matchUHSOB = false;
  
    //Retrieve the values from the code plug.
    refType = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.control_board.reference_type");
    refFreq = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.control_board.reference_freq");
    extRef = getCPFieldIntValue("station_info.station_info_table.hardware_configuration.control_board.ext_reference");
        
    m_refFreq = Integer.toString(refFreq);
    m_extRef = Integer.toString(extRef);
    m_refType = Integer.toString(refType);
        
    // A missing field is only audited; the method carries on and returns false for it.
    if (refType==-1 || refFreq==-1 || extRef==-1)
      Audit.audit (RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "matchUHSO: Could not get Codeplug field values");
    
    try
    {
      if ((m_refFreq.equals("0"))
          && (m_extRef.equals("1")) && (m_refType.equals("2"))
      )
      {
        matchUHSOB = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace ();
      m_errorPopup.display(UNABLE_TO_RETREIVE_CP_REF);
      
    } //catch
    
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit matchUHSO() ");
    return matchUHSOB;
    
  }
  
  /**
   * Checks whether the codeplug reference settings differ from the Internal Reference Standard
   */
  public boolean notInternalStandard()
  {
    boolean notInternalStandardB;
  
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter notInternalStandard ");
    
    // Compares the strings stored by the last matchUHSO call, so it must come after that call.
    // Only the triple 0, 0, 0 counts as the internal standard; any other value, including a "-1"
    // from a failed read, gives true.
    if ((m_extRef.equals("0")) && (m_refType.equals("0")) &&  (m_refFreq.equals("0")))
    {
      notInternalStandardB = false;
    }
    else
    {
      notInternalStandardB = true;
    }
    
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit notInternalStandard ");
    return notInternalStandardB;
  }
  
  
  /**
   * Reports whether a new Auto-Net may start. With none running the answer is true at once.
   * Otherwise the user is asked whether to restart: yes clears the running flag and gives true,
   * and no leaves Auto-Net marked running and gives false. The answer is also kept in m_rtnValue.
   */
  public boolean isAutoNetOff()
  {
    boolean autoNetOff = false;
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Exit isAutoNetoff()");
    if (m_station_in_auto_net)
    {
      m_confirmPopup.display ("Auto-Net is already running, do you wish to restart Auto-Net?");
      m_rtnValue = m_confirmPopup.getStatus();
      if (m_rtnValue)
      {
        m_station_in_auto_net = false;
        autoNetOff = true;
      } //if
    }//if
    else
    {
      autoNetOff = true;
    }
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit isAutoNetoff()");
    return autoNetOff;
  }  
  
  /**
   * Get the value of the station keyed flag.
   * @return m_station_is_keyed
   */
  public boolean isStationKeyed ()
  {
    return m_station_is_keyed;
  } // isStationKeyed
  

  /**
   * Get the reference type INT.
   * @return an array holding "INT"
   */
  public Object[] getRefINT ()
  {
    // Returns a new one-element array on each call, holding the reference keyword.
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter geRefINT");
    Object[] refINT = new Object[1];
    refINT [0] = "INT";
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getRefINT" + refINT [0]);
    return refINT;
  } // getRefINT
  
  /**
   * Same one-element form as getRefINT, holding the 5 MHz keyword.
   */
  public Object[] getRef5MHZ ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter geRef5MHZ");
    Object[] ref5MHZ = new Object[1];
    ref5MHZ [0] = "5MHZ";
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getRef5MHZ" + ref5MHZ [0]);
    return ref5MHZ;
  } // getRef5MHZ
  
  /**
   * Same one-element form as getRefINT, holding the 10 MHz keyword.
   */
  public Object[] getRef10MHZ ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter geRef10MHZ");
    Object[] ref10MHZ = new Object[1];
    ref10MHZ [0] = "10MHZ";
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getRef10MHZ" + ref10MHZ [0]);
    return ref10MHZ;
  } // getRef10MHZ
  
  /**
  * Get the reference type External.
  * @return an array holding "EXT"
  */
  public Object[] getRefEXT ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter geRefEXT");
    Object[] refEXT = new Object[1];
    refEXT [0] = "EXT";
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getRefEXT" + refEXT [0]);
    return refEXT;
  } // getRefEXT  
   
  /**
   * Returns nothing; its only effect is setting css.serialASCIITimeout to 1500. System properties
   * are JVM-wide, so the last method to set it wins for every reader.
   */
  public void getStatusTimeOut ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getStatusTimeOut");
    String timeout = Integer.toString (1500);
    System.setProperty ("css.serialASCIITimeout", timeout);
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getStatusTimeOut");
  }
  
  /**
   * Besides returning the step amount "1", it resets css.serialASCIITimeout to 1500, the same
   * value getStatusTimeOut sets, whereas several reply handlers set 2500.
   */
  public Object[] getValueOne ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getValueOne");
    String timeout = Integer.toString (1500);
    System.setProperty ("css.serialASCIITimeout", timeout);
  
    Object value_one[] = new Object[1];
    value_one [0] = "1";
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getValueOne" + value_one [0]);
    return value_one;
  }
  
  /**
   * Same as getValueOne, but with the step amount "10"; it also resets the timeout property to
   * 1500.
   */
  public Object[] getValueTen ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getValueTen");
    String timeout = Integer.toString (1500);
    System.setProperty ("css.serialASCIITimeout", timeout);
  
    Object value_ten[] = new Object[1];
    value_ten [0] = "10";
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getValueTen" + value_ten [0]);
    return value_ten;
  }
  
  /**
   * Returns "0" as a one-element array and, unlike the step getters, leaves the timeout property
   * alone.
   */
  public Object[] getTXSetFreq ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getTXSetFreq");
    Object txSetFreq[] = new Object[1];
    txSetFreq [0] = "0";
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getTXSetFreq" + txSetFreq [0]);
    return txSetFreq;
  }

  /**
   * Updates the progress bar from the received pend value.
   */
  public void updatePendValue(int g_error, String g_pendValue)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updatePendValue " +
        "g_pendValue " + g_pendValue + " g_error " + g_error);
    int progressBarPercent = 0;
    int pendValue = 0;
    // The value is inverted against 215 and scaled to a percentage with integer division. "115"
    // gives 100, which is shown as the bar text, and 100*100/215 = 46 on the bar; "215" gives 0,
    // which the bar holds at its minimum of 1. A non-numeric value makes parseInt throw out of
    // this method.
    if ((g_error == 0) && (g_pendValue != null))
    {
      m_progressBar.setStringPainted(true);
      m_progressBar.setForeground(Color.BLUE);
      pendValue = 215 - Integer.parseInt(g_pendValue);
      m_progressBar.setString(String.valueOf(pendValue));
      progressBarPercent = ((pendValue * 100)/215);
      m_progressBar.setValue(progressBarPercent);
    }
    else
    {
      // On an error code or a null value the window is unlocked before the popup, so the user can
      // act again.
      Audit.audit (RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
          "unable to update pend Value");
      unlockWindow();
      popupError(g_error);
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updatePendValue ");
  } //updatePendValue
  
  
  public void updateUHSOPendValue(int g_error, String g_pendValue)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateUHSOPendValue " +
        "g_pendValue" + g_pendValue + " g_error " + g_error);
    int progressBarPercent = 0;
    // Inverted against 4095 with integer division: "0" gives 100, "2048" gives 100 - 204800/4095 =
    // 100 - 50 = 50, and "4095" gives 0, held at 1 by the bar. Only the bar value is set here; no
    // bar text is written.
    if ((g_error == 0) && (g_pendValue != null))
    {
      m_progressBar.setStringPainted(true);
      progressBarPercent = 100 - (Integer.parseInt(g_pendValue) * 100)/4095;
      m_progressBar.setValue(progressBarPercent);
    }
    else
    {
      Audit.audit (RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
          "unable to update pend Value");
      unlockWindow();
      popupError(g_error);
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updateUHSOPendValue ");
  } //updateUHSOPendValue
  
  /**
   * Shows the received transmit frequency (Hz) in MHz.
   */
  public void updatePendNoFreq (int g_error, String g_NoFreq)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter updateNoFreq " +
        "NoFreq" + g_NoFreq + " g_error " + g_error);
    double  NoFreq;
    // On success the label is updated and then the status button is clicked. The window is
    // unlocked on either path before returning.
    if ((g_error == 0) && (g_NoFreq != null))
    {
      //update text field
      NoFreq = (Double.parseDouble(g_NoFreq)/1000000);
      m_txFreqLbl.setText (Double.toString(NoFreq));
      
      //query the station status
      m_statusBtn.doClick();
    } //if
    else
    {
      Audit.audit (RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE,
          "unable to updateNoFreq");
      unlockWindow();
      popupError (g_error);
    } //else
    unlockWindow();
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit updatePendNoFreq ");
  } // updatePendNoFreq
  
  
  /**
   * Handles the Auto-Net lock status reported by the station.
   */
  public void handlePendStatus (int g_error, String g_pendStatus)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendStatus"
        + " g_error " + g_error + " g_pendStatus " + g_pendStatus);
    // Raises css.serialASCIITimeout to 2500 before acting on the status.
    String timeout = Integer.toString (2500);
    System.setProperty ("css.serialASCIITimeout", timeout);
    
    // Status strings are matched exactly, with case. An unrecognised one changes nothing and
    // starts no new worker, so polling stops.
    if (g_error != 0)
    {
      popupError (g_error);
      m_station_in_auto_net = false;
      m_statusLbl.setText ("");
    } //if
    
    else if (g_pendStatus.equals("UNABLE_TO_LOCK"))
    {
      // UNABLE_TO_LOCK reports an error only while Auto-Net is still tracked, so a late reply that
      // arrives after an abort stays silent.
      if (m_station_in_auto_net)
      {
        m_station_in_auto_net = false;
        popupError (-590200);
        m_statusLbl.setText ("");
      } //if
    } // else
   
    else if (g_pendStatus.equals("LOCKED"))
    {
      m_station_in_auto_net = false;
      m_infoPopup.display("The Auto-Net Procedure Complete Internal Reference Has Been Successfully Aligned");
      m_statusLbl.setText ("");
    } //else
    
    else if (g_pendStatus.equals("UNLOCKED"))
    {
      // UNLOCKED starts another worker. Each worker makes a single delayed status click, so each
      // such reply schedules the next poll about 5 seconds later; replacing m_thread also makes
      // any older worker stand down.
      m_station_in_auto_net = true;
      m_statusLbl.setText ("Auto-Net in progress, please wait...");
      m_thread = new Thread (this);
      m_thread.start();
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendStatus");
  } //handlePendStatus
  
  /**
   * Handles the response to setting the reference.
   */
  public void handleSetRef (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleSetRef" +
        " g_error " + g_error);
    // Only failures are shown; success changes no state.
    if (g_error != 0)
    {
      popupError (g_error);
    } //if
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleSetRef");
  } //handleSetRef

  /**
   * Handles the response to the decrement buttons.
   */
  public void handlePendDnBtn (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendDnBtn" +
        " g_error " + g_error);
    String timeout = Integer.toString (2500);
    System.setProperty ("css.serialASCIITimeout", timeout);
    // m_stationStatus is set only by getPA_Status, so before a first ACTIVE reply the keyed
    // warning is shown instead of the station's error, and it is also shown after a successful
    // reply. The window is unlocked only on the error path.
    if (g_error != 0)
    {
      if (!m_stationStatus)
      {
      
          m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
     
      }
      else
      {
        popupError (g_error);
      }
      unlockWindow ();
    }
    else 
      if (!m_stationStatus)
      {
      
          m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
       
      }
      Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendDnBtn");
  } //handlePendDnBtn

  /**
   * Handles the response to the increment buttons.
   */
  public void handlePendUpBtn (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendUpBtn" +
        " g_error " + g_error);
    String timeout = Integer.toString (2500);
    System.setProperty ("css.serialASCIITimeout", timeout);
    // Same logic as handlePendDnBtn, applied to the increment buttons.
    if (g_error != 0)
    {
       if (!m_stationStatus)
      {
      
          m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
      
        
      }
      else
      {
        popupError (g_error);
      }
      unlockWindow ();
    }
    else 
      if (!m_stationStatus)
      {
      
          m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
       
      }
      Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendUpBtn");
  } //handlePendUpBtn

  /**
   * Handles the response to starting Auto-Net.
   */
  public void handlePendAuto (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handlePendAuto" +
        " g_error " + g_error);
    if (g_error != 0)
    {
      popupError (g_error);
      m_statusLbl.setText ("");
    } //if
    else
    {
      // The click flag makes the first worker wait 8000 plus 5000 ms, about 13 seconds, before its
      // status click; run clears the flag, so later workers wait only 5 seconds.
      m_auto_net_click = true;
      m_station_in_auto_net = true;
      m_statusLbl.setText ("Auto-Net in progress, please wait...");
      m_thread = new Thread (this);
      m_thread.start ();
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handlePendAuto");
  } //handlePendAuto

  /**
   * Handles the response to keying up the station.
   */
  public void handleKeyupBtn (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleKeyupBtn" +
        " g_error " + g_error);
    if (g_error != 0)
    {
      popupError (g_error);
      m_statusLbl.setText ("");
    }
    else
    {
      // A successful keyup enables the four step buttons and disables KEYUP until handleDekeyBtn,
      // handleSaveBtn or an INACTIVE PA status enables it again. The public m_alignmentFlag
      // follows the keyed state.
      m_station_is_keyed = true;
      m_downTenBtn.setEnabled (true);
      m_downOneBtn.setEnabled (true);
      m_upByOneBtn.setEnabled (true);
      m_upByTenBtn.setEnabled (true);
      m_keyupBtn.setEnabled(false);
      m_alignmentFlag = true;
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleKeyupBtn");
  } //handleKeyupBtn

  /**
   * Handles the response to saving the alignment.
   */
  public void handleSaveBtn (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleSaveBtn" +
        " g_error " + g_error);
    String timeout = Integer.toString (2500);
    System.setProperty ("css.serialASCIITimeout", timeout);
    if (g_error != 0)
    {
      popupError (g_error);
    }
    else
    {
      // A successful save enables KEYUP again but leaves the step buttons and the keyed flag as
      // they were.
      m_keyupBtn.setEnabled(true);
      m_infoPopup.display("Reference Oscillator Alignment has been successfully saved!");
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleSaveBtn");
  } //handleSaveBtn

  /**
   * Handles the response to the UHSO warm-up request.
   */
  public void handleWarmBtn (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleWarmBtn" +
        " g_error " + g_error);
    String timeout = Integer.toString (2500);
    System.setProperty ("css.serialASCIITimeout", timeout);
    // Sets the 2500 timeout and then only reports; no button or flag changes.
    if (g_error != 0)
    {
      popupError (g_error);
    }
    else
    {
      m_infoPopup.display("Warming UHSO");
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleWarmBtn");
  } //handleWarmBtn

  
  /**
   * Handles the response to dekeying the station.
   */
  public void handleDekeyBtn (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleDekeyBtn" +
        " g_error " + g_error);
    if (g_error != 0)
    {
      popupError (g_error);
    }
    else
    {
      // Reverses handleKeyupBtn: step buttons off, KEYUP on, and the keyed and alignment flags
      // cleared. On an error the station is still treated as keyed.
      m_statusLbl.setText ("");
      m_station_is_keyed = false;
      m_downTenBtn.setEnabled (false);
      m_downOneBtn.setEnabled (false);
      m_upByOneBtn.setEnabled (false);
      m_upByTenBtn.setEnabled (false);
      m_keyupBtn.setEnabled(true);
      m_alignmentFlag = false;
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleDekeyBtn");
  } //handleDekeyBtn
  
  
  
  public void getPA_Status (int g_error, String g_state)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter getPA_Status" +
        "g_state" + g_state + "g_error" + g_error);
    // Only ACTIVE and INACTIVE, compared without case, are understood. ACTIVE only records
    // m_stationStatus, which the step-button handlers consult. INACTIVE also warns the user, turns
    // the step buttons off, turns KEYUP on and clears the keyed flag.
    if ((g_error == 0) && (g_state != null))  
    {
      if (g_state.equalsIgnoreCase ("ACTIVE"))
      {
        m_stationStatus = true;
      }
      else if (g_state.equalsIgnoreCase("INACTIVE"))
      {
        m_stationStatus = false;
        m_errorPopup.display("Connected Device Must Be Keyed Before This Procedure Can Be Performed");
        m_statusLbl.setText ("");
        m_station_is_keyed = false;
        m_downTenBtn.setEnabled (false);
        m_downOneBtn.setEnabled (false);
        m_upByOneBtn.setEnabled (false);
        m_upByTenBtn.setEnabled (false);
        m_keyupBtn.setEnabled(true);
      }
      else
      {
        // Any other state string is handled like a failed or null reply below: the window is
        // re-enabled and the fixed code -393273 is shown.
        Audit.audit (RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to get PA Status");
        unlockWindow ();
        popupError (-393273);
       }  
    }
    else
    {
      Audit.audit (RssConstants.AUDIT_UNEXPECTED_CONDITION, FILE, "unable to get PA Status");
      m_window.setEnabled (true);
      popupError (-393273);
    } //else
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit getPA_Status ");
    
  }

  
  /**
   * Handles the response to aborting Auto-Net on the station.
   */
  public void handleStationAbort (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter handleStationAbort" +
        " g_error " + g_error);
    // The running flag is cleared before the error check, so a failed abort still stops local
    // tracking and cancels any pending worker click.
    m_station_in_auto_net = false;
    if (g_error != 0)
    {
      popupError (g_error);
    } //if
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit handleStationAbort");
  } //handleStationAbort


  /**
   * Handles the response to setting the transmit frequency.
   */
  public void handleTXSetFreq (int g_error)
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "handleTXSetFreq" +
        " g_error " + g_error);
    if (g_error != 0)
    {
      m_errorPopup.display (g_error);
    } //if
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "handleTXSetFreq");
  } 

  /**
   * Will lock the dialog window.
   */    
  public void lockWindow ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter lockWindow()");
    // Disabling the dialog blocks all input until unlockWindow is called. The pend update handlers
    // call unlockWindow on their error paths, and updatePendNoFreq calls it on every path.
    m_window.setEnabled (false);
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit lockWindow()");
  } //lockWindow 

  /**
   * Will unlock the dialog window.
   */    
  public void unlockWindow ()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter unlockWindow()");
    m_window.setEnabled (true);
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit unlockWindow()");
  } //unlockWindow 

  /**
   * Will display popup error messages.
   * @param g_error The error code to pass to the ErrorPopup.
   */    
  private void popupError (int g_error)
  {
    m_errorPopup.display (g_error);
  } //popupError
  
  
  /**
   * Run method for thread.
   */
  public void run()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter run method");
    // Captured so later checks can tell whether this worker is still the one stored in m_thread. A
    // newer worker, or isStationInAutoNet clearing the field, makes this one stand down.
    final Thread self = Thread.currentThread();
    try 
    {
        // A worker started while no Auto-Net is tracked ends at once. The first worker after
        // handlePendAuto sleeps an extra 8000 ms and clears the click flag, so later workers sleep
        // only the 5000 ms.
        if (m_station_in_auto_net) { 
            if (m_auto_net_click) {
                m_auto_net_click = false;
                Thread.sleep (8000);
            }
            Thread.sleep (5000); 
            // The flag is checked again after sleeping because an abort, a tab change or an error
            // reply may have cleared it in the meantime. Without this check, a status query would
            // be sent after Auto-Net was stopped.
            // The click runs on the event dispatch thread, and only while this worker is still
            // the current auto-net thread.
            if (m_station_in_auto_net && m_thread == self)
                SwingUtilities.invokeLater (new Runnable () {
                  public void run () {
                    // Checked once more on the event thread, because an abort or a newer worker
                    // may change the flag or m_thread between posting this task and running it.
                    if (m_station_in_auto_net && m_thread == self)
                      m_statusBtn.doClick(); // update status
                  }
                });
        } //if
    } //try
    catch (InterruptedException e)
    {
      // An interrupt ends the worker without a status click; the next poll then waits for another
      // UNLOCKED reply or Auto-Net start.
      Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, 
          "run() catch exception" + e);
    } //catch
    Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit run method");
  } //run
  
  
  public boolean exitCmdCalls()
  {
    Audit.audit (RssConstants.AUDIT_APP_ENTER_METHOD, FILE, "Enter exitCmdCalls method");
    DataObject cmdResp = null;
    // Sends at most one synchronous request, chosen from the codeplug strings stored by matchUHSO,
    // and returns true even when that request reports an error.
    CmdHandler cmdHandler = ComparatorAlignmentScreenMaker.getCmdHandler();

    
    // ext_reference 1 with reference_type 1 picks request 74 for reference_freq 0 and 75 for 1;
    // reference_type 2 with reference_freq 0 or 1 picks 76. Any other combination, including the
    // internal standard 0, 0, 0 or a failed read, sends nothing.
    if ((m_extRef.equals("1")) && (m_refType.equals("1")) && (m_refFreq.equals("0")))
    {
      cmdResp = cmdHandler.processSyncRequest (74);
      // The reply's error code is only shown in a popup; it does not change the returned value.
      if (cmdResp.getError() != 0)
      {
        popupError (cmdResp.getError());
      } 
    }
    else if ((m_extRef.equals("1")) && (m_refType.equals("1")) && (m_refFreq.equals("1")))
    {
      cmdResp = cmdHandler.processSyncRequest (75);
      if (cmdResp.getError() != 0)
      {
        popupError (cmdResp.getError());
      } 
    }
    else if ((m_extRef.equals("1")) && (m_refType.equals("2")) && ((m_refFreq.equals("0")) || (m_refFreq.equals("1"))))
    {
      cmdResp = cmdHandler.processSyncRequest (76);
      if (cmdResp.getError() != 0)
      {
        popupError (cmdResp.getError());
      } 
     
    }
     Audit.audit (RssConstants.AUDIT_APP_EXIT_METHOD, FILE, "Exit exitCmdCalls method");
     return true;
  }
  
  public void setChangingTab(boolean isChangingTab)
  {
    // Must be set before isStationInAutoNet is called for it to pick the yes/no prompt; the value
    // stays until it is set again.
    this.m_isChangingTab = isChangingTab;
  }
  
} //class ComparatorRefOscillatorFreq
