/*
 * Handles one datagram: a discovery request gets the server info sent back to the sender's address
 * and port, and any other text goes to ClientCommandHelper as a command.
 */
package network;

import command.ClientCommandHelper;
import command.CommandKeys;

import common.Utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UdpServer implements Runnable {

    private final DatagramSocket socket;
    private static final int BUFFER_SIZE = 1024;

    UdpServer(DatagramSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        // Datagrams longer than 1024 bytes are cut to the buffer size on receive.
        byte[] buffer = new byte[BUFFER_SIZE];
        final ClientCommandHelper clientCommandHelper = ClientCommandHelper.getInstance();

        try {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);

            // Only the received length is decoded, with the platform default charset, so bytes
            // past the datagram's end are not part of the message.
            final String clientMessage = new String(buffer, 0, packet.getLength());

            if (clientMessage.contains(CommandKeys.Connection.DETECT_SERVER)) {

                byte[] sendData = Utils.getServerInfo().getBytes();
                InetAddress IPAddress = packet.getAddress();
                int port = packet.getPort();
                DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, port);

                socket.send(sendPacket);
            } else {
                clientCommandHelper.handleClientCommand(clientMessage);
            }
        } catch (IOException e) {
            // Closing the shared socket while blocked in receive lands here.
            System.out.println("UdpServer run IOException " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("UdpServer run Exception " + e.getMessage());
            e.printStackTrace();
        }
    }
}
