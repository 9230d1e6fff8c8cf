/*
 * Tree item type for JSON nodes; JsonTreeBuilder attaches children to it through getChildren.
 */
package com.drarobex.youyajfx.core.component.widget.jsontree;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javafx.collections.ObservableList;
import javafx.scene.control.TreeItem;

public class JsonTreeItem extends TreeItem<JsonNodeData> {
    public JsonTreeItem(JsonNodeData value) {
        super(value);
    }

    @Override
    public ObservableList<TreeItem<JsonNodeData>> getChildren() {
        return super.getChildren();
    }

    /**
     * Both branches return TreeItem's default, so a node is a leaf exactly when its children list
     * is empty.
     */
    @Override
    public boolean isLeaf() {
        JsonNodeData value = getValue();
        if (value.getValue() instanceof JSONObject
                || value.getValue() instanceof JSONArray
        ) {
            return super.isLeaf();
        } else {
            return super.isLeaf();
        }
    }
}
