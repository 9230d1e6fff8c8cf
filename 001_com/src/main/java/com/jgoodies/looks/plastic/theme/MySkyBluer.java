/*
 * SkyBluer theme with only its third primary colour replaced by a fixed value.
 */
package com.jgoodies.looks.plastic.theme;

import javax.swing.plaf.ColorUIResource;

/**
 * 自定义color
 */
public class MySkyBluer extends SkyBluer {
    @Override
    protected ColorUIResource getPrimary3() {
        return new ColorUIResource(0x99b3cd);
    }
}
