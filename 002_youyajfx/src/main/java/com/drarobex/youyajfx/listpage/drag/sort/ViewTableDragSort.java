/*
 * Lets the user reorder a FlowPane's children by dragging, then writes the new order into the
 * controller's ViewTable list. addNodeDragSortEvent is called once per child and installs three
 * handlers on it. Drag start stores the child's index, drag over accepts only drags that carry
 * that index, and drop moves the dragged child to the target's place and sets each ViewTable's
 * orderNum from the new child order.
 */
package com.drarobex.youyajfx.listpage.drag.sort;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.constant.ListPageDataFormat;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("viewTableDragSort")
public class ViewTableDragSort {

    /**
     * Injected by Spring; supplies the ViewTable list whose orderNum values every drop rewrites.
     */
    @Autowired
    private ListPageController listPageController;

    public void addNodeDragSortEvent(FlowPane viewTableFlowPane,Node node){
        dragDetected(viewTableFlowPane,node);
        dragOver(node);
        dragDropped(viewTableFlowPane,node);
    }

    private void dragDetected(FlowPane viewTableFlowPane,Node node){
        node.setOnDragDetected(event -> {
            //放在一个安全的地方
            Dragboard dragboard = node.startDragAndDrop(TransferMode.COPY_OR_MOVE);
            dragboard.setDragView(node.snapshot(null, null));

            //将drag的头数据放在dragboard里
            ClipboardContent content = new ClipboardContent();
            // The drop handler removes the child at this index, so the pane's children must not
            // change while the drag is in progress.
            content.put(ListPageDataFormat.DRAG_SORT_VIEW_TABLE, viewTableFlowPane.getChildren().indexOf(node));
            // The node's user data is also offered under DRAG_VIEW_TABLE_TO_GARBAGE for a drop
            // target that looks for that format.
            content.put(ListPageDataFormat.DRAG_VIEW_TABLE_TO_GARBAGE, node.getUserData());
            dragboard.setContent(content);
            event.consume();
        });
    }

    private void dragOver(Node node){
        //drag over target 处理程序
        node.setOnDragOver(event -> {
            // Drags without the sort format are neither accepted nor consumed here, so they pass
            // on to parent handlers.
            if (event.getDragboard().hasContent(ListPageDataFormat.DRAG_SORT_VIEW_TABLE)) {
                event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                event.consume();
            }
        });
    }

    private void dragDropped(FlowPane viewTableFlowPane,Node node){
        //拖拽到目标完成事件
        node.setOnDragDropped(event -> {
            //拖动Form到目标
            Dragboard dragboard = event.getDragboard();
            DataFormat dataFormat = ListPageDataFormat.DRAG_SORT_VIEW_TABLE;
            if(dragboard.hasContent(dataFormat)){
                int sourceIdx = (Integer)dragboard.getContent(dataFormat);
                int targetIdx = viewTableFlowPane.getChildren().indexOf(node);
                // Removing first shifts later indices: with A,B,C,D, dropping A (0) on C (2) gives
                // B,C,A,D, while dropping D (3) on B (1) gives A,D,B,C.
                Node sourceNode = viewTableFlowPane.getChildren().remove(sourceIdx);
                viewTableFlowPane.getChildren().add(targetIdx , sourceNode);
                //排序listPageController中的集合
                sortViewTableList(viewTableFlowPane);
                event.consume();
            }
        });
    }

    private void sortViewTableList(FlowPane viewTableFlowPane){
        List<ViewTable> viewTableList = listPageController.getViewTableList();

        ObservableList<Node> nodes = viewTableFlowPane.getChildren();

        Map<Long,Integer> sortMap = new HashMap<>();
        if(ListUtils.isNotBlank(nodes)){
            for (int i = 0; i < nodes.size(); i++) {
                // UserData 中放的是formItemId
                Long formItemId = (Long)nodes.get(i).getUserData();
                sortMap.put(formItemId,i);
            }
        }

        for (ViewTable viewTable : viewTableList) {
            // Matching uses getItemId; a view table whose item id matches no child gets a null
            // orderNum.
            Integer orderNum = sortMap.get(viewTable.getItemId());
            viewTable.setOrderNum(orderNum);
        }

    }
}
