package command;

/**
 * class for handling client commands
 */

public class ClientCommandHelper {

    private final CommandHelper commandHelper = CommandHelper.getInstance();

    private static final ClientCommandHelper instance = new ClientCommandHelper();

    private ClientCommandHelper() {
    }

    public static ClientCommandHelper getInstance() {
        return instance;
    }

    public void handleClientCommand(String clientMessage) {
        if (clientMessage.startsWith(CommandKeys.Mouse.MOUSE_MOVE)) {
            commandHelper.handleMouseMove(clientMessage);
        } else if (clientMessage.startsWith(CommandKeys.Mouse.MOUSE_CLICK)) {
            commandHelper.handleMouseClick(clientMessage);
        } else if (clientMessage.startsWith(CommandKeys.Gesture.GESTURE)) {
            commandHelper.handleGestureAction(clientMessage);
        } else if (clientMessage.contains(CommandKeys.Extra.VOICE_RECOGNITION)) {
            commandHelper.handleSpeech(clientMessage);
        } else if (clientMessage.contains(CommandKeys.Keyboard.KEYBOARD_CHAR)) {
            commandHelper.handleKeyboardChar(clientMessage);
        } else if (clientMessage.contains(CommandKeys.Keyboard.KEYBOARD_BACKSPACE)) {
            commandHelper.handleKeyboardBackspace();
        } else if (clientMessage.contains(CommandKeys.Extra.FUNCTION_KEYS)) {
            commandHelper.handleFunctionKey(clientMessage);
        } else if (clientMessage.contains(CommandKeys.GamePad.GAME_PAD)) {
            commandHelper.handleGamePadKey(clientMessage);
        } else if (clientMessage.contains(CommandKeys.ShortcutKey.SHORT_CUT_KEY)) {
            commandHelper.handleShortcutKey(clientMessage);
        } else if (clientMessage.contains(CommandKeys.MediaPlayer.MEDIA_PLAYER_KEY)) {
            commandHelper.handleMediaKey(clientMessage);
        } else if (clientMessage.contains(CommandKeys.Presentation.PRESENTATION_KEY)) {
            commandHelper.handlePresentationKey(clientMessage);
        } else if (clientMessage.contains(CommandKeys.Power.POWER_KEY)) {
            commandHelper.handlePowerKey(clientMessage);
        } else if (clientMessage.contains(CommandKeys.CustomRemote.CUSTOM_KEYBOARD)) {
            commandHelper.handleCustomRemoteKeyboardKey(clientMessage);
        }
    }
}
