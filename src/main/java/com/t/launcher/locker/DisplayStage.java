/*
 * Fixed display settings for each stage of drawing and confirming a pattern: a header string
 * resource, a footer string resource, two cell counts and an error-style flag, all read as public
 * final fields.
 */
package com.t.launcher.locker;

import com.t.launcher.cool.R;

public enum DisplayStage {
    /**
     * Constructor arguments run header, minCells, maxCells, footer, useErrorStyle, so Introduction
     * gets minCells 1, maxCells 6 and the intro footer.
     */
    Introduction(R.string.lockpattern_recording_intro_header, 1, 6, R.string.lockpattern_recording_intro_footer2, true), 
    /**
     * Every constant except Introduction passes -1 as its footer resource.
     */
    HelpScreen(R.string.lockpattern_settings_help_how_to_record, 6, 5, -1, false), 
    ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, 3, 6, -1, true), 
    FirstChoiceValid(R.string.lockpattern_pattern_entered_header, 3, 1, -1, false), 
    NeedToConfirm(R.string.lockpattern_need_to_confirm, 5, 4, -1, true), 
    ConfirmWrong(R.string.lockpattern_need_to_confirm_wrong, 5, 4, -1, true), 
    ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, 5, 3, -1, false);
    
    public final int footerRes;
    public final int headerRes;
    public final int maxCells;
    public final int minCells;
    public final boolean useErrorStyle;

    private DisplayStage(int headerRes2, int minCells2, int maxCells2, int footerRes2, boolean useErrorStyle2) {
        this.headerRes = headerRes2;
        this.minCells = minCells2;
        this.maxCells = maxCells2;
        this.footerRes = footerRes2;
        this.useErrorStyle = useErrorStyle2;
    }
}
