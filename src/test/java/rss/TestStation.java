/*
 * Starts a station process for a test and joins it to the program through a socat pseudo-terminal
 * pair. The constructor makes a temporary directory and has socat link two ptys there. It then
 * waits for both links and launches a separate JVM running station.StationStandIn on the station's
 * end. Finally it points the program's COM1 at the other end through the system property
 * rss.port.COM1. Both processes log into dir, where tests read station.log.
 */
package rss;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The station stand-in on a socat pty pair of its own, started as the start script does, with
 * COM1 mapped to the program's end of the pair. Extra data lines (properties) override the kind's
 * data file. close() stops both processes.
 */
public final class TestStation implements AutoCloseable {

    private final Process socat;
    private final Process station;
    public final File dir;

    private TestStation(String kind, String... extraData) throws IOException, InterruptedException {
        dir = Files.createTempDirectory("station").toFile();
        File stationEnd = new File(dir, "station");
        File programEnd = new File(dir, "com1");
        socat = new ProcessBuilder("socat", "pty,rawer,link=" + stationEnd, "pty,rawer,link=" + programEnd)
                .redirectErrorStream(true).redirectOutput(new File(dir, "socat.log")).start();
        // Polls at most 50 times, 100 ms apart, so it waits up to 5 s. If the links never appear,
        // the loop ends without an error and the station is started anyway.
        for (int i = 0; i < 50 && !(stationEnd.exists() && programEnd.exists()); i++) {
            Thread.sleep(100);
        }
        // The child JVM uses this JVM's java binary and classpath, so the station class and its
        // dependencies resolve. Its arguments are the station's pty end and the absolute path of
        // stubs/station/<kind>.properties.
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "station.StationStandIn",
                stationEnd.getPath(), new File("stubs/station/" + kind + ".properties").getAbsolutePath()));
        // Extra lines such as "error.GET_STATION_NAME=17" are written one per line into
        // extra.properties. That file is passed as a third argument, after the kind's file.
        if (extraData.length > 0) {
            File extra = new File(dir, "extra.properties");
            Files.write(extra.toPath(), Arrays.asList(extraData));
            command.add(extra.getPath());
        }
        station = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File(dir, "station.log")).start();
        System.setProperty("rss.port.COM1", programEnd.getPath());
        // A fixed one-second pause gives the child JVM time to open its port, because nothing here
        // checks that it is ready.
        Thread.sleep(1000);
    }

    public static TestStation start(String kind, String... extraData) throws Exception {
        return new TestStation(kind, extraData);
    }

    @Override
    public void close() throws InterruptedException {
        // Both processes are signalled before either is awaited, so they shut down at the same
        // time.
        station.destroy();
        socat.destroy();
        station.waitFor();
        socat.waitFor();
    }
}
