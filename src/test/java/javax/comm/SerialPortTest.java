package javax.comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The javax.comm replacement over a pty pair made by socat (socat must be installed). */
class SerialPortTest {

    private Process socat;
    private final List<SerialPort> open = new ArrayList<>();

    @BeforeEach
    void startSocat() throws Exception {
        socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0", "pty,raw,echo=0").start();
        BufferedReader log = new BufferedReader(new InputStreamReader(socat.getErrorStream()));
        List<String> ptys = new ArrayList<>();
        for (String line; ptys.size() < 2 && (line = log.readLine()) != null; ) {
            if (line.contains("PTY is ")) {
                ptys.add(line.substring(line.indexOf("PTY is ") + 7).trim());
            }
        }
        assertEquals(2, ptys.size(), "socat made no pty pair");
        System.setProperty("rss.port.COM7", ptys.get(0));
        System.setProperty("rss.port.COM8", ptys.get(1));
    }

    @AfterEach
    void stopSocat() throws Exception {
        for (SerialPort port : open) {
            port.close();
        }
        System.clearProperty("rss.port.COM7");
        System.clearProperty("rss.port.COM8");
        if (socat != null) {
            socat.destroy();
            socat.waitFor();
        }
    }

    private SerialPort open(String name) throws Exception {
        SerialPort port = (SerialPort) CommPortIdentifier.getPortIdentifier(name).open("CSS", 2000);
        open.add(port);
        port.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
        port.enableReceiveTimeout(2500);
        return port;
    }

    /** What arrives until length bytes are in or a read times out. */
    private static String read(SerialPort port, int length) throws Exception {
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[64];
        for (int n = 1; n > 0 && text.length() < length; ) {
            n = port.getInputStream().read(buffer);
            text.append(new String(buffer, 0, n));
        }
        return text.toString();
    }

    @Test
    void mappedPortsCarryBytesBothWaysAndReadTimesOutWithZero() throws Exception {
        List<String> names = new ArrayList<>();
        for (Enumeration<?> ids = CommPortIdentifier.getPortIdentifiers(); ids.hasMoreElements(); ) {
            names.add(((CommPortIdentifier) ids.nextElement()).getName());
        }
        assertTrue(names.containsAll(List.of("COM7", "COM8")), names.toString());

        SerialPort pc = open("COM7");
        SerialPort station = open("COM8");
        byte[] buffer = new byte[64];

        pc.getOutputStream().write("DORSS\r".getBytes());
        assertEquals("DORSS\r", read(station, 6));

        station.getOutputStream().write("RSS:".getBytes());
        assertEquals("RSS:", read(pc, 4));

        pc.enableReceiveTimeout(200);
        long start = System.currentTimeMillis();
        assertEquals(0, pc.getInputStream().read(buffer));
        assertTrue(System.currentTimeMillis() - start >= 150);
    }
}
