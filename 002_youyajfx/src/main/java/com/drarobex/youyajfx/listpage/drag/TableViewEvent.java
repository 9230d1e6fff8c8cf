/*
 * Builds a TableView form of the list-page view table, where each chosen form item becomes a
 * column instead of a node in a flow pane. initData creates one column per stored ViewTable and a
 * single shared row map whose keys and values are the item ids. It then installs drag handlers, so
 * a form item dropped on the table adds a column and a repository record. Each column's cell
 * factory adds edit and delete buttons: edit rebinds the view-table title pane to that item, and
 * delete removes the column and its record. The class is marked deprecated.
 */
package com.drarobex.youyajfx.listpage.drag;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.constant.ListPageDataFormat;
import com.drarobex.youyajfx.listpage.datacenter.ListPageDataRepository;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.listpage.titlepane.ViewTableTitlePane;
import com.drarobex.youyajfx.sync.dto.SyncHBoxCell;
import com.drarobex.youyajfx.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.MapValueFactory;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * TableView事件处理
 *
 */
@Component("tableViewEvent")
@Deprecated
public class TableViewEvent {

    @Autowired
    private ViewTableTitlePane viewTableTitlePane;
    @Autowired
    private ListPageController listPageController;

    @Autowired
    private ListPageDataRepository listPageDataRepository;
    /**
     * 初始化数据
     * @param tableView
     */
    public void initData(TableView<Map> tableView){
        tableView.setPlaceholder(new Label("拖拽表单元素至此"));
        List<ViewTable> viewTableList = listPageController.getViewTableList();
        // This is the single row: each column's MapValueFactory reads its own id key from this
        // map, so every column gets exactly one cell, and that cell holds the column's id.
        Map map = new HashMap();//每次放一条空数据
        if(ListUtils.isNotBlank(viewTableList)){
            for(ViewTable viewTable:viewTableList){
                TableColumn col = createCol(viewTable.getItemId(),100);
                tableView.getColumns().add(col);
                map.put(viewTable.getItemId(),viewTable.getItemId());
            }
        }
        // The row is added even when there are no columns, so the drop handler can rely on row 0
        // existing.
        tableView.getItems().add(map);
        dropFormItemToTableViewEvent(tableView);
    }

    /**
     * 将表单元素拖拽至tableView事件
     * @param tableView
     */
    private void dropFormItemToTableViewEvent(TableView<Map> tableView) {
        tableView.setOnDragOver((event)->{
            Dragboard dragboard = event.getDragboard();
            if(dragboard.hasContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW)){
                Long formItemId = (Long) dragboard.getContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW);
                // An item that already has a ViewTable record is refused, which keeps the table to
                // one column per form item.
                ViewTable viewTable = listPageDataRepository.findViewTable(formItemId);
                if(viewTable == null){
                    event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                }
            }
        });

        tableView.setOnDragDropped(event -> {
            Dragboard dragboard = event.getDragboard();
            if(dragboard.hasContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW)){
                Long formItemId = (Long) dragboard.getContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW);
                // The new id goes into the shared row before the column is added, so the new
                // column's cell finds its key; this depends on initData having already added row
                // 0.
                tableView.getItems().get(0).put(formItemId,formItemId);
                tableView.getColumns().add(createCol(formItemId,100));
                // The repository record is inserted only after the column is in place, and the
                // drop is marked complete only for this format.
                listPageDataRepository.insertViewTable(formItemId);
                event.setDropCompleted(true);
                event.consume();
            }
        });
    }

    private void addRowCell(TableColumn column){
        column.setCellFactory(new Callback<TableColumn, TableCell>() {
            @Override
            public TableCell call(TableColumn param) {
                // Each cell gets its own VBox and buttons. cell.getValue() gives the id shown in
                // that cell, which equals the column's id because the row maps each id to itself.
                VBox vBox = new VBox();
                Button edit = new Button("编辑");
                Button delete = new Button("删除");
                vBox.getChildren().add(edit);
                vBox.getChildren().add(delete);
                vBox.setSpacing(10);
                SyncHBoxCell<String,Long> cell = new SyncHBoxCell<>(vBox);
                edit.setOnAction(event -> {
                    // Edit switches to the title pane, unbinds every listed view table and then
                    // binds the record for this id, inserting that record first if none exists;
                    // nothing is rebound when the controller's list is empty.
                    listPageController.justShowViewTableTitlePane();
                    Long formItemId = cell.getValue();
                    List<ViewTable> viewTableList = listPageController.getViewTableList();
                    if(ListUtils.isNotBlank(viewTableList)){
                        viewTableTitlePane.unbindAllViewTable(viewTableList);
                        ViewTable viewTable = listPageDataRepository.findViewTable(formItemId);
                        if(viewTable == null){
                            viewTable = listPageDataRepository.insertViewTable(formItemId);
                        }
                        listPageController.initViewTableTitledPaneData(viewTable);
                        viewTableTitlePane.bindViewTable(viewTable);
                    }
                });
                delete.setOnAction(event -> {
                    // Delete finds the column whose user-data id equals the cell's value. For
                    // example, a cell in the column for id 7 holds 7, so the column for 7 is
                    // removed along with its record.
                    ObservableList<TableColumn> columns = column.getTableView().getColumns();
                    for(int i=0;i<columns.size();i++){
                        TableColumn col = columns.get(i);
                        Long formItemId = (Long) col.getUserData();
                        if(formItemId.compareTo(cell.getValue()) == 0){
                            columns.remove(i);
                            listPageDataRepository.deleteViewTable(formItemId);
                            break;
                        }
                    }
                });
                return cell;
            }
        });
    }

    /**
     * 创建列
     * @param formItemId
     * @param size
     * @return
     */
    private TableColumn<Map,String> createCol(Long formItemId,double size){
        // The column title is bound to the form item's title property, so renaming the item also
        // renames the column.
        FormItem formItem = listPageDataRepository.getFormItem(formItemId);
        TableColumn<Map, String> col = new TableColumn<>();
        col.textProperty().bind(formItem.titleProperty());
        col.setCellValueFactory(new MapValueFactory(formItemId));
        col.setPrefWidth(size);
        // This stored id is what the delete button compares against.
        col.setUserData(formItemId);
        addRowCell(col);
        return col;
    }
}
