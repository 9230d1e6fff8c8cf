/*
 * Keeps one shared ProgressBar in a static field and changes its visibility on the JavaFX
 * application thread, so show and hide can be called from any thread.
 */
package com.drarobex.youyajfx.core.util;

import javafx.application.Platform;
import javafx.scene.control.ProgressBar;

/**
 * @Description 进度条
 */
public class ProgressHolder {
    private static ProgressBar progressBar;

    public static ProgressBar getProgressBar() {
        return progressBar;
    }

    public static void setProgressBar(ProgressBar progressBar) {
        ProgressHolder.progressBar = progressBar;
    }

    public static void show(){
        // Until setProgressBar registers a bar, show and hide do nothing.
        if (progressBar==null){
            return;
        }

        // runLater queues the change, so the bar becomes visible after show returns, in the order
        // the calls were made.
        Platform.runLater(()->{
            progressBar.setVisible(true);
        });
    }

    public static void hide(){
        if (progressBar==null){
            return;
        }

        Platform.runLater(()->{
            progressBar.setVisible(false);
        });
    }
}
