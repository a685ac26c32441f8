/*
 * Adapts one object to many unrelated launcher callbacks: colour pickers, pattern lock, clock and
 * colour-option loading, widget previews, page indicators and grid rearranging. Each instance
 * holds a kind code and a target object. Every callback casts the target to the type that callback
 * expects and forwards the event to it. A few methods (onResult(String), onLoaded, onError,
 * onProgressChanged, toString) branch on kind, so one callback interface can serve several
 * targets. Because the casts are unchecked, the kind and target an instance is built with must
 * match the callbacks it is registered for.
 */
package app.ui;

import jalraro.clock.ClockEffect;
import app.click.DialogClickListener;
import app.click.GradientParams;
import app.click.StringPredicate;
import clock.ClockPickerFragment;
import clock.OptionListener;
import app.dialog.ClickDispatcher;
import app.dispatch.DispatchRunnable;
import app.gallery.MediaResultCallback;
import image.ImageCallback;
import app.launcher.LauncherHelper;
import clock.ClockOption;
import prefs.Preferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import selector.OptionSelector;
import app.wallpaper.ListCallback;
import app.wallpaper.LoadCallback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.draggablegridviewpager.DraggableGridViewPager;
import com.app.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.app.draggablegridviewpager.PageIndicator;
import app.data.DrawerEntry;

import com.android.customization.model.color.ColorCustomOption;
import com.android.customization.model.color.ColorOption;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.color.CheckedChangeListener;
import com.android.customization.model.color.DeferredBooleanSetter;
import com.android.wallpaper.module.o_2;
import com.collection.widgetbox.customview.PhotoSwitchListener;
import com.solririo.preferencelib.preferences.SwitchCompatMDPreference;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.lib.jalraro.PictureEffectSettingActivity;
import com.lib.jalraro.bezierclock.ClockSettingActivity;
import com.midelor.colorpicker.ColorPickerListener;
import com.material.widget.Switch;
import com.material.widget.SwitchCheckedListener;
import com.welrovan.AppInfo;
import com.welrovan.AppsCustomizePagedView;
import com.welrovan.ComponentFilter;
import com.welrovan.DeviceProfile;
import com.welrovan.EditModePagedView;
import com.welrovan.FastBitmapDrawable;
import com.welrovan.FolderIcon;
import com.welrovan.FolderInfo;
import com.welrovan.ItemInfo2;
import com.welrovan.LoadRequest;
import com.welrovan.LoadTask;
import com.welrovan.PagedViewWidget;
import com.welrovan.PagedViewWidgetImageView;
import com.welrovan.ResultCallback;
import com.welrovan.WidgetGridLayout;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ChooseLockPattern;
import com.t.launcher.locker.DisplayStage;
import com.t.launcher.locker.PatternListener;
import com.welrovan.widget.OnActionSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

