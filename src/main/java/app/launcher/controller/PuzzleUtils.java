/*
 * Sliding-puzzle logic plus a few app helpers. A puzzle order is a list of Integers 0 to n-1 in
 * which n-1 marks the blank. shuffledSolvable builds a solvable order, mapToTiles turns it into
 * drawable holders, swapTiles moves a tile in both lists together, and isSorted reports an
 * ascending order. Photo path lists are stored in default shared preferences as one string with
 * ';' after each entry, and rateApp opens the store listing.
 */
package app.launcher.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.Collections;

public abstract class PuzzleUtils {
    /**
     * Indexed by tile value, so value 0 shows number_1; the sixteen entries cover orders of up to
     * 17 entries.
     */
    public final static int[] NUMBER_DRAWABLES;

    static {
        NUMBER_DRAWABLES = new int[]{R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9, R.drawable.number_10, R.drawable.number_11, R.drawable.number_12, R.drawable.number_13, R.drawable.number_14, R.drawable.number_15, R.drawable.number_16};
    }

    public static ArrayList mapToTiles(ArrayList order) {
        // A null or empty order returns null rather than an empty list.
        if ((order != null) && !order.isEmpty()) {
            ArrayList tiles = new ArrayList();
            for (int i = 0; i < order.size(); i++) {
                int value = ((Integer) order.get(i)).intValue();
                // The largest value is the blank: for a 16-entry order, 15 gets the blank drawable
                // and 0 to 14 get number_1 to number_15.
                if (value == (order.size() - 1)) {
                    tiles.add(new IndexHolder(R.drawable.blank));
                } else {
                    tiles.add(new IndexHolder(NUMBER_DRAWABLES[((Integer) order.get(i)).intValue()]));
                }
            }
            return tiles;
        }
        return null;
    }

