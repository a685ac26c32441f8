package ranking;

/** Something ranked, to list the highest rank first. */
public interface RankedItem {
    int getRank();
}
