/*
 * Static string helpers for the merge: a descending sort of edits, splitting whitespace off text
 * edges, the protect-marker regex per file type, and regex escaping of literal text.
 */
package com.drarobex.youyajfx.filemerge;

import com.drarobex.youyajfx.filemerge.dto.MiddleDto;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MergeUtil {

    public static void sort(List<MiddleDto> middleDtoList) {
        //倒序排序
        Collections.sort(middleDtoList, new Comparator<MiddleDto>() {
            @Override
            public int compare(MiddleDto o1, MiddleDto o2) {
                return o2.getIdx() - o1.getIdx();
            }
        });
    }

    public static String findRightBlankAndChangeLine(String left){
        // Keeps only the trailing whitespace: the lazy prefix takes as little as it can, so group
        // 1 holds the final run; e.g. "foo;\n  " gives "\n  ".
        return left.replaceAll("[\\s\\S]*?([\\s\\n]*$)","$1");
    }

    public static String findLeftBlankAndChangeLine(String right){
        // Keeps only the leading whitespace, e.g. "\n  bar" gives "\n  ".
        return right.replaceAll("(^[\\s\\n]*)[\\s\\S]*","$1");
    }

    public static  String trimRight(String str){
        return str.replaceAll("[\\s\\n]*$","");
    }

    public static  String trimLeft(String str){
        return str.replaceAll("^[\\s\\n]*","");
    }

    //按文件类型返回保护代码块的正则，不支持的类型返回 null
    public static String protectTagReg(String file){
        if(file.endsWith(".java") || file.endsWith(".js")){
            return "/\\*\\{\\*/[\\s\\S]*?/\\*\\}\\*/";
        }else if(file.endsWith(".jsp")){
            return "<%--\\{--%>[\\s\\S]*?<%--\\}--%>";
        }else if(file.endsWith(".xml")){
            return "<!--\\{-->[\\s\\S]*?<!--\\}-->";
        }else if(file.endsWith(".vm")){
            return "#\\*\\{\\*#[\\s\\S]*?#\\*\\}\\*#";
        }
        return null;
    }

    public static String escapeExprSpecialWord(String keyword) {
        if (keyword != null && !"".equals(keyword)) {
            // Backslash is escaped first, so backslashes added for later characters are not
            // doubled; e.g. "a.b" becomes "a\.b".
            String[] fbsArr = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|" };
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }

}
