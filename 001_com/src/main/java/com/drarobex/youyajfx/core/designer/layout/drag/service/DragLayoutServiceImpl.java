/*
 * Spring service named layoutService that makes an FXML-injected HBox a drag source and a FlowPane
 * a drop target for flow-pane drags. Both fields must be injected before either init method runs.
 */
package com.drarobex.youyajfx.core.designer.layout.drag.service;

import com.drarobex.youyajfx.core.dragdrop.FlowPaneFactory;
import com.drarobex.youyajfx.core.dragdata.DragFormats;
import com.drarobex.youyajfx.core.keep.service.ServiceImpl;

import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.image.Image;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;

import org.springframework.stereotype.Service;

@Service("layoutService")
public class DragLayoutServiceImpl extends ServiceImpl implements DragLayoutService{

    @FXML
    private FlowPane container;

    @FXML
    private HBox layuiRoleColHBox;

    @Override
    public void initDropTarget() {
        // DRAG_OVER 执行中一直触发
        container.setOnDragOver(event -> {
            // Only MOVE is accepted, so a drag started with COPY_OR_MOVE completes as a move.
            event.acceptTransferModes(TransferMode.MOVE);
            event.consume();
        });

        // 拖拽完成后
        container.setOnDragDropped(event -> {
            // Each drop gets its own FlowPaneFactory, which is handed the container and the event.
            final FlowPaneFactory flowPaneBuilder = new FlowPaneFactory();
            flowPaneBuilder.handleDrop(container, event);
            event.consume();
        });


    }

    @Override
    public void initDragSource() {

        layuiRoleColHBox.setOnDragDetected(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // 标记拖拽开始
                Dragboard dragboard = layuiRoleColHBox.startDragAndDrop(TransferMode.COPY_OR_MOVE);
                // The image URL is built by appending the file name to the URL of the /image/
                // resource folder.
                dragboard.setDragView(new Image(getClass().getResource("/image/") + "flowpane.png"));
                ClipboardContent cbc = new ClipboardContent();
                // The payload is only a true flag under the TOP_FLOW_PANE format, marking what
                // kind of item is dragged.
                cbc.put(DragFormats.TOP_FLOW_PANE, true);
                dragboard.setContent(cbc);
                event.consume();
            }
        });
    }

}
