package ranking;

/** An entry ranked by how often it was used (WidgetSortComparator mode 8: most first). */
public final class CountItem {
    public int count;
}
