package network;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class UdpServerPool implements Runnable {

    private static final int WORKER_POOL_COUNT = 10;

    private int serverPort = 8888;
    private boolean isStopped = false;
    private DatagramSocket datagramSocket = null;

    private final ExecutorService udpPool = Executors.newFixedThreadPool(WORKER_POOL_COUNT);

    UdpServerPool(int port) {
        this.serverPort = port;
    }

    @Override
    public void run() {
        openUdpSocket();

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
            datagramSocket.close();
            e.printStackTrace();
        }
    }

    private synchronized boolean isStopped() {
        return this.isStopped;
    }

    public synchronized void stop() {
        this.isStopped = true;
        this.datagramSocket.close();
    }
}
