/*
 * Reports this machine's address for display and starts the UDP and TCP servers on the same port
 * number, each on its own thread. The TCP pool is kept in a field so it can be pinged, or stopped
 * and replaced later. These calls need startServer to have run first.
 */
package network;

import common.Utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class WifiManager {

    private TcpServerPool tcpServerPool;
    private final WifiServerListener listener;

    public WifiManager(WifiServerListener listener) {
        this.listener = listener;
    }

    public String getServerIp() {
        // Picks the lookup by OS name; any other OS, or a lookup error, gives null.
        String OSName = System.getProperty("os.name");

        String ipAddress = null;
        if (OSName.contains("Linux")) {
            try {

                InetAddress inetAddress = InetAddress.getLocalHost();
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

                while (interfaces.hasMoreElements()) {
                    NetworkInterface n = interfaces.nextElement();

                    if (!n.isLoopback()) {

                        Enumeration<InetAddress> addresses = n.getInetAddresses();

                        while (addresses.hasMoreElements()) {
                            InetAddress address = addresses.nextElement();

                            // Keeps the last non-link-local address found on any non-loopback
                            // interface, which may be IPv4 or IPv6; getLocalHost is the fallback
                            // if none qualifies.
                            if (!address.isLinkLocalAddress()) inetAddress = address;
                        }
                    }
                }

                ipAddress = inetAddress.getHostAddress();
            } catch (SocketException | UnknownHostException e) {
                e.printStackTrace();
            }
        } else if (OSName.contains("Windows")) {
            try {
                InetAddress address = InetAddress.getLocalHost();

                String hostAddress = address.getHostAddress();
                ipAddress = hostAddress;

                // A loopback result is shown as No Connection.
                if (hostAddress.equals("127.0.0.1")) {
                    ipAddress = "No Connection";
                }
            } catch (UnknownHostException e) {}
        } else if (OSName.contains("Mac")) {
            try {
                InetAddress inetAddress = InetAddress.getLocalHost();
                String address = inetAddress.getHostAddress();
                ipAddress = address;

                if (address.equals("127.0.0.1")) {
                    ipAddress = "No Connection";
                }

                // An IPv6 link-local address, printed by Java in the fe80:0:0:0 form, is also
                // shown as No Connection.
                if (address.contains("fe80:0:0:0")) {
                    ipAddress = "No Connection";
                }
            } catch (UnknownHostException e) {}
        }

        return ipAddress;
    }

    public void startServer(int port) {
        Utils.printWithTime("WifiManager Starting WiFi Server");
        // TCP and UDP ports are separate, so both pools can bind the same number.
        UdpServerPool udpServerPool = new UdpServerPool(port);
        new Thread(udpServerPool).start();

        tcpServerPool = new TcpServerPool(port, listener);
        new Thread(tcpServerPool).start();
    }

    private void startTcpServer(final int port) {
        Utils.printWithTime("WifiManager Starting TCP Server");
        tcpServerPool = new TcpServerPool(port, listener);
        new Thread(tcpServerPool).start();
    }

    public void stopAndRestartTcpServer(final int port) {
        // The old pool's listening socket is closed here, before the new pool tries to bind the
        // same port.
        tcpServerPool.stopConnection();
        startTcpServer(port);
    }

    public void sendTcpPing() {
        tcpServerPool.sendTcpPing();
    }
}
