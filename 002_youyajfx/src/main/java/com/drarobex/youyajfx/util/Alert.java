/*
 * Shows modal JavaFX alert dialogs through one shared instance. Each call builds a new dialog of
 * its type with a fixed title and no header, then blocks in showAndWait until the dialog is
 * closed.
 */
package com.drarobex.youyajfx.util;

import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

/**
 * 弹出提示框
 */
public class Alert {

    private static final Alert alert = new Alert();

    public static Alert get() {
        return alert;
    }

    public void alert(String content) {
        show(AlertType.INFORMATION, content);
    }

    public void warn(String content) {
        show(AlertType.WARNING, content);
    }

    public void error(String content) {
        show(AlertType.ERROR, content);
    }

    /**
     * True only for OK; closing the dialog any other way makes show return null, which compares
     * false.
     */
    public boolean confirm(String content) {
        return show(AlertType.CONFIRMATION, content) == ButtonType.OK;
    }

    private ButtonType show(AlertType type, String content) {
        javafx.scene.control.Alert alert = new javafx.scene.control.Alert(type);
        alert.setTitle("提示");
        alert.setHeaderText(null);
        alert.setContentText(content);
        return alert.showAndWait().orElse(null);
    }
}
