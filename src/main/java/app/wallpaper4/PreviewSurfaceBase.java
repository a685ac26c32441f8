package app.wallpaper4;

import android.app.WallpaperColors;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.tasks.DelegatingCallback;

/**
 * A SurfaceView that shows a preview rendered by the launcher (the grid preview): once the
 * surface exists, renderPreview asks for it and the answer comes back to a DelegatingCallback of
 * kind 18, which attaches the cached preview view and draws it on the surface. Preview views are
 * kept by key, so a surface shown again draws at once.
 */
public abstract class PreviewSurfaceBase implements SurfaceHolder.Callback {
    /** Rendered preview views by cache key, shared by all surfaces. */
    public static final HashMap<Object, View> viewCache = new HashMap<>();
    /** Launcher previews by preview key, refreshed when the workspace changes. */
    public static final HashMap<Object, View> previewViews = new HashMap<>();

    public final SurfaceView surfaceView;
    public final Context context;
    public final AtomicBoolean busy = new AtomicBoolean();
    public Handler handler = new Handler(Looper.getMainLooper());
    public Parcelable callback;
    public Object cacheKey;
    public Object previewKey;
    public boolean needsRefresh;
    /** The wallpaper the last preview was drawn over; reset when the wallpaper changes. */
    public Object wallpaperData;
    /** Set once the wallpaper's colours are known; colors then holds them. */
    public boolean ready;
    public WallpaperColors colors;
    /** The preview is drawn over a transparent background (the wallpaper shows through). */
    public boolean transparency;
    private View attached;

    public PreviewSurfaceBase(SurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        this.context = context;
        this.cacheKey = surfaceView.getId();
        this.previewKey = cacheKey;
        surfaceView.getHolder().addCallback(this);
    }

    /** Asks for the preview of this surface; the answer goes to callback. */
    public abstract void renderPreview(SurfaceView surfaceView, DelegatingCallback callback);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (busy.compareAndSet(false, true)) {
            renderPreview(surfaceView, new DelegatingCallback(this, 18));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        busy.set(false);
    }

    /** Shows view as the preview, sized to the surface. */
    public void attachView(View view) {
        attached = view;
        viewCache.put(cacheKey, view);
        previewViews.put(previewKey, view);
        draw();
    }

    public void bindPreview(View view) {
        attachView(view);
    }

    public void refresh() {
        refresh(true);
    }

    /** Draws the preview again; with rerender it is asked for anew first. */
    public void refresh(boolean rerender) {
        needsRefresh = false;
        if (rerender && busy.compareAndSet(false, true)) {
            renderPreview(surfaceView, new DelegatingCallback(this, 18));
        } else {
            draw();
        }
    }

    private void draw() {
        View view = attached;
        SurfaceHolder holder = surfaceView.getHolder();
        if (view == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            try {
                view.draw(canvas);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
