/*
 * Holds two mutable flags for whether a pane's width or height is being resized.
 * FlowPaneFactory.startDrag reads both and starts no drag while either one is true.
 */
package com.drarobex.youyajfx.core.state;

/**
 * @Description 面板状态类
 */
public class PaneState {
    private boolean resizingHeight;
    private boolean resizingWidth;

    public boolean isResizingHeight() {
        return resizingHeight;
    }

    public void setResizingHeight(boolean resizingHeight) {
        this.resizingHeight = resizingHeight;
    }

    public boolean isResizingWidth() {
        return resizingWidth;
    }

    public void setResizingWidth(boolean resizingWidth) {
        this.resizingWidth = resizingWidth;
    }
}
