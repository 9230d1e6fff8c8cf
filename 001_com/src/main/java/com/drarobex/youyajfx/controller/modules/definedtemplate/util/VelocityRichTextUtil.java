/*
 * Regex source strings used to highlight Velocity templates: directive keywords, line and block
 * comments, and variable references.
 */
package com.drarobex.youyajfx.controller.modules.definedtemplate.util;

/**
 * Velocity 高亮用的正则
 */
public class VelocityRichTextUtil {

    public  static final String[] VELOCITY_KEYWORD = new String[] {
            "#parse", "#foreach","#end","#set", "#if", "#elseif", "#else", "#macro","#include"
    };
    /**
     * Joins the keywords into one alternation followed by a word boundary. For example, "#if"
     * matches inside "#if(" but not inside "#iffy".
     */
    public  static final String VELOCITY_KEYWORD_PATTERN = "(" + String.join("|", VELOCITY_KEYWORD) + ")\\b";
    //## 单行注释
    //#*
    //  多行注释
    //*#
    public  static final String VELOCITY_COMMENT_PATTERN = "##[^\n]*" + "|" + "#\\*[\\s\\S]*?\\*#" ;

    /**
     * The first alternative matches braced forms such as ${user.name} or $!{x}. The second matches
     * bare forms such as $user.name, and because dots are allowed, a trailing period is taken in
     * as well.
     */
    public  static final String VELOCITY_VERIABLE_PATTERN = "\\$!?\\{[\\w\\.]*?\\}" + "|" + "\\$!?[\\w\\.]+" ;
}
