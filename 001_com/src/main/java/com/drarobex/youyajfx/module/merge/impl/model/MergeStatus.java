/*
 * Groups the merge-outcome and choice-mode enums with inline highlight style strings. Both enums
 * implement this interface, so they inherit its constants as well.
 */
package com.drarobex.youyajfx.module.merge.impl.model;

public interface MergeStatus {

    /**
     * 合并状态。
     */
    enum MergeOutcome implements MergeStatus {
        /**
         * 直接保留原文件。
         */
        KEEP_ORIGIN,
        /**
         * 直接使用新增内容。
         */
        USE_REVISE,
        /**
         * 需要用户合并。
         */
        NEED_USER_MERGE;

        /**
         * Hands each caller its own array, so changing the returned array does not affect other
         * callers.
         */
        public static MergeOutcome[] copyValues() {
            return values().clone();
        }

        /**
         * The name must match a constant exactly, such as "KEEP_ORIGIN". An unknown name throws
         * IllegalArgumentException and null throws NullPointerException.
         */
        public static MergeOutcome fromName(String name) {
            return Enum.valueOf(MergeOutcome.class, name);
        }

    }

    public enum ChoiceMode implements MergeStatus {
        /**
         * 总是合并
         */
        ANY_WAY,
        /**
         * 不合并文件
         */
        NOT_MERGE,
        /**
         * 按规则判断是否合并
         */
        USER_CHOOSE;


        public static ChoiceMode[] copyValues() {
            return values().clone();
        }

        public static ChoiceMode fromName(String name) {
            return Enum.valueOf(ChoiceMode.class, name);
        }
    }

    /**
     * Each value is a complete style declaration ending in a semicolon and a space, so several can
     * be joined into one style string.
     */
    String PINK_HIGHLIGHT = "-rtfx-background-color: #FFD2D2; ";
    String GRAY_HIGHLIGHT = "-rtfx-background-color: #8E8E8E; ";
    String GREEN_HIGHLIGHT = "-rtfx-background-color: #79FF79; ";


}
