/*
 * Builds the home-screen view for one clock widget instance and hands it to AppWidgetManager, all
 * inside the constructor. It reads the per-widget settings, turns the clock type string into a
 * number and picks a layout from the theme index. It then builds the dial and background bitmaps,
 * applies any custom wall and border, tints the text or number images, and draws type-specific
 * time graphics. It attaches a tap action that opens EditActivity, and only then calls
 * updateAppWidget. Static helpers make solid squares, convert drawables to bitmaps, render text
 * into bitmaps and search a fixed table for an exported clock activity.
 */
package com.collection.dalnorio.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import app.launcher.controller.BitmapUtils;
import app.calendar.widget.CalendarWidget2;
import app.calendar.widget.ClockWidgetView;

import com.collection.dalnorio.edit.EditActivity;
import com.t.launcher.cool.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Creating an instance does all the work: the constructor ends by pushing the finished
 * RemoteViews. The fields afterwards hold the intermediate bitmaps and colors from that pass.
 */
public class OSClockWidget extends BaseWidgets {
    /**
     * Image that the end of the constructor sets on clock_dial_background. When it is still null
     * at that point, dial is used instead.
     */
    public Bitmap background;
    /**
     * Base image built from the theme in the first type switch. It is the fallback for background
     * and is copied into background when no wall is stored.
     */
    public Bitmap dial;
    /**
     * Kept so the instance helper createTextBitmap can resolve dimension resources after
     * construction.
     */
    public final Context context;
    public final RemoteViews views;
    /**
     * Index read from the "theme" preference, default 0. It indexes the per-theme maps and arrays,
     * so it must be below the entry count used for the current type: five for types 1 and 2, four
     * for 13, two for 9, 10 and 14.
     */
    public final int theme;

    /**
     * Theme-indexed layout maps for the types that change layout per theme. The map number follows
     * the clock type, not the layout file name: type 9 uses the ios_7 layouts, 10 the ios_8, 13
     * the ios_11 and 14 the ios_12.
     */
    public static final HashMap<Integer, Integer> clock1Layouts = new HashMap<>();
    public static final HashMap<Integer, Integer> clock2Layouts = new HashMap<>();
    public static final HashMap<Integer, Integer> clock5Layouts = new HashMap<>();
    public static final HashMap<Integer, Integer> clock9Layouts = new HashMap<>();
    public static final HashMap<Integer, Integer> clock10Layouts = new HashMap<>();
    public static final HashMap<Integer, Integer> clock13Layouts = new HashMap<>();
    public static final HashMap<Integer, Integer> clock14Layouts = new HashMap<>();

    static {
        // Runs once when the class loads, so every instance shares these maps.
        clock1Layouts.put(0, R.layout.clock_widget_ios_1_green);
        clock1Layouts.put(1, R.layout.clock_widget_ios_1_red);
        clock1Layouts.put(2, R.layout.clock_widget_ios_1_blue);
        clock1Layouts.put(3, R.layout.clock_widget_ios_1_yellow);
        clock1Layouts.put(4, R.layout.clock_widget_ios_1_purple);

        clock2Layouts.put(0, R.layout.clock_widget_ios_2_green);
        clock2Layouts.put(1, R.layout.clock_widget_ios_2_red);
        clock2Layouts.put(2, R.layout.clock_widget_ios_2_blue);
        clock2Layouts.put(3, R.layout.clock_widget_ios_2_yellow);
        clock2Layouts.put(4, R.layout.clock_widget_ios_2_purple);

        clock5Layouts.put(0, R.layout.clock_widget_ios_5_purple);
        clock5Layouts.put(1, R.layout.clock_widget_ios_5_yellow);
        clock9Layouts.put(0, R.layout.clock_widget_ios_7_white);
        clock9Layouts.put(1, R.layout.clock_widget_ios_7_black);
        clock10Layouts.put(0, R.layout.clock_widget_ios_8_white);
        clock10Layouts.put(1, R.layout.clock_widget_ios_8_black);
        clock13Layouts.put(0, R.layout.clock_widget_ios_11_white);
        clock13Layouts.put(1, R.layout.clock_widget_ios_11_black);
        clock13Layouts.put(2, R.layout.clock_widget_ios_11_blue);
        clock13Layouts.put(3, R.layout.clock_widget_ios_11_pink);

        clock14Layouts.put(0, R.layout.clock_widget_ios_12_white);
        clock14Layouts.put(1, R.layout.clock_widget_ios_12_black);
    }


    /**
     * User wall cropped to a square of dp_150 pixels. It is set only when the "background"
     * preference is non-empty and not "bg_def".
     */
    public Bitmap customBackground;
    /**
     * Starts at 0, and the first switch sets it only for types 3, 4, 6, 7 and 8. A chosen font
     * color then overrides it, and the second switch supplies defaults for some types.
     */
    public int textColor;
    /**
     * Assigned only for types 3 and 6. drawText reads this field rather than a parameter, so it
     * must be set before drawText runs.
     */
    public Typeface typeface;
    /**
     * Holds the most recent tinted overlay. Several branches overwrite it more than once, so after
     * a branch it reflects only the last image that branch built.
     */
    public Bitmap dialBitmap;

