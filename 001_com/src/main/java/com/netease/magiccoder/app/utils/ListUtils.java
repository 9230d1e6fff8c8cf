/*
 * Adds isBlank and isNotBlank aliases for lists that simply forward to the isEmpty and isNotEmpty
 * inherited from CollectionUtils.
 */
package com.netease.magiccoder.app.utils;

import com.drarobex.youyajfx.core.util.CollectionUtils;

import java.util.List;

public class ListUtils extends CollectionUtils {

    public static boolean isBlank(List list) {
        return isEmpty(list);
    }

    public static boolean isNotBlank(List list) {
        return isNotEmpty(list);
    }
}
