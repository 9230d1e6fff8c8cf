/*
 * Parses a JSON string with fastjson and mirrors it as a JavaFX tree of JsonTreeItem nodes.
 * buildTree creates an unlabeled root and passes the parsed value to appendNodes, which recurses:
 * object members become nodes named by their key, array elements become nodes named "[]", and
 * scalars end as leaves showing their text. Each node's value is the Java class of the JSON value
 * it stands for, or null for JSON null.
 */
package com.drarobex.youyajfx.core.component.widget.jsontree;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarobex.youyajfx.core.util.StringHelper;

import java.util.Set;

public class JsonTreeBuilder {

    /**
     * Sample run whose tree is discarded; the root gets child "k", which gets two "[]" children,
     * leading to "k1" then "1" and to "k2" then "2".
     */
    public static void main(String[] args) {
        String s = "{k:[{k1:1},{k2:2}]}";
        buildTree(s);

    }

    public static JsonTreeItem buildTree(String jsonStr) {
        JsonTreeItem root = null;

        // Blank or null input yields null rather than an empty root.
        if (StringHelper.isNotBlank(jsonStr)) {
            root = new JsonTreeItem(new JsonNodeData("",null));
            Object json = JSON.parse(jsonStr);

            appendNodes(json, root);
        }
        return root;
    }

    private static void appendNodes(Object json, JsonTreeItem parent) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (!object.isEmpty()) {
                Set<String> keys = object.keySet();
                for (String key : keys) {
                    Object value = object.get(key);
                    JsonNodeData jsonNodeData = new JsonNodeData(key, value == null ? null : value.getClass());

                    JsonTreeItem item = new JsonTreeItem(jsonNodeData);
                    parent.getChildren().add(item);

                    appendNodes(value, item);
                }
            } else {
                // An empty object still gets one child labeled "{}", so it stays visible instead
                // of vanishing.
                JsonNodeData jsonNodeData = new JsonNodeData("{}", JSONObject.class);
                JsonTreeItem item = new JsonTreeItem(jsonNodeData);
                parent.getChildren().add(item);
            }

        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    Object o = array.get(i);
                    JsonNodeData jsonNodeData = new JsonNodeData("[]", o == null ? null : o.getClass());
                    JsonTreeItem item = new JsonTreeItem(jsonNodeData);
                    parent.getChildren().add(item);
                    appendNodes(o, item);
                }
            } else {
                JsonNodeData jsonNodeData = new JsonNodeData("[]", JSONArray.class);
                JsonTreeItem item = new JsonTreeItem(jsonNodeData);
                parent.getChildren().add(item);
            }
        } else {
            // A scalar becomes a leaf labeled with its text, so JSON null is labeled "null".
            JsonNodeData jsonNodeData = new JsonNodeData(String.valueOf(json), json == null ? null : json.getClass());
            JsonTreeItem item = new JsonTreeItem(jsonNodeData);
            parent.getChildren().add(item);
        }

    }
}
