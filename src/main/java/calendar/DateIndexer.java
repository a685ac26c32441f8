package calendar;

/** Maps a day (year, month, day of month) to the index of its calendar.model.DateCategory. */
public interface DateIndexer {
    int indexOf(int year, int month, int day);
}
