/*
 * Holds the validation settings of one form item as JavaFX properties, so UI controls can bind to
 * them while other code reads and writes plain values. Each setting has a getter and a setter that
 * unwrap one property, and an accessor that returns that same live property object, so a change
 * made through either path reaches the property's listeners and bindings. Boolean flags start
 * false, ids and the order number start at 0, and every string setting starts as the empty string.
 * Values are stored exactly as given, with no check of one setting against another.
 */
package com.drarobex.youyajfx.module.crud.keep.dto;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class FormValidate {

    /**
     * Left at 0 by both constructors, so 0 is what getId returns until setId is called.
     */
    private LongProperty id = new SimpleLongProperty();

    /**
     * Starts false, like every boolean flag here, since SimpleBooleanProperty() has no initial
     * value given.
     */
    private BooleanProperty required = new SimpleBooleanProperty();

    private BooleanProperty mathNumber = new SimpleBooleanProperty();

    private BooleanProperty digits = new SimpleBooleanProperty();

    /**
     * Starts as "" rather than null, so getAccept returns "" until set; setAccept(null) is still
     * accepted and then makes the getter return null.
     */
    private StringProperty accept = new SimpleStringProperty("");

    /**
     * The value bounds are kept as text, not numbers, so any parsing and any comparison with
     * maxValues is left to whoever reads them.
     */
    private StringProperty minValues = new SimpleStringProperty("");

    private StringProperty maxValues = new SimpleStringProperty("");

    /**
     * Stored as a string like the value bounds, so "abc" is kept as given and nothing here
     * requires a number.
     */
    private StringProperty minLength = new SimpleStringProperty("");

    private StringProperty maxLength = new SimpleStringProperty("");

    private BooleanProperty email = new SimpleBooleanProperty();

    private BooleanProperty url = new SimpleBooleanProperty();

    /**
     * The link ids tableId, fieldId, itemId and userId all start at 0, and nothing here checks
     * that they point at existing records.
     */
    private LongProperty tableId = new SimpleLongProperty();

    private LongProperty fieldId = new SimpleLongProperty();

    private LongProperty itemId = new SimpleLongProperty();

    private LongProperty userId = new SimpleLongProperty();

    /**
     * Starts at 0, so items that never get an order number all share the same value.
     */
    private IntegerProperty orderNum = new SimpleIntegerProperty();

    private BooleanProperty variable = new SimpleBooleanProperty();

    private BooleanProperty chineseCharacter = new SimpleBooleanProperty();

    /**
     * Three free string slots that start as "" and carry no rule of their own in this class.
     */
    private StringProperty definedOne = new SimpleStringProperty("");

    private  StringProperty definedTwo = new SimpleStringProperty("");

    private  StringProperty definedThree = new SimpleStringProperty("");

    public FormValidate() {
    }
    /**
     * The Long is auto-unboxed when passed to LongProperty.set(long), so passing null throws
     * NullPointerException; every other setting keeps its default.
     */
    public FormValidate(Long itemId) {
        this.itemId.set(itemId);
    }

    public long getId() {
        return id.get();
    }

    /**
     * Returns the field itself, so a listener added to it sees later setId calls, and a binding
     * placed on it makes setId fail while bound.
     */
    public LongProperty idProperty() {
        return id;
    }

    public void setId(long id) {
        this.id.set(id);
    }

    public boolean getRequired() {
        return required.get();
    }

    public BooleanProperty requiredProperty() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required.set(required);
    }

    public boolean getMathNumber() {
        return mathNumber.get();
    }

    public BooleanProperty mathNumberProperty() {
        return mathNumber;
    }

    public void setMathNumber(boolean mathNumber) {
        this.mathNumber.set(mathNumber);
    }

    public boolean getDigits() {
        return digits.get();
    }

    public BooleanProperty digitsProperty() {
        return digits;
    }

    public void setDigits(boolean digits) {
        this.digits.set(digits);
    }

    public String getAccept() {
        return accept.get();
    }

    public StringProperty acceptProperty() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept.set(accept);
    }

    public String getMinValues() {
        return minValues.get();
    }

    public StringProperty minValuesProperty() {
        return minValues;
    }

    /**
     * Takes any string, including "" or text that is not a number.
     */
    public void setMinValues(String minValues) {
        this.minValues.set(minValues);
    }

    public String getMaxValues() {
        return maxValues.get();
    }

    public StringProperty maxValuesProperty() {
        return maxValues;
    }

    public void setMaxValues(String maxValues) {
        this.maxValues.set(maxValues);
    }

    public String getMinLength() {
        return minLength.get();
    }

    public StringProperty minLengthProperty() {
        return minLength;
    }

    public void setMinLength(String minLength) {
        this.minLength.set(minLength);
    }

    public String getMaxLength() {
        return maxLength.get();
    }

    public StringProperty maxLengthProperty() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength.set(maxLength);
    }

    public boolean getEmail() {
        return email.get();
    }

    public BooleanProperty emailProperty() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email.set(email);
    }

    public boolean getUrl() {
        return url.get();
    }

    public BooleanProperty urlProperty() {
        return url;
    }

    public void setUrl(boolean url) {
        this.url.set(url);
    }

    public long getTableId() {
        return tableId.get();
    }

    public LongProperty tableIdProperty() {
        return tableId;
    }

    public void setTableId(long tableId) {
        this.tableId.set(tableId);
    }

    public long getFieldId() {
        return fieldId.get();
    }

    public LongProperty fieldIdProperty() {
        return fieldId;
    }

    public void setFieldId(long fieldId) {
        this.fieldId.set(fieldId);
    }

    public long getItemId() {
        return itemId.get();
    }

    public LongProperty itemIdProperty() {
        return itemId;
    }

    /**
     * Takes a primitive long, so unlike the constructor it can never receive null.
     */
    public void setItemId(long itemId) {
        this.itemId.set(itemId);
    }

    public long getUserId() {
        return userId.get();
    }

    public LongProperty userIdProperty() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId.set(userId);
    }

    public int getOrderNum() {
        return orderNum.get();
    }

    public IntegerProperty orderNumProperty() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum.set(orderNum);
    }

    public boolean getVariable() {
        return variable.get();
    }

    public BooleanProperty variableProperty() {
        return variable;
    }

    public void setVariable(boolean variable) {
        this.variable.set(variable);
    }

    public boolean getChineseCharacter() {
        return chineseCharacter.get();
    }

    public BooleanProperty chineseCharacterProperty() {
        return chineseCharacter;
    }

    public void setChineseCharacter(boolean chineseCharacter) {
        this.chineseCharacter.set(chineseCharacter);
    }

    public String getDefinedOne() {
        return definedOne.get();
    }

    public StringProperty definedOneProperty() {
        return definedOne;
    }

    public void setDefinedOne(String definedOne) {
        this.definedOne.set(definedOne);
    }

    public String getDefinedTwo() {
        return definedTwo.get();
    }

    public StringProperty definedTwoProperty() {
        return definedTwo;
    }

    public void setDefinedTwo(String definedTwo) {
        this.definedTwo.set(definedTwo);
    }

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
