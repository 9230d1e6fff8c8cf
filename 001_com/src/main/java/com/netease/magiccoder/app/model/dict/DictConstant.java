/*
 * Integer codes 1 to 5 for dictionary types; interface fields are implicitly static final.
 */
package com.netease.magiccoder.app.model.dict;

public interface DictConstant {

    int DICT_TYPE_ROLE = 1;

    int DICT_TYPE_FRANCHISE = 2;

    int DICT_TYPE_DIFFICULTY = 3;

    int DICT_TYPE_ATTR = 4;

    int DICT_TYPE_SYS_CONFIG = 5;

}
