/*
 * Settings bean for a slider input: type, min, max, step, height, theme, and flags for step marks,
 * tips, range dragging and an input box. The numbers are boxed Integers that start null, and
 * nothing here checks that min is below max or that step is positive.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

//滑块配置
public class SliderDto extends ExtraDto{
    private String type;//滑块类型 default/vertical
    /**
     * min, max and step are stored independently; for example, min 0, max 100 and step 30 are kept
     * as they are, even though 100 is not a multiple of 30.
     */
    private Integer min;//最小值
    private Integer max;//最大值
    private Integer step;//步长
    private Integer height;//高度
    /**
     * The accessors getShowstep and setShowstep give the bean name showstep, all lower case after
     * the first word.
     */
    private Boolean showstep;//显示间断点
    private Boolean tips;//显示文字
    private Boolean range;//范围拖拽
    private Boolean input;//显示输入框
    private String theme;//主题颜色

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Boolean getShowstep() {
        return showstep;
    }

    public void setShowstep(Boolean showstep) {
        this.showstep = showstep;
    }

    public Boolean getTips() {
        return tips;
    }

    public void setTips(Boolean tips) {
        this.tips = tips;
    }

    public Boolean getRange() {
        return range;
    }

    public void setRange(Boolean range) {
        this.range = range;
    }

    public Boolean getInput() {
        return input;
    }

    public void setInput(Boolean input) {
        this.input = input;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
