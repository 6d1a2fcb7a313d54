package command;

import common.ScreenShotUtils;
import common.Utils;

import network.ClientMessageListener;

/**
 * command helper parses the commands that come from the client message listener
 */

public class CommandHelper {

    private final CommandExecutor commandExecutor = CommandExecutor.getInstance();
    private static final CommandHelper instance = new CommandHelper();

    private CommandHelper() {
    }

    public static CommandHelper getInstance() {
        return instance;
    }


    void handleMouseMove(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 3) {
            int x = Integer.parseInt(dataSet[1]);
            int y = Integer.parseInt(dataSet[2]);

            commandExecutor.moveMouse(x, y);
        }
    }

    void handleMouseClick(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {

            int click = Integer.parseInt(dataSet[1]);

            if (click == CommandKeys.MouseClick.LEFT.ordinal()) {
                commandExecutor.clickLeft();
            } else if (click == CommandKeys.MouseClick.RIGHT.ordinal()) {
                commandExecutor.clickRight();
            } else if (click == CommandKeys.MouseClick.LEFT_HOLD.ordinal()) {
                commandExecutor.clickLeftHold();
            } else if (click == CommandKeys.MouseClick.MIDDLE.ordinal()) {
                commandExecutor.clickMiddleButton();
            }
        }
    }

    void handleGestureAction(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {

            int action = Integer.parseInt(dataSet[1]);

            if (action == CommandKeys.GestureAction.SCROLL_UP.ordinal()) {
                commandExecutor.scrollUp();
            } else if (action == CommandKeys.GestureAction.SCROLL_DOWN.ordinal()) {
                commandExecutor.scrollDown();
            }
        }
    }

    void handleSpeech(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {

            String voice = dataSet[1];

            if (!voice.isEmpty()) {
                commandExecutor.processSpeech(voice);
            }
        }
    }


    void handleKeyboardChar(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {
            String data = dataSet[1];
            commandExecutor.typeCharacter(data);
        }
    }

    void handleKeyboardBackspace() {
        commandExecutor.typeBackspace();
    }

    void handleFunctionKey(String message) {
        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {
            int keyCode = Integer.parseInt(dataSet[1]);
            commandExecutor.typeKey(keyCode);
        }
    }

    public void handleFileBrowserRoot(ClientMessageListener listener) {

        FileBrowserHelper fileBrowserHelper = new FileBrowserHelper();
        String roots = fileBrowserHelper.getRoots();
        listener.sendFileBrowserMessage(roots);
    }

    public void handleFileBrowserPath(ClientMessageListener listener, String message) {

        FileBrowserHelper fileBrowserHelper = new FileBrowserHelper();

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {

            String path = dataSet[1];
            listener.sendFileBrowserMessage(fileBrowserHelper.getFiles(path));

        } else if (dataSet.length == 3) {

            String path = dataSet[2];
            listener.sendFileBrowserMessage(fileBrowserHelper.getParentFiles(path));
        }
    }

    void handleGamePadKey(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {

            int keyCode = Integer.parseInt(dataSet[1]);

            if (keyCode == CommandKeys.CustomKeys.CODE_LEFT_CLICK) {
                commandExecutor.clickLeft();
            } else if (keyCode == CommandKeys.CustomKeys.CODE_RIGHT_CLICK) {
                commandExecutor.clickRight();
            } else if (keyCode == CommandKeys.CustomKeys.CODE_MIDDLE_CLICK) {
                commandExecutor.clickMiddle();
            } else {
                commandExecutor.typeKey(keyCode);
            }
        }
    }

    void handleShortcutKey(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 5) {
            int keyCode1 = Integer.parseInt(dataSet[1]);
            int keyCode2 = Integer.parseInt(dataSet[2]);
            int keyCode3 = Integer.parseInt(dataSet[3]);
            int keyCode4 = Integer.parseInt(dataSet[4]);
            commandExecutor.typeKeys(keyCode1, keyCode2, keyCode3, keyCode4);
        }
    }

    void handleMediaKey(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 4) {
            int keyCode1 = Integer.parseInt(dataSet[1]);
            int keyCode2 = Integer.parseInt(dataSet[2]);
            int keyCode3 = Integer.parseInt(dataSet[3]);

            commandExecutor.typeKeys(keyCode1, keyCode2, keyCode3);
        }
    }

    void handlePresentationKey(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length == 2) {
            int keyCode1 = Integer.parseInt(dataSet[1]);
            commandExecutor.typeKeys(keyCode1);
        }
    }

    public void handleScreenShotKey(ClientMessageListener listener) {
        ScreenShotUtils screenShotUtils = new ScreenShotUtils();
        listener.sendScreenShot(screenShotUtils.getScreenShot());
    }

    void handlePowerKey(String message) {
        try {
            if (message.contains(CommandKeys.Power.POWER_LOCK)) {
                PowerCommand.executePowerCommand(PowerCommand.LOCK);
            } else if (message.contains(CommandKeys.Power.POWER_RESTART)) {
                PowerCommand.executePowerCommand(PowerCommand.RESTART);
            } else if (message.contains(CommandKeys.Power.POWER_SHUTDOWN)) {
                PowerCommand.executePowerCommand(PowerCommand.SHUTDOWN);
            } else if (message.contains(CommandKeys.Power.POWER_SLEEP)) {
                PowerCommand.executePowerCommand(PowerCommand.SLEEP);
            } else if (message.contains(CommandKeys.Power.POWER_LOGOFF)) {
                PowerCommand.executePowerCommand(PowerCommand.LOGOFF);
            }
        } catch (Exception e) {
            Utils.printWithTime("CommandHelper handlePowerKey " + e.getMessage());
        }
    }

    void handleCustomRemoteKeyboardKey(String message) {

        String[] dataSet = message.split(CommandKeys.DATA_SPLITTER);

        if (dataSet.length > 1) {
            int[] keys = new int[dataSet.length - 1];
            for (int i = 1; i < dataSet.length; i++) {
                keys[i - 1] = Integer.parseInt(dataSet[i]);
            }
            commandExecutor.typeKeys(keys);
        }
    }
}
