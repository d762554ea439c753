package rss.gui.widget;

import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;

import rss.gui.help.WhatIsCursor;

/** A special popup class for the rssComboBox.
 *
 */
public class RssComboPopup extends BasicComboPopup {

  private RssComboBox m_rssComboBox = null;

  public RssComboPopup(RssComboBox comboBox){
    super(comboBox);
    m_rssComboBox = comboBox;
  }

  /** Relies on the m_rssComboBox conditions to know if it can paint itself or not */
  public void show() {
    // Showing is suppressed while the combo has the what-is help cursor, so a help click does not
    // open the popup.
    if (!(m_rssComboBox.getCursor().equals(WhatIsCursor.getCursor()))) {

      if (m_rssComboBox.shouldShowPopup()) {

        //show the popup later, once pending events are processed
        SwingUtilities.invokeLater(new Runnable(){
          public void run() {
            superShow();
          }
        });

        //repaint the combo afterwards
        SwingUtilities.invokeLater(new Runnable(){
          public void run() {
            m_rssComboBox.repaint();
          }
        });
      }
      else {
        // do not show, but set flag for next time
        m_rssComboBox.setShowPopup(true);
      }
    }
  }

  void superShow() {
    super.show();
  }

  //checks if the popup was visible, if it was then calls the verify method to ensure
  //the content of the combo box just closed is ok.
  public void hide(){
    // Visibility is captured before super.hide(), because after hiding isShowing() no longer says
    // whether the popup was open.
    boolean isShowing = false;
    if(isShowing()) isShowing = true;
    super.hide();
    if(isShowing) m_rssComboBox.checkValueChanged();
  }

} // RssComboPopup
