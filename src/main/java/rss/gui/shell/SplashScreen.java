package rss.gui.shell;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.log4j.Logger;

/**
 * This class is the splash screen displayed at startup. It remains open until the user continues to the main
 * application.
 * 
 */
public class SplashScreen extends JFrame {

  private static Logger log = Logger.getLogger(SplashScreen.class.getName());

  /**
   * This class defines are custom JPanel. We need a separate JPanel because in case we want to do drawing on a
   * background image.
   */
  public static class SplashScreenBackground extends JPanel {
    /**
     * 
     * Constructor. This methods store the image and set the layout of the panel to null.
     * 
     * @param image
     */
    private Image image;
    private final SplashScreen splashScreen;
    public SplashScreenBackground(final SplashScreen splashScreen, Image image) {
      this.splashScreen = splashScreen;
      this.image = image;

      // The panel is made non-opaque so that super.paintComponent does not fill over the image
      // that was just drawn.
      setOpaque(false);

      setLayout(null);
    }

    /**
     * This methods draws the background image.
     */
    public void paintComponent(Graphics g) {
      // The image is drawn first so that child labels are painted on top of it.
      g.drawImage(image, 0, 0, this);

      super.paintComponent(g);
    }
  }

  /*
   * Progress bars and general purpose components.
   */
  private JProgressBar m_progressBar;

  private JPanel m_southPanel;

  private JButton m_continueButton;

  /*
   * Constants.
   */
  private final int SOUTHPANEL_HEIGHT = 55;
  private final int PROGRESS_BAR_WIDTH = 400;
  private final String TITLE = "Radio Service Software";
  private final String COPYRIGHTS = "(c) Copyright Example Radio Company (2015) All Rights Reserved.";

  /**
   * Constructor. This method just creates all the components.
   */
  public SplashScreen()
  {
    m_progressBar = new JProgressBar();
    m_southPanel = new JPanel();
    m_continueButton = new JButton("Continue");

    // do all the initialization here
    init();
  }

  /**
   * This method sets the progress bar value and refreshes its GUI.
   * 
   * @param percentage the new percentage
   */
  public void setProgress(int percentage)
  {
    m_progressBar.setValue(percentage);
  }

