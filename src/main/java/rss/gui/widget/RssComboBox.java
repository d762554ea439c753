package rss.gui.widget;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.widget.evt.RssComboBoxWidgetListener;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/** A JComboBox with added functionalities required by the RSS */
public class RssComboBox extends JComboBox implements RssWidgetListener, RssValidate {

  /**
   * The logger is shared by every combo box and is used for errors about a missing field info or
   * an empty choice list.
   */
  private static Logger log = Logger.getLogger(RssComboBox.class.getName());

  //prevent recursion while KeyEvents are being processed
  private static boolean m_keyEventProcessing = false;
  /**
   * Holds the rss listeners added through addRssWidgetListener, all under the EventListener class
   * key; the constructor registers an RssComboBoxWidgetListener here.
   */
  private EventListenerList rssWidgetListener = new EventListenerList();

  private FieldAttribute attribute;
  private FieldInfo m_fieldInfo;
  private WidgetFocusListener focusListener;
  private boolean m_shouldShowPopup = false;
  /**
   * The item that verifyNewValueOnTheFly reverts to when the new selection fails verification;
   * setSelectedItem keeps it up to date.
   */
  private Object previousSelectedItem = null;

  /** Constructs a RssComboBox
   *  @param fieldAttribute the attributes of the field represented by the combo box
   *  @param fieldInfo the object updated by the field
   */
  public RssComboBox(FieldAttribute fieldAttribute, FieldInfo fieldInfo) {
    super();

    // Replaces any key selection manager with a fresh default one before the model and UI are
    // installed.
    setKeySelectionManager(createDefaultKeySelectionManager());

    attribute = fieldAttribute;
    m_fieldInfo = fieldInfo;

    // updateComponent and the selection logic cast the model to DefaultComboBoxModel, so this
    // model must stay a DefaultComboBoxModel.
    setModel(new DefaultComboBoxModel());

    // The custom UI is installed only under the Windows look and feel, so the RssComboPopup show
    // and hide rules apply only there.
    if (getUI() instanceof WindowsComboBoxUI) {
      setUI(new RssComboUI(this));
    }
    focusListener = new WidgetFocusListener();
    addFocusListener(focusListener);
    addKeyListener(focusListener);

    addRssWidgetListener(new RssComboBoxWidgetListener(this));
    
    // Focus gain sets the show-popup flag later on the event queue, so the popup opens on the next
    // show request after the focus change is processed.
    addFocusListener(new FocusListener() {
    	public void focusGained(FocusEvent e){
        	SwingUtilities.invokeLater(new Thread(){
        		public void run(){
                	setShowPopup(true);
        		}
        	});
        }
    	public void focusLost(FocusEvent e){}
    });
  }

  /** Adds a rss listener to this component */
  public void addRssWidgetListener(EventListener rsswl) {
    rssWidgetListener.add(EventListener.class, rsswl);
  }

  /** Returns true if the component must show the popup the next time it is painted */
  public boolean shouldShowPopup() {
    return m_shouldShowPopup;
  }

  /** Sets if the component must show the popup the next time it is painted */
  public void setShowPopup(boolean showPopup) {
    m_shouldShowPopup = showPopup;
  }

  /** Resets the flag indicating that the popup must be shown  */
  public void clearShouldShowPopup() {
    m_shouldShowPopup = false;
  }

  /** Returns the listeners listening to this component */
  public EventListenerList getRssListenerList() {
    return rssWidgetListener;
  }

  public FieldInfo getFieldInfo() {
    return m_fieldInfo;
  }

  public FieldAttribute getFieldAttribute() {
    return attribute;
  }

  public void setFieldInfo(FieldInfo fi) {
    m_fieldInfo = fi;
  }

  /** Hook for the inserted rss widget listener */
  public void updateComponent() {
    // set the enable / disable state of the component upon updating it
    setEnabled(m_fieldInfo.isEnabled());
    // Every update clears and rebuilds the choices from the field info, so items added directly to
    // the model do not survive an update.
    DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();
    model.removeAllElements();

    if (m_fieldInfo.getClist() != null) {  // if a list of choices is available
      // select the m_fieldInfo value if present in the clist ...
      int selectedItemIndex = -1;
      // When several choices match, the first one wins. For example, with choices "A", "a" and
      // value "a ", index 0 is selected.
      for (int i = 0; i < m_fieldInfo.getClist().length; i++) {
        String item = m_fieldInfo.getClist()[i];
        model.addElement(item);

        // if we do no have a selected item yet
        if (selectedItemIndex == -1) {
          // see if the current element item is the selected item
          if (item.trim().equalsIgnoreCase((m_fieldInfo.getValue()).trim())) {
            // do set the current element as selected
            selectedItemIndex = i;
          }
        }
      }
      // if we have a selected item in the list, display it
      if (selectedItemIndex > -1) {
        model.setSelectedItem(m_fieldInfo.getClist()[selectedItemIndex]);
        // Writes the list's own spelling back into the field info, so a value like " abc" becomes
        // "ABC" when the choice is spelled "ABC".
        m_fieldInfo.setValue(getSelectedItem().toString());
      }
      // ... otherwise simply display the m_fieldInfo value
      else {
        // A value that is not among the choices is still shown as the selection, and the field
        // info keeps it unchanged.
        model.setSelectedItem(m_fieldInfo.getValue());
      }
    }
    // no list of choices, simply display the m_fieldInfo value
    else {
      model.setSelectedItem(m_fieldInfo.getValue());
      log.error("CList is empty in a combo box");
    }

    //fire focus listeners
    if (m_fieldInfo.isVisible()) {
      // Visibility is reported to the focus listener on every update, so containers such as
      // RssGroupPanel can track it.
      WidgetFocusListener.fireComponentRssVisible(this);
    } else {
      WidgetFocusListener.fireComponentRssHidden(this);
    }
  }

