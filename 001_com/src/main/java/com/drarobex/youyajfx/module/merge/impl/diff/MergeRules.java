/*
 * Classifies the diff between two files. It reads and diffs both files line by line, checks
 * whether every delta is an insertion, and decides from MergeOptions whether a set of deltas may
 * be merged without asking. shouldMergeByMode dispatches on the choice mode. For USER_CHOOSE it
 * hands off to matchesRules, which uses containsMatch for the pattern rule.
 */
package com.drarobex.youyajfx.module.merge.impl.diff;

import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.module.merge.impl.option.MergeOptions;

import difflib.Delta;
import difflib.DiffUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 合并规则。
 *
 */
public class MergeRules {
    /**
     * 根据用户选择是否应该直接合并。
     *
     * @param deltas 增量集合。
     * @param regex  用于匹配原始行的正则表达式。
     */
    protected static boolean shouldMergeByMode(List<Delta> deltas, String regex, MergeOptions options) {
        // A null choice mode makes this switch throw a NullPointerException.
        switch (options.getChoiceMode()) {
            case ANY_WAY:
                return true;
            case NOT_MERGE:
                return false;
            case USER_CHOOSE:
                return matchesRules(deltas, regex, options);
            default:
                return false;
        }
    }

    /**
     * 判断是否均为新增行。
     *
     * @param deltas 行。
     * @return 判断结果。
     */
    protected static boolean isPureInsert(List<Delta> deltas) {
        // An empty delta list yields true; checkMergeState handles empty lists before it calls
        // this.
        if (CollectionUtils.isNotEmpty(deltas)) {
            for (Delta delta : deltas) {
                if (delta.getType() != Delta.TYPE.INSERT) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否满足自动合并的规则。
     *
     * @param deltas 增量集合。
     * @param regex  用于匹配原始行的正则表达式。
     * @return 判断结果。
     */
    protected static boolean matchesRules(List<Delta> deltas, String regex, MergeOptions options) {
        // The rules are ORed, and the first enabled rule met by any delta returns true. With
        // mergeChanges and mergeInserts on and mergeDeletes off, a diff holding one INSERT and one
        // DELETE finds no CHANGE, skips the delete rule and returns true through the insert rule.
        if (CollectionUtils.isNotEmpty(deltas)) {
            if (options.isMatchByPattern()
                    ) {
                for (Delta delta : deltas) {
                    // Only the original side's lines are tested, so an INSERT delta, whose
                    // original chunk is empty, never matches here.
                    if (containsMatch(regex, delta.getOriginal().getLines())) {
                        return true;
                    }
                }
            }
            if (options.isMergeChanges()) {
                for (Delta delta : deltas) {
                    if (delta.getType() == Delta.TYPE.CHANGE) {
                        return true;
                    }
                }
            }
            if (options.isMergeDeletes()) {
                for (Delta delta : deltas) {
                    if (delta.getType() == Delta.TYPE.DELETE) {
                        return true;
                    }
                }
            }
            if (
                    options.isMergeInserts()
                    ) {
                for (Delta delta : deltas) {
                    if (delta.getType() == Delta.TYPE.INSERT) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 是否包含匹配的内容。
     *
     * @param regex 正则表达式。
     * @param lines 内容行。
     * @return 结果。
     */
    protected static boolean containsMatch(String regex, List<String> lines) {
        if (CollectionUtils.isNotEmpty(lines)) {
            // Lines are joined with no separator, so a pattern can match across a line boundary:
            // lines "ab" and "cd" let "bc" match. find accepts a partial match, and an invalid
            // regex throws PatternSyntaxException on every call.
            StringBuilder sb = new StringBuilder();
            for (String line : lines) {
                sb.append(line);
            }
            Matcher matcher = Pattern.compile(regex).matcher(sb);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文本比较。
     *
     * @param fileA 文件A路径。
     * @param fileB 文件B路径。
     * @return 所有增量。
     */
    protected static List<Delta> diffLines(String fileA, String fileB) {
        // Both files are read on every call. fileA is the original and fileB the revised side, so
        // a DELETE means lines present only in fileA.
        return (List) DiffUtils.diff(FileUtils.readLines(fileA), FileUtils.readLines(fileB)).getDeltas();
    }

}
