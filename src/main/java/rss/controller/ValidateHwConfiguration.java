package rss.controller;

import org.apache.log4j.Logger;

import rss.comm.cs.ConnectionService;
import rss.util.RSSException;

/**
 * Form action that opens the device connection before the form action runs; there is nothing to
 * undo afterwards.
 */
public class ValidateHwConfiguration implements FormActionCode {

    // Logging
    private static Logger log =
            Logger.getLogger(ValidateHwConfiguration.class.getName());

    public ValidateHwConfiguration() {
    }

    /**
     * Opens a connection to the device before the form action is performed.
     *
     * @return true if the connection was opened, false otherwise
     */
    public boolean prePerformFormAction() {
        if (log.isDebugEnabled()) log.debug("Begin prePerformFormAction()");
        boolean success = false;
        try {
            // A thrown RSSException is logged and reported as false, so callers see a refused
            // connection and a failed one the same way.
            success = ConnectionService.connect();
        } catch (RSSException e) {
            log.error("Unable to open a connection.", e);
        }
        if (log.isDebugEnabled()) log.debug("End prePerformFormAction()");
        return success;
    }

    /**
     * Nothing to do after the form action is performed.
     */
    public void postPerformFormAction() {
        if (log.isDebugEnabled())
            log.debug("postPerformFormAction() is empty");
    }
}
