/*
 * Builds JavaFX images from a file name under the classpath folder /image/, or from a full URL
 * string.
 */
package com.drarobex.youyajfx.core.util;

import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;

import javafx.scene.image.Image;

public class ImageUtils {
    public static Image loadImageFromResource(String name) {
        return new Image(FXMLTools.class.getResource("/image/") + name);
    }

    public static Image loadImage(String url) {
        return new Image(url);
    }
}
