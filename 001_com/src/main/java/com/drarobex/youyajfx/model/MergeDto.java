/*
 * Pairs a boolean merge flag with a content string; the no-arg constructor leaves them false and
 * null.
 */
package com.drarobex.youyajfx.model;

/**
 * 合并内容dto
 */
public class MergeDto {

    public MergeDto(){}
    /**
     * The isMerge parameter is stored in the field merge, which isMerge() returns.
     */
    public MergeDto(boolean isMerge,String content){this.merge = isMerge;this.content=content;}

    private boolean merge;
    private String content;

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
