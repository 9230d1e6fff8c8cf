/*
 * Base class for the config editors of a form item. A subclass parses the item's stored JSON into
 * a DTO, assigns it to extraDto, and then builds a panel of controls. Each control's userData
 * holds the name of the DTO property it edits. The bind helpers read that property by reflection
 * to pre-fill the control, then attach a listener that writes edits back into the same DTO and
 * calls updateOutput, which re-renders the output area. extraDto must be set before any bind
 * helper runs, because both the pre-fill and the listeners read it through this instance's field
 * at the time they execute.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.custom.combobox.ComboBoxWrapper;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxSelectDto;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.ExtraDto;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public abstract class BaseEditor {
    /**
     * Text area that updateOutput fills with the generated JSON.
     */
    protected TextArea output;
    protected FormItem formItem;
    /**
     * Config object that the bind helpers read from and write to; it stays null here until a
     * subclass constructor assigns its parsed DTO.
     */
    protected ExtraDto extraDto;

    public BaseEditor(TextArea output,FormItem formItem) {
        this.output = output;
        this.formItem = formItem;
    }

    /**
     * Implementations create the controls and then call the bind helpers, so every control is
     * pre-filled and listening by the time the panel is returned.
     */
    public abstract VBox buildPanel();

    /**
     * Invoked by every bind listener after each edit, so the output always reflects the DTO's
     * latest state.
     */
    public abstract void updateOutput() ;

    /**
     * Places a label and its editor side by side, 10 pixels apart.
     */
    protected HBox createRow(Label label, Node editor) {
        HBox row = new HBox();
        row.setSpacing(10);
        row.getChildren().add(label);
        row.getChildren().add(editor);
        return row;
    }


    /**
     * 配置颜色选择器绑定
     * @param colors 可选项
     */
    protected void bindColorPickers(ColorPicker...colors){
        // Null or empty varargs bind nothing.
        if(colors!=null && colors.length >0){
            ReflectionUtil<ExtraDto> extraReflectionUtil = new ReflectionUtil<>();
            for(ColorPicker colorPicker:colors){
                // The userData must be a String naming the DTO property; any other type fails this
                // cast.
                String colorFieldName = (String) colorPicker.getUserData();
                Object selectValObj = extraReflectionUtil.getPropertyValue(extraDto,colorFieldName);
                if(null!=selectValObj){
                    try{
                        // A stored "#ff0000ff" becomes "0xff0000ff" before Color.valueOf; an
                        // unparsable value is only logged as a warning, and the picker keeps its
                        // current colour.
                        colorPicker.setValue(Color.valueOf(selectValObj.toString().replace("#","0x")));
                    }catch (Exception e){
                        LogUtils.logWarn("颜色值不合法"+e.getMessage(),false);
                    }
                }
                // setOnAction replaces any earlier handler, so binding the same picker twice keeps
                // only the last binding.
                colorPicker.setOnAction(new EventHandler<ActionEvent>(){
                    @Override
                    public void handle(ActionEvent t) {
                        // Color.toString gives the 0x form with alpha, e.g. red is "0xff0000ff",
                        // which is stored as "#ff0000ff".
                        String selectVal = colorPicker.getValue().toString();
                        if(selectVal!=null){
                            selectVal = selectVal.replace("0x","#");
                        }
                        extraReflectionUtil.invokeSetterTyped(extraDto,String.class,colorFieldName,selectVal);
                        updateOutput();
                    }
                });
            }
        }
    }

    /**
     * 配置下拉绑定
     * @param fcs 可选项
     */
    protected void bindComboBoxes(ComboBoxWrapper... fcs){
        if(fcs!=null && fcs.length >0){
            ReflectionUtil<ExtraDto> extraReflectionUtil = new ReflectionUtil<>();
            for(ComboBoxWrapper sb:fcs){
                String fieldName = (String) sb.getUserData();
                Object selectValObj = extraReflectionUtil.getPropertyValue(extraDto,fieldName);
                //下拉框回显
                ObservableList<?> items = sb.getComboBox().getItems();
                // Pre-selection happens only when the combo has items and the DTO holds a value.
                // Every item must be a ComboBoxSelectDto, and it is matched by key against the
                // value's string form, so a stored 5 matches key "5". The first match wins.
                if(CollectionUtils.isNotEmpty(items) && selectValObj!=null){
                    for (Object obj : items) {
                        ComboBoxSelectDto comboBoxSelectDto = (ComboBoxSelectDto) obj;
                        if (comboBoxSelectDto.getKey().equals(selectValObj.toString())) {
                            sb.getComboBox().getSelectionModel().select(comboBoxSelectDto);
                            break;
                        }
                    }
                }
                // Registered after the pre-selection, so echoing the stored value does not go
                // through this callback. A null new selection leaves the property unchanged but
                // still refreshes the output.
                sb.setOnSelectChange((oldVal,newVal)->{
                    if(newVal!=null){
                        extraReflectionUtil.invokeSetterTyped(extraDto,String.class,fieldName,newVal.getKey());
                    }
                    updateOutput();
                });
            }
        }
    }

    /**
     * 配置输入框绑定
     * @param tfs 可选值
     */
    protected void bindTextFields(TextField... tfs){
        if(tfs!=null && tfs.length >0){
            ReflectionUtil<ExtraDto> extraReflectionUtil = new ReflectionUtil<>();
            ReflectionUtil<ExtraDto> extraReflectionIntegerUtil = new ReflectionUtil<>();
            for(TextField tf:tfs){
                String fieldName = (String) tf.getUserData();
                Object selectValObj = extraReflectionUtil.getPropertyValue(extraDto,fieldName);
                //输入框回显
                if(selectValObj!=null){
                    tf.setText(selectValObj.toString());
                }
                tf.textProperty().addListener(new ChangeListener<String>(){
                    @Override
                    public void changed(ObservableValue<? extends String> observable, String oldVal, String newVal) {
                        // The property's declared type is looked up on every text change, and it
                        // decides how the text is stored.
                        Class<?> fieldTypeClass = extraReflectionUtil.getFieldType(extraDto, fieldName);
                        if(fieldTypeClass.getSimpleName().equals("Integer")){
                            // Trimmed text made of an optional minus sign and one to nine digits
                            // is stored as an Integer. Nine digits cap the value at 999999999, so
                            // Integer.valueOf cannot overflow. For example, " 42 " stores 42,
                            // while "abc", "1.5" or "1234567890" store null.
                            if(StringHelper.isNotBlank(newVal) && newVal.trim().matches("-?\\d{1,9}")){
                                extraReflectionIntegerUtil.invokeSetterTyped(extraDto,Integer.class,fieldName,Integer.valueOf(newVal.trim()));
                            }else{
                                extraReflectionIntegerUtil.invokeSetterTyped(extraDto,Integer.class,fieldName,null);
                            }
                        }else if(fieldTypeClass.getSimpleName().equals("String")){
                            // Blank or whitespace-only text stores null; any other text is stored
                            // untrimmed.
                            if(StringHelper.isNotBlank(newVal)){
                                extraReflectionUtil.invokeSetterTyped(extraDto,String.class,fieldName,newVal);
                            }else {
                                extraReflectionUtil.invokeSetterTyped(extraDto,String.class,fieldName,null);
                            }
                        }else{
                            // A property that is neither Integer nor String throws inside the
                            // listener, and the output is not refreshed for that edit.
                            throw new RuntimeException("未知类型");
                        }
                        updateOutput();
                    }
                });
            }
        }
    }

    /**
     * 配置复选框选择绑定
     * @param cbs 可选项
     */
    protected void bindCheckBoxes(CheckBox... cbs){
        if(cbs!=null && cbs.length >0){
            ReflectionUtil<ExtraDto> extraReflectionUtil = new ReflectionUtil<>();
            for(CheckBox checkBox:cbs){
                String fieldName = (String)checkBox.getUserData();
                // The getter result must be a Boolean or null; null leaves the checkbox in its
                // initial state.
                Boolean checked = (Boolean) extraReflectionUtil.invokeGetter(extraDto,fieldName);
                if(checked!=null){
                    checkBox.setSelected(checked);
                }
                checkBox.setOnAction(new EventHandler<ActionEvent>(){
                    @Override
                    public void handle(ActionEvent t) {
                        // Stores the checkbox's state after a user click. The setSelected call
                        // above fires no ActionEvent, so the pre-fill is not written back.
                        extraReflectionUtil.invokeSetterTyped(extraDto,Boolean.class,fieldName,checkBox.isSelected());
                        updateOutput();
                    }
                });
            }
        }
    }
}
