/*
 * Extends FormItemFullDto with fields for a form query: its own id, two comparison strings and the
 * id of a foreign item. It has plain getters and setters, and nothing is validated.
 */
package com.netease.magiccoder.app.model.defiend;

public class FormQueryFullDto extends FormItemFullDto {

    /**
     * Explicitly null, the same as the default for an unset Long field.
     */
    private Long formQueryId = null;

    private String firstCompare;

    private String secondCompare;

    private Long foreignItemId = null;


    public Long getFormQueryId() {
        return formQueryId;
    }

    public void setFormQueryId(Long formQueryId) {
        this.formQueryId = formQueryId;
    }

    public String getFirstCompare() {
        return firstCompare;
    }

    public void setFirstCompare(String firstCompare) {
        this.firstCompare = firstCompare;
    }

    public String getSecondCompare() {
        return secondCompare;
    }

    public void setSecondCompare(String secondCompare) {
        this.secondCompare = secondCompare;
    }

    public Long getForeignItemId() {
        return foreignItemId;
    }

    public void setForeignItemId(Long foreignItemId) {
        this.foreignItemId = foreignItemId;
    }
}
