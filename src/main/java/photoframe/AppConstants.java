package photoframe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.PhotoFrameEntry;
import com.t.launcher.cool.R;
import com.welrovan.Launcher;

import app.icon.IconStore;
import app.tasks.DelegatingCallback;
import app.widget.DispatchReceiver;

/**
 * The launcher's photo frame widget (type 8087): shows the framed photo that the frame editor
 * stored for its widget id, and shows it again when the editor broadcasts an update.
 */
public class AppConstants extends FrameLayout {
    public static final String ACTION_UPDATE = "com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
    public static int flag;

    public int widgetId = -1;
    public DispatchReceiver updateReceiver;
    public View root;
    public IconStore iconStore;
    public DelegatingCallback callback;

    public AppConstants(Context context) {
        super(context);
    }

    /** Shows the stored frame: the framed image file (e), else the picked photo (d). */
    public void updateStyle(PhotoFrameEntry entry) {
        ImageView frame = (ImageView) root.findViewById(R.id.frame_view);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty((String) entry.photoPath)) {
            bitmap = BitmapFactory.decodeFile((String) entry.photoPath);
        }
        if (bitmap != null) {
            frame.setImageBitmap(bitmap);
        } else if (entry.imageUri != null && !Uri.EMPTY.equals(entry.imageUri)) {
            frame.setImageURI((Uri) entry.imageUri);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (updateReceiver != null) {
            ContextCompat.registerReceiver(getContext(), updateReceiver, new IntentFilter(ACTION_UPDATE),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (updateReceiver != null) {
            try {
                getContext().unregisterReceiver(updateReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /** A frame widget was placed for photoId: its views read their stored frame again. */
    public static void bindPhotoWidget(int photoId, Launcher launcher) {
        Intent intent = new Intent(ACTION_UPDATE);
        intent.putExtra("widget_id", photoId);
        intent.setPackage(launcher.getPackageName());
        launcher.sendBroadcast(intent);
    }

    /** The frame's photo can't be read any more (deleted or no access). */
    public static void showErrorToast(int widgetId, Context context) {
        Toast.makeText(context, R.string.rahmen_photo_missing, Toast.LENGTH_SHORT).show();
    }
}
