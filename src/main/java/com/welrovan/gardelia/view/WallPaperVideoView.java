package com.welrovan.gardelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that ignores the video's aspect ratio and takes the full size the parent offers.
 */
public class WallPaperVideoView extends VideoView {

    public WallPaperVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public WallPaperVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a default of 0, each side is the spec size for EXACTLY or AT_MOST and 0 when
        // UNSPECIFIED. This overrides what super measured.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
