/*
 * Lets command handlers send file browser text or screenshots back to a client.
 */
package network;

import java.awt.image.BufferedImage;

public interface ClientMessageListener {
    void sendFileBrowserMessage(String message);
    void sendScreenShot(BufferedImage bufferedImage);
}
