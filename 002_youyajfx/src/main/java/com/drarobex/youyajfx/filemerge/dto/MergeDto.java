/*
 * Data holder for a merge result: a flag saying whether merging happened, and the merged code
 * text, set and read through plain accessors.
 */
package com.drarobex.youyajfx.filemerge.dto;

public class MergeDto {
    /*
     * 	是否合并
     * */
    private boolean merge;

    /*
     * 	合并之后的代码
     * */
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
