/*
 * Turns the list page's garbage-bin image into a drop target that deletes whatever item is dropped
 * on it. dragToGarbage installs four handlers on the image view from ListPageController. Drag-over
 * accepts only the two garbage formats, and drag enter and exit grow and shrink the icon. Drop
 * looks up the dragged item id in the matching flow pane, removes that node and deletes its record
 * through ListPageDataRepository. Nodes are matched by the Long id held as their user data, so the
 * children of both panes must carry that id.
 */
package com.drarobex.youyajfx.listpage.drag;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.constant.ListPageDataFormat;
import com.drarobex.youyajfx.listpage.datacenter.ListPageDataRepository;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 垃圾事件处理
 */
@Component("garbageEvent")
public class GarbageEvent {

    @Autowired
    private ListPageController listPageController;

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    /**
     * Each setOn... call replaces the previous handler of that type, so calling this more than
     * once still leaves a single set of handlers on the image.
     */
    public void dragToGarbage(){
        //垃圾箱目标
        ImageView garbageImageView = listPageController.getGarbageImgView();

        garbageImageView.setOnDragOver(event ->{
            Dragboard dragboard = event.getDragboard();
            // Only MOVE is offered, and a drag that carries neither format is left unaccepted, so
            // JavaFX never delivers a drop for it.
            if(dragboard.hasContent(ListPageDataFormat.DRAG_FORM_QUERY_TO_GARBAGE) || dragboard.hasContent(ListPageDataFormat.DRAG_VIEW_TABLE_TO_GARBAGE)){
                event.acceptTransferModes(TransferMode.MOVE);
            }
        });

        garbageImageView.setOnDragEntered(event ->{
            // The icon grows from 40 to 80 while a drag hovers over it and goes back to 40 on
            // exit, as feedback that the bin is a target.
            garbageImageView.setFitHeight(80);
            garbageImageView.setFitWidth(80);
        });

        garbageImageView.setOnDragExited(event ->{
            garbageImageView.setFitHeight(40);
            garbageImageView.setFitWidth(40);
        });

        garbageImageView.setOnDragDropped(event -> {
            Dragboard dragboard = event.getDragboard();
            if(dragboard.hasContent(ListPageDataFormat.DRAG_FORM_QUERY_TO_GARBAGE)){
                Long sourceFormItemId =(Long)dragboard.getContent(ListPageDataFormat.DRAG_FORM_QUERY_TO_GARBAGE);
                List<Node> nodeList = listPageController.getFormQueryFlowPane().getChildren();
                // An index loop lets the matched child be removed by position; the break right
                // after removal stops the loop from reading the shifted list, so only the first
                // node with that id is removed.
                for (int i = 0;i<nodeList.size();i++) {
                    Node node = nodeList.get(i);
                    Long formItemId = (Long) node.getUserData();
                    if (sourceFormItemId.compareTo(formItemId) == 0) {
                        listPageController.getFormQueryFlowPane().getChildren().remove(i);
                        listPageDataRepository.deleteFormQuery(formItemId);
                        break;
                    }
                }
            }

            // This is a separate check rather than else-if, so a dragboard holding both formats
            // would clear a matching item from each pane.
            if(dragboard.hasContent(ListPageDataFormat.DRAG_VIEW_TABLE_TO_GARBAGE)){
                Long sourceFormItemId =(Long)dragboard.getContent(ListPageDataFormat.DRAG_VIEW_TABLE_TO_GARBAGE);
                List<Node> nodeList = listPageController.getViewTableFlowPane().getChildren();
                for (int i = 0;i<nodeList.size();i++) {
                    Node node = nodeList.get(i);
                    Long formItemId = (Long) node.getUserData();
                    if (sourceFormItemId.compareTo(formItemId) == 0) {
                        listPageController.getViewTableFlowPane().getChildren().remove(i);
                        listPageDataRepository.deleteViewTable(formItemId);
                        break;
                    }
                }

            }
            // The drop is reported complete even when no node with the dragged id was found.
            event.setDropCompleted(true);
        });
    }
}
