/*
 * Defines the clipboard data formats used to copy CRUD configuration entries, plus two enums that
 * classify form items and input widgets. The DataFormat constants are interface fields, so they
 * are created once when the interface initializes. Both enums implement the interface only to
 * inherit those constants. InputType pairs each widget type code with a display label and offers
 * lookup by name or by code, plus an ordered code-to-label map.
 */
package com.drarobex.youyajfx.module.crud.clipboard;

import com.netease.magiccoder.app.createvm.constant.MagicConstant;

import java.util.LinkedHashMap;

import javafx.scene.input.DataFormat;

public interface ClipboardFormats {

    /**
     * JavaFX rejects a second DataFormat built with an identifier that is already registered, so
     * other code should reuse these constants rather than build new formats from the same strings.
     */
    DataFormat formQueryFormat = new DataFormat("application/x-java-serialized-object-form-query");

    DataFormat formQuerySortFormat = new DataFormat("application/x-java-serialized-object-sort-form-query");

    DataFormat formQueryGarbageFormat = new DataFormat("application/x-java-serialized-object-form-querygarbage");

    DataFormat tableViewFormat = new DataFormat("application/x-java-serialized-object-table-view");

    DataFormat tableViewSortFormat = new DataFormat("application/x-java-serialized-object-sort-view-table");

    DataFormat tableViewGarbageFormat = new DataFormat("application/x-java-serialized-object-view-table-garbage");

    DataFormat formSortItemFormat = new DataFormat("application/x-java-serialized-object-sortform-item");

    enum ItemKind implements ClipboardFormats {
        FORM_ITEM,
        FORM_QUERY,
        VIEW_TABLE,
        FORM_DETAIL_PAGE;
        /**
         * Returns a copy of the constants in declaration order, so a caller that changes the array
         * does not affect other callers.
         */
        public static ItemKind[] all(){
            return values().clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException when no constant has exactly this name, and
         * NullPointerException when name is null.
         */
        public static ItemKind byName(String name){
            return Enum.valueOf(ItemKind.class,name);
        }
    }

    enum InputType implements ClipboardFormats {
        TEXT(MagicConstant.INPYT_TYPE_TEXT(),"输入框"),
        SELECT(MagicConstant.INPYT_TYPE_SELECT(),"下拉菜单"),
        FOREIGN_SELECT(MagicConstant.INPYT_TYPE_FOREIGN_SELECT(),"外键搜索"),
        RADIO(MagicConstant.INPYT_TYPE_RADIO(),"单选"),
        SWITCH(MagicConstant.INPYT_TYPE_SWITCH(),"开关"),
        TEXTAREA(MagicConstant.INPYT_TYPE_TEXTAREA(),"文本框"),
        IMG_FILE(MagicConstant.INPYT_TYPE_IMG_FILE(),"文件上传"),
        KIND_EDITOR(MagicConstant.INPYT_TYPE_KINDEDITOR(),"富文本框"),
        DATE(MagicConstant.INPYT_TYPE_DATE(),"日期"),
        SLIDER(MagicConstant.INPYT_TYPE_SLIDER(),"滑块"),
        RATE(MagicConstant.INPYT_TYPE_RATE(),"评分"),
        COLOR_PICKER(MagicConstant.INPYT_TYPE_COLOR_PICKER(),"颜色选择器"),
        CODE(MagicConstant.INPYT_TYPE_CODE(),"代码修饰器")
        ;
        private String type;
        private String label;
        public static InputType[] all(){
            return values().clone();
        }

        public static InputType byName(String name){
            return Enum.valueOf(InputType.class,name);
        }
        InputType(String type,String label) {
            this.type = type;
            this.label = label;
        }
        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Scans the constants in declaration order and compares each stored type code with the
         * argument; returns the first match, or null when none matches.
         */
        public static InputType findByType(String type){
            for(InputType inputType:InputType.all()){
                if(inputType.type.equals(type)){
                    return inputType;
                }
            }
            return null;
        }

        /**
         * Keys are type codes and values are labels, kept in declaration order by LinkedHashMap;
         * if two constants shared a code, the later label would replace the earlier one but keep
         * the first position.
         */
        public static LinkedHashMap<String,Object> toMap(){
            LinkedHashMap<String,Object> map = new LinkedHashMap<>();
            for(InputType inputType:InputType.all()){
                map.put(inputType.getType(),inputType.getLabel());
            }
            return map;
        }
    }
}
