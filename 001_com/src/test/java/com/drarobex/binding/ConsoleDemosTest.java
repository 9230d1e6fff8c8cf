/*
 * Runs three console binding demos in turn and compares their printed lines with fixed text. lines
 * swaps System.out for a capture stream for a single call and restores it in finally, even when
 * the demo throws.
 */
package com.drarobex.binding;

import com.drarobex.binding.bean.TitledBeanDemo;
import com.drarobex.binding.doubles.DoubleBindingDemo;
import com.drarobex.binding.listener.IntegerPropertyDemo;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 控制台示例: 运行各 main 并检查打印内容
 */
class ConsoleDemosTest {

    /**
     * Like Runnable, but allowed to throw checked exceptions, so a demo's main can be passed as a
     * lambda.
     */
    interface Main {
        void run() throws Exception;
    }

    private static String[] lines(Main main) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, with UTF-8 used for both encoding and decoding, so non-ASCII output such as
        // 非法 comes back unchanged.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            main.run();
        } finally {
            System.setOut(old);
        }
        // \R splits on any line break, so CRLF and LF output give the same array. split drops
        // trailing empty strings, so a final newline leaves no empty last element.
        return out.toString(StandardCharsets.UTF_8).split("\\R");
    }

    @Test
    void consoleDemosPrintWhatTheirBindingsDo() throws Exception {
        String[] bean = lines(() -> TitledBeanDemo.main(new String[0]));
        assertEquals("names", bean[0]);
        // The bean's identity hash changes from run to run, so only the text around it is checked.
        assertTrue(bean[1].startsWith("StringProperty [bean: com.drarobex.binding.bean.TitledBean@"), bean[1]);
        assertTrue(bean[1].endsWith(", name: name, value: names]"), bean[1]);

        String[] doubles = lines(() -> DoubleBindingDemo.main(new String[0]));
        assertEquals(String.join("\n",
                "change begin", "0.1", "0.0", "0.1", "change end",
                "2.0", "2.0", "1.0",
                "change begin", "1.0", "0.1", "1.0", "change end", "1.0",
                "change begin", "100.0", "1.0", "100.0", "change end", "100.0"),
                String.join("\n", doubles));

        String[] ints = lines(() -> IntegerPropertyDemo.main(new String[0]));
        assertEquals(String.join("\n",
                "Counter is 非法IntegerProperty [value: 101]",
                "Counter is 非法IntegerProperty [value: 102]",
                "Counter is 非法IntegerProperty [value: 103]",
                "Counter is 非法IntegerProperty [value: 104]"),
                String.join("\n", ints));
    }
}
