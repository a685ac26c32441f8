package app.wallpaper4;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.t.launcher.cool.R;

import action.DialogAction;
import app.launcher.PrefClickListener;

/**
 * Preview of a live wallpaper ("wallpaper" argument): its thumbnail in a card while the service
 * is prepared, and Apply hands the service to the system's live wallpaper chooser.
 * serviceIntent is the wallpaper service; actionCallback hears the dialog actions on it.
 */
public class LivePreviewFragment extends ValueReceiver {
    public View contentView;
    public CardView cardView;
    public Intent serviceIntent;
    public ActionCallback actionCallback = action -> {
    };
    public final Views views = new Views();
    /** Told when the thumbnail has loaded; none by default. */
    public PrefClickListener loadCallback;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaper = getArguments() == null ? null : getArguments().getParcelable("wallpaper");
        if (wallpaper instanceof LiveWallpaperInfo) {
            android.app.WallpaperInfo info = ((LiveWallpaperInfo) wallpaper).info;
            serviceIntent = new Intent("android.service.wallpaper.WallpaperService")
                    .setClassName(info.getPackageName(), info.getServiceName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_live_preview, container, false);
        cardView = contentView.findViewById(R.id.live_preview_card);
        views.previewImage = contentView.findViewById(R.id.live_preview_image);
        loadingView = contentView.findViewById(R.id.live_preview_loading);
        View apply = contentView.findViewById(R.id.action_apply);
        if (apply != null) {
            apply.setOnClickListener(v -> setWallpaper(0));
        }
        contentView.addOnLayoutChangeListener(new CardRadiusListener(this, requireActivity(), contentView, 1));
        // A live wallpaper has no thumbnail (null): the card then stays empty.
        if (wallpaper != null && getActivity() != null && wallpaper.getThumbnailAsset(requireContext()) != null) {
            wallpaper.getThumbnailAsset(requireContext()).loadWithListener(requireActivity(), views.previewImage,
                    getColorInfo().color != null ? getColorInfo().color : 0xFF303030, loadCallback);
        }
        return contentView;
    }

    /** The wallpaper's main colour, when the system has one for the current wallpaper. */
    public ColorInfo getColorInfo() {
        ColorInfo info = new ColorInfo();
        if (getContext() != null) {
            WallpaperColors colors = WallpaperManager.getInstance(getContext()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
            if (colors != null) {
                info.color = colors.getPrimaryColor().toArgb();
            }
        }
        return info;
    }

    public void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** A live wallpaper is always set through the system's chooser, on the home screen. */
    @Override
    public void setWallpaper(int destination) {
        handled = true;
        if (serviceIntent == null || serviceIntent.getComponent() == null) {
            Toast.makeText(requireContext(), R.string.set_wallpaper_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        ComponentName component = serviceIntent.getComponent();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
        startActivity(intent);
        actionCallback.onAction(DialogAction.APPLY);
    }

    /** The views of the preview. */
    public static final class Views {
        public ImageView previewImage;
    }

    /** The wallpaper's main colour, null when unknown. */
    public static final class ColorInfo {
        public Integer color;
    }

    /** Hears what was done with the previewed wallpaper. */
    public interface ActionCallback {
        void onAction(DialogAction action);
    }
}
