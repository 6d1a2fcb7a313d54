package common;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class ScreenShotUtils {

    public BufferedImage getScreenShot() {
        try {
            // only the default screen, from 0,0 at the toolkit's screen size
            return new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
        } catch (AWTException e) {
            // AWTException, thrown when the platform does not allow Robot, goes on unchecked
            throw new IllegalStateException(e);
        }
    }
}
