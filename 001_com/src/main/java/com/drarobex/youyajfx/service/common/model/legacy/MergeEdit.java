/*
 * Mutable bean for one edit, held as integer offsets (start, length and an anchor range) plus the
 * edit's text and its leading and trailing whitespace. It has no logic, validation or defaults, so
 * the ints start at 0 and the strings at null until they are set.
 */
package com.drarobex.youyajfx.service.common.model.legacy;

public class MergeEdit {
    /**
     * Nothing ties start and length to anchorStart and anchorEnd or keeps any of them
     * non-negative, so callers must supply consistent values.
     */
    private int start;
    private int length;
    private int anchorStart;
    private int anchorEnd;
    private String text;
    private String trailingWhitespace;
    private String leadingWhitespace;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getAnchorStart() {
        return anchorStart;
    }

    public void setAnchorStart(int anchorStart) {
        this.anchorStart = anchorStart;
    }

    public int getAnchorEnd() {
        return anchorEnd;
    }

    public void setAnchorEnd(int anchorEnd) {
        this.anchorEnd = anchorEnd;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTrailingWhitespace() {
        return trailingWhitespace;
    }

    public void setTrailingWhitespace(String trailingWhitespace) {
        this.trailingWhitespace = trailingWhitespace;
    }

    public String getLeadingWhitespace() {
        return leadingWhitespace;
    }

    public void setLeadingWhitespace(String leadingWhitespace) {
        this.leadingWhitespace = leadingWhitespace;
    }
}
