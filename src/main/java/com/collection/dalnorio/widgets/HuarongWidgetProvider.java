/*
 * Runs a sliding-tile puzzle widget in a 3x3 or 4x4 grid. updateWidget picks the layout, binds the
 * grid to GridWidgetService3 or GridWidgetService4, and sets a click template whose broadcasts go
 * to MediumWidget, which hands puzzle actions back to onReceive on a fresh instance. onReceive
 * handles tile clicks, the win signal and restart. It keeps per-widget state in the "Click"
 * preferences under the isFirstClick_, isSuccess_ and time_ keys, plus last_click_appWidgetId and
 * click_position, and reads difficulty from each widget's widget_data_ file. The first click after
 * placement or restart posts HuarongFirstClickRunnable, and the win screen shows the elapsed time
 * and a restart button that leads back to updateWidget.
 */
package com.collection.dalnorio.widgets;

import app.media.picker.PhotoPickerHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import com.welrovan.HuarongFirstClickRunnable;
import com.t.launcher.cool.R;

import async.MainHandler;

import java.util.ArrayList;
import java.util.Objects;

import app.launcher.controller.PuzzleUtils;

public class HuarongWidgetProvider extends BaseWidgets {
    /**
     * Last RemoteViews built; each path creates a new one before setting anything on it.
     */
    public RemoteViews views;
    /**
     * Raw list from PuzzleUtils.shuffledSolvable, left null until the first updateWidget call on
     * this instance.
     */
    public ArrayList tiles;
    /**
     * Created on a first click, only to post HuarongFirstClickRunnable.
     */
    public MainHandler handler;
    /**
     * 3 selects the 3x3 layout and service; every other value, including the default 0, selects
     * 4x4.
     */
    public int difficulty;
    /**
     * Handle to the "Click" preferences, set at the start of each onReceive before any branch
     * reads or writes it.
     */
    public SharedPreferences prefs;
    public int mode;

