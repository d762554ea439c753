/*
 * Routes user-interface requests from the rest of the program (message popups, numeric input,
 * status bar text, a progress bar, range-value, file, date/time and start-up channel dialogs)
 * through one shared instance. Each dialog method has two branches chosen by requestDispatched:
 * with the flag clear it sets the flag, finds its own public method by reflection and passes it
 * with its arguments to fmProc.runInCurrentThread; with the flag set it builds and shows the
 * dialog itself. Whatever comes back is handed up as an Object and narrowed with instanceof, and
 * the flag is cleared in finally. setFmProc must run before any dispatching call, while log,
 * writeStatus and refresh never dispatch.
 */
package rss.util.outputmodule;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import rss.bridge.BridgeController;
import rss.bridge.OutputModuleIf;
import rss.bridge.RangeValues;
import rss.controller.RssJFileChooser;
import rss.datahandling.FmProc;
import rss.gui.outputmodule.DateAndTimeDialog;
import rss.gui.outputmodule.PopUpDialog;
import rss.gui.outputmodule.ProgressBarDialog;
import rss.gui.outputmodule.RangeValuesDialog;
import rss.gui.outputmodule.StartUpChannelDialog;
import rss.gui.shell.RssMain;

/**
 * OutputModule that implements the functionality of the OutputModuleIf. For
 * debugging purpose this class logs the details of the requested functionality.
 *
 */
public class OutputModule implements OutputModuleIf
{
    /**
     * Shared by all instances. The begin/end debug lines in every method are guarded by
     * isDebugEnabled, so the message strings are only concatenated when debug logging is on.
     */
    private static Logger log = Logger.getLogger(OutputModule.class.getName());
    /**
     * One dialog shared by the four progress methods, so open, update and close act on the same
     * window. It is created lazily on the nested branch of whichever of them runs first, and it
     * stays assigned after dispose so the next open reuses it.
     */
    private ProgressBarDialog m_progressBarDialog = null;
    /**
     * Null until setFmProc is called; every dispatching branch dereferences it, so calling a
     * dialog method first ends in a NullPointerException.
     */
    public FmProc fmProc = null;
    /**
     * Created on the first getInstance call and then returned to every caller.
     */
    private static OutputModule uniqueInstance;
    /**
     * A single flag for all methods: while any request is being dispatched, a call to any other
     * dialog method also takes the direct branch and shows its dialog without dispatching.
     */
    private boolean requestDispatched = false;

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private OutputModule()
    {

    }

    /**
     * Lazily creates the instance on first use; later calls return the same object.
     */
    public static OutputModule getInstance()
    {
        if(uniqueInstance == null)
        {
            uniqueInstance = new OutputModule();
        }

        return uniqueInstance;
    }

    /**
     * Must be set before any method that dispatches through fmProc.
     */
    public void setFmProc(FmProc fmProc)
    {
        this.fmProc = fmProc;
    }

    /**
     * Log the given message at the given log4j level.
     */
    public void log(int level,String message)
    {
    	// Level.toLevel(int) maps the integer onto a log4j level; a value matching no level falls
    	// back to DEBUG.
    	org.apache.log4j.Level logLevel = Level.toLevel(level);
        log.log(logLevel,message);
    }

