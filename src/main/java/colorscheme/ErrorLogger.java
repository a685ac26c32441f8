package colorscheme;

import android.content.Context;
import android.util.Log;

/** Reports an unexpected state that the app goes on from. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(Context context, String tag, String message) {
        Log.e(tag, message);
    }
}
