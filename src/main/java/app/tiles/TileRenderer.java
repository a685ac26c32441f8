package app.tiles;

import android.graphics.Rect;
import android.util.LongSparseArray;

import androidx.core.util.Pools;

import com.t.launcher.locker.ActionDispatcher;

/**
 * The tiles of a tiled image view: those shown (activeTiles, within tileRange), the ones waiting
 * to be decoded (activeQueue) or uploaded (uploadQueue), and the free ones (recycledQueue); each
 * queue's target is the head of a list linked through Tile.nextTile. decoderThread decodes queued
 * tiles until the renderer is released (TaskRunnable kind 9 frees everything).
 */
public class TileRenderer {
    public static final Pools.SynchronizedPool<Tile> tilePool = new Pools.SynchronizedPool<>(64);

    public final Object queueLock = new Object();
    public final ActionDispatcher activeQueue = new ActionDispatcher((Object) null, 0);
    public final ActionDispatcher uploadQueue = new ActionDispatcher((Object) null, 0);
    public final ActionDispatcher recycledQueue = new ActionDispatcher((Object) null, 0);
    public final LongSparseArray<Tile> activeTiles = new LongSparseArray<>();
    public final Rect tileRange = new Rect();
    public volatile boolean released;
    public final Thread decoderThread;

    public TileRenderer() {
        decoderThread = new Thread(this::decodeQueued, "TileDecoder");
        decoderThread.start();
    }

    /** Moves queued tiles to the upload queue as they come in, until released. */
    private void decodeQueued() {
        while (!released) {
            synchronized (queueLock) {
                Tile tile = (Tile) activeQueue.target;
                if (tile == null) {
                    try {
                        queueLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                activeQueue.target = tile.nextTile;
                tile.nextTile = (Tile) uploadQueue.target;
                uploadQueue.target = tile;
            }
        }
    }
}
