/*
 * Shows the list page's view table as a flow pane of labeled boxes, one per form item, and keeps
 * it in step with ListPageDataRepository. initData builds a box for each ViewTable in the
 * controller's list and installs drag handlers, so a form item dropped on the pane adds a box and
 * a record. Each box carries its form item id as user data, and clicking it opens the view-table
 * title pane for that item. Boxes can be reordered by dragging, and the garbage-bin handler
 * removes dropped boxes by that same id.
 */
package com.drarobex.youyajfx.listpage.drag;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.constant.ListPageDataFormat;
import com.drarobex.youyajfx.listpage.datacenter.ListPageDataRepository;
import com.drarobex.youyajfx.listpage.drag.sort.ViewTableDragSort;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.listpage.titlepane.ViewTableTitlePane;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("viewTableEvent")
public class ViewTableEvent {
    @Autowired
    private ViewTableTitlePane viewTableTitlePane;
    @Autowired
    private ListPageController listPageController;

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    @Autowired
    private GarbageEvent garbageEvent;

    @Autowired
    private ViewTableDragSort viewTableDragSort;


    /**
     * 列表视图初始化
     * @param viewTableFlowPane
     * @return
     */
    public ObservableList<Node> initData(FlowPane viewTableFlowPane){
        // The boxes are collected first and then added to the pane in one addAll; the same list is
        // returned to the caller.
        List<ViewTable> viewTableList = listPageController.getViewTableList();
        ObservableList<Node> list = FXCollections.observableArrayList();
        for(ViewTable viewTable:viewTableList){
            FormItem formItem = listPageDataRepository.getFormItem(viewTable.getItemId());
            list.add(buildViewTableNodeAndBindEvent(formItem));
        }
        viewTableFlowPane.getChildren().addAll(list);
        acceptFormItemDropToViewTableEvent(viewTableFlowPane);
        return list;
    }

    /**
     * Builds one bordered, movable label box whose text follows the form item's title and attaches
     * drag sorting against the controller's view-table pane. It also re-registers the garbage-bin
     * handlers; since those handlers replace rather than stack, repeated calls still leave one
     * set.
     */
    public  Node buildViewTableNodeAndBindEvent(FormItem formItem){
        VBox vBox = new VBox();
        Label label = new Label(formItem.getTitle());
        label.setCursor(Cursor.MOVE);
        label.setStyle("-fx-border-width: 0.5;-fx-border-color:black black black black;");
        label.setPadding(new Insets(5,5,5,5));
        label.textProperty().bind(formItem.titleProperty());

        vBox.getChildren().add(label);
        vBox.setUserData(formItem.getId());

        Node nodeProxy = vBox;

        //鼠标单击事件
        vBox.addEventFilter(MouseEvent.MOUSE_CLICKED,e ->{
            // An event filter runs in the capture phase, so it fires before children such as the
            // label handle the click.
            dragAndDropViewTableNode(nodeProxy);
        });

        //拖动排序
        viewTableDragSort.addNodeDragSortEvent(listPageController.getViewTableFlowPane(),vBox);
        //工具箱事件 拖拽至垃圾箱删除
        garbageEvent.dragToGarbage();
        return vBox;
    }

    /**
     * 拖拽列表视图节点事件
     * @param nodeProxy
     */
    private void dragAndDropViewTableNode(Node nodeProxy){
        // The ViewTable record is created on the first click if the item has none, so the title
        // pane always has a record to bind.
        Long formItemId = (Long) nodeProxy.getUserData();
        ViewTable viewTable = listPageDataRepository.findViewTable(formItemId);
        if(viewTable == null){
            viewTable = listPageDataRepository.insertViewTable(formItemId);
        }

        listPageController.justShowViewTableTitlePane();
        // Unbinding every listed view table before binding the chosen one leaves only that record
        // bound to the title pane.
        viewTableTitlePane.unbindAllViewTable(listPageController.getViewTableList());//先解绑全部
        listPageController.initViewTableTitledPaneData(viewTable);//初始化title数据
        viewTableTitlePane.bindViewTable(viewTable);//重新绑定
    }

    /**
     * 将表单元素拖拽至列表视图
     * @param viewTableFlowPane
     */
    private void acceptFormItemDropToViewTableEvent(FlowPane viewTableFlowPane) {
        viewTableFlowPane.setOnDragOver(event -> {
            Dragboard dragboard = event.getDragboard();
            // A drag is accepted only if it has this format and no ViewTable exists yet for that
            // id; a refused drag never reaches the drop handler, so an item already in the view
            // table is not added again.
            if(dragboard.hasContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW)){
                Long formItemId = (Long) dragboard.getContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW);

                // 检查是否已经存在相同的视图表格
                ViewTable viewTable = listPageDataRepository.findViewTable(formItemId);

                // 如果视图表格不存在，则允许接受拖拽
                if (viewTable == null) {
                    event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                    event.consume();
                }
            }
        });

        viewTableFlowPane.setOnDragDropped(event -> {
            Dragboard dragboard = event.getDragboard();
            if (dragboard.hasContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW)) {
                Long formItemId = (Long) dragboard.getContent(ListPageDataFormat.DRAG_TO_TABLE_VIEW);
                FormItem formItem = listPageDataRepository.getFormItem(formItemId);
                Node node = buildViewTableNodeAndBindEvent(formItem);
                // The node is added before the record is inserted; the drag-over check has already
                // refused any id that has a record.
                viewTableFlowPane.getChildren().add(node);
                listPageDataRepository.insertViewTable(formItemId);
                event.setDropCompleted(true);
                event.consume();
            }
        });
    }
}
