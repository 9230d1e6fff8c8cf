/*
 * Pairs a tree node's label with a value; JsonTreeBuilder stores the key or scalar text as the
 * label and the runtime class of the JSON value as the value.
 */
package com.drarobex.youyajfx.core.component.widget.jsontree;

public class JsonNodeData {
    /**
     * 树节点key
     */
    private String key;

    /**
     * 树节点value
     */
    private Object value;

    public JsonNodeData(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Tree cells render the key, not the value.
     */
    @Override
    public String toString() {
        return key;
    }
}
