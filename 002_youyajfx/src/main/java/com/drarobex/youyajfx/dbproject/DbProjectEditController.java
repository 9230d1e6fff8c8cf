/*
 * Drives an edit form for one database's project settings. init loads the project for a database
 * name from ApiService, or starts a new one, then fills the text fields and the JDBC-type combo
 * box from it. It then binds the project to the controls so edits flow into it. The save handler
 * sends the bound project back through ApiService and reports the outcome. init can run again on
 * the same controller, so it first detaches the combo-box listener left by the previous run.
 */
package com.drarobex.youyajfx.dbproject;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.dbproject.dto.DbProject;
import com.drarobex.youyajfx.dto.ComboBoxDto;
import com.drarobex.youyajfx.dto.RemoteDto;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.util.Alert;
import com.drarobex.youyajfx.util.ReflectUtil;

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

    @FXML
    private Button saveButton;
    @FXML
    private TextField companyName;
    @FXML
    private TextField projectName;
    @FXML
    private TextField commonUtilName;
    @FXML
    private ComboBox<ComboBoxDto> jdbcType;

    private DbProject dbProject;

    /**
     * Kept so the next init can remove it before adding a new one; otherwise each call would stack
     * another listener.
     */
    private ChangeListener<ComboBoxDto> comboBoxDtoChangeListener;

    @Autowired private ApiService apiService;

    private String databaseName;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    public void init(String databaseName){
        // A null result means no stored project, so a fresh one carrying only the database name is
        // used instead.
        this.dbProject = apiService.getDbProject(databaseName);
        if(dbProject == null){
            this.dbProject = new DbProject();
            this.dbProject.setDatabaseName(databaseName);
        }

        jdbcType.setConverter(new StringConverter<ComboBoxDto>() {
            @Override
            public String toString(ComboBoxDto object) {
                return object.getValue();
            }

            @Override
            public ComboBoxDto fromString(String string) {
                return null;
            }
        });

        if(comboBoxDtoChangeListener != null){
            jdbcType.getSelectionModel().selectedItemProperty().removeListener(comboBoxDtoChangeListener);
        }

        // Cleared only after the old listener is detached, so dropping the selection cannot write
        // into the previous project.
        jdbcType.getItems().clear();
        jdbcType.getItems().addAll(new ComboBoxDto(0,"mysql"));

        // Reflection failures here are only printed, and init still goes on to fill and bind the
        // controls.
        try {
            ReflectUtil.unBindAllxxxPropertyFields(dbProject,DbProject.class);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Must come before bind: binding sets each project property to the text field's current
        // value at once, so binding first would overwrite the loaded values with empty text.
        // Selecting the combo item before its listener exists also keeps that selection from being
        // written back.
        initControl(dbProject);

        bind(dbProject);
    }

    private void initControl(DbProject dbProject){
        jdbcType.getSelectionModel().select(dbProject.getJdbcType());
        commonUtilName.setText(dbProject.getCommonUtilName());
        companyName.setText(dbProject.getCompanyName());
        projectName.setText(dbProject.getProjectName());
    }

    private void bind(DbProject dbProject) {
        //绑定comboBox-start
        comboBoxDtoChangeListener = new ChangeListener<ComboBoxDto>() {
            @Override
            public void changed(ObservableValue<? extends ComboBoxDto> observable, ComboBoxDto oldValue, ComboBoxDto newValue) {
                // Copies the selected item's key into the project, e.g. choosing the mysql entry
                // stores key 0.
                dbProject.setJdbcType(newValue.getKey());
                System.out.println(dbProject.getJdbcType());
            }
        };
        jdbcType.getSelectionModel().selectedItemProperty().addListener(comboBoxDtoChangeListener);
        //绑定comboBox-EN
        dbProject.commonUtilNameProperty().bind(commonUtilName.textProperty());
        dbProject.projectNameProperty().bind(projectName.textProperty());
        dbProject.companyNameProperty().bind(companyName.textProperty());
    }

    @FXML
    private void saveProjectHandler(ActionEvent event) {
        // A null response shows nothing; otherwise success shows an alert and failure shows the
        // returned message.
        RemoteDto remoteDto = apiService.updateDbProject(dbProject);
        if(remoteDto != null){
            if(remoteDto.isSuccess()){
                Alert.get().alert("成功");
            }else{
                Alert.get().error(remoteDto.getMessage());
            }
        }
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

}
