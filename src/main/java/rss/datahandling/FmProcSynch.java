/*
 * A one-message handoff between a sending thread and a core thread, with every method synchronized
 * on the one instance that owns the message, flags and request fields. send_message posts a
 * message and blocks until set_state records its result, while get_message blocks until a message
 * has been posted. While a sender is blocked, incomingRequest can ask that sender's thread to run
 * a reflective call and waits for its result.
 */
package rss.datahandling;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

class FmProcSynch
{
    private static Logger log = Logger.getLogger(FmProcSynch.class.getName());

    private FmProcMsg message;
    private boolean message_ready = false;
    private boolean transaction_complete = true;
    private boolean transaction_state;

    private boolean incomingRequest = false;
    private Object targetResult = null;
    private Object targetObject = null;
    private Method targetMethod = null;
    private Object targetMethodArgs[] = null;

    public FmProcSynch() {}

    public synchronized boolean send_message(FmProcMsg message) 
    {
        if (log.isDebugEnabled()) {
          log.debug("send_message");
        }
    
        // These fields are set before notify so that a thread waiting in get_message finds the
        // message ready when it wakes. Clearing transaction_complete keeps this sender waiting
        // until set_state runs.
        this.message = message;
        message_ready = true;
        transaction_complete = false;
    
        notify();
    
        while (!transaction_complete) 
        {
            try {
                wait();
                // This wait wakes for two reasons: notify from set_state or notify from
                // incomingRequest. The incomingRequest flag tells them apart, so a pending request
                // runs here on the sending thread and notify then wakes the requester.
                if (incomingRequest) 
                {
                    targetResult = executeRequest(targetObject, targetMethod, targetMethodArgs);
                    notify();
                }
            } 
            catch (InterruptedException e) {
                log.info("Thread is interrupted");
            }
        }
    
        if (log.isDebugEnabled()) {
          log.debug("Exit send_message");
        }
        return transaction_state;
    }

    public synchronized FmProcMsg get_message() {

        if (log.isDebugEnabled()) {
          log.debug("get_message");
        }

        // message_ready is not cleared here, so repeated calls return the same message until
        // set_state clears it.
        while (!message_ready) {
            try {
                wait();
            } catch (InterruptedException e) {
                log.info("Thread is interrupted");
        }
        }

        if (log.isDebugEnabled()) {
            log.debug("Exit get_message");
        }

        return message;
    }

    public synchronized void set_state(boolean transaction_state) {

        if (log.isDebugEnabled()) {
          log.debug("set_state");
        }

        // check to be sure that caller has a valid message
        while (!message_ready) {
            try {
                wait();
            } catch (InterruptedException e) {
                log.info("Thread is interrupted");
            }
        }

        this.transaction_state = transaction_state;
        // Clearing message_ready makes the next get_message block, and setting
        // transaction_complete ends the sender's loop, which returns transaction_state.
        message_ready = false;
        transaction_complete = true;

        if (log.isDebugEnabled()) {
            log.debug("Exit set_state");
        }
        
        notify();
    }
    
    /*
	 * This method can be used for any thread that needs to wait for the RSSCore thread to complete its operation yet still need
	 * to synchronize some data with the RSSCore thread, like interpret a request/message or wait for a notification or perform an
	 * action needed to satisfy the Core request.
	 */
    public synchronized Object incomingRequest(Object targetObject, Method targetMethod, Object targetMethodArgs[]) 
    {
    	Object result = null;

        try 
        {
        	// message_ready is true only between send_message and set_state, while a sender sits
        	// in its wait loop and can run the request. Otherwise the request runs directly on the
        	// calling thread.
        	if (message_ready) 
            {
                this.targetObject = targetObject;
                this.targetMethod = targetMethod;
                this.targetMethodArgs = targetMethodArgs;
                
                incomingRequest = true;

                notify();

                // now wait for the notify from the RSSCore thread
                wait();
                // The result and request fields are cleared after the sender's notify, so a later
                // wake of the sender does not run the same request again.
                result = targetResult;
                incomingRequest = false;
                targetResult = null;
                this.targetObject = null;
                this.targetMethod = null;
                this.targetMethodArgs = null;
            }
            else 
            {
                result = executeRequest(targetObject, targetMethod, targetMethodArgs);
            }
        } 
        catch (InterruptedException e) 
        {
            log.info("Thread is interrupted");
        }
     
        return result;
    }
    
    /**
     * Every reflection failure caught here is logged and yields null, the same result as a target
     * method that returns null.
     */
    private Object executeRequest(Object targetObject, Method targetMethod, Object targetMethodArgs[]) 
    {
        Object targetResult = null;
        
        try {
              targetResult = targetMethod.invoke(targetObject, targetMethodArgs);
        } 
        catch (IllegalArgumentException e) {
            log.fatal("IllegalArgumentException: " + targetObject + " " + targetMethodArgs, e);
        } 
        catch (SecurityException e) {
            log.fatal("SecurityException: " + targetObject + " " + targetMethodArgs, e);
        } 
        catch (IllegalAccessException e) {
            log.fatal("IllegalAccessException: " + targetObject + " " + targetMethodArgs, e);
        } 
        catch (InvocationTargetException e) {
            log.fatal("InvocationTargetException: " + targetObject + " " + targetMethodArgs, e);
        }

        return targetResult;
    }
}
