/*
 * Maps java.sql.Types codes to the Java class names used for columns. A dbType string counts as a
 * code only when it is an optionally negative integer. getShortColumnClassName accepts either a
 * code or a full class name and returns the part after the last dot.
 */
package com.netease.magiccoder.app.utils;

import java.sql.Types;

/**
 * java.sql.Types 编码与 Java 类型的对应
 */
public class JdbcTypes {

    /**
     * 新版本表结构的 dbType 保存的是 java.sql.Types 的数字编码
     */
    public static boolean isNewDbType(String dbType) {
        // Examples: "-5" and "12" match, while "BIGINT", "" and "java.lang.Long" do not.
        return dbType != null && dbType.matches("-?\\d+");
    }

    public static String getLongColumnClassName(Integer jdbcType) {
        // Unboxing a null jdbcType throws NullPointerException. Codes without a case, such as
        // Types.CLOB, fall back to java.lang.String.
        switch (jdbcType) {
            case Types.BIT:
            case Types.BOOLEAN:
                return "java.lang.Boolean";
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return "java.lang.Integer";
            case Types.BIGINT:
                return "java.lang.Long";
            case Types.REAL:
                return "java.lang.Float";
            case Types.FLOAT:
            case Types.DOUBLE:
                return "java.lang.Double";
            case Types.NUMERIC:
            case Types.DECIMAL:
                return "java.math.BigDecimal";
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
            case Types.TIME_WITH_TIMEZONE:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return "java.util.Date";
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return "byte[]";
            default:
                return "java.lang.String";
        }
    }

    /**
     * 短类名,参数可以是完整类名或 java.sql.Types 编码
     */
    public static String getShortColumnClassName(String columnClassName) {
        if (isNewDbType(columnClassName)) {
            columnClassName = getLongColumnClassName(Integer.valueOf(columnClassName));
        }
        // Trace for "-5": Types.BIGINT gives java.lang.Long, then Long. "byte[]" has no dot, so
        // lastIndexOf returns -1 and the whole string is kept.
        return columnClassName.substring(columnClassName.lastIndexOf('.') + 1);
    }
}
