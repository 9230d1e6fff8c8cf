/*
 * Table cell that shows one fixed node, centred, and keeps the last non-empty item for getValue.
 * Empty rows hide the node, but the stored value keeps the earlier item.
 */
package com.drarobex.youyajfx.controller.modules.sync.dto;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.TableCell;

public class SyncHBoxCell<S,T> extends TableCell<S,T> {
    private Node root;
    private T value;
    public SyncHBoxCell(Node root) {
        this.root = root;
        setAlignment(Pos.CENTER);
        setGraphic(root);
    }

    @Override
    protected void updateItem(T item, boolean empty) {
        super.updateItem(item,empty);
        if(empty){
            setText(null);
            setGraphic(null);
        }else {
            this.value = item;
            setGraphic(root);
        }
    }

    public T getValue() {
        return value;
    }
}
