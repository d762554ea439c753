package rss.gui.widget;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

import rss.gui.help.FieldHelpListener;

public class RssComboUI extends WindowsComboBoxUI {

  private RssComboBox m_rssComboBox;

  public RssComboUI(RssComboBox combo){
    m_rssComboBox = combo;
  }

  public void configureArrowButton () {
    super.configureArrowButton ();
    // Help hooks are attached only when a field info exists, since the help tag comes from it.
    if (m_rssComboBox.getFieldInfo() != null) {
      arrowButton.putClientProperty("HELP_KEYWORD", m_rssComboBox.getFieldInfo().getHelpTag());
      arrowButton.addMouseListener(new FieldHelpListener());
    }
  }

  /** Sets the armed and pressed state of the arrow button.
   * @param b indicates if the button must be pressed or not.
   */
  public void armedButton(boolean b){
    // Arms and presses the arrow button together, so it is drawn as held down when true.
    arrowButton.getModel().setArmed(b);
    arrowButton.getModel().setPressed(b);
  }

  /** @override */
  protected ComboPopup createPopup() {
    // Supplies the popup whose show and hide rules depend on the combo's show-popup flag.
    return new RssComboPopup(m_rssComboBox);
  }

} // RssComboUI
