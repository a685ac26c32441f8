/*
 * Handles clicks in the teaching view, with mode picking the action. Mode 0 posts the view's
 * startRunnable while Launcher.isTeaching is set, mode 1 resets to edit mode, and any other mode
 * opens HelpActivity with two int extras.
 */
package app.teaching;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.Launcher;
import com.t.launcher.util.HelpActivity;
import com.t.blurfilter.TeachingView;

public final class TeachingClickListener implements View.OnClickListener {
    public final int mode;
    public final TeachingView view;

    public TeachingClickListener(TeachingView view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                if (Launcher.isTeaching) {
                    // Uses post rather than a direct call, so the start step runs from the view's
                    // message queue after this click returns.
                    this.view.post(this.view.startRunnable);
                    return;
                }
                return;
            case 1:
             this.view.resetToEditMode();
                return;
            default:
                Context context = this.view.launcher;
                Intent intent = new Intent(context, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 201);
                context.startActivity(intent);
        }


    }
}
