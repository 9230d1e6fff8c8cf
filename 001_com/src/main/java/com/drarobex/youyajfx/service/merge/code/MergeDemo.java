/*
 * Runs CodeMerger once: it reads an origin and a template text file as UTF-8, merges them and
 * prints the merged content.
 */
package com.drarobex.youyajfx.service.merge.code;

import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.model.MergeDto;

import java.io.File;

public class MergeDemo {

    public static void main(String[] args) {
        String origin = FileUtils
            .readFile(new File("E:\\workspace\\sample\\youyajfx\\src\\main\\resources\\test\\origin.txt"), "UTF-8");
        String template = FileUtils
            .readFile(new File("E:\\workspace\\sample\\youyajfx\\src\\main\\resources\\test\\template.txt"), "UTF-8");
        CodeMerger merger = new CodeMerger(origin, template, ".java");
        MergeDto dto = merger.merge();
        System.out.println(dto.getContent());
    }

}
