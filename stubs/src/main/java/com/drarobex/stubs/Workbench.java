package com.drarobex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import static com.drarobex.stubs.StandInServer.fail;
import static com.drarobex.stubs.StandInServer.isBlank;
import static com.drarobex.stubs.StandInServer.ok;

/**
 * The stand-in's in-memory data: projects (one per database), synced tables and their fields with the field relations,
 * the list-page designer data saved per table, and the user template lists. Every method returns the reply envelope.
 */
class Workbench {

    private static final String[] RELATION_KEYS = {"dbConstraintTableName", "dbConstraintTableRealName",
            "dbConstraintFieldName", "dbConstraintDbName", "dbConstraintDbRealName", "relateToParentDetailEdit"};

    static class Table {
        long id;
        String db;
        JSONObject dbTable;
        List<JSONObject> fields = new ArrayList<>();
        /** what save_project stored: dbTable, formItemList, formQueryList, formValidateList, viewTableList */
        JSONObject designer;
    }

    private final AtomicLong ids = new AtomicLong();
    private final Map<String, JSONObject> projects = new LinkedHashMap<>();
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, JSONArray> templates = new LinkedHashMap<>();

    // ---------------------------------------------------------------- projects

    synchronized Map<String, Object> getProject(String db) {
        return ok(projects.get(db));
    }

    synchronized Map<String, Object> updateProject(Map<String, String> p) {
        String db = first(p.get("databaseRealName"), p.get("databaseName"));
        if (isBlank(db)) {
            return fail("数据库名不能为空");
        }
        JSONObject project = project(db);
        for (String key : new String[]{"companyName", "projectName", "commonUtilName", "vmVersion", "diskPath"}) {
            if (p.containsKey(key)) {
                project.put(key, p.get(key));
            }
        }
        if (!isBlank(p.get("jdbcType"))) {
            try {
                project.put("jdbcType", Integer.parseInt(p.get("jdbcType").trim()));
            } catch (NumberFormatException e) {
                return fail("jdbcType 不是数字: " + p.get("jdbcType"));
            }
        }
        return ok(project);
    }

    private JSONObject project(String db) {
        return projects.computeIfAbsent(db, k -> {
            JSONObject project = new JSONObject(true);
            project.put("id", ids.incrementAndGet());
            project.put("databaseName", k);
            project.put("databaseRealName", k);
            for (String key : new String[]{"companyName", "projectName", "commonUtilName", "jdbcType", "vmVersion", "diskPath"}) {
                project.put(key, null);
            }
            return project;
        });
    }

    // ---------------------------------------------------------------- table sync

    /** 002: the table's {@code SHOW CREATE TABLE} text. */
    synchronized Map<String, Object> saveDdlSql(Map<String, String> p) {
        String db = p.get("databaseName");
        String table = p.get("tableName");
        if (isBlank(db) || isBlank(table)) {
            return fail("数据库名和表名不能为空");
        }
        DdlParser.Parsed parsed;
        try {
            parsed = DdlParser.parse(p.get("createSql"));
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        }
        for (JSONObject c : parsed.columns) {
            c.put("dbName", c.getString("dbRealName"));
        }
        return ok(storeTable(db, table, parsed.tableComment, parsed.columns, parsed.foreignKeys).dbTable);
    }

    /** 001: the table's JDBC metadata as JSON. */
    synchronized Map<String, Object> saveClientDdl(Map<String, String> p) {
        String db = p.get("databaseRealName");
        String table = p.get("tableRealName");
        if (isBlank(db) || isBlank(table)) {
            return fail("数据库名和表名不能为空");
        }
        JSONObject dbTable;
        List<JSONObject> columns;
        List<String[]> foreignKeys = new ArrayList<>();
        try {
            dbTable = isBlank(p.get("dbTable")) ? new JSONObject() : JSON.parseObject(p.get("dbTable"));
            columns = JSON.parseArray(p.get("dbFieldList"), JSONObject.class);
            if (!isBlank(p.get("foreignList"))) {
                for (JSONObject fk : JSON.parseArray(p.get("foreignList"), JSONObject.class)) {
                    if (isBlank(fk.getString("tableName")) || table.equals(fk.getString("tableName"))) {
                        foreignKeys.add(new String[]{fk.getString("columnName"), fk.getString("referencedTableName"),
                                fk.getString("referencedColumnName")});
                    }
                }
            }
        } catch (RuntimeException e) {
            return fail("数据格式不正确: " + e.getMessage());
        }
        if (columns == null || columns.isEmpty()) {
            return fail("字段列表为空");
        }
        for (JSONObject c : columns) {
            if (isBlank(c.getString("dbRealName"))) {
                return fail("字段缺少 dbRealName");
            }
        }
        return ok(storeTable(db, table, dbTable.getString("tableComment"), columns, foreignKeys).dbTable);
    }

