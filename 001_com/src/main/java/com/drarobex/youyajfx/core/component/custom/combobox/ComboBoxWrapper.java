/*
 * Wraps a combo box of key/title options. fillItems builds the items from a map, setValue selects
 * by key, and one selection listener forwards changes as (old, new) to a single registered
 * callback. The settingValue flag is raised around programmatic changes so they never reach the
 * callback.
 */
package com.drarobex.youyajfx.core.component.custom.combobox;

import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxSelectDto;

import java.util.Map;
import java.util.function.BiConsumer;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;

/**
 * 下拉框包装：选项为 key -> 标题，选中变化时回调（旧值，新值）
 */
public class ComboBoxWrapper {

    private final ComboBox<ComboBoxSelectDto> comboBox;

    private Object userData;

    /**
     * Only one callback is kept; a second registration replaces the first.
     */
    private BiConsumer<ComboBoxSelectDto, ComboBoxSelectDto> onSelectChange;

    //代码设置选中值时不回调
    private boolean settingValue;

    public ComboBoxWrapper() {
        this(new ComboBox<>());
    }

    public ComboBoxWrapper(ComboBox<ComboBoxSelectDto> comboBox) {
        this.comboBox = comboBox;
        // Added once in the constructor; the null check lets the callback be registered later or
        // not at all.
        comboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            if (!settingValue && onSelectChange != null) {
                onSelectChange.accept(oldValue, newValue);
            }
        });
    }

    public ComboBoxWrapper fillItems(Map<String, ?> options) {
        ObservableList<ComboBoxSelectDto> items = FXCollections.observableArrayList();
        for (Map.Entry<String, ?> entry : options.entrySet()) {
            // Items follow the map's iteration order; String.valueOf turns a null value into the
            // title "null".
            items.add(new ComboBoxSelectDto(entry.getKey(), String.valueOf(entry.getValue())));
        }
        // Replacing the items can change the selection, and the flag keeps that change away from
        // the callback.
        settingValue = true;
        comboBox.setItems(items);
        settingValue = false;
        return this;
    }

    /**
     * 按key选中，找不到则清空选中
     */
    public void setValue(String key) {
        settingValue = true;
        // Clearing first means a null or unknown key leaves nothing selected. With duplicate keys,
        // the break selects the first match.
        comboBox.getSelectionModel().clearSelection();
        for (ComboBoxSelectDto item : comboBox.getItems()) {
            if (item.getKey().equals(key)) {
                comboBox.getSelectionModel().select(item);
                break;
            }
        }
        settingValue = false;
    }

    public void setOnSelectChange(BiConsumer<ComboBoxSelectDto, ComboBoxSelectDto> onSelectChange) {
        this.onSelectChange = onSelectChange;
    }

    public ComboBox<ComboBoxSelectDto> getComboBox() {
        return comboBox;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
