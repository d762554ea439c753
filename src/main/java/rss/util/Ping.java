package rss.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A simple class to attempt to contact a machine through its echo port.
 * 
 */

public class Ping
{
	/** Echo port number */
	private static final int ECHO_PORT = 7;
	
	/** FTP port number */
	private static final int FTP_PORT = 21;
	
	/** The host is connected */
	private static final int CONNECTED = 1;
	
	/** The host is not connected */
	private static final int TIMEDOUT = 0;
	
	/** The attempt was interrupted */
	private static final int CANCELLED = 2;
	
	/** Time allowed for one attempt in milliseconds */
	private static final int TIMEOUT_PERIOD = 4000;
	
	/** An error occurred that is fatal for the socket thread */
	private boolean m_error = false;

	/** The socket detection thread */
	private SocketThread m_socketThread;

	
	/**
	 * A thread that tries to open a socket to the echo port of a host.
	 *
	 */
	static class SocketThread extends Thread
	{
		/** The host name */
		String m_hostname;
		
		/** Parent object. */
		private final Ping owner;
		
		/**
		 * The constructor
		 * 
		 * @param mc a Ping object
		 * @param hostname the host name
		 */
		SocketThread(Ping mc, String hostname)
		{
			owner = mc;
			m_hostname = hostname;
		}
		
		/**
		 * Set the host name
		 * 
		 * @param hostname
		 */
		void setHostName(String hostname)
		{
			m_hostname = hostname;
		}
	
		/**
		 * A method to run the socket
		 */
		public void run()
		{	
			try
			{	
				// The attempt ends when the Socket constructor returns or throws. The socket
				// opened on success is not kept.
				new Socket(m_hostname, ECHO_PORT);
			}
			catch (ConnectException ce)
			{
				// A refused connection still counts as a reachable host
			}
			catch (UnknownHostException unhe)
			{
				owner.m_error = true;
			}
			catch (IOException ioe)
			{
				owner.m_error = true;
			}
		}
	
	};

	
	/**
	 * A method to ping a host.
	 * 
	 * @param hostname	the host name
	 * @param count		number attempts to contact the host
	 */
	public boolean ping(String hostname, int count)
	{
		int hostConnected = TIMEDOUT;
		boolean retVal = false;
		// The loop stops at the first CONNECTED result. If count is 0 or less, no attempt is made
		// and false is returned.
		for (int i = 0; i < count && !retVal; i++)
		{
			hostConnected = doPing(hostname);
			
			if (hostConnected == CONNECTED)
			{
				retVal = true;
			}
			else if (hostConnected == CANCELLED)
			{
				// An interrupted attempt ends the whole ping at once, without further retries.
				return retVal;
			}
		}
		
		return retVal;
	}
	
	
	/**
	 * Drops the reference to the socket thread.
	 */
	private void stop()
	{
		m_socketThread = null;
	}
	
	/**
	 * Makes one attempt to contact the host, waiting at most TIMEOUT_PERIOD milliseconds.
	 * 
	 * @param hostname	the host name
	 * @return CONNECTED, TIMEDOUT or CANCELLED
	 */
	private int doPing(String hostname)
	{
		int retVal = CONNECTED;
		
		// The flag is cleared before each attempt so an earlier failure does not mark this one.
		m_error = false;

		m_socketThread = new SocketThread(this, hostname );
		m_socketThread.start();
		
		long currentTime = System.currentTimeMillis();
		
		while (m_socketThread.isAlive())
		{
			try
			{
				// The thread is polled every 500 ms, so a timeout can be reported up to about 500
				// ms after TIMEOUT_PERIOD.
				Thread.sleep(500);
				
				if (System.currentTimeMillis() > (currentTime + TIMEOUT_PERIOD))
				{
					// This only drops the reference. The socket thread keeps running until its
					// connect attempt ends.
					this.stop();
					retVal = TIMEDOUT;
					break;
				}	
			}
			catch (InterruptedException ie)
			{
				this.stop();
				retVal = CANCELLED;
				break;
			}
			
		}
		// if some error happened.
		if (m_error) retVal = TIMEDOUT;
		
		return retVal;
	}
}
