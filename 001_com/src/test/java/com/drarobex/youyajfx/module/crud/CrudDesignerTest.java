/*
 * Drives the CRUD designer end to end against a database reached through a jdbc:mysql URL. Before
 * any test, a uniquely named schema holding one commented four-column table is created, connected
 * and synced; after all tests the schema is dropped. The tests share one shown TabPane and the
 * beans returned by bean(), and run in @Order sequence because later ones reopen what test 5
 * saved. Each test opens the designer and works it on the FX thread: it looks nodes up by id,
 * fires buttons and synthesizes drag drops, then closes the tab. The last test covers the separate
 * layout designer's drop rules.
 */
package com.drarobex.youyajfx.module.crud;

import static com.drarobex.youyajfx.FxTestSupport.bean;
import static com.drarobex.youyajfx.FxTestSupport.closeAlert;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.fxLater;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarobex.youyajfx.FxTestSupport;
import com.drarobex.youyajfx.controller.ListPageController;
import com.drarobex.youyajfx.controller.modules.sync.task.help.AutoCodeUtil;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxSelectDto;
import com.drarobex.youyajfx.core.dragdata.DragFormats;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.core.util.NodeUtils;
import com.drarobex.youyajfx.core.util.TabManager;
import com.drarobex.youyajfx.model.binddata.CrudBindData;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.database.jdbc.DatabaseUrlUtil;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.module.dbtype.DatabaseType;
import com.drarobex.youyajfx.view.CrudDetailPageView;
import com.drarobex.youyajfx.view.LayoutView;
import com.drarobex.youyajfx.view.ListPageView;
import com.netease.magiccoder.app.createvm.constant.MagicConstant;
import com.netease.magiccoder.app.dbfield.dto.DbFieldDto;
import com.sun.javafx.scene.input.DragboardHelper;
import com.sun.javafx.tk.TKClipboard;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The CRUD designer ("增删改查业务场景") on a synced MariaDB table, data from the stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CrudDesignerTest {

    private static final String DB = "t001_crud_" + ProcessHandle.current().pid();
    private static final String TABLE = "crud_user";
    /**
     * Registered with TabManager at start-up, so every designer tab lands here and tests can count
     * tabs to see whether a tab opened or closed.
     */
    private static TabPane tabPane;

    @BeforeAll
    static void syncTable() throws Exception {
        FxTestSupport.start();
        // The URL names no database, because the schema is created by this statement batch.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=test&password=test");
             Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE IF NOT EXISTS " + DB);
            // Four columns give the designer four form items, and the table comment becomes the
            // designer's table comment (asserted as "用户" in test 1).
            s.execute("CREATE TABLE " + DB + "." + TABLE + " (id INT PRIMARY KEY AUTO_INCREMENT COMMENT '编号',"
                    + " name VARCHAR(20) COMMENT '姓名', sex TINYINT COMMENT '性别', remark TEXT COMMENT '备注') COMMENT '用户'");
        }
        DatabaseType mysql = DatabaseType.MYSQL;
        // The application's own JDBC connection must be open before syncTable, which must return
        // true here; the designer refuses to open tables that are not synced.
        bean(JdbcHelper.class).connect(mysql.getLabel(), "127.0.0.1", "3306", DB, "test", "test",
                DatabaseUrlUtil.getDriver(mysql), DatabaseUrlUtil.buildUrl(mysql, "127.0.0.1", "3306", DB));
        assertTrue(AutoCodeUtil.syncTable(false, DB, TABLE));
        // Shown on a real 1200x760 stage so that designer views are attached to a scene when
        // lookups and events reach them.
        tabPane = fx(() -> {
            TabPane pane = new TabPane();
            TabManager.setTabPane(pane);
            Stage stage = new Stage();
            stage.setScene(new Scene(pane, 1200, 760));
            stage.show();
            return pane;
        });
    }

    @AfterAll
    static void dropDatabase() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=test&password=test");
             Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
        }
    }

    private static void open() {
        // Each test opens a fresh designer on the synced table, so what the test reads back
        // through data() comes from what the designer loaded.
        fx(() -> FXMLTools.openNewWindowAppendToTabs(TabManager.crudDesignId, TabManager.crudDesignName,
                ListPageView.class, new CrudBindData(DB, TABLE)));
    }

    private static void closeDesigner() {
        fx(() -> bean(ListPageController.class).closeTab());
    }

    private static CrudAllDataBean data() {
        return bean(CrudAllDataBean.class);
    }

    /**
     * Indexes the bean's form item list, which keeps its order when items are drag-sorted; only
     * each item's orderNum and the button order change (see test 2).
     */
    private static FormItem item(int i) {
        return data().getFormItemList().get(i);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Node> T node(String id) {
        // Looks the CSS id up under the designer view's root and returns null when nothing
        // matches; the cast is unchecked, so a wrong type fails only at the caller's use.
        return fx(() -> (T) bean(ListPageView.class).getView().lookup("#" + id));
    }

    private static void setText(String id, String text) {
        fx(() -> ((TextField) node(id)).setText(text));
    }

    private static void clickItem(int i) {
        // The flow pane holds one button per form item in display order, and firing one makes that
        // item the one the item pane edits.
        fx(() -> ((Button) ((FlowPane) node("formItemFlowPane")).getChildren().get(i)).fire());
    }

    private static void selectType(String type) {
        fx(() -> {
            ComboBox<ComboBoxSelectDto> combo = node("inputType");
            // Matches options by key; an unknown type selects nothing and leaves the current type
            // in place.
            combo.getItems().stream().filter(d -> d.getKey().equals(type)).findFirst().ifPresent(combo.getSelectionModel()::select);
        });
    }

    /** Drops {@code value} in {@code format} on {@code target}, as the drag sources of the designer put it. */
    private static void drop(Node target, DataFormat format, Object value) {
        drop(target, format, value, null);
    }

    /** The same, dragged from {@code source} (the gesture source). */
    private static void drop(Node target, DataFormat format, Object value, Node source) {
        // A dynamic proxy of the toolkit clipboard that exposes exactly one format: hasContent is
        // true only for it, getContent returns the value only for it, and getContentTypes is the
        // singleton set.
        TKClipboard peer = (TKClipboard) Proxy.newProxyInstance(TKClipboard.class.getClassLoader(), new Class[]{TKClipboard.class},
                (p, m, a) -> {
                    switch (m.getName()) {
                        case "hasContent":
                            return format.equals(a[0]);
                        case "getContent":
                            return format.equals(a[0]) ? value : null;
                        case "getContentTypes":
                            return Set.of(format);
                        default:
                            // Other methods answer false or 0 for primitive returns, because a
                            // proxy handler returning null for a primitive return type throws
                            // NullPointerException.
                            return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == double.class ? 0d : null;
                    }
                });
        // Dispatches DRAG_DROPPED straight through the target's event chain with MOVE mode and
        // zero coordinates, so the designer's drop handlers run without a real drag gesture.
        fx(() -> Event.fireEvent(target, new DragEvent(DragEvent.DRAG_DROPPED, DragboardHelper.createDragboard(peer),
                0, 0, 0, 0, TransferMode.MOVE, source, null, null)));
    }

    /** The control of the type editor (rows after the 8 fixed rows of formItemVBox) whose userData is {@code field}. */
    @SuppressWarnings("unchecked")
    private static <T extends Node> T editor(String field) {
        return fx(() -> {
            List<Node> rows = ((VBox) node("formItemVBox")).getChildren();
            // Rows 0 to 7 are the fixed item fields, and type-specific editor rows are appended
            // after them; each row is a Pane whose controls carry their config key as userData.
            for (Node row : rows.subList(8, rows.size())) {
                for (Node n : ((Pane) row).getChildren()) {
                    if (field.equals(n.getUserData())) {
                        return (T) n;
                    }
                }
            }
            // Null when the current type has no editor control for that key.
            return null;
        });
    }

    private static String save() {
        // Queued with fxLater rather than run through fx, because the click ends in an alert that
        // closeAlert must dismiss; closeAlert's text becomes the save result.
        fxLater(() -> ((Button) node("saveProject")).fire());
        return closeAlert();
    }

    @Test
    @Order(1)
    void opensForSyncedTableOnlyAndEditsTheTable() {
        fxLater(() -> FXMLTools.openNewWindowAppendToTabs(TabManager.crudDesignId, TabManager.crudDesignName,
                ListPageView.class, new CrudBindData(DB, "not_synced")));
        // Opening a table that was never synced shows an alert containing "尚未同步" and adds no tab.
        assertTrue(closeAlert().contains("尚未同步"));
        assertTrue(fx(() -> tabPane.getTabs().isEmpty()));

        open();
        assertEquals(1, (int) fx(() -> tabPane.getTabs().size()));
        assertEquals(TABLE, fx(() -> ((TextField) node("tableNameTfd")).getText()));
        assertEquals("用户", fx(() -> ((TextField) node("tableComment")).getText()));
        // One button per column of the four-column table.
        assertEquals(4, (int) fx(() -> ((FlowPane) node("formItemFlowPane")).getChildren().size()));
        // Edits write through to the bean at once; no save is needed for the data to change.
        setText("tableComment", "用户表");
        assertEquals("用户表", data().getDbTable().getTableComment());
        fx(() -> ((ComboBox<?>) node("detailFormType")).getSelectionModel().select(1));
        assertEquals(1, data().getDbTable().getDetailFormType());
        closeDesigner();
    }

    @Test
    @Order(2)
    void formItemPanesEditOnlyTheClickedItemAndDragSort() {
        open();
        // The item pane stays disabled until an item button is clicked.
        assertTrue(fx(() -> ((TitledPane) node("formItemTitledPane")).isDisabled()));
        clickItem(0);
        assertFalse(fx(() -> ((TitledPane) node("formItemTitledPane")).isDisabled()));
        assertEquals(item(0).getTitle(), fx(() -> ((TextField) node("title")).getText()));
        setText("title", "主键");
        fx(() -> ((CheckBox) node("required")).setSelected(true));
        // Button text is the column name followed by the title, here "id" plus the new title "主键".
        assertEquals("id 主键", fx(() -> ((Button) ((FlowPane) node("formItemFlowPane")).getChildren().get(0)).getText()));
        // The required flag is kept in the repository's validation record for the item, looked up
        // by item id.
        assertTrue(bean(ListPageDataRepository.class).findFormValidate(item(0).getId()).getRequired());

        String type0 = item(0).getInputType();
        clickItem(1);
        // Clicking item 1 reloads the pane from item 1, so the required box reads false, and the
        // edits that follow touch only item 1; the next assertions show item 0 unchanged.
        assertFalse(fx(() -> ((CheckBox) node("required")).isSelected()));
        setText("title", "名字");
        selectType("textarea");
        assertEquals("主键", item(0).getTitle());
        assertEquals(type0, item(0).getInputType());
        assertEquals("名字", item(1).getTitle());
        assertEquals("textarea", item(1).getInputType());

        FlowPane items = node("formItemFlowPane");
        // Dropping sort data 1 (the dragged item's index) on button 0 moves item 1 to the front:
        // the first button's userData becomes item 1's id, and the orderNums become 0 for item 1
        // and 1 for item 0.
        drop(fx(() -> items.getChildren().get(0)), ClipboardFormats.formSortItemFormat, 1);
        assertEquals(item(1).getId(), (long) fx(() -> (Long) items.getChildren().get(0).getUserData()));
        assertEquals(0, item(1).getOrderNum());
        assertEquals(1, item(0).getOrderNum());
        closeDesigner();
    }

    @Test
    @Order(3)
    void queryAndListAreasTakeItemsFollowEditsAndDropToGarbage() {
        open();
        FormItem name = item(1);
        FlowPane queries = node("formQueryFlowPane");
        // The query area takes the item id and creates a FormQuery for that item, whose first
        // comparator defaults to "=".
        drop(queries, ClipboardFormats.formQueryFormat, name.getId());
        FormQuery query = data().getFormQueryList().get(0);
        assertEquals(name.getId(), query.getItemId());
        assertEquals("=", query.getFirstCompare());
        fx(() -> NodeUtils.fireClick(queries.getChildren().get(0)));
        assertFalse(fx(() -> ((TitledPane) node("formQueryTitledPane")).isDisabled()));
        fx(() -> ((ComboBox<String>) node("secondCompare")).setValue("like"));
        assertEquals("like", query.getSecondCompare());
        // After the second comparator is set, the second row of the query card holds two nodes.
        assertEquals(2, (int) fx(() -> ((HBox) ((VBox) queries.getChildren().get(0)).getChildren().get(1)).getChildren().size()));

        HBox columns = node("viewTableFlowPane");
        // Columns are dropped on the scroll pane around the header box, not on the box itself.
        drop(node("viewTableScrollPane"), ClipboardFormats.tableViewFormat, name.getId());
        ViewTable column = data().getViewTableList().get(0);
        assertEquals(name.getId(), column.getItemId());
        // With sort on, the column header row holds two nodes; unchecking sort clears
        // column.getSort and leaves one node.
        assertEquals(2, (int) fx(() -> ((HBox) ((VBox) columns.getChildren().get(0)).getChildren().get(0)).getChildren().size()));
        fx(() -> NodeUtils.fireClick(columns.getChildren().get(0)));
        fx(() -> ((CheckBox) node("sort")).setSelected(false));
        assertFalse(column.getSort());
        assertEquals(1, (int) fx(() -> ((HBox) ((VBox) columns.getChildren().get(0)).getChildren().get(0)).getChildren().size()));

        clickItem(1);
        setText("title", "姓名2");
        // Renaming item 1 updates the label in its query card immediately.
        assertEquals("姓名2", fx(() -> ((Label) ((HBox) ((VBox) queries.getChildren().get(0)).getChildren().get(0)).getChildren().get(0)).getText()));

        // The garbage image takes one format for queries and another for list columns; each drop
        // removes that item's entry from both the data and its area.
        drop(node("garbageImgView"), ClipboardFormats.formQueryGarbageFormat, name.getId());
        drop(node("garbageImgView"), ClipboardFormats.tableViewGarbageFormat, name.getId());
        assertTrue(data().getFormQueryList().isEmpty());
        assertTrue(data().getViewTableList().isEmpty());
        assertTrue(fx(() -> queries.getChildren().isEmpty() && columns.getChildren().isEmpty()));
        closeDesigner();
    }

    @Test
    @Order(4)
    void typeEditorsWriteTheirConfigIntoTheItem() {
        open();
        clickItem(2);
        selectType("select");
        // Choosing select appends the key-value editor as row 8, right after the fixed rows.
        VBox keyValues = fx(() -> (VBox) ((VBox) node("formItemVBox")).getChildren().get(8));
        // The third child of the editor's first row adds a key-value row, which becomes row 1 with
        // a key field and a value field.
        fx(() -> ((Button) ((HBox) keyValues.getChildren().get(0)).getChildren().get(2)).fire());
        fx(() -> {
            HBox row = (HBox) keyValues.getChildren().get(1);
            ((TextField) row.getChildren().get(0)).setText("1");
            ((TextField) row.getChildren().get(1)).setText("男");
        });
        // Typing in those fields rewrites the item's selectValue as JSON with a keyValueList
        // array, and the selectValue text area shows the same string.
        JSONObject option = JSON.parseObject(item(2).getSelectValue()).getJSONArray("keyValueList").getJSONObject(0);
        assertEquals("1", option.getString("key"));
        assertEquals("男", option.getString("value"));
        assertEquals(item(2).getSelectValue(), fx(() -> ((TextArea) node("selectValue")).getText()));
        // Finds a button anywhere in the view by its text; "加一项" appends an empty key and value,
        // and "删最后一项" removes the last pair.
        fireButton("加一项");
        assertEquals(List.of(Map.of("key", "1", "value", "男"), Map.of("key", "", "value", "")), keyValueList(item(2)));
        fireButton("删最后一项");
        assertEquals(List.of(Map.of("key", "1", "value", "男")), keyValueList(item(2)));

        // Switching type replaces the editor rows; slider controls are found by userData, and text
        // "5" is stored as the number 5.
        selectType("slider");
        fx(() -> ((CheckBox) editor("showstep")).fire());
        setTextOf(editor("min"), "5");
        JSONObject slider = JSON.parseObject(item(2).getSelectValue());
        assertEquals(Boolean.TRUE, slider.getBoolean("showstep"));
        assertEquals(5, slider.getIntValue("min"));

        selectType("colorpicker");
        // Comma-separated colors become a JSON array, ["#fff","#000"]; clicking away and back
        // rebuilds the editor from the stored JSON and joins the array with commas again.
        setTextOf(editor("colors"), "#fff,#000");
        assertEquals("[\"#fff\",\"#000\"]", JSON.parseObject(item(2).getSelectValue()).getJSONArray("colors").toJSONString());
        clickItem(1);
        clickItem(2);
        assertEquals("#fff,#000", fx(() -> ((TextField) editor("colors")).getText()));

        // Each of these types adds at least one editor row and stores a JSON object as
        // selectValue.
        for (String type : new String[]{"radio", "switch", "rate", "date", "imgfile", "code"}) {
            selectType(type);
            assertTrue(fx(() -> ((VBox) node("formItemVBox")).getChildren().size()) > 8, type);
            assertTrue(item(2).getSelectValue().startsWith("{"), type);
        }
        // Plain text clears selectValue to "" and removes every editor row, leaving the 8 fixed
        // ones.
        selectType("text");
        assertEquals("", item(2).getSelectValue());
        assertEquals(8, (int) fx(() -> ((VBox) node("formItemVBox")).getChildren().size()));
        closeDesigner();
    }

    private static void fireButton(String text) {
        fx(() -> bean(ListPageView.class).getView().lookupAll(".button").stream()
                .filter(b -> text.equals(((Button) b).getText())).findFirst().ifPresent(b -> ((Button) b).fire()));
    }

    private static List<Object> keyValueList(FormItem item) {
        return JSON.parseObject(item.getSelectValue()).getJSONArray("keyValueList");
    }

    private static void setTextOf(TextField field, String text) {
        fx(() -> field.setText(text));
    }

    @Test
    @Order(5)
    void saveChecksEachRuleThenStoresAndClosesTheTab() {
        open();
        // Ids are captured before any reordering, because the saved order is checked by id after
        // reopening.
        long id = item(0).getId(), name = item(1).getId(), sex = item(2).getId(), remark = item(3).getId();
        setText("tableComment", "");
        // The table comment is checked first, and its message is returned as the alert text.
        assertEquals("请填写表注释", save());
        setText("tableComment", "用户表");

        // drag-sorted (remark first): each failed check below opens the item it names, not the one at its list index
        drop(fx(() -> ((FlowPane) node("formItemFlowPane")).getChildren().get(0)), ClipboardFormats.formSortItemFormat, 3);
        // After the drop the display order is remark, id, name, sex, so button 1 is id, and the
        // failed title check names [id].
        clickItem(1);
        setText("title", "");
        assertEquals("请填写表单字段[id]的title属性", save());
        setText("title", "编号");
        fx(() -> item(3).setInputType(""));
        assertEquals("请选择表单字段[remark]的type属性", save());
        // The failed type check opened remark, so textarea goes to remark; after reopening, remark
        // is item 0 (asserted below).
        selectType("textarea");

        // With no query fields, save stops at the query area.
        assertEquals("请拖拽表单元素至查询条件区域", save());
        drop(node("formQueryFlowPane"), ClipboardFormats.formQueryFormat, name);
        drop(node("formQueryFlowPane"), ClipboardFormats.formQueryFormat, sex);
        // Name and sex were dropped in that order; dropping index 1 on card 0 reorders them to sex
        // then name, so card 1 is name.
        drop(fx(() -> ((FlowPane) node("formQueryFlowPane")).getChildren().get(0)), ClipboardFormats.formQuerySortFormat, 1);
        fx(() -> NodeUtils.fireClick(((FlowPane) node("formQueryFlowPane")).getChildren().get(1)));
        fx(() -> ((ComboBox<String>) node("firstCompare")).setValue(""));
        // A blank first comparator on the name query fails with a message that uses the item title
        // "姓名".
        assertEquals("请至少选择1个查询字段[姓名]的比较符", save());
        fx(() -> ((ComboBox<String>) node("firstCompare")).setValue("like"));

        assertEquals("请拖拽表单元素至列表区域", save());
        drop(node("viewTableScrollPane"), ClipboardFormats.tableViewFormat, name);
        drop(node("viewTableScrollPane"), ClipboardFormats.tableViewFormat, id);
        // Columns name then id, swapped by the sort drop to id then name.
        drop(fx(() -> ((HBox) node("viewTableFlowPane")).getChildren().get(0)), ClipboardFormats.tableViewSortFormat, 1);
        // Ctrl+S on the split pane saves the same way the button does (the fourth boolean is
        // control down); on success the tab closes.
        fxLater(() -> node("splitPane").fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.S, false, true, false, false)));
        assertEquals("保存成功", closeAlert());
        assertTrue(fx(() -> tabPane.getTabs().isEmpty()));

        // Reopening loads what was saved, so the reorders, the remark type and the name comparator
        // must all have been stored.
        open();
        assertEquals("用户表", fx(() -> ((TextField) node("tableComment")).getText()));
        assertEquals("textarea", item(0).getInputType());
        assertEquals(List.of(remark, id, name, sex), ids("formItemFlowPane"));
        assertEquals(List.of(sex, name), ids("formQueryFlowPane"));
        assertEquals(List.of(id, name), ids("viewTableFlowPane"));
        assertEquals("like", data().getFormQueryList().get(1).getFirstCompare());
        closeDesigner();
    }

    private static List<Object> ids(String paneId) {
        // Each card's userData is its item id, so these lists compare equal to the Long ids
        // captured above.
        return fx(() -> ((Pane) node(paneId)).getChildren().stream().map(Node::getUserData).collect(Collectors.toList()));
    }

    @Test
    @Order(6)
    void detailPagePreviewShowsEachItemWithItsDefault() {
        open(); // in the order saved above: remark, id, name, sex
        // Item 3 is sex in the saved order.
        clickItem(3);
        selectType("select");
        // Options are set through the text area directly; default value "2" must show as the
        // option "女".
        fx(() -> ((TextArea) node("selectValue")).setText("{\"keyValueList\":[{\"key\":\"1\",\"value\":\"男\"},{\"key\":\"2\",\"value\":\"女\"}]}"));
        setText("defaultValue", "2");
        // Opens the detail page preview, which has one row per form item in display order.
        fx(() -> bean(ListPageController.class).viewTableEdit());
        VBox rows = fx(() -> (VBox) bean(CrudDetailPageView.class).getView().lookup("#crudDetailPageVbox"));
        assertEquals(4, (int) fx(() -> rows.getChildren().size()));
        HBox sex = fx(() -> (HBox) rows.getChildren().get(3));
        assertEquals("性别", fx(() -> ((Label) sex.getChildren().get(0)).getText()));
        assertEquals("女", fx(() -> ((ComboBox<?>) sex.getChildren().get(1)).getValue()));
        // Row 0 is remark, which test 5 saved as textarea, so its input is a TextArea.
        assertTrue(fx(() -> rows.getChildren().get(0) instanceof HBox && ((HBox) rows.getChildren().get(0)).getChildren().get(1) instanceof TextArea));
        fx(() -> ((Stage) rows.getScene().getWindow()).close());
        closeDesigner();
    }

    @Test
    void optionsParseFromKeyValueListAndLegacyFormat() {
        // The keyValueList form and the older list of single-entry objects must parse to the same
        // options; the map goes from label to key.
        ListPageDataRepository repository = bean(ListPageDataRepository.class);
        String keyValues = "{\"keyValueList\":[{\"key\":\"1\",\"value\":\"男\"},{\"key\":\"2\",\"value\":\"女\"}]}";
        String legacy = "[{\"1\":\"男\"},{\"2\":\"女\"}]";
        for (String options : new String[]{keyValues, legacy}) {
            assertEquals(List.of("男", "女"), repository.parseOptionList(options));
            assertEquals(Map.of("男", "1", "女", "2"), repository.parseOptionMap(options));
        }
        // Both an empty string and null give empty results.
        assertTrue(repository.parseOptionList("").isEmpty());
        assertTrue(repository.parseOptionMap(null).isEmpty());
    }

    @Test
    void inputTypeOfAColumnTypeOutsideTheMapIsNone() {
        DbFieldDto field = new DbFieldDto();
        field.setDbType("json");
        // A column type missing from the type map gets no input type, "".
        assertEquals("", MagicConstant.inputType(field));
    }

    @Test
    void compareOperatorOfAColumnTypeOutsideTheMapIsEqual() {
        // A type missing from the comparator map falls back to "=".
        assertEquals("=", MagicConstant.compareOperate("blob"));
    }

    @Test
    void detailPageRadioOptionsAreOneGroup() {
        // Runs after the ordered tests because JUnit places methods without @Order after annotated
        // ones, so item 0 is remark in the saved order.
        open();
        clickItem(0);
        selectType("radio");
        fx(() -> ((TextArea) node("selectValue")).setText("{\"keyValueList\":[{\"key\":\"1\",\"value\":\"男\"},{\"key\":\"2\",\"value\":\"女\"}]}"));
        fx(() -> bean(ListPageController.class).viewTableEdit());
        VBox rows = fx(() -> (VBox) bean(CrudDetailPageView.class).getView().lookup("#crudDetailPageVbox"));
        HBox radios = fx(() -> (HBox) ((HBox) rows.getChildren().get(0)).getChildren().get(1));
        // Firing both radios in turn leaves only the second selected, so the options share one
        // toggle group.
        fx(() -> radios.getChildren().forEach(radio -> ((RadioButton) radio).fire()));
        assertEquals(List.of(false, true), fx(() -> radios.getChildren().stream().map(radio -> ((RadioButton) radio).isSelected()).collect(Collectors.toList())));
        fx(() -> ((Stage) rows.getScene().getWindow()).close());
        closeDesigner();
    }

    @Test
    void layoutDesignerPaneDroppedOnItselfItsChildOrItsParentStays() {
        // The layout designer opens in its own window without bind data.
        fx(() -> FXMLTools.openNewWindow(LayoutView.class, null));
        FlowPane container = fx(() -> (FlowPane) bean(LayoutView.class).getView().lookup("#container"));
        // A TOP_FLOW_PANE drop on the container adds a FlowPane, and the same drop on that pane
        // nests a child inside it.
        drop(container, DragFormats.TOP_FLOW_PANE, true);
        FlowPane pane = fx(() -> (FlowPane) container.getChildren().get(0));
        drop(pane, DragFormats.TOP_FLOW_PANE, true);
        FlowPane child = fx(() -> (FlowPane) pane.getChildren().get(0));
        for (Node target : new Node[]{pane, child, container}) {
            // Moving pane (the gesture source) onto itself, its own child or its current parent
            // must leave the tree unchanged, as the next two assertions check.
            drop(target, DragFormats.INNER_FLOW_PANE, true, pane);
        }
        assertEquals(List.of(pane), fx(() -> List.copyOf(container.getChildren())));
        assertEquals(List.of(child), fx(() -> List.copyOf(pane.getChildren())));
        // Moving the child onto the container reparents it and appends it after pane.
        drop(container, DragFormats.INNER_FLOW_PANE, true, child);
        assertEquals(List.of(pane, child), fx(() -> List.copyOf(container.getChildren())));
        fx(() -> ((Stage) container.getScene().getWindow()).close());
    }
}
