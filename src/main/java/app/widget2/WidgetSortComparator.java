/*
 * Holds many unrelated sort orders behind one Comparator, picked by the mode given at
 * construction. compare casts both arguments to the type that mode expects, so a mode and list
 * that don't match throw ClassCastException. Most modes sort ascending by a time stamp, while the
 * recent-item, count and map-entry modes put larger values first. Only the recent-item modes 4 to
 * 6 accept null elements, placing them ahead of every non-null one.
 */
package app.widget2;

import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.ItemInfo2;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;
import com.dalnorio.lib.calendar.CalendarWidgetView;

import java.util.Comparator;
import java.util.Map;

import app.calendar.CalendarEvent;
import calendar.CalendarWeek;
import ranking.CountItem;
import ranking.ScoreItem;
import recent.RecentItem;
import model.ThemeInfo;

public final class WidgetSortComparator implements Comparator {
    public final int mode;

    public WidgetSortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                // Modes 0, 1, 10, 11 and any unlisted mode all order events ascending by time,
                // earliest first.
                CalendarEvent event1 = (CalendarEvent) o1;
                CalendarEvent event2 = (CalendarEvent) o2;
                return Long.compare(event1.time, event2.time);
            }
            case 1: {
                CalendarEvent event1 = (CalendarEvent) o1;
                CalendarEvent event2 = (CalendarEvent) o2;
                return Long.compare(event1.time, event2.time);
            }
            case 2: {
                int NONE = ThemeInstalledView.NONE;
                long time1 = ((ThemeInfo) o1).lastModified;
                long time2 = ((ThemeInfo) o2).lastModified;
                // This three-way comparison gives ascending lastModified, the same result
                // Long.compare would give; for example, 500 against 900 returns -1, so the older
                // theme comes first.
                if (time1 > time2) {
                    return 1;
                }
                if (time1 == time2) {
                    return 0;
                }
                return -1;
            }
            case 3:
                return ((Double) o1).compareTo((Double) o2);
            case 4: {
                RecentItem recentItem1 = (RecentItem) o1;
                RecentItem recentItem2 = (RecentItem) o2;
                // Nulls sort first. Non-null items sort newest first because the arguments to
                // Long.compare are swapped; for example, times 100 and 200 return 1, which puts
                // the 200 item ahead.
                if (recentItem1 == null && recentItem2 == null) {
                    return 0;
                }
                if (recentItem1 == null) {
                    return -1;
                }
                if (recentItem2 == null) {
                    return 1;
                }
                return Long.compare(recentItem2.time, recentItem1.time);
            }
            case 5: {
                RecentItem recentItem1 = (RecentItem) o1;
                RecentItem recentItem2 = (RecentItem) o2;
                if (recentItem1 == null && recentItem2 == null) {
                    return 0;
                }
                if (recentItem1 == null) {
                    return -1;
                }
                if (recentItem2 == null) {
                    return 1;
                }
                // Higher order sorts first: orders 3 and 1 return 1 - 3 = -2, so the order-3 item
                // leads. Equal orders fall back to newest time first.
                int order1 = recentItem1.order;
                int order2 = recentItem2.order;
                if (order1 == order2) {
                    return Long.compare(recentItem2.time, recentItem1.time);
                }
                return order2 - order1;
            }
            case 6: {
                RecentItem recentItem1 = (RecentItem) o1;
                RecentItem recentItem2 = (RecentItem) o2;
                if (recentItem1 == null && recentItem2 == null) {
                    return 0;
                }
                if (recentItem1 == null) {
                    return -1;
                }
                if (recentItem2 == null) {
                    return 1;
                }
                // Nulls and ties follow the same rules as mode 5, but lower order sorts first:
                // orders 3 and 1 return 2, which puts the order-1 item ahead.
                if (recentItem1.order == recentItem2.order) {
                    return Long.compare(recentItem2.time, recentItem1.time);
                }
                return recentItem1.order - recentItem2.order;
            }
            case 7:
                return Long.compare(((ItemInfo2) o1).time, ((ItemInfo2) o2).time);
            case 8:
                // Largest count comes first, because the first item's count is subtracted from the
                // second's.
                return ((CountItem) o2).count - ((CountItem) o1).count;
            case 9:
                // Map entries whose values are Double sort by value, largest first.
                return ((Double) ((Map.Entry) o2).getValue()).compareTo((Double) ((Map.Entry) o1).getValue());
            case 10: {
                CalendarWeek week1 = (CalendarWeek) o1;
                CalendarWeek week2 = (CalendarWeek) o2;
                int viewType = CalendarWidget4x2View.VIEW_TYPE;
                return Long.compare(week1.time, week2.time);
            }
            case 11: {
                CalendarEvent event1 = (CalendarEvent) o1;
                CalendarEvent event2 = (CalendarEvent) o2;
                int viewType = CalendarWidgetView.VIEW_TYPE;
                return Long.compare(event1.time, event2.time);
            }
            case 12:
                // Sorts by ascending score; Float.compare also places NaN after every other value.
                return Float.compare(((ScoreItem) o1).score, ((ScoreItem) o2).score);
            default: {
                CalendarEvent event1 = (CalendarEvent) o1;
                CalendarEvent event2 = (CalendarEvent) o2;
                return Long.compare(event1.time, event2.time);
            }
        }
    }
}
