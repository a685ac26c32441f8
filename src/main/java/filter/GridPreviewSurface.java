/*
 * Draws a preview of the chosen grid option onto a SurfaceView. surfaceCreated lets the base class
 * set up the surface only when presenter.lock holds a GridOption. renderPreview builds a bundle
 * for the surface and adds that option's name under "name". It then queues a TaskRunner on
 * BatteryInfoView's shared executor, passing the bundle, the number 17 and the caller's callback.
 * The presenter's lock and cache are read again on each render.
 */
package filter;

import app.tasks.DelegatingCallback;
import app.widget2.TaskRunner;
import app.launcher.controller.AnimatorHolder;
import colorscheme.BatteryInfoView;
import app.colorscheme.ViewBundles;
import app.service.PrefsStore;
import app.wallpaper4.PreviewSurfaceBase;

import android.content.Context;
import android.os.BaseBundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.customization.model.grid.GridOption;

import picker.GridRepository;

public final class GridPreviewSurface extends PreviewSurfaceBase {
    public final PrefsStore presenter;

    public GridPreviewSurface(PrefsStore presenter, SurfaceView surfaceView, Context context) {
        super(surfaceView, context);
        this.presenter = presenter;
    }

    @Override // app.wallpaper4.PreviewSurfaceBase
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // With a null lock, the base setup is skipped for this surface.
        if (((GridOption) this.presenter.lock) != null) {
            super.surfaceCreated(surfaceHolder);
        }
    }

    @Override // app.wallpaper4.PreviewSurfaceBase
    public final void renderPreview(SurfaceView surfaceView, DelegatingCallback delegatingCallback) {
        GridRepository gridRepository = (GridRepository) this.presenter.cache;
        BaseBundle bundle = ViewBundles.createBundle(surfaceView);
        String name = ((GridOption) this.presenter.lock).name;
        AnimatorHolder animatorHolder = gridRepository.store;
        // getClass() is called only so that a null store or delegate throws NullPointerException
        // before any task is queued.
        animatorHolder.getClass();
        bundle.putString("name", name);
        BatteryInfoView batteryInfoView = (BatteryInfoView) animatorHolder.delegate;
        batteryInfoView.getClass();
        TaskRunner taskRunner = new TaskRunner(batteryInfoView, bundle, 17, delegatingCallback);
        BatteryInfoView.executor.submit(taskRunner);
    }
}
