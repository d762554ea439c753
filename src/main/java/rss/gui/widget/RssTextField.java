package rss.gui.widget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.EventListener;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.shell.RssMain;
import rss.gui.widget.evt.RssTextFieldWidgetListener;
import rss.gui.widget.fieldValidation.VVMaskDocument;
import rss.gui.widget.fieldValidation.VVMaskFormatter;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;
import rss.rssexceptions.WidgetValidationException;

/**
 * Base text field of the widgets. The field is not validated
 * against date and time format.<BR><BR>
 *
 * The key stroke are handle to allow or not
 * the text to change.
 * <BR>
 *
 * @see FieldAttribute.java
 * @see FieldInfo.java
 * @see RssTextFieldWidgetListener.java
 * @see RssValidate.java
 * @see RssWidgetListener.java
 */
public abstract class RssTextField extends JFormattedTextField implements RssWidgetListener,
                                                                          RssValidate
{
    private static Logger log = Logger.getLogger(RssTextField.class.getName());

    /**
     * The list of registered RssWidgetListener.  
     */
    private EventListenerList rssWidgetListener = new EventListenerList();

    /**
     * The field attribute.
     */
    private FieldAttribute attribute;
    /**
     * The field info.
     */
    private FieldInfo  info;

    private WidgetFocusListener focusListener;

    private Color m_disabledColor;

    /**
     * Constructor with field attribute and field info.
     *
     * @param fieldAttribute The attribute of the field.
     * @param fieldInfo The information/property of the field.
     */
    public RssTextField(FieldAttribute fieldAttribute,
                        FieldInfo fieldInfo)
    {
        super();
        attribute = fieldAttribute;
        info      = fieldInfo;

        // Add the widget as listener to the focus.
        focusListener = new WidgetFocusListener();
        addFocusListener(focusListener);
        addKeyListener(focusListener);

        addRssWidgetListener(new RssTextFieldWidgetListener());
        setMaskFormatter(attribute);

        // Background used when the field is disabled.
        JLabel l = new JLabel();
        l.setEnabled(false);
        m_disabledColor = l.getBackground();
    }

    public Color getBackground()
    {
        if(isEnabled())
        {
            return super.getBackground();
        }
        else
        {
            return m_disabledColor;
        }
    }
    
    
    /**
     * Sets the mask format of this field.
     * 
     * @param attribute The field attribute to set the mask formatter.
     */
    private void setMaskFormatter(FieldAttribute attribute)
    {
        if(attribute==null)
        {
            log.error("The Field Attribute is null and no mask formatter will be used.");
        }
        else if(attribute.getFieldPicture()==null)
        {
            log.info("The provided Mask Formatter for field ["+
                        attribute.getFieldName() +
                        "] is null. No Mask Formatter will be used.");
        }
        else
        {
            try
            {
                VVMaskFormatter formatter = new VVMaskFormatter(attribute.getFieldPicture());
                // The mask works through the document, so the picture constrains what can be
                // typed.
                this.setDocument(new VVMaskDocument(formatter, this));
            }
            catch(ParseException pe)
            {
                log.error("The provided Mask Formatter ["+
                            attribute.getFieldPicture() +
                            "] is not valid. No Mask Formatter will be used.", 
                            pe);    
            }
            
            // set the size of the text
            this.setColumns(attribute.getLength());
        }
    }

    //----------------------------------------------------
    //----------- RssWidgetListener INTERFACE ------------
    //----------------------------------------------------
    /**
     * Adds a RssWidgetListener listener.
     *
     * @param l The RssWidgetListener implementation to add.
     */
    public void addRssWidgetListener(EventListener l)
    {
        rssWidgetListener.add(EventListener.class, l);
    }

    /**
     * Returns the list of all EventListener on this field.
     *
     * @return the EventListenerList associated to this widget;
     */
    public EventListenerList getRssListenerList()
    {
        return rssWidgetListener;
    }

    //----------------------------------------------------
    //-------------- RssValidate INTERFACE ---------------
    //----------------------------------------------------
    /**
     * Returns the field info associated with
     * the field.
     *
     * @return the field info associated with
     * the field.
     */
    public FieldInfo getFieldInfo()
    {
        return info;
    }

    public void setFieldInfo(FieldInfo inf)
    {
        info = inf;
    }
    
    /**
     * Returns the field attribute associated with
     * the field.
     *
     * @return the field attribute associated with
     * the field.
     */
    public FieldAttribute getFieldAttribute()
    {
        return attribute;
    }
    
    
    /**
     * This method takes a key event and handles it.
     * It is used to determine if a field is modifiable or not.
     * @param ke The key stroke event to process
     */
    public void processKeyEvent(KeyEvent ke)
    {
        // In a protected field only Tab passes through for navigation; each typed key shows an
        // error dialog, and other key presses and releases are dropped.
        if(info.isProtected()) 
        {
            // We allow the use of the <TAB> to enable navigation.
            if(ke.getKeyChar() == KeyEvent.VK_TAB) 
            {
                super.processKeyEvent(ke);
            }
            else if(ke.getID() == KeyEvent.KEY_TYPED)
            {
                JOptionPane.showMessageDialog(RssMain.getInstance(), 
                                              "This Is A Non-Editable Field",
                                              "Error", 
                                               JOptionPane.ERROR_MESSAGE);
            }
        } 
        else 
        {
            super.processKeyEvent(ke);
        }
    }
    
    /**
     * Overriden to prevent the background painter to be see if the text field is
     * not visible.
     */
    protected void paintComponent(Graphics g)
    {
        // We need to get the field info associate with the textfiled.
        FieldInfo fi = getFieldInfo();
        if(fi == null)
        {
            // This is abnormal.
            log.fatal("FieldInfo is null, default paint of the text field.");
            super.paintComponent(g);
        }
        else if(fi.isVisible())
        {
            super.paintComponent(g);
        }
        else
        {
            // When hidden, the area is filled with the parent's background, so the field keeps its
            // layout space without showing.
            g.setColor(getParent().getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Overriden to prevent the border to be see if the text field is
     * not visible.
     */
    protected void paintBorder(Graphics g)
    {
        FieldInfo fi = getFieldInfo();
        if(fi == null)
        {
            // This is abnormal.
            log.fatal("FieldInfo is null, default paint of the text field's border.");
            super.paintBorder(g);
        }
        else if(fi.isVisible())
        {
            super.paintBorder(g);
        }
        // else do nothing.
    }

    /**
     * Validates this field. A fillable field is valid when its
     * value has no space and is either empty or as long as the
     * field picture.
     */
    public boolean validateWidget() throws WidgetValidationException
    {
        if(attribute.isFillable())
        {
            int valLenth = getText().length();
            // A space in the value fails; an empty value passes, and a value of any other length
            // than the picture fails. For a 6 character picture, "" and "ABC123" pass, "ABC12"
            // fails.
            if((getText().indexOf(' ') > -1) ||
               (valLenth > 0 && valLenth != attribute.getFieldPicture().length()))
            {
                String messg ="Value must be " +
                                attribute.getFieldPicture().length() +
                                " characters long";
                log.error(messg + "Field must be filled");
                throw new WidgetValidationException(messg);
            }
        }
        
        return true;
    }

    public void setText(String t)
    {
       // Leading and trailing blanks are trimmed, so validateWidget only sees inner spaces. A null
       // text fails here.
       super.setText(t.trim());    
    }
}
