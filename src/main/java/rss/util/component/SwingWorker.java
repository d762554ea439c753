package rss.util.component;

/**
 * Runs a lengthy task on its own thread so the Swing event thread stays free. A subclass puts
 * the task in construct(); start() runs it on the worker thread, and interrupt() sets that
 * thread's interrupt flag, which the task checks to stop early.
 */
public abstract class SwingWorker
{
    private Thread m_thread;

    public SwingWorker()
    {
        // Each worker gets one thread, made here. start() may therefore be called only once; a
        // second call throws IllegalThreadStateException.
        m_thread = new Thread(new Runnable()
        {
            public void run()
            {
                // The result of construct() is discarded.
                construct();
            }
        }, "SwingWorker");
    }

    /**
     * The task, run on the worker thread.
     *
     * @return the result of the task
     */
    public abstract Object construct();

    /**
     * Starts the worker thread, which runs construct().
     */
    public void start()
    {
        m_thread.start();
    }

    /**
     * Interrupts the worker thread.
     */
    public void interrupt()
    {
        m_thread.interrupt();
    }
}
