/*
 * Runs the merge by hand: reads an original file and a template file as UTF-8 from fixed paths,
 * merges them as a Java file and prints the result.
 */
package com.drarobex.youyajfx.filemerge;

import com.drarobex.youyajfx.filemerge.dto.MergeDto;
import com.drarobex.youyajfx.util.FileHelper;

import java.io.File;

public class MergeTest {

    public static void  main(String[] args){
        String original = FileHelper.fastReadAllLineFile(new File("E:\\workspace\\magicalcoder\\youyajfx\\src\\main\\resources\\test\\origin.txt"),"UTF-8");
        String template = FileHelper.fastReadAllLineFile(new File("E:\\workspace\\magicalcoder\\youyajfx\\src\\main\\resources\\test\\template.txt"),"UTF-8");
        MergeTemplate merge = new Merge(original,template,".java");
        MergeDto mergeDto = merge.mergeCode();
        System.out.println(mergeDto.getContent());
    }

}
