/*
 * Opens a window with a text field bound both ways to a string property and a button that sets
 * that property. Each change to the field's text prints the new text and the property's current
 * value.
 */
package com.drarobex.youyajfx.study.bind;

import javafx.application.Application;
import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Insets;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class TextfieldBindTest  extends Application
{
    public static  void  main(String[] args){
        launch(args);
    }

    @Override
    public void start(Stage stage) {

        stage.setTitle("TitledPane");
        Scene scene = new Scene(new Group(), 450, 250);
        scene.setFill(Color.GHOSTWHITE);

        GridPane grid = new GridPane();
        grid.setVgap(4);
        grid.setPadding(new Insets(5, 5, 5, 5));

        TextField textField = new TextField();
        SimpleStringProperty value = new SimpleStringProperty("初始化");
        // Binding both ways copies the property's initial value into the field, then keeps the two
        // in step whichever side changes.
        textField.textProperty().bindBidirectional(value);
        grid.add(textField,0,0);

        // Runs on every text change, whether from typing or from the property through the binding.
        textField.textProperty().addListener((observable, oldValue, newValue) -> {
            System.out.println(newValue);
            System.out.println(value.get());
        });
        Button button = new Button("改变");
        button.setOnAction(event -> {
            // The field's text is never set directly here; the binding carries the new value into
            // the field, which also fires the listener above.
            value.set("变更");
        });
        grid.add(button,0,1);


        Group root = (Group) scene.getRoot();

        root.getChildren().addAll(grid);

        stage.setScene(scene);
        stage.show();
    }
}