    private Table storeTable(String db, String tableName, String comment, List<JSONObject> columns, List<String[]> foreignKeys) {
        project(db);
        Table table = tables.computeIfAbsent(key(db, tableName), k -> {
            Table t = new Table();
            t.id = ids.incrementAndGet();
            t.db = db;
            return t;
        });
        JSONObject dbTable = new JSONObject(true);
        dbTable.put("id", table.id);
        dbTable.put("tableName", tableName);
        dbTable.put("tableRealName", tableName);
        dbTable.put("tableComment", isBlank(comment) ? tableName : comment);
        table.dbTable = dbTable;
        List<JSONObject> fields = new ArrayList<>();
        for (JSONObject c : columns) {
            String name = c.getString("dbRealName");
            JSONObject old = field(table, name);
            JSONObject f = new JSONObject(true);
            f.put("id", old != null ? old.getLongValue("id") : ids.incrementAndGet());
            f.put("tableId", table.id);
            f.put("dbRealName", name);
            f.put("dbName", first(c.getString("dbName"), name));
            f.put("dbLen", c.getString("dbLen"));
            f.put("dbType", c.getString("dbType"));
            f.put("dbComment", first(c.getString("dbComment"), name));
            f.put("dbDefaultValue", c.getString("dbDefaultValue"));
            f.put("dbNotNull", c.getBooleanValue("dbNotNull"));
            f.put("dbAutoIncrease", c.getBooleanValue("dbAutoIncrease"));
            f.put("dbPriorityKey", c.getBooleanValue("dbPriorityKey"));
            f.put("dbUnique", c.getBooleanValue("dbUnique") || c.getBooleanValue("dbPriorityKey"));
            f.put("javaField", Names.javaField(name));
            f.put("javaType", javaType(c.getString("dbType")));
            f.put("relateType", 0);
            for (String k : RELATION_KEYS) {
                f.put(k, old != null ? old.get(k) : null);
            }
            if (isBlank(f.getString("dbConstraintTableRealName"))) {
                for (String[] fk : foreignKeys) {
                    if (name.equals(fk[0])) {
                        setRelation(db, f, fk[1], fk[2], false);
                    }
                }
            }
            fields.add(f);
        }
        table.fields = fields;
        return table;
    }

    // ---------------------------------------------------------------- field relations

    synchronized Map<String, Object> getField(String db, String tableName, String fieldName) {
        Table table = tables.get(key(db, tableName));
        if (table == null) {
            return fail("表 " + db + "." + tableName + " 尚未同步，请先同步表结构");
        }
        JSONObject f = field(table, fieldName);
        return f == null ? fail("表 " + tableName + " 没有字段 " + fieldName) : ok(f);
    }

    synchronized Map<String, Object> updateField(Map<String, String> p) {
        String db = first(p.get("databaseRealName"), p.get("databaseName"));
        String tableName = first(p.get("tableRealName"), p.get("tableName"));
        String fieldName = first(p.get("dbRealName"), p.get("fieldName"));
        Map<String, Object> found = getField(db, tableName, fieldName);
        if (found.get("info") == null) {
            return found;
        }
        JSONObject f = (JSONObject) found.get("info");
        String constraintTable = first(p.get("dbConstraintTableRealName"), p.get("dbConstraintTableName"));
        String constraintField = first(p.get("dbConstraintDbRealName"), p.get("dbConstraintFieldName"));
        if (isBlank(constraintTable) || "null".equals(constraintTable)) {
            for (String k : RELATION_KEYS) {
                f.put(k, null);
            }
        } else {
            setRelation(db, f, constraintTable, "null".equals(constraintField) ? null : constraintField,
                    Boolean.parseBoolean(p.get("relateToParentDetailEdit")));
        }
        return ok(f);
    }

