/*
 * Draws a list of effects on a GLSurfaceView and swaps that list on the GL thread. When
 * needsRebuild is set and a context exists, the next onDrawFrame wraps each recognized
 * BaseSettings from pendingEffects in an EffectFactory, moves the old list aside, releases the old
 * effects' GL resources, and then initializes and draws each new effect. onSurfaceCreated and
 * onSurfaceChanged forward surface events to the active effects. A frame that finishes faster than
 * about 16 ms ends with a short sleep.
 */
package app.click;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import particles.FilterableEffectA;
import particles.FilterableEffectB;
import particles.FilterableEffectD;
import app.wave.WaveShader;

public final class JalraRoRenderer implements GLSurfaceView.Renderer {
    /**
     * Required for a rebuild; while it is null, needsRebuild stays set.
     */
    public Context context;
    public ArrayList activeEffects;
    /**
     * Holds the list replaced by the last rebuild until the same frame releases it.
     */
    public ArrayList previousEffects;
    public ArrayList pendingEffects;
    public int viewWidth;
    public int viewHeight;
    public boolean needsRebuild;
    /**
     * Wall-clock time of the previous frame in ms; 0 means no frame has run yet, so the first
     * frame never sleeps.
     */
    public long lastFrameTime;

    public JalraRoRenderer() {
    }

    public final void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // 16384 is GL_COLOR_BUFFER_BIT, so this clears the surface to transparent black.
        GLES20.glClear(16384);

        if (this.needsRebuild && this.context != null) {
            // The old list is kept aside so its effects can be released below, after the rebuild,
            // on this same GL thread.
            this.previousEffects = this.activeEffects;

            if (this.pendingEffects != null) {
                // A fresh list replaces the active one, while pendingEffects is left unchanged, so
                // the same settings are rebuilt again the next time needsRebuild is set.
                this.activeEffects = new ArrayList();
                int factoryType;
                for (int i = 0; i < this.pendingEffects.size(); i++) {
                    BaseSettings settings = (BaseSettings) this.pendingEffects.get(i);
                    if (settings != null) {
                        // The factory type is 0 for FilterableEffectA or B, 1 for WaveShader and
                        // 10 for FilterableEffectD; other types and null entries are skipped.
                        if (!(settings instanceof FilterableEffectA) && !(settings instanceof FilterableEffectB)) {
                            if (settings instanceof WaveShader) {
                                factoryType = 1;
                            } else {
                                if (!(settings instanceof FilterableEffectD)) {
                                    continue;
                                }
                                factoryType = 10;
                            }
                        } else {
                            factoryType = 0;
                        }

                        this.activeEffects.add(new EffectFactory(this.context, factoryType, settings));
                    }
                }
            }

            this.needsRebuild = false;
        }

        if (this.previousEffects != null) {
            Iterator it1 = this.previousEffects.iterator();
            while (it1.hasNext()) {
                EffectFactory factory = (EffectFactory) it1.next();
                if (factory.effect != null) {
                    // releaseGl() runs once per old effect because the reference is cleared right after.
                    factory.effect.releaseGl();
                    factory.effect = null;
                }
            }

            // Clearing and dropping the list means the release runs only in the frame that did the
            // swap.
            this.previousEffects.clear();
            this.previousEffects = null;
        }

        if (this.activeEffects != null) {
            Iterator it2 = this.activeEffects.iterator();
            while (it2.hasNext()) {
                EffectFactory factory = (EffectFactory) it2.next();
                // A new factory gets onSurfaceCreated() and then onSurfaceChanged() with the current
                // size, once, before its first drawGl().
                if (!factory.ready) {
                    int w = this.viewWidth;
                    int h = this.viewHeight;

                    if (factory.effect != null) {
                        factory.effect.onSurfaceCreated();
                    }

                    if (factory.effect != null) {
                        factory.effect.onSurfaceChanged(w, h);
                    }

                    factory.ready = true;
                }

                if (factory.effect != null) {
                    // A failure in one effect's drawGl() is logged and does not stop the others or the
                    // frame.
                    try {
                        factory.effect.drawGl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        long currentTime = System.currentTimeMillis();
        long deltaTime = this.lastFrameTime > 0L ? (currentTime - this.lastFrameTime) : -1L;
        this.lastFrameTime = currentTime;

        // When a frame took under 16 ms, this sleeps for the shortfall capped at 5 ms, so a 13 ms
        // frame sleeps 3 ms and a 4 ms frame sleeps 5 ms.
        if (deltaTime > 0L && deltaTime < 16L) {
            long sleepTime = Math.min(5L, 16L - deltaTime);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is stored so that factories built later receive it before their first draw.
        this.viewWidth = width;
        this.viewHeight = height;

        if (this.activeEffects != null) {
            Iterator it = this.activeEffects.iterator();
            while (it.hasNext()) {
                EffectFactory factory = (EffectFactory) it.next();
                if (factory.effect != null) {
                    factory.effect.onSurfaceChanged(width, height);
                }
                // Marking ready here keeps onDrawFrame from calling onSurfaceCreated() and onSurfaceChanged() again for these
                // factories.
                factory.ready = true;
            }
        }
    }

    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A recreated surface calls onSurfaceCreated() again on existing effects; onSurfaceChanged then supplies
        // the size.
        if (this.activeEffects != null) {
            Iterator it = this.activeEffects.iterator();
            while (it.hasNext()) {
                EffectFactory factory = (EffectFactory) it.next();
                if (factory.effect != null) {
                    factory.effect.onSurfaceCreated();
                }
            }
        }
    }
}
