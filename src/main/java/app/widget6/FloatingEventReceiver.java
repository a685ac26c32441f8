/*
 * Drives the floating "island" overlay from broadcasts: settings changes (switches, color, shape,
 * decoration, size and position), changes to the selected-app list, posted and removed
 * notifications, and playback state. Each broadcast first reads the saved size and position from
 * the "AdjustView" preferences. Each action block then checks the action on its own, and since the
 * action strings differ, one intent runs at most one block. The blocks share state through the
 * FloatingWindowService's fields and swap its three overlays (rootView, infoView, musicView) in
 * and out of the window manager. The package of the last notification shown is kept in the
 * "Island" preferences, so a later removal can tell whether that notification went away.
 */
package app.widget6;

import app.click.ActionClickListener;
import app.launcher.controller.PhotoRecord;
import app.sidebar2.TaskRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.collection.dalnorio.widgets.FloatingWindowService;
import com.t.launcher.cool.R;

public final class FloatingEventReceiver extends BroadcastReceiver {

    public final FloatingWindowService windowService;
    /**
     * The canvas, bounds and paint are kept across broadcasts and reused by both the color and the
     * shape blocks to redraw the masked background.
     */
    public final Canvas canvas;
    public final RectF bounds;
    public final Paint paint;
    public final WindowManager.LayoutParams layoutParams;

