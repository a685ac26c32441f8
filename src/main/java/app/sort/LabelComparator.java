package app.sort;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders items by their labels (toString) as the user's language sorts words.
 */
public final class LabelComparator implements Comparator<Object> {
    public final Object owner;
    public final Context context;
    final Collator collator = Collator.getInstance();

    public LabelComparator(Object owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public int compare(Object a, Object b) {
        return collator.compare(String.valueOf(a), String.valueOf(b));
    }
}
