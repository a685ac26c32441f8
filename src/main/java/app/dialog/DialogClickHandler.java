/*
 * Handles button presses from several dialogs, with the action code choosing how owner and payload
 * are cast and used. Code 0 commits the color from an advanced ColorPickerLayout to its
 * ColorPickerDialog, and 1 deletes a stored wallpaper photo with its thumbnail. Code 2 removes a
 * dock item's up/down gesture records and saves new ones through saveDockSettings, 3 acts on a
 * photo frame menu choice, and any other value applies an edited color to a ColorSelectionDialog.
 * Dock gesture state lives in the static Launcher.dockUpDownEnabled flag and two default
 * SharedPreferences keys, which case 2 and saveDockSettings rewrite together.
 */
package app.dialog;

import app.click.ActionClickListener;
import app.colors.ColorSelectionDialog;
import storage.FileUtils;
import app.media.picker.PhotoPickerHelper;
import app.tasks.DelegatingCallback;
import app.theme.PhotoAdapterHolder;
import photoframe.AppConstants;

import com.android.wallpaper.module.PhotoFrameEntry;
import com.solririo.preferencelib.preferences.colorpicker.ColorPickerLayout;
import com.midelor.photoframe.NewCropPhotoActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.welrovan.AppWidgetInfo;
import com.welrovan.DragLayer;
import com.welrovan.GestureDialogHelper;
import com.welrovan.ItemInfo2;
import com.welrovan.Launcher;
import com.welrovan.Workspace;
import com.t.kkwidget.WeatherHostView;

