package server;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;

/** the started program answers discovery, and takes a phone again after each one that disconnects */
public class MainTest {

    @Before
    public void startProgram() throws Exception {
        TestServer.start();
    }

    @Test
    public void answersDiscoveryWithItsHostName() throws Exception {
        // the same text Utils.getServerInfo builds
        assertEquals("server_info|" + InetAddress.getLocalHost().getHostName(), TestServer.discover());
    }

    @Test
    public void answersEachPhoneThatConnectsAfterTheLastOneLeft() throws Exception {
        // each tcp call connects and leaves, so the TCP server must restart after every phone
        for (int phone = 1; phone <= 3; phone++) {
            assertEquals("phone " + phone, "/", TestServer.tcp("file_browser_root"));
        }
    }
}
