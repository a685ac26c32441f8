/*
 * Holds loosely typed state whose meaning depends on a mode set by the constructor. Mode 3 is the
 * shared instance; it caches transition effects by code and keeps a matrix, a camera and a camera
 * distance. Mode 4 is a blur mode with a canvas and two paints, mode 0 holds a launcher helper and
 * a click callback for loading wallpaper info, and mode 2 holds a list. The fields slots, aux,
 * paint and info are cast to whatever their mode stored, so each method expects an instance built
 * in the matching mode.
 */
package com.android.wallpaper.module;

import app.launcher.LauncherHelper;
import app.launcher.PrefClickListener;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.WallpaperInfo;
import com.welrovan.LauncherApplication;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallpaperEffectCache {
    /**
     * Shared instance, created in mode 3 by getInstance.
     */
    public static WallpaperEffectCache instance;
    // Selects what the shared fields below hold; each constructor sets its own mode.
    public final int type;
    /**
     * Holds the camera distance in mode 3 and the blur size in mode 4; load treats the value 2 as
     * a reason to skip the cached info.
     */
    public int level;
    public Object slots;
    public Object aux;
    public Object paint;
    public Object info;

    /**
     * Mode 3 sets up the effect cache and the 3D helpers, mode 2 an empty list, and any other mode
     * only stores a constant string in aux.
     */
    public WallpaperEffectCache(int type, byte marker) {
        this.type = type;
        if (type != 2) {
            if (type != 3) {
                this.aux = "48";
                return;
            }

            this.aux = new Matrix();
            this.info = new Camera();
            this.paint = new float[2];
            this.level = LauncherApplication.instance.getResources().getInteger(R.integer.config_cameraDistance);
            this.slots = new HashMap(1);
        } else {
            this.paint = new ArrayList();
            new ArrayList();
        }

    }

    public WallpaperEffectCache(int size) {
        this.type = 4;
        new Rect();
        this.aux = new int[2];
        this.level = size;
        this.slots = new Canvas();
        // Flags 3 combine anti-aliasing and bitmap filtering.
        this.paint = new Paint(3);
        ((Paint)this.paint).setMaskFilter(new BlurMaskFilter((float)size * 0.010416667F, BlurMaskFilter.Blur.NORMAL));
        this.info = new Paint(3);
    }

    public WallpaperEffectCache(Context context) {
        this.type = 0;
        context = context.getApplicationContext();
        WallpaperImagePlanet planet = AppComponentRegistry.getPlanet();
        this.slots = planet.getLauncherHelper(context);
        // The click callback is made once and kept on the shared planet object, so later instances
        // reuse it.
        if (planet.clickCallback == null) {
            planet.clickCallback = new callback.ClickCallback(5);
        }

        this.aux = planet.clickCallback;
    }

    public static WallpaperEffectCache getInstance(boolean clear) {
        // The clear flag only matters on later calls, because the first call returns a new, empty
        // cache.
        if (instance == null) {
            instance = new WallpaperEffectCache(3, (byte)0);
        } else if (clear) {
            ((HashMap)instance.slots).clear();
        }

        return instance;
    }

    /**
     * Synchronized on the instance, so concurrent callers check and reset the cached info one at a
     * time.
     */
    public synchronized void load(ClockInflaterFactory factory, boolean reload) {
        // Cached info is handed over at once unless a reload is requested or level is 2. Otherwise
        // a DecorationViewHolder task is started with a listener that holds this instance and the
        // factory.
        if (!reload && (WallpaperInfo)this.info != null && this.level != 2) {
            factory.onInfoLoaded((WallpaperInfo)this.info, (CurrentWallpaperInfoVN)this.paint);
        } else {
            if (reload) {
                // Clearing both fields on reload keeps the old info from passing the cache check
                // while the new load runs.
                this.info = null;
                this.paint = null;
            }

            LauncherHelper helper = (LauncherHelper)this.slots;
            PrefClickListener listener = new PrefClickListener(2, this, factory);
            (new DecorationViewHolder(helper, listener)).execute(new Void[0]);
        }

    }

    // Returns the cached transition effect for the given code, creating it on first use.
    public transition.TransitionEffect getEffect(int code) {
        HashMap cache = (HashMap)this.slots;
        transition.TransitionEffect effect;
        // Without a map nothing is cached, and a new effect is built on each call.
        if (cache != null) {
            effect = (transition.TransitionEffect)cache.get(code);
        } else {
            effect = null;
        }

        if (effect != null) {
            return effect;
        } else {
            // Codes 4096 to 4105 and 4112 to 4119 have effects, while 4106 to 4111 and every other
            // code reach the inner default and give null. For example, 4099 builds a directional
            // effect with true and 3 and stores it, so the next request for 4099 returns that same
            // object.
            switch(code) {
                case 4096:
                    effect = new transition.BasicTransitionEffect(3);
                    break;
                case 4097:
                    effect = new transition.BasicTransitionEffect(5);
                    break;
                case 4098:
                    effect = new transition.BasicTransitionEffect(6);
                    break;
                case 4099:
                    effect = new transition.DirectionalTransitionEffect(true, 3);
                    break;
                case 4100:
                    effect = new transition.DirectionalTransitionEffect(false, 3);
                    break;
                case 4101:
                    effect = new transition.DirectionalTransitionEffect(true, 2);
                    break;
                case 4102:
                    effect = new transition.DirectionalTransitionEffect(false, 2);
                    break;
                case 4103:
                    effect = new transition.DirectionalTransitionEffect(true, 1);
                    break;
                case 4104:
                    effect = new transition.DirectionalTransitionEffect(false, 1);
                    break;
                case 4105:
                    effect = new transition.DirectionalTransitionEffect(true, 0);
                    break;
                default:
                    switch(code) {
                        case 4112:
                            effect = new transition.DirectionalTransitionEffect(false, 0);
                            break;
                        case 4113:
                            effect = new transition.BasicTransitionEffect(4);
                            break;
                        case 4114:
                            effect = new transition.BasicTransitionEffect(1);
                            break;
                        case 4115: {
                            transition.InterpolatedTransitionEffect interpolated = new transition.InterpolatedTransitionEffect();
                            effect = interpolated;
                            transition.TransitionParams params = new transition.TransitionParams();
                            params.amount = 0.5F;
                            interpolated.params = params;
                            interpolated.accelerateInterpolator = new AccelerateInterpolator(0.9F);
                            interpolated.decelerateInterpolator = new DecelerateInterpolator(4.0F);
                            break;
                        }
                        case 4116:
                            effect = new transition.BasicTransitionEffect(0);
                            break;
                        case 4117:
                            effect = new transition.BasicTransitionEffect(7);
                            break;
                        case 4118:
                            effect = new transition.BasicTransitionEffect(2);
                            break;
                        case 4119:
                            effect = new transition.SimpleTransitionEffect();
                            break;
                        default:
                            break;
                    }
            }

            // A null result is never stored, so each lookup of an unknown code runs the switch
            // again and returns null.
            if (effect != null) {
                if (this.slots != null) {
                    ((HashMap)this.slots).put(code, effect);
                }
            }

            return effect;
        }
    }

    @Override
    public String toString() {
        // Only mode 1 formats the fields as labelled text; each field must hold a String or null,
        // or the cast throws.
        switch (this.type) {
            case 1:
                return "|date:null|temp:" + (String)this.slots + "|code:" + (String)this.aux + "|main:" + (String)this.paint
                        + "|des:" + (String)this.info;
            default:
                return super.toString();
        }
    }
}
