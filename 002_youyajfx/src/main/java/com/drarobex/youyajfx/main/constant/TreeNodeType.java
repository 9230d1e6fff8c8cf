package com.drarobex.youyajfx.main.constant;

/**
 * @description: 左侧树节点type
 */
public interface TreeNodeType {
    /*数据库 type*/
    public static final int TYPE_DATABASE = 1;

    /*表 type*/
    public static final int TYPE_TABLE = 2;

    /*字段 type*/
    public static final int TYPE_FIELD = 3;
}
