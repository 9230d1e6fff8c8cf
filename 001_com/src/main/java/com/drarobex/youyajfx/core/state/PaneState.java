package com.drarobex.youyajfx.core.state;

/**
 * @Description 面板状态类
 */
public class PaneState {
    private boolean locked;
    private boolean pinned;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
