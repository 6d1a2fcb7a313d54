/*
 * Connection callbacks raised by TcpServerPool and TcpServer, including read timeouts.
 */
package network;

public interface WifiServerListener {
    void onConnected();

    void onDisconnected(String reason);

    void onTcpTimeOut();
}
