/*
 * Shows a combo box of Item objects whose list and button text come from each item's text through
 * a string converter.
 */
package com.drarobex.combo;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.util.StringConverter;

public class ComboBoxDemo extends Application {

    /**
     * 自定义item的显示
     */
    public void start(Stage primaryStage) throws Exception {
        ComboBox comboBox = new ComboBox();

        comboBox.setConverter(new StringConverter<Item>() {
            @Override
            public String toString(Item item) {
                // Null, as when nothing is selected, shows as empty text.
                return item == null ? "" : item.getText();
            }

            @Override
            public Item fromString(String string) {
                // Any text maps to null, so typed text cannot be turned back into an Item.
                return null;
            }
        });

        // These items are shown as 1, 2 and 3.
        comboBox.getItems().add(new Item("1"));
        comboBox.getItems().add(new Item("2"));
        comboBox.getItems().add(new Item("3"));

        HBox hBox = new HBox(comboBox);
        primaryStage.setScene(new Scene(hBox));
        primaryStage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
