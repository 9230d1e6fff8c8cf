/*
 * Forwards messages to ConsoleView, appending a newline to each.
 */
package com.drarobex.youyajfx.core.keep.util;

import com.drarobex.youyajfx.core.util.ConsoleView;

public class Console{
    // 在java里执行js可以推送日志到页面
    public void log(String message){
        ConsoleView.append(message+"\n");
    }
}