    private void setRelation(String db, JSONObject f, String constraintTable, String constraintField, boolean detailEdit) {
        Table target = tables.get(key(db, constraintTable));
        JSONObject targetField = target == null || constraintField == null ? null : field(target, constraintField);
        f.put("dbConstraintTableName", target != null ? target.dbTable.getString("tableName") : constraintTable);
        f.put("dbConstraintTableRealName", constraintTable);
        f.put("dbConstraintFieldName", constraintField);
        f.put("dbConstraintDbName", targetField != null ? targetField.getString("dbName") : constraintField);
        f.put("dbConstraintDbRealName", constraintField);
        f.put("relateToParentDetailEdit", detailEdit);
    }

    // ---------------------------------------------------------------- list-page designer

    synchronized Map<String, Object> allData(String db, String tableName) {
        Table table = tables.get(key(db, tableName));
        if (table == null) {
            return fail("表 " + db + "." + tableName + " 尚未同步，请先同步表结构");
        }
        return ok(designer(table));
    }

    private JSONObject designer(Table table) {
        if (table.designer != null) {
            return table.designer;
        }
        JSONObject dbTable = (JSONObject) table.dbTable.clone();
        dbTable.put("detailFormType", 0);
        JSONArray items = new JSONArray();
        for (int i = 0; i < table.fields.size(); i++) {
            JSONObject f = table.fields.get(i);
            JSONObject item = new JSONObject(true);
            item.put("id", (long) i + 1);
            item.put("tableId", table.id);
            item.put("fieldId", f.getLongValue("id"));
            item.put("itemName", f.getString("javaField"));
            item.put("title", f.getString("dbComment"));
            item.put("inputType", inputType(f.getString("dbType")));
            item.put("placeholder", "");
            item.put("inputClass", "");
            item.put("selectValue", "");
            item.put("defaultValue", f.getString("dbDefaultValue"));
            item.put("disabled", false);
            item.put("orderNum", i + 1);
            items.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("dbTable", dbTable);
        data.put("formItemList", items);
        data.put("formValidateList", new JSONArray());
        data.put("viewTableList", new JSONArray());
        data.put("formQueryList", new JSONArray());
        return data;
    }

    synchronized Map<String, Object> saveDesigner(Map<String, String> p) {
        JSONObject data = new JSONObject(true);
        try {
            JSONObject dbTable = JSON.parseObject(p.get("dbTable"));
            if (dbTable == null) {
                return fail("缺少 dbTable");
            }
            data.put("dbTable", dbTable);
            for (String list : new String[]{"formItemList", "formValidateList", "viewTableList", "formQueryList"}) {
                JSONArray array = isBlank(p.get(list)) ? new JSONArray() : JSON.parseArray(p.get(list));
                if (array != null) {
                    // the programs number positions from 0; items that carry no orderNum stay last, in the order sent
                    array.sort(Comparator.comparingInt(o -> {
                        Integer order = ((JSONObject) o).getInteger("orderNum");
                        return order != null ? order : Integer.MAX_VALUE;
                    }));
                }
                data.put(list, array == null ? new JSONArray() : array);
            }
        } catch (RuntimeException e) {
            return fail("数据格式不正确: " + e.getMessage());
        }
        JSONObject sentTable = data.getJSONObject("dbTable");
        long id = sentTable.getLongValue("id");
        String name = first(sentTable.getString("tableRealName"), sentTable.getString("tableName"));
        List<Table> found = tables.values().stream()
                .filter(t -> id > 0 ? t.id == id : t.dbTable.getString("tableName").equals(name)).collect(Collectors.toList());
        if (found.size() != 1) {
            return fail("表 " + (id > 0 ? "id=" + id : name) + " 不存在，请先同步表结构");
        }
        Table table = found.get(0);
        sentTable.put("id", table.id);
        for (String list : new String[]{"formItemList", "formValidateList", "viewTableList", "formQueryList"}) {
            JSONArray array = data.getJSONArray(list);
            long max = 0;
            for (int i = 0; i < array.size(); i++) {
                max = Math.max(max, array.getJSONObject(i).getLongValue("id"));
            }
            for (int i = 0; i < array.size(); i++) {
                JSONObject row = array.getJSONObject(i);
                if (row.getLongValue("id") <= 0) {
                    row.put("id", ++max);
                }
                row.put("tableId", table.id);
            }
        }
        table.designer = data;
        return ok(null);
    }

    // ---------------------------------------------------------------- generation context

    synchronized Map<String, Object> context(String db, String tableName) {
        Table table = tables.get(key(db, tableName));
        if (table == null) {
            return fail("表 " + db + "." + tableName + " 尚未同步，请先同步表结构");
        }
        List<JSONObject> nodes = nodeList(table, true);
        List<List<JSONObject>> children = new ArrayList<>();
        for (Table other : tables.values()) {
            if (other != table && other.db.equals(db) && other.fields.stream()
                    .anyMatch(f -> tableName.equals(f.getString("dbConstraintTableRealName")))) {
                children.add(nodeList(other, true));
            }
        }
        JSONObject ctx = new JSONObject(true);
        ctx.put("dbProject", project(db));
        ctx.put("dbTable", tableDto(table));
        ctx.put("nodeList", nodes);
        ctx.put("childrenTableNodeList", children);
        ctx.put("isOtOTable", nodes.stream().anyMatch(n -> relateType(n) == 3));
        ctx.put("isOtmTable", nodes.stream().anyMatch(n -> relateType(n) == 1) && nodes.stream().anyMatch(n -> relateType(n) == 2));
        return ok(ctx);
    }

    synchronized Map<String, Object> nodeList(long tableId) {
        Table table = tables.values().stream().filter(t -> t.id == tableId).findFirst().orElse(null);
        return table == null ? fail("表 id=" + tableId + " 不存在") : ok(nodeList(table, true));
    }

    /** For vm/table: the project, the table and its fields, or the reason they can't be had. */
    synchronized Map<String, Object> codeFiles(String db, String tableName) {
        Table table = tables.get(key(db, tableName));
        if (table == null) {
            return fail("表 " + db + "." + tableName + " 尚未同步，请先同步表结构");
        }
        JSONObject project = project(db);
        if (isBlank(project.getString("companyName")) || isBlank(project.getString("projectName"))) {
            return fail("请先设置数据库 " + db + " 的工程信息（公司名、项目名）");
        }
        return ok(CodeTemplates.render(project, tableDto(table), table.fields));
    }

    private static int relateType(JSONObject node) {
        return node.getJSONObject("dbField").getIntValue("relateType");
    }

    private JSONObject tableDto(Table table) {
        JSONObject dto = (JSONObject) table.dbTable.clone();
        JSONObject saved = table.designer == null ? null : table.designer.getJSONObject("dbTable");
        if (saved != null && !isBlank(saved.getString("tableComment"))) {
            dto.put("tableComment", saved.getString("tableComment"));
        }
        dto.put("detailFormType", saved == null ? 0 : saved.getIntValue("detailFormType"));
        String up = Names.className(table.dbTable.getString("tableName"));
        dto.put("upEntity", up);
        dto.put("lowerEntity", up.toLowerCase());
        dto.put("variableEntity", Character.toLowerCase(up.charAt(0)) + up.substring(1));
        return dto;
    }

    private List<JSONObject> nodeList(Table table, boolean withForeign) {
        JSONObject project = project(table.db);
        JSONObject dbTable = tableDto(table);
        JSONObject data = designer(table);
        List<JSONObject> nodes = new ArrayList<>();
        for (int i = 0; i < table.fields.size(); i++) {
            JSONObject f = table.fields.get(i);
            JSONObject field = (JSONObject) f.clone();
            JSONObject foreign = null;
            Table target = tables.get(key(table.db, f.getString("dbConstraintTableRealName")));
            if (withForeign && target != null) {
                String targetName = f.getString("dbConstraintDbRealName");
                foreign = nodeList(target, false).stream()
                        .filter(n -> n.getJSONObject("dbField").getString("dbRealName").equals(targetName))
                        .findFirst().orElse(null);
            }
            field.put("foreignVmDbFieldNode", foreign);
            JSONObject item = formItem(data.getJSONArray("formItemList"), f);
            JSONObject node = new JSONObject(true);
            node.put("dbProject", project);
            node.put("dbTable", dbTable);
            node.put("dbField", field);
            node.put("formItem", item == null ? null : withOrder(item, i + 1));
            long itemId = item == null ? -1 : item.getLongValue("id");
            JSONArray queries = new JSONArray();
            for (JSONObject q : rows(data, "formQueryList", itemId)) {
                queries.add(withOrder(q, queries.size() + 1));
            }
            node.put("formQueryList", queries);
            List<JSONObject> views = rows(data, "viewTableList", itemId);
            JSONObject view = views.isEmpty() ? null : withOrder(views.get(0), i + 1);
            if (view != null) {
                String priority = view.getString("defaultOrderByPriority");
                view.put("defaultOrderByPriority", priority != null && priority.trim().matches("-?\\d+") ? Integer.parseInt(priority.trim()) : -1);
            }
            node.put("viewTable", view);
            List<JSONObject> validates = rows(data, "formValidateList", itemId);
            node.put("formValidate", validates.isEmpty() ? null : validates.get(0));
            nodes.add(node);
        }
        return nodes;
    }

    /** The form item of a field: the one naming its id, else the one named after it. */
    private static JSONObject formItem(JSONArray items, JSONObject field) {
        long fieldId = field.getLongValue("id");
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getLongValue("fieldId") == fieldId) {
                return items.getJSONObject(i);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            String name = items.getJSONObject(i).getString("itemName");
            if (name != null && (name.equals(field.getString("javaField")) || name.equals(field.getString("dbRealName"))
                    || name.equals(field.getString("dbName")))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static List<JSONObject> rows(JSONObject data, String list, long itemId) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = data.getJSONArray(list);
        for (int i = 0; i < array.size(); i++) {
            if (array.getJSONObject(i).getLongValue("itemId") == itemId) {
                rows.add(array.getJSONObject(i));
            }
        }
        return rows;
    }

    private static JSONObject withOrder(JSONObject row, int order) {
        JSONObject copy = (JSONObject) row.clone();
        if (copy.get("orderNum") == null) {
            copy.put("orderNum", order);
        }
        return copy;
    }

    // ---------------------------------------------------------------- user template lists

    synchronized Map<String, Object> templateList(String key) {
        JSONArray list = templates.get(key);
        return ok(list == null ? new JSONArray() : list);
    }

    synchronized Map<String, Object> templateBatchSave(Map<String, String> p) {
        String key = p.get("key");
        if (isBlank(key)) {
            return fail("key 不能为空");
        }
        JSONArray sent;
        try {
            sent = isBlank(p.get("templateConfigList")) ? new JSONArray() : JSON.parseArray(p.get("templateConfigList"));
        } catch (RuntimeException e) {
            return fail("templateConfigList 格式不正确: " + e.getMessage());
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < sent.size(); i++) {
            JSONObject in = sent.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("id", ids.incrementAndGet());
            row.put("key", key);
            row.put("templatePath", in.getString("templatePath"));
            row.put("outputFile", in.getString("outputFile"));
            list.add(row);
        }
        templates.put(key, list);
        return ok(list);
    }

    // ---------------------------------------------------------------- helpers

    private static String key(String db, String table) {
        return db + "/" + table;
    }

    private static JSONObject field(Table table, String name) {
        for (JSONObject f : table.fields) {
            if (f.getString("dbRealName").equals(name) || name != null && name.equals(f.getString("dbName"))) {
                return f;
            }
        }
        return null;
    }

    private static String first(String a, String b) {
        return isBlank(a) ? b : a;
    }

    /** Short Java type of a column: 001 sends java.sql.Types codes, 002 the MySQL type name. */
    static String javaType(String dbType) {
        String t = dbType == null ? "" : dbType.trim().toLowerCase();
        if (t.matches("-?\\d+")) {
            try {
                switch (JDBCType.valueOf(Integer.parseInt(t))) {
                    case BIT: case BOOLEAN: return "Boolean";
                    case TINYINT: case SMALLINT: case INTEGER: return "Integer";
                    case BIGINT: return "Long";
                    case REAL: return "Float";
                    case FLOAT: case DOUBLE: return "Double";
                    case NUMERIC: case DECIMAL: return "BigDecimal";
                    case DATE: case TIME: case TIMESTAMP: case TIME_WITH_TIMEZONE: case TIMESTAMP_WITH_TIMEZONE: return "Date";
                    default: return "String";
                }
            } catch (IllegalArgumentException e) {
                return "String";
            }
        }
        switch (t) {
            case "tinyint": case "smallint": case "mediumint": case "int": case "integer": return "Integer";
            case "bigint": return "Long";
            case "float": return "Float";
            case "double": return "Double";
            case "decimal": return "BigDecimal";
            case "date": case "time": case "datetime": case "timestamp": case "year": return "Date";
            case "char": return "Boolean";
            default: return "String";
        }
    }

    /** Default input type of a form item, by the same rule as the client's MagicConstant.formItemInputType. */
    static String inputType(String dbType) {
        String t = dbType == null ? "" : dbType.trim().toLowerCase();
        switch (t) {
            case "-7": return "switch";
            case "1": case "-6": case "tinyint": return "select";
            case "-1": case "text": return "textarea";
            case "longtext": return "kindeditor";
            case "char": return "radio";
            default: return "text";
        }
    }
}
