package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;
import app.icon.IconStore;
import app.media.picker.PhotoPickerHelper;
import app.ui.TaggedDispatcher;
import app.widget4.SideHandle;
import com.lib.jalraro.bezierclock.ClockSettingActivity;
import com.midelor.colorpicker.ColorPickerLayout;
import com.midelor.photoframe.CropPhotoActivity;
import com.midelor.photoframe.NewCropPhotoActivity;
import com.midelor.photoframe.util.MySurfaceView;
import com.t.launcher.cool.R;
import com.t.kkwidget.NiceWeatherWidgetView;
import com.t.launcher.guide.LauncherGuideActivity;
import com.t.launcher.locker.ActionDispatcher;
import com.t.sidebar.SidebarEverywhereHandleOnclickDialog;
import com.t.slidingmenu.ShortcutContainerView;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.FolderExpandLayout;
import com.welrovan.FolderIconAdapter;
import com.welrovan.Launcher;
import com.welrovan.widget.FlipWidgetView;
import java.io.File;
import launcher.prefs.LauncherPrefs;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Click listener shared by many screens. kind decides what target is and what a click does:
 * <ul>
 * <li>3, 12, 15, 16, 20, 26, 27: target is the screen (an Activity) whose "got it", cancel, back or
 * toolbar navigation button was clicked (20: PrimeProActivity's back arrow); the screen closes.</li>
 * <li>17: target is a view (the sidebar's clean button); clicking the memory bar clicks it.</li>
 * <li>0: target is the home screen's icon picker (an Activity started with the icon pack's
 * "package_name"); the tapped icon goes back to its caller as the "icon" bitmap.</li>
 * <li>13: target is the sidebar-everywhere handle (a SideHandle); a tap on it shows the handle's
 * tip, once at a time.</li>
 * <li>21: target is LauncherGuideActivity; the tapped shape button is selected, its shape kept as the
 * icon shape, and the previews are drawn again in it.</li>
 * <li>9: target is a flip widget; a tap on its empty page opens its settings sheet.</li>
 * <li>10, 11: target is CropPhotoActivity or NewCropPhotoActivity; cancel, pick another photo or
 * crop it to the frame.</li>
 * <li>5: target is the Nice weather widget (NiceWeatherWidgetView); as the launcher's other weather
 * widgets do, a tap opens the weather screen, whose update refreshes the widget.</li>
 * <li>7: target is an expanded folder's grid (FolderIconAdapter); a tap on an empty cell opens the
 * folder, as a tap on the folder icon does (its long press goes to the folder icon too).</li>
 * <li>18: target is the quick settings card (ShortcutContainerView); its arrow turns the pager to
 * the next page, back to the first after the last.</li>
 * </ul>
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3:
            case 12:
            case 15:
            case 16:
            case 20:
            case 26:
            case 27:
                ((Activity) target).finish();
                break;
            case 5: {
                NiceWeatherWidgetView weather = (NiceWeatherWidgetView) target;
                WidgetWeatherActivity.bindWidget(new com.t.kkwidget.WeatherUpdateListener(this));
                WidgetWeatherActivity.launch(weather.getContext());
                break;
            }
            case 7: {
                FolderExpandLayout layout = ((FolderIconAdapter) target).layout;
                if (layout.activityContext instanceof Launcher) {
                    ((Launcher) layout.activityContext).onClick(layout.folderIcon);
                }
                break;
            }
            case 18: {
                ViewPager pager = ((ShortcutContainerView) target).viewPager;
                if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
                }
                break;
            }
            case 17:
                ((View) target).performClick();
                break;
            case 13:
                if (!SidebarEverywhereHandleOnclickDialog.shown) {
                    Context context = ((SideHandle) target).context;
                    context.startActivity(new Intent(context, SidebarEverywhereHandleOnclickDialog.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case 0:
                Drawable icon = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
                if (icon instanceof BitmapDrawable) {
                    Activity picker = (Activity) target;
                    picker.setResult(Activity.RESULT_OK, new Intent()
                            .putExtra("icon", ((BitmapDrawable) icon).getBitmap())
                            .putExtra("package_name", picker.getIntent().getStringExtra("package_name")));
                    picker.finish();
                }
                break;
            case 1: {
                // ClockSettingActivity's colour_add cell: the full picker, seeded with the clock's
                // colour; the picked colour goes to the clock effect (TaggedDispatcher's default).
                ClockSettingActivity clock = (ClockSettingActivity) target;
                TaggedDispatcher clockColor = new TaggedDispatcher(this, 0);
                ColorPickerLayout.showColorPickerDialog(clock, clock.colorIndex, false, clockColor::onProgressChanged);
                break;
            }
            case 10:
            case 11: {
                // CropPhotoActivity (10) and NewCropPhotoActivity (11): cancel, pick another photo,
                // or crop the photo to the frame and hand it to the frame widget.
                Activity screen = (Activity) target;
                int id = v.getId();
                if (id == R.id.cancel) {
                    screen.finish();
                } else if (id == R.id.change_photo) {
                    if (kind == 10) {
                        PhotoPickerHelper.launchImagePicker((CropPhotoActivity) screen, new ActionDispatcher(screen, 3));
                    } else {
                        ((NewCropPhotoActivity) screen).pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    }
                } else if (id == R.id.action) {
                    saveCroppedPhoto(screen);
                }
                break;
            }
            case 9:
                // The flip widget's empty page: its settings sheet, where pages are added.
                ((FlipWidgetView) target).showConfigSheet();
                break;
            case 21: {
                // The names onCreate reads back, in the order of its shapeViews.
                String[] shapes = {"circle", "square", "round_square", "squircle", "shape4", "lemon", "teardrop", "ios_roundsq"};
                LauncherGuideActivity guide = (LauncherGuideActivity) target;
                for (View shape : guide.shapeViews) {
                    shape.setSelected(shape == v);
                }
                LauncherPrefs.setInternalIconShape(guide, shapes[guide.shapeViews.indexOf(v)]);
                guide.refreshLayout();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The crop screens' done: the panel as shown, cut to its mask area and scaled to the mask's
     * size, masked by the frame's mask, saved as files/rahmen/WIDGET_PHOTO.png (TIME_PHOTO.png without a widget id); the widget's frame
     * entry points at it, a new frame widget waiting for it is placed (DispatchReceiver kinds 13
     * and 15), the frame widgets and the editor's photo section are told (DispatchReceiver kind 17,
     * PhotoUpdateReceiver) and the screen closes with RESULT_OK. Nothing is saved while the panel has no size or the file can't be
     * written.
     */
    public final void saveCroppedPhoto(Activity screen) {
        boolean oldScreen = kind == 10;
        CropPhotoActivity crop = oldScreen ? (CropPhotoActivity) screen : null;
        NewCropPhotoActivity newCrop = oldScreen ? null : (NewCropPhotoActivity) screen;
        MySurfaceView panel = oldScreen ? crop.framePanel : newCrop.panelView;
        Bitmap mask = oldScreen ? crop.frameBitmap : newCrop.maskBitmap;
        if (panel.getWidth() <= 0 || panel.getHeight() <= 0 || mask == null) {
            return;
        }
        Bitmap shown = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shown));
        Rect area = new Rect(Math.round(panel.maskRect.left), Math.round(panel.maskRect.top),
                Math.round(panel.maskRect.right), Math.round(panel.maskRect.bottom));
        if (!area.intersect(0, 0, shown.getWidth(), shown.getHeight())) {
            return;
        }
        Bitmap cut = Bitmap.createBitmap(shown, area.left, area.top, area.width(), area.height());
        Bitmap sized = Bitmap.createScaledBitmap(cut, mask.getWidth(), mask.getHeight(), true);
        Bitmap result = CropPhotoActivity.applyMask(sized, mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()));
        int widgetId = oldScreen ? crop.widgetId : newCrop.widgetId;
        int photoIndex = oldScreen ? crop.photoIndex : newCrop.photoIndex;
        File dir = new File(screen.getFilesDir(), "rahmen");
        dir.mkdirs();
        File file = new File(dir, (widgetId != 0 ? widgetId : System.currentTimeMillis()) + "_" + photoIndex + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        IconStore store = oldScreen ? crop.frameStore : newCrop.frameStore;
        com.android.wallpaper.module.PhotoFrameEntry entry = oldScreen ? crop.effectCache : newCrop.frameInfo;
        if (store != null && entry != null) {
            entry.photoPath = file.getAbsolutePath();
            store.save(entry);
        }
        // A new frame widget waits for its photo (DispatchReceiver kinds 13 and 15) before it is placed.
        screen.sendBroadcast(new Intent("com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO").putExtra("widget_id", widgetId)
                .setPackage(screen.getPackageName()));
        // The editor's photo section (PhotoUpdateReceiver) takes the cut photo for its frame.
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(oldScreen ? crop.photoUri : newCrop.selectedImageUri);
        screen.sendBroadcast(new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT").setPackage(screen.getPackageName())
                .putExtra("photo_file_path", file.getAbsolutePath())
                .putExtra("type_frame", oldScreen ? crop.frameKey : "Frame" + newCrop.frameNumber)
                .putParcelableArrayListExtra("selected_photo_file_path", picked));
        screen.setResult(Activity.RESULT_OK);
        screen.finish();
    }
}
