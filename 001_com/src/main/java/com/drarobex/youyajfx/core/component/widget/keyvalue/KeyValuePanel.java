/*
 * Builds an editable list of key-value rows in a VBox and keeps a KeyValueDto list in step with
 * it. Each row's text fields are bound into its DTO, and the header's add button and each row's
 * remove button change both the view and the list. A per-panel counter stamps each row and its DTO
 * with the same tempIndex, which is how removal finds the matching node and DTO. The listener, if
 * set, receives the whole list after each add, remove or keystroke.
 */
package com.drarobex.youyajfx.core.component.widget.keyvalue;

import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class KeyValuePanel {

    private List<KeyValueDto> items = new ArrayList<>();

    private VBox rowBox = new VBox();

    /**
     * Only increases, so an index is never reused in one panel: with rows 0, 1, 2, removing 1 and
     * adding gives the new row 3.
     */
    private int rowCounter = 0;

    private KeyValueListener listener;

    public KeyValuePanel() {
    }

    /**
     * The given list is kept as the live list; a null or empty list leaves the empty default in
     * place. The indices set here are replaced by createRow.
     */
    public KeyValuePanel(KeyValueListener keyValueListener, List<KeyValueDto> items) {
        this.listener = keyValueListener;
        if (CollectionUtils.isNotEmpty(items)) {
            int index = 0;
            for (KeyValueDto dto : items) {
                dto.setTempIndex(index++);
            }
            this.items = items;
        }
    }

    /**
     * Adds the header row first, then one row per existing item, to the same rowBox the buttons
     * later edit.
     */
    public VBox buildView() {

        rowBox.setSpacing(5.0);
        rowBox.setPadding(new Insets(5, 5, 5, 5));

        HBox hBox0 = new HBox();
        hBox0.setSpacing(5.0);

        Label valueLabel = new Label("值");
        valueLabel.setPrefWidth(50.0);
        Label titleLabel = new Label("展示标题");
        titleLabel.setPrefWidth(100.0);

        Button addBtn = new Button("十");

        hBox0.getChildren().add(valueLabel);
        hBox0.getChildren().add(titleLabel);
        hBox0.getChildren().add(addBtn);

        addBtn.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // A new row starts from an empty DTO, whose key and value then follow the blank
                // fields.
                KeyValueDto item = new KeyValueDto();
                rowBox.getChildren().add(createRow(item));
                items.add(item);
                if (listener != null) {
                    listener.onChanged(items);
                }

            }
        });

        rowBox.getChildren().add(hBox0);

        if (CollectionUtils.isNotEmpty(items)) {
            for (KeyValueDto item : items) {
                rowBox.getChildren().add(createRow(item));
            }
        }

        return rowBox;
    }


    private HBox createRow(KeyValueDto item) {

        // The same index goes on the DTO, the row HBox and the remove button; the header row has
        // no user data, so removal never matches it.
        int tempIndex = rowCounter++;
        item.setTempIndex(tempIndex);

        HBox hBox = new HBox();
        hBox.setUserData(tempIndex);
        hBox.setSpacing(5.0);


        TextField keyField = new TextField();
        // Fields take the DTO's text before the bind below; binding first would replace the DTO's
        // text with the empty field text.
        keyField.setText(item.getKey());
        keyField.setPrefWidth(50);
        TextField valueField = new TextField();
        valueField.setText(item.getValue());
        valueField.setPrefWidth(100);
        Button removeBtn = new Button("一");
        removeBtn.setUserData(tempIndex);
        hBox.getChildren().add(keyField);
        hBox.getChildren().add(valueField);
        hBox.getChildren().add(removeBtn);

        removeBtn.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                int tempIndex = (Integer) removeBtn.getUserData();

                ObservableList<Node> children = rowBox.getChildren();
                if (children != null) {
                    for (Node child : children) {
                        if (child.getUserData() != null) {
                            Integer objTempIndex = (Integer) child.getUserData();
                            if (tempIndex == objTempIndex) {
                                // Breaking right after the removal keeps the for-each loop from
                                // advancing over a list it just changed.
                                children.remove(child);
                                break;
                            }
                        }
                    }

                    for (KeyValueDto item : items) {
                        if (tempIndex == item.getTempIndex()) {
                            // Detaches the removed DTO from its discarded fields.
                            item.keyProperty().unbind();
                            item.valueProperty().unbind();
                            items.remove(item);
                            break;
                        }
                    }


                }

                if (listener != null) {
                    listener.onChanged(items);
                }

            }
        });

        // One-way binds: the DTO follows what the user types.
        item.keyProperty().bind(keyField.textProperty());
        item.valueProperty().bind(valueField.textProperty());


        // Each text change, key or value, reports the whole list.
        keyField.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (listener != null) {
                    listener.onChanged(items);
                }
            }
        });

        valueField.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (listener != null) {
                    listener.onChanged(items);
                }
            }
        });

        return hBox;
    }

    public List<KeyValueDto> getItems() {
        return items;
    }
}
