/*
 * Shows a combo box holding three MyComboxDto items inside an HBox. A StringConverter turns each
 * item into the text the control displays, taken from the item's name.
 */
package com.drarobex.youyajfx.study.control;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.util.StringConverter;

public class MyComboBox  extends Application {


    @Override
    public void start(Stage primaryStage) throws Exception {
        ComboBox<MyComboxDto> comboBox = new ComboBox<>();

        // Without a converter the control would show each object's toString instead of its name.
        comboBox.setConverter(new StringConverter<MyComboxDto>() {
            @Override
            public String toString(MyComboxDto object) {
                // Null maps to empty text, so an empty selection displays nothing rather than
                // failing.
                return object == null ? "" : object.getName();
            }

            @Override
            public MyComboxDto fromString(String string) {
                return null;
            }
        });
        comboBox.getItems().add(new MyComboxDto("1"));

        comboBox.getItems().add(new MyComboxDto("2"));

        comboBox.getItems().add(new MyComboxDto("3"));
        HBox box = new HBox(comboBox);
        Scene scene = new Scene(box);
        primaryStage.setScene(scene);

        primaryStage.show();

    }

    public static void main(String[] args) {
        launch(args);
    }
}
