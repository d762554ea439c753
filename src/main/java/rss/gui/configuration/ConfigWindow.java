package rss.gui.configuration;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.datahandling.DataHandler;
import rss.gui.focuspolicy.ConfigWindowFocusPolicy;
import rss.gui.focuspolicy.RssTabFocusPolicy;
import rss.gui.focuspolicy.RssTabbedPaneFocusPolicy;
import rss.gui.shell.RssToolBar;
import rss.gui.widget.RssLabel;
import rss.gui.widget.RssTab;
import rss.gui.widget.RssTabbedPane;
import rss.gui.widget.RssValidate;
import rss.gui.widget.RssWidgetListener;
import rss.metadatainfo.ButtonActionInfo;
import rss.metadatainfo.FieldInfo;
import rss.metadatainfo.ScrollableRegion;
import rss.rssexceptions.NoFormPresentException;
import rss.rssexceptions.RssCoreException;

/**
 * The ConfigWindow is the abstract base panel for any component that is
 * populated with Rss Widgets.
 * <p>It keeps track of the field components and form action buttons, and
 * updates them when the model changes.</p>
 */
public abstract class ConfigWindow extends JPanel implements RssWidgetListener {

  // ******************** LAYOUT DEFINITION ******************************
  protected final int INSETS_TOP    = 2;
  protected final int INSETS_BOTTOM = 2;
  protected final int INSETS_LEFT   = 5;
  protected final int INSETS_RIGHT  = 5;
  protected final Insets DEFAULT_INSETS = new Insets(INSETS_TOP, INSETS_LEFT,
      INSETS_BOTTOM, INSETS_RIGHT);

  protected JPanel buttonPanel;

  /** The logger object of this ConfigWindow */
  private static Logger log = Logger.getLogger(ConfigWindow.class.getName());

  private JComponent firstFocusableComponent;

  /** Hashtable to keep all the components() of the abstract form */
  private Hashtable components;

  /** Hashtable to keep all the action buttons of the abstract form */
  private Hashtable formActionbuttons;

  protected ConfigWindowFocusPolicy focusPolicy;

  private ImageIcon m_addImageIcon       = null;
  private ImageIcon m_deleteImageIcon    = null;
  private ImageIcon m_previousImageIcon  = null;
  private ImageIcon m_nextImageIcon      = null;

  /** The list of widget listeners attached to this panel. */
  private EventListenerList rssWidgetListener = new EventListenerList();

