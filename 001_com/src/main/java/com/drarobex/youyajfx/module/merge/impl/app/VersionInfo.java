/*
 * Reads the version property from the ini/Version.txt properties resource once, during class
 * initialization, and serves it through a static getter.
 */
package com.drarobex.youyajfx.module.merge.impl.app;

import com.drarobex.youyajfx.module.merge.impl.app.resource.ResourceLoader;

import java.io.InputStream;
import java.util.Properties;

public class VersionInfo {
    /**
     * Created eagerly when the class is initialized, so the resource has already been read by the
     * time getVersion first returns.
     */
    private static VersionInfo instance = new VersionInfo();

    private String version;

    private VersionInfo() {
        loadVersion();
    }

    public static String getVersion() {
        return instance.version;
    }

    private void loadVersion() {
        try (InputStream input = ResourceLoader.load("ini/Version.txt")) {
            // 加载配置。
            Properties properties = new Properties();
            properties.load(input);
            this.version = properties.getProperty("version");
        } catch (Exception e) {
            // Any exception raised while opening or parsing the resource is printed and swallowed,
            // so version stays null and getVersion returns null instead of throwing.
            e.printStackTrace();
        }
    }

}
