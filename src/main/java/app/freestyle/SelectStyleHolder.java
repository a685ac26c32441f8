package app.freestyle;

import com.midelor.freestyle.FreeStyleSelectStyleActivity;

/**
 * Holds the style selection activity that receives the chosen style.
 */
public final class SelectStyleHolder {
    /**
     * Receives the chosen label as its result and then finishes.
     */
    public final FreeStyleSelectStyleActivity activity;

    public SelectStyleHolder(FreeStyleSelectStyleActivity activity) {
        this.activity = activity;
    }
}
