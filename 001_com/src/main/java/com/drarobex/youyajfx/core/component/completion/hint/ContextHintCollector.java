/*
 * Turns a context map of named objects into completion hints for '$' tokens. collectHints walks
 * each entry. A Class value adds one hint per public static method it declares. Any other value is
 * walked recursively by collectValue into dotted names such as parent.field. A fixed set of
 * "velocityCount" and "head.*" hints is appended after the context-derived ones, and fastjson's
 * JSON.toJSONString supplies the value text attached to most hints.
 */
package com.drarobex.youyajfx.core.component.completion.hint;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValuePair;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContextHintCollector {

    /**
     * Synchronized on the class, so concurrent calls run one at a time. Each call returns a new
     * list, with context hints in the map's key-iteration order.
     */
    public static synchronized List<KeyValuePair> collectHints(Map<String, Object> context){
        List<KeyValuePair> keyValuePairs = new ArrayList<>();
        for (String key : context.keySet()) {
            Object value = context.get(key);
            // Class values are not walked as objects; only their static methods are listed, with
            // the entry's key as prefix.
            if(value instanceof Class){
                keyValuePairs.addAll(collectStaticMethods(key,(Class)value));
                continue;
            }
            List<KeyValuePair> valueHints = new ArrayList<>();
            // Each value is collected into its own list, then appended, so hints from one entry
            // stay together.
            collectValue(valueHints,key,value);
            keyValuePairs.addAll(valueHints);
        }

        // The fixed hints are added on every call, whatever the context holds, and so come last in
        // the popup after filtering.
        keyValuePairs.add(new KeyValuePair("velocityCoun","velocityCount","velocityCount","foreach的循环计数"));
        keyValuePairs.add(new KeyValuePair("head.commonUtilName","commonUtilName","head.commonUtilName","core包项目名"));
        keyValuePairs.add(new KeyValuePair("head.companyName","companyName","head.companyName","公司名"));
        keyValuePairs.add(new KeyValuePair("head.projectName","projectName","head.projectName","项目名"));
        keyValuePairs.add(new KeyValuePair("head.include","include","head.include",""));
        keyValuePairs.add(new KeyValuePair("head.jshtmlVersion","jshtmlVersion","head.jshtmlVersion","每次升级 有可能改变通用 js html 所以用版本号来兼容"));
        keyValuePairs.add(new KeyValuePair("head.databaseRealName","databaseRealName","head.databaseRealName","数据库实际名字"));
        keyValuePairs.add(new KeyValuePair("head.tableName","tableName","head.tableName","表名称"));
        keyValuePairs.add(new KeyValuePair("head.tableRealName","tableRealName","head.tableRealName","表实际名称"));
        keyValuePairs.add(new KeyValuePair("head.tableComment","tableComment","head.tableComment","表注释"));
        keyValuePairs.add(new KeyValuePair("head.Entity","Entity","head.Entity","表名转化后的java类名"));
        keyValuePairs.add(new KeyValuePair("head.entity","entity","head.entity","java类名首字母小写"));
        keyValuePairs.add(new KeyValuePair("head.lowerEntity","lowerEntity","head.lowerEntity","java类名字母全小写"));
        keyValuePairs.add(new KeyValuePair("head.getEntityList","getEntityList","head.getEntityList","返回getGoodsList之类的字符串"));
        keyValuePairs.add(new KeyValuePair("head.jing","jing","head.jing","#"));
        keyValuePairs.add(new KeyValuePair("head.tab1","tab1","head.tab1",""));
        keyValuePairs.add(new KeyValuePair("head.tab2","tab2","head.tab2",""));
        keyValuePairs.add(new KeyValuePair("head.tab3","tab3","head.tab3",""));
        keyValuePairs.add(new KeyValuePair("head.tab4","tab4","head.tab4",""));
        keyValuePairs.add(new KeyValuePair("head.tab5","tab5","head.tab5",""));
        keyValuePairs.add(new KeyValuePair("head.tab6","tab6","head.tab6",""));
        keyValuePairs.add(new KeyValuePair("head.tab7","tab7","head.tab7",""));
        keyValuePairs.add(new KeyValuePair("head.tab8","tab8","head.tab8",""));
        keyValuePairs.add(new KeyValuePair("head.tab9","tab9","head.tab9",""));
        keyValuePairs.add(new KeyValuePair("head.tab10","tab10","head.tab10",""));
        keyValuePairs.add(new KeyValuePair("head.tab11","tab11","head.tab11",""));
        keyValuePairs.add(new KeyValuePair("head.tab12","tab12","head.tab12",""));
        keyValuePairs.add(new KeyValuePair("head.tab13","tab13","head.tab13",""));
        keyValuePairs.add(new KeyValuePair("head.tab14","tab14","head.tab14",""));
        keyValuePairs.add(new KeyValuePair("head.tab15","tab15","head.tab15",""));
        keyValuePairs.add(new KeyValuePair("head.tab16","tab16","head.tab16",""));
        keyValuePairs.add(new KeyValuePair("head.tab17","tab17","head.tab17",""));
        keyValuePairs.add(new KeyValuePair("head.tab18","tab18","head.tab18",""));
        keyValuePairs.add(new KeyValuePair("head.tab19","tab19","head.tab19",""));
        keyValuePairs.add(new KeyValuePair("head.tab20","tab20","head.tab20",""));
        keyValuePairs.add(new KeyValuePair("head.noAutoIncreseNodeList","noAutoIncreseNodeList","head.noAutoIncreseNodeList","无自增的nodelist"));
        keyValuePairs.add(new KeyValuePair("head.hasBigDecimal","hasBigDecimal","head.hasBigDecimal","字段中是否存在Bigdecimal类型"));
        keyValuePairs.add(new KeyValuePair("head.hasDateQuery","hasDateQuery","head.hasDateQuery","是否存在日期类型查询"));
        keyValuePairs.add(new KeyValuePair("head.hasFile","hasFile","head.hasFile","是否存在文件上传"));
        keyValuePairs.add(new KeyValuePair("head.hasKindEditor","hasKindEditor","head.hasKindEditor","是否存在富文本"));
        keyValuePairs.add(new KeyValuePair("head.dbPriorityNode","dbPriorityNode","head.dbPriorityNode","主键节点"));
        keyValuePairs.add(new KeyValuePair("head.dbUniqueNodes","dbUniqueNodes","head.dbUniqueNodes","唯一键节点list"));
        keyValuePairs.add(new KeyValuePair("head.hasDbUniqueNodes","hasDbUniqueNodes","head.hasDbUniqueNodes",""));
        keyValuePairs.add(new KeyValuePair("head.hasDbPriorityKey","hasDbPriorityKey","head.hasDbPriorityKey","是否有主键"));
        keyValuePairs.add(new KeyValuePair("head.hasAutoIncrease","hasAutoIncrease","head.hasAutoIncrease","是否有自增"));
        keyValuePairs.add(new KeyValuePair("head.dbPriorityKeySqlField","dbPriorityKeySqlField","head.dbPriorityKeySqlField","主键数据库字段名"));
        keyValuePairs.add(new KeyValuePair("head.dbPriorityKeyJavaField","dbPriorityKeyJavaField","head.dbPriorityKeyJavaField","主键字段java变量名"));
        keyValuePairs.add(new KeyValuePair("head.dbPriorityKeyJavaType","dbPriorityKeyJavaType","head.dbPriorityKeyJavaType","主键java类型"));
        keyValuePairs.add(new KeyValuePair("head.dbPriorityKeyJavaGetName","dbPriorityKeyJavaGetName","head.dbPriorityKeyJavaGetName","主键java get名称"));
        keyValuePairs.add(new KeyValuePair("head.dbPriorityKeyJavaSetName","dbPriorityKeyJavaSetName","head.dbPriorityKeyJavaSetName","主键java set名称"));
        keyValuePairs.add(new KeyValuePair("head.dbPriorityKeyDbType","dbPriorityKeyDbType","head.dbPriorityKeyDbType","主键数据库java set名称"));

        return keyValuePairs;
    }

    /**
     * Lists only methods declared on clazz itself, not inherited ones; an empty array yields an
     * empty list.
     */
    private static List<KeyValuePair> collectStaticMethods(String key,Class clazz){
        List<KeyValuePair> keyValuePairs = new ArrayList<>();
        Method[] methods = clazz.getDeclaredMethods();
        if(methods == null || methods.length <=0){
            return keyValuePairs;
        }
        for (Method method : methods) {
            // Method.toString begins with the modifiers in a fixed order, so this prefix keeps
            // exactly the public static methods.
            if(!method.toString().startsWith("public static ")){
                continue;
            }
            String methodName = method.getName();
            Parameter[] parameters = method.getParameters();
            StringBuilder buildJustMethodName = new StringBuilder();
            // Three strings are built. For key "u" and method join(String a, int b) they become
            // "u.join(a,b", "u.join(a,b)" and the signature "u.join(String a,int b)". Reflection
            // gives arg0, arg1 and so on as names unless parameter names were kept at compile
            // time.
            buildJustMethodName.append(String.format("%s.%s(",key,methodName));
            StringBuilder buildMethodName = new StringBuilder(buildJustMethodName.toString());
            String resultValue = null;
            if(parameters != null && parameters.length >0){
                for (int i = 0; i < parameters.length; i++) {
                    if(i > 0){
                        buildJustMethodName.append(",");
                        buildMethodName.append(",");
                    }
                    Parameter parameter = parameters[i];
                    String parameterName = parameter.getName();
                    buildJustMethodName.append(parameterName);
                    buildMethodName.append(parameter.getType().getSimpleName());
                    buildMethodName.append(" ").append(parameterName);
                }
            }else {
                try {
                    // Only no-argument methods are invoked, so their result can be serialized as a
                    // sample value; the receiver argument is ignored for static methods. These
                    // methods run again on every collectHints call, and any exception leaves
                    // resultValue null.
                    Object o = method.invoke(clazz);
                    resultValue = JSON.toJSONString(o);
                }catch (Exception e){}
            }

            StringBuilder buildValue = new StringBuilder(buildJustMethodName);
            buildValue.append(")");
            buildMethodName.append(")");
            // The return type is shown by simple name, e.g. String rather than java.lang.String.
            keyValuePairs.add(new KeyValuePair(buildJustMethodName.toString(),buildValue.toString(),buildMethodName.toString(),method.getReturnType().getSimpleName(),resultValue));
        }
        return keyValuePairs;
    }

    /**
     * Adds hints for o under the name parentName, recursing into lists and into objects whose
     * class name starts with "com"; null adds nothing.
     */
    private static void collectValue(List<KeyValuePair> result,String parentName,Object o){
        if(o == null){
            return;
        }
        String name = o.getClass().getName();
        // Only exactly ArrayList matches; subclasses and other List types fall to the later
        // branches.
        if(o.getClass() == ArrayList.class){
            String key = parentName;
            // One hint for the list itself comes first. Then only its first element is walked,
            // named by deleting "List" from the key: "nodeList" gives "node", so its fields appear
            // as "node.name" and so on.
            KeyValuePair keyValuePair = new KeyValuePair(StringHelper.removeLastChar(key),key,key,o.getClass().getSimpleName(),JSON.toJSONString(o));
            result.add(keyValuePair);
            List value = (List) o;
            if(CollectionUtils.isNotEmpty(value)){
                Object obj = value.get(0);
                collectValue(result,key.replace("List",""),obj);
            }
            return;
        }
        // HashMap values add no hints at all.
        if(o.getClass() == HashMap.class){
            return;
        }
        // For such objects every field up the class chain becomes parentName.fieldName, with its
        // value read through ReflectionUtil.
        if(isProjectClass(name)){
            List<Field> reflects = new ArrayList<>();
            collectFields(reflects,o.getClass());
            for (Field field : reflects) {
                StringBuilder buildValueName = new StringBuilder("");
                buildValueName.append(parentName).append(".");
                String fieldName = field.getName();
                buildValueName.append(fieldName);
                String key = buildValueName.toString();
                Object value = new ReflectionUtil<Object>().getPropertyValue(o,fieldName);
                String valueStr = JSON.toJSONString(value);
                if(value instanceof List){
                    // List fields restart naming from the bare field name with "List" deleted,
                    // dropping parentName. Nested "com" objects keep the full dotted path.
                    collectValue(result,fieldName.replace("List",""),value);
                }else if(isProjectClass(field.getType().getName())){
                    collectValue(result,key,value);
                }
                // The field's own hint is added after any hints from its nested walk.
                KeyValuePair keyValuePair = new KeyValuePair(StringHelper.removeLastChar(key),key,key,field.getType().getSimpleName(),valueStr);
                result.add(keyValuePair);
            }
        }else{
            // Any other object is a leaf: one hint named parentName carrying its JSON text.
            String key = ""+parentName;
            String valueStr = JSON.toJSONString(o);
            KeyValuePair keyValuePair = new KeyValuePair(StringHelper.removeLastChar(key),key,key,o.getClass().getSimpleName(),valueStr);
            result.add(keyValuePair);
        }
    }

    /**
     * Gathers declared fields of every access level, static ones included, from clzz up to but not
     * including Object, subclass fields first.
     */
    private static void collectFields(List<Field> reflects,Class clzz){
        if(clzz == Object.class){
            return;
        }
        Field[] currentFields = clzz.getDeclaredFields();
        reflects.addAll(Arrays.asList(currentFields));
        collectFields(reflects,clzz.getSuperclass());
    }

    /**
     * A plain prefix test on the fully qualified name, so any package starting with those letters
     * passes, com.alibaba classes included.
     */
    private static boolean isProjectClass(String name){
        if(name.startsWith("com")){
            return true;
        }
        return false;
    }
}
