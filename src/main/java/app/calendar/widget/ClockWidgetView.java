/*
 * Builds one of nineteen clock faces from a name such as "Clock7". It inflates the matching layout
 * and stores the views that face needs in fields; most fields stay null for the other faces. Two
 * runnables keep the face current. ticker is posted on a Handler and secondTicker on the view's
 * own queue. Both start on attach, on window visibility and on time callbacks, and both are
 * cancelled on detach or when the window turns GONE. secondTicker is only posted while the view's
 * centre lies inside the screen size read at construction. Callers style the face through
 * applyDialBackground and applyBorderBackground, and a click opens the Intent from
 * OSClockWidget.findClockAppIntent.
 */
package app.calendar.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatViewInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import app.launcher.controller.BitmapUtils;
import app.sidebar2.BackgroundTask;
import com.collection.dalnorio.widgets.OSClockWidget;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.t.launcher.cool.R;

import sysevents.DateListener;
import sysevents.ReceiverRegistry;
import app.drawable.RoundedDrawable;

import java.util.HashMap;

public final class ClockWidgetView extends FrameLayout implements View.OnClickListener, DateListener {

    /**
     * Created with new Handler() in the constructor, so it is bound to the Looper of the thread
     * that builds the view; ticker is posted to it and removed from it.
     */
    public final Handler handler;

    /**
     * Built with argument 1 and posted on handler. Unlike secondTicker, it is restarted on every
     * visible, attach and time event without any on-screen check.
     */
    public final ClockUpdater ticker;
    public final String[] backgroundColors = {"#e0f6e1", "#ffdede", "#c2e1fe", "#faf29d", "#ecd7ff"};
    public final String[] textColors = {"#ffffff", "#000000", "#ffffff", "#ffffff"};
    public final String[] accentColors = {"#29864e", "#e0226c", "#1d8fff", "#878015", "#903afd"};
    public final String[] outlineColors = {"#000000", "#ffffff"};
    public final String[] highlightColors = {"#384b3c", "#961649", "#156db5", "#5a5708", "#5e29b2"};
    public final int[] clock3Backgrounds = {R.drawable.bg_clock_3_1, R.drawable.bg_clock_3_2};
    public final int[] shallowDeepBackgrounds = {R.drawable.bg_shalow, R.drawable.bg_deep};
    public final int[] clock16Backgrounds = {R.drawable.clock_bg_16_1, R.drawable.clock_bg_16_2, R.drawable.clock_bg_16_3};
    public final int[] tintColors = {Color.WHITE, 0xFF637CA5};

    /**
     * Resolved once in the constructor and may be null, in which case onClick does nothing.
     */
    public final Intent clickIntent;
    public final Context context;
    /**
     * Parsed from the widget name by stripping "Clock". It picks the layout at index widgetType -
     * 1 and drives every per-type branch in the constructor and the apply methods.
     */
    public final int widgetType;
    /**
     * Display size in pixels, read once in the constructor. The on-screen checks compare the
     * view's centre against these final values, so they do not change after construction.
     */
    public final int screenWidth;
    public final int screenHeight;

    /**
     * Created lazily on the first attach with argument 0 and kept afterwards, so later attaches
     * reuse the same instance. It is queued with the view's own post, so the view's
     * removeCallbacks cancels it.
     */
    public ClockUpdater secondTicker;
    public boolean initialized = false;

    public final ImageView dialBackground;
    /**
     * Each of these views is set only by the constructor branch for the matching widget type and
     * stays null otherwise. For example, type 17 sets only minuteText, hourText, monthDayText,
     * borderImage, dialScale and blueCircleScale.
     */
    public ImageView dialScale;
    public ImageView hourHand;
    public ImageView minuteHand;
    public ImageView secondHand;
    public ImageView dialNumbers;
    public ImageView clockBackgroundUp;
    public ImageView centerImage;
    public ImageView lineBackground;
    public TextView weekDayText;
    public TextView minuteText;
    public TextView hourText;
    public TextView monthDayText;
    public ImageView borderImage;
    public ImageView circleImage;
    public ImageView hourHand24;
    public ImageView scale24;
    public ImageView blueCircleScale;
    public TextClock hourMinuteClock;

    // Colour variants of clock 5; the map is built but not used further.
    static {
        HashMap<Integer, Integer> layouts = new HashMap<>();
        layouts.put(0, R.layout.clock_widget_ios_5_purple);
        layouts.put(1, R.layout.clock_widget_ios_5_yellow);
    }

