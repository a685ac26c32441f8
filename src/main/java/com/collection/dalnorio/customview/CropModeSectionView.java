package com.collection.dalnorio.customview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.t.launcher.cool.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * How a widget's photo fills its background (type is the widget's style): 0 fill and crop, 1 fit
 * whole. A tap on a mode tells callback its number.
 */
public class CropModeSectionView extends SectionView {
    public final String type;
    public Function1<Integer, Unit> callback;

    public CropModeSectionView(Context context, String type) {
        super(context, null);
        this.type = type;
        setOrientation(HORIZONTAL);
        String[] modes = context.getResources().getStringArray(R.array.background_crop_modes);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < modes.length; i++) {
            int mode = i;
            TextView option = new TextView(context);
            option.setText(modes[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(padding, padding, padding, padding);
            option.setOnClickListener(v -> {
                if (callback != null) {
                    callback.invoke(mode);
                }
            });
            addView(option);
        }
    }
}
