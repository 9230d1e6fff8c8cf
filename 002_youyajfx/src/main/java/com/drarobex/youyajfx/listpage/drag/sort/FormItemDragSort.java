/*
 * Lets the user reorder a FlowPane's children by dragging, then writes the new order into the
 * controller's FormItem list. addNodeDragSortEvent is called once per child and installs three
 * handlers on it. Drag start stores the child's index, drag over accepts only drags that carry
 * that index, and drop moves the dragged child to the target's place and sets each FormItem's
 * orderNum from the new child order.
 */
package com.drarobex.youyajfx.listpage.drag.sort;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.constant.ListPageDataFormat;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("formItemDragSort")
public class FormItemDragSort {

    /**
     * Injected by Spring; supplies the FormItem list whose orderNum values every drop rewrites.
     */
    @Autowired
    private ListPageController listPageController;

    public void addNodeDragSortEvent(FlowPane formItemFlowPane,Node node){
        dragDetected(formItemFlowPane,node);
        dragOver(node);
        dragDropped(formItemFlowPane,node);
    }

    private void dragDetected(FlowPane formItemFlowPane,Node node){
        node.setOnDragDetected(event -> {
            //放在一个安全的地方
            Dragboard dragboard = node.startDragAndDrop(TransferMode.COPY_OR_MOVE);
            dragboard.setDragView(node.snapshot(null, null));

            //将drag的头数据放在dragboard里
            ClipboardContent content = new ClipboardContent();
            // The drop handler removes the child at this index, so the pane's children must not
            // change while the drag is in progress.
            content.put(ListPageDataFormat.DRAG_SORT_FORM_ITEM, formItemFlowPane.getChildren().indexOf(node));
            // The node's user data, a form item id, is also offered under two other formats for
            // drop targets that look for them.
            content.put(ListPageDataFormat.DRAG_TO_FORM_QUERY, node.getUserData());
            content.put(ListPageDataFormat.DRAG_TO_TABLE_VIEW, node.getUserData());
            dragboard.setContent(content);
            event.consume();
        });
    }

    private void dragOver(Node node){
        //drag over target 处理程序
        node.setOnDragOver(event -> {
            // Drags without the sort format are neither accepted nor consumed here, so they pass
            // on to parent handlers.
            if (event.getDragboard().hasContent(ListPageDataFormat.DRAG_SORT_FORM_ITEM)) {
                event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                event.consume();
            }
        });
    }

    private void dragDropped(FlowPane formItemFlowPane,Node node){
        //拖拽到目标完成事件
        node.setOnDragDropped(event -> {
            //拖动Form到目标
            Dragboard dragboard = event.getDragboard();
            if(dragboard.hasContent(ListPageDataFormat.DRAG_SORT_FORM_ITEM)){
                int sourceIdx = (Integer)dragboard.getContent(ListPageDataFormat.DRAG_SORT_FORM_ITEM);
                int targetIdx = formItemFlowPane.getChildren().indexOf(node);
                // Removing first shifts later indices: with A,B,C,D, dropping A (0) on C (2) gives
                // B,C,A,D, while dropping D (3) on B (1) gives A,D,B,C.
                Node sourceNode = formItemFlowPane.getChildren().remove(sourceIdx);
                formItemFlowPane.getChildren().add(targetIdx , sourceNode);
                //排序listPageController中的集合
                sortFormItemList(formItemFlowPane);
                event.consume();
            }
        });
    }

    private void sortFormItemList(FlowPane formItemFlowPane){
        List<FormItem> formItemList = listPageController.getFormItemList();

        ObservableList<Node> nodes = formItemFlowPane.getChildren();

        Map<Long,Integer> sortMap = new HashMap<>();
        if(ListUtils.isNotBlank(nodes)){
            for (int i = 0; i < nodes.size(); i++) {
                // UserData 中放的是formItemId
                Long formItemId = (Long)nodes.get(i).getUserData();
                sortMap.put(formItemId,i);
            }
        }

        for (FormItem formItem : formItemList) {
            // A form item whose id matches no child gets a null orderNum.
            Integer orderNum = sortMap.get(formItem.getId());
            formItem.setOrderNum(orderNum);
        }

    }
}
