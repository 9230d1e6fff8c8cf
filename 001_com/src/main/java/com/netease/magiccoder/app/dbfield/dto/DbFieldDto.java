/*
 * Extends DbField with a Java field name, a Java type, a relateType code and a linked VmFieldNode,
 * so one object carries the inherited column data together with these values.
 */
package com.netease.magiccoder.app.dbfield.dto;

import com.netease.magiccoder.app.createvm.dto.VmFieldNode;
import com.netease.magiccoder.app.model.DbField;

public class DbFieldDto extends DbField {
    private String javaField;
    private String javaType;
    /**
     * Boxed, so null can mean not set, separate from any numeric code.
     */
    private Integer relateType;
    /**
     * Holds a reference to a VmFieldNode object as given, with no copy made.
     */
    private VmFieldNode foreignVmDbFieldNode;

    public String getJavaField() {
        return javaField;
    }

    public void setJavaField(String javaField) {
        this.javaField = javaField;
    }

    public String getJavaType() {
        return javaType;
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }

    public Integer getRelateType() {
        return relateType;
    }

    public void setRelateType(Integer relateType) {
        this.relateType = relateType;
    }

    public VmFieldNode getForeignVmDbFieldNode() {
        return foreignVmDbFieldNode;
    }

    public void setForeignVmDbFieldNode(VmFieldNode foreignVmDbFieldNode) {
        this.foreignVmDbFieldNode = foreignVmDbFieldNode;
    }
}
