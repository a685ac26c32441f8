package com.welrovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * The grid and sizes of the launcher on this display: desktop rows and columns, dock slots, drawer
 * and folder grids, icon, label and cell sizes. Built from the display and the settings; a new
 * one is built when they change.
 */
public class DeviceProfile {

    public final boolean isLandscape;
    public final boolean isTablet;

    public final int widthPx, heightPx, screenWidth, screenHeight;
    public final int availableWidthPx, availableHeightPx;
    public final float widthDp, heightDp;

    /** The desktop grid. */
    public int numRows, numColumns;
    public final int numHotseatIcons;
    /** The dock's cell count in portrait and landscape (one fewer after a dock icon is taken away). */
    public int hotseatCount, hotseatCountLandscape;

    /** The drawer grid, as set for each orientation, and the one in use now. */
    public int portraitRows, portraitCols, landscapeRows, landscapeCols;
    public int drawerRows, drawerColumns, landscapeDrawerRows, landscapeDrawerColumns;
    public int numDrawerRows, numDrawerColumns, numDrawerLandscapeRows, numDrawerLandscapeColumns;
    public int allAppsNumRows, allAppsNumCols, allAppsColumns;

    /** The folder grid. */
    public int folderRows, folderColumns, maxFolderRows, maxFolderColumns;

    /** The scale the settings give icons, and the icon sizes it makes. */
    public final float scale;
    public final float iconSize;
    public final int iconSizePx, allAppsIconSizePx, hotseatIconSize, folderIconSizePx;
    public final int iconPaddingPx, iconTopPadding, allAppsIconPadding;

    /** Label text sizes in sp; 0 when labels are hidden. */
    public final float iconTextSize, defaultTextSize;
    public float labelTextSize;
    public final int allAppsIconTextSizePx;
    public Typeface typeface, labelTypeface;
    public int typefaceStyle, labelTypefaceStyle;
    public final boolean iconHideText, compactLabels, allAppsFullLabels;
    public int labelHeight;
    public final int labelHeightSingle, labelHeightDouble;

    /** Cell sizes of the desktop, the drawer and folders, in pixels. */
    public final int cellWidth, cellHeight, cellHeightPx, cellPadding;
    public final int desiredWorkspaceCellWidthPx, desiredWorkspaceCellHeightPx;
    public final int allAppsCellHeightPx, allAppsPageHeight;
    public final int folderCellWidth, folderCellHeight;
    public final int availableSize, topOffset, folderIconOffsetY;
    public final int gridSpan;

    /** Margins and bars. */
    public final int edgeMargin, edgeMarginPx, paddingPx, horizontalPaddingPx;
    public final int hotseatSize, searchBarHeightPx;
    /** How far the app library slides in from the side: the screen's width. */
    public final int libraryShiftRange;
    public int topInset;
    public final Rect insets = new Rect();

    public final boolean useLinearWidgetList;

    /** What stands for an icon that is still loading. */
    public final Bitmap placeholderBitmap;
    public final int placeholderColor = Color.argb(0x40, 0x80, 0x80, 0x80);

    /** The views laid out from this profile, told again when it changes. */
    public final ArrayList containers = new ArrayList();

