/*
 * Runs a Bluetooth serial port server on a SwingWorker background thread. It makes the local
 * adapter discoverable, registers a service, waits for one client, sends it the server info and
 * then reads commands line by line. Each line goes to handleMessages, which sends file browser and
 * screenshot requests to CommandHelper and everything else to ClientCommandHelper. Replies go back
 * through the inner listener, which writes to the shared output stream. done() closes the streams
 * once doInBackground returns or is cancelled, and tells the listener whether a session was ever
 * set up.
 */
package network;

import command.ClientCommandHelper;
import command.CommandHelper;
import command.CommandKeys;

import common.ScreenShotHelper;
import common.Utils;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.bluetooth.BluetoothConnectionException;
import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.imageio.ImageIO;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.swing.SwingWorker;

class BluetoothService extends SwingWorker<String, Object> {

    /**
     * The false flag makes this a full 128-bit UUID, which the service record advertises.
     */
    private static final UUID uuid = new UUID("fa87c0d0afac11de8a390800200c9a66", false);
    private static final String name = "AndroMouseBluetoothService";
    /**
     * Serial port profile URL for a local server; the client must authenticate and the link is
     * encrypted.
     */
    private static final String url = "btspp://localhost:"
            + uuid
            + ";name="
            + name
            + ";authenticate=true;encrypt=true;";

    private StreamConnectionNotifier server = null;
    private StreamConnection conn;
    private DataInputStream dataInputStream;
    private DataOutputStream dataOutputStream;

    private final ClientCommandHelper clientCommandHelper;
    private final CommandHelper commandHelper;
    private final BluetoothServerListener listener;
    private final MyBluetoothServerMessageListener serverMessageListener;

    /**
     * Set only after the server info has been written, so done() reports a disconnect only for
     * sessions that got that far and reports a missing adapter otherwise.
     */
    private boolean isBluetoothPresent = false;

    BluetoothService(BluetoothServerListener listener) {
        this.clientCommandHelper = ClientCommandHelper.getInstance();
        this.commandHelper = CommandHelper.getInstance();
        serverMessageListener = new MyBluetoothServerMessageListener();
        this.listener = listener;

    }

    @Override
    public String doInBackground() {
        listener.onStatusUpdate("Communicating using Bluetooth");

        try {
            listener.onStatusUpdate("Setting device");
            Thread.sleep(1000);

            LocalDevice local = LocalDevice.getLocalDevice();

            if (local.getDiscoverable() != DiscoveryAgent.GIAC) {
                local.setDiscoverable(DiscoveryAgent.GIAC);
            }

            if (!LocalDevice.isPowerOn()) {
                listener.onStatusUpdate("Powered off");
                // Returning here leaves isBluetoothPresent false, so done() calls
                // onBluetoothNotPresent.
                return "Power off";
            } else {
                listener.onStatusUpdate("Done");
            }

            // Registers the service record; the notifier is kept in a field so done() and the
            // cancel path can close it.
            server = (StreamConnectionNotifier) Connector.open(url);

            listener.onStatusUpdate(local.getFriendlyName());

            // Blocks until one client connects; only this single connection is served per task.
            conn = server.acceptAndOpen();
            listener.onConnected();

            dataInputStream = new DataInputStream(conn.openInputStream());
            dataOutputStream = new DataOutputStream(conn.openDataOutputStream());

            write(Utils.getServerInfo());
            isBluetoothPresent = true;

            // One reader for the whole connection so buffered input is not lost between lines
            BufferedReader bReader = new BufferedReader(new InputStreamReader(dataInputStream));

            while (true) {
                // Cancellation is checked only between lines, so a cancel while readLine blocks
                // takes effect once that call returns or throws.
                if (isCancelled()) {
                    server.close();
                    return "Cancelled";
                }

                String lineRead = bReader.readLine();
                if (lineRead == null) return "App Closed";

                handleMessages(lineRead);
                dataOutputStream.flush();

                // The literal text null sent by the client also ends the session, after it has
                // been handled like any other line.
                if (lineRead.contentEquals("null")) {
                    return "App Closed";
                }
            }

        } catch (BluetoothConnectionException e) {
            System.out.println("BluetoothService Exception: " + e.toString());
            listener.onStatusUpdate("No Connection");
        } catch (BluetoothStateException e) {
            // Clears the flag so done() reports the adapter as missing.
            listener.onStatusUpdate("Not Present");

            isBluetoothPresent = false;
            try {
                if (server != null) server.close();
            } catch (IOException e1) {
                System.out.println("BluetoothService Error server close: " + e1.getMessage());
            }
        } catch (Exception e) {
            listener.onStatusUpdate("Connection Lost");
            System.out.println("BluetoothService Error: " + e.toString());
        }

        return "Process Complete";
    }

    @Override
    public void done() {
        // SwingWorker calls this after doInBackground ends, including after cancel(true); each
        // resource is null-checked so cleanup works at whatever stage the task reached.
        System.out.println("AndroMouse BT Connection Lost");
        try {
            if (server != null) server.close();
            if (dataInputStream != null) dataInputStream.close();
            if (dataOutputStream != null) dataOutputStream.close();
            if (conn != null) conn.close();

        } catch (IOException e) {
            System.out.println("BluetoothService done " + e.getMessage());
        }

        if(isBluetoothPresent) {
            listener.onDisconnected("Cancelled..");
        } else {
            listener.onBluetoothNotPresent();
        }
    }

    /**
     * Keys are checked in this order, so a line containing several of them goes to the first
     * match; lines matching none are treated as client commands.
     */
    private synchronized void handleMessages(String message) {
        if (message.contains(CommandKeys.FileBrowser.FILE_BROWSER_ROOT_PATH)) {
            commandHelper.handleFileBrowserRoot(serverMessageListener);
        } else if (message.contains(CommandKeys.FileBrowser.FILE_BROWSER_PATH)) {
            commandHelper.handleFileBrowserPath(serverMessageListener, message);
        } else if(message.contains(CommandKeys.Screen.SCREEN_SHOT_KEY)) {
            commandHelper.handleScreenShotKey(serverMessageListener);
        } else {
            clientCommandHelper.handleClientCommand(message);
        }
    }

    /**
     * Encodes with the platform default charset and does not flush; the read loop flushes after
     * each line, and write errors are only logged.
     */
    private void write(String msg) {
        try {
            dataOutputStream.write(msg.getBytes());
        } catch (IOException e) {
            System.out.println("BluetoothService write" + e.getMessage());
        }

    }

    /**
     * Gives the command handlers a way to answer over this connection's output stream.
     */
    private class MyBluetoothServerMessageListener implements ClientMessageListener {

        @Override
        public void sendFileBrowserMessage(String message) {
            write(message);
        }

        @Override
        public void sendScreenShot(BufferedImage bufferedImage) {
            // The response key goes out first so the client knows image bytes follow; the PNG is
            // staged in a temporary file and sent by ScreenShotHelper on the same stream.
            write(CommandKeys.Screen.SCREEN_SHOT_RESPONSE);

            try {
                File tempFile = File.createTempFile("temp_data", null);
                ImageIO.write(bufferedImage, "png", tempFile);
                ScreenShotHelper.sendFile(dataOutputStream, tempFile.getPath());
                tempFile.delete();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
