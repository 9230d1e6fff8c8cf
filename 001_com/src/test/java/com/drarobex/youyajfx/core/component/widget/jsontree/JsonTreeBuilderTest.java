/*
 * Builds a tree from a small JSON string and checks that a null member and a null array element
 * each become a child node keyed "null". That node is a leaf, while the member above it is not.
 */
package com.drarobex.youyajfx.core.component.widget.jsontree;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * JSON 树: null 成员与 null 数组元素成节点, 只有无子节点的才是叶子
 */
class JsonTreeBuilderTest {

    @Test
    void nullMembersAndElementsBecomeLeaves() {
        JsonTreeItem root = JsonTreeBuilder.buildTree("{\"a\":null,\"b\":[null,1]}");
        JsonTreeItem a = (JsonTreeItem) root.getChildren().get(0);
        assertEquals("a", a.getValue().getKey());
        assertEquals("null", a.getChildren().get(0).getValue().getKey());
        assertTrue(a.getChildren().get(0).isLeaf());
        assertFalse(a.isLeaf());
        JsonTreeItem b = (JsonTreeItem) root.getChildren().get(1);
        assertEquals(2, b.getChildren().size());
        // Element 0 of b is the array's null entry, and its own first child carries the key
        // "null", so an array element sits one level above its value.
        assertEquals("null", b.getChildren().get(0).getChildren().get(0).getValue().getKey());
    }
}
