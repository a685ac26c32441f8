package com.welrovan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t.launcher.cool.R;

/**
 * One widget of edit mode's widget pages: its preview, name and size. A press held past the tap
 * timeout tells pressListener (DelayedReceiverTask kind 15); only one widget counts as pressed at
 * a time (pressedWidget). activeWidget is the widget picked to be added. A tap tells callback
 * that the widget was picked.
 */
public class PagedViewWidget extends LinearLayout {
    public static PagedViewWidget activeWidget;
    public static PagedViewWidget pressedWidget;
    /** Whether a widget drops its preview when it leaves the window (off while pages are rebuilt). */
    public static boolean deletePreviewsOnDetach = true;
    public WidgetPressListener pressListener;
    public boolean pressTriggered;
    public TextView titleText;
    public TextView sizeText;
    /** The provider or catalogue entry shown (an AppWidgetProviderInfo or an AppWidgetInfo). */
    public Object info;
    /** The size label's format: span x, span y. */
    public final String dimsFormat;
    public OnWidgetClickListener callback;
    public ImageView primeBadge;
    /** The preview image's padding as inflated (WidgetPreviewLoader sizes previews inside it). */
    public final Rect previewPadding = new Rect();
    private final DelayedReceiverTask pressCheck = new DelayedReceiverTask(this, 15);

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimsFormat = context.getString(R.string.widget_dims_format);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.widget_name);
        sizeText = (TextView) findViewById(R.id.widget_dims);
        primeBadge = (ImageView) findViewById(R.id.widget_prime_badge);
        ImageView preview = (ImageView) findViewById(R.id.widget_preview);
        if (preview != null) {
            previewPadding.set(preview.getPaddingLeft(), preview.getPaddingTop(), preview.getPaddingRight(), preview.getPaddingBottom());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (deletePreviewsOnDetach) {
            ImageView preview = (ImageView) findViewById(R.id.widget_preview);
            if (preview != null) {
                preview.setImageDrawable(null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressTriggered = false;
                postDelayed(pressCheck, ViewConfiguration.getTapTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(pressCheck);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !pressTriggered && callback != null) {
                    callback.onWidgetSelected(this);
                }
                if (pressedWidget == this) {
                    pressedWidget = null;
                }
                pressTriggered = false;
                break;
            default:
                break;
        }
        return true;
    }
}
