package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static server.TestServer.send;
import static server.TestServer.waitFor;
import static server.TestWindow.events;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** each input command sent as a UDP datagram to the started program, and its effect in a window */
public class InputCommandsTest {

    @Before
    public void openWindow() throws Exception {
        TestServer.start();
        TestWindow.open();
    }

    /**
     * waits for at least the expected count, then 100 ms more so that extra events would fail the
     * comparison; cleared for the next command
     */
    private static void sendAndSee(String command, String... expected) throws Exception {
        send(command);
        waitFor(command, () -> events.size() >= expected.length);
        Thread.sleep(100);
        assertEquals(command, List.of(expected), List.copyOf(events));
        events.clear();
    }

    private static void sendAndRead(String command, String text) throws Exception {
        send(command);
        // the whole text must match; open() left the area empty
        waitFor(command, () -> TestWindow.text().equals(text));
    }

    @Test
    public void typesTextWithCapitalsAndShiftedSymbols() throws Exception {
        sendAndRead("keyboard_char|Hi, World! (a:b) \"q\"? 1+2=3_{x}~", "Hi, World! (a:b) \"q\"? 1+2=3_{x}~");
        sendAndRead("keyboard_backspace", "Hi, World! (a:b) \"q\"? 1+2=3_{x}");
    }

    @Test
    public void typesSpeechAndNothingForEmptySpeech() throws Exception {
        // empty speech must type nothing; anything typed by it would show in the text checked next
        send("speak_to_type|");
        Thread.sleep(300);
        sendAndRead("speak_to_type|hello there", "hello there");
    }

    @Test
    public void movesThePointerInsideTheScreen() throws Exception {
        // starts at 200,300 so the relative move 40,-20 must end at 240,280
        new Robot().mouseMove(200, 300);
        send("mouse_move|40|-20");
        waitFor("move", () -> MouseInfo.getPointerInfo().getLocation().equals(new Point(240, 280)));
        // a far move stops at the last pixel, width - 1 and height - 1, and likewise at 0,0 the
        // other way
        send("mouse_move|100000|100000");
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        waitFor("bottom right edge",
                () -> MouseInfo.getPointerInfo().getLocation().equals(new Point(screen.width - 1, screen.height - 1)));
        send("mouse_move|-100000|-100000");
        waitFor("top left edge", () -> MouseInfo.getPointerInfo().getLocation().equals(new Point(0, 0)));
    }

    @Test
    public void clicksAndScrolls() throws Exception {
        // codes 0, 1 and 2 are left, right and middle, Java's buttons 1, 3 and 2; gesture 0 turns
        // the wheel by 1 and gesture 1 by -1
        sendAndSee("mouse_click|0", "press 1", "release 1");
        sendAndSee("mouse_click|1", "press 3", "release 3");
        sendAndSee("mouse_click|2", "press 2", "release 2");
        sendAndSee("gesture|0", "wheel 1");
        sendAndSee("gesture|1", "wheel -1");
    }

    @Test
    public void leftHoldStaysDownUntilTheNextLeftClick() throws Exception {
        // code 3 presses left without releasing it; the release comes with the next code 0 click
        sendAndSee("mouse_click|3", "press 1");
        Thread.sleep(300);
        assertFalse(events.contains("release 1"));
        sendAndSee("mouse_click|0", "release 1");
    }

    @Test
    public void functionAndGamePadKeys() throws Exception {
        // the number goes on as a key code: 112 is VK_F1 and 113 is VK_F2; game_pad 1001 clicks
        // the right button
        sendAndSee("function_keys|112", "key 112 ");
        sendAndSee("game_pad|113", "key 113 ");
        sendAndSee("game_pad|1001", "press 3", "release 3");
    }

    @Test
    public void keyCombinationsArePressedTogether() throws Exception {
        // the keys are held together, so the second is pressed while the first is down: 17 Ctrl
        // with 65 A, 16 Shift with 66 B, 18 Alt with 67 C; the zeros type nothing
        sendAndSee("short_cut_key|17|65|0|0", "key 17 Ctrl", "key 65 Ctrl");
        sendAndSee("media_player_key|16|66|0", "key 16 Shift", "key 66 Shift");
        sendAndSee("presentation_key|39", "key 39 ");
        sendAndSee("custom_remote_keyboard|18|67", "key 18 Alt", "key 67 Alt");
    }
}
