/*
 * Builds nested FlowPanes that act as both drag sources and drop targets, and decides what a drop
 * does from the dragboard's format. A TOP_FLOW_PANE drop creates a fresh child pane,
 * INNER_FLOW_PANE moves an existing pane, TOP_FORM_ITEM_BUTTON adds a draggable copy of the source
 * button, and FORM_ITEM_BUTTON moves the button itself. Each pane's drag start reads a PaneState
 * from its user data, so no drag starts while a resize is in progress. Handlers consume their
 * events so that enclosing panes, which carry the same handlers, do not act a second time.
 */
package com.drarobex.youyajfx.core.dragdrop;

import java.util.Random;

import com.drarobex.youyajfx.core.dnd.ResizeHandler;
import com.drarobex.youyajfx.core.dragdata.DragFormats;
import com.drarobex.youyajfx.core.state.PaneState;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;

public class FlowPaneFactory {

    /**
     * Used for both the horizontal and vertical gap of every created pane.
     */
    private int spacing = 10;
    private FlowPane createPane() {
        final FlowPane pane = new FlowPane();

        ResizeHandler.attach(pane);
        pane.setStyle(randomBackgroundStyle());
        pane.setVgap(spacing);
        pane.setHgap(spacing);
        pane.setOnDragDetected(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                startDrag(pane, event);
            }
        });
        // Accepts MOVE for any content; button drags start with COPY_OR_MOVE, which includes MOVE,
        // so they are accepted too.
        pane.setOnDragOver(event -> {
            event.acceptTransferModes(TransferMode.MOVE);
            event.consume();
        });
        // Consuming stops the drop from bubbling to ancestor panes, which would otherwise also add
        // or move the node.
        pane.setOnDragDropped(event -> {
            handleDrop(pane, event);
            event.consume();
        });
        // Taking focus here is what lets this pane, not an enclosing one, receive the DELETE key.
        pane.setOnMouseClicked(event -> {
            pane.requestFocus();
            event.consume();
        });
        pane.setOnKeyPressed(event -> {
            // The pane removes itself from its parent, which is cast to FlowPane; consuming the
            // event keeps focused ancestors' identical handlers from deleting themselves as well.
            if (event.getCode() == KeyCode.DELETE) {
                ((FlowPane) pane.getParent()).getChildren().remove(pane);
                event.consume();
            }
        });
        return pane;
    }


    /**
     * Expects the pane's user data to hold a PaneState. The event is consumed in both branches, so
     * an enclosing pane never starts its own drag from the same gesture.
     */
    public void startDrag(final FlowPane draggedPane, final MouseEvent event) {
        Dragboard db;
        PaneState paneState = (PaneState) draggedPane.getUserData();
        // While either resize flag is set, no drag starts and the mouse movement is left to the
        // resize logic.
        if (!paneState.isResizingWidth() && !paneState.isResizingHeight()) {
            db = draggedPane.startDragAndDrop(TransferMode.MOVE);
            db.setDragView(draggedPane.snapshot(null, null));
            ClipboardContent content = new ClipboardContent();
            content.put(DragFormats.INNER_FLOW_PANE,true);
            db.setContent(content);
            event.consume();
        } else {
            event.consume();
        }
    }


    /**
     * Only one branch runs. Each drag source shown here puts exactly one of these formats on the
     * dragboard.
     */
    public void handleDrop(FlowPane dragTo, DragEvent event) {
        Dragboard dragboard = event.getDragboard();
        if (dragboard.hasContent(DragFormats.TOP_FLOW_PANE)){
            // A new pane nests inside the drop target and gets its own random colour and full set
            // of handlers.
            FlowPane flowPane = createPane();
            dragTo.getChildren().add(flowPane);
        }else if (dragboard.hasContent(DragFormats.INNER_FLOW_PANE)){
            FlowPane o = (FlowPane) event.getGestureSource();
            // Walks up from the target through its ancestors. If it reaches the dragged pane, the
            // target is that pane or lies inside it.
            Node node = dragTo;
            while (node != null && node != o) {
                node = node.getParent();
            }
            // 不能放进自身或自己的子面板；已在目标中则不动
            if (node == null && o.getParent() != dragTo) {
                // JavaFX detaches a node from its old parent when it is added to a new one, so
                // this moves the pane rather than copying it.
                dragTo.getChildren().add(o);
            }
        }else if (dragboard.hasContent(DragFormats.TOP_FORM_ITEM_BUTTON)){
            Button o = (Button) event.getGestureSource();
            // The copy keeps only the text, so the palette button stays in place and the new one
            // becomes a movable form item.
            Button o2 = new Button(o.getText());
            DragSupport.makeDraggable(o2,DragFormats.FORM_ITEM_BUTTON);
            dragTo.getChildren().add(o2);
        }else if (dragboard.hasContent(DragFormats.FORM_ITEM_BUTTON)){
            Button o = (Button) event.getGestureSource();
            // Reparents the dragged form-item button; any earlier parent loses it automatically.
            dragTo.getChildren().add(o);
        }
    }

    private String randomBackgroundStyle() {
        // nextInt(899999) yields 0 to 899998, so the result is always six decimal digits from
        // 100000 to 999998, and each is read as a hex colour. For example, 0 gives "#100000".
        int integer = new Random().nextInt(899999) + 100000;
        return "-fx-background-color:#"+integer+";-fx-pref-width:100;-fx-pref-height:100;";
    }
}
