/*
 * Routes clicks on the search widget's buttons to one action, chosen by the mode fixed at
 * construction. Mode 0 gives haptic feedback and starts voice search. Mode 1 opens the launcher's
 * own search, and mode 2 calls SearchWidgetView.startLauncherSearch. Any other mode starts voice
 * search without feedback.
 */
package com.t.kkwidget;

import android.content.Context;
import android.view.View;

import com.welrovan.Launcher;

public final class ButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View paramView) {
        switch(this.mode){
            case 0:{
            paramView.performHapticFeedback(1);
            this.owner.launchVoiceSearch();
            break;
            }case 1:{
            Context localContext = this.owner.context;
            // When the owner's context is not a Launcher, the click does nothing.
            if (!(localContext instanceof Launcher)) {
                return;
            }
            ((Launcher)localContext).openSearch(true, true);
            break;
            }case 2:{
            SearchWidgetView.startLauncherSearch(this.owner, this.owner.context);
            break;
            }default:{
            this.owner.launchVoiceSearch();
            }
        }
       
    }

    public final int mode;
    public final SearchWidgetView owner;

    public ButtonClickListener(SearchWidgetView searchWidgetView ,int nMode) {
        this.mode = nMode;
        this.owner = searchWidgetView;
    }
}