    public FloatingEventReceiver(FloatingWindowService windowService, Canvas canvas, RectF bounds, Paint paint, WindowManager.LayoutParams layoutParams) {
        this.windowService = windowService;
        this.canvas = canvas;
        this.bounds = bounds;
        this.paint = paint;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        FloatingWindowService floatingWindowService = this.windowService;
        // These saved values, with defaults 50, 50, 50 and 0 when none are stored, are passed as
        // width, height, x and y to layoutViewByPercent and FloatingWindowUpdater. They are read
        // on every broadcast, even when the action does not use them.
        SharedPreferences sharedPreferences = floatingWindowService.getBaseContext().getSharedPreferences("AdjustView", Context.MODE_PRIVATE);
        int savedWidth = sharedPreferences.getInt("widthValue", 50);
        int savedHeight = sharedPreferences.getInt("heightValue", 50);
        int savedX = sharedPreferences.getInt("xValue", 50);
        int savedY = sharedPreferences.getInt("yValue", 0);
        // A null action matches none of the blocks, so such an intent only opens the "Island"
        // preferences below.
        if (intent.getAction() != null && intent.getAction().equals("SwitchValues")) {
            // Missing extras default to false, so a SwitchValues intent without them turns both
            // switches off.
            floatingWindowService.switch2Enabled = intent.getBooleanExtra("aSwitch2", false);
            floatingWindowService.switch3Enabled = intent.getBooleanExtra("aSwitch3", false);
        }

        if (intent.getAction() != null && intent.getAction().equals("AppsChange")) {
            // isMusicPlaying here only records whether PhotoRecord.selectionHistory has any
            // entries. The notification block below uses it to decide whether selected apps'
            // notifications are shown.
            floatingWindowService.isMusicPlaying = (PhotoRecord.selectionHistory.size() != 0);
        }

        if (intent.getAction() != null && intent.getAction().equals("ColorValue")) {
            // Retrieve the island color from the intent extra
                    floatingWindowService.islandColor = intent.getIntExtra("color", Color.BLACK);
            // With a custom shape loaded, the background is rebuilt as a masked bitmap. Without
            // one, only the gradient of shapeView is recolored.
            if (floatingWindowService.shapeBitmap!= null){
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                // A fresh 200x200 bitmap is drawn each time, so the old background is not painted
                // over. The shared canvas is pointed at it before drawing.
                canvas.setBitmap(bitmap);
                canvas.drawBitmap(floatingWindowService.shapeBitmap, null, bounds, paint);
                // 画笔转换成transparent
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                // 画笔颜色为选取的颜色
                paint.setColor(floatingWindowService.islandColor);
                // With SRC_OUT the colored rectangle keeps only where the shape bitmap is
                // transparent, and opaque shape pixels end up cleared. A shape pixel with alpha 0
                // becomes solid island color; one with alpha 255 becomes fully transparent.
                // Everything outside bounds stays transparent.
                canvas.drawRect(bounds, paint);
                // Resetting clears the xfermode and color. Without it, the next drawBitmap on this
                // shared paint would also use SRC_OUT.
                paint.reset();
                // 用背景图片把绘制的矩形挖出来
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                floatingWindowService.rootView.setBackground(drawable);
            }else {
                // Update the views with the new island color dynamically
                GradientDrawable rootShapeDrawable = (GradientDrawable) floatingWindowService.shapeView.getBackground();
                rootShapeDrawable.setColor(floatingWindowService.islandColor);
                floatingWindowService.shapeView.setBackground(rootShapeDrawable);
            }
            // Update the views with the new island color dynamically
            GradientDrawable infoShapeDrawable = (GradientDrawable) floatingWindowService.contentLayout.getBackground();
            infoShapeDrawable.setColor(floatingWindowService.islandColor);
            floatingWindowService.contentLayout.setBackground(infoShapeDrawable);
            GradientDrawable musicShapeDrawable = (GradientDrawable) floatingWindowService.musicView.getBackground();
            musicShapeDrawable.setColor(floatingWindowService.islandColor);
            floatingWindowService.musicView.setBackground(musicShapeDrawable);
        }

        if (intent.getAction() != null && intent.getAction().equals("ShapeValue")) {
            // Retrieve the island shape from the intent extra
            // shape resource id
            int drawResId = intent.getIntExtra("shape", 0);
            if (drawResId > 0){
                // shapeBitmap is only replaced when the resource decodes to a bitmap. When
                // decoding returns null, the previous shape and background stay.
                if (BitmapFactory.decodeResource(floatingWindowService.getResources(), drawResId, null) != null){
                    floatingWindowService.shapeBitmap = BitmapFactory.decodeResource(floatingWindowService.getResources(), drawResId, null);

                    Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(bitmap);
                    canvas.drawBitmap(floatingWindowService.shapeBitmap, null, bounds, paint);
                    // 画笔转换成transparent
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    // 画笔颜色为选取的颜色
                    paint.setColor(floatingWindowService.islandColor);
                    canvas.drawRect(bounds, paint);
                    paint.reset();
                    // 用背景图片把绘制的矩形挖出来
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    floatingWindowService.rootView.setBackground(drawable);
                    // shapeView is hidden because rootView's background now carries the shape.
                    floatingWindowService.shapeView.setVisibility(View.INVISIBLE);
                }
            } else if (drawResId == 0){
                // Update the views with the new island color dynamically
                GradientDrawable rootShapeDrawable = (GradientDrawable) floatingWindowService.shapeView.getBackground();
                rootShapeDrawable.setColor(floatingWindowService.islandColor);
                floatingWindowService.shapeView.setBackground(rootShapeDrawable);
                floatingWindowService.shapeView.setVisibility(View.VISIBLE);
                // Clearing shapeBitmap makes later ColorValue broadcasts take the gradient branch.
                floatingWindowService.shapeBitmap = null;
            }
            // A detached rootView is added, laid out with the saved values, and gets a
            // TaskRunnable of kind 22 posted for five seconds later. An attached one is only laid
            // out again, with no task posted.
            if (floatingWindowService.rootView != null) {
                if (!floatingWindowService.rootView.isAttachedToWindow()) {
                    floatingWindowService.windowManager.addView(floatingWindowService.rootView, layoutParams);
                    FloatingWindowService.layoutViewByPercent(floatingWindowService, savedWidth, savedHeight, savedX, savedY, floatingWindowService.rootView);
                    floatingWindowService.handler.postDelayed(new TaskRunnable(this,22), 5000); // 5 seconds
                }else FloatingWindowService.layoutViewByPercent(floatingWindowService, savedWidth, savedHeight, savedX, savedY, floatingWindowService.rootView);
            }
        }

        if (intent.getAction() != null && intent.getAction().equals("DecorationValue")) {
            // The decoration value picks the container: 1 uses topDecoration; 2, 3, 5, 6, 8, 10
            // and 11 use bottomDecoration; 4, 7 and 12 use bottomDecoration1; 9 uses
            // bottomDecoration2. Any other value with a nonzero decorationId changes no container
            // and leaves baseHeight as it was.
            int toggleSwitch4 = intent.getIntExtra("decoration", 0);
            int decorationResId = intent.getIntExtra("decorationId", 0);
            if (decorationResId != 0){
                // The int array is only used for its length. The image ids are read from the typed
                // array, so a three-item array yields three ImageViews.
                int[] drawables = floatingWindowService.getResources().getIntArray(decorationResId);
                TypedArray typedArray = floatingWindowService.getResources().obtainTypedArray(decorationResId);

                // Both touch offsets are reset whenever a decoration array is applied.
                floatingWindowService.touchDownY = 0;
                floatingWindowService.touchStartY = 0;

                if (toggleSwitch4 == 1 ) {
                    // 调整底部高度
                    floatingWindowService.baseHeight = 200;
                    floatingWindowService.bottomDecoration.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration1.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration2.setVisibility(View.GONE);
                    // Each branch clears its container before refilling it, so repeated broadcasts
                    // do not stack images, and hides the other three containers.
                    floatingWindowService.topDecoration.removeAllViews();
                    floatingWindowService.topDecoration.setVisibility(View.VISIBLE);
                    // Add each image to the layout as an ImageView
                    for (int i = 0; i < drawables.length; i++) {
                        ImageView imageView = new ImageView(floatingWindowService.getBaseContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        int resourceId = typedArray.getResourceId(i, 0);
                        imageView.setImageResource(resourceId);
                        floatingWindowService.topDecoration.addView(imageView);
                    }
                } else if (toggleSwitch4 == 2 || toggleSwitch4 == 3 || toggleSwitch4 == 5 || toggleSwitch4 == 6 || toggleSwitch4 == 8 || toggleSwitch4 == 10 || toggleSwitch4 == 11) {
                    floatingWindowService.baseHeight = 350;
                    floatingWindowService.topDecoration.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration1.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration2.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration.removeAllViews();
                    floatingWindowService.bottomDecoration.setVisibility(View.VISIBLE);
                    // Add each image to the layout as an ImageView
                    for (int i = 0; i < drawables.length; i++) {
                        ImageView imageView = new ImageView(floatingWindowService.getBaseContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        int resourceId = typedArray.getResourceId(i, 0);
                        imageView.setImageResource(resourceId);
                        floatingWindowService.bottomDecoration.addView(imageView);
                    }
                }else if (toggleSwitch4 == 4 || toggleSwitch4 == 7 || toggleSwitch4 == 12) {
                    floatingWindowService.baseHeight = 350;
                    floatingWindowService.topDecoration.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration2.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration1.removeAllViews();
                    floatingWindowService.bottomDecoration1.setVisibility(View.VISIBLE);
                    // Add each image to the layout as an ImageView
                    for (int i = 0; i < drawables.length; i++) {
                        ImageView imageView = new ImageView(floatingWindowService.getBaseContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        int resourceId = typedArray.getResourceId(i, 0);
                        imageView.setImageResource(resourceId);
                        floatingWindowService.bottomDecoration1.addView(imageView);
                    }
                }else if (toggleSwitch4 == 9) {
                    floatingWindowService.baseHeight = 350;
                    floatingWindowService.topDecoration.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration1.setVisibility(View.GONE);
                    floatingWindowService.bottomDecoration2.removeAllViews();
                    floatingWindowService.bottomDecoration2.setVisibility(View.VISIBLE);
                    // Add each image to the layout as an ImageView
                    for (int i = 0; i < drawables.length; i++) {
                        ImageView imageView = new ImageView(floatingWindowService.getBaseContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        int resourceId = typedArray.getResourceId(i, 0);
                        imageView.setImageResource(resourceId);
                        floatingWindowService.bottomDecoration2.addView(imageView);
                    }
                }
                // The typed array is recycled after whichever branch ran, including the case where
                // no branch matched.
                typedArray.recycle();
            } else {
                // A decorationId of 0 empties and hides all four containers, whatever the
                // decoration value.
                floatingWindowService.baseHeight = 200;
                floatingWindowService.topDecoration.removeAllViews();
                floatingWindowService.topDecoration.setVisibility(View.GONE);
                floatingWindowService.bottomDecoration.removeAllViews();
                floatingWindowService.bottomDecoration.setVisibility(View.GONE);
                floatingWindowService.bottomDecoration1.removeAllViews();
                floatingWindowService.bottomDecoration1.setVisibility(View.GONE);

                floatingWindowService.bottomDecoration2.removeAllViews();
                floatingWindowService.bottomDecoration2.setVisibility(View.GONE);
            }
            // A detached infoView replaces musicView if attached, otherwise rootView. If neither
            // is attached, infoView stays detached. An attached infoView is only resized.
            if (floatingWindowService.infoView != null) {
                if (!floatingWindowService.infoView.isAttachedToWindow()){
                    if (floatingWindowService.musicView != null && floatingWindowService.musicView.isAttachedToWindow()) {
                        floatingWindowService.windowManager.removeView(floatingWindowService.musicView);
                        floatingWindowService.windowManager.addView(floatingWindowService.infoView, layoutParams);
                        FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                    }else if (floatingWindowService.rootView != null && floatingWindowService.rootView.isAttachedToWindow()) {
                        floatingWindowService.windowManager.removeView(floatingWindowService.rootView);
                        floatingWindowService.windowManager.addView(floatingWindowService.infoView, layoutParams);
                        FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                    }
                }else FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                // Clears every pending message and runnable on the handler, including earlier
                // delayed updaters and tasks, before the new ones are queued.
                floatingWindowService.handler.removeCallbacksAndMessages(null);
                // Message 1 goes with the top decoration, 2 with the bottomDecoration1 group and 3
                // with bottomDecoration2. The bottomDecoration group and decoration value 0 send
                // none.
                if (toggleSwitch4 == 1){
                    floatingWindowService.handler.sendEmptyMessage(1);
                }else if (toggleSwitch4 == 4 || toggleSwitch4 == 7 || toggleSwitch4 == 12) {
                    floatingWindowService.handler.sendEmptyMessage(2);
                }else if (toggleSwitch4 == 9) {
                    floatingWindowService.handler.sendEmptyMessage(3);
                }
                // Posts a FloatingWindowUpdater with the saved layout values and mode 0 for 15
                // seconds later. The notification path below uses mode 1 after 5 seconds.
                floatingWindowService.handler.postDelayed(new FloatingWindowUpdater(this,savedWidth,savedHeight,savedX,savedY,0), 15000);
            }
        }

        // The "Island" preferences keep lastApp and isMusic. The editor is only written in the
        // notification block.
        SharedPreferences sharedPr = floatingWindowService.getBaseContext().getSharedPreferences("Island", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPr.edit();
        // Notifications are handled only when music display is switched on or at least one app is
        // selected.
        if ((floatingWindowService.isMusicPlaying || floatingWindowService.switch2Enabled) && intent.getAction() != null && intent.getAction().equals("notification-event")) {
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");
            String notificationPkg = intent.getStringExtra("notificationPkg");
            Bitmap largeIconBitmap = intent.getParcelableExtra("largeIconBitmap");
            boolean isMusic = intent.getBooleanExtra("isMusic", false);
            int musicState = intent.getIntExtra("musicState", 0);
            // Music notifications take precedence when switch2Enabled is set. A music notification
            // with that switch off is treated like any other notification from a selected app.
            if (floatingWindowService.switch2Enabled && isMusic) {
                // store current notification package temporally
                editor.putString("lastApp", notificationPkg);
                // commit writes both lastApp and isMusic, since they share this editor.
                editor.putBoolean("isMusic", isMusic).commit();
                if (floatingWindowService.infoView != null) {
                    if (floatingWindowService.infoView.isAttachedToWindow()) {
                        FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                        // Removes any queued message 1, so the send below leaves only one queued.
                        // In the swap cases nothing is removed first.
                        floatingWindowService.handler.removeMessages(1);
                    }else if (floatingWindowService.rootView != null && floatingWindowService.rootView.isAttachedToWindow()){
                        floatingWindowService.windowManager.removeView(floatingWindowService.rootView);
                        floatingWindowService.windowManager.addView(floatingWindowService.infoView, layoutParams);
                        FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                    }else if (floatingWindowService.musicView != null && floatingWindowService.musicView.isAttachedToWindow()){
                        floatingWindowService.windowManager.removeView(floatingWindowService.musicView);
                        floatingWindowService.windowManager.addView(floatingWindowService.infoView, layoutParams);
                        FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                    }
                    // Message 1 is sent even when no overlay was attached and infoView stayed
                    // detached.
                    floatingWindowService.handler.sendEmptyMessage(1);
                }
                // Only the music panel is shown; the messages and battery panels are hidden.
                floatingWindowService.musicLayout.setVisibility(View.VISIBLE);
                floatingWindowService.messagesLayout.setVisibility(View.GONE);
                floatingWindowService.batteryLayout.setVisibility(View.GONE);
                floatingWindowService.musicText.setText(title);
                // With no large icon, the default music drawable is used; it must be a
                // BitmapDrawable for the cast to work.
                if (largeIconBitmap == null) {
                    // Get the bitmap from the XML drawable
                    BitmapDrawable drawable = (BitmapDrawable) floatingWindowService.getDrawable(R.drawable.music_default_icon);
                    largeIconBitmap = drawable.getBitmap();
                }
                floatingWindowService.musicIcon.setImageBitmap(largeIconBitmap);
                floatingWindowService.musicText.requestFocus(); // Force focus on TextView
                // Tapping infoView gets a FloatingWindowSwitchListener of kind 0 and the back
                // button one of kind 1. Both are rebuilt for every music notification.
                floatingWindowService.infoView.setOnClickListener(new FloatingWindowSwitchListener(this,0));
                floatingWindowService.backButton.setOnClickListener(new FloatingWindowSwitchListener(this,1));
                floatingWindowService.singerName.setText(text);
                floatingWindowService.singerName.requestFocus();
                floatingWindowService.songTitle.setText(title);
                floatingWindowService.songTitle.requestFocus(); // Force focus on TextView
                floatingWindowService.songCover.setImageBitmap(largeIconBitmap);
                // musicState 2 shows the paused look and 3 the playing look, the same sets
                // ControlClickListener toggles for ids 1 and 0. Any other state leaves the
                // controls as they were.
                if (musicState == 2) {
                    floatingWindowService.pauseButton.setVisibility(View.GONE);
                    floatingWindowService.infoMusicGif.setVisibility(View.GONE);
                    floatingWindowService.musicGif.setVisibility(View.GONE);
                    floatingWindowService.playButton.setVisibility(View.VISIBLE);
                    floatingWindowService.musicImage.setVisibility(View.VISIBLE);
                    floatingWindowService.infoMusicImage.setVisibility(View.VISIBLE);
                } else if (musicState == 3) {
                    floatingWindowService.playButton.setVisibility(View.GONE);
                    floatingWindowService.musicImage.setVisibility(View.GONE);
                    floatingWindowService.infoMusicImage.setVisibility(View.INVISIBLE);
                    floatingWindowService.pauseButton.setVisibility(View.VISIBLE);
                    floatingWindowService.infoMusicGif.setVisibility(View.VISIBLE);
                    floatingWindowService.musicGif.setVisibility(View.VISIBLE);
                }
            }else if (floatingWindowService.isMusicPlaying) {
                // only notifications of the selected apps are shown
                boolean selected = false;
                // A notification counts as selected only when its package equals the name of some
                // record in PhotoRecord.selectionHistory. The scan stops at the first match.
                for (Object record : PhotoRecord.selectionHistory) {
                    if (notificationPkg.equals(((PhotoRecord) record).name)) {
                        selected = true;
                        break;
                    }
                }
                // At least one of title or text must be present, so a notification with neither is
                // ignored even from a selected app.
                if (selected && (text != null || title != null)) {
                        editor.putString("lastApp", notificationPkg);
                        editor.putBoolean("isMusic", isMusic).commit();
                        if (floatingWindowService.infoView != null) {
                            if (floatingWindowService.infoView.isAttachedToWindow()) {
                                FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                            }else if (floatingWindowService.rootView != null && floatingWindowService.rootView.isAttachedToWindow()){
                                floatingWindowService.windowManager.removeView(floatingWindowService.rootView);
                                floatingWindowService.windowManager.addView(floatingWindowService.infoView, layoutParams);
                                FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                            }else if (floatingWindowService.musicView != null && floatingWindowService.musicView.isAttachedToWindow()){
                                floatingWindowService.windowManager.removeView(floatingWindowService.musicView);
                                floatingWindowService.windowManager.addView(floatingWindowService.infoView, layoutParams);
                                FloatingWindowService.updateViewSize(floatingWindowService, floatingWindowService.infoView);
                            }
                            // All pending handler work is cleared, message 1 is sent, and a mode-1
                            // FloatingWindowUpdater is scheduled for five seconds later. This only
                            // happens when infoView exists.
                            floatingWindowService.handler.removeCallbacksAndMessages(null);
                            floatingWindowService.handler.sendEmptyMessage(1);
                            floatingWindowService.handler.postDelayed(new FloatingWindowUpdater(this,savedWidth,savedHeight,savedX,savedY,1), 5000);
                        }
                        floatingWindowService.musicLayout.setVisibility(View.GONE);
                        floatingWindowService.batteryLayout.setVisibility(View.GONE);
                        // Only the messages panel stays visible, showing this notification's title
                        // and text.
                        floatingWindowService.messagesLayout.setVisibility(View.VISIBLE);
                        floatingWindowService.wechatTitle.setText(title);
                        floatingWindowService.wechatText.setText(text);
                        // Set the largeIconBitmap to the ImageView
                        if (largeIconBitmap != null) {
                            floatingWindowService.wechatIcon.setImageBitmap(largeIconBitmap);
                        } else {
                            // Get the bitmap from the XML drawable
                            BitmapDrawable drawable = (BitmapDrawable) floatingWindowService.getDrawable(R.drawable.music_default_icon);
                            Bitmap defaultIcon = drawable.getBitmap();
                            floatingWindowService.wechatIcon.setImageBitmap(defaultIcon);
                        }
                        floatingWindowService.wechatText.requestFocus(); // Force focus on TextView
                        // Tapping the info overlay runs an ActionClickListener of kind 25 tied to
                        // this notification's package.
                        floatingWindowService.infoView.setOnClickListener(new ActionClickListener(25, this, notificationPkg));
                }
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("SeekBarValues")) {
            // Retrieve the width, height, x, and y values from the intent extras
            int width = intent.getIntExtra("widthValue", 50);
            int height = intent.getIntExtra("heightValue", 50);
            int x = intent.getIntExtra("xValue", 50);
            int y = intent.getIntExtra("yValue", 0);

            if (floatingWindowService.rootView != null) {
                // rootView is attached first if needed, so moving a seek bar also brings the base
                // overlay back.
                if (!floatingWindowService.rootView.isAttachedToWindow()) floatingWindowService.windowManager.addView(floatingWindowService.rootView, layoutParams );
                FloatingWindowService.layoutViewByPercent(floatingWindowService, width, height, x, y, floatingWindowService.rootView);
            }
        }
        if (intent.getAction() != null && intent.getAction().equals("notification-remove")) {
            String notificationPkg = intent.getStringExtra("notificationPkg");
            String lastApp = sharedPr.getString("lastApp",null);
            if (lastApp != null) {
                // Only removing the notification of the app shown last collapses the island.
                // Removals from other apps are ignored.
                if (lastApp.equals(notificationPkg)) {
                    // reset visibility of the info layouts
                    floatingWindowService.musicLayout.setVisibility(View.GONE);
                    floatingWindowService.messagesLayout.setVisibility(View.GONE);
                    floatingWindowService.batteryLayout.setVisibility(View.GONE);
                    // redraw the rootView after deleting the other view
                    floatingWindowService.handler.removeCallbacksAndMessages(null);
                    // At most one of infoView or musicView is removed, infoView first. rootView is
                    // then attached if needed and laid out with the saved values.
                    if (floatingWindowService.infoView != null && floatingWindowService.infoView.isAttachedToWindow()) {
                        floatingWindowService.windowManager.removeView(floatingWindowService.infoView);
                    } else if (floatingWindowService.musicView != null && floatingWindowService.musicView.isAttachedToWindow()) {
                        floatingWindowService.windowManager.removeView(floatingWindowService.musicView);
                    }
                    if (floatingWindowService.rootView != null) {
                        if (!floatingWindowService.rootView.isAttachedToWindow()) floatingWindowService.windowManager.addView(floatingWindowService.rootView, layoutParams );
                        FloatingWindowService.layoutViewByPercent(floatingWindowService, savedWidth, savedHeight, savedX, savedY, floatingWindowService.rootView);
                    }
                    // Putting null removes the key, so a second removal of the same app finds no
                    // lastApp and does nothing.
                    sharedPr.edit().putString("lastApp",null).commit();
                }
            }
        }

        if (intent.getAction() != null && intent.getAction().equals("PLAYBACK_STATE_CHANGED")) {
            boolean isActive = intent.getBooleanExtra("vIsActive",false);
            // shapeLoaded takes the vIsActive extra directly, with false when it is missing.
            floatingWindowService.shapeLoaded = isActive;
        }


    }
}
