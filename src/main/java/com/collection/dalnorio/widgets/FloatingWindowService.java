/*
 * Runs a floating island overlay. onCreate inflates a music view, an info view and a root shape
 * view, reads the saved size, position, color, shape and decoration settings, and draws the island
 * background. It then adds only the root view as an overlay window and registers an event receiver
 * and a battery receiver. The service hands itself to MessageHandler, TaskDispatcher, both
 * receivers and ControlClickListener, so its public fields are the state they share. The static
 * helpers take the service explicitly and rely on windowManager and the screen size set in
 * onCreate, and onDestroy removes attached views, clears the handler and unregisters both
 * receivers.
 */
package com.collection.dalnorio.widgets;

import app.widget.MessageHandler;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;

import app.dispatch2.TaskDispatcher;

import app.launcher.controller.PhotoRecord;

import app.widget6.FloatingEventReceiver;
import app.widget6.BatteryReceiver;
import app.widget6.ControlClickListener;

public class FloatingWindowService extends Service {
    public static final int DEFAULT_VALUE = 0;
    public int baseHeight;
    public ImageView backButton;
    /**
     * Holds the decoded custom shape, or null when no shape is saved or decoding failed. While it
     * is non-null, onCreate and layoutViewByPercent force the window height to equal its width.
     */
    public Bitmap shapeBitmap;
    public BatteryReceiver batteryReceiver;
    public TextView batteryStatus;
    public TextView batteryText;
    public ViewFlipper bottomDecoration;
    public ViewFlipper bottomDecoration1;
    public ViewFlipper bottomDecoration2;
    public RelativeLayout contentLayout;
    public View rootView;
    public FloatingEventReceiver eventReceiver;
    public boolean shown;
    // Whether some apps were picked for the island before (TaskDispatcher puts them first).
    public boolean hasSelectionHistory;
    /**
     * Built around MessageHandler in the constructor, which for a service runs on the main thread,
     * so messages sent from onCreate are handled there. onDestroy drops any that are still queued.
     */
    public final Handler handler;
    public View infoView;
    public ViewFlipper infoMusicGif;
    public ImageView wechatIcon;
    public ImageView infoMusicImage;
    public TextView musicText;
    /**
     * The island fill color comes from the IslandColorView preferences and is black by default.
     * Any other value also recolors the info and music backgrounds.
     */
    public int islandColor;
    public ConstraintLayout messagesLayout;
    public ViewFlipper musicGif;
    public ImageView musicIcon;
    public ImageView musicImage;
    public ConstraintLayout musicLayout;
    public ImageView songCover;
    public TextView songTitle;
    public TextView singerName;
    public TextView wechatText;
    public TextView wechatTitle;
    public ImageView nextButton;
    public View shapeView;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView previousButton;
    public Boolean switch2Enabled;
    public boolean shapeLoaded;
    public float topTranslationX;
    /**
     * The display size in pixels is captured once in onCreate and reused by updateViewSize and
     * layoutViewByPercent for all later sizing.
     */
    public int screenHeight;
    public int screenWidth;
    public ConstraintLayout batteryLayout;
    public ViewFlipper topDecoration;
    public float touchDownX;
    public float touchDownY;
    public Boolean isMusicPlaying;
    public Boolean switch3Enabled;
    public float touchStartY;
    public View musicView;
    /**
     * Set in onCreate. The static helpers call it without a null check, so they must not run
     * before onCreate.
     */
    public WindowManager windowManager;

