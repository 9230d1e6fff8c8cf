/*
 * Settings bean for a date input: type, trigger, position, language, min and max bounds, layer
 * order, format, theme and several display flags. Every field is a String or a boxed type that
 * starts null, which keeps an unset option apart from false or 0.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

//日期配置
public class DateDto extends ExtraDto{
    private String type;//日期类型
    private String trigger;//触发弹出
    private String position;//定位方式
    private String lang;//语言
    /**
     * Bounds are kept as text, so no date parsing or range check happens here; a min later than
     * max is stored as it is.
     */
    private String min;//最小值
    private String max;//最大值
    /**
     * The accessors are spelled getzIndex and setzIndex. Renaming them changes the property name
     * that bean tools and JSON mapping derive for this field.
     */
    private Integer zIndex;//层叠顺序
    private String format;//日期格式
    /**
     * The accessors keep the is inside the name (getIsInitValue), so the derived property name is
     * isInitValue, not initValue.
     */
    private Boolean isInitValue;//初始值填充
    private Boolean range;//范围选择
    private Boolean show;//默认显示
    private Boolean showBottom;//显示底部
    private Boolean calendar;//显示公历
    private String theme;//主题颜色

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    /**
     * The lower-case z after get is what bean introspection reads as the zIndex property.
     */
    public Integer getzIndex() {
        return zIndex;
    }

    public void setzIndex(Integer zIndex) {
        this.zIndex = zIndex;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Boolean getIsInitValue() {
        return isInitValue;
    }

    public void setIsInitValue(Boolean isInitValue) {
        this.isInitValue = isInitValue;
    }

    public Boolean getRange() {
        return range;
    }

    public void setRange(Boolean range) {
        this.range = range;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public Boolean getShowBottom() {
        return showBottom;
    }

    public void setShowBottom(Boolean showBottom) {
        this.showBottom = showBottom;
    }

    public Boolean getCalendar() {
        return calendar;
    }

    public void setCalendar(Boolean calendar) {
        this.calendar = calendar;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
