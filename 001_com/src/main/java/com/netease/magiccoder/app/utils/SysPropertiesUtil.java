/*
 * Reads a JVM system property by key, returning null when unset.
 */
package com.netease.magiccoder.app.utils;

/**
 * 系统属性
 */
public class SysPropertiesUtil {

    public static String getProperty(String key) {
        return System.getProperty(key);
    }
}
