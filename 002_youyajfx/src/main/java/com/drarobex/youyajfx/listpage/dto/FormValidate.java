/*
 * Describes the validation rules for one form item, linked by itemId. Seven boolean properties
 * switch rules on and off: required, number, digits, email, URL, variable name and Chinese
 * characters. Eight string properties hold bounds and three user-defined values: minimum and
 * maximum values, minimum and maximum lengths, and three defined slots. Every field except the two
 * ids is a JavaFX property, so editor controls bind to them and listeners see each change. Get and
 * set read and write the property value, and the xxxProperty methods return the same instance on
 * each call.
 */
package com.drarobex.youyajfx.listpage.dto;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * 表单验证
 */
public class FormValidate {

    public FormValidate() {
    }
    /**
     * The Long argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public FormValidate(Long itemId) {
        this.itemId = itemId;
    }

    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private long itemId;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    /**
     * Every boolean rule starts false, so a new object applies no rule until one is set.
     */
    private BooleanProperty required = new SimpleBooleanProperty();

    public boolean getRequired() {
        return required.get();
    }

    public BooleanProperty requiredProperty() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required.set(required);
    }

    private BooleanProperty mathNumber = new SimpleBooleanProperty();

    public boolean getMathNumber() {
        return mathNumber.get();
    }

    public BooleanProperty mathNumberProperty() {
        return mathNumber;
    }

    public void setMathNumber(boolean mathNumber) {
        this.mathNumber.set(mathNumber);
    }

    private BooleanProperty digits = new SimpleBooleanProperty();

    public boolean getDigits() {
        return digits.get();
    }

    public BooleanProperty digitsProperty() {
        return digits;
    }

    public void setDigits(boolean digits) {
        this.digits.set(digits);
    }

    private BooleanProperty email = new SimpleBooleanProperty();

    public boolean getEmail() {
        return email.get();
    }

    public BooleanProperty emailProperty() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email.set(email);
    }

    private BooleanProperty url = new SimpleBooleanProperty();

    public boolean getUrl() {
        return url.get();
    }

    public BooleanProperty urlProperty() {
        return url;
    }

    public void setUrl(boolean url) {
        this.url.set(url);
    }

    private BooleanProperty variable = new SimpleBooleanProperty();

    public boolean getVariable() {
        return variable.get();
    }

    public BooleanProperty variableProperty() {
        return variable;
    }

    public void setVariable(boolean variable) {
        this.variable.set(variable);
    }

    private BooleanProperty chineseCharacter = new SimpleBooleanProperty();

    public boolean getChineseCharacter() {
        return chineseCharacter.get();
    }

    public BooleanProperty chineseCharacterProperty() {
        return chineseCharacter;
    }

    public void setChineseCharacter(boolean chineseCharacter) {
        this.chineseCharacter.set(chineseCharacter);
    }

    /**
     * The string properties start as an empty string instead of null, so the getters return a
     * non-null value until a caller sets null.
     */
    private StringProperty minValues = new SimpleStringProperty("");

    /**
     * Bounds are returned as raw text; nothing here parses them or checks that the minimum stays
     * at or below the maximum.
     */
    public String getMinValues() {
        return minValues.get();
    }

    public StringProperty minValuesProperty() {
        return minValues;
    }

    public void setMinValues(String minValues) {
        this.minValues.set(minValues);
    }

    private StringProperty maxValues = new SimpleStringProperty("");

    public String getMaxValues() {
        return maxValues.get();
    }

    public StringProperty maxValuesProperty() {
        return maxValues;
    }

    public void setMaxValues(String maxValues) {
        this.maxValues.set(maxValues);
    }

    /**
     * Length bounds are strings too, so any non-numeric input is kept unchanged.
     */
    private StringProperty minLength = new SimpleStringProperty("");

    public String getMinLength() {
        return minLength.get();
    }

    public StringProperty minLengthProperty() {
        return minLength;
    }

    public void setMinLength(String minLength) {
        this.minLength.set(minLength);
    }

    private StringProperty maxLength = new SimpleStringProperty("");

    public String getMaxLength() {
        return maxLength.get();
    }

    public StringProperty maxLengthProperty() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength.set(maxLength);
    }

    /**
     * The three defined slots hold free text with no format enforced here.
     */
    private StringProperty definedOne = new SimpleStringProperty("");

    public String getDefinedOne() {
        return definedOne.get();
    }

    public StringProperty definedOneProperty() {
        return definedOne;
    }

    public void setDefinedOne(String definedOne) {
        this.definedOne.set(definedOne);
    }

    private StringProperty definedTwo = new SimpleStringProperty("");

    public String getDefinedTwo() {
        return definedTwo.get();
    }

    public StringProperty definedTwoProperty() {
        return definedTwo;
    }

    public void setDefinedTwo(String definedTwo) {
        this.definedTwo.set(definedTwo);
    }

    private StringProperty definedThree = new SimpleStringProperty("");

    public String getDefinedThree() {
        return definedThree.get();
    }

    public StringProperty definedThreeProperty() {
        return definedThree;
    }

    public void setDefinedThree(String definedThree) {
        this.definedThree.set(definedThree);
    }
}
