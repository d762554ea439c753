/*
 * Runs a background thread that reads RealTimeDataObject instances from an object stream over its
 * own PipedInputStream and passes each to GuiUpdater.updateRealTime. A writer must connect to the
 * stream from getPipeReader; run then polls about every millisecond until stopListeningToPipe
 * clears the loop flag, then closes both streams.
 */
package rss.service;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PipedInputStream;

import org.apache.log4j.Logger;

import rss.util.RssConstants;

public class RealTimeListener extends Thread implements RssConstants
{
	GuiUpdater m_guiUpdater;
	private PipedInputStream m_pipeReader;
	private boolean m_pipeListener  = true;
	
	private static Logger m_logger = Logger.getLogger(RealTimeListener.class);// logger instance

	public  RealTimeListener (GuiUpdater g_guiUpdater)
	{	
		m_logger.debug(" Enter Contructor method");
		if(g_guiUpdater == null)
		{
			m_logger.error(" RealTimeListener: passing null in constructor g_guiUpdater ="+g_guiUpdater );
		}
		this.m_guiUpdater = g_guiUpdater ;
		m_pipeReader = new PipedInputStream();
		m_logger.debug(" Exit Contructor method");

	}
	public PipedInputStream getPipeReader()
	{
		m_logger.debug(" Exit getPipeReader method");
		return m_pipeReader;
	
	}
	public void run()
	{
		ObjectInputStream obpipeReader = null;
		m_logger.debug(" Enter run method");
		try
		{
			// The ObjectInputStream constructor reads the stream header, so this blocks until the
			// connected writer sends one; an IOException here skips the loop but still reaches the
			// close step.
			obpipeReader = new  ObjectInputStream(m_pipeReader);
			RealTimeDataObject recvdata = null;
			while(m_pipeListener)	
			{
				try
				{
						
					
					// put a sleep for one millisecond 
					try
					{
						sleep(1);
					}
					catch(InterruptedException e )
					{
							m_logger.error("Thread goes out of sleep and interrupted");
					}
					// check the pipe to see if any data is availavle to be read

					if (m_pipeReader.available() != 0)
					{
								recvdata = (RealTimeDataObject)obpipeReader.readObject();
								m_guiUpdater.updateRealTime(recvdata);
					}
				}
				// the other end of the pipe was closed 
				catch(EOFException e)
				{
					 // A failure in one pass is only logged; the loop goes on polling.
					 m_logger.error("\n run: I/O Error Exception  "+ e+"\n Data= "+recvdata) ;
					
				}
				catch(ClassNotFoundException e)
				{
					m_logger.error("\n run: RealTimeDataObject type  must be passed to ObjectInputStream"+"\n Data= "+recvdata) ;
				}
				catch(Exception e)
				{
					m_logger.error("\n run: Gen Error Exception  "+ e) ;
				}

			}
		}
		catch(IOException e)
		{
				m_logger.error("\n run: error Initialize Pipet. Exception:"+e);
		}
		// close the stream  on exit
		try
		{	
				if (obpipeReader != null)
					obpipeReader.close();
				m_pipeReader.close();
		}	
		catch(IOException e)
		{
				m_logger.error("\n run: Unable to closed pipeInputStream and Object Input Stream:"+e);

		} 
		
		m_logger.debug(" Exit run method");
	
	}
	public void stopListeningToPipe()
	{
		m_logger.debug(" Exit StopListeningToPipe method ");
		m_pipeListener = false;
	}
	

}
