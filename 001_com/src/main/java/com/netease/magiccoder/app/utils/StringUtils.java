/*
 * Extends StringHelper with two deleteLastChar overloads that forward to its removeLastChar and
 * removeLastChars, passing len unchanged.
 */
package com.netease.magiccoder.app.utils;

import com.drarobex.youyajfx.core.util.StringHelper;

/**
 * isBlank/isNotBlank 沿用 StringHelper
 */
public class StringUtils extends StringHelper {

    public static String deleteLastChar(String str) {
        return removeLastChar(str);
    }

    public static String deleteLastChar(String str, int len) {
        return removeLastChars(str, len);
    }
}
