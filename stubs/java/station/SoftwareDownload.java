/*
 * Stand-in for the software download side of the station (what the program reaches over Ethernet,
 * or over SLIP after the serial steps): an FTP server on port 21 and the echo port 7 (EchoPort) of
 * one address, and the station's answer to the serial download command GET_FILE_INFO (its answer
 * to SWDL is the data rule reply.SWDL).
 * StationStandIn starts it when its data sets swdl.address (stubs/station/swdl.properties).
 *
 * FTP is handed on to Apache FtpServer: anonymous login, active mode, a root directory holding
 * dev/cmd, dev/ram and dev/flash; what the program puts is kept. A command file put into /dev/cmd/
 * is carried out line by line, each answered with the file the program then gets from /dev/ram/:
 *   GET_FILE_INFO <file> <out>   <out>: "<file> VERSION = <version> TIMESTAMP = <date> <time>"
 *   GET_MODE_INFO                fp_stat: "MODE = <mode>"
 *   SWDL <date> <time>           dl_stat: "SWDL <date> <time> OK"; the timestamp of what is programmed
 *   DECRYPT <bpid> ...           bpn_stat: "DECRYPT OK"
 *   BUILD_ERROR_LOG_FILE         error_log: the data's error_log.n lines, then what happened here
 *   ERASE_FLASH                  deletes the images kept in dev/flash; mode ERASED
 *   NORMAL_MODE                  mode NORMAL
 * /dev/cmd/flash_mode sets the mode FLASH. Any other command file names images put before: each is
 * programmed (its first line "VERSION <version>" with the SWDL timestamp becomes the value that
 * file.<image name> names, e.g. STATION_CONTROL_FW), the mode is NORMAL again, and the station
 * resets: the echo port answers no connect for swdl.reset seconds. The first version report after
 * that ends the flashing with a second reset of swdl.flashing seconds.
 * Data keys: swdl.address, swdl.root (the FTP root; default a new temporary directory), swdl.reset,
 * swdl.flashing, file.<name>, error_log.<n>, MODE.
 */
package station;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

final class SoftwareDownload extends DefaultFtplet {

    private static final String CMD = "/dev/cmd/";

    private final StationStandIn station;
    private final Properties data;
    private final File root;
    private final EchoPort echo;
    private final List<String> events = new ArrayList<String>();
    private String timestamp;
    private boolean flashing;

    private SoftwareDownload(StationStandIn station, File root, EchoPort echo) {
        this.station = station;
        this.data = station.data;
        this.root = root;
        this.echo = echo;
    }

    /** Starts the FTP server and the echo port if the data names an address; logs a failure. */
    static void start(StationStandIn station) {
        Properties data = station.data;
        String address = data.getProperty("swdl.address", "").trim();
        if (address.isEmpty()) {
            return;
        }
        try {
            String rootName = data.getProperty("swdl.root", "").trim();
            File root = rootName.isEmpty() ? Files.createTempDirectory("station-ftp").toFile() : new File(rootName);
            for (String dir : new String[] {"dev/cmd", "dev/ram", "dev/flash"}) {
                new File(root, dir).mkdirs();
            }
            EchoPort echo = new EchoPort(InetAddress.getByName(address));
            FtpServerFactory server = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress(address);
            listener.setPort(21);
            server.addListener("default", listener.createListener());
            BaseUser user = new BaseUser();
            user.setName("anonymous");
            user.setHomeDirectory(root.getAbsolutePath());
            user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            server.getUserManager().save(user);
            server.setFtplets(Collections.<String, Ftplet>singletonMap("station", new SoftwareDownload(station, root, echo)));
            server.createServer().start();
            new Thread(echo, "echo").start();
            log("FTP on " + address + ":21 (root " + root + "), echo on " + address + ":" + EchoPort.PORT);
        } catch (Exception e) {
            log("software download side not started: " + e);
        }
    }

