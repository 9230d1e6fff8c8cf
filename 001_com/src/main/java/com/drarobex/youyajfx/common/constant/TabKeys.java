/*
 * Declares one shared string constant, TAB_KEY, for use as a key.
 */
package com.drarobex.youyajfx.common.constant;

public interface TabKeys {
    String TAB_KEY = "oPTab";
}