    /**
     * Log the requested functional call and display the requested message to the user.
     * Returns the result of the dialog, or -1 on error.
     */
    public int popup(int type,String title,String message,String message1,String message2,int button)
    {
        if(log.isDebugEnabled()) log.debug("begin popup "+type+" "+title+" "+message+" "+message1+" "+message2+" "+button);

        // Initialise the return value to error;
        int result = -1;

        // Nested branch: the flag was set by the outer call, so the popup is built here, owned by
        // the main window, and showDialog's return becomes the result.
        if(requestDispatched)
        {
            PopUpDialog popUpDialog =
                new PopUpDialog(RssMain.getInstance(),type,title,message,message1,
                                message2,button);
            result = popUpDialog.showDialog();
        }
        else
        {
            // Hand the call to fmProc, which invokes this method again while requestDispatched is set
            requestDispatched = true;
            Object object = null;
            // Element 0 of a fresh stack trace is the current method, so this yields "popup" and
            // getMethod looks up this very method.
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                // The Class array must match the signature exactly; otherwise getMethod throws
                // NoSuchMethodException, which is logged as fatal and the result stays -1. The
                // primitive arguments are autoboxed into the Object array.
                object = fmProc.runInCurrentThread(this,this.getClass().
                                                   getMethod(methodRequested,
                                                             new Class[]{int.class,String.class,String.class,String.class,String.class,int.class}),
                                                             new Object[]{type,title,message,message1,message2,button});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                // Clears the flag even if runInCurrentThread throws an unchecked exception, so the
                // next request starts on the dispatching branch again.
                requestDispatched = false;
            }
            // A null or non-Integer result fails this test, so result keeps its error value of -1.
            if(object instanceof Integer)
            {
                result = ((Integer)object).intValue();
            }
        }
        
        if(log.isDebugEnabled()) log.debug("end popup");

