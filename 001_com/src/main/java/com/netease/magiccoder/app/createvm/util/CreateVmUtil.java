/*
 * Turns DDL column lines and lists of VmFieldNode into the text and parameter objects a code
 * generator needs. Regex helpers pull a column's name, type, length, default, comment, query/list
 * flags and dropdown options out of one definition line. Sort helpers return reordered copies by
 * form item, view table or form query order. The combine helpers emit a SQL select column list,
 * MyBatis-style <if> where clauses and Java field/accessor source for a table joined to a foreign
 * or parent table, all sharing one renaming rule for clashing column names so aliases, parameters
 * and model fields line up. Every method is static, and the only shared state is the regex
 * constant.
 */
package com.netease.magiccoder.app.createvm.util;

import com.alibaba.fastjson.JSON;
import com.netease.magiccoder.app.createvm.constant.MagicConstant;
import com.netease.magiccoder.app.createvm.dto.CtxMapDto;
import com.netease.magiccoder.app.createvm.dto.VmFieldNode;
import com.netease.magiccoder.app.createvm.dto.VmParamDto;
import com.netease.magiccoder.app.formquery.dto.FormQueryDto;
import com.netease.magiccoder.app.model.DbProject;
import com.netease.magiccoder.app.model.DbTable;
import com.netease.magiccoder.app.utils.ListUtils;
import com.netease.magiccoder.app.utils.StringUtils;
import com.netease.magiccoder.app.utils.SysPropertiesUtil;
import com.netease.magiccoder.app.utils.TableFieldUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc gen vm
 */
public class CreateVmUtil {

    /**
     * 字段定义行: 名字, 类型, 长度, 默认值, 注释, 是否查询(0/1), 是否列表(0/1), 下拉框选项
     */
    private static final String reg = "\\s+`(.*)?` (\\w+)\\(?([0-9,]*)\\)? (DEFAULT .*)? COMMENT '(.*)?'-([01])-([01])(.*)";

    public static void main(String[] args) {
    }

    /**
     * 字段名字
     */
    private static String dbName(String str) {
        // Each helper below calls replaceAll with a single group reference, so a matching line
        // collapses to that group; a line that does not match the pattern comes back unchanged
        // rather than empty.
        return str.replaceAll(reg, "$1");
    }

    /**
     * 数据库字段类型
     */
    private static String dbType(String str) {
        return str.replaceAll(reg, "$2");
    }

    /**
     * 数据库字段长度
     */
    private static String dbLen(String str) {
        return str.replaceAll(reg, "$3");
    }

    /**
     * Takes group 4 and strips the keyword, quotes, spaces and NULL, so "DEFAULT '0'" gives "0"
     * and "DEFAULT NULL" gives an empty string.
     */
    private static String dbDefaultValue(String str) {
        return str.replaceAll(reg, "$4").replace("DEFAULT", "").replace("'", "").replace(" ", "").replace("NULL", "");
    }

    /**
     * comment
     */
    private static String dbComment(String str) {
        return str.replaceAll(reg, "$5");
    }

    /**
     * True only when group 6 is exactly "1"; a non-matching line is returned whole, so it almost
     * never equals "1" and reads as false.
     */
    private static boolean query(String str) {
        return str.replaceAll(reg, "$6").equals("1");
    }

    /**
     * Same as query but reads group 7, the list flag that follows the query flag after the
     * comment.
     */
    private static boolean list(String str) {
        return str.replaceAll(reg, "$7").equals("1");
    }

    /**
     * 自增字段视为主键
     */
    private static boolean dbPriorityKey(String str) {
        // Plain substring test on the whole line, so AUTO_INCREMENT anywhere in it, even inside
        // the comment text, marks the column.
        if (str.contains("AUTO_INCREMENT")) {
            return true;
        }
        return false;
    }

    /**
     * Auto-increment and primary key are the same test here, so changing dbPriorityKey changes
     * both.
     */
    private static boolean dbAutoIncrease(String str) {
        return dbPriorityKey(str);
    }

