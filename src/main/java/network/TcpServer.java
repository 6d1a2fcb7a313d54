/*
 * Serves one request on an already connected TCP socket: it optionally sends PING first, reads a
 * single line, and either runs a file browser or screenshot command with replies written to the
 * socket, or answers PING. The socket is left open so TcpServerPool can run a new TcpServer on it
 * for the next request. Read timeouts and socket errors are reported to the WifiServerListener
 * rather than thrown.
 */
package network;

import command.CommandHelper;
import command.CommandKeys;

import common.ScreenShotHelper;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.imageio.ImageIO;

class TcpServer implements Runnable {

    private Socket tcpSocket = null;
    private final WifiServerListener listener;
    /**
     * When true, PING is written before reading, as TcpServerPool.sendTcpPing requests.
     */
    private boolean sendPing = false;
    private static final String PING = "PING";

    TcpServer(Socket tcpSocket, final WifiServerListener listener) {
        this.tcpSocket = tcpSocket;
        this.listener = listener;
    }

    TcpServer(Socket tcpSocket, final WifiServerListener listener, boolean sendPing) {
        this.tcpSocket = tcpSocket;
        this.listener = listener;
        this.sendPing = sendPing;
    }

    @Override
    public void run() {

        final CommandHelper commandHelper = CommandHelper.getInstance();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(tcpSocket.getInputStream()));
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(tcpSocket.getOutputStream()));

            if (sendPing) writer.println(PING);

            // Blocks until a line arrives; with the pool's read timeout set, an idle client raises
            // SocketTimeoutException here.
            String message = reader.readLine();
            final MyTcpEventListener tcpEventListener = new MyTcpEventListener(tcpSocket, writer);

            if (message == null) {
                listener.onDisconnected("TcpServer client message is null");
            } else if (message.contains(CommandKeys.FileBrowser.FILE_BROWSER_ROOT_PATH)) {
                commandHelper.handleFileBrowserRoot(tcpEventListener);
            } else if (message.contains(CommandKeys.FileBrowser.FILE_BROWSER_PATH)) {
                commandHelper.handleFileBrowserPath(tcpEventListener, message);
            } else if (message.contains(CommandKeys.Screen.SCREEN_SHOT_KEY)) {
                commandHelper.handleScreenShotKey(tcpEventListener);
            } else {
                // Any other line, including an unrecognised command, gets a PING reply.
                writer.println(PING);
            }
            // The PrintWriter buffers, so nothing reaches the client until this flush.
            writer.flush();

        } catch (SocketTimeoutException e) {
            // A timeout is reported apart from other socket errors.
            listener.onTcpTimeOut();
        } catch (SocketException e) {
            listener.onDisconnected("TcpServer SocketException: " + e.getMessage());
        } catch (IOException e) {
            listener.onDisconnected("TcpServer IOException: " + e.getMessage());
        }
    }

    /**
     * Writes replies through the request's PrintWriter; screenshots also need the raw socket
     * stream for binary data.
     */
    private static class MyTcpEventListener implements ClientMessageListener {

        private final PrintWriter writer;
        private final Socket socket;

        MyTcpEventListener(final Socket socket, final PrintWriter writer) {
            this.writer = writer;
            this.socket = socket;
        }

        @Override
        public void sendFileBrowserMessage(String message) {
            writer.println(message);
        }

        @Override
        public void sendScreenShot(BufferedImage bufferedImage) {
            writer.println(CommandKeys.Screen.SCREEN_SHOT_RESPONSE);
            // Flushed before the image bytes go straight to the socket stream, otherwise the
            // buffered key could reach the client after them.
            writer.flush();
            try {
                File tempFile = File.createTempFile("temp_data", null);
                ImageIO.write(bufferedImage, "png", tempFile);
                ScreenShotHelper.sendFile(socket.getOutputStream(), tempFile.getPath());
                tempFile.delete();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
