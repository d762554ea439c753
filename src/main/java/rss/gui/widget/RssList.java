package rss.gui.widget;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.FormActionCode;
import rss.controller.RssListActionEventController;
import rss.controller.RssWindowHandler;
import rss.datahandling.DataHandler;
import rss.gui.widget.evt.RssWidgetEventListener;
import rss.gui.widget.evt.RssWidgetFocusEvent;
import rss.metadatainfo.ButtonActionInfo;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.FieldHasFocusException;
import rss.rssexceptions.NoFormPresentException;
import rss.rssexceptions.RssCoreException;
import rss.rssexceptions.WidgetValidationException;

/**
 * <p>RSS list component: a text field with an up and a down button.</p>
 *
 * <p>The up and down buttons, as well as the up and down arrow keys in the
 * text field, perform the corresponding form actions.</p>
 *
 * <p>This object uses the RssTextField as its main compnent, therefore, a
 * pointer to the RssTextField will be kept.</p>
 *
 */
public class RssList extends JPanel implements RssValidate {

  /**
   * <p>Private class implementing the FormActionCode setting.<br>
   * Only the prePerformFormAction and the postPerformFormAction are performed.
   * </p>
   */
  private class UpDownFormAction implements FormActionCode {

    /**
     * <p>Field info of the selected field in the window handler.</p>
     */
    private FieldInfo m_selectedFieldInfo = null;

    /**
     * <p>Perform the pre form action treatment:
     * <ul><li>unselect the currently selected field</li></ul></p>
     *
     * @return <code>TRUE</code> RssResultSet navigation can proceed<br>
     *         or<br>
     *         <code>FALSE</code> Error and the navigation must not continue
     */
    public boolean prePerformFormAction() {
      boolean result = true;

      // The selected field is remembered so that postPerformFormAction can select it again after
      // the form action has run.
      m_selectedFieldInfo = RssWindowHandler.getInstance().getCurrentlySelectedField();
      if(m_selectedFieldInfo != null)
        result = RssWindowHandler.getInstance().unselectField(false);

      return result;
    }

    /**
     * <p>After a form action is made, selects again the previously
     * selected field.</p>
     */
    public void postPerformFormAction() {
      // If nothing was selected before the action, nothing is selected again afterwards.
      if(m_selectedFieldInfo != null) {
        try {
          DataHandler.getInstance().getFormController().selectField(
              m_selectedFieldInfo.getFieldName(), m_selectedFieldInfo.getRow(),
              m_selectedFieldInfo.getColumn());
          // The window handler's record is restored only after the form controller has selected
          // the field; if no form is present, both steps are skipped without a message.
          RssWindowHandler.getInstance().setCurrentlySelectedField(m_selectedFieldInfo);
        }
        catch (NoFormPresentException e) {
        }
      }
    }
  }

  /** logger */
  private static Logger log = Logger.getLogger(RssList.class.getName());

  /** list of listener */
  private EventListenerList rssWidgetListener = new EventListenerList();

  /** the metadata info */
  private FieldInfo info = null;

  /** the text fields */
  private RssTextField textField = null;

  /** the up button */
  private JButton m_buttonUp = null;

  /** the down button */
  private JButton m_buttonDown = null;

  /** the attribute of that field */
  private FieldAttribute attribute = null;

  /**
   * <p>When any one of the field of the list gets the final focus, both up and down should<br>
   * be activated.
   */
  private boolean hasFinalFocus = false;

  /**
   * default constructor. GridBagLayout is used to place the text field
   * on the left and the up and down buttons on the right.
   *
   * @param rttf The RssTextField used as the core of this component
   * @param upIcon The up arrow button's icon
   * @param downIcon The down arrow button's icon
   * @param downButtonKey The down button's action
   * @param upButtonKey The up button's action
   */
  public RssList(final RssTextField rttf, final String upButtonKey,
      final String downButtonKey, Icon upIcon, Icon downIcon) {

    textField = rttf;

    // Keyboard Listener. The up and down arrow keys perform the
    // up and down button actions
    textField.addKeyListener(new KeyListener() {

      public void keyReleased(KeyEvent evt) {
        // fire the adequate action, if necessary
        String action = null;
        // Only the Down and Up keys map to actions; any other released key leaves the action null
        // and does nothing.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
          action = downButtonKey;
        }
        else if (evt.getKeyCode() == KeyEvent.VK_UP) {
          action = upButtonKey;
        }
        if (action != null) {
          UpDownFormAction faa = new UpDownFormAction();
          // If the current field cannot be unselected, the action is abandoned and
          // postPerformFormAction is not called, so nothing is reselected.
          if (!faa.prePerformFormAction()) {
            log.error("The prePerform action failed, stopping the action process from here.");
            return;
          }
          try {
            DataHandler.getInstance().getFormController().performFormAction(action);
          } catch (FieldHasFocusException ex) {
            log.error("Unable to perform action, the field has the focus.");
          } catch (RssCoreException e) {
            log.error("Unable to perform action.", e);
          }
          // Reselection runs even when the form action failed, so the selection is restored in
          // either case.
          faa.postPerformFormAction();
        }
      }
      public void keyPressed(KeyEvent evt) {
        // do nothing
      }
      public void keyTyped(KeyEvent evt) {
        // do nothing
      }
    });

    setLayout(new GridBagLayout());
    ButtonActionInfo up = new ButtonActionInfo(upButtonKey, null, true, true);
    ButtonActionInfo down = new ButtonActionInfo(downButtonKey, null, true, true);
    // Each button gets its own controller instance, bound to the same text field and field name.
    // The field info must already be set on rttf, or this throws.
    RssListActionEventController butUpController = new RssListActionEventController(rttf,rttf.getFieldInfo().getFieldName());
    RssListActionEventController butDownController = new RssListActionEventController(rttf,rttf.getFieldInfo().getFieldName());