        return result;
    }

    /**
     * This method logs the requested functional call and displays the requested message to the
     * user.
     * 
     */
    public String getInput(String message,int radix,int length)
    {
    	if(log.isDebugEnabled()) log.debug("begin getInput "+message+" "+radix+" "+length);
        String value = null;
        // The text field accepts only the keys allowed by NumberOnlyTextField. RssInputDialog is
        // modal and shows itself in its constructor, so getText is read after the dialog closes
        // and is null on Cancel or window close.
        if(requestDispatched)
        {
            JTextField textField = new NumberOnlyTextField();
            RssInputDialog inputDialog = new RssInputDialog(RssMain.getInstance(),message,textField,"Enter a value");
            value = inputDialog.getText();

        }
        else
        {
            requestDispatched = true;
            Object object = null;
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                object = fmProc.runInCurrentThread(this,this.getClass().
                                                   getMethod(methodRequested,
                                                             new Class[]{String.class, int.class, int.class}),
                                                             new Object[]{message,radix,length});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                requestDispatched = false;
            }
            // Anything other than a String, including null, leaves value null.
            if(object instanceof String)
            {
                value = (String)object;
            }
        }
        if(log.isDebugEnabled()) log.debug("end getInput");
        
        return value;
    }

    /**
     * update the status bar in the UI.
     */
    public void writeStatus(String s1,String s2)
    {
        if(log.isDebugEnabled()) log.debug("begin writeStatus "+s1 + " "+s2);
        // Nulls become empty strings so the label never shows the word "null"; for example
        // writeStatus(null, "Ready") displays " Ready".
        if(null == s1)
        {
        	s1 = "";
        }
        if(null == s2)
        {
        	s2 = "";
        }
        String value = s1 + " " + s2;
        // Writes straight to the main window's status bar without dispatching through fmProc.
        RssMain.getInstance().getStatusBar().updateLabel(value);
        if(log.isDebugEnabled()) log.debug("end writeStatus");
    }

    /**
     * Display a progress bar on UI and for debugging purpose log the request.
     */
    public int openProgressBar(String s)
    {
        if(log.isDebugEnabled()) log.debug("begin openProgressBar "+s);

        // Nested branch: reset clears the state left by the previous use of the shared dialog
        // before the new message is set and the dialog is shown.
        if(requestDispatched)
        {
            if (m_progressBarDialog == null) {
	            m_progressBarDialog = new ProgressBarDialog();
	        }		
            m_progressBarDialog.reset();
	        m_progressBarDialog.setMessage(s);
	        m_progressBarDialog.show();
        }
        else
        {
            requestDispatched = true;
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                // The dispatched call's return value is ignored; the method returns 1 on both
                // branches, whether or not dispatch succeeded.
                fmProc.runInCurrentThread(this,this.getClass().
                                          getMethod(methodRequested,
                                                    new Class[]{String.class}),
                                                    new Object[]{s});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                requestDispatched = false;
            }
        }
        
        if(log.isDebugEnabled()) log.debug("end openProgressBar");

        return 1;
    }

    /**
     * Update the progress bar in the UI and for debugging purpose log the request.
     */
    public void updateProgressBarPercentage(int i)
    {
        if(log.isDebugEnabled()) log.debug("begin updateProgressBarPercentage "+i);
        if(requestDispatched)
        {
            // Creates the dialog if an update arrives before openProgressBar, so setPercentage
            // never meets a null field.
            if (m_progressBarDialog == null) {
	    		m_progressBarDialog = new ProgressBarDialog();
	    	}
	    	m_progressBarDialog.setPercentage(i);
        }
        else
        {
            requestDispatched = true;
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                fmProc.runInCurrentThread(this,this.getClass().
                                          getMethod(methodRequested,
                                                    new Class[]{int.class}),
                                                    new Object[]{i});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                requestDispatched = false;
            }
        }
        
        if(log.isDebugEnabled()) log.debug("end updateProgressBarPercentage");
    }

    /**
     * Update the progress bar in the UI and for debugging purpose log the request.
     */
    public void updateProgressBarMessage(String s)
    {
        if(log.isDebugEnabled()) log.debug("begin updateProgressBarMessage "+s);
        if(requestDispatched)
        {
	        // Same lazy creation as the percentage update, so the message can be set before the
	        // bar is opened.
	        if (m_progressBarDialog == null) {
	    		m_progressBarDialog = new ProgressBarDialog();
	    	}
	    	m_progressBarDialog.setMessage(s);
        }
        else
        {
            requestDispatched = true;
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                fmProc.runInCurrentThread(this,this.getClass().
                                          getMethod(methodRequested,
                                                    new Class[]{String.class}),
                                                    new Object[]{s});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                requestDispatched = false;
            }

        }
        
        if(log.isDebugEnabled()) log.debug("end updateProgressBarMessage");
    }

    /**
     * Close the progress bar in the UI and for debugging purpose log the request.
     */
    public void closeProgressBar()
    {
        if(log.isDebugEnabled()) log.debug("begin closeProgressBar");
        if(requestDispatched)
        {
	    	// If no dialog exists yet, one is created only so that dispose has a target; the field
	    	// remains set afterwards.
	    	if (m_progressBarDialog == null) {
	    		m_progressBarDialog = new ProgressBarDialog();
	    	}
	    	m_progressBarDialog.dispose();
        }
        else
        {
            requestDispatched = true;
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                // An empty Class array and empty argument array match this no-argument method.
                fmProc.runInCurrentThread(this,this.getClass().
                                          getMethod(methodRequested,
                                                    new Class[]{}),
                                                    new Object[]{});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                requestDispatched = false;
            }
        }
        
        if(log.isDebugEnabled()) log.debug("end closeProgressBar");
    }

    /**
     * Refresh the controls in the UI.
     */
    public void refresh()
    {
    	// Only logs the begin and end of the request; nothing in the interface is changed.
    	if(log.isDebugEnabled()) log.debug("begin refresh");
        // Use this method to refresh the user interface.
        if(log.isDebugEnabled()) log.debug("end refresh");
    }

    /**
     * Popup request to add owners or Talkgroups
     */
    public RangeValues popupAddRangeValues()
    {
        if(log.isDebugEnabled()) log.debug("begin popupAddRangeValues");
        RangeValues rangeValues = null;
        // Nested branch: true asks the dialog to collect values to add, while
        // popupDeleteRangeValues passes false for values to delete.
        if(requestDispatched)
        {
            RangeValuesDialog rangeValuesDialog = new RangeValuesDialog(true);
            rangeValuesDialog.show();
            // The values are read as soon as show returns and handed back directly, skipping the
            // dispatch code below.
            rangeValues = rangeValuesDialog.getValues();

            if(log.isDebugEnabled()) log.debug("end popupAddRangeValues");
            return rangeValues;
        }
        // Outer branch: reached only with the flag clear, so it dispatches and returns whatever
        // RangeValues comes back, or null.
        requestDispatched = true;
        Object object = null;
        String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
        try
        {
            object = fmProc.runInCurrentThread(this,this.getClass().
                                               getMethod(methodRequested,
                                                         new Class[]{}),
                                                         new Object[]{});
        }
        catch(SecurityException exception)
        {
            log.fatal(exception.toString());
        }
        catch(NoSuchMethodException exception)
        {
            log.fatal(exception.toString());
        }
        finally
        {
            requestDispatched = false;
        }
        // Null or any non-RangeValues result leaves rangeValues null.
        if(object instanceof RangeValues)
        {
            rangeValues = (RangeValues)object;
        }
        if(log.isDebugEnabled()) log.debug("end popupAddRangeValues");

        return rangeValues;
    }
   
    /**
     * Popup request to delete owners or Talkgroups
     */
    public RangeValues popupDeleteRangeValues()
    {
        if(log.isDebugEnabled()) log.debug("begin popupDeleteRangeValues");
        RangeValues rangeValues = null;
        if(requestDispatched)
        {
            // Same flow as popupAddRangeValues, but the dialog is opened in delete mode.
            RangeValuesDialog rangeValuesDialog = new RangeValuesDialog(false);
            rangeValuesDialog.show();
            rangeValues = rangeValuesDialog.getValues();

            if(log.isDebugEnabled()) log.debug("end popupDeleteRangeValues");
            return rangeValues;
        }
        requestDispatched = true;
        Object object = null;
        String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
        try
        {
            object = fmProc.runInCurrentThread(this,this.getClass().
                                               getMethod(methodRequested,
                                                         new Class[]{}),
                                                         new Object[]{});
        }
        catch(SecurityException exception)
        {
            log.fatal(exception.toString());
        }
        catch(NoSuchMethodException exception)
        {
            log.fatal(exception.toString());
        }
        finally
        {
            requestDispatched = false;
        }
        if(object instanceof RangeValues)
        {
            rangeValues = (RangeValues)object;
        }
        if(log.isDebugEnabled()) log.debug("end popupDeleteRangeValues");
        return rangeValues;
    }

    /**
     * Asks for a save location for a report. The nested branch shows a single-selection save
     * dialog and adds a default extension; the outer branch dispatches and returns null unless a
     * File comes back.
     */
    public File popupGetMcsReportFileLocation()
    {        
        if(log.isDebugEnabled()) log.debug("begin popupGetMcsReportFileLocation");
        File file = null;
        if(requestDispatched)
        {
            RssJFileChooser fileChooser = new RssJFileChooser();
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setAcceptAllFileFilterUsed(true);
            fileChooser.setAccessory(null);
            // Cancel, or any answer other than approve, leaves file null.
            int buttonClick = fileChooser.showSaveDialog(RssMain.getInstance());

            if (buttonClick == JFileChooser.APPROVE_OPTION)
            {
                File selectedFile = fileChooser.getSelectedFile();
                if (null == selectedFile)
                {
                    // A null selection after approval is only logged, and the method returns null.
                    log.error("Unable to get the selected file to save the codeplug to.");
                }
                else if (selectedFile.getName().indexOf('.') > -1)
                {
                    file = new File(selectedFile.getAbsolutePath());
                    if(log.isDebugEnabled()) log.debug("MCS file opened : " + file.getAbsolutePath());
                }
                else
                {
                    file = new File(selectedFile.getAbsolutePath() + ".txt");
                    if(log.isDebugEnabled()) log.debug("MCS file opened : " + file.getAbsolutePath());
                }
            }
            
            if(log.isDebugEnabled()) log.debug("end popupGetMcsReportFileLocation");
            return file;
        }
        requestDispatched = true;
        Object object = null;
        String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
        try
        {
            object = fmProc.runInCurrentThread(this,this.getClass().
                                               getMethod(methodRequested,
                                                         new Class[]{}),
                                                         new Object[]{});
        }
        catch(SecurityException exception)
        {
            log.fatal(exception.toString());
        }
        catch(NoSuchMethodException exception)
        {
            log.fatal(exception.toString());
        }
        finally
        {
            requestDispatched = false;
        }
        if(object instanceof File)
        {
            file = (File)object;
        }
        if(log.isDebugEnabled()) log.debug("end popupGetMcsReportFileLocation");
       
        return file;
    }

    public String popupDateTime()
    {
    	if(log.isDebugEnabled()) log.debug("begin popupDateTime");
    	String dateTime = null;
    	
        if(requestDispatched) {
            // Prefills the dialog with the local time from BridgeController, formatted as
            // MM/dd/yyyy and a 24-hour HH:mm:ss, so 2:05:09 PM becomes "14:05:09".
            DateAndTimeDialog dateTimeDialog = new DateAndTimeDialog();
        	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");           
        	Date localTime = BridgeController.getLocalTime();
        	String date = simpleDateFormat.format(localTime);
        	String time = simpleTimeFormat.format(localTime);
            dateTimeDialog.show(time, date);
        	if(log.isDebugEnabled()) log.debug("end popupDateTime");

            return dateTimeDialog.getValue();	
        }
        else {
            requestDispatched = true;
            Object object = null;
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                object = fmProc.runInCurrentThread(this,this.getClass().
                                                   getMethod(methodRequested,
                                                             new Class[]{}),
                                                             new Object[]{});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                requestDispatched = false;
            }
            // Unlike the other methods, any non-null result is accepted and converted with
            // toString rather than being checked with instanceof.
            if(object != null)
            {
            	dateTime = object.toString();
            }
        	if(log.isDebugEnabled()) log.debug("end popupDateTime");        
        	return dateTime;	
        }
    }

    public Integer popupStartupChannelNumber(int radioMin,int radioMax) {
    	if(log.isDebugEnabled()) log.debug("begin popupStartupChannelNumber");
    	
        if(requestDispatched)
        {
	    	// The dialog comes from StartUpChannelDialog.getInstance and is shown with the radio's
	    	// minimum and maximum channel bounds; its selection is returned directly.
	    	StartUpChannelDialog dialog = StartUpChannelDialog.getInstance();
	        dialog.show(radioMin, radioMax);
	        
	    	if(log.isDebugEnabled()) log.debug("end popupStartupChannelNumber");
	        return dialog.getStartUpChannel();	
        }
        else
        {
            requestDispatched = true;
            Object object = null;
            Integer channel = null;
            String methodRequested = new Throwable().getStackTrace()[0].getMethodName();
            try
            {
                object = fmProc.runInCurrentThread(this,this.getClass().
                                                   getMethod(methodRequested,
                                                             new Class[]{int.class, int.class}),
                                                             new Object[]{radioMin, radioMax});
            }
            catch(SecurityException exception)
            {
                log.fatal(exception.toString());
            }
            catch(NoSuchMethodException exception)
            {
                log.fatal(exception.toString());
            }
            finally
            {
                requestDispatched = false;
            }
            // A null or non-Integer result makes the method return null.
            if(object instanceof Integer)
            {
            	channel = (Integer)object;
            }
        	if(log.isDebugEnabled()) log.debug("end popupStartupChannelNumber");
        	return channel;	
        }
    }

    /**
     * Modal text-input dialog built on a JOptionPane with Ok and Cancel buttons. Because it is
     * modal and its constructor ends with setVisible(true), the constructor only returns after the
     * user closes it, and typedText then holds the entered text or null.
     */
    static class RssInputDialog extends JDialog
    {
        String typedText;
        JOptionPane optionPane;
        private final String btnString1 = "Ok";
        private final String btnString2 = "Cancel";
        JTextField m_textField;

        public String getText() {
            return typedText;
        }

        public RssInputDialog(Frame frame,String dialogMessage,
                               JTextField textField, String dialogTitle)
        {
            super(frame, true);
            
            // Null until Ok is chosen, so closing or cancelling reports no input.
            typedText = null;

            m_textField = textField;
            setTitle(dialogTitle);

            //Create an array of the text and components to be displayed.
            Object[] array = {dialogMessage,m_textField};

            //Create an array specifying the number of dialog buttons
            //and their text.
            Object[] options = {btnString1,btnString2};

            optionPane = new JOptionPane(array,JOptionPane.QUESTION_MESSAGE,
                                         JOptionPane.OK_CANCEL_OPTION,
                                         null,options,options[0]);

            setContentPane(optionPane);
            // The window close is not handled directly; the listener below turns it into
            // CLOSED_OPTION on the option pane, which the property listener treats like Cancel.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
                }
                public void windowOpened(WindowEvent e) {
                    // Focus is requested through invokeLater so it runs after the opening window
                    // has finished its own focus handling.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            m_textField.requestFocus();
                        }
                    });
                }
            });

            // Pressing Enter in the field sets the pane's value to the Ok string, so it behaves
            // exactly like clicking Ok.
            m_textField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    optionPane.setValue(btnString1);
                }
            });

            optionPane.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    String prop = e.getPropertyName();

                    // Events are ignored while the dialog is hidden, and only value changes coming
                    // from this pane are handled.
                    if (isVisible() && (e.getSource() == optionPane)
                        && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                            prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                        Object value = optionPane.getValue();

                        // Resetting the value below fires another property change carrying
                        // UNINITIALIZED_VALUE; this return ignores that echo.
                        if (value == JOptionPane.UNINITIALIZED_VALUE) {
                            //ignore reset
                            return;
                        }

                        //Reset the JOptionPane's value.
                        //If you don't do this, then if the user
                        //presses the same button next time, no
                        //property change event will be fired.
                        optionPane.setValue(
                        JOptionPane.UNINITIALIZED_VALUE);

                        // Only the Ok string copies the field text; Cancel and CLOSED_OPTION both
                        // leave typedText null.
                        if (value.equals(btnString1)) {
                            typedText = m_textField.getText();
                        } else { //user closed dialog or clicked cancel
                            typedText = null;
                        }
                        // Hiding the modal dialog releases the blocked setVisible(true) call at
                        // the end of the constructor.
                        setVisible(false);
                    }
                }
            });

            // pack and positioning must come before setVisible, because setVisible blocks until
            // the dialog is hidden.
            pack();
            setLocationRelativeTo(frame);
            setVisible(true);
        }
    }

    /**
     * Text field that forwards a key event to normal processing only when it matches the allowed
     * set; every other event is dropped, so letters never reach the document.
     */
    private static class NumberOnlyTextField extends JTextField
    {
        public void processKeyEvent(KeyEvent keyEvent)
        {
            // Typed characters are checked against digits, '+', '-' and space. For example, '7'
            // passes and 'a' matches no branch and is dropped.
            String key = String.valueOf(keyEvent.getKeyChar());
            String[] numbers = {"0","1","2","3","4","5","6","7","8","9","+","-"," "};
            if(Arrays.asList(numbers).indexOf(key) != -1)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyChar() == KeyEvent.VK_BACK_SPACE)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyChar() == KeyEvent.VK_ESCAPE)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyChar() == KeyEvent.VK_ENTER)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyCode() == KeyEvent.VK_LEFT)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyCode() == KeyEvent.VK_RIGHT)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyCode() == KeyEvent.VK_HOME)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyCode() == KeyEvent.VK_END)
            {
                super.processKeyEvent(keyEvent);
            }
            else if(keyEvent.getKeyCode() == KeyEvent.VK_DELETE)
            {
                super.processKeyEvent(keyEvent);
            }
        }
    }
}
