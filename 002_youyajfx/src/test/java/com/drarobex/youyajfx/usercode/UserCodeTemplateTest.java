/*
 * Builds a small workspace in a temp folder: a pom with a groupId, plus the proxy service, service
 * impl, DAO, DAO impl and mapper XML of the table sdemo_order. It then opens the user-code screen
 * for that workspace and steps through the save checks. Once every field is filled, one save
 * appends a snippet to each of the five files and logs that it finished.
 */
package com.drarobex.youyajfx.usercode;

import static com.drarobex.youyajfx.FxTestSupport.alert;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.FxTestSupport;
import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.log.MagicalLoger;
import com.drarobex.youyajfx.main.MainView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job: the user-code screen ("代码甜点") opened for a table of a workspace, as the sync tab does. */
class UserCodeTemplateTest {

    /**
     * The stage for this test's screen; node looks controls up in its scene.
     */
    static Stage stage;

    /**
     * Unchecked cast to whatever type the caller assigns, so a wrong type fails only where the
     * result is used.
     */
    static <T> T node(String id) {
        return (T) stage.getScene().lookup("#" + id);
    }

    /**
     * Creates any missing parent folders first, so a deep package path can be written in one call;
     * it returns the file's path.
     */
    static Path write(Path file, String content) throws Exception {
        Files.createDirectories(file.getParent());
        return Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void typeRulesChecksAndSaveAppendsTheFiveSnippets(@TempDir Path ws) throws Exception {
        write(ws.resolve("pom.xml"), "<project><groupId>com.acme.shop</groupId><artifactId>shop</artifactId></project>");
        // The folder follows the pom's groupId and the table name: com/acme/shop, then sdemoorder
        // for sdemo_order. The class names use SdemoOrderProxy.
        Path app = ws.resolve("shop-service/src/main/java/com/acme/shop/app/sdemoorder");
        Path service = write(app.resolve("service/SdemoOrderProxyService.java"), "public interface SdemoOrderProxyService {\n}\n");
        Path serviceImpl = write(app.resolve("service/impl/SdemoOrderProxyServiceImpl.java"), "public class SdemoOrderProxyServiceImpl {\n}\n");
        Path dao = write(app.resolve("dao/SdemoOrderProxyDao.java"), "public interface SdemoOrderProxyDao {\n}\n");
        Path daoImpl = write(app.resolve("dao/impl/SdemoOrderProxyDaoImpl.java"), "public class SdemoOrderProxyDaoImpl {\n}\n");
        // The mapper sits in the web module, apart from the Java files in the service module.
        Path mapper = write(ws.resolve("shop-web/src/main/resources/sqlmap/SdemoOrderProxyMapper.xml"), "<mapper>\n</mapper>\n");

        FxTestSupport.startProgram();
        // MainView is loaded before the screen, all on the FX thread. initData then gives the
        // controller the workspace path, the table name and UTF-8.
        fx(() -> {
            FXMLTools.getView(MainView.class);
            stage = new Stage();
            FXMLTools.replaceScene(stage, UserCodeTemplateView.class);
            ((UserCodeTemplateController) FXMLTools.getAbstractFxmlView(UserCodeTemplateView.class).getPresenter())
                    .initData(ws.toString(), "sdemo_order", "UTF-8");
        });
        ComboBox<String> returnType = node("returnType");
        ComboBox<String> sqlType = node("sqlType");
        TextField entity = node("entity");
        TextField method = node("method");
        // The save button is the first node with style class button in the scene, since lookup
        // returns the first match.
        Runnable save = () -> ((Button) stage.getScene().lookup(".button")).fire();

        // With nothing chosen, the return-type check fails first. The later checks are the method
        // name and then the sql type.
        assertEquals("请选择返回类型", alert(save));
        // The return type sets the sql type: void sets update and makes the entity field
        // read-only, while List sets select and makes it editable again.
        fx(() -> returnType.setValue("void"));
        assertEquals("update", sqlType.getValue());
        assertFalse(entity.isEditable());
        fx(() -> returnType.setValue("List"));
        assertEquals("select", sqlType.getValue());
        assertTrue(entity.isEditable());
        assertEquals("请填写方法名", alert(save));
        // The sql type is cleared after the method name is filled, so the third check can be
        // reached.
        fx(() -> {
            method.setText("findByName");
            sqlType.setValue(null);
        });
        assertEquals("请选择sql类型", alert(save));

        fx(() -> {
            sqlType.setValue("select");
            entity.setText("SdemoOrder");
            ((TextField) node("parameter")).setText("String name, Integer status");
        });
        // The service interface gains the method before its closing brace, after a blank line. The
        // parameter list "String name, Integer status" becomes the call arguments name,status in
        // the impl.
        assertEquals("完成", alert(save));
        assertEquals("public interface SdemoOrderProxyService {\n\n    List<SdemoOrder> findByName(String name, Integer status);\n}\n",
                Files.readString(service));
        assertTrue(Files.readString(dao).contains("List<SdemoOrder> findByName(String name, Integer status);\n}"));
        assertTrue(Files.readString(serviceImpl).contains("return sdemoOrderProxyDao.findByName(name,status);\n    }\n}"));
        // The DAO impl puts each parameter into a query map under its own name, then calls
        // selectList with the lower-camel mapper namespace and the method name.
        assertTrue(Files.readString(daoImpl).contains("query.put(\"status\",status);\n"
                + "        return sqlSessionTemplate.selectList(\"sdemoOrderProxyMapper.findByName\",query);\n    }\n}"));
        assertTrue(Files.readString(mapper).contains("<select id=\"findByName\" parameterType=\"map\" resultType=\"SdemoOrder\">"));
        assertTrue(Files.readString(mapper).endsWith("</select>\n</mapper>\n"));
        // The completion message also goes to MagicalLoger's log area, which is read on the FX
        // thread.
        assertTrue(fx(() -> MagicalLoger.logTextArea.getText()).contains("代码甜点:编写完成"));
    }
}
