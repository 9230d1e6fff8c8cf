/*
 * Previews generated code: when the window opens with template data, it lists the bound database's
 * tables in a combo box and preselects one. Every change of the selected table renders the
 * template with that table's context map into the code pane. Rendering is driven only by the value
 * listener added in initialize, so bindDataBeforeShow must store bindData before it sets the combo
 * value. A render error is logged and shown as an alert and does not propagate.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.controller.modules.definedtemplate.dto.TemplateBindData;
import com.drarobex.youyajfx.controller.modules.definedtemplate.util.XmlRichTextUtil;
import com.drarobex.youyajfx.controller.modules.sync.task.help.AutoCodeUtil;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.service.render.VelocityRenderer;

import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import javax.annotation.Resource;

/**
 * 预览生成代码: 用所选数据表的环境变量渲染模板
 */
@FXMLController
public class DefinedTemplateViewController extends AbstractFxmlController<TemplateBindData> implements Initializable {

    @FXML
    private ComboBox<String> tableName;

    @FXML
    private Label templateLabel;

    @FXML
    private StackPane codePane;

    @Resource
    private JdbcHelper jdbcHelp;

    private TemplateBindData bindData;

    @Override
    public boolean bindDataBeforeShow(Stage stage, TemplateBindData data) {
        this.bindData = data;
        // The label reads version/templatePath -> outputFile, joined in that order.
        templateLabel.setText(data.getVmVersion() + "/" + data.getTemplatePath() + " -> " + data.getOutputFile());
        // Clearing to null first fires the listener, which render ignores. It also makes a later
        // setValue of the same table name as last time count as a change, so the preview
        // re-renders for the new template.
        tableName.setValue(null);
        tableName.getItems().clear();
        for (JdbcTable table : jdbcHelp.getTables(data.getDatabase())) {
            tableName.getItems().add(table.getTableName());
        }
        // If the bound database is the current one in AutoCodeUtil, its current table is
        // preselected; otherwise the first table is used. With no tables nothing is selected, so
        // nothing renders.
        if (data.getDatabase().equals(AutoCodeUtil.getCurrentDatabaseName())) {
            tableName.setValue(AutoCodeUtil.getCurrentTableName());
        } else if (!tableName.getItems().isEmpty()) {
            tableName.setValue(tableName.getItems().get(0));
        }
        return true;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        tableName.valueProperty().addListener((observable, oldValue, newValue) -> render());
    }

    private void render() {
        if (tableName.getValue() == null) {
            return;
        }
        // Cleared before fetching, so a null context map or an exception leaves an empty pane
        // rather than the previous table's code.
        codePane.getChildren().clear();
        Map<String, Object> ctxMap = AutoCodeUtil.getRemoteCtxMap(bindData.getDatabase(), tableName.getValue());
        if (ctxMap != null) {
            try {
                // Backslashes in the template path become forward slashes, e.g. a\b.vm becomes
                // a/b.vm.
                String code = VelocityRenderer.renderWithVersion(bindData.getVmVersion(), bindData.getTemplatePath().replace("\\", "/"), ctxMap);
                codePane.getChildren().add(XmlRichTextUtil.showRichPane(code));
            } catch (Exception e) {
                LogUtils.logErrorAndAlert(e.getMessage());
            }
        }
    }
}
