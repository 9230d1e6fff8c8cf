/*
 * Builds a line-numbered RichTextFX CodeArea that re-highlights XML on every text change.
 * computeHighlighting scans the text with XML_TAG. Each element match is split into spans for the
 * open bracket, the name, the attribute section and the close bracket, and ATTRIBUTES is run over
 * the attribute section to separate names, equals signs and quoted values. A comment gets a single
 * span, and text between matches gets an empty style list. Styles are CSS class names such as
 * xml-tagmark, so colors appear only where a stylesheet defines them.
 */
package com.drarobex.youyajfx.controller.modules.definedtemplate.util;

import java.util.Collection;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fxmisc.flowless.VirtualizedScrollPane;
import org.fxmisc.richtext.CodeArea;
import org.fxmisc.richtext.LineNumberFactory;
import org.fxmisc.richtext.model.StyleSpans;
import org.fxmisc.richtext.model.StyleSpansBuilder;

/**
 * XML helper
 */
public class XmlRichTextUtil {

    // Define rules to catch a tag mark or a comment, needed in computeHighlighting()
    private static final Pattern XML_TAG = Pattern.compile("(?<ELEMENT>(</?\\h*)(\\w+)([^<>]*)(\\h*/?>))|(?<COMMENT><!--[^<>]+-->)");

    //在Highlight中使用的attribute计算pattern
    private static final Pattern ATTRIBUTES = Pattern.compile("(\\w+\\h*)(=)(\\h*\"[^\"]+\")");

    /**
     * Group numbers in XML_TAG. The named ELEMENT group is group 1, so the bracket, name,
     * attributes and close bracket are groups 2 to 5.
     */
    private static final int GROUP_OPEN_BRACKET = 2;
    private static final int GROUP_ELEMENT_NAME = 3;
    private static final int GROUP_ATTRIBUTES_SECTION = 4;
    private static final int GROUP_CLOSE_BRACKET = 5;

    /**
     * Group numbers within ATTRIBUTES.
     */
    private static final int GROUP_ATTRIBUTE_NAME = 1;
    private static final int GROUP_EQUAL_SYMBOL = 2;
    private static final int GROUP_ATTRIBUTE_VALUE = 3;


    /**
     * 行号
     *
     * @param text
     */
    public static VirtualizedScrollPane showRichPane(String text) {
        CodeArea codeArea = new CodeArea();
        codeArea.setParagraphGraphicFactory(LineNumberFactory.get(codeArea));
        //文本变化时手动执行highlight
        codeArea.textProperty().addListener((obs, oldText, newText) -> codeArea.setStyleSpans(0, computeHighlighting(newText)));
        // Clearing and then inserting the text fires the listener registered above, so the first
        // highlighting is applied without a separate call.
        codeArea.clear();
        codeArea.replaceText(0, 0, text);
        codeArea.scrollYToPixel(0);
        VirtualizedScrollPane<CodeArea> vsPane = new VirtualizedScrollPane(codeArea);
        return vsPane;
    }


    /**
     * Spans must cover the text contiguously and in order, because each add supplies only a
     * length. Gaps between matches therefore get empty-style spans, and a final add covers the
     * tail after the last match.
     */
    private static StyleSpans<Collection<String>> computeHighlighting(String text) {
        Matcher matcher = XML_TAG.matcher(text);
        int lastKwEnd = 0;
        StyleSpansBuilder<Collection<String>> spansBuilder = new StyleSpansBuilder<>();
        while (matcher.find()) {
            // Unstyled gap from the end of the previous match to the start of this one.
            spansBuilder.add(Collections.emptyList(), matcher.start() - lastKwEnd);
            if (matcher.group("COMMENT") != null) {
                spansBuilder.add(Collections.singleton("xml-comment"), matcher.end() - matcher.start());
            } else {
                if (matcher.group("ELEMENT") != null) {
                    String attributesText = matcher.group(GROUP_ATTRIBUTES_SECTION);

                    spansBuilder.add(Collections.singleton("xml-tagmark"), matcher.end(GROUP_OPEN_BRACKET) - matcher.start(GROUP_OPEN_BRACKET));
                    // The name's length is measured from the end of the open bracket, which works
                    // because groups 2 and 3 are adjacent.
                    spansBuilder.add(Collections.singleton("xml-anytag"), matcher.end(GROUP_ELEMENT_NAME) - matcher.end(GROUP_OPEN_BRACKET));

                    if (!attributesText.isEmpty()) {

                        // Attribute offsets are relative to attributesText, so lastKwEnd is reused
                        // as an offset inside the section and set back to an absolute position
                        // below.
                        lastKwEnd = 0;

                        Matcher attributesMatcher = ATTRIBUTES.matcher(attributesText);
                        while (attributesMatcher.find()) {

                            // Example: for the section ` id="a"`, the match starts at 1, giving a
                            // 1-char gap, then "id" (2), "=" (1) and "\"a\"" (3), for a total of
                            // 7, the section's length.
                            spansBuilder.add(Collections.emptyList(), attributesMatcher.start() - lastKwEnd);
                            spansBuilder.add(Collections.singleton("xml-attribute"), attributesMatcher.end(GROUP_ATTRIBUTE_NAME) - attributesMatcher.start(GROUP_ATTRIBUTE_NAME));
                            spansBuilder.add(Collections.singleton("xml-tagmark"), attributesMatcher.end(GROUP_EQUAL_SYMBOL) - attributesMatcher.end(GROUP_ATTRIBUTE_NAME));
                            spansBuilder.add(Collections.singleton("xml-avalue"), attributesMatcher.end(GROUP_ATTRIBUTE_VALUE) - attributesMatcher.end(GROUP_EQUAL_SYMBOL));

                            lastKwEnd = attributesMatcher.end();
                        }
                        // Any text left in the section after the last attribute match stays
                        // unstyled.
                        if (attributesText.length() > lastKwEnd) {
                            spansBuilder.add(Collections.emptyList(), attributesText.length() - lastKwEnd);
                        }
                    }

                    // Switches back to absolute offsets: the close-bracket span runs from the end
                    // of the attribute section to the end of the bracket.
                    lastKwEnd = matcher.end(GROUP_ATTRIBUTES_SECTION);

                    spansBuilder.add(Collections.singleton("xml-tagmark"), matcher.end(GROUP_CLOSE_BRACKET) - lastKwEnd);
                }
            }
            // The next gap is measured from the end of the whole match.
            lastKwEnd = matcher.end();
        }

        // This covers the tail after the last match; if nothing matched, this one span covers the
        // whole text.
        spansBuilder.add(Collections.emptyList(), text.length() - lastKwEnd);
        return spansBuilder.create();
    }
}
