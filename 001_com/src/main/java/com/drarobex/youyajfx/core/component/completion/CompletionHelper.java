/*
 * Builds the ListView shown in the completion popup and writes the chosen hint back into the
 * CodeArea. createCompletionList filters the given hints against the typed token, wires Enter and
 * mouse click to insertCompletion, and draws rows with CompletionCell. insertCompletion replaces
 * the text between the token's start and the caret on the current line, keeping any '$', '$!',
 * '${' or '$!{' prefix.
 */
package com.drarobex.youyajfx.core.component.completion;

import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValuePair;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Paint;

import org.fxmisc.richtext.CodeArea;

public class CompletionHelper {

    /**
     * Returns null when there are no hints or none match, which callers treat as a signal to hide
     * the popup. The given list is filtered in place.
     */
    public static ListView<KeyValuePair> createCompletionList(CodeArea area, String token,List<KeyValuePair> contextHints) {
        if(CollectionUtils.isEmpty(contextHints)){
            return null;
        }
        // Strips every '$', '!' and '{' and lowercases the rest, e.g. "$!{Head.ta" becomes
        // "head.ta"; only '$' tokens use it.
        String justString = token.replaceAll("[\\$\\!\\{]","").toLowerCase();
        for (int i = 0; i < contextHints.size(); i++) {
            KeyValuePair keyValuePair = contextHints.get(i);
            if(token.startsWith("#")){
                // '#' tokens keep hints whose key starts with the whole token, marker included,
                // compared case-insensitively.
                if(!keyValuePair.getKey().toLowerCase().startsWith(token.toLowerCase())){
                    // Stepping i back keeps the element that shifts into slot i from being
                    // skipped.
                    contextHints.remove(i--);
                }
            }
            else if(token.startsWith("$")){
                // '$' tokens match on the key, or on the value after StringHelper.removeLastChar.
                if(!(keyValuePair.getKey().toLowerCase().startsWith(justString) || StringHelper.removeLastChar(keyValuePair.getValue()).toLowerCase().startsWith(justString))){
                    contextHints.remove(i--);
                }
            }
        }
        if(contextHints.size() <=0 ){
            return null;
        }
        ListView<KeyValuePair> listView = new ListView<>(FXCollections.observableArrayList(contextHints));
        listView.setMaxHeight(200);
        listView.setPrefWidth(600);
        // Enter and a mouse click both insert the selected item's value; with no selection nothing
        // happens.
        listView.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent keyEvent) {
                if (keyEvent.getCode() == KeyCode.ENTER) {
                    KeyValuePair selectedItem = listView.getSelectionModel().getSelectedItem();
                    if (selectedItem != null) {
                        insertCompletion(area, token, selectedItem.getValue());
                    }
                }
            }
        });
        listView.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                KeyValuePair selectedItem = listView.getSelectionModel().getSelectedItem();
                if (selectedItem != null) {
                    insertCompletion(area, token, selectedItem.getValue());
                }
            }
        });
        listView.setCellFactory(view -> {
            return new CompletionCell();
        });
        return  listView;
    }

    private static void insertCompletion(CodeArea area, String token, String value) {
        int row = area.getCurrentParagraph();
        int columnBegin = 0;
        if(token.startsWith("#")){
            // '#' tokens replace the marker too: token "#el" with the caret at column 10 gives
            // begin 7.
            columnBegin = area.getCaretColumn() - token.length();
        }else if(token.startsWith("$")){
            // '$!{' must be tested before '$!', since it also starts with '$!'. Brace forms keep
            // their prefix and append '}': token "${head.ta" (9 chars) with the caret at 20 gives
            // begin 13, so "${" stays and "head.ta" becomes value plus "}".
            if(token.startsWith("$!{")){
                columnBegin = area.getCaretColumn() - token.length() +3;
                value = value +"}";
            }else if(token.startsWith("${")){
                columnBegin = area.getCaretColumn() - token.length() +2;
                value = value +"}";
            }else if(token.startsWith("$!")){
                columnBegin = area.getCaretColumn() - token.length() +2;
            }else {
                columnBegin = area.getCaretColumn() - token.length() +1;
            }
        }
        // Replaces from columnBegin to the caret, both on the caret's paragraph.
        area.replaceText(row, columnBegin, row, area.getCaretColumn(), value);
    }

    /**
     * Cell that lays out title, return type in a fixed colour, and review value side by side with
     * 10px spacing.
     */
    private static class CompletionCell extends ListCell<KeyValuePair> {

        protected void renderPair(KeyValuePair keyValuePair, boolean empty) {
            // super.updateItem must run so ListCell tracks its item and empty state. Clearing the
            // graphic for null items keeps reused cells from showing stale rows.
            super.updateItem(keyValuePair, empty);
            if (keyValuePair != null) {
                Label returnType = new Label(keyValuePair.getReturnType());
                returnType.setTextFill(Paint.valueOf("#893737"));
                HBox hBox = new HBox(new Label(keyValuePair.getTitle()),returnType,new Label(keyValuePair.getReviewValue()));
                hBox.setSpacing(10d);
                setGraphic(hBox);
            } else {
                setGraphic(null);
            }
        }

        @Override
        protected void updateItem(KeyValuePair item,boolean empty) {
            renderPair(item, empty);
        }
    }
}
