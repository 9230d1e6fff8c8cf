package com.drarobex.youyajfx.module.merge.impl.app;

/**
 * 主类。
 *
 */
public class FileMerger {

    /**
     * 主启动器。
     *
     * @param args the args
     */
    public static void main(String[] args) {
        if (null != args) {
            // 图形界面需要关闭 headless 模式
            System.setProperty("java.awt.headless", "false");
            AppLauncher.main(args);
        }
    }
}
