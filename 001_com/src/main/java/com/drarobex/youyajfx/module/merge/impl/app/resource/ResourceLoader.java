/*
 * Opens a classpath resource as a stream through this class's class loader, so the path is
 * relative to the classpath root with no leading slash. A missing resource gives null.
 */
package com.drarobex.youyajfx.module.merge.impl.app.resource;

import java.io.InputStream;

/**
 * 资源加载。
 */
public class ResourceLoader {

    public static InputStream load(String path) {
        return ResourceLoader.class.getClassLoader().getResourceAsStream(path);
    }
}