    public ClockWidgetView(Context context, String widgetName) {
        super(context);
        this.context = context;
        // For example, "Clock12" becomes 12. Any other text left after removing "Clock" makes
        // parseInt throw NumberFormatException.
        this.widgetType = Integer.parseInt(widgetName.replace("Clock", ""));

        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Uses the default display's metrics, so screenWidth and screenHeight are the whole
        // display size, not the size of this view's parent.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        // The inflater comes from an AppCompat Light theme wrapper, and its Factory2 is a
        // LayoutFactoryWrapper around an AppCompatViewInflater, so the layout is inflated with
        // that theme and factory.
        final AppCompatViewInflater actualInflater = new AppCompatViewInflater();
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
        final LayoutInflater layoutInflater = (LayoutInflater)wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.setFactory2(new LayoutFactoryWrapper(actualInflater));
        // One layout per clock type, indexed by widgetType - 1
        final int[] resource = {R.layout.clock_widget_ios_1_preview, R.layout.clock_widget_ios_2_preview, R.layout.clock_widget_ios_3, R.layout.clock_widget_ios_4, R.layout.clock_widget_ios_5_preview, R.layout.clock_widget_ios_6_preview, R.layout.clock_widget_ios_3_42, R.layout.clock_widget_ios_4_42
                , R.layout.clock_widget_ios_7_preview, R.layout.clock_widget_ios_8_preview, R.layout.clock_widget_ios_9_preview, R.layout.clock_widget_ios_10_preview, R.layout.clock_widget_ios_11_preview, R.layout.clock_widget_ios_12_preview, R.layout.clock_widget_ios_13_preview,
                R.layout.clock_widget_ios_14_preview, R.layout.clock_widget_ios_15_preview, R.layout.clock_widget_ios_16_preview, R.layout.clock_widget_ios_17_preview};
        // Valid widgetType values are 1 to 19. For example, 7 reads index 6
        // (clock_widget_ios_3_42) and 9 reads index 8 (clock_widget_ios_7_preview). Any value
        // outside 1..19 throws ArrayIndexOutOfBoundsException.
        final int layout = resource[widgetType - 1];
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below search them.
        layoutInflater.inflate(layout, this, true);
        dialBackground = findViewById(R.id.clock_dial_background);
        // Types 1 and 2 use hands and a numbered dial. The second hand also gets this view as its
        // click listener, so tapping it runs the same onClick as tapping the widget.
        if ((widgetType == 1) || widgetType == 2) {
            dialNumbers = findViewById(R.id.clock_dial_num);
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
            secondHand.setOnClickListener(this);
        } else {

            // Covers types 3, 4, 6, 7 and 8. Types 16 and 17 take the shorter text branch below;
            // every other type looks up only its own views in the blocks that follow.
            if (widgetType != 5 && widgetType < 9) {
                weekDayText = findViewById(R.id.week_day_tv);
                weekDayText.setVisibility(View.VISIBLE);

                // Types 3 and 7 hide the week-day image and show the week day as text in the
                // DancingScript asset font instead.
                if (widgetType == 3 || widgetType == 7) {
                    final ImageView weekDayIv = (ImageView) findViewById(R.id.week_day_iv);
                    weekDayIv.setVisibility(View.GONE);
                    final Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/DancingScript-Bold.ttf");
                    weekDayText.setTypeface(typeFace);
                }
                // Type 7 never looks up minute_tv, so minuteText stays null for it.
                if (widgetType != 7) {
                    minuteText = findViewById(R.id.minute_tv);
                }
                hourText = findViewById(R.id.hour_tv);
                monthDayText = (TextView) findViewById(R.id.month_and_month_day_tv);
                borderImage = findViewById(R.id.iv_border);
                // Type 6 also has a TextClock and uses the Walkway asset font for both the
                // month-day and week-day text.
                if (widgetType == 6) {
                    hourMinuteClock = findViewById(R.id.hour_minute_tv);

                    final Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Walkway-SemiBold.ttf");
                    monthDayText.setTypeface(typeFace);
                    weekDayText.setTypeface(typeFace);
                }
            } else if (widgetType == 16 || widgetType == 17) {
                minuteText = findViewById(R.id.minute_tv);
                hourText = findViewById(R.id.hour_tv);
                monthDayText = (TextView) findViewById(R.id.month_and_month_day_tv);
            }
        }


        // From here, each block looks up the views that only its own type uses. A type with no
        // block here, such as 3, 6 or 7, keeps only what the branch above found.
        if (widgetType == 5) {
            borderImage = findViewById(R.id.iv_border);

            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
            centerImage = findViewById(R.id.clock_center);
        }

        if (widgetType == 9 || widgetType == 10) {
            borderImage = findViewById(R.id.iv_border);
            dialNumbers = findViewById(R.id.clock_dial_num);
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
            centerImage = findViewById(R.id.clock_center);
            dialScale = findViewById(R.id.clock_dial_scale);
            circleImage = findViewById(R.id.clock_circle);
        }

        if (widgetType == 11) {
            borderImage = findViewById(R.id.iv_border);
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
            dialScale = findViewById(R.id.clock_dial_scale);
        }

        if (widgetType == 12) {
            borderImage = findViewById(R.id.iv_border);
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
            centerImage = findViewById(R.id.clock_center);
            dialScale = findViewById(R.id.clock_dial_scale);
        }

        if (widgetType == 13) {
            borderImage = findViewById(R.id.iv_border);
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
            centerImage = findViewById(R.id.clock_center);
            dialScale = findViewById(R.id.clock_dial_scale);
        }

        if (widgetType == 14) {
            borderImage = findViewById(R.id.iv_border);
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
        }

        // Only types 4 and 8 look up the clock_bg_up image.
        if (widgetType == 4 || widgetType == 8) {
            clockBackgroundUp = findViewById(R.id.clock_bg_up);
        }

        if (widgetType == 15) {
            dialNumbers = findViewById(R.id.clock_dial_num);
            borderImage = findViewById(R.id.iv_border);
            hourHand = findViewById(R.id.clock_hour);
            // Type 15 alone also looks up clock_hour_24 and clock_scale_24, next to the usual
            // hands and scale.
            hourHand24 = findViewById(R.id.clock_hour_24);
            minuteHand = findViewById(R.id.clock_minute);
            secondHand = findViewById(R.id.clock_second);
            dialScale = findViewById(R.id.clock_dial_scale);
            scale24 = findViewById(R.id.clock_scale_24);
        }

        if (widgetType == 16) {
            borderImage = findViewById(R.id.iv_border);
            hourHand = findViewById(R.id.clock_hour);

            minuteHand = findViewById(R.id.clock_minute);

            secondHand = findViewById(R.id.clock_second);
            dialScale = findViewById(R.id.clock_dial_scale);
            lineBackground = findViewById(R.id.clock_line_background);

        }

        if (widgetType == 17) {
            borderImage = findViewById(R.id.iv_border);
            dialScale = findViewById(R.id.clock_dial_scale);
            blueCircleScale = findViewById(R.id.clock_circle_scale_blue);
        }
        // Type 18 never looks up iv_border, so borderImage stays null for it.
        if (widgetType == 18) {
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);

            secondHand = findViewById(R.id.clock_second);
            dialScale = findViewById(R.id.clock_dial_scale);
        }