    /**
     * Group 8 holds dropdown options such as "(1=yes,0=no)", which becomes the JSON object
     * {"1":"yes","0":"no"}. Each comma-separated entry needs an "=", and a repeated key keeps its
     * last value.
     */
    private static String selectValue(String str) {
        String temp = str.replaceAll(reg, "$8");
        if (StringUtils.isNotBlank(temp)) {
            String temp1 = temp.replace("(", "").replace(")", "");
            Map<String, String> selectVal = new HashMap<>();
            String[] arr = temp1.split(",");
            for (String a : arr) {
                String[] arr1 = a.split("=");
                selectVal.put(arr1[0], arr1[1]);
            }
            if (!selectVal.isEmpty()) {
                return JSON.toJSONString(selectVal);
            }
        }

        return "";
    }

    /**
     * build context dto from map
     */
    public static CtxMapDto ctxMapDto(Map<String, Object> map) {
        CtxMapDto ctxMapDto = new CtxMapDto();
        // The map keys differ from the setter names (for example "viewTableFullList" feeds
        // setViewTableFullDtoList, "itemList" feeds setItemDtoWithForeignList). A missing key sets
        // null, and a value of another type fails the cast.
        ctxMapDto.setDbProject((DbProject) map.get("dbProject"));
        ctxMapDto.setDbTable((DbTable) map.get("dbTable"));
        ctxMapDto.setDbFieldList((List) map.get("dbFieldList"));
        ctxMapDto.setViewTableFullDtoList((List) map.get("viewTableFullList"));
        ctxMapDto.setFormQueryFullDtoList((List) map.get("formQueryFullList"));
        ctxMapDto.setFormItemFullDtoList((List) map.get("formItemFullList"));
        ctxMapDto.setItemDtoWithForeignList((List) map.get("itemList"));
        ctxMapDto.setItemQueryDtoWithForeignList((List) map.get("itemQueryList"));
        return ctxMapDto;
    }

    /**
     * Needs both sides of a one-to-many relation among the nodes: at least one ONE_TO_MANY_ONE
     * field and at least one ONE_TO_MANY_MANY field. Either alone gives false.
     */
    public static boolean isOneToManyRelateTable(List<VmFieldNode> nodes) {
        if (ListUtils.isNotBlank(nodes)) {
            boolean oneToManyOne = false;
            boolean oneToManyMany = false;
            for (VmFieldNode node : nodes) {
                if (node.getDbField().getRelateType() == MagicConstant.DB_FIELD_RELATE_TYPE_ONE_TO_MANY_ONE()) {
                    oneToManyOne = true;
                }
                if (node.getDbField().getRelateType() == MagicConstant.DB_FIELD_RELATE_TYPE_ONE_TO_MANY_MANY()) {
                    oneToManyMany = true;
                }
            }
            return oneToManyOne && oneToManyMany;
        } else {
            return false;
        }
    }

    /**
     * Returns true at the first ONE_TO_ONE field without scanning the rest; a list that ListUtils
     * treats as blank gives false.
     */
    public static boolean isOneToOneRelateTable(List<VmFieldNode> nodes) {
        if (ListUtils.isNotBlank(nodes)) {
            boolean oneToOne = false;
            for (VmFieldNode node : nodes) {
                if (node.getDbField().getRelateType() == MagicConstant.DB_FIELD_RELATE_TYPE_ONE_TO_ONE()) {
                    oneToOne = true;
                    return oneToOne;
                }
            }
            return oneToOne;
        } else {
            return false;
        }
    }

    /**
     * Sorts a copy, so the caller's list keeps its order. Nodes without a form item go first, the
     * rest ascend by orderNum, and Collections.sort is stable, so ties keep input order. Unlike
     * sortViewTable there is no null guard, so nodes must be non-null.
     */
    public static List<VmFieldNode> sortFormItem(List<VmFieldNode> nodes) {
        List<VmFieldNode> newNodes = new ArrayList<>();
        for (VmFieldNode node : nodes) {
            newNodes.add(node);
        }
        // 2. sort
        Collections.sort(newNodes, new Comparator<VmFieldNode>() {
            @Override
            public int compare(VmFieldNode o1, VmFieldNode o2) {
                if (o1.getFormItem() == null) {
                    return o2.getFormItem() == null ? 0 : -1;
                } else {
                    if (o2.getFormItem() == null) {
                        return 1;
                    } else {
                        return o1.getFormItem().getOrderNum().compareTo(o2.getFormItem().getOrderNum());
                    }
                }
            }
        });
        return newNodes;
    }

