/*
 * Contract for building the main database tree, rendering the tab for a selected tree node, and
 * finding and selecting an open tab by its id.
 */
package com.drarobex.youyajfx.main.service;

import com.drarobex.youyajfx.main.dto.LeftTreeItem;
import com.drarobex.youyajfx.mysql.dto.DatabaseDto;
import com.drarobex.youyajfx.mysql.dto.TreeNode;

import java.util.List;

import javafx.scene.control.TabPane;

/**
 * @description: MainService
 */
public interface MainService {
    public LeftTreeItem initLeftTreeItem(List<DatabaseDto> databaseList);
    public void renderMainSyncDatabaseFxml(TabPane tabPaneMain,TreeNode treeNode);
    public boolean existTabById(TabPane tabPaneMain,String tableId);
}
