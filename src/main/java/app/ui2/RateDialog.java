/*
 * Builds a rate dialog from the given layout, which must contain the views rate_background, rate,
 * latter, rate_title and rate_msg, or a null lookup throws. The rate button gets
 * DialogButtonListener mode 0 and the latter button gets mode 1. Callers set rateListener and
 * laterListener afterwards, and the buttons read them at click time.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t.launcher.cool.R;

public final class RateDialog extends Dialog {
    public final TextView titleView;
    public final TextView messageView;
    public final View rateButton;
    public View.OnClickListener rateListener;
    public View.OnClickListener laterListener;

    public RateDialog(Context context, int layoutResId) {
        super(context, R.style.HoloLightAlertDialog);
        setContentView(layoutResId);
        LinearLayout container = findViewById(R.id.rate_background);
        rateButton = findViewById(R.id.rate);
        TextView cancelButton = findViewById(R.id.latter);
        titleView = findViewById(R.id.rate_title);
        messageView = findViewById(R.id.rate_msg);
        cancelButton = findViewById(R.id.latter);
        rateButton.setOnClickListener(new DialogButtonListener(this, 0));
        cancelButton.setOnClickListener(new DialogButtonListener(this, 1));
    }
}
