/*
 * Click listener for several lists, where kind picks the behavior and target is cast to the
 * matching owner. The lists are: a shortcut picker that returns a chosen intent, app search
 * results, a spinner popup, a live-wallpaper list that opens a store page, a local video list, and
 * (as the default) a store video list. Store videos that were already downloaded are applied
 * directly; all others open a preview screen.
 */
package com.welrovan;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrovan.gardelia.VideoPreviewActivity;
import com.welrovan.gardelia.WallpaperSetActivity;
import com.t.launcher.cool.R;
import com.welrovan.widget.DropDownItem;
import com.welrovan.widget.SimpleSpinner;
import com.welrovan.widget.SpinnerPopup;
import com.welrovan.widget.SelectionListener;
import com.t.wallpaper.KKLiveWallpaper;
import app.gardelia.ui.LocalVideoFragment;
import app.gardelia.ui.StoreVideoFragment;
import media.model.ItemInfo;
import media.model.PreviewHolder;
import app.media.picker.PhotoPickerHelper;

import java.io.File;
import java.util.List;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                ShortcutActivity activity = (ShortcutActivity) this.target;
                ShortcutIntentFactory shortcutIntentFactory = (ShortcutIntentFactory) activity.shortcuts.get(position);
                // Entries with no intent skip both result branches and go straight to the toast.
                if (shortcutIntentFactory.intent != null) {
                    int nameRes = shortcutIntentFactory.nameRes;
                    // The search shortcut is returned only when f.getGlobalSearchActivity(activity) is non-null.
                    // Otherwise the code falls through to the toast.
                    if (nameRes != R.string.shortcut_search) {
                        // For the voice shortcut, f.getVoiceSearchActivity runs before the result is returned.
                        if (nameRes == R.string.shortcut_voice) {
                            com.bumptech.glide.f.getVoiceSearchActivity(activity);
                        }
                        // -1 is Activity.RESULT_OK, so the caller receives the chosen shortcut
                        // intent.
                        activity.setResult(-1, shortcutIntentFactory.intent);
                        activity.finish();
                        return;
                    }
                    if (com.bumptech.glide.f.getGlobalSearchActivity(activity) != null) {
                        activity.setResult(-1, shortcutIntentFactory.intent);
                        activity.finish();
                        return;
                    }
                }
                // The 0 duration is Toast.LENGTH_SHORT.
                Toast.makeText(activity, R.string.kk_search_widget_no_search_and_voice, 0).show();
                return;
            }
            case 1:
                // The clicked row's tag must be an AppInfo; a row with no intent does nothing.
                if (((AppInfo) view.getTag()).intent != null) {
                    ((TNineAppSearch) this.target).context.startActivity(((AppInfo) view.getTag()).intent);
                    return;
                }
                return;
            case 2: {
                SpinnerPopup spinnerPopup = (SpinnerPopup) this.target;
                // The new position is stored first; requestLayout and invalidate then make the
                // spinner redraw with the chosen item.
                spinnerPopup.spinner.selectedPosition = position;
                spinnerPopup.spinner.requestLayout();
                spinnerPopup.spinner.invalidate();
                SimpleSpinner simpleSpinner = spinnerPopup.spinner;
                SelectionListener widgetSelectionListener = simpleSpinner.selectionListener;
                // The listener is told only when both the listener and the indicator are set, but
                // the popup is dismissed either way.
                if (widgetSelectionListener != null && simpleSpinner.indicator != null) {
                    widgetSelectionListener.onWidgetSelected((DropDownItem) simpleSpinner.indicator.getItem(position));
                }
                spinnerPopup.dismiss();
                return;
            }
            case 3: {
                // Only the first four rows react, and all four open the same store page before
                // closing the activity.
                if (position != 0 && position != 1 && position != 2 && position != 3) {
                    return;
                }
                KKLiveWallpaper kKLiveWallpaper = (KKLiveWallpaper) this.target;
                com.bumptech.glide.d_2.openStorePage(kKLiveWallpaper, "com.t.wallpaper");
                kKLiveWallpaper.finish();
                return;
            }
            case 4: {
                LocalVideoFragment localVideoFragment = (LocalVideoFragment) this.target;
                // The clicked video's path, name and list position are passed as extras to the
                // wallpaper-setting screen.
                PreviewHolder previewHolder = (PreviewHolder) ((List) localVideoFragment.adapter.source).get(position);
                Context context = localVideoFragment.getContext();
                String path = previewHolder.path;
                String name = previewHolder.name;
                context.startActivity(new Intent(context, WallpaperSetActivity.class).putExtra("video_url", path).putExtra("video_name", name).putExtra("video_position", position));
                return;
            }
            default: {
                StoreVideoFragment storeVideoFragment = (StoreVideoFragment) this.target;
                ItemInfo itemInfo = (ItemInfo) ((List) storeVideoFragment.adapter.items).get(position);
                String label = itemInfo.label;
                // The item's height field is passed on as the latest set count.
                int latestSetCount = itemInfo.height;
                String url = itemInfo.url;
                String path = itemInfo.path;
                Context context = storeVideoFragment.getContext();
                WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
                // The downloaded-file shortcut is tried only when the current wallpaper is not
                // this app's live wallpaper; otherwise the preview always opens.
                if (wallpaperInfo == null || !wallpaperInfo.getPackageName().equals(context.getPackageName())) {
                    if (storeVideoFragment.getContext() != null) {
                        // The local file path is built from the external files directory,
                        // "GardeLia", the item's path and ".mp4". It is kept in the fragment's
                        // label field, which each click overwrites.
                        storeVideoFragment.label = PhotoPickerHelper.concatTwo(storeVideoFragment.getContext().getExternalFilesDir(null).getPath() + "/", androidx.fragment.app.AppHelpers.appendTexts(new StringBuilder("GardeLia"), File.separator, path, ".mp4"));
                        // An already downloaded video is applied directly instead of opening the preview
                        if (new File(storeVideoFragment.label).exists()) {
                            // Video path and name are saved before the live wallpaper chooser
                            // opens.
                            com.android.wallpaper.module.o_2.saveVideoPath(storeVideoFragment.getContext(), storeVideoFragment.label);
                            com.android.wallpaper.module.o_2.saveVideoName(storeVideoFragment.getContext(), path);
                            storeVideoFragment.service.openLiveWallpaperChooser(storeVideoFragment.getContext());
                            return;
                        }
                    }
                }
                // Also reached when the context is null or the file does not exist.
                VideoPreviewActivity.start(storeVideoFragment.getContext(), position, label, url, path, latestSetCount);
                return;
            }
        }
    }

    /**
     * target must match the type that kind casts it to in onItemClick.
     */
    public ItemClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
