/*
 * Pairs two lists of diff lines, one for the original side and one for the revised side. The
 * setters store the given lists as they are and do not copy them.
 */
package com.drarobex.youyajfx.module.merge.keep.dto;

import java.util.List;

public class MergeTwice {
    private List<MergeLineDto> origin;
    private List<MergeLineDto> revised;

    public List<MergeLineDto> getOrigin() {
        return origin;
    }

    public void setOrigin(List<MergeLineDto> origin) {
        this.origin = origin;
    }

    public List<MergeLineDto> getRevised() {
        return revised;
    }

    public void setRevised(List<MergeLineDto> revised) {
        this.revised = revised;
    }
}
