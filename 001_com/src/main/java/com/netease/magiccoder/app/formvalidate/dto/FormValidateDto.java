/*
 * Carries a single nullable Long id with plain get and set access.
 */
package com.netease.magiccoder.app.formvalidate.dto;

public class FormValidateDto {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
