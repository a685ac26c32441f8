package app.calendar;

/**
 * One calendar event in the widgets' event lists: its title, the time text shown under it (null
 * when it has none), its calendar colour and its start, by which the lists are sorted.
 */
public class CalendarEvent {

    public String title;
    public String duration;
    public int color;
    public long time;

    public CalendarEvent(String title, String duration, int color, long time) {
        this.title = title;
        this.duration = duration;
        this.color = color;
        this.time = time;
    }

    /** The entry shown when there is no event, such as "No events today". */
    public CalendarEvent(String title) {
        this.title = title;
    }
}
