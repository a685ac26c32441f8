package app.wallpaper4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.FileUtils;
import com.android.wallpaper.module.WallpaperSetter;
import com.android.wallpaper.module.SetWallpaperCallback;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.BottomActionBar;
import com.android.wallpaper.widget.LockScreenPreviewer;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.t.launcher.cool.R;

import java.util.concurrent.atomic.AtomicInteger;

import app.image.ImageSource;
import app.tasks.DelegatingCallback;
import prefs.Preferences;
import section.WallpaperViewModel;

/**
 * Full-screen preview of an image wallpaper (the "wallpaper" argument): the image is decoded at
 * the screen's size into a pannable view inside a card, with the lock screen preview over it.
 * Apply asks where the wallpaper goes and sets it.
 */
public class PreviewFragment extends ValueReceiver implements DestinationListener, SetWallpaperCallback {
    /** Decoded previews by wallpaper key, shared by all previews. */
    public static final ImageCache imageCache = new ImageCache();

    public View contentView;
    public View previewView;
    public SubsamplingScaleImageView fullImageView;
    public LockScreenPreviewer lockScreenPreviewer;
    public ImageSource imageAsset;
    public Point wallpaperSize;
    public Preferences animatorHolder;
    public final WallpaperIdProvider idProvider = context -> wallpaper == null ? null : wallpaper.getKey(context);
    /** Colour extractions still running; the last one to finish posts the colours. */
    public final AtomicInteger pendingCount = new AtomicInteger();
    /** A surface that a wallpaper drawable is redrawn on while isDrawing is set. */
    public SurfaceView surfaceView;
    public Drawable wallpaperDrawable;
    public volatile boolean isDrawing;
    /** The previewed wallpaper's colours, once extracted. */
    public WallpaperColorWrap colors;

    public static PreviewFragment newInstance(WallpaperInfo wallpaper) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("wallpaper", wallpaper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaper = getArguments() == null ? null : getArguments().getParcelable("wallpaper");
        if (wallpaper != null) {
            imageAsset = wallpaper.resolveWallpaper(requireContext().getApplicationContext());
        }
        animatorHolder = (Preferences) ((com.android.wallpaper.module.WallpaperInjector) FileUtils.getInstance()).i(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_image_preview, container, false);
        previewView = contentView.findViewById(R.id.wallpaper_preview_frame);
        fullImageView = contentView.findViewById(R.id.full_res_image);
        lockScreenPreviewer = new LockScreenPreviewer(contentView.findViewById(R.id.lock_screen_preview_container));
        surfaceView = contentView.findViewById(R.id.wallpaper_surface);
        View apply = contentView.findViewById(R.id.action_apply);
        if (apply != null) {
            apply.setOnClickListener(v -> onApplyClicked());
        }
        contentView.addOnLayoutChangeListener(new CardRadiusListener(this, requireActivity(), contentView, 0));
        if (imageAsset != null) {
            imageAsset.decodeDimensions(requireActivity(), new DelegatingCallback(new PreviewStarter(this), 0));
        } else {
            handleMissingSize();
        }
        return contentView;
    }

    @Override
    public void onBottomActionBarReady(BottomActionBar bar) {
        super.onBottomActionBarReady(bar);
    }

    /** Keeps the previewed wallpaper's colours and hands them to the picker's shared state. */
    public void applyColor(WallpaperColorWrap colors) {
        this.colors = colors;
        if (colors != null && getActivity() != null) {
            new ViewModelProvider(requireActivity()).get(WallpaperViewModel.class).setWallpaperColors(colors);
        }
    }

    /** Ends the loading state: the preview frame, kept transparent until now, fades in. */
    public void hidePreview() {
        if (previewView != null) {
            previewView.animate().alpha(1f).setDuration(200).start();
        }
    }

    /** Without a size the image can't be shown: say so and leave the preview. */
    public void handleMissingSize() {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, R.string.load_wallpaper_error_message, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    public void onApplyClicked() {
        handled = true;
        new WallpaperSetter(new app.databinding.WallpaperSetterContext(requireContext()), animatorHolder, null, false)
                .requestApply(requireActivity(), getParentFragmentManager(), this, false);
    }

    @Override
    public void loadWallpaper(int destination) {
        state.which = destination;
        setWallpaper(destination);
    }

    @Override
    public void setWallpaper(int destination) {
        state.destination = destination;
        Point size = wallpaperSize;
        new WallpaperSetter(new app.databinding.WallpaperSetterContext(requireContext()), animatorHolder, null, false)
                .setCurrentWallpaper(requireActivity(), wallpaper, imageAsset, destination, size, this);
    }

    @Override
    public void onSuccess() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable error) {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, R.string.set_wallpaper_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Gives the id the colours of a previewed wallpaper are saved under. */
    public interface WallpaperIdProvider {
        String getId(Context context);
    }

    /** Decoded previews, at most 8 MB, by key. */
    public static final class ImageCache {
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        public Bitmap lookup(String key) {
            return cache.get(key);
        }

        public void put(String key, Bitmap bitmap) {
            if (key != null && bitmap != null) {
                cache.put(key, bitmap);
            }
        }
    }
}
