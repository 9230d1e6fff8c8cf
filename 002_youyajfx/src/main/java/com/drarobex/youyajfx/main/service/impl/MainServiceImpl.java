/*
 * Builds the lazily filled database tree for the main window and reacts to selections in it.
 * initLeftTreeItem creates a root with a child per database. Expanding a database queries its
 * tables through MysqlDbHelper and adds the missing table nodes; expanding a table adds field
 * nodes from a column list fetched when that table node was created. renderMainSyncDatabaseFxml,
 * called from MainController's selection listener, opens or reselects a sync tab for a database,
 * reselects a table tab, or loads field details from ApiService into a field-edit stage. Tab
 * helpers match tabs by id or by title text, and selecting a match is part of the check.
 */
package com.drarobex.youyajfx.main.service.impl;

import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.dbfield.DbFieldEditController;
import com.drarobex.youyajfx.dbfield.DbFieldEditView;
import com.drarobex.youyajfx.main.MainController;
import com.drarobex.youyajfx.main.dto.LeftTreeItem;
import com.drarobex.youyajfx.main.service.MainService;
import com.drarobex.youyajfx.mysql.MysqlConstant;
import com.drarobex.youyajfx.mysql.MysqlDbHelper;
import com.drarobex.youyajfx.mysql.dto.DatabaseDto;
import com.drarobex.youyajfx.mysql.dto.FieldDto;
import com.drarobex.youyajfx.mysql.dto.TableDto;
import com.drarobex.youyajfx.mysql.dto.TreeNode;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.service.dto.GetDbFieldDto;
import com.drarobex.youyajfx.sync.SyncDatabaseController;
import com.drarobex.youyajfx.sync.SyncDatabaseView;
import com.drarobex.youyajfx.util.Alert;
import com.drarobex.youyajfx.util.ListUtils;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.scene.Parent;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeItem;
import javafx.stage.Stage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("mainService")
public class MainServiceImpl implements MainService {

    @Autowired
    private ApiService apiService;

    @Autowired
    private SyncDatabaseView syncDatabaseView;

    @Autowired
    private DbFieldEditView dbFieldEditView;

    @Autowired
    private DbFieldEditController dbFieldEditController;

    @Autowired
    private MainController mainController;

