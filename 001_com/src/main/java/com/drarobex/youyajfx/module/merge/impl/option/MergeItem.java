/*
 * Holds one unit of merge work: an outcome plus a left and a right string. getStatus,
 * getTargetPath and getSourcePath return the same fields as getResult, getLeftText and
 * getRightText, so a setter changes what both names return. The left text serves as the target
 * path and the right text as the source path.
 */
package com.drarobex.youyajfx.module.merge.impl.option;

import com.drarobex.youyajfx.module.merge.impl.model.MergeStatus;

/**
 * 合并项目。
 *
 */
public class MergeItem {
    /**
     * 合并状态。
     */
    private MergeStatus.MergeOutcome result;
    /**
     * 左侧文本。
     */
    private String leftText;
    /**
     * 右侧文本。
     */
    private String rightText;

    /**
     * The values are stored without checks, so a null outcome or null text is accepted.
     */
    public MergeItem(MergeStatus.MergeOutcome result, String leftText, String rightText) {
        this.result = result;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public MergeStatus.MergeOutcome getResult() {
        return result;
    }

    public void setResult(MergeStatus.MergeOutcome result) {
        this.result = result;
    }

    public MergeStatus.MergeOutcome getStatus() {
        return result;
    }

    public String getTargetPath() {
        return leftText;
    }

    public String getSourcePath() {
        return rightText;
    }
}
