/*
 * Fires a synthetic primary-button single click at a node's origin so its click handlers run.
 */
package com.drarobex.youyajfx.util;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class JavaFxUtil {

    /**
     * 模拟鼠标单击节点
     * @param node
     */
    public static void fireMouseClick(Node node) {
        // The click has no modifier keys and the primary button down. It is marked synthesized, is
        // not a popup trigger or still since press, and has no pick result.
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }
}
