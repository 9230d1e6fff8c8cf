/*
 * Turns the garbage-bin image into a drop target that deletes query and table-column nodes. Drags
 * carrying either garbage clipboard format are accepted as MOVE, and the bin grows while a drag
 * hovers over it. On drop, the node whose userData matches the dragged item id is removed from its
 * pane, and its listener is detached through FormQueryEvent or ViewTableEvent. Its repository
 * entry is then removed. The panes and the image come from the shared holder and view beans, and
 * both event classes reach these beans through this class.
 */
package com.drarobex.youyajfx.module.crud.event;

import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.crud.viewtable.service.FlowPaneHolder;
import com.drarobex.youyajfx.module.crud.viewtable.service.GarbageView;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * description:垃圾桶，拖入的 form query / view table 节点在此删除
 *
 */
@Component("garbageEvent")
public class GarbageEvent {

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    @Resource
    private FlowPaneHolder flowPaneService;

    @Resource
    private GarbageView garbageService;

    @Resource
    private FormQueryEvent formQueryEvent;

    @Resource
    private ViewTableEvent viewTableEvent;

    /**
     * All handlers are assigned with setOn, so calling this repeatedly, as node creation does,
     * only replaces them with equivalent ones.
     */
    public void setupGarbageBin(){

        ImageView garbageBin = garbageService.getImageView();

        // Only MOVE is accepted, and the drag-over event is not consumed here.
        garbageBin.setOnDragOver(e-> {
            Dragboard dragboard = e.getDragboard();
            //是不是确实有正确的类型可以处理;
            if(dragboard.hasContent(ClipboardFormats.formQueryGarbageFormat) ||
                    dragboard.hasContent(ClipboardFormats.tableViewGarbageFormat) ){
                e.acceptTransferModes(TransferMode.MOVE);
            }
        });

        //垃圾桶加大处理；
        garbageBin.setOnDragEntered((DragEvent e) -> {
            // The bin is sized 80 while a drag is over it and restored to 40 on exit.
            garbageBin.setFitHeight(80);
            garbageBin.setFitWidth(80);
        });

        //还原尺寸
        garbageBin.setOnDragExited(e-> {
            garbageBin.setFitHeight(40);
            garbageBin.setFitWidth(40);
        });

        garbageBin.setOnDragDropped(e -> {
            Dragboard dragboard = e.getDragboard();
            // formQuery处理
            {
                if(dragboard.hasContent(ClipboardFormats.formQueryGarbageFormat)){
                    // Scans the query pane for the first node whose userData equals the dragged
                    // id; compareTo compares the Long values. The repository lookup runs before
                    // removeFormQuery, so the listener can still be found and detached.
                    Long remove = (Long)dragboard.getContent(ClipboardFormats.formQueryGarbageFormat);

                    ObservableList<Node> children = flowPaneService.getFormQueryChildren();
                    for (int i=0;i<children.size();i++) {
                        Node del = children.get(i);
                        Long itemId = (Long)del.getUserData();
                        if (remove.compareTo(itemId) == 0) {
                            // Removing by index is followed by break, so the loop never reads the
                            // shifted indices.
                            flowPaneService.getFormQueryChildren().remove(i);
                            FormQuery formQuery = listPageDataRepository.findFormQuery(itemId);
                            formQueryEvent.removeQueryListeners(formQuery);
                            //listPageForm的删除
                            listPageDataRepository.removeFormQuery(itemId);
                            break;
                        }
                    }
                }
            }

            {
                // This block runs after the query block without an else, so a dragboard holding
                // both formats would delete from both panes.
                if(dragboard.hasContent(ClipboardFormats.tableViewGarbageFormat)){
                    Long remove = (Long)dragboard.getContent(ClipboardFormats.tableViewGarbageFormat);

                    ObservableList<Node> children = flowPaneService.getViewTableChildren();
                    for (int i=0;i<children.size();i++) {
                        Node del = children.get(i);
                        Long itemId = (Long)del.getUserData();
                        if (remove.compareTo(itemId) == 0) {
                            flowPaneService.getViewTableChildren().remove(i);
                            ViewTable viewTable = listPageDataRepository.findViewTable(itemId);
                            viewTableEvent.removeTableListeners(viewTable);
                            //listPageForm的删除
                            listPageDataRepository.removeViewTable(itemId);
                            // Uses the same lookup-then-remove order as for queries; return leaves
                            // the handler after the first match.
                            return;
                        }
                    }
                }
            }
        });
    }
}
