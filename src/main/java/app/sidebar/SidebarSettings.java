/*
 * Holds one shared, mutable set of sidebar and drag-handle sizes and switches. getInstance builds
 * it once from the application context: it sets defaults, derives pixel sizes from display
 * density, reads the thumbnail dimensions, then calls loadPreferences. loadPreferences reads the
 * shared preferences and calls loadHandlePosition, which needs windowManager, hotseatHeightPx and
 * defaultHandleSize to be set first. loadPreferences can be rerun to refresh the fields, as
 * SwitchPrefsListener does on every preference change.
 */
package app.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.widget4.SizedColorDrawable;

import com.t.launcher.cool.R;

import launcher.prefs.LauncherPrefs;

public final class SidebarSettings {
	/**
	 * Assigned only after the instance is fully set up; later calls return it and ignore their
	 * context argument.
	 */
	public static SidebarSettings sharedInstance = null;
    public boolean animate;
    /** The handle drawn in its other style, and the handle kept where it is (no setting turns them on). */
    public boolean altHandleStyle;
    public boolean dragHandleLocked;
    public boolean autoHideHandle;
	public int dragHandleLocation;
	public int handleColor;
	public boolean handleEnabled;
	public int handleHeight;
	public float handleOpacity;
	public int handlePosStart;
	public int handleSizeSmall;
	public int handleThickness;
	public int hotseatHeight;
	public int hotseatHeightPx;
    public int defaultHandleSize;
    public float density;
    public int sidebarWidth;
    public boolean sidebarEnabled;

    public WindowManager windowManager;
    public int transparentColor;
    
    public int thumbnailWidth;
    public int thumbnailHeight;

	/**
	 * Display metrics are read on every call, so the height follows rotation; windowManager must
	 * already be set.
	 */
	public final int getScreenHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	public final int getScreenWidth() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	/**
	 * Worked example with density 2: defaultHandleSize is (int)(120 + 0.5) = 120 px, sidebarWidth
	 * is 160 px and handleSizeSmall is 80 px.
	 */
	public static SidebarSettings getInstance(final Context context) {
		if (sharedInstance == null) {
			final Context applicationContext = context.getApplicationContext();
			final SidebarSettings settings = new SidebarSettings();
			settings.dragHandleLocation = 1;
			settings.animate = true;
			settings.hotseatHeight = 60;
			settings.handleEnabled = false;
			settings.hotseatHeightPx = -1;
			final int[] defaultGridSize = LauncherPrefs.defaultGridSize;
			// -1 when the preference is absent; loadHandlePosition subtracts this value, so -1
			// adds one pixel to the free height.
			settings.hotseatHeightPx = PreferenceManager.getDefaultSharedPreferences(applicationContext).getInt("pref_sidebar_hotseat_height", -1);
			settings.density = applicationContext.getResources().getDisplayMetrics().density;
			settings.windowManager = (WindowManager) applicationContext.getSystemService("window");
			final Point size = new Point();
			settings.windowManager.getDefaultDisplay().getSize(size);
			settings.transparentColor = applicationContext.getResources().getColor(R.color.sidebar_color_transparent);
			settings.defaultHandleSize = (int) (60.0f * settings.density + 0.5);
			Math.round(5.0f * settings.density);
			settings.sidebarEnabled = true;
			settings.sidebarWidth = Math.round(80.0f * settings.density);
			settings.handleSizeSmall = Math.round(40.0f * settings.density);
			Math.round(100 * settings.density);
			Math.round(60 * settings.density);
			Math.round(60 * settings.density);
			Math.round(60.0f * settings.density);
			// If either dimension lookup fails, the thumbnail width and height stay 0.
			try {

				settings.thumbnailWidth = applicationContext.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
				settings.thumbnailHeight = applicationContext.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);

			} catch (Exception exception) {
			}

			final SizedColorDrawable thumbnailBackground = new SizedColorDrawable(-16777216);
			thumbnailBackground.width = settings.thumbnailWidth;
			thumbnailBackground.height = settings.thumbnailHeight;
			settings.loadPreferences(applicationContext, PreferenceManager.getDefaultSharedPreferences((Context) applicationContext));
			sharedInstance = settings;
		}
		return sharedInstance;
	}

	/**
	 * The default start is the free height expressed as a percentage. For a 1920 px screen,
	 * hotseatHeightPx -1 and defaultHandleSize 120: freeHeight = 1920 + 1 - 60 = 1861, and 1861 /
	 * (1920 / 100) = 1861 / 19 = 97.
	 */
	public final void loadHandlePosition(Context context, SharedPreferences sharedPreferences) {
		String heightKey = "handle_height_port";
		int freeHeight = (getScreenHeight() - this.hotseatHeightPx) - (this.defaultHandleSize / 2);
		boolean isLandscape = context.getResources().getConfiguration().orientation == 2;
		boolean transposeLayout = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
		// Start position in percent of the screen height.
		int relativeStart = freeHeight / (getScreenHeight() / 100);
		int defaultHeight = this.defaultHandleSize;
		// The landscape keys are used only when the orientation is landscape (value 2) and the
		// hotseat transposes; every other case reads the portrait keys.
		if (!isLandscape || !transposeLayout) {
			this.handlePosStart = sharedPreferences.getInt("handle_pos_start_relative_port", relativeStart);
		} else {
			this.handlePosStart = sharedPreferences.getInt("handle_pos_start_relative_land", relativeStart);
			heightKey = "handle_height_land";
		}
		this.handleHeight = sharedPreferences.getInt(heightKey, defaultHeight);
	}

	/**
	 * The slidingmenu_offset dimension is subtracted only when the sidebar style is exactly "not
	 * full screen".
	 */
	public final int getUsableWidth(Context context) {
		if (TextUtils.equals(LauncherPrefs.getSidebarStyle(context), "not full screen")) {
			return getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
		} else {
			return getScreenWidth();
		}
	}

	/**
	 * Can be rerun at any time. hotseatHeight is always 60 and is not read from preferences.
	 */
	public final void loadPreferences(Context context, SharedPreferences sharedPreferences) {
		this.dragHandleLocation = sharedPreferences.getInt("drag_handle_location_new", 1);
		this.animate = sharedPreferences.getBoolean("animate", true);
		int height = Integer.valueOf("60");
		this.hotseatHeight = height;
		sharedPreferences.getBoolean("show_rambar", false);

		loadHandlePosition(context, sharedPreferences);
		float paddedHeight = (float) (height + 8);
		Math.round(this.density * paddedHeight);
		Math.round(this.density * ((float) (height + 24)));

		// With no stored colour, the handle uses the transparent colour resource.
		this.handleColor = sharedPreferences.getInt("drag_handle_color", this.transparentColor);

		// Stored as a whole percentage: the default 30 becomes 0.3f.
		this.handleOpacity = ((float) sharedPreferences.getInt("drag_handle_opacity", 30)) / 100.0f;
		this.autoHideHandle = sharedPreferences.getBoolean("auto_hide_handle", false);
		this.handleEnabled = sharedPreferences.getBoolean("drag_handle_enable", false);
		Integer.valueOf("0");
		// 20 dp in pixels: 40 px at density 2.
		this.handleThickness = Math.round(this.density * 20.0f);
	}
}
