/*
 * Opens a window with a text field bound both ways to a string property and a button that sets
 * that property; each change of the field's text, whether typed or set by the button, prints the
 * new text and the property's value.
 */
package com.drarobex.binding;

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

/**
 * 数据绑定
 * 类似于双向绑定
 * 一旦业务数据发生变化那么ui控件显示的内容也变化
 * controller--业务--》view
 * 优点可以保证业务的数据与界面展示的内容保持一致
 */
public class PropertyBindingDemo extends Application{

    public static void main(String[] args) {
        launch(args);
    }
    @Override
 public void start(Stage primaryStage) {
     primaryStage.setTitle("TitledPane");

     Scene scene = new Scene(new Group(), 450, 250);
     scene.setFill(Color.GHOSTWHITE);

     //文本
     GridPane myGridPane = new GridPane();
     myGridPane.setVgap(4);
     myGridPane.setPadding(new Insets(5, 5, 5, 5));
     //初始绑定
     final TextField initialText = new TextField();
     //绑定的业务数据
     final SimpleStringProperty property = new SimpleStringProperty("初始化");
     // Binding first copies the property's value into the field, so the field opens showing 初始化.
     initialText.textProperty().bindBidirectional(property);
     myGridPane.add(initialText, 0, 0);
     // This listener is registered after binding, so the initial copy prints nothing.
     initialText.textProperty().addListener((observable, oldValue, newValue) -> {
         //一旦text发生变化这里的业务代码就会被执行
         System.out.println(newValue);
         //得到业务值
         System.out.println(property.get());
     });

     Button btn = new Button("改变");
     btn.setOnAction(event ->{
         // The field follows the property. A second click prints nothing unless the text was
         // edited in between, because setting an equal value is not a change.
         property.set("变更");
     });
     myGridPane.add(btn, 0, 1);

     ((Group)scene.getRoot()).getChildren().addAll(myGridPane);

     primaryStage.setScene(scene);
     primaryStage.show();
 }
}
