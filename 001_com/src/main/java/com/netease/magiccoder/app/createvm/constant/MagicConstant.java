/*
 * Maps database column type names to Java types and derives form-building choices from them. It
 * decides which input component a column gets, which comparison operator a query filter uses, and
 * supplies numeric or string codes for table, detail, relation and user kinds. The static map is
 * filled once at class load. inputType and compareOperate lowercase the type, then either ask
 * JdbcTypes, when it reports the string as a new-style type, or look the name up in that map.
 * formItemInputType decides from the type string alone and never consults the map.
 */
package com.netease.magiccoder.app.createvm.constant;

import com.netease.magiccoder.app.createvm.dto.DbFieldJavaDto;
import com.netease.magiccoder.app.dbfield.dto.DbFieldDto;
import com.netease.magiccoder.app.utils.JdbcTypes;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

public class MagicConstant {
    /**
     * Keys are lowercase type names, so callers must lowercase before lookup, as the methods below
     * do; several keys share one DbFieldJavaDto instance. The getter hands out this same HashMap,
     * so a put through it changes results for every later caller.
     */
    private static Map<String, DbFieldJavaDto> dbJavaTypeMap = new HashMap<>();
    static {
        DbFieldJavaDto integerDto = new DbFieldJavaDto("Integer", "java.lang.Integer");
        dbJavaTypeMap.put("tinyint", integerDto);
        dbJavaTypeMap.put("smallint", integerDto);
        dbJavaTypeMap.put("mediumint", integerDto);
        dbJavaTypeMap.put("int", integerDto);
        dbJavaTypeMap.put("integer", integerDto);

        DbFieldJavaDto longDto = new DbFieldJavaDto("Long", "java.lang.Long");
        dbJavaTypeMap.put("bigint", longDto);

        DbFieldJavaDto floatDto = new DbFieldJavaDto("Float", "java.lang.Float");
        dbJavaTypeMap.put("float", floatDto);

        DbFieldJavaDto doubleDto = new DbFieldJavaDto("Double", "java.lang.Double");
        dbJavaTypeMap.put("double", doubleDto);
        DbFieldJavaDto decimalDto = new DbFieldJavaDto("BigDecimal", "java.math.BigDecimal");
        dbJavaTypeMap.put("decimal", decimalDto);

        DbFieldJavaDto dateDto = new DbFieldJavaDto("Date", "java.util.Date");
        dbJavaTypeMap.put("date", dateDto);
        dbJavaTypeMap.put("time", dateDto);
        dbJavaTypeMap.put("datetime", dateDto);
        dbJavaTypeMap.put("timestamp", dateDto);
        // time and year also resolve to the Date type, so compareOperate gives them ">=" just as
        // it does datetime.
        dbJavaTypeMap.put("year", dateDto);

        DbFieldJavaDto charStringDto = new DbFieldJavaDto("String", "java.lang.String");
        dbJavaTypeMap.put("varchar", charStringDto);
        dbJavaTypeMap.put("tinytext", charStringDto);
        dbJavaTypeMap.put("mediumtext", charStringDto);
        dbJavaTypeMap.put("text", charStringDto);
        dbJavaTypeMap.put("longtext", charStringDto);
        dbJavaTypeMap.put("enum", charStringDto);
        dbJavaTypeMap.put("set", charStringDto);
        // Keys match whole strings, inner space included, so this entry is found only when the
        // lowercased type is exactly "character varying".
        dbJavaTypeMap.put("character varying", charStringDto);

        DbFieldJavaDto booleanDto = new DbFieldJavaDto("Boolean", "java.lang.Boolean");
        // A char column maps to Boolean, not String, so inputType never returns the image input
        // for it and compareOperate gives it "=" rather than "like".
        dbJavaTypeMap.put("char", booleanDto);
    }

    public static Map<String, DbFieldJavaDto> getDbJavaTypeMap() {
        return dbJavaTypeMap;
    }


    // 解析输入类型
    public static String inputType(DbFieldDto dto) {
        // Returns the image-file input code only when the column resolves to the String type and
        // its comment contains 图片; every other column gets "". Example: a varchar column commented
        // "商品图片" gives "imgfile", while a varchar with any other comment gives "". The comment is
        // read only on the String path, so it must be non-null there, and getDbType must be
        // non-null for the lowercasing.
        String shortColumnClassName;
        String dbType = dto.getDbType();
        dbType = dbType.toLowerCase();
        if (JdbcTypes.isNewDbType(dbType)) {
            shortColumnClassName = JdbcTypes.getShortColumnClassName(dbType);
        } else {
            // A name missing from the map falls back to a no-arg DbFieldJavaDto rather than null,
            // so getJavaType can be called for any name; the "String".equals form below is also
            // false when the java type is null.
            shortColumnClassName = MagicConstant.getDbJavaTypeMap().getOrDefault(dbType, new DbFieldJavaDto()).getJavaType();
        }

        if ("String".equals(shortColumnClassName) && dto.getDbComment().contains("图片")) {
            return MagicConstant.INPYT_TYPE_IMG_FILE();
        }
        return "";
    }


    // 组件

    // -- 表格类型
    // 普通表单
    public static Integer TABLE_TYPE_COMMON() {
        // The same numbers recur across groups: 0 means a common table here, a single detail form
        // and a common field below, so a code only has meaning together with the group it was read
        // from.
        return 0;
    }
    // 一对一 关联
    public static Integer TABLE_TYPE_ONE_TO_ONE_RELATE() {
        // One-to-one is 1 as a table type but 3 as a field relation type, so values from the two
        // groups can't be swapped for each other.
        return 1;
    }
    // 一对多 关联
    public static Integer TABLE_TYPE_ONE_TO_MANY_RELATE() {
        return 2;
    }

