/*
 * Parses a JSON literal holding a formItemList array into a map, re-serializes that array and
 * binds it to FormItem objects, then prints the first item's id and the list size.
 */
package com.drarobex.youyajfx.test;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.listpage.dto.FormItem;

import java.util.List;
import java.util.Map;

public class DbManageTest {
    public static void main(String[] args) {
        String allData = "{\"formItemList\":[{\"id\":1},{\"id\":2}]}";
        Map<String,Object> allDataMap = (Map<String, Object>) JSON.parse(allData);
        List<FormItem> formItemList = JSON.parseArray(JSON.toJSONString(allDataMap.get("formItemList")),FormItem.class);
        System.out.println(formItemList.get(0).getId());
        System.out.println(formItemList.size());
    }
}
