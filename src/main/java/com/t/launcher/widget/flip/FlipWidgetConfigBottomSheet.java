/*
 * Bottom sheet that edits which widgets a flip widget holds. The constructor loads two parallel
 * slot lists, app widget ids and custom widget ids, from FlipWidgetView's saved config.
 * onCreateView then gets a WidgetsModel, either at once or through a background load.
 * configWidgetList with bindWidgetData matches each slot to a widget entry, moves matched slots to
 * the front and builds the live widget views. Row i of the adapter reads slot i of the id lists,
 * mWidgetItemList and views, and removeWidget removes all four together before saving. Static
 * accessors expose private state to helper classes, and back callbacks close the sub-panels the
 * sheet opens.
 */
package com.t.launcher.widget.flip;

import app.databinding.ColorItemsBinding;
import app.databinding.WidgetsListBinding;
import app.util.AppUtils;
import clock.ClockCache;
import tasks.BackgroundExecutor;
import app.tasks.TaskRunnable;
import model.AppInfoItem;
import widgets.PinShortcutTask;
import widgets.WidgetsModel;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.activity.ComponentDialog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatViewInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welrovan.DragLayer;
import com.welrovan.EditModePagedView;
import com.welrovan.EditModeTabHost;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppWidgetHost;
import com.welrovan.LauncherAppWidgetProviderInfo;
import com.welrovan.LauncherKKWidgetHostView;
import com.welrovan.LauncherModel;
import com.t.launcher.cool.R;
import com.welrovan.WidgetHelper;
import com.welrovan.widget.FlipWidgetView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

