/*
 * The test builds a minimal youyaboot project in a temp folder: one Java file under
 * com/drarobex/youyaboot and a pom.xml. It then opens the conversion window and first checks the
 * alerts for missing input. After that it checks the converted copy, written as a sibling folder
 * named after the project, with package paths, package lines and the artifactId rewritten to the
 * company and project names. The source project must be left in place.
 */
package com.drarobex.youyajfx;

import static com.drarobex.youyajfx.FxTestSupport.click;
import static com.drarobex.youyajfx.FxTestSupport.closeAlert;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.lookup;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.view.NameProjectView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 6: one-key project conversion of a youyaboot project into company/project names. */
class NameProjectTest {

    /**
     * JUnit creates this folder for the test and deletes it afterwards.
     */
    @TempDir
    Path tmp;

    @Test
    void convertsYouyabootProjectAndAsksForMissingInput() throws Exception {
        Path src = tmp.resolve("youyaboot");
        Path java = src.resolve("src/main/java/com/drarobex/youyaboot/App.java");
        Files.createDirectories(java.getParent());
        // The package line is rewritten too, so the test checks content as well as the moved path.
        Files.write(java, "package com.drarobex.youyaboot;\nclass App {}\n".getBytes(StandardCharsets.UTF_8));
        Files.write(src.resolve("pom.xml"), "<artifactId>youyaboot</artifactId>\n".getBytes(StandardCharsets.UTF_8));

        FxTestSupport.start();
        // The window is opened on the FX thread and then found by its title.
        fx(() -> FXMLTools.openNewWindow(NameProjectView.class, null));
        Stage stage = FxTestSupport.window("一键转换工程");

        // Directory is checked before company name: an empty form gives "请选择目录", and a form with
        // only a directory gives "请输入公司名".
        click(stage, "beginButton");
        assertEquals("请选择目录", closeAlert());
        fx(() -> ((TextField) lookup(stage, "inputDir")).setText(src.toString()));
        click(stage, "beginButton");
        assertEquals("请输入公司名", closeAlert());

        fx(() -> {
            ((TextField) lookup(stage, "companyName")).setText("acme");
            ((TextField) lookup(stage, "projectName")).setText("shop");
        });
        click(stage, "beginButton");
        Label result = lookup(stage, "result");
        // The result label is filled only when the conversion finishes, so the test waits for
        // non-empty text.
        FxTestSupport.waitFor(() -> !fx(result::getText).isEmpty(), "the result path");
        // The output lands next to the source, so tmp/youyaboot becomes tmp/shop.
        Path out = tmp.resolve("shop");
        assertEquals(out.toString(), fx(result::getText));
        // com/drarobex/youyaboot maps to com/acme/shop, so App.java moves there.
        File converted = out.resolve("src/main/java/com/acme/shop/App.java").toFile();
        FxTestSupport.waitFor(converted::exists, "the converted file");
        assertTrue(new String(Files.readAllBytes(converted.toPath()), StandardCharsets.UTF_8).startsWith("package com.acme.shop;"));
        // The pom must match exactly, with youyaboot replaced by shop and nothing else changed.
        assertEquals("<artifactId>shop</artifactId>\n", new String(Files.readAllBytes(out.resolve("pom.xml")), StandardCharsets.UTF_8));
        assertTrue(Files.exists(java), "the source project stays");
        // A successful run shows no Alert.
        assertFalse(FxTestSupport.alertShown(300));
    }
}