  public ConfigWindow() {
    super();
    this.setName("AbstractConfigWindow");
    firstFocusableComponent = null;
    components = new Hashtable();
    formActionbuttons = new Hashtable();
    focusPolicy = new ConfigWindowFocusPolicy();
    setFocusCycleRoot(true);
    // Removing the default Tab traversal keys leaves focus movement to the custom focus policy
    // rather than the AWT defaults.
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                          Collections.EMPTY_SET);
    setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                          Collections.EMPTY_SET);
    setFocusTraversalPolicy(focusPolicy);

    buttonPanel = new JPanel();
    // Ctrl+Tab is bound to an action that does nothing
    String s = "EMPTY_ACTION_KEY";
    // Modifier 2 is the Ctrl mask; binding Ctrl+Tab to an empty action keeps it from moving focus
    // out of the panel.
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 2, false);
    this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, s);
    AbstractAction action = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
      }
    };

    this.getActionMap().put(s, action);
    addFocusListener(new WidgetFocusListener());
  }

  /**
   * Add a RssWidgetListener to the panel, if the panel was populated with
   * widgets through the FormInfoManager.
   * The Listener will be attached to all RssWidget's in the panel
   *
   * @param listener EventListener a RssWidgetListener to the panel.
   */
  public void addRssWidgetListener(EventListener listener) {
    rssWidgetListener.add(EventListener.class, listener);
  } // addRssWidgetListener

  /**
   * Get the EventListenerList associated with this panel.
   *
   * @return EventListenerList the RssWidgetListeners attached to this panel.
   */
  public EventListenerList getRssListenerList() {
    return rssWidgetListener;
  } // getRssListenerList

  /**
   * Method to be called to ask the DataHandler for all fields
   * that has been changed. If the DataHandler returns some fields
   * they are updated.
   */
  public void modelChanged() {
    if (log.isDebugEnabled()) {
      log.debug("Configwindow.modelChanged()");
    }
    FieldInfo fieldInfo = null;
    JComponent component = null;

    try {
      fieldInfo = DataHandler.getInstance().getFirstFieldChanged();
    } catch (NoFormPresentException e) {
      log.error("Unable to get the field to update. No form is present.", e);
    }
    // Changed fields are drained one by one from the DataHandler until it returns null or throws;
    // a failure on the next field ends the loop.
    while (fieldInfo != null) {
      component = getFieldComponent(fieldInfo);
      if (component != null) {
        // Label, unit, help tag and tooltip are refreshed from the new field info before the
        // component itself is redrawn.
        if (component instanceof RssValidate) {
          RssValidate rssValidate = (RssValidate) component;
          rssValidate.setFieldInfo(fieldInfo);
          updateComponentLabel(component, fieldInfo);
          updateComponentUnit(component, fieldInfo);
          updateComponentHelpTag(component, fieldInfo);
          updateComponentToolTip(component, fieldInfo);
          rssValidate.updateComponent();
          if (log.isDebugEnabled()) {
            log.debug("Component [" + fieldInfo.getFieldName() +
                      "] updated");
          }
        } else {
          log.error("The component to update is not a RssValidate.");
        }
      } else {
        log.error(
            "Component to update [" + fieldInfo.getFieldName()
            + "] is not found in config window");
      }

      try {
        fieldInfo = DataHandler.getInstance().getNextFieldChanged();
      } catch (NoFormPresentException e) {
        fieldInfo = null;
        log.error("Unable to get the next field to update. No form is present.");
      } catch (RssCoreException e) {
        fieldInfo = null;
        log.error("Unable to get the next field to update.", e);
      }
    }

    // Updating the form action's buttons
    Enumeration buttonEnum = formActionbuttons.elements();
    while (buttonEnum.hasMoreElements()) {
      JButton actionButton = (JButton) buttonEnum.nextElement();
      Object propertyValue = actionButton.getClientProperty(
          "BUTTON_ACTION_INFO");
      if (propertyValue != null) {
        if (propertyValue instanceof ButtonActionInfo) {
          ButtonActionInfo oldActionInfo = (ButtonActionInfo)
                                             propertyValue;
          ButtonActionInfo currentActionInfo = null;
          ButtonActionInfo[] actionInfo = DataHandler.getInstance()
              .
              getButtonActionInfo();
          // The button's stored action info is replaced by the entry from the DataHandler with the
          // same action name, so visibility and enabled state follow the latest model.
          for (int i = 0; i < actionInfo.length; i++) {
            if (actionInfo[i].getActionName().equals(
                oldActionInfo.getActionName())) {
              currentActionInfo = actionInfo[i];
              break;
            }
          }
          if (currentActionInfo != null) {
            actionButton.putClientProperty("BUTTON_ACTION_INFO",
                                           currentActionInfo);
            actionButton.setVisible(currentActionInfo.isButtonVisible());
            actionButton.setEnabled(currentActionInfo.isActionEnabled());
          } else {
            log.error(
                "Unable to update the button []. No new ActionInfo has been info from the DataHandler");
          }
        }
      } else {
        log.error(
            "Unable to update a form action button, it's action info property could not be found.");
      }
    } // while (buttonEnum.hasMoreElements()) {
  } // modelChanged

  /**
   * Method that stores a JButton in the form. It should only be this function
   * that is used to keep track of JButtons. The buttons are stored in this
   * table just to preserve the link between the ButtonActionInfo and the
   * JButton, such that we later on can update the button
   */
  protected void addButton(String name, JButton button) {
    // A button added twice under the same name replaces the earlier table entry but is still added
    // again to the focus policy.
    formActionbuttons.put(name, button);
    focusPolicy.addComponent(button);
  } // addButton

  /**
   * Method to add a label and all the values related to each label. The values
   * are added horizontally on a row.
   * The calculated gridy position is stored back in gridy[0].
   *
   * @param gridy Integer[] The grid position to place the label on.
   * @param label JLabel The label to add.
   * @param values JComponent[] The values related to the label.
   * @param gridxstart int
   */
  protected void addMultipleFields(Integer[] gridy, JLabel label,
                                   JComponent[] values, int gridxstart) {
    addMultipleFields(this, gridy, label, values, gridxstart);
  }

  /**
   * Add a label with all the related values to the JPanel in the given
   * gridbagconstraints.
   * The values are all added horizontally on the same row.
   *
   * @param component JPanel
   * @param gridy Integer[]
   * @param label JLabel
   * @param values JComponent[]
   * @param gridxstart int
   */
  protected void addMultipleFields(JComponent component, Integer[] gridy, JLabel
                                   label,
                                   JComponent[] values, int gridxstart) {
    int rowGridY = gridy[0].intValue();
    int tempGridY = rowGridY;
    int tempGridX = gridxstart;
    GridBagConstraints constraintsFieldPanel = null;

    for (int i = 0; i < values.length; i++) {
      constraintsFieldPanel = getDefaultFieldPanelConstraints(tempGridX, tempGridY);
      component.add(getFieldPanel(values[i], null), constraintsFieldPanel);
      tempGridX++;
      // Values wrap after four columns: with gridxstart 0, the fifth value goes to the next row at
      // column 0, so values 0..3 fill x 0..3 and value 4 starts at y+1.
      if (tempGridX > (gridxstart + 3)) {
        tempGridY++;
        tempGridX = gridxstart;
      }
    }

    // The label goes at the start column of the first row only, even when the values wrap onto
    // further rows.
    GridBagConstraints constraintsLabel = getDefaultLabelConstraints(gridxstart,
        rowGridY);
    if (label != null) {
      component.add(label, constraintsLabel);
    }
    // The caller's array carries the next free row back out, one past the last row used by the
    // values, so consecutive calls stack rows without overlap.
    gridy[0] = new Integer(tempGridY + 1);
  }

  /**
   * Method to add a vertical filler. Usually used for filling out the gridwidth
   * when there are multiple components in rows.
   *
   * @param gridx int The grid position to place the label on.
   */
  protected void addVerticalSpacer(int gridx) {
    addVerticalSpacer(gridx, this);
  }

  /**
   * Method to add a vertical filler. Usually used for filling out the gridwidth
   * when there are multiple components in rows.
   *
   * @param gridx int The grid position to place the label on.
   */
  protected void addVerticalSpacer(int gridx, Container container) {
    GridBagConstraints orgGbc = getDefaultLabelConstraints(0, 0);
    JPanel fillerPanel = new JPanel();
    orgGbc.gridx = gridx;
    orgGbc.gridy = 0;
    // The filler spans from row 0 to the last row in its column.
    orgGbc.gridheight = GridBagConstraints.REMAINDER;
    orgGbc.insets = new Insets(0, INSETS_LEFT, 0, 0);
    container.add(fillerPanel, orgGbc);
  }

  /**
   * Method to add a horisontal filler. Usually used for filling out the fieldwidth
   * when there are multiple components in rows.
   *
   * @param gridy int The grid position to place the filler on.
   */
  protected void addHorizontalSpacer(int gridy) {
    addHorizontalSpacer(gridy, this);
  }

  /**
   * Method to add a horisontal filler. Usually used for filling out the fieldwidth
   * when there are multiple components in rows.
   *
   * @param gridy int The grid position to place the filler on.
   */
  protected void addHorizontalSpacer(int gridy, Container container) {
    GridBagConstraints orgGbc = getDefaultLabelConstraints(0, 0);
    JPanel fillerPanel = new JPanel();
    orgGbc.gridx = 0;
    orgGbc.gridy = gridy;
    // The filler spans every column of its row, with 5 pixels above it.
    orgGbc.gridwidth = GridBagConstraints.REMAINDER;
    orgGbc.insets = new Insets(5, 0, 0, 0);
    container.add(fillerPanel, orgGbc);
  }

  /**
   * Stores the components that are created for this panel. <br>
   * We need to keep pointers to the components in order to update the
   * component on model changes.
   *
   * @param name String The name of the component.
   * @param component JComponent The component.
   */
  protected void addComponent(String name, JComponent component) {
    addComponent(name, component, true, true);
  } // addComponent

  /**
   * Stores the components that are created for this panel. <br>
   * We need to keep pointers to the components in order to update the component
   * on model changes. The component is always registered to the component
   * registry.
   *
   * @param name String The name of the component.
   * @param component JComponent The component.
   * @param addToFocusPolicy boolean indicates if the component should be
   *   included in the focus traversal cycle.
   */
  protected void addComponent(String name, JComponent component,
                              boolean addToFocusPolicy) {
    addComponent(name, component, true, addToFocusPolicy);
  } // addComponent

  /**
   * Stores the components that are created for this panel.
   * <br>We need to keep pointers to the components in order to update the
   * component on model changes.
   * With the parameter addToFocusPolicy it is possible to control if the
   * component will be included in the focus traversal cycle or not.
   * <ul>
   *   <li>If the focus cycle root of the component is a RssTab, the component
   *   is added to the focus policy of the tab.</li>
   *   <li>If the component is a RssTabbedPane, its tabs are added to the
   *   focus policy of the pane.</li>
   * </ul>
   * Labels are never added to a focus policy.
   * @param name String The name of the component.
   * @param component JComponent The component.
   * @param registerComponent boolean indicates if the component should be
   *   registered to the component registry (when field info updates comes).
   * @param addToFocusPolicy boolean indicates if the component should be
   *   included in the focus traversal cycle.
   */
  protected void addComponent(String name, JComponent component,
                              boolean registerComponent,
                              boolean addToFocusPolicy) {
    if (registerComponent) {
      components.put(name, component);
    }

    if (addToFocusPolicy) {
      // Inside a tab, components join the tab's own focus policy and not this window's; if the
      // tab's policy is missing or of another type, the method returns after registration without
      // adding to any policy.
      if (component.getFocusCycleRootAncestor() instanceof RssTab) {
        RssTab tmpTabPanel = (RssTab) component.getFocusCycleRootAncestor();
        if (tmpTabPanel.getFocusTraversalPolicy() == null) {
          log.error("The rssTab [" + tmpTabPanel.getName() +
                    "] focus policy is null.");
          return;
        }
        if (!(tmpTabPanel.getFocusTraversalPolicy() instanceof
              RssTabFocusPolicy)) {
          log.error("The rssTab [" + tmpTabPanel.getName() +
                    "] focus policy is not a RssTabFocusPolicy.");
          return;
        }
        RssTabFocusPolicy tmpFocusPolicy = (RssTabFocusPolicy)
                                           tmpTabPanel.getFocusTraversalPolicy();
        if (!(component instanceof JLabel)) {
          tmpFocusPolicy.addComponent(component);
        }
      } else if (component instanceof RssTabbedPane) {
        RssTabbedPane tmpTabPanel = (RssTabbedPane) component;
        if (tmpTabPanel.getFocusTraversalPolicy() == null) {
          log.error("The rssTabbedPane [" + tmpTabPanel.getName() +
                    "] focus policy is null.");
          return;
        }
        if (!(tmpTabPanel.getFocusTraversalPolicy() instanceof
              RssTabbedPaneFocusPolicy)) {
          log.error("The rssTabbedPane [" + tmpTabPanel.getName() +
                    "] focus policy is not a RssTabbedPaneFocusPolicy.");
          return;
        }
        RssTabbedPaneFocusPolicy tmpFocusPolicy = (RssTabbedPaneFocusPolicy)
            tmpTabPanel.getFocusTraversalPolicy();
        // For a tabbed pane each tab joins the pane's policy while the pane itself joins this
        // window's policy, giving a nested traversal order.
        for (int i = 0; i < tmpTabPanel.getTabCount(); i++) {
          tmpFocusPolicy.addComponent((RssTab) tmpTabPanel.getComponentAt(i));
        }
        focusPolicy.addComponent(component);
      } else if (!(component instanceof JLabel)) {
        focusPolicy.addComponent(component);
      }
    }
  } // addComponent

  public void setFocusable(boolean focusable) {
    super.setFocusable(focusable);
    // Only registered components follow the focusable flag; ones added with registerComponent
    // false keep their own setting.
    Enumeration panelumenum = components.elements();
    while (panelumenum.hasMoreElements()) {
      JComponent component = (JComponent) panelumenum.nextElement();
      component.setFocusable(focusable);
    }
  }

  /**
   * Method to update the focus to a given component, set during loading
   * of the abstract form.
   * <p>If the setFocus method is invoked before a given frame or dialog
   * is displayed the focus might won't work.</p>
   */
  public void setFocus() {
    if (firstFocusableComponent != null) {
      log.info("Focus will be setup to [" + firstFocusableComponent.getName() +
               "]");
      Component currentOwner =
          KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      if (currentOwner == null) {
        log.info("While no component currently have the focus.");
      } else {
        log.info("While the component [" + currentOwner.getName() +
                 "] currently has the focus.");
      }

      // The component actually focused is chosen by the focus policy; firstFocusableComponent only
      // decides whether focusing happens at all.
      final Component compToFocus = focusPolicy
          .getFirstFocusableComponent(this.getFocusCycleRootAncestor());
      if (compToFocus != null) {
        // The request is deferred to the event queue so it runs after pending layout and display
        // work.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            compToFocus.requestFocusInWindow();
          }

        });

      } // if
      else {
        log.error("No component is focusable, unable to update the focus.");
      }
    } // if
    else {
      if (log.isDebugEnabled()) {
        log.debug("Focus is left unchanged in setFocus");
      }
    } // else

  } // setFocus

  protected void setFirstFocusableComponent(JComponent component) {
    firstFocusableComponent = component;
  }

  /**
   * Creates a default GridBagConstraint to be used for the label components
   *
   * @return GridBagConstraints
   */
  protected GridBagConstraints getDefaultLabelConstraints(int gridx,
      int gridy) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.insets = new Insets(INSETS_TOP, INSETS_LEFT + 2, INSETS_BOTTOM,
                            INSETS_RIGHT);

    gbc.fill = GridBagConstraints.NONE;
    return gbc;
  }

  /**
   * Creates a default GridBagConstraint to be used for the RSSFieldTable
   * components
   *
   * @return GridBagConstraints
   */
  protected GridBagConstraints getDefaultFieldTableConstraints(
      ScrollableRegion region, int gridx, int gridy) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    // The table spans one column per field and one row per region row.
    gbc.gridwidth = region.getFields().length;
    gbc.gridheight = region.getRegionRows();
    gbc.insets = DEFAULT_INSETS;
    return gbc;
  }

  /**
   * Creates a default GridBagConstraint to be used for the group components
   *
   * @return GridBagConstraints
   */
  protected GridBagConstraints getDefaultGroupConstraints(int gridx, int gridy,
      int gridwidth, int gridheight) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.insets = DEFAULT_INSETS;
    gbc.fill = GridBagConstraints.BOTH;
    return gbc;
  }

  /**
   * Creates a default GridBagConstraint to be used for the button panel
   *
   * @return GridBagConstraints
   */
  protected GridBagConstraints getDefaultButtonPanelConstraints(int gridx,
      int gridy) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.gridheight = 1;
    gbc.insets = new Insets(INSETS_TOP, INSETS_LEFT + 2, INSETS_BOTTOM,
                            INSETS_RIGHT);
    return gbc;
  }

  /**
   * Creates a default GridBagConstraint to be used for the field panel.
   *
   * @return GridBagConstraints
   */
  protected GridBagConstraints getDefaultFieldPanelConstraints(int gridx,
      int gridy) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    // Field panels are shifted one column right so that column gridx stays free for the label
    // placed at the same gridx.
    gbc.gridx = gridx + 1;
    gbc.gridy = gridy;
    gbc.weightx = 0;
    gbc.insets = new Insets(0, 0, 0, 0);
    return gbc;
  }

  /**
   * Method to add a widget to a JPanel prensentable to the user.
   */
  protected JPanel getFieldPanel(JComponent field, JLabel unit) {
    JPanel fieldPanel = new JPanel();
    fieldPanel.setLayout(new GridBagLayout());
    GridBagConstraints fieldGBC = new GridBagConstraints();
    fieldGBC.gridx = 0;
    fieldGBC.gridy = 0;
    fieldGBC.anchor = GridBagConstraints.WEST;

    fieldGBC.insets = DEFAULT_INSETS;
    fieldGBC.fill = GridBagConstraints.NONE;
    if (unit != null) {
      fieldPanel.add(field, fieldGBC);
      fieldGBC.gridx = 1;
      fieldPanel.add(unit, fieldGBC);
    } else {
      fieldPanel.add(field, fieldGBC);
    }
    return fieldPanel;
  }

  /**
   * Adds the button to the buttonpanel
   *
   * @param component JButton The button to be added
   */
  protected void addButtonInPanel(JButton component) {
    buttonPanel.add(component);
  }

  protected ImageIcon getAddIcon() {
    // Each icon is loaded once; when the resource is missing an empty icon is cached so the lookup
    // and error are not repeated.
    if (m_addImageIcon == null) {
      URL url = RssToolBar.class.getResource("/images/add.png");
      if (url != null) {
        m_addImageIcon = new ImageIcon(url);
      } // if
      else {
        m_addImageIcon = new ImageIcon();
        log.error("Unable to find the icon [/images/add.png]. " +
                  "Tooltip used instead.");
      } // else
    } // if

    return m_addImageIcon;
  } // getAddIcon

  protected ImageIcon getDeleteIcon() {
    if (m_deleteImageIcon == null) {
      URL url = RssToolBar.class.getResource("/images/delete.png");
      if (url != null) {
        m_deleteImageIcon = new ImageIcon(url);
      } // if
      else {
        m_deleteImageIcon = new ImageIcon();
        log.error("Unable to find the icon [/images/delete.png]. " +
                  "Tooltip used instead.");
      } // else
    } // if

    return m_deleteImageIcon;
  } // getDeleteIcon

  protected ImageIcon getPreviousIcon() {
    if (m_previousImageIcon == null) {
      URL url = RssToolBar.class.getResource("/images/prev.png");
      if (url != null) {
        m_previousImageIcon = new ImageIcon(url);
      } // if
      else {
        m_previousImageIcon = new ImageIcon();
        log.error("Unable to find the icon [/images/prev.png]. " +
                  "Tooltip used instead.");
      } // else
    } // if

    return m_previousImageIcon;
  } // getPreviousIcon

  protected ImageIcon getNextIcon() {
    if (m_nextImageIcon == null) {
      URL url = RssToolBar.class.getResource("/images/next.png");
      if (url != null) {
        m_nextImageIcon = new ImageIcon(url);
      } // if
      else {
        m_nextImageIcon = new ImageIcon();
        log.error("Unable to find the icon [/images/next.png]. " +
                  "Tooltip used instead.");
      } // else
    } // if

    return m_nextImageIcon;
  } // getNextIcon

  /**
   * Method that updates the component label with the information in the
   * field info.
   */
  private void updateComponentLabel(JComponent component, FieldInfo fieldInfo) {
    if (fieldInfo == null) {
      log.error("The field info is null. The label will NOT be updated.");
      return;
    }

    if (component.getClientProperty("FIELD_LABEL") != null) {
      if (component.getClientProperty("FIELD_LABEL") instanceof RssLabel) {
        RssLabel rssLabel = (RssLabel) component.getClientProperty("FIELD_LABEL");
        rssLabel.setFieldInfo(fieldInfo);
        rssLabel.updateComponent();
        if (log.isDebugEnabled()) {
          log.debug("Component [" + fieldInfo.getFieldName() +
                    "] label updated.");
        }
      } else {
        log.error("The component [" + fieldInfo.getFieldName() +
                  "] label is not a JLabel. It will not be updated.");
        return;
      }
    }
  } // updateComponetLabel

  /**
   * Method that updates the component unit label with the information in the
   * field info.
   */
  private void updateComponentUnit(JComponent component, FieldInfo fieldInfo) {
    if (fieldInfo == null) {
      log.error("The field info is null. The unit will NOT be updated.");
      return;
    }

    if (component.getClientProperty("FIELD_UNIT") != null) {
      if (component.getClientProperty("FIELD_UNIT") instanceof JLabel) {
        // The check is against JLabel but the cast is to RssLabel, so a plain JLabel here throws a
        // ClassCastException.
        RssLabel rssLabel = (RssLabel) component.getClientProperty("FIELD_UNIT");
        rssLabel.setFieldInfo(fieldInfo);
        rssLabel.updateComponent();
        if (log.isDebugEnabled()) {
          log.debug("Component [" + fieldInfo.getFieldName() + "] unit updated.");
        }
      } else {
        log.error("The component [" + fieldInfo.getFieldName() +
                  "] unit is not a JLabel. It will not be updated.");
        return;
      }
    }
  } // updateComponentUnit

  /**
   * Updates the component with a static help id.
   */
  private void updateComponentHelpTag(JComponent component,
                                      FieldInfo fieldInfo) {
    if (fieldInfo != null) {
      if (fieldInfo.getHelpTag() != null) {
        component.putClientProperty("HELP_KEYWORD", fieldInfo.getHelpTag());
        // the help tag is also set on the direct child components.
        Component[] subComponents = component.getComponents();
        for (int i = 0; i < subComponents.length; i++) {
          if (subComponents[i] instanceof JComponent) {
            ( (JComponent) subComponents[i]).putClientProperty("HELP_KEYWORD",
                fieldInfo.getHelpTag());
          }
        }
      }
    }
  } // updateComponentHelpTag

  /**
   * Update the component tool tip text with the tool tip, either added or
   * removed.
   */
  private void updateComponentToolTip(JComponent component,
                                      FieldInfo fieldInfo) {
    if (fieldInfo != null) {
      // An empty tooltip or an invisible field clears the tooltip; otherwise newlines become HTML
      // line breaks so multi-line text renders.
      if (fieldInfo.getToolTip() != null
          && !fieldInfo.getToolTip().equals("") && fieldInfo.isVisible()) {
        component.setToolTipText("<html>"
                                 + fieldInfo.getToolTip().replaceAll("\\n",
            "<br>")
                                 + "</html>");
      } else {
        component.setToolTipText(null);
      }
    }
  } // updateComponentToolTip

  /**
   * Method that returns the JComponent for the supplied fieldInfo.
   *
   * @param fieldInfo FieldInfo The field information.
   * @return JComponent The component related to the supplied fieldInfo,
   * <code>null</code> if failed.
   */
  protected JComponent getFieldComponent(FieldInfo fieldInfo) {
    // Components are found by field name, so it must match the name given to addComponent.
    if (fieldInfo != null && fieldInfo.getFieldName() != null) {
      return (JComponent) components.get(fieldInfo.getFieldName());
    }

    return null;
  }

}
