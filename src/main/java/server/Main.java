package server;

import common.Utils;

import network.BluetoothManager;
import network.BluetoothServerListener;
import network.WifiManager;
import network.WifiServerListener;

/**
 * starts the Wi-Fi (UDP and TCP) and Bluetooth servers, and starts them again after a phone disconnects
 */

public class Main implements WifiServerListener {

    /**
     * UDP and TCP share this port; the tests reach it through Main.PORT
     */
    static final int PORT = 8888;

    private final WifiManager wifiManager = new WifiManager(this);
    private final BluetoothManager bluetoothManager = new BluetoothManager();
    /**
     * read and written only under this object's lock, in the synchronized onConnected and
     * onDisconnected
     */
    private boolean isTcpConnected = false;

    public static void main(String[] args) {
        new Main().start();
    }

    private void start() {
        Utils.printWithTime("Server address " + wifiManager.getServerIp() + " port " + PORT);
        wifiManager.startServer(PORT);
        bluetoothManager.startServer(new MyBluetoothServerListener());
    }

    @Override
    public synchronized void onConnected() {
        isTcpConnected = true;
        Utils.printWithTime("Wi-Fi phone connected");
    }

    /**
     * the TcpServer that reads a disconnect reports it, and so does its stopped pool: the TCP server restarts once,
     * on the first
     */
    @Override
    public synchronized void onDisconnected(String reason) {
        Utils.printWithTime("Wi-Fi disconnected: " + reason);
        // only the first report after a connect restarts the server; the later report finds false
        // and only logs
        if (isTcpConnected) {
            isTcpConnected = false;
            wifiManager.stopAndRestartTcpServer(PORT);
        }
    }

    @Override
    public void onTcpTimeOut() {
        // a read timeout is not treated as a disconnect; a ping is sent and the connection is kept
        Utils.printWithTime("Wi-Fi read timed out, sending ping");
        wifiManager.sendTcpPing();
    }

    private class MyBluetoothServerListener implements BluetoothServerListener {

        @Override
        public void onStatusUpdate(String status) {
            Utils.printWithTime("Bluetooth " + status);
        }

        @Override
        public void onConnected() {
            Utils.printWithTime("Bluetooth phone connected");
        }

        @Override
        public void onDisconnected(String msg) {
            Utils.printWithTime("Bluetooth phone disconnected: " + msg);
            // stopped before starting again with this same listener, so every later disconnect
            // also brings the server back
            bluetoothManager.stopServer();
            bluetoothManager.startServer(this);
        }

        @Override
        public void onBluetoothNotPresent() {
            Utils.printWithTime("Bluetooth is not present: serving on Wi-Fi only");
        }
    }
}
