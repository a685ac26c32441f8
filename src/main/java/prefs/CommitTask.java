package prefs;

import android.content.SharedPreferences;

/**
 * Writes staged preferences to disk off the main thread: kind 0 commits, kind 1 commits and
 * ignores a failure.
 */
public final class CommitTask implements Runnable {
    public final SharedPreferences.Editor editor;
    public final int kind;

    public CommitTask(SharedPreferences.Editor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            editor.commit();
            return;
        }
        try {
            editor.commit();
        } catch (Exception ignored) {
        }
    }
}