  /** @see RssValidate#validateWidget() */
  public boolean validateWidget() throws WidgetValidationException {
    //there is no verification on the combo box value,
    //the value simply has to be saved
    if (getSelectedItem() != null) {
      // This check runs only when an item is selected; with no selection the method returns true
      // and nothing is saved.
      if (m_fieldInfo == null) {
        String errMsg = "The field m_fieldInfo is null. The changes will not be saved.";
        log.fatal(errMsg);
        throw new WidgetValidationException(errMsg);
      }
      m_fieldInfo.setValue(getSelectedItem().toString());
    }
    return true;
  }

  /** Takes the maximum between the size of the ui delegate and the size
   * of the super class.
   * @return the preferred size
   */
  public Dimension getPreferredSize() {
    Dimension dim = new Dimension();
    // Each dimension is taken separately, so the width may come from the UI delegate and the
    // height from the superclass.
    dim.width = Math.max(ui.getPreferredSize(this).width, super.getPreferredSize().width);
    dim.height = Math.max(ui.getPreferredSize(this).height, super.getPreferredSize().height);
    return dim;
  }

  /** Checks validation
   */
  public void checkValueChanged() {
    // need to do validation now - but only if value has really changed
    if (!getSelectedItem().toString().equals(m_fieldInfo.getValue())) {
      // Equal values skip verification, so reselecting the current value never reverts or reopens
      // the popup.
      verifyNewValueOnTheFly();
    }
  }

  /** Verifies on the fly a new value that was selected in the popup
   */
  private void verifyNewValueOnTheFly() {
    // this prevents any invalid value from being chosen :
    if (!focusListener.verify(this, this)) {
      // revert to old value before putting up error dialog
      setSelectedItem(previousSelectedItem);
      // store the reverted value in the field info
      Object value = getSelectedItem();
      // After the revert the selection may be null, for example when no earlier value was
      // recorded, so the field info is written only for a non-null value.
      if ((m_fieldInfo != null) && (value != null)) {
        m_fieldInfo.setValue(value.toString());
      }
      // display the combo popup
      setShowPopup(true);
      // now display the error message
      focusListener.verify(this, this);
    }
  }

  protected void paintComponent(Graphics g) {
    if(m_fieldInfo == null){
      log.fatal("FieldInfo is null, default paint of the Combo.");
      super.paintComponent(g);
    } else if(m_fieldInfo.isVisible()){
      super.paintComponent(g);
    } else {
      // A field that is not visible is painted in the parent's background colour, so it blanks its
      // area but keeps its layout space.
      g.setColor(getParent().getBackground());
      g.fillRect(0,0,getWidth(), getHeight());
    }
  }

  protected void paintBorder(Graphics g){
    if(m_fieldInfo == null){
      log.fatal("FieldInfo is null, default paint of the Combo's border.");
      super.paintBorder(g);
    } else if(m_fieldInfo.isVisible()){
      super.paintBorder(g);
    }
  }

  protected void paintChildren(Graphics g){
    if(m_fieldInfo == null){
      log.fatal("FieldInfo is null, default paint of the Combo's children.");
      super.paintChildren(g);
    } else if(m_fieldInfo.isVisible()){
      super.paintChildren(g);
    }
  }

  // verifies if the selected value has changed so that verification can occur
  // i.e. in keyevents that directly change value
  // also prevents recursive calls while processing keyevents
  public void processKeyEvent(KeyEvent e) {
    // The flag is static, so while any combo box is processing a key event, key events reaching
    // any RssComboBox on the same thread are dropped.
    if (!m_keyEventProcessing) {
      m_keyEventProcessing = true;
      try {
        // The superclass runs first so the selection has already moved before it is checked below.
        super.processKeyEvent(e);
        switch (e.getKeyCode()) {
          case KeyEvent.VK_UP:
            if (e.isAltDown()) {
              // alt-up: we must hide the popup without
              // checking for a valid change
              hidePopup();
            } else if (!isPopupVisible()) {
              // Up or down arrows with the popup closed change the value directly, so the new
              // value is verified right away.
              verifyNewValueOnTheFly();
            }
            break;
          case KeyEvent.VK_DOWN:
            if (e.isAltDown()) {
              // alt-down: we must show the popup without
              // checking for a valid change
              showPopup();
            } else if (!isPopupVisible()) {
              verifyNewValueOnTheFly();
            }
            break;
          default:
            break;
        }
      } finally {
        // Reset in finally so an exception from verification cannot leave key handling disabled.
        m_keyEventProcessing = false;
      }
    }
  }
  
  public void setSelectedItem(Object obj) {
    // The previous item is recorded only while the selection still equals the field info value,
    // that is, the last saved value. This assumes the field info is never null here.
    if ((m_fieldInfo.getValue() != null) &&
    	(m_fieldInfo.getValue().equals(getSelectedItem())))
    		previousSelectedItem = getSelectedItem();
    super.setSelectedItem(obj);
  }
}
