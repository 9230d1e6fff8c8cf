/*
 * Pairs a Java type name with a fully qualified class name. The no-argument constructor leaves
 * both null for setter-based filling, and the other constructor sets both at once.
 */
package com.netease.magiccoder.app.createvm.dto;

public class DbFieldJavaDto {
    private String javaType;
    private String fullClassName;

    public DbFieldJavaDto() {
    }

    public DbFieldJavaDto(String javaType, String fullClassName) {
        this.javaType = javaType;
        this.fullClassName = fullClassName;
    }

    public String getJavaType() {
        return javaType;
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }

    public String getFullClassName() {
        return fullClassName;
    }

    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }
}