    public static List<VmFieldNode> sortViewTable(List<VmFieldNode> nodes) {
        // A null input is handed straight back as null; otherwise the same copy-then-sort scheme
        // as sortFormItem is used, keyed on the view table's orderNum.
        if (nodes == null) {
            return nodes;
        }
        List<VmFieldNode> newNodes = new ArrayList<>();
        for (VmFieldNode node : nodes) {
            newNodes.add(node);
        }
        // 2. sort
        Collections.sort(newNodes, new Comparator<VmFieldNode>() {
            @Override
            public int compare(VmFieldNode o1, VmFieldNode o2) {
                if (o1.getViewTable() == null) {
                    return o2.getViewTable() == null ? 0 : -1;
                } else {
                    if (o2.getViewTable() == null) {
                        return 1;
                    } else {
                        return o1.getViewTable().getOrderNum().compareTo(o2.getViewTable().getOrderNum());
                    }
                }
            }
        });
        return newNodes;
    }

    /**
     * Orders by the orderNum of only the first FormQueryDto of each node; nodes with no form
     * queries sort ahead of all others.
     */
    public static List<VmFieldNode> sortFormQuery(List<VmFieldNode> nodes) {
        List<VmFieldNode> newNodes = new ArrayList<>();
        for (VmFieldNode node : nodes) {
            newNodes.add(node);
        }
        // 2. sort
        Collections.sort(newNodes, new Comparator<VmFieldNode>() {
            @Override
            public int compare(VmFieldNode o1, VmFieldNode o2) {
                if (ListUtils.isBlank(o1.getFormQueryList())) {
                    return ListUtils.isBlank(o2.getFormQueryList()) ? 0 : -1;
                } else {
                    if (ListUtils.isBlank(o2.getFormQueryList())) {
                        return 1;
                    } else {
                        return o1.getFormQueryList().get(0).getOrderNum().compareTo(o2.getFormQueryList().get(0).getOrderNum());
                    }
                }
            }
        });
        return newNodes;
    }

    /**
     * 获取一对一查询条件
     */
    public static String findOtOQueryIfTest(Long foreignTableId, List<VmFieldNode> userQueryCalculateProductList) {
        // 1. find formQuery list
        List<String> fieldNames = new ArrayList<>();
        // A null or zero foreign table id means no one-to-one join, so no condition is produced.
        if (foreignTableId == null || foreignTableId.compareTo(0L) == 0) {
            return "";
        }
        for (VmFieldNode node : userQueryCalculateProductList) {
            List<FormQueryDto> formQueryDtos = node.getFormQueryList();
            if (ListUtils.isNotBlank(formQueryDtos)) {
                for (FormQueryDto formQueryDto : formQueryDtos) {
                    // Every FormQueryDto in the scanned lists is compared with compareTo, so its
                    // foreign table id must be non-null. Each set compare slot adds one name: Java
                    // field, then the foreign table's upEntity, then First or Second.
                    if (formQueryDto.getForeignTableId().compareTo(foreignTableId) == 0) {
                        if (StringUtils.isNotBlank(formQueryDto.getFirstCompare())) {
                            fieldNames.add(formQueryDto.getForeignQueryFieldNode().getDbField().getJavaField() + formQueryDto.getForeignQueryFieldNode().getDbTable().getUpEntity() + "First");
                        }
                        if (StringUtils.isNotBlank(formQueryDto.getSecondCompare())) {
                            fieldNames.add(formQueryDto.getForeignQueryFieldNode().getDbField().getJavaField() + formQueryDto.getForeignQueryFieldNode().getDbTable().getUpEntity() + "Second");
                        }
                    }
                }
            }
        }
        // 2. to sql
        StringBuffer sql = new StringBuffer();
        // Joins the names into one null-check expression, e.g. with javaField "name" and upEntity
        // "User" and both slots set: " nameUserFirst!= null  and  nameUserSecond!= null ". No
        // matching query gives "".
        for (int i = 0; i < fieldNames.size(); i++) {
            String fieldName = fieldNames.get(i);
            if (i != 0) {
                sql.append(" and ");
            }
            sql.append(" ").append(fieldName).append("!= null ");
        }
        return sql.toString();
    }

