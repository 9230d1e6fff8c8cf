/*
 * Four int codes, zero to three, for none, insert, update and delete.
 */
package com.drarobex.youyajfx.common.constant;

public interface StatusCodes {
    int NONE = 0;
    int INSERT = 1;
    int UPDATE = 2;
    int DELETE = 3;

}
