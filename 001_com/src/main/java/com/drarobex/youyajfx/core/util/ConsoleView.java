/*
 * Keeps one shared code area as the log console: getView creates it on first call, append adds
 * text with a size cap, and a subscription recolours lowercase level keywords such as "error:"
 * once edits pause. append uses the area without a null check, so getView must have run first.
 */
package com.drarobex.youyajfx.core.util;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fxmisc.flowless.VirtualizedScrollPane;
import org.fxmisc.richtext.CodeArea;
import org.fxmisc.richtext.LineNumberFactory;
import org.fxmisc.richtext.model.StyleSpans;
import org.fxmisc.richtext.model.StyleSpansBuilder;

public class ConsoleView {
    /**
     * Character cap; once the text is longer, append first deletes the oldest half, e.g. 100001
     * characters lose the first 50000 before the new text goes in.
     */
    static int maxLength = 100000;


    protected static void clear() {
        if (view != null) {
            view.clear();
        }
    }

    private static CodeArea view = null;

    public static VirtualizedScrollPane getView() {
        if (view == null) {
            view = new CodeArea();
            view.setParagraphGraphicFactory(LineNumberFactory.get(view));
            // Restyles the whole text only after 500 ms without edits, so a burst of appends costs
            // one pass.
            view.multiPlainChanges()
                    .successionEnds(Duration.ofMillis(500))
                    .subscribe(ignore -> view.setStyleSpans(0, computeStyles(view.getText())));

        }
        // Each call wraps the same area in a new scroll pane.
        return new VirtualizedScrollPane(view);
    }

    public static void append(String log) {
        if(view.getLength() > maxLength){
            view.deleteText(0,maxLength/2);
        }
        view.appendText(log);
        view.scrollYToPixel(Double.MAX_VALUE);
    }

    private static final Pattern logLevelPattern = Pattern.compile("(?<ERROR>error:)|(?<WARN>warn:)|(?<INFO>info:)|(?<DEBUG>debug:)");

    private static StyleSpans<Collection<String>> computeStyles(String text) {
        Matcher matcher = logLevelPattern.matcher(text);
        int lastKwEnd = 0;
        StyleSpansBuilder<Collection<String>> spansBuilder
                = new StyleSpansBuilder<>();
        while (matcher.find()) {
            String styleClass =
                    matcher.group("ERROR") != null ? "common-error" :
                            matcher.group("WARN") != null ? "common-warn" :
                                    matcher.group("INFO") != null ? "common-info" :
                                            matcher.group("DEBUG") != null ? "common-debug" :
                                                    null; /*can never happen*/
            assert styleClass != null;
            // Spans alternate an unstyled gap and a styled keyword and together cover the whole
            // text, e.g. "warn: x\n" gives 0 unstyled, 5 common-warn, then 3 unstyled from the
            // final add.
            spansBuilder.add(Collections.emptyList(), matcher.start() - lastKwEnd);
            spansBuilder.add(Collections.singleton(styleClass), matcher.end() - matcher.start());
            lastKwEnd = matcher.end();
        }
        spansBuilder.add(Collections.emptyList(), text.length() - lastKwEnd);
        return spansBuilder.create();
    }
}
