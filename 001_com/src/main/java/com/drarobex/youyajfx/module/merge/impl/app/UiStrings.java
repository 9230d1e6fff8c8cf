/*
 * Holds the fixed user-interface text as constants. Because the type is an interface, each field
 * is implicitly public static final and is read directly as UiStrings.NAME, without an instance.
 */
package com.drarobex.youyajfx.module.merge.impl.app;

public interface UiStrings {
    String APP_TITLE = "文件比对合并工具";
    String SETTINGS = "设置";
    String ABOUT = "关于";
    String HELP = "帮助";
    String SAVE = "保存";
    String UNDO = "撤销";
    String REDO = "重做";
    String OPEN = "打开";
    String LEFT = "左";
    String RIGHT = "右";
    String UP = "上";
    String DOWN = "下";
    String SELECT_FILE = "选择文件";
    String CHOOSE_FILE = "选择文件";
    String FILE_COMPARE = "文件比对";
    String BROWSE = "浏览...";
    String SAVE_FILE = "保存文件";
    String FILES_CHANGED = "部分文件已经发生改变";
    String SELECT_FILES_TO_SAVE = "请选择您要保存的文件";
    String CANNOT_WRITE_FILE = "无法写入文件";
}
