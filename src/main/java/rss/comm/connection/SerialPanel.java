/*
 * Builds a panel for picking a serial port and baud rate. The port combo box is filled with the
 * names of the serial ports that javax.comm reports. The baud rate combo box can be switched
 * between the serial and modem rate lists. Callers read the choices back as strings through
 * getPort and getBaudRate and can enable or disable the controls. Most methods write an enter and
 * an exit entry to Audit.
 */
package rss.comm.connection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rss.audit.Audit;
import rss.util.RssConstants;

public class SerialPanel extends javax.swing.JPanel 
		implements RssConstants
{
    private static final String FILE = "SerialPanel";
    
    public final String SERIAL_PORT_STRING = "Serial Port";
    public final String BAUD_RATE_STRING = "Baud Rate";

    /**
     * Both this list and m_modemBaudrates hold only "9600", so switching lists does not change
     * what can be chosen.
     */
    public static String[] m_baudRates = 
    {
        "9600"
    };
	
	private static final String[] m_modemBaudrates	= {"9600"};

	// Variables declaration
    private JLabel m_serialPortLbl;
    private JLabel m_baudRateLbl;
    public JComboBox m_serialPortCBox;
    public JComboBox m_baudRateCBox;
    private JPanel m_serialPanelInt_1;
    private JPanel m_serialPanelInt_2;
    GridBagConstraints gridBagConstraints_1;
    GridBagConstraints gridBagConstraints_2;

    /** Creates new form SerialPanel */
    public SerialPanel()
    {

        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter SerialPanel ");
        initComponents();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit SerialPanel ");
    }

    // This method is called from within the constructor to
    // initialize the form.

    private void initComponents(){

        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter initComponents ");

        // The port list is filled as soon as the combo box exists, so the first port found, if
        // any, is selected at construction.
        m_serialPortLbl = new JLabel();
        m_baudRateLbl = new JLabel();
        m_serialPortCBox = new JComboBox();
        createSerialPortList(m_serialPortCBox);

        m_baudRateCBox = new JComboBox(m_baudRates);

        m_serialPanelInt_1 = new JPanel();
        m_serialPanelInt_2 = new JPanel();
        // A grid of two rows and two columns, filled left to right: the port label and port box on
        // the first row, then the baud label and baud box on the second.
        m_serialPanelInt_1.setLayout(new GridLayout(2,2, 10, 10));
        m_serialPanelInt_1.setPreferredSize(new Dimension(225,55));
        m_serialPanelInt_1.setMaximumSize(new Dimension(225,55));
        m_serialPanelInt_1.setMinimumSize(new Dimension(225,55));
        gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 0; gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.insets = new Insets(25, 10, 25, 0);
        gridBagConstraints_1.anchor = GridBagConstraints.WEST; 
        add(m_serialPanelInt_1, gridBagConstraints_1);
        
        m_serialPanelInt_2.setPreferredSize(new Dimension(130,55));
        m_serialPanelInt_2.setMaximumSize(new Dimension(130,55));
        m_serialPanelInt_2.setMinimumSize(new Dimension(130,55));
        gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 1; gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.insets = new Insets(25, 10, 25, 25);
        gridBagConstraints_2.anchor = GridBagConstraints.WEST;
        add(m_serialPanelInt_2, gridBagConstraints_2);

        m_serialPortLbl.setText(SERIAL_PORT_STRING);
        m_serialPortLbl.setPreferredSize(new Dimension(15,20));
        m_serialPortLbl.setMaximumSize(new Dimension(15,20));
        m_serialPortLbl.setMinimumSize(new Dimension(15,20));
        m_serialPanelInt_1.add(m_serialPortLbl);

        m_serialPortCBox.setPreferredSize(new Dimension(15,24));
        m_serialPortCBox.setMaximumSize(new Dimension(15,24));
        m_serialPortCBox.setMinimumSize(new Dimension(15,24));
        m_serialPanelInt_1.add(m_serialPortCBox);
        
        m_baudRateLbl.setText(BAUD_RATE_STRING);
        m_baudRateLbl.setPreferredSize(new Dimension(15,20));
        m_baudRateLbl.setMaximumSize(new Dimension(15,20));
        m_baudRateLbl.setMinimumSize(new Dimension(15,20));
        m_serialPanelInt_1.add(m_baudRateLbl);

        m_baudRateCBox.setPreferredSize(new Dimension(15,24));
        m_baudRateCBox.setMaximumSize(new Dimension(15,24));
        m_baudRateCBox.setMinimumSize(new Dimension(15,24));
        m_serialPanelInt_1.add(m_baudRateCBox);
        
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit initComponents ");
        
    }

    /**
     * The g_baudRate argument is only logged; the baud selection is always set to "9600". A port
     * name missing from the list leaves the current port selection unchanged, because the combo
     * box is not editable.
     */
    public void setSerialPanelValues(String g_baudRate,String g_comPort)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                    "Enter setSerialPanelValues " +
                    "g_baudRate " + g_baudRate +
                    "g_comPort " + g_comPort);
        m_serialPortCBox.setSelectedItem(g_comPort);
        m_baudRateCBox.setSelectedItem("9600");
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setSerialPanelValues ");
    }
    
    /**
     * Affects only the port combo box; enablePanel and disablePanel change both boxes.
     */
    public void setSerialPanelEnable()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter setSerialPanelEnable ");
        this.m_serialPortCBox.setEnabled(true);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setSerialPanelEnable ");
    }
    
    /**
     * Installing a new model drops the previous selection; the new model selects its first rate,
     * "9600".
     */
    public void setSerialBaudRates()
    {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter setSerialBaudRates ");
    	m_baudRateCBox.setModel(new DefaultComboBoxModel<>( m_baudRates));
    	Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,"Exit setSerialBaudRates ");
    }
    
    public void setModemBaudRates()
    {
    	Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter setModemBaudRates ");
    	m_baudRateCBox.setModel(new DefaultComboBoxModel<>( m_modemBaudrates));
    	Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,"Exit setModemBaudRates ");
    }
    	
    public void setSerialPanelDisable()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,
                                            "Enter setSerialPanelDisable ");
        this.m_serialPortCBox.setEnabled(false);
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit setSerialPanelDisable ");
        
    }

    /**
     * Returns whatever the selected item is, cast to String; both rate lists contain only strings.
     */
    public String getBaudRate()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter getBaudRate ");
        String baudRate = null;
        baudRate = (String)m_baudRateCBox.getSelectedItem();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit getBaudRate baudRate " + baudRate);
        return baudRate;
    }

    /**
     * Returns null when no serial port was found, because the combo box is then empty.
     */
    public String getPort()
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter getPort ");
        String port = null;
        port = (String)m_serialPortCBox.getSelectedItem();
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE,
                "Exit getPort port " + port);
        return port;
    }
    
    public void disablePanel()
    {
        m_baudRateCBox.setEnabled(false);
        m_serialPortCBox.setEnabled(false);
    }
    
    public void enablePanel()
    {
        m_baudRateCBox.setEnabled(true);
        m_serialPortCBox.setEnabled(true);
    }
        
    /**
     * Goes through every port identifier javax.comm reports and adds the name of each serial one,
     * in the order they are listed; other port types are skipped.
     */
    private void createSerialPortList(JComboBox serialPortCBox)
    {
        Audit.audit(AUDIT_APP_ENTER_METHOD, FILE,"Enter createSerialPortList()");
        
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        CommPortIdentifier portId;
        
        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {             
                serialPortCBox.addItem(portId.getName());
            }
        }
        Audit.audit(AUDIT_APP_EXIT_METHOD, FILE, "Exit createSerialPortList()");
        
    }
    
    
}
