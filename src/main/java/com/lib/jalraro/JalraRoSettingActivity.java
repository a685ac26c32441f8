/*
 * Lets the user preview and pick a live effect in one of six categories and saves the choice.
 * onCreate reads the category and tab from the intent, loads that category's saved name and effect
 * list into a grid adapter, shows the neon light panel only for category 4, then calls applyEffect
 * to write the name and show the effect on both preview surfaces. Each preview writes the
 * preference at once; the done button sets changed, records the category and broadcasts within the
 * app, while onDestroy puts the saved name back whenever done was not pressed. Touches are also
 * passed to the GL preview.
 */
package com.lib.jalraro;

import app.click.BaseSettings;
import app.click.ColorSwatchClickListener;
import app.click.EffectSeekBarListener;
import app.click.LiveParticleAdapter;

import app.jalraro.util.EffectUtils;

import app.marquee.BreathLightEffect;

import app.service.PrefsStore;

import app.ui.TaggedDispatcher;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.jalraro.views.GridView;
import com.t.launcher.cool.R;

import util.DimenUtils;

import java.util.ArrayList;

public class JalraRoSettingActivity extends AppCompatActivity implements View.OnClickListener {

    public JalraRoGLSurfaceView glSurfaceView;
    public JalraRoSurfaceView surfaceView;
    public RecyclerView recyclerView;
    public View cancelButton;
    public View doneButton;
	/**
	 * The effect shown in the previews; stays null when effectType is outside 0 to 5, so
	 * applyEffect hides both surfaces.
	 */
	public BaseSettings currentEffect;
    /**
     * Name of the effect being previewed, written to preferences by applyEffect.
     */
    public String effectName;
    /**
     * Name that was saved when the screen opened; onDestroy writes it back unless done was
     * pressed.
     */
    public String savedEffectName;
    public int[] breathColors;
    public GridView colorGridView;
    public View breathLightPanel;
    /**
     * Breath light width, kept in the range 0 to 150 of its seek bar.
     */
    public int breathWidth;
    /**
     * Breath light length as a fraction from 0 to 1, shown on a 0 to 100 seek bar.
     */
    public float breathLength;
    public SeekBar breathWidthSeekBar;
    public SeekBar breathLengthSeekBar;
    public ArrayList<BaseSettings> effectItems;
    /**
     * Category index: 0 weather, 1 flower, 2 leaves, 3 animals, 4 neon light, 5 footprint.
     */
    public int effectType;
    /**
     * Passed through unchanged and sent back in the done broadcast.
     */
    public int tab;
    /**
     * Set only by the done button; onDestroy reads it to decide whether to undo the preview
     * writes.
     */
    public boolean changed = false;
    public String title = "";
	public LiveParticleAdapter adapter;

