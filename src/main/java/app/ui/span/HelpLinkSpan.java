/*
 * Opens the help screen from the guide activity when the span is clicked. The intent is limited to
 * this app's package and carries one of two extra values chosen by actionType.
 */
package app.ui.span;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.collection.widgetbox.GuideActivity;
import com.collection.widgetbox.guide.HelpActivity;

/**
 * Clickable span that opens {@link HelpActivity}. The {@code "switch_webview_select"}
 * extra is {@code 205} when {@code actionType} is {@code 0} and {@code 206} otherwise.
 */
public final class HelpLinkSpan extends ClickableSpan {

    public final GuideActivity activity;
    /**
     * Only 0 is handled specially; any other value, negatives included, takes the default branch.
     */
    public final int actionType;

    public HelpLinkSpan(GuideActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        switch (actionType) {
            case 0: {
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("switch_webview_select", 205);
                // setPackage pins the intent to the guide activity's own package; the two branches
                // differ only in the extra value.
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("switch_webview_select", 206);
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
                break;
            }
        }
    }
}
