package counting;

/** One counted value and how often it occurred. */
public final class CountEntry {
    public final int value;
    public final int count;

    public CountEntry(int value, int count) {
        this.value = value;
        this.count = count;
    }
}
