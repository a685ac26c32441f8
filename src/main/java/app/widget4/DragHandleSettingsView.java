/*
 * Shows a full-screen overlay in which the sidebar's drag handle is previewed as a strip with a
 * cap above and below it, against the left or right edge. show() reads the saved position, edge
 * and colour, builds the preview and adds the inflated view to the WindowManager; hide() removes
 * it. The strip's extent is kept both as pixel top/bottom and as percent/height. updateBounds()
 * and layoutHandles() convert between the two forms, and rebuildHandles() re-tints, re-sizes and
 * re-parents the three images after any change.
 */
package app.widget4;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.t.launcher.cool.R;

import app.jalraro.util.EffectUtils;
import app.sidebar.SidebarSettings;

public final class DragHandleSettingsView {
    
    // Views
    public final LinearLayout view;
    /**
     * After rebuildHandles() only the container matching location holds the three handle images;
     * the other one is empty.
     */
    public final LinearLayout leftHandle, rightHandle;
    public final Button locationButton;
    public final ImageView mainHandleImage;
    public final ImageView topHandleImage;
    public final ImageView bottomHandleImage;
    
    // Drawables
    public final Drawable handleDrawable;
    public final Drawable handleStartDrawable, handleEndDrawable;
    
    // State
    public int location = 1; // 1 = left, otherwise right
    public int handleColor;
    /**
     * percent and height give the strip as a whole percent of screen height plus a pixel length,
     * while top and bottom hold the same strip as pixel Y values.
     */
    public int percent;
    public int height;
    public int top, bottom;
    public float scale;
    public final float density;
    public final int handleWidth, handleHeight;
    
    // Touch handling
    public float dragOffset;
    public final int touchSlop;
    
    public boolean visible;
    
    public final Context context;
    public final WindowManager windowManager;
    public final SharedPreferences prefs;
    public final SidebarSettings settings;
    
    /**
     * Builds the views and drawables once; nothing reaches the window until show(). Each touchable
     * view gets its own DragHandleTouchListener, told apart by kind 0 to 8.
     */
    public DragHandleSettingsView(Context ctx) {
        context = ctx;
        windowManager = (WindowManager) context.getSystemService("window");
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        density = context.getResources().getDisplayMetrics().density;
        Point pt = new Point();
        windowManager.getDefaultDisplay().getSize(pt);
        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
        settings = SidebarSettings.getInstance(ctx);
        
        // 40 dp and 60 dp are rounded to whole pixels: density 2.0 gives 40 * 2.0 + 0.5 = 80.5,
        // which is truncated to 80.
        handleWidth = (int) (40.0f * density + 0.5);
        handleHeight = (int) (density * 60.0f + 0.5);
        
        Resources res = context.getResources();
        handleDrawable = res.getDrawable(R.drawable.drag_handle);
        handleStartDrawable = context.getResources().getDrawable(R.drawable.drag_handle_start);
        handleEndDrawable = context.getResources().getDrawable(R.drawable.drag_handle_end);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        view = (LinearLayout) inflater.inflate(R.layout.settings_gesture_view, null, false);
        
        leftHandle = (LinearLayout) view.findViewById(R.id.drag_handle_view_left);
        rightHandle = (LinearLayout) view.findViewById(R.id.drag_handle_view_right);
        
        Button okButton = (Button) view.findViewById(R.id.ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        locationButton = (Button) view.findViewById(R.id.location_button);
        Button topButton = (Button) view.findViewById(R.id.top_button);
        Button middleButton = (Button) view.findViewById(R.id.middle_button);
        Button bottomButton = (Button) view.findViewById(R.id.bottom_button);
        
        mainHandleImage = new ImageView(context);
        mainHandleImage.setOnTouchListener(new DragHandleTouchListener(this, 0));
        
        topHandleImage = new ImageView(context);
        topHandleImage.setOnTouchListener(new DragHandleTouchListener(this, 1));
        
        bottomHandleImage = new ImageView(context);
        bottomHandleImage.setOnTouchListener(new DragHandleTouchListener(this, 2));
        
        okButton.setOnTouchListener(new DragHandleTouchListener(this, 3));
        cancelButton.setOnTouchListener(new DragHandleTouchListener(this, 4));
        locationButton.setOnTouchListener(new DragHandleTouchListener(this, 5));
        topButton.setOnTouchListener(new DragHandleTouchListener(this, 6));
        middleButton.setOnTouchListener(new DragHandleTouchListener(this, 7));
        bottomButton.setOnTouchListener(new DragHandleTouchListener(this, 8));
        
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new MultiKeyListener(this, 0));
    }
    
    /**
     * screenH / 100 is integer division, so on a 1920 px screen each percent is 19 px: percent 25
     * and height 300 give top 475 and bottom 775.
     */
    public final void updateBounds() {
        int screenH = SidebarSettings.getInstance(context).getScreenHeight();
        top = percent * (screenH / 100);
        int screenH2 = SidebarSettings.getInstance(context).getScreenHeight();
        bottom = height + (percent * (screenH2 / 100));
        rebuildHandles();
    }
    
