package command;

import java.awt.Robot;
import java.awt.event.KeyEvent;

/**
 * types text and keys as the key presses of a US keyboard layout
 */

class Keyboard {

    /**
     * these three strings and SYMBOL_KEYS are parallel: the character at index i types
     * SYMBOL_KEYS[i], so each string keeps eleven characters in this order
     */
    private static final String PLAIN_SYMBOLS = "`-=[]\\;',./";
    private static final String SHIFTED_SYMBOLS = "~_+{}|:\"<>?";
    /**
     * the index is the digit under the symbol: ')' is 0, '!' is 1, '@' is 2
     */
    private static final String SHIFTED_DIGITS = ")!@#$%^&*(";
    private static final int[] SYMBOL_KEYS = {KeyEvent.VK_BACK_QUOTE, KeyEvent.VK_MINUS, KeyEvent.VK_EQUALS,
            KeyEvent.VK_OPEN_BRACKET, KeyEvent.VK_CLOSE_BRACKET, KeyEvent.VK_BACK_SLASH, KeyEvent.VK_SEMICOLON,
            KeyEvent.VK_QUOTE, KeyEvent.VK_COMMA, KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH};

    private final Robot robot;

    Keyboard(Robot robot) {
        this.robot = robot;
    }

    void type(String text) {
        for (char character : text.toCharArray()) {
            type(character);
        }
    }

    /**
     * characters matching no case below, such as accented letters, type nothing
     */
    private void type(char character) {
        // VK_A to VK_Z equal the codes of 'A' to 'Z', and digits and space equal their own key
        // codes
        if (character >= 'a' && character <= 'z') {
            typeKey(Character.toUpperCase(character));
        } else if (character >= 'A' && character <= 'Z') {
            typeShifted(character);
        } else if (character >= '0' && character <= '9' || character == ' ') {
            typeKey(character);
        } else if (character == '\n') {
            typeKey(KeyEvent.VK_ENTER);
        } else if (character == '\t') {
            typeKey(KeyEvent.VK_TAB);
        } else if (PLAIN_SYMBOLS.indexOf(character) >= 0) {
            typeKey(SYMBOL_KEYS[PLAIN_SYMBOLS.indexOf(character)]);
        } else if (SHIFTED_SYMBOLS.indexOf(character) >= 0) {
            typeShifted(SYMBOL_KEYS[SHIFTED_SYMBOLS.indexOf(character)]);
        } else if (SHIFTED_DIGITS.indexOf(character) >= 0) {
            // e.g. '@' at index 2 becomes shift with '0' + 2, the key '2'
            typeShifted('0' + SHIFTED_DIGITS.indexOf(character));
        }
    }

    /**
     * shift stays down across the key's press and release, so the key is read as shifted
     */
    private void typeShifted(int keyCode) {
        pressKey(KeyEvent.VK_SHIFT);
        typeKey(keyCode);
        releaseKey(KeyEvent.VK_SHIFT);
    }

    void typeBackSpace() {
        typeKey(KeyEvent.VK_BACK_SPACE);
    }

    void typeKey(int keyCode) {
        pressKey(keyCode);
        releaseKey(keyCode);
    }

    void pressKey(int keyCode) {
        robot.keyPress(keyCode);
    }

    void releaseKey(int keyCode) {
        robot.keyRelease(keyCode);
    }
}