        if (widgetType == 19) {

            dialNumbers = findViewById(R.id.clock_dial_num);
            borderImage = findViewById(R.id.iv_border);
            hourHand = findViewById(R.id.clock_hour);
            minuteHand = findViewById(R.id.clock_minute);

            secondHand = findViewById(R.id.clock_second);
            centerImage = findViewById(R.id.clock_center);
            dialScale = findViewById(R.id.clock_dial_scale);
        }

        // ticker is built here with argument 1, while secondTicker waits until the first attach.
        ticker = new ClockUpdater(this, 1);
        handler = new Handler();
        this.clickIntent = OSClockWidget.findClockAppIntent(context);

        // Clicks anywhere on the widget go to onClick.
        setOnClickListener(this);
    }

    @Override
    public void onWindowVisibilityChanged(final int visibility) {
        final boolean isTicking = (ticker != null) && (handler != null);
        // Only VISIBLE and GONE are handled. INVISIBLE leaves the ticker, the receiver
        // registration and any queued second updates as they were.
        if (visibility == View.VISIBLE) {
            if (isTicking) {
                handler.post(ticker);
                ReceiverRegistry.register(getContext(), this);
                if (secondTicker != null) {
                    // getLocationInWindow gives the top-left corner, and adding half the size
                    // gives the centre. For example, left 1000 and width 200 on a screen 1080
                    // pixels wide give 1100, so secondTicker is not posted.
                    final int[] location = new int[2];
                    getLocationInWindow(location);
                    location[0] += getWidth() / 2;
                    location[1] += getHeight() / 2;
                    // Only tick seconds while the view's centre is on screen
                    if ((location[0] > 0) && (location[0] <= screenWidth) && (location[1] > 0) && (location[1] <= screenHeight)) {
                        post(secondTicker);
                    }
                }
            }
        } else if (View.GONE == visibility) {
            if (isTicking) {
                // Going GONE reverses the VISIBLE branch: the receiver is unregistered, ticker is
                // removed from handler and secondTicker is removed from the view's queue.
                ReceiverRegistry.unregister(this);
                handler.removeCallbacks(ticker);
                if (secondTicker != null) {
                    removeCallbacks(secondTicker);
                }
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onAttachedToWindow() {
        // ticker is posted as soon as the view is attached, without waiting for the next time
        // callback.
        if (handler != null && ticker != null) {
            handler.post(ticker);
        }
        ReceiverRegistry.register(getContext(), this);
        if (secondTicker == null) {
            secondTicker = new ClockUpdater(this, 0);
        }
        // A BackgroundTask with argument 14 runs on the view's queue two seconds after attach.
        postDelayed(new BackgroundTask(this, 14), 2000L);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow: it unregisters from time callbacks and drops queued ticker
        // and secondTicker runs, each from the queue it was posted to.
        ReceiverRegistry.unregister(this);
        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
        }
        if (secondTicker != null && handler != null) {
            removeCallbacks(secondTicker);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDateChange() {
    }

    @Override
    public void onTimeChange() {
        if (ticker == null) {
            return;
        }

        if (handler != null) {
            handler.post(ticker);
            if (secondTicker != null) {
                // Queued secondTicker runs are removed before posting again, so a time change
                // leaves at most one queued from here, and none when the centre is off screen.
                removeCallbacks(secondTicker);
                final int[] location = new int[2];
                getLocationInWindow(location);
                location[0] += getWidth() / 2;
                location[1] += getHeight() / 2;
                if ((location[0] > 0) && (location[0] <= screenWidth) && (location[1] > 0) && (location[1] <= screenHeight)) {
                    post(secondTicker);
                }
            }
        }

    }

    @Override
    public void onTimeTick() {
        // Ticks are handled exactly like time changes.
        onTimeChange();
    }

    @Override
    public void onClick(final View view) {
        // Any exception from startActivity, such as ActivityNotFoundException, is caught and
        // ignored, so a tap cannot throw out of onClick.
        if (clickIntent != null) {
            try {
                getContext().startActivity(clickIntent);
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * Returns a new 150 by 150 bitmap filled with one colour: white for type 0, black for type 1,
     * and the fixed colour #393A3E for any other value, such as 2 or -1.
     */
    public static Bitmap makeSwatch(int type) {
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        int color;
        if (type == 0) {
            color = Color.WHITE;
        } else if (type == 1) {
            color = Color.BLACK;
        } else {
            color = Color.parseColor("#393A3E");
        }
        c.drawColor(color);
        return bitmap;
    }

    /**
     * progress is a sweep in degrees, not a percentage. The arc starts at 12 o'clock (-90) and
     * runs clockwise, so 360 closes the ring and 90 reaches 3 o'clock; a negative value sweeps
     * counter-clockwise.
     */
    public static Bitmap createProgressRing(float progress) {
        // Define the width and height of the progress ring
        int width = 400;
        int height = 400;

        // Create a bitmap to draw the progress ring on
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Create a canvas to draw on the bitmap
        Canvas canvas = new Canvas(bitmap);

        final int[] colors = {
                Color.parseColor("#1EB1F1"),//奇葩蓝
                Color.parseColor("#1EB1F1"),//奇葩蓝
                Color.parseColor("#1EB1F1"),//奇葩蓝
                Color.parseColor("#08B871"),//蓝绿色
                Color.parseColor("#08B871"),//蓝绿色
        };

        // There are five colour stops at 0, 0.25, 0.5, 0.75 and 1. The first three colours are
        // equal, so the colour holds steady to halfway round and changes to the second colour
        // between 0.5 and 0.75. SweepGradient counts position from 3 o'clock, not from the arc's
        // start at 12 o'clock.
        float[] positions = new float[]{
                0F,
                0.25F,
                0.50F,
                0.75F,
                1.0F,
        };
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        // Centred on (200, 200), the middle of the 400-pixel bitmap, which is also the arc's
        // centre.
        SweepGradient mSweep = new SweepGradient(200, 200, colors, positions);

        paint.setShader(mSweep);


        // Draw the progress ring on the canvas
        paint.setStyle(Paint.Style.STROKE); // Set the paint style to stroke (outline)
        paint.setStrokeWidth(4); // Set the width of the stroke
        // The rect is inset 8 pixels on each side, which gives a radius of 192 around (200, 200).
        canvas.drawArc(new RectF(8, 8, width - 8, height - 8), -90, progress, false, paint);


        // Draw the small circle at the end of the progress ring
        float circleRadius = 12; // Define the radius of the small circle
        // For example, progress 90 gives angle 0, so the dot sits at (200 + 192, 200) = (392,
        // 200), the end point of the arc.
        double angle = -90 + progress;
        double radiusInPixels = (width / 2) - 8; // Same radius as the arc
        float circleX = (float) (width / 2 + radiusInPixels * Math.cos(Math.toRadians(angle)));
        float circleY = (float) (height / 2 + radiusInPixels * Math.sin(Math.toRadians(angle)));
        Paint circlePaint=new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        // The dot is filled flat with the first gradient colour.
        circlePaint.setColor(colors[0]);


        canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);

        // Return the bitmap containing the progress ring
        return bitmap;
    }

    /**
     * Puts a bitmap on dialBackground in a form that depends on the face. Types 1, 13 and 18 get a
     * circle-masked square crop, type 2 is masked with the clock_2_bg bitmap, and the listed card
     * faces get 30dp corners. Types 5, 16, 17, 19 and any other value leave dialBackground
     * unchanged.
     */
    public final void applyDialBackground(final Bitmap bitmap) {
        Bitmap newBitmap;
        ImageView imageView = this.dialBackground;
        switch (this.widgetType) {
            case 1:
            case 13:
            case 18:
                // Cut to a square first, so a card-shaped background is not masked into an oval.
                newBitmap = BitmapUtils.maskWithCircle(BitmapUtils.cropToRatio(bitmap, 1, Math.min(bitmap.getWidth(), bitmap.getHeight())), null);
                break;
            case 2: {
                // The clock_2_bg resource must be a BitmapDrawable, or the cast throws
                // ClassCastException.
                Bitmap mask = ((BitmapDrawable) ResourcesCompat.getDrawable(this.getResources(), R.drawable.clock_2_bg, null)).getBitmap();
                newBitmap = BitmapUtils.maskWithCircle(bitmap, mask);
                break;
            }
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15: {
                // These faces use a RoundedDrawable with 30dp corners and return early, so they
                // skip the tint reset and setImageBitmap at the end of the method.
                ShapeAppearanceModel rounded = ShapeAppearanceModel.builder()
                        .setAllCornerSizes(this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_30)).build();
                RoundedDrawable drawable = new RoundedDrawable(rounded);
                drawable.bitmap = bitmap;
                imageView.setImageDrawable(drawable);
                return;
            }
            default:
                return;
        }
        // Only the masked paths (1, 2, 13 and 18) clear the tint list, so their new bitmap is
        // shown without a tint.
        ImageViewCompat.setImageTintList(imageView, null);
        imageView.setImageBitmap(newBitmap);
    }

    /**
     * Wraps the bitmap in a RoundedDrawable with 22dp corners and sets it on borderImage. Type 5
     * gets the same corners through its own case; 13, 18 and any other type return without
     * touching borderImage.
     */
    public final void applyBorderBackground(final Bitmap bitmap) {
        RoundedDrawable drawable;
        switch (this.widgetType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
                drawable = new RoundedDrawable(ShapeAppearanceModel.builder()
                        .setAllCornerSizes(this.context.getResources().getDimensionPixelSize(R.dimen.dp_22)).build());
                break;
            case 5:
                drawable = new RoundedDrawable(ShapeAppearanceModel.builder()
                        .setAllCornerSizes(this.context.getResources().getDimensionPixelSize(R.dimen.dp_22)).build());
                break;
            default:
                return;
        }
        drawable.bitmap = bitmap;
        this.borderImage.setImageDrawable(drawable);
    }

    @Override
    public final void removeSecondUpdate() {
        if (secondTicker != null) {
            removeCallbacks(secondTicker);
        }
    }

}
