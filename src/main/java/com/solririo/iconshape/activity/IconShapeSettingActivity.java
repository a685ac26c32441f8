package com.solririo.iconshape.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.customization.model.color.CheckedChangeListener;
import com.bumptech.glide.d_2;
import com.solririo.iconshape.databinding.ActivityIconShapeSettingBinding;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import app.iconshape.DensityHelper;
import app.pinyin.ShortcutInfo2;
import iconshape.IconShapeClickHandler;
import iconshape.IconShapeTask;

/**
 * The icon shape setting: a switch that turns the chosen icon shape on or off, over a preview of
 * a few apps' icons (shortcuts, set by the settings screen before it starts this activity). The
 * app icons load on a worker thread (IconShapeTask 0); each refresh reshapes them there
 * (IconShapeTask 1) and the preview views are updated on the UI thread.
 */
public class IconShapeSettingActivity extends AppCompatActivity {
    /** The apps whose icons the preview shows. */
    public static ArrayList shortcuts = new ArrayList();

    public ActivityIconShapeSettingBinding binding;
    public final ArrayList appIcons = new ArrayList();
    public final ArrayList defaultIcons = new ArrayList();
    public final ArrayList iconViews = new ArrayList();
    public DensityHelper densityHelper;
    public int iconSize;
    /** A refresh asked for (the switch changed or the icons loaded) and not run yet. */
    public boolean refreshNeeded;
    /** The preview was drawn with the current shape at least once. */
    public boolean shapeApplied;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_icon_shape_setting);
        iconSize = getIntent().getIntExtra("extra_iconsize",
                getResources().getDimensionPixelSize(R.dimen.app_icon_size));
        densityHelper = new DensityHelper(getApplicationContext(), iconSize);
        for (int i = 0; i < shortcuts.size(); i++) {
            ShortcutInfo2 info = (ShortcutInfo2) shortcuts.get(i);
            defaultIcons.add(info.icon);
            TextView view = new TextView(this);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setMaxLines(1);
            view.setText(info.title);
            Drawable icon = new BitmapDrawable(getResources(), info.icon);
            icon.setBounds(0, 0, iconSize, iconSize);
            view.setCompoundDrawables(null, icon, null, null);
            binding.iconPreview.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            iconViews.add(view);
        }
        binding.switchView.setChecked(d_2.useIconShape(this));
        binding.switchView.setOnCheckedChangeListener(new CheckedChangeListener(this, 7));
        binding.back.setOnClickListener(new IconShapeClickHandler(this, 0));
        binding.switchLayout.setOnClickListener(new IconShapeClickHandler(this, 1));
        worker.execute(new IconShapeTask(this, 0));
    }

    /** The app icons are in appIcons (called on the worker thread): the preview is reshaped. */
    public void onIconsLoaded() {
        refreshNeeded = true;
        refresh();
    }

    /** Reshapes the preview icons with the current setting when a refresh is needed. */
    public void refresh() {
        if (!refreshNeeded || isFinishing()) {
            return;
        }
        refreshNeeded = false;
        try {
            worker.execute(new IconShapeTask(this, 1));
        } catch (RejectedExecutionException e) {
            // The activity was destroyed and its worker shut down; there is no preview to reshape.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        worker.shutdown();
    }
}
