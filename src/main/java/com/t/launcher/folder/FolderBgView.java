/*
 * A folder background view holding a help container with its text and an icon preview. The
 * container can be faded in or out, with or without animation, and the preview is made visible
 * when S style is on.
 */
package com.t.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.Folder;
import com.t.launcher.cool.R;

public class FolderBgView extends FrameLayout {

    public LinearLayout container;
    public TextView helpText;
    public ImageView iconPreview;

    public FolderBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void fadeContainer(int duration, boolean visible, boolean animate) {
        float alpha = visible ? 1.0F : 0.0F;
        // Zero or negative durations fall back to 300 ms; with animate false the duration has no
        // effect and the alpha changes at once.
        if (duration <= 0) {
            duration = 300;
        }
        if (animate) {
            this.container.animate().alpha(alpha).setDuration(duration).start();
        } else {
            this.container.setAlpha(alpha);
        }
    }

    public FolderBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.container = findViewById(R.id.folder_bg_help_container);
        this.helpText = findViewById(R.id.folder_bg_help_text);
        ImageView imageView = findViewById(R.id.folder_icon_preview);
        this.iconPreview = imageView;
        // Otherwise the preview keeps whatever visibility the layout gives it.
        if (Folder.isSStyle) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
