/*
 * Lists two pane kinds; copyValues returns a fresh array on each call, and parse finds a constant
 * by its exact, case-sensitive name.
 */
package com.drarobex.youyajfx.core.dragdata;

public enum PaneKind {
    FLOW_PANE,FORM_ITEM;

    public static PaneKind[] copyValues() {
        return values().clone();
    }

    public static PaneKind parse(String name) {
        return Enum.valueOf(PaneKind.class, name);
    }
}
