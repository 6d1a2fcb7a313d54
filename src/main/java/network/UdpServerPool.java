/*
 * Opens a UDP socket on the port and, every 5 ms until stop() is called, hands a new UdpServer
 * task to a ten-thread pool; each task blocks on receive for one datagram.
 */
package network;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class UdpServerPool implements Runnable {

    private static final int WORKER_POOL_COUNT = 10;

    private int serverPort = 8888;
    private boolean isStopped = false;
    private DatagramSocket datagramSocket = null;

    // a task goes to an idle worker, or else runs in this thread, so tasks never queue up while no packet comes
    private final ExecutorService udpPool = new ThreadPoolExecutor(WORKER_POOL_COUNT, WORKER_POOL_COUNT, 0L,
            TimeUnit.MILLISECONDS, new SynchronousQueue<>(), new ThreadPoolExecutor.CallerRunsPolicy());

    UdpServerPool(int port) {
        this.serverPort = port;
    }

    @Override
    public void run() {
        openUdpSocket();

        // Once all ten workers are blocked in receive, the next task runs in this thread, so the
        // loop itself waits for a datagram before going on.
        while (!isStopped()) {

            udpPool.execute(new UdpServer(datagramSocket));

            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        udpPool.shutdown();
        System.out.println("Server Stopped.");
    }

    private void openUdpSocket() {
        try {
            this.datagramSocket = new DatagramSocket(serverPort);
        } catch (SocketException e) {
            if (datagramSocket != null) datagramSocket.close();
            // A failed bind sets the stop flag, so run() skips the loop and shuts the pool down at
            // once.
            this.isStopped = true;
            e.printStackTrace();
        }
    }

    private synchronized boolean isStopped() {
        return this.isStopped;
    }

    public synchronized void stop() {
        this.isStopped = true;
        // Closing the socket wakes any threads blocked in receive with an exception.
        this.datagramSocket.close();
    }
}
