/*
 * Carries the settings that MergeRules reads. The choice mode selects always, never or rule-based
 * merging. The four flags each switch on one rule, and they are checked only under USER_CHOOSE.
 */
package com.drarobex.youyajfx.module.merge.impl.option;

import com.drarobex.youyajfx.module.merge.impl.model.MergeStatus;

public class MergeOptions {
    /**
     * Starts null and MergeRules switches on it, so it must be set before shouldMergeByMode is
     * called.
     */
    private MergeStatus.ChoiceMode choiceMode;
    /**
     * All four flags default to false; with all of them false, USER_CHOOSE never merges
     * automatically.
     */
    private boolean matchByPattern;
    private boolean mergeChanges;
    private boolean mergeDeletes;
    private boolean mergeInserts;


    public MergeStatus.ChoiceMode getChoiceMode() {
        return choiceMode;
    }

    public void setChoiceMode(MergeStatus.ChoiceMode choiceMode) {
        this.choiceMode = choiceMode;
    }

    public boolean isMatchByPattern() {
        return matchByPattern;
    }

    public void setMatchByPattern(boolean matchByPattern) {
        this.matchByPattern = matchByPattern;
    }

    public boolean isMergeChanges() {
        return mergeChanges;
    }

    public void setMergeChanges(boolean mergeChanges) {
        this.mergeChanges = mergeChanges;
    }

    public boolean isMergeDeletes() {
        return mergeDeletes;
    }

    public void setMergeDeletes(boolean mergeDeletes) {
        this.mergeDeletes = mergeDeletes;
    }

    public boolean isMergeInserts() {
        return mergeInserts;
    }

    public void setMergeInserts(boolean mergeInserts) {
        this.mergeInserts = mergeInserts;
    }
}
