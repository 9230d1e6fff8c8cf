/*
 * Edits the generation settings of one database project: init loads the project by its real
 * database name, or creates a new one holding only that name, then fills the form and binds it to
 * the model. The JDBC type combo holds three fixed entries shown by their value text, and choosing
 * one stores its key in the model. The three text fields are bound one way into the model, and the
 * save handler sends the whole model through DbProjectService and reports the result in a dialog.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxDto;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.model.DbProject;
import com.drarobex.youyajfx.model.RemoteDto;
import com.drarobex.youyajfx.service.api.DbProjectService;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class DbProjectEditController implements Initializable {

    public void initialize(URL location, ResourceBundle resources) {
    }

    public void init(String databaseRealName) {
        dbProject = apiService.loadProject(databaseRealName);
        if(dbProject == null){
            dbProject = new DbProject();
            dbProject.setDatabaseRealName(databaseRealName);
        }
        // Shows each entry by its value text and a null item as empty text; text is never turned
        // back into an entry.
        jdbcType.setConverter(new StringConverter<ComboBoxDto>() {
            @Override
            public String toString(ComboBoxDto object) {
                return object == null ? "" : object.getValue();
            }
            @Override
            public ComboBoxDto fromString(String string) {
                return null;
            }
        });
        // Detaches the listener from an earlier init before the items are replaced, so clearing
        // the list does not reach a listener tied to the previous model.
        if(comboBoxDtoChangeListener != null){
            jdbcType.getSelectionModel().selectedItemProperty().removeListener(comboBoxDtoChangeListener);
        }
        jdbcType.getItems().clear();
        // The keys 0, 1 and 2 are what the model stores as its JDBC type.
        jdbcType.getItems().add(new ComboBoxDto(0,"mysql"));
        jdbcType.getItems().add(new ComboBoxDto(1,"Oracle"));
        jdbcType.getItems().add(new ComboBoxDto(2,"PostgreSql"));

        //解绑所有
        try {
            ReflectionUtil.unbindAllProperties(dbProject, DbProject.class);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // initControl runs before bind, so the starting selection and text are set while no
        // listener or binding points at this model.
        initControl(dbProject);
        bind(dbProject);
    }
    private void initControl(DbProject dbProject){
        // The stored JDBC type is used as a list index, which matches because each key equals its
        // entry's position, e.g. 2 selects PostgreSql.
        jdbcType.getSelectionModel().select(dbProject.getJdbcType());
        commonUtilName.setText(dbProject.getCommonUtilName());
        companyName.setText(dbProject.getCompanyName());
        projectName.setText(dbProject.getProjectName());
    }

    private void bind(DbProject dbProject){
        comboBoxDtoChangeListener = new ChangeListener<ComboBoxDto>() {
            @Override
            public void changed(ObservableValue<? extends ComboBoxDto> observable, ComboBoxDto oldValue, ComboBoxDto newValue) {
                // Only the key is stored, e.g. choosing Oracle sets the JDBC type to 1.
                dbProject.setJdbcType(newValue.getKey());
            }
        };
        jdbcType.getSelectionModel().selectedItemProperty().addListener(comboBoxDtoChangeListener);
        // Bound one way, each model property copies its field's text, so edits reach the model
        // before save with no extra code.
        dbProject.commonUtilNameProperty().bind(commonUtilName.textProperty());
        dbProject.projectNameProperty().bind(projectName.textProperty());
        dbProject.companyNameProperty().bind(companyName.textProperty());
    }

    private ChangeListener<ComboBoxDto> comboBoxDtoChangeListener;
    @FXML
    private Button saveButton;

    @FXML
    private void saveProjectHandler(ActionEvent event) {
        // The window stays open after a successful save, and a null result shows no dialog.
        RemoteDto result = apiService.updateDbProject(dbProject);
        if(result != null){
            if(result.isSuccess()){
                DialogUtils.getInstance().showInfo("成功");
            }else{
                DialogUtils.getInstance().showError(result.getMessage());
            }
        }
    }

    @Autowired
    private DbProjectService apiService;

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    private String databaseName;

    private DbProject dbProject;

    @FXML
    private TextField companyName;

    @FXML
    private TextField projectName;

    @FXML
    private TextField commonUtilName;

    @FXML
    private ComboBox<ComboBoxDto> jdbcType;
}
