/*
 * Helpers for both mergers: the tag regex for each file type, the whitespace at the ends of a
 * string, regex escaping of tag text, and ordering of MergeEdit lists.
 */
package com.drarobex.youyajfx.service.merge.code;

import com.drarobex.youyajfx.service.common.model.legacy.MergeEdit;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 合并代码工具
 */
public class TextUtils {

    /**
     * 修改需要从后向前修改，所以应该倒排序相应地址片段。
     */
    public static void sortByStartDesc(List<MergeEdit> edits) {
        Collections.sort(edits, new Comparator<MergeEdit>() {
            @Override
            public int compare(MergeEdit o1, MergeEdit o2) {
                // o2 minus o1 puts larger starts first.
                return o2.getStart() - o1.getStart();
            }
        });
    }

    /**
     * 返回字符串结尾的空白和换行
     */
    public static String trailingWhitespace(String text) {
        // The lazy prefix leaves the longest whitespace run at the end to the group. "ab \n" gives
        // " \n", and text with no trailing whitespace gives an empty string.
        return text.replaceAll("[\\s\\S]*?([\\s\\n]*$)", "$1");
    }

    public static String leadingWhitespace(String text) {
        return text.replaceAll("(^[\\s\\n]*)[\\s\\S]*", "$1");
    }

    public static String stripTrailingWhitespace(String text) {
        return text.replaceAll("[\\s\\n]*$", "");
    }

    public static String stripLeadingWhitespace(String text) {
        return text.replaceAll("^[\\s\\n]*", "");
    }

    /**
     * 返回备注标签正则表达式
     */
    public static String commentPattern(String fileType) {
        // Each pattern matches from an opening marker to the nearest closing marker, across lines,
        // so regions never swallow one another. The file type is matched by suffix.
        if (fileType.endsWith(".java") || fileType.endsWith(".js")) {
            return "/\\*\\{\\*/[\\s\\S]*?/\\*\\}\\*/";
        } else if (fileType.endsWith(".jsp")) {
            return "<%--\\{--%>[\\s\\S]*?<%--\\}--%>";
        } else if (fileType.endsWith(".xml") || fileType.endsWith(".html")) {
            return "<!--\\{-->[\\s\\S]*?<!--\\}-->";
        } else if (fileType.endsWith(".vm")) {
            return "#\\*\\{\\*#[\\s\\S]*?#\\*\\}\\*#";
        }
        // Any other suffix falls back to the Java and JavaScript pattern.
        System.out.println("不支持的文件类型，注释标签暂明确,暂时认为/**/");
        return "/\\*\\{\\*/[\\s\\S]*?/\\*\\}\\*/";
    }

    /**
     * 转义正则特殊字符
     */
    public static String escapeRegex(String str) {
        if (str == null || "".equals(str)) {
            return str;
        }
        // The backslash comes first so that the backslashes added for later characters are not
        // doubled.
        String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
        for (String key : fbsArr) {
            if (str.contains(key)) {
                //所有转义需要前面加 \\
                str = str.replace(key, "\\" + key);
            }
        }
        return str;
    }

}
