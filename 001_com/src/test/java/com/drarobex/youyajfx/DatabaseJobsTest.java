/*
 * Drives the running JavaFX client end to end against local MySQL-protocol and PostgreSQL servers.
 * A database named for this process is created, the user logs in, and the tests go through the
 * connection dialog, the left tree, the sync tab, the field relation window and the project
 * settings window. The tests share state and must run in @Order sequence. Test 2 points the shared
 * JdbcHelper back at MySQL, test 4 edits what test 3 sent, and test 5 reuses the sync tab. Node
 * access goes through fx, while fires that open windows or start work go through fxLater, with
 * waitFor polling for their effect.
 */
package com.drarobex.youyajfx;

import static com.drarobex.youyajfx.FxTestSupport.bean;
import static com.drarobex.youyajfx.FxTestSupport.click;
import static com.drarobex.youyajfx.FxTestSupport.closeAlert;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.fxLater;
import static com.drarobex.youyajfx.FxTestSupport.lookup;
import static com.drarobex.youyajfx.FxTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.controller.DbFieldEditController;
import com.drarobex.youyajfx.controller.modules.main.MainService;
import com.drarobex.youyajfx.controller.modules.sync.SyncDatabaseController;
import com.drarobex.youyajfx.controller.modules.sync.SyncDatabaseView;
import com.drarobex.youyajfx.controller.modules.sync.task.DatabaseTableCellDto;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxDto;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.DbProject;
import com.drarobex.youyajfx.model.GetDbFieldDto;
import com.drarobex.youyajfx.model.UserDataDto;
import com.drarobex.youyajfx.model.jdbc.JdbcField;
import com.drarobex.youyajfx.model.jdbc.TreeNode;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.module.dbtype.DatabaseType;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.service.render.DbConfigStore;
import com.drarobex.youyajfx.view.DbConnectView;
import com.drarobex.youyajfx.view.DbFieldEditView;
import com.drarobex.youyajfx.view.DbProjectEditView;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.fxmisc.richtext.CodeArea;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs of issue [9]: DB connection, tree, sync tab, field relation, project settings (MariaDB, PostgreSQL, stand-in). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DatabaseJobsTest {

    /** own name per run: other worktrees may run this test at the same time */
    private static final String DB = "t001_dbjobs_" + ProcessHandle.current().pid();
    /**
     * Each %s becomes AUTO_INCREMENT for MySQL. The array length is also the expected MySQL row
     * count in the sync table, and one more once later_added exists.
     */
    private static final String[] TABLES = {
            "CREATE TABLE dept (id BIGINT PRIMARY KEY %s, name VARCHAR(50))",
            "CREATE TABLE emp (id BIGINT PRIMARY KEY %s, name VARCHAR(50) NOT NULL, dept_id BIGINT REFERENCES dept(id))",
            "CREATE TABLE op_log (msg VARCHAR(200))",
            // op_log as a metadata pattern also matches opxlog
            "CREATE TABLE opxlog (a INT PRIMARY KEY, b INT, c INT)"};

    /**
     * Only MySQL gets all four tables. A PostgreSQL connection is bound to one database, so the
     * new database is dropped and created over a connection to the existing test database. A
     * second connection into it then adds only dept, which is why test 1 expects one row there.
     */
    @BeforeAll
    static void setUp() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=test&password=test");
             Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB);
            s.execute("USE " + DB);
            for (String sql : TABLES) {
                s.execute(String.format(sql, "AUTO_INCREMENT"));
            }
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "test", "test");
             Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
            s.execute("CREATE DATABASE " + DB);
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + DB, "test", "test");
             Statement s = c.createStatement()) {
            s.execute("CREATE TABLE dept (id BIGSERIAL PRIMARY KEY, name VARCHAR(50))");
        }
        // Starts the app; at this point FXMLTools.getStage() is the login stage, and a successful
        // login must bring up the connection dialog that test 1 starts from.
        FxTestSupport.start();
        Stage login = FXMLTools.getStage();
        fx(() -> {
            ((TextField) lookup(login, "userName")).setText(FxTestSupport.USER);
            ((TextField) lookup(login, "password")).setText(FxTestSupport.PASSWORD);
        });
        click(login, "login");
        waitFor(() -> connectWindow() != null, "the connection dialog after login");
    }

    @AfterAll
    static void dropDatabases() throws Exception {
        // The client's JdbcHelper is closed first, because PostgreSQL refuses DROP DATABASE while
        // other sessions are connected and the client may still hold some.
        bean(JdbcHelper.class).close();
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=test&password=test");
             Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
        }
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "test", "test");
             Statement s = c.createStatement()) {
            s.execute("DROP DATABASE IF EXISTS " + DB);
        }
    }

    /**
     * Returns the view's window only while its root sits in a scene whose window is showing, and
     * null otherwise; tests poll this to see a window open or close.
     */
    private static Window windowOf(Class<? extends AbstractFxmlView> view) {
        return fx(() -> {
            Node root = bean(view).getView();
            return root.getScene() != null && root.getScene().getWindow() != null && root.getScene().getWindow().isShowing()
                    ? root.getScene().getWindow() : null;
        });
    }

    private static Window connectWindow() {
        return windowOf(DbConnectView.class);
    }

    /**
     * Looks up a node by fx:id inside the connection dialog. The unchecked cast returns whatever
     * node type the caller assigns, so a wrong type fails with ClassCastException at the call
     * site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Node> T connect(String id) {
        return fx(() -> (T) bean(DbConnectView.class).getView().lookup("#" + id));
    }

    /**
     * The type is set first because choosing a type rewrites fields such as port and driver, as
     * test 1 checks, so the values set after it are the ones kept.
     */
    private static void fill(DatabaseType type, String port, String password) {
        fx(() -> {
            ((ComboBox<String>) connect("dbType")).setValue(type.getLabel());
            ((TextField) connect("ip")).setText("127.0.0.1");
            ((TextField) connect("port")).setText(port);
            ((TextField) connect("database")).setText(DB);
            ((TextField) connect("userName")).setText("test");
            ((TextField) connect("password")).setText(password);
        });
    }

    private static String text(String id) {
        return fx(() -> ((TextField) connect(id)).getText());
    }

    private static TreeView<TreeNode> tree() {
        return fx(() -> (TreeView<TreeNode>) FXMLTools.getStage().getScene().lookup("#leftTree"));
    }

    /**
     * Returns the first child with that name, or null; callers that chain on the result need the
     * child to exist.
     */
    private static TreeItem<TreeNode> child(TreeItem<TreeNode> item, String name) {
        return fx(() -> item.getChildren().stream().filter(i -> i.getValue().getName().equals(name)).findFirst().orElse(null));
    }

    /**
     * Uses each node's toString, the text the tree displays, rather than getName.
     */
    private static List<String> names(TreeItem<TreeNode> item) {
        return fx(() -> item.getChildren().stream().map(i -> i.getValue().toString()).collect(Collectors.toList()));
    }

    /**
     * The sync view is a TabPane, and the sync content is the first tab's content.
     */
    private static Node syncRoot() {
        return fx(() -> ((TabPane) bean(SyncDatabaseView.class).getView()).getTabs().get(0).getContent());
    }

    private static TableView<DatabaseTableCellDto> table() {
        return fx(() -> (TableView<DatabaseTableCellDto>) syncRoot().lookup("#tableView"));
    }

    /**
     * Picks the button with that caption whose grandparent is a TableCell holding tableName, which
     * is the button in that table's row, and fires it. An AssertionError naming the table is
     * raised if no such button exists.
     */
    private static void rowButton(String tableName, String text) {
        fxLater(() -> table().lookupAll(".button").stream().map(n -> (Button) n)
                .filter(b -> b.getText().equals(text) && b.getParent().getParent() instanceof javafx.scene.control.TableCell
                        && tableName.equals(((javafx.scene.control.TableCell<?, ?>) b.getParent().getParent()).getItem()))
                .findFirst().orElseThrow(() -> new AssertionError(tableName)).fire());
    }

    /**
     * Checks the defaults for each type, then a failed and a passing test connection, then really
     * connects as each of three types in turn. The dialog is reopened whenever the previous
     * connect closed it.
     */
    @Test
    @Order(1)
    void connectionDialogTestsConnectsAndFillsTreeAndTab() {
        Window w = connectWindow();
        // the type's defaults, url rebuilt from host/port/database
        fx(() -> ((ComboBox<String>) connect("dbType")).setValue(DatabaseType.POST_GRE_SQL.getLabel()));
        assertEquals("5432", text("port"));
        assertEquals("org.postgresql.Driver", text("driver"));
        fx(() -> ((ComboBox<String>) connect("dbType")).setValue(DatabaseType.ORACLE.getLabel()));
        assertEquals("SID", fx(() -> ((Label) connect("databaseLabel")).getText()));
        fx(() -> ((TextField) connect("database")).setText("orcl"));
        assertEquals("jdbc:oracle:thin:@localhost:1521:orcl", text("url"));

        // With a wrong password the test button reports failure, while connect raises a different
        // alert whose text must include the version string asserted next.
        fill(DatabaseType.MYSQL, "3306", "wrong");
        click(w, "testConnect");
        assertEquals("连接失败！", closeAlert());
        click(w, "connect");
        assertTrue(closeAlert().contains("mysql5.5.62"));
        fill(DatabaseType.MYSQL, "3306", "test");
        assertTrue(text("url").startsWith("jdbc:mysql://127.0.0.1:3306/" + DB + "?"));
        click(w, "testConnect");
        assertEquals("测试成功！", closeAlert());

        for (DatabaseType type : new DatabaseType[]{DatabaseType.MYSQL, DatabaseType.MYSQL_OLD, DatabaseType.POST_GRE_SQL}) {
            if (connectWindow() == null) {
                click(FXMLTools.getStage(), "connectButton");
                waitFor(() -> connectWindow() != null, "the connection dialog");
            }
            fill(type, type == DatabaseType.POST_GRE_SQL ? "5432" : "3306", "test");
            click(connectWindow(), "connect");
            waitFor(() -> connectWindow() == null, "the dialog to close");
            // Each connect is persisted, so userData.json must hold the chosen type, the database
            // and the URL. The URL is compared with the dialog's field, which still holds it after
            // the dialog closed.
            UserDataDto stored = DbConfigStore.load();
            assertEquals(type.getLabel(), stored.getDbType());
            assertEquals(DB, stored.getDatabase());
            assertEquals(text("url"), stored.getUrl());
            List<String> dbs = names(fx(() -> tree().getRoot()));
            assertTrue(dbs.contains(DB), dbs.toString());
            // PostgreSQL lists only the connected database under the root, while the MySQL types
            // list more than one, so a single entry means PostgreSQL.
            assertEquals(type == DatabaseType.POST_GRE_SQL, dbs.size() == 1);
            TabPane tabs = fx(() -> (TabPane) FXMLTools.getStage().getScene().lookup("#tabPaneMain"));
            assertEquals("库-" + DB, fx(() -> tabs.getSelectionModel().getSelectedItem().getText()));
            // One row per table: four on MySQL, and only dept on PostgreSQL.
            assertEquals(type == DatabaseType.POST_GRE_SQL ? 1 : TABLES.length, fx(() -> table().getItems().size()));
        }
    }

    /**
     * Reconnects the shared JdbcHelper to MySQL, since test 1 ended on PostgreSQL, and rebuilds
     * the tree from it. Tests 3 to 5 rely on this connection.
     */
    @Test
    @Order(2)
    void treeShowsTablesAndFields() {
        JdbcHelper jdbc = bean(JdbcHelper.class);
        jdbc.connect(DatabaseType.MYSQL.getLabel(), "127.0.0.1", "3306", DB, "test", "test", "", "");
        fx(() -> tree().setRoot(bean(MainService.class).initLeftTreeItem(jdbc.listDatabases())));
        TreeItem<TreeNode> db = child(fx(() -> tree().getRoot()), DB);
        fx(() -> db.setExpanded(true));
        // Table order is not fixed, so tables are compared as sets. Field order must match the
        // column order of CREATE TABLE.
        assertEquals(new TreeSet<>(List.of("dept", "emp", "op_log", "opxlog")), new TreeSet<>(names(db)));
        TreeItem<TreeNode> emp = child(db, "emp");
        fx(() -> emp.setExpanded(true));
        assertEquals(List.of("id", "name", "dept_id"), names(emp));
        // op_log has no primary key, which test 3 uses to reach the message about the missing
        // primary key.
        assertEquals(List.of("msg"), jdbc.getFields(DB, "op_log").stream().map(JdbcField::getColumnName).collect(Collectors.toList()));
        JdbcField id = jdbc.getFields(DB, "emp").get(0);
        assertTrue(id.isPrimaryKey());
        assertEquals("YES", id.getIfAutoIncrement());
        assertEquals("dept", jdbc.getForeignKeys(DB, "emp").get(0).getPkTableName());
    }

    /**
     * Editing the folder and encoding saves them at once to workspace.json with no save click, as
     * the immediate loadDbConfig checks show.
     */
    @Test
    @Order(3)
    void syncTabKeepsFolderRefreshesAndSendsTableStructure() throws Exception {
        Node sync = syncRoot();
        String dir = Files.createTempDirectory("t001-code").toString();
        fx(() -> {
            ((TextField) sync.lookup("#saveDir")).setText(dir);
            ((ComboBox<String>) sync.lookup("#fileEncode")).setValue("GBK");
        });
        assertEquals("GBK", DbConfigStore.loadDbConfig(DB).getFileEncode());
        assertEquals(dir, DbConfigStore.loadDbConfig(DB).getPath());
        // another database has its own (none yet), and does not take this one's folder
        SyncDatabaseController controller = bean(SyncDatabaseController.class);
        fx(() -> {
            controller.setDatabaseName("t001_none");
            controller.initTableView();
        });
        assertEquals("", controller.getSaveDir());
        assertEquals(null, DbConfigStore.loadDbConfig("t001_none"));
        fx(() -> {
            controller.setDatabaseName(DB);
            controller.initTableView();
        });
        assertEquals(dir, controller.getSaveDir());

        // A table added outside the app appears only after refresh, giving one row more than
        // TABLES.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + DB + "?user=test&password=test");
             Statement s = c.createStatement()) {
            s.execute("CREATE TABLE later_added (id INT PRIMARY KEY)");
        }
        fxLater(() -> ((Button) sync.lookup("#refresh")).fire());
        waitFor(() -> fx(() -> table().getItems().size()) == TABLES.length + 1, "the refreshed table list");

        DbProjectService api = bean(DbProjectService.class);
        // Nothing is stored for emp before analysis. The row button sends emp's structure, after
        // which dept_id reports dept from its foreign key.
        assertEquals(null, api.getDbField(DB, "emp", "dept_id"));
        rowButton("emp", "分析表结构并生成代码");
        waitFor(() -> api.getDbField(DB, "emp", "dept_id") != null, "emp on the server");
        assertEquals("dept", api.getDbField(DB, "emp", "dept_id").getDbConstraintRealTableName());
        // then generation ([10]) runs to its end
        waitFor(() -> fx(() -> table().getItems().stream().anyMatch(r -> r.getTableName().equals("emp") && r.isDone())), "emp's task");
        // Generation may raise several alerts, so they are closed while alertShown(1000) keeps
        // reporting one, which lets later tests start with no alert open.
        while (FxTestSupport.alertShown(1000)) {
            closeAlert();
        }

        // Without a primary key, the log must show the refusal and nothing is stored for op_log's
        // field.
        rowButton("op_log", "分析表结构并生成代码");
        CodeArea log = fx(() -> (CodeArea) FXMLTools.getStage().getScene().lookup(".code-area"));
        waitFor(() -> fx(() -> log.getText()).contains("表结构务必有1个主键"), "the no-primary-key message");
        assertEquals(null, api.getDbField(DB, "op_log", "msg"));
    }

    /**
     * Expands the table item before reading its children, then opens the field through MainService
     * via fxLater because this shows an alert or a window.
     */
    private static void openField(String table, String field) {
        TreeItem<TreeNode> t = child(child(fx(() -> tree().getRoot()), DB), table);
        fx(() -> t.setExpanded(true));
        TreeNode node = fx(() -> child(t, field).getValue());
        fxLater(() -> bean(MainService.class).renderMainSyncDatabaseFxml(node));
    }

    @Test
    @Order(4)
    void fieldRelationIsShownAndSaved() {
        // dept was never analysed, so opening one of its fields only raises an alert asking to
        // sync dept first.
        openField("dept", "name");
        assertEquals("无此字段信息,请先同步表dept", closeAlert());

        // emp.dept_id was stored in test 3, so the window opens with the foreign key's table
        // preselected. Choosing a field and the checkbox and then saving must update the stored
        // relation and close the window.
        openField("emp", "dept_id");
        waitFor(() -> windowOf(DbFieldEditView.class) != null, "the field window");
        Window w = windowOf(DbFieldEditView.class);
        assertEquals("dept", fx(() -> ((Label) lookup(w, "foreignTableLabel")).getText()));
        assertEquals("dept", fx(() -> ((ListView<String>) lookup(w, "dbConstraintTable")).getSelectionModel().getSelectedItem()));
        fx(() -> {
            ((ListView<String>) lookup(w, "dbConstraintField")).getSelectionModel().select("name");
            ((CheckBox) lookup(w, "relateToParentDetailEdit")).setSelected(true);
        });
        click(w, "saveField");
        assertEquals("成功", closeAlert());
        waitFor(() -> windowOf(DbFieldEditView.class) == null, "the field window to close");
        GetDbFieldDto saved = bean(DbProjectService.class).getDbField(DB, "emp", "dept_id");
        assertEquals("dept", saved.getDbConstraintRealTableName());
        assertEquals("name", saved.getDbConstraintRealFieldName());
        assertTrue(saved.getRelateToParentDetailEdit());

        // Reopening must show the saved field and checkbox, which proves the window reads back the
        // stored relation. The stage is then closed through the controller.
        openField("emp", "dept_id");
        waitFor(() -> windowOf(DbFieldEditView.class) != null, "the field window again");
        Window again = windowOf(DbFieldEditView.class);
        assertEquals("name", fx(() -> ((Label) lookup(again, "foreignFieldLabel")).getText()));
        assertEquals("name", fx(() -> ((ListView<String>) lookup(again, "dbConstraintField")).getSelectionModel().getSelectedItem()));
        assertTrue(fx(() -> ((CheckBox) lookup(again, "relateToParentDetailEdit")).isSelected()));
        fx(() -> bean(DbFieldEditController.class).getNewStage().close());
    }

    /**
     * Project settings open from the sync tab with mysql as the default type. Typed values and the
     * chosen type must be saved and shown again on reopening.
     */
    @Test
    @Order(5)
    void projectSettingsAreSavedAndShownAgain() {
        fxLater(() -> ((Button) syncRoot().lookup("#projectSetting")).fire());
        waitFor(() -> windowOf(DbProjectEditView.class) != null, "the project window");
        Window w = windowOf(DbProjectEditView.class);
        assertEquals("mysql", fx(() -> ((ComboBox<ComboBoxDto>) lookup(w, "jdbcType")).getValue().getValue()));
        fx(() -> {
            ((TextField) lookup(w, "companyName")).setText("acme");
            ((TextField) lookup(w, "projectName")).setText("shop");
            ((TextField) lookup(w, "commonUtilName")).setText("ShopUtil");
            ((ComboBox<ComboBoxDto>) lookup(w, "jdbcType")).getSelectionModel().select(2);
        });
        click(w, "saveButton");
        assertEquals("成功", closeAlert());
        DbProject project = bean(DbProjectService.class).loadProject(DB);
        assertEquals("acme", project.getCompanyName());
        // jdbcType holds the selection index: index 2 reads back as 2 and reopens showing
        // PostgreSql.
        assertEquals(2, project.getJdbcType());

        fx(() -> ((Stage) w).close());
        fxLater(() -> ((Button) syncRoot().lookup("#projectSetting")).fire());
        waitFor(() -> windowOf(DbProjectEditView.class) != null, "the project window again");
        Window again = windowOf(DbProjectEditView.class);
        assertEquals("shop", fx(() -> ((TextField) lookup(again, "projectName")).getText()));
        assertEquals("ShopUtil", fx(() -> ((TextField) lookup(again, "commonUtilName")).getText()));
        assertEquals("PostgreSql", fx(() -> ((ComboBox<ComboBoxDto>) lookup(again, "jdbcType")).getValue().getValue()));
        // back to mysql (0) is saved too
        fx(() -> ((ComboBox<ComboBoxDto>) lookup(again, "jdbcType")).getSelectionModel().select(0));
        click(again, "saveButton");
        assertEquals("成功", closeAlert());
        // loadProject must now return 0, not the earlier 2.
        assertEquals(0, bean(DbProjectService.class).loadProject(DB).getJdbcType());
        fx(() -> ((Stage) again).close());
    }
}