    public FloatingWindowService() {
        this.shown = true;
        this.touchStartY = 0.0f;
        this.touchDownX = 0.0f;
        this.touchDownY = 0.0f;
        // Height used for the info view in updateViewSize. It is raised to 350 when a bottom
        // decoration is shown.
        this.baseHeight = 200;
        this.handler = new Handler(new MessageHandler(this, 2));
        //获取数据传输总流量
        TrafficStats.getTotalRxBytes();
        TrafficStats.getTotalTxBytes();
        this.isMusicPlaying = Boolean.FALSE;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only works when started.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Initialize the music widget
        musicView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget_1, null);
        songCover = musicView.findViewById(R.id.iv_song);
        songTitle = musicView.findViewById(R.id.tv_song);
        singerName = musicView.findViewById(R.id.tv_singer);
        previousButton = musicView.findViewById(R.id.music_previous);
        nextButton = musicView.findViewById(R.id.music_next);
        playButton = musicView.findViewById(R.id.music_play);
        pauseButton = musicView.findViewById(R.id.music_pause);
        backButton = musicView.findViewById(R.id.music_back);
        musicGif = musicView.findViewById(R.id.music_gif);
        musicImage = musicView.findViewById(R.id.music_iv);

        // Initialize the info widget
        infoView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget_2, null);
        musicText = infoView.findViewById(R.id.music_text_view);
        wechatTitle = infoView.findViewById(R.id.wechat_title);
        wechatText = infoView.findViewById(R.id.wechat_text_view);
        batteryStatus = infoView.findViewById(R.id.battery_status);
        batteryText = infoView.findViewById(R.id.battery_tv);
        musicIcon = infoView.findViewById(R.id.music_icon);
        wechatIcon = infoView.findViewById(R.id.wechat_icon);
        messagesLayout = infoView.findViewById(R.id.messages_ll);
        musicLayout = infoView.findViewById(R.id.music_ll);
        batteryLayout = infoView.findViewById(R.id.battery_ll);
        infoMusicGif = infoView.findViewById(R.id.music_gif);
        infoMusicImage = infoView.findViewById(R.id.music_iv);
        contentLayout = infoView.findViewById(R.id.content_layout);
        topDecoration = infoView.findViewById(R.id.decoration_top);
        bottomDecoration = infoView.findViewById(R.id.decoration_bottom);
        bottomDecoration1 = infoView.findViewById(R.id.decoration_bottom1);
        bottomDecoration2 = infoView.findViewById(R.id.decoration_bottom2);
        // Mirrors the top decoration horizontally.
        this.topDecoration.setScaleX(-1.0F);

        // Initialize the custom widget
        rootView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        shapeView = rootView.findViewById(R.id.normal_shape);

        // Both static PhotoRecord collections are emptied before TaskDispatcher starts on a new
        // thread, which then runs alongside the rest of onCreate. The saved select_apps value is
        // semicolon-separated, so "a;b" gives two entries. With nothing saved, split yields one
        // empty entry rather than an empty array.
        PhotoRecord.pathCache.clear();
        PhotoRecord.selectionHistory.clear();
        String[] selectedApps = getSharedPreferences("app_notification", 0).getString("select_apps", "").split(";");
        PackageManager packageManager = getPackageManager();
        new Thread(new TaskDispatcher(this, packageManager, 11, selectedApps)).start();
        this.switch2Enabled = getSharedPreferences("FunctionView", 0).getBoolean("aSwitch2", false);
        this.switch3Enabled = getSharedPreferences("FunctionView", 0).getBoolean("aSwitch3", false);
        SharedPreferences changeView = getSharedPreferences("AdjustView", 0);
        // Defaults: width is 50 percent of the screen, height 50 per mille, x 50 percent (centered
        // in the free space) and y 0 (top edge).
        int widthValue = changeView.getInt("widthValue", 50);
        int heightValue = changeView.getInt("heightValue", 50);
        int xValue = changeView.getInt("xValue", 50);
        int yValue = changeView.getInt("yValue", 0);
        this.islandColor = getSharedPreferences("IslandColorView", 0).getInt("color", Color.BLACK);
        SharedPreferences shapeView = getSharedPreferences("ShapeView", 0);
        // The canvas, paint and rectangle outlive the shape drawing below because they are passed
        // on to FloatingEventReceiver.
        final Canvas canvas = new Canvas();
        final Paint paint = new Paint();
        final RectF targetRect = new RectF(0, 0, 200, 200);
        // The saved shape is a drawable resource ID. Above zero it is decoded into a bitmap, zero
        // tints the plain layout shape, and a negative value matches neither branch and changes
        // nothing.
        int shape = shapeView.getInt("shape", 0);
        if (shape > 0) {
            this.shapeBitmap = BitmapFactory.decodeResource(getResources(), shape,
                    null);
            // decodeResource returns null when the resource cannot be decoded, and the plain shape
            // then stays visible. A non-null bitmap later makes layoutViewByPercent keep the window
            // square.
            if (this.shapeBitmap != null) {
                // Builds a 200x200 mask. The shape is scaled into the square, then the island
                // color is drawn with SRC_OUT, which keeps the color only where the shape is
                // transparent and clears pixels where it is opaque. This leaves the shape as a
                // transparent cutout in a colored square.
                Bitmap targetBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(targetBitmap);
                canvas.drawBitmap(this.shapeBitmap, null, targetRect, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                paint.setColor(this.islandColor);
                canvas.drawRect(targetRect, paint);
                // Resetting drops the transfer mode, so the shared paint reaches
                // FloatingEventReceiver in its default state.
                paint.reset();
                rootView.setBackground(new BitmapDrawable(targetBitmap));
                this.shapeView.setVisibility(View.INVISIBLE);
            }
        } else if (shape == 0){
            // The cast assumes the layout's background is a GradientDrawable and fails otherwise.
            GradientDrawable shapeDrawable = (GradientDrawable) this.shapeView.getBackground();
            shapeDrawable.setColor(this.islandColor);
            this.shapeView.setBackground(shapeDrawable);
        }
        // Black is the default, so the info and music backgrounds keep their layout colors unless
        // another color was saved.
        if (this.islandColor != Color.BLACK) {
            GradientDrawable infoBackground = (GradientDrawable) contentLayout.getBackground();
            infoBackground.setColor(this.islandColor);
            contentLayout.setBackground(infoBackground);

            GradientDrawable musicBackground = (GradientDrawable) musicView.getBackground();
            musicBackground.setColor(this.islandColor);
            musicView.setBackground(musicBackground);
        }
        SharedPreferences decorationView = getSharedPreferences("DecorationView", 0);
        int decorationStyle = decorationView.getInt("decoration", 0);
        final int decorationId = decorationView.getInt("decorationId", 0);
        // decorationId names an array resource. getIntArray gives the entry count, and the
        // TypedArray gives each entry's drawable ID, with 0 as fallback. A zero ID skips
        // decorations entirely and leaves every flipper as inflated.
        if (decorationId != 0) {
            int[] intArray = getResources().getIntArray(decorationId);
            TypedArray decorationImages = getResources().obtainTypedArray(decorationId);
            Handler handler = this.handler;
            // Style 1 fills the top flipper and sends message 1. Styles 2, 3, 5, 6, 8, 10 and 11
            // fill bottomDecoration without a message, 4, 7 and 12 fill bottomDecoration1 and send
            // 2, and 9 fills bottomDecoration2 and sends 3. Any bottom style raises baseHeight to
            // 350; other styles add nothing and leave it at 200.
            if (decorationStyle == 1) {
                //top decoration
                this.baseHeight = 200;
                this.topDecoration.setVisibility(View.VISIBLE);
                for (int i = 0; i < intArray.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    imageView.setImageResource(decorationImages.getResourceId(i, 0));
                    topDecoration.addView(imageView);
                }
                handler.sendEmptyMessage(1);
            } else if (decorationStyle == 2 || decorationStyle == 3 || decorationStyle == 5 || decorationStyle == 6 || decorationStyle == 8 || decorationStyle == 10 || decorationStyle == 11) {
                //bottom decoration
                this.baseHeight = 350;
                this.bottomDecoration.setVisibility(View.VISIBLE);
                for (int i = 0; i < intArray.length; i++) {
                    ImageView imageView = new ImageView(this);
                    // Unlike the other flippers, these images match the width but wrap their
                    // height.
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    imageView.setImageResource(decorationImages.getResourceId(i, 0));
                    bottomDecoration.addView(imageView);
                }
            } else if (decorationStyle == 4 || decorationStyle == 7 || decorationStyle == 12) {
                //bottom decoration type1
                this.baseHeight = 350;
                this.bottomDecoration1.setVisibility(View.VISIBLE);
                for (int i = 0; i < intArray.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    imageView.setImageResource(decorationImages.getResourceId(i, 0));
                    bottomDecoration1.addView(imageView);
                }
                handler.sendEmptyMessage(2);
            } else if (decorationStyle == 9) {
                //bottom decoration type2
                this.baseHeight = 350;
                this.bottomDecoration2.setVisibility(View.VISIBLE);
                for (int i = 0; i < intArray.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    imageView.setImageResource(decorationImages.getResourceId(i, 0));
                    bottomDecoration2.addView(imageView);
                }
                handler.sendEmptyMessage(3);
            }
            // The TypedArray is recycled after every style branch, including one that adds
            // nothing.
            decorationImages.recycle();
        }
        // The wrap-content size given here is replaced below by the saved percentages.
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                -2,
                -2,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // With top-start gravity, x and y are offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.START;

        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = 2038;
        } else {
            layoutParams.type = 2002;
        }
        layoutParams.flags |= 256 | 65536;
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // Example on a 1080x2400 screen with the defaults: width is 1080*50/100 = 540, height
        // 2400*50/1000 = 120, x (1080-540)*50/100 = 270 and y 0. Integer division truncates each
        // value.
        layoutParams.width = this.screenWidth * widthValue / 100;
        if (this.shapeBitmap != null) {
            layoutParams.height = layoutParams.width;
        } else {
            layoutParams.height = this.screenHeight * heightValue / 1000;
        }
        // x and y spread over the space left beside the window, so 0 places it at the left or top
        // edge and 100 at the right or bottom edge. layoutViewByPercent uses the same formulas.
        layoutParams.x = (this.screenWidth - layoutParams.width) * xValue / 100;
        layoutParams.y = (this.screenHeight - layoutParams.height) * yValue / 100;
        windowManager.addView(rootView, layoutParams);
        // The receiver gets the same canvas, rectangle, paint and window params used above, so it
        // works on the objects that built the background and placed the window.
        eventReceiver = new FloatingEventReceiver(this, canvas, targetRect, paint, layoutParams);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification-event");
        intentFilter.addAction("notification-remove");
        intentFilter.addAction("SeekBarValues");
        intentFilter.addAction("SwitchValues");
        intentFilter.addAction("PLAYBACK_STATE_CHANGED");
        intentFilter.addAction("ShapeValue");
        intentFilter.addAction("ColorValue");
        intentFilter.addAction("DecorationValue");
        intentFilter.addAction("AppsChange");
        // The receiver is not exported, so these custom actions reach it only when sent from
        // within this app.
        ContextCompat.registerReceiver(this, eventReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // BATTERY_CHANGED is sticky, so the receiver is handed the last battery state right after
        // registering.
        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        batteryReceiver = new BatteryReceiver(this, layoutParams);
        ContextCompat.registerReceiver(this, batteryReceiver, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The number given to each ControlClickListener tells the play, pause, previous and next
        // buttons apart.
        this.playButton.setOnClickListener(new ControlClickListener(this, 0));
        pauseButton.setOnClickListener(new ControlClickListener(this, 1));
        previousButton.setOnClickListener(new ControlClickListener(this, 2));
        nextButton.setOnClickListener(new ControlClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WindowManager windowManager;
        View view;
        // Only one of infoView and musicView is removed. isAttachedToWindow guards
        // removeView, which throws for a view that is not in the window.
        if ((windowManager = this.windowManager) != null && (view = this.infoView) != null && view.isAttachedToWindow()) {
            windowManager.removeView(this.infoView);
        } else if ((windowManager = this.windowManager) != null && (view = this.musicView) != null && view.isAttachedToWindow()) {
            windowManager.removeView(this.musicView);
        }
        windowManager = this.windowManager;
        // The root view is checked separately, so it is removed whichever of the other two was
        // attached.
        if (windowManager != null && (view = this.rootView) != null && view.isAttachedToWindow()) {
            windowManager.removeView(this.rootView);
        }
        // Dropping queued messages keeps MessageHandler from running against the destroyed
        // service.
        this.handler.removeCallbacksAndMessages(null);
        // Each receiver is unregistered only if set and is then nulled, so a second pass cannot
        // unregister it again, which would throw.
        if (this.eventReceiver != null) {
            unregisterReceiver(this.eventReceiver);
            this.eventReceiver = null;
        }
        if (this.batteryReceiver != null) {
            unregisterReceiver(this.batteryReceiver);
            this.batteryReceiver = null;
        }
    }

    /**
     * Sends one full press of the given media key code through AudioManager's media key dispatch:
     * a down event (action 0) followed by an up event (action 1).
     */
    public static void sendMediaKey(FloatingWindowService floatingWindowService, int keyCode) {
        KeyEvent down = new KeyEvent(0, keyCode);
        KeyEvent up = new KeyEvent(1, keyCode);
        ((AudioManager) floatingWindowService.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) floatingWindowService.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }

    /**
     * Sends the same press as sendMediaKey, fixed to play/pause.
     */
    public static void sendPlayPauseKey(FloatingWindowService floatingWindowService) {
        KeyEvent down = new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        KeyEvent up = new KeyEvent(1, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        ((AudioManager) floatingWindowService.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(down);
        ((AudioManager) floatingWindowService.getSystemService(Context.AUDIO_SERVICE)).dispatchMediaKeyEvent(up);
    }

    // Resizes the info or music view and centers it horizontally near the top of the screen.
    public static void updateViewSize(FloatingWindowService floatingWindowService, View view) {
        WindowManager.LayoutParams layoutParams;
        int width;
        int height;
        // Views other than infoView and musicView are ignored. The info view is 500 wide and
        // baseHeight tall, so on a 1080-wide screen x = 290. The music view is 800x450 with x =
        // 140. A screen narrower than the width gives a negative x.
        if (view == floatingWindowService.infoView) {
            // The cast needs the view to be already added through the window manager. A view
            // inflated without a parent and never added has no layout params.
            layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
            width = 500;
            layoutParams.width = 500;
            height = floatingWindowService.baseHeight;
        } else {
            if (view != floatingWindowService.musicView) {
                return;
            }
            layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
            width = 800;
            layoutParams.width = 800;
            height = 450;
        }
        layoutParams.height = height;
        layoutParams.x = (floatingWindowService.screenWidth - width) / 2;
        layoutParams.y = 100;
        // updateViewLayout throws for a view that is not attached to this window manager.
        floatingWindowService.windowManager.updateViewLayout(view, layoutParams);
    }

    // Width and x/y are percentages of the screen, height is per mille of the screen height.
    public static void layoutViewByPercent(FloatingWindowService floatingWindowService, int widthValue, int heightValue, int xValue, int yValue, View view) {
        // A null view is ignored. Example: widthValue 30, heightValue 80, xValue 50 and yValue 10
        // on a 1080x2400 screen with no shape bitmap give width 324, height 192, x
        // (1080-324)*50/100 = 378 and y (2400-192)*10/100 = 220.
        if (view != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
            int screenWidth = floatingWindowService.screenWidth;
            int width = widthValue * screenWidth / 100;
            layoutParams.width = width;
            // With a shape bitmap the height follows the width, keeping the cutout square, and
            // heightValue is ignored.
            if (floatingWindowService.shapeBitmap != null) {
                layoutParams.height = width;
            } else {
                layoutParams.height = floatingWindowService.screenHeight * heightValue / 1000;
            }
            layoutParams.x = (screenWidth - width) * xValue / 100;
            layoutParams.y = (floatingWindowService.screenHeight - layoutParams.height) * yValue / 100;
            floatingWindowService.windowManager.updateViewLayout(view, layoutParams);
        }
    }
}
