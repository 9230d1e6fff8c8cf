package com.drarobex.youyajfx.service.common.model.legacy;

/**
 * 合并代码时的一个修改片段
 * columnCount: 在模板中的开始位置, rowCount: 要删除的长度, hint: 要插入的用户代码,
 * offset/limit: 锚点的开始与结束位置, value: 锚点后的空白和换行, label: 锚点前的空白和换行
 */
public class SettingsRecord {

    private int columnCount;

    private int rowCount;

    private String hint;

    private int offset;

    private int limit;

    private String value;

    private String label;

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
