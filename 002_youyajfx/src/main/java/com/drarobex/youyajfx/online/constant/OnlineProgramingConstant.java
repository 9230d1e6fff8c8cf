/*
 * Declares a shared text identifier for the online programing tab.
 */
package com.drarobex.youyajfx.online.constant;

public interface OnlineProgramingConstant {

    String TAB_ID = "oPTab";

}
