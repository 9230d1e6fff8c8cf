/*
 * Turns a list of merge items into JavaFX rows, one HBox per item, each showing the target file's
 * name next to two buttons. The first button passes the target and source paths, in that order, to
 * FileMerger.main; the second calls FileUtils.copyFile. Each handler turns its own button's text
 * green.
 */
package com.drarobex.youyajfx.module.merge.view;

import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.module.merge.impl.app.FileMerger;
import com.drarobex.youyajfx.module.merge.impl.option.MergeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Paint;

public class MergeRowBuilder {
    /**
     * Kept by reference, so items added to the caller's list before buildRows runs still get a
     * row.
     */
    private List<MergeItem> items;

    public MergeRowBuilder(List<MergeItem> items) {
        this.items = items;
    }

    public List<HBox> buildRows(){
        // When CollectionUtils.isNotEmpty rejects the list, the method returns null rather than an
        // empty list, so callers must check for null.
        if (CollectionUtils.isNotEmpty(items)){
            List<HBox> rows = new ArrayList<>(items.size());
            for(final MergeItem item : items){
                rows.add(buildRow(item));
            }
            return rows;
        }
        return null;
    }

    private HBox buildRow(final MergeItem item){
        HBox row = new HBox();
        row.setSpacing(10);   // Gap between nodes
        row.setPadding(new Insets(10, 10, 10, 10));
        // Only the last name part of the path is shown, for example target /a/b/c.txt shows c.txt.
        TextField filePath = new TextField(new File(item.getTargetPath()).getName());
        // With spacing 10 and padding 10 on each side, a row's preferred width is
        // 10+604+10+80+10+80+10 = 804.
        filePath.setPrefWidth(604);
        filePath.setEditable(false);

        Button merge = new Button("\u624b\u52a8\u5408\u5e76");
        merge.setPrefWidth(80);

        merge.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Green is set before the merge call, so the button turns green even if
                // FileMerger.main throws.
                merge.setTextFill(Paint.valueOf("green"));
                FileMerger.main(new String[]{item.getTargetPath(),item.getSourcePath()});
            }
        });

        Button copy = new Button("\u8986\u76d6\u6700\u65b0");
        copy.setPrefWidth(80);

        // overwrite the target file with the source file
        copy.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                FileUtils.copyFile(item.getSourcePath(),item.getTargetPath());
                // Green is set only after copyFile returns normally.
                copy.setTextFill(Paint.valueOf("green"));
            }
        });

        row.getChildren().add(filePath);
        row.getChildren().add(merge);
        row.getChildren().add(copy);
        return row;
    }
}