    /** The serial answer to GET_FILE_INFO, before the prompt; null for other commands. */
    static String answer(Properties data, String verb, String[] args) {
        if (verb.equals("GET_FILE_INFO") && args.length > 0 && version(data, args[0]) != null) {
            return "FILE_INFO = " + version(data, args[0]);
        }
        return null;
    }

    /** "version date time" of a station file, or null. */
    private static String version(Properties data, String file) {
        String name = data.getProperty("file." + file.substring(file.lastIndexOf('/') + 1));
        return name == null ? null : data.getProperty(name);
    }

    @Override
    public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws IOException {
        String path = request.getArgument();
        File file = new File(root, path);
        if (!path.startsWith(CMD)) {
            event("stored " + path + " (" + file.length() + " bytes)");
            return FtpletResult.DEFAULT;
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1);
        if (path.equals(CMD + "flash_mode")) {
            mode("FLASH");
            return FtpletResult.DEFAULT;
        }
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            if (!words[0].isEmpty() && !carryOut(words)) {
                program(words);
            }
        }
        return FtpletResult.DEFAULT;
    }

    /** Carries out one command line; false for a line that is no command. */
    private synchronized boolean carryOut(String[] words) throws IOException {
        switch (words[0]) {
            case "GET_FILE_INFO":
                String version = words.length > 2 ? version(data, words[1]) : null;
                if (version != null) {
                    reply(words[2], words[1] + " VERSION = " + version.replaceFirst(" ", " TIMESTAMP = "));
                }
                if (version != null && flashing) {
                    flashing = false;
                    echo.reset(1000, seconds("swdl.flashing"));
                }
                return true;
            case "GET_MODE_INFO":
                reply("fp_stat", "MODE = " + data.getProperty("MODE"));
                return true;
            case "SWDL":
                timestamp = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
                reply("dl_stat", String.join(" ", words) + " OK");
                return true;
            case "DECRYPT":
                reply("bpn_stat", "DECRYPT OK");
                return true;
            case "BUILD_ERROR_LOG_FILE":
                List<String> log = station.list("error_log");
                log.addAll(events);
                Files.write(new File(root, "dev/ram/error_log").toPath(), log, StandardCharsets.ISO_8859_1);
                return true;
            case "ERASE_FLASH":
                for (File image : new File(root, "dev/flash").listFiles()) {
                    image.delete();
                }
                event("flash erased");
                mode("ERASED");
                return true;
            case "NORMAL_MODE":
                mode("NORMAL");
                return true;
            case "DONE":
                return true;
            default:
                return false;
        }
    }

    /** Programs the images the words name, then resets. */
    private synchronized void program(String[] words) throws IOException {
        for (String word : words) {
            File image = new File(root, word);
            String name = data.getProperty("file." + image.getName());
            if (!image.isFile() || name == null) {
                continue;
            }
            String[] head = Files.readAllLines(image.toPath(), StandardCharsets.ISO_8859_1).get(0).split("\\s+");
            String[] was = data.getProperty(name, "").split(" ", 2);
            String when = timestamp == null ? (was.length > 1 ? was[1] : "") : timestamp + ":00";
            data.setProperty(name, head[head.length - 1] + " " + when);
            event("programmed " + word + ": " + name + " = " + data.getProperty(name));
            flashing = true;
        }
        if (flashing) {
            mode("NORMAL");
            echo.reset(500, seconds("swdl.reset"));
        }
    }

    private void mode(String mode) {
        data.setProperty("MODE", mode);
        event("mode " + mode);
    }

    private long seconds(String key) {
        return Long.parseLong(data.getProperty(key, "10").trim()) * 1000;
    }

    private void reply(String name, String line) throws IOException {
        Files.write(new File(root, "dev/ram/" + name).toPath(), Arrays.asList(line), StandardCharsets.ISO_8859_1);
    }

    private void event(String what) {
        String line = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + " " + what;
        events.add(line);
        log(what);
    }

    static void log(String line) {
        System.out.println("[swdl] " + line);
        System.out.flush();
    }
}
