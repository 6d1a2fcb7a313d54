/*
 * Callbacks through which BluetoothService reports status text and connection state.
 */
package network;

public interface BluetoothServerListener {

    void onStatusUpdate(String status);

    void onConnected();

    void onDisconnected(String msg);

    void onBluetoothNotPresent();
}