    // Each button has its own UpDownFormAction, so the remembered selection is never shared
    // between the two buttons or the keyboard handler.
    m_buttonUp = new RssFormActionButton(up, new UpDownFormAction(), butUpController);
    m_buttonDown = new RssFormActionButton(down, new UpDownFormAction(), butDownController);

    // The buttons are enabled only while the text field holds the final focus. A cancelled focus
    // gain counts as losing it.
    textField.addRssWidgetListener(new RssWidgetEventListener() {
      public void finalFocusLostEvent(RssWidgetFocusEvent evt) {
        hasFinalFocus = false;
        updateButtonState(hasFinalFocus);
      }

      public void finalFocusGainedEvent(RssWidgetFocusEvent evt) {
        hasFinalFocus = true;
        updateButtonState(hasFinalFocus);
      }

      public void cancelFocusGainedEvent(RssWidgetFocusEvent evt) {
        hasFinalFocus = false;
        updateButtonState(hasFinalFocus);
      }
    });

    // The buttons cannot take focus, so a click does not pull focus away from the text field.
    m_buttonUp.setFocusable(false);
    m_buttonDown.setFocusable(false);

    m_buttonUp.setMargin(new Insets(1,1,1,1));
    m_buttonDown.setMargin(new Insets(1,1,1,1));
    m_buttonUp.setIcon(upIcon);
    m_buttonDown.setIcon(downIcon);

    m_buttonUp.setFocusPainted(false);
    m_buttonDown.setFocusPainted(false);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    // The text field spans both rows on the left; the up button sits in row 0 and the down button
    // in row 1 of the second column.
    c.gridheight = 2;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.BOTH;
    add(rttf, c);
    GridBagConstraints c1 = new GridBagConstraints();
    c1.gridx = 1;
    c1.gridy = 0;
    c1.gridheight = 1;
    c1.gridwidth = 1;
    c1.fill = GridBagConstraints.BOTH;
    add(m_buttonUp, c1);

    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = 1;
    c2.gridy = 1;
    c2.gridheight = 1;
    c2.gridwidth = 1;
    c2.fill = GridBagConstraints.BOTH;
    add(m_buttonDown, c2);

    // the buttons start disabled until the field gets the final focus
    updateButtonState(false);
  }

  private void updateButtonState(boolean state) {
    m_buttonUp.setEnabled(state);
    m_buttonDown.setEnabled(state);
  }

  /***************** Interface Implementation **********************************/
  /**
   * Add a listener on this component
   * @param l the listener to add.
   */
  public void addRssWidgetListener(EventListener l) {
    rssWidgetListener.add(EventListener.class, l);
  }

  /**
   * Get the elements' listener list associated to this element.<br>
   * If no listener is declared, an empty EventListenerList object is
   * returned
   */
  public EventListenerList getRssListenerList() {
    return rssWidgetListener;
  }
  /***************** Interface Implementation **********************************/

  /**
   * Get the info that this list displays
   */
  public FieldInfo getFieldInfo() {
    return info;
  }

  public FieldAttribute getFieldAttribute() {
    return attribute;
  }

  /**
   * Set the info for that field
   * @param info the info of this field
   */
  public void setFieldInfo(FieldInfo info) {
    // The same info object is shared with the inner text field, so both always describe the same
    // field.
    this.info = info;
    textField.setFieldInfo(info);
  }

  /**
   * Paint the Rss List. Only if the field is visible
   * @param g the <tt>Graphics</tt> object to protect
   */
  protected void paintComponent(Graphics g) {
    FieldInfo info = getFieldInfo();
    if (info == null) {
      log.fatal("FieldInfo is null, default paint of the List.");
      super.paintComponent(g);
    }
    else {
      if (info.isVisible()) {
        super.paintComponent(g);
      }
      else {
        g.setColor(getParent().getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
      }
    }
  }

  /**
   * Paints the components border. Only if the field is visible
   *
   * @param g The graphics object to protect
   */
  protected void paintBorder(Graphics g) {
    FieldInfo info = getFieldInfo();
    if (info == null) {
      log.fatal("FieldInfo is null, default paint of the List's border.");
      super.paintBorder(g);
    }
    else if (info.isVisible()) {
      super.paintBorder(g);
    }
  }

  /**
   * Paints the components children. Only if the field is visible
   *
   * @param g The graphics object to protect
   */
  protected void paintChildren(Graphics g) {
    FieldInfo info = getFieldInfo();
    if (info == null) {
      // When the list is hidden its children are skipped as well, so the text field and buttons
      // disappear along with it.
      log.fatal("FieldInfo is null, default paint of the List's border.");
      super.paintChildren(g);
    }
    else if (info.isVisible()) {
      super.paintChildren(g);
    }
  }

  /**
   * <p>Validate the field value. The list is always valid.</p>
   *
   * @return A boolean value indicating that the field value is valid or not.*/
  public boolean validateWidget() throws WidgetValidationException {
    return true;
  }

  /**
   * Update the component according to its own field info
   */
  public void updateComponent() {
    textField.updateComponent();

    // enable the button if the field has the focus and the field is enabled.
    updateButtonState(getFieldInfo().isEnabled() && hasFinalFocus);

    // Only the buttons' visibility is set here; the text field's visibility is handled by its own
    // updateComponent call above.
    m_buttonDown.setVisible(getFieldInfo().isVisible());
    m_buttonUp.setVisible(getFieldInfo().isVisible());
  }

}
