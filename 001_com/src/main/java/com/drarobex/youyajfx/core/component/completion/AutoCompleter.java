/*
 * Watches the caret of a CodeArea and shows a popup of completion suggestions next to it. attach
 * subscribes to caret-bounds changes. On each event it takes the text between the nearest '#' or
 * '$' and the caret on the current line. It then asks CompletionHelper for a filtered list:
 * directive hints for '#', hints built from the context map for '$'. When there is no marker or
 * the list is null the popup is hidden; otherwise the list replaces the popup's content and the
 * popup is shown at the caret.
 */
package com.drarobex.youyajfx.core.component.completion;

import com.drarobex.youyajfx.core.component.completion.hint.ContextHintCollector;
import com.drarobex.youyajfx.core.component.completion.hint.DirectiveHints;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValuePair;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;

import java.util.Map;
import java.util.Optional;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Popup;

import org.fxmisc.richtext.CodeArea;
import org.reactfx.EventStream;
import org.reactfx.EventStreams;
import org.reactfx.value.Var;

public class AutoCompleter {

    private CodeArea area;

    public AutoCompleter(CodeArea area) {
        this.area = area;
    }

    /**
     * Returns the text from the last startLable before the caret up to the caret, marker included,
     * or null when the marker does not occur there. The token can span spaces: for "#if $a" with
     * the caret at the end and marker "#", the whole string comes back. caretColumn must lie
     * within wholeText.
     */
    private String lastTokenBefore(final String wholeText, final int caretColumn,final String startLable) {
        String lastPart = wholeText.substring(0, caretColumn);
        int lastChar = lastPart.lastIndexOf(startLable);
        return lastChar >= 0 ? lastPart.substring(lastChar) : null;
    }

    /**
     * Both tokens end at the caret, so the shorter one starts at the nearer marker. A null yields
     * the other token. Example: for the line "#if $na" with the caret at its end, the tokens "#if
     * $na" and "$na" give "$na", so '$' completion wins.
     */
    private String pickShorter(String t1, String t2) {
        if (t1 == null && t2 == null) {
            return null;
        } else if (t2 == null) {
            return t1;
        } else if (t1 == null) {
            return t2;
        } else {
            return t2.length() < t1.length() ?
                    t2 :
                    t1;
        }
    }

    /**
     * Popup whose only content node is one VBox; its children are replaced on every showItems
     * call.
     */
    private static class CompletionPopup extends Popup {

        /**
         * Starts false; its value stream is one input of the combined stream in attach.
         */
        private final Var<Boolean> visible = Var.newSimpleVar(false);

        private final VBox container = new VBox();

        public final EventStream<Boolean> visibleChanges() {
            return visible.values();
        }

        private void clearItems() {
            container.getChildren().clear();
        }

        protected void showItems(ListView<KeyValuePair> listView) {
            // Clearing first keeps repeated caret events from stacking lists; the close row goes
            // below the list.
            clearItems();
            container.getChildren().add(listView);
            addCloseButton();
        }

        protected void addCloseButton() {
            Label label = new Label("✕");
            label.setOnMouseClicked(new EventHandler<MouseEvent>(){
                @Override
                public void handle(MouseEvent mouseEvent) {
                    CompletionPopup.this.hide();
                }
            });
            HBox hBox = new HBox(label);
            hBox.setAlignment(Pos.CENTER_RIGHT);
            container.getChildren().add(hBox);
        }


        /**
         * Sets a fixed size, padding and background, then adds the container as the popup's single
         * content node.
         */
        CompletionPopup() {
            container.setMaxHeight(240d);
            container.setPrefWidth(600d);
            container.setBackground(new Background(new BackgroundFill(Color.ALICEBLUE,null,null)));
            container.setPadding(new Insets(10));
            getContent().add(container);
        }


    }

    public void attach(Map<String, Object> context) {
        CompletionPopup popup = new CompletionPopup();

        // Emits the caret's Optional bounds, with null property values dropped.
        EventStream<Optional<Bounds>> nonEmptyCaretBounds = EventStreams.nonNullValuesOf(area.caretBoundsProperty());
        // Zero offsets put the popup's top-left corner at the caret's bottom-right corner. They
        // are kept in effectively final locals so the lambda can capture them.
        double offsetX = 0;
        double offsetY = 0;
        // Emits the latest pair whenever either stream emits, once each has emitted at least once.
        EventStreams.combine(
                nonEmptyCaretBounds,
                popup.visibleChanges()
        ).subscribe(tuple -> {
            Optional<Bounds> opt = tuple._1;
            boolean isVisible = tuple._2;
            if (opt.isPresent()) {
                Bounds bounds = opt.get();
                popup.setX(bounds.getMaxX() + offsetX);
                popup.setY(bounds.getMaxY() + offsetY);
                // Only the current paragraph is searched, so a marker on an earlier line never
                // starts a token.
                String fullText = area.getText(area.getCurrentParagraph());
                String token = pickShorter(lastTokenBefore(fullText, area.getCaretColumn(),"#"),lastTokenBefore(fullText, area.getCaretColumn(),"$"));
                if (token == null) {
                    popup.hide();
                    return;
                }
                if(token.startsWith("#")){
                    // Both hint sources build a new list on each call. This matters because
                    // createCompletionList removes non-matching entries from the list it is given.
                    ListView<KeyValuePair> keyValuePairListView = CompletionHelper.createCompletionList(area, token,DirectiveHints.directives());
                    if (keyValuePairListView == null) {
                        popup.hide();
                        return;
                    }
                    popup.showItems(keyValuePairListView);
                    // Shows the popup owned by the window that FXMLTools.getStage returns; the
                    // position was already set above.
                    popup.show(FXMLTools.getStage());
                    return;
                }
                if(token.startsWith("$")){
                    ListView<KeyValuePair> keyValuePairListView = CompletionHelper.createCompletionList(area, token,ContextHintCollector.collectHints(context));
                    if (keyValuePairListView == null) {
                        popup.hide();
                        return;
                    }
                    popup.showItems(keyValuePairListView);
                    popup.show(FXMLTools.getStage());
                    return;
                }

            } else if(!isVisible) {

                popup.hide();
            }
        });
    }
}
