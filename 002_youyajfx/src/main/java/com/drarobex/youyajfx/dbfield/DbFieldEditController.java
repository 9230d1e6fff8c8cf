/*
 * Backs the dialog that edits a column's foreign-key target. The caller sets the database, table
 * and field names, then calls init with the stored constraint. init builds a DbField model, fills
 * the table list from the database and the column list for the stored table, selects the stored
 * values, and binds the controls back to the model. Changing the selected table reloads the column
 * list. Saving sends the model's constraint table and column to the server through ApiService and
 * reports the outcome.
 */
package com.drarobex.youyajfx.dbfield;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.dbfield.dto.DbField;
import com.drarobex.youyajfx.dto.RemoteDto;
import com.drarobex.youyajfx.mysql.MysqlDbHelper;
import com.drarobex.youyajfx.mysql.dto.FieldDto;
import com.drarobex.youyajfx.mysql.dto.TableDto;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.service.dto.GetDbFieldDto;
import com.drarobex.youyajfx.util.Alert;
import com.drarobex.youyajfx.util.ListUtils;
import com.drarobex.youyajfx.util.ReflectUtil;
import com.drarobex.youyajfx.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class DbFieldEditController implements Initializable{

	@Autowired
	private ApiService apiService;
	
	@FXML
	private TextField dbName;
	
	@FXML
	private ListView<String> dbConstraintTable;
	
	@FXML
	private ListView<String > dbConstraintField;
	
	@FXML 
	private Label foreignTableLabel;
	
	@FXML 
	private Label foreignFieldLabel;
	
	/**
	 * A new model is created on each init; the listeners and labels always point at the latest
	 * one.
	 */
	private DbField dbField;
	
	private Stage newStage;
	
	/**
	 * Kept so that bind can detach the previous listeners before adding new ones.
	 */
	private ChangeListener<String> dbConstraintTableNameListener;
	private ChangeListener<String> dbConstraintFieldNameListener;
	
	/**
	 * Must be set before init, since initControl and the table listener query this database.
	 */
	private String databaseName;
	private String tableName;
	private String fieldName;
	
	public void initialize(URL location, ResourceBundle resources) {
	}
	
	//读取 dbfield 
	//加载这个 dbfield到 java对象  下拉表选择-下拉列选择 组合 下拉列 改变后 对应的 table.column 
	public void init(GetDbFieldDto getDbFieldDto){
		// fieldName must already be set, because it becomes the model's name and the initial text
		// of the name field.
		dbField = new DbField(fieldName,getDbFieldDto.getDbConstraintTableName(),getDbFieldDto.getDbConstraintFieldName());
		try {
			// Reflection failures are only printed, and init carries on with the model as it is.
			ReflectUtil.unBindAllxxxPropertyFields(dbField, DbField.class);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		 /**
		  * 初始化 表名 列表
		  * 通过 databaseName=相的下拉表项目的databaseName 
		  * 通过 tableName = fieldName = 当前下拉列表值
		  * 获取 databaseName 中 tableName 的表.fieldName 字段 对应的 constraint table  和  constraint field name
		  * 
		  * 填充表名列表and   -property->  dbField .dbConstraintTableName
		  * 选中表  
		  * 初始化 列名列表 property->  dbField .dbConstraintFieldName
		  */
		 initControl(dbField);
		 bind(dbField);
	}
	
	//初始化 dbfield 到控件
	private void initControl(DbField dbField){
		 // When ListUtils reports the result blank, the table list simply stays empty.
		 List<TableDto> tableDtoList = MysqlDbHelper.get().reShowDatabases(databaseName);
		dbConstraintTable.getItems().clear();
		if(ListUtils.isNotBlank(tableDtoList)){
			for(TableDto tableDto:tableDtoList){
				dbConstraintTable.getItems().add(tableDto.getName());
			}
		}
		dbConstraintField.getItems().clear();
		// Columns are loaded only when a constraint table is already stored, so a field without a
		// foreign key starts with an empty column list.
		if(StringUtils.isNotBlank(dbField.getDbConstraintTableName())){
			 List<FieldDto> fieldDtoList = MysqlDbHelper.get().reShowColumns(databaseName,dbField.getDbConstraintTableName());
			 if(ListUtils.isNotBlank(fieldDtoList)){
				 for(FieldDto f:fieldDtoList){
					 dbConstraintField.getItems().add(f.getField());
				 }
			 }
		}
		this.dbName.setText(dbField.getDbName());
		this.dbConstraintTable.getSelectionModel().select(dbField.getDbConstraintTableName());
		this.dbConstraintField.getSelectionModel().select(dbField.getDbConstraintFieldName());
	}
	
	private void bind(DbField dbField) {
		
		dbField.dbNameProperty().bind(dbName.textProperty());
		
		// The anonymous listeners capture the DbField passed in. Without this removal, repeated
		// init calls would stack listeners that keep writing to earlier models.
		if(dbConstraintTableNameListener!=null){
			this.dbConstraintTable.getSelectionModel().selectedItemProperty().removeListener(dbConstraintTableNameListener);
		}
		dbConstraintTableNameListener = new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue observable, String oldValue, String newValue) {
				// The model is updated before the null check, so a cleared table selection also
				// clears the stored constraint table.
				dbField.setDbConstraintTableName(newValue);
				// Null comes from a cleared selection, for example when the items are cleared; no
				// columns are reloaded then.
				if(newValue==null)return;
				
				// Clearing the column selection fires the column listener with null, which resets
				// the model's constraint column before the new table's columns are listed.
				dbConstraintField.getSelectionModel().clearSelection();
				dbConstraintField.getItems().clear();
				List<FieldDto> fieldDtoList = MysqlDbHelper.get().reShowColumns(databaseName,newValue);
				if(ListUtils.isNotBlank(fieldDtoList)){
					 for(FieldDto f:fieldDtoList){
						 dbConstraintField.getItems().add(f.getField());
					 }
				}
			}
		};
		this.dbConstraintTable.getSelectionModel().selectedItemProperty().addListener(dbConstraintTableNameListener);
		
		if(dbConstraintFieldNameListener!=null){
			this.dbConstraintField.getSelectionModel().selectedItemProperty().removeListener(dbConstraintFieldNameListener);
		}
		dbConstraintFieldNameListener = new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable,String oldValue, String newValue) {
				dbField.setDbConstraintFieldName(newValue);
			}
		};
		this.dbConstraintField.getSelectionModel().selectedItemProperty().addListener(dbConstraintFieldNameListener);
		
		// The labels mirror the model, so they always show the constraint table and column
		// currently held.
		foreignTableLabel.textProperty().bind(dbField.dbConstraintTableNameProperty());
		foreignFieldLabel.textProperty().bind(dbField.dbConstraintFieldNameProperty());
	}
	
	  /**
	   * Sends the stored database, table and field names together with the model's current
	   * constraint table and column. A null reply shows nothing; otherwise the user sees a success
	   * notice or the server's error message.
	   */
	  @FXML
	    private void saveProjectHandler(ActionEvent event) {
	        //提交dbfield 到用户中心
	  		RemoteDto remoteDto = apiService.updateDbField(databaseName,tableName,fieldName,dbField.getDbConstraintTableName(),dbField.getDbConstraintFieldName());
	  		if(remoteDto!=null){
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
}
