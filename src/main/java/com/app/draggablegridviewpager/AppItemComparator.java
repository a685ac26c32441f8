/*
 * Orders several kinds of launcher item with one Comparator, choosing its rule from the integer
 * mode fixed at construction. The shared field source holds whatever context that rule needs, and
 * compare casts both arguments and source to the types its branch expects. App-list modes 2, 3 and
 * 6 follow one pattern: selected apps first, then trimmed titles compared by a Collator, with
 * titles not starting with an ASCII letter turned into pinyin, then the component name as a
 * tie-break. Mode 0 also records apps it cannot find into the activity held in source. Any mode
 * outside 0 to 7 uses the purchase rule.
 */
package com.app.draggablegridviewpager;

import android.content.ComponentName;
import android.text.TextUtils;

import app.billing.BillingPurchase;
import app.data.DrawerEntry;
import app.emoji.tasks.BackgroundTask;
import app.pinyin.PinyinHelper;
import app.search.CardItem;
import model.AppInfoItem;
import com.android.billingclient.api.i0;
import com.example.search.CardManager;
import com.welrovan.AppInfo;
import com.welrovan.AppNameComparator;
import com.welrovan.AppsDrawerGroupSelectAppsActivity;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.DeviceProfile;
import com.welrovan.ItemInfo2;
import com.welrovan.LauncherModel;
import com.t.launcher.hide.ChoseNotificationAppActivity;
import com.welrovan.widget.WidgetGroup;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

public final class AppItemComparator implements Comparator {
    /**
     * Context for the active mode, whose runtime type must match it: an ArrayList of ComponentName
     * for 1, DeviceProfile for 7, the test activity for 0, CardManager for 5,
     * ChoseNotificationAppActivity for 6, a BackgroundTask for 2, ChoseAppsActivity for 3,
     * AppNameComparator for 4, and an i0 for the purchase rule.
     */
    public Object source;
    public final int mode;

    /**
     * Builds a source only for mode 4, a new AppNameComparator; every other mode keeps source
     * null, so those modes need the two-argument constructor.
     */
    public AppItemComparator(int mode) {
        this.mode = mode;
        if (mode == 4) {
            source = new AppNameComparator();
            Collator.getInstance();
        }
    }

