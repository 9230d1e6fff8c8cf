/*
 * Runs the program against a local MySQL server and the test server, logs in, then drives the
 * database screens in a fixed order where each test builds on the state the one before left. The
 * connection dialog fills the left tree, expanding the tree opens the database tab, syncing tables
 * makes field relations editable, project settings get saved, and code generation writes files
 * from them. Helpers find nodes by id inside a given view, buttons by their text, tree children by
 * name, and per-row buttons in the sync table through SyncHBoxCell.getValue.
 */
package com.drarobex.youyajfx;

import static com.drarobex.youyajfx.FxTestSupport.alert;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.dbfield.DbFieldEditView;
import com.drarobex.youyajfx.dbproject.DbProjectEditView;
import com.drarobex.youyajfx.mysql.MysqlConnectController;
import com.drarobex.youyajfx.mysql.MysqlConnectView;
import com.drarobex.youyajfx.mysql.dto.TreeNode;
import com.drarobex.youyajfx.sync.SyncDatabaseView;
import com.drarobex.youyajfx.sync.dto.SyncHBoxCell;
import com.drarobex.youyajfx.util.LocalDataManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs against MariaDB and the stand-in: MySQL dialog, tree, sync tab, field relation, project settings, code. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MysqlJobsTest {

    /**
     * Dropped and recreated in start, so tables from an earlier run never remain.
     */
    static final String DB = "a002_sync"; // sorts before information_schema, which the tree skips

    @BeforeAll
    static void start() throws Exception {
        // No default database in the URL, so every statement names DB explicitly.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/", "test", "test");
             Statement s = c.createStatement()) {
            s.execute("drop database if exists " + DB);
            s.execute("create database " + DB);
            s.execute("create table " + DB + ".dept (id int primary key auto_increment comment '编号',"
                    + " name varchar(50) not null comment '名称') comment='部门'");
            // emp.dept_id is the column later tied to dept.id in syncTablesAndFieldRelation.
            s.execute("create table " + DB + ".emp (id int primary key auto_increment comment '编号',"
                    + " dept_id int comment '部门', name varchar(50) comment '姓名') comment='员工'");
        }
        // The program starts only once the schema exists; the login then runs through the login
        // form on the FX thread with the user the test server knows.
        FxTestSupport.startProgram();
        fx(() -> {
            ((TextField) node("userName")).setText(FxTestSupport.USER);
            ((TextField) node("password")).setText(FxTestSupport.PASSWORD);
            ((Button) node("login")).fire();
        });
    }

    /**
     * Searches under the root FXMLTools holds for that view rather than in the primary stage's
     * scene as node does, so it also reaches views in other windows. The unchecked cast lets the
     * caller's target type pick T.
     */
    private static <T extends Node> T in(Class<? extends com.drarobex.youyajfx.core.AbstractFxmlView> view, String id) {
        return (T) FXMLTools.getView(view).lookup("#" + id);
    }

    /**
     * Matches on the visible text and fails through orElseThrow when no button has it; it reads
     * the scene graph, so it is called inside fx or alert.
     */
    private static Button button(Parent parent, String text) {
        return (Button) parent.lookupAll(".button").stream()
                .filter(b -> text.equals(((Button) b).getText())).findFirst().orElseThrow();
    }

    private static TreeItem<TreeNode> child(TreeItem<TreeNode> item, String name) {
        return item.getChildren().stream().filter(i -> name.equals(i.getValue().getName())).findFirst().orElseThrow();
    }

    /**
     * Builds a Runnable for alert or fx. It forces a layout so the table has created its cells,
     * then finds the SyncHBoxCell whose value is the table name and fires the button with the
     * given text inside that cell's graphic.
     */
    private static Runnable rowButton(String table, String text) {
        return () -> {
            Parent tableView = in(SyncDatabaseView.class, "tableView");
            tableView.layout();
            for (Node cell : tableView.lookupAll(".table-cell")) {
                if (cell instanceof SyncHBoxCell && table.equals(((SyncHBoxCell<?, ?>) cell).getValue())) {
                    button((Parent) ((SyncHBoxCell<?, ?>) cell).getGraphic(), text).fire();
                    return;
                }
            }
            throw new IllegalStateException("no row " + table);
        };
    }

    private static void fill(Class<? extends com.drarobex.youyajfx.core.AbstractFxmlView> view, String id, String text)
            throws Exception {
        fx(() -> ((TextField) in(view, id)).setText(text));
    }

    @Test
    @Order(1)
    void mysqlDialog() throws Exception {
        fx(() -> ((Button) node("mysqlConnect")).fire());
        // Kept so the dialog's stage can be checked after each close, including after the second
        // opening.
        MysqlConnectController dialog = (MysqlConnectController) FXMLTools.getAbstractFxmlView(MysqlConnectView.class).getPresenter();
        fill(MysqlConnectView.class, "ip", "127.0.0.1");
        fill(MysqlConnectView.class, "port", "3306");
        fill(MysqlConnectView.class, "userName", "test");
        // With a wrong password, testConnect reports failure, and connect refuses with a
        // please-check-settings alert instead of closing.
        fill(MysqlConnectView.class, "password", "wrong");
        fill(MysqlConnectView.class, "database", "");
        assertEquals("连接失败！", alert(() -> ((Button) in(MysqlConnectView.class, "testConnect")).fire()));
        assertEquals("请检查配置！", alert(() -> ((Button) in(MysqlConnectView.class, "connect")).fire()));
        fill(MysqlConnectView.class, "password", "test");
        assertEquals("测试成功！", alert(() -> ((Button) in(MysqlConnectView.class, "testConnect")).fire()));
        // Cancelling closes the dialog without connecting.
        fx(() -> ((Button) in(MysqlConnectView.class, "cancle")).fire());
        assertFalse(fx(() -> dialog.getMysqlStage().isShowing()));

        fx(() -> ((Button) node("mysqlConnect")).fire());
        // Enter in the ip field connects using the values still in the form. No alert means
        // success: the dialog closes, the MySQL user name is saved locally, and the tree gets a
        // root with a child for DB.
        assertNull(alert(() -> Event.fireEvent(in(MysqlConnectView.class, "ip"),
                new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false))));
        assertFalse(fx(() -> dialog.getMysqlStage().isShowing()));
        assertEquals("test", LocalDataManager.getUserData().getMysqlUserName());
        TreeView<TreeNode> tree = node("leftTree");
        assertEquals("我的数据库", tree.getRoot().getValue().getName());
        child(tree.getRoot(), DB);
    }

    @Test
    @Order(2)
    void treeAndDatabaseTab() throws Exception {
        TreeView<TreeNode> tree = node("leftTree");
        TreeItem<TreeNode> db = child(tree.getRoot(), DB);
        // Expanding the database lists its tables; expanding emp then lists its columns in the
        // order the create statement gave them.
        fx(() -> db.setExpanded(true));
        assertEquals(List.of("dept", "emp"), db.getChildren().stream().map(i -> i.getValue().getName()).collect(Collectors.toList()));
        TreeItem<TreeNode> emp = child(db, "emp");
        fx(() -> emp.setExpanded(true));
        assertEquals(List.of("id", "dept_id", "name"), emp.getChildren().stream().map(i -> i.getValue().getName()).collect(Collectors.toList()));
        TabPane tabs = node("tabPaneMain");
        // The expansions above also opened and selected a tab titled after the database.
        assertEquals("库-" + DB, fx(() -> tabs.getSelectionModel().getSelectedItem().getText()));
    }

    @Test
    @Order(3)
    void syncTablesAndFieldRelation() throws Exception {
        TreeView<TreeNode> tree = node("leftTree");
        TreeItem<TreeNode> deptId = child(child(child(tree.getRoot(), DB), "emp"), "dept_id");
        // A field of an unsynced table only raises an alert that names the table to sync first.
        assertEquals("无此字段信息,请先同步表emp", alert(() -> tree.getSelectionModel().select(deptId)));

        // Each sync is started from the table's own row in the sync tab, and its alert names that
        // table.
        assertEquals("同步成功:dept", alert(rowButton("dept", "同步表结构")));
        assertEquals("同步成功:emp", alert(rowButton("emp", "同步表结构")));

        // Selecting the parent first makes the next select a real change, so the selection
        // listener fires again for dept_id, this time with no alert.
        fx(() -> tree.getSelectionModel().select(deptId.getParent()));
        assertNull(alert(() -> tree.getSelectionModel().select(deptId)));
        ListView<String> tables = in(DbFieldEditView.class, "dbConstraintTable");
        ListView<String> fields = in(DbFieldEditView.class, "dbConstraintField");
        // The relation editor offers the synced tables, and choosing dept lists its columns.
        assertEquals(List.of("dept", "emp"), tables.getItems());
        fx(() -> tables.getSelectionModel().select("dept"));
        assertEquals(List.of("id", "name"), fields.getItems());
        fx(() -> fields.getSelectionModel().select("id"));
        // Saves dept.id as the column that emp.dept_id refers to.
        assertEquals("成功", alert(() -> button(FXMLTools.getView(DbFieldEditView.class), "保存").fire()));

        // Clears the editor's choice, then selects the field again, so the dept and id seen next
        // come from the saved relation and not from what was left in the form.
        fx(() -> tree.getSelectionModel().select(deptId.getParent()));
        fx(() -> tables.getSelectionModel().clearSelection());
        assertNull(alert(() -> tree.getSelectionModel().select(deptId)));
        assertEquals("dept", fx(() -> tables.getSelectionModel().getSelectedItem()));
        assertEquals("id", fx(() -> fields.getSelectionModel().getSelectedItem()));
    }

    @Test
    @Order(4)
    void projectSettings() throws Exception {
        // The settings form opens from a button on the sync view; opening it again refills it from
        // saved values.
        Runnable open = () -> button(FXMLTools.getView(SyncDatabaseView.class), "项目设置").fire();
        fx(open);
        fill(DbProjectEditView.class, "companyName", "acme");
        fill(DbProjectEditView.class, "projectName", "shop");
        fill(DbProjectEditView.class, "commonUtilName", "common");
        assertEquals("成功", alert(() -> ((Button) in(DbProjectEditView.class, "saveButton")).fire()));
        // Blanking the field after the save shows that reopening reads the stored value rather
        // than the field's leftover text.
        fill(DbProjectEditView.class, "companyName", "");
        fx(open);
        assertEquals("acme", fx(() -> ((TextField) in(DbProjectEditView.class, "companyName")).getText()));
        assertEquals("shop", fx(() -> ((TextField) in(DbProjectEditView.class, "projectName")).getText()));
        // jdbcType ends up on the mysql entry without the test ever choosing it.
        assertEquals("mysql", fx(() -> ((ComboBox<com.drarobex.youyajfx.dto.ComboBoxDto>) in(DbProjectEditView.class, "jdbcType"))
                .getValue().getValue()));
    }

    @Test
    @Order(5)
    void generateCode() throws Exception {
        File workspace = Files.createTempDirectory("ws").toFile();
        // An empty save directory is refused before anything is generated.
        fill(SyncDatabaseView.class, "saveDir", "");
        assertEquals("请选择代码保存目录", alert(rowButton("dept", "生成代码")));
        fill(SyncDatabaseView.class, "saveDir", workspace.getPath());
        assertEquals("生成完成:dept", alert(rowButton("dept", "生成代码")));
        // The path follows from projectSettings: the project name gives the module folder with a
        // -service suffix, company and project give the package path, and the table gives the dept
        // package and the Dept class.
        File entity = new File(workspace, "shop-service/src/main/java/com/acme/shop/app/dept/model/Dept.java");
        assertTrue(new String(Files.readAllBytes(entity.toPath()), StandardCharsets.UTF_8).contains("public class Dept"));
        // The log area lists each written file, marked ok and overwrite.
        assertTrue(fx(() -> ((javafx.scene.control.TextArea) node("logTextArea")).getText()).contains("[ok][覆盖]" + entity.getPath()));
    }
}
