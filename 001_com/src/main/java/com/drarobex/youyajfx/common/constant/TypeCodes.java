/*
 * Declares three int type codes, numbered one through three.
 */
package com.drarobex.youyajfx.common.constant;

public interface TypeCodes {

    int TYPE_A = 1;
    int TYPE_B = 2;
    int TYPE_C = 3;

}
