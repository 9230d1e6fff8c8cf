/*
 * Drives the list-page designer end to end. start creates a fresh three-column table, reads its
 * DDL through MysqlDbHelper and syncs it through the apiService bean, then every test opens the
 * designer on one shared Stage. The tests run in @Order because they share the static controller
 * and stage, and test 5 expects its saved design to come back after reopening. open reruns clear
 * and initAllData, so unsaved edits do not carry over: test 3 sees the title 名称 again after test 2
 * set 订单名称. drag moves the real mouse with a Robot, so the stage must be on screen.
 */
package com.drarobex.youyajfx.listpage;

import static com.drarobex.youyajfx.FxTestSupport.alert;
import static com.drarobex.youyajfx.FxTestSupport.click;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.FxTestSupport;
import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.FormQuery;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.mysql.MysqlDbHelper;
import com.drarobex.youyajfx.service.ApiService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs of the list-page designer ("业务场景") on a MariaDB table synced to the stand-in, opened as the sync tab does. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ListPageTest {

    /**
     * Dropped and recreated in start, so the table always has exactly the columns id, name and
     * status that the assertions name.
     */
    static final String DB = "t002_listpage";
    static final String TABLE = "sdemo_order";
    /**
     * Shared by every test: controller is fetched once in start, and stage is created on the first
     * open and reused after that.
     */
    static ListPageController controller;
    static Stage stage;

    @BeforeAll
    static void start() throws Exception {
        // Connects without a database in the URL, because the database may not exist yet when this
        // runs.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "test", "test");
             Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB + " DEFAULT CHARSET utf8mb4");
            // The column comments become the item labels ("id 主键"), and the table comment 订单 is
            // what tableComment shows on opening.
            s.execute("CREATE TABLE " + DB + "." + TABLE + " (id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',"
                    + " name VARCHAR(50) COMMENT '名称', status INT COMMENT '状态', PRIMARY KEY (id)) COMMENT='订单'");
        }
        // The program must be started before MysqlDbHelper.init and the bean lookups, which use
        // what it sets up.
        FxTestSupport.startProgram();
        MysqlDbHelper.get().init("127.0.0.1", "3306", DB, "test", "test");
        // reShowTable gives the table's CREATE statement, which remoteSyncTable sends. If the sync
        // fails, start fails and no test runs, since every test needs the synced table.
        String ddl = MysqlDbHelper.get().reShowTable(DB, TABLE).getCreateSql();
        assertTrue(FXMLTools.getBean("apiService", ApiService.class).remoteSyncTable(DB, TABLE, ddl));
        controller = FXMLTools.getBean("listPageController", ListPageController.class);
    }

    /** Opens (or reopens) the designer for the table the way the sync tab does. */
    static void open() throws Exception {
        // All of this runs on the FX thread. The controller is given its stage and table names and
        // cleared before initAllData loads that table.
        fx(() -> {
            if (stage == null) {
                stage = new Stage();
            }
            FXMLTools.replaceScene(stage, ListPageView.class);
            controller.setStage(stage);
            controller.setDatabaseName(DB);
            controller.setTableName(TABLE);
            controller.clear();
            controller.initAllData(DB, TABLE);
        });
    }

    /**
     * Looks a node up by its fx:id (hence the #) in the shared stage's scene; the cast assumes it
     * is a Pane.
     */
    static Pane pane(String id) {
        return (Pane) stage.getScene().lookup("#" + id);
    }

    /**
     * Button children give their own text. Any other child is taken to be a Pane whose first child
     * is a Label, which is how query and list nodes are built. For example, the item pane gives
     * "id 主键", while a query node gives "名称".
     */
    static List<String> texts(String paneId) throws Exception {
        return fx(() -> pane(paneId).getChildren().stream().map(n -> n instanceof Button ? ((Button) n).getText()
                : ((Label) ((Pane) n).getChildren().get(0)).getText()).collect(Collectors.toList()));
    }

    /**
     * Item buttons read "name label", so the match on the name plus a space keeps "id" from also
     * matching a name such as "idx". get throws if no button matches.
     */
    static Button itemButton(String itemName) {
        return (Button) pane("formItemFlowPane").getChildren().stream()
                .filter(n -> ((Button) n).getText().startsWith(itemName + " ")).findFirst().get();
    }

    /**
     * Reads the FormItem model in the controller's list rather than the button, so the assertions
     * see what the editing controls wrote.
     */
    static FormItem item(String itemName) {
        return controller.getFormItemList().stream().filter(i -> itemName.equals(i.getItemName())).findFirst().get();
    }

    /** A real mouse drag (press, move, release) from one node's centre to another's, as a user does it. */
    static void drag(Node from, Node to) throws Exception {
        // The JavaFX Robot must be created and used on the FX thread, which is why every Robot
        // call goes through fx.
        Robot robot = fx(Robot::new);
        // Screen bounds are taken once, before the press, so both centres are fixed for the whole
        // drag.
        Bounds a = fx(() -> from.localToScreen(from.getBoundsInLocal()));
        Bounds b = fx(() -> to.localToScreen(to.getBoundsInLocal()));
        fx(() -> robot.mouseMove(a.getCenterX(), a.getCenterY()));
        fx(() -> robot.mousePress(MouseButton.PRIMARY));
        // Ten steps of 40 ms each. Step 5, for example, has t = 0.5 and puts the pointer halfway
        // between the centres, so the drag gestures see a moving mouse rather than a jump.
        for (int i = 1; i <= 10; i++) {
            double t = i / 10.0;
            fx(() -> robot.mouseMove(a.getCenterX() + (b.getCenterX() - a.getCenterX()) * t,
                    a.getCenterY() + (b.getCenterY() - a.getCenterY()) * t));
            Thread.sleep(40);
        }
        fx(() -> robot.mouseRelease(MouseButton.PRIMARY));
        // Gives the drop 300 ms. The empty fx call then returns only after the FX thread has
        // reached it, behind the events already queued.
        Thread.sleep(300);
        fx(() -> null);
    }

    /**
     * On opening, the item editing pane is disabled until an item is clicked, and the query and
     * list areas start empty.
     */
    @Test
    @Order(1)
    void opensWithOneButtonPerFormItemAndTheTableComment() throws Exception {
        open();
        assertEquals("业务场景", fx(() -> stage.getTitle()));
        assertEquals(List.of("id 主键", "name 名称", "status 状态"), texts("formItemFlowPane"));
        assertEquals(List.of(), texts("formQueryFlowPane"));
        assertEquals(List.of(), texts("viewTableFlowPane"));
        assertEquals("订单", fx(() -> controller.tableComment.getText()));
        assertEquals(TABLE, fx(() -> controller.tableNameTfd.getText()));
        assertTrue(fx(() -> controller.formItemTitledPane.isDisabled()));
    }

    /**
     * Firing an item button selects that FormItem. The title, inputType and required controls then
     * write into it at once, and required shows up as a FormValidate entry carrying the item's id.
     */
    @Test
    @Order(2)
    void clickedFormItemIsEditedThroughItsPanesAndTheOtherStaysAlone() throws Exception {
        open();
        fx(() -> {
            itemButton("name").fire();
            controller.title.setText("订单名称");
            controller.inputType.setValue("select");
            controller.required.setSelected(true);
        });
        assertFalse(fx(() -> controller.formItemTitledPane.isDisabled()));
        assertEquals("订单名称", item("name").getTitle());
        assertEquals("select", item("name").getInputType());
        assertTrue(controller.getFormValidateList().stream().anyMatch(v -> v.getItemId() == item("name").getId() && v.getRequired()));
        assertEquals(List.of("id 主键", "name 订单名称", "status 状态"), texts("formItemFlowPane"));

        // Selecting status loads its own values into the same controls, so the later title edit
        // changes status while name keeps 订单名称.
        fx(() -> itemButton("status").fire());
        assertEquals("状态", fx(() -> controller.title.getText()));
        assertFalse(fx(() -> controller.required.isSelected()));
        fx(() -> controller.title.setText("订单状态"));
        assertEquals("订单名称", item("name").getTitle());
        assertEquals("订单状态", item("status").getTitle());
    }

    /**
     * Drops into the query and list areas add nodes labelled with the item's title, and the same
     * item (name) may sit in both areas.
     */
    @Test
    @Order(3)
    void dragItemsIntoQueryAndListSortThemAndDropThemOnTheGarbage() throws Exception {
        open();
        drag(fx(() -> itemButton("name")), pane("formQueryFlowPane"));
        drag(fx(() -> itemButton("status")), pane("formQueryFlowPane"));
        assertEquals(List.of("名称", "状态"), texts("formQueryFlowPane"));
        drag(fx(() -> itemButton("id")), pane("viewTableFlowPane"));
        drag(fx(() -> itemButton("name")), pane("viewTableFlowPane"));
        assertEquals(List.of("主键", "名称"), texts("viewTableFlowPane"));
        assertEquals(2, controller.getViewTableList().size());

        // Dragging the second list node onto the first moves it ahead, and the moved column's
        // orderNum becomes 0.
        drag(fx(() -> pane("viewTableFlowPane").getChildren().get(1)), fx(() -> pane("viewTableFlowPane").getChildren().get(0)));
        assertEquals(List.of("名称", "主键"), texts("viewTableFlowPane"));
        ViewTable nameColumn = controller.getViewTableList().stream().filter(v -> v.getItemId() == item("name").getId()).findFirst().get();
        assertEquals(0, nameColumn.getOrderNum());

        // For a query node, the drag starts from the Pane's first child, while the list node below
        // is dragged as a whole. A drop on the garbage image removes both the node and its model
        // entry.
        drag(fx(() -> ((Pane) pane("formQueryFlowPane").getChildren().get(0)).getChildren().get(0)), controller.getGarbageImgView());
        assertEquals(List.of("状态"), texts("formQueryFlowPane"));
        assertEquals(1, controller.getFormQueryList().size());
        drag(fx(() -> pane("viewTableFlowPane").getChildren().get(1)), controller.getGarbageImgView());
        assertEquals(List.of("名称"), texts("viewTableFlowPane"));
        assertEquals(1, controller.getViewTableList().size());
    }

    /**
     * Clicking a query node enables formQueryTitledPane and binds firstCompare and
     * foreignInputSelectShow to that FormQuery. The checkbox is stored as the number 1.
     */
    @Test
    @Order(4)
    void clickedQueryAndListNodesAreEditedThroughTheirPanes() throws Exception {
        open();
        drag(fx(() -> itemButton("name")), pane("formQueryFlowPane"));
        drag(fx(() -> itemButton("status")), pane("viewTableFlowPane"));
        fx(() -> {
            click(pane("formQueryFlowPane").getChildren().get(0));
            controller.firstCompare.setValue("like");
            controller.foreignInputSelectShow.setSelected(true);
        });
        assertFalse(fx(() -> controller.formQueryTitledPane.isDisabled()));
        FormQuery query = controller.getFormQueryList().get(0);
        assertEquals("like", query.getFirstCompare());
        assertEquals(1, query.getForeignInputSelectShow());
        // Clicking a list node switches the panes to that ViewTable, disabling the query pane
        // again. The query keeps the "like" set before.
        fx(() -> {
            click(pane("viewTableFlowPane").getChildren().get(0));
            controller.sort.setSelected(false);
            controller.defaultOrderByPriority.setValue("2");
            controller.defaultOrderByAscDesc.setValue("desc");
        });
        assertTrue(fx(() -> controller.formQueryTitledPane.isDisabled()));
        ViewTable column = controller.getViewTableList().get(0);
        assertFalse(column.getSort());
        assertEquals("2", column.getDefaultOrderByPriority());
        assertEquals("desc", column.getDefaultOrderByAscDesc());
        assertEquals("like", query.getFirstCompare());
    }

    /**
     * saveProjectHandler stops at the first failed check and reports it as an alert. The steps
     * below clear the checks one at a time: table comment, item titles, a non-empty query area, a
     * compare for each query field, and a non-empty list area.
     */
    @Test
    @Order(5)
    void saveValidatesThenPostsAndTheReopenedDesignerShowsIt() throws Exception {
        open();
        fx(() -> controller.tableComment.setText(""));
        assertEquals("请填写表注释", alert(() -> controller.saveProjectHandler(null)));
        // drag-sorted: each failed check below opens the item it names, not the one at its list index
        drag(fx(() -> itemButton("status")), fx(() -> itemButton("id")));
        fx(() -> {
            controller.tableComment.setText("销售订单");
            itemButton("status").fire();
            controller.title.setText("");
            itemButton("id").fire();
        });
        assertEquals("请填写表单字段[status]的title属性", alert(() -> controller.saveProjectHandler(null)));
        // The failed title check selected status, so this edit goes to status even though id was
        // clicked last.
        fx(() -> controller.title.setText("订单状态"));
        assertEquals("请拖拽表单元素至查询条件区域", alert(() -> controller.saveProjectHandler(null)));
        drag(fx(() -> itemButton("name")), pane("formQueryFlowPane"));
        drag(fx(() -> itemButton("status")), pane("formQueryFlowPane"));
        // Dragging the second query node onto the first puts 订单状态 ahead of 名称 in the pane.
        drag(fx(() -> ((Pane) pane("formQueryFlowPane").getChildren().get(1)).getChildren().get(0)), fx(() -> pane("formQueryFlowPane").getChildren().get(0)));
        // The first compare error names 名称 although 名称 is now second in the pane. Each error
        // selects the node it names, so "=" goes to 名称 and "like" to 订单状态, as the list read after
        // reopening shows.
        assertEquals("请至少选择1个查询字段[名称]的比较符", alert(() -> controller.saveProjectHandler(null)));
        fx(() -> controller.firstCompare.setValue("="));
        assertEquals("请至少选择1个查询字段[订单状态]的比较符", alert(() -> controller.saveProjectHandler(null)));
        fx(() -> controller.firstCompare.setValue("like"));
        assertEquals("请拖拽表单元素至列表区域", alert(() -> controller.saveProjectHandler(null)));
        drag(fx(() -> itemButton("status")), pane("viewTableFlowPane"));
        drag(fx(() -> itemButton("id")), pane("viewTableFlowPane"));
        // Moving id ahead of status leaves the list area as 主键 then 订单状态.
        drag(fx(() -> pane("viewTableFlowPane").getChildren().get(1)), fx(() -> pane("viewTableFlowPane").getChildren().get(0)));

        // Save is reached here through the scene's key handler. The KeyEvent flags are shift,
        // control, alt and meta, so only control is down with S.
        KeyEvent ctrlS = new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.S, false, true, false, false);
        assertEquals("保存成功", alert(() -> stage.getScene().getOnKeyPressed().handle(ctrlS)));
        assertEquals(List.of("订单状态", "名称"), texts("formQueryFlowPane"));

        // Reopening reads the saved design back: the new comment, the dragged item order status,
        // id, name, both areas' sorted orders and each query's compare.
        open();
        assertEquals("销售订单", fx(() -> controller.tableComment.getText()));
        assertEquals(List.of("status 订单状态", "id 主键", "name 名称"), texts("formItemFlowPane"));
        assertEquals(List.of("订单状态", "名称"), texts("formQueryFlowPane"));
        assertEquals(List.of("主键", "订单状态"), texts("viewTableFlowPane"));
        assertEquals(List.of("like", "="), controller.getFormQueryList().stream().map(FormQuery::getFirstCompare).collect(Collectors.toList()));
    }
}
