package com.drarobex.youyajfx.module.merge.impl.diff;

import com.drarobex.youyajfx.module.merge.impl.model.MergeStatus.MergeOutcome;
import com.drarobex.youyajfx.service.merge.code.TextMerger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MergeAnalyzerTest {

    @TempDir
    Path dir;

    private MergeOutcome analyze(String origin, String revised) throws Exception {
        File o = dir.resolve("origin.java").toFile();
        // A null origin leaves no origin file, which is the "missing target" case.
        if (origin != null) {
            Files.writeString(o.toPath(), origin);
        }
        File r = dir.resolve("revised.java").toFile();
        Files.writeString(r.toPath(), revised);
        return MergeAnalyzer.checkMergeState(o.getPath(), r.getPath());
    }

    @Test
    void outcomes() throws Exception {
        String generated = "class A {\n    int a;\n}\n";
        assertEquals(MergeOutcome.USE_REVISE, analyze(null, generated), "missing target");
        assertEquals(MergeOutcome.KEEP_ORIGIN, analyze(generated, generated), "identical");
        assertEquals(MergeOutcome.USE_REVISE, analyze(generated, "class A {\n    int a;\n    int b;\n}\n"), "only added lines");
        assertEquals(MergeOutcome.NEED_USER_MERGE, analyze("class A {\n    int a; // mine\n}\n", generated), "edited line");
        assertEquals(MergeOutcome.NEED_USER_MERGE, analyze("class A {\n    int a;\n    void mine() {}\n}\n", generated), "user-added line");
    }

    @Test
    void protectedMergeKeepsTheLinesAfterTheLastCommonLine() {
        // Merged output uses \r\n line endings even though both inputs use \n.
        assertEquals("class A {\r\n}\r\n/*{*/ int mine; /*}*/\r\n",
                TextMerger.merge("class A {\n}\n/*{*/ int mine; /*}*/\n", "class A {\n}\n", ".java").getContent(), "origin ends with a protected block");
        assertEquals("class A {\r\n/*{*/ int mine; /*}*/\r\n}\r\nclass B {\r\n}\r\n",
                TextMerger.merge("class A {\n/*{*/ int mine; /*}*/\n}\n", "class A {\n}\nclass B {\n}\n", ".java").getContent(), "template adds lines at its end");
    }
}
