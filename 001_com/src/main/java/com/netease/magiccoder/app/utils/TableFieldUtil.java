/*
 * Static helpers with no shared state that convert database column and table names to Java names
 * and back, build getter and setter names, compact JSON, and parse select-option strings into
 * SelectValueDto lists. Others pick key, ordering and foreign-key fields from VmFieldNode lists.
 * Option parsing tries the keyValueList format in selectValueToList, falls back to
 * selectValueList, and toSelectValueMapStr flattens that result.
 */
package com.netease.magiccoder.app.utils;

import com.alibaba.fastjson.JSON;
import com.netease.magiccoder.app.createvm.constant.MagicConstant;
import com.netease.magiccoder.app.createvm.dto.DbFieldJavaDto;
import com.netease.magiccoder.app.createvm.dto.VmFieldNode;
import com.netease.magiccoder.app.dto.SelectValueDto;
import com.netease.magiccoder.app.viewtable.dto.ViewTableDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableFieldUtil {

    /**
     * Puts an underscore before each ASCII capital and lowercases it by adding 32, so "userName"
     * becomes "user_name"; a leading capital gives a leading underscore ("Id" to "_id").
     */
    public static String javaFieldToSql(String javaField) {
        StringBuffer ret = new StringBuffer();
        char sa[] = javaField.toCharArray();
        for (int i = 0; i < sa.length; i++) {
            char index = sa[i];
            if (index >= 'A' && index <= 'Z') {
                ret.append("_");
                ret.append((char) (index + 32));
            } else {
                ret.append(index);
            }
        }
        return String.valueOf(ret);
    }

    /**
     * Uppercases the character after each underscore unless it is a digit, then strips all
     * underscores: "user_name" gives "userName", "col_1" gives "col1", and "USER_NAME" gives
     * "USERNAME" since other letters keep their case.
     */
    public static String sqlFieldToJavaField(String sqlField) {
        char sa[] = sqlField.toCharArray();
        for (int i = 0; i < sa.length; i++) {
            char index = sa[i];
            if ('_' == index) {
                if (i < sa.length - 1) {
                    // Skipping the character after the underscore means a doubled underscore
                    // capitalises nothing: "a__b" gives "ab".
                    i++;
                    char c = sa[i];
                    if (c < '0' || c > '9') {
                        sa[i] = Character.toUpperCase(sa[i]);
                    }
                }
            }
        }
        String field = String.valueOf(sa);
        field = field.replace("_", "");
        return field;
    }

    public static String sqlTableToJava(String tableField) {
        char sa[] = tableField.toCharArray();
        for (int i = 0; i < sa.length; i++) {
            char index = sa[i];
            if ('_' == index) {
                if (i < sa.length - 1) {
                    i++;
                    char c = sa[i];
                    if (c < '0' || c > '9') {
                        sa[i] = Character.toUpperCase(sa[i]);
                    }
                }
            }
        }
        String field = String.valueOf(sa);
        field = field.replace("_", "");
        return field;
    }

    /**
     * Camel-cases the name and uppercases its first character, so "sys_user" gives "SysUser"; an
     * empty result makes substring(0, 1) throw.
     */
    public static String sqlTableToJavaClassName(String tableField) {
        String val = sqlTableToJava(tableField);
        String firstStr = val.substring(0, 1);
        firstStr = firstStr.toUpperCase();
        val = firstStr + val.substring(1);
        return val;
    }

    public static String firstCharToLower(String str) {
        String firstStr = str.substring(0, 1);
        firstStr = firstStr.toLowerCase();
        str = firstStr + str.substring(1);
        return str;
    }

    public static String firstCharToUpper(String str) {
        String firstStr = str.substring(0, 1);
        firstStr = firstStr.toUpperCase();
        str = firstStr + str.substring(1);
        return str;
    }

    /**
     * Returns the property part that follows get or set. One character is lowercased ("X" gives
     * "x"), a name whose second character is an ASCII capital is kept ("xName", so the getter is
     * "getxName"), and otherwise the first character is uppercased; an empty string throws at
     * charAt(1).
     */
    public static String getSetMethod(String str) {
        if (str.length() == 1) {
            return firstCharToLower(str);
        } else {
            char c2 = str.charAt(1);
            if (c2 >= 'A' && c2 <= 'Z') {
                return str;
            }
            return firstCharToUpper(str);
        }
    }

    public static String javaGetName(String str) {
        return "get" + getSetMethod(str);
    }

    public static String javaSetName(String str) {
        return "set" + getSetMethod(str);
    }

    /**
     * Lowercases the type name, then either builds the DTO from a JDBC type code, which must then
     * be an integer string or Integer.valueOf throws, or looks the name up in MagicConstant's map.
     */
    public static DbFieldJavaDto getFileldJavaDto(String dbType) {
        dbType = dbType.toLowerCase();
        if (JdbcTypes.isNewDbType(dbType)) {
            String classLongName = JdbcTypes.getLongColumnClassName(Integer.valueOf(dbType));
            String className = JdbcTypes.getShortColumnClassName(classLongName);
            return new DbFieldJavaDto(className, classLongName);
        }

        return MagicConstant.getDbJavaTypeMap().get(dbType);
    }


    public static String toLowerCase(String s) {
        return StringUtils.isNotBlank(s) ? s.toLowerCase() : s;
    }

    /**
     * A parse error, or JSON that is not an object such as an array (the cast fails inside the
     * try), is printed and gives an empty HashMap, as does blank input.
     */
    @SuppressWarnings("rawtypes")
    public static Map<String, Object> parseJsonToMap(String json) {
        if (StringUtils.isNotBlank(json)) {
            try {
                Object o = JSON.parse(json);
                return (Map<String, Object>) o;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new HashMap<String, Object>();
    }


    /**
     * Reparses and reserialises to drop whitespace between tokens, e.g. { "a" : 1 } becomes
     * {"a":1}; invalid JSON comes back unchanged after its stack trace is printed.
     */
    public static String jsonToOneLine(String json) {
        if (StringUtils.isNotBlank(json)) {
            try {
                Object o = JSON.parse(json);
                return JSON.toJSONString(o);
            } catch (Exception e) {
                e.printStackTrace();
                return json;
            }
        }
        return json;
    }

    /**
     * Reads {"keyValueList":[{"key":..,"value":..}]}, and String.valueOf turns a missing key or
     * value into the text "null". If the input is blank, unparsable, not an object, lacks
     * keyValueList or holds a non-object entry, the partial list is dropped and selectValueList
     * decides, possibly null.
     */
    @SuppressWarnings("rawtypes")
    public static List<SelectValueDto> selectValueToList(String selectValues) {
        List<SelectValueDto> selectList = new ArrayList<SelectValueDto>();
        if (StringUtils.isNotBlank(selectValues)) {
            try {
                Map map = (Map) JSON.parse(selectValues);
                List list = (List) map.get("keyValueList");
                if (list != null) {
                    for (Object object : list) {
                        Map keyValue = (Map) object;
                        String key = String.valueOf(keyValue.get("key"));
                        String value = String.valueOf(keyValue.get("value"));
                        selectList.add(new SelectValueDto(key, value));
                    }
                    return selectList;
                }

            } catch (Exception e) {

            }
        }

        return selectValueList(selectValues);
    }

    /**
     * Text containing "{" is read as an array of objects, each key/value pair an option:
     * [{"1":"Yes"}] gives (1,Yes), while an empty array, parse failure or non-string value gives
     * null. Other text splits on commas into keys with empty values: "a,b" gives (a,""),(b,"").
     */
    @Deprecated
    @SuppressWarnings("rawtypes")
    public static List<SelectValueDto> selectValueList(String selectValues) {
        if (StringUtils.isNotBlank(selectValues)) {
            if (selectValues.contains("{")) {
                try {
                    List<Map> lisMap = (List<Map>) JSON.parse(selectValues);
                    if (!ListUtils.isNotBlank(lisMap)) {
                        return null;
                    } else {
                        List<SelectValueDto> dtos = new ArrayList<SelectValueDto>();
                        for (Map map : lisMap) {
                            Set<String> keyset = map.keySet();
                            for (String key : keyset) {
                                String value = (String) map.get(key);
                                dtos.add(new SelectValueDto(key, value));
                            }
                        }
                        return dtos;
                    }
                } catch (Exception e) {
                    return null;
                }
            } else {
                List<SelectValueDto> dtos = new ArrayList<SelectValueDto>();
                String[] vs = selectValues.split(",");
                for (String item : vs) {
                    dtos.add(new SelectValueDto(item, ""));
                }
                return dtos;
            }
        }
        return null;
    }

    /**
     * Builds a JSON object of key to value, where a repeated key keeps its last value; blank input
     * or no options gives null.
     */
    public static String toSelectValueMapStr(String selectValues) {
        if (StringUtils.isBlank(selectValues)) {
            return null;
        }

        List<SelectValueDto> valueDtos = selectValueToList(selectValues);
        if (ListUtils.isNotBlank(valueDtos)) {
            Map<String, String> valueMap = new HashMap<String, String>();
            for (SelectValueDto dto : valueDtos) {
                valueMap.put(dto.getKey(), dto.getValue());
            }
            return JSON.toJSONString(valueMap);
        }
        return null;
    }


    /**
     * Matching is by substring of the comma-joined list, so "Long" and "double" match, "Short"
     * does not, and a null argument throws from contains.
     */
    public static boolean isNumJavaType(String dd) {
        String ds = "Integer,int,Long,long,Float,float,BigDecimal,Double,double,Byte";
        if (ds.contains(dd)) {
            return true;
        }
        return false;
    }

    public static String debug(Object o) {
        return JSON.toJSONString(o);
    }


    /**
     * Rejects names starting with an underscore or digit, of at most one character, or whose
     * lowercase form begins with single-character-plus-underscore groups followed by more text:
     * "a_name" and "a_b" fail, "ab_name" passes.
     */
    public static boolean isSuportSqlField(String field) {
        if (field.startsWith("_")) {
            return false;
        }
        if (field.length() <= 1) {
            return false;
        }
        if (field.substring(0, 1).matches("\\d")) {
            return false;
        }
        if (field.toLowerCase().matches("([a-z0-9A-Z]_)+.+")) {
            return false;
        }
        return true;
    }

    /**
     * Keeps a lowercased name isSuportSqlField accepts. Otherwise segments longer than one
     * character get a trailing underscore, single characters do not, and empty segments drop:
     * "a_name" gives "aname_", trimmed to "aname", and "_id" gives "id".
     */
    public static String aliasName(String field) {
        if (field != null) {
            field = field.toLowerCase();
        }

        if (isSuportSqlField(field)) {
            return field;
        }

        String[] vs = field.split("_");
        StringBuilder fb = new StringBuilder();
        if (vs.length > 0) {
            for (String item : vs) {
                if (item.length() > 1) {
                    fb.append(item).append("_");
                } else if (item.length() == 1) {
                    fb.append(item);
                }
            }
        }

        String result = fb.toString();
        if (result.endsWith("_")) {
            return StringUtils.deleteLastChar(result);
        }

        return result.isEmpty() ? field : result;
    }


    public static void main(String[] args) {


    }


    /**
     * Returns the primary-key nodes, or only when there are none the unique-column nodes, which
     * may be an empty list; blank input gives null.
     */
    public static List<VmFieldNode> uniqueNodes(List<VmFieldNode> nodes) {

        if (ListUtils.isBlank(nodes)) {
            return null;
        }

        List<VmFieldNode> ids = new ArrayList<VmFieldNode>();
        for (VmFieldNode node1 : nodes) {
            if (node1.getDbField().getDbPriorityKey()) {
                ids.add(node1);
            }
        }
        if (ListUtils.isNotBlank(ids)) {
            return ids;
        }

        for (VmFieldNode node2 : nodes) {
            if (node2.getDbField().getDbUnique()) {
                ids.add(node2);
            }
        }
        return ids;


    }

    /**
     * Builds an ORDER BY list from nodes with a view table, priority of zero or more and non-blank
     * direction, lowest priority first: create_time desc at 1 and id asc at 0 give "id
     * asc,create_time desc". No qualifying node gives "".
     */
    public static String buildDefaultOrderBy(List<VmFieldNode> basicNode) {
        if (ListUtils.isBlank(basicNode)) {
            return "";
        }

        List<VmFieldNode> orderNodes = new ArrayList<VmFieldNode>();
        for (VmFieldNode node : basicNode) {
            ViewTableDto viewTableDto = node.getViewTable();
            if (viewTableDto != null) {
                if (viewTableDto.getDefaultOrderByPriority() >= 0) {
                    if (StringUtils.isNotBlank(viewTableDto.getDefaultOrderByAscDesc())) {
                        orderNodes.add(node);
                    }
                }
            }
        }

        if (ListUtils.isBlank(orderNodes)) {
            return "";
        }

        // Both priorities are at least zero, so the subtraction cannot overflow; the stable sort
        // keeps equal priorities in input order.
        Collections.sort(orderNodes, new Comparator<VmFieldNode>() {
            @Override
            public int compare(VmFieldNode param1, VmFieldNode param2) {
                int p1 = param1.getViewTable().getDefaultOrderByPriority();
                int p2 = param2.getViewTable().getDefaultOrderByPriority();
                return p1 - p2;
            }
        });

        StringBuffer orderBy = new StringBuffer();
        for (VmFieldNode fieldNode : orderNodes) {
            orderBy.append(fieldNode.getDbField().getDbName())
                    .append(" ")
                    .append(fieldNode.getViewTable().getDefaultOrderByAscDesc())
                    .append(",");
        }

        return StringUtils.deleteLastChar(orderBy.toString());
    }

    /**
     * Maps each referenced foreign table's name to the local column referencing it; if two columns
     * point at the same table, the later one wins.
     */
    public static Map<String, String> foreignTableMap(List<VmFieldNode> nodes) {
        Map<String, String> roleMap = new HashMap<String, String>();
        for (VmFieldNode node : nodes) {
            VmFieldNode foreignTableNode = node.getDbField().getForeignVmDbFieldNode();
            if (foreignTableNode != null) {
                roleMap.put(foreignTableNode.getDbTable().getTableName(), node.getDbField().getDbName());
            }
        }
        return roleMap;
    }

    /**
     * Returns the first auto-increment node, or null when none exists or the list is blank.
     */
    public static VmFieldNode autoPrimaryKeyNode(List<VmFieldNode> nodes) {
        if (ListUtils.isNotBlank(nodes)) {
            for (VmFieldNode node : nodes) {
                if (node.getDbField().getDbAutoIncrease()) {
                    return node;
                }
            }
        }
        return null;
    }

    public static String toUpperCase(String val) {
        return val == null ? val : val.toUpperCase();
    }

    /**
     * Hyphens become underscores, e.g. "order-item" to "order_item"; null passes through.
     */
    public static String replaceFuHaoToXiaHuaXian(String val) {
        return val == null ? val : val.replace("-", "_");
    }

    // Drops line breaks and escapes double quotes
    public static String replaceDoubleYinHao(String val) {
        if (StringUtils.isNotBlank(val)) {
            val = val.replaceAll("\r", "");
            val = val.replaceAll("\n", "");
            // The replacement text reaches the regex engine as two backslashes and a quote, which
            // emits one backslash before each quote, so say "hi" becomes say \"hi\".
            val = val.replaceAll("\"", "\\\\\"");
        }
        return val;
    }


}
