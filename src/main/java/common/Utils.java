package common;

import command.CommandKeys;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.LocalTime;

public class Utils {

    public static void printWithTime(String message) {
        // withNano(0) drops the fraction of a second, e.g. 14:05:09 rather than 14:05:09.123456789
        System.out.println(LocalTime.now().withNano(0) + " " + message);
    }

    /**
     * @return the answer to a phone looking for servers: server_info|host name
     */
    public static String getServerInfo() {
        String hostName;
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            // when the local host cannot be resolved, discovery still answers, with this name
            hostName = "localhost";
        }
        return CommandKeys.Connection.SERVER_INFO + CommandKeys.SEPARATOR_KEY + hostName;
    }
}
