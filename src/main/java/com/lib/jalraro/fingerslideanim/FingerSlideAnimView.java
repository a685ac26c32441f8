/*
 * Draws short-lived bitmap particles that spawn at touch points and drift, fade or spin until
 * their life count runs out. setItem loads a theme: it clears the old state, picks motion presets
 * from the item's type, and fills the bitmaps array from resource ids or data entries.
 * createParticle then draws a random velocity and bitmap index within those presets. Touches add
 * particles to the shared particles list and call startAnimation, which posts the ticker only once
 * until reset clears the posted flag. Each onDraw pass renders every live particle, moves it by
 * its velocity and lowers its life, removing it once life reaches zero.
 */
package com.lib.jalraro.fingerslideanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.t.launcher.cool.R;

import app.sidebar2.TaskRunnable;

import app.calteza.CalteZaItems;
import app.calteza.TouchBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class FingerSlideAnimView extends View {
    /**
     * Lets touches spawn particles even while enabled is false; only reset clears it here.
     */
    public boolean dragging = false;

    /**
     * Set on attach and cleared when that same instance detaches, so it refers only to the most
     * recently attached instance; an older one detaching later leaves it alone.
     */
    public static FingerSlideAnimView current;

    /**
     * Images picked by each particle's index. A slot can be null when a drawable or decode comes
     * back null, and onDraw skips such slots.
     */
    public Bitmap[] bitmaps;

    /**
     * Preset number taken from the item type. createParticle handles 1 to 8; any other value gives
     * particles no vertical speed.
     */
    public int style = 1;
    /**
     * Number of spawn attempts per move or up event. setItem with reset also multiplies it by 10
     * to seed particles.
     */
    public int burstCount = 1;

    /**
     * Frames a particle lives; onDraw also divides by it to scale the fade and the spin.
     */
    public int lifeSpan = 50;
    //y轴移动最大值
    public int dyRange = 10;
    //y轴移动最小值
    public int dyMin = 5;
    //x轴移动最大值
    public int dxRange = 5;
    //x轴移动最小值
    public int dxMin = 3;
    /**
     * The view's own touch switch, set by setEnabled. That override never calls super, so View's
     * built-in enabled state is left unchanged.
     */
    public boolean enabled = true;
    public final Context context;
    public final Paint paint;
    public final RectF rect;
    public final Random random;
    public final ArrayList<TouchBounds> particles;
    public final TaskRunnable ticker;
    /**
     * Stops startAnimation from posting ticker twice; startAnimation sets it and reset clears it.
     */
    public boolean posted;

    public FingerSlideAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerSlideAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        rect = new RectF();
        random = new Random();
        particles = new ArrayList<>();
        ticker = new TaskRunnable(this, 4);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        current = this;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (current == this) {
            current = null;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are handled while enabled or dragging is true. The method returns false either
        // way, so the event is never consumed here.
        if ((enabled) || dragging) {
            final float mX = event.getX();
            final float mY = event.getY();
            final long now = System.currentTimeMillis();
            switch (event.getAction()) {
                // A press always tries to spawn one particle and records the press as the
                // reference point and time for the spawn throttle below.
                case MotionEvent.ACTION_DOWN: {  //点击的时候产生一个小球
                    lastX = mX;
                    lastY = mY;
                    lastTouchTime = now;
                    TouchBounds p = createParticle(mX, mY);
                    if (p != null) {
                        particles.add(p);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP: {
                    //产生多个小球
                    for (int i = 0; i < burstCount; i++) {
                        // A particle spawns only if the finger moved more than 30 px and more than
                        // 120 ms passed since the last spawn; a move from (0,0) to (40,0) after
                        // 200 ms qualifies. Spawning moves the reference to the current point, so
                        // later loop passes in the same event see distance 0, and at most one
                        // particle is added per event.
                        float dx = mX - lastX;
                        float dy = mY - lastY;
                        final float distance = (float) Math.sqrt(dx * dx + dy * dy);                //滑动的距离
                        float dur = Math.abs(now - lastTouchTime);   //滑动的时间
                        if (distance > 30 && dur > 120) {
                            lastX = mX;
                            lastY = mY;
                            lastTouchTime = now;
                            TouchBounds p = createParticle(mX, mY);
                            if (p != null) {
                                particles.add(p);
                            }
                        }
                    }
                    // Runs on every move and up, even when nothing spawned; the posted flag keeps
                    // the posts from stacking.
                    startAnimation();    //开始动画 ==== 相当于执行了一个定时器，ticker方法
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Reference point and time for the spawn throttle, updated on each press and each spawn.
     */
    public long lastTouchTime;
    public float lastX, lastY;

    /**
     * Centres the bitmap on (px, py), rotated about its own middle: the first translate moves the
     * centre to the origin, then the rotate, then the second translate moves it to the target. A
     * scale of 1 keeps the size.
     */
    public static void drawRotated(Canvas canvas, Paint paint, Bitmap bitmap, float degrees, float px, float py) {
        Matrix matrix = new Matrix();
        float dfx = bitmap.getWidth() * 1f / 2;
        float dfy = bitmap.getHeight() * 1f / 2;
        matrix.postScale(1f, 1f);
        matrix.postTranslate(-dfx, -dfy);
        matrix.postRotate(degrees);
        matrix.postTranslate(px, py);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Returns null when no bitmaps are loaded, so callers add nothing until a theme with images is
     * set.
     */
    public final TouchBounds createParticle(float x, float y) {
        if ((bitmaps != null) && (bitmaps.length > 0)) {
            TouchBounds p = new TouchBounds();

            p.x = x;
            p.y = y;

            float dx;
            // Redraws until dx is at least dxMin, which gives dx in [dxMin, dxRange). The loop
            // only ends if dxMin < dxRange. That holds for the defaults (3 of 5) and for every
            // preset in setItem.
            do {
                dx = random.nextFloat() * dxRange;
            } while (dx < dxMin);
            // The horizontal direction is a coin flip.
            p.dx = random.nextBoolean() ? dx : -dx;

            float dy;
            // Screen y grows downward, so a negative dy rises. Styles 1, 4, 6 and 7 rise, 2 and 8
            // pick a random direction, 3 and 5 fall, and any other style stays level.
            switch (style) {
                case 1:
                case 4:
                case 6:
                case 7: {
                    //y是自上往下，负值向上移动
                    do {
                        dy = random.nextFloat() * dyRange;
                    } while (dy < dyMin);
                    dy = -dy;
                    break;
                }
                case 2:
                case 8: { //向上和向下都有
                    do {
                        dy = random.nextFloat() * dyRange;
                    } while (dy < dyMin);
                    if (!random.nextBoolean()) {
                        dy = -dy;
                    }

                    break;
                }
                case 3:
                case 5: {  //向下到落
                    do {
                        dy = random.nextFloat() * dyRange;
                    } while (dy < dyMin);

                    break;
                }
                default:
                    dy = 0;
            }
            p.dy = dy;
            // Each particle picks one bitmap uniformly at random. Its life starts at lifeSpan and
            // drops by one on each onDraw pass.
            p.index = random.nextInt(bitmaps.length);
            p.life = lifeSpan;
            return p;
        } else {
            return null;
        }
    }

    /**
     * Copies each node's name and preview onto its item and refreshes CalteZaItems. It then
     * selects the item matching nameSelected, else the first item, else a built-in three-drawable
     * item with style 1. Selecting an item does not seed particles.
     */
    public static void applyItems(FingerSlideAnimView view, ArrayList<NodeBean<CalteZaItem>> data, String nameSelected) {
        ArrayList<CalteZaItem> arrayList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NodeBean<CalteZaItem> item = data.get(i);
            // Each node's resource must be a CalteZaItem, or this cast throws.
            CalteZaItem bean = (CalteZaItem) item.getResources();
            bean.setName(item.getName());
            bean.setPreviewUrl(item.getPreview());
            arrayList.add(bean);
        }
        CalteZaItems.refreshItems(arrayList);
        ArrayList<CalteZaItem> items = CalteZaItems.items;
        CalteZaItem item = null;
        for (CalteZaItem i : items) {
            // The search runs over CalteZaItems.items as it stands after the refresh, not over the
            // local list.
            if (TextUtils.equals(i.getName(), nameSelected)) {
                item = i;
                break;
            }
        }
        if (item == null) {
            if (items.size() > 0) {
                item = items.get(0);
            } else {
                int selectedDrawable = R.drawable.mf21_0;
                int[] selectedNoColorIds = new int[]{
                        R.drawable.mf21_0, R.drawable.mf21_2, R.drawable.mf21_3};
                item = new CalteZaItem(selectedDrawable, selectedNoColorIds);
            }
        }
        if (item != null) {
            // With false, no particles are seeded, so the view stays empty until touched.
            // startAnimation posts the ticker only if bitmaps were loaded.
            view.setItem(item, false);
            view.startAnimation();
        }
    }

    public final void setItem(CalteZaItem item, boolean reset) {
        // Runs first so that particles built with old presets or bitmap indices never outlive the
        // switch. An old index could exceed the new bitmaps array.
        reset();
        int[] resourcesIDs = item.getResourcesIDs();
        style = item.getType();
        // Presets per type. A type outside 1 to 8 keeps whatever presets the previous item left.
        switch (style) {
            case 1: {
                burstCount = 1;
                dyRange = 4;
                dyMin = 0;
                dxRange = 4;
                dxMin = 0;
                lifeSpan = 50;
                break;
            }
            case 2: {
                burstCount = 1;
                dyRange = 4;
                dyMin = 0;
                dxRange = 4;
                dxMin = 0;
                lifeSpan = 50;
                break;
            }
            case 3: {
                burstCount = 1;
                dyRange = 6;
                dyMin = 3;
                dxRange = 3;
                dxMin = 0;
                lifeSpan = 60;
                break;
            }
            case 4: {
                // Style 4 spawns the most: 3 burst attempts and an upward speed of 20 to 30 px per
                // frame, which onDraw bends back down.
                burstCount = 3;
                dyRange = 30;
                dyMin = 20;
                dxRange = 5;
                dxMin = 0;
                lifeSpan = 40;
                break;
            }
            case 5: {
                burstCount = 1;
                dyRange = 4;
                dyMin = 0;
                dxRange = 4;
                dxMin = 0;
                lifeSpan = 60;
                break;
            }
            case 6: {
                burstCount = 1;
                dyRange = 4;
                dyMin = 0;
                dxRange = 4;
                dxMin = 0;
                lifeSpan = 50;
                break;
            }
            case 7: {
                burstCount = 1;
                dyRange = 4;
                dyMin = 0;
                dxRange = 4;
                dxMin = 0;
                lifeSpan = 60;
                break;
            }
            case 8: {
                burstCount = 1;
                dyRange = 4;
                dyMin = 0;
                dxRange = 4;
                dxMin = 0;
                lifeSpan = 60;
                break;
            }
        }
        // With neither source, bitmaps is cleared, so createParticle returns null and
        // startAnimation does nothing.
        if (resourcesIDs == null && item.getData() == null) {
            bitmaps = null;
            reset();
            return;
        }
        // Each resource must resolve to a BitmapDrawable or the cast throws. A null drawable
        // leaves a null slot.
        if ((resourcesIDs != null) && (resourcesIDs.length > 0)) {
            bitmaps = new Bitmap[resourcesIDs.length];
            final Drawable[] drawable = new Drawable[resourcesIDs.length];
            for (int i = 0; i < resourcesIDs.length; i++) {
                drawable[i] = ResourcesCompat.getDrawable(context.getResources(), resourcesIDs[i], null);
                if (drawable[i] != null)
                    bitmaps[i] = ((BitmapDrawable) drawable[i]).getBitmap();
            }
        }
        // The first data entry is decoded as a test, so data must hold at least one entry when it
        // is non-null. Only if that decode succeeds do the data entries replace bitmaps, each
        // decoded again, the first included. Otherwise bitmaps keeps whatever value it already
        // had.
        if (item.getData() != null) {
            Bitmap bitmap = Request.Companion.decodeLocalBitmap(getContext(), item.getData()[0], item.getPreviewUrl());
            if (bitmap != null) {
                bitmaps = new Bitmap[item.getData().length];
                for (int i = 0; i < bitmaps.length; i++) {
                    Bitmap scaledBitmap = Request.Companion.decodeLocalBitmap(getContext(), item.getData()[i], item.getPreviewUrl());
                    bitmaps[i] = scaledBitmap;
                }
            }
        }
        // Seeds burstCount × 10 particles at the horizontal centre, a quarter of the way down;
        // style 4 gives 30. Before layout the width and height are 0, so the particles start at
        // (0,0).
        if (reset) {
            int len = burstCount * 10;
            for (int n = 0; n < len; n++) {
                final TouchBounds p = createParticle(getWidth() / 2f, getHeight() / 4f);
                if (p != null) {
                    particles.add(p);
                }
            }
        }
    }

    public final void startAnimation() {
        if (!posted && (bitmaps != null)) {
            post(ticker);
            posted = true;
        }
    }

    /**
     * Clears particles, cancels a pending ticker and resets posted, so the next startAnimation can
     * post again. postInvalidate can be called from any thread and redraws the now-empty view.
     */
    public final void reset() {
        particles.clear();
        removeCallbacks(ticker);
        posted = false;
        dragging = false;
        postInvalidate();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled)     //比较enabled来改变干活的状态
            return;
        this.enabled = enabled;
    }

    public boolean randomAnim;

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Context ctx = context;
        PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_magic_finger_show_anim", false);
        randomAnim = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_magic_finger_random_anim", true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((bitmaps != null) && (bitmaps.length > 0) && (particles.size() > 0)) {
            // Loops over a copy, so expired particles can be removed from particles mid-loop
            // without a ConcurrentModificationException.
            final ArrayList<TouchBounds> copy = new ArrayList<>(particles);
            for (TouchBounds p : copy) {
                //life ended, remove particle
                if (p.life <= 0) {
                    particles.remove(p);
                    continue;
                }
                final int i = particles.indexOf(p);

                //小球图片
                final Bitmap frame = bitmaps[p.index];
                // A null slot is not drawn, but its particle still moves and ages.
                if (frame != null) {
                    rect.left = p.x - frame.getWidth() / 2f;
                    rect.top = p.y - frame.getHeight() / 2f;
                    rect.right = rect.left + frame.getWidth();
                    rect.bottom = rect.top + frame.getHeight();
                    // Style 4 keeps full alpha and adds 2 to dy before each move. A dy of -25
                    // turns positive after 13 frames, so the particle arcs back down while
                    // spinning.
                    if (style == 4) {
                        paint.setAlpha(255);
                        // The angle falls from 360 to 0 over the life, one full turn; life 25 of
                        // 50 gives 180 degrees.
                        final float radius = 360f / lifeSpan * p.life;
                        drawRotated(canvas, paint, frame, radius, p.x, p.y);
                        p.dy += 2;
                    } else {
                        if ((style == 5 || style == 7) || style == 8) {
                            // Integer division happens first. With lifeSpan 50, 255/50 = 5, so
                            // alpha runs from 250 down to 5; with lifeSpan 60 the factor is 4,
                            // peaking at 240.
                            paint.setAlpha(255 / lifeSpan * p.life);
                            final float radius = 360f / lifeSpan * p.life;
                            drawRotated(canvas, paint, frame, radius, p.x, p.y);
                        } else {
                            paint.setAlpha(255 / lifeSpan * p.life);
                            // Other styles draw unrotated into rect, which is the bitmap's own
                            // size centred on the particle.
                            canvas.drawBitmap(frame, null, rect, paint);
                        }
                    }
                }
                //下次的位置
                p.x += p.dx;
                // Position advances after drawing, so a new particle first shows at its spawn
                // point.
                p.y += p.dy;
                p.life--;
                if (i < particles.size() && i >= 0) {
                    particles.set(i, p);
                }
            }
        }
    }
}
