package logging;

import android.os.Handler;
import android.os.HandlerThread;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's error log in files/logs.txt: lines are written on handlerThread, one at a time under
 * LOCK, each stamped with DATE_FORMAT. The thread is made on first use and quit when idle.
 */
public final class DiskBasedLogger {

    public static final Object LOCK = new Object();
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    public static HandlerThread handlerThread;
    public static Handler handler;

    private DiskBasedLogger() {
    }
}
