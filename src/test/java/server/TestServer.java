package server;

import static org.junit.Assert.fail;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.function.BooleanSupplier;

/**
 * starts the program once for the whole test run (the servers hold port 8888 for the JVM's life),
 * with Bluetooth on BlueCove's in-process emulator, and plays the phone over UDP and TCP
 */
final class TestServer {

    interface Reply<T> {
        T read(DataInputStream in) throws IOException;
    }

    /**
     * read and set only under the class lock of start
     */
    private static boolean started = false;

    static synchronized void start() throws Exception {
        if (!started) {
            // the emulator stack of this thread becomes the default before Main.main, so the
            // program's Bluetooth server runs on the emulator too
            EmulatorTestsHelper.startInProcessServer();
            EmulatorTestsHelper.useThreadLocalEmulator();
            BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
            // runs once per JVM, as the servers keep port 8888 for the JVM's life
            Main.main(new String[0]);
            started = true;
        }
        // called on every start, so each test begins only once the UDP server answers
        discover();
    }

    static void send(String command) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] data = command.getBytes();
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), Main.PORT));
        }
    }

    /** the answer to connection_detect_server, asked again until the UDP server answers */
    static String discover() throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            // 20 tries of 500 ms wait at most about 10 seconds
            socket.setSoTimeout(500);
            for (int i = 0; i < 20; i++) {
                byte[] data = "connection_detect_server".getBytes();
                socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), Main.PORT));
                // a longer answer than 1024 bytes is cut to 1024
                DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
                try {
                    socket.receive(answer);
                    return new String(answer.getData(), 0, answer.getLength());
                } catch (SocketTimeoutException e) {
                    // not listening yet
                }
            }
        }
        throw new AssertionError("no answer to connection_detect_server");
    }

    /**
     * connects as a phone a moment after the last one left (the TCP server then listens again), stays a while,
     * sends the line and reads the reply
     */
    static <T> T tcp(String line, Reply<T> reply) throws Exception {
        // gives the TCP server time to listen again after the last phone left
        Thread.sleep(500);
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Main.PORT)) {
            // a silent server fails the test after 5 seconds instead of hanging it
            socket.setSoTimeout(5000);
            Thread.sleep(200);
            socket.getOutputStream().write((line + "\n").getBytes());
            return reply.read(new DataInputStream(socket.getInputStream()));
        }
    }

    @SuppressWarnings("deprecation")
    static String tcp(String line) throws Exception {
        // readLine is deprecated; it takes each byte as one character up to the line end
        return tcp(line, DataInputStream::readLine);
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 5 seconds, polled every 20 ms; fail throws AssertionError and ends the wait
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