    public static boolean isLocal() {
        // Compares in the order "LOCAL".equals(...), so an unset property gives false instead of
        // throwing.
        if ("LOCAL".equals(SysPropertiesUtil.getProperty("VM_CREATE_MODE"))) {
            return true;
        }
        return false;
    }

    /**
     * 拼接关联字段
     */
    public static String combineForeignSelectDbFields(List<VmFieldNode> viewTableFullDtoLocalList, List<VmFieldNode> viewTableFullDtoForeignList) {
        StringBuffer sql = new StringBuffer();
        // 生成field map
        Map<String, VmFieldNode> map = new HashMap<String, VmFieldNode>();
        // Local columns become "alias.db_col javaField" lines. The first line has no indent and
        // later ones 15 spaces to line up under the SELECT text. Each local db name is recorded so
        // foreign columns can detect clashes.
        for (int i = 0; i < viewTableFullDtoLocalList.size(); i++) {
            VmFieldNode viewTableFullDto = viewTableFullDtoLocalList.get(i);
            String dbRealName = viewTableFullDto.getDbField().getDbRealName();
            map.put(viewTableFullDto.getDbField().getDbRealName(), viewTableFullDto);
            if (i == 0) {
                sql.append("");
            } else {
                sql.append("               ");
            }
            sql.append(viewTableFullDto.getDbTable().getVariableEntity()).append(".").append(dbRealName).append(" ").append(viewTableFullDto.getDbField().getJavaField()).append(",\r\n");
        }
        // 主表字段
        if (ListUtils.isNotBlank(viewTableFullDtoLocalList)) {
            // Foreign columns are added only when the local list is non-blank. A foreign db name
            // that also exists locally gets the alias variableEntity + capitalised javaField:
            // local user.name and foreign dept.name give "user.name name,\r\n
            // dept.name deptName".
            for (int i = 0; i < viewTableFullDtoForeignList.size(); i++) {
                VmFieldNode viewTableFullDto = viewTableFullDtoForeignList.get(i);
                String dbRealName = viewTableFullDto.getDbField().getDbRealName();
                VmFieldNode existViewTableFullDto = map.get(dbRealName);
                sql.append("               ").append(viewTableFullDto.getDbTable().getVariableEntity()).append(".").append(dbRealName).append(" ");
                if (existViewTableFullDto != null) {
                    String tableBriefName = viewTableFullDto.getDbTable().getVariableEntity();
                    String fieldName = viewTableFullDto.getDbField().getJavaField();
                    sql.append(tableBriefName).append(TableFieldUtil.firstCharToUpper(fieldName));
                } else {
                    sql.append(viewTableFullDto.getDbField().getJavaField());
                }
                sql.append(",\r\n");
            }
        }
        // The count 3 matches the length of the ",\r\n" appended after every column, so the final
        // separator is what gets trimmed.
        return StringUtils.deleteLastChar(sql.toString(), 3);
    }

