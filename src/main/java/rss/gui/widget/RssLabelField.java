package rss.gui.widget;

import java.awt.Graphics;
import java.util.EventListener;

import javax.swing.JLabel;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.widget.evt.RssLabelWidgetListener;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;

/**
 * An RSS form's label.
 * components are updated according to the modfication of the values of
 * the corresponding metadata instances
 */
public class RssLabelField extends JLabel implements RssValidate, RssWidgetListener  {

    /**
     * logger
     */
    private static Logger log = Logger.getLogger(RssLabelField.class.getName());

    /**
     * list of listener
     */
    private EventListenerList rssWidgetListener = new EventListenerList();

    /**
     * the attribute of that field
     */
    private FieldAttribute attribute = null;

    /**
     * the info of that field
     */
    private FieldInfo info = null;

    public RssLabelField(String text, FieldAttribute attribute, FieldInfo info) {
        super(text);
        this.attribute = attribute;
        this.info = info;
        // Each label registers its own RssLabelWidgetListener, so a new label always has at least
        // one entry in its RSS listener list.
        addRssWidgetListener(new RssLabelWidgetListener());
    }

    /***************** Interface Implementation **********************************/
    /**
     * Add a listener on this component
     * @param l the listener to add.
     */
    public void addRssWidgetListener(EventListener l) {
        // Every listener is stored under the EventListener class key, so readers of this list must
        // query by EventListener.class to see them.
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

    public FieldAttribute getFieldAttribute() {
        return attribute;
    }

    /**
     * Get the info that this label displays
     */
    public FieldInfo getFieldInfo() {
        return info;
    }

    /**
     * Set the info for that field
     * @param info the info of this field
     */
    public void setFieldInfo(FieldInfo info) {
        this.info = info;
    }

    /**
     * Update the component according to its own field info
     */
    public void updateComponent() {
        // The info must be set before this is called; a null info throws here, unlike the paint
        // methods, which fall back to default painting.
        setText(info.getValue());
        // send visibility event
        if (info.isVisible()) {
            // The visibility event is fired on every update, not only when visibility changes, so
            // listeners must tolerate repeated events.
            WidgetFocusListener.fireComponentRssVisible(this);
        }
        else {
            WidgetFocusListener.fireComponentRssHidden(this);
        }
    }

    /**
     * <p>Validate the field value </p>
     * <p>
     * A label field doesn't validate its values... Always returns <code>true</code>
     * </p>
     *
     * @return A boolean value indicating that the field value is valid or not.*/
    public boolean validateWidget() {
        if (log.isDebugEnabled()) {
            log.debug("A label validation has been asked. It is always valid.");
        }
        // Labels hold no user input, so validation always passes and never writes back to the
        // field info.
        return true;
    }

    /**
     * Paint the Rss Label.
     * @param g the <tt>Graphics</tt> object to protect
     */
    protected void paintComponent(Graphics g) {
        FieldInfo info = getFieldInfo();
        if (info == null) {
            log.fatal("FieldInfo is null, default paint of the label field");
            super.paintComponent(g);
        }
        else {
            if (info.isVisible()) {
                super.paintComponent(g);
            }
            else {
                // A hidden label keeps its size in the layout; its area is filled with the
                // parent's background instead of being removed, so neighbours do not shift. This
                // needs a parent to be present.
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
                if(info == null) {
                        log.fatal("FieldInfo is null, default paint of the label field's border.");
                        // Without an info the border is painted as normal; with an info that is
                        // not visible, no border is painted at all.
                        super.paintBorder(g);
                }
                else if(info.isVisible())
                        super.paintBorder(g);
        }
}
