/*
 * Shows the chosen live effects as a transparent OpenGL layer above the window and keeps them in
 * step with the view's lifecycle. setEffects swaps category placeholders for the effect named in
 * the preferences, keeps only the effect types this view can draw, hands them to the shared
 * JalraRoRenderer as pending work and shows or hides the view. setVisibility feeds into onResume
 * and onPause, which forward to each active effect before pausing or resuming the GL thread.
 * Touches reach the effects through forwardTouch, and release drops every effect and the renderer
 * so later calls do nothing.
 */
package com.lib.jalraro;

import app.click.BaseSettings;
import app.click.EffectFactory;
import app.click.LeavesEffectItem;
import app.click.JalraRoItem;
import app.click.JalraRoLayer;
import app.click.JalraRoRenderer;
import app.click.ParticleEffectItem;

import app.jalraro.util.EffectUtils;

import app.wave.WaveShader;

import particles.FilterableEffectD;

import particles.FilterableEffectA;
import particles.FilterableEffectB;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.e_2;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public class JalraRoGLSurfaceView extends GLSurfaceView  {

    /**
     * Shared with the GL thread: setEffects writes pendingEffects and needsRebuild here, and
     * activeEffects is read back for lifecycle and touch forwarding. Null after release.
     */
    public JalraRoRenderer renderer;
    /**
     * True while the last setEffects kept at least one effect; onResume checks it so an empty view
     * never restarts the GL thread.
     */
    public boolean hasEffects;
    /**
     * Guards against resuming twice, since both setVisibility and the hosting activity call
     * onResume.
     */
    public boolean resumed;
    public final int[] screenLocation = new int[2];

    public JalraRoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // OpenGL ES 2.0 with 8 bits per RGBA channel, a 16-bit depth buffer and no stencil; the
        // alpha channel plus the transparent holder format let the window show through undrawn
        // pixels.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Placed as a media overlay so the surface sits above another SurfaceView in the window
        // instead of on top of everything; the EGL context is kept across pauses so textures need
        // not be rebuilt where the device allows.
        setZOrderOnTop(false);
        setZOrderMediaOverlay(true);
        setPreserveEGLContextOnPause(true);

        // The renderer is set up to rebuild on its first frame with no previous frame time, and
        // gets the context before setRenderer starts the GL thread.
        renderer = new JalraRoRenderer();
        renderer.needsRebuild = true;
        renderer.lastFrameTime = -1L;
        renderer.context = context;

        setRenderer(renderer);
    }

    /**
     * A single effect is wrapped in a one-item list; null becomes a null list, which setEffects
     * turns into an empty set of effects and a hidden view.
     */
    public final void setEffect(BaseSettings settings) {
        ArrayList<BaseSettings> list = null;
        if (settings != null) {
            list = new ArrayList<>();
            list.add(settings);
        }
        setEffects(list);
    }

    /**
     * Builds a fresh list each call, so earlier effects are replaced rather than added to.
     */
    public final void setEffects(ArrayList<BaseSettings> list) {
        ArrayList<BaseSettings> filtered = new ArrayList<>();
        if (list != null) {
            for (BaseSettings settings : list) {
                // Placeholder items are replaced by the effect currently chosen in the preferences
                if (settings instanceof ParticleEffectItem) {
                    ArrayList<BaseSettings> allSettings = EffectUtils.getWeatherEffects();
                    String name = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_weather_live_effect_name",
                            "rain");
                    settings = EffectUtils.findEffect(name, allSettings);

                } else if (settings instanceof JalraRoLayer) {
                    ArrayList<BaseSettings> allSettings = EffectUtils.getFlowerEffects();
                    Context context = getContext();
                    String name = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_flower_live_effect_name",
                            context.getResources().getString(R.string.live_effect_flower_effect_default));
                    settings = EffectUtils.findEffect(name, allSettings);

                } else if (settings instanceof LeavesEffectItem) {
                    ArrayList<BaseSettings> allSettings = EffectUtils.getLeavesEffects();
                    String name = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_leaves_live_effect_name",
                            "leaves0");
                    settings = EffectUtils.findEffect(name, allSettings);

                } else if (settings instanceof JalraRoItem) {
                    ArrayList<BaseSettings> allSettings = EffectUtils.getAnimalEffects();
                    String name = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_animals_live_effect_name",
                            "firefly");
                    settings = EffectUtils.findEffect(name, allSettings);
                }

                // Effects not of these four types are dropped, including a placeholder whose
                // preference named no match, and are never shown by this view.
                if (settings instanceof FilterableEffectB
                        || settings instanceof WaveShader
                        || settings instanceof FilterableEffectA
                        || settings instanceof FilterableEffectD) {
                    filtered.add(settings);
                }
            }
        }

        // The renderer only picks up the new list on its next frame, when needsRebuild is seen;
        // after release the renderer is null and nothing is handed over.
        if (renderer != null) {
            renderer.pendingEffects = filtered;
            renderer.needsRebuild = true;
        }
        // hasEffects is set before setVisibility because the overridden setVisibility calls
        // onResume, which reads it. For example, one kept effect gives VISIBLE and a resume; none
        // gives GONE and a pause.
        if (filtered.size() > 0) {
            hasEffects = true;
            setVisibility(VISIBLE);
        } else {
            hasEffects = false;
            setVisibility(GONE);
        }
    }

    /**
     * Effects get release called and are unlinked, both lists are cleared, and the renderer's
     * context and the view's renderer reference are dropped; every other method checks renderer
     * for null, so they become no-ops afterwards.
     */
    public final void release() {
        JalraRoRenderer renderer = this.renderer;
        if (renderer != null) {
            renderer.context = null;
            ArrayList<BaseSettings> effects = renderer.pendingEffects;
            if (effects != null) {
                effects.clear();
                renderer.pendingEffects = null;
            }
            ArrayList<EffectFactory> objects = renderer.activeEffects;
            if (objects != null) {
                for (EffectFactory effectFactory : objects) {
                    e_2 item = effectFactory.effect;
                    if (item != null) {
                        item.release();
                        effectFactory.effect = null;
                    }
                }
                renderer.activeEffects.clear();
                renderer.activeEffects = null;
            }
            this.renderer = null;
        }
    }

    /**
     * The view's screen position is written into screenLocation and passed with the event, so each
     * effect can map raw touch coordinates onto this surface.
     */
    public final void forwardTouch(MotionEvent e) {
        if (renderer != null) {
            final int[] loc = screenLocation;
            getLocationOnScreen(loc);
            ArrayList<EffectFactory> objects = renderer.activeEffects;
            if (objects == null) {
                return;
            }
            // Only the first effect that consumes the touch receives it
            int i = 0;
            // The loop still walks every item, but once i becomes 1 the later effects are skipped;
            // with effects A, B, C and B consuming the event, C never sees it.
            for (EffectFactory sub : objects) {
                if (i == 0) {
                    e_2 base = sub.effect;
                    if (base != null && base.onTouch(e, loc)) {
                        i = 1;
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        if (renderer != null) {
            ArrayList<EffectFactory> objects = renderer.activeEffects;
            if (objects != null) {
                for (EffectFactory effectFactory : objects) {
                    e_2 item = effectFactory.effect;
                    if (item != null) {
                        item.onPause();
                    }
                }
            }
        }
        // Effects are paused before the GL thread stops, so they can act while the renderer is
        // still alive.
        super.onPause();
        resumed = false;
    }

    @Override
    public final void onResume() {
        // With no effects the view stays paused even when shown, and an already resumed view is
        // not resumed again.
        if (hasEffects && !resumed) {
            if (renderer != null) {
                ArrayList<EffectFactory> objects = renderer.activeEffects;
                if (objects != null) {
                    for (EffectFactory effectFactory : objects) {
                        e_2 item = effectFactory.effect;
                        if (item != null) {
                            item.onResume();
                        }
                    }
                }
            }
            super.onResume();
            resumed = true;
        }
    }

    @Override
    public final void onScreenStateChanged(int value) {
        // Screen on and off changes are passed on to each active effect after the view itself
        // handles them.
        super.onScreenStateChanged(value);
        if (renderer != null) {
            ArrayList<EffectFactory> objects = renderer.activeEffects;
            if (objects != null) {
                for (EffectFactory effectFactory : objects) {
                    e_2 item = effectFactory.effect;
                    if (item != null) {
                        item.onScreenStateChanged(value);
                    }
                }
            }
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        // Only VISIBLE and GONE change the GL state; INVISIBLE leaves the thread running as it
        // was.
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            onResume();

        } else if (visibility == View.GONE) {
            onPause();
        }
    }


}
