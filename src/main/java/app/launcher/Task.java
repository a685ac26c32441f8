package app.launcher;

import android.content.Context;

/**
 * Makes the object that a ResourceLoader holder keeps for a context (the preview context of
 * IconLoader asks it for its own copy).
 */
public interface Task {
    Object get(Context context);
}