    /**
     * Counts pairs i < j where the earlier value is larger, skipping the blank value (size - 1) on
     * either side. [1, 0, 3, 2] has blank 3 and only the pair (1, 0), so it returns 1.
     */
    public static int countInversions(ArrayList arrayList) {
        int count = 0;
        int blank = arrayList.size() - 1;
        for (int i = 0; i < (arrayList.size() - 1); i++) {
            if (((Integer) arrayList.get(i)).intValue() != blank) {
                for (int j = 1 + i; j < arrayList.size(); j++) {
                    if ((((Integer) arrayList.get(j)).intValue() != blank) && (((Integer) arrayList.get(i)).intValue() > ((Integer) arrayList.get(j)).intValue())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public static ArrayList shuffledSolvable(int sizeOfGrid) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < sizeOfGrid; i++) {
            arrayList.add(Integer.valueOf(i));
        }
        int iSize = arrayList.size();
        // sizeOfGrid is the cell count and must be a positive perfect square; 16 gives width 4 and
        // blank value 15.
        int gridSize = (int) Math.sqrt(iSize);
        boolean isOdd = gridSize % 2 != 0;
        // Reshuffle until the inversion parity (plus the blank's position for even widths) is accepted
        while (true) {
            Collections.shuffle(arrayList);
            int iCountInversions = countInversions(arrayList);
            int blankPos = -1;
            for (int i = 0; i < iSize; i++) {
                if (((Integer) arrayList.get(i)).intValue() == iSize - 1) {
                    blankPos = i;
                }
            }
            if (blankPos == -1) {
                continue;
            } else {
                int lastIndex = iSize - 1;
                // Odd width needs even inversions; even width needs inversions plus the blank's row
                // minus the last row to be even. Width 4, blank at 13 (row 3), 5 inversions gives 5,
                // so it reshuffles. A negative even sum still yields 0 under Java's remainder.
                if ((isOdd && iCountInversions % 2 == 0) || (!isOdd && (iCountInversions + blankPos / gridSize - lastIndex / gridSize) % 2 == 0)) {
                    return arrayList;
                }
            }
        }
    }

    public static ArrayList getPastYearTodayPhotos(Context context) {
        // The stored string has ';' after each path. Splitting and skipping empty pieces turns
        // "a;;b;" into [a, b], and an unset key into an empty list.
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("past_year_today_photos", "");
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(string)) {
            String[] info = string.split(";");
            for (String infoGet : info) {
                if (!TextUtils.isEmpty(infoGet)) {
                    arrayList.add(infoGet);
                }
            }
        }
        return arrayList;
    }

    public static ArrayList getSelectedPictures(Context context) {
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_selected_pictures", "");
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(string)) {
            String[] info = string.split(";");
            for (String infoGet : info) {
                if (!TextUtils.isEmpty(infoGet)) {
                    arrayList.add(infoGet);
                }
            }
        }
        return arrayList;
    }

    public static boolean isSorted(ArrayList arrayList) {
        // True when no value is followed by a smaller one; empty and one-entry lists count as
        // sorted.
        for (int i = 0; i < (arrayList.size() - 1); i++) {
            if (((Integer) arrayList.get(i)).intValue() > ((Integer) arrayList.get(i + 1)).intValue()) {
                return false;
            }
        }
        return true;
    }

    public static void rateApp(Context context) {
        String appPackageName = context.getPackageName();
        // Tries up to four launches in turn: the market URI in the Play Store app, then the same
        // URI with an added flag and no package, then the web listing, then the web listing with
        // the flag. A toast shows if the last launch finds no activity.
        Intent intentGooglePlay = new Intent("android.intent.action.VIEW");
        intentGooglePlay.setData(Uri.parse("market://details?id=" + appPackageName));
        intentGooglePlay.setPackage("com.android.vending");
        try {
            context.startActivity(intentGooglePlay);
        } catch (Exception e) {
            // Here and at the fourth attempt only ActivityNotFoundException is caught, so any
            // other exception from these launches leaves the method.
            try {
                intentGooglePlay.addFlags(268435456);
                intentGooglePlay.setPackage(null);
                context.startActivity(intentGooglePlay);
            } catch (ActivityNotFoundException e2) {
                intentGooglePlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                intentGooglePlay.setPackage(null);
                try {
                    context.startActivity(intentGooglePlay);
                } catch (Exception e3) {
                    try {
                        intentGooglePlay.addFlags(268435456);
                        intentGooglePlay.setPackage(null);
                        context.startActivity(intentGooglePlay);
                    } catch (ActivityNotFoundException e4) {
                        Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public static void savePastYearTodayPhotos(Context context, ArrayList arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null list saves an empty string, which reads back as an empty list. A path containing
        // ';' would read back as separate entries.
        if (arrayList != null) {
            for (String str : (ArrayList<String>) arrayList) {
                stringBuilder.append(str);
                stringBuilder.append(";");
            }
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("past_year_today_photos", stringBuilder.toString()).apply();
    }

    public static void saveSelectedPictures(Context context, ArrayList arrayList) {
        StringBuilder stringBuilder = new StringBuilder();
        // The list must not be null here, unlike in savePastYearTodayPhotos.
        for (String str : (ArrayList<String>) arrayList) {
            stringBuilder.append(str);
            stringBuilder.append(";");
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_selected_pictures", stringBuilder.toString()).apply();
    }

    // Swaps the clicked tile with the target when they are neighbours; returns the target index, or -1
    public static int swapTiles(ArrayList originalIndices, ArrayList tiles, int clickedTile, int targetTile) {
        int iSwap = -1;
        int iSize = (int) Math.sqrt(tiles.size());
        // The right-neighbour case is refused when the target starts a row: at width 4, clicked 3
        // and target 4 are on different rows, and 4 % 4 == 0 blocks the move.
        boolean zIsRight = clickedTile == targetTile - 1 && targetTile % iSize != 0;
        // Likewise the left case is refused when the clicked tile starts a row, so target 3 and
        // clicked 4 do not swap.
        boolean zIsLeft = clickedTile == targetTile + 1 && (targetTile + 1) % iSize != 0;
        // Vertical neighbours differ by exactly one width, so no row check is needed.
        boolean zIsTop = clickedTile == targetTile - iSize;
        boolean zIsBottom = clickedTile == targetTile + iSize;
        if (zIsRight || zIsLeft || zIsTop || zIsBottom) {
            IndexHolder item = (IndexHolder) tiles.get(clickedTile);
            tiles.set(clickedTile, (IndexHolder) tiles.get(targetTile));
            iSwap = targetTile;
            tiles.set(iSwap, item);
            // The order list is swapped at the same two indices so it stays aligned with the tile
            // list.
            Integer item2 = (Integer) originalIndices.get(clickedTile);
            originalIndices.set(clickedTile, (Integer) originalIndices.get(targetTile));
            originalIndices.set(targetTile, item2);
        }
        return iSwap;
    }
}