import launcher.prefs.LauncherPrefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Runtime types of owner and payload depend on action; a mismatch makes the cast in onClick
     * throw ClassCastException.
     */
    public final Object owner;
    public final Object payload;

    public DialogClickHandler(int action, Object owner, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Appends this helper's up and down records to the records kept from other items and writes
     * the whole string under pref_dock_app_up_and_down. The enable flag is only ever set to true
     * here, so a caller that wants it recomputed must reset it first, as case 2 does. The boolean
     * preference then mirrors the flag. An empty buffer yields just the two new records.
     */
    public void saveDockSettings(StringBuffer records) {
        GestureDialogHelper helper = (GestureDialogHelper) owner;
        if (helper.upActionIndex != 0 || helper.downActionIndex != 0) {
            Launcher.dockUpDownEnabled = true;
        }
        if (Launcher.dockUpDownEnabled) {
            Launcher launcher = helper.launcher; int[] gridSize = LauncherPrefs.defaultGridSize;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(launcher).edit();
            editor.putBoolean("pref_dock_app_up_and_down_enable", true).commit();
        }
        else {
            Launcher launcher = helper.launcher; int[] gridSize = LauncherPrefs.defaultGridSize;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(launcher).edit();
            editor.putBoolean("pref_dock_app_up_and_down_enable", false).commit();
        }
        // Each entry: item id, direction (3 = up, 4 = down), action index, label, intent uri
        records.append(helper.item.id).append("::");
        records.append(3).append("::");
        records.append(helper.upActionIndex).append("::");
        records.append(helper.upLabel).append("::");
        records.append(helper.upIntentUri).append("::");
        records.append(helper.item.id).append("::");
        records.append(4).append("::");
        records.append(helper.downActionIndex).append("::");
        records.append(helper.downLabel).append("::");
        records.append(helper.downIntentUri).append("::");
        // Every field, including each record's last one, is followed by "::", so the stored string
        // ends with the separator.
        String recordsString = records.toString();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(helper.launcher);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("pref_dock_app_up_and_down", recordsString).commit();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object ownerObject = owner;
        Object payloadObject = payload;
        switch (action) {
            case 0:
                // Reads the color currently shown in the advanced picker, not
                // ColorPickerDialog.selectedColor, so edits made in the picker are what gets
                // committed.
                int selectedColor = ((ColorPickerLayout) payloadObject).colorPickerView.getColor();
                ((ColorPickerDialog) ownerObject).commitColor(selectedColor);
                return;
            case 1:
                // The view's tag is the photo id. Two files are deleted, with paths built from
                // rootPath, the id and the .jpg suffix, or thumb/ and the .png suffix; the list is
                // then reloaded and the adapter notified so the photo disappears.
                String photoId = ((View) payloadObject).getTag().toString();
                String jpgName = PhotoPickerHelper.concatTwo(photoId, ".jpg");
                String rootPath = FileUtils.rootPath;
                String jpgPath = PhotoPickerHelper.appendStringsToBuilder(new StringBuilder(), rootPath, jpgName);
                new File(jpgPath).delete();
                String filename = photoId + ".png";
                String thumbPath = androidx.fragment.app.AppHelpers.appendTexts(new StringBuilder(), rootPath, "thumb/", filename);
                new File(thumbPath).delete();
                PhotoAdapterHolder holder = (PhotoAdapterHolder) ownerObject;
                holder.host.wallpaperFiles = FileUtils.listWallpaperFiles();
                holder.host.adapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            case 2:
                GestureDialogHelper helper = (GestureDialogHelper) ownerObject;
                ItemInfo2 item = helper.item;
                String[] entries = (String[]) payloadObject;
                if (entries != null) {
                    // Collect the start indexes of the stored entries that belong to this item
                    ArrayList<String> list = new ArrayList<>();
                    // Records are five fields long, so the scan steps by five and compares only
                    // each record's first field with the item id. Example: entries
                    // 7,3,2,L,U,9,4,0,M,V with item id 7 put "0" into list, because that record is
                    // item 7's up entry; the record starting at 5 belongs to item 9.
                    String itemId = "" + item.id;
                    int index = 0;
                    while (index < entries.length) {
                        if (entries[index].equals(itemId)) {
                            label:
                            {
                                if (entries[index + 1].equals("3")) {
                                    list.add(new StringBuilder().append(index).append("").toString());
                                    break label;
                                }

                                if (entries[index + 1].equals("4")) {
                                    list.add(new StringBuilder().append(index).append("").toString());
                                }
                            }
                        }
                        index = index + 5;
                    }
                    StringBuffer keptRecords = new StringBuffer();
                    // Reset before the rebuild so it ends true only if a kept record, or one of
                    // the new records added in saveDockSettings, has a non-zero action index.
                    // Continuing the example, the kept record has action 0, so the flag stays
                    // false unless this item's new up or down index is non-zero.
                    Launcher.dockUpDownEnabled = false;
                    int resultIndex = 0;
                    while (resultIndex < entries.length) {
                        Boolean found = Boolean.FALSE;
                        for (int listIndex = 0; listIndex < list.size(); ++listIndex) {
                            if (list.get(listIndex).equals("" + resultIndex)) {
                                found = Boolean.TRUE;
                            }
                        }
                        if (!found && entries.length >= 5) {
                            if (!entries[resultIndex + 2].equals("0")) {
                                Launcher.dockUpDownEnabled = true;
                            }
                            keptRecords.append(entries[resultIndex]).append("::");
                            keptRecords.append(entries[resultIndex + 1]).append("::");
                            keptRecords.append(entries[resultIndex + 2]).append("::");
                            keptRecords.append(entries[resultIndex + 3]).append("::");
                            keptRecords.append(entries[resultIndex + 4]).append("::");
                        }

                        resultIndex = resultIndex + 5;
                    }
                    saveDockSettings(keptRecords);
                }
                else {
                    // With no stored records, only this item's two new records are written.
                    saveDockSettings(new StringBuffer());
                }
                // Only the launcher's reference to the helper is cleared, after the settings are
                // saved.
                Launcher launcher = helper.launcher;
                if (launcher.gestureDialogHelper != null) {
                    launcher.gestureDialogHelper = null;
                }
                return;
            case 3:
                PhotoFrameEntry cache = (PhotoFrameEntry) payload;
                ActionClickListener listener = (ActionClickListener) this.owner;
                // which is the tapped row: 0 opens the frame selection screen, 1 opens cropping,
                // and any other row starts a resize.
                if (which == 0) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add((Uri) cache.imageUri);
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add((String) cache.photoPath);
                    Intent intent = new Intent((Context) listener.context, SelectRahmenActivity.class);
                    intent.putExtra("is_select_images_uri", uris);
                    intent.putExtra("is_select_images", paths);
                    AppConstants constants = (AppConstants) listener.data;
                    intent.putExtra("widget_id", constants.widgetId);
                    constants.getContext().startActivity(intent);
                } else if (which == 1) {
                    Intent cropIntent = new Intent((Context) listener.context, NewCropPhotoActivity.class);
                    // The crop screen takes its widget id from the cached entry, while row 0 takes
                    // it from the AppConstants object.
                    cropIntent.putExtra("widget_id", cache.widgetId);
                    ArrayList<Uri> cropUris = new ArrayList<>();
                    cropUris.add((Uri) cache.imageUri);
                    ArrayList<String> cropPaths = new ArrayList<>();
                    cropPaths.add((String) cache.photoPath);
                    cropIntent.putExtra("is_select_images", cropPaths);
                    cropIntent.putExtra("is_select_images_uri", cropUris);
                    cropIntent.putExtra("extra_change_photo", true);
                    ((AppConstants) listener.data).getContext().startActivity(cropIntent);
                } else {
                    DelegatingCallback callback = ((AppConstants) listener.data).callback;
                    if (callback != null) {
                        WeatherHostView view = (WeatherHostView) callback.target;
                        Launcher hostLauncher = (Launcher) view.getContext();
                        // The widget view must sit exactly three parents below the Workspace, or
                        // this cast throws ClassCastException.
                        Workspace workspace = (Workspace) view.getParent().getParent().getParent();
                        DragLayer dragLayer = hostLauncher.dragLayer;
                        AppWidgetInfo widgetInfo = (AppWidgetInfo) view.getTag();
                        // Opens a resize frame for the widget on the workspace's current cell
                        // layout; nothing happens when callback is null.
                        dragLayer.addCustomResizeFrame(view, workspace.getCurrentCellLayout());
                    }
                }
                return;
            default:
                ColorPickerLayout pickerLayout = (ColorPickerLayout) payload;
                int editedColor = pickerLayout.colorPickerView.getColor();
                ColorSelectionDialog selectionDialog = (ColorSelectionDialog) owner;
                // When the picker color equals the current selection, nothing changed, so both the
                // picker dialog and the ColorSelectionDialog close. Otherwise the selection is
                // updated, refreshed and reported through notifyColorChanged, and only the picker
                // closes.
                if (editedColor == selectionDialog.selectedColor) {
                    dialog.dismiss();
                    selectionDialog.dismiss();
                } else {
                    int currentColor = pickerLayout.colorPickerView.getColor();
                    if (selectionDialog.selectedColor != currentColor) {
                        selectionDialog.selectedColor = currentColor;
                        selectionDialog.refreshSelection();
                    }
                    selectionDialog.notifyColorChanged(pickerLayout.colorPickerView.getColor());
                    dialog.dismiss();
                }
                return;
        }
    }
}
