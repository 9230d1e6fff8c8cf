/*
 * Turns underscore table names into Java class and variable names, and splices generated text into
 * existing files, either before the last closing brace of a Java source or before the last
 * </mapper> tag of a MyBatis mapper. Both splice methods read the whole file, insert the text, and
 * write the file back in the given encoding. They skip a missing file and leave a blank one
 * unchanged.
 */
package com.drarobex.youyajfx.usercode.template;

import com.drarobex.youyajfx.log.MagicalLoger;
import com.drarobex.youyajfx.util.FileHelper;
import com.drarobex.youyajfx.util.StringUtils;

import java.io.File;

public class UserCodeTemplateUtil {

    /**
     * sql中的下划线转换为java风格命名
     * sdemo_order 转换为 SdemoOrder
     * @param tableName
     * @return
     */
    private static String sqlTableToJava(String tableName){
        char[] c = tableName.toCharArray();
        //先把下划线后面字母计算大写
        for (int i =0;i<c.length;i++){
            // The bound i < length-1 leaves a trailing underscore alone. The i++ steps onto the
            // following char so that it is the one capitalised: sdemo_order becomes sdemo_Order,
            // then sdemoOrder once underscores are removed.
            if ('_'==c[i] && i < c.length-1){
                i++;
                //不是数字0到9的 转为大写
                if (c[i]<'0' || c[i] > '9') {
                    c[i]=Character.toUpperCase(c[i]);
                }
            }
        }
        return String.valueOf(c).replace("_","");
    }

    /**
     * sql中的下划线转换为java风格命名
     * sdemo_order 转换为 SdemoOrder
     * @param tableName
     * @return
     */
    public static String sqlTableToJavaClassName(String tableName){
        String className = sqlTableToJava(tableName);
        // The name must not be empty once underscores are removed, or substring(0,1) throws; a
        // name made only of underscores is an example.
        String firstChar = className.substring(0,1);
        return firstChar.toUpperCase()+className.substring(1);
    }

    /**
     * sql中的下划线转换为java风格命名
     * sdemo_order 转换为 sdemoOrder
     * @param tableName
     * @return
     */
    public static String sqlTableToJavaClassVariableName(String tableName){
        String className = sqlTableToJava(tableName);
        String firstChar = className.substring(0,1);
        return firstChar.toLowerCase()+className.substring(1);
    }

    public static void main(String[] args) {
        appendToJavaCodeEnd("E:\\UserCodeTemplateUtil.java","UTF-8","\n加我\n");
    }


    /**
     * 介入代码
     * @param path
     * @param addCode
     */
    public static void appendToJavaCodeEnd(String path,String fileEncode,String addCode){
        File file = new File(path);
        if(!file.exists()){
            MagicalLoger.log("找不到文件 忽略："+path);
            return;
        }
        String content = FileHelper.fastReadAllLineFile(new File(path),fileEncode);
        if(StringUtils.isNotBlank(content)){
            // The file must contain a '}'. The added code lands just inside the final closing
            // brace.
            int idx = content.lastIndexOf("}");
            content = content.substring(0,idx)+addCode+content.substring(idx);
            FileHelper.fastWriteFile(path,content,fileEncode);
            MagicalLoger.log("代码插入完成："+path);
        }
    }


    /**
     * sqlmap插入
     * @param path
     * @param fileEncode
     * @param addCode
     */
    public static void appendToSqlMapEnd(String path,String fileEncode,String addCode){
        File file = new File(path);
        if(!file.exists()){
            MagicalLoger.log("找不到文件 忽略："+path);
            return;
        }
        String content = FileHelper.fastReadAllLineFile(file,fileEncode);
        if(StringUtils.isNotBlank(content)){
            // The inserted text lands inside the root mapper element, right before its closing
            // tag.
            int idx = content.lastIndexOf("</mapper>");
            content = content.substring(0,idx)+addCode+content.substring(idx);
            FileHelper.fastWriteFile(path,content,fileEncode);
            MagicalLoger.log("代码插入完成："+path);
        }
    }
}