@Keep
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {
	
	private Launcher launcher;
	private int currentPage;
	private LayoutInflater mLayoutInflater;
	/**
	 * Custom widget id per slot. A value of 0 or less marks a system app widget whose id sits at
	 * the same index of appWidgetIds.
	 */
	private final ArrayList<Integer> customWidgetIds = new ArrayList<>();
	private final ArrayList<Integer> appWidgetIds = new ArrayList<>();
	/**
	 * Widget views built by configFlipWidgetViews in slot order; a slot that yields no view is
	 * skipped.
	 */
	private final ArrayList<View> views = new ArrayList<>();
	private WidgetsModel widgetsModel;
	private final ArrayList<PinShortcutTask> mWidgetItemList = new ArrayList<>();
	/**
	 * Package entry for each matched widget, filled in bindWidgetData alongside mWidgetItemList.
	 */
	private final HashMap<PinShortcutTask, AppInfoItem> mWidgetItemPackItemMap = new HashMap<>();
	private final WidgetListAdapter flipWidgetAdapter = new WidgetListAdapter(this);
	private Context context;
	/**
	 * 0 means no flip widget; configFlipWidgetViews builds views only for a positive id.
	 */
	private int flipWidgetId = 0;
	private final int spanX ;
	private final int spanY;
	/**
	 * -10 marks nothing pending. onDestroy deletes this host id only when it is positive, and
	 * resetTempFrameAppWidgetId puts the marker back.
	 */
	private int tempFrameAppWidgetId = -10;
	private BroadcastReceiver frameReceiver;
	LauncherAppWidgetHost appWidgetHost;
	/**
	 * Set when a color from the edit popup is applied to a widget.
	 */
	public boolean hadChangeWidgetColor;
	private EditModePagedView mEditModePagedView;
	private EditModeTabHost mEditModeTabHost;
	
	private final SheetResultCallback selectListener = new WidgetResultCallback(this);
	private ActivityResultLauncher<Intent> activityResultLauncher;
	private final int widgetPreviewWidth;
	private final int widgetPreviewHeight;
	private WidgetsListBinding binding;
	public static final String TAG = "FlipWidgetConfig";

	/**
	 * Used when the framework recreates the fragment: 1x1 span, 200x200 preview. launcher and
	 * context are looked up in onCreate.
	 */
	public FlipWidgetConfigBottomSheet() {
		// With this constructor flipWidgetId stays 0 and the id lists are never loaded, so no
		// widget views are built.
		spanX = 1;
		spanY = 1;
		widgetPreviewWidth = 200;
		widgetPreviewHeight = 200;
	}

	public FlipWidgetConfigBottomSheet(Launcher launcher, int flipWidgetId, int spanX, int spanY, int widgetPreviewWidth, int widgetPreviewHeight) {
		this.context = launcher.getApplicationContext();
		this.flipWidgetId = flipWidgetId;
		this.spanX = spanX;
		this.spanY = spanY;
		this.launcher = launcher;
		this.widgetPreviewWidth = widgetPreviewWidth;
		this.widgetPreviewHeight = widgetPreviewHeight;
		this.appWidgetHost = launcher.appWidgetHost;
		// Fills customWidgetIds and appWidgetIds for this flip widget before any view exists;
		// every later step reads its slots from these lists.
		FlipWidgetView.loadWidgetConfig(flipWidgetId, launcher, customWidgetIds, appWidgetIds);
		AppCompatViewInflater appCompatViewInflater;
		// This themed inflater with its AppCompat-based factory is used by
		// showWidgetEditConfigPopup and is handed out by getPopupInflater.
		final ContextThemeWrapper themedContext = new ContextThemeWrapper(launcher, R.style.Theme_AppCompat_Light);
		this.mLayoutInflater = (LayoutInflater) ((Context) themedContext).getSystemService("layout_inflater");
		appCompatViewInflater = new AppCompatViewInflater();
		this.mLayoutInflater.setFactory2(new LayoutInflaterFactory(appCompatViewInflater));
	}
	
	/**
	 * Reads launcherModel.iconLoader through the WidgetsModel copy constructor. If the copy has no
	 * widgets yet, loading is handed to a background task. Otherwise the stored model is a further
	 * copy and the list is configured at once.
	 */
	private void initWidgetModel() {
		LauncherModel launcherModel;
		launcherModel = this.launcher.model;
		WidgetsModel widgetsModel = launcherModel.iconLoader;
		if (widgetsModel != null) {
			widgetsModel = new WidgetsModel((WidgetsModel) widgetsModel);
		} else {
			widgetsModel = null;
		}
		if (widgetsModel.allWidgets.isEmpty()) {
			// Widgets are not loaded yet, load them in the background first
			BackgroundExecutor.execute(new TaskRunnable(20, this, launcherModel));
		} else {
			widgetsModel = launcherModel.iconLoader;
			if (widgetsModel != null) {
				widgetsModel = new WidgetsModel((WidgetsModel) widgetsModel);
			} else {
				widgetsModel = null;
			}
			this.widgetsModel = new WidgetsModel((WidgetsModel) widgetsModel);
			configWidgetList();
		}
	}

	/**
	 * Called through loadWidgetModel. loadWidgets(launcher) returns the filled model that replaces
	 * this.widgetsModel. The follow-up is posted with runOnUiThread because views may only be
	 * changed on the UI thread.
	 */
	private void buildWidgetModel(LauncherModel launcherModel) {
		WidgetsModel widgetsModel = null;
		Object item = launcherModel.iconLoader;
		if (item != null) {
			widgetsModel = new WidgetsModel((WidgetsModel) item);
		}
		this.widgetsModel = widgetsModel.loadWidgets(this.launcher);
		this.launcher.runOnUiThread(new androidx.lifecycle.PostedTask(this, 24));
	}

	/**
	 * Needs binding from onCreateView and a loaded widgetsModel. It passes the sheet's spanX to
	 * the model before updateWidgets, rebinds the rows, then scrolls to currentPage. Any exception
	 * in binding or scrolling is swallowed, and the list stays visible with whatever rows were
	 * bound.
	 */
	public void configWidgetList() {
		this.binding.loaderProgress.setVisibility(View.GONE);
		this.binding.widgetsRecycler.setVisibility(View.VISIBLE);
		this.widgetsModel.spanX = spanX;
		this.widgetsModel.updateWidgets(this.widgetsModel.allWidgets);
		try {
			bindWidgetData();
			((LinearLayoutManager) binding.widgetsRecycler.getLayoutManager()).scrollToPositionWithOffset(currentPage, 0);
		} catch (Exception ignored) {
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated from the launcher, so launcher must already be set by the constructor or
		// onCreate.
		binding = DataBindingUtil.inflate(LayoutInflater.from(launcher), R.layout.flip_widget_config_layout, container, false, DataBindingUtil.getDefaultComponent());
		binding.emptyWidgetText.setOnClickListener(new SheetHolder(this));
		binding.widgetsContainer.selectListener = this.selectListener;
		binding.widgetsRecycler.setAdapter(this.flipWidgetAdapter);
		binding.widgetsRecycler.b();
		binding.widgetsRecycler.g.a.dragEnabled = true;
		binding.widgetsRecycler.b();
		binding.widgetsRecycler.setItemAnimator(new DefaultItemAnimator());
		binding.widgetsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		final SwipeMenuRecyclerView mRecyclerView = binding.widgetsRecycler;
		final NoOpCallback noOpCallback = new NoOpCallback();
		mRecyclerView.b();
		mRecyclerView.g.a.adapter = noOpCallback;
		final SwipeMenuRecyclerView mRecyclerView1 = binding.widgetsRecycler;
		mRecyclerView1.b();
		mRecyclerView1.g.a.listener = new SheetHolder(this);
		// Runs last because configWidgetList, which it may call at once, writes into binding and
		// the recycler set up above.
		initWidgetModel();
		return binding.getRoot();
	}

	@Override
	public int getTheme() {
		return R.style.Theme_Material3_Light_BottomSheetDialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.launcher == null && getContext() != null) {
			this.launcher = Launcher.getLauncher(getContext());
		}
		// registerForActivityResult has to be called before the fragment is started, so it sits in
		// onCreate.
		this.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WidgetResultCallback(this));
		this.frameReceiver = new WidgetIdReceiver(this);
		if (this.context == null && getContext() != null) {
			this.context = getContext().getApplicationContext();
		}
		try {
			// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. A
			// registration failure is ignored, and the unregister in onDestroy on the same context
			// then fails quietly as well.
			ContextCompat.registerReceiver(this.context, this.frameReceiver,
					new IntentFilter("com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO"), ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception ignored) {
		}
	}
	
	/**
	 * Shows the widget picker. Each call adds a mode 0 FlipBackPressedCallback, so the next Back
	 * hides the picker and removes that callback.
	 */
	private void showWidgetContainer(@NonNull WidgetsModel currentModel) {
		binding.widgetsContainer.bindWidgets(currentModel);
		binding.widgetsContainer.setVisibility(View.VISIBLE);
		binding.widgetsContainer.contentView.setVisibility(View.VISIBLE);
		((ComponentDialog) getDialog()).getOnBackPressedDispatcher().addCallback(new FlipBackPressedCallback(this, 0));
	}
	
	private void showEditWidgetTabContainer() {
		// The edit panel is inflated and wired only on the first call and reused afterwards. Every
		// call shows the container and adds a new mode 1 back callback.
		if (mEditModeTabHost == null) {
			mEditModeTabHost = (EditModeTabHost)launcher.getLayoutInflater().inflate(R.layout.overview_edit_panel, binding.flipWidgetContainer, false);
			mEditModeTabHost.stacksHidden = true;
			ViewGroup.LayoutParams layoutParam = mEditModeTabHost.getLayoutParams();
			// The panel height is 1.1 times the dimen, truncated. For example, 300.5 px gives
			// 330.55, which becomes 330 px.
			int height = (int) (getResources().getDimension(R.dimen.overview_edit_mode_page_height) * 1.1f);
			if (layoutParam == null) {
                layoutParam = new FrameLayout.LayoutParams(-1, height);
            }
			layoutParam.height = height;
			mEditModeTabHost.setLayoutParams(layoutParam);
			ViewGroup.LayoutParams layoutParams = binding.flipWidgetContainer.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(-1, height);
			}
			// -1 is MATCH_PARENT, so the container fills its parent while the panel keeps the
			// computed height. The computed height only seeds params that are created here.
			layoutParams.height = -1;
			binding.flipWidgetContainer.setLayoutParams(layoutParams);

			binding.flipWidgetContainer.addView(mEditModeTabHost);
			((FrameLayout.LayoutParams)mEditModeTabHost.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
			mEditModePagedView = (EditModePagedView) mEditModeTabHost.findViewById(R.id.edit_mode_pane_content);
			if (mEditModePagedView != null) {
				// The panel gets the same selectListener that onCreateView gave widgetsContainer.
				mEditModePagedView.flipController = selectListener;
				mEditModePagedView.attachLauncher(launcher);
				mEditModePagedView.populateItems(new ArrayList());
				mEditModeTabHost.switchMode(1);
			}
		}
		binding.flipWidgetContainer.setVisibility(View.VISIBLE);
		((ComponentDialog) getDialog()).getOnBackPressedDispatcher().addCallback(new FlipBackPressedCallback(this, 1));
	}

	/**
	 * Drops one row at the same index from the four parallel lists, so they must still line up. A
	 * positive app widget id is also released from the launcher's widget host, and the remaining
	 * slots are saved back for this flip widget.
	 */
	public void removeWidget(int position) {
		if (position < 0 || position >= appWidgetIds.size()) return;
		int deletedId = appWidgetIds.get(position);
		mWidgetItemList.remove(position);
		appWidgetIds.remove(position);
		customWidgetIds.remove(position);
		views.remove(position);
		flipWidgetAdapter.notifyItemRemoved(position);
		if (deletedId > 0) {
			launcher.appWidgetHost.deleteAppWidgetId(deletedId);
		}
		FlipWidgetView.saveWidgetConfig(flipWidgetId, launcher, customWidgetIds, appWidgetIds);
	}

	/**
	 * Shows a 900 x 144 px color strip under anchor. Item i applies ClockCache.colorGroups entry
	 * i, so at least seven groups must exist. A click passes the whole group to a
	 * LauncherKKWidgetHostView, stores the group's first color for index, and closes the popup.
	 */
	private void showWidgetEditConfigPopup(View anchor, final View itemWidget, final int index) {
		new WidgetEditPopup(launcher, 0);
		LayoutInflater colorInflater = mLayoutInflater;
		DragLayer dragLayer = launcher.dragLayer;
		// dragLayer only supplies layout params for the root; the view is not attached to it.
		ColorItemsBinding colorBinding = DataBindingUtil.inflate(colorInflater, R.layout.flip_widget_item_edit_layout, dragLayer, false, DataBindingUtil.getDefaultComponent());
		View rootView = colorBinding.getRoot();
		ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(900, 144);
		}
		layoutParams.width = 900;
		layoutParams.height = 144;
		final PopupWindow window = new PopupWindow(rootView, layoutParams.width, layoutParams.height);
		window.setTouchable(true);
		window.setFocusable(true);
		// Focusable plus outside-touchable lets a touch outside the strip dismiss it.
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor, 0, 0);

		final ArrayList list = new ArrayList();
		list.add(colorBinding.colorItem1);
		list.add(colorBinding.colorItem2);
		list.add(colorBinding.colorItem3);
		list.add(colorBinding.colorItem4);
		list.add(colorBinding.colorItem5);
		list.add(colorBinding.colorItem6);
		list.add(colorBinding.colorItem7);
		final ArrayList colorGroups = ClockCache.colorGroups;
		// Each color item applies the color group at the same position
		for (int i = 0; i < list.size(); i++) {
			View view = (View) list.get(i);
			ArrayList colorGroup = (ArrayList) colorGroups.get(i);
			view.setOnClickListener(clicked -> {
				if (itemWidget instanceof LauncherKKWidgetHostView) {
					((LauncherKKWidgetHostView) itemWidget).onItemsUpdated(colorGroup);
				}
				AppUtils.setWidgetColor(clicked.getContext(), index, (Integer) colorGroup.get(0));
				hadChangeWidgetColor = true;
				window.dismiss();
			});
		}
	}

	private void bindWidgetData() {
		// Slots with no match add nothing, so mWidgetItemList can end up shorter than
		// appWidgetIds. Each matched slot is moved up to its row's index in both id lists, so the
		// unmatched slots end up after the rows and row i is slot i of every list.
		mWidgetItemList.clear();
		mWidgetItemPackItemMap.clear();
		// Only the package keys are scanned; the first key whose package name matches is used for
		// the slot.
		Set appsList = widgetsModel.widgetsByPackage.keySet();
		l1:
		for (int i = 0; i < appWidgetIds.size(); i++) {
			int appWidgetId = appWidgetIds.get(i);
			int customWidget = customWidgetIds.get(i);
			AppInfoItem packageName;
			if (customWidget <= 0) {
				// System app widget: match by provider package and component
				packageName = null;
				// A provider the manager no longer knows leaves the slot unmatched.
				AppWidgetProviderInfo info = AppWidgetManager.getInstance(launcher).getAppWidgetInfo(appWidgetId);
				if (info == null) continue;
				Iterator iterator = appsList.iterator();
				do {
					if (!iterator.hasNext()) continue l1;
					AppInfoItem appInfoItem = (AppInfoItem) iterator.next();
					if (TextUtils.equals(appInfoItem.packageName, info.provider.getPackageName())) {
						packageName = appInfoItem;
						break;
					}
					packageName = null;
				} while (true);
				
				ArrayList widgets = (ArrayList)widgetsModel.widgetsByPackage.get(packageName);
				if (widgets == null) continue;
				Iterator widgetIterator = widgets.iterator();
				do {
					if (!widgetIterator.hasNext()) continue l1;
					PinShortcutTask description = (PinShortcutTask)widgetIterator.next();
					AppWidgetProviderInfo widgetInfo = description.widgetInfo;
					if (widgetInfo != null && info.provider.equals(widgetInfo.provider)) {
						mWidgetItemList.add(description);
						mWidgetItemPackItemMap.put(description, packageName);
						// Example: ids [A, B, C] with A unmatched. B at i = 1 is the first match,
						// so it moves to index 0, giving [B, A, C]. C at i = 2 moves to index 1,
						// giving [B, C, A]. The item now at i was already visited, so no slot is
						// checked twice or skipped.
						appWidgetIds.add(mWidgetItemList.size() - 1, appWidgetIds.remove(i));
						customWidgetIds.add(mWidgetItemList.size() - 1, customWidgetIds.remove(i));
						break;
					}
				} while (true);
				
				continue;
			}
			// Built-in custom widget: match by custom widget id in the launcher's own package
			packageName = null;
		
			Iterator iterator = appsList.iterator();
			do {
				if (!iterator.hasNext()) continue l1;
				AppInfoItem appInfoItem = (AppInfoItem) iterator.next();
				if (TextUtils.equals("com.t.launcher.cool", appInfoItem.packageName)) {
					packageName = appInfoItem;
					break;
				}
				packageName = null;
			} while (true);
			
			ArrayList widgets = (ArrayList) widgetsModel.widgetsByPackage.get(packageName);
			if (widgets == null) continue;
			Iterator widgetIterator = widgets.iterator();
			do {
				if (!widgetIterator.hasNext()) continue l1;
				PinShortcutTask description = (PinShortcutTask) widgetIterator.next();
				LauncherAppWidgetProviderInfo info = description.widgetInfo;
				// Only entries flagged custom are compared, each against its own appWidgetId, and
				// the first equal one wins.
				if (info != null && info.custom && customWidget == info.customWidget.getInfo().appWidgetId) {
					mWidgetItemList.add(description);
					mWidgetItemPackItemMap.put(description, packageName);
					appWidgetIds.add(mWidgetItemList.size() - 1, appWidgetIds.remove(i));
					customWidgetIds.add(mWidgetItemList.size() - 1, customWidgetIds.remove(i));
					break;
				}
			} while (true);
		}
		// Views are rebuilt after the reordering so that views follows the new slot order.
		configFlipWidgetViews();
		flipWidgetAdapter.notifyDataSetChanged();
	}

	/**
	 * Synchronized on the sheet, so two rebuilds never interleave. A custom slot (id above 0) gets
	 * its view from WidgetHelper; if that view is a LauncherKKWidgetHostView, it receives the app
	 * widget id through onPageChanged. A system slot gets a host view only if its provider is
	 * still known. Slots without a view add nothing, so views matches the id lists only up to the
	 * first such slot.
	 */
	public synchronized void configFlipWidgetViews() {
		views.clear();
		if (flipWidgetId > 0) {
			Launcher launcher2 = launcher;
			AppWidgetHost appWidgetHost = launcher2.appWidgetHost;
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(launcher2);
			for (int i = 0; i < appWidgetIds.size(); i++) {
				int appWidgetId = (Integer) appWidgetIds.get(i);
				int customWidget = (Integer) customWidgetIds.get(i);
				View view = null;
				if (customWidget > 0) {
					Context context = getContext();
					view = WidgetHelper.createWidgetView(customWidget, appWidgetId, context);
					if (view instanceof LauncherKKWidgetHostView) {
						((LauncherKKWidgetHostView) view).onPageChanged(appWidgetId);
					}
				} else {
					AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
					if (appWidgetInfo != null) {
						view = appWidgetHost.createView(launcher, appWidgetId, appWidgetInfo);
					}
				}
				if (view != null) {
					views.add(view);
				}
			}
		}
	}

	/**
	 * Releases the pending host id only when it is positive and a host exists. The receiver is
	 * unregistered from the same context it was registered on, and any failure there is ignored.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		int tempFrameAppWidgetId = this.tempFrameAppWidgetId;
		if (tempFrameAppWidgetId > 0) {
			AppWidgetHost appWidgetHost = this.appWidgetHost;
			if (appWidgetHost != null) {
				appWidgetHost.deleteAppWidgetId(tempFrameAppWidgetId);
			}
		}
		try {
			context.unregisterReceiver(frameReceiver);
		} catch (Exception unused) {
		}
	}

	/**
	 * Row that configWidgetList scrolls to on its next run.
	 */
	public void setCurrentPage(int page) {
		this.currentPage = page;
	}

	/**
	 * The static methods from here on forward to private methods or return private fields of the
	 * given sheet.
	 */
	public static void openWidgetEditConfigPopup(FlipWidgetConfigBottomSheet sheet, ImageView anchor, View itemWidget, int index) {
		sheet.showWidgetEditConfigPopup(anchor, itemWidget, index);
	}

	public static void refreshWidgetList(FlipWidgetConfigBottomSheet sheet) {
		sheet.configWidgetList();
	}

	public static void loadWidgetModel(FlipWidgetConfigBottomSheet sheet, LauncherModel launcherModel) {
		sheet.buildWidgetModel(launcherModel);
	}

	public static ActivityResultLauncher getActivityResultLauncher(FlipWidgetConfigBottomSheet sheet) {
		return sheet.activityResultLauncher;
	}

	/**
	 * Returns the live list, not a copy, so callers that edit it change the sheet's slots.
	 */
	public static ArrayList getAppWidgetIds(FlipWidgetConfigBottomSheet sheet) {
		return sheet.appWidgetIds;
	}

	public static WidgetsListBinding getBinding(FlipWidgetConfigBottomSheet sheet) {
		return sheet.binding;
	}

	public static Context getSheetContext(FlipWidgetConfigBottomSheet sheet) {
		return sheet.context;
	}

	public static ArrayList getCustomWidgetIds(FlipWidgetConfigBottomSheet sheet) {
		return sheet.customWidgetIds;
	}

	public static WidgetListAdapter getFlipWidgetAdapter(FlipWidgetConfigBottomSheet sheet) {
		return sheet.flipWidgetAdapter;
	}

	public static int getFlipWidgetId(FlipWidgetConfigBottomSheet sheet) {
		return sheet.flipWidgetId;
	}

	public static Launcher getLauncher(FlipWidgetConfigBottomSheet sheet) {
		return sheet.launcher;
	}

	public static LayoutInflater getPopupInflater(FlipWidgetConfigBottomSheet sheet) {
		return sheet.mLayoutInflater;
	}

	/**
	 * After bindWidgetData this can hold fewer rows than appWidgetIds, because unmatched slots get
	 * no item.
	 */
	public static ArrayList getWidgetItemList(FlipWidgetConfigBottomSheet sheet) {
		return sheet.mWidgetItemList;
	}

	public static int getTempFrameAppWidgetId(FlipWidgetConfigBottomSheet sheet) {
		return sheet.tempFrameAppWidgetId;
	}

	public static ArrayList getViews(FlipWidgetConfigBottomSheet sheet) {
		return sheet.views;
	}

	public static int getWidgetPreviewHeight(FlipWidgetConfigBottomSheet sheet) {
		return sheet.widgetPreviewHeight;
	}

	public static int getWidgetPreviewWidth(FlipWidgetConfigBottomSheet sheet) {
		return sheet.widgetPreviewWidth;
	}

	public static WidgetsModel getWidgetsModel(FlipWidgetConfigBottomSheet sheet) {
		return sheet.widgetsModel;
	}

	/**
	 * -10 is the no-pending marker that onDestroy ignores.
	 */
	public static void resetTempFrameAppWidgetId(FlipWidgetConfigBottomSheet sheet) {
		sheet.tempFrameAppWidgetId = -10;
	}

	/**
	 * Redoes matching, reordering and view building from the current id lists.
	 */
	public static void rebindWidgetData(FlipWidgetConfigBottomSheet sheet) {
		sheet.bindWidgetData();
	}

	public static void removeWidgetAt(FlipWidgetConfigBottomSheet sheet, int position) {
		sheet.removeWidget(position);
	}

	public static void openEditWidgetTabContainer(FlipWidgetConfigBottomSheet sheet) {
		sheet.showEditWidgetTabContainer();
	}

	public static void openWidgetContainer(FlipWidgetConfigBottomSheet sheet, WidgetsModel model) {
		sheet.showWidgetContainer(model);
	}
}
