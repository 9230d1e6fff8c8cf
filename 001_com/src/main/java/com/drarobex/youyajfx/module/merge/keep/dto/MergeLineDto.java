/*
 * Holds one line from a diff result: its position, its text and the difflib delta type. The
 * primitive position defaults to 0, while content and type stay null until set.
 */
package com.drarobex.youyajfx.module.merge.keep.dto;

import difflib.Delta;

public class MergeLineDto {
    private int position;
    private String content;
    private Delta.TYPE type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Delta.TYPE getType() {
        return type;
    }

    public void setType(Delta.TYPE type) {
        this.type = type;
    }
}
