package app.calteza;

import com.lib.jalraro.fingerslideanim.CalteZaItem;
import com.t.launcher.cool.R;

import java.util.ArrayList;

/**
 * Shared lists of magic-finger entries.
 */
public abstract class CalteZaItems {

    /** The entries shown in the selector: a "none" entry, the builtin ones, then the loaded ones. */
    public static final ArrayList items = new ArrayList();

    /** Entries that always follow the "none" entry. */
    public static final ArrayList builtinItems = new ArrayList();

    /**
     * Rebuilds {@code items}: the "none" entry, then {@code builtinItems}, then
     * {@code newItems}.
     */
    public static void refreshItems(ArrayList newItems) {
        // The list is cleared and refilled in place so every holder of it sees the update. "none"
        // always ends up at index 0, which onClick relies on.
        ArrayList items = CalteZaItems.items;
        items.clear();
        int[] empty = null;
        CalteZaItem none = new CalteZaItem(R.drawable.ic_none, empty);
        none.setName("none");
        items.add(none);
        items.addAll(builtinItems);
        items.addAll(newItems);
    }

}
