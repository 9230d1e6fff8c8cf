package com.drarobex.stubs;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The stand-in's own plain generation templates (admin/vm/table): an entity class, a MyBatis mapper interface and its
 * mapper XML, made from the table's synced fields and its project's company and project names. File paths are relative
 * to the workspace with {@code \} separators, as the client expects.
 */
final class CodeTemplates {

    private CodeTemplates() {
    }

    static List<Map<String, String>> render(JSONObject project, JSONObject table, List<JSONObject> fields) {
        String company = project.getString("companyName").trim();
        String projectName = project.getString("projectName").trim();
        String up = table.getString("upEntity");
        String pkg = "com." + company + "." + projectName + ".app." + table.getString("lowerEntity");
        String javaDir = "\\" + projectName + "-service\\src\\main\\java\\" + pkg.replace('.', '\\') + "\\";
        List<Map<String, String>> files = new ArrayList<>();
        files.add(file(javaDir + "model\\" + up + ".java", entity(pkg, table, fields)));
        files.add(file(javaDir + "dao\\" + up + "Mapper.java", mapper(pkg, table, fields)));
        files.add(file("\\" + projectName + "-service\\src\\main\\resources\\mapper\\" + up + "Mapper.xml",
                mapperXml(pkg, table, fields)));
        return files;
    }

    private static Map<String, String> file(String path, String content) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("file", path);
        f.put("content", content);
        return f;
    }

    private static String entity(String pkg, JSONObject table, List<JSONObject> fields) {
        StringBuilder s = new StringBuilder("package " + pkg + ".model;\n\n");
        if (fields.stream().anyMatch(f -> "BigDecimal".equals(f.getString("javaType")))) {
            s.append("import java.math.BigDecimal;\n");
        }
        if (fields.stream().anyMatch(f -> "Date".equals(f.getString("javaType")))) {
            s.append("import java.util.Date;\n");
        }
        s.append("\n/**\n * ").append(table.getString("tableComment")).append(" (").append(table.getString("tableRealName"))
                .append(")\n */\npublic class ").append(table.getString("upEntity")).append(" {\n");
        for (JSONObject f : fields) {
            s.append("\n    /** ").append(f.getString("dbComment")).append(" */\n    private ")
                    .append(f.getString("javaType")).append(' ').append(f.getString("javaField")).append(";\n");
        }
        for (JSONObject f : fields) {
            String type = f.getString("javaType");
            String name = f.getString("javaField");
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            s.append("\n    public ").append(type).append(" get").append(cap).append("() {\n        return ").append(name)
                    .append(";\n    }\n\n    public void set").append(cap).append('(').append(type).append(' ').append(name)
                    .append(") {\n        this.").append(name).append(" = ").append(name).append(";\n    }\n");
        }
        return s.append("}\n").toString();
    }

    private static JSONObject key(List<JSONObject> fields) {
        return fields.stream().filter(f -> f.getBooleanValue("dbPriorityKey")).findFirst().orElse(null);
    }

    private static String mapper(String pkg, JSONObject table, List<JSONObject> fields) {
        String up = table.getString("upEntity");
        JSONObject key = key(fields);
        StringBuilder s = new StringBuilder("package " + pkg + ".dao;\n\nimport " + pkg + ".model." + up
                + ";\n\nimport java.util.List;\n\npublic interface " + up + "Mapper {\n\n    List<" + up + "> selectAll();\n\n    int insert("
                + up + " entity);\n");
        if (key != null) {
            String keyType = key.getString("javaType");
            s.append("\n    ").append(up).append(" selectByPrimaryKey(").append(keyType).append(" id);\n\n    int updateByPrimaryKey(")
                    .append(up).append(" entity);\n\n    int deleteByPrimaryKey(").append(keyType).append(" id);\n");
        }
        return s.append("}\n").toString();
    }

    private static String mapperXml(String pkg, JSONObject table, List<JSONObject> fields) {
        String up = table.getString("upEntity");
        String sqlTable = "`" + table.getString("tableRealName") + "`";
        JSONObject key = key(fields);
        String columns = fields.stream().map(f -> "`" + f.getString("dbRealName") + "`").collect(Collectors.joining(", "));
        List<JSONObject> inserted = fields.stream().filter(f -> !f.getBooleanValue("dbAutoIncrease")).collect(Collectors.toList());
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\">\n"
                + "<mapper namespace=\"" + pkg + ".dao." + up + "Mapper\">\n\n"
                + "    <resultMap id=\"BaseResultMap\" type=\"" + pkg + ".model." + up + "\">\n");
        for (JSONObject f : fields) {
            s.append("        <").append(f == key ? "id" : "result").append(" column=\"").append(f.getString("dbRealName"))
                    .append("\" property=\"").append(f.getString("javaField")).append("\"/>\n");
        }
        s.append("    </resultMap>\n\n    <select id=\"selectAll\" resultMap=\"BaseResultMap\">\n        select ").append(columns)
                .append(" from ").append(sqlTable).append("\n    </select>\n\n    <insert id=\"insert\"");
        if (key != null && key.getBooleanValue("dbAutoIncrease")) {
            s.append(" useGeneratedKeys=\"true\" keyProperty=\"").append(key.getString("javaField")).append('"');
        }
        s.append(">\n        insert into ").append(sqlTable).append(" (")
                .append(inserted.stream().map(f -> "`" + f.getString("dbRealName") + "`").collect(Collectors.joining(", ")))
                .append(")\n        values (")
                .append(inserted.stream().map(f -> "#{" + f.getString("javaField") + "}").collect(Collectors.joining(", ")))
                .append(")\n    </insert>\n");
        if (key != null) {
            String where = " where `" + key.getString("dbRealName") + "` = #{" + key.getString("javaField") + "}";
            s.append("\n    <select id=\"selectByPrimaryKey\" resultMap=\"BaseResultMap\">\n        select ").append(columns)
                    .append(" from ").append(sqlTable).append(where.replace("#{" + key.getString("javaField") + "}", "#{id}"))
                    .append("\n    </select>\n\n    <update id=\"updateByPrimaryKey\">\n        update ").append(sqlTable).append(" set ")
                    .append(fields.stream().filter(f -> f != key)
                            .map(f -> "`" + f.getString("dbRealName") + "` = #{" + f.getString("javaField") + "}")
                            .collect(Collectors.joining(", ")))
                    .append("\n       ").append(where).append("\n    </update>\n\n    <delete id=\"deleteByPrimaryKey\">\n        delete from ")
                    .append(sqlTable).append(where.replace("#{" + key.getString("javaField") + "}", "#{id}"))
                    .append("\n    </delete>\n");
        }
        return s.append("\n</mapper>\n").toString();
    }
}
