/*
 * Opens a path in the platform's file manager, chosen from the os.name property: open for names
 * starting "Mac OS", explorer for "Windows", nautilus for anything else. The path goes as its own
 * argument, so spaces do not split it; errors are printed, not thrown, and the process is not
 * waited for.
 */
package com.drarobex.youyajfx.core.util;

public class FileExplorerUtils {

    public static void openInFileExplorer(String filePath){
        try {
            runOpenCommand(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void runOpenCommand(String filePath) throws Exception {
        String os =  System.getProperty("os.name","");

        if(os.startsWith("Mac OS")){//Mac
            Runtime.getRuntime().exec(new String[]{"open", filePath});
        }else if (os.startsWith("Windows")) {
            Runtime.getRuntime().exec(new String[]{"explorer", filePath});
        }else {//Linux
            Runtime.getRuntime().exec(new String[]{"nautilus", filePath});
        }
    }
}
