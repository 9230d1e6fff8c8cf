/*
 * Spring component that builds a lazily loaded database tree and reacts to its nodes.
 * initLeftTreeItem creates a root with one child per database. Expanding a database node opens its
 * tab and loads its tables through JdbcHelper, and expanding a table node loads its fields; names
 * already present are skipped, so repeated expansion adds no duplicates.
 * renderMainSyncDatabaseFxml switches on the node type set here (1 database, 2 table, 3 field) to
 * reuse the single SyncDatabaseView tab, select an existing table tab, or open the field edit
 * window. The expansion listeners use leftTree and tabPaneMain, so both must be set before any
 * node is expanded.
 */
package com.drarobex.youyajfx.controller.modules.main.impl;

import com.drarobex.youyajfx.controller.DbFieldEditController;
import com.drarobex.youyajfx.controller.modules.main.MainService;
import com.drarobex.youyajfx.controller.modules.sync.SyncDatabaseController;
import com.drarobex.youyajfx.controller.modules.sync.SyncDatabaseView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.model.GetDbFieldDto;
import com.drarobex.youyajfx.model.jdbc.JdbcDatabase;
import com.drarobex.youyajfx.model.jdbc.JdbcField;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.drarobex.youyajfx.model.jdbc.TreeNode;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.service.keep.main.dto.LeftTreeItem;
import com.drarobex.youyajfx.view.DbFieldEditView;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.stage.Stage;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("mainService")
public class MainServiceImpl extends ServiceImpl implements MainService {
    @FXML
    private TreeView<TreeNode> leftTree;
    @FXML
    private TabPane tabPaneMain;
    @Autowired
    private DbProjectService apiService;
    @Autowired
    private SyncDatabaseView syncDatabaseView;
    @Autowired
    private DbFieldEditController dbFieldEditController;
    @Resource
    private JdbcHelper jdbcHelp;

