package logging;

import android.util.Log;

/** Where the launcher's debug trace (Slog) goes: one line each in the log. */
public final class ClickCallback {
    private ClickCallback() {
    }

    public static void write(String line) {
        Log.d("Slog", line);
    }
}
