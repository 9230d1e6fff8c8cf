/*
 * Mutable record of one match found in a code base: its start and end positions, the whitespace
 * and line breaks on each side, the matched user code, a delete length and a line number.
 */
package com.drarobex.youyajfx.filemerge.dto;

/**
 * 代码库中匹配的代码
 */
public class MiddleDto {
    /**
     * Both positions are ints, and nothing in this class checks that start is at most end.
     */
    private int start;//开始位置
    private int end;//结束位置
    private String leftBlankAndChangeLine;//前面的空白和换行
    private String rightBlankAndChangeLine;//后面的空白和换行
    private String userCode;//匹配到的用户代码
    private int deleteLen;//需要删除要长度
    private int idx;//行号


    /**
     * With the no-argument constructor, the strings stay null and the ints stay 0 until their
     * setters are called.
     */
    public MiddleDto(){

    }
    /**
     * Only start and end are assigned here; every other field keeps its default value until a
     * setter runs.
     */
    public MiddleDto(String findRegStr,int start,int end){
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }
    public void setStart(int start) {
        this.start = start;
    }
    public int getEnd() {
        return end;
    }
    public void setEnd(int end) {
        this.end = end;
    }
    public String getLeftBlankAndChangeLine() {
        return leftBlankAndChangeLine;
    }
    public void setLeftBlankAndChangeLine(String leftBlankAndChangeLine) {
        this.leftBlankAndChangeLine = leftBlankAndChangeLine;
    }
    public String getRightBlankAndChangeLine() {
        return rightBlankAndChangeLine;
    }
    public void setRightBlankAndChangeLine(String rightBlankAndChangeLine) {
        this.rightBlankAndChangeLine = rightBlankAndChangeLine;
    }
    public String getUserCode() {
        return userCode;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getDeleteLen() {
        return deleteLen;
    }
    public void setDeleteLen(int deleteLen) {
        this.deleteLen = deleteLen;
    }
    public int getIdx() {
        return idx;
    }
    public void setIdx(int idx) {
        this.idx = idx;
    }



}
