package rss.comm.cs.ci;

import rss.comm.connection.ConnectionScreen;

/**
 * The physical link between RSS and the device (serial or modem). ConnectionService holds the
 * link in use through this interface.
 */
public interface ConnectionInterface {

    /**
     * Releases the link. Returns true when the link is released or was not in use.
     */
    boolean disconnect();

    /**
     * Opens the link and checks that the device answers on it. The screen, which may be null,
     * is the connection screen that shows the progress.
     *
     * @return true when the device answers
     */
    boolean checkPhysicalConnection(ConnectionScreen conScreen);
}
