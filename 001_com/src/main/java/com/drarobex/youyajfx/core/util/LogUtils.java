/*
 * Writes level-prefixed lines to the shared console. Each log method is synchronized and sleeps 50
 * ms before queuing its append with Platform.runLater, so concurrent callers are serialized and
 * lines are queued at least 50 ms apart; a call from the JavaFX thread stalls that thread for the
 * sleep. The lowercase "level:" prefix is what the console's keyword pattern highlights.
 */
package com.drarobex.youyajfx.core.util;

import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public class LogUtils {

    public static void clear() {
        ConsoleView.clear();
    }

    public synchronized static void logInfo(String text){
        try {
            TimeUnit.MILLISECONDS.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Platform.runLater(()->{
            ConsoleView.append("info:     "+text+"\n");
        });
    }

    public synchronized static void logDebug(String text){
        try {
            TimeUnit.MILLISECONDS.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Platform.runLater(()->{
            ConsoleView.append("debug:     "+text+"\n");
        });
    }

    public synchronized static void logWarn(String text , boolean alert){
        try {
            TimeUnit.MILLISECONDS.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Platform.runLater(()->{
            ConsoleView.append("warn:     "+text+"\n");
            if(alert){
                // The warning alert uses the error dialog type.
                DialogUtils.getInstance().showError(text);
            }
        });
    }

    /**
     * Logs the full stack trace at error level without an alert; the nested synchronized call
     * reenters the lock this thread already holds.
     */
    public synchronized static void logException(Exception e) {
        logError(ExceptionUtils.stackTraceToString(e),false);
    }

    public synchronized static void logErrorAndAlert(String text){
        logError(text,true);
    }

    public synchronized static void logError(String text,boolean alert){
        try {
            TimeUnit.MILLISECONDS.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Platform.runLater(()->{
            ConsoleView.append("error:     "+text+"\n");
            if(alert){
                DialogUtils.getInstance().showError(text);
            }
        });
    }


}