    /**
     * Takes the context object as given; the caller must pass the type the chosen mode casts
     * source to.
     */
    public AppItemComparator(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    /**
     * Turns both titles into pinyin labels first. If either raw title is null the result is 0.
     * Otherwise it applies equality, then the letter-first rule, then a fixed package name, then
     * AppNameComparator on the pinyin labels.
     */
    public int compareLabels(WidgetGroup lhs, WidgetGroup rhs) {
        CharSequence lhsTitle = lhs.entry.title;
        String lhsLabel = PinyinHelper.getInstance().toPinyin(lhsTitle != null ? lhsTitle.toString() : null);
        CharSequence rhsTitle = rhs.entry.title;
        String rhsLabel = PinyinHelper.getInstance().toPinyin(rhsTitle != null ? rhsTitle.toString() : null);
        AppInfoItem lhsInfo = lhs.entry;
        if (lhsInfo.title != null) {
            AppInfoItem rhsInfo = rhs.entry;
            if (rhsInfo.title != null) {
                // Equality is tested on the raw titles, not the pinyin labels, so two groups with
                // the same title tie even if their packages differ.
                if (TextUtils.equals(lhsInfo.title.toString(), rhsInfo.title.toString())) {
                    return 0;
                }
                // Labels starting with a letter or digit (or empty) come first
                boolean lhsIsLetter = lhsLabel.length() > 0 && Character.isLetterOrDigit(lhsLabel.codePointAt(0)) || lhsLabel.length() == 0;
                boolean rhsIsLetter = rhsLabel.length() > 0 && Character.isLetterOrDigit(rhsLabel.codePointAt(0)) || rhsLabel.length() == 0;
                // For example, a label beginning with "#" sorts after one beginning with "T" or
                // "3", whatever the rest of the text is.
                if (lhsIsLetter && !rhsIsLetter) {
                    return -1;
                }
                if (!lhsIsLetter && rhsIsLetter) {
                    return 1;
                }
                // These package checks run only after the letter test, so a group from that
                // package moves ahead only of groups in the same letter or non-letter class.
                if (TextUtils.equals(lhsInfo.packageName, "com.t.launcher.cool")) {
                    return -1;
                }
                if (TextUtils.equals(rhsInfo.packageName, "com.t.launcher.cool")) {
                    return 1;
                }
                // The cast depends on mode 4 having been built through the one-argument
                // constructor, or on the caller passing an AppNameComparator.
                return ((AppNameComparator) source).compareStrings(lhsLabel, rhsLabel);
            }
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        switch (mode) {
            case 1:
                AppInfo lApp = (AppInfo) lhs;
                AppInfo rApp = (AppInfo) rhs;
                // A higher index in the list sorts first. With list [A, B], B (index 1) comes
                // before A (index 0). An app missing from the list gets index -1, so it sorts
                // after every listed app. Two apps at the same index, including two missing ones,
                // fall back to the LauncherModel collator.
                ArrayList<ComponentName> defaultOrders = (ArrayList<ComponentName>) source;
                int lPosition = defaultOrders.indexOf(lApp.componentName);
                int rPosition = defaultOrders.indexOf(rApp.componentName);
                if (lPosition > rPosition) {
                    return -1;
                } else if (lPosition < rPosition) {
                    return 1;
                } else {
                    return LauncherModel.getCollator().compare(lApp, rApp);
                }
            case 7:
                // Folders and widgets are sorted with the shortcuts: all are ItemInfo2.
                ItemInfo2 lItem = (ItemInfo2) lhs;
                ItemInfo2 rItem = (ItemInfo2) rhs;
                // The rank packs each position into one number. With 4 columns and 5 rows,
                // screenOffset is 20 and containerOffset is 120. An item on screen 1 at row 2,
                // column 3 then ranks 1*20 + container*120 + 2*4 + 3 = 31 + 120*container.
                DeviceProfile profile = (DeviceProfile) source;
                int cellCountX = (int) profile.numColumns;
                int screenOffset = (int) profile.numRows * cellCountX;
                // Order by container, then screen, then row, then column
                long containerOffset = screenOffset * 6;
                // Casting screenOffset to long before multiplying keeps the screen term in long
                // arithmetic.
                long lRank = lItem.screenId * (long) screenOffset + lItem.container * containerOffset + lItem.cellY * cellCountX + lItem.cellX;
                long rRank = rItem.screenId * (long) screenOffset + rItem.container * containerOffset + rItem.cellY * cellCountX + rItem.cellX;
                // The long difference is narrowed to int, so its sign matches lRank minus rRank
                // only while that difference fits in an int.
                return (int) (lRank - rRank);
            default:
                // Purchases with the same sku tie. Otherwise the left one sorts first only when
                // its sku equals the value in source's field e; every other pair returns 1.
                BillingPurchase o1 = (BillingPurchase) lhs;
                BillingPurchase o2 = (BillingPurchase) rhs;
                if (TextUtils.equals(o1.sku, o2.sku)) {
                    return 0;
                } else {
                    if (TextUtils.equals(o1.sku, (String) ((i0) source).e)) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            case 0:
                lApp = (AppInfo) lhs;
                rApp = (AppInfo) rhs;

                // Apps saved in appsByKey are ordered by rowId. Equal rowIds return -1. Comparing
                // an app missing from appsByKey has a side effect: it is recorded in
                // activity.newApps, and it sorts after every saved app. Two missing apps compare as 0.
                DraggableGridViewPagerTestActivity activity = (DraggableGridViewPagerTestActivity) source;

                try {
                    // Both lookups use the flattened component string, the same form stored in
                    // componentName for each newly recorded entry, so the duplicate check below
                    // compares like with like.
                    DrawerEntry lhsEntry = activity.appsByKey.get(lApp.componentName.flattenToString());
                    DrawerEntry rhsEntry = activity.appsByKey.get(rApp.componentName.flattenToString());

                    if (lhsEntry != null) {
                        if (rhsEntry != null) {
                            if (lhsEntry.rowId > rhsEntry.rowId)
                                return 1;
                            else
                                return -1;
                        } else {
                            // The right app is unsaved, so it is recorded and the saved left app
                            // is placed first.
                            DrawerEntry entry = new DrawerEntry();
                            entry.appName = rApp.title.toString();
                            entry.componentName = rApp.componentName.flattenToString();
                            // New entries are numbered after the saved ones. With maxPosition 10
                            // and two apps already recorded, this entry gets rowId 13, so
                            // later-found apps get larger ids.
                            entry.rowId = activity.maxPosition + activity.newApps.size()+1;

                            boolean saveRecord = true;
                            // One sort compares the same app many times, and this scan by
                            // component string keeps it from being recorded more than once.
                            for (DrawerEntry existEntry : activity.newApps)
                            {
                                if (existEntry.componentName.equals(entry.componentName)) {
                                    saveRecord = false;
                                    break;
                                }
                            }
                            if (saveRecord)
                                activity.newApps.add(entry);

                            return -1;
                        }
                    } else {
                        if (rhsEntry != null) {
                            // The mirror case: the left app is unsaved, so it is recorded and
                            // sorts after the saved right app.
                            DrawerEntry entry = new DrawerEntry();
                            entry.appName = lApp.title.toString();
                            entry.componentName = lApp.componentName.flattenToString();
                            entry.rowId = activity.maxPosition + activity.newApps.size()+1;
                            boolean saveRecord = true;
                            for (DrawerEntry existEntry : activity.newApps)
                            {
                                if (existEntry.componentName.equals(entry.componentName)) {
                                    saveRecord = false;
                                    break;
                                }
                            }
                            if (saveRecord)
                                activity.newApps.add(entry);

                            return 1;
                        } else {
                            // When neither app is saved, only the left one is recorded here; the
                            // right one is recorded on another comparison where it is on the left,
                            // or against a saved app.
                            DrawerEntry entry = new DrawerEntry();
                            entry.appName = lApp.title.toString();
                            entry.componentName = lApp.componentName.flattenToString();
                            entry.rowId = activity.maxPosition + activity.newApps.size()+1;
                            boolean saveRecord = true;
                            for (DrawerEntry existEntry : activity.newApps)
                            {
                                if (existEntry.componentName.equals(entry.componentName)) {
                                    saveRecord = false;
                                    break;
                                }
                            }
                            if (saveRecord)
                                activity.newApps.add(entry);
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null title or component, makes the pair compare
                    // equal instead of stopping the sort.
                    return 0;
                }
            case 5:
                CardItem app1 = (CardItem) lhs;
                CardItem app2 = (CardItem) rhs;

                // Positions come from the card id's index in cardOrder, with -1 for a card that is
                // not listed.
                int index1 = ((CardManager) source).cardOrder.indexOf(app1.id);
                int index2 = ((CardManager) source).cardOrder.indexOf(app2.id);


                // When both cards are listed, they sort by ascending position. Otherwise the
                // difference is reversed: with index1 -1 and index2 3 the result is 4, so an
                // unlisted card sorts after a listed one, and two unlisted cards tie.
                return (index1>=0 && index2>=0) ? index1-index2 : index2-index1;
            case 6:
                AppInfo info1 = (AppInfo)lhs;
                AppInfo info2 = (AppInfo)rhs;
                // A null on either side makes the pair equal, so nulls stay wherever the sort
                // leaves them.
                if (info1 != null && info2 != null) {
                    CharSequence one = info1.title;
                    CharSequence two = info2.title;
                    ChoseNotificationAppActivity appActivity = (ChoseNotificationAppActivity) source;

                    // The default check on the left title runs first, so a default app sorts
                    // before all others.
                    if (appActivity.isSetDefault(one))
                        return -1;
                    if (appActivity.isSetDefault(two))
                        return 1;
                    Collator collator = Collator.getInstance();
                    // With no selection list, or an empty one, the selected-first step is skipped
                    // and titles decide.
                    if (appActivity.selected == null || appActivity.selected.isEmpty()) {

                    } else {
                        // Selection is matched on the key from componentKey, not on the title or
                        // the ComponentName itself.
                        boolean oneIsSelected = appActivity.selected.indexOf(ChoseNotificationAppActivity.componentKey(info1)) > -1;
                        boolean twoIsSelected = appActivity.selected.indexOf(ChoseNotificationAppActivity.componentKey(info2)) > -1;

                        if (oneIsSelected && !twoIsSelected) {
                            return -1;
                        } else if (!oneIsSelected && twoIsSelected) {
                            return 1;
                        }
                    }
                    String a = info1.title.toString().trim();
                    if (a.length() == 0) {
                        a = "";
                    } else {
                        // Only the first character decides: "Mail" is compared as is, while "3D
                        // Viewer" or a title in Chinese script is converted to pinyin first.
                        if (!a.substring(0, 1).matches("[a-zA-Z]+")) {
                            a = PinyinHelper.getInstance().toPinyin(a);
                        }
                    }

                    String b = info2.title.toString().trim();
                    if (b.length() == 0) {
                        b = "";
                    } else {
                        if (!b.substring(0, 1).matches("[a-zA-Z]+")) {
                            b = PinyinHelper.getInstance().toPinyin(b);
                        }
                    }

                    int ret = collator.compare(a, b);
                    // Equal collated titles fall back to ComponentName order, so two different
                    // apps with the same title never compare as 0.
                    return ret == 0 ? info1.componentName.compareTo(info2.componentName) : ret;
                } else {
                    return 0;
                }
            case 2:
                info1 = (AppInfo)lhs;
                info2 = (AppInfo)rhs;
                if (info1 != null && info2 != null) {
                    Collator collator = Collator.getInstance();
                    // In this mode source is a BackgroundTask whose target must be an
                    // AppsDrawerGroupSelectAppsActivity, and its selectedApps list holds
                    // ComponentName values.
                    if (((AppsDrawerGroupSelectAppsActivity) ((BackgroundTask) source).target).selectedApps == null || ((AppsDrawerGroupSelectAppsActivity) ((BackgroundTask) source).target).selectedApps.isEmpty()) {

                    } else {
                        boolean sel1 = ((AppsDrawerGroupSelectAppsActivity) ((BackgroundTask) source).target).selectedApps.indexOf(info1.componentName) > -1;
                        boolean sel2 = ((AppsDrawerGroupSelectAppsActivity) ((BackgroundTask) source).target).selectedApps.indexOf(info2.componentName) > -1;

                        if (sel1 && !sel2) {
                            return -1;
                        } else if (!sel1 && sel2) {
                            return 1;
                        }
                    }
                    // Unlike mode 3, this branch does not guard against a null title, so both
                    // titles must be non-null here.
                    String a = info1.title.toString().trim();
                    if (a.length() == 0) {
                        a = "";
                    } else {
                        if (!a.substring(0, 1).matches("[a-zA-Z]+")) {
                            a = PinyinHelper.getInstance().toPinyin(a);
                        }
                    }
                    String b = info2.title.toString().trim();
                    if (b.length() == 0) {
                        b = "";
                    } else {
                        if (!b.substring(0, 1).matches("[a-zA-Z]+")) {
                            b = PinyinHelper.getInstance().toPinyin(b);
                        }
                    }
                    int ret = collator.compare(a, b);
                    return ret == 0 ? info1.componentName.compareTo(info2.componentName) : ret;
                } else {
                    return 0;
                }
            case 3:
                info1 = (AppInfo)lhs;
                info2 = (AppInfo)rhs;
                if (info1 != null && info2 != null) {
                    Collator collator = Collator.getInstance();
                    Object right;
                    boolean oneIsSelected;
                    boolean twoIsSelected;
                    // A non-empty selectedPackages list takes precedence: selection is then
                    // matched by package name and selectedComponents is ignored. Only when it is
                    // null or empty is the component list used, and if both are empty no app
                    // counts as selected.
                    if (((ChoseAppsActivity) source).selectedPackages == null || ((ChoseAppsActivity) source).selectedPackages.isEmpty()) {
                        if (((ChoseAppsActivity) source).selectedComponents == null|| ((ChoseAppsActivity) source).selectedComponents.isEmpty()) {
                            oneIsSelected = false;
                            twoIsSelected = false;
                        }else{
                            right = ((ChoseAppsActivity) source).selectedComponents;
                            oneIsSelected= ((ArrayList)right).indexOf(info1.componentName)>-1;
                            twoIsSelected = ((ArrayList)right).indexOf(info2.componentName)>-1;
                        }
                    }else {
                        right = ((ChoseAppsActivity) source).selectedPackages;

                        oneIsSelected = ((ArrayList)right).indexOf(info1.componentName.getPackageName())>-1;
                        twoIsSelected = ((ArrayList)right).indexOf(info2.componentName.getPackageName())>-1;
                    }

                        if (oneIsSelected && !twoIsSelected) {
                            return -1;
                        } else if (!oneIsSelected && twoIsSelected) {
                            return 1;
                        }

                    // A null title is treated as an empty string, so it is compared like a blank
                    // title instead of throwing.
                    String a = info1.title == null ? "" : info1.title.toString().trim();
                    if (a.length() == 0) {
                        a = "";
                    } else {
                        if (!a.substring(0, 1).matches("[a-zA-Z]+")) {
                            a = PinyinHelper.getInstance().toPinyin(a);
                        }
                    }

                    String b = info2.title == null ? "" : info2.title.toString().trim();
                    if (b.length() == 0) {
                        b = "";
                    } else {
                        if (!b.substring(0, 1).matches("[a-zA-Z]+")) {
                            b = PinyinHelper.getInstance().toPinyin(b);
                        }
                    }

                    int ret = collator.compare(a, b);
                    return ret == 0 ? info1.componentName.compareTo(info2.componentName) : ret;
                } else {
                    return 0;
                }
            case 4:
                // Both arguments must be WidgetGroup instances, and source must be the
                // AppNameComparator that compareLabels uses.
                return compareLabels((WidgetGroup)lhs, (WidgetGroup)rhs);
        }
    }
}
