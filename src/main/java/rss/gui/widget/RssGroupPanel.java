package rss.gui.widget;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.widget.evt.RssWidgetVisibilityListener;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;

/** A group wrapper for all the components available in the rss and
 * defined in the mapping file.
 */
public class RssGroupPanel extends JPanel implements RssValidate,
                                                     RssWidgetVisibilityListener,
                                                     RssWidgetListener,
                                                     ContainerListener{

  private static Logger log = Logger.getLogger(RssGroupPanel.class.getName());
  private String m_title;
  private TitledBorder m_titledBorder;

  // cache for all components that are currently visible
  private Vector m_visibleComponents;

  private EventListenerList m_rssWidgetListener = new EventListenerList();
  private FieldInfo fieldInfo;
  private FieldAttribute attribute;

  /** Constructs a new RssGroupPanel
   * @param title the group title
   */
  public RssGroupPanel(String title){
    this(title, null, null);
  }

  /** Constructs a new RssGroupPanel
   * @param title the group title
   * @param attribute the field attribute corresponding to this panel
   * @param fieldInfo the value appended to the group title
   */
  public RssGroupPanel(String title, FieldAttribute attribute, FieldInfo fieldInfo){
    m_title      = title;
    m_visibleComponents = new Vector();
    m_titledBorder = BorderFactory.createTitledBorder(title);
    this.fieldInfo = fieldInfo;
    this.attribute = attribute;
    
    setName(title+"_group");
    setBorder(m_titledBorder);
    addContainerListener(this);
  }

  /** Adds a rss listener to this component */
  public void addRssWidgetListener(EventListener rsswl) {
    m_rssWidgetListener.add(EventListener.class, rsswl);
  }

  /** Returns the listeners listening to this component */
  public EventListenerList getRssListenerList() {
    return m_rssWidgetListener;
  }

  /** Tols the panel a component is hidden
   * @param c component
   */
  public void widgetIsRssHidden(JComponent c) {
    // component is hidden, remove it from visible components
    if (m_visibleComponents.indexOf(c) != -1){
      m_visibleComponents.remove(c);
    }

    // if NO more components are visible, hide panel
    // check if panel should be notified that component is not Rss visible anymore
    if (m_visibleComponents.size() == 0) {
      this.repaint();
      WidgetFocusListener.fireComponentRssHidden(this);
    }
  }

  /** Tols the panel a component is visible again
   * @param c component
   */
  public void widgetIsRssVisible(JComponent c){
    // add component to cache if not there yet
    if (m_visibleComponents.indexOf(c) == -1) {
      m_visibleComponents.add(c);
    }
    // Always true after the add above, so every visibility notice repaints the group and fires
    // visible again.
    if (m_visibleComponents.size() > 0) {
      this.repaint();
      WidgetFocusListener.fireComponentRssVisible(this);
    }
  }

  // small private method which adds a component to the RssGroupPanel
  private void addRssComponent(JComponent comp){
    // Only RssWidgetListener components are cached; other components never count toward the
    // group's visibility.
    if(comp instanceof RssWidgetListener){
      RssWidgetListener wdg = (RssWidgetListener)comp;

      // make sure that a group panel is not added twice as listener to the comp
      EventListenerList tmp_listener_list = wdg.getRssListenerList();
      boolean contained = false;
      if (tmp_listener_list != null) {
        // Any RssGroupPanel already present counts, even a different panel, so a component reports
        // to at most one group added here.
        for (int i = 0; i < tmp_listener_list.getListenerList().length && !contained; i++) {
          if (tmp_listener_list.getListenerList()[i] instanceof RssGroupPanel){
            contained = true;
          }
        }
      }

      if (!contained) {
        wdg.addRssWidgetListener(this);
      }
      // add component to cache if not there yet
      if (m_visibleComponents.indexOf(comp) == -1) {
        // New components start out counted as visible until they report that they are hidden.
        m_visibleComponents.add(comp);
      }
    }
  }

  /** Called when a new component is added to this panel.  This method is here to dig the child
   * components and add this panel as a listener to each child.  */
  public void componentAdded(ContainerEvent ce){
    if (ce.getChild() != null) {

      // special case for JPanel (controller panels)
      if ((ce.getChild() instanceof JPanel) &&
          !(ce.getChild() instanceof RssTable) &&
          !(ce.getChild() instanceof RssGroupPanel)){
        // processed a JPanel by including all components inside
        JPanel child = (JPanel)ce.getChild();
        for( int i = 0; i < child.getComponents().length; i++ ){
          if(child.getComponents()[i] instanceof JComponent) {
            addRssComponent((JComponent)child.getComponents()[i]);
          }
        }
      } else {
        // process a rss component that is not a JPanel
        if (ce.getChild() instanceof JComponent)
         addRssComponent((JComponent)ce.getChild());
      }
    }
  }

  /** Called when a component is removed from this panel.  Nothing is done here. */
  public void componentRemoved(ContainerEvent ce){
  }

  /** Overwrited to force all components except labels to have a weight of 1 */
  public void add(Component comp, Object obj){
    // obj must be a GridBagConstraints for any non-label component, or the cast throws. The
    // constraints object given by the caller is changed in place.
    if(!(comp instanceof RssLabel)) ((GridBagConstraints)obj).weightx = 1.0;
    super.add(comp, obj);
  }

  /** Made protected to overwrite the paint behavior.  When no component is visible,
   * the area of the group is filled with the background of the parent.  */
  protected void paintComponent (Graphics g){
    if (m_visibleComponents == null) {
      log.fatal("visible components cache is null, default paint of the group.");
      super.paintComponent(g);
    } else if(m_visibleComponents.size() > 0){
      super.paintComponent(g);
    } else {
      g.setColor(getParent().getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
  }

  protected void paintBorder(Graphics g){
    if(m_visibleComponents == null) {
      log.fatal("visible components cache is null, default paint of the group's border.");
      // In all three paint methods a null cache falls back to painting the component body.
      super.paintComponent(g);
    } else if(m_visibleComponents.size() > 0){
      super.paintBorder(g);
    }
  }

  protected void paintChildren(Graphics g){
    if(m_visibleComponents == null){
      log.fatal("visible components cache is null, default paint of the group's children.");
      super.paintComponent(g);
    } else if(m_visibleComponents.size() > 0 ){
      super.paintChildren(g);
    }
  }

  /** @see RssValidate#validateWidget() */
  public boolean validateWidget(){
    return true;
  }

  public void updateComponent(){
    // The field info value is appended straight to the title. For example, title "Pump " and value
    // "2" give "Pump 2". The field info must be set before this is called.
    m_titledBorder.setTitle(m_title+fieldInfo.getValue());
  }

  public void setFieldInfo(FieldInfo fieldInfo){
    this.fieldInfo = fieldInfo;
  }

  public FieldAttribute getFieldAttribute(){
    return attribute;
  }

  public FieldInfo getFieldInfo(){
    return fieldInfo;
  }

}
