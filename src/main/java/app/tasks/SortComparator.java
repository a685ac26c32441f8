/*
 * One comparator class whose kind picks both the ordering and the element type it casts to, so a
 * sorter must pass elements matching its kind or a ClassCastException follows. Kinds cover
 * day-numbered string keys, locale-aware folder titles, install times in either direction,
 * particle depth, item ids, app shortcuts ordered by pick state and title, Double-valued map
 * entries, and counts or ranks from high to low. Shortcut titles become sort keys through
 * getPinyin before collation.
 */
package app.tasks;

import com.welrovan.AppInfo;
import com.welrovan.FolderInfo;
import com.welrovan.ItemInfo2;
import particles.Particle;
import app.pinyin.PinyinHelper;
import app.pinyin.ShortcutInfo2;
import stats.CountedItem;
import ranking.RankedItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
            case 1: // Strings; "calendar_N", "sunrise_N" and "today_N" keys sort by their day number
                String lhs = (String) o1;
                String rhs = (String) o2;
                // Day suffixes are compared only when both keys share one of the prefixes; mixed
                // prefixes fall back to plain string order.
                if ((lhs.startsWith("calendar_") && rhs.startsWith("calendar_")) ||
                        (lhs.startsWith("sunrise_") && rhs.startsWith("sunrise_")) ||
                        (lhs.startsWith("today_") && rhs.startsWith("today_"))) {
                    int lhsIndex = 0;
                    // Finds the suffix by testing _1 to _31: "calendar_2" against "calendar_10"
                    // gives 2 - 10 = -8, so day 2 comes first, where compareTo would put
                    // "calendar_10" first.
                    for (int i = 1; i <= 31; i++) {
                        if (lhs.endsWith("_" + i)) {
                            lhsIndex = i;
                            break;
                        }
                    }
                    int rhsIndex = 0;
                    for (int i = 1; i <= 31; i++) {
                        if (rhs.endsWith("_" + i)) {
                            rhsIndex = i;
                            break;
                        }
                    }
                    // A key with no suffix from 1 to 31, such as "today_x" or "today_40", keeps
                    // index 0, and the pair falls back to string order.
                    if (lhsIndex != 0 && rhsIndex != 0) {
                        return lhsIndex - rhsIndex;
                    }
                }
                return lhs.compareTo(rhs);

            case 2:
                // Collator follows the default locale, so titles are ordered by language rules
                // rather than by char codes; kinds 3 and 4 do the same.
                return Collator.getInstance().compare(((FolderInfo) o1).title.toString().trim(),
                        ((FolderInfo) o2).title.toString().trim());

            case 3:
                return Collator.getInstance().compare(((FolderInfo) o1).title.toString().trim(),
                        ((FolderInfo) o2).title.toString().trim());

            case 4:
                return Collator.getInstance().compare(((FolderInfo) o1).title.toString().trim(),
                        ((FolderInfo) o2).title.toString().trim());

            case 5: // Long comparison (descending)
                AppInfo app1 = (AppInfo) o1;
                AppInfo app2 = (AppInfo) o2;
                long time1 = app1.firstInstallTime;
                long time2 = app2.firstInstallTime;
                // Newest install first: a larger firstInstallTime in o1 returns -1 and sorts
                // earlier.
                return time1 < time2 ? 1 : time1 > time2 ? -1 : 0;

            case 6: // Long comparison (ascending)
                AppInfo app3 = (AppInfo) o1;
                AppInfo app4 = (AppInfo) o2;
                long time3 = app3.firstInstallTime;
                long time4 = app4.firstInstallTime;
                return time3 > time4 ? 1 : time3 < time4 ? -1 : 0;

            case 7: // Float comparison (ascending)
                Particle particle1 = (Particle) o1;
                Particle particle2 = (Particle) o2;
                float depth1 = particle1.depth;
                float depth2 = particle2.depth;
                // Shallower depth first.
                return depth1 > depth2 ? 1 : depth1 < depth2 ? -1 : 0;

            case 8: // Long difference comparison
                ItemInfo2 item1 = (ItemInfo2) o1;
                ItemInfo2 item2 = (ItemInfo2) o2;
                // Smaller id first: ids 5 and 9 give -4.
                return (int) (item1.id - item2.id);

            case 9: // ShortcutInfo2 sorting with PinyinHelper
                ShortcutInfo2 shortcut1 = (ShortcutInfo2) o1;
                ShortcutInfo2 shortcut2 = (ShortcutInfo2) o2;
                // Picked (ticked) apps come before the others whatever their titles.
                if (shortcut1.pending != shortcut2.pending) {
                    return shortcut1.pending ? -1 : 1;
                }
                // A shortcut without a component sorts before one that has a component, and two
                // without one compare equal.
                if (shortcut1.componentName == null) {
                    return shortcut2.componentName == null ? 0 : -1;
                }
                if (shortcut2.componentName == null) {
                    return 1;
                }
                String pinyin = getPinyin(shortcut1);
                String pinyin2 = getPinyin(shortcut2);
                int compare = Collator.getInstance().compare(pinyin, pinyin2);
                // Equal keys fall back to the component name, so two apps with the same title
                // still get a fixed order.
                return compare == 0 ? shortcut1.componentName.compareTo(shortcut2.componentName) : compare;

            case 10: // Same as case 9
                ShortcutInfo2 shortcut3 = (ShortcutInfo2) o1;
                ShortcutInfo2 shortcut4 = (ShortcutInfo2) o2;
                if (shortcut3.pending != shortcut4.pending) {
                    return shortcut3.pending ? -1 : 1;
                }
                if (shortcut3.componentName == null) {
                    return shortcut4.componentName == null ? 0 : -1;
                }
                if (shortcut4.componentName == null) {
                    return 1;
                }
                pinyin = getPinyin(shortcut3);
                pinyin2 = getPinyin(shortcut4);
                compare = Collator.getInstance().compare(pinyin, pinyin2);


                return compare == 0 ? shortcut3.componentName.compareTo(shortcut4.componentName) : compare;

            case 11:
                // Plain char-code string order, without the day-suffix handling of kinds 0 and 1.
                return ((String) o1).compareTo((String) o2);

            case 12: // Map.Entry with Double value comparison (descending)
                Map.Entry entry1 = (Map.Entry) o1;
                Map.Entry entry2 = (Map.Entry) o2;
                Double value1 = (Double) entry1.getValue();
                Double value2 = (Double) entry2.getValue();
                // Larger value first, nulls last. For values 0.5 and 2.0, 2.0.compareTo(0.5) = 1,
                // which puts the 2.0 entry first. == matches the same box or two nulls, and other
                // equal values reach compareTo and still give 0.
                return value2 == value1 ? 0 : value2 == null ? -1 : value1 == null ? 1 : value2.compareTo(value1);

            case 13: // Map.Entry with Double value comparison (descending)
                Map.Entry entry3 = (Map.Entry) o1;
                Map.Entry entry4 = (Map.Entry) o2;
                Double value3 = (Double) entry3.getValue();
                Double value4 = (Double) entry4.getValue();
                return value4 == value3 ? 0 : value4 == null ? -1 : value3 == null ? 1 : value4.compareTo(value3);

            case 14: // Count comparison (descending)
                CountedItem element1 = (CountedItem) o1;
                CountedItem element2 = (CountedItem) o2;
                // Higher count first: counts 3 and 7 give 7 - 3 = 4, so the item with 7 sorts
                // earlier.
                return element2.getCount() - element1.getCount();

            default: // Rank comparison (descending)
                RankedItem ranked1 = (RankedItem) o1;
                RankedItem ranked2 = (RankedItem) o2;
                // Higher rank first, by the same subtraction.
                return ranked2.getRank() - ranked1.getRank();
        }
    }

    // Sort key for a shortcut title; titles not starting with a Latin letter go through PinyinHelper
    private String getPinyin(ShortcutInfo2 shortcut) {
        // A null title is treated as empty, and an empty title returns an empty key, which
        // collates before any other.
        String title = shortcut.title != null ? shortcut.title.trim() : "";
        if (title.length() == 0) return "";
        // Only the first character is tested: "Maps" keeps its title, while a title starting with
        // a digit or a non-Latin character is passed whole to PinyinHelper.
        if (!title.substring(0, 1).matches("[a-zA-Z]+")) {
            title = PinyinHelper.getInstance().getPinyin(title);
        }
        return title;
    }
}
