/*
 * Returns the directory that Spring Boot's ApplicationHome resolves for this class's code source,
 * either as a File or as its absolute path string.
 */
package com.drarobex.youyajfx.core.util;

import java.io.File;

import org.springframework.boot.system.ApplicationHome;

public class AppHome {

    /**
     * 基于spring的类ApplicationHome获取jar包所在路径
     */
    public static File getAppDir(){
        ApplicationHome applicationHome = new ApplicationHome(AppHome.class);
        return applicationHome.getDir();
    }

    /**
     * 基于spring的类ApplicationHome获取jar包所在路径
     */
    public static String getAppDirPath(){
        // A new ApplicationHome is built on every call; nothing is cached between calls.
        ApplicationHome applicationHome = new ApplicationHome(AppHome.class);
        return applicationHome.getDir().getAbsolutePath();
    }
}
