/*
 * Runs the merge as a fixed pipeline. mergeCode strips carriage returns, asks the subclass whether
 * merging applies, collects the edits, sorts them and applies them to the template. When ifDeal
 * says no, the template is returned unchanged with merge set to false.
 */
package com.drarobex.youyajfx.filemerge;

import com.drarobex.youyajfx.filemerge.dto.MergeDto;
import com.drarobex.youyajfx.filemerge.dto.MiddleDto;

import java.util.List;

public abstract class MergeTemplate {
    public String original;
    public String template;
    public String fileType;

    public abstract boolean ifDeal();

    public void init(){
        if(original != null){
            // Removing \r lets offsets and anchors line up between CRLF and LF text.
            original = original.replaceAll("\\r","");
        }
        if(template != null){
            template = template.replaceAll("\\r","");
        }
    }

    public abstract List<MiddleDto> searchAllMiddle();

    public void sortMiddle(List<MiddleDto> middleDtoList){
        MergeUtil.sort(middleDtoList);
    }

    private String insertProtectTagToTemplate(List<MiddleDto> middleDtoList){
        StringBuffer sb = new StringBuffer(template);
        // Edits come sorted by descending idx, so each delete and insert changes only text after
        // the offsets still waiting to be applied.
        for(MiddleDto middleDto : middleDtoList){
            int idx = middleDto.getIdx();
            int len = middleDto.getDeleteLen();
            sb.delete(idx, idx + len);
            sb.insert(idx, middleDto.getUserCode());
        }
        return sb.toString();
    }

    public MergeDto mergeCode() {
        MergeDto mergeDto = new MergeDto();
        init();
        if(!ifDeal()){
            mergeDto.setMerge(false);
            mergeDto.setContent(template);
            return mergeDto;
        }
        List<MiddleDto> middleDtoList = searchAllMiddle();
        sortMiddle(middleDtoList);
        String mergeCode = insertProtectTagToTemplate(middleDtoList);
        mergeDto.setMerge(true);
        mergeDto.setContent(mergeCode);
        return mergeDto;
    }

}