    /**
     * Returns a 150 x 150 ARGB_8888 square filled with one color. Key 0 fills with -1, which as an
     * ARGB int is opaque white, and key 1 fills with black. Any other key, such as the 3 passed
     * for type 12, uses the parsed "#393A3E".
     */
    public static Bitmap createSolidBitmap(int key) {
        int i = 150;
        Bitmap bitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int color = key == 0 ? -1 : (key == 1 ? Color.BLACK : Color.parseColor("#393A3E"));
        canvas.drawColor(color);
        return bitmap;
    }

    /**
     * clock_type must be "Clock" followed by an integer, e.g. "Clock15" gives type 15. A remainder
     * that is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public OSClockWidget(int id, AppWidgetManager manager, Context context, String clock_type) {
        // Indexed by type - 1, with 19 entries covering types 1 to 19. From type 15 on, type N
        // uses the ios_(N-2) layout, e.g. type 15 uses clock_widget_ios_13.
        int[] layoutIds = {R.layout.clock_widget_ios_1_green, R.layout.clock_widget_ios_2_green, R.layout.clock_widget_ios_3,
                R.layout.clock_widget_ios_4, R.layout.clock_widget_ios_5_preview, R.layout.clock_widget_ios_6,
                R.layout.clock_widget_ios_3_42, R.layout.clock_widget_ios_4_42, R.layout.clock_widget_ios_7_preview,
                R.layout.clock_widget_ios_8_preview, R.layout.clock_widget_ios_9, R.layout.clock_widget_ios_10,
                R.layout.clock_widget_ios_11_preview, R.layout.clock_widget_ios_12_preview,R.layout.clock_widget_ios_13,R.layout.clock_widget_ios_14, R.layout.clock_widget_ios_15, R.layout.clock_widget_ios_16,
                R.layout.clock_widget_ios_17};
        // The theme-indexed color tables each serve particular types. dialColors and numberColors
        // hold five entries each for types 1 and 2. fullColors holds four entries for type 13, and
        // centerColors holds two for types 9 and 10.
        int[] dialColors = {0xFFE0F6E1, 0xFFFFDEDE, 0xFFC2E1FE, 0xFFFAF29D, 0xFFECD7FF};
        int[] fullColors = {0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, 0xFFFFFFFF};
        int[] centerColors = {0xFF000000, 0xFFFFFFFF};
        int[] numberColors = {0x8029864E, 0x80E0226C, 0x801D8FFF, 0x80878015, 0x80903AFD};
        // Indexed [type - 1][variant]. Rows for types 3 to 8 hold two theme variants and every
        // other row holds one; the trailing comma in row 12 still leaves a single element.
        int[][] backgroundResIds = {{R.drawable.clock_bg_1},{R.drawable.clock_2_bg}, {R.drawable.bg_clock_3_1,R.drawable.bg_clock_3_2}, {R.drawable.bg_shalow,R.drawable.bg_deep}, {R.drawable.clock_bg_5_1,R.drawable.clock_bg_5_2}, {R.drawable.clock_bg_6_1,R.drawable.clock_bg_6_2},
                {R.drawable.bg_clock_3_1,R.drawable.bg_clock_3_2}, {R.drawable.bg_shalow,R.drawable.bg_deep}, {R.drawable.clock_bg_1}, {R.drawable.clock_bg_1}, {R.drawable.clock_bg_1}, {R.drawable.clock_bg_1,}, {R.drawable.clock_bg_1},
                {R.drawable.clock_bg_1},{R.drawable.clock_bg_1}, {R.drawable.clock_bg_1}, {R.drawable.clock_bg_1}, {R.drawable.clock_bg_1}, {R.drawable.clock_bg_1}};
        int[] numberResIds = {R.drawable.clock_dial_num_1, R.drawable.clock_dial_num_2};

        RemoteViews views;

        this.context = context;
        // Strips "Clock" and parses what remains, so "Clock7" becomes 7; every type - 1 index
        // below depends on this value.
        int type = Integer.parseInt(clock_type.replace("Clock", ""));

        // Each widget id has its own preferences file. "background" names the wall, "border" names
        // the frame prefix, and a "font_color" of -1 means no text color was chosen.
        SharedPreferences preferences = context.getSharedPreferences("widget_data_" + id, Context.MODE_PRIVATE);
        theme = preferences.getInt("theme", 0);
        String wall = preferences.getString("background", "");
        String border = preferences.getString("border", "");
        int finalTheme = preferences.getInt("font_color", -1);

        // The themed types take their layout from the maps by theme. Every other type takes a
        // fixed layout from layoutIds[type - 1].
        if (clock_type == "Clock1") {
            views = new RemoteViews(context.getPackageName(), clock1Layouts.get(theme));
        } else if (clock_type == "Clock2") {
            views = new RemoteViews(context.getPackageName(), clock2Layouts.get(theme));
        }else if (clock_type == "Clock5") {
            views = new RemoteViews(context.getPackageName(), clock5Layouts.get(theme));
        }else if (clock_type == "Clock9") {
            views = new RemoteViews(context.getPackageName(), clock9Layouts.get(theme));
        }else if (clock_type == "Clock10") {
            views = new RemoteViews(context.getPackageName(), clock10Layouts.get(theme));
        }
        else if (clock_type == "Clock13") {
            views = new RemoteViews(context.getPackageName(), clock13Layouts.get(theme));
        }
        else if (clock_type == "Clock14") {
            views = new RemoteViews(context.getPackageName(), clock14Layouts.get(theme));
        }
        else {
            views = new RemoteViews(context.getPackageName(), layoutIds[type - 1]);
        }
        this.views = views;


        // Only types 3, 4, 6, 7 and 8 have per-theme background resources, so only they index by
        // theme. Every other type reads variant 0, and the cast requires these resources to be
        // bitmap drawables.
        Bitmap dialTemp;
        if (type == 3 || type == 4 || type == 6 || type == 7 || type == 8) {
            dialTemp = ((BitmapDrawable) (context.getResources().getDrawable(backgroundResIds[type - 1][theme]))).getBitmap();
        } else {
            dialTemp = ((BitmapDrawable) (context.getResources().getDrawable(backgroundResIds[type - 1][0]))).getBitmap();
        }

        // Types 9 to 12 replace the resource with a solid square of the theme color. Types 11 and
        // 12 then ignore dialTemp and build their own background.
        if (type == 9 || type == 10 || type == 11 || type == 12) {
            dialTemp = createSolidBitmap(theme);
        }

        // This first switch builds dial or background and sets each type's default text color.
        // Types 5, 17 and 19 fall to default and leave everything unset here.
        switch (type) {
            case 1:
                // numberResIds[type - 1] selects num_1 for type 1 and num_2 for type 2. That
                // number image is tinted with numberColors[theme] and shown at once.
                dial = BitmapUtils.tint(dialTemp, dialColors[theme]);
                Bitmap numberBitmap = ((BitmapDrawable) (context.getResources().getDrawable(numberResIds[type - 1]))).getBitmap();
                views.setImageViewBitmap(R.id.clock_dial_num, dialBitmap = BitmapUtils.tint(numberBitmap, numberColors[theme]));
                break;
            case 2:
                dial = BitmapUtils.tint(dialTemp, dialColors[theme]);
                Bitmap numberBitmap2 = ((BitmapDrawable) (context.getResources().getDrawable(numberResIds[type - 1]))).getBitmap();
                views.setImageViewBitmap(R.id.clock_dial_num, dialBitmap = BitmapUtils.tint(numberBitmap2, numberColors[theme]));
                break;

            case 3:
                // dial is the theme variant decoded fresh, with R.dimen.dp_30 passed to
                // BitmapUtils.roundCorners.
                dial = BitmapUtils.roundCorners(R.dimen.dp_30, context, BitmapFactory.decodeResource(context.getResources(), backgroundResIds[type - 1][theme]));
                textColor = Color.WHITE;
                break;
            case 4: {
                dial = BitmapUtils.roundCorners(R.dimen.dp_30, context, BitmapFactory.decodeResource(context.getResources(), backgroundResIds[type - 1][theme]));
                // Theme 0 takes the first color and theme 1 white. clock_bg_up gets the shallow or
                // deep overlay to match the background variant.
                int[] colors = {0xFF637CA5, 0xFFFFFFFF};
                textColor = colors[theme];
                views.setImageViewResource(R.id.clock_bg_up, theme == 0 ? R.drawable.clock_three_dime_shalow_4 : R.drawable.clock_three_dime_deep_4);
                break;
            }
            case 6:
                dial = BitmapUtils.roundCorners(R.dimen.dp_20, context, BitmapFactory.decodeResource(context.getResources(), backgroundResIds[type - 1][theme]));
                textColor = Color.WHITE;
                break;
            case 7:
                // Type 7 reuses type 3's background row. It is scaled to dp_300 by dp_150 with
                // separate x and y factors: a 600 x 600 source with a 900 x 450 target gives
                // scaleX 1.5 and scaleY 0.75, so the image stretches to 2:1.
                Bitmap originalBitmap7 = BitmapFactory.decodeResource(context.getResources(), backgroundResIds[2][theme]);
                Matrix matrix7 = new Matrix();
                int targetWidth7 = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
                int targetHeight7 = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
                float scaleX7 = (float) targetWidth7 / originalBitmap7.getWidth();
                float scaleY7 = (float) targetHeight7 / originalBitmap7.getHeight();
                matrix7.postScale(scaleX7, scaleY7);
                Bitmap scaledBitmap7 = Bitmap.createBitmap(originalBitmap7, 0, 0, originalBitmap7.getWidth(), originalBitmap7.getHeight(), matrix7, true);
                dial = BitmapUtils.roundCorners(R.dimen.dp_20, context, scaledBitmap7);
                textColor = Color.WHITE;
                break;
            case 8: {
                // Type 8 reuses type 4's row with the same 2:1 scaling, but skips the corner
                // rounding. It copies type 4's colors and overlay choice.
                Bitmap originalBitmap8 = BitmapFactory.decodeResource(context.getResources(), backgroundResIds[3][theme]);
                Matrix matrix8 = new Matrix();
                int targetWidth8 = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
                int targetHeight8 = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
                float scaleX8 = (float) targetWidth8 / originalBitmap8.getWidth();
                float scaleY8 = (float) targetHeight8 / originalBitmap8.getHeight();
                matrix8.postScale(scaleX8, scaleY8);
                dial = Bitmap.createBitmap(originalBitmap8, 0, 0, originalBitmap8.getWidth(), originalBitmap8.getHeight(), matrix8, true);
                int[] colors2 = {0xFF637CA5, 0xFFFFFFFF};
                textColor = colors2[theme];
                views.setImageViewResource(R.id.clock_bg_up, theme == 0 ? R.drawable.clock_three_dime_shalow_8 : R.drawable.clock_three_dime_deep_8);
                break;
            }
            case 9:
                // dial is the rounded solid theme square. The center and scale images are tinted
                // with centerColors[theme], so theme 0 gives black and theme 1 white, and
                // dialBitmap ends holding the scale image.
                dial = BitmapUtils.roundCorners(R.dimen.dp_10, context, dialTemp);
                Bitmap bitmap00 = ((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_dial_num_3))).getBitmap();


                views.setImageViewBitmap(R.id.clock_center,dialBitmap = BitmapUtils.tint(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_center_7_1))).getBitmap(),centerColors[theme]));

                views.setImageViewBitmap(R.id.clock_dial_scale, dialBitmap = BitmapUtils.tint(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_bg_7_1))).getBitmap(),  centerColors[theme]));
                break;
            case 10:
                // Type 10 repeats type 9's steps with its own number drawable, then adds a
                // translucent circle.
                dial = BitmapUtils.roundCorners(R.dimen.dp_10, context, dialTemp);

                Bitmap bitmap01 = ((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_dial_num_4))).getBitmap();


                views.setImageViewBitmap(R.id.clock_center,dialBitmap = BitmapUtils.tint(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_center_7_1))).getBitmap(),centerColors[theme]));
                views.setImageViewBitmap(R.id.clock_dial_scale, dialBitmap = BitmapUtils.tint(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_bg_7_1))).getBitmap(),  centerColors[theme]));
                // 创建一个150x150的Bitmap对象
                Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);

                // 创建一个Canvas对象，用于绘制
                Canvas canvas = new Canvas(bitmap);

                // 创建一个Paint对象，用于绘制
                Paint paint = new Paint();
                // The circle is centered at (75, 75) with radius 59, which leaves 16 px on every
                // side of the 150 px square.
                paint.setAntiAlias(true);

                // 根据theme的值来决定使用的颜色
                if (theme == 1) {
                    // 白色半透明
                    paint.setColor(Color.argb(30, 255, 255, 255));
                } else {
                    // 黑色半透明
                    paint.setColor(Color.argb(10, 0, 0, 0));
                }
                // 绘制一个圆形
                canvas.drawCircle(75,75,59, paint);
                // 将Bitmap设置到ImageView中
                views.setImageViewBitmap(R.id.clock_circle, bitmap);

                break;
            case 11:
                // Types 11, 12 and 14 set background directly because dial stays null for them.
                // The empty-wall branch below rebuilds these same values after it copies dial into
                // background.
                background = BitmapUtils.roundCorners(R.dimen.dp_10, context, createSolidBitmap(1));
                break;
            case 12:
                background = BitmapUtils.roundCorners(R.dimen.dp_10, context, createSolidBitmap(3));
                break;
            case 13:
                // Type 13 tints variant 0 of its row with fullColors[theme], which has four
                // entries to match the four type 13 layouts.
                dial = BitmapUtils.tint(dialTemp, fullColors[theme]);
                break;
            case 14:
            background = BitmapUtils.roundCorners(R.dimen.dp_10, context, createSolidBitmap(theme));
            break;
            case 15: {
                // scaleIds has three entries, so type 15 supports themes 0 to 2. drawableToBitmap
                // is used because the number resource may not be a BitmapDrawable, and the
                // background is a rounded black square.
                int[] scaleIds = {R.drawable.clock_bg_13_1, R.drawable.clock_bg_13_2, R.drawable.clock_bg_13_3};
                views.setImageViewResource(R.id.clock_dial_scale, scaleIds[theme]);

                // 获取 Drawable 对象
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.clock_dial_num_5);
                // 将 Drawable 转化为 Bitmap
                Bitmap dialNumBitmap = drawableToBitmap(drawable);
                dialBitmap = dialNumBitmap;
                // 将 Bitmap 设置到 RemoteViews
                views.setImageViewBitmap(R.id.clock_dial_num, dialNumBitmap);
                Bitmap solid = createSolidBitmap(1);
                background = BitmapUtils.roundCorners(R.dimen.dp_10, context, solid);
                break;
            }
            case 16: {
                // Type 16 swaps only the scale image, with two themes, and leaves dial and
                // background null.
                int[] scaleIds = {R.drawable.clock_bg_14_1, R.drawable.clock_bg_14_2};
                views.setImageViewResource(R.id.clock_dial_scale, scaleIds[theme]);
                break;
            }
            case 18: {
                // Type 18 converts its theme's scale drawable into the background; three themes
                // are supported.
                int[] scaleIds = {R.drawable.clock_bg_16_1, R.drawable.clock_bg_16_2, R.drawable.clock_bg_16_3};
                int res = scaleIds[theme];
                Drawable drawable = ContextCompat.getDrawable(context, res);
                background = drawableToBitmap(drawable);
                break;
            }
            default:
                break;
        }

        // "bg_def" keeps whatever the first switch produced. An empty wall falls back to dial with
        // per-type overrides, and any other value is treated as a custom wall.
        if (!wall.equals("bg_def")) {
            if (wall.isEmpty()) {
                background = dial;
                if (type == 15) {
                    // Looks up the drawable named "bg_2" by name at runtime. getIdentifier returns
                    // 0 when no drawable has that name.
                    int procBg = context.getResources().getIdentifier("bg_" + 2, "drawable", context.getPackageName());
                    ;
                    Bitmap bitmap_src = BitmapFactory.decodeResource(context.getResources(), procBg);
                    background = BitmapUtils.roundCorners(R.dimen.dp_22, context, bitmap_src);

                }

                if (type == 11) {
                    background = BitmapUtils.roundCorners(R.dimen.dp_10, context, createSolidBitmap(1));
                }
                if (type == 12) {
                    background = BitmapUtils.roundCorners(R.dimen.dp_10, context, createSolidBitmap(3));
                }
                if (type == 14) {
                    background = BitmapUtils.roundCorners(R.dimen.dp_10, context, createSolidBitmap(theme));
                }


            } else {
                // A non-default wall replaces the theme background. How it is shaped depends on
                // the type.
                // The wall is cut to the dial's square, so the circle masks and the layouts don't
                // squeeze it into an oval.
                customBackground = BitmapUtils.cropToRatio(BaseWidgets.getBackgroundBitmap(context, wall), 1, context.getResources().getDimensionPixelSize(R.dimen.dp_150));
                // Type 1 masks the square wall into a circle with no second image. Type 2 passes
                // the clock_2_bg bitmap as the mask's second argument.
                if (type == 1) {
                    background = BitmapUtils.maskWithCircle(customBackground, null);
                } else if (type == 2) {
                    Bitmap bitmap_bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.clock_2_bg);
                    background = BitmapUtils.maskWithCircle(customBackground, bitmap_bg);
                } else if (type == 3 || type == 4) {
                    // Types 3 and 4 do not use customBackground. They decode the drawable whose
                    // resource name equals the wall string, so for these types the wall must be a
                    // drawable name.
                    int procBg = context.getResources().getIdentifier(wall, "drawable", context.getPackageName());
                    Bitmap bitmap_src = BitmapFactory.decodeResource(context.getResources(), procBg);
                    background = BitmapUtils.roundCorners(R.dimen.dp_30, context, bitmap_src);
                } else if (type == 7 || type == 8) {
                    // Types 7 and 8 use the same 2:1 scaling as the first switch, but round the
                    // corners with dp_25.
                    int procBg = context.getResources().getIdentifier(wall, "drawable", context.getPackageName());
                    Bitmap originalBitmap7 = BitmapFactory.decodeResource(context.getResources(), procBg);
                    Matrix matrix7 = new Matrix();
                    int targetWidth7 = context.getResources().getDimensionPixelOffset(R.dimen.dp_300);
                    int targetHeight7 = context.getResources().getDimensionPixelOffset(R.dimen.dp_150);
                    float scaleX7 = (float) targetWidth7 / originalBitmap7.getWidth();
                    float scaleY7 = (float) targetHeight7 / originalBitmap7.getHeight();
                    matrix7.postScale(scaleX7, scaleY7);
                    Bitmap scaledBitmap7 = Bitmap.createBitmap(originalBitmap7, 0, 0, originalBitmap7.getWidth(), originalBitmap7.getHeight(), matrix7, true);
                    background = BitmapUtils.roundCorners(R.dimen.dp_25, context, scaledBitmap7);

                } else if (type == 9 || type == 10 || type == 11 || type == 12 || type == 14 || type == 15) {
                    // The named drawable is cropped to a dp_150 square before rounding, so these
                    // square layouts keep its proportions.
                    int procBg = context.getResources().getIdentifier(wall, "drawable", context.getPackageName());
                    Bitmap bitmap_src = BitmapUtils.cropToRatio(BitmapFactory.decodeResource(context.getResources(), procBg), 1, context.getResources().getDimensionPixelSize(R.dimen.dp_150));
                    background = BitmapUtils.roundCorners(R.dimen.dp_30, context, bitmap_src);
                } else if (type == 13 || type == 18) {
                    background = BitmapUtils.maskWithCircle(customBackground, null);
                    views.setImageViewBitmap(R.id.clock_dial_background,background);

                }
            }
        }

        // A chosen font_color index replaces the theme-derived color before the second switch
        // reads textColor.
        if(finalTheme != -1){
            textColor = colors[finalTheme];
        }
        // Only some clock types use the text views; the others only tint their number bitmaps
        switch (type) {
            case 1:
            case 2:
                // The number image is re-tinted with textColor, but it is pushed only when a font
                // color was chosen. Otherwise the numberColors tint set in the first switch stays
                // on screen.
                Bitmap srcBitmap = ((BitmapDrawable) (context.getResources().getDrawable(numberResIds[type - 1]))).getBitmap();
                dialBitmap = BitmapUtils.tint(srcBitmap, textColor);
                if (finalTheme != -1) {
                    views.setImageViewBitmap(R.id.clock_dial_num, dialBitmap);
                }
                break;
            case 3:
            case 4:
            case 7:
            case 8:
                // These four clock types draw time and date as TextViews, so coloring the views is
                // enough.
                views.setTextColor(R.id.hour_tv, textColor);
                views.setTextColor(R.id.minute_tv, textColor);
                views.setTextColor(R.id.week_day_tv, textColor);
                views.setTextColor(R.id.month_and_month_day_tv, textColor);
                break;
            case 9:
                // With no chosen color, theme 1 gets white numbers and theme 0 black, to contrast
                // with the solid square of the same theme.
                if(finalTheme < 0){
                    textColor = theme == 1 ? Color.WHITE : Color.BLACK;
                }
                dialBitmap = BitmapUtils.tint(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_dial_num_3))).getBitmap(), textColor);
                views.setImageViewBitmap(R.id.clock_dial_num, dialBitmap);
                break;
            case 10:
                if(finalTheme < 0){
                    if(theme ==1){
                        textColor = Color.WHITE;
                    }else{
                        textColor = Color.BLACK;
                    }
                }
                // Same default as type 9, applied to type 10's number drawable.
                dialBitmap = BitmapUtils.tint(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_dial_num_4))).getBitmap(), textColor);

                views.setImageViewBitmap(R.id.clock_dial_num, dialBitmap);
                break;
            case 11:

                break;
            case 12:

                break;
            case 13:

                break;
            case 14:

                break;
            case 15:
                final BitmapDrawable bitmapDrawable = ((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_dial_num_5)));

                // The tint with textColor is replaced by white when no font color was chosen. Type
                // 15 never sets textColor earlier, so it would otherwise still be 0.
                dialBitmap = BitmapUtils.tint(bitmapDrawable.getBitmap(), textColor);

                if(finalTheme < 0){
                    dialBitmap = BitmapUtils.tint(bitmapDrawable.getBitmap(), Color.WHITE);
                }

                views.setImageViewBitmap(R.id.clock_dial_num, dialBitmap);
                break;
            case 16:
            case 17:

                // Types 16 and 17 default to white text, and a chosen font color wins.
                if(finalTheme < 0){
                    textColor = Color.WHITE;
                }
                views.setTextColor(R.id.hour_tv, textColor);
                views.setTextColor(R.id.minute_tv, textColor);
                views.setTextColor(R.id.week_day_tv, textColor);
                views.setTextColor(R.id.month_and_month_day_tv, textColor);
                break;
            case 18:

                break;

            case 19:
                // Only theme 0 gets a white default; other themes use textColor as it stands.
                if(finalTheme < 0 && theme == 0){
                    textColor = Color.WHITE;
                }
                dialBitmap = BitmapUtils.tint(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.clock_dial_num_6))).getBitmap(), textColor);
                views.setImageViewBitmap(R.id.clock_dial_num, dialBitmap);
                break;
        }

        // Types 1 and 2 never get a border, and "border_none" clears it. The drawable name is the
        // border value followed by "medium" for the wide types 7 and 8, or by "small" for the
        // rest.
        if (type > 2 && !border.equals("border_none")) {
            int res;
            if (type == 7 || type == 8) {
                res = context.getResources().getIdentifier(border + "medium", "drawable", context.getPackageName());
            } else {
                res = context.getResources().getIdentifier(border + "small", "drawable", context.getPackageName());
            }

            views.setImageViewBitmap(R.id.iv_border, BitmapUtils.roundCorners(R.dimen.dp_18, context, BitmapFactory.decodeResource(context.getResources(), res)));
        } else {
            // Setting null clears any border image left on the view.
            views.setImageViewBitmap(R.id.iv_border, null);
        }


        {

            // Type 5 skips this step. Every other type gets background, or dial when background is
            // null.
            if (type != 5) {
                views.setImageViewBitmap(R.id.clock_dial_background, background == null ? dial : background);
            }
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence day - 1 below. MONTH is 0-based, so it
        // indexes MONTH_NAMES directly, and HOUR_OF_DAY runs from 0 to 23.
        final Calendar calendar = Calendar.getInstance();
        final int day = calendar.get(Calendar.DAY_OF_WEEK);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int hour_12 = calendar.get(Calendar.HOUR);
        {
            // Type 3 hides the weekday TextView and shows it as an image in a script font.
            // typeface is assigned first because drawText reads the field.
            if (type == 3) {
                views.setViewVisibility(R.id.week_day_tv, View.GONE);
                views.setViewVisibility(R.id.week_day_iv, View.VISIBLE);
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DancingScript-Bold.ttf");
                views.setImageViewBitmap(R.id.week_day_iv, drawText(context, CalendarWidget2.WEEKDAY_NAMES[day - 1], textColor));
            } else if (type == 6) {
                // Type 6 builds two bitmaps: the uppercased weekday, and the first four characters
                // of the month plus the day. If MONTH_NAMES[month] were "September" on day 5, the
                // month bitmap would read "SEPT 5"; a name shorter than four characters makes
                // substring throw.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Walkway-SemiBold.ttf");
                Bitmap bitmapDay = createTextBitmap(CalendarWidget2.WEEKDAY_NAMES[day - 1].toUpperCase(Locale.ROOT), textColor, typeface);
                Bitmap bitmapMonth = createTextBitmap(CalendarWidget2.MONTH_NAMES[month].substring(0, 4).toUpperCase(Locale.ROOT) + " " + dayOfMonth, textColor, typeface);
                views.setImageViewBitmap(R.id.week_day_iv, bitmapDay);
                views.setImageViewBitmap(R.id.month_and_month_day_iv, bitmapMonth);
            } else if(type ==15){
                // Each set holds 24 images, one per hour. Themes 0 and 1 use the first set and
                // other themes the black one.
                int[] scaleIds = { R.drawable.clock_scale_24_1, R.drawable.clock_scale_24_2, R.drawable.clock_scale_24_3, R.drawable.clock_scale_24_4, R.drawable.clock_scale_24_5, R.drawable.clock_scale_24_6, R.drawable.clock_scale_24_7,R.drawable.clock_scale_24_8,R.drawable.clock_scale_24_9,R.drawable.clock_scale_24_10,R.drawable.clock_scale_24_11,R.drawable.clock_scale_24_12,R.drawable.clock_scale_24_13,R.drawable.clock_scale_24_14,R.drawable.clock_scale_24_15,R.drawable.clock_scale_24_16, R.drawable.clock_scale_24_17,R.drawable.clock_scale_24_18,R.drawable.clock_scale_24_19,R.drawable.clock_scale_24_20,R.drawable.clock_scale_24_21,R.drawable.clock_scale_24_22,R.drawable.clock_scale_24_23,R.drawable.clock_scale_24_24};
                int[] scaleNightIds = { R.drawable.clock_scale_black_24_1, R.drawable.clock_scale_black_24_2, R.drawable.clock_scale_black_24_3, R.drawable.clock_scale_black_24_4, R.drawable.clock_scale_black_24_5, R.drawable.clock_scale_black_24_6, R.drawable.clock_scale_black_24_7,R.drawable.clock_scale_black_24_8,R.drawable.clock_scale_black_24_9,R.drawable.clock_scale_black_24_10,R.drawable.clock_scale_black_24_11,R.drawable.clock_scale_black_24_12,R.drawable.clock_scale_black_24_13,R.drawable.clock_scale_black_24_14,R.drawable.clock_scale_black_24_15,R.drawable.clock_scale_black_24_16, R.drawable.clock_scale_black_24_17,R.drawable.clock_scale_black_24_18,R.drawable.clock_scale_black_24_19,R.drawable.clock_scale_black_24_20,R.drawable.clock_scale_black_24_21,R.drawable.clock_scale_black_24_22,R.drawable.clock_scale_black_24_23,R.drawable.clock_scale_black_24_24};
                int hourDegrees = 0;
                // Hours 1..23 select image hour - 1; at midnight (hour 0) the 24th image is set and
                // hourDegrees stays 0. Themes 0 and 1 use the light images; any other theme uses
                // the black ones.
                for (int i = 0; i <24 ; i++) {
                    if(hour == i+1 || (hour == 0 && i == 23)){
                        views.setImageViewResource(R.id.clock_scale_24,  (theme ==0 || theme ==1)? scaleIds[i] : scaleNightIds[i]);
                        // There are 360 / 24 = 15 degrees per hour, so hour 14 gives 210 degrees.
                        hourDegrees = hour * 15;
                    }
                }

                // 旋转小时指针
                Bitmap bitmap_hour = BitmapFactory.decodeResource(context.getResources(),  R.drawable.clock_hour_13_2);

                // 创建旋转矩阵
                Matrix matrix = new Matrix();
                // For angles that are not multiples of 90, createBitmap with a rotation matrix
                // returns a larger bitmap that bounds the rotated content.
                matrix.postRotate(hourDegrees);


                // 旋转图片
                Bitmap rotatedBitmaphour = Bitmap.createBitmap(bitmap_hour, 0, 0, bitmap_hour.getWidth(), bitmap_hour.getHeight(), matrix, true);

                // A 550 x 550 version is computed here, but clock_hour_24 receives
                // rotatedBitmaphour at its decoded, rotated size.
                int rotatedHWidth = rotatedBitmaphour.getWidth();
                int rotatedHeight = rotatedBitmaphour.getHeight();
                float targetSize = 550;
                Matrix matrix8 = new Matrix();
                matrix8.postScale(targetSize / rotatedHWidth, targetSize / rotatedHeight);
                Bitmap scaledRotatedBitmapHour = Bitmap.createBitmap(rotatedBitmaphour, 0, 0, rotatedHWidth, rotatedHeight, matrix8, true);

                views.setImageViewBitmap(R.id.clock_hour_24, rotatedBitmaphour);
            }else if(type == 17){
                // The ring angle is seconds since midnight divided by 86400, times 360. 06:00:00
                // gives 21600 s and 90 degrees; 18:30:00 gives 66600 s and 277.5 degrees.
                float totalSeconds = minute * 60 + hour * 3600  + second;
                float sweepAngle = (totalSeconds / 86400.0f) * 360;
                // The ring is set only when hour equals i + 1 for some i from 0 to 23, that is for
                // hours 1 to 23; at hour 0 no ring is set.
                for (int i = 0; i < 24; i++) {
                    int currentHour = i + 1;
                    if (hour == currentHour) {
                        views.setImageViewBitmap(R.id.clock_circle_scale, ClockWidgetView.createProgressRing(sweepAngle));
                    }
                }
            }
        }

        Intent editActivityIntent = new Intent(context, EditActivity.class);
        // The action carries the widget id so each widget's PendingIntent is distinct. Intent
        // matching compares the action but not extras, and the request code is 0 for every widget.
        editActivityIntent.setAction("Update_action_" + id);
        editActivityIntent.putExtra("need_update_widget_id", id);
        editActivityIntent.putExtra("widget_name", "Clock");
        editActivityIntent.putExtra("widget_size",  preferences.getString("widget_size", ""));
        editActivityIntent.putExtra("CATEGORY", preferences.getString("type", ""));
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with
        // these, so widget_size and CATEGORY stay current.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, editActivityIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.clock_dial_background, pendingIntent);

        Bundle extras = manager.getAppWidgetOptions(id);
        for (String key : extras.keySet()) {
            Objects.toString(extras.get(key));
        }
        // Every earlier setter only records an action in the RemoteViews; nothing reaches the
        // screen until this call.
        manager.updateAppWidget(id, views);
    }

    /**
     * Width is the measured text advance truncated to int, so 83.6 px gives 83. Height is the
     * text-bounds height plus 5 px, and the baseline sits at that bounds height so descenders fall
     * into the extra 5 px. Empty text gives width 0, and createBitmap then throws
     * IllegalArgumentException.
     */
    public final Bitmap createTextBitmap(String text, int textColor, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        float texSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
        paint.setTextSize(texSize);
        float sx = paint.measureText(text);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int w = rect.width();
        int h = rect.height();
        final Bitmap bitmap = Bitmap.createBitmap((int) sx, h + 5, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        float top = paint.ascent();
        float bottom = paint.descent();
        float text_h = Math.abs(top + bottom);
        canvas.drawText(text, 0, h, paint);
        return bitmap;
    }


    /**
     * Draws onto a fixed dp_150 square at x dp_8 with the baseline at dp_115, in sp_24 text and
     * the typeface field. Text wider than the square is cut off at the edge.
     */
    private Bitmap drawText(Context context, final String text, int day_color) {
        final Paint paint = new Paint();
        paint.setColor(day_color);
        paint.setTypeface(typeface);
        final int size = context.getResources().getDimensionPixelSize(R.dimen.sp_24);
        paint.setTextSize(size);
        final float x = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        final float y = context.getResources().getDimensionPixelSize(R.dimen.dp_115);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_150);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp_150);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, x, y, paint);
        return bitmap;
    }


    //find clock app to open
    public static Intent findClockAppIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each row holds a label, a package and an activity class; only the package and class are
        // read. Row order sets priority, and several rows share a package but name different
        // classes.
        String[][] clockAppsArray = new String[][]{
                {"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"},
                {"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
                {"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"},
                {"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"},
                {"google 2.1 Clock", "com.android.deskclock", "com.android.deskclock.DeskClock"},
                {"emulator 2.1 Clock", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"},
                {"alarmclock", "com.android.alarmclock", "AlarmClock"},
                {"Clock", "com.android.clock", "Clock"},
                {"desk_AlarmClock", "com.android.deskclock", "AlarmClock"},
                {"zte", "zte.com.cn.alarmclock", "AlarmClock"},
                {"com.google.android.deskclock", "com.google.android.deskclock", "com.android.deskclock.AlarmClock"},
                {"motorola", "com.motorola.blur.alarmclock", "AlarmClock"},
                {"sonyericsson", "com.sonyericsson.organizer", "Organizer_WorldClock"},
                {"desk_alarms", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"},
                {"lge_alarm", "com.lge.alarm", "com.lge.alarm.Super_Clock"},
                {"lge_clock", "com.lge.clock", "com.lge.clock.Clock"},
                {"desk_clock", "com.android.deskclock", "com.android.deskclock.DeskClockMainActivity"},
                {"Vivo", "com.android.BBKClock", "com.android.BBKClock.Timer"},
                {"yulong_xtime", "com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"},
                {"oppo", "com.coloros.alarmclock", "com.coloros.alarmclock.AlarmClock"}
        };
        // Missing packages or classes throw NameNotFoundException and are skipped. The first
        // exported match is returned as a launcher MAIN intent with NEW_TASK, and null means no
        // row matched.
        for (String[] clockApp : clockAppsArray) {
            String packageName = clockApp[1];
            String className = clockApp[2];
            try {
                ComponentName componentName = new ComponentName(packageName, className);
                ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                boolean isExported = activityInfo.exported;
                if (isExported) {
                    intent.setComponent(componentName);
                    return intent;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }


    /**
     * A BitmapDrawable returns its own bitmap, not a copy. Other drawables are drawn at their
     * intrinsic size; a drawable with no intrinsic size reports -1, and createBitmap then throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
