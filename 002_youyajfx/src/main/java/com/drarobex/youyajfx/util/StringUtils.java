/*
 * Null-safe blank checks: null, empty and whitespace-only strings count as blank.
 */
package com.drarobex.youyajfx.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
