/*
 * Reuses up to 10 objects held in one deque. obtain hands out a HandleKeyListener, reusing the
 * polled head only when it is one. release and recycle put objects back, and recycle first clears
 * a PooledObject's two fields. Every deque access is synchronized on the deque itself.
 */
package app.cache;

import keys.HexUtil;
import pooled.PooledObject;

import java.util.ArrayDeque;

public final class ObjectPool {
    public final ArrayDeque pool;

    public ObjectPool(int maxSize) {
        // A size of 1 starts the deque at minimal capacity; ArrayDeque grows as needed either way.
        if (maxSize == 1) {
            char[] hexChars = HexUtil.HEX_CHARS;
            this.pool = new ArrayDeque(0);
        } else {
            this.pool = new ArrayDeque();
        }
    }

    public HandleKeyListener obtain() {
        Object item;
        synchronized (this.pool) {
            item = this.pool.poll();
        }

        // An empty pool, or a recycled object that is not a handle, yields a new handle, so
        // callers never get null.
        return item instanceof HandleKeyListener ? (HandleKeyListener) item : new HandleKeyListener();
    }

    public void release(HandleKeyListener h) {
        synchronized (pool) {
            // When 10 objects are already held, the released one is simply dropped.
            if (pool.size() < 10) {
                pool.offer(h);
            }
        }
    }

    public synchronized void recycle(PooledObject pooledObject) {
        // Both references are cleared before pooling so a pooled object keeps nothing from its
        // last use.
        pooledObject.first = null;
        pooledObject.second = null;
        synchronized (pool) {
            if (pool.size() < 10) {
                pool.offer(pooledObject);
            }
        }
    }

}
