package rss.gui.widget;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import rss.controller.WidgetFocusListener;
import rss.gui.focuspolicy.RssTableFocusPolicy;
import rss.gui.widget.evt.RssTableWidgetListener;
import rss.metadatainfo.FieldAttribute;
import rss.metadatainfo.FieldInfo;

/**
 * This class manages a table. <BR> <BR>
 *
 * A table is composed of a header panel and a
 * scrollable body panel. Reference to all cell components
 * is stored in the Vector fields, one Vector per row, and
 * the header labels are stored in the Vector columnsProperty. <BR>
 * The header labels are RssLabel. Each line of the table
 * will contain always the same number of component. <BR> <BR>
 *
 * @see FieldAttribute.java
 * @see FieldInfo.java
 * @see RssLabel.java
 * @see RssValidate.java
 * @see RssWidgetListener.java
 * @see RssTableWidgetListener.java
 */
public class RssTable extends JPanel implements RssWidgetListener,
                                                RssValidate
{
    private final String FIELD_TABLE_ATTRIBUTE   = "FIELD_TABLE_ATTRIBUTE";
    private final String FIELD_TABLE_INFO        = "FIELD_TABLE_INFO";
    private final String FIELD_TABLE_WIDGET_TYPE = "FIELD_TABLE_WIDGET_TYPE";

    private final Insets INSETS = new Insets(0, 0, 0, 0);

    private static Logger log = Logger.getLogger(RssTable.class.getName());

    /**
     * The field attribute.
     */
    private FieldAttribute attribute;
    /**
     * The field info.
     */
    private FieldInfo  info;
    /**
     * The list of registered RssWidgetListener.
     */
    private EventListenerList rssWidgetListener = new EventListenerList();

    /**
     * The fields of the table.
     */
    private Vector fields;
    /**
     * The column properties of the table.
     * Each label is associate with a column attributes and property.
     */
    private Vector columnsProperty;

    /**
     * The panel contening the header.
     */
    private JPanel headerPanel;
    /**
     * The panel contening all the table cells.
     */
    private JPanel scrollerPanel;
    /**
     * The scroller for the table cells.
     */
    private JScrollPane scroller;

    /**
     * The default number of row to display.
     */
    private int defaultNbRowToDisplay = 5;

    /**
     * State if all row must be displayed.
     */
    private boolean showAllRow = true;

    private RssTableFocusPolicy focusPolicy;

    /**
     * A cell that has been updated and need to recompute
     * the table width and height.
     */
    private FieldInfo cellToUpdate;

    /**
     * Constructor with field attribute and field info.
     *
     * @param attribute The attribute of the field.
     * @param info The information/property of the field.
     */
    public RssTable(FieldAttribute attribute,
                    FieldInfo info)
    {
        // Sets the field parameters.
        super();
        this.attribute = attribute;
        this.info  = info;

        fields           = new Vector();
        columnsProperty  = new Vector();
        headerPanel      = new JPanel();
        // Header cells and body cells share the column index as gridx, so the header lines up with
        // the body only as long as both panels use GridBagLayout with the same constraints.
        headerPanel.setLayout(new GridBagLayout());

        scrollerPanel    = new JPanel();
        scrollerPanel.setLayout(new GridBagLayout());

        scroller = new JScrollPane();
        scroller.setBorder(null);
        // The header sits in the column header view, so it stays visible while the rows scroll
        // vertically.
        scroller.setColumnHeaderView(headerPanel);
        scroller.setViewportView(scrollerPanel);
        // Horizontal scrolling is never offered; adjustScrollerWidth must size the scroller wide
        // enough for every column plus the vertical scroll bar.
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // We add the table to its parent.
        FlowLayout layout = new FlowLayout();
        layout.setHgap(0);
        layout.setVgap(0);
        setLayout(layout);
        add(scroller);

        // Default etched border of the table.
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        // create the focus policy
        focusPolicy = new RssTableFocusPolicy();
        // The table is its own focus cycle root, so Tab moves through the cells in the order kept
        // by focusPolicy rather than in container order.
        setFocusCycleRoot(true);
        setFocusTraversalPolicy(focusPolicy);

        // Creates the listener of this table.
        addRssWidgetListener(new RssTableWidgetListener());
    }

    //----------------------------------------------------
    //-------------- RssValidate INTERFACE ---------------
    //----------------------------------------------------
    /**
     * Sets the title of the table. This
     * title has to be displayed as a border.
     *
     * @param borderTitle The title of the table.
     */
    public void setTitledBorder(String borderTitle)
    {
        // Wraps the current border in a TitledBorder.
        setBorder(BorderFactory.createTitledBorder(getBorder(), borderTitle));
    }

    /**
     * Returns the Field Attribute associated to this field.
     *
     * @return the Field Attribute associated to this field.
     */
    public FieldAttribute getFieldAttribute()
    {
        return attribute;
    }

    /**
     * Returns the Field Info associated to this field.
     *
     * @return the Field Info associated to this field.
     */
    public FieldInfo getFieldInfo()
    {
        return info;
    }

    /**
     * Sets the field info of this table.
     *
     * @param info
     */
    public void setFieldInfo(FieldInfo info)
    {
        // A row and column of -1 both mark the info of the table itself; any other pair names one
        // cell, which is applied on the next updateComponent call.
        if((info.getRow()==-1) && (info.getColumn()==-1))
        {
            this.info = info;
        }
        else
        {
            // The info targets a cell of the table; it is updated later.
            cellToUpdate = info;
        }
    }

    /**
     * Update the table base on the field information.
     */
    public void updateComponent()
    {
        // A pending cell update takes the whole call: rows are not added or removed and the
        // enabled state is not refreshed in that pass.
        if(cellToUpdate!=null)
        {
            // If there is a cell to update, we update it.
            updateFieldTableField();
            // Cleared after use, so the next call without a new cell info resizes the row count
            // again.
            cellToUpdate = null;
        }
        else
        {
            // Enable the table.
            setEnabled(info.isEnabled());

            // Add enough the row.
            int nb = getNumRow() - info.getRowCount();

            // Check if we need to add or to delete a row.
            if(nb < 0)
            {
                // Add some rows
                for(int i=0; i<-nb; i++) addRow();
            }
            else if(nb!=0)
            {
                // delete some rows
                for(int i=0; i <nb; i++) deleteRow();
            }
        }

        // Visibility is reported on every call, including calls that only update one cell.
        if(info.isVisible())
        {
            WidgetFocusListener.fireComponentRssVisible(this);
        }
        else
        {
            WidgetFocusListener.fireComponentRssHidden(this);
        }
    }

    /**
     * Update the Field that is in the cellToUpdate object.
     */
    private void updateFieldTableField()
    {
        // Search the component in the table.
        JComponent comp = getField(cellToUpdate.getRow(), cellToUpdate.getColumn());

        // Update the field table field
        if(comp==null)
        {
            log.error("Component to update ["+cellToUpdate.getFieldName() +
                      "] is not found in config window");
        }
        else
        {
            if(comp instanceof RssValidate)
            {
                // The element to update has been found, we update its field info and
                // call the method to update it.
                RssValidate validate = (RssValidate) comp;
                validate.setFieldInfo(cellToUpdate);
                validate.updateComponent();

                if(log.isDebugEnabled())
                {
                    log.debug("Component ["+cellToUpdate.getFieldName() + "] updated");
                }

                // Adjust the size of this component.
                adjustColumnWidth(comp, (RssLabel) comp.getClientProperty("FIELD_LABEL"));

                // Adjust the scroller size (if there is some scroll bar).
                adjustScrollerWidth();
                adjustScrollerHeight();
            }
            else
            {
                log.error("The component to update is NOT a RssValidate");
            }
        }
    }

    /**
     * Checks if the field is valid. It is always valid.
     *
     * @return True if the field is valid, false otherwise.
     */
    public boolean validateWidget()
    {
        if(log.isDebugEnabled())
        {
            log.debug("A field table validation has been asked. It is always valid.");
        }

        // the table is always valid.
        return true;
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
        // Every listener is stored under EventListener.class, so all of them must be fetched with
        // that same key.
        rssWidgetListener.add(EventListener.class, l);
    }

    /**
     * Returns the list of all Listeners on this table.
     *
     * @return the list of all Listeners on this table.
     */
    public EventListenerList getRssListenerList()
    {
        return rssWidgetListener;
    }


    /**
     * Return the field in the table on the specified row and column.
     *
     * @param row The row of the field we are looking for.
     * @param col The column of the field we are looking for.
     */
    public JComponent getField(int row, int col)
    {
        // Only the upper bound is checked; a negative row or column is passed on to Vector.get.
        if(row < fields.size())
        {
            Vector rowV = (Vector) fields.get(row);

            if(col < rowV.size())
            {
                Object obj = rowV.get(col);

                if(obj instanceof JComponent)
                {
                    return (JComponent) obj;
                }
                else
                {
                    log.error("The field on row ["+row+"] and column ["+col+"] is " +
                                "not a JComponent.");
                    return null;
                }
            }
            else
            {
                log.error("The column ["+col+"] doesn't exist.");
                return null;
            }
        }
        else
        {
            // Not enough row int the table, we can't the required field.
            log.error("The row ["+row+"] doesn't exist.");
            return null;
        }
    }

    /**
     * Adds a new column to the table. Adding a new column will change
     * the number of component in the table.
     * For example, adding a new column on a 4X3 (4 column and 3 rows) table
     * will give 5x3 (5 column and 3 row) table.
     *
     * @param fieldAttribute The field attribute for the column.
     * @param fieldInfo The field information for the column.
     * @param widgetType The type of the column widget (Text, Numeric, Date, Check
     * box, Combo box).
     */
    public void addColumn(FieldAttribute fieldAttribute,
                          FieldInfo fieldInfo,
                          int widgetType)
    {
        if(fieldAttribute==null)
        {
            log.error("Unable to add a column, the FieldAttribute is null.");
            return;
        }

        if(fieldInfo==null)
        {
            log.error("Unable to add a column, the FieldInfo is null.");
            return;
        }

        // Create header label.
        RssLabel
            label;

        if(fieldInfo.getLabel()==null)
        {
            label = new RssLabel("", SwingConstants.CENTER);
        }
        else
        {
            label = new RssLabel(fieldInfo.getLabel(), SwingConstants.CENTER);
        }

        label.setFieldInfo(fieldInfo);
        label.setEnabled(scrollerPanel.isEnabled());
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.putClientProperty(FIELD_TABLE_ATTRIBUTE, fieldAttribute);
        label.putClientProperty(FIELD_TABLE_INFO, fieldInfo);
        label.putClientProperty(FIELD_TABLE_WIDGET_TYPE, new Integer(widgetType));

        if( (fieldInfo.getLabel()==null) ||
            (fieldInfo.getLabel().length()==0) )
        {
            label.setBorder(BorderFactory.createEmptyBorder());
        }
        else
        {
            label.setBorder(BorderFactory.createRaisedBevelBorder());
        }
        // The new column index is the current count of columns, because the label is appended to
        // columnsProperty only at the end of this method.
        headerPanel.add(label, getCst(columnsProperty.size(), 0));

        // Adds the field for the current column.
        if(getNumRow() != 0)
        {
            for(int k=0; k<getNumRow(); k++)
            {
                Vector
                    row = getRow(k);

                FieldInfo
                    newFieldInfo = new FieldInfo();
                newFieldInfo.update(fieldInfo);
                // Each cell takes the column info but the table's field name, with its own row and
                // column, so an update aimed at it can be routed back through setFieldInfo and
                // getField.
                newFieldInfo.setFieldName(info.getFieldName());
                newFieldInfo.setRow(k);
                // The column is the row size before the new cell is added, which equals the new
                // column index while all rows have the same length.
                newFieldInfo.setColumn(row.size());

                JComponent
                    newField = createField(fieldAttribute,
                                           newFieldInfo,
                                           widgetType,
                                           label);
                newField.setEnabled(scrollerPanel.isEnabled());

                scrollerPanel.add(newField, getCst(columnsProperty.size(),k));

                // The focus policy
                Component lastComponent = (Component)(row.get(row.size() - 1));
                int insertIndex = focusPolicy.getComponentIndex(lastComponent);
                // The raw field goes in the row vector and the grid without a wrapping panel,
                // unlike addRow, which wraps text fields.
                row.add(newField);

                // add the component to the focus policy
                if(!(newField instanceof JLabel))
                    focusPolicy.addComponent(insertIndex+1, newField);

                // Checks if we need to expand the label size.
                adjustColumnWidth(newField, label);
            }
        }
        adjustScrollerWidth();

        // Saves the new column property.
        columnsProperty.add(label);
    }

    /**
     * Add a new row to the table.
     */
    public void addRow()
    {
        Vector
            fieldsV = new Vector();

        if(columnsProperty.size() > 0)
        {
            for(int k=0; k<columnsProperty.size(); k++)
            {
                RssLabel
                    label = (RssLabel) columnsProperty.get(k);
                FieldAttribute
                    fieldAttribute =
                        (FieldAttribute) label.getClientProperty(FIELD_TABLE_ATTRIBUTE);
                FieldInfo
                    fieldInfo = new FieldInfo();
                fieldInfo.update((FieldInfo) label.getClientProperty(FIELD_TABLE_INFO));
                int
                    widgetType = ((Integer) label.getClientProperty(FIELD_TABLE_WIDGET_TYPE)).intValue();

                fieldInfo.setFieldName(info.getFieldName());
                // The new row index is the current row count, taken before fieldsV is appended.
                fieldInfo.setRow(fields.size());
                fieldInfo.setColumn(k);

                // Creates the new view field and adds it.
                JComponent
                    field = createField(fieldAttribute, fieldInfo, widgetType, label);

                field.setEnabled(scrollerPanel.isEnabled());

                if(field instanceof JTextField)
                {
                    // We need to put the component in a JPanel with
                    // a GridBadLayout to avoid it to be stretched.
                    JPanel
                        p = new JPanel();

                    Dimension
                        dim = new Dimension();

                    // The dimension starts at 0x0 and takes the field size when that is larger, so
                    // the wrapper ends up the field's preferred size.
                    if(p.getPreferredSize().width<field.getPreferredSize().width)
                    {
                        dim.width = field.getPreferredSize().width;
                    }

                    if(p.getPreferredSize().height<field.getPreferredSize().height)
                    {
                        dim.height = field.getPreferredSize().height;
                    }

                    // Set the size to the JPanel.
                    p.setPreferredSize(dim);
                    p.setMinimumSize(dim);

                    // Set the layout to GridBagLayout to avoid field to get the
                    // size of the JPanel.
                    p.setLayout(new GridBagLayout());
                    GridBagConstraints
                        cst = new GridBagConstraints();
                    cst.fill = GridBagConstraints.NONE;
                    p.add(field, cst);

                    // Checks if we need to expand the label size.
                    adjustColumnWidth(p, label);

                    // getNumRow still counts the rows before this one, so it is the grid row index
                    // of the new row.
                    scrollerPanel.add(p, getCst(k,getNumRow()));
                }
                else
                {
                    // Labels are centered in their cell.
                    if(field instanceof JLabel)
                        ((JLabel) field).setHorizontalAlignment(SwingConstants.CENTER);

                    scrollerPanel.add(field, getCst(k,getNumRow()));

                    // Checks if we need to expand the label size.
                    adjustColumnWidth(field, label);
                }

                // The row vector holds the field itself, not its wrapper; deleteRow climbs from
                // the field to the child of scrollerPanel to remove the wrapper.
                fieldsV.add(field);

                // the focus policy
                if(!(field instanceof JLabel))
                    focusPolicy.addComponent(field);
            }
        }

        fields.add(fieldsV);

        // Adjst the height of the scroller (if needed)
        adjustScrollerHeight();
    }

    /**
     * Delete one row from the table.
     */
    public void deleteRow()
    {
        // Only the last row is ever removed; an empty table is left unchanged, and the scroller is
        // still resized.
        if(getNumRow()>=1)
        {
            Vector
                row = getRow(getNumRow()-1);

            for(int i=0; i<row.size(); i++)
            {
                JComponent
                    field = (JComponent) row.get(i);

                // Finds the ancestor directly held by the scroller panel
                // (the field itself or its wrapping panel).
                Component
                    parent = field;

                while( (parent!=null) &&
                       (parent.getParent() != scrollerPanel) )
                {
                    parent = parent.getParent();
                }

                if(parent==null)
                {
                    log.error("Unable to remove the component ["+
                               field.getName()+
                               "], it seems that it is not in the table's scroller.");
                }
                else
                {
                    scrollerPanel.remove(parent);
                }

                // the focus policy
                focusPolicy.removeComponent(field);
            }
            // Removed by identity of the row vector, which is the last one.
            fields.remove(row);
        }
        adjustScrollerHeight();
    }

    /**
     * Gives the component and its column label the same width,
     * the widest of both.
     *
     * @param comp The cell component.
     * @param label The header label of the column.
     */
    public void adjustColumnWidth(JComponent comp,
                                  RssLabel label)
    {
        // On a tie the label grows to the cell width; in either branch both preferred and minimum
        // sizes are fixed, so later content changes do not shrink the column.
        if( comp.getPreferredSize()!=null && // first cell, no preferred size
           (comp.getPreferredSize().width>=label.getPreferredSize().width) )
        {
            // Expand the label width to match the field size.
            Dimension
                dim = new Dimension(comp.getPreferredSize().width,
                                    label.getPreferredSize().height);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
        }
        else
        {
            // Adjust the field width to match the label size.
            Dimension
                dim = new Dimension(label.getPreferredSize().width,
                                    comp.getPreferredSize().height);
            comp.setPreferredSize(dim);
            comp.setMinimumSize(dim);
        }
    }

    private void adjustScrollerWidth()
    {
        int
            w = scrollerPanel.getPreferredSize().width;

        // An empty body has width 0, so the header width is used and the table still shows its
        // columns.
        if(w==0)
        {
            w = headerPanel.getPreferredSize().width;
        }

        // Room for the vertical scroll bar.
        if(getNumRow() > getNbRowToDisplay())
        {
            // 16 pixels are kept for the vertical scroll bar. With showAllRow the row limit equals
            // the row count, so this never applies.
            w += 16;
        }

        Dimension
            dim = new Dimension(w, scroller.getSize().height);

        scroller.setMinimumSize(dim);
        scroller.setPreferredSize(dim);
        scroller.setSize(dim);
    }

    private void adjustScrollerHeight()
    {
        // While all rows fit, the scroller is sized to header plus body, so no scroll bar is
        // shown.
        if(getNumRow() <= getNbRowToDisplay())
        {
            int
                h = scrollerPanel.getPreferredSize().height +
                    headerPanel.getPreferredSize().height;

            int
                w = scrollerPanel.getPreferredSize().width;

            if(w==0)
            {
                w = headerPanel.getPreferredSize().width;
            }

            Dimension
                dim = new Dimension(w, h);

            scroller.setMinimumSize(dim);
            scroller.setPreferredSize(dim);
            scroller.setSize(dim);
        }
        else if(getNumRow() == (getNbRowToDisplay()+1))
        {
            int
                w = scrollerPanel.getPreferredSize().width + 16;

            Dimension
                dim = new Dimension(w, scrollerPanel.getPreferredSize().height);

            scroller.setMinimumSize(dim);
            scroller.setPreferredSize(dim);
            scroller.setSize(dim);
        }
    }

    /**
     * Returns the row vector from the row in parameter.
     *
     * @param row The row to return.
     * @return the row vector from the row in parameter.
     */
    private Vector getRow(int row)
    {
        return (Vector) fields.get(row);
    }

    /**
     * Returns the number of row to display.
     *
     * @return the number of row to display.
     */
    private int getNbRowToDisplay()
    {
        // If must display all rows, returns the
        // total number of rows.
        if(showAllRow)
        {
            // With showAllRow the limit always equals the row count, so every row is shown and the
            // scroller grows with each one.
            return fields.size();
        }
        else
        {
            return defaultNbRowToDisplay;
        }
    }

    /**
     * Sets the default number of row to display.
     *
     * @param rowToDisplay The default number of row to display.
     */
    public void setNbRowToDisplay(int rowToDisplay)
    {
        this.defaultNbRowToDisplay = rowToDisplay;
    }

    /**
     * Set the state of show all row.
     *
     * @param showAllRow
     */
    public void setShowAllRow(boolean showAllRow)
    {
        this.showAllRow = showAllRow;
    }

    /**
     * Returns the number of row in the table.
     *
     * @return the number of row in the table.
     */
    public int getNumRow()
    {
        return fields.size();
    }

    public boolean requestFocusInWindow()
    {
        Component comp =
            focusPolicy.getFirstComponent(getFocusCycleRootAncestor());

        // When the policy has no first component the method still returns true.
        if(comp!=null && comp instanceof JComponent)
        {
            return comp.requestFocusInWindow();
        }

        return true;
    }

    /**
     * Focus traversal (Tab, or a focused button that is disabled) passes its cause; the focus
     * goes to the first cell here too, never to the table itself.
     */
    public boolean requestFocusInWindow(java.awt.event.FocusEvent.Cause cause)
    {
        return requestFocusInWindow();
    }

    //----------------------------------------------------
    //--------------- UTILS METHODS ----------------------
    //----------------------------------------------------
    /**
     * Creates a field with the information contain in
     * the attribute and field info.
     *
     * @param attribute The attribute of the field.
     * @param info The additional information of the field.
     * @param widgetType the type of widget to create.
     * @param label The column label to assign to the new field.
     * @return A the widget corresponding to the attribute and info.
     */
    private JComponent
        createField(FieldAttribute attribute,
                    FieldInfo info,
                    int widgetType,
                    RssLabel label)
    {
        // Creates the new field.
        if(widgetType == VermontViewType.CHECKBOX_FIELD)
        {
            return WidgetFactory.getInstance().createCheckBox(attribute, info, label);
        }
        else if(widgetType == VermontViewType.CHOICE_LIST_FIELD)
        {
            // No model is defined in the table.
            return WidgetFactory.getInstance().createComboBox(attribute, info, label, null);
        }
        else if(widgetType == VermontViewType.DATE_FIELD)
        {
            return WidgetFactory.getInstance().createDateField(attribute, info, label);
        }
        else if(widgetType == VermontViewType.DECIMAL_FIELD)
        {
            return WidgetFactory.getInstance().createNumberField(attribute, info, label, null);
        }
        else if(widgetType == VermontViewType.INTEGER_FIELD)
        {
            return WidgetFactory.getInstance().createNumberField(attribute, info, label, null);
        }
        else if(widgetType == VermontViewType.SCROLLABLE_REGION_FIELD)
        {
            return WidgetFactory.getInstance().createFieldTable(attribute, info);
        }
        else if(widgetType == VermontViewType.SHORT_INTEGER)
        {
            return WidgetFactory.getInstance().createNumberField(attribute, info, label, null);
        }
        else if(widgetType == VermontViewType.STRING_FIELD)
        {
            return WidgetFactory.getInstance().createStringField(attribute, info, label, null);
        }
        else if(widgetType == VermontViewType.TIME_FIELD)
        {
            return WidgetFactory.getInstance().createTimeField(attribute, info, label);
        }
        else if(widgetType == VermontViewType.LABEL_FIELD)
        {
            return WidgetFactory.getInstance().createLabelField(attribute, info, label, null);
        }
        else
        {
            log.fatal("The type [" + widgetType + "] is unknown. No field will be created.");
            return null;
        }
    }

    /**
     * Return a proper GridBagConstraints based on the column and row
     * values.
     *
     * @param col The column for the constraints.
     * @param row The row for the constraints.
     * @return a proper GridBagConstraints based on the column and row
     * values..
     */
    private GridBagConstraints getCst(int col, int row)
    {
        GridBagConstraints
            cst = new GridBagConstraints();
        cst.gridx = col;
        cst.gridy = row;
        // All cells share extra space equally and fill their cell; ipadx adds 10 pixels to each
        // cell's width.
        cst.weightx = 1;
        cst.weighty = 1;
        cst.fill      = GridBagConstraints.BOTH;
        cst.insets    = INSETS;
        cst.anchor    = GridBagConstraints.CENTER;
        cst.ipadx     = 10;

        return cst;
    }

    /**
     * Overriden to prevent the border to be see if the Table is
     * not visible.
     */
    protected void paintBorder(Graphics g)
    {
        FieldInfo fi = getFieldInfo();
        if(fi == null)
        {
            // This is abnormal.
            log.fatal("FieldInfo is null, default paint of the Table's border.");
            super.paintBorder(g);
        }
        else if(fi.isVisible())
        {
            super.paintBorder(g);
        }
        // else do nothing.
    }

    /**
     * Overriden to prevent the background painter to be see if the Table is not
     * visible.
     */
    protected void paintComponent(Graphics g)
    {
        FieldInfo fi = getFieldInfo();
        if(fi == null)
        {
            // This is abnormal.
            log.fatal("FieldInfo is null, default paint of the Table.");
            super.paintComponent(g);
        }
        else if(fi.isVisible())
        {
            super.paintComponent(g);
        }
        else
        {
            // When hidden, the area is filled with the parent's background so the table looks
            // absent but keeps its layout space. This needs a parent.
            g.setColor(getParent().getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Overriden to prevent the children to be painted if the Table
     * is not visible.
     */
    protected void paintChildren(Graphics g)
    {
        FieldInfo fi = getFieldInfo();
        if(fi == null)
        {
            // This is abnormal.
            log.fatal("FieldInfo is null, default paint of the Table's children.");
            super.paintChildren(g);
        }
        else if(fi.isVisible())
        {
            super.paintChildren(g);
        }
        // else do nothing.
    }
}
