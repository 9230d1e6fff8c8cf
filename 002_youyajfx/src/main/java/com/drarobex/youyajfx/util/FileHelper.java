/*
 * Reads and writes whole files in a named charset. Reads return null for a missing path, a
 * directory or an I/O error. Writes create parent directories and rethrow I/O errors as unchecked
 * exceptions.
 */
package com.drarobex.youyajfx.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件读写
 */
public class FileHelper {

    /** 读取整个文件,文件不存在返回null */
    public static String fastReadAllLineFile(File file, String encode) {
        // isFile is false for both directories and missing paths, so either gives null without an
        // exception.
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // An unknown encoding name makes Charset.forName throw an unchecked exception, which
            // this IOException catch does not handle.
            return new String(Files.readAllBytes(file.toPath()), Charset.forName(encode));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String fastReadFile(String path, String encode) {
        return fastReadAllLineFile(new File(path), encode);
    }

    /** 写入文件,目录不存在时创建 */
    public static void fastWriteFile(String path, String content, String encode) {
        File file = new File(path);
        try {
            // getParentFile is null for a bare name such as out.txt, which is written in the
            // working directory.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // With no open options, Files.write creates the file or truncates it, so any existing
            // content is replaced.
            Files.write(file.toPath(), content.getBytes(Charset.forName(encode)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void fastWriteFileUTF8(String path, String content) {
        fastWriteFile(path, content, StandardCharsets.UTF_8.name());
    }
}
