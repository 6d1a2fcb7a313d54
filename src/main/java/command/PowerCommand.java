package command;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.IOException;

class PowerCommand {

    static final int LOGOFF = 1;
    static final int LOCK = 2;
    static final int RESTART = 3;
    static final int SLEEP = 4;
    static final int SHUTDOWN = 5;

    static void executePowerCommand(int commandCode) throws IOException, AWTException {
        String operatingSystem = System.getProperty("os.name");

        boolean isWin = false, isMac = false;

        if (operatingSystem.contains("Windows")) {
            isWin = true;
        } else if (operatingSystem.contains("Mac")) {
            isMac = true;
        }

        switch (commandCode) {
            case LOCK:
                lockWin();
                break;
            case LOGOFF:
                if (isWin) {
                    Runtime.getRuntime().exec("shutdown -l -f");
                } else if (isMac) {
                    String[] cmd = {"osascript", "-e", "tell application \"System Events\" to log out"};
                    Runtime.getRuntime().exec(cmd);
                } else {
                    Runtime.getRuntime().exec("sudo logout");
                }
                break;
            case RESTART:
                if (isWin) {
                    Runtime.getRuntime().exec("shutdown -r -f");
                } else if (isMac) {
                    String[] cmd = {"osascript", "-e", "tell application \"System Events\" to restart"};
                    Runtime.getRuntime().exec(cmd);
                } else {
                    Runtime.getRuntime().exec("sudo shutdown -r");
                }
                break;
            case SLEEP:
                if (isWin) {
                    Runtime.getRuntime().exec("rundll32 powrprof.dll,SetSuspendState");
                } else if (isMac) {
                    String[] cmd = {"osascript", "-e", "tell app \"System Events\" to sleep"};
                    Runtime.getRuntime().exec(cmd);
                } else {
                    Runtime.getRuntime().exec("sudo systemctl suspend");
                }
                break;
            case SHUTDOWN:
                if (isWin) {
                    Runtime.getRuntime().exec("shutdown -s -f");
                } else if (isMac) {
                    String[] cmd = {"osascript", "-e", "tell application \"System Events\" to shut down"};
                    Runtime.getRuntime().exec(cmd);
                } else {
                    Runtime.getRuntime().exec("sudo shutdown -h now");
                }
                break;
            default:
                break;
        }

    }

    private static void lockWin() throws AWTException {
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_WINDOWS);
        robot.keyPress(KeyEvent.VK_L);
        robot.keyRelease(KeyEvent.VK_WINDOWS);
        robot.keyRelease(KeyEvent.VK_L);
    }


}
