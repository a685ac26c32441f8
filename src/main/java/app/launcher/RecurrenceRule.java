/*
 * Parses an RRULE text into the fields RecurrenceIterator reads: frequency as a Calendar field
 * constant for Calendar.add, interval, an occurrence limit, an end time and weekdays. The
 * constructor throws RecurrenceException when a number or UNTIL cannot be parsed, when FREQ is
 * missing or unknown, or when INTERVAL is below 1.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.datetime.DateValue;

/**
 * A calendar event's recurrence rule (RFC 5545 RRULE): FREQ (DAILY, WEEKLY, MONTHLY, YEARLY),
 * INTERVAL, COUNT, UNTIL and, for weekly rules, BYDAY. Other parts are read and ignored.
 */
public final class RecurrenceRule {
    /**
     * Ordered so that index i maps to Calendar.SUNDAY + i, since the Calendar weekday constants
     * run on one after another from Sunday.
     */
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    public final int frequency;
    public final int interval;
    /**
     * -1 when COUNT is absent, meaning no limit; COUNT=0 gives no occurrences at all.
     */
    public final int count;
    /**
     * Long.MAX_VALUE when UNTIL is absent.
     */
    public final long until;
    /** Calendar.SUNDAY .. SATURDAY of a weekly BYDAY, empty for the start's own weekday. */
    public final ArrayList<Integer> byDay = new ArrayList<>();

    public RecurrenceRule(String rule) throws RecurrenceException {
        int freq = -1;
        int every = 1;
        int times = -1;
        long last = Long.MAX_VALUE;
        String text = rule.startsWith("RRULE:") ? rule.substring(6) : rule;
        try {
            for (String part : text.split(";")) {
                int eq = part.indexOf('=');
                // Parts without '=' or with an empty name are skipped rather than rejected.
                if (eq <= 0) {
                    continue;
                }
                String name = part.substring(0, eq).trim().toUpperCase();
                String value = part.substring(eq + 1).trim().toUpperCase();
                switch (name) {
                    case "FREQ":
                        freq = "DAILY".equals(value) ? Calendar.DAY_OF_MONTH : "WEEKLY".equals(value) ? Calendar.WEEK_OF_YEAR
                                : "MONTHLY".equals(value) ? Calendar.MONTH : "YEARLY".equals(value) ? Calendar.YEAR : -1;
                        break;
                    case "INTERVAL":
                        every = Integer.parseInt(value);
                        break;
                    case "COUNT":
                        times = Integer.parseInt(value);
                        break;
                    case "UNTIL":
                        last = parseUntil(value);
                        break;
                    case "BYDAY":
                        for (String day : value.split(",")) {
                            // Only the last two letters are read, so ordinal prefixes such as 2MO
                            // or -1FR reduce to the plain weekday; unknown codes are dropped, and
                            // an entry under two characters throws and is reported below.
                            String code = day.substring(day.length() - 2);
                            for (int i = 0; i < DAYS.length; i++) {
                                if (DAYS[i].equals(code)) {
                                    byDay.add(Calendar.SUNDAY + i);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (RuntimeException e) {
            // Number and index errors from any part all end up here as one RecurrenceException.
            throw new RecurrenceException("bad rule " + rule);
        }
        if (freq == -1 || every < 1) {
            throw new RecurrenceException("bad rule " + rule);
        }
        frequency = freq;
        interval = every;
        count = times;
        until = last;
    }

    /** UNTIL as yyyyMMdd or yyyyMMddTHHmmss(Z); a date alone lasts to its end. */
    private static long parseUntil(String value) {
        Calendar calendar = Calendar.getInstance(value.endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        // clear() zeroes the milliseconds and every other field, so the result falls on a whole
        // second.
        calendar.clear();
        // Set to 23:59:59 so that a date-only value still includes its whole last day.
        calendar.set(Integer.parseInt(value.substring(0, 4)), Integer.parseInt(value.substring(4, 6)) - 1,
                Integer.parseInt(value.substring(6, 8)), 23, 59, 59);
        // A time is read only when 'T' sits at index 8, taking hour, minute and second from
        // characters 9 to 14.
        if (value.length() >= 15 && value.charAt(8) == 'T') {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(value.substring(9, 11)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(value.substring(11, 13)));
            calendar.set(Calendar.SECOND, Integer.parseInt(value.substring(13, 15)));
        }
        return calendar.getTimeInMillis();
    }

    /** The occurrences of the rule for an event that first happens at start. */
    public RecurrenceIterator iterator(DateValue start) {
        return new RecurrenceIterator(this, start.toMillis());
    }

    public RecurrenceIterator iterateFrom(DateValue start) {
        return iterator(start);
    }
}
