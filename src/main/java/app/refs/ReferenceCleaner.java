package app.refs;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * Values kept weakly by key: track adds one, and the cleanup loop
 * (TaskRunnable kind 7, on its own thread) takes out each entry whose value was collected.
 */
public final class ReferenceCleaner {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final HashMap<Object, TrackedReference> references = new HashMap<>();

    public synchronized void track(Object key, Object value) {
        references.put(key, new TrackedReference(key, value, referenceQueue));
    }

    /** Takes out the entry of a collected value, unless the key was tracked again since. */
    public synchronized void cleanUp(TrackedReference reference) {
        if (references.get(reference.key) == reference) {
            references.remove(reference.key);
        }
    }
}
