/*
 * Lets the user tune four integers (width, height, x and y), each through a SeekBar plus a pair of
 * step buttons, and keeps them in the "AdjustView" preferences file. The constructor restores the
 * saved values into the bars and labels. Button clicks go through onClick, which rereads
 * preferences, steps one value by 10, clamps it, and hands all four values to saveAndBroadcast.
 * saveAndBroadcast persists the four values, relabels them and announces them together.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.t.launcher.cool.R;

public class AdjustView extends SectionView implements View.OnClickListener {
    public final SeekBar widthSeekBar;
    public final SeekBar heightSeekBar;
    public final SeekBar xSeekBar;
    public final SeekBar ySeekBar;
    public final TextView widthText;
    public final TextView heightText;
    public final TextView xText;
    public final TextView yText;
    /**
     * Kept for the view's lifetime and reused by every saveAndBroadcast call; each of those calls
     * commits before returning.
     */
    public final SharedPreferences.Editor editor;

    /**
     * onClick reloads these from preferences before stepping, so a value set here without being
     * saved is replaced on the next button click.
     */
    public int widthValue;
    public int heightValue;
    public int xValue;
    public int yValue;


    public AdjustView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        SeekBarListener seekBarListener = new SeekBarListener(this, 0);
        LayoutInflater.from(context).inflate(R.layout.edititem_adjust, this, true);

        ImageView widthDecrease;
        ImageView widthIncrease;
        ImageView heightDecrease;
        ImageView heightIncrease;
        ImageView xDecrease;
        ImageView xIncrease;
        ImageView yDecrease;
        ImageView yIncrease;

        widthSeekBar = findViewById(R.id.width_progress);
        widthDecrease = findViewById(R.id.width_down);
        widthIncrease = findViewById(R.id.width_up);
        widthText = findViewById(R.id.width_value);

        heightSeekBar = findViewById(R.id.height_progress);
        heightDecrease = findViewById(R.id.height_down);
        heightIncrease = findViewById(R.id.height_up);
        heightText = findViewById(R.id.height_value);

        xSeekBar = findViewById(R.id.x_progress);
        xDecrease = findViewById(R.id.x_down);
        xIncrease = findViewById(R.id.x_up);
        xText = findViewById(R.id.x_value);

        ySeekBar = findViewById(R.id.y_progress);
        yDecrease = findViewById(R.id.y_down);
        yIncrease = findViewById(R.id.y_up);
        yText = findViewById(R.id.y_value);

        SharedPreferences sharedPreferences = context.getSharedPreferences("AdjustView", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The listeners are attached before the saved values are applied further down, so the
        // initial setProgress calls can reach the seek-bar listener; SeekBar reports only actual
        // progress changes.
        widthSeekBar.setOnSeekBarChangeListener(seekBarListener);
        heightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        xSeekBar.setOnSeekBarChangeListener(seekBarListener);
        ySeekBar.setOnSeekBarChangeListener(seekBarListener);
        widthDecrease.setOnClickListener(this);
        widthIncrease.setOnClickListener(this);
        heightDecrease.setOnClickListener(this);
        heightIncrease.setOnClickListener(this);
        xDecrease.setOnClickListener(this);
        xIncrease.setOnClickListener(this);
        yDecrease.setOnClickListener(this);
        yIncrease.setOnClickListener(this);
        // Defaults when nothing has been saved yet: width, height and x start at 50, and y starts
        // at 0.
        widthValue = sharedPreferences.getInt("widthValue", 50);
        heightValue = sharedPreferences.getInt("heightValue", 50);
        xValue = sharedPreferences.getInt("xValue", 50);
        yValue = sharedPreferences.getInt("yValue", 0);
        widthSeekBar.setProgress(widthValue);
        heightSeekBar.setProgress(heightValue);
        xSeekBar.setProgress(xValue);
        ySeekBar.setProgress(yValue);
        widthText.setText(String.valueOf(widthValue));
        heightText.setText(String.valueOf(heightValue));
        xText.setText(String.valueOf(xValue));
        yText.setText(String.valueOf(yValue));
    }

    /**
     * Steps one value by 10 and clamps it, keeping width and height within 1..100 and x and y
     * within 0..100. For example, width 95 plus 10 gives 105, which is clamped to 100; width 5
     * minus 10 gives -5, which is raised to 1. Values are reread from preferences first, so each
     * click starts from the last saved state.
     */
    @Override
    public final void onClick(View view) {
        Context context = getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("AdjustView", Context.MODE_PRIVATE);
        widthValue = sharedPreferences.getInt("widthValue", 50);
        heightValue = sharedPreferences.getInt("heightValue", 50);
        xValue = sharedPreferences.getInt("xValue", 50);
        yValue = sharedPreferences.getInt("yValue", 0);

        // Defaults to the width bar, which serves both width branches; every other matched branch
        // reassigns it.
        SeekBar targetSeekBar = widthSeekBar;
        int newValue = 0;

        int id = view.getId();
        if (id == R.id.width_down) {
            widthValue -= 10;
            if (widthValue < 1) widthValue = 1;
            newValue = widthValue;
        } else if (id == R.id.width_up) {
            widthValue += 10;
            if (widthValue > 100) widthValue = 100;
            newValue = widthValue;
        } else if (id == R.id.height_down) {
            targetSeekBar = heightSeekBar;
            heightValue -= 10;
            if (heightValue < 1) heightValue = 1;
            newValue = heightValue;
        } else if (id == R.id.height_up) {
            targetSeekBar = heightSeekBar;
            heightValue += 10;
            if (heightValue > 100) heightValue = 100;
            newValue = heightValue;
        } else if (id == R.id.x_down) {
            targetSeekBar = xSeekBar;
            xValue -= 10;
            if (xValue < 0) xValue = 0;
            newValue = xValue;
        } else if (id == R.id.x_up) {
            targetSeekBar = xSeekBar;
            xValue += 10;
            if (xValue > 100) xValue = 100;
            newValue = xValue;
        } else if (id == R.id.y_down) {
            targetSeekBar = ySeekBar;
            yValue -= 10;
            if (yValue < 0) yValue = 0;
            newValue = yValue;
        } else if (id == R.id.y_up) {
            targetSeekBar = ySeekBar;
            yValue += 10;
            if (yValue > 100) yValue = 100;
            newValue = yValue;
        } else {
            // A click from any other view changes nothing, but it still rewrites and rebroadcasts
            // the reloaded values.
            saveAndBroadcast(widthValue, heightValue, xValue, yValue);
            return;
        }

        // Moves the matching bar to the clamped value; setProgress notifies the bar's change
        // listener with fromUser false.
        targetSeekBar.setProgress(newValue);
        saveAndBroadcast(widthValue, heightValue, xValue, yValue);
    }

    /**
     * commit() writes synchronously, so the four values are stored before the labels change and
     * the broadcast goes out.
     */
    public final void saveAndBroadcast(int w, int h, int x, int y) {
        editor.putInt("widthValue", w);
        editor.putInt("heightValue", h);
        editor.putInt("xValue", x);
        editor.putInt("yValue", y);
        editor.commit();

        widthText.setText(String.valueOf(w));
        heightText.setText(String.valueOf(h));
        xText.setText(String.valueOf(x));
        yText.setText(String.valueOf(y));

        // 广播发送值
        Intent intent = new Intent("SeekBarValues");
        intent.putExtra("widthValue", w);
        intent.putExtra("heightValue", h);
        intent.putExtra("xValue", x);
        intent.putExtra("yValue", y);
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }
}
