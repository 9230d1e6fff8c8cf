/*
 * Keeps the program's local files in a .youyajfx folder under user.home: a version file, a marker
 * file that lives while the program runs, and a JSON file with login and MySQL connection details.
 * Every path goes through dataDir, which creates the folder on demand. Each saveUserData overload
 * reads the stored JSON, changes only its own fields and writes the whole object back, so saving
 * login details keeps the MySQL ones and the reverse.
 */
package com.drarobex.youyajfx.util;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.MainConstant;
import com.drarobex.youyajfx.dto.UserDataDto;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * 本地数据:用户目录下 .youyajfx 文件夹中的版本文件、启动标记文件和用户数据(登录账号与mysql连接)
 */
public class LocalDataManager {

    private static File dataDir() {
        File dir = new File(System.getProperty("user.home"), ".youyajfx");
        dir.mkdirs();
        return dir;
    }

    private static File tmpStartFile() {
        return new File(dataDir(), "start.tmp");
    }

    private static File userDataFile() {
        return new File(dataDir(), "userData.json");
    }

    /** 版本文件,供自动更新脚本读取 */
    public static void createVersionFile() {
        FileHelper.fastWriteFileUTF8(new File(dataDir(), "version.txt").getPath(), "version=" + MainConstant.VERSION);
    }

    /** 运行标记文件,程序退出时删除 */
    public static void createTmpStartFileWillDeleteOnExist() {
        File file = tmpStartFile();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // deleteOnExit acts only at a normal JVM shutdown, so after a crash the marker stays until
        // forceDeleteTmpStartFile removes it.
        file.deleteOnExit();
    }

    public static void forceDeleteTmpStartFile() {
        tmpStartFile().delete();
    }

    public static UserDataDto getUserData() {
        String json = FileHelper.fastReadAllLineFile(userDataFile(), "UTF-8");
        // A null read gives null here rather than an empty object; userData turns that into a
        // fresh UserDataDto before saving.
        return json == null ? null : JSON.parseObject(json, UserDataDto.class);
    }

    public static void saveUserData(String userName, String password) {
        UserDataDto userDataDto = userData();
        userDataDto.setLoginUserName(userName);
        userDataDto.setLoginPassword(password);
        save(userDataDto);
    }

    public static void saveUserData(String ip, String port, String userName, String password) {
        UserDataDto userDataDto = userData();
        userDataDto.setMysqlIp(ip);
        userDataDto.setMysqlPort(port);
        userDataDto.setMysqlUserName(userName);
        userDataDto.setMysqlPassword(password);
        save(userDataDto);
    }

    private static UserDataDto userData() {
        UserDataDto userDataDto = getUserData();
        return userDataDto == null ? new UserDataDto() : userDataDto;
    }

    private static void save(UserDataDto userDataDto) {
        // Folder first, then the write, then the file: the file may not exist until the write
        // creates it, so its mode can only be set afterwards.
        ownerOnly(dataDir(), "rwx------");
        FileHelper.fastWriteFileUTF8(userDataFile().getPath(), JSON.toJSONString(userDataDto));
        ownerOnly(userDataFile(), "rw-------");
    }

    /** 用户数据含密码:文件夹与文件仅本人可读写(文件系统支持 POSIX 权限时) */
    private static void ownerOnly(File file, String permissions) {
        try {
            // Where the file store has no POSIX view, such as on Windows, the mode stays
            // unchanged; an IOException is only printed.
            if (Files.getFileStore(file.toPath()).supportsFileAttributeView("posix")) {
                Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString(permissions));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
