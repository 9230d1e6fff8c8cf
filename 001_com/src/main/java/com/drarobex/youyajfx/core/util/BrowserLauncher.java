/*
 * Opens a URL by starting the platform opener chosen by the os.name prefix. Anything that is
 * neither Mac OS nor Windows uses xdg-open, and the started process is not awaited.
 */
package com.drarobex.youyajfx.core.util;

/**
 * 用系统默认浏览器打开网址
 */
public class BrowserLauncher {

    public static void open(String url) throws Exception {
        String os = System.getProperty("os.name", "");
        if (os.startsWith("Mac OS")) {
            new ProcessBuilder("open", url).start();
        } else if (os.startsWith("Windows")) {
            new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url).start();
        } else {
            new ProcessBuilder("xdg-open", url).start();
        }
    }
}
