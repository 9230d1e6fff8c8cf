/*
 * Drives a JavaFX page that edits one table's CRUD setup: table info, form items, validation,
 * query conditions and list columns. In initialize each injected view service gets this controller
 * through copyFxmlReference, and the event beans build and listen on the form item, query and list
 * panes. The data lives in one shared CrudAllDataBean: preBindDataBeforeCreateStage loads it from
 * the repository, and bindDataBeforeShow clears the page and rebuilds it from that bean. Saving
 * runs validate, the save DAO, clear and tab close in that order, and clear walks the bean's
 * current lists, so it must run before those lists are replaced.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.NodeUtils;
import com.drarobex.youyajfx.core.component.internal.combobox.InputTypeComponent;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxDto;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxSelectDto;
import com.drarobex.youyajfx.core.keep.annotation.CopyFXML;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.binddata.CrudBindData;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataSaveDao;
import com.drarobex.youyajfx.module.crud.viewtable.service.DbTableView;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormItemView;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormQueryView;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormValidateView;
import com.drarobex.youyajfx.module.crud.viewtable.service.GarbageView;
import com.drarobex.youyajfx.module.crud.viewtable.service.SelectValueEditor;
import com.drarobex.youyajfx.module.crud.viewtable.service.TitlePaneSwitcher;
import com.drarobex.youyajfx.module.crud.viewtable.service.ViewTableView;
import com.drarobex.youyajfx.module.crud.viewtable.service.FlowPaneHolder;
import com.drarobex.youyajfx.module.crud.event.DbTableEvent;
import com.drarobex.youyajfx.module.crud.event.FormItemEvent;
import com.drarobex.youyajfx.module.crud.event.FormQueryEvent;
import com.drarobex.youyajfx.module.crud.event.ViewTableEvent;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.drarobex.youyajfx.view.CrudDetailPageView;
import com.netease.magiccoder.app.utils.ListUtils;
import com.netease.magiccoder.app.utils.StringUtils;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Bound data is a CrudBindData, whose database and table names pick the data loaded in
 * preBindDataBeforeCreateStage.
 */
@FXMLController
public class ListPageController extends AbstractFxmlController<CrudBindData> implements Initializable {

    //--RepositoryInterface start
    @Autowired
    private ListPageDataRepository listPageDataRepository;
    //--RepositoryInterface end

    //daoInterface start
    @Autowired
    private ListPageDataSaveDao listPageDataSaveDao;
    //daoInterface end

    // serviceInterface start
    @Resource
    private SelectValueEditor selectValueService;

    @Resource
    private FormItemView formItemService;

    @Resource
    private FormValidateView formValidateService;

    @Resource
    private DbTableView dbTableService;

    @Resource
    private FormQueryView formQueryService;

    @Resource
    private ViewTableView viewTableService;

    @Resource
    private TitlePaneSwitcher titlePaneService;

    @Resource
    private FlowPaneHolder flowPaneService;

    @Resource
    private GarbageView garbageService;
    // serviceInterface end

    // event start
    /**DbTable eventInterface*/
    @Autowired
    private DbTableEvent dbTableEvent;

    /**FormItem eventInterface*/
    @FXML
    private FlowPane formItemFlowPane;
    @Autowired
    private FormItemEvent formItemEvent;

    /**FormQuery eventInterface*/
    @FXML
    private FlowPane formQueryFlowPane;
    @Autowired
    private FormQueryEvent formQueryEvent;

    /**ViewTable eventInterface*/
    @FXML
    private ScrollPane viewTableScrollPane;
    @FXML
    private HBox viewTableFlowPane;
    @Autowired
    private ViewTableEvent viewTableEvent;

    // event end

    /**tableMain define*/
    @FXML
    private ImageView garbageImgView;
    @FXML
    Accordion accordion;
    @FXML
    TitledPane tableTitledPane;
    @FXML
    TextField tableComment;
    @FXML
    TextField tableNameTfd;
    @FXML
    ComboBox<ComboBoxDto> detailFormType;

    /**formItem define*/
    @FXML
    TitledPane formItemTitledPane;
    @FXML
    private VBox formItemVBox;
    @FXML
    ComboBox<ComboBoxSelectDto> inputType;
    /**
     * Not injected by FXML; initialize builds it around the injected inputType combo box.
     */
    @CopyFXML
    InputTypeComponent inputTypeComp;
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
    @FXML
    TextField defaultValue;

    /**formValidate define*/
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

    /**formQuery define*/
    @FXML
    TitledPane formQueryTitledPane;
    @FXML
    CheckBox foreignInputSelectShow;
    @FXML
    ComboBox<String> firstCompare;
    @FXML
    ComboBox<String> secondCompare;

