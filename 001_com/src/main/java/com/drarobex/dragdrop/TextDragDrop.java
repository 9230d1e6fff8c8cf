/*
 * Lets the user drag the text of a source field onto a target field, copying or moving it. The
 * source starts the gesture and puts its text on the dragboard. The target accepts any drag
 * carrying a string and takes that string on drop. When the gesture ends, the source clears itself
 * if the text was moved.
 */
package com.drarobex.dragdrop;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

/**
 * 拖拽文本
 */
public class TextDragDrop extends Application {

    TextField sourceField = new TextField("JavaFX");
    TextField targetField = new TextField("Target");

    public static void main(String[] args) {
        launch(args);
    }

    /**
     * 1.构建UI
     * 2.定义行为
     */
    @Override
    public void start(Stage primaryStage) throws Exception {
        GridPane gridPane = buildGrid();
        Scene scene = new Scene(gridPane);
        registerHandlers();
        primaryStage.setScene(scene);
        primaryStage.setTitle("drag drop test");
        primaryStage.show();

    }

    private GridPane buildGrid() {
        sourceField.setPromptText("Enter text to drag");
        targetField.setPromptText("Drag the source text here");
        GridPane grid = new GridPane();
        grid.setHgap(5);
        grid.setVgap(5);

        // The heading spans both columns of the grid.
        grid.add(new Label("drag onto target"), 0, 0, 2, 1);
        grid.addRow(1, new Label("source"), sourceField);
        grid.addRow(2, new Label("target"), targetField);

        return grid;
    }


    private void registerHandlers() {
        sourceField.setOnDragDetected(event->onDragDetected(event));
        targetField.setOnDragOver(e -> onDragOver(e));
        targetField.setOnDragDropped(e -> onDragDropped(e));
        sourceField.setOnDragDone(e -> onDragDone(e));
    }

    private void onDragDetected(MouseEvent e) {
        System.out.println(1);
        // An empty field starts no drag, so after a move the source cannot be dragged again until
        // text is typed.
        String s = sourceField.getText();
        //文本为空不允许拖曳
        if (s == null || s.equals("")) {
            e.consume();
            return;
        }
        Dragboard dragboard = sourceField.startDragAndDrop(TransferMode.COPY_OR_MOVE);
        ClipboardContent content = new ClipboardContent();
        content.putString(s);
        dragboard.setContent(content);
        e.consume();
    }

    private void onDragOver(DragEvent e) {
        Dragboard dragboard = e.getDragboard();
        if(dragboard.hasString()){
            // Any drag carrying a string is accepted, not only one started by the source field.
            e.acceptTransferModes(TransferMode.COPY_OR_MOVE);
        }
        e.consume();
    }

    private void onDragDropped(DragEvent e) {
        Dragboard dragboard = e.getDragboard();
        if(dragboard.hasString()){
            targetField.setText(dragboard.getString());
            // Marking the drop complete lets the source see which mode was used when the drag
            // ends.
            e.setDropCompleted(true);
        }else{
            e.setDropCompleted(false);
        }
        e.consume();
    }
    private void onDragDone(DragEvent e) {
        //如果是移动动作，则清空源数据
        if (e.getTransferMode() == TransferMode.MOVE) {
            sourceField.setText("");
        }
        e.consume();
    }
}