  /**
   * Enables the continue button, which closes the splash screen and shows the main application.
   */
  public void enableClose()
  {
    // Listeners are added each time this is called, so a second call would add a second pair that
    // runs dispose and show twice.
    m_continueButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        dispose();
        RssMain.getInstance().show();
      }
    });

    // Any key pressed while the button has focus continues, not just Enter or Space.
    m_continueButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e)
      {
        dispose();
        RssMain.getInstance().show();
      }
    });

    m_continueButton.setEnabled(true);

    // Focus is requested so that the key listener gets the first key press without a click.
    m_continueButton.requestFocus();
  }

  /**
   * This method creates and initializes all the components in the frame.
   */
  private void init() {
		setTitle(TITLE);

		// set our icon image
		URL splashimg = SplashScreen.class.getResource("/images/winrss_logo_32x32.png");
		if (splashimg != null) {
			ImageIcon icon = new ImageIcon(splashimg);
			setIconImage(icon.getImage());
		}

		/*
		 * Loads the splash image.
		 */
		JComponent panelToUse = null;

		MediaTracker mt = new MediaTracker(this);
		URL splashURL = getClass().getResource("/images/rss_splash_screen.png");

		if (splashURL != null) {
			try {
				// this Image object can be used for any kind of drawing
				// (see custom panel below).
				Image splashImg = Toolkit.getDefaultToolkit().getImage(splashURL);
				mt.addImage(splashImg, 0);
				try {
					// This blocks until the image has loaded, so the panel can draw it and the
					// frame is sized for it. If interrupted, the code goes on with a possibly
					// incomplete image.
					mt.waitForID(0);
				} catch (InterruptedException e) {
					if (log.isDebugEnabled()) log.debug("Cannot track image load.", e);
				}

				SplashScreenBackground customPanel = new SplashScreenBackground(this, splashImg);
				panelToUse = customPanel;

				// Specific additions to the panel
				Insets panelInsets = customPanel.getInsets();
				JLabel tmpLabel1 = new JLabel(" Version: R14.13.00");
				Font font1 = tmpLabel1.getFont().deriveFont(Font.BOLD, 12);
				tmpLabel1.setForeground(Color.WHITE);
				tmpLabel1.setFont(font1);

				// Use preferred size so label doesn't stretch beyond its content
				Dimension labelSize = tmpLabel1.getPreferredSize();
				// These offsets are absolute pixel positions on the splash image, and they depend
				// on the panel having a null layout.
				tmpLabel1.setBounds(panelInsets.left + 5, panelInsets.top + 240, labelSize.width, labelSize.height);
				customPanel.add(tmpLabel1);

				JLabel tmpLabel2 = new JLabel(" Part Number: RVN5002");
				Font font2 = tmpLabel2.getFont().deriveFont(Font.BOLD, 12);
				tmpLabel2.setForeground(Color.WHITE);
				tmpLabel2.setFont(font2);

				Dimension labelSize2 = tmpLabel2.getPreferredSize();
				tmpLabel2.setBounds(panelInsets.left + 5, panelInsets.top + 280, labelSize2.width, labelSize2.height);
				customPanel.add(tmpLabel2);

				JLabel copyrightsLabel = new JLabel(COPYRIGHTS);
				copyrightsLabel.setForeground(Color.WHITE);
				copyrightsLabel.setFont(copyrightsLabel.getFont().deriveFont(12f));

				Dimension copyrightsLabelSize = copyrightsLabel.getPreferredSize();
				// The label is centered on the fixed width of 516 pixels, the same width passed to
				// setSize below.
				copyrightsLabel.setBounds((516 - copyrightsLabelSize.width) / 2, panelInsets.top + 315,
						copyrightsLabelSize.width, copyrightsLabelSize.height);
				customPanel.add(copyrightsLabel);
			} catch (Exception e) {
				// On any failure building the image panel, a plain text label takes its place so
				// the splash frame still opens.
				panelToUse = new JLabel("Win RSS");
				log.fatal("Error constructing the splash panel, image: [/images/rss_splash_screen.png].", e);
			}
		} else {
			// if we can't get the image, just add a simple text label
			panelToUse = new JLabel("Win RSS");
			log.fatal("Unable to find the image [/images/rss_splash_screen.png].");
		}

		/*
		 * Adds the splash image or the label.
		 */
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().add(panelToUse, BorderLayout.CENTER);

		/*
		 * Create progress bar containment panel.
		 */
		m_progressBar.setPreferredSize(new Dimension(PROGRESS_BAR_WIDTH, (int) m_progressBar.getPreferredSize()
				.getHeight()));
		// The width comes from the content pane's preferred size at this point, so the image panel
		// must already have been added.
		m_southPanel.setPreferredSize(new Dimension((int) getContentPane().getPreferredSize().getWidth(),
				SOUTHPANEL_HEIGHT));
		m_southPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets = new Insets(1, 1, 1, 1);
		m_southPanel.add(m_progressBar, gbc);
		gbc.gridy = 1;
		m_southPanel.add(m_continueButton, gbc);

		m_southPanel.setBackground(new Color(64, 0, 255));

		// Continue stays disabled until enableClose is called, so the user cannot continue before
		// loading has finished.
		m_continueButton.setEnabled(false);

		getContentPane().add(m_southPanel, BorderLayout.SOUTH);

		// a last touch, let's remove the window decoration
		setUndecorated(true);

		// last, let's decide on the window size
		setSize(516, (int) (331 + m_southPanel.getPreferredSize().getHeight()));
		setLocationRelativeTo(null);
  }
}
