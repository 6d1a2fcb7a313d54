/*
 * Listens on a TCP port, accepts a single client, sets a read timeout and then runs TcpServer
 * tasks on that socket one after another until stopped. The one-thread executor runs each request,
 * and run() waits for it to finish before starting the next, so requests on the socket never
 * overlap. stopConnection sets the stop flag and closes the listening socket; the loop sees the
 * flag only after the current request ends.
 */
package network;

import common.Utils;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class TcpServerPool implements Runnable {

    private static final int WORKER_POOL_COUNT = 1;
    /**
     * Read timeout on the client socket: an idle wait ends after 3000 ms with onTcpTimeOut, and
     * the loop then starts a fresh TcpServer about 10 ms later.
     */
    private static final int TIMEOUT_MS = 3000;

    private int serverPort = 8888;
    private ServerSocket serverSocket = null;
    private Socket clientSocket = null;
    private final WifiServerListener listener;

    private boolean isStopped = false;
    private final ExecutorService tcpPool = Executors.newFixedThreadPool(WORKER_POOL_COUNT);

    TcpServerPool(final int port, final WifiServerListener listener) {
        this.serverPort = port;
        this.listener = listener;
    }

    @Override
    public void run() {

        boolean isServerSocketOpen = openServerSocket();

        if (!isServerSocketOpen) {
            listener.onDisconnected("TcpServerPool unable to create server socket");
            return;
        }

        if (serverSocket == null) {
            tcpPool.shutdownNow();
            stopConnection();
            return;
        }

        try {
            Utils.printWithTime("TcpServerPool run Waiting for client..");
            // Only this one client is accepted; a stopConnection call while waiting here closes
            // the socket and ends in the IOException handler.
            clientSocket = serverSocket.accept();
            clientSocket.setSoTimeout(TIMEOUT_MS);
            listener.onConnected();

            while (!isStopped()) {

                try {
                    // get() blocks until this request finishes, so the next TcpServer is created
                    // only afterwards.
                    tcpPool.submit(new TcpServer(clientSocket, listener)).get();
                    Thread.sleep(10);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }

            tcpPool.shutdownNow();
            stopConnection();
            listener.onDisconnected("TcpServerPool Server shutdown.");

        } catch (IOException e) {
            Utils.printWithTime("TcpServerPool run accept IOException" + e.getMessage());
        } catch (NullPointerException e) {
            Utils.printWithTime("TcpServerPool run accept NullPointerException" + e.getMessage());
        }

    }

    private synchronized boolean isStopped() {
        return this.isStopped;
    }

    synchronized void sendTcpPing() {
        // With one worker, this ping task waits in the executor queue behind any request already
        // running on the socket.
        tcpPool.execute(new TcpServer(clientSocket, listener, true));
    }

    synchronized void stopConnection() {
        this.isStopped = true;

        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {
            Utils.printWithTime("TcpServerPool stopConnection IOException" + e.getMessage());
        }
    }

    private boolean openServerSocket() {
        try {
            this.serverSocket = new ServerSocket(this.serverPort);
            return true;

        } catch (BindException e) {
            Utils.printWithTime("TcpServerPool openServerSocket BindException " + e.getMessage());
            return false;
        } catch (IOException e) {
            Utils.printWithTime("TcpServerPool openServerSocket IOException" + e.getMessage());
            return false;
        }
    }
}
