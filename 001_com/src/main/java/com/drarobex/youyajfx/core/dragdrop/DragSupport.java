/*
 * Turns a button into a drag source whose dragboard holds the given format with a placeholder
 * value, and uses a snapshot of the button as the drag image. Buttons tagged FORM_ITEM_BUTTON are
 * also passed to NodeUtils.bindFocusAndDelete.
 */
package com.drarobex.youyajfx.core.dragdrop;

import com.drarobex.youyajfx.core.dragdata.DragFormats;
import com.drarobex.youyajfx.core.util.NodeUtils;

import javafx.scene.control.Button;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;

public class DragSupport {

    public static void makeDraggable(Button source, DataFormat dataFormat) {
        source.setOnDragDetected(event -> {
            Dragboard db = source.startDragAndDrop(TransferMode.COPY_OR_MOVE);
            db.setDragView(source.snapshot(null, null));
            ClipboardContent content = new ClipboardContent();
            // Only the presence of the format matters, because drop handlers test hasContent and
            // never read the value.
            content.put(dataFormat, true);
            db.setContent(content);
            event.consume();
        });

        // An identity comparison is enough because each format is a single shared constant from
        // DragFormats.
        if (dataFormat == DragFormats.FORM_ITEM_BUTTON) {
            NodeUtils.bindFocusAndDelete(source);
        }
    }
}
