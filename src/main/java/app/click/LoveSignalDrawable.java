/*
 * Animates a glowing trace along one fixed path, with the per-frame state held in fields that
 * draw() advances. The constructor scales the path to the screen width, measures it, sets up the
 * stroke and glow paints and loads the particle bitmap. Each draw() derives progress from elapsed
 * time, cuts the visible trace and glow segments, then places, pulses and fades the particle. The
 * surface and release overrides do nothing, so draw() alone drives the animation, and it restarts
 * a cycle once progress passes 3.5.
 */
package app.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.DisplayMetrics;
import android.view.animation.CycleInterpolator;

import app.media.picker.PhotoPickerHelper;
import util.DimenUtils;
import com.android.wallpaper.module.o_2;
import com.bumptech.glide.e_2;
import com.t.launcher.cool.R;

import java.util.Random;

/**
 * Draws a trace along one fixed path, a blurred glow behind it, and a pulsing particle that
 * appears once the trace passes mid-screen. Timing comes only from the wall clock, so each draw call
 * draws the current frame.
 */
public final class LoveSignalDrawable extends e_2 {
   public final int particleSize;
   public final int screenWidth;
   public final Path segmentPath = new Path();
   public final Path glowSegmentPath = new Path();
   /**
    * Elapsed time divided by duration, so 1.0 means one full duration has passed.
    */
   public float progress;
   /**
    * Zero means the cycle has not begun; the next draw() stamps the current time.
    */
   public long startTime;
   /**
    * The first cycle lasts 3000 ms; each restart picks 2000 to 2500 ms.
    */
   public int duration = 3000;
   public final Matrix bitmapMatrix = new Matrix();
   public final Paint bitmapPaint;
   public final Paint glowPaint;
   public final CycleInterpolator pulseInterpolator;
   public final PathMeasure pathMeasure;
   public final Bitmap particleBitmap;
   public final Paint strokePaint;
   /**
    * Set on the first frame whose trace point passes mid-screen and cleared at each restart,
    * together with startY and startProgress.
    */
   public boolean started = false;
   public float startY = 0.0F;
   public float startProgress = 0.0F;

