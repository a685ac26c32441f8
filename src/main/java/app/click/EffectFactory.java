/*
 * Builds the drawing effect chosen by an integer type and stores it in effect. Types 0 to 10 each
 * create a different renderer, fill in its starting fields, and in most cases pass the settings to
 * that renderer's loader, so the loader runs only after the fields are set. Types 5 and 9 take
 * only the context and ignore the settings. Any other type leaves effect null. ready starts false,
 * and nothing in this class sets it.
 */
package app.click;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Random;

import app.effect.NewtonCradleEffect;
import app.frames.FrameDrawable;
import app.marquee.BlurFlowEffect;
import app.marquee.MarqueeDrawable;
import app.particle.ParticleDrawable;
import app.ripple.RippleRenderer;
import app.ripple.RippleWave;
import app.sensor.SensorEffect;
import app.wave.WaveRenderer;
import jalraro.clock.ClockEffect;
import particles.ParticleRenderer;

public final class EffectFactory {
   public boolean ready = false;
   public com.bumptech.glide.e_2 effect;

   public EffectFactory(Context context, int type, BaseSettings settings) {
      // Calling getClass fails on null settings before any effect is built, even for types that
      // never use them.
      settings.getClass();
      switch (type) {
         case 0:
            ParticleRenderer particleRenderer = new ParticleRenderer(context);
            this.effect = particleRenderer;
            particleRenderer.settings = settings;
            break;
         case 1:
            WaveRenderer waveRenderer = new WaveRenderer();
            // Starting state for the wave renderer: three shader arrays of two slots each, a
            // three-float touch point, no touch, phase 0, and wallpaperPending true with no
            // wallpaper loaded yet.
            waveRenderer.testShaders = new int[2];
            waveRenderer.waveShaders = new int[2];
            waveRenderer.renderShaders = new int[2];
            waveRenderer.touchPoint = new float[3];
            waveRenderer.touching = false;
            waveRenderer.phase = 0.0F;
            waveRenderer.lastTapTime = 0L;
            waveRenderer.hasWallpaper = false;
            waveRenderer.wallpaperPending = true;
            waveRenderer.context = context;
            this.effect = waveRenderer;
            break;
         case 2:
            MarqueeDrawable marqueeDrawable = new MarqueeDrawable(context);
            this.effect = marqueeDrawable;
            marqueeDrawable.loadSettings(settings);
            break;
         case 3:
            BlurFlowEffect blurFlowEffect = new BlurFlowEffect();
            blurFlowEffect.durationMs = 10000;
            blurFlowEffect.stepCount = 32;
            blurFlowEffect.intensity = 0.8F;
            blurFlowEffect.context = context;
            Paint blurPaint = new Paint(1);
            blurFlowEffect.paint = blurPaint;
            // Every stroke drawn with this paint is blurred with a radius of 65 pixels in NORMAL
            // style; the 1 passed to Paint enables antialiasing.
            blurPaint.setMaskFilter(new BlurMaskFilter(65.0F, BlurMaskFilter.Blur.NORMAL));
            blurFlowEffect.path = new Path();
            // Four fixed color pairs, each holding two colors, are set before loadFrames so the
            // settings can work on a fully built effect.
            int[][] colorPairs = new int[4][];
            blurFlowEffect.colorPairs = colorPairs;
            colorPairs[0] = new int[]{-1859932, -833961};
            blurFlowEffect.colorPairs[1] = new int[]{-7764505, -10133506};
            blurFlowEffect.colorPairs[2] = new int[]{-4726470, -6900170};
            blurFlowEffect.colorPairs[3] = new int[]{-4077871, -7431773};
            blurFlowEffect.interpolator = new EdgeInterpolator(0.5F, 0.6F);
            this.effect = blurFlowEffect;
            blurFlowEffect.loadFrames(settings);
            break;
         case 4:
            SensorEffect sensorEffect = new SensorEffect();
            sensorEffect.gravity = 9.8F;
            sensorEffect.offset = 0.0F;
            sensorEffect.clipPath = new Path();
            sensorEffect.matrix = new Matrix();
            sensorEffect.context = context;
            // "sensor" is the Context.SENSOR_SERVICE name. If the manager is null, accelerometer
            // stays unset and the effect must handle that.
            SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
            sensorEffect.sensorManager = sensorManager;
            if (sensorManager != null) {
               sensorEffect.accelerometer = sensorManager.getDefaultSensor(1);
            }

            this.effect = sensorEffect;
            sensorEffect.applySettings(settings);
            break;
         case 5:
            this.effect = new ClockEffect(context);
            break;
         case 6:
            RippleRenderer rippleRenderer = new RippleRenderer();
            rippleRenderer.firstPoint = new PointF();
            rippleRenderer.secondPoint = new PointF();
            rippleRenderer.context = context;
            rippleRenderer.random = new Random();
            Paint paint = new Paint();
            rippleRenderer.paint = paint;
            rippleRenderer.matrix = new Matrix();
            rippleRenderer.waves = new ArrayList();
            // Two waves are created and added in order, with 15 and 10000 for the first and 10 and
            // 6000 for the second, before applySettings runs on the renderer.
            RippleWave firstWave = new RippleWave(rippleRenderer, 15, 10000);
            rippleRenderer.waves.add(firstWave);
            RippleWave secondWave = new RippleWave(rippleRenderer, 10, 6000);
            rippleRenderer.waves.add(secondWave);
            this.effect = rippleRenderer;
            rippleRenderer.applySettings(settings);
            break;
         case 7:
            NewtonCradleEffect newtonCradleEffect = new NewtonCradleEffect(context);
            this.effect = newtonCradleEffect;
            newtonCradleEffect.applyConfig(settings);
            break;
         case 8:
            FrameDrawable frameDrawable = new FrameDrawable();
            frameDrawable.context = context;
            frameDrawable.points = new ArrayList();
            frameDrawable.dest = new RectF();
            frameDrawable.src = new Rect();
            frameDrawable.bitmaps = new ArrayList();
            this.effect = frameDrawable;
            frameDrawable.loadFrames(settings);
            break;
         case 9:
            this.effect = new LoveSignalDrawable(context);
            break;
         case 10:
            ParticleDrawable particleDrawable = new ParticleDrawable(context);
            this.effect = particleDrawable;
            particleDrawable.applySettings(settings);
            break;
         // An unrecognised type falls through with effect still null.
         default:
      }
   }
}
