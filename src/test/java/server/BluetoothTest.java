package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intel.bluetooth.EmulatorTestsHelper;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import javax.bluetooth.BluetoothConnectionException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.junit.Test;

/** a phone on BlueCove's emulator connects to the started program's Bluetooth server, twice */
public class BluetoothTest {

    /**
     * must match the UUID of the program's Bluetooth service; false marks a full 128-bit UUID
     */
    private static final UUID SERVICE = new UUID("fa87c0d0afac11de8a390800200c9a66", false);

    @Test
    public void answersAPhoneOverRfcommAndTakesItAgainAfterItLeaves() throws Throwable {
        // the window is opened so the typed text lands in it
        TestServer.start();
        TestWindow.open();
        // the phone runs on its own thread, so its failure is kept here and rethrown on the test
        // thread, where JUnit sees it
        Throwable[] failure = new Throwable[1];
        // a new emulator stack gives the phone a device of its own, apart from the server's; join
        // waits for it
        EmulatorTestsHelper.runNewEmulatorStack(() -> {
            try {
                // the second phone checks that the server listens again after the first leaves
                for (int phone = 1; phone <= 2; phone++) {
                    StreamConnection connection = connect();
                    // the url asks for no encryption, so an encrypted link shows that the server's
                    // side requires it
                    assertTrue("encrypted link", RemoteDevice.getRemoteDevice(connection).isEncrypted());
                    DataInputStream in = connection.openDataInputStream();
                    OutputStream out = connection.openOutputStream();
                    // the server sends its info first, before the phone asks for anything
                    String serverInfo = "server_info|" + InetAddress.getLocalHost().getHostName();
                    assertEquals(serverInfo, read(in, serverInfo.length()));
                    out.write("file_browser_root\n".getBytes());
                    out.flush();
                    // exactly one byte is read: the only root on the test machine is "/"
                    assertEquals("/", read(in, 1));
                    String typed = "bt" + phone;
                    out.write(("keyboard_char|" + typed + "\n").getBytes());
                    out.flush();
                    // typing happens on the server's threads, so this waits for it
                    TestServer.waitFor("typed over Bluetooth", () -> TestWindow.text().endsWith(typed));
                    in.close();
                    out.close();
                    connection.close();
                }
            } catch (Throwable e) {
                failure[0] = e;
            }
        }).join();
        if (failure[0] != null) throw failure[0];
        assertEquals("bt1bt2", TestWindow.text());
    }

    /** finds the service and connects, again while the server has not yet seen the last phone leave */
    private static StreamConnection connect() throws Exception {
        DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
        for (int i = 0; i < 20; i++) {
            // null until the service is found; 20 tries 200 ms apart wait about 4 seconds in all
            String url = agent.selectService(SERVICE, ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
            try {
                if (url != null) return (StreamConnection) Connector.open(url);
            } catch (BluetoothConnectionException e) {
                // still connected to the last phone
            }
            Thread.sleep(200);
        }
        throw new AssertionError("cannot connect to the Bluetooth service");
    }

    /**
     * readFully blocks until exactly length bytes arrive; decoded with the default charset
     */
    private static String read(DataInputStream in, int length) throws Exception {
        byte[] data = new byte[length];
        in.readFully(data);
        return new String(data);
    }
}
