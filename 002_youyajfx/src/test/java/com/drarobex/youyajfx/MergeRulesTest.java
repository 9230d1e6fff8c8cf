/*
 * Feeds Merge an old source, a new template and a file name, then compares the merged content and
 * the isMerge flag. The cases trace how the lines next to a block in the old source decide where
 * it lands in the template.
 */
package com.drarobex.youyajfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.filemerge.Merge;
import com.drarobex.youyajfx.filemerge.dto.MergeDto;

import org.junit.jupiter.api.Test;

/** filemerge.Merge: the user's protected blocks go into the new template at their anchors. */
class MergeRulesTest {

    /**
     * The user line between these markers is the block that each case expects to find unchanged in
     * the result.
     */
    static final String BLOCK = "/*{*/ int mine = 1; /*}*/";

    @Test
    void blockBetweenTwoAnchorsReplacesWhatTheTemplateHasThere() {
        // Both neighbours, int a; above and int b; below, exist in the template, so the template's
        // int c; between them gives way to the block.
        String original = "class A {\n    int a;\n    " + BLOCK + "\n    int b;\n}\n";
        String template = "class A {\n    int a;\n    int c;\n    int b;\n}\n";
        MergeDto merged = new Merge(original, template, "A.java").mergeCode();
        assertTrue(merged.isMerge());
        assertEquals("class A {\n    int a;\n    " + BLOCK + "\n    int b;\n}\n", merged.getContent());
    }

    @Test
    void blockWithOnlyOneAnchorIsInsertedThere() {
        // int gone; is not in the template, so only int a; anchors the block, which lands right
        // under it and before int b;.
        String original = "class A {\n    int a;\n    " + BLOCK + "\n    int gone;\n}";
        String template = "class A {\n    int a;\n    int b;\n}\n";
        assertEquals("class A {\n    int a;\n    " + BLOCK + "\n    int b;\n}\n",
                new Merge(original, template, "A.java").mergeCode().getContent());
        // Nothing precedes the block here, so int b; below is the only anchor and the block goes
        // straight above it, giving the same result.
        String rightOnly = "int gone;\n" + BLOCK + "\n    int b;\n}";
        assertEquals("class A {\n    int a;\n    " + BLOCK + "\n    int b;\n}\n",
                new Merge(rightOnly, template, "A.java").mergeCode().getContent());
    }

    @Test
    void noBlockOrNoAnchorMeansTheTemplate() {
        String template = "class A {\n    int b;\n}\n";
        MergeDto plain = new Merge("class A {\n    int a;\n}\n", template, "A.java").mergeCode();
        assertFalse(plain.isMerge());
        assertEquals(template, plain.getContent());
        // A null original yields the template unchanged.
        assertEquals(template, new Merge(null, template, "A.java").mergeCode().getContent());
        // Neither x1 nor y1 occurs in the template, so the block has no anchor and mergeCode
        // throws rather than drop it.
        assertThrows(RuntimeException.class, () -> new Merge("x1\n" + BLOCK + "\ny1", template, "A.java").mergeCode());
    }

    @Test
    void blockAtTheVeryEndIsKept() {
        String template = "class A {\n    int a;\n}\n";
        // The block shares the last line with the closing brace; that line anchors it, and it
        // stays there ahead of the template's final newline.
        assertEquals("class A {\n    int a;\n}" + BLOCK + "\n",
                new Merge("class A {\n    int a;\n}" + BLOCK, template, "A.java").mergeCode().getContent());
    }
}
