/*
 * Shows a Boolean cell value as a CheckBox, reusing one box per cell across updates. Empty rows
 * clear both text and graphic.
 */
package com.drarobex.youyajfx.controller.modules.sync.dto;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TableCell;

public class CheckBoxCell<S> extends TableCell<S, Boolean> {
    private final CheckBox box;
    public CheckBoxCell() {
        box = new CheckBox();
    }
    @Override
    protected void updateItem(Boolean item, boolean empty) {
        super.updateItem(item, empty);
        if (!empty) {
            box.setSelected(item);
            setGraphic(box);
        } else {
            setText(null);
            setGraphic(null);
        }
    }
}
