package counting;

import java.util.ArrayList;
import java.util.List;

/** The counted values, most frequent first (ties keep their order). */
public final class CountList {
    public final List<CountEntry> entries;

    public CountList(List<CountEntry> entries) {
        this.entries = entries;
    }

    public List<CountEntry> build() {
        ArrayList<CountEntry> sorted = new ArrayList<>(entries);
        sorted.sort((a, b) -> Integer.compare(b.count, a.count));
        return sorted;
    }
}
