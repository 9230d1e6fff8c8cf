/*
 * Edits the foreign-key constraint of one database field in a dialog: init builds a DbField from
 * the passed dto and the name given to setFieldName, fills the table and column lists from
 * JdbcHelper, then binds the controls to that model. The database, table, field name and stage
 * setters need to run before init and before saving, because initControl, the listeners and the
 * save handler read those fields. Picking a table reloads the column list, picking a column writes
 * into the model, and the two labels mirror the chosen names. Saving sends the model's values
 * through DbProjectService and closes the stage on success.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.model.DbField;
import com.drarobex.youyajfx.model.GetDbFieldDto;
import com.drarobex.youyajfx.model.RemoteDto;
import com.drarobex.youyajfx.model.jdbc.JdbcField;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.netease.magiccoder.app.utils.ListUtils;
import com.netease.magiccoder.app.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import javax.annotation.Resource;

@FXMLController
public class DbFieldEditController implements Initializable {

    public void initialize(URL location, ResourceBundle resources) {
    }

    @Resource
    private DbProjectService apiService;

    public void init(GetDbFieldDto dto) {

        // The field's own name comes from the fieldName field set through setFieldName, not from
        // the dto, so that setter must have run first; the constraint names and the flag are
        // copied from the dto.
        dbField = new DbField(fieldName,dto.getDbConstraintTableName(),
                                        dto.getDbConstraintRealTableName(),
                                        dto.getDbConstraintFieldName(),
                                        dto.getDbConstraintRealFieldName(),dto.getRelateToParentDetailEdit()
        );
        //解绑所有
        try {
            // Runs before bind so the new model starts with no bindings; a reflection failure is
            // only printed, and init still goes on to fill and bind the controls.
            ReflectionUtil.unbindAllProperties(dbField, DbField.class);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // initControl runs before bind, so the selections it makes from the stored names are not
        // sent back through the listeners this call creates.
        initControl(dbField);
        bind(dbField);
    }

    @FXML
    private TextField dbRealName;

    @FXML
    private ListView<String> dbConstraintTable;

    @FXML
    private ListView<String> dbConstraintField;

    @FXML
    private CheckBox relateToParentDetailEdit;

    @FXML
    private Label foreignTableLabel;

    @FXML
    private Label foreignFieldLabel;

    private void initControl(DbField dbField) {
        //表
        List<JdbcTable> tables = jdbcHelp.getTables(databaseName);
        dbConstraintTable.getItems().clear();
        // A null or empty list leaves the table list empty; otherwise an empty-named entry is put
        // at index 0, giving a blank first choice.
        if(ListUtils.isNotBlank(tables)){
            tables.add(0,tableDto());
            for (JdbcTable table : tables){
                String name = table.getTableName();
                dbConstraintTable.getItems().add(name);
                // Matching ignores case, e.g. a stored name ORDERS selects the listed name orders,
                // and the listed spelling is what becomes selected.
                if(dbField.getDbConstraintRealTableName() != null && name.toLowerCase().equals(dbField.getDbConstraintRealTableName().toLowerCase())){
                    dbConstraintTable.getSelectionModel().select(name);
                }
            }
        }

        //字段
        dbConstraintField.getItems().clear();
        // Columns are loaded only when the model already names a constraint table; otherwise the
        // column list stays empty until a table is picked.
        if(StringUtils.isNotBlank(dbField.getDbConstraintRealTableName())){
            List<JdbcField> fields = jdbcHelp.getFields(databaseName,dbField.getDbConstraintRealTableName());
            if(ListUtils.isNotBlank(fields)){
                fields.add(0,fieldDto());
                for (JdbcField field : fields){
                    String name = field.getColumnName();
                    dbConstraintField.getItems().add(name);
                    if(dbField.getDbConstraintRealFieldName() != null && name.toLowerCase().equals(dbField.getDbConstraintRealFieldName().toLowerCase())){
                        dbConstraintField.getSelectionModel().select(name);
                    }
                }
            }
        }

        dbRealName.setText(dbField.getDbRealName());
        relateToParentDetailEdit.setSelected(dbField.getRelateToParentDetailEdit());
    }

    /**
     * Builds the empty-named column row used as the blank first entry of the column list.
     */
    private JdbcField fieldDto(){
        JdbcField field = new JdbcField();
        field.setColumnName("");
        return field;
    }

    /**
     * Builds the empty-named table row used as the blank first entry of the table list.
     */
    private JdbcTable tableDto(){
        JdbcTable table = new JdbcTable();
        table.setTableName("");
        return table;
    }

    /**
     * Both bindings are one way, so the model's flag and real name follow the checkbox and text
     * field and cannot be set directly while bound.
     */
    private void bind(DbField dbField){
        dbField.relateToParentDetailEditProperty().bind(relateToParentDetailEdit.selectedProperty());
        dbField.dbRealNameProperty().bind(dbRealName.textProperty());

        // Removing the previous listener first means repeated init calls leave only one table
        // listener, which writes into the current model.
        if(dbConstraintTableNameListener != null){
            dbConstraintTable.getSelectionModel().selectedItemProperty().removeListener(dbConstraintTableNameListener);
        }
        dbConstraintTableNameListener = new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // The model is updated even when the selection clears to null, but the column list
                // is rebuilt only for a non-null table.
                dbField.setDbConstraintRealTableName(newValue);
                if(newValue == null) return;
                // Clearing the column selection fires the column listener with null, so the
                // model's constraint field name is reset before the new columns are loaded.
                dbConstraintField.getSelectionModel().clearSelection();
                dbConstraintField.getItems().clear();
                List<JdbcField> fields = jdbcHelp.getFields(databaseName,newValue);
                if(ListUtils.isNotBlank(fields)){
                    fields.add(0,fieldDto());
                    for (JdbcField field : fields){
                        dbConstraintField.getItems().add(field.getColumnName());
                    }
                }
            }
        };
        dbConstraintTable.getSelectionModel().selectedItemProperty().addListener(dbConstraintTableNameListener);


        if(dbConstraintFieldNameListener != null){
            dbConstraintField.getSelectionModel().selectedItemProperty().removeListener(dbConstraintFieldNameListener);
        }
        dbConstraintFieldNameListener = new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                dbField.setDbConstraintRealFieldName(newValue);
            }
        };
        dbConstraintField.getSelectionModel().selectedItemProperty().addListener(dbConstraintFieldNameListener);

        // The labels show the model's names, so they track both the list selections and the
        // starting values taken from the dto.
        foreignTableLabel.textProperty().bind(dbField.dbConstraintRealTableNameProperty());
        foreignFieldLabel.textProperty().bind(dbField.dbConstraintRealFieldNameProperty());
    }

    /**
     * Kept in fields so the next bind call can detach the listener it replaces.
     */
    private ChangeListener<String> dbConstraintTableNameListener;

    private ChangeListener<String> dbConstraintFieldNameListener;

    @FXML
    private void saveProjectHandler(ActionEvent event) {
        // Sends the database, table and field names set through the setters together with the
        // model's constraint table, column and flag.
        RemoteDto result = apiService.updateDbField(databaseName,tableName,fieldName,dbField.getDbConstraintRealTableName()
                ,dbField.getDbConstraintRealFieldName(),dbField.getRelateToParentDetailEdit());
        // A null result shows nothing and leaves the dialog open; a failed result shows the
        // service message and also keeps it open.
        if(result != null){
            if(result.isSuccess()){
                DialogUtils.getInstance().showInfo("成功");
                newStage.close();
            }else{
                DialogUtils.getInstance().showError(result.getMessage());
            }
        }
    }

    @Resource
    private JdbcHelper jdbcHelp;

    private DbField dbField;

    private String databaseName;

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    private String tableName;

    private String fieldName;

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Stage getNewStage() {
        return newStage;
    }

    public void setNewStage(Stage newStage) {
        this.newStage = newStage;
    }

    /**
     * Stage that hosts this dialog; it is closed only after a successful save.
     */
    private Stage newStage;
}
