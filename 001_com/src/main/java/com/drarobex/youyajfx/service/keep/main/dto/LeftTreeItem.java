/*
 * Tree item for TreeNode values whose leaf test makes nodes of type 1 or 2 always look expandable.
 */
package com.drarobex.youyajfx.service.keep.main.dto;

import com.drarobex.youyajfx.model.jdbc.TreeNode;

import javafx.collections.ObservableList;
import javafx.scene.control.TreeItem;

public class LeftTreeItem extends TreeItem<TreeNode> {

    public LeftTreeItem(TreeNode value) {
        super(value);
    }

    @Override
    public ObservableList<TreeItem<TreeNode>> getChildren() {
        return super.getChildren();
    }

    @Override
    public boolean isLeaf() {
        TreeNode treeNode = this.getValue();
        // Types 1 and 2 report non-leaf even with no children yet, so the tree shows an expand
        // arrow; other types are leaves only when childless.
        if (treeNode.getType() == 1 || treeNode.getType() == 2) {
            return false;
        }else{
            return super.isLeaf();
        }
    }
}