    /**
     * 更细部件
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int mDifficulty) {

        // mode starts at 0, so the first call sets it to 4 and later calls leave it as it is.
        if (mode == 0) {
            int[] modes = {4};
            mode = modes[0];
            if (mode == 3) {
                int nextMode = modes[1];
            }
        }
        // Tiles are built once per instance from the difficulty field, not from mDifficulty, for
        // the layout it selects: difficulty 3 gives 9 tiles, any other value (0 when unset) 16.
        if (tiles == null) {
            int dim = difficulty == 3 ? 3 : 4;
            tiles = PuzzleUtils.shuffledSolvable(dim * dim);
        }

        String widgetText = context.getString(R.string.appwidget_text);
        // Construct the RemoteViews object
        String pgkName = context.getPackageName();
        // The layout follows the mDifficulty argument while the tile count follows the field;
        // every caller in this class sets the field to the same value first.
        views = mDifficulty == 3 ?
                new RemoteViews(pgkName, R.layout.huarong_widget_3) :
                new RemoteViews(pgkName, R.layout.huarong_widget_4);
        Intent adIntent = new Intent(context, MediumWidget.class);
        // The widget id is appended to the action (id 12 gives the prefix followed by 12) and also
        // set as data. This gives each widget its own PendingIntent even though all use request
        // code 0, because action and data count toward PendingIntent identity and extras do not.
        String action = "com.skywang.test.COLLECTION_VIEW_ACTION" + appWidgetId;
        adIntent.setAction(action);
        adIntent.setPackage(context.getPackageName());
        // The data URI is just the id's digits, which onReceive turns back into an int.
        adIntent.setData(Uri.parse("" + appWidgetId));
        adIntent.putExtra("difficulty", mDifficulty);
        adIntent.putExtra("isFirstClick", true);
        // Mutable so each grid item's fill-in intent can merge its own extras, such as the click
        // position, into this template.
        PendingIntent adPendingIntent = PendingIntent.getBroadcast(context, 0, adIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.grid_photo, adPendingIntent);

        Intent intent;
        if (mDifficulty == 3) {
            intent = new Intent(context, GridWidgetService3.class);
        } else {
            intent = new Intent(context, GridWidgetService4.class);
        }
        // Setting the id as data keeps the adapter intents of different widgets distinct.
        intent.setData(Uri.parse("" + appWidgetId));
        views.setRemoteAdapter(R.id.grid_photo, intent);
        // Update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String itemClickAction = intent.getAction();
        intent.toString();
        super.onReceive(context, intent);
        Uri uri = intent.getData();
        // Stays 0 when the intent has no data; a data string that is not all digits makes parseInt
        // throw NumberFormatException.
        int appWidgetId = 0;
        if (uri != null) {
            appWidgetId = Integer.parseInt(String.valueOf(uri));

        }
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, HuarongWidgetProvider.class);

        // Assigned here because instances created by MediumWidget start with prefs null.
        prefs = context.getSharedPreferences("Click", Context.MODE_PRIVATE);
        context.toString();
        boolean isFirstClick = intent.getBooleanExtra("isFirstClick", true);
        // Matched with contains rather than equals, because the action ends in the widget id.
        if (action.contains("com.skywang.test.COLLECTION_VIEW_ACTION")) {
            // Difficulty comes from the extra that updateWidget put into the template; it is 0 if
            // missing, which means 4x4.
            this.difficulty = intent.getIntExtra("difficulty", 0);
            int[] modes = {4};
            mode = modes[0];
            if (mode == 3) {
                int nextMode = modes[1];
            }
            views = difficulty == 3 ?
                    new RemoteViews(context.getPackageName(), R.layout.huarong_widget_3) :
                    new RemoteViews(context.getPackageName(), R.layout.huarong_widget_4);
            // Tells the grid's service to reload its items for this widget.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.grid_photo);
            int clickPosition;
            clickPosition = intent.getIntExtra("com.skywang.test.COLLECTION_VIEW_EXTRA", -1);
            ArrayList<Integer> integerList = intent
                    .getIntegerArrayListExtra("numberList");
            Objects.toString(integerList);
            {
                // Records which widget and cell were clicked; the win branch later reads
                // last_click_appWidgetId to know which widget to redraw.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_click_appWidgetId", appWidgetId);
                editor.putInt("click_position", clickPosition);
                editor.putBoolean("isFirstClicked", false);
                editor.commit();
            }
            String position = intent.getIntExtra("com.skywang.test.COLLECTION_VIEW_EXTRA", -1) + "";
            Intent intent_game_service;
            if (difficulty == 3) {
                intent_game_service = new Intent(context, GridWidgetService3.class);
            } else {
                intent_game_service = new Intent(context, GridWidgetService4.class);
            }
            intent_game_service.putExtra("clickPosition", 2);


            views = difficulty == 3 ?
                    new RemoteViews(context.getPackageName(), R.layout.huarong_widget_3) :
                    new RemoteViews(context.getPackageName(), R.layout.huarong_widget_4);
            views.setRemoteAdapter(R.id.grid_photo, intent_game_service);

            // Defaults to true, so a widget with no saved flag, or one reset by restart, counts as
            // being on its first click.
            boolean isFirstClick1 = prefs.getBoolean("isFirstClick_" + appWidgetId, true);
            boolean isSuccess = prefs.getBoolean("isSuccess_" + appWidgetId, false);
            // 更新显示效果
            if (isFirstClick1 == true) {
                handler = new MainHandler();
                // The runnable receives this provider, the widget id and the context, and is
                // posted through a new MainHandler.
                handler.post(new HuarongFirstClickRunnable(this, appWidgetId, context));

                SharedPreferences.Editor editor = prefs.edit();
                // Cleared at once so later clicks skip the runnable until restart sets it back to
                // true.
                editor.putBoolean("isFirstClick_" + appWidgetId, false);
                editor.commit();
            }
        }


        // The win screen goes to last_click_appWidgetId rather than to the id in this intent's
        // data; that value is -1 if no click was ever recorded.
        if (action.equals("IS_SUCCESS_EQUAL_TRUE")) {
            boolean isSuccess = prefs.getBoolean("isSuccess_" + appWidgetId, false);
            int appWidgetId2 = prefs.getInt("last_click_appWidgetId", -1);
            {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isSuccess_" + appWidgetId2, true);
                editor.commit();
            }

            views = new RemoteViews(context.getPackageName(), R.layout.huarong_win_layout);

            // Elapsed seconds stored under time_ for that widget, or -1 when none was saved.
            int totalSeconds = prefs.getInt("time_" + appWidgetId2, -1);
            // Each part is passed a "0" prefix when it is below 10. For 3725 seconds, hours =
            // 3725/3600 = 1, minutes = 62 % 60 = 2 and seconds = 3725 % 60 = 5, so all three get
            // the prefix.
            String hours = totalSeconds / 3600 < 10 ? PhotoPickerHelper.concatStringInt("0", totalSeconds / 3600)
                    : PhotoPickerHelper.concatStringInt("", totalSeconds / 3600);
            String minutes = (totalSeconds / 60 % 60) < 10 ? PhotoPickerHelper.concatStringInt("0", totalSeconds / 60 % 60) : PhotoPickerHelper.concatStringInt("", totalSeconds / 60 % 60);
            String seconds = totalSeconds % 60 < 10 ? PhotoPickerHelper.concatStringInt("0", totalSeconds % 60) : PhotoPickerHelper.concatStringInt("", totalSeconds % 60);
            // With -1 the parts computed above go unused and the fixed text 00:00:00 is shown.
            if (totalSeconds > -1) {
                views.setTextViewText(R.id.used_time_tv, PhotoPickerHelper.joinStrings5(hours, ":", minutes, ":", seconds));
            } else {
                views.setTextViewText(R.id.used_time_tv, "00:00:00");
            }
            Intent restartIntent = new Intent(context, MediumWidget.class);
            // Sent to MediumWidget with the id as data; MediumWidget forwards restart_game_action
            // back to onReceive here.
            restartIntent.setData(Uri.parse("" + appWidgetId2));
            restartIntent.setAction("restart_game_action");
            // Immutable, since nothing fills in this intent.
            PendingIntent restartPendingIntent = PendingIntent.getBroadcast(context, 0, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.btn_restart, restartPendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId2, views);
        }
        // Difficulty uses the widget's own widget_data_ file, and the reset flags use "Click".
        // Difficulty is 0 if missing.
        if (action.equals("restart_game_action")) {
            SharedPreferences widgetPrefs = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE);
            this.difficulty = widgetPrefs.getInt("difficulty", 0);

            {
                // Resetting both flags makes the next click count as a first click and clears the
                // win state.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isFirstClick_" + appWidgetId, true);
                editor.putBoolean("isSuccess_" + appWidgetId, false);
                editor.commit();
            }

            // On a fresh instance tiles is still null, so updateWidget builds a new shuffled list.
            updateWidget(context, appWidgetManager, appWidgetId, difficulty);
        }
    }

    public HuarongWidgetProvider() {
        super();
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Clears the shared click_position once, whichever ids were deleted; the per-widget keys
        // stay in the file.
        SharedPreferences.Editor editor = context.getSharedPreferences("Click", Context.MODE_PRIVATE).edit();
        editor.putInt("click_position", -1);
        editor.commit();
    }

    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }


    /**
     * 更新
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Uses the difficulty saved for each widget. If none is saved, this is 0, so the
        // 4x4 layout is drawn.
        for (int appWidgetId : appWidgetIds) {
            difficulty = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE).getInt("difficulty", 0);
            updateWidget(context, appWidgetManager, appWidgetId, difficulty);
        }
    }

    /**
     * Reads the saved difficulty (0 if missing, so 4x4) and draws the widget during construction.
     */
    public HuarongWidgetProvider(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        super();
        SharedPreferences prefs = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE);
        int difficulty = prefs.getInt("difficulty", 0);
        this.difficulty = difficulty;
        updateWidget(context, appWidgetManager, appWidgetId, difficulty);
    }

    /**
     * Keeps no state, and widgetId is not stored. MediumWidget uses this form to get an instance
     * for forwarded puzzle broadcasts.
     */
    public HuarongWidgetProvider(int widgetId) {
    }
}
