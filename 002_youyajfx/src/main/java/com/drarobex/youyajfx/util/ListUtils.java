package com.drarobex.youyajfx.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isBlank(List ls){
        return ls == null || ls.isEmpty();
    }

    public static boolean isNotBlank(List ls){
        return !isBlank(ls);
    }

    /**
     *
     * @param list
     * @param page 1开始
     * @param size
     * @param <T>
     * @return
     */
    public static <T> List<T> pageList(List<T> list, int page, int size) {
        // Pages start at 1. A page of zero or less returns a new empty list rather than throwing.
        // The list must not be null.
        if (page<=0){
            return new ArrayList<>();
        }
        //假设list大小5
        int listSize = list.size();
        //pageSize = 2
        //假设当前为 2 因为是从1开始
        //page =3时候 start=4 end=6 就这样越界了，超过5的要处理
        int start = (page-1)*size;
        int end = start + size;
        if (start>=listSize){
            return new ArrayList<>();
        }

        if (end >= listSize){
            end = listSize;
        }
        // subList returns a view backed by the source list, not a copy.
        return list.subList(start,end);
    }
}
