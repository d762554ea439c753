package rss.datahandling;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

import rss.bridge.BridgeController;
import rss.bridge.FmProcIf;

/**
 * This class represents the RSS Core engine.
 * The FM Proc is the core component responsible for driving the RSS.
 * Through a series of simple calls the RSS Core can be driven through
 * multiple executions providing it with setup and control parameters.
 */
public class FmProc implements Runnable, FmProcIf {

    private static Logger log = Logger.getLogger(FmProc.class.getName());

    /**
     * Defines that no Codeplug is present.
     * This state is when the form state is set to NO_CODEPLUG.
     */
    public final static int NO_CODEPLUG = -2;

    /**
     * Defines that no form is selected.
     * This state is where the form state is set to FORM_NO_FORM.
     */
    public final static int FORM_NO_FORM = -1;

    /**
     * Defines that a form is currently open,
     * though no field is selected.
     * This state is where the form state is set to FORM_TRAPPED.
     */
    public final static int FORM_TRAPPED = 1;

    /**
     * Defines that a field is currently trapped,
     * Focus is currently in a field so no form action
     * may be performed.
     * This state is where the form state is set to FIELD_TRAPPED.
     */
    public final static int FIELD_TRAPPED = 2;

    /**
     * Defines that the current form has been ended successfully.
     * This state is where the form state is set to FORM_FREE.
     */
    public final static int FORM_FREE = 3;

    private final static int DO_BEGIN_FORM = 100;
    private final static int DO_BEGIN_FIELD = 200;
    private final static int DO_END_FIELD = 300;
    private final static int DO_END_FORM = 400;
    private final static int DO_FORM_ACTION = 500;

    /**
     * Shared by every FmProc instance, so the state set by the "rsscore" thread's instance is what
     * the controller's instance reads through getFormState.
     */
    private static int form_state;
    /**
     * Cleared only while runInCurrentThread is executing a request; readers take the m_eventQueue
     * lock.
     */
    private static boolean m_isAvailable = true;
    /**
     * AWT events held back while a request is executing; they are posted and the list is emptied
     * once it ends.
     */
    private static Vector m_eventQueue = new Vector();

    /**
     * Single static rendezvous shared by the calling thread and the "rsscore" thread; only one
     * message can be in flight at a time.
     */
    private static FmProcSynch message_queue = new FmProcSynch();
    /**
     * Holds the worker instance that runs on the "rsscore" thread; null until the first
     * doBeginForm starts it.
     */
    private FmProc fm_proc;

    public FmProc() {

        form_state = NO_CODEPLUG;
        fm_proc = null;
    }

    /**
     * Body of the "rsscore" thread. It never returns, so the thread lives for the rest of the
     * program. Outside a form only DO_BEGIN_FORM is accepted; every other message is answered with
     * false so the sender is not left blocked.
     */
    public void run() {

        boolean begin_form_failed = false;
        FmProcMsg msg = null;
        Integer msg_type = null;
        String msg_info = null;

        while (true) {

            if (log.isDebugEnabled()) {
                log.debug("while loop run");
            }
            msg = message_queue.get_message();

            if ((msg != null) && (msg.getMsgType() != null)) {

                msg_type = msg.getMsgType();

                if (log.isDebugEnabled()) {
                    log.debug("Received message. Type: " + msg_type.intValue());
                }

                if (msg_type.intValue() == DO_BEGIN_FORM) {

                    //
                    // Forms must be started by running through this case as there is some initialization
                    // that must be done to the RSS before the first form is open.
                    //
                    msg_info = msg.getMsgInfo();
                    // BridgeController.beginForm receives this instance; fm_proc is expected to be
                    // re-entered from there and to run the form's message loop until the form
                    // ends.
                    begin_form_failed = !BridgeController.beginForm(msg_info, this);
                    if (begin_form_failed) {
                        log.error("Begin form failed: " + msg_info);
                        setFormState(FORM_NO_FORM);
                        // Every accepted message must be answered with set_state, or the sender in
                        // send_message stays blocked forever.
                        message_queue.set_state(!begin_form_failed);
                        continue;
                    }
                    else {
                        message_queue.set_state(true);
                        continue;
                    }
                }
                else {
                    // User called a function such as beginField return false since
                    // no window was open so no field can be opened.
                    // This is an unsupported state and should not happen
                    log.fatal("Illegal action before a window is opened: " + msg_type.intValue());
                    message_queue.set_state(false);
                    continue;
                }
            }
            else {
                // No set_state here. A null message would leave the sender waiting, and
                // message_ready stays true, so get_message returns the same message again at once.
                log.error("Message (or message type) received is null");
            }
        } // end while(true)
    }

