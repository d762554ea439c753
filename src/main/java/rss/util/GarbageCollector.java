package rss.util;

import org.apache.log4j.Logger;

/**
 * A background daemon thread that asks the virtual machine to collect garbage at a fixed
 * interval while the program runs. There is one instance, started once at startup.
 */
public class GarbageCollector extends Thread
{
    private static Logger log = Logger.getLogger(GarbageCollector.class.getName());

    /** Time between two collections, in milliseconds. */
    private static final long INTERVAL = 60000;

    private static GarbageCollector m_instance = null;

    private GarbageCollector()
    {
        super("GarbageCollector");
        // The thread is a daemon so this endless loop never keeps the virtual machine from
        // exiting. Lowest priority lets it yield to the program's threads.
        setDaemon(true);
        setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Synchronized so that concurrent first calls create only one thread. The caller must still
     * start() it, and only once.
     */
    public static synchronized GarbageCollector getInstance()
    {
        if (m_instance == null)
        {
            m_instance = new GarbageCollector();
        }

        return m_instance;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                Thread.sleep(INTERVAL);
            }
            catch (InterruptedException e)
            {
                log.error("The garbage collector thread was interrupted and stops.", e);
                // An interrupt ends the thread, and getInstance keeps returning this stopped
                // instance.
                return;
            }

            System.gc();

            if (log.isDebugEnabled())
            {
                Runtime rt = Runtime.getRuntime();
                log.debug("Garbage collected, free memory: " + rt.freeMemory() + " of " + rt.totalMemory());
            }
        }
    }
}
