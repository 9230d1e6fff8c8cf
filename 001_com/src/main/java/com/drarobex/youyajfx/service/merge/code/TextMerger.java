/*
 * Line-based merge: both texts are cut into non-blank lines, with each tagged region kept whole as
 * one line. A longest-common-subsequence walk then rebuilds the template while keeping origin's
 * tagged lines in place. merge returns the template unchanged when origin is blank or holds no
 * tags. Otherwise it parses template with the same pattern and passes both line arrays to
 * mergeLines, which ends every output line with CRLF.
 */
package com.drarobex.youyajfx.service.merge.code;

import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.model.MergeDto;
import com.netease.magiccoder.app.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMerger {

    /**
     * A piece of parsed text; a protected piece holds one tagged region and is never split into
     * lines.
     */
    private static class Segment {
        private String text;
        private boolean protectedFlag;

        public Segment(String t, boolean p) {
            this.text = t;
            this.protectedFlag = p;
        }

	    public String getText() {
		    return text;
	    }

	    public void setText(String text) {
		    this.text = text;
	    }

	    public boolean isProtected() {
		    return protectedFlag;
	    }

	    public void setProtected(boolean flag) {
		    this.protectedFlag = flag;
	    }
    }

    private static class Parsed {
        private List<String> lines;
        private boolean hasMarkers;

        public Parsed(List<String> lines, boolean hasMarkers) {
            this.lines = lines;
            this.hasMarkers = hasMarkers;
        }

	    public List<String> getLines() {
		    return lines;
	    }

	    public void setLines(List<String> lines) {
		    this.lines = lines;
	    }

	    public boolean hasMarkers() {
		    return hasMarkers;
	    }

	    public void setHasMarkers(boolean b) {
		    this.hasMarkers = b;
	    }
    }


    /**
     * Builds alternating unprotected and protected segments in content order, then flattens them.
     * Unprotected text is split on line breaks with blank lines dropped, while each protected
     * region becomes a single entry even across several lines.
     */
    private static Parsed parse(String content, String commentPattern) {
        // One or two CR or LF characters count as one break, so CRLF and LF input split the same
        // way.
        String newline = "[\r\n]{1,2}";
        boolean hasMarkers = false;
        List<Segment> segments = new ArrayList<Segment>();
        Matcher matcher = Pattern.compile(commentPattern).matcher(content);
        int offset = 0;
        while (matcher.find()) {
            hasMarkers = true;
            String tag = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            String segStart = content.substring(offset, start);
            String prefix = "";
            String segContent = segStart;
            // 标签前的缩进归入标签片段
            if (segStart.endsWith(" ")) {
                int last = segStart.lastIndexOf("\n ");
                if (last != -1) {
                    prefix = segStart.substring(last + 1);
                    segContent = segStart.substring(0, last);
                }
            }
            segments.add(new Segment(segContent, false));
            segments.add(new Segment(prefix + tag, true));
            offset = end;
        }
        // Text after the last tag, or the whole content when there is no tag.
        segments.add(new Segment(content.substring(offset), false));
        List<String> lines = new ArrayList<String>();
        for (Segment seg : segments) {
            if (!seg.isProtected()) {
                for (String line : seg.getText().split(newline)) {
                    // Whitespace-only lines are dropped, so blank-line differences never block a
                    // match.
                    if (!"".equals(line.trim())) {
                        lines.add(line);
                    }
                }
            } else {
                lines.add(seg.getText());
            }
        }
        return new Parsed(lines, hasMarkers);
    }

    private static boolean contains(String content, String pattern) {
        return Pattern.compile(pattern).matcher(content).find();
    }

    public static void main(String[] args) {
        String origin = FileUtils
            .readFile(new File("E:\\workspace\\jdk8\\youyajfx\\src\\main\\resources\\test\\origin.txt"), "UTF-8");
        String template = FileUtils
            .readFile(new File("E:\\workspace\\jdk8\\youyajfx\\src\\main\\resources\\test\\template.txt"), "UTF-8");
        MergeDto dto = TextMerger.merge(origin, template, ".java");
        System.out.println(dto.getContent());
    }

    public static MergeDto merge(String origin, String template, String fileType) {
        if (StringUtils.isBlank(origin)) {
            return new MergeDto(false, template);
        }
        String commentPattern = TextUtils.commentPattern(fileType);
        Parsed originResult = parse(origin, commentPattern);
        // Without tags in origin there is nothing to keep, so the template is returned as is.
        if (!originResult.hasMarkers()) {
            return new MergeDto(false, template);
        }
        Parsed templateResult = parse(template, commentPattern);
        List<String> originLine = originResult.getLines();
        List<String> templateLines = templateResult.getLines();
        String[] originArr = new String[originLine.size()];
        String[] templateArr = new String[templateLines.size()];
        originLine.toArray(originArr);
        templateLines.toArray(templateArr);
        String mergeLines = mergeLines(originArr, templateArr, commentPattern);
        // The flag is true here, since the untagged case has already returned.
        return new MergeDto(originResult.hasMarkers(), mergeLines);
    }

    /**
     * dp[i][j] holds the length of the longest common subsequence of origin[i..] and tempate[j..],
     * filled from the end. The walk keeps common lines, drops origin-only lines unless they are
     * tagged, and adds template-only lines.
     */
    private static String mergeLines(String[] origin, String[] tempate, String commentPattern) {
        List<String> merged = new ArrayList<String>();
        int n = origin.length;
        int m = tempate.length;
        // 最长公共子序列表
        int[][] dp = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                if (origin[i].compareTo(tempate[j]) == 0) {
                    dp[i][j] = dp[i + 1][j + 1] + 1;
                } else {
                    dp[i][j] = Math.max(dp[i + 1][j], dp[i][j + 1]);
                }
            }
        }
        int i = 0;
        int j = 0;
        int x = -1;
        boolean skippedDeleted = false;
        while (i < n || j < m) {
            if (i < n && j < m && origin[i].compareTo(tempate[j]) == 0) {
                merged.add(origin[i]);
                System.out.println("i=" + i + " j=" + j + " " + origin[i]);
                if (x == -1) {
                    x = j;
                }
                i++;
                j++;
                skippedDeleted = false;
            } else if (i < n && (j == m || dp[i + 1][j] >= dp[i][j + 1])) {
                if (contains(origin[i], commentPattern)) {
                    merged.add(origin[i]);
                    System.out.println("保护我i="+i+" "+origin[i]);
                    skippedDeleted = true;
                }
                i++;
            } else {
                // After a kept tagged line, template-only lines up to the next common line are
                // left out, so the tagged region stands in for them. A common line clears the
                // flag.
                if (!skippedDeleted) {
                    System.out.println("新增代码 j="+j+" "+tempate[j]);
                    merged.add(tempate[j]);
                }
                j++;
            }
        }
        StringBuffer csb = new StringBuffer();
        for (String str : merged) {
            // Every line, the last included, gets a CRLF ending.
            csb.append(str).append("\r\n");
        }
        return csb.toString();
    }
}
