package pool;

/**
 * Told to refresh after the entry under key changed.
 */
public interface PoolListener {
    void refresh(String key);
}
