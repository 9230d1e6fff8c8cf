/*
 * Lets the user reorder table-column nodes inside an HBox by drag and drop and stores the
 * resulting positions on the ViewTable list in CrudAllDataBean. install sets three handlers on a
 * node. Drag start puts the node's index and user data on the dragboard, drag over accepts only
 * drags carrying the index, and drop moves the source node to the target position and renumbers
 * all columns.
 */
package com.drarobex.youyajfx.module.crud.dragsort;

import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 列表列元素的拖动排序
 * 鼠标从1->2,把所有1-2-3-4-5变成2-1-3-4-5
 */
@Component("viewTableDragSort")
public class ViewTableDragSort {

    /**
     * Shared data holder whose ViewTable list gets its order numbers rewritten after every drop.
     */
    @Resource
    private CrudAllDataBean crudAllDataBean;

    public void install(HBox parent, Node node) {
        bindDragDetected(parent, node);
        bindDragOver(node);
        bindDragDropped(parent, node);
    }

    /**
     * Captures the node's position in the HBox at drag start; that index is the source for the
     * later removal.
     */
    private void bindDragDetected(HBox parent, Node node) {
        node.setOnDragDetected(event -> {
            // 初始化Dragboard
            Dragboard db = node.startDragAndDrop(TransferMode.COPY_OR_MOVE);
            // 设置快照,实际就是一张图片
            db.setDragView(node.snapshot(null, null));
            // 把当前的id那里的索引给db、目标
            ClipboardContent clipboardContent = new ClipboardContent();
            clipboardContent.put(ClipboardFormats.tableViewSortFormat, parent.getChildren().indexOf(node));
            // The column's user data is also carried under a second format, so handlers for that
            // format can read the column id.
            clipboardContent.put(ClipboardFormats.tableViewGarbageFormat, node.getUserData());
            db.setContent(clipboardContent);
            event.consume();
        });
    }

    private void bindDragOver(Node node) {
        node.setOnDragOver(event -> {
            Dragboard db = event.getDragboard();
            if (db.hasContent(ClipboardFormats.tableViewSortFormat)) {
                event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                event.consume();
            }
        });
    }

    private void bindDragDropped(HBox parent, Node node) {
        node.setOnDragDropped(event -> {
            Dragboard db = event.getDragboard();
            // With the target index read before removal, a forward move lands after the target and
            // a backward move lands before it. For example, moving column 1 onto column 3 of
            // 1-2-3-4 gives 2-3-1-4.
            DataFormat format = ClipboardFormats.tableViewSortFormat;
            if (db.hasContent(format)) {
                int from = (int) db.getContent(format);
                int target = parent.getChildren().indexOf(node);
                Node sourceNode = parent.getChildren().remove(from);
                parent.getChildren().add(target, sourceNode);
                updateOrderNum(parent);
                event.consume();
            }
        });
    }


    /**
     * Rebuilds order numbers from the HBox children. Each child's Long user data maps to its
     * index, and every ViewTable takes the index found under its itemId, or null when no child has
     * that id.
     */
    private void updateOrderNum(HBox parent) {
        List<ViewTable> viewTableList = crudAllDataBean.getViewTableList();
        ObservableList<Node> children = parent.getChildren();
        Map<Long,Integer> itemIdOrderNumMap = new HashMap<>();
        if (ListUtils.isNotBlank(children)){
            for (int i = 0; i < children.size(); i++) {
                Node node = children.get(i);
                Long itemId = (Long) node.getUserData();
                itemIdOrderNumMap.put(itemId,i);
            }
        }
        for (ViewTable viewTable:viewTableList){
            viewTable.setOrderNum(itemIdOrderNumMap.get(viewTable.getItemId()));
        }

    }

}
