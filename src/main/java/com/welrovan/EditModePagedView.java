/*
 * Runs the launcher's edit-mode picker as a paged view whose content depends on contentType: pages
 * of app and action icons (2), pages of widget previews grouped into tab sections (1), or a
 * screen-grid chooser (3) or effect panel (4) that only toggle sibling views. attachLauncher fills
 * tabSections and populateItems fills items; the first onMeasure that finds both non-empty sizes
 * the cell area, computes page counts and triggers the first page load. rebuildPages creates empty
 * page views, syncPageItems fills one page, and loadWidgetPreviews renders widget preview bitmaps
 * into bitmapCache. Clicks and drags on a page place shortcuts, folders and widgets on the
 * workspace page being shown or scrolled to. Pages are stored as children in reverse order, so
 * page p is child childCount - p - 1.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.launcher.util.LongSparseMap;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.midelor.colorpicker.DialogActionListener;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.t.kkwidget.BoostWidget;
import com.t.kkwidget.BuiltInWidget;
import com.t.kkwidget.NiceClockWidgetView;
import com.t.kkwidget.NiceWeatherWidgetView;
import com.t.kkwidget.WeatherWidgetView;
import com.t.kkwidget.clock.ClockUpdater;
import com.t.kkwidget.clock.ClockView;
import com.t.launcher.cool.R;
import com.t.launcher.desktop.DesktopPageGridLayoutManager;
import com.welrovan.graphics.GraphicsHelper;
import com.t.launcher.util.Slog;
import com.t.launcher.widget.flip.SheetResultCallback;
import com.t.launcher.widget.flip.WidgetResultCallback;
import com.t.prime.PrimeActivity;
import app.theme.ActionClickListener;
import app.theme.DismissClickListener;
import app.dispatch2.TaskDispatcher;
import app.iconpack.IconPackLoader;
import app.pinyin.PinyinHelper;
import launcher.prefs.LauncherPrefs;
import app.widget.DispatchReceiver;
import recent.RecentItem;
import recent.RecentItemStore;
import scrubber.ScrubberCallback;
import androidx.recyclerview.widget.PagerSnapHelper;
import app.jalraro.util.EffectUtils;
import app.util.AppUtils;
import widgets.PinShortcutTask;
import widgets.WidgetsModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serves as drag source, click, key, icon, widget and scrubber callback at once, so pages it
 * builds can point their listeners back at this one object.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements DragController, View.OnClickListener,
		View.OnKeyListener, OnIconClickListener, OnWidgetClickListener, ScrubberCallback {

	public static final int DEFAULT_PAGE_INDEX;
	/**
	 * Widget grid shape and spacing; attachLauncher sets columns and rows to 2, so one widget page
	 * holds 4 previews, and syncPageItems and onMeasure multiply the two to get items per widget
	 * page.
	 */
	public int widgetColumns;
	public int widgetRows;
	/**
	 * Gaps between widget cells, both taken from the device profile's paddingPx in attachLauncher;
	 * syncPageItems subtracts them from the available area before splitting it into cells.
	 */
	public int widgetGapX;
	public int widgetGapY;
	/**
	 * Computed by updatePageCounts: app pages from items and the 4x4 icon grid, widget pages as
	 * the sum of what TabSection.getItemCount returns per section, which this class treats as that
	 * section's page count.
	 */
	public int appPageCount;
	public int widgetPageCount;
	/**
	 * Created lazily in onMeasure; loadWidgetPreviews reads its maxWidth and profile cell size to
	 * bound preview bitmaps.
	 */
	public WidgetPreviewRenderer widgetPreviewRenderer;
	/**
	 * Remembers the clicked free-style, frame or clock widget entry so its later placement still
	 * has the span and tag after the click returns.
	 */
	public ItemTag selectedTag;
	public EditModeTabHost tabHost;
	/**
	 * When non-null, attachLauncher builds no stacks tab, setWidgetColorVisible keeps the color
	 * bar hidden, and onClick hands widget entries to it instead of placing them.
	 */
	public SheetResultCallback flipController;
	public Launcher launcher;
	/**
	 * The icon last reported through onIconClick; when another icon reports, this one's drawable
	 * state is unlocked first.
	 */
	public PagedViewIcon activeIcon;
	/**
	 * Looked up in the parent by onAttachedToWindow; rebuildPages shows it instead of the page
	 * indicator for app content when the apps sort order preference is 0.
	 */
	public BaseRecyclerViewScrubber scrubber;
	/**
	 * Sibling views found in the parent by onAttachedToWindow; rebuildPages shows at most one of
	 * them per content type and hides the others.
	 */
	public View widgetColorConfigView;
	public View editModeScreenView;
	public View effectContainerView;
	/**
	 * Own measured size minus own padding, set on the first data-ready measure; pages are measured
	 * with these as AT_MOST bounds and widget cell sizes are derived from them.
	 */
	public int cellAreaWidth;
	public int cellAreaHeight;
	/**
	 * Selects the content: 2 app icons (the default), 1 widget previews, 3 screen grid layout, 4
	 * effects; rebuildPages throws for any other value and getPageIndicatorText throws for
	 * anything but 1 and 2.
	 */
	public int contentType = 2;
	/**
	 * Tag of the tab section holding the current widget page, set by syncTabHost; onClick uses it
	 * to pick which desktop widgets get replaced and whether weather theming applies.
	 */
	public String currentTabTag = "";
	/**
	 * An item index to open at; onMeasure turns it into a page number, and a negative value opens
	 * page 0. releaseHardwareLayers resets it to -1.
	 */
	public int pendingPageIndex = -1;
	/**
	 * Posted runnables and ids for a system widget being bound; clearPendingWidget removes the
	 * runnables and frees the id depending on pendingAction.
	 */
	public WidgetInflateTask widgetConfigRunnable = null;
	public TaskDispatcher widgetBindRunnable = null;
	/**
	 * State of the pending system widget: pendingAction 0 means bind and inflate runnables are
	 * posted, 1 and 2 mean an appWidgetId was allocated and must be deleted on failure, and 2 also
	 * has a host view to remove. -1 and null mean nothing is pending.
	 */
	public int pendingAction = -1;
	public int pendingAppWidgetId = -1;
	public LauncherAppWidgetInfo pendingWidgetInfo = null;
	/**
	 * True from the start of a widget drag in beginDrag until onDropView; while true,
	 * onDragCancelled leaves the pending widget in place.
	 */
	public boolean dragFromWidget = false;
	/**
	 * Bookkeeping lists that cancelLoadTasks empties together with the running load tasks.
	 */
	public final ArrayList pendingLoads = new ArrayList<>();
	public final ArrayList pendingRemovals = new ArrayList<>();
	/**
	 * Reused rectangle that onWidgetSelected fills with the target cell size before building the
	 * widget size options.
	 */
	public final Rect widgetPadding = new Rect();
	/**
	 * Registered by attachLauncher for three broadcast actions, each non-exported, so only
	 * broadcasts from within the app reach it.
	 */
	public final DispatchReceiver actionReceiver = new DispatchReceiver(this, 13);
	/**
	 * Preview bitmaps keyed by the widget entry's appWidgetId; a null value records that no
	 * preview could be drawn. Many entries share one id (all eight Clock entries use 8102), so
	 * each put replaces the previous entry's bitmap.
	 */
	public final HashMap bitmapCache = new HashMap<>();
	public final LayoutInflater inflater;
	public final IconCache iconCache;
	/**
	 * Reused by beginDrag to draw a shortcut's activity icon into a fresh bitmap; its bitmap is
	 * detached afterwards so the bitmap is not kept alive by the canvas.
	 */
	public final Canvas scratchCanvas;
	/**
	 * Running preview load tasks; each task's successCount is read as the page it loads and its
	 * failCount as the thread priority it runs at.
	 */
	public final ArrayList loadTasks;
	/**
	 * App page content; populateItems copies the given list and prepends the action entries, and
	 * syncPageItems casts each entry to AppInfo.
	 */
	public ArrayList items;
	/**
	 * Widget tab sections in display order (clock, weather, stacks when there is no
	 * flipController, other); their page counts laid end to end give each section its range of
	 * widget pages.
	 */
	public final ArrayList tabSections;
	/**
	 * A spare cell layout that onMeasure pads like the pages and measures against the cell area.
	 */
	public final PagedViewCellLayout measureLayout;

	static {
		DEFAULT_PAGE_INDEX = 0;
	}

	/**
	 * Caches the inflater, the shared icon cache and a scratch canvas; the lists start empty, so
	 * nothing can be shown until attachLauncher and populateItems have filled them.
	 */
	public EditModePagedView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		inflater = LayoutInflater.from(context);
		context.getPackageManager();
		iconCache = LauncherAppState.getInstance(getContext()).iconCache;
		scratchCanvas = new Canvas();
		loadTasks = new ArrayList<>();
		items = new ArrayList<>();
		tabSections = new ArrayList<>();
		measureLayout = new PagedViewCellLayout(getContext(), null);
		// Raises accessibility importance from AUTO to YES so the pager is reported to
		// accessibility services, while an explicit setting from the layout is left alone.
		if(getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
	}

	/**
	 * Renders the preview bitmaps of a load request's widgets into its result list.
	 */
	public static void loadWidgetPreviews(EditModePagedView pagedView, LoadTask task, LoadRequest request) {
		// When a LoadTask runs this, its failCount is applied as the thread priority;
		// onChildScrollSettling rewrites it to 1 or 19 while loading runs, which is why it is
		// applied again before each item.
		if(task != null) {
			android.os.Process.setThreadPriority(task.failCount);
		}
		// Only AppWidgetInfo and PinShortcutTask items append to results (a PinShortcutTask
		// appends null), so results lines up with items only when the request holds just those two
		// kinds.
		ArrayList requestItems = request.items;
		ArrayList results = request.results;
		int count = requestItems.size();
		for(int i = 0; i < count; i++) {
			if(task != null) {
				// A cancelled task stops between items and leaves results with only the previews
				// drawn so far.
				if(task.isCancelled()) {
					return;
				}
				android.os.Process.setThreadPriority(task.failCount);
			}
			Object item = requestItems.get(i);
			Bitmap preview = null;
			if(item instanceof AppWidgetInfo) {
				AppWidgetInfo widgetInfo = (AppWidgetInfo) item;
				// The preview resource comes from request.iconIds at the same index; a missing or
				// zero entry falls back to WidgetHelper.getPreviewIcon for the widget.
				ArrayList iconIds = request.iconIds;
				int iconId;
				if(iconIds.size() > i) {
					iconId = (Integer) iconIds.get(i);
				} else {
					iconId = 0;
				}
				if(iconId == 0) {
					iconId = WidgetHelper.getPreviewIcon(widgetInfo);
				}
				WidgetPreviewRenderer renderer = pagedView.widgetPreviewRenderer;
				PackageManager packageManager = pagedView.launcher.getPackageManager();
				String packageName = pagedView.launcher.getPackageName();
				// Width is capped at the renderer's maxWidth or four cell widths, whichever is
				// smaller; for example maxWidth 600 with cellWidth 120 gives 480. A negative
				// result is treated as no limit.
				int maxWidth = Math.min(renderer.maxWidth, renderer.profile.cellWidth * 4);
				Math.min(renderer.maxHeight, renderer.profile.cellHeight * 4);
				if(maxWidth < 0) {
					maxWidth = Integer.MAX_VALUE;
				}
				Drawable drawable;
				if(iconId != 0) {
					// The id is resolved in the launcher's own package; an Error while loading,
					// such as running out of memory, leaves the drawable null and the item gets no
					// preview.
					try {
						drawable = packageManager.getDrawable(packageName, iconId, null);
					} catch(Error e) {
						drawable = null;
					}
				} else {
					drawable = null;
				}
				int width = drawable != null ? drawable.getIntrinsicWidth() : 0;
				int height = drawable != null ? drawable.getIntrinsicHeight() : 0;
				float scale;
				// Only too-wide drawables are scaled, keeping the aspect ratio: 960x600 with a 480
				// limit gives scale 0.5 and a 480x300 bitmap. Height is not limited here.
				if(width > maxWidth) {
					scale = (float) maxWidth / width;
				} else {
					scale = 1.0F;
				}
				if(scale != 1.0F) {
					width = (int) (width * scale);
					height = (int) (scale * height);
				}
				Bitmap bitmap;
				// A missing drawable or one that rounds to zero size yields no bitmap, so a null
				// preview is cached and returned.
				if(width > 0 && height > 0) {
					Slog.log("apply_widget", "apply_widget_08");
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				} else {
					bitmap = null;
				}
				if(bitmap != null) {
					Slog.log("apply_widget", "apply_widget_09");
					// The bitmap is exactly width by height, so both offsets work out to 0 and the
					// drawable fills the whole bitmap.
					WidgetPreviewRenderer.drawCentered(drawable, bitmap, (bitmap.getWidth() - width) / 2,
							(bitmap.getHeight() - height) / 2, width, height);
					Slog.log("apply_widget", "apply_widget_10");
					preview = bitmap;
				}
				pagedView.bitmapCache.put(widgetInfo.appWidgetId, preview);
			} else if(!(item instanceof PinShortcutTask)) {
				continue;
			}
			results.add(preview);
		}
	}

	/**
	 * Sets visibility on every child except the delete container; rebuildPages hides children
	 * while measuring a new page and shows them again afterwards.
	 */
	public static void setChildrenVisibility(IconCellLayout layout, int visibility) {
		int childCount = layout.getChildCount();
		for(int i = 0; i < childCount; i++) {
			if(layout.getChildAt(i).getId() != R.id.celllayout_delete_container) {
				layout.getChildAt(i).setVisibility(visibility);
			}
		}
	}

	@Override
	public final int getFirstVisiblePage(int page) {
		// App content treats every page as visible from page 0. Otherwise the window is up to five
		// pages ending near page + 2: with 10 pages, page 6 starts at min(4, 5) = 4 and page 9 at
		// 5, and small values clamp to 0.
		if(contentType == 2) {
			return 0;
		}
		int childCount = getChildCount();
		return Math.max(Math.min(page - 2, childCount - Math.min(childCount, 5)), 0);
	}

	@Override
	public final void syncPageItems(int page, boolean immediate) {
		// Fills one page from the data: app content gets one icon per cell, widget content gets
		// preview cells plus a WidgetPreviewLoader that later loads their bitmaps.
		int type = contentType;
		LayoutInflater inflater = this.inflater;
		if(type == 2) {
			boolean rtl = isRtlLayout();
			int itemsPerPage = cellCountX * cellCountY;
			// Page p holds items p*n through p*n+n-1 with n = cellCountX*cellCountY; on a 4x4 grid
			// page 2 covers indices 32 to 47, clipped to the list size on the last page.
			int startIndex = page * itemsPerPage;
			int endIndex = itemsPerPage + startIndex;
			int end = Math.min(endIndex, items.size());
			if(page > 0) {
				end = Math.min(endIndex, items.size());
			}
			IconCellLayout layout = (IconCellLayout) getPageView(page);
			// The page is emptied first so syncing the same page again does not stack a second set
			// of icons.
			layout.clearPage();
			Resources resources = this.launcher.getResources();
			for(int i = startIndex; i < end; i++) {
				AppInfo info = null;
				// An entry that is not an AppInfo fails the cast and leaves info null, so its cell
				// stays empty instead of stopping the page.
				try {
					info = (AppInfo) items.get(i);
				} catch(Exception e) {}
				if(info != null) {
					PagedViewIcon icon = (PagedViewIcon) inflater.inflate(R.layout.apps_customize_application, layout, false);
					icon.iconBitmap = info.iconBitmap;
					icon.pressedCallback = this;
					// The entry keeps only a weak reference to its icon view, so it does not hold
					// the view alive after the page is rebuilt.
					if(info instanceof AppListEntry) {
						((AppListEntry) info).iconView = new WeakReference<>(icon);
					}
					icon.setCompoundDrawables(null, LauncherConfig.createIconDrawable(5, icon.getContext(), icon.iconBitmap), null, null);
					icon.applyIconSize();
					icon.setText(info.title);
					icon.setTag(info);
					icon.applyTextStyle();
					icon.setOnClickListener(this);
					icon.setOnKeyListener(this);
					icon.setTextColor(resources.getColor(android.R.color.white));
					// Cells fill row by row: index 5 on a 4-column grid lands at column 1, row 1,
					// and in right-to-left layouts the column is mirrored to 4 - 1 - 1 = 2.
					int index = i - startIndex;
					int columns = cellCountX;
					int cellX = index % columns;
					int cellY = index / columns;
					if(rtl) {
						cellX = columns - cellX - 1;
					}
					layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(cellX, cellY, 1, 1), false);
				}
			}
			// Layer types are recomputed now that the page has children to draw.
			updateLayerTypes();
		} else if(type == 1) {
			int itemsPerPage = widgetColumns * widgetRows;
			ArrayList pageItems = new ArrayList<>();
			// Widget cell width splits the cell area, minus page padding and the gaps between
			// columns, evenly: 1000 px wide with no padding, 2 columns and a 20 px gap gives (1000
			// - 20) / 2 = 490.
			int availableWidth = cellAreaWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight;
			int columns = widgetColumns;
			int cellWidth = (availableWidth - (columns - 1) * widgetGapX) / columns;
			int widgetPaddingPx = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
			// Available height also leaves room for the color config bar and 1.5 times the widget
			// padding, then splits what remains across the rows with their gaps.
			int availableHeight = (int) (this.cellAreaHeight - getResources().getDimension(R.dimen.widget_color_cfg_height)
					- widgetPaddingPx * 1.5F) - pageLayoutPaddingTop - pageLayoutPaddingBottom;
			int rows = widgetRows;
			int cellHeight = (availableHeight - (rows - 1) * widgetGapY) / rows;
			ArrayList pagePreviewIds = new ArrayList<>();
			int sectionIndex = 0;
			int pageEnd = 0;
			// Walks sections adding up their page counts until the running total passes the
			// requested page; with sections of 5 and 4 pages, page 6 lands in the second section
			// at local page 4 + 6 - 9 = 1, so its items start at 1 * 4 = 4.
			while(true) {
				ArrayList tabSections = this.tabSections;
				if(sectionIndex >= tabSections.size()) {
					break;
				}
				pageEnd += TabSection.getItemCount((TabSection) tabSections.get(sectionIndex));
				if(pageEnd <= page) {
					sectionIndex++;
					continue;
				}
				TabSection section = (TabSection) tabSections.get(sectionIndex);
				int offset;
				int start = offset = (TabSection.getItemCount((TabSection) tabSections.get(sectionIndex)) + (page - pageEnd)) * itemsPerPage;
				for(; offset < Math.min(start + itemsPerPage, section.items.size()); offset++) {
					ArrayList previewIds = section.previewIds;
					// A preview id is copied only when the section has one at that offset; the
					// item itself is always added.
					if(previewIds.size() > offset) {
						pagePreviewIds.add((Integer) previewIds.get(offset));
					}
					pageItems.add(section.items.get(offset));
				}
				break;
			}
			View pageView = getPageView(page);
			if(pageView instanceof WidgetGridLayout) {
				WidgetGridLayout grid = (WidgetGridLayout) pageView;
				// Column count comes from the grid's own columnCount, which rebuildPages set from
				// widgetColumns.
				grid.setColumnCount(grid.columnCount);
				for(int i = 0; i < pageItems.size(); i++) {
					Object item = pageItems.get(i);
					PagedViewWidget widget = (PagedViewWidget) inflater.inflate(R.layout.editmode_customize_widget, grid,
							false);
					// A pin-shortcut entry with provider info is a system widget: it gets a
					// LauncherAppWidgetInfo tag with itemType 4, spans derived from the provider's
					// minimum size, and minimum spans from a zero size, falling back to 1x1 if
					// that lookup throws.
					if(item instanceof PinShortcutTask) {
						PinShortcutTask task = (PinShortcutTask) item;
						AppWidgetProviderInfo providerInfo = task.widgetInfo;
						if(providerInfo != null) {
							LauncherAppWidgetInfo info = new LauncherAppWidgetInfo();
							info.bindOptions = null;
							info.itemType = 4;
							info.providerInfo = providerInfo;
							ComponentName provider = info.provider = providerInfo.provider;
							int minWidth = info.minWidth = providerInfo.minWidth;
							int minHeight = info.minHeight = providerInfo.minHeight;
							info.previewImage = providerInfo.previewImage;
							int[] spans = Launcher.getSpanForWidget(this.launcher, provider, minWidth, minHeight);
							info.spanX = spans[0];
							info.spanY = spans[1];
							Launcher launcher = this.launcher;
							int[] minSpans = null;
							try {
								minSpans = Launcher.getSpanForWidget(launcher, providerInfo.provider, 0, 0);
							} catch(Exception e) {
								minSpans = new int[] {1, 1};
							}
							info.minSpanX = minSpans[0];
							info.minSpanY = minSpans[1];
							DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(widget.getContext()).dispatcher.target;
							widget.info = providerInfo;
							ImageView preview = (ImageView) widget.findViewById(R.id.widget_preview);
							((TextView) widget.findViewById(R.id.widget_name)).setText(providerInfo.label);
							TextView dims = (TextView) widget.findViewById(R.id.widget_dims);
							if(dims != null) {
								// The size text shows the span capped by the profile's cellWidth
								// and cellHeight values.
								int spanX = Math.min(spans[0], (int) profile.cellWidth);
								int spanY = Math.min(spans[1], (int) profile.cellHeight);
								Object[] args = {spanX, spanY};
								dims.setText(String.format(widget.dimsFormat, args));
							}
							widget.setTag(info);
							widget.callback = this;
						} else {
							// An entry with only activity info becomes a 1x1 shortcut tag; its
							// size text and accessible description come from the task's width and
							// height.
							ActivityInfo activityInfo = task.activityInfo;
							if(activityInfo != null) {
								ItemInfo2 shortcut = new ShortcutTag(activityInfo);
								shortcut.spanX = 1;
								shortcut.spanY = 1;
								shortcut.minSpanX = 1;
								shortcut.minSpanY = 1;
								widget.setTag(shortcut);
								widget.callback = this;
								((TextView) widget.findViewById(R.id.widget_name)).setText(task.label);
								TextView dims = (TextView) widget.findViewById(R.id.widget_dims);
								if(dims != null) {
									Context context = widget.getContext();
									int spanX = task.width;
									int spanY = task.height;
									dims.setText(context.getString(R.string.widget_dims_format, Integer.valueOf(spanX),
											Integer.valueOf(spanY)));
									dims.setContentDescription(widget.getContext()
											.getString(R.string.widget_accessible_dims_format, Integer.valueOf(spanX),
											Integer.valueOf(spanY)));
								}
							}
						}
					} else if(item instanceof AppWidgetInfo) {
						// A built-in widget entry gets an ItemTag of type 5 carrying the entry and
						// its spans, which onClick reads back to place the widget.
						AppWidgetInfo widgetInfo = (AppWidgetInfo) item;
						ItemTag tag = new ItemTag();
						tag.itemType = 5;
						tag.providerInfoItem = widgetInfo;
						int widgetType = widgetInfo.appWidgetId;
						WidgetHelper.getPreviewIcon(widgetInfo);
						tag.itemType = 5;
						tag.spanX = widgetInfo.spanX;
						tag.spanY = widgetInfo.spanY;
						tag.minSpanX = widgetInfo.minSpanX;
						tag.minSpanY = widgetInfo.minSpanY;
						widget.info = widgetInfo;
						TextView name = (TextView) widget.findViewById(R.id.widget_name);
						int itemType = widgetInfo.itemType;
						int widgetId = widgetInfo.appWidgetId;
						int titleRes;
						// The label resource is chosen from the entry's appWidgetId; unknown ids
						// fall back to the generic widgets label, and entries whose itemType is
						// not 5 get resource 0.
						if(itemType == 5) {
							switch(widgetId) {
								case 8080:
									titleRes = R.string.cleaner_widget;
									break;
								case 8081:
									titleRes = R.string.kk_search_widget;
									break;
								case 8083:
								case 8103:
									titleRes = R.string.kk_weather_widget;
									break;
								case 8087:
									titleRes = R.string.frame_widget_title;
									break;
								case -1002:
									titleRes = R.string.kk_action_text;
									break;
								case -1001:
									titleRes = R.string.system_action_text;
									break;
								case -1000:
									titleRes = R.string.system_widget_text;
									break;
								case 8089:
									titleRes = R.string.kk_switch_widget;
									break;
								case 8090:
								case 8102:
									titleRes = R.string.kk_analog_clock_widget;
									break;
								case 8091:
									titleRes = R.string.free_style_widget;
									break;
								case 8092:
									titleRes = R.string.kk_boost;
									break;
								case 8093:
									titleRes = R.string.kk_digital_clock;
									break;
								case 8094:
									titleRes = R.string.kk_yahoo_weather;
									break;
								case 8095:
									titleRes = R.string.s_weather_widget;
									break;
								case 8096:
									titleRes = R.string.google_digital_clock;
									break;
								case 8099:
								case 8100:
								case 8101:
									titleRes = R.string.flip_widget_label;
									break;
								case 8104:
									titleRes = R.string.digital_clock_widget_name;
									break;
								case 8105:
									titleRes = R.string.smile_calendar_widget;
									break;
								case 8106:
									titleRes = R.string.smile_quote_widget;
									break;
								case 8107:
									titleRes = R.string.weather_widget_name;
									break;
								default:
									titleRes = R.string.widgets_tab_label;
									break;
							}
						} else {
							titleRes = 0;
						}
						name.setText(titleRes);
						TextView dims = (TextView) widget.findViewById(R.id.widget_dims);
						if(dims != null) {
							Object[] args = {widgetInfo.spanX, widgetInfo.spanY};
							dims.setText(String.format(widget.dimsFormat, args));
							// Entries with negative ids keep the size text but hide it.
							if(widgetId < 0) {
								dims.setVisibility(View.GONE);
							}
						}
						// The badge marks entries flagged restored in attachLauncher; onClick
						// sends those to PrimeActivity when the d_2.T check on the launcher
						// returns false.
						ImageView badge = widget.primeBadge;
						if(badge != null) {
							badge.setVisibility(widgetInfo.restored ? View.VISIBLE : View.GONE);
						}
						widget.setTag(tag);
						widget.callback = this;
						// The -1000 entry's preview image view gets a fixed background tint.
						if(widgetId == -1000) {
							View preview = widget.findViewById(R.id.widget_preview);
							if(preview instanceof PagedViewWidgetImageView) {
								ViewCompat.setBackgroundTintList(preview, ColorStateList.valueOf(-2302756));
							}
						}
					}
					// Every preview cell routes click, long click, touch and key events back to
					// this view, which handles selection, dragging and keyboard focus moves.
					widget.setOnClickListener(this);
					widget.setOnLongClickListener(this);
					widget.setOnTouchListener(this);
					widget.setOnKeyListener(this);
					int gridColumns = widgetColumns;
					// Cells fill row by row: with 2 columns, the fourth item (i = 3) goes to row
					// 1, column 1.
					int column = i % gridColumns;
					int row = i / gridColumns;
					GridLayout.Alignment alignment = GridLayout.TOP;
					GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row, alignment),
							GridLayout.spec(column, alignment));
					params.width = cellWidth;
					params.height = cellHeight;
					params.setGravity(8388659);
					// The first column gets a left margin of 1.1 gaps and later columns a right
					// margin of one gap; rows after the first get a top gap.
					if(column > 0) {
						params.rightMargin = widgetGapX;
					} else {
						params.leftMargin = (int) (widgetGapX * 1.1F);
					}
					if(row > 0) {
						params.topMargin = widgetGapY;
					}
					grid.addView(widget, params);
				}
				// The loader is stored on the grid with the cell size and this page's preview ids,
				// so the preview bitmaps can be loaded after the cells are laid out.
				grid.pendingLoad = new WidgetPreviewLoader(this, cellWidth, cellHeight, grid, immediate, page, pageItems, pagePreviewIds);
			}
		}
		View indicator;
		int visibility;
		// For app content the indicator is hidden only when it exists and the sort order
		// preference is 0, when the scrubber replaces it; otherwise it is left as it is.
		if(contentType == 2) {
			if(this.pageIndicator == null || LauncherPrefs.getAppsSortOrder(this.launcher) != 0) {
				return;
			}
			indicator = this.pageIndicator;
			visibility = View.GONE;
		} else {
			visibility = View.GONE;
			ViewGroup pageIndicator = this.pageIndicator;
			if(pageIndicator == null) {
				return;
			}
			// For widget content the indicator is shown only when it has at least two children.
			if(pageIndicator.getChildCount() < 2) {
				indicator = this.pageIndicator;
			} else {
				indicator = this.pageIndicator;
				visibility = View.VISIBLE;
			}
		}
		indicator.setVisibility(visibility);
	}

	@Override
	public final int getLastVisiblePage(int page) {
		// App content treats the last child as visible. Otherwise the window ends at page + 2 but
		// at least at index 4: with 10 pages, page 6 gives min(8, 9) = 8 and page 0 gives 4.
		if(contentType == 2) {
			return getChildCount() - 1;
		}
		int childCount = getChildCount();
		return Math.min(Math.max(page + 2, Math.min(childCount, 5) - 1), childCount - 1);
	}

	@Override
	public final void rebuildPages() {
		// Refreshing is blocked while the page views are torn down and recreated, and re-enabled
		// only at the end.
		contentIsRefreshable = false;
		removeAllViews();
		// Running preview loads are cancelled because the pages they were filling have just been
		// removed.
		cancelLoadTasks();
		Context context = getContext();
		int type = contentType;
		Rect insets = this.pageInsets;
		if(type == 2) {
			setBackground(null);
			setWidgetColorVisible(false);
			setScreenLayoutVisible(false);
			setEffectViewVisible(false);
			insets.top = 0;
			// One empty icon layout per app page, measured against the cell area with its children
			// hidden and then shown again before the layout is added; syncPageItems fills the
			// icons later.
			for(int i = 0; i < appPageCount; i++) {
				IconCellLayout layout = new IconCellLayout(launcher, this, null);
				layout.setGridSize(cellCountX, cellCountY);
				setChildrenVisibility(layout, View.GONE);
				int widthSpec = MeasureSpec.makeMeasureSpec(cellAreaWidth, MeasureSpec.AT_MOST);
				int heightSpec = MeasureSpec.makeMeasureSpec(cellAreaHeight, MeasureSpec.AT_MOST);
				layout.getLayoutParams();
				layout.setMinimumWidth(cellAreaWidth);
				layout.measure(widthSpec, heightSpec);
				setChildrenVisibility(layout, View.VISIBLE);
				addView(layout, new SizedLayoutParams(-1, -1));
			}
			// With alphabetical sorting (preference 0) the scrubber replaces the page indicator;
			// any other order shows the indicator.
			if(this.scrubber != null) {
				if(contentType == 2 && LauncherPrefs.getAppsSortOrder(launcher) == 0) {
					this.scrubber.setVisibility(View.VISIBLE);
					pageIndicator.setVisibility(View.GONE);
				} else {
					this.scrubber.setVisibility(View.GONE);
					pageIndicator.setVisibility(View.VISIBLE);
				}
			}
			// Builds scrubber sections in first-seen order, mapping each label to the index of its
			// first item. Entries with no sortKey, or whose upper-cased PinyinHelper result counts
			// as a non-alphabetic initial, share the single label "#", so if items 0 and 3 both
			// fall there only index 0 is stored.
			if(this.scrubber.getVisibility() == View.VISIBLE) {
				ArrayList sections = new ArrayList<>();
				HashMap sectionIndex = new HashMap<>();
				for(int i = 0; i < items.size(); i++) {
					if(((AppInfo) items.get(i)).sortKey == null) {
						if(sections.contains("#")) {
							continue;
						}
					} else {
						String letter = PinyinHelper.getInstance().getPinyin((String) ((AppInfo) items.get(i)).title).toUpperCase();
						if(!SelectAppsActivity.isNonAlphabeticInitial(letter)) {
							if(!sections.contains(letter)) {
								sections.add(letter);
								sectionIndex.put(letter, i);
							}
							continue;
						}
						if(sections.contains("#")) {
							continue;
						}
					}
					sections.add("#");
					sectionIndex.put("#", i);
				}
				String[] labels = (String[]) sections.toArray(new String[0]);
				BaseRecyclerViewScrubber scrubber = this.scrubber;
				// The scrubber gets items per page so it can turn a section's first item index
				// into a page number.
				int itemsPerPage = cellCountX * cellCountY;
				scrubber.pager = this;
				scrubber.itemsPerPage = itemsPerPage;
				scrubber.sectionLabels = labels;
				scrubber.sectionIndex = sectionIndex;
				scrubber.refreshSections();
			}
		} else if(type == 1) {
			// Widget content draws on a white background with the color config bar visible, and
			// the page inset at the top makes room for that bar.
			setBackground(new ColorDrawable(-1));
			setWidgetColorVisible(true);
			setScreenLayoutVisible(false);
			setEffectViewVisible(false);
			insets.top = (int) getResources().getDimension(R.dimen.widget_color_cfg_height);
			// One empty grid per widget page, padded by the widget padding at the top and half of
			// it at the bottom, measured with the color bar's height taken off the cell area.
			for(int i = 0; i < widgetPageCount; i++) {
				int columns = widgetColumns;
				int rows = widgetRows;
				WidgetGridLayout grid = new WidgetGridLayout(context, null, 0);
				grid.columnCount = columns;
				grid.rowCount = rows;
				int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
				grid.setPadding(0, padding, 0, padding / 2);
				int widthSpec = MeasureSpec.makeMeasureSpec(cellAreaWidth, MeasureSpec.AT_MOST);
				int heightSpec = MeasureSpec.makeMeasureSpec(contentType == 1
						? cellAreaHeight - (int) getResources().getDimension(R.dimen.widget_color_cfg_height) : cellAreaHeight,
						MeasureSpec.AT_MOST);
				grid.setMinimumWidth(cellAreaWidth);
				grid.measure(widthSpec, heightSpec);
				addView(grid, new SizedLayoutParams(-1, -1));
			}
		} else if(type == 3) {
			setWidgetColorVisible(false);
			setScreenLayoutVisible(true);
			setEffectViewVisible(false);
		} else {
			if(type != 4) {
				throw new RuntimeException("Invalid ContentType");
			}
			setWidgetColorVisible(false);
			setScreenLayoutVisible(false);
			setEffectViewVisible(true);
		}
		contentIsRefreshable = true;
	}

	@Override
	public final String getPageIndicatorText() {
		// Uses the page being scrolled to when there is one, otherwise the current page, shown
		// 1-based: page 2 of 5 app pages formats as 3 and 5.
		int page = this.nextPage;
		if(page == -1) {
			page = currentPage;
		}
		int type = contentType;
		int pageCount;
		int formatRes;
		if(type == 2) {
			pageCount = appPageCount;
			formatRes = R.string.apps_customize_apps_scroll_format;
		} else {
			if(type != 1) {
				throw new RuntimeException("Invalid ContentType");
			}
			pageCount = widgetPageCount;
			formatRes = R.string.apps_customize_widgets_scroll_format;
		}
		return String.format(getContext().getString(formatRes), Integer.valueOf(page + 1), Integer.valueOf(pageCount));
	}

	@Override
	public final boolean beginDrag(View view) {
		// The base class decides whether a drag may start; this class only adds the work for its
		// own kinds of view.
		if(!super.beginDrag(view)) {
			return false;
		}
		// App icons are dragged by the workspace itself, from a bitmap the workspace renders of
		// the icon.
		if(view instanceof PagedViewIcon) {
			Workspace workspace = launcher.workspace;
			workspace.dragBitmap = workspace.createDragBitmap(view, new Canvas());
			launcher.workspace.startDrag(view, this);
		} else if(view instanceof PagedViewWidget) {
			// Set before the checks below so a widget drag in progress is known; it is cleared
			// again when the preview has no drawable yet.
			dragFromWidget = true;
			ImageView preview = (ImageView) view.findViewById(R.id.widget_preview);
			ItemInfo2 tag = (PendingAddItemInfo) view.getTag();
			if(preview.getDrawable() != null) {
				// A system widget can only be dragged once onWidgetSelected has prepared
				// pendingWidgetInfo; without it the drag is refused.
				if(tag instanceof LauncherAppWidgetInfo) {
					tag = pendingWidgetInfo;
					if(tag == null) {
						return false;
					}
					int spanX = tag.spanX;
					int spanY = tag.spanY;
					int[] size = launcher.workspace.estimateItemSize(spanX, spanY, true);
					FastBitmapDrawable drawable = (FastBitmapDrawable) preview.getDrawable();
					Math.min((int) (drawable.intrinsicWidth * 1.25F), size[0]);
					Math.min((int) (drawable.intrinsicHeight * 1.25F), size[1]);
					int[] previewSize = new int[1];
					Slog.log("apply_widget", "apply_widget_00");
					int previewWidth = previewSize[0];
					WidgetPreviewRenderer renderer = widgetPreviewRenderer;
					int maxWidth = Math.min(previewWidth, Math.min(renderer.maxWidth, spanX * renderer.profile.cellWidth));
					int drawableWidth = drawable.intrinsicWidth;
					if(maxWidth < drawableWidth) {
						int padding = (drawableWidth - maxWidth) / 2;
						new Point(padding, 0);
					}
				} else {
					boolean isItemTag = tag instanceof ItemTag;
					Object viewTag = view.getTag();
					if(isItemTag) {
						ItemTag itemTag = (ItemTag) viewTag;
						int spanX = tag.spanX;
						int spanY = tag.spanY;
						int[] size = launcher.workspace.estimateItemSize(spanX, spanY, true);
						FastBitmapDrawable drawable = (FastBitmapDrawable) preview.getDrawable();
						Math.min((int) (drawable.intrinsicWidth * 1.25F), size[0]);
						Math.min((int) (drawable.intrinsicHeight * 1.25F), size[1]);
						int[] previewSize = new int[1];
						Slog.log("apply_widget", "apply_widget_00");
						int previewWidth = previewSize[0];
						WidgetPreviewRenderer renderer = widgetPreviewRenderer;
						int maxWidth = Math.min(previewWidth, Math.min(renderer.maxWidth, spanX * renderer.profile.cellWidth));
						int drawableWidth = drawable.intrinsicWidth;
						if(maxWidth < drawableWidth) {
							int padding = (drawableWidth - maxWidth) / 2;
							new Point(padding, 0);
						}
					} else {
						// A shortcut tag has its activity icon drawn into a new bitmap through the
						// shared scratch canvas and is forced to a 1x1 span.
						ShortcutTag shortcut = (ShortcutTag) viewTag;
						Drawable icon = iconCache.getActivityIcon(shortcut.activityInfo);
						Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
								Bitmap.Config.ARGB_8888);
						Canvas canvas = scratchCanvas;
						canvas.setBitmap(bitmap);
						canvas.save();
						WidgetPreviewRenderer.drawCentered(icon, bitmap, 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
						canvas.restore();
						canvas.setBitmap(null);
						tag.spanY = 1;
						tag.spanX = 1;
					}
				}
				if(tag instanceof LauncherAppWidgetInfo) {
					int previewImage = ((LauncherAppWidgetInfo) tag).previewImage;
				}
				// Entering spring-loaded mode lets the workspace accept the drop while the picker
				// stays open.
				launcher.enterSpringLoadedMode(false);
				return true;
			}
			dragFromWidget = false;
			return false;
		}
		// Other views the base class accepted start their drag with no further work.
		return true;
	}

	@Override
	public final View getPageView(int page) {
		// Page numbers are mapped through getChildIndex because pages are stored as children in
		// reverse order.
		return getChildAt(getChildIndex(page));
	}

	public final void cancelLoadTasks() {
		// Each task is cancelled without interrupting its thread and removed, and its page (the
		// task's successCount) is marked dirty so it will load again; a widget page also drops its
		// own pending load.
		Iterator iterator = loadTasks.iterator();
		while(iterator.hasNext()) {
			LoadTask task = (LoadTask) iterator.next();
			task.cancel(false);
			iterator.remove();
			ArrayList dirtyPages = this.dirtyPageContent;
			int page = task.successCount;
			dirtyPages.set(page, Boolean.TRUE);
			View pageView = getPageView(page);
			if(pageView instanceof WidgetGridLayout) {
				((WidgetGridLayout) pageView).cancel();
			}
		}
		pendingLoads.clear();
		pendingRemovals.clear();
	}

	public final void clearPendingWidget(boolean success) {
		// On failure the pending widget is undone according to pendingAction: 0 removes the posted
		// bind and inflate runnables, 1 also deletes the allocated appWidgetId, and 2 deletes the
		// id and removes the host view from the widget container.
		if(!success) {
			LauncherAppWidgetInfo info = pendingWidgetInfo;
			pendingWidgetInfo = null;
			int action = pendingAction;
			if(action == 0) {
				removeCallbacks(widgetBindRunnable);
				removeCallbacks(widgetConfigRunnable);
			} else if(action == 1) {
				int appWidgetId = pendingAppWidgetId;
				if(appWidgetId != -1) {
					launcher.appWidgetHost.deleteAppWidgetId(appWidgetId);
				}
				removeCallbacks(widgetConfigRunnable);
			} else if(action == 2) {
				int appWidgetId = pendingAppWidgetId;
				if(appWidgetId != -1) {
					launcher.appWidgetHost.deleteAppWidgetId(appWidgetId);
				}
				AppWidgetHostView hostView = info.hostView;
				launcher.widgetContainer.removeView(hostView);
			}
		}
		// Pending state, including the shared PagedViewWidget.activeWidget, is reset whether or
		// not the placement succeeded.
		pendingAction = -1;
		pendingAppWidgetId = -1;
		pendingWidgetInfo = null;
		PagedViewWidget.activeWidget = null;
	}

	public final boolean addWidgetToWorkspace(AppWidgetInfo widgetInfo, ItemTag tag, int[] cell) {
		int[] span = {widgetInfo.spanX, widgetInfo.spanY};
		Workspace workspace = launcher.workspace;
		// Places on the page being scrolled to if there is one, otherwise on the current page; a
		// negative screen id means that page has no screen to place on, and false is returned.
		int pageIndex = workspace.getNextPage();
		long screenId = workspace.getScreenId((CellLayout) workspace.getChildAt(pageIndex == -1 ? workspace.getCurrentPage() : pageIndex));
		if(screenId < 0L) {
			return false;
		}
		// Without a given cell, -1,-1 is passed to placeItem; the drop offset is half the cell
		// area width with no vertical offset.
		int[] targetCell = cell == null ? new int[]{-1, -1} : cell;
		int[] offset = new int[2];
		offset[0] = cellAreaWidth / 2;
		return launcher.placeItem(tag, -100, screenId, targetCell, span, offset);
	}

	public final void enableDrawingCacheRange(int start, int end) {
		// Accepts its bounds in either order and clamps them to existing pages: (5, 3) with 4
		// pages covers page 3 only.
		if(start > end) {
			int swap = end;
			end = start;
			start = swap;
		}
		int childCount = getChildCount();
		int first = Math.max(start, 0);
		int last = Math.min(end, childCount - 1);
		for(; first <= last; first++) {
			View child = getPageView(first);
			if(child instanceof CellLayout) {
				CellLayout layout = (CellLayout) child;
				layout.setChildrenDrawnWithCacheEnabled(true);
				layout.setChildrenDrawingCacheEnabled(true);
			} else if(child instanceof WidgetGridLayout) {
				WidgetGridLayout grid = (WidgetGridLayout) child;
				grid.setChildrenDrawnWithCacheEnabled(true);
				grid.setChildrenDrawingCacheEnabled(true);
			}
		}
	}

	/**
	 * Gives hardware layers to the visible pages plus one forced neighbour, so a page about to
	 * scroll in is already layered.
	 */
	public final void updateLayerTypes() {
		int childCount = getChildCount();
		int[] range = tempVisiblePagesRange;
		getVisiblePages(range);
		int first = range[0];
		int last = range[1];
		int forcedPage;
		// With one visible page the range grows by its next page, or by the previous one when it
		// is the last; with 3 pages and page 2 visible, page 1 becomes the forced page. With
		// several visible pages the forced page is the second one.
		if(first == last) {
			if(last < childCount - 1) {
				last++;
				forcedPage = last;
			} else if(first > 0) {
				first--;
				forcedPage = first;
			} else {
				forcedPage = -1;
			}
		} else {
			forcedPage = first + 1;
		}
		// Layers are dropped from pages outside the range in one pass before any are added in the
		// next, so unneeded layers are freed before new ones are allocated.
		for(int i = 0; i < childCount; i++) {
			View page = getPageView(i);
			if(first > i || i > last || i != forcedPage && !shouldDrawChild(page)) {
				page.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		}
		for(int i = 0; i < childCount; i++) {
			View page = getPageView(i);
			if(first <= i && i <= last && (i == forcedPage || shouldDrawChild(page))
					&& page.getLayerType() != View.LAYER_TYPE_HARDWARE) {
				page.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
		}
	}

	/**
	 * Themes an icon for the current theme package: two specific packages get their own transform,
	 * and other packages get composeThemedIcon only when the package is the color theme or the
	 * icon pack has a mask or a scale other than 1. Any exception returns the input unchanged.
	 */
	public final Bitmap applyIconTheme(Bitmap bitmap, String title) {
		try {
			String themePackage = LauncherPrefs.getThemePackageNameOrDefault(launcher);
			IconPackLoader loader = new IconPackLoader(true);
			loader.loadIconPack(launcher, themePackage);
			LauncherPrefs.getThemeFileName(launcher);
			if(TextUtils.equals(themePackage, "com.t.launcher.androidN_1")) {
				bitmap = LauncherConfig.applyMiTheme(launcher, bitmap);
				return bitmap;
			}
			if(TextUtils.equals(themePackage, "com.t.launcher.androidS8.unity")) {
				bitmap = LauncherConfig.applyTint(-1, launcher, bitmap);
				return bitmap;
			}
			if(!TextUtils.equals(themePackage, "com.t.launcher.colortheme") && loader.iconMask == null && loader.iconScale == 1.0F) {
				return bitmap;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return bitmap;
		}
		try {
			bitmap = ((BitmapDrawable) iconCache.composeThemedIcon(title, new BitmapDrawable(bitmap))).getBitmap();
		} catch(Exception e) {}
		return bitmap;
	}

	@Override
	public final int getChildIndex(int page) {
		// Pages are reversed among the children: with 5 pages, page 0 is child 4 and page 4 is
		// child 0.
		return getChildCount() - page - 1;
	}

	/**
	 * How much farther a page is from the target page than the nearest running load task. With
	 * target 3 and tasks on pages 2 and 6, page 7 gives 4 - 1 = 3, while a page no farther than
	 * the nearest task gives 0, as does any page when no task runs.
	 */
	public final int getPageDistance(int page) {
		int current = this.currentPage;
		int next = this.nextPage;
		if(next > -1) {
			current = next;
		}
		int minDistance = Integer.MAX_VALUE;
		for(LoadTask task : (ArrayList<LoadTask>) loadTasks) {
			minDistance = Math.min(minDistance, Math.abs(task.successCount - current));
		}
		int distance = Math.abs(page - current);
		return distance - Math.min(distance, minDistance);
	}

	@Override
	public final void onScrollReset() {
		super.onScrollReset();
		// Dragging is switched off after a scroll reset.
		isDragEnabled = false;
	}

	/**
	 * A null list is ignored and leaves the current items unchanged.
	 */
	public final void populateItems(ArrayList list) {
		if(list == null) {
			return;
		}
		ArrayList items = this.items;
		if(items != null) {
			items.clear();
			this.items.addAll(list);
		} else {
			this.items = new ArrayList<>(list);
		}
		// The round theme package swaps in round variants of the theme and setting icons.
		boolean roundTheme = TextUtils.equals("com.t.launcher.androidN_1", LauncherPrefs.getThemePackageNameOrDefault(getContext()));
		AppInfo addIcons = new AppInfo();
		addIcons.title = getResources().getString(R.string.ic_add_icons);
		Bitmap addIconsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_icons);
		Bitmap addIconsIcon = applyIconTheme(addIconsBitmap, getResources().getString(R.string.ic_add_icons));
		// With icon shape and theming both on, the color-themed version of the original bitmap
		// replaces the applyIconTheme result.
		if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
			GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
			addIconsIcon = helper.applyColorTheme(null, new BitmapDrawable(addIconsBitmap));
			helper.release();
		}
		addIcons.iconBitmap = addIconsIcon;
		addIcons.actionId = 273;
		// Each action entry is inserted at index 0, so the final order is the reverse of
		// insertion: folder, super folder, private folder, most-used folder, tool box, colorful
		// widget when enabled, setting, theme, points, emoji, add icons, then the apps. The
		// actionId values are what onClick dispatches on.
		this.items.add(0, addIcons);
		AppInfo emoji = new AppInfo();
		emoji.title = getResources().getString(R.string.ic_emoji);
		Bitmap emojiBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji);
		Bitmap emojiIcon = applyIconTheme(emojiBitmap, getResources().getString(R.string.ic_emoji));
		if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
			GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
			emojiIcon = helper.applyColorTheme(null, new BitmapDrawable(emojiBitmap));
			helper.release();
		}
		emoji.iconBitmap = emojiIcon;
		emoji.actionId = 272;
		this.items.add(0, emoji);
		AppInfo points = new AppInfo();
		points.title = getResources().getString(R.string.app_prime_points);
		Bitmap pointsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.desktop_points);
		Bitmap pointsIcon = applyIconTheme(pointsBitmap, getResources().getString(R.string.app_prime_points));
		if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
			GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
			pointsIcon = helper.applyColorTheme(null, new BitmapDrawable(pointsBitmap));
			helper.release();
		}
		points.iconBitmap = pointsIcon;
		points.actionId = 262;
		this.items.add(0, points);
		AppInfo theme = new AppInfo();
		theme.title = getResources().getString(R.string.menu_theme);
		Bitmap themeBitmap = BitmapFactory.decodeResource(getResources(),
				roundTheme ? R.drawable.theme_round_theme : R.drawable.desktop_theme);
		Bitmap themeIcon = applyIconTheme(themeBitmap, getResources().getString(R.string.menu_theme));
		if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
			GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
			themeIcon = helper.applyColorTheme(null, new BitmapDrawable(themeBitmap));
			helper.release();
		}
		theme.iconBitmap = themeIcon;
		theme.actionId = 264;
		this.items.add(0, theme);
		AppInfo setting = new AppInfo();
		setting.title = getResources().getString(R.string.kk_setting);
		Resources resources;
		int settingRes;
		if(roundTheme) {
			resources = getResources();
			settingRes = R.mipmap.theme_round_kk_setting;
		} else {
			resources = getResources();
			settingRes = R.mipmap.launcher_setting;
		}
		Bitmap settingBitmap = BitmapFactory.decodeResource(resources, settingRes);
		Bitmap settingIcon = applyIconTheme(settingBitmap, getResources().getString(R.string.kk_setting));
		if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
			GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
			settingIcon = helper.applyColorTheme(null, new BitmapDrawable(settingBitmap));
			helper.release();
		}
		setting.iconBitmap = settingIcon;
		setting.actionId = 263;
		this.items.add(0, setting);
		if(LauncherConfig.colorfulWidgetEnabled) {
			AppInfo colorfulWidget = new AppInfo();
			colorfulWidget.title = getResources().getString(R.string.ic_colorful_widget);
			Bitmap colorfulBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_colorful_widget);
			// The colorful widget and tool box entries skip applyIconTheme and only get color
			// theming; the folder entries below get neither.
			if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
				GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
				colorfulBitmap = helper.applyColorTheme(null, new BitmapDrawable(colorfulBitmap));
				helper.release();
			}
			colorfulWidget.iconBitmap = colorfulBitmap;
			colorfulWidget.actionId = 274;
			this.items.add(0, colorfulWidget);
		}
		AppInfo toolBox = new AppInfo();
		toolBox.title = getResources().getString(R.string.kk_tool_box_widget_title);
		Bitmap toolBoxBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.desktop_tool_box);
		if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
			GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
			toolBoxBitmap = helper.applyColorTheme(null, new BitmapDrawable(toolBoxBitmap));
			helper.release();
		}
		toolBox.iconBitmap = toolBoxBitmap;
		toolBox.actionId = 261;
		this.items.add(0, toolBox);
		AppInfo mostUseFolder = new AppInfo();
		mostUseFolder.title = getResources().getString(R.string.editmode_mostuse_folder_title);
		mostUseFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_most_use_folder_preview);
		mostUseFolder.actionId = 259;
		this.items.add(0, mostUseFolder);
		AppInfo privateFolder = new AppInfo();
		privateFolder.title = getResources().getString(R.string.editmode_private_folder_title);
		privateFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_private_folder_preview);
		privateFolder.actionId = 258;
		this.items.add(0, privateFolder);
		AppInfo superFolder = new AppInfo();
		superFolder.title = getResources().getString(R.string.editmode_super_folder_title);
		superFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_super_folder_preview);
		superFolder.actionId = 257;
		this.items.add(0, superFolder);
		AppInfo folder = new AppInfo();
		folder.title = getResources().getString(R.string.pref_folder_title);
		folder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_folder_preview);
		folder.actionId = 256;
		this.items.add(0, folder);
		// Before the first data-ready measure, a layout pass is requested so onMeasure can do the
		// first load; afterwards running loads are cancelled and all page data is invalidated so
		// pages rebuild from the new items.
		updatePageCounts();
		if(!isDataReady) {
			requestLayout();
		} else {
			cancelLoadTasks();
			invalidatePageData(-1, false);
		}
	}

	public final void setEffectViewVisible(boolean visible) {
		View view = this.effectContainerView;
		if(view != null) {
			// INVISIBLE rather than GONE keeps the view's space in the layout when it is hidden.
			view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public final void setScreenLayoutVisible(boolean visible) {
		View view = this.editModeScreenView;
		if(view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public final void setWidgetColorVisible(boolean visible) {
		View view = this.widgetColorConfigView;
		if(view != null) {
			// The color bar is never shown while a flipController is set, even for widget content.
			view.setVisibility(visible && flipController == null ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Stores the launcher, registers the broadcast receiver and builds the widget tab sections; it
	 * has to run before onMeasure can mark data ready, since that waits for tabSections to be
	 * non-empty. Each call registers the receiver again and appends another set of sections.
	 */
	public final void attachLauncher(Launcher launcher) {
		this.launcher = launcher;
		DispatchReceiver receiver = actionReceiver;
		ContextCompat.registerReceiver(launcher, receiver, new IntentFilter("com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this.launcher, receiver,
				new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this.launcher, receiver, new IntentFilter("action_clock_view_update"),
				ContextCompat.RECEIVER_NOT_EXPORTED);

		// Clock tab
		ArrayList clockItems = new ArrayList<>();
		// The preview list runs parallel to the item list: every entry added to one has a matching
		// add to the other, so index i in both refers to the same widget.
		ArrayList clockPreviews = new ArrayList<>();
		// The first constructor argument is the id that syncPageItems's title switch and onClick's
		// placement switch test; entries of one kind share it and are told apart by providerName.
		AppWidgetInfo clock1 = new AppWidgetInfo(8102, 5);
		clock1.spanX = 2;
		clock1.spanY = 2;
		Point span2x2 = WidgetHelper.SPAN_2X2;
		clock1.minSpanX = span2x2.x;
		clock1.minSpanY = span2x2.y;
		clock1.providerName = "Clock1";
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_1));
		clockItems.add(clock1);
		AppWidgetInfo clock2 = new AppWidgetInfo(8102, 5);
		clock2.spanX = 2;
		clock2.spanY = 2;
		clock2.minSpanX = span2x2.x;
		clock2.minSpanY = span2x2.y;
		clock2.providerName = "Clock2";
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_2));
		clockItems.add(clock2);
		AppWidgetInfo clock3 = new AppWidgetInfo(8102, 5);
		clock3.spanX = 2;
		clock3.spanY = 2;
		clock3.minSpanX = span2x2.x;
		clock3.minSpanY = span2x2.y;
		clock3.providerName = "Clock3";
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_3));
		// Entries flagged restored show the badge and, when the d_2.T check fails, open
		// PrimeActivity on click instead of being placed.
		clock3.restored = true;
		clockItems.add(clock3);
		AppWidgetInfo clock4 = new AppWidgetInfo(8102, 5);
		clock4.spanX = 2;
		clock4.spanY = 2;
		clock4.minSpanX = span2x2.x;
		clock4.minSpanY = span2x2.y;
		clock4.providerName = "Clock4";
		clock4.restored = true;
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_4));
		clockItems.add(clock4);
		AppWidgetInfo clock5 = new AppWidgetInfo(8102, 5);
		clock5.spanX = 2;
		clock5.spanY = 2;
		clock5.minSpanX = span2x2.x;
		clock5.minSpanY = span2x2.y;
		clock5.providerName = "Clock5";
		clock5.restored = true;
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_5));
		clockItems.add(clock5);
		AppWidgetInfo clock6 = new AppWidgetInfo(8102, 5);
		clock6.spanX = 2;
		clock6.spanY = 2;
		clock6.minSpanX = span2x2.x;
		clock6.minSpanY = span2x2.y;
		clock6.providerName = "Clock6";
		clock6.restored = true;
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_6));
		clockItems.add(clock6);
		AppWidgetInfo clock7 = new AppWidgetInfo(8102, 5);
		clock7.spanX = 4;
		clock7.spanY = 2;
		Point span4x2 = WidgetHelper.SPAN_4X2;
		clock7.minSpanX = span4x2.x;
		clock7.minSpanY = span4x2.y;
		clock7.providerName = "Clock7";
		clock7.restored = true;
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_3_42));
		clockItems.add(clock7);
		AppWidgetInfo clock8 = new AppWidgetInfo(8102, 5);
		clock8.spanX = 4;
		clock8.spanY = 2;
		clock8.minSpanX = span4x2.x;
		clock8.minSpanY = span4x2.y;
		clock8.providerName = "Clock8";
		clock8.restored = true;
		clockPreviews.add(Integer.valueOf(R.drawable.clock_ic_4_42));
		clockItems.add(clock8);
		AppWidgetInfo clockTheme1 = new AppWidgetInfo(8090, 5);
		clockTheme1.spanX = 2;
		clockTheme1.spanY = 2;
		clockTheme1.minSpanX = span2x2.x;
		clockTheme1.minSpanY = span2x2.y;
		clockTheme1.providerName = "kk_clock_theme_key_default_first";
		clockItems.add(clockTheme1);
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_first_preview));
		AppWidgetInfo clockTheme2 = new AppWidgetInfo(8090, 5);
		clockTheme2.spanX = 2;
		clockTheme2.spanY = 2;
		clockTheme2.minSpanX = span2x2.x;
		clockTheme2.minSpanY = span2x2.y;
		clockTheme2.providerName = "kk_clock_theme_key_default_second";
		clockItems.add(clockTheme2);
		clockTheme2.restored = true;
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_second_preview));
		AppWidgetInfo clockTheme3 = new AppWidgetInfo(8090, 5);
		clockTheme3.spanX = 2;
		clockTheme3.spanY = 2;
		clockTheme3.minSpanX = span2x2.x;
		clockTheme3.minSpanY = span2x2.y;
		clockTheme3.providerName = "kk_clock_theme_key_default_third";
		clockItems.add(clockTheme3);
		clockTheme3.restored = true;
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_third_preview));
		AppWidgetInfo clockTheme4 = new AppWidgetInfo(8090, 5);
		clockTheme4.spanX = 2;
		clockTheme4.spanY = 2;
		clockTheme4.minSpanX = span2x2.x;
		clockTheme4.minSpanY = span2x2.y;
		clockTheme4.providerName = "kk_clock_theme_key_default_fourth";
		clockItems.add(clockTheme4);
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_fourth_preview));
		clockTheme4.restored = true;
		AppWidgetInfo clockTheme5 = new AppWidgetInfo(8090, 5);
		clockTheme5.spanX = 2;
		clockTheme5.spanY = 2;
		clockTheme5.minSpanX = span2x2.x;
		clockTheme5.minSpanY = span2x2.y;
		clockTheme5.providerName = "kk_clock_theme_key_default_fifth";
		clockItems.add(clockTheme5);
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_fifth_preview));
		clockTheme5.restored = true;
		AppWidgetInfo clockTheme6 = new AppWidgetInfo(8090, 5);
		clockTheme6.spanX = 2;
		clockTheme6.spanY = 2;
		clockTheme6.minSpanX = span2x2.x;
		clockTheme6.minSpanY = span2x2.y;
		clockTheme6.providerName = "kk_clock_theme_key_default_sixth";
		clockItems.add(clockTheme6);
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_sixth_preview));
		clockTheme6.restored = true;
		AppWidgetInfo clockTheme7 = new AppWidgetInfo(8090, 5);
		clockTheme7.spanX = 2;
		clockTheme7.spanY = 2;
		clockTheme7.minSpanX = span2x2.x;
		clockTheme7.minSpanY = span2x2.y;
		clockTheme7.providerName = "kk_clock_theme_key_default_seventh";
		clockItems.add(clockTheme7);
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_seventh_preview));
		clockTheme7.restored = true;
		AppWidgetInfo clockTheme8 = new AppWidgetInfo(8090, 5);
		clockTheme8.spanX = 2;
		clockTheme8.spanY = 2;
		clockTheme8.minSpanX = span2x2.x;
		clockTheme8.minSpanY = span2x2.y;
		clockTheme8.providerName = "kk_clock_theme_key_default_eighth";
		clockItems.add(clockTheme8);
		clockPreviews.add(Integer.valueOf(R.drawable.clock_theme_default_eighth_preview));
		clockTheme8.restored = true;
		AppWidgetInfo digitalClock = new AppWidgetInfo(8093, 5);
		digitalClock.spanX = 4;
		digitalClock.spanY = 1;
		Point span4x1 = WidgetHelper.SPAN_4X1;
		digitalClock.minSpanX = span4x1.x;
		digitalClock.minSpanY = span4x1.y;
		clockPreviews.add(Integer.valueOf(R.drawable.widget_preview_digitalclock));
		clockItems.add(digitalClock);
		// The tag "clock" is what syncTabHost selects in the tab host and what onClick matches to
		// replace existing clock widgets.
		TabSection clockSection = new TabSection(this, "clock", clockItems, clockPreviews);
		ArrayList tabSections = this.tabSections;
		tabSections.add(clockSection);

		// Weather tab
		ArrayList weatherItems = new ArrayList<>();
		ArrayList weatherPreviews = new ArrayList<>();
		AppWidgetInfo weather1 = new AppWidgetInfo(8103, 5);
		weather1.spanX = 2;
		weather1.spanY = 2;
		weather1.minSpanX = span2x2.x;
		weather1.minSpanY = span2x2.y;
		weather1.providerName = "Weather1";
		weatherItems.add(weather1);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_ic_1));
		AppWidgetInfo weather2 = new AppWidgetInfo(8103, 5);
		weather2.spanX = 2;
		weather2.spanY = 2;
		weather2.minSpanX = span2x2.x;
		weather2.minSpanY = span2x2.y;
		weather2.providerName = "Weather2";
		weatherItems.add(weather2);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_ic_2));
		AppWidgetInfo weather3 = new AppWidgetInfo(8103, 5);
		weather3.spanX = 2;
		weather3.spanY = 2;
		weather3.minSpanX = span2x2.x;
		weather3.minSpanY = span2x2.y;
		weather3.providerName = "Weather3";
		weatherItems.add(weather3);
		weather3.restored = true;
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_ic_3));
		AppWidgetInfo weather4 = new AppWidgetInfo(8103, 5);
		weather4.spanX = 2;
		weather4.spanY = 2;
		weather4.minSpanX = span2x2.x;
		weather4.minSpanY = span2x2.y;
		weather4.providerName = "Weather4";
		weatherItems.add(weather4);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_ic_4));
		weather4.restored = true;
		AppWidgetInfo weather5 = new AppWidgetInfo(8103, 5);
		weather5.spanX = 4;
		weather5.spanY = 2;
		weather5.minSpanX = span4x2.x;
		weather5.minSpanY = span4x2.y;
		weather5.providerName = "Weather5";
		weatherItems.add(weather5);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_ic_5));
		weather5.restored = true;
		AppWidgetInfo weather6 = new AppWidgetInfo(8103, 5);
		weather6.spanX = 4;
		weather6.spanY = 2;
		weather6.minSpanX = span4x2.x;
		weather6.minSpanY = span4x2.y;
		weather6.providerName = "Weather6";
		weatherItems.add(weather6);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_ic_6));
		weather6.restored = true;
		AppWidgetInfo weatherTheme1 = new AppWidgetInfo(8083, 5);
		weatherTheme1.spanX = 4;
		weatherTheme1.spanY = 1;
		weatherTheme1.minSpanX = span4x1.x;
		weatherTheme1.minSpanY = span4x1.y;
		weatherTheme1.providerName = "weather_theme_1";
		weatherItems.add(weatherTheme1);
		weatherPreviews.add(Integer.valueOf(R.drawable.widget_preview_weather));
		AppWidgetInfo weatherTheme2 = new AppWidgetInfo(8083, 5);
		weatherTheme2.spanX = 4;
		weatherTheme2.spanY = 1;
		weatherTheme2.minSpanX = span4x1.x;
		weatherTheme2.minSpanY = span4x1.y;
		weatherTheme2.providerName = "weather_theme_2";
		weatherItems.add(weatherTheme2);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_preview_icon2));
		AppWidgetInfo weatherTheme3 = new AppWidgetInfo(8083, 5);
		weatherTheme3.spanX = 4;
		weatherTheme3.spanY = 1;
		weatherTheme3.minSpanX = span4x1.x;
		weatherTheme3.minSpanY = span4x1.y;
		weatherTheme3.providerName = "weather_theme_3";
		weatherItems.add(weatherTheme3);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_preview_icon3));
		AppWidgetInfo weatherTheme4 = new AppWidgetInfo(8083, 5);
		weatherTheme4.spanX = 4;
		weatherTheme4.spanY = 1;
		weatherTheme4.minSpanX = span4x1.x;
		weatherTheme4.minSpanY = span4x1.y;
		weatherTheme4.providerName = "weather_theme_4";
		weatherItems.add(weatherTheme4);
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_preview_icon4));
		weatherTheme4.restored = true;
		AppWidgetInfo weatherTheme5 = new AppWidgetInfo(8083, 5);
		weatherTheme5.spanX = 4;
		weatherTheme5.spanY = 1;
		weatherTheme5.minSpanX = span4x1.x;
		weatherTheme5.minSpanY = span4x1.y;
		weatherTheme5.providerName = "weather_theme_5";
		weatherItems.add(weatherTheme5);
		weatherTheme5.restored = true;
		weatherPreviews.add(Integer.valueOf(R.drawable.weather_preview_icon6));
		AppWidgetInfo sWeather = new AppWidgetInfo(8095, 5);
		sWeather.spanX = 4;
		sWeather.spanY = 1;
		sWeather.minSpanX = span4x1.x;
		sWeather.minSpanY = span4x1.y;
		weatherItems.add(sWeather);
		weatherPreviews.add(Integer.valueOf(R.drawable.widget_preview_s_weather));
		AppWidgetInfo yahooWeather = new AppWidgetInfo(8094, 5);
		yahooWeather.spanX = 4;
		yahooWeather.spanY = 1;
		yahooWeather.minSpanX = span4x1.x;
		yahooWeather.minSpanY = span4x1.y;
		weatherItems.add(yahooWeather);
		weatherPreviews.add(Integer.valueOf(R.drawable.widget_preview_weather_1_3));
		tabSections.add(new TabSection(this, "weather", weatherItems, weatherPreviews));

		// Stacks tab
		if(flipController == null) {
			ArrayList stackPreviews = new ArrayList<>();
			ArrayList stackItems = new ArrayList<>();
			AppWidgetInfo flip2x2 = new AppWidgetInfo(8099, 5);
			flip2x2.spanX = 2;
			flip2x2.spanY = 2;
			flip2x2.minSpanX = span2x2.x;
			flip2x2.minSpanY = span2x2.y;
			flip2x2.restored = true;
			stackItems.add(flip2x2);
			stackPreviews.add(Integer.valueOf(R.drawable.widget_preview_flipwidget_2x2));
			AppWidgetInfo flip4x1 = new AppWidgetInfo(8100, 5);
			flip4x1.spanX = 4;
			flip4x1.spanY = 1;
			flip4x1.minSpanX = span4x1.x;
			flip4x1.minSpanY = span4x1.y;
			stackItems.add(flip4x1);
			flip4x1.restored = true;
			stackPreviews.add(Integer.valueOf(R.drawable.widget_preview_flipwidget_4x1));
			AppWidgetInfo flip4x2 = new AppWidgetInfo(8101, 5);
			flip4x2.spanX = 4;
			flip4x2.spanY = 2;
			flip4x2.minSpanX = span4x2.x;
			flip4x2.minSpanY = span4x2.y;
			stackItems.add(flip4x2);
			stackPreviews.add(Integer.valueOf(R.drawable.widget_preview_flipwidget_4x2));
			flip4x2.restored = true;
			tabSections.add(new TabSection(this, "stacks", stackItems, stackPreviews));
		}

		// Other tab
		ArrayList otherItems = new ArrayList<>();
		ArrayList otherPreviews = new ArrayList<>();
		AppWidgetInfo systemWidget = new AppWidgetInfo(-1000, 5);
		systemWidget.spanX = 2;
		systemWidget.spanY = 2;
		Point span2x1 = WidgetHelper.SPAN_2X1;
		systemWidget.minSpanX = span2x1.x;
		systemWidget.minSpanY = span2x1.y;
		otherPreviews.add(Integer.valueOf(R.drawable.widget_preview_sys_widget));
		otherItems.add(systemWidget);
		AppWidgetInfo search = new AppWidgetInfo(8081, 5);
		search.spanX = 4;
		search.spanY = 1;
		search.minSpanX = span2x1.x;
		search.minSpanY = span2x1.y;
		otherPreviews.add(Integer.valueOf(R.drawable.widget_preview_search));
		otherItems.add(search);
		AppWidgetInfo photoFrame = new AppWidgetInfo(8087, 5);
		photoFrame.spanX = 4;
		photoFrame.spanY = 3;
		photoFrame.minSpanX = 4;
		photoFrame.minSpanY = 3;
		otherPreviews.add(Integer.valueOf(R.drawable.photo_frame_widget_preview));
		otherItems.add(photoFrame);
		AppWidgetInfo switcher = new AppWidgetInfo(8089, 5);
		switcher.spanX = 4;
		switcher.spanY = 1;
		Point switcherSpan = WidgetHelper.SPAN_3X1_SWITCHER;
		switcher.minSpanX = switcherSpan.x;
		switcher.minSpanY = switcherSpan.y;
		otherPreviews.add(Integer.valueOf(R.drawable.switcher_preview));
		otherItems.add(switcher);
		AppWidgetInfo freeStyle = new AppWidgetInfo(8091, 5);
		freeStyle.spanX = 4;
		freeStyle.spanY = 4;
		freeStyle.minSpanX = 4;
		freeStyle.minSpanY = 3;
		otherPreviews.add(Integer.valueOf(R.drawable.freestyle_widget_preview));
		otherItems.add(freeStyle);
		AppWidgetInfo googleClock = new AppWidgetInfo(8096, 5);
		googleClock.spanX = 4;
		googleClock.spanY = 1;
		Point digitalSpan = WidgetHelper.SPAN_3X1_DIGITAL;
		googleClock.minSpanX = digitalSpan.x;
		googleClock.minSpanY = digitalSpan.y;
		otherPreviews.add(Integer.valueOf(R.drawable.widget_preview_google_digitalclock));
		otherItems.add(googleClock);
		// The launcher's own widgets that WidgetHelper builds besides: the cleaner, the boost and
		// the widget model's built-in ones (blur weather, smile calendar, smile quote, Vivo clock).
		AppWidgetInfo cleaner = new AppWidgetInfo(8080, 5);
		cleaner.spanX = cleaner.spanY = cleaner.minSpanX = cleaner.minSpanY = 1;
		otherPreviews.add(Integer.valueOf(R.drawable.widget_preview_cleaner));
		otherItems.add(cleaner);
		otherPreviews.add(Integer.valueOf(R.drawable.widget_preview_booster));
		otherItems.add(new BoostWidget().getInfo());
		// One preview and one entry per element of WidgetsModel.BUILT_IN_TYPES, in that array's
		// order.
		for(int variant = 0; variant < WidgetsModel.BUILT_IN_TYPES.length; variant++) {
			BuiltInWidget builtIn = WidgetsModel.builtInWidget(variant);
			otherPreviews.add(Integer.valueOf(builtIn.getPreviewImage()));
			otherItems.add(builtIn.getInfo());
		}
		tabSections.add(new TabSection(this, "other", otherItems, otherPreviews));
		// Widget spacing and the 2x2 widget grid are fixed here, once the sections exist.
		widgetGapX = widgetGapY = ((DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target).paddingPx;
		widgetColumns = 2;
		widgetRows = 2;
	}

	public final void setScrollProgressVisibility(boolean visible) {
		// Layers are dropped only when hiding and no page is moving; otherwise the visible range
		// is recomputed and layered.
		if(!visible && !isPageMoving) {
			for(int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if(child instanceof CellLayout) {
					((CellLayout) child).setHardwareLayer(false);
				} else if(child instanceof WidgetGridLayout) {
					((WidgetGridLayout) child).setLayerType(View.LAYER_TYPE_NONE, null);
				}
			}
		} else {
			updateLayerTypes();
		}
	}

	/**
	 * Widget pages are the sum of each section's page count; app pages round up: 38 items on a 4x4
	 * grid give ceil(38 / 16) = 3 pages.
	 */
	public final void updatePageCounts() {
		int i = 0;
		widgetPageCount = 0;
		while(true) {
			ArrayList tabSections = this.tabSections;
			if(i >= tabSections.size()) {
				break;
			}
			int count = widgetPageCount;
			widgetPageCount = TabSection.getItemCount((TabSection) tabSections.get(i)) + count;
			i++;
		}
		appPageCount = (int) Math.ceil((float) items.size() / (cellCountX * cellCountY));
	}

	@Override
	public final void onWidgetSelected(PagedViewWidget widget) {
		// Any earlier pending widget is undone before a new one is selected.
		if(pendingWidgetInfo != null) {
			clearPendingWidget(false);
		}
		// Only system widget cells prepare a bind ahead of a drag; built-in widget cells do
		// nothing here.
		if((PendingAddItemInfo) widget.getTag() instanceof LauncherAppWidgetInfo) {
			LauncherAppWidgetInfo tag = (LauncherAppWidgetInfo) widget.getTag();
			// The pending info is a copy of the cell's tag, with its bind options cloned, so
			// preparing the bind never changes the tag the cell keeps.
			LauncherAppWidgetInfo info = new LauncherAppWidgetInfo();
			info.bindOptions = null;
			info.minWidth = tag.minWidth;
			info.minHeight = tag.minHeight;
			info.previewImage = tag.previewImage;
			AppWidgetProviderInfo providerInfo = tag.providerInfo;
			info.providerInfo = providerInfo;
			info.hostView = tag.hostView;
			info.widgetFlags = tag.widgetFlags;
			info.provider = tag.provider;
			info.itemType = tag.itemType;
			info.spanX = tag.spanX;
			info.spanY = tag.spanY;
			info.minSpanX = tag.minSpanX;
			info.minSpanY = tag.minSpanY;
			Bundle options = tag.bindOptions;
			info.bindOptions = options == null ? null : (Bundle) options.clone();
			pendingWidgetInfo = info;
			Launcher launcher = this.launcher;
			int spanX = info.spanX;
			int spanY = info.spanY;
			Rect bounds = widgetPadding;
			// computeCellRect fills the rectangle for the widget's span; its left and top become
			// the minimum size and its right and bottom the maximum.
			DragOverlayView.computeCellRect(launcher, spanX, spanY, bounds);
			Rect defaultPadding = AppWidgetHostView.getDefaultPaddingForWidget(this.launcher, info.provider, null);
			float density = getResources().getDisplayMetrics().density;
			// The provider's default padding is converted from pixels by the display density and
			// subtracted: 16 px on each side at density 2 takes 16 off each size.
			int paddingX = (int) ((defaultPadding.left + defaultPadding.right) / density);
			int paddingY = (int) ((defaultPadding.top + defaultPadding.bottom) / density);
			Bundle bundle = new Bundle();
			bundle.putInt("appWidgetMinWidth", bounds.left - paddingX);
			bundle.putInt("appWidgetMinHeight", bounds.top - paddingY);
			bundle.putInt("appWidgetMaxWidth", bounds.right - paddingX);
			bundle.putInt("appWidgetMaxHeight", bounds.bottom - paddingY);
			// A provider with a configure activity only gets the size options stored; otherwise
			// bind and inflate runnables are posted at once and kept so clearPendingWidget can
			// remove them.
			if(providerInfo.configure != null) {
				info.bindOptions = bundle;
			} else {
				pendingAction = 0;
				post(widgetBindRunnable = new TaskDispatcher(this, bundle, 1, info));
				post(widgetConfigRunnable = new WidgetInflateTask(this, providerInfo, info));
			}
		}
	}

	@Override
	public final void syncTabHost() {
		// Only widget content syncs tabs: the tab whose range of pages holds the current page is
		// selected, found by adding up section page counts the same way syncPageItems does.
		super.syncTabHost();
		int type = contentType;
		if(type == 1) {
			EditModeTabHost host = tabHost;
			if(host == null) {
				host = (EditModeTabHost) launcher.findViewById(R.id.edit_mode_tabhost);
			}
			if(host != null) {
				int section = 0;
				int pageStart = 0;
				String tag;
				while(true) {
					ArrayList tabSections = this.tabSections;
					if(section >= tabSections.size()) {
						tag = "";
						break;
					}
					TabSection tabSection = (TabSection) tabSections.get(section);
					int pageEnd = TabSection.getItemCount(tabSection) + pageStart;
					int page = this.currentPage;
					if(page >= pageStart && page < pageEnd) {
						tag = tabSection.tag;
						break;
					}
					section++;
					pageStart = pageEnd;
				}
				if(!TextUtils.isEmpty(tag)) {
					// The host's listener is detached while the tab is set and reattached
					// afterwards, so selecting the tab here does not run the host's own tab-change
					// handling.
					host.setOnTabChangedListener(null);
					host.setCurrentTabByTag(tag);
					host.animateToTab(tag);
					host.setOnTabChangedListener(host);
					currentTabTag = tag;
					// The color bar is fully opaque on the clock and weather tabs and dimmed to
					// 0.3 on the others.
					boolean colorConfigurable = TextUtils.equals("clock", tag) || TextUtils.equals("weather", tag);
					View colorView = this.widgetColorConfigView;
					if(colorView != null) {
						colorView.setAlpha(colorConfigurable ? 1.0F : 0.3F);
					}
				}
			}
		}
	}

	@Override
	public final void onDropView(View target, DragState dragState, boolean isFlingToDelete, boolean success) {
		// A fling to delete needs no cleanup here.
		if(isFlingToDelete) {
			return;
		}
		// Spring-loaded mode ends unless the drop succeeded on the workspace or a delete target.
		if(!success || target != launcher.workspace && !(target instanceof DeleteDropTarget)) {
			launcher.exitSpringLoadedDragMode();
		}
		launcher.unlockScreenOrientation(false, false);
		if(!success) {
			// A failed drop on the workspace tells the current page's cell layout about the
			// dropped item and hides the drag hint when the item's span does not fit; page 2 is
			// used when the workspace is missing.
			if(target instanceof Workspace) {
				PagedView workspace = launcher.workspace;
				int page = workspace != null ? workspace.currentPage : 2;
				CellLayout layout = (CellLayout) ((Workspace) target).getChildAt(page);
				ItemInfo2 info = (ItemInfo2) dragState.tag;
				if(layout != null) {
					layout.onItemDropped(info);
					if(!layout.isSpaceFree(info.spanX, info.spanY, null)) {
						launcher.setDragHintVisible(false);
					}
				}
			}
			dragState.deferCleanup = false;
		}
		// The pending widget is cleared on success and undone on failure.
		clearPendingWidget(success);
		dragFromWidget = false;
	}

	@Override
	public final void prepareHardwareLayers() {
		// With hardware acceleration, layers are set up through setScrollProgressVisibility.
		// Without it, drawing caches are enabled for the pages between current and target, or one
		// either side of the current page.
		if(isHardwareAccelerated()) {
			setScrollProgressVisibility(true);
		} else {
			// Cache ranges may run backwards: moving from page 3 to page 1 enables pages 1 through
			// 3.
			int next = this.nextPage;
			if(next != -1) {
				enableDrawingCacheRange(this.currentPage, next);
			} else {
				int current = this.currentPage;
				enableDrawingCacheRange(current - 1, current + 1);
			}
		}
	}

	@Override
	public final void releaseHardwareLayers() {
		if(isHardwareAccelerated()) {
			setScrollProgressVisibility(false);
		} else {
			int childCount = getChildCount();
			for(int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if(child instanceof CellLayout) {
					CellLayout layout = (CellLayout) child;
					layout.setChildrenDrawnWithCacheEnabled(false);
					if(!isHardwareAccelerated()) {
						layout.setChildrenDrawingCacheEnabled(false);
					}
				} else if(child instanceof WidgetGridLayout) {
					WidgetGridLayout grid = (WidgetGridLayout) child;
					grid.setChildrenDrawnWithCacheEnabled(false);
					if(!isHardwareAccelerated()) {
						grid.setChildrenDrawingCacheEnabled(false);
					}
				}
			}
		}
		// Every page is drawn on the next frame once layers or caches are released, and the
		// pending start page is cleared.
		forceDrawAllChildrenNextFrame = true;
		pendingPageIndex = -1;
	}

	@Override
	public final boolean canAcceptDrop() {
		// This view is only a drag source; nothing can be dropped on it.
		return false;
	}

	@Override
	public final void setScrollProgress(float amount) {
		acceleratedOverScroll(amount);
	}

	@Override
	public final void onPageChanged(int page) {
		super.onPageChanged(page);
	}

	@Override
	public final void onDragCancelled() {
		// During a widget drag the pending widget is left for onDropView to settle.
		if(!dragFromWidget) {
			clearPendingWidget(false);
		}
	}

	@Override
	public final void onPageSettled(int page) {}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The scrubber, its letter indicator and the three content views are siblings found
		// through the parent, so the parent layout must contain all of those ids.
		this.scrubber = (BaseRecyclerViewScrubber) ((ViewGroup) getParent()).findViewById(R.id.base_scrubber);
		TextView indicator = (TextView) ((ViewGroup) getParent()).findViewById(R.id.scrubberIndicator);
		VectorDrawableCompat indicatorBackground = VectorDrawableCompat.create(getResources(),
				R.drawable.app_select_letter_indicator, null);
		if(indicatorBackground != null) {
			indicator.setBackgroundDrawable(indicatorBackground);
		}
		BaseRecyclerViewScrubber scrubber = this.scrubber;
		scrubber.fastScrollerHandle = indicator;
		int itemsPerPage = cellCountX * cellCountY;
		scrubber.pager = this;
		scrubber.itemsPerPage = itemsPerPage;
		widgetColorConfigView = ((ViewGroup) getParent()).findViewById(R.id.widget_config_color_layout);
		editModeScreenView = ((ViewGroup) getParent()).findViewById(R.id.edit_mode_screen_layout);
		effectContainerView = ((ViewGroup) getParent()).findViewById(R.id.effect_container_view);
		RecyclerView gridList = (RecyclerView) editModeScreenView.findViewById(R.id.grid_rv);
		GridSizeAdapter adapter = new GridSizeAdapter(this);
		DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
		// Preselects the grid size matching the device profile's column and row counts; with no
		// match the adapter keeps its own default.
		int i = 0;
		while(true) {
			int[][] gridSizes = adapter.gridSizes;
			if(i >= gridSizes.length) {
				break;
			}
			int[] size = gridSizes[i];
			if(size[0] == profile.numColumns && size[1] == profile.numRows) {
				adapter.selectedPosition = i;
				break;
			}
			i++;
		}
		gridList.setAdapter(adapter);
		// A linear widget list uses a single-row horizontal grid; otherwise a paged desktop layout
		// manager is set up from zeroed fields, with span 1x2 and at most 4 columns by 8 rows, and
		// a snap helper so scrolling stops on whole pages.
		if(profile.useLinearWidgetList) {
			gridList.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
		} else {
			DesktopPageGridLayoutManager manager = new DesktopPageGridLayoutManager();
			manager.totalWidth = 0;
			manager.totalHeight = 0;
			manager.offsetX = 0;
			manager.offsetY = 0;
			manager.itemWidth = 0;
			manager.itemHeight = 0;
			manager.firstPosition = -1;
			manager.lastPosition = -1;
			manager.itemRects = new SparseArray<>();
			manager.columnSpan = 1;
			manager.rowSpan = 2;
			manager.maxColumns = 4;
			manager.maxRows = 8;
			gridList.setLayoutManager(manager);
			new PagerSnapHelper().attachToRecyclerView(gridList);
		}
		View cancelButton = editModeScreenView.findViewById(R.id.cancel_tv);
		if(cancelButton != null) {
			// The cancel and ok buttons share one listener class told apart by 0 and 1, and are
			// wired only when present in the layout.
			cancelButton.setOnClickListener(new PageButtonListener(this, 0));
		}
		View okButton = editModeScreenView.findViewById(R.id.ok_tv);
		if(okButton != null) {
			okButton.setOnClickListener(new PageButtonListener(this, 1));
		}
		editModeScreenView.setOnClickListener(new ClickAction(0));
	}

	@Override
	public final void onClick(View view) {
		// Icon clicks with itemType 1 are action entries dispatched on actionId; other icons add
		// their intent to the first vacant cell of the target page, and a page with no vacant cell
		// hides the drag hint.
		boolean isIcon = view instanceof PagedViewIcon;
		if(isIcon) {
			AppInfo tag = (AppInfo) view.getTag();
			if(tag.itemType == 1) {
				int actionId = tag.actionId;
				// The folder entry opens the app picker for a new folder.
				if(actionId == 256) {
					ChoseAppsActivity.launchFolderPicker(this.launcher, new ArrayList<>(), LauncherPrefs.getHiddenApps(this.launcher),
							this.launcher.getString(R.string.select_drawer_folder_apps_title), 35, Integer.MAX_VALUE);
					return;
				}
				if(actionId == 257) {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.launcher);
					// The super folder first shows an intro dialog until the preference flag is
					// set; after that it opens the picker unless the e_2.d0 check on the launcher
					// returns true.
					if(!preferences.getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false)) {
						new MaterialAlertDialogBuilder(this.launcher, EffectUtils.getMaterialDialogTheme(this.launcher))
								.setTitle(R.string.editmode_super_folder_title)
								.setMessage(R.string.super_folder_intro_text).setCancelable(false)
								.setNegativeButton(R.string.got_it,
								new DialogActionListener(2, this, preferences)).show();
						return;
					}
					if(!com.bumptech.glide.e_2.d0(this.launcher)) {
						ChoseAppsActivity.launchFolderPicker(this.launcher, new ArrayList<>(), LauncherPrefs.getHiddenApps(this.launcher),
								this.launcher.getString(R.string.select_drawer_folder_apps_title), 36, Integer.MAX_VALUE);
					}
					return;
				}
				if(actionId == 258) {
					// The private folder needs its preference enabled, offering to open settings
					// otherwise, and only one folder of itemType -4 may exist; the picker starts
					// with the apps already stored as private.
					if(!PreferenceManager.getDefaultSharedPreferences(this.launcher)
							.getBoolean("pref_common_enable_private_folder", false)) {
						MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.launcher,
								EffectUtils.getMaterialDialogTheme(this.launcher));
						builder.setTitle(R.string.notice).setMessage(R.string.private_folder_enable_dialog_msg)
								.setPositiveButton(R.string.go_to_set, new ActionClickListener(this, 2))
								.setNegativeButton(R.string.later, new DismissClickListener(1));
						builder.show();
						return;
					}
					LauncherAppState appState = (LauncherAppState) LauncherAppState.loader.extra;
					if(appState != null) {
						LongSparseArray folders = (LongSparseMap) appState.model.dataCache.folders;
						for(int i = 0; i < folders.size(); i++) {
							if(((FolderInfo) folders.valueAt(i)).itemType == -4) {
								MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.launcher,
										EffectUtils.getMaterialDialogTheme(this.launcher));
								builder.setTitle(R.string.notice);
								builder.setMessage(R.string.private_folder_ishave_dialog_msg);
								builder.setPositiveButton(this.launcher.getString(R.string.got_it), null);
								builder.show();
								return;
							}
						}
					}
					ChoseAppsActivity.launchPrivatePicker(this.launcher,
							com.bumptech.glide.d_2.parseComponents(LauncherPrefs.getPrivateFolderApps(this.launcher)), null,
							this.launcher.getString(R.string.pref_common_select_application_title), 69);
					return;
				}
				if(actionId != 259) {
					ItemInfo shortcut;
					String packageName;
					String className;
					// Shortcut actions all build an ItemInfo with an icon and title and point it
					// at the launcher's own package with a per-action class name; the setting and
					// theme actions add their shortcut at once, others share the code at the end.
					if(actionId == 274) {
						Resources resources = this.launcher.getResources();
						shortcut = new ItemInfo();
						Bitmap bitmap = LauncherConfig.createIconBitmap(resources.getDrawable(R.drawable.ic_colorful_widget), this.launcher);
						if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
							GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
							bitmap = helper.applyColorTheme(null, new BitmapDrawable(bitmap));
							helper.release();
						}
						shortcut.icon = bitmap;
						shortcut.title = resources.getString(R.string.ic_colorful_widget);
						packageName = this.launcher.getPackageName();
						className = "edit_widget";
					} else if(actionId != 261) {
						if(actionId == 263) {
							boolean roundTheme = TextUtils.equals("com.t.launcher.androidN_1", LauncherPrefs.getThemePackageNameOrDefault(getContext()));
							Resources resources = this.launcher.getResources();
							ItemInfo settingShortcut = new ItemInfo();
							Bitmap bitmap = LauncherConfig.createIconBitmap(resources.getDrawable(roundTheme ? R.mipmap.theme_round_kk_setting
									: R.mipmap.launcher_setting), this.launcher);
							Bitmap icon = applyIconTheme(bitmap, resources.getString(R.string.kk_setting));
							if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
								GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
								icon = helper.applyColorTheme(null, new BitmapDrawable(bitmap));
								helper.release();
							}
							settingShortcut.icon = icon;
							settingShortcut.title = resources.getString(R.string.kk_setting);
							settingShortcut.intent = com.bumptech.glide.d_2.launcherIntent(this.launcher.getPackageName(), "kk_setting");
							this.launcher.addShortcut(settingShortcut);
							return;
						}
						if(actionId == 264) {
							boolean roundTheme = TextUtils.equals("com.t.launcher.androidN_1", LauncherPrefs.getThemePackageNameOrDefault(getContext()));
							Resources resources = this.launcher.getResources();
							ItemInfo themeShortcut = new ItemInfo();
							Bitmap bitmap = LauncherConfig.createIconBitmap(resources.getDrawable(roundTheme ? R.drawable.theme_round_theme
									: R.drawable.desktop_theme), this.launcher);
							Bitmap icon = applyIconTheme(bitmap, resources.getString(R.string.menu_theme));
							if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
								GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
								icon = helper.applyColorTheme(null, new BitmapDrawable(bitmap));
								helper.release();
							}
							themeShortcut.icon = icon;
							themeShortcut.title = resources.getString(R.string.menu_theme);
							themeShortcut.intent = com.bumptech.glide.d_2.launcherIntent(this.launcher.getPackageName(), "kk_theme");
							this.launcher.addShortcut(themeShortcut);
							return;
						}
						if(actionId == 262) {
							Resources resources = this.launcher.getResources();
							shortcut = new ItemInfo();
							Bitmap bitmap = LauncherConfig.createIconBitmap(resources.getDrawable(R.drawable.desktop_points), this.launcher);
							Bitmap icon = applyIconTheme(bitmap, resources.getString(R.string.app_prime_points));
							if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
								GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
								icon = helper.applyColorTheme(null, new BitmapDrawable(bitmap));
								helper.release();
							}
							shortcut.icon = icon;
							shortcut.title = resources.getString(R.string.app_prime_points);
							packageName = this.launcher.getPackageName();
							className = "prime_points";
						} else if(actionId == 272) {
							Resources resources = this.launcher.getResources();
							shortcut = new ItemInfo();
							Bitmap bitmap = LauncherConfig.createIconBitmap(resources.getDrawable(R.drawable.ic_emoji), this.launcher);
							Bitmap icon = applyIconTheme(bitmap, resources.getString(R.string.ic_emoji));
							if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
								GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
								icon = helper.applyColorTheme(null, new BitmapDrawable(bitmap));
								helper.release();
							}
							shortcut.icon = icon;
							shortcut.title = resources.getString(R.string.ic_emoji);
							packageName = this.launcher.getPackageName();
							className = "emoji_share";
						} else {
							// Unknown action ids do nothing.
							if(actionId != 273) {
								return;
							}
							Resources resources = this.launcher.getResources();
							shortcut = new ItemInfo();
							Bitmap bitmap = LauncherConfig.createIconBitmap(resources.getDrawable(R.drawable.ic_add_icons), this.launcher);
							Bitmap icon = applyIconTheme(bitmap, resources.getString(R.string.ic_add_icons));
							if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
								GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
								icon = helper.applyColorTheme(null, new BitmapDrawable(bitmap));
								helper.release();
							}
							shortcut.icon = icon;
							shortcut.title = resources.getString(R.string.ic_add_icons);
							packageName = this.launcher.getPackageName();
							className = "jump_add_icons";
						}
					} else {
						Resources resources = this.launcher.getResources();
						shortcut = new ItemInfo();
						Bitmap bitmap = LauncherConfig.createIconBitmap(resources.getDrawable(R.drawable.desktop_tool_box), this.launcher);
						if(LauncherPrefs.isIconShapeEnabled(getContext()) && LauncherConfig.themeEnabled) {
							GraphicsHelper helper = GraphicsHelper.getInstance(getContext());
							bitmap = helper.applyColorTheme(null, new BitmapDrawable(bitmap));
							helper.release();
						}
						shortcut.icon = bitmap;
						shortcut.title = resources.getString(R.string.kk_tool_box_widget_title);
						packageName = this.launcher.getPackageName();
						className = "tool_box";
					}
					shortcut.intent = com.bumptech.glide.d_2.launcherIntent(packageName, className);
					this.launcher.addShortcut(shortcut);
					return;
				}
				// Only one most-used folder may exist on the desktop
				LauncherAppState appState = (LauncherAppState) LauncherAppState.loader.extra;
				if(appState != null) {
					LongSparseArray folders = (LongSparseMap) appState.model.dataCache.folders;
					for(int i = 0; i < folders.size(); i++) {
						if(((FolderInfo) folders.valueAt(i)).mostUse) {
							new MaterialAlertDialogBuilder(this.launcher, EffectUtils.getMaterialDialogTheme(this.launcher))
									.setTitle(R.string.notice)
									.setMessage(R.string.mostuse_folder_ishave_dialog_msg)
									.setPositiveButton(this.launcher.getString(R.string.got_it), null).show();
							return;
						}
					}
				}
				// The most-used folder goes into the first vacant 1x1 cell of the target page; a
				// negative screen id or a full page stops before anything is created.
				ArrayList recentItems = RecentItemStore.getInstance(this.launcher).getRecentItems();
				Workspace workspace = this.launcher.workspace;
				int pageIndex = workspace.getNextPage();
				CellLayout layout = (CellLayout) workspace.getChildAt(pageIndex == -1 ? workspace.getCurrentPage() : pageIndex);
				long screenId = workspace.getScreenId(layout);
				if(screenId < 0L) {
					return;
				}
				int[] cell = new int[2];
				if(layout.findVacantCell(1, cell)) {
					int cellX = cell[0];
					int cellY = cell[1];
					Launcher launcher = this.launcher;
					long container = -100;
					FolderInfo folderInfo = new FolderInfo();
					folderInfo.title = launcher.getText(R.string.mostuse_folder_title);
					// The folder is written to the database before its id is read, then recorded
					// in memory and appended to the preference as ":id;", so an empty preference
					// and id 12 become ":12;".
					LauncherModel.addItemToDb(launcher, folderInfo, container, screenId, cellX, cellY);
					Launcher.folderInfos.put(folderInfo.id, folderInfo);
					long folderId = folderInfo.id;
					String mostUseKeys = PreferenceManager.getDefaultSharedPreferences(launcher)
							.getString("pref_folder_mostuse_key", "") + ":" + folderId + ";";
					PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_folder_mostuse_key", mostUseKeys)
							.commit();
					FolderIcon folderIcon = FolderIcon.inflateFolderIconWithLayout(R.layout.folder_icon, launcher, layout, folderInfo);
					launcher.workspace.addInCell(folderIcon, container, screenId, cellX, cellY, 1, 1, launcher.isWorkspaceLocked(), false);
					launcher.workspace.getCellLayoutFor(folderIcon).getShortcutsAndWidgets().measureChild(folderIcon);
					String hiddenApps = LauncherPrefs.getHiddenApps(this.launcher);
					String privateApps = LauncherPrefs.getPrivateFolderApps(this.launcher);
					ArrayList added = new ArrayList<>();
					// Recent apps are added from the end of the list backwards, skipping packages
					// in the hidden list and components in the private list, both matched as
					// ';'-terminated substrings.
					for(int i = recentItems.size() - 1; i >= 0; i--) {
						ComponentName component = ((RecentItem) recentItems.get(i)).component;
						if(!hiddenApps.contains(component.getPackageName() + ";") && !privateApps.contains(component.flattenToString() + ";")) {
							folderIcon.addItemToFolder(new ItemInfo(component, iconCache));
							added.add(component);
						}
					}
					// With fewer than 4 apps the folder is topped up from the reserved default
					// list, holding its lock, until 4 apps or the list runs out.
					if(added.size() < 4) {
						ArrayList defaults = LauncherModel.reservedList;
						if(defaults.size() > 0) {
							synchronized(defaults) {
								int i = 0;
								while(true) {
									ArrayList defaultApps = LauncherModel.reservedList;
									if(i >= defaultApps.size() || added.size() >= 4) {
										return;
									}
									if(!added.contains(defaultApps.get(i))) {
										ComponentName component = (ComponentName) defaultApps.get(i);
										folderIcon.addItemToFolder(new ItemInfo(component, iconCache));
										added.add(component);
									}
									i++;
								}
							}
						}
					}
					return;
				}
			} else {
				Intent intent = tag.intent;
				Workspace workspace = this.launcher.workspace;
				int pageIndex = workspace.getNextPage();
				CellLayout layout = (CellLayout) workspace.getChildAt(pageIndex == -1 ? workspace.getCurrentPage() : pageIndex);
				long screenId = workspace.getScreenId(layout);
				if(screenId < 0L) {
					return;
				}
				int[] cell = new int[2];
				if(layout.findVacantCell(1, cell)) {
					int cellX = cell[0];
					int cellY = cell[1];
					this.launcher.addIntentItem(intent, -100, screenId, cellX, cellY);
					return;
				}
			}
			this.launcher.setDragHintVisible(false);
		} else if(view instanceof PagedViewWidget) {
			Object tag = view.getTag();
			if(tag instanceof ItemTag) {
				// With a flipController the selection goes to it and nothing is placed here.
				SheetResultCallback callback = flipController;
				if(callback != null) {
					ItemTag itemTag = (ItemTag) tag;
					((WidgetResultCallback) callback).handleSelection(itemTag);
					return;
				}
				if(!com.bumptech.glide.d_2.T(this.launcher)) {
					AppWidgetInfo widgetInfo = ((ItemTag) tag).providerInfoItem;
					if(widgetInfo != null && widgetInfo.restored) {
						PrimeActivity.launch(this.launcher);
						return;
					}
				}
				String tabTag = this.currentTabTag;
				int tabIndex;
				// Clock, weather and stacks map to tabs 0 to 2; their widgets already on the
				// desktop are deleted from the database and removed from their cell layouts before
				// the new one is placed.
				switch(tabTag) {
					case "stacks":
						tabIndex = 2;
						break;
					case "clock":
						tabIndex = 0;
						break;
					case "other":
						tabIndex = 3;
						break;
					case "weather":
						tabIndex = 1;
						break;
					default:
						tabIndex = -1;
						break;
				}
				// Clock, weather and stack widgets replace the ones of their tab already on the desktop
				if(tabIndex == 0 || tabIndex == 1 || tabIndex == 2) {
					Workspace workspace = this.launcher.workspace;
					if(workspace != null) {
						ArrayList widgetViews = workspace.findWidgetViewsByTag(this.currentTabTag);
						if(com.bumptech.glide.f.H(widgetViews)) {
							Iterator iterator = widgetViews.iterator();
							while(iterator.hasNext()) {
								View widgetView = (LauncherKKWidgetHostView) iterator.next();
								ItemInfo2 info = (ItemInfo2) widgetView.getTag();
								LauncherModel.deleteItemFromDb(getContext(), info);
								((CellLayout) widgetView.getParent().getParent()).removeViewInLayout(widgetView);
							}
						}
					}
				}
				// Any exception while placing is swallowed, and the press animation below still
				// runs.
				try {
					AppWidgetInfo widgetInfo = ((ItemTag) tag).providerInfoItem;
					int widgetId = widgetInfo.appWidgetId;
					// The -1000 entry opens the system widget list instead of placing anything.
					if(widgetId == -1000) {
						this.launcher.setWidgetsVisible(true);
					} else if(widgetId == 8091) {
						int[] span = new int[2];
						ItemTag itemTag = (ItemTag) tag;
						selectedTag = itemTag;
						int spanX = span[0] = itemTag.spanX;
						int spanY = span[1] = itemTag.spanY;
						Workspace workspace = this.launcher.workspace;
						int pageIndex = workspace.getNextPage();
						long screenId = workspace.getScreenId((CellLayout) workspace.getChildAt(pageIndex == -1 ? workspace.getCurrentPage() : pageIndex));
						if(screenId >= 0L) {
							CellLayout layout = this.launcher.getCellLayout(-100, screenId);
							if(layout != null) {
								// The free-style widget needs room for its span on the target
								// page; if there is none the drag hint's visibility follows
								// whether the page counts as occupied, otherwise the style chooser
								// starts with a fresh id.
								if(!layout.isSpaceFree(spanX, spanY, span)) {
									Launcher launcher = this.launcher;
									launcher.setDragHintVisible(launcher.isOccupied(layout));
								} else {
									FreeStyleSelectStyleActivity.start(this.launcher, (int) LauncherAppState.idProvider.nextId(), LauncherConfig.freeStyleLayout);
								}
							}
						}
					} else if(widgetId == 8087) {
						// The frame widget is placed when its framed photo is saved (DispatchReceiver
						// kind 13 waits for the frame chooser's broadcast with this id).
						selectedTag = (ItemTag) tag;
						// As for the free-style widget, a page without room for the frame's span
						// refuses before the frame chooser opens.
						Workspace workspace = this.launcher.workspace;
						int pageIndex = workspace.getNextPage();
						CellLayout layout = (CellLayout) workspace.getChildAt(pageIndex == -1 ? workspace.getCurrentPage() : pageIndex);
						if(layout != null && !layout.isSpaceFree(selectedTag.spanX, selectedTag.spanY, new int[2])) {
							this.launcher.setDragHintVisible(this.launcher.isOccupied(layout));
						} else {
							Intent intent = new Intent(this.launcher, SelectRahmenActivity.class);
							intent.putExtra("widget_id", (int) LauncherAppState.idProvider.nextId());
							intent.putExtra("is_drop_widget", false);
							this.launcher.startActivity(intent);
						}
					} else if(widgetId != 8090 && widgetId != 8093 && widgetId != 8102) {
						if(addWidgetToWorkspace(widgetInfo, (ItemTag) tag, null) && TextUtils.equals(this.currentTabTag, "weather")) {
							AppUtils.setWeatherWidgetTheme(getContext(), (int) widgetInfo.id, widgetInfo.providerName);
							View placeholder = widgetInfo.placeholderView;
							if(placeholder instanceof WeatherWidgetView) {
								((WeatherWidgetView) placeholder).reloadWidget();
								widgetInfo.placeholderView = null;
							} else if(placeholder instanceof NiceWeatherWidgetView) {
								NiceWeatherWidgetView weatherView = (NiceWeatherWidgetView) placeholder;
								weatherView.post(new androidx.lifecycle.PostedTask(weatherView, 17));
								widgetInfo.placeholderView = null;
							}
						}
					} else {
						// Clock widgets store their clock theme under the new id and restart the
						// placeholder's tick so the new theme shows at once; the placeholder is
						// then cleared.
						selectedTag = (ItemTag) tag;
						if(addWidgetToWorkspace(widgetInfo, (ItemTag) tag, null)) {
							AppUtils.setWidgetClockTheme(getContext(), (int) widgetInfo.id, widgetInfo.providerName);
							View placeholder = widgetInfo.placeholderView;
							if(placeholder instanceof ClockView) {
								ClockView clockView = (ClockView) placeholder;
								Handler handler = clockView.handler;
								if(handler != null) {
									ClockUpdater updater = clockView.tickUpdater;
									handler.removeCallbacks(updater);
									handler.post(updater);
								}
								widgetInfo.placeholderView = null;
							} else if(placeholder instanceof NiceClockWidgetView) {
								NiceClockWidgetView clockWidget = (NiceClockWidgetView) placeholder;
								clockWidget.post(new androidx.lifecycle.PostedTask(clockWidget, 16));
								widgetInfo.placeholderView = null;
							}
						}
					}
				} catch(Exception e) {}
			}
			// Clicked widget previews bounce: raised by the drag offset over 125 ms, then back to
			// 0 over 100 ms.
			float offsetY = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
			ImageView preview = (ImageView) view.findViewById(R.id.widget_preview);
			AnimatorSet set = AnimatorHelper.createAnimatorSet();
			ValueAnimator raise = AnimatorHelper.createObjectAnimator(preview, "translationY", offsetY);
			raise.setDuration(125L);
			ValueAnimator drop = AnimatorHelper.createObjectAnimator(preview, "translationY", 0.0F);
			drop.setDuration(100L);
			set.play(raise).before(drop);
			set.setInterpolator(new AccelerateInterpolator());
			set.start();
		}
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		// Padding is one profile padding at the sides, two at the top and two plus the page
		// indicator offset at the bottom.
		int padding = ((DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target).paddingPx;
		setPadding(padding, padding * 2, padding,
				padding * 2 + (int) getResources().getDimension(R.dimen.apps_customize_page_indicator_offset));
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The first measure that finds both items and tabSections filled sets things up once:
		// renderer, 4x4 icon grid, page counts, cell area and the start page.
		if(!isDataReady && !items.isEmpty() && !tabSections.isEmpty()) {
			isDataReady = true;
			// The measured size is set before the cell area is computed, because that computation
			// reads getMeasuredWidth and getMeasuredHeight.
			setMeasuredDimension(width, height);
			if(widgetPreviewRenderer == null) {
				widgetPreviewRenderer = new WidgetPreviewRenderer(launcher, LauncherAppState.getInstance(getContext()).iconCache);
			}
			int paddingLeft = pageLayoutPaddingLeft;
			int paddingTop = pageLayoutPaddingTop;
			View layout = measureLayout;
			layout.setPadding(paddingLeft, paddingTop, pageLayoutPaddingRight, pageLayoutPaddingBottom);
			cellCountX = 4;
			cellCountY = 4;
			updatePageCounts();
			cellAreaWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			cellAreaHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
			layout.measure(MeasureSpec.makeMeasureSpec(cellAreaWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(cellAreaHeight, MeasureSpec.AT_MOST));
			int index = this.pendingPageIndex;
			int page;
			if(index < 0) {
				page = 0;
			} else {
				int itemsPerPage;
				// An index inside items maps to an app page; past the end it maps to a widget
				// page: with 40 items, index 45 becomes 5 and then page 5 / 4 = 1, while index 20
				// gives page 20 / 16 = 1.
				if(index < items.size()) {
					itemsPerPage = cellCountX * cellCountY;
				} else {
					itemsPerPage = widgetColumns * widgetRows;
					index -= items.size();
				}
				page = index / itemsPerPage;
			}
			invalidatePageData(Math.max(0, page), false);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final void onDragExit() {}

	@Override
	public final void onIconClick(PagedViewIcon icon) {
		PagedViewIcon previous = activeIcon;
		if(previous != null) {
			previous.lockDrawableState = false;
			previous.post(new DelayedReceiverTask(previous, 14));
		}
		activeIcon = icon;
	}

	@Override
	public final void onChildScrollSettling(int whichPage, int delta, int duration) {
		// Each load task runs at priority 1 when its page lies in the scroll direction and is no
		// farther from the target than the nearest task, and at 19 otherwise; on Android a lower
		// number is a higher thread priority.
		scrollToPage(whichPage, delta, duration, false);
		for(LoadTask task : (ArrayList<LoadTask>) loadTasks) {
			int page = task.successCount;
			int next = this.nextPage;
			int current = this.currentPage;
			int priority = 19;
			if((next > current && page >= current || next < current && page <= current) && getPageDistance(page) <= 0) {
				priority = 1;
			}
			task.failCount = priority;
		}
	}

	@Override
	public final void onChildViewAdded(View parent, View child) {
		onPageViewAdded(child, false);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Loads still running are cancelled so they do not keep working for a detached view.
		cancelLoadTasks();
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// Key handling, such as moving focus between cells, is left to KeyHandler.
		return KeyHandler.handleKey(view, keyCode, event);
	}
}
