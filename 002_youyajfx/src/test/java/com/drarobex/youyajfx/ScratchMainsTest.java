/*
 * Runs seven console main methods with an empty argument array and checks the text each sends to
 * System.out, which out captures. Four checks compare the whole output. Three check only part of
 * it or a pattern: Velocity with contains, Book with matches, and Invalidation with startsWith.
 */
package com.drarobex.youyajfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.filemerge.MergeTest;
import com.drarobex.youyajfx.study.bind.one.BookTest;
import com.drarobex.youyajfx.study.bind.three.InvalidationTest;
import com.drarobex.youyajfx.study.bind.two.MyRectangleTest;
import com.drarobex.youyajfx.test.DbManageTest;
import com.drarobex.youyajfx.usercode.template.UserCodeTemplateUtil;
import com.drarobex.youyajfx.util.VelocityMergeUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Job: the console mains (scratch mains and study demos) run as written and print what their code sets out to. */
class ScratchMainsTest {

    /**
     * Like Runnable, but it may throw checked exceptions, so each main can be passed as a lambda
     * without wrapping.
     */
    interface Main {
        void run() throws Exception;
    }

    /**
     * Swaps System.out for an in-memory UTF-8 stream for one call. The finally block puts the old
     * stream back even when the main throws, so later tests still print to the real console.
     */
    static String out(Main main) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            main.run();
        } finally {
            System.setOut(old);
        }
        // CRLF becomes LF, so the expected strings with \n hold whatever line separator the
        // platform uses.
        return bytes.toString(StandardCharsets.UTF_8).replace("\r\n", "\n");
    }

    @Test
    void consoleMainsPrintTheirResults() throws Exception {
        String[] none = new String[0];
        assertTrue(out(() -> VelocityMergeUtil.main(none)).contains("hello tester"));
        assertEquals("1\n2\n", out(() -> DbManageTest.main(none)));
        // The bean part is matched with .*, so only the printed value, the property's name and its
        // value are checked exactly.
        assertTrue(out(() -> BookTest.main(none)).matches("names\nStringProperty \\[bean: .*, name: name, value: names]\n"));
        assertEquals("change begin\n0.1\n0.0\n0.1\nchange end\n2.0\n2.0\n1.0\nchange begin\n1.0\n0.1\n1.0\nchange end\n1.0\n"
                + "change begin\n100.0\n1.0\n100.0\nchange end\n100.0\n", out(() -> MyRectangleTest.main(none)));
        assertTrue(out(() -> InvalidationTest.main(none)).startsWith("Counter is 非法IntegerProperty [value: 101]\n"));
        assertEquals("null\n", out(() -> MergeTest.main(none)));
        assertEquals("找不到文件 忽略：E:\\UserCodeTemplateUtil.java\n", out(() -> UserCodeTemplateUtil.main(none)));
    }
}
