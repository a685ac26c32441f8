package ranking;

/** An entry ranked by its score (WidgetSortComparator mode 12: lowest first). */
public final class ScoreItem {
    public float score;
}
