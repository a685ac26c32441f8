/*
 * Lets the user set up the clock live effect: a preview surface shows the Clock effect while a
 * size list, a twelve-cell color grid and two seek bars edit fields for color, size and position.
 * Starting values come from the default shared preferences, and the edit listeners are built with
 * this activity and a numeric tag. Done saves the four values through PrefsStore, records Clock as
 * the chosen effect, broadcasts action_change_live_effect_item to this package and finishes;
 * cancel only finishes. The preview view is paused, resumed and released along with the activity's
 * lifecycle.
 */
package com.lib.jalraro.bezierclock;

import app.click.BaseSettings;
import app.click.EffectInfo;
import app.click.PictureEffectAdapter;
import app.dialog.ClickDispatcher;
import app.jalraro.util.EffectUtils;
import app.util.AppUtils;
import app.service.PrefsStore;
import app.ui.TaggedDispatcher;
import app.widget.ActionClickListener;
import com.t.launcher.cool.R;
import com.lib.jalraro.JalraRoSurfaceView;
import com.lib.jalraro.views.GridView;
import util.DimenUtils;
import jalraro.clock.ClockSeekListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ClockSettingActivity extends AppCompatActivity implements View.OnClickListener
{
	public JalraRoSurfaceView effectView;
	public SeekBar positionXBar;
	public SeekBar positionYBar;
	public View doneButton;
	public View cancelButton;
	public RecyclerView sizeList;
	public GridView colorGrid;
	public ArrayList sizeItems;
	public PictureEffectAdapter sizeAdapter;
	/**
	 * Matches the size item keys 0, 1 and 2, and is saved as pref_live_effect_clock_size.
	 */
	public int sizeIndex;
	public int colorIndex;
	/**
	 * Seek bars show these as progress times 100, e.g. the default y of 0.08 starts its bar at 8.
	 */
	public float positionX;
	public float positionY;

	/**
	 * Colors for grid cells 0 to 10, indexed by cell position.
	 */
	public static final int[] presetColors = new int[]{
			0xffff0000,
			0xffffff2e,
			0xff31ff31,
			0xff27ffff,
			0xff2f27ff,
			0xffff7200,
			0xffff5d5d,
			0xffff22fe,
			0xff000000,
			0xff565656,
			0xffffffff,
			0xff001285,
	};

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (DimenUtils.transparentBarsEnabled)
		{
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}

		setContentView(R.layout.activity_clock_setting);


		// Each value falls back to a default when unset; the x and y defaults of 0.5 and 0.08 seed
		// the seek bars below.
		colorIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_live_effect_clock_color", Color.WHITE);
		sizeIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_live_effect_clock_size", 1);
		positionX = PreferenceManager.getDefaultSharedPreferences(this).getFloat("pref_live_effect_clock_position_x", 0.5f);
		positionY = PreferenceManager.getDefaultSharedPreferences(this).getFloat("pref_live_effect_clock_position_y", 0.08f);
		sizeItems = new ArrayList<EffectInfo>();
		EffectInfo sizeItem = new EffectInfo(
				R.drawable.ic_size_small
				, getResources().getString(R.string.picture_effect_size_small)
				, "0");
		sizeItems.add(sizeItem);
		sizeItem = new EffectInfo(
				R.drawable.ic_size_medium
				, getResources().getString(R.string.picture_effect_size_medium)
				, "1");
		sizeItems.add(sizeItem);
		sizeItem = new EffectInfo(
				R.drawable.ic_size_large
				, getResources().getString(R.string.picture_effect_size_large)
				, "2");
		sizeItems.add(sizeItem);
		// The adapter receives the current size as a key string, e.g. sizeIndex 1 gives "1", the
		// key of the medium entry.
		sizeAdapter = new PictureEffectAdapter(String.valueOf(sizeIndex), sizeItems);
		sizeAdapter.listener = new TaggedDispatcher(this, 5);

		effectView = (JalraRoSurfaceView) findViewById(R.id.rgb_view);

		colorGrid = (GridView) findViewById(R.id.grid_view);
		sizeList = (RecyclerView) findViewById(R.id.recyclerview_size);
		positionXBar = (SeekBar) findViewById(R.id.sb_position_x);
		positionYBar = (SeekBar) findViewById(R.id.sb_position_y);
		doneButton = findViewById(R.id.done);
		cancelButton = findViewById(R.id.cancel);

		// Previews the effect registered under the key Clock; setEffect shows the surface and
		// starts drawing only if that item yields a buildable effect.
		BaseSettings item = EffectUtils.findEffectByKey("Clock");
		effectView.setEffect(item);

		// Progress is the position times 100, truncated, e.g. 0.5 starts at 50.
		positionXBar.setMax(100);
		positionXBar.setProgress((int) (positionX * 100));
		positionXBar.setOnSeekBarChangeListener(new ClockSeekListener(this, 0));
		positionYBar.setMax(100);
		positionYBar.setProgress((int) (positionY * 100));
		positionYBar.setOnSeekBarChangeListener(new ClockSeekListener(this, 1));

		sizeList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
		sizeList.setAdapter(sizeAdapter);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int padding = DimenUtils.dpToPx(100, dm);
		int itemWidth = DimenUtils.dpToPx(42, dm);

		// Two rows of six match the twelve cells added below, and the layout height is set to two
		// 42 dp cells.
		colorGrid.rows = 2;
		colorGrid.columns = 6;
		colorGrid.requestLayout();
		ViewGroup.LayoutParams params = colorGrid.getLayoutParams();
		((LinearLayout.LayoutParams) params).height = itemWidth * 2;
		colorGrid.removeAllViews();
		for (int i = 0; i < 12; i++)
		{
			final int index = i;
			View v = getLayoutInflater().inflate(R.layout.colors_item, null, false);
			ImageView img = (ImageView) v.findViewById(R.id.image);
			View.OnClickListener listener = null;
			// The last cell opens color adding through ClickDispatcher; the others show a preset
			// color and report their index through ActionClickListener.
			if (i == 11)
			{
				img.setImageDrawable(getResources().getDrawable(R.drawable.color_add));
				listener = new ClickDispatcher(this, 1);
			} else
			{
				final int color = presetColors[index];
				img.setImageDrawable(new ColorDrawable(color));
				listener = new ActionClickListener(index, 1, ClockSettingActivity.this);
			}
			img.setOnClickListener(listener);

			colorGrid.addView(v);
		}

		doneButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}


	/**
	 * Back presses are consumed, leaving done and cancel as the ways to close the screen.
	 */
	@Override
	public final void onBackPressed()
	{
	}

	/**
	 * Frees every preview effect and drops the view's context reference once the activity is gone.
	 */
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		if (effectView != null)
		{
			effectView.releaseEffects();
			effectView.context = null;
		}
	}

	/**
	 * Keeps the preview's drawing in step with the activity being paused or resumed.
	 */
	@Override
	public final void onPause()
	{
		super.onPause();
		effectView.onPause();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		effectView.onResume();

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.done:
			{
				// Records Clock as the chosen effect before its color, size and position are
				// saved.
				AppUtils.setJalraRoName(this, "Clock");
				PrefsStore.getInstance(this).putIntValue(
						colorIndex
						, PrefsStore.getPrefsName(this)
						, "pref_live_effect_clock_color");
				PrefsStore.getInstance(this).putIntValue(
						sizeIndex
						, PrefsStore.getPrefsName(this)
						, "pref_live_effect_clock_size");
				PrefsStore.getInstance(this).putFloatValue(
						PrefsStore.getPrefsName(this)
						, "pref_live_effect_clock_position_x"
						, positionX);
				PrefsStore.getInstance(this).putFloatValue(
						PrefsStore.getPrefsName(this)
						, "pref_live_effect_clock_position_y"
						, positionY);
				// The broadcast is restricted to this package by setPackage and carries extra_tab
				// 0.
				Intent intent = new Intent("action_change_live_effect_item");
				intent.setPackage(getPackageName());
				intent.putExtra("extra_tab", 0);
				sendBroadcast(intent);

			}
			// after saving, falls through to close the screen
			case R.id.cancel:
			{
				finish();
			}
			break;
		}
	}
}
