/*
 * Holds the remote server address and the session cookies shared across the program. The three URL
 * getters currently return the same constant, so all remote paths are built from one base.
 */
package com.drarobex.youyajfx.service.render;

/**
 * 远程服务地址与登录后的会话cookie
 */
public class ServerConfig {

    private static final String SERVER_URL = "http://www.codegen.example/";

    /** 登录返回的Set-Cookie，供WebView使用 */
    public static String[] cookieHeaders;

    public static String getServerUrl() {
        return SERVER_URL;
    }

    public static String getBaseUrl() {
        return SERVER_URL;
    }

    public static String getVmBaseUrl() {
        return SERVER_URL;
    }
}