    public DeviceProfile(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        float density = dm.density;

        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        isTablet = config.smallestScreenWidthDp >= 600;
        widthPx = screenWidth = dm.widthPixels;
        heightPx = screenHeight = dm.heightPixels;
        widthDp = widthPx / density;
        heightDp = heightPx / density;

        numRows = prefs.getInt("pref_desktop_grid_row_size",
                res.getInteger(R.integer.config_desktop_grid_row));
        numColumns = prefs.getInt("pref_desktop_grid_cloumn_size",
                res.getInteger(R.integer.config_desktop_grid_column));
        numHotseatIcons = dockIconCount(context, prefs);
        hotseatCount = hotseatCountLandscape = numHotseatIcons;

        portraitRows = drawerRows = numDrawerRows =
                orDefault(prefs.getInt("pref_drawer_grid_row_size", 0), numRows);
        portraitCols = drawerColumns = numDrawerColumns =
                orDefault(prefs.getInt("pref_drawer_grid_cloumn_size", 0), numColumns);
        landscapeRows = landscapeDrawerRows = numDrawerLandscapeRows = Math.max(1, portraitCols - 1);
        landscapeCols = landscapeDrawerColumns = numDrawerLandscapeColumns = portraitRows + 1;
        allAppsNumRows = isLandscape ? landscapeRows : portraitRows;
        allAppsNumCols = allAppsColumns = isLandscape ? landscapeCols : portraitCols;

        folderRows = maxFolderRows = 3;
        folderColumns = maxFolderColumns = isTablet ? 4 : 3;

        edgeMargin = edgeMarginPx = (int) (8 * density);
        paddingPx = (int) (8 * density);
        horizontalPaddingPx = (int) (16 * density);
        hotseatSize = (int) (72 * density);
        searchBarHeightPx = (int) (48 * density);
        availableWidthPx = widthPx;
        libraryShiftRange = widthPx;
        availableHeightPx = heightPx - hotseatSize;

        // Icons are 48dp (config_icon_size) at scale 1, never more than a cell.
        scale = prefs.getFloat("pref_desktop_icon_scale", 1.0F);
        cellWidth = desiredWorkspaceCellWidthPx = availableWidthPx / Math.max(1, numColumns);
        cellHeight = cellHeightPx = desiredWorkspaceCellHeightPx =
                (availableHeightPx - searchBarHeightPx) / Math.max(1, numRows);
        int baseIcon = (int) (res.getInteger(R.integer.config_icon_size) * density);
        iconSizePx = Math.min((int) (baseIcon * scale), Math.min(cellWidth, cellHeight));
        iconSize = iconSizePx;
        hotseatIconSize = iconSizePx;
        folderIconSizePx = iconSizePx;
        allAppsIconSizePx = Math.min((int) (baseIcon * prefs.getFloat("pref_drawer_icon_scale", 1f)),
                widthPx / Math.max(1, allAppsNumCols));
        cellPadding = iconPaddingPx = allAppsIconPadding = (int) (4 * density);
        iconTopPadding = cellPadding;

        iconHideText = prefs.getBoolean("pref_desktop_hide_icon_label", false);
        iconTextSize = iconHideText ? 0 : 12;
        defaultTextSize = 12;
        // The desktop labels: the settings' text size scales the default (0% hides them).
        labelTextSize = iconHideText ? 0 : defaultTextSize * prefs.getFloat("pref_desktop_text_size", 1.0F);
        allAppsIconTextSizePx = (int) (12 * dm.scaledDensity);
        compactLabels = numColumns > 5;
        allAppsFullLabels = true;
        labelHeightSingle = (int) (allAppsIconTextSizePx * 1.4f);
        labelHeightDouble = labelHeightSingle * 2;
        labelHeight = labelHeightSingle;

        // It also sizes the desktop's label gap, (allAppsCellHeightPx - allAppsIconTextSizePx) / 2.1
        // (BubbleTextView.applyLayoutPadding): no more than a cell of this grid leaves under the
        // padded icon and one label line, so the label shows whole on every grid.
        allAppsCellHeightPx = Math.min(allAppsIconSizePx + 2 * allAppsIconPadding + labelHeightDouble,
                allAppsIconTextSizePx + (int) (2.1F * (cellHeightPx - iconSizePx - 2 * cellPadding - labelHeightSingle)));
        allAppsPageHeight = heightPx - searchBarHeightPx;
        folderCellWidth = iconSizePx + 2 * cellPadding + (int) (16 * density);
        // The icon, the label gap Folder.addItemView sets and one line of the label.
        folderCellHeight = iconSizePx + 2 * cellPadding + (int) ((cellHeightPx - iconSizePx) / 2.1F) + labelHeightSingle;
        availableSize = iconSizePx;
        topOffset = Math.max(0, (cellHeight - iconSizePx - labelHeightSingle) / 2);
        // A 3 x 1 folder's window takes one row of the grid, less the 4 dp its folder icon keeps above it.
        LauncherConfig.folderExpandWindowHeight = cellHeight - cellPadding;
        folderIconOffsetY = 0;
        gridSpan = allAppsNumCols;
        useLinearWidgetList = !isTablet;

        placeholderBitmap = Bitmap.createBitmap(Math.max(1, iconSizePx), Math.max(1, iconSizePx),
                Bitmap.Config.ALPHA_8);
    }

    private static int orDefault(int value, int fallback) {
        return value > 0 ? value : fallback;
    }

    /** The dock slot count of the settings, or config_dock_num when it is unset or unreadable. */
    private static int dockIconCount(Context context, SharedPreferences prefs) {
        int fallback = context.getResources().getInteger(R.integer.config_dock_num);
        try {
            return Integer.parseInt(prefs.getString("pref_dock_icons", String.valueOf(fallback)));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The landscape layout with the dock as a bar at the side (the drawer then slides differently). */
    public boolean isAlternateLayout() {
        return isVerticalBarLayout();
    }

    /** The dock runs down the side in landscape on phones. */
    public boolean isVerticalBarLayout() {
        return isLandscape && !isTablet;
    }

    public boolean isVerticalHotseat() {
        return isVerticalBarLayout();
    }

    /**
     * The padding of the desktop pages for an orientation (0 portrait, 1 landscape): the bar side
     * keeps room for the dock in landscape.
     */
    public Rect getWorkspacePadding(int orientation) {
        Rect padding = new Rect();
        if (orientation == 1 && isVerticalBarLayout()) {
            padding.set(insets.left + edgeMarginPx, insets.top + searchBarHeightPx,
                    hotseatSize + insets.right, edgeMarginPx + insets.bottom);
        } else {
            padding.set(edgeMarginPx + insets.left, searchBarHeightPx + insets.top,
                    edgeMarginPx + insets.right, hotseatSize + insets.bottom);
        }
        return padding;
    }

    /** How far apart two points are. */
    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The side padding that centres the desktop grid for an orientation. */
    public Rect getPaddingRect(int orientation) {
        Rect padding = getWorkspacePadding(orientation);
        int side = Math.max(0, (availableWidthPx - cellWidth * numColumns) / 2);
        padding.left = Math.max(padding.left, side);
        padding.right = Math.max(padding.right, side);
        return padding;
    }

    /**
     * Lays the desktop's frame out for an orientation (0 landscape, 1 portrait): it fills the
     * screen, and the caller gives it padding (from getPaddingRect) to centre the grid.
     */
    public void updateLayoutParams(int orientation, Rect padding, Context context, ViewGroup.LayoutParams layoutParams) {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * The screen density whose 48dp launcher icons are at least iconSizePx pixels: the density
     * app icons are loaded at.
     */
    public static int getLauncherIconDensity(int iconSizePx) {
        int[] densities = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};
        int density = DisplayMetrics.DENSITY_XXXHIGH;
        for (int i = densities.length - 1; i >= 0; i--) {
            if (48f * densities[i] / DisplayMetrics.DENSITY_DEFAULT >= iconSizePx) {
                density = densities[i];
            }
        }
        return density;
    }
}
