package rss.gui.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import rss.audit.Audit;

/**
 * Simple Status bar for displaying messages in a single line. Also contains the ability to display
 * text in a general mode line area.  this is generally displayed to the right of the message area.
 *
 * The mode area is meant to display the current mode of an application.(Block, Group, etc)
 */
public class UIStatusBar extends JPanel
{
   public static final String FILE = "UIWindow"; //$NON-NLS-1$
   
   private JLabel messageLabel;  // Pointer to update contents.
   private JLabel modeLabel;     // Pointer tp mode area if there.
                                 // this is used to display informtion like the current mode of the app.

   // Set up the label size for the mode area.
   private static final int    MODE_LABEL_LENGTH    = 75;


   /**
    * Constructor to show the simple message area.
    */
   public UIStatusBar()
   {
      // Call the default constructor, assuming no mode area.
      this(false);
   }

   /**
    * Constructor to show the simple message area and possibly the mode area.
    */
   public UIStatusBar(boolean showMode)
   {
      // The layout is kept in a local because each label's constraints are set on it directly
      // before the label is added.
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();

      setLayout(layout);

      // First field is the message.  This can take up alot of room.
      messageLabel = new JLabel("        ",JLabel.LEFT); //$NON-NLS-1$
      messageLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
      // Only the message column has weight, so all extra width goes to it while the mode column
      // stays at its preferred size.
      constraints.weightx = 1.0;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.WEST;

      layout.setConstraints(messageLabel, constraints);
      add(messageLabel);

      // If we want to show the mode data area, then add this to our layout.
      if (showMode)
      {
         // Add the second field in here.
         modeLabel = new JLabel(" ", JLabel.LEFT); //$NON-NLS-1$
         modeLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
         // The height of 0 is overridden by the vertical fill, so only the width of 75 pixels
         // matters.
         modeLabel.setPreferredSize(new Dimension(MODE_LABEL_LENGTH, 0));

         // The same constraints object is reused, so every field set for the message label must be
         // reset here or it carries over.
         constraints.weightx = 0;
         constraints.gridx = 1;
         constraints.gridy = 0;
         constraints.fill = GridBagConstraints.VERTICAL;
         constraints.anchor = GridBagConstraints.EAST;

         constraints.anchor = GridBagConstraints.EAST;

         layout.setConstraints(modeLabel, constraints);
         add(modeLabel);
      }
   }

   /**
    * Method to update the message area.
    */
   public void update(String message)
   {
      // A space is padded on both sides to keep the text off the lowered bevel; getMessage trims
      // it back off.
      messageLabel.setText("" + " " + message + " ");   //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * Method to retrieve the current message.
    */
   public String getMessage()
   {
      // Trim removes the padding added by update, and any leading or trailing spaces the caller
      // passed in.
      return messageLabel.getText().trim();
   }

   /**
    * Get the current mode if it was set.
    */
   public String getMode(String mode)
   {  
      // Returns null when the bar was built without a mode area; the mode argument is not used.
      String result = null;
      // Check to see if the area was define.
      if (modeLabel != null)
         result = modeLabel.getText().trim();
      return result;
  }

   /**
    * Update the current mode if the modeLabel is defined.
    */
   public void updateMode(String mode)
   {
      // Without a mode area the call only logs an error and changes nothing.
      if (modeLabel != null)
         modeLabel.setText("" + " " + mode + " ");   //$NON-NLS-1$ //$NON-NLS-2$
      else
         Audit.error(FILE, "updateMode called without a mode area defined."); //$NON-NLS-1$
   }

   /**
    * Main method to test out the class.
    */
   public static void main(String args [])
   {
      try
      {
         // A failure here only logs, and the demo carries on with the default look and feel.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception exc)
      {
         // Use Audit at this level so we don't have to create a logger for just this
         // messages.
         Audit.error(FILE, "Error loading look and feel: " + exc); //$NON-NLS-1$
      }

      // First create the Status bar for the message.
      UIStatusBar statusBar1 = new UIStatusBar();
      // Second create the status bar for the message/mode combo.
      UIStatusBar statusBar2 = new UIStatusBar(true);

      // Set up the message and mode.
      statusBar1.update("message from one."); //$NON-NLS-1$
      statusBar2.update("message from two."); //$NON-NLS-1$
      statusBar2.updateMode("update all");    //$NON-NLS-1$

      // Now set up the frame to display these items in.
      JFrame      frame = new JFrame();

      frame.getContentPane().add(statusBar1, BorderLayout.NORTH);
      frame.getContentPane().add(statusBar2, BorderLayout.SOUTH);

      // Now size and display the frame.
      frame.pack();
      // The fixed size replaces whatever size pack chose.
      frame.setSize(new Dimension(500, 100));
      frame.show();

      // Now sleep for a second so that you can see the first text set.
      // then change the mode and sleep again before changing the model label.
      try
      {
         (new Thread()).sleep(1000);
      }
      catch(Exception exc)
      { }

      // Each change is spaced one second apart so every step stays visible.
      statusBar2.updateMode("new");    //$NON-NLS-1$
      try
      {
         (new Thread()).sleep(1000);
      }
      catch(Exception exc)
      { }

      statusBar2.update("New Message 2"); //$NON-NLS-1$
      statusBar1.update("New Message 1"); //$NON-NLS-1$

      try
      {
         (new Thread()).sleep(1000);
      }
      catch(Exception exc)
      { }

      // This text can be wider than the 75 pixel mode column.
      statusBar2.updateMode("here is some long text."); //$NON-NLS-1$

   }
}
