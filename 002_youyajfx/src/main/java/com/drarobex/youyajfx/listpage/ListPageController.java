/*
 * Controller for the list-page editor, which edits one table and its form items, validations,
 * queries and list columns, all loaded for a database and table name. beginShow stores the lists
 * from an AllDataDto, passes the three flow panes to the drag-event helpers, then lets the view
 * fill the combo-box choices. The left accordion panes edit one selected element at a time: the
 * init*TitledPaneData methods copy a model's values into the controls, and the bind* methods tie
 * model properties to those controls one way. Saving validates, saves, clears the panes and
 * reloads. setStage and the two name setters must be called before beginShow or a save.
 */
package com.drarobex.youyajfx.listpage;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.listpage.dao.ListPageDataSaveDao;
import com.drarobex.youyajfx.listpage.datacenter.ListPageDataRepository;
import com.drarobex.youyajfx.listpage.drag.DbTableEvent;
import com.drarobex.youyajfx.listpage.drag.FormItemEvent;
import com.drarobex.youyajfx.listpage.drag.FormQueryEvent;
import com.drarobex.youyajfx.listpage.drag.ViewTableEvent;
import com.drarobex.youyajfx.listpage.dto.AllDataDto;
import com.drarobex.youyajfx.listpage.dto.DbTable;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.FormQuery;
import com.drarobex.youyajfx.listpage.dto.FormValidate;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.util.Alert;
import com.drarobex.youyajfx.util.JavaFxUtil;
import com.drarobex.youyajfx.util.ListUtils;
import com.drarobex.youyajfx.util.StringUtils;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.binding.When;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class ListPageController implements Initializable {

    @Autowired
    private ListPageView listPageView;

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    @Autowired
    private ListPageDataSaveDao listPageDataSaveDao;

    /**
     * The stage's scene gets the Ctrl+S handler, and the stage is closed when no data comes back,
     * so it must be set before beginShow runs.
     */
    private Stage stage;

    /**
     * Kept so that saveProjectHandler can reload the same database and table after saving.
     */
    private String databaseName;
    private String tableName;

    @FXML
    SplitPane splitPane;
    @FXML
    Button saveProject;

    /**
     * 表
     */
    private DbTable dbTable;

    @Autowired
    private DbTableEvent dbTableEvent;

    /**
     * 表单项
     */
    private List<FormItem> formItemList;

    @FXML
    private FlowPane formItemFlowPane;

    @Autowired
    private FormItemEvent formItemEvent;

    /**
     * 表单验证
     */
    private List<FormValidate> formValidateList;

    /**
     * 表单查询
     */
    private List<FormQuery> formQueryList;

    @FXML
    private FlowPane formQueryFlowPane;

    @Autowired
    private FormQueryEvent formQueryEvent;
    /**
     * 表视图
     */
    private List<ViewTable> viewTableList;

    @FXML
    private FlowPane viewTableFlowPane;

    @Autowired
    private ViewTableEvent viewTableEvent;

    @FXML
    private ImageView garbageImgView;


    /**
     * 左侧 折叠面板
     */
    @FXML
    Accordion accordion;
    /**
     * 表
     */
    @FXML
    TitledPane tableTitledPane;
    @FXML
    TextField tableComment;
    @FXML
    TextField tableNameTfd;
    /**
     * 表单项
     */
    @FXML
    TitledPane formItemTitledPane;
    @FXML
    ComboBox<String> inputType;
    @FXML
    TextField itemName;
    @FXML
    TextField title;
    @FXML
    TextField placeholder;

    @FXML
    CheckBox disabled;

    @FXML
    TextField inputClass;
    @FXML
    TextArea selectValue;
    /**
     * 表单校验
     */
    @FXML
    TitledPane formValidateTitledPane;
    @FXML
    CheckBox required;
    @FXML
    CheckBox mathNumber;
    @FXML
    CheckBox digits;
    @FXML
    CheckBox email;
    @FXML
    CheckBox url;
    @FXML
    CheckBox variable;
    @FXML
    CheckBox chineseCharacter;
    @FXML
    TextField minValues;
    @FXML
    TextField maxValues;
    @FXML
    TextField minLength;
    @FXML
    TextField maxLength;
    @FXML
    TextField definedOne;
    @FXML
    TextField definedTwo;
    @FXML
    TextField definedThree;
    /**
     * 表单查询
     */
    @FXML
    TitledPane formQueryTitledPane;
    @FXML
    CheckBox foreignInputSelectShow;
    @FXML
    ComboBox<String> firstCompare;
    @FXML
    ComboBox<String> secondCompare;
    /**
     * 表视图
     */
    @FXML
    TitledPane viewTableTitledPane;
    @FXML
    CheckBox sort;
    @FXML
    ComboBox<String> defaultOrderByPriority;
    @FXML
    ComboBox<String> defaultOrderByAscDesc;


    /**
     * Validation runs first, and any failure returns before anything is saved or cleared. The
     * event argument is never read, so the Ctrl+S handler passes null.
     */
    @FXML
    public void saveProjectHandler(ActionEvent event){
        boolean validate = validate();
        if(!validate){
            return ;
        }
        listPageDataSaveDao.saveProject();
        // clear runs before initAllData, so the old panes and listeners are removed before the
        // reloaded data refills them.
        clear();
        initAllData(databaseName,tableName);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: the table comment, then each form
     * item's type and title, then at least one query with every first comparator set, then at
     * least one list column. Each failure opens the matching pane, focuses a control and shows an
     * alert. For example, if an item has a type but a blank title, the title field gets focus,
     * that item's button is fired and the alert names its itemName.
     */
    private boolean validate(){
        // dbTable must already have been set by beginShow when this runs.
        if(StringUtils.isBlank(dbTable.getTableComment())){
            Alert.get().alert("请填写表注释");
            tableTitledPane.setExpanded(true);
            tableComment.requestFocus();
            return false;
        }
        // Form items are checked only when ListUtils.isNotBlank accepts the list. Unlike queries
        // and columns, having no form items is not reported as an error.
        if(ListUtils.isNotBlank(formItemList)){
            for(int i = 0;i<formItemList.size();i++){
                FormItem formItem = formItemList.get(i);
                if(StringUtils.isBlank(formItem.getInputType())){
                    // Focus is requested before formItemFocus expands the pane and fires the
                    // item's button.
                    inputType.requestFocus();
                    formItemFocus(formItem.getId());
                    Alert.get().alert("请选择表单字段["+formItem.getItemName()+"]的type属性");
                    return false;
                }
                if(StringUtils.isBlank(formItem.getTitle())){
                    title.requestFocus();
                    formItemFocus(formItem.getId());
                    Alert.get().alert("请填写表单字段["+formItem.getItemName()+"]的title属性");
                    return false;
                }
            }
        }
        // The query list must be non-empty, and each entry is then checked only for its first
        // comparator. The second comparator may stay blank.
        if(ListUtils.isBlank(formQueryList)){
            Alert.get().alert("请拖拽表单元素至查询条件区域");
            return false;
        }else{
            for(int i = 0;i<formQueryList.size();i++){
                FormQuery formQuery = formQueryList.get(i);
                if(StringUtils.isBlank(formQuery.getFirstCompare())){
                    formQueryTitledPane.setExpanded(true);
                    firstCompare.requestFocus();
                    // The query's tile is found by matching its userData against the query's
                    // itemId. The first match is clicked so the query pane shows that entry, and
                    // get(0) throws if no tile matches.
                    VBox node = (VBox)formQueryFlowPane.getChildren().filtered(n -> n.getUserData().equals(formQuery.getItemId())).get(0);
                    JavaFxUtil.fireMouseClick(node);
                    // The alert shows the title of the form item that the repository returns for
                    // the query's itemId.
                    FormItem formItem = listPageDataRepository.getFormItem(formQuery.getItemId());
                    Alert.get().alert("请至少选择1个查询字段["+formItem.getTitle()+"]的比较符");
                    return false;
                }
            }
        }
        // For the list area, only whether any columns exist is checked here.
        if(ListUtils.isBlank(viewTableList)){
            Alert.get().alert("请拖拽表单元素至列表区域");
            return false;
        }
        return true;
    }

    /**
     * The long id is boxed to Long for equals, so a button's userData must be a Long with the same
     * value to match. For example, an Integer 5 does not equal Long 5. Firing the first match
     * selects that item, and get(0) throws when none matches.
     */
    private void formItemFocus(long id){
        formItemTitledPane.setExpanded(true);
        Button button = (Button) formItemFlowPane.getChildren().filtered(n -> n.getUserData().equals(id)).get(0);
        button.fire();
    }

    //注册保存快捷键
    private void registerSaveProjectPressKey(){
        final KeyCombination ctrlS = KeyCodeCombination.keyCombination("Ctrl+S");
        // setOnKeyPressed replaces the scene's previous handler, so calling beginShow again after
        // each save does not stack up duplicate save handlers.
        stage.getScene().setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                if(ctrlS.match(event)){
                    saveProjectHandler(null);
                }
            }
        });
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The URL of the /image/ resource folder is turned into a string and the file name is
        // appended to it.
        Image image = new Image(getClass().getResource("/image/") + "garbage.png");
        garbageImgView.setImage(image);
    }

    /**
     * 清理 各模块数据
     */
    public void clear(){
        // An empty DbTable is passed so the table comment and name fields show whatever a new
        // DbTable returns for them.
        initDbTableTitledPaneData(new DbTable());
        formItemFlowPane.getChildren().clear();
        formQueryFlowPane.getChildren().clear();
        viewTableFlowPane.getChildren().clear();
        // The same change listener object is detached from both the inputType and the selectValue
        // property of each old item, so those items stop reacting once the lists are replaced.
        if(ListUtils.isNotBlank(formItemList)){
            for(FormItem formItem : formItemList){
                if(formItem.getChangeListener() != null){
                    formItem.inputTypeProperty().removeListener(formItem.getChangeListener());
                    formItem.selectValueProperty().removeListener(formItem.getChangeListener());
                }
            }
        }
        // Once cleared, the other four panes are disabled and the table pane's state is left
        // unchanged.
        justShowTableTitlePane();
    }

    /**
     * 初始化 所有数据
     * @param databaseName
     * @param tableName
     */
    public void initAllData(String databaseName, String tableName) {
        // If the repository returns null, beginShow closes the window instead of showing anything.
        AllDataDto allDataDto = listPageDataRepository.allData(databaseName,tableName);
        beginShow(allDataDto);
    }
    /**
     * 开始展示
     */
    public void beginShow(AllDataDto allDataDto){

        if(allDataDto != null){
            // The shortcut is registered on every successful load, which needs the stage to be
            // set.
            registerSaveProjectPressKey();
            // The fields now hold the very lists from the dto, and the getters below hand out
            // those same list objects.
            dbTable = allDataDto.getDbTable();
            formItemList = allDataDto.getFormItemList();
            formValidateList = allDataDto.getFormValidateList();
            viewTableList = allDataDto.getViewTableList();
            formQueryList = allDataDto.getFormQueryList();
            //初始 表单项
            formItemEvent.initData(formItemFlowPane);
            //初始化 表单查询
            formQueryEvent.initData(formQueryFlowPane);
            //初始化 表视图
            viewTableEvent.initData(viewTableFlowPane);
            //初始化 表
            dbTableEvent.initData();

            // The view fills the combo-box choices after the event helpers and the table helper
            // have been initialised.
            listPageView.initData();

            // bindChange on the form-item helper is the last step of loading.
            formItemEvent.bindChange();
        }else{
            stage.close();
        }

    }

    /**
     * 初始 表数据
     * @param dbTable
     */
    public void initDbTableTitledPaneData(DbTable dbTable) {
        tableTitledPane.setExpanded(true);
        tableComment.setText(dbTable.getTableComment());
        tableNameTfd.setText(dbTable.getTableName());
    }

    /**
     * 初始 表单项数据
     * @param formItem
     */
    public void initFormItemTitledPaneData(FormItem formItem) {
        formItemTitledPane.setExpanded(true);
        itemName.setText(formItem.getItemName());
        title.setText(formItem.getTitle());
        disabled.setSelected(formItem.getDisabled());
        inputClass.setText(formItem.getInputClass());
        placeholder.setText(formItem.getPlaceholder());
        selectValue.setText(formItem.getSelectValue());
        inputType.setValue(formItem.getInputType());
    }

    /**
     * 初始 表单验证数据
     * @param formValidate
     */
    public void initFormValidateTitledPaneData(FormValidate formValidate) {
        chineseCharacter.setSelected(formValidate.getChineseCharacter());
        definedOne.setText(formValidate.getDefinedOne());
        definedTwo.setText(formValidate.getDefinedTwo());
        definedThree.setText(formValidate.getDefinedThree());
        digits.setSelected(formValidate.getDigits());
        email.setSelected(formValidate.getEmail());
        mathNumber.setSelected(formValidate.getMathNumber());
        minLength.setText(formValidate.getMinLength());
        maxLength.setText(formValidate.getMaxLength());
        minValues.setText(formValidate.getMinValues());
        maxValues.setText(formValidate.getMaxValues());
        required.setSelected(formValidate.getRequired());
        url.setSelected(formValidate.getUrl());
        variable.setSelected(formValidate.getVariable());
    }

    /**
     * 初始 表单查询
     * @param formQuery
     */
    public void initFormQueryTitledPaneData(FormQuery formQuery) {
        formQueryTitledPane.setExpanded(true);
        firstCompare.setValue(formQuery.getFirstCompare());
        secondCompare.setValue(formQuery.getSecondCompare());
        if(formQuery.getForeignInputSelectShow() == 1){
            foreignInputSelectShow.setSelected(true);
        }else{
            foreignInputSelectShow.setSelected(false);
        }
    }

    /**
     * 初始 视图表数据
     * @param viewTable
     */
    public void initViewTableTitledPaneData(ViewTable viewTable) {
        viewTableTitledPane.setExpanded(true);
        defaultOrderByPriority.setValue(viewTable.getDefaultOrderByPriority());
        defaultOrderByAscDesc.setValue(viewTable.getDefaultOrderByAscDesc());
        sort.setSelected(viewTable.getSort());
    }

    /**
     * 绑定 表
     * @param dbTable
     */
    public void bindDbTableProperty(DbTable dbTable) {
        // The binding is one way, so the model property follows the text field and cannot be set
        // directly while it is bound. This method does not unbind objects that were bound earlier.
        dbTable.tableCommentProperty().bind(tableComment.textProperty());
    }

    /**
     * 绑定 表单项
     * @param formItem
     */
    public void bindFormItemProperty(FormItem formItem) {
        // After these calls every edit made in the controls is copied into this item. Binding a
        // property again replaces its previous source, but other items stay bound to the same
        // controls until they are unbound.
        formItem.itemNameProperty().bind(itemName.textProperty());
        formItem.titleProperty().bind(title.textProperty());
        formItem.disabledProperty().bind(disabled.selectedProperty());
        formItem.inputClassProperty().bind(inputClass.textProperty());
        formItem.placeholderProperty().bind(placeholder.textProperty());
        formItem.selectValueProperty().bind(selectValue.textProperty());
        formItem.inputTypeProperty().bind(inputType.valueProperty());
    }

    /**
     * 绑定 表单验证
     * @param formValidate
     */
    public void bindFormValidateProperty(FormValidate formValidate) {
        // Check boxes feed the boolean properties and text fields feed the string properties; none
        // of the text is parsed or checked here.
        formValidate.chineseCharacterProperty().bind(chineseCharacter.selectedProperty());
        formValidate.definedOneProperty().bind(definedOne.textProperty());
        formValidate.definedTwoProperty().bind(definedTwo.textProperty());
        formValidate.definedThreeProperty().bind(definedThree.textProperty());
        formValidate.digitsProperty().bind(digits.selectedProperty());
        formValidate.emailProperty().bind(email.selectedProperty());
        formValidate.mathNumberProperty().bind(mathNumber.selectedProperty());
        formValidate.minLengthProperty().bind(minLength.textProperty());
        formValidate.maxLengthProperty().bind(maxLength.textProperty());
        formValidate.minValuesProperty().bind(minValues.textProperty());
        formValidate.maxValuesProperty().bind(maxValues.textProperty());
        formValidate.requiredProperty().bind(required.selectedProperty());
        formValidate.urlProperty().bind(url.selectedProperty());
        formValidate.variableProperty().bind(variable.selectedProperty());
    }

    /**
     * 数据绑定 表单查询
     * @param formQuery
     */
    public void bindFormQueryProperty(FormQuery formQuery) {
        // Both comparator properties take the selected combo-box string, which is empty when the
        // first choice is selected.
        formQuery.firstCompareProperty().bind(firstCompare.valueProperty());
        formQuery.secondCompareProperty().bind(secondCompare.valueProperty());
        // The When expression turns the check box into an int, 1 when ticked and 0 when not, which
        // matches how initFormQueryTitledPaneData reads the value back.
        formQuery.foreignInputSelectShowProperty().bind(new When(
                foreignInputSelectShow.selectedProperty().isEqualTo(new SimpleBooleanProperty(true))).then(new SimpleIntegerProperty(1)).otherwise(new SimpleIntegerProperty(0)));

    }

    /**
     * 数据绑定 表视图
     * @param viewTable
     */
    public void bindViewTableProperty(ViewTable viewTable) {
        // The priority is kept as the selected string, "0" to "9", not as a number.
        viewTable.defaultOrderByPriorityProperty().bind(defaultOrderByPriority.valueProperty());
        viewTable.defaultOrderByAscDescProperty().bind(defaultOrderByAscDesc.valueProperty());
        viewTable.sortProperty().bind(sort.selectedProperty());
    }

    /**
     * 只启用表面板，禁用其余折叠面板
     */
    public void justShowTableTitlePane(){
        formItemTitledPane.setDisable(true);
        formValidateTitledPane.setDisable(true);
        formQueryTitledPane.setDisable(true);
        viewTableTitledPane.setDisable(true);
    }
    /**
     * Enables form items and validation together, with queries and list columns disabled.
     */
    public void justShowFormItemAndValidateTitlePane(){
        formItemTitledPane.setDisable(false);
        formValidateTitledPane.setDisable(false);
        formQueryTitledPane.setDisable(true);
        viewTableTitledPane.setDisable(true);
    }
    /**
     * Enables only the list-column pane among the four panes.
     */
    public void justShowViewTableTitlePane(){
        formItemTitledPane.setDisable(true);
        formValidateTitledPane.setDisable(true);
        formQueryTitledPane.setDisable(true);
        viewTableTitledPane.setDisable(false);
    }
    /**
     * Enables only the query pane among the four panes.
     */
    public void justShowFormQueryTitlePane(){
        formItemTitledPane.setDisable(true);
        formValidateTitledPane.setDisable(true);
        formQueryTitledPane.setDisable(false);
        viewTableTitledPane.setDisable(true);
    }
    /**
     * These getters return the field references themselves, so callers see and change the same
     * lists this controller validates.
     */
    public DbTable getDbTable() {
        return dbTable;
    }

    public List<FormValidate> getFormValidateList() {
        return formValidateList;
    }

    public List<FormItem> getFormItemList() {
        return formItemList;
    }

    public List<ViewTable> getViewTableList() {
        return viewTableList;
    }

    public List<FormQuery> getFormQueryList() {
        return formQueryList;
    }

    public FlowPane getFormQueryFlowPane() {
        return formQueryFlowPane;
    }

    public ImageView getGarbageImgView() {
        return garbageImgView;
    }

    public FlowPane getViewTableFlowPane() {
        return viewTableFlowPane;
    }

    /**
     * The stage and the two names are plain fields with no checks; callers set them before loading
     * or saving.
     */
    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }
}
