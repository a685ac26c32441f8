package app.reorder;

/**
 * Hears of the moves and swipes ReorderCallback makes in a list (the flip widget sheet's
 * SheetHolder).
 */
public interface SwapListener {
}
