/*
 * Flattens merge items into one argument array that the comparison window reads back as
 * consecutive pairs.
 */
package com.drarobex.youyajfx.module.merge.engine.convert;

import com.drarobex.youyajfx.module.merge.impl.option.MergeItem;

import java.util.List;

/**
 * 合并项转为文件对比工具的参数: 目标文件,来源文件,目标文件,来源文件...
 */
public class MergeListConverter {

    public static String[] convert(List<MergeItem> mergeItems) {
        // Each item fills two slots, target first: items [A, B] give {A.target, A.source,
        // B.target, B.source}, and an empty list gives an empty array.
        String[] args = new String[mergeItems.size() * 2];
        for (int i = 0; i < mergeItems.size(); i++) {
            args[i * 2] = mergeItems.get(i).getTargetPath();
            args[i * 2 + 1] = mergeItems.get(i).getSourcePath();
        }
        return args;
    }
}