    // -- 详情样式类型
    // 图文样式
    public static Integer DETAIL_FORM_TYPE_SINGLE() {
        return 0;
    }
    // 关联
    public static Integer DETAIL_FORM_TYPE_RELATE() {
        return 1;
    }

    // -- 字段关联类型
    // 普通字段
    public static Integer DB_FIELD_RELATE_TYPE_COMMON() {
        return 0;
    }
    // 一对多 一
    public static Integer DB_FIELD_RELATE_TYPE_ONE_TO_MANY_ONE() {
        return 1;
    }
    // 一对多 多
    public static Integer DB_FIELD_RELATE_TYPE_ONE_TO_MANY_MANY() {
        return 2;
    }
    // 一对一
    public static Integer DB_FIELD_RELATE_TYPE_ONE_TO_ONE() {
        return 3;
    }


    // -- 输入组件类型
    // 文本框
    public static String INPYT_TYPE_TEXT() { return "text"; }
    // 选择框
    public static String INPYT_TYPE_SELECT() {
        return "select";
    }
    // 选择框 外键
    public static String INPYT_TYPE_FOREIGN_SELECT() {
        return "foreignSelect";
    }
    // 单选
    public static String INPYT_TYPE_RADIO() {
        return "radio";
    }
    // 开关
    public static String INPYT_TYPE_SWITCH() {
        return "switch";
    }
    // 多行文本框
    public static String INPYT_TYPE_TEXTAREA() {
        return "textarea";
    }
    // 图片文件
    public static String INPYT_TYPE_IMG_FILE() {
        return "imgfile";
    }
    // 编辑器
    public static String INPYT_TYPE_KINDEDITOR() {
        return "kindeditor";
    }
    // 日期
    public static String INPYT_TYPE_DATE() {
        return "date";
    }
    // 滑块
    public static String INPYT_TYPE_SLIDER() {
        return "slider";
    }
     // 评分
    public static String INPYT_TYPE_RATE() { return "rate"; }
    // 颜色选择器
    public static String INPYT_TYPE_COLOR_PICKER() { return "colorpicker"; }
    // 代码
    public static String INPYT_TYPE_CODE() { return "code"; }


    // 根据数据库类型获取表单输入组件类型
    // databaseType 为数据库类型
    public static String formItemInputType(String databaseType) {
        // databaseType must be non-null. Numeric codes go through the switch, the names longtext,
        // text, char and tinyint get their own inputs, and any other name falls to a plain text
        // box. Example: "LONGTEXT" lowercases to longtext and gives kindeditor; "varchar" gives
        // text.
        String inputType;
        String dbType = databaseType.toLowerCase();
        if (JdbcTypes.isNewDbType(dbType)) {
            // Here the string is parsed as a number and matched against java.sql.Types codes: "-7"
            // is BIT and gives switch, "-1" is LONGVARCHAR and gives textarea. A numeric CHAR (1)
            // gets select, whereas the name char below gets radio.
            switch (Integer.valueOf(dbType)) {
                case Types.BIT:
                    inputType = MagicConstant.INPYT_TYPE_SWITCH();
                    break;
                case Types.CHAR:
                case Types.TINYINT:
                    inputType = MagicConstant.INPYT_TYPE_SELECT();
                    break;
                case Types.LONGVARCHAR:
                    inputType = MagicConstant.INPYT_TYPE_TEXTAREA();
                    break;
                default:
                    inputType = MagicConstant.INPYT_TYPE_TEXT();
                    break;
            }
        } else if ("longtext".equals(dbType)) {
            // editor
            inputType = MagicConstant.INPYT_TYPE_KINDEDITOR();
        } else if ("text".equals(dbType)) {
            inputType = MagicConstant.INPYT_TYPE_TEXTAREA();
        } else if ("char".equals(dbType)) {
            inputType = MagicConstant.INPYT_TYPE_RADIO();
        } else if ("tinyint".equals(dbType)) {
            inputType = MagicConstant.INPYT_TYPE_SELECT();
        } else {
            inputType = MagicConstant.INPYT_TYPE_TEXT();
        }
        return inputType;
    }


    // 对比方式
    public static String LIKE() {
        // compareOperate returns only LIKE, GE or EQUAL among these operator strings.
        return "like";
    }
    public static String EQUAL() {
        return "=";
    }
    public static String GT() {
        return ">";
    }
    public static String GE() {
        return ">=";
    }
    public static String LT() {
        return "<";
    }
    public static String LE() {
        return "<=";
    }
    /**
     * Resolves the type the same way inputType does, then maps Date to ">=", String to "like" and
     * every other resolved type to "=". Example: "DATETIME" lowercases to datetime, resolves to
     * Date and yields ">="; "bigint" resolves to Long and yields "=".
     */
    public static String compareOperate(String dbType) {
        String shortColumnClassName;
        dbType = dbType.toLowerCase();
        if (JdbcTypes.isNewDbType(dbType)) {
            shortColumnClassName = JdbcTypes.getShortColumnClassName(dbType);
        } else {
            shortColumnClassName = MagicConstant.getDbJavaTypeMap().getOrDefault(dbType, new DbFieldJavaDto()).getJavaType();
        }
        if ("Date".equals(shortColumnClassName)) {
            return GE();
        } else if ("String".equals(shortColumnClassName)) {
            return LIKE();
        }
        return EQUAL();
    }

    // 使用者类型
    public static String USE_TYPE_ADMIN() {
        return "admin";
    }
    public static String USE_TYPE_USER() {
        return "user";
    }

}
