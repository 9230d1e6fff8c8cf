/*
 * These tests drive DbConfigStore against a fresh @TempDir named through the youyajfx.data system
 * property, which each test sets before its first store call. The first test checks that the
 * login, the connection, per-database settings and per-version template sets are kept apart. It
 * also checks that saving under an existing key replaces that entry. The second test checks the
 * permissions of the user data file and that the password reads back.
 */
package com.drarobex.youyajfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.drarobex.youyajfx.model.TemplateConfig;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.service.render.DbConfigStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The local store keeps login, connection, workspaces and template sets apart, one entry per key. */
class DbConfigStoreTest {

    @Test
    void keepsEachPartAndReplacesByKey(@TempDir Path dir) {
        // The property is set before any save so that every file this test writes lands in its own
        // temp folder.
        System.setProperty("youyajfx.data", dir.toString());
        DbConfigStore.saveLogin("u", "p");
        DbConfigStore.save("127.0.0.1", "3306", "test", "pw", "shop", "Mysql5.5+", "com.mysql.cj.jdbc.Driver", "jdbc:mysql://x");
        assertEquals("u", DbConfigStore.load().getLoginUserName());
        assertEquals("shop", DbConfigStore.getUserData().getDatabase());

        DbConfigStore.saveDbConfig("shop", "/a", "UTF-8");
        DbConfigStore.saveDbConfig("crm", "/b", "GBK");
        // "shop" is saved a second time, so its entry is replaced rather than added:
        // loadDbConfig("shop") then gives "/c", and "crm" still gives GBK.
        DbConfigStore.saveDbConfig("shop", "/c", "GBK");
        assertEquals("/c", DbConfigStore.loadDbConfig("shop").getPath());
        assertEquals("GBK", DbConfigStore.loadDbConfig("crm").getFileEncode());
        // A database name that was never saved gives null, not an empty config.
        assertNull(DbConfigStore.loadDbConfig("none"));

        // "v1" is saved twice on purpose. The expected list v2, v1 shows that the second save of
        // v1 replaced the first one and is listed after v2.
        for (String version : Arrays.asList("v1", "v2", "v1")) {
            UserTemplateConfigDto dto = new UserTemplateConfigDto();
            dto.setVersion(version);
            dto.setTemplateConfigList(Collections.singletonList(new TemplateConfig("t/" + version + ".vm", "out")));
            DbConfigStore.saveUserTemplateConfig(dto);
        }
        assertEquals(Arrays.asList("v2", "v1"), DbConfigStore.listVmVersions());
        DbConfigStore.deleteUserTemplateConfig("v2");
        // Deleting "v2" leaves exactly one template set, and the next line checks that it still
        // holds v1's template path.
        assertEquals(1, DbConfigStore.getInstance().getUserTemplateConfigList().size());
        assertEquals("t/v1.vm", DbConfigStore.getUserTemplateConfig("v1").getTemplateConfigList().get(0).getTemplatePath());
        assertNull(DbConfigStore.getUserTemplateConfig("v2"));
    }

    @Test
    void userDataFileIsOwnerOnly(@TempDir Path dir) throws Exception {
        System.setProperty("youyajfx.data", dir.toString());
        DbConfigStore.saveLogin("u", "p");
        DbConfigStore.save("127.0.0.1", "3306", "test", "pw", "shop", "Mysql5.5+", "com.mysql.cj.jdbc.Driver", "jdbc:mysql://x");
        // "rw-------" means only the owner may read or write userData.json, the file that holds
        // the database password. Files.getPosixFilePermissions throws
        // UnsupportedOperationException on file systems without POSIX attributes.
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.resolve("userData.json"))));
        assertEquals("pw", DbConfigStore.getUserData().getMysqlPassword());
    }
}
