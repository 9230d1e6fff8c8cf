/*
 * Lets the user resize a Region by dragging within 5 pixels of its bottom or right edge. attach
 * installs press, drag, move and release handlers that feed one handler instance, whose PaneState
 * records which dimensions are being resized and is also put in the node's user data. A press in
 * an edge zone starts resizing, each drag changes the preferred and minimum size by the pointer's
 * movement, and release ends it.
 */
package com.drarobex.youyajfx.core.dnd;

import com.drarobex.youyajfx.core.state.PaneState;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;

public class ResizeHandler {

    private static final int RESIZE_MARGIN = 5;
    private final Region region;
    private double startX, startY;
    private boolean heightAdjusted, widthAdjusted;

    private PaneState resizeState = new PaneState();

    private ResizeHandler(Region region) {
        this.region = region;
    }

    public static void attach(Region node) {
        final ResizeHandler handler = new ResizeHandler(node);
        // Replaces any earlier user data, and the setOn calls below replace existing handlers of
        // those kinds.
        node.setUserData(handler.resizeState);

        // 按下
        node.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                handler.onMousePressed(event);
            }
        });
        // 拖拽
        node.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {

                handler.onMouseDragged(event);

            }
        });
        // 鼠标移动事件
        node.setOnMouseMoved(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {

                handler.updateCursor(event);
            }
        });
        // 鼠标释放
        node.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {

                handler.onMouseReleased(event);
            }
        });
    }

    protected void updateCursor(final MouseEvent event) {

        // Bottom is tested first, so in the bottom-right corner the cursor shows vertical resize.
        if (isInBottomZone(event) || resizeState.isResizingHeight()) {
            region.setCursor(Cursor.V_RESIZE);
        } else if (isInRightZone(event) || resizeState.isResizingWidth()) {
            region.setCursor(Cursor.H_RESIZE);
        } else {
            region.setCursor(Cursor.DEFAULT);
        }

        event.consume();
    }

    protected boolean isInBottomZone(final MouseEvent event) {

        // With height 100, only y above 95 counts as the bottom zone.
        return event.getY() > (region.getHeight() - RESIZE_MARGIN);
    }

    protected boolean isInRightZone(final MouseEvent event) {

        return event.getX() > (region.getWidth() - RESIZE_MARGIN);
    }

    protected void onMousePressed(final MouseEvent event) {

        if (isInBottomZone(event)) {
            resizeState.setResizingHeight(true);

            // The first press pins pref and min to the current height so later deltas start from
            // the real size; the flag keeps this from repeating.
            if (!heightAdjusted) {
                region.setPrefHeight(region.getHeight());
                region.setMinHeight(region.getHeight());
                heightAdjusted = true;
            }

            startY = event.getY();
        }

        // Not an else: a press in the corner starts resizing both dimensions.
        if (isInRightZone(event)) {
            resizeState.setResizingWidth(true);

            if (!widthAdjusted) {
                region.setPrefWidth(region.getWidth());
                region.setMinWidth(region.getWidth());
                widthAdjusted = true;
            }

            startX = event.getX();
        }

        event.consume();
    }

    /**
     * Dragging means resizing.
     */
    protected void onMouseDragged(final MouseEvent event) {

        if (resizeState.isResizingHeight()) {
            final double y = event.getY();
            // startY moves to y after each step, so deltas add up: pref 100, startY 98, drag to
            // 110 gives 112.
            final double height = region.getPrefHeight() + (y - startY);
            region.setPrefHeight(height);
            // Min height tracks pref so the parent layout cannot shrink the region below the
            // dragged size.
            region.setMinHeight(height);
            startY = y;
        }

        if (resizeState.isResizingWidth()) {
            final double x = event.getX();
            final double width = region.getPrefWidth() + (x - startX);
            region.setPrefWidth(width);
            region.setMinWidth(width);
            startX = x;
        }

        event.consume();
    }

    protected void onMouseReleased(final MouseEvent event) {

        // Release ends both resizes, whichever were active.
        resizeState.setResizingHeight(false);
        resizeState.setResizingWidth(false);
        region.setCursor(Cursor.HAND);

        event.consume();
    }
}
