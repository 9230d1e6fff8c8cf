/*
 * Edits the validation rules of a form item. There are seven checkboxes for the rule flags, and
 * seven text fields for the min and max values, the min and max lengths, and three defined
 * entries. showValidate copies every value from the FormValidate into its control. bindValidate
 * binds every property one-way to the same control, so after both calls each edit flows straight
 * into the object. The call order matters: binding first would overwrite the stored rules with
 * whatever the controls still hold from the previous item.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.keep.dto.FormValidate;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormValidateView;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;

import org.springframework.stereotype.Service;

@Service("formValidateService")
public class FormValidateController extends ServiceImpl implements FormValidateView {

    @FXML
    TitledPane formValidateTitledPane;

    @FXML
    CheckBox required;

    @FXML
    CheckBox mathNumber;

    @FXML
    CheckBox digits;

    @FXML
    CheckBox email;

    @FXML
    CheckBox url;

    @FXML
    CheckBox variable;

    @FXML
    CheckBox chineseCharacter;

    @FXML
    TextField minValues;

    @FXML
    TextField maxValues;

    @FXML
    TextField minLength;

    @FXML
    TextField maxLength;

    @FXML
    TextField definedOne;

    @FXML
    TextField definedTwo;

    @FXML
    TextField definedThree;

    /**
     * Must be called before bindValidate for the same object. bind copies the control values into
     * the object at once, so the values read here would otherwise already be replaced.
     */
    @Override
    public void showValidate(FormValidate formValidate) {
        chineseCharacter.setSelected(formValidate.getChineseCharacter());
        definedOne.setText(formValidate.getDefinedOne());
        definedTwo.setText(formValidate.getDefinedTwo());
        definedThree.setText(formValidate.getDefinedThree());
        digits.setSelected(formValidate.getDigits());
        email.setSelected(formValidate.getEmail());
        mathNumber.setSelected(formValidate.getMathNumber());
        // Lengths and bounds are kept as plain text. Nothing here checks that they are numbers, so
        // blank or non-numeric input is passed on exactly as typed.
        minLength.setText(formValidate.getMinLength());
        maxLength.setText(formValidate.getMaxLength());
        minValues.setText(formValidate.getMinValues());
        maxValues.setText(formValidate.getMaxValues());
        required.setSelected(formValidate.getRequired());
        url.setSelected(formValidate.getUrl());
        variable.setSelected(formValidate.getVariable());
    }

    @Override
    public void bindValidate(FormValidate formValidate) {
        // Calling bind on a property that is already bound replaces the old binding. Binding the
        // same object again is therefore allowed, and it stays tied only to these controls.
        formValidate.chineseCharacterProperty().bind(chineseCharacter.selectedProperty());
        formValidate.definedOneProperty().bind(definedOne.textProperty());
        formValidate.definedTwoProperty().bind(definedTwo.textProperty());
        formValidate.definedThreeProperty().bind(definedThree.textProperty());
        formValidate.digitsProperty().bind(digits.selectedProperty());
        formValidate.emailProperty().bind(email.selectedProperty());
        formValidate.mathNumberProperty().bind(mathNumber.selectedProperty());
        formValidate.minLengthProperty().bind(minLength.textProperty());
        formValidate.maxLengthProperty().bind(maxLength.textProperty());
        formValidate.minValuesProperty().bind(minValues.textProperty());
        formValidate.maxValuesProperty().bind(maxValues.textProperty());
        // While these bindings are active, the FormValidate fields can change only through the
        // checkboxes and text fields; setting them directly throws an exception.
        formValidate.requiredProperty().bind(required.selectedProperty());
        formValidate.urlProperty().bind(url.selectedProperty());
        formValidate.variableProperty().bind(variable.selectedProperty());
    }
}
