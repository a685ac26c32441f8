/*
 * Inflates a position row and exposes its title text and container layout as public fields. No
 * listeners are attached here, so any click handling or text comes from outside code.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.t.launcher.cool.R;

public class PositionView extends SectionView {
    public final LinearLayout positionLayout;
    public final TextView titleText;

    public PositionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_position, this, true);
        ImageView positionIcon = findViewById(R.id.iv_position);
        titleText = findViewById(R.id.ed_title);
        positionLayout = findViewById(R.id.ll_position);
    }
}
