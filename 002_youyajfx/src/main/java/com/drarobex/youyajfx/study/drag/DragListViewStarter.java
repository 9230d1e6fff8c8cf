/*
 * Shows two multi-select list views side by side and lets the user drag the selected items from
 * either one to the other. Starting a drag puts a copy of the source's selection on the dragboard
 * under a custom data format. Only the opposite list accepts it and appends the items on drop.
 * When the gesture ends as a move, the source deletes its still-selected items.
 */
package com.drarobex.youyajfx.study.drag;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

/**
 * 拖拽
 */
public class DragListViewStarter extends Application
{
    ListView<Item> leftListView = new ListView<Item>();
    ListView<Item> rightListView = new ListView<Item>();
    /**
     * Marks the item list on the dragboard. Data format ids must be unique in the JVM, so creating
     * a second instance of this class would throw here.
     */
    DataFormat ITEM_LIS = new DataFormat("jdojo/itemlist");
    @Override
    public void start(Stage primaryStage) throws Exception {
        // Fills the shared list-view fields before the handlers that use them are attached.
        GridPane root = getUIs();
        Scene scene = new Scene(root);
        addEventHandles();
        primaryStage.setScene(scene);
        primaryStage.show();
    }

    public static void  main (String[] args){
        launch(args);
    }

    private GridPane getUIs(){
        Label label = new Label("drag listView");
        leftListView.setPrefSize(200,200);
        rightListView.setPrefSize(200,200);

        leftListView.setItems(getList());
        // Multiple selection on both sides lets a whole group of items be dragged in one gesture.
        leftListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        rightListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        GridPane gridPane = new GridPane();
        gridPane.setHgap(10);
        gridPane.setVgap(10);
        gridPane.add(label,0,0,3,1);
        gridPane.addRow(1,new Label("Left"),new Label("Right"));
        gridPane.addRow(2,leftListView,rightListView);
        return gridPane;

    }
    private ObservableList<Item> getList(){
        ObservableList<Item> list = FXCollections.observableArrayList();
        list.add(new Item("Apple"));
        list.add(new Item("Orange"));
        list.add(new Item("Guava"));
        list.add(new Item("Mango"));
        return list;
    }
    /**
     * Each list passes itself to the same four methods, so one set of logic serves both
     * directions.
     */
    private void addEventHandles(){
        leftListView.setOnDragDetected((event) -> {
            dragDetected(event,leftListView);
        });
        rightListView.setOnDragDetected((event) -> {
            dragDetected(event,rightListView);
        });
        leftListView.setOnDragOver((event -> {
            dragOver(event,leftListView);
        } ));
        rightListView.setOnDragOver((event -> {
            dragOver(event,rightListView);
        } ));

        leftListView.setOnDragDropped((event -> {
            dragDrop(event,leftListView);
        } ));
        rightListView.setOnDragDropped((event -> {
            dragDrop(event,rightListView);
        } ));

        leftListView.setOnDragDone((event -> {
            dragDone(event,leftListView);
        } ));
        rightListView.setOnDragDone((event -> {
            dragDone(event,rightListView);
        } ));
    }

    private void dragDetected(MouseEvent event,ListView<Item> listView){
        int selectedCount = listView.getSelectionModel().getSelectedItems().size();
        // With nothing selected no drag is started, and the event is consumed so it goes no
        // further.
        if(selectedCount <= 0){
            event.consume();
            return;
        }

        // Offering both modes lets the gesture end as either a copy or a move, and dragDone acts
        // on whichever it ended as.
        Dragboard dragboard = listView.startDragAndDrop(TransferMode.COPY_OR_MOVE);
        // The payload is a fresh list, so later selection changes do not alter what was dragged.
        ArrayList<Item> selectItems = getSelectedItems(listView);
        ClipboardContent content = new ClipboardContent();
        content.put(ITEM_LIS,selectItems);

        dragboard.setContent(content);
        event.consume();
    }

    private void dragOver(DragEvent event,ListView<Item> listView){
        Dragboard dragboard = event.getDragboard();
        // Drops are refused on the list the drag started from and for payloads without the custom
        // format, so a list never receives its own items.
        if(event.getGestureSource()!=listView && dragboard.hasContent(ITEM_LIS)){
            event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
        }
        event.consume();
    }

    private void dragDrop(DragEvent event,ListView<Item> listView){
        Dragboard dragboard = event.getDragboard();
        if(dragboard.hasContent(ITEM_LIS)){
            // Items are appended at the end whatever the drop position. Marking the drop completed
            // is what lets the source see the transfer mode in dragDone.
            ArrayList<Item> items = (ArrayList<Item>) dragboard.getContent(ITEM_LIS);
            listView.getItems().addAll(items);
            event.setDropCompleted(true);
        }
        event.consume();
    }

    private void dragDone(DragEvent event,ListView<Item> listView){
        TransferMode m = event.getTransferMode();
        // A copy leaves the source intact. A failed or cancelled drop gives a null mode, so
        // nothing is removed.
        if(m== TransferMode.MOVE){
            removeSelectedItems(listView);
        }
        event.consume();;
    }

    private ArrayList<Item> getSelectedItems(ListView<Item> listView){
        return new ArrayList<>(listView.getSelectionModel().getSelectedItems());
    }

    private void removeSelectedItems(ListView<Item> listView){
        // The live selection changes as soon as the selection is cleared, so it is copied first.
        List<Item> selected = new ArrayList<>();
        for(Item item:listView.getSelectionModel().getSelectedItems()){
            selected.add(item);
        }

        listView.getSelectionModel().clearSelection();
        listView.getItems().removeAll(selected);
    }

}
