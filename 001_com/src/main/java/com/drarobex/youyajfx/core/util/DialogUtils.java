/*
 * Shows JavaFX alerts through one eagerly created shared instance. The info, error and warning
 * methods queue their alert with Platform.runLater, so they may be called from any thread and
 * return before the alert appears. The confirm method instead opens its dialog at once, blocks
 * until it closes and returns the user's answer.
 */
package com.drarobex.youyajfx.core.util;

import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;

public class DialogUtils {

    private static DialogUtils instance = new DialogUtils();

    public static DialogUtils getInstance(){
        return instance;
    }


    public void showInfo(String msg){
        try {
            Platform.runLater(() -> {
                Alert alert = new Alert(Alert.AlertType.INFORMATION);
                alert.setContentText(msg);
                alert.showAndWait();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError(String msg){
        try {
            Platform.runLater(() -> {
                Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setContentText(msg);
                alert.showAndWait();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWarning(String msg){
        try {
            Platform.runLater(() -> {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setContentText(msg);
                alert.showAndWait();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls showAndWait directly, so it must run on the JavaFX application thread. Returns true
     * only for a button whose data is OK_DONE; any other button, or any exception, which is
     * printed, gives false.
     */
    public boolean showConfirm(String msg){
        try {
            Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
            alert.setContentText(msg);
            Optional<ButtonType> buttonType = alert.showAndWait();
            if(buttonType.get().getButtonData() != ButtonBar.ButtonData.OK_DONE){
                return false;
            }else{
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
