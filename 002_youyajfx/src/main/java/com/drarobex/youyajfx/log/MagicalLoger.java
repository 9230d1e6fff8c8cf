/*
 * Sends log lines to standard output until a TextArea is attached, then appends each line to that
 * shared area. Both methods behave the same, pause 50 ms under the class lock before each append,
 * and print the stack trace if that pause is interrupted.
 */
package com.drarobex.youyajfx.log;

import java.util.concurrent.TimeUnit;

import javafx.scene.control.TextArea;

public class MagicalLoger {
    /**
     * Null until MainController.initialize assigns its log area. While it is null, log and error
     * only print.
     */
    public static TextArea logTextArea;
    public synchronized static void log(String content){
        if(logTextArea == null){
            System.out.println(content);
            return;
        }
        try {
            TimeUnit.MILLISECONDS.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logTextArea.appendText(content+"\n");
    }
    public synchronized static void error(String content){
        if(logTextArea == null){
            System.out.println(content);
            return;
        }
        try {
            TimeUnit.MILLISECONDS.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logTextArea.appendText(content+"\n");
    }
}
