package common;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ScreenShotHelper {

    /**
     * sends the file as its length, then its bytes
     */
    public static void sendFile(OutputStream outputStream, String fileName) throws IOException {
        // the whole file is read into memory first
        byte[] data = Files.readAllBytes(Paths.get(fileName));
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        // a 4-byte big-endian length, so the reader takes readInt and then exactly that many bytes
        dataOutputStream.writeInt(data.length);
        dataOutputStream.write(data);
        // the stream is flushed but not closed: the caller owns it
        dataOutputStream.flush();
    }
}