   public LoveSignalDrawable(Context context) {
      Path path = o_2.createPath("m 0.25863388,55.024358 c 2.72566632,0.02417 5.45133252,0.04833 8.17699882,0.0725 1.3835383,-2.989344 1.8002833,2.631393 3.2967953,0.107538 2.181662,0.862922 0.141255,7.073391 1.013558,2.572378 0.480314,-4.294533 0.937247,-8.601038 1.015867,-12.925023 0.09144,7.559114 0.182882,15.118228 0.274323,22.677342 0.919025,-5.856941 1.409456,-11.938603 3.763397,-17.434246 2.656234,-2.052548 2.685848,4.498861 2.958043,6.200589 -0.06917,1.965206 0.495918,8.186301 2.65125,3.689783 1.719934,-1.67923 1.762058,-6.792818 3.840518,-6.766626 0.932504,3.884808 6.174833,0.683252 8.804846,2.727242 5.230992,-0.70492 8.384569,-5.69116 10.832273,-9.888407 1.972666,-1.822366 0.167447,-4.729042 -1.775875,-2.158572 -3.454873,2.94967 -3.812579,7.971419 -4.096678,12.209803 -0.648812,4.321343 2.977161,2.240151 4.087197,-0.16219 1.176251,-1.621775 4.027301,-5.689009 2.354073,-1.374881 -1.145941,1.795179 -0.383847,6.088602 1.657176,2.787155 2.245277,-1.861679 1.09431,-7.479197 -1.742349,-4.255398 1.535161,3.423663 6.238443,-4.044082 5.061453,0.972829 -0.779377,2.277511 1.081609,6.932697 2.514294,2.509658 0.209337,-2.437761 0.719637,-3.892596 3.43533,-2.912088 2.910064,-0.09166 0.816469,-4.854382 -0.522295,-1.227305 -1.927481,2.520832 -0.188165,6.783232 3.140595,4.114301 3.230501,-1.94802 6.849096,-1.86539 10.474139,-1.591172 2.230674,0.560284 5.107428,-0.588951 6.391747,-0.538489 0.481496,2.486481 2.285006,0.06721 2.887711,1.910078 0.787124,-3.863263 0.153077,-7.930477 0.812252,-11.809448 0.372374,7.313417 -0.209814,14.679983 0.529446,21.97546 1.312218,-2.079866 1.21937,-6.772679 1.937504,-9.926069 0.348876,-2.136087 1.300418,-10.092756 4.242058,-6.113456 1.96384,2.651115 1.863993,6.401699 2.800845,9.151813 1.247052,-2.730796 2.678282,-9.234724 6.340317,-4.701617 1.961387,0.313995 4.175937,-0.587027 6.232797,-0.556236");
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      this.screenWidth = metrics.widthPixels;
      int heightPixels = metrics.heightPixels;
      Matrix matrix = new Matrix();
      // A path x of 100 maps to the full screen width; e.g. a 1080 px wide screen gives scale
      // 10.8.
      float scale = (float)this.screenWidth / 100.0F;
      matrix.setScale(scale, scale);
      // Shifts the path down by half the extra height, centring a width-sized square; e.g.
      // 1080×2340 gives (2340-1080)/2 = 630 px, with integer division dropping any half pixel.
      matrix.postTranslate(0.0F, (float)((heightPixels - this.screenWidth) / 2));
      path.transform(matrix);
      // forceClosed is false, so the measured length has no closing line back to the start.
      this.pathMeasure = new PathMeasure(path, false);
      this.strokePaint = new Paint(1);
      this.bitmapPaint = new Paint(1);
      this.strokePaint.setMaskFilter(new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.NORMAL));
      float strokeWidth = DimenUtils.dpToPx(3.0F, context.getResources().getDisplayMetrics());
      this.strokePaint.setStrokeWidth(strokeWidth);
      Paint.Style style = Paint.Style.STROKE;
      this.strokePaint.setStyle(style);
      this.strokePaint.setColor(-52429);
      this.glowPaint = new Paint(1);
      this.glowPaint.setStrokeWidth(strokeWidth);
      this.glowPaint.setStyle(style);
      this.glowPaint.setColor(1442788147);
      this.glowPaint.setMaskFilter(new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.NORMAL));
      this.particleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.particle_love_signal);
      this.particleSize = DimenUtils.dpToPx(32.0F, context.getResources().getDisplayMetrics());
      // With one cycle, getInterpolation(t) is sin(2πt), which repeats once per unit of progress.
      this.pulseInterpolator = new CycleInterpolator(1.0F);
   }

   @Override
   public final void onSurfaceChanged(int width, int height) {
   }

   @Override
   public final void onSurfaceCreated() {
   }

   @Override
   public final void release() {
   }

   @Override
   public final void draw(Canvas canvas) {
      // Restart the animation with a new random duration once a cycle has run out.
      if(this.progress > 3.5F) {
         this.progress = 0.0F;
         this.startTime = 0L;
         // nextFloat lies in [0,1), so 2000+1000r spans 2000 to 3000 and the min caps it; r = 0.3
         // gives 2300 ms, and any r of 0.5 or more gives 2500 ms.
         this.duration = (int)Math.min(2500.0F, 2000.0F + 1000.0F * (new Random()).nextFloat());
         this.started = false;
         this.startY = 0.0F;
         this.startProgress = 0.0F;
      }

      if(this.startTime == 0L) {
         this.startTime = System.currentTimeMillis();
      }

      // Recomputed from the clock on every frame, so the frame rate does not change the speed.
      this.progress = (float)(System.currentTimeMillis() - this.startTime) / (float)this.duration;
      Path segment = this.segmentPath;
      segment.reset();
      Path glowSegment = this.glowSegmentPath;
      glowSegment.reset();
      float current = this.progress;
      float headProgress = current;
      if(current > 1.0F) {
         headProgress = PhotoPickerHelper.subDivAdd(current, 1.0F, 2.0F, current);
      }

      PathMeasure measure = this.pathMeasure;
      // The window runs from (head-1) to head times the length, so the tail holds at 0 until head
      // passes 1 and then trails one path length behind. PathMeasure clamps both ends: head 1.4
      // draws from 40% to 100% of the path.
      measure.getSegment(measure.getLength() * Math.max(0.0F, headProgress - 1.0F), measure.getLength() * headProgress, segment, true);
      float[] position = new float[2];
      canvas.save();
      // The glow starts 0.15 of the length behind the trace's tail, so once it shows it lingers
      // after the trace.
      float glowStart = headProgress - 1.15F;
      float clampedStart = Math.max(0.0F, glowStart);
      // This start distance later fades the particle: its alpha drops from 255 to 0 as head goes
      // from 1.15 to 2.15.
      float tailLength = measure.getLength() * clampedStart;
      glowStart = Math.max(0.0F, glowStart);
      measure.getSegment(measure.getLength() * glowStart, measure.getLength() * headProgress, glowSegment, true);
      // The glow is drawn only after the head has passed the end of the path.
      if(headProgress > 1.0F) {
         canvas.drawPath(glowSegment, this.glowPaint);
      }

      canvas.drawPath(segment, this.strokePaint);
      current = this.progress;
      // Uses raw progress, not headProgress; getPosTan clamps the distance, so past the end the
      // position stays at the path's last point.
      measure.getPosTan(measure.getLength() * current, position, null);
      // The particle appears once the trace passes the middle of the screen.
      if(!this.started && position[0] > (float)(this.screenWidth / 2)) {
         this.started = true;
         // Fixed at the first crossing, so the particle stays put while the trace moves on.
         this.startY = position[1] - (float)this.particleSize;
         this.startProgress = this.progress;
      }

      if(this.started) {
         // Centres the bitmap horizontally and puts its top at startY - particleSize, two particle
         // sizes above the crossing point.
         canvas.translate((float)(this.screenWidth / 2 - this.particleSize / 2), this.startY - (float)this.particleSize);
         // The scale is 0.8 + 0.2·sin(2π·progress), between 0.6 and 1.0; e.g. progress 0.25 gives
         // 1.0 and 0.75 gives 0.6.
         float pulseScale = this.pulseInterpolator.getInterpolation(this.progress) * 0.2F + 0.8F;
         Matrix matrix = this.bitmapMatrix;
         matrix.reset();
         // Pivots at particleSize/2 on both axes, so the pulse grows and shrinks around that
         // point.
         matrix.setScale(pulseScale, pulseScale, (float)(this.particleSize / 2), (float)(this.particleSize / 2));
         // E.g. head 1.65 gives tailLength 0.5·length, so alpha is 255 - 127.5, truncated to 127.
         int alpha = (int)(255.0F - Math.min(255.0F, tailLength * 255.0F / measure.getLength()));
         float appearProgress = this.startProgress;
         // For the first 0.2 of progress after the particle appears, alpha ramps up from 0
         // instead; e.g. 0.1 after appearing gives 127. A startProgress of 0 skips the ramp.
         if(appearProgress > 0.0F && this.progress - appearProgress < 0.2F) {
            alpha = (int)((this.progress - this.startProgress) * 255.0F / 0.2F);
         }

         this.bitmapPaint.setAlpha(alpha);
         canvas.drawBitmap(this.particleBitmap, matrix, this.bitmapPaint);
      }

      // Undoes the particle translation before the next frame.
      canvas.restore();
   }
}
