/*
 * Contract for building the left-hand database tree and for opening the tab or window that matches
 * a given tree node.
 */
package com.drarobex.youyajfx.controller.modules.main;

import com.drarobex.youyajfx.core.keep.service.IService;
import com.drarobex.youyajfx.model.jdbc.JdbcDatabase;
import com.drarobex.youyajfx.model.jdbc.TreeNode;
import com.drarobex.youyajfx.service.keep.main.dto.LeftTreeItem;

import java.util.List;

public interface MainService extends IService {
    LeftTreeItem initLeftTreeItem(List<JdbcDatabase> databaseList);
    //开启tab页面
    void renderMainSyncDatabaseFxml(TreeNode treeNode);
}
