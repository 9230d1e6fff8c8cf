/*
 * Opens a directory picker that starts at the current selection, or at projectPath when that is
 * blank. If setting up or showing the dialog throws, it logs a warning with an alert and retries
 * with a fresh picker that has no start folder. Returns null when the user cancels.
 */
package com.drarobex.youyajfx.core.util;

import java.io.File;

import javafx.stage.DirectoryChooser;

public class FileChooserUtils {
    public static File chooseDirectory(String nowSelectePath, String projectPath){
        DirectoryChooser folderChooser = new DirectoryChooser();
        File workPlaceDir = null;
        try {
            if (StringHelper.isBlank(nowSelectePath)) {
                folderChooser.setInitialDirectory(new File(projectPath));
            } else {
                folderChooser.setInitialDirectory(new File(nowSelectePath));
            }
            workPlaceDir = folderChooser.showDialog(null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logWarn(projectPath +"期望的路径不存在，可能是您的软件运行路径包含中文无法识别，如果是请务必修改完路径后再重启软件，否则后续还会出现各种问题，如果不是请忽略。", true);
            folderChooser = new DirectoryChooser();
            workPlaceDir = folderChooser.showDialog(null);
        }
        return workPlaceDir;
    }
}
