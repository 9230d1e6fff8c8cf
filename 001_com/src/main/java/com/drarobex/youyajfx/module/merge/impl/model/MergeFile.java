/*
 * A mutable holder that pairs three strings named origin, revised and merged with a merge outcome.
 * It performs no checks, so every field is null until it is set.
 */
package com.drarobex.youyajfx.module.merge.impl.model;

public class MergeFile {
    private MergeStatus.MergeOutcome result;

    private String origin;
    private String revised;
    private String merged;

    public MergeStatus.MergeOutcome getResult() {
        return result;
    }

    public void setResult(MergeStatus.MergeOutcome result) {
        this.result = result;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getRevised() {
        return revised;
    }

    public void setRevised(String revised) {
        this.revised = revised;
    }

    public String getMerged() {
        return merged;
    }

    public void setMerged(String merged) {
        this.merged = merged;
    }
}
