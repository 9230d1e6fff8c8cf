/*
 * 替身 (stand-in): 代替产品随附的 JMeld 比对合并窗口 (JMeld 无法在 Java 17 运行), 见类注释。
 */
package com.drarobex.youyajfx.module.merge.impl.app;

import com.drarobex.youyajfx.core.util.FileUtils;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.MySkyBluer;

import difflib.Chunk;
import difflib.Delta;
import difflib.DiffUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * 文件比对合并窗口。
 * 替身: 产品原先在此启动随附的 JMeld 窗口; Maven Central 的 JMeld 2.1 无法在 Java 17 运行,
 * 这里只用 Swing 显示同样的内容: 每组文件一个标签页, 左边是项目文件(可编辑, 可保存),
 * 右边是新生成的文件, 不同的行标记颜色。
 */
public class AppLauncher {

    /**
     * Light red background for changed lines on the left, editable side.
     */
    private static final Color ORIGIN_COLOR = new Color(0xFF, 0xD2, 0xD2);
    /**
     * Green background for changed lines on the right, read-only side.
     */
    private static final Color REVISED_COLOR = new Color(0x79, 0xFF, 0x79);

    /**
     * @param args 目标文件,来源文件,目标文件,来源文件...
     */
    public static void main(String[] args) {
        // Builds the window later on the Swing event thread, so every component is created and
        // changed on that thread.
        SwingUtilities.invokeLater(() -> open(args));
    }

    private static void open(String[] args) {
        try {
            // A look-and-feel failure is only printed, and the window still opens with the default
            // look.
            PlasticLookAndFeel.setPlasticTheme(new MySkyBluer());
            UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JFrame frame = new JFrame(UiStrings.APP_TITLE);
        JTabbedPane tabs = new JTabbedPane();
        // Reads the arguments two at a time, and a final unpaired argument is skipped: with five
        // arguments, tabs are built for (0,1) and (2,3) and argument 4 is ignored. Each tab is
        // titled with the file name of the first path in its pair.
        for (int i = 0; i + 1 < args.length; i += 2) {
            tabs.addTab(new File(args[i]).getName(), comparePane(args[i], args[i + 1]));
        }
        frame.getContentPane().add(tabs, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(1200, 800);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private static JSplitPane comparePane(String originPath, String revisedPath) {
        // The detected encoding is kept because the save action writes the edited text back in the
        // same encoding it was read with.
        String originEncoding = encodingOf(originPath);
        JTextArea origin = textArea(FileUtils.readFile(new File(originPath), originEncoding));
        JTextArea revised = textArea(FileUtils.readFile(new File(revisedPath), encodingOf(revisedPath)));
        revised.setEditable(false);
        // Highlights are drawn once on open and again after each save, so they reflect the text as
        // it is on disk.
        markDiff(origin, revised);

        JButton save = new JButton(UiStrings.SAVE);
        save.addActionListener(e -> {
            // Writes the left text over the first path, then diffs again so the colours match the
            // saved content.
            FileUtils.writeFile(originPath, origin.getText(), originEncoding);
            markDiff(origin, revised);
        });
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(save);
        toolBar.add(new JLabel(" " + originPath));

        JScrollPane originPane = new JScrollPane(origin);
        originPane.setColumnHeaderView(toolBar);
        JScrollPane revisedPane = new JScrollPane(revised);
        JToolBar revisedBar = new JToolBar();
        revisedBar.setFloatable(false);
        revisedBar.add(new JLabel(" " + revisedPath));
        // Gives the right header the same height as the left toolbar, so the two text areas start
        // at the same height and their rows line up.
        revisedBar.setPreferredSize(new Dimension(0, toolBar.getPreferredSize().height));
        revisedPane.setColumnHeaderView(revisedBar);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, originPane, revisedPane);
        splitPane.setResizeWeight(0.5);
        // Both vertical scroll bars share one model, so scrolling either side scrolls the other to
        // the same position.
        originPane.getVerticalScrollBar().setModel(revisedPane.getVerticalScrollBar().getModel());
        return splitPane;
    }

    /**
     * 文件写入时的编码: 同步页只提供 UTF-8 与 GBK, 不是合法 UTF-8 的文件按 GBK 读写
     */
    private static String encodingOf(String path) {
        try {
            // A strict UTF-8 decoder reports malformed bytes as a CharacterCodingException, which
            // is an IOException. Invalid UTF-8 therefore lands in the catch and gives GBK, and so
            // does a file that cannot be read.
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))));
            return "UTF-8";
        } catch (IOException e) {
            return "GBK";
        }
    }

    private static JTextArea textArea(String text) {
        JTextArea area = new JTextArea(text);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
        area.setCaretPosition(0);
        return area;
    }

    /**
     * 标记两边不同的行
     */
    private static void markDiff(JTextArea origin, JTextArea revised) {
        origin.getHighlighter().removeAllHighlights();
        revised.getHighlighter().removeAllHighlights();
        // The -1 limit keeps trailing empty strings, so text ending in a newline gets an empty
        // last line, as JTextArea does. The pattern treats CRLF as a single break, so line indices
        // match the text area's lines.
        List<String> originLines = Arrays.asList(origin.getText().split("\r?\n", -1));
        List<String> revisedLines = Arrays.asList(revised.getText().split("\r?\n", -1));
        // Each delta carries the lines it affects on both sides. For an insert the original chunk
        // is empty, so only the right side gets highlighted.
        for (Delta<String> delta : DiffUtils.diff(originLines, revisedLines).getDeltas()) {
            markLines(origin, delta.getOriginal(), ORIGIN_COLOR);
            markLines(revised, delta.getRevised(), REVISED_COLOR);
        }
    }

    private static void markLines(JTextArea area, Chunk<String> chunk, Color color) {
        DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(color);
        try {
            for (int line = chunk.getPosition(); line < chunk.getPosition() + chunk.size(); line++) {
                area.getHighlighter().addHighlight(area.getLineStartOffset(line), area.getLineEndOffset(line), painter);
            }
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
}
