/*
 * Edits the JSON text held in the select-value area. formatJson pretty-prints it, addRow appends
 * an empty option, and removeLastRow drops the last option. Each method parses the text with
 * fastjson, changes the parsed tree and writes it back indented. Blank text makes all three
 * methods do nothing. Text that fails to parse or to cast is printed, alerted and logged, and the
 * area keeps the text as typed. Two shapes are accepted: a plain list of maps, or an object whose
 * keyValueList holds key/value maps.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.core.util.MapUtils;
import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.viewtable.service.SelectValueEditor;
import com.netease.magiccoder.app.utils.ListUtils;
import com.netease.magiccoder.app.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.fxml.FXML;
import javafx.scene.control.TextArea;

import org.springframework.stereotype.Service;

@Service("selectValueService")
public class SelectValueController extends ServiceImpl implements SelectValueEditor {

    @FXML
    private TextArea selectValue;

    @Override
    public void formatJson() {
        String selectValueString = selectValue.getText();
        if (StringUtils.isNotBlank(selectValueString)) {
            try {
                // The text is replaced only after parsing succeeds. The true flag asks for
                // indented output.
                String format = JSON.toJSONString(JSON.parse(selectValueString), true);
                selectValue.setText(format);
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.logErrorAndAlert("非法json格式");
                LogUtils.logException(e);
            }
        }
    }

    @Override
    public void addRow() {
        String selectValueString = selectValue.getText();
        if (StringUtils.isNotBlank(selectValueString)) {
            try {

                Object parsed = JSON.parse(selectValueString);
                //下拉、单选、开关的编辑器写成 {"keyValueList":[{"key":..,"value":..}]}
                boolean keyValueForm = parsed instanceof Map;
                // In the object form the list is read from keyValueList; otherwise the parsed
                // value itself must be a list. A top-level string or number fails this cast and
                // goes to the catch block.
                List<Map<String, String>> list = (List<Map<String, String>>) (keyValueForm ? ((Map) parsed).get("keyValueList") : parsed);
                //找index
                String index = "";
                if (ListUtils.isNotBlank(list)) {
                    // Only the last row decides the next index. If it holds several keys, the last
                    // key visited wins. An empty list leaves the index as "".
                    Map<String, String> lastMap = list.get(list.size() - 1);
                    //从最后一项的key中查找index
                    Set<String> keySet = lastMap.keySet();
                    for (String str : keySet) {
                        if (StringUtils.isBlank(str)) {
                            //为空判断为第一个
                            index = "0";
                        } else {
                            // For example, a last row of {"2":"b"} gives index "3", a blank key
                            // gives "0", and a key such as "a" leaves the index unchanged.
                            if (str.matches("\\d+")) {//匹配字符串是否是数字
                                index = String.valueOf(Integer.valueOf(str) + 1);
                            }
                        }
                    }
                }
                //添加到json
                list.add(keyValueForm ? MapUtils.mapOf("key", "", "value", "") : MapUtils.mapOf(index, ""));
                // parsed is written rather than list, because in the object form the list sits
                // inside parsed. It is the same list instance, so the new row is included.
                String format = JSON.toJSONString(parsed, true);
                selectValue.setText(format);
            }catch(Exception e){
                e.printStackTrace();
                LogUtils.logErrorAndAlert("非法json格式");
                LogUtils.logException(e);
            }
        }
    }

    @Override
    public void removeLastRow() {
        String selectValueString = selectValue.getText();
        if (StringUtils.isNotBlank(selectValueString)) {
            try {
                Object parsed = JSON.parse(selectValueString);
                List parse = (List) (parsed instanceof Map ? ((Map) parsed).get("keyValueList") : parsed);
                if (ListUtils.isNotBlank(parse)) {
                    // An empty list is left empty, but it is still rewritten in indented form.
                    parse.remove(parse.size() - 1);
                }
                String format = JSON.toJSONString(parsed, true);
                selectValue.setText(format);
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.logErrorAndAlert("非法json格式");
                LogUtils.logException(e);
            }
        }
    }
}
