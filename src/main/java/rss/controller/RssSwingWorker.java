package rss.controller;

import java.awt.Component;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import rss.gui.shell.GlassPane;

/**
 * Transfers a long non-GUI operation to a non-GUI thread,
 * while ensuring the user continues to get visual feedback.
 * <br>The basic sequence of operation is:
 * <OL><LI>
 * Display the usual GUI's.
 * <LI>Put up the GlassPane, which prevents further GUI activity.
 * <LI>Transfer (using start()) the work to the non-GUI thread.
 * <LI>In the non-GUI thread, do the work.
 * <LI>Ask the GUI thread to take down the GlassPane,
 * allowing GUI's to be active again, and to update the GUI's.
 * </OL>
 */
public abstract class RssSwingWorker
{
    /** Stores the non-GUI operation to be executed. */
    private ThreadVar     threadVar;
    /** GlassPane reference, to lock/unlock it.
     * <br>Used when activateGlassPane() and deactivateGlassPane() are called.
     */
    private GlassPane     glassPane;

    /**
     * Component used to find the root pane where the GlassPane is mounted.
     */
    private Component     aComponent;

    private boolean       glassPaneNeeded = true;
    
    /** log4j Logger */
    private static Logger log = Logger.getLogger(OpHandler.class);

    /** Constructor: creates a non-GUI thread for the operations to take place.
     *<br>When created, nothing is actually happening:
     * Use start() to begin.
     * @parameter aComponent each operation needs a comp. to
     *            trace back to its JRootPane
     */
    public RssSwingWorker(Component aComponent)
    {
        //=== setup the attached component
        //=== it represents the operation and the data it affects
        setAComponent(aComponent);

        //=== Runnable to do execute in the GUI thread
        final Runnable doFinished = new Runnable() { public void run()
        {
            finished(); } };

        //=== Runnable to do the construction work in the non-GUI "worker thread"
        final Runnable doConstruct = new Runnable() { public void run()
        {
            // The thread reference is cleared in finally, so interrupt() after the work is done
            // has no effect. finished is still queued after a RuntimeException, because construct
            // catches those.
            try 
            { construct();
            } 
            finally
            { threadVar.clear();
            }
            //=== Once the non-GUI work is finished, ask the GUI thread
            //=== to do the GUI work
            //=== This is likely to display again the usual GUI components
            SwingUtilities.invokeLater( doFinished );
        } };
        //=== The actual work is done with the Runnable,
        //=== in the thread group of the calling thread
        Thread t = new Thread(
                Thread.currentThread().getThreadGroup(), 
                doConstruct);
        // The thread is created here but not started; start() does that. Once the thread has been
        // cleared, start() does nothing.
        threadVar = new ThreadVar(t);
    }
    /** Use this contructor in case you
     *   do not want the GlassPane with the splash screen
     */
    public RssSwingWorker(Component aComponent, boolean withGlassPane)
    {
        //=== setup the attached component
        //=== it represents the operation and the data it affects
        setAComponent(aComponent);
        //=== only put up the GlassPane if requested
        glassPaneNeeded = withGlassPane;
        //=== Runnable to do execute in the GUI thread
        final Runnable doFinished = new Runnable() { public void run()
        {
            finished(); } };

        //=== Runnable to do the construction work in the non-GUI "worker thread"
        final Runnable doConstruct = new Runnable() { public void run()
        {
            try 
            { construct();
            } 
            finally
            { threadVar.clear();
            }
            //=== Once the non-GUI work is finished, ask the GUI thread
            //=== to do the GUI work
            //=== This is likely to display again the usual GUI components
            SwingUtilities.invokeLater( doFinished );
        } };
        //=== The actual work is done with the Runnable,
        //=== in the thread group of the calling thread
        Thread t = new Thread(
                Thread.currentThread().getThreadGroup(), 
                doConstruct);
        threadVar = new ThreadVar(t);
    }
    /**
     * Activation of the GlassPane.
     */
    private void activateGlassPane()
    {
        // get the GlassPane 
        setGlassPane(GlassPane.mount(getAComponent(), true));
        if (getGlassPane() != null)
        { // activate it
            getGlassPane().setVisible(true);
        }
    }
    /**
     * Where the non-GUI thread can work, uninterrupted by any other thread.
     * The affected component is locked with a GlassPane
     * Take down the glassPane to return to the normal GUI.
     */
    void construct()
    {
        // get the GlassPane and its pretty picture
        if (glassPaneNeeded)
            activateGlassPane();
        // Runtime failures in the work are printed and not rethrown. finished() still runs, so the
        // GlassPane is taken down.
        try
        {
            // do the actual work
            doNonUILogic();
        }
        catch (RuntimeException e)
        { 
            // print the stack trace
            e.printStackTrace();
        }
    } // end of construct()

    /**
     * Stop the GlassPane 
     */
    private void deactivateGlassPane()
    { // there might be none
        // GlassPane.mount may have returned null, and no pane exists at all when glassPaneNeeded
        // is false.
        if (getGlassPane() != null)
        { // stop prohibiting a GUI operation
            getGlassPane().setVisible(false);
        }
    } // end of deactivateGlassPane()

    /** non-GUI logic implemented by the derived class */
    protected abstract void doNonUILogic() throws RuntimeException;

    /** GUI logic implemented by the derived class */
    protected abstract void doUIUpdateLogic() throws RuntimeException;

    /**
     * Called on the event dispatching thread (not on the worker thread)
     * after the construct method has returned.
     */
    protected void finished()
    {
        try
        { // shall display the normal GUI's now
            // The GlassPane comes down before the UI update. If doUIUpdateLogic throws, the pane
            // is already gone and the error is only logged at debug level.
            deactivateGlassPane();
            // do the GUI updates for the operation
            doUIUpdateLogic();
        }
        // catch everything (parent classes) that could be thrown
        // single goal: don't let anything bring down the Application !
        catch (RuntimeException e)
        {
            if (log.isDebugEnabled())
                log.debug("SwingWorker error" + e);
        }
    }

    /** @return The Component that is attached to the operation.
     */
    protected Component getAComponent()
    {
        return aComponent;
    }


    /**
     * @return The GlassPane associated to the Component that is attached
     * to the operation.
     */
    protected GlassPane getGlassPane()
    {
        return glassPane;
    }


    /**
     * Interrupts the worker thread, if there is one, and forgets it.
     */
    public void interrupt()
    {
        // After interrupt the thread is forgotten, so a later start() will not run the work.
        Thread t = threadVar.get();
        if (t != null)
        { 
            t.interrupt();
        }
        threadVar.clear();
    }

    /**
     * Set a Component attached to this run.
     * @param aComponent
     */
    protected void setAComponent(Component aComponent)
    {
        this.aComponent = aComponent;
    }

    /** GlassPane is used to lock the rest of the application */
    protected void setGlassPane(GlassPane aGlassPane)
    {
        glassPane = aGlassPane;
    }

    /**
     * Start the actual operation in a non-GUI thread.
     * <br> If there is some work to do in the GUI, do it before this method
     */
    public void start()
    {
        Thread t = threadVar.get();
        if (t != null)
        {
            t.start();
        }
    } // end of start()

    
    /** Contains the non-GUI that must be executed. */
    private static class ThreadVar
    {
        private Thread thread;

        ThreadVar(Thread t)
        {
            thread = t;
        }

        synchronized Thread get()
        {
            return thread;
        }

        synchronized void clear()
        {
            thread = null;
        }
    }

}
// end of RssSwingWorker
