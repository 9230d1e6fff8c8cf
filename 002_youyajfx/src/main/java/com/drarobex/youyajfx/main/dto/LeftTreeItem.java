/*
 * Tree item for the database tree that always shows database and table nodes as expandable, even
 * before any children exist. This lets the children be added lazily when the item is first
 * expanded. Other node types fall back to the default rule of having no children.
 */
package com.drarobex.youyajfx.main.dto;

import com.drarobex.youyajfx.main.constant.TreeNodeType;
import com.drarobex.youyajfx.mysql.dto.TreeNode;

import javafx.collections.ObservableList;
import javafx.scene.control.TreeItem;

/**
 * @description: Tree子节点
 */
public class LeftTreeItem  extends TreeItem<TreeNode> {
    public LeftTreeItem(TreeNode value) {
        super(value);
    }
    @Override
    public ObservableList<TreeItem<TreeNode>> getChildren() {
        return super.getChildren();
    }
    @Override
    public boolean isLeaf() {
        TreeNode treeNode = getValue();
        // Without this, an empty database or table item would show no expand arrow, so its expand
        // listener could never fire.
        if(treeNode.getType()== TreeNodeType.TYPE_DATABASE||treeNode.getType() == TreeNodeType.TYPE_TABLE){
            return false;
        }
        return super.isLeaf();
    }
}
