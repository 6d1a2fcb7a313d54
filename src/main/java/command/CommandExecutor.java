package command;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

/**
 * command executor executes all commands  and converts it to key stroke or it's combination
 */

class CommandExecutor {

    private Robot robot;
    private static boolean isLeftHold = false;
    private final Keyboard keyboard;

    private int minX, maxX, minY, maxY;

    private static final CommandExecutor instance = new CommandExecutor();

    static CommandExecutor getInstance() {
        return instance;
    }

    synchronized void moveMouse(int x, int y) {
        new MouseMoveTask(x, y, robot).run();
    }

    private class MouseMoveTask implements Runnable {

        private final int x, y;
        private final Robot robot;

        MouseMoveTask(int x, int y, Robot robot) {
            this.x = x;
            this.y = y;
            this.robot = robot;
        }

        @Override
        public void run() {
            Point currentLocation = MouseInfo.getPointerInfo().getLocation();
            int nextX = currentLocation.x + x;
            int nextY = currentLocation.y + y;

            if (nextX < minX) {
                nextX = minX;
            } else if (nextX >= maxX) {
                nextX = maxX - 1;
            }

            if (nextY < minY) {
                nextY = minY;
            } else if (nextY >= maxY) {
                nextY = maxY - 1;
            }

            robot.mouseMove(nextX, nextY);
        }
    }

    private CommandExecutor() {
        try {
            robot = new Robot();
            robot.setAutoDelay(5);
        } catch (AWTException e) {
            e.printStackTrace();
        }
        keyboard = new Keyboard(robot);
        calculateScreenSize();
    }

    void clickLeft() {
        if (isLeftHold) {
            robot.mouseRelease(InputEvent.BUTTON1_MASK);
            isLeftHold = false;
        } else {
            robot.mousePress(InputEvent.BUTTON1_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_MASK);
        }
    }

    void clickLeftHold() {
        if (!isLeftHold) {
            robot.mousePress(InputEvent.BUTTON1_MASK);
        }
        isLeftHold = true;
    }

    void clickRight() {
        robot.mousePress(InputEvent.BUTTON3_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_MASK);
    }

    void clickMiddle() {
        robot.mousePress(InputEvent.BUTTON2_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON2_DOWN_MASK);
    }

    void clickMiddleButton() {
        robot.mousePress(InputEvent.BUTTON2_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON2_DOWN_MASK);
    }

    void scrollUp() {
        robot.mouseWheel(1);
    }

    void scrollDown() {
        robot.mouseWheel(-1);
    }

    /**
     * @param message current speech from client
     */
    void processSpeech(String message) {
        keyboard.type(message);
    }

    void typeCharacter(String character) {
        keyboard.type(character);
    }

    void typeBackspace() {
        keyboard.typeBackSpace();
    }

    void typeKey(int keyCode) {
        keyboard.typeKey(keyCode);
    }

    void typeKeys(int... keyCodes) {

        for (int keyCode : keyCodes) {
            if (keyCode != 0) {
                keyboard.pressKey(keyCode);
            }
        }
        for (int keyCode : keyCodes) {
            if (keyCode != 0) {
                keyboard.releaseKey(keyCode);
            }
        }
    }

    private void calculateScreenSize() {

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        int defaultScreenSizeX = screenSize.width;
        int defaultScreenSizeY = screenSize.height;

        int additionalScreenSizeX = 0;
        int additionalScreenSizeY = 0;

        final java.awt.GraphicsEnvironment ge = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment();

        final GraphicsDevice[] gs = ge.getScreenDevices();
        for (final GraphicsDevice curGs : gs) {
            final GraphicsConfiguration[] gc = {curGs.getDefaultConfiguration()};
            for (final GraphicsConfiguration curGc : gc) {
                final Rectangle bounds = curGc.getBounds();
                additionalScreenSizeX += bounds.getX();
                additionalScreenSizeY += bounds.getY();
            }
        }

        if (additionalScreenSizeX <= 0) {
            minX = additionalScreenSizeX;
            maxX = defaultScreenSizeX;
        } else {
            minX = 0;
            maxX = additionalScreenSizeX + defaultScreenSizeX;
        }

        if (additionalScreenSizeY <= 0) {
            minY = additionalScreenSizeY;
            maxY = defaultScreenSizeY;
        } else {
            minY = 0;
            maxY = additionalScreenSizeY + defaultScreenSizeY;
        }
    }

}
