package server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * lock presses the lock keys; the other power commands reach the system's power control: here the sudo stand-in in
 * stubs/bin, which logs them
 */
public class PowerCommandsTest {

    @Test
    public void runsTheSystemCommandOfEachPowerKey() throws Exception {
        TestServer.start();
        TestWindow.open();
        // SUDO_LOG names the file the power commands are logged to; it is deleted so only this
        // run's lines count
        File log = new File(System.getenv("SUDO_LOG"));
        log.delete();
        TestServer.send("power_key_lock");
        // Xvfb's keymap passes on the L of Windows+L alone
        TestServer.waitFor("lock keys", () -> TestWindow.events.contains("key 76 "));
        String[] commands = {"logoff", "restart", "sleep", "shutdown"};
        for (int i = 0; i < commands.length; i++) {
            TestServer.send("power_key_" + commands[i]);
            // each command adds one line; waiting for the count keeps the order of the log checked
            int lines = i + 1;
            TestServer.waitFor(commands[i], () -> log.exists() && lines(log).size() == lines);
        }
        // logoff, restart, sleep and shutdown, in that order
        assertEquals(List.of("logout", "shutdown -r", "systemctl suspend", "shutdown -h now"), lines(log));
    }

    private static List<String> lines(File log) {
        try {
            return Files.readAllLines(log.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
