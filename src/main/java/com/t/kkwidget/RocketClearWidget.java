/*
 * A home-screen rocket widget that cleans memory and animates the clean. A tap is ignored while
 * the static isCleaning flag is set; otherwise it stops background apps, runs a MemoryCleanTask,
 * and starts the wave, the ring waves and a shake. While showRings is set, drawing uses shared
 * list state: onDraw grows RingWave entries around the rocket frame and keeps invalidating, and
 * draw paints RingParticle entries. Attaching snapshots used memory into the cleanup preferences
 * and lastAngle. Visibility changes post or cancel a throttled refresh and register or unregister
 * the update receiver.
 */
package com.t.kkwidget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.dispatch.DispatchRunnable;
import app.media.picker.PhotoPickerHelper;
import app.service.PrefsStore;
import app.widget.DispatchReceiver;
import app.jalraro.util.EffectUtils;

import com.t.launcher.cool.R;
import com.welrovan.BubbleTextView;
import com.welrovan.DragLayer;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherConfig;

import guide.anim.GuideAnimatorListener;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class RocketClearWidget extends AbstractIconWidgetView {
    /**
     * This flag is static, so every instance shares it. MemoryCleanTask sets it before its work,
     * RocketAnimListener clears it at the end of the final animation, and the click handler checks
     * it.
     */
    public static boolean isCleaning;
    /**
     * When true, each ring's alpha falls linearly as its radius grows toward half the view width.
     */
    public boolean shrinkRings;
    /**
     * This static flag switches both ring drawing paths. The click sets it and RocketAnimListener
     * clears it.
     */
    public static boolean showRings;
    public Context context;
    public DispatchReceiver memoryReceiver;
    public Handler handler;
    public DispatchRunnable refreshTask;
    public ImageView rocketIcon;
    public View rocketView;
    public ImageView flyIcon;
    public AnimationSet animationSet;
    public int rawOffsetY;
    public int rawOffsetX;
    public int touchY;
    public int touchX;
    public RocketClearView clearView;
    public float totalMemory;
    /**
     * Holds the used-memory angle in degrees from the last snapshot or report. RocketAnimListener
     * measures the freed amount against it.
     */
    public float lastAngle;
    public int offsetTop;
    public int offsetLeft;
    /**
     * The number of pixels each ring's radius grows per onDraw pass.
     */
    public float ringSpeed;
    public DragLayer dragLayer2;
    /**
     * The wall-clock time of the last posted refresh, used to throttle posting.
     */
    public long lastRefreshTime;
    /**
     * The measured width in pixels; a ring is dropped once its radius passes half of it.
     */
    public float viewWidth;
    public float viewHeight;
    public Paint circlePaint;
    public Bitmap bitmap;
    public ArrayList particles;
    public Paint ringPaint;
    /**
     * The radius, in dp, that the tested ring must pass before another ring is added.
     */
    public int ringMaxRadius;
    /**
     * Holds the RingWave entries drawn and grown by onDraw.
     */
    public ArrayList rings2;
    /**
     * Holds the RingParticle entries painted by draw.
     */
    public ArrayList rings;

    /**
     * Rounds by adding 0.5 before truncating. Example: 1 dp at density 2.625 gives 2.625 + 0.5 =
     * 3.125, which becomes 3 px.
     */
    public static int dpToPx(final Context context, final float dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Paints the ring particles over the children while showRings is set. For the pass it switches
     * the paint to a fixed fill colour and style, and afterwards it restores only the previous
     * colour.
     */
    @Override
    public final void draw(final Canvas canvas) {
        super.draw(canvas);
        if (showRings) {
            final int color = this.circlePaint.getColor();
            this.circlePaint.setColor(-1426063361);
            this.circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            for (int i = 0; i < this.rings.size(); ++i) {
                final RingParticle ringParticle = (RingParticle)this.rings.get(i);
                float posX = ringParticle.posX;
                final float posY = ringParticle.posY;
                // Particles sitting exactly at the origin are skipped.
                if (posX == 0.0f && posY == 0.0f) {
                    continue;
                }
                // only particles still more than 4px away from their target on both axes are drawn
                if (Math.abs(posX - ringParticle.targetX) <= 4.0f || Math.abs(ringParticle.posY - ringParticle.targetY) <= 4.0f) {
                    continue;
                }
                posX = ringParticle.posX;
                final float posY2 = ringParticle.posY;
                final float radius = ringParticle.radius;
                final Paint circlePaint = this.circlePaint;
                canvas.drawCircle(posX, posY2, radius, circlePaint);
            }
            this.circlePaint.setColor(color);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // The snapshot gives the first report after a clean a baseline taken when the widget was
        // attached.
        saveCleanupState();
        super.onAttachedToWindow();
    }

    /**
     * Stores the used amount and its fraction of the total under the cleanup preferences in one
     * commit, and sets lastAngle to the used fraction times 360. Memory is read twice, so the two
     * values can differ slightly. Example: 6 GiB total with 2 GiB available gives 4 GiB used,
     * progress 0.667 and an angle of 240.
     */
    public final void saveCleanupState() {
        final long total = EffectUtils.getTotalMemory();
        final long usedMemory = total - EffectUtils.getAvailableMemory(this.context);
        this.totalMemory = EffectUtils.getTotalMemory();
        final long availableMemory = EffectUtils.getAvailableMemory(this.getContext());
        this.lastAngle = (this.totalMemory - availableMemory) / this.totalMemory * 360.0f;
        final PrefsStore instance = PrefsStore.getInstance(this.context);
        PrefsStore.putValue(instance.getEditor("cleanup_widget_pref"), "RemainMemorySize", usedMemory);
        PrefsStore.putValue(instance.getEditor("cleanup_widget_pref"), "progress", (float)usedMemory / total);
        instance.commitPrefs("cleanup_widget_pref");
    }

    /**
     * Draws every RingWave centred on the rocket frame, then grows it by ringSpeed, fades it when
     * shrinkRings is set, and removes it once its radius passes half the view width. The
     * invalidate at the end asks for another frame on each pass while showRings stays true.
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!showRings) {
            return;
        }
        canvas.save();
        for (int i = 0; i < this.rings2.size(); ++i) {
            final RingWave ringWave = (RingWave)this.rings2.get(i);
            this.ringPaint.setAlpha(ringWave.alpha);
            final float centerX = this.rocketView.getLeft() + this.rocketView.getWidth() / 2;
            final float centerY = this.rocketView.getTop() + this.rocketView.getHeight() / 2;
            final float radius = ringWave.radius;
            final Paint ringPaint = this.ringPaint;
            canvas.drawCircle(centerX, centerY, radius - this.ringPaint.getStrokeWidth(), ringPaint);
            if (ringWave.radius > this.viewWidth / 2.0f) {
                this.rings2.remove(i);
            }
            else {
                if (this.shrinkRings) {
                    // Example: with a view width of 300 px and a radius of 75 px, the alpha is 255
                    // - 255 / 150 * 75 = 127.
                    ringWave.alpha = (int)(255.0 - 255.0 / (this.viewWidth / 2.0) * ringWave.radius);
                }
                final float radius2 = ringWave.radius;
                final float ringSpeed = this.ringSpeed;
                ringWave.radius = radius2 + ringSpeed;
            }
        }
        // A new ring is added when the ring returned by PhotoPickerHelper.getFromEnd has grown
        // past ringMaxRadius, converted from dp. Because of the empty check, no new rings appear
        // once the list has emptied.
        if (this.rings2.size() > 0) {
            if (((RingWave)PhotoPickerHelper.getFromEnd(this.rings2, 1)).radius > dpToPx(this.context, (float)this.ringMaxRadius)) {
                this.rings2.add(new RingWave());
            }
        }
        this.invalidate();
        canvas.restore();
    }

    /**
     * On each down event, records the touch point, its offset from the rocket icon within its
     * parent frame, and the gap between raw screen and view coordinates. The event is then passed
     * on unchanged.
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.touchX = (int)motionEvent.getX();
            this.touchY = (int)motionEvent.getY();
            this.offsetTop = this.touchY - this.rocketIcon.getTop() - ((FrameLayout)this.rocketIcon.getParent()).getTop();
            this.offsetLeft = this.touchX - this.rocketIcon.getLeft() - ((FrameLayout)this.rocketIcon.getParent()).getLeft();
            this.rawOffsetX = (int)(motionEvent.getRawX() - this.touchX);
            this.rawOffsetY = (int)(motionEvent.getRawY() - this.touchY);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Unregistering a receiver that is not registered throws, so the exception is swallowed and
     * detaching continues.
     */
    @Override
    public final void onDetachedFromWindow() {
        try {
            this.context.unregisterReceiver(this.memoryReceiver);
        }
        catch (Exception ex) {}
        super.onDetachedFromWindow();
    }

    /**
     * Uses the exact size given, or 120 dp per side otherwise. The result is kept in viewWidth and
     * viewHeight for the ring drawing.
     */
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        float viewWidth;
        // Any mode other than EXACTLY, including AT_MOST, uses 120 dp regardless of the given
        // bound.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        else {
            viewWidth = dpToPx(this.context, 120.0f);
        }
        this.viewWidth = viewWidth;
        float viewHeight;
        if (heightMode == View.MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        else {
            viewHeight = dpToPx(this.context, 120.0f);
        }
        this.viewHeight = viewHeight;
        this.setMeasuredDimension((int)this.viewWidth, (int)this.viewHeight);
    }

    @Override
    public final void onWindowVisibilityChanged(final int visibility) {
        final DispatchReceiver memoryReceiver = this.memoryReceiver;
        final Context context = this.context;
        final DispatchRunnable refreshTask = this.refreshTask;
        final Handler handler = this.handler;
        // The refresh runs at most once per 5 s, posted 1 s later.
        if (visibility == View.VISIBLE) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastRefreshTime > 5000L) {
                if (handler != null && refreshTask != null) {
                    handler.postDelayed(refreshTask, 1000L);
                }
                // lastRefreshTime moves only when a refresh is posted. Becoming visible 3 s after
                // a post posts nothing, while 6 s after a post posts again.
                this.lastRefreshTime = currentTimeMillis;
            }
            // The receiver is registered on each change to visible, even when the refresh is
            // throttled.
            ContextCompat.registerReceiver(context, memoryReceiver, new IntentFilter("com.t.launcher.ACTION_KK_BOOST_CLEAR_ROCKET_UPDATA"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        else {
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
            try {
                context.unregisterReceiver(memoryReceiver);
            }
            catch (Exception ex) {}
        }
        super.onWindowVisibilityChanged(visibility);
    }
    
    /**
     * Builds the refresh task and the update receiver from this widget, sets up the ring paints
     * and sizes in pixels converted from dp, and inflates the layout whose views the click handler
     * and RocketAnimListener use. setWillNotDraw(false) lets onDraw run.
     */
    public RocketClearWidget(final Context context) {
        super(context);
        this.context = context;
        // RocketAnimListener uses appContext to show its result.
        this.appContext = context;
        this.handler = new Handler();
        this.refreshTask = new DispatchRunnable(this, 15);
        this.memoryReceiver = new DispatchReceiver(this, 10);
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringPaint.setColor(Color.WHITE);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(dpToPx(context, 2.0f));
        this.ringSpeed = dpToPx(context, 1.0f);
        this.ringMaxRadius = 16;
        this.shrinkRings = true;
        this.rings = new ArrayList();
        this.rings2 = new ArrayList();
        this.particles = new ArrayList();
        if (context instanceof Launcher) {
            // Outside a Launcher, dragLayer2 stays null.
            this.dragLayer2 = ((Launcher) context).dragLayer;
        }
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.rocket_clear_widget, this);
        this.iconText = (BubbleTextView) findViewById(R.id.rocket_title);
        this.iconFrame = findViewById(R.id.rocket_frame);
        this.rocketView = this.iconFrame;
        this.clearView = (RocketClearView) findViewById(R.id.rocket_clear_view);
        this.rocketIcon = (ImageView) findViewById(R.id.rocket_icon);
        // The label icon, as the other icon-like widgets give it: a blank icon the frame covers.
        final ItemInfo label = new ItemInfo();
        label.title = context.getString(R.string.kk_boost);
        // Math.max keeps both sides at least 1 px, because Bitmap.createBitmap rejects zero sizes.
        label.icon = Bitmap.createBitmap(Math.max(1, LauncherConfig.iconBitmapWidth),
                Math.max(1, LauncherConfig.iconBitmapHeight), Bitmap.Config.ARGB_4444);
        label.container = -100;
        this.iconText.applyShortcutInfoWithSize(label, null, 1);
        // A tap cleans: the background apps are stopped, the task measures and stores the memory,
        // the waves and rings run, and the
        // rocket shakes, then flies off (GuideAnimatorListener, RocketAnimListener) and tells what
        // was freed.
        setOnClickListener(view -> {
            if (isCleaning) {
                return;
            }
            // execute runs MemoryCleanTask.onPreExecute on this thread before it returns. So
            // isCleaning is already true when the rings start, and a second tap is ignored.
            com.android.colorpicker.CleanupClickListener.stopBackgroundApps(this.context);
            new MemoryCleanTask(this).execute();
            showRings = true;
            this.rings2.add(new RingWave());
            // The wave animator covers one waveLength per second and never stops by itself.
            // RocketAnimListener cancels it at the end of the clean.
            this.clearView.animator = ObjectAnimator.ofFloat(this.clearView, "wave", 0.0f, this.clearView.waveLength);
            this.clearView.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.clearView.animator.setDuration(1000L);
            this.clearView.animator.start();
            // The shake moves the icon 6 px left, then 6 px right, then back over 600 ms.
            final ObjectAnimator shake = ObjectAnimator.ofFloat(this.rocketIcon, "translationX", 0.0f, -6.0f, 6.0f, 0.0f);
            shake.setDuration(600L);
            shake.addListener(new GuideAnimatorListener(this, 1));
            shake.start();
            invalidate();
        });
    }
}