    //
    // This is the event handler.
    //
    public void fm_proc() {

        boolean running = true;
        boolean string_success = false;
        FmProcMsg msg = null;
        Integer msg_type = null;
        String msg_info = null;

        if (log.isDebugEnabled()) {
            log.debug("fm_proc called by RSS core");
        }
        setFormState(FORM_TRAPPED);
        message_queue.set_state(true);

        while (running) {

            msg = message_queue.get_message();

            if ((msg != null) && (msg.getMsgType() != null)) {

                msg_type = msg.getMsgType();

                if (log.isDebugEnabled()) {
                    log.debug("Received message. Type: " + msg_type.intValue());
                }

                switch (msg_type.intValue()) {

                    //
                    // case DO_BEGIN_FORM: Not handled here since a window should not be open when
                    // doBeginForm is called, then this class is not in the loop.
                    //
                    case DO_BEGIN_FIELD:

                        msg_info = msg.getMsgInfo();
                        // The state moves to FIELD_TRAPPED only on success; on failure the form
                        // stays FORM_TRAPPED.
                        string_success = BridgeController.beginField(msg_info,msg.getRow(),msg.getColumn());                        
                        if (!string_success) 
                        {
                            log.error("Begin field failed: " + msg_info);   
                        }
                        else 
                        {
                            setFormState(FIELD_TRAPPED);
                        }                         
                        message_queue.set_state(string_success);
                        break;

                    case DO_END_FIELD:

                        msg_info = msg.getMsgInfo();
                        string_success = BridgeController.endField(msg_info);
                        if (string_success) {
                            setFormState(FORM_TRAPPED);
                        }
                        else {
                            if (log.isDebugEnabled()) {
                                log.debug("End field failed: " + msg_info);
                            }
                        }
                        message_queue.set_state(string_success);
                        break;

                    case DO_FORM_ACTION:

                        msg_info = msg.getMsgInfo();
                        string_success = BridgeController.performFormAction(msg_info);
                        message_queue.set_state(string_success);
                        break;

                    case DO_END_FORM:

                        // A successful end leaves the loop without calling set_state. The reply is
                        // expected to be sent by run once the bridge's beginForm returns.
                        string_success = BridgeController.endForm();
                        if (string_success) {
                             setFormState(FORM_FREE);
                             running = false;
                        }
                        else {
                           if (log.isDebugEnabled()) {
                            log.debug("End form failed: ");
                        }
                        // After a failed end, the state stays whatever it was
                        // before.
                        setFormState(form_state);
                        message_queue.set_state(string_success);
                        }
                        break;

                    default:

                        // No set_state for an unknown type, so its sender is not released and the
                        // same message is read again.
                        log.error("Invalid message type: " + msg_type);
                        break;

                }     // end switch
            }
            else {
                log.error("Message (or message type) received is null");
            }

        } // end while

        // Exiting form
        setFormState(FORM_NO_FORM);
    }

    /**
     * Called on the controller's instance. The first call starts the worker thread. Every call
     * then blocks until that thread answers, and returns its result.
     */
    public boolean doBeginForm(String form_name) {

        if (log.isDebugEnabled()) {
            log.debug("do_begin_form, form_name: " + form_name);
        }
        FmProcMsg msg;

        if (fm_proc == null) {
            if (log.isDebugEnabled()) {
                log.debug("do_begin_form first time called. Create the fm_proc thread");
            }
            // A new instance runs on the thread; the two instances share only the static fields.
            fm_proc = new FmProc();
            Thread t = new Thread(fm_proc);
            t.setName("rsscore");
            t.start();
        }

        msg = new FmProcMsg(new Integer(DO_BEGIN_FORM), form_name);
        return sendMessage(msg);
    }

    public boolean doBeginField(String field_name, int row, int column)
    {
        if (log.isDebugEnabled()) {
            log.debug("do_begin_field, field_name: " + field_name + ", row: " + row + ", column: " + column);
        }
        FmProcMsg msg;

        msg = new FmProcMsg(new Integer(DO_BEGIN_FIELD), field_name, new Integer(row), new Integer(column));
        return sendMessage(msg);
    }

    public boolean doEndField(String field_value) {

        if (log.isDebugEnabled()) {
            log.debug("do_end_field, field_value: " + field_value);
        }
        FmProcMsg msg = new FmProcMsg(new Integer(DO_END_FIELD), field_value);
        return sendMessage(msg);
    }

    public boolean doFormAction(String action) {

        if (log.isDebugEnabled()) {
            log.debug("do_form_action, action: " + action);
        }
        FmProcMsg msg = new FmProcMsg(new Integer(DO_FORM_ACTION), action);
        return sendMessage(msg);
    }

    public boolean doEndForm() {

        if (log.isDebugEnabled()) {
            log.debug("do_end_form");
        }
        FmProcMsg msg = new FmProcMsg(new Integer(DO_END_FORM));
        return sendMessage(msg);
    }

    /**
     * Blocks the caller until the "rsscore" thread calls set_state, or until it hands back a
     * request through incomingRequest.
     */
    private boolean sendMessage(FmProcMsg msg) 
    {    	
        return message_queue.send_message(msg);
    }

    public int getFormState() {

      return form_state;
    }

    public void setFormState(int state)
    {
        form_state = state;
        if (log.isDebugEnabled()) {
            log.debug("setFormState, state: " + state);
        }
    }

   /*
    * This method can be used for any thread that needs to wait for the RSSCore thread to complete its operation yet still need
    * to synchronize some data with the RSSCore thread, like interpret a request/message or wait for a notification or perform an
    * action needed to satisfy the Core request.
    */
    public synchronized Object runInCurrentThread(Object targetObject, Method targetMethod, Object[] targetMethodArgs)
    {
        m_isAvailable = false;

        Object targetResult = message_queue.incomingRequest(targetObject, targetMethod, targetMethodArgs);

        m_isAvailable = true;

        // Events queued while the operation was running are posted only after it has completed
        // and m_isAvailable is set to true again.

        synchronized (m_eventQueue)
        {
            // Events are reposted in the order they were queued, after m_isAvailable is true
            // again, so handlers that check isAvailable see the engine as free.
            EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

            Enumeration events = m_eventQueue.elements();

            while (events.hasMoreElements())
            {
                AWTEvent theEvent = (AWTEvent) events.nextElement();
                eventQueue.postEvent(theEvent);
            }

            m_eventQueue.clear();
        }

        return targetResult;

    }

    public static boolean isAvailable()
    {
        synchronized (m_eventQueue)
        {
            return m_isAvailable;
        }
    }

    public static void queueEvent(AWTEvent theEvent)
    {
        synchronized (m_eventQueue)
        {
            m_eventQueue.add(theEvent);
        }
    }

}
