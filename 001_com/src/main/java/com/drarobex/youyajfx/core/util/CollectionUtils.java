/*
 * List helpers that treat a null list as empty and join elements into one string.
 */
package com.drarobex.youyajfx.core.util;

import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(List list) {
        if(list == null || (list != null && list.size() == 0)){
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static String join(List list,String s) {
        if(CollectionUtils.isNotEmpty(list)){
            StringBuffer strb = new StringBuffer();
            for (Object obj :
                    list) {
                strb.append(obj).append(s);
            }
            // Each element is followed by the separator, then the last separator is cut off, so
            // [a, b] with ", " gives "a, b"; a null or empty list gives null, not "".
            return StringHelper.removeLastChars(strb.toString(),s.length());
        }
        return null;
    }
}
