/*
 * Opens a device connection before a form action runs; nothing is done afterwards.
 */
package rss.controller;

import org.apache.log4j.Logger;

import rss.comm.cs.ConnectionService;
import rss.util.RSSException;

public class McsClearAccounting implements FormActionCode
{
  private static Logger log = Logger.getLogger(McsClearAccounting.class);

  /**
   * Returns the result of ConnectionService.connect(), or false if it throws RSSException, so the
   * caller can skip the action.
   */
  public boolean prePerformFormAction()
  {
    if (log.isDebugEnabled())
      log.debug("Begin prePerformFormAction()");

    // The initial true is always overwritten by either the try or the catch.
    boolean retStatus = true;

    try
    {
      retStatus  = ConnectionService.connect();
    }
    catch (RSSException cse)
    {
      log.error("Unable to open a connection.", cse);
      retStatus = false;
    }

    if (log.isDebugEnabled())
      log.debug("End prePerformFormAction()");

    return retStatus;
  }

  public void postPerformFormAction()
  {
    if (log.isDebugEnabled())
      log.debug("postPerformFormAction() is empty");
  }
}