    /**
     * Returns true when a direct child of root already has this name. It keeps a table from being
     * added twice when a database node is expanded again.
     */
    private boolean existTableItem(String text, LeftTreeItem root) {
        ObservableList<TreeItem<TreeNode>> children = root.getChildren();
        if (ListUtils.isNotBlank(children)) {
            for (TreeItem treeNode : children) {
                if (text.equals(((TreeNode)treeNode.getValue()).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same name check as existTableItem, applied to the field children of a table node.
     */
    private boolean existFieldItem(String text, LeftTreeItem root) {
        ObservableList<TreeItem<TreeNode>> children = root.getChildren();
        if (ListUtils.isNotBlank(children)) {
            for (TreeItem treeNode : children) {
                if (text.equals( ((TreeNode)treeNode.getValue()).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public LeftTreeItem initLeftTreeItem(List<JdbcDatabase> databaseList) {
        //root
        TreeNode treeNode = new TreeNode("我的数据库",0,null,null,null);
        LeftTreeItem root = new LeftTreeItem(treeNode);
        root.setExpanded(true);
        for (int i = 0; i < databaseList.size(); i++) {
            final JdbcDatabase databaseDto = databaseList.get(i);
            // Type 1 marks a database node; its tables are not loaded until the node is expanded.
            TreeNode dbNode = new TreeNode(databaseDto.getDatabaseName(),1,databaseDto,null,null);
            final LeftTreeItem dbLeafNode = new LeftTreeItem(dbNode);
            root.getChildren().add(dbLeafNode);
            BooleanProperty expand = dbLeafNode.expandedProperty();
            expand.addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                    // Reading expand.get() limits the work to expansion: collapsing also fires the
                    // listener but does nothing.
                    if (expand.get()) {
                        //初始化右边同步数据库
                        renderMainSyncDatabaseFxml(dbNode);
                        // Selects the database node so that the tree selection matches the tab
                        // that was just opened.
                        leftTree.getSelectionModel().select(dbLeafNode);
                        //子节点表
                        final String databaseName = databaseDto.getDatabaseName();
                        // Tables are fetched again on every expansion. Existing children are never
                        // removed here; only names not already present are added.
                        List<JdbcTable> tableList = jdbcHelp.getTables(databaseName);
                        if (tableList != null && tableList.size() > 0) {
                            for (int i = 0; i < tableList.size(); i++) {
                                final JdbcTable table = tableList.get(i);
                                final String tableName = table.getTableName();
                                if (existTableItem(tableName, dbLeafNode)) {
                                    continue;
                                }
                                // A type 2 table node carries both the database and the table, so
                                // later handlers can read either.
                                TreeNode treeNode = new TreeNode(tableName,2,databaseDto,table,null);
                                final LeftTreeItem tableLeafNode = new LeftTreeItem(treeNode);
                                dbLeafNode.getChildren().add(tableLeafNode);
                                BooleanProperty tableExpand = tableLeafNode.expandedProperty();
                                // Collapse is ignored the same way here. Each expansion fetches
                                // the fields again and adds only names not yet present.
                                tableExpand.addListener((obs, oldExpanded, newExpanded) -> {
                                    if (tableExpand.get()) {
                                        //子节点字段
                                        List<JdbcField> fieldList = jdbcHelp.getFields(databaseName, tableName);
                                        leftTree.getSelectionModel().select(tableLeafNode);
                                        if (ListUtils.isNotBlank(fieldList)) {
                                            for (JdbcField field : fieldList) {
                                                if (existFieldItem(field.getColumnName(), tableLeafNode)) {
                                                    continue;
                                                }
                                                // A type 3 field node carries the database, table
                                                // and field that case 3 below reads.
                                                TreeNode fieldNode = new TreeNode(field.getColumnName(),3,databaseDto,table,field);
                                                LeftTreeItem fieldLeafNode = new LeftTreeItem(fieldNode);
                                                tableLeafNode.getChildren().add(fieldLeafNode);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });

        }
        return root;
    }

    @Override
    public void renderMainSyncDatabaseFxml(TreeNode treeNode) {
        //加入多tab
        switch (treeNode.getType()){
            case 1:
                String name = "库-" + treeNode.getDatabase().getDatabaseName();
                // The result is ignored here: the call only moves selection to any tab with this
                // name, and the tab itself is then taken from the shared view.
                existTabByText(tabPaneMain,name);
                // SyncDatabaseView is a single injected bean, so its controller is reused for
                // every database; its node and name are overwritten before initTableView runs.
                SyncDatabaseController syncDatabaseController = (SyncDatabaseController) syncDatabaseView.getPresenter();
                syncDatabaseController.setTreeNode(treeNode);
                syncDatabaseController.setDatabaseName(treeNode.getDatabase().getDatabaseName());
                syncDatabaseController.initTableView();
                // The view's root is looked up by the id DatabaseAnchorPane and cast to TabPane,
                // and its first tab is the one renamed and shown in the main pane.
                TabPane DatabaseTabPane = (TabPane) syncDatabaseView.getView().lookup("#DatabaseAnchorPane");
                Tab nextTab = DatabaseTabPane.getTabs().get(0);
                nextTab.setText(name);
                //清除所有选中,设置最新一个为选中
                SingleSelectionModel selectionModel = tabPaneMain.getSelectionModel();
                // Removing before adding moves the tab to the end rather than listing it twice;
                // the removal does nothing when the tab is not yet there.
                tabPaneMain.getTabs().remove(nextTab);
                tabPaneMain.getTabs().add(nextTab);
                // Selects the moved tab, which is now the last one.
                selectionModel.clearAndSelect(tabPaneMain.getTabs().size() - 1);
                break;
            case 2:
                name = "表-" + treeNode.getTable().getTableName();
                //先遍历存在就设置选中该tab
                boolean exist = existTabByText(tabPaneMain,name);
                if(!exist){
                }
                break;
            case 3:
                final String databaseName = treeNode.getDatabase().getDatabaseName();
                final String tableName = treeNode.getTable().getTableName();
                final String fieldName = treeNode.getField().getColumnName();
                // Field details come from the project service. A null result means the field has
                // not been synced, so a warning is shown and no window opens.
                final GetDbFieldDto dbField = apiService.getDbField(databaseName, tableName, fieldName);
                if(dbField == null){
                    DialogUtils.getInstance().showWarning("无此字段信息,请先同步表"+tableName);
                    break;
                }
                // One edit stage is kept on the controller and reused: it is created on first use
                // and brought to the front on later uses.
                Stage stage = dbFieldEditController.getNewStage();
                if (stage == null) {
                    stage = new Stage();
                    dbFieldEditController.setNewStage(stage);
                }
                stage.toFront();
                // The scene is replaced before the setters and init run, so init works on the view
                // that was just bound.
                FXMLTools.replaceScene(stage, DbFieldEditView.class);//建立绑定关系

                dbFieldEditController.setDatabaseName(databaseName);
                dbFieldEditController.setTableName(tableName);
                dbFieldEditController.setFieldName(fieldName);
                // 会执行初始化操作
                dbFieldEditController.init(dbField);
                break;
            default:

        }
    }

    /**
     * Selects every tab whose text equals name and reports whether any matched. With duplicate
     * names, the last match stays selected, because each clearAndSelect replaces the previous
     * selection.
     */
    private boolean existTabByText(TabPane tabPaneMain,String name) {
        SingleSelectionModel selectionModel = tabPaneMain.getSelectionModel();
        ObservableList<Tab> its = tabPaneMain.getTabs();
        boolean exist = false;
        for (int i = 0; i < its.size(); i++) {
            //清除所有选中,设置最新一个为选中
            if(its.get(i).getText().equals(name)){
                selectionModel.clearAndSelect(i);
                exist = true;
            }
        }
        return exist;
    }
}
