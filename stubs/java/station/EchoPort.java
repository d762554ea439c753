/*
 * Stand-in for the echo port (TCP 7) of the station's network interface, which the program's
 * rss.util.Ping connects to; there a refused connection counts as an answer too, so a station
 * that resets must leave a connect hanging. The port accepts and closes every connection. While
 * the station resets it accepts none and holds its accept queue full with connections of its own,
 * so that the kernel drops a new connect's SYN and the connect hangs until the ping gives up; after
 * the reset it lets them go and answers again.
 */
package station;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

final class EchoPort implements Runnable {

    static final int PORT = 7;

    private final ServerSocket server;
    private final InetSocketAddress address;
    private long silentFrom = Long.MAX_VALUE;
    private long silentUntil;

    EchoPort(InetAddress host) throws IOException {
        server = new ServerSocket(PORT, 1, host);
        server.setSoTimeout(200);
        address = new InetSocketAddress(host, PORT);
    }

    /** The station resets: after delay ms it answers no connect for length ms. */
    synchronized void reset(long delay, long length) {
        silentFrom = System.currentTimeMillis() + delay;
        silentUntil = silentFrom + length;
    }

    private synchronized long silentUntil(long now) {
        return now >= silentFrom && now < silentUntil ? silentUntil : 0;
    }

    @Override
    public void run() {
        try {
            while (true) {
                long until = silentUntil(System.currentTimeMillis());
                if (until > 0) {
                    silent(until);
                    continue;
                }
                try {
                    // Each connection is closed without reading from it, so nothing is echoed
                    // back, unlike a standard TCP echo service, which returns whatever it
                    // receives.
                    server.accept().close();
                } catch (SocketTimeoutException e) {
                    // no connect within 200 ms: look at the reset time again
                }
            }
        } catch (IOException | InterruptedException e) {
            SoftwareDownload.log("echo port stopped: " + e);
        }
    }

    /** Holds the accept queue full until the given time, then closes the connections it made. */
    private void silent(long until) throws IOException, InterruptedException {
        List<Socket> held = new ArrayList<Socket>();
        try {
            while (held.size() < 16) {
                Socket socket = new Socket();
                held.add(socket);
                try {
                    socket.connect(address, 300);
                } catch (SocketTimeoutException e) {
                    break;
                }
            }
            SoftwareDownload.log("reset: the echo port answers no connect for "
                    + (until - System.currentTimeMillis()) / 1000 + " s");
            Thread.sleep(Math.max(0, until - System.currentTimeMillis()));
        } finally {
            for (Socket socket : held) {
                socket.close();
            }
        }
        SoftwareDownload.log("reset done: the echo port answers again");
    }
}
