/*
 * Turns a click on one of two difficulty buttons into a config update. The chosen button is styled
 * as selected and the other as unselected. The difficulty is then written into the shared widget
 * config, which is pushed back into its LiveData so that observers see the change.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dispatch3.EditWidgetConfig;
import app.widget.config.SectionBinder;
import app.util2.MultiTypeHandler;

import com.t.launcher.cool.R;

public class DiffcultGameView extends SectionView implements View.OnClickListener{
    public final TextView button33;
    public final TextView button44;

    public DiffcultGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_difficult_game, this, true);

        button33 = findViewById(R.id.tv_33);
        button44=findViewById(R.id.tv_44);

        button33.setOnClickListener(this);
        button44.setOnClickListener(this);
    }

    /**
     * Must be set before clicks have any effect, including the styling. Its primary holds the
     * EditWidgetConfig, and its secondary holds the SectionBinder whose view model owns the config
     * LiveData.
     */
    public MultiTypeHandler difficultyListener;
    @Override
    public final void onClick(View v) {
        if (difficultyListener != null) {
            int difficulty = 0;
            int id = v.getId();
            if (id == R.id.tv_33) {
                button33.setBackgroundResource(R.drawable.bg_difficulty_btn_selected);
                button33.setTextColor(Color.WHITE);
                button44.setBackgroundResource(R.drawable.bg_difficulty_btn_unselected);
                button44.setTextColor(Color.BLACK);
                difficulty = 3;
            } else if (id == R.id.tv_44) {
                button33.setBackgroundResource(R.drawable.bg_difficulty_btn_unselected);
                button33.setTextColor(Color.BLACK);
                button44.setBackgroundResource(R.drawable.bg_difficulty_btn_selected);
                button44.setTextColor(Color.WHITE);
                difficulty = 4;
            }
            // The config is changed in place and then set again, so observers are notified even
            // though the object is the same. A click that matches neither button leaves difficulty
            // at 0, so spanX becomes 0.
            EditWidgetConfig info = (EditWidgetConfig) difficultyListener.primary;
            info.spanX = difficulty;
            ((SectionBinder) difficultyListener.secondary).viewModel.getConfigLiveData().setValue(info);
        }
    }
}