    /**viewTable define*/
    @FXML
    TitledPane viewTableTitledPane;
    @FXML
    CheckBox sort;
    @FXML
    ComboBox<String> defaultOrderByPriority;
    @FXML
    ComboBox<String> defaultOrderByAscDesc;

    @FXML
    SplitPane splitPane;
    @FXML
    Button saveProject;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The image URL is built by appending the file name to the classpath URL of the image
        // folder.
        Image image = new Image(this.getClass().getResource("/image/") + "garbage.png");
        garbageImgView.setImage(image);
        // Must come after FXML injection, because the component wraps the already injected
        // inputType control.
        inputTypeComp = new InputTypeComponent(inputType);
        // The converter only serves display: a null item shows as an empty string and typed text
        // never maps back to an item.
        detailFormType.setConverter(new StringConverter<ComboBoxDto>() {
            @Override
            public String toString(ComboBoxDto object) {
                return object == null ? "" : object.getValue();
            }

            @Override
            public ComboBoxDto fromString(String string) {
                return null;
            }
        });
        // Initializable runs this after all @FXML fields are set, so every service receives a
        // controller whose controls already exist.
        selectValueService.copyFxmlReference(this);
        dbTableService.copyFxmlReference(this);
        formItemService.copyFxmlReference(this);
        formValidateService.copyFxmlReference(this);
        formQueryService.copyFxmlReference(this);
        viewTableService.copyFxmlReference(this);
        titlePaneService.copyFxmlReference(this);
        flowPaneService.copyFxmlReference(this);
        garbageService.copyFxmlReference(this);
    }

    //---- selectValue -----//
    @FXML
    private void formatSelectValue() {
        selectValueService.formatJson();
    }

    @FXML
    private void addSelectValue() {
        selectValueService.addRow();
    }

    @FXML
    private void removeSelectValue() {
        selectValueService.removeLastRow();
    }
    //---- selectValue -----//

    @FXML
    public void saveProjectHandler(ActionEvent e) {
        // Validation stops at the first problem, so nothing is saved and the page stays open while
        // any check fails.
        if (!validate()) {
            return;
        }
        listPageDataSaveDao.saveAll();
        // Clearing detaches listeners from the current items before the tab closes, leaving no
        // handlers bound to this page's data.
        this.clear();
        super.closeTab();
    }

    /**
     * Checks in a fixed order and returns false at the first failure, after opening the matching
     * pane, focusing a field and showing a message: table comment, then each form item's input
     * type and title, then a non-empty query list with a first comparator on each entry, then a
     * non-empty list column list. An empty form item list passes, but an empty query or list
     * column list fails.
     */
    private boolean validate() {
        if (StringUtils.isBlank(crudAllDataBean.getDbTable().getTableComment())) {
            DialogUtils.getInstance().showInfo("请填写表注释");
            tableTitledPane.setExpanded(true);
            tableComment.requestFocus();
            return false;
        }
        List<FormItem> formItemList = crudAllDataBean.getFormItemList();
        if (ListUtils.isNotBlank(formItemList)) {
            // For each item, input type is checked before title, so an item missing both reports
            // only the input type.
            for (int i = 0; i < formItemList.size(); i++) {
                FormItem formItem = formItemList.get(i);
                if (StringUtils.isBlank(formItem.getInputType())) {
                    // The field is focused first, then formItemFocus fires that item's button in
                    // the pane.
                    inputType.requestFocus();
                    formItemFocus(formItem.getId());
                    DialogUtils.getInstance().showInfo("请选择表单字段[" + formItem.getItemName() + "]的type属性");
                    return false;
                }
                if (StringUtils.isBlank(formItem.getTitle())) {
                    title.requestFocus();
                    formItemFocus(formItem.getId());
                    DialogUtils.getInstance().showInfo("请填写表单字段[" + formItem.getItemName() + "]的title属性");
                    return false;
                }
            }
        }
        List<FormQuery> formQueryList = crudAllDataBean.getFormQueryList();
        // Unlike form items, queries are required: an empty or absent list blocks the save.
        if (ListUtils.isBlank(formQueryList)) {
            DialogUtils.getInstance().showInfo("请拖拽表单元素至查询条件区域");
            return false;
        }
        for (int i = 0; i < formQueryList.size(); i++) {
            FormQuery formQuery = formQueryList.get(i);
            if (StringUtils.isBlank(formQuery.getFirstCompare())) {
                formQueryTitledPane.setExpanded(true);
                firstCompare.requestFocus();
                // Fires a click on the query node whose user data equals the item id; get(0)
                // throws if no node matches.
                NodeUtils.fireClick((VBox) formQueryFlowPane.getChildren().filtered(n -> n.getUserData().equals(formQuery.getItemId())).get(0));
                // The message names the field by its form item title, so the query's item id is
                // used to look that item up.
                FormItem formItem = listPageDataRepository.findFormItem(Long.valueOf(formQuery.getItemId()));
                DialogUtils.getInstance().showInfo("请至少选择1个查询字段[" + formItem.getTitle() + "]的比较符");
                return false;
            }
        }
        if (ListUtils.isBlank(crudAllDataBean.getViewTableList())) {
            DialogUtils.getInstance().showInfo("请拖拽表单元素至列表区域");
            return false;
        }
        return true;
    }

    /**
     * The long id is boxed to a Long before equals, so only a button whose user data is a Long
     * with the same value matches; with no match, get(0) throws IndexOutOfBoundsException.
     */
    private void formItemFocus(long id) {
        formItemTitledPane.setExpanded(true);
        ((Button) formItemFlowPane.getChildren().filtered(n -> n.getUserData().equals(id)).get(0)).fire();
    }

    /**
     * Resets the table form to an empty DbTable, empties the flow panes, removes listeners from
     * every form item, query and list column in the bean, then locks all titled panes. Null or
     * empty lists are skipped.
     */
    public void clear() {
        dbTableService.showTable(new DbTable());
        flowPaneService.clearAll();
        List<FormItem> formItemList = crudAllDataBean.getFormItemList();
        if (ListUtils.isNotBlank(formItemList)) {
            for (FormItem formItem : formItemList) {
                formItemEvent.removeItemListeners(formItem);
            }
        }
        List<FormQuery> formQueryList = crudAllDataBean.getFormQueryList();
        if (ListUtils.isNotBlank(formQueryList)) {
            for (FormQuery formQuery : formQueryList) {
                formQueryEvent.removeQueryListeners(formQuery);
            }
        }
        List<ViewTable> viewTableList = crudAllDataBean.getViewTableList();
        if (ListUtils.isNotBlank(viewTableList)) {
            for (ViewTable viewTable : viewTableList) {
                viewTableEvent.removeTableListeners(viewTable);
            }
        }
        titlePaneService.lockAll();
    }

    /**
     * Services are reset before the panes are rebuilt, and the nodes are built before the init
     * calls load the items into them.
     */
    public void beginShow() {
        dbTableService.reset();
        formItemService.reset();
        formQueryService.reset();
        viewTableService.reset();
        formItemEvent.buildFormItemButtons(formItemFlowPane);
        formQueryEvent.buildFormQueryNodes(formQueryFlowPane);
        viewTableEvent.buildViewTableNodes(viewTableScrollPane, viewTableFlowPane);
        dbTableEvent.refresh();
        formItemEvent.initFormItems();
        formQueryEvent.initFormQueries();
        viewTableEvent.initViewTables();
    }

    @FXML
    public void viewTableEdit() {
        // Opens the detail page in a new window with no bound data.
        FXMLTools.openNewWindow(CrudDetailPageView.class, null);
    }

    @Override
    public boolean preBindDataBeforeCreateStage(CrudBindData data) {
        // Returns false when the repository finds no data for the given database and table.
        CrudAllDataBean crudAllDataBean = listPageDataRepository.fetchAllData(data.getDababaseName(), data.getTableName());
        if (crudAllDataBean != null) {
            // Clear must run before the copy: it removes listeners from the items in the bean's
            // current lists, and after copyProperties those lists would be the new ones.
            this.clear();
            BeanUtils.copyProperties(crudAllDataBean, this.crudAllDataBean);
            return true;
        }
        return false;
    }

    @Override
    public boolean bindDataBeforeShow(Stage stage, CrudBindData data) {
        // Clearing again before beginShow leaves the panes empty, so the rebuild does not add
        // nodes on top of old ones.
        this.clear();
        this.beginShow();
        return true;
    }

    @Override
    public void onKeyPressed(Stage stage, KeyEvent keyEvent) {
        // Ctrl+S runs the same save path as the save button.
        if (KeyCodeCombination.keyCombination("Ctrl+S").match(keyEvent)) {
            // The handler never reads its event argument, so null is passed.
            this.saveProjectHandler(null);
        }
    }

    @Override
    public void whenCloseTab() {
        // Closing the tab detaches listeners and locks the panes just as saving does.
        this.clear();
    }


    //------------------------------ data field start-------------------------//
    @Resource
    private CrudAllDataBean crudAllDataBean;

    //------------------------------ data field end-------------------------//
}
