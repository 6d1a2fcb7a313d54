package server;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * a small window of the tests that shows the text typed into it and logs the key, mouse and wheel events it gets
 */
final class TestWindow {

    /**
     * synchronized because the event thread adds while test threads read and clear
     */
    static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static JTextArea area;

    /** shows the window, focused, with the pointer over it, no text and no events */
    static void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // the window is built once and reused; later calls only refocus it and clear it
            if (area == null) {
                area = new JTextArea();
                area.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent e) {
                        // the modifier text is empty with no modifier, which leaves the trailing
                        // space of e.g. "key 112 "
                        events.add("key " + e.getKeyCode() + " " + InputEvent.getModifiersExText(e.getModifiersEx()));
                    }
                });
                MouseAdapter mouse = new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        events.add("press " + e.getButton());
                    }

                    @Override
                    public void mouseReleased(MouseEvent e) {
                        events.add("release " + e.getButton());
                    }

                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        events.add("wheel " + e.getWheelRotation());
                    }
                };
                area.addMouseListener(mouse);
                area.addMouseWheelListener(mouse);
                JFrame frame = new JFrame("test window");
                frame.add(area);
                frame.setBounds(100, 100, 400, 300);
                frame.setVisible(true);
            }
        });
        Robot robot = new Robot();
        // clicking the middle gives the area focus, so keys and clicks land in it
        robot.mouseMove(center().x, center().y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        TestServer.waitFor("focus", area::isFocusOwner);
        // lets the focusing click's events be handled before they are cleared below
        robot.waitForIdle();
        SwingUtilities.invokeAndWait(() -> area.setText(""));
        events.clear();
    }

    static Point center() throws Exception {
        Point[] center = new Point[1];
        SwingUtilities.invokeAndWait(() -> {
            Point p = area.getLocationOnScreen();
            // the middle of the area in screen coordinates, where Robot moves the pointer
            center[0] = new Point(p.x + area.getWidth() / 2, p.y + area.getHeight() / 2);
        });
        return center[0];
    }

    static String text() {
        return area.getText();
    }
}