    public static String combineForeignWhereDbFields(List<VmFieldNode> viewTableFullDtoLocalList, List<VmFieldNode> viewTableFullDtoForeignList) {
        // 1. combine where conditions
        StringBuffer sql = new StringBuffer();
        // 生成field map
        Map<String, VmFieldNode> map = new HashMap<String, VmFieldNode>();
        // Builds one <if test="field!=null "> and alias.col=#{field}</if> line per local column.
        // The first line is indented 4 spaces, later ones 12, and every line ends with \r\n with
        // nothing trimmed.
        for (int i = 0; i < viewTableFullDtoLocalList.size(); i++) {
            VmFieldNode viewTableFullDto = viewTableFullDtoLocalList.get(i);
            String tableBriefName = viewTableFullDto.getDbTable().getVariableEntity();
            String dbRealName = viewTableFullDto.getDbField().getDbRealName();
            String fieldName = viewTableFullDto.getDbField().getJavaField();
            map.put(viewTableFullDto.getDbField().getDbRealName(), viewTableFullDto);
            if (i == 0) {
                sql.append("    ");
            } else {
                sql.append("            ");
            }
            sql.append(String.format("<if test=\"%s!=null \"> and %s.%s=", fieldName, tableBriefName, dbRealName));
            // Date fields get jdbcType=TIMESTAMP in the placeholder; every other Java type uses a
            // bare #{field}.
            if ("Date".equals(viewTableFullDto.getDbField().getJavaType())) {
                sql.append(String.format("#{%s,jdbcType=TIMESTAMP}", fieldName));
            } else {
                sql.append(String.format("#{%s}", fieldName));
            }
            sql.append("</if>");
            sql.append("\r\n");
        }
        // 主表字段
        if (ListUtils.isNotBlank(viewTableFullDtoLocalList)) {
            // Clashing foreign columns use the same renamed parameter as the select alias in
            // combineForeignSelectDbFields, e.g. deptName, so test and placeholder refer to that
            // name. The two methods must keep this rule in sync.
            for (int i = 0; i < viewTableFullDtoForeignList.size(); i++) {
                VmFieldNode viewTableFullDto = viewTableFullDtoForeignList.get(i);
                String dbRealName = viewTableFullDto.getDbField().getDbRealName();
                VmFieldNode existViewTableFullDto = map.get(dbRealName);
                String tableBriefName = viewTableFullDto.getDbTable().getVariableEntity();
                String fieldName = viewTableFullDto.getDbField().getJavaField();
                if (existViewTableFullDto != null) {
                    fieldName = tableBriefName + TableFieldUtil.firstCharToUpper(viewTableFullDto.getDbField().getJavaField());
                }
                sql.append(String.format("            <if test=\"%s!=null \"> and %s.%s=", fieldName, tableBriefName, dbRealName));
                if ("Date".equals(viewTableFullDto.getDbField().getJavaType())) {
                    sql.append(String.format("#{%s,jdbcType=TIMESTAMP}", fieldName));
                } else {
                    sql.append(String.format("#{%s}", fieldName));
                }
                sql.append("</if>");
                sql.append("\r\n");
            }
        }
        return sql.toString();
    }

    /**
     * Emits Java source only for the parent fields; tableFields serve just to detect db-name
     * clashes. All field declarations come first, followed by every getter/setter pair.
     */
    public static String combineModelWithParent(List<VmFieldNode> tableFields, List<VmFieldNode> parentTableFields) {
        // 1. combine fields and accessors
        StringBuffer sql = new StringBuffer();
        StringBuffer sqlField = new StringBuffer();
        // 生成field map
        Map<String, VmFieldNode> map = new HashMap<String, VmFieldNode>();
        for (int i = 0; i < tableFields.size(); i++) {
            VmFieldNode viewTableFullDto = tableFields.get(i);
            map.put(viewTableFullDto.getDbField().getDbRealName(), viewTableFullDto);
        }
        // 父表字段
        if (ListUtils.isNotBlank(tableFields)) {
            // If tableFields is blank, nothing is generated and "" is returned. A clashing parent
            // field String name under alias dept becomes "private String deptName;" with
            // getDeptName/setDeptName, matching the select alias and where parameter from the
            // combine methods above.
            for (int i = 0; i < parentTableFields.size(); i++) {
                VmFieldNode parentView = parentTableFields.get(i);
                VmFieldNode existViewTableFullDto = map.get(parentView.getDbField().getDbRealName());
                String type = parentView.getDbField().getJavaType();
                String value = "";
                if (existViewTableFullDto != null) {
                    String tableBriefName = parentView.getDbTable().getVariableEntity();
                    value = tableBriefName + TableFieldUtil.firstCharToUpper(parentView.getDbField().getJavaField());
                } else {
                    value = parentView.getDbField().getJavaField();
                }
                sqlField.append(String.format("    private %s %s;\r\n", type, value));
                // gets
                String getterName = "get" + TableFieldUtil.firstCharToUpper(value);
                sql.append(String.format("    public %s %s(){\r\n       return %s;\r\n    }\r\n", type, getterName, value));
                // sets
                String setterName = "set" + TableFieldUtil.firstCharToUpper(value);
                sql.append(String.format("    public void %s(%s %s){\r\n        this.%s = %s;\r\n    }\r\n", setterName, type, value, value, value));
            }
        }
        return sqlField.toString() + sql.toString();
    }

