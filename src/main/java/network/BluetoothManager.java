/*
 * Starts a Bluetooth server as a background BluetoothService task with the given listener, and
 * cancels and drops it on stop.
 */
package network;

public class BluetoothManager {

    private BluetoothService bluetoothService;


    public void startServer(BluetoothServerListener listener) {
        bluetoothService = new BluetoothService(listener);
        bluetoothService.execute();
    }

    public void stopServer() {
        if(bluetoothService != null) {
            bluetoothService.cancel(true);
            bluetoothService = null;
        }
    }
}
