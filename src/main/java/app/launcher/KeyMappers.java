package app.launcher;

import calendar.DateIndexer;

/**
 * The two keys a day (a date packed in a long) is looked up under in a group's set of refused
 * keys, each made by its own mapper.
 */
public final class KeyMappers {
    /** Makes the key of a day, with the indexer that places the day in its group. */
    public interface Mapper {
        Object map(long value, DateIndexer indexer);
    }

    public final Mapper first;
    public final Mapper second;

    public KeyMappers(Mapper first, Mapper second) {
        this.first = first;
        this.second = second;
    }
}
