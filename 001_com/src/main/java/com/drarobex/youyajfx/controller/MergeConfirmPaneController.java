/*
 * Shows a window listing merge items and lets the user either merge them or overwrite every target
 * with its source. preBindDataBeforeCreateStage stores the list and empties the row container.
 * afterInitialize then reads that stored list, builds rows with MergeRowBuilder and keeps the
 * stage. Both actions use that list and close the stored stage, so they depend on those two calls
 * having run in that order.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.module.merge.impl.option.MergeItem;
import com.drarobex.youyajfx.module.merge.impl.app.FileMerger;
import com.drarobex.youyajfx.module.merge.engine.convert.MergeListConverter;
import com.drarobex.youyajfx.module.merge.view.MergeRowBuilder;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

@FXMLController
public class MergeConfirmPaneController extends AbstractFxmlController<List<MergeItem>> implements Initializable{

    /**
     * Set in afterInitialize; the two action handlers close it.
     */
    private Stage stage;

    private List<MergeItem> jmeldParams;

    @FXML
    private VBox vBox;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }

    @Override
    public boolean preBindDataBeforeCreateStage(List<MergeItem> data) {
        this.jmeldParams = data;
        // Removes rows left from an earlier use of this controller, so rows are not appended
        // twice.
        vBox.getChildren().clear();
        return true;
    }

    @Override
    public void afterInitialize(Stage stage, AbstractFxmlView fxmlView) {

        this.stage =stage;
        if(CollectionUtils.isNotEmpty(jmeldParams)) {
            MergeRowBuilder mergeRowBuilder = new MergeRowBuilder(jmeldParams);
            List<HBox> hBoxes = mergeRowBuilder.buildRows();
            if (CollectionUtils.isNotEmpty(hBoxes)) {
                for(HBox hBox : hBoxes) {
                    vBox.getChildren().add(hBox);
                }
            }
        }
    }

    @FXML
    private void mergeAll() {
        // With a null or empty list, nothing is merged and the window stays open.
        if(CollectionUtils.isNotEmpty(jmeldParams)) {
            FileMerger.merge(MergeListConverter.convert(jmeldParams));
            stage.close();
        }
    }

   @FXML
    private void replaceAll() {
        if(CollectionUtils.isNotEmpty(jmeldParams)) {
            for (MergeItem mergeItem : jmeldParams) {
                // Copies each source over its target in list order. The info dialog follows only
                // after the loop ends.
                FileUtils.copyFile(mergeItem.getSourcePath(), mergeItem.getTargetPath());
            }

            DialogUtils.getInstance().showInfo("覆盖完成");
            stage.close();
        }
    }
}