	/**
	 * The extras written here are the ones onCreate reads, both defaulting to 0, which means the
	 * weather category.
	 */
	public static void start(Context context, int effectType, int tab) {
        Intent intent = new Intent(context, JalraRoSettingActivity.class);
        intent.putExtra("extra_type", effectType);
        intent.putExtra("extra_tab", tab);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();

        // Lays content out behind the status and navigation bars so the effect previews fill the
        // whole screen.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Bar colors are made transparent only when DimenUtils reports that tinting is supported.
        if (DimenUtils.canTintSystemBars) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_live_effect_setting);
        // A missing extra falls back to 0, the weather category.
        effectType = getIntent().getIntExtra("extra_type", 0);
        tab = getIntent().getIntExtra("extra_tab", 0);
        // Each branch reads the saved name with its own default, keeps a copy in savedEffectName
        // for restoring, finds the matching effect and loads the full list for the grid.
        if (effectType == 0) {
            effectName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_weather_live_effect_name",
                    "rain");
            savedEffectName = effectName;
            ArrayList<BaseSettings> baseSettings = EffectUtils.getWeatherEffects();
            currentEffect = EffectUtils.findEffect(effectName, baseSettings);
            effectItems = EffectUtils.getWeatherEffects();
            title = getResources().getString(R.string.live_effect_weathers_title);
        } else if (effectType == 1) {
            effectName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_flower_live_effect_name",
                    getResources().getString(R.string.live_effect_flower_effect_default));
            savedEffectName = effectName;
            ArrayList<BaseSettings> baseSettings = EffectUtils.getFlowerEffects();
            currentEffect = EffectUtils.findEffect(effectName, baseSettings);
            effectItems = EffectUtils.getFlowerEffects();
            title = getResources().getString(R.string.live_effect_flowers_title);
        } else if (effectType == 2) {
            effectName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_leaves_live_effect_name",
                    "leaves0");
            savedEffectName = effectName;
            ArrayList<BaseSettings> baseSettings = EffectUtils.getLeavesEffects();
            currentEffect = EffectUtils.findEffect(effectName, baseSettings);
            effectItems = EffectUtils.getLeavesEffects();
            title = getResources().getString(R.string.live_effect_leaves_title);
        } else if (effectType == 3) {
            effectName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_animals_live_effect_name",
                    "firefly");
            savedEffectName = effectName;
            ArrayList<BaseSettings> baseSettings = EffectUtils.getAnimalEffects();
            currentEffect = EffectUtils.findEffect(effectName, baseSettings);
            effectItems = EffectUtils.getAnimalEffects();
            title = getResources().getString(R.string.live_effect_animals_title);
        } else if (effectType == 4) {
            effectName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_neon_light_live_effect_name",
                    "lamb1");
            savedEffectName = effectName;
            ArrayList<BaseSettings> baseSettings = EffectUtils.getNeonLightEffects();
            currentEffect = EffectUtils.findEffect(effectName, baseSettings);
            effectItems = EffectUtils.getNeonLightEffects();
            title = getResources().getString(R.string.live_effect_neon_light_title);
            // Neon light is the only category that also loads breath light colors, width (default
            // 32) and length (default 0.8).
            breathColors = AppUtils.getBreathLightColors(this);

            breathWidth = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                    "pref_breath_light_width", 32);
            breathLength = PreferenceManager.getDefaultSharedPreferences(this).getFloat(
                    "pref_breath_light_length", 0.8F);
        } else if (effectType == 5) {
            effectName = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_footprint_live_effect_name",
                    "footprint_default");
            savedEffectName = effectName;
            ArrayList<BaseSettings> baseSettings = EffectUtils.getFootprintEffects();
            currentEffect = EffectUtils.findEffect(effectName, baseSettings);
            effectItems = EffectUtils.getFootprintEffects();
            title = getResources().getString(R.string.live_effect_footprint_title);
        }

	    // The adapter gets the context, the selected name and the item list before being set on
	    // the RecyclerView.
	    LiveParticleAdapter liveParticleAdapter = new LiveParticleAdapter();
	    liveParticleAdapter.context = this;
	    liveParticleAdapter.selectedKey = effectName;
	    liveParticleAdapter.items = effectItems;
	    adapter = liveParticleAdapter;
	    liveParticleAdapter.listener = new TaggedDispatcher(this, 2);

        glSurfaceView = (JalraRoGLSurfaceView) findViewById(R.id.glsurface_view);
        surfaceView = (JalraRoSurfaceView) findViewById(R.id.surface_view);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Four columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.preset_title)).setText(title);

        // breath light
        breathLightPanel = findViewById(R.id.breath_light_custom);
        breathWidthSeekBar = (SeekBar) findViewById(R.id.sb_breath_light_width);
        breathLengthSeekBar = (SeekBar) findViewById(R.id.sb_breath_light_length);
        if (effectType == 4) {
            colorGridView = (GridView) findViewById(R.id.grid_view);
            breathLightPanel.setVisibility(View.VISIBLE);

            // Width is shown directly as progress on a 0 to 150 scale; the listener index tells
            // the shared listener class which value it is changing.
            breathWidthSeekBar.setMax(150);
            breathWidthSeekBar.setProgress(breathWidth);
            breathWidthSeekBar.setOnSeekBarChangeListener(new EffectSeekBarListener(this,0));
            breathLengthSeekBar.setMax(100);
            // Length is stored as a fraction, so it is scaled by 100 for the seek bar: 0.8 becomes
            // progress 80.
            breathLengthSeekBar.setProgress((int) (breathLength * 100));
            breathLengthSeekBar.setOnSeekBarChangeListener(new EffectSeekBarListener(this,1));

            populateColorGrid(breathColors);
        } else {
            breathLightPanel.setVisibility(View.GONE);
        }

        // Shows the starting effect in both previews and writes its name, which equals the saved
        // name at this point.
        applyEffect();
    }

    @Override
    public final void onDestroy() {
        // Both surfaces drop their effects and context here so the activity is not held after it
        // is destroyed.
        super.onDestroy();
        if (surfaceView != null) {
            surfaceView.releaseEffects();
            surfaceView.context = null;
        }
        if (glSurfaceView != null) {
            glSurfaceView.release();
        }
        // Without done, the preview writes from applyEffect are undone by restoring the name saved
        // in onCreate; done sets changed first, so its choice stays.
        if (!changed) {
            if (effectType == 0) {
                PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                        "pref_weather_live_effect_name", savedEffectName);
            } else if (effectType == 1) {
                PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                        "pref_flower_live_effect_name", savedEffectName);
            } else if (effectType == 2) {
                PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                        "pref_leaves_live_effect_name", savedEffectName);
            } else if (effectType == 3) {
                PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                        "pref_animals_live_effect_name", savedEffectName);
            } else if (effectType == 4) {
                PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                        "pref_neon_light_live_effect_name", savedEffectName);
            } else if (effectType == 5) {
                PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                        "pref_footprint_live_effect_name", savedEffectName);
            }
        }
    }

    @Override
    public final void onPause() {
        // The preview surfaces are paused before the activity itself pauses, and resumed only
        // after the activity resumes.
        surfaceView.onPause();
        glSurfaceView.onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        surfaceView.onResume();
        glSurfaceView.onResume();
    }

    /**
     * Left empty, so the back key does nothing; the screen is left through done or cancel.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Done stores the category under a fixed key, then broadcasts to this app's own package
        // with the tab so listeners can refresh, and finishes.
        if (id == R.id.done) {
            Intent intent;
            if (effectType == 0) {
                AppUtils.setJalraRoName(this, "weathers");
            } else if (effectType == 1) {
                AppUtils.setJalraRoName(this, "flower");
            } else if (effectType == 2) {
                AppUtils.setJalraRoName(this, "leaves");
            } else if (effectType == 3) {
                AppUtils.setJalraRoName(this, "animals");
            } else if (effectType == 4) {
                // Neon light is recorded as the edge effect rather than through setJalraRoName.
                // Its breath-light settings are saved only when the current effect is a
                // BreathLightEffect.
                PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                        "pref_edge_effect_name", "neon_light");
                if (currentEffect instanceof BreathLightEffect) {
                    int[] breathData = breathColors;
                    String breathLight1 = PrefsStore.getPrefsName(this);
                    StringBuilder colorText = new StringBuilder();
                    // Every color is written followed by a semicolon, for example colors -65536
                    // and -16711936 give "-65536;-16711936;".
                    for (int i = 0; i < breathData.length; ++i) {
                        colorText.append(breathData[i]);
                        colorText.append(";");
                    }
                    PrefsStore.getInstance(this)
                            .putStringValue(breathLight1, "pref_breath_light_colors", colorText.toString());
                    int breathWidth = this.breathWidth;
                    PrefsStore.getInstance(this)
                            .putIntValue(breathWidth, PrefsStore.getPrefsName(this), "pref_breath_light_width");
                    float breathLength = this.breathLength;
                    PrefsStore.getInstance(this)
                            .putFloatValue(PrefsStore.getPrefsName(this), "pref_breath_light_length", breathLength);
                }
            } else if (effectType == 5) {
                AppUtils.setJalraRoName(this, "footprint");
            }
            // Set before finish so onDestroy keeps the chosen effect instead of restoring the old
            // one.
            changed = true;
            intent = new Intent("action_change_live_effect_item");
            intent.setPackage(getPackageName());
            intent.putExtra("extra_tab", tab);
            sendBroadcast(intent);
            finish();
            return;

        } else if (id == R.id.cancel) {
            // Cancel only finishes; onDestroy then restores the saved name because changed is
            // still false.
            finish();
            return;
        }
    }

    /**
     * Writes effectName to the current category's preference key at once, so the live effect
     * elsewhere follows the preview, and then shows currentEffect on both surfaces.
     */
    public final void applyEffect() {
        if (effectType == 0) {
            PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                    "pref_weather_live_effect_name", effectName);
        } else if (effectType == 1) {
            PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                    "pref_flower_live_effect_name", effectName);
        } else if (effectType == 2) {
            PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                    "pref_leaves_live_effect_name", effectName);
        } else if (effectType == 3) {
            PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                    "pref_animals_live_effect_name", effectName);
        } else if (effectType == 4) {
            PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                    "pref_neon_light_live_effect_name", effectName);
        } else if (effectType == 5) {
            PrefsStore.getInstance(this).putStringValue(PrefsStore.getPrefsName(this),
                    "pref_footprint_live_effect_name", effectName);
        }
        // The GL view keeps only the effect types it draws and hides itself otherwise; the other
        // surface receives the same effect.
        glSurfaceView.setEffect(currentEffect);
        surfaceView.setEffect(currentEffect);

    }

	public final void populateColorGrid(int[] list) {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Columns are the screen width minus 100 dp divided by 42 dp cells, and rows round up. For
		// example, a width of 780 px with 126 px cells gives 6 columns, and 14 colors give 14 / 6
		// = 2 rows plus 1 for the remainder, so 3 rows.
		int myWidth = dm.widthPixels - DimenUtils.dpToPx(100.0F, dm);
		int cellSize = DimenUtils.dpToPx(42.0F, dm);
		int colCount = myWidth / cellSize;
		int count = list.length;
		// An empty color list gives 0 rows and a grid of height 0.
		int rowCount = count / colCount + ((count % colCount) != 0 ? +1 : 0);

		colorGridView.rows = rowCount;
		colorGridView.columns = colCount;
		colorGridView.requestLayout();
		((LinearLayout.LayoutParams) colorGridView.getLayoutParams()).height = cellSize * rowCount;
		colorGridView.removeAllViews();

		for (int i = 0; i < count; i++) {
			// Each swatch shows its color and gets a listener holding the shared color array, its
			// index and its own image view, so a click can act on that one color.
			View view = getLayoutInflater().inflate(R.layout.rgb_colors_item, null, false);
			final ImageView colorImageView = (ImageView) view.findViewById(R.id.image);
			colorImageView.setImageDrawable(new ColorDrawable(list[i]));
			colorImageView.setOnClickListener(new ColorSwatchClickListener(this, list, i, colorImageView));
			colorGridView.addView(view);
		}
	}

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        // Every touch goes to the GL effects first, while normal dispatch goes on unchanged and
        // decides the return value.
        if (glSurfaceView != null) {
            glSurfaceView.forwardTouch(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
