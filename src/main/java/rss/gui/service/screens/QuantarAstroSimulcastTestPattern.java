/*
 * Swing panel for reading and adjusting a station's launch time offset, and for starting, stopping
 * and saving a simulcast test pattern. buildScreen must run first, because it creates every
 * component and stores the dialog that lockWindow and unlockWindow enable and disable;
 * passGuiListener comes after it and attaches a focus listener to the desired-offset field. When
 * that field loses focus permanently, the listener looks up the field's row index in the
 * GuiListener's hash table and sends the request on an RssSwingWorker. Device replies arrive
 * through the update methods, whose error code is 0 on success; these set which buttons are
 * enabled and keep m_alignmentFlag in step with the running pattern.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.bridge.DataStoreIf;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.controller.RssSwingWorker;
import rss.gui.help.ServiceWindowHelpButton;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.rssexceptions.RssCoreException;
import rss.service.GuiListener;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;
import rss.util.RssErrorCodes;
import rss.util.popup.ConfirmationPopup;
import rss.util.popup.ErrorPopup;
import rss.util.popup.InfoPopup;

/**
 * Implementing the constant interfaces lets the audit tags and other constants such as
 * AUDIT_APP_ENTER_METHOD be used unqualified, including inside the static nested listener class.
 */
public class QuantarAstroSimulcastTestPattern extends JPanel implements RssConstants,RssErrorCodes,AsciiCmdsRulesTable,DeviceErrorCodes
{
   private static Logger m_logger = Logger.getLogger(QuantarAstroSimulcastTestPattern.class.getName());
   /**
    * isInitiateTestPattern compares the start button's label against this text, so the label given
    * to the button in buildScreen must stay equal to it, ignoring case.
    */
   private final String  c_startPatternTx  = "Start Simulcast Test Pattern";
   private final String c_stopPatternTx  = "Stop  Simulcast Test Pattern";
   /**
    * validateLto accepts values from MIN_VALUE to MAX_VALUE with both ends included; the status
    * bar hint in buildScreen spells out the same range as its own literal, so change both
    * together.
    */
   private final double MIN_VALUE        = 0.0;
   private final double MAX_VALUE        = 975.2;
   /**
    * Passed as the source tag on every audit call in this class and in the nested listener.
    */
   public final static String FILE = "QuantarAstroSimulcastTestPattern.java";
   /**
    * isIntellirepeater looks for this text as a case-sensitive substring of the data store's
    * system_type value.
    */
   private final String INTELLIREPEATER = "INTELLIREPEATER";
   /**
    * Set by buildScreen; lockWindow and unlockWindow use it, so both fail with a null reference if
    * called before buildScreen.
    */
   private JDialog                m_window;
   private ConfirmationPopup    m_confirmPopup  = new ConfirmationPopup();
   private InfoPopup            m_infoPopup     = new InfoPopup();
   private ErrorPopup           m_errorPopup    = new ErrorPopup();
   private RssStatusBarListener   m_statusBarListener;
   /**
    * Left package-private so that the static nested listener can reach it through its owner
    * reference; it is null until passGuiListener runs.
    */
   GuiListener                   m_guiListener;
   public JLabel                  m_currentTransmitFreqLbl;
   public JTextField              m_currentAstroLaunchTimeOffsetTfld;
   public JTextField              m_desiredAstroLaunchTimeTfld;
   public JButton                 m_startSimulcastTestPatternBtn;
   public JButton                 m_stopSimulcastTestPatternBtn;
   public JButton                 m_saveBtn;
   /**
    * Set to true when a start request succeeds; set to false when a stop request succeeds or when
    * saving the stored offset fails.
    */
   public boolean                 m_alignmentFlag = false;
   
