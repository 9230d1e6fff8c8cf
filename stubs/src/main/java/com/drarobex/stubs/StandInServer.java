/*
 * StandInServer: a small stand-in for the vendor's remote web service, which cannot be had.
 * It is not the vendor's server: it keeps accounts, sessions, projects, synced tables and fields, list-page designer
 * data and template lists in memory for the life of the process, and answers by path whatever host the absolute
 * request URL names (the programs reach it as their HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 * JSON replies use the envelope {"code":0,"message":"...","info":...}; code 0 = success, else message says why.
 *
 * User template lists (001's UserTemplateService):
 *   POST admin/user_defined_template_config/batch_save   form parameters:
 *        key                 the list's key (a database name or a template version: whatever the caller lists by)
 *        templateConfigList  JSON array [{"templatePath":"...","outputFile":"..."}, ...]; replaces the list under key
 *        reply info = the stored list [{"id":1,"key":"...","templatePath":"...","outputFile":"..."}, ...]
 *   GET  admin/user_defined_template_config/list/{key}  reply info = that list, [] when none was saved
 */
package com.drarobex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    static final String SESSION_COOKIE = "JSESSIONID";

    private final int requestedPort;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Workbench workbench = new Workbench();
    private String latestVersion = "2.2";
    private HttpServer server;

    public StandInServer(int port) {
        this.requestedPort = port;
    }

    public StandInServer addUser(String name, String password) {
        users.put(name, password);
        return this;
    }

    public StandInServer setLatestVersion(String version) {
        this.latestVersion = version;
        return this;
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        StandInServer stub;
        Map<String, String> userArgs = new LinkedHashMap<>();
        String version = null;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            String value = i + 1 < args.length ? args[i + 1] : null;
            if ("--port".equals(arg) && value != null) {
                port = Integer.parseInt(value);
                i++;
            } else if ("--user".equals(arg) && value != null && value.contains(":")) {
                int colon = value.indexOf(':');
                userArgs.put(value.substring(0, colon), value.substring(colon + 1));
                i++;
            } else if ("--latest-version".equals(arg) && value != null) {
                version = value;
                i++;
            } else {
                System.err.println("usage: StandInServer [--port N] [--user NAME:PASSWORD]... [--latest-version V]");
                System.exit(2);
            }
        }
        stub = new StandInServer(port);
        userArgs.forEach(stub::addUser);
        if (version != null) {
            stub.setLatestVersion(version);
        }
        stub.start();
        System.out.println("Stand-in for the vendor's server listening on 127.0.0.1:" + stub.getPort()
                + " (start the programs with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.getPort() + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            route(ex, path.startsWith("/") ? path.substring(1) : path, params);
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, fail("服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        switch (path) {
            case "version.json":
                String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : "updates.example";
                text(ex, 200, "text/plain", "version=" + latestVersion + "|url=http://" + host + "/download/youyajfx-" + latestVersion + ".zip");
                return;
            case "welcome.html":
                text(ex, 200, "text/html", page("欢迎", "<h1>欢迎使用代码生成工具</h1><p>本页由替身服务器提供（stand-in for the vendor's server）。</p>"));
                return;
            case "admin/index":
                String user = sessionUser(ex);
                text(ex, 200, "text/html", page("工作台", user == null
                        ? "<h1>工作台</h1><p>未登录</p>"
                        : "<h1>工作台</h1><p>当前用户：" + escape(user) + "</p>"));
                return;
            case "admin/ajax_login":
                login(ex, p);
                return;
            case "admin/register":
                json(ex, register(p));
                return;
            case "admin/dbtable/ajax_save_ddl_sql":
                json(ex, workbench.saveDdlSql(p));
                return;
            case "admin/client/ajax_save_ddl_sql":
                json(ex, workbench.saveClientDdl(p));
                return;
            case "admin/db_project/update":
                json(ex, workbench.updateProject(p));
                return;
            case "admin/dbfield/update":
                json(ex, workbench.updateField(p));
                return;
            case "admin/db_manage/save_project":
                json(ex, workbench.saveDesigner(p));
                return;
            case "admin/user_defined_template_config/batch_save":
                json(ex, workbench.templateBatchSave(p));
                return;
            default:
        }
        String[] a = path.split("/");
        if (matches(a, "admin/db_project/get/*")) {
            json(ex, workbench.getProject(a[3]));
        } else if (matches(a, "admin/dbfield/get/*/*/*")) {
            json(ex, workbench.getField(a[3], a[4], a[5]));
        } else if (matches(a, "admin/db_manage/all_data/*/*")) {
            json(ex, workbench.allData(a[3], a[4]));
        } else if (matches(a, "admin/vm/table/*/*/*")) {
            json(ex, workbench.codeFiles(a[4], a[5]));
        } else if (matches(a, "admin/vm/ctx/*/*/*")) {
            json(ex, workbench.context(a[4], a[5]));
        } else if (matches(a, "admin/vm/node_list/*") && a[3].matches("\\d+")) {
            json(ex, workbench.nodeList(Long.parseLong(a[3])));
        } else if (matches(a, "admin/user_defined_template_config/list/*")) {
            json(ex, workbench.templateList(a[3]));
        } else {
            text(ex, 404, "text/plain", "not found: /" + path);
        }
    }

    /** The path's segments against a pattern whose {@code *} segments take any value. */
    private static boolean matches(String[] segments, String pattern) {
        String[] p = pattern.split("/");
        if (p.length != segments.length) {
            return false;
        }
        for (int i = 0; i < p.length; i++) {
            if (!"*".equals(p[i]) && !p[i].equals(segments[i])) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- accounts

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        String name = p.get("userName");
        String password = p.get("password");
        if (name == null || password == null || !password.equals(users.get(name))) {
            json(ex, fail("用户名或密码不正确"));
            return;
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, name);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        json(ex, ok(null));
    }

    private Map<String, Object> register(Map<String, String> p) {
        String name = p.get("userName");
        String password = p.get("userPassword");
        if (isBlank(name) || isBlank(password)) {
            return fail("用户名和密码不能为空");
        }
        if (users.putIfAbsent(name, password) != null) {
            return fail("用户名已存在");
        }
        return ok(null);
    }

    private String sessionUser(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && SESSION_COOKIE.equals(kv[0])) {
                    String user = sessions.get(kv[1]);
                    if (user != null) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> ok(Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "成功");
        m.put("info", info);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("message", message);
        m.put("info", null);
        return m;
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parseForm(body, params);
            }
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (isBlank(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange ex, Object reply) throws IOException {
        text(ex, 200, "application/json", JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect));
    }

    private static void text(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
