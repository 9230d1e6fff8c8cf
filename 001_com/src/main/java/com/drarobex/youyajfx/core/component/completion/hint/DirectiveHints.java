/*
 * Supplies the fixed list of twelve directive hints offered after a '#' token. Each call builds a
 * new ArrayList, so CompletionHelper's in-place filtering never shrinks later lookups.
 */
package com.drarobex.youyajfx.core.component.completion.hint;

import com.drarobex.youyajfx.core.component.keep.dto.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class DirectiveHints {

    /**
     * Synchronized on the class. List order is kept in the popup after filtering. '#' filtering
     * compares the typed token with each hint's key case-insensitively, so "#el" keeps only keys
     * starting with "#el".
     */
    public static synchronized List<KeyValuePair> directives(){
        List<KeyValuePair> keyValuePairs = new ArrayList<>();
        keyValuePairs.add(new KeyValuePair("#if()#en","#if()#end","#if()#end","分支判断语句"));
        keyValuePairs.add(new KeyValuePair("#if()#else#en","#if()#else#end","#if()#else#end","分支判断语句"));
        keyValuePairs.add(new KeyValuePair("#if()#elseif()#else#en","#if()#elseif()#else#end","#if()#elseif()#else#end","分支判断语句"));
        keyValuePairs.add(new KeyValuePair("#foreach($node in $nodeList)#en","#foreach($node in $nodeList)#end","#foreach($node in $nodeList)#end","循环"));
        keyValuePairs.add(new KeyValuePair("#set($var = 1","#set($var = 1)","#set($var = 1)","设置变量"));
        keyValuePairs.add(new KeyValuePair("#parse(","#parse()","#parse()","引入其他模板文件"));
        keyValuePairs.add(new KeyValuePair("#include(","#include()","#include()","引入其他模板文件"));
        keyValuePairs.add(new KeyValuePair("#macro(macroName arg1 arg2 ...)#en","#macro(macroName arg1 arg2 ...)#end","#macro(macroName arg1 arg2 ...)#end","宏定义"));
        keyValuePairs.add(new KeyValuePair("##","##","##","单行注释"));
        keyValuePairs.add(new KeyValuePair("#els","#else","#else",""));
        keyValuePairs.add(new KeyValuePair("#elsei","#elseif","#elseif","语句分支"));
        keyValuePairs.add(new KeyValuePair("#en","#end","#end","语句结束"));
        return keyValuePairs;
    }
}