    public static VmParamDto VmParamDto(Map<String, Object> map) {
        // The map must hold a non-empty "nodeList" and a "separator"; project and table are read
        // from the first node only, so an empty list throws.
        List<VmFieldNode> nodeList = (List<VmFieldNode>) map.get("nodeList");
        String separator = (String) map.get("separator");
        DbProject dbProject = nodeList.get(0).getDbProject();
        DbTable dbTable = nodeList.get(0).getDbTable();
        // entity
        String entityUp = TableFieldUtil.sqlTableToJavaClassName(dbTable.getTableName());
        String entityLowerWithUnderline = TableFieldUtil.toLowerCase(entityUp);
        String entity = TableFieldUtil.firstCharToLower(entityUp);
        // path
        String serviceAppPath = separator + dbProject.getProjectName() + "-service" + separator + "src" + separator + "main" + separator + "java" + separator + "com" + separator + dbProject.getCompanyName() + separator + dbProject.getProjectName() + "" + separator + "app" + separator;
        String serviceAppClassPath = serviceAppPath + entityLowerWithUnderline + separator;
        String webAppClassPath = separator + dbProject.getProjectName() + "-web" + separator + "src" + separator + "main" + separator;
        String serviceMainPath = separator + dbProject.getProjectName() + "-service" + separator + "src" + separator + "main" + separator;
        //  obj
        VmParamDto vmParamDto = new VmParamDto();
        vmParamDto.setDbProject(dbProject);
        vmParamDto.setDbTable(dbTable);
        vmParamDto.setServiceAppClassPath(serviceAppClassPath);
        vmParamDto.setServiceAppPath(serviceAppPath);
        vmParamDto.setWebAppClassPath(webAppClassPath);
        vmParamDto.setEntity(entity);
        vmParamDto.setEntityUp(entityUp);
        vmParamDto.setLowerEntity(entityLowerWithUnderline);
        vmParamDto.setServiceMainPath(serviceMainPath);
        return vmParamDto;
    }

    /**
     * Returns a new list without auto-increment columns, e.g. for insert statements where the
     * database supplies the key; the input list is left as is.
     */
    public static List<VmFieldNode> noAutoIncreseNodeList(List<VmFieldNode> nodeList) {
        List<VmFieldNode> returnedNodeList = new ArrayList<>();
        for (VmFieldNode node : nodeList) {
            if (!node.getDbField().getDbAutoIncrease()) {
                returnedNodeList.add(node);
            }
        }
        return returnedNodeList;
    }

    public static boolean isTimestemp(String javaType) {
        // A substring test against the literal, so "Date", "Time" and "Timestamp" match, as does
        // any fragment of the literal, including the empty string. A null javaType throws.
        return "Date,Time,Timestamp".contains(javaType);
    }

    public static boolean urlContainsField(String url, String javaField) {
        // Only path segments containing "{" are examined; braces and all whitespace are removed,
        // so "/user/{ id }/detail" matches javaField "id", but "{id}.json" reduces to "id.json"
        // and does not.
        String[] urlArr = url.split("/");
        for (String s : urlArr) {
            if (s.contains("{")) {
                String param = s.replace("{", "").replace("}", "").replaceAll("\\s+", "");
                if (param.equals(javaField)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 以 / 分割, 取出 {} 中的参数名
     */
    public static List<String> urlParamsToArr(String url) {
        List<String> paramArr = new ArrayList<>();
        // Uses the same segment cleanup as urlContainsField, keeping order of appearance:
        // "/a/{id}/{name}" gives ["id", "name"], and a URL without braces gives an empty list.
        String[] urlArr = url.split("/");
        for (String s : urlArr) {
            if (s.contains("{")) {
                String param = s.replace("{", "").replace("}", "").replaceAll("\\s+", "");
                paramArr.add(param);
            }
        }
        return paramArr;
    }

    public static VmFieldNode urlParamIsJavaField(String urlParam, List<VmFieldNode> allTableNodeList) {
        VmFieldNode fieldNode = null;
        // Returns the first node whose Java field equals the parameter exactly, or null when there
        // is no match or either input is blank.
        if (StringUtils.isNotBlank(urlParam) && ListUtils.isNotBlank(allTableNodeList)) {
            for (VmFieldNode node : allTableNodeList) {
                if (node.getDbField().getJavaField().equals(urlParam)) {
                    fieldNode = node;
                    break;
                }
            }
        }
        return fieldNode;
    }

    public static VmFieldNode getFirst(List<VmFieldNode> nodeList) {
        // Null for a blank list, so callers must handle a null node.
        if (ListUtils.isNotBlank(nodeList)) {
            return nodeList.get(0);
        } else {
            return null;
        }
    }

}
