/*
 * Serves the cells of a tile puzzle widget with one blank tile. The board has 9 tiles when the
 * factory is built for GridWidgetService3 and 16 when built for GridWidgetService4. onCreate takes
 * a number list from PuzzleUtils and resetBoard turns it into per-cell drawable maps plus the
 * blank's index. A cell position stored under click_position in the Click preferences is applied
 * by the next getViewAt call, which swaps tiles, rebuilds the board and clears the stored
 * position. A finished board is replaced by a new one and announced to MediumWidget by broadcast.
 */
package app.widget6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.launcher.controller.IndexHolder;
import app.launcher.controller.PuzzleUtils;
import com.collection.dalnorio.widgets.GridWidgetService3;
import com.collection.dalnorio.widgets.GridWidgetService4;
import com.collection.dalnorio.widgets.MediumWidget;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

public final class GridWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
   /**
    * 0 selects the 9-tile board and GridWidgetService3, and 1 selects the 16-tile board and
    * GridWidgetService4. Every method switches on it, and the casts of service rely on it matching
    * the constructor that was used.
    */
   public final int mode;
   public final RemoteViewsService service;
   public final Context context;
   public final int appWidgetId;
   /**
    * Holds one map per cell, each keeping the drawable resource id under the key imgage_item. Its
    * size is the cell count that getCount reports.
    */
   public ArrayList items;
   /**
    * Holds the board's numbers in cell order. isSorted on this list decides when the puzzle is
    * finished, and every click fill-in intent carries it.
    */
   public ArrayList numberList;
   /**
    * After each resetBoard this holds the blank's cell index. getViewAt reads its last entry as
    * the cell to swap with.
    */
   public LinkedList blankPositions;
   /**
    * Holds the tiles that PuzzleUtils.mapToTiles made from the current numberList; swapTiles
    * receives them together with the numbers.
    */
   public ArrayList tiles;
   public RemoteViews itemView;

   public GridWidgetFactory(GridWidgetService3 service, Context context, Intent intent) {
      this.mode = 0;
      this.service = service;
      this.context = context;
      // With no widget id in the intent this falls back to 0, which gives the preferences name
      // widget_data_0.
      this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
      SharedPreferences prefs = this.context.getSharedPreferences("widget_data_" + this.appWidgetId, 0);
      // The stored difficulty, or 0 if none was saved, is copied onto the service before any board
      // is built.
      service.widgetIndex = prefs.getInt("difficulty", 0);
   }

   public GridWidgetFactory(GridWidgetService4 service, Context context, Intent intent) {
      this.mode = 1;
      this.service = service;
      this.context = context;
      this.appWidgetId = intent.getIntExtra("appWidgetId", 0);
      SharedPreferences prefs = this.context.getSharedPreferences("widget_data_" + this.appWidgetId, 0);
      service.widgetIndex = prefs.getInt("difficulty", 0);
   }

   @Override
   public final void onCreate() {
      // items must exist before resetBoard runs, because resetBoard fills it.
      switch (this.mode) {
         case 0: {
            this.items = new ArrayList();
            int widgetIndex = ((GridWidgetService3)this.service).widgetIndex;
            // Mode 0 asks for 9 numbers; the other branch asks for 16.
            this.numberList = PuzzleUtils.shuffledSolvable(9);
            this.numberList.toString();
            this.resetBoard();
            break;
         }
         default: {
            this.items = new ArrayList();
            int widgetIndex = ((GridWidgetService4)this.service).widgetIndex;
            this.numberList = PuzzleUtils.shuffledSolvable(16);
            this.numberList.toString();
            this.resetBoard();
         }
      }
   }

   @Override
   public final void onDestroy() {
      switch (this.mode) {
         case 0:
            // Only the cell maps are dropped; numberList, tiles and blankPositions keep their last
            // values.
            this.items.clear();
            break;
         default:
            this.items.clear();
      }
   }

   @Override
   public final RemoteViews getLoadingView() {
      switch (this.mode) {
         case 0:
            return new RemoteViews(this.context.getPackageName(), R.layout.widget_loading);
         default:
            return new RemoteViews(this.context.getPackageName(), R.layout.widget_loading);
      }
   }

   @Override
   public final RemoteViews getViewAt(int position) {
      switch (this.mode) {
         case 0: {
            Context ctx = this.context;
            // The pending click lives in a private preferences file, not in this factory; -1 means
            // there is nothing to apply.
            SharedPreferences prefs = ctx.getSharedPreferences("Click", Context.MODE_PRIVATE);
            int clickPosition = prefs.getInt("click_position", -1);
            // The move is applied by whichever getViewAt call runs first after the click is
            // stored, whatever its position. Clearing the key below keeps the move from being
            // applied again for the remaining cells.
            if (clickPosition > -1) {
               HashMap snapshot = new HashMap();
               snapshot.put("NumberArrayList1", this.numberList);
               // A negative result leaves the board as it was. For example, clickPosition 5 with
               // the blank recorded at 8 is passed as swapTiles(numbers, tiles, 5, 8).
               if (PuzzleUtils.swapTiles(this.numberList, this.tiles, clickPosition, (Integer)this.blankPositions.getLast()) > -1) {
                  this.blankPositions.add(clickPosition);
                  // Rebuilding replaces blankPositions with a fresh list that holds the blank's
                  // new cell, so the entry added just above does not carry over.
                  this.resetBoard();
                  // Puzzle solved: start a new board and notify the widget
                  if (PuzzleUtils.isSorted(this.numberList)) {
                     // A fresh items list and a new 9-number board replace the solved one before
                     // the broadcast, so the remaining cells render the new game.
                     this.items = new ArrayList();
                     int widgetIndex = ((GridWidgetService3)this.service).widgetIndex;
                     this.numberList = PuzzleUtils.shuffledSolvable(9);
                     this.numberList.toString();
                     this.resetBoard();
                     Intent intent = new Intent(ctx, MediumWidget.class);
                     // MediumWidget receives this action when isSorted reports the board as
                     // finished.
                     intent.setAction("IS_SUCCESS_EQUAL_TRUE");
                     ctx.sendBroadcast(intent);
                  }
               }

               SharedPreferences.Editor editor = prefs.edit();
               editor.putInt("click_position", -1);
               // commit writes synchronously, so the cleared position is stored before the next
               // cell is rendered.
               editor.commit();
            }

            // Cells here use the item_grid_icon_3 layout; the 16-tile branch uses item_grid_icon.
            this.itemView = new RemoteViews(ctx.getPackageName(), R.layout.item_grid_icon_3);
            HashMap map = (HashMap)this.items.get(position);
            // The cell shows the drawable that resetBoard stored for it, so position must be below
            // getCount.
            this.itemView.setImageViewResource(R.id.img_icon, (Integer)map.get("imgage_item"));
            Intent fillInIntent = new Intent();
            // The fill-in intent is merged into the collection's click template. It carries the
            // cell index, the widget id, the blank history, the playing flag and the current
            // numbers.
            fillInIntent.putExtra("com.skywang.test.COLLECTION_VIEW_EXTRA", position);
            fillInIntent.putExtra("customWidgetId", this.appWidgetId);
            fillInIntent.putExtra("current_blank_position", this.blankPositions);
            fillInIntent.putExtra("isPlaying", true);
            PuzzleUtils.isSorted(this.numberList);
            fillInIntent.putExtra("numberList", this.numberList);
            this.itemView.setOnClickFillInIntent(R.id.img_icon, fillInIntent);
            return this.itemView;
         }
         default: {
            Context ctx = this.context;
            SharedPreferences prefs = ctx.getSharedPreferences("Click", Context.MODE_PRIVATE);
            int clickPosition = prefs.getInt("click_position", -1);
            if (clickPosition > -1) {
               HashMap snapshot = new HashMap();
               Objects.toString(this.numberList);
               snapshot.put("NumberArrayList1", this.numberList);
               // This is the same click handling as the 9-tile branch, applied to a 16-number
               // board.
               if (PuzzleUtils.swapTiles(this.numberList, this.tiles, clickPosition, (Integer)this.blankPositions.getLast()) > -1) {
                  this.blankPositions.add(clickPosition);
                  this.resetBoard();
                  // Puzzle solved: start a new board and notify the widget
                  if (PuzzleUtils.isSorted(this.numberList)) {
                     this.items = new ArrayList();
                     int widgetIndex = ((GridWidgetService4)this.service).widgetIndex;
                     this.numberList = PuzzleUtils.shuffledSolvable(16);
                     this.numberList.toString();
                     this.resetBoard();
                     Intent intent = new Intent(ctx, MediumWidget.class);
                     intent.setAction("IS_SUCCESS_EQUAL_TRUE");
                     ctx.sendBroadcast(intent);
                  }
               }

               SharedPreferences.Editor editor = prefs.edit();
               editor.putInt("click_position", -1);
               editor.commit();
            }

            this.itemView = new RemoteViews(ctx.getPackageName(), R.layout.item_grid_icon);
            HashMap item = (HashMap)this.items.get(position);
            this.itemView.setImageViewResource(R.id.img_icon, (Integer)item.get("imgage_item"));
            Intent fillInIntent = new Intent();
            fillInIntent.putExtra("com.skywang.test.COLLECTION_VIEW_EXTRA", position);
            fillInIntent.putExtra("customWidgetId", this.appWidgetId);
            fillInIntent.putExtra("current_blank_position", this.blankPositions);
            fillInIntent.putExtra("isPlaying", true);
            PuzzleUtils.isSorted(this.numberList);
            fillInIntent.putExtra("numberList", this.numberList);
            this.itemView.setOnClickFillInIntent(R.id.img_icon, fillInIntent);
            return this.itemView;
         }
      }
   }

   @Override
   public final int getCount() {
      switch (this.mode) {
         case 0:
            // Returns 9 or 16 once onCreate has built the board.
            return this.items.size();
         default:
            return this.items.size();
      }
   }

   @Override
   public final int getViewTypeCount() {
      switch (this.mode) {
         case 0:
            return 1;
         default:
            return 1;
      }
   }

   @Override
   public final long getItemId(int position) {
      switch (this.mode) {
         case 0:
            // Each cell's id is its position, and hasStableIds reports these ids as stable.
            return (long)position;
         default:
            return (long)position;
      }
   }

   @Override
   public final boolean hasStableIds() {
      switch (this.mode) {
         case 0:
            return true;
         default:
            return true;
      }
   }

   @Override
   public final void onDataSetChanged() {
      // Nothing is reloaded here, because board changes happen inside getViewAt.
      switch (this.mode) {
         case 0:
            break;
         default:
      }
   }

   private final void resetState() {
   }

   private final void releaseState() {
   }

   /**
    * Rebuilds items, tiles and blankPositions from numberList. Callers must set numberList and a
    * non-null items list first.
    */
   public final void resetBoard() {
      switch (this.mode) {
         case 0: {
            if (this.items.size() > 0) {
               this.items.clear();
            }

            // mapToTiles must yield at least 9 tiles, because the loop below reads indexes 0 to 8.
            this.tiles = PuzzleUtils.mapToTiles(this.numberList);
            for (int index = 0; index < 9; index++) {
               HashMap map = new HashMap();
               // The tile's index field is stored as the drawable resource id that getViewAt later
               // shows.
               map.put("imgage_item", ((IndexHolder)this.tiles.get(index)).index);
               this.items.add(map);
            }

            // getViewAt calls getLast on this list, so the board needs a cell showing
            // R.drawable.blank. The scan stops at the first such cell.
            this.blankPositions = new LinkedList();
            // Remember where the blank tile is
            for (int index = 0; index < this.items.size(); index++) {
               if (((Integer)((HashMap)this.items.get(index)).get("imgage_item")).intValue() == R.drawable.blank) {
                  this.blankPositions.add(index);
                  break;
               }
            }
            return;
         }
         default: {
            if (this.items.size() > 0) {
               this.items.clear();
            }

            this.tiles = PuzzleUtils.mapToTiles(this.numberList);
            // The 16-tile rebuild works the same way, so mapToTiles must yield at least 16 tiles.
            for (int index = 0; index < 16; index++) {
               HashMap map = new HashMap();
               map.put("imgage_item", ((IndexHolder)this.tiles.get(index)).index);
               this.items.add(map);
            }

            this.blankPositions = new LinkedList();
            // Remember where the blank tile is
            for (int index = 0; index < this.items.size(); index++) {
               if (((Integer)((HashMap)this.items.get(index)).get("imgage_item")).intValue() == R.drawable.blank) {
                  this.blankPositions.add(index);
                  break;
               }
            }
            return;
         }
      }
   }
}
