/*
 * One touch listener serves every control of the drag-handle settings view, and the mode fixed at
 * construction picks the behaviour. Modes 0 to 2 drag the whole handle, its top edge or its bottom
 * edge: DOWN records the raw Y, MOVE translates the handle images by the distance from there while
 * the limits hold, and UP folds that offset into top and bottom before layoutHandles. Mode 3 saves
 * the position and hides the view, 4 hides without saving and 5 flips the side. Modes 6, 7 and any
 * other value place the handle at a preset height and rebuild it. Every event is consumed.
 */
package app.widget4;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import app.sidebar.SidebarSettings;

import com.t.launcher.cool.R;

public final class DragHandleTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch: 0 to 7, with any other value taking the last preset.
     */
    public final int mode;
    public final DragHandleSettingsView handle;

    public DragHandleTouchListener(DragHandleSettingsView handle, int mode) {
        this.mode = mode;
        this.handle = handle;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                DragHandleSettingsView settings = handle;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // dragOffset keeps the touch-down Y, so each MOVE measures the total
                        // distance rather than a step; scale holds the pending offset and starts
                        // at 0.
                        settings.dragOffset = event.getRawY();
                        settings.scale = 0f;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float dy = event.getRawY() - settings.dragOffset;
                        // Nothing moves until the finger passes touchSlop; after that the full
                        // distance applies, so the first accepted offset already exceeds the slop.
                        if (Math.abs(dy) > settings.touchSlop) {
                            float bottom = settings.bottom + dy;
                            SidebarSettings sidebar = settings.settings;
                            // The bottom must stay less than screen height minus sidebarWidth, and
                            // the top more than half a sidebarWidth; e.g. screen 2000 and
                            // sidebarWidth 100 allow a bottom under 1900 and a top over 50. A
                            // rejected move keeps the last accepted offset.
                            if (bottom < sidebar.getScreenHeight() - sidebar.sidebarWidth &&
                                settings.top + dy > sidebar.sidebarWidth / 2) {
                                settings.scale = dy;
                                // During the drag only the translation moves the images; the
                                // stored top and bottom change at UP.
                                settings.mainHandleImage.setTranslationY(settings.scale);
                                settings.topHandleImage.setTranslationY(settings.scale);
                                settings.bottomHandleImage.setTranslationY(settings.scale);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A drag that never passed the slop and limits leaves scale at 0 and
                        // changes nothing; otherwise the offset is added and truncated to int.
                        if (settings.scale != 0f) {
                            settings.top = (int) (settings.top + settings.scale);
                            settings.bottom = (int) (settings.bottom + settings.scale);
                            settings.layoutHandles();
                        }
                        settings.mainHandleImage.setTranslationY(0f);
                        settings.topHandleImage.setTranslationY(0f);
                        settings.bottomHandleImage.setTranslationY(0f);
                        settings.dragOffset = 0f;
                        break;
                    }
                    // Cancel drops the drag: translations reset and top and bottom stay as they
                    // were. scale is left as is, and the next DOWN clears it.
                    case MotionEvent.ACTION_CANCEL: {
                        settings.mainHandleImage.setTranslationY(0f);
                        settings.topHandleImage.setTranslationY(0f);
                        settings.bottomHandleImage.setTranslationY(0f);
                        settings.dragOffset = 0f;
                        break;
                    }
                }
                return true;
            }
            case 1: {
                DragHandleSettingsView settings = handle;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        settings.dragOffset = event.getRawY();
                        settings.scale = 0f;
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float dy = event.getRawY() - settings.dragOffset;
                        if (Math.abs(dy) > settings.touchSlop) {
                            // The new top must stay less than bottom minus handleHeight and more
                            // than handleWidth; e.g. bottom 800 and handleHeight 100 keep the top
                            // under 700.
                            if (settings.top + dy < settings.bottom - settings.handleHeight &&
                                settings.top + dy - settings.handleWidth > 0f) {
                                settings.scale = dy;
                                settings.topHandleImage.setTranslationY(settings.scale);
                            }
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (settings.scale != 0f) {
                            settings.top = (int) (settings.top + settings.scale);
                            settings.layoutHandles();
                        }
                        settings.topHandleImage.setTranslationY(0f);
                        settings.dragOffset = 0f;
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        settings.topHandleImage.setTranslationY(0f);
                        settings.dragOffset = 0f;
                        return true;
                    }
                }
                return true;
            }
            case 2: {
                DragHandleSettingsView settings = handle;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        settings.dragOffset = event.getRawY();
                        settings.scale = 0f;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float dy = event.getRawY() - settings.dragOffset;
                        if (Math.abs(dy) > settings.touchSlop) {
                            float bottom = settings.bottom + dy;
                            // The new bottom must stay more than handleHeight below the top, and
                            // bottom plus handleWidth less than screen height minus sidebarWidth;
                            // e.g. top 400 and handleHeight 100 need a bottom over 500.
                            if (bottom > settings.top + settings.handleHeight &&
                                bottom + settings.handleWidth < settings.settings.getScreenHeight() - settings.settings.sidebarWidth) {
                                settings.scale = dy;
                                settings.bottomHandleImage.setTranslationY(settings.scale);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (settings.scale != 0f) {
                            settings.bottom = (int) (settings.bottom + settings.scale);
                            settings.layoutHandles();
                        }
                        settings.bottomHandleImage.setTranslationY(0f);
                        settings.dragOffset = 0f;
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        settings.bottomHandleImage.setTranslationY(0f);
                        settings.dragOffset = 0f;
                        break;
                    }
                }
                return true;
            }
            case 3: {
                // Saves on DOWN alone; the later UP of the same tap is consumed and ignored.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DragHandleSettingsView settings = handle;
                    SharedPreferences.Editor edit = settings.prefs.edit();

                    edit.putInt("drag_handle_location_new", settings.location);

                    // The top is saved as a whole percent of screen height by integer division: a
                    // screen of 2000 gives 20 px per percent, so a top of 510 is stored as 25.
                    int ratio = settings.top /
                        (settings.settings.getScreenHeight() / 100);

                    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The landscape keys are
                    // used only when that resource is also true; otherwise the portrait keys are
                    // written.
                    boolean isLandscape = (settings.context.getResources().getConfiguration().orientation == 2);
                    boolean transposeLayout = settings.context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);

                    if (!isLandscape || !transposeLayout) {
                        edit.putInt("handle_pos_start_relative_port", ratio);
                        edit.putInt("handle_height_port", settings.bottom - settings.top);
                    } else {
                        edit.putInt("handle_pos_start_relative_land", ratio);
                        edit.putInt("handle_height_land", settings.bottom - settings.top);
                    }
                    // commit writes synchronously, so the values are stored before the view hides.
                    edit.commit();
                    settings.hide();
                }
                return true;
            }
            case 4: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handle.hide();
                }
                return true;
            }
            case 5: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DragHandleSettingsView settings = handle;
                    // Toggles between location 1 and 0, with any other value becoming 1, and sets
                    // the button text to match.
                    if (settings.location == 1) {
                        settings.location = 0;
                        settings.locationButton.setText("<<");
                    } else {
                        settings.location = 1;
                        settings.locationButton.setText(">>");
                    }
                    settings.rebuildHandles();
                }
                return true;
            }
            case 6: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DragHandleSettingsView settings = handle;
                    Context context = settings.context;
                    SidebarSettings s = SidebarSettings.getInstance(context);

                    // Centres the handle on hotseatHeightPx, or starts it at 0 when that is -1;
                    // the bottom is top plus defaultHandleSize in both cases. E.g. hotseat 300 and
                    // size 120 give 240 to 360.
                    settings.top = s.hotseatHeightPx == -1 ?
                        0 : s.hotseatHeightPx - s.defaultHandleSize / 2;

                    SidebarSettings s2 = SidebarSettings.getInstance(context);
                    int bottom = s2.hotseatHeightPx == -1 ?
                        0 : s2.hotseatHeightPx - s2.defaultHandleSize / 2;
                    settings.bottom = bottom + s2.defaultHandleSize;

                    settings.rebuildHandles();
                }
                return true;
            }
            case 7: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DragHandleSettingsView settings = handle;
                    Context context = settings.context;
                    SidebarSettings s = SidebarSettings.getInstance(context);

                    // Centres the handle vertically: screen 2000 and size 120 give top 940 and
                    // bottom 1060.
                    settings.top = s.getScreenHeight() / 2 -
                        s.defaultHandleSize / 2;

                    SidebarSettings s2 = SidebarSettings.getInstance(context);
                    settings.bottom = s2.getScreenHeight() / 2 -
                        s2.defaultHandleSize / 2 + s2.defaultHandleSize;

                    settings.rebuildHandles();
                }
                return true;
            }
            default: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DragHandleSettingsView settings = handle;
                    Context context = settings.context;
                    SidebarSettings s = SidebarSettings.getInstance(context);

                    // Centres the handle on the line hotseatHeightPx above the screen bottom:
                    // screen 2000, hotseat 300 and size 120 give 1640 to 1760.
                    settings.top = s.getScreenHeight() -
                        s.hotseatHeightPx - s.defaultHandleSize / 2;

                    SidebarSettings s2 = SidebarSettings.getInstance(context);
                    settings.bottom = s2.getScreenHeight() -
                        s2.hotseatHeightPx - s2.defaultHandleSize / 2 + s2.defaultHandleSize;

                    settings.rebuildHandles();
                }
                return true;
            }
        }
    }
}
