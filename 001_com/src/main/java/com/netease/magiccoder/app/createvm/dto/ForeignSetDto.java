/*
 * Holds three name forms of one foreign entity, with equals and hashCode built on foreignEntity
 * alone, so a hash set keeps one entry per entity name.
 */
package com.netease.magiccoder.app.createvm.dto;

public class ForeignSetDto {

    private String foreignEntity;
    private String foreignLowerEntity;
    private String foreignentity;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForeignSetDto that = (ForeignSetDto) o;

        // Objects with equal foreignEntity are equal even if the other two names differ, and two
        // null values also match; in a HashSet the first one added stays. hashCode must keep using
        // this same single field, or equal objects could land in different buckets.
        return foreignEntity != null ? foreignEntity.equals(that.foreignEntity) : that.foreignEntity == null;

    }

    @Override
    public int hashCode() {
        return foreignEntity != null ? foreignEntity.hashCode() : 0;
    }

    public String getForeignEntity() {
        return foreignEntity;
    }

    public void setForeignEntity(String foreignEntity) {
        this.foreignEntity = foreignEntity;
    }

    public String getForeignLowerEntity() {
        return foreignLowerEntity;
    }

    public void setForeignLowerEntity(String foreignLowerEntity) {
        this.foreignLowerEntity = foreignLowerEntity;
    }

    public String getForeignentity() {
        return foreignentity;
    }

    public void setForeignentity(String foreignentity) {
        this.foreignentity = foreignentity;
    }
}
