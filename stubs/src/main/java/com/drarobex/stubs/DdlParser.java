package com.drarobex.stubs;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the text of MySQL's {@code SHOW CREATE TABLE} (one definition per line, as MySQL and MariaDB print it):
 * columns with type, length, NOT NULL, AUTO_INCREMENT, DEFAULT, COMMENT; PRIMARY KEY; UNIQUE KEY; FOREIGN KEY; table COMMENT.
 */
class DdlParser {

    static class Parsed {
        String tableComment = "";
        final List<JSONObject> columns = new ArrayList<>();
        /** {column, referenced table, referenced column} */
        final List<String[]> foreignKeys = new ArrayList<>();
    }

    private static final Pattern CREATE = Pattern.compile("(?is)^\\s*CREATE\\s+(?:TEMPORARY\\s+)?TABLE\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?`?([^`\\s(]+)`?\\s*\\(");
    private static final Pattern COLUMN = Pattern.compile("(?i)^`([^`]+)`\\s+([a-z]+(?:\\s+(?:varying|precision))?)(?:\\(([^)]*)\\))?(.*)$");
    private static final Pattern KEY_LIST = Pattern.compile("\\(([^)]*)\\)");
    private static final Pattern FOREIGN = Pattern.compile("(?i)FOREIGN\\s+KEY\\s*\\(`?([^`)]+)`?\\)\\s*REFERENCES\\s+`?([^`\\s(]+)`?\\s*\\(`?([^`)]+)`?\\)");
    private static final Pattern DEFAULT = Pattern.compile("(?i)\\bDEFAULT\\s+('(?:[^']|'')*'|b'[01]*'|\\S+)");
    private static final Pattern COMMENT = Pattern.compile("(?i)\\bCOMMENT\\s*=?\\s*'((?:[^'\\\\]|''|\\\\.)*)'");

    static Parsed parse(String sql) {
        if (sql == null) {
            throw new IllegalArgumentException("建表语句为空");
        }
        Matcher create = CREATE.matcher(sql);
        int close = sql.lastIndexOf(')');
        if (!create.find() || close < create.end()) {
            throw new IllegalArgumentException("无法解析建表语句：缺少 CREATE TABLE ... ( ... )");
        }
        Parsed parsed = new Parsed();
        Matcher tableComment = COMMENT.matcher(sql.substring(close + 1));
        if (tableComment.find()) {
            parsed.tableComment = unquote(tableComment.group(1));
        }
        List<String> primary = new ArrayList<>();
        List<String> unique = new ArrayList<>();
        for (String raw : sql.substring(create.end(), close).split("\\r?\\n")) {
            String line = raw.trim();
            if (line.endsWith(",")) {
                line = line.substring(0, line.length() - 1).trim();
            }
            if (line.isEmpty()) {
                continue;
            }
            String upper = line.toUpperCase();
            Matcher column = COLUMN.matcher(line);
            if (upper.startsWith("PRIMARY KEY")) {
                primary.addAll(names(line));
            } else if (upper.startsWith("UNIQUE")) {
                List<String> cols = names(line);
                if (cols.size() == 1) {
                    unique.add(cols.get(0));
                }
            } else if (upper.contains("FOREIGN KEY")) {
                Matcher fk = FOREIGN.matcher(line);
                if (fk.find()) {
                    parsed.foreignKeys.add(new String[]{fk.group(1).trim(), fk.group(2), fk.group(3).trim()});
                }
            } else if (column.matches()) {
                parsed.columns.add(column(column));
            }
        }
        if (parsed.columns.isEmpty()) {
            throw new IllegalArgumentException("无法解析建表语句：没有找到字段定义");
        }
        for (JSONObject c : parsed.columns) {
            String name = c.getString("dbRealName");
            c.put("dbPriorityKey", primary.contains(name));
            c.put("dbUnique", unique.contains(name) || primary.size() == 1 && primary.contains(name));
        }
        return parsed;
    }

    private static JSONObject column(Matcher m) {
        String rest = m.group(4);
        String restUpper = rest.toUpperCase();
        JSONObject c = new JSONObject(true);
        c.put("dbRealName", m.group(1));
        c.put("dbType", m.group(2).toLowerCase());
        String len = m.group(3);
        c.put("dbLen", len == null || len.contains("'") ? null : len.replace(" ", ""));
        c.put("dbNotNull", restUpper.contains("NOT NULL"));
        c.put("dbAutoIncrease", restUpper.contains("AUTO_INCREMENT"));
        String withoutComment = rest.replaceAll("(?i)\\bCOMMENT\\s+'(?:[^'\\\\]|''|\\\\.)*'", "");
        Matcher def = DEFAULT.matcher(withoutComment);
        String value = null;
        if (def.find() && !"NULL".equalsIgnoreCase(def.group(1))) {
            value = def.group(1);
            if (value.startsWith("'")) {
                value = unquote(value.substring(1, value.length() - 1));
            }
        }
        c.put("dbDefaultValue", value);
        Matcher comment = COMMENT.matcher(rest);
        c.put("dbComment", comment.find() ? unquote(comment.group(1)) : null);
        return c;
    }

    private static List<String> names(String line) {
        List<String> names = new ArrayList<>();
        Matcher m = KEY_LIST.matcher(line);
        if (m.find()) {
            for (String n : m.group(1).split(",")) {
                names.add(n.trim().replaceAll("^`|`$|\\(\\d+\\)$", "").replace("`", ""));
            }
        }
        return names;
    }

    private static String unquote(String s) {
        return s.replace("''", "'").replace("\\n", "\n").replace("\\'", "'").replace("\\\\", "\\");
    }
}