   public QuantarAstroSimulcastTestPattern()
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter constructor method");
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit constructor method");
   }
   
   //---------------------------------------------------------------------
   // - buildScreen
   //---------------------------------------------------------------------
   public void buildScreen(JDialog g_window,RssStatusBarListener g_statusBarListener)
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter buildScreen method"
                  +"g_window" +g_window +
                  "g_statusBarListener" + g_statusBarListener
                  );
      //---------------------------------
      // save the parameters for later use
      //---------------------------------
      m_window               = g_window;
      // BorderLayout lets the form take CENTER while the help button row sits in SOUTH.
      setLayout(new BorderLayout());
      m_statusBarListener   = g_statusBarListener;
      JPanel contentPanel  = new JPanel();
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      JLabel transmitFreqLbl = new  JLabel();    
      m_currentTransmitFreqLbl = new JLabel();
      JLabel launchOffsetLbl = new  JLabel();
      m_currentAstroLaunchTimeOffsetTfld = new JTextField();
      JLabel desiredLaunchLbl = new JLabel();
      m_desiredAstroLaunchTimeTfld = new JTextField();
      m_startSimulcastTestPatternBtn = new JButton(c_startPatternTx);
      m_stopSimulcastTestPatternBtn = new JButton(c_stopPatternTx);
      m_saveBtn = new JButton();
      //----------------------------------------
      // set up the items of the content panel
      //----------------------------------------
      transmitFreqLbl.setToolTipText("Current Station Transmission frequency");
      transmitFreqLbl.setText("Current Transmit Frequency (MHz): ");
      contentPanel.setLayout(gridBagLayout1);
      // Shows "N/A" until updateTxFreq receives a frequency without error.
      m_currentTransmitFreqLbl.setText("N/A");
      launchOffsetLbl.setToolTipText("Current ASTRO Launch Time Offset");
      launchOffsetLbl.setText("Current ASTRO Launch Time Offset (us): ");
      m_currentAstroLaunchTimeOffsetTfld.setText("  ");
      m_currentAstroLaunchTimeOffsetTfld.setPreferredSize(new Dimension(30,20));
      m_currentAstroLaunchTimeOffsetTfld.setMinimumSize(new Dimension(30,20));
      // The current-offset field starts disabled and is enabled only when updateLaunchTimeOffset
      // succeeds.
      m_currentAstroLaunchTimeOffsetTfld.setEnabled(false);
      desiredLaunchLbl.setText("Desired ASTRO Launch Time Offset (us):");
      desiredLaunchLbl.setToolTipText("Desired ASTRO Launch Time Offset");
      m_desiredAstroLaunchTimeTfld.setPreferredSize(new Dimension(30,20));
      m_desiredAstroLaunchTimeTfld.setMinimumSize(new Dimension(30,20));
      m_desiredAstroLaunchTimeTfld.setToolTipText("Desired ASTRO Launch Time Offset");
      m_desiredAstroLaunchTimeTfld.setText("");
      m_startSimulcastTestPatternBtn.setToolTipText("Press to start the simulcast test pattern");

      m_stopSimulcastTestPatternBtn.setToolTipText("Press to stop the simulcast test pattern");
      
      m_saveBtn.setToolTipText("Press to save current offset to station NVM");
      m_saveBtn.setText("Save Offset");
     
      //----------------------------------------
      contentPanel.add(transmitFreqLbl,                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(40, 0, 20, 0), 0, 0));
      // The internal x padding of 27 widens the frequency label past the width of "N/A", so the
      // layout keeps a sensible size once a longer frequency is shown.
      contentPanel.add(m_currentTransmitFreqLbl,          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(40, 10, 20, 0), 27, 0));
      contentPanel.add(launchOffsetLbl,                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
      contentPanel.add(m_currentAstroLaunchTimeOffsetTfld, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
      contentPanel.add(desiredLaunchLbl,                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0));
      contentPanel.add(m_desiredAstroLaunchTimeTfld,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0));
      contentPanel.add(m_startSimulcastTestPatternBtn,     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 0, 0, 0), 0, 0));
      contentPanel.add(m_stopSimulcastTestPatternBtn,      new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 0, 0, 0), 0, 0));        
      // A grid width of 2 with CENTER anchor centres the save button under both columns.
      contentPanel.add(m_saveBtn,                          new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 20, 0, 0), 0, 0));
      //----------------------------------------
      // register components
      //----------------------------------------
      m_statusBarListener.registerComponent(m_desiredAstroLaunchTimeTfld,"Press <Enter> To Send New Time. Range: " +"0" +"-" +"975.2");
      m_statusBarListener.registerComponent(m_startSimulcastTestPatternBtn,c_startPatternTx);
      m_statusBarListener.registerComponent(m_stopSimulcastTestPatternBtn,"Stop Simulcast Test Pattern");
      // On stations whose system type contains the marker text, the pattern and save buttons are
      // disabled from the outset; the data store is queried once, here, while the screen is built.
      if (isIntellirepeater())
      {
         m_startSimulcastTestPatternBtn.setEnabled(false);
         m_stopSimulcastTestPatternBtn.setEnabled(false);
         m_saveBtn.setEnabled(false);
      }    
      add(contentPanel, BorderLayout.CENTER);
      // The help button takes a list of help topic ids; this screen passes a single id.
      Vector ht_ids = new Vector();
      ht_ids.add("desired_launch_help");
      ServiceWindowHelpButton helpBtn = new ServiceWindowHelpButton(ht_ids);
      JPanel helpPan = new JPanel(new BorderLayout());
      helpPan.add(helpBtn,BorderLayout.WEST);
      add(helpPan, BorderLayout.SOUTH);
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit buildScreen method");
   }
   
   
   
   //---------------------------------------------------------------------
   // - getLto
   //---------------------------------------------------------------------
   public Object[] getLto()
   {
      // The single array slot stays null when the field text does not parse, so callers receive a
      // one-element array holding null.
      Object lto[] = new Object[1];
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter getLto()");
      String ltoTemp = m_desiredAstroLaunchTimeTfld.getText();
      try
      {
         // Parsing and reformatting puts the entry in canonical form, for example "12.50" becomes
         // "12.5" and "1e2" becomes "100.0".
         lto[0] = Double.toString(Double.parseDouble(ltoTemp));
      }
      catch (NumberFormatException e )
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"Invalid format of the Launch Offset Value");
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit getLto(), "+ lto[0]);
      return lto;
   }
   
   
   //---------------------------------------------------------------------
   // - updateTxFreq
   //---------------------------------------------------------------------
   public void updateTxFreq(int g_error,String g_txFreq)
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter updateTxFreq "
                  +"g_txFreq" +g_txFreq +
                  "g_error" + g_error
                  );
      
      // Only a zero error code with a non-null value updates the label; the value arrives in
      // hertz.
      if (g_error == 0 && g_txFreq != null)
      {
         try
         {
            // Dividing by one million gives megahertz, for example "851012500" becomes 851.0125.
            double tempTxFreq =  Double.parseDouble(g_txFreq) /1000000;
            m_currentTransmitFreqLbl.setText(Double.toString(tempTxFreq));
         }
         catch (NumberFormatException e )
         {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"Invalid format of the TX frequency");
         }
      }
      else if (g_error == -196412 ||
               g_error == -196413 ||
               g_error == -131073 )
      {
         // these errors are not reported to the user
      }
      else
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"unable to update Tx Frequency");
         // The window is unlocked before the modal error popup so that the dialog is usable once
         // the popup is dismissed.
         unlockWindow();
         m_errorPopup.display(g_error);
      }             
      // unlockWindow is reached on every path, so a window locked before the frequency request is
      // re-enabled whatever the result.
      unlockWindow();
      
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit updateTxFreq ");
   }
   
   
   //---------------------------------------------------------------------
   // - updateLaunchTimeOffset
   //---------------------------------------------------------------------
   public void updateLaunchTimeOffset(int g_error,String g_lto)
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter updateLaunchTimeOffset "
                  +"g_error" +g_error +
                  "g_lto " + g_lto
                  );
      // Success puts the screen in its idle state: the offset is shown, start and save are
      // enabled, and stop stays disabled because no pattern is running yet.
      if (g_error == 0 && g_lto !=null)
      {
         try
         {
            // The reply is echoed through Double so the field shows canonical form, for example
            // "5" is shown as "5.0".
            double ltoTemp = Double.parseDouble(g_lto);
            m_currentAstroLaunchTimeOffsetTfld.setText(Double.toString(ltoTemp));
            
            m_startSimulcastTestPatternBtn.setEnabled(true);
            m_stopSimulcastTestPatternBtn.setEnabled(false);
            m_saveBtn.setEnabled(true);
            m_currentAstroLaunchTimeOffsetTfld.setEnabled(true);
            m_desiredAstroLaunchTimeTfld.setEnabled(true);
         }
         catch (NumberFormatException e )
         {
            Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"Invalid format of the Launch Offset Value");
         }
      }
      else
      {
         m_startSimulcastTestPatternBtn.setEnabled(false);
         m_stopSimulcastTestPatternBtn.setEnabled(false);
         m_saveBtn.setEnabled(false);
         m_currentAstroLaunchTimeOffsetTfld.setEnabled(false);
         m_desiredAstroLaunchTimeTfld.setEnabled(false);
         m_errorPopup.display(g_error);
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit updateLaunchTimeOffset");
   }
   
   
   //---------------------------------------------------------------------
   // - updateLto
   //---------------------------------------------------------------------
   public void updateLto(int g_error)
   {
      //-----------------------------------------------------------------
      // get updated data and update the GUI
      //-----------------------------------------------------------------
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter updateLto(), arguments: g_error" +g_error);
      // On an error the current-offset field keeps its old value and only the popup is shown.
      if (g_error != 0)
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "Error on getting Launch Time Offset");
         m_errorPopup.display(g_error);
      }
      else
      {
         // After a successful set, the current field copies the user's typed text rather than a
         // value read back from the station, and focus moves on to the start button.
         m_currentAstroLaunchTimeOffsetTfld.setText(m_desiredAstroLaunchTimeTfld.getText());
         m_startSimulcastTestPatternBtn.requestFocus();
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit updateLto()");
   }
   
   
   //---------------------------------------------------------------------
   // - updateStoredLto
   //---------------------------------------------------------------------
   public void updateStoredLto(int g_error)
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter updateStoredLto(), arguments: g_error" +g_error);
      if (g_error != 0)
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION,this.toString(), "Error on getting Launch Time Offset");
         // A fixed error code is displayed instead of g_error, so the popup text does not depend
         // on the code the device returned.
         m_errorPopup.display(-327693);
         m_alignmentFlag = false;
         
      }
      
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit updateStoredLto()");
   }
   
   
   //---------------------------------------------------------------------
   // - updateInitiateTestPattern
   //---------------------------------------------------------------------
   public void updateInitiateTestPattern(int g_error)
   {
      //-----------------------------------------------------------------
      // get updated data and update the GUI
      //-----------------------------------------------------------------
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter updateInitiateTestPattern() "+"g_error" +g_error);
      
      // Success swaps the button states, so only stop is available while the pattern runs;
      // isPatternNeedToStop reads this state back from the stop button.
      if (g_error == 0)
      {
         m_startSimulcastTestPatternBtn.setEnabled(false);
         m_stopSimulcastTestPatternBtn.setEnabled(true);
         m_alignmentFlag = true;
         
      }
      else
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "Error on updating test pattern");
         m_errorPopup.display(g_error);
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit updateInitiateTestPattern()");
   }
   
   
   //---------------------------------------------------------------------
   // - updateStopTestPattern
   //---------------------------------------------------------------------
   public void updateStopTestPattern(int g_error)
   {
      //-----------------------------------------------------------------
      // get updated data and update the GUI
      //-----------------------------------------------------------------
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter updateStopTestPattern(), arguments: g_error" +g_error);
      if (g_error == 0)
      {
         m_startSimulcastTestPatternBtn.setEnabled(true);
         m_stopSimulcastTestPatternBtn.setEnabled(false);
         m_alignmentFlag = false;
      }
      else
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE, "Error on updating test pattern");
         // As in updateStoredLto, a fixed code is shown rather than g_error, and the button states
         // and the flag are left unchanged.
         m_errorPopup.display(-327689);
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit updateStopTestPattern()");
   }
   
   
   //---------------------------------------------------------------------
   // - updateResetLto
   //---------------------------------------------------------------------
   public void updateResetLto(int g_error)
   {
      // Only writes the entry and exit audit records; the reply does not change the screen.
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter updateResetLto, arguments: g_error" +g_error);
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit  updateResetLto");
   }
   
   
   //---------------------------------------------------------------------
   // - validateLto
   //---------------------------------------------------------------------
   public boolean validateLto(String g_lto)
   {
      //----------------------------------------------------------------------
      // payload == <desired lto>                                                     IN
      //----------------------------------------------------------------------
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter validateLto(), arguments: g_lto = "+g_lto);
      // The value is valid until parsing or the range check fails.
      boolean   valid   = true;
      try
      {
         double ltoValue = Double.parseDouble(g_lto);
         // Both bounds are inclusive: "0" and "975.2" pass, while "975.3" and "-0.1" fail.
         if ((ltoValue < MIN_VALUE) || (ltoValue>MAX_VALUE))
         {
            valid   = false;
         }
      }
      catch (NumberFormatException nfe)
      {
         // Text that is not a number, such as "abc" or "", is rejected here instead of being
         // passed to the range check.
         valid   = false;
         Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit validateLto()= "+ valid);
      }
      return valid;
   }
   
   
   //---------------------------------------------------------------------
   // - isLtoValid
   //---------------------------------------------------------------------
   public boolean isLtoValid()
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter isLtoValid()");
      // Validates the field's current text; a failure shows an error popup only if this panel is
      // on screen, and the result is returned either way.
      boolean result = validateLto(m_desiredAstroLaunchTimeTfld.getText());
      if(!result)
      {
         popupError(-327686);
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isLtoValid(), arguments: result = " +result);
      return result;
   }
   
   
   //---------------------------------------------------------------------
   // - isPatternNeedToStop
   //---------------------------------------------------------------------
   public boolean isPatternNeedToStop()
   {
      boolean result = false;
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter isPatternNeedToStop()");
      // The stop button is enabled only after a successful start, so its state stands for whether
      // a pattern is running.
      if (m_stopSimulcastTestPatternBtn.isEnabled())
      {
         result = true;
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isPatternNeedToStop(), arguments: result = " +result);
      return result;
   }
   
   
   //---------------------------------------------------------------------
   // - isInitiateTestPattern
   //---------------------------------------------------------------------
   public boolean isInitiateTestPattern()
   {
      boolean result = false;
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter isInitiateTestPattern()");
      // The result depends only on the start button's label.
      if (m_startSimulcastTestPatternBtn.getText().equalsIgnoreCase(c_startPatternTx))
      {
         result = true;
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isPatternRunning(), arguments: result = " +result);
      return result;
   }
   
   
   //---------------------------------------------------------------------
   // - isIntellirepeater
   //---------------------------------------------------------------------
   public boolean isIntellirepeater()
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter isIntellirepeater() ");
      boolean isIntellirepeter = false;
      String system_type = null;
      try
      {
         // The lookup reads the system_type field of the DSTCG form; if it throws, system_type
         // stays null and the method returns false.
         system_type = DataStoreIf.getFormFieldValue("DSTCG","system_type");
         
      }
      catch (RssCoreException e)
      {
         Audit.audit(AUDIT_UNEXPECTED_CONDITION,FILE,"RssCoreException "+e);
         
      }
      // The match is case-sensitive and may fall anywhere in the value, so "X INTELLIREPEATER"
      // matches while "intellirepeater" does not.
      if (system_type != null && system_type.indexOf(INTELLIREPEATER) != -1)
      {
         isIntellirepeter = true;
      }
      else
      {
         isIntellirepeter = false;
      }
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit isIntellirepeater() ");
      return isIntellirepeter;
   }
   
   
   
   //---------------------------------------------------------------------
   // - lockWindow
   //---------------------------------------------------------------------
   public void lockWindow()
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter lockWindow()");
      // Disabling the whole dialog blocks user input while a request is outstanding; unlockWindow,
      // called from updateTxFreq, re-enables it.
      m_window.setEnabled(false);
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit lockWindow()");
   }
   
   
   //---------------------------------------------------------------------
   // - unlockWindow
   //---------------------------------------------------------------------
   public void unlockWindow()
   {
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter unlockWindow()");
      m_window.setEnabled(true);
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit unlockWindow()");
   }
   
   //-------------------------------------------------------------------------------------------
   /**
    * Popup the proper error dialog box. This method checks if the window is visible
    * and performs accordingly.
    @param errorCode - error code to be shown to the user
    */
   //-------------------------------------------------------------------------------------------
   private void popupError(int errorCode)
   {
      // The popup is shown only while this tab is on screen, so a validation failure on a hidden
      // screen is recorded by the return value alone.
      if (isShowing())
      {
         m_errorPopup.display(errorCode);
      }
   }
   
   
   //------------------------------------------------------------------------
   // - passGuiListener
   //---------------------------------------------------------------------
   public void passGuiListener(GuiListener g_guiListener)
   {
      //----------------------------------------------------------------
      // create focus listener
      //----------------------------------------------------------------
      Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter passGuiListener");
      // The listener keeps a reference back to this panel so that, when it fires, it can reach
      // m_guiListener, which is assigned just below and before the listener is attached to the
      // field.
      AstroSimulcastFieldListener fieldListener = new AstroSimulcastFieldListener(this);
      
      //----------------------------------------------------------------
      // save parameter
      //----------------------------------------------------------------
      m_guiListener = g_guiListener;
      
      //----------------------------------------------------------------
      // register the LaunchTimeOffset component with the listener
      //----------------------------------------------------------------
      m_desiredAstroLaunchTimeTfld.addFocusListener(fieldListener);
      Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit passGuiListener");
   }
   
   
   //##########################################################################
   //                         INNER CLASS DECLARATIONS
   //##########################################################################
   
   //------------------------------------------------------------------------
   // - AstroSimulcastFieldListener
   //------------------------------------------------------------------------
   static class AstroSimulcastFieldListener extends FocusAdapter
   {
      /**
       * Gives the static nested class access to the panel's GuiListener; it is fixed at
       * construction.
       */
      final QuantarAstroSimulcastTestPattern owner;
      //---------------------------------------------------------------------
      // - AstroSimulcastFieldListener
      //---------------------------------------------------------------------
      AstroSimulcastFieldListener (QuantarAstroSimulcastTestPattern g_owner)
      {
         owner = g_owner;
      }
      
      //---------------------------------------------------------------------
      // - focusLost
      //---------------------------------------------------------------------
      public void focusLost(FocusEvent e)
      {
         Audit.audit(AUDIT_APP_ENTER_METHOD,FILE,"Enter AstroSimulcastFieldListener::focusLost()");
         // Temporary focus losses, such as switching to another window, are ignored; only a
         // permanent move of focus to another component sends the request.
         if (!e.isTemporary())
         {
            //---------------------------------------------------------
            // get the index of the table that corresponds to the row
            // that is being updated
            //---------------------------------------------------------
            Integer index = (Integer) owner.m_guiListener.getHashTable().get(e.getSource());
            //---------------------------------------------------------
            // process the data
            //---------------------------------------------------------
            if (index != null)
            {
               // Spawn a thread to execute this new task.
               new RssSwingWorker(RssMain.getInstance())
               {
                  // Sends the request for the table row.
                  protected void doNonUILogic() throws RuntimeException
                  {
                     // Runs in the worker's non-UI step; the captured index must not be
                     // reassigned, because the anonymous worker class reads it.
                     owner.m_guiListener.processRequestForTableRow(index);
                  }
                  
                  // Nothing to update on the UI afterwards.
                  protected void doUIUpdateLogic() throws RuntimeException
                  {
                  }
               }
               .start();
            }
            // The exit record is written only on the permanent focus-loss branch; temporary losses
            // write only the entry record.
            Audit.audit(AUDIT_APP_EXIT_METHOD,FILE,"Exit AstroSimulcastFieldListener::focusLost()");
         }
         
      }
   }
}
