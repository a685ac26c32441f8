package prefs;

import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

/**
 * A task posted to a handler or the UI thread; kind picks what it does with first and second.
 * Kind 0 removes the preference key second from the editor first and commits it. Kind 4 is the
 * body of a worker thread (first made it): second runs at background priority, and what it throws
 * is logged, not passed on.
 */
public final class PrefsCommitTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PrefsCommitTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public PrefsCommitTask(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((SharedPreferences.Editor) first).remove((String) second).commit();
                break;
            case 4:
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    ((Runnable) second).run();
                } catch (Throwable t) {
                    Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                }
                break;
        }
    }
}
