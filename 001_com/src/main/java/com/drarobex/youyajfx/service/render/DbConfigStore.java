/*
 * Persists local settings as pretty-printed UTF-8 JSON files under one data directory, parsing
 * them again from disk on every call with no cache. Each getter parses its file with fastjson.
 * Each saver reads the current content, replaces the matching entry and rewrites the whole file.
 * The static methods lock on the class and the single instance method locks on the singleton, so
 * these read-modify-write steps do not interleave within one process.
 */
package com.drarobex.youyajfx.service.render;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.model.UserDataDto;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.model.WorkspaceDto;
import com.drarobex.youyajfx.model.WorkspaceDtoWrap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储（json文件，默认在程序目录的data目录下，系统属性youyajfx.data可指定其它目录）：
 * userData.json 登录与数据库连接，workspace.json 每个数据库的代码目录与编码，userTemplateConfig.json 用户的模板配置
 */
public class DbConfigStore {

    /**
     * Eager singleton; only getUserTemplateConfigList needs it, and the static template methods
     * reach that method through this field.
     */
    private static final DbConfigStore instance = new DbConfigStore();

    public static DbConfigStore getInstance() {
        return instance;
    }

    /**
     * Resolved again on every call, so changing the property later redirects all subsequent reads
     * and writes.
     */
    public static File getDataDir() {
        return new File(System.getProperty("youyajfx.data", FileUtils.getAppRootPath() + File.separator + "data"));
    }

    /**
     * Returns null both for a missing file and for a failed read, after printing the stack trace.
     * fastjson parses null text to null, which the getters then handle.
     */
    private static String read(String name) {
        File file = new File(getDataDir(), name);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * mkdirs creates a missing data directory first. IO errors are printed and swallowed, so
     * callers get no signal that the save failed.
     */
    private static void write(String name, Object data) {
        File dir = getDataDir();
        dir.mkdirs();
        try {
            Path path = new File(dir, name).toPath();
            // 登录与数据库密码：文件仅限本人读写
            if ("userData.json".equals(name) && path.getFileSystem().supportedFileAttributeViews().contains("posix")) {
                // An existing file has its permissions narrowed, and otherwise createFile makes an
                // empty one first, so the restriction is in place before any secrets are written.
                // File systems without a POSIX view skip this step, as the default one on Windows
                // does.
                Files.setPosixFilePermissions(Files.exists(path) ? path : Files.createFile(path), PosixFilePermissions.fromString("rw-------"));
            }
            // With default options Files.write creates or truncates the file, so the new JSON
            // replaces the whole old content.
            Files.write(path, JSON.toJSONString(data, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //---------------- 登录与数据库连接 ----------------//

    public static synchronized UserDataDto getUserData() {
        // Returns null before the first save; the save methods start from a new UserDataDto in
        // that case.
        return JSON.parseObject(read("userData.json"), UserDataDto.class);
    }

    public static UserDataDto load() {
        return getUserData();
    }

    /**
     * Keeps the stored connection fields and replaces only the login name and password.
     */
    public static synchronized void saveLogin(String userName, String password) {
        UserDataDto userData = getUserData();
        if (userData == null) {
            userData = new UserDataDto();
        }
        userData.setLoginUserName(userName);
        userData.setLoginPassword(password);
        write("userData.json", userData);
    }

    /**
     * Keeps the stored login and overwrites all eight connection fields, null values included.
     */
    public static synchronized void save(String ip, String port, String userName, String password, String database, String dbType, String driver, String url) {
        UserDataDto userData = getUserData();
        if (userData == null) {
            userData = new UserDataDto();
        }
        userData.setMysqlIp(ip);
        userData.setMysqlPort(port);
        userData.setMysqlUserName(userName);
        userData.setMysqlPassword(password);
        userData.setDatabase(database);
        userData.setDbType(dbType);
        userData.setDriver(driver);
        userData.setUrl(url);
        write("userData.json", userData);
    }

    //---------------- 每个数据库的代码目录与编码 ----------------//

    private static List<WorkspaceDto> workspaces() {
        // A missing file, an unreadable file or a wrapper without a list all give a new empty
        // ArrayList, which saveDbConfig can safely add to.
        WorkspaceDtoWrap wrap = JSON.parseObject(read("workspace.json"), WorkspaceDtoWrap.class);
        if (wrap == null || wrap.getWorkspaceDtoList() == null) {
            return new ArrayList<>();
        }
        return wrap.getWorkspaceDtoList();
    }

    /**
     * Linear search for an exact name match that returns null when there is none. databaseName
     * must be non-null because equals is called on it.
     */
    public static synchronized WorkspaceDto loadDbConfig(String databaseName) {
        for (WorkspaceDto workspaceDto : workspaces()) {
            if (databaseName.equals(workspaceDto.getDatabaseName())) {
                return workspaceDto;
            }
        }
        return null;
    }

    public static synchronized void saveDbConfig(String databaseName, String path, String fileEncode) {
        List<WorkspaceDto> list = workspaces();
        // Removing and then appending moves the entry to the end and leaves exactly one per
        // database; for example saving a over [a, b] gives [b, a'].
        list.removeIf(workspaceDto -> databaseName.equals(workspaceDto.getDatabaseName()));
        list.add(new WorkspaceDto(databaseName, path, fileEncode));
        WorkspaceDtoWrap wrap = new WorkspaceDtoWrap();
        wrap.setWorkspaceDtoList(list);
        write("workspace.json", wrap);
    }

    //---------------- 用户模板配置（按版本） ----------------//

    public synchronized List<UserTemplateConfigDto> getUserTemplateConfigList() {
        // Returns an empty mutable list when the file is missing or unreadable, so callers can add
        // to or remove from it.
        List<UserTemplateConfigDto> list = JSON.parseArray(read("userTemplateConfig.json"), UserTemplateConfigDto.class);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns the first entry whose version equals the argument. Entries with a null version are
     * skipped, so a null argument always returns null.
     */
    public static synchronized UserTemplateConfigDto getUserTemplateConfig(String version) {
        for (UserTemplateConfigDto dto : instance.getUserTemplateConfigList()) {
            if (dto.getVersion() != null && dto.getVersion().equals(version)) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Versions come in file order, and an entry without a version adds a null.
     */
    public static synchronized List<String> listVmVersions() {
        List<String> versions = new ArrayList<>();
        for (UserTemplateConfigDto dto : instance.getUserTemplateConfigList()) {
            versions.add(dto.getVersion());
        }
        return versions;
    }

    public static synchronized void saveUserTemplateConfig(UserTemplateConfigDto userTemplateConfigDto) {
        List<UserTemplateConfigDto> list = instance.getUserTemplateConfigList();
        // The argument's version must be non-null whenever the file already holds entries. Any
        // entry with the same version is dropped and the new one is appended at the end.
        list.removeIf(dto -> userTemplateConfigDto.getVersion().equals(dto.getVersion()));
        list.add(userTemplateConfigDto);
        write("userTemplateConfig.json", list);
    }

    /**
     * Always rewrites the file, even when nothing matched; with no file present this writes an
     * empty JSON array.
     */
    public static synchronized void deleteUserTemplateConfig(String version) {
        List<UserTemplateConfigDto> list = instance.getUserTemplateConfigList();
        list.removeIf(dto -> version.equals(dto.getVersion()));
        write("userTemplateConfig.json", list);
    }
}
