/*
 * Serializable holder of a name whose toString returns that name, so text displays of an Item show
 * only it.
 */
package com.drarobex.youyajfx.study.drag;

import java.io.Serializable;

public class Item implements Serializable {

    private String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
