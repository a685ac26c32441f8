package app.reorder;

/**
 * A list adapter whose rows ReorderCallback moves: with one set, rows drag up and down only.
 */
public interface ReorderableAdapter {
}
