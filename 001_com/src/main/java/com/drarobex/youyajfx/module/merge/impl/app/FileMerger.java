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
        // A null array opens no window; an empty array still starts the launcher.
        if (null != args) {
            // 图形界面需要关闭 headless 模式
            System.setProperty("java.awt.headless", "false");
            AppLauncher.main(args);
        }
    }

    /**
     * 打开多组文件对比,参数依次为 目标文件,来源文件,目标文件,来源文件...
     *
     * @param args the args
     */
    public static void merge(String[] args) {
        // Only forwards to main, with the same null check.
        main(args);
    }
}
