/*
 * Merges a freshly generated template with an earlier version of the same file so that blocks
 * wrapped in protect markers survive regeneration. init splits the original on the marker regex
 * chosen by file type. For each protected block, searchAllMiddle finds a short text run just
 * before it and one just after it in the original, each occurring exactly once in the template. It
 * turns those anchors into an insertion offset, a span to delete and the text to insert, which
 * MergeTemplate then sorts and applies.
 */
package com.drarobex.youyajfx.filemerge;

import com.drarobex.youyajfx.filemerge.dto.MiddleDto;
import com.drarobex.youyajfx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Merge extends MergeTemplate {

    /**
     * Original text with every protected block cut out; n blocks give n+1 pieces, which
     * clearOtherProtectTagCode reassembles.
     */
    private String[] oldCode;
    public String protectTagReg;

    public Merge(String original,String template,String fileType){
        this.original = original;
        this.template = template;
        this.fileType = fileType;
    }

    @Override
    public void init() {
        super.init();
        protectTagReg = MergeUtil.protectTagReg(fileType);
        if(original != null){
            oldCode = original.split(protectTagReg, -1);
        }
    }

    @Override
    public boolean ifDeal() {
        if(StringUtils.isBlank(original)){
            return false;
        }
        if(StringUtils.isBlank(template)){
            return false;
        }
        // A single piece means the marker regex matched nothing, so there is no protected code to
        // carry over.
        if(oldCode.length == 1){
            return false;
        }
        return true;
    }

    @Override
    public List<MiddleDto> searchAllMiddle() {
        List<String> protectTagCode = protectTagCode(original,protectTagReg);

        List<MiddleDto> middleDtoList = new ArrayList<>();
        for(int i=0;i<protectTagCode.size();i++){
            String protectCode = protectTagCode.get(i);
            // Anchors are searched in a copy holding only this block, so other protected blocks
            // never become part of an anchor.
            String clearedOriginal = clearOtherProtectTagCode(i, protectCode);
            MiddleDto left = searchLeftMiddle(clearedOriginal,protectCode);
            MiddleDto right = searchRightMiddle(clearedOriginal,protectCode);
            MiddleDto middleDto = new MiddleDto();
            if(left != null && right != null){
                //左边匹配到，右边也匹配到
                middleDto.setIdx(left.getEnd() + 1);
                // Replaces whatever the template has between the two anchors. Example: template
                // "abXcd", left anchor "ab" ends at 1 and right anchor "cd" starts at 3, so idx is
                // 2, deleteLen is 1, and "X" gives way to the protected code.
                middleDto.setDeleteLen(right.getStart() - left.getEnd() - 1 );
                middleDto.setUserCode(left.getRightBlankAndChangeLine() + protectCode + right.getLeftBlankAndChangeLine());
            }else if(left != null && right == null){
                //左边匹配到，右边未匹配到
                middleDto.setIdx(left.getEnd() + 1);
                middleDto.setDeleteLen(0);
                middleDto.setUserCode(left.getRightBlankAndChangeLine() + protectCode);
            }else if(left == null && right != null){
                //左边未匹配到，右边匹配到
                middleDto.setIdx(right.getStart());
                middleDto.setDeleteLen(0);
                middleDto.setUserCode(protectCode + right.getLeftBlankAndChangeLine());
            }else{
                // With neither anchor found the block has no place, so the whole merge fails with
                // this exception.
                throw new RuntimeException("找不到合适位置 无法合并代码：" + protectCode);
            }
            middleDtoList.add(middleDto);
        }
        return middleDtoList;
    }

    private List<String> protectTagCode(String source,String findReg){
        List<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile(findReg);
        Matcher m = p.matcher(source);
        while(m.find()){
            String v = m.group();
            list.add(v);
        }
        return list;
    }

    private String clearOtherProtectTagCode(int protectCodeIdx,String protectCode){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<oldCode.length;i++){
            sb.append(oldCode[i]);
            // True only when i equals protectCodeIdx, so the chosen block goes back between pieces
            // i and i+1 and all other blocks are dropped.
            if(i <= protectCodeIdx && i+1 > protectCodeIdx){
                sb.append(protectCode);
            }
        }
        return sb.toString();
    }


    private int leftBegin(int step,int len){
        int begin = len - step;
        if(begin<0){
            return 0;
        }
        return begin;
    }

    private int rightEnd(int rightCodeLen,int step){
        if(step > rightCodeLen){
            return rightCodeLen;
        }
        return step;
    }

    private MiddleDto searchLeftMiddle(String clearedOriginal,String protectCode){
        int maxLen = 100;
        int step = 1;
        // The block is escaped so it splits as literal text; limit -1 keeps empty pieces, so
        // arr[0] is everything before the block.
        String[] arr = clearedOriginal.split(MergeUtil.escapeExprSpecialWord(protectCode), -1);
        String leftCode = arr[0];
        int leftCodeLen = leftCode.length();

        // Grows a suffix of the left text one character at a time, up to 100 tries, until the
        // trimmed suffix occurs exactly once in the template. For example, with left text
        // "foo();\n", step 1 gives "\n", which trims to "" and is not unique, so step 2 tries ";"
        // next. Once step passes the length, leftBegin clamps to 0 and the whole text is retried.
        for(int i=0;i<maxLen;i++){
            String subLeftCode = leftCode.substring(leftBegin(step++,leftCodeLen),leftCodeLen);
            String blank = MergeUtil.findRightBlankAndChangeLine(subLeftCode);
            // Trailing whitespace is set aside in blank and reinserted beside the protected code,
            // so it does not affect the anchor match.
            subLeftCode = MergeUtil.trimRight(subLeftCode);
            int lfi = template.indexOf(subLeftCode);
            int lli = template.lastIndexOf(subLeftCode);
            if(lfi != -1 && lfi == lli){
                MiddleDto dto = new MiddleDto();
                dto.setUserCode(protectCode);
                dto.setStart(lli);
                dto.setEnd(lli + subLeftCode.length() -1);
                dto.setRightBlankAndChangeLine(blank);
                return dto;
            }
        }
        return null;
    }

    private MiddleDto searchRightMiddle(String clearedOriginal,String protectCode){
        int maxLen = 100;
        int step = 1;
        String[] arr = clearedOriginal.split(MergeUtil.escapeExprSpecialWord(protectCode), -1);
        String rightCode = arr[1];
        int rightCodeLen = rightCode.length();

        for(int i=0;i<maxLen;i++){
            // Mirror of the left search: a prefix of the text after the block grows from one
            // character, clamped by rightEnd, with its leading whitespace kept in blank.
            String subRightCode = rightCode.substring(0 , rightEnd(rightCodeLen,step ++));
            String blank = MergeUtil.findLeftBlankAndChangeLine(subRightCode);
            subRightCode = MergeUtil.trimLeft(subRightCode);
            int lfi = template.indexOf(subRightCode);
            int lli = template.lastIndexOf(subRightCode);
            if(lfi != -1 && lfi == lli){
                MiddleDto dto = new MiddleDto();
                dto.setUserCode(protectCode);
                dto.setStart(lli);
                dto.setEnd(lli + subRightCode.length() -1);
                dto.setLeftBlankAndChangeLine(blank);
                return dto;
            }
        }
        return null;
    }

}
