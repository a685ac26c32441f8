package stats;

/** Something counted (how often it was used), to list the most used first. */
public interface CountedItem {
    int getCount();
}