    public final void hide() {
        // The visible flag keeps removeView here, and addView in show(), from running twice;
        // WindowManager answers a second call with an exception.
        if (!visible) return;
        windowManager.removeView(view);
        visible = false;
    }
    
    public final void show() {
        if (visible) return;
        settings.loadHandlePosition(context, prefs);
        SidebarSettings s = SidebarSettings.getInstance(context);
        // This is the same step SideHandle.createLayoutParams() uses for the handle window: 1920
        // px and handlePosStart 40 give 19 * 40 = 760, so the preview starts where the live handle
        // does.
        top = (s.getScreenHeight() / 100) * s.handlePosStart;
        s = SidebarSettings.getInstance(context);
        bottom = (s.getScreenHeight() / 100) * s.handlePosStart + s.handleHeight;
        
        // A missing preference falls back to 1, the left edge, shown as ">>"; any other value
        // shows "<<".
        int loc = prefs.getInt("drag_handle_location_new", 1);
        location = loc;
        locationButton.setText(loc == 1 ? ">>" : "<<");
        
        handleColor = prefs.getInt("drag_handle_color",
                context.getResources().getColor(R.color.sidebar_color_transparent));
        rebuildHandles();
        
        // -1 is MATCH_PARENT for both width and height, so the overlay covers the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                -1, -1, 2002, 2, -3);
        params.gravity = 17;
        params.dimAmount = 0.8f;
        
        windowManager.addView(view, params);
        visible = true;
    }
    
    /**
     * The strip is 20 dp wide and bottom - top tall, and both caps are handleWidth (40 dp) tall;
     * all three sit on the side given by location.
     */
    public final void layoutHandles() {
        LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(
                (int) (density * 20.0f + 0.5), bottom - top);
        mainLp.gravity = (location == 1) ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT;
        mainHandleImage.setLayoutParams(mainLp);
        
        LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(
                -2, handleWidth);
        // Lifts the top cap by its own height so that it ends where the strip begins; when top is
        // below handleWidth the margin is negative.
        topLp.topMargin = top - handleWidth;
        topLp.gravity = (location == 1) ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT;
        topHandleImage.setLayoutParams(topLp);
        
        LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(
                -2, handleWidth);
        bottomLp.gravity = (location == 1) ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT;
        bottomHandleImage.setLayoutParams(bottomLp);
        
        int screenH = settings.getScreenHeight();
        // This is the inverse of updateBounds() with the same integer step, so any remainder is
        // dropped: top 770 on a 1920 px screen gives 770 / 19 = 40, which updateBounds() turns
        // back into 760.
        percent = top / (screenH / 100);
        height = bottom - top;
    }
    
    public final void rebuildHandles() {
        // Both containers are emptied because after a location change the images still sit in the
        // old one, and addView on a child that already has a parent throws.
        leftHandle.removeAllViews();
        rightHandle.removeAllViews();
        
        int loc = location;
        Context ctx = context;
        Drawable main = handleDrawable;
        Drawable topHandle = handleStartDrawable;
        Drawable bottomHandle = handleEndDrawable;
        
        // For the left edge every image goes through EffectUtils.rotateBitmapDrawable. The rotated
        // end image becomes the top cap and the rotated start image becomes the bottom cap.
        if (loc == 1) {
            main = EffectUtils.rotateBitmapDrawable(ctx.getResources(), main);
            BitmapDrawable rotatedEnd = EffectUtils.rotateBitmapDrawable(ctx.getResources(), bottomHandle);
            bottomHandle = EffectUtils.rotateBitmapDrawable(ctx.getResources(), topHandle);
            topHandle = rotatedEnd;
        }
        
        mainHandleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cast needs the strip drawable to be a BitmapDrawable. A colour of 0x80336699 tints
        // with 0xFF336699.
        BitmapDrawable mainBmp = new BitmapDrawable(ctx.getResources(),
                ((BitmapDrawable) main).getBitmap());
        mainBmp.setColorFilter(0xFF000000 | (0xFFFFFF & handleColor), PorterDuff.Mode.SRC_ATOP);
        mainHandleImage.setImageDrawable(mainBmp);
        // After this call, the shown drawable is filtered with handleColor forced fully
        // opaque.
        mainHandleImage.getDrawable().setColorFilter(0xFF000000 | (0xFFFFFF & handleColor), PorterDuff.Mode.SRC_ATOP);
        
        topHandleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        topHandleImage.setImageDrawable(topHandle);
        
        bottomHandleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bottomHandleImage.setImageDrawable(bottomHandle);
        
        // Layout params are set before the images are added, and the images are added in the child
        // order top cap, strip, bottom cap.
        layoutHandles();
        
        (location == 1 ? leftHandle : rightHandle).addView(topHandleImage);
        (location == 1 ? leftHandle : rightHandle).addView(mainHandleImage);
        (location == 1 ? leftHandle : rightHandle).addView(bottomHandleImage);
    }
}
