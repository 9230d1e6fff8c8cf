/*
 * Lets the user reorder a FlowPane's children by dragging, then writes the new order into the
 * controller's FormQuery list. addNodeDragSortEvent is called once per child and installs three
 * handlers on it. Drag start stores the child's index, drag over accepts only drags that carry
 * that index, and drop moves the dragged child to the target's place and sets each FormQuery's
 * orderNum from the new child order.
 */
package com.drarobex.youyajfx.listpage.drag.sort;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.constant.ListPageDataFormat;
import com.drarobex.youyajfx.listpage.dto.FormQuery;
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

@Component("formQueryDragSort")
public class FormQueryDragSort {

    /**
     * Injected by Spring; supplies the FormQuery list whose orderNum values every drop rewrites.
     */
    @Autowired
    private ListPageController listPageController;

    public void addNodeDragSortEvent(FlowPane formQueryFlowPane, Node node){
        dragDetected(formQueryFlowPane,node);
        dragOver(node);
        dragDropped(formQueryFlowPane,node);
    }

    private void dragDetected(FlowPane formQueryFlowPane, Node node){
        node.setOnDragDetected(event -> {
            //放在一个安全的地方
            Dragboard dragboard = node.startDragAndDrop(TransferMode.COPY_OR_MOVE);
            dragboard.setDragView(node.snapshot(null, null));

            //将drag的头数据放在dragboard里
            ClipboardContent content = new ClipboardContent();
            // The drop handler removes the child at this index, so the pane's children must not
            // change while the drag is in progress.
            content.put(ListPageDataFormat.DRAG_SORT_FORM_QUERY, formQueryFlowPane.getChildren().indexOf(node));
            // The node's user data is also offered under DRAG_FORM_QUERY_TO_GARBAGE for a drop
            // target that looks for that format.
            content.put(ListPageDataFormat.DRAG_FORM_QUERY_TO_GARBAGE, node.getUserData());
            dragboard.setContent(content);
            event.consume();
        });
    }

    private void dragOver(Node node){
        //drag over target 处理程序
        node.setOnDragOver(event -> {
            // Drags without the sort format are neither accepted nor consumed here, so they pass
            // on to parent handlers.
            if (event.getDragboard().hasContent(ListPageDataFormat.DRAG_SORT_FORM_QUERY)) {
                event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                event.consume();
            }
        });
    }

    private void dragDropped(FlowPane formQueryFlowPane,Node node){
        //拖拽到目标完成事件
        node.setOnDragDropped(event -> {
            //拖动Form到目标
            Dragboard dragboard = event.getDragboard();
            DataFormat dataFormat = ListPageDataFormat.DRAG_SORT_FORM_QUERY;
            if(dragboard.hasContent(dataFormat)){
                int sourceIdx = (Integer)dragboard.getContent(dataFormat);
                int targetIdx = formQueryFlowPane.getChildren().indexOf(node);
                // Removing first shifts later indices: with A,B,C,D, dropping A (0) on C (2) gives
                // B,C,A,D, while dropping D (3) on B (1) gives A,D,B,C.
                Node sourceNode = formQueryFlowPane.getChildren().remove(sourceIdx);
                formQueryFlowPane.getChildren().add(targetIdx , sourceNode);
                //排序listPageController中的集合
                sortFormQueryList(formQueryFlowPane);
                event.consume();
            }
        });
    }

    private void sortFormQueryList(FlowPane formQueryFlowPane){
        List<FormQuery> formQueryList = listPageController.getFormQueryList();

        ObservableList<Node> nodes = formQueryFlowPane.getChildren();

        Map<Long,Integer> sortMap = new HashMap<>();
        if(ListUtils.isNotBlank(nodes)){
            for (int i = 0; i < nodes.size(); i++) {
                // UserData 中放的是formItemId
                Long formItemId = (Long)nodes.get(i).getUserData();
                sortMap.put(formItemId,i);
            }
        }

        for (FormQuery formQuery : formQueryList) {
            // Matching uses getItemId, not the query's own id; a query whose item id matches no
            // child gets a null orderNum.
            Integer orderNum = sortMap.get(formQuery.getItemId());
            formQuery.setOrderNum(orderNum);
        }

    }
}
