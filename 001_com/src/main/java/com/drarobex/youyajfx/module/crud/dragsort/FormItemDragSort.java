/*
 * Lets the user reorder form-item nodes inside a FlowPane by drag and drop, then writes the new
 * positions into the shared form-item list held by CrudAllDataBean. install must be called for
 * each child node. It sets a drag-start handler that records the node's index, a drag-over handler
 * that accepts only drags carrying that index, and a drop handler that moves the dragged node to
 * the target's position and renumbers every item.
 */
package com.drarobex.youyajfx.module.crud.dragsort;

import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.netease.magiccoder.app.utils.ListUtils;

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

/**
 * formlist里面form元素的拖动排序
 * 鼠标从1->2,把所有1-2-3-4-5变成2-1-3-4-5
 */
@Component("formItemDragSort")
public class FormItemDragSort {

    /**
     * Shared holder of the form-item list whose order numbers are rewritten after each drop.
     */
    @Autowired
    private CrudAllDataBean crudAllDataBean;

    public void install(FlowPane parent, Node node) {
        bindDragDetected(parent, node);
        bindDragOver(node);
        bindDragDropped(parent, node);
    }

    /**
     * Runs when a drag starts on the node and uses the node's current index, read at that moment,
     * as the source position.
     */
    private void bindDragDetected(FlowPane parent, Node node) {
        node.setOnDragDetected(event -> {
            // 初始化Dragboard
            Dragboard db = node.startDragAndDrop(TransferMode.COPY_OR_MOVE);
            // 设置快照,实际就是一张图片
            db.setDragView(node.snapshot(null, null));
            // 把当前的id那里的索引给db、目标
            ClipboardContent clipboardContent = new ClipboardContent();
            // Besides the sort index, the node's user data is put under two further formats, so
            // handlers looking for those formats can read the dragged item's id.
            clipboardContent.put(ClipboardFormats.formSortItemFormat, parent.getChildren().indexOf(node));
            clipboardContent.put(ClipboardFormats.formQueryFormat, node.getUserData());
            clipboardContent.put(ClipboardFormats.tableViewFormat, node.getUserData());
            db.setContent(clipboardContent);
            event.consume();
        });
    }

    private void bindDragOver(Node node) {
        node.setOnDragOver(event -> {
            Dragboard db = event.getDragboard();
            // Only drags carrying the sort index are accepted, so a drag without it is not taken
            // by this node.
            if (db.hasContent(ClipboardFormats.formSortItemFormat)) {
                event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                event.consume();
            }
        });
    }
    
    private void bindDragDropped(FlowPane parent, Node node) {
        node.setOnDragDropped(event -> {
            Dragboard db = event.getDragboard();
            if (db.hasContent(ClipboardFormats.formSortItemFormat)) {
                // The target index is read before the removal. Moving A onto B in A,B,C,D,E gives
                // from 0 and target 1, so removal leaves B,C,D,E and insertion gives B,A,C,D,E.
                // Moving E onto B gives A,E,B,C,D. Dropping a node on itself leaves the order
                // unchanged.
                int from = (int) db.getContent(ClipboardFormats.formSortItemFormat);
                int target = parent.getChildren().indexOf(node);
                Node sourceNode = parent.getChildren().remove(from);
                parent.getChildren().add(target, sourceNode);
                updateOrderNum(parent);
                event.consume();
            }
        });
    }
    /**
     * Maps each child's user data, which must be a Long id or the cast fails, to its position,
     * then sets every FormItem's orderNum by looking up its id. An item with no matching node gets
     * null from the lookup.
     */
    private void updateOrderNum(FlowPane parent) {
        List<FormItem> formItemList = crudAllDataBean.getFormItemList();
        ObservableList<Node> children = parent.getChildren();
        Map<Long,Integer> itemIdOrderNumMap = new HashMap<>();
        if (ListUtils.isNotBlank(children)){
            for (int i = 0; i < children.size(); i++) {
                Node node = children.get(i);
                Long itemId = (Long) node.getUserData();
                itemIdOrderNumMap.put(itemId,i);
            }
        }
        for (FormItem formItem:formItemList){
            formItem.setOrderNum(itemIdOrderNumMap.get(formItem.getId()));
        }

    }



}
