package rss.gui.widget;

import java.awt.Graphics;

import javax.swing.JLabel;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.metadatainfo.FieldInfo;

/** This class extends a label and is used by the RSS widget builder in
 * order to be easily updated from its field info.
 */
public class RssLabel extends JLabel {

  private static Logger log = Logger.getLogger(RssLabel.class.getName());
  private FieldInfo info;
  private boolean isLabel = false;
  private boolean isUnit = false;
  private boolean isAlwaysEnabled = false;

   /** Constructs a RSSLabel
   * @param str the label text
   * @param aligment the label alignment
   */
  public RssLabel(String str, int aligment){
    super(str, aligment);
  }

  /** Constructs a RSSLabel
   * @param str the label text
   * @param isAlwaysEnabled
   */
  public RssLabel(String str, boolean isAlwaysEnabled){
    super(str);
    this.isAlwaysEnabled = isAlwaysEnabled;
  }

  /** Sets that this label is used as simple label
   * @param isLabel
   */
  public void setIsLabel(boolean isLabel){
    this.isLabel = isLabel;
  }

  /** Sets that this label is used as unit label
   * @param isUnit
   */
  public void setIsUnit(boolean isUnit){
    this.isUnit = isUnit;
  }

  /** @return the field info */
  public FieldInfo getFieldInfo(){
    return info;
  }

  /** Sets the field info
   * @param info the field info to set
   */
  public void setFieldInfo(FieldInfo info){
    this.info = info;
  }

   /** This method is called when a rss component is updated.  This one
   * updates the text and the enabled state of the label from the field info.
   */
  public void updateComponent(){
    // The two flags are meant to be used one at a time; mistakes are logged, but the enabled state
    // and visibility are still updated.
    if(isUnit && isLabel)
      log.error("The label ["+getName()+"] can't be both a label and a unit, it's text will not be updated");
    else if(!isUnit && !isLabel)
      log.error("The label ["+getName()+"] is neither a label or a unit, it's text will not be updated");

    if(isUnit)
      setText(getFieldInfo().getUnit());
    else if(isLabel)
      setText(getFieldInfo().getLabel());

    if (isAlwaysEnabled)
      setEnabled(true);
    else
      setEnabled(getFieldInfo().isEnabled() && getFieldInfo().isVisible());

    // Called with a null field info, updateComponent throws here or earlier.
    if(info.isVisible()){
      WidgetFocusListener.fireComponentRssVisible(this);
    } else {
      WidgetFocusListener.fireComponentRssHidden(this);
    }
  }

  /** Paints the label only if its field is visible.
   * @param g Graphics
   */
  protected void paintComponent(Graphics g) {
    FieldInfo info = getFieldInfo();
    if(info == null) {
      log.debug("FieldInfo is null, default paint of the label ("+getText()+")");
      super.paintComponent(g);
    } else if((info != null) && info.isVisible()){
      super.paintComponent(g);
    } else {
      g.setColor(getParent().getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  protected void paintBorder(Graphics g) {
    FieldInfo info = getFieldInfo();
    if(info == null){
      log.debug("FieldInfo is null, default paint of the label's border.");
      super.paintBorder(g);
    } else if((info != null) && info.isVisible()) {
      super.paintBorder(g);
    }
  }

}
