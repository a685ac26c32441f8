/*
 * Inflates a repeat-setting row. Tapping the row runs ActionClickListener with code 3 and this
 * view, and repeatText is exposed so that outside code can update it.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.click.ActionClickListener;
import app.widget.config.RepeatItemHolder;

import com.t.launcher.cool.R;

public class EventRepeatView extends SectionView {

    public final TextView repeatText;
    /**
     * Four labels, with index 0 meaning no repetition; all instances share them because the array
     * is static.
     */
    public static final String[] repeatOptions = {"No Repeat", "Weekly", "Monthly", "Yearly"};

    public EventRepeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_repeat, this, true);
        LinearLayout calendarLayout = findViewById(R.id.ll_repeat);
        repeatText = findViewById(R.id.tv_repeat);
        calendarLayout.setOnClickListener(new ActionClickListener(3,this,context));
    }
    public RepeatItemHolder repeatListener;
}