    /**
     * Compares by node name, so repeated expansions never add a table twice. When ListUtils
     * reports the child list blank, the result is false.
     */
    private boolean existTableItem(String tableName, LeftTreeItem databaseItem) {
        ObservableList<TreeItem<TreeNode>> list = databaseItem.getChildren();
        if (ListUtils.isNotBlank(list)) {
            for (TreeItem<TreeNode> node : list) {
                if (tableName.equals(node.getValue().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same name check for field nodes under a table item, so re-expanding a table never adds
     * duplicate fields.
     */
    private boolean existFieldItem(String fieldName, LeftTreeItem tableItem) {
        ObservableList<TreeItem<TreeNode>> list = tableItem.getChildren();
        if (ListUtils.isNotBlank(list)) {
            for (TreeItem<TreeNode> node : list) {
                if (fieldName.equals(node.getValue().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public LeftTreeItem initLeftTreeItem(List<DatabaseDto> databaseList) {
        // The root holds no database, table or field data, and its type sends it to no case of
        // renderMainSyncDatabaseFxml.
        TreeNode rootNode = new TreeNode("我的数据库", MysqlConstant.NODE_TYPE_NULL, null, null, null);
        LeftTreeItem rootItem = new LeftTreeItem(rootNode);
        rootItem.setExpanded(true);
        // The loop starts at index 1, so the first entry of databaseList gets no node. A list of
        // size 0 or 1 yields a root with no children.
        for (int i = 1; i < databaseList.size(); i++) {
            DatabaseDto databaseDto = databaseList.get(i);
            /*数据库层*/
            TreeNode node = new TreeNode(databaseDto.getName(), MysqlConstant.NODE_TYPE_DATABASE, databaseDto, null, null);
            LeftTreeItem databaseItem = new LeftTreeItem(node);
            rootItem.getChildren().add(databaseItem);

            // The listener runs on both expand and collapse; checking expand.get() limits the work
            // to expansion.
            BooleanProperty expand = databaseItem.expandedProperty();
            expand.addListener(new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                    if (expand.get()) {
                        // Selecting the item on expansion triggers MainController's selection
                        // listener, which opens the database tab for this node.
                        mainController.getLeftTree().getSelectionModel().select(databaseItem);
                        String databaseName = databaseDto.getName();
                        // Tables are queried again on every expansion. existTableItem skips names
                        // already shown, so new tables are appended, but nothing here removes
                        // tables that have gone.
                        List<TableDto> tableList = MysqlDbHelper.get().reShowDatabases(databaseName);
                        if (tableList != null && tableList.size() > 0) {
                            for (int j = 0; j < tableList.size(); j++) {
                                TableDto tableDto = tableList.get(j);
                                /*表层*/
                                String tableName = tableDto.getName();
                                if (!existTableItem(tableName, databaseItem)) {
                                    TreeNode tableNode = new TreeNode(tableName, MysqlConstant.NODE_TYPE_TABLE, databaseDto, tableDto, null);
                                    LeftTreeItem tableItem = new LeftTreeItem(tableNode);
                                    databaseItem.getChildren().add(tableItem);
                                    // Columns are fetched once, when the table node is created.
                                    // Later expansions of that table reuse this list, and each new
                                    // table costs one column query during the database expansion.
                                    java.util.List<FieldDto> fieldDtoList = MysqlDbHelper.get().reShowColumns(databaseName, tableName);
                                    BooleanProperty tableExpend = tableItem.expandedProperty();
                                    tableExpend.addListener((tableObservable, tableOldValue, tableNewValue) -> {
                                        if (tableExpend.get()) {
                                            mainController.getLeftTree().getSelectionModel().select(tableItem);
                                            if (ListUtils.isNotBlank(fieldDtoList)) {
                                                for (FieldDto fieldDto : fieldDtoList) {
                                                    if (!existFieldItem(fieldDto.getField(), tableItem)) {
                                                        /*字段层*/
                                                        TreeNode fieldNode = new TreeNode(fieldDto.getField(), MysqlConstant.NODE_TYPE_FIELD, databaseDto, tableDto, fieldDto);
                                                        LeftTreeItem fieldItem = new LeftTreeItem(fieldNode);
                                                        tableItem.getChildren().add(fieldItem);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
        }
        return rootItem;
    }

    @Override
    public void renderMainSyncDatabaseFxml(TabPane tabPaneMain, TreeNode node) {
        /**
         * 对同步库层单独处理
         */
        switch (node.getType()) {
            // Database nodes get a tab titled "库-" plus the database name. An existing tab with
            // that title is just selected by existTabByText; otherwise the sync view's controller
            // is loaded with the node and name before its tab is moved in.
            case MysqlConstant.NODE_TYPE_DATABASE:
                String databaseText = "库-" + node.getDatabase().getName();
                boolean existDatabase = existTabByText(tabPaneMain, databaseText);
                if (!existDatabase) {
                    SyncDatabaseController syncDatabaseController = (SyncDatabaseController) syncDatabaseView.getPresenter();
                    syncDatabaseController.setTreeNode(node);
                    syncDatabaseController.setDatabaseName(node.getDatabase().getName());
                    syncDatabaseController.initTableView();
                    Parent databaseParent = syncDatabaseView.getView();
                    // The sync view's FXML must contain a TabPane with id DatabaseAnchorPane whose
                    // first tab is the editor tab taken here.
                    TabPane databaseAnchorPane = (TabPane) databaseParent.lookup("#DatabaseAnchorPane");
                    Tab databaseEditTab = databaseAnchorPane.getTabs().get(0);
                    databaseEditTab.setText(databaseText);
                    SingleSelectionModel<Tab> selectionModel = tabPaneMain.getSelectionModel();
                    // Removing first keeps this Tab object from appearing twice if it is already
                    // in tabPaneMain, for example under an earlier title. The tab is then appended
                    // and the last index selected.
                    tabPaneMain.getTabs().remove(databaseEditTab);
                    tabPaneMain.getTabs().add(databaseEditTab);
                    selectionModel.clearAndSelect(tabPaneMain.getTabs().size() - 1);
                }
                break;
            // Table nodes only reselect an open tab titled "表-" plus the table name; no new tab is
            // created here.
            case MysqlConstant.NODE_TYPE_TABLE:
                String tableText = "表-" + node.getTable().getName();
                existTabByText(tabPaneMain, tableText);
                break;
            case MysqlConstant.NODE_TYPE_FIELD:
                /**
                 * 字段层
                 */
                String databaseName = node.getDatabase().getName();
                String tableName = node.getTable().getName();
                String fieldName = node.getField().getField();
                /*调取服务端接口获取字段信息*/
                GetDbFieldDto getDbFieldDto = apiService.getDbField(databaseName, tableName, fieldName);
                if (getDbFieldDto == null) {
                    Alert.get().warn("无此字段信息,请先同步表" + tableName);
                } else {
                    // One Stage is created on first use and kept on the controller, so later field
                    // selections reuse the same window.
                    Stage stage = dbFieldEditController.getNewStage();
                    if (stage == null) {
                        stage = new Stage();
                        dbFieldEditController.setNewStage(stage);
                    }
                    // The scene is replaced first; only then does the controller receive the names
                    // and the fetched field data.
                    FXMLTools.replaceScene(stage,DbFieldEditView.class);
                    dbFieldEditController.setDatabaseName(databaseName);
                    dbFieldEditController.setTableName(tableName);
                    dbFieldEditController.setFieldName(fieldName);
                    dbFieldEditController.init(getDbFieldDto);
                }
                break;
        }
    }

    /**
     * Returns at the first tab whose id equals tableId and selects it. tableId must not be null,
     * and tabs without an id never match.
     */
    @Override
    public boolean existTabById(TabPane tabPaneMain, String tableId) {
        SingleSelectionModel<Tab> sm = tabPaneMain.getSelectionModel();
        ObservableList<Tab> list = tabPaneMain.getTabs();
        boolean exist = false;
        for (int i = 0; i < list.size(); i++) {
            Tab tab = list.get(i);
            String tabId = tab.getId();
            if (tableId.equals(tabId)) {
                //选中当前tab
                sm.clearAndSelect(i);
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * There is no break, so with duplicate titles the last matching tab is the one left selected;
     * the result is true if any tab matched.
     */
    private boolean existTabByText(TabPane tabPaneMain, String tabText) {
        SingleSelectionModel<Tab> sm = tabPaneMain.getSelectionModel();
        ObservableList<Tab> list = tabPaneMain.getTabs();
        boolean exist = false;
        for (int i = 0; i < list.size(); i++) {
            Tab tab = list.get(i);
            String text = tab.getText();
            if (text.equals(tabText)) {
                //选中当前tab
                sm.clearAndSelect(i);
                exist = true;
            }
        }
        return exist;
    }
}
