/*
 * JavaFX node helpers: fire a synthetic primary click, detach a node from a Pane parent, and make
 * a node removable by clicking it and pressing Delete.
 */
package com.drarobex.youyajfx.core.util;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

public class NodeUtils {
    public static void fireClick(Node node) {
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED,
                0, 0, 0, 0,
                MouseButton.PRIMARY, 1,
                true, true, true, true, true,
                true, true, true, true,
                true, null));
    }

    public static void removeFromParent(Node node) {
        Parent parent = node.getParent();
        // A node whose parent is not a Pane stays attached.
        if (parent != null && parent instanceof Pane) {
            ((Pane) parent).getChildren().remove(node);
        }
    }

    public static void bindFocusAndDelete(Node node) {
        // Replaces any existing click and key-press handlers; the click takes focus so the node
        // then receives the Delete key.
        node.setOnMouseClicked(event -> node.requestFocus());
        node.setOnKeyPressed(event -> {
            if (event.getCode() == KeyCode.DELETE) {
                removeFromParent(node);
                event.consume();
            }
        });

    }
}