public final class TaggedDispatcher implements ColorPickerListener, ViewBinding, StringPredicate, ListCallback, ImageCallback, LoadCallback, Glide.RequestOptionsFactory, MediaResultCallback, SwitchCheckedListener, ResultCallback, ComponentFilter, OnActionSelectedListener, PatternListener,
        ViewPager.OnPageChangeListener, DraggableGridViewPager.OnRearrangeListener {
    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully built object.
     */
    public static volatile TaggedDispatcher instance;
    // Selects which of the callback behaviours this instance carries out.
    public final int kind;
    /**
     * The receiver of every forwarded event. Its runtime type depends on the kind and on the
     * callback in use; a wrong type fails with ClassCastException at the first cast.
     */
    public Object target;

    /**
     * Leaves target null, so only callbacks that tolerate a null target, such as build, work until
     * target is assigned.
     */
    public TaggedDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Divides by the density scale densityDpi/160; for example 300 px at 480 dpi is 300 / 3.0 =
     * 100 dp. The result is not rounded.
     */
    public static float pxToDp(DisplayMetrics displayMetrics, int px) {
        return px / (displayMetrics.densityDpi / 160.0f);
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static TaggedDispatcher getInstance() {
        TaggedDispatcher taggedDispatcher;
        if (instance == null) {
            synchronized (TaggedDispatcher.class) {
                if (instance == null) {
                    TaggedDispatcher taggedDispatcher2 = new TaggedDispatcher(0);
                    // The shared instance is kind 0 and targets a fresh SparseArray.
                    taggedDispatcher2.target = new SparseArray();
                    instance = taggedDispatcher2;
                }
            }
        }
        taggedDispatcher = instance;
        return taggedDispatcher;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this scales by the display density and rounds; 10
     * dp at density 3.0 gives 30 px, and 10.2 dp gives Math.round(30.6) = 31.
     */
    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(1, dp, displayMetrics));
    }

    @Override
    public final RequestOptions build() {
        // A null target yields a new RequestOptions on every call, not a shared one.
        RequestOptions options = (RequestOptions) this.target;
        return options == null ? new RequestOptions() : options;
    }

    @Override
    public final boolean accept(String value) {
        // Integer.parseInt throws NumberFormatException for non-numeric input, before any state
        // changes.
        int sizeIndex = Integer.parseInt(value);
        ClockSettingActivity clockSettingActivity = (ClockSettingActivity) this.target;
        // The size is stored on the activity first, then copied into the bezier clock effect,
        // whose matrix is rebuilt so the new size takes effect.
        clockSettingActivity.sizeIndex = sizeIndex;
        ClockEffect effect = clockSettingActivity.effectView.findBezierEffect();
        effect.size = clockSettingActivity.sizeIndex;
        effect.updateMatrix();
        // Every value that parses is accepted.
        return true;
    }

    @Override
    public final void onMediaLoaded(ArrayList arrayList) {
        // The photo list is sent as a broadcast with the same action and extra key, along with the
        // photo settings' selected flag.
        Intent intent = new Intent("past_year_today_photos");
        PhotoSwitchListener photoSwitchListener = (PhotoSwitchListener) this.target;
        // setPackage limits delivery to receivers in the listener context's own package.
        intent.setPackage(photoSwitchListener.context.getPackageName());
        intent.putStringArrayListExtra("past_year_today_photos", arrayList);
        intent.putExtra("isSelectPhotos", photoSwitchListener.photoSettings.selectedEnabled);
        photoSwitchListener.context.sendBroadcast(intent);
    }

    @Override
    public final void onPatternStart() {
        // Drawing a new pattern cancels any pending clear runnable, so the pattern being drawn is
        // not wiped partway through.
        ChooseLockPattern chooseLockPattern = (ChooseLockPattern) this.target;
        chooseLockPattern.lockPatternView.removeCallbacks(chooseLockPattern.clearPatternRunnable);
    }

    @Override
    public final void onItemSelected(View view, int action, Object obj) {
        LauncherHelper launcherHelper = (LauncherHelper) this.target;
        // Action 113 places the folder icon with argument 0, action 114 with argument 1; any other
        // action is ignored.
        if (action != 113) {
            if (action != 114) {
                return;
            }
            ((FolderIcon) launcherHelper.primary).placeOnWorkspace(1);
        } else {
            ((FolderIcon) launcherHelper.primary).placeOnWorkspace(0);
        }
    }

    @Override
    public final void onResult(String str) {
        // Kinds 9 and 10 post a task to the installed or online theme view, and any other kind
        // posts to the apps paged view. The string result itself is not used; posting moves the
        // follow-up work onto that view's UI thread.
        switch (this.kind) {
            case 9:
                ((ThemeInstalledView) this.target).post(new androidx.lifecycle.PostedTask(this, 7));
                return;
            case 10:
                ((ThemeOnlineView) this.target).post(new androidx.lifecycle.PostedTask(this, 8));
                return;
            default:
                ((AppsCustomizePagedView) this.target).post(new DispatchRunnable(this, 20));
                return;
        }
    }

    @Override
    public final void onStart() {
    }

    /**
     * Mirrors the switch state onto the preference so the two stay in step.
     */
    @Override
    public final void onCheckedChanged(Switch switchView, boolean checked) {
        ((SwitchCompatMDPreference) this.target).setChecked(checked);
    }

    @Override
    public final View getRoot() {
        // The binding's root is the target itself, which must be a LinearLayout.
        return (LinearLayout) this.target;
    }

    @Override
    public final void onPatternCleared() {
        // Resets the screen to recording: pending clear is cancelled, the header shows recording
        // in progress, the footer is emptied and both footer buttons are disabled until a pattern
        // is entered.
        ChooseLockPattern chooseLockPattern = (ChooseLockPattern) this.target;
        chooseLockPattern.lockPatternView.removeCallbacks(chooseLockPattern.clearPatternRunnable);
        chooseLockPattern.headerText.setText(R.string.lockpattern_recording_inprogress);
        chooseLockPattern.footerText.setText("");
        chooseLockPattern.footerLeftButton.setEnabled(false);
        chooseLockPattern.footerRightButton.setEnabled(false);
    }

    @Override
    public final void onLoaded(List list) {
        // Kind 8 handles loaded clock faces (further down); every other kind sorts loaded colour
        // options into the colour section.
        int type = this.kind;
        int index = 0;
        if (type != 8) {
            // The result of Objects.toString is discarded; the call has no effect apart from the
            // string it builds.
            Objects.toString(list);
            ArrayList wallpaperOptions = new ArrayList();
            ArrayList presetOptions = new ArrayList();
            ArrayList customColorOptions = new ArrayList();
            ColorSectionController colorSectionController = (ColorSectionController) this.target;
            // The load_custom_color resource decides whether the controller's default option starts
            // the custom bucket or the wallpaper bucket.
            if (colorSectionController.activity.getResources().getBoolean(R.bool.load_custom_color)) {
                customColorOptions.add(colorSectionController.defaultScheme);
            } else {
                wallpaperOptions.add(colorSectionController.defaultScheme);
            }
            Iterator it = list.iterator();
            // Options are bucketed by runtime type: seed tiles are retitled Wallpaper and join the
            // wallpaper bucket, presets and custom options get their own buckets, and any other
            // type is dropped.
            while (it.hasNext()) {
                ColorOption colorOption = (ColorOption) it.next();
                if (colorOption instanceof com.android.customization.model.color.ColorSeedTile) {
                    colorOption.setTitle("Wallpaper");
                    wallpaperOptions.add(colorOption);
                } else if (colorOption instanceof com.android.customization.model.color.ColorPresetOption) {
                    presetOptions.add(colorOption);
                } else if (colorOption instanceof ColorCustomOption) {
                    customColorOptions.add(colorOption);
                }
            }
            // The three buckets are stored on the controller before customOptions is rebuilt from
            // them below.
            colorSectionController.sectionOptions = wallpaperOptions;
            colorSectionController.presetOptions = presetOptions;
            colorSectionController.pendingOptions = customColorOptions;
            colorSectionController.customOptions.clear();
            ArrayList customOptions = colorSectionController.customOptions;
            com.android.customization.model.color.BitmapLoader colorManager = colorSectionController.colorManager;
            ArrayList options = new ArrayList();
            Context context = colorSectionController.activity;
            SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", 0);
            // The flag defaults to true, so the first load on a device sees firstTime true. commit
            // writes it at once, so later loads skip the seeding below.
            boolean firstTime = sharedPreferences.getBoolean("first_set_color_section", true);
            if (firstTime) {
                sharedPreferences.edit().putBoolean("first_set_color_section", false).commit();
            }
            // On that first load, and only when the default option went into the wallpaper bucket,
            // up to six options from the wallpapers followed by the presets are seeded. Removing
            // index 0 drops the default scheme added earlier.
            if (firstTime && !context.getResources().getBoolean(R.bool.load_custom_color)) {
                ArrayList seedOptions = new ArrayList(wallpaperOptions);
                seedOptions.addAll(presetOptions);
                seedOptions.remove(0);
                // Example: wallpaper [default, seedA, seedB] and presets [p1..p5] give seedOptions
                // [seedA, seedB, p1..p5]; the loop takes seedA, seedB and p1..p4, then seedA is
                // appended once more after them.
                while (index < 6 && index < seedOptions.size()) {
                    options.add((ColorOption) seedOptions.get(index));
                    index++;
                }
                options.add((ColorOption) seedOptions.get(0));
            }
            // After any seeding, the active options are appended in bucket order: wallpaper, then
            // preset, then custom. isActive is judged against the controller's colour manager.
            Iterator wallpaperIterator = wallpaperOptions.iterator();
            while (wallpaperIterator.hasNext()) {
                ColorOption colorOption2 = (ColorOption) wallpaperIterator.next();
                if (colorOption2.isActive(colorManager)) {
                    colorOption2.toString();
                    options.add(colorOption2);
                }
            }
            Iterator presetIterator = presetOptions.iterator();
            while (presetIterator.hasNext()) {
                ColorOption colorOption3 = (ColorOption) presetIterator.next();
                if (colorOption3.isActive(colorManager)) {
                    options.add(colorOption3);
                }
            }
            Iterator customIterator = customColorOptions.iterator();
            while (customIterator.hasNext()) {
                ColorOption colorOption4 = (ColorOption) customIterator.next();
                if (colorOption4.isActive(colorManager)) {
                    options.add(colorOption4);
                }
            }
            // When nothing was seeded or active, one fallback is chosen: the first custom option
            // if load_custom_color is set, otherwise the first wallpaper option, or the first
            // preset when the wallpaper bucket is empty.
            if (com.bumptech.glide.f.isNullOrEmpty(options)) {
                options.add((ColorOption) (context.getResources().getBoolean(R.bool.load_custom_color) ? customColorOptions.get(0) : wallpaperOptions.isEmpty() ? presetOptions.get(0) : wallpaperOptions.get(0)));
            }
            // customOptions was cleared above, so it now holds exactly this load's list.
            customOptions.addAll(options);
            if (colorSectionController.titleView != null && colorSectionController.customOptions != null) {
                // The title view update is posted only when the title view exists.
                colorSectionController.titleView.post(new androidx.lifecycle.PostedTask(colorSectionController, 10));
            }
            // The pager update is posted rather than run here, so it happens on the pager's thread
            // after this call returns.
            colorSectionController.mainPager.post(new androidx.lifecycle.PostedTask(this, 11));
            return;
        }
        ClockPickerFragment clockPickerFragment = (ClockPickerFragment) this.target;
        // The clock path hides the spinner, then builds an option selector over the loaded list
        // with this dispatcher as a listener before initialising it against the clock manager.
        clockPickerFragment.loading.hide();
        OptionSelector optionSelector = clockPickerFragment.optionsController = new OptionSelector(clockPickerFragment.optionsContainer, list, true, 1);
        OptionListener optionListener = new OptionListener(this, 0);
        optionSelector.listeners.add(optionListener);
        clockPickerFragment.optionsController.initOptions(clockPickerFragment.manager);
        // The loop does not stop at a match, so if several clocks report active, the last one in
        // the list becomes selected.
        for (ClockOption option : (List<ClockOption>) list) {
            if (option.isActive(clockPickerFragment.manager)) {
                clockPickerFragment.selected = option;
            }
        }
        // With no active clock the first option is selected, so the list is expected to be
        // non-empty here.
        if (clockPickerFragment.selected == null) {
            clockPickerFragment.selected = (ClockOption) list.get(0);
        }
        ClockPickerFragment.applySelection(clockPickerFragment);
    }

    @Override
    public final boolean matches(FolderInfo folderInfo, ItemInfo2 itemInfo2, ComponentName componentName) {
        // Matches by component name only; the folder and item arguments are ignored.
        return componentName.equals((ComponentName) this.target);
    }

    @Override
    public final void onProgressChanged(int color) {
        // Kind 3 replaces the picture effect's stroke with a single-colour gradient and saves the
        // effect. Every other kind sets the colour on the clock setting activity reached through
        // the ClickDispatcher's own target.
        switch (this.kind) {
            case 3:
                PictureEffectSettingActivity pictureEffectSettingActivity = ((DialogClickListener) this.target).adapter.activity;
                pictureEffectSettingActivity.strokeConfig = new GradientParams(0, new int[]{color});
                pictureEffectSettingActivity.saveEffect();
                return;
            default:
                ClickDispatcher clickDispatcher = (ClickDispatcher) this.target;
                ((ClockSettingActivity) clickDispatcher.target).colorIndex = color;
                // The chosen colour is stored on the activity, then copied to the bezier effect
                // and its paint, so the effect draws in the new colour.
                ClockEffect effect = ((ClockSettingActivity) clickDispatcher.target).effectView.findBezierEffect();
                effect.color = ((ClockSettingActivity) clickDispatcher.target).colorIndex;
                effect.paint.setColor(effect.color);
                return;
        }
    }

    @Override
    public final void onPatternDetected(ArrayList arrayList) {
        ChooseLockPattern chooseLockPattern = (ChooseLockPattern) this.target;
        // A small state machine. In the confirm stages the new pattern is compared with the stored
        // one; in the entry stages a new pattern is checked for length and stored.
        DisplayStage displayStage = chooseLockPattern.uiStage;
        DisplayStage displayStage2 = DisplayStage.NeedToConfirm;
        DisplayStage displayStage3 = DisplayStage.ConfirmWrong;
        if (displayStage == displayStage2 || displayStage == displayStage3) {
            ArrayList chosenPattern = chooseLockPattern.chosenPattern;
            if (chosenPattern == null) {
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            }
            // Equality is element by element, so the same cells in the same order confirm;
            // anything else moves to ConfirmWrong, from which the user can try again.
            if (chosenPattern.equals(arrayList)) {
                chooseLockPattern.updateStage(DisplayStage.ChoiceConfirmed);
                return;
            } else {
                chooseLockPattern.updateStage(displayStage3);
                return;
            }
        }
        DisplayStage displayStage4 = DisplayStage.Introduction;
        DisplayStage displayStage5 = DisplayStage.ChoiceTooShort;
        // Any stage other than the two confirm stages and the two entry stages is a state error
        // and throws.
        if (displayStage != displayStage4 && displayStage != displayStage5) {
            throw new IllegalStateException("Unexpected stage " + chooseLockPattern.uiStage + " when entering the pattern.");
        }
        // At least 4 cells are needed: a 3-cell pattern moves to ChoiceTooShort, and a 4-cell
        // pattern is stored and asks for confirmation.
        if (arrayList.size() < 4) {
            chooseLockPattern.updateStage(displayStage5);
            return;
        }
        // The pattern is copied, so later changes to the caller's list do not alter the stored
        // choice.
        chooseLockPattern.chosenPattern = new ArrayList(arrayList);
        chooseLockPattern.updateStage(displayStage2);
    }

    @Override
    public final void onResult(LoadTask loadTask, LoadRequest loadRequest) {
        EditModePagedView editModePagedView = (EditModePagedView) this.target;
        // The task leaves the tracking list before the cancel check, so cancelled tasks are
        // dropped too and are not touched by the loop at the end.
        editModePagedView.loadTasks.remove(loadTask);
        if (loadTask.isCancelled()) {
            return;
        }
        // The finally block releases the request on every path, including the early return when
        // the page is not a WidgetGridLayout.
        try {
            // The page may have been replaced by a view of another type since the request was
            // made; such results are discarded.
            View pageView = editModePagedView.getPageView(loadRequest.page);
            if (!(pageView instanceof WidgetGridLayout)) {
                return;
            }
            WidgetGridLayout widgetPage = (WidgetGridLayout) pageView;
            int size = loadRequest.items.size();
            editModePagedView.launcher.getResources();
            for (int position = 0; position < size; position++) {
                // Children are matched to results by position, so the page's child order must
                // follow the request's item order.
                PagedViewWidget pagedViewWidget = (PagedViewWidget) widgetPage.getChildAt(position);
                if (pagedViewWidget != null) {
                    // results is indexed by item position, so it needs at least as many entries
                    // as items. Positions with no child view are skipped.
                    Bitmap bitmap = (Bitmap) loadRequest.results.get(position);
                    FastBitmapDrawable fastBitmapDrawable = new FastBitmapDrawable(bitmap);
                    PagedViewWidgetImageView pagedViewWidgetImageView = (PagedViewWidgetImageView) pagedViewWidget.findViewById(R.id.widget_preview);
                    // allowLayout is turned off while the drawable and alpha are set and turned
                    // back on afterwards, so the swap happens with the flag off.
                    pagedViewWidgetImageView.allowLayout = false;
                    pagedViewWidgetImageView.setImageDrawable(fastBitmapDrawable);
                    pagedViewWidgetImageView.setAlpha(1.0f);
                    pagedViewWidgetImageView.allowLayout = true;
                    TextView textView = pagedViewWidget.titleText;
                    if (textView != null) {
                        // Title and size text get a fixed colour once their preview is loaded;
                        // either view may be absent.
                        textView.setTextColor(-10066330);
                    }
                    TextView textView2 = pagedViewWidget.sizeText;
                    if (textView2 != null) {
                        textView2.setTextColor(-10066330);
                    }
                }
            }
            // Layer types are refreshed once after the page is filled, not once for each widget.
            editModePagedView.updateLayerTypes();
            Iterator it = editModePagedView.loadTasks.iterator();
            while (it.hasNext()) {
                LoadTask loadTask2 = (LoadTask) it.next();
                // Each remaining task gets a new value from its page distance: 1 when
                // getPageDistance(successCount) is 0 or less, 19 for any positive distance.
                loadTask2.failCount = editModePagedView.getPageDistance(loadTask2.successCount) <= 0 ? 1 : 19;
            }
        } finally {
            // release(false) runs here on every exit, whether the method returns early or a cast
            // throws.
            loadRequest.release(false);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        int type = this.kind;
        // Kinds other than 8 only log the error, and nothing at all when the throwable is null.
        if (type != 8) {
            if (throwable != null) {
                Log.e("ColorSectionController", "Error loading theme bundles", throwable);
                return;
            }
            return;
        }
        if (throwable != null) {
            Log.e("ClockFragment", "Error loading clockfaces", throwable);
        }
        // For clocks the spinner is hidden and the content is swapped for the error view (8 is
        // View.GONE, 0 is View.VISIBLE). This happens even when the throwable is null.
        ClockPickerFragment clockPickerFragment = (ClockPickerFragment) this.target;
        clockPickerFragment.loading.hide();
        clockPickerFragment.content.setVisibility(8);
        clockPickerFragment.errorView.setVisibility(0);
    }

    @Override
    public final void onSuccess() {
        CheckedChangeListener pending = (CheckedChangeListener) this.target;
        // Nothing is posted unless the section's callback is set. The enabled flag is read on the
        // calling thread and then posted to the section view.
        if (((ColorSectionController) pending.target).callback != null) {
            boolean enabled = ((Preferences) o_2.getInjector().i(((ColorSectionController) pending.target).colorSectionView.getContext())).isEnabled();
            ((ColorSectionController) pending.target).colorSectionView.post(new DeferredBooleanSetter(0, this, enabled));
        }
    }

    @Override
    public final String toString() {
        // Kind 22 dumps the device grid metrics. Other kinds use the default form.
        switch (this.kind) {
            // Example output starts "-------- DYNAMIC GRID ------- " then a new line with "Wd:
            // 360, Hd: 640, W: 1080, H: 1920 [r: …]", the remaining fields following in the order
            // appended below.
            case 22:
                StringBuilder builder = new StringBuilder("-------- DYNAMIC GRID ------- \nWd: ");
                DeviceProfile deviceProfile = (DeviceProfile) this.target;
                builder.append(deviceProfile.widthDp);
                builder.append(", Hd: ");
                builder.append(deviceProfile.heightDp);
                builder.append(", W: ");
                builder.append(deviceProfile.widthPx);
                builder.append(", H: ");
                builder.append(deviceProfile.heightPx);
                builder.append(" [r: ");
                builder.append(deviceProfile.numRows);
                builder.append(", c: ");
                builder.append(deviceProfile.numColumns);
                builder.append(", is: ");
                builder.append(deviceProfile.iconSize);
                builder.append(", its: ");
                builder.append(deviceProfile.iconTextSize);
                builder.append(", cw: ");
                builder.append(deviceProfile.cellWidth);
                builder.append(", ch: ");
                builder.append(deviceProfile.cellHeight);
                builder.append(", hc: ");
                builder.append(deviceProfile.numHotseatIcons);
                builder.append(", his: ");
                builder.append(deviceProfile.hotseatIconSize);
                builder.append("]");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    // Kind 19: the app sorting grid's pages; its dots (target, a PageIndicator) follow them.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ((PageIndicator) this.target).onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Forwards the selected page so the indicator can mark that page's dot.
     */
    @Override
    public final void onPageSelected(int position) {
        ((PageIndicator) this.target).onPageSelected(position);
    }

    /**
     * Forwards the scroll state unchanged to the indicator.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        ((PageIndicator) this.target).onPageScrollStateChanged(state);
    }

    /**
     * Kind 20: an app of the sorting grid (target, the activity) was dragged from oldIndex to
     * newIndex. The apps take their new order and each app's drawer row its index as rowId; rows
     * already stored are queued in updatedApps (Done writes them, new rows go in with newApps).
     */
    @Override
    public final void onRearrange(int oldIndex, int newIndex) {
        DraggableGridViewPagerTestActivity activity = (DraggableGridViewPagerTestActivity) this.target;
        // Remove then insert moves the app: [A, B, C, D] with oldIndex 0 and newIndex 2 becomes
        // [B, C, A, D].
        activity.apps.add(newIndex, activity.apps.remove(oldIndex));
        for (int i = 0; i < activity.apps.size(); i++) {
            AppInfo app = (AppInfo) activity.apps.get(i);
            DrawerEntry entry = (DrawerEntry) activity.appsByKey.get(app.componentName.flattenToString());
            // Apps with no stored row, and rows whose index did not change, are skipped; only the
            // moved range needs writing.
            if (entry == null || entry.rowId == i) {
                continue;
            }
            entry.rowId = i;
            // A row is queued once. Rows in newApps are left out of updatedApps, since they are
            // written with the new rows anyway.
            if (!activity.newApps.contains(entry) && !activity.updatedApps.contains(entry)) {
                activity.updatedApps.add(entry);
            }
        }
        // The adapter is refreshed once, after every index has been renumbered.
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * General constructor: the kind picks the behaviour and the target receives the forwarded
     * calls.
     */
    public TaggedDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always kind 7 with the matcher as target; the pattern string is not stored.
     */
    public TaggedDispatcher(Matcher matcher, String pattern) {
        this.kind = 7;
        this.target = matcher;
    }
}
