/*
 * Decides how a pair of text files should be merged, and builds the two-sided line view used when
 * the user must merge by hand. checkMergeState classifies the pair through MergeRules.
 * buildMergeView reads both files and diffs them with difflib. It then wraps each line in a
 * MergeLineDto and tags the lines covered by each delta with that delta's type.
 */
package com.drarobex.youyajfx.module.merge.impl.diff;

import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.module.merge.keep.dto.MergeLineDto;
import com.drarobex.youyajfx.module.merge.keep.dto.MergeTwice;

import com.drarobex.youyajfx.module.merge.impl.model.MergeStatus;

import difflib.Chunk;
import difflib.Delta;
import difflib.DiffUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 合并分析器。
 *
 */
public class MergeAnalyzer {

    /**
     * 判断合并状态。
     *
     * @param fileA 文件A路径。
     * @param fileB 文件B路径。
     * @return 合并状态。
     */
    public static MergeStatus.MergeOutcome checkMergeState(String fileA, String fileB) {
        // 文件A不存在。
        File origin = new File(fileA);
        // A missing fileA leaves nothing to keep, so the revised file is taken as it is; fileB is
        // not checked here.
        if (!origin.exists()) {
            return MergeStatus.MergeOutcome.USE_REVISE;
        }

        // 比较行内容。
        List<Delta> deltas = MergeRules.diffLines(fileA, fileB);
        // No deltas means both line lists are equal, so the original file stays.
        if (CollectionUtils.isEmpty(deltas)) {
            return MergeStatus.MergeOutcome.KEEP_ORIGIN;
        }
        // 全新增。
        if (MergeRules.isPureInsert(deltas)) {
            // Pure additions, for example two lines appended at the end, remove nothing from
            // fileA, so fileB can replace it without loss.
            return MergeStatus.MergeOutcome.USE_REVISE;
        }

        // Reached when at least one CHANGE or DELETE delta exists.
        return MergeStatus.MergeOutcome.NEED_USER_MERGE;
    }

    /**
     * 构建合并视图。
     *
     * @param fileA 文件A路径。
     * @param fileB 文件B路径。
     * @return 合并视图。
     */
    public static MergeTwice buildMergeView(String fileA, String fileB) {
        List<String> linesA = FileUtils.readLines(fileA);
        List<String> linesB = FileUtils.readLines(fileB);
        // The raw cast turns difflib's generic delta list into a raw Delta list. Both files are
        // read and diffed again here, independently of checkMergeState.
        List<Delta> deltas = (List) DiffUtils.diff(linesA, linesB).getDeltas();

        // 制作表格视图。
        List<MergeLineDto> viewA = toMergeLines(linesA);
        List<MergeLineDto> viewB = toMergeLines(linesB);

        // 标记变动块。
        for (Delta delta : deltas) {
            Chunk orig = delta.getOriginal();
            Chunk rev = delta.getRevised();
            Delta.TYPE type = delta.getType();
            // Original chunk positions index fileA lines and revised chunk positions index fileB
            // lines, so each side is marked from its own chunk. An INSERT has an empty original
            // chunk and marks nothing on the A side; a DELETE marks nothing on the B side.
            markChunkType(viewA, orig, type);
            markChunkType(viewB, rev, type);
        }

        MergeTwice view = new MergeTwice();
        view.setOrigin(viewA);
        view.setRevised(viewB);

        return view;
    }

    /**
     * 标记变动块。
     *
     * @param view  视图列表。
     * @param chunk 增量块。
     * @param type  增量类型。
     */
    private static void markChunkType(List<MergeLineDto> view, Chunk chunk, Delta.TYPE type) {
        int pos = chunk.getPosition();
        int size = chunk.size();
        for (int i = pos; i < pos + size; i++) {
            MergeLineDto mergeLine = view.get(i);
            mergeLine.setType(type);
        }
    }

    /**
     * 转换为视图行。
     *
     * @param lines 行。
     * @return 集合。
     */
    public static List<MergeLineDto> toMergeLines(List<String> lines) {
        List<MergeLineDto> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(lines)) {
            for (int i = 0; i < lines.size(); i++) {
                MergeLineDto line = new MergeLineDto();
                // A zero-based index into the source list, matching difflib chunk positions.
                line.setPosition(i);
                line.setContent(lines.get(i));
                list.add(line);
            }
        }
        return list;
    }
}
