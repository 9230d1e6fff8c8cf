/*
 * Small static string helpers for blank checks, trimming characters from the ends, random strings
 * drawn from an alphabet, and counting code points.
 */
package com.drarobex.youyajfx.core.util;

import java.util.Random;

import org.apache.commons.lang.StringUtils;

public class StringHelper {

    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static final String DIGITS = "0123456789";


    /**
     * Null, empty and whitespace-only strings count as blank, because trim strips every character
     * up to the space character.
     */
    public static boolean isBlank(String str){
        if(str!=null && !"".equals(str.trim())){
            return false;
        }
        return true;
    }

    public static boolean isNotBlank(String str){
        if(str!=null && !"".equals(str.trim())){
            return true;
        }
        return false;
    }

    public static String removeLastChar(String str){
        // Blank input is returned as it is, so "  " stays "  " and null stays null.
        if (isBlank(str)) return str;
        return str.substring(0,str.length()-1);
    }

    public static String removeLastChars(String str ,int removeLen){
        if (isBlank(str)) return str;
        // removeLen is not checked. For example, "ab" with 3 asks for substring(0, -1) and throws
        // StringIndexOutOfBoundsException.
        return str.substring(0,str.length()-removeLen);
    }
    public static String removeFirstChars(String str ,int removeLen){
        if (isBlank(str)) return str;
        // For example, "abcd" with 2 gives "cd"; a removeLen past the length throws.
        return str.substring(removeLen);
    }


    /**
     * 生成随机字母数字字符串
     * @param count
     */
    public static String randomAlphanumeric(int count) {
        // Draws from the 62 letters and digits.
        return randomString(count, LETTERS + DIGITS);
    }

    /**
     * 生成随机字符串
     * @param count
     * @param s
     */
    public static String randomString(int count, String s) {
        // A new Random is created on each call, and a count of zero or less gives an empty string.
        Random random = new Random();
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            int j = random.nextInt(s.length());
            // Each step appends one character chosen uniformly by index from s.
            stringbuffer.append(s.substring(j, j + 1));
        }
        return stringbuffer.toString();
    }

    /**
     * Counts code points, not chars, so a surrogate pair counts as one. Blank input, including
     * whitespace only, returns 0.
     */
    public static Integer codePointLength(String str){
        if(StringUtils.isBlank(str)){
            return 0;
        }
        return str.codePointCount(0,str.length());
    }
}
