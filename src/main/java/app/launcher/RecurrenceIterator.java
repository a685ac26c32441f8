/*
 * Works one occurrence ahead: the constructor and each next() call findNext, which fills pending
 * until COUNT or UNTIL ends the series. Weekly rules with BYDAY step day by day through weeks
 * anchored at their first day. All other rules add interval times the occurrences so far to the
 * start.
 */
package app.launcher;

import java.util.Calendar;

import app.datetime.DateValue;

/**
 * Walks the occurrences of a RecurrenceRule in time order, from the event's first occurrence on.
 */
public final class RecurrenceIterator {
    public final RecurrenceRule rule;
    private final Calendar period = Calendar.getInstance();
    private final long start;
    /** The occurrence next() returns, or -1 when the rule has no more. */
    private long pending = -1;
    /**
     * Occurrences handed out so far, checked against COUNT and used as the multiplier of interval.
     */
    private int produced;
    /**
     * Offset in days, 0 to 6, from the start of period's week to the next day to try.
     */
    private int dayIndex;

    public RecurrenceIterator(RecurrenceRule rule, long start) {
        this.rule = rule;
        this.start = start;
        period.setTimeInMillis(start);
        if (rule.frequency == Calendar.WEEK_OF_YEAR && !rule.byDay.isEmpty()) {
            // A weekly rule with days walks the week from its first day.
            period.set(Calendar.DAY_OF_WEEK, period.getFirstDayOfWeek());
        }
        findNext();
    }

    private void findNext() {
        while (true) {
            if (rule.count >= 0 && produced >= rule.count) {
                pending = -1;
                return;
            }
            long candidate;
            if (rule.frequency == Calendar.WEEK_OF_YEAR && !rule.byDay.isEmpty()) {
                if (dayIndex >= 7) {
                    dayIndex = 0;
                    period.add(Calendar.WEEK_OF_YEAR, rule.interval);
                }
                Calendar day = (Calendar) period.clone();
                day.add(Calendar.DAY_OF_MONTH, dayIndex++);
                if (!rule.byDay.contains(day.get(Calendar.DAY_OF_WEEK))) {
                    continue;
                }
                candidate = day.getTimeInMillis();
                // Days of the first week before the start are skipped, such as a Monday when the
                // series starts on a Wednesday.
                if (candidate < start) {
                    continue;
                }
            } else {
                // Counting from start each time keeps month-end days: from a 31st, adding two
                // months gives the 31st, where two single steps would stop at the 28th or 29th.
                period.setTimeInMillis(start);
                period.add(rule.frequency, rule.interval * produced);
                candidate = period.getTimeInMillis();
            }
            if (candidate > rule.until) {
                pending = -1;
                return;
            }
            pending = candidate;
            produced++;
            return;
        }
    }

    public boolean hasNext() {
        return pending != -1;
    }

    /**
     * Call only after hasNext() returns true.
     */
    public DateValue next() {
        DateValue value = new DateValue(pending);
        findNext();
        return value;
    }

    /** Skips the occurrences before time. */
    public void advanceTo(long time) {
        while (pending != -1 && pending < time) {
            findNext();
        }
    }
}
