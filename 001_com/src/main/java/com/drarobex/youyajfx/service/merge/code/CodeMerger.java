/*
 * Merges the tagged regions of an earlier generated text (origin) into a newly generated template
 * by finding unique text anchors in the template for each region. normalizeLineEndings strips
 * carriage returns and splits origin on every tagged region. canMerge then requires non-blank
 * inputs and more than one piece. buildEdits turns each region into one MergeEdit of template
 * offsets, which MergeTask.merge sorts and applies. normalizeLineEndings must run before canMerge
 * or buildEdits, because parts and commentRegex are only set there.
 */
package com.drarobex.youyajfx.service.merge.code;

import com.drarobex.youyajfx.service.common.model.legacy.MergeEdit;
import com.netease.magiccoder.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 合并代码
 */
@Deprecated
public class CodeMerger extends MergeTask {

    /**
     * Origin split on commentRegex, so parts[k] is the text that comes just before the k-th tagged
     * region.
     */
    private String[] parts;

    /**
     * Tag regex for fileType; it stays null until normalizeLineEndings has run.
     */
    public String commentRegex;

    public CodeMerger(String origin, String template, String fileType) {
        this.origin = origin;
        this.template = template;
        this.fileType = fileType;
    }

    @Override
    public void normalizeLineEndings() {
        super.normalizeLineEndings();
        commentRegex = TextUtils.commentPattern(fileType);
        if (origin != null) {
            parts = origin.split(commentRegex);
        }
    }

    @Override
    public boolean canMerge() {
        if (StringUtils.isBlank(origin)) {
            return false;
        }
        if (StringUtils.isBlank(template)) {
            return false;
        }
        if (parts.length == 1) {
            return false;
        }
        return true;
    }

    /**
     * 1、找到所有的标签
     * 2、在模板文件中确定边界，不可重复
     * 3、取标签前的片段，逐步加长，直到在模板中唯一
     * 4、同等对待标签后面的片段
     * 5、每个标签处理一次
     *
     * @see #sortEdits(List)
     */
    @Override
    public List<MergeEdit> buildEdits() {
        // Matches come in the same order as the split boundaries, so tag k lines up with the piece
        // parts[k].
        List<String> tagsList = findAll(origin, commentRegex);
        List<MergeEdit> onleys = new ArrayList();
        for (int k = 0; k < tagsList.size(); k++) {
            String tag = tagsList.get(k);
            // Builds origin back with only region k put in and the other regions left out, so the
            // text around the tag is its real neighbouring code.
            String tposin = joinWithInsert(k, tag);
            MergeEdit big = findBeforeAnchor(tposin, tag);
            MergeEdit small = findAfterAnchor(tposin, tag);
            MergeEdit only = new MergeEdit();
            // Both anchors found: the template text strictly between them is replaced. Example:
            // template "ab XY cd" with before anchor "ab" ending at 1 and after anchor "cd"
            // starting at 6 gives start=2 and length=6-1-1=4, so " XY " becomes whitespace plus
            // tag plus whitespace.
            if (big != null && small != null) {
                only.setStart(big.getAnchorEnd() + 1);
                only.setLength(small.getAnchorStart() - big.getAnchorEnd() - 1);
                only.setText(big.getTrailingWhitespace() + tag + small.getLeadingWhitespace());
            } else if (big != null && small == null) {
                //在最后部分插入新的代码，length=0
                only.setStart(big.getAnchorEnd() + 1);
                only.setLength(0);
                only.setText(big.getTrailingWhitespace() + tag);
            } else if (big == null && small != null) {
                //在开头部分插入新的代码，length=0
                only.setStart(small.getAnchorStart());
                only.setLength(0);
                only.setText(tag + small.getLeadingWhitespace());
            } else {
                // Neither neighbour gives text that occurs exactly once in the template, so no
                // position can be fixed for this region.
                throw new RuntimeException("找不到合适位置 无法合并代码：" + tag);
            }
            onleys.add(only);
        }
        return onleys;
    }

    private List<String> findAll(String content, String regex) {
        List<String> results = new ArrayList();
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (matcher.find()) {
            results.add(matcher.group());
        }
        return results;
    }

    private String joinWithInsert(int target, String insert) {
        StringBuffer buffer = new StringBuffer();
        for (int k = 0; k < parts.length; k++) {
            buffer.append(parts[k]);
            // The condition holds only for k == target, so the tag is appended right after
            // parts[target].
            if (k <= target && k + 1 > target) {
                buffer.append(insert);
            }
        }
        return buffer.toString();
    }

    /**
     * Returns b - a, floored at zero. Used as a substring start, so a probe longer than the prefix
     * just yields the whole prefix.
     */
    private int clampedDiff(int a, int b) {
        int count = b - a;
        if (count < 0) {
            return 0;
        }
        return count;
    }

    private int minOf(int a, int b) {
        if (b > a) {
            return a;
        }
        return b;
    }

    /**
     * Grows a probe backwards from the end of the text before the tag and returns the first probe
     * whose trimmed form occurs exactly once in template. An empty trimmed probe never qualifies,
     * because indexOf("") is 0 while lastIndexOf("") is the non-zero template length.
     */
    private MergeEdit findBeforeAnchor(String content, String tag) {
        int maxAttempts = 100;
        int next = 1;
        String temp = TextUtils.escapeRegex(tag);
        // A tag at the very start leaves an empty prefix, so no anchor is found and null comes
        // back.
        String prefix = content.split(temp)[0];
        int len = prefix.length();
        for (int k = 0; k < maxAttempts; k++) {
            // next runs 1, 2, 3, and so on, so each try takes one more character from the end, for
            // at most 100 tries.
            String probe = prefix.substring(this.clampedDiff(next++, len), len);
            String trailing = TextUtils.trailingWhitespace(probe);
            String trimmed = TextUtils.stripTrailingWhitespace(probe);
            int first = template.indexOf(trimmed);
            int last = template.lastIndexOf(trimmed);
            if (first != -1 && first == last) {
                MergeEdit only = new MergeEdit();
                only.setText(tag);
                only.setAnchorStart(last);
                // anchorEnd is inclusive: it is the index of the anchor's last character.
                only.setAnchorEnd(last + trimmed.length() - 1);
                only.setTrailingWhitespace(trailing);
                return only;
            }
        }
        return null;
    }

    /**
     * Mirror of findBeforeAnchor: the probe grows forwards from the start of the text after the
     * tag, is capped at that text's length by minOf, and keeps its leading whitespace for
     * reinsertion.
     */
    private MergeEdit findAfterAnchor(String content, String tag) {
        int maxAttempts = 100;
        int next = 1;
        String temp = TextUtils.escapeRegex(tag);
        // Limit -1 keeps a trailing empty string, so index 1 exists even when the tag ends the
        // content.
        String suffix = content.split(temp, -1)[1];
        int lastLen = suffix.length();
        for (int k = 0; k < maxAttempts; k++) {
            String probe = suffix.substring(0, minOf(lastLen, next++));
            String leading = TextUtils.leadingWhitespace(probe);
            String trimmed = TextUtils.stripLeadingWhitespace(probe);
            int first = template.indexOf(trimmed);
            int last = template.lastIndexOf(trimmed);
            if (first != -1 && first == last) {
                MergeEdit only = new MergeEdit();
                only.setText(tag);
                only.setAnchorStart(last);
                only.setAnchorEnd(last + trimmed.length() - 1);
                only.setLeadingWhitespace(leading);
                return only;
            }
        }
        return null;
    }

}
