package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;

/** the UDP and TCP server pools on a free port of their own, and the tasks they queue */
public class ServerPoolsTest {

    /**
     * thread-safe because the pools report to the listener from their own threads
     */
    private final List<String> disconnects = new CopyOnWriteArrayList<>();

    private final WifiServerListener listener = new WifiServerListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(String reason) {
            disconnects.add(reason);
        }

        @Override
        public void onTcpTimeOut() {
        }
    };

    /**
     * the system picks a free port, which is released for the pool under test to bind
     */
    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /**
     * reads the pool's private ThreadPoolExecutor by field name, so renaming that field breaks
     * these tests
     */
    private static int queued(Object pool, String field) throws Exception {
        Field executor = pool.getClass().getDeclaredField(field);
        executor.setAccessible(true);
        return ((ThreadPoolExecutor) executor.get(pool)).getQueue().size();
    }

    @Test
    public void udpPoolQueuesNoTasksWhileNoPacketComes() throws Exception {
        UdpServerPool pool = new UdpServerPool(freePort());
        new Thread(pool).start();
        // gives the pool time to start and loop; a pool that queued tasks with no packet coming
        // would show them by now
        Thread.sleep(300);
        int queued = queued(pool, "udpPool");
        pool.stop();
        assertEquals(0, queued);
    }

    @Test
    public void tcpPoolQueuesNoHandlersWhileAPhoneStaysSilent() throws Exception {
        int port = freePort();
        TcpServerPool pool = new TcpServerPool(port, listener);
        new Thread(pool).start();
        // lets the server socket listen before the phone connects
        Thread.sleep(200);
        try (Socket phone = new Socket(InetAddress.getLoopbackAddress(), port)) {
            // the phone sends nothing, so no handler task may be waiting in the queue
            Thread.sleep(300);
            int queued = queued(pool, "tcpPool");
            pool.stopConnection();
            assertEquals(0, queued);
        }
    }

    @Test
    public void tcpPoolReportsAPortThatIsTaken() throws Exception {
        try (ServerSocket taken = new ServerSocket(0)) {
            // run() is called on this thread and returns once binding fails on the port held by
            // taken; the reason arrives through onDisconnected
            new TcpServerPool(taken.getLocalPort(), listener).run();
        }
        assertTrue(disconnects.toString(), disconnects.contains("TcpServerPool unable to create server socket"));
    }
}
