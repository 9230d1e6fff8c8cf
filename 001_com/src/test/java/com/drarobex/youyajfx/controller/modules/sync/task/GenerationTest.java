package com.drarobex.youyajfx.controller.modules.sync.task;

import static com.drarobex.youyajfx.FxTestSupport.bean;
import static com.drarobex.youyajfx.FxTestSupport.closeAlert;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.fxLater;
import static com.drarobex.youyajfx.FxTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.FxTestSupport;
import com.drarobex.youyajfx.controller.modules.main.MainService;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.jdbc.JdbcDatabase;
import com.drarobex.youyajfx.model.jdbc.TreeNode;
import com.drarobex.youyajfx.module.database.jdbc.DatabaseUrlUtil;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.module.dbtype.DatabaseType;
import com.drarobex.youyajfx.module.merge.impl.app.UiStrings;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.service.api.UserTemplateService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.fxmisc.richtext.CodeArea;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Jobs of the sync tab's code generation: user templates (page "自定义模板"), generating a table's code,
 * the merge choice for files the user edited, and the preview of a template.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GenerationTest {

    /**
     * The process id in the name keeps parallel JVMs on one server from sharing a database.
     */
    private static final String DB = "t001_gen_" + ProcessHandle.current().pid();
    /**
     * Generated files are read with GBK because that is the encoding chosen in the "fileEncode"
     * box during setup.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private static Path saveDir;
    private static Stage main;

    /**
     * Each call opens its own connection with no default schema, so every statement must name its
     * table with DB. Statements run in order, and the first failure throws.
     */
    private static void sql(String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "test", "test");
             Statement s = c.createStatement()) {
            for (String statement : statements) {
                s.execute(statement);
            }
        }
    }

    @BeforeAll
    static void openSyncTab() throws Exception {
        // Dropping first clears anything left by an earlier run with the same name. The column
        // comment '姓名' later shows up in the generated Javadoc.
        sql("DROP DATABASE IF EXISTS " + DB, "CREATE DATABASE " + DB,
                "CREATE TABLE " + DB + ".employee (id BIGINT AUTO_INCREMENT PRIMARY KEY, emp_name VARCHAR(50) COMMENT '姓名')");
        // login() returns the connection dialog, which is hidden because the test connects
        // JdbcHelper itself.
        fx(FxTestSupport.login()::hide);
        main = FXMLTools.getStage();

        // The driver and URL are built by DatabaseUrlUtil from the same host, port and database
        // that sql() uses.
        bean(JdbcHelper.class).connect(DatabaseType.MYSQL.getLabel(), "127.0.0.1", "3306", DB, "test", "test",
                DatabaseUrlUtil.getDriver(DatabaseType.MYSQL), DatabaseUrlUtil.buildUrl(DatabaseType.MYSQL, "127.0.0.1", "3306", DB));
        // The sync view is rendered for a TreeNode that holds a JdbcDatabase for DB.
        fx(() -> bean(MainService.class).renderMainSyncDatabaseFxml(new TreeNode(DB, 1, new JdbcDatabase(DB), null, null)));
        saveDir = Files.createTempDirectory("t001-code");
        // Every generated path below is resolved against this folder.
        fx(() -> ((TextField) main.getScene().lookup("#saveDir")).setText(saveDir.toString()));
        fx(() -> ((ComboBox<String>) main.getScene().lookup("#fileEncode")).setValue("GBK"));
    }

    @AfterAll
    static void dropDatabase() throws Exception {
        sql("DROP DATABASE IF EXISTS " + DB);
    }

    /** Clicks the row button "分析表结构并生成代码" of the only table. */
    private static void generate() {
        // fxLater is used because the first test's click opens a modal Alert. The first button
        // with this text is taken, which is the employee row since it is the only table.
        fxLater(() -> main.getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> "分析表结构并生成代码".equals(((Button) n).getText())).findFirst()
                .ifPresent(n -> ((Button) n).fire()));
    }

    private static double progress() {
        // This reads the progress of row 0, the only table.
        return fx(() -> ((TableView<DatabaseTableCellDto>) main.getScene().lookup("#tableView")).getItems().get(0).getProgress());
    }

    private static String read(String relative) throws Exception {
        return new String(Files.readAllBytes(saveDir.resolve(relative)), GBK);
    }

    /**
     * The page counts as ready once its "databaseName" element has text. Before that, its script
     * functions may not be usable.
     */
    private static WebEngine templatePage() {
        fx(() -> main.getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> "自定义模板".equals(((Button) n).getText())).findFirst().ifPresent(n -> ((Button) n).fire()));
        // The template page is a WebView set as the content of the ScrollPane "templatePane".
        WebEngine engine = fx(() -> ((WebView) ((ScrollPane) main.getScene().lookup("#templatePane")).getContent()).getEngine());
        waitFor(() -> fx(() -> (Boolean) engine.executeScript("document.getElementById('databaseName') != null && document.getElementById('databaseName').textContent != ''")), "the template page");
        return engine;
    }

    @Test
    @Order(1)
    void generationWithoutTemplatesSaysSo() {
        // The data folder starts with no template sets, so generation stops with this alert.
        generate();
        assertEquals("您还未自定义模板,请点击【自定义模板】,首次使用请(点击配置示例)", closeAlert());
        DatabaseTableCellDto row = fx(() -> ((TableView<DatabaseTableCellDto>) main.getScene().lookup("#tableView")).getItems().get(0));
        // The row's task must still end, and the console must show no exception text.
        waitFor(row::isDone, "the row's task to end");
        assertFalse(fx(() -> ((CodeArea) main.getScene().lookup("#logTextAreaStackPane").lookup(".code-area")).getText()).contains("Exception"));
    }

    @Test
    @Order(2)
    void userTemplatesAreSavedAndKeptLocally() {
        WebEngine page = templatePage();
        // The page's own functions run in order: example() fills the sample set, the local name is
        // set to "mine", then saveLocal() and save() are called.
        fx(() -> engine(page, "example(); document.getElementById('localName').value = 'mine'; saveLocal(); save();"));
        assertEquals("保存成功", closeAlert());
        // After "保存成功" the template tab closes, which is why the next templatePage() call opens a
        // fresh one.
        waitFor(() -> fx(() -> main.getScene().lookup("#templatePane") == null), "the template tab to close");
        // The project for DB now records "example" as its template version, and the first template
        // keeps its output path as written.
        assertEquals("example", bean(DbProjectService.class).loadProject(DB).getVmVersion());
        assertEquals("src/main/java/model/(u).java", bean(UserTemplateService.class).listUserTemplates("example").get(0).getOutputFile());
        WebEngine again = templatePage();
        // Reopening the page lists "mine" among the locally saved versions.
        assertTrue(fx(() -> (String) again.executeScript("DefinedTemplateHtml.userConfigVmVersionList()")).contains("mine"));
    }

    /**
     * WebEngine may only be used on the FX thread, so callers wrap this in fx().
     */
    private static Object engine(WebEngine engine, String script) {
        return engine.executeScript(script);
    }

    @Test
    @Order(3)
    void generatedFilesGoToTheChosenFolder() throws Exception {
        generate();
        // The test waits for progress to equal exactly 1.0 before reading any file.
        waitFor(() -> progress() == 1.0, "the row's progress to reach 100 %");
        // emp_name becomes the field empName, and the id column is mapped in EmployeeMapper.xml.
        assertTrue(read("src/main/java/model/Employee.java").contains("private String empName;"));
        assertTrue(read("src/main/resources/mapper/EmployeeMapper.xml").contains("<id column=\"id\" property=\"id\"/>"));
    }

    @Test
    @Order(4)
    void editedFilesAreOfferedForMerging() throws Exception {
        Path entity = saveDir.resolve("src/main/java/model/Employee.java");
        // The user's edit appends "// mine" to the entity, and the new column "age" makes the next
        // generation differ from it.
        Files.write(entity, read("src/main/java/model/Employee.java").replace("private String empName;", "private String empName; // mine").getBytes(GBK));
        sql("ALTER TABLE " + DB + ".employee ADD COLUMN age INT");
        generate();
        waitFor(() -> FxTestSupport.window("选择要手动合并的文件") != null, "the merge choice");
        Stage choice = FxTestSupport.window("选择要手动合并的文件");
        // EmployeeMapper.xml, whose change only adds lines, is already rewritten with "age" before
        // any choice is made in the window.
        assertTrue(read("src/main/resources/mapper/EmployeeMapper.xml").contains("column=\"age\""), "only added lines: overwritten");

        // 手动合并: the compare window, its project side edited and saved
        fxLater(() -> buttons(choice, "手动合并").fire());
        // The compare window is a Swing Frame. It is found by scanning the shown frames for the
        // title UiStrings.APP_TITLE.
        AtomicReference<Frame> frame = new AtomicReference<>();
        waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && UiStrings.APP_TITLE.equals(f.getTitle())) {
                    frame.set(f);
                }
            }
            return frame.get() != null;
        }, "the compare window");
        // Swing components are read and changed on the event thread, and invokeAndWait makes the
        // save finish before the file is read again.
        SwingUtilities.invokeAndWait(() -> {
            // The editable area holds the project's file (origin), and the read-only area holds
            // the newly generated one (revised).
            JTextArea origin = (JTextArea) find(frame.get(), c -> c instanceof JTextArea && ((JTextArea) c).isEditable());
            JTextArea revised = (JTextArea) find(frame.get(), c -> c instanceof JTextArea && !((JTextArea) c).isEditable());
            // The generated side already has the new field, while the project side keeps the
            // Javadoc taken from the column comment.
            assertTrue(revised.getText().contains("private Integer age;") && origin.getText().contains("/** 姓名 */"));
            origin.setText(origin.getText().replace("// mine", "// merged"));
            ((JButton) find(frame.get(), c -> c instanceof JButton && UiStrings.SAVE.equals(((JButton) c).getText()))).doClick();
            frame.get().dispose();
        });
        // The saved file keeps the Javadoc and now carries "// merged", so the project side was
        // written back to disk.
        assertTrue(read("src/main/java/model/Employee.java").contains("/** 姓名 */\n    private String empName; // merged"));

        // 覆盖最新: the generated file replaces the user's
        fx(() -> buttons(choice, "覆盖最新").fire());
        // "覆盖最新" writes the generated file over the user's file: "age" appears and "// merged" is
        // gone.
        assertTrue(read("src/main/java/model/Employee.java").contains("private Integer age;"));
        assertTrue(!read("src/main/java/model/Employee.java").contains("// merged"));
        fx(choice::close);
    }

    /**
     * This returns the first ".button" node in the stage whose text matches, or null.
     */
    private static Button buttons(Stage stage, String text) {
        for (Node n : stage.getScene().getRoot().lookupAll(".button")) {
            if (text.equals(((Button) n).getText())) {
                return (Button) n;
            }
        }
        return null;
    }

    /**
     * This is a depth-first search in child order. A component is tested before its children, so a
     * matching container is returned itself; null means nothing matched.
     */
    private static Component find(Container container, Predicate<Component> test) {
        for (Component c : container.getComponents()) {
            Component found = test.test(c) ? c : c instanceof Container ? find((Container) c, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Order(5)
    void previewRendersTheTemplate() {
        WebEngine page = templatePage();
        // The first ".preview" element on the page is clicked, which opens the code pane.
        fx(() -> engine(page, "document.querySelector('.preview').click()"));
        waitFor(() -> fx(() -> main.getScene().lookup("#codePane") != null && main.getScene().lookup("#codePane").lookup(".code-area") != null), "the preview");
        String code = fx(() -> ((CodeArea) main.getScene().lookup("#codePane").lookup(".code-area")).getText());
        // The generated code is passed as the failure message, so a mismatch shows what was
        // rendered.
        assertTrue(code.contains("public class Employee {"), code);
    }
}
