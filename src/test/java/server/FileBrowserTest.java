package server;

import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

/** the file browser and the screenshot over a TCP connection to the started program */
public class FileBrowserTest {

    private File folder;

    @Before
    public void startProgramAndMakeFolder() throws Exception {
        TestServer.start();
        // a new folder for each test, so a listing holds only these two entries
        folder = Files.createTempDirectory("browse").toFile();
        new File(folder, "a.txt").createNewFile();
        new File(folder, "sub").mkdir();
    }

    private static Set<String> entries(String answer) {
        // the pattern matches an entry separator of " | "; listFiles fixes no order, so entries
        // are compared as a set
        return new TreeSet<>(Arrays.asList(answer.split(" \\| ")));
    }

    @Test
    public void listsAFolderAndGoesUpOneLevel() throws Exception {
        assertEquals(Set.of(folder + "/a.txt", folder + "/sub"), entries(TestServer.tcp("file_browser|" + folder)));
        // up from sub lists the folder itself
        assertEquals(Set.of(folder + "/a.txt", folder + "/sub"),
                entries(TestServer.tcp("file_browser|up|" + folder + "/sub")));
        // "/" has no parent, so up answers with the roots
        assertEquals("/", TestServer.tcp("file_browser|up|/"));
    }

    @Test
    public void answersInvalidPathForAMissingPath() throws Exception {
        // a missing path is neither a folder nor a file
        assertEquals("invalid_path", TestServer.tcp("file_browser|" + folder + "/missing"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void sendsAPngOfTheScreen() throws Exception {
        // a line, then the PNG prefixed with its length, as ScreenShotHelper.sendFile writes it;
        // readLine is deprecated, hence the suppression
        BufferedImage image = TestServer.tcp("screen_shot_key", in -> {
            assertEquals("screen_shot_response", in.readLine());
            byte[] png = new byte[in.readInt()];
            in.readFully(png);
            return ImageIO.read(new ByteArrayInputStream(png));
        });
        // the capture covers the whole default screen
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width, image.getWidth());
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize().height, image.getHeight());
    }
}
