/*
 * Fixed merge pipeline for subclasses: merge normalizes line endings, asks canMerge, builds edits
 * against template offsets, sorts them and splices them into template. When canMerge fails, the
 * result holds the template unchanged apart from removed carriage returns, with the merge flag
 * false.
 */
package com.drarobex.youyajfx.service.merge.code;

import com.drarobex.youyajfx.model.MergeDto;
import com.drarobex.youyajfx.service.common.model.legacy.MergeEdit;

import java.util.List;

/**
 * 合并任务抽象骨架
 */
@Deprecated
public abstract class MergeTask {

    public String origin;
    public String template;
    public String fileType;

    /**
     * 检测是否能执行合并
     */
    public abstract boolean canMerge();

    /**
     * 去掉回车符，统一换行
     */
    public void normalizeLineEndings() {
        if (origin != null) {
            origin = origin.replaceAll("\\r", "");
        }
        if (template != null) {
            template = template.replaceAll("\\r", "");
        }
    }

    public abstract List<MergeEdit> buildEdits();

    /**
     * Applying the last edit first means a splice that changes length never shifts the start of an
     * edit still to come.
     */
    public void sortEdits(List<MergeEdit> edits) {
        //倒排序，从后向前遍历这样不会影响前面地址数据
        TextUtils.sortByStartDesc(edits);
    }

    /**
     * 得到结果
     */
    private String renderResult(List<MergeEdit> edits) {
        StringBuffer buffer = new StringBuffer(template);
        for (MergeEdit record : edits) {
            int start = record.getStart();
            // Each edit deletes length characters at start and inserts its text there; a length of
            // 0 is a pure insertion.
            buffer.delete(start, start + record.getLength());
            buffer.insert(start, record.getText());
        }
        return buffer.toString();
    }

    public MergeDto merge() {
        MergeDto result = new MergeDto();
        //换行符准备
        this.normalizeLineEndings();
        //可合并性检测
        if (!canMerge()) {
            result.setMerge(false);
            result.setContent(template);
            return result;
        }
        //生成修改列表
        List<MergeEdit> edits = buildEdits();
        //按位置倒排序
        this.sortEdits(edits);
        String mergeContent = renderResult(edits);
        result.setMerge(true);
        result.setContent(mergeContent);
        return result;
    }

}
